/*
 * Builds rows for a warehouse search list. Maps with the ShowHead key become group headers with
 * BranchName. The others show the warehouse name, plus a default marker when DefaultOption is "1".
 * The check icon marks the row whose WarehouseId equals CommonSearchSelectActivity.selectedId
 * exactly.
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

public class CommonSearchWarehouseSelectListAdapter extends ArrayAdapter<Map<String, Object>> {

	public static String PARAM_BranchId = "BranchId";
	public static String PARAM_BranchName = "BranchName";
	public static String PARAM_WarehouseId = "WarehouseId";
	public static String PARAM_WarehouseName = "WarehouseName";
	
	String itemId ="";
	
	public CommonSearchWarehouseSelectListAdapter(Activity activity ,
			List<Map<String, Object>> objects) {
		super(activity, 0, objects);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		View itemView = null;
		try {
			Map<String, Object> item = getItem(position);

			String  branchName = "";//分组名称；
			// The test is on the key, not on its value: a key that is present is converted with
			// toString, and an absent one leaves the empty string.
			if(item.containsKey(PARAM_BranchName))
				branchName = item.get(PARAM_BranchName).toString();
			
			//显示头部
			if(item.containsKey(BusinessData.PARAM_ShowHead)){
				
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

			// A missing WarehouseName key gives a blank name.
			String  warehouseName = "";
			if(item.containsKey(PARAM_WarehouseName))
				warehouseName = item.get(PARAM_WarehouseName).toString();
			name.setText(warehouseName);
			
			// Any value other than "1", such as "0", hides the marker with INVISIBLE, so it still
			// keeps its space in the row.
			if (item.get("DefaultOption").toString().equals("1")) {
				itemView.findViewById(R.id.default_img)
						.setVisibility(View.VISIBLE);
			} else {
				itemView.findViewById(R.id.default_img)
						.setVisibility(View.INVISIBLE);
			}
			
			// If reading the id throws, the catch below returns the row with its name and marker
			// already set.
			itemId = item.get(PARAM_WarehouseId).toString();
			
			if(StringUtil.isStringNotEmpty(CommonSearchSelectActivity.selectedId)){
				if (itemId.equals(CommonSearchSelectActivity.selectedId)) {
					selectcon.setVisibility(View.VISIBLE);
				} else {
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
