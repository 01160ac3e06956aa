package com.welsavel.qsm.wise.seller.business;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.business.BaseBusiness;
import com.welsavel.qsm.app.core.common.APPUrl;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录业务逻辑
 */
public class LoginBusiness extends BaseBusiness {
	/**
	 * BaseBusiness treats a phone-login reply whose RequstState can't be read as a login timeout,
	 * so this value must stay the one passed by every phoneLogin overload.
	 */
	public static final String ACT_PhoneLogin = "Login.PhoneLogin";

	public LoginBusiness(BaseActivity context) {
		super(context);
	}

	/**
	 * 账号密码登录
	 *
	 * @param loginName 登录名（手机号或账号）
	 * @param password  密码
	 * @param loginType 登录方式，1：账号密码登录
	 * @param deviceId  设备号
	 * @throws JSONException
	 */
	public void phoneLogin(String loginName, String password, int loginType, String deviceId) throws JSONException {
		JSONObject request = new JSONObject();
		request.put("UserLoginName", loginName);
		request.put("UserPassword", password);
		request.put("LoginType", loginType);
		request.put("MachineCode", deviceId);
		request.put("PushRegisterId", JoyinWiseApplication.Push_RegisterId);
		String url = APPUrl.getTransPath(APPUrl.URL_PhoneLogin);
		requestServer(request, url, ACT_PhoneLogin);
	}

	/**
	 * 账号密码登录，同时带上账号绑定的微信
	 *
	 * @param wxUnionId 微信unionId
	 * @throws JSONException
	 */
	public void phoneLogin(String loginName, String password, int loginType, String deviceId, String wxUnionId) throws JSONException {
		JSONObject request = new JSONObject();
		request.put("UserLoginName", loginName);
		request.put("UserPassword", password);
		request.put("LoginType", loginType);
		request.put("MachineCode", deviceId);
		request.put("WXUnionId", wxUnionId);
		request.put("PushRegisterId", JoyinWiseApplication.Push_RegisterId);
		String url = APPUrl.getTransPath(APPUrl.URL_PhoneLogin);
		requestServer(request, url, ACT_PhoneLogin);
	}

	/**
	 * 微信登录
	 *
	 * @param wxUnionId 微信unionId
	 * @param loginType 登录方式
	 * @param isWXLogin 1：微信登录
	 * @throws JSONException
	 */
	public void phoneLogin(String wxUnionId, int loginType, int isWXLogin) throws JSONException {
		JSONObject request = new JSONObject();
		request.put("WXUnionId", wxUnionId);
		request.put("LoginType", loginType);
		request.put("IsWXLogin", isWXLogin);
		request.put("PushRegisterId", JoyinWiseApplication.Push_RegisterId);
		String url = APPUrl.getTransPath(APPUrl.URL_PhoneLogin);
		requestServer(request, url, ACT_PhoneLogin);
	}

	/**
	 * 查询账号状态（State 1：已注册，2：属于其他版本，3：未注册）
	 *
	 * @param loginName 登录名
	 */
	public void checkAccountIsExist(String loginName) {
		JSONObject request = new JSONObject();
		try {
			request.put("UserLoginName", loginName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = APPUrl.getTransPath(APPUrl.URL_CHECK_ACCOUNT_IS_EXIST);
		// The screens match this reply by the literal action name.
		requestServer(request, url, "ACT_CHECK_ACCOUNT_IS_EXIST");
	}
}
