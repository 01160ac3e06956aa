/*
 * Shows a selectable list of serial numbers in which each row has a check image, the serial text
 * and a remark section that opens and closes. Each row view is built once per position and cached
 * in the inherited snSubViewList, and later getView calls return that cached view. Toggling a
 * row's check adds or removes that row's values in five parallel lists (ids, types, delete flags,
 * numbers, remarks). The caller can pass these lists in and read them back through the getters.
 * Tapping a row body hides the remarks of every other cached row and toggles its own.
 */
package com.welsavel.qsm.wise.seller.billcommon;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.wise.seller.adapter.BaseContainsSubViewListAdapter;
import com.welsavel.qsm.wise.seller.adapter.BaseContainsSubViewListAdapterItemView;
import com.welsavel.qsm.wise.seller.bill.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Row data are maps read with the PARAM_ keys. Checked state lives only in the five lists and in
 * the cached item views, not in the maps.
 */
public class SNSelectListAdapter extends BaseContainsSubViewListAdapter<Map<String, Object>> {
	// 绑定数据
	List<Map<String, Object>> snItems = new ArrayList<Map<String, Object>>();
	private LayoutInflater inflater = null;

	/**
	 * Keys read from each row map. The ids, types, delete flags, numbers and remarks are stored in
	 * the lists as strings built with +"".
	 */
	public static String PARAM_SerialId = "SerialId";// 序列号Id
	public static String PARAM_SerialNo = "SerialNo";// 序列号
	public static String PARAM_SerialRemark = "SerialRemark";// 序列号备注
	public static String PARAM_IsDel = "IsDel";// 是否删除
	public static String PARAM_SerialType = "SerialType";// 序列号类型
	public static String PARAM_WarehouseId = "WarehouseId";// 仓库Id

	/**
	 * Index i in this list and in the four lists below describes the same checked serial number,
	 * so all five lists must grow and shrink together.
	 */
	private List<String> checkedSnIds = null;// 被选择序列号SerialId

	/**
	 * The constructor always reassigns these four lists, either to its arguments or to new
	 * ArrayLists, so these initial LinkedLists are never used.
	 */
	private List<String> snTypes = new LinkedList<String>();
	private List<String> snRemarks = new LinkedList<String>();
	private List<String> snNos = new LinkedList<String>();
	private List<String> snIsdels = new LinkedList<String>();

	/**
	 * The list arguments are stored as given, so the caller's own list objects are the ones this
	 * adapter adds to and removes from.
	 */
	public SNSelectListAdapter(Activity context, List<Map<String, Object>> items, List<String> alreadyCheckedSnIds, List<String> snTypes, List<String> snIsdels, List<String> snNos, List<String> snRemarks) {
		super(context, 0, items);
		this.snItems = items;
		
		this.checkedSnIds = alreadyCheckedSnIds;
		this.snTypes = snTypes;
		this.snIsdels = snIsdels;
		this.snRemarks = snRemarks;
		this.snNos = snNos;
		// With no checked ids, all five lists start as new empty lists and the other four
		// arguments are ignored, so the lists are empty together and stay aligned.
		if(alreadyCheckedSnIds == null) {
			this.checkedSnIds = new ArrayList<String>();
			this.snTypes = new ArrayList<String>();
			this.snIsdels = new ArrayList<String>();
			this.snNos = new ArrayList<String>();
			this.snRemarks = new ArrayList<String>();
		}
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Each clear method empties just one list. A caller that clears only some of them leaves the
	 * parallel lists with different lengths.
	 */
	public void clearCheckedSns() {
		this.checkedSnIds.clear();
	}

	public void clearIsdel() {
		this.snIsdels.clear();
	}

	public void clearNo() {
		this.snNos.clear();
	}

	public void clearRemark() {
		this.snRemarks.clear();
	}

	public void cleartype() {
		this.snTypes.clear();
	}

	public List<String> getCheckedSns() {
		return this.checkedSnIds;
	}

	@Override
	public int getCount() {
		return this.snItems.size();
	}

	public List<String> getSNIsdel() {
		return this.snIsdels;
	}

	public List<String> getSNNo() {
		return this.snNos;
	}

	public List<String> getSNRemark() {
		return this.snRemarks;
	}

	public List<String> getSNtype() {
		return snTypes;
	}

	@Override
	public long getItemId(int position) {
		// Returns 0 for every row.
		return 0;
	}

	@Override
	public View getView(final int postion, View convertView, ViewGroup parent) {
		//根据列表项索引判断一下是否已经存在
		if (postion < snSubViewList.size()) {
			// The cached view is returned and convertView is ignored. The check and expand state
			// shown is whatever the listeners last set on that view.
			return snSubViewList.get(postion).getView();
		} else {
			//根据布局文件创建View实例
			try {
				// Any exception while building the row is caught below, and the partly built
				// convertView is still returned. A missing SerialNo or SerialRemark is shown as
				// empty text.
				convertView = inflater.inflate(R.layout.sn_select_list_item, null);

				// 序列号 列表 item 两个部分 主体 + 备注 控件
				final ImageView checkImg = (ImageView) convertView.findViewById(R.id.check_img);
				TextView snText = (TextView) convertView.findViewById(R.id.sn);
				TextView remarkText = (TextView) convertView.findViewById(R.id.remark);
				final ImageView arrowImg = (ImageView) convertView.findViewById(R.id.arrow);
				// create a new item view and add it into snSubViewList
				final BaseContainsSubViewListAdapterItemView snSubView = new BaseContainsSubViewListAdapterItemView();

				snSubView.setView(convertView); // 序列号item根view 
				try {
					// Inserts at the row's position. If that position is past the end of the
					// cache, an IndexOutOfBoundsException is only logged and the row is not
					// cached, so the next call builds it again.
					snSubViewList.add(postion, snSubView);
				} catch (Exception e) {
					LogUtil.d("SNListAdapter", e.toString());
				}

				// 获取当前行的数据
				final Map itemMap = snItems.get(postion);

				// 序列号显示
				snText.setText(itemMap.get(PARAM_SerialNo) == null ? "" : itemMap.get(PARAM_SerialNo).toString());
				// 序列号备注显示
				remarkText.setText(itemMap.get(PARAM_SerialRemark) == null ? "" : itemMap.get(PARAM_SerialRemark).toString());

				// 被选择
				if (checkedSnIds.contains(itemMap.get(PARAM_SerialId) + "")) {
					snSubView.setIsCheck(true);
					checkImg.setImageResource(R.drawable.class_check);
				} else {
					snSubView.setIsCheck(false);
					checkImg.setImageResource(R.drawable.class_uncheck);
				}

				final LinearLayout mainLayout = (LinearLayout) convertView.findViewById(R.id.list_main);
				final LinearLayout remarkGroup = (LinearLayout) convertView.findViewById(R.id.remark_group);

				checkImg.setOnClickListener(new View.OnClickListener() {

					public void onClick(View view) {
						// Unchecking removes from each list the entry at the position of this
						// row's SerialId, so the lists stay aligned.
						if (snSubView.getisCheck()) {
							snSubView.setIsCheck(false);
							int index = checkedSnIds.indexOf(itemMap.get(PARAM_SerialId) + "");
							if (index >= 0) {
								checkedSnIds.remove(index);
								snTypes.remove(index);
								snIsdels.remove(index);
								snNos.remove(index);
								snRemarks.remove(index);
							}
							checkImg.setImageResource(R.drawable.class_uncheck);
						} else {
							snSubView.setIsCheck(true);
							checkImg.setImageResource(R.drawable.class_check);
							// The same +"" conversion as the contains check is used so that a
							// later indexOf finds this entry. Missing values are stored as the
							// text "null", not as the empty text shown on screen.
							checkedSnIds.add(itemMap.get(PARAM_SerialId) + "");
							snTypes.add(itemMap.get(PARAM_SerialType) + "");
							snIsdels.add(itemMap.get(PARAM_IsDel) + "");
							snNos.add(itemMap.get(PARAM_SerialNo) + "");
							snRemarks.add(itemMap.get(PARAM_SerialRemark) + "");
						}

					}
				});

				// 主体布局，显示或隐藏备注布局
				mainLayout.setOnClickListener(new View.OnClickListener() {
					public void onClick(View rowView) {
						// 其他项展开按钮向下
						for (BaseContainsSubViewListAdapterItemView itemView : snSubViewList) {
							if (itemView != snSubView) {
								ImageView arrow = (ImageView) itemView.getView().findViewById(R.id.arrow);
								arrow.setImageResource(R.drawable.arrow_down);
								itemView.getView().findViewById(R.id.remark_group).setVisibility(View.GONE);
								itemView.setVisibility(View.GONE);
							}
						}
						// 点击 序列号主体，如果备注已经显示则隐藏，否则显示
						if (snSubView.getVisibility() == View.VISIBLE) {
							remarkGroup.setVisibility(View.GONE);
							arrowImg.setImageResource(R.drawable.arrow_down);
							snSubView.setVisibility(View.GONE);
						} else {
							remarkGroup.setVisibility(View.VISIBLE);
							snSubView.setVisibility(View.VISIBLE);
							arrowImg.setImageResource(R.drawable.arrow_up);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

	}
}
