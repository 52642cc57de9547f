/*
 * Push message types, each pairing a key string with a Chinese display label. For every constant
 * the key equals the constant's own name, so strValue() and name() give the same string.
 */
package com.alrenix.leshifu.model;

public enum PushTypeEnum {
	
	
	/**
	 * order_distribute：                订单分发推送
	 * receiving_order   :               成功接单
	 * waiting_service   :               付款成功,等待服务
	 * complete_service  :               用户确认完成订单
	 * cancel_order			：		  取消订单
	 * state_order           :           订单申述
	 * 
	 * first_order_rewards     :         首单奖励
	 * invite_friends_rewards  :         推荐好友奖励
	 * attendance_rewards      :         签到奖励
	 * register_rewards        :		  注册奖励
	 */
	order_distribute ("order_distribute","订单分发推送"),
	receiving_order ("receiving_order","成功接单"),
	waiting_service ("waiting_service","付款成功,等待服务"),
	complete_service ("complete_service","用户确认完成订单"),
	cancel_order ("cancel_order","取消订单 "),
	state_order ("state_order","订单申述"),
	
	first_order_rewards ("first_order_rewards","首单奖励"),
	invite_friends_rewards ("invite_friends_rewards","推荐好友奖励"),
	attendance_rewards ("attendance_rewards","签到奖励"),
	register_rewards ("register_rewards","注册奖励");
	
	
	
	
	/**
	 * Both values are set once by the private constructor and have no setters.
	 */
	private String strValue;
	private String text;
	
	private PushTypeEnum(String strValue, String text) {
		this.strValue = strValue;
		this.text = text;
	}
	
	/**
	 * Because each key matches its constant name, PushTypeEnum.valueOf on a received key finds the
	 * same constant.
	 */
	public String strValue(){
		return this.strValue;
	}
	
	
	public String text() {
		return text;
	}

	
}
