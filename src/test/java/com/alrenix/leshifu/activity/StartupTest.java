/*
 * Drives the app's first screens against the test backend, from the launcher through the guide,
 * login, registration, agreement and password recovery. Helpers set the first-run flag in shared
 * preferences and register masters by posting to the same endpoints the app uses. Each test starts
 * from the launcher or a given screen and checks the toast, the next started screen and what is
 * stored in preferences or in the server's store.
 */
package com.alrenix.leshifu.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.auth.CertificationActivity;
import com.alrenix.leshifu.activity.auth.RuZhuActivity;
import com.alrenix.leshifu.fragment.QiangDanFragmentTest;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.util.SPUtils;
import com.loopj.android.http.AsyncHttpClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher, guide, login, registration, agreement and password recovery. */
public class StartupTest extends LsfTestCase {

    /**
     * Clearing the first-run flag makes the launcher skip the guide.
     */
    private void seen() {
        SPUtils.setBoolean(RuntimeEnvironment.getApplication(), "key_isfirst", false);
    }

    /** Registers a master the way the app does (SMS code, then register) and returns its record. */
    private Store.Master registered(String phone, String pass) throws Exception {
        // The SMS code must be requested first, because registering sends the code the store then
        // holds for the phone; the password goes as its MD5 string, as the app sends it.
        post("/captcha/sms/request", "phoneNumber", phone, "userType", "2", "operatingType", "1");
        post("/sifu/register", "phoneNumber", phone, "password", com.alrenix.leshifu.util.TextUtils.getMD5Str(pass),
                "captcha", server.store().smsCode(phone), "registerType", "1");
        return server.store().byPhone(phone);
    }

    @Test
    public void firstRunShowsGuideWhoseLinkLeadsToLogin() throws Exception {
        launcher();
        GuideActvity guide = next(GuideActvity.class);
        WebView web = guide.getWebview();
        assertEquals("file:///android_asset/guide/index.html", shadowOf(web).getLastLoadedUrl());
        InputStream in = guide.getAssets().open("guide/index.html");
        // The whole asset is read as one token (the delimiter matches only the start of input),
        // and the first href containing startMain is taken as the guide's exit link.
        Matcher link = Pattern.compile("href=\"([^\"]*startMain[^\"]*)\"").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        assertTrue(link.find());

        // The link is handed to the WebViewClient as if the page had followed it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));

        assertFalse(SPUtils.getBoolean(guide, "key_isfirst", true));
        assertTrue(guide.isFinishing());
        next(LoginActivity.class);
        // The login screen is the only screen started.
        assertNull(nextIntent());
    }

    /** Approved while the app was closed: the stored login shows the form; the new token goes on every request. */
    @Test
    public void loginOfApprovedMasterOpensMain() throws Exception {
        // The master logs in without approval and is approved while the app is closed, so the
        // stored login still describes an unapproved master.
        Store.Master m = loggedIn("13800000001", false);
        // The shared HTTP client is created before logging in, so the header check below shows the
        // login updates the existing client.
        HttpManager.getHttpAsynClient();
        server.backOffice().approveMaster(m.masterId);
        LoginActivity login = launcher();
        // The launcher shows the login form and starts nothing for the stored, unapproved login.
        assertNull(nextIntent());
        type(login, R.id.et_login_phone, "13800000001");
        type(login, R.id.et_login_password, "abc123");
        click(login, R.id.bt_login);

        waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        SifuModel stored = SPUtils.getObj(login, "sifoInfo", SifuModel.class);
        assertEquals(m.masterId, (Long) stored.getMasterId());
        assertFalse(stored.getToken().isEmpty());
        // The client's private header map is read by reflection to confirm the new token is sent
        // as the backend's token header.
        Field headers = AsyncHttpClient.class.getDeclaredField("clientHeaderMap");
        headers.setAccessible(true);
        assertEquals(stored.getToken(), ((Map<?, ?>) headers.get(HttpManager.getHttpAsynClient())).get(BackendServer.TOKEN_HEADER));

        // With the approved login now stored, the launcher goes straight to the main screen and
        // its order-grabbing tab.
        launcher();
        View tab = QiangDanFragmentTest.grabTab(next(MainActivity.class));
        assertNotNull(tab.findViewById(R.id.listview_qdan));
    }

    @Test
    public void wrongPasswordIsRefusedWithServerMessage() throws Exception {
        seen();
        registered("13800000002", "abc123");
        LoginActivity login = launcher();
        type(login, R.id.et_login_phone, "13800000002");
        type(login, R.id.et_login_password, "xyz789");
        click(login, R.id.bt_login);

        waitToast("登录失败:密码错误");
        assertFalse(login.isFinishing());
        // After the refusal nothing is stored as the login.
        assertNull(SPUtils.getObj(login, "sifoInfo", SifuModel.class));
    }

    @Test
    public void loginFormIsCheckedBeforeAnyRequest() {
        seen();
        LoginActivity login = launcher();
        type(login, R.id.et_login_password, "abc123");
        click(login, R.id.bt_login);
        assertEquals("账号不能为空", toast());
        type(login, R.id.et_login_phone, "13800000008");
        // Five characters fail the six-character minimum.
        type(login, R.id.et_login_password, "a1b2c");
        click(login, R.id.bt_login);
        assertEquals("密码不能小于6位", toast());
        // "a#b" is also too short, yet it draws the character message, so the character check runs
        // before the length check.
        type(login, R.id.et_login_password, "a#b");
        click(login, R.id.bt_login);
        assertEquals("密码只能输入数字或字母", toast());
        // No master exists in the store, so none of the refused attempts registered anyone.
        assertTrue(server.store().masters.isEmpty());
    }

    @Test
    public void registerWithSmsCodeAndInviteCodeGoesToSettleIn() throws Exception {
        seen();
        Store.Master host = registered("13800000003", "abc123");
        LoginActivity login = launcher();
        click(login, R.id.tv_login_register);
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.et_register_phone, "13900000004");
        click(register, R.id.tv_register_getcode);
        waitToast("验证码发送成功");
        type(register, R.id.et_register_password, "pass1234");
        type(register, R.id.et_register_number, server.store().smsCode("13900000004"));
        // The invite code is the host's qrcodeCreate value, which makes the host the new master's
        // referrer.
        type(register, R.id.edit_invite_code, server.store().master(host.masterId).qrcodeCreate);
        click(register, R.id.bt_register_register);

        waitUntil(register::isFinishing);
        assertEquals("注册成功", toast());
        next(RuZhuActivity.class);
        Store.Master m = server.store().byPhone("13900000004");
        assertNotNull(m);
        assertEquals(host.masterId, m.referrerId);
        assertEquals(m.masterId, (Long) SPUtils.getObj(register, "sifoInfo", SifuModel.class).getMasterId());
    }

    @Test
    public void agreementReadOnlyOrOnToCertification() {
        // With the isFinish extra set to true, the button reads as an acknowledgement and only
        // closes the screen; without the extra it goes on to certification.
        Intent readOnly = new Intent(RuntimeEnvironment.getApplication(), StudyActivity.class).putExtra("isFinish", true);
        StudyActivity study = launch(StudyActivity.class, readOnly);
        assertEquals("我知道了", ((TextView) study.findViewById(R.id.bt_study_next)).getText().toString());
        click(study, R.id.bt_study_next);
        assertTrue(study.isFinishing());
        assertNull(nextIntent());

        study = launch(StudyActivity.class);
        click(study, R.id.bt_study_next);
        assertEquals(CertificationActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        seen();
        registered("13800000005", "abc123");
        LoginActivity login = launcher();
        // The forget link switches the same login screen into recovery, with a code field and its
        // own code button.
        click(login, R.id.tv_login_forget);
        type(login, R.id.et_login_phone, "13800000005");
        click(login, R.id.tv_login_getcode);
        waitToast("验证码发送成功");
        type(login, R.id.et_login_code, server.store().smsCode("13800000005"));
        type(login, R.id.et_login_password, "new12345");
        click(login, R.id.bt_login);
        waitToast("密码已重置,请登录");

        type(login, R.id.et_login_password, "new12345");
        click(login, R.id.bt_login);
        waitUntil(login::isFinishing);
        // The master has registered but not settled in, so logging in leads to the settle-in
        // screen.
        assertEquals(RuZhuActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void unregisteredPhoneGetsNoRecoveryCode() {
        seen();
        LoginActivity login = launcher();
        click(login, R.id.tv_login_forget);
        type(login, R.id.et_login_phone, "13800000009");
        click(login, R.id.tv_login_getcode);
        waitToast("该手机号未注册");
        // No SMS code is stored for a phone that is not registered.
        assertNull(server.store().smsCode("13800000009"));
    }
}
