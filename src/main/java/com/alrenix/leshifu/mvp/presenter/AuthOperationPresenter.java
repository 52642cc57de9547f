/*
 * Handles an operation-certificate submission made of a number plus front and back image files,
 * either as a first entry or as a change to an earlier record. start() picks the mode from the
 * "change" extra. checkOperationAuthInfo validates the input and signals the view with the insert
 * or update success callback. startSendAuthInfo inserts the record and changeAuthInfo updates it.
 * Both send mElectricalModel together with mFile, and both cache the parsed server response under
 * "courierEle".
 */
package com.alrenix.leshifu.mvp.presenter;

import android.text.TextUtils;

import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.auth.SifuCourierElectricalModel;
import com.alrenix.leshifu.mvp.contract.AuthOperationContract;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.google.gson.GsonBuilder;

import java.io.File;

public class AuthOperationPresenter implements AuthOperationContract.Presenter {
    private SifuCourierElectricalModel mElectricalModel; //操作证实体
    private AuthOperationContract.View mView;
    /**
     * Index 0 holds the front image and index 1 the back; a slot stays null until its setter is
     * called, and start() replaces the array, dropping earlier picks.
     */
    private File[]  mFile;
    private SifuModel user;
    private boolean ischange;

    public AuthOperationPresenter(AuthOperationContract.View view) {
        mView = view;
    }

    @Override
    public void start() {
        user = SPUtils.getObj(mView.getContext(), "sifoInfo", SifuModel.class);
        mFile = new File[2];
        ischange = mView.getIntent().getBooleanExtra("change", false);
        // In change mode mElectricalModel stays null until the history request succeeds.
        // changeAuthInfo() needs it; setOperationNumber() ignores the number until then.
        if (ischange) {
            //修改：先加载已提交的操作证信息
            getHistoryOperationInfo();
        } else {
            //第一次填写
            mElectricalModel = new SifuCourierElectricalModel();
            mElectricalModel.setMasterId(user.getMasterId());
        }
    }

    public void getHistoryOperationInfo() {
        mView.setLoadingIndicator(true, "获取历史信息中");
        HttpManager.getSifuCourierElectricalByMasterId(String.valueOf(user.getMasterId()), new AsynHttpListener() {
            @Override
            public void onSuccessState(String result) {
                mView.setLoadingIndicator(false, null);
                // Replaces the model with the server record, so the number and images shown come
                // from the previous submission.
                mElectricalModel = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss")
                        .create().fromJson(ParseJson.getParseResult(result), SifuCourierElectricalModel.class);
                mView.setOperationNumber(mElectricalModel.getPaperNum());
                mView.setOperationImage(mElectricalModel.getPaperImgAbove(), mElectricalModel.getPaperImgBack());
                // Status 3 is the only case where the server's verifyDesc is shown to the user as
                // an error.
                if (mElectricalModel.getStatus() == 3) {
                    mView.setAuthContentError(mElectricalModel.getVerifyDesc());
                }
            }

            @Override
            public void OnErrorFailure(String msg) {
                // On failure mElectricalModel stays null, and checkOperationAuthInfo then asks the
                // user to fetch the record again.
                mView.setLoadingIndicator(false, msg);
            }

        });
    }

    @Override
    public void setImgAbovePath(String path) {
        mFile[0] = new File(path);
    }

    @Override
    public void setImgBackPath(String path) {
        mFile[1] = new File(path);
    }

    /**
     * 输入操作证编号
     *
     * @param number 操作证编号
     */
    @Override
    public void setOperationNumber(String number) {
        if (mElectricalModel == null) {
            return;
        }
        mElectricalModel.setPaperNum(number);
    }

    @Override
    public void startSendAuthInfo() {
        mView.setLoadingIndicator(true, "提交中");
        HttpManager.insertOperationAuthInfo(mElectricalModel, mFile, new AsynHttpListener() {
            @Override
            public void onSuccessState(String result) {
                mView.setLoadingIndicator(false, null);
                LogUtils.e("------"+result);
                // The cache receives the parsed server response, while the success callback
                // reports the number entered locally.
                SPUtils.setObj(mView.getContext(),"courierEle",
                        new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
                                .create().fromJson(ParseJson.getParseResult(result), SifuCourierElectricalModel.class));
                mView.sendAuthInfoSuccess(mElectricalModel.getPaperNum());
            }

            @Override
            public void OnErrorFailure(String msg) {
                mView.setLoadingIndicator(false, msg);
            }
        });
    }

    /**
     * 判断操作证的编号信息
     */
    @Override
    public void checkOperationAuthInfo() {
        // In change mode only the presence of the loaded record is checked; images and number are
        // not checked here, unlike the insert path.
        if (ischange) {
            if (mElectricalModel == null) {
                mView.sendAuthInfoError("请重新获取认证信息");
                return;
            }
            mView.updataOperationAuthInfoCheckSuccess();
        } else {
            // checkAllData returns true when a check fails, after it has already shown the
            // message, hence the negation.
            if (!checkAllData()) {
                mView.insertOperationAuthInfoCheckSuccess();
            }

        }
    }

    @Override
    public void changeAuthInfo() {
        //修改操作证实名制认证信息
        mView.setLoadingIndicator(true, "修改中");
        // The record is sent with status 0 and an empty verifyDesc, replacing whatever values were
        // loaded from the history request.
        mElectricalModel.setStatus(0);
        mElectricalModel.setVerifyDesc("");
        HttpManager.updateCourierElectrical(mElectricalModel, mFile, new AsynHttpListener() {
            @Override
            public void onSuccessState(String result) {
                mView.setLoadingIndicator(false, null);
                SifuCourierElectricalModel mmodel = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss")
                        .create().fromJson(ParseJson.getParseResult(result), SifuCourierElectricalModel.class);
                SPUtils.setObj(mView.getContext(),"courierEle",mmodel);
                mView.sendAuthInfoSuccess(mElectricalModel.getPaperNum());

            }

            @Override
            public void OnErrorFailure(String msg) {
                mView.setLoadingIndicator(false, msg);
            }
        });
    }

    public boolean checkAllData() {
        // Checks run in the order front image, back image, number, and stop at the first missing
        // item, so the user sees one message at a time.
        if (mFile[0] == null) {
            mView.sendAuthInfoError("您没有选择证件正面照片");
            return true;
        }

        if (mFile[1] == null) {
            mView.sendAuthInfoError("您没有选择证件反面照片");
            return true;
        }
        // Only reached in insert mode, where start() created mElectricalModel, so the model is
        // non-null here.
        if (TextUtils.isEmpty(mElectricalModel.getPaperNum())) {
            mView.sendAuthInfoError("您没有输入证件号码");
            return true;
        }
        return false;
    }


}
