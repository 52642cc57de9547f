package com.alrenix.leshifu.constant;

import android.os.Environment;

/**
 * App-wide constants. The server addresses come from the system properties "lsf.api.url" and
 * "lsf.socket.host"/"lsf.socket.port", so a run or a test can point them at the backend
 * replacement on this machine.
 */
public final class Constant {
    public static String API_URL = System.getProperty("lsf.api.url", "http://127.0.0.1:8866");
    public static String PIC_URL = API_URL + "/pic/";
    public static String SOCKET_HOST = System.getProperty("lsf.socket.host", "127.0.0.1");
    public static int SOCKET_PORT = Integer.getInteger("lsf.socket.port", 6833);
    // Bank-card number lookup, asked by HttpManager.getCardInfo
    public static String CARD_INFO_URL = API_URL + "/bank/cardInfo";

    // In-app broadcast for order events; extras "key" and "data"
    public static final String ACITON_ORDER = "com.alrenix.leshifu.ACITON_ORDER";
    public static final String SERVICE_ACTION_PUSH_ORDER = "com.alrenix.leshifu.SERVICE_ACTION_PUSH_ORDER";
    public static final String SERVICE_ACTION_LOCTION = "com.alrenix.leshifu.SERVICE_ACTION_LOCTION";
    public static final int LOCATION_DELAY_LOCATE = 60 * 1000;

    public static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/leshifu/";
    public static final String PHOTO_PATH = PATH + "photo/";
    public static final String DOWNLOAD_PATH = PATH + "download/";

    /** Points the app at another server, e.g. the backend replacement a test started. */
    public static void setApiUrl(String apiUrl) {
        API_URL = apiUrl;
        PIC_URL = apiUrl + "/pic/";
        CARD_INFO_URL = apiUrl + "/bank/cardInfo";
    }
}
