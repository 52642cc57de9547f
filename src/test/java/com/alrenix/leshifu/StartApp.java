/*
 * Follows the app from its launcher screen through each activity it starts. start() builds an
 * activity under Robolectric, prints its view tree, then asks the shadow application for the next
 * started intent and builds that activity in turn, stopping when no intent is queued. print()
 * walks the tree depth first and outputs visible text and, for web views, the loaded page.
 */
package com.alrenix.leshifu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alrenix.leshifu.activity.LoginActivity;
import com.alrenix.leshifu.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Scanner;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would: the backend replacement on this machine (lsf.port, default
 * 8866), then the manifest's launcher under Robolectric, following each screen it opens, and
 * prints the texts each screen shows. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // One argument: the port comes from the lsf.port system property, with 8866 when it is
        // unset.
        BackendServer server = BackendServer.start(Integer.getInteger("lsf.port", 8866));
        Constant.setApiUrl(server.getUrl());
        try {
            Activity activity = Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_MAIN)
                    .setClass(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
            while (true) {
                System.out.println("== " + activity.getClass().getSimpleName());
                print(activity.getWindow().getDecorView());
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) {
                    break;
                }
                // The component's class name is resolved by reflection, and asSubclass throws if
                // that class is not an Activity.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            // The server is stopped even when building or printing a screen throws.
            server.stop();
        }
    }

    private static void print(View view) throws Exception {
        // A hidden or gone view is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            System.out.println("[page " + url + "]");
            if (url != null && url.startsWith("file:///android_asset/")) {
                String html = new Scanner(view.getContext().getAssets().open(url.substring(22)), "UTF-8").useDelimiter("\\A").next();
                // Style and title elements are dropped with their contents and every other tag
                // becomes a space; the whitespace around each line break then collapses into a
                // single newline.
                System.out.println(html.replaceAll("(?s)<(style|title).*?</\\1>|<[^>]+>", " ").replaceAll("\\s*\n\\s*", "\n").trim());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
