/*
 * Fetches the detail of one write-off record. queryClearanceDetail builds a JSON body with the
 * logged-in user's ContactId and SOBId and the given WriteOffId. It passes that body to the
 * inherited requestServer with the User/WriteOff/Detail path, tagged with
 * ACT_Clearance_QueryClearanceDetail.
 */
package com.welsavel.qsm.wise.seller.business;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.business.BaseBusiness;
import com.welsavel.qsm.app.core.common.APPUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ClearanceBusiness extends BaseBusiness{

    public static String ACT_Clearance_QueryClearanceDetail = "ClearanceBusiness.QueryClearanceDetail";

    public ClearanceBusiness(BaseActivity context) {
        super(context);
    }


    /**
     * The user ids are read from UserLoginInfo on each call, so a logout or user switch shows up
     * in the next query.
     */
    public void queryClearanceDetail(String  writeOffId) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ContactId", UserLoginInfo.getInstances().getContactId());
        jsonObject.put("SOBId", UserLoginInfo.getInstances().getSobId());
        jsonObject.put("WriteOffId", writeOffId);
        requestServer(jsonObject, APPUrl.getTransPath("User/WriteOff/Detail"), ACT_Clearance_QueryClearanceDetail);
    }

}
