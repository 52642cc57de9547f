/*
 * Receives drag, fling, scale and scale-end gestures as distances, velocities, factors and focus
 * points.
 */
package com.alrenix.leshifu.image;

public interface OnScaleDragGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onScaleEnd();

}
