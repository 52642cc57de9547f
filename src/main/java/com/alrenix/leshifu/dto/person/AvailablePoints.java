package com.alrenix.leshifu.dto.person;

import com.alrenix.leshifu.dto.BaseDto;

/**
 * Reply of the available-points request; resultText holds the number of points.
 */
public class AvailablePoints extends BaseDto {
    private String resultText;

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }
}
