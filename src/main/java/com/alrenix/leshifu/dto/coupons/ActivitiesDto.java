/*
 * Carries a list of ActivitiesModel entries as a BaseDto's resultText; the setter keeps the
 * caller's list itself, so later edits to that list show through the getter.
 */
package com.alrenix.leshifu.dto.coupons;

import com.alrenix.leshifu.dto.BaseDto;
import com.alrenix.leshifu.model.coupons.ActivitiesModel;

import java.util.List;

public class ActivitiesDto extends BaseDto {
    private List<ActivitiesModel> resultText;

    public List<ActivitiesModel> getResultText() {
        return resultText;
    }

    public void setResultText(List<ActivitiesModel> resultText) {
        this.resultText = resultText;
    }
}
