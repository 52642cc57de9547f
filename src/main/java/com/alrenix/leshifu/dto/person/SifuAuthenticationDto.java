/*
 * Pairs the BaseDto fields with one SifuAuthenticationVo result held in resultText, read and
 * written by one accessor pair.
 */
package com.alrenix.leshifu.dto.person;

import com.alrenix.leshifu.dto.BaseDto;
import com.alrenix.leshifu.model.person.SifuAuthenticationVo;

public class SifuAuthenticationDto extends BaseDto {
	/**
	 * Null on a new instance; the setter stores whatever reference it gets, null included.
	 */
	private SifuAuthenticationVo resultText;

	public SifuAuthenticationVo getResultText() {
		return resultText;
	}

	public void setResultText(SifuAuthenticationVo resultText) {
		this.resultText = resultText;
	}
}
