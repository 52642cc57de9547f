/*
 * Holds a worker's earnings summary: today's and cumulative earnings as doubles, and today's and
 * cumulative traffic counts as longs. All four are primitives that read 0 until set.
 */
package com.alrenix.leshifu.model.person;

/**
 * @Description: 收益
 */
public class SifuEarnStatisticsVo {
	private double today; // 今日收益
	private double total; // 累计收益
	private long ltNumToday; // 今日流量
	private long ltNumTotal; // 累计流量

	public double getToday() {
		return today;
	}

	public void setToday(double today) {
		this.today = today;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public long getLtNumToday() {
		return ltNumToday;
	}

	public void setLtNumToday(long ltNumToday) {
		this.ltNumToday = ltNumToday;
	}

	public long getLtNumTotal() {
		return ltNumTotal;
	}

	public void setLtNumTotal(long ltNumTotal) {
		this.ltNumTotal = ltNumTotal;
	}

}
