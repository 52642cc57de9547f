// Stand-in for the Umeng share SDK's PlatformConfig: keeps the app keys the app registers for each
// platform (nothing is sent anywhere).
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    /** platform name ("weixin", "qq", "sina") -> {appId, secret}. */
    public static final Map<String, String[]> configs = new HashMap<String, String[]>();

    public static void setWeixin(String appId, String appSecret) {
        configs.put("weixin", new String[]{appId, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        configs.put("qq", new String[]{appId, appKey});
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
        configs.put("sina", new String[]{appKey, appSecret});
    }
}
