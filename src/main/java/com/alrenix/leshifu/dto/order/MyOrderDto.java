/*
 * Response wrapper whose resultText is the list of SifuOrderListVo orders, kept and returned
 * without copying.
 */
package com.alrenix.leshifu.dto.order;

import com.alrenix.leshifu.dto.BaseDto;
import com.alrenix.leshifu.model.order.SifuOrderListVo;

import java.util.List;

public class MyOrderDto extends BaseDto {
	private List<SifuOrderListVo> resultText;

	public List<SifuOrderListVo> getResultText() {
		return resultText;
	}

	public void setResultText(List<SifuOrderListVo> resultText) {
		this.resultText = resultText;
	}
}
