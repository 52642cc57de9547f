/*
 * Shows one service order to the worker and drives the worker's side of its lifecycle. The order
 * arrives as an intent extra and is drawn at once, then fetched again from the server. Each later
 * change replaces the shared data field and redraws the screen. A change can be a server reply, a
 * local status change after a start request, or an order passed back by a child screen. initData
 * hands the order's status and detail code to an OrderStateLinster, whose callbacks set the state
 * text, the main button's label and click action, and which panels show. Changes are also posted
 * as message 104 to the application's main handler.
 */
package com.alrenix.leshifu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.adapter.OrderImageAdapter;
import com.alrenix.leshifu.base.BaseOrderDetailActivity;
import com.alrenix.leshifu.dialog.LsfDialog;
import com.alrenix.leshifu.dto.order.OrderDetailDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.interactor.DialogLinster;
import com.alrenix.leshifu.interactor.OrderStateLinster;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.OrderModel;
import com.alrenix.leshifu.model.order.OrderServerImgModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.alrenix.leshifu.photo.PhotoGalleryActivity;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.view.NoScrollGridView;
import com.alrenix.leshifu.view.order.CommentView;
import com.alrenix.leshifu.view.order.OrderTypeInfoView;
import com.alrenix.leshifu.view.order.PriceShowView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Date;

public class OrderDetailActivity extends BaseOrderDetailActivity {

	private NoScrollGridView gv_orderdetail;
	private OrderImageAdapter mOrderImageAdapter;
	/**
	 * The order on screen. Server replies and child-screen results replace it, and every state
	 * callback and click handler reads this field when it runs, so they act on the latest copy.
	 */
	private SifuOrderListVo data;
	/**
	 * Set from the first service start in initData and again in loadTime.
	 */
	private Date starttime;
	private Button btn_service;
	private Dialog dialog;
	private OrderTypeInfoView mOrderTypeInfoView;
	private CommentView mcommentview;
	/**
	 * initData sets this from the first service end, but loadTime overwrites it with the second
	 * service end time.
	 */
	private Date endtime;
	/**
	 * Shared by the start, restart and finish confirmations; each dialog's callbacks dismiss
	 * whatever this field holds at that moment.
	 */
	private Dialog startServiceDialog;
	private SifuModel masterEntity;
	private LinearLayout layout_yijia, layout_service;
	private TextView tv_yijia, tv_starttime, tv_endtime;
	private PriceShowView view_priceshow;
	/**
	 * True while a detail fetch is running; getOrderDetils and the pull-down handler return early
	 * while it is set.
	 */
	private boolean isload;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must read the intent's order and bind views before initData draws them; the
		// fetch then replaces the intent copy.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail);
		initView();
		initData();
		getOrderDetils();
	}

	/**
	 * Fetches the order by worker id and order id. isload is set before the request and cleared in
	 * both callbacks, so repeated calls cannot start a second request.
	 */
	private void getOrderDetils() {
		if (isload)
			return;
		mscrollview.setRefreshing(true);
		isload = true;
		HttpManager.getOrderDetial(String.valueOf(masterEntity.getMasterId()), data.getOrderId(), new AsynHttpListener() {
			@Override
			public void onSuccessState(String result) {
				LogUtils.e("订单详细信息:" + result);
				// The reply's resultText replaces data wholesale, and initData redraws everything
				// from it.
				OrderDetailDto orderDetailDto = gson.fromJson(result, OrderDetailDto.class);
				SifuOrderListVo listVo = orderDetailDto.getResultText();
				data = listVo;
				initData();
				isload = false;
				// Sends the same order object to the application's main handler with what 104, so
				// code outside this screen can react to the new order.
				Message message = new Message();
				message.what = 104;
				message.obj = data;
				getApplications().getMainHandle().sendMessage(message);
				mscrollview.onRefreshComplete();
			}

			@Override
			public void OnErrorFailure(String text) {
				// The old data stays on screen; clearing isload lets a pull-down start a new
				// fetch.
				ToastManager.show(getContext(), "获取订单信息失败,拉下重试");
				isload = false;
				mscrollview.onRefreshComplete();
			}
		});
	}

	private void initView() {
		initTitle();
		setTitle("订单详情");
		setRightTitle("取消订单");
		// The order passed in by the caller; initData needs it, so onCreate runs initView first.
		data = (SifuOrderListVo) getIntent().getSerializableExtra("data");
		// The saved worker profile; its master id is used in the fetch and it is sent with the
		// start and restart requests.
		masterEntity = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
		gv_orderdetail = (NoScrollGridView) findViewById(R.id.gv_orderdetail);
		mOrderImageAdapter = new OrderImageAdapter(getContext());
		gv_orderdetail.setAdapter(mOrderImageAdapter);
		btn_service = (Button) findViewById(R.id.btn_service);
		gv_orderdetail.setOnItemClickListener(mOnItemClickListener);
		mcommentview = (CommentView) findViewById(R.id.mcommentview);
		mOrderTypeInfoView = (OrderTypeInfoView) findViewById(R.id.view_ordertype);
		initOrderState();
		initOrderPersonInfo();
		initOrderadress();
		view_priceshow = (PriceShowView) findViewById(R.id.view_priceshow);
		mscrollview.setOnRefreshListener(mOnRefreshListener);
	}

	private void initData() {
		// Runs on every redraw. initServiceContent, called below before the state dispatch, hides
		// both panels. Each callback therefore starts from both hidden and turns on only what its
		// state needs.
		loadOrderState(data);
		view_priceshow.setData(data.getOrderModel());
		mOrderTypeInfoView.setData(data);
		loadOrderPersonInfo(data);
		initServiceContent();
		loadOrderAdress(data);
		OrderModel orderModel = data.getOrderModel();
		// Both times are read here, but loadTime at the end of this method reloads them.
		starttime = orderModel.getServerStartTime();
		endtime = orderModel.getServerEndTime();
		mcommentview.setData(data.getOrderImpression());
		// A new listener is built on each redraw. Its callbacks only set views and click actions,
		// and they read the data field when they run.
		OrderStateLinster orderStateLinster = new OrderStateLinster() {

			@Override
			public void LoadPeople() {
				// Jobwork orders waiting for workers are not shown by this older screen.
			}

			@Override
			public void LoadPay() {
				// While the user has not paid, the worker gets no action button and no cancel
				// title.
				setOrderState("等待用户付款...");
				btn_service.setVisibility(View.GONE);
				layout_service.setVisibility(View.GONE);
				getRightTitle().setVisibility(View.GONE);
			}

			@Override
			public void LoadService() {
				startServiceView();
			}

			@Override
			public void ServiceIng() {
				serviceIngView();
			}

			@Override
			public void LoadOk_Discuss() {
				// 等待确认议价
				discussLoadConf();
			}

			@Override
			public void LoadPay_Discuss() {
				// 议价支付
				discussLoadPay();
			}

			@Override
			public void Discuss_ServiceIng() {
				// After a negotiated price is paid, the finish button opens the same completion
				// screen with request 1006 as normal service.
				tv_yijia.setText("已支付");
				layout_yijia.setVisibility(View.VISIBLE);
				tv_yijia.setBackgroundColor(Color.rgb(222, 221, 226));
				layout_service.setVisibility(View.GONE);
				setOrderState("议价支付成功,服务中...");
				btn_service.setVisibility(View.VISIBLE);
				btn_service.setText("完成服务");
				getRightTitle().setVisibility(View.GONE);
				btn_service.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getContext(), OrderSucessActivity.class);
						intent.putExtra("data", data);
						startActivityForResult(intent, 1006);
					}
				});
			}

			@Override
			public void Success_LoadOk() {
				serviceEnd();
			}

			@Override
			public void Complaint_LoadOk() {
				// 等待确认申诉
				setOrderState("申诉中，等待用户确认...");
				btn_service.setVisibility(View.GONE);
				layout_service.setVisibility(View.GONE);
			}

			@Override
			public void Again_Service_Load() {
				// 等待再次上门
				layout_yijia.setVisibility(View.VISIBLE);
				tv_yijia.setBackgroundColor(Color.rgb(222, 221, 226));
				tv_yijia.setVisibility(View.GONE);
				setOrderState("等待再次上门");
				btn_service.setVisibility(View.VISIBLE);
				btn_service.setText("开始再次服务");
				layout_service.setVisibility(View.VISIBLE);
				btn_service.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						againService();
					}
				});
			}

			@Override
			public void Again_ServiceIng() {
				// 二次服务中
				layout_yijia.setVisibility(View.VISIBLE);
				tv_yijia.setBackgroundColor(Color.rgb(222, 221, 226));
				tv_yijia.setVisibility(View.GONE);
				setOrderState("再次服务中...");
				btn_service.setVisibility(View.VISIBLE);
				btn_service.setText("再次完成服务");
				getRightTitle().setVisibility(View.GONE);
				layout_service.setVisibility(View.GONE);
				btn_service.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						stopService();
					}
				});
			}

			@Override
			public void AgainService_Success_LoadOk() {
				// 二次服务完成，等待用户确认
				layout_yijia.setVisibility(View.VISIBLE);
				tv_yijia.setBackgroundColor(Color.rgb(222, 221, 226));
				tv_yijia.setVisibility(View.GONE);
				setOrderState("完成再次服务...等待用户确认");
				btn_service.setVisibility(View.GONE);
				getRightTitle().setVisibility(View.GONE);
			}

			@Override
			public void Service_Success() {
				serviceComment();
			}

			@Override
			public void Service_Cancle_LoadOk() {
				// 取消订单中
				setOrderState("取消中，等待用户确认");
				layout_service.setVisibility(View.GONE);
				canclOrder();
			}

			@Override
			public void Service_Cancle_Ok() {
				// 取消订单完成
				setOrderState("订单已取消");
				layout_service.setVisibility(View.GONE);
				canclOrder();
			}
		};
		// The order's status and detail code are passed in. Which callback above runs depends on
		// these two values.
		orderStateLinster.startCheckState(orderModel.getStatus(), orderModel.getStatusDetail());
		// Runs after the state callback, so the time labels follow the model whichever state was
		// drawn.
		loadTime();
	}

	/**
	 * Reads both times from the model and formats them with Date's field getters. Months there
	 * count from 0, hence the +1: 14:30 on 7 March shows as "3/7  14:30开始".
	 */
	private void loadTime() {
		starttime = data.getOrderModel().getServerStartTime();
		// The end label uses the second service end time, not the first.
		endtime = data.getOrderModel().getSecondServerEndTime();
		if (starttime != null) {
			tv_starttime.setVisibility(View.VISIBLE);
			tv_starttime
					.setText(starttime.getMonth() + 1 + "/" + starttime.getDate() + "  " + starttime.getHours() + ":" + starttime.getMinutes() + "开始");
		} else {
			// INVISIBLE hides the label but keeps its space in the layout.
			tv_starttime.setVisibility(View.INVISIBLE);
		}
		if (endtime != null) {
			tv_endtime.setVisibility(View.VISIBLE);
			tv_endtime.setText(endtime.getMonth() + 1 + "/" + endtime.getDate() + "  " + endtime.getHours() + ":" + endtime.getMinutes() + "结束");
		} else {
			tv_endtime.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 开始服务
	 */
	private void startServiceView() {
		// The start request is sent only after the worker confirms in a dialog.
		setOrderState("用户已付款...");
		btn_service.setVisibility(View.VISIBLE);
		btn_service.setText("开始服务");
		getRightTitle().setVisibility(View.GONE);
		btn_service.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startServiceDialog = LsfDialog.getDialog(getContext(), "您确定开始服务吗?", new DialogLinster() {

					@Override
					public void onOk() {
						startServiceDialog.dismiss();
						startService();
					}

					@Override
					public void onCancle() {
						startServiceDialog.dismiss();
					}
				});
				startServiceDialog.show();
			}
		});
	}

	/**
	 * 服务中
	 */
	private void serviceIngView() {
		// Two actions are wired. The price label opens DiscussPriceActivity with request 10050,
		// and the finish button opens OrderSucessActivity with request 1006. The cancel title
		// stays visible in this state.
		layout_service.setVisibility(View.GONE);
		setOrderState("为客户服务中...");
		btn_service.setVisibility(View.VISIBLE);
		layout_yijia.setVisibility(View.VISIBLE);
		btn_service.setText("完成服务");
		getRightTitle().setVisibility(View.VISIBLE);
		tv_yijia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(getContext(), DiscussPriceActivity.class);
				it.putExtra("data", data);
				startActivityForResult(it, 10050);
			}
		});
		btn_service.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), OrderSucessActivity.class);
				intent.putExtra("data", data);
				startActivityForResult(intent, 1006);
			}
		});
		// Called again by startService after the start time is stored in the model.
		loadTime();
	}

	/**
	 * 议价支付
	 */
	private void discussLoadPay() {
		// Marks the price as negotiated with a grey, non-clickable label.
		layout_service.setVisibility(View.GONE);
		setOrderState("议价成功,等待支付...");
		btn_service.setVisibility(View.GONE);
		getRightTitle().setVisibility(View.GONE);
		tv_yijia.setText("已议价");
		tv_yijia.setTextColor(Color.BLACK);
		tv_yijia.setBackgroundColor(Color.rgb(222, 221, 226));
		tv_yijia.setClickable(false);
	}

	/**
	 * 等待用户确认议价
	 */
	private void discussLoadConf() {
		layout_service.setVisibility(View.GONE);
		setOrderState("等待用户确认议价...");
		btn_service.setVisibility(View.GONE);
		getRightTitle().setVisibility(View.GONE);
		showDisPriceLayout();
	}

	/**
	 * 是否显示议价布局
	 */
	private void showDisPriceLayout() {
		// TextUtils.isEmpty is true for null as well as "", so an order without a bargain value
		// hides the whole negotiation panel.
		if (TextUtils.isEmpty(data.getOrderModel().getBargainDis())) {
			layout_yijia.setVisibility(View.GONE);
		} else {
			tv_yijia.setText("已议价");
			tv_yijia.setTextColor(Color.BLACK);
			layout_yijia.setVisibility(View.VISIBLE);
			tv_yijia.setBackgroundColor(Color.rgb(222, 221, 226));
			tv_yijia.setClickable(false);
		}
	}

	/**
	 * 服务完成
	 */
	private void serviceEnd() {
		// The service panel is hidden and later shown again, so the later VISIBLE wins. The grid
		// is filled with the order's service images.
		layout_service.setVisibility(View.GONE);
		setOrderState("服务完成，等待用户确认");
		btn_service.setVisibility(View.GONE);
		layout_yijia.setVisibility(View.GONE);
		getRightTitle().setVisibility(View.GONE);
		layout_service.setVisibility(View.VISIBLE);
		mOrderImageAdapter.setData(data.getOrderServerImgList());
		// Decides the negotiation panel after it was hidden just above.
		showDisPriceLayout();
	}

	/**
	 * 再次服务
	 */
	private void againService() {
		// On success, the order is changed locally and redrawn without waiting for a fetch.
		startServiceDialog = LsfDialog.getDialog(mContext, "您确定再次开始服务吗?", new DialogLinster() {

			@Override
			public void onOk() {
				startServiceDialog.cancel();
				HttpManager.startAgainService(data, masterEntity, new AsynHttpListener(getContext(), "提交中") {

					@Override
					public void OnErrorFailure(String text) {
						ToastManager.show(getContext(), "提交失败:" + text);
					}

					@Override
					public void onSuccessState(String result) {
						// This local variable shadows the field and is written only to the model's
						// second start time.
						Date starttime = new Date();
						// The order is put into detail 10072 and status 1007 locally with a fresh
						// second start time. initData then re-dispatches the state so the screen
						// switches without a refetch.
						data.getOrderModel().setStatusDetail(10072);
						data.getOrderModel().setStatus(1007);
						data.getOrderModel().setSecondServerStartTime(starttime);
						Message message = new Message();
						message.obj = data;
						message.what = 104;
						getApplications().getMainHandle().sendMessage(message);
						initData();
					}
				});
			}

			@Override
			public void onCancle() {
				startServiceDialog.cancel();
			}
		});
		startServiceDialog.show();
	}

	/**
	 * 再次完成服务
	 */
	private void stopService() {
		// Finishing a second service uses the same completion screen and request 1006 as the
		// first, so its result also lands in serviceEnd.
		startServiceDialog = LsfDialog.getDialog(mContext, "您确定再次完成服务吗?", new DialogLinster() {

			@Override
			public void onOk() {
				startServiceDialog.cancel();
				Intent intent = new Intent(getContext(), OrderSucessActivity.class);
				intent.putExtra("data", data);
				startActivityForResult(intent, 1006);
			}

			@Override
			public void onCancle() {
				startServiceDialog.cancel();
			}
		});
		startServiceDialog.show();
	}

	/**
	 * 取消订单中
	 */
	private void orderCancelIng() {
		// Called when the cancel screen returns OK. The refetch in onActivityResult then loads the
		// server's state.
		setOrderState("取消中，等待用户确认...");
		btn_service.setVisibility(View.GONE);
		getRightTitle().setVisibility(View.GONE);
		layout_service.setVisibility(View.GONE);
		canclOrder();
	}

	/**
	 * 取消订单后隐藏操作按钮
	 */
	private void canclOrder() {
		// The panel stays visible, but its price label is hidden.
		layout_yijia.setVisibility(View.VISIBLE);
		tv_yijia.setVisibility(View.GONE);
		getRightTitle().setVisibility(View.GONE);
		btn_service.setVisibility(View.GONE);
	}

	/**
	 * 是否点评服务
	 */
	private void serviceComment() {
		// Images are loaded in both branches. Only a value other than 2 offers the button to
		// comment on the user, through CommentActivity with request 10074.
		if (data.getOrderModel().getIsSifuComment() == 2) {// 已点评
			setOrderState("完成");
			btn_service.setVisibility(View.GONE);
			getRightTitle().setVisibility(View.GONE);
			layout_service.setVisibility(View.VISIBLE);
			mOrderImageAdapter.setData(data.getOrderServerImgList());
		} else {
			btn_service.setVisibility(View.GONE);
			setOrderState("交易完成...");
			mOrderImageAdapter.setData(data.getOrderServerImgList());
			btn_service.setText("点评用户");
			layout_yijia.setVisibility(View.GONE);
			getRightTitle().setVisibility(View.GONE);
			btn_service.setVisibility(View.VISIBLE);
			layout_service.setVisibility(View.VISIBLE);
			btn_service.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getContext(), CommentActivity.class);
					intent.putExtra("data", data);
					startActivityForResult(intent, 10074);
				}
			});
		}
		showDisPriceLayout();
	}

	/**
	 * 提交开始服务
	 */
	private void startService() {
		// Both the request and its result handling use the current data and masterEntity.
		HttpManager.startService(data, masterEntity, new AsynHttpListener(getContext(), "提交中") {

			@Override
			public void OnErrorFailure(String text) {
				ToastManager.show(getContext(), "提交失败:" + text);
			}

			@Override
			public void onSuccessState(String result) {
				// The screen switches to in-service first, then the start time is stored and the
				// time labels reloaded.
				serviceIngView();
				starttime = new Date();
				// loadTime() reads the start time back from the order model
				data.getOrderModel().setServerStartTime(starttime);
				loadTime();
				// Status and detail code are set to 1005 locally, so later redraws of this copy
				// show the in-service state.
				data.getOrderModel().setStatusDetail(1005);
				data.getOrderModel().setStatus(1005);
				data.getOrderModel().setServerStartTime(starttime);
				// Shares the updated order through message 104, as the fetch does.
				Message message = new Message();
				message.obj = data;
				message.what = 104;
				getApplications().getMainHandle().sendMessage(message);
			}
		});
	}

	public void initServiceContent() {
		// Views are found again and both panels hidden on every initData call, so no earlier
		// state's visibility carries over.
		layout_yijia = (LinearLayout) findViewById(R.id.layout_yijia);
		layout_service = (LinearLayout) findViewById(R.id.layout_service);
		layout_yijia.setVisibility(View.GONE);
		layout_service.setVisibility(View.GONE);
		tv_yijia = (TextView) findViewById(R.id.tv_yijia);
		tv_starttime = (TextView) findViewById(R.id.tv_starttime);
		tv_endtime = (TextView) findViewById(R.id.tv_endtime);
	}

	@Override
	public void onPressBackButton() {
		// Closes without setting a result.
		finish();
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Passes only the clicked image's large URL to the gallery. The position indexes the
			// order's image list, the same list handed to the adapter in serviceEnd and
			// serviceComment.
			ArrayList<String> imgs = new ArrayList<String>();
			imgs.add(((OrderServerImgModel) data.getOrderServerImgList().get(position)).getImgL());
			Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
			intent.putStringArrayListExtra("imgs", imgs);
			startActivity(intent);
		}
	};

	@Override
	public void onPressRightButton() {
		// Cancelling goes through a warning dialog, then CancelOrderActivity with request 10090;
		// the result handler covers the rest.
		dialog = LsfDialog.getDialog(getContext(), "您确定要取消订单,会对您的信用造成不良影响哦。", new DialogLinster() {

			@Override
			public void onOk() {
				dialog.dismiss();
				Intent intent = new Intent(getContext(), CancelOrderActivity.class);
				intent.putExtra("data", data);
				startActivityForResult(intent, 10090);
			}

			@Override
			public void onCancle() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK change nothing. For 1006, 10074 and 10050, a missing "data"
		// extra returns early and skips the refetch at the end.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1006) {
				if (data.getSerializableExtra("data") == null)
					return;
				this.data = (SifuOrderListVo) data.getSerializableExtra("data");
				serviceEnd();
			} else if (requestCode == 10074) {
				if (data.getSerializableExtra("data") == null)
					return;
				this.data = (SifuOrderListVo) data.getSerializableExtra("data");
				serviceComment();
			} else if (requestCode == 10050) {
				if (data.getSerializableExtra("data") == null)
					return;
				this.data = (SifuOrderListVo) data.getSerializableExtra("data");
				initData();
				Message message = new Message();
				message.obj = this.data;
				message.what = 104;
				getApplications().getMainHandle().sendMessage(message);
			} else if (requestCode == 10090) {
				orderCancelIng();
			}
			// Every handled OK result ends with a refetch, so the local update shows until the
			// server's copy arrives.
			getOrderDetils();
		}
	};

	private PullToRefreshBase.OnRefreshListener2<ScrollView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			if (isload)
				return;
			getOrderDetils();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		}

	};

}
