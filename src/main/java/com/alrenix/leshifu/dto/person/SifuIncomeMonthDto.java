/*
 * Response wrapper whose resultText is a list of SifuIncomeMonthDetilVo entries; the list is
 * returned as set, so null stays null.
 */
package com.alrenix.leshifu.dto.person;

import com.alrenix.leshifu.dto.BaseDto;
import com.alrenix.leshifu.model.person.SifuIncomeMonthDetilVo;

import java.util.List;

public class SifuIncomeMonthDto extends BaseDto {
	private List<SifuIncomeMonthDetilVo> resultText;

	public List<SifuIncomeMonthDetilVo> getResultText() {
		return resultText;
	}

	public void setResultText(List<SifuIncomeMonthDetilVo> resultText) {
		this.resultText = resultText;
	}

}
