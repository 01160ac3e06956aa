/*
 * Handles the server's reply to a phone-number check on the code-login screen and branches on
 * Data.State. State 3 offers to open registration, state 1 sends a second request for an SMS login
 * code, and state 2 offers an app download for another product version. Any other State value does
 * nothing. When either request fails, the server's Message is shown and the get-code button is
 * enabled again so the user can retry.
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

class CodeLoginResultCallBack implements ResultCallBack {
	final CodeLoginActivity activity;
	final String phone;

	CodeLoginResultCallBack(CodeLoginActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}
	//发送了之后
	@Override
	public void onError(JSONObject result) throws JSONException {
		// getString throws JSONException if the reply has no Message, and in that case the button
		// is never enabled again.
		AndroidUtil.showToast(result.getString("Message"));
		activity.getCodeButton.setEnabled(true);
	}

	@Override
	public void onSuccess(JSONObject result) throws JSONException {
		// Data and State must both be present, or JSONException leaves every branch unrun.
		int state = result.getJSONObject("Data").getInt("State");
		//没注册
		if(state == 3){
			// The registration screen gets activity.userName as UserPhone, not the phone this
			// callback was built with.
			activity.confirm("友情提醒", "该手机号码未注册，现在注册", "立即注册",
					"取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(BaseActivity.baseContext, RegisterNewActivity.class);
							intent.putExtra("UserPhone", activity.userName);
							activity.startActivity(intent);
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
		}
		//注册了 发起验证码
		else if(state == 1){
			JSONObject params = new JSONObject();
			try {
				params.put("UserPhone", phone);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This second request runs only for a registered number and has its own error and
			// success handling.
			AsyncRequestUtil.getInstance(BaseActivity.baseContext).request(new ResultCallBack() {
				//发送验证码错误
				@Override
				public void onError(JSONObject result) throws JSONException {
					activity.getCodeButton.setEnabled(true);
					AndroidUtil.showToast(result.getString("Message"));
				}
				//发送验证码成功
				@Override
				public void onSuccess(JSONObject result) throws JSONException {
					AndroidUtil.showToast("发送短信成功");
					activity.codeEdit.requestFocus();
					// The countdown starts one second later, and the button and account field are
					// locked so the number can't change while the code is pending.
					activity.handler.postDelayed(activity.countdownRunnable, 1000);
					activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.form_value));
					activity.getCodeButton.setEnabled(false);
					activity.accountEdit.setEnabled(false);
				}
			}, params, "User/User/SendLoginCode");
		}
		//跳转到新版本中
		else if(state == 2){
			// ProductVersion is read now, before the dialog shows, so a missing field fails here
			// and not on click.
			final int productVersionStr = result.getJSONObject("Data").getInt("ProductVersion");
			activity.confirm(result.getString(BusinessData.RP_Message),"下载安装","知道了",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					int IsHouseholdVersion = 0;
					// Only product version 51 reads IsHouseholdVersion; every other version, or a
					// reply missing that field, passes 0.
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
