/*
 * Shows a menu of income filters and hands the choice back to the caller as the result code, then
 * finishes. All income returns 0, rewards 1, point changes 2 and order income 3. Cancel and any
 * touch outside the menu finish without setting a result. Taps on the menu background only show a
 * hint toast, so they never close the screen.
 */
package com.alrenix.leshifu.activity.grzx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrenix.leshifu.R;

public class SelectPicPopupWindow extends Activity implements View.OnClickListener{

	private LinearLayout layout;
	private TextView tv_all_income;//所有收益
	private TextView tv_point_change;//积分变更
	private TextView tv_rewards_income;//打赏收益
	private TextView tv_order_income;//跑步费
	private TextView tv_income_cancel;//取消
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.income_condition_menu);
        tv_all_income=(TextView) findViewById(R.id.tv_all_income);
        tv_point_change=(TextView) findViewById(R.id.tv_point_change);
        tv_rewards_income=(TextView) findViewById(R.id.tv_rewards_income);
        tv_order_income=(TextView) findViewById(R.id.tv_order_income);
        tv_income_cancel=(TextView) findViewById(R.id.tv_income_cancel);
        layout=(LinearLayout) findViewById(R.id.pop_layout);
        
        // The menu container consumes its own clicks, so taps on it never reach onTouchEvent.
        layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show();
			}
		});
        
        tv_all_income.setOnClickListener(this);//所有收益
        tv_point_change.setOnClickListener(this);//积分变更
        tv_rewards_income.setOnClickListener(this);//打赏收益
        tv_order_income.setOnClickListener(this);//跑步费
        tv_income_cancel.setOnClickListener(this);//点击取消
    }
	
    //实现onTouchEvent触屏函数但点击屏幕时销毁本Activity
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view consumed reach here, which means those outside the menu; no
        // result is set, so the caller gets the default cancel code.
        finish();
        return true;
    }

	@Override
	public void onClick(View v) {
		// The codes do not follow the menu order: rewards is 1 and point change is 2, so callers
		// must map by these numbers.
		switch (v.getId()) {
		case R.id.tv_all_income:
			// 0 has the same value as Activity.RESULT_CANCELED, the code the caller also gets when
			// this screen closes without setResult.
			setResult(0, new Intent());
			finish();
			break;
		case R.id.tv_point_change:
			setResult(2, new Intent());
			finish();
			break;
		case R.id.tv_rewards_income:
			setResult(1, new Intent());
			finish();
			break;
		case R.id.tv_order_income:
			setResult(3, new Intent());
			finish();
			break;
		case R.id.tv_income_cancel:
			finish();
			break;
		default:
			break;
		}
		finish();
	}

}
