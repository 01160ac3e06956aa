/*
 * Builds JSON request bodies for the seller module's product, warehouse, unit, branch, sale,
 * purchase, serial-number, transfer, print and configuration calls, and passes each one to the
 * inherited requestServer together with a path from APPUrl.getTransPath and a tag constant. Most
 * methods fill a new JSONObject from their arguments plus session values read from the
 * UserLoginInfo singleton (user, contact, account-set and branch ids, feature switches) and from
 * BusiUtil permission and product-type checks. saveUnit and saveWarehouse send the caller's object
 * unchanged, and savePrintSetting may write into one. Apart from the tag constants the class keeps
 * no state of its own. All seven public queryEmployee overloads funnel into one private builder.
 * updateWarehouseLockState is the only method that issues two requests, following the warehouse
 * request with changeSOBState when the product type is 3.
 */
package com.welsavel.qsm.wise.seller.business;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPUrl;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.StringUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every public method returns void and hands one of the tag constants below to requestServer, so
 * that tag is the only link this class keeps between a call and the request it made.
 */
public class SaleAndStorageBusiness extends CommonBusiness {

    /**
     * Each constant's value, not its field name, is what gets passed as the tag, and the two don't
     * always match: for example ACT_Product_QueryMerchandiseSnList holds
     * "ACT_Product_QuerySnList". When tracing a tag, search for the value.
     */
    public static final String ACT_QueryInitMerchandiseList = "ACT_QueryInitMerchandiseList";
    public static final String ACT_QueryMerchandiseList = "QueryMerchandiseList";
    public static final String ACT_QueryProduct = "SaleAndStorageBusiness.ACT_QueryProduct";

    public static final String ACT_Product_QueryMerchandiseSnList = "ACT_Product_QuerySnList";
    public static final String ACT_GetAllReserve = "ACT_GetAllReserve";
    public static String ACT_QueryGiftCount = "ACT_QueryGiftCount";
    public static String ACT_QueryIsHasGift = "ACT_QueryIsHasGift";
    public static final String ACT_Main_QuerySaleForMain = "ACT_Main_QuerySaleForMain";//总计
    public static final String ACT_UnitSetting_QueryUnitList = "ACT_UnitSetting_QueryUnitList";
    public static final String ACT_WareHouse_QueryWareHouseList = "ACT_WareHouse_QueryWareHouseList";
    public static final String ACT_WareHouse_QueryWareHouseDropDownList = "ACT_WareHouse_QueryWareHouseDropDownList";
    public static final String ACT_QueryMerchandiseByBarCode = "ACT_QueryMerchandiseByBarCode";
    public static final String ACT_StoreReserve_adjustment = "ACT_StoreReserve_adjustment";
    public static final String ACT_SaleAndStorage_SavePropertyText = "ACT_SaleAndStorage_SavePropertyText";
    public static final String ACT_SaleAndStorage_delPropertyText = "ACT_SaleAndStorage_delPropertyText";
    public static final String ACT_Product_QueryPropertyNameList = "ACT_Product_QueryPropertyNameList ";
    public static final String ACT_SysConfig_PriceDecimalDigits = "ACT_SysConfig_PriceDecimalDigits";//获取小数位数
    public static final String ACT_WareHouse_UpdateWarehouseLockState = "ACT_WareHouse_UpdateWarehouseLockState";
    public static final String ACT_ProductClassSetting_SaveProductClass = "ACT_ProductClassSetting_SaveProductClass";
    public static final String ACT_ProductClassSetting_RemoveProductClass = "ACT_ProductClassSetting_RemoveProductClass";
    public static final String ACT_UnitSetting_SaveUnit = "ACT_UnitSetting_SaveUnit";
    public static final String ACT_UnitSetting_RemoveUnit = "ACT_UnitSetting_RemoveUnit";
    public static final String ACT_UnitSetting_QueryUnitById = "ACT_UnitSetting_QueryUnitById";
    public static final String ACT_WareHouse_SaveWareHouse = "ACT_WareHouse_SaveWareHouse";
    public static final String ACT_RealTime_IO = "ACT_RealTime_IO";
    public static String ACT_IO_SN_Select = "ACT_IO_SN_Select";
    public static final String ACT_querySystemAllDefault = "ACT_querySystemAllDefault";
    public static final String ACT_Sale_QuerySaleById = "SaleAndStorageBusiness.ACT_Sale_QuerySaleById";
    public static final String ACT_Sale_QuerySales = "SaleAndStorageBusiness.ACT_Sale_QuerySales";
    public static final String ACT_savePrintSetting = "ACT_savePrintSetting";
    public static final String ACT_queryBuyList = "SaleAndStorageBusiness.queryBuyList";
    public static final String ACT_queryBuyById = "SaleAndStorageBusiness.queryBuyById";
    public static final String ACT_getSettingByUserIdAndType = "ACT_getSettingByUserIdAndType";
    public static final String ACT_Sale_SaveSale = "SaleAndStorageBusiness.ACT_Sale_SaveSale";
    public static final String ACT_saveBuyBill = "SaleAndStorageBusiness.saveBuyBill";
    public static final String ACT_StoreReserve_ChangeSOBState = "ACT_StoreReserve_ChangeSOBState";
    public static final String ACT_Branch_queryBranchDropDownList = "ACT_Branch_queryBranchDropDownList";
    public static final String ACT_Branch_QueryBranchList = "ACT_Branch_QueryBranchList";
    public static final String ACT_queryProductNearPrice = "ACT_queryProductNearPrice";
    public static final String ACT_getDefaultPrintDeviceByUserId = "ACT_getDefaultPrintDeviceByUserId";
    public static final String ACT_Config_Sn = "ACT_Config_Sn";
    public static final String ACT_Transfer_SaveTransfer = "ACT_Transfer_SaveTransfer";
    public static final String ACT_Transfer_QueryTransferById = "ACT_Transfer_QueryTransferById";
    public static final String ACT_Sale_WriteBackSale = "ACT_Sale_WriteBackSale";
    public static final String ACT_StoreReserve_WriteBack = "ACT_StoreReserve_WriteBack";
    public static final String ACT_SaleExchange_QuerySaleExchangeById = "SaleAndStorageBusiness.ACT_SaleExchange_QuerySaleExchangeById";
    public static final String ACT_Sn_QueryAllSn = "SaleAndStorageBusiness.queryAllSn";
    public static final String ACT_Sn_QueryProductByCode = "ACT_Sn_QueryProductByCode";
    public static final String ACT_Sn_QuerySnExist = "ACT_Sn_QuerySnExist";
    public static final String ACT_SaleReturn_QuerySaleReturnList = "ACT_SaleReturn_QuerySaleReturnList";
    public static final String ACT_SaleReturn_QuerySaleReturnById = "ACT_SaleReturn_QuerySaleReturnById";
    public static final String ACT_BuyReturn_QueryBuyReturnList = "ACT_BuyReturn_QueryBuyReturnList";
    public static final String ACT_BuyReturn_QueryBuyReturnById = "ACT_BuyReturn_QueryBuyReturnById";
    public static final String ACT_Config_TaxRate_Sale = "ACT_Config_TaxRate_Sale";//销售开票发票税率设置启用标记
    public static final String ACT_Config_TaxRate_Buy = "ACT_Config_TaxRate_Buy";//进货开票发票税率设置启用标记
    public static final String ACT_IsPrint = "ACT_IsPrint";

    /**
     * Hands the activity to CommonBusiness, which owns requestServer and everything done with the
     * request afterwards.
     */
    public SaleAndStorageBusiness(BaseActivity activity) {
        super(activity);
    }

    /**
     * Paged product search: SearchKey is sent as given, Page is the page number and Rp the rows
     * per page, the same pairing the other paged queries here use.
     */
    public void queryInitMerchandiseList(String searchKey, int page, int rp) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("SearchKey", searchKey);
        js.put("Page", page);
        js.put("Rp", rp);
        String url = APPUrl.getTransPath("User/Product/QueryInitProduct");
        requestServer(js, url, ACT_QueryInitMerchandiseList);
    }

    /**
     * Asks the coupon-count endpoint for this contact and account set with ProductType fixed at 1
     * and MaxTermDays fixed at 3. It shares the endpoint with queryIsHasGift but uses its own tag,
     * so the two requests stay distinguishable.
     */
    public void queryGiftCount() throws JSONException {
        JSONObject js = new JSONObject();
        js.put("ContactId", UserLoginInfo.getInstances().getContactId());
        js.put("ProductType", 1);
        js.put("UserId", UserLoginInfo.getInstances().getUserId());
        js.put("ProductVersion", BusiUtil.getProductType());
        js.put("MaxTermDays", 3);
        js.put("SOBId", UserLoginInfo.getInstances().getSobId());
        String url = APPUrl.getTransPath("Pm/ContactCoupon/CouponCountByCondition");
        requestServer(js, url, ACT_QueryGiftCount);
    }

    /**
     * Same endpoint and session fields as queryGiftCount, but it sends StartDate from storeTime
     * instead of MaxTermDays and tags the call with ACT_QueryIsHasGift.
     */
    public void queryIsHasGift(String storeTime) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("ContactId", UserLoginInfo.getInstances().getContactId());
        js.put("ProductType", 1);
        js.put("UserId", UserLoginInfo.getInstances().getUserId());
        js.put("ProductVersion", BusiUtil.getProductType());
        js.put("SOBId", UserLoginInfo.getInstances().getSobId());
        js.put("StartDate", storeTime);
        String url = APPUrl.getTransPath("Pm/ContactCoupon/CouponCountByCondition");
        requestServer(js, url, ACT_QueryIsHasGift);
    }

    /**
     * Warehouse list for the logged-in user; only the search key and paging come from the caller.
     */
    public void queryWareHouseList(String searchKey, int page, int rp) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("SearchKey", searchKey);
        js.put("UserId", UserLoginInfo.getInstances().getUserId());
        js.put("Page", page);
        js.put("Rp", rp);
        String url = APPUrl.getTransPath("User/Warehouse/QueryWareouseList");
        requestServer(js, url, ACT_WareHouse_QueryWareHouseList);
    }

    /**
     * needAll must not be null, because equals is called on it. Only the exact value "1" adds
     * showStopWarehouse; any other value leaves the key out. For example, needAll "0" with isQry
     * "" sends BranchId, UserId, Page, Rp and ContactType, plus WarehouseType only when quick sale
     * is on.
     */
    public void queryWareHouseDropDownList(String branchId, int page, int rp, String userId, String needAll, String isQry) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("BranchId", branchId);
        js.put("UserId", userId);
        js.put("Page", page);
        js.put("Rp", rp);
        js.put("ContactType", "1");
        // WarehouseType "-1" is added only when the session has quick sale switched on; otherwise
        // the key is absent.
        if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
            js.put("WarehouseType", "-1");
        }
        // NeedFilterBranch is sent only when isQry passes StringUtil.isStringNotEmpty, so an empty
        // value is dropped instead of being sent.
        if (StringUtil.isStringNotEmpty(isQry)) {
            js.put("NeedFilterBranch", isQry);
        }
        if (needAll.equals("1")) {
            js.put("showStopWarehouse", needAll);// needAll 参数 1：全部仓库；其他：过滤仓库；
        }
        String url = APPUrl.getTransPath("User/Warehouse/WarehouseList");
        requestServer(js, url, ACT_WareHouse_QueryWareHouseDropDownList);
    }

    /**
     * Same endpoint and tag as the overload above, but it always puts NeedFilterBranch and
     * HideStopWarehouse and never adds WarehouseType or showStopWarehouse. The overloads are told
     * apart only by the position of the String arguments, so mixing up the argument order still
     * compiles.
     */
    public void queryWareHouseDropDownList(String needFilterBranch, String branchId, int page, int rp, String userId, String hideStopWarehouse) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("NeedFilterBranch", needFilterBranch);
        js.put("BranchId", branchId);
        js.put("UserId", userId);
        js.put("Page", page);
        js.put("HideStopWarehouse", hideStopWarehouse);
        js.put("Rp", rp);
        js.put("ContactType", "1");
        String url = APPUrl.getTransPath("User/Warehouse/WarehouseList");
        requestServer(js, url, ACT_WareHouse_QueryWareHouseDropDownList);
    }

    //仓库的启用锁定
    public void updateWarehouseLockState(String id, String name, boolean isLock) throws JSONException {
        // The server expects an array, so the single warehouse goes in as a one-element
        // WarehouseArray. The lock flag is sent as the string "1" or "0", unlike changeSOBState,
        // which sends a boolean.
        JSONObject jsonBasicObject = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject nameObject = new JSONObject();
        nameObject.put("WarehouseId", id);
        nameObject.put("WarehouseName", name);
        nameObject.put("IsLocked", isLock ? "1" : "0");
        array.put(nameObject);
        jsonBasicObject.put("WarehouseArray", array);
        String url = APPUrl.getTransPath("User/Warehouse/UpdateWarehouseLockState");
        requestServer(jsonBasicObject, url, ACT_WareHouse_UpdateWarehouseLockState);
        //锁定账套
        if (BusiUtil.getProductType() == 3) {
            // For product type 3 the current account set is also locked or unlocked with the same
            // flag. This second request is issued after the warehouse request; other product types
            // send only the warehouse request.
            String sobId = UserLoginInfo.getInstances().getSobId();
            changeSOBState(sobId, isLock);
        }
    }

    //锁定账套
    public void changeSOBState(String sobId, boolean isLock) throws JSONException {
        // IsLock goes out as a JSON boolean (true/false), not as the "1"/"0" strings the warehouse
        // request uses. It can also be called on its own with any SOB id.
        JSONObject jsBasicObject1 = new JSONObject();
        jsBasicObject1.put("SOBId", sobId);
        jsBasicObject1.put("IsLock", isLock);
        String urlWarehouse = APPUrl.getTransPath("User/StoreReserve/ChangeSOBState");
        requestServer(jsBasicObject1, urlWarehouse, ACT_StoreReserve_ChangeSOBState);
    }

    /**
     * barCode must not be null. Every "\n" is removed before sending, so "690123\n" becomes
     * "690123", while a "\r" would be kept. proType, isNeedMainInfo and isCustom are sent as
     * given, and the reserved argument is not added to the payload.
     */
    public void queryMerchandiseByBarCode(String barCode, String warehouseId, String proType, String reserved, String isNeedMainInfo, String isCustom, int billType, int saleType, String contactName, String branchId) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("BarCode", barCode.replace("\n", ""));
        js.put("WarehouseId", warehouseId);
        js.put("ProType", proType);
        js.put("IsNeedMainInfo", isNeedMainInfo);
        js.put("IsCustom", isCustom);
        js.put("BillType", billType);
        js.put("SaleType", saleType);
        js.put("ContactName", contactName);
        js.put("BranchId", branchId);
        js.put("IsOpenClientRankPrice", UserLoginInfo.getInstances().isOpenClientRankPrice());
        js.put("UserId", UserLoginInfo.getInstances().getUserId());
        // Whether the user holds the client-rank price permission is sent alongside the session's
        // IsOpenClientRankPrice switch, so the server gets both the setting and the permission.
        boolean hasBasePerm = BusiUtil.getBasePerm(BusiUtil.Perm_ClientRankPrice);
        js.put("HasClientPricePerm", hasBasePerm);

        // For bill types 4, 5 and 6 the contact name is also sent as SupplierName, so ContactName
        // and SupplierName carry the same value. Other bill types send only ContactName.
        if (billType == 4 || billType == 5 || billType == 6) {
            js.put("SupplierName", contactName);
        }
        String url = APPUrl.getTransPath("User/Product/QueryProductByBarCode");
        requestServer(js, url, ACT_QueryMerchandiseByBarCode);
    }

    /**
     * Sales-total request built only from session values. IsAdmin and AllowView become "1"/"0"
     * strings, AllowView coming from the look-other-bill permission. IsSysBranch is passed in
     * whatever type its getter returns.
     */
    public void querySaleForMain() throws JSONException {
        JSONObject js = new JSONObject();
        js.put("UserId", UserLoginInfo.getInstances().getUserId());
        js.put("BranchId", UserLoginInfo.getInstances().getBranchId());
        js.put("ContactId", UserLoginInfo.getInstances().getContactId());
        js.put("SobId", UserLoginInfo.getInstances().getSobId());
        js.put("IsAdmin", UserLoginInfo.getInstances().getIsAdmin() ? "1" : "0");
        js.put("IsSysBranch", UserLoginInfo.getInstances().getIsSysBranch());
        js.put("AllowView", BusiUtil.getBasePerm(BusiUtil.Perm_LookOtherBill) ? "1" : "0");
        String url = APPUrl.getTransPath("User/SaleReport/Total");
        requestServer(js, url, ACT_Main_QuerySaleForMain);
    }

    /**
     * isStop must not be null. "-1" means no stop filter and omits IsStop; any other value is sent
     * as given. Note the mapping: searchKey goes out as UnitName and id as ContactId.
     */
    public void queryUnit(String searchKey, String id, String sobId, int page, int rp, String isStop) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("UnitName", searchKey);
        js.put("ContactId", id);
        js.put("SOBId", sobId);
        js.put("Page", page);
        js.put("Rp", rp);
        if (!isStop.equals("-1"))//判断是否选中是否停用条件
            js.put("IsStop", isStop);
        String url = APPUrl.getTransPath("User/UnitSetting/QueryUnitList");
        requestServer(js, url, ACT_UnitSetting_QueryUnitList);
    }

    //查询单位信息
    public void queryUnitById(String unitId) throws JSONException {
        // Single unit lookup keyed only by UnitId.
        JSONObject js = new JSONObject();
        js.put("UnitId", unitId);
        String url = APPUrl.getTransPath("User/UnitSetting/QueryUnitById");
        requestServer(js, url, ACT_UnitSetting_QueryUnitById);
    }

    //保存单位，UnitId为空时新增
    public void saveUnit(JSONObject unit) {
        // The caller's object is sent exactly as built, and this method declares no JSONException
        // because it never calls put.
        String url = APPUrl.getTransPath("User/UnitSetting/SaveUnit");
        requestServer(unit, url, ACT_UnitSetting_SaveUnit);
    }

    //保存仓库，WarehouseId为空时新增
    public void saveWarehouse(JSONObject warehouse) {
        // Like saveUnit: the caller's object goes out untouched under the save-warehouse tag.
        String url = APPUrl.getTransPath("User/Warehouse/SaveWarehouse");
        requestServer(warehouse, url, ACT_WareHouse_SaveWareHouse);
    }

    //添加属性
    public void saveProductPropertyText(String id, String name, String value, String contactId, String sobId, String userId) throws JSONException {
        // Caller supplies the property fields and ids; BranchId is always taken from the session,
        // not from the arguments.
        JSONObject js = new JSONObject();
        js.put("PropertyId", id);
        js.put("PropertyName", name);
        js.put("PropertyText", value);
        js.put("ContactId", contactId);
        js.put("SOBId", sobId);
        js.put("CreateUserId", userId);
        js.put("BranchId", UserLoginInfo.getInstances().getBranchId());
        String url = APPUrl.getTransPath("User/Product/SavePropertyText");
        requestServer(js, url, ACT_SaleAndStorage_SavePropertyText);
    }

    //删除属性
    public void delPropertyText(String id) throws JSONException {
        // Deletion is keyed only by PropertyId.
        JSONObject js = new JSONObject();
        js.put("PropertyId", id);
        String url = APPUrl.getTransPath("User/Product/DelPropertyText");
        requestServer(js, url, ACT_SaleAndStorage_delPropertyText);
    }

    /**
     * Sends an empty object; the endpoint needs no filter.
     */
    public void queryPropertyList() throws JSONException {
        JSONObject js = new JSONObject();
        String url = APPUrl.getTransPath("User/Product/QueryPropertyNameList");
        requestServer(js, url, ACT_Product_QueryPropertyNameList);
    }

    /**
     * ConfigCode names the setting to read, and the path already points to the same setting.
     */
    public void queryDecimalNum() throws JSONException {
        JSONObject js = new JSONObject();
        js.put("ConfigCode", "PriceDecimalDigits");

        String url = APPUrl.getTransPath("User/ConfigValue/PriceDecimalDigits");
        requestServer(js, url, ACT_SysConfig_PriceDecimalDigits);

    }

    //获取系统配置
    public void querySystemAllDefault(String reserved) throws JSONException {
        // PermFlag is added only when the product type is not 3 and the user is not an admin. In
        // every other case the payload is empty, so an admin on any product type sends {}.
        JSONObject js = new JSONObject();
        if (BusiUtil.getProductType() != 3) {
            if (!UserLoginInfo.getInstances().getIsAdmin()) {//非管理员才传PermFlag
                js.put("PermFlag", UserLoginInfo.getInstances().getPermFlag());
            }
        }
        String url = APPUrl.getTransPath("User/Common/QuerySystemAllDefault");
        requestServer(js, url, ACT_querySystemAllDefault);
    }

    /**
     * Only Type, ProductUnit, ProductId and CSName are sent; reserved is not included in the
     * payload.
     */
    public void queryProductNearPrice(String type, String productUnit, String productId, String csName, String reserved) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("Type", type);
        js.put("ProductUnit", productUnit);
        js.put("ProductId", productId);
        js.put("CSName", csName);
        String url = APPUrl.getTransPath("User/Product/QueryProductNearPrice");
        requestServer(js, url, ACT_queryProductNearPrice);
    }

    /**
     * Dropdown of branches with an empty payload.
     */
    public void queryBranchDropDownList() throws JSONException {
        String url = APPUrl.getTransPath("User/Branch/QueryBranchDropDownList");
        requestServer(new JSONObject(), url, ACT_Branch_queryBranchDropDownList);
    }

    /**
     * Paged branch list; same SearchKey/Page/Rp trio as the other paged queries.
     */
    public void queryBranchList(String searchKey, int page, int rp) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("SearchKey", searchKey);
        js.put("Page", page);
        js.put("Rp", rp);
        String url = APPUrl.getTransPath("User/Branch/QueryBranchList");
        requestServer(js, url, ACT_Branch_QueryBranchList);
    }

    /**
     * FlagReturn is added only when flagReturn is non-empty. Print is always put, and a null Print
     * is dropped by JSONObject.put.
     */
    public void querySaleById(String id, String flagReturn, String print) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("SaleId", id);
        if (StringUtil.isStringNotEmpty(flagReturn)) {
            js.put("FlagReturn", flagReturn);
        }
        js.put("Print", print);
        String url = APPUrl.getTransPath("User/Sale/QuerySaleById");
        requestServer(js, url, ACT_Sale_QuerySaleById);
    }

    /**
     * Same request as the three-argument overload, plus ContinuePay taken from isGetSyncObjData,
     * under the same tag.
     */
    public void querySaleById(String id, String flagReturn, String print, String isGetSyncObjData) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("SaleId", id);
        if (StringUtil.isStringNotEmpty(flagReturn)) {
            js.put("FlagReturn", flagReturn);
        }
        js.put("Print", print);
        js.put("ContinuePay", isGetSyncObjData);
        String url = APPUrl.getTransPath("User/Sale/QuerySaleById");
        requestServer(js, url, ACT_Sale_QuerySaleById);
    }

    /**
     * The print argument is sent under the key FlagReturn; there is no Print key in this payload.
     */
    public void queryBuyById(String buyId, String print) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("BuyId", buyId);
        js.put("FlagReturn", print);

        String url = APPUrl.getTransPath("User/Buy/QueryBuyById");
        requestServer(js, url, ACT_queryBuyById);
    }

    /**
     * Purchase-return detail keyed only by ReturnId.
     */
    public void queryBuyReturnById(String returnId) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("ReturnId", returnId);
        String url = APPUrl.getTransPath("User/BuyReturn/QueryBuyReturnById");
        requestServer(js, url, ACT_BuyReturn_QueryBuyReturnById);
    }

    /**
     * Sales-return detail with the same ReturnId-only payload as queryBuyReturnById but a
     * different path and tag.
     */
    public void querySaleReturnById(String returnId) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("ReturnId", returnId);
        String url = APPUrl.getTransPath("User/SaleReturn/QuerySaleReturnById");
        requestServer(js, url, ACT_SaleReturn_QuerySaleReturnById);
    }

    /**
     * Print settings are looked up per business type for the logged-in user, not for an arbitrary
     * user id.
     */
    public void getSettingByUserIdAndType(String type) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("BusiType", type);
        js.put("UserId", UserLoginInfo.getInstances().getUserId());

        String url = APPUrl.getTransPath("User/Print/GetSettingByUserIdAndType");
        requestServer(js, url, ACT_getSettingByUserIdAndType);
    }

    /**
     * Default print device for the logged-in user only.
     */
    public void getDefaultPrintDeviceByUserId() throws JSONException {
        JSONObject js = new JSONObject();
        js.put("UserId", UserLoginInfo.getInstances().getUserId());
        String url = APPUrl.getTransPath("User/Print/GetDefaultPrintDeviceByUserId");
        requestServer(js, url, ACT_getDefaultPrintDeviceByUserId);
    }

    /**
     * Reads the real-time stock in/out setting with an empty payload.
     */
    public void queryRealTimeIO() throws JSONException {
        JSONObject js = new JSONObject();
        String url = APPUrl.getTransPath("User/Config/RealTimeIO");
        requestServer(js, url, ACT_RealTime_IO);
    }

    /**
     * Every filter is put unconditionally; null ones are dropped by JSONObject.put, but empty
     * strings are still sent. Both NowBranchId and BranchId are sent, from separate arguments.
     */
    public void queryAllSn(String nowBranchId, String productId, String serialNo, String searchType,
                           String remark, String searchKey, String productName, String productCode, String barCode,
                           String inStartDate, String inEndDate, String outStartDate, String outEndDate,
                           String serialState, String warehouseId, String branchId,
                           int page, int rp) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("NowBranchId", nowBranchId);
        js.put("SerialNo", serialNo);
        js.put("ProductId", productId);
        js.put("SearchType", searchType);
        js.put("Remark", remark);
        js.put("SearchKey", searchKey);
        js.put("ProductName", productName);
        js.put("ProductCode", productCode);
        js.put("BarCode", barCode);
        js.put("InStartDate", inStartDate);
        js.put("InEndDate", inEndDate);
        js.put("OutStartDate", outStartDate);
        js.put("OutEndDate", outEndDate);
        js.put("SerialState", serialState);
        js.put("WarehouseId", warehouseId);
        js.put("BranchId", branchId);
        js.put("Page", page);
        js.put("Rp", rp);
        String url = APPUrl.getTransPath("User/ProductLDBusiness/QueryAllsnDetail");
        requestServer(js, url, ACT_Sn_QueryAllSn);
    }

    /**
     * Argument names differ from keys: sObId is sent as SerialId, startPage as Page and endPage as
     * Rp. It shares the ACT_Sn_QueryAllSn tag with queryAllSn although it calls a different path.
     */
    public void querySnAllTrack(String sObId, String productId, int startPage, int endPage) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("SerialId", sObId);
        js.put("ProductId", productId);
        js.put("Page", startPage);
        js.put("Rp", endPage);
        String url = APPUrl.getTransPath("User/ProductLDBusiness/QuerySnAllTrack");
        requestServer(js, url, ACT_Sn_QueryAllSn);
    }

    /**
     * Checks a batch of serial numbers, passed as a JSONArray under SNList, against one product.
     */
    public void querySnExist(JSONArray snArr, String productId) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("SNList", snArr);
        js.put("ProductId", productId);
        String url = APPUrl.getTransPath("User/ProductLDBusiness/QuerySnExist");
        requestServer(js, url, ACT_Sn_QuerySnExist);
    }

    /**
     * Keys follow position, not argument names: classLogo goes out as ParentClassId, logoName as
     * ContactId, name as SOBId and flag as ClassName. IsSys is always 0, and BranchId comes from
     * the session.
     */
    public void saveProductClass(String classId, String classLogo, String logoName, String name, String flag, String userId) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("ClassId", classId);
        js.put("ParentClassId", classLogo);
        js.put("ContactId", logoName);
        js.put("SOBId", name);
        js.put("IsSys", 0);
        js.put("ClassName", flag);
        js.put("CreateUserId", userId);
        js.put("BranchId", UserLoginInfo.getInstances().getBranchId());
        String url = APPUrl.getTransPath("User/ProductClass/SaveProductClass");
        requestServer(js, url, ACT_ProductClassSetting_SaveProductClass);
    }

    /**
     * The type argument is sent as the ClassId to remove.
     */
    public void removeProductClass(String type) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("ClassId", type);
        String url = APPUrl.getTransPath("User/ProductClass/RemoveProductClass");
        requestServer(js, url, ACT_ProductClassSetting_RemoveProductClass);
    }

    /**
     * Each optional filter is sent only when non-empty: needAll as WarehouseId, errMsg as
     * BranchId, code as SerialNo, remark as SerialRemark and contactFlag as SerialState. For
     * example, judgeThree -2 with enterType -10 sends neither Page nor Rp.
     */
    public void querySnList(String productId, String code, String needAll, String errMsg, String remark, String contactFlag,
                            int judgeThree, int enterType) throws JSONException {
        JSONObject js = new JSONObject();
        if (StringUtil.isStringNotEmpty(needAll))
            js.put("WarehouseId", needAll);
        if (StringUtil.isStringNotEmpty(errMsg))
            js.put("BranchId", errMsg);
        if (StringUtil.isStringNotEmpty(code))
            js.put("SerialNo", code);
        if (StringUtil.isStringNotEmpty(remark))
            js.put("SerialRemark", remark);
        if (StringUtil.isStringNotEmpty(contactFlag))
            js.put("SerialState", contactFlag);
        if (judgeThree != -2) {// -2表示查询全部，不需要分页
            js.put("Page", judgeThree);
        }
        // -10 is the sentinel that leaves out Rp; any other value, 0 included, is sent as the page
        // size.
        if (enterType != -10) {
            js.put("Rp", enterType);
        }
        js.put("ProductId", productId);

        // VerifyWarehousePerm is always "1" here, as in the other two QuerySnList overloads that
        // use the same path.
        js.put("VerifyWarehousePerm", "1");

        String url = APPUrl.getTransPath("User/Product/QuerySnList");
        requestServer(js, url, ACT_Product_QueryMerchandiseSnList);
    }

    /**
     * If any put throws, the stack trace is printed and the request is still sent with whatever
     * keys had been set. The method itself never throws JSONException.
     */
    public void setPrinted(String isPrint, String busiIds, String busiNos, String printModule) {
        JSONObject menu = new JSONObject();
        try {
            menu.put("BusiIds", busiIds);
            menu.put("IsPrint", isPrint);
            menu.put("PrintModule", printModule);
            menu.put("BusiNos", busiNos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String uri = APPUrl.getTransPath("User/Common/SetBillPrinted");
        requestServer(menu, uri, ACT_IsPrint);
    }

    /**
     * Unlike setPrinted, the request sits inside the try, so if a put throws nothing is sent.
     * BusiType "0", NowPrint "1", WidthType 1 and empty titles are fixed.
     */
    public void saveDefaultPrintSetting(String printIp, String printName) {
        try {
            JSONObject object = new JSONObject();
            object.put("BusiType", "0");
            object.put("UserId", UserLoginInfo.getInstances().getUserId());
            object.put("PrintIP", printIp);
            object.put("PrintName", printName);
            object.put("NowPrint", "1");
            object.put("WidthType", 1);
            object.put("TopTitle", "");
            object.put("BottomTitle", "");
            object.put("ContactId", UserLoginInfo.getInstances().getContactId());
            object.put("SOBId", UserLoginInfo.getInstances().getSobId());

            String uri = APPUrl.getTransPath("User/Print/SavePrintSetting");
            requestServer(object, uri, ACT_savePrintSetting);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When printUri is non-null it is the same object the caller holds and is modified in place. A
     * null printUri starts from a new object. UserId always comes from the session, not from the
     * userId argument.
     */
    public void savePrintSetting(String type, String content, String reserved3, String reserved1, String userId, JSONObject printUri) throws JSONException {
        JSONObject object = printUri;
        if (object == null) {
            object = new JSONObject();
        }
        object.put("BusiType", type);
        object.put("UserId", UserLoginInfo.getInstances().getUserId());
        object.put("NowPrint", content);
        // reserved3 maps to WidthType as "80"→1, "58"→2, "808"→3, "800"→4, "880"→5 and "881"→6.
        // Any other value adds no WidthType, so a key already in a passed-in object is kept.
        if ("80".equals(reserved3)) {
            object.put("WidthType", 1);
        } else if ("58".equals(reserved3)) {
            object.put("WidthType", 2);
        } else if ("808".equals(reserved3)) {
            object.put("WidthType", 3);
        } else if ("800".equals(reserved3)) {
            object.put("WidthType", 4);
        } else if ("880".equals(reserved3)) {
            object.put("WidthType", 5);
        } else if ("881".equals(reserved3)) {
            object.put("WidthType", 6);
        }
        // reserved1 is sent as TopTitle and the userId argument as BottomTitle.
        object.put("TopTitle", reserved1);
        object.put("BottomTitle", userId);
        object.put("ContactId", UserLoginInfo.getInstances().getContactId());
        object.put("SOBId", UserLoginInfo.getInstances().getSobId());

        String uri = APPUrl.getTransPath("User/Print/SavePrintSetting");
        requestServer(object, uri, ACT_savePrintSetting);
    }

    /**
     * Reads the serial-number setting with an empty payload.
     */
    public void querySnIsOpen() throws JSONException {
        JSONObject js = new JSONObject();
        String url = APPUrl.getTransPath("User/Config/SN");
        requestServer(js, url, ACT_Config_Sn);
    }

    /**
     * Type is fixed at "1", and ContactId and SOBId come from the session. mapList must not be
     * null, because it is iterated directly; an empty list sends an empty InvDetailList.
     */
    public void saveTransfer(String outWarehouseId, String inWarehouseId, String tranNo, String tranDate, String tranUser, String createUserId, String tranRemark
            , String branchId, List<Map<String, Object>> mapList, String otherFee, String accountId, int stockCheck) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("Type", "1");
        js.put("ContactId", UserLoginInfo.getInstances().getContactId());
        js.put("SOBId", UserLoginInfo.getInstances().getSobId());
        js.put("TranNo", tranNo);
        js.put("TranDate", tranDate);
        js.put("TranUser", tranUser);
        js.put("TranRemark", tranRemark);
        js.put("CreateUserId", createUserId);
        js.put("OutWarehouseId", outWarehouseId);
        js.put("InWarehouseId", inWarehouseId);
        js.put("BranchId", branchId);
        js.put("OtherFee", otherFee);
        js.put("AccountId", accountId);
        // The session's IO switch becomes "1" when on and "0" when off.
        js.put("IsOpenIO", !UserLoginInfo.getInstances().getIsOpenIO() ? "0" : "1");
        js.put("stockCheck", stockCheck);
        JSONArray jsArr = new JSONArray();
        // Each map becomes one detail object with the same keys. A null value is dropped by
        // JSONObject.put, so that key is missing from the item.
        for (Map<String, Object> map : mapList) {
            JSONObject arrItem = new JSONObject();
            for (String key : map.keySet()) {
                arrItem.put(key, map.get(key));
            }
            jsArr.put(arrItem);
        }
        js.put("InvDetailList", jsArr);
        String url = APPUrl.getTransPath("User/Transfer/SaveTransfer");
        requestServer(js, url, ACT_Transfer_SaveTransfer);
    }

    /**
     * Transfer detail keyed only by TranId.
     */
    public void queryTransferById(String id) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("TranId", id);
        String url = APPUrl.getTransPath("User/Transfer/QueryTransferById");
        requestServer(js, url, ACT_Transfer_QueryTransferById);

    }

    /**
     * The id is sent as TakBillId to the stock-reserve write-back path.
     */
    public void writeBack(String id) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("TakBillId", id);
        String url = APPUrl.getTransPath("User/StoreReserve/WriteBack");
        requestServer(js, url, ACT_StoreReserve_WriteBack);
    }

    /**
     * Only ExchangeId is sent; isConditional and processId are not added to the payload.
     */
    public void querySaleExchangeById(String id, String isConditional, String processId) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("ExchangeId", id);
        String url = APPUrl.getTransPath("User/SaleExchange/QuerySaleExchangeById");
        requestServer(js, url, ACT_SaleExchange_QuerySaleExchangeById);
    }

    /**
     * excludeSn is added only when the array is non-null. SearchKey, WarehouseId and paging are
     * always put.
     */
    public void querySnList(JSONArray snListArray, String searchKey, String productId, String warehouseId, int page, int rp) throws JSONException {
        JSONObject js = new JSONObject();
        if (null != snListArray)
            js.put("excludeSn", snListArray);
        js.put("SearchKey", searchKey);
        js.put("ProductId", productId);
        js.put("WarehouseId", warehouseId);
        js.put("Page", page);
        js.put("Rp", rp);
        js.put("VerifyWarehousePerm", "1");

        String url = APPUrl.getTransPath("User/Product/QuerySnList");
        requestServer(js, url, ACT_Product_QueryMerchandiseSnList);
    }

    /**
     * Extends the overload above with IsSNScan, always sent as 1 or 0, and adds SaleId only when
     * it is non-empty.
     */
    public void querySnList(JSONArray snListArray, String searchKey, String productId, String warehouseId, int page, int rp, boolean isOpenScan, String saleId) throws JSONException {
        JSONObject js = new JSONObject();
        if (null != snListArray)
            js.put("excludeSn", snListArray);
        js.put("IsSNScan", isOpenScan ? 1 : 0);//销售进行条码扫描时： 0 否 1 是
        js.put("SearchKey", searchKey);
        js.put("ProductId", productId);
        js.put("WarehouseId", warehouseId);
        js.put("Page", page);
        js.put("Rp", rp);

        js.put("VerifyWarehousePerm", "1");

        // 对应的销售单ID
        if (StringUtil.isStringNotEmpty(saleId)) {
            js.put("SaleId", saleId);
        }

        String url = APPUrl.getTransPath("User/Product/QuerySnList");
        requestServer(js, url, ACT_Product_QueryMerchandiseSnList);
    }

    /**
     * Unlike the other querySnList overloads, this one calls the IO serial-selection path with
     * IsExact fixed at "1" and uses the ACT_IO_SN_Select tag.
     */
    public void querySnList(String searchKey, String id, int type, int page, int rp) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("IsExact", "1");
        js.put("Id", id);
        js.put("Type", type);
        js.put("SearchKey", searchKey);
        js.put("Page", page);
        js.put("Rp", rp);
        String url = APPUrl.getTransPath("User/IO/IOSNSelect");
        requestServer(js, url, ACT_IO_SN_Select);
    }

    /**
     * Reads the purchase tax-rate setting, named by ConfigCode, under its own tag.
     */
    public void queryBuyTaxRateIsOpenAndValue() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ConfigCode", "IsOpenBuyTaxRate");
        String url = APPUrl.getTransPath("User/Config/TaxRateBuy");
        requestServer(jsonObject, url, ACT_Config_TaxRate_Buy);
    }

    /**
     * 获取销售开票发票税率配置：IsOpenSaleTaxRate(是否启用销售开票发票税率)
     */
    public void querySaleTaxRateIsOpenAndValue() throws JSONException {
        // Same pattern as the purchase tax-rate query, with the sale config code, path and tag.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ConfigCode", "IsOpenSaleTaxRate");
        String url = APPUrl.getTransPath("User/Config/TaxRateSale");
        requestServer(jsonObject, url, ACT_Config_TaxRate_Sale);
    }

    /**
     * 查询员工（经手人）
     */
    public void queryEmployee(String userId, int page, int rp, String branchId, String isStop, boolean verifyWarehousePerm, boolean showLock) throws JSONException {
        // Leaves needFilterBranch, warehouseId, inBranchId and outBranchId null, so those keys are
        // left out of the request.
        queryEmployee(userId, page, rp, branchId, isStop, verifyWarehousePerm, null, showLock, null, null, null);
    }

    /**
     * Like the overload above but passes needFilterBranch through.
     */
    public void queryEmployee(String userId, int page, int rp, String branchId, String isStop, boolean verifyWarehousePerm, String needFilterBranch, boolean showLock) throws JSONException {
        queryEmployee(userId, page, rp, branchId, isStop, verifyWarehousePerm, needFilterBranch, showLock, null, null, null);
    }

    /**
     * BranchId is null here, so no branch filter is sent.
     */
    public void queryEmployee(String userId, int page, int rp, String isStop, boolean verifyWarehousePerm, boolean showLock) throws JSONException {
        queryEmployee(userId, page, rp, null, isStop, verifyWarehousePerm, null, showLock, null, null, null);
    }

    /**
     * No branch filter, but NeedFilterBranch is passed through.
     */
    public void queryEmployee(String userId, int page, int rp, String isStop, boolean verifyWarehousePerm, String needFilterBranch, boolean showLock) throws JSONException {
        queryEmployee(userId, page, rp, null, isStop, verifyWarehousePerm, needFilterBranch, showLock, null, null, null);
    }

    /**
     * 查询有仓库权限的员工，inBranchId 为调入门店，outBranchId 为调出门店
     */
    public void queryEmployee(String inBranchId, String warehouseId, String userId, int page, int rp, String branchId, String outBranchId, String needFilterBranch, boolean verifyWarehousePerm) throws JSONException {
        // Warehouse-permission variant: isStop is null and showLock is false, so ShowLock goes out
        // as "0". All three branch ids are passed through.
        queryEmployee(userId, page, rp, branchId, null, verifyWarehousePerm, needFilterBranch, false, warehouseId, inBranchId, outBranchId);
    }

    public void queryEmployee(String inBranchId, String warehouseId, String userId, int page, int rp, String branchId, String needFilterBranch, boolean verifyWarehousePerm) throws JSONException {
        // Same as the nine-argument variant except outBranchId, which is null and therefore
        // omitted.
        queryEmployee(userId, page, rp, branchId, null, verifyWarehousePerm, needFilterBranch, false, warehouseId, inBranchId, null);
    }

    public void queryEmployee(String warehouseId, String userId, int page, int rp, String branchId, String needFilterBranch, boolean verifyWarehousePerm, String inBranchId) throws JSONException {
        // Same payload as the overload above, but warehouseId comes first and inBranchId last.
        // Since every argument but the ints and boolean is a String, swapping positions still
        // compiles.
        queryEmployee(userId, page, rp, branchId, null, verifyWarehousePerm, needFilterBranch, false, warehouseId, inBranchId, null);
    }

    /**
     * JSONObject.put drops a key whose value is null, so null filters are not sent. The flags go
     * as "1"/"0".
     */
    private void queryEmployee(String userId, int page, int rp, String branchId, String isStop, boolean verifyWarehousePerm, String needFilterBranch,
                               boolean showLock, String warehouseId, String inBranchId, String outBranchId) throws JSONException {
        // Single builder for all employee queries: every overload fills its unused slots with null
        // or false, so every employee request uses the same path and tag.
        JSONObject js = new JSONObject();
        js.put("UserId", userId);
        js.put("Page", page);
        js.put("Rp", rp);
        js.put("BranchId", branchId);
        js.put("IsStop", isStop);
        js.put("VerifyWarehousePerm", verifyWarehousePerm ? "1" : "0");
        js.put("NeedFilterBranch", needFilterBranch);
        js.put("ShowLock", showLock ? "1" : "0");
        js.put("WarehouseId", warehouseId);
        js.put("InBranchId", inBranchId);
        js.put("OutBranchId", outBranchId);
        String url = APPUrl.getTransPath(APPUrl.URL_SaleAndStorage_QueryEmployee);
        requestServer(js, url, ACT_QueryEmployee);
    }

    /**
     * 查询导购员
     */
    public void queryShopGuide(String branchId, String showLock) throws JSONException {
        // showLock is sent as the string given, unlike queryEmployee, which turns a boolean into
        // "1"/"0".
        JSONObject js = new JSONObject();
        js.put("BranchId", branchId);
        js.put("ShowLock", showLock);
        String url = APPUrl.getTransPath("User/Employee/QueryShopGuide");
        requestServer(js, url, ACT_QueryShopGuide);
    }

    /**
     * 查询单据明细的序列号
     */
    public void querySn(String productId, String busiId, String busiDetailId, boolean isIO, int billIsOpenIO) throws JSONException {
        // isIO becomes "1"/"0", while billIsOpenIO is sent as the int given. It shares the
        // ACT_Query_Sn_Detail tag with queryInvertorySn.
        JSONObject js = new JSONObject();
        js.put("ProductId", productId);
        js.put("BusiId", busiId);
        js.put("BusiDetailId", busiDetailId);
        js.put("IsIO", isIO ? "1" : "0");
        js.put("BillIsOpenIO", billIsOpenIO);
        String url = APPUrl.getTransPath(APPUrl.URL_Query_All_Sn);
        requestServer(js, url, ACT_Query_Sn_Detail);
    }

    /**
     * 查询盘点单明细的序列号
     */
    public void queryInvertorySn(String warehouseId, String productId, String busiId, String busiDetailId) throws JSONException {
        // busiId and busiDetailId go out as TakBillId and TakBillDetailId. The path differs from
        // querySn, but the tag is the same.
        JSONObject js = new JSONObject();
        js.put("WarehouseId", warehouseId);
        js.put("ProductId", productId);
        js.put("TakBillId", busiId);
        js.put("TakBillDetailId", busiDetailId);
        String url = APPUrl.getTransPath(APPUrl.URL_SaleAndStorage_GetInventoryCountsDetailSNList);
        requestServer(js, url, ACT_Query_Sn_Detail);
    }

}
