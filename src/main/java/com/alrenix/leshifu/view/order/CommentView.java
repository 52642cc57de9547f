/*
 * Shows a customer's rating and up to three impression tags for an order, plus an optional
 * description. setData is the entry point. A null model hides the comment block. Otherwise the
 * model is kept in the data field, and setRattingBar and then setCommentText read from it. The
 * inflated layout is added to this LinearLayout before its child views are looked up.
 */
package com.alrenix.leshifu.view.order;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.model.order.OrderImpressionModel;
import com.alrenix.leshifu.util.LogUtils;

/**
 *
 * @desp 查看评论
 *
 */
public class CommentView extends LinearLayout{

    private RatingBar ratting_comment;

    private TextView tv_comment_1,tv_comment_2,tv_comment_3,tv_desp;

    private LinearLayout layout_comment,layout_comentimp;

    private Context mContext;

    private View mView;

    private OrderImpressionModel data;

    public CommentView(Context context) {
        super(context);
        this.mContext=context;
        initView();
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        initView();
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
        initView();
    }

    private void initView(){
        mView= LayoutInflater.from(mContext).inflate(R.layout.layout_comment_user,null);
        addView(mView);
        layout_comment=(LinearLayout)mView.findViewById(R.id.layout_comment);
        ratting_comment=(RatingBar)mView.findViewById(R.id.ratting_comment);
        tv_comment_1=(TextView)mView.findViewById(R.id.tv_comment_1);
        tv_comment_2=(TextView)mView.findViewById(R.id.tv_comment_2);
        tv_comment_3=(TextView)mView.findViewById(R.id.tv_comment_3);
        // Searched on this view rather than on mView; this works only because addView above has
        // already attached mView.
        tv_desp=(TextView)findViewById(R.id.tv_desp);
    }

    public void setData(OrderImpressionModel data){
        // For null only layout_comment is hidden; the data field keeps its previous model.
        if(data==null){
            layout_comment.setVisibility(View.GONE);
            return ;
        }
        layout_comment.setVisibility(View.VISIBLE);
        this.data=data;
        setRattingBar();
        setCommentText();
    }


    private void setRattingBar(){
        // A zero specialty score hides the bar. Otherwise the bar is a read-only indicator whose
        // star count comes from the synthesized score, so a score of 4 draws four stars.
        if(data.getSpecialityScoree() == 0){
            ratting_comment.setVisibility(View.GONE);
        }else{
            ratting_comment.setVisibility(View.VISIBLE);
            ratting_comment.setIsIndicator(true);
            ratting_comment.setMax(5);
            ratting_comment.setNumStars(data.getSynthesizeScores());
        }
    }

    private void setCommentText(){
        // getImpressSet() must not be null here, or split throws; a value such as "a,b" gives two
        // entries and fills the first two tags.
        String[] arr=data.getImpressSet().split(",");
        int size=arr.length;
        LogUtils.e("size:"+size);
        // More than three entries show only the first three.
        if(size == 0){
           tv_comment_1.setVisibility(View.GONE);
           tv_comment_2.setVisibility(View.GONE);
           tv_comment_3.setVisibility(View.GONE);
        }else if(size == 1){
            tv_comment_1.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the unused tag slots taking up space, so the tags
            // that are shown stay in place.
            tv_comment_2.setVisibility(View.INVISIBLE);
            tv_comment_3.setVisibility(View.INVISIBLE);
            tv_comment_1.setText(arr[0]);
        }else if(size == 2){
            tv_comment_1.setVisibility(View.VISIBLE);
            tv_comment_2.setVisibility(View.VISIBLE);
            tv_comment_3.setVisibility(View.INVISIBLE);
            tv_comment_1.setText(arr[0]);
            tv_comment_2.setText(arr[1]);
        }else{
            tv_comment_1.setVisibility(View.VISIBLE);
            tv_comment_2.setVisibility(View.VISIBLE);
            tv_comment_3.setVisibility(View.VISIBLE);
            tv_comment_1.setText(arr[0]);
            tv_comment_2.setText(arr[1]);
            tv_comment_3.setText(arr[2]);
        }
        // The description line is shown with a fixed prefix only when it is not empty; otherwise
        // it is removed from the layout.
        if(TextUtils.isEmpty(data.getDepiction())){
            tv_desp.setVisibility(View.GONE);
        }else{
            tv_desp.setText("客户对我的描述:"+data.getDepiction());
            tv_desp.setVisibility(View.VISIBLE);
        }
    }

}
