/*
 * Turns one online-shop sale order from a JSON object into fields, through setData, and gives the
 * UI read access, status text and yes/no checks. setData runs six parsers in a fixed order. The
 * order matters because parsePayment uses saleDate, which is set by parseSale. Each parser catches
 * its own JSONException, so a missing key stops only the rest of that parser's fields and leaves
 * them at their previous values. payState and payWay are small integer codes that getPayStateStr,
 * getPayWayStr and the is… methods turn into meaning. setWarehouseId and setWarehouseName also
 * write into every entry of productList, so setData must have loaded that list first.
 */
package com.welsavel.qsm.wise.seller.order.sale;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.activity.goods.sale.ClientBusiUserUtil;

import java.util.Date;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderOnlineSaleDetailEntity {
	private String IOId;


	private String snManage;
	
	/**
	 * 销售Id
	 */
	private String saleId;
	/**
	 * 销售No
	 */
	private String saleNo;
	/**
	 * 关联的销售Id
	 */
	private String relativeSaleId;
	/**
	 * 关联的销售No
	 */
	private String relativeSaleNo;
	/**
	 * 客户ID
	 */
	private String clientId;
	/**
	 * 客户名称
	 */
	private String clientName;
	/**
	 * 销售经手人Id
	 */
	private String saleUserId;
	/**
	 * 销售经手人
	 */
	private String saleUserName;
	/**
	 * 开单日期
	 */
	private Date saleDate;
	/**
	 * 出货仓库ID
	 */
	private String warehouseId;
	/**
	 * 出货仓库名称
	 */
	private String warehouseName;
	/**
	 * 原出货仓库Id
	 */
	private String origWarehouseId;

	/**
	 * 是否是多仓库
	 */
	private boolean isMultiWarehouse;
	
	/**
	 * 订单备注
	 */
	private String remark;
	/**
	 * 送货地址
	 */
	private String deliveryAddress;
	/**
	 * 送货日期
	 */
	private Date deliveryDate;
	/**
	 * 收货人
	 */
	private String deliveryPeople;
	/**
	 * 收货电话
	 */
	private String deliveryPhone;
	/**
	 * 其它费用
	 */
	private String otherFee;

	/**
	 * 仓库是否锁定
	 */
	private boolean warehouseIsLock = false;


	/**
	 * 快递公司
	 */
	private String logisticCompany = "";
	/**
	 * 物流单号
	 */
	private String logisticNo = "";
	/**
	 * 物流费
	 */
	private String logisticFee = "";
	/**
	 * 物流手机号
	 */
	private String logisticAcountId = "";
	/**
	 * 物流联系人
	 */
	private String logisticAccountName = "";


	/**
	 * 红包优惠
	 */
	private String redDiscount;
	/**
	 * 总实收款
	 */
	private String saleAmt;
	/**
	 * 支付方式
	 * 支付宝支付，微信支付，货到付款，线下转账，计入欠款
	 */

	private int payWay = 0;
	/**
	 * 订单状态，1待支付，2待接单，3待发货，4已发货，5全部退货，6部分退货，7已关闭，8部分发货
	 */
	private int payState;

	/**
	 * 支付流水号
	 */
	private String paySerialNumber;

	/**
	 * 远程有货到付款标记
	 */
	private String faReceAmt;

	/**
	 * 订单倒计时
	 */
	private long restTime;

	/**
	 * 所有售货详单信息
	 */
	private JSONArray productList;

	/**
	 * 最初售货详单信息，用来计算库存
	 */
	private JSONArray oldProductList;

	/**
	 * 远程汇款，银行帐号
	 */
	private String remitBankAccount;

	/**
	 * 远程汇款，银行帐号所属名称
	 */
	private String remitBankAccountName;

	/**
	 * 远程汇款，银行名称
	 */
	private String remitBankName;
	/**
	 * 远程汇款，汇款日期
	 */
	private String remitDate;
	/**
	 * 远程汇款，具体汇款凭证
	 */
	private String remitCert;
	/**
	 * 远程汇款，汇款备注
	 */
	private String remitRemark;

	/**
	 * 销售货品总价
	 */
	private String productPriceTotal;

	/**
	 * 客户及经手人
	 */
	private ClientBusiUserUtil clientBusiUserUtil;

	/**
	 * 基础活动
	 */
	private BaseActivity activity;

	
	
	/**
	 * Sets up the ClientBusiUserUtil that parseSale uses to pick the sale handler. It has to exist
	 * before setData is called.
	 */
	public OrderOnlineSaleDetailEntity(BaseActivity activity) {
		new HashSet<>();
		clientBusiUserUtil = new ClientBusiUserUtil(activity);
		this.activity = activity;
	}

	/**
	 * 客户,经手人
	 * 
	 * @param obj
	 */
	private void parseSale(JSONObject obj) {
		// Order id, number and date come first. If one of them is missing, the client, the handler
		// and the remark are all skipped.
		try {
			saleId = obj.getString("SaleId"); // 销售Id
			saleNo = obj.getString("SaleNo");
			saleDate = DateUtil.parseTimeStrToDate(obj.getString("SaleDate"));
			// 客户信息
			clientId = obj.getString("ClientId");
			clientName = obj.getString("ClientName");

			// Loads the client's own handler data; the handler checks below read it from
			// clientBusiUserUtil.
			clientBusiUserUtil.setClientData(obj);

			// 经手人信息
			if (obj.getInt("ShopOrderState") == 2) {
				// In state 2, the client's handler is used only if the client has a handler id and
				// hasUser confirms that handler. In every other case the logged-in user becomes
				// the handler.
				if (StringUtil.isStringNotEmpty(clientBusiUserUtil.getClientBusiUserId())) { // 客户的经手人不为空
					if (!clientBusiUserUtil.hasUser()) { // 客户经手人不可用，使用商城默认经手人
						// 商城默认销售专员
						saleUserId = UserLoginInfo.getInstances().getUserId();
						saleUserName = UserLoginInfo.getInstances().getUserName();
					} else {// 客户经手人可用，使用客户经手人
						// 客户开单后的经手人信息
						saleUserId = clientBusiUserUtil.getClientBusiUserId();
						saleUserName = clientBusiUserUtil.getClientBusiUserName();
					}
				} else {
					// 商城默认销售专员
					saleUserId = UserLoginInfo.getInstances().getUserId();
					saleUserName = UserLoginInfo.getInstances().getUserName();
				}

			} else {
				// For any state other than 2, the handler stored on the order itself is used.
				saleUserId = obj.getString("SaleUser");
				saleUserName = obj.getString("SaleUserName");
			}

			// 备注
			remark = obj.getString("SaleRemark");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 送货信息
	 * 
	 * @param obj
	 */
	private void parseDelivery(JSONObject obj) {
		// The fields are read in order, so a missing ReceAddress leaves the delivery and logistic
		// fields below unset.
		try {
			// 送货地址
			deliveryAddress = obj.getString("ReceAddress");
			deliveryDate = DateUtil.parseDateStrToDate(obj.getString("ReceDate"));
			deliveryPeople = obj.getString("ClientLink");
			deliveryPhone = obj.getString("ClientTel");

			// Only the logistic contact name, company, freight and number come from the order;
			// logisticAcountId is filled only through its setter.
			logisticAccountName = obj.getString("LogisticAccountName");
			logisticCompany = obj.getString("LogisticCompany");
			logisticFee = obj.getString("LogisticFreight");
			logisticNo = obj.getString("LogisticNo");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 支付信息
	 * 
	 * @param obj
	 */
	private void parsePayment(JSONObject obj) {
		try {
			// payState must be read first, because it decides below whether payWay or restTime is
			// filled.
			payState = obj.getInt("ShopOrderState");
			// 设置其它费用
			otherFee = obj.getString("OtherFee");
			redDiscount = obj.getString("RedPacket");
			// 设置总的费用
			saleAmt = obj.getString("SaleAmt");

			// Orders past state 1 take their payment type, with 0 as the fallback. A state 1 order
			// keeps payWay at 0 and gets a countdown instead.
			if (payState != 1) {
				payWay = BusiUtil.getValue(obj, "PayType", 0);
			} else {
				// Uses the server's SystemDateTime when it is present, so the countdown does not
				// depend on the device clock.
				Date now;
				if (obj.has("SystemDateTime")) {
					now = DateUtil.parseTimeStrToDate(obj
							.getString("SystemDateTime"));
				} else {
					now = new Date();
				}

				// 待支付订单的剩余支付时间：开单后一小时
				restTime = DateUtil.addSeconds(saleDate, 3600).getTime() - now.getTime();
			}
			// Read through BusiUtil.getValue rather than getString.
			paySerialNumber = BusiUtil.getValue(obj, "OrderPayNo");
			// 远程货到付款标记
			faReceAmt = obj.getString("FAReceAmt");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 货品详情信息
	 * 
	 * @param obj
	 */
	private void parseProducts(JSONObject obj) {
		try {
			// productList is the live array that the setters change. oldProductList is rebuilt
			// from its JSON text, so it is a separate copy that keeps the original lines for stock
			// calculations.
			productList = obj.getJSONArray("SaleDetails");
			oldProductList = new JSONArray(productList.toString());
			// 是否是多仓库
			isMultiWarehouse = obj.getInt("IsMultiWarehouse") == 1 ? true : false;
			// IOId is read through BusiUtil.getValue rather than getString.
			IOId = BusiUtil.getValue(obj, "IOId");

			// Warehouse fields are filled only for single-warehouse orders; for multi-warehouse
			// orders they stay null.
			if (!isMultiWarehouse){
				warehouseId = BusiUtil.getValue(obj, "WarehouseId");
				// origWarehouseId keeps the warehouse loaded from the order, because
				// setWarehouseId changes only warehouseId.
				origWarehouseId = warehouseId;
				warehouseName = BusiUtil.getValue(obj, "WarehouseName");
				// The lock flag is set only when IsLocked reads as the string "1".
				warehouseIsLock = BusiUtil.getValue(obj, "IsLocked").equals("1");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A missing TurnList is not an error; the related sale fields simply stay null.
	 */
	private void parseTurn(JSONObject obj) {
		if (obj.has("TurnList")) {
			JSONArray turnList;
			try {
				turnList = obj.getJSONArray("TurnList");
				if (turnList.length() > 0) {
					// Only the first entry of TurnList is used. An empty list leaves
					// relativeSaleId and relativeSaleNo unset.
					obj = turnList.getJSONObject(0);
					relativeSaleId = BusiUtil.getValue(obj, "SaleId");
					relativeSaleNo = BusiUtil.getValue(obj, "SaleNo");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 远程汇汇款
	 * 
	 * @param obj
	 */
	private void parseRemit(JSONObject obj) {
		// One missing key skips the remaining remit fields; for example, no RemitBankAccount
		// leaves all six null.
		try {
			remitBankAccount = obj.getString("RemitBankAccount");
			remitBankName = obj.getString("RemitBankName");
			remitDate = obj.getString("RemitDate");
			remitCert = obj.getString("RemitCert");
			remitRemark = obj.getString("RemitRemark"); 
			remitBankAccountName = obj.getString("RemitBankAccountName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Printing needs both an order state from 3 to 6 (awaiting shipment, shipped, or fully or
	 * partly returned) and the print permission on the order-sale menu.
	 */
	public boolean canPrint(){
		return (payState == 3
				|| payState == 4
				|| payState == 5
				|| payState == 6)
				&& BusiUtil.getPermByMenuId(MenuId.orderSaleMunuId, BusiUtil.PERM_PRINT);
	}

	public ClientBusiUserUtil getClientBusiUserUtil() {
		return clientBusiUserUtil;
	}

	/**
	 * 获取客户id
	 * 
	 * @return
	 */
	public String getClientId() {
		return clientId;
	}

	/**
	 * 获取客户名
	 * 
	 * @return
	 */
	public String getClientName() {
		return clientName;
	}

	/**
	 * 获取送货地址
	 * 
	 * @return
	 */
	public String getDeliveryAddress() {
		return deliveryAddress;
	}

	public Date getDeliveryDate() {
		return deliveryDate;
	}

	/**
	 * 收货人
	 * 
	 * @return
	 */
	public String getDeliveryPeople() {
		return deliveryPeople;
	}

	/**
	 * 收货电话
	 * 
	 * @return
	 */
	public String getDeliveryPhone() {
		return deliveryPhone;
	}

	/**
	 * 货到付款
	 * 
	 * @return
	 */
	public String getFaReceAmt() {
		return faReceAmt;
	}


	public String getIOId() {
		return IOId;
	}

	/**
	 * 获取物流联系人
	 * 
	 * @return
	 */
	public String getLogisticAccountName() {
		return logisticAccountName;
	}

	public String getLogisticAcountId() {
		return logisticAcountId;
	}

	public String getLogisticCompany() {
		return logisticCompany;
	}

	public String getLogisticFee() {
		return logisticFee;
	}

	public String getLogisticNo() {
		return logisticNo;
	}

	public JSONArray getOldProductList() {
		return oldProductList;
	}

	public String getOrigWarehouseId() {
		return origWarehouseId;
	}

	public String getOtherFee() {
		return otherFee;
	}

	/**
	 * 获取支付流水号
	 * 
	 * @return
	 */
	public String getPaySerialNumber() {
		return paySerialNumber;
	}

	/**
	 * 获取这个订单的交易状态
	 * 
	 * @return
	 */
	public int getPayState() {
		return payState;
	}

	/**
	 * 获取真实支付状态
	 * 
	 * @return
	 */
	public String getPayStateStr() {
		// Codes 1–8 map to the order states listed on payState; any other code, including the
		// default 0, gives "".
		switch (payState) {
			case 1:
				return "待支付";
			case 2:
				return "待接单";
			case 3:
				return "待发货";
			case 4:
				return "已发货";
			case 5:
				return "全部退货";
			case 6:
				return "部分退货";
			case 7:
				return "已关闭";
			case 8:
				return "部分发货";
			default:
				return "";
		}
	}

	public int getPayWay() {
		return payWay;
	}

	/**
	 * 获取支付方式
	 * 
	 * @return
	 */
	public String getPayWayStr() {
		// Codes 1–5 map to the payment methods; 0, which is kept for orders still awaiting
		// payment, gives "".
		switch (payWay) {
			case 1:
				return "支付宝支付";
			case 2:
				return "微信支付";
			case 3:
				return "货到付款";
			case 4:
				return "线下转账";
			case 5:
				return "计入欠款";
			default:
				return "";
		}
	}

	/**
	 * 获取产品信息
	 * 
	 * @return
	 */
	public JSONArray getProductList() {
		return productList;
	}

	/**
	 * 获取货品总价
	 * 
	 * @return
	 */
	public String getProductPriceTotal() {
		return productPriceTotal;
	}


	public String getRedDiscount() {
		return redDiscount;
	}

	/**
	 * 获取相关联销售Id
	 * 
	 * @return
	 */
	public String getRelativeSaleId() {
		return relativeSaleId;
	}

	/**
	 * 获取相关联销售No
	 * 
	 * @return
	 */
	public String getRelativeSaleNo() {
		return relativeSaleNo;
	}

	/**
	 * 获取备注
	 * 
	 * @return
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * 银行账号
	 * 
	 * @return
	 */
	public String getRemitBankAccount() {
		return remitBankAccount;
	}

	/**
	 * 银行账号所属户名
	 * 
	 * @return
	 */
	public String getRemitBankAccountName() {
		return remitBankAccountName;
	}

	/**
	 * 银行名称
	 * 
	 * @return
	 */
	public String getRemitBankName() {
		return remitBankName;
	}

	/**
	 * 获取汇款实物凭证
	 * 
	 * @return
	 */
	public String getRemitCert() {
		return remitCert;
	}

	/**
	 * 获取汇款日期
	 * 
	 * @return
	 */
	public String getRemitDate() {
		return remitDate;
	}

	public String getRemitRemark() {
		return remitRemark;
	}

	/**
	 * 获取剩余时间
	 * 
	 * @return
	 */
	public long getRestTime() {
		return restTime;
	}

	public String getSaleAmt() {
		return saleAmt;
	}

	public Date getSaleDate() {
		return saleDate;
	}

	public String getSaleId() {
		return saleId;
	}

	public String getSaleNo() {
		return saleNo;
	}

	public String getSaleUserId() {
		return saleUserId;
	}

	public String getSaleUserName() {
		return saleUserName;
	}

	public String getSnManage() {
		return snManage;
	}

	public String getWarehouseId() {
		return warehouseId;
	}

	public boolean getWarehouseIsLock() {
		return warehouseIsLock;
	}

	public String getWarehouseName() {
		return warehouseName;
	}

	/**
	 * 是否已经全部退货
	 * 
	 * @return
	 */
	public boolean isAllReturn() {
		return payState == 5;
	}

	/**
	 * 是否是计入欠款
	 * 
	 * @return
	 */
	public boolean isDebt() {
		return payWay == 5;
	}

	/**
	 * 是否是移动在线支付
	 * 
	 * @return
	 */
	public boolean isMobilePay() {
		// Codes 1 and 2 are the two online payment methods; cash on delivery, transfer and debt
		// are not included.
		return payWay == 1 || payWay == 2;
	}

	public boolean isMultiWarehouse() {
		return isMultiWarehouse;
	}

	/**
	 * 是否是订单商品(包括已经部分退货)
	 * 
	 * @return
	 */
	public boolean isOrdered() { 
		// Covers the same four states that canPrint allows.
		return payState == 3 || payState == 4 || payState == 5|| payState==6; 
	}

	/**
	 * 是否部分退货
	 * 
	 * @return
	 */
	public boolean isPartReturn() {
		return payState == 6;
	}

	/**
	 * 是否是线下转账
	 * 
	 * @return
	 */
	public boolean isTransfer() {
		return payWay == 4;
	}

	/**
	 * 是否等待确认
	 * 
	 * @return
	 */
	public boolean isWaitForConfirm() {
		return payState == 2;
	}

	/**
	 * 是否等待支付
	 * 
	 * @return
	 */
	public boolean isWaitForPay() {
		return payState == 1;
	}

	/**
	 * 是否等待发货
	 * 
	 * @return
	 */
	public boolean isWaitForSend() {
		return payState == 3;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	/**
	 * parseSale must run before parsePayment, because the payment countdown is computed from
	 * saleDate.
	 */
	public void setData(JSONObject obj) {
		parseSale(obj);
		parseProducts(obj);
		parsePayment(obj);
		parseDelivery(obj);
		parseRemit(obj);
		parseTurn(obj);
	}

	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public void setDeliveryPeople(String deliveryPeople) {
		this.deliveryPeople = deliveryPeople;
	}

	public void setDeliveryPhone(String deliveryPhone) {
		this.deliveryPhone = deliveryPhone;
	}

	/**
	 * 设置货到付款
	 * 
	 * @param faReceAmt
	 */
	public void setFaReceAmt(String faReceAmt) {
		this.faReceAmt = faReceAmt;
	}

	public void setLogisticAccountName(String logisticAccountName) {
		this.logisticAccountName = logisticAccountName;
	}

	public void setLogisticAcountId(String logisticAcountId) {
		this.logisticAcountId = logisticAcountId;
	}

	public void setLogisticCompany(String logisticCompany) {
		this.logisticCompany = logisticCompany;
	}

	public void setLogisticFee(String logisticFee) {
		this.logisticFee = logisticFee;
	}

	public void setLogisticNo(String logisticNo) {
		this.logisticNo = logisticNo;
	}

	public void setMultiWarehouse(boolean isMultiWarehouse) {
		this.isMultiWarehouse = isMultiWarehouse;
	}

	public void setOtherFee(String otherFee) {
		this.otherFee = otherFee;
	}

	/**
	 * 设置支付流水号
	 * 
	 * @param paySerialNumber
	 */
	public void setPaySerialNumber(String paySerialNumber) {
		this.paySerialNumber = paySerialNumber;
	}

	public void setPayState(int payState) {
		this.payState = payState;
	}

	public void setPayWay(int payWay) {
		this.payWay = payWay;
	}

	public void setProductList(JSONArray productList) {
		this.productList = productList;
	}

	/**
	 * 设置货品总价
	 * 
	 * @param productPriceTotal
	 */
	public void setProductPriceTotal(String productPriceTotal) {
		this.productPriceTotal = productPriceTotal;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * 设置剩余时间
	 * 
	 * @param restTime
	 */
	public void setRestTime(long restTime) {
		this.restTime = restTime;
	}

	public void setSaleAmt(String saleAmt) {
		this.saleAmt = saleAmt;
	}

	public void setSaleDate(Date saleDate) {
		this.saleDate = saleDate;
	}

	public void setSaleId(String saleId) {
		this.saleId = saleId;
	}

	public void setSaleNo(String saleNo) {
		this.saleNo = saleNo;
	}

	public void setSaleUserId(String saleUserId) {
		this.saleUserId = saleUserId;
	}

	public void setSaleUserName(String saleUserName) {
		this.saleUserName = saleUserName;
	}

	/**
	 * 设置单仓库的仓库ID，并同步到每个货品
	 *
	 * @param warehouseId
	 */
	public void setWarehouseId(String warehouseId) {
		// Changes the order's warehouse and also writes the new id into every product line.
		// origWarehouseId is left alone, so the original warehouse stays known.
		this.warehouseId = warehouseId;

		// Requires productList to be loaded; if it is still null this loop throws
		// NullPointerException. A failure on one line is printed and the loop moves on to the next
		// line.
		for (int i = 0 ; i < productList.length(); i++) {
			try {
				productList.getJSONObject(i).put("WarehouseId", warehouseId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置单仓库的仓库名称，并同步到每个货品
	 *
	 * @param warehouseName
	 */
	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;

		// Same per-line loop as setWarehouseId, writing the name into each product entry.
		for (int i = 0 ; i < productList.length(); i++) {
			try {
				productList.getJSONObject(i).put("WarehouseName", warehouseName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
