/*
 * Edits the free-text "other service" description. The starting text comes from the Intent extra
 * "OrtherService", and the master id comes from the SifuModel cached by SPUtils under "sifoInfo".
 * A TextWatcher keeps a counter showing the current text length, formatted with
 * R.string.home_remain_num. Saving posts the text through HttpManager.savaOrtherService. On
 * success the activity finishes with RESULT_OK and returns the text under the same "OrtherService"
 * key.
 */
package com.alrenix.leshifu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.util.SPUtils;

/**
 * 编辑其他服务说明
 */
public class OtherServiceEditorActivity extends BaseActivity implements
		View.OnClickListener, TextWatcher {
	private EditText edit_text;
	private TextView tv_num;
	private String detailIntroduction;
	private SifuModel masterData;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_service);
		initView();
		initData();

	}

	private void initView() {
		detailIntroduction = this.getIntent().getStringExtra("OrtherService");
		// masterData is read only when saving, to take the master id for the request.
		masterData = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
		initToolBar(getResources().getString(R.string.title_OtherServiceEditorActivity));
		findViewById(R.id.btn_save).setOnClickListener(this);
		edit_text = (EditText) findViewById(R.id.edit_text);
		// The watcher is attached before initData calls setText, so filling in the initial text
		// also runs onTextChanged.
		edit_text.addTextChangedListener(this);
		tv_num = (TextView) findViewById(R.id.tv_num);

	}

	private void initData() {
		edit_text.setText(detailIntroduction);
		// The counter is set from the loaded text's length, for example 12 for a twelve-character
		// description.
		tv_num.setText(String.format(
				getResources().getString(R.string.home_remain_num), ""
						+ edit_text.getText().length()));
	}

	@Override
	public void onPressBackButton() {
		finish();
	}

	@Override
	public void onPressRightButton() {

	}

	@Override
	public void onClick(View v) {
		// btn_save is the only view registered with this listener, so any click here means save.
		savaDetailIntroduction();
	}

	/**
	 * 保存其他服务说明
	 */
	private void savaDetailIntroduction() {
		HttpManager.savaOrtherService("" + masterData.getMasterId(), edit_text
				.getText().toString(),
				new AsynHttpListener(getContext(), "提交中") {

					@Override
					public void onSuccessState(String result) {
						Intent intent = new Intent();
						// The returned text is read from the field at success time, under the same
						// key used to launch the activity.
						intent.putExtra("OrtherService", edit_text.getText()
								.toString());
						setResult(RESULT_OK, intent);
						finish();
					}

					@Override
					public void OnErrorFailure(String result) {
						ToastManager.show(OtherServiceEditorActivity.this.getContext(), "提交失败:" + result);
					}
				});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each keystroke reformats the counter with the new total length s.length().
		tv_num.setText(String.format(
				getResources().getString(R.string.home_remain_num), ""
						+ s.length()));
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
