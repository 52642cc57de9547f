/*
 * Callback for a tap on a photo, passing the view and two float coordinates.
 */
package com.alrenix.leshifu.image;

import android.view.View;

public interface OnPhotoTapListener {

    void onPhotoTap(View view, float x, float y);
}
