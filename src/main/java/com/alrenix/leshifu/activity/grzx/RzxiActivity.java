/*
 * Shows the master's security verification status for real-name identity, bank card binding and
 * withdrawal password. onCreate looks up the views, and getData then requests the authentication
 * record for the cached master. On success it copies some fields into the cached model, saves it
 * back, and initData attaches the row clicks and renders the three statuses; a null record closes
 * the screen instead. Row clicks open the identity audit screen, bank binding, or password setup
 * or management, and returning from setup (request 101) rereads the cache to refresh the password
 * row.
 */
package com.alrenix.leshifu.activity.grzx;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.AuditNotActivity;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.dto.person.SifuAuthenticationDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.person.SifuAuthenticationVo;
import com.alrenix.leshifu.model.person.SifuCourierBankModel;
import com.alrenix.leshifu.util.SPUtils;

/**
 * 认证信息
 */
public class RzxiActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_shenfen_layout; // 身份证
    private RelativeLayout rl_tx_pwd; // 提现密码
    private RelativeLayout rl_bang_bank; // 绑定银行卡
    private TextView tc_card_wei; // 尾号
    /**
     * Taken from the "isfinish" extra, false when absent, and only passed on to the bank binding
     * screen.
     */
    private boolean isfinish;


    private TextView tv_bank_state; // 银行卡状态
    private TextView tv_card_state; // 身份认证状态
    private TextView tv_pwd_state; // 提现密码

    private SifuAuthenticationDto sifuAuthenticationDto; // json解析类
    private SifuAuthenticationVo authenticationVo; // 用户认证信息类
    /**
     * Cached master record from SPUtils under "sifoInfo". It is reread before each password
     * decision so that the check uses what is stored at that moment.
     */
    private SifuModel sifuModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rzxx_new);
        initView();
        getData();
    }

    @Override
    public void onPressBackButton() {

        finish();


    }

    @Override
    public void onPressRightButton() {

    }

    private void initView() {
        initToolBar("安全验证信息");
        tc_card_wei = (TextView) findViewById(R.id.tc_card_wei);
        rl_shenfen_layout = (RelativeLayout) findViewById(R.id.rl_shenfen_layout);
        rl_tx_pwd = (RelativeLayout) findViewById(R.id.rl_tx_pwd);
        rl_bang_bank = (RelativeLayout) findViewById(R.id.rl_bang_bank);
        isfinish = getIntent().getBooleanExtra("isfinish", false);
        tv_card_state = (TextView) findViewById(R.id.tv_card_state);
        tv_bank_state = (TextView) findViewById(R.id.tv_bank_state);
        tv_pwd_state = (TextView) findViewById(R.id.tv_pwd_state);

    }

    /**
     * 设置drawable
     *
     * @param drawableId 图片Id
     * @param view       要设置图片的控件
     * @param staute     0：左 1：右
     */
    private void executeDrawable(int drawableId, TextView view, int staute) {
        Drawable mDrawable = ContextCompat.getDrawable(getContext(), drawableId);
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
        // size first; without bounds the icon would not show. A staute other than 0 or 1 sets no
        // drawable.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        switch (staute) {
            case 0:
                view.setCompoundDrawables(mDrawable, null, null, null);
                break;
            case 1:
                view.setCompoundDrawables(null, null, mDrawable, null);
                break;
        }
    }

    /**
     * 身份认证状态
     */
    private void cardStateExecute() {
        // A status of -1 leaves the row as laid out, and so do values outside 0 to 2. Only a
        // rejected identity (2) leaves the row clickable, which lets the audit screen be reopened.
        if (authenticationVo.getRealnameAuth() != -1) {//实名认证状态：0 审核中，1 已认证，2 审核未通过
            switch (authenticationVo.getRealnameAuth()) {
                case 0:
                    tv_card_state.setText("审核中");
                    executeDrawable(R.drawable.icon_shenh, tv_card_state, 0);
                    rl_shenfen_layout.setClickable(false);
                    break;
                case 1:
                    tv_card_state.setText("已认证");
                    executeDrawable(R.drawable.icon_, tv_card_state, 0);
                    rl_shenfen_layout.setClickable(false);
                    break;
                case 2:
                    tv_card_state.setText("审核未通过");
                    executeDrawable(R.drawable.icon_arrow_right, tv_card_state, 1);
                    rl_shenfen_layout.setClickable(true);
                    break;

            }
        }

    }

    /**
     * 提现密码
     */
    private void initPwdExecute() {
        // TextUtils.isEmpty treats null and an empty string alike, so both show as not set.
        if (TextUtils.isEmpty(sifuModel.getExtractCashPwd())) {
            tv_pwd_state.setText("未设置");
        } else {
            tv_pwd_state.setText("已设置(可修改)");
        }
    }

    /**
     * 获取银行卡尾号
     */
    private String getBankLastNum() {
        // Takes the last four characters of the first card's account, so an account of
        // 123456789012 gives 9012. The list must be non-empty and the account at least four
        // characters long; bankStateExecute checks only the list.
        return "尾号" + ((SifuCourierBankModel) authenticationVo.getBankList().get(0)).getBankAccount().toString().substring(
                ((SifuCourierBankModel) authenticationVo.getBankList().get(0)).getBankAccount().toString().length() - 4,
                ((SifuCourierBankModel) authenticationVo.getBankList().get(0)).getBankAccount().toString().length());
    }

    /**
     * 银行卡状态
     */
    private void bankStateExecute() {
        // 客户银行卡绑定状态 0、审核中 1、已绑定 2、禁用 3、未通过
        if (authenticationVo.getBankList().size() > 0) {
            // Only the first card in the list is shown, and any bound card, whatever its status,
            // makes the row unclickable. A status outside 0 to 3 leaves the status text unchanged.
            rl_bang_bank.setClickable(false);
            tc_card_wei.setText(getBankLastNum());
            tc_card_wei.setVisibility(View.VISIBLE);
            switch (((SifuCourierBankModel) authenticationVo.getBankList().get(0)).getBindStatus()) {
                case 0:
                    tv_bank_state.setText("审核中");
                    executeDrawable(R.drawable.icon_shenh, tv_bank_state, 0);
                    break;
                case 1:
                    tv_bank_state.setText("已绑定");
                    executeDrawable(R.drawable.icon_, tv_bank_state, 0);
                    break;
                case 2:
                    tv_bank_state.setText("禁用");
                    executeDrawable(R.drawable.icon_, tv_bank_state, 0);
                    break;
                case 3:
                    tv_bank_state.setText("审核未通过");
                    executeDrawable(R.drawable.icon_weitongg, tv_bank_state, 0);

                    break;
            }
        } else {
            // With no card, the row shows not bound with a right arrow and stays clickable, and a
            // click opens the binding screen.
            tv_bank_state.setText("未绑定");
            executeDrawable(R.drawable.icon_arrow_right, tv_bank_state, 1);
            rl_bang_bank.setClickable(true);
            tc_card_wei.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 设置点击事件并刷新各项状态
     */
    private void initData() {
        // Listeners are attached before the status methods because setOnClickListener makes a view
        // clickable again; in the other order, the setClickable(false) calls would be undone.
        rl_tx_pwd.setOnClickListener(this);
        rl_bang_bank.setOnClickListener(this);
        rl_shenfen_layout.setOnClickListener(this);
        cardStateExecute();//认证状态
        bankStateExecute();//银行卡状态
        initPwdExecute();//提现密码
    }

    /**
     * 网络请求
     */
    private void getData() {
        //师傅ID作入参，查询师傅认证信息接口
        sifuModel = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
        // The master id comes from the cached record, so that record must already be stored.
        HttpManager.getAuthentication(sifuModel.getMasterId().toString(), new AsynHttpListener(getContext(), "加载中...") {
            @Override
            public void onSuccessState(String result) {
                sifuAuthenticationDto = gson.fromJson(result, SifuAuthenticationDto.class);
                authenticationVo = sifuAuthenticationDto.getResultText();
                // A missing record closes the screen without attaching any clicks.
                if (authenticationVo == null) {
                    finish();
                    return;
                } else {
                    // Cached fields are overwritten only with usable values: realnameAuth when it
                    // is not -1 and verifyDesc when it is non-empty. The model is saved before
                    // initData renders it.
                    if (authenticationVo.getRealnameAuth() != -1) {
                        sifuModel.setRealnameAuth(authenticationVo.getRealnameAuth());
                    }
                    if (!TextUtils.isEmpty(authenticationVo.getVerifyDesc())) {
                        sifuModel.setVerifyDesc(authenticationVo.getVerifyDesc());
                    }
                    SPUtils.setObj(getContext(), "sifoInfo", sifuModel);
                    initData();
                }
            }

            @Override
            public void OnErrorFailure(String text) {
                // initData is not reached on failure, so no row gets a click listener and the
                // statuses stay as laid out.
                ToastManager.show(getContext(), "失败：" + text);
            }
        });

    }

    private void executePwd() {
        sifuModel = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
        // With no stored password, the setup screen opens with "biaoji" set to 2 for result 101;
        // otherwise the management menu opens without waiting for a result.
        if (TextUtils.isEmpty(sifuModel.getExtractCashPwd())) {
            Intent sheziIntent = new Intent(getContext(), SheZiPwdActivity.class);
            sheziIntent.putExtra("biaoji", 2);
            startActivityForResult(sheziIntent, 101);
        } else {
            Intent sheziIntent = new Intent(getContext(), PassWordMoreExecute.class);
            startActivity(sheziIntent);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 101 rereads the cache, whether or not a password was set, and
        // refreshes only the password row.
        if (requestCode == 101) {
            sifuModel = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
            initPwdExecute();//提现密码
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_shenfen_layout://身份证
                Intent mIntent = new Intent(getContext(), AuditNotActivity.class);
                mIntent.putExtra("isFlag", true);
                startActivity(mIntent);
                break;
            case R.id.rl_bang_bank://绑定银行卡
                Intent intent = new Intent(getContext(), BandBankActivity.class);
                // authenticationVo is non-null here because click listeners are only attached
                // after a non-null record loads.
                intent.putExtra("cardName",authenticationVo.getRealName());
                intent.putExtra("isfinish", isfinish);
                startActivity(intent);
                break;
            case R.id.rl_tx_pwd://提现密码

                executePwd();
                break;
        }
    }
}
