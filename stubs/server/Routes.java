// Stand-in for the app's backend server (the real one can't be had here): the table path -> handler, one line a path.
package server;

import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Paths as the app writes them after APPConstants.WEB_ROOT (e.g. "User/Login/Login"); matched on the end of the
 * request path, ignoring case and doubled slashes. Add a path as one line in the section of its part (parts as in
 * shared/map/PARTS.md §3), e.g.
 *   t.put("User/Product/QueryProductList", Handlers.query("products"));
 *   t.put("User/Client/SaveClient", Handlers.save("clients", "ClientId"));
 * Tables: accounts, branches, warehouses, products, clients, suppliers, employees, bankaccounts, bills, sysconfig
 * (data.json). A handler with its own code goes in its part's section of Handlers.
 */
final class Routes {

	static void register(Map<String, BackendServer.Handler> t) {
		// ---- core foundation ----

		// ---- UI kit, Android utils ----
		t.put("Images/product.png", Handlers.image("product.png"));
		t.put("User/Client/QueryInitClient", Handlers.query("clients"));
		t.put("User/Account/QueryAccountById", Handlers.one("bankaccounts", "AccountId"));
		t.put("User/Account/SaveAccount", Handlers.save("bankaccounts", "AccountId"));

		// ---- launch, login/register, account, push, settings ----
		t.put("User/Login/Login", Handlers::login);
		t.put("User/Common/CheckUserLoginNameIsExist", Handlers::checkLoginName);
		t.put("User/User/SendRegisterCode", Handlers::sendRegisterCode);
		t.put("User/User/Register", Handlers::register);
		t.put("User/Common/CheckServerCanUse", Handlers.answer(new JsonPrimitive(true), "服务器可用"));
		t.put("User/User/QueryResource", Handlers::queryResource);
		t.put("User/SystemConfig/QueryAllSysConfig", Handlers::queryAllSysConfig);
		t.put("User/SystemConfig/SaveSysConfig", Handlers::saveSysConfig);
		t.put("User/Mobile/GetMobileVersion", Handlers::getMobileVersion);
		t.put("User/Common/InsertPageLog", Handlers.save("pagelogs", "LogId"));
		t.put("User/User/SendLoginCode", Handlers::sendCodeToUser);
		t.put("User/User/SendUpdatePasswordCode", Handlers::sendCodeToUser);
		t.put("User/User/FindPassword", Handlers::findPassword);
		t.put("User/User/UpdatePassword", Handlers::updatePassword);
		t.put("User/User/UpdateUserForPushClose", Handlers::updatePushSettings);
		t.put("User/Balance/QueryBalanceList", Handlers.query("balances"));
		t.put("User/Warehouse/QueryHasPermWarehouseListByUserId", Handlers.query("userWarehouses"));
		t.put("User/OneKeyLogin/GetLoginPhone", Handlers::getLoginPhone);
		t.put("svt/ProductInteraction.shtml", (BackendServer.PageHandler) Handlers::payPage);
		t.put("agreement/privacy.html", Handlers.agreement("privacy.html"));
		t.put("agreement/personalinfo.html", Handlers.agreement("personalinfo.html"));
		t.put("agreement/thirdparty.html", Handlers.agreement("thirdparty.html"));
		t.put("agreement/service.html", Handlers.agreement("service.html"));

		// ---- home dashboards ----
		t.put("User/Dataindex/SaleData", Handlers::saleData);
		t.put("User/Dataindex/QueryNeedDealCount", Handlers.toDoCounts());
		t.put("User/Dataindex/QueryActivityHomeList", Handlers.fixed("dashboard", "QueryActivityHomeList"));
		t.put("User/Databorad/Capital", Handlers::capital);
		t.put("User/Databorad/InventDistribution", Handlers::inventDistribution);
		t.put("User/Databorad/ProductAnalysis", Handlers::productAnalysis);
		t.put("User/Databorad/Cashtrend", Handlers::cashTrend);
		t.put("User/Databorad/Buytrend", Handlers::buyTrend);
		t.put("User/Databorad/ClientReceiveTotal", Handlers::clientReceiveTotal);
		t.put("User/Databorad/ClientRFMTotal", Handlers::clientRfm);
		t.put("User/Databorad/PerformanceReportAnalysis", Handlers::performance);
		t.put("User/OrderPlusReport/QueryOnlineData", Handlers::onlineData);
		t.put("User/OrderPlusShopIndex/GetOnlineShopData", Handlers::onlineShopData);
		t.put("User/Service/QueryFBList", Handlers.shopRecord("dashboard", "QueryFBList"));
		t.put("Pm/PMStaff/GetStaffInfoByContactId", Handlers.fixed("dashboard", "GetStaffInfoByContactId"));
		t.put("User/MarketSms/GetSmsInfo", Handlers.fixed("dashboard", "GetSmsInfo"));
		t.put("User/Common/CheckUpgradeToERP", Handlers.fixed("dashboard", "CheckUpgradeToERP"));
		t.put("User/Report/GetRecommendType", Handlers.fixed("dashboard", "GetRecommendType"));
		t.put("User/Product/GetStoreTafficProduct", Handlers.fixed("dashboard", "GetStoreTafficProduct"));
		t.put("User/Databorad/DataboradSettingRedis", Handlers::saveBoardSetting);
		t.put("User/News/GetTopNews", Handlers::topNews);
		t.put("User/News/ReadedNews", Handlers.save("newsread", "ReadId"));

		// ---- main shell, tabs, store page, overall search, alerts ----
		t.put("User/IO/QueryIOState", Handlers::queryIOState);
		t.put("User/AccountPeriod/QueryClientOverdueInfo", Handlers::clientOverdueInfo);
		t.put("User/Client/QueryGeneralAPInfo", Handlers::generalApInfo);
		t.put("User/Dataindex/SaleCountData", Handlers::saleCounts);
		t.put("User/Dataindex/MarketingSMSRemainder", Handlers::smsRemainder);
		t.put("User/WechatSub/GetSubTotal", Handlers::wechatSubTotal);
		t.put("User/Distribution/GetUnAuditCount", Handlers::unAuditDistributionUsers);
		t.put("User/Activity/GetBillMenuAd", Handlers.fixed("mainTabs", "GetBillMenuAd"));
		t.put("User/Dataindex/BuyCountData", Handlers.toDoCounts("BuyOrderCount", "OutStorageCount", "InStorageCount", "DeliveryCount"));
		t.put("User/Dataindex/StockAmtData", Handlers::stockAmount);
		t.put("User/Dataindex/QpbNearCountData", Handlers::nearExpiryBatches);
		t.put("User/Dataindex/ReceiveAndRepayCountData", Handlers::receiveAndRepayCounts);
		t.put("User/OrderPlusShopIndex/GetOnlineShopBaseData", Handlers::onlineShopBaseData);
		t.put("User/OrderPlusConfig/GetBusinessLicenseInfo", Handlers.fixed("mainTabs", "GetBusinessLicenseInfo"));
		t.put("User/Activity/GetHome", Handlers.fixed("mainTabs", "GetHome"));
		t.put("Pm/ContactCoupon/CouponCountByCondition", Handlers.fixed("mainTabs", "CouponCountByCondition"));
		t.put("User/Activity/UpdateViewAndClick", Handlers.save("adclicks", "ClickId"));
		t.put("User/SystemConfig/QueryRecordByonfigCode", Handlers::queryRecordByConfigCode);
		t.put("User/Main/SaveSopUserAction", Handlers.save("sopuseractions", "ActionId"));
		t.put("User/Warning/GetWarningInfo", Handlers::warningInfo);
		t.put("User/Query/SearchList", Handlers::searchList);
		t.put("User/OverallSearch/QuerySearchHistoryList", Handlers::querySearchHistory);
		t.put("User/OverallSearch/SaveSearchHistory", Handlers::saveSearchHistory);
		t.put("User/OverallSearch/DeleteSearchHistoryList", Handlers::deleteSearchHistory);

		// ---- H5 container, JS bridge ----
		t.put("User//Common/getCosCredentials", Handlers::cosCredentials);
		t.put("User/Common/CheckVueVersion", Handlers::checkVueVersion);
		t.put("vue/index.zip", (BackendServer.FileHandler) Handlers::vueBundle);

		// ---- Bluetooth printing ----
		t.put("User/Common/SetBillPrinted", Handlers::setBillPrinted);
		t.put("User/Common/InsertLog", Handlers.save("operatelogs", "LogId"));
		t.put("User/CloudPrint/PrintData", Handlers::cloudPrintData);
		t.put("User/Common/GenOneImg", Handlers::genOneImg);
		t.put("Images/logo.png", Handlers.image("logo.png"));
		t.put("User/Product/QueryPropertyNameList", Handlers::queryPropertyNameList);

		// ---- direct print, label printing ----
		// sale bills of the sales table, else those of the bills table
		t.put("User/Sale/QuerySaleById", Handlers.either(Handlers.byId("sales", "SaleId"),
				Handlers.billById("Sale", "SaleId", "SaleId", "SaleNo", "SaleDate", "SaleAmt", "SaleRemark", "SaleUserName", "SaleDetails", "Sale")));
		t.put("User/SaleOrder/QuerySaleOrderById", Handlers.byId("saleorders", "SaleId"));
		t.put("User/SaleReturn/QuerySaleReturnById", Handlers.byId("salereturns", "ReturnId"));

		// ---- print routing, preview, templates ----
		t.put("User/Print/GetDefaultPrintDeviceByUserId", Handlers::getDefaultPrintDevice);
		t.put("User/Print/GetSettingByUserIdAndType", Handlers::getPrintSetting);
		t.put("User/Print/SavePrintSetting", Handlers::savePrintSetting);
		t.put("User/CloudPrint/QueryPrinterStatus", Handlers::queryCloudPrinterStatus);
		t.put("User//Print/GetPrintReportImage", Handlers::printReportImage);
		t.put("Images/report.png", Handlers.image("report.png"));
		t.put("User/Sale/CreateMiniProgramQrcode", Handlers::miniProgramQrCode);
		t.put("User/Product/GetShareMiniProgramImg", Handlers::miniProgramQrCode);
		t.put("User/Config/TaxRateSale", Handlers::sysConfigByCode);
		t.put("User/Config/TaxRateBuy", Handlers::sysConfigByCode);
		t.put("User/Buy/QueryBuyById", Handlers.billById("Buy", "BuyId", "BuyId", "BuyNo", "BuyDate", "BuyAmt", "BuyRemark", "BuyUserName", "BuyDetails", "Buy"));
		t.put("User/BuyReturn/QueryBuyReturnById", Handlers.billById("BuyReturn", "ReturnId", "ReturnId", "ReturnNo", "ReturnDate", "ReturnAmt", "ReturnRemark", "ReturnUserName", "BuyDetails", "Return"));
		t.put("User/Transfer/QueryTransferById", Handlers.billById("Transfer", "TranId", "TranId", "TranNo", "TranDate", "TranAmt", "TranRemark", "TranUserName", "TranDetails", "Tran"));

		// ---- product selection, common pickers ----
		t.put("User/Product/QueryProductList", Handlers::productSelectList);
		t.put("User/ProductClass/QueryProductClassList", Handlers.query("productclasses"));
		t.put("User/Product/QueryProductNearPriceAndUnitByClient", Handlers::nearUnitByClient);
		t.put("User/Product/GetBuyNearUnitBySupplier", Handlers::nearUnitBySupplier);
		t.put("User/Product/QueryProductListStockByIsMultiWarehouseId", Handlers::productStock);
		t.put("User/Product/ACommodityWarehouseStockSum", Handlers::productStockSum);
		t.put("User/Product/QueryProductNearPrice", Handlers::productNearPrice);
		t.put("User/Warehouse/UpdateWarehouseLockState", Handlers::updateWarehouseLockState);
		t.put("User/Branch/QueryBranchList", Handlers.query("branches"));
		t.put("User/Branch/QueryBranchDropDownList", Handlers.query("branches"));
		t.put("User/UnitSetting/QueryUnitList", Handlers.query("units"));
		t.put("User/Project/QueryProject", Handlers.query("projects"));
		t.put("User/Account/AccountList", Handlers::accountList);
		t.put("User/Employee/QueryEmployee", Handlers::employeeList);
		t.put("User/Employee/QueryShopGuide", Handlers.query("shopguides"));
		t.put("User/Client/BatchUpdateRelationSalesman", Handlers::relateSalesman);
		t.put("User/Warning/QueryLowSaleList", Handlers.query("lowsales"));
		t.put("User/UnitSetting/QueryUnitById", Handlers.one("units", "UnitId"));
		t.put("User/UnitSetting/SaveUnit", Handlers.save("units", "UnitId"));
		t.put("User/Project/QueryProjectById", Handlers.one("projects", "ProjectId"));
		t.put("User/Project/SaveProject", Handlers.save("projects", "ProjectId"));
		t.put("User/Project/RemoveProject", Handlers.remove("projects", "ProjectId"));
		t.put("User/Client/QueryClientByName", Handlers::clientByName);

		// ---- scan, serial numbers, IO pickers, stock warning ----
		t.put("User/Product/QueryProductByBarCode", Handlers::productByBarCode);
		t.put("User/Common/SearchProductDetail", Handlers::productDetail);
		t.put("User/Config/RealTimeIO", Handlers::realTimeIO);
		t.put("User/ProductLDBusiness/QuerySnExist", Handlers::snExist);
		t.put("User/Product/QuerySnList", Handlers::snList);
		t.put("User/IO/IOSNSelect", Handlers::ioSnList);
		t.put("User/ProductLDBusiness/QueryAllsnDetail", Handlers::snDetailList);
		t.put("User/ProductLDBusiness/QuerySnAllTrack", Handlers::snTrack);
		t.put("User/Warning/QueryStockWarningList", Handlers::stockWarningList);

		// ---- online store, sharing, order extras, initial data ----
		t.put("User/OrderPlusConfig/QueryOrderPlusConfigInfo", Handlers::queryOrderPlusConfig);
		t.put("User/OrderPlusConfig/SaveOrderPlusConfig", Handlers::saveOrderPlusConfig);
		t.put("User/OrderPlusConfig/QueryOrderPlusConfigIsSet", Handlers::orderPlusConfigIsSet);
		t.put("User/Account/QueryAccountList", Handlers.query("bankaccounts"));
		t.put("User/Warehouse/QueryWareouseList", Handlers.query("warehouses"));
		// the product select reads Data as the list (its requests carry NeedFilterBranch), the online-store picker as Data.List
		t.put("User/Warehouse/WarehouseList", (request, store) -> request.has("NeedFilterBranch") ? Handlers.query("warehouses").handle(request, store)
				: Handlers.inList(Handlers.query("warehouses")).handle(request, store));
		t.put("User/SystemConfig/SysConfig", Handlers::sysConfigByCode);
		t.put("User/Report/OnlineSituation", Handlers::onlineSituation);
		t.put("User/Report/OnlineVisitTrend", Handlers::onlineVisitTrend);
		t.put("User/Report/OnlineInvClient", Handlers::onlineInvClient);
		t.put("User/Report/OnlineInvClientDetail", Handlers::onlineInvClientDetail);
		t.put("User/Report/OnlineClientComponent", Handlers::onlineClientComponent);
		t.put("User/Sale/GenBill", Handlers.genBill("sales", "SaleId", "", "SaleNo", "SaleDate", "SaleAmt"));
		t.put("User/SaleOrder/GenBill", Handlers.genBill("saleorders", "SaleId", "", "SaleNo", "SaleDate", "SaleAmt"));
		t.put("User/SaleReturn/GenBill", Handlers.genBill("salereturns", "ReturnId", "", "ReturnNo", "ReturnDate", "ReturnAmt"));
		t.put("User/Buy/GenBill", Handlers.genBill("bills", "BillId", "Buy", "BillNo", "BillDate", "TotalAmt"));
		t.put("User/BuyOrder/GenBill", Handlers.genBill("bills", "BillId", "BuyOrder", "BillNo", "BillDate", "TotalAmt"));
		t.put("User/BuyReturn/GenBill", Handlers.genBill("bills", "BillId", "BuyReturn", "BillNo", "BillDate", "TotalAmt"));
		t.put("User/ReceiveAndPay/GenReceiveBill", Handlers::genReceiveBill);
		t.put("User/Common/GetShareStickerInfo", Handlers::shareStickers);
		t.put("User/Product/SelectProductMiniProgramImgV2", Handlers::productShareQrCode);
		// the shop's link (Type 4) or a product page's
		t.put("User/Product/GetShareShortUrl", (request, store) -> "4".equals(Handlers.text(request, "Type")) ? Handlers.shareShortUrl(request, store) : Handlers.productShortUrl(request, store));
		t.put("User/Common/GetProductQRCodeImg", Handlers::productQrCodeImg);
		t.put("User/MiniProgramShare/AddFeedBack", Handlers.save("sharefeedbacks", "FeedBackId"));
		t.put("Images/qrcode.png", Handlers.image("qrcode.png"));
		t.put("Images/sticker.png", Handlers.image("sticker.png"));
		t.put("User/Product/QueryInitProduct", Handlers.query("initproducts"));
		t.put("User/Supplier/QueryInitSupplier", Handlers.query("suppliers"));
		t.put("User/Warehouse/SaveWarehouse", Handlers.save("warehouses", "WarehouseId"));

	}
}
