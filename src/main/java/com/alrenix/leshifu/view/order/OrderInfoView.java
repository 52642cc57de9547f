/*
 * A LinearLayout that inflates an order card and fills it from either a grab-order model or an
 * order list item. Both setData overloads take the contact from the begin address, or else from
 * the first end-route entry. They then show the addresses, first product image, service icons,
 * item total, price and appointment time. The list-item overload also passes the order status to
 * an OrderStateLinster whose callbacks set the state label and action button. addSimpleDrawView
 * must run before either setData, because both call setImageURI on the image view it creates. The
 * phone number and image list kept during setData are read later by the click handlers.
 */
package com.alrenix.leshifu.view.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.interactor.OrderStateLinster;
import com.alrenix.leshifu.model.order.OrderModel;
import com.alrenix.leshifu.model.order.OrderProductModel;
import com.alrenix.leshifu.model.order.OrderRouteModel;
import com.alrenix.leshifu.model.order.OrderServiceModel;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.alrenix.leshifu.photo.PhotoGalleryActivity;
import com.alrenix.leshifu.util.OrderUtil;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderInfoView extends LinearLayout {
	private View mView;
	private TextView tv_order_time;
	private TextView tv_order_state;
	private TextView tv_order_productnum;
	private TextView tv_order_productprice;
	private TextView tv_order_adress_s;
	private TextView tv_order_adress_e;
	private TextView tv_order_name;
	private TextView tv_order_picnum;
	private ImageView img_order_type;
	private SimpleDraweeView img_order_product;
	private ImageView img_order_msg;
	private ImageView img_order_phone;
	private TextView bt_order_orderstate;
	private LinearLayout layout_ps_type;
	private RelativeLayout layout_image;
	private SifuOrderListVo mSifuOrderListVo;
	private OrderModel mOrderModel;
	private List<String> imgList;
	private String phoneNumber;

	/**
	 * Kept for resource lookups, starting activities and building dialogs; the constructors
	 * require it to be an Activity, since the cast throws ClassCastException for any other
	 * Context.
	 */
	private Context  mContext;
	private Activity activity;

	public OrderInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		activity = (Activity) mContext;
		initView();
	}

	public OrderInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		activity = (Activity) mContext;
		initView();
	}

	public OrderInfoView(Context context) {
		super(context);
		this.mContext = context;
		activity = (Activity) mContext;
		initView();
	}

	/**
	 * Inflating with a null parent means the layout root's own layout params are dropped; mView is
	 * added with default LinearLayout params instead.
	 */
	private void initView() {
		mView = LayoutInflater.from(mContext).inflate(R.layout.view_order_info, null);
		this.addView(mView);
		tv_order_time = (TextView) mView.findViewById(R.id.tv_order_time);
		tv_order_state = (TextView) mView.findViewById(R.id.tv_order_state);
		img_order_type = (ImageView) mView.findViewById(R.id.img_order_type);
		tv_order_picnum = (TextView) mView.findViewById(R.id.tv_order_picnum);
		tv_order_name = (TextView) mView.findViewById(R.id.tv_order_name);
		tv_order_adress_s = (TextView) mView.findViewById(R.id.tv_order_adress_s);
		tv_order_adress_e = (TextView) mView.findViewById(R.id.tv_order_adress_e);
		img_order_phone = (ImageView) mView.findViewById(R.id.img_order_phone);
		img_order_msg = (ImageView) mView.findViewById(R.id.img_order_msg);
		layout_ps_type = (LinearLayout) mView.findViewById(R.id.layout_ps_type);
		bt_order_orderstate = (TextView) mView.findViewById(R.id.bt_order_orderstate);
		tv_order_productnum = (TextView) mView.findViewById(R.id.tv_order_productnum);
		tv_order_productprice = (TextView) mView.findViewById(R.id.tv_order_productprice);
		// Searched on this rather than mView; this finds the view only because mView was already
		// added as a child above.
		layout_image = (RelativeLayout) findViewById(R.id.layout_image);
	}

	/**
	 * Builds the product image with a placeholder and 5-pixel rounded corners, filling
	 * layout_image. Calling it twice adds a second image view, and img_order_product then points
	 * at the newer one.
	 */
	public void addSimpleDrawView() {
		img_order_product = new SimpleDraweeView(getContext());
		GenericDraweeHierarchy hierarchy = img_order_product.getHierarchy();
		hierarchy.setPlaceholderImage(R.drawable.bg_mrtp);
		RoundingParams roundingParams = new RoundingParams();
		roundingParams.setCornersRadius(5f);
		hierarchy.setRoundingParams(roundingParams);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layout_image.addView(img_order_product, params);
	}
	/**
	 * All three views share one listener that branches on the clicked view's id; setting it again
	 * on each bind replaces the same listener.
	 */
	public void setClick(){
		img_order_phone.setOnClickListener(mOnClickListener);
		img_order_msg.setOnClickListener(mOnClickListener);
		layout_image.setOnClickListener(mOnClickListener);

	}
	/**
	 * 抢单大厅单前旬
	 * 
	 * @param scrambleOrderModel
	 */
	public void setData(ScrambleOrderModel scrambleOrderModel) {
		setClick();
		// The contact comes from the begin address when present; otherwise it comes from the first
		// end route. That branch needs a non-empty route list or get(0) throws.
		OrderRouteModel BeginOrderRouteModel = scrambleOrderModel.getBeginAddress();
		if (BeginOrderRouteModel != null) {//有开始地址
			tv_order_name.setText(BeginOrderRouteModel.getLinkMan());
			phoneNumber = BeginOrderRouteModel.getLinkPhone();
		} else {
			OrderRouteModel EndAddressRouteModel = scrambleOrderModel.getEndAddress().getOrderRouteModelList().get(0);
			tv_order_name.setText(EndAddressRouteModel.getLinkMan());
			phoneNumber = EndAddressRouteModel.getLinkPhone();
		}
		if (scrambleOrderModel.getBeginAddress() == null) {
			tv_order_adress_s.setVisibility(View.GONE);
		} else {
			tv_order_adress_s.setVisibility(View.VISIBLE);
			tv_order_adress_s.setText(scrambleOrderModel.getBeginAddress().getAddressDetail());
		}
		// The end address shows only the first route entry; with an empty list the row is hidden.
		if (scrambleOrderModel.getEndAddress().getOrderRouteModelList().size() > 0) {
			tv_order_adress_e.setVisibility(View.VISIBLE);
			tv_order_adress_e.setText(scrambleOrderModel.getEndAddress().getOrderRouteModelList().get(0).getAddressDetail());
		} else {
			tv_order_adress_e.setVisibility(View.GONE);
		}
		// Image URL is Constant.PIC_URL followed by the first product's typeImg, so the product
		// list must hold at least one entry.
		img_order_product.setImageURI(Uri.parse(Constant.PIC_URL + scrambleOrderModel.getOrderProductList().get(0).getTypeImg()));
		img_order_type.setImageResource(OrderUtil.getProductTypeImage(scrambleOrderModel.getOrderModel().getProductType() + "", mContext));
		// getImageSize also rebuilds imgList for the gallery click. The count is the number of
		// comma-separated pieces over all products, so "a.jpg,b.jpg" plus "c.jpg" shows "3张".
		tv_order_picnum.setText(getImageSize(scrambleOrderModel.getOrderProductList()).size() + "张");
		ApplicationInfo applicationInfo = mContext.getApplicationInfo();
		// Icons are cleared first so a rebound card does not keep the previous order's service
		// icons.
		layout_ps_type.removeAllViews();
		for (OrderServiceModel orderServiceModel : scrambleOrderModel.getOrderServiceList()) {
			ImageView img = new ImageView(mContext);
			// A null image name falls back to a default icon set as background. Otherwise the
			// drawable is looked up by name with "small" appended, in this app's package;
			// getIdentifier returns 0 when no such drawable exists.
			if (orderServiceModel.getAndroidImg() == null) {
				img.setBackgroundResource(R.drawable.icon_az_ltsmall);
			} else {
				int resid = mContext.getResources().getIdentifier(orderServiceModel.getAndroidImg() + "small", "drawable", applicationInfo.packageName);
				img.setImageResource(resid);
			}
			// -2 is WRAP_CONTENT for both sides; the 5 margins are raw pixels, not dp.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
			params.setMargins(5, 0, 5, 0);
			img.setLayoutParams(params);
			layout_ps_type.addView(img);
		}
		// Sums the count of every product line; counts 2 and 3 give "共5件商品".
		int productnum = 0;
		for (int i = 0; i < scrambleOrderModel.getOrderProductList().size(); i++) {
			productnum += scrambleOrderModel.getOrderProductList().get(i).getCount();
		}
		tv_order_productnum.setText("共" + productnum + "件商品" + "  ");
		// The parentheses combine the two prices before the "¥" prefix is joined; with numeric
		// prices 100 and 20 this shows "¥120".
		tv_order_productprice.setText("¥" + (scrambleOrderModel.getOrderModel().getQuotedPrice() + scrambleOrderModel.getOrderModel().getBargainPrice()));
		// Formats in the device's default locale and time zone, as month/day and 24-hour time.
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
		tv_order_time.setText("预约时间:" + sdf.format(scrambleOrderModel.getOrderModel().getAppointmentTime()));
		// No vouching description means the grab is still pending review. Otherwise result 1 is
		// failure and 2 is success; any other result leaves the label's previous text.
		if (TextUtils.isEmpty(scrambleOrderModel.getOrderModel().getVouchingDescription())) {
			tv_order_state.setText("等待系统核单");
		} else {
			if (scrambleOrderModel.getOrderModel().getVouchingResult() == 1) {
				tv_order_state.setText("抢单失败");
			} else if (scrambleOrderModel.getOrderModel().getVouchingResult() == 2) {
				tv_order_state.setText("抢单成功");
			}
		}
		// A grab-hall card shows no action button and no call or message icons. The product image
		// stays clickable and still opens the gallery.
		bt_order_orderstate.setVisibility(View.GONE);
		img_order_phone.setVisibility(View.GONE);
		img_order_msg.setVisibility(View.GONE);
	}

	/**
	 * 设置数据
	 */
	public void setData(SifuOrderListVo sifuOrderListVo) {
		// Kept in fields for the state callbacks; Service_Success reads mOrderModel.
		mSifuOrderListVo = sifuOrderListVo;
		setClick();
		OrderRouteModel BeginOrderRouteModel = sifuOrderListVo.getBeginAddress();
		mOrderModel = sifuOrderListVo.getOrderModel();
		if (BeginOrderRouteModel != null) {//有开始地址
			tv_order_name.setText(BeginOrderRouteModel.getLinkMan());
			phoneNumber = BeginOrderRouteModel.getLinkPhone();
		} else {
			// Same fallback as the grab-order overload: with no begin address the end route list
			// must not be empty.
			OrderRouteModel EndAddressRouteModel = sifuOrderListVo.getEndAddress().getOrderRouteModelList().get(0);
			tv_order_name.setText(EndAddressRouteModel.getLinkMan());
			phoneNumber = EndAddressRouteModel.getLinkPhone();
		}
		if (sifuOrderListVo.getBeginAddress() == null) {
			tv_order_adress_s.setVisibility(View.GONE);
		} else {
			tv_order_adress_s.setVisibility(View.VISIBLE);
			tv_order_adress_s.setText(sifuOrderListVo.getBeginAddress().getAddressDetail());
		}
		if (sifuOrderListVo.getEndAddress().getOrderRouteModelList().size() > 0) {
			tv_order_adress_e.setVisibility(View.VISIBLE);
			tv_order_adress_e.setText(sifuOrderListVo.getEndAddress().getOrderRouteModelList().get(0).getAddressDetail());
			// With more than one destination, a second icon is drawn on the right.
			// setCompoundDrawables draws nothing without bounds, so each drawable gets its minimum
			// size first.
			if (sifuOrderListVo.getEndAddress().getOrderRouteModelList().size() > 1) {
				Drawable right_drawable = mContext.getResources().getDrawable(R.drawable.icon_dd_dmdd);
				right_drawable.setBounds(0, 0, right_drawable.getMinimumWidth(), right_drawable.getMinimumHeight());
				Drawable left_drawable = mContext.getResources().getDrawable(R.drawable.icon_dd_mdd);
				left_drawable.setBounds(0, 0, left_drawable.getMinimumWidth(), left_drawable.getMinimumHeight());
				tv_order_adress_e.setCompoundDrawables(left_drawable, null, right_drawable, null);
			} else {
				// A single destination uses the intrinsic-bounds variant and clears the right icon
				// left from an earlier multi-destination bind.
				tv_order_adress_e.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_dd_mdd, 0, 0, 0);
			}
		} else {
			tv_order_adress_e.setVisibility(View.GONE);
		}
		img_order_product.setImageURI(Uri.parse(Constant.PIC_URL + sifuOrderListVo.getOrderProductList().get(0).getTypeImg()));
		img_order_type.setImageResource(OrderUtil.getProductTypeImage(sifuOrderListVo.getOrderModel().getProductType() + "", mContext));
		tv_order_picnum.setText(getImageSize(sifuOrderListVo.getOrderProductList()).size() + "张");
		ApplicationInfo applicationInfo = mContext.getApplicationInfo();
		layout_ps_type.removeAllViews();
		for (OrderServiceModel orderServiceModel : sifuOrderListVo.getOrderServiceList()) {
			ImageView img = new ImageView(mContext);
			if (orderServiceModel.getAndroidImg() == null) {
				img.setBackgroundResource(R.drawable.icon_az_ltsmall);
			} else {
				int resid = mContext.getResources().getIdentifier(orderServiceModel.getAndroidImg() + "small", "drawable", applicationInfo.packageName);
				img.setImageResource(resid);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
			params.setMargins(5, 0, 5, 0);
			img.setLayoutParams(params);
			layout_ps_type.addView(img);
		}
		int productnum = 0;
		for (int i = 0; i < sifuOrderListVo.getOrderProductList().size(); i++) {
			productnum += sifuOrderListVo.getOrderProductList().get(i).getCount();
		}
		tv_order_productnum.setText("共" + productnum + "件商品" + "  ");
		tv_order_productprice.setText("¥" + (sifuOrderListVo.getOrderModel().getBargainPrice() + sifuOrderListVo.getOrderModel().getQuotedPrice()));
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
		tv_order_time.setText("预约时间:" + sdf.format(sifuOrderListVo.getOrderModel().getAppointmentTime()));
		// startCheckState receives the order status and status detail. Each callback here sets the
		// state label and either shows the action button with matching text or hides it.
		new OrderStateLinster() {

			@Override
			public void LoadService() {
				tv_order_state.setText(mContext.getResources().getString(R.string.order_Pay));
				bt_order_orderstate.setText(mContext.getResources().getString(R.string.order_start_service));
				bt_order_orderstate.setVisibility(View.VISIBLE);
			}

			@Override
			public void LoadPay() {
				tv_order_state.setText(mContext.getResources().getString(R.string.order_LoadPay));
				bt_order_orderstate.setVisibility(View.GONE);
			}

			// Empty: the label and button keep whatever a previous bind set on this card.
			@Override
			public void LoadPeople() {
			}

			@Override
			public void ServiceIng() {
				tv_order_state.setText(mContext.getResources().getString(R.string.order_serviceing));
				bt_order_orderstate.setText(mContext.getResources().getString(R.string.order_success_service));
				bt_order_orderstate.setVisibility(View.VISIBLE);
			}

			@Override
			public void LoadOk_Discuss() {
				tv_order_state.setText(mContext.getResources().getString(R.string.order_load_ok_discuss));
				bt_order_orderstate.setVisibility(View.GONE);
			}

			@Override
			public void LoadPay_Discuss() {
				tv_order_state.setText(mContext.getResources().getString(R.string.order_LoadPay_Discuss));
				bt_order_orderstate.setVisibility(View.GONE);
			}

			@Override
			public void Discuss_ServiceIng() {
				tv_order_state.setText(getResources().getString(R.string.order_Discuss_ServiceIng));
				bt_order_orderstate.setText(getResources().getString(R.string.order_success_service));
				bt_order_orderstate.setVisibility(View.VISIBLE);
			}

			@Override
			public void Success_LoadOk() {
				tv_order_state.setText(getResources().getString(R.string.order_Success_LoadOk));
				bt_order_orderstate.setVisibility(View.GONE);
			}

			@Override
			public void Complaint_LoadOk() {
				tv_order_state.setText(getResources().getString(R.string.order_Complaint_LoadOk));
				bt_order_orderstate.setVisibility(View.GONE);
			}

			@Override
			public void Again_Service_Load() {
				tv_order_state.setText(getResources().getString(R.string.order_Again_Service_Load));
				bt_order_orderstate.setText(getResources().getString(R.string.order_again_start_service));
				bt_order_orderstate.setVisibility(View.VISIBLE);
			}

			@Override
			public void Again_ServiceIng() {
				tv_order_state.setText(getResources().getString(R.string.order_Again_ServiceIng));
				bt_order_orderstate.setText(getResources().getString(R.string.order_again_success_service));
				bt_order_orderstate.setVisibility(View.VISIBLE);
			}

			@Override
			public void AgainService_Success_LoadOk() {
				tv_order_state.setText(getResources().getString(R.string.order_AgainService_Success_LoadOk));
				bt_order_orderstate.setVisibility(View.GONE);
			}

			@Override
			public void Service_Success() {
				// A comment flag of 2 counts as finished with no button. Any other value shows the
				// button inviting the worker to comment on the user.
				if (mOrderModel.getIsSifuComment() == 2) {
					tv_order_state.setText(getResources().getString(R.string.order_success));
					bt_order_orderstate.setVisibility(View.GONE);
				} else {
					tv_order_state.setText(getResources().getString(R.string.order_success_jx));
					bt_order_orderstate.setText(getResources().getString(R.string.order_comment_user));
					bt_order_orderstate.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void Service_Cancle_LoadOk() {
				tv_order_state.setText(getResources().getString(R.string.order_Service_Cancle_LoadOk));
				bt_order_orderstate.setVisibility(View.GONE);
			}

			@Override
			public void Service_Cancle_Ok() {
				tv_order_state.setText(getResources().getString(R.string.order_Service_Cancle_Ok));
				bt_order_orderstate.setVisibility(View.GONE);

			}
		}.startCheckState(mOrderModel.getStatus(), mOrderModel.getStatusDetail());

	}

	/**
	 * A single listener for the message icon, phone icon and image area, dispatched on view id.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.img_order_msg:
					sendMessage();
					break;
				case R.id.img_order_phone:
					TellPhone();
					break;
				case R.id.layout_image:
					Intent intentImg = new Intent(mContext, PhotoGalleryActivity.class);
					// The cast holds because getImageSize always creates an ArrayList; imgList is
					// only filled once a setData has run.
					intentImg.putStringArrayListExtra("imgs", (ArrayList<String>) imgList);
					mContext.startActivity(intentImg);
					break;
			}

		}
	};

	/**
	 * Exposes the action button so the caller can attach its own click handling; its text and
	 * visibility come from the state callbacks.
	 */
	public TextView getOrderState() {
		return bt_order_orderstate;
	}

	/**
	 * Replaces imgList with a new list, splitting each product's imgs string on commas. A null
	 * imgs throws, and an empty one yields one empty entry.
	 */
	private List<String> getImageSize(List<OrderProductModel> list) {
		imgList = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			String[] url = list.get(i).getImgs().split(",");
			for (String addUrl : url) {
				imgList.add(addUrl);
			}
		}
		return imgList;
	}

	/**
	 * ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the stored contact, with
	 * no body text.
	 */
	private void sendMessage() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("smsto:" + phoneNumber));
		mContext.startActivity(intent);
	}

	/**
	 * Asks for confirmation first, because ACTION_CALL places the call directly; Android requires
	 * the CALL_PHONE permission for that intent.
	 */
	private void TellPhone() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("确认").setMessage("确定呼叫吗？").setPositiveButton("是", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Reads phoneNumber when the button is pressed, so it uses the number from the
				// most recent setData.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + phoneNumber));
				mContext.startActivity(intent);
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

}
