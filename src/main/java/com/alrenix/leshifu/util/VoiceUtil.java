/*
 * Reads new orders aloud through the Baidu TTS SpeechSynthesizer and builds the sentence to read.
 * The engine is a static singleton set up on the first startPlayVoice call; later calls reuse it,
 * so their context and listener are ignored. Speech also depends on the "key_sound" flag in
 * SPUtils, which defaults to true and is checked on every call.
 */
package com.alrenix.leshifu.util;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.tts.answer.auth.AuthInfo;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.alrenix.leshifu.model.order.OrderRouteModel;
import com.alrenix.leshifu.model.order.OrderRouteVo;
import com.alrenix.leshifu.model.order.OrderServiceModel;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;

import java.util.List;

public class VoiceUtil {

	private static SpeechSynthesizer mSpeechSynthesizer;

	public static void startPlayVoice(Context context,
			SpeechSynthesizerListener listener, String orderString) {
		if (mSpeechSynthesizer == null) {
			mSpeechSynthesizer = SpeechSynthesizer.getInstance();
			mSpeechSynthesizer.setContext(context);

			mSpeechSynthesizer.setSpeechSynthesizerListener(listener);
			mSpeechSynthesizer.setAppId("YOUR_APP_ID");
			mSpeechSynthesizer.setApiKey("YOUR_API_KEY",
					"YOUR_SECRET_KEY");
			mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
			mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
			mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE,
					SpeechSynthesizer.MIX_MODE_DEFAULT);
			AuthInfo authInfo = mSpeechSynthesizer.auth(TtsMode.MIX);
			// The authorization result is only logged; initTts runs whether or not it succeeded.
			if (authInfo.isSuccess()) {
				LogUtils.e("auth success");
			} else {
				String errorMsg = authInfo.getTtsError().getDetailMessage();
				LogUtils.e("auth failed errorMsg=" + errorMsg);
			}
			mSpeechSynthesizer.initTts(TtsMode.MIX);
		}
		boolean isSound = SPUtils.getBoolean(context, "key_sound", true);
		if (isSound) {
			mSpeechSynthesizer.speak(orderString);
		}
	}

	public static void stopVoice() {
		if (mSpeechSynthesizer != null) {
			mSpeechSynthesizer.stop();
		}
	}

	/**
	 * Builds the sentence in parts: a prefix when isAppointSifu is 2, then the district, then text
	 * chosen by orderType.
	 */
	public static String getDescribeContent( ScrambleOrderModel data) {
		StringBuffer describeContent=new StringBuffer("");
		if(data.getOrderModel().getIsAppointSifu()==2){
			describeContent.append("抢单啦 ");
		}
		OrderRouteModel beginRoute = data.getBeginAddress();
		String districtName="";
		if (beginRoute!=null && beginRoute.getDistrictName()!=null) {
			districtName = beginRoute.getDistrictName();
		}
		OrderRouteVo endAddress = data.getEndAddress();
		// The first end route's district is used only when the start gave none and there is no
		// start route at all. A start route with a null district skips this branch.
		if (endAddress!=null && TextUtils.isEmpty(districtName)) {
				List<OrderRouteModel> orderRouteModelList = endAddress.getOrderRouteModelList();
				if (orderRouteModelList!=null&&orderRouteModelList.size()>0 && beginRoute==null) {
					if (orderRouteModelList.get(0).getDistrictName()!=null) {
						districtName = orderRouteModelList.get(0).getDistrictName();
					}
				}

		}
		// If both address sources leave the district empty, the jobwork order's district is used
		// instead.
		describeContent.append("您有一个"+((TextUtils.isEmpty(districtName)?data.getJobworkOrder().getDistrictName():districtName))
				+"的");
		// orderType 1 lists the service names, then either waits for a quote (receiveType 1) or
		// reads the customer's price. Type 2 reads the day count and the daily price. Any other
		// type ends the sentence after "的".
		switch (data.getOrderType()) {
			case 1:
				describeContent.append(getOrderServiceArrayString(data.getOrderServiceList())+"订单 ");
				if(data.getOrderModel().getReceiveType()==1){
					describeContent.append("等待报价");
				}else{
					describeContent.append("客户报价" + data.getOrderModel().getQuotedPrice() + "元");
				}
				break;
			case 2:
				describeContent.append("点工单 ");
				describeContent.append("为期"+data.getJobworkOrder().getDayCount()+"天"+" 客户报价 "+(data.getJobworkOrder().getEachPrice())+"元每天");
				break;
		}
		LogUtils.e(""+describeContent.toString());
		return describeContent.toString();
	}
	private static StringBuffer getOrderServiceArrayString(List<OrderServiceModel> dataList){
		StringBuffer serviceString = new StringBuffer("");
		// Each name gets a leading space, so ["安装","维修"] gives " 安装 维修".
		for (OrderServiceModel type : dataList) {
			serviceString.append(" "+type.getServiceTypeName());
		}
		return serviceString;
	}
}
