/*
 * Base view contract that the order and QiangDan view interfaces extend: access to the Android
 * Context and Intent, plus a start and stop request pair.
 */
package com.alrenix.leshifu.mview;

import android.content.Context;
import android.content.Intent;

public interface MvpView {
    public Context getContext(); /*返回该View活动的上下文*/

    public Intent getIntent();

    public void startRequest(String key);

    public void stopRequest();
}
