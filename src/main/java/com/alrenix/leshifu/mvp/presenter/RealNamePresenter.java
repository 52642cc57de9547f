/*
 * Fills the real-name screen from the profile cached under "sifoInfo". start loads the profile and
 * passes the name, certificate type and certificate number to the view, so it must run before
 * anything reads user. submitData shows the upload loading indicator.
 */
package com.alrenix.leshifu.mvp.presenter;

import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.mvp.contract.RealNameContract;
import com.alrenix.leshifu.util.SPUtils;

public class RealNamePresenter implements RealNameContract.Presenter {


    private RealNameContract.View mView;
    private boolean isfinish;

    private SifuModel user;


    public RealNamePresenter(RealNameContract.View view) {
        mView = view;
    }

    @Override
    public void start() {
        user = SPUtils.getObj(mView.getContext(), "sifoInfo", SifuModel.class);
        mView.setName(user.getRealName());
        mView.setIdentityCardType(user.getCertificateType());
        mView.setIdentityCardNumber(user.getCertificateNumber());
    }

    @Override
    public void submitData(String name, String identityCardType, String identityCardNumber) {
        mView.setLoadingIndicator(true, "正在上传资料");
    }

}
