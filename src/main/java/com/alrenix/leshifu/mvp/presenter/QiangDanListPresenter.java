/*
 * Drives the grab-order list screen: it reads the profile cached under "sifoInfo", reports the
 * audit and extra-certificate state to the view, switches the work status on the server and pages
 * through orders. checkSifuAuditStatus must run first, since only it loads the user field that the
 * other methods read. Orders are fetched ten at a time. startCount and mdata persist across calls,
 * so each successful page is appended to the same list, and upDataQiangDanData resets both to
 * start again from the first page.
 */
package com.alrenix.leshifu.mvp.presenter;

import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.auth.CertificateBean;
import com.alrenix.leshifu.model.auth.SifuCourierCarModel;
import com.alrenix.leshifu.model.auth.SifuCourierElectricalModel;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.mvp.contract.QiangDanListContract;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class QiangDanListPresenter implements QiangDanListContract.Presenter {

    private QiangDanListContract.View mQiangDanView;
    private SifuModel user;
    /**
     * Offset sent as the start of the next page; it grows by PageCount after each successful load,
     * e.g. 0, then 10, then 20.
     */
    private int startCount = 0;
    private final int PageCount = 10;
    /**
     * Holds every page loaded since the last reset; the view receives this whole list, not just
     * the newest page.
     */
    private List<ScrambleOrderModel> mdata;
    private CertificateBean bean;

    /**
     * Local copy of the work status, where 1 means working and anything else means not working. It
     * is flipped before the server call and written back to the user only on success.
     */
    private int workStatus;


    public QiangDanListPresenter(QiangDanListContract.View view) {
        this.mQiangDanView = view;
        this.mQiangDanView.setPresenter(this);
        mdata = new ArrayList<>();
    }

    @Override
    public void start() {

    }

    @Override
    public void checkSifuAuditStatus() {
        // An account status of 3 counts as audited; only other statuses go on to the
        // extra-certificate checks.
        user = SPUtils.getObj(mQiangDanView.getContext(), "sifoInfo", SifuModel.class);
        if (user.getAccountStatus() == 3) {
            mQiangDanView.isSifu(true);
        } else {
            mQiangDanView.isSifu(false);
            checkOtherAuth();
        }

    }

    /**
     * Shows one prompt for each missing certificate. The driving prompt shows when the service
     * type name contains "配送" and no "courierCar" entry is cached. The operation prompt shows when
     * the product type is exactly "灯具" and no "courierEle" entry is cached. Both prompts can
     * appear together.
     */
    public void checkOtherAuth() {
        SifuCourierCarModel carModel = SPUtils.getObj(mQiangDanView.getContext(), "courierCar", SifuCourierCarModel.class);
        SifuCourierElectricalModel eleModel = SPUtils.getObj(mQiangDanView.getContext(), "courierEle", SifuCourierElectricalModel.class);
        boolean tab = true;
        String serviceTypeName = user.getServiceTypeName();
        String productTypeName = user.getProductTypeName();
        if (serviceTypeName.indexOf("配送") != -1) {
            if (carModel == null) {
                mQiangDanView.showDriveAuthImg();
                tab = false;
            }
        }
        if (productTypeName.equals("灯具")) {
            if (eleModel == null) {
                mQiangDanView.showOperationAuthImg();
                tab = false;
            }
        }
        // default image only when no additional authentication is missing
        if (tab) {
            mQiangDanView.showDefaultImg();
        }
    }


    @Override
    public void checkSifuWorkStatus() {
        // Reads the status from the user object, so after a failed update this also resets the
        // flipped local copy and the view to the saved value.
        workStatus = user.getWorkStatus();
        if (workStatus == 1) {
            mQiangDanView.UpdateSifuWorkStatus(true);
        } else {
            mQiangDanView.UpdateSifuWorkStatus(false);
        }
    }

    public void changeSifuWorkStatus() {
        if (workStatus == 1) {
            workStatus = 0;
        } else {
            workStatus = 1;
        }
    }

    @Override
    public void updateSifuWorkStatus() {
        // Flips the status first so the request carries the new value, e.g. 1 is sent as 0.
        changeSifuWorkStatus();

        HttpManager.updateSifuWorkStatus(String.valueOf(user.getMasterId()), String.valueOf(workStatus), new AsynHttpListener(mQiangDanView.getContext(), "正在切换") {
            @Override
            public void onSuccessState(String info) {
                LogUtils.e(info);
                // The change is written into the user and persisted only here, so the cache
                // follows the server's answer.
                user.setWorkStatus(workStatus);
                SPUtils.setObj(mQiangDanView.getContext(), "sifoInfo", user);
                ToastManager.show(mQiangDanView.getContext(), "更新状态成功");
                checkSifuWorkStatus();
            }

            @Override
            public void OnErrorFailure(String toast) {
                ToastManager.show(mQiangDanView.getContext(), "切换失败：" + toast);
                // The user is unchanged, so re-reading it restores workStatus and the view to the
                // old state.
                checkSifuWorkStatus();
            }
        });

    }


    @Override
    public void getQiangDanData() {
        getData();
    }

    @Override
    public void upDataQiangDanData() {
        // Replaces the list rather than clearing it, so a list already handed to the view is not
        // altered by the reload.
        mdata = new ArrayList<>();
        startCount = 0;
        getData();
    }

    private void getData() {
        mQiangDanView.setLoadingIndicator(true, null);
        HttpManager.GetRobOrder(user.getMasterId() + "", startCount, PageCount, new AsynHttpListener() {
            @Override
            public void onSuccessState(String info) {
                LogUtils.e(info);
                Gson gson = new Gson();
                // Parses the result part of the response into one page of orders and appends it to
                // the accumulated list.
                List<ScrambleOrderModel> list = gson.fromJson(ParseJson.getParseResult(info), new TypeToken<List<ScrambleOrderModel>>() {
                }.getType());
                mdata.addAll(list);
                // The first page sets the list. Later pages hand over the full accumulated list as
                // added data, and an empty later page tells the view there is nothing more.
                if (startCount == 0) {
                    mQiangDanView.setQiangDanListData(mdata);
                } else {
                    mQiangDanView.setAddQiangDanListData(mdata);
                    if (list.size() == 0)
                        mQiangDanView.QiangDanListNoMore();
                }
                // The offset advances only on success, so after a failure the next call requests
                // the same page again.
                startCount += PageCount;
                mQiangDanView.setLoadingIndicator(false, null);
            }

            @Override
            public void OnErrorFailure(String toast) {
                mQiangDanView.QiangDanListError(toast);
                mQiangDanView.setLoadingIndicator(false, toast);
            }
        });

    }

    @Override
    public SifuModel getUser() {
        return user;
    }
}
