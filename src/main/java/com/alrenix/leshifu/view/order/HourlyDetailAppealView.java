/*
 * Shows one appeal on an order: refund amount, reason, reviewer description, status text and up to
 * three attached images. setData stores the model and fills the views; a null model leaves them as
 * they were. imgExecute splits the comma-separated picture paths into the imgs field. onClick
 * later reads the tapped image's path from that same array and opens it alone in
 * PhotoGalleryActivity. Images load from Constant.PIC_URL plus each path, while the gallery
 * receives the bare path.
 */
package com.alrenix.leshifu.view.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.model.order.JobworkOrderComplaintModel;
import com.alrenix.leshifu.photo.PhotoGalleryActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 *
 * @desp 申诉详情
 *
 */
public class HourlyDetailAppealView extends LinearLayout implements View.OnClickListener {

    private View mView;

    private Context context;

    private TextView tv_appeal_toback, tv_appeal_why, tv_appeal_des, tv_state; //退款金额，申诉原因，申诉描述，申诉状态

    private LinearLayout ly_order_imgs;

    private SimpleDraweeView img_appeal_one, img_appeal_two, img_appeal_three;

    /**
     * Shared by imgExecute, which fills it, and onClick, which indexes it by image position.
     */
    private String[] imgs;

    private JobworkOrderComplaintModel jobworkOrderComplaint;

    public HourlyDetailAppealView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HourlyDetailAppealView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HourlyDetailAppealView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Child views are found on the inflated tree before it is attached; addView comes last.
        mView = LayoutInflater.from(context).inflate(R.layout.view_hourly_detail_appeal, null);
        tv_appeal_toback = (TextView) mView.findViewById(R.id.tv_appeal_toback);
        tv_appeal_why = (TextView) mView.findViewById(R.id.tv_appeal_why);
        tv_state = (TextView) mView.findViewById(R.id.tv_state);
        ly_order_imgs = (LinearLayout) mView.findViewById(R.id.ly_order_imgs);
        img_appeal_one = (SimpleDraweeView) mView.findViewById(R.id.img_appeal_one);
        img_appeal_one.setOnClickListener(this);
        img_appeal_two = (SimpleDraweeView) mView.findViewById(R.id.img_appeal_two);
        img_appeal_two.setOnClickListener(this);
        img_appeal_three = (SimpleDraweeView) mView.findViewById(R.id.img_appeal_three);
        img_appeal_three.setOnClickListener(this);
        tv_appeal_des = (TextView) mView.findViewById(R.id.tv_appeal_des);
        addView(mView);
    }


    private void imgExecute() {
        // Image view one is only ever made VISIBLE here; two and three are hidden when their path
        // is missing. Once ly_order_imgs is hidden, nothing here shows it again.
        if (!TextUtils.isEmpty(jobworkOrderComplaint.getPicPath())) {
            String data = jobworkOrderComplaint.getPicPath();
            // "a.jpg,b.jpg" gives two paths: images one and two are loaded and image three is set
            // to GONE.
            imgs = data.split(",");
            if (imgs.length > 0) {
                img_appeal_one.setImageURI(Uri.parse(Constant.PIC_URL + imgs[0]));
                img_appeal_one.setVisibility(View.VISIBLE);
            }
            if (imgs.length > 1) {
                img_appeal_two.setImageURI(Uri.parse(Constant.PIC_URL + imgs[1]));
                img_appeal_two.setVisibility(View.VISIBLE);
            } else {
                img_appeal_two.setVisibility(View.GONE);
            }
            if (imgs.length > 2) {
                img_appeal_three.setImageURI(Uri.parse(Constant.PIC_URL + imgs[2]));
                img_appeal_three.setVisibility(View.VISIBLE);
            } else {
                img_appeal_three.setVisibility(View.GONE);
            }
        } else {
            ly_order_imgs.setVisibility(View.GONE);
        }
    }

    private void stateExecute() {
        // Status 1, 2 and 3 map to the texts for appeal in progress, succeeded and refused; any
        // other value leaves tv_state unchanged.
        switch (jobworkOrderComplaint.getStatus()) {
            case 1:
                tv_state.setText("申诉中");
                break;
            case 2:
                tv_state.setText("申诉成功");
                break;
            case 3:
                tv_state.setText("申诉拒绝");
                break;
        }
    }

    private void initData() {
        if (jobworkOrderComplaint != null) {
            // -1 marks a missing refund amount, and the view then keeps whatever it showed before.
            if (jobworkOrderComplaint.getBackPrice().doubleValue() != -1) {
                tv_appeal_toback.setText("" + jobworkOrderComplaint.getBackPrice());
            }
            // Each text is overwritten only when the new value is not empty, so an empty field
            // keeps the earlier text.
            if (!TextUtils.isEmpty(jobworkOrderComplaint.getDescription())) {
                tv_appeal_why.setText("" + jobworkOrderComplaint.getDescription());
            }
            if (!TextUtils.isEmpty(jobworkOrderComplaint.getRefuseDes())) {
                tv_appeal_des.setText(jobworkOrderComplaint.getRefuseDes());
            }
            // Status and images are set after the text fields; imgExecute also rebuilds the imgs
            // array that onClick reads.
            stateExecute();
            imgExecute();
        }
    }


    public void setData(JobworkOrderComplaintModel data) {
        this.jobworkOrderComplaint = data;
        initData();
    }

    private void intentToImgExecute(ArrayList<String> imgs) {
        Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
        // The gallery receives the list under the key "imgs", holding only the tapped image's
        // path.
        intent.putStringArrayListExtra("imgs", imgs);
        // Started through the context stored by the constructor, while the Intent is built with
        // getContext().
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Each image opens the path at its own position in imgs, as last split by imgExecute.
        switch (view.getId()) {
            case R.id.img_appeal_one:
                ArrayList<String> mData = new ArrayList<>();
                mData.add(imgs[0]);
                intentToImgExecute(mData);
                break;
            case R.id.img_appeal_two:
                ArrayList<String> mData2 = new ArrayList<>();
                mData2.add(imgs[1]);
                intentToImgExecute(mData2);
                break;
            case R.id.img_appeal_three:
                ArrayList<String> mData3 = new ArrayList<>();
                mData3.add(imgs[2]);
                intentToImgExecute(mData3);
                break;
        }
    }
}
