/*
 * Lists suppliers with initial payable balances in a paged pull-down list, with keyword search
 * from the title bar and a shake gesture that opens a help page. query asks SupplierBusiness for
 * the current page with the current keyword, and handle processes the result. A success appends
 * rows via addData, a timeout offers a retry through onRefresh, and any other failure shows the
 * server's message. Rows are drawn by InitSupplierListDataAdapter using the keys registered in
 * initListItemKey. The accelerometer listener is built around messageHandler, registered in
 * onResume and removed in onStop, and that handler's code 10 opens help.
 */
package com.welsavel.qsm.wise.seller.init;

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
import com.welsavel.qsm.wise.seller.business.SupplierBusiness;

import java.util.Map;

import org.json.JSONException;

public class InitPayListActivity extends BaseListActivity {

  SupplierBusiness supplierBusiness = null;
  /**
   * Starts empty and is replaced with the search box text before each reLoad; query sends it
   * unchanged.
   */
  private String searchKeyword = "";
  private TitleBarView titleBar = null;

  private void init() {
    supplierBusiness = new SupplierBusiness(InitPayListActivity.this);
    titleBar = (TitleBarView) findViewById(R.id.titleBar);
    titleBar.setTitle("期初应付欠款");
    // The first press opens the search box; a press while it is open takes its text and reloads
    // the list.
    titleBar.setBtnRightFirst(R.drawable.title_search_btn, v -> {
      if (titleBar.getSearchIsShow()) {
        // 获取搜索内容，进行查询
        searchKeyword = titleBar.getSearchValue();
        reLoad();
      } else {
        titleBar.showSearchCondition(true, "名称、联系人、联系电话");
      }
    }, "查询供应商");
    // Searches on the unspecified, search and go IME actions and ignores other actions. Returning
    // false leaves the event unconsumed, so the editor's default handling still runs.
    titleBar.getSearchEditText().setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
        searchKeyword = titleBar.getSearchValue();
        reLoad();
      }
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        searchKeyword = titleBar.getSearchValue();
        reLoad();
      }
      if (actionId == EditorInfo.IME_ACTION_GO) {
        searchKeyword = titleBar.getSearchValue();
        reLoad();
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
    InitSupplierListDataAdapter adapter = new InitSupplierListDataAdapter(
        InitPayListActivity.this, listData);
    return adapter;
  }

  @Override
  public void handle(Object msg, MessageType messageType) {
    BusinessData bd;
    try {
      if (msg instanceof BusinessData) {
        bd = (BusinessData) msg;
        // Only the supplier query action is acted on; successful results of other actions are
        // ignored.
        if (bd.getData().getBoolean(BusinessData.RP_IsSuccess)) {
          //查询期初欠款供应商列表
          if (SupplierBusiness.ACT_QueryInitSupplier.equals(bd.getActionName())) {
            addData(bd, "");
          }
        } else {
          // A timeout on the supplier query offers a retry. Confirming shows the list again, hides
          // the empty view and refreshes, while cancelling does nothing.
          if (SupplierBusiness.ACT_QueryInitSupplier.equals(bd.getActionName()) && BusinessData.TimeOutCode
              .equals(bd.getData().getString(BusinessData.RequstState))) {
            confirm(
                getResources().getString(R.string.time_out_tip),
                "确定",
                "取消",
                (dialog, id) -> {
                  mPullDownView.setVisibility(View.VISIBLE);
                  llNoDataRoot.setVisibility(View.GONE);
                  onRefresh();
                },
                (dialog, id) -> {
                  // 取消
                });
          } else {
            // Any other failure, including failures of other actions, shows the server's message
            // in a dialog.
            sendMessageToActivity(
                bd.getData().getString(BusinessData.RP_Message),
                MessageType.SHOW_DIALOG);
          }
        }
      }

    } catch (JSONException e) {
      // A JSON error while reading the result is only logged, so the list stays as it was.
      e.printStackTrace();
    }
  }

  public void initListItemKey() {
    // Cleared first so calling this again does not register duplicate keys.
    listItemKey.clear();
    listItemKey.add(InitSupplierListDataAdapter.PARAM_SupplierName);
    listItemKey.add(InitSupplierListDataAdapter.PARAM_SupplierId);
    listItemKey.add(InitSupplierListDataAdapter.PARAM_InitPayAmt);
    listItemKey.add(InitSupplierListDataAdapter.PARAM_SupplierCode);
    listItemKey.add(InitSupplierListDataAdapter.PARAM_ClassName);
    listItemKey.add(InitSupplierListDataAdapter.PARAM_SupplierLink);
    listItemKey.add(InitSupplierListDataAdapter.PARAM_SupplierTel);
    listItemKey.add(InitSupplierListDataAdapter.PARAM_SupplierFax);
    listItemKey.add(InitSupplierListDataAdapter.PARAM_SupplierEmail);
    listItemKey.add(InitSupplierListDataAdapter.PARAM_PayablesStr);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Created in onCreate, which runs before onResume, so the listener exists when onResume
    // registers it.
    this.sensorEventListener = new JoyinWiseSensorEventListener(messageHandler);

    init();
    query();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    try {
      // Clicks are ignored while a refresh is in progress.
      if (!getIsRefreshing()) {
        Object SupplierId = listData.get(position).get(InitSupplierListDataAdapter.PARAM_SupplierId);

        // setAction on the next line replaces this action, so the intent is sent as the H5 web
        // action, opening the supplier detail path with the supplier id and business type 4.
        Intent intent = new Intent(WiseActions.CustomSupplierDetail_Action);
        intent.setAction(WiseActions.H5WebActivity_Action);
        intent.putExtra("IndexPath", "/basic/supplier/detail");
        // A row without a supplier id throws here, and the click is only logged.
        intent.putExtra("SupplierId", SupplierId.toString());
        intent.putExtra("BusiType", 4);
        startActivity(intent);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back first closes an open search box and consumes the key; only a press with the box closed
    // reaches the base class.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // 隐藏搜索
      if (titleBar.getSearchIsShow()) {
        titleBar.hideSearch();
        return true;
      } else {
        return super.onKeyDown(keyCode, event);
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Registration here and removal in onStop tie shake detection to the visible lifetime; both
    // steps are skipped when there is no sensor manager.
    if (sensorManager != null) {
      sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(
          Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (sensorManager != null) {
      sensorManager.unregisterListener(sensorEventListener);

    }
  }

  public void query() {
    try {
      // Requests page curPageIndex with APPConstants.PageMiddleSize rows, and the response is
      // processed in handle under ACT_QueryInitSupplier.
      supplierBusiness
          .queryInitSupplier(searchKeyword, curPageIndex, APPConstants.PageMiddleSize);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // Runs even when building the request threw a JSONException.
    super.query();
  }

  /**
   * Shows either the list or the empty view, never both.
   */
  public void setNoData(boolean isnodata) {
    if (isnodata) {
      mPullDownView.setVisibility(View.GONE);
      llNoDataRoot.setVisibility(View.VISIBLE);
    } else {
      mPullDownView.setVisibility(View.VISIBLE);
      llNoDataRoot.setVisibility(View.GONE);
    }
  }

  /**
   * 显示帮助页面
   */
  public void sharkAction() {
    // Opens the help page for the initial-payables module.
    Intent intent = new Intent();
    intent.setClass(baseContext, HelpPageActivity.class);
    intent.putExtra("ModuleId", HelpCenterModuleIdConstant.Init_Pay);
    startActivity(intent);

  }

  Handler messageHandler = new Handler() {
    @Override
    public void handleMessage(Message m) {
      super.handleMessage(m);
      // Only message code 10 is handled, and it opens help only while IsOpenHelpPage is false.
      if (m.what == 10) {
        if (!IsOpenHelpPage) {
          sharkAction();
        }
      }
    }
  };
}
