/*
 * Holds a worker's balance details: the usable balance, amounts pending in and out, and a history
 * of account log entries. All fields are wrapper or list types without defaults, so unlike
 * SifuAccountVo's primitives every getter can return null until a value is assigned.
 */
package com.alrenix.leshifu.model.person;

import java.util.List;

/**
 *
 * @Description: 余额
 */
public class SifuAccountDetailVo {
	private Long masterId; // '师傅ID',
	private Double accountUseable;// 余额
	private Double inAccount;// 待入账用户实收取金
	private Double outAccount;// 待出账用户实收取金
	private List<SifuAccountLogModel> historyList;// história

	public Long getMasterId() {
		return masterId;
	}

	public void setMasterId(Long masterId) {
		this.masterId = masterId;
	}

	public Double getAccountUseable() {
		return accountUseable;
	}

	public void setAccountUseable(Double accountUseable) {
		this.accountUseable = accountUseable;
	}

	public Double getInAccount() {
		return inAccount;
	}

	public void setInAccount(Double inAccount) {
		this.inAccount = inAccount;
	}

	public Double getOutAccount() {
		return outAccount;
	}

	public void setOutAccount(Double outAccount) {
		this.outAccount = outAccount;
	}

	public List<SifuAccountLogModel> getHistoryList() {
		return historyList;
	}

	public void setHistoryList(List<SifuAccountLogModel> historyList) {
		this.historyList = historyList;
	}

}
