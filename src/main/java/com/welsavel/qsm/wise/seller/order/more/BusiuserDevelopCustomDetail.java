/*
 * Lists a report of customers developed per salesperson. The list can be filtered by a preset date
 * range or by custom dates in a sliding menu, searched by keyword, and sorted by client count or
 * order amount. The inherited list base calls query() for each page, which reads the current
 * filters and calls ReportBusiness.queryInvClientDetail. The reply comes back through handle(),
 * which appends the rows and closes the menu. Filter, search and sort changes go through reLoad(),
 * which first rejects a start date later than the end date. An accelerometer listener posts to
 * messageHandler, and that opens the help page unless a help page is already open.
 */
package com.welsavel.qsm.wise.seller.order.more;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.activity.BaseListActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.HelpCenterModuleIdConstantForOrderPlus;
import com.welsavel.qsm.app.core.common.JoyinWiseSensorEventListener;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.ChooseTimeItem;
import com.welsavel.qsm.app.core.views.SearchDropDownView;
import com.welsavel.qsm.app.core.views.SelectRank;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.help.HelpPageActivity;
import com.welsavel.qsm.wise.seller.adapter.BusiuserDevelopCustomDetailAdapter;
import com.welsavel.qsm.wise.seller.business.ReportBusiness;

import java.util.Map;

public class BusiuserDevelopCustomDetail extends BaseListActivity implements View.OnClickListener {

    private ReportBusiness reportBusiness;

    /**
     * Reacts only to message 10, which comes from the sensor listener created in onCreate with
     * this handler. The static BaseActivity.IsOpenHelpPage flag stops it from opening a second
     * help page.
     */
    Handler messageHandler = new Handler() {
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
     * Holds "1", "2", "3" or "4" when a preset item is chosen in onClick. It is empty when custom
     * dates are used, and then query() sends only the start and end dates from the menu fields.
     */
    private String dateSelectType = "";//日期选择类型
    private String startDate = "";//起始日期
    private String endDate = "";//结束日期
    private String searchKey = "";//搜索关键字
    /**
     * Starts as "desc", so the first query sorts by client count descending. saleAmtSortOrder
     * starts null and is used only when this one is empty.
     */
    private String clientCountSortOrder = "desc";//客户数排序
    private String saleAmtSortOrder;//订货额排序
    /**
     * Filled from the rank control. Index 0 holds the client-count order and index 1 the
     * order-amount order.
     */
    private String[] rankState;

    @Override
    public int getLayout() {
        return R.layout.busiuser_develop_custom_list;
    }

    @Override
    public ArrayAdapter<Map<String, Object>> getListDataAdapter() {
        return new BusiuserDevelopCustomDetailAdapter(this, listData);
    }

    @Override
    public void handle(Object data, MessageType mType) {
        try {
            if (data instanceof BusinessData) {
                BusinessData businessData = (BusinessData) data;
                if ("ACT_QueryInvClientDetail".equals(businessData.getActionName())) {
                    // Clears the search flag whether or not the request succeeded. This lets the
                    // keyboard search action in onCreate fire again even after a failed query.
                    isSearching = false;
                }
                if (businessData.getData().getBoolean(BusinessData.RP_IsSuccess)) {
                    if ("ACT_QueryInvClientDetail".equals(businessData.getActionName())) {//客户详细
                        // Appends the returned rows to the list. The menu is then closed, so a
                        // reload started from the menu's finish button hides the menu once results
                        // arrive.
                        addData(businessData, "");
                        if (slidingMenu.isMenuShowing()) {
                            slidingMenu.toggle();
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Any error while reading the reply is only printed, and the list stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void initListItemKey() {
        // Names of the record fields collected in the inherited listItemKey list.
        listItemKey.add("BusiUserName");
        listItemKey.add("UserLoginName");
        listItemKey.add("SaleAmt");
        listItemKey.add("ClientCount");
        listItemKey.add("IsDel");
        listItemKey.add("UserStatus");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.one:
                // Each preset case highlights its item, hides the custom date row and clears both
                // custom date fields. Clearing the fields matters because query() always reads the
                // dates from those fields.
                updateTimeItems(true,false,false,false,false);
                findViewById(R.id.selfdateLL).setVisibility(View.GONE);
                ((SearchDropDownView)menuroot.findViewById(R.id.createStartDate)).setText("");
                ((SearchDropDownView)menuroot.findViewById(R.id.createEndDate)).setText("");
                dateSelectType = "1";
                break;
            case R.id.two:
                updateTimeItems(false,true,false,false,false);
                findViewById(R.id.selfdateLL).setVisibility(View.GONE);
                ((SearchDropDownView)menuroot.findViewById(R.id.createStartDate)).setText("");
                ((SearchDropDownView)menuroot.findViewById(R.id.createEndDate)).setText("");
                dateSelectType = "2";
                break;
            case R.id.three:
                updateTimeItems(false,false,true,false,false);
                findViewById(R.id.selfdateLL).setVisibility(View.GONE);
                ((SearchDropDownView)menuroot.findViewById(R.id.createStartDate)).setText("");
                ((SearchDropDownView)menuroot.findViewById(R.id.createEndDate)).setText("");
                dateSelectType = "3";
                break;
            case R.id.five:
                updateTimeItems(false,false,false,false,true);
                findViewById(R.id.selfdateLL).setVisibility(View.GONE);
                ((SearchDropDownView)menuroot.findViewById(R.id.createStartDate)).setText("");
                ((SearchDropDownView)menuroot.findViewById(R.id.createEndDate)).setText("");
                dateSelectType = "4";
                break;
            case R.id.six:
                // Shows the custom date row and clears the preset type, so the next query uses the
                // entered dates only. No item stays highlighted.
                findViewById(R.id.selfdateLL).setVisibility(View.VISIBLE);
                dateSelectType = "";
                updateTimeItems(false,false,false,false,false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the sliding menu, but it only starts getting events once onResume
        // registers it.
        sensorEventListener = new JoyinWiseSensorEventListener(messageHandler);
        // menuroot must be set here, because every later lookup of the date fields and finish
        // button goes through it.
        slidingMenu = initSlidingMenu(R.layout.busiuser_develop_custom_list_menu);
        menuroot = slidingMenu.getMenu();

        reportBusiness = new ReportBusiness(this);
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar);
        titleBarView.setTitle("业务员发展客户详细");
        titleBarView.setBtnRightFirst(R.drawable.title_filter_btn, v -> BusiuserDevelopCustomDetail.this.slidingMenu.showMenu(),"筛选");

        // The intent extras are optional. Without them the type stays empty and the else branch
        // below shows the custom date row with blank dates.
        if (getIntent().hasExtra("SelectDateType")) {
            dateSelectType = getIntent().getStringExtra("SelectDateType");
        }
        if (getIntent().hasExtra("StartDate")) {
            startDate = getIntent().getStringExtra("StartDate");
        }
        if (getIntent().hasExtra("EndDate")) {
            endDate = getIntent().getStringExtra("EndDate");
        }
        if (dateSelectType.equals("1")) {
            updateTimeItems(true, false, false, false, false);

        } else if (dateSelectType.equals("2")) {
            updateTimeItems(false,true,false,false,false);

        } else if (dateSelectType.equals("3")) {
            updateTimeItems(false,false,true,false,false);

        } else if (dateSelectType.equals("4")) {
            updateTimeItems(false,false,false,true,false);

        } else if (dateSelectType.equals("5")) {
            updateTimeItems(false,false,false,false,true);
        } else {

            updateTimeItems(false,false,false,false,false);

            // With no preset type, the custom row is shown and filled with the passed dates so the
            // first query uses them.
            findViewById(R.id.selfdateLL).setVisibility(View.VISIBLE);
            ((SearchDropDownView)menuroot.findViewById(R.id.createStartDate)).setText(startDate);
            ((SearchDropDownView)menuroot.findViewById(R.id.createEndDate)).setText(endDate);

        }

        LinearLayout finishBtnLayout = (LinearLayout) menuroot.findViewById(R.id.ll_finish_btn);
        // The finish button and the layout around it both call reLoad(), so a tap anywhere on that
        // area applies the filters.
        finishBtnLayout.setOnClickListener(reloadClickListener);
        finishBtnLayout.setAddStatesFromChildren(true);
        ((Button) menuroot.findViewById(R.id.finish_btn)).setOnClickListener(reloadClickListener);

        findViewById(R.id.one).setOnClickListener(this);
        findViewById(R.id.two).setOnClickListener(this);
        findViewById(R.id.three).setOnClickListener(this);
        findViewById(R.id.five).setOnClickListener(this);
        findViewById(R.id.six).setOnClickListener(this);
        findViewById(R.id.four).setVisibility(View.GONE);
        findViewById(R.id.five).setVisibility(View.GONE);

        // Sends the first page request after the date filters above are set up.
        query();

        final LinearLayout ll_search = (LinearLayout) findViewById(R.id.ll_search);
        ll_search.setAddStatesFromChildren(true);

        final SelectRank select_rank = (SelectRank) findViewById(R.id.select_rank);
        select_rank.setViewGone(2);
        select_rank.setViewGone(3);
        select_rank.setDataTxt("客户数");
        select_rank.setNumTxt("订货额");
        // Each change of the rank control copies both sort orders into the fields and reloads.
        // query() gives client count priority, so a state of ["", "asc"] sorts by SaleAmt
        // ascending.
        select_rank.setrank(() -> {
            rankState =  select_rank.getstate();
            clientCountSortOrder = rankState[0];
            saleAmtSortOrder = rankState[1];
            reLoad();
        });
        // Swaps the rank bar for the search box and opens the keyboard on the keyword field.
        findViewById(R.id.ll_search_rank).setOnClickListener(v -> {
            select_rank.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            et_key.setFocusable(true);
            et_key.setFocusableInTouchMode(true);
            et_key.requestFocus();
            AndroidUtil.showSoftInputFromWindow(this);
        });
        findViewById(R.id.iv_rank).setOnClickListener(v -> {
            select_rank.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.GONE);
            AndroidUtil.hideSoftInputFromWindow(this);
        });
        et_key = (EditText) findViewById(R.id.search_key);
        et_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field also resets searchKey and reloads, so an empty box brings
                // back the unfiltered list without pressing search.
                if (StringUtil.isStringEmpty(et_key.getText().toString())) {
                    findViewById(R.id.btn_clear).setVisibility(View.GONE);
                    searchKey = "";
                    reLoad();
                } else {
                    findViewById(R.id.btn_bar).setVisibility(View.GONE);
                    findViewById(R.id.btn_clear).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_key.setOnEditorActionListener((v, actionId, event) -> {
            // IME_NULL covers a hardware Enter key. The isSearching check drops repeat submits
            // until handle() gets the reply.
            if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_GO)
                    && !isSearching) {
                searchKey = et_key.getText().toString();
                isSearching = true;
                reLoad();
            }
            // Returning false leaves the editor's default handling of the action in place.
            return false;
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open filter menu and consumes the key. Only when the menu is closed
        // does Back fall through to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()){
            slidingMenu.toggle();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public EditText et_key;


    @Override
    protected void onResume() {
        super.onResume();
        // sensorManager comes from the base class. When it is null, the shake-to-help feature is
        // simply off.
        if (sensorManager != null) {
            sensorManager.registerListener(sensorEventListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (sensorManager != null) {
            // Unregistered in onStop, so while the activity is only paused a shake can still reach
            // the handler.
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    @Override
    public void query() {
        String sortOrderField = "";
        String sortOrder = "";
        // Only one sort field is sent. A non-empty client-count order wins over the order-amount
        // order, and if both are empty no sort is sent.
        if (StringUtil.isStringNotEmpty(clientCountSortOrder)) {
            sortOrderField = "ClientCount";
            sortOrder = clientCountSortOrder;
        } else if (StringUtil.isStringNotEmpty(saleAmtSortOrder)) {
            sortOrderField = "SaleAmt";
            sortOrder = saleAmtSortOrder;
        }
        // The dates are reread from the menu fields on every page, so edits in the menu replace
        // the values taken from the intent.
        startDate = ((SearchDropDownView)menuroot.findViewById(R.id.createStartDate)).getText();
        endDate = ((SearchDropDownView)menuroot.findViewById(R.id.createEndDate)).getText();
        // Requests page curPageIndex with APPConstants.PageMiddleSize rows. The reply comes back
        // through handle().
        reportBusiness.queryInvClientDetail(dateSelectType, startDate, endDate, searchKey, sortOrderField, sortOrder, curPageIndex,
                APPConstants.PageMiddleSize);
        super.query();
    }

    @Override
    public void reLoad() {
        String startDate1 = ((SearchDropDownView)menuroot.findViewById(R.id.createStartDate)).getText();
        String endDate1 = ((SearchDropDownView)menuroot.findViewById(R.id.createEndDate)).getText();
        if (StringUtil.isStringNotEmpty(startDate1) && StringUtil.isStringNotEmpty(endDate1)) {
            // Compares the dates as plain strings. This orders them correctly only when both have
            // the same fixed-width format, where an earlier date sorts lower. If either date is
            // empty, no check is made.
            if (startDate1.compareTo(endDate1) >= 1) {
                alert("开始日期不能大于结束日期");
                return;
            }
        }
        // The reload goes ahead only after the date check passes.
        super.reLoad();
    }

    @Override
    public void setNoData(boolean isNoData) {
        if (isNoData) {
            // With no rows, the pull-down list is hidden and the empty-state view is shown in its
            // place.
            mPullDownView.setVisibility(View.GONE);
            llNoDataRoot.setVisibility(View.VISIBLE);
        } else {
            mPullDownView.setVisibility(View.VISIBLE);
            llNoDataRoot.setVisibility(View.GONE);
        }
    }
    /**
     * Shared by the finish button and its enclosing layout in the menu.
     */
    private View.OnClickListener reloadClickListener = v -> reLoad();
    public void sharkAction() {
        Intent i = new Intent();//跳转到帮助页
        // Uses the static BaseActivity.baseContext as the intent's context and passes this
        // report's help module id.
        i.setClass(BaseActivity.baseContext, HelpPageActivity.class);
        i.putExtra("ModuleId", HelpCenterModuleIdConstantForOrderPlus.Report_Online_InvClient_Detail);
        startActivity(i);


    }
    /**
     * Sets the chosen state of the menu's time items one, two, three and five. A call with all
     * false leaves none highlighted, as the custom date case uses.
     */
    private void updateTimeItems(boolean one, boolean two, boolean three, boolean four, boolean five) {
        ((ChooseTimeItem) menuroot.findViewById(R.id.one)).setChoose(one);
        ((ChooseTimeItem) menuroot.findViewById(R.id.two)).setChoose(two);
        ((ChooseTimeItem) menuroot.findViewById(R.id.three)).setChoose(three);
        ((ChooseTimeItem) menuroot.findViewById(R.id.five)).setChoose(five);
    }
}
