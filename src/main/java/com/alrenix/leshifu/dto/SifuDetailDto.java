/*
 * Holds a single SifuEditVo as the resultText payload of a BaseDto; the accessors store and return
 * it unchanged.
 */
package com.alrenix.leshifu.dto;

import com.alrenix.leshifu.model.SifuEditVo;

public class SifuDetailDto extends BaseDto{
    private SifuEditVo resultText;

    public SifuEditVo getResultText() {
        return resultText;
    }

    public void setResultText(SifuEditVo resultText) {
        this.resultText = resultText;
    }
}
