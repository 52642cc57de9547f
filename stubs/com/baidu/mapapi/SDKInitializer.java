// Stand-in for the Baidu Map SDK's SDKInitializer (vendor SDK with native code, not served by any
// registry). Here it only remembers the application context and the coordinate type.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;
    private static CoordType sCoordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setCoordType(CoordType type) {
        sCoordType = type;
    }

    public static CoordType getCoordType() {
        return sCoordType;
    }

    public static Context getContext() {
        return sContext;
    }
}
