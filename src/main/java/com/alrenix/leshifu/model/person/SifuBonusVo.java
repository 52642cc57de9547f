/*
 * Holds a worker's bonus figures: usable amount, overall total, and the parts from invites and
 * from taking orders. All fields are primitive longs, so they read 0 until set and the getters
 * never return null; the class does not itself tie the total to its parts.
 */
package com.alrenix.leshifu.model.person;

/**
 *
 * @Description: 奖励
 */
public class SifuBonusVo {
	private long masterId; // '师傅ID',
	private long bonusUseable;// 余额
	private long bonusAll;// 总奖励总额
	private long inviteFriend;// 邀请好友奖励
	private long orderGet;// 接单奖励

	public long getMasterId() {
		return masterId;
	}

	public void setMasterId(long masterId) {
		this.masterId = masterId;
	}

	public long getBonusUseable() {
		return bonusUseable;
	}

	public void setBonusUseable(long bonusUseable) {
		this.bonusUseable = bonusUseable;
	}

	public long getBonusAll() {
		return bonusAll;
	}

	public void setBonusAll(long bonusAll) {
		this.bonusAll = bonusAll;
	}

	public long getInviteFriend() {
		return inviteFriend;
	}

	public void setInviteFriend(long inviteFriend) {
		this.inviteFriend = inviteFriend;
	}

	public long getOrderGet() {
		return orderGet;
	}

	public void setOrderGet(long orderGet) {
		this.orderGet = orderGet;
	}

}
