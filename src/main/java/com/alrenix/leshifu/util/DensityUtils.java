package com.alrenix.leshifu.util;

import android.content.Context;

/**
 * Unit conversion for screen sizes.
 */
public class DensityUtils {

    /**
     * dp to pixels, rounded: (int) (dp * density + 0.5).
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
