/*
 * Builds five pager pages and keeps the pager and the radio group in step through the TABS array,
 * whose order must match the order in which onCreate adds the fragments. The receiver registered
 * in onCreate and removed in onDestroy is the route from the order broadcasts into the grab list
 * and the order list, through the two fragment fields kept for that purpose. The promotion request
 * runs once per creation and draws nothing when it fails.
 */
package com.alrenix.leshifu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.order.OrderSucessActivity;
import com.alrenix.leshifu.adapter.MyFragmentPagerAdapter;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.fragment.AllOrderFragment;
import com.alrenix.leshifu.fragment.CouponsFragment;
import com.alrenix.leshifu.fragment.HomeFragment;
import com.alrenix.leshifu.fragment.PersonCenterFragment;
import com.alrenix.leshifu.fragment.QiangDanFragment;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.coupons.ActivitiesModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.service.LsfService;
import com.alrenix.leshifu.util.OrderUtil;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.view.ActivitiesView;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The home after login: the tabs home page, grab, my orders, activities and me. It receives the
 * in-app order broadcasts (Constant.ACITON_ORDER) and hands each "key" to the tab it concerns,
 * starts LsfService and the push registration, and shows the home-page promotion.
 */
public class MainActivity extends BaseActivity {
    /**
     * Radio button ids by page index: index i is the button for fragments.get(i), used to map a
     * page to its button and a button to its page.
     */
    private static final int[] TABS = {R.id.rb_main_home, R.id.rb_main_qiangdan, R.id.rb_main_order,
            R.id.rb_main_coupons, R.id.rb_main_person};
    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;
    /**
     * Kept apart from the pager list because the receiver calls into these two pages directly.
     */
    private QiangDanFragment mQiangDanFragment;
    private AllOrderFragment mAllOrderFragment;

    private BroadcastReceiver mOrderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The stored account is read again on each broadcast, so it reflects the latest login
            // LoginActivity saved.
            SifuModel user = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
            // A missing key reads as 0, which matches no case, so such a broadcast does nothing.
            switch (intent.getIntExtra("key", 0)) {
                case 101:
                    // For key 101 the "data" extra must be a string holding a whole number; it is
                    // parsed to a Long before it reaches the grab list.
                    mQiangDanFragment.notifyDataSetChanged(Long.valueOf(intent.getStringExtra("data")));
                    break;
                case 102:
                    // Keys 102 and 10071 hand the stored account and the order in "data" to
                    // OrderUtil.startSerivce and startAgainSerivce respectively.
                    OrderUtil.startSerivce(user, (SifuOrderListVo) intent.getSerializableExtra("data"), getContext());
                    break;
                case 10071:
                    OrderUtil.startAgainSerivce(user, (SifuOrderListVo) intent.getSerializableExtra("data"), getContext());
                    break;
                case 10072:
                    Intent finishAgain = new Intent(getContext(), OrderSucessActivity.class);
                    // The order object is passed on unchanged under the same "data" key.
                    finishAgain.putExtra("data", intent.getSerializableExtra("data"));
                    startActivity(finishAgain);
                    break;
                case 104:
                    mAllOrderFragment.updata((SifuOrderListVo) intent.getSerializableExtra("data"));
                    break;
                case 105:
                    // Checking a button switches the page through the radio group listener below,
                    // so keys 105 and 106 only need to touch the group.
                    mRadioGroup.check(R.id.rb_main_coupons);
                    break;
                case 106:
                    mRadioGroup.check(R.id.rb_main_qiangdan);
                    break;
                case 107:
                    mAllOrderFragment.removeOrder((SifuOrderListVo) intent.getSerializableExtra("data"));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mQiangDanFragment = new QiangDanFragment();
        mAllOrderFragment = new AllOrderFragment();
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new HomeFragment());
        fragments.add(mQiangDanFragment);
        fragments.add(mAllOrderFragment);
        fragments.add(new CouponsFragment());
        fragments.add(new PersonCenterFragment());
        mViewPager = (ViewPager) findViewById(R.id.vp_main);
        // A limit equal to the page count keeps every page alive once created, so the two order
        // fragments stay in place while the receiver may call them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // RadioGroup.check returns at once when the id is already checked, so the two
                // listeners do not keep calling each other.
                mRadioGroup.check(TABS[position]);
            }
        });
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_main);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Finds the page whose button was checked; the ids in TABS are distinct, so at
                // most one page matches.
                for (int i = 0; i < TABS.length; i++) {
                    if (TABS[i] == checkedId) {
                        // false jumps straight to the page without the scroll animation.
                        mViewPager.setCurrentItem(i, false);
                    }
                }
            }
        });
        // Paired with unregisterReceiver in onDestroy, so broadcasts reach the tabs only while
        // this activity exists.
        registerReceiver(mOrderReceiver, new IntentFilter(Constant.ACITON_ORDER));
        startService(new Intent(this, LsfService.class));
        PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, "YOUR_BAIDU_PUSH_API_KEY");
        showActivities();
    }

    /** The promotion pop-up, unless the master asked not to see this promotion again. */
    private void showActivities() {
        HttpManager.getSingeActivities(new AsynHttpListener() {
            @Override
            public void onSuccessState(String result) {
                List<ActivitiesModel> list = gson.fromJson(ParseJson.getParseResult(result),
                        new TypeToken<List<ActivitiesModel>>() {
                        }.getType());
                // Only the first promotion is considered. It is shown unless its id equals the one
                // stored under KEY_SIFU_ACTIVITIES, which reads 0 when none is stored; e.g. stored
                // 7 and first id 7 shows nothing, while first id 8 shows the pop-up.
                if (list != null && !list.isEmpty()
                        && SPUtils.getLong(getContext(), "KEY_SIFU_ACTIVITIES", 0) != list.get(0).getActivitiesId()) {
                    ((ActivitiesView) findViewById(R.id.view_main_activities)).setData(list.get(0));
                }
            }

            // A failed request shows neither the pop-up nor a message.
            @Override
            public void OnErrorFailure(String message) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in onCreate.
        unregisterReceiver(mOrderReceiver);
        super.onDestroy();
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {
    }
}
