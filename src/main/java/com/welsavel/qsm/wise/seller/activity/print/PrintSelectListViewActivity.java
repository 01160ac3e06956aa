/*
 * Lists the bill types that have print templates. Tapping one opens the print-setting screen
 * through WiseActions.PrintSetting_Action, with that type code as the "Type" extra. BILL_TYPES
 * drives both the list text and the codes, so a row's position in the list must equal its index in
 * the table.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印设置：选择单据类型，进入该单据的打印模板设置
 */
public class PrintSelectListViewActivity extends BaseActivity {

    /**
     * 单据类型及名称（类型即打印模板设置页的 Type）
     */
    static final String[][] BILL_TYPES = {
            {"1", "销售单"}, {"2", "销售退货单"}, {"14", "销售换货单"}, {"9", "销售预订"},
            {"13", "网店预订"}, {"3", "进货单"}, {"4", "进货退货单"}, {"10", "进货预订"},
            {"5", "入库单"}, {"6", "出库单"}, {"666", "待出库单"}, {"12", "调拨单"},
            {"7", "收款单"}, {"8", "付款单"}, {"11", "核销单"}};

    /**
     * 单据类型的名称，未知类型返回空串
     */
    static String getBillName(String type) {
        // For type "9" only, product type 51 outside the household app returns another name. This
        // check runs before the table lookup, so it overrides the table entry.
        if ("9".equals(type) && BusiUtil.getProductType() == 51 && !BusiUtil.isHouseholdApp()) {
            return "门店预订";
        }
        // Linear scan; the first row whose code matches wins.
        for (String[] billType : BILL_TYPES) {
            if (billType[0].equals(type)) {
                return billType[1];
            }
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_trade);

        ((TitleBarView) findViewById(R.id.titleBar)).setTitle("打印设置");

        // Names go through getBillName instead of being read from the table, so the type-9
        // override also appears in the list.
        List<String> names = new ArrayList<String>();
        for (String[] billType : BILL_TYPES) {
            names.add(getBillName(billType[0]));
        }
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        // position indexes BILL_TYPES directly, which relies on names having exactly one entry per
        // table row, in the same order.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(WiseActions.PrintSetting_Action);
            intent.putExtra("Type", BILL_TYPES[position][0]);
            startActivity(intent);
        });
    }
}
