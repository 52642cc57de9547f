/*
 * Shows a customer-signature screen prefilled from the order passed in the "data" extra, then
 * turns the visible window into an image file. onCreate binds the views and then fills them from
 * the order. The toolbar's right button shows a progress dialog and, one second later, crops a
 * capture of the window, saves it under Constant.PHOTO_PATH and hands the saved path back to the
 * caller. The caller gets RESULT_OK with that path under the "path" extra.
 */
package com.alrenix.leshifu.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.manager.ProgressDialogManager;
import com.alrenix.leshifu.model.order.OrderProductModel;
import com.alrenix.leshifu.model.order.OrderServiceModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.alrenix.leshifu.util.DateUtils;
import com.alrenix.leshifu.util.DensityUtils;
import com.alrenix.leshifu.util.ImageUtils;
import com.alrenix.leshifu.view.LineEditText;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.util.List;

/**
 * 签名页面
 */
public class SignatureActivity extends BaseActivity {
    private LineEditText edit_title,edit_name, edit_why;
    private TextView tv_time;
    private SignaturePad signature_pad;
    private SifuOrderListVo mOrderListVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        initView();
        // initData writes into the views found by initView, so the two calls must stay in this
        // order.
        initData();
    }


    private void initView() {
        initToolBar("客户签名");
        setToolbarRightTitle("生成签单");
        edit_title = (LineEditText) findViewById(R.id.edit_title);
        edit_name = (LineEditText) findViewById(R.id.edit_name);
        edit_why = (LineEditText) findViewById(R.id.edit_why);
        tv_time = (TextView) findViewById(R.id.tv_time);
        signature_pad = (SignaturePad) findViewById(R.id.signature_pad);
    }

    private void initData() {
        // The extra must be a SifuOrderListVo whose user, service list and first product are all
        // present, because they are read below without checks.
        mOrderListVo = (SifuOrderListVo) getIntent().getSerializableExtra("data");
        List<OrderServiceModel> services = mOrderListVo.getOrderServiceList();
        StringBuffer buffer = new StringBuffer();
        // Service type names are joined with no separator, so services named A and B make the
        // title nickname + "AB" + "完成订单".
        for (OrderServiceModel mode : services) {
            buffer.append(mode.getServiceTypeName());
        }
        edit_title.setText(  mOrderListVo.getUser().getNickName()+ buffer.toString()+"完成订单" );

        // Only the first product is described, as name-count followed by spec note-description;
        // for example Sofa, 2, L, red gives "Sofa-2L-red".
        edit_why.setText(   ((OrderProductModel) mOrderListVo.getOrderProductList().get(0)).getName() + "-" + ((OrderProductModel) mOrderListVo.getOrderProductList().get(0)).getCount()
                + ((OrderProductModel) mOrderListVo.getOrderProductList().get(0)).getGuigeNote() + "-" + ((OrderProductModel) mOrderListVo.getOrderProductList().get(0)).getDescription());
        // The time shown is the moment the screen opens, not a time taken from the order.
        tv_time.setText(DateUtils.getYMDHM(System.currentTimeMillis()));
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {
        ProgressDialogManager.getInstance(getContext()).show("生成签单中");
        // The handler is created on the main thread, so the capture and finish() run there one
        // second after the dialog is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The value returned by ImageUtils.saveMyBitmap is passed back unchanged as the
                // result path.
                String path = ImageUtils.saveMyBitmap(shot(SignatureActivity.this), Constant.PHOTO_PATH);
                Intent intent = new Intent();
                intent.putExtra("path", path);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, 1000);

    }


    /**
     * Copies the decor view's drawing cache, then cuts off the status bar and a 65dp band below
     * it. For example, with a 72px status bar, 65dp at 195px and a 2000px display height, the crop
     * starts at y=267 and is 1733px tall at full display width. Bitmap.createBitmap throws
     * IllegalArgumentException if that region falls outside the cached bitmap.
     */
    private Bitmap shot(Activity activity) {
//获取activity的DecorView
        View view = activity.getWindow().getDecorView();
//设置是否启用绘图缓冲
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
//初始化一个Bitmap传入我们刚才截取的视图缓冲
        Bitmap bitmap = view.getDrawingCache();
// 获取状态栏高度
        Rect rect = new Rect();
//状态栏或标题栏
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the window's visible display frame is taken as the status bar height.
        int statusBarHeight = rect.top;
        // 手机分辨率，宽
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // 手机分辨率，高
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
// 将位图的一个区域复制到新的位图(除去状态栏及其下方65dp的高度)
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, statusBarHeight+ DensityUtils.dip2px(getContext(),65f), width, height - statusBarHeight - DensityUtils.dip2px(getContext(),65f));
//取消或清除绘图缓冲的内容
        view.destroyDrawingCache();
        //返回截取出来的bitmap对象
        return bmp;
    }
}
