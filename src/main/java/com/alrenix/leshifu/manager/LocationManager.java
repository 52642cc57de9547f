package com.alrenix.leshifu.manager;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Location through the Baidu location SDK (not android.location.LocationManager): BD09LL
 * coordinates with address, GPS on, a fix every scanSpan ms while started. Each fix goes to
 * SuccessLocation, on the main thread.
 */
public abstract class LocationManager {
    public LocationClient mLocationClient;
    private final int retryCount;
    private int misses;

    public LocationManager(Context context, int scanSpan) {
        this(context, scanSpan, 0);
    }

    /**
     * retryCount: how many fixes in a row without a city are skipped (waiting for the next one)
     * before such a fix is handed on; 0 hands on every fix.
     */
    public LocationManager(Context context, int scanSpan, int retryCount) {
        this.retryCount = retryCount;
        Context app = context.getApplicationContext();
        mLocationClient = new LocationClient(app != null ? app : context);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setScanSpan(scanSpan);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if ((location == null || TextUtils.isEmpty(location.getCity())) && misses < LocationManager.this.retryCount) {
                    misses++;
                    return;
                }
                misses = 0;
                SuccessLocation(location);
            }
        });
    }

    /** A fix (with address parts when the SDK found them). */
    public abstract void SuccessLocation(BDLocation location);

    public void start() {
        misses = 0;
        mLocationClient.start();
    }

    public void stop() {
        mLocationClient.stop();
    }
}
