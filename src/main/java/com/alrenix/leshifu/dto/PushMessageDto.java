/*
 * Carries one ScrambleOrderModel, not a list, as the resultText payload of a BaseDto, through a
 * plain getter and setter.
 */
package com.alrenix.leshifu.dto;

import com.alrenix.leshifu.model.order.ScrambleOrderModel;

public class PushMessageDto extends BaseDto {
    private ScrambleOrderModel resultText;

    public ScrambleOrderModel getResultText() {
        return resultText;
    }

    public void setResultText(ScrambleOrderModel resultText) {
        this.resultText = resultText;
    }
}
