/*
 * A settings screen with four controls: a checkbox that stores a notification preference, a row
 * that clears the cache folder, a row that opens the password change screen, and a confirmed
 * logout. The cache size is read from the folder at Constant.PATH when the screen opens, and again
 * after a clear, which runs on an AsyncTask. Logout runs on a worker thread that stops push and
 * both service actions, deletes the same folder and removes the saved account keys. It then posts
 * to mHandler, which goes back to the main thread to open the login screen.
 */
package com.alrenix.leshifu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.dialog.LsfDialog;
import com.alrenix.leshifu.interactor.DialogLinster;
import com.alrenix.leshifu.manager.ActivityManager;
import com.alrenix.leshifu.manager.ProgressDialogManager;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.service.LsfService;
import com.alrenix.leshifu.util.FileUtil;
import com.alrenix.leshifu.util.SPUtils;

import java.io.File;

public class SettingActivity extends BaseActivity {

    /**
     * Built once in initView and shown from the tv_backapp click. Its callbacks read this field,
     * which works because they only run after the assignment is done.
     */
    private Dialog backDialog;
    /**
     * Holds the formatted size of the Constant.PATH folder. It is written in initData and again
     * when a clear finishes.
     */
    private TextView tv_file_size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // initView must run first, because initData writes to tv_file_size, which initView looks
        // up.
        initView();

        initData();
    }

    private void initView() {

        initToolBar(getResources().getString(R.string.title_SettingActivity));
        CheckBox checkBox = (CheckBox) findViewById(R.id.cb_qiangdan_state);
        // Notifications default to on when key_notification has never been stored. Logout removes
        // the key, so the next account starts with notifications on again.
        boolean ischeck = SPUtils.getBoolean(getContext(), "key_notification", true);
        // The saved state is restored before the listener is attached below, so restoring it does
        // not rewrite the preference or show a toast.
        checkBox.setChecked(ischeck);
        tv_file_size = (TextView) findViewById(R.id.tv_file_size);

        checkBox.setOnCheckedChangeListener(mOnCheckedChangeListener);
        findViewById(R.id.tv_backapp).setOnClickListener(mOnClickListener);
        findViewById(R.id.ly_clean_aCache).setOnClickListener(mOnClickListener);
        findViewById(R.id.rl_zhongshe_mima).setOnClickListener(mOnClickListener);

        backDialog = LsfDialog.getDialog(getContext(),
                getResources().getString(R.string.setting_isback_login),
                new DialogLinster() {
                    @Override
                    public void onOk() {
                        backDialog.dismiss();
                        // backLogin shows the progress dialog in its constructor, on the main
                        // thread, before run executes on the new thread.
                        new backLogin().start();
                    }

                    @Override
                    public void onCancle() {
                        backDialog.dismiss();
                    }
                });

    }

    private void initData() {
        // The folder size is computed on the main thread while the screen is being created.
        tv_file_size.setText(FileUtil.getFormatSize(FileUtil.getFolderSize(new File(Constant.PATH))));

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_backapp:
                    backDialog.show();
                    break;

                case R.id.ly_clean_aCache:
                    // The string argument is ignored by doInBackground. Constructing the task
                    // shows the progress dialog first.
                    new DelectFileAsyn().execute("");
                    break;

                case R.id.rl_zhongshe_mima:
                    startActivity(new Intent(getContext(), ChangeLoginPassActivity.class));
                    break;
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Each toggle is stored at once. The toast then tells the user which state was chosen.
            SPUtils.setBoolean(getContext(), "key_notification", isChecked);
            if (!isChecked) {
                ToastManager.show(getContext(), getResources().getString(R.string.setting_close_nocation));
            } else {
                ToastManager.show(getContext(), getResources().getString(R.string.setting_open_nocation));
            }
        }
    };

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {

    }

    /**
     * Created during activity construction with the no-argument Handler constructor, so it is
     * bound to the main thread's Looper. Every message is handled the same way, and its contents
     * are ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            ProgressDialogManager.getInstance(getContext()).dismiss();
            // The login screen is started before popOtherActivity is called with LoginActivity.
            IntentActivity(LoginActivity.class);
            ActivityManager.getInstance().popOtherActivity(LoginActivity.class);
        };
    };

    /**
     * The logout work. The constructor runs on the caller's thread and run on the new one, so all
     * UI work is left to mHandler.
     */
    private class backLogin extends Thread{

        public backLogin(){
            ProgressDialogManager.getInstance(getContext()).show("正在退出");
        }

        @Override
        public void run() {
            super.run();
            // Push and the location and order services are stopped before local files and keys are
            // removed.
            PushManager.stopWork(getApplicationContext());
            stopService(new Intent(getContext(),LsfService.class).setAction(Constant.SERVICE_ACTION_LOCTION));
            stopService(new Intent(getContext(),LsfService.class).setAction(Constant.SERVICE_ACTION_PUSH_ORDER));
            FileUtil.deleteAllFiles(new File(Constant.PATH));
            // Clears the account, push and notification keys from the "config" file. commit writes
            // synchronously, which here happens on the worker thread.
            SharedPreferences sp = getContext().getSharedPreferences("config", MODE_PRIVATE);
            SharedPreferences.Editor se = sp.edit();
            se.remove("sifoInfo");
            se.remove("KEY_SIFU_HOME_INFO");
            se.remove("baidu_push_user_id");
            se.remove("baidu_push_channel_id");
            se.remove("key_notification");
            se.commit();
            // Hands control back to the main thread, because the dialog and activity calls in
            // handleMessage must run there.
            mHandler.sendMessage(mHandler.obtainMessage());
        }
    }

    /**
     * Clears the cache folder off the main thread. The progress dialog opens in the constructor
     * and closes in onPostExecute.
     */
    private class DelectFileAsyn extends AsyncTask<String, String, String> {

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
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The size is recomputed after deletion, so the label shows whatever remains in the
            // folder.
            tv_file_size.setText(FileUtil.getFormatSize(FileUtil.getFolderSize(new File(Constant.PATH))));

            ProgressDialogManager.getInstance(getContext()).dismiss();
        }
    }


}
