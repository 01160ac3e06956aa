/*
 * Binds global search results into one row layout with title, content, amount and date views. Each
 * bind reads the search page's current selectType to choose between product, client, supplier and
 * bill rendering. For barcode searches, where that type is empty, it also reads each row's
 * BusiType. Bill rows get a type name from getBillTypeName, and amounts go through money.
 */
package com.welsavel.qsm.wise.seller.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.main.OverallSearchActivity;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 全局搜索结果：按搜索页当前的搜索类型显示商品（1）、单据（2）、客户（3）、供应商（4）。
 * 条码搜索（类型为空）时商品和单据混在一起，BusiType为"0"的行是商品，数据在ProInfo中。
 */
public class OverallSearchListAdapter extends ArrayAdapter<Map<String, Object>> {
	/**
	 * Keys of the result maps; the client and supplier keys come from CustomListDataAdapter and
	 * SupplierListDataAdapter instead.
	 */
	public static String PARAM_BusiType = "BusiType";
	public static String PARAM_OrderSaleType = "OrderSaleType";
	public static String PARAM_BusiId = "BusiId";
	public static String PARAM_BusiNO = "BusiNO";
	public static String PARAM_BusiAmt = "BusiAmt";
	public static String PARAM_BusiClientName = "BusiClientName";
	public static String PARAM_BusiSupplierName = "BusiSupplierName";
	public static String PARAM_StrProductName = "StrProductName";
	public static String PARAM_BusiRemark = "BusiRemark";
	public static String PARAM_BusiDate = "BusiDate";
	public static String PARAM_CreateDate = "CreateDate";
	public static String PARAM_BusiWarehouseIn = "BusiWarehouseIn";
	public static String PARAM_BusiWarehouseOut = "BusiWarehouseOut";
	public static String PARAM_BusiProjectName = "BusiProjectName";
	public static String PARAM_BusiBranchIn = "BusiBranchIn";
	public static String PARAM_BusiBranchOut = "BusiBranchOut";
	public static String PARAM_WriteBack = "WriteBack";

	/**
	 * Typed as OverallSearchActivity so getView can read its selectType field.
	 */
	private OverallSearchActivity activity;

	public OverallSearchListAdapter(OverallSearchActivity activity, List<Map<String, Object>> objects) {
		super(activity, 0, objects);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Every branch below sets all four views and clears the unused ones, so a recycled row
		// keeps no text from an earlier result.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.overall_search_list_item, parent, false);
		}
		Map<String, Object> item = getItem(position);
		TextView titleView = view.findViewById(R.id.tv_title);
		TextView contentView = view.findViewById(R.id.tv_content);
		TextView amtView = view.findViewById(R.id.tv_amt);
		TextView dateView = view.findViewById(R.id.tv_date);
		String selectType = activity.selectType;
		String busiType = BusiUtil.getValueFromMap(item, PARAM_BusiType);

		// Traced: type "1" is a product. Type "" is a product when BusiType is "0" and a 销售单 when
		// BusiType is "1". Types "3" and "4" are client and supplier, and "2" or any other type
		// reaches the bill branch.
		if ("1".equals(selectType) || ("".equals(selectType) && "0".equals(busiType))) {//商品
			// Mixed results read the nested ProInfo when it is a JSONObject; otherwise the whole
			// map is wrapped. optString returns an empty string for absent keys, so missing fields
			// print as blanks.
			JSONObject product = "".equals(selectType) && item.get("ProInfo") instanceof JSONObject ? (JSONObject) item.get("ProInfo") : new JSONObject(item);
			titleView.setText(product.optString("ProductName") + " " + product.optString("ProductForm"));
			contentView.setText("编码：" + product.optString("ProductCode") + "  条码：" + product.optString("BarCode"));
			// Count and unit are joined without a space, so 12 and 箱 give 库存：12箱.
			amtView.setText("库存：" + product.optString("CurStoreCount") + product.optString("ProductUnitName"));
			dateView.setText("");
		} else if ("3".equals(selectType)) {//客户
			titleView.setText(BusiUtil.getValueFromMap(item, CustomListDataAdapter.PARAM_CustomName));
			contentView.setText(BusiUtil.getValueFromMap(item, CustomListDataAdapter.PARAM_ClientLink) + " " + BusiUtil.getValueFromMap(item, CustomListDataAdapter.PARAM_ClientTel));
			amtView.setText("应收：" + money(BusiUtil.getValueFromMap(item, CustomListDataAdapter.PARAM_ReceivablesStr)));
			dateView.setText("");
		} else if ("4".equals(selectType)) {//供应商
			titleView.setText(BusiUtil.getValueFromMap(item, SupplierListDataAdapter.PARAM_SupplierName));
			contentView.setText(BusiUtil.getValueFromMap(item, SupplierListDataAdapter.PARAM_SupplierLink) + " " + BusiUtil.getValueFromMap(item, SupplierListDataAdapter.PARAM_SupplierTel));
			amtView.setText("应付：" + money(BusiUtil.getValueFromMap(item, SupplierListDataAdapter.PARAM_PayablesStr)));
			dateView.setText("");
		} else {//单据
			// An unlisted BusiType gives an empty name, leaving the title as two spaces followed
			// by the bill number.
			titleView.setText(getBillTypeName(busiType) + "  " + BusiUtil.getValueFromMap(item, PARAM_BusiNO));
			// 往来单位：客户、供应商，没有时显示仓库
			String name = BusiUtil.getValueFromMap(item, PARAM_BusiClientName);
			if (StringUtil.isStringEmpty(name)) {
				name = BusiUtil.getValueFromMap(item, PARAM_BusiSupplierName);
			}
			// With neither a client nor a supplier, the out and in warehouses are shown, so a
			// transfer from A to B shows "A B".
			if (StringUtil.isStringEmpty(name)) {
				name = BusiUtil.getValueFromMap(item, PARAM_BusiWarehouseOut) + " " + BusiUtil.getValueFromMap(item, PARAM_BusiWarehouseIn);
			}
			contentView.setText(name);
			amtView.setText(money(BusiUtil.getValueFromMap(item, PARAM_BusiAmt)));
			dateView.setText(BusiUtil.getValueFromMap(item, PARAM_BusiDate));
		}
		return view;
	}

	/**
	 * An empty amount shows nothing; any other amount is formatted with
	 * BaseActivity.MoneyDecimalDigits.
	 */
	private String money(String amt) {
		return StringUtil.isStringEmpty(amt) ? "" : StringUtil.parseMoneySplitView(amt, BaseActivity.MoneyDecimalDigits);
	}

	/**
	 * 单据类型名称，类型与搜索页点击时打开的单据一致
	 */
	private String getBillTypeName(String busiType) {
		// Codes are matched as exact strings, so "01" does not match "1".
		switch (busiType) {
			case "1":
				return "销售单";
			case "11":
				return "销售订单";
			case "2":
				return "销售退货单";
			case "3":
				return "采购入库单";
			case "33":
				return "采购订单";
			case "4":
				return "采购退货单";
			case "5":
				return "盘点单";
			case "7":
				return "调拨单";
			case "12":
				return "其他入库单";
			case "13":
				return "其他出库单";
			case "14":
				return "收支单";
			case "16":
				return "付款单";
			case "17":
				return "核销单";
			case "18":
				return "收款单";
			case "44":
				return "在线订单";
			default:
				return "";
		}
	}
}
