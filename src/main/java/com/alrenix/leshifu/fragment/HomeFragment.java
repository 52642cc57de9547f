/*
 * Shows a profile page for the user whose model is stored under the "sifoInfo" preference key, and
 * lets that profile be edited in place. On creation it renders a locally cached SifuDetailVo if
 * there is one; otherwise it triggers a pull-to-refresh that fetches the detail from the server,
 * caches it and renders it. The field `data` is the single model shared by every handler. Each
 * edit either starts an editor activity, whose result comes back through onActivityResult, or
 * opens a bottom dialog whose listener sends the change to HttpManager. Successful edits are
 * written back to CacheDataDbHelper, and a background timer rotates the background photo pager
 * while the fragment is visible.
 */
package com.alrenix.leshifu.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.SelectAreaActivity;
import com.alrenix.leshifu.activity.home.BackgroundImageEditorActivity;
import com.alrenix.leshifu.activity.home.MoreImpressionActivity;
import com.alrenix.leshifu.activity.home.MyEvaluateActivity;
import com.alrenix.leshifu.activity.home.NickNameEditorActivity;
import com.alrenix.leshifu.activity.home.OtherServiceEditorActivity;
import com.alrenix.leshifu.activity.home.ServicePhotoActivity;
import com.alrenix.leshifu.adapter.FragmentStatePagerAdapter;
import com.alrenix.leshifu.adapter.MyHomeServiceAdapter;
import com.alrenix.leshifu.base.BaseFragment;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.constant.ConstantCache;
import com.alrenix.leshifu.db.CacheDataDbHelper;
import com.alrenix.leshifu.db.CityDbManager;
import com.alrenix.leshifu.dialog.SelectAreaDialog;
import com.alrenix.leshifu.dialog.SelectTimeDialog;
import com.alrenix.leshifu.dialog.ServiceTypeDialog;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.interactor.ChangeCityListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.CityModel;
import com.alrenix.leshifu.model.ServiceTypeEntity;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.SifuServiceAreaModel;
import com.alrenix.leshifu.model.SifuServiceTypeModel;
import com.alrenix.leshifu.model.home.SifuDetailVo;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Handles clicks on its own editable sections itself, and reacts to the pull-down gesture of the
 * scroll container, which is the only gesture it wires up.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView> {
    /**
     * The loaded profile, read by every click, dialog and result handler; it stays null until the
     * cache or the server supplies it, and onClick refuses to act while it is null.
     */
    private SifuDetailVo data = null;
    private View mView;
    private PullToRefreshScrollView pull_scroll;
    private ViewPager photo_viewpager;
    /**
     * Reused by every branch that widens a dialog to the full display width after showing it.
     */
    Display display;
    WindowManager.LayoutParams lp;
    WindowManager windowManager;
    private ImageView img_null_bgimg;
    private ImageView img_bgimg_editor;
    private SimpleDraweeView img_head;
    private TextView tv_nick_name;
    private TextView tv_sign;
    private TextView tv_order_num;
    private RatingBar rat_comment;
    private TextView tv_comment_num;
    private TextView tv_describe;
    private TextView tv_tag_1;
    private TextView tv_tag_2;
    private TextView tv_tag_3;
    private TextView tv_other_service;
    private TextView tv_service_type_name;
    private LinearLayout layout_service_type;
    private TextView tv_loction;

    private TextView tv_area;
    private TextView tv_data;
    private TextView tv_time;

    private List<Fragment> fdata;
    /**
     * Non-null only while the photo timer is running; startTimer and stopTimer use the null check
     * to stay idempotent.
     */
    private ScheduledExecutorService scheduledExecutorService = null;
    /**
     * User model read from preferences in initView; its master id is what getData requests, and
     * the service-type edit writes a joined type string back into it.
     */
    private SifuModel user;

    /**
     * Built once in initView and reused for every open, so each click must call setData or setTime
     * again before show.
     */
    private SelectAreaDialog mSelectCityAreaDialog;
    private SelectAreaDialog mSelectDateDialog;
    private SelectTimeDialog mSelectTimeDialog;


    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must be inflated before initView, because initView looks up every child of
        // mView.
        mView = inflater.inflate(R.layout.fragment_home, null);
        initView();
        // The cache is read before isHaveData so that a saved profile renders at once without a
        // network round trip.
        getCacheData();
        isHaveData();
        return mView;
    }

    private void getCacheData() {
        data = CacheDataDbHelper.getCacheDataDbHelper(getActivity()).getCacheData(ConstantCache.getTag_MasterDetailById(), SifuDetailVo.class);
    }

    /**
     * Renders cached data immediately; with no cache it waits 500 ms on mHandler, then shows the
     * refresh indicator and loads from the server, so there is something to display on first run.
     */
    private void isHaveData() {
        if (data != null) {
            initData();
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pull_scroll.setRefreshing(true);
                    getData();
                }
            }, 500);

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            startTimer();
        } else {
            stopTimer();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        stopTimer();
        // Removes both the pending delayed first load and any queued pager-advance messages, so
        // neither runs against a destroyed fragment.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Every branch below reads fields of data, so no editor opens until a profile has been
        // loaded; the toast asks the user to pull down.
        if (data == null) {
            ToastManager.show(getActivity(), "主页数据未加载!下拉试试");
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            case R.id.img_null_bgimg://设置背景图
            case R.id.img_bgimg_editor:
                intent = new Intent(getActivity(), BackgroundImageEditorActivity.class);
                intent.putExtra("data", data);
                startActivityForResult(intent, RESULT_BACKGROUD);
                break;

            case R.id.img_head://头像编辑
            case R.id.layout_editor_name:
                intent = new Intent(getActivity(), NickNameEditorActivity.class);
                intent.putExtra("data", data);
                startActivityForResult(intent, RESULT_NAMEEDITOR);
                break;

            case R.id.layout_adress:
                intent = new Intent(getContext(), SelectAreaActivity.class);
                // The editor receives the city name looked up from the stored city code, plus the
                // current district and sub-area names, so it can preselect them; the result
                // arrives under RESULT_SELECTCITY.
                intent.putExtra("city", CityDbManager.IdSearchCity(data.getSifu().getServerCityCode(), getContext()));
                intent.putExtra("district", data.getSifu().getServerAreaName());
                intent.putExtra("street", data.getSifu().getSubAreaName());
                intent.putExtra("ischeck", true);
                startActivityForResult(intent, RESULT_SELECTCITY);
                break;
            case R.id.layout_order_detail://大幅查看入口
                intent = new Intent(getActivity(), ServicePhotoActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
                break;

            case R.id.layout_comment_details://客户评价
                intent = new Intent(getActivity(), MoreImpressionActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
                break;

            case R.id.layout_self_describe://详细介绍编辑
                intent = new Intent(getContext(), MyEvaluateActivity.class);
                // A null detail introduction is sent as an empty string so the editor always
                // receives a value.
                intent.putExtra("diy", data.getSifu().getDiyTag());
                if (data.getSifu().getDetailIntroduction() == null) {
                    intent.putExtra("evalute", "");
                } else {
                    intent.putExtra("evalute", data.getSifu().getDetailIntroduction());
                }
                startActivityForResult(intent, RESULT_DESCRIBE);
                break;

            case R.id.layout_other_service://其他服务编辑
                intent = new Intent(getActivity(), OtherServiceEditorActivity.class);
                intent.putExtra("OrtherService", data.getSifu().getOrtherService());
                startActivityForResult(intent, RESULT_OTHER);
                break;
            case R.id.layout_servie_type://服务类型编辑
                // list holds every offered type and selectList holds the ones the profile already
                // has; the adapter shows both so current types start checked.
                List<ServiceTypeEntity> list = new ArrayList<>();
                List<ServiceTypeEntity> selectList = new ArrayList<>();
                String[] byServiceName = getResources().getStringArray(R.array.order_service_type);
                int[] byServiceValue = getResources().getIntArray(R.array.order_service_type_code);
                // The five ids and icon names line up by index with the two resource arrays, so
                // the loop below works only while those arrays have at most five entries.
                long[] id = {1, 2, 3, 4, 5};
                String[] normalIcon = {"icon_ps", "icon_az", "icon_wx", "icon_by", "icon_yh"};
                String[] selectIcon = {"icon_ps_lt", "icon_az_lt", "icon_wx_lt", "icon_by_lt", "icon_yh_lt"};
                for (int byindex = 0; byindex < byServiceName.length; byindex++) {
                    list.add(new ServiceTypeEntity(id[byindex], byServiceValue[byindex] + "", byServiceName[byindex], normalIcon[byindex], selectIcon[byindex]));
                }
                // A type counts as selected when its display name equals the name on a current
                // service type; codes are not compared.
                if (data.getServiceTypeList().size() > 0) {
                    for (SifuServiceTypeModel serviceTypeModel : data.getServiceTypeList()) {
                        for (ServiceTypeEntity serviceTypeEntity : list) {
                            if (serviceTypeEntity.getServiceTypeName().equals(serviceTypeModel.getServiceTypeName())) {
                                selectList.add(serviceTypeEntity);
                            }
                        }
                    }
                }
                mServiceAdapter = new MyHomeServiceAdapter(getContext(), selectList, list);
                ServiceTypeDialog dialog = new ServiceTypeDialog(getContext(), R.style.MyDialogStyleBottom, mServiceAdapter);
                dialog.setOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.bt_type_queren:
                                // The new entries copy their product type from element 0 of the
                                // current list, so this check that the list is non-empty must come
                                // first.
                                if (!checkProductData()) {
                                    return;
                                }
                                mServiceTypeDatas = new ArrayList<>();
                                // Builds one SifuServiceTypeModel per checked entry; the type code
                                // string from the resource array is parsed back to an int id.
                                Map<String, ServiceTypeEntity> hashMap = mServiceAdapter.getCheckData();
                                for (Map.Entry<String, ServiceTypeEntity> entry : hashMap.entrySet()) {

                                    SifuServiceTypeModel serviceTypeModel = new SifuServiceTypeModel();
                                    serviceTypeModel.setServiceTypeId(Integer.parseInt(entry.getValue().getServiceTypeCode()));
                                    serviceTypeModel.setServiceTypeName(entry.getValue().getServiceTypeName());
                                    serviceTypeModel.setProductTypeId(data.getServiceTypeList().get(0).getProductTypeId());
                                    serviceTypeModel.setProductTypeName(data.getServiceTypeList().get(0).getProductTypeName());
                                    mServiceTypeDatas.add(serviceTypeModel);
                                }
                                if (mServiceTypeDatas.size() == 0) {
                                    ToastManager.show(getContext(), "请必须选择一个类型");
                                    return;
                                }

                                // The local model is replaced before the request is sent, so it
                                // holds the new types even if the server call fails.
                                data.setServiceTypeList(mServiceTypeDatas);
                                HttpManager.updateSifuServiceType(data.getSifu().getMasterId().toString(), gson.toJson(mServiceTypeDatas), new AsynHttpListener(getContext(), "修改中...") {
                                    @Override
                                    public void onSuccessState(String data) {
                                        layout_service_type.removeAllViews();
                                        // Joins names with a trailing comma, e.g. selecting 安装 and
                                        // 维修 stores "安装,维修," in the saved user model.
                                        StringBuffer sb = new StringBuffer("");
                                        for (SifuServiceTypeModel a : mServiceTypeDatas) {
                                            layout_service_type.addView(getServiceImageView(getServiceTypeImageResources(a.getServiceTypeName())));
                                            sb.append(a.getServiceTypeName() + ",");
                                        }
                                        user.setServiceTypeName(sb.toString());
                                        SPUtils.setObj(getContext(), "sifoInfo", user);
                                        dialog.dismiss();
                                        CacheDataDbHelper.getCacheDataDbHelper(getActivity()).insetCacheData(ConstantCache.getTag_MasterDetailById(), gson.toJson(HomeFragment.this.data));
                                    }

                                    @Override
                                    public void OnErrorFailure(String result) {
                                        ToastManager.show(getContext(), "失败：" + result);
                                        dialog.dismiss();
                                    }
                                });
                                break;
                            case R.id.rl_bg://退出
                                dialog.dismiss();
                                break;
                        }
                    }
                });
                dialog.show();
                // The dialog is stretched to the full display width once shown, and the same
                // resizing is repeated for each bottom dialog below.
                windowManager = getActivity().getWindowManager();
                display = windowManager.getDefaultDisplay();
                lp = dialog.getWindow().getAttributes();
                lp.width = display.getWidth();
                dialog.getWindow().setAttributes(lp);
                break;
            case R.id.layout_service_area://服务范围
                List<CityModel> checkList1 = new ArrayList<>();
                // checkList holds the districts currently served, each built with 1 as its third
                // argument, and is passed to the dialog as the preselection.
                checkList = new ArrayList<>();
                for (SifuServiceAreaModel areaTag : data.getServiceAreaList()) {
                    CityModel c = new CityModel(areaTag.getAreaName(), areaTag.getAreaCode(), 1);
                    checkList.add(c);
                }
                String city = CityDbManager.IdSearchCity(data.getSifu().getServerCityCode(), getContext());
                // The district choices are all districts of the profile's city, found by turning
                // the city code into a name and then searching by that name.
                mSelectCityAreaDialog.setData(CityDbManager.CitySearchDistrict(city, getContext()), checkList);
                mSelectCityAreaDialog.setChangeCityLister(mChangeCityLister);
                mSelectCityAreaDialog.show();
                windowManager = getActivity().getWindowManager();
                display = windowManager.getDefaultDisplay();
                lp = mSelectCityAreaDialog.getWindow().getAttributes();
                lp.width = display.getWidth();
                mSelectCityAreaDialog.getWindow().setAttributes(lp);
                break;
            case R.id.layout_service_data://服务周期
                // The weekday choices are rebuilt on every open, and each entry's third argument
                // is its day number from 1 (Monday) to 7 (Sunday).
                allDate = new ArrayList<>();
                allDate.add(new CityModel("周一", "", 1));
                allDate.add(new CityModel("周二", "", 2));
                allDate.add(new CityModel("周三", "", 3));
                allDate.add(new CityModel("周四", "", 4));
                allDate.add(new CityModel("周五", "", 5));
                allDate.add(new CityModel("周六", "", 6));
                allDate.add(new CityModel("周日", "", 7));
                checkDate = new ArrayList<>();
                // The stored date string can be empty or the literal text "null"; in either case
                // nothing starts checked.
                if (!TextUtils.isEmpty(data.getSifu().getServiceDate()) && !data.getSifu().getServiceDate().equals("null")) {
                    // Parses a stored list such as "1,3,5" into checked Monday, Wednesday and
                    // Friday entries; numbers outside 1 to 7 are skipped, and a non-numeric piece
                    // makes parseInt throw.
                    String[] count = data.getSifu().getServiceDate().trim().split(",");
                    for (String s1 : count) {
                        switch (Integer.parseInt(s1)) {
                            case 1:
                                checkDate.add(new CityModel("周一", "", Integer.parseInt(s1)));
                                break;
                            case 2:
                                checkDate.add(new CityModel("周二", "", Integer.parseInt(s1)));
                                break;
                            case 3:
                                checkDate.add(new CityModel("周三", "", Integer.parseInt(s1)));
                                break;
                            case 4:
                                checkDate.add(new CityModel("周四", "", Integer.parseInt(s1)));
                                break;
                            case 5:
                                checkDate.add(new CityModel("周五", "", Integer.parseInt(s1)));
                                break;
                            case 6:
                                checkDate.add(new CityModel("周六", "", Integer.parseInt(s1)));
                                break;
                            case 7:
                                checkDate.add(new CityModel("周日", "", Integer.parseInt(s1)));
                                break;
                        }
                    }
                }
                mSelectDateDialog.setData(allDate, checkDate);
                mSelectDateDialog.setChangeCityLister(mChangeDateLister);
                mSelectDateDialog.show();
                windowManager = getActivity().getWindowManager();
                display = windowManager.getDefaultDisplay();
                lp = mSelectDateDialog.getWindow().getAttributes();
                lp.width = display.getWidth();
                mSelectDateDialog.getWindow().setAttributes(lp);
                break;
            case R.id.layout_service_time:
                // The time dialog is preset with the current begin and end times in initData, so
                // this branch only attaches the listener and shows it.
                mSelectTimeDialog.setmSelectTimeListener(mSelectTimeListner);
                mSelectTimeDialog.show();
                windowManager = getActivity().getWindowManager();
                display = windowManager.getDefaultDisplay();
                lp = mSelectTimeDialog.getWindow().getAttributes();
                lp.width = display.getWidth();
                mSelectTimeDialog.getWindow().setAttributes(lp);
                break;
        }
    }

    /**
     * Guards the service-type confirm, which copies its product type from element 0 of the current
     * type list; an empty list asks the user to pull down and refresh first.
     */
    private boolean checkProductData() {
        if (data.getServiceTypeList().size() == 0) {
            ToastManager.show(getContext(), "请下拉获取数据");
            return false;
        } else if (data.getServiceTypeList().size() == 0) {
            ToastManager.show(getContext(), "请下拉获取数据");
            return false;
        }
        return true;
    }

    /**
     * Kept in a field so the async location-update callback in onActivityResult can still read the
     * district the editor returned.
     */
    private CityModel districts;

    /**
     * Day numbers of the current service date, sorted, shared between setServiceDate and
     * getServiceDate.
     */
    private String[] sortedDates;

    /**
     * Formats the stored service days for tv_data. A run with no gaps shows as a range and any gap
     * lists every day, e.g. "1,2,3" gives 周一至周三, "5" gives 周五, and "1,3" gives 周一周三 with no
     * separator.
     */
    private void setServiceDate() {

        sortedDates = data.getSifu().getServiceDate().trim().split(",");
        // The sort is on strings, which matches numeric order here because every day is a single
        // digit from 1 to 7.
        Arrays.sort(sortedDates);
        boolean isCanCon = false;
        // A difference greater than 1 between neighbours means the days are not consecutive, so
        // range display is ruled out.
        for (int i = 1; i < sortedDates.length; i++) {
            if (i == sortedDates.length) {
                break;
            } else {
                if (Integer.parseInt(sortedDates[i]) - Integer.parseInt(sortedDates[i - 1]) > 1) {
                    isCanCon = true;
                    break;
                }
            }
        }
        if (!isCanCon) {
            getServiceDate();
            // When min equals max there is one day only, so it is shown alone rather than as a
            // range from a day to itself.
            if (dateStr[min - 1].equals(dateStr[max - 1])) {
                tv_data.setText(dateStr[max - 1]);
            } else {
                tv_data.setText(dateStr[min - 1] + "至" + dateStr[max - 1]);
            }
        } else {
            String strDate = "";
            for (String s : sortedDates) {
                // dateStr is indexed from zero, so day number n maps to dateStr[n - 1].
                strDate += dateStr[Integer.parseInt(s) - 1];
            }
            tv_data.setText(strDate);
        }

    }

    /**
     * Set by getServiceDate from sortedDates and read by setServiceDate right after that call, so
     * they are valid only after it runs.
     */
    int max, min;

    /**
     * Scans sortedDates for the largest and smallest day number; it needs setServiceDate to have
     * filled sortedDates first, and it also prints each value to standard output.
     */
    private void getServiceDate() {
        max = Integer.parseInt(sortedDates[0]);
        min = Integer.parseInt(sortedDates[0]);
        for (int i = 0; i < sortedDates.length; i++) {
            System.out.print(sortedDates[i] + " ");
            if (Integer.parseInt(sortedDates[i]) > max) {
                max = Integer.parseInt(sortedDates[i]);
            }
            if (Integer.parseInt(sortedDates[i]) < min) {
                min = Integer.parseInt(sortedDates[i]);
            }
        }
    }

    private List<CityModel> checkcity = null;

    /**
     * Joined area names kept in a field so the async success callback in setCheckData can show
     * them.
     */
    private String name = "";

    /**
     * Turns the districts picked in the area dialog into service areas for the profile's city,
     * skipping the 全部 entry, then sends the list to the server. With an empty selection the loop
     * never runs, so the previous area list is what gets sent.
     */
    private void setCheckData(List<CityModel> data) {
        checkcity = data;
        List<SifuServiceAreaModel> list = new ArrayList<>();
        name = "";
        for (int i = 0; i < checkcity.size(); i++) {
            SifuServiceAreaModel a = new SifuServiceAreaModel();
            if (!checkcity.get(i).getCityName().equals("全部")) {
                a.setAreaCode(checkcity.get(i).getUniqueCode());
                a.setAreaName(checkcity.get(i).getCityName());
                a.setCityName(HomeFragment.this.data.getSifu().getServerCityName());
                a.setCityCode(HomeFragment.this.data.getSifu().getServerCityCode());
                // Names are joined with a trailing comma, e.g. two districts give "A,B,".
                name += checkcity.get(i).getCityName() + ",";
                list.add(a);
            }
            // Sets the same growing list on every pass, so after the loop the model holds every
            // non-全部 district.
            HomeFragment.this.data.setServiceAreaList(list);
        }

        //修改服务范围
        HttpManager.updateSifuServiceArea(HomeFragment.this.data.getSifu().getMasterId().toString(), gson.toJson(HomeFragment.this.data.getServiceAreaList()), new AsynHttpListener(getContext(), "修改中...") {
            @Override
            public void onSuccessState(String data) {
                LogUtils.e(name);
                tv_area.setText(name);
                CacheDataDbHelper.getCacheDataDbHelper(getActivity()).insetCacheData(ConstantCache.getTag_MasterDetailById(), gson.toJson(HomeFragment.this.data));
            }

            @Override
            public void OnErrorFailure(String result) {
                ToastManager.show(getContext(), "失败：" + result);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor changes nothing; the cache write at the end is also skipped.
        if (resultCode != getActivity().RESULT_OK) {
            return;
        }
        if (requestCode == RESULT_SELECTCITY) {
            CityModel city = (CityModel) data.getSerializableExtra("city");
            // The area extra is dereferenced without a null check, so the location editor must
            // always return it, while city and subarea are optional.
            districts = (CityModel) data.getSerializableExtra("area");
            CityModel subarea = (CityModel) data.getSerializableExtra("subarea");
            if (city != null) {
                HomeFragment.this.data.getSifu().setServerCityName(city.getCityName());
                HomeFragment.this.data.getSifu().setServerCityCode(city.getUniqueCode());

            }
            HomeFragment.this.data.getSifu().setServerAreaName(districts.getCityName());
            HomeFragment.this.data.getSifu().setServerAreaCode(districts.getUniqueCode());
            if (subarea != null) {
                HomeFragment.this.data.getSifu().setSubAreaName(subarea.getCityName());
                HomeFragment.this.data.getSifu().setSubAreaCode(subarea.getUniqueCode());
            } else {
                HomeFragment.this.data.getSifu().setSubAreaName("");
                HomeFragment.this.data.getSifu().setSubAreaCode("");
            }
            //修改服务位置
            HttpManager.updateSifuPositionArea(HomeFragment.this.data.getSifu().getMasterId().toString(), HomeFragment.this.data.getSifu().getServerAreaCode(), HomeFragment.this.data.getSifu().getServerAreaName(), HomeFragment.this.data.getSifu().getSubAreaCode(), HomeFragment.this.data.getSifu().getSubAreaName(), new AsynHttpListener(getContext(), "修改中...") {
                @Override
                public void onSuccessState(String data) {
                    tv_loction.setText(HomeFragment.this.data.getSifu().getServerCityName() + "," + districts.getCityName() + "," + HomeFragment.this.data.getSifu().getSubAreaName());
                }

                @Override
                public void OnErrorFailure(String result) {
                    ToastManager.show(getContext(), "失败：" + result);
                }
            });
        } else if (requestCode == RESULT_NAMEEDITOR) {
            // The avatar is replaced only when a real value comes back; a relative path is
            // prefixed with Constant.PIC_URL, the same way initData builds it.
            String imageHead = data.getStringExtra("imgHead");
            if (!TextUtils.isEmpty(imageHead) && !imageHead.equals("null")) {
                if (com.alrenix.leshifu.util.TextUtils.isHttpHead(imageHead)) {
                    img_head.setImageURI(Uri.parse(imageHead));
                } else {
                    img_head.setImageURI(Uri.parse(Constant.PIC_URL + imageHead));
                }
                HomeFragment.this.data.getSifu().setAvatar(imageHead);
            }
            // The nickname and signature are always overwritten with whatever the editor returns.
            String n = data.getStringExtra("nickName");
            tv_nick_name.setText(n);
            HomeFragment.this.data.getSifu().setNickName(n);
            String s = data.getStringExtra("sign");
            HomeFragment.this.data.getSifu().setSimpleIntroduction(s);
            tv_sign.setText(s);
        } else if (requestCode == RESULT_OTHER) {
            String o = data.getStringExtra("OrtherService");
            HomeFragment.this.data.getSifu().setOrtherService(o);
            tv_other_service.setText(o);
        } else if (requestCode == RESULT_BACKGROUD) {
            String backgroundImgs = data.getStringExtra("imgs");
            HomeFragment.this.data.getSifu().setBackgroundImgs(backgroundImgs);
            // Rebuilds the whole photo pager from the new comma-separated image list.
            setBgImage();
        } else if (requestCode == RESULT_DESCRIBE) {
            String mdiyTag = data.getStringExtra("mdiyTag");
            String detailStr = data.getStringExtra("detailStr");
            HomeFragment.this.data.getSifu().setDiyTag(mdiyTag);
            HomeFragment.this.data.getSifu().setDetailIntroduction(detailStr);
            LogUtils.e("mdiyTag:" + mdiyTag + "-----detailStr:" + detailStr);
            tv_describe.setText(detailStr);
            // Re-renders the up-to-three tag labels from the new comma-separated tag string.
            updateDiyTag();
        }
        // Runs for every OK result and synchronously, so for a location edit the cache holds the
        // new location before the server has answered.
        CacheDataDbHelper.getCacheDataDbHelper(getActivity()).insetCacheData(ConstantCache.getTag_MasterDetailById(), gson.toJson(HomeFragment.this.data));
    }


    /**
     * Request codes for the editor activities; onActivityResult tells results apart by these, so
     * they must stay distinct.
     */
    private final int RESULT_SELECTCITY = 1001;
    private final int RESULT_BACKGROUD = 1004;
    private final int RESULT_NAMEEDITOR = 1002;

    private final int RESULT_DESCRIBE = 1005;
    private final int RESULT_OTHER = 1003;


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-down is the only way to reload from the server after the first load.
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    /**
     * Creates the reusable dialogs, loads the stored user, binds every view, and sets this
     * fragment as click listener on each editable section; the tag, location, area, time and type
     * views start empty or hidden until initData fills them.
     */
    private void initView() {
        mSelectTimeDialog = new SelectTimeDialog(getContext(), R.style.MyDialogStyleBottom);
        mSelectDateDialog = new SelectAreaDialog(getContext(), R.style.MyDialogStyleBottom);
        mSelectCityAreaDialog = new SelectAreaDialog(getContext(), R.style.MyDialogStyleBottom);
        // The user must already be saved under this key, since getData reads its master id without
        // a null check.
        user = SPUtils.getObj(getActivity(), "sifoInfo", SifuModel.class);
        pull_scroll = (PullToRefreshScrollView) mView.findViewById(R.id.pull_scroll);
        // Only the pull-down gesture is enabled, matching the empty onPullUpToRefresh.
        pull_scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pull_scroll.setOnRefreshListener(this);
        photo_viewpager = (ViewPager) mView.findViewById(R.id.photo_viewpager);
        //背景
        img_null_bgimg = (ImageView) mView.findViewById(R.id.img_null_bgimg);
        img_null_bgimg.setOnClickListener(this);
        img_bgimg_editor = (ImageView) mView.findViewById(R.id.img_bgimg_editor);
        img_bgimg_editor.setOnClickListener(this);
        img_bgimg_editor.setVisibility(View.GONE);
        //头像
        img_head = (SimpleDraweeView) mView.findViewById(R.id.img_head);
        img_head.setOnClickListener(this);
        tv_nick_name = (TextView) mView.findViewById(R.id.tv_nick_name);
        tv_sign = (TextView) mView.findViewById(R.id.tv_sign);
        mView.findViewById(R.id.layout_editor_name).setOnClickListener(this);

        //订单数
        tv_order_num = (TextView) mView.findViewById(R.id.tv_order_num);
        mView.findViewById(R.id.layout_order_detail).setOnClickListener(this);
        //评价
        rat_comment = (RatingBar) mView.findViewById(R.id.rat_comment);
        tv_comment_num = (TextView) mView.findViewById(R.id.tv_comment_num);
        mView.findViewById(R.id.layout_comment_details).setOnClickListener(this);
        //详细介绍
        mView.findViewById(R.id.layout_self_describe).setOnClickListener(this);
        tv_describe = (TextView) mView.findViewById(R.id.tv_describe);
        tv_tag_1 = (TextView) mView.findViewById(R.id.tv_tag_1);
        tv_tag_2 = (TextView) mView.findViewById(R.id.tv_tag_2);
        tv_tag_3 = (TextView) mView.findViewById(R.id.tv_tag_3);
        tv_tag_1.setVisibility(View.GONE);
        tv_tag_2.setVisibility(View.GONE);
        tv_tag_3.setVisibility(View.GONE);
        //其他服务
        tv_other_service = (TextView) mView.findViewById(R.id.tv_other_service);
        mView.findViewById(R.id.layout_other_service).setOnClickListener(this);
        //服务类型
        tv_service_type_name = (TextView) mView.findViewById(R.id.tv_service_type_name);
        tv_service_type_name.setText("");
        layout_service_type = (LinearLayout) mView.findViewById(R.id.layout_service_type);
        layout_service_type.removeAllViews();
        mView.findViewById(R.id.layout_servie_type).setOnClickListener(this);
        //服务所在位置
        tv_loction = (TextView) mView.findViewById(R.id.tv_loction);
        tv_loction.setText("");
        mView.findViewById(R.id.layout_adress).setOnClickListener(this);
        //服务范围
        mView.findViewById(R.id.layout_service_area).setOnClickListener(this);
        tv_area = (TextView) mView.findViewById(R.id.tv_area);
        tv_area.setText("");
        //服务周期
        mView.findViewById(R.id.layout_service_data).setOnClickListener(this);
        tv_data = (TextView) mView.findViewById(R.id.tv_data);
        //服务时间
        mView.findViewById(R.id.layout_service_time).setOnClickListener(this);
        tv_time = (TextView) mView.findViewById(R.id.tv_time);
        tv_time.setText("");
    }

    private MyHomeServiceAdapter mServiceAdapter;
    List<SifuServiceTypeModel> mServiceTypeDatas;

    /**
     * Fills every section from data. It can be reached from an async network callback, so it does
     * nothing once the activity is gone or finishing.
     */
    private void initData() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        setBgImage();
        String url = data.getSifu().getAvatar();
        if (TextUtils.isEmpty(url)) {
            // An empty avatar falls back to a bundled resource URI; a value without an http prefix
            // is treated as relative to Constant.PIC_URL.
            url = "res://com.alrenix.leshifu/2131231225";
        } else {
            boolean flag = com.alrenix.leshifu.util.TextUtils.isHttpHead(url);
            if (!flag) {
                url = Constant.PIC_URL + url;
            }
        }
        img_head.setImageURI(Uri.parse(url));
        String nickname = data.getSifu().getNickName();
        if (TextUtils.isEmpty(nickname)) {
            nickname = "暂无昵称";
        }
        tv_nick_name.setText(nickname);
        tv_sign.setText(data.getSifu().getSimpleIntroduction());
        tv_order_num.setText(data.getOverOrderCount() + "单");
        updateDiyTag();
        // The shown total is good plus middle plus bad comments, e.g. 10 + 2 + 1 gives 13.
        int count = data.getGoodCommentCount() + data.getMidCommentCount() + data.getBadCommentCount();
        tv_comment_num.setText(String.format(getResources().getString(R.string.home_comment_count), count));
        // The score is truncated to an int before setting, so 4.7 shows as 4 stars.
        rat_comment.setRating(data.getImpression().getSynthesize_scores().intValue());
        tv_describe.setText(data.getSifu().getDetailIntroduction());
        tv_other_service.setText(data.getSifu().getOrtherService());
        List<SifuServiceTypeModel> list = data.getServiceTypeList();
        if (list.size() > 0) {
            // The product type name shown is taken from the first service type only.
            tv_service_type_name.setText(list.get(0).getProductTypeName());
        } else {
            tv_service_type_name.setText("");
        }
        layout_service_type.removeAllViews();
        for (SifuServiceTypeModel a : list) {
            layout_service_type.addView(getServiceImageView(getServiceTypeImageResources(a.getServiceTypeName())));
        }
        tv_loction.setText(data.getSifu().getServerCityName() + "," + data.getSifu().getServerAreaName() + "," + data.getSifu().getSubAreaName());
        String name = "";
        for (SifuServiceAreaModel areaTag : data.getServiceAreaList()) {
            // Each area name is followed by " , ", so the text ends with that separator.
            name += areaTag.getAreaName() + " , ";
        }
        tv_area.setText(name);
        // The raw stored string is shown first and replaced by the formatted weekdays below when
        // it holds real values.
        tv_data.setText(data.getSifu().getServiceDate());
        tv_time.setText(data.getSifu().getServiceTimeBegin() + "-" + data.getSifu().getServiceTimeEnd());
        if (!TextUtils.isEmpty(data.getSifu().getServiceDate()) && !data.getSifu().getServiceDate().equals("null")) {
            setServiceDate();
        }
        // Preloads the time dialog so it opens on the current hours.
        mSelectTimeDialog.setTime(data.getSifu().getServiceTimeBegin(), data.getSifu().getServiceTimeEnd());
    }

    /**
     * Shows at most the first three comma-separated tags, e.g. "a,b" shows two labels and hides
     * the third. All three are hidden first so a shorter tag list leaves no stale labels, and tags
     * past the third are not shown.
     */
    private void updateDiyTag() {
        tv_tag_1.setVisibility(View.GONE);
        tv_tag_2.setVisibility(View.GONE);
        tv_tag_3.setVisibility(View.GONE);
        String mdiyTag = data.getSifu().getDiyTag();
        if (TextUtils.isEmpty(mdiyTag)) {
            return;
        } else {
            String[] tag = mdiyTag.split(",");
            for (int i = 0; i < tag.length; i++) {
                if (i == 0) {
                    tv_tag_1.setVisibility(View.VISIBLE);
                    tv_tag_1.setText(tag[0]);
                } else if (i == 1) {
                    tv_tag_2.setVisibility(View.VISIBLE);
                    tv_tag_2.setText(tag[1]);
                } else if (i == 2) {
                    tv_tag_3.setVisibility(View.VISIBLE);
                    tv_tag_3.setText(tag[2]);
                }
            }

        }
    }


    /**
     * Rebuilds the background pager from the comma-separated image list, skipping empty pieces, so
     * "a.jpg,,b.jpg," gives two pages. An empty list shows the placeholder image and leaves the
     * pager adapter as it was.
     */
    private void setBgImage() {
        String imgUrl = data.getSifu().getBackgroundImgs();
        LogUtils.e("=======" + imgUrl);
        // fdata is replaced on every call, and nextPager uses its size for wrap-around.
        fdata = new ArrayList<>();
        if (TextUtils.isEmpty(imgUrl)) {
            img_null_bgimg.setVisibility(View.VISIBLE);
            img_bgimg_editor.setVisibility(View.GONE);
        } else {
            img_null_bgimg.setVisibility(View.GONE);
            img_bgimg_editor.setVisibility(View.VISIBLE);
            String[] param = imgUrl.split(",");
            for (String pic : param) {
                if (TextUtils.isEmpty(pic)) {
                    continue;
                }
                HomePhotoFragment fragment = new HomePhotoFragment();
                fragment.setUrl(pic);
                fdata.add(fragment);
            }
            // A new adapter over the child fragment manager replaces the old one, so old photo
            // pages do not linger.
            FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager(), fdata);
            photo_viewpager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 类型图标
     */
    private ImageView getServiceImageView(int resource) {
        ImageView im = new ImageView(getActivity());
        // Sizes and margins here are raw pixels, not density-independent units.
        LinearLayout.LayoutParams imLayoutParams = new LinearLayout.LayoutParams(50, 50);
        im.setImageResource(resource);
        imLayoutParams.setMargins(10, 0, 0, 0);
        im.setLayoutParams(imLayoutParams);
        return im;
    }

    /**
     * Maps a service type display name to its highlighted icon; any unknown name gets the same
     * icon as 拆装.
     */
    private int getServiceTypeImageResources(String name) {
        if (name.equals("安装")) {
            return R.drawable.icon_az_lt;
        } else if (name.equals("维修")) {
            return R.drawable.icon_wx_lt;
        } else if (name.equals("配送")) {
            return R.drawable.icon_ps_lt;
        } else if (name.equals("搬运")) {
            return R.drawable.icon_by_lt;
        } else if (name.equals("拆装")) {
            return R.drawable.icon_yh_lt;
        }
        return R.drawable.icon_yh_lt;
    }


    /**
     * Runs on the executor thread and only posts an empty message, so the pager itself is moved on
     * the thread of mHandler.
     */
    private class ViewPakerTask implements Runnable {
        @Override
        public void run() {
            mHandler.sendMessage(mHandler.obtainMessage());
        }
    }

    public void stopTimer() {
        if (scheduledExecutorService != null) {
            // shutdown stops any further scheduled runs, and clearing the field lets startTimer
            // create a new executor later.
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }

    public void startTimer() {
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            // The first advance comes 3 seconds after start, and later ones 3 seconds after each
            // run ends.
            scheduledExecutorService.scheduleWithFixedDelay(new ViewPakerTask(), 3, 3, TimeUnit.SECONDS);
        }

    }


    /**
     * Fetches the profile for the stored user, caches the parsed result, and renders it. Both
     * outcomes end the pull-to-refresh indicator so it does not keep spinning.
     */
    private void getData() {
        HttpManager.getHomeData(String.valueOf(user.getMasterId()), new AsynHttpListener() {
            @Override
            public void onSuccessState(String data) {
                LogUtils.e(data);
                // ParseJson extracts the payload from the raw response before Gson maps it to
                // SifuDetailVo.
                HomeFragment.this.data = gson.fromJson(ParseJson.getParseResult(data), SifuDetailVo.class);
                CacheDataDbHelper.getCacheDataDbHelper(getActivity()).insetCacheData(ConstantCache.getTag_MasterDetailById(), gson.toJson(HomeFragment.this.data));
                initData();
                pull_scroll.onRefreshComplete();
            }

            @Override
            public void OnErrorFailure(String result) {
                // The toast is skipped once the fragment is detached, because it needs an activity
                // context.
                if (getActivity() != null) {
                    ToastManager.show(getActivity(), getResources().getString(R.string.home_load_fail) + result);
                }
                pull_scroll.onRefreshComplete();
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it is tied to the looper of the thread that
     * constructs the fragment; it carries both the delayed first load and the timer's pager
     * messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, whatever its content, advances the pager by one page.
            nextPager();
        }
    };

    /**
     * Moves to the next photo and wraps after the last, e.g. with three photos the order is 0, 1,
     * 2, 0.
     */
    private void nextPager() {
        if (fdata == null) {
            return;
        }
        int set = photo_viewpager.getCurrentItem();
        set = set == fdata.size() - 1 ? 0 : set + 1;
        photo_viewpager.setCurrentItem(set);
    }

    private void setHeadInfo() {

    }

    /**
     * Receives the begin and end times as elements 0 and 1 of the list, stores them in the model
     * before sending, and updates the label and cache only after the server accepts them.
     */
    private SelectTimeDialog.SelectTimeListener mSelectTimeListner = new SelectTimeDialog.SelectTimeListener() {
        @Override
        public void getTime(List<String> list) {
            beginTime = list.get(0);
            endTime = list.get(1);
            data.getSifu().setServiceTimeBegin(beginTime);
            data.getSifu().setServiceTimeEnd(endTime);
            HttpManager.updateSifuServiceTime(data.getSifu().getMasterId().toString(), beginTime, endTime, new AsynHttpListener(getContext(), "修改中...") {
                @Override
                public void onSuccessState(String data) {
                    //设置服务时间
                    tv_time.setText(beginTime + "-" + endTime);
                    CacheDataDbHelper.getCacheDataDbHelper(getActivity()).insetCacheData(ConstantCache.getTag_MasterDetailById(), gson.toJson(HomeFragment.this.data));
                }

                @Override
                public void OnErrorFailure(String result) {
                    ToastManager.show(getContext(), "失败：" + result);
                }
            });
        }
    };


    /**
     * Weekday labels indexed by day number minus one, with Monday as day 1.
     */
    String[] dateStr = {"周一", "周二", "周三", "周四", "周五", "周六", "周日",};
    List<CityModel> allDate = null;
    List<CityModel> checkDate = null;
    /**
     * The comma-joined day numbers last chosen in the date dialog, which are both stored in the
     * model and sent to the server.
     */
    private String checkworkDates = "";


    /**
     * Turns the weekday selection into a comma-separated string of each entry's getParentId value,
     * skipping 全部; an empty selection only clears the label and sends nothing.
     */
    private ChangeCityListener mChangeDateLister = new ChangeCityListener() {
        @Override
        public void changeData(List<CityModel> cityData) {
            int size = cityData.size();
            if (size > 0) {
                String id = "";
                for (CityModel city : cityData) {
                    if (!city.getCityName().equals("全部")) {
                        id += city.getParentId() + ",";
                    }

                }
                // Drops the trailing comma, e.g. "1,2,5," becomes "1,2,5".
                HomeFragment.this.checkworkDates = id.trim().substring(0, id.length() - 1);
                data.getSifu().setServiceDate(checkworkDates);

                //修改服务周期
                HttpManager.updateSifuServiceDate(data.getSifu().getMasterId().toString(), checkworkDates, new AsynHttpListener(getContext(), "修改中...") {
                    @Override
                    public void onSuccessState(String data) {
                        // The label is reformatted from the model only after the server accepts
                        // the new days.
                        setServiceDate();
                        CacheDataDbHelper.getCacheDataDbHelper(getActivity()).insetCacheData(ConstantCache.getTag_MasterDetailById(), gson.toJson(HomeFragment.this.data));

                    }


                    @Override
                    public void OnErrorFailure(String result) {
                        ToastManager.show(getContext(), "失败：" + result);
                    }
                });
            } else {
                HomeFragment.this.tv_data.setText("");
            }
        }

        @Override
        public void show() {
            ToastManager.show(getContext(), "请必须选择一段服务周期");
        }
    };

    /**
     * Last times picked in the time dialog, kept in fields so the async success callback can show
     * them.
     */
    private String beginTime = "";
    private String endTime = "";
    //城市数据
    List<CityModel> allList = null;
    /**
     * The districts shown as already chosen when the area dialog opens, rebuilt on each click.
     */
    List<CityModel> checkList = null;
    private ChangeCityListener mChangeCityLister = new ChangeCityListener() {
        @Override
        public void changeData(List<CityModel> cityData) {
            // All area updates, including the server request, go through setCheckData.
            setCheckData(cityData);
        }

        @Override
        public void show() {
            // Called by the dialog to ask the user to choose at least one service area.
            ToastManager.show(getContext(), "请必须选择一个以上的服务区域");
        }
    };
}
