/*
 * Row view that inflates the vip_info_item layout into itself and fills a dot image, a name and an
 * amount. Both setters find child views by id, so they work only after a constructor has run.
 * setAllData formats the amount as money using BaseActivity.MoneyDecimalDigits. setAllDataForOrder
 * formats it as a count instead.
 */
package com.welsavel.qsm.app.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;

public class VipInfoItem extends RelativeLayout {

	public void setAllData(int rId, String vipName,String amt){
		((ImageView) (findViewById(R.id.dot))).setImageResource(rId);
		((TextView) (findViewById(R.id.vip_name))).setText(vipName);
		((TextView) (findViewById(R.id.vip_sale_amt))).setText(StringUtil.parseMoneyView(amt,
				BaseActivity.MoneyDecimalDigits));
	}

	public void setAllDataForOrder(int rId, String vipName,String amt){
		((ImageView) (findViewById(R.id.dot))).setImageResource(rId);
		((TextView) (findViewById(R.id.vip_name))).setText(vipName);
		((TextView) (findViewById(R.id.vip_sale_amt))).setText(StringUtil.parseCountToStr(amt));
	}

	public VipInfoItem(Context context) {
		super(context);
		// Passing true attaches the inflated children to this layout, which is why the setters can
		// find them with findViewById on this view.
		LayoutInflater.from(context).inflate(R.layout.vip_info_item, this,true);
	}

	/**
	 * Both constructors inflate vip_info_item.
	 */
	public VipInfoItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.vip_info_item, this,true);
	}

}
