/*
 * Builds JSON request bodies for bank account operations and sends each one through the inherited
 * requestServer. Each call passes a server path from APPUrl.getTransPath and an ACT_ tag that
 * identifies the response. Every method sends one request. Page and Rp carry the page index and
 * the page size.
 */
package com.welsavel.qsm.wise.seller.business;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.business.BaseBusiness;
import com.welsavel.qsm.app.core.common.APPUrl;
import com.welsavel.qsm.app.core.common.BusiUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行账户业务处理
 * 
 */
public class BankAccountBusiness extends BaseBusiness {
	/**
	 * Both accountList overloads send this same tag, so their responses cannot be told apart by
	 * tag alone.
	 */
	public static final String ACT_Account_AccountList = "LoadBusiness.AccountLis";
	public static final String ACT_Account_QueryAccountList = "LoadBusiness.QueryAccountList";//查询账户列表(根据机构)
	public static final String ACT_Account_QueryInitAccountList = "LoadBusiness.QueryInitAccountList";//查询账户列表(初始化)
	public static final String ACT_Account_SaveAccount = "LoadBusiness.SaveAccount";//保存账户信息
	public static final String ACT_Account_QueryAccountById = "LoadBusiness.QueryAccountById";//通过ID获取账户信息
	public static final String ACT_Account_RemoveAccount = "LoadBusiness.RemoveAccount";
	public BankAccountBusiness(BaseActivity ctx) {
		super(ctx);
	}


	/**
     * 更新账户信息
     * @param json
     */
    public void saveAccount(JSONObject json) {
        // The caller's JSON is sent unchanged. No fields are added here.
        requestServer(json, APPUrl.getTransPath("User/Account/SaveAccount"),ACT_Account_SaveAccount);
    }
    /**
     * 查询账户列表
     * @param isMobile
     * @param searchKey
     * @param branchId
     * @param pagenow
     * @param rowsize
     * @throws JSONException
     */
    public void queryAccountList(int isMobile, String searchKey, String branchId, int pagenow, int rowsize) throws JSONException
    {
        // Here the flags are sent as values (IsMobile as an int), while accountList sends its
        // booleans as "1"/"0" strings.
        JSONObject json = new JSONObject();
        json.put("SearchKey", searchKey);
        json.put("BranchId", branchId);
        json.put("Page",pagenow);
        json.put("Rp",rowsize);
        json.put("IsMobile",isMobile);
        requestServer(json, APPUrl.getTransPath("User/Account/QueryAccountList"),ACT_Account_QueryAccountList);
    }
    /**
     * 查询初始化账户列表
     * @param searchKey
     * @param pagenow
     * @param rowsize
     * @throws JSONException
     */
    public void queryInitAccountList( String searchKey, int pagenow, int rowsize) throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put("SearchKey", searchKey);
        json.put("Page",pagenow);
        json.put("Rp",rowsize);
        requestServer(json, APPUrl.getTransPath("User/Account/QueryInitAccountList"),ACT_Account_QueryInitAccountList);
    }

    /**
     * 根据id查询账户信息
     * @param accountId 账户id
     * @throws JSONException
     */
    public void queryAccountById(String accountId) throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put("AccountId", accountId);
        requestServer(json, APPUrl.getTransPath("User/Account/QueryAccountById"),ACT_Account_QueryAccountById);
    }
	/**
	 * Sends one BranchId and chooses how ShowPayAccount is computed from the product type.
	 */
	public void accountList(int branchdetail, int page, int rp, String branchId, boolean showPayAccount, boolean isPayEdnDate, boolean showStopAccount) throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("Page", page);
		jo.put("Rp", rp);
		// When the product type is 2, ShowPayAccount is the inverse of isPayEdnDate and
		// showPayAccount is ignored. For example, isPayEdnDate=true sends ShowPayAccount "0" and
		// IsPayEndDate "1".
		if (BusiUtil.getProductType() == 2) {
			jo.put("ShowPayAccount", isPayEdnDate ? "0" : "1");
		} else {
			jo.put("ShowPayAccount", showPayAccount ? "1" : "0");
		}
		jo.put("ShowStopAccount", showStopAccount ? "1" : "0");//是否包含停用账户
		jo.put("IsPayEndDate", isPayEdnDate? "1":"0");
		jo.put("BranchId", branchId);
		requestServer(jo, APPUrl.getTransPath("User/Account/AccountList"), ACT_Account_AccountList);
	}

	/**
	 * Same endpoint and tag, but it sends OutBranchId and InBranchId instead of BranchId, and
	 * ShowPayAccount always follows showPayAccount whatever the product type.
	 */
	public void accountList(int page, int rp, String branchId, String appointBranchId, boolean showPayAccount, boolean isPayEdnDate, boolean showStopAccount) throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("Page", page);
		jo.put("Rp", rp);
		jo.put("OutBranchId", branchId);
		jo.put("ShowPayAccount", showPayAccount ? "1" : "0");
		jo.put("ShowStopAccount", showStopAccount ? "1" : "0");//是否包含停用账户
		jo.put("IsPayEndDate", isPayEdnDate? "1":"0");
		jo.put("InBranchId", appointBranchId);
		requestServer(jo, APPUrl.getTransPath("User/Account/AccountList"), ACT_Account_AccountList);
	}
}
