/*
 * Runs LsfService against the test server and checks when it sends positions. A position goes out
 * only after the morning alarm, only while the master's switch is on, and only when the latitude
 * changes. Fixes are driven by a system property and by advancing the main looper a minute at a
 * time. Alarms are fired through Robolectric's alarm shadow, and any service intents they cause
 * are fed into the one ServiceController kept in the service field.
 */
package com.alrenix.leshifu.service;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** While working, LsfService reports the position to the platform's location port. */
public class LocationTest extends LsfTestCase {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * This is read when JUnit builds the test instance, before noonHere changes the default, so
     * restoreZone puts back the zone that was in use.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private ServiceController<LsfService> service;
    private int startId;

    /** Working hours: the device's clock shows noon. */
    @Before
    public void noonHere() {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is 12 minus the current UTC hour. At 03:00 UTC it is "GMT+9" and at 20:00 UTC
        // it is "GMT-8", so the local hour is 12 either way.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - utcHour)));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
        // Clears the latitude that nextFix set, so it does not carry into the next test.
        System.clearProperty("lsf.location.lat");
    }

    /** The home screen with the service it starts, and the master switched to working. */
    private MainActivity working(Store.Master m) {
        MainActivity main = launch(MainActivity.class);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        main.findViewById(R.id.cb_qiangdan_state).performClick();
        waitToast("更新状态成功");
        service = Robolectric.buildService(LsfService.class, start).create();
        return main;
    }

    /** The next fix, a minute on, from this latitude; returns the last report the service kept. */
    private String nextFix(String lat) {
        System.setProperty("lsf.location.lat", lat);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        return SPUtils.getString(app, "key_loction", "");
    }

    /** Fires the service's morning (start) or evening alarm and runs the commands AppRecevier hands on. */
    private void fireAlarm(boolean start) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            // The default is !start, so an alarm without the extra never matches. For example,
            // when start is true, an alarm with no extra reads false and is skipped.
            if (shadowOf(a.operation).getSavedIntent().getBooleanExtra("LOCTION_STATE", !start) == start) {
                alarms.fireAlarm(a);
            }
        }
        runServiceCommands();
    }

    private void runServiceCommands() {
        shadowOf(Looper.getMainLooper()).idle();
        // Drains the queue of started-service intents, giving each one the next start ID. startId
        // lives in a field, so the IDs keep rising across calls.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            service.withIntent(i).startCommand(0, ++startId);
        }
    }

    @Test
    public void positionIsReportedWhileWorking() throws Exception {
        Store.Master m = loggedIn("13800000107", true);
        working(m);
        fireAlarm(true);
        waitUntil(() -> !server.store().locations.isEmpty());
        Store.Location l = server.store().locations.get(0);
        assertEquals(String.valueOf(m.masterId), l.id);
        assertEquals("中国北京市东城区东长安街", l.address);
        assertEquals(39.915, l.latitude, 1e-9);
    }

    @Test
    public void samePlaceOffDutyOrStoppedIsNotReported() throws Exception {
        Store.Master m = loggedIn("13800000108", true);
        MainActivity main = working(m);
        fireAlarm(true);
        waitUntil(() -> server.store().locations.size() == 1);
        // This is the same latitude as the first report, so no report is expected from it; only
        // the move to 39.92 raises the count to two.
        nextFix("39.915");
        nextFix("39.92");
        waitUntil(() -> server.store().locations.size() == 2);
        assertEquals(39.92, server.store().locations.get(1).latitude, 1e-9);
        // Off duty: fixes are no longer taken up.
        main.findViewById(R.id.cb_qiangdan_state).performClick();
        waitUntil(() -> SPUtils.getObj(app, "sifoInfo", SifuModel.class).getWorkStatus() == 0);
        // The report kept on the device still holds 39.92, so the off-duty fix was not taken up.
        assertTrue(nextFix("39.93").contains("39.92"));
        // The evening alarm stops locating.
        fireAlarm(false);
        main.findViewById(R.id.cb_qiangdan_state).performClick();
        waitUntil(() -> SPUtils.getObj(app, "sifoInfo", SifuModel.class).getWorkStatus() == 1);
        // Back on duty after the evening alarm, fixes are still ignored, and the server's count
        // stays at two.
        assertTrue(nextFix("39.94").contains("39.92"));
        assertEquals(2, server.store().locations.size());
    }
}
