package com.alrenix.leshifu.util;

/**
 * MD5 of the withdrawal passwords. Same digest as secretutil.MD5Utils, to which it hands on.
 */
public class MD5Utils {

    /**
     * 32 lower-case hex characters of the MD5 of the UTF-8 bytes of text.
     */
    public static String encode(String text) {
        return com.alrenix.leshifu.secretutil.MD5Utils.encode(text);
    }
}
