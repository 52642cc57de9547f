/*
 * Checks login input: the phone must be 11 digits starting with 1 and a second digit from 2 to 8,
 * and the password 6 to 16 letters or digits. The check methods toast the first rule that fails
 * and return false, while the validate methods only return the match result.
 */
package com.alrenix.leshifu.util;

import android.content.Context;
import android.text.TextUtils;

import com.alrenix.leshifu.manager.ToastManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidateUtil {
	
	public static boolean checkUserPass(Context context, String username,String password) {
		// Because of &&, checkPass runs only after checkUser passes, so at most one toast is
		// shown.
		if (checkUser(context, username) && checkPass(context, password)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean validatePhone(String mobile) {
		String REGEX_MOBILE = "1[2345678][0-9]{9}";
		Pattern p = Pattern.compile(REGEX_MOBILE);
		Matcher m = p.matcher(mobile);
		return m.matches();
	}

	public static boolean validatePassword(String password) {
		 //正则表达式规则
		String regex = "[0-9a-zA-Z]{6,20}";
        if(!password.matches(regex)){
        	return false;
        }
		return true;
	}

	private static boolean checkUser(Context context,String username) {
		if (TextUtils.isEmpty(username)) {
			ToastManager.show(context,"账号不能为空");
			return false;
		} else if (!validatePhone(username)) {
			ToastManager.show(context,"手机号不合法");
			return false;
		} else {
			return true;
		}
	}

	public static boolean checkPass(Context context,String password) {
		if (TextUtils.isEmpty(password)) {
			ToastManager.show(context,"密码不能为空");
			return false;
		} else if (password.length() < 6 && password.matches("[0-9a-zA-Z]+")) {
			ToastManager.show(context,"密码不能小于6位");
			return false;
		} else if (!validatePassword(password)) {
			ToastManager.show(context,"密码只能输入数字或字母");
			return false;
		}else if(password.length()>16){
			ToastManager.show(context,"密码不能大于16位");
			return false;
		}
		return true;
	}

	public static boolean isHttpHead(String url) {
		// Finds the scheme anywhere in the string, not only at the start.
		if (url.indexOf("http://") != -1 || url.indexOf("https://") != -1) {
			return true;
		}
		return false;
	}

	
}
