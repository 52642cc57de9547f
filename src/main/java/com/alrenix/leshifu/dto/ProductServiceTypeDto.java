/*
 * Wraps a list of ServiceType entries in a BaseDto subclass, exposing it as resultText through a
 * plain getter and setter.
 */
package com.alrenix.leshifu.dto;

import com.alrenix.leshifu.model.ServiceType;

import java.util.List;

public class ProductServiceTypeDto extends BaseDto {

    private List<ServiceType> resultText;

    public List<ServiceType> getResultText() {
        return resultText;
    }

    public void setResultText(List<ServiceType> resultText) {
        this.resultText = resultText;
    }
}
