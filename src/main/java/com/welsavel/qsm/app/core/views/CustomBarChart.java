/*
 * A chart-library bar chart with only the two constructors, usable from code and from layout XML.
 */
package com.welsavel.qsm.app.core.views;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

/**
 * 布局中使用的柱状图
 */
public class CustomBarChart extends BarChart {

	public CustomBarChart(Context context) {
		super(context);
	}

	public CustomBarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
