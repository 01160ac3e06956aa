/*
 * Shows each home-page report as a checkable row and writes the chosen set back as one delimited
 * string. addReport fills reportIds and the adapter's names in the same order, so a list position
 * indexes both. onCreate ticks rows from the stored string, and save rebuilds that string from the
 * checked positions. The local copy of the setting is replaced only inside the server request's
 * response callback.
 */
package com.welsavel.qsm.wise.seller.activity.main;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPUrl;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页图表管理：选择首页显示的报表。
 * 选择结果存为";id;id;"（首页按";id;"匹配），保存到服务器并更新本地登录数据。
 */
public class ManageMainReportActivity extends BaseActivity {

    /**
     * Report ids parallel to the list rows: the row at position i is the report reportIds.get(i).
     */
    private final List<String> reportIds = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_menu_select);
        TitleBarView titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("首页图表");
        titleBar.setBtnLeftOnClickListener(v -> finish());
        titleBar.setBtnRightFour("保存", v -> save(), "保存首页图表");

        List<String> names = new ArrayList<>();
        // 线上订单分析只在订货版首页（ERPMainFragment）显示
        if (51 == BusiUtil.getProductType()) {
            addReport(names, "11", "线上订单分析");
        }
        addReport(names, "1", "资产分析");
        addReport(names, "2", "资金分析");
        addReport(names, "3", "收支分析");
        addReport(names, "4", "采购分析");
        addReport(names, "5", "库存分析");
        addReport(names, "7", "客户欠款分析");
        addReport(names, "8", "客户分析");
        addReport(names, "9", "商品分析");
        addReport(names, "10", "员工业绩");

        listView = findViewById(R.id.lv_select);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        String selected = UserLoginInfo.getInstances().getSettingStrFromRedis();
        for (int i = 0; i < reportIds.size(); i++) {
            // Each id is wrapped in semicolons before matching, so id 1 does not match inside
            // ";10;" or ";11;".
            listView.setItemChecked(i, selected.contains(";" + reportIds.get(i) + ";"));
        }
    }

    private void addReport(List<String> names, String id, String name) {
        reportIds.add(id);
        names.add(name);
    }

    private void save() {
        StringBuilder sb = new StringBuilder();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < reportIds.size(); i++) {
            if (checked.get(i)) {
                sb.append(';').append(reportIds.get(i));
            }
        }
        // With reports 1 and 5 checked the result is ";1;5;". With none checked it is an empty
        // string rather than a lone ";".
        final String settingStr = sb.length() > 0 ? sb.append(';').toString() : "";
        JSONObject params = new JSONObject();
        try {
            params.put("SettingStrFromRedis", settingStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The local setting is updated and the screen closed only inside this response callback.
        // Until the callback runs, the stored value and the screen stay as they were.
        AsyncRequestUtil.getInstance().request(response -> {
            UserLoginInfo.getInstances().setSettingStrFromRedis(settingStr);
            AndroidUtil.showToast("保存成功");
            finish();
        }, params, APPUrl.URL_Databorad_DataboradSettingRedis);
    }
}
