/*
 * Contract for the screen that summarises authentication states. The presenter fetches the states
 * and pushes them to the view as integer codes or flags for bank card, real-name, operation and
 * drive authentication, plus a withdrawal-password flag. upDateSifuModel takes a request code and
 * an update type string.
 */
package com.alrenix.leshifu.mvp.contract;

import com.alrenix.leshifu.model.auth.CertificateBean;
import com.alrenix.leshifu.mvp.BasePresenter;
import com.alrenix.leshifu.mvp.BaseView;

public interface AuthInfoContract {
    interface View extends BaseView<Presenter>{
        void setWithdrawalPassState(boolean state);
        void setBankState(int state);
        void setBankNumber(String number);
        void setRealnameAuthState(int state);
        void setRealnameAuthDataState(CertificateBean certificate);
        void setOperationState(int state);
        void isShowOperationAuth(boolean show);
        void setCourierCarState(int state);
        void isShowDriveAuth(boolean show);
    }

    interface Presenter extends BasePresenter{
        void checkWithdrawalPass();
        void IntentBandCard();
        void upDateSifuModel(int requestCode,String updataType);
        void getAuthInfoState();
        void setAuthInfoUI();
        void setAuthDataUI();
    }
}
