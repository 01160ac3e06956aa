/*
 * Shows one row per developed business user from a list of string-keyed maps. Each row gives the
 * user name with the login name in parentheses, the client count, and the sales amount formatted
 * with BaseActivity.MoneyDecimalDigits decimals. A status icon marks deleted users, or locked
 * users who are not deleted.
 */
package com.welsavel.qsm.wise.seller.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;

import java.util.List;
import java.util.Map;

public class BusiuserDevelopCustomDetailAdapter extends ArrayAdapter<Map<String, Object>> {
	
	Activity activity = null;
	public BusiuserDevelopCustomDetailAdapter(Activity activity ,
			List<Map<String, Object>> objects) {
		super(activity, 0, objects);
		this.activity = activity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> item = getItem(position);

		LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();
		// A new row is inflated on every call, and convertView is not reused.
		View itemView = layoutInflater.inflate(R.layout.busiuser_develop_custom_list_item, null);
		
		TextView name = (TextView) itemView.findViewById(R.id.name);
		TextView count = (TextView) itemView.findViewById(R.id.client_count);
		TextView amt = (TextView) itemView.findViewById(R.id.client_amt);
		ImageView del = (ImageView) itemView.findViewById(R.id.delete_img);
		
		name.setText(item.get("BusiUserName").toString() + "("+item.get("UserLoginName").toString()+")");
		count.setText(StringUtil.parseCountView(item.get("ClientCount").toString()));
		
		amt.setText(StringUtil.parseMoneySplitView(item.get("SaleAmt").toString(),
				BaseActivity.MoneyDecimalDigits));
		
		//是否删除 显示图标
		if(item.get("IsDel").toString().equals("1")){
			// An IsDel of "1" takes priority: the delete icon shows and UserStatus is not checked.
			del.setVisibility(View.VISIBLE);
			del.setBackground(activity.getResources().getDrawable(R.drawable.delete_icon));
		}else{
			// When neither flag is "1", the icon keeps the visibility set in the layout.
			if(item.get("UserStatus").toString().equals("1")){
				del.setVisibility(View.VISIBLE);
				del.setBackground(activity.getResources().getDrawable(R.drawable.lock_icon));
			}
		}
		
		return itemView;
		
	}

}
