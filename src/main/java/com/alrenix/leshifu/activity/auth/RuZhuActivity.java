/*
 * Runs the screen where a logged-in master registers on the platform, sending identity, location,
 * service areas and service types to the server. onCreate builds the views and the area dialog,
 * reads the stored SifuModel, asks the server for product types, and starts a location request.
 * The location callback or the SelectAreaActivity result fills the shared city, district and
 * street models and feeds the city's districts to SelectAreaDialog. Picking a product type reloads
 * the service-type grid. The register button runs checkData and then a confirm dialog, whose OK
 * builds a SettledDto from all of this state and posts it.
 */
package com.alrenix.leshifu.activity.auth;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.LoginActivity;
import com.alrenix.leshifu.activity.SelectAreaActivity;
import com.alrenix.leshifu.activity.StudyActivity;
import com.alrenix.leshifu.adapter.ProductTypeAdapter;
import com.alrenix.leshifu.adapter.ServiceTypeAdapter;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.db.CityDbManager;
import com.alrenix.leshifu.dialog.LsfDialog;
import com.alrenix.leshifu.dialog.SelectAreaDialog;
import com.alrenix.leshifu.dto.SettledDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.interactor.ChangeCityListener;
import com.alrenix.leshifu.interactor.DialogListener;
import com.alrenix.leshifu.manager.ActivityManager;
import com.alrenix.leshifu.manager.LocationManager;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.CityModel;
import com.alrenix.leshifu.model.ProductTypeEntity;
import com.alrenix.leshifu.model.ServiceTypeEntity;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.SifuServiceAreaModel;
import com.alrenix.leshifu.model.SifuServiceTypeModel;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.util.ViewUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RuZhuActivity extends BaseActivity {
    private SifuModel sifuModel;
    private EditText et_rzsq_nickname, et_rzsq_name;
    private TextView tv_rzsq_location, tv_rzsq_workplace;
    /**
     * Location fix, or null before any fix and after a manual city choice; getMasterData checks
     * for null to choose between the fix's coordinates and address and 0.0 coordinates with the
     * label text.
     */
    private BDLocation mAddress = null;
    private LocationManager mLocationManager = null;
    private SelectAreaDialog mSelectCityAreaDialog;
    private ProductTypeAdapter mProductAdapter; // 家居类别列表
    private ServiceTypeAdapter mServiceTypeAdapter; // 服务类型列表
    /**
     * Districts last reported by the area dialog, possibly including the "全部" entry, which is left
     * out of both the label and the request; null until the first choice, and checkData rejects
     * null or empty.
     */
    private List<CityModel> checkcity = null;
    private Dialog ruZhuDialog;
    private long masterId;
    /**
     * Index into mProductAdapter's list, where index 0 is the "请选择" placeholder added by
     * loadProductData. It starts at 1 so the first server type is preselected, and it becomes -1
     * only when the product request fails, which checkData then rejects.
     */
    private int productClickIndex = 1; // 家居类别默认选择
    private String province;
    /**
     * These three are set by the location callback, the picker result, or initData's empty
     * defaults. Loctioncity can become null when the located city name has no database match; the
     * district and street are then replaced by empty models.
     */
    private CityModel Loctioncity = null;
    private CityModel Loctionadress = null;
    private CityModel Loctiondis = null;
    private Dialog areaDialog;
    /**
     * Set true on any location callback, even one that returned no city, so it marks that an
     * answer arrived, not that it holds a usable city.
     */
    private boolean isLoctionSuccess;
    /**
     * Request code for SelectAreaActivity, matched again in onActivityResult.
     */
    private final int RESULT_CITY = 100;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.layout_serviceadree:
                case R.id.rl_rzsq_workplace:
                    if (isLoctionSuccess()) {
                        // A district list with exactly one entry is treated as a city with no
                        // areas to choose. The OK callback does nothing; only the cancel callback
                        // closes the dialog and opens the city picker.
                        if (mSelectCityAreaDialog.getData().size() == 1) {
                            areaDialog = LsfDialog.getSingerDialog(getContext(), "您的城市不能选择区域,请手动选择城市!!!", new DialogListener() {
                                @Override
                                public void onOk() {

                                }

                                @Override
                                public void onCancle() {
                                    areaDialog.cancel();
                                    checkCity();
                                }
                            });
                            areaDialog.show();
                        } else {
                            mSelectCityAreaDialog.show();
                        }

                    }
                    break;
                case R.id.layout_locadree:
                case R.id.rl_rzsq_selectlocation:
                    // The same location gate applies here, so the picker opens only once a
                    // location answer has arrived and the city has districts.
                    if (isLoctionSuccess()) {
                        checkCity();
                    }
                    break;
                case R.id.bt_rzsq_register:
                    // Submission does not start here: the confirm dialog's OK callback builds and
                    // posts the data.
                    if (checkData()) {
                        ruZhuDialog.show();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Passes the current city, district and street names to SelectAreaActivity as its starting
     * point. The city may be null when the located city is not in the local database; then no
     * city name is passed.
     */
    private void checkCity() {
        Intent intent = new Intent(getContext(), SelectAreaActivity.class);
        intent.putExtra("city", Loctioncity == null ? null : Loctioncity.getCityName());
        intent.putExtra("district", Loctiondis.getCityName());
        intent.putExtra("street", Loctionadress.getCityName());
        startActivityForResult(intent, RESULT_CITY);

    }

    // 服务区域选择回调
    private ChangeCityListener mChangeCityLister = new ChangeCityListener() {
        @Override
        public void changeData(List<CityModel> data) {
            // An empty choice is ignored, so the label and checkcity keep the previous selection.
            if (data.size() == 0)
                return;
            setCheckData(data);
        }

        @Override
        public void show() {
            ToastManager.show(getContext(), "请必须选择一个以上的服务区域");
        }
    };


    /**
     * Keeps the given list itself as checkcity and shows the names joined with a trailing comma,
     * e.g. [全部, A, B] gives "A,B,". A list holding only "全部" gives an empty label, which checkData
     * treats as no area chosen.
     */
    private void setCheckData(List<CityModel> checkcitythis) {
        this.checkcity = checkcitythis;
        String data = "";
        for (int i = 0; i < checkcity.size(); i++) {
            if (!checkcity.get(i).getCityName().equals("全部")) {
                data += checkcity.get(i).getCityName() + ",";
            }
        }
        LogUtils.e(data);
        tv_rzsq_workplace.setText(data);
    }

    // 家居类别列表监听
    private AdapterView.OnItemClickListener productItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the placeholder and is ignored, so a click never sets
            // productClickIndex to 0. Any other click reloads the service types for the clicked
            // product's id.
            if (position > 0) {
                productClickIndex = position;
                loadServiceTypeData(mProductAdapter.getData().get(position).getId() + "");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker leaves all location state unchanged.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == RESULT_CITY) {
            CityModel city = (CityModel) data.getSerializableExtra("city");
            CityModel area = (CityModel) data.getSerializableExtra("area");
            CityModel adress = (CityModel) data.getSerializableExtra("subarea");
            //验证数据
            if (city != null && area != null) {

                if (adress == null) {
                    adress = new CityModel();
                }

                Loctioncity = city;
                Loctiondis = area;
                Loctionadress = adress;
                // The manual choice replaces the location fix, so its address and province no
                // longer apply.
                mAddress = null;
                province = null;
                tv_rzsq_location.setText(Loctioncity.getCityName() + "," + Loctiondis.getCityName() + "," + Loctionadress.getCityName());
                // Reloads the area dialog with the chosen city's districts, preselecting the
                // chosen district, then refreshes the area label and checkcity from whatever the
                // dialog marks as checked.
                mSelectCityAreaDialog.setData(CityDbManager.CitySearchDistrict(Loctioncity.getCityName(), getContext()), Loctiondis.getCityName());
                setCheckData(mSelectCityAreaDialog.getCheckData());
            } else {
                ToastManager.show(getContext(), "选择城市有误,请重新选择");
            }
        }
    }

    // 服务类型列表监听
    private AdapterView.OnItemClickListener serviceItemListener = new AdapterView.OnItemClickListener() {
        // Service-type clicks need no handling here; getMasterData and checkData read the
        // selection later through mServiceTypeAdapter.getCheckData().
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };

    /**
     * 判断是否定位成功且服务区域有效
     */
    private boolean isLoctionSuccess() {
        // Returns true only after a location answer has arrived and the area dialog holds at least
        // one district. When an answer arrived but there are no districts, it opens the city
        // picker instead, and before any answer it only shows a toast.
        if (isLoctionSuccess) {

            //如果定位成功判断当前定位城市有没有服务区域
            if (mSelectCityAreaDialog.getData().size() == 0) {
                //没有则手动选择城市
                checkCity();
                return false;
            }
            return true;
        } else {
            ToastManager.show(getContext(), "正在为您定位中");
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruzhu);
        // initView must run first, because it creates the text views, adapters and area dialog
        // that the callbacks started by initData and startLocation write to.
        initView();
        initData();
        startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is stopped here only if it is still running, because the location
        // callback normally stops it after the first result.
        if (mLocationManager.mLocationClient.isStarted()) {
            mLocationManager.stop();
        }
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {
        IntentActivity(LoginActivity.class);
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        tv_rzsq_location.setText("定位中");
        // Each result is handled once and the manager is stopped in both branches, so later fixes
        // do not overwrite a city the user chose manually.
        mLocationManager = new LocationManager(getContext(), 3000, 3) {
            @Override
            public void SuccessLocation(BDLocation location) {
                isLoctionSuccess = true;
                // With no city name, no models or districts are set from this fix; the user is
                // shown a dialog whose cancel button opens the manual picker.
                if (TextUtils.isEmpty(location.getCity())) {
                    areaDialog = LsfDialog.getSingerDialog(getContext(), "定位失败,请手动选择城市!!!", new DialogListener() {
                        @Override
                        public void onOk() {

                        }

                        @Override
                        public void onCancle() {
                            areaDialog.cancel();
                            checkCity();
                        }
                    });
                    areaDialog.show();
                    tv_rzsq_location.setText("请手动选择城市");
                    mLocationManager.stop();
                } else {
                    //确定当前地址(位置)
                    mAddress = location;
                    //确定当前位置省份
                    province = mAddress.getProvince();
                    //根据当前位置的市、区、街道查询对应的城市对象
                    Loctioncity = CityDbManager.CitySearchCityModel(mAddress.getAddress().city, getContext());
                    // Each lookup matches by name in the local city database; a missing district
                    // or street becomes an empty model, but Loctioncity can stay null, which
                    // checkData reports as "无法获取您的位置".
                    Loctiondis = CityDbManager.DistrictSearchCityModel(mAddress.getAddress().district, getContext());
                    Loctionadress = CityDbManager.AdressSearchCityModel(mAddress.getAddress().street, getContext());
                    if (Loctionadress == null) {
                        Loctionadress = new CityModel();
                    }
                    if (Loctiondis == null) {
                        Loctiondis = new CityModel();
                    }
                    tv_rzsq_location.setText(mAddress.getAddress().city + "," + mAddress.getAddress().district + "," + mAddress.getAddress().street);
                    mLocationManager.stop();


                    //查询定位城市的服务区域
                    mSelectCityAreaDialog.setData(CityDbManager.CitySearchDistrict(mAddress.getAddress().city, getContext()),
                            mAddress.getAddress().district);
                }

            }
        };
        mLocationManager.start();
    }


    /**
     * Builds the toolbar, binds fields, and attaches the one click listener to five views, where
     * each pair for location and service area leads to the same case.
     */
    private void initView() {
        //头
        initToolBar(getResources().getString(R.string.title_RuZhuActivity));
        setToolbarRightTitle("登录");

        //全部控件
        et_rzsq_nickname = (EditText) findViewById(R.id.et_rzsq_nickname);
        et_rzsq_name = (EditText) findViewById(R.id.et_rzsq_name);
        tv_rzsq_location = (TextView) findViewById(R.id.tv_rzsq_location);
        tv_rzsq_workplace = (TextView) findViewById(R.id.tv_rzsq_workplace);

        //点击事件
        findViewById(R.id.layout_locadree).setOnClickListener(mOnClickListener);
        findViewById(R.id.layout_serviceadree).setOnClickListener(mOnClickListener);
        findViewById(R.id.rl_rzsq_selectlocation).setOnClickListener(mOnClickListener);
        findViewById(R.id.rl_rzsq_workplace).setOnClickListener(mOnClickListener);
        findViewById(R.id.bt_rzsq_register).setOnClickListener(mOnClickListener);

        // The area dialog is created once and reused. SetDialogw and bottom gravity place it, and
        // mChangeCityLister receives every area choice.
        mSelectCityAreaDialog = new SelectAreaDialog(getContext(), R.style.MyDialogStyleBottom);
        ViewUtils.SetDialogw(mSelectCityAreaDialog, getWindowManager());
        mSelectCityAreaDialog.getWindow().setGravity(Gravity.BOTTOM);
        mSelectCityAreaDialog.setChangeCityLister(mChangeCityLister);

        GridView mProductGridView = (GridView) findViewById(R.id.gv_rzsq_jjlb);
        mProductAdapter = new ProductTypeAdapter(getContext());
        mProductGridView.setAdapter(mProductAdapter);

        mServiceTypeAdapter = new ServiceTypeAdapter(getContext());
        GridView mServiceTypeGridView = (GridView) findViewById(R.id.gv_rzsq_fwlb);
        mServiceTypeGridView.setAdapter(mServiceTypeAdapter);

        mProductGridView.setOnItemClickListener(productItemListener);
        mServiceTypeGridView.setOnItemClickListener(serviceItemListener);

        //入驻注册
        RuzhuDialogInit();

    }


    private void initData() {
        // The SifuModel saved under "sifoInfo" is reused as the base of the request, and its
        // masterId is copied onto every area and service-type record built in getMasterData.
        sifuModel = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class); // 获取登录中存储的数据
        masterId = sifuModel.getMasterId();
        // 加载产品数据
        HttpManager.GetProductType(new AsynHttpListener() {
            @Override
            public void onSuccessState(String response) {
                loadProductData(response);
            }

            @Override
            public void OnErrorFailure(String error) {
                // On failure, -1 makes checkData block submission with the "未选择家居类别" toast.
                productClickIndex = -1;
            }
        });
        ActivityManager.getInstance().popActivity(LoginActivity.class);
        //防空指针处理
        Loctioncity = new CityModel();
        Loctionadress = new CityModel();
        Loctiondis = new CityModel();
    }


    private void RuzhuDialogInit() {

        // Built once and reused for every register tap; OK reads the form at that moment, so edits
        // made before confirming are included.
        ruZhuDialog = LsfDialog.getDialog(getContext(), "您确定入驻乐师傅平台?", new DialogListener() {
            @Override
            public void onOk() {
                ruZhuDialog.dismiss();
                startRuzhu(getMasterData());
            }

            @Override
            public void onCancle() {
                ruZhuDialog.dismiss();
            }
        });
    }


    /**
     * 开始入驻
     */
    private void startRuzhu(final SettledDto settledDto) {
        // On success, the product type name comes from the first service-type record, which exists
        // because checkData required at least one checked type. Service type names are joined with
        // a trailing comma, e.g. "A,B,". The model is saved back under "sifoInfo", 0 is stored
        // under "key_ruzhu", and the screen moves to StudyActivity and finishes. On failure, only
        // a toast shows and the form stays filled.
        HttpManager.RuZhuMaster(gson.toJson(settledDto), new AsynHttpListener(getContext(), "正在提交申请") {
            @Override
            public void onSuccessState(String response) {
                sifuModel.setProductTypeName(settledDto.getSifuServiceType().get(0).getProductTypeName());
                LogUtils.e("====入驻:====" + sifuModel.getProductTypeName());
                StringBuffer stringBuffer = new StringBuffer("");
                for (SifuServiceTypeModel app : settledDto.getSifuServiceType()) {
                    stringBuffer.append(app.getServiceTypeName() + ",");
                }

                sifuModel.setServiceTypeName(stringBuffer.toString());
                LogUtils.e("====入驻:====" + sifuModel.getServiceTypeName());
                sifuModel.setRealName(et_rzsq_name.getText().toString());
                SPUtils.setLong(getContext(), "key_ruzhu", 0L);
                SPUtils.setObj(getContext(), "sifoInfo", sifuModel);
                ToastManager.show(getContext(), "入驻成功");
                IntentActivity(StudyActivity.class);
                finish();
            }

            @Override
            public void OnErrorFailure(String error) {
                ToastManager.show(getContext(), "资料提交失败：" + error);
            }
        });

    }

    /**
     * 获取师傅入驻数据
     */
    private SettledDto getMasterData() {
        // These setters change the same SifuModel instance that startRuzhu later saves, so the
        // nickname, location and codes set here are persisted on success.
        sifuModel.setNickName(et_rzsq_nickname.getText().toString());
        sifuModel.setRealName(et_rzsq_name.getText().toString());
        // Without a location fix, or after a manual city choice, the coordinates are sent as 0.0.
        // The address is whatever the location label shows, e.g. the manually chosen
        // "city,district,street".
        if (mAddress == null) {
            sifuModel.setLongitude(0.0);
            sifuModel.setLatitude(0.0);
            sifuModel.setAddress(tv_rzsq_location.getText().toString());

        } else {
            sifuModel.setLongitude(mAddress.getLongitude());
            sifuModel.setLatitude(mAddress.getLatitude());
            sifuModel.setAddress(mAddress.getAddrStr());
        }
        sifuModel.setMasterId(masterId);
        sifuModel.setAccountStatus(1);
        sifuModel.setAvatar("");

        //设置服务区域
        sifuModel.setServerAreaName(Loctiondis.getCityName());
        sifuModel.setServerAreaCode(Loctiondis.getUniqueCode());
        //设置地址名称
        sifuModel.setSubAreaName(Loctionadress.getCityName());
        sifuModel.setSubAreaCode(Loctionadress.getUniqueCode());
        //设置当前城市
        sifuModel.setServerCityCode(Loctioncity.getUniqueCode());
        sifuModel.setServerCityName(Loctioncity.getCityName());


        // One area record is built per chosen district, skipping "全部". Each is tied to the current
        // city and to the province from the location fix, which is null when there was no fix or
        // a city was chosen manually.
        List<SifuServiceAreaModel> mSifuServiceAreaModels = new ArrayList<>();
        for (int i = 0; i < checkcity.size(); i++) {
            if (!checkcity.get(i).getCityName().equals("全部")) {
                SifuServiceAreaModel mCheckaddressmodel = new SifuServiceAreaModel();
                mCheckaddressmodel.setCityName(Loctioncity.getCityName());
                mCheckaddressmodel.setCityCode(Loctioncity.getUniqueCode());
                mCheckaddressmodel.setAreaCode(checkcity.get(i).getUniqueCode());
                mCheckaddressmodel.setAreaName(checkcity.get(i).getCityName());
                mCheckaddressmodel.setProvinceName(province);
                mCheckaddressmodel.setMasterId(masterId);
                mSifuServiceAreaModels.add(mCheckaddressmodel);
            }

        }

        // One record is built per checked service type, and every record carries the product type
        // at productClickIndex. For example, two checked types while productClickIndex is 2 give
        // two records with product 2's id and name. Record order follows the map's iteration
        // order.
        List<SifuServiceTypeModel> mServiceTypeModel = new ArrayList<>();
        Iterator<Map.Entry<String, ServiceTypeEntity>> iterator = mServiceTypeAdapter.getCheckData().entrySet()
                .iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ServiceTypeEntity> entry = iterator.next();
            SifuServiceTypeModel app = new SifuServiceTypeModel();
            app.setProductTypeId(mProductAdapter.getData().get(productClickIndex).getId());
            app.setProductTypeName(mProductAdapter.getData().get(productClickIndex).getName());
            app.setServiceTypeId(entry.getValue().getId());
            app.setServiceTypeName(entry.getValue().getServiceTypeName());
            app.setMasterId(masterId);
            mServiceTypeModel.add(app);
        }
        SettledDto settledDto = new SettledDto();
        settledDto.setSifu(sifuModel);
        settledDto.setSifuServiceArea(mSifuServiceAreaModels);
        settledDto.setSifuServiceType(mServiceTypeModel);

        return settledDto;

    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast shows per tap:
     * the two empty fields, then the nickname character rule, the Chinese-only name, the city, the
     * areas, the product type and the service types.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(et_rzsq_nickname.getText().toString())) {
            ToastManager.show(getContext(), "请输入昵称");
            return false;
        }
        if (TextUtils.isEmpty(et_rzsq_name.getText().toString())) {
            ToastManager.show(getContext(), "请输入真实姓名");
            return false;
        }
        if (com.alrenix.leshifu.util.TextUtils.isConSpeCharacters(et_rzsq_nickname.getText().toString())) {
            ToastManager.show(getContext(), "昵称不能含有特殊字符");
            return false;
        }
        if (!com.alrenix.leshifu.util.TextUtils.isChinese(et_rzsq_name.getText().toString())) {
            ToastManager.show(getContext(), "真实姓名只能是中文");
            return false;
        }
        if (Loctioncity == null) {
            ToastManager.show(getContext(), "无法获取您的位置");
            return false;
        }
        // The label test also rejects a choice made only of "全部", since setCheckData leaves the
        // label empty in that case.
        if (checkcity == null || checkcity.size() == 0 || TextUtils.isEmpty(tv_rzsq_workplace.getText().toString())) {
            ToastManager.show(getContext(), "您未选择服务区域");
            return false;
        }
        if (productClickIndex == -1) {
            ToastManager.show(getContext(), "您未选择家居类别");
            return false;
        }

        if (mServiceTypeAdapter.getCheckData().size() == 0) {
            ToastManager.show(getContext(), "至少选择一个服务类别");
            return false;
        }
        return true;
    }

    /**
     * 加载产品数据
     */
    private void loadProductData(String data) {
        // The placeholder with id -1 at index 0 keeps grid positions equal to productClickIndex
        // values. The first service-type load uses index 1, the first type from the server, which
        // matches the default productClickIndex.
        List<ProductTypeEntity> list = new ArrayList<>();
        list.add(new ProductTypeEntity(-1L, "请选择", "qxz", "icon_jjlb", "icon_jjlb"));
        List<ProductTypeEntity> resultList = gson.fromJson(ParseJson.getParseResult(data),
                new TypeToken<List<ProductTypeEntity>>() {
                }.getType());
        list.addAll(resultList);
        mProductAdapter.setData(list);
        mProductAdapter.setCheck(productClickIndex);
        loadServiceTypeData(list.get(1).getId() + "");
    }

    /**
     * 加载服务类别数据
     */
    private void loadServiceTypeData(String data) {
        // On success, the service grid is replaced and the product check mark is set again to
        // productClickIndex. On failure, only a toast shows and the previous service list stays.
        HttpManager.GetServiceType(data, new AsynHttpListener(mContext, "加载服务类型中") {

            @Override
            public void onSuccessState(String response) {
                List<ServiceTypeEntity> list = gson.fromJson(ParseJson.getParseResult(response),
                        new TypeToken<List<ServiceTypeEntity>>() {
                        }.getType());
                mServiceTypeAdapter.setData(list);
                mProductAdapter.setCheck(productClickIndex);
            }

            @Override
            public void OnErrorFailure(String error) {
                ToastManager.show(getContext(), "获取产品数据失败：" + error);
            }
        });
    }

}
