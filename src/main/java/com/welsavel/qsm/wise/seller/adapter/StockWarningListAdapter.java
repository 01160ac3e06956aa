/*
 * Binds stock warning maps to rows. Each row shows the product name with form and properties, the
 * code, the warehouse, usable stock and limit text, plus an image when one is given. The tab
 * passed at construction decides which limit text every row shows, and each call inflates a new
 * row.
 */
package com.welsavel.qsm.wise.seller.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsavel.qsm.app.core.common.AsyncImageLoader;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;

import java.util.List;
import java.util.Map;

/**
 * 库存预警列表。selectedTab：0全部（显示上下限），1高于上限（显示上限），2低于下限（显示下限）
 */
public class StockWarningListAdapter extends ArrayAdapter<Map<String, Object>> {

    public static String PARAM_ProductName = "ProductName";

    public static String PARAM_ProductNo = "ProductNo";

    public static String PARAM_ProductForm = "ProductForm";

    public static String PARAM_ProductProper = "ProductProper";

    public static String PARAM_ProductImg = "ProductImg";

    public static String PARAM_UnitName = "UnitName";

    public static String PARAM_WarehouseId = "WarehouseId";

    public static String PARAM_WarehouseName = "WarehouseName";

    public static String PARAM_CanUseStock = "CanUseStock";

    public static String PARAM_HighestInventory = "HighestInventory";

    public static String PARAM_LowestInventory = "LowestInventory";

    public static String PARAM_StockWarning = "StockWarning";

    /**
     * Final, so showing another tab's limits requires building a new adapter.
     */
    private final int selectedTab;

    public StockWarningListAdapter(Activity context, List<Map<String, Object>> data, int selectedTab) {
        super(context, 0, data);
        this.selectedTab = selectedTab;
    }

    @Override
    public View getView(int position, View curView, ViewGroup parent) {
        // The cast holds because the constructor takes an Activity.
        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
        // Because the row is new on each call, the image view starts from the layout's own image
        // when ProductImg is empty, with nothing carried over from another product.
        View item = inflater.inflate(R.layout.stock_warning_list_item, null);
        Map<String, Object> res = getItem(position);

        ((TextView) item.findViewById(R.id.product_name)).setText(BusiUtil.formatProductNameWithPropertyAndForm(
                BusiUtil.getValueFromMap(res, PARAM_ProductName), BusiUtil.getValueFromMap(res, PARAM_ProductForm),
                BusiUtil.getValueFromMap(res, "PropertyText")));
        ((TextView) item.findViewById(R.id.product_no)).setText(BusiUtil.getValueFromMap(res, PARAM_ProductNo));
        ((TextView) item.findViewById(R.id.warehouse_name)).setText(BusiUtil.getValueFromMap(res, PARAM_WarehouseName));
        // The unit is appended without a space, so 5 and 箱 give 可用库存：5箱.
        String unitName = BusiUtil.getValueFromMap(res, PARAM_UnitName);
        ((TextView) item.findViewById(R.id.stock_count)).setText("可用库存：" + BusiUtil.getValueFromMap(res, PARAM_CanUseStock) + unitName);

        String highest = "库存上限：" + BusiUtil.getValueFromMap(res, PARAM_HighestInventory) + unitName;
        String lowest = "库存下限：" + BusiUtil.getValueFromMap(res, PARAM_LowestInventory) + unitName;
        TextView limitView = (TextView) item.findViewById(R.id.stock_limit);
        // Traced with limits 100 and 10 in 箱: tab 1 shows 库存上限：100箱 and tab 2 shows 库存下限：10箱. Tab
        // 0, or any other value, shows both joined by two spaces.
        if (selectedTab == 1) {
            limitView.setText(highest);
        } else if (selectedTab == 2) {
            limitView.setText(lowest);
        } else {
            limitView.setText(highest + "  " + lowest);
        }

        String productImg = BusiUtil.getValueFromMap(res, PARAM_ProductImg);
        if (StringUtil.isStringNotEmpty(productImg)) {
            AsyncImageLoader.loadImageByPicasso((ImageView) item.findViewById(R.id.product_image), productImg, R.drawable.no_photo, getContext());
        }
        return item;
    }
}
