/*
 * Base view, typed by its presenter, with loading-indicator control and access to Context and
 * Intent.
 */
package com.alrenix.leshifu.mvp;

import android.content.Context;
import android.content.Intent;

public interface BaseView<T> {
    void setPresenter(T presenter);
    void setLoadingIndicator(boolean active,String msg);

    Context getContext();

    Intent getIntent();
}
