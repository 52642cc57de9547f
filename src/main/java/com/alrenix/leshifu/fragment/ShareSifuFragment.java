/*
 * Shows the master's invite code, an invite summary message and the list of invited friends, and
 * lets the master share an invite link to WeChat, WeChat Moments, QQ or QZone. onCreateView builds
 * the views and then loads data. Any cached InviteFriendsVo is shown first, and a fresh copy is
 * always requested from the server. The server result replaces both the cache and the
 * inviteFriendsVo field, which setUIData and onClick both read. Sharing takes two steps: the share
 * button loads the link, title, image and text into ShareManager and opens ShareDialog, and the
 * dialog's platform buttons call back into onClick to send it.
 */
package com.alrenix.leshifu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.adapter.ShareAdapter;
import com.alrenix.leshifu.base.BaseFragment;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.constant.ConstantCache;
import com.alrenix.leshifu.db.CacheDataDbHelper;
import com.alrenix.leshifu.dialog.ShareDialog;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ProgressDialogManager;
import com.alrenix.leshifu.manager.ShareManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.person.InviteFriendsVo;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.view.NoScrollListView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 师傅的分享页
 */
public class ShareSifuFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_share_code, tv_invite_num, tv_nodata;
    private SifuModel user;
    private ShareAdapter mShareAdapter;//分享的adapter
    private ShareDialog mShareDialog;//分享的dialog
    private View view;
    /**
     * Its value is handed to ShareManager in initView, so setOnShareListener must be called before
     * the view is created.
     */
    private UMShareListener onShareListener;//友盟分享的listener
    private ShareManager mShareManager;//友盟分享的manager
    /**
     * Null until the cache or the server supplies data; onClick ignores every click while it is
     * null.
     */
    private InviteFriendsVo inviteFriendsVo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_share_sifu, null);
        // initView must run first, because initData writes to the text views and the adapter it
        // creates.
        initView();
        initData();
        return view;
    }

    private void initView() {
        tv_share_code = (TextView) view.findViewById(R.id.tv_share_code);
        tv_invite_num = (TextView) view.findViewById(R.id.tv_invite_num);
        view.findViewById(R.id.btn_share).setOnClickListener(this);
        view.findViewById(R.id.tv_detail).setOnClickListener(this);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        NoScrollListView listView = (NoScrollListView) view.findViewById(R.id.lv_share_sifu);
        mShareAdapter = new ShareAdapter(getActivity());
        listView.setAdapter(mShareAdapter);
        // Only the listener's current value is passed here; a later setOnShareListener call does
        // not reach this manager.
        mShareManager = new ShareManager(getContext(), onShareListener);
        mShareDialog = new ShareDialog(getContext(), R.style.MyDialogStyleBottom);
        // The dialog's platform buttons are routed to this fragment's onClick, which handles them
        // alongside the share button.
        mShareDialog.setOnClickListener(this);
    }

    public void initData() {
        // The master profile stored under "sifoInfo" must exist, since it is read at once here and
        // its master id is sent in getShareCode.
        user = SPUtils.getObj(getActivity(), "sifoInfo", SifuModel.class);
        tv_share_code.setText("" + user.getQrcodeCreate());
        inviteFriendsVo = CacheDataDbHelper.getCacheDataDbHelper(getContext()).getCacheData(ConstantCache
                .getTag_InviteFriendsList(), InviteFriendsVo.class);//第一次加载
        // With no cache, a progress dialog blocks until the server answers; with a cache, the
        // stored data shows at once and the request refreshes it afterwards.
        if (inviteFriendsVo == null) {
            ProgressDialogManager.getInstance(getActivity()).show("加载数据中.");
            getShareCode();
        } else {
            setUIData();
            getShareCode();//第二次加载
        }
    }

    private void setUIData() {
        tv_share_code.setText("" + user.getQrcodeCreate());
        tv_invite_num.setText("" + inviteFriendsVo.getMessage());
        // The placeholder is hidden only when there is at least one invitee; with an empty list
        // its visibility is left as it was.
        if (inviteFriendsVo.getList().size() > 0) {
            tv_nodata.setVisibility(View.GONE);
        }
        mShareAdapter.setData(inviteFriendsVo.getList());
    }

    private void getShareCode() {
        // Sends the master id together with a fixed "2" argument.
        HttpManager.getInviteFriendsList(user.getMasterId().toString(), "2", new AsynHttpListener() {
            @Override
            public void onSuccessState(String result) {
                inviteFriendsVo = gson.fromJson(ParseJson.getParseResult(result), InviteFriendsVo.class);
                LogUtils.e("inviteFriendsVo:" + gson.toJson(inviteFriendsVo));
                // The result is stored under the same tag initData reads, so the next visit can
                // show it before this request returns.
                CacheDataDbHelper.getCacheDataDbHelper(getContext()).insetCacheData(ConstantCache
                        .getTag_InviteFriendsList(), gson.toJson(inviteFriendsVo));
                // Dismissed on both outcomes; on the refresh path no dialog was shown, and on
                // failure any data already displayed stays.
                ProgressDialogManager.getInstance(getActivity()).dismiss();
                setUIData();
            }

            @Override
            public void OnErrorFailure(String error) {
                ProgressDialogManager.getInstance(getActivity()).dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (inviteFriendsVo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_share:
                // The link is built from the qrcode that came with the server or cached data.
                mShareManager.setUrl(inviteFriendsVo.getShareUrl(inviteFriendsVo.getQrcode()));
                mShareManager.setTitle(inviteFriendsVo.getName());
                mShareManager.setImageUrl(Constant.PIC_URL + inviteFriendsVo.getActivitiesImg());
                mShareManager.setText(inviteFriendsVo.getIntroduction());
                mShareDialog.show();
                break;
            // Each platform button closes the dialog first and then shares the content prepared by
            // the share button.
            case R.id.tv_wechat_firent:
                mShareDialog.dismiss();
                mShareManager.ToShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_wechat:
                mShareDialog.dismiss();
                mShareManager.ToShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_qqzone:
                mShareDialog.dismiss();
                mShareManager.ToShare(SHARE_MEDIA.QZONE);
                break;
            case R.id.tv_qq:
                mShareDialog.dismiss();
                mShareManager.ToShare(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_detail:
                // finish() only requests closing, so getActivity() can still send the order
                // broadcast with key 105 on the following lines.
                getActivity().finish();
                Intent in = new Intent();
                in.putExtra("key", 105);
                in.setAction(Constant.ACITON_ORDER);
                getActivity().sendBroadcast(in);
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before onCreateView, because initView passes the listener to ShareManager.
     */
    public void setOnShareListener(UMShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }
}
