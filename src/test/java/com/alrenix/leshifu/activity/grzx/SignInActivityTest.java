/*
 * Tests the daily sign-in by button and by shake, the month header, the sign-in ranking and the
 * one-per-day rule on screen and on the server. The first test signs in by tap and then signs in
 * three more masters, so the ranking has four entries of one day each. The second registers an
 * accelerometer, signs in by shake, and reopens the screen to check that a second shake and a
 * second server request are refused. shake feeds the sensor readings, and dialogText reads the
 * message of the dialog currently shown.
 */
package com.alrenix.leshifu.activity.grzx;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.util.TextUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.SensorEventBuilder;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily sign-in by tap or shake, the month calendar and the sign-in ranking. */
public class SignInActivityTest extends LsfTestCase {

    @Test
    public void signInByTapThenRanking() throws Exception {
        Store.Master m = loggedIn("13800000081", true);
        MainActivity main = launch(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_main_person);
        click(main, R.id.tv_signin);
        SignInActivity sign = next(SignInActivity.class);
        // Before any sign-in the streak reads 0 days.
        waitUntil(() -> text(sign, R.id.tv_continuous_days).equals("已经连续签到了0天拉^^"));
        assertEquals("签到", text(sign, R.id.tv_base_title));
        // The month header uses the "yyyy年MM月" format.
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), text(sign, R.id.tv_today));

        click(sign, R.id.bt_sign_in);
        waitUntil(() -> text(sign, R.id.tv_continuous_days).equals("已经连续签到了1天拉^^"));
        assertEquals("签到成功啦!!!", dialogText());
        assertEquals(View.GONE, sign.findViewById(R.id.bt_sign_in).getVisibility());
        // The store records today through Store.day and credits SIGN_IN_POINTS.
        assertTrue(m.attendanceDays.contains(Store.day(new Date())));
        assertEquals(Store.SIGN_IN_POINTS, (long) m.creditUsable);

        // Each extra master is registered, approved and signed in, giving four masters with one
        // day each.
        for (String phone : new String[]{"13800000092", "13800000093", "13800000094"}) {
            post("/captcha/sms/request", "phoneNumber", phone, "userType", "2", "operatingType", "1");
            post("/sifu/register", "phoneNumber", phone, "password", TextUtils.getMD5Str("abc123"),
                    "captcha", server.store().smsCode(phone), "registerType", "1");
            server.backOffice().approveMaster(server.store().byPhone(phone).masterId);
            post("/sifu/sifuAtendance", "masterId", "" + server.store().byPhone(phone).masterId);
        }
        click(sign, R.id.iv_serch_ranking);
        SignInBillboradActivity rank = next(SignInBillboradActivity.class);
        // m ranks first with 1 day, and the third slot also shows 1 day.
        waitUntil(() -> text(rank, R.id.is_ranking).equals("当前排名：1"));
        assertEquals("1天", text(rank, R.id.tv_income_money));
        assertEquals("1天", text(rank, R.id.third_money));
        ListView rows = (ListView) rank.findViewById(R.id.lv_ranking);
        assertEquals(1, rows.getAdapter().getCount());
        // The list holds only the entry after the top three, numbered 4.
        assertEquals("4", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void shakeSignsInOnceADay() throws Exception {
        Store.Master m = loggedIn("13800000082", true);
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE));
        // An accelerometer is registered before the launch, so one exists when the activity
        // starts.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        SignInActivity sign = launch(SignInActivity.class);
        waitUntil(() -> text(sign, R.id.tv_continuous_days).length() > 0);
        shake(sensors);
        // The shake sign-in completes asynchronously, so the test polls the stored points.
        waitUntil(() -> m.creditUsable == (long) Store.SIGN_IN_POINTS);
        waitUntil(() -> "签到成功啦!!!".equals(dialogText()));

        // Opened again the same day: the button is hidden and a shake only says so.
        SignInActivity again = launch(SignInActivity.class);
        waitUntil(() -> text(again, R.id.tv_continuous_days).equals("已经连续签到了1天拉^^"));
        assertEquals(View.GONE, again.findViewById(R.id.bt_sign_in).getVisibility());
        shake(sensors);
        assertEquals("今天您已经签到过了", dialogText());
        // The server refuses a second sign-in as well.
        assertEquals("今天已经签到过了", post("/sifu/sifuAtendance", "masterId", "" + m.masterId).get("resultText").getAsString());
        // The refused attempts leave the points at one sign-in's worth.
        assertEquals(Store.SIGN_IN_POINTS, (long) m.creditUsable);

        // The month arrows page through months.
        click(again, R.id.iv_left);
        Calendar c = Calendar.getInstance();
        // One tap on the left arrow must show the previous month.
        c.add(Calendar.MONTH, -1);
        waitUntil(() -> text(again, R.id.tv_today).equals(new SimpleDateFormat("yyyy年MM月").format(c.getTime())));
    }

    private static void shake(ShadowSensorManager sensors) throws InterruptedException {
        // The x reading goes 0, 40, 0 while z holds gravity, a single sharp jolt.
        for (float x : new float[]{0, 40, 0}) {
            // Advancing both the looper clock and the real clock by 100 ms before each reading
            // keeps the readings spaced, whichever clock the screen measures.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[]{x, 0, 9.8f}).build());
        }
        // Runs the work the readings queued, such as showing the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        String text = null;
        // Checks every shown dialog and keeps the last one still showing that has a tv_msg view;
        // returns null when there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_msg) != null) {
                text = ((TextView) d.findViewById(R.id.tv_msg)).getText().toString();
            }
        }
        return text;
    }
}
