/*
 * Carries a list of ScrambleOrderModel entries as a BaseDto's resultText, whereas PushMessageDto
 * carries a single ScrambleOrderModel; the list is stored and returned without copying.
 */
package com.alrenix.leshifu.dto.order;

import com.alrenix.leshifu.dto.BaseDto;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;

import java.util.List;

public class ScrambleOrderDto extends BaseDto {
    private List<ScrambleOrderModel> resultText;

    public List<ScrambleOrderModel> getResultText() {
        return resultText;
    }

    public void setResultText(List<ScrambleOrderModel> resultText) {
        this.resultText = resultText;
    }
}
