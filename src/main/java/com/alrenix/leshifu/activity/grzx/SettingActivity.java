/*
 * Settings screen with switches for notifications, sound and vibration, the music-stream volume, a
 * vibration length, cache cleanup, password change and logout. Each switch writes its state to
 * SPUtils under a key_ name and shows or hides its seek bar and label. The sound bar sets the
 * system music volume directly, while the vibration bar stores a length of 1 to 10 seconds. Logout
 * goes through a confirm dialog: onOk starts a background thread that stops push and the
 * LsfService actions, deletes files under Constant.PATH and removes login data from the config
 * preferences, then posts to mHandler on the main thread to open LoginActivity. Cache cleanup
 * deletes the same directory in an AsyncTask.
 */
package com.alrenix.leshifu.activity.grzx;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.ChangeLoginPassActivity;
import com.alrenix.leshifu.activity.LoginActivity;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.dialog.LsfDialog;
import com.alrenix.leshifu.interactor.DialogListener;
import com.alrenix.leshifu.manager.ActivityManager;
import com.alrenix.leshifu.manager.ProgressDialogManager;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.service.LsfService;
import com.alrenix.leshifu.util.FileUtil;
import com.alrenix.leshifu.util.SPUtils;

import java.io.File;

public class SettingActivity extends BaseActivity implements DialogListener {
    private SeekBar mSeekBar_sound, sb_vibration;
    private TextView tv_sound_strengh, tv_vibration_strengh;

    /**
     * Obtained in initData; the sound bar listener uses it, so initData must finish before the
     * user can move the bar.
     */
    private AudioManager am = null;
    /**
     * Highest music-stream volume on this device; both the sound bar range and the thresholds in
     * getSoundDescribe depend on it.
     */
    private int max_sound = 0;

    /**
     * Confirm dialog for logout; this activity is its listener, so its buttons call onOk and
     * onCancle.
     */
    private Dialog backDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        initData();
    }

    private void initView() {
        initToolBar(getResources().getString(R.string.title_SettingActivity));

        tv_sound_strengh = (TextView) findViewById(R.id.tv_sound_strengh);

        // 初始化推送信息
        CheckBox cbMsg = (CheckBox) findViewById(R.id.cb_msg);
        boolean notification = SPUtils.getBoolean(getContext(), "key_notification", true);
        // Each check box gets its stored state before its listener is attached, so restoring the
        // state neither shows a toast nor writes preferences.
        cbMsg.setChecked(notification);
        CheckBox cbVoice = (CheckBox) findViewById(R.id.cb_sound);
        boolean sound = SPUtils.getBoolean(getContext(), "key_sound", true);
        cbVoice.setChecked(sound);
        cbMsg.setOnCheckedChangeListener(mOnCheckedChangeListener);
        cbVoice.setOnCheckedChangeListener(soundCheckedChangeListener);
        mSeekBar_sound = (SeekBar) findViewById(R.id.sb_sound);// 拖动条
        // Runs after mSeekBar_sound and tv_sound_strengh are found, since it toggles both; it also
        // writes the stored sound flag back unchanged.
        setSound(sound);
        findViewById(R.id.tv_backapp).setOnClickListener(mOnClickListener);
        findViewById(R.id.ly_clean_aCache).setOnClickListener(mOnClickListener);
        findViewById(R.id.rl_zhongshe_mima).setOnClickListener(mOnClickListener);

        backDialog = LsfDialog.getDialog(getContext(), getResources().getString(R.string.setting_isback_login), this);

        CheckBox cb_vibration = (CheckBox) findViewById(R.id.cb_vibration);// 复选框
        boolean vibration = SPUtils.getBoolean(getContext(), "key_vibration", true);
        cb_vibration.setChecked(vibration);
        cb_vibration.setOnCheckedChangeListener(viCheckedChangeListener);
        sb_vibration = (SeekBar) findViewById(R.id.sb_vibration);// 拖动条
        tv_vibration_strengh = (TextView) findViewById(R.id.tv_vibration_strengh);
        // Same show-or-hide rule as setVibiation, applied here without writing preferences.
        if (vibration) {
            sb_vibration.setVisibility(View.VISIBLE);
            tv_vibration_strengh.setVisibility(View.VISIBLE);
        } else {
            sb_vibration.setVisibility(View.GONE);
            tv_vibration_strengh.setVisibility(View.GONE);
        }
    }

    private void initData() {
        am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // With a maximum of 15, for example, the bar runs from 0 to 15, one step per system volume
        // step.
        max_sound = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取系统最大音量
        mSeekBar_sound.setMax(max_sound);
        // Max is set before progress, and the listener is attached only afterwards, so loading the
        // current volume does not call setStreamVolume.
        mSeekBar_sound.setProgress(am.getStreamVolume(AudioManager.STREAM_MUSIC)); // 获取当前值

        tv_sound_strengh.setText(getSoundDescribe(mSeekBar_sound.getProgress()));
        mSeekBar_sound.setOnSeekBarChangeListener(mOnSeekBarChangeListener);// 设置拖动监听
        // Progress 0 to 9 maps to 1 to 10 seconds in the label; SeekBar clamps any stored value
        // outside this range.
        sb_vibration.setMax(9);// 设置拖动最大
        // The listener is attached before setProgress, so loading the stored value also runs
        // onProgressChanged, which writes the same value back.
        sb_vibration.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        // With the default of 2 the label reads 3秒.
        long vibration_size = SPUtils.getLong(getContext(), "key_vibration_size", 2);
        sb_vibration.setProgress((int) vibration_size);
        tv_vibration_strengh.setText((sb_vibration.getProgress() + 1) + "秒");
    }

    /**
     * Saves the sound switch and hides the volume bar and its label while sound is off.
     */
    private void setSound(boolean sound) {
        SPUtils.setBoolean(getContext(), "key_sound", sound);
        if (!sound) {
            mSeekBar_sound.setVisibility(View.GONE);
            tv_sound_strengh.setVisibility(View.GONE);
        } else {
            mSeekBar_sound.setVisibility(View.VISIBLE);
            tv_sound_strengh.setVisibility(View.VISIBLE);
        }
    }

    private void setVibiation(boolean is) {
        SPUtils.setBoolean(getContext(), "key_vibration", is);
        if (!is) {
            sb_vibration.setVisibility(View.GONE);
            tv_vibration_strengh.setVisibility(View.GONE);
        } else {
            sb_vibration.setVisibility(View.VISIBLE);
            tv_vibration_strengh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_backapp://返回登录
                    backDialog.show();
                    break;
                case R.id.ly_clean_aCache:
                    // doInBackground ignores the string argument.
                    new DelectFileAsyn().execute("");
                    break;
                case R.id.rl_zhongshe_mima://修改密码
                    startActivity(new Intent(getContext(), ChangeLoginPassActivity.class));
                    break;
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SPUtils.setBoolean(getContext(), "key_notification", isChecked);
            if (!isChecked) {
                ToastManager.show(getContext(), getResources().getString(R.string.setting_close_nocation));
            } else {
                ToastManager.show(getContext(), getResources().getString(R.string.setting_open_nocation));
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener soundCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setSound(isChecked);
            if (!isChecked) {
                ToastManager.show(getContext(), getResources().getString(R.string.setting_close_sound));
            } else {
                ToastManager.show(getContext(), getResources().getString(R.string.setting_open_sound));
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener viCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setVibiation(isChecked);
            if (!isChecked) {
                ToastManager.show(getContext(), getResources().getString(R.string.setting_close_vi));
            } else {
                ToastManager.show(getContext(), getResources().getString(R.string.setting_open_vi));
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.getId() == R.id.sb_sound) {
                // Updates the label, stores the level and applies it to the music stream at once;
                // FLAG_PLAY_SOUND has the system play a feedback tone at the new level.
                tv_sound_strengh.setText(getSoundDescribe(mSeekBar_sound.getProgress()));
                SPUtils.setLong(getContext(), "key_sound_size", progress);
                am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);
            } else if (seekBar.getId() == R.id.sb_vibration) {
                SPUtils.setLong(getContext(), "key_vibration_size", progress);
                // The bar value is stored; the seconds shown are that value plus one.
                tv_vibration_strengh.setText((progress + 1) + "秒");
            }
        }
    };

    /**
     * Constructed on the main thread, so the progress dialog appears before start, and run does
     * the slow work off the main thread.
     */
    private class backLogin extends Thread {
        public backLogin() {
            ProgressDialogManager.getInstance(getContext()).show("正在退出");
        }

        @Override
        public void run() {
            super.run();
            PushManager.stopWork(getApplicationContext());
            // 停止推送和定位服务
            stopService(new Intent(getContext(), LsfService.class).setAction(Constant.SERVICE_ACTION_LOCTION));
            stopService(new Intent(getContext(), LsfService.class).setAction(Constant.SERVICE_ACTION_PUSH_ORDER));
            // This is the same directory that cache cleanup empties.
            FileUtil.deleteAllFiles(new File(Constant.PATH));
            SharedPreferences shared = getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            // Only the listed keys are removed; settings such as key_sound and key_vibration
            // survive logout.
            editor.remove("sifoInfo");// 师傅讯息
            editor.remove("courierCar");
            editor.remove("courierEle");
            editor.remove("baidu_push_user_id");
            editor.remove("baidu_push_channel_id");
            editor.remove("key_notification");// 推送开关
            // apply writes to disk asynchronously, but the in-memory preferences already reflect
            // the removals by the time the handler runs.
            editor.apply();

            // The empty message only signals that cleanup is done; the UI work has to happen in
            // mHandler, not on this thread.
            mHandler.sendMessage(mHandler.obtainMessage());
        }
    }

    /**
     * Created while the activity is built on the main thread, so it handles its messages there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Dismisses the dialog shown by the backLogin constructor once the background cleanup
            // has finished.
            ProgressDialogManager.getInstance(getContext()).dismiss();
            ActivityManager.getInstance().popOtherActivity(LoginActivity.class);
            IntentActivity(LoginActivity.class);
        }
    };

    private class DelectFileAsyn extends AsyncTask<String, String, String> {
        /**
         * The dialog is shown here on the calling thread, and onPostExecute dismisses it on the
         * main thread after the deletion.
         */
        public DelectFileAsyn() {
            ProgressDialogManager.getInstance(getContext()).show("清理中");
        }

        @Override
        protected String doInBackground(String... params) {
            FileUtil.deleteAllFiles(new File(Constant.PATH));
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String filePath) {
            super.onPostExecute(filePath);
            ProgressDialogManager.getInstance(getContext()).dismiss();
            ToastManager.show(getContext(), "清理成功!");
        }
    }

    @Override
    public void onOk() {
        // The confirm dialog closes before the thread starts, so only the progress dialog is
        // visible during logout.
        backDialog.dismiss();
        new backLogin().start();
    }

    @Override
    public void onCancle() {
        backDialog.dismiss();
    }

    /**
     * 根据当前的声音得到描述
     *
     * @param currentSound .
     * @return .
     */
    private String getSoundDescribe(int currentSound) {
        // Worked example with max_sound 15: max_sound / 2 is 7, so 0 gives 静音, 1 to 6 give 小, 7
        // gives 中 and 8 to 15 give 大.
        String soundDescride = "";
        if (currentSound == 0) {
            soundDescride = "静音";
        } else if (currentSound < max_sound / 2) {
            soundDescride = "小";
        } else if (currentSound == max_sound / 2) {
            soundDescride = "中";
        } else if (currentSound > max_sound / 2) {
            soundDescride = "大";
        }
        return soundDescride;
    }
}
