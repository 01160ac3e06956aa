/*
 * Checks whether the selected product lines fit the available stock. calculateMap builds maps
 * keyed by an id joined to a warehouse id: the required base-unit quantity summed over the lines,
 * and the main stock per key. When isSaleOrderTurn and multi-warehouse are both on, the
 * not-yet-returned bill quantity is added back to stock. areAllStockLegal compares the totals,
 * setMarkedProduct flags lines whose running total passes stock, and unMarked clears the flags.
 * The maps are cached, so calculateMap must run again after the selection changes.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.util;

import com.welsavel.qsm.app.core.common.DoubleUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.activity.goods.select.ProductSelectRepository;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.BaseProductBean;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.ProductBean;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.ProductBillBean;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.ProductBusiBean;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.ProductPackageBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：选择商品时的库存校验
 */
public class StockUtil {

    private ProductSelectRepository repository;
    /**
     * Required quantity per key in base units, summed over every selected line; null until
     * calculateMap runs.
     */
    private Map<String, Double> requiredCountMap;
    /**
     * Stock per key from the products' main stock count; a value may be null when the product
     * carries none.
     */
    private Map<String, Double> stockCountMap;
    /**
     * Filled only by calculateMap when isSaleOrderTurn and multi-warehouse are both on; otherwise
     * it stays null and is not read.
     */
    private Map<String, Double> lockStockMap;//开启多仓开单量回退，锁库 要把锁库的库存也加到可用库存里

    public StockUtil(ProductSelectRepository repository) {
        this.repository = repository;
    }

    /**
     * 建立选中商品库存的Map
     * key--id+warehouseId(商品ID+仓库ID)，value--主库存（需要时加上锁库数量）
     *
     * @return 选中商品库存的Map
     */
    private Map<String, Double> buildStockCountMap() {
        Map<String, Double> stockCountMap = new HashMap<>();

        for (BaseProductBean productBean : repository.getSelectedList()) {
            ProductBusiBean busiBean = productBean.getBusiBean();
            String warehouseId;
            // In multi-warehouse mode each line names its own warehouse; otherwise every line uses
            // the repository's single warehouse.
            if (repository.isOpenMultiWarehouse()) {
                warehouseId = busiBean.getWarehouseId();
            } else {
                warehouseId = repository.getWarehouseId();
            }
            // Lines with no warehouse are left out, so they get no stock entry.
            if (StringUtil.isStringEmpty(warehouseId)) continue;
            if (productBean.isNormalProduct()) {
                ProductBean bean = (ProductBean) productBean;
                String id = productBean.getId() + warehouseId;
                // put replaces rather than adds, so repeated lines for the same key leave a single
                // stock value.
                stockCountMap.put(id, bean.getMainStockCount());

                // The lock map is read only under the same two conditions that make calculateMap
                // build it. Example: a main stock of 5 plus 3 locked gives 8 available; a null
                // main stock counts as 0.
                if (repository.isSaleOrderTurn() && repository.isOpenMultiWarehouse() && lockStockMap.containsKey(id)) {
                    double mainStock = bean.getMainStockCount() == null ? 0 : bean.getMainStockCount();
                    stockCountMap.put(id, DoubleUtil.add(lockStockMap.get(id), mainStock));
                }
            } else {
                ProductPackageBean packageProductBean = (ProductPackageBean) productBean;
                // A package has no stock of its own; each component gets its own entry under the
                // line's warehouse.
                for (ProductBean bean : packageProductBean.getProductPackages()) {
                    String id = bean.getId() + warehouseId;
                    stockCountMap.put(id, bean.getMainStockCount());

                    if (repository.isSaleOrderTurn() && repository.isOpenMultiWarehouse() && lockStockMap.containsKey(id)) {
                        stockCountMap.put(id, DoubleUtil.add(lockStockMap.get(id), bean.getMainStockCount() == null ? 0 : bean.getMainStockCount()));
                    }
                }
            }
        }
        return stockCountMap;
    }

    /**
     * 建立选中商品数量的Map
     * key--id+warehouseId(商品ID+仓库ID)，value--单据上选中数量（基本单位）
     *
     * @return 选中商品数量的Map
     */
    private Map<String, Double> buildRequiredCountMap() {
        Map<String, Double> requiredCountMap = new HashMap<>();
        for (BaseProductBean productBean : repository.getSelectedList()) {
            ProductBusiBean busiBean = productBean.getBusiBean();
            String warehouseId;
            if (repository.isOpenMultiWarehouse()) {
                warehouseId = busiBean.getWarehouseId();
            } else {
                warehouseId = repository.getWarehouseId();
            }
            if (StringUtil.isStringEmpty(warehouseId)) continue;
            if (productBean.isNormalProduct()) {
                ProductBean bean = (ProductBean) productBean;
                String id = bean.getProductId() + warehouseId;
                // Lines for the same key accumulate, so two lines of one product in one warehouse
                // are checked against stock together.
                double count = requiredCountMap.containsKey(id) ? requiredCountMap.get(id) : 0;
                // Without a current unit, the count is taken as already in base units. Example: 3
                // boxes with a ratio of 12 need 36 base units.
                double unitRatio = 1;
                if (bean.getCurUnitBean() != null) {
                    unitRatio = bean.getCurUnitBean().getUnitRatio();
                }
                requiredCountMap.put(id, DoubleUtil.add(count, DoubleUtil.mul(unitRatio, busiBean.getCount())));
            } else {
                ProductPackageBean packageProductBean = (ProductPackageBean) productBean;
                for (ProductBean bean : packageProductBean.getProductPackages()) {
                    String id = bean.getProductId() + warehouseId;
                    double temp = requiredCountMap.containsKey(id) ? requiredCountMap.get(id) : 0;
                    // Each component needs its unit ratio times its quantity per package times the
                    // number of packages: a ratio of 1, 2 per package and 3 packages add 6.
                    requiredCountMap.put(id, DoubleUtil.add(temp, DoubleUtil.mul(bean.getRatioByUnitId(
                            bean.getProductUnit()), DoubleUtil.mul(bean.getPTCount(), busiBean.getCount()))));
                }
            }
        }
        return requiredCountMap;
    }

    /**
     * 校验所有选中商品的库存是否足够
     *
     * @return true:库存都足够 false：有商品库存不足
     */
    public boolean areAllStockLegal() {
        // The maps are built on the first check and reused afterwards.
        if (requiredCountMap == null || stockCountMap == null) {
            calculateMap();
        }
        for (String key : requiredCountMap.keySet()) {
            double requiredCount = requiredCountMap.get(key);
            // A key with no stock entry, or a null stock, counts as 0, so any positive requirement
            // there fails. Example: 12 required against 10 in stock returns false.
            double stockCount = stockCountMap.get(key) != null ? stockCountMap.get(key) : 0;
            if (requiredCount > stockCount) {
                return false;
            }
        }
        // Also true when nothing is selected, since the map is then empty.
        return true;
    }

    public void calculateMap() {
        // The lock map must exist before buildStockCountMap runs, which is why it is built first.
        if (repository.isSaleOrderTurn() && repository.isOpenMultiWarehouse()) {
            lockStockMap = setLockStockMap();//开启多仓开单量回退，锁库 要把锁库的库存也加到可用库存里
        }
        requiredCountMap = buildRequiredCountMap();
        stockCountMap = buildStockCountMap();
    }

    /*
    开启多仓开单量回退，锁库 要把锁库的库存也加到可用库存里
     */
    public Map<String, Double> setLockStockMap() {
        // Returns a new map without storing it; only calculateMap assigns it to the field. Keys
        // use the bill line's own warehouse, and values are the not-yet-returned quantity in base
        // units, summed like the required map.
        Map<String, Double> lockStockMap = new HashMap<>();
        for (BaseProductBean productBean : repository.getProductInBill()) {
            ProductBillBean busiBean = productBean.getBillBean();
            String warehouseId = busiBean.getWarehouseId();
            if (StringUtil.isStringEmpty(warehouseId)) continue;
            if (productBean.isNormalProduct()) {
                ProductBean bean = (ProductBean) productBean;
                String id = bean.getProductId() + warehouseId;
                double count = lockStockMap.containsKey(id) ? lockStockMap.get(id) : 0;
                double unitRatio = bean.getCurUnitBean().getUnitRatio();
                lockStockMap.put(id, DoubleUtil.add(count, DoubleUtil.mul(unitRatio, busiBean.getNoReturnCount())));
            } else {
                ProductPackageBean packageProductBean = (ProductPackageBean) productBean;
                for (ProductBean bean : packageProductBean.getProductPackages()) {
                    String id = bean.getProductId() + warehouseId;
                    double temp = lockStockMap.containsKey(id) ? lockStockMap.get(id) : 0;
                    lockStockMap.put(id, DoubleUtil.add(temp, DoubleUtil.mul(bean.getRatioByUnitId(
                            bean.getProductUnit()), DoubleUtil.mul(bean.getPTCount(), busiBean.getNoReturnCount()))));
                }
            }
        }
        return lockStockMap;
    }

    /**
     * 按修改时间从早到晚累加选中数量，
     * 累计数量超过库存的商品标红
     */
    public void setMarkedProduct() {
        if (stockCountMap == null) {
            calculateMap();
        }
        // Sorting a copy leaves the repository's list order untouched, and the earliest-modified
        // lines claim stock first.
        List<BaseProductBean> productBeans = new ArrayList<>(repository.getSelectedList());
        Collections.sort(productBeans, (o1, o2) -> o1.getBusiBean().getModifyTime().compareTo(o2.getBusiBean().getModifyTime()));
        // Local running totals, separate from the cached requiredCountMap, which holds only the
        // final sums.
        Map<String, Double> requiredCountMap = new HashMap<>();
        for (int i = 0; i < productBeans.size(); i++) {
            ProductBusiBean busiBean = productBeans.get(i).getBusiBean();
            BaseProductBean productBean = productBeans.get(i);
            // Every flag is cleared first, so lines skipped below end up unmarked.
            busiBean.setRedMarked(false);
            String warehouseId;
            if (repository.isOpenMultiWarehouse()) {
                warehouseId = busiBean.getWarehouseId();
            } else {
                warehouseId = repository.getWarehouseId();
            }
            // An empty warehouse id skips just this line, not the whole pass.
            if (StringUtil.isStringEmpty(warehouseId)) continue;
            if (productBean.isNormalProduct()) {
                ProductBean bean = (ProductBean) productBean;
                String id = productBean.getId() + warehouseId;
                double count = requiredCountMap.containsKey(id) ? requiredCountMap.get(id) : 0;
                count = DoubleUtil.add(count, DoubleUtil.mul(bean.getCurUnitBean().getUnitRatio(), busiBean.getCount()));
                // Marks the line once the running total passes stock. Example: with a stock of 10,
                // an earlier line of 6 stays unmarked, and a later line of 6 reaches 12 and is
                // marked. Keys with no stock entry are never marked here.
                if (stockCountMap.get(id) != null && count > stockCountMap.get(id)) {
                    busiBean.setRedMarked(true);
                }
                requiredCountMap.put(id, count);
            } else {
                ProductPackageBean packageProductBean = (ProductPackageBean) productBean;
                for (ProductBean bean : packageProductBean.getProductPackages()) {
                    String id = bean.getProductId() + warehouseId;
                    double temp = requiredCountMap.containsKey(id) ? requiredCountMap.get(id) : 0;
                    temp = DoubleUtil.add(temp, DoubleUtil.mul(bean.getRatioByUnitId(
                            bean.getProductUnit()), DoubleUtil.mul(bean.getPTCount(), busiBean.getCount())));
                    // A package line is marked if any component's running total passes that
                    // component's stock.
                    if (stockCountMap.get(id) != null && temp > stockCountMap.get(id)) {
                        busiBean.setRedMarked(true);
                    }
                    requiredCountMap.put(id, temp);
                }
            }
        }
    }

    /**
     * Clears the flag on every selected line without touching the cached maps.
     */
    public void unMarked(){
        for (BaseProductBean productBean : repository.getSelectedList()) {
            ProductBusiBean busiBean = productBean.getBusiBean();
            busiBean.setRedMarked(false);
        }
    }
}
