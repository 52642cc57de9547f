// Stand-in for the Baidu TTS SDK's AuthInfo: the result of SpeechSynthesizer.auth().
package com.baidu.tts.answer.auth;

public class AuthInfo {
    private final TtsError mError;

    public AuthInfo(TtsError error) {
        mError = error;
    }

    public boolean isSuccess() {
        return mError == null;
    }

    public TtsError getTtsError() {
        return mError;
    }

    /** Why an auth failed. */
    public static class TtsError {
        private final String mDetailMessage;

        public TtsError(String detailMessage) {
            mDetailMessage = detailMessage;
        }

        public String getDetailMessage() {
            return mDetailMessage;
        }
    }
}
