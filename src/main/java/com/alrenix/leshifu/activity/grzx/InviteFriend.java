/*
 * Shows the invite screen for the logged-in master: it loads that master's invite data from the
 * server, then fills in an invite code, a summary message and a list of invited people, and offers
 * sharing. onCreate binds the views first and then starts the request. initData runs only from the
 * success callback, so the adapter and the text fields are set up once inviteFriend and mList hold
 * the parsed response. The share dialog's click listener reads the same inviteFriend to build its
 * content, and a small Handler closes the dialog after each tap inside it.
 */
package com.alrenix.leshifu.activity.grzx;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.application.LsfApplication;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.dialog.ShareDialog;
import com.alrenix.leshifu.dto.person.InviteFriendsDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.person.InviteFriendsModel;
import com.alrenix.leshifu.model.person.InviteFriendsVo;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.util.UMShare;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友
 */
public class InviteFriend extends BaseActivity implements View.OnClickListener {
	private TextView tv_invite_code;
	private TextView bt_invite;
	private TextView tv_invite_much_peple;
	private SifuModel sifuModel;
	/**
	 * Dates in the response are expected as "yyyy-MM-dd HH:mm:ss"; this lets Gson turn createTime
	 * into a Date that the adapter later reformats.
	 */
	private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
	private InviteFriendsDto dto;
	private InviteFriendsVo inviteFriend;
	/**
	 * Replaced wholesale by the parsed list on success; the adapter reads this field directly on
	 * every call, so it works from whatever list was assigned last.
	 */
	private List<InviteFriendsModel> mList;
	private ListView lv_my_friends;
	private TextView noSmsData;
	/**
	 * Kept in a field so MHandler can dismiss the dialog that onClick created most recently.
	 */
	private ShareDialog dialog;
	private TextView tv_search_detail;
	private ScrollView invite_mscrollview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friend);
		initView();
		getData();
	}

	private void initView() {
		initToolBar("分享");
		invite_mscrollview = (ScrollView) findViewById(R.id.invite_mscrollview);
		tv_invite_code = (TextView) findViewById(R.id.tv_invite_code);
		bt_invite = (TextView) findViewById(R.id.bt_invite);
		tv_invite_much_peple = (TextView) findViewById(R.id.tv_invite_much_peple);
		tv_search_detail = (TextView) findViewById(R.id.tv_search_detail);
		lv_my_friends = (ListView) findViewById(R.id.lv_my_friends);
		bt_invite.setOnClickListener(this);
		tv_search_detail.setOnClickListener(this);
	}

	private void getData() {
		// Starts as an empty list before the request is sent and is swapped for the server list
		// only on success.
		mList = new ArrayList<>();
		// The master profile saved under the "sifoInfo" key supplies the id that the request is
		// built from.
		sifuModel = SPUtils.getObj(LsfApplication.getInstance(), "sifoInfo",
				SifuModel.class);
		// The id is sent as text together with the fixed argument "2"; the listener is given this
		// screen's context and a loading label.
		HttpManager.getInviteFriendsList(sifuModel.getMasterId().toString(),
				"2", new AsynHttpListener(InviteFriend.this.getContext(),
						"获取中...") {
					@Override
					public void onSuccessState(String result) {
						LogUtils.e("Json" + result);
						dto = gson.fromJson(result, InviteFriendsDto.class);
						inviteFriend = dto.getResultText();
						mList = inviteFriend.getList();
						initData();
					}

					@Override
					public void OnErrorFailure(String text) {
						// On failure only this toast appears; the list gets no adapter and the
						// code and message fields keep their layout text.
						ToastManager.show(getContext(), "失败：" + text);
					}
				});

	}

	private void initData() {
		TextView tv = (TextView) findViewById(R.id.noSmsData);
		// The noSmsData view is shown by the ListView whenever the adapter reports zero rows.
		lv_my_friends.setEmptyView(tv);
		lv_my_friends.setAdapter(new InviteFriendAdapter());
		lv_my_friends.setOnTouchListener(new View.OnTouchListener() {

			// Setting on Touch Listener for handling the touch inside
			// ScrollView
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Disallow the touch request for parent scroll on touch of
				// child view
				invite_mscrollview.requestDisallowInterceptTouchEvent(true);
				// Returning false leaves the event unconsumed, so the ListView still runs its own
				// scrolling and tap handling.
				return false;
			}
		});
		// Concatenating with an empty string turns the code and the message into text whatever
		// their type.
		tv_invite_code.setText("" + inviteFriend.getQrcode());
		tv_invite_much_peple.setText("" + inviteFriend.getMessage());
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
		case R.id.bt_invite:

			// A new dialog is created on each tap of the invite button, replacing the one the
			// field held before.
			dialog = new ShareDialog(getContext(), R.style.MyDialogStyleBottom);
			dialog.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Any tap inside the dialog posts message 1; MHandler is created here on the
					// main thread, so the dismissal runs after this click handler returns.
					new MHandler().sendEmptyMessage(1);

					// Without loaded invite data nothing is shared, but the dialog still closes.
					if (inviteFriend != null) {

						switch (v.getId()) {
						case R.id.tv_wechat:

							// Each branch builds the same share content: the share URL,
							// introduction and name from the server, plus an image URL made by
							// prefixing Constant.PIC_URL to the activity image path; only the
							// platform method called afterwards differs.
							UMShare umShare = new UMShare(InviteFriend.this,
									inviteFriend.getShareUrl(),
									inviteFriend.getIntroduction(),
									inviteFriend.getName(),
									Constant.PIC_URL
											+ inviteFriend.getActivitiesImg());
							umShare.addWXPlatform();
							break;
						case R.id.tv_wechat_firent:

							UMShare umShare1 = new UMShare(InviteFriend.this,
									inviteFriend.getShareUrl(),
									inviteFriend.getIntroduction(),
									inviteFriend.getName(),
									Constant.PIC_URL
											+ inviteFriend.getActivitiesImg());
							umShare1.addWXFirendPlatorm();
							break;

						case R.id.tv_qq:
							UMShare umShare2 = new UMShare(InviteFriend.this,
									inviteFriend.getShareUrl(),
									inviteFriend.getIntroduction(),
									inviteFriend.getName(),
									Constant.PIC_URL
											+ inviteFriend.getActivitiesImg());
							umShare2.addQQQZonePlatform();
							break;

						case R.id.tv_weibo:
							UMShare umShare3 = new UMShare(InviteFriend.this,
									inviteFriend.getShareUrl(),
									inviteFriend.getIntroduction(),
									inviteFriend.getName(),
									Constant.PIC_URL
											+ inviteFriend.getActivitiesImg());
							umShare3.addSinaPlatform();
							break;
						}

					}

				}
			});
			dialog.show();

			break;
		// Broadcasts Constant.ACITON_ORDER with extra "key" set to 105 and then closes this
		// screen.
		case R.id.tv_search_detail:
			Intent intents = new Intent();
			intents.putExtra("key", 105);
			intents.setAction(Constant.ACITON_ORDER);
			sendBroadcast(intents);
			finish();
			break;
		default:
			break;
		}
	}

	class InviteFriendAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A list size is never negative, so this yields the size itself; an empty list gives 0
			// and makes the empty view appear.
			return mList.size() > 0 ? mList.size() : 0;

		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they are not stable across list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InviteFriendHolder holder;
			// Views are inflated and looked up only for a new row; a recycled row reuses the
			// holder stored in its tag.
			if (convertView == null) {
				holder = new InviteFriendHolder();
				convertView = View.inflate(InviteFriend.this.getContext(),
						R.layout.item_invite_friend, null);

				holder.tv_invite_masterName = (TextView) convertView
						.findViewById(R.id.tv_invite_masterName);
				holder.invite_riv_avadar = (SimpleDraweeView) convertView
						.findViewById(R.id.riv_invite_avadar);

				holder.tv_invite_days = (TextView) convertView
						.findViewById(R.id.tv_invite_days);

				convertView.setTag(holder);
			} else {
				holder = (InviteFriendHolder) convertView.getTag();
			}
			StringBuilder stringBuilder = new StringBuilder(mList.get(position).getInviteesPhone());
			// Replaces indices 3 to 6 with four stars, e.g. "13812345678" becomes "138****5678".
			// The phone must be non-null and at least 3 characters long; an end past the length is
			// cut back.
			stringBuilder.replace(3, 7, "****");
			holder.tv_invite_masterName.setText(stringBuilder.toString());
			// A non-empty avatar path is prefixed with Constant.PIC_URL; a null or empty one falls
			// back to a fixed image address.
			if (mList.get(position).getAvatar() != null
					&& !mList.get(position).getAvatar().isEmpty()) {
				holder.invite_riv_avadar.setImageURI(Uri.parse(Constant.PIC_URL
						+ mList.get(position).getAvatar()));
			} else {
				holder.invite_riv_avadar
						.setImageURI(Uri
								.parse("http://pic2.ooopic.com/01/03/51/25b1OOOPIC19.jpg"));
			}

			// createTime is shown as year-month-day, with the time of day dropped.
			holder.tv_invite_days
					.setText(""
							+ new SimpleDateFormat("yyyy-MM-dd").format(mList
									.get(position).getCreateTime()));
			return convertView;
		}
	}

	/**
	 * Caches a row's three views so that recycled rows skip findViewById.
	 */
	class InviteFriendHolder {
		SimpleDraweeView invite_riv_avadar;
		TextView tv_invite_masterName;
		TextView tv_invite_days;
	}

	class MHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Closes whichever dialog the field currently holds; the message's contents are
			// ignored.
			dialog.dismiss();
		}
	}

}
