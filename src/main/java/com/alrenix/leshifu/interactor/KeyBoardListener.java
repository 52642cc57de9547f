/*
 * Callback returning the entered password text, or reporting a click outside.
 */
package com.alrenix.leshifu.interactor;

public interface KeyBoardListener {
    /**
     * 数字/字符结果返回
     *
     */
    void resultPass(String password);

    void clickOutside();

}
