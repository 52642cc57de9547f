/*
 * Tests the settings screen. preferencesAndCache toggles each option and moves each slider,
 * checking the toasts, the stored preferences, the music volume and which views hide. It then
 * clears a file from the photo cache and opens the password screen. logOut walks from the launcher
 * to the main screen, the person tab, settings and the confirm dialog. It then checks the login
 * screen, the finished activities, push being disabled, the stopped service and which preferences
 * survive.
 */
package com.alrenix.leshifu.activity.grzx;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.ChangeLoginPassActivity;
import com.alrenix.leshifu.activity.LoginActivity;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.adapter.MyFragmentPagerAdapter;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.service.LsfService;
import com.alrenix.leshifu.util.SPUtils;
import com.baidu.android.pushservice.PushManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: preferences, clearing the cache, the password entry, logging out. */
public class SettingTest extends LsfTestCase {

    @Test
    public void preferencesAndCache() throws Exception {
        loggedIn("13800000080", true);
        final SettingActivity s = launch(SettingActivity.class);
        Context app = RuntimeEnvironment.getApplication();
        // The grab-order switch is checked through its parent row, since the whole row is hidden.
        assertEquals(View.GONE, ((View) s.findViewById(R.id.cb_qiangdan_state).getParent()).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.tv_file_size).getVisibility());
        // Each check here turns an option off, as the "已关闭" toasts and the stored false values
        // show.
        AccountTest.check(s, R.id.cb_msg);
        assertEquals("已关闭消息通知", toast());
        assertFalse(SPUtils.getBoolean(app, "key_notification", true));
        AccountTest.check(s, R.id.cb_sound);
        assertEquals("已关闭声音提醒", toast());
        assertFalse(SPUtils.getBoolean(app, "key_sound", true));
        assertEquals(View.GONE, s.findViewById(R.id.sb_sound).getVisibility());
        // Sound is turned back on so its slider is visible again and can be moved.
        AccountTest.check(s, R.id.cb_sound);
        ((SeekBar) s.findViewById(R.id.sb_sound)).setProgress(3);
        // Progress 3 is applied to the music stream volume, stored as key_sound_size and labelled
        // "小".
        assertEquals(3, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(3, SPUtils.getLong(app, "key_sound_size", 0));
        assertEquals("小", AccountTest.text(s, R.id.tv_sound_strengh));
        assertEquals("3秒", AccountTest.text(s, R.id.tv_vibration_strengh));
        ((SeekBar) s.findViewById(R.id.sb_vibration)).setProgress(4);
        // Vibration starts labelled "3秒"; progress 4 is stored as 4 and labelled "5秒".
        assertEquals("5秒", AccountTest.text(s, R.id.tv_vibration_strengh));
        assertEquals(4, SPUtils.getLong(app, "key_vibration_size", 0));
        AccountTest.check(s, R.id.cb_vibration);
        assertEquals("已关闭振动提醒", toast());
        assertEquals(View.GONE, s.findViewById(R.id.sb_vibration).getVisibility());

        File cached = new File(Constant.PHOTO_PATH, "a.jpg");
        // Creating the directories first keeps createNewFile from failing when the cache folder
        // does not exist yet.
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        click(s, R.id.ly_clean_aCache);
        waitToast("清理成功!");
        // Cleaning the cache must delete files under the photo path.
        assertFalse(cached.exists());
        click(s, R.id.rl_zhongshe_mima);
        assertEquals(ChangeLoginPassActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void logOut() throws Exception {
        loggedIn("13800000081", true);
        Context app = RuntimeEnvironment.getApplication();
        // key_sound is set to false before logging out so the end of the test can show it survives
        // the logout.
        SPUtils.setBoolean(app, "key_sound", false);
        launcher();
        MainActivity main = next(MainActivity.class);
        assertTrue(PushManager.isPushEnabled(app));
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_main_person);
        View tab = ((MyFragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter()).getItem(4).getView();
        // Drains the screens the other tabs started, so later intent checks see only what settings
        // opens.
        while (nextIntent() != null) {
            // screens the other tabs opened on their own
        }
        tab.findViewById(R.id.tv_setting).performClick();
        final SettingActivity s = next(SettingActivity.class);
        click(s, R.id.tv_backapp);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", AccountTest.dialogText());
        confirm.findViewById(R.id.bt_dialog_agree).performClick();
        waitUntil(() -> AccountTest.started());
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        // Logging out finishes both the main screen and settings, not only the top screen.
        assertTrue(main.isFinishing() && s.isFinishing());
        assertFalse(PushManager.isPushEnabled(app));
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(LsfService.class.getName(), stopped.getComponent().getClassName());
        SharedPreferences config = app.getSharedPreferences("config", Context.MODE_PRIVATE);
        // The saved login and the notification flag are removed.
        assertFalse(config.contains("sifoInfo"));
        assertFalse(config.contains("key_notification"));
        // With a default of true, reading false proves key_sound was kept.
        assertFalse(config.getBoolean("key_sound", true));
    }
}
