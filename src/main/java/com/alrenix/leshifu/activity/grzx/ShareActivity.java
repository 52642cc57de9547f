/*
 * Invite-friends screen with two pages in a ViewPager: a user share page at index 0 and a sifu
 * share page at index 1, switched by swiping or by tapping two title labels. The activity is the
 * share listener of both fragments and shows a toast on success, failure or cancel. It also
 * forwards activity results to UMShareAPI so the Umeng SDK receives the outcome of the screens it
 * started. The selected title turns purple and the other gets a fixed ARGB color, whether the page
 * changes by swipe or by tap.
 */
package com.alrenix.leshifu.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.adapter.FragmentStatePagerAdapter;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.fragment.ShareSifuFragment;
import com.alrenix.leshifu.fragment.ShareUserFragment;
import com.alrenix.leshifu.manager.ToastManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity implements ViewPager.OnPageChangeListener, UMShareListener, View.OnClickListener {
    private ViewPager vp_share;//viewpager
    private TextView tv_share_title_1;//标题1
    private TextView tv_share_title_2;//标题2
    private ShareSifuFragment mSifuFragment;
    private ShareUserFragment mUserFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initView();
        initData();
    }

    private void initView() {
        initToolBar("邀请好友");
        vp_share = (ViewPager) findViewById(R.id.vp_share);

        mUserFragment = new ShareUserFragment();
        mUserFragment.setOnShareListener(this);
        mSifuFragment = new ShareSifuFragment();
        mSifuFragment.setOnShareListener(this);
        // The order of this list sets the page index, which must match tv_share_title_1 for index
        // 0 and tv_share_title_2 for index 1.
        List<Fragment> page = new ArrayList<>();
        page.add(mUserFragment);
        page.add(mSifuFragment);
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), page);
        vp_share.setAdapter(adapter);
        vp_share.addOnPageChangeListener(this);

        mSifuFragment.setOnShareListener(this);

        tv_share_title_1 = (TextView) findViewById(R.id.tv_share_title_1);
        tv_share_title_2 = (TextView) findViewById(R.id.tv_share_title_2);
        tv_share_title_1.setOnClickListener(this);
        tv_share_title_2.setOnClickListener(this);
    }

    private void initData() {
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int index) {
        // With only two pages, every index other than 0 highlights the second title.
        if (index == 0) {
            tv_share_title_1.setTextColor(ContextCompat.getColor(getContext(), R.color.purple));
            tv_share_title_2.setTextColor(0x99000000);
        } else {
            tv_share_title_2.setTextColor(ContextCompat.getColor(getContext(), R.color.purple));
            tv_share_title_1.setTextColor(0x99000000);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ToastManager.show(getContext(), "分享成功!");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastManager.show(getContext(), "分享失败!");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastManager.show(getContext(), "已取消分享!");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the Umeng share SDK see the results of the platform screens it started,
        // which it reports back through this activity's listener methods.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share_title_1:
                // ViewPager does not call onPageSelected when the page is already current, so the
                // colors are also set directly here.
                vp_share.setCurrentItem(0);
                tv_share_title_1.setTextColor(ContextCompat.getColor(getContext(), R.color.purple));
                tv_share_title_2.setTextColor(0x99000000);
                break;
            case R.id.tv_share_title_2:
                vp_share.setCurrentItem(1);
                tv_share_title_2.setTextColor(ContextCompat.getColor(getContext(), R.color.purple));
                tv_share_title_1.setTextColor(0x99000000);
                break;
        }
    }
}
