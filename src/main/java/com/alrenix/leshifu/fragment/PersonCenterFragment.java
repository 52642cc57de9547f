/*
 * Builds the master's personal center: a header with avatar, nickname and a message bell, and
 * entries that open settings, sign-in, account, income, points, messages, auth info, guide, about,
 * agreement, privacy, feedback and share screens. One shared click listener routes each entry by
 * view id. The account, income and points entries first pass through isAudit, which shows a
 * one-button dialog and stops the click when the master's real-name auth value is not 1. initData
 * fills the header from the saved profile and a cached detail record. setHeadImage skips reloading
 * when the final avatar URL matches the last one set.
 */
package com.alrenix.leshifu.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.FeedBackActivity;
import com.alrenix.leshifu.activity.MessageActivity;
import com.alrenix.leshifu.activity.StudyActivity;
import com.alrenix.leshifu.activity.WebActivity;
import com.alrenix.leshifu.activity.auth.AuthInfoActivity;
import com.alrenix.leshifu.activity.grzx.MyAccountActivity;
import com.alrenix.leshifu.activity.grzx.MyIncomeActivity;
import com.alrenix.leshifu.activity.grzx.MyIntegrationActivity;
import com.alrenix.leshifu.activity.grzx.SettingActivity;
import com.alrenix.leshifu.activity.grzx.ShareActivity;
import com.alrenix.leshifu.activity.grzx.SignInActivity;
import com.alrenix.leshifu.base.BaseFragment;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.db.CacheDataDbHelper;
import com.alrenix.leshifu.dialog.LsfDialog;
import com.alrenix.leshifu.interactor.DialogListener;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.home.SifuDetailVo;
import com.alrenix.leshifu.secretutil.MD5Utils;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.web.WebViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 个人中心homefragment
 */
public class PersonCenterFragment extends BaseFragment{

    private View mView;
    private SifuModel user = null ;
    private SimpleDraweeView img_head;
    private TextView tv_sifu_name;
    private ImageView img_msg;

    /**
     * Starts true, so a call to initData before the view exists returns early. onCreateView clears
     * it after initView, so that first call and any later call update the header.
     */
    private boolean isagin = true;

    /**
     * Final avatar URL last handed to the drawee. It stays empty until the first image is set.
     */
    private String lastUrl = "";

    /**
     * Created on the first failed audit check and reused for later ones.
     */
    private Dialog dialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_personcenter, null);
        initView();
        isagin = false;
        initData();
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_setting:    //设置
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    break;
                case R.id.tv_signin:
                    Intent intent = new Intent(getActivity(), SignInActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case R.id.tv_mypersonage:
                    // Masters whose audit is not complete see the dialog instead of the screen.
                    if(isAudit()){
                        return;
                    }
                    Intent intent1 = new Intent(getActivity(), MyAccountActivity.class);
                    getActivity().startActivity(intent1);
                    break;
                case R.id.tv_personage_event:
                    if(isAudit()){
                        return;
                    }
                    // The income screen receives today's date as year-month-day separated by
                    // dashes, together with sign = 1.
                    SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
                    Date date=new Date();
                    Intent intent2 = new Intent(getActivity(), MyIncomeActivity.class);
                    intent2.putExtra("date",format.format(date));
                    intent2.putExtra("sign",1);
                    getActivity().startActivity(intent2);
                    break;
                case R.id.tv_personage_integral:
                    if(isAudit()){
                        return;
                    }
                    Intent intent3 = new Intent(getActivity(), MyIntegrationActivity.class);
                    getActivity().startActivity(intent3);
                    break;
                case R.id.img_msg:
                    // The bell is reset to icon_bell2, the icon initData uses when there are no
                    // new messages, before the message list opens.
                    img_msg.setImageResource(R.drawable.icon_bell2);
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                    break;
                case R.id.tv_rzxx:
                    //认证信息
                    Intent intent4 = new Intent(getActivity(), AuthInfoActivity.class);
                    startActivity(intent4);
                    break;
                case R.id.tv_xszn:
                    //新手指南
                    Intent intent5 =  new Intent(getActivity(), WebActivity.class);
                        intent5.putExtra("url","http://i.eqxiu.com/s/eWE9M9Qv");
                        intent5.putExtra("title","新手指南");
                        startActivity(intent5);
                    break;
                case R.id.tv_gywm:
                    //关于我们
                    Intent intent6 =  new Intent(getActivity(), WebActivity.class);
                        intent6.putExtra("url","http://m.zuikuh5.com/a/340518_958976.html");
                        intent6.putExtra("title","关于我们");
                        startActivity(intent6);
                    break;
                case R.id.tv_yhxy:
                    //用户协议
                    Intent intent7=new Intent(getActivity(),StudyActivity.class);
                    // StudyActivity receives isFinish = true when opened from this entry.
                    intent7.putExtra("isFinish",true);
                    startActivity(intent7);
                    break;
                case R.id.tv_yjfk:
                    //意见反馈
                    startActivity(new Intent(getActivity(),FeedBackActivity.class));
                    break;
                case R.id.tv_fxap:
                    //分享
                    startActivity(new Intent(getActivity(), ShareActivity.class));
                    break;
                case R.id.tv_yszc:
                    // 隐私政策
                    WebViewActivity.open(getActivity(),"http://privacy.example/p/privacy_policy.html","隐私政策");
                    break;
            }
        }
    };

    private boolean isAudit() {
        // Any value other than 1 counts as not audited. user is the profile read in initView and
        // re-read in initData.
        if (user.getRealnameAuth() != 1) {
            if(dialog==null) {
                // Both buttons only dismiss the dialog. The click handler has already returned
                // without opening the screen.
                dialog = LsfDialog.getSingerDialog(getContext(), "只有审核完成的师傅才能查看哦!", new DialogListener() {
                    @Override
                    public void onOk() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancle() {
                        dialog.dismiss();
                    }
                });
            }
            dialog.show();
            return true;
        }
        return false;
    }

    //初始化控件
    private void initView() {
        // Read here so isAudit has a profile even before initData runs.
        user =  SPUtils.getObj(getActivity(),"sifoInfo",SifuModel.class);
        //设置
        mView.findViewById(R.id.tv_setting).setOnClickListener(mOnClickListener);
        //签到
        mView.findViewById(R.id.tv_signin).setOnClickListener(mOnClickListener);
        //我的账户
        mView.findViewById(R.id.tv_mypersonage).setOnClickListener(mOnClickListener);
        //工单统计
        mView.findViewById(R.id.tv_personage_event).setOnClickListener(mOnClickListener);
        //我的积分
        mView.findViewById(R.id.tv_personage_integral).setOnClickListener(mOnClickListener);
        //认证信息
        mView.findViewById(R.id.tv_rzxx).setOnClickListener(mOnClickListener);
        //新手指南
        mView.findViewById(R.id.tv_xszn).setOnClickListener(mOnClickListener);
        //关于我们
        mView.findViewById(R.id.tv_gywm).setOnClickListener(mOnClickListener);
        //用户协议
        mView.findViewById(R.id.tv_yhxy).setOnClickListener(mOnClickListener);
        //隐私政策
        mView.findViewById(R.id.tv_yszc).setOnClickListener(mOnClickListener);
        //分享
        mView.findViewById(R.id.tv_fxap).setOnClickListener(mOnClickListener);
        //意见反馈
        mView.findViewById(R.id.tv_yjfk).setOnClickListener(mOnClickListener);

        //头像
        img_head = (SimpleDraweeView) mView.findViewById(R.id.img_head);
        //师傅名字
        tv_sifu_name = (TextView) mView.findViewById(R.id.tv_sifu_name);

        img_msg = (ImageView) mView.findViewById(R.id.img_msg);
        img_msg.setOnClickListener(mOnClickListener);
    }

    public void initData() {
        if(isagin){  //视图未初始化时不执行
            return;
        }
        // The cache key is the MD5 of the detail endpoint path followed by the master id, so each
        // master has a separate cached record.
        CacheDataDbHelper mCache = new CacheDataDbHelper(getContext());

        SifuDetailVo sifu = mCache.getCacheData(MD5Utils.encode("/sifu/masterDetailById") + user.getMasterId(), SifuDetailVo.class);
        //刷新当前存储数据
        user =  SPUtils.getObj(getActivity(),"sifoInfo",SifuModel.class);
        // Zero new messages shows icon_bell2; any other count shows icon_bell.
        if(user.getNewMessageCount()==0){
            img_msg.setImageResource(R.drawable.icon_bell2);
        }else{
            img_msg.setImageResource(R.drawable.icon_bell);
        }
        String nickName = user.getNickName();
        //没设昵称显示暂无昵称
        if(TextUtils.isEmpty(nickName)){
            nickName = "暂无昵称";
        }
        tv_sifu_name.setText(nickName);

        // The avatar from the cached detail record takes priority. The saved profile's avatar is
        // used only when no cached record exists.
        if(sifu!=null){
            setHeadImage(sifu.getSifu().getAvatar());

        }else{     //无缓存对象
            setHeadImage(user.getAvatar());
        }

    }

    //设置头像
    private void setHeadImage(String url) {

        // An empty URL falls back to a bundled resource URI. A value that fails the project's
        // isHttpHead check is prefixed with PIC_URL, so a stored path "a.jpg" becomes PIC_URL +
        // "a.jpg".
        if (TextUtils.isEmpty(url)) {
            //默认头像资源
            url = "res://com.alrenix.leshifu/2131231225";
        } else if(!com.alrenix.leshifu.util.TextUtils.isHttpHead(url)){
            url = Constant.PIC_URL + url;
        }

        //不替换相同的图片
        if(!TextUtils.isEmpty(lastUrl)&&lastUrl.equals(url)){
            return;
        }
        //设置头像
        img_head.setImageURI(Uri.parse(url));
        // lastUrl is updated only after the image has been set, so a skipped call leaves it
        // unchanged.
        lastUrl = url;

    }
}
