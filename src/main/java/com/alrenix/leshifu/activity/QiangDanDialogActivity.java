/*
 * Price-quote popup: the worker sets an integer price with +/- buttons or by typing, then submits.
 * The QuotedPriceDto arrives in the "dto" intent extra, gets the entered price, and goes to
 * OrderUntils.startQuotedPrice with the main handler. A text watcher strips a leading zero, and
 * checkUser refuses an empty, zero or negative price before anything is sent.
 */
package com.alrenix.leshifu.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.dto.order.QuotedPriceDto;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.util.OrderUntils;

/**
 * 报价弹窗
 *
 */
public class QiangDanDialogActivity extends BaseActivity {
	private EditText et_dialog_price_num;
	private ImageView iv_dialog_price_sub, iv_dialog_price_add;
	/**
	 * Request object from the caller; only its price is set here before it is sent.
	 */
	private QuotedPriceDto mQuotedPriceDto;
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_dialog_price_cancel:
				if (checkUser()) {
					mQuotedPriceDto.setQuotedPrice(getEditPrice());
					OrderUntils.startQuotedPrice(getContext(), getApplications().getMainHandle(), mQuotedPriceDto);
				}
				break;
			case R.id.img_cancle:
				finish();
				break;
			case R.id.iv_dialog_price_sub:
				// The steppers rewrite the box with the new number, which also triggers the
				// leading-zero watcher.
				et_dialog_price_num.setText("" + subEditPrice());
				break;
			case R.id.iv_dialog_price_add:
				et_dialog_price_num.setText("" + addEditPrice());
				break;
			}
		}
	};

	/**
	 * 监听输入框去第一个为0的字符
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Only text longer than one character is trimmed, so a lone "0" stays. Each setText
			// fires this watcher again, so "005" becomes "05" and then "5".
			if (s.length() > 1 && s.toString().charAt(0) == '0') {
				String mprice = et_dialog_price_num.getText().toString();
				mprice = mprice.substring(1, mprice.length());
				et_dialog_price_num.setText(mprice);
				// The cursor is moved to the end because setText would otherwise put it at the
				// start.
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

	@Override
	public void onPressBackButton() {

	}

	@Override
	public void onPressRightButton() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qiangdandialog);
		initView();
		initData();
	}

	private void initView() {
		iv_dialog_price_sub = (ImageView) findViewById(R.id.iv_dialog_price_sub);
		iv_dialog_price_add = (ImageView) findViewById(R.id.iv_dialog_price_add);
		et_dialog_price_num = (EditText) findViewById(R.id.et_dialog_price_num);
		et_dialog_price_num.addTextChangedListener(mTextWatcher);
		iv_dialog_price_sub.setOnClickListener(mOnClickListener);
		iv_dialog_price_add.setOnClickListener(mOnClickListener);
		findViewById(R.id.img_cancle).setOnClickListener(mOnClickListener);
		findViewById(R.id.bt_dialog_price_cancel).setOnClickListener(mOnClickListener);
	}

	private void initData() {
		mQuotedPriceDto = (QuotedPriceDto) getIntent().getSerializableExtra("dto");
	}

	/**
	 * 验证输入框
	 */
	private boolean checkUser() {
		// Emptiness is checked first, so the getEditPrice calls below never see an empty box and
		// never write "0" into it from here.
		if (TextUtils.isEmpty(et_dialog_price_num.getText().toString())) {
			ToastManager.show(getContext(), "价格不能为空");
			return false;
		} else if (getEditPrice() == 0) {
			ToastManager.show(getContext(), "价格不能为0");
			return false;
		} else if (getEditPrice() < 0) {
			ToastManager.show(getContext(), "价格不能小于0");
			return false;
		} else
			return true;
	}

	private int getEditPrice() {
		// An empty box is filled with "0" so the parse below has a number; this is the path the
		// +/- buttons take on an empty field.
		if (TextUtils.isEmpty(et_dialog_price_num.getText().toString())) {
			et_dialog_price_num.setText("0");
		}
		return Integer.parseInt(et_dialog_price_num.getText().toString());
	}

	private int subEditPrice() {
		int price = getEditPrice();
		// The minus button stops at 1: from 1 it stays 1, and from 0 it stays 0.
		if (price > 1) {
			price -= 1;
		}
		return price;
	}

	private int addEditPrice() {
		int price = getEditPrice();
		// No upper bound: each press adds exactly one, for example 5 becomes 6.
		price += 1;
		return price;
	}
}
