package com.alrenix.leshifu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.service.LsfService;

/**
 * Receives LsfService's daily location alarms (extra boolean "LOCTION_STATE": true at 8 o'clock
 * starts locating, false at 20 o'clock stops it) and hands them to the service as a
 * Constant.SERVICE_ACTION_LOCTION command. LsfService registers one for the action "alarm"; the
 * alarm's own broadcast names this class, so the manifest declares it too (then Android builds
 * it with the no-argument constructor).
 */
public class AppRecevier extends BroadcastReceiver {
    private LsfService service;

    public AppRecevier() {
    }

    public AppRecevier(LsfService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean start = intent.getBooleanExtra("LOCTION_STATE", true);
        Context from = service != null ? service : context;
        Intent command = new Intent(from, LsfService.class);
        command.setAction(Constant.SERVICE_ACTION_LOCTION);
        command.putExtra("LOCTION_STATE", start);
        from.startService(command);
    }
}
