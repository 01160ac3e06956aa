/*
 * Shows the finance menu: it titles the bar, hides the write-off item when the logged-in user has
 * write-off turned off, and, when a successful business response carries a FundsFlow object, shows
 * its latest entry on the funds-flow menu item. No request is issued in this class; handle reacts
 * to whatever BusinessData reaches it.
 */
package com.welsavel.qsm.wise.seller.order.more;

import android.os.Bundle;
import android.view.View;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.views.SecondMenuItemView;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFinanceActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_finance);
		setupTitleBar();
		
	}
	
	private void setupTitleBar(){
		TitleBarView titleBar=(TitleBarView)findViewById(R.id.title);
		titleBar.setTitle("财务");
		// The flag is read once at creation, so item 207 stays as first set.
		boolean isOpenWriteOff=UserLoginInfo.getInstances().getIsOpenWriteOff();
		if(!isOpenWriteOff){
			findViewById(R.id.item_207).setVisibility(View.GONE);
		}
	}

	@Override
	public void handle(Object data, MessageType messageType) {
		try{
			if(data instanceof BusinessData){
				BusinessData businessData=(BusinessData)data;
				if(businessData.getData().getBoolean(BusinessData.RP_IsSuccess)){
					JSONObject jsonObject=businessData.getData().getJSONObject(BusinessData.PARAM_DATA);
					if(jsonObject.has("FundsFlow")){
						JSONObject fundsFlowObject=jsonObject.getJSONObject("FundsFlow");
						SecondMenuItemView financeView = (SecondMenuItemView) findViewById(R.id.funds_flow_menu);
						// Shows business name and amount, e.g. "最近一笔:" plus name plus the amount
						// formatted with the inherited MoneyDecimalDigits.
						financeView.setContent("最近一笔:"+fundsFlowObject.getString("BusiName")+StringUtil.parseMoneySplitView(fundsFlowObject.getString("LastAmt"),MoneyDecimalDigits));
					}
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
}
