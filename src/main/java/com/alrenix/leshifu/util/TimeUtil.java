/*
 * Formats times as text with patterns, creating a new SimpleDateFormat for each call so no
 * formatter is shared between calls.
 */
package com.alrenix.leshifu.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间帮助工具类
 */
public class TimeUtil {

    public static String getMDHM(long time) {
        SimpleDateFormat readDate = new SimpleDateFormat("MM/dd HH:mm");
        // A long is formatted as epoch milliseconds, using the default time zone.
        return readDate.format(time);
    }

    public static String getYMDHM(long time) {
        SimpleDateFormat readDate = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
        return readDate.format(time);
    }


    public static String getYMDHM(Date time) {
        SimpleDateFormat readDate = new SimpleDateFormat("MM/dd HH:mm");
        return readDate.format(time);
    }



}
