/*
 * Cancels an order: the user picks a reason from a fixed list or types one, and the cancellation
 * is posted. initData loads the order passed under "data" and the SifuModel stored under
 * "sifoInfo", fills the list, and wires the submit button and a text watcher. cancleOrder then
 * calls HttpManager.cancleOrder. On success, the same order object gets new status codes, is
 * broadcast, and the screen closes with RESULT_OK.
 */
package com.alrenix.leshifu.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseSingerListActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;

import java.util.Arrays;

public class CancelOrderActivity extends BaseSingerListActivity
{

    /**
     * Recomputed on each submit in cancleOrder, so a value never carries over from an earlier
     * attempt.
     */
    private String cancleWhy;
    /**
     * Order received from the caller. It is changed in place and rebroadcast when cancellation
     * succeeds.
     */
    private SifuOrderListVo data;
    private SifuModel mSifuModel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        initView();
        initData();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Submit is refused only when both sources are empty: no list item picked and blank
            // text. A pick with no text, or text with no pick, goes through.
            if (checkindex == -1 && TextUtils.isEmpty(getResultText()))
            {
                ToastManager.show(getContext(), "请输入内容");
                return;
            }
            cancleOrder();
        }
    };

    private void cancleOrder()
    {

        if (checkindex != -1)
        {
            // The index is resolved against the same string array that initData uses to build the
            // list, so the two must stay in step. With no pick, cancleWhy is reset to null so
            // that only the typed text is sent.
            cancleWhy = Arrays.asList(getResources().getStringArray(R.array.cancleOrder)).get(checkindex);
        }
        else
        {
            cancleWhy = null;
        }

        // getResultText() is read again here, so the text sent is whatever the field holds at
        // submit time, next to the picked reason if there is one.
        HttpManager.cancleOrder(data, mSifuModel, getResultText(), cancleWhy, new AsynHttpListener(getContext(), "提交中")
        {
            @Override
            public void onSuccessState(String bodyString)
            {
                LogUtils.e("取消订单:" + bodyString);
                // The order object is updated before it goes into the broadcast, so the broadcast
                // carries status 1009 and detail 10090 rather than the old codes.
                data.getOrderModel().setStatus(1009);
                data.getOrderModel().setStatusDetail(10090);
                Intent mIntent = new Intent();
                mIntent.setAction(Constant.ACITON_ORDER);
                // Code 107 under "key" travels with the order under "data" on the ACITON_ORDER
                // action. OrderSucessActivity sends 104 on the same action.
                mIntent.putExtra("key", 107);
                mIntent.putExtra("data", data);
                sendBroadcast(mIntent);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void OnErrorFailure(String exception)
            {
                // On failure nothing is changed and the screen stays open, so the user can submit
                // again.
                ToastManager.show(getContext(), "提交失败:" + exception);
            }
        });

    }

    private void initView()
    {
        initToolBar(getResources().getString(R.string.title_CancelOrderActivity));
    }

    private void initData()
    {
        data = (SifuOrderListVo) getIntent().getSerializableExtra("data");
        initSingerList(Arrays.asList(getResources().getStringArray(R.array.cancleOrder)));
        findViewById(R.id.btn_cancel).setOnClickListener(mOnClickListener);
        mSifuModel = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
        getEditText().addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Typing any non-empty text drops a list pick, so a typed reason replaces it.
                // Clearing the text back to empty leaves checkindex at -1 and does not restore the
                // pick.
                if (!TextUtils.isEmpty(s) && checkindex != -1)
                {
                    rg_cancelorder_reason.clearCheck();
                    checkindex = -1;
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    @Override
    public void onPressBackButton()
    {
        finish();
    }

    @Override
    public void onPressRightButton()
    {

    }
}
