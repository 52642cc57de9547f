package com.alrenix.leshifu.fragment;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.activity.MainActivity;

import org.robolectric.shadows.ShadowActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A settled master's home tab, and the editors it opens for a result. */
public abstract class HomeTestCase extends LsfTestCase {

    /** An approved master settled in 上海市 浦东新区, doing 安装 of 民用家具, serving 浦东新区. */
    protected Store.Master settled(String phone) throws Exception {
        Store.Master m = loggedIn(phone, true);
        post("/sifu/settled", "masterId", "" + m.masterId, "settledJson", "{\"sifu\":{\"nickName\":\"老王\","
                + "\"serverCityCode\":\"310100\",\"serverCityName\":\"上海市\",\"serverAreaCode\":\"310115\",\"serverAreaName\":\"浦东新区\"},"
                + "\"sifuServiceType\":[{\"productTypeId\":10000,\"serviceTypeId\":2}],"
                + "\"sifuServiceArea\":[{\"cityCode\":\"310100\",\"cityName\":\"上海市\",\"areaCode\":\"310115\",\"areaName\":\"浦东新区\"}]}");
        return m;
    }

    /** A finished order of the master, with one service photo, rated by its customer. */
    protected String ratedOrder(Store.Master m, int score, String tags) throws Exception {
        Map<String, String> p = new HashMap<String, String>();
        p.put("receiveType", "2");
        p.put("masterId", "" + m.masterId);
        String id = server.backOffice().placeOrder(p);
        post("/order/assignmentOrder", "masterId", "" + m.masterId, "orderId", id);
        server.backOffice().customerPay(id);
        post("/order/beginServer", "masterId", "" + m.masterId, "orderId", id);
        post("/order/serviceComplete", "masterId", "" + m.masterId, "orderId", id);
        addPhoto(id, Store.SAMPLE_PIC);
        server.backOffice().confirmOrder(id);
        server.backOffice().rateMaster(id, m.masterId, score, tags, "师傅很专业");
        return id;
    }

    /** One more service photo of the order (as the master would have sent with it). */
    protected void addPhoto(String orderId, String path) {
        Store.Photo photo = new Store.Photo();
        photo.id = server.store().nextId();
        photo.imgL = photo.imgS = path;
        photo.time = new Date();
        server.store().order(orderId).photos.add(photo);
    }

    /** Pulls the pull-to-refresh view down past its header and lets go. */
    protected static void pullDown(View v) {
        int[] ys = {0, 40, 60, 1000};
        for (int i = 0; i < ys.length; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, ys[i], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 1000, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity on its first tab, once the home page has loaded. */
    protected static MainActivity openHome() {
        MainActivity main = launch(MainActivity.class);
        waitUntil(() -> home(main) != null && home(main).getView() != null && !text(main, com.alrenix.leshifu.R.id.tv_nick_name).isEmpty());
        return main;
    }

    protected static HomeFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof HomeFragment) return (HomeFragment) f;
        return null;
    }

    protected static View view(MainActivity main, int id) {
        return home(main).getView().findViewById(id);
    }

    protected static String text(MainActivity main, int id) {
        return ((TextView) view(main, id)).getText().toString();
    }

    protected static void tap(MainActivity main, int id) {
        assertTrue(view(main, id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the entry on the home page and launches the screen it starts for a result. */
    protected static <T extends Activity> T edit(MainActivity main, int entry, Class<T> cls) {
        tap(main, entry);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertTrue(started.intent.getComponent().getClassName().equals(cls.getName()));
        nextIntent();
        T screen = launch(cls, started.intent);
        lastStarted = started;
        return screen;
    }

    private static ShadowActivity.IntentForResult lastStarted;

    /** The shown row (or cell) of the list or grid holding a text view with that text. */
    protected static View row(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (holds(list.getChildAt(i), text)) return list.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    private static boolean holds(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (holds(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The first view of that class under root, depth first (null when none). */
    protected static <V extends View> V find(View root, Class<V> cls) {
        if (cls.isInstance(root)) return cls.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), cls);
                if (v != null) return v;
            }
        return null;
    }

    /** Waits for the screen to finish and hands its result to the home page. */
    protected static void back(MainActivity main, Activity screen) {
        waitUntil(screen::isFinishing);
        shadowOf(main).receiveResult(lastStarted.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
