/*
 * Edits a unit record. With a UnitId extra it loads the unit and saves changes to it; without one
 * it creates a new unit. onCreate sets the title and the save button and, in edit mode, starts the
 * query. handle receives both replies: the query result fills the name and the decimal checkbox,
 * and the save result returns result code 1 with the id and name and then finishes. The unitId
 * field is read once from the intent and decides the mode in every method.
 */
package com.welsavel.qsm.wise.seller.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.EditView;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增单位，或编辑传入UnitId的单位（单位选择的新增按钮与“去编辑”）
 */
public class AddUnitActivity extends BaseActivity {
    private EditView unitNameView;
    private CheckBox decimalView;
    /**
     * Empty means a new unit; otherwise it holds the id of the unit being edited.
     */
    private String unitId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_unit);
        unitId = BusiUtil.getValueFromIntent(getIntent(), "UnitId");

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle(StringUtil.isStringEmpty(unitId) ? "新增单位" : "编辑单位");
        // The save button runs saveUnit, which checks the name before sending anything.
        titleBar.setBtnRightFour("保存", v -> saveUnit(), "保存");
        unitNameView = (EditView) findViewById(R.id.ev_unit_name);
        decimalView = (CheckBox) findViewById(R.id.cb_is_decimal);

        if (StringUtil.isStringNotEmpty(unitId)) {
            try {
                // The reply comes back asynchronously through handle under the query-by-id action
                // name.
                saleAndstorageBusiness.queryUnitById(unitId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // 新增时单位名称为空
            unitNameView.setText("");
        }
    }

    private void saveUnit() {
        // An empty name stops the save with a toast, and no request is sent.
        if (StringUtil.isStringEmpty(unitNameView.getText())) {
            showToastMessage("请输入单位名称");
            return;
        }
        try {
            JSONObject unit = new JSONObject();
            unit.put("UnitId", unitId);
            unit.put("UnitName", unitNameView.getText());
            // The checkbox is sent as 1 or 0. handle checks it only when the loaded value is the
            // string "1", so the field keeps the same meaning both ways.
            unit.put("IsDecimal", decimalView.isChecked() ? 1 : 0);
            // 新增的单位为非系统、启用状态
            if (StringUtil.isStringEmpty(unitId)) {
                unit.put("IsSys", 0);
                unit.put("IsStop", 0);
            }
            saleAndstorageBusiness.saveUnit(unit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handle(Object obj, MessageType type) {
        try {
            if (obj instanceof BusinessData) {
                BusinessData data = (BusinessData) obj;
                // A false success flag on either action shows the server message in a dialog and
                // keeps the page open.
                if (data.getData().getBoolean(BusinessData.RP_IsSuccess)) {
                    if (SaleAndStorageBusiness.ACT_UnitSetting_QueryUnitById.equals(data.getActionName())) {
                        JSONObject unit = data.getData().getJSONObject(BusinessData.PARAM_DATA);
                        unitNameView.setText(BusiUtil.getValue(unit, "UnitName"));
                        // Only the exact string "1" checks the box; a missing or any other value
                        // leaves it unchecked.
                        decimalView.setChecked("1".equals(BusiUtil.getValue(unit, "IsDecimal")));
                    } else if (SaleAndStorageBusiness.ACT_UnitSetting_SaveUnit.equals(data.getActionName())) {
                        showToastMessage(data.getData().getString(BusinessData.RP_Message));
                        // 编辑时由单位选择的onActivityResult刷新；新增时单位选择返回后重新加载一次
                        if (StringUtil.isStringEmpty(unitId)) {
                            CommonSelectActivity.reloadOnce = true;
                        }
                        // Result code 1 carries EditId, which is the unitId read from the intent,
                        // and the name as it was entered.
                        Intent result = new Intent();
                        result.putExtra("EditId", unitId);
                        result.putExtra("Name", unitNameView.getText());
                        setResult(1, result);
                        finish();
                    }
                } else {
                    sendMessageToActivity(data.getData().getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
