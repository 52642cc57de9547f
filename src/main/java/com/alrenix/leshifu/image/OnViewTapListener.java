/*
 * Callback for a tap on the view, passing the view and two float coordinates.
 */
package com.alrenix.leshifu.image;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
