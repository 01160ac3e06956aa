/*
 * Static helpers for the seller app that turn the logged-in session held by UserLoginInfo, plus
 * stored preferences, into permission decisions, request payloads and menu data. Permission checks
 * funnel through getPermByMenuId, which scans the user's menu/permission JSON array, and
 * getBasePerm, which searches a semicolon-delimited flag string; admins pass both, and the report,
 * flow, search and workbench builders are composed from these two. The request builders stamp
 * device, app and login fields onto a JSONObject the caller passes in. A family of
 * SharedPreferences overloads, all on one private preferences file, backs printer choices, print
 * mode, product type and prompt flags. Many methods depend on the static
 * BaseActivity.baseAct/baseContext or the JoyinWiseApplication context being set, and
 * initWorkbenchData replaces the static menu lists and views held by CommonManageFragment.
 */
package com.welsavel.qsm.app.core.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.umeng.commonsdk.UMConfigure;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.db.LoginUserDBHelper;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.activity.main.common.CommonManageFragment;
import com.welsavel.qsm.wise.seller.h5.PageUtils;
import com.welsavel.qsm.wise.seller.views.CommonMutiMenuView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusiUtil {
	public static String Log_Tag = "joyinwiseseller";
	
	//产品功能版本代号对应参数
	public static String ProductType_Key = "JoyinWise_ProductType";

	/**
	 * Milliseconds that sleep() blocks the calling thread when the printer model matches none of
	 * the cloud, AM SDK, PT SDK or YP checks.
	 */
	public static int SLEEP_TIME = 220;

	/**
	 * Action codes compared with the PermCode field of entries in the user's permission array by
	 * getPermByMenuId; the menu id selects the entry and one of these codes selects the action on
	 * it.
	 */
	public static String PERM_VIEW = "PERM_VIEW";
	public static String PERM_ADD = "PERM_ADD";
	public static String PERM_ADD_EDIT = "PERM_ADD_EDIT";
	public static String PERM_AUDIT = "PERM_AUDIT";
	public static String PERM_SET = "PERM_SET";
	public static String PERM_PRINT = "PERM_PRINT";
	public static String PERM_REC = "PERM_REC";
	public static String PERM_PAY = "PERM_PAY";
	public static String PERM_JHD = "PERM_JHD";
	// 销售单价权限.
	public static String Perm_LSPrice = ";1;";
	/**
	 * Base permission codes are searched for as substrings of the user's perm flag by getBasePerm.
	 * The surrounding semicolons make a code match only whole, so a flag such as ";11;" does not
	 * contain ";1;".
	 */
	public static String Perm_PFPrice = ";2;";
	public static String Perm_JHPrice = ";3;";
	public static String Perm_ZDPrice = ";4;";
	public static String Perm_CBPrice = ";5;";
	public static String Perm_LookOtherBill = ";6;";
	public static String Perm_ClientRankPrice = ";9;";
	// 核销其它业务员单据权限
	public static String Perm_WriteOffOtherBill = ";8;";
	// 查看其它业务员客户权限
	public static String Perm_LookOtherClient = ";7;";

	/** 是否具有查看报表任意权限*/
	public static boolean checkHasReportPerm(){
		// True as soon as any listed report menu grants PERM_VIEW; the terms are evaluated left to
		// right and stop at the first true one. Each report id is first turned into its menu id by
		// MenuId.getMenuIdByReportId. Some reports count only with a feature flag on as well:
		// xs1005 and jh1004 need the bill-gift flag, sp1088 needs RFM analysis, and the three ps
		// reports need delivery. Admins get true from the very first term because getPermByMenuId
		// returns true for them.
		return getPermByMenuId(MenuId.getMenuIdByReportId("xs1001"), PERM_VIEW)
				|| getPermByMenuId(MenuId.getMenuIdByReportId("xs1002"), PERM_VIEW)
				|| getPermByMenuId(MenuId.getMenuIdByReportId("xs1003"), PERM_VIEW)
				|| getPermByMenuId(MenuId.getMenuIdByReportId("xs1013"), PERM_VIEW)
				|| (UserLoginInfo.getInstances().getIsOpenBillGift()&&getPermByMenuId(MenuId.getMenuIdByReportId("xs1005"), PERM_VIEW))
				|| getPermByMenuId(MenuId.getMenuIdByReportId("xs1004"), PERM_VIEW)
				|| getPermByMenuId(MenuId.getMenuIdByReportId("xs1008"), PERM_VIEW)
				|| getPermByMenuId(MenuId.getMenuIdByReportId("xs1006"), PERM_VIEW)
				|| getPermByMenuId(MenuId.getMenuIdByReportId("xs1007"), PERM_VIEW)
				|| getPermByMenuId(MenuId.getMenuIdByReportId("xs1011"), PERM_VIEW)
				|| getPermByMenuId(MenuId.getMenuIdByReportId("xs1009"), PERM_VIEW)
				|| getPermByMenuId(MenuId.getMenuIdByReportId("xs1010"), PERM_VIEW)
				//进货报表
				|| getPermByMenuId(MenuId.getMenuIdByReportId("jh1001"), PERM_VIEW)
				|| getPermByMenuId(MenuId.getMenuIdByReportId("jh1002"), PERM_VIEW)
				|| getPermByMenuId(MenuId.getMenuIdByReportId("jh1003"), PERM_VIEW)
				|| (UserLoginInfo.getInstances().getIsOpenBillGift()&&getPermByMenuId(MenuId.getMenuIdByReportId("jh1004"), PERM_VIEW))
				|| getPermByMenuId(MenuId.getMenuIdByReportId("jh1005"), PERM_VIEW)
				|| getPermByMenuId(MenuId.getMenuIdByReportId("jh1006"), PERM_VIEW)
				//库存报表
				|| getPermByMenuId(MenuId.getMenuIdByReportId("kc1001"), PERM_VIEW)
				|| getPermByMenuId(MenuId.getMenuIdByReportId("kc1002"), PERM_VIEW)
				|| getPermByMenuId(MenuId.getMenuIdByReportId("kc1003"), PERM_VIEW)
				|| getPermByMenuId(MenuId.getMenuIdByReportId("kc1004"), PERM_VIEW)
				|| getPermByMenuId(MenuId.getMenuIdByReportId("kc1005"), PERM_VIEW)
				|| getPermByMenuId(MenuId.getMenuIdByReportId("kc1008"), PERM_VIEW)
				|| getPermByMenuId(MenuId.getMenuIdByReportId("kc1009"), PERM_VIEW)
				//资金报表
				|| getPermByMenuId(MenuId.getMenuIdByReportId("zw1001"), PERM_VIEW)
				|| getPermByMenuId(MenuId.getMenuIdByReportId("zw1002"), PERM_VIEW)
				|| getPermByMenuId(MenuId.getMenuIdByReportId("zw1003"), PERM_VIEW)
				|| getPermByMenuId(MenuId.getMenuIdByReportId("zw1088"), PERM_VIEW)
				//商品报表
				|| getPermByMenuId(MenuId.getMenuIdByReportId("sp1001"), PERM_VIEW)
				|| getPermByMenuId(MenuId.getMenuIdByReportId("sp1002"), PERM_VIEW)
				|| getPermByMenuId(MenuId.getMenuIdByReportId("sp1003"), PERM_VIEW)
				|| (UserLoginInfo.getInstances().getIsOpenClientRFMAnalysis()&&getPermByMenuId(MenuId.getMenuIdByReportId("sp1088"), PERM_VIEW))
				//配送分析
				|| (UserLoginInfo.getInstances().getIsOpenDelivery() && getPermByMenuId(MenuId.getMenuIdByReportId("ps1001"), PERM_VIEW))
				|| (UserLoginInfo.getInstances().getIsOpenDelivery() && getPermByMenuId(MenuId.getMenuIdByReportId("ps1002"), PERM_VIEW))
				|| (UserLoginInfo.getInstances().getIsOpenDelivery() && getPermByMenuId(MenuId.getMenuIdByReportId("ps1003"), PERM_VIEW))
				;
	}
	/** 根据流程具体权限判断当前条目是否要显示. 没权限则不显示**/
	public static boolean checkPermByFlowId(String floWId) {
		// Each flow id has its own group of menus and viewing any one of them is enough. Because
		// && binds tighter than ||, the IO flag gates only the out or in menu term it sits beside,
		// not the whole condition. F1001 and F1003 test the same five terms. Any other flow id,
		// null included, returns false, so an unknown flow is hidden.
		boolean result=false;
		if ("F1001".equals(floWId)) {
			if(getPermByMenuId(MenuId.buyMenuId,PERM_VIEW)
					||getPermByMenuId(MenuId.saleMenuId,PERM_VIEW)
					||getPermByMenuId(MenuId.outMenuId,PERM_VIEW) && UserLoginInfo.getInstances().getIsOpenIO()
					||getPermByMenuId(MenuId.inMenuId,PERM_VIEW) && UserLoginInfo.getInstances().getIsOpenIO()
					||getPermByMenuId(MenuId.deliveryMenuId,PERM_VIEW)){
				result=true;
			}
		} else if ("F1002".equals(floWId)) {
			if(getPermByMenuId(MenuId.saleOrderMenuId,PERM_VIEW)
					||getPermByMenuId(MenuId.saleMenuId,PERM_VIEW)
					||getPermByMenuId(MenuId.outMenuId,PERM_VIEW)&&UserLoginInfo.getInstances().getIsOpenIO()
					||getPermByMenuId(MenuId.deliveryMenuId,PERM_VIEW)){
				result=true;
			}
		} else if ("F1003".equals(floWId)) {
			if(getPermByMenuId(MenuId.buyMenuId,PERM_VIEW)
					||getPermByMenuId(MenuId.saleMenuId,PERM_VIEW)
					||getPermByMenuId(MenuId.outMenuId,PERM_VIEW)&&UserLoginInfo.getInstances().getIsOpenIO()
					||getPermByMenuId(MenuId.inMenuId,PERM_VIEW) && UserLoginInfo.getInstances().getIsOpenIO()
					||getPermByMenuId(MenuId.deliveryMenuId,PERM_VIEW)){
				result=true;
			}
		} else if ("F1004".equals(floWId)) {
			if(getPermByMenuId(MenuId.buyMenuId,PERM_VIEW)
					||getPermByMenuId(MenuId.buyOrderMenuId,PERM_VIEW)
					||getPermByMenuId(MenuId.inMenuId,PERM_VIEW)&&UserLoginInfo.getInstances().getIsOpenIO()){
				result=true;
			}
		}
		return result;
	}

	/**
	 * Splits on commas, drops empty pieces and rejoins with a comma. Example: ",红色,,XL" splits
	 * into "", "红色", "", "XL", keeps two pieces and returns "红色,XL". Empty text or text made only
	 * of commas yields an empty string. properties must be non-null because split is called on it
	 * directly.
	 */
	public static String formatPropertyList(String properties) {
		String temp[] = properties.split(",");
		List<String> filter = new LinkedList<String>();
		for (String item : temp) {
			if (StringUtil.isStringNotEmpty(item)) {
				filter.add(item);
			}
		}
		// The array is sized to the surviving pieces, so no null slots reach join.
		String result[] = new String[filter.size()];
		for (int i = 0; i < filter.size(); i++) {
			result[i] = filter.get(i);
		}
		return StringUtils.join(result, ",");
	}

	/**
	 * Same filtering as the one-argument version, but the pieces are joined with the caller's
	 * separator while the input is still split on commas; ",a,,b" with " / " gives "a / b".
	 */
	public static String formatPropertyList(String properties, String spliter) {
		String temp[] = properties.split(",");
		List<String> filter = new LinkedList<String>();
		for (String item : temp) {
			if (StringUtil.isStringNotEmpty(item)) {
				filter.add(item);
			}
		}
		String result[] = new String[filter.size()];
		for (int i = 0; i < filter.size(); i++) {
			result[i] = filter.get(i);
		}
		return StringUtils.join(result, spliter);
	}

	/**
	 * 商品名称带规格、属性，空的部分省略，如 "毛巾/大号/红色,XL"
	 */
	public static String formatProductNameWithPropertyAndForm(String productName, String productForm, String propertyText) {
		// A null name starts as empty text, so a nameless product with form "大号" yields "/大号". The
		// property text is cleaned by formatPropertyList before use and appended only if something
		// survives: ",," adds nothing, while ",红色,,XL" adds "/红色,XL".
		String result = productName == null ? "" : productName;
		if (StringUtil.isStringNotEmpty(productForm)) {
			result += "/" + productForm;
		}
		if (StringUtil.isStringNotEmpty(propertyText)) {
			String property = formatPropertyList(propertyText);
			if (StringUtil.isStringNotEmpty(property)) {
				result += "/" + property;
			}
		}
		return result;
	}

	/**
	 * 当前用户能否查看单据：本人开的单据可以查看；他人的单据需要查看他人单据权限，且单据属于本门店（管理员不限门店）
	 */
	public static boolean getLocalUserCanLookOtherBill(String saleUserId, String buyUserId, String branchId) {
		// Checks run in order: a bill where the user is the seller or the buyer, compared ignoring
		// case, is always viewable; otherwise the ";6;" base permission is required. With that
		// permission, admins and bills with no branch id pass, and everyone else needs a branch id
		// equal, ignoring case, to their own. A null saleUserId or buyUserId only fails its own
		// comparison, since equalsIgnoreCase returns false for null.
		String userId = UserLoginInfo.getInstances().getUserId();
		if (userId.equalsIgnoreCase(saleUserId) || userId.equalsIgnoreCase(buyUserId)) {
			return true;
		}
		if (!getBasePerm(Perm_LookOtherBill)) {
			return false;
		}
		return UserLoginInfo.getInstances().getIsAdmin() || StringUtil.isStringEmpty(branchId)
				|| branchId.equalsIgnoreCase(UserLoginInfo.getInstances().getBranchId());
	}

	/**
	 * Read through the application context, so it works without an activity; isHouseholdApp and
	 * isERPApp compare this value, and getCommonRequestJson sends it as AppId.
	 */
	public static String getAppId() {
		return JoyinWiseApplication.getContext().getString(R.string.app_id);
	}

	/**
	 * Read from BaseActivity.baseAct's resources, so that static activity must already be set.
	 */
	public static String getWXAppId() {
		return BaseActivity.baseAct.getResources().getString(R.string.wx_app_id);
	}

	//判断是否有指定权限
	public static boolean getBasePerm(String permCode) {
		// Admins bypass the flag string. For others a plain substring search on the user's perm
		// flag decides, so permCode should be passed in the ";n;" form of the Perm_ constants to
		// avoid partial matches.
		if (UserLoginInfo.getInstances().getIsAdmin()) {
			return true;
		}
		String permStr = UserLoginInfo.getInstances().getPermFlag();
		if (permStr.contains(permCode)) {
			return true;
		}
		return false;
	}

	/**获取请求密钥**/
	public static String getRequestKey(){
		// The value is chosen from the product type read directly from the R.string.product_type
		// resource, not from getProductType(), so a type stored in SharedPreferences does not
		// change it. Type 3 and type 51 each select their own value, 51 split again by
		// isHouseholdApp(); any other type keeps the initial value. The resource must hold an
		// integer or parseInt throws NumberFormatException.
		String CustomerId="REQUEST_KEY_PLACEHOLDER_DEFAULT";
		int product_type=Integer.parseInt(JoyinWiseApplication.getContext().getResources().getString(R.string.product_type));
		if(3==product_type){
			CustomerId="REQUEST_KEY_PLACEHOLDER_3";
		}else if(51== product_type){
			if (BusiUtil.isHouseholdApp()) {
				CustomerId = "REQUEST_KEY_PLACEHOLDER_HOUSEHOLD";//家政app
			} else {
				CustomerId = "REQUEST_KEY_PLACEHOLDER_51";
			}

		}
		return CustomerId;
	}

	/**
	 * True only when the zhsm_flag resource is exactly "1"; this choice picks LoginClientType in
	 * getCommonRequestJson and the code family in getDeviceType.
	 */
	public static boolean isZHSMApp() {
		if ("1".equals(JoyinWiseApplication.getContext().getResources().getString(R.string.zhsm_flag))) {
			return true;
		}
		return false;
	}

	//家政版
	public static boolean isHouseholdApp() {
		// Fixed per build because it compares the app id resource; getRequestKey and getBgRes use
		// it to split the type-51 case.
		if ("402".equals(BusiUtil.getAppId())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True only when the app id resource is exactly "302".
	 */
	public static boolean isERPApp() {
		if ("302".equals(BusiUtil.getAppId())) {
			return true;
		} else {
			return false;
		}
	}

	/**获取标头背景色值设置.**/
	public static int getBgRes() {
		// Picks the header colour from getProductType(): 3 and 51 have their own colours, 51 split
		// by household build, and every other type falls to zy_home_top_bg. getProductType() may
		// be called twice here, each call reading SharedPreferences again.
		int bgRes;
		if (3 == getProductType()) {
			bgRes = R.color.mf_home_top_bg;
		} else if (51 == getProductType()) {
			if (isHouseholdApp()) {
				bgRes = R.color.main_household_bg;
			} else {
				bgRes = R.color.order_home_top_bg;
			}
		} else {
			bgRes = R.color.zy_home_top_bg;
		}
		return bgRes;
	}

	/**
	 * 公有参数
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static JSONObject getCommonRequestJson(JSONObject json) throws JSONException {
		// Writes into and returns the very JSONObject the caller passed, replacing any keys with
		// the same names. Most values come from AndroidUtil and resources through the static
		// BaseActivity.baseAct, so this must run after an activity has set it. ProductVersion is
		// sent as text from getProductType(), so a product type stored in preferences overrides
		// the resource value here.
		json.put("LoginClientIP", APPConstants.ip);
		json.put("LoginClientIPAddress", APPConstants.ipAddress);
		json.put("LoginClientName", AndroidUtil.getPhoneMode());
		json.put("ChannelName", AndroidUtil.getChannelName(BaseActivity.baseAct));
		json.put("AppId", BusiUtil.getAppId());
		json.put("AppVersion", AndroidUtil.getProgramVersionName(BaseActivity.baseAct));
		// The program name is the produceName resource with the fixed suffix "Android版" appended.
		String ProgramName = BaseActivity.baseAct.getResources().getString(
				R.string.produceName) + "Android版";
		json.put("ProgramName", ProgramName);//程序名称
		json.put("NetType", AndroidUtil.getNetWorkType(BaseActivity.baseAct));
		json.put("ScreenWidth", AndroidUtil.getScreenWidth(BaseActivity.baseAct));
		json.put("ScreenHeight", AndroidUtil.getScreenHeight(BaseActivity.baseAct));
		json.put("ClientSystem", "Android");//客户端系统类型
		json.put("ProductVersion", getProductType()+"");
		json.put("ClientSystemVersion", AndroidUtil.getOSVersion(BaseActivity.baseAct));//系统版本号
		// Client type 31 marks the zhsm build and 3 all others; these equal the fallback codes
		// getDeviceType returns for manufacturers it does not recognise.
		if (isZHSMApp()) {
			json.put("LoginClientType", 31);
		} else {
			json.put("LoginClientType", 3);
		}
		json.put("UmOAId", JoyinWiseApplication.umOAId);
		json.put("SOBId", UserLoginInfo.getInstances().getSobId());
		json.put("MachineCode", AndroidUtil.getDeviceId(BaseActivity.baseAct));
		// VersionCode comes from a string resource read through baseContext, not from the package
		// manager, and is sent as text.
		json.put("VersionCode", BaseActivity.baseContext.getResources().getString(R.string.version_code));
		return json;
	}

	/**已经登陆的公共参数**/
	public static JSONObject getCommonRequestJsonForAlreadyLogin(JSONObject json) throws JSONException {
		// Adds session fields on top of the caller's JSON and returns the same object, so it
		// should be called after login has filled UserLoginInfo. Flags here are sent as the
		// strings "1" and "0", while LoginIsSysBranch is sent as the integer 1 or 0.
		json.put("IsOpenMultiProperty", UserLoginInfo.getInstances().getIsOpenMultiProperty()?"1":"0");
		json.put("LoginUserBranchId", UserLoginInfo.getInstances().getBranchId());
		json.put("IsAdmin", UserLoginInfo.getInstances().getIsAdmin()?"1":"0");
		// A LoginUserId the caller already set is kept, so a request can carry a user id other
		// than the session's; only a missing id is filled in.
		if (!json.has("LoginUserId")) {
			json.put("LoginUserId", UserLoginInfo.getInstances().getUserId());
		}
		json.put("LoginUserName", UserLoginInfo.getInstances().getUserName());
		//门店版，提交是否是总部
		if(UserLoginInfo.getInstances().getIsManyStoreVersion()){
			json.put("LoginIsSysBranch", UserLoginInfo.getInstances().getIsSysBranch()?1:0);
		}
		//单据操作是否需要重新登陆 加标志
		if(!LoginActivity.IsCanEditData){
			// When LoginActivity.IsCanEditData is false the request carries IsOldSOBId "1";
			// otherwise the key is not sent at all.
			json.put("IsOldSOBId", "1");
		}

		return json;
	}

	/**获取标头流程参数**/
	public static String getDefaultPlanStr(){
		// Builds a semicolon-terminated list: fixed G codes chosen by trade id, then each flow
		// that checkPermByFlowId allows, in the order tested. Example: trade id 4 with only sale
		// view permission makes F1001 and F1002 true and F1004 false, giving "G1001;F1001;F1002;".
		// Trade ids other than 8, 4 and 18 use the last branch with G1001 and G1005.
		String planStr="";
		if(8==UserLoginInfo.getInstances().getTradeId()){
			planStr+="G1001;G1003;";
			if(BusiUtil.checkPermByFlowId("F1001")){
				planStr+="F1001;";
			}
			if(BusiUtil.checkPermByFlowId("F1003")){
				planStr+="F1003;";
			}
		}else if(4==UserLoginInfo.getInstances().getTradeId()){
			planStr+="G1001;";
			if(BusiUtil.checkPermByFlowId("F1001")){
				planStr+="F1001;";
			}
			if(BusiUtil.checkPermByFlowId("F1002")){
				planStr+="F1002;";
			}
			if(BusiUtil.checkPermByFlowId("F1004")){
				planStr+="F1004;";
			}

		}else if(18==UserLoginInfo.getInstances().getTradeId()){
			planStr+="G1001;G1008;";
			if(BusiUtil.checkPermByFlowId("F1001")){
				planStr+="F1001;";
			}
			if(BusiUtil.checkPermByFlowId("F1004")){
				planStr+="F1004;";
			}

		}else {
			planStr+="G1001;G1005;";
			if(BusiUtil.checkPermByFlowId("F1001")){
				planStr+="F1001;";
			}
			if(BusiUtil.checkPermByFlowId("F1004")){
				planStr+="F1004;";
			}

		}
		return planStr;
	}

	/**类型是否为 8~14 之一**/
	public static boolean getIsTD(String type) {
		// Exact string match, so "08" or " 8" give false, and null gives false because each
		// candidate calls equals on type.
		boolean result = false;
		String[] list = new String[] { "8", "9", "10", "11", "12", "13" ,"14"};
		for (String s : list) {
			if (s.equals(type)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**是否需要显示收款红点提示**/
	public static boolean getIsFirstReceive() {
		// Both keys are prefixed with the lower-cased user id. The first flag defaults to false
		// and the second to true, so the result is true only after the first has been stored as
		// true and while the second has not been stored as false.
		return getSharedPreferencesValue(BaseActivity.baseContext,
				UserLoginInfo.getInstances().getUserId().toLowerCase()+APPConstants.SaleHasReceive, false)
				&&getSharedPreferencesValue(BaseActivity.baseContext,
				UserLoginInfo.getInstances().getUserId().toLowerCase()+APPConstants.IsFirstShowReceiveRedIcon, true);
	}

	//盘点单录入权限
	public static boolean getInventoryPerm(){
		// Asks for PERM_ADD on the inventory menu rather than PERM_VIEW; admins always pass
		// through getPermByMenuId.
		if(getPermByMenuId(MenuId.invMenuId,BusiUtil.PERM_ADD)){
			return true;
		}else{
			return false;
		}
	}

	/**取版本显示文本**/
	public static String getNowVersionStr(String parentVersion, String version) {
		// Only product type 2 with a non-empty parent version joins the two, e.g. "5.0" and "5.1"
		// give "5.0>5.1"; every other case returns version unchanged, null included.
		if (2 == getProductType() && StringUtil.isStringNotEmpty(parentVersion)) {
			return parentVersion + ">" + version;
		}
		return version;
	}

	/**按宽度类型取模板编号**/
	public static String getTemplateCodeByWidthType(String widthType) {
		// Starts at "13" so that width type "14" keeps it. "8" to "12" map to "01" to "05", "13"
		// maps to "00", and any other value, null included, gives an empty code.
		String templateCode = "13";
		if ("8".equals(widthType)) {
			templateCode = "01";
		} else if ("9".equals(widthType)) {
			templateCode = "02";
		} else if ("10".equals(widthType)) {
			templateCode = "03";
		} else if ("11".equals(widthType)) {
			templateCode = "04";
		} else if ("12".equals(widthType)) {
			templateCode = "05";
		} else if ("13".equals(widthType)) {
			templateCode = "00";
		} else if (!"14".equals(widthType)) {
			templateCode = "";
		}
		return templateCode;
	}

	/**按类型取网页打印业务类型**/
	public static String getWebPrintBusiTypeByType(String type) {
		// Table lookup from bill type to web print business type. The initial "1" is overwritten
		// on every path, so only type "3" yields "1", and unlisted types, null included, yield "".
		// "40", "41" and "44" map to themselves, while "81"/"82" become "8"/"9" and "91"/"92"
		// become "10"/"11".
		String busiType = "1";
		if ("1".equals(type)) {
			busiType = "3";
		} else if ("2".equals(type)) {
			busiType = "4";
		} else if ("3".equals(type)) {
			busiType = "1";
		} else if ("4".equals(type)) {
			busiType = "2";
		} else if ("5".equals(type)) {
			busiType = "21";
		} else if ("6".equals(type)) {
			busiType = "20";
		} else if ("666".equals(type)) {
			busiType = "31";
		} else if ("7".equals(type)) {
			busiType = "24";
		} else if ("8".equals(type)) {
			busiType = "25";
		} else if ("9".equals(type)) {
			busiType = "301";
		} else if ("10".equals(type)) {
			busiType = "101";
		} else if ("11".equals(type)) {
			busiType = "27";
		} else if ("12".equals(type)) {
			busiType = "7";
		} else if ("13".equals(type)) {
			busiType = "302";
		} else if ("14".equals(type)) {
			busiType = "37";
		} else if ("40".equals(type)) {
			busiType = "40";
		} else if ("41".equals(type)) {
			busiType = "41";
		} else if ("44".equals(type)) {
			busiType = "44";
		} else if ("81".equals(type)) {
			busiType = "8";
		} else if ("82".equals(type)) {
			busiType = "9";
		} else if ("91".equals(type)) {
			busiType = "10";
		} else if ("92".equals(type)) {
			busiType = "11";
		} else {
			busiType = "";
		}
		return busiType;
	}

	/**是否有客户分析报表权限**/
	public static boolean getIsHasClientAnalyseReportMenuPerm() {
		// The decision rests on PERM_VIEW for the RFM report menu alone.
		if (UserLoginInfo.getInstances().getIsAdmin()) {
			return true;
		}
		if(
				BusiUtil.getPermByMenuId(MenuId.rfmReportMenuId,BusiUtil.PERM_VIEW)
			){
			return true;
		}
		return false;
	}

	/**是否有应收欠款报表权限**/
	public static boolean getIsHasClientReceiveReportMenuPerm() {
		// The decision rests on PERM_VIEW for the client receivable menu alone.
		if (UserLoginInfo.getInstances().getIsAdmin()) {
			return true;
		}
		if(
				BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId,BusiUtil.PERM_VIEW)
			){
			return true;
		}
		return false;
	}

	/**是否有资产报表权限**/
	public static boolean getIsHasAssetsReportMenuPerm() {
		// Unlike the single-menu checks around it, view rights on all four menus plus the ";5;"
		// cost-price base permission must hold; losing any one of them hides the assets report.
		if (UserLoginInfo.getInstances().getIsAdmin()) {
			return true;
		}
		return BusiUtil.getPermByMenuId(MenuId.accountMenuId,BusiUtil.PERM_VIEW)
				&& BusiUtil.getPermByMenuId(MenuId.querystockcountMenuId,BusiUtil.PERM_VIEW)
				&& BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId,BusiUtil.PERM_VIEW)
				&& BusiUtil.getPermByMenuId(MenuId.supplierPayMenuId,BusiUtil.PERM_VIEW)
				&& BusiUtil.getBasePerm(BusiUtil.Perm_CBPrice);
	}

	/**
	 * The decision rests on PERM_VIEW for the sale trend report menu alone.
	 */
	public static boolean getIsHasSaleReportMenuPerm() {
		if (UserLoginInfo.getInstances().getIsAdmin()) {
			return true;
		}
		if(
				BusiUtil.getPermByMenuId(MenuId.saleTrendReportMenuId, BusiUtil.PERM_VIEW)

			){
			return true;
		}
		return false;
	}

	/**
	 * The decision rests on PERM_VIEW for the buy trend report menu alone.
	 */
	public static boolean getIsHasBuyReportMenuPerm() {
		if (UserLoginInfo.getInstances().getIsAdmin()) {
			return true;
		}
		if(
				BusiUtil.getPermByMenuId(MenuId.buyTrendReportMenuId, BusiUtil.PERM_VIEW)
			){
			return true;
		}
		return false;
	}

	/**是否有员工业务报表权限**/
	public static boolean getIsHasEmployeeBusiReportMenuPerm() {
		// The decision rests on PERM_VIEW for the employee report menu alone.
		if (UserLoginInfo.getInstances().getIsAdmin()) {
			return true;
		}
		if(
					BusiUtil.getPermByMenuId(MenuId.emReportMenuId,BusiUtil.PERM_VIEW)
			){
			return true;
		}
		return false;
	}

	/**是否包含资金流水报表权限**/
	public static boolean getIsHasInOutReportMenuPerm() {
		// The decision rests on PERM_VIEW for the fund-flow menu alone.
		if (UserLoginInfo.getInstances().getIsAdmin()) {
			return true;
		}
		if(
				BusiUtil.getPermByMenuId(MenuId.fundFlowMenuId, BusiUtil.PERM_VIEW)
			){
			return true;
		}
		return false;
	}

	/**是否包含现金流报表权限**/
	public static boolean getIsHasCashFlowReportMenuPerm() {
		// Tests the same fund-flow menu as getIsHasInOutReportMenuPerm, so the two always return
		// the same value.
		if (UserLoginInfo.getInstances().getIsAdmin()) {
			return true;
		}
		if(
				BusiUtil.getPermByMenuId(MenuId.fundFlowMenuId, BusiUtil.PERM_VIEW)
			){
			return true;
		}
		return false;
	}

	/**是否有库存统计报表菜单权限**/
	public static boolean getIsHasStockCountReportMenuPerm() {
		// Needs stock query view and the ";5;" cost-price base permission together.
		if (UserLoginInfo.getInstances().getIsAdmin()) {
			return true;
		}
		if(
				BusiUtil.getPermByMenuId(MenuId.querystockcountMenuId,BusiUtil.PERM_VIEW)&&BusiUtil.getBasePerm(BusiUtil.Perm_CBPrice)
			){
			return true;
		}
		return false;
	}
	/**是否有商品进销存菜单权限**/
	public static boolean getIsHasProductAnalyseReportMenuPerm() {
		// All four menus, stock query, product, best-selling and unsellable products, must be
		// viewable.
		if (UserLoginInfo.getInstances().getIsAdmin()) {
			return true;
		}
		if(
						BusiUtil.getPermByMenuId(MenuId.querystockcountMenuId,BusiUtil.PERM_VIEW) &&
						BusiUtil.getPermByMenuId(MenuId.productMenuId,BusiUtil.PERM_VIEW)&&
						getPermByMenuId(MenuId.productBestSaleMenuId,BusiUtil.PERM_VIEW) &&
						BusiUtil.getPermByMenuId(MenuId.productUnableSaleMenuId,BusiUtil.PERM_VIEW)

			){
			return true;
		}
		return false;
	}

	/**获取单据搜索权限**/
	public static JSONArray getOverallSearchBillPermission() {
		// Returns the bill type codes the user may search, as strings in a fixed order, one per
		// menu with PERM_VIEW. The order does not follow the numbers: "18" comes before "16", and
		// "11" and "33" come last. Two menus are tested by the literal ids "110101" and "100400"
		// instead of MenuId constants. Admins get all fifteen codes; a user with none of these
		// rights gets an empty array.
		JSONArray jsonArray = new JSONArray();

		if (getPermByMenuId(MenuId.querystockcountMenuId, PERM_VIEW)) {
			jsonArray.put("0");
		}// 查询库存

		if (getPermByMenuId(MenuId.saleMenuId, PERM_VIEW)) {
			jsonArray.put("1");
		}// 销售单

		if (getPermByMenuId(MenuId.saleReturnMenuId, PERM_VIEW)) {
			jsonArray.put("2");
		}// 销售退货单

		if (getPermByMenuId(MenuId.buyMenuId, PERM_VIEW)) {
			jsonArray.put("3");
		}// 进货单

		if (getPermByMenuId(MenuId.buyReturnMenuId, PERM_VIEW)) {
			jsonArray.put("4");
		}// 进货退货单

		if (getPermByMenuId(MenuId.invMenuId, PERM_VIEW)) {
			jsonArray.put("5");
		}// 盘点单

		if (getPermByMenuId(MenuId.transferMenuId, PERM_VIEW)) {
			jsonArray.put("7");
		}// 调拨单

		if (getPermByMenuId(MenuId.inMenuId, PERM_VIEW)) {
			jsonArray.put("12");
		}// 入库

		if (getPermByMenuId(MenuId.outMenuId, PERM_VIEW)) {
			jsonArray.put("13");
		}// 出库

		if (getPermByMenuId("110101", PERM_VIEW)) {
			jsonArray.put("14");
		}// 期初

		if (getPermByMenuId(MenuId.receiveMenuId, PERM_VIEW)) {
			jsonArray.put("18");
		}// 收款
		if (getPermByMenuId(MenuId.payMenuId, PERM_VIEW)) {
			jsonArray.put("16");
		}// 付款单

		if (getPermByMenuId("100400", PERM_VIEW)) {
			jsonArray.put("44");
		}// 借出单

		if (getPermByMenuId(MenuId.saleOrderMenuId, PERM_VIEW)) {
			jsonArray.put("11");
		}// 销售预订
		if (getPermByMenuId(MenuId.buyOrderMenuId, PERM_VIEW)) {
			jsonArray.put("33");
		}// 进货预订

		return jsonArray;
	}

	//查询权限
	public static boolean getPermByMenuId(String menuId, String permCode) {
		// Admins return true at once. For others the permission array is scanned linearly for an
		// entry whose MenuId equals menuId and whose PermCode equals permCode, both
		// case-sensitive; entries missing either key are skipped. A null array or no match gives
		// false, and a JSONException, such as an element that is not an object, is printed and
		// also gives false. permCode must be non-null because equals is called on it.
		if (UserLoginInfo.getInstances().getIsAdmin()) {
			return true;
		}

		boolean flag = false;
		try {
			JSONArray loginUserPermArray = UserLoginInfo.getInstances()
					.getLoginUserPerm();
			if (loginUserPermArray != null) {
				for (int j = 0; j < loginUserPermArray.length(); j++) {
					JSONObject loginUserPermJSONObj = loginUserPermArray
							.getJSONObject(j);
					if (!loginUserPermJSONObj.has("MenuId")
							|| !loginUserPermJSONObj.has("PermCode")) {
						continue;
					}
					String selMenuId = loginUserPermJSONObj.getString("MenuId");
					String selPermCode = loginUserPermJSONObj
							.getString("PermCode");
					if (selMenuId.equals(menuId) && permCode.equals(selPermCode)) {
						flag = true;
						break;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return flag;
	}

	//--------添加页面点击数据
	public static void insertPageLogForHomeQuickMenu(String modelID) {
		// Maps a home quick-menu id to a page-log code and saves it through a new CommonBusiness
		// built on BaseActivity.baseAct. Ids that match no branch log nothing, and the first
		// matching branch wins. modelID must be non-null because equals is called on it.
		if(modelID.equals(MenuId.saleMenuId)){//销售
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160115");
		}else if(modelID.equals(MenuId.buyMenuId)){//进货
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160116");
		}else if(modelID.equals(MenuId.productMenuId)){//商品
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160117");
		}else if(modelID.equals(MenuId.saleOrderMenuId)){//销售预订
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160118");
		}else if(modelID.equals(MenuId.buyOrderMenuId)){//进货预订
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160119");
		}else if(modelID.equals(MenuId.saleReturnMenuId)){//销售退货
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160120");
		}else if(modelID.equals(MenuId.buyReturnMenuId)){//进货退货单
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160121");
		}else if(modelID.equals(MenuId.saleExchangeMenuId)){//销售换货
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160122");
		}else if(modelID.equals(MenuId.querystockcountMenuId)){//库存查询
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160123");
		}else if(modelID.equals(MenuId.snMenuId)){//序列号查询
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160124");
		}else if(modelID.equals(MenuId.invMenuId)){//盘点单
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160125");
		}else if(modelID.equals(MenuId.transferMenuId)){//调拨单
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160126");
		}else if(modelID.equals(MenuId.outMenuId)){//出库
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160127");
		}else if(modelID.equals(MenuId.inMenuId)){//入库
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160128");
		}else if(modelID.equals(MenuId.incomeAndPayMenuId)){//日常收支
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160129");
		}else if(modelID.equals(MenuId.deliveryMenuId)){//配送
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160130");
		}else if(modelID.equals(MenuId.clearanceMenuId)){//核销
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160131");
		}else if(modelID.equals(MenuId.fundFlowMenuId)){//资金流水
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160132");
		}else if(modelID.equals(MenuId.royaltyMenuId)){//业绩提成
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160133");
		}else if(modelID.equals(MenuId.clientReceiveMenuId)){//应收欠款
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160134");
		}else if(modelID.equals(MenuId.supplierPayMenuId)){//应付欠款
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160135");
		}else if(modelID.equals(MenuId.receiveMenuId)){//收款单
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160136");
		}else if(modelID.equals(MenuId.payMenuId)){//付款单
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160137");
		}else if(modelID.equals(MenuId.clientMenuId)){//客户
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160138");
		}else if(modelID.equals(MenuId.supplierMenuId)){//供应商
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160139");
		}
	}
	//--------添加页面点击数据
	public static void insertPageLogForManageMenu(String modelID) {
		// Same pattern for the workbench menus; the literal ids here such as "599", "510", "511",
		// "512", "565", "180999", "180888", "807" and "1803" are the same literals
		// initWorkbenchData puts into its menu lists, so changing one side needs the other changed
		// too.
		if(modelID.equals(MenuId.clientMenuId)){//客户
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160318");
		}else if(modelID.equals(MenuId.supplierMenuId)){//供应商
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160319");
		}else if(modelID.equals(MenuId.warehouseMenuId)){//仓库
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160320");
		}else if(modelID.equals("599")){//仓位
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160321");
		}else if(modelID.equals("510")){//员工管理
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160322");
		}else if(modelID.equals("511")){//角色管理
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160323");
		}else if(modelID.equals("512")){//导购员
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160324");
		}else if(modelID.equals(MenuId.accountMenuId)){//结算账户
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160325");
		}else if(modelID.equals(MenuId.initMenuId)){//期初查询
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160326");
		}else if(modelID.equals(MenuId.branchMenuId)){//门店
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160327");
		}else if(modelID.equals(MenuId.saleOrderMenuId)){//销售预订单
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160328");
		}else if(modelID.equals(MenuId.saleMenuId)){//销售
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160329");
		}else if(modelID.equals(MenuId.saleReturnMenuId)){//销售退货
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160330");
		}else if(modelID.equals(MenuId.saleExchangeMenuId)){//销售换货
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160331");
		}else if(modelID.equals(MenuId.buyOrderMenuId)){//进货预订单
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160332");
		}else if(modelID.equals(MenuId.buyMenuId)){//进货
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160333");
		}else if(modelID.equals(MenuId.buyReturnMenuId)){//进货退货
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160334");
		}else if(modelID.equals(MenuId.invMenuId)){//盘点
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160335");
		}else if(modelID.equals(MenuId.transferMenuId)){//调拨
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160336");
		}else if(modelID.equals(MenuId.outMenuId)){//出库
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160337");
		}else if(modelID.equals(MenuId.inMenuId)){//入库
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160338");
		}else if(modelID.equals(MenuId.assemblyMenuId)){//组装拆卸
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160339");
		}else if(modelID.equals(MenuId.costAdjustmentMenuId)){//成本调整
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160340");
		}else if(modelID.equals(MenuId.querystockcountMenuId)){//库存查询
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160341");
		}else if(modelID.equals(MenuId.snMenuId)){//序列号查询
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160342");
		}else if(modelID.equals(MenuId.qpbMenuId)){//批次清单
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160343");
		}else if(modelID.equals(MenuId.qpbtrackMenuId)){//批次跟踪表
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160344");
		}else if(modelID.equals(MenuId.logisticsMenuId)){//物流助手
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160345");
		}else if(modelID.equals(MenuId.deliveryMenuId)){//配送
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160346");
		}else if(modelID.equals(MenuId.clientReceiveMenuId)){//应收欠款
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160347");
		}else if(modelID.equals(MenuId.receiveMenuId)){//收款单
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160348");
		}else if(modelID.equals(MenuId.supplierPayMenuId)){//应付欠款
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160349");
		}else if(modelID.equals(MenuId.payMenuId)){//付款单
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160350");
		}else if(modelID.equals(MenuId.incomeAndPayMenuId)){//日常收支
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160351");
		}else if(modelID.equals(MenuId.accountTranMunuId)){//账户转账
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160352");
		}else if(modelID.equals(MenuId.saleInvoiceMenuId)){//销售开票
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160353");
		}else if(modelID.equals(MenuId.buyInvoiceMenuId)){//进货开票
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160354");
		}else if(modelID.equals(MenuId.clearanceMenuId)){//核销
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160355");
		}else if(modelID.equals(MenuId.costSharingMenuId)){//费用分摊
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160356");
		}else if(modelID.equals(MenuId.fundFlowMenuId)){//资金流水
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160357");
		}else if(modelID.equals(MenuId.mobilePayMenuId)){//移动支付
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160358");
		}else if(modelID.equals(MenuId.royaltyMenuId)){//业绩提成
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160359");
		}else if(modelID.equals("565")){//小程序商城
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160360");
		}else if(modelID.equals("180999")){//客户积分
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160361");
		}else if(modelID.equals("180888")){//在线储值
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160374");
		}else if(modelID.equals(MenuId.clientStoredMenuId)){//客户储值
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160362");
		}else if(modelID.equals("807")){//营销短信
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160363");
		}else if(modelID.equals(MenuId.weChatSubMenuId)){//微信助手
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160364");
		}else if(modelID.equals(MenuId.tcMenuId)){//套餐活动
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160365");
		}else if(modelID.equals(MenuId.tjMenuId)){//特价活动
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160366");
		}else if(modelID.equals("1803")){//商城分销
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160367");
		}else if(modelID.equals(MenuId.couponMenuId)){//优惠券
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160368");
		}else if(modelID.equals(MenuId.pointsMallMenuId)){//积分商城
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160369");
		}
	}

	//--------添加页面点击数据
	public static void insertPageLogForReportId(String reportId) {
		// Comparing the constant first means a null reportId throws nothing and simply logs
		// nothing. The empty xs and ps branches are explicit no-ops, and ids not listed at all,
		// such as jh1006, also log nothing. The log codes do not follow id order: xs1008 logs
		// MB160409 while xs1005 logs MB160406.
		if("xs1001".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160401");
		}else if("xs1002".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160402");
		}else if("xs1003".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160403");
		}else if("xs1013".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160404");
		}else if("xs1004".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160405");
		}else if("xs1008".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160409");
		}else if("xs1005".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160406");
		}else if("xs1006".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160407");
		}else if("xs1007".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160408");
		}else if("xs1011".equals(reportId)||"xs1009".equals(reportId)||"xs1010".equals(reportId)){
			//这几个报表不记录
		}else if("jh1001".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160410");
		}else if("jh1002".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160411");
		}else if("jh1003".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160412");
		}else if("jh1004".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160413");
		}else if("jh1005".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160414");
		}else if("kc1001".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160415");
		}else if("kc1002".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160416");
		}else if("kc1003".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160417");
		}else if("kc1004".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160418");
		}else if("kc1005".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160419");
		}else if("kc1008".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160420");
		}else if("kc1009".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160421");
		}else if("zw1001".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160422");
		}else if("zw1002".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160423");
		}else if("zw1003".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160424");
		}else if("zw1088".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160425");
		}else if("zw1089".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160438");
		}else if("sp1001".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160426");
		}else if("sp1002".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160427");
		}else if("sp1003".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160428");
		}else if("sp1004".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160429");
		}else if("sp1088".equals(reportId)){
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160430");
		}else if("ps1001".equals(reportId)||"ps1002".equals(reportId)||"ps1003".equals(reportId)){
			//配送报表不记录
		}else if("more_report".equals(reportId)){//更多报表
			new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160432");
		}
	}

	//是否首次登录：本地用户表中没有该登录名
	public static boolean isFirstTimeLogin(String loginName) {
		// Single quotes in the name are doubled so they stay inside the SQL string literal the
		// name is concatenated into; a null name becomes the text null inside the quotes. The user
		// counts as first-time when no row comes back, the row lacks login_name, its value is
		// blank after trimming, or reading it throws JSONException.
		try {
			String safeLoginName = loginName == null ? null : loginName.replace("'", "''");
			JSONObject json = LoginUserDBHelper.queryJSONObject("select login_name from sys_local_user where login_name = '"
					+ safeLoginName + "'", null);
			return json == null || !json.has("login_name") || json.getString("login_name").trim().length() <= 0;
		} catch (JSONException e) {
			e.printStackTrace();
			return true;
		}
	}

	/**
	 * Exact, case-sensitive equality against three model names; a name that merely contains one of
	 * them does not match.
	 */
	public static boolean isYP1Print(String modelName){
		if(StringUtil.isStringNotEmpty(modelName)
				&& ( modelName.equals("YP-1") || modelName.equals("YP10")  || modelName.equals("YP10S") )){
			return true;
		}

		return false;
	}

	/**
	 * Substring matching, so any model name containing one of the five markers, for example
	 * "XX-B11-2", counts as a PT SDK printer.
	 */
	public static boolean isPTSDKPrint(String modelName){
		if( StringUtil.isStringNotEmpty(modelName)
				&&( modelName.contains("B11") || modelName.contains("B50") || modelName.contains("YP-80") || modelName.contains("SII") || modelName.contains("YCN-M3") )){
			return true;
		}

		return false;
	}

	/**
	 * Substring matching as in isPTSDKPrint, against six different markers.
	 */
	public static boolean isAMSDKPrint(String modelName){
		if( StringUtil.isStringNotEmpty(modelName)
				&& ( modelName.contains("M002") || modelName.contains("Q002") || modelName.contains("Q006") || modelName.contains("Q009") || modelName.contains("Q026") || modelName.contains("Q045"))){
			return true;
		}

		return false;
	}

	/**
	 * True when the model name contains either cloud-printer key from APPConstants;
	 * isXinYeCloudPrint and isFeiECloudPrint each test one of those two keys alone.
	 */
	public static boolean isCloudPrint(String modelName) {
		if( StringUtil.isStringNotEmpty(modelName)
				&&( modelName.contains(APPConstants.CloudPrinterFeiEKey) || modelName.contains(APPConstants.CloudPrinterXinYeKey) )){
			return true;
		}

		return false;
	}

	public static boolean isXinYeCloudPrint(String modelName){
		if( StringUtil.isStringNotEmpty(modelName)
				&&( modelName.contains(APPConstants.CloudPrinterXinYeKey) )){
			return true;
		}

		return false;
	}

	public static boolean isFeiECloudPrint(String modelName){
		if( StringUtil.isStringNotEmpty(modelName)
				&&( modelName.contains(APPConstants.CloudPrinterFeiEKey) )){
			return true;
		}

		return false;
	}

	/**
	 * Returns at once for cloud, AM SDK, PT SDK and YP models; any other model name, empty or null
	 * included, blocks the calling thread for SLEEP_TIME (220 ms). An interrupt during the pause
	 * is printed and not rethrown.
	 */
	public static void sleep(String modelName){
		if(isCloudPrint(modelName) || isAMSDKPrint(modelName) || isPTSDKPrint(modelName) || isYP1Print(modelName)){
		}
		else{
			try {
				Thread.sleep(SLEEP_TIME);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 跳转待处理页面
	 *
	 * @param toPageIndex
	 */
	public static void toDealDetailPage(int toPageIndex, int installProcess, int repairProgress,
										int saleOrderMode) {

		// Dispatches a pending-item index to a PageUtils screen; indexes outside 1 to 20 do
		// nothing. The extra arguments are read only by certain cases: saleOrderMode by 2,
		// installProcess by 8 and repairProgress by 11.
		switch (toPageIndex) {
			case 1:// 待处理的线上订单
				PageUtils.toOnlineOrderList();
				break;
			case 2:// 订单待出库
				// Mode 0 uses the no-argument list; any other mode is passed through unchanged.
				if (saleOrderMode == 0) {
					PageUtils.toSaleOrderList();
				} else {
					PageUtils.toSaleOrderList(saleOrderMode);
				}
				break;
			case 3://待核对的客户开户
				PageUtils.toClientAuditList();
				break;
			case 4://开启出入库时进出库列表，否则进销售列表
				if (UserLoginInfo.getInstances().getIsOpenIO()) {
					PageUtils.toOutList(true);
				} else {
					PageUtils.toSaleList(true);
				}
				break;
			case 5://进货预订
				PageUtils.toBuyOrderList();
				break;
			case 6:// 待出库
				PageUtils.toOutList(false);
				break;
			case 7:// 待入库
				PageUtils.toInList();
				break;
			case 8:// 安装单
				// A process value of 0 opens the install list with 1, and any non-zero value opens
				// it with 0.
				if (installProcess == 0) {
					PageUtils.toInstallList(1);
				} else {
					PageUtils.toInstallList(0);
				}
				break;
			case 9://应收欠款
				// This case alone builds its own Intent, opening H5WebActivity at the receivable
				// list path with BusiType 52; it needs both BaseActivity.baseContext and baseAct
				// to be set.
				Intent it = new Intent(BaseActivity.baseContext,H5WebActivity.class);
				it.putExtra("IndexPath","/basic/clientreceive/list");
				it.putExtra("BusiType",52);
				BaseActivity.baseAct.startActivity(it);
				break;
			case 10://应付欠款
				PageUtils.toSupplierPayList();
				break;
			case 11:// 维修单
				// Same inversion as case 8: progress 0 passes 1, anything else passes 0.
				if (repairProgress == 0) {
					PageUtils.toRepairList(1);
				} else {
					PageUtils.toRepairList(0);
				}
				break;
			case 12:// 配送
				PageUtils.toDelivery();
				break;
			case 13://分销审核列表
				PageUtils.toDistributionAuditList();
				break;
			case 14://商城积分
				PageUtils.toMallPoints("1");
				break;
			case 15://收款
				PageUtils.toReceiveList();
				break;
			case 16://付款
				PageUtils.toPayList();
				break;
			case 17://日常收支
				PageUtils.toInComeAndPayList();

				break;
			case 18:// 账户转账
				PageUtils.toAccountTranList();
				break;
			case 19:// 核销
				PageUtils.toWriteOffList();
				break;
			case 20:// 费用分摊
				PageUtils.toCostShareingList();
				break;
		}
	}

	/**读取int值**/
	public static int getSharedPreferencesValue(Context context, String key,
												int defaultValue) {
		// Every preference helper in this class uses the one private file named by
		// APPConstants.SharedPreferences_URL. The contains check means an absent key returns
		// defaultValue; a present key holding another type makes getInt throw ClassCastException.
		SharedPreferences perPrefrences = context.getSharedPreferences(
				APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE);

		if (perPrefrences.contains(key)) {
			return perPrefrences.getInt(key, defaultValue);
		}
		return defaultValue;
	}

	/**读取long值**/
	public static long getSharedPreferencesValue(Context context, String key,
												 long defaultValue) {
		// An absent key returns defaultValue; a present long is returned as stored.
		SharedPreferences perPrefrences = context.getSharedPreferences(
				APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE);

		if (perPrefrences.contains(key)) {
			return perPrefrences.getLong(key, 0L);
		}
		return defaultValue;
	}

	/**读取字符串值**/
	public static String getSharedPreferencesValue(Context context, String key) {
		// An absent key and a key holding empty text both give "", so callers such as
		// getProductType treat never-stored and stored-empty alike.
		SharedPreferences perPrefrences = context.getSharedPreferences(
				APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE);

		if (perPrefrences.contains(key)) {
			return perPrefrences.getString(key, "");
		}
		return "";
	}

	//设置默认打印机
	public static void setCloudPrinter(Context context, int printerType, String printerSN, String printerName, String fromFlag){
		// Stores type, serial and name for one printer slot under keys ending in the lower-cased
		// user id, so each user on the device keeps separate choices. fromFlag "1" writes the Temp
		// slot and any other value, null included, writes the POS slot; getPrinterName,
		// getTempPrinterType/SN and getPOSPrinterType/SN read these same keys. Each of the three
		// values is committed separately.
		if("1".equals(fromFlag)){
			BusiUtil.setSharedPreferencesValue(context, "CloudPrinter_PrinterType_Temp_" + UserLoginInfo.getInstances().getUserId().toLowerCase(), printerType);
			BusiUtil.setSharedPreferencesValue(context, "CloudPrinter_PrinterSN_Temp_" + UserLoginInfo.getInstances().getUserId().toLowerCase(), printerSN);
			BusiUtil.setSharedPreferencesValue(context, "CloudPrinter_PrinterName_Temp_" + UserLoginInfo.getInstances().getUserId().toLowerCase(), printerName);
		}
		else{
			BusiUtil.setSharedPreferencesValue(context, "CloudPrinter_PrinterType_POS_" + UserLoginInfo.getInstances().getUserId().toLowerCase(), printerType);
			BusiUtil.setSharedPreferencesValue(context, "CloudPrinter_PrinterSN_POS_" + UserLoginInfo.getInstances().getUserId().toLowerCase(), printerSN);
			BusiUtil.setSharedPreferencesValue(context, "CloudPrinter_PrinterName_POS_" + UserLoginInfo.getInstances().getUserId().toLowerCase(), printerName);
		}
	}

	/**检查SharedPreferences是否包含key**/
	public static boolean sharedPreferencesContainsKey(Context context, String key){
		// context must be non-null here, unlike getSharedPreferencesHasKey, which falls back to
		// the application context.
		SharedPreferences perPrefrences = context.getSharedPreferences(
				APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE);
		if (perPrefrences.contains(key)) {
			return true;
		}
		return false;
	}

	/**获取打印机名称**/
	public static String getPrinterName(Context context, String fromFlag) {
		// Picks the Temp or POS slot by the same fromFlag rule as setCloudPrinter; "" when no name
		// was saved.
		if("1".equals(fromFlag)) {
			return BusiUtil.getSharedPreferencesValue(context,"CloudPrinter_PrinterName_Temp_" + UserLoginInfo.getInstances().getUserId().toLowerCase());
		}
		else{
			return BusiUtil.getSharedPreferencesValue(context,"CloudPrinter_PrinterName_POS_" + UserLoginInfo.getInstances().getUserId().toLowerCase());
		}
	}

	/**获取打印机编号**/
	public static String getPrinterSN(Context context) {
		// The key has no Temp_ or POS_ part, so it is distinct from both slots setCloudPrinter
		// writes; "" when absent.
		return BusiUtil.getSharedPreferencesValue(context,"CloudPrinter_PrinterSN_" + UserLoginInfo.getInstances().getUserId().toLowerCase());
	}

	/**
	 * Reads the serial saved by setCloudPrinter with fromFlag "1"; "" when absent.
	 */
	public static String getTempPrinterSN(Context context) {
		return BusiUtil.getSharedPreferencesValue(context,"CloudPrinter_PrinterSN_Temp_" + UserLoginInfo.getInstances().getUserId().toLowerCase());
	}

	/**获取打印机类型**/
	public static int getPrinterType(Context context) {
		// Like getPrinterSN, the key has no slot part; 0 when absent.
		return BusiUtil.getSharedPreferencesValue(context,"CloudPrinter_PrinterType_" + UserLoginInfo.getInstances().getUserId().toLowerCase(),0);
	}

	/**
	 * 0 when no Temp printer type was stored.
	 */
	public static int getTempPrinterType(Context context) {
		return BusiUtil.getSharedPreferencesValue(context,"CloudPrinter_PrinterType_Temp_" + UserLoginInfo.getInstances().getUserId().toLowerCase(),0);
	}

	/**
	 * 0 when no POS printer type was stored.
	 */
	public static int getPOSPrinterType(Context context) {
		return BusiUtil.getSharedPreferencesValue(context,"CloudPrinter_PrinterType_POS_" + UserLoginInfo.getInstances().getUserId().toLowerCase(),0);
	}


	/**
	 * Reads the serial saved by setCloudPrinter with any fromFlag other than "1"; "" when absent.
	 */
	public static String getPOSPrinterSN(Context context) {
		return BusiUtil.getSharedPreferencesValue(context,"CloudPrinter_PrinterSN_POS_" + UserLoginInfo.getInstances().getUserId().toLowerCase());
	}

	/**获取设置的打印方式**/
	public static String getPrintType(Context context){
		// Per-user print mode stored by setPrintType under the same key; "" when unset.
		return BusiUtil.getSharedPreferencesValue(context,"PrintType_" + UserLoginInfo.getInstances().getUserId().toLowerCase());
	}

	/**设置的打印方式**/
	public static void setPrintType(Context context, String printType){
		// Written with commit, so the value is on disk when this returns.
		BusiUtil.setSharedPreferencesValue(context, "PrintType_" + UserLoginInfo.getInstances().getUserId().toLowerCase(), printType);
	}

	/**
	 * Commits synchronously and returns commit's result; an empty or null key is refused and
	 * returns false. The int, long and String setters have no such key check.
	 */
	public static boolean setSharedPreferencesValue(Context context,
													String key, boolean value) {
		SharedPreferences perPrefrences = context.getSharedPreferences(
				APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE);
		if (StringUtil.isStringNotEmpty(key)) {
			return perPrefrences.edit().putBoolean(key, value).commit();
		}
		return false;
	}

	/**
	 * A null context falls back to the application context, so this can run before any activity
	 * exists.
	 */
	public static boolean getSharedPreferencesHasKey(Context context,
													 String key) {
		SharedPreferences perPrefrences = (context == null ? JoyinWiseApplication.getContext().getSharedPreferences(
				APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE)
				: context.getSharedPreferences(
				APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE)
		);

		if (perPrefrences.contains(key)) {
			return true;
		}
		return false;
	}


	/**
	 * Shares the null-context fallback; getIsFirstReceive calls it with BaseActivity.baseContext.
	 * An absent key gives defaultValue.
	 */
	public static boolean getSharedPreferencesValue(Context context,
													String key, boolean defaultValue) {
		SharedPreferences perPrefrences = (context == null ? JoyinWiseApplication.getContext().getSharedPreferences(
				APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE)
				: context.getSharedPreferences(
				APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE)
		);

		if (perPrefrences.contains(key)) {
			return perPrefrences.getBoolean(key, defaultValue);
		}
		return defaultValue;
	}

	//按厂商取设备类型代码
	public static int getDeviceType() {
		// Lower-cases Build.MANUFACTURER and maps known manufacturer groups to a code; zhsm builds
		// use the 31x family and others the 30x family, with the same last digit for the same
		// group (a group given 311 in one family is given 301 in the other). Manufacturers outside
		// the listed groups get the base code 31 or 3, the same values getCommonRequestJson sends
		// as LoginClientType.
		int deviceType = 0;
		String manufacturer = Build.MANUFACTURER.toLowerCase();
		if (BusiUtil.isZHSMApp()) {
			if ("oppo".equals(manufacturer) || "oneplus".equals(manufacturer) || "realme".equals(manufacturer)) {
				deviceType = 313;
			} else if ("huawei".equals(manufacturer) || "honor".equals(manufacturer)) {
				deviceType = 312;
			} else if ("xiaomi".equals(manufacturer)) {
				deviceType = 311;
			} else if ("vivo".equals(manufacturer) || "iqoo".equals(manufacturer)) {
				deviceType = 314;
			} else {
				deviceType = 31;
			}
		} else {
			if ("oppo".equals(manufacturer) || "oneplus".equals(manufacturer) || "realme".equals(manufacturer)) {
				deviceType = 303;
			} else if ("huawei".equals(manufacturer) || "honor".equals(manufacturer)) {
				deviceType = 302;
			} else if ("xiaomi".equals(manufacturer)) {
				deviceType = 301;
			} else if ("vivo".equals(manufacturer) || "iqoo".equals(manufacturer)) {
				deviceType = 304;
			} else {
				deviceType = 3;
			}
		}
		return deviceType;
	}

	/**
	 * Commits synchronously and returns commit's result; an empty key is not rejected here.
	 */
	public static boolean setSharedPreferencesValue(Context context,
													String key, int value) {
		SharedPreferences perPrefrences = context.getSharedPreferences(
				APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE);
		return perPrefrences.edit().putInt(key, value).commit();
	}

	/**
	 * Commits synchronously; pairs with the long getter, which returns defaultValue only when the
	 * key is absent.
	 */
	public static boolean setSharedPreferencesValue(Context context,
													String key, long value) {
		SharedPreferences perPrefrences = context.getSharedPreferences(
				APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE);
		return perPrefrences.edit().putLong(key, value).commit();
	}

	/**
	 * Used for printer serials, names and print mode; commit blocks until the write finishes and
	 * returns its success.
	 */
	public static boolean setSharedPreferencesValue(Context context,String key, String value) {
		SharedPreferences perPrefrences = context.getSharedPreferences(
				APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE);
		return perPrefrences.edit().putString(key, value).commit();
	}

	//取值方法
	public static double getValueFromMap(Map map, String key, double defaultValue) {
		// Any failure, whether a missing key (toString on null), non-numeric text or a null map,
		// returns defaultValue; "12.5" gives 12.5 and "abc" gives the default.
		try {
			return Double.parseDouble(map.get(key).toString());
		} catch(Exception e) {
			return defaultValue;
		}
	}

	/**
	 * "12.5" fails parseInt and returns the default; a Double 3.0 prints as "3.0" and also falls
	 * back to the default.
	 */
	public static int getValueFromMap(Map map, String key, int defaultValue) {
		try {
			return Integer.parseInt(map.get(key).toString());
		} catch(Exception e) {
			return defaultValue;
		}
	}

	/**
	 * parseBoolean never throws, so only a missing key or null map reaches defaultValue; any
	 * present value other than "true" in any letter case, such as "yes" or "1", gives false.
	 */
	public static boolean getValueFromMap(Map map, String key, boolean defaultValue) {
		try {
			return Boolean.parseBoolean(map.get(key).toString());
		} catch(Exception e) {
			return defaultValue;
		}
	}

	/**
	 * A missing key and a key mapped to null both give "".
	 */
	public static String getValueFromMap(Map map, String key) {
		if(map.containsKey(key) && map.get(key) != null) {
			return map.get(key).toString();
		}
		return "";
	}

	/**
	 * Only a missing extra gives ""; a key present with a null value returns null.
	 */
	public static String getValueFromIntent(Intent intent, String key) {
		if(intent.hasExtra(key)) {
			return intent.getStringExtra(key);
		}
		return "";
	}

	/**
	 * A missing name gives ""; a present value is read with getString, which turns numbers and
	 * booleans into text, and empty results are normalised to "". A JSONException is printed and
	 * "" returned.
	 */
	public static String getValue(JSONObject json, String name) {

		String value = "";

		if (json.has(name)) {
			try {
				value = json.getString(name);
				if (StringUtil.isStringEmpty(value)) {
					value = "";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return value;
	}

	/**
	 * String values are parsed with parseInt, so "7" gives 7 while "7.5" or "" keep defaultValue;
	 * other types go through getInt. Any failure is logged at debug level and the default kept.
	 */
	public static int getValue(JSONObject json, String name, int defaultValue) {

		int value = defaultValue;

		if (json.has(name)) {
			try {
				Object object = json.get(name);
				if (object instanceof String){
					value = Integer.parseInt((String) object);
				} else {
					value = json.getInt(name);
				}
			} catch (Exception e) {
				LogUtil.d("取值失败", "获取默认值——"+defaultValue);
			}
		}

		return value;
	}

	/**
	 * Failures leave defaultValue without any logging.
	 */
	public static boolean getValue(JSONObject json, String name, boolean defaultValue) {

		boolean value = defaultValue;

		if (json.has(name)) {
			try {
				value = json.getBoolean(name);
			} catch (JSONException e) {

			}
		}

		return value;
	}

	/**
	 * Strings go through parseDouble, so "3.14" gives 3.14 and "n/a" keeps defaultValue; other
	 * types go through getDouble.
	 */
	public static double getValue(JSONObject json, String name, double defaultValue) {

		double value = defaultValue;

		if (json.has(name)) {
			try {
				Object object = json.get(name);
				if (object instanceof String){
					value = Double.parseDouble((String) object);
				} else {
					value = json.getDouble(name);
				}
			} catch (Exception e) {
				LogUtil.d("取值失败", "获取默认值——"+defaultValue);
			}
		}

		return value;
	}

	/**
	 * Unlike the two-argument version, defaultValue comes back only when getString throws, for
	 * example for a missing name; a present but empty value still returns "" rather than the
	 * default.
	 */
	public static String getValue(JSONObject json, String name, String defaultValue) {

		String value = defaultValue;

		try {
			value = json.getString(name);
			if (StringUtil.isStringEmpty(value)) {
				value = "";
			}
		} catch (JSONException e) {
			LogUtil.d("取值失败", "获取默认值——"+defaultValue);
		}

		return value;
	}

	/**
	 * Counts values that are at least zero and returns true when that count differs from the size,
	 * that is, when any value is negative. [3, 0, -1] gives 2 of 3 and true; [3, 0] gives false,
	 * as do null and empty lists. A null element throws when unboxed for the comparison.
	 */
	public static boolean isContainPositiveAndNagtive(List<Float> arraySet) {
		if (arraySet != null) {
			int itemNumber = arraySet.size();
			int positiveNumber = 0;
			for (int i = 0; i < arraySet.size(); i++) {
				if (arraySet.get(i) >= 0f) {
					positiveNumber++;
				}
			}

			if (itemNumber != positiveNumber) {
				return true;
			}
		}

		return false;
	}

	/**饼状图数据**/
	public static PieData generateDataPie(Context context, List<Float> values, ArrayList<String> xValsStr, float sliceShape, ArrayList<Integer> colors) {
		// Each value becomes an Entry whose x index is its position, so values[i] pairs with label
		// xValsStr[i]; both lists should have the same length. The dataset label is empty and the
		// colours apply in list order.
		ArrayList<Entry> yValues = new ArrayList<Entry>();
		for (int i = 0; i < values.size(); ++i) {
			yValues.add(new Entry(values.get(i), i));
		}
		PieDataSet set1 = new PieDataSet(yValues, "");
		set1.setSliceSpace(sliceShape);
		set1.setColors(colors);
		return new PieData(xValsStr, set1);
	}

	/**柱状图**/
	public static BarData generateDataBar(int saleNumber,Context context,int base_bar_color,float spaceShape,List<Float> values,List<Integer> counts,ArrayList<String> test) {

		// Builds saleNumber bars from values when it is non-null, otherwise from counts; the
		// chosen list must hold at least saleNumber items or get(i) throws
		// IndexOutOfBoundsException.
		ArrayList<BarEntry> entrys = new ArrayList<BarEntry>();
		for (int i = 0; i < saleNumber; i++) {
			if(values!=null){
				Float jine = values.get(i);
				BarEntry entry = new BarEntry(jine, i);
				entrys.add(entry);
			}else{
				Integer integer = counts.get(i);
				entrys.add(new BarEntry(integer, i));
			}
		}
		BarDataSet set1 = new BarDataSet(entrys, "");
		set1.setBarSpacePercent(spaceShape);
		ArrayList<Integer> colors = new ArrayList<Integer>();
		// Colours repeat by bar index, so six muted entries followed by one base_bar_color entry
		// make every seventh bar (indexes 6, 13, ...) stand out; with exactly seven bars only the
		// last uses the base colour.
		for (int j = 0; j < 6; j++) {
			int not_highlite_bar_color = context.getResources()
					.getColor(R.color.barchart_not_highlite_color);
			colors.add(not_highlite_bar_color);
		}
		colors.add(context.getResources().getColor(base_bar_color));
		set1.setColors(colors);
		set1.setHighLightColor(
				context.getResources().getColor(base_bar_color));
		// Alpha 255 draws the highlight fully opaque in base_bar_color.
		set1.setHighLightAlpha(255);
		BarData data = new BarData(test, set1);
		return data;

	}

	/**
	 * A product type stored under ProductType_Key wins; when that key is absent or empty the
	 * R.string.product_type resource is used. The initial 51 is overwritten on both paths, and
	 * either source must be integer text or parseInt throws NumberFormatException.
	 */
	public static int getProductType(){
		int productTypeRounded = 51;
		if(StringUtil.isStringEmpty(BusiUtil.getSharedPreferencesValue(JoyinWiseApplication.getContext(), ProductType_Key))){
			productTypeRounded = Integer.parseInt(JoyinWiseApplication.getContext().getResources().getString(R.string.product_type));
		}
		else {
			productTypeRounded = Integer.parseInt(BusiUtil.getSharedPreferencesValue(JoyinWiseApplication.getContext(), ProductType_Key));
		}
		return productTypeRounded;
	}

	/**
	 * Reads UMENG_APPKEY and UMENG_MESSAGE_SECRET from the application's manifest meta-data and
	 * initialises the Umeng SDK with them, the channel name and the phone device type.
	 * BaseActivity.baseContext must be set before this runs.
	 */
	public static void initUmengCommon() {
		ApplicationInfo appInfo = null;
		try {
			appInfo = BaseActivity.baseContext.getPackageManager().getApplicationInfo(BaseActivity.baseContext.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String UMENG_APPKEY = appInfo.metaData.getString("UMENG_APPKEY");
		String UMENG_MESSAGE_SECRET = appInfo.metaData.getString("UMENG_MESSAGE_SECRET");
		UMConfigure.init(BaseActivity.baseContext, UMENG_APPKEY, AndroidUtil.getChannelName(BaseActivity.baseContext), UMConfigure.DEVICE_TYPE_PHONE, UMENG_MESSAGE_SECRET);
	}

	/**
	 * Rebuilds the workbench: the eight static menu lists on CommonManageFragment are replaced
	 * with empty arrays, filled from permission and feature checks, and each non-empty list then
	 * gets a new CommonMutiMenuView. Within a list, the order of the put calls is the display
	 * order. Every entry has MenuId and MenuName, and some add ShowRightArrow with RightArrowType
	 * 1 or 2. A list that ends empty leaves its matching view field as it was.
	 */
	public static void initWorkbenchData() throws Exception {
		CommonManageFragment.menuList1 = new JSONArray();
		CommonManageFragment.menuList2 = new JSONArray();
		CommonManageFragment.menuList21 = new JSONArray();
		CommonManageFragment.menuList3 = new JSONArray();
		CommonManageFragment.menuList4 = new JSONArray();
		CommonManageFragment.menuList41 = new JSONArray();
		CommonManageFragment.menuList5 = new JSONArray();
		CommonManageFragment.menuList6 = new JSONArray();

		//基础设置菜单权限
		if (getPermByMenuId(MenuId.clientMenuId, PERM_VIEW)) {//客户
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.clientMenuId);
			json.put("MenuName", "客户");
			CommonManageFragment.menuList1.put(json);
		}
		if (getPermByMenuId(MenuId.supplierMenuId, PERM_VIEW)) {//供应商
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.supplierMenuId);
			json.put("MenuName", "供应商");
			CommonManageFragment.menuList1.put(json);
		}
		if (getPermByMenuId(MenuId.initMenuId, PERM_VIEW)) {//期初查询
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.initMenuId);
			json.put("MenuName", "期初查询");
			CommonManageFragment.menuList1.put(json);
		}
		if (getPermByMenuId(MenuId.accountMenuId, PERM_VIEW)) {//账户
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.accountMenuId);
			json.put("MenuName", "结算账户");
			CommonManageFragment.menuList1.put(json);
		}
		// Role, staff and guide entries depend on the admin flag alone, not on menu permissions;
		// the role entry is the only one in this list with RightArrowType 1.
		if (UserLoginInfo.getInstances().getIsAdmin()) {
			JSONObject json = new JSONObject();
			json.put("MenuId", "511");
			json.put("ShowRightArrow", true);
			json.put("RightArrowType", 1);
			json.put("MenuName", "角色管理");
			CommonManageFragment.menuList1.put(json);
		}
		if (UserLoginInfo.getInstances().getIsAdmin()) {
			JSONObject json = new JSONObject();
			json.put("MenuId", "510");
			json.put("MenuName", "员工管理");
			CommonManageFragment.menuList1.put(json);
		}
		if (UserLoginInfo.getInstances().getIsAdmin()) {
			JSONObject json = new JSONObject();
			json.put("MenuId", "512");
			json.put("MenuName", "导购员");
			CommonManageFragment.menuList1.put(json);
		}
		// The store entry needs both admin and the multi-store version.
		if (UserLoginInfo.getInstances().getIsAdmin() && UserLoginInfo.getInstances().getIsManyStoreVersion()) {
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.branchMenuId);
			json.put("MenuName", "门店");
			CommonManageFragment.menuList1.put(json);
		}
		if (UserLoginInfo.getInstances().getIsAdmin()) {//仓库
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.warehouseMenuId);
			json.put("MenuName", "仓库");
			CommonManageFragment.menuList1.put(json);
		}
		if (UserLoginInfo.getInstances().getIsAdmin() && UserLoginInfo.getInstances().getIsOpenWarehousePosition()) {//仓位
			JSONObject json = new JSONObject();
			json.put("MenuId", "599");
			json.put("MenuName", "仓位");
			CommonManageFragment.menuList1.put(json);
		}
		if (UserLoginInfo.getInstances().getIsAdmin() && UserLoginInfo.getInstances().getIsOpenQuickSale()) {
			JSONObject json = new JSONObject();
			json.put("MenuId", "515");
			json.put("MenuName", "车仓");
			CommonManageFragment.menuList1.put(json);
		}
		if (getPermByMenuId(MenuId.clientLineMenuId, PERM_VIEW)
				&& UserLoginInfo.getInstances().getIsOpenQuickSale()) {
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.clientLineMenuId);
			json.put("MenuName", "线路管理");
			CommonManageFragment.menuList1.put(json);
		}

		//销售菜单权限
		if (getPermByMenuId(MenuId.saleOrderMenuId, PERM_VIEW)) {//销售预订
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.saleOrderMenuId);
			json.put("MenuName", "销售预订");
			// The arrow on sale order depends on the sale menu being viewable, just as sale's
			// arrow depends on sale return and, further down, buy order's on buy and buy's on buy
			// return.
			if (getPermByMenuId(MenuId.saleMenuId, PERM_VIEW)) {
				json.put("ShowRightArrow", true);
				json.put("RightArrowType", 2);
			}
			CommonManageFragment.menuList2.put(json);
		}
		if (getPermByMenuId(MenuId.saleMenuId, PERM_VIEW)) {//销售
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.saleMenuId);
			json.put("MenuName", "销售");
			if (getPermByMenuId(MenuId.saleReturnMenuId, PERM_VIEW)) {
				json.put("ShowRightArrow", true);
				json.put("RightArrowType", 2);
			}
			CommonManageFragment.menuList2.put(json);
		}
		if (getPermByMenuId(MenuId.saleReturnMenuId, PERM_VIEW)) {//销售退货
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.saleReturnMenuId);
			json.put("MenuName", "销售退货");
			CommonManageFragment.menuList2.put(json);
		}
		if (getPermByMenuId(MenuId.saleExchangeMenuId, PERM_VIEW)) {//销售换货
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.saleExchangeMenuId);
			json.put("MenuName", "销售换货");
			CommonManageFragment.menuList2.put(json);
		}

		//其他业务菜单权限
		if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
			// The whole other-business list exists only with quick sale on; within it the "561"
			// entry is added unconditionally.
			if (getPermByMenuId(MenuId.clientVisitMenuId, PERM_VIEW)) {
				JSONObject json = new JSONObject();
				json.put("MenuId", MenuId.clientVisitMenuId);
				json.put("MenuName", "客户拜访");
				CommonManageFragment.menuList21.put(json);
			}
			if (true) {
				JSONObject json = new JSONObject();
				json.put("MenuId", "561");
				json.put("MenuName", "访销引导");
				CommonManageFragment.menuList21.put(json);
			}
		}
		//进货菜单权限
		if (getPermByMenuId(MenuId.buyOrderMenuId, PERM_VIEW)) {//进货预订
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.buyOrderMenuId);
			json.put("MenuName", "进货预订");
			if (getPermByMenuId(MenuId.buyMenuId, PERM_VIEW)) {
				json.put("ShowRightArrow", true);
				json.put("RightArrowType", 2);
			}
			CommonManageFragment.menuList3.put(json);
		}
		if (getPermByMenuId(MenuId.buyMenuId, PERM_VIEW)) {//进货
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.buyMenuId);
			json.put("MenuName", "进货");
			if (getPermByMenuId(MenuId.buyReturnMenuId, PERM_VIEW)) {
				json.put("ShowRightArrow", true);
				json.put("RightArrowType", 2);
			}
			CommonManageFragment.menuList3.put(json);
		}
		if (getPermByMenuId(MenuId.buyReturnMenuId, PERM_VIEW)) {//进货退货
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.buyReturnMenuId);
			json.put("MenuName", "进货退货");
			CommonManageFragment.menuList3.put(json);
		}
		//库存菜单权限
		if (getPermByMenuId(MenuId.invMenuId, PERM_VIEW)) {//盘点
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.invMenuId);
			json.put("MenuName", "盘点");
			CommonManageFragment.menuList4.put(json);
		}
		if (getPermByMenuId(MenuId.transferMenuId, PERM_VIEW)) {//调拨
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.transferMenuId);
			json.put("MenuName", "调拨");

			CommonManageFragment.menuList4.put(json);
		}
		if (getPermByMenuId(MenuId.assemblyMenuId, PERM_VIEW)) {//组装拆卸
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.assemblyMenuId);
			json.put("MenuName", "组装拆卸");
			CommonManageFragment.menuList4.put(json);
		}
		if (getPermByMenuId(MenuId.outMenuId, PERM_VIEW) && UserLoginInfo.getInstances().getIsOpenIO()) {//出库
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.outMenuId);
			json.put("MenuName", "出库");
			CommonManageFragment.menuList4.put(json);
		}
		if (getPermByMenuId(MenuId.inMenuId, PERM_VIEW) && UserLoginInfo.getInstances().getIsOpenIO()) {//入库
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.inMenuId);
			json.put("MenuName", "入库");
			CommonManageFragment.menuList4.put(json);
		}
		if (getPermByMenuId(MenuId.costAdjustmentMenuId, PERM_VIEW)) {//成本调整
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.costAdjustmentMenuId);
			json.put("MenuName", "成本调整");
			CommonManageFragment.menuList4.put(json);
		}
		if (getPermByMenuId(MenuId.lendMenuId, PERM_VIEW)) {//借出
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.lendMenuId);
			json.put("MenuName", "借出");
			CommonManageFragment.menuList4.put(json);
		}
		if (getPermByMenuId(MenuId.borrowMenuId, PERM_VIEW)) {//借入
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.borrowMenuId);
			json.put("MenuName", "借入");
			CommonManageFragment.menuList4.put(json);
		}
		if (getPermByMenuId(MenuId.querystockcountMenuId, PERM_VIEW)) {//库存查询
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.querystockcountMenuId);
			json.put("MenuName", "库存查询");
			CommonManageFragment.menuList4.put(json);
		}
		// 序列号查询
		if (getPermByMenuId(MenuId.snMenuId, PERM_VIEW)&&UserLoginInfo.getInstances().getIsOpenSN()) {
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.snMenuId);
			json.put("MenuName", "序列号查询");
			CommonManageFragment.menuList4.put(json);
		}
		//批次清单
		if (getPermByMenuId(MenuId.qpbMenuId, PERM_VIEW)&&UserLoginInfo.getInstances().getIsOpenQPB()) {
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.qpbMenuId);
			json.put("MenuName", "批次清单");
			CommonManageFragment.menuList4.put(json);
		}
		//批次跟踪
		if (getPermByMenuId(MenuId.qpbtrackMenuId, PERM_VIEW)&&UserLoginInfo.getInstances().getIsOpenQPB()) {
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.qpbtrackMenuId);
			json.put("MenuName", "批次跟踪表");
			CommonManageFragment.menuList4.put(json);
		}
		//物流助手
		if (UserLoginInfo.getInstances().getIsOpenLogisticsHelper()&&getPermByMenuId(MenuId.logisticsMenuId, PERM_VIEW)) {
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.logisticsMenuId);
			json.put("MenuName", "物流助手");
			CommonManageFragment.menuList4.put(json);
		}
		// 联营版专用
		if (UserLoginInfo.getInstances().getIsYYMJJointVersion()) {
			// Added on the joint-version flag alone, with no menu permission check.
			JSONObject json = new JSONObject();
			json.put("MenuId", "199");
			json.put("MenuName", "未出样调拨");
			CommonManageFragment.menuList4.put(json);
		}
		//配送
		if (UserLoginInfo.getInstances().getIsOpenDelivery()) {
			// The delivery list 41 gets its single entry only when delivery is on and its menu is
			// viewable.
			if(BusiUtil.getPermByMenuId(MenuId.deliveryMenuId,BusiUtil.PERM_VIEW)){
				JSONObject json = new JSONObject();
				json.put("MenuId",MenuId.deliveryMenuId);
				json.put("MenuName","配送");
				CommonManageFragment.menuList41.put(json);
			}
		}
		//财务菜单权限
		if (getPermByMenuId(MenuId.clientReceiveMenuId, PERM_VIEW)) {//应收欠款
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.clientReceiveMenuId);
			json.put("MenuName", "应收欠款");
			CommonManageFragment.menuList5.put(json);
		}
		if (getPermByMenuId(MenuId.receiveMenuId, PERM_VIEW)) {//收款
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.receiveMenuId);
			json.put("MenuName", "收款");
			CommonManageFragment.menuList5.put(json);
		}
		if (getPermByMenuId(MenuId.supplierPayMenuId, PERM_VIEW)) {//应付欠款
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.supplierPayMenuId);
			json.put("MenuName", "应付欠款");
			CommonManageFragment.menuList5.put(json);
		}

		if (getPermByMenuId(MenuId.payMenuId, PERM_VIEW)) {//付款
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.payMenuId);
			json.put("MenuName", "付款");
			CommonManageFragment.menuList5.put(json);
		}
		if (getPermByMenuId(MenuId.incomeAndPayMenuId, PERM_VIEW)) {//日常收支
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.incomeAndPayMenuId);
			json.put("MenuName", "日常收支");
			CommonManageFragment.menuList5.put(json);
		}
		//账户转账
		if (getPermByMenuId(MenuId.accountTranMunuId, PERM_VIEW)){
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.accountTranMunuId);
			json.put("MenuName", "账户转账");
			CommonManageFragment.menuList5.put(json);
		}

		//销售开票
		if (getPermByMenuId(MenuId.saleInvoiceMenuId, PERM_VIEW)){
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.saleInvoiceMenuId);
			json.put("MenuName", "销售开票");
			CommonManageFragment.menuList5.put(json);
		}
		//进货开票
		if (getPermByMenuId(MenuId.buyInvoiceMenuId, PERM_VIEW)){
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.buyInvoiceMenuId);
			json.put("MenuName", "进货开票");
			CommonManageFragment.menuList5.put(json);
		}
		//核销
		if (BusiUtil.getPermByMenuId(MenuId.clearanceMenuId,BusiUtil.PERM_VIEW)&&
				UserLoginInfo.getInstances().getIsOpenWriteOff()) {
			JSONObject json = new JSONObject();
			json.put("MenuId",MenuId.clearanceMenuId);
			json.put("MenuName","核销");
			CommonManageFragment.menuList5.put(json);
		}
		//费用分摊
		if(BusiUtil.getPermByMenuId(MenuId.costSharingMenuId,BusiUtil.PERM_VIEW)
				&& UserLoginInfo.getInstances().getIsOpenCostSharing()){
			JSONObject json = new JSONObject();
			json.put("MenuId",MenuId.costSharingMenuId);
			json.put("MenuName","费用分摊");
			CommonManageFragment.menuList5.put(json);
		}
		/**资金流水**/
		if (getPermByMenuId(MenuId.fundFlowMenuId, PERM_VIEW)) {
			JSONObject json = new JSONObject();
			json.put("MenuId", MenuId.fundFlowMenuId);
			json.put("MenuName", "资金流水");
			CommonManageFragment.menuList5.put(json);
		}

		{	//移动支付
			// Mobile pay is added for every user, with no permission or feature check.
			JSONObject json = new JSONObject();
			json.put("MenuId",MenuId.mobilePayMenuId);
			json.put("MenuName","移动支付");
			CommonManageFragment.menuList5.put(json);
		}
		if(BusiUtil.getPermByMenuId(MenuId.royaltyMenuId,BusiUtil.PERM_VIEW)
				&& UserLoginInfo.getInstances().getIsOpenRoyalty()){
			JSONObject json = new JSONObject();
			json.put("MenuId",MenuId.royaltyMenuId);
			json.put("MenuName","业绩提成");
			CommonManageFragment.menuList5.put(json);
		}
		//会员营销菜单权限
		if(3!=getProductType()&& !UserLoginInfo.getInstances().getIsBasicVersion()){
			// The marketing assistant needs a product type other than 3 and a non-basic version.
			JSONObject json = new JSONObject();
			json.put("MenuId", "180666");
			json.put("MenuName", "营销助手");
			CommonManageFragment.menuList6.put(json);
		}

		//小程序商城
		JSONObject json = new JSONObject();
		// The mini-program mall entry is added unconditionally, as are "807" and "180222" below,
		// so menuList6 is never empty and its view is always rebuilt.
		json.put("MenuId","565");
		json.put("MenuName","小程序商城");
		CommonManageFragment.menuList6.put(json);

		if(UserLoginInfo.getInstances().getIsAdmin()) {
			//客户积分
			{
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("MenuId","180999");
				jsonObject.put("MenuName","客户积分");
				CommonManageFragment.menuList6.put(jsonObject);
			}
		}
		if (getPermByMenuId(MenuId.clientStoredMenuId, PERM_VIEW) && !UserLoginInfo.getInstances().getIsBasicVersion()) {//客户储值
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("MenuId", MenuId.clientStoredMenuId);
			jsonObject.put("MenuName", "客户储值");
			CommonManageFragment.menuList6.put(jsonObject);
		}
		// Online stored value needs both the white-list flag and admin.
		if(UserLoginInfo.getInstances().getIsOnlineClientStoreWhiteList()&&UserLoginInfo.getInstances().getIsAdmin()){
			JSONObject json6 = new JSONObject();
			json6.put("MenuId","180888");
			json6.put("MenuName","在线储值");
			CommonManageFragment.menuList6.put(json6);
		}
		JSONObject json8 = new JSONObject();
		json8.put("MenuId", "807");
		json8.put("MenuName", "营销短信");
		CommonManageFragment.menuList6.put(json8);


		//微信运营
		if ((UserLoginInfo.getInstances().getIsOpenWeChatSub()
				||UserLoginInfo.getInstances().getIsOpenWeChatSubByOfficialAccount())
				&& getPermByMenuId(MenuId.weChatSubMenuId, PERM_VIEW)){
			JSONObject json3 = new JSONObject();
			json3.put("MenuId", MenuId.weChatSubMenuId);
			json3.put("MenuName", "微信助手");
			CommonManageFragment.menuList6.put(json3);
		}
		//营销活动菜单权限
		{	//特价活动
			// Special price needs product type other than 3 and a non-basic version; package
			// activity only excludes type 3; full-gift needs nothing beyond its menu view right.
			if (getPermByMenuId(MenuId.tjMenuId, PERM_VIEW) && 3 != getProductType() && !UserLoginInfo.getInstances().getIsBasicVersion()) {
				JSONObject json7 = new JSONObject();
				json7.put("MenuId", MenuId.tjMenuId);
				json7.put("MenuName", "特价活动");
				CommonManageFragment.menuList6.put(json7);
			}
			//套餐活动
			if (getPermByMenuId(MenuId.tcMenuId, PERM_VIEW) && 3 != getProductType()) {
				JSONObject json7 = new JSONObject();
				json7.put("MenuId", MenuId.tcMenuId);
				json7.put("MenuName", "套餐活动");
				CommonManageFragment.menuList6.put(json7);
			}
			//满赠活动
			if (getPermByMenuId(MenuId.mzMenuId, PERM_VIEW)) {
				JSONObject json7 = new JSONObject();
				json7.put("MenuId", MenuId.mzMenuId);
				json7.put("MenuName", "满赠活动");
				CommonManageFragment.menuList6.put(json7);
			}

		}

		//商城分销
		if (UserLoginInfo.getInstances().getIsOpenMallDistribution() && (
				getPermByMenuId(MenuId.distributionUserManageMenuId,PERM_VIEW) ||
						getPermByMenuId(MenuId.productCommissionMenuId,PERM_VIEW) ||
						getPermByMenuId(MenuId.distributionRecordMenuId,PERM_VIEW) ||
						getPermByMenuId(MenuId.commissionSettlementMenuId,PERM_VIEW) ||
						getPermByMenuId(MenuId.cashOutRecordMenuId,PERM_VIEW) )){
			{
				// Mall distribution appears when the feature is on and any one of the five
				// distribution menus is viewable.
				JSONObject json9 = new JSONObject();
				json9.put("MenuId","1803");
				json9.put("MenuName","商城分销");
				CommonManageFragment.menuList6.put(json9);
			}

		}
		if (UserLoginInfo.getInstances().getIsOpenCoupon() && getPermByMenuId(MenuId.couponMenuId, PERM_VIEW)) {//优惠券
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("MenuId", MenuId.couponMenuId);
			jsonObject.put("MenuName", "优惠券");
			CommonManageFragment.menuList6.put(jsonObject);
		}
		//积分商城
		if (UserLoginInfo.getInstances().getIsOpenMallPoints() && UserLoginInfo.getInstances().getIsOpenClientPoints()
				&& getPermByMenuId(MenuId.pointsMallMenuId, PERM_VIEW)
				&& getPermByMenuId(MenuId.pointsExchangeMenuId, PERM_VIEW)) {
			// Points mall requires both the mall-points and client-points flags plus view rights
			// on the points mall and points exchange menus.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("MenuId", MenuId.pointsMallMenuId);
			jsonObject.put("MenuName", "积分商城");

			CommonManageFragment.menuList6.put(jsonObject);
		}
		//赠品
		if(UserLoginInfo.getInstances().getIsOpenBillGift()){
			JSONObject json10 = new JSONObject();
			json10.put("MenuId", "555");
			json10.put("MenuName", "赠品");
			CommonManageFragment.menuList6.put(json10);
		}
		{
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("MenuId", "180222");
			jsonObject.put("MenuName", "营销图文库");
			CommonManageFragment.menuList6.put(jsonObject);
		}
		//货盘分享
		if(getPermByMenuId(MenuId.productMenuId,PERM_VIEW)&&(BusiUtil.getBasePerm(Perm_LSPrice))){
			// Sharing needs product view plus the ";1;" retail-price base permission, while the
			// entry after it needs product view only.
			JSONObject json4 = new JSONObject();
			json4.put("MenuId", "180333");
			json4.put("MenuName", "货盘分享");
			CommonManageFragment.menuList6.put(json4);
		}
		if( getPermByMenuId(MenuId.productMenuId,PERM_VIEW)){
			JSONObject json5 = new JSONObject();
			json5.put("MenuId", "180111");
			json5.put("MenuName", "店铺引流");
			CommonManageFragment.menuList6.put(json5);
		}

			//Region 1 - 第一个模块
			if (CommonManageFragment.menuList1.length() > 0){
				// Each view is built on BaseActivity.baseContext and published through the
				// fragment's static field before its data is set.
				CommonMutiMenuView CommonMutiMenuView1 = new CommonMutiMenuView(BaseActivity.baseContext);
				CommonManageFragment.CommonMutiMenuView1 = CommonMutiMenuView1;
				CommonMutiMenuView1.setMenuData(CommonManageFragment.menuList1);
			}
			//Endregion 1

			//Region 2 - 第二个模块
			if (CommonManageFragment.menuList2.length() > 0) {
				CommonMutiMenuView CommonMutiMenuView2 = new CommonMutiMenuView(BaseActivity.baseContext);
				CommonManageFragment.CommonMutiMenuView2 = CommonMutiMenuView2;
				CommonMutiMenuView2.setMenuData(CommonManageFragment.menuList2);
			}
			//Endregion 2

			//Region 21 - 其他业务的模块
			if (CommonManageFragment.menuList21.length() > 0) {
				CommonMutiMenuView CommonMutiMenuView21 = new CommonMutiMenuView(BaseActivity.baseContext);
				CommonManageFragment.CommonMutiMenuView21 = CommonMutiMenuView21;
				CommonMutiMenuView21.setMenuData(CommonManageFragment.menuList21);
			}
			//Endregion 21 - 其他业务的模块

			//Region 3 - 第三个模块
			if (CommonManageFragment.menuList3.length() > 0) {
				CommonMutiMenuView CommonMutiMenuView3 = new CommonMutiMenuView(BaseActivity.baseContext);
				CommonManageFragment.CommonMutiMenuView3 = CommonMutiMenuView3;
				CommonMutiMenuView3.setMenuData(CommonManageFragment.menuList3);
			}
			//Endregion 3

			//Region 4 - 第四个模块
			if (CommonManageFragment.menuList4.length() > 0) {
				CommonMutiMenuView CommonMutiMenuView4 = new CommonMutiMenuView(BaseActivity.baseContext);
				CommonManageFragment.CommonMutiMenuView4 = CommonMutiMenuView4;
				CommonMutiMenuView4.setMenuData(CommonManageFragment.menuList4);
			}
			//Endregion 4

			//Region 41 - 配送
			if (CommonManageFragment.menuList41.length() > 0) {
				CommonMutiMenuView CommonMutiMenuView41 = new CommonMutiMenuView(BaseActivity.baseContext);
				CommonManageFragment.CommonMutiMenuView41 = CommonMutiMenuView41;
				CommonMutiMenuView41.setMenuData(CommonManageFragment.menuList41);
			}
			//Endregion 41 - 配送

			//Region 5 - 第五个模块
			if (CommonManageFragment.menuList5.length() > 0) {
				CommonMutiMenuView CommonMutiMenuView5 = new CommonMutiMenuView(BaseActivity.baseContext);
				CommonManageFragment.CommonMutiMenuView5 = CommonMutiMenuView5;
				CommonMutiMenuView5.setMenuData(CommonManageFragment.menuList5);
			}
			//Endregion 5

			//Region 6 - 第六个模块
			if (CommonManageFragment.menuList6.length() > 0) {
				CommonMutiMenuView CommonMutiMenuView6 = new CommonMutiMenuView(BaseActivity.baseContext);
				CommonManageFragment.CommonMutiMenuView6 = CommonMutiMenuView6;
				CommonMutiMenuView6.setMenuData(CommonManageFragment.menuList6);
			}
			//Endregion 6
	}
}
