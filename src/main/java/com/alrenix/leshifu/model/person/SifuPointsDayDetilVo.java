/*
 * Holds one line of a worker's points history: its day, rule type and label, points amount and
 * direction. Unlike SifuIncomeDailyDetilVo, the label here is stored and returned exactly as set.
 */
package com.alrenix.leshifu.model.person;

public class SifuPointsDayDetilVo {
	private String day;
	private String rulesType;
	private String rulesTypeTxt;
	private Integer points;
	/**
	 * Per the listed values, status gives the direction of the change, so the points amount is
	 * read together with it rather than carrying its own sign.
	 */
	private Integer status;  // 1 获得积分，2 支出积分(兑换，屏蔽等)

	public String getRulesTypeTxt() {
		return rulesTypeTxt;
	}
	public void setRulesTypeTxt(String rulesTypeTxt) {
		this.rulesTypeTxt = rulesTypeTxt;
	}
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public String getRulesType() {
		return rulesType;
	}
	public void setRulesType(String rulesType) {
		this.rulesType = rulesType;
	}
	public Integer getPoints() {
		return points;
	}
	public void setPoints(Integer points) {
		this.points = points;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	
	
}
