/*
 * Top level of a worker's points history: an overall total plus the month groups, each holding its
 * own day lines. Both fields read null until set.
 */
package com.alrenix.leshifu.model.person;

import java.util.List;

public class SifuPointsVo {
	private Long totalIncome;
	private List<SifuPointsMonthGroupVo> sifuPointsMonthGroupList;
	public Long getTotalIncome() {
		return totalIncome;
	}
	public void setTotalIncome(Long totalIncome) {
		this.totalIncome = totalIncome;
	}
	public List<SifuPointsMonthGroupVo> getSifuPointsMonthGroupList() {
		return sifuPointsMonthGroupList;
	}
	public void setSifuPointsMonthGroupList(
			List<SifuPointsMonthGroupVo> sifuPointsMonthGroupList) {
		this.sifuPointsMonthGroupList = sifuPointsMonthGroupList;
	}
	
	

}
