package com.alrenix.leshifu.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date texts for order and account screens. A null date gives "".
 */
public class DateUtils {

    private static String format(String pattern, Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /** "HH:mm", e.g. "08:30". */
    public static String getHM(Date date) {
        return format("HH:mm", date);
    }

    /** "MM月dd日", e.g. "03月07日". */
    public static String getMD(Date date) {
        return format("MM月dd日", date);
    }

    /** "MM-dd HH:mm", e.g. "03-07 14:05". */
    public static String getMDHM(Date date) {
        return format("MM-dd HH:mm", date);
    }

    public static String getMDHM(long millis) {
        return getMDHM(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String getYMDHM(Date date) {
        return format("yyyy-MM-dd HH:mm", date);
    }

    public static String getYMDHM(long millis) {
        return getYMDHM(new Date(millis));
    }

    /**
     * Number of days of a month; month counts from 0 (January) as in Calendar.
     */
    public static int getMonthDays(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Expected arrival day of a withdrawal posted at postTime: three working days later
     * (Saturdays and Sundays skipped), as "yyyy-MM-dd".
     */
    public static String getWorkDayTime(Date postTime) {
        if (postTime == null) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(postTime);
        int days = 0;
        while (days < 3) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
            int weekDay = cal.get(Calendar.DAY_OF_WEEK);
            if (weekDay != Calendar.SATURDAY && weekDay != Calendar.SUNDAY) {
                days++;
            }
        }
        return format("yyyy-MM-dd", cal.getTime());
    }
}
