/*
 * Drives a three-tab order filter bar (type, time, state) inside a supplied view, showing a popup
 * under the bar when a tab is tapped. Tapping a tab records which filter is active, highlights
 * that tab, greys the other two and opens its popup; closing any popup greys all three tabs again.
 * The popups are given the owner's Handler, so selections reach the owner through it rather than
 * through this class. The owner reads getType to learn which tab was last opened.
 */
package com.alrenix.leshifu.view.order;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.dialog.OrderSearchPopWindow;
import com.alrenix.leshifu.dialog.TimePopWindow;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.util.SPUtils;

public class OrderSearchView {
    
    /**
     * The three filter tabs; they are looked up from mView, so that view must contain these ids.
     */
    private TextView tv_type , tv_time , tv_state;
    
    private View mView;
    private Activity mActivity;
    private Handler mHandler;
    /**
     * Last tab opened: 1 type, 2 time, 3 state; stays 0 until a tab is tapped and is not reset on
     * dismiss.
     */
    private int type;

    private TimePopWindow mTimePopWindow;
    private OrderSearchPopWindow typePop, statePop;

    private SifuModel data;
    
    public OrderSearchView(View v , Activity activity , Handler handler) {
        mView = v;
        mActivity = activity;
        mHandler = handler;
        // Loaded before viewInit because the type popup's options come from it; viewInit
        // dereferences it without a null check.
        data = SPUtils.getObj(activity, "sifoInfo", SifuModel.class);
        viewInit();
    }

    private void viewInit() {
        tv_type = (TextView) mView.findViewById(R.id.tv_type);
        tv_time =(TextView) mView.findViewById(R.id.tv_time);
        tv_state = (TextView) mView.findViewById(R.id.tv_state);

        tv_type.setOnClickListener(mOnClickListener);
        tv_time.setOnClickListener(mOnClickListener);
        tv_state.setOnClickListener(mOnClickListener);

        // 服务类型
        String[] serviceNames = data.getServiceTypeName().split(",");
        typePop = new OrderSearchPopWindow(mActivity, serviceNames);
        typePop.setHandler(mHandler);
        // Five icons are supplied for the type popup whatever number of names the split produced.
        typePop.setImageids(new int[] { R.drawable.icon_qditem_ps,
                R.drawable.icon_qditem_az, R.drawable.icon_qditem_wx,
                R.drawable.icon_qditem_by, R.drawable.icon_qditem_yh });
        typePop.setDismisslistener(mOnDismissListener);

        // 服务状态
        statePop = new OrderSearchPopWindow(mActivity, mActivity.getResources()
                .getStringArray(R.array.order_service_state));
        statePop.setHandler(mHandler);
        statePop.setDismisslistener(mOnDismissListener);
    }
    
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // Each case follows the same order: record the type, highlight the tapped tab, grey
            // the other two, then show its popup.
            switch(v.getId()) {
            case R.id.tv_type:
                type = 1;
                setTextCheck(tv_type);
                setTextCheck_no(tv_time);
                setTextCheck_no(tv_state);
                typePop.show(tv_type);
                break;
                
            case R.id.tv_time:
                type = 2;
                setTextCheck(tv_time);
                setTextCheck_no(tv_type);
                setTextCheck_no(tv_state);
                // A fresh time popup is built on every tap, unlike the type and state popups,
                // which are built once in viewInit and reused.
                mTimePopWindow = new TimePopWindow(mActivity);
                mTimePopWindow.setHandler(mHandler);
                mTimePopWindow.setDismisslistener(mOnDismissListener);
                // Anchored to tv_type like the state popup below, so all popups open under the
                // same tab.
                mTimePopWindow.show(tv_type);
                break;
                
            case R.id.tv_state:
                type = 3;
                setTextCheck(tv_state);
                setTextCheck_no(tv_type);
                setTextCheck_no(tv_time);
                statePop.show(tv_type);
                break;
            }
        }
    };
    
    /**
     * Shared by all three popups; it greys every tab but leaves type unchanged, so getType still
     * reports the last tab opened.
     */
    private PopupWindow.OnDismissListener mOnDismissListener = new PopupWindow.OnDismissListener() {
        public void onDismiss() {
            setTextCheck_no(tv_type);
            setTextCheck_no(tv_state);

            setTextCheck_no(tv_time);
        }
    };
    
    /**
     * setBounds is required because setCompoundDrawables draws a drawable only at its own bounds,
     * which default to empty.
     */
    private void setTextCheck(TextView textCheck) {
        textCheck.setTextColor(0xff5c40ad);

        Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_jt6);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textCheck.setCompoundDrawables(null, null, drawable, null);
    }
    
    /**
     * Mirrors setTextCheck with the grey colour and the other arrow icon.
     */
    private void setTextCheck_no(TextView textCheck) {
        textCheck.setTextColor(0xff727272);
        Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_jt5);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        textCheck.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Returns 0 until a tab has been tapped or setType is called.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
