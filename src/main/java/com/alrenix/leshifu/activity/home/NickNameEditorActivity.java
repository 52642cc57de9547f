/*
 * Lets the user change a nickname, a short introduction and an avatar, starting from the
 * SifuDetailVo passed in the launching Intent under "data". Tapping the avatar opens the photo
 * chooser from BaseCameraActivity, and the picked file arrives in imagePathSuccess, which keeps it
 * in path. Saving sends the master id, both texts and path through HttpManager.savaMasterInfo. On
 * success the activity finishes with RESULT_OK and returns "imgHead", "nickName" and "sign". path
 * stays null unless a photo was picked.
 */
package com.alrenix.leshifu.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseCameraActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.home.SifuDetailVo;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.util.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 编辑昵称和个人简介
 */
public class NickNameEditorActivity extends BaseCameraActivity implements
		View.OnClickListener {
	private EditText edit_nick;
	private EditText edit_sign;
	private SimpleDraweeView img_head;
	private SifuDetailVo data;
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nickname_editor);
		initView();
		initData();
	}

	private void initView() {
		initToolBar(getResources().getString(R.string.title_NickNameEditorActivity));
		img_head = (SimpleDraweeView) findViewById(R.id.img_head);
		img_head.setOnClickListener(this);
		edit_nick = (EditText) findViewById(R.id.edit_nick);
		edit_sign = (EditText) findViewById(R.id.edit_sign);
		findViewById(R.id.btn_save).setOnClickListener(this);
		// initData dereferences data.getSifu() right after this, so the caller must supply a
		// SifuDetailVo under "data".
		data = (SifuDetailVo) getIntent().getSerializableExtra("data");

	}

	private void initData() {
		// A null or empty avatar shows the built-in resource URI. Otherwise the stored value is
		// treated as relative and prefixed with Constant.PIC_URL.
		String url = data.getSifu().getAvatar();
		if (TextUtils.isEmpty(url)) {
			// 默认头像
			url = "res://com.alrenix.leshifu/2131231225";
		} else {
			url = Constant.PIC_URL + url;
		}
		img_head.setImageURI(Uri.parse(url));
		edit_nick.setText(data.getSifu().getNickName());
		edit_sign.setText(data.getSifu().getSimpleIntroduction());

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
		switch (v.getId()) {
		case R.id.img_head:
			// 选择照片
			showListDialog(true);
			break;
		case R.id.btn_save:
			// 保存信息
			saveInfo();
			break;

		}
	}

	private void saveInfo() {
		// The master id is turned into a String by concatenation. path is null when no new photo
		// was chosen in this session.
		HttpManager.savaMasterInfo(
				"" + data.getSifu().getMasterId(),
				edit_nick.getText().toString(), edit_sign.getText().toString(),
				path, new AsynHttpListener(getContext(), "提交中") {

					@Override
					public void onSuccessState(String result) {
						LogUtils.e(result);
						Intent intent = new Intent();
						// "imgHead" carries what ParseJson.getParseResult extracts from the server
						// reply, not the local file path.
						intent.putExtra("imgHead",
								ParseJson.getParseResult(result));
						intent.putExtra("nickName", edit_nick.getText()
								.toString());
						intent.putExtra("sign", edit_sign.getText().toString());
						setResult(RESULT_OK, intent);
						finish();
					}

					@Override
					public void OnErrorFailure(String result) {
						// On failure the activity stays open with the edits intact, so the user
						// can retry.
						ToastManager.show(NickNameEditorActivity.this.getContext(), "提交失败:" + result);
					}
				});
	}

	@Override
	protected void imagePathSuccess(List<String> photos) {
		path = photos.get(0);
		img_head.setImageURI(Uri.parse("file://" + path.toString()));
	}
}
