/*
 * Popup shown for a pushed grab-order offer. The offer arrives as JSON in the "result" intent
 * extra and is parsed with Gson into a PushMessageDto. Its ScrambleOrderModel is converted by
 * PushMessageConvertUtils into a PushMessageVo that fills the picture, elevator, floor, item
 * count, service tags, location, distance, appointment time and stop count. The close icon just
 * finishes. The main button opens QiangDanDetailActivity with the same model and then closes the
 * popup.
 */
package com.alrenix.leshifu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.dto.PushMessageDto;
import com.alrenix.leshifu.model.PushMessageVo;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.util.PushMessageConvertUtils;
import com.alrenix.leshifu.util.TextUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;

/**
 * 抢单时弹出的Dialog
 *
 */
public class PushDialogActivity extends BaseActivity {

    private ImageView mIvCancel, mIvPic, mIvEnterprise;
    private TextView mTvAppointment, mTvLift, mTvFloor, mTvGoodsNum, mIvServiceType1, mTvUserLocation, mTvUserDistance;
    private TextView mTvDistinationNum;
    private Button mBtCancel;
    private LinearLayout mLayout;
    /**
     * Kept after parsing so the detail button can forward the same order.
     */
    ScrambleOrderModel scrambleOrderModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_push_dialog);
        initView();
        initEvent();
        initData();
    }


    @SuppressLint("ResourceAsColor")
    public void initData() {
        //通过此context获取包名
        ApplicationInfo appInfo = this.getApplicationInfo();
        Intent intent = getIntent();
        String orderJson = intent.getStringExtra("result");

        // The date pattern must match how the push payload writes its dates, or Gson cannot turn
        // them into Date fields.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

        PushMessageDto pushMessageDto = gson.fromJson(orderJson, PushMessageDto.class);
        scrambleOrderModel = pushMessageDto.getResultText();

        PushMessageVo messageVo = PushMessageConvertUtils.convertScrambleToPushVo(scrambleOrderModel);
        // The image is looked up by resource name among this package's drawables; getIdentifier
        // returns 0 when no drawable has that name.
        mIvPic.setImageResource(this.getResources().
                getIdentifier(messageVo.getImg(), "drawable", appInfo.packageName));

        //电梯 1为有电梯，0为无电梯
        if (messageVo.getHasElevator() == 1) {
            mTvLift.setText("有电梯|");
        } else if (messageVo.getHasElevator() == 0) {
            mTvLift.setText("没电梯|");
        }

        //时间格式化
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
        mTvFloor.setText(messageVo.getFloors() + "楼|");
        mTvGoodsNum.setText(messageVo.getProductCount() + "件");

        // Cleared first so the tags are not duplicated if initData runs again on the same views.
        mLayout.removeAllViews();
        for (String str : messageVo.getOrderService()) {
            TextView tx = new TextView(this);
            tx.setText(str);
            tx.setPadding(10, 0, 10, 0);
            tx.setTextSize(15);
            tx.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.textview_biankuan_execute));
            // The colour is a state list resource, so the tag text colour can follow the view's
            // state rather than a single fixed value.
            Resources resource = getBaseContext().getResources();
            ColorStateList csl = resource
                    .getColorStateList(R.color.server_color);
            if (csl != null) {
                tx.setTextColor(csl);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(10, 2, 10, 2);
            tx.setLayoutParams(lp);
            mLayout.addView(tx);
        }

        mTvUserLocation.setText(messageVo.getBeginDistrictName());
        // This TextUtils is the app's own util class, not android.text.TextUtils; it formats the
        // raw distance for display.
        mTvUserDistance.setText(TextUtils.getDistance(messageVo.getDistance()));
        mTvAppointment.setText(sdf.format(messageVo.getAppointmentTime()));
        // Shows how many addresses the route passes through, built from the end-address count.
        mTvDistinationNum.setText("途径" + messageVo.getEndAdressCount() + "地址");
    }

    private void initEvent() {
        mIvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBtCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the full detail screen, where the actual grab happens, and passes along
                // the model parsed from the push.
                Intent it = new Intent(getContext(), QiangDanDetailActivity.class);
                it.putExtra("data", scrambleOrderModel);
                startActivity(it);

                finish();
            }
        });
    }

    private void initView() {
        mLayout = (LinearLayout) findViewById(R.id.server_linearlayout);
        mIvPic = (ImageView) findViewById(R.id.iv_pushdialog_pic);
        mTvLift = (TextView) findViewById(R.id.tv_pushdialog_lift);
        mTvFloor = (TextView) findViewById(R.id.tv_pushdialog_floor);
        mTvGoodsNum = (TextView) findViewById(R.id.tv_pushdialog_num);
        mIvEnterprise = (ImageView) findViewById(R.id.iv_pushdialog_enterprise);
        mIvServiceType1 = (TextView) findViewById(R.id.iv_pushdialog_servicetype1);
        mTvUserLocation = (TextView) findViewById(R.id.tv_pushdialog_userlocation);
        mTvUserDistance = (TextView) findViewById(R.id.tv_pushdialog_userdistance);
        mTvAppointment = (TextView) findViewById(R.id.tv_pushdialog_appointment);
        mTvDistinationNum = (TextView) findViewById(R.id.tv_pushdialog_distinationnum);
        mBtCancel = (Button) findViewById(R.id.bt_pushdialog_cancel);
        mIvCancel = (ImageView) findViewById(R.id.iv_pushdialog_cancel);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new push arriving while the popup is open is only printed; the views keep showing the
        // first order.
        String result = intent.getStringExtra("result");
        System.out.println("restult:" + result);
    }

    @Override
    public void onPressBackButton() {

    }

    @Override
    public void onPressRightButton() {

    }
}
