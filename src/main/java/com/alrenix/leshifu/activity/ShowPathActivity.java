/*
 * Shows an order's stops on a Baidu map, joined by driving routes, with one swipeable card per
 * stop. Once the layout and location client are set up, the first location fix centres the map and
 * calls search. search builds list from an optional start point (or the fix itself) followed by
 * the intent's stops, adds one numbered marker per entry and starts one driving search for each
 * consecutive pair. list, l_marker and the pager pages share the same index, so tapping a marker
 * or swiping a page highlights the matching marker and shows the matching card. Route results
 * arrive asynchronously and are drawn as each one comes back.
 */
package com.alrenix.leshifu.activity;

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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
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

public class ShowPathActivity extends BaseActivity{
	private static final String TAG = "ShowPathActivity";
	private LocationClient mLocationClient;
	private MyLocationListener mMyLocationListener;

	// 是否是第一次定位
	private boolean isFirstIn = true;
	// 定位的纬度
	private double beginLt;
	// 定位的经度
	private double beinLn;
	// 百度地图对象
	private BaiduMap mBaiduMap;
	// 定位相关
	// 定位图标描述
	private BitmapDescriptor mIconLocation;

	private MapView mMapView;
	private ImageView iv_line_back;
	private JazzyViewPager mJazzy;
	/**
	 * Stops passed in the intent under orderRoute; search replaces the empty list created in
	 * onCreate.
	 */
	private List<OrderRouteModel> orderRoutelist;
	private View view;
	/**
	 * Start point taken from the intent under beginAddress, or built from the latest location fix
	 * when the intent has none.
	 */
	private OrderRouteModel beginAddress;
	// 各地址标记的默认图标，最后一个为终点
	private int[] imgs={
			R.drawable.icon_lxxqqd,
			R.drawable.icon_lxxqqd2,
			R.drawable.icon_lxxqqd3,
			R.drawable.icon_lxxqqd4,
			R.drawable.icon_lxxqqd5,
			R.drawable.icon_lxxqqd6,
			R.drawable.icon_lxxqzd};
	// 各地址标记被选中时的图标，最后一个为终点
	private int[] imgs2={
			R.drawable.icon_lxxqqd1,
			R.drawable.icon_lxxqqd21,
			R.drawable.icon_lxxqqd31,
			R.drawable.icon_lxxqqd41,
			R.drawable.icon_lxxqqd51,
			R.drawable.icon_lxxqqd61,
			R.drawable.icon_lxxqzd1};
	private boolean useDefaultIcon = false;

	/**
	 * Markers kept in the same order as list, so l_marker.get(i) is the marker for list.get(i) and
	 * for pager page i.
	 */
	private List<Marker> l_marker =new ArrayList<Marker>();
	/**
	 * Start point followed by the intent's stops; only search fills it, and the adapter and both
	 * icon-sync listeners read it.
	 */
	private List<OrderRouteModel> list =new ArrayList<OrderRouteModel>();
	/**
	 * One route search per leg, kept so that onDestroy can release each of them.
	 */
	private List<RoutePlanSearch> l_search =new ArrayList<RoutePlanSearch>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		orderRoutelist=new ArrayList<OrderRouteModel>();
		// 使用百度地图需要初始化一下SDK，否则不能使用
		SDKInitializer.initialize(getApplicationContext());
		// Must come after SDKInitializer.initialize because the layout contains the MapView.
		setContentView(R.layout.activity_show_path);
		// Sets mBaiduMap, which the listeners registered below depend on.
		initView();
		// 回退按钮的监听
		iv_line_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// 初始化定位
		initLocation();

		// Only markers from addOverlay carry a title, so only those are handled; the pager is
		// shown and moved to the marker's index, and the icons are reset so that only the tapped
		// marker uses its selected variant.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {

				if (marker.getTitle() != null) {

					Bundle bIndex = marker.getExtraInfo();

					mJazzy.setVisibility(View.VISIBLE);

					int index = bIndex.getInt("index");

					mJazzy.setCurrentItem(index);

					// The end marker gets the selected end icon; because it is the one tapped,
					// every other marker takes the normal icon at its own position.
					if (index == list.size()-1) {
						for (int i = 0; i < l_marker.size(); i++) {

							// Titles are index strings, so each marker's title is unique.
							if (marker.getTitle().equals(
									l_marker.get(i).getTitle())) {


								BitmapDescriptor bitmap = BitmapDescriptorFactory
										.fromResource(imgs2[imgs2.length-1]);

								l_marker.get(i).setIcon(bitmap);

							} else {
								BitmapDescriptor bitmap = BitmapDescriptorFactory
										.fromResource(imgs[i]);

								l_marker.get(i).setIcon(bitmap);
							}

						}

					} else {

						// For a tap on any marker except the end, the tapped marker takes imgs2 at
						// its position and the end marker keeps the plain end icon.
						for (int t = 0; t < l_marker.size(); t++) {

							if (marker.getTitle()
									.equals(l_marker.get(t).getTitle())) {

								BitmapDescriptor bitmap = BitmapDescriptorFactory
										.fromResource(imgs2[t]);

								l_marker.get(t).setIcon(bitmap);
							

							} else {
								// 如果t是最后一个位置，显示终点的默认图标
								if (t == list.size()-1) {

									BitmapDescriptor bitmap = BitmapDescriptorFactory
											.fromResource(imgs[imgs.length-1]);

									l_marker.get(t).setIcon(bitmap);

								} else {
									BitmapDescriptor bitmap = BitmapDescriptorFactory
											.fromResource(imgs[t]);

									l_marker.get(t).setIcon(bitmap);
								}
							}
						}

					}

				}

				// Returning true tells the map the tap was handled here.
				return true;
			}
		});

		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public void onMapPoiClick(MapPoi poi) {
			}

			@Override
			public void onMapClick(LatLng point) {
				// The null check covers taps that come before search has created the pager.
				if (mJazzy != null) {

					mJazzy.setVisibility(View.GONE);
				}

			}
		});

	}

	/**
	 * Left empty; the on-screen back arrow is wired to finish in onCreate.
	 */
	@Override
	public void onPressBackButton() {
	}

	@Override
	public void onPressRightButton() {

	}

	/**
	 * 驾车路线搜索
	 */
	public void search() {

		// Reads the extras and appends to list, so this must run only once; MyLocationListener
		// enforces that through isFirstIn.
		Intent intent = getIntent();
		orderRoutelist = (List<OrderRouteModel>) intent
				.getSerializableExtra("orderRoute");
		beginAddress = (OrderRouteModel) intent
				.getSerializableExtra("beginAddress");
		// 如果没有获取到，则使用定位得到的位置作为开始地址
		if (beginAddress == null || beginAddress.equals("")) {
			beginAddress = new OrderRouteModel();
			// The model stores coordinates as strings; for example, a fix at 31.23 becomes "31.23"
			// and is parsed back below.
			beginAddress.setLat("" + beginLt);
			beginAddress.setLng("" + beinLn);
		}

		// The start point is index 0, so it becomes the first marker and the first page.
		list.add(beginAddress);
		list.addAll(orderRoutelist);
		int i = 0;
		for (OrderRouteModel routeModel : list) {
				//添加到地图上的标签
			if (i== list.size()-1) {
				// The last entry always gets the end icon, and every other entry uses the icon at
				// its own index; with three entries, indexes 0 and 1 get imgs[0] and imgs[1], and
				// index 2 gets imgs[6].
				addOverlay(Double.parseDouble(routeModel.getLat()),
						Double.parseDouble(routeModel.getLng()),i, imgs[imgs.length-1]);
			}else{
				addOverlay(Double.parseDouble(routeModel.getLat()),
						Double.parseDouble(routeModel.getLng()),i, imgs[i]);
			}
			
			
			// Every entry except the last starts a leg to the next entry, so n entries produce n-1
			// searches.
			if (i + 1 <=list.size() - 1) {
				// 创建路径规划实例
				RoutePlanSearch mSearch1 = RoutePlanSearch.newInstance();
				l_search.add(mSearch1);
				// 创建驾车路线规划监听器
				OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {

					// 路线规划反回结果
					@Override
					public void onGetWalkingRouteResult(
							WalkingRouteResult result) {

					}

					@Override
					public void onGetTransitRouteResult(
							TransitRouteResult result) {
					}

					@Override
					public void onGetDrivingRouteResult(
							DrivingRouteResult result) {
						System.out.println("result:" + result);
						// A failed leg shows a toast and draws nothing; the other legs still draw
						// their routes.
						if (result == null
								|| result.error != SearchResult.ERRORNO.NO_ERROR) {
							Toast.makeText(ShowPathActivity.this, "抱歉，未找到结果",
									Toast.LENGTH_SHORT).show();
							return;
						}
						if (result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR
								&& result.error == SearchResult.ERRORNO.NO_ERROR) {
							// 创建DrivingRouteOvelray实例
							DrivingRouteLine route = result.getRouteLines()
									.get(0);
							int distance = result.getRouteLines().get(0)
									.getDistance();
							System.out.println("distance:" + distance);
							MyDrivingRouteOverlay overlay = new MyDrivingRouteOverlay(
									mBaiduMap);
							// Only the first route line suggested for the leg is drawn.
							overlay.setData(result.getRouteLines().get(0));

							if (route != null) {
								overlay.addToMap();
								// Each successful leg zooms the map to its own span, so the view
								// ends on whichever leg answers last.
								overlay.zoomToSpan();
							}

						}
					}
				};
				// 设置驾车路线规划结果监听者
				mSearch1.setOnGetRoutePlanResultListener(listener);
				// The start node is this entry and the end node is the next entry in list.
				PlanNode stNode1 = PlanNode.withLocation(new LatLng(
						Double.parseDouble(routeModel.getLat()), Double
								.parseDouble(routeModel.getLng())));
				PlanNode enNode1 = PlanNode.withLocation(new LatLng(
						Double.parseDouble(list.get(i + 1).getLat()), Double
								.parseDouble(list.get(i + 1).getLng())));
				DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
				drivingRoutePlanOption
						.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST);
				drivingRoutePlanOption.from(stNode1);
				drivingRoutePlanOption.to(enNode1);
				// The result arrives later through the listener set above, not as a return value.
				mSearch1.drivingSearch(drivingRoutePlanOption);

			}
			i++;
		}
		// valueOf needs the exact enum constant name and throws IllegalArgumentException
		// otherwise.
		JazzyViewPager.TransitionEffect effect=JazzyViewPager.TransitionEffect.valueOf("RotateUp");	
		// The pager is built only after list is filled, because the adapter's page count is
		// list.size().
		setupJazziness(effect);
	}

	// 构造百度自己的覆盖物
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		/**
		 * The start and end markers of every leg use the same icon, so the numbered markers from
		 * addOverlay are what mark the stops.
		 */
		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_);
			
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_);
			
		}

	}

	/**
	 * 百度地图的定位
	 */
	private void initLocation() {
		// Only creates and configures the client; it is started in onStart and stopped in onStop.
		mLocationClient = new LocationClient(this);
		// 注册定位监听
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);

		// 设置定位相关参数
		LocationClientOption option = new LocationClientOption();

		// 设置坐标类型
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		// 每隔1000毫秒定位一次
		option.setScanSpan(1000);

		// bd09ll gives Baidu map coordinates, so fixes go onto the map without conversion; a scan
		// every 1000 ms keeps the location layer current, while only the first fix triggers
		// search.
		mLocationClient.setLocOption(option);
		// 初始化定位图标描述
		mIconLocation = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_lxxqsf);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		iv_line_back = (ImageView) findViewById(R.id.iv_line_back);
		// 获取百度地图对象
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();

		// 设置默认以多少倍显示
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
		// Sets the starting zoom level to 15 before any fix arrives.
		mBaiduMap.setMapStatus(msu);
	}

	/**
	 * Pairs with onStop, so fixes and the location layer are active only while the activity is
	 * visible.
	 */
	@Override
	protected void onStart() {
		// 开启定位
		mLocationClient.start();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		super.onStart();
	}

	@Override
	protected void onStop() {
		// 关闭定位
		mLocationClient.stop();
		// 关闭地图定位图层
		mBaiduMap.setMyLocationEnabled(false);
		super.onStop();
	}

	/**
	 * Handles each fix: stores it as a possible start point, refreshes the my-location layer, and
	 * on the first fix only, centres the map and runs search.
	 */
	private class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			Log.i(TAG, "经度" + location.getLatitude());
			// Kept so that search can use the fix when the intent has no start point.
			beginLt = location.getLatitude();
			Log.i(TAG, "纬度：" + location.getLongitude());
			beinLn = location.getLongitude();
			// 设置定位数据
			MyLocationData data = new MyLocationData.Builder()
					// 设置方向信息，顺时针0-360
					.direction(location.getDirection())
					// 设置定位精度
					.accuracy(location.getRadius())
					// 设置纬度值
					.latitude(location.getLatitude())
					// 设置经度值
					.longitude(location.getLongitude()).build();

			// 设置定位数据
			mBaiduMap.setMyLocationData(data);
			// 配置自定义定位显示
			MyLocationConfiguration config = new MyLocationConfiguration(
					MyLocationConfiguration.LocationMode.NORMAL, true, mIconLocation);
			mBaiduMap.setMyLocationConfigeration(config);

			// isFirstIn is never set back to true, so search runs once per activity, even across
			// stop and start.
			if (isFirstIn) {
				// 获取地图经纬度
				LatLng latLng = new LatLng(location.getLatitude(), location
						.getLongitude());
				// 设置地图中心位置
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
				mBaiduMap.animateMapStatus(msu);

				isFirstIn = false;
				// 显示当前定位地址信息
				Toast.makeText(getApplicationContext(),
						location.getAddrStr(), Toast.LENGTH_SHORT).show();
				// 开始地址搜索搜索
				search();
			}
		}

	}

	/**
	 * 生命周期管理
	 */
	@Override
	protected void onDestroy() {
		// Each route search is released before the map view is destroyed.
		super.onDestroy();
		for (RoutePlanSearch s : l_search) {
			s.destroy();
		}
		// 销毁地图
		mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView must receive the activity's resume and pause so it can manage its own
		// rendering.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	/**
	 * Adds a marker for entry index and appends it to l_marker, so calls must follow list order;
	 * each call also moves the map centre to the new point, leaving it on the last stop until a
	 * route zooms the map.
	 */
	public void addOverlay(double latitude, double Longitude, int index, int img) {
		// 地图定位
		LatLng point = new LatLng(latitude, Longitude);

		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(img);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
		// 在地图上添加Marker，并显示
		// Title and extras both hold the index, so a click can be mapped back to list, l_marker
		// and the pager page.
		Marker marker = (Marker) mBaiduMap.addOverlay(option);
		marker.setTitle(index + "");

		// 创建Marker的额外数据传递bundle
		Bundle extras = new Bundle();
		extras.putInt("index", index);
		marker.setExtraInfo(extras);

		MapStatusUpdate msu2 = MapStatusUpdateFactory.newLatLng(point);
		mBaiduMap.setMapStatus(msu2);

		l_marker.add(marker);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// 设置普通地图
		case R.id.id_map_common:
			mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
			break;
		// 设置卫星地图
		case R.id.id_map_site:
			mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
			break;
		// 设置实时交通
		case R.id.id_map_traffic:

			// Flips the traffic layer and shows its new state in the item title.
			if (mBaiduMap.isTrafficEnabled()) {
				item.setTitle("实时交通(off)");
				mBaiduMap.setTrafficEnabled(false);
			} else {
				item.setTitle("实时交通(on)");
				mBaiduMap.setTrafficEnabled(true);
			}
			break;
		case R.id.id_map_location:
			centerToMyLocation();
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	private void centerToMyLocation() {

	}

	/**
	 * 创建切换效果菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds Toggle Fade, then one item per effect name; returning true lets the menu show.
		menu.add("Toggle Fade");
		String effect[] = getResources().getStringArray(R.array.jazzy_effects);
		for (String e : effect)
			menu.add(e);
		return true;
	}

	/**
	 * Called once by search, after list is complete.
	 */
	private void setupJazziness(JazzyViewPager.TransitionEffect effect) {
		mJazzy = (JazzyViewPager) findViewById(R.id.jazzy_pager);
		mJazzy.setTransitionEffect(effect);
		mJazzy.setAdapter(new MainAdapter());
		// Leaves a 30-pixel gap between pages.
		mJazzy.setPageMargin(30);
		mJazzy.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Uses the same icon rules as a marker tap, keyed by page position instead of
				// marker title, so swiping the cards highlights the matching marker.
				if (position == list.size()-1) {
					for (int i = 0; i < l_marker.size(); i++) {

						if (position == i) {

							BitmapDescriptor bitmap = BitmapDescriptorFactory
									.fromResource(imgs2[imgs2.length-1]);
							l_marker.get(i).setIcon(bitmap);

						} else {
							BitmapDescriptor bitmap = BitmapDescriptorFactory
									.fromResource(imgs[i]);

							l_marker.get(i).setIcon(bitmap);
						}

					}

				} else {

					for (int t = 0; t < l_marker.size(); t++) {

						if (position == t) {

							BitmapDescriptor bitmap = BitmapDescriptorFactory
									.fromResource(imgs2[t]);

							l_marker.get(t).setIcon(bitmap);

						} else {
							// 如果t是最后一个位置，显示终点的默认图标
							if (t == list.size()-1) {

								BitmapDescriptor bitmap = BitmapDescriptorFactory
										.fromResource(imgs[imgs.length-1]);

								l_marker.get(t).setIcon(bitmap);

							} else {

								BitmapDescriptor bitmap = BitmapDescriptorFactory
										.fromResource(imgs[t]);

								l_marker.get(t).setIcon(bitmap);

							}
						}
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	/**
	 * Builds one page for each list entry, on demand.
	 */
	private class MainAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Entries with neither a contact name nor a phone get the plain location card; all
			// others get the contact card with call and message actions.
			if (list.get(position).getLinkMan() == null
					&& list.get(position).getLinkPhone() == null) {
				LayoutInflater inflater = LayoutInflater
						.from(ShowPathActivity.this);

				// The shared view field is overwritten on every call; the page returned is the one
				// just inflated.
				view = inflater.inflate(R.layout.danqian_shifu_location, null);

			} else {
				LayoutInflater inflater = LayoutInflater
						.from(ShowPathActivity.this);
				view = inflater.inflate(R.layout.marker_dialog, null);

				TextView tv_linkMan = (TextView) view
						.findViewById(R.id.tv_linkMan);
				TextView tv_linkPhone = (TextView) view
						.findViewById(R.id.tv_linkPhone);
				TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
				TextView tv_hasElevator = (TextView) view
						.findViewById(R.id.tv_hasElevator);
				TextView tv_productCount = (TextView) view
						.findViewById(R.id.tv_productCount);
				TextView tv_floors = (TextView) view
						.findViewById(R.id.tv_floors);
				ImageView img_linkPhone = (ImageView) view
						.findViewById(R.id.img_linkPhone);
				ImageView img_xinxi = (ImageView) view
						.findViewById(R.id.img_linkXinxi);

				tv_linkMan.setText(list.get(position).getLinkMan());
				tv_linkPhone.setText(list.get(position).getLinkPhone() + "");
				tv_title.setText(list.get(position).getTitle());
				// Only the value 1 counts as having an elevator; any other value shows none.
				if (list.get(position).getHasElevator() == 1) {
					tv_hasElevator.setText("有电梯");
				} else {
					tv_hasElevator.setText("无电梯");
				}
				tv_productCount.setText(list.get(position).getProductCount()
						+ "件商品");
				tv_floors.setText(list.get(position).getFloors() + "楼");

				img_linkPhone.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Asks for confirmation first, because ACTION_CALL dials at once instead
						// of opening the dialer, and it needs the CALL_PHONE permission.
						AlertDialog.Builder builder = new AlertDialog.Builder(
								ShowPathActivity.this);
						builder.setTitle("确认")
								.setMessage("确定呼叫吗？")
								.setPositiveButton("是",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent intent = new Intent();
												intent.setAction("android.intent.action.CALL"); // 设置动作
												// The phone number is read from list at click time,
												// using the page's position.
												intent.setData(Uri.parse("tel:"
														+ list.get(position)
																.getLinkPhone()));// 设置联系人的电话
												startActivity(intent); // 启动程序
											}
										});

						builder.setNegativeButton("否",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						builder.show();
					}
				});

				img_xinxi.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent sms = new Intent(); // 创建意图对象
						// SENDTO with smsto opens a messaging app addressed to the stop's phone;
						// nothing is sent automatically.
						sms.setAction("android.intent.action.SENDTO"); // 设置动作
						sms.setData(Uri.parse("smsto:"
								+ list.get(position).getLinkPhone())); // 设置联系人电话
						startActivity(sms); // 启动程序
					}
				});
			}
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			// Registers the page with JazzyViewPager so transitions can find it; destroyItem looks
			// it up again by position.
			mJazzy.setObjectForPosition(view, position);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mJazzy.findViewFromObject(position));

		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public int getItemPosition(Object object) {

			// POSITION_NONE makes the pager rebuild every page when the data changes.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The pager may wrap each page in an OutlineContainer; in that case, the page is the
			// container's first child.
			if (arg0 instanceof OutlineContainer) {
				return ((OutlineContainer) arg0).getChildAt(0) == arg1;
			} else {
				return arg0 == arg1;
			}

		}

	}

}
