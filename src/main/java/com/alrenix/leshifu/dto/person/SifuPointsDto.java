/*
 * Extends BaseDto with a single SifuPointsVo result in resultText, set and read through one getter
 * and setter.
 */
package com.alrenix.leshifu.dto.person;

import com.alrenix.leshifu.dto.BaseDto;
import com.alrenix.leshifu.model.person.SifuPointsVo;

public class SifuPointsDto extends BaseDto {
	private SifuPointsVo resultText;

	public SifuPointsVo getResultText() {
		return resultText;
	}

	public void setResultText(SifuPointsVo resultText) {
		this.resultText = resultText;
	}

}
