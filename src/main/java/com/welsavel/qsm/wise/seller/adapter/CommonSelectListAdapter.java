/*
 * Builds rows for a single-choice list whose keys depend on the static
 * CommonSelectActivity.classType. Branch keys are read for adding a warehouse or bank account,
 * unit keys for unit selection, and project keys for income and pay saving. When no id is selected
 * yet, the row with IsSys "1" becomes the selection and writes its id and name back into
 * CommonSelectActivity. Binding therefore sets the default choice on its own.
 */
package com.welsavel.qsm.wise.seller.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.common.CommonSelectActivity;

import java.util.List;
import java.util.Map;

/**
 * Each built row is kept in subViewList by position. A cached position returns its stored view
 * without binding again, until a reload empties the list and the cache with it.
 */
public class CommonSelectListAdapter extends BaseContainsSubViewListAdapter<Map<String, Object>> {

	/**
	 * Id of the row being built; each new row overwrites it.
	 */
	String itemId ="";
	
	public CommonSelectListAdapter(Activity activity ,
			List<Map<String, Object>> objects) {
		super(activity, 0, objects);
	}
	
	// 重新加载时列表先被清空，缓存的行随之作废，否则编辑或删除后仍显示旧行
	@Override
	public void notifyDataSetChanged() {
		// While the list still has items, the cached rows are kept, so only an empty list resets
		// the cache.
		if (getCount() == 0) {
			subViewList.clear();
		}
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		try {
			// Each new row is added at its own index, which the list accepts only when that index
			// equals its current size, so rows are built in order; example: with three rows
			// cached, position 2 returns the stored view and position 3 is built.
			if (position < subViewList.size()) {
				return subViewList.get(position).getView();
			}
			else{
				LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();
				convertView = layoutInflater.inflate(R.layout.common_select_list_item, null);
				BaseContainsSubViewListAdapterItemView viewItem = new BaseContainsSubViewListAdapterItemView();
				viewItem.setView(convertView);
				subViewList.add(position, viewItem);
				
				Map<String, Object> item = getItem(position);
				
				//隐藏项
				if (item.containsKey("Hide")){
					// A map with the Hide key gets the empty null_item layout, and the cache entry
					// is pointed at it so later calls return it too.
					LayoutInflater nullItemInflater = ((Activity) getContext()).getLayoutInflater();
					convertView = nullItemInflater.inflate(R.layout.null_item, null);
					viewItem.setView(convertView);
					return convertView;
				}
				
				TextView name = (TextView) convertView.findViewById(R.id.name);
				ImageView selectcon = (ImageView) convertView.findViewById(R.id.select_check_icon);

				String selectedName = "";
				String IsSys = "";
				// Any other classType leaves the name blank and itemId as the previous row set it.
				if (CommonSelectActivity.classType.equals(WiseActions.AddWarehouse_Action)
						|| CommonSelectActivity.classType.equals(WiseActions.AddBankAccount_Action)) {
					selectedName = item.get("BranchName").toString();
					name.setText(selectedName);
					itemId = item.get("BranchId").toString();
					IsSys = item.get("IsSys").toString();
				}else if(CommonSelectActivity.classType.equals(WiseActions.UnitSelectActivity_Action)){
					selectedName = item.get(UnitListAdapter.PARAM_UnitName).toString();
					name.setText(selectedName);
					itemId = item.get(UnitListAdapter.PARAM_UnitValue).toString();
					IsSys = item.get(UnitListAdapter.PARAM_StrIsSys).toString();
				}else if (CommonSelectActivity.classType.equals(WiseActions.IncomeAndPaySave_Action)) {
					selectedName = item.get("ProjectName").toString();
					name.setText(selectedName);
					itemId = item.get("ProjectId").toString();
				}
				
				// Once a selection exists, only the row with the matching id shows the check.
				if(StringUtil.isStringNotEmpty(CommonSelectActivity.selectedId)){
					if(itemId.equals(CommonSelectActivity.selectedId)){
						selectcon.setVisibility(View.VISIBLE);
					}else{
						selectcon.setVisibility(View.GONE);
					}
				}
				else{
					// Example: with no selectedId, a row whose IsSys is "1" becomes selected, and
					// every row built after it takes the branch above and compares against its id.
					if (IsSys.equals("1")) {
						CommonSelectActivity.selectedId = itemId;
						CommonSelectActivity.name=selectedName;
						selectcon.setVisibility(View.VISIBLE);
					} else {
						selectcon.setVisibility(View.GONE);
					}
				}
				
				return convertView;
	        }
			
		}
		catch(Exception e){
			// On an exception the method returns convertView, which may be the new row already
			// stored in the cache.
			e.printStackTrace();
		}
		return convertView;
		
	}
}
