/*
 * Holds the income ranking screen data: the worker's own income and rank, and the ranked list.
 */
package com.alrenix.leshifu.model.person;

import java.util.ArrayList;
import java.util.List;

public class SifuIcomeRankingVo {
	private double  myIncome;
	private Integer rank;
	/**
	 * Starts as an empty list, so getRankList is non-null until setRankList is given null.
	 */
	private List<IcomeRankingVo> rankList = new ArrayList<IcomeRankingVo>();
	
	public double getMyIncome() {
		return myIncome;
	}
	public void setMyIncome(double myIncome) {
		this.myIncome = myIncome;
	}
	public Integer getRank() {
		return rank;
	}
	public void setRank(Integer rank) {
		this.rank = rank;
	}
	public List<IcomeRankingVo> getRankList() {
		return rankList;
	}
	public void setRankList(List<IcomeRankingVo> rankList) {
		this.rankList = rankList;
	}


}
