/*
 * Logs in as soon as the screen is created, using a fixed phone number and password together with
 * this device's id, through LoginBusiness.phoneLogin. The server reply arrives asynchronously in
 * handle(). A successful phone-login reply is handed to LoginUtil.executeLogin with the same fixed
 * credentials, while a failed reply shows its server message in a dialog.
 */
package com.welsavel.qsm.wise.seller.main;

import android.os.Bundle;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.wise.seller.activity.login.LoginUtil;
import com.welsavel.qsm.wise.seller.basedata.R;
import com.welsavel.qsm.wise.seller.business.LoginBusiness;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseDataAppMainActivity extends BaseActivity {
    @Override
    public void handle(Object data, MessageType messageType) {
        try {
            if (data instanceof BusinessData) {
                BusinessData result = (BusinessData) data;
                JSONObject obj = result.getData();
                // The failure branch runs for any action name. The success branch acts only on
                // ACT_PhoneLogin.
                if (obj.getBoolean(BusinessData.RP_IsSuccess)) {
                    if (LoginBusiness.ACT_PhoneLogin.equals(result.getActionName())) {
                        // The same number and password sent in onCreate are passed again here
                        // along with the reply object, and the last argument is false.
                        LoginUtil.executeLogin(BaseDataAppMainActivity.this, obj, "10000000000", "PASSWORD_PLACEHOLDER", false);
                    }
                }
                else {
                    this.sendMessageToActivity(obj.getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_data_app_main);
        String deviceId = AndroidUtil.getDeviceId(BaseDataAppMainActivity.this);
        try {
            LoginBusiness loginBusiness = new LoginBusiness(this);
            // Sends the request and returns. JSONException while building it is only printed, and
            // then no reply reaches handle().
            loginBusiness.phoneLogin("10000000000", "PASSWORD_PLACEHOLDER", 1, deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
