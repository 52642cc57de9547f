/*
 * Builds and submits the service master's review of a customer order. onCreate wires the views,
 * and the default five-star selection sets the score. It then reads the order passed in the intent
 * extra "data", shows the customer header and fetches the impression tags into the grid adapter.
 * On submit, setCommentEntity assembles an EvaluateModel from the order, the profile stored under
 * "sifoInfo", the checked tags, the typed text and the score, and startComment posts it. A
 * successful post marks the order as commented, broadcasts it and returns it as the activity
 * result.
 */
package com.alrenix.leshifu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.adapter.CommentAdapter;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.dto.CommentDto;
import com.alrenix.leshifu.dto.order.ImpressionDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.EvaluateModel;
import com.alrenix.leshifu.model.order.ImpressionModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.util.ValidateUtil;
import com.alrenix.leshifu.view.NoScrollGridView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表评价Activity
 */
public class CommentActivity extends BaseActivity {


    // VIEW
    /** 客户名称、订单号 */
    private TextView       tv_name, tv_orderid;

    /** 头像 */
    private SimpleDraweeView sdv_head;

    /** 1星 */
    private ImageView mIvStar6;

    /** 2星 */
    private ImageView mIvStar7;

    /** 3星 */
    private ImageView mIvStar8;

    /** 4星 */
    private ImageView mIvStar9;

    /** 5星 */
    private ImageView mIvStar10;

    /** 差评箭头 */
    private ImageView mIvJt1;

    /** 一般箭头 */
    private ImageView mIvJt2;

    /** 满意箭头 */
    private ImageView mIvJt3;

    /** 很满意箭头 */
    private ImageView mIvJt4;

    /** 非常好箭头 */
    private ImageView mIvJt5;

    /** 评价按钮组 */
    private RadioGroup     mRgComment;

    /** 标签GridView */
    private NoScrollGridView mScrollGridView;

    /** 标签适配器 */
    private CommentAdapter   mCommentAdapter;

    /** 文字评论 */
    private EditText       et_comment_comment;

    /** 评论实体类 */
    private EvaluateModel   commentEntity;

    /** 标签数据 */
    private List<ImpressionModel> impData = null;

    /**
     * Order received through the "data" extra in initData; it must be set before any click, since
     * setCommentEntity and the success callback read it without null checks.
     */
    private SifuOrderListVo OrderData;

    /**
     * Tag rows shown in the grid; created in initData just before the tag request, so getImpData
     * can append to it.
     */
    private List<CommentDto> mCommentData = null;

    /**
     * Score from 1 to 5 taken from the checked radio button; it stays 0 only until initView checks
     * the default button.
     */
    private int commentPosition = 0;



    /**
     * Only the submit button is handled; the request is sent only when setCommentEntity returns
     * true, that is when at least one tag is checked.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_comment) {
                if (!setCommentEntity()) {
                    return;
                }
                startComment();
            }
        }
    };

    /**
     * Each rating button shows only its own arrow and the first N star images, where N is the
     * score. For example, "yiban" shows arrow 2 and stars 6 and 7 and sets the score to 2. Unused
     * arrows become INVISIBLE, so they keep their space, while unused stars become GONE and
     * collapse.
     */
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_comment_cha:
                    mIvJt1.setVisibility(View.VISIBLE);
                    mIvJt2.setVisibility(View.INVISIBLE);
                    mIvJt3.setVisibility(View.INVISIBLE);
                    mIvJt4.setVisibility(View.INVISIBLE);
                    mIvJt5.setVisibility(View.INVISIBLE);
                    mIvStar6.setVisibility(View.VISIBLE);
                    mIvStar7.setVisibility(View.GONE);
                    mIvStar8.setVisibility(View.GONE);
                    mIvStar9.setVisibility(View.GONE);
                    mIvStar10.setVisibility(View.GONE);
                    commentPosition = 1;
                    break;
                case R.id.rb_comment_yiban:
                    mIvJt1.setVisibility(View.INVISIBLE);
                    mIvJt2.setVisibility(View.VISIBLE);
                    mIvJt3.setVisibility(View.INVISIBLE);
                    mIvJt4.setVisibility(View.INVISIBLE);
                    mIvJt5.setVisibility(View.INVISIBLE);
                    mIvStar6.setVisibility(View.VISIBLE);
                    mIvStar7.setVisibility(View.VISIBLE);
                    mIvStar8.setVisibility(View.GONE);
                    mIvStar9.setVisibility(View.GONE);
                    mIvStar10.setVisibility(View.GONE);
                    commentPosition = 2;
                    break;
                case R.id.rb_comment_manyi:
                    mIvJt1.setVisibility(View.INVISIBLE);
                    mIvJt2.setVisibility(View.INVISIBLE);
                    mIvJt3.setVisibility(View.VISIBLE);
                    mIvJt4.setVisibility(View.INVISIBLE);
                    mIvJt5.setVisibility(View.INVISIBLE);
                    mIvStar6.setVisibility(View.VISIBLE);
                    mIvStar7.setVisibility(View.VISIBLE);
                    mIvStar8.setVisibility(View.VISIBLE);
                    mIvStar9.setVisibility(View.GONE);
                    mIvStar10.setVisibility(View.GONE);
                    commentPosition = 3;
                    break;
                case R.id.rb_comment_henmanyi:
                    mIvJt1.setVisibility(View.INVISIBLE);
                    mIvJt2.setVisibility(View.INVISIBLE);
                    mIvJt3.setVisibility(View.INVISIBLE);
                    mIvJt4.setVisibility(View.VISIBLE);
                    mIvJt5.setVisibility(View.INVISIBLE);
                    mIvStar6.setVisibility(View.VISIBLE);
                    mIvStar7.setVisibility(View.VISIBLE);
                    mIvStar8.setVisibility(View.VISIBLE);
                    mIvStar9.setVisibility(View.VISIBLE);
                    mIvStar10.setVisibility(View.GONE);
                    commentPosition = 4;
                    break;
                case R.id.rb_comment_grate:
                    mIvJt1.setVisibility(View.INVISIBLE);
                    mIvJt2.setVisibility(View.INVISIBLE);
                    mIvJt3.setVisibility(View.INVISIBLE);
                    mIvJt4.setVisibility(View.INVISIBLE);
                    mIvJt5.setVisibility(View.VISIBLE);
                    mIvStar6.setVisibility(View.VISIBLE);
                    mIvStar7.setVisibility(View.VISIBLE);
                    mIvStar8.setVisibility(View.VISIBLE);
                    mIvStar9.setVisibility(View.VISIBLE);
                    mIvStar10.setVisibility(View.VISIBLE);
                    commentPosition = 5;
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView looks up views, and initView must run before
        // initData fills them.
        setContentView(R.layout.activity_comment);
        initView();
        initData();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        initToolBar(getResources().getString(R.string.title_CommentActivity));
        tv_name = (TextView) findViewById(R.id.tv_comment_customername);
        tv_orderid = (TextView) findViewById(R.id.tv_comment_orderid);
        sdv_head = (SimpleDraweeView) findViewById(R.id.sdv_head);
        mIvStar6 = (ImageView) findViewById(R.id.iv_comment_star6);
        mIvStar7 = (ImageView) findViewById(R.id.iv_comment_star7);
        mIvStar8 = (ImageView) findViewById(R.id.iv_comment_star8);
        mIvStar9 = (ImageView) findViewById(R.id.iv_comment_star9);
        mIvStar10 = (ImageView) findViewById(R.id.iv_comment_star10);
        mIvJt1 = (ImageView) findViewById(R.id.iv_comment_jt1);
        mIvJt2 = (ImageView) findViewById(R.id.iv_comment_jt2);
        mIvJt3 = (ImageView) findViewById(R.id.iv_comment_jt3);
        mIvJt4 = (ImageView) findViewById(R.id.iv_comment_jt4);
        mIvJt5 = (ImageView) findViewById(R.id.iv_comment_jt5);
        mRgComment = (RadioGroup) findViewById(R.id.Rg_comment_comment);
        // The listener is attached before check() so that the default selection runs it and sets
        // the stars and commentPosition to 5.
        mRgComment.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mRgComment.check(R.id.rb_comment_grate);
        mScrollGridView = (NoScrollGridView) findViewById(R.id.gv_comment_impression);
        // The adapter starts empty; getImpData fills it once the tag request returns.
        mCommentAdapter = new CommentAdapter(getContext());
        mScrollGridView.setAdapter(mCommentAdapter);
        et_comment_comment = (EditText) findViewById(R.id.et_comment_comment);
        findViewById(R.id.btn_comment).setOnClickListener(mOnClickListener);
    }



    /**
     * Builds commentEntity for submission and returns false, after showing a toast, when no tag is
     * checked. Checked tags with an id go into both the display set and the code set; checked tags
     * without an id go into the display set and the names field. For example, checked A(id 3),
     * B(id 7) and C(no id) give impressSet "A,B,C", impressCodeSet "3,7" and impressionNames "C".
     */
    private boolean setCommentEntity() {
        commentEntity = new EvaluateModel();
        commentEntity.setOrderId(OrderData.getOrderId());
        SifuModel user = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
        // The stored master id is turned into an int by converting it to text and parsing it; the
        // same value is used as the operator on the next call.
        commentEntity.setMasterId(Integer.parseInt(user.getMasterId() + ""));
        commentEntity.setUserId(OrderData.getOrderModel().getUserId());
        commentEntity.setStatusFrom(OrderData.getOrderModel().getStatus());
        commentEntity.setStatusDetailFrom(OrderData.getOrderModel().getStatusDetail());
        commentEntity.setOperator(Integer.parseInt(user.getMasterId() + ""));
        commentEntity.setOperatorType(2);
        String ImpressionEntity = "";
        String ImpressionNameEntity = "";
        String ImpressionId = "";
        // Counts every checked row, including rows with an empty name, so such a row passes the
        // "at least one tag" check but adds no text.
        int counter = 0;
        for (CommentDto dto : mCommentAdapter.getData()) {

            if (dto.isCheck()) {
                if (!TextUtils.isEmpty(dto.getCheckName())) {
                    if (!TextUtils.isEmpty(dto.getCheckId())) {
                        ImpressionId += (dto.getCheckId()) + ",";
                        ImpressionEntity += (dto.getCheckName()) + ",";
                    } else {
                        ImpressionNameEntity += (dto.getCheckName()) + ",";
                    }
                }
                counter++;
            }
        }
        // Id-backed names come first, then id-less names, so impressSet lists the server tags
        // before the others.
        String lastString = ImpressionEntity + ImpressionNameEntity;
        if (counter == 0) {
            ToastManager.show(getContext(), "请至少选择一个标签!");
            return false;
        } else if (!TextUtils.isEmpty(lastString)) {
            // Each piece ends with a comma, so dropping the last character removes only the
            // trailing separator.
            commentEntity.setImpressSet(lastString.substring(0, lastString.length() - 1));
            if (!TextUtils.isEmpty(ImpressionId)) {
                commentEntity.setImpressCodeSet(ImpressionId.substring(0, ImpressionId.length() - 1));
            }
        }

        if (!(ImpressionNameEntity == "") && !(ImpressionNameEntity == null)) {
            commentEntity.setImpressionNames(ImpressionNameEntity.substring(0,
                    ImpressionNameEntity.length() - 1).trim());
        }

        // Fixed type codes sent with every master review; the score is the value chosen in the
        // radio group.
        commentEntity.setApplyType(2);
        commentEntity.setDepiction(et_comment_comment.getText().toString());
        commentEntity.setSynthesizeScores(commentPosition);
        commentEntity.setImpressionType(2);
        return true;
    }

    /**
     * 开始评价
     */
    private void startComment() {
        // The listener is built with a context and the "提交中" text, unlike the tag request, which
        // uses the no-argument listener.
        HttpManager.commentMaster(commentEntity, getContext(),
                new AsynHttpListener(getContext(), "提交中") {

                    @Override
                    public void onSuccessState(String result) {
                        ToastManager.show(CommentActivity.this.getContext(), "评价成功");
                        // Order type 1 records the comment flag on the order model; any other type
                        // records it on the jobwork order. Either way the value is 2.
                        if (OrderData.getOrderType() == 1) {
                            OrderData.getOrderModel().setIsSifuComment(2);
                        } else {
                            OrderData.getJobworkOrder().setIsComment(2);
                        }
                        Intent intent = new Intent();
                        // Receivers of Constant.ACITON_ORDER get key 0x68 and the updated order.
                        // The same object is also returned to the caller through setResult before
                        // the screen closes.
                        intent.setAction(Constant.ACITON_ORDER);
                        intent.putExtra("key", 0x68);
                        intent.putExtra("data", OrderData);
                        sendBroadcast(intent);
                        Intent intent1 = new Intent();
                        intent1.putExtra("data", OrderData);
                        setResult(RESULT_OK, intent1);
                        finish();
                    }

                    @Override
                    public void OnErrorFailure(String error) {
                        ToastManager.show(CommentActivity.this.getContext(), "评价失败:" + error);

                    }
                });
    }


    /**
     * 获取评价标签
     */
    private void getCommentData() {
        // Requests the tag list with argument 1; on success, getImpData converts the tags for the
        // grid.
        HttpManager.getCommentData(1, new AsynHttpListener() {

            @Override
            public void onSuccessState(String result) {
                // Uses the gson instance inherited from BaseActivity to parse the response into
                // ImpressionDto.
                ImpressionDto dto = CommentActivity.this.gson.fromJson(result, ImpressionDto.class);
                impData = dto.getResultText();
                getImpData();
            }

            @Override
            public void OnErrorFailure(String error) {
                ToastManager.show(CommentActivity.this.getContext(), "获取评论数据失败:" + error);

            }
        });
    }

    /**
     * 获取评论数据源
     */
    private void getImpData() {
        // Each server tag becomes an unchecked row whose id is the model id converted to text, so
        // these rows always end up in the code set when checked.
        for (ImpressionModel model : impData) {
            CommentDto dto = new CommentDto();
            dto.setCheckName(model.getImpressionName());
            dto.setCheckId(model.getId()+"");
            dto.setCheck(false);
            mCommentData.add(dto);
        }
        // Hands the whole accumulated list to the adapter after all tags are appended.
        mCommentAdapter.setData(mCommentData);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // 初始化数据
        OrderData = (SifuOrderListVo) getIntent().getSerializableExtra("data");
        // The contact name from the start address is shown first, and the user's nickname replaces
        // it when a user is present.
        if (OrderData.getBeginAddress() != null) {
            tv_name.setText(OrderData.getBeginAddress().getLinkMan());
        }
        if (OrderData.getUser() != null) {
            tv_name.setText(OrderData.getUser().getNickName()+"");
            // Head image values that pass ValidateUtil.isHttpHead are used as full URLs; other
            // values are treated as paths under Constant.PIC_URL.
            if (ValidateUtil.isHttpHead(OrderData.getUser().getHeadImg())) {
                sdv_head.setImageURI(Uri.parse(OrderData.getUser().getHeadImg()));
            } else {
                sdv_head.setImageURI(Uri.parse(Constant.PIC_URL + OrderData.getUser().getHeadImg()));
            }

        }
        tv_orderid.setText("订单号："+OrderData.getOrderId());
        // The list must exist before getCommentData, because the success callback appends to it.
        mCommentData = new ArrayList<>();
        getCommentData();
    }

    @Override
    public void onPressRightButton() {

    }

    @Override
    public void onPressBackButton() {
        finish();
    }
}
