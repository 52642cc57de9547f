/*
 * Response wrapper whose resultText is one SifuAtendanceRankingVo, stored and returned as set
 * without any checks.
 */
package com.alrenix.leshifu.dto.person;

import com.alrenix.leshifu.dto.BaseDto;
import com.alrenix.leshifu.model.person.SifuAtendanceRankingVo;

public class AtendanceRankVoDto extends BaseDto {
	private SifuAtendanceRankingVo resultText;

	public SifuAtendanceRankingVo getResultText() {
		return resultText;
	}

	public void setResultText(SifuAtendanceRankingVo resultText) {
		this.resultText = resultText;
	}
}
