/*
 * Read-only detail screen for a past temporary-worker order. onCreate runs four steps in a fixed
 * order: getData pulls the ScrambleOrderModel from the "data" extra, initView binds the views,
 * setData fills them from the model's nested jobwork order, and initDate attaches the image click
 * listeners. Images come from a comma-separated path list, of which at most three are shown.
 * Tapping one opens PhotoGalleryActivity with just that path. The voice-message player is stopped
 * when the screen is destroyed.
 */
package com.alrenix.leshifu.activity.roborder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.photo.PhotoGalleryActivity;
import com.alrenix.leshifu.util.DateUtils;
import com.alrenix.leshifu.view.PlayerMeadiaView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 临工接单历史订单详情页
 */
public class HistoryJobworkOrderActivity extends BaseActivity implements View.OnClickListener {


    private ImageView img_service_type;
    private PlayerMeadiaView pmv_yuying;
    private SimpleDraweeView img_one;
    private SimpleDraweeView img_two;
    private SimpleDraweeView img_three;
    private int maxEmp = 0;
    private LinearLayout ly_qian_layout;
    private LinearLayout ly_jie_layout;
    private ScrollView hourly_detail_scroll;
    private TextView detail_hourly_employee_num;
    private TextView tv_address;
    private TextView tv_times;
    private TextView tv_order_number;
    private TextView tv_describe;
    /**
     * Stays null until getData runs; setData dereferences it without a check, so the "data" extra
     * is required.
     */
    private ScrambleOrderModel mVo = null;
    private LinearLayout ly_imgs;

    private TextView tv_detal_total;
    private TextView tv_detail_peaple;
    private TextView tv_detail_date;
    private TextView tv_detail_price;
    private TextView tv_miasu;
    /**
     * Result of splitting the order's image path, kept so onClick can look up the tapped image by
     * index; it stays null when the path is empty.
     */
    private String[] imgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_hourly_employee);
        getData();
        initView();
        setData();
        initDate();


    }

    private void getData() {
        // The guard keeps a model that is already set, so only the first call reads the Intent.
        if (mVo == null) {
            mVo = (ScrambleOrderModel) getIntent().getSerializableExtra("data");
        }
    }

    private void initView() {
        initToolBar("抢单详情");
        tv_miasu = (TextView) findViewById(R.id.tv_miasu);
        hourly_detail_scroll = (ScrollView) findViewById(R.id.hourly_detail_scroll);
        img_service_type = (ImageView) findViewById(R.id.img_service_type);
        tv_detal_total = (TextView) findViewById(R.id.tv_detal_total);
        pmv_yuying = (PlayerMeadiaView) findViewById(R.id.pmv_yuying);
        detail_hourly_employee_num = (TextView) findViewById(R.id.detail_hourly_employee_num);
        ly_qian_layout = (LinearLayout) findViewById(R.id.ly_qian_layout);
        ly_jie_layout = (LinearLayout) findViewById(R.id.ly_jie_layout);
        img_one = (SimpleDraweeView) findViewById(R.id.img_one);

        img_two = ((SimpleDraweeView) findViewById(R.id.img_two));
        img_three = (SimpleDraweeView) findViewById(R.id.img_three);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_times = (TextView) findViewById(R.id.tv_times);
        tv_detail_peaple = (TextView) findViewById(R.id.tv_detail_peaple);
        tv_detail_date = (TextView) findViewById(R.id.tv_detail_date);
        ly_imgs = (LinearLayout) findViewById(R.id.ly_imgs);
        tv_detail_price = (TextView) findViewById(R.id.tv_detail_price);

    }

    private void setData() {
        // All filling depends on the nested jobwork order; without it every view keeps its layout
        // defaults.
        if (mVo.getJobworkOrder() != null) {
            // Type ids 10000 through 10004 each pick their own icon, and any other id leaves the
            // layout's image. The id is unboxed here, so it must be non-null.
            if (mVo.getJobworkOrder().getProTypeId().longValue() == 10000L) {
                img_service_type.setImageResource(R.drawable.icon_myjj_lt);
            }
            if (mVo.getJobworkOrder().getProTypeId().longValue() == 10001L) {
                img_service_type.setImageResource(R.drawable.icon_bgjj_lt);
            }
            if (mVo.getJobworkOrder().getProTypeId().longValue() == 10002L) {
                img_service_type.setImageResource(R.drawable.icon_djl_lt);
            }
            if (mVo.getJobworkOrder().getProTypeId().longValue() == 10003L) {
                img_service_type.setImageResource(R.drawable.icon_wyl_lt);
            }
            if (mVo.getJobworkOrder().getProTypeId().longValue() == 10004L) {
                img_service_type.setImageResource(R.drawable.icon_qzdt_lt);
            }


            if (!TextUtils.isEmpty(mVo.getJobworkOrder().getImgPath())) {
                // "a.jpg,b.jpg" gives two entries, so the first two views show PIC_URL plus each
                // name and the third is left alone. Paths beyond the third are ignored, and
                // String.split drops trailing empty entries.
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
            } else {
                // With no image path the whole image row is hidden.
                ly_imgs.setVisibility(View.GONE);
            }
            String str_lunch;
            // A lunch value of 0 adds nothing; any other value appends a tab-indented lunch note.
            if (mVo.getJobworkOrder().getLunch() == 0) {
                str_lunch = "";
            } else {
                str_lunch = "\t\t(包午餐)";
            }

            // Both ends are formatted by DateUtils.getMD. Equal strings show a single date,
            // otherwise a start-end range, and either way the lunch suffix follows.
            String serverTimeStart = DateUtils.getMD(mVo.getJobworkOrder().getServerStartTime());
            String serverTimeEnd = DateUtils.getMD(mVo.getJobworkOrder().getServerEndTime());

            if (!serverTimeStart.equals(serverTimeEnd)) {
                tv_detail_date.setText(serverTimeStart + "-" + serverTimeEnd + str_lunch);
            } else {
                tv_detail_date.setText(serverTimeStart + str_lunch);
            }

            // Stored from the order's head count, which is also shown as text just below.
            maxEmp = mVo.getJobworkOrder().getPeopleCount();
            tv_detail_peaple.setText("需要" + mVo.getJobworkOrder().getPeopleCount() + "人");
            tv_detail_price.setText("￥" + mVo.getJobworkOrder().getEachPrice() + "/人/天");
            tv_times.setText(mVo.getJobworkOrder().getDayCount() + "天  (早9：00-晚6：00)");

            // The "" + prefix turns the value into a string, so a null address or id shows the
            // text "null".
            tv_address.setText("" + mVo.getJobworkOrder().getAddressDetail());
            tv_order_number.setText("" + mVo.getOrderId());
            // The text message and the voice player are each revealed only when their own field is
            // non-empty.
            if (!TextUtils.isEmpty(mVo.getMessageText())) {
                tv_describe.setText("" + mVo.getMessageText());
                tv_describe.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(mVo.getMessageSound())) {

                pmv_yuying.setVisibility(View.VISIBLE);
                // The voice URL uses the same base prefix as the image thumbnails.
                pmv_yuying.setUrl(Constant.PIC_URL + mVo.getMessageSound());
            }

            // The description heading is hidden only when there are no images, no voice message
            // and no text.
            if (TextUtils.isEmpty(mVo.getJobworkOrder().getImgPath()) && TextUtils.isEmpty(mVo.getMessageSound()) && TextUtils.isEmpty(mVo.getMessageText())) {
                tv_miasu.setVisibility(View.GONE);

            }


        }


    }

    private void initDate() {

        // Listeners go on all three image views regardless of how many paths exist.
        img_one.setOnClickListener(this);
        img_two.setOnClickListener(this);
        img_three.setOnClickListener(this);
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onClick(View v) {

        // Each case wraps the single path at the tapped view's index (0, 1 or 2) in a new list.
        switch (v.getId()) {

            case R.id.img_one:
                ArrayList<String> imgPathList_one = new ArrayList<>();
                imgPathList_one.add(imgs[0]);
                intentToImgExecute(imgPathList_one);
                break;
            case R.id.img_two:
                ArrayList<String> imgPathList_two = new ArrayList<>();
                imgPathList_two.add(imgs[1]);

                intentToImgExecute(imgPathList_two);
                break;
            case R.id.img_three:
                ArrayList<String> imgPathList_three = new ArrayList<>();
                imgPathList_three.add(imgs[2]);
                intentToImgExecute(imgPathList_three);
                break;


        }

    }

    /**
     * Opens the gallery with the list under the "imgs" extra; the bare path is passed, not
     * prefixed with PIC_URL as the thumbnails are.
     */
    private void intentToImgExecute(ArrayList<String> imgPathList) {
        Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
        intent.putStringArrayListExtra("imgs", imgPathList);
        startActivity(intent);


    }


    @Override
    public void onPressRightButton() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops voice playback so it does not continue after the screen closes.
        pmv_yuying.stop();
    }
}
