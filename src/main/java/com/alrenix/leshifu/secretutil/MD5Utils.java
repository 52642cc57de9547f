package com.alrenix.leshifu.secretutil;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests. The one digest of the app: util.MD5Utils and util.TextUtils.getMD5Str hand on to
 * this class, because the server compares what they produce.
 */
public class MD5Utils {

    /**
     * MD5 of the UTF-8 bytes of text as 32 lower-case hex characters; null counts as "".
     * For example "token" gives 94a08da1fecbb6e8b46990538c7b50b2.
     */
    public static String encode(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((text == null ? "" : text).getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime has MD5.
            throw new IllegalStateException(e);
        }
    }
}
