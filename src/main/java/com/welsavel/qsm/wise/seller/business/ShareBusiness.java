/*
 * Asks the server to generate a shareable web bill for a purchase, purchase order, purchase
 * return, sale, sale order, sale return or receipt/payment document. Each method builds a fresh
 * JSONObject holding a new random UUID as DSId, the document id as BusiId and the current branch
 * flag, contact, account book, user, contact name and logo from the UserLoginInfo singleton. It
 * then sends the body via the inherited requestServer to a module-specific GenBill path with its
 * own action constant. The six document methods differ only in path and constant, while the
 * payment method adds filter, date and grouping fields. Any JSONException from a put propagates to
 * the caller before anything is sent.
 */
package com.welsavel.qsm.wise.seller.business;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPUrl;
import com.welsavel.qsm.app.core.common.CommonBusiness;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constants below are the action tags given to requestServer, one per kind of bill, so a
 * response can be told apart by kind.
 */
public class ShareBusiness extends CommonBusiness{

	//进货
	public static String ACT_Create_Web_Bill_For_Buy  = "ShareBusiness.createWebBillForBuy";
	//进货退货
	public static String ACT_Create_Web_Bill_For_Buy_Return  = "ShareBusiness.createWebBillForBuyReturn";
	//进货订单
	public static String ACT_Create_Web_Bill_For_Buy_Order  = "ShareBusiness.createWebBillForBuyOrder";
	//销货
	public static String ACT_Create_Web_Bill_For_Sale  = "ShareBusiness.createWebBillForSale";
	//销货退货
	public static String ACT_Create_Web_Bill_For_Sale_Return  = "ShareBusiness.createWebBillForSaleReturn";
	//销货订单
	public static String ACT_Create_Web_Bill_For_Sale_Order  = "ShareBusiness.createWebBillForSaleOrder";
	//收付款
	public static String ACT_Create_Web_Bill_For_Pay  = "ShareBusiness.createWebBillForPay";
	
	public ShareBusiness(BaseActivity context) {
		super(context);
	}
	
	/**
	 * 生成进货单填单用单可分享的Web单
	 * @param buyWIOId
	 * @throws JSONException 
	 */
	public void ceareWebBillForBuy(String buyWIOId) throws JSONException{
		// DSId is a new random UUID on each call, so calling twice for the same bill sends two
		// different DSIds.
		JSONObject request = new JSONObject();
		request.put("DSId", UUID.randomUUID());
		request.put("BusiId", buyWIOId);
		request.put("IsSysBranch", UserLoginInfo.getInstances().getIsSysBranch()); // 当前店铺是否为主店 不为主店 不能生成web单
		request.put("ContactId", UserLoginInfo.getInstances().getContactId());
		request.put("SobId", UserLoginInfo.getInstances().getSobId());
		request.put("UserId", UserLoginInfo.getInstances().getUserId());
		request.put("ContactName", UserLoginInfo.getInstances().getContactName());
		request.put("ContactLogo", UserLoginInfo.getInstances().getContactLogo());
		String path = APPUrl.getTransPath("User/Buy/GenBill");
		requestServer(request, path, ACT_Create_Web_Bill_For_Buy);
	}
	
	/**
	 * 生成进货订单填单用单可分享的Web单
	 * @param buyWIOId
	 * @throws JSONException 
	 */
	public void ceareWebBillForBuyOrder(String buyWIOId) throws JSONException{
		// Same body as ceareWebBillForBuy; only the BuyOrder path and the buy order action tag
		// differ.
		JSONObject request = new JSONObject();
		request.put("DSId", UUID.randomUUID());
		request.put("BusiId", buyWIOId);
		request.put("IsSysBranch", UserLoginInfo.getInstances().getIsSysBranch()); // 当前店铺是否为主店 不为主店 不能生成web单
		request.put("ContactId", UserLoginInfo.getInstances().getContactId());
		request.put("SobId", UserLoginInfo.getInstances().getSobId());
		request.put("UserId", UserLoginInfo.getInstances().getUserId());
		request.put("ContactName", UserLoginInfo.getInstances().getContactName());
		request.put("ContactLogo", UserLoginInfo.getInstances().getContactLogo());
		String path = APPUrl.getTransPath("User/BuyOrder/GenBill");
		requestServer(request, path, ACT_Create_Web_Bill_For_Buy_Order);
	}
	
	/**
	 * 生成进货退货填单用单可分享的Web单
	 * @param buyReturnWIOId
	 * @throws JSONException 
	 */
	public void ceareWebBillForBuyReturn(String buyReturnWIOId) throws JSONException{
		// Same body as ceareWebBillForBuy, sent to the BuyReturn path with the buy return tag.
		JSONObject request = new JSONObject();
		request.put("DSId", UUID.randomUUID());
		request.put("BusiId", buyReturnWIOId);
		request.put("IsSysBranch", UserLoginInfo.getInstances().getIsSysBranch()); // 当前店铺是否为主店 不为主店 不能生成web单
		request.put("ContactId", UserLoginInfo.getInstances().getContactId());
		request.put("SobId", UserLoginInfo.getInstances().getSobId());
		request.put("UserId", UserLoginInfo.getInstances().getUserId());
		request.put("ContactName", UserLoginInfo.getInstances().getContactName());
		request.put("ContactLogo", UserLoginInfo.getInstances().getContactLogo());
		String path = APPUrl.getTransPath("User/BuyReturn/GenBill");
		requestServer(request, path, ACT_Create_Web_Bill_For_Buy_Return);
	}
	
	/**
	 * 生成销货单填单用单可分享的Web单
	 * @param saleWIOId
	 * @throws JSONException 
	 */
	public void ceareWebBillForSale(String saleWIOId) throws JSONException{
		// Same body as ceareWebBillForBuy, sent to the Sale path with the sale tag.
		JSONObject request = new JSONObject();
		request.put("DSId", UUID.randomUUID());
		request.put("BusiId", saleWIOId);
		request.put("IsSysBranch", UserLoginInfo.getInstances().getIsSysBranch()); // 当前店铺是否为主店 不为主店 不能生成web单
		request.put("ContactId", UserLoginInfo.getInstances().getContactId());
		request.put("SobId", UserLoginInfo.getInstances().getSobId());
		request.put("UserId", UserLoginInfo.getInstances().getUserId());
		request.put("ContactName", UserLoginInfo.getInstances().getContactName());
		request.put("ContactLogo", UserLoginInfo.getInstances().getContactLogo());
		String path = APPUrl.getTransPath("User/Sale/GenBill");
		requestServer(request, path, ACT_Create_Web_Bill_For_Sale);
	}
	
	/**
	 * 生成销货订单填单用单可分享的Web单
	 * @param saleOrderWIOId 销货订单
	 * @throws JSONException 
	 */
	public void ceareWebBillForSaleOrder(String saleOrderWIOId) throws JSONException{
		// Same body as ceareWebBillForBuy, sent to the SaleOrder path with the sale order tag.
		JSONObject request = new JSONObject();
		request.put("DSId", UUID.randomUUID());
		request.put("BusiId", saleOrderWIOId);
		request.put("IsSysBranch", UserLoginInfo.getInstances().getIsSysBranch()); // 当前店铺是否为主店 不为主店 不能生成web单
		request.put("ContactId", UserLoginInfo.getInstances().getContactId());
		request.put("SobId", UserLoginInfo.getInstances().getSobId());
		request.put("UserId", UserLoginInfo.getInstances().getUserId());
		request.put("ContactName", UserLoginInfo.getInstances().getContactName());
		request.put("ContactLogo", UserLoginInfo.getInstances().getContactLogo());
		String path = APPUrl.getTransPath("User/SaleOrder/GenBill");
		requestServer(request, path, ACT_Create_Web_Bill_For_Sale_Order);
	}
	
	/**
	 * 生成销货退货填单用单可分享的Web单
	 * @param saleReturnWIOId
	 * @throws JSONException 
	 */
	public void ceareWebBillForSaleReturn(String saleReturnWIOId) throws JSONException{
		// Same body as ceareWebBillForBuy, sent to the SaleReturn path with the sale return tag.
		JSONObject request = new JSONObject();
		request.put("DSId", UUID.randomUUID());
		request.put("BusiId", saleReturnWIOId);
		request.put("IsSysBranch", UserLoginInfo.getInstances().getIsSysBranch()); // 当前店铺是否为主店 不为主店 不能生成web单
		request.put("ContactId", UserLoginInfo.getInstances().getContactId());
		request.put("SobId", UserLoginInfo.getInstances().getSobId());
		request.put("UserId", UserLoginInfo.getInstances().getUserId());
		request.put("ContactName", UserLoginInfo.getInstances().getContactName());
		request.put("ContactLogo", UserLoginInfo.getInstances().getContactLogo());
		String path = APPUrl.getTransPath("User/SaleReturn/GenBill");
		requestServer(request, path, ACT_Create_Web_Bill_For_Sale_Return);
	}
	
	/**
	 * 生成收付款单可分享的Web单
	 * @param receiveOrPayNoteWIOId
	 * @param payType 0-收款单  1-付款单 2-联系人资金变更单
	 * @param timeDiff 时间跨度 1-1个月  2-2个月 3-3个月 6-6个月 12-12个月 0-自定义
	 * @param orderBy 显示排序 0-按单据日期排序 (默认)  1-按业务分类排序 2-按结算方式排序
	 * @throws JSONException 
	 */
	public void ceareWebBillForPay(String receiveOrPayNoteWIOId, int payType, int timeDiff, String beginDate, String endDate, boolean isRemoveOverdue, boolean isInvolvingInventory, boolean isContainhavePayment,int billType,String businessClassify) throws JSONException{
		// Unlike the other methods, this one sends the id twice, as BusiId and as ClientId, and
		// maps each argument to a server key with a different name.
		JSONObject request = new JSONObject();
		request.put("DSId", UUID.randomUUID());
		request.put("BusiId", receiveOrPayNoteWIOId);
		
		request.put("ClientId", receiveOrPayNoteWIOId);
		// The mapping is businessClassify to BusiUserId, payType to RadType, timeDiff to ModelType
		// and billType to ShareType, all passed through unchanged.
		request.put("BusiUserId", businessClassify);
		request.put("RadType", payType);
		request.put("ModelType", timeDiff);
		request.put("ShareType", billType);
		
		// Both dates are sent exactly as given whatever timeDiff is, so the caller decides whether
		// they are meaningful.
		request.put("StartDate", beginDate);
		request.put("IsSysBranch", UserLoginInfo.getInstances().getIsSysBranch()); // 当前店铺是否为主店 不为主店 不能生成web单
		request.put("EndDate", endDate);
		request.put("ContactId", UserLoginInfo.getInstances().getContactId());
		request.put("SobId", UserLoginInfo.getInstances().getSobId());
		request.put("UserId", UserLoginInfo.getInstances().getUserId());
		request.put("ContactName", UserLoginInfo.getInstances().getContactName());
		request.put("ContactLogo", UserLoginInfo.getInstances().getContactLogo());
		// These flags are strings where true is "1" and false is "0", the reverse of the inverted
		// integers used for push settings; isContainhavePayment feeds FilterWriteOff.
		request.put("IsOverDuePay", isRemoveOverdue?"1":"0"); // 隐藏过期账款
		request.put("IsGenExcel", isInvolvingInventory?"1":"0"); // 是否导出excel 否则转成html
		request.put("FilterWriteOff",isContainhavePayment?"1":"0");
		String path = APPUrl.getTransPath("User/ReceiveAndPay/GenReceiveBill");
		requestServer(request, path, ACT_Create_Web_Bill_For_Pay);
	}
}
