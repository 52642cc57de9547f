/*
 * Rejects a whole insertion if any char in it is a surrogate or an other-symbol character. It
 * returns "" to drop the text and null to keep it as typed.
 */
package com.alrenix.leshifu.filter;

import android.text.InputFilter;
import android.text.Spanned;

public class EmojiExcludeFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		for (int i = start; i < end; i++) {
			int type = Character.getType(source.charAt(i));
			if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
				return "";
			}
		}
		return null;
	}

}
