/*
 * Holds the attendance ranking screen data: the worker's own attendance count and rank, and the
 * ranked rows. Here attendanceCount is an Integer, while each AtendanceRankVo row keeps its count
 * as a String.
 */
package com.alrenix.leshifu.model.person;

import java.util.List;

/**
 * @Description: 考勤排行
 */
public class SifuAtendanceRankingVo {
	private Integer attendanceCount;
	private Integer masterIdRank;
	/**
	 * Package-private field with no default, so getRanking returns null until a list is set.
	 */
	List<AtendanceRankVo> ranking;

	public Integer getAttendanceCount() {
		return attendanceCount;
	}

	public void setAttendanceCount(Integer attendanceCount) {
		this.attendanceCount = attendanceCount;
	}

	public Integer getMasterIdRank() {
		return masterIdRank;
	}

	public void setMasterIdRank(Integer masterIdRank) {
		this.masterIdRank = masterIdRank;
	}

	public List<AtendanceRankVo> getRanking() {
		return ranking;
	}

	public void setRanking(List<AtendanceRankVo> ranking) {
		this.ranking = ranking;
	}

}
