/*
 * Response wrapper whose resultText is a list of OrderProductModel entries, stored and returned
 * exactly as set.
 */
package com.alrenix.leshifu.dto.order;

import com.alrenix.leshifu.dto.BaseDto;
import com.alrenix.leshifu.model.order.OrderProductModel;

import java.util.List;

public class OrderProductDto extends BaseDto {
	private List<OrderProductModel> resultText;

	public List<OrderProductModel> getResultText() {
		return resultText;
	}

	public void setResultText(List<OrderProductModel> resultText) {
		this.resultText = resultText;
	}

}
