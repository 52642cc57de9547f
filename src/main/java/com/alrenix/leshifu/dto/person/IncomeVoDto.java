/*
 * Carries one SifuIncomeVo payload in resultText alongside the BaseDto fields, through a plain
 * getter and setter.
 */
package com.alrenix.leshifu.dto.person;

import com.alrenix.leshifu.dto.BaseDto;
import com.alrenix.leshifu.model.person.SifuIncomeVo;

public class IncomeVoDto extends BaseDto{
    /**
     * Null until setResultText is called.
     */
    private SifuIncomeVo resultText;

    public SifuIncomeVo getResultText() {
        return resultText;
    }

    public void setResultText(SifuIncomeVo resultText) {
        this.resultText = resultText;
    }
}
