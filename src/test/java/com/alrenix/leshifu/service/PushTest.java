/*
 * Each test logs a master in, opens the home screen and builds LsfService from the intent that
 * screen started. The test server's pushes are passed to PushManager.deliver. A back-office action
 * then sends a push, and runServiceCommands idles the main looper and hands every service intent
 * the receiver started to that one controller. The test then checks what the master sees: speech
 * and vibration, an alert dialog, or a notification and the screen its intent opens. Some tests
 * also change settings, or the reported process importance, to see how the alert changes.
 */
package com.alrenix.leshifu.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.activity.order.OrderDetailActivity;
import com.alrenix.leshifu.activity.push.PushDialogActivity;
import com.alrenix.leshifu.activity.push.PushJobWorkActivity;
import com.alrenix.leshifu.activity.roborder.QiangDanDetailActivity;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.alrenix.leshifu.util.SPUtils;
import com.baidu.android.pushservice.PushManager;
import com.baidu.tts.client.SpeechSynthesizer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes from the platform reach the app's receiver, then LsfService, which alerts the master. */
public class PushTest extends LsfTestCase {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<LsfService> service;
    private int startId;

    /** The home screen, with the service it starts running and the platform's pushes handed to the push stand-in. */
    private MainActivity home(Store.Master m) {
        server.setPushListener((userId, channelId, json) -> PushManager.deliver(app, json));
        MainActivity main = launch(MainActivity.class);
        service = Robolectric.buildService(LsfService.class, shadowOf(app).getNextStartedService()).create();
        // /sifu/updateSifuPushId sets the channel ID on the master, so waiting for it lets later
        // pushes find the device.
        waitUntil(() -> m.baiduChannelId != null);
        return main;
    }

    /** The master starts taking orders (the switch on the grab tab). */
    private void startWork(MainActivity main) {
        main.findViewById(R.id.cb_qiangdan_state).performClick();
        waitToast("更新状态成功");
    }

    /** Runs the service commands that the receiver asked for. */
    private void runServiceCommands() {
        shadowOf(Looper.getMainLooper()).idle();
        // Takes started-service intents until none are left, each with the next start ID, so a
        // push that starts the service more than once is run in full.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            service.withIntent(i).startCommand(0, ++startId);
        }
    }

    @Test
    public void newOrderIsSpokenAndShown() throws Exception {
        Store.Master m = loggedIn("13800000102", true);
        startWork(home(m));
        Map<String, String> order = new HashMap<String, String>();
        order.put("districtName", "徐汇区");
        server.backOffice().placeOrder(order);
        runServiceCommands();
        waitUntil(() -> SpeechSynthesizer.lastSpoken != null && SpeechSynthesizer.lastSpoken.contains("徐汇区"));
        assertEquals("您有一个徐汇区的 配送 安装订单 等待报价", SpeechSynthesizer.lastSpoken);
        // The sound and vibration settings are left unset here, and the new-order alert vibrates
        // for 3000 ms.
        assertEquals(3000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        PushDialogActivity dialog = next(PushDialogActivity.class);
        assertTrue(((TextView) dialog.findViewById(R.id.tv_area)).getText().toString().contains("徐汇区"));
        // The service keeps running, with its socket and location reporting.
        assertEquals(null, shadowOf(app).getNextStoppedService());
    }

    /** The one notification shown (each replaces the last), once it is there. */
    private Notification notification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(nm).size() > 0);
        return shadowOf(nm).getAllNotifications().get(0);
    }

    @Test
    public void orderStateChangeIsNotifiedAndOpens() throws Exception {
        Store.Master m = loggedIn("13800000103", true);
        Map<String, String> order = new HashMap<String, String>();
        order.put("masterId", String.valueOf(m.masterId));
        order.put("receiveType", "2");
        // The order is created for this master with receive type 2 and then assigned through
        // /order/assignmentOrder, so the later payment push concerns an order the master already
        // holds.
        String id = server.backOffice().placeOrder(order);
        post("/order/assignmentOrder", "masterId", String.valueOf(m.masterId), "orderId", id);
        home(m);
        server.backOffice().customerPay(id);
        runServiceCommands();
        Notification n = notification();
        assertEquals("客户已付款", n.extras.getString(Notification.EXTRA_TITLE));
        // Sending the content intent starts the activity it holds; next() then picks that activity
        // up, with the order passed as the "data" extra.
        n.contentIntent.send();
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        assertEquals(id, ((SifuOrderListVo) detail.getIntent().getSerializableExtra("data")).getOrderId());
    }

    @Test
    public void rewardIsNotifiedAndOpensHome() throws Exception {
        Store.Master m = loggedIn("13800000104", true);
        home(m);
        server.backOffice().reward(m.masterId, 20, "首单奖励");
        runServiceCommands();
        Notification n = notification();
        // The amount 20 comes back formatted as 20.0, so the text reads "20.0元" after the reward's
        // reason.
        assertEquals("您获得首单奖励20.0元", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void deviceIsRegisteredForPush() throws Exception {
        Store.Master m = loggedIn("13800000105", true);
        home(m);
        // The IDs that push registration saved on the device must equal the ones the server
        // recorded for this master.
        assertEquals(SPUtils.getString(app, "baidu_push_user_id", ""), m.baiduUserId);
        assertEquals(SPUtils.getString(app, "baidu_push_channel_id", ""), m.baiduChannelId);
    }

    @Test
    public void alertFollowsOrderTypeAppStateAndSettings() throws Exception {
        Store.Master m = loggedIn("13800000109", true);
        startWork(home(m));
        // In the background, with sound and vibration off: only a notification, opening the grab detail.
        SPUtils.setBoolean(app, "key_sound", false);
        SPUtils.setBoolean(app, "key_vibration", false);
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        // IMPORTANCE_BACKGROUND makes the app report itself as not in front, so the new order
        // gives only a notification. The same object is switched to foreground further down, after
        // it has been handed to the shadow.
        process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(process));
        // Cleared first, so the null check below reflects this order alone.
        SpeechSynthesizer.lastSpoken = null;
        server.backOffice().placeOrder(new HashMap<String, String>());
        runServiceCommands();
        // Here the notification's intent targets the grab detail screen instead of the alert
        // dialog.
        assertEquals(QiangDanDetailActivity.class.getName(), shadowOf(notification().contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(null, SpeechSynthesizer.lastSpoken);
        assertEquals(0, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // A jobwork order in the foreground: its own dialog.
        process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        Map<String, String> jobwork = new HashMap<String, String>();
        jobwork.put("orderType", "2");
        // orderType 2 selects the jobwork dialog, and peopleCount 3 shows as "指定需要3人".
        jobwork.put("peopleCount", "3");
        server.backOffice().placeOrder(jobwork);
        runServiceCommands();
        // Waits until some activity has been started before next() takes it.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        PushJobWorkActivity dialog = next(PushJobWorkActivity.class);
        assertEquals("指定需要3人", ((TextView) dialog.findViewById(R.id.tv_numof)).getText().toString());
    }

    @Test
    public void noAlertForTakenOrderOrWithNotificationsOff() throws Exception {
        Store.Master m = loggedIn("13800000110", true);
        startWork(home(m));
        // Cancelled before the alert looked it up: nothing is said or shown.
        SpeechSynthesizer.lastSpoken = null;
        String id = server.backOffice().placeOrder(new HashMap<String, String>());
        // The order is cancelled before runServiceCommands, so the service's lookup finds it taken
        // and logs "当前订单被抢了". The wait below uses that log line to know the lookup has happened.
        server.backOffice().cancelOrder(id, null);
        runServiceCommands();
        waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> "当前订单被抢了".equals(l.msg)));
        assertEquals(null, SpeechSynthesizer.lastSpoken);
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
        // With notifications off, a reward shows nothing.
        SPUtils.setBoolean(app, "key_notification", false);
        // The reward has an amount of 5 and a null reason. With key_notification off, it must
        // leave the notification count at zero.
        server.backOffice().reward(m.masterId, 5, null);
        runServiceCommands();
        // An extra idle lets any posted work run before the count is read, because a missing
        // notification gives nothing to wait for.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
