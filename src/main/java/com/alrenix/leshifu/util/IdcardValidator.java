package com.alrenix.leshifu.util;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Checks mainland resident identity card numbers: 15-digit (first generation) and 18-digit
 * (second generation) ones, with province code, birth date and, for 18 digits, the check
 * character (ISO 7064 MOD 11-2: weights 7 9 10 5 8 4 2 1 6 3 7 9 10 5 8 4 2, characters
 * "10X98765432").
 */
public class IdcardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CHARS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final Map<String, String> PROVINCES = new HashMap<>();

    static {
        String[] codes = {"11北京", "12天津", "13河北", "14山西", "15内蒙古", "21辽宁", "22吉林", "23黑龙江",
                "31上海", "32江苏", "33浙江", "34安徽", "35福建", "36江西", "37山东", "41河南", "42湖北",
                "43湖南", "44广东", "45广西", "46海南", "50重庆", "51四川", "52贵州", "53云南", "54西藏",
                "61陕西", "62甘肃", "63青海", "64宁夏", "65新疆", "71台湾", "81香港", "82澳门"};
        for (String c : codes) {
            PROVINCES.put(c.substring(0, 2), c.substring(2));
        }
    }

    /**
     * True for a valid 15- or 18-digit number (an 18-digit one may end in X or x).
     */
    public boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        idcard = idcard.trim();
        if (idcard.length() == 15) {
            return idcard.matches("\\d{15}") && isValidated18Idcard(convert15To18(idcard));
        }
        return isValidated18Idcard(idcard);
    }

    private static boolean isValidated18Idcard(String idcard) {
        if (idcard == null || !idcard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        if (!PROVINCES.containsKey(idcard.substring(0, 2))) {
            return false;
        }
        if (!isValidBirthday(idcard.substring(6, 14))) {
            return false;
        }
        return Character.toUpperCase(idcard.charAt(17)) == checkChar(idcard.substring(0, 17));
    }

    /** yyyyMMdd: a real date from 1900 up to today. */
    private static boolean isValidBirthday(String yyyyMMdd) {
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        if (day > cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        cal.set(Calendar.DAY_OF_MONTH, day);
        return !cal.after(Calendar.getInstance());
    }

    private static char checkChar(String first17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CHARS[sum % 11];
    }

    /** The 18-digit form of a 15-digit number: "19" before the 2-digit year, check char added. */
    private static String convert15To18(String idcard15) {
        String first17 = idcard15.substring(0, 6) + "19" + idcard15.substring(6);
        return first17 + checkChar(first17);
    }

    /**
     * Province, birth date and gender read from a number. Fields stay empty (0 or "") when the
     * number is not a valid one.
     */
    public static class IdcardInfoExtractor {
        private String province = "";
        private int year;
        private int month;
        private int day;
        private String gender = "";

        public IdcardInfoExtractor(String idcard) {
            if (!new IdcardValidator().isValidatedAllIdcard(idcard)) {
                return;
            }
            idcard = idcard.trim();
            if (idcard.length() == 15) {
                idcard = convert15To18(idcard);
            }
            province = PROVINCES.get(idcard.substring(0, 2));
            year = Integer.parseInt(idcard.substring(6, 10));
            month = Integer.parseInt(idcard.substring(10, 12));
            day = Integer.parseInt(idcard.substring(12, 14));
            // The 17th digit is odd for men, even for women.
            gender = (idcard.charAt(16) - '0') % 2 == 1 ? "男" : "女";
        }

        @Override
        public String toString() {
            return "省份:" + province + ",性别:" + gender + ",出生日期:" + year + "-" + month + "-" + day;
        }
    }
}
