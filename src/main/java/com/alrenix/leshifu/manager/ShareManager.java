package com.alrenix.leshifu.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web page (url, title, text, thumbnail image url) through the Umeng share SDK to one
 * platform at a time; the outcome goes to the listener. The context must be an Activity.
 */
public class ShareManager {
    private final Activity activity;
    private final UMShareListener listener;
    private String url;
    private String title;
    private String text;
    private String imageUrl;

    public ShareManager(Context context, UMShareListener listener) {
        this.activity = (Activity) context;
        this.listener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Shares the page set so far to platform. Without a url, the image (if any) and the text are
     * shared instead.
     */
    public void ToShare(SHARE_MEDIA platform) {
        ShareAction action = new ShareAction(activity).setPlatform(platform).setCallback(listener);
        String description = TextUtils.isEmpty(text) ? title : text;
        if (description != null) {
            action.withText(description);
        }
        UMImage image = TextUtils.isEmpty(imageUrl) ? null : new UMImage(activity, imageUrl);
        if (!TextUtils.isEmpty(url)) {
            UMWeb web = new UMWeb(url);
            web.setTitle(title);
            web.setDescription(description);
            if (image != null) {
                web.setThumb(image);
            }
            action.withMedia(web);
        } else if (image != null) {
            action.withMedia(image);
        }
        action.share();
    }
}
