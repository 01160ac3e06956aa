/*
 * Turns the extras of a launching Intent into a ProductSelectRepository. A serialized repository,
 * when present, is used as is. Otherwise a new one is filled along one of two paths: the
 * related-bill path, whose tax and warehouse defaults come from UserLoginInfo, or the general
 * path, which is split into purchase types (3, 4, 6) and all other types. Absent extras fall back
 * to the given defaults or to the login settings.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.util;

import android.content.Intent;

import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.activity.goods.select.ProductSelectRepository;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.BaseProductBean;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.WarehouseBean;

public class ProductSelectLaunchUtil {

    public static ProductSelectRepository putIntentDataToProductSelectBean(Intent intent) {
        ProductSelectRepository repository;
        // A full serialized repository wins, and every other extra is then ignored.
        if (intent.hasExtra("productSelectRepository")) {
            repository = ProductSelectRepository.objectFromData(
                    intent.getStringExtra("productSelectRepository"));
            return repository;
        }
        repository = new ProductSelectRepository();
        // Only the presence of the extra is checked, so a false value still takes this path, which
        // returns before the general path below.
        if (intent.hasExtra("isRelateReturn")) {//关联单据，税率等默认设置取自登录信息
            repository.setBillType(intent.getIntExtra("billType", 0));
            // A bill id takes precedence; the bill code is read only when no bill id is present.
            if (intent.hasExtra("billId")) {
                repository.setBillId(intent.getStringExtra("billId"));
                repository.setOnlineOrderId(intent.getStringExtra("onlineOrderId"));
                repository.setSelectedList(BaseProductBean.getList(
                        intent.getStringExtra("selectedProductList")));
                repository.setBillDetail(intent.getStringExtra("billDetail"));
            } else if (intent.hasExtra("billCode")) {
                repository.setBillCode(intent.getStringExtra("billCode"));
            }

            repository.setOpenIO(intent.getBooleanExtra("isOpenIO",
                    UserLoginInfo.getInstances().getIsOpenIO()));
            // Tax is switched on only when the login settings enable it for the module; otherwise
            // the repository keeps its own tax defaults. Multi-warehouse is set only for the sale
            // module, so other modules keep the repository's default.
            if (repository.isSaleModule()) {
                if (UserLoginInfo.getInstances().getIsOpenSaleTaxRate()) {
                    repository.setTaxRate(UserLoginInfo.getInstances().getSaleTaxRate());
                    repository.setOpenTax(true);
                }
                repository.setOpenMultiWarehouse(intent.getBooleanExtra("isMultiWarehouse",
                        UserLoginInfo.getInstances().getIsOpenMultiWarehouse()));
            } else {
                if (UserLoginInfo.getInstances().getIsOpenBuyTaxRate()) {
                    repository.setTaxRate(UserLoginInfo.getInstances().getBuyTaxRate());
                    repository.setOpenTax(true);
                }
            }
            // The single warehouse from the Intent is copied only when multi-warehouse is off.
            if (!repository.isOpenMultiWarehouse()) {
                repository.setWarehouseId(intent.getStringExtra("warehouseId"));
                repository.setWarehouseName(intent.getStringExtra("warehouseName"));
            }
            return repository;
        }
        // Types 3, 4 and 6 take the purchase branch below; every other value, including a missing
        // billType read as 0, takes this branch.
        if (intent.getIntExtra("billType", 0) != 4 && intent.getIntExtra("billType", 0) != 3
                && intent.getIntExtra("billType", 0) != 6) {
            // 非采购单业务
            repository.setContactName(intent.getStringExtra("clientName"));
            repository.setSaleType(intent.getIntExtra("saleType", 0));
            repository.setClientRank(intent.getStringExtra("clientRank"));
            repository.setOpenSaleDetailDiscount(intent.getBooleanExtra(
                    "isOpenSaleDetailDiscount", false));
            repository.setOpenCheckSalePrice(intent.getBooleanExtra("isCheckSalePrice",
                    UserLoginInfo.getInstances().getIsCheckSalePrice()));
            repository.setOpenMultiWarehouse(intent.getBooleanExtra("isMultiWarehouse",
                    UserLoginInfo.getInstances().getIsOpenMultiWarehouse()));
            repository.setBillType(intent.getIntExtra("billType", 0));
            repository.setWarehouseBeans(WarehouseBean.getList(intent.getStringExtra("allWarehouseList")));
            repository.setOpenAllowNegativeInventory(intent.getBooleanExtra("isAllowNegativeInventory",
                    UserLoginInfo.getInstances().getIsAllowNegativeInventory()));
            repository.setTaxRate(intent.getDoubleExtra("taxRate", 0));
            repository.setOpenTax(intent.getBooleanExtra("isOpenTax", false));
        } else {
            // 采购单业务
            repository.setContactName(intent.getStringExtra("supplierName"));
            repository.setOpenAllowNegativeInventory(
                    intent.getBooleanExtra("isAllowNegativeInventory", false));
            repository.setTaxRate(intent.getDoubleExtra("taxRate", 0));
            repository.setOpenTax(intent.getBooleanExtra("isOpenTax", false));
            if (intent.hasExtra("billId")) {
                repository.setBillId(intent.getStringExtra("billId"));
            }
        }
        // An empty or missing warehouseId leaves the repository's warehouse untouched rather than
        // clearing it.
        if (!StringUtil.isStringEmpty(intent.getStringExtra("warehouseId"))){
            repository.setWarehouseId(intent.getStringExtra("warehouseId"));
            repository.setWarehouseName(intent.getStringExtra("warehouseName"));
        }
        repository.setOrderId(intent.getStringExtra("orderId"));
        // Set again here so that the purchase branch, which does not set it, also gets the bill
        // type.
        repository.setBillType(intent.getIntExtra("billType", 0));
        repository.setBranchName(intent.getStringExtra("branchName"));
        repository.setBranchId(intent.getStringExtra("branchId"));
        repository.setSelectedList(BaseProductBean.getList(
                intent.getStringExtra("selectedProductList")));
        repository.setOpenIO(intent.getBooleanExtra("isOpenIO",
                UserLoginInfo.getInstances().getIsOpenIO()));
        // These flags are copied only when their extra is present, so the repository's own
        // defaults stay in place otherwise.
        if (intent.hasExtra("isFromAdd")) {
            repository.setIsFromAdd(intent.getBooleanExtra("isFromAdd", false));
        }
        if (intent.hasExtra("isOnlineOrder")) {
            repository.setOnlineOrder(intent.getBooleanExtra("isOnlineOrder", false));
        }
        if (intent.hasExtra("isCanEditPrice")) {
            repository.setCanEditPrice(intent.getBooleanExtra("isCanEditPrice", true));
        }
        if (intent.hasExtra("ClientId")) {
            repository.setmClientId(intent.getStringExtra("ClientId"));
        }
        if (intent.hasExtra("orderDetail")) {
            // The order detail is stored as the repository's bill detail.
            repository.setBillDetail(intent.getStringExtra("orderDetail"));
        }
        return repository;
    }
}
