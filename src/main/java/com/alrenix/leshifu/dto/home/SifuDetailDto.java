package com.alrenix.leshifu.dto.home;

import com.alrenix.leshifu.dto.BaseDto;
import com.alrenix.leshifu.model.home.SifuDetailVo;

/**
 * Not the same type as com.alrenix.leshifu.dto.SifuDetailDto; the payload here is SifuDetailVo.
 */
public class SifuDetailDto extends BaseDto {
    private SifuDetailVo resultText;

    public SifuDetailVo getResultText() {
        return resultText;
    }

    public void setResultText(SifuDetailVo resultText) {
        this.resultText = resultText;
    }
}
