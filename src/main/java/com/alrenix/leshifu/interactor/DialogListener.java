/*
 * Callback for a dialog's two actions: confirm, and cancel or close.
 */
package com.alrenix.leshifu.interactor;

public interface DialogListener {
    /**
     * 确定
     */
    void onOk();

    /**
     * 取消/关闭
     */
    void onCancle();

}
