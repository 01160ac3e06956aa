/*
 * Holds the string constants that name actions for this app's screens and features. Every value
 * shares one dotted prefix and ends in a single segment, usually the screen's name plus
 * "Activity". The fields are public static but not final, so any code can reassign them, and every
 * later reader then sees the new value. The class has no methods or state beyond these fields.
 */
package com.welsavel.qsm.app.core.common;

/**
 * 类名WiseActions
 * 描述 action类
 */
public class WiseActions {

    /**
     * Each value is the common prefix plus one final segment, and that segment's spelling and case
     * are exact; it does not always match the field name.
     */
    public static String AcceptPush_Action = "com.welsavel.qsm.wise.seller.order.action.acceptPushActivity";
    public static String PdaScan_Action = "com.welsavel.qsm.wise.seller.order.action.PdaScanActivity";
    /**
     * The final segment is the upper-case word SCAN rather than a screen name, unlike most
     * neighbouring values.
     */
    public static String Scan_Action = "com.welsavel.qsm.wise.seller.order.action.SCAN";
    /**
     * The value ends in addSN, in different case from the field name AddSn.
     */
    public static String AddSn_Action = "com.welsavel.qsm.wise.seller.order.action.addSN";
    public static String SelectSn_Action = "com.welsavel.qsm.wise.seller.order.action.SNSelectList";
    /**
     * The value's segment reads SaleAddandIOoutSNScanActivity, ordered differently from the field
     * name, so look it up by the string.
     */
    public static String SaleAddandIOoutScanSNCapture_Action = "com.welsavel.qsm.wise.seller.order.action.SaleAddandIOoutSNScanActivity";
    public static String SaleAdd_Action = "com.welsavel.qsm.wise.seller.order.action.saleAddActivity";
    public static String PrintPreviewModel_Action = "com.welsavel.qsm.wise.seller.order.action.PrintPreviewModelActivity";
    public static String SaleProductEdit_Action = "com.welsavel.qsm.wise.seller.order.action.saleProductEditActivity";
    public static String Bluetooth_Action = "com.welsavel.qsm.wise.seller.order.action.BluetoothActivity";
    public static String AccountInfo_Action = "com.welsavel.qsm.wise.seller.order.action.AccountInfoActivity";
    public static String OverallSearchProductDetail_Action = "com.welsavel.qsm.wise.seller.order.action.OverallSearchProductDetailActivity";
    public static String CommonHasHeadSelect_Action = "com.welsavel.qsm.wise.seller.order.action.commonHasHeadSelect";
    /**
     * Unlike its neighbours, this field name has no _Action suffix, though its value follows the
     * same prefix pattern.
     */
    public static String Bluetooth_LabelPrint = "com.welsavel.qsm.wise.seller.order.action.Bluetooth_LabelPrint";
    public static String Login_Action = "com.welsavel.qsm.wise.seller.order.action.LoginSelectActivity";
    public static String settingActivity_Action = "com.welsavel.qsm.wise.seller.order.action.settingActivity";
    public static String H5WebActivity_Action = "com.welsavel.qsm.wise.seller.order.action.H5WebActivity";
    public static String H5OtherWebActivity_Action = "com.welsavel.qsm.wise.seller.order.action.H5OtherWebActivity";
    public static String SaleSelectProduct_Action = "com.welsavel.qsm.wise.seller.order.action.saleSelectProductActivity";
    public static String PrintSetting_Action = "com.welsavel.qsm.wise.seller.order.action.PrintSettingActivity";
    public static String InventorySaleDetail_Action = "com.welsavel.qsm.wise.seller.order.action.InventorySaleDetailActivity";
    public static String InventoryStockDetail_Action = "com.welsavel.qsm.wise.seller.order.action.InventoryStockDetailActivity";
    public static String Report_Action = "com.welsavel.qsm.wise.seller.order.action.ReportActivity";
    public static String about_Action = "com.welsavel.qsm.wise.seller.order.action.aboutActivity";
    public static String AnnouncementDetail_Action = "com.welsavel.qsm.wise.seller.order.action.AnnouncementDetailActivity";
    /**
     * The value ends in SobSetingActivity, spelled differently from the field name, so anything
     * matching this action has to use the value exactly as written.
     */
    public static String SobSettingActivity_Action = "com.welsavel.qsm.wise.seller.order.action.SobSetingActivity";
    public static String PrintSelectListView_Action = "com.welsavel.qsm.wise.seller.order.action.PrintSelectListViewActivity";
    public static String ForgetPasswordActivity_Action = "com.welsavel.qsm.wise.seller.order.action.ForgetPasswordActivity";
    public static String PrintImmediatelyActivity_Action = "com.welsavel.qsm.wise.seller.order.action.PrintImmediatelyActivity";
    /**
     * The value's segment is PurchasedAddSnScanActivity, which does not follow the field name word
     * for word.
     */
    public static String PurchasedAddScanSerialNumber_Action = "com.welsavel.qsm.wise.seller.order.action.PurchasedAddSnScanActivity";
    /**
     * Both the field name and the value's last segment use their own pattern here: an upper-case
     * name, and a value ending in Action instead of Activity.
     */
    public static String NOT_OPEN_WAREHOUSE_SALE_SCAN_ACTION="com.welsavel.qsm.wise.seller.order.action.NotOpenWarehouseSaleScanAction";
    public static String AddBankAccount_Action = "com.welsavel.qsm.wise.seller.order.action.AddBankAccountActivity";
    public static String AddUnit_Action = "com.welsavel.qsm.wise.seller.order.action.AddUnitActivity";
    public static String AddWarehouse_Action = "com.welsavel.qsm.wise.seller.order.action.AddWarehouseActivity";
    public static String BuyReturnAdd_Action = "com.welsavel.qsm.wise.seller.order.action.BuyReturnAddActivity";
    public static String BuyReturnProductEdit_Action = "com.welsavel.qsm.wise.seller.order.action.BuyReturnProductEditActivity";
    public static String BuySelectProduct_Action = "com.welsavel.qsm.wise.seller.order.action.BuySelectProductActivity";
    public static String CommonSelect_Action = "com.welsavel.qsm.wise.seller.order.action.CommonSelectActivity";
    public static String CustomSupplierDetail_Action = "com.welsavel.qsm.wise.seller.order.action.CustomSupplierDetailActivity";
    public static String IncomeAndPayProjectSave_Action = "com.welsavel.qsm.wise.seller.order.action.IncomeAndPayProjectSaveActivity";
    public static String IncomeAndPaySave_Action = "com.welsavel.qsm.wise.seller.order.action.IncomeAndPaySaveActivity";
    public static String IntenterShopCustomFormDetail_Action = "com.welsavel.qsm.wise.seller.order.action.IntenterShopCustomFormDetailActivity";
    public static String OverallBillTypeSelect_Action = "com.welsavel.qsm.wise.seller.order.action.OverallBillTypeSelectActivity";
    public static String SaleReturnAddForWarehouse_Action = "com.welsavel.qsm.wise.seller.order.action.SaleReturnAddForWarehouseActivity";
    public static String SaleReturnProductEdit_Action = "com.welsavel.qsm.wise.seller.order.action.SaleReturnProductEditActivity";
    /**
     * The value ends in TrackSnActivity, in different case from the field name TrackSN.
     */
    public static String TrackSN_Action = "com.welsavel.qsm.wise.seller.order.action.TrackSnActivity";
    public static String UnitSelectActivity_Action = "com.welsavel.qsm.wise.seller.order.action.UnitSelectActivity";
}
