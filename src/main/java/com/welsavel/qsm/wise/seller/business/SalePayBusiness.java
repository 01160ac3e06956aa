/*
 * Builds two requests whose URL the caller passes in as Type, instead of getting it from APPUrl.
 * The body carries the contact and SOB ids from the UserLoginInfo singleton, plus a TransId that
 * names the server logic to run.
 */
package com.welsavel.qsm.wise.seller.business;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.business.BaseBusiness;
import com.welsavel.qsm.app.core.common.BusiUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 到款日期与反馈数量查询
 *
 */
public class SalePayBusiness extends BaseBusiness {

	public static String ACT_QueryFeedBackCount = "ACT_QueryFeedBackCount";
	public static String ACT_GetPayEndDate= "ACT_GetPayEndDate"; //获取系统的到款日期
	public static String ACT_QueryBillStateByBillId= "ACT_QueryBillStateByBillId";

	public SalePayBusiness(BaseActivity ctx) {
		super(ctx);
	}

	/**
	 * 获取系统到款日期
	 * @param Type 请求地址
	 * @throws JSONException
	 */
	public void getPayEndDate(String Type) throws JSONException {
		JSONObject json = new JSONObject();

		// The values are read from UserLoginInfo at call time, so they reflect whoever is logged
		// in when the request is made.
		json.put("ContactId" , UserLoginInfo.getInstances().getContactId());
		json.put("SOBId", UserLoginInfo.getInstances().getSobId());
		json.put("TransId", "getPayEndDateLogic");

		requestServer(json, Type, ACT_GetPayEndDate);
	}

	public void queryFeedBackCount(String Type) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("ContactId", UserLoginInfo.getInstances().getContactId());
		// ProductType is always "1", while ProductVersion carries the value from
		// BusiUtil.getProductType().
		json.put("ProductType", "1");
		json.put("UserId", UserLoginInfo.getInstances().getUserId());
		json.put("ProductVersion",BusiUtil.getProductType());
		json.put("SOBId", UserLoginInfo.getInstances().getSobId());
		json.put("TransId", "queryFeedbackUnReadCountLogic");

		requestServer(json, Type, ACT_QueryFeedBackCount);
	}


}
