/*
 * Shows the detail of one account record: the record key and kind arrive as Intent extras, a
 * server request fetches the record, and the success callback fills in the amount, state, type
 * label, record id and times. operatype is read once in getData and then decides in the callback
 * how the amount is signed and which label and state text appear. The screen finishes itself in
 * onStop, so it does not stay on the back stack once hidden.
 */
package com.alrenix.leshifu.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.dto.person.SifuSingleAccountLogDetailDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.model.person.SifuSingleAccountLogDetailVo;
import com.alrenix.leshifu.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;

public class ItemAccountDetail extends BaseActivity {

	private TextView tv_endTime;
	private TextView tv_excute_state;
	private TextView tv_deal_succeed;
	private TextView tv_deal_money;
	private TextView tv_orderId;
	private TextView tv_tijiao_date;
	private SifuSingleAccountLogDetailDto sifuSingleAccountLogDetailDto;
	private TextView tv_tooAccount_date;
	private Gson gson= new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	private SifuSingleAccountLogDetailVo singleAccountLogDetailVo;
	/**
	 * Record kind from the "operatype" extra; it is 0 when the extra is missing, which matches no
	 * branch in the callback.
	 */
	private int operatype= 0;
	/**
	 * Type label chosen in the success callback; it stays null for kinds outside 1 to 6.
	 */
	private String operatypeStr;
     @Override
    public void onPressBackButton() {
    	 finish();
	    }

	@Override
	public void onPressRightButton() {

	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_account_detail);
        initToolBar("账户明细");
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        tv_excute_state = (TextView) findViewById(R.id.tv_excute_state);
        tv_deal_succeed = (TextView) findViewById(R.id.tv_deal_succeed);
        tv_deal_money = (TextView) findViewById(R.id.tv_deal_money);
        tv_orderId = (TextView) findViewById(R.id.tv_orderId);
        tv_tijiao_date = (TextView) findViewById(R.id.tv_tijiao_date);
        tv_tooAccount_date = (TextView) findViewById(R.id.tv_tooAccount_date);
        getData();
    }

    private void getData() {
    	Intent intent=getIntent();
    	operatype= intent.getIntExtra("operatype", 0);
    	// outTradeNo must be a numeric string, since Long.parseLong throws on null or non-digit
    	// text; Inorout and operatype default to 0, and the master id comes from the profile saved
    	// under "sifoInfo".
    	HttpManager.getSingleAccountLogDetail(Long.parseLong(intent.getStringExtra("outTradeNo")), intent.getIntExtra("Inorout", 0),
    			intent.getIntExtra("operatype", 0), com.alrenix.leshifu.util.SPUtils.getObj(this, "sifoInfo", com.alrenix.leshifu.model.SifuModel.class).getMasterId() + "", new AsynHttpListener() {

					@Override
					public void onSuccessState(String result) {
						sifuSingleAccountLogDetailDto = gson.fromJson(result, SifuSingleAccountLogDetailDto.class);
						singleAccountLogDetailVo = sifuSingleAccountLogDetailDto.getResultText();
						LogUtils.e("==================" + result);
						// Kind 4 is a withdrawal: the amount gets a minus sign and the status
						// string picks the state text, with 1, 2 or 4 meaning in progress, 3
						// meaning failed with the server description in brackets, and 5 meaning
						// succeeded.
						if (operatype == 4) {
							operatypeStr = "提现";
							tv_deal_money.setText("-" +singleAccountLogDetailVo.getAmount());
							if (singleAccountLogDetailVo.getStatus().equals("1") || singleAccountLogDetailVo.getStatus().equals("2") || singleAccountLogDetailVo.getStatus().equals("4")) {
								tv_deal_succeed.setText("提现中");
							} else if (singleAccountLogDetailVo.getStatus().equals("3")) {
								tv_deal_succeed.setText("提现失败(" +singleAccountLogDetailVo.getDescription()+ ")");
							} else if (singleAccountLogDetailVo.getStatus().equals("5")) {
								tv_deal_succeed.setText("提现成功");
								// The arrival-time row is revealed only for a successful
								// withdrawal that has an end time, for example status "5" with
								// endTime set.
								if (singleAccountLogDetailVo.getEndTime() != null) {
									tv_endTime.setVisibility(View.VISIBLE);
									tv_tooAccount_date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(singleAccountLogDetailVo.getEndTime()));
								}
							}
							
						} else if (operatype == 1) {
							// Kinds 1, 2, 3, 5 and 6 are incoming and shown with a plus sign;
							// kinds 1 and 3 take their label from the server description, while 2,
							// 5 and 6 use fixed labels for order payment, top-up and refund.
							operatypeStr = singleAccountLogDetailVo.getDescription();
							tv_deal_money.setText("+" + singleAccountLogDetailVo.getAmount());
						} else if (operatype == 2) {
							operatypeStr = "订单支付";
							tv_deal_money.setText("+" + singleAccountLogDetailVo.getAmount());
						} else if (operatype == 3) {
							operatypeStr = singleAccountLogDetailVo.getDescription();
							tv_deal_money.setText("+" + singleAccountLogDetailVo.getAmount());
						} else if (operatype == 5) {
							operatypeStr = "充值";
							tv_deal_money.setText("+" + singleAccountLogDetailVo.getAmount());
						} else if (operatype == 6) {
							operatypeStr = "退款";
							tv_deal_money.setText("+" + singleAccountLogDetailVo.getAmount());
							// A kind-6 refund is always described as money returned after a failed
							// withdrawal.
							tv_deal_succeed.setText("提现失败退款");
						}
						// A missing post time clears the field instead of leaving the layout's
						// text.
						if (singleAccountLogDetailVo.getPostTime()!= null ) {
							tv_tijiao_date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(singleAccountLogDetailVo.getPostTime()));
						} else {
							tv_tijiao_date.setText("");
						}
						tv_orderId.setText(singleAccountLogDetailVo.getId()+"");
						// The label is set only after the branch above has chosen it.
						tv_excute_state.setText(operatypeStr);
						
					}

					@Override
					public void OnErrorFailure(String text) {
						// On failure only a toast is shown, and every field keeps its layout
						// value.
						Toast.makeText(ItemAccountDetail.this, "失败：" + text, Toast.LENGTH_SHORT).show();
					}
		});
	}
    
    @Override
    protected void onStop() {
    	super.onStop();
    	// Finishing on stop closes this screen whenever it is hidden, for example when another app
    	// comes to the front.
    	finish();
    }
}
