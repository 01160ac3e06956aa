/*
 * Holds the signed-in account's session data and settings in one JSON object and gives typed
 * access to each entry. getInstances creates a single instance on demand. Whenever that object has
 * no ContactId, getInstances refills it from the "LastLoginInfo" shared-preferences entry.
 * setLoginInfo, setPermData and setConfigData write the object back to that entry and then copy
 * the serial-number, stock-flow, AI and online-order switches into static fields on BaseActivity.
 * Most getters read one key and fall back to a fixed default when the key is missing or has the
 * wrong type, printing JSON errors rather than throwing them. A separate map, filled through
 * queryUserWarehousePerm, holds the warehouses each user may use.
 */
package com.welsavel.qsm.app.core.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.activity.login.SelectTradeActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come only from getInstances, because the constructor is private. Every setting lives
 * as a key of loginJson rather than as a typed field, so a new setting needs a key name plus a
 * getter and setter that agree on its stored type.
 */
public class UserLoginInfo {
	/**
	 * The single store behind every accessor. It is public, and setLoginInfo, clean and
	 * setLoginInfoEmpty replace it with a new object, so a reference kept elsewhere stops seeing
	 * later changes after any of those calls.
	 */
	public JSONObject loginJson = new JSONObject();
	/**
	 * Created on the first call to getInstances and then reused. Every accessor in the class works
	 * on this one object.
	 */
	private static UserLoginInfo instance;
	/**
	 * Key names used to look up loginJson. Lookups are exact and case-sensitive, so a constant
	 * must match the stored key character for character. Some constants are not final and could be
	 * reassigned at runtime, which would redirect every accessor that uses them.
	 */
	public final static String PARAM_UserId = "UserId";
	public final static String PARAM_UserName = "UserName";
	public final static String PARAM_UserPassword = "UserPassword";
	public final static String PARAM_UserLoginName = "UserLoginName";
	public final static String PARAM_ContactId = "ContactId";
	public final static String PARAM_BranchId = "BranchId";
	public final static String PARAM_BranchName = "BranchName";
	public final static String PARAM_ContactLogo = "ContactLogo";
	public final static String PARAM_ContactName = "ContactName";
	public static String PARAM_IsAdmin = "IsAdmin";
	public static String PARAM_IsPay = "IsPay"; //Bool类型
	public static String PARAM_IsPrintEnglishSetting = "IsPrintEnglishSetting"; //Bool类型
	public static String PARAM_IsPrintEnglishA4Setting = "IsPrintEnglishA4Setting"; //Bool类型
	public static String PARAM_IsPrintRussianSetting = "IsPrintRussianSetting"; //Bool类型
	public final static String PARAM_SOBId = "SOBId";
	public static String PARAM_PermFlag = "PermFlag";
	public final static String PARAM_ContactCode = "ContactCode";
	public static String PARAM_ServiceNumber = "ServiceNumber";
	public final static String PARAM_IsActive = "IsActive";
	public final static String PARAM_Address = "Address";
	public final static String PARAM_DefaultWarehouseId = "DefaultWarehouseId";
	public final static String PARAM_IsInWhiteList = "IsInWhiteList";//表明是否在白名单
	public final static String PARAM_ODD_PROCESS = "OddProcess";//金额舍位
	public final static String PARAM_SALERETURN_ODD_PROCESS = "SaleReturnOddProcess";//销售退货金额舍位
	public static String PARAM_IsDeadLine = "IsDeadLine";      //是否过期
	public static String PARAM_OpenDate = "OpenDate";           //启用日期
	public final static String PARAM_RegisterTime = "StartTime";
	public final static String PARAM_LOGIN_FLAG = "login_flag";      //登陆标志
	public final static String PARAM_LoginTime = "LoginTime";
	public final static String PARAM_DeadLineDate = "DeadLineDateStr";      //过期时间
	public final static String PARAM_TRADE_ID = "TradeCode";//所属行业
	public final static String PARAM_Token = "Token";
	public static String PARAM_IsFirstLogin = "IsFirstLogin";//是否首次登录
	public static String PARAM_MemberType = "MemberType";//会员类型
	public static String PARAM_RankValue = "RankValue";//会员等级对应值
	public static String PARAM_UserPerm = "UserRes";
	public static String PARAM_IsShowAD = "IsShowAD";
	public static String PARAM_IsWriteLog = "IsWriteLog";
	public static String PARAM_Note = "Note";
	public static String PARAM_KFTel = "KFTel";
	public static String PARAM_NickName = "NickName";
	public final static String PARAM_BusiTel1 = "BusiTel1";
	public static String PARAM_NotReceiveNight = "NotReceiveNight";
	public static String PARAM_IsSysBranch = "IsSysBranch";//是否为总店
	public static String PARAM_IsReceiveNewMessage = "IsReceiveNewMessage";//是否接受系统信息
	public static String PARAM_IsReceiveOrderAudit = "IsReceiveOrderAudit";//是否接受订单待审核的消息提醒
	public static String PARAM_IsReceiveOrderDeliver = "IsReceiveOrderDeliver";//是否接受订单待发货消息通知
	public static String PARAM_IsReceiveWIO= "IsReceiveWIO";//是否接受库存预警的消息通知
	public static String PARAM_IsOpenRedPacket= "IsOpenBillRedPacket";//单据红包的开关
    public static String PARAM_RedPacketSupportAccountId = "RedPacketSupportAccountId";//单据红包支援财务账户的Id
    public static String PARAM_RedPacketMaxRate = "RedPacketMaxRate";//最大红包金额
    public final static String PARAM_IS_OPEN_SALE_DETAIL_DISCOUNT = "IsOpenSaleDetailDiscount";//开单时是否开启单品折扣
	public static String PARAM_IsOpenMultiWarehouse = "IsOpenMultipleWarehouse";//是否开启多仓库
	public final static String PARAM_IsOpenIntelligentSelectWarehouse = "IsOpenIntelligentSelectWarehouse";//是否开启智能选择仓库
    public final static String  PARAM_IsOpenIO = "IsOpenIO";//是否开启进销存
	public static String PARAM_IsOpenQPB= "IsOpenQPB";//分销平台
	public final static String PARAM_IsOpenSN = "IsOpenProductNum";//是否启用序列号
    public final static String PARAM_SobState = "SOBState";//登录帐套的状态
    public static String PARAM_IsOpenCustomLevel= "IsOpenClientRankPrice";//是否开启会员价和客户等级关联
    public final static  String PARAM_CountDecimalDigits = "CountDecimalDigits";//小数位数
    public final static String PARAM_PriceDecimalDigits = "PriceDecimalDigits";//价格小数位数
    public final static String PARAM_CommonUnitNumber = "CommonUnitNumber";//常用单位数
    public final static String PARAM_IsOpenAccountPeriod = "IsOpenAccountPeriod";//允许录入业务日期
    public final static String PARAM_SaleTaxRate = "SaleTaxRate";//销售默认税率
    public final static String PARAM_BuyTaxRate = "BuyTaxRate";//采购默认税率
    public final static String PARAM_IsOpenWriteOff = "IsOpenWriteOff";//开启核销
    public final static String PARAM_IsOpenSaleTaxRate = "IsOpenSaleTaxRate";//是否启用销售税
    public final static String PARAM_IsOpenBuyTaxRate = "IsOpenBuyTaxRate";//是否启用采购税
    public final static String PARAM_IsCheckSalePrice = "IsCheckSalePrice";
    public final static String PARAM_IsNotAllowBillForLowerSalePrice = "IsNotAllowBillForLowerSalePrice";
    public final static String PARAM_IsAllowNegativeInventory = "IsAllowNegativeInventory";
    public final static String PARAM_AutoCompleteSaleReceiveAmt = "AutoCompleteSaleReceAmt";//自动完成销售收款
    public final static String PARAM_AutoCompleteSaleReturnReceiveAmt = "AutoCompleteSaleReturnReceAmt";//自动完成销售退货退款
    public final static String PARAM_AutoCompleteBuyReceiveAmt = "AutoCompleteBuyPayAmt";//自动完成采购付款
    public final static String PARAM_ClientRankRate1 = "ClientFirstPFRate";
    public final static String PARAM_ClientRankRate2 = "ClientSecondPFRate";
    public final static String PARAM_ClientRankRate3 = "ClientThirdPFRate";
    public final static String PARAM_AllowEmpCount = "AllowEmpCount";//该帐套允许的最大用户数
    public final static String PARAM_SaleReturnCountConfig = "SaleReturnCountConfig";
	public final static String PARAM_IsCompanyWeChatEmp = "IsCompanyWeChatEmp";
	public final static String PARAM_IsShareCustomer = "IsShareCustomer";//是否共享客户
	public final static String PARAM_IsShareSupplier = "IsShareSupplier";//是否共享供应商
	public static String PARAM_ShowOnlineOrder = "ShowOnlineOrder";
	public final static String PARAM_MerchantId = "MerchantId";
	public final static String PARAM_IsOpenClientPoints = "IsOpenClientPoints";
	public final static String PARAM_ClientPointsRule = "ClientPointsRule";
	public final static String PARAM_IsQuickPrintForMobile = "IsQuickPrintForMobile";

	/**
	 * These three flags are read by getIsOpenAccountPeriod, getIsOpenMultiWarehouse and
	 * getIsOpenWriteOff in place of loginJson when LoginActivity.IsCanEditData is false. Nothing
	 * in this class assigns them.
	 */
	public static boolean IsOpenAccountPeriodForSob;
	public static boolean IsOpenMultiWarehouse;
	public static boolean IsOpenWriteOffForSob;
	/**
	 * These two values are returned by getBranchId and getSobId in place of the stored IDs when
	 * LoginActivity.IsCanEditData is false. Both start empty and are not assigned anywhere in this
	 * class.
	 */
	public static String balanceBranchId = "";
	public static String balansobId = "";

	/**
	 * Private key names that have no public constant. Several of them, such as the delivery,
	 * many-store, leave-message and mall keys, are also listed in ConfigVlaueIsNotBOOL.
	 * setConfigData therefore stores their values as raw "1"/"0" strings, and their getters
	 * compare against strings.
	 */
	private static String openHouseholdKey = "IsOpenHousehold";
	private static String openHardwareKey = "IsOpenHardware";
	private static String supportCustomFieldKey = "IsSupportCustomField";
	private static String basicVersionKey = "IsBasicVersion";
	private static String manyStoreVersionKey = "IsManyStoreVersion";
	private static String openPublicShopKey = "IsOpenPublicShop";
	private static String publicShopEndDateKey = "PublicShopEndDate";
	private static String publicShopIsExpireKey = "PublicShopIsExpire";
	private static String nowBillCountKey = "NowBillCount";
	private static String monthBillCountKey = "MonthBillCount";
	private static String dzChannelClientKey = "IsDZChannelClient";
	private static String printTemplateEncryptKey = "IsPrintTemplateEncrypt";
	private static String openCloudServerKey = "IsOpenCloudServer";
	private static String cloudServerEndDateKey = "CloudServerEndDate";
	private static String cloudServerIsExpireKey = "CloudServerIsExpire";
	private static String firstLoginForCloudServerKey = "IsFirstLogin_ForCloudServer";
	private static String appIsCheckingKey = "AppIsChecking";
	private static String shopCountryOrRegionCodeKey = "ShopCountryOrRegionCode";
	private static String supportRfidKey = "IsSupportRFID";
	private static String showLeaveMessageKey = "IsShowLeaveMessage";
	private static String openWarehouseCostWhiteListKey = "IsOpenWarehouseCostWhiteList";
	private static String openWarehouseCostKey = "IsOpenWarehouseCost";
	private static String firstSaleTypeKey = "FirstSaleType";
	private static String onlineRepairOrderTypeKey = "OnlineRepairOrderType";
	private static String genMutiInstallOrderKey = "IsGenMutiInstallOrder";
	private static String openDeliveryKey = "IsOpenDelivery";
	private static String openClientAIFollowUpKey = "IsOpenClientAIFollowUp";
	private static String channelClientKey = "IsChannelClient";
	private static String openClientAIFollowUpExpireKey = "IsOpenClientAIFollowUpExpire";
	private static String channelPhoneKey = "ChannelPhone";
	private static String winharvestKey = "IsWinharvest";
	private static String onlineServiceUrlKey = "OnlineServiceUrl";
	private static String saleReturnToSaleOrderKey = "IsSaleReturnToSaleOrder";
	private static String openCostSharingKey = "IsOpenCostSharing";
	private static String openMallDistributionKey = "IsOpenMallDistribution";
	private static String costSharingWhiteListKey = "IsCostSharingWhiteList";
	private static String openMallPointsKey = "IsOpenMallPoints";
	private static String costSharingIsExpireKey = "CostSharingIsExpire";
	private static String openBillGiftKey = "IsOpenBillGift";
	private static String billGiftWhiteListKey = "IsBillGiftWhiteList";
	private static String billGiftIsExpireKey = "BillGiftIsExpire";
	private static String openQuickSaleKey = "IsOpenQuickSale";
	private static String openRoyaltyKey = "IsOpenRoyalty";
	private static String royaltyWhiteListKey = "IsRoyaltyWhiteList";
	private static String royaltyIsExpireKey = "RoyaltyIsExpire";
	private static String openClientRfmAnalysisKey = "IsOpenClientRFMAnalysis";
	private static String rfmWhiteListKey = "IsRFMWhiteList";
	/**
     * 需求自增白名单
     */
	private static String settingStrFromRedisKey = "SettingStrFromRedis";
	private static String userHasWarehousePermKey = "UserHasWarehousePerm";
	private static String openCloudPrintPosKey = "IsOpenCloudPrint_POS";
	private static String openCloudPrintTempKey = "IsOpenCloudPrint_Temp";
	private static String openOnlineProductClassKey = "IsOpenOnlineProductClass";
	private static String openMutiPropertyMergeKey = "IsOpenMutiPropertyMerge";
	private static String openAppMallKey = "IsOpenAppMall";
	private static String appletOriginalIdKey = "AppletOriginalId";
	private static String openMultiPropertyKey = "IsOpenMultiProperty";
	private static String openClothingKey = "IsOpenClothing";

    /**
     * 用户仓库权限：用户ID -> 有权限的仓库集合
     */
    private Map<String,Set<String>> userWarehousePerm = new HashMap<>();

	/**
	 * Private, so callers must go through getInstances and always share the same loginJson.
	 */
	private UserLoginInfo() {
	}

	/**
	 * 获取单例；内存中没有登录信息时从本地缓存恢复
	 */
	public static UserLoginInfo getInstances() {
		// Lazy creation; the new instance starts with an empty JSONObject and is filled by the
		// reload below.
		if (instance == null) {
			instance = new UserLoginInfo();
		}
		try {
			// The reload check runs on every call, not only the first. Whenever the in-memory data
			// has no ContactId, the saved copy is tried again. After setLoginInfoEmpty the saved
			// copy still exists, so the next call restores it; after clean it is gone, so
			// loginJson stays empty.
			if (StringUtil.isStringEmpty(instance.getContactId())) {
				// Reads preferences through the application context, while setLoginInfo, clean and
				// the other writers go through BaseActivity.baseAct. Both use the same file name
				// and private mode, so they address the same store.
				Context context = JoyinWiseApplication.getContext();
				SharedPreferences sharedPreferences = context.getSharedPreferences(APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE);
				// An absent or empty entry leaves loginJson untouched, so a logged-out instance
				// stays empty and the ContactId check repeats on the next call.
				if (StringUtil.isStringNotEmpty(sharedPreferences.getString("LastLoginInfo", ""))) {
					JSONObject lastLoginInfo = new JSONObject(sharedPreferences.getString("LastLoginInfo", "{}"));
					// IsHouseholdApp is recomputed from the running app on each load, matching
					// what setLoginInfo stores, so a copy saved by a different app flavour is
					// corrected.
					lastLoginInfo.put("IsHouseholdApp", BusiUtil.isHouseholdApp() ? "1" : "0");
					instance.loginJson = lastLoginInfo;
					// Only the serial-number and stock-flow flags are refreshed on this path. The
					// AI and online-order flags handled by syncBaseActivityFlags keep their
					// previous values until the next persisting call.
					BaseActivity.isOpenSn = instance.getIsOpenSN();
					BaseActivity.IsOpenIO = instance.getIsOpenIO() ? 1 : 0;
				}
			}
		} catch (Exception e) {
			// Any failure, including malformed saved JSON, is printed. The instance is then
			// returned with whatever loginJson it already had.
			e.printStackTrace();
		}
		return instance;
	}

	/**
	 * 将序列号和进销存开关同步到BaseActivity
	 */
	private void syncBaseActivityFlags() {
		// Reads through getInstances(), which returns this same singleton but first tries to
		// reload saved data if ContactId is empty. The persisting methods call this last, after
		// loginJson holds the new data, so the BaseActivity statics match what was just stored.
		BaseActivity.isOpenSn = getInstances().getIsOpenSN();
		BaseActivity.IsOpenIO = getInstances().getIsOpenIO() ? 1 : 0;
		// 首页AI区域和AI入口随AI助手的开通状态，网店区域随在线订货的开通状态
		BaseActivity.mainPageIsShowChatGPT = getInstances().getIsOpenAIChat();
		// Both AI statics come from the same IsOpenAIChat value, so they always agree after a
		// sync.
		BaseActivity.mainPageIsShowChatGPTFunction = getInstances().getIsOpenAIChat();
		// getShowOnlineOrder returns false for product type 3, so the order area is off there
		// whatever is stored.
		BaseActivity.mainPageIsShowOrder = getInstances().getShowOnlineOrder();
	}

	/**
	 * 该配置项的值直接按字符串保存，不转换为Boolean
	 */
	public boolean ConfigVlaueIsNotBOOL(String key){
		// setConfigData stores any code listed here with its ConfigValue string unchanged, instead
		// of turning "1"/"0" into true/false. The getters for these keys therefore compare with
		// "1"/"0" or call getInt, which org.json also applies to numeric strings. For example,
		// IsOpenAIChat with value "1" stays "1", so getIsOpenAIChat matches it. Adding or removing
		// a code here changes the stored type, and any reader using the other style then falls
		// back to its default.
		if("RFMLastSaleDate".equals(key)
				|| "RFMLastSaleDate".equals(key)
				|| "IsRFMWhiteList".equals(key)
				|| "IsReceiveNewMessage".equals(key)
				|| "BillGiftEndDate".equals(key)
				|| "IsReceiveWIO".equals(key)
				|| "IsOpenClientAIFollowUp".equals(key)
				|| "IsOpenClientAIFollowUpExpire".equals(key)
				|| "IsOpenClientAIFollowUpEndDate".equals(key)
				|| "IsOpenQuickAddClient".equals(key)
				|| "IsAllowClientTelRepeat".equals(key)
				|| "IsReceiveOrderDeliver".equals(key)
				|| "OrderPlusLabelStype".equals(key)
				|| "NotReceiveNight".equals(key)
				|| "IsOpenInstallSimpleSerialNo".equals(key)
				|| "IsOpenSaleOrderFollowUp".equals(key)
				|| "SaleOrderFollowUpDay".equals(key)
				|| "IsAllowSalePayNegative".equals(key)
				|| "TransferIsOpenIO".equals(key)
				|| "IOIsMustUploadAttachment".equals(key)
				|| "IsChannelClient".equals(key)
				|| "IsReceiveOrderDeliver".equals(key)
				|| "IsAutoUpdateOrderDate".equals(key)
				|| "IsOpenWeChatSub".equals(key)
				|| "IsOpenWeChatSubExpire".equals(key)
				|| "IsOpenCoupon".equals(key)
				|| "IsOpenWarehousePosition".equals(key)
				|| "RoyaltyPlanType".equals(key)
				|| "RoyaltyTotalDateType".equals(key)
				|| "FinancialAuditFunction".equals(key)
				|| "EditDraftDateDefaultUpdate".equals(key)
				|| "DepositArrearType".equals(key)
				|| "SalePriceIncludingTax".equals(key)
				|| "BuyPriceIncludingTax".equals(key)
				|| "IsShowProductCode".equals(key)
				|| "IsShowProductBarCode".equals(key)
				|| "EImportByPhotoTotalCount".equals(key)
				|| "EImportByPhotoUsedCount".equals(key)
				|| "IsAllowSaleMultiInstallOrder".equals(key)
                || "IsAllowSetSerialRule".equals(key)
				|| "IsSavePTNearPrice".equals(key)
				|| onlineRepairOrderTypeKey.equals(key)
				|| genMutiInstallOrderKey.equals(key)
				|| "AutoCompleteSaleReturnReceAmt".equals(key)
				|| openDeliveryKey.equals(key)
				|| winharvestKey.equals(key)
				|| saleReturnToSaleOrderKey.equals(key)
				|| openMallDistributionKey.equals(key)
				|| "MallDistributionWhiteList".equals(key) || openMallPointsKey.equals(key) || "IsOpenCouponExpire".equals(key)
				|| "IsOpenSaleDelivery".equals(key)
				|| "MemberType".equals(key)
				|| "RankValue".equals(key)
				|| "IndustryId".equals(key)
				|| "SOBState".equals(key)
				|| "LastSaleMonths".equals(key)
				|| "DeductPrice".equals(key)
				|| "OddProcess".equals(key)
				|| "SaleReturnOddProcess".equals(key)
				|| "CountDecimalDigits".equals(key)
				|| "PriceDecimalDigits".equals(key)
				|| "CommonUnitNumber".equals(key)
				|| "SaleReturnCountConfig".equals(key)
				|| "IsOpenClientRFMAnalysis".equals(key)
				|| "IsOpenWarehouseCostWhiteList".equals(key)
				|| "IsOpenWarehouseCost".equals(key)
				|| "RFMAvgSaleAmt".equals(key)
				|| "IsShowECMenu".equals(key)
				|| "IsOpenClientRFMAnalysis".equals(key)
				|| "IsOpenMutiPropertyMerge".equals(key)
				|| "QuickSaleEndDate".equals(key)
				|| "ClientVisitDistance".equals(key)
				|| "MobileFuzzyQueryMaxLength".equals(key)
				|| "CustomFunctionConfig".equals(key)
				|| "ClientVisitNeedPhoto".equals(key)
				|| "QuickSaleEndDate".equals(key)
				|| "IsPrintBigText".equals(key)//打印机的配置是否打印大字
				|| "IsNotAllowBillForLowerSalePrice".equals(key)
				|| "IsOpenBarcodeScale".equals(key)
				|| "IsOpenCloudServer".equals(key)
				|| "IsFirstLogin_ForCloudServer".equals(key)
				|| "CloudServerEndDate".equals(key)
				|| "CloudServerIsExpire".equals(key)
				|| "ClientVisitPhotoType".equals(key)
				|| "IsIOOutArrearWhiteList".equals(key)
				|| "IsIOOutArrear".equals(key)
				|| "IsIOOutArrearExpirer".equals(key)
				|| "FirstSaleType".equals(key)
				|| "IOOutArrearEndDate".equals(key)
				|| "IsOpenAIChat".equals(key)
				|| "IsOpenAIChatExpire".equals(key)
				|| "IsOpenAIChatEndDate".equals(key)
				|| manyStoreVersionKey.equals(key) || showLeaveMessageKey.equals(key)
				|| "DeliveryClientSign".equals(key)
				|| "DeliverySignPhoto".equals(key)
				|| "DeliverySignIn".equals(key)
				|| "DeliverySignInRang".equals(key)
				|| "IsAllowEditSaleOrder".equals(key)
				|| "CommissionRate".equals(key)
				|| "DistributionDays".equals(key)
				|| "IsSelfDistribution".equals(key)
				|| "ProductAutoOffShelf".equals(key)
				|| "ProductAutoShelf".equals(key)
				|| "MallDistributionLevel".equals(key)//商城分销等级
				|| "ProductPointsBySalePrice".equals(key)
				|| "OnlineClientStoreWhiteList".equals(key)
				|| "IsOpenOnlineClientStore".equals(key)
				|| "OnlineClientStoreIsExpire".equals(key)
				|| "OnlineClientStoreEndDate".equals(key)
				|| "SaleNearPriceFlag".equals(key)
				|| "BuyNearPriceFlag".equals(key)
				|| "SaleOrderStaffUpdatePriceFlag".equals(key)
				|| "CommissionAmtPayType".equals(key)
				|| "OnlineOrderVoiceReminder".equals(key)
				|| "IsOpenProductWarehouseManage".equals(key)
				|| "IsShowSameTranPrice".equals(key)
				|| "ClientRankCount".equals(key)
				|| "SameTranPriceType".equals(key)
				|| "IsShowSaleBasicPrice".equals(key)
				|| "OfficialAccountSubState".equals(key)
				|| "IsOpenWeChatSubByOfficialAccountExpire".equals(key)
				|| "IsOpenWeChatSubByOfficialAccount".equals(key)
				|| "IsEnableLogisticsHelper".equals(key)
				|| "IsOpenLogisticsHelperExpire".equals(key)
				|| "IsOpenLogisticsHelper".equals(key)
				|| "IsAllowNegativeInventoryBusi".equals(key)
				|| "AutoAdjustNegCost".equals(key)
				|| "MobileArchType".equals(key)
				|| "IsOpenB2bPay".equals(key)
				|| "IsYYMJLabel".equals(key)
				|| "ProductRelateSupplier".equals(key)
				|| "IsOpenClientPoints".equals(key)
				|| "ClientPointsRule".equals(key)
		){//直接获取字符串，不用转Boolean型的给过滤
			return true;
		}
		return false;
	}

	/**
	 * Unlike most flags here, the result is true both when the key is missing and when its value
	 * cannot be read as a boolean.
	 */
	public boolean IsInWhiteList(){
		boolean isInWhiteList = true;
		if(loginJson !=null && loginJson.has(PARAM_IsInWhiteList)){
			try {
				isInWhiteList = loginJson.getBoolean(PARAM_IsInWhiteList);
			} catch (JSONException e) {
				isInWhiteList = true;
				e.printStackTrace();
			}
		}
		return isInWhiteList;

	}

	/**
	 * Returns the stored string as is, or "0" when the key is absent. setConfigData keeps this
	 * code as a string because it is listed in ConfigVlaueIsNotBOOL.
	 */
	public String getBuyNearPriceFlag(){
		String buyNearPriceFlag = "0";
		if(loginJson !=null && loginJson.has("BuyNearPriceFlag")){
			try {
				buyNearPriceFlag = loginJson.getString("BuyNearPriceFlag");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return buyNearPriceFlag;

	}

	/**
	 * This is the pattern most setters follow: change loginJson in place, then pass that same
	 * object to setLoginInfo, which saves it and resyncs the BaseActivity flags. If put throws,
	 * the save is skipped and the value stays unsaved.
	 */
	public void setBuyNearPriceFlag(String flag) {
		if (null != loginJson) {
			try {
				loginJson.put("BuyNearPriceFlag", flag);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Raw string with a default of "0"; it is paired with setSaleNearPriceFlag, which stores
	 * whatever string it is given.
	 */
	public String getSaleNearPriceFlag(){
		String saleNearPriceFlag = "0";
		if(loginJson !=null && loginJson.has("SaleNearPriceFlag")){
			try {
				saleNearPriceFlag = loginJson.getString("SaleNearPriceFlag");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return saleNearPriceFlag;

	}

	/**
	 * Reads the IsAutoUpdateOrderDate key despite the method name, and returns its string form,
	 * "0" when absent. setSaleOrderUpdateBusiDate writes the same key.
	 */
	public String getSaleOrderUpdateBusiDate(){
		String autoUpdate = "0";
		if(loginJson !=null && loginJson.has("IsAutoUpdateOrderDate")){
			try {
				autoUpdate = loginJson.getString("IsAutoUpdateOrderDate");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return autoUpdate;
	}

	/**
	 * Stored as a string by setConfigData, because the code is in ConfigVlaueIsNotBOOL; the
	 * default is "0".
	 */
	public String getSaleOrderStaffUpdatePriceFlag(){
		String autoUpdate = "0";
		if(loginJson !=null && loginJson.has("SaleOrderStaffUpdatePriceFlag")){
			try {
				autoUpdate = loginJson.getString("SaleOrderStaffUpdatePriceFlag");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return autoUpdate;
	}

	/**
	 * Writes the same IsAutoUpdateOrderDate key that getSaleOrderUpdateBusiDate reads, then
	 * persists it.
	 */
	public void setSaleOrderUpdateBusiDate(String autoUpdate) {
		if (null != loginJson) {
			try {
				loginJson.put("IsAutoUpdateOrderDate", autoUpdate);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void setSaleNearPriceFlag(String flag) {
		if (null != loginJson) {
			try {
				loginJson.put("SaleNearPriceFlag", flag);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void setSaleOrderStaffUpdatePriceFlag(String flag) {
		if (null != loginJson) {
			try {
				loginJson.put("SaleOrderStaffUpdatePriceFlag", flag);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 清除登录数据
	 */
	public void clean() {
		// Needs BaseActivity.baseAct to be set. Both saved copies are removed with commit, which
		// writes synchronously, so a getInstances call right after finds nothing to reload.
		SharedPreferences sharedPreferences = BaseActivity.baseAct.getSharedPreferences(APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE);
		sharedPreferences.edit().remove("LastLoginInfo").commit();
		sharedPreferences.edit().remove("LastLocalLoginInfo").commit();
		// After this, getContactId and getUserId return "" and isEmpty is true until a new login
		// is stored.
		loginJson = new JSONObject();
	}

	/**
	 * 是否正在审核
	 * @return
	 */
	public boolean getAppIsChecking() {
		// setConfigData writes integer 0 under this key for every channel except one. getBoolean
		// does not accept a number, so that case lands in the catch and the method returns false.
		// A true result needs a boolean or a "true" string under the key.
		boolean IsChecking = false;
		try {
			if(loginJson.has(appIsCheckingKey)){
				IsChecking = loginJson.getBoolean(appIsCheckingKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return IsChecking;
	}

	/**
	 * 首页广告链接
	 * @return
	 */
	public String getHomeADURL() {
		// Returns "" when the key is absent; the value comes from setHomeADURL or from server data
		// merged into loginJson.
		String homeADURL = "";
		try {
			if(loginJson.has("HomeADURL")){
				homeADURL = loginJson.getString("HomeADURL");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return homeADURL;
	}

	/**
	 * Returns "" when absent. The code is listed in ConfigVlaueIsNotBOOL, so a config load stores
	 * the server string unchanged.
	 */
	public String getOnlineRepairOrderType(){
		String OnlineRepairOrderType = "";
		if(null !=loginJson && loginJson.has("OnlineRepairOrderType")){
			try {
				OnlineRepairOrderType = loginJson.getString("OnlineRepairOrderType");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return OnlineRepairOrderType;
	}


	/**
	 * Reads the RedPacketSupportAccountId key and returns "" when it is absent.
	 * setRedPacketSupportAccountId writes that key.
	 */
	public String getRedPacketType(){
		String redPacketType = "";
		try {
			if(loginJson.has(PARAM_RedPacketSupportAccountId)){
				redPacketType = loginJson.getString(PARAM_RedPacketSupportAccountId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return redPacketType;
	}

	/**
	 * Reads RedPacketMaxRate as a string and returns "" when absent. setRedLargeAmt writes this
	 * key.
	 */
	public String getRedPacketAmt(){
		String redPacketAmt = "";
		try {
			if(loginJson.has(PARAM_RedPacketMaxRate)){
				redPacketAmt = loginJson.getString(PARAM_RedPacketMaxRate);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return redPacketAmt;
	}

	public void setRedPacketSupportAccountId(String val){
		if(null !=loginJson){
			try {
				loginJson.put(PARAM_RedPacketSupportAccountId, val);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void setRedLargeAmt(String val){
		if(null !=loginJson){
			try {
				loginJson.put(PARAM_RedPacketMaxRate, val);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * SOBState is kept as a string by setConfigData, so it is read as text and parsed to an int.
	 * An absent key gives -1.
	 */
	public int getLoginSobState(){
		int SobState=-1;
		if(null !=loginJson && loginJson.has(PARAM_SobState)){
			try {
				SobState=Integer.parseInt((loginJson.getString(PARAM_SobState)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return SobState;
	}

	/**
	 * Uses BaseActivity.state as the default rather than a constant. getInt accepts both the int
	 * that setLoginSobState stores and the numeric string a config load stores.
	 */
	public int getSobState(){
		int sobState = BaseActivity.state;
		if(null !=loginJson && loginJson.has(PARAM_SobState)){
			try {
				sobState = loginJson.getInt(PARAM_SobState);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return sobState;
	}

	/**
	 * true:允许超卖 ；false：不允许超卖
	 * @return
	 */
	public boolean getIsAllowNegativeInventory(){
		// A missing key or a non-boolean value gives false. setIsAllowNegativeInventory stores a
		// real boolean.
		boolean IsAllowNegativeInventory=false;
		if(null !=loginJson && loginJson.has(PARAM_IsAllowNegativeInventory)){
			try {
				IsAllowNegativeInventory=loginJson.getBoolean(PARAM_IsAllowNegativeInventory);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return IsAllowNegativeInventory;
	}

	public void setIsAllowNegativeInventory(boolean IsAllowNegativeInventory) {
		if(null !=loginJson) {
			try {
				loginJson.put(PARAM_IsAllowNegativeInventory, IsAllowNegativeInventory);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Kept as a raw string (the code is in ConfigVlaueIsNotBOOL) and returned as "" when absent,
	 * so callers compare the text themselves.
	 */
	public String getIsAllowNegativeInventoryBusi(){
		String isAllowNegativeInventoryBusi = "";
		if(null !=loginJson && loginJson.has("IsAllowNegativeInventoryBusi")){
			try {
				isAllowNegativeInventoryBusi = loginJson.getString("IsAllowNegativeInventoryBusi");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isAllowNegativeInventoryBusi;
	}

	/**
	 * 是否允许录入业务日期
	 * @return
	 */
	public boolean getIsOpenAccountPeriod(){
		// When LoginActivity.IsCanEditData is false, loginJson is ignored entirely and the static
		// IsOpenAccountPeriodForSob decides the result.
		boolean IsOpenAccountPeriod = false;
		if (!LoginActivity.IsCanEditData) {
			IsOpenAccountPeriod = IsOpenAccountPeriodForSob;
		} else {
			try {
				if(loginJson.has(PARAM_IsOpenAccountPeriod)){
					IsOpenAccountPeriod=loginJson.getBoolean(PARAM_IsOpenAccountPeriod);
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return IsOpenAccountPeriod;
	}

	/**
	 * 是否开启核销
	 * @return
	 */
	public boolean getIsOpenWriteOff(){
		// Same switch as getIsOpenAccountPeriod: with IsCanEditData false the static
		// IsOpenWriteOffForSob is returned. Otherwise the stored boolean is used, or false when it
		// is missing.
		boolean isOpenWriteOff = false;
		if (!LoginActivity.IsCanEditData) {
			isOpenWriteOff = IsOpenWriteOffForSob;
		} else {
			try {
				if(loginJson.has(PARAM_IsOpenWriteOff)){
					isOpenWriteOff = loginJson.getBoolean(PARAM_IsOpenWriteOff);
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isOpenWriteOff;
	}

	/**
	 * 获取渠道客服手机号
	 * @return
	 */
	public String getClientChannelPhone(){
		// Returns "" when no channel phone is stored.
		String ChannelPhone = "";
		try {
			if(loginJson.has(channelPhoneKey)){
				ChannelPhone = loginJson.getString(channelPhoneKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ChannelPhone;
	}

	/**
	 * PARAM_IsOpenCustomLevel holds "IsOpenClientRankPrice", so this reads the same key as
	 * isOpenClientRankPrice below. The only difference is that this one does not check loginJson
	 * for null.
	 */
	public boolean getIsOpenCustomLevel(){
		boolean IsOpenClientRank=false;
		try {
			if(loginJson.has(PARAM_IsOpenCustomLevel)){
				IsOpenClientRank=loginJson.getBoolean(PARAM_IsOpenCustomLevel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return IsOpenClientRank;
	}

	public boolean isOpenClientRankPrice(){
		boolean isOpenClientRankPrice = false;
		if(null !=loginJson && loginJson.has("IsOpenClientRankPrice")){
			try {
				isOpenClientRankPrice = loginJson.getBoolean("IsOpenClientRankPrice");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isOpenClientRankPrice;
	}

	/**
	 * Defaults to 100 when absent. setConfigData stores ClientFirstPFRate from the item's TaxRate
	 * field as a string, and getDouble parses it, so "85" becomes 85.0.
	 */
	public double getClientRankRate1(){
		double rate1 = 100;
		if(null !=loginJson && loginJson.has(PARAM_ClientRankRate1)){
			try {
				rate1=loginJson.getDouble(PARAM_ClientRankRate1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rate1;
	}

	/**
	 * Same as getClientRankRate1 for the second tier: 100 when absent, and parsed from the TaxRate
	 * string that setConfigData stores.
	 */
	public double getClientRankRate2(){
		double rate2 = 100;
		if(null !=loginJson && loginJson.has(PARAM_ClientRankRate2)){
			try {
				rate2=loginJson.getDouble(PARAM_ClientRankRate2);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rate2;
	}

	/**
	 * Third tier, with the same default of 100 and the same string-to-double parsing.
	 */
	public double getClientRankRate3(){
		double rate3 = 100;
		if(null !=loginJson && loginJson.has(PARAM_ClientRankRate3)){
			try {
				rate3=loginJson.getDouble(PARAM_ClientRankRate3);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rate3;
	}

	/**
	 * Stores a double, replacing the string a config load wrote; getClientRankRate1 reads either
	 * form.
	 */
	public void setClientRankRate1(double rate1){
		if(null !=loginJson){
			try {
				loginJson.put(PARAM_ClientRankRate1, rate1);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void setClientRankRate2(double rate2){
		if(null !=loginJson){
			try {
				loginJson.put(PARAM_ClientRankRate2, rate2);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void setClientRankRate3(double rate3){
		if(null !=loginJson){
			try {
				loginJson.put(PARAM_ClientRankRate3, rate3);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the MonthBillCount key, not NowBillCount; an absent or non-numeric value gives 0.
	 */
	public int getNowMonthBillCount(){
		int NowMonthBillCount = 0;
		try {
			if(loginJson.has(monthBillCountKey)){
				NowMonthBillCount = loginJson.getInt(monthBillCountKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return NowMonthBillCount;
	}
	/**
	 * Reads NowBillCount, giving 0 when absent.
	 */
	public int getNowBillCount(){
		int nowBillCount = 0;
		try {
			if(loginJson.has(nowBillCountKey)){
				nowBillCount = loginJson.getInt(nowBillCountKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return nowBillCount;
	}
	/**
	 * setConfigData writes false here when the config list has no IsOpenHousehold code, so after a
	 * config load the key is always present.
	 */
	public boolean getIsOpenHousehold() {
		boolean isOpenHousehold = false;
		try {
			if(loginJson.has(openHouseholdKey)){
				isOpenHousehold = loginJson.getBoolean(openHouseholdKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpenHousehold;
	}

	/**
	 * Like getIsOpenHousehold: setConfigData writes false when the code was not sent.
	 */
	public boolean getIsOpenHardware() {
		boolean isOpenHardware = false;
		try {
			if(loginJson.has(openHardwareKey)){
				isOpenHardware = loginJson.getBoolean(openHardwareKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpenHardware;
	}

	/**
	 * Only the integer 1, or the string "1", counts as open. A boolean value cannot be read by
	 * getInt, so it lands in the catch and gives false.
	 */
	public boolean getIsOpenAppMall() {
		boolean isOpenAppMall = false;
		try {
			if(loginJson.has(openAppMallKey)){
				isOpenAppMall = 1 == loginJson.getInt(openAppMallKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpenAppMall;
	}
	/**
	 * setConfigData defaults this to false when the code is missing from the config list.
	 */
	public boolean getIsOpenPublicShop() {
		boolean isOpenPublicShop = false;
		try {
			if(loginJson.has(openPublicShopKey)){
				isOpenPublicShop = loginJson.getBoolean(openPublicShopKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpenPublicShop;
	}

	/**
	 * Returns the stored text as is, or "" when absent.
	 */
	public String getPublicShopEndDate() {
		String publicShopEndDate = "";
		try {
			if(loginJson.has(publicShopEndDateKey)){
				publicShopEndDate = loginJson.getString(publicShopEndDateKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return publicShopEndDate;
	}

	/**
	 * setConfigData writes false when PublicShopIsExpire is not in the config list.
	 */
	public boolean getPublicShopIsExpire() {
		boolean publicShopIsExpire = false;
		try {
			if(loginJson.has(publicShopIsExpireKey)){
				publicShopIsExpire = loginJson.getBoolean(publicShopIsExpireKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return publicShopIsExpire;
	}

	/**
	 * Returns "" when absent.
	 */
	public String getAppletOriginalId() {
		String appletOriginalId = "";
		try {
			if(loginJson.has(appletOriginalIdKey)){
				appletOriginalId = loginJson.getString(appletOriginalIdKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return appletOriginalId;
	}

	/**
	 * Accepts "1"/"0" strings as well as booleans. A string is rewritten in memory as the matching
	 * boolean, so later calls take the getBoolean branch; for example, "1" is replaced by true and
	 * true is returned. The rewrite is not saved until the next persisting call.
	 */
	public boolean getIsOpenMultiProperty() {
		boolean isOpenMultiProperty = false;
		try {
			if(!loginJson.has(openMultiPropertyKey)){
				return isOpenMultiProperty;
			}else if("1".equals(loginJson.getString(openMultiPropertyKey))){
				isOpenMultiProperty = true;
				loginJson.put(openMultiPropertyKey,true);
			}else if("0".equals(loginJson.getString(openMultiPropertyKey))){
				loginJson.put(openMultiPropertyKey,false);
				isOpenMultiProperty = false;
			}else {
				isOpenMultiProperty = loginJson.getBoolean(openMultiPropertyKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpenMultiProperty;
	}

	/**
	 * setConfigData writes false when the code was not sent.
	 */
	public boolean getIsOpenClothing() {
		boolean isOpenClothing = false;
		try {
			if(loginJson.has(openClothingKey)){
				isOpenClothing = loginJson.getBoolean(openClothingKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpenClothing;
	}

	/**
	 * Accepts "1", "0" or a boolean. The code is not listed in ConfigVlaueIsNotBOOL, so a config
	 * load normally stores a boolean, and the getBoolean branch handles that case.
	 */
	public boolean getIsBasicVersion() {
		boolean isBasicVersion = false;
		try {
			if(loginJson.has(basicVersionKey)){
				if("1".equals(loginJson.getString(basicVersionKey))){
					isBasicVersion = true;
				}else if("0".equals(loginJson.getString(basicVersionKey))){
					isBasicVersion = false;
				}else {
					isBasicVersion = loginJson.getBoolean(basicVersionKey);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isBasicVersion;
	}

	/**
	 * Only the exact string "1" gives true. The key is kept as a string by setConfigData, while
	 * setIsManyStoreVersion also stores a string.
	 */
	public boolean getIsManyStoreVersion() {
		boolean isManyStoreVersion = false;
		try {
			if(loginJson.has(manyStoreVersionKey)){
				if("1".equals(loginJson.getString(manyStoreVersionKey))){
					isManyStoreVersion = true;
				}
				else if("0".equals(loginJson.getString(manyStoreVersionKey))){
					isManyStoreVersion = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isManyStoreVersion;
	}

	/**
	 * The sense is inverted: a stored 0 gives true and any other number gives false. For example,
	 * "0" gives true and "1" gives false. A missing key also gives false.
	 */
	public boolean getIsOpenNotReceiveNight(){
		boolean IsOpenNotReceiveNight=false;
		try {
			if(loginJson.has(PARAM_NotReceiveNight)&&loginJson.getInt(PARAM_NotReceiveNight)==0){
				IsOpenNotReceiveNight=true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return IsOpenNotReceiveNight;
	}

	/**
	 * setConfigData turns "1"/"0" for this code into booleans and writes false when it is absent,
	 * so getBoolean normally succeeds.
	 */
	public boolean getIsOpenCloudPrint_POS() {
		boolean IsOpenCloudPrint_POS = false;
		try {
			if (loginJson.has(openCloudPrintPosKey)) {
				IsOpenCloudPrint_POS = loginJson.getBoolean(openCloudPrintPosKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return IsOpenCloudPrint_POS;
	}
	/**
	 * Same handling as the POS variant: a boolean from the config list, with false written when
	 * the code was not sent.
	 */
	public boolean getIsOpenCloudPrint_Temp() {
		boolean IsOpenCloudPrint_Temp = false;
		try {
			if (loginJson.has(openCloudPrintTempKey)) {
				IsOpenCloudPrint_Temp = loginJson.getBoolean(openCloudPrintTempKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return IsOpenCloudPrint_Temp;
	}
	/**
	 * 是否通过公众号允许微信客户订阅消息
	 * @return
	 */
	public boolean getIsOpenWeChatSubByOfficialAccount() {
		// The code is kept as a string, so only "1" and "0" are matched; any other text leaves the
		// default false.
		boolean open = false;
		try {
			if(loginJson.has("IsOpenWeChatSubByOfficialAccount")){
				if("1".equals(loginJson.getString("IsOpenWeChatSubByOfficialAccount"))){
					open = true;
				}else if("0".equals(loginJson.getString("IsOpenWeChatSubByOfficialAccount"))){
					open = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return open;
	}

	//是否YYMJ联合版本
	public boolean getIsYYMJJointVersion(){
		// IsYYMJLabel takes priority and must equal "1". The older IsYYMJ boolean is consulted
		// only when IsYYMJLabel is absent.
		boolean IsYYMJI = false;
		try {
			if(loginJson.has("IsYYMJLabel")){
				IsYYMJI = "1".equals(loginJson.getString("IsYYMJLabel"));
			}else if (loginJson.has("IsYYMJ")){
				IsYYMJI = loginJson.getBoolean("IsYYMJ");
			}
		}catch (JSONException e){
			e.printStackTrace();
		}
		return IsYYMJI;
	}

	//是否开启商品关联供应商设置 '0' 不开启 '1' 开启
	public boolean getIsOpenProductRelateSupplier(){
		// True only for the string "1"; the code is stored unchanged because it is listed in
		// ConfigVlaueIsNotBOOL.
		boolean isOpen = false;
		try{
			if(loginJson.has("ProductRelateSupplier")){
				isOpen = "1".equals(loginJson.getString("ProductRelateSupplier"));
			}
		}catch (JSONException e){
			e.printStackTrace();
		}
		return isOpen;
	}

	/**
	 * 是否在微信中允许微信客户订阅消息
	 * @return
	 */
	public boolean getIsOpenWeChatSub() {
		// Compared as a string; a boolean stored under this key reads as "true" and leaves the
		// default false.
		boolean open = false;
		try {
			if(loginJson.has("IsOpenWeChatSub")){
				if("1".equals(loginJson.getString("IsOpenWeChatSub"))){
					open = true;
				}else if("0".equals(loginJson.getString("IsOpenWeChatSub"))){
					open = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return open;
	}

	/**
	 * Default false, with "1" giving true; the code is kept as a string by a config load.
	 */
	public boolean getIsOpenClientAIFollowUpExpire() {
		boolean isOpen = false;
		try {
			if (loginJson.has(openClientAIFollowUpExpireKey)) {
				if ("1".equals(loginJson.getString(openClientAIFollowUpExpireKey))) {
					isOpen = true;
				} else if ("0".equals(loginJson.getString(openClientAIFollowUpExpireKey))) {
					isOpen = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpen;
	}

	/**
	 * "1" gives true and anything else gives false. The value is stored as a string because the
	 * code is in ConfigVlaueIsNotBOOL.
	 */
	public boolean getIsOpenClientAIFollowUp() {
		boolean isOpen = false;
		try {
			if (loginJson.has(openClientAIFollowUpKey)) {
				if ("1".equals(loginJson.getString(openClientAIFollowUpKey))) {
					isOpen = true;
				} else if ("0".equals(loginJson.getString(openClientAIFollowUpKey))) {
					isOpen = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpen;
	}

	public boolean getIsOpenAIChatExpire() {
		// The default here is true, unlike the neighbouring flags. Only an explicit "0" gives
		// false, so an absent key counts as expired.
		boolean isOpen = true;
		try {
			if (loginJson.has("IsOpenAIChatExpire")) {
				if ("1".equals(loginJson.getString("IsOpenAIChatExpire"))) {
					isOpen = true;
				} else if ("0".equals(loginJson.getString("IsOpenAIChatExpire"))) {
					isOpen = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpen;
	}

	/**
	 * This value feeds both AI statics in syncBaseActivityFlags, so a change only reaches
	 * BaseActivity after a persisting call.
	 */
	public boolean getIsOpenAIChat() {
		boolean isOpen = false;
		try {
			if (loginJson.has("IsOpenAIChat")) {
				if ("1".equals(loginJson.getString("IsOpenAIChat"))) {
					isOpen = true;
				} else if ("0".equals(loginJson.getString("IsOpenAIChat"))) {
					isOpen = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpen;
	}

	/**
	 * 是否允许客户手机号重复
	 * @return
	 */
	public boolean getIsAllowClientTelRepeat() {
		// String comparison; setIsAllowClientTelRepeat and the config load both store strings
		// here.
		boolean isRepeat = false;
		try {
			if(loginJson.has("IsAllowClientTelRepeat")){
				if("1".equals(loginJson.getString("IsAllowClientTelRepeat"))){
					isRepeat = true;
				}else if("0".equals(loginJson.getString("IsAllowClientTelRepeat"))){
					isRepeat = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isRepeat;
	}

	public boolean getAutoAdjustNegCost() {
		// "1" gives true, while any other value, or a missing key, gives false.
		boolean autoAdjustNegCost = false;
		try {
			if(loginJson.has("AutoAdjustNegCost")){
				if("1".equals(loginJson.getString("AutoAdjustNegCost"))){
					autoAdjustNegCost = true;
				}else if("0".equals(loginJson.getString("AutoAdjustNegCost"))){
					autoAdjustNegCost = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return autoAdjustNegCost;
	}

	public boolean getIsAllowSaleMultiInstallOrder() {
		// Read as a string; the code is listed in ConfigVlaueIsNotBOOL.
		boolean isAllow = false;
		try {
			if(loginJson.has("IsAllowSaleMultiInstallOrder")){
				if("1".equals(loginJson.getString("IsAllowSaleMultiInstallOrder"))){
					isAllow = true;
				}else if("0".equals(loginJson.getString("IsAllowSaleMultiInstallOrder"))){
					isAllow = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isAllow;
	}

	//打印机配置是否打印大字
	public boolean getIsPrintBigText() {
		// Falls back to getBoolean for values other than "1"/"0", so "true" also gives true.
		// Unparseable text lands in the catch and gives false.
		boolean isBigText = false;
		try {
			if(loginJson.has("IsPrintBigText")){
				if("1".equals(loginJson.getString("IsPrintBigText"))){
					isBigText = true;
				}else if("0".equals(loginJson.getString("IsPrintBigText"))){
					isBigText = false;
				}else {
					isBigText = loginJson.getBoolean("IsPrintBigText");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isBigText;
	}

	/**
	 * 是否开启商城分销
	 * @return
	 */
	public boolean getIsOpenMallDistribution() {
		// setIsOpenMallDistribution stores an int; its string form "1" still matches here.
		boolean isOpen = false;
		try {
			if(loginJson.has(openMallDistributionKey)){
				if("1".equals(loginJson.getString(openMallDistributionKey))){
					isOpen = true;
				}else if("0".equals(loginJson.getString(openMallDistributionKey))){
					isOpen = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpen;
	}

	/**
	 * 是否开启商城积分
	 * @return
	 */
	public boolean getIsOpenMallPoints() {
		// setIsOpenMallPoints stores an int, and the config load stores a string; both read as "1"
		// or "0" through getString.
		boolean isOpen = false;
		try {
			if(loginJson.has(openMallPointsKey)){
				if("1".equals(loginJson.getString(openMallPointsKey))){
					isOpen = true;
				}else if("0".equals(loginJson.getString(openMallPointsKey))){
					isOpen = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpen;
	}

	/**
	 * 金额舍位
	 * @return
	 */
	public int getOddProcess() {
		// The code is kept as a string by setConfigData, and getInt parses it. An absent key gives
		// 0.
		int process = 0;
		if(null !=loginJson && loginJson.has(PARAM_ODD_PROCESS)){
			try {
				process=loginJson.getInt(PARAM_ODD_PROCESS);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return process;
	}

	/**
	 * Stores an int, which replaces any string form a config load wrote.
	 */
	public void setOddProcess(int oddProcess) {
		if(null !=loginJson) {
			try {
				loginJson.put(PARAM_ODD_PROCESS, oddProcess);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 销售退货金额舍位
	 * @return
	 */
	public int getSaleReturnOddProcess() {
		// Same handling as getOddProcess, but for the sale-return key; 0 when absent.
		int process = 0;
		if(null !=loginJson && loginJson.has(PARAM_SALERETURN_ODD_PROCESS)){
			try {
				process=loginJson.getInt(PARAM_SALERETURN_ODD_PROCESS);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return process;
	}

	public void setSaleReturnOddProcess(int oddProcess) {
		if(null !=loginJson) {
			try {
				loginJson.put(PARAM_SALERETURN_ODD_PROCESS, oddProcess);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads a boolean; a value stored as "1" from the config list would have been turned into true
	 * there.
	 */
	public boolean getIsOpenSaleDetailDiscount(){
		boolean IsOpenSaleDetailDiscount=false;
		if(null !=loginJson && loginJson.has(PARAM_IS_OPEN_SALE_DETAIL_DISCOUNT)){
			try {
				IsOpenSaleDetailDiscount=loginJson.getBoolean(PARAM_IS_OPEN_SALE_DETAIL_DISCOUNT);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return IsOpenSaleDetailDiscount;
	}
	/**
	 * Only the number 1 (or "1") means true; a missing key, 0, or a boolean gives false.
	 */
	public boolean getIsSysBranch(){
		boolean IsSysBranch=false;
		try {
			if(loginJson.has(PARAM_IsSysBranch) && 1 == loginJson.getInt(PARAM_IsSysBranch)){
				IsSysBranch=true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return IsSysBranch;
	}
	/**
	 * The key must exist in loginJson even when IsCanEditData is false. Without it the result is
	 * false and the static IsOpenMultiWarehouse is never consulted.
	 */
	public boolean getIsOpenMultiWarehouse(){
		boolean isOpenMultiWarehouse = false;
		if(null!=loginJson && loginJson.has(PARAM_IsOpenMultiWarehouse)){
			if (!LoginActivity.IsCanEditData) {
				isOpenMultiWarehouse = IsOpenMultiWarehouse;
			} else {
				try {
					if(loginJson.has(PARAM_IsOpenMultiWarehouse)){
						isOpenMultiWarehouse = loginJson.getBoolean(PARAM_IsOpenMultiWarehouse);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return isOpenMultiWarehouse;
	}

	public String getNameSpace(){
		String NameSpace = "";
		if(null !=loginJson && loginJson.has("WebNameSpace")){
			try {
				NameSpace=loginJson.getString("WebNameSpace");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return NameSpace;
	}

	/**
	 * Lower-cased on read. Warehouse-permission code upper-cases it again before comparing, so
	 * stored case never matters there.
	 */
	public String getUserId() {
		String userId = "";
		if(null !=loginJson && loginJson.has(PARAM_UserId)){
			try {
				userId=loginJson.getString(PARAM_UserId).toLowerCase();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return userId;
	}
	/**
	 * 获取用户帐号
	 */
	public String getUserName(){
		String userName="";
		if(null !=loginJson && loginJson.has(PARAM_UserName)){
			try {
				userName=loginJson.getString(PARAM_UserName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return userName;
	}
	/**
	 * 获取昵称
	 */
	public String getNickName(){
		String userNickName="";
		try {
			if(loginJson.has(PARAM_NickName)){
				userNickName=loginJson.getString(PARAM_NickName);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userNickName;
	}
	public boolean getLoginFlag(){
		boolean loginFlag =false;
		try {
			if(loginJson.has(PARAM_LOGIN_FLAG)){
				loginFlag =loginJson.getBoolean(PARAM_LOGIN_FLAG);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return loginFlag;
	}
	/**
	 * 获取分店ID
	 */
	public String getBranchId(){
		// With IsCanEditData false the static balanceBranchId is returned unchanged; otherwise the
		// stored ID is upper-cased.
		String branchId="";
		if(!LoginActivity.IsCanEditData){
			branchId = balanceBranchId;
		}else if(null !=loginJson && loginJson.has(PARAM_BranchId)){
			try {
				branchId = loginJson.getString(PARAM_BranchId).toUpperCase();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return branchId;
	}

	/**
	 * Creates loginJson if it is null, so this setter works even on an instance whose data was
	 * nulled.
	 */
	public void setBranchId(String branchId){
		if(loginJson == null){
			loginJson = new JSONObject();
		}
		try {
			loginJson.put(PARAM_BranchId, branchId);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取分店名称
	 */
	public String getBranchName(){
		// Returns "" when absent; the local variable name does not reflect the key read.
		String branchId="";

		if(null !=loginJson && loginJson.has(PARAM_BranchName)){
			try {
				branchId = loginJson.getString(PARAM_BranchName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return branchId;
	}
	/**
	 * 获取用户密码
	 */
	public String getUserPassword() {
		String userPassword="";
		if(null !=loginJson && loginJson.has(PARAM_UserPassword)){
			try {
				userPassword = loginJson.getString(PARAM_UserPassword);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return userPassword;
	}

	/**
	 * The password is stored in loginJson and therefore written to the saved preferences entry by
	 * setLoginInfo.
	 */
	public void setUserPassword(String userPassword) {
		try {
			loginJson.put(PARAM_UserPassword, userPassword);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取联系人ID
	 */
	public String getContactId(){
		// getInstances uses an empty result from this method as its signal to reload the saved
		// copy.
		String contactId="";
		if(null !=loginJson && loginJson.has(PARAM_ContactId)){
			try {
				contactId = loginJson.getString(PARAM_ContactId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return contactId;
	}

	public String getContactLogo(){
		String contactLogo="";
		if(null !=loginJson && loginJson.has(PARAM_ContactLogo)){
			try {
				contactLogo = loginJson.getString(PARAM_ContactLogo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return contactLogo;
	}

	/**
	 * No setLoginInfo call here, so the change stays in memory until some later persisting call
	 * saves loginJson.
	 */
	public void setContactLogo(String contactLogo){
		if(null !=loginJson){
			try {
				loginJson.put(PARAM_ContactLogo, contactLogo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取服务号
	 */
	public String getServiceNumber(){
		// Returns "" when absent.
		String serviceNumber="";
		if(null !=loginJson && loginJson.has(PARAM_ServiceNumber)){
			try {
				serviceNumber = loginJson.getString(PARAM_ServiceNumber);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return serviceNumber;
	}

	/**
	 * Returns the stored text, or "" when absent.
	 */
	public String getDeadLineDate() {
		String date="";
		if(null !=loginJson && loginJson.has(PARAM_DeadLineDate)){
			try {
				date = loginJson.getString(PARAM_DeadLineDate);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return date;
	}

	/**
	 * Empty input is ignored, and the new value is not saved to preferences by this method.
	 */
	public void setDeadLineDate(String date) {
		if(StringUtil.isStringNotEmpty(date)){
			try {
				loginJson.put(PARAM_DeadLineDate, date);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getKFTel(){
		// The hard-coded number is returned whenever KFTel is missing or unreadable.
		String kFTel = "400-000-0000";
		try {
			if(loginJson.has(PARAM_KFTel)){
				kFTel = loginJson.getString(PARAM_KFTel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return kFTel;
	}

	public int getIsActive() {
		// The default is 2, not 0. The value is parsed from its string form, so both "1" and 1
		// read as 1.
		int IsActive = 2;
		if(null !=loginJson && loginJson.has(PARAM_IsActive)){
			try {
				IsActive =Integer.parseInt(loginJson.getString(PARAM_IsActive));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return IsActive;
	}

	public boolean getIsSaleOrderCanEdit(){
		// Reads IsAllowEditSaleOrder; only "1" gives true.
		boolean IsSaleOrderCanEdit = false;
		try {
			if(loginJson.has("IsAllowEditSaleOrder")){
				if("1".equals(loginJson.getString("IsAllowEditSaleOrder"))){
					IsSaleOrderCanEdit = true;
				}else if("0".equals(loginJson.getString("IsAllowEditSaleOrder"))){
					IsSaleOrderCanEdit = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return IsSaleOrderCanEdit;
	}

	public boolean getOnlineOrderVoiceReminder(){
		// setOnlineOrderVoiceReminder stores a string here, which is compared with "1".
		boolean res = false;
		try {
			if(loginJson.has("OnlineOrderVoiceReminder")){
				if("1".equals(loginJson.getString("OnlineOrderVoiceReminder"))){
					res = true;
				}else if("0".equals(loginJson.getString("OnlineOrderVoiceReminder"))){
					res = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Stores the given string as is; the getter only recognises "1" as on.
	 */
	public void setOnlineOrderVoiceReminder(String onlineOrderVoiceReminder){
		try {
			loginJson.put("OnlineOrderVoiceReminder", onlineOrderVoiceReminder);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * "1" gives true; the code is kept as a string by the config load.
	 */
	public boolean getIsAllowSalePayNegative(){
		boolean IsAllowSalePayNegative = false;
		try {
			if(loginJson.has("IsAllowSalePayNegative")){
				if("1".equals(loginJson.getString("IsAllowSalePayNegative"))){
					IsAllowSalePayNegative = true;
				}else if("0".equals(loginJson.getString("IsAllowSalePayNegative"))){
					IsAllowSalePayNegative = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return IsAllowSalePayNegative;
	}

	/**
	 * setConfigData writes false here when the code is missing, so after a config load the key
	 * always exists.
	 */
	public boolean getIsCostSharingWhiteList() {
		boolean IsCostSharingWhiteList = false;
		try {
			if(loginJson.has(costSharingWhiteListKey)){
				IsCostSharingWhiteList = loginJson.getBoolean(costSharingWhiteListKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return IsCostSharingWhiteList;
	}

	/**
	 * Like the other expiry flags filled by setConfigData, this is a boolean that defaults to
	 * false when the key is missing.
	 */
	public boolean getCostSharingIsExpire() {
		boolean costSharingIsExpire = false;
		try {
			if(loginJson.has(costSharingIsExpireKey)){
				costSharingIsExpire = loginJson.getBoolean(costSharingIsExpireKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return costSharingIsExpire;
	}

	/**
	 * Reads the bill-gift whitelist key; the local variable name comes from the cost-sharing
	 * getter above.
	 */
	public boolean getIsBillGiftWhiteList() {
		boolean IsCostSharingWhiteList = false;
		try {
			if(loginJson.has(billGiftWhiteListKey)){
				IsCostSharingWhiteList = loginJson.getBoolean(billGiftWhiteListKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return IsCostSharingWhiteList;
	}

	/**
	 * setConfigData writes false when IsOpenBillGift was not sent.
	 */
	public boolean getIsOpenBillGift() {
		boolean isOpenBillGift = false;
		try {
			if(loginJson.has(openBillGiftKey)){
				isOpenBillGift = loginJson.getBoolean(openBillGiftKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpenBillGift;
	}

	public boolean getBillGiftIsExpire() {
		boolean billGiftIsExpire = false;
		try {
			if(loginJson.has(billGiftIsExpireKey)){
				billGiftIsExpire = loginJson.getBoolean(billGiftIsExpireKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return billGiftIsExpire;
	}

	/**
	 * setConfigData writes false when IsOpenQuickSale was absent from the config list.
	 */
	public boolean getIsOpenQuickSale() {
		boolean isOpenQuickSale = false;
		try {
			if(loginJson.has(openQuickSaleKey)){
				isOpenQuickSale = loginJson.getBoolean(openQuickSaleKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpenQuickSale;
	}

	/**
	 * A missing or non-boolean value gives false; the config load guarantees the key exists.
	 */
	public boolean getIsRoyaltyWhiteList() {
		boolean IsRoyaltyWhiteList = false;
		try {
			if(loginJson.has(royaltyWhiteListKey)){
				IsRoyaltyWhiteList = loginJson.getBoolean(royaltyWhiteListKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return IsRoyaltyWhiteList;
	}

	public boolean getIsOpenRoyalty() {
		boolean isOpenRoyalty = false;
		try {
			if(loginJson.has(openRoyaltyKey)){
				isOpenRoyalty = loginJson.getBoolean(openRoyaltyKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpenRoyalty;
	}

	/**
	 * Defaults to false; setConfigData writes false when RoyaltyIsExpire was not sent.
	 */
	public boolean getRoyaltyIsExpire() {
		boolean royaltyIsExpire = false;
		try {
			if(loginJson.has(royaltyIsExpireKey)){
				royaltyIsExpire = loginJson.getBoolean(royaltyIsExpireKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return royaltyIsExpire;
	}

	/**
	 * Read with getInt because the code stays a string: the config load either keeps the sent
	 * string or writes "0". Only 1 gives true.
	 */
	public boolean getIsRFMWhiteList() {
		boolean isRFMWhiteList = false;
		try {
			if(loginJson.has(rfmWhiteListKey)){
				if(1== loginJson.getInt(rfmWhiteListKey)){
					isRFMWhiteList = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isRFMWhiteList;
	}

	/**
	 * Same as getIsRFMWhiteList: "1" gives true, and the config default "0" gives false.
	 */
	public boolean getIsOpenClientRFMAnalysis() {
		boolean isOpenClientRFMAnalysis = false;
		try {
			if(loginJson.has(openClientRfmAnalysisKey)){
				if(1== loginJson.getInt(openClientRfmAnalysisKey)){
					isOpenClientRFMAnalysis = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpenClientRFMAnalysis;
	}

	/**
	 * setIsOpenCostSharing and the config load both store booleans here.
	 */
	public boolean getIsOpenCostSharing() {
		boolean IsOpenCostSharing = false;
		try {
			if(loginJson.has(openCostSharingKey)){
				IsOpenCostSharing = loginJson.getBoolean(openCostSharingKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return IsOpenCostSharing;
	}

	/**
	 * 是否开启红包
	 * @return
	 */
	public boolean getIsOpenRedPacket() {
		// Compares the string form with "1". setIsOpenRedPacket stores a string, so "1" gives true
		// and anything else false.
		boolean IsOpenRedPacket = false;
		try {
			if(loginJson.has(PARAM_IsOpenRedPacket)){
				IsOpenRedPacket = loginJson.getString(PARAM_IsOpenRedPacket).equals("1");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return IsOpenRedPacket;
	}
	/**
	 * Product type 3 always gives false, whatever is stored. Otherwise a boolean is tried first,
	 * and on failure the text is checked, so a stored "1" fails getBoolean, matches "1" and gives
	 * true.
	 */
	public boolean getIsOpenSN() {
		int productType = BusiUtil.getProductType();
		if (productType == 3) {
			return false;
		}
		boolean isOpenSN = false;
		if(null !=loginJson && loginJson.has(PARAM_IsOpenSN)){
			try {
				isOpenSN =loginJson.getBoolean(PARAM_IsOpenSN);
			} catch (JSONException e1) {
				try {
					if("true".equals(loginJson.getString(PARAM_IsOpenSN)) || "1".equals(loginJson.getString(PARAM_IsOpenSN))){
						isOpenSN =true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return isOpenSN;
	}
	/**
	 * With the key missing, or a value getInt cannot read, IsAdmin stays 1 and the user counts as
	 * admin. Only a readable number other than 1 makes this false.
	 */
	public boolean getIsAdmin() {
		int IsAdmin =1;
		try {
			if(loginJson.has(PARAM_IsAdmin)){
				IsAdmin =loginJson.getInt(PARAM_IsAdmin);//1,是管理员
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(IsAdmin==1){
			return true;
		}else {
			return false;
		}
	}

	/**
	 * Returns null rather than "" when StartTime is absent, so callers must check for null.
	 */
	public String getRegisterTime(){
		String registerTime = null;
		try {
			if(loginJson.has(PARAM_RegisterTime)){
				registerTime = loginJson.getString(PARAM_RegisterTime);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return registerTime;
	}

	public String getLoginTime(){
		String loginTime = "";
		// Returns "" when absent.
		if(null !=loginJson && loginJson.has(PARAM_LoginTime)){
			try {
				loginTime = loginJson.getString(PARAM_LoginTime);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return loginTime;
	}

	/**
	 * The fixed fallback is used only when isCustomer is true. Otherwise an empty string can be
	 * returned.
	 */
	public String getOnlineServiceUrl(boolean isCustomer){
		String res = "";
		try {
			if(loginJson.has(onlineServiceUrlKey)){
				res = loginJson.getString(onlineServiceUrlKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (isCustomer && StringUtil.isStringEmpty(res)) {
			res = "https://url.cn/YOUR_LINK_ID?_type=wpa&qidian=true";
		}
		return res;
	}

	/**
	 * Unlike the overload, any empty result is replaced by a fixed default, so this never returns
	 * an empty string.
	 */
	public String getOnlineServiceUrl() {
		String res = "";
		try {
			if(loginJson.has(onlineServiceUrlKey)){
				res = loginJson.getString(onlineServiceUrlKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (StringUtil.isStringEmpty(res)){
			res = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
		}
		return res;
	}

	/**
	 * Returns "" when absent.
	 */
	public String getPermFlag() {
		String permFlag="";
		try {
			if(loginJson.has(PARAM_PermFlag)){
				permFlag = loginJson.getString(PARAM_PermFlag);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return permFlag;
	}
	/**
	 * 获取地址
	 */
	public String getAddress(){
		String address="";
		if(null !=loginJson && loginJson.has(PARAM_Address)){
			try {
				address = loginJson.getString(PARAM_Address);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return address;
	}

	public String getAllowEmpCount(){
		// Returned as text; the caller converts it if it needs a number.
		String allowEmpCount="";
		if(null !=loginJson && loginJson.has(PARAM_AllowEmpCount)){
			try {
				allowEmpCount = loginJson.getString(PARAM_AllowEmpCount);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return allowEmpCount;
	}

	public String getBusiTel(){
		String busiTel="";
		if(null !=loginJson && loginJson.has(PARAM_BusiTel1)){
			try {
				busiTel = loginJson.getString(PARAM_BusiTel1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return busiTel;
	}

	/**
	 * 获取联系人名称
	 */
	public String getContactName(){
		String contactName="";
		if(null !=loginJson && loginJson.has(PARAM_ContactName)){
			try {
				contactName = loginJson.getString(PARAM_ContactName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return contactName;
	}

	/**
	 * Not persisted here; the new name reaches preferences only with the next persisting call.
	 */
	public void setContactName(String contactName){
		if(null !=loginJson){
			try {
				loginJson.put(PARAM_ContactName, contactName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取商家ID
	 */
	public String getMerchantId(){
		String merchantId="";
		if(null !=loginJson && loginJson.has(PARAM_MerchantId)){
			try {
				merchantId = loginJson.getString(PARAM_MerchantId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return merchantId;
	}

	/**
	 * 获取用户登录帐号
	 */
	public String getUserLoginName(){
		String loginName = "";
		if(null !=loginJson && loginJson.has(PARAM_UserLoginName)){
			try {
				loginName = loginJson.getString(PARAM_UserLoginName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return loginName;
	}

	/**
	 * Persisted through setLoginInfo.
	 */
	public void setUserLoginName(String loginName){
		try {
			loginJson.put(PARAM_UserLoginName, loginName);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取行业ID
	 */
	public int getTradeId(){
		// Returns -1 when no trade code is stored or it is not a number.
		int tradeId = -1;
		if(null !=loginJson && loginJson.has(PARAM_TRADE_ID)){
			try {
				tradeId = loginJson.getInt(PARAM_TRADE_ID);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return tradeId;
	}

	public void setTradeId(int tradeId){
		try {
			loginJson.put(PARAM_TRADE_ID, tradeId);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getTradeName(){
		// Looks the trade code up in SelectTradeActivity's table, so a -1 or unknown code gives
		// whatever that table holds for it.
		return SelectTradeActivity.tradeCodeToStrMap.get(getTradeId());
	}

	/**
	 * 获取帐套id
	 */
	public String getSobId(){
		// With IsCanEditData false the static balansobId is returned instead of the stored value.
		String sobId="";
		if(!LoginActivity.IsCanEditData){
			sobId = balansobId;
		}else if(null !=loginJson && loginJson.has(PARAM_SOBId)){
			try {
				sobId = loginJson.getString(PARAM_SOBId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return sobId;

	}

	/**
	 * Like setBranchId, creates loginJson if it is null before storing.
	 */
	public void setSobId(String sobId){
		if(loginJson == null){
			loginJson = new JSONObject();
		}
		try {
			loginJson.put(PARAM_SOBId, sobId);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" when no token is stored.
	 */
	public String getToken(){
		String token="";
		if(null !=loginJson && loginJson.has(PARAM_Token)){
			try {
				token = loginJson.getString(PARAM_Token);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return token;
	}

	/**
	 * 获取默认仓库id
	 */
	public String getDefaultWarehouseId(){
		String warehouseId="";
		if(null !=loginJson && loginJson.has(PARAM_DefaultWarehouseId)){
			try {
				warehouseId = loginJson.getString(PARAM_DefaultWarehouseId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return warehouseId;
	}

	/**
	 * 获取是否付款
	 */
	public boolean getIsPay() {
		// PARAM_IsPay is not final, so the key read here can change at runtime.
		boolean IsPay =false;
		try {
			if(loginJson.has(PARAM_IsPay)){
				IsPay =loginJson.getBoolean(PARAM_IsPay);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return IsPay;
	}

	public boolean getIsDeadLine() {
		boolean isDeadLine = false;
		try {
			if(loginJson.has(PARAM_IsDeadLine)){
				isDeadLine = loginJson.getBoolean(PARAM_IsDeadLine);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isDeadLine;
	}

	public boolean getIsFirstLogin() {
		// The default is true, so a session without the key counts as a first login.
		boolean isFirstLogin = true;
		try {
			if(loginJson.has(PARAM_IsFirstLogin)){
				isFirstLogin = loginJson.getBoolean(PARAM_IsFirstLogin);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isFirstLogin;
	}

	public boolean getIsWriteLog() {
		boolean isWriteLog = false;
		try {
			if(loginJson.has(PARAM_IsWriteLog)){
				isWriteLog = loginJson.getBoolean(PARAM_IsWriteLog);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isWriteLog;
	}

	public String getOpenDate() {
		String openDate = "";
		try {
			if(loginJson.has(PARAM_OpenDate)){
				openDate = loginJson.getString(PARAM_OpenDate);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return openDate;
	}

	public int getMemberType() {
		// The empty-string check comes first because getInt on "" would fail. The config load
		// keeps MemberType as a string, so "" gives 0 and "3" gives 3.
		int memberType = 0;
		try {
			if(loginJson.has(PARAM_MemberType) && StringUtil.isStringNotEmpty(loginJson.getString(PARAM_MemberType))){
				memberType = loginJson.getInt(PARAM_MemberType);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return memberType;
	}

	public int getRankValue() {
		// The default is 1 rather than 0. The same empty-string guard as getMemberType applies,
		// and the value is kept as a string by a config load.
		int rankValue = 1;
		try {
			if(loginJson.has(PARAM_RankValue) && StringUtil.isStringNotEmpty(loginJson.getString(PARAM_RankValue))){
				rankValue = loginJson.getInt(PARAM_RankValue);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rankValue;
	}

	/**
	 * 获取是否打印英文
	 */
	public boolean getIsPrintEnglishSetting() {
		boolean IsPrintEnglishSetting =false;
		if(null !=loginJson && loginJson.has(PARAM_IsPrintEnglishSetting)){
			try {
				IsPrintEnglishSetting =loginJson.getBoolean(PARAM_IsPrintEnglishSetting);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return IsPrintEnglishSetting;
	}

	/**
	 * 获取是否打印英文A4
	 */
	public boolean getIsPrintEnglishA4Setting() {
		boolean IsPrintEnglishA4Setting =false;
		if(null !=loginJson && loginJson.has(PARAM_IsPrintEnglishA4Setting)){
			try {
				IsPrintEnglishA4Setting =loginJson.getBoolean(PARAM_IsPrintEnglishA4Setting);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return IsPrintEnglishA4Setting;
	}

	/**
	 * 获取是否打印俄文
	 */
	public boolean getIsPrintRussianSetting() {
		boolean IsPrintRussianSetting =false;
		if(null !=loginJson && loginJson.has(PARAM_IsPrintRussianSetting)){
			try {
				IsPrintRussianSetting =loginJson.getBoolean(PARAM_IsPrintRussianSetting);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return IsPrintRussianSetting;
	}

	/**
	 * 获取用户权限
	 */
	public JSONArray getLoginUserPerm(){
		// Returns null, not an empty array, when UserRes is missing.
		JSONArray jsonArray = null;
		try {
			if(loginJson.has(PARAM_UserPerm)){
				jsonArray = loginJson.getJSONArray(PARAM_UserPerm);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray;
	}
	public boolean getShowOnlineOrder(){
		boolean isShowOnlineOrder = false;
		// Product type 3 always gives false. The empty catch means a non-boolean value also gives
		// false, silently.
		if (null != loginJson && loginJson.has(PARAM_ShowOnlineOrder) && BusiUtil.getProductType() != 3) {
			try {
				isShowOnlineOrder = loginJson.getBoolean(PARAM_ShowOnlineOrder);
			} catch (JSONException e) {
			}
		}
		return isShowOnlineOrder;
	}

	/**
	 * Memory only; BaseActivity.mainPageIsShowOrder keeps its old value until the next persisting
	 * call runs syncBaseActivityFlags.
	 */
	public void setShowOnlineOrder(boolean showOnlineOrder){
		if (null != loginJson) {
			try {
				loginJson.put(PARAM_ShowOnlineOrder, showOnlineOrder);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 获取公告信息
	 */
	public String getNote(){
		// Returns "" when absent.
		String note="";
		if(null !=loginJson && loginJson.has(PARAM_Note)){
			try {
				note = loginJson.getString(PARAM_Note);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return note;
	}

	/**
	 * 微信中：是否为公司微信联系人
	 * @return true：是，false：否
	 */
	public boolean isCompanyWeChatEmp() {
		boolean isCompanyWeChatEmp = false;
		// A missing or non-boolean value gives false.
		if(null != loginJson && loginJson.has(PARAM_IsCompanyWeChatEmp)){
			try {
				isCompanyWeChatEmp = loginJson.getBoolean(PARAM_IsCompanyWeChatEmp);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isCompanyWeChatEmp;
	}

	public boolean getIsCheckSalePrice(){
		// Reads IsCheckSalePrice; the local variable name comes from another getter.
		boolean IsAllowNegativeInventory=false;
		if(null !=loginJson && loginJson.has(PARAM_IsCheckSalePrice)){
			try {
				IsAllowNegativeInventory=loginJson.getBoolean(PARAM_IsCheckSalePrice);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return IsAllowNegativeInventory;
	}

	/**
	 * 是否共享客户
	 * @return true:共享  false:不共享
	 */
	public boolean getIsShareCustomer(){
		boolean isShareCustomer=false;
		if(null != loginJson && loginJson.has(PARAM_IsShareCustomer)){
			try {
				isShareCustomer=loginJson.getBoolean(PARAM_IsShareCustomer);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isShareCustomer;
	}

	/**
	 * 是否共享供应商
	 * @return true:共享  false:不共享
	 */
	public boolean getIsShareSupplier(){
		boolean isShareSupplier=false;
		if(null != loginJson && loginJson.has(PARAM_IsShareSupplier)){
			try {
				isShareSupplier=loginJson.getBoolean(PARAM_IsShareSupplier);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isShareSupplier;
	}

	public String getQQ(){
		String QQ = "";
		try {
			// The value is read twice; an empty stored value gives "".
			if(loginJson.has("QQ") && StringUtil.isStringNotEmpty(loginJson.getString("QQ"))){
				QQ = loginJson.getString("QQ");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return QQ;
	}


	/**
	 * 获取手机号，如果获取不到手机号这获取邮箱
	 * @return
	 */
	public String getLink(){
		String Link = "";
		try {
			// A phone key that exists but holds an empty string still wins, so the email is used
			// only when the phone key is absent.
			if(loginJson.has("UserPhone")){
				Link = loginJson.getString("UserPhone");
			}else if(loginJson.has("UserEmail")){
				Link = loginJson.getString("UserEmail");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Link;
	}

	public void setLoginInfoEmpty() {
		// Memory only. The saved copy stays in preferences, so the next getInstances call reloads
		// it because ContactId is now empty.
		loginJson = new JSONObject();
	}
	/**
	 * 设置登录信息并保存到本地
	 */
	public void setLoginInfo(JSONObject loginJson){
		try {
			// Stamps the app flavour into the object passed in, which for the setters is loginJson
			// itself.
			loginJson.put("IsHouseholdApp",BusiUtil.isHouseholdApp()?"1":"0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// apply writes to disk in the background, while the in-memory preferences see the new
		// string at once. This needs BaseActivity.baseAct to be non-null.
		BaseActivity.baseAct.getSharedPreferences(APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE).edit().putString("LastLoginInfo", loginJson.toString()).apply();
		// Assigned before syncing, so syncBaseActivityFlags reads the new object and not the
		// previous one.
		this.loginJson = loginJson;
		syncBaseActivityFlags();
	}

	public void setPermData(JSONObject data) {
		// Copies every key of data into loginJson, overwriting keys with the same name and keeping
		// all others. Unlike setLoginInfo it does not refresh IsHouseholdApp.
		Iterator<String> iter = data.keys();
		while (iter.hasNext()){
			String key = iter.next();
			try {
				loginJson.put(key,data.get(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Saves the merged object and then resyncs; loginJson itself is not replaced.
		BaseActivity.baseAct.getSharedPreferences(APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE).edit().putString("LastLoginInfo", loginJson.toString()).apply();
		syncBaseActivityFlags();
	}

	public void setConfigData(JSONArray configData){
		// Each flag records whether its code appeared in configData. After the loop, codes that
		// did not appear get default values, so a feature missing from a later config list is
		// turned off rather than keeping an older value.
		boolean isCostSharing = false;
		boolean isOpenCostSharingWhiteList = false;
		boolean isOpenBillGift = false;
		boolean isBillGiftWhiteList = false;
		boolean isBillGiftIsExpire = false;
		boolean isQuickSale = false;
		boolean isQuickSaleWhiteList = false;
		boolean isQuickSaleIsExpire = false;
		boolean isRoyaltyWhiteList = false;
		boolean isOpenRoyalty = false;
		boolean isRoyaltyIsExpire = false;
		boolean isRFMWhiteList = false;
		boolean isRFMAnalysis = false;
		boolean isIsCloudPrint_POS = false;
		boolean isIsCloudPrint_Temp = false;
		boolean isIsAlipay = false;
		boolean isOpenQPB = false;
		boolean onlineProductClassStyle = false;
		boolean ClientVisitDistance = false;
		boolean ClientVisitNeedPhoto = false;
		boolean ClientVisitPhotoType = false;
		boolean IsOpenMultiProperty = false;
		boolean IsOpenClothing = false;
		boolean IsOpenHousehold = false;
		boolean IsOpenHardware = false;
		boolean isOpenBasicVersion = false;
		boolean isOpenPublicShop = false;
		boolean isOpenPublicShopIsExpire = false;
		boolean FirstSaleType = false;
		// Items are handled one at a time. A JSON error in one item abandons the rest of that item
		// only, and the loop moves on.
		for (int i = 0; i < configData.length(); i++) {
			try {
				JSONObject json = configData.getJSONObject(i);
				String ConfigCode = json.getString("ConfigCode");
				// This code is skipped before ConfigValue is read, so it never enters loginJson.
				if ("ReceiveBillCustomContent".equals(ConfigCode)) {
					continue;
				}
				// ConfigValue is read before any branch, so an item without it is skipped
				// entirely, including the rate codes that use TaxRate instead.
				String ConfigValue = json.getString("ConfigValue");
				// The client price tiers and the three RFM codes store the item's TaxRate field,
				// as a string, instead of ConfigValue. These tests come before
				// ConfigVlaueIsNotBOOL, so RFMLastSaleDate and RFMAvgSaleAmt, which are also
				// listed there, still take TaxRate.
				if("ClientFirstPFRate".equals(ConfigCode)){
					String TaxRate = json.getString("TaxRate");
					loginJson.put(ConfigCode,TaxRate);
				}else if("ClientSecondPFRate".equals(ConfigCode)){
					String TaxRate = json.getString("TaxRate");
					loginJson.put(ConfigCode,TaxRate);
				}else if("ClientThirdPFRate".equals(ConfigCode)){
					String TaxRate = json.getString("TaxRate");
					loginJson.put(ConfigCode,TaxRate);
				}else if("ClientFourthPFRate".equals(ConfigCode)){
					String TaxRate = json.getString("TaxRate");
					loginJson.put(ConfigCode,TaxRate);
				}else if("ClientFifthPFRate".equals(ConfigCode)){
					String TaxRate = json.getString("TaxRate");
					loginJson.put(ConfigCode,TaxRate);
				}else if("ClientSixthPFRate".equals(ConfigCode)){
					String TaxRate = json.getString("TaxRate");
					loginJson.put(ConfigCode,TaxRate);
				}else if("ClientSeventhPFRate".equals(ConfigCode)){
					String TaxRate = json.getString("TaxRate");
					loginJson.put(ConfigCode,TaxRate);
				}else if("ClientEighthPFRate".equals(ConfigCode)){
					String TaxRate = json.getString("TaxRate");
					loginJson.put(ConfigCode,TaxRate);
				}else if("RFMLastSaleDate".equals(ConfigCode)){
					String TaxRate = json.getString("TaxRate");
					loginJson.put(ConfigCode,TaxRate);
				}else if("RFMSaleRate".equals(ConfigCode)){
					String TaxRate = json.getString("TaxRate");
					loginJson.put(ConfigCode,TaxRate);
				}else if("RFMAvgSaleAmt".equals(ConfigCode)){
					String TaxRate = json.getString("TaxRate");
					loginJson.put(ConfigCode,TaxRate);
				}else if(shopCountryOrRegionCodeKey.equals(ConfigCode)){
					loginJson.put(ConfigCode,ConfigValue);
				}else if(ConfigVlaueIsNotBOOL(ConfigCode)){//直接获取字符串，不用转Boolean型的给过滤
					loginJson.put(ConfigCode,ConfigValue);
				}else if("1".equals(ConfigValue)){
					loginJson.put(ConfigCode,true);
				}else if("0".equals(ConfigValue)){
					loginJson.put(ConfigCode,false);
				}else {
					loginJson.put(ConfigCode,ConfigValue);
				}

				// This second chain runs for every item, independent of the storage chain above.
				// The two tax-switch codes also copy their TaxRate to SaleTaxRate or BuyTaxRate,
				// which getSaleTaxRate and getBuyTaxRate read with getDouble.
				if(ConfigCode.equals("IsOpenSaleTaxRate")){//是否开启销售税
					if(json.has("TaxRate")){
						String TaxRate = json.getString("TaxRate");
						loginJson.put("SaleTaxRate",TaxRate);//开启销售税时给默认税率赋值
					}
				}else if(ConfigCode.equals("IsOpenBuyTaxRate")){//是否开启采购税
					if(json.has("TaxRate")){
						String TaxRate = json.getString("TaxRate");
						loginJson.put("BuyTaxRate",TaxRate);
					}
				}else if(ConfigCode.equals("IsOpenCostSharing")){
					// Any value counts: seeing the code at all marks it present, so the defaults
					// below leave it alone.
					isCostSharing = true;
				}else if(ConfigCode.equals("IsCostSharingWhiteList")){
					isOpenCostSharingWhiteList = true;
				}else if(ConfigCode.equals("IsOpenBillGift")){
					isOpenBillGift = true;
				}else if(ConfigCode.equals("IsOpenQuickSale")){
					isQuickSale = true;
				}else if(ConfigCode.equals("IsBillGiftWhiteList")){
					isBillGiftWhiteList = true;
				}else if(ConfigCode.equals("IsQuickSaleWhiteList")){
					isQuickSaleWhiteList = true;
				}else if(ConfigCode.equals("IsRoyaltyWhiteList")){
					isRoyaltyWhiteList = true;
				}else if(ConfigCode.equals("IsOpenRoyalty")){
					isOpenRoyalty = true;
				}else if(ConfigCode.equals("RoyaltyIsExpire")){
					isRoyaltyIsExpire = true;
				}else if(ConfigCode.equals("BillGiftIsExpire")){
					isBillGiftIsExpire = true;
				}else if(ConfigCode.equals("QuickSaleIsExpire")){
					isQuickSaleIsExpire = true;
				}else if(ConfigCode.equals("IsRFMWhiteList")){
					isRFMWhiteList = true;
				}else if(ConfigCode.equals("IsOpenClientRFMAnalysis")){
					isRFMAnalysis = true;
				}else if(ConfigCode.equals("IsOpenCloudPrint_POS")){
					isIsCloudPrint_POS = true;
				}else if(ConfigCode.equals("IsOpenCloudPrint_Temp")){
					isIsCloudPrint_Temp = true;
				}else if(ConfigCode.equals("IsOpenBFPay")){
					isIsAlipay = true;
				}else if(ConfigCode.equals("IsOpenQPB")){
					isOpenQPB = true;
				}else if(ConfigCode.equals("IsOpenOnlineProductClass")){
					onlineProductClassStyle = true;
				}else if(ConfigCode.equals("ClientVisitDistance")){
					ClientVisitDistance = true;
				}else if(ConfigCode.equals("ClientVisitNeedPhoto")){
					ClientVisitNeedPhoto = true;
				}else if(ConfigCode.equals("ClientVisitPhotoType")){
					ClientVisitPhotoType = true;
				}else if(ConfigCode.equals("IsOpenMultiProperty")){
					IsOpenMultiProperty = true;
				}else if(ConfigCode.equals("IsOpenClothing")){
					IsOpenClothing = true;
				}else if(ConfigCode.equals("IsOpenHousehold")){
					IsOpenHousehold = true;
				}else if(ConfigCode.equals("IsOpenHardware")){
					IsOpenHardware = true;
				}else if(ConfigCode.equals("IsBasicVersion")){
					isOpenBasicVersion = true;
				}else if(ConfigCode.equals("IsOpenPublicShop")){
					isOpenPublicShop = true;
				}else if(ConfigCode.equals("PublicShopIsExpire")){
					isOpenPublicShopIsExpire = true;
				}else if(ConfigCode.equals("FirstSaleType")){
					FirstSaleType = true;
				}


			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// 未下发的配置项写入默认值
		try {
			// Defaults for codes the server did not send. Most booleans get false, while the RFM
			// pair gets the string "0" to suit its getInt readers. The client-visit settings get
			// 1, 0 and "2".
			if(!isOpenBillGift){
				loginJson.put("IsOpenBillGift",false);
			}
			if(!isQuickSale){
				loginJson.put("IsOpenQuickSale",false);
			}
			if(!isCostSharing){
				loginJson.put("IsOpenCostSharing",false);
			}
			if(!isOpenCostSharingWhiteList){
				loginJson.put("IsCostSharingWhiteList",false);
			}
			if(!isBillGiftWhiteList){
				loginJson.put("IsBillGiftWhiteList",false);
			}
			if(!isBillGiftIsExpire){
				loginJson.put("BillGiftIsExpire",false);
			}
			if(!isQuickSaleWhiteList){
				loginJson.put("IsQuickSaleWhiteList",false);
			}
			if(!isQuickSaleIsExpire){
				loginJson.put("QuickSaleIsExpire",false);
			}
			if(!isRoyaltyWhiteList){
				loginJson.put("IsRoyaltyWhiteList",false);
			}
			if(!isOpenRoyalty){
				loginJson.put("IsOpenRoyalty",false);
			}
			if(!isRoyaltyIsExpire){
				loginJson.put("RoyaltyIsExpire",false);
			}
			if(!isRFMWhiteList){
				loginJson.put("IsRFMWhiteList","0");
			}
			if(!isRFMAnalysis){
				loginJson.put("IsOpenClientRFMAnalysis","0");
			}
			if(!isIsCloudPrint_POS){
				loginJson.put("IsOpenCloudPrint_POS",false);
			}
			if(!isIsCloudPrint_Temp){
				loginJson.put("IsOpenCloudPrint_Temp",false);
			}
			if(!isIsAlipay){
				loginJson.put("IsOpenBFPay",false);
			}
			if(!isOpenQPB){
				loginJson.put("IsOpenQPB",false);
			}
			if(!onlineProductClassStyle){
				loginJson.put("IsOpenOnlineProductClass",false);
			}
			if(!ClientVisitDistance){
				loginJson.put("ClientVisitDistance",1);
			}
			if(!ClientVisitNeedPhoto){
				loginJson.put("ClientVisitNeedPhoto",0);
			}
			if(!ClientVisitPhotoType){
				loginJson.put("ClientVisitPhotoType","2");
			}
			if (!IsOpenMultiProperty) {
				loginJson.put("IsOpenMultiProperty", false);
			}
			if (!IsOpenClothing) {
				loginJson.put("IsOpenClothing", false);
			}
			if (!IsOpenHousehold) {
				loginJson.put("IsOpenHousehold", false);
			}
			if (!IsOpenHardware) {
				loginJson.put("IsOpenHardware", false);
			}
			if (!isOpenBasicVersion) {
				loginJson.put("IsBasicVersion", false);
			}
			if (!isOpenPublicShop) {
				loginJson.put("IsOpenPublicShop", false);
			}
			if (!isOpenPublicShopIsExpire) {
				loginJson.put("PublicShopIsExpire", false);
			}
			// FirstSaleType gets a default of 1 only in the household app; elsewhere an absent
			// code stays absent and getFirstSaleType returns "0".
			if (!FirstSaleType) {
				if (BusiUtil.isHouseholdApp()) {
					loginJson.put("FirstSaleType", 1);
				}
			}
			// The channel name is compared with one fixed value. For every other channel
			// AppIsChecking is forced to integer 0. For the matching channel, whatever the config
			// list set is kept.
			boolean isHuawei = "华为".equals(AndroidUtil.getChannelName(BaseActivity.baseContext));
			if (!isHuawei) {//非华为渠道时，审核状态置为0
				loginJson.put(appIsCheckingKey,0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Saves and resyncs like setLoginInfo, but does not replace loginJson or refresh
		// IsHouseholdApp.
		BaseActivity.baseAct.getSharedPreferences(APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE).edit().putString("LastLoginInfo", loginJson.toString()).apply();
		syncBaseActivityFlags();
	}




	/**
	 * Returns "" when absent.
	 */
	public String getWXNickName(){
		String nickName = "";
		if(loginJson != null && loginJson.has("WXNickName")){
			try {
				nickName = loginJson.getString("WXNickName");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return nickName;
	}

	/**
	 * Returns "" when absent.
	 */
	public String getWXUnionId(){
		String UnionId = "";
		if(loginJson != null && loginJson.has("WXUnionId")){
			try {
				UnionId = loginJson.getString("WXUnionId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return UnionId;
	}

	/**
	 * Returns "" when absent.
	 */
	public String getWXHeadImgUrl(){
		String HeadImgUrl = "";
		if(loginJson != null && loginJson.has("WXHeadImgUrl")){
			try {
				HeadImgUrl = loginJson.getString("WXHeadImgUrl");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return HeadImgUrl;
	}

	/**
	 * 获取登录信息
	 */
	public JSONObject getLoginJson(){
		// Returns the live object, so changes the caller makes alter the session directly, without
		// saving.
		return loginJson;
	}

	/**
	 * 获取包装好的登录信息
	 * @return
	 */
	public JSONObject getLoginData() {
		// Changes and returns the live loginJson, not a copy. The added keys and removals stay in
		// memory and reach preferences only with the next persisting call.
		try {
			// The app-type marker and the login and ZHSM flags are refreshed on every call, with
			// the two flags stored as 1 or 0.
			loginJson.put("YYAppType", "2");
			loginJson.put("LoginFlag", BaseActivity.login_flag ? 1 : 0);

			loginJson.put("IsZHSM", BusiUtil.isZHSMApp() ? 1 : 0);

			// 移除所有包含"CustomizedReport"的字段
			Iterator<String> it = loginJson.keys();
			// Matching keys are collected first and removed afterwards, so the key iterator is
			// never used while the object is being changed.
			List<String> iteratorList = new LinkedList<String>();

			while (it.hasNext()){
				String key = it.next();
				if (key.contains("CustomizedReport")){
					iteratorList.add(key);
				}
			}

			int listSize = iteratorList.size();
			for(int i = 0;i < listSize; i++){
				loginJson.remove(iteratorList.get(i));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return loginJson;
	}

	/**
	 * 设置登录信息中的字段并保存
	 */
	public void setloginjsondata(String key, String value) {
		// Behaves the same as setDataByKey: stores a string value under any key and persists it.
		try {
			loginJson.put(key, value);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores a string value under any key and saves it. A value later read with getBoolean must
	 * therefore be "true" or "false" to parse.
	 */
	public void setDataByKey(String key, String value) {
		try {
			loginJson.put(key, value);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否开启销售配送
	 */
	public boolean getIsOpenSaleSendUser(){
		// The code is kept as a string by the config load, and getInt parses it; only 1 gives
		// true.
		boolean isOpenSaleSendUser = false;
		try {
			if(loginJson != null && loginJson.has("IsOpenSaleDelivery")){
				int value = loginJson.getInt("IsOpenSaleDelivery");
				if(1 == value){
					isOpenSaleSendUser = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return isOpenSaleSendUser;
	}

	/**
	 * A missing or non-boolean IsAlipay gives false.
	 */
	public boolean getOpenAliPay(){
		boolean isAliPay = false;
		try {
			if(loginJson.has("IsAlipay")){
				isAliPay = loginJson.getBoolean("IsAlipay");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isAliPay;
	}

	/**
	 * Reads the IsWXpay key exactly as spelled; a missing or non-boolean value gives false.
	 */
	public boolean getOpenWXPay(){
		boolean isWXPay = false;
		try {
			if(loginJson.has("IsWXpay")){
				isWXPay = loginJson.getBoolean("IsWXpay");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isWXPay;
	}

	/**
	 * setConfigData writes false when IsOpenBFPay was not sent.
	 */
	public boolean getIsOpenBFPay(){
		boolean isOpenBFPay = false;
		try {
			if(loginJson.has("IsOpenBFPay")){
				isOpenBFPay = loginJson.getBoolean("IsOpenBFPay");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpenBFPay;
	}

	/**
	 * 是否开启配送
	 */
	public boolean getIsOpenDelivery(){
		// setIsOpenDelivery stores an int, whose string form "1" or "0" is what is compared here.
		boolean isOpenSaleSendUser = false;
		try {
			if(loginJson.has(openDeliveryKey)){
				if("1".equals(loginJson.getString(openDeliveryKey))){
					isOpenSaleSendUser = true;
				}else if("0".equals(loginJson.getString(openDeliveryKey))){
					isOpenSaleSendUser = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}


		return isOpenSaleSendUser;
	}

	/**
	 * 是否开启进销存
	 */
	public boolean getIsOpenIO(){
		// TransferIsOpenIO is consulted only when IsOpenIO exists and is false. For example,
		// IsOpenIO false with TransferIsOpenIO "1" gives true, but a missing IsOpenIO gives false
		// whatever TransferIsOpenIO holds.
		boolean isOpenIO = false;
		try {
			if(loginJson != null && loginJson.has(PARAM_IsOpenIO)){
				isOpenIO = loginJson.getBoolean(PARAM_IsOpenIO);
				if(!isOpenIO&&loginJson.has("TransferIsOpenIO")){
					int transferIsOpenIO = loginJson.getInt("TransferIsOpenIO");
					if(1 == transferIsOpenIO){
						isOpenIO = true;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpenIO;
	}

	/**
	 * 设置是否开启进销存
	 */
	public void setIsOpenIO(boolean isOpenIO){
		// Persisting also resyncs BaseActivity.IsOpenIO through syncBaseActivityFlags.
		if(loginJson != null){
			try {
				loginJson.put(PARAM_IsOpenIO, isOpenIO);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置是否开启配送
	 */
	public void setIsOpenDelivery(int isOpenDelivery){
		try {
			loginJson.put(openDeliveryKey, isOpenDelivery);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置是否开启销售配送
	 */
	public void setIsOpenSaleSendUser(String isOpenSaleSendUser){
		// Stores a string; getIsOpenSaleSendUser parses it with getInt, so "1" reads as on.
		try {
			loginJson.put("IsOpenSaleDelivery", isOpenSaleSendUser);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否启用序列号
	 * @param isOpenSN
	 */
	public void setIsOpenSN(boolean isOpenSN) {
		if(loginJson !=null){
			try {
				// The literal equals PARAM_IsOpenSN, so getIsOpenSN reads this value, and the
				// persist call pushes it to BaseActivity.isOpenSn.
				loginJson.put("IsOpenProductNum", isOpenSN);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * setIsOpenQPB and the config load store booleans; the config load writes false when the code
	 * is absent.
	 */
	public boolean getIsOpenQPB() {
		boolean isOpenQPB = false;
		try {
			if(loginJson.has(PARAM_IsOpenQPB)){
				isOpenQPB = loginJson.getBoolean(PARAM_IsOpenQPB);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpenQPB;
	}

	/**
	 * 是否开启分销平台
	 * @param isOpenQPB
	 */
	public void setIsOpenQPB(boolean isOpenQPB) {
		if (null != loginJson) {
			try {
				loginJson.put(PARAM_IsOpenQPB, isOpenQPB);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置是否启用单据红包
	 * @param val
	 */
	public void setIsOpenRedPacket(String val){
		if(loginJson !=null){
			try {
				loginJson.put(PARAM_IsOpenRedPacket, val);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置登录帐套状态
	 * @param sobState 帐套状态
	 */
	public void setLoginSobState(int sobState){
		// Stores an int; getSobState reads it directly and getLoginSobState parses its string
		// form.
		try {
			loginJson.put(PARAM_SobState, sobState);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置是否启用开启会员价和客户等级关联
	 */
	public void setIsOpenClientRank(boolean isOpenClientRank){
		if(loginJson !=null){
			try {
				loginJson.put(PARAM_IsOpenCustomLevel, isOpenClientRank);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置是否启用多仓库
	 * @param isOpenMultiWarehouse
	 */
	public void setIsOpenMultiWarehouse(boolean isOpenMultiWarehouse) {
		if (null != loginJson) {
			try {
				loginJson.put(PARAM_IsOpenMultiWarehouse, isOpenMultiWarehouse);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void setIsSupportCustomField(String value) {
		try {
			loginJson.put(supportCustomFieldKey, value);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setIsFirstLogin_ForCloudServer(int value) {
		// Memory only; this value is saved with the next persisting call.
		try {
			loginJson.put(firstLoginForCloudServerKey, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public boolean getIsFirstLogin_ForCloudServer() {
		// The default is true, and only "0" turns it off. The value is written as an int by the
		// setter, and its string form is compared.
		boolean isFirstLogin = true;
		try {
			if(loginJson.has(firstLoginForCloudServerKey)){
				if("1".equals(loginJson.getString(firstLoginForCloudServerKey))){
					isFirstLogin = true;
				}else if("0".equals(loginJson.getString(firstLoginForCloudServerKey))){
					isFirstLogin = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isFirstLogin;
	}

	public boolean getIsOpenIntelligentSelectWarehouse() {
		boolean isOpen = false;
		// A missing or non-boolean value gives false.
		if (null != loginJson && loginJson.has(PARAM_IsOpenIntelligentSelectWarehouse)) {
			try {
				isOpen = loginJson.getBoolean(PARAM_IsOpenIntelligentSelectWarehouse);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isOpen;
	}

	/**
	 * 设置是否开启智能选择仓库
	 * @param isOpenIntelligentSelectWarehous
	 */
	public void setIsOpenIntelligentSelectWarehouse(boolean isOpenIntelligentSelectWarehous) {
		if (null != loginJson) {
			try {
				loginJson.put("IsOpenIntelligentSelectWarehouse", isOpenIntelligentSelectWarehous);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean getIsIOOutArrear() {
		boolean isIOOutArrear = false;
		// Only 1 gives true; the config load keeps this code as a string and getInt parses it.
		if (loginJson != null && loginJson.has("IsIOOutArrear")) {
			try {
				if (1 == loginJson.getInt("IsIOOutArrear")) {
					isIOOutArrear = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isIOOutArrear;
	}

	public boolean getIsIOOutArrearWhiteList() {
		boolean isIOOutArrearWhiteList = false;
		// Same reading as getIsIOOutArrear for the whitelist key.
		if (loginJson != null && loginJson.has("IsIOOutArrearWhiteList")) {
			try {
				if (1 == loginJson.getInt("IsIOOutArrearWhiteList")) {
					isIOOutArrearWhiteList = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isIOOutArrearWhiteList;
	}

	/**
	 * Stores 1 or 0 rather than a boolean so getIsIOOutArrear's getInt can read it. The change is
	 * not persisted here.
	 */
	public void setIsIOOutArrear(boolean IsIOOutArrear) {
		if (loginJson != null) {
			try {
				loginJson.put("IsIOOutArrear", IsIOOutArrear?1:0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 开启费用分摊
	 *
	 */
	public void setIsOpenCostSharing(boolean isOpenCostSharing) {
		try {
			loginJson.put(openCostSharingKey, isOpenCostSharing);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setIsCostSharingWhiteList(boolean isCostSharingWhiteList) {
		try {
			loginJson.put(costSharingWhiteListKey, isCostSharingWhiteList);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setIsOpenMultiProperty(boolean isOpenMultiProperty) {
		try {
			loginJson.put(openMultiPropertyKey, isOpenMultiProperty);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开启销售赠品
	 *
	 */
	public void setIsOpenBillGift(boolean isOpenBillGift) {
		try {
			loginJson.put(openBillGiftKey, isOpenBillGift);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开启快速销售
	 *
	 */
	public void setIsOpenQuickSale(boolean isOpenQuickSale) {
		try {
			loginJson.put(openQuickSaleKey, isOpenQuickSale);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开启提成
	 *
	 */
	public void setIsOpenRoyalty(boolean isOpenRoyalty) {
		try {
			loginJson.put(openRoyaltyKey, isOpenRoyalty);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开启客户RFM分析
	 *
	 */
	public void setIsOpenClientRFMAnalysis(String isOpenClientRFMAnalysis) {
		try {
			loginJson.put(openClientRfmAnalysisKey, isOpenClientRFMAnalysis);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 销售赠品白名单
	 *
	 */
	public void setIsBillGiftWhiteList(boolean isBillGiftWhiteList) {
		try {
			loginJson.put(billGiftWhiteListKey, isBillGiftWhiteList);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提成白名单
	 *
	 */
	public void setIsRoyaltyWhiteList(boolean isRoyaltyWhiteList) {
		try {
			loginJson.put(royaltyWhiteListKey, isRoyaltyWhiteList);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 销售赠品是否过期
	 *
	 */
	public void setBillGiftIsExpire(boolean billGiftIsExpire) {
		try {
			loginJson.put(billGiftIsExpireKey, billGiftIsExpire);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提成是否过期
	 *
	 */
	public void setRoyaltyIsExpire(boolean isRoyaltyIsExpire) {
		try {
			loginJson.put(royaltyIsExpireKey, isRoyaltyIsExpire);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 费用分摊是否过期
	 *
	 */
	public void setCostSharingIsExpire(boolean isCostSharingIsExpire) {
		try {
			loginJson.put(costSharingIsExpireKey, isCostSharingIsExpire);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The default is true, so an account without the key counts as being on the latest set.
	 */
	public boolean getIsLatestSOB() {
		boolean isLatestSOB = true;
		if (loginJson != null && loginJson.has("IsLatestSOB")) {
			try {
				isLatestSOB = loginJson.getBoolean("IsLatestSOB");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isLatestSOB;
	}

	public void setIsLatestSOB(boolean isLatestSOB) {
		if (loginJson != null) {
			try {
				loginJson.put("IsLatestSOB", isLatestSOB);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 开启云打印POS
	 *
	 */
	public void setIsOpenCloudPrint_POS(boolean isOpenCloudPrint_POS) {
		try {
			loginJson.put(openCloudPrintPosKey, isOpenCloudPrint_POS);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开启云打印Temp
	 *
	 */
	public void setIsOpenCloudPrint_Temp(boolean isOpenCloudPrint_Temp) {
		try {
			loginJson.put(openCloudPrintTempKey, isOpenCloudPrint_Temp);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public boolean getIsGenMutiInstallOrder() {
		// The default is true, and only an explicit "0" turns it off.
		boolean isGenMutiInstallOrder = true;
		try {
			if(loginJson.has(genMutiInstallOrderKey)){
				if("1".equals(loginJson.getString(genMutiInstallOrderKey))){
					isGenMutiInstallOrder = true;
				}else if("0".equals(loginJson.getString(genMutiInstallOrderKey))){
					isGenMutiInstallOrder = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isGenMutiInstallOrder;
	}

	public void setIsGenMutiInstallOrder(String isGenMutiInstallOrder) {
		try {
			loginJson.put(genMutiInstallOrderKey, isGenMutiInstallOrder);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 启用客户共享
	 *
	 */
	public void setIsShareCustomer(boolean isShareCustomer) {
		if (loginJson != null) {
			try {
				loginJson.put("IsShareCustomer", isShareCustomer);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}


	/**
	 * 启用供应商共享
	 *
	 */
	public void setIsShareSupplier(boolean isShareSupplier) {
		if (loginJson != null) {
			try {
				loginJson.put("IsShareSupplier", isShareSupplier);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 首页广告图片地址
	 *
	 */
	public void setHomeADImageURL(String homeADImageURL) {
		try {
			loginJson.put("HomeADImageURL", homeADImageURL);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setHomeADURL(String homeADURL) {
		try {
			loginJson.put("HomeADURL", homeADURL);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	/**
	 * 设置登录标志
	 *
	 */
	public void setLoginFlag(boolean loginFlag) {
		try {
			loginJson.put(PARAM_LOGIN_FLAG, loginFlag);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置是否开启商城分销
	 *
	 */
	public void setIsOpenMallDistribution(int IsOpenMallDistribution) {
		try {
			loginJson.put(openMallDistributionKey, IsOpenMallDistribution);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否显示商城积分
	 *
	 */
	public void setIsShowMallPoints(int IsShowMallPoints) {
		try {
			loginJson.put("IsShowMallPoints", IsShowMallPoints);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置是否开启商城积分
	 *
	 */
	public void setIsOpenMallPoints(int IsOpenMallPoints) {
		try {
			loginJson.put("IsOpenMallPoints", IsOpenMallPoints);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compared as text; setIsSaleReturnToSaleOrder stores an int whose string form is "1" or "0".
	 */
	public boolean getIsSaleReturnToSaleOrder() {
		boolean isSaleReturnToSaleOrder = false;
		try {
			if(loginJson.has(saleReturnToSaleOrderKey)){
				if("1".equals(loginJson.getString(saleReturnToSaleOrderKey))){
					isSaleReturnToSaleOrder = true;
				}else if("0".equals(loginJson.getString(saleReturnToSaleOrderKey))){
					isSaleReturnToSaleOrder = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSaleReturnToSaleOrder;
	}

	public void setIsSaleReturnToSaleOrder(int isSaleReturnToSaleOrder) {
		try {
			loginJson.put(saleReturnToSaleOrderKey, isSaleReturnToSaleOrder);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置是否开启核销
	 *
	 */
	public void setIsOpenWriteOff(boolean isOpenWriteOff) {
		if (loginJson != null) {
			try {
				loginJson.put("IsOpenWriteOff", isOpenWriteOff);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean getIsReceiveNewMessage(){
		// The sense is inverted: a stored 0 gives true, and any other value, or a missing key,
		// gives false.
		boolean isReceiveNewMessage = false;
		try {
			if(loginJson.has(PARAM_IsReceiveNewMessage) && loginJson.getInt(PARAM_IsReceiveNewMessage) == 0){
				isReceiveNewMessage = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isReceiveNewMessage;
	}

	public boolean getIsReceiveOrderAudit(){
		// Inverted like the other receive flags: 0 gives true.
		boolean isReceiveOrderAudit = false;
		try {
			if(loginJson.has(PARAM_IsReceiveOrderAudit) && loginJson.getInt(PARAM_IsReceiveOrderAudit) == 0){
				isReceiveOrderAudit = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isReceiveOrderAudit;
	}

	public boolean getIsReceiveOrderDeliver(){
		// Inverted: 0 gives true. The code is kept as a string by the config load, and getInt
		// parses it.
		boolean isReceiveOrderDeliver = false;
		try {
			if(loginJson.has(PARAM_IsReceiveOrderDeliver) && loginJson.getInt(PARAM_IsReceiveOrderDeliver) == 0){
				isReceiveOrderDeliver = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isReceiveOrderDeliver;
	}

	public boolean getIsReceiveWIO(){
		// Inverted: 0 gives true, so setIsReceiveWIO(0) turns the notices on.
		boolean isReceiveWIO = false;
		try {
			if(loginJson.has(PARAM_IsReceiveWIO) && loginJson.getInt(PARAM_IsReceiveWIO) == 0){
				isReceiveWIO = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isReceiveWIO;
	}

	/**
	 * 是否接受库存预警的消息通知
	 *
	 */
	public void setIsReceiveWIO(int isReceiveWIO) {
		try {
			loginJson.put(PARAM_IsReceiveWIO, isReceiveWIO);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否接受系统信息
	 *
	 */
	public void setIsReceiveNewMessage(int isReceiveNewMessage) {
		try {
			loginJson.put(PARAM_IsReceiveNewMessage, isReceiveNewMessage);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setIsReceiveOrderAudit(int isReceiveOrderAudit) {
		try {
			loginJson.put(PARAM_IsReceiveOrderAudit, isReceiveOrderAudit);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setIsReceiveOrderDeliver(int isReceiveOrderDeliver) {
		try {
			loginJson.put(PARAM_IsReceiveOrderDeliver, isReceiveOrderDeliver);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setIsOpenNotReceiveNight(int notReceiveNight) {
		try {
			loginJson.put(PARAM_NotReceiveNight, notReceiveNight);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否允许录入业务日期
	 *
	 */
	public void setIsOpenAccountPeriod(boolean isOpenAccountPeriod) {
		if(loginJson !=null){
			try {
				loginJson.put("IsOpenAccountPeriod", isOpenAccountPeriod);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void setIsCheckSalePrice(boolean isCheckSalePrice) {
		if(loginJson !=null){
			try {
				loginJson.put("IsCheckSalePrice", isCheckSalePrice);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public int getIsNotAllowBillForLowerSalePrice() {
		// An int, not a boolean; 0 when absent. The code is kept as a string by the config load.
		int isNotAllow = 0;
		if(loginJson !=null && loginJson.has(PARAM_IsNotAllowBillForLowerSalePrice)){
			try {
				isNotAllow = loginJson.getInt(PARAM_IsNotAllowBillForLowerSalePrice);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isNotAllow;
	}

	public void setIsNotAllowBillForLowerSalePrice(int isNotAllowBillForLowerSalePrice) {
		if(loginJson !=null){
			try {
				loginJson.put("IsNotAllowBillForLowerSalePrice", isNotAllowBillForLowerSalePrice);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean getIsOpenAutoCompleteSaleReceiveAmt() {
		// The default is false, while the buy and sale-return counterparts default to true.
		boolean isOpen = false;
		if(loginJson !=null && loginJson.has(PARAM_AutoCompleteSaleReceiveAmt)){
			try {
				isOpen = loginJson.getBoolean(PARAM_AutoCompleteSaleReceiveAmt);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isOpen;
	}

	public boolean getIsOpenAutoCompleteBuyReceiveAmt() {
		// The default is true, so automatic payment counts as on until a value is stored.
		boolean isOpen = true;
		if(loginJson !=null && loginJson.has(PARAM_AutoCompleteBuyReceiveAmt)){
			try {
				isOpen = loginJson.getBoolean(PARAM_AutoCompleteBuyReceiveAmt);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isOpen;
	}

	/**
	 * 自动完成销售退货退款：值为"1"或为空时开启
	 */
	public boolean getIsOpenAutoCompleteSaleReturnReceiveAmt() {
		// A missing key gives true. When the key exists, only "1" or an empty string gives true,
		// so "0" gives false and "" gives true.
		boolean isOpen = true;
		if(loginJson !=null && loginJson.has(PARAM_AutoCompleteSaleReturnReceiveAmt)){
			isOpen = false;
			try {
				String value = loginJson.getString(PARAM_AutoCompleteSaleReturnReceiveAmt);
				if ("1".equals(value) || StringUtil.isStringEmpty(value)) {
					isOpen = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isOpen;
	}

	/**
	 * 自动完成销售收款设置
	 *
	 */
	public void setIsOpenAutoCompleteSaleReceiveAmt(boolean isOpenAutoCompleteSale) {
		if(loginJson !=null){
			try {
				loginJson.put("AutoCompleteSaleReceAmt", isOpenAutoCompleteSale);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 自动完成采购付款设置
	 *
	 */
	public void setIsOpenAutoCompleteBuyReceiveAmt(boolean isOpenAutoCompletePay) {
		if(loginJson !=null){
			try {
				loginJson.put("AutoCompleteBuyPayAmt", isOpenAutoCompletePay);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 自动完成销售退货退款设置
	 *
	 */
	public void setIsOpenAutoCompleteSaleReturnReceiveAmt(String isOpenAutoCompleteSaleReturn) {
		if(loginJson !=null){
			try {
				loginJson.put("AutoCompleteSaleReturnReceAmt", isOpenAutoCompleteSaleReturn);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean getIsOpenSaleTaxRate() {
		boolean isOpen = false;
		if(loginJson !=null && loginJson.has(PARAM_IsOpenSaleTaxRate)){
			try {
				isOpen = loginJson.getBoolean(PARAM_IsOpenSaleTaxRate);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isOpen;
	}

	public boolean getIsOpenBuyTaxRate() {
		boolean isOpen = false;
		if(loginJson !=null && loginJson.has(PARAM_IsOpenBuyTaxRate)){
			try {
				isOpen = loginJson.getBoolean(PARAM_IsOpenBuyTaxRate);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isOpen;
	}

	/**
	 * 启用销售税
	 *
	 */
	public void setIsOpenSaleTaxRate(boolean isOpenTaxRate) {
		if(loginJson !=null){
			try {
				loginJson.put("IsOpenSaleTaxRate", isOpenTaxRate);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 启用采购税
	 *
	 */
	public void setIsOpenBuyTaxRate(boolean isOpenBuyTaxRate) {
		if(loginJson !=null){
			try {
				loginJson.put("IsOpenBuyTaxRate", isOpenBuyTaxRate);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public int getSaleReturnCountConfig() {
		// The default is -1, which tells callers that no setting was stored.
		int saleReturnCountConfig = -1;
		if(loginJson !=null && loginJson.has(PARAM_SaleReturnCountConfig)){
			try {
				saleReturnCountConfig = loginJson.getInt(PARAM_SaleReturnCountConfig);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return saleReturnCountConfig;
	}

	/**
	 * 销售退货算库存设置
	 *
	 */
	public void setSaleReturnCountConfig(int saleReturnCountConfig) {
		if(loginJson !=null){
			try {
				loginJson.put("SaleReturnCountConfig", saleReturnCountConfig);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public double getSaleTaxRate() {
		// Filled by setConfigData from the TaxRate of the IsOpenSaleTaxRate item as a string,
		// which getDouble parses; 0.0 when absent.
		double saleTaxRate = 0.0;
		if(loginJson !=null && loginJson.has(PARAM_SaleTaxRate)){
			try {
				saleTaxRate = loginJson.getDouble(PARAM_SaleTaxRate);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return saleTaxRate;
	}

	public double getBuyTaxRate() {
		// Filled the same way from the IsOpenBuyTaxRate item; 0.0 when absent.
		double buyTaxRate = 0.0;
		if(loginJson !=null && loginJson.has(PARAM_BuyTaxRate)){
			try {
				buyTaxRate = loginJson.getDouble(PARAM_BuyTaxRate);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return buyTaxRate;
	}

	/**
	 * 销售默认税率
	 *
	 */
	public void setSaleTaxRate(double saleTaxRate) {
		if(loginJson !=null){
			try {
				loginJson.put("SaleTaxRate", saleTaxRate);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 采购默认税率
	 *
	 */
	public void setBuyTaxRate(double buyTaxRate) {
		if(loginJson !=null){
			try {
				loginJson.put("BuyTaxRate", buyTaxRate);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	public int getCountDecimalDigits() {
		int countDecimalDigits = 2;
		// Product type 3 ignores any stored value and returns 2.
		if(loginJson !=null && loginJson.has(PARAM_CountDecimalDigits) && BusiUtil.getProductType() != 3){
			try {
				countDecimalDigits = loginJson.getInt(PARAM_CountDecimalDigits);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return countDecimalDigits;
	}

	public void setCountDecimalDigits(int countDecimalDigits) {
		if(loginJson !=null){
			try {
				loginJson.put(PARAM_CountDecimalDigits, countDecimalDigits);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public int getPriceDecimalDigits() {
		// The default is 2; the code is kept as a string by the config load and parsed by getInt.
		int priceDecimalDigits = 2;
		if(loginJson !=null && loginJson.has(PARAM_PriceDecimalDigits)){
			try {
				priceDecimalDigits = loginJson.getInt(PARAM_PriceDecimalDigits);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return priceDecimalDigits;
	}

	public void setPriceDecimalDigits(int priceDecimalDigits) {
		if(loginJson !=null){
			try {
				loginJson.put(PARAM_PriceDecimalDigits, priceDecimalDigits);
				// Updates BaseActivity.MoneyDecimalDigits immediately, before the object is saved.
				BaseActivity.MoneyDecimalDigits = priceDecimalDigits;
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public int getCommonUnitNumber() {
		// The default is 1 when the code is missing.
		int commonUnitNumber = 1;
		if(loginJson !=null && loginJson.has(PARAM_CommonUnitNumber)){
			try {
				commonUnitNumber = loginJson.getInt(PARAM_CommonUnitNumber);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonUnitNumber;
	}

	public void setCommonUnitNumber(int commonUnitNumber) {
		if(loginJson !=null){
			try {
				loginJson.put(PARAM_CommonUnitNumber, commonUnitNumber);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 开单时是否开启单品折扣
	 *
	 */
	public void setIsOpenSaleDetailDiscount(boolean IsOpenSaleDetailDiscount){
		if(loginJson !=null){
			try {
				loginJson.put(PARAM_IS_OPEN_SALE_DETAIL_DISCOUNT, IsOpenSaleDetailDiscount);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 商城分销等级
	 *
	 */
	public void setMallDistributionLevel(String mallDistributionLevel){
		try {
			loginJson.put("MallDistributionLevel", mallDistributionLevel);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setProductPointsBySalePrice(String isProductPointsBySalePrice){
		try {
			loginJson.put("ProductPointsBySalePrice", isProductPointsBySalePrice);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The code is kept as a string, so only "1" and "0" are matched.
	 */
	public boolean getIsOpenWarehouseCost() {
		boolean isOpen = false;
		try {
			if(loginJson.has(openWarehouseCostKey)){
				if("1".equals(loginJson.getString(openWarehouseCostKey))){
					isOpen = true;
				}else if("0".equals(loginJson.getString(openWarehouseCostKey))){
					isOpen = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpen;
	}

	/**
	 * Same string matching as getIsOpenWarehouseCost; setIsOpenWarehouseCostWhiteList stores an
	 * int whose string form matches.
	 */
	public boolean getIsOpenWarehouseCostWhiteList() {
		boolean isOpen = false;
		try {
			if(loginJson.has(openWarehouseCostWhiteListKey)){
				if("1".equals(loginJson.getString(openWarehouseCostWhiteListKey))){
					isOpen = true;
				}else if("0".equals(loginJson.getString(openWarehouseCostWhiteListKey))){
					isOpen = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpen;
	}

	/**
	 * 启用保本价显示
	 *
	 */
	public void setIsOpenWarehouseCost(int isOpenWarehouseCost){
		try {
			loginJson.put(openWarehouseCostKey, isOpenWarehouseCost);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保本价显示白名单
	 *
	 */
	public void setIsOpenWarehouseCostWhiteList(int IsOpenWarehouseCostWhiteList){
		try {
			loginJson.put(openWarehouseCostWhiteListKey, IsOpenWarehouseCostWhiteList);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads IsShowSaleBasicPrice despite the method name; only "1" gives true.
	 */
	public boolean getIsOpenMoreUnitPrice() {
		boolean isOpen = false;
		try {
			if(loginJson.has("IsShowSaleBasicPrice")){
				if("1".equals(loginJson.getString("IsShowSaleBasicPrice"))){
					isOpen = true;
				}else if("0".equals(loginJson.getString("IsShowSaleBasicPrice"))){
					isOpen = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpen;
	}

	/**
	 * 是否开启调拨价保密
	 * @return 是 true 否 false
	 */
	public boolean getIsOpenTransferPrice() {
		boolean isShowTransferPrice = false;
		try {
			if(loginJson.has("IsShowSameTranPrice")){
				if("1".equals(loginJson.getString("IsShowSameTranPrice"))){
					isShowTransferPrice = true;
				}else if("0".equals(loginJson.getString("IsShowSameTranPrice"))){
					isShowTransferPrice = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isShowTransferPrice;
	}

	/**
	 * The default is "0"; the stored text is returned unchanged.
	 */
	public String getDepositArrearType() {
		String depositArrearType = "0";
		try {
			if(loginJson.has("DepositArrearType")){
				depositArrearType = loginJson.getString("DepositArrearType");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return depositArrearType;
	}

	public boolean getEditDraftDateDefaultUpdate() {
		boolean update = false;
		// Only 1 gives true; setEditDraftDateDefaultUpdate stores an int, and a config load stores
		// a parseable string.
		if(loginJson != null && loginJson.has("EditDraftDateDefaultUpdate")){
			try {
				if(1 == loginJson.getInt("EditDraftDateDefaultUpdate")){
					update = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return update;
	}

	public void setEditDraftDateDefaultUpdate(int editDraftDateDefaultUpdate) {
		if(loginJson != null){
			try {
				loginJson.put("EditDraftDateDefaultUpdate", editDraftDateDefaultUpdate);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean getIsOpenFinancialAuditFunction() {
		boolean isOpen = false;
		try {
			if(loginJson.has("FinancialAuditFunction")){
				// Any non-empty value other than "0" counts as on, so "2" gives true while "" and
				// "0" give false.
				String value = loginJson.getString("FinancialAuditFunction");
				if(StringUtil.isStringNotEmpty(value) && !"0".equals(value)){
					isOpen = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpen;
	}

	public String getCustomFunctionConfig() {
		// Returns "" when absent.
		String customFunctionConfig = "";
		try {
			if(loginJson.has("CustomFunctionConfig")){
				customFunctionConfig = loginJson.getString("CustomFunctionConfig");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return customFunctionConfig;
	}

	public String getMobileArchType() {
		// Returns "" when absent.
		String mobileArchType = "";
		try {
			if(loginJson.has("MobileArchType")){
				mobileArchType = loginJson.getString("MobileArchType");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mobileArchType;
	}

	public void setMobileArchType(String mobileArchType) {
		try {
			loginJson.put("MobileArchType", mobileArchType);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The code is kept as a string by the config load; only "1" gives true.
	 */
	public boolean getIsOpenLogisticsHelper() {
		boolean isOpen = false;
		try {
			if(loginJson.has("IsOpenLogisticsHelper")){
				if("1".equals(loginJson.getString("IsOpenLogisticsHelper"))){
					isOpen = true;
				}else if("0".equals(loginJson.getString("IsOpenLogisticsHelper"))){
					isOpen = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpen;
	}

	/**
	 * "1" gives true, and any other value, or a missing key, gives false.
	 */
	public boolean getIsOpenSaleOrderFollowUp() {
		boolean isOpen = false;
		try {
			if(loginJson.has("IsOpenSaleOrderFollowUp")){
				if("1".equals(loginJson.getString("IsOpenSaleOrderFollowUp"))){
					isOpen = true;
				}else if("0".equals(loginJson.getString("IsOpenSaleOrderFollowUp"))){
					isOpen = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpen;
	}

	public boolean getIsOpenInstallSimpleSerialNo() {
		boolean isOpen = false;
		// The empty catch means a non-numeric value silently gives false.
		if(loginJson != null && loginJson.has("IsOpenInstallSimpleSerialNo")){
			try {
				if(loginJson.getInt("IsOpenInstallSimpleSerialNo") == 1){
					isOpen = true;
				}
			} catch (JSONException e) {
			}
		}
		return isOpen;
	}

	public boolean getIsOpenClientPoints() {
		boolean isOpen = false;
		try {
			// True only for the string form "1"; setIsOpenClientPoints stores a string.
			if(loginJson.has(PARAM_IsOpenClientPoints) && "1".equals(loginJson.getString(PARAM_IsOpenClientPoints))){
				isOpen = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpen;
	}

	public void setIsOpenClientPoints(String isOpenClientPoints) {
		if(loginJson != null){
			try {
				loginJson.put(PARAM_IsOpenClientPoints, isOpenClientPoints);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void setClientPointsRule(String clientPointsRule) {
		if(loginJson != null){
			try {
				loginJson.put(PARAM_ClientPointsRule, clientPointsRule);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean getIsOpenSCRM() {
		boolean isOpenSCRM = false;
		// Only 1 under IsActiveScrm gives true.
		if(loginJson != null && loginJson.has("IsActiveScrm")){
			try {
				if(1 == loginJson.getInt("IsActiveScrm")){
					isOpenSCRM = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isOpenSCRM;
	}

	/**
	 * A missing or non-boolean value gives false.
	 */
	public boolean getIsOpenQuickPrint() {
		boolean isOpenQuickPrint = false;
		try {
			if(loginJson.has(PARAM_IsQuickPrintForMobile)){
				isOpenQuickPrint = loginJson.getBoolean(PARAM_IsQuickPrintForMobile);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpenQuickPrint;
	}

	public void setIsOpenQuickPrint(boolean isOpenQuickPrint) {
		try {
			loginJson.put(PARAM_IsQuickPrintForMobile, isOpenQuickPrint);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * setConfigData writes false when the code was absent.
	 */
	public boolean getIsOpenOnlineProductClass() {
		boolean isOpen = false;
		try {
			if(loginJson.has(openOnlineProductClassKey)){
				isOpen = loginJson.getBoolean(openOnlineProductClassKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpen;
	}

	public void setOnlineProductClassStyle(String onlineProductClassStyle) {
		try {
			loginJson.put("OnlineProductClassStyle", onlineProductClassStyle);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public boolean getIsShowAD() {
		// The default is true, and an unreadable value also gives true.
		boolean isShowAD = true;
		if(loginJson != null && loginJson.has(PARAM_IsShowAD)){
			try {
				isShowAD = loginJson.getBoolean(PARAM_IsShowAD);
			} catch (JSONException e) {
				e.printStackTrace();
				isShowAD = true;
			}
		}
		// Every call also copies the result into shared preferences through BusiUtil, so this
		// getter has a side effect.
		BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, PARAM_IsShowAD, isShowAD);
		return isShowAD;
	}

	public boolean getIsShowLeaveMessage() {
		boolean isShowLeaveMessage = false;
		try {
			// Only 1 gives true; setIsShowLeaveMessage stores an int.
			if(loginJson.has(showLeaveMessageKey) && 1 == loginJson.getInt(showLeaveMessageKey)){
				isShowLeaveMessage = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isShowLeaveMessage;
	}

	public void setIsShowLeaveMessage(int isShowLeaveMessage) {
		try {
			loginJson.put(showLeaveMessageKey, isShowLeaveMessage);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The code is kept as a string by the config load; only "1" gives true.
	 */
	public boolean getIsWinharvest() {
		boolean isWinharvest = false;
		try {
			if(loginJson.has(winharvestKey)){
				if("1".equals(loginJson.getString(winharvestKey))){
					isWinharvest = true;
				}else if("0".equals(loginJson.getString(winharvestKey))){
					isWinharvest = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isWinharvest;
	}

	/**
	 * Stores a boolean; getIsBasicVersion reads it through its getBoolean branch.
	 */
	public void setIsBasicVersion(boolean isBasicVersion) {
		try {
			loginJson.put(basicVersionKey, isBasicVersion);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setIsManyStoreVersion(String isManyStoreVersion) {
		try {
			loginJson.put(manyStoreVersionKey, isManyStoreVersion);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores a string, replacing the integer default 1 that setConfigData writes when the code is
	 * absent.
	 */
	public void setClientVisitDistance(String clientVisitDistance) {
		try {
			loginJson.put("ClientVisitDistance", clientVisitDistance);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores a string, replacing the integer default 0 written by setConfigData.
	 */
	public void setClientVisitNeedPhoto(String clientVisitNeedPhoto) {
		try {
			loginJson.put("ClientVisitNeedPhoto", clientVisitNeedPhoto);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores a string; the config-load default is "2".
	 */
	public void setClientVisitPhotoType(String clientVisitPhotoType) {
		try {
			loginJson.put("ClientVisitPhotoType", clientVisitPhotoType);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" when absent.
	 */
	public String getOrderShopShareUrl() {
		String orderShopShareUrl = "";
		if (null != loginJson && loginJson.has("OrderShopShareUrl")) {
			try {
				orderShopShareUrl = loginJson.getString("OrderShopShareUrl");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return orderShopShareUrl;
	}

	public void setOrderShopShareUrl(String OrderShopShareUrl) {
		if (null != loginJson) {
			try {
				loginJson.put("OrderShopShareUrl", OrderShopShareUrl);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * 需求自增白名单
     * @return
     */
    public String getSettingStrFromRedis() {
        // Returns "" when absent.
        String SettingStrFromRedis = "";
        try {
            if(loginJson.has(settingStrFromRedisKey)){
                SettingStrFromRedis = loginJson.getString(settingStrFromRedisKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return SettingStrFromRedis;
    }

    /**
     * 需求自增白名单
     */
    public void setSettingStrFromRedis(String settingStrFromRedis) {
        try {
            loginJson.put(settingStrFromRedisKey, settingStrFromRedis);
            setLoginInfo(loginJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getFirstSaleType() {
        // The default is "0". setConfigData stores 1 as an int only in the household app, and
        // getString turns that into "1".
        String firstSaleType = "0";
        try {
            if(loginJson.has(firstSaleTypeKey)){
                firstSaleType = loginJson.getString(firstSaleTypeKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return firstSaleType;
    }

    /**
     * 首次销售选项
     */
    public void setFirstSaleType(String value) {
        try {
            loginJson.put(firstSaleTypeKey, value);
            setLoginInfo(loginJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Map<String,Set<String>> getUserWarehousePerm() {
        // Returns the live map. setUserWarehousePerm replaces it, so a reference kept from before
        // will not see later data.
        return userWarehousePerm;
    }

    /**
     * 设置用户仓库权限
     * @param userAndWarehouseArr
     */
    public void setUserWarehousePerm(JSONArray userAndWarehouseArr) {
        // A new map is built on each call, so users missing from the new array lose their old
        // entries.
        userWarehousePerm = new HashMap<String,Set<String>>();
        for (int i = 0; i < userAndWarehouseArr.length(); i++) {
            try {
                JSONObject jsonObject = userAndWarehouseArr.getJSONObject(i);
                // User IDs are upper-cased as map keys. isUserHasPerm and the check below
                // upper-case their inputs to match.
                String userId = jsonObject.getString("UserId").toUpperCase();
                if (StringUtil.isStringEmpty(jsonObject.getString("WarehouseStr"))) {
                    // An empty WarehouseStr still creates an entry with an empty set.
                    // isUserHasPerm treats such a user as allowed no warehouse at all.
                    userWarehousePerm.put(userId, new HashSet<String>());
                } else {
                    String warehouses = jsonObject.getString("WarehouseStr").toUpperCase();
                    // Warehouse IDs are split on the "、" separator and upper-cased. For example,
                    // "w1、w2" becomes {"W1","W2"}.
                    String num[] = warehouses.split("、");
                    Set<String> warehousesSet = new HashSet<String>();
                    Collections.addAll(warehousesSet, num);
                    userWarehousePerm.put(userId, warehousesSet);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The current user's entry decides the persisted flag: a non-empty set stores true, while
        // a missing entry or empty set stores false. Either way setLoginInfo saves and resyncs.
        if (userWarehousePerm.get(getUserId().toUpperCase()) != null && userWarehousePerm.get(getUserId().toUpperCase()).size() > 0) {
            setUserHasWarehousePerm(true);
        } else {
            setUserHasWarehousePerm(false);
        }
    }


	/**
	 * 查询用户仓库权限信息
	 */
	public void queryUserWarehousePerm(){
		// Admins are skipped, so their map keeps its previous contents; isUserHasPerm returns true
		// for them anyway.
		if (getIsAdmin()) {
			return;
		}
		AsyncRequestUtil asyncRequestUtil = AsyncRequestUtil.getInstance();
		// The request body is empty, and the response's Data array goes straight to
		// setUserWarehousePerm when the call completes.
		asyncRequestUtil.request(json -> setUserWarehousePerm(json.getJSONArray("Data")),
				new JSONObject(), "User/Warehouse/QueryHasPermWarehouseListByUserId");
	}

	/**
	 * 判断用户是否有仓库权限
	 * @param userId
	 * @param warehouseId
	 * @return
	 */
	public boolean isUserHasPerm(String userId,String warehouseId){
		// Admins always pass. A user with no map entry also passes. A user with an entry passes
		// only if the upper-cased warehouse ID is in the set, so an empty set blocks every
		// warehouse.
		boolean isAdmin = getIsAdmin();
		if(isAdmin){
			return true;
		}else {
			boolean isCanChoose = true;
			userId = userId.toUpperCase();
			warehouseId= warehouseId.toUpperCase();
			if(userWarehousePerm.containsKey(userId)){
				if(!userWarehousePerm.get(userId).contains(warehouseId)){
					isCanChoose = false;
				}
			}
			return isCanChoose;
		}
	}

	/**
	 * Admins get false. Otherwise the map is looked up with the upper-cased argument: the result
	 * is true only when an entry exists and its set is empty, and false when there is no entry or
	 * the set has IDs.
	 */
	public boolean isUserHasNoWarehousePerm(String warehouseId){
		// Goes through getInstances(), which is this same singleton but may first reload saved
		// data when ContactId is empty.
		boolean isAdmin = UserLoginInfo.getInstances().getIsAdmin();
		if(isAdmin){
			return false;
		}
		boolean isCanChoose = true;
		if(userWarehousePerm.get(warehouseId.toUpperCase()) != null){
			isCanChoose = userWarehousePerm.get(warehouseId.toUpperCase()).size() == 0 ? true:false;
		}else{
			isCanChoose = false;
		}
		return isCanChoose;
	}

	/**
	 * 获取用户是否有自己仓库权限
	 * @return
	 */
	public boolean getUserHasWarehousePerm() {
		// Admins get true without reading the stored flag, which setUserWarehousePerm sets only
		// for non-admin sessions.
		if(getIsAdmin()){
			return true;
		}
		boolean UserHasWarehousePerm = false;
		try {
			if (loginJson != null && loginJson.has(userHasWarehousePermKey)) {
				UserHasWarehousePerm = loginJson.getBoolean(userHasWarehousePermKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return UserHasWarehousePerm;
	}

	/**
	 * 设置用户是否有自己仓库权限
	 * @param userHasWarehousePerm
	 */
	public void setUserHasWarehousePerm(boolean userHasWarehousePerm) {
		if(loginJson !=null){
			try {
				loginJson.put(userHasWarehousePermKey, userHasWarehousePerm);
				setLoginInfo(loginJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isEmpty() {
		// Empty means no user ID is stored; getUserId returns "" when the key is absent or
		// unreadable.
		return StringUtil.isStringEmpty(getUserId());
	}

	public void setIsOpenQuickAddClient(String isOpenQuickAddClient){
		try {
			loginJson.put("IsOpenQuickAddClient", isOpenQuickAddClient);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only "1" gives true; setIsOpenQuickAddClient and the config load store strings.
	 */
	public boolean getIsOpenQuickAddClient(){
		boolean isVisible = false;
		try {
			if(loginJson.has("IsOpenQuickAddClient")){
				if("1".equals(loginJson.getString("IsOpenQuickAddClient"))){
					isVisible = true;
				}else if("0".equals(loginJson.getString("IsOpenQuickAddClient"))){
					isVisible = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isVisible;
	}

	public void setIsAllowClientTelRepeat(String IsAllowClientTelRepeat) {
		try {
			loginJson.put("IsAllowClientTelRepeat", IsAllowClientTelRepeat);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setOnlineRepairOrderType(String OnlineRepairOrderType) {
		try {
			loginJson.put("OnlineRepairOrderType", OnlineRepairOrderType);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setIsOpenWeChatSub(String IsOpenWeChatSub) {
		try {
			loginJson.put("IsOpenWeChatSub", IsOpenWeChatSub);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setIsOpenCoupon(String IsOpenCoupon) {
		try {
			loginJson.put("IsOpenCoupon", IsOpenCoupon);
			setLoginInfo(loginJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The else branch only repeats the default; a missing key gives false.
	 */
	public boolean getIsOpenCoupon() {
		boolean IsOpenCoupon = false;
		try {
			if(loginJson.has("IsOpenCoupon")){
				if("1".equals(loginJson.getString("IsOpenCoupon"))){
					IsOpenCoupon = true;
				}else if("0".equals(loginJson.getString("IsOpenCoupon"))){
					IsOpenCoupon = false;
				}
			}else{
				IsOpenCoupon = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return IsOpenCoupon;
	}

	/**
	 * The code is kept as a string by the config load, so "1" gives true.
	 */
	public boolean getIsOpenProductWarehouseManage(){
		boolean IsOpenProductWarehouseManage = false;
		try {
			if(loginJson.has("IsOpenProductWarehouseManage")){
				if("1".equals(loginJson.getString("IsOpenProductWarehouseManage"))){
					IsOpenProductWarehouseManage = true;
				}else if("0".equals(loginJson.getString("IsOpenProductWarehouseManage"))){
					IsOpenProductWarehouseManage = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return IsOpenProductWarehouseManage;
	}

	/**
	 * 是否开启仓位
	 */
	public boolean getIsOpenWarehousePosition() {
		// String comparison; the config load keeps this code unchanged.
		boolean isOpenWarehousePosition=false;
		try {
			if(loginJson.has("IsOpenWarehousePosition")){
				if("1".equals(loginJson.getString("IsOpenWarehousePosition"))){
					isOpenWarehousePosition = true;
				}else if("0".equals(loginJson.getString("IsOpenWarehousePosition"))){
					isOpenWarehousePosition = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpenWarehousePosition;
	}

    public String getPTNearPriceFlag() {
        // The default is "0"; the value comes back as text, and setPTNearPriceFlag stores text.
        String PTNearPriceFlag = "0";
        if (loginJson != null && loginJson.has("IsSavePTNearPrice")) {
            try {
                PTNearPriceFlag = loginJson.getString("IsSavePTNearPrice");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return PTNearPriceFlag;
    }

    public void setPTNearPriceFlag(String PTNearPriceFlag) {
        if (loginJson != null) {
            try {
                loginJson.put("IsSavePTNearPrice", PTNearPriceFlag);
                setLoginInfo(loginJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean getPARAM_IsOpenMutiPropertyMerge(){
        boolean IsOpenMutiPropertyMerge = false;
        try {
            // Only 1 (or "1") gives true; the code is kept as a string by the config load.
            if (loginJson.has(openMutiPropertyMergeKey) && loginJson.getInt(openMutiPropertyMergeKey) == 1) {
                IsOpenMutiPropertyMerge = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return IsOpenMutiPropertyMerge;
    }

	/**
	 * True only for "1"; the code is kept as a string by the config load.
	 */
	public boolean getIsOnlineClientStoreWhiteList() {
		boolean isAiwxList = false;
		try {
			if (loginJson.has("OnlineClientStoreWhiteList")) {
				isAiwxList = "1".equals(loginJson.getString("OnlineClientStoreWhiteList"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isAiwxList;
	}

	public boolean getIsOpenOnlineClientStore() {
		boolean IsOpenOnlineClientStore = false;
		try {
			if (loginJson.has("IsOpenOnlineClientStore")) {
				IsOpenOnlineClientStore = "1".equals(loginJson.getString("IsOpenOnlineClientStore"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return IsOpenOnlineClientStore;
	}

	/**
	 * A missing or non-boolean value gives false.
	 */
	public boolean getIsSupportRFID() {
		boolean isSupportRFID = false;
		try {
			if (loginJson.has(supportRfidKey)) {
				isSupportRFID = loginJson.getBoolean(supportRfidKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSupportRFID;
	}

	public String getContactCode() {
		// Returns "" when absent.
		String Code="";
		if (null != loginJson && loginJson.has(PARAM_ContactCode)) {
			try {
				Code = loginJson.getString(PARAM_ContactCode);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return Code;
	}

	public boolean getIsShowOrderMenu() {
		// The default is true, so the order menu shows until a boolean false is stored.
		boolean isShowOrderMenu = true;
		try {
			if(loginJson.has("MobileShowOrderMenu")){
				isShowOrderMenu = loginJson.getBoolean("MobileShowOrderMenu");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isShowOrderMenu;
	}

	public int getMobileFuzzyQueryMaxLength() {
		// The default is 1000 when absent; the config load keeps this code as a string, which
		// getInt parses.
		int mobileFuzzyQueryMaxLength = 1000;
		try {
			if(loginJson.has("MobileFuzzyQueryMaxLength")){
				mobileFuzzyQueryMaxLength = loginJson.getInt("MobileFuzzyQueryMaxLength");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mobileFuzzyQueryMaxLength;
	}

	public boolean getIsPrintTemplateEncrypt() {
		boolean IsPrintTemplateEncrypt = false;
		try {
			if(loginJson.has(printTemplateEncryptKey)){
				// Accepts both "1" and "true", so a value stored either as text or as a boolean
				// reads as on.
				if ("1".equals(loginJson.getString(printTemplateEncryptKey)) || "true".equals(loginJson.getString(printTemplateEncryptKey))) {
					IsPrintTemplateEncrypt = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return IsPrintTemplateEncrypt;
	}

	public boolean getIsChannelClient() {
		boolean ischannelClient = false;
		try {
			if (loginJson.has(channelClientKey)) {
				// True only for "1"; the code is kept as a string by the config load.
				ischannelClient = "1".equals(loginJson.getString(channelClientKey));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ischannelClient;
	}

	public boolean getIsDZChannelClient() {
		boolean ischannelClient = false;
		try {
			if (loginJson.has(dzChannelClientKey)) {
				// Only 1 (or "1") gives true.
				if (1 == loginJson.getInt(dzChannelClientKey)) {
					ischannelClient = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ischannelClient;
	}

	public String getCloudServerEndDate() {
		String cloudServerEndDate = "";
		try {
			if(loginJson.has(cloudServerEndDateKey)){
				cloudServerEndDate = loginJson.getString(cloudServerEndDateKey);
				// Keeps only the first ten characters of the stored text, so any part after them
				// is dropped.
				cloudServerEndDate = cloudServerEndDate.substring(0, 10);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cloudServerEndDate;
	}


	/**
	 * "1" gives true; the code is kept as a string by the config load.
	 */
	public boolean getCloudServerIsExpire() {
		boolean CloudServerIsExpire = false;
		try {
			if(loginJson.has(cloudServerIsExpireKey)){
				if("1".equals(loginJson.getString(cloudServerIsExpireKey))){
					CloudServerIsExpire = true;
				}else if("0".equals(loginJson.getString(cloudServerIsExpireKey))){
					CloudServerIsExpire = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return CloudServerIsExpire;
	}


	/**
	 * String comparison, like the other cloud-server keys that setConfigData leaves unconverted.
	 */
	public boolean getIsOpenCloudServer() {
		boolean IsOpenCloudServer = false;
		try {
			if(loginJson.has(openCloudServerKey)){
				if("1".equals(loginJson.getString(openCloudServerKey))){
					IsOpenCloudServer = true;
				}else if("0".equals(loginJson.getString(openCloudServerKey))){
					IsOpenCloudServer = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return IsOpenCloudServer;
	}
}
