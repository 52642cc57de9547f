/*
 * Response wrapper whose resultText is a single SifuCourierBankModel, kept and returned exactly as
 * it was set.
 */
package com.alrenix.leshifu.dto.person;

import com.alrenix.leshifu.dto.BaseDto;
import com.alrenix.leshifu.model.person.SifuCourierBankModel;

public class SifuCourierBankDto extends BaseDto {
	private SifuCourierBankModel resultText;

	public SifuCourierBankModel getResultText() {
		return resultText;
	}

	public void setResultText(SifuCourierBankModel resultText) {
		this.resultText = resultText;
	}
}
