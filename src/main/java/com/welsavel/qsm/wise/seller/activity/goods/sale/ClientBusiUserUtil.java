/*
 * Holds the business user attached to a client and answers checks on it for a sale screen. The
 * fields are filled from a JSON record, using either plain or Client-prefixed keys, or from an
 * Intent, and they can be cleared with reset. The checks built on them are whether a usable user
 * is set, whether it is the logged-in user, whether its branch matches, and whether saving is
 * allowed. When BusiUtil reports product type 2, the JSON loaders do nothing, isNowUser is false
 * and canSave is always true. It also sends a client lookup by name through AsyncRequestUtil,
 * using the activity given at construction.
 */
package com.welsavel.qsm.wise.seller.activity.goods.sale;

import android.content.Intent;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.common.net.SuccessCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientBusiUserUtil {

    private BaseActivity activity = null;

    public ClientBusiUserUtil(BaseActivity activity){

        this.activity = activity;
    }

    /**
     * All fields start as "" and reset returns them to "", so before any load hasUser is false and
     * the flag checks are false.
     */
    private String busiUserId="", busiUserName="", userStatus="", deleteFlag="", busiUserType="", branchId="";
    private String isShared = "";

    /**
     * The branch passes when the product type is not 1, or the user is shared, or the branch ids
     * match ignoring case. For example, with type 1, IsShared "0" and branches "AB" and "ab", the
     * result is true.
     */
    public boolean isBranchOK(String pBranchId) {
        return BusiUtil.getProductType() != 1 || isShared.equals("1") ||
                pBranchId.toLowerCase().equals(branchId.toLowerCase());
    }

    public void reset() {
        this.busiUserId = "";
        this.busiUserName = "";
        this.userStatus = "";
        this.deleteFlag = "";
        this.busiUserType = "";
        this.branchId = "";
        this.isShared = "";
    }

    public void setData(JSONObject data) {

        // Under product type 2 the call returns early and keeps whatever values were loaded
        // before.
        if (BusiUtil.getProductType() == 2) {
            return;
        }

        this.busiUserId = BusiUtil.getValue(data, "BusiUserId");
        this.busiUserName = BusiUtil.getValue(data, "BusiUserName");
        this.userStatus = BusiUtil.getValue(data, "BusiUserStatus");
        this.deleteFlag = BusiUtil.getValue(data, "BusiUserIsDel");
        this.busiUserType = BusiUtil.getValue(data, "BusiUserType");
        this.branchId = BusiUtil.getValue(data, "BranchId");
        this.isShared = BusiUtil.getValue(data, "IsShared");
    }

    /**
     * Unlike the two JSON loaders, this one ignores the product type and overwrites all fields;
     * only a null Intent is skipped.
     */
    public void setData(Intent data) {

        if (data == null) return;

        this.busiUserId = BusiUtil.getValueFromIntent(data, "BusiUserId");
        this.busiUserName = BusiUtil.getValueFromIntent(data, "BusiUserName");
        this.userStatus = BusiUtil.getValueFromIntent(data, "BusiUserStatus");
        this.deleteFlag = BusiUtil.getValueFromIntent(data, "BusiUserIsDel");
        this.busiUserType = BusiUtil.getValueFromIntent(data, "BusiUserType");
        this.branchId = BusiUtil.getValueFromIntent(data, "BranchId");
        this.isShared = BusiUtil.getValueFromIntent(data, "IsShared");
    }

    /**
     * The user fields use Client-prefixed keys, but BranchId and IsShared are read from the same
     * plain keys as setData.
     */
    public void setClientData(JSONObject data) {

        if (BusiUtil.getProductType() == 2) {
            return;
        }

        this.busiUserId = BusiUtil.getValue(data, "ClientBusiUserId");
        this.busiUserName = BusiUtil.getValue(data, "ClientBusiUserName");
        this.userStatus = BusiUtil.getValue(data, "ClientBusiUserStatus");
        this.deleteFlag = BusiUtil.getValue(data, "ClientBusiUserIsDel");
        this.busiUserType = BusiUtil.getValue(data, "ClientBusiUserType");
        this.branchId = BusiUtil.getValue(data, "BranchId");
        this.isShared = BusiUtil.getValue(data, "IsShared");
    }

    /**
     * Only the id changes here, so the name, status, flags and branch still belong to the last
     * loaded user.
     */
    public void setClientBusiUserId(String userId) {
        this.busiUserId = userId;
    }

    public String getClientBusiUserName() {
        return this.busiUserName;
    }

    public String getClientBusiUserId() {
        return this.busiUserId;
    }

    public String getClientBusiUserType(){
        return this.busiUserType;
    }

    public String getClientBranchId(){
        return this.branchId;
    }

    /**
     * A locked (status "1") or deleted (flag "1") user counts as no user, even when an id is set.
     */
    public boolean hasUser() {
        return (StringUtil.isStringNotEmpty(this.busiUserId) && !isUserLock() && !isUserDel());
    }

    /**
     * Only the stored id is lower-cased; the login id is compared as returned.
     */
    public boolean isNowUser() {
        return (this.busiUserId.toLowerCase().equals(UserLoginInfo.getInstances().getUserId()) && BusiUtil.getProductType() != 2);

    }

    public boolean isUserLock() {
        return (this.userStatus.equals("1"));
    }

    public boolean isUserDel() {
        return (this.deleteFlag.equals("1"));
    }

    public boolean isSaleGuider() {
        return this.busiUserType.equals("1");
    }

    public boolean isSameUser(String busiUserId) {
        return busiUserId.toLowerCase().equals(this.busiUserId.toLowerCase());
    }

    /**
     * The checks run in order: product type 2, then the permission to view other clients, then no
     * usable user, then the user is the logged-in one. For example, under type 1 with no
     * permission and an active user who is someone else, every check fails and the result is
     * false.
     */
    public boolean canSave() {
        if (BusiUtil.getProductType() == 2) {
            return true;
        } else if (BusiUtil.getBasePerm(BusiUtil.Perm_LookOtherClient)) {
            return true;
        } else if (!hasUser()) {
            return true;
        } else if (isNowUser()) {
            return true;
        }
        return false;
    }

    /**
     * If adding the name fails, the error is only printed and the request is still sent, with the
     * parameters built so far; the response goes to callBack.
     */
    public void queryClientInfoByName (String name, SuccessCallBack callBack) {
        JSONObject param = new JSONObject();
        try {
            param.put("ClientName", name);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        AsyncRequestUtil asyncUtil = AsyncRequestUtil.getInstance(activity);
        asyncUtil.request(callBack , param , "User/Client/QueryClientByName");
    }
}
