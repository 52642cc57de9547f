package com.alrenix.leshifu.model.person;

/**
 * An income ranking row; rank, avatar and the masked name come from the attendance ranking row.
 */
public class IcomeRankingVo extends AtendanceRankVo {
    private Double income;

    public Double getIncome() {
        return income;
    }

    public void setIncome(Double income) {
        this.income = income;
    }
}
