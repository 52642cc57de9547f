/*
 * Holds one SifuPsersonalCenterVo as the resultText payload of a BaseDto, stored and handed back
 * by reference through a plain getter and setter.
 */
package com.alrenix.leshifu.dto.person;

import com.alrenix.leshifu.dto.BaseDto;
import com.alrenix.leshifu.model.person.SifuPsersonalCenterVo;

public class SifuPsersonalCenterDto extends BaseDto {
    private SifuPsersonalCenterVo resultText;

    public SifuPsersonalCenterVo getResultText() {
        return resultText;
    }

    public void setResultText(SifuPsersonalCenterVo resultText) {
        this.resultText = resultText;
    }
}
