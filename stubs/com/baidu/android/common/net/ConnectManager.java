// Stand-in for Baidu's common-library ConnectManager (bundled inside the vendor SDK jars; used by
// the app's com/baidu/tts/tools/TokenManager.java): reports the HTTP proxy to use, taken here from
// the JVM's http.proxyHost / http.proxyPort properties (null when none is set).
package com.baidu.android.common.net;

import android.content.Context;

public class ConnectManager {
    public ConnectManager(Context context) {
    }

    public String getProxy() {
        return System.getProperty("http.proxyHost");
    }

    public String getProxyPort() {
        return System.getProperty("http.proxyPort", "80");
    }
}
