/*
 * Shows one service order's detail screen for the worker ("sifu"), built from the order passed in
 * the launching intent and then refreshed from the server. initData fills the shared views from
 * the `data` field and routes the order's status and detail codes to one handler per stage, which
 * sets the state text, the bargain and service layouts, the main button's label and click action,
 * and the toolbar cancel entry. Actions such as starting service, finishing, bargaining,
 * commenting and cancelling either call HttpManager or open another activity for a result. After a
 * change, the updated order is broadcast on Constant.ACITON_ORDER with key 104, and where a
 * request succeeds the screen re-fetches the order.
 */
package com.alrenix.leshifu.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.CommentActivity;
import com.alrenix.leshifu.activity.DiscussPriceActivity;
import com.alrenix.leshifu.adapter.OrderImageAdapter;
import com.alrenix.leshifu.base.BaseOrderDetailActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.dialog.LsfDialog;
import com.alrenix.leshifu.dto.order.OrderDetailDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.interactor.DialogListener;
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

/****************************************************************************
 * 描述:订单详情
 ***************************************************************************/
public class OrderDetailActivity extends BaseOrderDetailActivity {
	/**
	 * Grid of the order's service photos; tapping a cell opens that photo in the gallery.
	 */
	private NoScrollGridView gv_orderdetail;
	private OrderTypeInfoView mOrderTypeInfoView;// 服务信息
	private OrderImageAdapter mOrderImageAdapter;
	private PriceShowView view_priceshow;
	private Button btn_service;
	/**
	 * Held in fields so their own listener callbacks can dismiss them; startServiceDialog is
	 * reused for the start, start-again and finish-again confirmations.
	 */
	private Dialog dialog, startServiceDialog;
	/**
	 * The order being shown; replaced by every successful fetch and by results returned from child
	 * activities, and read by all view setup.
	 */
	private SifuOrderListVo data;// 订单信息
	/**
	 * Read from stored preferences in initView; its master id keys the detail request and it is
	 * sent with the start-service calls.
	 */
	private SifuModel masterEntity;// 师父信息
	/**
	 * Set from the order model in initData and again when service starts; the times shown on
	 * screen are read from the model by loadTime, not from these fields.
	 */
	private Date starttime;
	private Date endtime;
	private LinearLayout layout_yijia;
	private LinearLayout layout_service;
	private TextView tv_yijia;
	private TextView tv_starttime, tv_endtime;
	private CommentView mcommentview;// 标签评论

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail);
		initView();
		initData();
		getOrderDetils();
	}

	/**
	 * True while a detail request is in flight, so a pull-down during a fetch does not start a
	 * second one.
	 */
	private boolean isload;

	/**
	 * Needs data and masterEntity to be set, since both supply the request ids; onCreate
	 * guarantees this by running initView first.
	 */
	private void getOrderDetils() {
		if (isload) {
			return;
		}
		// Shows the pull-to-refresh spinner; both callbacks below call onRefreshComplete to stop
		// it again.
		mscrollview.setRefreshing(true);
		isload = true;
		HttpManager.getOrderDetial(String.valueOf(masterEntity.getMasterId()),
				data.getOrderId(), new AsynHttpListener() {
					@Override
					public void onSuccessState(String response) {
						LogUtils.e("订单详细信息:" + response);
						OrderDetailDto mOrderDetailDto = gson.fromJson(
								response, OrderDetailDto.class);
						// The server's copy replaces the field wholesale, and initData then
						// rebuilds every view from it.
						SifuOrderListVo data = mOrderDetailDto.getResultText();
						OrderDetailActivity.this.data = data;
						initData();
						// The flag is cleared only after the rebuild, so a pull-down that arrives
						// while the screen is being redrawn is ignored.
						OrderDetailActivity.this.isload = false;
						// 刷新界面
						Intent intent = new Intent();
						// Key 104 with the fresh order on Constant.ACITON_ORDER lets receivers of
						// that action update their copy of this order.
						intent.putExtra("key", 104);
						intent.putExtra("data", OrderDetailActivity.this.data);
						intent.setAction(Constant.ACITON_ORDER);
						sendBroadcast(intent);
						mscrollview.onRefreshComplete();
					}

					@Override
					public void OnErrorFailure(String msg) {
						// Clearing the flag here is what lets a later pull-down retry after a
						// failed fetch.
						ToastManager.show(getContext(), "获取订单信息失败,拉下重试");
						isload = false;
						mscrollview.onRefreshComplete();
					}
				});
	}

	/**
	 * Runs before initData, so the order, master info, grid adapter and price view exist by the
	 * time the first draw reads them.
	 */
	private void initView() {
		initToolBar("订单详情");
		setToolbarRightTitle("取消订单");
		// The launching intent must carry a SifuOrderListVo under "data"; it drives the first draw
		// until the server copy arrives.
		data = (SifuOrderListVo) getIntent().getSerializableExtra("data");
		masterEntity = SPUtils.getObj(getContext(), "sifoInfo",
				SifuModel.class);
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

	/**
	 * Only pull-down does anything; pull-up is left empty.
	 */
	private PullToRefreshBase.OnRefreshListener2<ScrollView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			if (isload) {
				return;
			}
			getOrderDetils();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		}
	};

	/**
	 * Rebuilds the whole screen from the data field and can run many times: on create, after each
	 * fetch, after start-again and after a bargain result.
	 */
	private void initData() {
		loadOrderState(data);
		view_priceshow.setData(data.getOrderModel());
		mOrderTypeInfoView.setData(data);
		loadOrderPersonInfo(data);
		// Called on every rebuild: it binds the bargain and service layouts and hides both, so
		// each state handler below starts from hidden layouts before it shows what its stage
		// needs.
		initServiceContent();
		loadOrderAdress(data);
		OrderModel model = data.getOrderModel();
		starttime = model.getServerStartTime();
		endtime = model.getServerEndTime();
		mcommentview.setData(data.getOrderImpression());
		// 根据不同状态处理
		new OrderStateLinster() {
			// The anonymous listener receives the model's status and status-detail codes through
			// startCheckState; each override sets up the screen for one stage. LoadPeople only
			// hides the service button.
			@Override
			public void LoadPeople() {
				btn_service.setVisibility(View.GONE);
			}
			@Override
			public void LoadPay() {
				// 等待付款
				setOrderState("等待用户付款...");
				btn_service.setVisibility(View.GONE);
				layout_service.setVisibility(View.GONE);
				getToolBarRightTitle().setVisibility(View.VISIBLE);
			}
			@Override
			public void LoadService() {
				// 已付款
				startServiceView();
				getToolBarRightTitle().setVisibility(View.GONE);
			}
			@Override
			public void ServiceIng() {
				// 服务中
				serviceIngView();
			}
			@Override
			public void LoadOk_Discuss() {
				// 已议价，等待用户确认
				discussLoadConf();
			}
			@Override
			public void LoadPay_Discuss() {
				// 议价中,等待付款成功
				discussLoadPay();
			}
			@Override
			public void Discuss_ServiceIng() {
				// 侍父确认议价，用户已支付,服务中
				tv_yijia.setText("已支付");
				layout_yijia.setVisibility(View.VISIBLE);
				tv_yijia.setBackgroundColor(Color.rgb(222, 221, 226));
				layout_service.setVisibility(View.GONE);
				setOrderState("议价支付成功,服务中...");
				btn_service.setVisibility(View.VISIBLE);
				btn_service.setText("完成服务");
				getToolBarRightTitle().setVisibility(View.GONE);
				btn_service.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getContext(),
								OrderSucessActivity.class);
						intent.putExtra("data", data);
						startActivityForResult(intent, 1006);
					}
				});
			}
			@Override
			public void Success_LoadOk() {
				// 等待用户确认
				serviceEnd();
			}
			@Override
			public void Complaint_LoadOk() {
				getToolBarRightTitle().setVisibility(View.GONE);
				// 用户申诉
				setOrderState("申诉中，等待用户确认...");
				btn_service.setVisibility(View.GONE);
				layout_service.setVisibility(View.GONE);
			}
			@Override
			public void Again_Service_Load() {
				// 等待再次服务
				getToolBarRightTitle().setVisibility(View.GONE);
				layout_yijia.setVisibility(View.VISIBLE);
				tv_yijia.setBackgroundColor(Color.rgb(222, 221, 226));
				tv_yijia.setVisibility(View.GONE);
				setOrderState("等待再次服务");
				btn_service.setVisibility(View.VISIBLE);
				btn_service.setText("再次开始服务");
				layout_service.setVisibility(View.VISIBLE);
				btn_service.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 再次开始服务
						againService();
					}
				});
			}
			@Override
			public void Again_ServiceIng() {
				// 再次服务中
				layout_yijia.setVisibility(View.VISIBLE);
				tv_yijia.setBackgroundColor(Color.rgb(222, 221, 226));
				tv_yijia.setVisibility(View.GONE);
				setOrderState("再次服务中...");
				btn_service.setVisibility(View.VISIBLE);
				btn_service.setText("再次完成服务");
				getToolBarRightTitle().setVisibility(View.GONE);
				layout_service.setVisibility(View.GONE);
				btn_service.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 再次完成服务
						stopService();
					}
				});
			}
			@Override
			public void AgainService_Success_LoadOk() {
				// 再次服务后等待用户确认
				layout_yijia.setVisibility(View.VISIBLE);
				tv_yijia.setBackgroundColor(Color.rgb(222, 221, 226));
				tv_yijia.setVisibility(View.GONE);
				setOrderState("完成再次服务...等待用户确认");
				btn_service.setVisibility(View.GONE);
				getToolBarRightTitle().setVisibility(View.GONE);
			}
			@Override
			public void Service_Success() {
				// 服务完成，评价
				serviceComment();
			}
			@Override
			public void Service_Cancle_LoadOk() {
				// 取消中
				setOrderState("取消中，等待用户确认");
				layout_service.setVisibility(View.GONE);
				canclOrder();
			}
			@Override
			public void Service_Cancle_Ok() {
				// 订单已取消
				setOrderState("订单已取消");
				layout_service.setVisibility(View.GONE);
				canclOrder();
			}
		}.startCheckState(model.getStatus(), model.getStatusDetail());
		// Runs after the state handler so the time labels reflect the model the handler just drew.
		loadTime();
	}

	/**
	 * Formats a Date as "month/day  hour:minute" in the device's time zone, or returns "" for
	 * null.
	 */
	private String getData(Date data) {
		if (data == null) {
			return "";
		}
		// getMonth is zero-based, hence the +1; the two ints are added before the string joins. A
		// date of 5 March at 09:07 gives "3/5  9:7", since minutes and hours are not zero-padded.
		return data.getMonth() + 1 + "/" + data.getDate() + "  "
				+ data.getHours() + ":" + data.getMinutes();
	}

	/**
	 * Picks the longest fully known chain of service times, checked in order. For example, with
	 * start and end set but no second start, the third branch shows "3/5  9:7开始 " and "3/5
	 * 11:30结束".
	 */
	private void loadTime() {
		Date startTime = data.getOrderModel().getServerStartTime();
		Date endTime = data.getOrderModel().getServerEndTime();
		Date Agicstartime = data.getOrderModel().getSecondServerStartTime();
		Date AgicendTime = data.getOrderModel().getSecondServerEndTime();
		// Two service rounds complete: first line shows round one, second line shows both
		// second-round times.
		if (startTime != null && endTime != null && Agicstartime != null
				&& AgicendTime != null) {
			tv_starttime.setVisibility(View.VISIBLE);
			tv_endtime.setVisibility(View.VISIBLE);
			tv_starttime.setText(getData(startTime) + "开始 " + getData(endTime)
					+ "结束");
			tv_endtime.setText(getData(Agicstartime) + "再次开始 "
					+ getData(AgicendTime) + "再次结束");
		} else if (startTime != null && endTime != null && Agicstartime != null) {
			// Second round started but not finished: the second line shows only its start.
			tv_starttime.setVisibility(View.VISIBLE);
			tv_endtime.setVisibility(View.VISIBLE);
			tv_starttime.setText(getData(startTime) + "开始 " + getData(endTime)
					+ "结束");
			tv_endtime.setText(getData(Agicstartime) + "再次开始 ");
		} else if (startTime != null && endTime != null) {
			// One round finished: start and end go on separate lines.
			tv_starttime.setVisibility(View.VISIBLE);
			tv_endtime.setVisibility(View.VISIBLE);
			tv_starttime.setText(getData(startTime) + "开始 ");
			tv_endtime.setText(getData(endTime) + "结束");
		} else if (startTime != null) {
			// Service started but not ended: the end line is hidden but keeps its space.
			tv_starttime.setVisibility(View.VISIBLE);
			tv_endtime.setVisibility(View.INVISIBLE);
			tv_starttime.setText(getData(startTime) + "开始 ");
		} else {
			// No start time, which also covers any case where only later times exist.
			tv_starttime.setVisibility(View.INVISIBLE);
			tv_endtime.setVisibility(View.INVISIBLE);
		}
	}

	/** 服务图片点击 */
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The gallery receives a one-element list holding just the tapped photo's large image
			// URL, taken from the order's image list at the grid position.
			ArrayList<String> imgs = new ArrayList<String>();
			OrderServerImgModel orderServerImgModel = (OrderServerImgModel) data
					.getOrderServerImgList().get(position);
			imgs.add(orderServerImgModel.getImgL());
			Intent intent = new Intent(getContext(),
					PhotoGalleryActivity.class);
			intent.putStringArrayListExtra("imgs", imgs);
			startActivity(intent);
		}
	};

	/**
	 * Paid-but-not-started stage: the main button asks for confirmation before startService is
	 * sent.
	 */
	private void startServiceView() {
		// 已付款
		setOrderState("用户已付款...");
		btn_service.setVisibility(View.VISIBLE);
		btn_service.setText("开始服务");
		getToolBarRightTitle().setVisibility(View.GONE);
		btn_service.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is stored before show so the listener can dismiss it through the
				// field.
				startServiceDialog = LsfDialog.getDialog(getContext(),
						"您确定开始服务吗?", new DialogListener() {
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

	/** 服务中 */
	private void serviceIngView() {
		// In-service stage: the bargain label opens DiscussPriceActivity (result 10050) and the
		// main button opens OrderSucessActivity (result 1006), both carrying the current order.
		layout_service.setVisibility(View.GONE);
		setOrderState("为客户服务中...");
		btn_service.setVisibility(View.VISIBLE);
		layout_yijia.setVisibility(View.VISIBLE);
		btn_service.setText("完成服务");
		getToolBarRightTitle().setVisibility(View.GONE);// 取消订单
		tv_yijia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(),
						DiscussPriceActivity.class);
				intent.putExtra("data", data);
				startActivityForResult(intent, 10050);
			}
		});
		btn_service.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(),
						OrderSucessActivity.class);
				intent.putExtra("data", data);
				startActivityForResult(intent, 1006);
			}
		});
		loadTime();
	}

	/** 议价等待支付 */
	private void discussLoadPay() {
		// Bargain accepted but unpaid: the label is greyed and made unclickable so a second
		// bargain cannot be opened.
		layout_service.setVisibility(View.GONE);
		setOrderState("议价成功,等待支付...");
		btn_service.setVisibility(View.GONE);
		getToolBarRightTitle().setVisibility(View.GONE);
		tv_yijia.setText("已议价");
		tv_yijia.setTextColor(Color.BLACK);
		tv_yijia.setBackgroundColor(Color.rgb(222, 221, 226));
		tv_yijia.setClickable(false);
	}

	/** 已议价，等待用户确认 */
	private void discussLoadConf() {
		// Bargain sent and awaiting the customer: no actions are offered, and the bargain label is
		// shown only if bargain details exist.
		layout_service.setVisibility(View.GONE);
		setOrderState("等待用户确认议价...");
		btn_service.setVisibility(View.GONE);
		getToolBarRightTitle().setVisibility(View.GONE);
		showDisPriceLayout();
	}
	
	private void showDisPriceLayout() {
		// The label shows "已议价" when either the bargain description or the bargain code is
		// non-empty; with both empty the whole bargain row is hidden.
		if (TextUtils.isEmpty(data.getOrderModel().getBargainDis()) && TextUtils.isEmpty(data.getOrderModel().getBargainCode())) {
			// 未进行过议价详情
			layout_yijia.setVisibility(View.GONE);
		} else {
			tv_yijia.setText("已议价");
			tv_yijia.setTextColor(Color.BLACK);
			layout_yijia.setVisibility(View.VISIBLE);
			tv_yijia.setBackgroundColor(Color.rgb(222, 221, 226));
			tv_yijia.setClickable(false);
		}
	}
	
	/** 完成服务等待用户确认 */
	private void serviceEnd() {
		// Service finished and awaiting confirmation: shows the service photos and hides every
		// action.
		setOrderState("服务完成，等待用户确认");
		btn_service.setVisibility(View.GONE);
		layout_yijia.setVisibility(View.GONE);
		getToolBarRightTitle().setVisibility(View.GONE);
		layout_service.setVisibility(View.VISIBLE);
		mOrderImageAdapter.setData(data.getOrderServerImgList());
		showDisPriceLayout();
	}

	/** 再次开始服务 */
	private void againService() {
		// Confirms, then asks the server to start a second round of service.
		startServiceDialog = LsfDialog.getDialog(mContext, "您确定再次开始服务吗?",
				new DialogListener() {
					@Override
					public void onOk() {
						startServiceDialog.cancel();
						HttpManager.startAgainService(data, masterEntity,
								new AsynHttpListener(getContext(), "提交中") {
									@Override
									public void OnErrorFailure(String msg) {
										ToastManager.show(getContext(), "提交失败:"
												+ msg);
									}

									@Override
									public void onSuccessState(String response) {
										Date date = new Date();
										// On success the local model is moved to the second-round
										// in-service codes (status 1007, detail 10072) and stamped
										// with the second start time, so the initData call below
										// draws the "再次服务中" stage without a new fetch.
										data.getOrderModel().setStatusDetail(
												10072);
										data.getOrderModel().setStatus(1007);
										data.getOrderModel().setSecondServerStartTime(
												date);
										// 刷新界面
										Intent intent = new Intent();
										intent.putExtra("key", 104);
										intent.putExtra("data", data);
										intent.setAction(Constant.ACITON_ORDER);
										sendBroadcast(intent);
										// Broadcast happens before the rebuild, so listeners get
										// the updated model even if redrawing the screen fails.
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

	/** 再次服务完成 */
	private void stopService() {
		// Finishing the second round uses the same OrderSucessActivity flow and request code 1006
		// as the first round, so the shared result branch handles both.
		startServiceDialog = LsfDialog.getDialog(mContext, "您确定再次完成服务吗?",
				new DialogListener() {
					@Override
					public void onOk() {
						startServiceDialog.cancel();
						Intent intent = new Intent(getContext(),
								OrderSucessActivity.class);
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
	 * Shown locally as soon as CancelOrderActivity returns OK, before the follow-up fetch replaces
	 * it with the server state.
	 */
	private void orderCancelIng() {
		setOrderState("取消中，等待用户确认...");
		btn_service.setVisibility(View.GONE);
		getToolBarRightTitle().setVisibility(View.GONE);
		layout_service.setVisibility(View.GONE);
		canclOrder();
	}

	/**
	 * Shared tail of every cancel state: the bargain row stays visible but its label is hidden,
	 * and neither the service button nor the toolbar cancel entry is offered.
	 */
	private void canclOrder() {
		layout_yijia.setVisibility(View.VISIBLE);
		tv_yijia.setVisibility(View.GONE);
		getToolBarRightTitle().setVisibility(View.GONE);
		btn_service.setVisibility(View.GONE);
	}

	/** 评价 */
	private void serviceComment() {
		// When the model's sifu-comment flag equals 2, the finished order is shown with no comment
		// button; any other value offers "点评用户", which opens CommentActivity for result 10074.
		if (data.getOrderModel().getIsSifuComment().intValue() == 2) {
			setOrderState("完成");
			btn_service.setVisibility(View.GONE);
			getToolBarRightTitle().setVisibility(View.GONE);
			layout_service.setVisibility(View.VISIBLE);
			mOrderImageAdapter.setData(data.getOrderServerImgList());
		} else {
			btn_service.setVisibility(View.GONE);
			setOrderState("交易完成...");
			mOrderImageAdapter.setData(data.getOrderServerImgList());
			btn_service.setText("点评用户");
			layout_yijia.setVisibility(View.GONE);
			getToolBarRightTitle().setVisibility(View.GONE);
			btn_service.setVisibility(View.VISIBLE);
			layout_service.setVisibility(View.VISIBLE);
			btn_service.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getContext(),
							CommentActivity.class);
					intent.putExtra("data", data);
					startActivityForResult(intent, 10074);
				}
			});
		}
		showDisPriceLayout();
	}

	/** 开始服务 */
	private void startService() {
		// The constructor arguments give this listener a "提交中" progress message while the request
		// runs.
		HttpManager.startService(data, masterEntity, new AsynHttpListener(
				getContext(), "提交中") {
			@Override
			public void OnErrorFailure(String msg) {
				ToastManager.show(getContext(), "提交失败:" + msg);
			}

			@Override
			public void onSuccessState(String response) {
				// Switches the screen to in-service at once instead of re-fetching.
				serviceIngView();// 服务中
				starttime = new Date();
				loadTime();
				// Local status and detail are both set to 1005 and the start time recorded, so the
				// broadcast below carries the started order.
				data.getOrderModel().setStatusDetail(1005);
				data.getOrderModel().setStatus(1005);
				data.getOrderModel().setServerStartTime(starttime);
				// 刷新界面
				Intent intent = new Intent();
				intent.setAction(Constant.ACITON_ORDER);
				intent.putExtra("key", 104);
				intent.putExtra("data", data);
				sendBroadcast(intent);
			}
		});
	}

	/**
	 * Re-binds its views on every call, so the state handlers can rely on them after any initData.
	 */
	public void initServiceContent() {
		layout_yijia = (LinearLayout) findViewById(R.id.layout_yijia);// 议价布局
		layout_service = (LinearLayout) findViewById(R.id.layout_service);// 服务布局
		// Both rows start hidden on each rebuild; handlers opt back in.
		layout_yijia.setVisibility(View.GONE);
		layout_service.setVisibility(View.GONE);
		tv_yijia = (TextView) findViewById(R.id.tv_yijia);// 议价申请
		tv_starttime = (TextView) findViewById(R.id.tv_starttime);
		tv_endtime = (TextView) findViewById(R.id.tv_endtime);
	}

	@Override
	public void onPressBackButton() {
		// 关闭当前activity
		finish();
	}

	/**
	 * Toolbar cancel entry. Only the LoadPay handler shows it; LoadPeople leaves it unchanged and
	 * all other handlers hide it. Confirming opens CancelOrderActivity for result 10090.
	 */
	@Override
	public void onPressRightButton() {
		// 取消
		dialog = LsfDialog.getDialog(getContext(), "您确定要取消订单,会对您的信用造成不良影响哦。",
				new DialogListener() {
					@Override
					public void onOk() {
						dialog.dismiss();
						Intent intent = new Intent(getContext(),
								CancelOrderActivity.class);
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

	/**
	 * The parameter named data is the result Intent and shadows the order field, hence the
	 * this.data assignments below.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed child activity changes nothing, and no re-fetch follows.
		if (resultCode != RESULT_OK) {
			return;
		}
		// Result from OrderSucessActivity (both first and second rounds): adopt the returned order
		// and show the awaiting-confirmation stage.
		if (requestCode == 1006) {
			if (data.getSerializableExtra("data") == null) {
				return;
			}
			this.data = (SifuOrderListVo) data.getSerializableExtra("data");
			// 等待用户确认
			serviceEnd();
		} else if (requestCode == 10074) {
			// Result from CommentActivity: adopt the returned order and redraw the finished stage,
			// which now reflects the updated comment flag.
			if (data.getSerializableExtra("data") == null) {
				return;
			}
			this.data = (SifuOrderListVo) data.getSerializableExtra("data");
			// 交易完成
			serviceComment();
		} else if (requestCode == 10050) {
			// Result from DiscussPriceActivity: unlike the branches above, this one redraws
			// everything with initData and broadcasts the bargained order.
			if (data.getSerializableExtra("data") == null) {
				return;
			}
			// 议价后等待用户确认
			this.data = (SifuOrderListVo) data.getSerializableExtra("data");
			initData();
			// 刷新界面
			Intent intent = new Intent();
			intent.putExtra("key", 104);
			intent.putExtra("data", this.data);
			intent.setAction(Constant.ACITON_ORDER);
			sendBroadcast(intent);
		} else if (requestCode == 10090) {
			// Result from CancelOrderActivity carries no order, so only the local pending-cancel
			// view is shown.
			orderCancelIng();
		}
		// Every OK result that passes its null check ends with a fresh fetch, so the server's
		// state replaces the locally patched one.
		getOrderDetils();
	}
}
