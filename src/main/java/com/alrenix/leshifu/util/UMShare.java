package com.alrenix.leshifu.util;

import android.app.Activity;

import com.alrenix.leshifu.manager.ShareManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One web page share (url, text, title, image url) to a platform, for the invite screen; each
 * add...() call shares it at once through ShareManager, without a result listener.
 */
public class UMShare {
    private final ShareManager shareManager;

    public UMShare(Activity activity, String url, String text, String title, String imageUrl) {
        shareManager = new ShareManager(activity, null);
        shareManager.setUrl(url);
        shareManager.setText(text);
        shareManager.setTitle(title);
        shareManager.setImageUrl(imageUrl);
    }

    /** Shares to a WeChat friend. */
    public void addWXPlatform() {
        shareManager.ToShare(SHARE_MEDIA.WEIXIN);
    }

    /** Shares to WeChat moments. */
    public void addWXFirendPlatorm() {
        shareManager.ToShare(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    /** Shares to a QQ friend. */
    public void addQQQZonePlatform() {
        shareManager.ToShare(SHARE_MEDIA.QQ);
    }

    /** Shares to Sina Weibo. */
    public void addSinaPlatform() {
        shareManager.ToShare(SHARE_MEDIA.SINA);
    }
}
