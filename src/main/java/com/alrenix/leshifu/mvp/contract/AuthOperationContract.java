/*
 * Contract for operation authentication. The presenter gathers a number and front and back image
 * paths, checks them, and sends or changes the record. The view gets the prefilled number and
 * images, errors, and either an insert or an update check-success callback.
 */
package com.alrenix.leshifu.mvp.contract;

import com.alrenix.leshifu.mvp.BasePresenter;
import com.alrenix.leshifu.mvp.BaseView;

public interface AuthOperationContract {
    interface View extends BaseView<Presenter>{
        void sendAuthInfoSuccess(String msg);
        void sendAuthInfoError(String msg);
        void setAuthContentError(String msg);
        void setOperationNumber(String number);
        void setOperationImage(String imgAbove,String imgBack);
        void updataOperationAuthInfoCheckSuccess();
        void insertOperationAuthInfoCheckSuccess();
    }

    interface Presenter extends BasePresenter{
        void setOperationNumber(String number);
        void startSendAuthInfo();
        void setImgAbovePath(String path);
        void setImgBackPath(String path);
        void checkOperationAuthInfo();
        void changeAuthInfo();
    }
}
