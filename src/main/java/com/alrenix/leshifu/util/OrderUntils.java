/*
 * Runs the technician's order actions against the server and reports outcomes to the caller's
 * Handler. startQiangdan reads the order status, builds a QuotedPriceDto with getQuotedPriceDto,
 * and then either opens the confirmation dialog with that DTO or goes straight to startPaiDan.
 * startPaiDan and startQuotedPrice send message 101 carrying the order id, while the two service
 * starters first update the passed list item in place and then send message 104 carrying that
 * item. The remaining methods turn codes or checkbox states into drawables, labels or filter
 * lists.
 */
package com.alrenix.leshifu.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.activity.QiangDanDetailActivity;
import com.alrenix.leshifu.activity.QiangDanDialogActivity;
import com.alrenix.leshifu.dto.order.QuotedPriceDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ActivityManager;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 静态类,实现抢单流程
 */
public class OrderUntils {




    /**
     * Copies the routing fields from the nested order model into a fresh DTO, using the technician
     * id as both master and operator; data and its order model must be non-null or this throws.
     */
    public static QuotedPriceDto getQuotedPriceDto(ScrambleOrderModel data){

        QuotedPriceDto quotedPriceDto = new QuotedPriceDto();

        quotedPriceDto.setMasterId(data.getOrderModel().getSifuId());
        quotedPriceDto.setReceiveType(data.getOrderModel().getReceiveType());
        quotedPriceDto.setOperator(data.getOrderModel().getSifuId());
        quotedPriceDto.setStatusDetailFrom(data.getOrderModel().getStatusDetail());
        quotedPriceDto.setStatusFrom(data.getOrderModel().getStatus());
        quotedPriceDto.setOrderId(data.getOrderModel().getOrderId());

        return quotedPriceDto;

    }




    /**
     * 进行抢单流程
     * 涉及请求:
     *          查询读取状态(http)
     *         读取订单成功:
     *                 如果:订单是抢单,跳对话框
     *                 如果是派单,直接用quotedPriceDto消息类参数,调用派单流程
     */
    public static void startQiangdan(final Context context,long masterid,final Handler handler,final ScrambleOrderModel data) {

        // Both ids are sent as strings built by concatenation, and the listener is given the
        // context plus the loading label shown for this request.
        HttpManager.GetScrambleOrderStatus("" + masterid, "" + data.getOrderId(), new AsynHttpListener(context, "订单读取中") {
            @Override
            public void onSuccessState(String result) {

                // The DTO comes from the passed model, not from the response text, so the status
                // read only decides whether this branch runs at all.
                QuotedPriceDto quotedPriceDto = getQuotedPriceDto(data);

                // Receive type 1 opens the dialog with the DTO under the extra "dto", type 2
                // accepts the dispatch at once, and any other type does nothing after a successful
                // read.
                if(quotedPriceDto.getReceiveType()== 1){
                    // 跳转对话框
                    Intent toQiangdanDialog = new Intent(context, QiangDanDialogActivity.class);
                    toQiangdanDialog.putExtra("dto", quotedPriceDto);
                    context.startActivity(toQiangdanDialog);

                }else if (quotedPriceDto.getReceiveType() == 2){
                    //派单抢单流程
                    startPaiDan(context, handler, quotedPriceDto);
                }

            }

            @Override
            public void OnErrorFailure(String text) {

                // A failed status read only shows a toast; the handler gets no message, so the
                // caller's list is left as it was.
                ToastManager.show(context,"读取失败:"+text);

            }
        });
    }

    /**
     * 派单抢单流程
     */
    public static void startPaiDan(final Context context,final  Handler handler,final QuotedPriceDto data){
        // Accepts a dispatched order directly, with no dialog step.
        HttpManager.requestAssignmentOrder(data, new AsynHttpListener(context, "正在为您接单") {

            @Override
            public void onSuccessState(String result) {
                ToastManager.show(context, "接单成功");

                // 移除掉已经弹出的activity
                ActivityManager.getInstance().popActivity(QiangDanDetailActivity.class);


                // Message 101 with the order id is sent on success and on most failures, so the
                // caller handles both in one place; handler must be non-null.
                Message msg = new Message();
                msg.what = 101;
                msg.obj = data.getOrderId();
                handler.sendMessage(msg);

            }

            @Override
            public void OnErrorFailure(String text) {
                ToastManager.show(context, "接单失败" + text);



                // Only a failure whose text equals the fixed network-error message skips message
                // 101, leaving the order in the caller's list; text must be non-null because
                // equals is called on it.
                if(!text.equals("网络错误")){
                    Message msg = new Message();
                    msg.what = 101;
                    msg.obj = data.getOrderId();
                    handler.sendMessage(msg);

                }

            }
        });



    }

    /**
     * 抢单请求结果
     */
    public static void startQuotedPrice(final Context context, final Handler handler, final QuotedPriceDto data){

        // Submits the quote for a scramble order; on success it closes both order screens and
        // returns to the main screen.
        HttpManager.requestQuotedPrice(data, new AsynHttpListener(context, "正在抢单中") {

            @Override
            public void onSuccessState(String result) {
                ToastManager.show(context, "抢单成功.系统正在派单");

                // 移除掉已经弹出的activity
                ActivityManager.getInstance().popActivity(QiangDanDialogActivity.class);
                // The dialog is popped before the detail screen, so neither is left on the stack
                // under MainActivity.
                ActivityManager.getInstance().popActivity(QiangDanDetailActivity.class);

                Intent oderActivitu = new Intent(context, MainActivity.class);
                context.startActivity(oderActivitu); //跳转到主界面

                // The message is sent after MainActivity is started; the handler still receives
                // the order id with code 101.
                Message msg = new Message();
                msg.what = 101;
                msg.obj = data.getOrderId();
                handler.sendMessage(msg);

            }

            @Override
            public void OnErrorFailure(String text) {
                ToastManager.show(context, "抢单失败" + text);

                // As in startPaiDan, the network-error text is the only failure that does not send
                // message 101.
                if(!text.equals("网络错误")){
                    Message msg = new Message();
                    msg.what = 101;
                    msg.obj = data.getOrderId();
                    handler.sendMessage(msg);

                }



            }
        });


    }


    // 师傅服务流程

    /**
     * 开始服务
     */
    public static void startSerivce(final SifuModel user, final SifuOrderListVo listVo, final Handler handler, final Context context ){

            // Tells the server that service has started; the local order changes only after the
            // request succeeds.
            HttpManager.startService(listVo, user, new AsynHttpListener(context, "提交中"){
                @Override
                public void OnErrorFailure(String text) {
                    ToastManager.show(context,"提交失败:"+text);
                }

                @Override
                public void onSuccessState(String result) {
                    Date starttime = new Date();
                    // The list item is changed in place, setting both status and status detail to
                    // 1005 and the start time to now, so the object sent to the handler already
                    // holds the new state.
                    listVo.getOrderModel().setStatusDetail(1005);
                    listVo.getOrderModel().setStatus(1005);
                    listVo.getOrderModel().setServerStartTime(starttime);

                    // 通知主线程订单状态已更新

                    Message msg = new Message();
                    msg.obj = listVo;
                    // Code 104 carries the whole updated list item rather than just its id.
                    msg.what = 104;
                    handler.sendMessage(msg);


                }
            });
    }

    /**
     * 再次开始服务
     */
    public static void startAgainSerivce(final SifuModel user, final SifuOrderListVo listVo, final Handler handler, final Context context ){
        HttpManager.startAgainService(listVo,user, new AsynHttpListener(context,"提交中") {
            @Override
            public void OnErrorFailure(String text) {

                // A failed submit only shows a toast, so the list item keeps its old status.
                ToastManager.show(context,"提交失败:"+text);

            }

            @Override
            public void onSuccessState(String result) {

                Date starttime = new Date();
                // A restart sets detail 10072 and status 1007 and records the second start time,
                // leaving the first start time untouched.
                listVo.getOrderModel().setStatusDetail(10072);
                listVo.getOrderModel().setStatus(1007);
                listVo.getOrderModel().setSecondServerStartTime(starttime);

                // 通知主线程订单状态已更新
                Message msg = new Message();
                msg.obj = listVo;
                msg.what = 104;
                handler.sendMessage(msg);

            }
        });
    }


    /**
     * 获得图标图像
     */
    public static int getProductTypeImage(String id,Context context){
       // Index i of this table pairs with code i below; the codes array has four entries, so only
       // the first four drawables can be chosen.
       int[] ids = {
                R.drawable.bg_myjj,
                R.drawable.bg_bgjj,
                R.drawable.bg_djl,
                R.drawable.bg_wyl,
                R.drawable.bg_qzdt
        };

        String[] idscode ={
            "10000",
            "10001",
            "10002",
            "10003"
        };

        // Defaulting to 0 means an unknown id returns the first drawable; for example "10002" sets
        // index to 2 and returns bg_djl. id must be non-null.
        int index = 0;
        for(int i = 0;i< idscode.length;i++){
            if(id.equals(idscode[i])){
                index = i;
                break;
            }
        }

        return ids[index];

    }

    /**
     * 获得报价流程
     */
    public static String getDiscussPriceOp(Context context ,int code){
        // The discussOrder array is read again on each call and must hold at least four entries.
        List<String> erroData = Arrays.asList(context.getResources().getStringArray(R.array.discussOrder));
        String result ="";

        // Codes 1000 to 1003 map to entries 0 to 3, so 1001 returns the second entry; any other
        // code returns the fixed fallback label, which does not come from resources.
        if(code == 1000){
            result = erroData.get(0);
        }else if(code == 1001){
            result = erroData.get(1);
        }else if(code == 1002){
            result = erroData.get(2);
        }else if(code == 1003){
            result = erroData.get(3);

        }else{
            result ="其他";
        }


        return result;
    }

    /**
     * 获得服务类别的code
     */
    public static List<Long> getServiceTypeCode(Context context, List<Boolean> ischeck){

        // A null selection returns null, the same result as a selection with nothing checked.
        if(ischeck == null){
            return null;
        }
        List<Long> data = new ArrayList<>();
        int[] code = context.getResources().getIntArray(R.array.order_service_type_code);

        // Position i picks code[i], so [true, false, true] gives [code[0], code[2]]; ischeck must
        // not be longer than the code array, and a null element fails on unboxing.
        for(int i =0;i< ischeck.size() ; i++){
            if(ischeck.get(i)){
                data.add((long)code[i]);
            }
        }

        // An empty result is returned as null rather than an empty list, so callers test for null.
        return data.size() == 0?null: data;
    }

    /**
     * Works like getServiceTypeCode, but reads the state code array and returns each chosen code
     * as a decimal string.
     */
    public static List<String> getServiceStateCode(Context context , List<Boolean> ischeck){
        if(ischeck == null){
            return null;
        }
        List<String> data = new ArrayList<>();
        int[] code = context.getResources().getIntArray(R.array.order_service_state_code);

        for(int i =0;i< ischeck.size() ; i++){
            if(ischeck.get(i)){
                data.add(""+code[i]);
            }
        }

        return data.size() == 0?null :data;
    }
}
