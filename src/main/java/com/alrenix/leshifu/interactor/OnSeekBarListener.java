/*
 * Callback for a seek bar's touch state and the character at the selected index.
 */
package com.alrenix.leshifu.interactor;

public interface OnSeekBarListener {
    void OnSeekIsOntouch(boolean onTouch);
    void OnSeekBarSelectIndex(char indexStr);
}
