package com.alrenix.leshifu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alrenix.leshifu.activity.LoginActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.db.CacheDataDbHelper;
import com.alrenix.leshifu.constant.ConstantCache;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.util.TextUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh backend replacement on a free loopback port, with the app's
 * server settings pointed at it. Helpers drive screens as a user would and wait for the app's
 * asynchronous requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LsfTestCase {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0, 0);
        Constant.setApiUrl(server.getUrl());
        Constant.SOCKET_PORT = server.getSocketPort();
        // The app keeps one HTTP client for the process, with the token of its first use.
        Field client = HttpManager.class.getDeclaredField("httpAsynClient");
        client.setAccessible(true);
        client.set(null, null);
        ConstantCache.PHONENUMBER = null;
        // The cache helper is kept for the process; each test has a fresh application and files.
        Field cache = CacheDataDbHelper.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as replies of background requests arrive. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; last toast: " + toast(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The app as the launcher starts it. */
    protected static LoginActivity launcher() {
        return launch(LoginActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /** The next activity the app started, launched in turn; fails if it is not of the class. */
    protected static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(cls.getName()));
        return launch(cls, intent);
    }

    protected static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with the given text. */
    protected static void waitToast(final String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A master registered with the password "abc123" (approved by the back office when asked),
     * logged in as the app stores a login, past the first-run guide.
     */
    protected Store.Master loggedIn(String phone, boolean approved) throws Exception {
        post("/captcha/sms/request", "phoneNumber", phone, "userType", "2", "operatingType", "1");
        post("/sifu/register", "phoneNumber", phone, "password", TextUtils.getMD5Str("abc123"),
                "captcha", server.store().smsCode(phone), "registerType", "1");
        Store.Master m = server.store().byPhone(phone);
        if (approved) {
            server.backOffice().approveMaster(m.masterId);
        }
        JsonObject info = post("/sifu/login", "phoneNumber", phone, "password", TextUtils.getMD5Str("abc123"))
                .getAsJsonObject("resultText");
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.setString(app, "sifoInfo", info.get("sifu").toString());
        SPUtils.setBoolean(app, "key_isfirst", false);
        return m;
    }

    /** A form post to the backend replacement, as the platform's other side or a setup step. */
    protected JsonObject post(String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        return JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
    }
}
