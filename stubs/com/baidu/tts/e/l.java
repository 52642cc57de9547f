// Stand-in for an internal constant of the Baidu TTS SDK that the app's
// com/baidu/tts/tools/TokenManager.java reads: l.DEFAULT.b() gives the default network timeout in ms.
// The name is the SDK's own (its jar is name-mangled); only the member TokenManager calls is here.
package com.baidu.tts.e;

public enum l {
    DEFAULT(6000);

    private final int mTimeoutMillis;

    l(int timeoutMillis) {
        mTimeoutMillis = timeoutMillis;
    }

    public int b() {
        return mTimeoutMillis;
    }
}
