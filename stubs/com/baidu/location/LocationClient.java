// Stand-in for the Baidu Location SDK's LocationClient (vendor SDK with native code, not served by
// any registry). The location is the device's: each fix reports the position given by the system
// properties
//   lsf.location.lat, lsf.location.lng            (default 39.915, 116.404)
//   lsf.location.province, lsf.location.city      (default 北京市, 北京市)
//   lsf.location.district, lsf.location.street    (default 东城区, 东长安街)
//   lsf.location.addr                             (default 中国 + province + city + district + street,
//                                                  the city left out when it equals the province)
// read afresh at each fix. Address parts are filled only when the option asks for an address
// (setIsNeedAddress(true)), as in the SDK. Fixes reach the registered listeners on the main thread:
// one after start() and after each requestLocation(), then every scanSpan ms while started when the
// option's scanSpan is 1000 or more. stop() stops them.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mFix = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
                listener.onReceiveLocation(location);
            }
            if (mStarted && mOption.scanSpan >= 1000) {
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option != null ? option : new LocationClientOption();
    }

    public LocationClientOption getLocOption() {
        return mOption;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mFix);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mFix);
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** Asks for a fix now; 0 when it is on its way, 1 when the client is not started. */
    public int requestLocation() {
        if (!mStarted) {
            return 1;
        }
        mHandler.removeCallbacks(mFix);
        mHandler.post(mFix);
        return 0;
    }

    private BDLocation currentLocation() {
        double lat = Double.parseDouble(System.getProperty("lsf.location.lat", "39.915"));
        double lng = Double.parseDouble(System.getProperty("lsf.location.lng", "116.404"));
        Address address = new Address(null, null, null, null, null, null);
        if (mOption.isNeedAddress) {
            String province = System.getProperty("lsf.location.province", "北京市");
            String city = System.getProperty("lsf.location.city", "北京市");
            String district = System.getProperty("lsf.location.district", "东城区");
            String street = System.getProperty("lsf.location.street", "东长安街");
            String addr = System.getProperty("lsf.location.addr",
                    "中国" + province + (city.equals(province) ? "" : city) + district + street);
            address = new Address("中国", province, city, district, street, addr);
        }
        int type = mOption.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        return new BDLocation(type, lat, lng, 30f, 0f, mOption.coorType, address);
    }
}
