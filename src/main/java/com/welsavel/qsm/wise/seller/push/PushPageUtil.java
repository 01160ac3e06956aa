/*
 * Turns one push payload into a screen launch. It reads a JSON object and a flag: 0 means a system
 * message and anything else a marketing message. For system messages from a logged-in user, it
 * first posts sticky red-dot events for certain list screens. It then builds one Intent from
 * pushtype, productversion and optional fields. That Intent is either a web page, an in-app H5
 * route (when logged in), or the Splash activity of a package chosen by build and version (when
 * logged out). Push details are copied into PushUtil static fields so later screens can continue
 * the flow. Every failure is caught and printed, and the push is then dropped.
 */
package com.welsavel.qsm.wise.seller.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.PushUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5OtherWebActivity;
import com.welsavel.qsm.wise.seller.activity.h5.H5Path;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.activity.h5.VueCommonActivity;
import com.welsavel.qsm.wise.seller.activity.help.HelpCenterActivity;
import com.welsavel.qsm.wise.seller.activity.main.AdActivity;
import com.welsavel.qsm.wise.seller.activity.pay.ProductPayActivity;
import com.welsavel.qsm.wise.seller.event.ShowRedDotEvent;
import com.welsavel.qsm.wise.seller.h5.PageUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Holds PushType and productVersion as instance fields, so a reused instance carries values from
 * one call into the next.
 */
public class PushPageUtil {
	/**
	 * Replaced on every call by the required productversion field. If that field is missing,
	 * getString throws and the whole push is abandoned.
	 */
	private String productVersion = "1";
	/**
	 * Changed only when the payload's pushtype is non-empty. Otherwise it keeps its default 0 or
	 * the previous call's value.
	 */
	private int PushType = 0;
	private String logTag = "PushPageUtil";

	/**
	 *
	 * @param data 推送过来的json数据
	 * @param context 上下文
	 * @param IsMarketingPush 运营消息类型，0：系统消息，1：运营消息
	 */
	public void excuPushData(JSONObject data,Context context,int IsMarketingPush){
		// One try block covers everything. A missing required key, a non-numeric pushtype or a
		// failed launch skips the rest of the handling.
		try{
			LogUtil.d(logTag, "推送数据：" + data.toString());
			LogUtil.d(logTag, "运营推送标记：" + IsMarketingPush);
			// org.json getString throws when the key is absent, so pushtype must be present even
			// if empty. A non-numeric value such as "x" makes parseInt throw.
			if (StringUtil.isStringNotEmpty(data.getString("pushtype")))
				PushType = Integer.parseInt(data.getString("pushtype"));
			productVersion = data.getString("productversion");
			LogUtil.d(logTag, "BaseActivity.isLogin=" + BaseActivity.isLogin
					+ "   AndroidUtil.isAppRunBackground(context)="
					+ AndroidUtil.isAppRunBackground(context));
			// Red dots are raised only for system messages from a logged-in user whose type is 1,
			// 2, 3, 6 or 9. All other types go straight to navigation.
			if (IsMarketingPush == 0
					&& BaseActivity.isLogin
					&& (1 == PushType || 2 == PushType || 3 == PushType
							|| 6 == PushType || PushType == 9)) {
				// For version "51" the inner test matches the outer one, so each of the five types
				// also posts the PrecautionActivity dot.
				if ("51".equals(productVersion)) {
					if (1 == PushType || 2 == PushType || 3 == PushType
							|| 6 == PushType || PushType == 9) {
						EventBus.getDefault().postSticky(
								new ShowRedDotEvent(
										ShowRedDotEvent.EventType.EVENT_TYPE_SHOW_RED_DOT,
										"PrecautionActivity"));
					}
				}else {
					// For other versions, only type 9 posts the PrecautionActivity dot in addition
					// to its own list dot.
					if (PushType == 9) {
						EventBus.getDefault().postSticky(
								new ShowRedDotEvent(
										ShowRedDotEvent.EventType.EVENT_TYPE_SHOW_RED_DOT,
										"PrecautionActivity"));
					}
				}

				// Posts the dot for the list screen matching the type. With EventBus sticky
				// posting, a subscriber registering later receives the most recent event of this
				// class. For version "51", that means the list event replaces the
				// PrecautionActivity one posted just before.
				switch (PushType) {
					case 1:
						EventBus.getDefault().postSticky(
								new ShowRedDotEvent(
										ShowRedDotEvent.EventType.EVENT_TYPE_SHOW_RED_DOT,
										"IOOutListActivity"));
						break;
					case 2:
						EventBus.getDefault().postSticky(
								new ShowRedDotEvent(
										ShowRedDotEvent.EventType.EVENT_TYPE_SHOW_RED_DOT,
										"IOInListActivity"));
						break;
					case 3:
						EventBus.getDefault().postSticky(
								new ShowRedDotEvent(
										ShowRedDotEvent.EventType.EVENT_TYPE_SHOW_RED_DOT,
										"SaleListActivity"));
						break;
					case 6:
						EventBus.getDefault().postSticky(
								new ShowRedDotEvent(
										ShowRedDotEvent.EventType.EVENT_TYPE_SHOW_RED_DOT,
										"SaleOrderList"));
						break;
					case 9:
						EventBus.getDefault().postSticky(
								new ShowRedDotEvent(
										ShowRedDotEvent.EventType.EVENT_TYPE_SHOW_RED_DOT,
										"SaleUndersellingListActivity"));
						break;
				}
			}

			// System message path. The else branch at the end handles marketing messages, which
			// use path and pageparam instead of weburl.
			if (IsMarketingPush == 0) {
				// Each optional field defaults to an empty string, so later string concatenation
				// and emptiness checks never see null.
				String Url = "";
				String YesDay="";
				String NowDay = "";
				String busiId = "";
				String busiType = "";
				if (data.has("weburl")) {
					Url = data.getString("weburl");
				}
				if (data.has("yesterday")) {
					YesDay = data.getString("yesterday");
				}
				if (data.has("nowday")) {
					NowDay = data.getString("nowday");
				}
				if (data.has("busiid")) {
					busiId = data.getString("busiid");
				}
				if (data.has("busitype")){
					busiType = data.getString("busitype");
				}
				// A null intent or a non-empty errMsg decides at the end whether a toast is shown
				// in place of a launch.
				Intent intent=null;
				String errMsg="";
				// A non-empty weburl opens as a web page, except for type 35. Type 35 hands the
				// same URL to the help center in the switch below.
				if (StringUtil.isStringNotEmpty(Url)
						&& 35 != PushType) {
					intent = new Intent();
					String ServerUrl = "";
					if (Url.indexOf("?") > 0) {
						ServerUrl = Url + "&version=" + System.currentTimeMillis();
					} else{
						ServerUrl = Url + "?version=" + System.currentTimeMillis();
					}
					// Ad URLs go to AdActivity. ContactId is joined with '&' because the version
					// parameter has already given ServerUrl a query string.
					if(Url.indexOf("flag=home_ad")>-1){
						intent.putExtra("AdUrl",
								ServerUrl
								+ "&ContactId="
								+ UserLoginInfo.getInstances().getContactId());
						intent.setClass(context, AdActivity.class);
					} else {
						intent.setClass(context,
								ProductPayActivity.class);
						intent.putExtra("Url", ServerUrl);
						// Title is passed only when the payload has a non-empty title. Otherwise
						// ProductPayActivity receives just the URL.
						if (data.has("title")) {
							if(StringUtil.isStringNotEmpty(data
									.getString("title")))
								intent.putExtra("Title", data.getString("title"));
						}
					}
				} else {
					// Without a login the target is the Splash activity of a specific package,
					// launched with ACTION_MAIN and an explicit component. The push details travel
					// as extras so the flow can resume after sign-in.
					if (!BaseActivity.isLogin) {
						ComponentName cn ;

						// For isZHSMApp builds, versions "63" and "3" use the package the code
						// marks as the free edition. Every other version uses the main package.
						if (BusiUtil.isZHSMApp()) {
							if ("63".equals(productVersion) || "3".equals(productVersion)) {// 免费版
								cn = new ComponentName(
										"com.joyintech.wise.seller.free",
										"com.welsavel.qsm.wise.seller.activity.Splash");
							} else {// 基础版，专业版，高级版
								cn = new ComponentName(
										"com.joyintech.wise.seller",
										"com.welsavel.qsm.wise.seller.activity.Splash");
							}

						} else if ("3".equals(productVersion)) {
							cn = new ComponentName(
									"com.welsavel.qsm.wise.seller.free",
									"com.welsavel.qsm.wise.seller.activity.Splash");
						} else if("51".equals(productVersion))
						{
							if (BusiUtil.isHouseholdApp()){
								cn = new ComponentName(
										"com.welsavel.qsm.wise.seller.household",
										"com.welsavel.qsm.wise.seller.activity.Splash");
							}else{
								cn = new ComponentName(
										"com.welsavel.qsm.wise.seller.order",
										"com.welsavel.qsm.wise.seller.activity.Splash");
							}
						}
						else{
							cn = new ComponentName(
									"com.welsavel.qsm.wise.seller",
									"com.welsavel.qsm.wise.seller.activity.Splash");
						}

						intent = new Intent(
								Intent.ACTION_MAIN);
						intent.setComponent(cn);
					}else {
						// A logged-in user gets a bare Intent. The switch below gives it an action
						// or a class, and cases that set neither leave it without a target.
						intent = new Intent();
					}
					// Set for both login states. These keys use "Productversion" with a lowercase
					// v, unlike "ProductVersion" in the marketing branch, so receivers must read
					// the matching spelling.
					intent.putExtra("Productversion",productVersion);
					intent.putExtra("PushType", PushType);
					intent.putExtra("IsMarketingPush",(1==IsMarketingPush));
					// Records a click log entry and mirrors type, marketing flag and yesterday
					// into PushUtil statics before the type is mapped to a route.
					if (BaseActivity.isLogin) {
						new CommonBusiness(BaseActivity.baseAct).savePageLog("MT1279");// 记录点击消息检查log
						PushUtil.PushType = PushType;
						PushUtil.IsMarketingPush = (1==IsMarketingPush);
						PushUtil.yesterday = YesDay;
						LogUtil.d(logTag, "已登录");
						// Switches on the field rather than the parameter. Most cases route
						// through H5WebActivity_Action with an IndexPath, and some add routerName
						// and routerPara, where routerPara is a JSON string built by
						// concatenation.
						switch (this.PushType) {
						case 1://出库详情，跳转出库列表
							intent.putExtra("IndexPath", "/bill/outstorage/list");
							intent.setAction(WiseActions.H5WebActivity_Action);
							break;
						case 2://入库详情，跳转入库列表
							intent.setAction(WiseActions.H5WebActivity_Action);
							intent.putExtra("IndexPath","/bill/instorage/list");
							break;
						case 3://销售单详情，跳转销售单列表
							intent.setAction(WiseActions.H5WebActivity_Action);
							// Type 3 opens the outbound list instead of the sale list when the
							// account has IO enabled.
							if(UserLoginInfo.getInstances().getIsOpenIO()){
								intent.putExtra("IndexPath", "/bill/outstorage/list");
							}else{
								intent.putExtra("IndexPath", "/bill/sale/list");
							}
							break;
						// Types 4 and 5 both pass BusiType 24, each with its own list path.
						case 4://跳转销售订单>汇总标签页
							intent.setAction(WiseActions.H5WebActivity_Action);
							intent.putExtra("IndexPath", "/bill/saleorder/list");
							intent.putExtra("BusiType",24);
							break;
						case 5://跳转采购订单更多
							intent.setAction(WiseActions.H5WebActivity_Action);
							intent.putExtra("IndexPath", "/bill/buyorder/list");
							intent.putExtra("BusiType",24);
							break;
						case 6://销售订单审核提醒，跳转销售订单列表
							intent.setAction(WiseActions.H5WebActivity_Action);
							intent.putExtra("IndexPath", "/bill/saleorder/list");
							intent.putExtra("routerName", "bill_saleorder_list");
							// Opens the sale-order list pre-filtered through routerPara with
							// saleOrderType "2".
							intent.putExtra("routerPara", "{\"saleOrderType\": \"2\"}");
							break;
						case 9://低价销售预警
							intent.setAction(WiseActions.H5WebActivity_Action);
							intent.putExtra("IndexPath",H5Path.LowPriceSaleWarning_List);
							intent.putExtra("routerName", "other_warning_lowpricesalewarninglist");
							break;
						case 10://优惠券
							intent.setAction(WiseActions.H5WebActivity_Action);
							intent.putExtra("IndexPath", H5Path.Coupon_List);
							break;
						case 15://经营状况报告
							intent.setAction(WiseActions.H5WebActivity_Action);
							intent.putExtra("IndexPath", H5Path.BUSI_REPORT_Index);
							intent.putExtra("routerName", "report_state_of_business");
							// Passes the payload's yesterday value into the report route. An
							// absent field yields an empty string inside the JSON.
							intent.putExtra("routerPara", "{\"yesterday\": \""+YesDay+"\"}");
							break;
						case 18://销售趋势报表
							intent.setAction(WiseActions.H5WebActivity_Action);
							// Type 18 sets routerPath and IndexPath to the same trend-report path
							// and asks for the today tab.
							intent.putExtra("routerPara", "{\"IsFromHome\": \"1\",\"BusiDateDefaultTab\": \"今日\"}");
							intent.putExtra("routerPath", H5Path.Sale_Trend_Report);
							intent.putExtra("IndexPath", H5Path.Sale_Trend_Report);
							break;
						case 21://产品购买
							intent.setClass(context,ProductPayActivity.class);
							break;
						case 31://销售单管理
							intent.setAction(WiseActions.H5WebActivity_Action);
							intent.putExtra("IndexPath", "/bill/sale/list");
							break;
						case 32://商城订单
							intent.setAction(WiseActions.H5WebActivity_Action);
							intent.putExtra("IndexPath", "/bill/onlinestoreorder/list");
							break;
						// Types 33 and 42 share the client audit list.
						case 33:
						case 42://客户审核列表
							intent.setAction(WiseActions.H5WebActivity_Action);
							intent.putExtra("IndexPath", "/basic/client/auditlist");
							break;
						case 34://常见问题
							intent.setClass(context,HelpCenterActivity.class);
							break;
						case 35://帮助中心
							// Type 35 always lands here because the weburl branch above excludes
							// it. The raw URL is passed without a version parameter.
							intent.putExtra("HelpUrl",Url);
							intent.setClass(context,HelpCenterActivity.class);
							break;
						// Types 45 and 43 share the install-order detail route, keyed by busiId.
						case 45://通用详情-安装单
						case 43://安装单提醒：审核，执行标准到家，执行抢单到家；
							// Permission-gated cases follow one pattern. With the view permission,
							// the route is set. Without it, errMsg is set, and the launch is
							// skipped in favour of a toast.
							if(BusiUtil.getPermByMenuId(MenuId.installMenuId, BusiUtil.PERM_VIEW)){
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("IndexPath",H5Path.Install_Detail);
								intent.putExtra("routerName","bill_installorder_detail");
								intent.putExtra("routerPara","{\"OrderId\": \"" + busiId + "\"}");
							}else{
								errMsg = "无查看安装单权限";
							}
							break;
						case 44://安装单：全部跳转安装单
							if(BusiUtil.getPermByMenuId(MenuId.installMenuId, BusiUtil.PERM_VIEW)){
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("routerPath", H5Path.Install_List);
								intent.putExtra("routerPara","{\"Type\": \"0\"}");
								intent.putExtra("IndexPath", H5Path.Install_List);
							}else{
								errMsg = "无查看安装单权限";
							}
							break;
						case 46://维修单：全部跳转维修单
							if(BusiUtil.getPermByMenuId(MenuId.repairMenuId, BusiUtil.PERM_VIEW)){
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("routerPath",H5Path.Repair_List);
								intent.putExtra("routerPara","{\"Type\": \"0\"}");
								intent.putExtra("IndexPath", H5Path.Repair_List);
							}else{
								errMsg = "无查看维修单权限";
							}
							break;
						case 47://维修单详情
							if(BusiUtil.getPermByMenuId(MenuId.repairMenuId, BusiUtil.PERM_VIEW)){
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("IndexPath", H5Path.Repair_Detail);
								intent.putExtra("routerName", "bill_repairorder_detail");
								intent.putExtra("routerPara","{\"OrderId\": \"" + busiId + "\"}");
							}else{
								errMsg = "无查看维修单权限";
							}
							break;
						case 48://跳转我的微信
							// Types 48 and 49 open the same page and differ only in toTabIndex, 0
							// or 1.
							if(BusiUtil.getPermByMenuId(MenuId.weChatSubMenuId, BusiUtil.PERM_VIEW)){
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("IndexPath", "/other/wechatSub/index");
								intent.putExtra("routerName", "other_wechatsub_index");
								intent.putExtra("routerPara", "{\"toTabIndex\": \"0\"}");
							}else{
								errMsg = "无微信通知助手权限";
							}
							break;
						case 49://跳转历史消息
							if(BusiUtil.getPermByMenuId(MenuId.weChatSubMenuId, BusiUtil.PERM_VIEW)){
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("IndexPath", "/other/wechatSub/index");
								intent.putExtra("routerName", "other_wechatsub_index");
								intent.putExtra("routerPara", "{\"toTabIndex\": \"1\"}");
							}else{
								errMsg = "无微信通知助手权限";
							}
							break;
						case 50://跳转微信助手
							intent.setAction(WiseActions.H5WebActivity_Action);
							intent.putExtra("IndexPath", "/other/wechatSub/index");
							break;
						// Types 51, 52 and 53 open the delivery list with Type "0", "1" and "2"
						// respectively, all under the delivery view permission.
						case 51://跳转配送单待派单
							if(BusiUtil.getPermByMenuId(MenuId.deliveryMenuId, BusiUtil.PERM_VIEW)){
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("IndexPath", "/bill/deliveryorder/list");
								intent.putExtra("routerName", "bill_deliveryorder_list");
								intent.putExtra("routerPara","{\"Type\": \"0\"}");
							}else{
								errMsg = "无查看配送单权限";
							}
							break;
						case 52://跳转配送单配送中
							if(BusiUtil.getPermByMenuId(MenuId.deliveryMenuId, BusiUtil.PERM_VIEW)){
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("IndexPath", "/bill/deliveryorder/list");
								intent.putExtra("routerName", "bill_deliveryorder_list");
								intent.putExtra("routerPara","{\"Type\": \"1\"}");
							}else{
								errMsg = "无查看配送单权限";
							}
							break;
						case 53://跳转配送单已完成
							if(BusiUtil.getPermByMenuId(MenuId.deliveryMenuId, BusiUtil.PERM_VIEW)){
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("IndexPath", "/bill/deliveryorder/list");
								intent.putExtra("routerName", "bill_deliveryorder_list");
								intent.putExtra("routerPara","{\"Type\": \"2\"}");
							}else{
								errMsg = "无查看配送单权限";
							}
							break;
						case 54://跳转分销员
							if(BusiUtil.getPermByMenuId(MenuId.distributionUserManageMenuId, BusiUtil.PERM_VIEW)){
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("IndexPath", "/bill/distributor/list");
							}else{
								errMsg = "无查看分销员权限";
							}
							break;
						case 55://跳转兑换记录及积分
							if(BusiUtil.getPermByMenuId(MenuId.pointsExchangeMenuId, BusiUtil.PERM_VIEW)){
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("IndexPath", H5Path.Mall_Points_Index);
								intent.putExtra("routerName", "bill_Integral_main");
								intent.putExtra("routerPara","{\"Type\": \"1\"}");
							}else{
								errMsg = "无查看兑换记录权限";
							}
							break;
						case 56://跳转收款单
							if(BusiUtil.getPermByMenuId(MenuId.receiveMenuId, BusiUtil.PERM_VIEW)){
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("IndexPath", "/basic/clientreceive/receivelist");
							}else{
								errMsg = "无查看收款单权限";
							}
							break;
						case 57://跳转付款单
							if(BusiUtil.getPermByMenuId(MenuId.payMenuId, BusiUtil.PERM_VIEW)){
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("IndexPath", "/basic/supplierrepay/paylist");
							}else{
								errMsg = "无查看付款单权限";
							}
							break;
						case 58://跳转费用分摊单
							if(BusiUtil.getPermByMenuId(MenuId.costSharingMenuId, BusiUtil.PERM_VIEW)){
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("IndexPath", "/bill/costsharing/list");
							}else{
								errMsg = "无查看费用分摊单权限";
							}
							break;
						case 59://跳转日常收支单
							if(BusiUtil.getPermByMenuId(MenuId.incomeAndPayMenuId, BusiUtil.PERM_VIEW)){
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("IndexPath", "/basic/incomeandpay/list");
							}else{
								errMsg = "无查看日常收支单权限";
							}
							break;
						case 60://跳转核销单
							if(BusiUtil.getPermByMenuId(MenuId.clearanceMenuId, BusiUtil.PERM_VIEW)){
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("IndexPath", H5Path.Bill_WriteOff_List);
							}else{
								errMsg = "无查看核销单权限";
							}
							break;
						case 61://跳转账户转账
							if(BusiUtil.getPermByMenuId(MenuId.accountTranMunuId, BusiUtil.PERM_VIEW)){
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("IndexPath", "/basic/transfer/list");
							}else{
								errMsg = "无查看账户转账权限";
							}
							break;
						// Detail cases 62 to 67 pass busiId under a key specific to each target,
						// such as Id, CapitalId or TranId, plus a fixed BusiType.
						case 62://跳转收款单详情
							if(BusiUtil.getPermByMenuId(MenuId.receiveMenuId, BusiUtil.PERM_VIEW)){
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("IndexPath", "/basic/clientreceive/billdetailpaylist");
								intent.putExtra("BusiType", 15);
								intent.putExtra("Id", busiId);
							}else{
								errMsg = "无查看收款单权限";
							}
							break;
						case 63://跳转付款单详情
							if(BusiUtil.getPermByMenuId(MenuId.payMenuId, BusiUtil.PERM_VIEW)){
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("IndexPath","/basic/supplierrepay/billdetailpaylist");
								intent.putExtra("BusiType", 16);
								intent.putExtra("Id", busiId);
							}else{
								errMsg = "无查看付款单权限";
							}
							break;
						case 64://跳转费用分摊单详情
							if(BusiUtil.getPermByMenuId(MenuId.costSharingMenuId, BusiUtil.PERM_VIEW)){
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("IndexPath", "/bill/costsharing/detail");
								intent.putExtra("BusiType", 62);
								intent.putExtra("Id", busiId);
							}else{
								errMsg = "无查看费用分摊单权限";
							}
							break;
						case 65://跳转日常收支单详情
							if(BusiUtil.getPermByMenuId(MenuId.incomeAndPayMenuId, BusiUtil.PERM_VIEW)){
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("IndexPath", "/basic/incomeandpay/detail");
								intent.putExtra("BusiType", 14);
								intent.putExtra("CapitalId", busiId);
							}else{
								errMsg = "无查看日常收支单权限";
							}
							break;
						case 66://跳转核销单详情
							if(BusiUtil.getPermByMenuId(MenuId.clearanceMenuId, BusiUtil.PERM_VIEW)){
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("routerName", "bill_writeoff_detail");
								intent.putExtra("IndexPath", H5Path.Bill_WriteOff_Detail);
								intent.putExtra("routerPara","{\"busiId\": \"" + busiId + "\"}");
							}else{
								errMsg = "无查看核销单权限";
							}
							break;
						case 67://跳转账户转账详情
							if(BusiUtil.getPermByMenuId(MenuId.accountTranMunuId, BusiUtil.PERM_VIEW)){
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("IndexPath", "/basic/transfer/detail");
								intent.putExtra("BusiType", 35);
								intent.putExtra("TranId", busiId);
							}else{
								errMsg = "无查看账户转账权限";
							}
							break;
						// Type 41 always attaches BillId and BillType, then picks a route by
						// busiType. If busiId is empty or busiType matches none of the listed
						// values, no action is set.
						case 41://通用详情-通用列表：跳转出库/入库/销售单/收款单/付款单/采购单/销售订单/账户转账
							intent.putExtra("BillId", busiId);
							intent.putExtra("BillType", busiType);
							LogUtil.d("PushPageUtil","推送接收到的参数："+busiId+"："+busiType);
							if(StringUtil.isStringNotEmpty(busiId)){
								// busiType values are compared as strings: "3" is a sale, "31" a
								// sale order, "4" a sale return, "9001" a receipt, "9005" a
								// payment, "2001" a product, "1" a purchase, "101" a purchase
								// order, "20" outbound and "1003" receipt details, as the inline
								// comments label them.
								if("3".equals(busiType)){//销售
									intent.setAction(WiseActions.H5WebActivity_Action);
									intent.putExtra("BusiType", 7);
									intent.putExtra("IndexPath", "/bill/sale/detail");
									intent.putExtra("SaleId", busiId);
								}else if("31".equals(busiType)){//销售订单
									intent.setAction(WiseActions.H5WebActivity_Action);
									intent.putExtra("BusiType", 17);
									intent.putExtra("IndexPath", "/bill/saleorder/detail");
									intent.putExtra("SaleId", busiId);
								}else if("4".equals(busiType)){//销售退货
									intent.setAction(WiseActions.H5WebActivity_Action);
									intent.putExtra("routerName", "bill_salereturn_detail");
									intent.putExtra("IndexPath", "/bill/salereturn/detail");
									intent.putExtra("routerPara","{\"returnId\": \""+busiId+"\"}");
								}else if("9001".equals(busiType)){//收款单
									intent.setAction(WiseActions.H5WebActivity_Action);
									intent.putExtra("IndexPath","/basic/clientreceive/detail");
									intent.putExtra("BusiType", 18);
									intent.putExtra("ClientId", busiId);
								}else if("9005".equals(busiType)){//付款单
									intent.setAction(WiseActions.H5WebActivity_Action);
									intent.putExtra("IndexPath", "/basic/supplierrepay/detail");
									intent.putExtra("BusiType", 19);
									intent.putExtra("SupplierId", busiId);
								}else if("2001".equals(busiType)){//商品
									intent.setAction(WiseActions.H5WebActivity_Action);
									intent.putExtra("routerName", "basic_product_detail");
									intent.putExtra("IndexPath", "/basic/product/detail");
									intent.putExtra("routerPara","{\"productId\": \"" + busiId + "\"}");
								}else if("1".equals(busiType)){//采购单
									intent.setAction(WiseActions.H5WebActivity_Action);
									intent.putExtra("BusiType", 9);
									intent.putExtra("IndexPath", "/bill/buy/detail");
									intent.putExtra("BuyId", busiId);
								}else if("101".equals(busiType)){//采购订单
									intent.setAction(WiseActions.H5WebActivity_Action);
									intent.putExtra("BusiType", 11);
									intent.putExtra("IndexPath", "/bill/buyorder/detail");
									intent.putExtra("BuyId", busiId);
								}else if("20".equals(busiType)){//出库
									intent.setAction(WiseActions.H5WebActivity_Action);
									intent.putExtra("BusiType", 77);
									intent.putExtra("IndexPath", "/bill/outstorage/alreadyoutdetail");
									intent.putExtra("IOId", busiId);
								}else if("1003".equals(busiType)){//收款明细
									intent.setAction(WiseActions.H5WebActivity_Action);
									intent.putExtra("BusiType", 78);
									intent.putExtra("IndexPath", "/basic/clientreceive/billdetailpaylist");
									intent.putExtra("ReceiveId", busiId);
								}
							}
							break;
						case 69://员工详情
							// Type 69 is gated by the admin flag rather than a menu permission.
							if (UserLoginInfo.getInstances().getIsAdmin()) {
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("IndexPath", "/basic/user/detail");
								intent.putExtra("routerName", "basic_user_detail");
								intent.putExtra("routerPara", "{\"userId\": \"" + busiId + "\"}");
							}else {
								errMsg = "无查看员工权限";
							}
							break;
						case 70:// 套餐详情
							// Type 70 is gated by the tcMenuId view permission.
							if (BusiUtil.getPermByMenuId(MenuId.tcMenuId, BusiUtil.PERM_VIEW)) {
								intent.setAction(WiseActions.H5WebActivity_Action);
								intent.putExtra("IndexPath", "/basic/package/detail");
								intent.putExtra("BusiType", 79);
								intent.putExtra("ActivityId",busiId);
							}else {
								errMsg = "无查看员工权限";
							}
							break;
						default:
							break;
						}
					} else {
						// Logged-out path. It stores the same PushUtil statics and adds report
						// defaults (sale type, account set, branch, date range) for the screen
						// opened after Splash.
						PushUtil.PushType = PushType;
						PushUtil.yesterday = YesDay;
						PushUtil.IsMarketingPush = (1==IsMarketingPush);
						intent.putExtra("SaleType", 2);
						intent.putExtra("SOBId", UserLoginInfo.getInstances()
								.getSobId());
						// A system-branch user gets the branch name "全部" with an empty id. Others
						// get their own branch name and id.
						if (UserLoginInfo.getInstances().getIsSysBranch()) {
							intent.putExtra("BranchName", "全部");
							intent.putExtra("BranchId", "");
						} else {
							intent.putExtra("BranchName", UserLoginInfo
									.getInstances().getBranchName());
							intent.putExtra("BranchId", UserLoginInfo.getInstances()
									.getBranchId());
						}
						
						// EndDate is always yesterday.
						intent.putExtra("EndDate", YesDay);
						intent.putExtra("ReportType", 0);
						
						intent.putExtra("ContactLogo", UserLoginInfo.getInstances().getContactLogo());

						// For type 15 both dates equal yesterday, giving a one-day range. Other
						// types start from nowday and end at yesterday.
						if (this.PushType == 15){
							// 经营状况报告
							intent.putExtra("StartDate", YesDay);
						} else {
							intent.putExtra("StartDate", NowDay);
						}
						
						// Type 41 always carries BillId and BillType and type 43 always carries
						// BillId, even when empty. Other types carry BillId only when busiId is
						// non-empty.
						if(41 == this.PushType){
							intent.putExtra("BillId", busiId);
							intent.putExtra("BillType", busiType);
						}else if(43 == this.PushType){
							intent.putExtra("BillId", busiId);
						}else{
							if(StringUtil.isStringNotEmpty(busiId)){
								intent.putExtra("BillId", busiId);
							}
						}
						// Adds the launcher category to the ACTION_MAIN intent aimed at Splash.
						intent.addCategory("android.intent.category.LAUNCHER");
					}
				}
				LogUtil.d(logTag, "跳转页面的Action为：" + intent.getAction());
				// Launches only when an intent exists and no permission message was recorded.
				// Otherwise it shows errMsg as a toast.
				if(intent!=null && StringUtil.isStringEmpty(errMsg)){
					context.startActivity(intent);
				}else{
					AndroidUtil.showToast(errMsg);
				}
			} else {
				// Marketing path. path is optional and defaults to an empty string.
				String path = "";
				if (data.has("path"))
					path = data.getString("path");

				Intent intent=null;

				// A non-empty path with type 3 opens ProductPayActivity directly, whatever the
				// login state, using the same timestamp suffix as above.
				if (StringUtil.isStringNotEmpty(path)
						&&  3 == this.PushType) {
					intent = new Intent();
					String ServerUrl = "";
					if (path.indexOf("?") > 0) {
						ServerUrl = path + "&version=" + System.currentTimeMillis();
					} else{
						ServerUrl = path + "?version=" + System.currentTimeMillis();
					}
					intent.setClass(context,
							ProductPayActivity.class);
					intent.putExtra("Url", ServerUrl);
						intent.putExtra("IsMarketingPush",true);
				} else {
					// Picks the same Splash package as the system path, using the same build and
					// version rules.
					if (!BaseActivity.isLogin) {
						ComponentName cn ;

						if (BusiUtil.isZHSMApp()) {
							if ("63".equals(productVersion) || "3".equals(productVersion)) {// 免费版
								cn = new ComponentName(
										"com.joyintech.wise.seller.free",
										"com.welsavel.qsm.wise.seller.activity.Splash");
							} else {// 基础版，专业版，高级版
								cn = new ComponentName(
										"com.joyintech.wise.seller",
										"com.welsavel.qsm.wise.seller.activity.Splash");
							}

						} else if ("3".equals(productVersion)) {// 免费版
							cn = new ComponentName(
									"com.welsavel.qsm.wise.seller.free",
									"com.welsavel.qsm.wise.seller.activity.Splash");
						} else if ("51".equals(productVersion)) {
							if (BusiUtil.isHouseholdApp()){
								cn = new ComponentName(
										"com.welsavel.qsm.wise.seller.household",
										"com.welsavel.qsm.wise.seller.activity.Splash");
							}else{
								cn = new ComponentName(
										"com.welsavel.qsm.wise.seller.order",
										"com.welsavel.qsm.wise.seller.activity.Splash");
							}
						}
						else {
							cn = new ComponentName(
									"com.welsavel.qsm.wise.seller",
									"com.welsavel.qsm.wise.seller.activity.Splash");
						}
						intent = new Intent(
								Intent.ACTION_MAIN);
						intent.setComponent(cn);
					} else {
						intent = new Intent();
					}

					// These extras go on both the Splash intent and the logged-in intent.
					// PushUtil.Path keeps the raw path for later use.
					intent.putExtra("PushType", PushType);
					intent.putExtra("IsMarketingPush",true);
					intent.putExtra("ProductVersion", productVersion);
					intent.putExtra("Path", path);
					PushUtil.Path = path;
					PushUtil.PushType = PushType;
					PushUtil.IsMarketingPush = (1==IsMarketingPush);
					LogUtil.d(logTag, "UmengHandle里获取的Path=" + path);
					if (BaseActivity.isLogin) {
						LogUtil.d(logTag, "进入已登录分支");
						// Type 1 uses path itself as the Intent action string.
						if (1 == PushType && StringUtil.isStringNotEmpty(path)) {
							intent.setAction(path);
						} else if (2 == PushType
								&& StringUtil.isStringNotEmpty(path)) {
							// The last entry of activityList is treated as the top screen. If it
							// is already an H5WebActivity, it is finished so the new page replaces
							// it rather than stacking on it.
							if (BaseActivity.activityList != null
									&& BaseActivity.activityList.get(
											BaseActivity.activityList.size() - 1) instanceof H5WebActivity) {
								BaseActivity.activityList.get(
										BaseActivity.activityList.size() - 1)
										.finish();
							}
							intent.setAction(WiseActions.H5WebActivity_Action);
							intent.putExtra("IndexPath",path);
						} else if (3 == PushType
								&& StringUtil.isStringNotEmpty(path)) {
							if (BaseActivity.activityList != null
									&& BaseActivity.activityList.get(
											BaseActivity.activityList.size() - 1) instanceof ProductPayActivity) {
								BaseActivity.activityList.get(
										BaseActivity.activityList.size() - 1)
										.finish();
							}
							String ServerUrl = "";
							if (path.indexOf("?") > 0)
								ServerUrl = path + "&version="
										+ System.currentTimeMillis();
							else
								ServerUrl = path + "?version="
										+ System.currentTimeMillis();
							intent.putExtra("Url", ServerUrl);
							intent.setClass(context,
									ProductPayActivity.class);

						}else if (4 == PushType) {

							// pageparam must hold a JSON object in string form. A missing key or
							// bad JSON throws here and abandons the push. Type 4 navigates only
							// when MoudleType is present and getProductType() returns 3.
							JSONObject jObject = new JSONObject(
									data.getString("pageparam"));
							if (jObject.has("MoudleType") && 3 ==  BusiUtil.getProductType()) {
								// Finishes an H5OtherWebActivity on top before opening the
								// introduce page with BusiType 46.
								if (BaseActivity.activityList != null
										&& BaseActivity.activityList
										.get(BaseActivity.activityList.size() - 1) instanceof H5OtherWebActivity) {
									BaseActivity.activityList.get(BaseActivity.activityList.size() - 1).finish();
								}
								intent.setAction(WiseActions.H5OtherWebActivity_Action);
								intent.putExtra("IndexPath","/other/introducepage/detail");
								intent.putExtra("BusiType", 46);
								intent.putExtra("MoudleType", jObject.getString("MoudleType"));
								PushUtil.MoudleType = jObject.getString("MoudleType");
							}
						}else if (5 == PushType) {

							// Type 5 dispatches on MoudleType. Several values open the common
							// settings page and differ only by BusiType: 69, 67, 75 and 76.
							JSONObject jObject = new JSONObject(
									data.getString("pageparam"));
							if (jObject.has("MoudleType")) {
								String MoudleType = jObject.getString("MoudleType");
								intent.putExtra("MoudleType", jObject.getString("MoudleType"));
								if ("MultipleWarehouse".equals(MoudleType)){//多仓库开通详情页
									intent.setClass(context, H5WebActivity.class);
									intent.putExtra("IndexPath",H5Path.Setting_Common);
									intent.putExtra("BusiType", 69);
								}else if ("SerialNumber".equals(MoudleType)){//序列号开通详情页
									intent.setClass(context, H5WebActivity.class);
									intent.putExtra("IndexPath",H5Path.Setting_Common);
									intent.putExtra("BusiType", 67);
								}else if ("WriteOff".equals(MoudleType)){//核销开通详情页
									intent.setClass(context, H5WebActivity.class);
									intent.putExtra("IndexPath",H5Path.Setting_Common);
									intent.putExtra("BusiType", 75);
								}else if ("AccountPeriod".equals(MoudleType)){//账期开通详情页
									intent.setClass(context, H5WebActivity.class);
									intent.putExtra("IndexPath",H5Path.Setting_Common);
									intent.putExtra("BusiType", 76);
								}else if ("Recommended".equals(MoudleType)){//推荐开通详情页
									// Chooses between a fixed address and the
									// invitation_friend_url resource depending on
									// LogUtil.isReal().
									String invitationUrl=context.getResources().getString(R.string.invitation_friend_url);
									intent.putExtra("MainUrl", LogUtil.isReal()?"https://app.example/activity-h5/":invitationUrl);
									intent.setClass(context, VueCommonActivity.class);
								}else if ("OnlineService".equals(MoudleType)){
									// Opens the path in a VIEW intent, or the user's online
									// service URL when path is empty.
									if (StringUtil.isStringEmpty(path))
										intent.setData(Uri.parse(UserLoginInfo.getInstances().getOnlineServiceUrl()));
									 else
										intent.setData(Uri.parse(path));
									intent.setAction("android.intent.action.VIEW");
								}else if ("WXKFService".equals(MoudleType)){
									// PageUtils.toOnlineAsk handles this type itself, and the
									// intent is cleared so no activity is launched from this push.
									PageUtils.toOnlineAsk(path);
									intent=null;
								}else if ("BuyProduct".equals(MoudleType)){//购买产品
									intent.setClass(context, ProductPayActivity.class);
								}
								// Records any present MoudleType, including values with no
								// matching branch, in which case the intent has no target.
								PushUtil.MoudleType = MoudleType;
							}
						}
					} else {
						// Logged out, no navigation happens here. path and MoudleType ride along
						// as extras and PushUtil statics for the Splash flow.
						LogUtil.d(logTag, "进入未登录分支");
						if (1 == PushType) {
							intent.putExtra("Path", path);
						} else if (2 == PushType) {
							intent.putExtra("Path", path);
						} else if (3 == PushType) {
							String ServerUrl = "";
							if (path.indexOf("?") > 0) {
								ServerUrl = path + "&version="
										+ System.currentTimeMillis();
							} else{
								ServerUrl = path + "?version="
										+ System.currentTimeMillis();
							}
							intent.putExtra("Path", ServerUrl);
						} else if (4 == PushType) {

							JSONObject jObject = new JSONObject(
									data.getString("pageparam"));
							// The same product-type check as the logged-in type 4 branch decides
							// whether MoudleType is kept.
							if (jObject.has("MoudleType") && 3 ==  BusiUtil.getProductType()) {
								intent.putExtra("MoudleType", jObject.getString("MoudleType"));
								PushUtil.MoudleType = jObject.getString("MoudleType");
							}
						}else if (5 == PushType) {

							JSONObject jObject = new JSONObject(data.getString("pageparam"));
							if (jObject.has("MoudleType")){
								intent.putExtra("MoudleType", jObject.getString("MoudleType"));
								PushUtil.MoudleType = jObject.getString("MoudleType");
							}
						}
						// Adds the launcher category to the ACTION_MAIN intent aimed at Splash.
						intent.addCategory("android.intent.category.LAUNCHER");
					}
				}
				LogUtil.d(logTag, "跳转页面的Action为：" + intent.getAction());
				// Starts the intent only if one was built. The WXKFService branch sets it to null.
				if(intent!=null){
					context.startActivity(intent);
				}

			}

		}catch (Exception ex){
			// Swallows every exception after printing it, so a bad payload produces no screen and
			// no message to the user.
			ex.printStackTrace();
		}
	}
}
