// Stand-in for the Baidu Map SDK's MapStatusUpdate: a change of centre and/or zoom, or a span to
// show (made by MapStatusUpdateFactory, applied by BaiduMap.setMapStatus).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final LatLng mTarget;
    private final float mZoom;
    private final LatLngBounds mBounds;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        mTarget = target;
        mZoom = zoom;
        mBounds = bounds;
    }

    MapStatus apply(MapStatus status) {
        if (mBounds != null) {
            double span = Math.max(mBounds.northeast.latitude - mBounds.southwest.latitude,
                    mBounds.northeast.longitude - mBounds.southwest.longitude);
            float zoom = span <= 0 ? 19f : (float) Math.max(3, Math.min(19, Math.log(360 / span) / Math.log(2)));
            return new MapStatus(mBounds.getCenter(), zoom);
        }
        return new MapStatus(mTarget != null ? mTarget : status.target, Float.isNaN(mZoom) ? status.zoom : mZoom);
    }
}
