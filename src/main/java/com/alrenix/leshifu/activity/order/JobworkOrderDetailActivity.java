/*
 * Shows one jobwork order to the worker and keeps the screen in step with the order's state.
 * onCreate reads the order from the "data" intent extra into mVo and finds the views. It then
 * builds the OrderStateLinster callbacks and calls setData, which fills every view from mVo and
 * hands the status pair to the listener. Pulling the scroll view down fetches the order again
 * through HttpManager; on success mVo is replaced and setData runs again. The toolbar's right
 * button opens a cancel dialog that leads to CancelOrderActivity, and the comment button leads to
 * CommentActivity; a RESULT_OK from either closes this screen.
 */
package com.alrenix.leshifu.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.CommentActivity;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.dialog.LsfDialog;
import com.alrenix.leshifu.dto.order.OrderDetailDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.interactor.DialogListener;
import com.alrenix.leshifu.interactor.OrderStateLinster;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.alrenix.leshifu.photo.PhotoGalleryActivity;
import com.alrenix.leshifu.util.DateUtils;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.OrderUtil;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.view.PlayerMeadiaView;
import com.alrenix.leshifu.view.order.HourlyDetailAppealView;
import com.alrenix.leshifu.view.order.HourlyDetailCommentView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

/**
 * The activity itself is the click listener for the phone icon and the three description images;
 * the comment button gets its own anonymous listener in onCreate.
 */
public class JobworkOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the seize-count text and bar. Only the LoadPeople callback shows it; every other state
     * callback hides it.
     */
    private LinearLayout layout_progress;
    /**
     * Created on the first right-button press and reused on later presses, so the same
     * DialogListener callbacks stay attached.
     */
    private Dialog dialog;
    //头像
    private SimpleDraweeView user_avatars;
    //名字
    private TextView tv_user_name;
    //电话
    private ImageView img_user_phone;
    //订单状态
    private TextView tv_order_detail_state;
    private TextView tv_order_times, tv_order_address, tv_order_number;

    //头部信息
    private TextView tv_day_money_peaple, tv_order_total;
    private TextView tv_progress_num;
    private ProgressBar pb_allnum;

    //描述
    private LinearLayout ly_order_imgs;
    //描述的三张图片
    private SimpleDraweeView img_order_one, img_order_two, img_order_three;
    //订单类型图片
    private ImageView img_order_service_type;
    private TextView tv_order_describe;
    private TextView tv_order_miasu;
    private PlayerMeadiaView pmv_order_yuying;

    private Button bt_hourly_order_pingjia;

    /**
     * Loaded once in onCreate from the "sifoInfo" preference entry; its master id is sent with
     * every refresh request.
     */
    private SifuModel sifuModel;

    /**
     * Set by executeImgs from the comma-separated image path and read by onClick, where indexes 0
     * to 2 match the three image views.
     */
    private String[] imgs;
    /**
     * The order being shown. It starts as the intent extra and is replaced by each successful
     * refresh, and every render step reads from it.
     */
    private SifuOrderListVo mVo;
    /**
     * The date pattern lets Gson parse date fields in the refresh response that arrive as text in
     * this layout.
     */
    private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    private LinearLayout layout_link;
    private TextView tv_link;
    private PullToRefreshScrollView hourly_order_detail_scroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because the findViewById calls there would find
        // nothing without it.
        setContentView(R.layout.hourly_order_detail);
        sifuModel = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
        // getData comes first because the state callbacks, the button handler and setData all read
        // mVo.
        getData();
        initView();
        // Built before setData runs, because setData calls startCheckState on this field; each
        // callback below sets the state label, the comment button, the toolbar's right title and
        // the progress block for one order state.
        orderStateLinster = new OrderStateLinster() {
            @Override
            public void LoadPeople() {
                // The waiting-for-people state is the only one that shows the seize progress. The
                // state text is set and then hidden, so the progress block stands in its place,
                // and the right title becomes the cancel entry.
                tv_order_detail_state.setText(mContext.getResources().getString(R.string.order_LoadPeople));
                bt_hourly_order_pingjia.setVisibility(View.GONE);
                setToolbarRightTitle("取消订单");
                showOrderProgress();
                tv_order_detail_state.setVisibility(View.GONE);
            }

            @Override
            public void LoadPay() {
                // The cancel title stays available while the order waits for payment, but the
                // progress block is hidden.
                tv_order_detail_state.setText(mContext.getResources().getString(R.string.order_LoadPay));
                bt_hourly_order_pingjia.setVisibility(View.GONE);
                setToolbarRightTitle("取消订单");
                layout_progress.setVisibility(View.GONE);
                tv_order_detail_state.setVisibility(View.VISIBLE);
            }

            @Override
            public void LoadService() {
                tv_order_detail_state.setText(mContext.getResources().getString(R.string.order_Pay));
                bt_hourly_order_pingjia.setVisibility(View.GONE);
                // From this state on, the right title is hidden, so onPressRightButton can no
                // longer be reached from the toolbar.
                getToolBarRightTitle().setVisibility(View.GONE);
                layout_progress.setVisibility(View.GONE);
                tv_order_detail_state.setVisibility(View.VISIBLE);
            }

            @Override
            public void ServiceIng() {
                tv_order_detail_state.setText(mContext.getResources().getString(R.string.order_serviceing));
                bt_hourly_order_pingjia.setVisibility(View.GONE);
                getToolBarRightTitle().setVisibility(View.GONE);
                tv_order_detail_state.setVisibility(View.VISIBLE);
                layout_progress.setVisibility(View.GONE);
            }

            @Override
            public void LoadOk_Discuss() {
                tv_order_detail_state.setText(mContext.getResources().getString(R.string.order_load_ok_discuss));
                bt_hourly_order_pingjia.setVisibility(View.GONE);
                getToolBarRightTitle().setVisibility(View.GONE);
                tv_order_detail_state.setVisibility(View.VISIBLE);
                layout_progress.setVisibility(View.GONE);
            }

            @Override
            public void LoadPay_Discuss() {
                tv_order_detail_state.setText(mContext.getResources().getString(R.string.order_LoadPay_Discuss));
                bt_hourly_order_pingjia.setVisibility(View.GONE);
                getToolBarRightTitle().setVisibility(View.GONE);
                tv_order_detail_state.setVisibility(View.VISIBLE);
                layout_progress.setVisibility(View.GONE);
            }

            @Override
            public void Discuss_ServiceIng() {
                tv_order_detail_state.setText(mContext.getResources().getString(R.string.order_Discuss_ServiceIng));
                bt_hourly_order_pingjia.setVisibility(View.GONE);
                tv_order_detail_state.setVisibility(View.VISIBLE);
                getToolBarRightTitle().setVisibility(View.GONE);
                layout_progress.setVisibility(View.GONE);
            }

            @Override
            public void Success_LoadOk() {
                tv_order_detail_state.setText(mContext.getResources().getString(R.string.order_Success_LoadOk));
                bt_hourly_order_pingjia.setVisibility(View.GONE);
                tv_order_detail_state.setVisibility(View.VISIBLE);
                getToolBarRightTitle().setVisibility(View.GONE);
                layout_progress.setVisibility(View.GONE);
            }

            @Override
            public void Complaint_LoadOk() {
                tv_order_detail_state.setText(mContext.getResources().getString(R.string.order_Complaint_LoadOk));
                bt_hourly_order_pingjia.setVisibility(View.GONE);
                getToolBarRightTitle().setVisibility(View.GONE);
                layout_progress.setVisibility(View.GONE);
                tv_order_detail_state.setVisibility(View.VISIBLE);
            }

            @Override
            public void Again_Service_Load() {
                tv_order_detail_state.setText(mContext.getResources().getString(R.string.order_Again_Service_Load));
                bt_hourly_order_pingjia.setVisibility(View.GONE);
                getToolBarRightTitle().setVisibility(View.GONE);
                layout_progress.setVisibility(View.GONE);
                tv_order_detail_state.setVisibility(View.VISIBLE);
            }

            @Override
            public void Again_ServiceIng() {
                tv_order_detail_state.setText(mContext.getResources().getString(R.string.order_Again_ServiceIng));
                getToolBarRightTitle().setVisibility(View.GONE);
                bt_hourly_order_pingjia.setVisibility(View.GONE);
                layout_progress.setVisibility(View.GONE);
                tv_order_detail_state.setVisibility(View.VISIBLE);
            }

            @Override
            public void AgainService_Success_LoadOk() {
                tv_order_detail_state.setText("申诉完成，等待用户确认");
                bt_hourly_order_pingjia.setVisibility(View.GONE);
                tv_order_detail_state.setVisibility(View.VISIBLE);
                getToolBarRightTitle().setVisibility(View.GONE);
                layout_progress.setVisibility(View.GONE);
            }

            @Override
            public void Service_Success() {
                // An isComment value of 2 shows the finished text with no button. Any other value
                // shows the button labelled for commenting on the user; its click handler then
                // decides whether to open CommentActivity.
                if (mVo.getJobworkOrder().getIsComment() == 2) {
                    tv_order_detail_state.setText(mContext.getResources().getString(R.string.order_success));
                    bt_hourly_order_pingjia.setVisibility(View.GONE);
                } else {
                    tv_order_detail_state.setText(mContext.getResources().getString(R.string.order_success_jx));
                    bt_hourly_order_pingjia.setText(mContext.getResources().getString(R.string.order_comment_user));
                    bt_hourly_order_pingjia.setVisibility(View.VISIBLE);
                }
                getToolBarRightTitle().setVisibility(View.GONE);
                tv_order_detail_state.setVisibility(View.VISIBLE);
                layout_progress.setVisibility(View.GONE);
            }

            @Override
            public void Service_Cancle_LoadOk() {
                tv_order_detail_state.setText(mContext.getResources().getString(R.string.order_Service_Cancle_LoadOk));
                bt_hourly_order_pingjia.setVisibility(View.GONE);
                tv_order_detail_state.setVisibility(View.VISIBLE);
                getToolBarRightTitle().setVisibility(View.GONE);
                layout_progress.setVisibility(View.GONE);
            }

            @Override
            public void Service_Cancle_Ok() {
                tv_order_detail_state.setText(mContext.getResources().getString(R.string.order_Service_Cancle_Ok));
                bt_hourly_order_pingjia.setVisibility(View.GONE);
                tv_order_detail_state.setVisibility(View.VISIBLE);
                getToolBarRightTitle().setVisibility(View.GONE);
                layout_progress.setVisibility(View.GONE);
            }
        };

        // The click acts only for status 1007 with detail 10074; in any other state a tap does
        // nothing. The request code 10074 is matched again in onActivityResult.
        bt_hourly_order_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mVo.getOrderModel().getStatus() == 1007 && mVo.getOrderModel().getStatusDetail() == 10074) {
                    Intent intent = new Intent(mContext, CommentActivity.class);
                    intent.putExtra("data", mVo);
                    startActivityForResult(intent, 10074);
                }
            }
        });
        // Rendering comes last, after the views, the state listener and the button handler all
        // exist.
        setData();
    }

    private void getData() {
        // In onCreate the field is still null, so the order always comes from the "data" extra
        // there.
        if (mVo == null) {
            mVo = (SifuOrderListVo) getIntent().getSerializableExtra("data");
        }
    }

    private void initView() {
        initToolBar(getResources().getString(R.string.title_JobworkOrderDetailActivity));
        layout_progress = (LinearLayout) findViewById(R.id.layout_progress);
        tv_progress_num = (TextView) findViewById(R.id.tv_progress_num);
        pb_allnum = (ProgressBar) findViewById(R.id.pb_allnum);

        hourly_order_detail_scroll = (PullToRefreshScrollView) findViewById(R.id.hourly_order_detail_scroll);
        // mOnRefreshListener is a field initializer, so it already exists when this runs even
        // though it is declared further down.
        hourly_order_detail_scroll.setOnRefreshListener(mOnRefreshListener);

        tv_day_money_peaple = (TextView) findViewById(R.id.tv_day_money_peaple);
        tv_order_total = (TextView) findViewById(R.id.tv_order_total);
        tv_order_detail_state = (TextView) findViewById(R.id.tv_order_detail_state);

        tv_order_describe = (TextView) findViewById(R.id.tv_order_describe);
        pmv_order_yuying = (PlayerMeadiaView) findViewById(R.id.pmv_order_yuying);

        tv_order_times = (TextView) findViewById(R.id.tv_order_times);
        tv_order_address = (TextView) findViewById(R.id.tv_order_address);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);

        img_order_one = (SimpleDraweeView) findViewById(R.id.img_order_one);
        img_order_two = (SimpleDraweeView) findViewById(R.id.img_order_two);
        img_order_three = (SimpleDraweeView) findViewById(R.id.img_order_three);

        user_avatars = (SimpleDraweeView) findViewById(R.id.user_avatars);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        img_user_phone = (ImageView) findViewById(R.id.img_user_phone);

        bt_hourly_order_pingjia = (Button) findViewById(R.id.bt_hourly_order_pingjia);

        ly_order_imgs = (LinearLayout) findViewById(R.id.ly_order_imgs);
        img_order_service_type = (ImageView) findViewById(R.id.img_order_service_type);
        tv_order_miasu = (TextView) findViewById(R.id.tv_order_miasu);

        layout_link = (LinearLayout) findViewById(R.id.layout_link);
        tv_link = (TextView) findViewById(R.id.tv_link);
    }

    /**
     * 显示订单订单进度
     */
    private void showOrderProgress() {
        // Uses the needed people count as the bar maximum and the seized count as its progress: 5
        // people with 2 seized shows "2人" and a bar at 2 of 5.
        layout_progress.setVisibility(View.VISIBLE);
        tv_progress_num.setText(mVo.getJobworkOrder().getSeizeCount() + "人");
        pb_allnum.setMax(mVo.getJobworkOrder().getPeopleCount());
        pb_allnum.setProgress(mVo.getJobworkOrder().getSeizeCount());
    }

    /**
     * set订单类型
     */
    private void setOrderType() {
        // Product type ids 10000 to 10004 each pick one icon. At most one check can match, and any
        // other id leaves the image as it was.
        if (mVo.getJobworkOrder().getProTypeId() == 10000L) {
            img_order_service_type.setImageResource(R.drawable.icon_myjj_lt);
        }
        if (mVo.getJobworkOrder().getProTypeId() == 10001L) {
            img_order_service_type.setImageResource(R.drawable.icon_bgjj_lt);
        }
        if (mVo.getJobworkOrder().getProTypeId() == 10002L) {
            img_order_service_type.setImageResource(R.drawable.icon_djl_lt);
        }
        if (mVo.getJobworkOrder().getProTypeId() == 10003L) {
            img_order_service_type.setImageResource(R.drawable.icon_wyl_lt);
        }
        if (mVo.getJobworkOrder().getProTypeId() == 10004L) {
            img_order_service_type.setImageResource(R.drawable.icon_qzdt_lt);
        }
    }

    private void intentToImgExecute(ArrayList<String> imgs) {
        Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
        // The gallery receives the raw path under "imgs", without the Constant.PIC_URL prefix
        // added for the thumbnails.
        intent.putStringArrayListExtra("imgs", imgs);
        startActivity(intent);
    }

    /**
     * 获取用户信息
     */
    private void executeUserInfo() {
        // Empty avatar or nickname fields are skipped, so the view keeps whatever it showed
        // before, which matters when setData runs again after a refresh.
        if (mVo.getUser() != null) {
            //头像
            if (!TextUtils.isEmpty(mVo.getUser().getHeadImg()))
                user_avatars.setImageURI(Uri.parse(Constant.PIC_URL + mVo.getUser().getHeadImg()));
            //名字
            if (!TextUtils.isEmpty(mVo.getUser().getNickName()))
                tv_user_name.setText(mVo.getUser().getNickName());
        }
    }

    /**
     * 获取描述 图片
     */
    private void executeImgs() {
        //按逗号截取图片路径
        if (!TextUtils.isEmpty(mVo.getJobworkOrder().getImgPath())) {
            // Paths are comma separated. At most the first three are shown, so "a.jpg,b.jpg" fills
            // the first two slots and hides the third. The array is kept
            // because onClick picks the tapped image by index.
            imgs = mVo.getJobworkOrder().getImgPath().split(",");
            if (imgs.length > 0) {
                img_order_one.setImageURI(Uri.parse(Constant.PIC_URL + imgs[0]));
                img_order_one.setVisibility(View.VISIBLE);
            }
            if (imgs.length > 1) {
                img_order_two.setImageURI(Uri.parse(Constant.PIC_URL + imgs[1]));
                img_order_two.setVisibility(View.VISIBLE);

            } else {
                img_order_two.setVisibility(View.GONE);
            }
            if (imgs.length > 2) {
                img_order_three.setImageURI(Uri.parse(Constant.PIC_URL + imgs[2]));
                img_order_three.setVisibility(View.VISIBLE);
            } else {
                img_order_three.setVisibility(View.GONE);
            }
        } else {
            ly_order_imgs.setVisibility(View.GONE);
        }
    }

    /**
     * 获取描述音频，文本
     */
    private void executeMiaosu() {
        // The text and the sound player are each shown only when their field is non-empty; neither
        // is hidden again here.
        if (!TextUtils.isEmpty(mVo.getOrderModel().getMessageText())) {
            tv_order_describe.setText("" + mVo.getOrderModel().getMessageText());
            tv_order_describe.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mVo.getOrderModel().getMessageSound())) {
            pmv_order_yuying.setVisibility(View.VISIBLE);
            pmv_order_yuying.setUrl(mVo.getOrderModel().getMessageSound());
        }
        // The description header is hidden only when images, sound and text are all empty; one
        // non-empty field keeps it.
        if (TextUtils.isEmpty(mVo.getJobworkOrder().getImgPath())
                && TextUtils.isEmpty(mVo.getOrderModel().getMessageSound())
                && TextUtils.isEmpty(mVo.getOrderModel().getMessageText())) {
            tv_order_miasu.setVisibility(View.GONE);
        }
    }

    private void setData() {
        // Without a jobwork part nothing is rendered or wired, so the image and phone clicks stay
        // unregistered as well.
        if (mVo.getJobworkOrder() != null) {
            commentAndAppealExecute();
            setOrderType();
            String isLunch = "";
            // A lunch value of 0 adds nothing; any other value appends the tab-indented lunch note
            // to the price line.
            if (mVo.getJobworkOrder().getLunch() == 0) {
                isLunch = "";
            } else {
                isLunch = "\t\t(包午餐)";
            }
            // Reads as people × unit price × days: 3 people at 200 for 2 days shows "3人X200元X2天",
            // with the lunch note after it when set.
            tv_day_money_peaple.setText(mVo.getJobworkOrder().getPeopleCount() + "人X" + mVo.getJobworkOrder().getEachPrice() + "元X" + mVo.getJobworkOrder().getDayCount() + "天" + isLunch);
            // The product is computed before the empty-string concatenation turns it into text, so
            // 3, 200 and 2 show 600.
            tv_order_total.setText(mVo.getJobworkOrder().getPeopleCount() * mVo.getJobworkOrder().getEachPrice() * mVo.getJobworkOrder().getDayCount() + "");
            // Hands the server's status and detail code to the state listener, whose callbacks
            // above set the state-dependent views.
            orderStateLinster.startCheckState(mVo.getOrderModel().getStatus(), mVo.getOrderModel().getStatusDetail());
            //时间
            String startTime_MD = DateUtils.getMD(mVo.getJobworkOrder().getServerStartTime());
            String endTime_MD = DateUtils.getMD(mVo.getJobworkOrder().getServerEndTime());

            // If DateUtils.getMD gives the same string for start and end, it is shown once;
            // otherwise both are joined with a dash. In both cases the getHM start and end times
            // follow in parentheses.
            if ((startTime_MD.equals(endTime_MD))) {
                tv_order_times.setText(startTime_MD + "\t(" + DateUtils.getHM(mVo.getJobworkOrder().getServerStartTime()) + "-" +
                        DateUtils.getHM(mVo.getJobworkOrder().getServerEndTime())
                        + ")");
            } else {
                tv_order_times.setText(startTime_MD + "-" + endTime_MD + "\t(" + DateUtils.getHM(mVo.getJobworkOrder().getServerStartTime()) + "-" +
                        DateUtils.getHM(mVo.getJobworkOrder().getServerEndTime())
                        + ")");
            }
            // The contact row needs both fields; if either one is empty, the whole row is hidden.
            // When shown, it reads as the phone followed by the name in parentheses.
            if (TextUtils.isEmpty(mVo.getJobworkOrder().getLinkMan()) || TextUtils.isEmpty(mVo.getJobworkOrder().getLinkPhone())) {
                layout_link.setVisibility(View.GONE);
            } else {
                layout_link.setVisibility(View.VISIBLE);
                tv_link.setText(mVo.getJobworkOrder().getLinkPhone() + "  (" + mVo.getJobworkOrder().getLinkMan() + ")");
            }
            //地址
            tv_order_address.setText("" + mVo.getJobworkOrder().getAddressDetail());
            //订单编号
            tv_order_number.setText(mVo.getOrderId() + "");

            //描述
            executeMiaosu();
            //图片
            executeImgs();
            //用户信息
            executeUserInfo();
            // Click handlers are attached on every render; setting them again after a refresh only
            // replaces them with the same listener.
            img_user_phone.setOnClickListener(this);
            img_order_one.setOnClickListener(this);
            img_order_two.setOnClickListener(this);
            img_order_three.setOnClickListener(this);
        }


    }


    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {
        // The dialog is built lazily. The listener calls dismiss on the field, which is assigned
        // by the time a button can be pressed.
        if (dialog == null) {
            dialog = LsfDialog.getDialog(getContext(), "您确定要取消订单,会对您的信用造成不良影响哦。", new DialogListener() {
                @Override
                public void onOk() {
                    // The dialog is dismissed before the cancel screen opens. Request code 10090
                    // is matched in onActivityResult.
                    dialog.dismiss();
                    Intent intent = new Intent(getContext(), CancelOrderActivity.class);
                    intent.putExtra("data", mVo);
                    startActivityForResult(intent, 10090);
                }

                @Override
                public void onCancle() {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts; a backed-out cancel or comment screen leaves this activity open
        // and unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10090) {
                ToastManager.show(getContext(), "已取消该订单!");
                finish();
            }
            if (requestCode == 10074) {
                // The button is hidden before finish, and the activity then closes after the
                // comment is saved.
                bt_hourly_order_pingjia.setVisibility(View.GONE);
                finish();
            }
        }

    }

    private AsynHttpListener mAsynHttpListener = new AsynHttpListener() {
        @Override
        public void onSuccessState(String json) {
            // The response is parsed, and its result replaces mVo. It is passed to
            // OrderUtil.UpDataSifuOrderListVo and then rendered by setData, so the views and the
            // stored copy match the new data.
            OrderDetailDto dto = gson.fromJson(json, OrderDetailDto.class);
            mVo = dto.getResultText();
            OrderUtil.UpDataSifuOrderListVo(getContext(), mVo);
            setData();
            // Both the success and the error path end the refresh, so the pull indicator does not
            // stay spinning.
            hourly_order_detail_scroll.onRefreshComplete();
        }

        @Override
        public void OnErrorFailure(String errorMessage) {
            // On failure, the server's message is appended to the toast and mVo stays as it was.
            ToastManager.show(getContext(), "刷新失败:" + errorMessage);
            hourly_order_detail_scroll.onRefreshComplete();
        }
    };

    private HourlyDetailAppealView hourlyAppealView;
    private HourlyDetailCommentView hourlyCommentView;

    private void commentAndAppealExecute() {
        // Each part is shown only when the order carries it; nothing here hides a view again if a
        // later refresh drops the part.
        if (mVo.getJobworkOrder().getJobworkOrderComplaint() != null) {
            hourlyAppealView = (HourlyDetailAppealView) findViewById(R.id.hourly_detail_appeal);
            hourlyAppealView.setData(mVo.getJobworkOrder().getJobworkOrderComplaint());
            hourlyAppealView.setVisibility(View.VISIBLE);
            LogUtils.e(".......................................");
        }
        if (mVo.getJobworkOrder().getOrderImpression() != null) {
            hourlyCommentView = (HourlyDetailCommentView) findViewById(R.id.hourly_detail_comment);
            hourlyCommentView.setData(mVo.getJobworkOrder().getOrderImpression());
            hourlyCommentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Declared after its use in onCreate, which Java allows for fields; it is null until onCreate
     * assigns it.
     */
    private OrderStateLinster orderStateLinster;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_user_phone:
                // With no user attached, the phone tap is ignored.
                if (mVo.getUser() == null) break;
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mVo.getUser().getMobile()));
                startActivity(intent);
                break;
            case R.id.img_order_one:
                // Each image tap sends a one-element list holding only that image's path, not the
                // whole set.
                ArrayList<String> imgss1 = new ArrayList<>();
                imgss1.add(imgs[0]);
                intentToImgExecute(imgss1);
                break;
            case R.id.img_order_two:
                ArrayList<String> imgss2 = new ArrayList<>();
                imgss2.add(imgs[1]);
                intentToImgExecute(imgss2);
                break;
            case R.id.img_order_three:
                ArrayList<String> imgss3 = new ArrayList<>();
                imgss3.add(imgs[2]);
                intentToImgExecute(imgss3);
                break;
        }
    }

    private PullToRefreshBase.OnRefreshListener<ScrollView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // Both ids are turned into strings for the request; the response arrives in
            // mAsynHttpListener, which re-renders the screen.
            HttpManager.getOrderDetial(sifuModel.getMasterId().toString(),
                    mVo.getOrderId().toString(), mAsynHttpListener);
        }
    };
}
