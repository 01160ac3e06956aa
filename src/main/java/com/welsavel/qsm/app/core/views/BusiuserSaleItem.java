/*
 * A report row that shows a name, a count, an amount formatted with the app's money digits, and
 * two coloured bars. Each bar's width is proportional to a fraction given as text. setAllData
 * looks up the child views and sizes both bars against the current screen width.
 */
package com.welsavel.qsm.app.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;

public class BusiuserSaleItem extends RelativeLayout {

	/**
	 * This constructor does not inflate the row layout, so the views that setAllData looks up come
	 * only from the single-argument constructor.
	 */
	public BusiuserSaleItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BusiuserSaleItem(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.busiuser_sale_item, this,
				true);
	}

	public void setAllData(String busiuserName, String percent1, String count,
			String percent2, String amt) {
		TextView busiuser_name = (TextView) findViewById(R.id.busiuser_name);
		TextView count_ = (TextView) findViewById(R.id.count);
		TextView amt_ = (TextView) findViewById(R.id.amt);
		ImageView percent_img1 = (ImageView) findViewById(R.id.percent_img1);
		ImageView percent_img2 = (ImageView) findViewById(R.id.percent_img2);
		busiuser_name.setText(busiuserName);
		double dP1 = 0;
		double dP2 = 0;
		// An empty percent leaves its bar at width 0.
		if (StringUtil.isStringNotEmpty(percent1)) {
			dP1 = StringUtil.doubleStrToDouble(percent1);
		}
		if (StringUtil.isStringNotEmpty(percent2)) {
			dP2 = StringUtil.doubleStrToDouble(percent2);
		}

		amt_.setText(StringUtil.parseMoneyView(amt, BaseActivity.MoneyDecimalDigits));

		count_.setText(count);
		int screenWidth = AndroidUtil
				.getScreenWidth(BaseActivity.baseAct);
		// The cast to RelativeLayout.LayoutParams requires the bar images to sit directly inside a
		// RelativeLayout in the row layout.
		LayoutParams params1 = (LayoutParams) percent_img1
				.getLayoutParams();
		// The width is the fraction times the screen width less 200 px; for example, on a 1080 px
		// screen "0.5" gives 0.5 × 880 = 440 px.
		params1.width = (int) (dP1 * (screenWidth - 200));
		percent_img1.setLayoutParams(params1);

		LayoutParams params2 = (LayoutParams) percent_img2
				.getLayoutParams();
		params2.width = (int) (dP2 * (screenWidth - 200));
		percent_img2.setLayoutParams(params2);
		
		percent_img1.setBackgroundResource(R.color.report_blue);
		percent_img2.setBackgroundResource(R.color.report_violet);
	}

}
