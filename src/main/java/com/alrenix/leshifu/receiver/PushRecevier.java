/*
 * Bridges the push service to the app. onBind stores the device's user and channel ids in
 * preferences; then, if a master is saved under "sifoInfo", it sends the ids to the server with
 * that master's id. onMessage parses each message body into a PushEntity with Gson and starts
 * LsfService with the push-order action, passing the entity as the "data" extra.
 */
package com.alrenix.leshifu.receiver;

import android.content.Context;
import android.content.Intent;

import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.model.PushEntity;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.service.LsfService;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.gson.Gson;

/**
 * Receives the push service's messages. Binding gives this device's push ids, which are kept and
 * sent to the server for the logged-in master; each message (a PushEntity as JSON) goes to
 * LsfService, which alerts the master.
 */
public class PushRecevier extends PushMessageReceiver {

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        // A non-zero errorCode means binding failed, so nothing is stored and no ids are sent.
        if (errorCode != 0) {
            return;
        }
        // The ids are saved before the login check, so they are stored even when no master is
        // saved yet.
        SPUtils.setString(context, "baidu_push_user_id", userId);
        SPUtils.setString(context, "baidu_push_channel_id", channelId);
        SifuModel user = SPUtils.getObj(context, "sifoInfo", SifuModel.class);
        if (user == null) {
            return;
        }
        // A failed upload is only logged; there is no retry here.
        HttpManager.updateMasterPushId(String.valueOf(user.getMasterId()), userId, channelId, new AsynHttpListener() {
            @Override
            public void onSuccessState(String result) {
                LogUtils.i("推送id已上传");
            }

            @Override
            public void OnErrorFailure(String message) {
                LogUtils.e("推送id上传失败:" + message);
            }
        });
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        Intent intent = new Intent(context, LsfService.class);
        intent.setAction(Constant.SERVICE_ACTION_PUSH_ORDER);
        // Gson throws JsonSyntaxException on malformed text and returns null for an empty message,
        // in which case the service receives a null "data" extra.
        intent.putExtra("data", new Gson().fromJson(message, PushEntity.class));
        context.startService(intent);
    }
}
