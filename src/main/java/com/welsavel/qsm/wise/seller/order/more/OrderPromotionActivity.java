/*
 * Shows the marketing menu screen: it inflates the promotion layout and titles the bar "营销", with
 * no data handling of its own.
 */
package com.welsavel.qsm.wise.seller.order.more;

import android.os.Bundle;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

public class OrderPromotionActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_promotion);
		setupTitleBar();
	}
	
	private void setupTitleBar(){
		TitleBarView titleBar=(TitleBarView)findViewById(R.id.title);
		titleBar.setTitle("营销");
	}
}
