/*
 * Shows a pushed order that the user can grab, as a small screen with cancel and ok buttons.
 * initView reads the ScrambleOrderModel from the "data" extra and binds the views. initData then
 * copies fields from the model's nested order onto the model itself and derives the product count,
 * district, route count, elevator flag and floors. It uses these to fill the summary text, service
 * icons, price, distance and first image. Ok forwards this enriched model and its receive type to
 * QiangDanDetailActivity; cancel only closes the screen.
 */
package com.alrenix.leshifu.activity.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.roborder.QiangDanDetailActivity;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.model.order.OrderProductModel;
import com.alrenix.leshifu.model.order.OrderRouteModel;
import com.alrenix.leshifu.model.order.OrderRouteVo;
import com.alrenix.leshifu.model.order.OrderServiceModel;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.photo.PhotoGalleryActivity;
import com.alrenix.leshifu.util.DateUtils;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.OrderUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class PushDialogActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Loaded in initView and changed in place by initData; btn_ok sends on this changed copy.
     */
    private ScrambleOrderModel mdata;
    private TextView tv_product;//产品概述
    private LinearLayout layout_service;//服务类型图标
    private SimpleDraweeView img_rob;//产品图片
    private TextView tv_rob_num;//图片数量
    private TextView tv_distance;//距离
    private TextView tv_area;//区域
    private TextView tv_time;//时间
    private TextView tv_price;//报价
    /**
     * Holds every product image name and is read later by the image click listener to open the
     * gallery.
     */
    ArrayList<String> imgList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_dialog);
        // initView must come first because it loads mdata, which initData reads from its first
        // line.
        initView();
        initData();
    }

    public void initData()
    {
        // The order id is written back in its string form.
        mdata.setOrderId(mdata.getOrderId() + "");
        mdata.setQuotedPrice(mdata.getOrderModel().getQuotedPrice());
        mdata.setServiceTypeName(mdata.getOrderModel().getProductTypeName() + "");
        mdata.setReceiveType(mdata.getOrderModel().getReceiveType());
        // The appointment time is stored as its getTime() value and later formatted by
        // DateUtils.getMDHM for tv_time.
        mdata.setAppointmentTime(mdata.getOrderModel().getAppointmentTime().getTime());
        mdata.setDistance(mdata.getOrderModel().getDistance());
        mdata.setStatus(mdata.getOrderModel().getStatus());
        mdata.setStatusDetail(mdata.getOrderModel().getStatusDetail());
        int pCount = 0;
        // Adds up the counts of all products; for example, counts 2 and 3 give a product count of
        // 5.
        for(int i = 0; i < mdata.getOrderProductList().size(); i++)
        {
            pCount += ((OrderProductModel) mdata.getOrderProductList().get(i)).getCount();
        }
        mdata.setProductCount(pCount);
        OrderRouteModel beginModel = mdata.getBeginAddress();
        // A district taken from the begin address wins over any end address.
        if(beginModel != null && beginModel.getDistrictName() != null)
        {
            mdata.setDistrictName(beginModel.getDistrictName());
        }
        OrderRouteVo routeVo = mdata.getEndAddress();
        // The end address is read only when no district was found yet. When the begin address
        // supplied one, the route count, elevator flag and floors are not copied from the end
        // address here.
        if(routeVo != null && TextUtils.isEmpty(mdata.getDistrictName()))
        {

            mdata.setOrderRoute(routeVo.getCount());
            List<OrderRouteModel> routeModelList = routeVo.getOrderRouteModelList();
            if(routeModelList != null && routeModelList.size() > 0)
            {
                // The district comes from the first end route only when there is no begin address
                // at all; a begin address with a null district leaves the district empty.
                if(beginModel == null)
                {
                    mdata.setDistrictName(routeModelList.get(0).getDistrictName() == null ? "" : routeModelList.get(0).getDistrictName());
                }
                mdata.setHasElevator(routeModelList.get(0).getHasElevator());
                mdata.setFloors(routeModelList.get(0).getFloors());
            }
        }
        // A flag value of 1 shows "有", and any other value shows "无"; floors and product count are
        // passed to the format string as strings.
        if(mdata.getHasElevator() == 1)
        {
            tv_product.setText(String.format(mContext.getResources().getString(R.string.order_product_text), "有", mdata.getFloors() + "", mdata.getProductCount() + ""));

        }
        else
        {

            tv_product.setText(String.format(mContext.getResources().getString(R.string.order_product_text), "无", mdata.getFloors() + "", mdata.getProductCount() + ""));
        }
        List<OrderServiceModel> tempList = mdata.getOrderServiceList();
        List<String> typelist = new ArrayList<>();
        if(tempList != null)
        {
            for(OrderServiceModel obj : tempList)
            {
                typelist.add(obj.getServiceTypeName());
            }
        }
        // OrderUtil.getServiceTypeImage maps the service names to drawable ids. The layout is
        // emptied first so that a repeated fill does not stack icons.
        List<Integer> img = OrderUtil.getServiceTypeImage(typelist.toArray(new String[typelist.size()]));
        layout_service.removeAllViews();
        for(Integer obj : img)
        {
            ImageView icon = new ImageView(mContext);
            icon.setBackgroundResource(obj);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dp.
            layoutParams.setMargins(10, 0, 10, 0);
            icon.setLayoutParams(layoutParams);
            layout_service.addView(icon);
        }
        tv_area.setText(String.format(mContext.getResources().getString(R.string.order_disict_text), mdata.getDistrictName(), mdata.getOrderRoute() + ""));
        tv_time.setText(String.format(mContext.getResources().getString(R.string.order_time_text), DateUtils.getMDHM(mdata.getAppointmentTime())));
        LogUtils.e("用户报价" + mdata.getQuotedPrice());
        // Receive type 1 hides the price. Any other type shows a full-width yen sign, a colon and
        // the quoted price.
        if(mdata.getReceiveType() == 1)
        {
            tv_price.setText("");
        }
        else
        {
            tv_price.setText("\uffe5:" + mdata.getQuotedPrice());
        }
        // Uses the project's TextUtils, spelled out in full because android.text.TextUtils is
        // imported. getDistance() must be non-null.
        tv_distance.setText(com.alrenix.leshifu.util.TextUtils.getDistance(mdata.getDistance().doubleValue()));
        imgList = new ArrayList<>();
        for(int i = 0; i < mdata.getOrderProductList().size(); i++)
        {
            // Each product's imgs field is a comma-separated list; "a.jpg,b.jpg" adds two entries.
            String[] imgs = ((OrderProductModel) mdata.getOrderProductList().get(i)).getImgs().split(",");
            for(String url : imgs)
            {
                imgList.add(url);
            }
        }
        // Needs at least one entry; the first one is loaded with Constant.PIC_URL in front, and
        // the label shows the total count.
        img_rob.setImageURI(Uri.parse(Constant.PIC_URL + imgList.get(0)));
        tv_rob_num.setText(imgList.size() + "张");
        img_rob.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 跳转到查看大图
                Intent intent = new Intent(mContext, PhotoGalleryActivity.class);
                intent.putStringArrayListExtra("imgs", imgList);
                mContext.startActivity(intent);
            }
        });
    }

    private void initView()
    {

        mdata = (ScrambleOrderModel)getIntent().getSerializableExtra("data");
        findViewById(R.id.btn_cancle).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        tv_product = (TextView)findViewById(R.id.tv_product);
        layout_service = (LinearLayout)findViewById(R.id.layout_service);
        img_rob = (SimpleDraweeView)findViewById(R.id.img_rob);
        tv_rob_num = (TextView)findViewById(R.id.tv_rob_num);
        tv_distance = (TextView)findViewById(R.id.tv_distance);
        tv_area = (TextView)findViewById(R.id.tv_area);
        tv_time = (TextView)findViewById(R.id.tv_time);
        tv_price = (TextView)findViewById(R.id.tv_price);
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.btn_cancle)
        {
            finish();
        }
        else if(v.getId() == R.id.btn_ok)
        {
            Intent intent = new Intent(getContext(), QiangDanDetailActivity.class);
            intent.putExtra("data", mdata);
            // The receive type also goes in its own extra, next to the model.
            intent.putExtra("receiveType", mdata.getReceiveType());
            startActivity(intent);
            // Closing this screen after starting the detail screen keeps it out of the back stack.
            finish();
        }
    }

    /**
     * The toolbar back and right-button callbacks do nothing here.
     */
    @Override
    public void onPressBackButton()
    {

    }

    @Override
    public void onPressRightButton()
    {

    }
}
