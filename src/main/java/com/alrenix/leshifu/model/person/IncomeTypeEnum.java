package com.alrenix.leshifu.model.person;

/**
 * Kinds of income: 1 activity reward, 2 order income, 3 points exchange.
 */
public enum IncomeTypeEnum {
    reward(1),
    order(2),
    integral(3);

    private Integer value;

    private IncomeTypeEnum(Integer value) {
        this.value = value;
    }

    public Integer intValue() {
        return value;
    }
}
