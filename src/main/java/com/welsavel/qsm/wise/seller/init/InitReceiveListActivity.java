/*
 * Shows a paged list of customers with their opening receivable balances and lets the user filter
 * it from a search box in the title bar. Each search or page load calls
 * CustomBusiness.queryInitCustom with the trimmed keyword, the current page index and the page
 * size, and the reply comes back asynchronously through handle(), which adds the rows or reports
 * the failure. Tapping a row opens a web detail page for that customer. While the screen is
 * resumed, an accelerometer listener posts to messageHandler, which can open the help page for
 * this module.
 */
package com.welsavel.qsm.wise.seller.init;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.activity.BaseListActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.HelpCenterModuleIdConstant;
import com.welsavel.qsm.app.core.common.JoyinWiseSensorEventListener;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.activity.help.HelpPageActivity;
import com.welsavel.qsm.wise.seller.basedata.R;
import com.welsavel.qsm.wise.seller.business.CustomBusiness;

import java.util.Map;

import org.json.JSONException;

public class InitReceiveListActivity extends BaseListActivity {
    /**
     * Created in init(), which onCreate runs before the first query(); query() would throw a
     * NullPointerException if that order were reversed.
     */
    CustomBusiness customBusiness=null;
    /**
     * Gets messages from the JoyinWiseSensorEventListener built in onCreate. On a message with
     * what == 10 it opens the help page, but not while BaseActivity.IsOpenHelpPage is true.
     */
    Handler messageHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                if (!BaseActivity.IsOpenHelpPage) {
                    sharkAction();
                }
            }
        }
    };
    /**
     * Starts empty, so the first load is unfiltered. It changes only when a search is triggered,
     * not as the user types, and query() trims it before sending.
     */
    private String searchKeyword = "";
    private TitleBarView titleBar = null;

    private void init(){
        customBusiness = new CustomBusiness(this);

        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("期初应收欠款");
        // The first tap only shows the search box. A tap while the box is visible takes its text
        // as the keyword and reloads the list.
        titleBar.setBtnRightFirst(R.drawable.title_search_btn, view -> {
            if (titleBar.getSearchIsShow()) {
                searchKeyword = titleBar.getSearchValue();
                InitReceiveListActivity.this.reLoad();
            } else {
                titleBar.showSearchCondition(true, "名称、联系人、联系电话");
            }
        }, "查询客户");

        // The keyboard's search, go or unspecified action runs the same search as the title-bar
        // button. Returning false leaves the editor's default handling in place.
        titleBar.getSearchEditText().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                    || actionId == EditorInfo.IME_ACTION_GO) {
                searchKeyword = InitReceiveListActivity.this.titleBar.getSearchValue();
                InitReceiveListActivity.this.reLoad();
            }
            return false;
        });
    }

    @Override
    public int getLayout() {
        return R.layout.init_custom_supplier_list;
    }

    @Override
    public ArrayAdapter<Map<String, Object>> getListDataAdapter() {
        return new InitCustomListDataAdapter(this, this.listData);
    }


    /**
     * Only successful QueryInitCustom replies add rows. A QueryInitCustom timeout asks whether to
     * retry, and any other failed reply, from any action, shows its server message in a dialog. A
     * JSONException from reading the reply is only printed.
     */
    @Override
    public void handle(Object data, MessageType messageType) {
        try {
            if (data instanceof BusinessData) {
                BusinessData result = (BusinessData) data;
                if (result.getData().getBoolean(BusinessData.RP_IsSuccess)) {
                    if ("CustomBusiness.QueryInitCustom".equals(result.getActionName())) {
                        this.addData(result, "");
                    }
                } else {
                    if ("CustomBusiness.QueryInitCustom".equals(result.getActionName())
                            && BusinessData.TimeOutCode.equals(result.getData().getString(BusinessData.RequstState))) {
                        // On confirm, the retry shows the list again, hides the empty view and
                        // refreshes. The cancel handler does nothing.
                        confirm(this.getResources().getString(R.string.time_out_tip), "确定", "取消",
                                (DialogInterface.OnClickListener) (dialog, which) -> {
                                    mPullDownView.setVisibility(View.VISIBLE);
                                    llNoDataRoot.setVisibility(View.GONE);
                                    onRefresh();
                                }, (DialogInterface.OnClickListener) (dialog, which) -> {

                        });
                    } else {
                        this.sendMessageToActivity(result.getData().getString(BusinessData.RP_Message),
                                MessageType.SHOW_DIALOG);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListItemKey() {
        // Clearing first keeps repeated calls from adding the same keys twice. onItemClick reads
        // PARAM_CustomId from each row.
        listItemKey.clear();
        listItemKey.add(InitCustomListDataAdapter.PARAM_CustomName);
        listItemKey.add(InitCustomListDataAdapter.PARAM_CustomId);
        listItemKey.add(InitCustomListDataAdapter.PARAM_ClientCode);
        listItemKey.add(InitCustomListDataAdapter.PARAM_ClientLink);
        listItemKey.add(InitCustomListDataAdapter.PARAM_ClassName);
        listItemKey.add(InitCustomListDataAdapter.PARAM_InitReceAmt);
        listItemKey.add(InitCustomListDataAdapter.PARAM_ClientTel);
        listItemKey.add(InitCustomListDataAdapter.PARAM_ClientEmail);
        listItemKey.add(InitCustomListDataAdapter.PARAM_AreaName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before onResume, which registers this listener when sensorManager is not
        // null.
        sensorEventListener = new JoyinWiseSensorEventListener(messageHandler);

        init();
        this.query();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Taps are ignored while a refresh is in progress.
            if (this.getIsRefreshing()) {
                return;
            }

            // If the row has no customer id, customId.toString() throws a NullPointerException,
            // which the catch below prints, so the tap does nothing.
            Object customId = listData
                    .get(position).get(InitCustomListDataAdapter.PARAM_CustomId);

            Intent intent = new Intent();
            intent.setAction(WiseActions.H5WebActivity_Action);
            // The web activity gets the detail path, the customer id as a string and BusiType 3.
            intent.putExtra("IndexPath", "/basic/client/detail");
            intent.putExtra("ClientId", customId.toString());
            intent.putExtra("BusiType", 3);
            this.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A back press while the search box is open only closes the box. The next back
                // press goes to the base handling.
                if (this.titleBar.getSearchIsShow()) {
                    this.titleBar.hideSearch();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sensorManager != null) {
            // Registered on every resume and matched by the unregister in onStop.
            sensorManager.registerListener(sensorEventListener,
                    sensorManager
                            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    @Override
    public void query() {
        // The request is asynchronous, and its reply arrives in handle(). super.query() still runs
        // when building the request throws a JSONException.
        try {
            this.customBusiness.queryInitCustom(searchKeyword.trim(),
                    this.curPageIndex,
                    APPConstants.PageMiddleSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        super.query();
    }

    @Override
    public void setNoData(boolean noData) {
        // The same pair of views that the timeout retry resets: the list is shown or the
        // empty-state layout is shown, never both.
        if (noData) {
            mPullDownView.setVisibility(View.GONE);
            llNoDataRoot.setVisibility(View.VISIBLE);
        } else {
            mPullDownView.setVisibility(View.VISIBLE);
            llNoDataRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Starts HelpPageActivity from BaseActivity.baseContext with the Init_Receive module id.
     */
    public void sharkAction() {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.baseContext, HelpPageActivity.class);
        intent.putExtra("ModuleId", HelpCenterModuleIdConstant.Init_Receive);
        startActivity(intent);
    }
}
