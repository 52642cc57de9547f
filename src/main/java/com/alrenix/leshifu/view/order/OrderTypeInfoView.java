/*
 * A LinearLayout that inflates an order-summary layout into itself at construction, then fills in
 * the sound player, type icon, appointment time, order id, price, service icons, product count,
 * elevator and floor, and message from one of two order models. Every constructor calls initView,
 * which caches the child views that both setData overloads write to. Scramble orders resolve their
 * icons by drawable name at runtime, while list orders map Chinese type names to fixed drawables.
 * Both overloads clear the service row before rebuilding it, so binding the same view again does
 * not stack up icons.
 */
package com.alrenix.leshifu.view.order;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.model.order.OrderModel;
import com.alrenix.leshifu.model.order.OrderProductModel;
import com.alrenix.leshifu.model.order.OrderRouteModel;
import com.alrenix.leshifu.model.order.OrderServiceModel;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.alrenix.leshifu.view.PlayerMeadiaView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderTypeInfoView extends LinearLayout{
    private Context mContext;
    private View mView;
    private PlayerMeadiaView mPlayerMeadiaView;
    private ImageView image_order_type;
    private TextView tv_order_time, tv_orderId, tv_order_price;
    private LinearLayout server_checkbox_layout;
    private TextView tv_product_num, tv_discuss_price;
    private TextView tv_lift, tv_message;

    public OrderTypeInfoView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public OrderTypeInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public OrderTypeInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public void initView() {
        // The layout is inflated with a null root, so its own layout attributes are dropped; that
        // is why explicit MATCH_PARENT by WRAP_CONTENT params are set before it is added as the
        // only child.
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_order_info, null);
        LinearLayout.LayoutParams layoutParams =
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mView.setLayoutParams(layoutParams);
        addView(mView);
        // Lookups go through the inflated child, and the results are kept in fields that the
        // setData overloads and setPrice use later.
        mPlayerMeadiaView = (PlayerMeadiaView) mView.findViewById(R.id.pm_sound);
        image_order_type = (ImageView) mView.findViewById(R.id.image_order_type);
        tv_order_time = (TextView) mView.findViewById(R.id.tv_order_time);
        tv_orderId = (TextView) mView.findViewById(R.id.tv_orderId);
        tv_order_price = (TextView) mView.findViewById(R.id.tv_order_price);
        tv_discuss_price = (TextView) mView.findViewById(R.id.tv_discuss_price);
        server_checkbox_layout = (LinearLayout) mView.findViewById(R.id.server_checkbox_layout);
        tv_product_num = (TextView) mView.findViewById(R.id.tv_product_num);
        tv_lift = (TextView) mView.findViewById(R.id.tv_lift);
        tv_message = (TextView) mView.findViewById(R.id.tv_message);
    }

    /**
     * Binds a scramble order. The type icon and the service icons are looked up by drawable name
     * in the com.alrenix.leshifu package rather than by fixed resource id.
     */
    public void setData(ScrambleOrderModel scrambleOrder) {
        mPlayerMeadiaView.setUrl(scrambleOrder.getOrderModel().getMessageSound());
        // getIdentifier returns 0 when no drawable has the name given by getProductTypeImg.
        image_order_type.setImageResource(getResources()
                .getIdentifier(scrambleOrder.getOrderModel().getProductTypeImg(), "drawable", "com.alrenix.leshifu"));
        // The pattern gives two-digit month/day followed by 24-hour time, formatted in the default
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
        tv_order_time.setText("预约时间:" +sdf.format(scrambleOrder.getOrderModel().getAppointmentTime()));
        // When the id is empty, the text is cleared but the visibility is left as it was.
        if(!TextUtils.isEmpty(scrambleOrder.getOrderModel().getOrderId())){
            tv_orderId.setText("订单号："+scrambleOrder.getOrderModel().getOrderId());
            tv_orderId.setVisibility(VISIBLE);
        }else tv_orderId.setText("");
        // The quoted price is shown with a yuan sign, unless there is a vouching description and
        // the vouching result is 1, in which case the price is blank.
        if(!TextUtils.isEmpty(scrambleOrder.getOrderModel().getVouchingDescription())){
            if(scrambleOrder.getOrderModel().getVouchingResult()==1){
                tv_order_price.setText("");
            }else {
                tv_order_price.setText("¥" + scrambleOrder.getOrderModel().getQuotedPrice());
            }
        }else {
            tv_order_price.setText("¥" + scrambleOrder.getOrderModel().getQuotedPrice());
        }
        // A receive type of 1 overrides the branches above and always blanks the price.
        if(scrambleOrder.getOrderModel().getReceiveType()==1)tv_order_price.setText("");
        server_checkbox_layout.removeAllViews();
        for (OrderServiceModel serverInfo : scrambleOrder.getOrderServiceList()) {
            TextView item = new TextView(mContext);
            item.setGravity(Gravity.CENTER);
            // If getAndroidImg names no drawable, the identifier is 0 and getDrawable throws
            // Resources.NotFoundException.
            Drawable drawable = getResources().getDrawable(getResources().getIdentifier(serverInfo.getAndroidImg(), "drawable", "com.alrenix.leshifu"));
            // setCompoundDrawables draws nothing unless the drawable has bounds, so it is sized to
            // its minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            item.setCompoundDrawables(null, drawable, null, null);
            item.setText(serverInfo.getServiceTypeName());
            ColorStateList csl=mContext.getResources().getColorStateList(R.color.black);
            if(csl!=null)item.setTextColor(csl);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margins are 10 raw pixels on the left and right, not density-scaled.
            layoutParams.setMargins(10, 0, 10, 0);
            item.setLayoutParams(layoutParams);
            server_checkbox_layout.addView(item);
        }
        tv_product_num.setText(scrambleOrder.getOrderModel().getProductCount() + "件商品");
        // Only the first route of the end address is read; an empty route list throws
        // IndexOutOfBoundsException.
        OrderRouteModel building = scrambleOrder.getEndAddress().getOrderRouteModelList().get(0);
        long floor = building.getFloors();
        // For example, floor 3 with hasElevator 1 gives "有电梯|3楼"; any other value gives "无电梯|3楼".
        if (building.getHasElevator() == 1) {
            tv_lift.setText("有电梯|" + floor + "楼");
        } else {
            tv_lift.setText("无电梯|" + floor + "楼");
        }
        // The order's own message text wins, and the first route's message is the fallback; if
        // both are empty, tv_message keeps whatever text it had before.
        if (TextUtils.isEmpty(scrambleOrder.getOrderModel().getMessageText())) {
            if(!TextUtils.isEmpty(scrambleOrder.getEndAddress().getOrderRouteModelList().get(0).getMessage())){
                tv_message.setText("" + scrambleOrder.getEndAddress().getOrderRouteModelList().get(0).getMessage());
            }
        }else {
            tv_message.setText(scrambleOrder.getOrderModel().getMessageText());
        }

    }
    /**
     * Makes the discuss-price line visible in every case, and fills it from the two nonzero
     * amounts. For example, bargain 50.0 and complain 0 gives "议价价格:50.0"; if both are nonzero,
     * they go on two lines; if both are zero, the text is empty but the view stays visible.
     */
    private void setPrice(OrderModel orderModel){
        tv_discuss_price.setVisibility(VISIBLE);
        double bargainPrice=orderModel.getBargainPrice();
        double complainPrice=orderModel.getComplainPrice();
        if(bargainPrice!=0&&complainPrice!=0){
            tv_discuss_price.setText("议价价格:"+bargainPrice+"\n"
                    +"再次服务费:"+complainPrice);
        }else if(bargainPrice!=0&&complainPrice==0){
            tv_discuss_price.setText("议价价格:"+bargainPrice);
        }else if(bargainPrice==0&&complainPrice!=0){
            tv_discuss_price.setText("再次服务费:"+complainPrice);
        }else {
            tv_discuss_price.setText("");
        }
    }
    /**
     * Binds a list order: it fills the discuss line through setPrice, then shows a total price and
     * picks icons from fixed resources by type name.
     */
    public void setData(SifuOrderListVo data) {
        OrderModel orderModel = data.getOrderModel();
        mPlayerMeadiaView.setUrl(data.getOrderModel().getMessageSound());
        setPrice(orderModel);
        // The total is quoted + complain + bargain as doubles, so 120.0 + 30.0 + 50.0 shows
        // "¥200.0"; it uses Java's double-to-string form, so binary rounding digits can appear.
        double price=data.getOrderModel().getQuotedPrice()+data.getOrderModel().getComplainPrice()
                +data.getOrderModel().getBargainPrice();
        tv_order_price.setText("¥" + price);
        Date appointmentTime = orderModel.getAppointmentTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd HH:mm");
        tv_order_time.setText("预约: "+simpleDateFormat.format(appointmentTime));
        // Unlike the scramble overload, the raw id is shown with no prefix and the visibility is
        // not touched.
        tv_orderId.setText(orderModel.getId());
        // A null product type name throws NullPointerException here. A name that matches none of
        // the five leaves the previous icon in place.
        if(orderModel.getProductTypeName().equals("办公家具")){
            image_order_type.setImageResource(R.drawable.icon_bgjj_lt);
        }
        if(orderModel.getProductTypeName().equals("民用家具")){
            image_order_type.setImageResource(R.drawable.icon_myjj_lt);
        }
        if(orderModel.getProductTypeName().equals("墙纸地毯")){
            image_order_type.setImageResource(R.drawable.icon_qzdt_lt);
        }
        if(orderModel.getProductTypeName().equals("灯具")){
            image_order_type.setImageResource(R.drawable.icon_djl_lt);
        }
        if(orderModel.getProductTypeName().equals("洁具")){
            image_order_type.setImageResource(R.drawable.icon_wyl_lt);
        }
        List<OrderServiceModel> orderServiceModels = data.getOrderServiceList();
        server_checkbox_layout.removeAllViews();
        // Each service adds at most one label; names outside the five listed add nothing, and
        // duplicate names add duplicate labels.
        for (OrderServiceModel orderServiceModel : orderServiceModels) {
            String serviceTypeName = orderServiceModel.getServiceTypeName();
            if (serviceTypeName.equals("安装")) {
                server_checkbox_layout.addView(getAddTextView(R.drawable.icon_az_lt, orderServiceModel.getServiceTypeName()));
            }
            if (serviceTypeName.equals("维修")) {
                server_checkbox_layout.addView(getAddTextView(R.drawable.icon_wx_lt, orderServiceModel.getServiceTypeName()));
            }
            if (serviceTypeName.equals("配送")) {
                server_checkbox_layout.addView(getAddTextView(R.drawable.icon_ps_lt, orderServiceModel.getServiceTypeName()));
            }
            if (serviceTypeName.equals("搬运")) {
                server_checkbox_layout.addView(getAddTextView(R.drawable.icon_by_lt, orderServiceModel.getServiceTypeName()));
            }
            if (serviceTypeName.equals("拆装")) {
                server_checkbox_layout.addView(getAddTextView(R.drawable.icon_yh_lt, orderServiceModel.getServiceTypeName()));
            }
        }

        List<OrderRouteModel> orderRouteModelList = data.getEndAddress().getOrderRouteModelList();
        OrderRouteModel building = orderRouteModelList.get(0);
        long floor = building.getFloors();
        if (building.getHasElevator() == 1) {
            tv_lift.setText("有电梯|" + floor + "楼");
        } else {
            tv_lift.setText("无电梯|" + floor + "楼");
        }

        if (TextUtils.isEmpty(data.getOrderModel().getMessageText())) {
            if(!TextUtils.isEmpty(data.getEndAddress().getOrderRouteModelList().get(0).getMessage())){
                tv_message.setText("" + data.getEndAddress().getOrderRouteModelList().get(0).getMessage());
            }
        }else {
            tv_message.setText(data.getOrderModel().getMessageText());
        }

        // The count is summed from the product list rather than read from the order model; an
        // empty list shows "0件商品".
        List<OrderProductModel> orderProductModelList = data.getOrderProductList();
        int productNum = 0;
        for (int i = 0; i < orderProductModelList.size(); i++) {
            productNum += orderProductModelList.get(i).getCount();
        }
        tv_product_num.setText(productNum + "件商品");
    }

    /**
     * Builds one service label with its icon above the text, styled the same as the scramble loop
     * builds them, but from a fixed drawable id.
     */
    private TextView getAddTextView(int reid, String str) {
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(mContext.getResources().getColorStateList(R.color.black));
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 0, 10, 0);
        tv.setLayoutParams(layoutParams);
        Drawable drawable = getResources().getDrawable(reid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, drawable, null, null);
        tv.setText(str);
        return tv;
    }
}
