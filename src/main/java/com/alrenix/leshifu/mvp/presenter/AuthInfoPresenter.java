/*
 * Loads the master's authentication status and then their real-name certificate data, and passes
 * both to the view. start() must be called first, because it loads the cached user under
 * "sifoInfo" and reads the isfinish extra, and the requests and UI rules below read user. After
 * the status is applied, the realnameAuth and verifyDesc fields are written back into that cached
 * user. IntentBandCard reads the real name from the status response, so that response must have
 * arrived first.
 */
package com.alrenix.leshifu.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.alrenix.leshifu.activity.grzx.BandBankCardActivity;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.auth.CertificateBean;
import com.alrenix.leshifu.model.person.SifuAuthenticationVo;
import com.alrenix.leshifu.mvp.contract.AuthInfoContract;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.util.SPUtils;
import com.google.gson.GsonBuilder;

public class AuthInfoPresenter implements AuthInfoContract.Presenter {
    private AuthInfoContract.View view;
    /**
     * Real-name certificate from the second request; stays null until that request succeeds.
     */
    private CertificateBean bean;
    private SifuModel user;
    private boolean isfinish;
    private SifuAuthenticationVo data;

    public AuthInfoPresenter(AuthInfoContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {
        user = SPUtils.getObj(view.getContext(), "sifoInfo", SifuModel.class);
        isfinish=view.getIntent().getBooleanExtra("isfinish",false);
    }

    @Override
    public void getAuthInfoState() {
        view.setLoadingIndicator(true, null);
        // The two requests are chained: the certificate request is only sent after the status
        // response has been parsed and applied, so a failure here skips it entirely.
        HttpManager.getAuthentication(String.valueOf(user.getMasterId()), new AsynHttpListener() {
            @Override
            public void onSuccessState(String result) {
                data = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss")
                        .create().fromJson(ParseJson.getParseResult(result), SifuAuthenticationVo.class);
                setAuthInfoUI();
                HttpManager.getRealNameAuthenticationData(user.getMasterId(), new AsynHttpListener() {
                    @Override
                    public void onSuccessState(String result) {
                        bean = new GsonBuilder()
                                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                                .create().fromJson(ParseJson.getParseResult(result), CertificateBean.class);
                        setAuthDataUI();
                        view.setLoadingIndicator(false, null);
                    }

                    @Override
                    public void OnErrorFailure(String msg) {
                        view.setLoadingIndicator(false, null);
                    }
                });
                // This runs right after the nested request is sent, not when it returns; the
                // nested callbacks hide the indicator again when they finish.
                view.setLoadingIndicator(false, null);
            }

            @Override
            public void OnErrorFailure(String msg) {
                view.setLoadingIndicator(false, null);
            }
        });

    }

    @Override
    public void checkWithdrawalPass() {
        user = SPUtils.getObj(view.getContext(), "sifoInfo", SifuModel.class);
        view.setWithdrawalPassState(!TextUtils.isEmpty(user.getExtractCashPwd()));
    }

    @Override
    public void setAuthDataUI() {
        view.setRealnameAuthDataState(bean);
    }

    @Override
    public void setAuthInfoUI() {
        view.setRealnameAuthState(data.getRealnameAuth()); //实名制认证
        if (data.getBankList().size() > 0) { //如果绑定了银行卡
            // Keeps only the last four characters of the first card's account, e.g.
            // 6222020012345678 gives 5678; substring needs an account of at least four characters.
            view.setBankNumber(data.getBankList().get(0).getBankAccount().toString().
                    substring(data.getBankList().get(0).getBankAccount().toString().length() - 4, data.getBankList().get(0).getBankAccount().toString().length())); //银行卡号取后4位
            view.setBankState(data.getBankList().get(0).getBindStatus()); //银行审核状态
        } else {
            // -1 tells the view there is no record, and the same value is used below for the
            // operation certificate and the vehicle.
            view.setBankState(-1);
        }
        if (data.getCourierEle() != null) {
            view.setOperationState(data.getCourierEle().getStatus()); //操作证审核状态
        } else {
            view.setOperationState(-1);
        }
        if (data.getCourierCar() != null) {
            view.setCourierCarState(data.getCourierCar().getStatus()); //车辆审核状态
        } else {
            view.setCourierCarState(-1);
        }

        // These two branches only hide sections, never show them, so the view's default visibility
        // applies when the service or product name matches.
        if ((user.getServiceTypeName().indexOf("配送")) == -1) {
            view.isShowDriveAuth(false); //是否显示司机信息
        }
        if (!user.getProductTypeName().equals("灯具")) {
            view.isShowOperationAuth(false); //是否显示操作证信息
        }
        // checkWithdrawalPass reloads user from preferences, so the update below is applied to
        // that fresh copy before it is saved again.
        checkWithdrawalPass();
        upDateSifuModel(data.getRealnameAuth(),data.getVerifyDesc());
    }

    @Override
    public void upDateSifuModel(int realnameAuth,String verifyDesc) {
        user.setRealnameAuth(realnameAuth);
        // An empty description keeps the previously cached one instead of clearing it.
        if(!TextUtils.isEmpty(verifyDesc)){
            user.setVerifyDesc(verifyDesc);
        }
        SPUtils.setObj(view.getContext(),"sifoInfo",user);
    }

    @Override
    public void IntentBandCard() {
        Intent intent = new Intent(view.getContext(), BandBankCardActivity.class);
        intent.putExtra("cardName", data.getRealName());
        intent.putExtra("isfinish",isfinish);
        view.getContext().startActivity(intent);
    }


}
