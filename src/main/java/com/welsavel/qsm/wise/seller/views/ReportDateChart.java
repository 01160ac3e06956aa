/*
 * Adds nothing to LinearLayout except the two-argument constructor that layout inflation calls.
 */
package com.welsavel.qsm.wise.seller.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 报表图表中的日期区域，由布局中的 report_date 生成
 */
public class ReportDateChart extends LinearLayout {

	public ReportDateChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
