/*
 * Base presenter type declaring start(), which each contract's Presenter here inherits.
 */
package com.alrenix.leshifu.mvp;

public interface BasePresenter {
    void start();
}
