/*
 * Keeps a sticky background service that tracks a worker's position and turns push payloads into
 * order alerts. onCreate loads the stored worker profile into mUser, builds the LocationManager,
 * holds a partial wake lock for the service's life, registers AppRecevier for the "alarm" action,
 * and schedules daily alarms at 8:00 (start) and 20:00 (stop). Each location fix is checked
 * against the profile and the hour. When the serialized position differs from the last one stored,
 * it is sent over SocketClient. onStartCommand routes location-state intents to the
 * LocationManager and push intents through switchPush. From there come HTTP lookups, broadcasts,
 * notifications, voice, vibration or popup activities. onDestroy releases what onCreate acquired.
 */
package com.alrenix.leshifu.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.activity.order.JobworkOrderDetailActivity;
import com.alrenix.leshifu.activity.order.OrderDetailActivity;
import com.alrenix.leshifu.activity.push.PushDialogActivity;
import com.alrenix.leshifu.activity.push.PushJobWorkActivity;
import com.alrenix.leshifu.activity.roborder.JobworkOrderGetDetailActivity;
import com.alrenix.leshifu.activity.roborder.QiangDanDetailActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.dto.LocationEntity;
import com.alrenix.leshifu.dto.order.OrderDetailDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.http.SocketClient;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ActivityManager;
import com.alrenix.leshifu.manager.LocationManager;
import com.alrenix.leshifu.model.PushEntity;
import com.alrenix.leshifu.model.PushTypeEnum;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.receiver.AppRecevier;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.util.VoiceUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class LsfService extends Service implements SpeechSynthesizerListener {

    private final String TAG = LsfService.class.getSimpleName();
    private LocationManager locationManager;
    private SifuModel mUser;
    private LocationEntity mLocationDto;
    private PowerManager.WakeLock mWakeLock;
    private AppRecevier appRecevier;
    /**
     * Wall-clock time of the last fix handled during working hours, used only to log the interval
     * between fixes; it starts at 0, so the first logged interval is the whole epoch time in
     * seconds.
     */
    private long lasttime = 0;
    /**
     * One Gson with a fixed date pattern is used both to serialize the location for upload and
     * comparison and to parse every order response.
     */
    private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    /**
     * Every notification uses this same id, so each new one replaces the one already shown instead
     * of stacking.
     */
    private final int NOTIFICATION_ID = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public LsfService() {
       super();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        //获取用户信息
        mUser = SPUtils.getObj(getApplicationContext(), "sifoInfo", SifuModel.class);
        mLocationDto = new LocationEntity();
        // Must run before startAlarmRecevice, which may call locationManager.start() directly.
        initLoction();
        acquireWakeLock();
        appRecevier=new AppRecevier(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("alarm");
        this.registerReceiver(appRecevier,filter);
        // The 8:00 alarm carries LOCTION_STATE true and the 20:00 alarm false, giving a daily
        // on/off window for location.
        startAlarmRecevice(8,true);
        startAlarmRecevice(20,false);

    }

    private void initLoction() {
        // The callback body runs for every fix the LocationManager reports, at the interval given
        // by Constant.LOCATION_DELAY_LOCATE.
        locationManager = new LocationManager(this, Constant.LOCATION_DELAY_LOCATE) {
            @Override
            public void SuccessLocation(BDLocation location) {
                // A fix without an address string is treated as a failure; only its location type,
                // if any, is logged.
                if (location != null && !TextUtils.isEmpty(location.getAddrStr())) {
                    //重新获取用户信息
                    mUser = SPUtils.getObj(getApplicationContext(),
                            "sifoInfo", SifuModel.class);
                    if (mUser == null) {
                        return;
                    }
                        // Positions are reported only for accounts with status 3 whose work status
                        // is non-zero.
                        if (!TextUtils.isEmpty(String.valueOf(mUser.getMasterId())) && mUser.getAccountStatus() == 3
                                && mUser.getWorkStatus() != 0) {
                            // Uses the device's default time zone and includes hour 20, so fixes
                            // between 20:00 and 20:59 are still reported. The alarm times are
                            // computed in GMT+8.
                            if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 8 && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <= 20) {
                                // mLocationDto is one shared object that is overwritten on each
                                // fix rather than recreated.
                                mLocationDto.setId(String.valueOf(mUser
                                        .getMasterId()));
                                mLocationDto.setLatitude(location.getLatitude());
                                mLocationDto.setLongitude(location.getLongitude());
                                mLocationDto.setAddress(location.getAddrStr());
                                String s = gson.toJson(mLocationDto);
                                String str = SPUtils.getString(LsfService.this, "key_loction", "");
                                // The whole JSON is compared, so a change in id, latitude,
                                // longitude or address triggers an upload; an identical fix is
                                // only logged.
                                if (TextUtils.isEmpty(str) || !str.equals(s)) {
                                    LogUtils.e("定位成功:_时间间隔" + (System.currentTimeMillis() - lasttime) / 1000 + "秒" + "----上传到网络" + location.getAddrStr());
                                    onWorkerRequest(s);
                                } else {
                                    LogUtils.e("定位成功:_时间间隔" + (System.currentTimeMillis() - lasttime) / 1000 + "秒" + "----与上次地址一样，不用上传" + location.getAddrStr());
                                }
                                // Both the timestamp and the stored JSON are updated whether or
                                // not an upload happened, so the next comparison is always against
                                // the latest fix.
                                lasttime = System.currentTimeMillis();
                                SPUtils.setString(LsfService.this, "key_loction", s);
                            }
                        }

                } else {
                    LogUtils.e("没有定位到！！--定位错误码:" + (location != null ? location.getLocType() : ""));
                }
            }
        };
    }


    /**
     * Schedules one repeating daily broadcast to AppRecevier at the given hour, GMT+8, carrying
     * isStart as LOCTION_STATE.
     */
    private void startAlarmRecevice(int time, boolean isStart) {
        Intent intent = new Intent(this, AppRecevier.class);
        intent.putExtra("LOCTION_STATE",isStart);
        // One request code per hour, so each alarm keeps its own LOCTION_STATE.
        PendingIntent sp = PendingIntent.getBroadcast(this, time, intent, 0);

        // The alarm uses the elapsed-realtime clock, so the wall-clock gap to the target hour is
        // added to the current elapsed time below.
        long firstime = SystemClock.elapsedRealtime();
        long systemTime = System.currentTimeMillis();

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // The time zone is set after the instant, so the calendar fields, including mInt, are read
        // and set as GMT+8 hours.
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        int mInt=cal.get(Calendar.HOUR_OF_DAY);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY,time);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // Example: at 10:00 GMT+8, time 20 gives today 20:00, ten hours ahead. With time 8 it
        // gives today 8:00, which is already past.
        long selectTime = cal.getTimeInMillis();
        // If the target hour has already passed today, the first trigger moves to tomorrow. If the
        // service starts from 8:00 up to before 20:00, location starts at once instead of
        // waiting for the next morning alarm.
        if (systemTime > selectTime) {
            LogUtils.i("设置的时间小于当前时间"+mInt);
            cal.add(Calendar.DAY_OF_MONTH, 1);
            selectTime = cal.getTimeInMillis();
            // Example: a start at 10:00 moves the 8:00 alarm to tomorrow and starts location now.
            // At 21:30 both alarms move to tomorrow, and mInt 21 is outside 8..19, so nothing
            // starts.
            if (mInt>=8&& mInt<20) {
                LogUtils.i( "时间超过八点.开启定位" );
                locationManager.start();
            }
        }
        // Example: a target ten hours away adds 36,000,000 ms to the current elapsed time.
        firstime += selectTime - systemTime;

        AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // After the first trigger the alarm repeats daily.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime,
                AlarmManager.INTERVAL_DAY,sp);

        LogUtils.i("设置闹钟时间:"+time);
    }


    /**
     * 根据推送类型处理推送
     *
     * @param data
     */
    private void switchPush(final PushEntity data) {
        // The push type string selects one of three paths: an order-grab lookup, an order-detail
        // lookup, or a plain notification opening MainActivity.
        String type = data.getType();


        if (type.equals(PushTypeEnum.order_distribute.strValue())) {
            // The master id is turned into a string by concatenation; on success, the raw response
            // goes to SussessOrderDistribute together with the original push.
            HttpManager.GetOrderById(mUser.getMasterId() + "", data
                    .getOrderId(), new AsynHttpListener() {

                @Override
                public void onSuccessState(String state) {
                    LogUtils.i("获取抢单信息成功" + state);
                    SussessOrderDistribute(data, state);
                }

                @Override
                public void OnErrorFailure(String state) {
                    // On failure only a log line is written; no notification or popup follows.
                    LogUtils.i("获取抢单信息失败:" + state);
                }
            });


        } else if (type.equals(PushTypeEnum.receiving_order
                .strValue())
                || type.equals(PushTypeEnum.waiting_service
                .strValue())
                || type.equals(PushTypeEnum.complete_service
                .strValue())
                || type.equals(PushTypeEnum.cancel_order
                .strValue())
                || type.equals(PushTypeEnum.state_order
                .strValue())) {
            //订单状态调用接口获取订单详细信息
            getOrderDetails(data);

        } else if (type.equals(PushTypeEnum.first_order_rewards.strValue())//首次下单获得奖励
                || type.equals(PushTypeEnum.invite_friends_rewards.strValue())//邀请好友获得奖励
                || type.equals(PushTypeEnum.attendance_rewards.strValue())//考勤打卡奖励
                || type.equals(PushTypeEnum.register_rewards.strValue())) {//新用户注册奖励
            // Reward pushes and every unmatched type end in the same call; the branches are kept
            // separate but behave identically.
            intentCenter(data);
        } else {
            intentCenter(data);

        }
    }

    /**
     * 通过接口获取订单详细信息
     *
     * @param data
     */
    private void getOrderDetails(final PushEntity data) {
        HttpManager.getOrderDetial(String.valueOf(mUser.getMasterId()), data.getOrderId(), new
                AsynHttpListener() {
                    @Override
                    public void onSuccessState(String state) {
                        LogUtils.e("订单详细信息获取成功:");
                        // The response is parsed as an OrderDetailDto and only its resultText
                        // order is passed on; a failed request only logs, so no broadcast or
                        // notification is sent.
                        SifuOrderListVo order = gson.fromJson(state,
                                OrderDetailDto.class).getResultText();
                        intentOrder(order, data);
                    }

                    @Override
                    public void OnErrorFailure(String state) {
                        LogUtils.e("订单详细信息获取失败:" + state);
                    }
                });

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both routes need a loaded worker profile; intents that arrive while mUser is null do
        // nothing.
        if (intent != null && mUser != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals(Constant.SERVICE_ACTION_LOCTION)) {
                // Location is started or stopped only for account status 3; other accounts leave
                // the LocationManager as it is.
                if (mUser.getAccountStatus() == 3) {
                    // A location intent without the extra defaults to starting location.
                    if (intent.getBooleanExtra("LOCTION_STATE",true)) {
                        LogUtils.i("启动定位服务");
                        locationManager.start();
                    } else {
                        LogUtils.i("关闭定位服务");
                        locationManager.stop();
                    }
                }
            } else if (!TextUtils.isEmpty(action) && action.equals(Constant.SERVICE_ACTION_PUSH_ORDER)) {
                if (mUser != null) {
                    PushEntity data = (PushEntity) intent.getSerializableExtra("data");
                    switchPush(data);
                } else {
                    LogUtils.e("师傅model为null");
                }
            }
        }
        // The base implementation returns a sticky start mode, so the system recreates the service
        // after killing it.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }


    /**
     * 拉起订单相关页面
     *
     * @param vo
     * @param data
     */
    private void intentOrder(SifuOrderListVo vo, PushEntity data) {
        //发送广播
        Intent intent = new Intent();
        // The broadcast with key 104 is sent even when notifications are turned off; only the
        // notification below depends on that setting.
        intent.setAction(Constant.ACITON_ORDER);
        intent.putExtra("data", vo);
        intent.putExtra("key", 104);
        LsfService.this.sendBroadcast(intent);
        if (!SPUtils.getBoolean(this, "key_notification", true)) return;
        Intent intentOrder = new Intent();
        intentOrder.putExtra("data", vo);
        // Order type 1 opens OrderDetailActivity; every other type opens
        // JobworkOrderDetailActivity.
        if (vo.getOrderType() == 1) {
            intentOrder.setClass(this, OrderDetailActivity.class);
        } else {
            intentOrder.setClass(this, JobworkOrderDetailActivity.class);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means a later order for the same activity
        // replaces the extras of a pending one; FLAG_ONE_SHOT makes it usable once.
        PendingIntent mIntent = PendingIntent.getActivity(this, 0, intentOrder, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        showNotification(data.getTitle(), data.getText(), mIntent);
    }

    /**
     * 通知打开主页面
     */
    private void intentCenter(PushEntity data) {
        if (!SPUtils.getBoolean(this, "key_notification", true)) return;
        LogUtils.e("MainActivity。start");
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // The MainActivity intent has no extras, so FLAG_ONE_SHOT alone is enough and no update
        // flag is set.
        PendingIntent mIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        showNotification(data.getTitle(), data.getText(), mIntent);
    }


    /**
     * These synthesizer callbacks are empty; the service is passed as the listener when VoiceUtil
     * reads out a new order.
     */
    @Override
    public void onSpeechStart(String s) {

    }

    @Override
    public void onSpeechProgressChanged(String s, int i) {

    }

    @Override
    public void onSpeechFinish(String s) {

    }

    @Override
    public void onSynthesizeStart(String s) {

    }

    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {

    }

    @Override
    public void onSynthesizeFinish(String s) {

    }

    @Override
    public void onError(String s, SpeechError speechError) {

    }

    /**
     * 展示通知
     *
     * @param title   通知标题
     * @param content 通知内容
     */
    private void showNotification(String title, String content, PendingIntent mIntent) {
        // Checked again here because SussessOrderDistribute calls this without its own check; with
        // notifications off nothing is shown.
        if (!SPUtils.getBoolean(this, "key_notification", true)) return;

        NotificationManager manager = (NotificationManager) getSystemService(Context
                .NOTIFICATION_SERVICE);
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this);
        notification.setSmallIcon(R.drawable.icon_notification)
                .setTicker(content)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(mIntent);
        Notification build = notification.build();
        // Assignment replaces any flags the builder set, leaving only auto-cancel, so tapping the
        // notification dismisses it.
        build.flags = Notification.FLAG_AUTO_CANCEL;
        manager.notify(NOTIFICATION_ID, build);
    }


    /**
     * 抢单结果的返回
     */
    public void SussessOrderDistribute(PushEntity data, final String state) {
        // The response is first reduced by ParseJson.getParseResult and then mapped to a
        // ScrambleOrderModel.
        ScrambleOrderModel orderModel = gson.fromJson(ParseJson.getParseResult(state), ScrambleOrderModel.class);
        // Only an order whose competing status is 0 is still open; a missing order model or any
        // other status is logged as already taken.
        if (orderModel.getOrderModel() == null ||orderModel.getOrderModel().getCompetingStatus() != 0) {
            LogUtils.i("当前订单被抢了");
        } else {
            // The order description is read aloud before any vibration or UI, and this happens
            // whether the app is in front or not.
            VoiceUtil.startPlayVoice(this, this, VoiceUtil.getDescribeContent(orderModel));

            if(SPUtils.getBoolean(this, "key_vibration", true)){
                Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
                // The stored size plus one gives seconds; the default 2 gives (2 + 1) * 1000 =
                // 3000 ms of vibration.
                vibrator.vibrate((SPUtils.getLong(this, "key_vibration_size", 2L) + 1) * 1000);
            }
            // In the foreground the popup is shown directly; in the background a notification
            // leads to the detail screen instead.
            if (!isBackground(this)) {
                if (orderModel.getOrderType() == 1) {
                    // Any open popup of the same kind is removed first, so only the newest order
                    // popup stays; FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a
                    // service.
                    ActivityManager.getInstance().popActivity(PushDialogActivity.class);
                    Intent intent = new Intent();
                    intent.putExtra("data", orderModel);
                    intent.setClass(LsfService.this, PushDialogActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } else if (orderModel.getOrderType() == 2) {
                    ActivityManager.getInstance().popActivity(PushJobWorkActivity.class);
                    Intent intent = new Intent();
                    intent.putExtra("data", orderModel);
                    intent.setClass(LsfService.this, PushJobWorkActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } else {
                // Order types other than 1 or 2 get voice and vibration but no popup or
                // notification.
                if (orderModel.getOrderType() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("data", orderModel);
                    // Type-1 background notifications pass extra flags and the receive type to
                    // QiangDanDetailActivity; the type-2 path passes only the order.
                    intent.putExtra("yiqian", true);
                    intent.putExtra("receiveType", orderModel.getReceiveType());
                    intent.setClass(LsfService.this, QiangDanDetailActivity.class);
                    PendingIntent mIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                    showNotification(data.getTitle(), data.getText(), mIntent);
                } else if (orderModel.getOrderType() == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("data", orderModel);
                    intent.setClass(LsfService.this, JobworkOrderGetDetailActivity.class);
                    PendingIntent mIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                    showNotification(data.getTitle(), data.getText(), mIntent);
                }
            }
        }
    }

    /**
     * 判断应用是否在后台显示
     *
     * @param context
     * @return
     */
    private boolean isBackground(Context context) {
        // Compares this package name with the running process names reported by the system and
        // reads the importance of the match.
        android.app.ActivityManager mActivityManager = (android.app.ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningAppProcessInfo> runningProcesses = mActivityManager
                .getRunningAppProcesses();
        // If the app's process is not listed, this returns true. Anything other than
        // IMPORTANCE_FOREGROUND counts as background.
        for (android.app.ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.processName.equals(context.getPackageName())) {
                if (processInfo.importance != android.app.ActivityManager.RunningAppProcessInfo
                        .IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("服务onDestroy:");
        // The shared socket client is closed here, so location uploads after the service is
        // destroyed need a new connection from SocketClient.
        SocketClient.getInstance().close();
        locationManager.stop();
        releaseWakeLock();
        // Unregistering matches the registration in onCreate; the repeating alarms themselves are
        // not cancelled here.
        this.unregisterReceiver(appRecevier);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // When the user swipes the app away, a one-shot alarm restarts this service one second
        // later.
        if (Build.VERSION.SDK_INT >= 14) {
            super.onTaskRemoved(rootIntent);
            LogUtils.i(TAG, "onTaskRemoved:");
            // The restart intent has no action, so onStartCommand takes neither branch; the
            // restart mainly reruns onCreate, which reloads the profile and reschedules both
            // alarms.
            Intent restartServiceIntent = new Intent(getApplicationContext(),
                    this.getClass());
            restartServiceIntent.setPackage(getPackageName());

            // Request code 1 keeps this PendingIntent separate from the code-0 activity intents
            // used for notifications.
            PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1,
                    restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager alarmService = (AlarmManager) getApplicationContext()
                    .getSystemService(Context.ALARM_SERVICE);
            alarmService.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + 1000,
                    restartServicePendingIntent);
        }
    }

    protected void onWorkerRequest(String str) {
        // The host and port are joined and then split at the first colon, so the ip is the text
        // before it and the port everything after.
        String address = Constant.SOCKET_HOST + ":" + Constant.SOCKET_PORT;
        int index = address.indexOf(":");
        String ip = address.substring(0, index);
        String port = address.substring(index + 1);

        PowerManager pm = (PowerManager) getSystemService(this.POWER_SERVICE);
        // This local wake lock shadows the field and is held only while sendMessage queues the
        // task; the socket write itself runs later on the AsyncTask thread.
        PowerManager.WakeLock mWakeLock = pm.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, TAG);
        mWakeLock.acquire();
        try {
            sendMessage(str, ip, port);
        } catch (Exception e) {
            LogUtils.i(TAG, e.getMessage());
        } finally {
            // Released in finally so an exception while queuing cannot leave the lock held.
            mWakeLock.release();
        }
    }


    protected void sendMessage(String str, String ip, String port) {
        // Parameters arrive in the order message, ip, port, matching the execute call; the server
        // reply is only logged.
        new AsyncTask<String, Void, Void>() {
            @Override
            protected Void doInBackground(String... params) {
                String result = SocketClient.getInstance().
                        sendMessage(params[0], params[1], params[2]);
                LogUtils.i(TAG, result);
                return null;
            }
        }.execute(str, ip, port);
    }


    private void acquireWakeLock() {
        // Acquired once in onCreate and held until onDestroy; ON_AFTER_RELEASE only affects how
        // the screen behaves after release.
        if (null == mWakeLock) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager
                    .ON_AFTER_RELEASE, TAG);
            if (null != mWakeLock) {
                mWakeLock.acquire();
            }
        }
    }

    private void releaseWakeLock() {
        if (null != mWakeLock) {
            mWakeLock.release();
            // Nulling the field makes a second release call a no-op and lets acquireWakeLock
            // create a new lock.
            mWakeLock = null;
        }
    }

}
