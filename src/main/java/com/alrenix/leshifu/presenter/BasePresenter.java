package com.alrenix.leshifu.presenter;

/**
 * attachView binds a view and sets up state; detachView releases it.
 */
public interface BasePresenter<V> {
	
	/**
	 * 绑定视图 初始化业务对象
	 * @param v
	 */
	void attachView(V v);
	
	/**
	 * 解除视图绑定
	 */
	void detachView();
}
