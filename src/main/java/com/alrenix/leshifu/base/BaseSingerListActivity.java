/*
 * Base screen for choosing one reason from up to four radio options, plus a free-text box.
 * initSingerList binds the views, stores the option texts and labels the buttons. Checking an
 * option records its text and index; options one to three also empty the text box. Typing into the
 * box checks the fourth option when there are four options and the fourth is "其他". getResultText
 * returns the typed text, not the chosen option's text.
 */
package com.alrenix.leshifu.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alrenix.leshifu.R;

import java.util.List;

public abstract class BaseSingerListActivity extends BaseActivity {

	public RadioGroup rg_cancelorder_reason;
	protected RadioButton rb_cancelorder_reason1;
	protected RadioButton rb_cancelorder_reason2;
	protected RadioButton rb_cancelorder_reason3;
	protected RadioButton rb_cancelorder_reason4;
	private EditText et_cancelorder_otherreason;
	// 选项文字集合
	protected List<String> data;
	private String resultText = "";
	private TextView tv_ts_cancel;
	/**
	 * Stays -1 until an option is checked, then holds 0 to 3 for the checked button.
	 */
	public int checkindex = -1;

	/**
	 * Reads the data field, so options must not be checked before initSingerList has stored the
	 * list. Emptying the text box in the first three branches makes getResultText return an empty
	 * string for those choices.
	 */
	private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup pGroup, int pCheckedId) {

			if (pCheckedId == R.id.rb_cancelorder_reason1) {
				resultText = data.get(0);
				checkindex = 0;
				et_cancelorder_otherreason.setText("");
			} else if (pCheckedId == R.id.rb_cancelorder_reason2) {
				resultText = data.get(1);
				checkindex = 1;
				et_cancelorder_otherreason.setText("");
			} else if (pCheckedId == R.id.rb_cancelorder_reason3) {
				resultText = data.get(2);
				checkindex = 2;
				et_cancelorder_otherreason.setText("");
			} else if (pCheckedId == R.id.rb_cancelorder_reason4) {
				resultText = data.get(3);
				checkindex = 3;

			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public EditText getEditText() {
		return et_cancelorder_otherreason;
	}

	public String getResultText() {
		return et_cancelorder_otherreason.getText().toString();
	}

	public void setTsCancel(String value) {

		this.tv_ts_cancel.setText(value);
	}

	/**
	 * The TextWatcher uses the data parameter, while the check listener uses the field assigned
	 * below. Both point to the same list once this returns.
	 */
	public void initSingerList(final List<String> data) {

		rg_cancelorder_reason = (RadioGroup) findViewById(R.id.rg_cancelorder_reason);
		et_cancelorder_otherreason = (EditText) findViewById(R.id.et_cancelorder_otherreason);
		tv_ts_cancel = (TextView) findViewById(R.id.tv_ts_cancel);
		et_cancelorder_otherreason.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s)) {

				} else {
					if (data.size() == 4) {
						if (data.get(3).equals("其他")) {
							// Checking the fourth option unchecks the earlier one through the
							// group. A clearCheck here would report the earlier option's id again,
							// and its branch would wipe the text being typed.
							rb_cancelorder_reason4.setChecked(true);
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		rg_cancelorder_reason.setOnCheckedChangeListener(mOnCheckedChangeListener);
		rb_cancelorder_reason1 = (RadioButton) findViewById(R.id.rb_cancelorder_reason1);
		rb_cancelorder_reason2 = (RadioButton) findViewById(R.id.rb_cancelorder_reason2);
		rb_cancelorder_reason3 = (RadioButton) findViewById(R.id.rb_cancelorder_reason3);
		rb_cancelorder_reason4 = (RadioButton) findViewById(R.id.rb_cancelorder_reason4);
		this.data = data;
		setSingerData();
	}

	/**
	 * The list needs at least three entries, or get throws IndexOutOfBoundsException. Any size
	 * other than four, for example three or five, hides the fourth button.
	 */
	protected void setSingerData() {
		rb_cancelorder_reason1.setText(data.get(0));
		rb_cancelorder_reason2.setText(data.get(1));
		rb_cancelorder_reason3.setText(data.get(2));
		if (data.size() == 4) {
			rb_cancelorder_reason4.setText(data.get(3));
		} else {
			rb_cancelorder_reason4.setVisibility(View.GONE);
		}

	}
}
