/*
 * Holds a worker's income overview: today's and cumulative income, a rate, and the list of daily
 * income lines. All fields are wrapper or list types without defaults, so each reads null until
 * set.
 */
package com.alrenix.leshifu.model.person;

import java.util.List;

public class SifuIncomeVo {
	private Double  dailyIncome;
	private Double  cumulativeIncome;
	private Double  rate;
	private List<SifuIncomeDailyDetilVo> list;
	
	public Double getDailyIncome() {
		return dailyIncome;
	}
	public void setDailyIncome(Double dailyIncome) {
		this.dailyIncome = dailyIncome;
	}
	public Double getCumulativeIncome() {
		return cumulativeIncome;
	}
	public void setCumulativeIncome(Double cumulativeIncome) {
		this.cumulativeIncome = cumulativeIncome;
	}
	public Double getRate() {
		return rate;
	}
	public void setRate(Double rate) {
		this.rate = rate;
	}
	public List<SifuIncomeDailyDetilVo> getList() {
		return list;
	}
	public void setList(List<SifuIncomeDailyDetilVo> list) {
		this.list = list;
	}
	

}
