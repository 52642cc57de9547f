// Stand-in for the Baidu Map SDK's BitmapDescriptor: an icon for markers and the location layer.
// Here it only names the drawable resource it was made from.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }

    /** The drawable resource id this icon was made from. */
    public int getResourceId() {
        return mResourceId;
    }

    public void recycle() {
    }
}
