/*
 * Converts a density-independent pixel count to physical pixels using the display metrics of the
 * given resources.
 */
package com.alrenix.leshifu.view;

import android.content.res.Resources;
import android.util.TypedValue;

public class Util {

    public static int dpToPx(Resources res , int dp )
    {

        // The cast truncates, so 3 dp at density 1.5 gives 4, not 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());

    }

}
