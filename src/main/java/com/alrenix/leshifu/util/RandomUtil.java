/*
 * Builds a string of length random decimal digits, for example "0392" for 4; zero or less gives
 * "".
 */
package com.alrenix.leshifu.util;

import java.util.Random;

public class RandomUtil {

	public static  String getRandom(int length) {
		String val = "";
		Random random = new Random();

		for (int i = 0; i < length; i++) {
			String charOrNum = String.valueOf(random.nextInt(10));
			val += charOrNum;
		}
		return val;
	}
}
