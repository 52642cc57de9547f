package com.alrenix.leshifu.util;

import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.OrderRouteModel;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Text checks and formatting of the app (not android.text.TextUtils).
 */
public class TextUtils {
    private static final Pattern CHINESE_NAME = Pattern.compile("[\u4e00-\u9fa5]+(·[\u4e00-\u9fa5]+)*");
    private static final Pattern SPECIAL = Pattern.compile("[^a-zA-Z0-9_\u4e00-\u9fa5]");

    /**
     * A distance in metres as text: "850m" below 1000 m, else kilometres with one decimal,
     * "1.3km".
     */
    public static String getDistance(double meters) {
        if (meters < 1000) {
            return (int) Math.round(meters) + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Starts a driving route search from the master's stored position (sifu latitude/longitude)
     * to the order's start address, or to its first destination when there is no start
     * address; listener gets the DrivingRouteResult. Nothing is searched when either end has no
     * usable coordinates.
     */
    public static void getDistance(OnGetRoutePlanResultListener listener, OrderRouteModel begin,
                                   List<OrderRouteModel> ends, SifuModel sifu) {
        OrderRouteModel target = begin;
        if (target == null && ends != null && !ends.isEmpty()) {
            target = ends.get(0);
        }
        if (sifu == null || target == null || (sifu.getLatitude() == 0 && sifu.getLongitude() == 0)) {
            return;
        }
        LatLng to;
        try {
            to = new LatLng(Double.parseDouble(target.getLat()), Double.parseDouble(target.getLng()));
        } catch (RuntimeException e) {
            LogUtils.e("getDistance: no coordinates in route " + e.getMessage());
            return;
        }
        RoutePlanSearch search = RoutePlanSearch.newInstance();
        search.setOnGetRoutePlanResultListener(listener);
        DrivingRoutePlanOption option = new DrivingRoutePlanOption();
        option.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST);
        option.from(PlanNode.withLocation(new LatLng(sifu.getLatitude(), sifu.getLongitude())));
        option.to(PlanNode.withLocation(to));
        search.drivingSearch(option);
    }

    /**
     * A fraction (0..1) as a whole percentage, rounded and kept within 0..100; 0 for NaN.
     */
    public static int getInit(float ratio) {
        if (Float.isNaN(ratio)) {
            return 0;
        }
        int percent = Math.round(ratio * 100);
        return Math.max(0, Math.min(100, percent));
    }

    /**
     * MD5 of the login password: 32 lower-case hex characters (secretutil.MD5Utils).
     */
    public static String getMD5Str(String text) {
        return com.alrenix.leshifu.secretutil.MD5Utils.encode(text);
    }

    /**
     * True when text is a Chinese name: Chinese characters only, parts may be joined by "·".
     */
    public static boolean isChinese(String text) {
        return text != null && CHINESE_NAME.matcher(text).matches();
    }

    /**
     * True when text holds anything but letters, digits, underscores and Chinese characters.
     */
    public static boolean isConSpeCharacters(String text) {
        return text != null && SPECIAL.matcher(text).find();
    }

    /**
     * True when url is absolute ("http://" or "https://"), so it is not to be prefixed with
     * Constant.PIC_URL.
     */
    public static boolean isHttpHead(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
