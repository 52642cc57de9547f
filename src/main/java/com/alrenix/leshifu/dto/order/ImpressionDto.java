/*
 * Response wrapper whose resultText is a list of ImpressionModel entries, stored and returned as
 * given.
 */
package com.alrenix.leshifu.dto.order;

import com.alrenix.leshifu.dto.BaseDto;
import com.alrenix.leshifu.model.order.ImpressionModel;

import java.util.List;

public class ImpressionDto extends BaseDto {
	private List<ImpressionModel> resultText;

	public List<ImpressionModel> getResultText() {
		return resultText;
	}

	public void setResultText(List<ImpressionModel> resultText) {
		this.resultText = resultText;
	}
}
