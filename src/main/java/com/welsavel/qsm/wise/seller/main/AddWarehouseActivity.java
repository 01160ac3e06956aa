/*
 * Form screen that creates a warehouse. The name comes from an EditView, and the branch defaults
 * to the logged-in user's branch; the user can change it through the common select screen, started
 * for a result. Saving sends a JSON record through saleAndstorageBusiness. The reply is processed
 * in handle, which closes the screen with result 1 on success or shows the server message in a
 * dialog on failure.
 */
package com.welsavel.qsm.wise.seller.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.EditView;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增仓库（网店出库仓库的“管理仓库”）：仓库名称与所属门店，门店由选择门店列表选取
 */
public class AddWarehouseActivity extends BaseActivity {
    private EditView warehouseNameView;
    private TextView branchNameView;
    /**
     * branchId and branchName always change together: both are set from the login info, then both
     * are replaced by a select result.
     */
    private String branchId;
    private String branchName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_warehouse);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("新增仓库");
        titleBar.setBtnRightFour("保存", v -> saveWarehouse(), "保存");
        warehouseNameView = (EditView) findViewById(R.id.ev_warehouse_name);
        warehouseNameView.setText("");
        branchNameView = (TextView) findViewById(R.id.tv_branch_name);

        // 默认为当前用户的门店
        branchId = UserLoginInfo.getInstances().getBranchId();
        branchName = UserLoginInfo.getInstances().getBranchName();
        branchNameView.setText(branchName);
        // The select screen is told the current branch through SelectedId and Name, and it is
        // opened with request code 0, which onActivityResult checks.
        findViewById(R.id.ll_branch).setOnClickListener(v -> {
            Intent intent = new Intent(WiseActions.CommonSelect_Action);
            intent.putExtra("ClassType", WiseActions.AddWarehouse_Action);
            intent.putExtra("SelectedId", branchId);
            intent.putExtra("Name", branchName);
            startActivityForResult(intent, 0);
        });
    }

    private void saveWarehouse() {
        // Only an empty name blocks saving; the branch is not checked.
        if (StringUtil.isStringEmpty(warehouseNameView.getText())) {
            showToastMessage("请输入仓库名称");
            return;
        }
        try {
            JSONObject warehouse = new JSONObject();
            warehouse.put("WarehouseName", warehouseNameView.getText());
            warehouse.put("BranchId", branchId);
            warehouse.put("BranchName", branchName);
            // New warehouses are saved with all four flags set to 0.
            warehouse.put("DefaultOption", 0);
            warehouse.put("IsLocked", 0);
            warehouse.put("IsSys", 0);
            warehouse.put("IsStop", 0);
            // The screen stays open here; it closes in handle once the business layer reports
            // success.
            saleAndstorageBusiness.saveWarehouse(warehouse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择门店返回1，带SelectedId与Name
        if (requestCode == 0 && resultCode == 1 && data != null) {
            branchId = data.getStringExtra("SelectedId");
            branchName = data.getStringExtra("Name");
            branchNameView.setText(branchName);
        }
    }

    @Override
    public void handle(Object obj, MessageType type) {
        try {
            if (obj instanceof BusinessData) {
                BusinessData data = (BusinessData) obj;
                // On success, only the save action closes the screen; success replies for other
                // actions do nothing. Any failure shows RP_Message in a dialog.
                if (data.getData().getBoolean(BusinessData.RP_IsSuccess)) {
                    if (SaleAndStorageBusiness.ACT_WareHouse_SaveWareHouse.equals(data.getActionName())) {
                        // 返回后仓库列表在onResume重新查询
                        showToastMessage(data.getData().getString(BusinessData.RP_Message));
                        // Result 1 tells the opener that a warehouse was added.
                        setResult(1);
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
