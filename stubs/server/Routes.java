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
		// ---- P1 core foundation ----

		// ---- P2 UI kit, Android utils ----

		// ---- P3 launch, login/register, account, push, settings ----
		t.put("User/Login/Login", Handlers::login);
		t.put("User/Common/CheckUserLoginNameIsExist", Handlers::checkLoginName);
		t.put("User/User/SendRegisterCode", Handlers::sendRegisterCode);
		t.put("User/User/Register", Handlers::register);
		t.put("User/Common/CheckServerCanUse", Handlers.answer(new JsonPrimitive(true), "服务器可用"));
		t.put("User/User/QueryResource", Handlers::queryResource);
		t.put("User/SystemConfig/QueryAllSysConfig", Handlers::queryAllSysConfig);
		t.put("User/SystemConfig/SaveSysConfig", Handlers::saveSysConfig);
		t.put("User/Mobile/GetMobileVersion", Handlers::getMobileVersion);

		// ---- P4 home dashboards ----
		t.put("User/Dataindex/SaleData", Handlers.fixed("dashboard", "SaleData"));
		t.put("User/Dataindex/QueryNeedDealCount", Handlers.fixed("dashboard", "QueryNeedDealCount"));
		t.put("User/Dataindex/QueryActivityHomeList", Handlers.fixed("dashboard", "QueryActivityHomeList"));
		t.put("User/Databorad/Capital", Handlers.fixed("dashboard", "Capital"));
		t.put("User/Databorad/InventDistribution", Handlers.fixed("dashboard", "InventDistribution"));
		t.put("User/Databorad/ProductAnalysis", Handlers.fixed("dashboard", "ProductAnalysis"));
		t.put("User/Databorad/Cashtrend", Handlers.fixed("dashboard", "Cashtrend"));
		t.put("User/Databorad/Buytrend", Handlers.fixed("dashboard", "Buytrend"));
		t.put("User/Databorad/ClientReceiveTotal", Handlers.fixed("dashboard", "ClientReceiveTotal"));
		t.put("User/Databorad/ClientRFMTotal", Handlers.fixed("dashboard", "ClientRFMTotal"));
		t.put("User/Databorad/PerformanceReportAnalysis", Handlers.fixed("dashboard", "PerformanceReportAnalysis"));
		t.put("User/OrderPlusReport/QueryOnlineData", Handlers.fixed("dashboard", "QueryOnlineData"));
		t.put("User/OrderPlusShopIndex/GetOnlineShopData", Handlers.fixed("dashboard", "GetOnlineShopData"));
		t.put("User/Service/QueryFBList", Handlers.fixed("dashboard", "QueryFBList"));
		t.put("Pm/PMStaff/GetStaffInfoByContactId", Handlers.fixed("dashboard", "GetStaffInfoByContactId"));
		t.put("User/MarketSms/GetSmsInfo", Handlers.fixed("dashboard", "GetSmsInfo"));
		t.put("User/Common/CheckUpgradeToERP", Handlers.fixed("dashboard", "CheckUpgradeToERP"));
		t.put("User/Report/GetRecommendType", Handlers.fixed("dashboard", "GetRecommendType"));
		t.put("User/Product/GetStoreTafficProduct", Handlers.fixed("dashboard", "GetStoreTafficProduct"));
		t.put("User/Databorad/DataboradSettingRedis", Handlers::saveBoardSetting);
		t.put("User/News/GetTopNews", Handlers::topNews);
		t.put("User/News/ReadedNews", Handlers.save("newsread", "ReadId"));
		t.put("User/Common/InsertPageLog", Handlers.save("pagelogs", "LogId"));

		// ---- P5 main shell, tabs, store page, overall search, alerts ----
		t.put("User/IO/QueryIOState", Handlers::queryIOState);
		t.put("User/AccountPeriod/QueryClientOverdueInfo", Handlers.fixed("mainTabs", "QueryClientOverdueInfo"));
		t.put("User/Dataindex/SaleCountData", Handlers.fixed("mainTabs", "SaleCountData"));
		t.put("User/Dataindex/MarketingSMSRemainder", Handlers.fixed("mainTabs", "MarketingSMSRemainder"));
		t.put("User/WechatSub/GetSubTotal", Handlers.fixed("mainTabs", "GetSubTotal"));
		t.put("User/Distribution/GetUnAuditCount", Handlers.fixed("mainTabs", "GetUnAuditCount"));
		t.put("User/Activity/GetBillMenuAd", Handlers.fixed("mainTabs", "GetBillMenuAd"));
		t.put("User/Dataindex/BuyCountData", Handlers.fixed("mainTabs", "BuyCountData"));
		t.put("User/Dataindex/StockAmtData", Handlers.fixed("mainTabs", "StockAmtData"));
		t.put("User/Dataindex/QpbNearCountData", Handlers.fixed("mainTabs", "QpbNearCountData"));
		t.put("User/Dataindex/ReceiveAndRepayCountData", Handlers.fixed("mainTabs", "ReceiveAndRepayCountData"));
		t.put("User/OrderPlusShopIndex/GetOnlineShopBaseData", Handlers.fixed("mainTabs", "GetOnlineShopBaseData"));
		t.put("User/OrderPlusConfig/QueryOrderPlusConfigInfo", Handlers.fixed("mainTabs", "QueryOrderPlusConfigInfo"));
		t.put("User/OrderPlusConfig/GetBusinessLicenseInfo", Handlers.fixed("mainTabs", "GetBusinessLicenseInfo"));
		t.put("User/Product/GetShareShortUrl", Handlers.fixed("mainTabs", "GetShareShortUrl"));
		t.put("User/Activity/GetHome", Handlers.fixed("mainTabs", "GetHome"));
		t.put("Pm/ContactCoupon/CouponCountByCondition", Handlers.fixed("mainTabs", "CouponCountByCondition"));
		t.put("User/Activity/UpdateViewAndClick", Handlers.save("adclicks", "ClickId"));
		t.put("User/SystemConfig/QueryRecordByonfigCode", Handlers::queryRecordByConfigCode);
		t.put("User/Main/SaveSopUserAction", Handlers.save("sopuseractions", "ActionId"));
		t.put("User/Warning/GetWarningInfo", Handlers::warningInfo);
		t.put("User/Warning/QueryLowSaleList", Handlers.query("lowsales"));
		t.put("User/Query/SearchList", Handlers::searchList);
		t.put("User/OverallSearch/QuerySearchHistoryList", Handlers::querySearchHistory);
		t.put("User/OverallSearch/SaveSearchHistory", Handlers::saveSearchHistory);
		t.put("User/OverallSearch/DeleteSearchHistoryList", Handlers::deleteSearchHistory);

		// ---- P6 H5 container, JS bridge ----

		// ---- P7 Bluetooth printing ----

		// ---- P8 direct print, label printing ----

		// ---- P9 print routing, preview, templates ----

		// ---- P10 product selection, common pickers ----

		// ---- P11 scan, serial numbers, IO pickers, stock warning ----

		// ---- P12 online store, sharing, order extras, initial data ----

	}
}
