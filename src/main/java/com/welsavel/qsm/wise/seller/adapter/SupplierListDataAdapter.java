/*
 * Holds only key-name constants for supplier rows; OverallSearchListAdapter reads the name, link,
 * tel and payables keys from its supplier results.
 */
package com.welsavel.qsm.wise.seller.adapter;

/**
 * 供应商列表一行数据的键（全局搜索按供应商搜索时使用）
 */
public class SupplierListDataAdapter {
	public static String PARAM_SupplierId = "SupplierId";
	public static String PARAM_SupplierCode = "SupplierCode";
	public static String PARAM_SupplierName = "SupplierName";
	public static String PARAM_SupplierLink = "SupplierLink";
	public static String PARAM_SupplierTel = "SupplierTel";
	public static String PARAM_SupplierFax = "SupplierFax";
	public static String PARAM_SupplierEmail = "SupplierEmail";
	public static String PARAM_InitPayAmt = "InitPayAmt";
	/**
	 * The key is Payables, even though the constant's name ends in Str.
	 */
	public static String PARAM_PayablesStr = "Payables";
	public static String PARAM_ClassName = "ClassName";
	/**
	 * 关联的客户
	 */
	public static String PARAM_CustomId = "ClientId";
	public static String PARAM_BranchId = "BranchId";
	public static String PARAM_IsShared = "IsShared";
	public static String PARAM_DefaultOption = "DefaultOption";
}
