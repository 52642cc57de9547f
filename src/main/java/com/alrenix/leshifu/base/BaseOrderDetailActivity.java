/*
 * Base screen for order details. Subclasses call each init method after their layout is set, then
 * the matching load method to fill those views from either a ScrambleOrderModel or a
 * SifuOrderListVo. The sections are a status banner, customer info with a dial button, a
 * quote-notice banner, and collapsible route and product panels. A single click listener toggles
 * the two panels through the openRouteDetail and openProductList flags. Expanding a panel posts a
 * scroll-to-bottom through the Handler that onCreate creates. isshowNumber decides whether the
 * start phone is filled, and it is passed on to the route adapter and to the screens opened from
 * here.
 */
package com.alrenix.leshifu.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.map.ShowPathActivity;
import com.alrenix.leshifu.activity.roborder.DistinationActivity;
import com.alrenix.leshifu.adapter.ProductAdapter;
import com.alrenix.leshifu.adapter.RouteDetailAdapter;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.interactor.ListItemClickLinster;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.OrderProductModel;
import com.alrenix.leshifu.model.order.OrderRouteModel;
import com.alrenix.leshifu.model.order.OrderRouteVo;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.util.ValidateUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class BaseOrderDetailActivity extends BaseActivity {


	/*
	 * 订单状态显示信息
	 */
	private LinearLayout qiandanshibai_show;
	private TextView tv_order_text;

	/**
	 * Must run after the content view is set and before loadOrderState or setOrderState, because
	 * both use these fields without null checks.
	 */
	public void initOrderState() {
		qiandanshibai_show = (LinearLayout) findViewById(R.id.qiandanshibai_show);
		tv_order_text = (TextView) findViewById(R.id.tv_order_text);
	}

	/**
	 * Only a ScrambleOrderModel changes the banner; any other object, including a SifuOrderListVo,
	 * leaves its visibility as the layout set it. A vouching result of 1 shows it, and any other
	 * value hides it.
	 */
	public void loadOrderState(Object object) {
		if (object instanceof ScrambleOrderModel) {
			ScrambleOrderModel data = (ScrambleOrderModel) object;
			if (data.getOrderModel().getVouchingResult() == 1) {
				qiandanshibai_show.setVisibility(View.VISIBLE);
			} else {
				qiandanshibai_show.setVisibility(View.GONE);
			}
		}
	}

	public void setOrderState(String stateText) {
		tv_order_text.setText(stateText);
	}

	/*
	 * 订单的人物信息
	 */

	private SimpleDraweeView iv_headpic;
	private TextView tv_customername;
	private ImageView iv_phone;

	public void initOrderPersonInfo() {

		iv_headpic = (SimpleDraweeView) findViewById(R.id.iv_headpic);
		tv_customername = (TextView) findViewById(R.id.tv_customername);
		iv_phone = (ImageView) findViewById(R.id.iv_phone);
	}

	/**
	 * A head image value that passes isHttpHead is used as a full URI; otherwise it is treated as
	 * a relative path and Constant.PIC_URL is put in front. The dial listener captures data, so
	 * the mobile number is read when the icon is tapped. ACTION_DIAL only opens the dialer with
	 * the number filled in; it does not place the call.
	 */
	public void loadOrderPersonInfo(final SifuOrderListVo data) {
		if (ValidateUtil.isHttpHead(data.getUser().getHeadImg())) {
			iv_headpic.setImageURI(Uri.parse(data.getUser().getHeadImg()));
		} else {
			iv_headpic.setImageURI(Uri.parse(Constant.PIC_URL
					+ data.getUser().getHeadImg()));
		}

		tv_customername.setText(data.getUser().getNickName());
		iv_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data2 = Uri.parse("tel:" + data.getUser().getMobile());
				intent.setData(data2);
				mContext.startActivity(intent);
			}
		});
	}

	/*
	 * 报价告知显示
	 */

	public LinearLayout baojiagao_show;

	public void initOrderToast() {

		baojiagao_show = (LinearLayout) findViewById(R.id.baojiagao_show);
	}

	/**
	 * The banner is shown only when the vouching description is non-empty and the vouching result
	 * is 1; every other case hides it. Objects that are not a ScrambleOrderModel leave it
	 * untouched.
	 */
	public void loadOrderToast(Object object) {
		if (object instanceof ScrambleOrderModel) {
			ScrambleOrderModel data = (ScrambleOrderModel) object;
			if (!TextUtils.isEmpty(data.getOrderModel().getVouchingDescription())) {
				if (data.getOrderModel().getVouchingResult() == 1) {
					baojiagao_show.setVisibility(View.VISIBLE);
				} else {
					baojiagao_show.setVisibility(View.GONE);
				}
			} else {
				baojiagao_show.setVisibility(View.GONE);
			}
		}
	}

	/*
	 * 路线信息
	 */

	public PullToRefreshScrollView mscrollview;
	/**
	 * True means the panel is collapsed and the next tap expands it. Both load methods set
	 * openRouteDetail to false because they open the route panel themselves.
	 */
	private boolean openRouteDetail = true;
	private boolean openProductList = true;
	private TextView tv_qiangdandetail_productlength;
	private ImageView iv_qiangdandetail_lxxqjt;
	private LinearLayout ll_qiangdandetail_lxxq;
	private LinearLayout ll_qiangdandetail_routelist;
	private LinearLayout ll_qiangdandetail_splb;
	private ImageView iv_qiangdandetail_splbjt;
	private ListView lv_qiangdandetail_lxxq;
	private ListView lv_qiangdandetail_splb;
	/**
	 * Created in onCreate, so it is null if a panel header is tapped before super.onCreate has run
	 * in this class.
	 */
	private Handler adressHandle;
	private CheckBox cb_qiangdandetail_distance;
	private CheckBox cb_qiangdandetail_startaddress;
	private TextView tv_begin_phone;
	private TextView serverStatechange;

	/**
	 * Both panel headers share this listener, which dispatches on view id. Each branch swaps the
	 * arrow icon, the header background and the list visibility together, then flips its flag, so
	 * the flag must stay in step with what is on screen. The scroll is posted rather than run at
	 * once so that it happens after the current click handling, once the newly visible list can be
	 * laid out, and fullScroll can reach the real bottom.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_qiangdandetail_lxxq:

				if (openRouteDetail) {
					iv_qiangdandetail_lxxqjt.setImageResource(R.drawable.icon_jt4);
					ll_qiangdandetail_lxxq.setBackgroundResource(R.drawable.bg_above);
					ll_qiangdandetail_routelist.setVisibility(View.VISIBLE);
					openRouteDetail = false;
					adressHandle.post(new Runnable() {

						@Override
						public void run() {
							if (mscrollview != null) {
								mscrollview.getRefreshableView().fullScroll(ScrollView.FOCUS_DOWN);
							}
						}
					});
				} else {
					iv_qiangdandetail_lxxqjt.setImageResource(R.drawable.icon_jt3);
					ll_qiangdandetail_lxxq.setBackgroundResource(R.drawable.ll_check_bgnormal);
					ll_qiangdandetail_routelist.setVisibility(View.GONE);
					openRouteDetail = true;
				}

				break;
			case R.id.ll_qiangdandetail_splb:

				if (openProductList) {
					iv_qiangdandetail_splbjt.setImageResource(R.drawable.icon_jt4);
					ll_qiangdandetail_splb.setBackgroundResource(R.drawable.bg_above);
					lv_qiangdandetail_splb.setVisibility(View.VISIBLE);
					openProductList = false;
					adressHandle.post(new Runnable() {

						@Override
						public void run() {
							if (mscrollview != null) {
								mscrollview.getRefreshableView().fullScroll(ScrollView.FOCUS_DOWN);
							}
						}
					});
				} else {
					iv_qiangdandetail_splbjt.setImageResource(R.drawable.icon_jt3);
					ll_qiangdandetail_splb.setBackgroundResource(R.drawable.ll_check_bgnormal);
					lv_qiangdandetail_splb.setVisibility(View.GONE);
					openProductList = true;
				}

				break;

			default:
				break;
			}

		}
	};
	/**
	 * When false, the start phone text is not set and keeps whatever the layout holds. Subclasses
	 * must set it before calling a load method, because the adapters and the click listeners read
	 * it then or at click time.
	 */
	public boolean isshowNumber = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adressHandle = new Handler();

	}

	/**
	 * Pull mode PULL_FROM_START allows only the pull-down refresh gesture. The click listener is
	 * attached to both panel headers here, so the panels do not toggle until this has run.
	 */
	public void initOrderadress() {
		mscrollview = (PullToRefreshScrollView) findViewById(R.id.mscrollview);
		mscrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		tv_qiangdandetail_productlength = (TextView) findViewById(R.id.tv_qiangdandetail_productlength);
		ll_qiangdandetail_splb = (LinearLayout) findViewById(R.id.ll_qiangdandetail_splb);
		iv_qiangdandetail_lxxqjt = (ImageView) findViewById(R.id.iv_qiangdandetail_lxxqjt);
		cb_qiangdandetail_distance = (CheckBox) findViewById(R.id.cb_qiangdandetail_distance);
		cb_qiangdandetail_startaddress = (CheckBox) findViewById(R.id.cb_qiangdandetail_startaddress);
		tv_begin_phone = (TextView) findViewById(R.id.tv_begin_phone);
		lv_qiangdandetail_lxxq = (ListView) findViewById(R.id.lv_qiangdandetail_lxxq);
		lv_qiangdandetail_splb = (ListView) findViewById(R.id.lv_qiangdandetail_splb);
		ll_qiangdandetail_splb = (LinearLayout) findViewById(R.id.ll_qiangdandetail_splb);
		ll_qiangdandetail_routelist = (LinearLayout) findViewById(R.id.ll_qiangdandetail_routelist);
		serverStatechange = (TextView) findViewById(R.id.serverStatechange);
		iv_qiangdandetail_splbjt = (ImageView) findViewById(R.id.iv_qiangdandetail_splbjt);
		ll_qiangdandetail_lxxq = (LinearLayout) findViewById(R.id.ll_qiangdandetail_lxxq);
		ll_qiangdandetail_lxxq.setOnClickListener(onClickListener);
		ll_qiangdandetail_splb = (LinearLayout) findViewById(R.id.ll_qiangdandetail_splb);
		ll_qiangdandetail_splb.setOnClickListener(onClickListener);
	}

	/**
	 * The product total comes straight from the order model's product count. With no start
	 * address, the start checkbox and phone are hidden and the label is changed; otherwise tapping
	 * the start address opens DistinationActivity with isshow false and start true. The driving
	 * distance is requested asynchronously and filled in later by the listener. A destination row
	 * tap uses its index as a position in the end address route list. The route panel is expanded
	 * at the end, matching openRouteDetail set to false.
	 */
	public void loadOrderAdress(final ScrambleOrderModel data) {

		tv_qiangdandetail_productlength.setText("共" + data.getOrderModel().getProductCount() + "件");

		final OrderRouteModel beginAddress = data.getBeginAddress();
		if (beginAddress == null) {
			// 无服务地址

			cb_qiangdandetail_startaddress.setVisibility(View.GONE);
			serverStatechange.setText("服务地址");
			tv_begin_phone.setVisibility(View.GONE);

		} else {
			cb_qiangdandetail_startaddress.setText(beginAddress.getAddressDetail());
			// If isshowNumber is false, the phone view stays visible with its layout text, because
			// only the null-address branch hides it.
			if (isshowNumber) {
				tv_begin_phone.setText("" + beginAddress.getLinkPhone());
			}

			cb_qiangdandetail_startaddress.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getContext(), DistinationActivity.class);
					intent.putExtra("distination", beginAddress);
					intent.putExtra("isshow", false);
					intent.putExtra("start", true);
					startActivity(intent);

				}
			});
		}

		final OrderRouteVo endAddress = data.getEndAddress();

		// 计算驾车路线距离
		OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {

			public void onGetWalkingRouteResult(WalkingRouteResult result) {
			}

			@Override
			public void onGetTransitRouteResult(TransitRouteResult arg0) {
			}

			// A null result or any error other than NO_ERROR clears the distance text. Otherwise
			// the first route line's distance is formatted by the app's TextUtils.getDistance; an
			// empty route list also clears it.
			public void onGetDrivingRouteResult(DrivingRouteResult result) {

				if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
					if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
						cb_qiangdandetail_distance.setText("");

					} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
						if (result.getRouteLines().size() > 0) {
							cb_qiangdandetail_distance.setText(com.alrenix.leshifu.util.TextUtils
									.getDistance(result.getRouteLines().get(0).getDistance()));
						} else {
							cb_qiangdandetail_distance.setText("");
						}
					}
				} else {
					cb_qiangdandetail_distance.setText("");
				}
			}

			@Override
			public void onGetMassTransitRouteResult(MassTransitRouteResult arg0) {

			}

			@Override
			public void onGetIndoorRouteResult(IndoorRouteResult arg0) {
			}

			@Override
			public void onGetBikingRouteResult(BikingRouteResult arg0) {

			}
		};
		// The stored profile under the key "sifoInfo" is passed to the helper together with the
		// start point and the destinations. The helper starts the route search that reports back
		// to the listener above.
		SifuModel sifuModel = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
		com.alrenix.leshifu.util.TextUtils.getDistance(listener, beginAddress, endAddress.getOrderRouteModelList(), sifuModel);
		final ArrayList<OrderRouteModel> mDistinationDatas = (ArrayList<OrderRouteModel>) endAddress
				.getOrderRouteModelList();

		RouteDetailAdapter routedpadapter = new RouteDetailAdapter(getContext(), data, isshowNumber);
		lv_qiangdandetail_lxxq.setAdapter(routedpadapter);

		lv_qiangdandetail_splb.setAdapter(new ProductAdapter(mContext, data));

		routedpadapter.setItemClickLinster(new ListItemClickLinster() {

			@Override
			public void ItemClick(int index) {

				Intent intent = new Intent(getContext(), DistinationActivity.class);
				OrderRouteModel orderRouteModel = mDistinationDatas.get(index);
				Bundle bundle = new Bundle();
				bundle.putSerializable("distination", orderRouteModel);
				bundle.putBoolean("isshow", isshowNumber);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		cb_qiangdandetail_distance.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext, ShowPathActivity.class);
				intent.putExtra("isshow", isshowNumber);
				intent.putExtra("beginAddress", data.getBeginAddress());
				intent.putExtra("orderRoute", (Serializable) data.getEndAddress().getOrderRouteModelList());
				startActivity(intent);
			}
		});

		// These four steps do the same as the expand branch of the click listener, minus the
		// scroll, so the first tap on the header collapses the panel.
		iv_qiangdandetail_lxxqjt.setImageResource(R.drawable.icon_jt4);
		ll_qiangdandetail_lxxq.setBackgroundResource(R.drawable.bg_above);
		ll_qiangdandetail_routelist.setVisibility(View.VISIBLE);
		openRouteDetail = false;
	}

	/**
	 * Unlike the other overload, the product total is summed from each product's count. For
	 * example, counts of 2 and 3 give "共5件", and an empty list gives 0. Tapping the start address
	 * passes isshow true whatever isshowNumber holds.
	 */
	public void loadOrderAdress(final SifuOrderListVo data) {

		int productLength = 0;
		for (int i = 0; i < data.getOrderProductList().size(); i++) {
			productLength = productLength + ((OrderProductModel) data.getOrderProductList().get(i)).getCount();
		}

		tv_qiangdandetail_productlength.setText("共" + productLength + "件");

		final OrderRouteModel beginAddress = data.getBeginAddress();
		if (beginAddress == null) {
			// 无服务地址
			cb_qiangdandetail_startaddress.setVisibility(View.GONE);
			serverStatechange.setText("服务地址");
			tv_begin_phone.setVisibility(View.GONE);
		} else {
			if (isshowNumber) {
				tv_begin_phone.setText("" + beginAddress.getLinkPhone());
			}
			cb_qiangdandetail_startaddress.setText(beginAddress.getAddressDetail());

			cb_qiangdandetail_startaddress.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getContext(), DistinationActivity.class);
					intent.putExtra("distination", beginAddress);
					intent.putExtra("isshow", true);
					intent.putExtra("start", true);
					startActivity(intent);

				}
			});
		}

		final OrderRouteVo endAddress = data.getEndAddress();

		// 计算驾车路线距离
		OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {

			public void onGetWalkingRouteResult(WalkingRouteResult result) {
			}

			@Override
			public void onGetTransitRouteResult(TransitRouteResult arg0) {
			}

			// A null or failed result leaves the distance text as it was, while the
			// ScrambleOrderModel overload clears it to an empty string.
			public void onGetDrivingRouteResult(DrivingRouteResult result) {

				if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
					if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
						cb_qiangdandetail_distance.setText("");

					} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
						if (result.getRouteLines().size() > 0) {
							cb_qiangdandetail_distance.setText(com.alrenix.leshifu.util.TextUtils
									.getDistance(result.getRouteLines().get(0).getDistance()));
						} else {
							cb_qiangdandetail_distance.setText("");
						}
					}
				}
			}

			@Override
			public void onGetMassTransitRouteResult(MassTransitRouteResult arg0) {
			}

			@Override
			public void onGetIndoorRouteResult(IndoorRouteResult arg0) {
			}

			@Override
			public void onGetBikingRouteResult(BikingRouteResult arg0) {

			}
		};
		SifuModel sifuModel = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
		com.alrenix.leshifu.util.TextUtils.getDistance(listener, beginAddress, endAddress.getOrderRouteModelList(), sifuModel);
		final ArrayList<OrderRouteModel> mDistinationDatas = (ArrayList<OrderRouteModel>) endAddress
				.getOrderRouteModelList();

		RouteDetailAdapter routedpadapter = new RouteDetailAdapter(getContext(), data, isshowNumber);
		lv_qiangdandetail_lxxq.setAdapter(routedpadapter);

		lv_qiangdandetail_splb.setAdapter(new ProductAdapter(mContext, data));

		routedpadapter.setItemClickLinster(new ListItemClickLinster() {

			@Override
			public void ItemClick(int index) {

				Intent intent = new Intent(getContext(), DistinationActivity.class);
				OrderRouteModel orderRouteModel = mDistinationDatas.get(index);
				Bundle bundle = new Bundle();
				bundle.putSerializable("distination", orderRouteModel);
				bundle.putBoolean("isshow", isshowNumber);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		cb_qiangdandetail_distance.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext, ShowPathActivity.class);
				intent.putExtra("isshow", isshowNumber);
				intent.putExtra("beginAddress", data.getBeginAddress());
				intent.putExtra("orderRoute", (Serializable) data.getEndAddress().getOrderRouteModelList());
				startActivity(intent);
			}
		});

		iv_qiangdandetail_lxxqjt.setImageResource(R.drawable.icon_jt4);
		ll_qiangdandetail_lxxq.setBackgroundResource(R.drawable.bg_above);
		ll_qiangdandetail_routelist.setVisibility(View.VISIBLE);
		openRouteDetail = false;
	}

}
