package com.fennevio.ml.widget;

/**
 * Callers pass the total count of indicators and the index to mark first.
 */
public interface HintView {

	/**
	 * 初始化提示界面
	 * @param totals 脚标总个数
	 * @param initItem  初始化标志实体 
	 */
	void initView(int totals, int initItem);

	/**
	 * 选择标志实体
	 * @param item 标志实体
	 */
	void setCurrent(int item);
}
