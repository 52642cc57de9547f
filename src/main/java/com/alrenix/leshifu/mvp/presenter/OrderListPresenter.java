/*
 * Loads the master's order list one page at a time and keeps an accumulated list for the view.
 * upDataOrderList restarts at page 1 with an empty list, and getOrderList requests the page held
 * in startCount. One shared listener appends each response, shows the list, and then advances or
 * holds startCount through nextPage. setOrderType only changes the status filter used by later
 * requests.
 */
package com.alrenix.leshifu.mvp.presenter;

import com.alrenix.leshifu.dto.order.OrderSearchDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.alrenix.leshifu.mvp.contract.OrderListContract;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class OrderListPresenter implements OrderListContract.Presenter {
    private OrderListContract.View mView;
    private SifuModel user;
    private OrderSearchDto mOrderSearchDto = null;
    /**
     * 1-based page number sent as startPage; it is only moved by nextPage and reset by a refresh.
     */
    private int  startCount=1;
    List<SifuOrderListVo> data=null;

    public OrderListPresenter(OrderListContract.View view) {
        mView = view;
        mView.setPresenter(this);
        user = SPUtils.getObj(mView.getContext(), "sifoInfo", SifuModel.class);
        mOrderSearchDto = new OrderSearchDto();
        mOrderSearchDto.setMasterId(String.valueOf(user.getMasterId()));
        data=new ArrayList<>();
    }

    @Override
    public void start() {
    }

    @Override
    public void setOrderType(int filtrateType) {
        // Replaces any earlier filter with a one-element list; it only affects requests sent
        // afterwards.
        List<Integer> temp = new ArrayList<>();
        temp.add(filtrateType);
        mOrderSearchDto.setOrderStatus(temp);
    }

    /**
     * 更新单个列表数据
     *
     * @param model 更新后的订单
     */
    @Override
    public void upDateOrderList(SifuOrderListVo model) {
        if (model == null||data==null) {
            return;
        } else {
            String orderId = model.getOrderId();
            int number = -1;
            for (int i = 0; i < data.size(); i++) {
                // Only the first entry with the same orderId is replaced; when none matches, the
                // list is left as is but still passed to the view.
                if (data.get(i).getOrderId().equals(orderId)) {
                    number = i;
                    break;
                }
            }
            if (number != -1) {
                data.set(number, model);
            }
            mView.setOrderList(data);
        }

    }


    /**
     * 下拉刷新数据
     */
    @Override
    public void upDataOrderList() {
        if(mView==null){
            return;
        }
        // A fresh list is assigned so the shared listener appends the first page to an empty list.
        data=new ArrayList<>();
        startCount = 1;
        getOrderListData();
    }

    /**
     * 获取订单数据
     */
    private void getOrderListData() {
        mOrderSearchDto.setStartPage(startCount);
        mView.setLoadingIndicator(true, "");
        HttpManager.getOrderInfo(mOrderSearchDto, mAsynHttpListener);
    }

    /**
     * 加载下一页数据
     */
    @Override
    public void getOrderList() {
        // Uses startCount as nextPage left it, so this asks for the page after the last non-empty
        // one.
        getOrderListData();
    }

    private void nextPage(List<SifuOrderListVo> list) {
         startCount++;
        // E.g. page 2 returns ten orders, so startCount becomes 3; page 3 then returns nothing,
        // startCount goes to 4 and back to 3, so the next load asks for page 3 again.
        if (list.size() == 0) {//当返回的集合没有数据，说明当前这个startCount页是最后一页
            if (startCount > 1) {
                startCount--; //退回到上一页
            }
        }
    }

    private AsynHttpListener mAsynHttpListener = new AsynHttpListener() {

        @Override
        public void onSuccessState(String result) {
            LogUtils.e(result);
            List<SifuOrderListVo> temp = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .create().fromJson(ParseJson.getParseResult(result), new TypeToken<List<SifuOrderListVo>>() {
                    }.getType());
            // Each page is appended to the accumulated list, and the whole list is passed to the
            // view, not just the new page.
            data.addAll(temp);
            mView.setOrderList(data);
            if (temp.size() == 0) {
                mView.setOrderListNoData();
            }
            nextPage(temp);
            mView.setLoadingIndicator(false, null);
        }

        @Override
        public void OnErrorFailure(String msg) {
            mView.setLoadingIndicator(false, msg);
            mView.setOrderListError(msg);
        }

    };
}
