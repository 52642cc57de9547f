/*
 * Contract for withdrawal. The presenter checks the typed amount, starts a withdrawal with a pay
 * password and submits it. The view shows the maximum hint, the amount and the bank card, asks for
 * password verification or setup, and reports success or errors.
 */
package com.alrenix.leshifu.mvp.contract;

import android.content.Intent;

import com.alrenix.leshifu.mvp.BasePresenter;
import com.alrenix.leshifu.mvp.BaseView;

public interface WithdrawalContract {
    interface View extends BaseView<Presenter> {
        void setWithdrawalPriceHiht(double max);
        void setWithdrawalPrice(String money);
        void setBankCardName(String name);
        void setBankCardNumber(String number);
        void withdrawalSuccess(Intent intent);
        void withdrawalError(String msg);
        void startVerifyPassword();
        void intentSettingPassWord(Intent intent);
        void showErrorToast(String msg);
    }

    interface Presenter extends BasePresenter {
        void checkEditorMoney(String money);
        void startWithdrawal(String payPassword);
        void submitData(String password);
    }
}
