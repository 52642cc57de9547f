/*
 * Groups a worker's points history by month: a month key, that month's earned and spent totals,
 * and the day lines for the month. SifuPointsVo holds a list of these groups, and each group holds
 * SifuPointsDayDetilVo lines. The totals are stored as given; nothing here sums them from the day
 * lines.
 */
package com.alrenix.leshifu.model.person;

import java.util.List;

public class SifuPointsMonthGroupVo {
	private String  month;
	private Integer incomePoints;
	private Integer expendPoints;
	private List<SifuPointsDayDetilVo> sifuPointsMonthDetilList;
	
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public Integer getIncomePoints() {
		return incomePoints;
	}
	public void setIncomePoints(Integer incomePoints) {
		this.incomePoints = incomePoints;
	}
	public Integer getExpendPoints() {
		return expendPoints;
	}
	public void setExpendPoints(Integer expendPoints) {
		this.expendPoints = expendPoints;
	}
	public List<SifuPointsDayDetilVo> getSifuPointsMonthDetilList() {
		return sifuPointsMonthDetilList;
	}
	public void setSifuPointsMonthDetilList(
			List<SifuPointsDayDetilVo> sifuPointsMonthDetilList) {
		this.sifuPointsMonthDetilList = sifuPointsMonthDetilList;
	}
	
}
