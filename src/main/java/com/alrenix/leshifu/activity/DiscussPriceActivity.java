/*
 * Lets the master request one price change on an order. A base single-choice list shows the
 * reasons from R.array.discussOrder, and an EditText takes the new price with leading zeros
 * stripped while typing. On click, the selected position 0–3 is turned into a reason code
 * 1000–1003. The choice and price are then validated and sent through HttpManager.discussPrice. On
 * success, the order model is updated with the code, reason, price and status detail 10050 and
 * handed back as the activity result.
 */
package com.alrenix.leshifu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseSingerListActivity;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 议价Activity
 */
public class DiscussPriceActivity extends BaseSingerListActivity {

    /** 数据源 */
    private List<String>      erroData;

    /** 价格输入框 */
    private EditText mEtPrice;

    /** 订单数据 */
    private SifuOrderListVo   data;

    /** 用户 */
    private SifuModel          user;

    /**
     * getCode runs first, so the checks below compare reason codes rather than list positions. A
     * second click leaves a code unchanged, because 1000–1003 match none of the positions in
     * getCode.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 开始议价
            getCode();
            LogUtils.e(checkindex + "---" + getResultText());
            // -1 means no reason is chosen. Code 1003 also needs non-empty text from
            // getResultText.
            if (checkindex == -1 || (checkindex == 1003 && TextUtils.isEmpty(getResultText()))) {
                ToastManager.show(getContext(), "请选择或输入议价原因");
            } else if (TextUtils.isEmpty(mEtPrice.getText().toString())
                    || mEtPrice.getText().toString().equals("0")) {
                ToastManager.show(getContext(), "议价价格要大于0");
            } else {
                startDiscussPrice();
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss_price);
        initView();
        initData();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        initToolBar(getResources().getString(R.string.title_DiscussPriceActivity));
        // The first three array entries are the fixed reasons used by startDiscussPrice for codes
        // 1000–1002.
        erroData = Arrays.asList(getResources().getStringArray(R.array.discussOrder));
        initSingerList(erroData);
        setTsCancel("请谨慎选择,每个订单只有一次议价的机会");
        mEtPrice = (EditText) findViewById(R.id.et_dialog_price_num);
        mEtPrice.addTextChangedListener(mTextWatcher);
        findViewById(R.id.yijia).setOnClickListener(mOnClickListener);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        data = (SifuOrderListVo) getIntent().getSerializableExtra("data");
        // The user profile is read from the "sifoInfo" preference entry and sent with the order in
        // startDiscussPrice.
        user = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
    }

    /**
     * 文字变化监听，去掉开头的0
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Removes one leading zero from input longer than one character. setText fires this
            // watcher again, so "005" becomes "05" and then "5". A lone "0" is kept and is
            // rejected on submit.
            if (s.length() > 1 && s.toString().charAt(0) == '0') {
                CharSequence strf = mEtPrice.getText().toString();
                CharSequence str = strf.subSequence(1, strf.length());
                mEtPrice.setText(str);
                // The cursor is moved to the end because setText would otherwise reset its
                // position.
                mEtPrice.setSelection(mEtPrice.getText().length());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 开始议价
     */
    private void startDiscussPrice() {
        // For codes 1000–1002 the reason is the matching array entry; for 1003 the text from
        // getResultText is kept.
        String string = getResultText();
        if (checkindex == 1000) {
            string = erroData.get(0);
        } else if (checkindex == 1001) {
            string = erroData.get(1);
        } else if (checkindex == 1002) {
            string = erroData.get(2);
        }
        // Final copy of the reason so the anonymous callback can store it on the order.
        final String reason = string;



        HttpManager.discussPrice(data, user, checkindex, string, mEtPrice.getText().toString(),
                new AsynHttpListener(getContext(), "提交中") {

                    @Override
                    public void onSuccessState(String result) {
                        Intent intent = new Intent();
                        intent.putExtra("data", data);
                        data.getOrderModel().setBargainCode(checkindex + "");
                        data.getOrderModel().setBargainDis(reason);
                        data.getOrderModel()
                                .setBargainPrice(Double.parseDouble(mEtPrice.getText().toString()));
                        // The order is marked with status detail 10050 locally, so the caller sees
                        // the new state without reloading.
                        data.getOrderModel().setStatusDetail(10050);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void OnErrorFailure(String error) {
                        ToastManager.show(DiscussPriceActivity.this.getContext(), "提交失败:" + error);

                    }
                });
    }

    /**
     * 将选中的位置转换为议价原因编码
     */
    private void getCode() {
        // Maps list positions 0–3 to the reason codes 1000–1003 in place. Any other value,
        // including -1, is left as it is.
        if (checkindex == 0) {
            checkindex = 1000;
        } else if (checkindex == 1) {
            checkindex = 1001;
        } else if (checkindex == 2) {
            checkindex = 1002;
        } else if (checkindex == 3) {
            checkindex = 1003;
        }
    }

    @Override
    public void onPressRightButton() {

    }

    @Override
    public void onPressBackButton() {
        finish();
    }
}
