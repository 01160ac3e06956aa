/*
 * Builds JSON request bodies for account and shop settings and sends each one through the
 * inherited requestServer, together with a server path from APPUrl.getTransPath and one of this
 * class's action constants. The operations are password change, logo upload, activity list and
 * home ad lookup, online store settings query and save, system config query and save, push
 * preferences, label print layout and industry update. Methods share no fields; the ones that need
 * the user, contact or account id read them from the UserLoginInfo singleton at call time. Error
 * handling differs by method: some declare JSONException, and the others catch it, either still
 * sending the request or only logging.
 */
package com.welsavel.qsm.wise.seller.business;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.business.BaseBusiness;
import com.welsavel.qsm.app.core.common.APPUrl;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置业务逻辑
 *
 */
public class SettingBusiness extends BaseBusiness {
	/**
	 * Action tags passed as the third argument to requestServer; the first six are dotted strings,
	 * and the rest equal their own constant name.
	 */
	public static final String ACT_UserUpdatePassword = "User.UpdatePassword";
	public static final String ACT_UploadContactLogo = "SystemConfig.UploadContactLogo";
	public static final String ACT_updateuserPush = "SystemConfig.updateuserPush";
	public static final String ACT_SysConfigValue = "SystemConfig.SysConfigValue";
	public static final String ACT_SaveSysConfig = "SystemConfig.SaveSysConfig";
	public static final String ACT_GetActivityList  = "SystemConfig.GetActivityList" ;
	public static final String ACT_Home_Ad  = "ACT_Home_Ad" ;//首页广告
	public static final String ACT_ONLINE_STORE_QUERY_SETTING = "ACT_ONLINE_STORE_QUERY_SETTING";//在线小店查询设置
	public static final String ACT_ONLINE_STORE_SAVE_SETTING = "ACT_ONLINE_STORE_SAVE_SETTING";//在线小店保存设置
	public static final String ACT_LabelPrintSetting = "ACT_LabelPrintSetting"; // 标签设置
	public static final String ACT_UPDATE_TRADE  = "ACT_UPDATE_TRADE" ;//修改行业信息

	public SettingBusiness(BaseActivity context) {
		super(context);
	}

	/**
	 * 修改密码
	 * 
	 * @param userId
	 * @param currentPassword
	 * @param newPassword
	 * @throws JSONException
	 */
	public void ModPassword(String userId, String currentPassword, String newPassword) throws JSONException {
		// JSONException propagates to the caller, and when it is thrown requestServer is never
		// reached.
		JSONObject request = new JSONObject();
		request.put("UserId", userId);
		request.put("UserPassword", currentPassword);
		request.put("NewUserPassword", newPassword);
		String url = APPUrl.getTransPath("User/User/UpdatePassword");
		requestServer(request, url, ACT_UserUpdatePassword);
	}

	/**
	 * 上传logo
	 * @param contactId
	 * @param imgBase64
	 * @throws JSONException
	 */
	public void UpdateLogo(String contactId, String imgBase64) throws JSONException {
		JSONObject request = new JSONObject();
		request.put("ContactId", contactId);
		// The image travels inline as Base64 text inside the JSON body, not as a separate upload
		// part.
		request.put("StrImgBase64", imgBase64);
		String url = APPUrl.getTransPath("User/SystemConfig/UploadContactLogo");
		requestServer(request, url, ACT_UploadContactLogo);
	}

	/**
	 * 获取活动列表数据
	 */
	public void getActivityListData(String vers) throws JSONException {
		JSONObject request = new JSONObject();
		// AppId comes from BusiUtil and the version from the caller; getHomeAd builds exactly this
		// body and sends it to a different path and tag.
		request.put("AppId", BusiUtil.getAppId());
		request.put("AppVers", vers);
		String url = APPUrl.getTransPath("User/Activity/GetList");
		requestServer(request, url, ACT_GetActivityList);
	}

	/**
	 * 获取首页广告
	 * @throws JSONException
	 */
	public void getHomeAd(String vers) throws JSONException {
		JSONObject request = new JSONObject();
		request.put("AppId", BusiUtil.getAppId());
		request.put("AppVers", vers);
		String url = APPUrl.getTransPath("User/Activity/GetHome");
		requestServer(request, url, ACT_Home_Ad);
	}

	/**请求在线小店设置*/
	public void queryOnlineStoreSetting() {
		// No fields are added, so the server receives an empty JSON object.
		JSONObject request = new JSONObject();
		String url = APPUrl.getTransPath("User/OrderPlusConfig/QueryOrderPlusConfigInfo");
		requestServer(request,url,ACT_ONLINE_STORE_QUERY_SETTING);
	}

	/**保存在线小店设置*/
	public void saveOnlineStoreSetting(String id, String deliverDesc, String payType, String cdAccountId, String contactTel,
		   String warehouseId, String contactQQ, String otAccountId, int isAllowNegativeOrderGoods, int isShowNearPrice) {
		JSONObject request = new JSONObject();
		// A failing put is only printed, and the partly filled request is still sent below; the
		// two int flags go as JSON numbers and everything else as strings.
		try {
			request.put("Id", id);
			request.put("DeliverDesc", deliverDesc);
			request.put("PayType", payType);
			request.put("CdAccountId", cdAccountId);
			request.put("ContactTel", contactTel);
			request.put("WarehouseId", warehouseId);
			request.put("ContactQQ", contactQQ);
			request.put("OtAccountId", otAccountId);
			request.put("IsAllowNegativeOrderGoods", isAllowNegativeOrderGoods);
			request.put("IsShowNearPrice", isShowNearPrice);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = APPUrl.getTransPath("User/OrderPlusConfig/SaveOrderPlusConfig");
		requestServer(request,url,ACT_ONLINE_STORE_SAVE_SETTING);
	}

	/**
	 * 获取系统设置值
	 */
	public void querySysConfigValue(String configCode) {
		JSONObject request = new JSONObject();
		// As in saveOnlineStoreSetting, a put failure is printed and the request still goes out,
		// possibly without ConfigCode.
		try {
			request.put("ContactId", UserLoginInfo.getInstances().getContactId());
			request.put("ConfigCode", configCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = APPUrl.getTransPath("User/SystemConfig/SysConfig");
		requestServer(request,url,ACT_SysConfigValue);
	}

	/**
	 * 保存系统设置值
	 * @param configCode
	 * @param value
	 * @throws JSONException
	 */
	public void saveSysConfigValue(String configCode,String value) throws JSONException {
		JSONObject request = new JSONObject();
		request.put("ContactId", UserLoginInfo.getInstances().getContactId());
		request.put("ConfigValue", value);
		request.put("ConfigCode", configCode);
		String url = APPUrl.getTransPath("User/SystemConfig/SaveSysConfig");
		requestServer(request,url,ACT_SaveSysConfig);
	}

	/**
	 *
	 * @param receiveNewMessage 是否接收新消息push
	 * @param receiveWIO 是否接收进销存消息
	 * @param receiveOrderDeliver 是否接收待发货订单消息
	 * @param receiveOrderAudit 是否接收待审核订单消息
	 * @param receiveNight 是否接收夜间免打扰
	 * @throws JSONException
	 */
	public void setIsCanAcceptPush(boolean receiveNewMessage, boolean receiveWIO, boolean receiveOrderDeliver, boolean receiveOrderAudit,boolean receiveNight) throws JSONException{
		// Each flag is encoded inverted: true becomes 0 and false becomes 1, for example
		// receiveNight true sends NotReceiveNight 0; callers must pass the user's choice, not the
		// server value.
		JSONObject request = new JSONObject();
		if (receiveNewMessage) {
			request.put("IsReceiveNewMessage",0);
		}else{
			request.put("IsReceiveNewMessage",1);
		}
		if (receiveWIO) {
			request.put("IsReceiveWIO",0);
		} else {
			request.put("IsReceiveWIO",1);
		}
		if (receiveOrderDeliver) {
			request.put("IsReceiveOrderDeliver",0);
		} else {
			request.put("IsReceiveOrderDeliver",1);
		}
		if (receiveOrderAudit) {
			request.put("IsReceiveOrderAudit",0);
		} else {
			request.put("IsReceiveOrderAudit",1);
		}
		if (receiveNight) {
			request.put("NotReceiveNight",0);
		} else {
			request.put("NotReceiveNight",1);
		}
		// Unlike the capitalised keys above, these two keys are lower case, and isnewversion is
		// always sent as boolean true.
		request.put("isnewversion",true);
		request.put("userid",UserLoginInfo.getInstances().getUserId());
		String url = APPUrl.getTransPath("User/User/UpdateUserForPushClose") ;
		requestServer(request,url,ACT_updateuserPush);
	}

	/**
	 * 标签保存
	 * @param widthType 商品标签打印尺寸
	 * @param isSelect2 是否首行打印店名
	 * @param isSelect3 是否首行打印日期
	 * @param isSelect4 是否首行打印颜色尺码
	 * @param checkGoodsName 商品品名选择
	 * @param checkGoodsServiceCode 商品服务码选择
	 * @param checkGoodsPrice 商品价格选择
	 * @param checkGoodsCustomizedCode 商品自定义编码选择
	 * @param shopId 店铺id
	 * @param colorIndex 横线颜色 取值 1:黑，2：白，3：红，4:蓝 ; 默认值：1
	 */
	public void settingLabelPrintConfig(int widthType,int isSelect2,int isSelect3, int isSelect4,
										String checkGoodsName,String checkGoodsServiceCode,String checkGoodsPrice,
										String checkGoodsCustomizedCode,int shopId,int colorIndex){
		try {
			// Numeric inputs are turned into strings with + "" except Field8 and Field9, which
			// stay numbers.
			JSONObject json = new JSONObject();
			json.put("BusiType", "15");
			json.put("UserId", UserLoginInfo.getInstances().getUserId());
			json.put("SOBId", UserLoginInfo.getInstances().getSobId());
			json.put("ContactId", UserLoginInfo.getInstances().getContactId());
			json.put("WidthType", widthType + "");
			json.put("NowPrint", "0");//立即打印选项
			json.put("Field1", isSelect2 + "");
			json.put("Field2", isSelect3 + "");
			json.put("Field3", isSelect4 + "");
			// The field slots depend on widthType: 11 or 12 drop the goods name and shift service
			// code, price and custom code into Field4 to Field6; 14 also drops the custom code;
			// any other width fills Field4 to Field7 with all four.
			if(11 == widthType || 12==widthType){
				json.put("Field4",checkGoodsServiceCode);
				json.put("Field5",checkGoodsPrice);
				json.put("Field6",checkGoodsCustomizedCode);
			}else if(14 == widthType){
				json.put("Field4",checkGoodsServiceCode);
				json.put("Field5",checkGoodsPrice);
			}else{
				json.put("Field4",checkGoodsName);
				json.put("Field5",checkGoodsServiceCode);
				json.put("Field6",checkGoodsPrice);
				json.put("Field7",checkGoodsCustomizedCode);
			}
			// Both values are sent zero-based, so colorIndex 1 (black in the javadoc) goes out as
			// 0 and 4 (blue) as 3.
			json.put("Field8",shopId-1);
			json.put("Field9",colorIndex-1);
			String url = APPUrl.getTransPath("User/Print/SavePrintSetting");
			requestServer(json, url, ACT_LabelPrintSetting);
		} catch (Exception e) {
			LogUtil.e("SettingBusiness", e.toString());
		}
	}

	/**
	 * 修改行业信息
	 */
	public void updateTrade(int industryId, String isFromFirstLogin) {
		try {
			// industryId is sent as a number and isFromFirstLogin as the caller's string,
			// unchanged; failures are only logged.
			JSONObject json = new JSONObject();
			json.put("IndustryId", industryId);
			json.put("IsFromFirstLogin", isFromFirstLogin);
			String url = APPUrl.getTransPath("User/Common/UpdateContactIndustry");
			requestServer(json, url, ACT_UPDATE_TRADE);
		} catch (Exception e) {
			LogUtil.e("SettingBusiness", e.toString());
		}
	}
}
