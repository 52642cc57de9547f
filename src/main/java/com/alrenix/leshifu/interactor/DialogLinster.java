/*
 * Adds onOk and onCancle to DialogListener; neither takes arguments or returns a value.
 */
package com.alrenix.leshifu.interactor;

public interface DialogLinster extends DialogListener {
   public void onOk();
    public void onCancle();
}
