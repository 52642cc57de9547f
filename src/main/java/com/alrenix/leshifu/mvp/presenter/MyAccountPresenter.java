/*
 * Shows the master's account balances and transaction log, split into an income list and a
 * withdrawal list, and decides whether a withdrawal can start. The constructor renders the account
 * cached in the local database. upAllData then fetches a fresh copy, stores it back in that cache
 * and renders it again. setUIData runs chooseAccountData, which rebuilds inData and withData. The
 * tab getters only hand over those lists. checkBankState checks the cached user's status and the
 * default bank card before passing the view an intent for the withdrawal screen.
 */
package com.alrenix.leshifu.mvp.presenter;

import android.content.Intent;

import com.alrenix.leshifu.constant.ConstantCache;
import com.alrenix.leshifu.db.CacheDataDbHelper;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.person.SifuAccountLogModel;
import com.alrenix.leshifu.model.person.SifuAccountVo;
import com.alrenix.leshifu.model.person.SifuCourierBankModel;
import com.alrenix.leshifu.mvp.contract.MyAccountContract;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class MyAccountPresenter implements MyAccountContract.Presenter {
    private MyAccountContract.View mView;
    private SifuModel user;
    private SifuAccountVo data;
    /**
     * Both lists stay null until setUIData has run with non-null data, and they are rebuilt from
     * scratch on every run.
     */
    List<SifuAccountLogModel> inData;
    List<SifuAccountLogModel> withData;
    public MyAccountPresenter(MyAccountContract.View view) {
        mView = view;
        mView.setPresenter(this);
        user = SPUtils.getObj(mView.getContext(), "sifoInfo", SifuModel.class);
        // The cached account is rendered at once, before any network request; with no cache, data
        // stays null and setUIData returns without touching the view.
        data=CacheDataDbHelper.getCacheDataDbHelper(mView.getContext()).getCacheData(ConstantCache.
                getTag_SifuAccount(),SifuAccountVo.class);
        setUIData();

    }

    @Override
    public void start() {

    }

    @Override
    public void upAllData() {
        HttpManager.getSifuAccount(String.valueOf(user.getMasterId()), new AsynHttpListener() {
            @Override
            public void onSuccessState(String result) {
                LogUtils.e("result:" + result);
                data = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss")
                        .create().fromJson(ParseJson.getParseResult(result), SifuAccountVo.class);
                // The account is serialized with the same date format used for parsing, so the
                // constructor can read the cached copy back on a later start.
                CacheDataDbHelper.getCacheDataDbHelper(mView.getContext()).insetCacheData(ConstantCache.
                        getTag_SifuAccount(),
                        new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss")
                        .create().toJson(data));
                setUIData();
            }

            @Override
            public void OnErrorFailure(String msg) {
                mView.setAccountListDataError(msg);
            }
        });
    }

    private void setUIData() {
        if(data==null){
            return;
        }
        mView.setAccountListData(data.getAccountDetailList());
        mView.setAccountUseable(data.getAccountUseable());
        // Must run before getInAccountInfoData or getWithAccountInfoData, which only hand over the
        // lists built here.
        chooseAccountData();
        mView.setAccountFreeze(data.getAccountFreeze());
    }

    /**
     * 初始化全部账单数据
     */
    @Override
    public void getAllAccountInfoData() {     //在setUIData中显示了全部
        // Reads data directly, so it needs either a cached account or a completed upAllData.
        mView.setInAccountListData(data.getAccountDetailList());
    }

    /**
     * 显示收入数据
     */
    @Override
    public void getInAccountInfoData() {
        mView.setInAccountListData(inData);
    }

    /**
     * 显示提现账单数据
     */
    @Override
    public void getWithAccountInfoData() {
        mView.setWithAccountListData(withData);
    }

    /*
    只有审核通过（accountStatus为3）的师傅才能提现；
    之后查询默认银行卡，没有默认卡时提示绑定，否则按绑定状态处理
    */
    @Override
    public void checkBankState() {
        if (user.getAccountStatus() != 3) {
            mView.setMentionMoneyError("只有审核成功的师傅才能提现");
        } else {
            HttpManager.getDefaultBankCard(String.valueOf(user.getMasterId()),
                    new AsynHttpListener(mView.getContext(), "检查银行卡状态") {
                        @Override
                        public void onSuccessState(String result) {
                            mView.setLoadingIndicator(false, null);
                            SifuCourierBankModel model = new GsonBuilder()
                                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                                    .create().fromJson(ParseJson.getParseResult(result),
                                            SifuCourierBankModel.class);
                            // A null model means the parsed response held no default card.
                            if (model == null) {
                                mView.NoBindBank();
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("bankModel", model);
                                // The usable balance comes from the last loaded account data, not
                                // from the bank response.
                                intent.putExtra("useable", data.getAccountUseable());
                                mView.setMentionMoneyState(model.getBindStatus(), intent);
                            }
                        }

                        @Override
                        public void OnErrorFailure(String msg) {
                            mView.setMentionMoneyError(msg);
                        }
                    });
        }
    }

    /**
     * 把接口返回的全部账单数据分解成收入和提现账单
     */
    private void chooseAccountData() {
        List<SifuAccountLogModel> allData = data.getAccountDetailList();
         inData = new ArrayList<>();
         withData = new ArrayList<>();
        for (SifuAccountLogModel model : allData) {
            // Each entry goes to exactly one list: operatetype values 1, 4, 2 put the first and
            // third entries in inData and the second in withData.
            if (model.getOperatetype() != 4) {
                inData.add(model);
            } else {
                withData.add(model);
            }
        }
    }
}
