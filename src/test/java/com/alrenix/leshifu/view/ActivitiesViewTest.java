/*
 * Adds a promotion marked for the home page, then opens the home screen three times. On the first
 * launch the pop-up appears, and its open button moves the pager to page 3 and hides it. On the
 * second launch it appears again, and its no-toast button stores the promotion's ID under
 * KEY_SIFU_ACTIVITIES. On the third launch it stays hidden.
 */
package com.alrenix.leshifu.view;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home-page promotion pop-up, opened, and not shown again once asked. */
public class ActivitiesViewTest extends LsfTestCase {

    @Test
    public void popUpOpensAndCanBeSilenced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        loggedIn("13800000091", true);
        Map<String, String> act = new HashMap<>();
        act.put("name", "开工红包");
        act.put("isHomePageShow", "1");
        long id = server.backOffice().addActivity(act);

        launcher();
        MainActivity main = next(MainActivity.class);
        View pop = main.findViewById(R.id.view_main_activities);
        waitUntil(() -> pop.getVisibility() == View.VISIBLE);
        click(main, R.id.img_open_coupon);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        waitUntil(() -> pop.getVisibility() == View.GONE);

        // Opening the promotion did not silence it, so a new launch shows the pop-up again.
        MainActivity again = launch(MainActivity.class);
        View pop2 = again.findViewById(R.id.view_main_activities);
        waitUntil(() -> pop2.getVisibility() == View.VISIBLE);
        click(again, R.id.img_no_toast);
        assertEquals(id, SPUtils.getLong(app, "KEY_SIFU_ACTIVITIES", 0));

        MainActivity third = launch(MainActivity.class);
        // A fixed wait of twenty rounds, each 50 ms of real time and 100 ms of looper time.
        // Checking for GONE at once could pass before the home page has loaded its promotions.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.GONE, third.findViewById(R.id.view_main_activities).getVisibility());
    }
}
