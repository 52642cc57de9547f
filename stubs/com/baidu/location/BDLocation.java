// Stand-in for the Baidu Location SDK's BDLocation: one location fix (position, accuracy, address).
// LocationClient fills it from the device position (see LocationClient).
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final int mLocType;
    private final double mLatitude;
    private final double mLongitude;
    private final float mRadius;
    private final float mDirection;
    private final String mCoorType;
    private final Address mAddress;

    BDLocation(int locType, double latitude, double longitude, float radius, float direction,
               String coorType, Address address) {
        mLocType = locType;
        mLatitude = latitude;
        mLongitude = longitude;
        mRadius = radius;
        mDirection = direction;
        mCoorType = coorType;
        mAddress = address;
    }

    public int getLocType() {
        return mLocType;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return mRadius;
    }

    public float getDirection() {
        return mDirection;
    }

    public String getCoorType() {
        return mCoorType;
    }

    /** The address parts, or an address of nulls when the option did not ask for one. */
    public Address getAddress() {
        return mAddress;
    }

    public String getAddrStr() {
        return mAddress.address;
    }

    public String getCountry() {
        return mAddress.country;
    }

    public String getProvince() {
        return mAddress.province;
    }

    public String getCity() {
        return mAddress.city;
    }

    public String getDistrict() {
        return mAddress.district;
    }

    public String getStreet() {
        return mAddress.street;
    }
}
