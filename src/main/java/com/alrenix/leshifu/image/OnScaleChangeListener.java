/*
 * Callback reporting a scale change as a factor plus its focus coordinates.
 */
package com.alrenix.leshifu.image;

public interface OnScaleChangeListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);

}
