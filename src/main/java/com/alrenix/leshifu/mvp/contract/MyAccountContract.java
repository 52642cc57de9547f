/*
 * Contract for the account screen. The view shows usable and frozen balances and three
 * SifuAccountLogModel lists: all, in and with entries. The presenter loads each list, refreshes
 * all data and checks bank state, and NoBindBank and setMentionMoneyState, with its state code and
 * Intent, carry the outcome.
 */
package com.alrenix.leshifu.mvp.contract;

import android.content.Intent;

import com.alrenix.leshifu.model.person.SifuAccountLogModel;
import com.alrenix.leshifu.mvp.BasePresenter;
import com.alrenix.leshifu.mvp.BaseView;

import java.util.List;

public interface MyAccountContract {
    interface View extends BaseView<Presenter> {
        void setAccountUseable(double useable);

        void setAccountFreeze(double freeze);

        void setAccountListData(List<SifuAccountLogModel> data);

        void setAccountListDataError(String msg);

        void setInAccountListData(List<SifuAccountLogModel> data);

        void setWithAccountListData(List<SifuAccountLogModel> data);

        void setMentionMoneyError(String msg);

        void setMentionMoneyState(int state,Intent data);

        void NoBindBank();
    }

    interface Presenter extends BasePresenter {
        void getAllAccountInfoData();

        void getInAccountInfoData();

        void getWithAccountInfoData();

        void checkBankState();

        void upAllData();
    }
}
