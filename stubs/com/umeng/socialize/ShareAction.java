// Stand-in for the Umeng share SDK's ShareAction (vendor SDK, not served by any registry). A share
// goes nowhere: share() keeps this action in the public static field lastShare (platform, text,
// web page, image) so a run can see what was shared, then reports onStart and onResult to the
// callback on the main thread. With no platform set it reports onError instead.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    /** The last action shared, or null before any. */
    public static volatile ShareAction lastShare;

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private String mText;
    private UMWeb mWeb;
    private UMImage mImage;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return mPlatform;
    }

    public String getText() {
        return mText;
    }

    public UMWeb getWeb() {
        return mWeb;
    }

    public UMImage getImage() {
        return mImage;
    }

    public void share() {
        if (mPlatform != null) {
            lastShare = this;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (mPlatform == null) {
                    mListener.onError(null, new IllegalStateException("没有选择分享平台"));
                    return;
                }
                mListener.onStart(mPlatform);
                mListener.onResult(mPlatform);
            }
        });
    }
}
