/*
 * Lets the user pick an employee or shop guide from two lists loaded from the server, then hands
 * the choice back to the caller. init reads intent extras to choose a mode (plain handler pick,
 * business-user pick, single or batch salesman relation), sets the title and the "all" and "none"
 * rows, and calls query, which sends both list requests. handle fills each list as its response
 * arrives. A row click, or a tap on the "all" or "none" rows, sets selectName and the static
 * selectId and then calls goBack. goBack either returns Id and Name with result code 2, or, in
 * batch mode, posts the chosen id to the server and finishes with result code 3.
 */
package com.welsavel.qsm.wise.seller.activity.goods.sale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.views.CustomListView;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.adapter.CommonSearchUserSelectListAdapter;
import com.welsavel.qsm.wise.seller.adapter.SaleListSelectOperaterAdapter;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleListSelectOperaterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so one value is shared by every instance and stays set after the activity finishes.
     * init overwrites it from the "Id" extra, and the click handlers overwrite it again before
     * goBack reads it.
     */
    public static String selectId = "";

    private TitleBarView titleBar;
    private boolean isBatchRelateClient = false;         //是否是批量关联业务员
    private boolean isRelateClient = false;         //是否是关联业务员

    String selectName = "";
    /**
     * These arrays back the adapters, and the click handlers index into them. Rows are only ever
     * appended to them; nothing clears them.
     */
    JSONArray employeeArray = new JSONArray();
    JSONArray shopGuideArray = new JSONArray();

    /**
     * 显示经手人列表
     *
     * @param employeeArray
     */
    private void showEmployeeList(JSONArray employeeArray) {
        try {
            JSONObject employee = new JSONObject();
            // The placeholder row is added only outside business-user and relation modes, so it
            // takes position 0. Server row i is then shown at position i + 1, which is why clicks
            // index into this array and not into the response.
            if (!getIntent().getBooleanExtra("IsSelectBusiUser", false) && !isRelateClient) {
                employee.put("UserName", "全部员工");
                employee.put("BranchName", "");
                employee.put("BranchId", "");
                employee.put("UserId", "0");
                this.employeeArray.put(employee);
            }
            // The parameter shadows the field, so the rows are copied from the response into
            // this.employeeArray after any placeholder.
            for (int i = 0; i < employeeArray.length(); i++) {
                this.employeeArray.put(employeeArray.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CustomListView customListView = (CustomListView) this.findViewById(R.id.employee_list);
        // The adapter receives isRelateClient, so rows can render differently in relation mode.
        SaleListSelectOperaterAdapter adapter = new SaleListSelectOperaterAdapter(this, this.employeeArray, isRelateClient);
        customListView.setAdapter(adapter);
        customListView.setOnItemClickListener((parent, view, position, id) -> {
            try {
                // In relation mode, a row whose UserStatus or IsDel equals "1" cannot be chosen.
                // The click returns early and the screen stays open.
                if (isRelateClient) {
                    String userStatus = BusiUtil.getValue(SaleListSelectOperaterActivity.this.employeeArray.getJSONObject(position), "UserStatus");
                    String isDel = BusiUtil.getValue(SaleListSelectOperaterActivity.this.employeeArray.getJSONObject(position), "IsDel");
                    if (userStatus.equals("1") || isDel.equals("1")) return;

                }
                // The name and id come from the adapter's UserName and UserId keys. For the
                // placeholder row these give the "全部员工" label and id "0".
                selectName = BusiUtil.getValue(SaleListSelectOperaterActivity.this.employeeArray.getJSONObject(position),
                        CommonSearchUserSelectListAdapter.PARAM_UserName);
                selectId = BusiUtil.getValue(SaleListSelectOperaterActivity.this.employeeArray.getJSONObject(position),
                        CommonSearchUserSelectListAdapter.PARAM_UserId);
                goBack();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 显示导购员列表
     *
     * @param shopGuideArray
     */
    private void showShopGuideList(JSONArray shopGuideArray) {
        // This mirrors showEmployeeList for the shop-guide section. The only difference is that
        // its placeholder row carries UserId "1" instead of "0".
        try {
            JSONObject shopGuide = new JSONObject();
            if (!getIntent().getBooleanExtra("IsSelectBusiUser", false) && !isRelateClient) {
                shopGuide.put("UserName", "全部导购员");
                shopGuide.put("BranchName", "");
                shopGuide.put("BranchId", "");
                shopGuide.put("UserId", "1");
                this.shopGuideArray.put(shopGuide);
            }
            for (int i = 0; i < shopGuideArray.length(); i++) {
                this.shopGuideArray.put(shopGuideArray.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CustomListView customListView = (CustomListView) this.findViewById(R.id.shopguide_list);
        SaleListSelectOperaterAdapter adapter = new SaleListSelectOperaterAdapter(this, this.shopGuideArray, isRelateClient);
        customListView.setAdapter(adapter);
        customListView.setOnItemClickListener((parent, view, position, id) -> {
            try {
                if (isRelateClient) {
                    String userStatus = BusiUtil.getValue(SaleListSelectOperaterActivity.this.shopGuideArray.getJSONObject(position), "UserStatus");
                    String isDel = BusiUtil.getValue(SaleListSelectOperaterActivity.this.shopGuideArray.getJSONObject(position), "IsDel");
                    if (userStatus.equals("1") || isDel.equals("1")) return;

                }
                selectName = BusiUtil.getValue(SaleListSelectOperaterActivity.this.shopGuideArray.getJSONObject(
                        position), CommonSearchUserSelectListAdapter.PARAM_UserName);
                selectId = BusiUtil.getValue(SaleListSelectOperaterActivity.this.shopGuideArray.getJSONObject(position),
                        CommonSearchUserSelectListAdapter.PARAM_UserId);
                goBack();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * 返回上一个活动
     */
    private void goBack() {

        // In batch mode, no Id or Name is returned. The activity stays open until the server
        // answers, and then finishes with result code 3 and no data intent.
        if (isBatchRelateClient) {
            JSONObject obj = new JSONObject();
            try {
                // The ClientIds extra is forwarded as the same string it was received as, together
                // with the selected salesman id.
                obj.put("ClientIds", getIntent().getStringExtra("ClientIds"));
                obj.put("SelectSalesmanId", selectId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AsyncRequestUtil.getInstance(this).request(response -> {
                showToastMessage(response.getString("Message"));
                setResult(3);
                finish();
            }, obj, "User/Client/BatchUpdateRelationSalesman");

        } else {
            // In the other modes the choice is returned directly with result code 2. For example,
            // tapping "all" returns Id "" and Name "全部". Tapping "none" returns Id "0" and Name
            // "无" outside relation mode.
            Intent result = new Intent();
            result.putExtra("Id", selectId);
            result.putExtra("Name", selectName);
            setResult(2, result);
            finish();
        }

    }

    /**
     * 初始化活动
     */
    private void init() {

        titleBar = (TitleBarView) this.findViewById(R.id.titleBar);
        // The caller's current selection decides which marker is shown below. If the "Id" extra is
        // absent, getStringExtra gives null.
        selectId = getIntent().getStringExtra("Id");
        isBatchRelateClient = getIntent().getBooleanExtra("IsBatchRelateClient", false);
        // Batch relation always counts as relation mode, so every isRelateClient branch also
        // applies in batch mode.
        isRelateClient = getIntent().getBooleanExtra("IsRelateClient", false) || isBatchRelateClient;
        if (isRelateClient) {
            titleBar.setTitle("请选择业务员");
            TextView tvTip = this.findViewById(R.id.tv_tip);
            tvTip.setVisibility(View.VISIBLE);
            // The explanatory tip text is set only for single relation. In batch mode the tip view
            // is made visible, but its text is whatever the layout holds.
            if(!isBatchRelateClient){
                if (BusiUtil.getProductType() == 0) {
                    tvTip.setText("选择了客户关联的业务员后，业务员仅可查看关联自己的和未关联任何业务员的客户信息。");
                } else {
                    tvTip.setText("选择了客户关联的业务员后，业务员仅可查看关联自己的和未关联任何业务员的客户信息，客户仅可关联对应的员工且共享的客户不可关联业务员。");
                }
            }
            // Relation mode hides the "all" row and shows the "none" row instead, so the user can
            // choose a single salesman or none.
            this.findViewById(R.id.select_all).setVisibility(View.GONE);
            this.findViewById(R.id.top_line).setVisibility(View.GONE);
            this.findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
            this.findViewById(R.id.ll_no).setOnClickListener(this);
            if(!isBatchRelateClient){
                // For single relation, an empty current id means no salesman is linked, so the
                // "none" marker is shown.
                if(StringUtil.isStringEmpty(selectId)){
                    this.findViewById(R.id.iv_no).setVisibility(View.VISIBLE);
                }
            }
        } else if (getIntent().getBooleanExtra("IsSelectBusiUser", false)) {
            titleBar.setTitle("关联业务员");
            this.findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
            this.findViewById(R.id.ll_no).setOnClickListener(this);
        } else {
            titleBar.setTitle("选择经手人");
        }
        // An empty id marks "all" and an id of "0" marks "none". For example, opening the screen
        // with Id "0" outside relation mode shows the marker on the "none" row.
        if (StringUtil.isStringEmpty(selectId)) {
            this.findViewById(R.id.select_all_img).setVisibility(View.VISIBLE);
        } else if (selectId.equals("0")) {
            this.findViewById(R.id.iv_no).setVisibility(View.VISIBLE);
        }
        // 设置选择点击事件
        this.findViewById(R.id.select_all).setOnClickListener(this);
        this.query();
    }

    @Override
    public void handle(Object message, MessageType messageType) {
        try {
            if (message instanceof BusinessData) {
                BusinessData businessData = (BusinessData) message;
                // Both actions read their rows from PARAM_DATA. A failed response shows the
                // server's message in a dialog and leaves both lists untouched.
                if (businessData.getData().getBoolean(BusinessData.RP_IsSuccess)) {
                    JSONArray data = businessData.getData().getJSONArray(BusinessData.PARAM_DATA);
                    if (CommonBusiness.ACT_QueryEmployee.equals(businessData.getActionName())) {
                        // The spinner is hidden whether or not data came back. An empty result
                        // hides the whole employee section, so its placeholder row never appears
                        // either.
                        findViewById(R.id.pb_yg_loading).setVisibility(View.GONE);
                        if (data != null && data.length() > 0) {
                            this.findViewById(R.id.employee_ll).setVisibility(View.VISIBLE);
                            showEmployeeList(data);
                        } else {
                            this.findViewById(R.id.employee_ll).setVisibility(View.GONE);
                        }
                    } else if (CommonBusiness.ACT_QueryShopGuide.equals(businessData.getActionName())) {
                        // The shop-guide response is handled like the employee one. The two
                        // responses can arrive in either order because each updates only its own
                        // section.
                        findViewById(R.id.pb_dgy_loading).setVisibility(View.GONE);
                        if (data != null && data.length() > 0) {
                            this.findViewById(R.id.shopguide_ll).setVisibility(View.VISIBLE);
                            showShopGuideList(data);
                        } else {
                            this.findViewById(R.id.shopguide_ll).setVisibility(View.GONE);
                        }

                    }
                } else {
                    sendMessageToActivity(businessData.getData().getString(BusinessData.RP_Message),
                            MessageType.SHOW_DIALOG);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sale_list_select_operater);
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all:
                // "All" clears the id, so the caller receives an empty Id with the name "全部".
                selectId = "";
                selectName = "全部";
                goBack();
                break;
            case R.id.ll_no:
                // In relation mode "none" is an empty id. Otherwise it is "0", the same id the
                // placeholder row in the employee list carries.
                if(isRelateClient){
                    selectId = "";
                }else{
                    selectId = "0";
                }
                selectName = "无";
                goBack();
                break;
        }

    }

    /**
     * 查询员工和导购员列表
     */
    public void query() {
        SaleAndStorageBusiness business = new SaleAndStorageBusiness(this);
        try {
            boolean verifyWarehousePerm = getIntent().getBooleanExtra("VerifyWarehousePerm", false);
            // A branch filter is applied only in relation mode and only when the caller passed
            // ClientBranchId. In every other case it is an empty string.
            String branchId = ( isRelateClient && getIntent().hasExtra("ClientBranchId"))? getIntent().getStringExtra("ClientBranchId"):"";
            // When the ActionType extra equals "555", the queryEmployee overload without a branch
            // id is used.
            if ("555".equals(getIntent().getStringExtra("ActionType"))) {
                // Page 1 with size 10000 requests the whole employee list in one page. The final
                // flag is true when either IsSelectBusiUser or ShowLock is set.
                business.queryEmployee("", 1, 10000, "0",
                        verifyWarehousePerm, "1",
                        getIntent().getBooleanExtra("IsSelectBusiUser" , false)||getIntent().getBooleanExtra("ShowLock", false));
            } else {
                business.queryEmployee("", 1, 10000, branchId, "0", verifyWarehousePerm,
                        "1",getIntent().getBooleanExtra("IsSelectBusiUser" , false)||getIntent().getBooleanExtra("ShowLock", false));
            }
            // The shop-guide request uses the same IsSelectBusiUser or ShowLock condition, passed
            // as the string "1" or "0". It is sent right after the employee request without
            // waiting for it.
            business.queryShopGuide(branchId,
                    getIntent().getBooleanExtra("IsSelectBusiUser", false) || getIntent().getBooleanExtra("ShowLock", false) ? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
