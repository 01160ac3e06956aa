/*
 * Holds only key-name constants for purchase bills and their line items; nothing here reads or
 * sends data, so each value must match the server's JSON key exactly.
 */
package com.welsavel.qsm.wise.seller.adapter;

/**
 * 进货单（及进货退货单）数据的键名（与服务器返回的单据JSON及商品行Map的键一致）
 */
public class PurchasedModifyDataAdapter {

    public static String PARAM_BuyId = "BuyId";

    public static String PARAM_BuyNo = "BuyNo";

    public static String PARAM_BuyDate = "BuyDate";

    public static String PARAM_SupplierName = "SupplierName";

    public static String PARAM_BuyUserName = "BuyUserName";

    public static String PARAM_ReturnUserName = "ReturnUserName";

    public static String PARAM_BuyRemark = "BuyRemark";

    public static String PARAM_ReturnRemark = "ReturnRemark";

    public static String PARAM_BuyAmt = "BuyAmt";

    public static String PARAM_OtherFee = "OtherFee";

    public static String PARAM_TaxAmt = "TaxAmt";

    public static String PARAM_FAReceAmt = "FAReceAmt";

    public static String PARAM_RealPayAmt = "RealPayAmt";

    /**
     * The bill's line items sit under this key, and each line uses the price and count keys below.
     */
    public static String PARAM_BuyDetails = "BuyDetails";

    // 商品行
    public static String PARAM_BuyPrice = "BuyPrice";

    public static String PARAM_BuyCount = "BuyCount";
}
