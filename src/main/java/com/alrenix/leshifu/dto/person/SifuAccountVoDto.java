/*
 * Response wrapper whose resultText is one SifuAccountVo, held and returned without copying or
 * null checks.
 */
package com.alrenix.leshifu.dto.person;

import com.alrenix.leshifu.dto.BaseDto;
import com.alrenix.leshifu.model.person.SifuAccountVo;

public class SifuAccountVoDto extends BaseDto {

	private SifuAccountVo resultText;

	public SifuAccountVo getResultText() {
		return resultText;
	}

	public void setResultText(SifuAccountVo resultText) {
		this.resultText = resultText;
	}

}
