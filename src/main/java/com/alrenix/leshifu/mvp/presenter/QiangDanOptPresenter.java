/*
 * Handles grabbing the single order passed in the Intent extra "data". It shows the maximum number
 * of workers, then checks the order's state on the server and submits the grab request only if
 * that check succeeds. The constructor finishes the activity and returns early when the extra is
 * missing, which leaves user unset. A successful grab closes the detail screen, broadcasts the
 * order id and tells the view; each failure clears the loading indicator and reports its own
 * error.
 */
package com.alrenix.leshifu.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alrenix.leshifu.activity.roborder.JobworkOrderGetDetailActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ActivityManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.mvp.contract.QiangDanOptContract;
import com.alrenix.leshifu.util.SPUtils;

public class QiangDanOptPresenter implements QiangDanOptContract.Presenter {


    private QiangDanOptContract.View mView;

    private ScrambleOrderModel data;

    private SifuModel user;

    /**
     * Number of workers to request: -1 when the input was empty, otherwise the parsed value.
     * checkOrderState sets it before startQiangDan reads it.
     */
    private int peopleCount = -1;

    public QiangDanOptPresenter(QiangDanOptContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);
        data = (ScrambleOrderModel) mView.getIntent().getSerializableExtra("data");
        if (data == null) {
            ((Activity) mView.getContext()).finish();
            return;
        }
        user = SPUtils.getObj(mView.getContext(), "sifoInfo", SifuModel.class);
        setSifuNum();
    }

    @Override
    public void start() {

    }

    /**
     * Broadcasts the grabbed order's id with key 101 under action Constant.ACITON_ORDER, for
     * receivers registered on that action.
     */
    public void sendBroadcast() {
        Intent intent = new Intent();
        intent.putExtra("key", 101);
        intent.putExtra("data", data.getOrderId());
        intent.setAction(Constant.ACITON_ORDER);
        mView.getContext().sendBroadcast(intent);
    }

    public void setSifuNum(int num) {
        this.mView.setSifuNum(String.valueOf(num));
    }

    @Override
    public void setSifuNum() {
        // Appointment type 1 shows the job order's people count as the maximum, and type 2 shows
        // its count; any other value leaves the maximum unset.
        if (data.getIsAppointSifu() == 1) {
            mView.setMaxSifuNum(String.valueOf(data.getJobworkOrder().getPeopleCount()));
        } else if (data.getIsAppointSifu() == 2) {
            mView.setMaxSifuNum(String.valueOf(data.getJobworkOrder().getCount()));
        }
    }

    public void startQiangDan() {
        HttpManager.requestHourlyEmployee(data, user, String.valueOf(peopleCount), new AsynHttpListener() {
            @Override
            public void onSuccessState(String info) {
                // Removes the detail activity from the app's activity stack, then broadcasts and
                // notifies the view.
                ActivityManager.getInstance().popActivity(JobworkOrderGetDetailActivity.class);
                sendBroadcast();
                mView.setLoadingIndicator(false, null);
                mView.QiangSuccess();
            }

            @Override
            public void OnErrorFailure(String toast) {
                mView.setLoadingIndicator(false, toast);
                mView.QiangError(toast);
            }
        });
    }

    @Override
    public void checkOrderState(String maxStr) {
        if (TextUtils.isEmpty(maxStr)) {
            peopleCount = -1;
        } else {
            peopleCount = Integer.parseInt(maxStr);
        }
        // The indicator stays on through the status check; it is cleared by startQiangDan's
        // callbacks or by the failure branch here.
        mView.setLoadingIndicator(true, null);
        HttpManager.GetScrambleOrderStatus(user.getMasterId() + "", data.getOrderId(), new AsynHttpListener() {
            @Override
            public void onSuccessState(String info) {
                mView.CheckOrderStateSuccess();
                startQiangDan();
            }

            @Override
            public void OnErrorFailure(String toast) {
                mView.setLoadingIndicator(false, null);
                mView.CheckOrderStateFaile(toast);
            }
        });
    }


}
