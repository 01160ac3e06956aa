/*
 * Sends the two registration requests: one asks for an SMS code for a phone number, and one
 * submits the phone, code, password and company details. Each builds a JSON body and passes it
 * with a public action constant to the inherited requestServer.
 */
package com.welsavel.qsm.wise.seller.business;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.business.BaseBusiness;
import com.welsavel.qsm.app.core.common.APPUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册业务逻辑
 */
public class RegisterBusiness extends BaseBusiness {
	public static final String ACT_RegisterYzm = "User.SendRegisterCode";
	public static final String ACT_RegisterSubmitPhone = "User.Register";

	public RegisterBusiness(BaseActivity context) {
		super(context);
	}

	/**
	 * 发送注册验证码
	 *
	 * @param phone 手机号
	 */
	public void getRegisterVericode(String phone) {
		JSONObject request = new JSONObject();
		try {
			// A failed put is only printed. The request is still sent below, possibly without
			// RegisterPhone.
			request.put("RegisterPhone", phone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = APPUrl.getTransPath(APPUrl.URL_Register_Yzm);
		requestServer(request, url, ACT_RegisterYzm);
	}

	/**
	 * 提交手机号完成注册
	 *
	 * @param phone            手机号（一键登录时为加密后的手机号）
	 * @param verificationCode 短信验证码（一键登录没有验证码，传 -1）
	 * @param password         密码
	 * @param confirmPassword  确认密码
	 * @param contactName      企业名称
	 * @param industryId       所属行业
	 * @param recommendCode    推荐码
	 * @param wxUnionId        绑定的微信unionId
	 * @param wxNickName       绑定的微信昵称
	 * @throws JSONException
	 */
	public void registerSubmitPhone(String phone, String verificationCode, String password, String confirmPassword,
									String contactName, String industryId, String recommendCode, String wxUnionId,
									String wxNickName) throws JSONException {
		JSONObject request = new JSONObject();
		// All nine values are put as given. Any null one, such as wxUnionId when no WeChat account
		// is bound, is left out of the body because org.json removes null-valued keys.
		request.put("RegisterPhone", phone);
		request.put("VerificationCode", verificationCode);
		request.put("UserPassword", password);
		request.put("ConfirmPassword", confirmPassword);
		request.put("ContactName", contactName);
		request.put("IndustryId", industryId);
		request.put("RecommendCode", recommendCode);
		request.put("WXUnionId", wxUnionId);
		request.put("WXNickName", wxNickName);
		String url = APPUrl.getTransPath(APPUrl.URL_Register_SubmitPhone);
		// Any JSONException from the puts above is thrown to the caller before this line, so
		// nothing is sent in that case.
		requestServer(request, url, ACT_RegisterSubmitPhone);
	}
}
