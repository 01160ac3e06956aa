/*
 * Shows stock-warning rows in three swipeable list pages: all, high and low. Rows are fetched page
 * by page through MessageRemindingBusiness.queryStockWarningList. The selectedTab field is shared
 * state, set by the tab buttons, the SelectType intent extra and page swipes. The adapter,
 * key-list, reload, query and no-data methods all branch on it to pick that tab's list data, page
 * index and views. A reload clears the tab and queries with the title-bar search text and the
 * warehouse and branch chosen in the sliding filter menu; handle appends successful results. A
 * device shake opens a help page through the sensor listener and sharkHandler.
 */
package com.welsavel.qsm.wise.seller.stock;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welsavel.qsm.app.core.activity.BaseTabListActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.HelpCenterModuleIdConstant;
import com.welsavel.qsm.app.core.common.JoyinWiseSensorEventListener;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.views.SearchDropDownView;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.activity.help.HelpPageActivity;
import com.welsavel.qsm.wise.seller.adapter.StockWarningListAdapter;
import com.welsavel.qsm.wise.seller.bill.R;
import com.welsavel.qsm.wise.seller.business.FinanacialManagementBusiness;
import com.welsavel.qsm.wise.seller.business.MessageRemindingBusiness;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;

import java.util.Map;

import org.json.JSONException;

/**
 * 库存
 * 
 *            库存预警
 */
public class StockWarningActivity extends BaseTabListActivity implements View.OnClickListener {

    /**
     * Assigned only in InitViewPager, so init and onClick depend on that having run before they
     * call setCurrentItem on it.
     */
    private ViewPager viewPager;

    /**
     * Receives messages from the JoyinWiseSensorEventListener built in onCreate; the listener only
     * receives accelerometer events between onResume and onStop.
     */
    Handler sharkHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 10: shake event sent by the sensor listener
            if (msg.what != 10)
                return;
            // IsOpenHelpPage is inherited state; while it is true, shakes are ignored, so repeated
            // shakes do not stack help pages.
            if (!IsOpenHelpPage) {
                sharkAction();
            }
        }
    };

    /**
     * Starts HelpPageActivity with the ModuleId extra taken from
     * HelpCenterModuleIdConstant.Capital_Flow.
     */
    public void sharkAction() {
        Intent intent = new Intent();
        intent.setClass(baseContext, HelpPageActivity.class);
        intent.putExtra("ModuleId", HelpCenterModuleIdConstant.Capital_Flow);
        this.startActivity(intent);
    }

    /**
     * Index of the visible page: 0 all, 1 high, 2 low, matching the page order built in
     * InitViewPager. It must be updated before any reload, because the list, adapter and query
     * choices read it.
     */
    private int selectedTab = 0;

    private TitleBarView titleBar = null;

    private View menuView = null;

    private ImageView allSelectIcon = null;// 所有图标

    private ImageView highSelectIcon = null;// 高图标

    private ImageView lowSelectIcon = null;// 低图标

    /**
     * Text from the title-bar search box; it is sent with every query and is kept when the user
     * switches tabs.
     */
    private String searchValue = "";// 查询重要词语

    /**
     * Set only from the warehouse picker result (request code 3) and cleared by resetFilters; an
     * empty string is sent when no warehouse is chosen.
     */
    private String warehouseId = "";

    /**
     * Overwritten in queryPage from the branch dropdown's selected value, so the dropdown, not
     * this field, is what decides the branch filter.
     */
    private String branchId = "";// 机构ID

    /**
     * Issues the stock-warning queries; its replies come back to this activity through handle.
     */
    private MessageRemindingBusiness messageRemindingBusiness = null;

    /**
     * initTabListView runs first so the current tab's list and adapter exist before reLoad clears
     * them and queries page 1.
     */
    private void refreshAll() {
        initTabListView();
        reLoad();
    }

    /**
     * Puts both dropdowns back to the empty-id 全部 entry, but does not reload; the cleared filters
     * apply on the next reLoad, for example from the finish button. branchId needs no reset
     * because queryPage reads it back from the dropdown.
     */
    private void resetFilters() {
        SearchDropDownView warehouseSearch = (SearchDropDownView) menuView.findViewById(R.id.warehouse);
        warehouseSearch.setText("", "全部");
        SearchDropDownView BranchSearch = (SearchDropDownView) menuView.findViewById(R.id.branch);
        BranchSearch.setText("", "全部");
        warehouseId = "";
    }

    /**
     * Gives the selected tab button the tab_select_line colour and the other two black; a
     * selectedTab outside 0..2 leaves the colours as they are.
     */
    private void updateTabColors() {
        switch (selectedTab) {
            case 0:
                ((Button) this.findViewById(R.id.all_btn)).setTextColor(getResources().getColor(R.color.tab_select_line));
                ((Button) this.findViewById(R.id.high_btn)).setTextColor(getResources().getColor(R.color.black));
                ((Button) this.findViewById(R.id.low_btn)).setTextColor(getResources().getColor(R.color.black));
                break;
            case 1:
                ((Button) this.findViewById(R.id.all_btn)).setTextColor(getResources().getColor(R.color.black));
                ((Button) this.findViewById(R.id.high_btn)).setTextColor(getResources().getColor(R.color.tab_select_line));
                ((Button) this.findViewById(R.id.low_btn)).setTextColor(getResources().getColor(R.color.black));
                break;
            case 2:
                ((Button) this.findViewById(R.id.all_btn)).setTextColor(getResources().getColor(R.color.black));
                ((Button) this.findViewById(R.id.high_btn)).setTextColor(getResources().getColor(R.color.black));
                ((Button) this.findViewById(R.id.low_btn)).setTextColor(getResources().getColor(R.color.tab_select_line));
                break;
        }
    }

    /**
     * Builds the menu, title bar and tab buttons, then opens the tab asked for by the SelectType
     * extra, or tab 0 when it is missing.
     */
    private void init() {
        // Matches the APPConstants.PageMinSize page size that queryPage sends, so the base class
        // can judge paging with the same size the server is asked for.
        this.nowPageSize = APPConstants.PageMinSize;

        slidingMenu = initSlidingMenu(R.layout.stock_warning_menu);
        menuView = slidingMenu.getMenu();

        // Product type 3 sets the menu's above touch mode to 2 and, further down, hides the filter
        // button. Product type 2 makes the branch dropdown visible, which queryPage then reads for
        // types 1 and 2.
        if (BusiUtil.getProductType() == 3) {
            slidingMenu.setTouchModeAbove(2);
        } else if (BusiUtil.getProductType() == 2) {
            View v = menuView.findViewById(R.id.branch);
            v.setVisibility(View.VISIBLE);
        }

        new FinanacialManagementBusiness(this);
        new SaleAndStorageBusiness(this);
        // Only this business object is kept; queryPage calls it for every page request.
        messageRemindingBusiness = new MessageRemindingBusiness(this);

        allSelectIcon = (ImageView) this.findViewById(R.id.all_select);
        highSelectIcon = (ImageView) this.findViewById(R.id.high_select);
        lowSelectIcon = (ImageView) this.findViewById(R.id.low_select);

        // 标题栏
        titleBar = (TitleBarView) this.findViewById(R.id.titleBar);
        titleBar.setTitle("库存预警");

        // The first tap opens the search box with a hint; product type 3 leaves 属性 out of that
        // hint. A tap while the box is showing takes its text into searchValue and reloads the
        // current tab from page 1.
        titleBar.setBtnRightFirst(R.drawable.title_search_btn, v -> {
            if (titleBar.getSearchIsShow()) {
                searchValue = titleBar.getSearchValue();
                reLoad();
            } else {
                String searchText;
                if (3 == BusiUtil.getProductType()) {
                    searchText = "商品名称、编号、规格";
                } else {
                    searchText = "商品名称、编号、规格、属性";
                }
                titleBar.showSearchCondition(true, searchText);
            }
        }, "搜索");
        // Search, Go and the null action from a hardware Enter key all run the same search as the
        // button.
        titleBar.setOnEditorFinishEvent((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL
                    || actionId == EditorInfo.IME_ACTION_GO) {
                searchValue = titleBar.getSearchValue();
                reLoad();
            }
            // Returning true consumes every editor action, including ones that do not trigger a
            // search.
            return true;
        });
        titleBar.setBtnRightThird(R.drawable.title_filter_btn, v -> {
            slidingMenu.showMenu();
        }, "库存预警筛选");

        // Type 3 loses the filter button set just above, so only the menu's own touch handling can
        // open it.
        if (BusiUtil.getProductType() == 3) {
            titleBar.setBtnRightThird(false);
        }

        updateTabColors();

        // Both the layout and the button inside it reload and close the menu;
        // setAddStatesFromChildren lets the layout show the button's pressed state.
        LinearLayout finish_layout = (LinearLayout) menuView.findViewById(com.welsavel.qsm.wise.seller.R.id.ll_finish_btn);
        finish_layout.setOnClickListener(refreshClickListener);
        finish_layout.setAddStatesFromChildren(true);

        Button finish_button = (Button) menuView.findViewById(R.id.finish_btn);
        finish_button.setOnClickListener(refreshClickListener);
        this.findViewById(R.id.clear_btn).setOnClickListener(this);

        ((Button) this.findViewById(R.id.all_btn)).setOnClickListener(this);
        ((Button) this.findViewById(R.id.high_btn)).setOnClickListener(this);
        ((Button) this.findViewById(R.id.low_btn)).setOnClickListener(this);

        allSelectIcon.setVisibility(View.VISIBLE);
        highSelectIcon.setVisibility(View.GONE);
        lowSelectIcon.setVisibility(View.GONE);
        // For tab 0 this method reloads directly. For tabs 1 and 2 it resets the page index and
        // calls setCurrentItem, and the reload happens in MyOnPageChangeListener.onPageSelected
        // when the pager moves to that page.
        if (getIntent().hasExtra("SelectType")) {
            selectedTab = getIntent().getIntExtra("SelectType", 0);
            switch (selectedTab) {
                case 0:
                    refreshAll();
                    break;
                case 1:
                    // Page index 1 is the first page; starting here makes the later query ask for
                    // rows from the top.
                    curPageIndex_two = 1;
                    curentTabIndex = 1;
                    selectedTab = 1;
                    allSelectIcon.setVisibility(View.GONE);
                    highSelectIcon.setVisibility(View.VISIBLE);
                    lowSelectIcon.setVisibility(View.GONE);
                    updateTabColors();
                    viewPager.setCurrentItem(curentTabIndex);
                    break;
                case 2:
                    curPageIndex_three = 1;
                    curentTabIndex = 2;
                    selectedTab = 2;
                    allSelectIcon.setVisibility(View.GONE);
                    highSelectIcon.setVisibility(View.GONE);
                    lowSelectIcon.setVisibility(View.VISIBLE);
                    updateTabColors();
                    viewPager.setCurrentItem(curentTabIndex);
                    break;
                default:
                    refreshAll();
                    break;
            }
        } else {
            refreshAll();
        }

        // Gives the warehouse dropdown its empty-id 全部 entry; this matches the empty warehouseId
        // the first query sends.
        SearchDropDownView warehouseSearch = (SearchDropDownView) menuView.findViewById(R.id.warehouse);
        warehouseSearch.setText("", "全部");
    }

    /**
     * Shared by the finish layout and the finish button. reLoad runs before the menu is closed, so
     * the query uses the filter values just chosen.
     */
    private View.OnClickListener refreshClickListener = v -> {
        reLoad();
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        }
    };

    public void setCurrentTabIndex(int index) {
        this.curentTabIndex = index;
    }

    /**
     * Swiping or setCurrentItem lands here, and each selected page triggers a full refresh of that
     * tab.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // selectedTab and curentTabIndex are set before refreshAll because initTabListView,
            // reLoad and query all branch on them. Positions outside 0..2 do nothing.
            switch (position) {
                case 0:
                    selectedTab = 0;
                    setCurrentTabIndex(0);

                    allSelectIcon.setVisibility(View.VISIBLE);
                    highSelectIcon.setVisibility(View.GONE);
                    lowSelectIcon.setVisibility(View.GONE);
                    refreshAll();
                    updateTabColors();
                    break;
                case 1:
                    selectedTab = 1;
                    setCurrentTabIndex(1);
                    allSelectIcon.setVisibility(View.GONE);
                    highSelectIcon.setVisibility(View.VISIBLE);
                    lowSelectIcon.setVisibility(View.GONE);
                    refreshAll();
                    updateTabColors();
                    break;
                case 2:
                    selectedTab = 2;
                    setCurrentTabIndex(2);
                    allSelectIcon.setVisibility(View.GONE);
                    highSelectIcon.setVisibility(View.GONE);
                    lowSelectIcon.setVisibility(View.VISIBLE);
                    refreshAll();
                    updateTabColors();
                    break;
            }
        }
    }

    /**
     * Builds the three pages from one list layout in tab order, so tab index, page position and
     * the _one/_two/_three lists all line up.
     */
    @Override
    public void InitViewPager() {
        this.setCurrentTabIndex(0);
        this.viewPager = (ViewPager) this.findViewById(R.id.vPager);
        LayoutInflater mLi = this.getLayoutInflater();
        // Inflated with a null parent; TabPagerAdapter is handed the views as they are.
        this.tabList.add(mLi.inflate(R.layout.stock_warning_list, null));// 全部
        this.tabList.add(mLi.inflate(R.layout.stock_warning_list, null));// 高
        this.tabList.add(mLi.inflate(R.layout.stock_warning_list, null));// 低

        this.viewPager.setAdapter(new TabPagerAdapter(tabList));
        this.viewPager.setCurrentItem(this.curentTabIndex);
        this.viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    public int getLayout() {
        return R.layout.stock_warning;
    }

    /**
     * Picks the row list for the current tab, and passes the tab index on to
     * StockWarningListAdapter. Any value other than 0 or 1 falls to listData_three.
     */
    @Override
    public ArrayAdapter<Map<String, Object>> getListDataAdapter() {
        LogUtil.i("StockWarningActivity", "getListDataAdapter()执行---->" + selectedTab);
        // Adapter
        if (selectedTab == 0) {
            return new StockWarningListAdapter(this, listData_one, this.selectedTab);
        } else if (1 == selectedTab) {
            return new StockWarningListAdapter(this, listData_two, this.selectedTab);
        } else {
            return new StockWarningListAdapter(this, listData_three, this.selectedTab);
        }
    }

    /**
     * Only successful replies whose action name is ACT_QueryStockWarningList are appended through
     * addData. Failures either offer a retry on timeout or show the server message.
     */
    @Override
    public void handle(Object result, MessageType msgType) {
        try {
            if (result instanceof BusinessData) {
                BusinessData data = (BusinessData) result;
                // getBoolean and getString throw JSONException when a key is missing; the catch
                // below only logs it, so that reply is dropped.
                if (data.getData().getBoolean(BusinessData.RP_IsSuccess)) {
                    if (!"tenementBusiness.runningAccount".equals(data.getActionName())
                            && "ACT_QueryStockWarningList".equals(data.getActionName())) {
                        LogUtil.i("StockWarningActivity", data.getData().toString());
                        addData(data, "");
                    }
                } else {
                    // The retry dialog appears only when the action name is
                    // tenementBusiness.runningAccount and the request state equals
                    // BusinessData.TimeOutCode.
                    if ("tenementBusiness.runningAccount".equals(data.getActionName())
                            && BusinessData.TimeOutCode.equals(data.getData().getString(BusinessData.RequstState))) {
                        // Confirming shows the current tab's list again, hides its no-data view,
                        // then calls onRefresh. Cancelling does nothing.
                        confirm(this.getResources().getString(R.string.time_out_tip), "确定", "取消", (dialog, which) -> {

                            if (selectedTab == 0) {
                                mPullDownView_one.setVisibility(View.VISIBLE);
                                llNoDataRoot_one.setVisibility(View.GONE);
                            } else if (1 == selectedTab) {
                                mPullDownView_two.setVisibility(View.VISIBLE);
                                llNoDataRoot_two.setVisibility(View.GONE);
                            } else {
                                mPullDownView_three.setVisibility(View.VISIBLE);
                                llNoDataRoot_three.setVisibility(View.GONE);
                            }

                            onRefresh();
                        }, (dialog, which) -> {

                        });
                    } else {
                        // Any other failure shows the reply's RP_Message as a dialog.
                        sendMessageToActivity(data.getData().getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
                    }
                }
            }
        } catch (JSONException e) {
            LogUtil.e("StockWarningActivity", e.toString());
        }
    }

    /**
     * Adds no handling of its own; errors go to the base class.
     */
    @Override
    public void handle_error(Object result, MessageType msgType) {

        super.handle_error(result, msgType);
    }

    /**
     * Appends 14 row keys to the current tab's key list. Tab 0 lists WarehouseName after
     * WarehouseId; tabs 1 and 2 put it first. Any selectedTab other than 0 or 1 fills
     * listItemKey_three.
     */
    @Override
    public void initListItemKey() {
        if (selectedTab == 0) {
            listItemKey_one.add(StockWarningListAdapter.PARAM_CanUseStock);
            listItemKey_one.add(StockWarningListAdapter.PARAM_ProductForm);
            listItemKey_one.add(StockWarningListAdapter.PARAM_ProductName);
            listItemKey_one.add(StockWarningListAdapter.PARAM_ProductNo);
            listItemKey_one.add(StockWarningListAdapter.PARAM_ProductProper);
            listItemKey_one.add(StockWarningListAdapter.PARAM_StockWarning);
            listItemKey_one.add(StockWarningListAdapter.PARAM_WarehouseId);
            listItemKey_one.add(StockWarningListAdapter.PARAM_WarehouseName);
            listItemKey_one.add(StockWarningListAdapter.PARAM_HighestInventory);
            listItemKey_one.add(StockWarningListAdapter.PARAM_LowestInventory);
            listItemKey_one.add(StockWarningListAdapter.PARAM_ProductImg);
            listItemKey_one.add(StockWarningListAdapter.PARAM_UnitName);
            listItemKey_one.add("PropertyText");
            listItemKey_one.add("ProductForm");
        } else if (1 == selectedTab) {
            listItemKey_two.add(StockWarningListAdapter.PARAM_WarehouseName);
            listItemKey_two.add(StockWarningListAdapter.PARAM_CanUseStock);
            listItemKey_two.add(StockWarningListAdapter.PARAM_ProductForm);
            listItemKey_two.add(StockWarningListAdapter.PARAM_ProductName);
            listItemKey_two.add(StockWarningListAdapter.PARAM_ProductNo);
            listItemKey_two.add(StockWarningListAdapter.PARAM_ProductProper);
            listItemKey_two.add(StockWarningListAdapter.PARAM_StockWarning);
            listItemKey_two.add(StockWarningListAdapter.PARAM_WarehouseId);
            listItemKey_two.add(StockWarningListAdapter.PARAM_HighestInventory);
            listItemKey_two.add(StockWarningListAdapter.PARAM_LowestInventory);
            listItemKey_two.add(StockWarningListAdapter.PARAM_ProductImg);
            listItemKey_two.add(StockWarningListAdapter.PARAM_UnitName);
            listItemKey_two.add("PropertyText");
            listItemKey_two.add("ProductForm");
        } else {
            listItemKey_three.add(StockWarningListAdapter.PARAM_WarehouseName);
            listItemKey_three.add(StockWarningListAdapter.PARAM_CanUseStock);
            listItemKey_three.add(StockWarningListAdapter.PARAM_ProductForm);
            listItemKey_three.add(StockWarningListAdapter.PARAM_ProductName);
            listItemKey_three.add(StockWarningListAdapter.PARAM_ProductNo);
            listItemKey_three.add(StockWarningListAdapter.PARAM_ProductProper);
            listItemKey_three.add(StockWarningListAdapter.PARAM_StockWarning);
            listItemKey_three.add(StockWarningListAdapter.PARAM_WarehouseId);
            listItemKey_three.add(StockWarningListAdapter.PARAM_HighestInventory);
            listItemKey_three.add(StockWarningListAdapter.PARAM_LowestInventory);
            listItemKey_three.add(StockWarningListAdapter.PARAM_ProductImg);
            listItemKey_three.add(StockWarningListAdapter.PARAM_UnitName);
            listItemKey_three.add("PropertyText");
            listItemKey_three.add("ProductForm");
        }
    }

    /**
     * A null result Intent, as from a cancelled picker, is ignored. Request code 3 returns a
     * warehouse and code 2 returns a branch, each with Id and Name extras.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // The warehouse id is stored in warehouseId, which queryPage sends, and is also shown
            // on the dropdown.
            if (3 == requestCode) {
                if (data.hasExtra("Id")) {
                    warehouseId = data.getStringExtra("Id");
                    LogUtil.d("StockWarningActivity", "仓库ID：" + warehouseId);
                    SearchDropDownView v = (SearchDropDownView) menuView.findViewById(R.id.warehouse);
                    v.setText(data.getStringExtra("Id"), data.getStringExtra("Name"));
                }
            } else if (2 == requestCode) {
                if (data.hasExtra("Id")) {
                    SearchDropDownView v = (SearchDropDownView) menuView.findViewById(R.id.branch);
                    v.setText(data.getStringExtra("Id"), data.getStringExtra("Name"));
                }
            }
        }
    }

    /**
     * Each tab button resets only its own tab's page index to 1 before switching pages. clear_btn
     * resets the filters without reloading.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.all_btn) {
            curPageIndex_one = 1;
            this.curentTabIndex = 0;
            selectedTab = 0;
            allSelectIcon.setVisibility(View.VISIBLE);
            highSelectIcon.setVisibility(View.GONE);
            lowSelectIcon.setVisibility(View.GONE);
            updateTabColors();
            viewPager.setCurrentItem(this.curentTabIndex);
        } else if (id == R.id.high_btn) {
            curPageIndex_two = 1;
            this.curentTabIndex = 1;
            selectedTab = 1;
            allSelectIcon.setVisibility(View.GONE);
            highSelectIcon.setVisibility(View.VISIBLE);
            lowSelectIcon.setVisibility(View.GONE);
            updateTabColors();
            viewPager.setCurrentItem(this.curentTabIndex);
        } else if (id == R.id.low_btn) {
            curPageIndex_three = 1;
            this.curentTabIndex = 2;
            selectedTab = 2;
            allSelectIcon.setVisibility(View.GONE);
            highSelectIcon.setVisibility(View.GONE);
            lowSelectIcon.setVisibility(View.VISIBLE);
            updateTabColors();
            viewPager.setCurrentItem(this.curentTabIndex);
        } else if (id == R.id.clear_btn) {
            resetFilters();
        }
    }

    /**
     * The listener is built before init so it wraps sharkHandler, which already exists as a field
     * initialiser.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sensorEventListener and sensorManager are inherited. The listener is registered in
        // onResume and removed in onStop.
        sensorEventListener = new JoyinWiseSensorEventListener(sharkHandler);
        init();
    }

    /**
     * Back closes an open filter menu first and consumes the key; only with the menu closed does
     * Back reach the base handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Listens to the default accelerometer at normal delay. If sensorManager is null, shaking has
     * no effect.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (sensorManager != null) {
            sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Unregistering here stops shake handling once the activity is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    /**
     * Queries the current tab at its own page index. Example: on tab 1 with curPageIndex_two at 3,
     * it requests page 3 with tab value 1. Any selectedTab outside 0..2 sends nothing.
     */
    @Override
    public void query() {
        switch (selectedTab) {
            case 0:
                this.queryPage(selectedTab, curPageIndex_one);
                break;
            case 1:
                this.queryPage(selectedTab, curPageIndex_two);
                break;
            case 2:
                this.queryPage(selectedTab, curPageIndex_three);
                break;
        }
    }

    /**
     * 库存预警查询项
     */
    private void queryPage(int productType, int pageIndex) {
        // The productType parameter receives the tab index (0, 1 or 2), not BusiUtil's product
        // type.
        try {
            LogUtil.d("StockWarningActivity", "传入的仓库ID：" + warehouseId);
            // Product types 1 and 2 send the branch dropdown's selected value as the branch. Other
            // types send null. Both send an empty second argument and a page size of PageMinSize.
            if (BusiUtil.getProductType() == 1 || BusiUtil.getProductType() == 2) {
                SearchDropDownView branchSearch = (SearchDropDownView) menuView.findViewById(R.id.branch);
                branchId = branchSearch.getSelectValue();
                LogUtil.d("StockWarningActivity", "barchId=" + branchId);
                messageRemindingBusiness.queryStockWarningList(productType, "", warehouseId, searchValue, pageIndex, APPConstants.PageMinSize, branchId);
            } else {
                messageRemindingBusiness.queryStockWarningList(productType, "", warehouseId, searchValue, pageIndex, APPConstants.PageMinSize, null);
            }
        } catch (Exception e) {
            LogUtil.e("StockWarningActivity", e.toString());
        }
    }

    /**
     * Resets the current tab to page 1 and clears its rows, telling the adapter if it exists yet,
     * then hides the keyboard and requests page 1. Example: on tab 2 after three pages,
     * curPageIndex_three goes back to 1 and listData_three empties before the new query.
     */
    @Override
    public void reLoad() {
        switch (selectedTab) {
            case 0:
                curPageIndex_one = 1;
                listData_one.clear();
                if (adapter_one != null) {
                    adapter_one.notifyDataSetChanged();
                }
                break;
            case 1:
                curPageIndex_two = 1;
                listData_two.clear();
                if (adapter_two != null) {
                    adapter_two.notifyDataSetChanged();
                }
                break;
            case 2:
                curPageIndex_three = 1;
                listData_three.clear();
                if (adapter_three != null) {
                    adapter_three.notifyDataSetChanged();
                }
                break;
        }
        // The keyboard is closed here because search and editor actions both end in reLoad.
        AndroidUtil.hideSoftInputFromWindow(this);
        query();
    }

    /**
     * 数据为空显示提示信息
     */
    @Override
    public void setNoData(boolean isNodata) {
        LogUtil.i("StockWarningActivity", "setNoData:" + isNodata);
        // Switches the current tab between its pull-down list and its no-data view, one shown and
        // the other gone. A selectedTab outside 0..2 changes nothing.
        if (isNodata) {
            if (selectedTab == 0) {
                mPullDownView_one.setVisibility(View.GONE);
                llNoDataRoot_one.setVisibility(View.VISIBLE);
            } else if (selectedTab == 1) {
                mPullDownView_two.setVisibility(View.GONE);
                llNoDataRoot_two.setVisibility(View.VISIBLE);
            } else if (selectedTab == 2) {
                mPullDownView_three.setVisibility(View.GONE);
                llNoDataRoot_three.setVisibility(View.VISIBLE);
            }
        } else {
            if (selectedTab == 0) {
                mPullDownView_one.setVisibility(View.VISIBLE);
                llNoDataRoot_one.setVisibility(View.GONE);
            } else if (selectedTab == 1) {
                mPullDownView_two.setVisibility(View.VISIBLE);
                llNoDataRoot_two.setVisibility(View.GONE);
            } else if (selectedTab == 2) {
                mPullDownView_three.setVisibility(View.VISIBLE);
                llNoDataRoot_three.setVisibility(View.GONE);
            }
        }
    }

}
