/*
 * Shows the signed-in user's identity-verification details and the first bound bank card, or a
 * button for binding one. onCreate binds the views, then getData reads the SifuModel stored under
 * "sifoInfo" and requests the verification record by its master id. On success the parsed
 * SifuAuthenticationVo is kept in authenticationVo and initData fills the screen: the realnameAuth
 * code (1, 0 or 2) picks the status icon and label. Whether the bank list is empty decides if the
 * bind button or the card panel shows. The "isfinish" flag received in the intent is only passed
 * on to BandBankActivity.
 */
package com.alrenix.leshifu.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.dto.person.SifuAuthenticationDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.person.SifuAuthenticationVo;
import com.alrenix.leshifu.util.SPUtils;

/**
 * 其实是银行卡信息  类名没改
 */
public class RzxiBankActivity extends BaseActivity {

    private ImageView iv_rzxx_state;
    private TextView tv_rzxx_state;
    private TextView tv_rzxx_name;
    private TextView tv_rzxx_card;
    private TextView tv_rzxx_phone;
    private Button bt_banding_bank;
    private TextView tv_cardNum;
    private TextView tv_bankType;
    /**
     * Read from the "isfinish" extra (false when absent) and forwarded unchanged to
     * BandBankActivity when the bind button is pressed.
     */
    private boolean isfinish;
    private TextView rl_kefu_info;
    private RelativeLayout rl_bankCardInfo;
    private SifuModel sifuModel;
    SifuAuthenticationDto sifuAuthenticationDto;
    /**
     * Set only in the success callback of getData; initData and the bind button's click handler
     * both read it, so neither may run before the request succeeds.
     */
    private SifuAuthenticationVo authenticationVo;

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rzxx);
        initView();
        getData();
    }

    private void initView() {
        // Reading the extra here keeps it available to the click handler that initData installs
        // later.
        isfinish = getIntent().getBooleanExtra("isfinish", false);

        initToolBar("认证信息");
        tv_bankType = (TextView) findViewById(R.id.tv_bankType);
        tv_cardNum = (TextView) findViewById(R.id.tv_cardNum);

        rl_kefu_info = (TextView) findViewById(R.id.rl_kefu_info);
        rl_bankCardInfo = (RelativeLayout) findViewById(R.id.bankCard_info);

        iv_rzxx_state = (ImageView) findViewById(R.id.iv_rzxx_state);
        tv_rzxx_name = (TextView) findViewById(R.id.tv_rzxx_name);
        tv_rzxx_card = (TextView) findViewById(R.id.tv_rzxx_card);
        tv_rzxx_phone = (TextView) findViewById(R.id.tv_rzxx_phone);
        tv_rzxx_state = (TextView) findViewById(R.id.tv_rzxx_state);

        bt_banding_bank = (Button) findViewById(R.id.bt_banding_bank);

    }

    /**
     * 网络请求--获取认证--服务器
     */
    private void getData() {
        sifuModel = SPUtils.getObj(this, "sifoInfo", SifuModel.class);
        // The loading text is given to AsynHttpListener; getMasterId() must be non-null here,
        // because toString() is called on it directly.
        HttpManager.getAuthentication(sifuModel.getMasterId().toString(), new AsynHttpListener(getContext(), "加载中...") {
            @Override
            public void onSuccessState(String result) {
                // gson is inherited from AsynHttpListener; the whole response is parsed and only
                // getResultText() is kept for display.
                sifuAuthenticationDto = gson.fromJson(result, SifuAuthenticationDto.class);
                authenticationVo = sifuAuthenticationDto.getResultText();
                initData();
            }

            @Override
            public void OnErrorFailure(String text) {
                ToastManager.show(getContext(),"失败：" + text);
            }
        });
    }




    private void initData() {
        // Runs on the request's success path only, so every field used below comes from the server
        // record.
        tv_rzxx_name.setText(authenticationVo.getRealName());
        //截取拿到身份证号
        if(authenticationVo.getCertificateNumber()!=null) {
            // Masks indices 9 to 13 with five stars, so an 18-character ID keeps its length:
            // "110101199003071234" becomes "110101199*****1234". An ID shorter than 9 characters
            // would make replace throw, and a null ID leaves the label untouched.
            StringBuilder builder = new StringBuilder(authenticationVo.getCertificateNumber()).replace(9, 14, "*****");
            tv_rzxx_card.setText(builder.toString());
        }

        //截取拿到手机号
        StringBuilder builder = new StringBuilder(authenticationVo.getPhoneNumber()).replace(3, 7, "****");
        // The phone number was masked at indices 3 to 6, so "13812345678" shows as "138****5678";
        // the number must have at least 3 characters.
        tv_rzxx_phone.setText(builder.toString());

        // A code of -1, or any value other than 0, 1 and 2, skips all branches and leaves the
        // icon, label, button and panels as the layout defines them.
        if (authenticationVo.getRealnameAuth() != -1) {
            // Code 1 is verified ("已验证") and gets its own icon; codes 0 and 2 below share the
            // pending icon and differ only in the label.
            if (authenticationVo.getRealnameAuth() == 1) {
                iv_rzxx_state.setImageResource(R.drawable.icon_grzx_yrz);
                tv_rzxx_state.setText("已验证");
                // The three status branches handle the bank list the same way. The non-empty case
                // hides the bind button and shows the service note and card panel with card 0
                // only. The empty case does the reverse.
                if(authenticationVo.getBankList().size()>0){
                    //改变
                    bt_banding_bank.setVisibility(View.GONE);
                    rl_kefu_info.setVisibility(View.VISIBLE);
                    rl_bankCardInfo.setVisibility(View.VISIBLE);
                    tv_bankType.setText(authenticationVo.getBankList().get(0).getBankName());
                    // Everything except the last four digits is replaced with a fixed grouped
                    // mask. For example, "6222021234567890" (16 digits) becomes "**** **** ****
                    // 7890". An account shorter than 4 digits gives a negative end index and
                    // replace throws.
                    StringBuilder builder1 = new StringBuilder(authenticationVo.getBankList().get(0).getBankAccount().toString()).replace(0, authenticationVo.getBankList().get(0).getBankAccount().toString().length() - 4, "**** **** **** ");
                    tv_cardNum.setText(""+builder1.toString());
                }else {
                    //显示
                    bt_banding_bank.setVisibility(View.VISIBLE);
                    rl_kefu_info.setVisibility(View.GONE);
                    rl_bankCardInfo.setVisibility(View.GONE);
                }
            } else if (authenticationVo.getRealnameAuth() == 0) {
                // Code 0 is shown as under review ("审核中").
                iv_rzxx_state.setImageResource(R.drawable.icon_grzx_shz);
                tv_rzxx_state.setText("审核中");
                if(authenticationVo.getBankList().size()>0){
                    //改变
                    bt_banding_bank.setVisibility(View.GONE);
                    rl_kefu_info.setVisibility(View.VISIBLE);
                    rl_bankCardInfo.setVisibility(View.VISIBLE);
                    tv_bankType.setText(authenticationVo.getBankList().get(0).getBankName());
                    StringBuilder builder1 = new StringBuilder(authenticationVo.getBankList().get(0).getBankAccount().toString()).replace(0, authenticationVo.getBankList().get(0).getBankAccount().toString().length() - 4, "**** **** **** ");
                    tv_cardNum.setText(""+builder1.toString());
                }else {
                    //显示
                    bt_banding_bank.setVisibility(View.VISIBLE);
                    rl_kefu_info.setVisibility(View.GONE);
                    rl_bankCardInfo.setVisibility(View.GONE);
                }
            } else if (authenticationVo.getRealnameAuth() == 2) {
                // Code 2 reuses the under-review icon but labels the state as rejected ("审核不通过").
                iv_rzxx_state.setImageResource(R.drawable.icon_grzx_shz);
                tv_rzxx_state.setText("审核不通过");
                if(authenticationVo.getBankList().size()>0){
                    //改变
                    bt_banding_bank.setVisibility(View.GONE);
                    rl_kefu_info.setVisibility(View.VISIBLE);
                    rl_bankCardInfo.setVisibility(View.VISIBLE);
                    tv_bankType.setText(authenticationVo.getBankList().get(0).getBankName());
                    StringBuilder builder1 = new StringBuilder(authenticationVo.getBankList().get(0).getBankAccount().toString()).replace(0, authenticationVo.getBankList().get(0).getBankAccount().toString().length() - 4, "**** **** **** ");
                    tv_cardNum.setText(""+builder1.toString());
                }else {
                    //显示
                    bt_banding_bank.setVisibility(View.VISIBLE);
                    rl_kefu_info.setVisibility(View.GONE);
                    rl_bankCardInfo.setVisibility(View.GONE);
                }
            }

        }

        // The listener is installed only after data arrives, so the bind button does nothing until
        // the request succeeds. It passes the verified real name as "cardName" so the next screen
        // can prefill it.
        bt_banding_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RzxiBankActivity.this, BandBankActivity.class);
                i.putExtra("cardName",authenticationVo.getRealName() );
                i.putExtra("isfinish",isfinish );
                startActivity(i);
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
