/*
 * Maps app menu identifiers to H5 page route paths and decides which page a menu should open. Path
 * strings are declared as static fields, and a static initializer fills two maps keyed by menu id:
 * one for list pages and one for add pages. isShowH5 reads those maps, using the add map when show
 * is true and the list map otherwise, and returns a found flag together with the path. For the
 * cost-sharing and royalty menus it ignores the stored list value and picks between two paths
 * using flags from the current UserLoginInfo. The maps are filled during class initialization, so
 * they are complete before any isShowH5 call runs.
 */
package com.welsavel.qsm.wise.seller.activity.h5;

import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.MenuId;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members, so callers use the constants, the two maps and isShowH5 without
 * creating an instance.
 */
public class H5Path {
    /**
     * Maps a menu id to its list-page path. isShowH5 reads it when show is false. Whether a key is
     * present is what sets the found flag, so a menu with a path constant but no entry here still
     * reports no H5 list page.
     */
    public static final Map<String, String> VUE_MENU_MAP_URL_LIST = new HashMap<>();

    /**
     * Maps a menu id to its add-page path, read only when show is true. Many menus have a list
     * entry but no add entry, such as the reports, inMenuId, outMenuId and pjMenuId. Asking for
     * the add page of one of those yields {false, null}.
     */
    public static final Map<String, String> VUE_MENU_MAP_URL_ADD = new HashMap<>();


    /**
     * The paths are grouped by their first segment (/basic, /bill, /report, /other and a few
     * single-segment ones). Many of these constants are not put into either map, and the maps
     * reference only some of them.
     */
    public static final String BRANCH_LIST = "/basic/branch/list";
    public static final String BRANCH_ADD = "/basic/branch/add";
    public static final String PRODUCT_LIST = "/basic/product/list";
    public static final String PRODUCT_SHAREPRODUCTLIST = "/basic/product/shareproductlist";
    public static final String PRODUCT_ADD = "/basic/product/add";
    public static final String PRODUCT_PRINTTAG = "/basic/product/printtag";
    public static final String PRICESET = "/basic/product/sharespecialprice";
    public static final String PRODUCT_DETAIL = "/basic/product/detail";
    public static final String ACCOUNT_LIST = "/basic/account/list";
    public static final String ACCOUNT_ADD = "/basic/account/add";
    public static final String ACCOUNT_DETAIL = "/basic/account/detail";
    public static final String CLIENT_LIST = "/basic/client/list";
    public static final String CLIENT_ADD = "/basic/client/add";
    public static final String CLIENT_DETAIL = "/basic/client/detail";
    public static final String CLINET_AUDITLIST = "/basic/client/auditlist";
    public static final String CLINET_RELATE = "/basic/client/relatesaleslist";
    public static final String SUPPLIER_LIST = "/basic/supplier/list";
    public static final String SUPPLIER_ADD = "/basic/supplier/add";
    public static final String SUPPLIER_DETAIL = "/basic/supplier/detail";
    public static final String GUIDE_LIST = "/basic/salesman/list";
    public static final String GUIDE_ADD = "/basic/salesman/add";
    public static final String USER_LIST = "/basic/user/list";
    public static final String USER_ADD = "/basic/user/add";
    public static final String USER_DETAIL = "/basic/user/detail";
    public static final String WAREHOUSE_LIST = "/basic/warehouse/list";
    public static final String WAREHOUSE_ADD = "/basic/warehouse/add";
    public static final String ROLE_LIST = "/basic/role/list";
    public static final String ROLE_ADD = "/basic/role/add";
    public static final String INCOME_PAY_LIST = "/basic/incomeandpay/list";
    public static final String INCOME_PAY_ADD = "/basic/incomeandpay/add";
    public static final String INCOME_PAY_DETAIL = "/basic/incomeandpay/detail";
    public static final String FUNDS_FLOW_LIST = "/basic/fundsflow/list";
    /**
     * RECEIVE_LIST is the list path stored for receiveMenuId, while CLIENT_RECEIVE_LIST is stored
     * for the separate clientReceiveMenuId.
     */
    public static final String RECEIVE_LIST = "/basic/clientreceive/receivelist";
    public static final String RECEIVE_DETAIL = "/basic/clientreceive/billdetailpaylist";
    /**
     * PAY_LIST is stored for payMenuId. The different path SUPPLIER_PAY_LIST is stored for
     * supplierPayMenuId.
     */
    public static final String PAY_LIST = "/basic/supplierrepay/paylist";
    public static final String PAY_DETAIL = "/basic/supplierrepay/billdetailpaylist";
    public static final String PACKAGEACTIVITY_DETAIL = "/basic/package/detail";
    public static final String CLIENT_LINE = "/basic/clientroute/list";
    public static final String CLIENT_RECEIVE_DETAIL = "/basic/clientreceive/detail";
    public static final String CLIENT_RECEIVE_LIST = "/basic/clientreceive/list";
    public static final String BUY_ORDER_LIST = "/bill/buyorder/list";
    public static final String BUY_ORDER_ADD = "/bill/buyorder/add";
    public static final String AI_BUY_ORDER_LIST = "/bill/aiBuyOrder/index";
    public static final String BUY_ORDER_DETAIL = "/bill/buyorder/detail";
    public static final String BUY_LIST = "/bill/buy/list";
    public static final String BUY_ADD = "/bill/buy/add";
    public static final String BUY_DETAIL = "/bill/buy/detail";
    public static final String BUY_RETURN_LIST = "/bill/buyreturn/list";
    public static final String BUY_RETURN_ADD = "/bill/buyreturn/add";
    public static final String BUY_RETURN_DETAIL = "/bill/buyreturn/detail";
    public static final String BUY_INVOICE_List = "/bill/buyinvoice/list";
    public static final String QPB_LIST = "/basic/qpb/list";
    public static final String QPB_TRACKLIST = "/basic/qpb/tracklist";
    public static final String COSTSHARING_LIST = "/bill/costsharing/list";
    public static final String COSTSHARING_ADD = "/bill/costsharing/add";
    /**
     * isShowH5 returns this path instead of COSTSHARING_LIST for the cost-sharing menu when the
     * logged-in user has cost sharing turned off.
     */
    public static final String COSTSHARING_INDEX = "/bill/costsharing/index";
    public static final String COSTSHARING_DETAIL = "/bill/costsharing/detail";
    public static final String BALANCE_INDEX = "/basic/sysreset/balance";
    public static final String ACCOUNT_TRANSFER_ADD = "/basic/transfer/add";
    public static final String ACCOUNT_TRANSFER_DETAIL = "/basic/transfer/detail";
    public static final String ACCOUNT_TRANSFER_LIST = "/basic/transfer/list";
    public static final String SUPPLIER_PAY_ADD = "/basic/supplierrepay/add";
    public static final String SUPPLIER_PAY_LIST = "/basic/supplierrepay/list";
    public static final String SUPPLIER_PAY_DETAIL = "/basic/supplierrepay/detail";
    public static final String CLIENT_RECEIVE_ADD = "/basic/clientreceive/add";
    public static final String MESSAGE_LIST = "/basic/orderplus/promotion/message/list";
    public static final String MESSAGE_INDEX = "/basic/orderplus/promotion/message/index";
    /**
     * ROYALTY_INDEX and ROYALTY_SET are the two paths isShowH5 chooses between for the royalty
     * menu, based on the user's royalty flags.
     */
    public static final String ROYALTY_INDEX = "/basic/royalty/index";
    public static final String ROYALTY_SET = "/basic/royalty/set";
    public static final String INTRODUCE_DETAIL = "/other/introducepage/detail";
    public static final String INTRODUCE_INDEX = "/other/introducepage/index";
    public static final String WECHATSUB_INDEX = "/other/wechatSub/index";
    public static final String BUSINESS_ARTICLE_LIST = "/basic/articleinfo/list";
    public static final String CLIENT_AI_FollowUP_LIST = "/basic/clientAIFollowUpRecord/list";
    public static final String CLIENT_AI_FollowUP_ADD = "/basic/clientAIFollowUpRecord/add";

    /**
     * DISTRIBUTION_USER_LIST and Distribution_AUDITLIST hold the identical path string, so either
     * name resolves to the same page.
     */
    public static final String DISTRIBUTION_USER_LIST = "/bill/distributor/list";
    public static final String Distribution_AUDITLIST = "/bill/distributor/list";

    public static final String Borrow_ADD = "/bill/borrow/add";
    public static final String Borrow_LIST = "/bill/borrow/list";
    public static final String Lend_ADD = "/bill/lend/add";
    public static final String Lend_LIST = "/bill/lend/list";
    public static final String CLIENT_RFM = "/report/rfm/index";
    public static final String COUPON_INDEX = "/other/coupon/list";
    public static final String Cost_Adjustment_LIST = "/bill/costadjustments/list";
    public static final String DELIVERY_LIST = "/bill/deliveryorder/list";
    public static final String GIFT_INDEX = "/bill/gift/index";
    public static final String HOUSEHOLD_USER_GUIDE = "/other/householdguide/guide";
    public static final String INVTAK_ADD = "/bill/invtak/add";
    public static final String INVTAK_DETAIL = "/bill/invtak/detail";
    public static final String INVTAK_LIST = "/bill/invtak/list";
    public static final String IO_IN_BATCH = "/bill/instorage/batchinage";
    public static final String IO_IN_DETAIL = "/bill/instorage/alreadyindetail";
    public static final String IO_IN_LIST = "/bill/instorage/list";
    public static final String IO_NOT_IN_DETAIL = "/bill/instorage/waitindetail";
    public static final String IO_NOT_OUT_DETAIL = "/bill/outstorage/waitoutdetail";
    public static final String IO_OUT_BATCH = "/bill/outstorage/batchoutage";
    public static final String IO_OUT_DETAIL = "/bill/outstorage/alreadyoutdetail";
    public static final String IO_OUT_LIST = "/bill/outstorage/list";
    public static final String LOGISTICS_LIST = "/bill/logistics/list";
    public static final String NAVIGATE_LIST = "/bill/querystock/neg";
    public static final String ONLINE_ORDER_DETAIL = "/bill/onlinestoreorder/detail";
    public static final String ONLINE_ORDER_LIST = "/bill/onlinestoreorder/list";
    public static final String Offline_ClientStore_List = "/bill/offlineclientstore/main";
    public static final String Online_Repair = "/bill/repairorder/onlinerepair";
    public static final String QUERYSTOCK_DETAIL = "/bill/querystock/detail";
    public static final String QUERYSTOCK_STOCKFLOW = "/bill/querystock/stockflow";
    public static final String REPORT_BESTSELLER_PRODUCT_ANALYSIS = "/report/sale/productbestselleranalysis";
    public static final String REPORT_CLIENT_SALE_CHANGE_ANALYSIS = "/report/sale/clientsalechangeanalysis";
    public static final String REPORT_PRODUCTGIFTBUY = "/report/buy/productgiftbuy";
    public static final String REPORT_PRODUCTGIFTSALE = "/report/sale/productgiftsale";
    public static final String REPORT_PRODUCT_BUY_CHANGE_ANALYSIS = "/report/buy/productbuychangeanalysis";
    public static final String REPORT_PRODUCT_SALE_CHANGE_ANALYSIS = "/report/sale/productsalechangeanalysis";
    public static final String REPORT_PURCHASE_SALE_CONTRAST = "/report/sale/buysalecontrast";
    public static final String REPORT_SALE_DETAIL = "/report/sale/saledetail";
    public static final String REPORT_STOCK_CHANGE = "/report/stock/stockchange";
    public static final String REPORT_STOCK_KEEP_ANALYSIS = "/report/stock/stockkeepanalysis";
    public static final String REPORT_STOCK_TURNOVER_ANALYSIS = "/report/stock/stockturnoveranalysis";
    public static final String REPORT_UNSALABLE_PRODUCT_ANALYSIS = "/report/sale/productunsalableanalysis";
    public static final String SALE_ADD = "/bill/sale/add";
    public static final String SALE_BUY_ORDER_LIST = "/bill/buyorder/salebuyorder";
    public static final String SALE_DETAIL = "/bill/sale/detail";
    public static final String SALE_DETAIL_LIST = "/bill/saledetail/list";
    public static final String SALE_INVOICE_List = "/bill/saleinvoice/list";
    public static final String SALE_LIST = "/bill/sale/list";
    public static final String SALE_ORDER_ADD = "/bill/saleorder/add";
    public static final String SALE_ORDER_DETAIL = "/bill/saleorder/detail";
    public static final String SALE_ORDER_LIST = "/bill/saleorder/list";
    /**
     * Holds the same path as QUERYSTOCK_DETAIL, so both names open the same page.
     */
    public static final String SALE_PRODUCTSTOCK_DETAIL = "/bill/querystock/detail";
    public static final String SALE_RETURN_ADD = "/bill/salereturn/add";
    public static final String SALE_RETURN_DETAIL = "/bill/salereturn/detail";
    public static final String SALE_RETURN_LIST = "/bill/salereturn/list";
    public static final String SETTING_CLIENTRANKPRICE = "/other/setting/settingclientrankprice";
    public static final String SETTING_EDITCONTACTINFO = "/other/setting/editContactInfo";
    public static final String SETTING_ONLINE = "/other/setting/settingonline";
    public static final String SHOPINFOSET = "/bill/sale/shopinfo";
    public static final String SHOP_VISIT_RECORD = "/bill/accessRecords/list";
    /**
     * STOCK_LIST is the list path stored for querystockcountMenuId.
     */
    public static final String STOCK_LIST = "/bill/querystock/list";
    public static final String SaleOrderShort_LIST = "/bill/saleorder/outOfStockStatistics";
    public static final String USER_GUIDE = "/other/guide/index";
    public static final String USER_GUIDE_ERP = "/other/guide/index_erp";

    /**
     * From here on most paths are non-final static fields. The static block copies their values
     * into the maps during class initialization. Reassigning one of these fields later changes the
     * field but not a map entry that was already stored.
     */
    public static String Sale_Trend_Report = "/report/detail/xs1001";
    public static String Install_Report = "/report/detail/az1001";
    public static String Repair_Report = "/report/detail/wx1001";
    public static String Product_SaleRank_Report = "/report/detail/xs1002";
    public static String Client_SaleRate_Report = "/report/detail/xs1003";
    public static String Sale_Warehouse_Report = "/report/detail/xs1013";
    public static String Sale_Detail_Report = "/report/detail/xs1004";
    public static String Sale_Gift_Report = "/report/detail/xs1005";
    public static String Sale_Return_Report = "/report/detail/xs1006";
    public static String SaleOrder_Product_Report = "/report/detail/xs1007";
    public static String SaleDetail_Bill_Report = "/report/detail/xs1008";
    /**
     * Buy_Order_Product_Report and BuyOrder_Product_Report hold the same string. Only
     * BuyOrder_Product_Report is put into the list map.
     */
    public static String Buy_Order_Product_Report = "/report/detail/jh1006";
    public static String Buy_Trend_Report = "/report/detail/jh1001";
    public static String BuyOrder_Product_Report = "/report/detail/jh1006";
    public static String Product_Buy_Rank_Report = "/report/detail/jh1002";
    public static String Supplier_BuyRate_Report = "/report/detail/jh1003";
    public static String Buy_Gift_Report = "/report/detail/jh1004";
    public static String BuyDetail_Bill_Report = "/report/detail/jh1005";
    /**
     * Both Sale_Buy_Report and Sale_Buy_Report_1 are put under saleBuyMenuId. Because the second
     * put replaces the first, the map ends up holding Sale_Buy_Report_1.
     */
    public static String Sale_Buy_Report = "/report/detail/kc1001";
    public static String Sale_Buy_Report_1 = "/report/detail/kc1001-1";
    public static String Product_Stock_Chanage_Report = "/report/detail/kc1002";
    public static String Stock_Turn_Analyse_Report = "/report/detail/kc1003";
    public static String Stock_Keep_Analyse_Report = "/report/detail/kc1004";
    public static String Warehouse_Stock_Report = "/report/detail/kc1005";
    public static String Transfer_For_Product_Report = "/report/detail/kc1009";
    public static String Invtak_For_Product_Report = "/report/detail/kc1008";
    public static String Em_Report = "/report/detail/zw1001";
    public static String Profit_Report = "/report/profit";
    public static String IncomeAndPay_Tread_Report = "/report/detail/zw1002";
    public static String IncomeAndPay_Rate_Report = "/report/detail/zw1003";
    public static String Product_Best_Sale_Report = "/report/detail/sp1001";
    public static String Product_Unable_Sale_Report = "/report/detail/sp1002";
    public static String Product_Price_Tread_Report = "/report/detail/sp1003";
    public static String Product_Hot_Report = "/report/detail/sp1004";
    public static String Chart_Report_Index = "/report/dashboard";
    public static String Coupon_List = "/other/productbycoupon/list";
    public static String ChatGPT_Index = "/aichat";
    public static String CloudPrint_POS_Index = "/other/setting/printreceipt";
    public static String CloudPrint_POS_List = "/other/setting/printerlist";
    public static String CloudPrint_Temp_Index = "/other/setting/templateprint";
    /**
     * Holds the same path as BUSINESS_ARTICLE_LIST.
     */
    public static String Service_Articleinfo_List = "/basic/articleinfo/list";
    public static String Service_ShareFeedBack_List = "/bill/sharefeedback/list";
    public static String Service_CustomMessage_List = "/basic/serve/customerservice";
    public static String Service_Discount_List = "/basic/serve/discount";
    public static String Service_Product_List = "/basic/serve/productservice";
    public static String Service_Update_List = "/basic/serve/update";
    public static String Service_Notice_List = "/basic/serve/notice/list";
    public static String Service_Product_Activity_List = "/basic/serve/productactivities";
    /**
     * Declared final, unlike the surrounding fields, so this path cannot be reassigned.
     */
    public static final String Service_Ai = "/aicustomer";
    public static String Mobile_Pay_Index = "/bill/mobilepay/mobilepaysetting";
    public static String Other_Friend_Index = "/other/friend/index";
    public static String Net_Product_List = "/basic/orderplus/product/list";
    public static String Net_Product_Class_Index = "/basic/orderplus/product/classsetting";
    public static String TC_Activity_List = "/basic/package/list";
    public static String TC_Activity_Add = "/basic/package/add";
    public static String TJ_Activity_List = "/basic/specialactivity/list";
    public static String TJ_Activity_Add = "/basic/specialactivity/add";
    public static String MZ_Activity_List = "/bill/giftActivity/list";
    public static String MZ_Activity_Add = "/bill/giftActivity/add";


    public static String Order_Red_List = "/basic/orderplus/promotion/redenvelopes/list";
    public static String Product_Label_Index = "/basic/orderplus/productlabel/list";
    public static String Product_Relate_Index = "/basic/productrelation/switchautorelation";
    public static String Order_Message_Index = "/basic/orderplus/message/list";
    public static String Product_AutoMerge_Index = "/basic/orderplus/smartmerge/list";
    public static String Notice_List = "/basic/orderplus/announcement/list";
    public static String Self_MiniProgram_Index = "/basic/wxshop/index";
    public static String WX_QQ_Index = "/basic/orderplus/promotion/wxQQpromotion";
    public static String Mall_Distribution_Index = "/bill/distribution/main";
    public static String Mall_Distribution_Intr = "/bill/distribution/Distributionplugins";
    public static String Mall_Points_Index = "/bill/Integral/main";
    public static String Mall_Points_Intr = "/bill/Integral/notturnedintegral";
    public static String BUSI_REPORT_Index = "/report/stateOfBusiness";
    /**
     * These three online-sale report paths are not placed in either map.
     */
    public static String OnlineSale_Ana_Report = "/report/detail/erp-xs1009";
    public static String OnlineSale_State_Report = "/report/detail/erp-xs1010";
    public static String OnlineSale_Product_Report = "/report/detail/erp-xs1011";

    public static String UPDATE_PRODUCT_LIST = "/other/productintroduce/list";
    public static String UPDATE_PRODUCT_DETAIL = "/other/productintroduce/detail";
    public static String UPDATE_PRODUCT_NEW = "/other/productintroduce/selectupgrade";

    public static String LIVEVIDEO_INDEX = "/other/livevideo/index";
    public static String Market_Home = "/basic/appmarket/home";
    public static String Transfer_Add = "/bill/transferProduct/add";
    public static String Transfer_List = "/bill/transferProduct/list";
    public static String Transfer_Detail = "/bill/transferProduct/detail";
    public static String Car_Warehouse_Add ="/basic/carwarehouse/add";
    public static String Car_Warehouse_List = "/basic/carwarehouse/list";

    public static String Sale_Exchange_Add = "/bill/saleExchange/add";
    public static String Sale_Exchange_List = "/bill/saleExchange/list";
    public static String Sale_Exchange_Detail = "/bill/saleExchange/detail";
    public static String Client_Visit_Add = "/basic/clientvisit/add";
    public static String Client_Visit_List = "/basic/clientvisit/list";
    public static String Money_Clear = "/bill/dailySettlement/list";

    public static String QuickSale_Index = "/basic/quicksale/list";
    public static String basic_qpb_config = "/basic/qpb/config";
    public static String basic_financial_config = "/other/setting/settingfinancialaudit";
    public static String other_out_arrear = "/other/setting/settingiooutarrear";
    public static String Online_Shop_Renovation = "/basic/shopdecoration/home";
    public static String Setting_Delivery = "/other/setting/settting_deliveryorder";
    public static String Setting_Common = "/other/setting/settingcommon";
    public static String Set_Negative = "/other/setting/settingnegative";
    public static String Appmarket_AppDetail = "/basic/appmarket/appDetail";
    public static String Product_Scan_Add = "/basic/product/scanadd";
    public static String Webshop_Index = "/basic/webshop/index";
    public static String AdManage_Index = "/basic/admanage/index";
    public static String DialogAdManage_Index = "/basic/admanage/dialog_index";
    public static String SYS_RESET_INDEX = "/other/reset/index";

    public static String PRINT_SET_PAGE ="/other/setting/printsetting/printsetting";
    public static String PRINT_WAREHOUSE_PAGE = "/other/setting/templatelibrary/index";

    public static String Assembly_List = "/bill/assembly/list";
    public static String Assembly_Detail = "/bill/assembly/detail";
    public static String Assembly_Add = "/bill/assembly/add";

    public static String Install_List = "/bill/installorder/list";
    public static String Install_Add = "/bill/installorder/add";
    public static String Install_Detail = "/bill/installorder/detail";
    public static String Integral_Detail = "/bill/Integral/detail";

    public static String Repair_List = "/bill/repairorder/list";
    public static String Repair_Add = "/bill/repairorder/add";
    public static String Repair_Detail = "/bill/repairorder/detail";
    public static String Fault_Type_List = "/bill/repairorder/faulttypelist";
    public static String Fault_Type_Add = "/bill/repairorder/faulttypeadd";
    public static String Deal_Index  = "/other/deal/index";
    public static String News_Detail = "/basic/serve/notice/detail";
    public static String Out_Of_Stock_List = "/bill/transferProduct/outofstocklist";
    public static String Delivery_Report = "/report/detail/ps1001";
    public static String Online_ClientStore_Index = "/bill/onlinestoredvalue/main";
    public static String Online_ClientStore_Intr = "/bill/onlinestoredvalue/notturnedon";

    public static String Bill_Positions_List = "/bill/positions/list";
    public static String Bill_Positions_Add = "/bill/positions/add";


    public static String Bill_WriteOff_List = "/bill/writeoff/list";
    public static String Bill_WriteOff_Add = "/bill/writeoff/add";
    public static String Bill_WriteOff_Detail = "/bill/writeoff/detail";
    public static String Warehouse_Warning = "/bill/warning/warehouseWarning";
    public static String Query_SN_List = "/bill/serialnumber/list";
    public static String Open_Client_Points = "/basic/client/clientpoint";
    public static String Client_Points_Set = "/basic/client/pointsetting";
    public static String Warning_List = "/other/warning/list";
    public static String StockWarning_List = "/other/warning/stockwarninglist";
    public static String LowPriceSaleWarning_List = "/other/warning/lowpricesalewarninglist";

    public static String Shop_Manage="/other/storemanagement/index";
    public static String OverallSearch = "/other/globalsearch/list";
    public static String Init_Index  = "/other/initmessage/index";
    public static String Common_Plan_Index = "/businessFlow/index";
    public static String Common_Guid_Index = "/businessGuide/index";
    public static String Shop_Conduction = "/other/todaystore/traffic";
    public static String Marketing_Image = "/other/marketing/gallery";
    public static String Product_Comp_Share = "/bill/productcomparison/sharing";
    public static String Sale_GBIndex = "/bill/sale/gbindex";

    /**
     * Like many fields here, Online_Shop_Audit and AI_Marketing_Helper are not referenced by the
     * static block or by isShowH5.
     */
    public static String Online_Shop_Audit = "/other/setting/license/Audit";

    public static String AI_Marketing_Helper = "/basic/aimarketingassistant/index";


    static {
            // The sale-order, online-order, sale, sale-return and sale-exchange entries use
            // literal strings. These match SALE_ORDER_LIST, ONLINE_ORDER_LIST, SALE_ORDER_ADD,
            // SALE_LIST, SALE_ADD, SALE_RETURN_*, and Sale_Exchange_*, so editing those constants
            // does not change these entries. saleOrderMenuId and onlieSaleOrderMenuId both list
            // "/bill/saleorder/list".
            VUE_MENU_MAP_URL_LIST.put(MenuId.saleOrderMenuId, "/bill/saleorder/list");
            VUE_MENU_MAP_URL_LIST.put(MenuId.orderSaleMunuId, "/bill/onlinestoreorder/list");
            VUE_MENU_MAP_URL_LIST.put(MenuId.onlieSaleOrderMenuId, "/bill/saleorder/list");
            VUE_MENU_MAP_URL_ADD.put(MenuId.saleOrderMenuId, "/bill/saleorder/add");
            VUE_MENU_MAP_URL_LIST.put(MenuId.saleMenuId, "/bill/sale/list");
            VUE_MENU_MAP_URL_ADD.put(MenuId.saleMenuId, "/bill/sale/add");
            VUE_MENU_MAP_URL_LIST.put(MenuId.saleReturnMenuId, "/bill/salereturn/list");
            VUE_MENU_MAP_URL_ADD.put(MenuId.saleReturnMenuId, "/bill/salereturn/add");
            VUE_MENU_MAP_URL_LIST.put(MenuId.saleExchangeMenuId, "/bill/saleExchange/list");
            VUE_MENU_MAP_URL_ADD.put(MenuId.saleExchangeMenuId, "/bill/saleExchange/add");
            // From here on, most entries reference the path constants instead of repeating the
            // literal strings.
            VUE_MENU_MAP_URL_LIST.put(MenuId.branchMenuId, BRANCH_LIST);
            VUE_MENU_MAP_URL_ADD.put(MenuId.branchMenuId, BRANCH_ADD);
            VUE_MENU_MAP_URL_LIST.put(MenuId.accountMenuId, ACCOUNT_LIST);
            VUE_MENU_MAP_URL_ADD.put(MenuId.accountMenuId, ACCOUNT_ADD);
            VUE_MENU_MAP_URL_LIST.put(MenuId.warehouseMenuId, WAREHOUSE_LIST);
            VUE_MENU_MAP_URL_ADD.put(MenuId.warehouseMenuId, WAREHOUSE_ADD);
            // fundFlowMenuId and clientReceiveMenuId have list entries only, so asking for their
            // add page returns not found.
            VUE_MENU_MAP_URL_LIST.put(MenuId.fundFlowMenuId, FUNDS_FLOW_LIST);
            VUE_MENU_MAP_URL_LIST.put(MenuId.clientReceiveMenuId, CLIENT_RECEIVE_LIST);
            // receiveMenuId lists RECEIVE_LIST, but its add page is CLIENT_RECEIVE_ADD, which
            // lives under the client-receive path rather than beside RECEIVE_LIST.
            VUE_MENU_MAP_URL_LIST.put(MenuId.receiveMenuId, RECEIVE_LIST);
            VUE_MENU_MAP_URL_ADD.put(MenuId.receiveMenuId, CLIENT_RECEIVE_ADD);
            // supplierPayMenuId gets only a list entry, while payMenuId lists PAY_LIST and adds
            // through SUPPLIER_PAY_ADD.
            VUE_MENU_MAP_URL_LIST.put(MenuId.supplierPayMenuId, SUPPLIER_PAY_LIST);
            VUE_MENU_MAP_URL_LIST.put(MenuId.payMenuId, PAY_LIST);
            VUE_MENU_MAP_URL_ADD.put(MenuId.payMenuId, SUPPLIER_PAY_ADD);
            VUE_MENU_MAP_URL_LIST.put(MenuId.productMenuId, PRODUCT_LIST);
            VUE_MENU_MAP_URL_ADD.put(MenuId.productMenuId, PRODUCT_ADD);
            VUE_MENU_MAP_URL_LIST.put(MenuId.incomeAndPayMenuId, INCOME_PAY_LIST);
            VUE_MENU_MAP_URL_ADD.put(MenuId.incomeAndPayMenuId, INCOME_PAY_ADD);
            // These three use literals equal to IO_OUT_LIST, IO_IN_LIST and CLIENT_LIST, and none
            // of the three gets an add entry except clientMenuId, which gets CLIENT_ADD.
            VUE_MENU_MAP_URL_LIST.put(MenuId.outMenuId, "/bill/outstorage/list");
            VUE_MENU_MAP_URL_LIST.put(MenuId.inMenuId, "/bill/instorage/list");
            VUE_MENU_MAP_URL_LIST.put(MenuId.clientMenuId, "/basic/client/list");
            VUE_MENU_MAP_URL_ADD.put(MenuId.clientMenuId, CLIENT_ADD);
            VUE_MENU_MAP_URL_LIST.put(MenuId.clientAIFollowUpMenuId, CLIENT_AI_FollowUP_LIST);
            VUE_MENU_MAP_URL_ADD.put(MenuId.clientAIFollowUpMenuId, CLIENT_AI_FollowUP_ADD);

            VUE_MENU_MAP_URL_LIST.put(MenuId.supplierMenuId, SUPPLIER_LIST);
            VUE_MENU_MAP_URL_ADD.put(MenuId.supplierMenuId, SUPPLIER_ADD);
            // Stock query is list-only, so show=true for this menu yields {false, null}.
            VUE_MENU_MAP_URL_LIST.put(MenuId.querystockcountMenuId, STOCK_LIST);

            VUE_MENU_MAP_URL_LIST.put(MenuId.accountTranMunuId, ACCOUNT_TRANSFER_LIST);
            VUE_MENU_MAP_URL_ADD.put(MenuId.accountTranMunuId, ACCOUNT_TRANSFER_ADD);

            VUE_MENU_MAP_URL_LIST.put(MenuId.buyMenuId, BUY_LIST);
            VUE_MENU_MAP_URL_ADD.put(MenuId.buyMenuId, BUY_ADD);
            VUE_MENU_MAP_URL_LIST.put(MenuId.buyReturnMenuId, BUY_RETURN_LIST);
            VUE_MENU_MAP_URL_ADD.put(MenuId.buyReturnMenuId, BUY_RETURN_ADD);
            VUE_MENU_MAP_URL_LIST.put(MenuId.buyOrderMenuId, BUY_ORDER_LIST);
            VUE_MENU_MAP_URL_ADD.put(MenuId.buyOrderMenuId, BUY_ORDER_ADD);
            // The AI buy-order and RFM report menus are list-only.
            VUE_MENU_MAP_URL_LIST.put(MenuId.aiBuyOrderMenuId, AI_BUY_ORDER_LIST);
            VUE_MENU_MAP_URL_LIST.put(MenuId.rfmReportMenuId, CLIENT_RFM);

            VUE_MENU_MAP_URL_LIST.put(MenuId.QPBMenuId, QPB_LIST);
            VUE_MENU_MAP_URL_LIST.put(MenuId.qpbtrackMenuId, QPB_TRACKLIST);
            VUE_MENU_MAP_URL_LIST.put(MenuId.invMenuId, INVTAK_LIST);
            VUE_MENU_MAP_URL_ADD.put(MenuId.invMenuId, INVTAK_ADD);
            VUE_MENU_MAP_URL_LIST.put(MenuId.saleInvoiceMenuId, SALE_INVOICE_List);
            VUE_MENU_MAP_URL_LIST.put(MenuId.buyInvoiceMenuId, BUY_INVOICE_List);
            // The list value stored for costSharingMenuId only makes the key present, because
            // isShowH5 replaces it with COSTSHARING_LIST or COSTSHARING_INDEX. The add entry, by
            // contrast, is returned unchanged.
            VUE_MENU_MAP_URL_LIST.put(MenuId.costSharingMenuId, COSTSHARING_LIST);
            VUE_MENU_MAP_URL_ADD.put(MenuId.costSharingMenuId, COSTSHARING_ADD);
            // These report entries use literal six-digit keys instead of MenuId constants. Their
            // literal paths equal the matching REPORT_* constants, such as REPORT_SALE_DETAIL
            // here, so changing a constant will not update them.
            VUE_MENU_MAP_URL_LIST.put("130506", "/report/sale/saledetail");
            VUE_MENU_MAP_URL_LIST.put("130503", "/report/sale/buysalecontrast");
            VUE_MENU_MAP_URL_LIST.put("130504", "/report/stock/stockchange");
            VUE_MENU_MAP_URL_LIST.put("130501", "/report/sale/productbestselleranalysis");
            VUE_MENU_MAP_URL_LIST.put("130502", "/report/sale/productunsalableanalysis");
            VUE_MENU_MAP_URL_LIST.put("130505", "/report/sale/productsalechangeanalysis");
            VUE_MENU_MAP_URL_LIST.put("130507", "/report/sale/clientsalechangeanalysis");
            VUE_MENU_MAP_URL_LIST.put("130509", "/report/buy/productbuychangeanalysis");
            VUE_MENU_MAP_URL_LIST.put("130508", "/report/stock/stockturnoveranalysis");
            VUE_MENU_MAP_URL_LIST.put("130510", "/report/stock/stockkeepanalysis");
            // This literal key is list-only and maps to the USER_GUIDE constant rather than a
            // literal path.
            VUE_MENU_MAP_URL_LIST.put("1801011", USER_GUIDE);
            VUE_MENU_MAP_URL_LIST.put("130511", REPORT_PRODUCTGIFTSALE);
            VUE_MENU_MAP_URL_LIST.put("130512", REPORT_PRODUCTGIFTBUY);
            // This is another literal key, mapped to GIFT_INDEX with no add entry.
            VUE_MENU_MAP_URL_LIST.put("555555", GIFT_INDEX);
            VUE_MENU_MAP_URL_LIST.put(MenuId.messageMenuId, MESSAGE_INDEX);
            // royaltyMenuId is put twice. The second put replaces the first, so the map holds
            // ROYALTY_SET, but isShowH5 never returns this stored value and chooses ROYALTY_SET or
            // ROYALTY_INDEX itself.
            VUE_MENU_MAP_URL_LIST.put(MenuId.royaltyMenuId, ROYALTY_INDEX);
            VUE_MENU_MAP_URL_LIST.put(MenuId.royaltyMenuId, ROYALTY_SET);
            // The notice, promotion-activity and net-product menus are list-only. Their add paths
            // (TJ_Activity_Add, TC_Activity_Add, MZ_Activity_Add) are not put into the add map.
            VUE_MENU_MAP_URL_LIST.put(MenuId.noticeMenuId, Notice_List);
            VUE_MENU_MAP_URL_LIST.put(MenuId.tjMenuId, TJ_Activity_List);
            VUE_MENU_MAP_URL_LIST.put(MenuId.tcMenuId, TC_Activity_List);
            VUE_MENU_MAP_URL_LIST.put(MenuId.mzMenuId, MZ_Activity_List);
            VUE_MENU_MAP_URL_LIST.put(MenuId.netProductMenuId, Net_Product_List);
            // The report menus that follow map only to list paths under /report/detail/. These
            // values come from the non-final fields and are copied as they stand at this point in
            // class initialization.
            VUE_MENU_MAP_URL_LIST.put(MenuId.saleTrendReportMenuId, Sale_Trend_Report);
            VUE_MENU_MAP_URL_LIST.put(MenuId.productSaleRankReportMenuId, Product_SaleRank_Report);
            VUE_MENU_MAP_URL_LIST.put(MenuId.clientSaleRateReportMenuId, Client_SaleRate_Report);
            VUE_MENU_MAP_URL_LIST.put(MenuId.saleDetailReportMenuId, Sale_Detail_Report);
            VUE_MENU_MAP_URL_LIST.put(MenuId.saleGiftReportMenuId, Sale_Gift_Report);
            VUE_MENU_MAP_URL_LIST.put(MenuId.buyTrendReportMenuId, Buy_Trend_Report);
            VUE_MENU_MAP_URL_LIST.put(MenuId.buyOrderProductReportMenuId, BuyOrder_Product_Report);
            // The value stored here is Product_Buy_Rank_Report, the buy-rank report path.
            VUE_MENU_MAP_URL_LIST.put(MenuId.productBuyRankReportMenuId, Product_Buy_Rank_Report);
            VUE_MENU_MAP_URL_LIST.put(MenuId.supplierBuyRateMenuId, Supplier_BuyRate_Report);
            VUE_MENU_MAP_URL_LIST.put(MenuId.buyGiftReportMenuId, Buy_Gift_Report);
            // The second put for saleBuyMenuId below overwrites this one. Removing either line
            // changes which report path the menu opens.
            VUE_MENU_MAP_URL_LIST.put(MenuId.saleBuyMenuId, Sale_Buy_Report);
            VUE_MENU_MAP_URL_LIST.put(MenuId.saleBuyMenuId, Sale_Buy_Report_1);
            VUE_MENU_MAP_URL_LIST.put(MenuId.productStockChanageReportMenuId, Product_Stock_Chanage_Report);
            VUE_MENU_MAP_URL_LIST.put(MenuId.stockTurnAnalyseMenuId, Stock_Turn_Analyse_Report);
            VUE_MENU_MAP_URL_LIST.put(MenuId.stockKeepAnalyseReportMenuId, Stock_Keep_Analyse_Report);
            VUE_MENU_MAP_URL_LIST.put(MenuId.emReportMenuId, Em_Report);
            VUE_MENU_MAP_URL_LIST.put(MenuId.productBestSaleMenuId, Product_Best_Sale_Report);
            // clientLineMenuId, moneyClearMenuId and transferMenuId are list-only.
            // clientVisitMenuId gets its add entry a few lines further down; the order between the
            // two maps does not matter because each map is keyed independently.
            VUE_MENU_MAP_URL_LIST.put(MenuId.clientLineMenuId, CLIENT_LINE);
            VUE_MENU_MAP_URL_LIST.put(MenuId.clientVisitMenuId, Client_Visit_List);
            VUE_MENU_MAP_URL_LIST.put(MenuId.moneyClearMenuId, Money_Clear);
            VUE_MENU_MAP_URL_LIST.put(MenuId.transferMenuId, Transfer_List);

            VUE_MENU_MAP_URL_ADD.put(MenuId.clientVisitMenuId, Client_Visit_Add);
            VUE_MENU_MAP_URL_LIST.put(MenuId.installMenuId, Install_List);
            VUE_MENU_MAP_URL_ADD.put(MenuId.installMenuId, Install_Add);
            VUE_MENU_MAP_URL_LIST.put(MenuId.assemblyMenuId, Assembly_List);
            VUE_MENU_MAP_URL_ADD.put(MenuId.assemblyMenuId, Assembly_Add);
            VUE_MENU_MAP_URL_LIST.put(MenuId.repairMenuId, Repair_List);
            VUE_MENU_MAP_URL_ADD.put(MenuId.repairMenuId, Repair_Add);
            VUE_MENU_MAP_URL_LIST.put(MenuId.faultTypeMenuId, Fault_Type_List);
            VUE_MENU_MAP_URL_ADD.put(MenuId.faultTypeMenuId, Fault_Type_Add);
            // pjMenuId lists the same PRODUCT_LIST page as productMenuId but has no add entry, so
            // only its list request succeeds.
            VUE_MENU_MAP_URL_LIST.put(MenuId.pjMenuId, PRODUCT_LIST);
            VUE_MENU_MAP_URL_LIST.put(MenuId.onlineRepairMenuId, Online_Repair);
            VUE_MENU_MAP_URL_LIST.put(MenuId.deliveryReportMenuId, Delivery_Report);
            VUE_MENU_MAP_URL_LIST.put(MenuId.deliveryMenuId, DELIVERY_LIST);

            // The remaining entries cover stored value, write-off, serial numbers, cost adjustment
            // and borrow/lend. Only clearanceMenuId, borrowMenuId and lendMenuId get add pages.
            VUE_MENU_MAP_URL_LIST.put(MenuId.clientStoredMenuId, Offline_ClientStore_List);
            VUE_MENU_MAP_URL_LIST.put(MenuId.clearanceMenuId, Bill_WriteOff_List);
            VUE_MENU_MAP_URL_LIST.put(MenuId.snMenuId, Query_SN_List);
            VUE_MENU_MAP_URL_LIST.put(MenuId.costAdjustmentMenuId, Cost_Adjustment_LIST);
            VUE_MENU_MAP_URL_ADD.put(MenuId.clearanceMenuId, Bill_WriteOff_Add);
            VUE_MENU_MAP_URL_ADD.put(MenuId.borrowMenuId,Borrow_ADD);
            VUE_MENU_MAP_URL_ADD.put(MenuId.lendMenuId,Lend_ADD);
            VUE_MENU_MAP_URL_LIST.put(MenuId.borrowMenuId,Borrow_LIST);
            VUE_MENU_MAP_URL_LIST.put(MenuId.lendMenuId,Lend_LIST);
            VUE_MENU_MAP_URL_LIST.put(MenuId.saleOrderShortMenuId,SaleOrderShort_LIST);
            // This literal key is list-only and maps to the out-of-stock transfer list.
            VUE_MENU_MAP_URL_LIST.put("199",Out_Of_Stock_List);
    }

    /**
     * Returns {Boolean whether an H5 page exists for the menu, String page path}.
     */
    public static Object[] isShowH5(String menuId, boolean show) {
        // result[1] stays null unless a path is found, so callers must check result[0] before
        // using the path.
        Object[] result = new Object[2];
        // This autoboxes to Boolean.FALSE. Callers cast result[0] to Boolean and result[1] to
        // String.
        result[0] = false;
        // The show flag selects the add map when true and the list map when false. A menu present
        // in only one map answers differently depending on the flag.
        if (show) {
            // Only presence of the key is tested. The path stored for the key is copied to
            // result[1] unchanged, with no per-user adjustment on the add side.
            if (VUE_MENU_MAP_URL_ADD.containsKey(menuId)) {
                result[0] = true;
                result[1] = VUE_MENU_MAP_URL_ADD.get(menuId);
            }
        } else {
            // A key must be in the list map before any special case applies. If costSharingMenuId
            // or royaltyMenuId were absent, they would return {false, null} even though their
            // paths are chosen below.
            if (VUE_MENU_MAP_URL_LIST.containsKey(menuId)) {
                result[0] = true;
                // For cost sharing, the stored value is ignored and the path follows the current
                // user's setting. For example, if the user has it off, the result is {true,
                // "/bill/costsharing/index"}.
                if(MenuId.costSharingMenuId.equals(menuId)){
                    // The flag is read from UserLoginInfo on every call, so the chosen path
                    // follows the current login state rather than anything cached in the maps.
                    if(UserLoginInfo.getInstances().getIsOpenCostSharing()) {
                        result[1] =COSTSHARING_LIST;
                    }else {
                        result[1] =COSTSHARING_INDEX;
                    }
                }else if(MenuId.royaltyMenuId.equals(menuId)){
                    // Both conditions must hold to open ROYALTY_SET. A user with royalty opened
                    // but expired, or not opened at all, gets ROYALTY_INDEX.
                    if(UserLoginInfo.getInstances().getIsOpenRoyalty() && !UserLoginInfo.getInstances().getRoyaltyIsExpire()){
                        result[1] =ROYALTY_SET;
                    }else {
                        result[1] =ROYALTY_INDEX;
                    }
                }else {
                    // Every other list key returns its stored path directly. For example,
                    // saleMenuId gives {true, "/bill/sale/list"}, and saleBuyMenuId gives {true,
                    // "/report/detail/kc1001-1"}.
                    result[1] = VUE_MENU_MAP_URL_LIST.get(menuId);
                }
            }
        }
        // The array is always length two. Examples: (saleMenuId, true) gives {true,
        // "/bill/sale/add"}; ("199", true) gives {false, null} because "199" has only a list
        // entry; an unknown id gives {false, null} for either flag.
        return result;
    }
}
