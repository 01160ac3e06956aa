/*
 * Collects the relative paths of server endpoints as string constants, grouped by server module.
 * Most paths are built by joining a module prefix (USER_URL_HEADER, PM_URL_HEADER or
 * PAY_URL_HEADER) to a "Controller/Action" suffix. Others spell the same segments out as literals.
 * No constant holds a host, scheme or query string, so each value is only a path fragment. Each
 * field is a static final String set from a constant expression, so Java inlines its value into
 * every class that reads it. An edit here therefore takes effect only after those classes are
 * recompiled. Some names share one path, such as the two print-setting constants. getTransPath is
 * the only method.
 */
package com.welsavel.qsm.app.core.common;

/**
 * Object : URL
 */
public class APPUrl {

    /**
     * Prefix of the User module. The trailing slash lets a suffix without a leading slash join
     * cleanly: USER_URL_HEADER + "Login/Login" gives "User/Login/Login". Some constants spell
     * "User/..." out as literals, such as the product-class, report, order and GenBill paths
     * further down. Those do not read this field, so changing it leaves their values as they are.
     */
    public static final String USER_URL_HEADER = "User/";

    /**
     * Prefix of the Pm module. In this class it builds the staff lookup and both ContactCoupon
     * paths. For example, PM_URL_HEADER + "ContactCoupon/QueryTopNearDueCoupon" becomes
     * "Pm/ContactCoupon/QueryTopNearDueCoupon". The B2BShop click-count path writes "Pm/" out as a
     * literal, so it would not follow a change to this value.
     */
    public static final String PM_URL_HEADER = "Pm/";

    /**
     * Prefix of the Pay module. In this class it is used only by the trade-state path and the
     * last-pay-days path. For example, PAY_URL_HEADER + "TradeState/TradeState" yields
     * "Pay/TradeState/TradeState". Every other payment-related constant here goes through the User
     * module instead.
     */
    public static final String PAY_URL_HEADER = "Pay/";

    /**
     * 手机登录
     */
    public static final String URL_PhoneLogin = USER_URL_HEADER + "Login/Login";

    /**
     * 发送登录验证码
     */
    public static final String URL_Login_Yzm = USER_URL_HEADER + "User/SendLoginCode";

    /**
     * 校验验证码
     */
    public static final String URL_checkVerificationCode = USER_URL_HEADER + "Common/CheckVerificationCode";
    /**
     * 更新经销商所属行业
     */
    public static final String URL_UPDATE_TRADE = USER_URL_HEADER + "Common/UpdateContactIndustry";

    /**
     * 更新客户业别
     */
    public static final String URL_UpdateContactCategory = USER_URL_HEADER + "Common/UpdateContactCategory";
    /**
     * 发送注册验证码
     */
    public static final String URL_Register_Yzm = USER_URL_HEADER + "User/SendRegisterCode";
    /**
     * 提交手机号码完成注册
     */
    public static final String URL_Register_SubmitPhone = USER_URL_HEADER + "User/Register";
    /**
     * 找回密码获取验证码
     */
    public static final String URL_FindPhoneSendSms = USER_URL_HEADER + "User/SendUpdatePasswordCode";
    /**
     * 设置新密码
     */
    public static final String URL_SetNewPasswordBySms = USER_URL_HEADER + "User/FindPassword";

    /**
     * 修改用户登录密码
     */
    public static final String URL_UserUpdatePassword = USER_URL_HEADER + "User/UpdatePassword";
    /**
     * 查询用户资源
     */
    public static final String URL_User_QueryResource = USER_URL_HEADER + "User/QueryResource";
    /**
     * 查询销售单详情
     */
    public static final String URL_SaleAndStorage_Sale_QuerySaleById = USER_URL_HEADER + "Sale/QuerySaleById";
    /**
     * 保存销售单
     */
    public static final String URL_SaleAndStorage_Sale_SaveSale = USER_URL_HEADER + "Sale/SaveSale";
    /**
     * 查询客户列表
     */
    public static final String URL_SaleAndStorage_QueryCustomerList = USER_URL_HEADER + "Client/ClientList";
    /**
     * 查询商品列表
     */
    public static final String URL_SaleAndStorage_QueryMerchandiseList = USER_URL_HEADER + "Product/QueryProduct";
    /**
     * 查询销售单
     */
    public static final String URL_SaleAndStorage_Sale_QuerySales = USER_URL_HEADER + "Sale/QuerySales";
    /**
     * 查询销售退货 列表数据
     */
    public static final String URL_SaleAndStorage_SaleReturn_QuerySaleReturnList = USER_URL_HEADER + "SaleReturn/QuerySaleReturnList";
    /**
     * 查询销售退货 单个数据
     */
    public static final String URL_SaleAndStorage_SaleReturn_QuerySaleReturnById = USER_URL_HEADER + "SaleReturn/QuerySaleReturnById";
    /**
     * 查询SN码所有仓库信息
     */
    public static final String URL_Query_All_Sn = USER_URL_HEADER + "ProductLDBusiness/QueryAllsnDetail";
    /**
     * 查询SN码流转信息
     */
    public static final String URL_Query_Sn_All_Track = USER_URL_HEADER + "ProductLDBusiness/QuerySnAllTrack";
    /**
     * 根据商品ID查询商品SN码
     */
    public static final String URL_SaleAndStorage_QueryMerchandiseSNListByProId = USER_URL_HEADER + "Product/QuerySnList";
    /**
     * 销售退货SN码
     */
    public static final String URL_SaleAndStorage_SaleReturn_SnReturn = USER_URL_HEADER + "SaleReturn/SaleSnReturn";
    /**
     * 保存销售单据, 退货
     */
    public static final String URL_SaleAndStorage_SaleReturn_SaveSaleReturn = USER_URL_HEADER + "SaleReturn/SaveSaleReturn";
    /**
     * 查询换货单详情
     */
    public static final String URL_SaleAndStorage_SaleExchange_QuerySaleExchangeById = USER_URL_HEADER + "SaleExchange/QuerySaleExchangeById";

    /**
     * 采购 查询单据
     */
    public static final String URL_SaleAndStorage_Buy_QueryBuyById = USER_URL_HEADER + "Buy/QueryBuyById";

    /**
     * 采购退货 查询单据
     */
    public static final String URL_SaleAndStorage_BuyReturn_QueryBuyReturnById = USER_URL_HEADER + "BuyReturn/QueryBuyReturnById";
    /**
     * 采购 查询数据
     */
    public static final String URL_SaleAndStorage_Buy_QueryBuyList = USER_URL_HEADER + "Buy/QueryBuyList";
    /**
     * 采购退货 查询数据
     */
    public static final String URL_SaleAndStorage_BuyReturn_QueryBuyReturnList = USER_URL_HEADER + "BuyReturn/QueryBuyReturnList";
    /**
     * 根据名称查询客户
     */
    public static final String URL_SaleAndStorage_QueryClientByName = USER_URL_HEADER + "Client/QueryClientByName";
    /**
     * 查询商品列表
     */
    public static final String URL_SaleAndStorage_QueryProduct = USER_URL_HEADER + "Product/QueryProductList";
    /**
     * 业务员列表
     */
    public static final String URL_SaleAndStorage_QueryEmployee = USER_URL_HEADER + "Employee/QueryEmployee";
    /**
     * 单据批量审核接口
     */
    public static final String URL_IO_OUT_Batch = USER_URL_HEADER + "IO/IOOUTBatchOutStorage";
    /**
     * 单据审核进度查询接口
     */
    public static final String URL_IO_OUT_BatchSate = USER_URL_HEADER + "IO/GetBatchOutState";
    /**
     * 出库单据查询接口
     */
    public static final String URL_IO_OUT_List = USER_URL_HEADER + "IO/QueryIOOUTList";
    /**
     * 出库单据明细接口
     */
    public static final String URL_IO_OUT_Detail = USER_URL_HEADER + "IO/QueryIOOUTDetail";
    /**
     * SN码验证接口
     */
    public static final String URL_IO_SN_Select = USER_URL_HEADER + "IO/IOSNSelect";
    /**
     * 单据在线查询接口
     */
    public static final String URL_IO_IN_List = USER_URL_HEADER + "IO/QueryIOINList";
    /**
     * 入库单据明细接口
     */
    public static final String URL_IO_IN_Detail = USER_URL_HEADER + "IO/QueryIOINDetail";
    /**
     * 查询出入库状态
     */
    public static final String URL_Query_IO_State = USER_URL_HEADER + "IO/QueryIOState";
    /**
     * 查询库存
     */
    public static final String URL_SaleAndStorage_QueryInventory = USER_URL_HEADER + "Product/QueryProducts";
    /**
     * 根据条码查询商品
     */
    public static final String URL_SaleAndStorage_QueryMerchandiseByBarCode = USER_URL_HEADER + "Product/QueryProductByBarCode";
    /**
     * 根据条码查询通用商品信息
     */
    public static final String URL_QueryProductByBarcode = USER_URL_HEADER + "Common/QueryCommonProductInfoByBarCode";

    /**
     * 查询商品库存
     */
    public static final String URL_queryProductListStock = USER_URL_HEADER + "Product/QueryProductListStockByIsMultiWarehouseId";
    /**
     * 查询商品库存
     */
    public static final String URL_SaleAndStorage_InventoryStockDetail = USER_URL_HEADER + "Product/QueryProductStockSpreadList";
    /**
     * 查询下级库存信息
     */
    public static final String URL_InventoryDetail = USER_URL_HEADER + "Report/InventoryDetail";

    /**
     * 查询商品近期价格
     */
    public static final String URL_queryProductNearPrice = USER_URL_HEADER + "Product/QueryProductNearPrice";

    /**
     * 查询客户的商品近期价格和单位
     */
    public static final String URL_queryProductNearPriceAndUnitByClient = USER_URL_HEADER + "Product/QueryProductNearPriceAndUnitByClient";

    /**
     * 查询商品出入库记录
     */
    public static final String URL_queryProductIOList = USER_URL_HEADER + "Product/QueryProductIOList";

    /**
     * 查询盘点单
     */
    public static final String URL_SaleAndStorage_GetAllReserve = USER_URL_HEADER + "StoreReserve/QueryAllBill";
    /**
     * 查询盘点单
     */
    public static final String URL_SaleAndStorage_GetInventoryCountsDetailSNList = USER_URL_HEADER + "StoreReserve/GetInventoryCountsDetailSNList";
    /**
     * 获取盘点状态
     */
    public static final String URL_SaleAndStorage_StoreReserve_GetSOBState = USER_URL_HEADER + "StoreReserve/GetSOBState";
    /**
     * 修改盘点单状态
     */
    public static final String URL_SaleAndStorage_StoreReserve_ChangeSOBState = USER_URL_HEADER + "StoreReserve/ChangeSOBState";
    /**
     * 根据单据查询盘点商品
     */
    public static final String URL_SaleAndStorage_StoreReserve_QueryTakProductByBillId = USER_URL_HEADER + "StoreReserve/QueryTakProductByBillId";
    /**
     * 盘点回写
     */
    public static final String URL_SaleAndStorage_StoreReserve_WriteBack = USER_URL_HEADER + "StoreReserve/WriteBack";

    /**
     * 异常SN码验证
     */
    public static final String URL_QuerySnExist = USER_URL_HEADER + "ProductLDBusiness/QuerySnExist";

    /**
     * 获取系统参数
     */
    public static final String URL_SysConfig = USER_URL_HEADER + "SystemConfig/SysConfig";
    /**
     * 根据配置编码查询记录
     */
    public static final String URL_QueryRecordByonfigCode = USER_URL_HEADER + "SystemConfig/QueryRecordByonfigCode";
    /**
     * 保存系统设置参数
     */
    public static final String URL_SaveSysConfig = USER_URL_HEADER + "SystemConfig/SaveSysConfig";
    /**
     * 修改公司图标
     */
    public static final String URL_UpdateLogo = USER_URL_HEADER + "SystemConfig/UploadContactLogo";
    /**
     * 保存自定义参数设置
     */
    public static final String URL_SetSysConfig = USER_URL_HEADER + "Sys/SaveConfig";

    /**
     * 设置数据查询
     */
    public static final String URL_QueryAllSysConfig = USER_URL_HEADER + "SystemConfig/QueryAllSysConfig";
    /**
     * 查询实时出入库配置
     */
    public static final String URL_RealTime_IO = USER_URL_HEADER + "Config/RealTimeIO";

    /**
     * 查询应付款
     */
    public static final String URL_QueryReceivePayables = USER_URL_HEADER + "ReceiveAndPay/QueryReceivePayList";
    /**
     * 根据客户id查询应收款
     */
    public static final String URL_QueryReceivePayByCSId = USER_URL_HEADER + "ReceiveAndPay/QueryReceivePayByCSId";
    /**
     * 查询客户详情
     */
    public static final String URL_QueryCustomDetail = USER_URL_HEADER + "Client/QueryClientById";
    /**
     * 查询供应商列表
     */
    public static final String URL_QuerySupplier = USER_URL_HEADER + "Supplier/QuerySupplier";
    /**
     * 查询客户列表
     */
    public static final String URL_QueryCustom = USER_URL_HEADER + "Client/QueryClient";
    /**
     * 保存客户分类
     */
    public static final String URL_SaveCustomClass = USER_URL_HEADER + "Client/SaveClientClass";


    /**
     * 获取仓库的列表，加锁，解锁
     */
    public static final String URL_WareHouse_QueryWareHouseList = USER_URL_HEADER + "Warehouse/QueryWareouseList";
    /**
     * 获取仓库的列表，加锁时候的下拉菜单
     */
    public static final String URL_WareHouse_QueryWareHouseDropDownList = USER_URL_HEADER + "Warehouse/WarehouseList";
    /**
     * 更新仓库的列表锁定状态
     */
    public static final String URL_WareHouse_UpdateWarehouseLockState = USER_URL_HEADER + "Warehouse/UpdateWarehouseLockState";
    /**
     * 查询所有客户
     */

    public static final String URL_QueryInitCustom = USER_URL_HEADER + "Client/QueryInitClient";

    /**
     * 查询所有供应商
     */
    public static final String URL_QueryInitSupplier = USER_URL_HEADER + "Supplier/QueryInitSupplier";
    /**
     * 查询所有商品
     */
    public static final String URL_SaleAndStorage_QueryInitMerchandiseList = USER_URL_HEADER + "Product/QueryInitProduct";

    /**
     * 进销存报表汇总
     */
    public static final String URL_QueryReportTotal = USER_URL_HEADER + "ReportGeneral/QueryTotalData";
    /**
     * 首页获取近期销售数据
     */
    public static final String URL_QuerySaleDataForHome = USER_URL_HEADER + "Report/QuerySaleDataForHome";
    /**
     * 首页销售汇总
     */
    public static final String URL_Main_QuerySaleForMain = USER_URL_HEADER + "SaleReport/Total";
    /**
     * 查询流水
     */
    public static final String URL_QueryRunningAccount = USER_URL_HEADER + "FundsFlow/QueryFundsFlowList";
    /**
     * 保存打印设置
     */
    public static final String URL_SettingLabelPrintConfig = USER_URL_HEADER + "Print/SavePrintSetting";
    /**
     * 保存打印设置
     */
    public static final String URL_savePrintSetting = USER_URL_HEADER + "Print/SavePrintSetting";
    /**
     * 查询单据编号
     */
    public static final String URL_QueryBillNoByType = USER_URL_HEADER + "BillNo/QueryBillNoByType";
    /**
     * 获取近期销售类型
     */
    public static final String URL_QueryNearSaleTypeByClientId = USER_URL_HEADER + "Sale/QueryNearSaleTypeByClientId";
    /**
     * 查询账户列表
     */
    public static final String URL_Account_AccountList = USER_URL_HEADER + "Account/AccountList";
    /**
     * 查询账户明细
     */
    public static final String URL_Account_QueryAccountList = USER_URL_HEADER + "Account/QueryAccountList";
    /**
     * 查询默认账户
     */
    public static final String URL_Account_QueryInitAccountList = USER_URL_HEADER + "Account/QueryInitAccountList";

    /**
     * 查询账户流水
     */
    public static final String URL_Account_QueryAccountTranList = USER_URL_HEADER + "Account/QueryAccountTranList";


    /**
     * 查询客户应付款或者应收款查询
     */
    public static final String URL_QueryIncomeAndPay = USER_URL_HEADER + "IncomeAndPay/QueryIncomeAndPay";
    /**
     * 核销单明细
     */
    public static final String URL_Clearance_QueryClearanceDetail = USER_URL_HEADER + "WriteOff/Detail";
    /**
     * 获取打印报表图片
     */
    public static final String URL_Print_GetPrintReportImage = USER_URL_HEADER + "/Print/GetPrintReportImage";
    /**
     * 获取网络打印机参数
     */
    public static final String URL_getDefaultPrintDeviceByUserId = USER_URL_HEADER + "Print/GetDefaultPrintDeviceByUserId";
    /**
     * 获取当前单据展示的打印机
     */
    public static final String URL_getSettingByUserIdAndType = USER_URL_HEADER + "Print/GetSettingByUserIdAndType";
    /**
     * 设置单据已打印
     */
    public static final String URL_Sale_isPrint = USER_URL_HEADER + "Common/SetBillPrinted";

    /**
     * 选择商品图片展示 批量打印
     */
    public static final String URL_Product_SelectProductMiniProgramImgV2 = USER_URL_HEADER + "Product/SelectProductMiniProgramImgV2";


    /**
     * 查询SN码配置
     */
    public static final String URL_Config_Sn = USER_URL_HEADER + "Config/SN";
    /**
     * 检验登录名是否存在
     */
    public static final String URL_CHECK_ACCOUNT_IS_EXIST = USER_URL_HEADER + "Common/CheckUserLoginNameIsExist";

    /**
     * 查询用户有权限的仓库列表
     */
    public static final String URL_USER_HAS_PERM_WAREHOUSE = USER_URL_HEADER + "Warehouse/QueryHasPermWarehouseListByUserId";
    /**
     * 关闭用户推送
     */
    public static final String URL_updateuserPush = USER_URL_HEADER + "User/UpdateUserForPushClose";
    /**
     * 获取单据明细
     */
    public static final String URL_detailReceivePay = USER_URL_HEADER + "ReceiveAndPay/ReceivePayDetail";
    /**
     * 新增财务流水
     */
    public static final String URL_ReceiveAndPay_queryReceivePayAdd = USER_URL_HEADER + "ReceiveAndPay/queryReceivePayAdd";
    /**
     * 查询账户余额
     */
    public static final String URL_QueryBalanceList = USER_URL_HEADER + "Balance/QueryBalanceList";
    /**
     * 获取逾期付款日期
     */
    public static final String URL_ReceiveAndPay_GetOverDuePayDate = USER_URL_HEADER + "ReceiveAndPay/GetOverDuePayDate";
    /**
     * 保存商品属性
     */
    public static final String URL_SaleAndStorage_SavePropertyText = USER_URL_HEADER + "Product/SavePropertyText";
    /**
     * 删除商品属性
     */
    public static final String URL_SaleAndStorage_delPropertyText = USER_URL_HEADER + "Product/DelPropertyText";
    /**
     * 查询商品属性
     */
    public static final String URL_SaleAndStorage_QueryPropertyDropDownList = USER_URL_HEADER + "Product/QueryPropertyDropDownList";

    /**
     * Lists the names of product properties and sits next to the property drop-down path above.
     * Both resolve under "User/Product/", as do the save and delete property-text paths. Moving
     * the Product controller segment would mean editing all four.
     */
    public static final String URL_SaleAndStorage_QueryPropertyNameList = USER_URL_HEADER + "Product/QueryPropertyNameList";

    // 价格小数位数
    public static final String URL_SysConfig_PriceDecimalDigits = USER_URL_HEADER + "ConfigValue/PriceDecimalDigits";

    /**
     * 一键登录获取手机号
     */
    public static final String URL_GetOneKeyLoginPhone = USER_URL_HEADER + "OneKeyLogin/GetLoginPhone";

    /**
     * 获取行业信息
     */
    public static final String URL_GetContactPoint = USER_URL_HEADER + "Common/GetContactPoint";

    /**
     * Resolves to "User/ProductClassSetting/GetTopClassIdByProductId". This controller segment
     * differs from the "User/ProductClass/..." paths that list, save and remove product classes,
     * so the two groups cannot be treated as one by segment.
     */
    public static final String URL_GetTopClassIdByProductId = USER_URL_HEADER + "ProductClassSetting/GetTopClassIdByProductId";



    //应收付账款汇总开关保存
    public static final String URL_SystemConfig_SaveSysConfigForRegister = USER_URL_HEADER + "SystemConfig/SaveSysConfigForRegister";

    /**
     * 查询交易状态
     */
    public static final String URL_TradeState_TradeState = PAY_URL_HEADER + "TradeState/TradeState";
    /**
     * 检查是否升级到ERP
     */
    public static final String URL_Common_CheckUpgradeToERP = "User/Common/CheckUpgradeToERP";

    /**
     * 更新销售单收款状态
     */
    public static final String URL_SaleAndStorage_Sale_UpdateSalePayState = "User/Sale/UpdateSalePayState";


    /**===========================================================================================*/
    // 根据联系人ID获取员工信息
    public static final String URL_PM_PMStaff_GetStaffInfoByContactId = PM_URL_HEADER + "PMStaff/GetStaffInfoByContactId";

    // 调拨 保存调拨
    public static final String URL_Transfer_SaveTransfer = USER_URL_HEADER + "Transfer/SaveTransfer";

    // 调拨 查询调拨单明细
    public static final String URL_Transfer_QueryTransferById = USER_URL_HEADER + "Transfer/QueryTransferById";

    // 调拨 查询调拨单明细 SN码
    public static final String URL_Transfer_QueryTransferDetailProductDetailSNList = USER_URL_HEADER + "Transfer/QueryTransferDetailProductDetailSNList";

    // 服务单 -- 处理列表查询
    public static final String URL_Service_QueryFBList = USER_URL_HEADER + "/Service/QueryFBList";

    // 服务单 -- 是否有未读信息
    public static final String URL_Service_QueryIsNoRead = USER_URL_HEADER + "Service/QueryIsNoRead";

    // 服务单 -- 最新服务列表
    public static final String URL_Service_QueryNewServiceList = USER_URL_HEADER + "Service/QueryNewServiceList";
    /**===========================================================================================*/


    /**
     * 获取移动端版本
     */
    public static final String URL_GetMobileVersion = USER_URL_HEADER + "Mobile/GetMobileVersion";

    /**
     * 更新移动端架构类型
     */
    public static final String URL_User_UpdateMobileArchType = USER_URL_HEADER + "/User/UpdateMobileArchType";

    /**
     * 获取自定义单位
     */
    public static final String URL_UnitSetting_QueryUnitList = USER_URL_HEADER + "UnitSetting/QueryUnitList";


    /**
     * 查询库存状况
     */
    public static final String URL_queryStockStateData = USER_URL_HEADER + "InventoryReport/Inventory";
    /**
     * 查询在线客户构成
     */
    public static final String URL_QueryClientComponent = USER_URL_HEADER + "Report/OnlineClientComponent";
    /**
     * 查询采购报表
     */
    public static final String URL_queryBuyReportListData = USER_URL_HEADER + "BuyReport/ProductBuyListReport";
    /**
     * 商品采购明细报表
     */
    public static final String URL_ProductBuyDetailReport = USER_URL_HEADER + "BuyReport/ProductBuyDetailReport";
    /**
     * 在线概况
     */
    public static final String URL_QuerySitudation = USER_URL_HEADER + "Report/OnlineSituation";
    /**
     * Visit-trend action of the Report controller. OnlineSituation, OnlineClientComponent,
     * OnlineInvClient, OnlineInvClientDetail and this action all share the "User/Report/Online..."
     * form. Each constant repeats "Report/", so all five would need editing if that segment
     * changed.
     */
    public static final String URL_QueryVisitTrend = USER_URL_HEADER + "Report/OnlineVisitTrend";
    /**
     * 修改商品库存
     */
    public static final String URL_updateProductStock = USER_URL_HEADER + "Product/UpdateProductStock";

    /**
     * 查询 在线客户
     */
    public static final String URL_QueryInvClient = USER_URL_HEADER + "Report/OnlineInvClient";
    /**
     * 查询 在线客户详情
     */
    public static final String URL_QueryInvClientDetail = USER_URL_HEADER + "Report/OnlineInvClientDetail";

    /**
     * 列表查询接口
     */
    public static final String URL_searchList = USER_URL_HEADER + "Query/SearchList";

    /**
     * 根据报表模板获取数据
     */
    public static final String URL_Report_GetDataByReportTemplate = USER_URL_HEADER + "Report/GetDataByReportTemplate";


    /*************************************** 商品模块 ☆******************************/
    // 获取产品分类
    public static final String URL_ProductClassSetting_QueryProductClassList = "User/ProductClass/QueryProductClassList";
    // 新增、修改产品分类
    public static final String URL_ProductClassSetting_SaveProductClass = "User/ProductClass/SaveProductClass";
    // 删除产品分类
    public static final String URL_ProductClassSetting_RemoveProductClass = "User/ProductClass/RemoveProductClass";

    // 商品模块 - 查询库存数量
    public static final String URL_Product_GetProductCountByWarehouseIdProductId = "User/Product/GetProductCountByWarehouseIdProductId";
    /**
     * 查询利润报表数据
     */
    public static final String URL_queryProfitReportData = "User/ProfitReport/QueryProfitData";
    /**
     * 查询系统默认值
     */
    public static final String URL_querySystemAllDefault = "User/Common/QuerySystemAllDefault";

    /**
     * Product sale detail report, written as a literal "User/..." string. This path and the list
     * path two lines below sit under "User/SaleReport/"; their actions are ProductSaleDetail and
     * ProductSaleList.
     */
    public static final String URL_ProductSaleDetailReport = "User/SaleReport/ProductSaleDetail";
    /**
     * Employee performance detail report, at "User/EmployeeReport/PerformanceDetailReport". Its
     * controller is EmployeeReport, while the two report paths beside it use SaleReport.
     */
    public static final String URL_EmployeePerformanceDetailReport = "User/EmployeeReport/PerformanceDetailReport";
    /**
     * Product sale list report, the list counterpart of URL_ProductSaleDetailReport under the same
     * SaleReport segment. Because it is a literal, its value stays
     * "User/SaleReport/ProductSaleList" whatever USER_URL_HEADER holds.
     */
    public static final String URL_ProductSaleListReport = "User/SaleReport/ProductSaleList";

    /***
     * 采购单
     */
    /**
     * 采购单 -- 根据采购单id查询出采购单数据
     */
    public static final String URL_SaleAndStorage_BuyOrder_QueryBuyOrderById = "User/BuyOrder/QueryBuyOrderById";
    /**
     * 采购退货 SN码
     */
    public static final String URL_SaleAndStorage_BuyReturn_SnReturn = "User/BuyReturn/SnReturn";
    /**
     * 销售订单 -- 根据订单id查询订单数据
     */
    public static final String URL_SaleOrder_QuerySaleOrderById = "User/SaleOrder/QuerySaleOrderById";
    /**
     * 销售订单 -- 保存销售订单数据
     */
    public static final String URL_SaleOrder_SaveSaleOrder = "User/SaleOrder/SaveSaleOrder";

    /**
     * 销售订单 -- 作废订单   批量操作
     */
    public static final String URL_SaleOrder_BatchOperate = "User/SaleOrder/BatchOperate";

    /**
     * 销售订单 -- 获取批量操作的进度
     */
    public static final String URL_SaleOrder_GetBatchState = "User/SaleOrder/GetBatchState";

    /**
     * 用户是否有仓库权限
     */
    public static final String URL_SaleOrder_isUserHasWarehousePerm = "User/Common/IsUserHasWarehousePerm";

    /****************************************COS凭证****************************/
    public static final String URL_Common_GetCosCredentials = "User//Common/getCosCredentials";

    /****************************************客户积分****************************/
    public static final String URL_ClientPoint_QueryTotalClientPointRecord = "User//ClientPoint/GetClientPointRecordTotal";

    /****************************************配置****************************/
    public static final String URL_Config_TaxRate_Buy = "User/Config/TaxRateBuy";
    /**
     * Sale-side tax-rate configuration, the counterpart of URL_Config_TaxRate_Buy just above. Both
     * are literal paths under "User/Config/" and differ only in the final action, TaxRateBuy or
     * TaxRateSale.
     */
    public static final String URL_Config_TaxRate_Sale = "User/Config/TaxRateSale";
    /**
     * Although it sits under the configuration banner, this path resolves to the Common
     * controller: "User/Common/AutoCompleteSaleReceAmt", not "User/Config/...". Search by the
     * Common segment when looking for its server side.
     */
    public static final String URL_SysConfig_AutoCompleteSaleReceAmt = "User/Common/AutoCompleteSaleReceAmt";
    /****************************************优惠券统计****************************/
    public static final String URL_Coupon_GetTotal = "User//Coupon/GetTotal";

    /****************************************企业优惠券****************************/
    public static final String URL_PM_ContactCoupon_QueryTopNearDueCoupon = PM_URL_HEADER + "ContactCoupon/QueryTopNearDueCoupon";
    /**
     * Coupon count by condition. With PM_URL_HEADER it becomes
     * "Pm/ContactCoupon/CouponCountByCondition", sharing the ContactCoupon segment with the
     * near-due coupon query above it.
     */
    public static final String URL_PM_ContactCoupon_CouponCount = PM_URL_HEADER + "ContactCoupon/CouponCountByCondition";

    /****************************************生成微信账单****************************/
    public static final String URL_Create_Web_Bill_For_Sale_Return = "User/SaleReturn/GenBill";
    /**
     * Bill generation for a purchase, "User/Buy/GenBill". Every entry in this group is a literal,
     * and each bill type keeps its own controller segment. Most entries reuse the action name
     * GenBill.
     */
    public static final String URL_Create_Web_Bill_For_Buy = "User/Buy/GenBill";
    /**
     * Bill generation for a sale order, "User/SaleOrder/GenBill". This is distinct from the plain
     * sale path at the end of the group, which uses the Sale controller.
     */
    public static final String URL_Create_Web_Bill_For_Sale_Order = "User/SaleOrder/GenBill";
    /**
     * Bill generation for a purchase order, "User/BuyOrder/GenBill". It pairs with the Buy entry
     * above in the way SaleOrder pairs with Sale.
     */
    public static final String URL_Create_Web_Bill_For_Buy_Order = "User/BuyOrder/GenBill";
    /**
     * Bill generation for a purchase return, "User/BuyReturn/GenBill". It mirrors the SaleReturn
     * entry that opens this group.
     */
    public static final String URL_Create_Web_Bill_For_Buy_Return = "User/BuyReturn/GenBill";
    /**
     * Payment bills break the group's pattern: the controller is ReceiveAndPay and the action is
     * GenReceiveBill, not GenBill. A template such as "User/<Type>/GenBill" would therefore not
     * produce this path.
     */
    public static final String URL_Create_Web_Bill_For_Pay = "User/ReceiveAndPay/GenReceiveBill";
    /**
     * Bill generation for a sale, "User/Sale/GenBill". The Sale controller also serves the sale
     * query, save, print-state and pay-state paths elsewhere in this class.
     */
    public static final String URL_Create_Web_Bill_For_Sale = "User/Sale/GenBill";


    /****************************************支付****************************/
    public static final String URL_PayOrderTrade_QueryLastPayDays = PAY_URL_HEADER + "PayOrderTrade/QueryLastPayDays";

    /*************************** 活动 **********************************/
    //获取闪屏图片
    public static final String URL_GetActivitySplash = USER_URL_HEADER + "Activity/GetSplash";
    //获取活动列表
    public static final String URL_GetActivityList = USER_URL_HEADER + "Activity/GetList";
    //获取菜单活动列表
    public static final String URL_GetMenuActivity = USER_URL_HEADER + "Activity/GetMenuActivity";
    //获取首页活动
    public static final String URL_Home_Ad = USER_URL_HEADER + "Activity/GetHome";
    //获取单据菜单的弹窗
    public static final String URL_GetBillMenuAd = USER_URL_HEADER + "Activity/GetBillMenuAd";
    //保存用户操作
    public static final String URL_Main_SaveSopUserAction = USER_URL_HEADER + "Main/SaveSopUserAction";
    //更新点击量/浏览量
    public static final String URL_UpdateViewAndClick = USER_URL_HEADER + "Activity/UpdateViewAndClick";
    //获取首页文章列表
    public static final String URL_QueryArticleForHome = USER_URL_HEADER + "Article/QueryArticleForHome";
    //获取生成商品二维码
    public static final String URL_GetProductQRCodeImg = USER_URL_HEADER + "Common/GetProductQRCodeImg";
    //获取客户邀请二维码
    public static final String URL_QueryGetInvitationQRCodeImg = USER_URL_HEADER + "Client/GetInvitationQRCodeImg";
    //获取资源列表中的推荐人类型
    public static final String URL_Report_GetRecommendType = USER_URL_HEADER + "/Report/GetRecommendType";

    // 检查服务是否可用
    public static final String URL_User_CheckServerCanUse = USER_URL_HEADER + "Common/CheckServerCanUse";

    //获取商品分享短链接
    public static final String URL_Product_GetShareShortUrl = USER_URL_HEADER + "Product/GetShareShortUrl";

    //获取商城引流商品
    public static final String URL_Product_GetStoreTafficProduct = USER_URL_HEADER + "/Product/GetStoreTafficProduct";

    //获取短信信息
    public static final String URL_MarketSms_GetSmsInfo = USER_URL_HEADER + "/MarketSms/GetSmsInfo";

    //分页查询短信发送记录
    public static final String URL_MarketSms_QuerySendRecordPage = USER_URL_HEADER + "/MarketSms/QuerySendRecordPage";

    //获取置顶新闻
    public static final String URL_QueryTopNews = USER_URL_HEADER + "News/GetTopNews";

    //获取公告详情
    public static final String URL_QueryAnnouncementDetail = USER_URL_HEADER + "News/GetNewsById";

    //标记公告为已读
    public static final String URL_MarkAnnouncementRead = USER_URL_HEADER + "News/ReadedNews";

    //获取预警提醒信息
    public static final String URL_MessageReminding = USER_URL_HEADER + "Warning/GetWarningInfo";


    //获取主页活动信息
    public static final String URL_GetMainActivity = USER_URL_HEADER + "Main/GetMainActivity";

    /**
     * 发送分享成功信息，获取短链接
     */
    public static final String URL_Recommend_SendShareSuccessMsg = USER_URL_HEADER + "Recommend/SendShareSuccessMsg";
    /**
     * 移动端位置信息上传接口
     */
    public static final String URL_User_UpdateUserLocation = USER_URL_HEADER + "User/UpdateUserLocation";

    //校验版本信息
    public static final String URL_CheckVueVersion = USER_URL_HEADER + "Common/CheckVueVersion";

    //获取今日分享反馈
    public static final String URL_ShareBill_GetTodayFeedback = USER_URL_HEADER + "ShareBill/GetTodayFeedback";

    //生成图片
    public static final String URL_GenOneImage = USER_URL_HEADER + "Common/GenOneImg";

    //小程序分享反馈
    public static final String URL_MiniProgramShare_AddFeedBack = USER_URL_HEADER + "MiniProgramShare/AddFeedBack";

    //记录深度链接
    public static final String URL_Common_InsertDeepLinkRecord = USER_URL_HEADER + "Common/InsertDeepLinkRecord";

    //记录页面日志
    public static final String URL_Common_InsertPageLog = USER_URL_HEADER + "Common/InsertPageLog";

    /**
     * 插入操作日志
     */
    public static final String URL_OperateLog_InsertLog = USER_URL_HEADER + "Common/InsertLog";

    /**
     * 校验登录密码
     */
    public static final String URL_CheckLoginPassword = USER_URL_HEADER + "Common/CheckLoginPassword";

    /**
     * 激活ERP数据
     */
    public static final String URL_ErpActive_ActiveErpData = USER_URL_HEADER + "ErpActive/ActiveErpData";

    /**
     * 获取激活进度
     */
    public static final String URL_ErpActive_GetActiveProcess = USER_URL_HEADER + "ErpActive/GetActiveProcess";


    /**
     * 在线商城配置查询
     */
    public static final String URL_ONLINE_STORE_QUERY_SETTING = USER_URL_HEADER + "OrderPlusConfig/QueryOrderPlusConfigInfo";
    //获取配送方式 和付款方式
    public static final String URL_OrderPlusConfig_QueryOrderPlusConfigInfo = USER_URL_HEADER + "OrderPlusConfig/QueryOrderPlusConfigInfo";

    //获取当前订货宝是否配置了付款方式以及出库仓库
    public static final String URL_OrderPlusConfig_QueryOrderPlusConfigIsSetPayTypeAndWarehouse = USER_URL_HEADER + "OrderPlusConfig/QueryOrderPlusConfigIsSetPayTypeAndWarehouse";

    //获取确认单当中的营业执照Id和联系人的营业执照Id
    public static final String URL_OrderPlusConfig_GetBusinessLicenseInfo = USER_URL_HEADER + "OrderPlusConfig/GetBusinessLicenseInfo";

    /**
     * 在线商城设置保存
     */
    public static final String URL_ONLINE_STORE_SAVE_SETTING = USER_URL_HEADER + "OrderPlusConfig/SaveOrderPlusConfig";

    /**
     * 在线商城 数据
     */
    public static final String URL_OrderPlusShopIndex_GetOnlineShopData = USER_URL_HEADER + "OrderPlusShopIndex/GetOnlineShopData";
    /**
     * Today's visit count of the online shop. It shares the OrderPlusShopIndex controller with
     * GetOnlineShopData above and GetOnlineShopBaseData below.
     */
    public static final String URL_OrderPlusShopIndex_GetTodayVisitCount = USER_URL_HEADER + "/OrderPlusShopIndex/GetTodayVisitCount";


    /**
     * Online data query on the OrderPlusReport controller. This controller is separate from
     * OrderPlusShopIndex, which the paths on either side of this one use. It resolves to
     * "User/OrderPlusReport/QueryOnlineData".
     */
    public static final String URL_OrderPlusReport_QueryOnlineData = USER_URL_HEADER + "OrderPlusReport/QueryOnlineData";

    /**
     * Base data of the online shop, resolving to "User/OrderPlusShopIndex/GetOnlineShopBaseData".
     * Its name differs from URL_OrderPlusShopIndex_GetOnlineShopData only by "Base", so check
     * which of the two a caller needs before swapping them.
     */
    public static final String URL_OrderPlusShopIndex_GetOnlineShopBaseData = USER_URL_HEADER + "OrderPlusShopIndex/GetOnlineShopBaseData";

    /**
     * 查询项目
     */
    public static final String URL_Project_QueryProject = USER_URL_HEADER + "Project/QueryProject";

    /*******************************************搜索最新方案*****************************************************************/
    public static final String URL_OverallsearchProductDetail = USER_URL_HEADER + "Common/SearchProductDetail";


    /*******************************************CRM*****************************************************************/

    //客户数据重算
    public static final String URL_RFM_UpdateClientRMF = USER_URL_HEADER + "RFM/UpdateClientRMF";
    //重算进度查询
    public static final String URL_RFM_UpdateClientRMFProcess = USER_URL_HEADER + "RFM/UpdateClientRMFProcess";

    //获取商品分享小程序图片
    public static final String URL_Product_GetShareMiniProgramImg = USER_URL_HEADER + "/Product/GetShareMiniProgramImg";

    //更新最后一次客户查看的时间
    public static final String URL_Common_UpdateLastLookDate = USER_URL_HEADER + "Common/UpdateLastLookDate";

    //订阅数
    public static final String URL_WechatSub_GetSubTotal = USER_URL_HEADER + "/WechatSub/GetSubTotal";

    //获取分销待审核数
    public static final String URL_Distribution_GetUnAuditCount = USER_URL_HEADER + "/Distribution/GetUnAuditCount";

    //生成销售单小程序码
    public static final String URL_Sale_CreateMiniProgramQrcode = USER_URL_HEADER + "/Sale/CreateMiniProgramQrcode";


    /*******************************************数据看板*****************************************************************/
    public static final String URL_Databorad_DataboradSettingRedis = USER_URL_HEADER + "Databorad/DataboradSettingRedis";
    /**
     * Purchase trend for the board. Every constant in this block is USER_URL_HEADER plus
     * "Databorad/" plus the text after "URL_Databorad_" in its name. Here that gives
     * "User/Databorad/Buytrend", so the field name locates the path exactly.
     */
    public static final String URL_Databorad_Buytrend = USER_URL_HEADER + "Databorad/Buytrend";
    /**
     * Capital figures for the board, "User/Databorad/Capital". Like the rest of the block, it
     * keeps the Databorad spelling in both name and path.
     */
    public static final String URL_Databorad_Capital = USER_URL_HEADER + "Databorad/Capital";
    /**
     * Cash trend for the board, resolving to "User/Databorad/Cashtrend". Its action casing
     * (lowercase "trend") matches Buytrend above.
     */
    public static final String URL_Databorad_Cashtrend = USER_URL_HEADER + "Databorad/Cashtrend";
    /**
     * Client totals named by the ClientRFMTotal action, resolving to
     * "User/Databorad/ClientRFMTotal". The action's letters keep the exact casing used in the
     * field name.
     */
    public static final String URL_Databorad_ClientRFMTotal = USER_URL_HEADER + "Databorad/ClientRFMTotal";
    /**
     * Client receive totals for the board, "User/Databorad/ClientReceiveTotal". The receivables
     * lists themselves come from the ReceiveAndPay paths higher up.
     */
    public static final String URL_Databorad_ClientReceiveTotal = USER_URL_HEADER + "Databorad/ClientReceiveTotal";
    /**
     * Inventory analysis for the board, "User/Databorad/InventAnalysis". The shortened "Invent" is
     * part of the action name and must be kept.
     */
    public static final String URL_Databorad_InventAnalysis = USER_URL_HEADER + "Databorad/InventAnalysis";
    /**
     * Inventory distribution for the board, "User/Databorad/InventDistribution". It shares the
     * "Invent" stem with the analysis entry above.
     */
    public static final String URL_Databorad_InventDistribution = USER_URL_HEADER + "Databorad/InventDistribution";
    /**
     * Performance report analysis for the board, "User/Databorad/PerformanceReportAnalysis". The
     * detailed per-employee data uses the EmployeeReport path instead.
     */
    public static final String URL_Databorad_PerformanceReportAnalysis = USER_URL_HEADER + "Databorad/PerformanceReportAnalysis";
    /**
     * Product analysis for the board, "User/Databorad/ProductAnalysis". This is the last of the
     * Databorad constants.
     */
    public static final String URL_Databorad_ProductAnalysis = USER_URL_HEADER + "Databorad/ProductAnalysis";

    /*******************************************首页数据*****************************************************************/
    public static final String URL_Dataindex_BuyCountData = USER_URL_HEADER + "Dataindex/BuyCountData";
    /**
     * Daily purchase data for the home index. Every constant in this block, and
     * URL_QueryNeedDealCount after it, is "User/Dataindex/" plus its action. Here the value is
     * "User/Dataindex/BuyDayData", with BuyCountData above as the count-based sibling.
     */
    public static final String URL_Dataindex_BuyDayData = USER_URL_HEADER + "Dataindex/BuyDayData";
    /**
     * Remaining marketing SMS amount, "User/Dataindex/MarketingSMSRemainder". The SMS info and
     * send-record paths use the MarketSms controller instead.
     */
    public static final String URL_Dataindex_MarketingSMSRemainder = USER_URL_HEADER + "Dataindex/MarketingSMSRemainder";
    /**
     * Top users by performance, "User/Dataindex/PerformaceTopUser". The action is spelled exactly
     * as in the field name, and a corrected spelling would give a different path.
     */
    public static final String URL_Dataindex_PerformaceTopUser = USER_URL_HEADER + "Dataindex/PerformaceTopUser";
    /**
     * Resolves to "User/Dataindex/QpbNearCountData". The name and the path carry the same action
     * text.
     */
    public static final String URL_Dataindex_QpbNearCountData = USER_URL_HEADER + "Dataindex/QpbNearCountData";
    /**
     * Activity list for the home index, "User/Dataindex/QueryActivityHomeList". It is separate
     * from URL_Home_Ad, which reads "User/Activity/GetHome" from the Activity controller.
     */
    public static final String URL_Dataindex_QueryActivityHomeList = USER_URL_HEADER + "Dataindex/QueryActivityHomeList";
    /**
     * Online visit total for the home index, "User/Dataindex/QueryOnlineVisitTotal". The visit
     * trend over time comes from "User/Report/OnlineVisitTrend".
     */
    public static final String URL_Dataindex_QueryOnlineVisitTotal = USER_URL_HEADER + "Dataindex/QueryOnlineVisitTotal";
    /**
     * Product activity count, "User/Dataindex/QueryProductActivityCount". Like its neighbours in
     * this block, it is built from USER_URL_HEADER.
     */
    public static final String URL_Dataindex_QueryProductActivityCount = USER_URL_HEADER + "Dataindex/QueryProductActivityCount";
    /**
     * Sale amount by day, "User/Dataindex/QuerySaleAmtByDay". Compare SaleDayData further down,
     * which is a different action on the same controller.
     */
    public static final String URL_Dataindex_QuerySaleAmtByDay = USER_URL_HEADER + "Dataindex/QuerySaleAmtByDay";
    /**
     * Share data count, "User/Dataindex/QueryShareDataCount". Today's share feedback is read
     * separately from "User/ShareBill/GetTodayFeedback".
     */
    public static final String URL_Dataindex_QueryShareDataCount = USER_URL_HEADER + "Dataindex/QueryShareDataCount";
    /**
     * Receive and repay counts, "User/Dataindex/ReceiveAndRepayCountData". It follows the
     * "<Subject>CountData" form shared with BuyCountData and SaleCountData.
     */
    public static final String URL_Dataindex_ReceiveAndRepayCountData = USER_URL_HEADER + "Dataindex/ReceiveAndRepayCountData";
    /**
     * Sale counts, "User/Dataindex/SaleCountData". It is the sale-side partner of BuyCountData.
     */
    public static final String URL_Dataindex_SaleCountData = USER_URL_HEADER + "Dataindex/SaleCountData";
    /**
     * Sale data, "User/Dataindex/SaleData". It is a separate action from SaleCountData and
     * SaleDayData, so the three values are not interchangeable.
     */
    public static final String URL_Dataindex_SaleData = USER_URL_HEADER + "Dataindex/SaleData";
    /**
     * Daily sale data, "User/Dataindex/SaleDayData". It is the sale-side partner of BuyDayData at
     * the top of this block.
     */
    public static final String URL_Dataindex_SaleDayData = USER_URL_HEADER + "Dataindex/SaleDayData";
    /**
     * Stock amount, "User/Dataindex/StockAmtData". It closes the alphabetical run of Dataindex
     * actions; URL_QueryNeedDealCount below uses the same controller.
     */
    public static final String URL_Dataindex_StockAmtData = USER_URL_HEADER + "Dataindex/StockAmtData";

    //查询待处理数量
    public static final String URL_QueryNeedDealCount = USER_URL_HEADER + "Dataindex/QueryNeedDealCount";

    /**
     * 更新全部等级价格
     */
    public static final String URL_ClientRankPrice_UpdateAllRatePeice = USER_URL_HEADER + "ClientRankPrice/UpdateAllRatePeice";

    /**
     * 等级价格更新进度
     */
    public static final String URL_ClientRankPrice_UpdateRatePeiceProcess = USER_URL_HEADER + "ClientRankPrice/UpdateRatePeiceProcess";

    //Cloud  print
    public static final String URL_CloudPrint_QueryPrinterStatus = USER_URL_HEADER + "CloudPrint/QueryPrinterStatus";
    /**
     * Print list of the cloud printer, "User/CloudPrint/QueryPrintList". It sits under the same
     * CloudPrint segment as the status query above and the print call below.
     */
    public static final String URL_CloudPrint_QueryPrintList = USER_URL_HEADER + "CloudPrint/QueryPrintList";
    /**
     * Sends data to the cloud printer, "User/CloudPrint/PrintData". The network-printer settings
     * paths higher up use the separate Print controller.
     */
    public static final String URL_CloudPrint_PrintData = USER_URL_HEADER + "CloudPrint/PrintData";


    /**
     * 根据商品id获取最新的库存
     */
    public static final String URL_GetStockByProductID = USER_URL_HEADER + "Product/GetStockByProductId";

    /**
     * 近期 生产日期 接口
     */
    public static final String URL_Product_GetQPBProductionDate = USER_URL_HEADER + "Product/GetQPBProductionDate";


    /**
     * 根据链接生成短链接
     */
    public static final String URL_GenShortUrlByUrl = USER_URL_HEADER + "Common/GenShortUrlByUrl";

    /**
     * 更新点击数
     */
    public static final String URL_PMB2BShop_UpdateClickCount = "Pm/B2BShop/UpdateClickCount";


    /**
     * Branch list, written as a literal "User/Branch/QueryBranchList". It does not read
     * USER_URL_HEADER.
     */
    public static final String URL_Branch_QueryBranchList = "User/Branch/QueryBranchList";

    /**
     * Branch drop-down list. The field name starts its action with a lowercase "query", but the
     * path holds "QueryBranchDropDownList", so the value is what counts when matching server
     * routes.
     */
    public static final String URL_Branch_queryBranchDropDownList = "User/Branch/QueryBranchDropDownList";

    /**
     * Asks whether a client is overdue, "User/AccountPeriod/QueryIsOverdueByClient". The overdue
     * details come from the path below.
     */
    public static final String URL_AccountPeriod_QueryIsOverdueByClient = "User/AccountPeriod/QueryIsOverdueByClient";

    /**
     * Overdue details for a client. The path's action is "QueryClientOverdueInfo", while the field
     * name ends in "QueryClientOverdue" without "Info".
     */
    public static final String URL_AccountPeriod_QueryClientOverdue = "User/AccountPeriod/QueryClientOverdueInfo";


    /**
     * Returns its argument as is, with no lookup or rewriting. A null argument comes back as null,
     * and the same String reference is handed back. Unlike the fields, this call is not inlined at
     * compile time, so changing its body affects callers without recompiling them.
     */
    public static String getTransPath(String value) {
        return value;
    }


}
