// Stand-in for the Baidu Push SDK's PushMessageReceiver: the app subclasses it and declares the
// subclass in its manifest for the actions PushManager sends (see PushManager's top comment).
// onReceive dispatches bind/unbind results and pass-through messages to the callbacks.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
                                String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    /**
     * Never called by this stub's onReceive, which handles only message and bind/unbind
     * broadcasts, whereas the Baidu SDK calls it when the user taps a push notification.
     */
    public void onNotificationClicked(Context context, String title, String description,
                                     String customContentString) {
    }

    public void onNotificationArrived(Context context, String title, String description,
                                      String customContentString) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (PushConstants.ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra(PushConstants.EXTRA_MESSAGE),
                    intent.getStringExtra(PushConstants.EXTRA_CUSTOM_CONTENT));
        } else if (PushConstants.ACTION_RECEIVE.equals(action)) {
            int errorCode = intent.getIntExtra(PushConstants.EXTRA_ERROR_CODE, 0);
            String requestId = intent.getStringExtra(PushConstants.EXTRA_REQUEST_ID);
            String method = intent.getStringExtra(PushConstants.EXTRA_METHOD);
            if (PushConstants.METHOD_BIND.equals(method)) {
                onBind(context, errorCode, intent.getStringExtra(PushConstants.EXTRA_APP_ID),
                        intent.getStringExtra(PushConstants.EXTRA_USER_ID),
                        intent.getStringExtra(PushConstants.EXTRA_CHANNEL_ID), requestId);
            } else if (PushConstants.METHOD_UNBIND.equals(method)) {
                onUnbind(context, errorCode, requestId);
            }
        }
    }
}
