/*
 * Holds only key-name constants; one string serves several lookups, so changing a value changes
 * every lookup that uses the constant.
 */
package com.welsavel.qsm.wise.seller.adapter;

/**
 * 销售单数据的键名（与服务器返回的销售单JSON、商品行Map及Intent参数的键一致）
 */
public class SaleModifyDataAdapter {

    public static String PARAM_SaleId = "SaleId";

    public static String PARAM_SaleNo = "SaleNo";

    public static String PARAM_SaleDate = "SaleDate";

    public static String PARAM_CreateDate = "CreateDate";

    public static String PARAM_BillType = "BillType";

    public static String PARAM_ClientName = "ClientName";

    public static String PARAM_WarehouseName = "WarehouseName";

    public static String PARAM_AccountName = "AccountName";

    public static String PARAM_AccountType = "AccountType";

    public static String PARAM_SaleUserName = "SaleUserName";

    public static String PARAM_SaleRemark = "SaleRemark";

    public static String PARAM_SaleAmt = "SaleAmt";

    // 其他费用：销售单JSON中的键为 OtherFee
    public static String PARAM_OtherAmt = "OtherFee";

    public static String PARAM_FAReceAmt = "FAReceAmt";

    public static String PARAM_ReceAmt = "ReceAmt";

    public static String PARAM_TotalReceiveAmt = "TotalReceiveAmt";

    public static String PARAM_DiscountType = "DiscountType";

    public static String PARAM_DiscountRate = "DiscountRate";

    /**
     * DiscountAmt and DisAmt are two separate keys, and reading one never yields the other's
     * value.
     */
    public static String PARAM_DiscountAmt = "DiscountAmt";

    public static String PARAM_DisAmt = "DisAmt";

    /**
     * The bill's line items sit under this key, each keyed by the product constants below.
     */
    public static String PARAM_SaleDetails = "SaleDetails";

    // 商品行
    public static String PARAM_ProductName = "ProductName";

    public static String PARAM_UnitName = "UnitName";

    public static String PARAM_SalePrice = "SalePrice";

    /**
     * Same string as ReturnedPurchasedDetailDataAdapter.PARAM_DiscountPrice.
     */
    public static String PARAM_DiscountPrice = "DiscountPrice";

    public static String PARAM_SaleCount = "SaleCount";
}
