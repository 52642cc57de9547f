/*
 * Shows an order's stops on a Baidu map, draws driving routes between consecutive stops, and links
 * each stop to a swipeable detail page. onCreate builds the map and the location client, and
 * onStart starts the client. The first location fix calls search(), which reads the stops from the
 * Intent, puts the start point in front of them, adds one numbered marker per stop, starts one
 * driving search per leg and then builds the pager. Markers and pages share one index. l_marker,
 * list and the pager pages line up, so tapping a marker or swiping a page highlights the same stop
 * in both views.
 */
package com.alrenix.leshifu.activity.map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.model.order.OrderRouteModel;
import com.alrenix.leshifu.view.JazzyViewPager;
import com.alrenix.leshifu.view.OutlineContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线规划
 */
public class ShowPathActivity extends BaseActivity {

    private static final String TAG = "ShowPathActivity";


    /**
     * Holds the page view inflated most recently by MainAdapter.instantiateItem, which then
     * returns it.
     */
    private View view;

    /**
     * Latitude of the latest location fix, written by MyLocationListener and used as the start
     * point when the Intent carries no "beginAddress".
     */
    private double beginLt; //开始纬度

    /**
     * Intent flag "isshow". When false, pages hide the contact phone number and the call and SMS
     * buttons.
     */
    private boolean isshow;

    /**
     * Longitude of the latest location fix, used together with beginLt.
     */
    private double beinLn;//开始经度

    private ImageView iv_line_back; //返回

    private JazzyViewPager mJazzy; //viewpager

    private BaiduMap mBaiduMap;
    /**
     * 地图视图
     */
    private MapView mMapView;
    /**
     * 定位图层显示方式
     */
    private BitmapDescriptor mIconLocation;
    /**
     * 第一次进入地图，进行定位
     */
    private boolean isFirstIn = true;
    /**
     * 定位的客户端
     */
    private LocationClient mLocationClient;
    /**
     * Receives location fixes from mLocationClient, and its first fix triggers search().
     */
    private MyLocationListener mMyLocationListener;

    /**
     * Start of the route, taken from the Intent or built from the current coordinates in search().
     */
    private OrderRouteModel beginAddress;

    /**
     * Stops read from the Intent extra "orderRoute" and appended after the start point.
     */
    private List<OrderRouteModel> orderRoutelist;

    /**
     * 没有选中的图标
     */
    private int[] imgs = {
            R.drawable.icon_lxxqqd,
            R.drawable.icon_lxxqqd2,
            R.drawable.icon_lxxqqd3,
            R.drawable.icon_lxxqqd4,
            R.drawable.icon_lxxqqd5,
            R.drawable.icon_lxxqqd6,
            R.drawable.icon_lxxqzd
    };

    /**
     * 选中后的图标
     */
    private int[] imgs2 = {
            R.drawable.icon_lxxqqd1,
            R.drawable.icon_lxxqqd21,
            R.drawable.icon_lxxqqd31,
            R.drawable.icon_lxxqqd41,
            R.drawable.icon_lxxqqd51,
            R.drawable.icon_lxxqqd61,
            R.drawable.icon_lxxqzd1
    };
    /**
     * Markers in the order they were added, so l_marker.get(i) belongs to list.get(i) and to pager
     * page i.
     */
    private List<Marker> l_marker = new ArrayList<>();
    /**
     * 路线搜索实例，在onDestroy中释放
     */
    private List<RoutePlanSearch> l_search = new ArrayList<>();
    /**
     * Start point followed by every stop. The pager count, marker indices and route legs are all
     * based on this list.
     */
    private List<OrderRouteModel> list = new ArrayList<OrderRouteModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lifecycle call order matters here: the map SDK is initialised before the layout that
        // contains the MapView is inflated.
        super.onCreate(savedInstanceState);

        orderRoutelist = new ArrayList<>();

        // The Baidu map SDK must be initialised with the application context before any MapView is
        // created, so this has to come before setContentView.
        SDKInitializer.initialize(getApplicationContext());


        setContentView(R.layout.activity_show_path);

        initView();


        iv_line_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPathActivity.this.finish();
            }
        });

        // Only configures the client here. Locating starts in onStart, and route search waits for
        // the first fix.
        initLocation();

        /**
         * marker点击事件
         */
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Every marker added by addOverlay has its index as its title, so this skips only
                // overlays without a title.
                if (marker.getTitle() != null) {
                    //拿出Bundle获取对应的viewpager的对应页面

                    Bundle bundle = marker.getExtraInfo();
                    mJazzy.setVisibility(View.VISIBLE);
                    // 设置viewpager的对应页面
                    int result = bundle.getInt("index");
                    // Changing the page also fires onPageSelected, which repeats the same icon
                    // update done below.
                    mJazzy.setCurrentItem(result);
                    // 改变图标

                    if (result == list.size() - 1) {
                        // Handles a tap on the last stop. That marker gets the selected end icon
                        // and every other marker gets its plain numbered icon imgs[i].
                        for (int i = 0; i < l_marker.size(); i++) {
                            if (marker.getTitle().equals(l_marker.get(i).getTitle())) {
                                BitmapDescriptor bitmapDescriptor1 = BitmapDescriptorFactory.fromResource(imgs2[imgs2.length - 1]);
                                l_marker.get(i).setIcon(bitmapDescriptor1);
                            } else {
                                BitmapDescriptor bitmapDescriptor2 = BitmapDescriptorFactory.fromResource(imgs[i]);
                                l_marker.get(i).setIcon(bitmapDescriptor2);
                            }
                        }
                    } else {
                        // For any other stop, the tapped marker gets its selected icon imgs2[i]
                        // and the rest go back to normal, with the last marker keeping the end
                        // icon. Example: with 3 stops and marker 1 tapped, marker 0 gets imgs[0],
                        // marker 1 gets imgs2[1] and marker 2 gets imgs[6].
                        for (int i = 0; i < l_marker.size(); i++) {
                            if (marker.getTitle().equals(l_marker.get(i).getTitle())) {
                                BitmapDescriptor bitmapDescriptor1 = BitmapDescriptorFactory.fromResource(imgs2[i]);
                                l_marker.get(i).setIcon(bitmapDescriptor1);
                            } else {
                                if (i == list.size() - 1) {
                                    BitmapDescriptor bitmapDescriptor2 = BitmapDescriptorFactory.fromResource(imgs[imgs.length - 1]);
                                    l_marker.get(i).setIcon(bitmapDescriptor2);
                                } else {
                                    BitmapDescriptor bitmapDescriptor2 = BitmapDescriptorFactory.fromResource(imgs[i]);
                                    l_marker.get(i).setIcon(bitmapDescriptor2);
                                }

                            }
                        }
                    }
                }

                // Returning true consumes the tap, so the map does not run its own marker-click
                // handling.
                return true;
            }
        });

        /**
         * 地图点击事件
         */
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // mJazzy is set only once search() has run setupJazziness, so a tap before the
                // first location fix has no pager to hide.
                if (mJazzy != null) {
                    mJazzy.setVisibility(View.GONE);
                }
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });

    }

    /**
     * 数据初始化
     */
    public void search() {

        Intent mIntent = getIntent();

        // Stops passed in by the caller. The loop below calls getLat and getLng on each one and
        // parses them as doubles.
        orderRoutelist = (List<OrderRouteModel>) mIntent.getSerializableExtra("orderRoute");

        beginAddress = (OrderRouteModel) mIntent.getSerializableExtra("beginAddress");

        // With no start point supplied, one is built from the coordinates stored by the location
        // listener, so the route begins at the device's position.
        if (beginAddress == null || beginAddress.equals("")) {
            beginAddress = new OrderRouteModel();
            beginAddress.setLat(beginLt + "");
            beginAddress.setLng(beinLn + "");
        }

        // The start point goes first, so it becomes index 0 for markers, pages and the first route
        // leg.
        list.add(beginAddress);
        list.addAll(orderRoutelist);

        /**
         * 添加marker
         */
        int index = 0;
        // Each pass adds a marker for the current stop and, if another stop follows, starts a
        // driving search to it. Example: start plus 2 stops gives markers 0, 1 and 2, and searches
        // 0→1 and 1→2.
        for (OrderRouteModel orderRouteModel : list) {
            // The last stop always uses the final icon of imgs. Earlier stops use the icon at
            // their own position.
            if (index == list.size() - 1) {
                addOverlay(Double.parseDouble(orderRouteModel.getLat()), Double.parseDouble(orderRouteModel.getLng()), index, imgs[imgs.length - 1]);
                index += 1;
            } else {
                addOverlay(Double.parseDouble(orderRouteModel.getLat()), Double.parseDouble(orderRouteModel.getLng()), index, imgs[index]);
                index += 1;
            }
            // The index has already been advanced here, so it now points to the next stop. The
            // final stop therefore starts no search.
            if (index <= (list.size() - 1)) {

                // Each leg gets its own RoutePlanSearch and listener, so results can arrive in any
                // order. The instances are kept so onDestroy can release them.
                RoutePlanSearch solutionSearch = RoutePlanSearch.newInstance();
                l_search.add(solutionSearch);
                // Only the driving callback is used, because only drivingSearch is called on this
                // instance.
                OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
                    //获取步行规划路线
                    @Override
                    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

                    }

                    //获取公交换乘路线
                    @Override
                    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

                    }

                    @Override
                    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

                    }

                    //获取驾车路线
                    @Override
                    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

                        System.out.println("result:" + drivingRouteResult);
                        // A null result or any error shows a toast and draws nothing for this leg.
                        // The other legs are unaffected.
                        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                            Toast.makeText(ShowPathActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                            //起终点或途经点地址有岐义
                            return;
                        }
                        if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                            // Only the first route line the service returns is drawn, for example
                            // the one ranked best under the time-first policy.
                            DrivingRouteLine routeLine = drivingRouteResult.getRouteLines().get(0);
                            int distance = drivingRouteResult.getRouteLines().get(0).getDistance();
                            System.out.println("distance:" + distance);
                            // Each leg adds its own overlay, so the map shows every leg together.
                            // Each zoomToSpan call refits the view to the leg that finished last.
                            MyDrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
                            overlay.setData(routeLine);
                            if (routeLine == null) {
                                return;
                            }
                            overlay.addToMap();
                            overlay.zoomToSpan();
                        }
                    }

                    @Override
                    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

                    }

                    @Override
                    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

                    }
                };
                //设置路线规划结果监听
                solutionSearch.setOnGetRoutePlanResultListener(listener);
                //已经初始化了起点，和结束点
                PlanNode start_planNode = PlanNode.withLocation(new LatLng(Double.parseDouble(orderRouteModel.getLat()), Double.parseDouble(orderRouteModel.getLng())));
                // The end of the leg is the next stop in list, at the already-advanced index.
                PlanNode end_planNode = PlanNode.withLocation(new LatLng(Double.parseDouble(list.get(index).getLat()), Double.parseDouble(list
                        .get(index).getLng())));
                // Asks for driving routes that favour travel time between the two nodes.
                DrivingRoutePlanOption option = new DrivingRoutePlanOption();
                //设置策略
                option.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST);
                //设置想要前往的地点
                option.from(start_planNode);
                option.to(end_planNode);
                //已经开始了搜索
                solutionSearch.drivingSearch(option);
            }

        }

        // The pager is built only after list is filled, because MainAdapter.getCount and the page
        // contents read list. valueOf needs the exact enum constant name and throws
        // IllegalArgumentException otherwise.
        setupJazziness(JazzyViewPager.TransitionEffect.valueOf("RotateUp"));

    }

    /**
     * 定位相关
     */
    private void initLocation() {
        // Fixes are delivered to MyLocationListener, which updates the map's location layer and
        // starts the search.
        mLocationClient = new LocationClient(this);
        // 设置定位监听
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
        // 设置定位参数
        LocationClientOption option = new LocationClientOption();
        // 设置是否需要地址信息
        option.setIsNeedAddress(true);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        // 设置是否打开gps进行定位 true打开
        option.setOpenGps(true);
        // 设置扫描间隔，单位毫秒
        option.setScanSpan(0);
        // The bd09ll coordinate type matches the Baidu map, so fixes can be placed on it without
        // conversion. A scan span of 0 asks for a single fix instead of periodic updates.
        mLocationClient.setLocOption(option);
        // 声明定位样式
        mIconLocation = BitmapDescriptorFactory.fromResource(R.drawable.icon_lxxqsf);
    }

    private void initView() {

        // Read before any page is built, because MainAdapter and the call-button handler both
        // check it.
        isshow = getIntent().getBooleanExtra("isshow", false);

        iv_line_back = (ImageView) findViewById(R.id.iv_line_back);

        mMapView = (MapView) findViewById(R.id.bmapView);

        mBaiduMap = mMapView.getMap();

        /**
         * 设置比例尺
         */
        MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomTo(15);
        // Sets zoom level 15 on start. Later recentring and route zoomToSpan calls may change it.
        mBaiduMap.setMapStatus(msu1);

    }

    @Override
    public void onPressBackButton() {

    }

    @Override
    public void onPressRightButton() {

    }

    @Override
    protected void onStart() {
        // 开启定位
        mLocationClient.start();
        // 开启图层定位
        mBaiduMap.setMyLocationEnabled(true);
        // Locating restarts each time the activity starts. isFirstIn keeps later fixes from
        // running search() again and adding the stops to list a second time.
        super.onStart();
    }

    @Override
    protected void onStop() {
        // 关闭定位和图层定位
        mLocationClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Each route search created in search() is released before the map view is destroyed.
        for (RoutePlanSearch s : l_search) {
            s.destroy();
        }
        l_search.clear();
        super.onDestroy();
        // The MapView has to follow the activity's lifecycle, here and in onResume and onPause, so
        // that it can release and restore its rendering resources.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 路线规划类
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        /**
         * Draws one driving leg on the given map, using its own start and end icons.
         */
        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            // The shared useDefaultIcon flag decides whether each leg's start and end are marked
            // with the city_normal icon.
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.city_normal);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.city_normal);
            }
            return null;
        }
    }

    /**
     * Read by MyDrivingRouteOverlay. The code shown sets it to true and never changes it.
     */
    boolean useDefaultIcon = true;

    /**
     * marker添加
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param index     角标
     * @param img       图片
     */
    public void addOverlay(double latitude, double longitude, int index, int img) {
        // Adds one marker and returns nothing. Its index becomes both the title and the Bundle
        // value that the click handler reads.
        LatLng ll = new LatLng(latitude, longitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(img);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(ll)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        // 获得marker，并设置title属性
        Marker marker = (Marker) (mBaiduMap.addOverlay(option));
        // The click handler tells markers apart by this title, so every index gives a different
        // title.
        marker.setTitle(index + "");

        // 设置marker的bundle类，通过点击事件传index
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        marker.setExtraInfo(bundle);

        // 改变地图的中心
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(ll);
        // Recentres the map on each new marker, so after the loop the view rests on the last stop
        // until a route result zooms the map.
        mBaiduMap.setMapStatus(mapStatusUpdate);
        // 保存集合，后面从第几个到第几个集合
        l_marker.add(marker);
    }

    /**
     * Builds one page per entry in list and registers each page with JazzyViewPager so that its
     * transition effects can find the view.
     */
    private class MainAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            /**
             * 加载布局和数据绑定的操作
             */
            if (list.get(position).getLinkMan() == null && list.get(position).getLinkPhone() == null) {
                // Entries with neither contact name nor phone get the simple location page. All
                // others get the detailed stop page.
                LayoutInflater _inflater = LayoutInflater.from(ShowPathActivity.this);
                view = _inflater.inflate(R.layout.danqian_shifu_location, null);
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mJazzy.setObjectForPosition(view, position);
            } else {
                LayoutInflater _inflater = LayoutInflater.from(ShowPathActivity.this);
                view = _inflater.inflate(R.layout.marker_dialog, null);
                final TextView linkManFirst = (TextView) view.findViewById(R.id.tv_linkMan);
                TextView linkPhoneFirst = (TextView) view.findViewById(R.id.tv_linkPhone);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView tv_hasElevator = (TextView) view.findViewById(R.id.tv_hasElevator);
                TextView tv_productCount = (TextView) view.findViewById(R.id.tv_productCount);
                TextView tv_floors = (TextView) view.findViewById(R.id.tv_floors);
                ImageView img_linkPhone = (ImageView) view.findViewById(R.id.img_linkPhone);
                ImageView img_linkXinxi = (ImageView) view.findViewById(R.id.img_linkXinxi);

                linkManFirst.setText(list.get(position).getLinkMan());
                // The phone number appears only when the caller allowed it through "isshow".
                if (isshow) {
                    linkPhoneFirst.setText(list.get(position).getLinkPhone() + "");
                } else {
                    linkPhoneFirst.setText("");
                }

                tv_title.setText(list.get(position).getTitle());
                // The elevator field is treated as a flag: 1 shows "has elevator" and any other
                // value shows "no elevator".
                if (list.get(position).getHasElevator() == 1) {
                    tv_hasElevator.setText("有电梯");
                } else {
                    tv_hasElevator.setText("无电梯");
                }
                tv_productCount.setText(list.get(position).getProductCount() + "件商品");
                tv_floors.setText(list.get(position).getFloors() + "楼");

                // Hiding the buttons is not the only guard, because the call handler below also
                // checks isshow.
                if (!isshow) {
                    img_linkPhone.setVisibility(View.GONE);
                    img_linkXinxi.setVisibility(View.GONE);
                }
                img_linkPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Asks for confirmation before ACTION_CALL, which places the call directly
                        // and needs the CALL_PHONE permission.
                        if (!isshow) {
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(ShowPathActivity.this);
                        builder.setTitle("确认").setMessage("确定呼叫吗？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + list.get(position).getLinkPhone()));
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                    }
                });

                img_linkXinxi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent3 = new Intent();
                        // ACTION_SENDTO with an "smsto:" URI opens a messaging app addressed to
                        // the contact's phone. No text is filled in.
                        intent3.setAction(Intent.ACTION_SENDTO);
                        intent3.setData(Uri.parse("smsto:" + list.get(position).getLinkPhone()));
                        startActivity(intent3);
                    }
                });

                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Registers the page under its position so that destroyItem and the pager's
                // transition effects can look it up by index.
                mJazzy.setObjectForPosition(view, position);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that was registered for this position in instantiateItem. The
            // object argument is not used.
            container.removeView(mJazzy.findViewFromObject(position));
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // JazzyViewPager may wrap a page in an OutlineContainer, so the check compares the
            // wrapped first child with the returned view.
            if (view instanceof OutlineContainer) {
                return ((OutlineContainer) view).getChildAt(0) == obj;
            } else {
                return view == obj;
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page whenever the adapter reports a data
            // change.
            return POSITION_NONE;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a "Toggle Fade" item plus one item per effect name in R.array.jazzy_effects. Items
        // are identified only by their labels.
        menu.add("Toggle Fade");
        String[] animations = getResources().getStringArray(R.array.jazzy_effects);
        for (String animation : animations) {
            menu.add(animation);
        }
        return true;
    }

    private void setupJazziness(JazzyViewPager.TransitionEffect effect) {

        // Called once from search(), so the pager and its adapter exist only after the first
        // location fix.
        mJazzy = (JazzyViewPager) findViewById(R.id.jazzy_pager);
        mJazzy.setTransitionEffect(effect);
        mJazzy.setAdapter(new MainAdapter());
        // Leaves a 30-pixel gap between adjacent pages.
        mJazzy.setPageMargin(30);

        // viewpager改变时的监听
        mJazzy.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the marker for the page now shown, using the same rules as the marker
                // click handler. Example: with 3 stops, selecting page 2 gives marker 2 imgs2[6]
                // and markers 0 and 1 imgs[0] and imgs[1].
                if (position == list.size() - 1) {
                    for (int i = 0; i < l_marker.size(); i++) {
                        if (position == i) {
                            BitmapDescriptor bitmapDescriptor2 = BitmapDescriptorFactory
                                    .fromResource(imgs2[imgs2.length - 1]);
                            l_marker.get(i).setIcon(bitmapDescriptor2);
                        } else {
                            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(imgs[i]);
                            l_marker.get(i).setIcon(bitmapDescriptor);
                        }
                    }
                } else {
                    for (int i = 0; i < l_marker.size(); i++) {
                        if (position == i) {
                            BitmapDescriptor bitmapDescriptor2 = BitmapDescriptorFactory
                                    .fromResource(imgs2[i]);
                            l_marker.get(i).setIcon(bitmapDescriptor2);
                        } else {
                            // When a stop before the last is selected, the last marker keeps the
                            // end icon instead of a numbered one.
                            if (i == list.size() - 1) {
                                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                                        .fromResource(imgs[imgs.length - 1]);
                                l_marker.get(i).setIcon(bitmapDescriptor);
                            } else {
                                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(imgs[i]);
                                l_marker.get(i).setIcon(bitmapDescriptor);
                            }

                        }
                    }

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    /**
     * Handles each location fix: shows the device on the map and, on the first fix only, centres
     * the map and builds the route.
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            Log.i("ShowPathActivity", "经度" + bdLocation.getLatitude());
            // Keeps the fix so that search() can use it as the start point when none was passed
            // in.
            beginLt = bdLocation.getLatitude();
            Log.i("ShowPathActivity", "纬度：" + bdLocation.getLongitude());
            beinLn = bdLocation.getLongitude();
            MyLocationData data = new MyLocationData.Builder()
                    .direction(bdLocation.getDirection())// 设置方向
                    .accuracy(bdLocation.getRadius())// 设置半径
                    .latitude(bdLocation.getLatitude())// 设置纬度
                    .longitude(bdLocation.getLongitude())// 设置经度
                    .build();
            mBaiduMap.setMyLocationData(data);
            //设置自定义图片  设置自己当前位置
            MyLocationConfiguration configuration = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, mIconLocation);
            // Draws the device position in NORMAL mode, with direction shown and the custom
            // mIconLocation icon.
            mBaiduMap.setMyLocationConfigeration(configuration);

            // 是否首次定位
            if (isFirstIn) {
                // 获取经纬度
                LatLng latLng = new LatLng(bdLocation.getLatitude(),
                        bdLocation.getLongitude());
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
                // 改变地图的中心
                mBaiduMap.animateMapStatus(msu);
                // Cleared before search() runs, so later fixes only update the location layer.
                isFirstIn = false;

                Toast.makeText(getApplicationContext(),
                        bdLocation.getAddrStr(), Toast.LENGTH_SHORT).show();
                // The first fix has set beginLt and beinLn by now, so the fallback start point in
                // search() uses real coordinates.
                search();
            }

        }
    }
}
