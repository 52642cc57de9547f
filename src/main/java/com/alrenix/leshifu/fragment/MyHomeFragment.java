/*
 * Shows the logged-in worker's home profile, built from one server response keyed by the stored
 * worker id. After a short delay it requests the detail data, then fills the header, tags, service
 * area and time, comment counts, impressions, latest serviced order and a background-photo pager.
 * A reload happens on the first delayed load, on a pull-down gesture, and when the edit screen
 * returns OK. While the fragment is visible to the user, a single-thread scheduled executor posts
 * a message to a main-thread handler every 3 seconds, and that handler advances the pager with
 * wrap-around. Clicks open detail screens only after data has loaded, and each of them receives
 * the loaded data.
 */
package com.alrenix.leshifu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.myhome.EditActivity;
import com.alrenix.leshifu.activity.myhome.MoreImpressionActivity;
import com.alrenix.leshifu.activity.myhome.ServicePhotoActivity;
import com.alrenix.leshifu.adapter.FragmentStatePagerAdapter;
import com.alrenix.leshifu.base.BaseFragment;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.dto.home.SifuDetailDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.SifuServiceAreaModel;
import com.alrenix.leshifu.model.SifuServiceTypeModel;
import com.alrenix.leshifu.model.home.ImpressionVo;
import com.alrenix.leshifu.model.home.OrderImpressionStatisticsModel;
import com.alrenix.leshifu.model.home.SifuDetailVo;
import com.alrenix.leshifu.model.order.OrderServerImgModel;
import com.alrenix.leshifu.model.order.OrderServiceModel;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

// 我的首页
public class MyHomeFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView> {
    /**
     * Root of the inflated layout; every findViewById lookup in initView goes through it.
     */
    private View mView;
    private TextView tv_order_num, tv_sign, tv_name;
    private RatingBar rb_avgscore;
    private LinearLayout layout_service_type;
    /**
     * Read from shared preferences in initView; getData dereferences it for the master id, so it
     * must be present before the first load.
     */
    private SifuModel user;
    /**
     * Stays null until the first successful response; onClick relies on this to refuse navigation
     * before data exists.
     */
    private SifuDetailVo data = null;
    private TextView tv_comment_1, tv_comment_2, tv_comment_3;
    private TextView tv_detail_sign, tv_service_area, tv_service_time, tv_service_other;
    private TextView tv_hp_num, tv_zp_num, tv_cp_num;
    private TextView tv_imp_1, tv_imp_2, tv_imp_3;
    private SimpleDraweeView img_head;
    private SimpleDraweeView imageview_load;// 用户头像

    private TextView tv_username, tv_time;
    private TextView tv_user_comment_1, tv_user_comment_2, tv_user_comment_3;
    private RelativeLayout tv_more_imp, layout_imp;
    private SimpleDraweeView img_service_1, img_service_2, img_service_3;
    private TextView tv_serivce_time, tv_serivce_text;
    private ViewPager photo_viewpager;
    private LinearLayout layout_service;

    private RatingBar rt_user;
    private PullToRefreshScrollView pull_scroll;// 下拉框

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myhome, null);
        initView();
        // The first load is deferred 500 ms through mHandler. A posted Runnable runs its own run
        // method, not handleMessage, so this does not advance the pager.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Shows the refresh spinner before the request; both getData callbacks call
                // onRefreshComplete to hide it again.
                pull_scroll.setRefreshing(true);
                getData();

            }
        }, 500);
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The auto-scroll timer runs only while the fragment is user-visible; startTimer and
        // stopTimer both check the executor field, so repeated hints do not create extra
        // executors.
        if (isVisibleToUser) {
            startTimer();
        } else {
            stopTimer();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Binds views and listeners; it must run before getData, whose callbacks use pull_scroll and
     * the bound views.
     */
    private void initView() {
        user = SPUtils.getObj(getActivity(), "sifoInfo", SifuModel.class);
        mView.findViewById(R.id.img_editor).setOnClickListener(this);
        tv_order_num = (TextView) mView.findViewById(R.id.tv_order_num);
        tv_sign = (TextView) mView.findViewById(R.id.tv_sign);
        rb_avgscore = (RatingBar) mView.findViewById(R.id.rb_avgscore);

        layout_service_type = (LinearLayout) mView.findViewById(R.id.layout_service_type);

        tv_name = (TextView) mView.findViewById(R.id.tv_name);

        tv_comment_1 = (TextView) mView.findViewById(R.id.tv_comment_1);
        tv_comment_2 = (TextView) mView.findViewById(R.id.tv_comment_2);
        tv_comment_3 = (TextView) mView.findViewById(R.id.tv_comment_3);
        tv_detail_sign = (TextView) mView.findViewById(R.id.tv_detail_sign);
        tv_service_area = (TextView) mView.findViewById(R.id.tv_service_area);
        tv_service_time = (TextView) mView.findViewById(R.id.tv_service_time);
        tv_service_other = (TextView) mView.findViewById(R.id.tv_service_other);

        tv_hp_num = (TextView) mView.findViewById(R.id.tv_hp_num);
        tv_zp_num = (TextView) mView.findViewById(R.id.tv_zp_num);
        tv_cp_num = (TextView) mView.findViewById(R.id.tv_cp_num);

        layout_imp = (RelativeLayout) mView.findViewById(R.id.layout_imp);
        tv_imp_1 = (TextView) mView.findViewById(R.id.tv_imp_1);
        tv_imp_2 = (TextView) mView.findViewById(R.id.tv_imp_2);
        tv_imp_3 = (TextView) mView.findViewById(R.id.tv_imp_3);
        img_head = (SimpleDraweeView) mView.findViewById(R.id.img_head);
        imageview_load = (SimpleDraweeView) mView.findViewById(R.id.imageview_load);
        tv_username = (TextView) mView.findViewById(R.id.tv_username);
        tv_time = (TextView) mView.findViewById(R.id.tv_time);
        tv_user_comment_1 = (TextView) mView.findViewById(R.id.tv_user_comment_1);
        tv_user_comment_2 = (TextView) mView.findViewById(R.id.tv_user_comment_2);
        tv_user_comment_3 = (TextView) mView.findViewById(R.id.tv_user_comment_3);

        tv_more_imp = (RelativeLayout) mView.findViewById(R.id.tv_more_imp);
        tv_more_imp.setOnClickListener(this);
        img_service_1 = (SimpleDraweeView) mView.findViewById(R.id.img_service_1);
        img_service_2 = (SimpleDraweeView) mView.findViewById(R.id.img_service_2);
        img_service_3 = (SimpleDraweeView) mView.findViewById(R.id.img_service_3);
        tv_serivce_time = (TextView) mView.findViewById(R.id.tv_serivce_time);
        tv_serivce_text = (TextView) mView.findViewById(R.id.tv_serivce_text);

        photo_viewpager = (ViewPager) mView.findViewById(R.id.photo_viewpager);
        layout_service = (LinearLayout) mView.findViewById(R.id.layout_service);
        rt_user = (RatingBar) mView.findViewById(R.id.rt_user);
        mView.findViewById(R.id.layout_more_photo).setOnClickListener(this);

        pull_scroll = (PullToRefreshScrollView) mView.findViewById(R.id.pull_scroll);
        // Only the pull-down gesture is enabled, so refreshes reach onPullDownToRefresh.
        pull_scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pull_scroll.setOnRefreshListener(this);

    }

    /**
     * Rebuilds the whole screen from data on each successful load. It dereferences getSifu,
     * getServiceTypeList, getServiceAreaList and getOrderServiceImg, including its order model and
     * lists, so those must be non-null in the response.
     */
    private void initData() {
        String bgTag = data.getSifu().getBackgroundImgs();
        // A new page list replaces the old one on every load; nextPager reads this field to know
        // where to wrap.
        fdata = new ArrayList<Fragment>();
        // With no background images, the pager shows a single page that loads a bundled drawable
        // resource URI.
        if(TextUtils.isEmpty(bgTag)){
            HomePhotoFragment homeFragment = new HomePhotoFragment();
            fdata.add(homeFragment);
            homeFragment.setUrl("res://com.alrenix.leshifu/2130837929");
            FragmentStatePagerAdapter mAdapter = new FragmentStatePagerAdapter(getChildFragmentManager(), fdata);
            photo_viewpager.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }else{
            // Comma-separated image URLs become one page each, and empty pieces are skipped; for
            // example "a.jpg,,b.jpg" yields two pages.
            String[] tag = bgTag.split(",");
            for (String s : tag) {
                if(!TextUtils.isEmpty(s)){
                    HomePhotoFragment homeFragment = new HomePhotoFragment();
                    homeFragment.setUrl(s);
                    fdata.add(homeFragment);
                }
            }
            FragmentStatePagerAdapter mAdapter = new FragmentStatePagerAdapter(getChildFragmentManager(), fdata);
            photo_viewpager.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
        // Completed and incomplete order counts are each formatted through a string-resource
        // template, then joined with "|".
        tv_order_num
                .setText(String.format(getResources().getString(R.string.home_over_count), data.getOverOrderCount())
                + "|" + String.format(getResources().getString(R.string.home_no_over_count),
                        data.getNoCompleteOrderCount()));
        tv_sign.setText(data.getSifu().getSimpleIntroduction());
        // The average score is used as the number of stars the bar draws.
        rb_avgscore.setNumStars(data.getAvgScore());
        // Cleared first so that repeated loads do not append duplicate icons.
        layout_service_type.removeAllViews();
        List<SifuServiceTypeModel> serviceTypeList = data.getServiceTypeList();
        for (SifuServiceTypeModel mdata : serviceTypeList) {
            // Each service type name maps to an icon through getServiceTypeImageResources and is
            // added as a small ImageView.
            layout_service_type.addView(getServiceImageView(getServiceTypeImageResources(mdata.getServiceTypeName())));
        }
        if (serviceTypeList.size() > 0) {
            // The label takes the first type's product type name; with an empty list it keeps
            // whatever text it had.
            tv_name.setText(serviceTypeList.get(0).getProductTypeName());
        }
        String tag = data.getSifu().getDiyTag();
        // All three tag slots are hidden, then up to three are shown; for example "a,b" shows a
        // and b and leaves the third hidden, and tags after the third are ignored.
        tv_comment_1.setVisibility(View.GONE);
        tv_comment_2.setVisibility(View.GONE);
        tv_comment_3.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(tag)) {
            String[] diyTag = tag.split(",");
            for (int i = 0; i < diyTag.length; i++) {
                if (i == 0) {
                    tv_comment_1.setText(diyTag[0]);
                    tv_comment_1.setVisibility(View.VISIBLE);
                }
                if (i == 1) {
                    tv_comment_2.setText(diyTag[1]);
                    tv_comment_2.setVisibility(View.VISIBLE);
                }
                if (i == 2) {
                    tv_comment_3.setText(diyTag[2]);
                    tv_comment_3.setVisibility(View.VISIBLE);
                }

            }
        }
        tv_detail_sign.setText(data.getSifu().getDetailIntroduction());

        List<SifuServiceAreaModel> areaList = data.getServiceAreaList();
        String area = "";
        // Every area name is followed by " , ", including the last; areas X and Y produce "X , Y ,
        // ".
        for (SifuServiceAreaModel areamodel : areaList) {
            area = area + areamodel.getAreaName() + " , ";
        }

        tv_service_area.setText(area);
        tv_service_time.setText(data.getSifu().getServiceTimeBegin() + "-" + data.getSifu().getServiceTimeEnd());
        tv_service_other.setText(data.getSifu().getOrtherService());

        tv_hp_num.setText("好评(" + data.getGoodCommentCount() + ")");
        tv_zp_num.setText("中评(" + data.getMidCommentCount() + ")");
        tv_cp_num.setText("差评(" + data.getBadCommentCount() + ")");

        OrderImpressionStatisticsModel impmodel = data.getImpressionStatistics();
        // Each impression slot is shown independently whenever its name is non-empty, so slot two
        // can be visible while slot one is hidden.
        tv_imp_1.setVisibility(View.GONE);
        tv_imp_2.setVisibility(View.GONE);
        tv_imp_3.setVisibility(View.GONE);
        if (impmodel != null) {
            if (!TextUtils.isEmpty(impmodel.getImpressionOneName())) {
                tv_imp_1.setText(impmodel.getImpressionOneName() + "(" + impmodel.getImpressionOneCount() + ")");
                tv_imp_1.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(impmodel.getImpressionTwoName())) {
                tv_imp_2.setText(impmodel.getImpressionTwoName() + "(" + impmodel.getImpressionTwoCount() + ")");
                tv_imp_2.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(impmodel.getImpressionThreeName())) {
                tv_imp_3.setText(impmodel.getImpressionThreeName() + "(" + impmodel.getImpressionThreeCount() + ")");
                tv_imp_3.setVisibility(View.VISIBLE);
            }
            // The time label is written only when statistics exist; otherwise it keeps its
            // previous text.
            tv_time.setText(
                    new SimpleDateFormat("yyyy年MM月dd日HH时mm分").format(impmodel.getUpdateTime()));
        }
        // The whole latest-impression block is hidden when the response carries no impression.
        ImpressionVo impressionVo = data.getImpression();
        if (impressionVo != null) {
            layout_imp.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(impressionVo.getHeadImg())) {
                imageview_load
                        .setImageURI(Uri.parse(impressionVo.getHeadImg()));
            }else{
                LogUtils.e("为啥没返回头像...................");
            }
            tv_username.setText(impressionVo.getNickName());
            String impressSet = impressionVo.getImpress_set();

            // The user comment slots only get text and never change visibility; slots past the
            // split count keep their earlier text.
            if (!TextUtils.isEmpty(impressSet)) {
                String[] imp = impressSet.split(",");
                for (int i = 0; i < imp.length; i++) {
                    if (i == 0) {
                        tv_user_comment_1.setText(imp[0]);
                    }
                    if (i == 1) {
                        tv_user_comment_2.setText(imp[1]);
                    }
                    if (i == 2) {
                        tv_user_comment_3.setText(imp[2]);
                    }

                }
            }
            // The synthesized score sets how many stars the user rating bar draws.
            rt_user.setNumStars(impressionVo.getSynthesize_scores());

        } else {
            layout_imp.setVisibility(View.GONE);
        }

        // The service block is hidden only when the order has both an empty user name and no end
        // time; if either is present it is shown.
        if (TextUtils.isEmpty(data.getOrderServiceImg().getOrderModel().getUserName())
                && data.getOrderServiceImg().getOrderModel().getServerEndTime() == null) {
            layout_service.setVisibility(View.GONE);
        } else {

            layout_service.setVisibility(View.VISIBLE);
            List<OrderServerImgModel> orderServerImgList = data.getOrderServiceImg().getOrderServerImgList();

            // At most the first three images are shown, each built from Constant.PIC_URL plus the
            // image path from getImgL.
            for (int i = 0; i < orderServerImgList.size(); i++) {
                if (i == 0) {
                    img_service_1.setImageURI(
                            Uri.parse(Constant.PIC_URL + orderServerImgList.get(0).getImgL()));
                }

                if (i == 1) {
                    img_service_2.setImageURI(
                            Uri.parse(Constant.PIC_URL + orderServerImgList.get(1).getImgL()));
                }

                if (i == 2) {
                    img_service_3.setImageURI(
                            Uri.parse(Constant.PIC_URL + orderServerImgList.get(2).getImgL()));
                }

            }
            // The end time is formatted as month/day hour:minute when present, or blanked when it
            // is null.
            if (data.getOrderServiceImg().getOrderModel().getServerEndTime() != null) {
                tv_serivce_time.setText(new SimpleDateFormat("MM/dd HH:mm")
                        .format(data.getOrderServiceImg().getOrderModel().getServerEndTime()));
            } else {
                tv_serivce_time.setText("");
            }

            // Each service type name is followed by "/", so user A with types 安装 and 维修 reads
            // "为A安装/维修/服务".
            String service = "";
            List<OrderServiceModel> mservice = data.getOrderServiceImg().getOrderServiceList();
            for (int i = 0; i < mservice.size(); i++) {
                service = service + mservice.get(i).getServiceTypeName() + "/";

            }
            tv_serivce_text.setText("为" + data.getOrderServiceImg().getOrderModel().getUserName() + service + "服务");
        }

    }

    /**
     * Maps a product type name to its drawable, defaulting to icon_wyl_lt for anything unmatched;
     * name must be non-null because equals is called on it.
     */
    private int getTypeImageResources(String name) {
        int i = R.drawable.icon_wyl_lt;
        if (name.equals("办公家具")) {
            i = R.drawable.icon_bgjj_lt;
        } else if (name.equals("民用家具")) {
            i = R.drawable.icon_myjj_lt;
        } else if (name.equals("墙纸地毯")) {
            i = R.drawable.icon_qzdt_lt;
        } else if (name.equals("灯具")) {
            i = R.drawable.icon_djl_lt;
        } else if (name.equals("洁具")) {
        }
        return i;
    }

    /**
     * Sizes are raw pixels, because LayoutParams take pixel values: a 50x50 icon with a 10 px left
     * margin.
     */
    private ImageView getServiceImageView(int id) {
        ImageView imageView = new ImageView(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(50, 50);
        imageView.setImageResource(id);
        lp.setMargins(10, 0, 0, 0);
        imageView.setLayoutParams(lp);
        return imageView;
    }

    /**
     * Maps a service type name to its icon; "养护" and any unmatched name both get icon_yh_lt, and
     * name must be non-null.
     */
    private int getServiceTypeImageResources(String name) {
        int i = R.drawable.icon_yh_lt;
        if (name.equals("安装")) {
            i = R.drawable.icon_az_lt;
        } else if (name.equals("维修")) {
            i = R.drawable.icon_wx_lt;
        } else if (name.equals("配送")) {
            i = R.drawable.icon_ps_lt;
        } else if (name.equals("搬运")) {
            i = R.drawable.icon_by_lt;
        } else if (name.equals("养护")) {
        }
        return i;
    }

    /**
     * Requests home data for the stored master id. On success it parses the JSON into
     * SifuDetailDto, keeps its result object in data, re-renders and ends the refresh.
     */
    private void getData() {
        HttpManager.getHomeData(String.valueOf(user.getMasterId()), new AsynHttpListener() {

            @Override
            public void onSuccessState(String result) {
                // gson is not declared in this class, so it comes from BaseFragment.
                SifuDetailDto mdata = (SifuDetailDto) gson.fromJson(result, SifuDetailDto.class);
                data = mdata.getResultText();
                initData();
                pull_scroll.onRefreshComplete();
            }

            @Override
            public void OnErrorFailure(String text) {
                // The fragment may already be detached when the callback arrives, so the toast is
                // skipped when there is no activity, but the spinner is still stopped.
                if (getActivity() != null) {
                    ToastManager.show(getActivity(),
                            getActivity().getResources().getString(R.string.home_load_fail) + text);
                }
                pull_scroll.onRefreshComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every target screen receives data as an extra, so navigation is blocked until a load has
        // succeeded.
        if (data == null) {
            ToastManager.show(getActivity(), "主页数据未加载!下拉试试");
            return;
        }

        switch (v.getId()) {
        case R.id.img_editor:
            Intent intent = new Intent(getActivity(), EditActivity.class);
            intent.putExtra("data", data);
            // Request code 100 is matched in onActivityResult to reload after an edit.
            startActivityForResult(intent, 100);
            break;
        case R.id.tv_more_imp:
            Intent intent1 = new Intent(getActivity(), MoreImpressionActivity.class);
            intent1.putExtra("data", data);
            startActivity(intent1);
            break;
        case R.id.layout_more_photo:
            Intent serviceIntent = new Intent(getActivity(), ServicePhotoActivity.class);
            serviceIntent.putExtra("data", data);
            startActivity(serviceIntent);
            break;

        }
    }

    /**
     * Non-null exactly while the auto-scroll timer is running; stopTimer resets it to null so
     * startTimer can create a fresh one.
     */
    private ScheduledExecutorService scheduledExecutorService = null;

    public void stopTimer() {
        if (scheduledExecutorService != null) {
            // After shutdown, a periodic task scheduled with default settings does not run again,
            // so no more page-advance messages are sent.
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }

    public void startTimer() {
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            // The first tick comes after 3 seconds, then 3 seconds after each run ends; each run
            // only posts a message, so the spacing stays close to 3 seconds.
            scheduledExecutorService.scheduleWithFixedDelay(new ViewPakerTask(), 3, 3, TimeUnit.SECONDS);

        }

    }

    private List<Fragment> fdata;
    /**
     * Created without a Looper argument, so it binds to the thread that constructs the fragment.
     * View changes from the executor thread are routed through it, because views may only be
     * touched on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            nextPager();
        };
    };

    /**
     * 下一个页面
     */
    private void nextPager() {
        // This does nothing before the first load, when fdata is still null. With 3 pages, index 2
        // wraps to 0 and index 0 moves to 1.
        if (fdata != null) {
            int currut = photo_viewpager.getCurrentItem();
            if (currut == fdata.size() - 1) {
                currut = 0;
            } else {
                currut = currut + 1;
            }
            photo_viewpager.setCurrentItem(currut);

        }
    }

    /**
     * Runs on the executor thread and only sends an empty message; the page change itself happens
     * in mHandler.
     */
    private class ViewPakerTask implements Runnable {

        @Override
        public void run() {
            mHandler.sendMessage(mHandler.obtainMessage());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {
        // Stops the executor so that its thread does not keep posting to the handler after the
        // fragment is destroyed.
        stopTimer();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the edit screen, request 100, triggers a reload with the
        // spinner shown.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            pull_scroll.setRefreshing(true);
            getData();
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // The library shows its own spinner during the gesture; getData's callbacks end it with
        // onRefreshComplete.
        getData();
    }

    /**
     * Left empty; the mode set in initView allows only pulling from the start.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

}
