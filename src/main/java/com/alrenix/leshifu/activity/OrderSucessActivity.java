/*
 * Screen for ending a service: the worker attaches up to nine photos, then confirms. Photos are
 * picked through BaseCameraActivity and arrive in imagePathSuccess, which hands them to the grid
 * adapter. On confirm, endService sends the adapter's list with the order and worker profile to
 * HttpManager.endService. On success the order is updated in memory, posted to the main handler as
 * message 104 and returned in the result intent. When the screen is destroyed, the shared photo
 * folder is passed to FileUtil.deleteAllFiles.
 */
package com.alrenix.leshifu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.adapter.OrderSuccessAdapter;
import com.alrenix.leshifu.base.BaseCameraActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.OrderServerImgModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.alrenix.leshifu.util.FileUtil;
import com.alrenix.leshifu.util.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 结束服务
 */
public class OrderSucessActivity extends BaseCameraActivity {
    private GridView noScrollgridview;
    private OrderSuccessAdapter mAdapter;
    private SifuOrderListVo mOrderListVo;
    private SifuModel mSifuModel;
    /**
     * Set from the latest accepted pick; the upload itself reads the adapter's list.
     */
    private List<String> filePath;

    //按钮点击的监听
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_dialog_price_cancel:
                    endService();
                    break;
                //取消
                case R.id.bt_dialog_price_canc:
                    finish();
                    break;
            }
        }
    };

    //GirdView条目点击的监听
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            /**
             * 点击空白格时选择图片
             */
            if (mAdapter.getData().get(position).equals("") && position < 9) {
                showListDialog(false);
            }
        }
    };

    /**
     * 选择图片后的回调
     */
    @Override
    protected void imagePathSuccess(List<String> photoFile) {
        // A pick of more than nine is refused as a whole and the grid keeps its earlier photos;
        // ten picks, for example, change nothing.
        if(photoFile.size()>9){
            ToastManager.show(getContext(),"只能选择9张");
        }else{
            filePath=photoFile;
            mAdapter.setData(photoFile);
        }

    }

    @Override
    public void onPressBackButton() {

    }

    @Override
    public void onPressRightButton() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.bt_dialog_price_cancel).setOnClickListener(mOnClickListener);
        findViewById(R.id.bt_dialog_price_canc).setOnClickListener(mOnClickListener);

        //设置图片的GirdView
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        mAdapter = new OrderSuccessAdapter(getContext());
        noScrollgridview.setAdapter(mAdapter);
        noScrollgridview.setOnItemClickListener(mOnItemClickListener);
    }

    private void initData() {
        filePath=new ArrayList<>();
        mSifuModel = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
        mOrderListVo = (SifuOrderListVo) getIntent().getSerializableExtra("data");
    }

    private void endService() {
        //结束服务网络请求
        // The adapter adds its empty "add" tile to filePath; only the real paths are sent.
        final List<String> photos = mAdapter.getData();
        // The same list object is sent and then reused in the success callback, so the local order
        // lists exactly the paths that were submitted.
        HttpManager.endService(mSifuModel, mOrderListVo, photos, new AsynHttpListener(getContext(), "提交中") {
            public void onSuccessState(String t) {
                //更新数据
                mOrderListVo.getOrderModel().setStatus(1006);
                List<OrderServerImgModel> imgs = new ArrayList<OrderServerImgModel>();
                for (String path : photos) {
                    OrderServerImgModel orderServerImgModel = new OrderServerImgModel();
                    orderServerImgModel.setImgS("file:///" + path);
                    imgs.add(orderServerImgModel);
                }
                // The end time is the device clock at the moment of confirmation, not a value from
                // the server.
                Date date = new Date();
                mOrderListVo.getOrderModel().setServerEndTime(date);
                mOrderListVo.setOrderServerImgList(imgs);
                Message mMessage = new Message();
                mMessage.obj = mOrderListVo;
                mMessage.what = 104;
                getApplications().getMainHandle().sendMessage(mMessage);
                // The updated order also goes back under "data" for a caller that reads the result
                // directly instead of listening on the handler.
                setResult(Activity.RESULT_OK, new Intent().putExtra("data", mOrderListVo));
                finish();
            }

            @Override
            public void OnErrorFailure(String result) {
                ToastManager.show(getContext(), "提交失败:" + result);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs on every destroy, whether or not the service was ended, so photos picked here do
        // not outlive the screen.
        FileUtil.deleteAllFiles(new File(Constant.PHOTO_PATH));
    }
}
