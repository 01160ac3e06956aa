/*
 * Builds rows for a user search list. Maps with the ShowHead key become group headers showing
 * BranchName, and the others show UserName. The check icon shows on the row whose UserId equals
 * CommonSearchSelectActivity.selectedId exactly.
 */
package com.welsavel.qsm.wise.seller.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.common.CommonSearchSelectActivity;

import java.util.List;
import java.util.Map;

public class CommonSearchUserSelectListAdapter extends ArrayAdapter<Map<String, Object>> {

	public static String PARAM_BranchId = "BranchId";
	public static String PARAM_BranchName = "BranchName";
	public static String PARAM_UserId = "UserId";
	public static String PARAM_UserName = "UserName";
	
	/**
	 * Set for each row during getView; it carries no state from one row to the next.
	 */
	String itemId ="";
	
	public CommonSearchUserSelectListAdapter(Activity activity ,
			List<Map<String, Object>> objects) {
		super(activity, 0, objects);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		View itemView = null;
		try {
			Map<String, Object> item = getItem(position);
			
			// Read before the header test; a missing BranchName is read as an empty string.
			String branchName = item.get(PARAM_BranchName) == null ? "" : item.get(PARAM_BranchName).toString();//分组名称；
			
			//显示头部
			if(item.containsKey(BusinessData.PARAM_ShowHead)){
				
				// Header rows return here, so they never read UserName or UserId.
				LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater(); 
				itemView = inflater.inflate(R.layout.common_header, null);
				
				TextView headName = (TextView) itemView.findViewById(R.id.Head_Name);
				headName.setText(branchName);

				return itemView;
			}
			
			LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();
			itemView = layoutInflater.inflate(R.layout.common_search_select_list_item, null);
			
			TextView name = (TextView) itemView.findViewById(R.id.name);
			ImageView selectcon = (ImageView) itemView.findViewById(R.id.select_check_icon);

			// A missing or null UserName shows as an empty name.
			name.setText(item.get(PARAM_UserName) == null ? "" : item.get(PARAM_UserName).toString());
			itemId = item.get(PARAM_UserId).toString();
			
			// With no selectedId, every row keeps the layout's check-icon visibility.
			if(StringUtil.isStringNotEmpty(CommonSearchSelectActivity.selectedId)){
				if(itemId.equals(CommonSearchSelectActivity.selectedId)){
					selectcon.setVisibility(View.VISIBLE);
				}else{
					selectcon.setVisibility(View.GONE);
				}
			}
		}
		catch(Exception e){
			// The exception is printed and the view built so far is returned, which is null if
			// none was inflated.
			e.printStackTrace();
		}
		return itemView;
	
	}
}
