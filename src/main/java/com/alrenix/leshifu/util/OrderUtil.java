/*
 * Drives the worker's side of an order. Each network helper calls HttpManager with an
 * AsynHttpListener and, on the reply, shows a toast and sends a broadcast with action
 * Constant.ACITON_ORDER, an int "key" extra and a "data" extra for receivers of that action. Key
 * 104 carries a whole SifuOrderListVo, and key 101 carries an order id. startQiangdan checks an
 * order's status first, then either opens QiangDanDialogActivity or accepts at once through
 * startPaiDan; startQuotedPrice submits a grab with a quote. The remaining static methods turn
 * codes, flags and names into labels, ids and drawables taken from resources.
 */
package com.alrenix.leshifu.util;

import android.content.Context;
import android.content.Intent;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.activity.roborder.QiangDanDetailActivity;
import com.alrenix.leshifu.activity.roborder.QiangDanDialogActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.dto.order.QuotedPriceDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ActivityManager;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.OrderProductModel;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class OrderUtil {

    /**
     * describe 刷新订单列表
     *
     * @param activity
     * @param sifuOrderList
     */

    public static void UpDataSifuOrderListVo(Context activity, SifuOrderListVo sifuOrderList) {
        // Sends key 104 with the whole item. This is the same message that startSerivce and
        // startAgainSerivce send after their server call succeeds.
        Intent intent = new Intent();
        intent.setAction(Constant.ACITON_ORDER);
        intent.putExtra("key", 104);
        intent.putExtra("data", sifuOrderList);
        activity.sendBroadcast(intent);
    }

    //抢单获取状态/抢单操作
    public static void startQiangdan(final Context context, final long masterid, final ScrambleOrderModel data, final int receiveType) {
        // Both ids are sent as strings. The status reply body is never read; only success or
        // failure decides the next step.
        HttpManager.GetScrambleOrderStatus(masterid + "", data.getOrderId() + "", new AsynHttpListener(context, "订单读取中") {
            @Override
            public void onSuccessState(String response) {
                // Builds the quote from the scramble order and the worker id. receiveType 1 opens
                // the dialog where the worker chooses, 2 accepts directly through startPaiDan, and
                // any other value does nothing after the status call.
                QuotedPriceDto quotedPriceDto = ConvertUtils.getQuotedPriceDto(data, masterid);
                if (receiveType == 1) {
                    Intent intent = new Intent(context, QiangDanDialogActivity.class);
                    intent.putExtra("dto", quotedPriceDto);
                    context.startActivity(intent);
                } else if (receiveType == 2) {
                    startPaiDan(context, quotedPriceDto);
                }
            }

            @Override
            public void OnErrorFailure(String errorResult) {
                ToastManager.show(context, "异常:" + errorResult);
                // Any failure other than the exact text "网络错误" still sends key 101 with the order
                // id, the same message a successful grab sends. A plain network error only shows
                // the toast.
                if (!errorResult.equals("网络错误")) {
                    Intent intent = new Intent();
                    intent.setAction(Constant.ACITON_ORDER);
                    intent.putExtra("key", 101);
                    intent.putExtra("data", data.getOrderId());
                    context.sendBroadcast(intent);
                }
            }
        });
    }

    //派单操作
    public static void startPaiDan(final Context context, final QuotedPriceDto data) {
        HttpManager.requestAssignmentOrder(data, new AsynHttpListener(context, "正在为您接单") {
            @Override
            public void onSuccessState(String response) {
                ToastManager.show(context, "接单成功");
                // Pops QiangDanDetailActivity from ActivityManager's stack before the key 101
                // broadcast with the accepted order's id.
                ActivityManager.getInstance().popActivity(QiangDanDetailActivity.class);
                Intent intent = new Intent();
                intent.setAction(Constant.ACITON_ORDER);
                intent.putExtra("key", 101);
                intent.putExtra("data", data.getOrderId());
                context.sendBroadcast(intent);
            }
            @Override
            public void OnErrorFailure(String errorResult) {
                ToastManager.show(context, "接单失败" + errorResult);
                // Same rule as in startQiangdan: only a failure text other than "网络错误" also
                // broadcasts key 101.
                if (!errorResult.equals("网络错误")) {
                    Intent intent = new Intent();
                    intent.setAction(Constant.ACITON_ORDER);
                    intent.putExtra("key", 101);
                    intent.putExtra("data", data.getOrderId());
                    context.sendBroadcast(intent);
                }
            }
        });
    }

    //选择抢单
    public static void startQuotedPrice(final Context context, final QuotedPriceDto data) {
        HttpManager.requestQuotedPrice(data, new AsynHttpListener(context, "正在抢单中") {
            @Override
            public void onSuccessState(String response) {
                ToastManager.show(context, "抢单成功.系统正在派单");
                // Pops both the dialog and the detail screens, then starts MainActivity, before
                // sending the same key 101 message used by the other helpers.
                ActivityManager.getInstance().popActivity(QiangDanDialogActivity.class);
                ActivityManager.getInstance().popActivity(QiangDanDetailActivity.class);
                context.startActivity(new Intent(context, MainActivity.class));
                Intent intent = new Intent();
                intent.putExtra("key", 101);
                intent.putExtra("data", data.getOrderId());
                intent.setAction(Constant.ACITON_ORDER);
                context.sendBroadcast(intent);
            }

            @Override
            public void OnErrorFailure(String errorResult) {
                ToastManager.show(context, "抢单失败" + errorResult);
                // A network error only shows the toast; every other failure also reports the order
                // id with key 101.
                if (!errorResult.equals("网络错误")) {
                    Intent intent = new Intent();
                    intent.putExtra("key", 101);
                    intent.putExtra("data", data.getOrderId());
                    intent.setAction(Constant.ACITON_ORDER);
                    context.sendBroadcast(intent);
                }
            }
        });
    }

    //点工单开始服务
    public static void startSerivce(SifuModel sifuModel, final SifuOrderListVo listVo, final Context context) {
        HttpManager.startService(listVo, sifuModel, new AsynHttpListener(context, "提交中") {
            @Override
            public void onSuccessState(String response) {
                // Mirrors the server change in the local item: status and detail status both
                // become 1005, and the start time is the phone's clock when the reply arrives. The
                // changed listVo is then broadcast with key 104.
                Date date = new Date();
                listVo.getOrderModel().setStatusDetail(1005);
                listVo.getOrderModel().setStatus(1005);
                listVo.getOrderModel().setServerStartTime(date);
                Intent intent = new Intent();
                intent.setAction(Constant.ACITON_ORDER);
                intent.putExtra("key", 104);
                intent.putExtra("data", listVo);
                context.sendBroadcast(intent);
            }
            @Override
            public void OnErrorFailure(String errorResult) {
                // On failure the local item is left unchanged and no broadcast is sent.
                ToastManager.show(context, "提交失败:" + errorResult);
            }
        });
    }

    //点工开始二次服务
    public static void startAgainSerivce(SifuModel sifuModel, final SifuOrderListVo listVo, final Context context) {
        HttpManager.startAgainService(listVo, sifuModel, new AsynHttpListener(context, "提交中") {
            @Override
            public void onSuccessState(String response) {
                Date date = new Date();
                // Unlike the first start, detail status (10072) differs from status (1007), and it
                // is the second start time field that gets set.
                listVo.getOrderModel().setStatusDetail(10072);
                listVo.getOrderModel().setStatus(1007);
                listVo.getOrderModel().setSecondServerStartTime(date);
                Intent intent = new Intent();
                intent.putExtra("key", 104);
                intent.putExtra("data", listVo);
                intent.setAction(Constant.ACITON_ORDER);
                context.sendBroadcast(intent);
            }
            @Override
            public void OnErrorFailure(String errorResult) {
                ToastManager.show(context, "提交失败:" + errorResult);
            }
        });
    }

    /**
     * Flattens each product's comma-separated imgs into one list, so "a.jpg,b.jpg" and "c.jpg"
     * give three entries. An empty imgs string adds one empty entry, because splitting "" yields
     * [""].
     */
    public static List<String> getImageCount(List<OrderProductModel> dataList) {
        List<String> imgs = new ArrayList<String>();
        for (int i = 0; i < dataList.size(); i++) {
            String[] strimgs = dataList.get(i).getImgs().split(",");
            for (String s : strimgs) {
                imgs.add(s);
            }
        }
        return imgs;
    }

    public static int getProductTypeImage(String type, Context context) {
        // icon and typecode are parallel arrays. For example, "10002" sets index 2. A type that is
        // not found keeps index 0, so an unknown code gets the first icon.
        int[] icon = new int[]{R.drawable.bg_myjj, R.drawable.bg_bgjj, R.drawable.bg_djl, R.drawable.bg_wyl, R.drawable.bg_qzdt};
        String[] typecode = new String[]{"10000", "10001", "10002", "10003", "10004"};
        int index = 0;
        for (int i = 0; i < typecode.length; i++) {
            String inCode = typecode[i];
            if (type.equals(inCode)) {
                index = i;
                break;
            }
        }
        return icon[index];
    }

    public static String getDiscussPriceOp(Context context, int type) {
        // Labels come from the discussOrder array in order: 1000 maps to element 0 and 1003 to
        // element 3, so the array needs at least four entries. Any other type returns "其他".
        List<String> typeList = Arrays.asList(context.getResources().getStringArray(R.array.discussOrder));
        if (type == 1000) {
            return typeList.get(0);
        } else if (type == 1001) {
            return typeList.get(1);
        } else if (type == 1002) {
            return typeList.get(2);
        } else if (type == 1003) {
            return typeList.get(3);
        } else {
            return "其他";
        }
    }

    public static List<Long> getServiceTypeCode(Context context, List<Boolean> serviceOpenFlag) {
        if (serviceOpenFlag == null) {
            return null;
        }
        // Flag i selects element i of order_service_type_code, so the flags must follow that
        // array's order and be no longer than it. For example, flags [true,false,true] give
        // elements 0 and 2 as longs.
        List<Long> ids = new ArrayList<Long>();
        int[] serviceTypeCode = context.getResources().getIntArray(R.array.order_service_type_code);
        for (int i = 0; i < serviceOpenFlag.size(); i++) {
            if (serviceOpenFlag.get(i)) {
                ids.add((long) serviceTypeCode[i]);
            }
        }
        // Returns null rather than an empty list when no flag is set, which matches the null-input
        // case.
        if (ids.size() == 0) {
            ids = null;
        }
        return ids;
    }

    public static List<String> getServiceStateCode(Context context, List<Boolean> dataBetweenfrist) {
        if (dataBetweenfrist == null) {
            return null;
        }
        List<String> ids = new ArrayList<String>();
        // Same index rule as getServiceTypeCode, but it reads order_service_state_code and returns
        // the codes as decimal strings.
        int[] serviceStateCode = context.getResources().getIntArray(R.array.order_service_state_code);
        for (int i = 0; i < dataBetweenfrist.size(); i++) {
            if (dataBetweenfrist.get(i)) {
                ids.add(serviceStateCode[i] + "");
            }
        }
        if (ids.size() == 0) {
            ids = null;
        }
        return ids;
    }

    public static List<Integer> getServiceTypeImage(String[] serviceType) {
        List<Integer> typeImg = new ArrayList<Integer>();
        // Names other than the five listed are skipped, so the result can be shorter than
        // serviceType and its positions may not line up with it.
        for (String type : serviceType) {
            if (type.equals("配送")) {
                typeImg.add(R.drawable.icon_ps_ltsmall);
            } else if (type.equals("安装")) {
                typeImg.add(R.drawable.icon_az_ltsmall);
            } else if (type.equals("维修")) {
                typeImg.add(R.drawable.icon_wx_ltsmall);
            } else if (type.equals("搬运")) {
                typeImg.add(R.drawable.icon_by_ltsmall);
            } else if (type.equals("拆装")) {
                typeImg.add(R.drawable.icon_yh_ltsmall);
            }
        }
        return typeImg;
    }
}
