// Stand-in for the Baidu TTS SDK's internal LoggerProxy (used by the app's
// com/baidu/tts/tools/TokenManager.java): debug logging to android.util.Log.
package com.baidu.tts.chainofresponsibility.logger;

import android.util.Log;

public class LoggerProxy {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
