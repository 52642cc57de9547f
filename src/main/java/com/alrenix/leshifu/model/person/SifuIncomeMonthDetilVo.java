/*
 * Plain bean for one month's income: year and month kept as strings and the income as a boxed
 * Double, all passed through unchanged.
 */
package com.alrenix.leshifu.model.person;

/**
 * Income of one month.
 */
public class SifuIncomeMonthDetilVo {
    private String year;
    private String month;
    private Double income;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public Double getIncome() {
        return income;
    }

    public void setIncome(Double income) {
        this.income = income;
    }
}
