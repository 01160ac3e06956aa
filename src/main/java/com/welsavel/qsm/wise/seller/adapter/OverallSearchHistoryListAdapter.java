/*
 * Lists search history from a JSONArray, one row per object, each showing its HisKey text, with
 * the top divider hidden on the first row.
 */
package com.welsavel.qsm.wise.seller.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welsavel.qsm.wise.seller.R;

import org.json.JSONArray;
import org.json.JSONException;

public class OverallSearchHistoryListAdapter extends BaseAdapter {
	Activity activity = null;
	private JSONArray historyArray = null;

	public OverallSearchHistoryListAdapter(Activity activity, JSONArray historyArray) {
		this.historyArray = historyArray;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null array counts as an empty list.
		if (historyArray != null)
			return historyArray.length();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		try {
			return historyArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// An element that is not a JSON object gives null here.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated on every call, and convertView is not reused.
		View itemView = this.activity.getLayoutInflater().inflate(
				R.layout.overall_search_history_list_item, null);

		TextView his_key = (TextView) itemView.findViewById(R.id.his_key);

		if (position == 0) {
			itemView.findViewById(R.id.topline).setVisibility(View.GONE);
		} else {
			itemView.findViewById(R.id.topline).setVisibility(View.VISIBLE);
		}

		try {
			// If the element or its HisKey cannot be read, the exception is printed and the row
			// keeps the layout's text.
			his_key.setText(this.historyArray.getJSONObject(position).getString("HisKey"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		BaseContainsSubViewListAdapterItemView viewItem = new BaseContainsSubViewListAdapterItemView();
		viewItem.setView(itemView);
		
		return itemView;
	}

}
