/*
 * Wraps a registration response whose resultText is a nested, non-static UserDto holding only a
 * master id, so building one in code needs an enclosing RegisterDto.
 */
package com.alrenix.leshifu.dto;

public class RegisterDto extends BaseDto {

	private UserDto resultText;

	public UserDto getResultText() {
		return resultText;
	}

	public void setResultText(UserDto resultText) {
		this.resultText = resultText;
	}

	public class UserDto {
		private String masterId;

		public String getMasterId() {
			return masterId;
		}

		public void setMasterId(String masterId) {
			this.masterId = masterId;
		}

	}
}
