/*
 * Creates, edits, views or deletes an income or expense project, depending on the Id and IsSys
 * extras. A system project gets a read-only name field and no save or delete actions. A non-system
 * project gets a save action and, in edit mode, a delete button behind a confirmation. All three
 * requests reply through handle, which fills in the name, or returns code 1 after a save or code 2
 * after a delete and finishes. A failed reply shows the server message in a dialog.
 */
package com.welsavel.qsm.wise.seller.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.EditView;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.FinanacialManagementBusiness;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增或编辑收支项目（账目类型）。is_in区分收入/支出，Id为编辑的项目，系统项目(IsSys为1)只能查看；
 * 编辑返回1(EditId、Name)，删除返回2(RemoveId)
 */
public class IncomeAndPayProjectSaveActivity extends BaseActivity {
    /**
     * Created in onCreate; it sends the query, save and remove requests whose replies reach
     * handle.
     */
    private FinanacialManagementBusiness business;
    private EditView projectNameView;
    private String projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.income_and_pay_project_save);
        business = new FinanacialManagementBusiness(this);
        projectId = BusiUtil.getValueFromIntent(getIntent(), "Id");
        // Only the exact string "1" marks a system project; any other value, including a missing
        // one, allows editing.
        boolean isSys = "1".equals(BusiUtil.getValueFromIntent(getIntent(), "IsSys"));

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle(StringUtil.isStringEmpty(projectId) ? "新增账目类型" : "编辑账目类型");
        projectNameView = (EditView) findViewById(R.id.ev_project_name);
        if (isSys) {
            // 系统项目不能修改和删除
            projectNameView.setViewState(false);
        } else {
            titleBar.setBtnRightFour("保存", v -> saveProject(), "保存");
            if (StringUtil.isStringNotEmpty(projectId)) {
                View removeView = findViewById(R.id.btn_remove);
                removeView.setVisibility(View.VISIBLE);
                // The remove request is sent only after the user confirms; its result arrives in
                // handle under the remove action.
                removeView.setOnClickListener(v -> confirm("确定删除该账目类型吗？", (dialog, which) -> {
                    try {
                        business.removeProject(projectId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }));
            }
        }
        // The name is loaded for system projects too, so a system project is shown read-only with
        // its stored name.
        if (StringUtil.isStringNotEmpty(projectId)) {
            try {
                business.queryProjectById(projectId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // 新增时账目类型为空
            projectNameView.setText("");
        }
    }

    private void saveProject() {
        if (StringUtil.isStringEmpty(projectNameView.getText())) {
            showToastMessage("请输入账目类型");
            return;
        }
        try {
            JSONObject project = new JSONObject();
            project.put("ProjectId", projectId);
            project.put("ProjectName", projectNameView.getText());
            // 1：收入项目 2：支出项目
            project.put("Type", getIntent().getBooleanExtra("is_in", true) ? 1 : 2);
            // Only new projects send IsSys 0; an edit sends no IsSys field.
            if (StringUtil.isStringEmpty(projectId)) {
                project.put("IsSys", 0);
            }
            business.saveProject(project);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handle(Object obj, MessageType type) {
        try {
            if (obj instanceof BusinessData) {
                BusinessData data = (BusinessData) obj;
                if (data.getData().getBoolean(BusinessData.RP_IsSuccess)) {
                    // One result intent is built for every successful reply, but only the save and
                    // remove branches use it.
                    Intent result = new Intent();
                    if (FinanacialManagementBusiness.ACT_Project_QueryProjectById.equals(data.getActionName())) {
                        projectNameView.setText(BusiUtil.getValue(data.getData().getJSONObject(BusinessData.PARAM_DATA), "ProjectName"));
                    } else if (FinanacialManagementBusiness.ACT_Project_SaveProject.equals(data.getActionName())) {
                        showToastMessage(data.getData().getString(BusinessData.RP_Message));
                        // 从选择列表长按编辑时由其onActivityResult刷新，新增时返回后重新加载一次
                        if (!getIntent().getBooleanExtra("IsFromCommonSelect", false)) {
                            // The flag depends on the IsFromCommonSelect extra, not on create
                            // versus edit, so any save from a page not opened by the select list
                            // sets it.
                            CommonSelectActivity.reloadOnce = true;
                        }
                        result.putExtra("EditId", projectId);
                        result.putExtra("Name", projectNameView.getText());
                        setResult(1, result);
                        finish();
                    } else if (FinanacialManagementBusiness.ACT_Project_RemoveProject.equals(data.getActionName())) {
                        showToastMessage(data.getData().getString(BusinessData.RP_Message));
                        // Result code 2 with RemoveId tells a delete apart from a save's code 1.
                        result.putExtra("RemoveId", projectId);
                        setResult(2, result);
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
