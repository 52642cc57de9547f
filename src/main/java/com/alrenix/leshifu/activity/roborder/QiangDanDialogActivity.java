/*
 * Price-quote dialog: the user types a whole-number price, and the submit button checks it, writes
 * it into the QuotedPriceDto from the intent and passes that dto to OrderUtil.startQuotedPrice.
 * The close icon only finishes the dialog, and a text watcher strips leading zeros as they are
 * typed.
 */
package com.alrenix.leshifu.activity.roborder;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.dto.order.QuotedPriceDto;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.util.OrderUtil;

/**
 * 报价弹窗
 */

public class QiangDanDialogActivity extends BaseActivity {
    private EditText et_dialog_price_num;//价格输入栏
    private QuotedPriceDto mQuotedPriceDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiangdandialog);
        initView();
        initData();
    }

    private void initView() {
        et_dialog_price_num = (EditText) findViewById(R.id.et_dialog_price_num);
        et_dialog_price_num.addTextChangedListener(mTextWatcher);
        findViewById(R.id.img_cancle).setOnClickListener(mOnClickListener);
        findViewById(R.id.bt_dialog_price_cancel).setOnClickListener(mOnClickListener);
    }

    private void initData() {
        mQuotedPriceDto = (QuotedPriceDto) getIntent().getSerializableExtra("dto");
    }

    /**
     * Checks run in the order empty, zero, under 50. Because the empty check comes first,
     * getEditPrice is never reached from here with an empty field. Example: "30" passes the first
     * two checks and fails the last one with the 50-yuan message.
     */
    private boolean checkUser() {
        if (TextUtils.isEmpty(et_dialog_price_num.getText().toString())) {
            ToastManager.show(getContext(), "价格不能为空");
            return false;
        } else if (getEditPrice() == 0) {
            ToastManager.show(getContext(), "价格不能为0");
            return false;
        } else if (getEditPrice() < 50) {
            ToastManager.show(getContext(), "价格不能低于50元");
            return false;
        }
        return true;
    }

    @Override
    public void onPressBackButton() {

    }

    @Override
    public void onPressRightButton() {

    }

    private int getEditPrice() {
        if (TextUtils.isEmpty(et_dialog_price_num.getText().toString()))
            et_dialog_price_num.setText("0");
        // Empty text is first replaced by "0" in the field itself, so the call returns 0 and the
        // field shows 0. That rewrite fires the watcher, which leaves a single "0" alone.
        return Integer.parseInt(et_dialog_price_num.getText().toString());
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_cancle:
                    finish();
                    break;
                // This button is the submit action, and only a price of at least 50 is stored and
                // sent.
                case R.id.bt_dialog_price_cancel:
                    if (checkUser()) {
                        mQuotedPriceDto.setQuotedPrice(getEditPrice());
                        OrderUtil.startQuotedPrice(getContext(), mQuotedPriceDto);
                    }
                    break;
            }
        }

    };

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //去掉开头的0
            if (s.length() > 1 && s.toString().charAt(0) == '0') {
                String result = et_dialog_price_num.getText().toString();
                result = result.substring(1, result.length());
                et_dialog_price_num.setText(result);
                et_dialog_price_num.setSelection(et_dialog_price_num.getText().length());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
