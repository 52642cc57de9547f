/*
 * Holds a worker's live account figures: balance, frozen amount, today's and total income, and
 * daily and cumulative score, plus recent transaction entries. The figures are primitive doubles,
 * so each reads 0.0 until set and never returns null. The transaction list is created empty on
 * first read when absent, so callers can iterate or add to it directly.
 */
package com.alrenix.leshifu.model.person;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Description: 师傅实时余额详情
 */
public class SifuAccountVo {
	private double accountUseable;// 余额
	private double accountFreeze;// 冻结
	private double inAccountToday;// 今日入账
	private double allInAccount;// 总账
	private double todayScore;// 今日信誉
	private double totalScore; // 累计信誉（总计每日信誉）
	private List<SifuAccountLogModel> accountDetailList;// 最新交易记录

	public double getAccountUseable() {
		return accountUseable;
	}

	public void setAccountUseable(double accountUseable) {
		this.accountUseable = accountUseable;
	}

	public double getAccountFreeze() {
		return accountFreeze;
	}

	public void setAccountFreeze(double accountFreeze) {
		this.accountFreeze = accountFreeze;
	}

	public double getInAccountToday() {
		return inAccountToday;
	}

	public void setInAccountToday(double inAccountToday) {
		this.inAccountToday = inAccountToday;
	}

	public double getAllInAccount() {
		return allInAccount;
	}

	public void setAllInAccount(double allInAccount) {
		this.allInAccount = allInAccount;
	}

	public List<SifuAccountLogModel> getAccountDetailList() {
		// Creates and stores an empty list when none is set, so items added through the returned
		// list stay on this object; setting null again makes the next call create a fresh empty
		// list.
		if(accountDetailList==null){
			accountDetailList = new ArrayList<SifuAccountLogModel>();
		}
		return accountDetailList;
	}

	public void setAccountDetailList(
			List<SifuAccountLogModel> accountDetailList) {
		this.accountDetailList = accountDetailList;
	}

	public double getTodayScore() {
		return todayScore;
	}

	public void setTodayScore(double todayScore) {
		this.todayScore = todayScore;
	}

	public double getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(double totalScore) {
		this.totalScore = totalScore;
	}

	
}
