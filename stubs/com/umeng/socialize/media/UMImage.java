// Stand-in for the Umeng share SDK's UMImage: an image to share, by URL or drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String mUrl;
    private final int mResourceId;

    public UMImage(Context context, String url) {
        mUrl = url;
        mResourceId = 0;
    }

    public UMImage(Context context, int resourceId) {
        mUrl = null;
        mResourceId = resourceId;
    }

    /** The image URL, or null for a resource image. */
    public String toUrl() {
        return mUrl;
    }

    public int getResourceId() {
        return mResourceId;
    }
}
