// Stand-in for the Baidu Push SDK's PushManager (vendor jar with native code, not served by any
// registry). There is no push server: ids are made on the device and messages come from
// PushManager.deliver(...), which a test or a run calls in place of the platform.
//
// How it reaches the app: every result is a broadcast limited to the app's own package, which the
// app's PushMessageReceiver subclass receives through its manifest entry:
//   <receiver android:name=".receiver.XxxPushReceiver" android:exported="false">
//     <intent-filter>
//       <action android:name="com.baidu.android.pushservice.action.RECEIVE" />
//       <action android:name="com.baidu.android.pushservice.action.MESSAGE" />
//     </intent-filter>
//   </receiver>
//  - "com.baidu.android.pushservice.action.RECEIVE" (PushConstants.ACTION_RECEIVE): startWork sends
//    it with method "method_bind" and the push ids -> PushMessageReceiver.onBind(context, 0, appid,
//    userId, channelId, requestId); stopWork sends "method_unbind" -> onUnbind(context, 0, requestId).
//  - "com.baidu.android.pushservice.action.MESSAGE" (PushConstants.ACTION_MESSAGE): deliver(context,
//    message[, customContent]) sends it -> PushMessageReceiver.onMessage(context, message,
//    customContentString). Messages are dropped (deliver returns false) after stopWork until the
//    next startWork.
// The userId and channelId are made once per install (kept in SharedPreferences "baidu_push") and
// handed back the same on every startWork.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Random;

public class PushManager {
    private static final String PREFS = "baidu_push";

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String userId = prefs.getString("userId", null);
        String channelId = prefs.getString("channelId", null);
        if (userId == null || channelId == null) {
            Random random = new Random();
            userId = String.valueOf(Math.abs(random.nextLong() % 1000000000000000000L));
            channelId = String.valueOf(Math.abs(random.nextLong() % 10000000000000000L));
        }
        prefs.edit().putString("userId", userId).putString("channelId", channelId)
                .putBoolean("enabled", true).apply();
        Intent intent = new Intent(PushConstants.ACTION_RECEIVE);
        intent.putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND);
        intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
        intent.putExtra(PushConstants.EXTRA_APP_ID, apiKey);
        intent.putExtra(PushConstants.EXTRA_USER_ID, userId);
        intent.putExtra(PushConstants.EXTRA_CHANNEL_ID, channelId);
        intent.putExtra(PushConstants.EXTRA_REQUEST_ID, String.valueOf(System.currentTimeMillis()));
        send(context, intent);
    }

    public static void stopWork(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("enabled", false).apply();
        Intent intent = new Intent(PushConstants.ACTION_RECEIVE);
        intent.putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_UNBIND);
        intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
        intent.putExtra(PushConstants.EXTRA_REQUEST_ID, String.valueOf(System.currentTimeMillis()));
        send(context, intent);
    }

    public static void resumeWork(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("enabled", true).apply();
    }

    public static boolean isPushEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("enabled", false);
    }

    /** Pushes a pass-through message to the app, as the push server would. */
    public static boolean deliver(Context context, String message) {
        return deliver(context, message, null);
    }

    public static boolean deliver(Context context, String message, String customContent) {
        if (!isPushEnabled(context)) {
            return false;
        }
        Intent intent = new Intent(PushConstants.ACTION_MESSAGE);
        intent.putExtra(PushConstants.EXTRA_MESSAGE, message);
        intent.putExtra(PushConstants.EXTRA_CUSTOM_CONTENT, customContent);
        send(context, intent);
        return true;
    }

    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
