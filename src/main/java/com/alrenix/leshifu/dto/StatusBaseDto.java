/*
 * Response wrapper whose resultText is a plain string.
 */
package com.alrenix.leshifu.dto;

import android.text.TextUtils;

public class StatusBaseDto extends BaseDto {

	private String resultText;

	public String getResultText() {
		// Null and empty both come back as "", so callers of this getter never see null.
		return TextUtils.isEmpty(resultText) ? "" : resultText;
	}

	public void setResultText(String resultText) {
		this.resultText = resultText;
	}

}
