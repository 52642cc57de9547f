// Stand-in for the Baidu TTS SDK's SpeechSynthesizer (vendor SDK with native code, not served by
// any registry). No sound is made: speak() records the text in the public static field lastSpoken
// (and appends it to spoken) so a run can see what was said, then reports synthesis start/finish
// and speech start/progress/finish to the listener on the main thread. auth() always succeeds.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.tts.answer.auth.AuthInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "spd_speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";

    /** The text of the last speak() call, or null before any. */
    public static volatile String lastSpoken;
    /** Every text spoken so far, in order. */
    public static final List<String> spoken = new ArrayList<String>();

    private static SpeechSynthesizer sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<String, String>();
    private SpeechSynthesizerListener mListener;
    private int mNextId;

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer getInstance() {
        if (sInstance == null) {
            sInstance = new SpeechSynthesizer();
        }
        return sInstance;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        mListener = listener;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setParam(String key, String value) {
        mParams.put(key, value);
        return 0;
    }

    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo(null);
    }

    public int initTts(TtsMode mode) {
        return 0;
    }

    public int speak(final String text) {
        final String id = String.valueOf(mNextId++);
        lastSpoken = text;
        synchronized (spoken) {
            spoken.add(text);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                SpeechSynthesizerListener l = mListener;
                if (l == null) {
                    return;
                }
                l.onSynthesizeStart(id);
                l.onSynthesizeFinish(id);
                l.onSpeechStart(id);
                l.onSpeechProgressChanged(id, text == null ? 0 : text.length());
                l.onSpeechFinish(id);
            }
        });
        return 0;
    }

    public int stop() {
        mHandler.removeCallbacksAndMessages(null);
        return 0;
    }

    public int release() {
        stop();
        return 0;
    }
}
