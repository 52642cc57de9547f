/*
 * Contract for real-name verification. The presenter submits the name, identity card type and
 * number. The view shows prefilled fields and a facial-recognition file, then either success with
 * an Intent or an error message.
 */
package com.alrenix.leshifu.mvp.contract;

import android.content.Intent;

import com.alrenix.leshifu.mvp.BasePresenter;
import com.alrenix.leshifu.mvp.BaseView;

public interface RealNameContract {
    interface View extends BaseView<Presenter> {
        void setFacialRecognitionFile(String file);
        void setName(String name);
        void setIdentityCardNumber(String number);
        void setIdentityCardType(int type);
        void withVerifySuccess(Intent intent);
        void withVerifyError(String msg);
    }

    interface Presenter extends BasePresenter {
        void submitData(String name,String identityCardType,String identityCardNumber);
    }
}
