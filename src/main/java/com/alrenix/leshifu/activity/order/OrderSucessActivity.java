/*
 * Ends the service on an order by collecting photos and a signature image, previewing them in a
 * grid, and submitting them through HttpManager.endService. filePath is the shared list:
 * imagePathSuccess and onActivityResult append to it and hand it to the adapter. The grid clicks,
 * the count checks and endService all read the adapter's data. On success the order gets status
 * 1006, the current time as end time and the sent paths as image models, then it is broadcast with
 * key 104 and returned to the caller. onDestroy wipes Constant.PHOTO_PATH.
 */
package com.alrenix.leshifu.activity.order;

import android.content.Intent;
import android.os.Bundle;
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
import com.alrenix.leshifu.photo.PhotoGalleryActivity;
import com.alrenix.leshifu.util.FileUtil;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderSucessActivity extends BaseCameraActivity
{

    private OrderSuccessAdapter mAdapter;
    private GridView noScrollgridview;
    /**
     * Created in initData, so results must not arrive before onCreate has run. The same list
     * object is passed to the adapter after every append.
     */
    private List<String> filePath;
    /**
     * Order received under "data". It is mutated on success and sent back both by broadcast and as
     * the activity result.
     */
    private SifuOrderListVo mOrderListVo;
    private SifuModel mSifuModel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        initView();
        initData();
    }

    private void initView()
    {
        // All three buttons share mOnClickListener, which dispatches on the view id.
        findViewById(R.id.bt_dialog_price_cancel).setOnClickListener(mOnClickListener);
        findViewById(R.id.bt_dialog_price_canc).setOnClickListener(mOnClickListener);
        findViewById(R.id.tv_signature).setOnClickListener(mOnClickListener);
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        mAdapter = new OrderSuccessAdapter(getContext());
        noScrollgridview.setAdapter(mAdapter);
        noScrollgridview.setOnItemClickListener(mOnItemClickListener);
    }

    private void initData()
    {
        filePath = new ArrayList<>();
        mSifuModel = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
        mOrderListVo = (SifuOrderListVo) getIntent().getSerializableExtra("data");
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            switch (view.getId())
            {
                case R.id.tv_signature:
                    // The adapter shows filePath itself, so its data is the images so far; the
                    // signature is refused once six are chosen.
                    if (mAdapter.getData().size() >= 6)
                    {
                        ToastManager.show(getContext(),"只能选择6张");
                        return;
                    }
                    Intent signature = new Intent(getContext(),SignatureActivity.class);
                    signature.putExtra("data",mOrderListVo);
                    // Request code 1000 is what onActivityResult matches to take the signature
                    // path.
                    startActivityForResult(signature, 1000);
                    break;
                case R.id.bt_dialog_price_cancel:
                    endService();
                    break;
                case R.id.bt_dialog_price_canc:

                    // Closes without setting a result, so the caller receives RESULT_CANCELED.
                    finish();
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // A tapped entry equal to the empty string opens the base class's picker dialog; any
            // other entry is previewed. The picker is skipped only when the adapter holds more
            // than six entries, and imagePathSuccess then limits the batch size.
            if (mAdapter.data.get(position).equals(""))
            {
                if (mAdapter.getData().size() > 6)
                {
                    return;
                }
                showListDialog(false);
            } else
            {
                Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                ArrayList<String> paths = new ArrayList<>();
                paths.add("file:///" + mAdapter.data.get(position));
                intent.putStringArrayListExtra("imgs", paths);
                startActivity(intent);
                overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
            }
        }
    };

    private void endService()
    {
        // The adapter adds its empty "add" tile to filePath; only the real paths are sent.
        final List<String> photos = mAdapter.getData();
        HttpManager.endService(mSifuModel, mOrderListVo, photos, new AsynHttpListener(getContext(), "提交中")
        {
            @Override
            public void onSuccessState(String bodyString)
            {
                LogUtils.e(bodyString);
                mOrderListVo.getOrderModel().setStatus(1006);
                List<OrderServerImgModel> imgModelList = new ArrayList<>();
                // Each submitted path becomes an OrderServerImgModel whose imgS is its local file
                // URI. The resulting list replaces whatever image list the order carried before.
                for (String path : photos)
                {
                    OrderServerImgModel imgModel = new OrderServerImgModel();
                    imgModel.setImgS("file:///" + path);
                    imgModelList.add(imgModel);
                }
                // The end time is the device clock at the moment the server reply arrives.
                Date coplateTime = new Date();
                mOrderListVo.getOrderModel().setServerEndTime(coplateTime);
                mOrderListVo.setOrderServerImgList(imgModelList);
                Intent mIntent = new Intent();
                mIntent.setAction(Constant.ACITON_ORDER);
                mIntent.putExtra("key", 104);
                mIntent.putExtra("data", mOrderListVo);
                sendBroadcast(mIntent);
                // Unlike the cancel screen, the result intent carries the updated order under
                // "data" as well as the broadcast.
                setResult(RESULT_OK, new Intent().putExtra("data", mOrderListVo));
                finish();
            }

            @Override
            public void OnErrorFailure(String exception)
            {
                // On failure the order is left untouched and the screen stays open for another
                // try.
                ToastManager.show(getContext(), "提交失败:" + exception);
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Every file under Constant.PHOTO_PATH is deleted whenever this screen is destroyed,
        // whether or not the photos were submitted.
        FileUtil.deleteAllFiles(new File(Constant.PHOTO_PATH));
    }

    @Override
    protected void imagePathSuccess(List<String> uri)
    {
        // The whole batch is rejected if it would pass six. With 4 shown and 3 new, 7 > 6, so a
        // toast appears and none are added; with 4 and 2 the total is 6, so all are accepted.
        if (uri.size() + mAdapter.getData().size() > 6)
        {
            ToastManager.show(getContext(), "只能选择6张");
            return;
        }
        filePath.addAll(uri);
        mAdapter.setData(filePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1000 is used. Its "path" extra is appended without a count
        // check, relying on the check made before SignatureActivity was launched.
        if (resultCode == RESULT_OK && requestCode == 1000)
        {
            String absolutePath = data.getStringExtra("path");
            filePath.add(absolutePath);
            mAdapter.setData(filePath);
        }
    }

    @Override
    public void onPressBackButton()
    {

    }

    @Override
    public void onPressRightButton()
    {

    }
}
