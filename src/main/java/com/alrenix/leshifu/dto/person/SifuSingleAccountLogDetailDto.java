/*
 * Response wrapper whose resultText is one SifuSingleAccountLogDetailVo, stored and returned as
 * set without checks.
 */
package com.alrenix.leshifu.dto.person;

import com.alrenix.leshifu.dto.BaseDto;
import com.alrenix.leshifu.model.person.SifuSingleAccountLogDetailVo;

public class SifuSingleAccountLogDetailDto extends BaseDto {
	private SifuSingleAccountLogDetailVo resultText;

	public SifuSingleAccountLogDetailVo getResultText() {
		return resultText;
	}

	public void setResultText(SifuSingleAccountLogDetailVo resultText) {
		this.resultText = resultText;
	}
}
