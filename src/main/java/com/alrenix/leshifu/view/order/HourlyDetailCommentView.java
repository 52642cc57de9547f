/*
 * Shows the customer's evaluation of an hourly order: a rating, up to three impression tags and a
 * written comment. setData stores the model and refreshes each part; a null model changes nothing.
 * Unlike the order comment view, unused tags are hidden here. The comment text is cleared when
 * empty, so no earlier text remains.
 */
package com.alrenix.leshifu.view.order;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.model.order.OrderImpressionVo;

/**
 *
 * @desp 点钟评价
 *
 */
public class HourlyDetailCommentView extends LinearLayout {

    private View mView;

    private Context context;

    private RatingBar rat_comment;

    private TextView tv_tag_1,tv_tag_2,tv_tag_3,tv_pingjia; //印象标签及评价描述;

    private OrderImpressionVo orderImpression;

    public HourlyDetailCommentView(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public HourlyDetailCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }

    public HourlyDetailCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView();
    }

    private void initView(){
        mView= LayoutInflater.from(context).inflate(R.layout.view_hourly_detail_comment,null);
        rat_comment=(RatingBar)mView.findViewById(R.id.rat_comment);
        tv_tag_1=(TextView)mView.findViewById(R.id.tv_tag_1);
        tv_tag_2=(TextView)mView.findViewById(R.id.tv_tag_2);
        tv_tag_3=(TextView)mView.findViewById(R.id.tv_tag_3);
        tv_pingjia=(TextView)mView.findViewById(R.id.tv_pingjia);
        // Inflated without a parent, so match-parent width and wrap-content height are set here
        // before attaching.
        LinearLayout.LayoutParams param=new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mView.setLayoutParams(param);
        addView(mView);
    }

    /**
     * 更新标签
     */
    private void updateDiyTag(){
        // All three tags are hidden first, so a shorter list than before leaves no old tags
        // showing.
        tv_tag_1.setVisibility(GONE);
        tv_tag_2.setVisibility(GONE);
        tv_tag_3.setVisibility(GONE);
        // A null or empty set stops here with no tags shown.
        if(TextUtils.isEmpty(orderImpression.getImpressSet())){
            return ;
        }
        String[] arr=orderImpression.getImpressSet().split(",");
        // Entries past the third are ignored; "a,b,c,d" shows a, b and c.
        for (int i=0;i<arr.length;i++){
            if(i==0){
                tv_tag_1.setVisibility(VISIBLE);
                tv_tag_1.setText(arr[0]);
            }else if(i==1){
                tv_tag_2.setVisibility(VISIBLE);
                tv_tag_2.setText(arr[1]);
            }else if(i==2){
                tv_tag_3.setVisibility(VISIBLE);
                tv_tag_3.setText(arr[2]);
            }
        }

    }

    private void initData(){
        if(orderImpression != null){
            // -1 means no score, and the rating bar keeps its previous value; a score of 4 sets
            // the rating to 4.
            if(orderImpression.getSynthesizeScores() != -1){
                rat_comment.setRating(orderImpression.getSynthesizeScores());
            }
            updateDiyTag();
            if(!TextUtils.isEmpty(orderImpression.getDepiction())){
                tv_pingjia.setText(orderImpression.getDepiction());
            }else{
                // Cleared here so that text from earlier data does not remain.
                tv_pingjia.setText("");
            }
        }
    }

    public void setData(OrderImpressionVo orderImpressionVo){
        this.orderImpression=orderImpressionVo;
        initData();
    }

}
