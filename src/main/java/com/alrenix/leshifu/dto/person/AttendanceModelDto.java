/*
 * Response wrapper whose resultText is a single AttendanceVo, passed through the getter and setter
 * unchanged.
 */
package com.alrenix.leshifu.dto.person;

import com.alrenix.leshifu.dto.BaseDto;
import com.alrenix.leshifu.model.person.AttendanceVo;

public class AttendanceModelDto extends BaseDto {
	private AttendanceVo resultText;

	public AttendanceVo getResultText() {
		return resultText;
	}

	public void setResultText(AttendanceVo resultText) {
		this.resultText = resultText;
	}
}
