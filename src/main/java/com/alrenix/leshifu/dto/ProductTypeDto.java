/*
 * Carries a list of ProductType entries as the resultText payload of a BaseDto; the list is set
 * and read without copying.
 */
package com.alrenix.leshifu.dto;

import com.alrenix.leshifu.model.ProductType;

import java.util.List;

public class ProductTypeDto extends BaseDto{
    private List<ProductType> resultText;

    public List<ProductType> getResultText() {
        return resultText;
    }

    public void setResultText(List<ProductType> resultText) {
        this.resultText = resultText;
    }
}
