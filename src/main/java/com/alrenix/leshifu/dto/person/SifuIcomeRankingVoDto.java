/*
 * Response wrapper whose resultText is one SifuIcomeRankingVo, passed through its getter and
 * setter unchanged.
 */
package com.alrenix.leshifu.dto.person;

import com.alrenix.leshifu.dto.BaseDto;
import com.alrenix.leshifu.model.person.SifuIcomeRankingVo;

public class SifuIcomeRankingVoDto extends BaseDto {
	private SifuIcomeRankingVo resultText;

	public SifuIcomeRankingVo getResultText() {
		return resultText;
	}

	public void setResultText(SifuIcomeRankingVo resultText) {
		this.resultText = resultText;
	}
}
