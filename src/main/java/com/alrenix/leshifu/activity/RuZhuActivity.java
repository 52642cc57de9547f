/*
 * Runs the sign-up form through which a master joins the platform: it collects a nickname, a real
 * name, a located home area, a set of service areas, one product category and one or more service
 * types, then posts them as a single settlement request. A location fix fills the city, district
 * and street models and loads that city's districts into the area dialog. The area dialog and the
 * city picker's result both feed the checked-area list. The register button validates the form,
 * asks for confirmation and builds the request from all of this shared state. A successful request
 * stores the master record locally and moves on to the study screen.
 */
package com.alrenix.leshifu.activity;

import android.app.Activity;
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
import com.alrenix.leshifu.adapter.ProductTypeAdapter;
import com.alrenix.leshifu.adapter.ServiceTypeAdapter;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.db.CityDbManager;
import com.alrenix.leshifu.dialog.LsfDialog;
import com.alrenix.leshifu.dialog.SelectAreaDialog;
import com.alrenix.leshifu.dto.SettledDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.interactor.ChangeCityLister;
import com.alrenix.leshifu.interactor.DialogLinster;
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


    private EditText et_rzsq_nickname, et_rzsq_name;

    /**
     * Set only by the location callback, and only from a fix that has a city; isLoctionSuccess,
     * checkData and getMasterData all treat null as "not located yet".
     */
    private BDLocation mAddress = null;
    private LocationManager mLocationManager = null;
    private TextView tv_rzsq_location;
    private SelectAreaDialog mSelectCityAreaDialog;
    private Dialog ruZhuDialog;
    private Dialog areaDialog;
    /**
     * Read from the locally stored master record in initData and copied into the master, every
     * service-area and every service-type entry of the request.
     */
    private long masterId;
    private TextView tv_rzsq_workplace;
    private ProductTypeAdapter mProductAdapter;
    private ServiceTypeAdapter mServiceTypeAdapter;
    /**
     * Service areas last reported by the area dialog, possibly including the "全部" entry, which
     * every consumer skips.
     */
    private List<CityModel> checkcity = null;
    /**
     * Index into the product adapter's list, where index 0 is the "请选择" placeholder, so the
     * default 1 is the first real category; -1 marks a failed category load and makes checkData
     * refuse the form.
     */
    private int productClickIndex =1;
    /**
     * Loctioncity, Loctiondis and Loctionadress start as empty models in initData; the location
     * callback and onActivityResult replace them, and both put an empty model in place of a
     * missing district or street, so those two are never null when dereferenced.
     */
    private CityModel Loctioncity = null;
    private CityModel Loctionadress = null;
    private CityModel Loctiondis = null;
    /**
     * Request code used both when launching SelectAreaActivity and when matching its result.
     */
    private final int RESULT_CITY = 100;

    /**
     * A fresh model created in initData, filled by getMasterData and saved locally after a
     * successful request.
     */
    private SifuModel sifuModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first because it creates the area dialog that the location callback
        // writes into, and initData must run before location starts so the location models are
        // non-null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruzhu);
        initView();
        initData();
        startLocation();
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_rzsq_selectlocation:
                case R.id.layout_locadree:
                    if (!isLoctionSuccess())
                        return;
                    checkCity();
                    break;

                case R.id.layout_serviceadree:
                case R.id.rl_rzsq_workplace:
                    if (!isLoctionSuccess())
                        return;
                    // With exactly one entry in the area dialog there is nothing to choose, so the
                    // user is told to pick a city by hand; only the cancel button reacts, closing
                    // this dialog and opening the city picker.
                    if (mSelectCityAreaDialog.getData().size() == 1) {
                        areaDialog = LsfDialog.getSingerDialog(getContext(), "您的城市不能选择区域,请手动选择城市!!!", new DialogLinster() {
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
                        return;
                    }
                    mSelectCityAreaDialog.show();

                    break;

                case R.id.bt_rzsq_register:
                    if (!checkData())
                        return;
                    ruZhuDialog.show();
                    break;
            }
        }
    };


    /**
     * Passes the current city, district and street names so the picker can start from them; the
     * city alone is null-guarded, the other two rely on the non-null rule kept for the location
     * models.
     */
    private void checkCity() {
        Intent intent = new Intent(getContext(), SelectAreaActivity.class);
        intent.putExtra("city", Loctioncity == null ? null : Loctioncity.getCityName());
        intent.putExtra("district", Loctiondis.getCityName());
        intent.putExtra("street", Loctionadress.getCityName());
        startActivityForResult(intent, RESULT_CITY);
    }

    /**
     * Stores the list and shows it as comma-joined names with a trailing comma, skipping "全部": for
     * ["全部", "A", "B"] the text is "A,B,". A list holding only "全部" gives an empty text, which
     * checkData rejects.
     */
    private void setCheckData(List<CityModel> datas) {
        checkcity = datas;
        String address = "";
        for (int i = 0; i < checkcity.size(); i++) {
            if (checkcity.get(i).getCityName().equals("全部")) {
                continue;
            }
            address += checkcity.get(i).getCityName() + ",";
        }
        LogUtils.e(address);
        tv_rzsq_workplace.setText(address);
    }

    /**
     * Callbacks from the area dialog: a changed selection is shown through setCheckData, and the
     * show callback only displays a toast asking for at least one area.
     */
    private ChangeCityLister mChangeCityLister = new ChangeCityLister() {
        @Override
        public void changeData(List<CityModel> datas) {
            setCheckData(datas);

        }

        @Override
        public void show() {
            ToastManager.show(getContext(), "请必须选择一个以上的服务区域");
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_CITY: {
                    CityModel temp_city = (CityModel) data.getSerializableExtra("city");
                    CityModel temp_dis = (CityModel) data.getSerializableExtra("area");
                    CityModel temp_adress = (CityModel) data.getSerializableExtra("subarea");
                    // City and district are required, and a result missing either is rejected with
                    // a toast, leaving the previous location untouched.
                    if (temp_city == null || temp_dis == null) {
                        ToastManager.show(getContext(), "选择城市有误,请重新选择");
                        return;
                    }
                    // A missing street is allowed and becomes an empty model, so later getCityName
                    // and getUniqueCode calls do not hit null.
                    if (temp_adress == null)
                        temp_adress = new CityModel();
                    Loctioncity = temp_city;
                    Loctiondis = temp_dis;
                    Loctionadress = temp_adress;
                    tv_rzsq_location.setText(Loctioncity.getCityName()+","+Loctiondis.getCityName()+","+Loctionadress.getCityName());
                    // Reloads the area dialog with the new city's districts and the chosen
                    // district name, then re-reads its checked entries so the shown service areas
                    // match the new city.
                    mSelectCityAreaDialog.setData(CityDbManager.CitySearchDistrict(Loctioncity.getCityName(), getContext()),Loctiondis.getCityName());
                    setCheckData(mSelectCityAreaDialog.getCheckData());

                }
                break;

            }
        }
    }

    /**
     * Blocks the location-dependent buttons while no fix has arrived; since initData makes
     * Loctioncity non-null, this returns false until the location callback sets mAddress.
     */
    private boolean isLoctionSuccess() {
        if (mAddress == null && Loctioncity != null) {
            ToastManager.show(getContext(), "正在为您定位中");
            return false;
        }
        return true;
    }


    /**
     * The callback may fire several times; location is stopped only after the first fix that names
     * a city, so onDestroy has to stop it if no such fix ever comes.
     */
    private void startLocation() {
        tv_rzsq_location.setText("定位中");

        mLocationManager = new LocationManager(getContext(), 3000) {
            @Override
            public void SuccessLocation(BDLocation mBDLocation) {
                // Fixes without a city are ignored, leaving mAddress null and location running.
                if (TextUtils.isEmpty(mBDLocation.getCity())) {
                    return;
                }
                mAddress = mBDLocation;
                Loctioncity = CityDbManager.CitySearchCityModel(mAddress.getAddress().city, getContext());
                Loctiondis = CityDbManager.DistrictSearchCityModel(mAddress.getAddress().district, getContext());
                Loctionadress = CityDbManager.AdressSearchCityModel(mAddress.getAddress().street, getContext());
                // Unlike district and street, a city lookup that finds nothing is not replaced,
                // which is why checkCity and checkData test Loctioncity for null.
                if (Loctionadress == null) {
                    Loctionadress = new CityModel();
                }
                if (Loctiondis == null) {
                    Loctiondis = new CityModel();
                }
                // Shows the names straight from the fix rather than the looked-up models, so the
                // text can differ from what is sent in the request.
                tv_rzsq_location.setText(mAddress.getAddress().city + "," + mAddress.getAddress().district + "," + mAddress.getAddress().street);
                mLocationManager.stop();
                // Loads the located city's districts into the area dialog, passing the located
                // district name along with them.
                mSelectCityAreaDialog.setData(CityDbManager.CitySearchDistrict(mAddress.getAddress().city, getContext()), mAddress.getAddress().district);
            }
        };
        mLocationManager.start();


    }

    /**
     * Wires every clickable row and the register button to the one shared listener, and sets up
     * the area dialog, the two category grids and the confirmation dialog.
     */
    private void initView() {
        initToolBar(getResources().getString(R.string.title_RuZhuActivity));
        setToolbarRightTitle("登录");

        et_rzsq_nickname = (EditText) findViewById(R.id.et_rzsq_nickname);
        et_rzsq_name = (EditText) findViewById(R.id.et_rzsq_name);
        findViewById(R.id.layout_locadree).setOnClickListener(mOnClickListener);
        findViewById(R.id.layout_serviceadree).setOnClickListener(mOnClickListener);
        tv_rzsq_location = (TextView) findViewById(R.id.tv_rzsq_location);
        findViewById(R.id.rl_rzsq_workplace).setOnClickListener(mOnClickListener);
        findViewById(R.id.bt_rzsq_register).setOnClickListener(mOnClickListener);
        findViewById(R.id.rl_rzsq_selectlocation).setOnClickListener(mOnClickListener);
        tv_rzsq_workplace = (TextView) findViewById(R.id.tv_rzsq_workplace);

        // The area dialog is built once, anchored at the bottom of the window and reused; its
        // ChangeCityLister is how selections reach this activity.
        mSelectCityAreaDialog = new SelectAreaDialog(getContext(), R.style.MyDialogStyleBottom);
        ViewUtils.SetDialogw(mSelectCityAreaDialog, getWindowManager());
        mSelectCityAreaDialog.getWindow().setGravity(Gravity.BOTTOM);
        mSelectCityAreaDialog.setChangeCityLister(mChangeCityLister);

        GridView mGvProduct = (GridView) findViewById(R.id.gv_rzsq_jjlb);
        mProductAdapter = new ProductTypeAdapter(getContext());
        mGvProduct.setAdapter(mProductAdapter);


        mServiceTypeAdapter = new ServiceTypeAdapter(getContext());
        GridView gv_rzsq_fwlb = (GridView) findViewById(R.id.gv_rzsq_fwlb);
        gv_rzsq_fwlb.setAdapter(mServiceTypeAdapter);


        mGvProduct.setOnItemClickListener(productItemListener);
        gv_rzsq_fwlb.setOnItemClickListener(serviceItemListener);

        RuzhuDialogInit();
    }



    private void initData() {
        // The master id comes from the record stored under "sifoInfo", the same key startRuzhu
        // overwrites after success; getMasterId is called on it directly, so the record has to be
        // there.
        SifuModel sifuModels = SPUtils.getObj(getContext(),"sifoInfo", SifuModel.class);
        masterId= sifuModels.getMasterId();
        sifuModel=new SifuModel();
        HttpManager.GetProductType(new AsynHttpListener() {
            @Override
            public void onSuccessState(String RESULT) {
                loadProductData(RESULT);
            }

            @Override
            public void OnErrorFailure(String text) {
                // Marks the product categories as unavailable so checkData stops the submission
                // with "您未选择家居类别".
                productClickIndex=-1;
            }
        });
        // Removes the login screen from the activity manager's stack once this form opens.
        ActivityManager.getInstance().popActivity(LoginActivity.class);
        Loctioncity = new CityModel();
        Loctionadress = new CityModel();
        Loctiondis = new CityModel();

    }

    /**
     * Confirming builds the request from the current form state at that moment and submits it;
     * cancelling only closes the dialog.
     */
    private void RuzhuDialogInit() {
        ruZhuDialog = LsfDialog.getDialog(getContext(), "您确定入驻乐师傅平台?", new DialogLinster() {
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
     * Sends the settlement DTO as JSON; failures only show the server text, leaving the form as it
     * was for another try.
     */
    private void startRuzhu(SettledDto dto) {
        HttpManager.RuZhuMaster(gson.toJson(dto), new AsynHttpListener(getContext(), "正在提交申请") {
            @Override
            public void onSuccessState(String RESULT) {
                sifuModel.setRealName(et_rzsq_name.getText().toString());
                // Saves the submitted master model, which already holds masterId from
                // getMasterData, under the key initData reads it from.
                SPUtils.setString(getContext(), "sifoInfo", gson.toJson(sifuModel));
                ToastManager.show(getContext(), "入驻成功");
                IntentActivity(StudyActivity.class);
                finish();
            }

            @Override
            public void OnErrorFailure(String text) {
                ToastManager.show(getContext(), "资料提交失败：" + text);
            }
        });


    }

    /**
     * Called only after checkData passed, so mAddress and checkcity are non-null here; account
     * status is fixed at 1 and the avatar is left empty.
     */
    private SettledDto getMasterData() {
        sifuModel.setNickName(et_rzsq_nickname.getText().toString());
        sifuModel.setRealName(et_rzsq_name.getText().toString());
        sifuModel.setLongitude(mAddress.getLongitude());
        sifuModel.setLatitude(mAddress.getLatitude());
        sifuModel.setMasterId(masterId);
        sifuModel.setAccountStatus(1);
        sifuModel.setAvatar("");
        sifuModel.setAddress(mAddress.getAddrStr());
        sifuModel.setServerAreaName(Loctiondis.getCityName());
        sifuModel.setServerAreaCode(Loctiondis.getUniqueCode());
        sifuModel.setSubAreaName(Loctionadress.getCityName());
        sifuModel.setSubAreaCode(Loctionadress.getUniqueCode());
        sifuModel.setServerCityCode(Loctioncity.getUniqueCode());
        sifuModel.setServerCityName(Loctioncity.getCityName());
        List<SifuServiceAreaModel> mServiceAreaDatas = new ArrayList<>();
        // One service-area entry per checked district, skipping "全部", each tied to the current
        // city: a list ["全部", "A", "B"] yields two entries under the same city code.
        for (int i = 0; i < checkcity.size(); i++) {
            if (checkcity.get(i).getCityName().equals("全部")) {
                continue;
            }
            SifuServiceAreaModel model = new SifuServiceAreaModel();
            model.setCityName(Loctioncity.getCityName());
            model.setCityCode(Loctioncity.getUniqueCode());
            model.setAreaCode(checkcity.get(i).getUniqueCode());
            model.setAreaName(checkcity.get(i).getCityName());
            model.setMasterId(masterId);
            mServiceAreaDatas.add(model);
        }
        List<SifuServiceTypeModel> mServiceTypeDatas = new ArrayList<>();
        Map<String, ServiceTypeEntity> map =mServiceTypeAdapter.getCheckData();
        Iterator<Map.Entry<String, ServiceTypeEntity>> entries = map.entrySet().iterator();
        // One entry per checked service type, each paired with the single product category at
        // productClickIndex: two checked types under category A give two entries both carrying A's
        // id and name.
        while (entries.hasNext()) {
            Map.Entry<String, ServiceTypeEntity> entry = entries.next();
            SifuServiceTypeModel model = new SifuServiceTypeModel();
            model.setProductTypeId(((ProductTypeEntity) mProductAdapter.getData().get(productClickIndex)).getId());
            model.setProductTypeName(((ProductTypeEntity) mProductAdapter.getData().get(productClickIndex)).getName());
            model.setServiceTypeId(entry.getValue().getId());
            model.setServiceTypeName( entry.getValue().getServiceTypeName());
            model.setMasterId(masterId);
            mServiceTypeDatas.add(model);
        }

        SettledDto mSettledDto = new SettledDto();
        mSettledDto.setSifu(sifuModel);
        mSettledDto.setSifuServiceArea(mServiceAreaDatas);
        mSettledDto.setSifuServiceType(mServiceTypeDatas);

        return mSettledDto;
    }

    /**
     * Checks run in a fixed order and stop at the first failure with its own toast, so only one
     * problem is reported per press.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(et_rzsq_nickname.getText().toString())) {
            ToastManager.show(getContext(), "请输入昵称");
            return false;
        } else if (TextUtils.isEmpty(et_rzsq_name.getText().toString())) {
            ToastManager.show(getContext(), "请输入真实姓名");
            return false;
        } else if (com.alrenix.leshifu.util.TextUtils.isConSpeCharacters(et_rzsq_nickname.getText().toString())) {
            ToastManager.show(getContext(), "昵称不能含有特殊字符");
            return false;
        } else if (!com.alrenix.leshifu.util.TextUtils.isChinese(et_rzsq_name.getText().toString())) {
            ToastManager.show(getContext(), "真实姓名只能是中文");
            return false;
        } else if (mAddress == null || Loctioncity == null) {
            ToastManager.show(getContext(), "无法获取您的位置");
            return false;
        } else if (checkcity == null || checkcity.size() == 0 || TextUtils.isEmpty(tv_rzsq_workplace.getText().toString())) {
            ToastManager.show(getContext(), "您未选择服务区域");
            return false;
        } else if (productClickIndex==-1) {
            ToastManager.show(getContext(), "您未选择家居类别");
            return false;
        }
        //没有选择服务类型
        else if (mServiceTypeAdapter.getCheckData().size() == 0) {

            ToastManager.show(getContext(), "至少选择一个服务类别");
            return false;
        }
        return true;
    }


    /**
     * 产品类别数据填充
     */
    private void loadProductData(String data) {
        // Index 0 holds a "请选择" placeholder with id -1, shifting server categories to index 1
        // onward: a server list [A, B] becomes [placeholder, A, B], and index 1 selects A.
        List<ProductTypeEntity> mdatas = new ArrayList<ProductTypeEntity>();
        mdatas.add(new ProductTypeEntity(-1L, "请选择", "qxz", "icon_jjlb", "icon_jjlb"));
        List<ProductTypeEntity> productDatas = gson.fromJson(ParseJson.getParseResult(data), new TypeToken<List<ProductTypeEntity>>() {
        }.getType());
        mdatas.addAll(productDatas);
        mProductAdapter.setData(mdatas);
        mProductAdapter.setCheck(productClickIndex);
        // Service types are first loaded for the category at index 1, matching the default
        // productClickIndex.
        loadServiceTypeData(mdatas.get(1).getId()+ "");
    }

    /**
     * 服务类型数据填充
     */
    private void loadServiceTypeData(String pId) {
        // Replaces the service-type grid with the types of the given category, then reapplies the
        // product check so the highlighted category stays in step with productClickIndex.
        HttpManager.GetServiceType(pId, new AsynHttpListener(mContext, "加载服务类型中"){
            @Override
            public void onSuccessState(String RESULT) {
                List<ServiceTypeEntity> mdata = gson.fromJson(ParseJson.getParseResult(RESULT), new TypeToken<List<ServiceTypeEntity>>() {
                }.getType());
                mServiceTypeAdapter.setData(mdata);
                mProductAdapter.setCheck(productClickIndex);
            }

            @Override
            public void OnErrorFailure(String text) {
                ToastManager.show(getContext(), "获取产品数据失败：" + text);

            }
        });


    }


    private AdapterView.OnItemClickListener productItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks on the placeholder at position 0 are ignored; any other position becomes the
            // selected category and reloads its service types, e.g. position 2 selects B in
            // [placeholder, A, B].
            if (position > 0) {
                productClickIndex = position;
                loadServiceTypeData(((ProductTypeEntity) mProductAdapter.getData().get(position)).getId()+ "");
            }


        }

    };

    private AdapterView.OnItemClickListener serviceItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };


    @Override
    public void onPressBackButton() {
        finish();
    }


    @Override
    public void onPressRightButton() {

        // The toolbar's right button, titled "登录" in initView, opens the login screen.
        IntentActivity(LoginActivity.class);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location may still be running if no fix with a city arrived, because only the callback
        // stops it.
        if(mLocationManager.mLocationClient.isStarted())
        {
            mLocationManager.stop();
        }


    }

}
