/*
 * Holds the app's menu IDs as string fields and translates other identifiers into them or into
 * background drawables. getMenuIdByReportId maps a report code such as "xs1004" to a menu ID, and
 * getMenuIdByType maps an integer menu type. getMenuBgByType and getMenuBgByMenuId map a type or a
 * menu ID to a rounded icon background resource. Most branches ask BusiUtil.isHouseholdApp() and
 * choose a household_-prefixed drawable when it returns true, or the plain one otherwise. Every
 * lookup reads the static fields at call time, so the fields act as shared state for all four
 * methods.
 */
package com.welsavel.qsm.app.core.common;

import com.welsavel.qsm.wise.seller.R;

/**
 * All members are static and the class holds no instance state. The ID fields are public and not
 * final, so each lookup returns or compares whatever value a field holds when it is called.
 */
public class MenuId{
	// 商品管理
	public static String productMenuId="140101";
	// 客户资料
	public static String clientMenuId="120101";
	// 仓库设置
	public static String warehouseMenuId="140302";
	// 期初数据
	public static String initMenuId="140106";
	// 服务套餐
	public static String tcMenuId="160101";
	/**
	 * Returned by getMenuIdByType for type 160302. getMenuBgByMenuId gives it the household red
	 * background, or plain green outside the household app.
	 */
	public static String mzMenuId="160302";
	// 账户管理
	public static String accountMenuId="140201";
	// 供应商
	public static String supplierMenuId="120102";
	/**
	 * Returned for menu type 201 and drawn with the yellow background in both app flavours.
	 */
	public static String incomeAndPayMenuId="110101";
	// 收款
	public static String receiveMenuId="120201";
	/**
	 * Returned for menu type 2041. getMenuBgByMenuId paints it yellow, which matches
	 * getMenuBgByType for 2041.
	 */
	public static String payMenuId="120202";
	// 应收款单
	public static String clientReceiveMenuId="110201";
	/**
	 * Holds the same "130104" as saleDetailReportByProductMenuId, so string comparison cannot tell
	 * the two apart. Type 130104 returns this field, while report code xs1004 returns the other
	 * one.
	 */
	public static String saleDetailReportMenuId="130104";
	// 往来对账
	public static String emReportMenuId="130401";
	// 出库
	public static String outMenuId="100307";
	// 入库
	public static String inMenuId="100308";
	/**
	 * Reached through report code xs1013 and through menu type 130109.
	 */
	public static String saleReportByWarehouseMenuId="130109";
	// 采购退货
	public static String buyReturnMenuId="100202";
	// 采购入库
	public static String buyMenuId="100201";
	/**
	 * Reached through report code jh1006 and through menu type 130200.
	 */
	public static String buyOrderProductReportMenuId="130200";
	// 退货
	public static String saleReturnMenuId="100102";
	// 销售流向表（产品）
	public static String saleDetailReportByProductMenuId="130104";
	/**
	 * Only read in getMenuBgByMenuId, where it shares the sales-order background with saleMenuId.
	 */
	public static String gbMenuId="100199";
	// 销售单
	public static String saleMenuId="100101";
	// 换货单
	public static String saleExchangeMenuId="100103";
	// 销售明细单
	public static String saleDetailMenuId="100104";
	// 销售转订单
	public static String saleToOrderMenuId="100203";
	// 盘点单
	public static String invMenuId="100301";
	// 调拨单
	public static String transferMenuId="100302";
	// 借入单
	public static String borrowMenuId="100303";
	// 借出单
	public static String lendMenuId="100304";
	// 条码查库存
	public static String querystockcountMenuId="100305";
	// SN查询
	public static String snMenuId="100306";
	// 拆装单
	public static String assemblyMenuId="100309";
	// 拜访签到
	public static String clientVisitMenuId="100701";
	/**
	 * Returned for menu type 563.
	 */
	public static String adMenuId="100602";
	/**
	 * Returned for menu type 100603.
	 */
	public static String dialogAdMenuId="100603";
	/**
	 * Returned for menu type 916. Its value "100501" is also held by QPBMenuId, so a background
	 * lookup with either value lands on the same branch.
	 */
	public static String qpbMenuId="100501";
	// 业务订单
	public static String orderSaleMunuId="100400";
	// 采购订单
	public static String buyOrderMenuId="100200";
	// AI采购订单
	public static String aiBuyOrderMenuId="1002000";
	// 在线销售
	public static String onlieSaleOrderMenuId="1001001";
	/**
	 * getMenuBgByMenuId always gives this ID and product02MenuId the household red drawable,
	 * whichever app flavour is running.
	 */
	public static String product01MenuId="14010101";
	public static String product02MenuId="14010102";
	// 产品组合
	public static String relateProductMenuId="999998";
	/**
	 * Returned for menu type 805 and drawn blue in both flavours.
	 */
	public static String tjMenuId="160301";
	// 优惠券
	public static String couponMenuId="160602";
	// 物流单
	public static String logisticsMenuId="110602";
	// 送货
	public static String deliveryMenuId="190131";
	// 故障类型
	public static String faultTypeMenuId="190111";
	// 调整单
	public static String costAdjustmentMenuId="110601";
	// 打印设置
	public static String PrintSetMenuId="150101";
	/**
	 * Same value as qpbMenuId.
	 */
	public static String QPBMenuId="100501";
	// 公告通知
	public static String noticeMenuId="160401";
	// 消息提醒
	public static String messageMenuId="160888";
	/**
	 * The fields from here down have no inline label. Those reached through getMenuIdByType use a
	 * type code with the same digits as their value; for example, type 130404 returns
	 * profitReportMenuId, "130404".
	 */
	public static String buyInvoiceMenuId="120501";
	/**
	 * Returned for menu type 206 and drawn yellow.
	 */
	public static String accountTranMunuId="110204";
	/**
	 * Returned for menu type 506. In getMenuBgByMenuId it shares its branch with shopManageMenuId,
	 * giving household red or plain blue.
	 */
	public static String branchMenuId="140301";
	public static String busiReportMenuId="130306";
	public static String buyDetailByBillReportMenuId="130205";
	public static String buyGiftReportMenuId="130204";
	public static String buyTrendReportMenuId="130201";
	public static String cashOutRecordMenuId="180305";
	public static String clearanceMenuId="110205";
	/**
	 * Returned for type 120601 and coloured like saleMenuId: household deep blue, otherwise green.
	 */
	public static String clientAIFollowUpMenuId="120601";
	public static String clientLineMenuId="170101";
	public static String clientSaleRateReportMenuId="130103";
	public static String clientStoredMenuId="180501";
	public static String commissionSettlementMenuId="180304";
	public static String costSharingMenuId="110103";
	public static String deliveryBillReportMenuId="130909";
	public static String deliveryReportMenuId="130907";
	public static String deliveryUserReportMenuId="130908";
	public static String distributionRecordMenuId="180303";
	public static String distributionUserManageMenuId="180301";
	public static String fundFlowMenuId="110203";
	public static String incomeAndPayRateReportMenuId="130403";
	public static String incomeAndPayTreadReportMenuId="130402";
	public static String installMenuId="180101";
	public static String installReportMenuId="130901";
	public static String invtakReportForProductMenuId="130308";
	public static String mobilePayMenuId="110999";
	public static String moneyClearMenuId="130701";
	public static String netOrderReportByProductMenuId="130604";
	public static String netProductClassMenuId="110304";
	public static String netProductMenuId="110303";
	public static String onlineConsultationMenuId="180102";
	public static String onlineOrderAnalMenuId="130602";
	public static String onlineOrderAnalStateMenuId="130603";
	/**
	 * A seven-digit ID. getMenuBgByMenuId treats it like repairMenuId: purple in the household
	 * app, the default blue otherwise.
	 */
	public static String onlineRepairMenuId="1802011";
	/**
	 * Returned for menu type 110401. Both background methods give it the household red drawable in
	 * every flavour.
	 */
	public static String pjMenuId="110401";
	public static String pointsExchangeMenuId="180402";
	public static String pointsMallMenuId="180401";
	public static String productBestSaleMenuId="130501";
	public static String productBuyRankReportMenuId="130202";
	public static String productCommissionMenuId="180302";
	public static String productHotMenuId="130504";
	public static String productLabelMenuId="110302";
	public static String productPriceTreadMenuId="130503";
	public static String productSaleRankReportMenuId="130102";
	public static String productStockChanageReportMenuId="130302";
	public static String productUnableSaleMenuId="130502";
	public static String profitReportMenuId="130404";
	public static String qpbtrackMenuId="110502";
	public static String redMenuId="160601";
	public static String repairMenuId="180201";
	public static String repairReportMenuId="130801";
	public static String rfmReportMenuId="130601";
	public static String royaltyMenuId="120301";
	public static String saleBuyMenuId="130301";
	public static String saleDetailReportByBillMenuId="130108";
	public static String saleGiftReportMenuId="130105";
	public static String saleInvoiceMenuId="110301";
	/**
	 * Returned by getMenuIdByType for both type 700 and type 907.
	 */
	public static String saleOrderMenuId="100100";
	public static String saleOrderReportByProductMenuId="130107";
	/**
	 * Drawn with the same background as logisticsMenuId and the literal menu ID "199".
	 */
	public static String saleOrderShortMenuId="110701";
	public static String saleReturnReportByProductMenuId="130106";
	public static String saleTrendReportMenuId="130101";
	/**
	 * Shares the background branch of branchMenuId.
	 */
	public static String shopManageMenuId="140999";
	public static String shopVisitRecordMenuId="170100";
	public static String stockKeepAnalyseReportMenuId="130304";
	public static String stockTurnAnalyseMenuId="130303";
	public static String supplierBuyRateMenuId="130203";
	/**
	 * Returned for menu type 204 and drawn yellow.
	 */
	public static String supplierPayMenuId="110202";
	public static String transferReportForProductMenuId="130307";
	public static String warehouseStockReportMenuId="130305";
	public static String weChatSubMenuId="180100";

	/**
	 * Compares the code through "literal".equals(reportId), so a null code is allowed and falls
	 * through to the fallback. The prefixes group the reports: xs is sales, jh is purchasing, kc
	 * is stock, zw is finance, sp is products and ps is delivery. For example, "xs1004" returns
	 * saleDetailReportByProductMenuId, "130104". Each branch returns at once, so the order matters
	 * only if a code were added twice.
	 */
	public static String getMenuIdByReportId(String reportId) {
		if ("xs1001".equals(reportId)) {// 销售趋势报表
			return saleTrendReportMenuId;
		} else if ("xs1002".equals(reportId)) {// 产品销售排行榜
			return productSaleRankReportMenuId;
		} else if ("xs1003".equals(reportId)) {// 客户销售贡献比
			return clientSaleRateReportMenuId;
		} else if ("xs1013".equals(reportId)) {// 销售流向表（仓库）
			return saleReportByWarehouseMenuId;
		} else if ("xs1004".equals(reportId)) {// 销售流向表（产品）
			return saleDetailReportByProductMenuId;
		} else if ("xs1008".equals(reportId)) {// 销售流向表（单据）
			return saleDetailReportByBillMenuId;
		} else if ("xs1005".equals(reportId)) {// 销售赠送表（产品）
			return saleGiftReportMenuId;
		} else if ("xs1006".equals(reportId)) {// 销售退货表（产品）
			return saleReturnReportByProductMenuId;
		} else if ("xs1007".equals(reportId)) {// 销售订货表（产品）
			return saleOrderReportByProductMenuId;
		} else if ("xs1011".equals(reportId)) {// 网络订货表（产品）
			return netOrderReportByProductMenuId;
		} else if ("xs1009".equals(reportId)) {// 网络订货时段分析
			return onlineOrderAnalMenuId;
		} else if ("xs1010".equals(reportId)) {// 网络订货状态分析
			return onlineOrderAnalStateMenuId;
		} else if ("jh1001".equals(reportId)) {// 采购趋势表
			return buyTrendReportMenuId;
		} else if ("jh1002".equals(reportId)) {// 产品采购排行表
			return productBuyRankReportMenuId;
		} else if ("jh1003".equals(reportId)) {// 供应商采购占比表
			return supplierBuyRateMenuId;
		} else if ("jh1004".equals(reportId)) {// 采购赠送表（产品）
			return buyGiftReportMenuId;
		} else if ("jh1005".equals(reportId)) {// 采购流水表（单据）
			return buyDetailByBillReportMenuId;
		} else if ("jh1006".equals(reportId)) {// 采购订货表（产品）
			return buyOrderProductReportMenuId;
		} else if ("kc1001".equals(reportId)) {// 产品进销对比表
			return saleBuyMenuId;
		} else if ("kc1002".equals(reportId)) {// 产品库存异动表
			return productStockChanageReportMenuId;
		} else if ("kc1003".equals(reportId)) {// 库存周转分析表
			return stockTurnAnalyseMenuId;
		} else if ("kc1004".equals(reportId)) {// 库存保有分析表
			return stockKeepAnalyseReportMenuId;
		} else if ("kc1005".equals(reportId)) {// 仓库库存详报表
			return warehouseStockReportMenuId;
		} else if ("kc1008".equals(reportId)) {// 盘点流向表（产品）
			return invtakReportForProductMenuId;
		} else if ("kc1009".equals(reportId)) {// 调拨流向表（产品）
			return transferReportForProductMenuId;
		} else if ("zw1001".equals(reportId)) {// 往来账目报表
			return emReportMenuId;
		} else if ("zw1002".equals(reportId)) {// 资金收支动态表
			return incomeAndPayTreadReportMenuId;
		} else if ("zw1003".equals(reportId)) {// 账户收支比例表
			return incomeAndPayRateReportMenuId;
		} else if ("zw1088".equals(reportId)) {// 经营利润报表
			return profitReportMenuId;
		} else if ("zw1089".equals(reportId)) {// 往来清账表
			return moneyClearMenuId;
		} else if ("sp1001".equals(reportId)) {// 商品畅销报表
			return productBestSaleMenuId;
		} else if ("sp1002".equals(reportId)) {// 商品滞销报表
			return productUnableSaleMenuId;
		} else if ("sp1003".equals(reportId)) {// 商品价格动态报表
			return productPriceTreadMenuId;
		} else if ("sp1004".equals(reportId)) {
			return productHotMenuId;
		} else if ("sp1088".equals(reportId)) {// RFM分析表
			return rfmReportMenuId;
		} else if ("ps1001".equals(reportId)) {// 送货单表
			return deliveryReportMenuId;
		} else if ("ps1002".equals(reportId)) {// 送货人员表
			return deliveryUserReportMenuId;
		} else if ("ps1003".equals(reportId)) {// 送货明细表
			return deliveryBillReportMenuId;
		} else {
			// Any unknown or null report code lands here and gets "130602", the same string that
			// onlineOrderAnalMenuId holds.
			return "130602";
		}
	}

	/**
	 * A switch on the integer type picks a field. Several types share a result: 700 and 907, 203
	 * and 210, 301 and 3011, and 501 and 5011. Short codes map to differently numbered IDs, for
	 * example 101 gives saleMenuId "100101". Every six-digit case returns the field whose value
	 * has the same digits as the type.
	 */
	public static String getMenuIdByType(int reportType) {
		switch (reportType) {
		// The 450 and 451 types lead to the product label and related-product menus.
		case 450:
			return productLabelMenuId;
		case 451:
			return relateProductMenuId;
		case 513:
			return netProductMenuId;
		case 514:
			return netProductClassMenuId;
		// The 700 and 907 cases both resolve to saleOrderMenuId, "100100".
		case 700:
			return saleOrderMenuId;
		case 701:
			return buyOrderMenuId;
		case 907:
			return saleOrderMenuId;
		case 908:
			return orderSaleMunuId;
		case 101:
			return saleMenuId;
		case 102:
			return saleReturnMenuId;
		case 103:
			return buyMenuId;
		case 104:
			return buyReturnMenuId;
		case 105:
			return invMenuId;
		case 106:
			return transferMenuId;
		case 109:
			return querystockcountMenuId;
		case 110:
			return snMenuId;
		case 111:
			return outMenuId;
		case 112:
			return inMenuId;
		case 117:
			return assemblyMenuId;
		case 201:
			return incomeAndPayMenuId;
		// Both 203 and 210 give clientReceiveMenuId. The separate receipt type 2031 gives
		// receiveMenuId instead.
		case 203:
			return clientReceiveMenuId;
		case 204:
			return supplierPayMenuId;
		case 205:
			return fundFlowMenuId;
		case 206:
			return accountTranMunuId;
		case 207:
			return clearanceMenuId;
		case 208:
			return saleInvoiceMenuId;
		case 209:
			return costSharingMenuId;
		case 210:
			return clientReceiveMenuId;
		// The 3011 case falls through to 301's return. The same pattern is used for 5011 and 501.
		case 301:
		case 3011:
			return clientMenuId;
		case 302:
			return supplierMenuId;
		case 303:
			return royaltyMenuId;
		case 501:
		case 5011:
			return productMenuId;
		case 505:
			return accountMenuId;
		case 506:
			return branchMenuId;
		case 507:
			return warehouseMenuId;
		case 508:
			return initMenuId;
		case 556:
			return noticeMenuId;
		case 563:
			return adMenuId;
		case 802:
			return tcMenuId;
		case 805:
			return tjMenuId;
		case 806:
			return redMenuId;
		case 807:
			return messageMenuId;
		case 810:
			return onlineConsultationMenuId;
		case 916:
			return qpbMenuId;
		case 919:
			return qpbtrackMenuId;
		case 2031:
			return receiveMenuId;
		case 2041:
			return payMenuId;
		// From here on, each case returns the field whose value equals the case number; for
		// example, 100303 gives borrowMenuId "100303".
		case 100103:
			return saleExchangeMenuId;
		case 100104:
			return saleDetailMenuId;
		case 100303:
			return borrowMenuId;
		case 100304:
			return lendMenuId;
		case 100603:
			return dialogAdMenuId;
		case 100701:
			return clientVisitMenuId;
		case 110401:
			return pjMenuId;
		case 120501:
			return buyInvoiceMenuId;
		case 120601:
			return clientAIFollowUpMenuId;
		case 130101:
			return saleTrendReportMenuId;
		case 130102:
			return productSaleRankReportMenuId;
		case 130103:
			return clientSaleRateReportMenuId;
		case 130104:
			return saleDetailReportMenuId;
		case 130105:
			return saleGiftReportMenuId;
		case 130106:
			return saleReturnReportByProductMenuId;
		case 130107:
			return saleOrderReportByProductMenuId;
		case 130108:
			return saleDetailReportByBillMenuId;
		case 130109:
			return saleReportByWarehouseMenuId;
		case 130200:
			return buyOrderProductReportMenuId;
		case 130201:
			return buyTrendReportMenuId;
		case 130202:
			return productBuyRankReportMenuId;
		case 130203:
			return supplierBuyRateMenuId;
		case 130204:
			return buyGiftReportMenuId;
		case 130205:
			return buyDetailByBillReportMenuId;
		case 130301:
			return saleBuyMenuId;
		case 130302:
			return productStockChanageReportMenuId;
		case 130303:
			return stockTurnAnalyseMenuId;
		case 130304:
			return stockKeepAnalyseReportMenuId;
		case 130305:
			return warehouseStockReportMenuId;
		case 130306:
			return busiReportMenuId;
		case 130307:
			return transferReportForProductMenuId;
		case 130308:
			return invtakReportForProductMenuId;
		case 130401:
			return emReportMenuId;
		case 130402:
			return incomeAndPayTreadReportMenuId;
		case 130403:
			return incomeAndPayRateReportMenuId;
		case 130404:
			return profitReportMenuId;
		case 130501:
			return productBestSaleMenuId;
		case 130502:
			return productUnableSaleMenuId;
		case 130503:
			return productPriceTreadMenuId;
		case 130504:
			return productHotMenuId;
		case 130601:
			return rfmReportMenuId;
		case 130602:
			return onlineOrderAnalMenuId;
		case 130603:
			return onlineOrderAnalStateMenuId;
		case 130604:
			return netOrderReportByProductMenuId;
		case 130701:
			return moneyClearMenuId;
		case 130801:
			return repairReportMenuId;
		case 130901:
			return installReportMenuId;
		case 130907:
			return deliveryReportMenuId;
		case 160302:
			return mzMenuId;
		case 160602:
			return couponMenuId;
		case 170100:
			return shopVisitRecordMenuId;
		case 170101:
			return clientLineMenuId;
		case 180100:
			return weChatSubMenuId;
		case 180101:
			return installMenuId;
		case 180201:
			return repairMenuId;
		case 180501:
			return clientStoredMenuId;
		case 190111:
			return faultTypeMenuId;

		default:
			// An unknown type yields an empty string rather than null, so callers can call string
			// methods on the result without a null check.
			return "";
		}
	}

	/**
	 * Each matched case returns at once, so no case runs into the next. A typical pair picks the
	 * household_ drawable when BusiUtil.isHouseholdApp() is true and the plain one otherwise. For
	 * example, type 111 gives household blue in the household app and plain green elsewhere. Type
	 * 101 gives the same result as getMenuBgByMenuId(getMenuIdByType(101)): deep blue or green.
	 */
	public static int getMenuBgByType(int menutype) {
		// Blue is the starting value and the result for every type not given another colour.
		int bg = R.drawable.main_guide_icon_radius_blue_bg;
		switch (menutype) {
		// 销售管理
		case 101:
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_deep_blue_bg
					: R.drawable.main_guide_icon_radius_green_bg;
			return bg;
		case 102:
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_deep_blue_bg
					: R.drawable.main_guide_icon_radius_green_bg;
			return bg;
		// 进货管理
		case 103:
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_green_bg
					: R.drawable.main_guide_icon_radius_green_bg;
			return bg;
		case 104:
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_green_bg
					: R.drawable.main_guide_icon_radius_green_bg;
			return bg;
		// 库存管理
		case 105:
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_blue_bg
					: R.drawable.main_guide_icon_radius_blue_bg;
			return bg;
		case 106:
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_blue_bg
					: R.drawable.main_guide_icon_radius_blue_bg;
			return bg;
		// 维修单
		case 180201:
		case 190111:// 故障类型
		case 180101:// 安装单
		case 190131:// 送货单
			bg = R.drawable.household_main_guide_icon_radius_purple_bg;
			return bg;
		case 109:
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_blue_bg
					: R.drawable.main_guide_icon_radius_blue_bg;
			return bg;
		case 110:
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_blue_bg
					: R.drawable.main_guide_icon_radius_blue_bg;
			return bg;
		// Out (111) and in (112) use household blue, but plain green rather than blue outside the
		// household app.
		case 111:
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_blue_bg
					: R.drawable.main_guide_icon_radius_green_bg;
			return bg;
		case 112:
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_blue_bg
					: R.drawable.main_guide_icon_radius_green_bg;
			return bg;
		// This group returns the starting blue without asking which app flavour is running.
		case 401:
		case 402:
		case 508:
		case 411:
		case 412:
		case 413:
		case 414:
		case 415:
		case 416:
		case 417:
		case 418:
		case 419:
		case 420:
		case 421:
		case 422:
		case 510:
		case 555:
		case 807:
		case 916:
		case 130601:
			return bg;
		// Money-related types, including the receipt and payment sub-types 2031 and 2041, use
		// household yellow or plain yellow.
		case 204:
		case 2041:
		case 201:
		case 203:
		case 207:
		case 208:
		case 209:
		case 210:
		case 206:
		case 205:
		case 2031:
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_yellow_bg
					: R.drawable.main_guide_icon_radius_yellow_bg;
			return bg;
		// Customer, supplier and product types use household red or plain blue. The warehouse
		// (507) and account (505) types below use the same pair.
		case 301:
		case 302:
		case 501:
		case 5011:
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_red_bg
					: R.drawable.main_guide_icon_radius_blue_bg;
			return bg;
		case 507:
		case 505:
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_red_bg
					: R.drawable.main_guide_icon_radius_blue_bg;
			return bg;
		// Type 110401 is fixed to household red in both flavours.
		case 110401:
			bg = R.drawable.household_main_guide_icon_radius_red_bg;
			return bg;
		case 160302:
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_red_bg
					: R.drawable.main_guide_icon_radius_green_bg;
			return bg;

		// These types always use the plain yellow drawable.
		case 303:
		case 405:
		case 406:
		case 407:
			bg = R.drawable.main_guide_icon_radius_yellow_bg;
			return bg;

		// These types always use the plain green drawable.
		case 801:
		case 810:
		case 907:
			bg = R.drawable.main_guide_icon_radius_green_bg;
			return bg;

		// Type 700 shares the sales pair of type 101. Type 701 shares the purchase pair of type
		// 103.
		case 700:
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_deep_blue_bg
					: R.drawable.main_guide_icon_radius_green_bg;
			return bg;
		case 701:
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_green_bg
					: R.drawable.main_guide_icon_radius_green_bg;
			return bg;
		// Type 908 uses household yellow or plain green.
		case 908:
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_yellow_bg
					: R.drawable.main_guide_icon_radius_green_bg;
			return bg;
		default:
			// The default repeats the starting blue, so unknown types and the early-return group
			// give the same result.
			bg = R.drawable.main_guide_icon_radius_blue_bg;
			break;
		}
		return bg;
	}

	/**
	 * Takes a menu ID string; menuId must not be null, because the first check calls
	 * menuId.equals. The else-if chain stops at the first match, so moving a branch changes the
	 * result for any ID tested more than once. For example, "100101" (saleMenuId) gives household
	 * deep blue or plain green. An ID that matches nothing keeps the starting blue.
	 */
	public static int getMenuBgByMenuId(String menuId) {
		int bg = R.drawable.main_guide_icon_radius_blue_bg;
		// saleMenuId, gbMenuId and clientAIFollowUpMenuId share the sales background.
		if (menuId.equals(saleMenuId) || menuId.equals(gbMenuId) || menuId.equals(clientAIFollowUpMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_deep_blue_bg
					: R.drawable.main_guide_icon_radius_green_bg;
		} else if (menuId.equals(pjMenuId) || menuId.equals(product02MenuId) || menuId.equals(product01MenuId)) {
			// pjMenuId and the two product sub-menu IDs ignore the app flavour and always use
			// household red.
			bg = R.drawable.household_main_guide_icon_radius_red_bg;
		} else if (menuId.equals(saleReturnMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_deep_blue_bg
					: R.drawable.main_guide_icon_radius_green_bg;
		} else if (menuId.equals(saleExchangeMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_deep_blue_bg
					: R.drawable.main_guide_icon_radius_green_bg;
		} else if (menuId.equals(buyMenuId) || menuId.equals(saleToOrderMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_green_bg
					: R.drawable.main_guide_icon_radius_green_bg;
		} else if (menuId.equals(buyReturnMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_green_bg
					: R.drawable.main_guide_icon_radius_green_bg;
		} else if (menuId.equals(invMenuId) || menuId.equals(borrowMenuId) || menuId.equals(lendMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_blue_bg
					: R.drawable.main_guide_icon_radius_green_bg;
		} else if (menuId.equals(transferMenuId) || menuId.equals(assemblyMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_blue_bg
					: R.drawable.main_guide_icon_radius_green_bg;
		} else if (menuId.equals(querystockcountMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_blue_bg
					: R.drawable.main_guide_icon_radius_blue_bg;
		} else if (menuId.equals(snMenuId) || menuId.equals(tjMenuId) || menuId.equals(tcMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_blue_bg
					: R.drawable.main_guide_icon_radius_blue_bg;
		} else if (menuId.equals(logisticsMenuId) || menuId.equals(saleOrderShortMenuId) || menuId.equals("199")) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_blue_bg
					: R.drawable.main_guide_icon_radius_green_bg;
		} else if (menuId.equals(outMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_blue_bg
					: R.drawable.main_guide_icon_radius_green_bg;
		} else if (menuId.equals(inMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_blue_bg
					: R.drawable.main_guide_icon_radius_green_bg;
		} else if (menuId.equals(incomeAndPayMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_yellow_bg
					: R.drawable.main_guide_icon_radius_yellow_bg;
		} else if (menuId.equals(clientReceiveMenuId) || menuId.equals(receiveMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_yellow_bg
					: R.drawable.main_guide_icon_radius_yellow_bg;
		} else if (menuId.equals(supplierPayMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_yellow_bg
					: R.drawable.main_guide_icon_radius_yellow_bg;
		} else if (menuId.equals(fundFlowMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_yellow_bg
					: R.drawable.main_guide_icon_radius_yellow_bg;
		} else if (menuId.equals(orderSaleMunuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_yellow_bg
					: R.drawable.main_guide_icon_radius_blue_bg;
		} else if (menuId.equals(accountTranMunuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_yellow_bg
					: R.drawable.main_guide_icon_radius_yellow_bg;
		} else if (menuId.equals(payMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_yellow_bg
					: R.drawable.main_guide_icon_radius_yellow_bg;
		} else if (menuId.equals(royaltyMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_yellow_bg
					: R.drawable.main_guide_icon_radius_yellow_bg;
		} else if (menuId.equals(clearanceMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_yellow_bg
					: R.drawable.main_guide_icon_radius_yellow_bg;
		} else if (menuId.equals(saleInvoiceMenuId) || menuId.equals(buyInvoiceMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_yellow_bg
					: R.drawable.main_guide_icon_radius_yellow_bg;
		} else if (menuId.equals(costSharingMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_yellow_bg
					: R.drawable.main_guide_icon_radius_yellow_bg;
		} else if (menuId.equals(clientMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_red_bg
					: R.drawable.main_guide_icon_radius_blue_bg;
		} else if (menuId.equals(branchMenuId) || menuId.equals(shopManageMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_red_bg
					: R.drawable.main_guide_icon_radius_blue_bg;
		} else if (menuId.equals(netProductMenuId)) {
			// These two branches use a fixed household drawable without checking the flavour.
			bg = R.drawable.household_main_guide_icon_radius_yellow_bg;
		} else if (menuId.equals(messageMenuId)) {
			bg = R.drawable.household_main_guide_icon_radius_deep_blue_bg;
		} else if (menuId.equals(supplierMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_red_bg
					: R.drawable.main_guide_icon_radius_blue_bg;
		} else if (menuId.equals(profitReportMenuId)) {
			// Only the non-household app changes the colour, to yellow. In the household app the
			// profit and ledger reports keep the starting blue.
			if (!BusiUtil.isHouseholdApp()) {
				bg = R.drawable.main_guide_icon_radius_yellow_bg;
			}
		} else if (menuId.equals(emReportMenuId)) {
			if (!BusiUtil.isHouseholdApp()) {
				bg = R.drawable.main_guide_icon_radius_yellow_bg;
			}
		} else if (menuId.equals(rfmReportMenuId)) {
			// These report branches set blue, which equals the starting value, so these IDs are
			// blue in both flavours.
			if (!BusiUtil.isHouseholdApp()) {
				bg = R.drawable.main_guide_icon_radius_blue_bg;
			}
		} else if (menuId.equals(saleDetailReportMenuId)) {
			if (!BusiUtil.isHouseholdApp()) {
				bg = R.drawable.main_guide_icon_radius_blue_bg;
			}
		} else if (menuId.equals(productStockChanageReportMenuId)) {
			if (!BusiUtil.isHouseholdApp()) {
				bg = R.drawable.main_guide_icon_radius_blue_bg;
			}
		} else if (menuId.equals(productBestSaleMenuId)) {
			if (!BusiUtil.isHouseholdApp()) {
				bg = R.drawable.main_guide_icon_radius_blue_bg;
			}
		} else if (menuId.equals(productUnableSaleMenuId)) {
			if (!BusiUtil.isHouseholdApp()) {
				bg = R.drawable.main_guide_icon_radius_blue_bg;
			}
		} else if (menuId.equals(stockTurnAnalyseMenuId)) {
			if (!BusiUtil.isHouseholdApp()) {
				bg = R.drawable.main_guide_icon_radius_blue_bg;
			}
		} else if (menuId.equals(saleGiftReportMenuId)) {
			if (!BusiUtil.isHouseholdApp()) {
				bg = R.drawable.main_guide_icon_radius_blue_bg;
			}
		} else if (menuId.equals(buyGiftReportMenuId)) {
			if (!BusiUtil.isHouseholdApp()) {
				bg = R.drawable.main_guide_icon_radius_blue_bg;
			}
		} else if (menuId.equals(productMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_red_bg
					: R.drawable.main_guide_icon_radius_blue_bg;
		} else if (menuId.equals(mzMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_red_bg
					: R.drawable.main_guide_icon_radius_green_bg;
		} else if (menuId.equals(accountMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_red_bg
					: R.drawable.main_guide_icon_radius_blue_bg;
		} else if (menuId.equals(branchMenuId)) {
			bg = R.drawable.main_guide_icon_radius_blue_bg;
		} else if (menuId.equals(warehouseMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_red_bg
					: R.drawable.main_guide_icon_radius_blue_bg;
		} else if (menuId.equals(initMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_red_bg
					: R.drawable.main_guide_icon_radius_blue_bg;
		} else if (menuId.equals(saleOrderMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_deep_blue_bg
					: R.drawable.main_guide_icon_radius_green_bg;
		} else if (menuId.equals(buyOrderMenuId) || menuId.equals(aiBuyOrderMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_green_bg
					: R.drawable.main_guide_icon_radius_green_bg;
		} else if (menuId.equals(onlineConsultationMenuId)) {
			bg = R.drawable.main_guide_icon_radius_green_bg;
		} else if (menuId.equals(onlieSaleOrderMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_deep_blue_bg
					: R.drawable.main_guide_icon_radius_green_bg;
		} else if (menuId.equals(qpbMenuId) || menuId.equals(qpbtrackMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_blue_bg
					: R.drawable.main_guide_icon_radius_green_bg;
		} else if (menuId.equals(installMenuId) || menuId.equals(deliveryMenuId)
				|| menuId.equals(deliveryReportMenuId)) {
			bg = BusiUtil.isHouseholdApp() ? R.drawable.household_main_guide_icon_radius_purple_bg
					: R.drawable.main_guide_icon_radius_green_bg;
		} else if (menuId.equals(repairMenuId) || menuId.equals(onlineRepairMenuId)) {
			// Repair IDs become purple only in the household app and stay blue otherwise.
			// faultTypeMenuId below works the same way.
			if (BusiUtil.isHouseholdApp()) {
				bg = R.drawable.household_main_guide_icon_radius_purple_bg;
			}
		} else if (menuId.equals(faultTypeMenuId)) {
			if (BusiUtil.isHouseholdApp()) {
				bg = R.drawable.household_main_guide_icon_radius_purple_bg;
			}
		} else if (menuId.equals(costAdjustmentMenuId) && BusiUtil.isHouseholdApp()) {
			bg = R.drawable.household_main_guide_icon_radius_blue_bg;
		}
		// Every path returns the last value given to bg. At the least that is the starting blue,
		// so the method never fails to return a drawable ID for a non-null input.
		return bg;
	}
}
