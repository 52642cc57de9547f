package com.alrenix.leshifu.secretutil;

import android.util.Base64;

/**
 * Base64 text of binary data, as the OCR and face uploads send it.
 */
public class Base64Utils {

    /**
     * Standard Base64 of data on one line (no line breaks); null gives "".
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
