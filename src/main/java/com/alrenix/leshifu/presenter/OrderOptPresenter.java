package com.alrenix.leshifu.presenter;

import java.util.List;

/**
 * 完成订单按钮
 */
public interface OrderOptPresenter {

	/**
	 * 开始服务
	 */
	void startService();

	/**
	 * 添加安装项
	 */
	void startAgainService();

	/**
	 * 砍价
	 */
	void startBargain();

	/**
	 * 结算
	 * @param oldCity 
	 */
	void endService(List<String> oldCity);

	/**
	 * 结算再次提交
	 */
	void endAgainService();

	/**
	 * 查看评论
	 */
	void startComment();

	/**
	 * 客服
	 */
	void startComplaint();
	
	/**
	 * 取消订单
	 */
	void cancleOrder();

}
