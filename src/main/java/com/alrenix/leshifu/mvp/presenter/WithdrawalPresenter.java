/*
 * Runs a withdrawal to the bank card passed in the Intent. The constructor reads the cached user,
 * the card model and the available balance, then shows the card name, the card's last four digits
 * and a balance hint. submitData checks the amount: it must be non-empty, at least 50 and no more
 * than the balance. It then sends the user either to set a withdrawal password, when none exists,
 * or to verify the existing one. startWithdrawal sends the amount kept by submitData together with
 * the MD5 of the entered password and reports the result.
 */
package com.alrenix.leshifu.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.person.SifuCourierBankModel;
import com.alrenix.leshifu.mvp.contract.WithdrawalContract;
import com.alrenix.leshifu.secretutil.MD5Utils;
import com.alrenix.leshifu.util.SPUtils;

public class WithdrawalPresenter implements WithdrawalContract.Presenter {


    private WithdrawalContract.View mView;
    private SifuModel user;
    private SifuCourierBankModel bankModel;
    private double accountUseable;
    private String with_price;


    public WithdrawalPresenter(WithdrawalContract.View view) {
        mView = view;
        mView.setPresenter(this);
        user = SPUtils.getObj(mView.getContext(), "sifoInfo", SifuModel.class);
        bankModel = (SifuCourierBankModel) mView.getIntent().getSerializableExtra("bankModel");
        // The balance defaults to 0 when the extra is missing, so any positive amount then exceeds
        // it.
        accountUseable = mView.getIntent().getDoubleExtra("useable", 0);
        mView.setBankCardName(bankModel.getBankName());

        String cardNum = bankModel.getBankAccount().toString();
        // Shows only the last four characters, e.g. an account ending in 1234 shows "1234"; the
        // account must have at least four characters.
        mView.setBankCardNumber(cardNum.substring(cardNum.length() - 4, cardNum.length()));
        mView.setWithdrawalPriceHiht(accountUseable);
    }

    @Override
    public void start() {

    }

    @Override
    public void checkEditorMoney(String s) {
        // Caps the typed amount at the balance, and strips one leading zero that is not followed
        // by a point: "012" becomes "12", while "0.5" and "05" are left unchanged.
        if(TextUtils.isEmpty(s))
            return;
        double num = Double.parseDouble(s.toString());
        if(num > accountUseable){
            mView.setWithdrawalPrice(String.valueOf(accountUseable));
        }
        if(s.length() > 2 && s.toString().charAt(0) == '0' && s.charAt(1) != '.'){
            String str = s.substring(1,s.length());
            mView.setWithdrawalPrice(str);
        }
    }

    @Override
    public void submitData(String s) {
        // Stored so that startWithdrawal sends the same amount that passed the checks.
        with_price = s;
        checkEditorPrice();
    }

    @Override
    public void startWithdrawal(String s) {
        mView.setLoadingIndicator(true, "正在提现");
        // The password is sent only as its MD5 hash.
        HttpManager.applyToCash(user.getMasterId(), "" + bankModel.getBankAccount(), with_price, MD5Utils.encode(s), bankModel.getBankName(), new AsynHttpListener() {
            @Override
            public void onSuccessState(String info) {
                mView.setLoadingIndicator(false, null);
                Intent intent = new Intent();
                intent.putExtra("data", bankModel);
                intent.putExtra("money", with_price);
                mView.withdrawalSuccess(intent);
            }

            @Override
            public void OnErrorFailure(String toast) {
                mView.setLoadingIndicator(false, toast);
                mView.withdrawalError(toast);
            }
        });
    }

    private void checkEditorPrice() {
        if (TextUtils.isEmpty(with_price)) {
            mView.showErrorToast("金额不能为空!");
            return;
        }
        // For example, 49.99 is rejected and 50 passes; anything above accountUseable is rejected
        // as insufficient balance.
        double num = Double.parseDouble(with_price);
        if (num < 50) {
            mView.showErrorToast("金额必须大于50!");
            return;
        }
        if (num > accountUseable) {
            mView.showErrorToast("余额不足!");
            return;
        }
        checkBankState();
    }


    private void checkBankState() {
        // An empty stored password sends the user to set one, using an Intent with biaoji set to 1
        // that also carries the master id, the card and the amount.
        if (TextUtils.isEmpty(user.getExtractCashPwd())) {
            Intent intent = new Intent();
            intent.putExtra("biaoji", 1);
            intent.putExtra("masterId",user.getMasterId());
            intent.putExtra("cardNum",bankModel.getBankAccount());
            intent.putExtra("bankName",bankModel.getBankName());
            intent.putExtra("money",with_price);
            mView.intentSettingPassWord(intent);
        } else {
            mView.startVerifyPassword();
        }
    }

}
