/*
 * Builds rows for a branch search list in which each row shows BranchName. The check icon shows on
 * the row whose BranchId equals CommonSearchSelectActivity.selectedId exactly. Unlike the other
 * search adapters here, this one has no header rows.
 */
package com.welsavel.qsm.wise.seller.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.common.CommonSearchSelectActivity;

import java.util.List;
import java.util.Map;

public class CommonSearchBranchSelectListAdapter extends ArrayAdapter<Map<String, Object>> {

	public static String PARAM_BranchId = "BranchId";
	public static String PARAM_BranchName = "BranchName";
	
	String itemId ="";
	
	public CommonSearchBranchSelectListAdapter(Activity activity,
			List<Map<String, Object>> objects) {
		super(activity, 0, objects);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		// Starts as convertView, but a new view replaces it on each call; convertView comes back
		// only if getting the inflater or inflating throws.
		View itemView = convertView;
		try {
			
			LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();
			itemView = layoutInflater.inflate(R.layout.common_search_select_list_item, null);
			
			Map<String, Object> item = getItem(position);
			TextView name = (TextView) itemView.findViewById(R.id.name);
			ImageView selectcon = (ImageView) itemView.findViewById(R.id.select_check_icon);

			name.setText(item.get(PARAM_BranchName).toString());
			itemId = item.get(PARAM_BranchId).toString();
			
			// An empty selectedId leaves the check icon at its layout visibility.
			if(StringUtil.isStringNotEmpty(CommonSearchSelectActivity.selectedId)){
				if(itemId.equals(CommonSearchSelectActivity.selectedId)){
					selectcon.setVisibility(View.VISIBLE);
				}else{
					selectcon.setVisibility(View.GONE);
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return itemView;
	
	}
}
