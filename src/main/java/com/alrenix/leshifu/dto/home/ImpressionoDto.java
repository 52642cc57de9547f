/*
 * Holds a list of ImpressionVo items, exposed through getResultText and setResultText although the
 * field itself is named impressionList.
 */
package com.alrenix.leshifu.dto.home;

import com.alrenix.leshifu.dto.BaseDto;
import com.alrenix.leshifu.model.home.ImpressionVo;

import java.util.List;

public class ImpressionoDto extends BaseDto {

	private List<ImpressionVo> impressionList;

	public List<ImpressionVo> getResultText() {
		return impressionList;
	}

	public void setResultText(List<ImpressionVo> impressionList) {
		this.impressionList = impressionList;
	}

}
