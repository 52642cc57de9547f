/*
 * Shows the details of a jobwork order handed in as a ScrambleOrderModel under the intent extra
 * "data", and lets the worker grab it or accept it. onCreate reads the model and closes the screen
 * when it is absent; otherwise it binds the views, fills them from the order and wires the
 * listeners, in that order, because setData and initDate use the views found by initView. For
 * order type 1 the worker enters a head count capped by maxEmp, and the button asks the presenter
 * to check the order state. For type 2 the button opens JobworkOrderGetActivity with the same
 * model, and presenter callbacks report the outcome with toasts.
 */
package com.alrenix.leshifu.activity.roborder;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.mvp.contract.QiangDanOptContract;
import com.alrenix.leshifu.mvp.presenter.QiangDanOptPresenter;
import com.alrenix.leshifu.photo.PhotoGalleryActivity;
import com.alrenix.leshifu.util.DateUtils;
import com.alrenix.leshifu.view.PlayerMeadiaView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 时间计日员工订单详情
 */

public class JobworkOrderGetDetailActivity extends BaseActivity implements View.OnClickListener,QiangDanOptContract.View {

    private ImageView img_service_type;
    private TextView tv_detal_total;
    private TextView tv_order_number;
    private TextView tv_detail_date,
            tv_detail_peaple,
            tv_detail_price,
            tv_times,
            tv_address;
    private TextView tv_describe,
             detail_hourly_employee_num,
             tv_miasu, hourly_detail_drop,
            hourlydetail_add;
    private Button bt_hourly_qiang;
    private ScrollView hourly_detail_scroll;
    private SimpleDraweeView img_one, img_two, img_three;
    private LinearLayout ly_qian_layout, ly_jie_layout;
    private PlayerMeadiaView pmv_yuying;
    private QiangDanOptContract.Presenter mPresenter;
    /**
     * Image paths split from the order's comma-separated path string in setData; the image click
     * handlers index it directly, and each image view is made visible only when its index exists.
     */
    private String[] imgs;
    private EditText ed_detail_num;
    /**
     * Upper bound for the entered head count, copied from the order's people count in setData; it
     * stays 0 when the model has no jobwork order, which turns off the caps in the text watcher
     * and stops the plus button from counting up.
     */
    private int maxEmp = 0;
    private LinearLayout ly_imgs;
    /**
     * Order passed in by the caller; onCreate finishes when it is null, so the later methods read
     * it without a null check.
     */
    private ScrambleOrderModel mVo=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hourly_employee_detail);
        // Must run before the null check, since it is what fills mVo.
        getData();
        if (mVo==null){
            finish();
            return;
        }
        initView();
        setData();
        initDate();
    }

    private void getData() {
        mVo= (ScrambleOrderModel) getIntent().getSerializableExtra("data");
        mPresenter=new QiangDanOptPresenter(this);
    }

    private void initView() {
        initToolBar("详情");
        tv_miasu = (TextView) findViewById(R.id.tv_miasu);
        hourly_detail_scroll = (ScrollView) findViewById(R.id.hourly_detail_scroll);
        img_service_type = (ImageView) findViewById(R.id.img_service_type);
        tv_detal_total = (TextView) findViewById(R.id.tv_detal_total);
        pmv_yuying = (PlayerMeadiaView) findViewById(R.id.pmv_yuying);
        detail_hourly_employee_num= (TextView) findViewById(R.id.detail_hourly_employee_num);
        ly_qian_layout = (LinearLayout) findViewById(R.id.ly_qian_layout);
        ly_jie_layout = (LinearLayout) findViewById(R.id.ly_jie_layout);
        bt_hourly_qiang = (Button) findViewById(R.id.bt_hourly_qiang);
        hourly_detail_drop = (TextView) findViewById(R.id.hourly_detail_drop);
        hourlydetail_add = (TextView) findViewById(R.id.hourlydetail_add);
        ed_detail_num = (EditText) findViewById(R.id.ed_detail_num);
        img_one = (SimpleDraweeView) findViewById(R.id.img_one);
        img_two = (SimpleDraweeView) findViewById(R.id.img_two);
        img_three = (SimpleDraweeView) findViewById(R.id.img_three);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
        tv_order_number= (TextView) findViewById(R.id.tv_order_number);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_times = (TextView) findViewById(R.id.tv_times);
        tv_detail_peaple = (TextView) findViewById(R.id.tv_detail_peaple);
        tv_detail_date = (TextView) findViewById(R.id.tv_detail_date);
        ly_imgs = (LinearLayout) findViewById(R.id.ly_imgs);
        tv_detail_price= (TextView) findViewById(R.id.tv_detail_price);
    }

    /**
     * Everything here runs only when the model carries a jobwork order; otherwise the views keep
     * their layout defaults.
     */
    private void setData() {
        if (mVo.getJobworkOrder()!=null){
            // Product type ids 10000 to 10004 each pick one icon; any other id leaves the image
            // from the layout.
            if (mVo.getJobworkOrder().getProTypeId() == 10000) {
                img_service_type.setImageResource(R.drawable.icon_myjj_lt);
            }
            if (mVo.getJobworkOrder().getProTypeId() == 10001) {
                img_service_type.setImageResource(R.drawable.icon_bgjj_lt);
            }
            if (mVo.getJobworkOrder().getProTypeId() == 10002) {
                img_service_type.setImageResource(R.drawable.icon_djl_lt);
            }
            if (mVo.getJobworkOrder().getProTypeId() == 10003) {
                img_service_type.setImageResource(R.drawable.icon_wyl_lt);
            }
            if (mVo.getJobworkOrder().getProTypeId() == 10004) {
                img_service_type.setImageResource(R.drawable.icon_qzdt_lt);
            }
            if (!TextUtils.isEmpty(mVo.getJobworkOrder().getImgPath())) {
                // For example "a.jpg,b.jpg" gives two entries, so img_one and img_two are loaded
                // from Constant.PIC_URL plus each path and shown, img_three stays as laid out, and
                // paths past the third are never shown.
                imgs = mVo.getJobworkOrder().getImgPath().split(",");
                if (imgs.length > 0) {
                    img_one.setImageURI(Uri.parse(Constant.PIC_URL + imgs[0]));
                    img_one.setVisibility(View.VISIBLE);
                }
                if (imgs.length > 1) {
                    img_two.setImageURI(Uri.parse(Constant.PIC_URL + imgs[1]));
                    img_two.setVisibility(View.VISIBLE);
                }
                if (imgs.length > 2) {
                    img_three.setImageURI(Uri.parse(Constant.PIC_URL + imgs[2]));
                    img_three.setVisibility(View.VISIBLE);
                }
            }else {
                // With no image path the whole image row is hidden.
                ly_imgs.setVisibility(View.GONE);
            }

            String ifHasLunch="";
            if (mVo.getJobworkOrder().getLunch()==0){
                //未添加午餐
                ifHasLunch="";
            }else {
                // Any nonzero lunch flag appends the lunch marker to the date text.
                ifHasLunch="\t\t(包午餐)";
            }
            String start = DateUtils.getMD(mVo.getJobworkOrder().getServerStartTime());
            String end = DateUtils.getMD(mVo.getJobworkOrder().getServerEndTime());
            // When start and end format to the same month and day, a single date is shown instead
            // of a range.
            if (!start.equals(end)) {
                tv_detail_date.setText(start + "-" + end+ifHasLunch);
            } else {
                tv_detail_date.setText(start + ifHasLunch);
            }
            maxEmp = mVo.getJobworkOrder().getPeopleCount();
            tv_detail_peaple.setText("需要" + mVo.getJobworkOrder().getPeopleCount() + "人");
            tv_detail_price.setText("￥" + mVo.getJobworkOrder().getEachPrice()+"/人/天");
            tv_times.setText(mVo.getJobworkOrder().getDayCount() + "天" + "  (" + DateUtils.getHM(mVo.getJobworkOrder().getServerStartTime()) + "-" + DateUtils.getHM(mVo.getJobworkOrder().getServerEndTime()) + ")");
            tv_address.setText(mVo.getJobworkOrder().getAddressDetail() + "");
            tv_order_number.setText(mVo.getOrderId()+"");
            if (!TextUtils.isEmpty(mVo.getMessageText())) {
                tv_describe.setText(mVo.getMessageText() + "");
                tv_describe.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(mVo.getMessageSound())) {
                pmv_yuying.setVisibility(View.VISIBLE);
                pmv_yuying.setUrl(mVo.getMessageSound());
            }
            // The description header is hidden only when there are no images, no voice message and
            // no text message.
            if (TextUtils.isEmpty(mVo.getJobworkOrder().getImgPath())&&TextUtils.isEmpty(mVo.getMessageSound())&&TextUtils.isEmpty(mVo.getMessageText())){
                tv_miasu.setVisibility(View.GONE);
            }

            // Type 1 shows the grab layout with the cap and the grab label; type 2 shows the
            // accept layout with the count assigned by the customer; any other type shows neither
            // layout and the button keeps its layout text.
            if (mVo.getJobworkOrder().getJobworkOrderType()==1){
                ly_qian_layout.setVisibility(View.VISIBLE);
                tv_detal_total.setText("不能超过"+mVo.getJobworkOrder().getPeopleCount());
                bt_hourly_qiang.setText("抢");
                bt_hourly_qiang.setBackgroundColor(Color.rgb(119,107,219));
            }else
                if(mVo.getJobworkOrder().getJobworkOrderType()==2){
                ly_jie_layout.setVisibility(View.VISIBLE);
                detail_hourly_employee_num.setText("本单客户指定你提供"+mVo.getJobworkOrder().getCount()+"位师傅");
                bt_hourly_qiang.setText("接");
                bt_hourly_qiang.setBackgroundColor(Color.rgb(0,198,41));
            }
        }
    }
    private void initDate() {
        img_one.setOnClickListener(this);
        img_two.setOnClickListener(this);
        img_three.setOnClickListener(this);
        bt_hourly_qiang.setOnClickListener(this);
        hourly_detail_drop.setOnClickListener(this);
        hourlydetail_add.setOnClickListener(this);
        ed_detail_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll is posted with a 100 ms delay, so it runs after the current click has
                // been handled, and moves the scroll view to its bottom.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        hourly_detail_scroll.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 100);
            }
        });
        ed_detail_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus triggers the delayed scroll; losing focus does nothing.
                if (hasFocus) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            hourly_detail_scroll.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }, 100);
                }
            }
        });


        ed_detail_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // A start above 1 means the edit begins at the third character or later. For
                // example, with maxEmp 5, typing a third digit after "12" parses 12, which is
                // above 5, so the field is reset to "5".
                if (start > 1) {
                    if (maxEmp > 0) {
                        if (Integer.parseInt(s.toString()) > maxEmp) {
                            String a = String.valueOf(maxEmp);
                            ed_detail_num.setText(a);
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that does not parse leaves i at 0, so it is left alone. A value above
                // maxEmp shows a toast and resets the field to maxEmp. That setText runs this
                // watcher again, but the new value equals maxEmp and is not greater, so it does
                // not repeat.
                if (!TextUtils.isEmpty(s)) {
                    if (maxEmp > 0) {
                        int i = 0;
                        try {
                            i = Integer.parseInt(s.toString());
                        } catch (NumberFormatException e) {
                        }
                        if (i > maxEmp) {
                            Toast.makeText(getBaseContext(),"最多只能提供"+maxEmp+"个人",Toast.LENGTH_SHORT).show();
                            ed_detail_num.setText(String.valueOf(maxEmp));
                        }
                    }

                }
            }
        });
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {


    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // A fresh list per click; each image case puts only the tapped path into it.
        ArrayList<String> imgss = new ArrayList<>();
        switch (v.getId()) {
            case R.id.bt_hourly_qiang:
                if (mVo.getJobworkOrder()!=null){
                    if (mVo.getJobworkOrder().getJobworkOrderType()==1){
                        // Type 1 needs a positive count; the text is passed on unchanged and the
                        // presenter's answer comes back through CheckOrderStateFaile or the other
                        // contract callbacks.
                        if (!TextUtils.isEmpty(ed_detail_num.getText()) && Integer.parseInt(ed_detail_num.getText().toString()) > 0) {
                            mPresenter.checkOrderState(ed_detail_num.getText().toString());
                        } else {
                            ToastManager.show(getContext(), "请输入正确的人数");
                        }
                    }else  if(mVo.getJobworkOrder().getJobworkOrderType()==2){
                        // Type 2 needs no count here and forwards the whole model to the next
                        // screen under the same "data" key.
                        intent = new Intent(getContext(), JobworkOrderGetActivity.class);
                        intent.putExtra("data", mVo);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.hourly_detail_drop:
                // The minus button stops at 1: "3" becomes "2", while "1" and an empty field stay
                // unchanged.
                if (!TextUtils.isEmpty(ed_detail_num.getText().toString()) && Integer.parseInt(ed_detail_num.getText().toString()) > 1) {
                    ed_detail_num.setText("" + (Integer.parseInt(ed_detail_num.getText().toString()) - 1));
                }
                break;
            case R.id.hourlydetail_add:
                // An empty field is treated as 0 before counting up. For example, with maxEmp 3 an
                // empty field becomes "0" and then "1", and "3" stays at 3.
                if (TextUtils.isEmpty(ed_detail_num.getText().toString())) {
                    ed_detail_num.setText("0");
                }
                if (Integer.parseInt(ed_detail_num.getText().toString()) < maxEmp) {
                    ed_detail_num.setText("" + (Integer.parseInt(ed_detail_num.getText().toString()) + 1));
                }
                break;
            case R.id.img_one:
                imgss.add(imgs[0]);
                intentToImgExecute(imgss);
                break;
            case R.id.img_two:
                imgss.add(imgs[1]);
                intentToImgExecute(imgss);
                break;
            case R.id.img_three:
                imgss.add(imgs[2]);
                intentToImgExecute(imgss);
                break;
        }
    }

    /**
     * The parameter shadows the imgs field; the gallery receives only the list built in onClick
     * under the "imgs" key.
     */
    private void intentToImgExecute(ArrayList<String> imgs) {
        Intent intent;
        intent = new Intent(getContext(), PhotoGalleryActivity.class);
        intent.putStringArrayListExtra("imgs", imgs);
        startActivity(intent);
    }

    //重写，再页面销毁的时候释放播放器资源
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player view is null when onCreate finished early for a missing model, since initView
        // never ran.
        if (pmv_yuying != null) {
            pmv_yuying.stop();
        }
    }

    @Override
    public void setPresenter(QiangDanOptContract.Presenter presenter) {
        // Replaces the presenter built in getData.
        mPresenter=presenter;
    }

    /**
     * Left empty, so loading, count and successful check callbacks change nothing on this screen.
     */
    @Override
    public void setLoadingIndicator(boolean active, String message) {

    }

    @Override
    public void setMaxSifuNum(String num) {

    }

    @Override
    public void setSifuNum(String num) {

    }

    @Override
    public void QiangSuccess() {
        // On a successful grab the screen closes after the toast.
        ToastManager.show(getContext(),"抢单成功");
        finish();
    }

    @Override
    public void QiangError(String msg) {
        ToastManager.show(getContext(),"抢单失败:"+msg);
    }

    @Override
    public void CheckOrderStateSuccess() {
    }

    @Override
    public void CheckOrderStateFaile(String msg) {
        // A failed state check only shows a toast; the screen stays open so the count can be
        // changed.
        ToastManager.show(getContext(),"抢单失败:"+msg);
    }
}
