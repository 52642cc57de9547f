/*
 * Holds an InviteFriendsVo as resultText; unlike most wrappers here, it does not extend BaseDto.
 */
package com.alrenix.leshifu.dto.person;

import com.alrenix.leshifu.model.person.InviteFriendsVo;

public class InviteFriendsDto {

	private InviteFriendsVo resultText;

	public InviteFriendsVo getResultText() {
		return resultText;
	}

	public void setResultText(InviteFriendsVo resultText) {
		this.resultText = resultText;
	}

}
