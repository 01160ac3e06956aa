/*
 * Shows a full-screen order help overlay. Each tap moves the background to the next image, and a
 * later tap closes the screen. For product type 51 that closing tap also sends a server request
 * whose reply may show a prompt about shop properties.
 */
package com.welsavel.qsm.wise.seller.order.main;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.wise.seller.R;

import org.json.JSONObject;

/**
*
* 文件名：OrderHelpActivity.java
*/
public class OrderHelpActivity extends BaseActivity {
	
	private RelativeLayout mainLayout;
	 
	/**
	 * Counts taps from 1. Taps 1 to 3 show help images 2 to 4, and tap 4 reaches the closing
	 * branch.
	 */
	private int clickStep=1;
	
	private void init() {
		mainLayout=(RelativeLayout) findViewById(R.id.rl_main);
		mainLayout.setOnClickListener(v ->{
		    if( clickStep==1){
			   mainLayout.setBackgroundResource(R.drawable.mian_order_help_2);
           }
           else if( clickStep==2){
			    mainLayout.setBackgroundResource(R.drawable.mian_order_help_3);
           }
			else if( clickStep==3){
				mainLayout.setBackgroundResource(R.drawable.mian_order_help_4);
			}else{
               if(BusiUtil.getProductType()==51){     //先判断数据是否已经设置
                   JSONObject obj = new JSONObject();
                   // Sends the request and passes a callback that reads Data.IsSet from the reply.
                   // Any value other than "0" shows the two-button prompt, whose second button
                   // only dismisses it.
                   AsyncRequestUtil.getInstance(this).request(object ->{
                           JSONObject dataObj = object.getJSONObject("Data");
                           String IsSet=dataObj.getString("IsSet");
                           if(!IsSet.equals("0")){
                               AndroidUtil.initSureDialog(0,baseAct,"提前设置店铺属性，能够提高店铺管理效率哦","前往设置","下次再说",new SetPropertyClickListener(OrderHelpActivity.this),(dialog, which) -> dialog.dismiss(),false).show();
                           }
                   },obj,"User/OrderPlusConfig/QueryOrderPlusConfigIsSet");//接口地址
               }
			   // Runs right after the request is sent, without waiting for its reply.
			   finish();
           }
		   clickStep++;
		});
	}
	
	@Override
	public void finish() {
		super.finish();
		// Passing 0 for both animations closes the overlay with no transition.
		overridePendingTransition(0, 0);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_order_help);
		
		init();
	}
	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Returns false without calling the superclass, so the default Back handling is skipped.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			return false;
		}
		else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
