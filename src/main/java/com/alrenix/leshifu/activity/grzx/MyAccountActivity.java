/*
 * Shows the master's usable balance, frozen amount and transaction log, acting as the View of
 * MyAccountContract while the presenter does the fetching. initView puts a header holding the
 * balance, a withdraw button and an all/in/out radio group above a pull-to-refresh list. initData
 * creates the presenter and, after 500 ms, shows the refresh header and calls onPullDownToRefresh
 * itself, which asks the presenter for upAllData. Presenter callbacks fill the adapter and header
 * and toggle the empty text. The withdraw button asks for the bank state, which the presenter
 * answers through setMentionMoneyState or NoBindBank.
 */
package com.alrenix.leshifu.activity.grzx;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.auth.AuthInfoActivity;
import com.alrenix.leshifu.adapter.MyAccountAdapter;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.dialog.LsfDialog;
import com.alrenix.leshifu.interactor.DialogListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.person.SifuAccountLogModel;
import com.alrenix.leshifu.mvp.contract.MyAccountContract;
import com.alrenix.leshifu.mvp.presenter.MyAccountPresenter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class MyAccountActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
        MyAccountContract.View {
    private PullToRefreshListView prflv_account;

    private MyAccountAdapter mMyAccountAdapter;

    private MyAccountContract.Presenter mPresenter;

    private TextView tv_useable;
    private TextView tv_drawal;

    private TextView tv_account_empty;

    /**
     * Holds the most recently shown dialog so its cancel callback can dismiss it. Each new dialog
     * replaces this reference.
     */
    private Dialog mDialog = null;

    /**
     * Used only for the delayed first refresh. onDestroy clears its queue so the runnable cannot
     * run after the activity is gone.
     */
    private Handler mHandler = new Handler() {

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount);
        initView();
        initData();
    }

    private void initView() {
        initToolBar(getResources().getString(R.string.title_MyAccountActivity));
        prflv_account = (PullToRefreshListView) findViewById(R.id.prflv_account);
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_head_myaccount, null);
        headView.findViewById(R.id.tv_withmoney).setOnClickListener(this);
        tv_useable = (TextView) headView.findViewById(R.id.tv_useable);
        tv_drawal = (TextView) headView.findViewById(R.id.tv_drawal);
        // The frozen-amount line stays hidden until setAccountFreeze reports a nonzero value.
        tv_drawal.setVisibility(View.GONE);
        RadioGroup radioGroup = (RadioGroup) headView.findViewById(R.id.rg_account_state);
        // The radio is checked before the listener is attached, so this first selection does not
        // call getAllAccountInfoData. The first load comes from initData instead.
        radioGroup.check(R.id.rb_account_state_all);
        radioGroup.setOnCheckedChangeListener(this);
        // The header is added before setAdapter, which older platform versions of ListView require
        // for header views.
        prflv_account.getRefreshableView().addHeaderView(headView);
        mMyAccountAdapter = new MyAccountAdapter(getContext());
        prflv_account.setAdapter(mMyAccountAdapter);
        prflv_account.setOnItemClickListener(this);
        tv_account_empty = (TextView) findViewById(R.id.tv_account_empty);
        prflv_account.setOnRefreshListener(this);
    }

    private void initData() {
        mPresenter = new MyAccountPresenter(this);
        // 进来自动刷新
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                prflv_account.setRefreshing(true);
                // The served PullToRefresh only shows the header here; it calls no listener.
                onPullDownToRefresh(prflv_account);
            }
        }, 500L);
    }

    @Override
    public void onPressRightButton() {

    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_withmoney:
                mPresenter.checkBankState();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always reloads through upAllData, whichever radio button is checked.
        mPresenter.upAllData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position要-2,否则带list头view
        if (position - 2 < 0 || position - 2 >= mMyAccountAdapter.getData().size()) {
            return;
        }
        Intent intent = new Intent(getContext(), AccountDetailActivity.class);
        intent.putExtra("outTradeNo", mMyAccountAdapter.getData().get(position - 2).getOutTradeNo());
        intent.putExtra("Inorout", mMyAccountAdapter.getData().get(position - 2).getInorout());
        intent.putExtra("operatype", mMyAccountAdapter.getData().get(position - 2).getOperatetype());
        startActivity(intent);
    }

    @Override
    public void setAccountListData(List<SifuAccountLogModel> data) {
        // Only this full-list callback calls onRefreshComplete; setInAccountListData and
        // setWithAccountListData leave the refresh state as it is.
        mMyAccountAdapter.setData(data);
        isShowEmatyLayout();
        prflv_account.onRefreshComplete();
    }

    @Override
    public void setInAccountListData(List<SifuAccountLogModel> data) {
        mMyAccountAdapter.setData(data);
        isShowEmatyLayout();
    }

    @Override
    public void setWithAccountListData(List<SifuAccountLogModel> data) {
        mMyAccountAdapter.setData(data);
        isShowEmatyLayout();
    }

    @Override
    public void setMentionMoneyError(String errorMessage) {
        ToastManager.show(getContext(), "失败:" + errorMessage);
    }

    @Override
    public void setMentionMoneyState(int type, Intent intent) {
        // Type 1 lets the withdrawal go ahead: the presenter's intent keeps its extras and is
        // pointed at WithdrawalPriceEditorActivity. Any other type indexes bank_state_array, so it
        // must be within that array's range.
        if (type == 1) {
            intent.setClass(getContext(), WithdrawalPriceEditorActivity.class);
            startActivity(intent);
        } else {
            mDialog = LsfDialog.getSingerDialog(getContext(),
                    getResources().getStringArray(R.array.bank_state_array)[type],
                    new DialogListener() {
                        @Override
                        public void onOk() {

                        }

                        @Override
                        public void onCancle() {
                            // Only the cancel callback closes the dialog; onOk does nothing here.
                            mDialog.dismiss();
                        }
                    });
            mDialog.show();
        }
    }

    @Override
    public void NoBindBank() {
        mDialog = LsfDialog.getSingerDialog(getContext(),
                "您未绑定银行定银行卡,请绑定银行卡.",
                new DialogListener() {
                    @Override
                    public void onOk() {

                    }

                    @Override
                    public void onCancle() {
                        mDialog.dismiss();
                        // Cancelling the no-bank dialog dismisses it and opens AuthInfoActivity
                        // with isfinish set to true.
                        Intent intent = new Intent(getContext(), AuthInfoActivity.class);
                        intent.putExtra("isfinish", true);
                        startActivity(intent);

                    }
                });
        mDialog.show();
    }

    @Override
    public void setAccountFreeze(double freeze) {
        // Only an exact zero hides the line. Any other value is put into my_account_drawal_price
        // through String.valueOf; for example, 12.5 becomes "12.5".
        if (freeze == 0) {
            tv_drawal.setVisibility(View.GONE);
        } else {
            tv_drawal.setText(String.format(getResources().getString(R.string.my_account_drawal_price), String
                    .valueOf(freeze)));
            tv_drawal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAccountListDataError(String errorMessage) {
        ToastManager.show(getContext(), "获取失败:" + errorMessage + "\n下拉试试");
        // Shows the empty text after every error, whatever the adapter still holds, and stops the
        // refresh animation.
        tv_account_empty.setVisibility(View.VISIBLE);
        prflv_account.onRefreshComplete();
    }

    @Override
    public void setAccountUseable(double useable) {
        // String.valueOf(double) always keeps a decimal part, so 100 is shown as "100.0".
        tv_useable.setText(String.valueOf(useable));
    }

    @Override
    public void setLoadingIndicator(boolean active, String message) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio button starts its own presenter fetch. The results come back through
        // setAccountListData, setInAccountListData or setWithAccountListData.
        switch (checkedId) {
            case R.id.rb_account_state_all:
                mPresenter.getAllAccountInfoData();
                break;
            case R.id.rb_account_state_in:
                mPresenter.getInAccountInfoData();
                break;
            case R.id.rb_account_state_with:
                mPresenter.getWithAccountInfoData();
                break;
        }
    }

    private void isShowEmatyLayout() {
        // Checked after each setData, so the empty text follows the adapter's current list.
        if (mMyAccountAdapter.getData().size() == 0) {
            tv_account_empty.setVisibility(View.VISIBLE);
        } else {
            tv_account_empty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending first-refresh runnable before the activity is torn down.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void setPresenter(MyAccountContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
