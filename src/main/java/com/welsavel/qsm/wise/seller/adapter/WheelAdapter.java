package com.welsavel.qsm.wise.seller.adapter;

/**
 * 滚轮选择器的数据
 */
public interface WheelAdapter {

	/**
	 * 第 index 项的显示文字，index 超出范围时为 null
	 */
	String getItem(int index);

	int getItemsCount();

	/**
	 * 显示文字的最大长度
	 */
	int getMaximumLength();
}
