/*
 * Builds the Intent that opens the scan screen for the current bill. getScanIntent picks a builder
 * by the repository's bill type. Each builder fills the extras that screen reads: a class name,
 * continuous scanning, the hidden PDA option, contact and warehouse fields, and a BillType code.
 * The sale builders switch to a separate action with extra flags when isOpenIO is false, and bill
 * types outside 1 to 6 yield null, so callers must check for it.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.util;

import android.content.Intent;

import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.wise.seller.activity.goods.select.ProductSelectRepository;

/**
 * 跳转扫一扫工具类
 */
public class ScanUtil {


    /**
     * 构建采购退货扫一扫页面的intent，准备跳转扫一扫页面
     *
     * @return 采购退货扫一扫intent
     */
    private static Intent buildPurchasedReturnScanIntent(ProductSelectRepository repository) {
        Intent scanIntent = new Intent(WiseActions.Scan_Action);
        scanIntent.putExtra("ScanHint", "请扫描商品 条形码/商品编号");
        scanIntent.putExtra("class", "PurchasedReturnAddActivity");
        scanIntent.putExtra("IsBusiContinuousScan", true);//扫描连续添加
        scanIntent.putExtra("WarehouseId", repository.getWarehouseId());
        scanIntent.putExtra("WarehouseName", repository.getWarehouseName());
        scanIntent.putExtra("BranchName", repository.getBranchName());
        scanIntent.putExtra("ContactName",repository.getContactName());
        // The branch id comes from the logged-in user, while the branch name comes from the
        // repository.
        scanIntent.putExtra("BranchId", UserLoginInfo.getInstances().getBranchId());
        scanIntent.putExtra("BillType", 5);
        scanIntent.putExtra("IsHidePda", true);
        return scanIntent;
    }

    /**
     * 构建采购扫一扫页面的intent，准备跳转扫一扫页面
     *
     * @return 采购扫一扫intent
     */
    private static Intent buildPurchasedScanIntent(ProductSelectRepository selectRepository) {
        Intent scanIntent = new Intent(WiseActions.Scan_Action);
        scanIntent.putExtra("ScanHint", "请扫描商品 条形码/商品编号");
        scanIntent.putExtra("class", "PurchasedAddActivity");
        scanIntent.putExtra("IsBusiContinuousScan", true);//扫描连续添加
        scanIntent.putExtra("WarehouseId", selectRepository.getWarehouseId());
        scanIntent.putExtra("WarehouseName", selectRepository.getWarehouseName());
        scanIntent.putExtra("BranchName", selectRepository.getBranchName());
        scanIntent.putExtra("BranchId", UserLoginInfo.getInstances().getBranchId());
        scanIntent.putExtra("ContactName", selectRepository.getContactName());
        // The BillType sent to the scan screen is this builder's own code and is not copied from
        // the repository's bill type.
        scanIntent.putExtra("BillType", 4);
        scanIntent.putExtra("IsHidePda", true);
        return scanIntent;
    }


    /**
     * 构建开单扫一扫页面的intent，准备跳转扫一扫页面
     *
     * @return 开单扫一扫intent
     */
    private static Intent buildSaleOrderScanIntent(ProductSelectRepository repository) {
        Intent scanIntent;
        // With isOpenIO the standard scan action is used. Otherwise the no-warehouse sale scan
        // action gets a price-check flag and IsSale, which is true only when saleType is 0.
        if (repository.isOpenIO()) {
            scanIntent = new Intent(WiseActions.Scan_Action);
        } else {
            scanIntent = new Intent(WiseActions.NOT_OPEN_WAREHOUSE_SALE_SCAN_ACTION);
            scanIntent.putExtra("IsNoWarehouseScan", true);
            scanIntent.putExtra("IsCheckSalePrice", repository.isOpenCheckSalePrice());
            scanIntent.putExtra("IsSale", repository.getSaleType() == 0);
            scanIntent.putExtra("BillType", 3);
        }
        // Intent extras keep the last value put under a key, so BillType 3 is sent on both
        // branches.
        scanIntent.putExtra("BillType", 3);
        // The warehouse id is always sent empty for this bill type.
        scanIntent.putExtra("WarehouseId", "");
        scanIntent.putExtra("IsBusiContinuousScan", true);//扫描连续添加
        scanIntent.putExtra("class", "SaleOrderAdd");
        scanIntent.putExtra("ContactName", repository.getContactName());
        scanIntent.putExtra("ClientRank", repository.getClientRank());
        scanIntent.putExtra("SaleType", repository.getSaleType());
        scanIntent.putExtra("IsHidePda", true);
        return scanIntent;
    }

    /**
     * 构建销售退货扫一扫页面的intent，准备跳转扫一扫页面
     *
     * @return 销售退货扫一扫intent
     */
    private static Intent buildSaleReturnScanIntent(ProductSelectRepository repository) {
        // The action is chosen after construction, and everything after the if/else is common to
        // both actions.
        Intent scanIntent = new Intent();
        if (repository.isOpenIO()) {
            scanIntent.setAction(WiseActions.Scan_Action);
        } else {
            scanIntent.setAction(WiseActions.NOT_OPEN_WAREHOUSE_SALE_SCAN_ACTION);
            scanIntent.putExtra("IsNoWarehouseScan", true);
            // isSaleType is true for saleType 1 and IsSale for saleType 0, so any other saleType
            // sends both as false.
            scanIntent.putExtra("isSaleType", repository.getSaleType() == 1);
            scanIntent.putExtra("IsSale", repository.getSaleType() == 0);
        }
        // BillType is put only once here, so both actions receive 2.
        scanIntent.putExtra("BillType", 2);
        scanIntent.putExtra("IsBusiContinuousScan", true);//扫描连续添加
        scanIntent.putExtra("class", "SaleReturnAddActivity");
        scanIntent.putExtra("SaleType", repository.getSaleType());
        scanIntent.putExtra("WarehouseId", repository.getWarehouseId());
        scanIntent.putExtra("ContactName", repository.getContactName());
        scanIntent.putExtra("ClientRank", repository.getClientRank());
        scanIntent.putExtra("WarehouseName", repository.getWarehouseName());
        scanIntent.putExtra("IsHidePda", true);
        return scanIntent;
    }

    /**
     * 构建销售单扫一扫页面的intent，准备跳转扫一扫页面
     *
     * @return 销售单扫一扫intent
     */
    private static Intent buildSaleScanIntent(ProductSelectRepository repository) {
        Intent scanIntent;
        if (repository.isOpenIO()) {
            scanIntent = new Intent(WiseActions.Scan_Action);
        } else {
            scanIntent = new Intent(WiseActions.NOT_OPEN_WAREHOUSE_SALE_SCAN_ACTION);
            scanIntent.putExtra("IsNoWarehouseScan", true);
            scanIntent.putExtra("IsCheckSalePrice", repository.isOpenCheckSalePrice());
            scanIntent.putExtra("IsSale", repository.getSaleType() == 0);
            scanIntent.putExtra("BillType", 1);
            // The selected serial numbers are sent as the list's toString text, and only on the
            // no-warehouse path.
            scanIntent.putExtra("selectedSN", repository.getSelectSNList().toString());
        }
        // Repeats the BillType put above; the value 1 reaches the screen either way.
        scanIntent.putExtra("BillType", 1);
        scanIntent.putExtra("WarehouseId", repository.getWarehouseId());
        scanIntent.putExtra("IsBusiContinuousScan", true);//扫描连续添加
        scanIntent.putExtra("class", "SaleAddActivity");
        scanIntent.putExtra("ContactName", repository.getContactName());
        scanIntent.putExtra("ClientRank", repository.getClientRank());
        scanIntent.putExtra("SaleType", repository.getSaleType());
        scanIntent.putExtra("IsHidePda", true);
        return scanIntent;
    }

    /**
     * 构建扫一扫页面的intent，准备跳转扫一扫页面
     *
     * @return 扫一扫intent
     */
    public static Intent getScanIntent(ProductSelectRepository repository) {
        switch (repository.getBillType()) {
            case 1:

                return buildSaleScanIntent(repository);

            case 2:

                return buildSaleReturnScanIntent(repository);

            case 3:

                return buildPurchasedScanIntent(repository);

            case 4:

                return buildPurchasedReturnScanIntent(repository);

            case 5:

                return buildSaleOrderScanIntent(repository);

            case 6:

                // Type 6 reuses the builder of type 3, so both open the scan screen with BillType
                // 4.
                return buildPurchasedScanIntent(repository);

            default:

                // Any other bill type, including 0, returns null, and no scan screen can be opened
                // from it.
                return null;
        }

    }

}
