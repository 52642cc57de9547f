/*
 * Response wrapper whose resultText is a single SifuOrderListVo, the same type that MyOrderDto
 * holds a list of.
 */
package com.alrenix.leshifu.dto.order;

import com.alrenix.leshifu.dto.BaseDto;
import com.alrenix.leshifu.model.order.SifuOrderListVo;

public class OrderDetailDto extends BaseDto {

	private SifuOrderListVo resultText;

	public SifuOrderListVo getResultText() {
		return resultText;
	}

	public void setResultText(SifuOrderListVo resultText) {
		this.resultText = resultText;
	}

}
