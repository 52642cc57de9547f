/*
 * Wraps one SifuModel as the resultText payload of a BaseDto.
 */
package com.alrenix.leshifu.dto;

import com.alrenix.leshifu.model.SifuModel;

public class UserDto extends BaseDto {
    private SifuModel resultText;

    /**
     * As the only declared constructor, it leaves UserDto without a no-argument constructor; the
     * model is stored unchecked and can be replaced later through the setter.
     */
    public UserDto(SifuModel userModel) {
        this.resultText = userModel;
    }

    public SifuModel getResultText() {
        return resultText;
    }

    public void setResultText(SifuModel resultText) {
        this.resultText = resultText;
    }
}
