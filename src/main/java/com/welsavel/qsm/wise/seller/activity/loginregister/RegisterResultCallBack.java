/*
 * Handles the server's reply to a phone-number check on the registration screen, with the State
 * meanings of the login flow turned around. State 3 means the number is free, so a register-code
 * request follows. State 1 offers to go to login with the number, and state 2 offers a download
 * for another product version. Other State values are ignored. Failures show the server Message
 * only.
 */
package com.welsavel.qsm.wise.seller.activity.loginregister;

import android.content.DialogInterface;
import android.content.Intent;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.common.net.ResultCallBack;
import com.welsavel.qsm.wise.seller.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现发送验证码的回调函数
 */

class RegisterResultCallBack implements ResultCallBack {
	final RegisterNewActivity activity;
	final String phone;

	/**
	 * param is the checked number, and only the go-to-login path uses it.
	 */
	RegisterResultCallBack(RegisterNewActivity activity, String param) {
		this.activity = activity;
		this.phone = param;
	}

	@Override
	public void onError(JSONObject result) throws JSONException {
		//发出错误的提示
		AndroidUtil.showToast(result.getString("Message"));
	}

	@Override
	public void onSuccess(JSONObject result) throws JSONException {
		int state = result.getJSONObject("Data").getInt("State");
		//这个用户能注册
		if(state == 3){
			JSONObject params = new JSONObject();
			try {
				// The register-code request reads the number again from phoneEdit and trims it,
				// rather than using phone.
				params.put("RegisterPhone", activity.phoneEdit.getText().toString().trim());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			AsyncRequestUtil.getInstance(BaseActivity.baseContext).request(new ResultCallBack() {
				@Override
				public void onError(JSONObject result) throws JSONException {
					AndroidUtil.showToast(result.getString("Message"));
				}
				@Override
				public void onSuccess(JSONObject result) throws JSONException {
					AndroidUtil.showToast("发送短信成功");
					activity.codeEdit.requestFocus();
					// The countdown is posted one second later, and both the button and phoneEdit
					// are disabled so the number stays fixed while the code is pending.
					activity.handler.postDelayed(activity.countdownRunnable, 1000);
					activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.form_value));
					activity.getCodeButton.setEnabled(false);
					activity.phoneEdit.setEnabled(false);
				}

			}, params, "User/User/SendRegisterCode");
		}
		//已经注册
		else if(state == 1){
			activity.confirm("友情提醒","该手机号码已经注册，去登录","立即登录","取消",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(BaseActivity.baseContext, LoginNewActivity.class);
					// The login screen gets the number under UserPhone so it can be filled in
					// there.
					intent.putExtra("UserPhone", phone);
					activity.startActivity(intent);
				}
			},new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
		}
		//跳转到新版本中
		else if(state == 2){
			// A missing ProductVersion throws here, before any dialog appears.
			final int productVersionStr = result.getJSONObject("Data").getInt("ProductVersion");
			activity.confirm(result.getString(BusinessData.RP_Message),"下载安装","知道了",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					int IsHouseholdVersion = 0;
					if (51 == productVersionStr) {
						try {
							IsHouseholdVersion = result.getJSONObject("Data").getInt("IsHouseholdVersion");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					AndroidUtil.toDownloadApp(productVersionStr, IsHouseholdVersion);
				}
			}, null);
		}
	}
}
