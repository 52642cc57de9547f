package com.alrenix.leshifu.util;

import java.util.List;

/**
 * Integer list helpers.
 */
public class IntegerUtil {

    /**
     * The list as an int array, in list order. A null element becomes 0.
     */
    public static int[] convertIntegerListToArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            Integer value = list.get(i);
            array[i] = value == null ? 0 : value;
        }
        return array;
    }
}
