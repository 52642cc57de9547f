// Stand-in for the Umeng share SDK's UMShareListener. onStart (added in later SDK versions) is a
// default method, so the app's listeners, written for the older three-callback form, compile.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    default void onStart(SHARE_MEDIA platform) {
    }

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
