// Stand-in for the Baidu Map SDK's MapView (vendor SDK with native map rendering, not served by any
// registry). A real android View (a FrameLayout, so layouts can hold it) that owns one BaiduMap;
// it draws no tiles. A tap on it is reported to the map's OnMapClickListener with the map centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MapView extends android.widget.FrameLayout {
    private final BaiduMap mMap = new BaiduMap();

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
        setClickable(true);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mMap.performMapClick(mMap.getMapStatus().target);
        }
        return super.onTouchEvent(event);
    }
}
