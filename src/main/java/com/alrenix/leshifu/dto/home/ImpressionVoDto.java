/*
 * Response wrapper whose resultText is an ImpressionoDto, which in turn holds the list of
 * ImpressionVo items.
 */
package com.alrenix.leshifu.dto.home;

import com.alrenix.leshifu.dto.BaseDto;

public class ImpressionVoDto extends BaseDto {

	private ImpressionoDto resultText;

	public ImpressionoDto getResultText() {
		return resultText;
	}

	public void setResultText(ImpressionoDto resultText) {
		this.resultText = resultText;
	}

}
