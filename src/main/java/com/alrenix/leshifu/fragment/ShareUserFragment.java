/*
 * Shows the user's invite code, an invite summary and the list of invitees, and shares an invite
 * link through ShareDialog and ShareManager to WeChat, WeChat Moments, QQ or QZone. On creation
 * the view is built, and then the cached InviteFriendsVo, if there is one, is displayed before a
 * request to getInviteUserInfoByHostId always refreshes it. The response is written to the cache
 * and to the inviteFriendsVo field, and the screen is redrawn only when parsing produced an
 * object. onClick reads that field to prepare and send shares, and a click before any data has
 * arrived does nothing.
 */
package com.alrenix.leshifu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.adapter.ShareUserAdapter;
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
import com.alrenix.leshifu.model.person.InviteFriendsModel;
import com.alrenix.leshifu.model.person.InviteFriendsVo;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.util.SPUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用户的分享页
 */
public class ShareUserFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_share_user_code, tv_share_user_num, tv_user_nodata;
    private SifuModel user;
    private ShareDialog mShareDialog;
    private ShareUserAdapter shareUserAdapter;
    private View view;
    /**
     * Captured by ShareManager in initView, so it has to be set before the view exists.
     */
    private UMShareListener onShareListener;
    private ShareManager mShareManager;
    /**
     * Written by the cache read, the server callback and TestSimulatedData; it stays null until
     * one of them supplies data.
     */
    private InviteFriendsVo inviteFriendsVo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // initView must run before initData, which fills the views and adapter created there.
       view= inflater.inflate(R.layout.fragment_share_user, null);
        initView();
        initData();
        return view;
    }

    private void initView() {
        tv_share_user_code = (TextView) view.findViewById(R.id.tv_share_user_code);
        tv_share_user_num = (TextView) view.findViewById(R.id.tv_share_user_num);
        view.findViewById(R.id.btn_share_user).setOnClickListener(this);
        view.findViewById(R.id.tv_share_user_detail).setOnClickListener(this);
        mShareDialog = new ShareDialog(getContext(), R.style.MyDialogStyleBottom);
        mShareDialog.setOnClickListener(this);
        // The listener value is captured now; assigning the field later does not update this
        // manager.
        mShareManager = new ShareManager(getContext(), onShareListener);//专门负责分享
        tv_user_nodata = (TextView) view.findViewById(R.id.tv_user_nodata);
        ListView listView = (ListView) view.findViewById(R.id.lv_share_user);
        shareUserAdapter = new ShareUserAdapter(getActivity());
        listView.setAdapter(shareUserAdapter);
    }

    private void initData() {
        user = SPUtils.getObj(getActivity(), "sifoInfo", SifuModel.class);
        // Requires the stored "sifoInfo" profile; the code is placed straight into the view
        // without any string conversion.
        tv_share_user_code.setText(user.getQrcodeCreate());
        inviteFriendsVo = CacheDataDbHelper.getCacheDataDbHelper(getContext()).getCacheData(ConstantCache
                .getTag_InviteUserInfoByHostId(), InviteFriendsVo.class);//第一次加载
        // With no cached data, a progress dialog shows until the request ends; otherwise the
        // cached data appears immediately and is refreshed in the background.
        if (inviteFriendsVo == null) {
            ProgressDialogManager.getInstance(getActivity()).show("加载数据中");
            getShareCode();
        } else {
            setUIData();
            getShareCode();//第二次加载
        }
    }

    private void setUIData() {
        tv_share_user_code.setText(user.getQrcodeCreate());
        tv_share_user_num.setText(inviteFriendsVo.getMessage());
        // A null or empty list shows the placeholder and leaves the adapter untouched; otherwise
        // the placeholder is hidden and the rows are loaded.
        if (inviteFriendsVo.getList() == null || inviteFriendsVo.getList().size() == 0) {
            tv_user_nodata.setVisibility(View.VISIBLE);
        } else {
            tv_user_nodata.setVisibility(View.GONE);
            shareUserAdapter.setData(inviteFriendsVo.getList());
        }
    }

    private void getShareCode() {
        // Sends the master id with a fixed "2" argument to the invitee endpoint.
        HttpManager.getInviteUserInfoByHostId(user.getMasterId().toString(), "2", new AsynHttpListener() {
            @Override
            public void onSuccessState(String result) {
                // Gson's fromJson returns null for null or empty input, which is why setUIData is
                // guarded below.
                inviteFriendsVo = gson.fromJson(ParseJson.getParseResult(result), InviteFriendsVo.class);
                // The cache write comes before the null check and uses the tag initData reads on
                // the next visit.
                CacheDataDbHelper.getCacheDataDbHelper(getContext()).insetCacheData(ConstantCache
                        .getTag_InviteUserInfoByHostId(), gson.toJson(inviteFriendsVo));
                // Called on both outcomes, so the first-load dialog always closes; on failure any
                // displayed data is kept.
                ProgressDialogManager.getInstance(getActivity()).dismiss();
                if (inviteFriendsVo != null) {
                    setUIData();
                }
            }

            @Override
            public void OnErrorFailure(String error) {
                ProgressDialogManager.getInstance(getActivity()).dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ignores every button, including the dialog's platform choices, until data is available.
        if (inviteFriendsVo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_share_user:
                // The link is built from the user's own qrcode in the stored profile, not the
                // qrcode in the response.
                mShareManager.setUrl(inviteFriendsVo.getShareUrl(user.getQrcodeCreate()));
                mShareManager.setTitle(inviteFriendsVo.getName());
                mShareManager.setImageUrl(Constant.PIC_URL + inviteFriendsVo.getActivitiesImg());
                mShareManager.setText(inviteFriendsVo.getIntroduction());
                mShareDialog.show();
                break;
            // Each platform choice closes the dialog and then shares the content set when the
            // share button was pressed.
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
            case R.id.tv_share_user_detail:
                // The activity is told to finish, and because finish() does not close it
                // immediately, getActivity() still sends the order broadcast with key 105.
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
     * Takes effect only if called before onCreateView, because initView passes the value to
     * ShareManager.
     */
    public void setOnShareListener(UMShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    /**
     * Fills inviteFriendsVo with a fixed sample in place but does not call setUIData, so the
     * screen changes only if that is called afterwards.
     */
    private void TestSimulatedData() {
        inviteFriendsVo = new InviteFriendsVo();
        inviteFriendsVo.setQrcode("SKI8W");
        inviteFriendsVo.setMessage("成功邀请10人\n累计下单2次");
        List<InviteFriendsModel> list = new ArrayList<>();
        // Ten entries are built, and each one's order count equals its index, so the fourth entry
        // (i = 3) reports 3 orders.
        for (int i = 0; i < 10; i++) {
            InviteFriendsModel inviteFriendsModel = new InviteFriendsModel();
            inviteFriendsModel.setCreateTime(new Date(1468572905));
            inviteFriendsModel.setInviteesPhone("13800000000");
            inviteFriendsModel.setOrderCount(i);
            list.add(inviteFriendsModel);
        }
        inviteFriendsVo.setList(list);
    }
}
