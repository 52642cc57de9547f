package com.alrenix.leshifu.interactor;

/**
 * Dialog callbacks; implementations must match the spelling onCancle exactly.
 */
public interface DialogLinster {
   public void onOk();
    public void onCancle();
}
