/*
 * Lists account sets and switches the shared login session to the one the user picks. query asks
 * CommonBusiness for the balance list. When handle gets it back, it puts a row for the current
 * open period first and hands the list to addData. Tapping the row of the current set returns at
 * once. Tapping any other row opens a confirm dialog whose right button saves the session values,
 * points the session at the chosen set and requests all system config. handle then copies each
 * config code into the session, fills defaults for missing codes and finishes with result code 25
 * and the chosen BalName.
 */
package com.welsavel.qsm.wise.seller.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.activity.BaseListActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.views.BalanceLineUpDialog;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.adapter.SobSettingListAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SobSetingActivity extends BaseListActivity {
    /**
     * Static, so it outlives the activity. Only the right-button listener installed in onCreate
     * writes it, and onItemClick replaces that listener before the user can press it.
     */
    public static String SobSetId = "";
    CommonBusiness commonBusiness = null;
    /**
     * Created in onCreate, shown from onItemClick, and dismissed only after a successful config
     * query, just before the activity finishes.
     */
    private BalanceLineUpDialog balanceDialog = null;
    /**
     * BalName of the last tapped row. It goes back to the caller in the result extra and is shown
     * in the dialog text.
     */
    private String selectedBalName = "";
    // The session values the confirm listener changes, as they were before it; a failed config
    // query puts them back.
    private String prevSobId, prevBranchId, prevBalanSobId, prevBalanceBranchId;
    private boolean prevCanEditData, prevClientRank, prevSaleDetailDiscount;
    private int prevOddProcess;
    @Override
    public int getLayout() {
        return R.layout.sob_setting;
    }

    /**
     * The adapter wraps the same listData the base class fills through addData, so rows added
     * there show up without another adapter.
     */
    @Override
    public ArrayAdapter<Map<String, Object>> getListDataAdapter() {
        return new SobSettingListAdapter(SobSetingActivity.this, listData);
    }

    /**
     * Every server response arrives here. The action name decides whether it is the balance list
     * or the config answer for a switch in progress.
     */
    @Override
    public void handle(Object tempObj, MessageType msgObj) {
        try {
            if(tempObj instanceof BusinessData){
                BusinessData palData = (BusinessData)tempObj;
                // A failed list query offers a retry. A failed config query happens after the
                // session was already pointed at the new account set in onItemClick, so it puts
                // the previous session values back. Any other failure shows the server message.
                if(!palData.getData().getBoolean(BusinessData.RP_IsSuccess)){
                    //处理业务执行失败情况
                    if(CommonBusiness.ACT_QueryBalanceList.equals(palData.getActionName())){
                        //加载不成功
                        confirm(getResources().getString(R.string.time_out_tip), "确定", "取消", (DialogInterface.OnClickListener) (dialog, which) -> {

                            mPullDownView.setVisibility(View.VISIBLE);
                            llNoDataRoot.setVisibility(View.GONE);
                            onRefresh();
                        }, (DialogInterface.OnClickListener) (dialog, which) -> {

                        });
                        return;
                    }
                    else if(CommonBusiness.ACT_QueryAllSysConfig.equals(palData.getActionName()))
                    {
                        UserLoginInfo.balansobId = prevBalanSobId;
                        UserLoginInfo.balanceBranchId = prevBalanceBranchId;
                        LoginActivity.IsCanEditData = prevCanEditData;
                        UserLoginInfo.getInstances().setSobId(prevSobId);
                        UserLoginInfo.getInstances().setBranchId(prevBranchId);
                        UserLoginInfo.getInstances().setIsOpenClientRank(prevClientRank);
                        UserLoginInfo.getInstances().setIsOpenSaleDetailDiscount(prevSaleDetailDiscount);
                        UserLoginInfo.getInstances().setOddProcess(prevOddProcess);
                        alert("切换账套失败");
                        return;
                    }
                    else {
                        sendMessageToActivity(palData.getData().getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
                    }
                    return;
                }
                if(CommonBusiness.ACT_QueryBalanceList.equals(palData.getActionName())){
                    //获取总账期
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                    String dateStr = LoginActivity.OnceBalanceTime;
                    Date date = null;
                    try {
                        date = sdf.parse(dateStr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Calendar calendar = Calendar.getInstance();
                    String Balancedate = "";
                    // If parsing fails, date stays null and Balancedate stays empty, so the label
                    // is only the "至今" suffix.
                    if (date != null) {
                        calendar.setTime(date);
                        calendar.add(Calendar.MONTH,1);
                        Balancedate=sdf.format(calendar.getTime());
                    }
                    // The synthetic row carries the session's current sob and branch ids. It
                    // becomes position 0, which onItemClick treats as the editable current period.
                    JSONObject firstItem = new JSONObject();
                    firstItem.put("BalName",Balancedate+"至今");
                    firstItem.put("SOBId",LoginActivity.cursobid);
                    firstItem.put("BranchId",LoginActivity.curbranchid);
                    JSONArray ArrayJson = new JSONArray();
                    ArrayJson.put(firstItem);
                    JSONArray balanceList = palData.getData().getJSONArray("Data");
                    for(int i=0;i<balanceList.length();i++){
                        ArrayJson.put(balanceList.getJSONObject(i));
                    }
                    // The response's Data array is replaced by the combined one, so addData sees
                    // the synthetic row first and then the server rows in their original order.
                    palData.getData().put("Data", ArrayJson);
                    addData(palData, "");
                }
                else if(CommonBusiness.ACT_QueryAllSysConfig.equals(palData.getActionName())){

                    // 配置信息
                    boolean IsOpenBillGiftSet=false;
                    boolean IsOpenCostSharingSet=false;
                    boolean IsCostSharingWhiteListSet=false;
                    boolean IsBillGiftWhiteListSet=false;
                    boolean IsRoyaltyWhiteListSet = false;
                    boolean IsOpenRoyaltySet=false;
                    boolean RoyaltyIsExpireSet=false;
                    boolean clientVisitDistanceSet=false;       // 经销商拜访定位范围半径
                    boolean clientVisitNeedPhotoSet=false;      // 经销商拜访是否需要拍照上传
                    boolean clientVisitPhotoTypeSet=false;      // 经销商拜访拍照上传定位方式
                    boolean IsMultiPropertySet=false;
                    boolean IsOpenClothingSet=false;
                    boolean IsOpenHouseholdSet=false;
                    boolean IsOpenHardwareSet=false;
                    boolean IsBasicVersionSet=false;
                    boolean IsManyStoreVersionSet=false;
                    boolean IsOpenPublicShopSet=false;
                    boolean PublicShopIsExpireSet=false;

                    JSONArray allSysConfig = palData.getData().getJSONArray("Data");
                    for(int i=0;i<allSysConfig.length();i++){
                        JSONObject config = allSysConfig.getJSONObject(i);
                        String ConfigCode = config.getString("ConfigCode");
                        // A config entry without ConfigValue is treated as an empty string.
                        // equals("1") is then false, and parseConfigInt returns its fallback.
                        String ConfigValue = "" ;
                        if(config.has("ConfigValue")){
                            ConfigValue = config.getString("ConfigValue") ;
                        }
                        if(ConfigCode.equals("IsOpenIO")){
                            IsOpenIO = parseConfigInt(ConfigValue, 0);
                        }
                        else if(ConfigCode.equals("IsAllowNegativeInventory")){
                            UserLoginInfo.getInstances().setIsAllowNegativeInventory(ConfigValue.equals("1"));
                        }
                        else if(ConfigCode.equals("PriceDecimalDigits")){
                            //金额的小数位数
                            int decimalDigits = parseConfigInt(ConfigValue, 0);
                            if(decimalDigits>=2){
                                MoneyDecimalDigits = decimalDigits;
                            }
                            else {
                                MoneyDecimalDigits = 2;
                            }
                        }
                        else if(ConfigCode.equals("IsOpenWriteOff")){
                            //是否开启核销功能
                            UserLoginInfo.IsOpenWriteOffForSob = ConfigValue.equals("1");
                        }
                        else if(ConfigCode.equals("IsOpenAccountPeriod")){
                            //是否启用账期
                            UserLoginInfo.IsOpenAccountPeriodForSob = ConfigValue.equals("1");
                        }
                        else if(ConfigCode.equals("IsOpenMultipleWarehouse")){
                            //是否启用多仓库管理
                            UserLoginInfo.IsOpenMultiWarehouse = ConfigValue.equals("1");
                        }
                        else if(ConfigCode.equals("IsOpenClientRankPrice")){
                            // These three settings were reset in onItemClick before the query.
                            // They only take the new set's values if their codes are present here.
                            UserLoginInfo.getInstances().setIsOpenClientRank(ConfigValue.equals("1"));
                        }
                        else if(ConfigCode.equals("IsOpenSaleDetailDiscount")){
                            UserLoginInfo.getInstances().setIsOpenSaleDetailDiscount(ConfigValue.equals("1"));
                        }
                        else if(ConfigCode.equals("OddProcess")){
                            UserLoginInfo.getInstances().setOddProcess(parseConfigInt(ConfigValue, 0));
                        }
                        else if(ConfigCode.equals("IsOpenCostSharing")){
                            UserLoginInfo.getInstances().setIsOpenCostSharing(ConfigValue.equals("1"));
                            IsOpenCostSharingSet=true;
                        }
                        else if(ConfigCode.equals("IsCostSharingWhiteList")){
                            UserLoginInfo.getInstances().setIsCostSharingWhiteList(ConfigValue.equals("1"));
                            IsCostSharingWhiteListSet=true;
                        }
                        else if(ConfigCode.equals("IsOpenBillGift")){
                            UserLoginInfo.getInstances().setIsOpenBillGift(ConfigValue.equals("1"));
                            IsOpenBillGiftSet=true;
                        }
                        else if(ConfigCode.equals("IsBillGiftWhiteList")){
                            UserLoginInfo.getInstances().setIsBillGiftWhiteList(ConfigValue.equals("1"));
                            IsBillGiftWhiteListSet=true;
                        }
                        else if(ConfigCode.equals("IsRoyaltyWhiteList")){
                            UserLoginInfo.getInstances().setIsRoyaltyWhiteList(ConfigValue.equals("1"));
                            IsRoyaltyWhiteListSet=true;
                        }
                        else if(ConfigCode.equals("IsOpenRoyalty")){
                            UserLoginInfo.getInstances().setIsOpenRoyalty(ConfigValue.equals("1"));
                            IsOpenRoyaltySet=true;
                        }
                        else if(ConfigCode.equals("RoyaltyIsExpire")){
                            UserLoginInfo.getInstances().setRoyaltyIsExpire(ConfigValue.equals("1"));
                            RoyaltyIsExpireSet=true;
                        }
                        else if(ConfigCode.equals("ClientVisitDistance")){
                            // The three client-visit codes only mark that they are present. Their
                            // values are not copied here, so loginJson keeps whatever it held for
                            // them, and only an absent code overwrites it below.
                            clientVisitDistanceSet=true;
                        }
                        else if(ConfigCode.equals("ClientVisitNeedPhoto")){
                            clientVisitNeedPhotoSet=true;
                        }
                        else if(ConfigCode.equals("ClientVisitPhotoType")){
                            clientVisitPhotoTypeSet=true;
                        }
                        else if(ConfigCode.equals("IsOpenMultiProperty")){
                            UserLoginInfo.getInstances().setIsOpenMultiProperty(ConfigValue.equals("1"));
                            IsMultiPropertySet=true;
                        }
                        else if(ConfigCode.equals("IsOpenClothing")){
                            // Like the visit codes, these edition codes are recorded only as
                            // present. Their loginJson entries are written below only when the
                            // code is missing.
                            IsOpenClothingSet=true;
                        }
                        else if(ConfigCode.equals("IsOpenHousehold")){
                            IsOpenHouseholdSet=true;
                        }
                        else if(ConfigCode.equals("IsOpenHardware")){
                            IsOpenHardwareSet=true;
                        }
                        else if(ConfigCode.equals("IsBasicVersion")){
                            IsBasicVersionSet=true;
                        }
                        else if(ConfigCode.equals("IsManyStoreVersion")){
                            IsManyStoreVersionSet=true;
                        }
                        else if(ConfigCode.equals("IsOpenPublicShop")){
                            IsOpenPublicShopSet=true;
                        }
                        else if(ConfigCode.equals("PublicShopIsExpire")){
                            PublicShopIsExpireSet=true;
                        }
                    }
                    // Defaults for codes the new set did not send. All flags default to off,
                    // except RoyaltyIsExpire, which defaults to true.
                    if (!IsOpenBillGiftSet) {
                        UserLoginInfo.getInstances().setIsOpenBillGift(false);
                    }
                    if (!IsOpenCostSharingSet) {
                        UserLoginInfo.getInstances().setIsOpenCostSharing(false);
                    }
                    if (!IsCostSharingWhiteListSet) {
                        UserLoginInfo.getInstances().setIsCostSharingWhiteList(false);
                    }
                    if (!IsBillGiftWhiteListSet) {
                        UserLoginInfo.getInstances().setIsBillGiftWhiteList(false);
                    }
                    if (!IsRoyaltyWhiteListSet) {
                        UserLoginInfo.getInstances().setIsRoyaltyWhiteList(false);
                    }
                    if (!IsOpenRoyaltySet) {
                        UserLoginInfo.getInstances().setIsOpenRoyalty(false);
                    }
                    if (!RoyaltyIsExpireSet) {
                        UserLoginInfo.getInstances().setRoyaltyIsExpire(true);
                    }
                    // The remaining defaults go straight into loginJson with mixed types: integers
                    // for the visit distance and photo flag, the string "2" for photo type, the
                    // string "0" for IsManyStoreVersion and booleans elsewhere.
                    if (!clientVisitDistanceSet) {
                        UserLoginInfo.getInstances().loginJson.put("ClientVisitDistance", 1);
                    }
                    if (!clientVisitNeedPhotoSet) {
                        UserLoginInfo.getInstances().loginJson.put("ClientVisitNeedPhoto", 0);
                    }
                    if (!clientVisitPhotoTypeSet) {
                        UserLoginInfo.getInstances().loginJson.put("ClientVisitPhotoType", "2");
                    }
                    if (!IsMultiPropertySet) {
                        UserLoginInfo.getInstances().loginJson.put("IsOpenMultiProperty", false);
                    }
                    if (!IsOpenClothingSet) {
                        UserLoginInfo.getInstances().loginJson.put("IsOpenClothing", false);
                    }
                    if (!IsOpenHouseholdSet) {
                        UserLoginInfo.getInstances().loginJson.put("IsOpenHousehold", false);
                    }
                    if (!IsOpenHardwareSet) {
                        UserLoginInfo.getInstances().loginJson.put("IsOpenHardware", false);
                    }
                    if (!IsBasicVersionSet) {
                        UserLoginInfo.getInstances().loginJson.put("IsBasicVersion", false);
                    }
                    if (!IsManyStoreVersionSet) {
                        UserLoginInfo.getInstances().loginJson.put("IsManyStoreVersion", "0");
                    }
                    if (!IsOpenPublicShopSet) {
                        UserLoginInfo.getInstances().loginJson.put("IsOpenPublicShop", false);
                    }
                    if (!PublicShopIsExpireSet) {
                        UserLoginInfo.getInstances().loginJson.put("PublicShopIsExpire", false);
                    }
                    // Switch succeeded. The dialog is closed before the activity finishes, and the
                    // caller gets the same result code 25 and BalName extra as the same-set
                    // shortcut in onItemClick.
                    balanceDialog.dismiss();

                    Intent intent = new Intent();
                    intent.putExtra("BalName", selectedBalName);
                    setResult(25, intent);
                    finish();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListItemKey() {
        // Cleared first, so calling this more than once does not duplicate the four row keys.
        listItemKey.clear();
        listItemKey.add("BalName");
        listItemKey.add("SOBId");
        listItemKey.add("ContactId");
        listItemKey.add("BranchId");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarView titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("切换账套");

        // Must exist before query(), which calls through it to start the list request.
        commonBusiness = new CommonBusiness(SobSetingActivity.this);
        query();

        // This right-button listener and the style below are placeholders. selectedBalName is
        // still empty here, and onItemClick sets the text and the listener again for each tapped
        // row.
        balanceDialog = new BalanceLineUpDialog(SobSetingActivity.this);
        balanceDialog.setrightBtnClickListener((View v)->{
           SobSetId = selectedBalName;
           finish();
        });
        balanceDialog.setleftBtnClickListener((View v)->{
            balanceDialog.dismiss();
        });
        balanceDialog.setDialog("0");
        balanceDialog.setDialogStyle("友情提醒", "确认切换至账套 "+selectedBalName+"?\n切换至已结存的账套时，只可查看数据，不可增改。", "取消", "确认切换");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Taps are ignored while a refresh is in progress, so a tap does not act on rows of a
            // list that is being reloaded.
            if(getIsRefreshing()){
                return;
            }
            // Read before the dialog is set up, because both the confirm text and the result extra
            // use it.
            selectedBalName = listData.get(position).get("BalName").toString();
            // The SOBId comparison ignores case. Picking the set already in the session skips the
            // dialog and the config query and returns the name straight away.
            if(listData.get(position).get("SOBId").toString().toLowerCase().equals(UserLoginInfo.getInstances().getSobId().toLowerCase())){
                Intent intent = new Intent();
                intent.putExtra("BalName", listData.get(position).get("BalName").toString());
                setResult(25, intent);
                finish();
                return;
            }
            //选择查看账套
            balanceDialog.show();
            balanceDialog.setDialog("0");
            // Position 0 is the synthetic current-period row, so its confirm text leaves out the
            // warning that settled sets are view-only.
            if(position==0){
                balanceDialog.setDialogStyle("友情提醒", "确认切换至账套 "+selectedBalName+"?", "取消", "确认切换");
            }else {
                balanceDialog.setDialogStyle("友情提醒", "确认切换至账套 " + selectedBalName + "?\n切换至已结存的账套时，只可查看数据，不可增改。", "取消", "确认切换");
            }
            // A new listener is installed on every tap, and it captures this row's position. Only
            // the row tapped last acts when the button is pressed.
            balanceDialog.setrightBtnClickListener((View vv)->{
                // Takes a snapshot of every session value changed below. handle writes these back
                // if queryAllSysConfig reports failure.
                prevBalanSobId = UserLoginInfo.balansobId;
                prevBalanceBranchId = UserLoginInfo.balanceBranchId;
                prevCanEditData = LoginActivity.IsCanEditData;
                prevSobId = UserLoginInfo.getInstances().loginJson.optString(UserLoginInfo.PARAM_SOBId);
                prevBranchId = UserLoginInfo.getInstances().loginJson.optString(UserLoginInfo.PARAM_BranchId);
                prevClientRank = UserLoginInfo.getInstances().getIsOpenCustomLevel();
                prevSaleDetailDiscount = UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount();
                prevOddProcess = UserLoginInfo.getInstances().getOddProcess();
                UserLoginInfo.balansobId = listData.get(position).get("SOBId").toString();
                UserLoginInfo.balanceBranchId = listData.get(position).get("BranchId").toString();
                //如果选择账套不是总账期的账套
                if(position!=0){
                    LoginActivity.IsCanEditData = false;
                }else{
                    LoginActivity.IsCanEditData = true;
                }
                // The session must point at the new account set and branch before
                // queryAllSysConfig runs. These three settings are reset and are only restored if
                // the response contains their codes, or by handle if the query fails.
                UserLoginInfo.getInstances().setSobId(UserLoginInfo.balansobId);
                UserLoginInfo.getInstances().setBranchId(UserLoginInfo.balanceBranchId);
                UserLoginInfo.getInstances().setIsOpenClientRank(false);
                UserLoginInfo.getInstances().setIsOpenSaleDetailDiscount(false);
                UserLoginInfo.getInstances().setOddProcess(0);

                try {
                    // On success, the answer goes to handle's ACT_QueryAllSysConfig branch, which
                    // applies the config and finishes. On failure, it goes to the rollback branch.
                    commonBusiness.queryAllSysConfig(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns fallback for an empty string, otherwise the parsed integer. For example, "3" gives 3
     * and "" with fallback 0 gives 0.
     */
    private static int parseConfigInt(String value, int fallback) {
        return value.isEmpty() ? fallback : Integer.valueOf(value);
    }

    @Override
    public void query() {
        try {
            commonBusiness.queryBalanceList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
