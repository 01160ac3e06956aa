/*
 * Holds one product unit: its id, name, barcode, conversion ratio, whether decimal quantities are
 * allowed, and seven price strings. setData fills the fields from a JSON object and leaves
 * unchanged any field whose key is absent. Each price is stored as a plain number string, with up
 * to four fraction digits. The price getters reformat a stored price for display through
 * StringUtil.parseMoneyEdit. toJSONObject writes the same fields back out, and it writes the three
 * client tier prices under both their PFPrice and ClientPFPrice keys.
 */
package com.welsavel.qsm.wise.seller.order.product.entity;

import android.text.TextUtils;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;

import java.io.Serializable;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe	商品单位实体类
 */
public class UnitEntity implements Serializable {
	/**
	 * Fixed serialization id, so a serialized unit can still be read back as long as this value
	 * stays the same.
	 */
	private static final long serialVersionUID = 2897310348432018796L;
	/**
	 * 一批价
	 */
	private String pfPrice = "";
	/**
	 * 二批价
	 */
	private String pfPrice1 = "";
	/**
	 * 三批价
	 */
	private String pfPrice2 = "";
	/**
	 * 四批价
	 */
	private String pfPrice3 = "";
	/**
	 * 零售价
	 */
	private String salePrice = "";
	/**
	 * 最低限价
	 */
	private String lowerPrice = "";
	/**
	 * 参考成本
	 */
	private String buyPrice = "";
	/**
	 * 单位名称
	 */
	private String unitName = "";
	/**
	 * 单位id
	 */
	private String unitId = "";
	/**
	 * 是否小数
	 */
	private boolean decimal = false;
	/**
	 * 单位条码
	 */
	private String barcode = "";
	/**
	 * 单位换算比例
	 */
	private double unitRatio = 1;

	/**
	 * Every price starts as an empty string, so hasInputPrice is false and each price getter
	 * returns "" until a price is set or loaded.
	 */
	public UnitEntity() {
		pfPrice = "";
		pfPrice1 = "";
		pfPrice2 = "";
		pfPrice3 = "";
		salePrice = "";
		lowerPrice = ""; // 最低限价
		buyPrice = ""; // 参考成本
	}

	/**
	 * Replaces the placeholder barcode "未填写" with "" and keeps the change in the field, so later
	 * reads and toJSONObject also see the empty value.
	 */
	public String getBarcode() {
		if (barcode.equals("未填写")) {
			barcode = "";
		}
		return barcode;
	}

	/**
	 * An empty reference cost gives "" with no formatting. Any other value goes through
	 * parseMoneyEdit with the app-wide money digit count. The other price getters below use the
	 * same pattern on their own fields.
	 */
	public String getCKPrice() {
		if (StringUtil.isStringEmpty(buyPrice)) {
			return "";
		} else {
			return StringUtil.parseMoneyEdit(buyPrice,
					BaseActivity.MoneyDecimalDigits);
		}
	}

	public String getLSPrice() {
		if (StringUtil.isStringEmpty(salePrice)) {
			return "";
		} else {
			return StringUtil.parseMoneyEdit(salePrice,
					BaseActivity.MoneyDecimalDigits);
		}
	}

	public String getPFPrice() {
		if (StringUtil.isStringEmpty(pfPrice)) {
			return "";
		} else {
			return StringUtil.parseMoneyEdit(pfPrice,
					BaseActivity.MoneyDecimalDigits);
		}
	}

	public String getPFPrice1() {
		if (StringUtil.isStringEmpty(pfPrice1)) {
			return "";
		} else {
			return StringUtil.parseMoneyEdit(pfPrice1,
					BaseActivity.MoneyDecimalDigits);
		}
	}

	public String getPFPrice2() {
		if (StringUtil.isStringEmpty(pfPrice2)) {
			return "";
		} else {
			return StringUtil.parseMoneyEdit(pfPrice2,
					BaseActivity.MoneyDecimalDigits);
		}
	}

	public String getPFPrice3() {
		if (StringUtil.isStringEmpty(pfPrice3)) {
			return "";
		} else {
			return StringUtil.parseMoneyEdit(pfPrice3,
					BaseActivity.MoneyDecimalDigits);
		}
	}

	public String getUnitId() {
		return unitId;
	}

	public String getUnitName() {
		return unitName;
	}

	public double getUnitRatio() {
		return unitRatio;
	}

	public String getZDPrice() {
		if (StringUtil.isStringEmpty(lowerPrice)) {
			return "";
		} else {
			return StringUtil.parseMoneyEdit(lowerPrice,
					BaseActivity.MoneyDecimalDigits);
		}
	}

	/**
	 * 是否有录入价格
	 * 
	 * @return
	 */
	public boolean hasInputPrice() {
		// True as soon as any one of the seven price strings is non-empty. A price key that
		// setData found in the JSON always yields a formatted number such as "0", so a zero price
		// still counts as entered.
		return StringUtil.isStringNotEmpty(pfPrice)
				|| StringUtil.isStringNotEmpty(pfPrice1)
				|| StringUtil.isStringNotEmpty(pfPrice2)
				|| StringUtil.isStringNotEmpty(pfPrice3)
				|| StringUtil.isStringNotEmpty(salePrice)
				|| StringUtil.isStringNotEmpty(lowerPrice)
				|| StringUtil.isStringNotEmpty(buyPrice);
	}

	/**
	 * 是否是小数
	 * 
	 * @return
	 */
	public boolean isDecimal() {
		return decimal;
	}

	public boolean isEmpty() {
		// Emptiness depends only on unitName; a unit with an id or with prices but no name still
		// counts as empty.
		return TextUtils.isEmpty(unitName);
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	/**
	 * Stores the value as given; the digit formatting happens only on read, in getCKPrice.
	 */
	public void setCKPrice(String buyPrice) {
		this.buyPrice = buyPrice;
	}

	/**
	 * 为单位实体类赋值
	 * 
	 * @param obj
	 */
	public void setData(JSONObject obj) {
		// A JSONException here skips every assignment after the failing one. For example, a
		// non-numeric UnitRatio leaves the decimal flag and all prices unchanged, while barcode,
		// id and name are already updated.
		try {
			// 单个单位的条码
			barcode = obj.has("BarCode") ? obj.getString("BarCode") : barcode;
			// 单个单位的id
			unitId = obj.has("UnitId") ? obj.getString("UnitId") : unitId;
			// 单个单位的名称
			unitName = obj.has("UnitName") ? obj.getString("UnitName")
					: unitName;
			// 单个单位的换算率
			unitRatio = obj.has("UnitRatio") ? obj.getDouble("UnitRatio")
					: unitRatio;
			// IsDecimal counts as true only when it reads as 1; any other value, or the default 0
			// used when the value can't be read, means whole quantities only.
			decimal = obj.has("IsDecimal") ? (BusiUtil.getValue(obj, "IsDecimal", 0)== 1) : decimal;
					
			// Formats with no grouping, at most four fraction digits and no trailing zeros. For
			// example, 12.50 becomes "12.5", 3.0 becomes "3", and 1.23456 is rounded to "1.2346".
			DecimalFormat dfMoney = new DecimalFormat("##########.####");
			pfPrice = obj.has("PFPrice") ? dfMoney.format(BusiUtil
					.getValue(obj, "PFPrice", 0.0)) : pfPrice;
			pfPrice1 = obj.has("ClientPFPrice1") ? dfMoney.format(BusiUtil
					.getValue(obj, "ClientPFPrice1", 0.0)) : pfPrice1;
			pfPrice2 = obj.has("ClientPFPrice2") ? dfMoney.format(BusiUtil
					.getValue(obj, "ClientPFPrice2", 0.0)) : pfPrice2;
			pfPrice3 = obj.has("ClientPFPrice3") ? dfMoney.format(BusiUtil
					.getValue(obj, "ClientPFPrice3", 0.0)) : pfPrice3;
			salePrice = obj.has("SalePrice") ? dfMoney.format(BusiUtil
					.getValue(obj, "SalePrice", 0.0)) : salePrice;
			lowerPrice = obj.has("LowerPrice") ? dfMoney.format(BusiUtil
					.getValue(obj, "LowerPrice", 0.0)) : lowerPrice;
			buyPrice = obj.has("BuyPrice") ? dfMoney.format(BusiUtil.getValue(
					obj, "BuyPrice", 0.0)) : buyPrice;

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置单位是否是小数
	 * 
	 * @param decimal
	 */
	public void setDecimal(boolean decimal) {
		this.decimal = decimal;
	}

	public void setLSPrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public void setPFPrice(String pfPrice) {
		this.pfPrice = pfPrice;
	}

	public void setPFPrice1(String pfPrice1) {
		this.pfPrice1 = pfPrice1;
	}

	public void setPFPrice2(String pfPrice2) {
		this.pfPrice2 = pfPrice2;
	}

	public void setPFPrice3(String pfPrice3) {
		this.pfPrice3 = pfPrice3;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public void setUnitRatio(double unitRatio) {
		this.unitRatio = unitRatio;
	}

	public void setZDPrice(String lowerPrice) {
		this.lowerPrice = lowerPrice;
	}

	/**
	 * 转换为 jsonobject 类型
	 * 
	 * @param isMainUnit
	 * @return
	 */
	public JSONObject toJSONObject(int isMainUnit) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("BarCode", barcode);
			jsonObject.put("UnitId", unitId);
			jsonObject.put("UnitName", unitName);
			jsonObject.put("UnitRatio", unitRatio);			
			// The decimal flag goes out as the string "1" or "0", not as a boolean.
			jsonObject.put("IsDecimal", this.decimal?"1":"0");
			jsonObject.put("IsMainUnit", isMainUnit);
			jsonObject.put("PFPrice", pfPrice);
			jsonObject.put("PFPrice1", pfPrice1);
			jsonObject.put("PFPrice2", pfPrice2);
			jsonObject.put("PFPrice3", pfPrice3);
			// The same tier prices are written again under the ClientPFPrice keys, which are the
			// names setData reads, so this output can be fed back into setData.
			jsonObject.put("ClientPFPrice1", pfPrice1);
			jsonObject.put("ClientPFPrice2", pfPrice2);
			jsonObject.put("ClientPFPrice3", pfPrice3);
			
			jsonObject.put("SalePrice", salePrice);
			jsonObject.put("LowerPrice", lowerPrice);
			jsonObject.put("BuyPrice", buyPrice);

			// UnitValue repeats the unit id and is added only when the id is non-empty.
			if (StringUtil.isStringNotEmpty(unitId)) {
				jsonObject.put("UnitValue", unitId);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
