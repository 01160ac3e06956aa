/*
 * Holds the state of one product-selection session for a bill (bill type, branch, contact,
 * warehouse settings, tax and discount flags, chosen lines) and turns it into calls on the sale,
 * buy, product and warehouse repositories, answering through callbacks. The bill type steers
 * almost every branch: 1, 2 and 5 count as sale, 3, 4 and 6 as buy, and 2 and 4 as returns.
 * getBillDetail loads or reuses the bill JSON, and getProductInBill, getSaleWarehouseIds and
 * updateWarehouseLockState then read that cached JSON, so they need it loaded first. Stock shown
 * for order conversions adds back what the selected lines already hold, computed from
 * selectedList. The whole object round-trips through toJson and objectFromData.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.DoubleUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.SuccessCallBack;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.BaseProductBean;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.PriceBean;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.ProductBean;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.ProductBusiBean;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.ProductPackageBean;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.UnitBean;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.WarehouseBean;
import com.welsavel.qsm.wise.seller.activity.goods.select.callback.CallBack;
import com.welsavel.qsm.wise.seller.activity.goods.select.callback.GetBillDetailCallBack;
import com.welsavel.qsm.wise.seller.activity.goods.select.callback.GetNearUnitAndPriceCallBack;
import com.welsavel.qsm.wise.seller.activity.goods.select.callback.GetPackageStockCallBack;
import com.welsavel.qsm.wise.seller.activity.goods.select.callback.GetPricesCallBack;
import com.welsavel.qsm.wise.seller.activity.goods.select.callback.GetProductClassCallBack;
import com.welsavel.qsm.wise.seller.activity.goods.select.callback.GetStockCallBack;
import com.welsavel.qsm.wise.seller.activity.goods.select.callback.GetUnitsCallBack;
import com.welsavel.qsm.wise.seller.activity.goods.select.callback.GetWarehousesCallBack;
import com.welsavel.qsm.wise.seller.activity.goods.select.callback.IsHasWarehousePermCallBack;
import com.welsavel.qsm.wise.seller.activity.goods.select.callback.UpdateWarehouseStateCallBack;
import com.welsavel.qsm.wise.seller.activity.goods.select.util.GsonUtil;
import com.welsavel.qsm.wise.seller.repository.BuyRepository;
import com.welsavel.qsm.wise.seller.repository.ProductRepository;
import com.welsavel.qsm.wise.seller.repository.SaleRepository;
import com.welsavel.qsm.wise.seller.repository.WarehouseRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * No field is transient or static, so toJson writes every one of them, including the cached
 * warehouse list and bill JSON, and objectFromData reads them all back.
 */
public class ProductSelectRepository {

    /**
     * Rebuilds a session from toJson output. The registered deserializer hands each
     * BaseProductBean element's raw JSON text to BaseProductBean.objectFromData instead of letting
     * Gson build it by reflection. Gson calls the no-argument constructor first, so fields absent
     * from the text keep the constructor defaults.
     */
    public static ProductSelectRepository objectFromData(String str) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Only values declared as BaseProductBean, such as the elements of selectedList, pass
        // through this adapter.
        gsonBuilder.registerTypeAdapter(BaseProductBean.class, (JsonDeserializer<BaseProductBean>) (json, typeOfT, context) -> BaseProductBean.objectFromData(json.toString()));
        Gson gson = gsonBuilder.create();
        return gson.fromJson(str, ProductSelectRepository.class);
    }

    /**
     * Lines chosen so far, mixing normal products and ProductPackageBean packages told apart by
     * isNormalProduct. Lock stock, totals and serial-number lists all iterate it, and
     * setSelectedList swaps in the caller's own list.
     */
    private List<BaseProductBean> selectedList = new ArrayList<>();
    /**
     * Bill kind code: 1, 2 and 5 are sale-side, 3, 4 and 6 buy-side, 2 and 4 returns, and 5 is the
     * only type that gets the reserve warehouse entry.
     */
    private int billType;
    private String branchId;
    private String branchName;
    private String contactName;
    private String billId;
    private String billCode;
    /**
     * 0 selects retail (LS) pricing, any other value wholesale (PF) pricing.
     */
    private int saleType;

    /**
     * Both digit counts are copied from UserLoginInfo when the object is constructed.
     */
    private int countDecimalDigits;
    private int priceDecimalDigits;
    /**
     * Gson tree of the loaded bill; null until getBillDetail finishes or setBillDetail gets
     * non-empty content.
     */
    private JsonObject billDetailJson;

    private boolean onlineOrder;
    private boolean canEditPrice;

    /**
     * A non-empty value makes querySaleDetail receive 1 instead of 0.
     */
    private String onlineOrderId = "";
    /**
     * A non-empty order id marks the session as a conversion from an order (isTurn,
     * isSaleOrderTurn, isBuyOrderTurn).
     */
    private String orderId = "";
    private boolean fromAdd = false;

    /**
     * null means not loaded yet; hasWarehousesData tests exactly that, and getAllWarehouseList
     * serves later calls from it.
     */
    private List<WarehouseBean> warehouseBeans;

    /**
     * An empty id together with a non-empty name on bill type 5 is the reserve-warehouse state
     * tested by isOrderWarehouse.
     */
    private String warehouseId;
    private String warehouseName;
    /**
     * 是否开启多仓
     */
    private boolean openMultiWarehouse;

    /**
     * 单据中是否开启多仓
     */
    private boolean openMultiWarehouseInBill;

    /**
     * 是否强校验销售价格
     */
    private boolean openCheckSalePrice;
    /**
     * When true, serial-number handling is switched off (isCanOperatorSN).
     */
    private boolean openIO;
    private String clientId;
    /**
     * 客户等级
     */
    private int clientRank;

    /** 开启销售单明细优惠 */
    private boolean openSaleDetailDiscount;
    /** 开启税率 */
    private boolean openTax;
    /**
     * Only assigned by the bill loaders when the matching tax flag is on; otherwise it keeps its
     * previous value.
     */
    private double taxRate;
    /**是否允许负库存销售 （是否负库存）*/
    private boolean openAllowNegativeInventory;

    /**
     * Prices may be edited by default; onlineOrder starts false so getLockStockCountForId counts
     * nothing unless an order conversion applies.
     */
    public ProductSelectRepository() {
        this.onlineOrder = false;
        this.priceDecimalDigits = UserLoginInfo.getInstances().getPriceDecimalDigits();
        this.countDecimalDigits = UserLoginInfo.getInstances().getCountDecimalDigits();
        this.canEditPrice = true;
    }

    /**
     * First call queries the dropdown list and caches it; later calls answer at once from the
     * cache. The result is assigned directly rather than through setWarehouseBeans, so no reserve
     * entry is added and the list is not reordered around the current warehouse.
     */
    public void getAllWarehouseList(final GetWarehousesCallBack warehousesCallBack) {
        if (warehouseBeans == null) {
            WarehouseRepository.queryWareHouseDropDownList((JSONObject warehouseNameList) -> {
                warehouseBeans = WarehouseBean.getList(warehouseNameList.getJSONArray("Data").toString());
                warehousesCallBack.onLoad(warehouseBeans);
            }, branchId, 1, Integer.MAX_VALUE, UserLoginInfo.getInstances().getUserId(), "0", "1");
        } else {
            // Cached path: the callback runs synchronously, before this method returns.
            warehousesCallBack.onLoad(warehouseBeans);
        }
    }

    /**
     * 获取当前选择的商品的替代仓库列表
     *
     * @param warehousesCallBack
     */
    public void getAllWarehouseListForStock(final GetWarehousesCallBack warehousesCallBack, String providerId, String warehouseMainId) {
        // Always queries again and stores through setWarehouseBeans, so on bill type 5 with
        // multi-warehouse the reserve entry is prepended, and the cache used by
        // getAllWarehouseList is replaced.
        WarehouseRepository.queryWareHouseDropDownListForStock(jsonObject -> {

            setWarehouseBeans(WarehouseBean.getList(jsonObject.getJSONArray("Data").toString()));
            warehousesCallBack.onLoad(warehouseBeans);
        }, 1, Integer.MAX_VALUE, providerId, warehouseMainId);
    }

    /**
     * 通过商品ID获取锁定的库存
     *
     * @param id
     */
    public double getLockStockCountForId(String id, String warehouseId) {

        // Returns, in base units, how much of product id the selected lines already hold in the
        // given warehouse; outside online orders and sale-order conversions the result is 0.
        final boolean isOnlineOrder = isOnlineOrder();
        double lockNormalStockCount = 0.0d;

        double lockPackageStockCount = 0.0d;
        //线上订单或销售订单转单时，统计已选商品占用的锁定库存
        if (isOnlineOrder || isSaleOrderTurn()) {
            for (BaseProductBean productBean : getSelectedList()) {
                // Normal line: only its own id is compared, case-insensitively.
                if (productBean.isNormalProduct()) {
                    //如果是普通商品
                    if (productBean.getId().toLowerCase().equals(id.toLowerCase())) {
                        // Counted only when the line has a business warehouse and a bill bean, and
                        // when warehouseId is empty (any warehouse) or equals the bill bean's
                        // warehouse.
                        if (StringUtil.isStringNotEmpty(productBean.getBusiBean().getWarehouseId()) && productBean.getBillBean() != null && (StringUtil.isStringEmpty(warehouseId) || warehouseId.toLowerCase().equals(productBean.getBillBean().getWarehouseId().toLowerCase()))) {
                            // Converts the line's bill count to base units; e.g. bill count 3 at
                            // unit ratio "12" adds 36.
                            lockNormalStockCount += StringUtil.mul(productBean.getBillBean().getBillCount(), StringUtil.strToDouble(productBean.getBillBean().getmUnitRatio()));
                        }
                    }
                } else {
                    // Package line: each component matching id contributes its per-package
                    // quantity, then the sum is scaled by the number of packages on the bill.
                    ProductPackageBean productPackageBean = (ProductPackageBean) productBean;
                    double packageStockCount = 0.0d;
                    for (ProductBean product : productPackageBean.getProductPackages()) {
                        if (product.getProductId().toLowerCase().equals(id.toLowerCase())) {
                            // Here the warehouse must match the bill bean's warehouse exactly; an
                            // empty warehouseId matches nothing unless the bill warehouse is also
                            // empty.
                            if (productBean.getBillBean() != null && productBean.getBillBean().getWarehouseId().toLowerCase().equals(warehouseId.toLowerCase()))
                                packageStockCount += StringUtil.mul(product.getPTCount(), product.getRatioByUnitId(product.getProductUnit()));
                        }
                    }
                    // E.g. a component of 2 per package at unit ratio 6 gives 12, and a package
                    // bill count of 5 adds 60.
                    if (productBean.getBillBean() != null)
                        lockPackageStockCount = StringUtil.add(lockPackageStockCount, StringUtil.mul(packageStockCount, productBean.getBillBean().getBillCount()));
                }
            }
        }
        // The two totals are kept apart and combined only here through StringUtil.add.
        double totalLockStockCount = StringUtil.add(lockNormalStockCount, lockPackageStockCount);

        return totalLockStockCount;
    }

    /**
     * Reuses the cached bill JSON when its SaleId (type 2) or BuyId (type 4) equals billId;
     * otherwise loads it. Any other bill type gets no callback at all.
     */
    public void getBillDetail(final GetBillDetailCallBack billDetailCallBack,final GetWarehousesCallBack warehousesCallBack) {
        if (billDetailJson != null && billType == 2 && billDetailJson.get("SaleId").getAsString().equals(billId)) {
            String billNo = billDetailJson.get("SaleNo").getAsString();
            // For a sale return the warehouse name comes from the session field, while the
            // buy-return branch below reads it from the JSON.
            billDetailCallBack.onLoad(getProductInBill(), billNo,getWarehouseName());
        } else if (billDetailJson != null && billType == 4 && billDetailJson.get("BuyId").getAsString().equals(billId)) {
            String billNo = billDetailJson.get("BuyNo").getAsString();
            billDetailCallBack.onLoad(getProductInBill(), billNo,billDetailJson.get("WarehouseName").getAsString());
        } else {
            if (billType == 2) {
                loadSaleBill(billDetailCallBack,warehousesCallBack);
            } else if (billType == 4) {
                loadBuyBill(billDetailCallBack);
            }
        }
    }

    public JsonObject getBillDetailJson() {
        return billDetailJson;
    }

    public int getBillType() {
        return billType;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public int getClientRank() {
        return clientRank;
    }

    public String getContactName() {
        return contactName;
    }

    public int getCountDecimalSetting() {
        return countDecimalDigits;
    }

    /**
     * Data holds UnitList and, when a recent record exists, Unit naming the recently used unit;
     * that unit's default price comes from getPriceByBusi. Without Unit only the unit list is
     * delivered through onNoRecord.
     */
    public void getNearPriceAndUnit(GetNearUnitAndPriceCallBack priceCallBack, String productId, boolean isFromDialog) {
        SuccessCallBack successCallBack = jsonObject -> {
            JSONObject data = jsonObject.getJSONObject("Data");
            List<UnitBean> units = UnitBean.getList(data.getJSONArray("UnitList").toString());
            if (data.has("Unit")) {
                UnitBean unitBean = UnitBean.getUnitBeanById(units, data.getString("Unit"));
                PriceBean priceBean = getPriceByBusi(unitBean);
                priceCallBack.onLoad(priceBean, unitBean, units);
            } else {
                // 无单位情况
                priceCallBack.onNoRecord(units);
            }
        };

        // Sale bills query by client with saleType and isFromDialog; buy bills query by supplier
        // with 0 in that position.
        if (isSaleModule()) {
            SaleRepository.queryProductNearPriceAndUnitByClient(successCallBack, getBillType(), 0, productId, getContactName(), getSaleType(), getBranchId(), isFromDialog);
        } else {
            BuyRepository.queryProductNearPriceAndUnitBySupplier(successCallBack, getBillType(), 0, productId, getContactName(), 0, getBranchId());
        }
    }

    public String getOnlineOrderId() {
        return onlineOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * 获取组合品在对应仓库的锁定库存与现有库存
     * {@code
     * Map<String, Double> stockMap, key:productId；value:stock
     * }
     */
    public void getPackageStock(final GetPackageStockCallBack packageStockCallBack, Set<String> warehouseIds, final ProductPackageBean productPackageBean) {
        //直接构造一个全为充裕的库存数据。
        if (isOrderWarehouse()) {
            // Reserve warehouse: no query is made, and every string in warehouseIds maps to 1e9 so
            // every check sees ample stock.
            Map<String, Double> statusMap = new HashMap<>();
            for (String item : warehouseIds) {
                statusMap.put(item, 1e9);
            }
            packageStockCallBack.onLoad(statusMap);
            return;
        }

        // With multi-warehouse on each package uses its own line warehouse; otherwise the session
        // warehouse.
        final String warehouseId;
        if (isOpenMultiWarehouse())
            warehouseId = productPackageBean.getBusiBean().getWarehouseId();
        else
            warehouseId = this.getWarehouseId();

        // With no warehouse resolved the callback is never invoked.
        if (StringUtil.isStringNotEmpty(warehouseId)) {
            final String tempWarehouseId = warehouseId;
            SaleRepository.queryProductStock(jsonObject -> {
                JSONArray info = jsonObject.getJSONArray("Data");
                // In this branch the keys are the ProductId values returned by the server, not the
                // strings passed in.
                Map<String, Double> statusMap = new HashMap<>();

                for (int i = 0; i < info.length(); i++) {
                    JSONObject object = info.getJSONObject(i);
                    double lockStock = getLockStockCountForId(object.getString("ProductId"), tempWarehouseId);
                    // Available stock is current stock plus what the selected lines already hold
                    // there, e.g. CurStoreCount 40 and 60 held gives 100.
                    statusMap.put(object.getString("ProductId"), StringUtil.add(object.getDouble("CurStoreCount"), getLockStockCountForId(object.getString("ProductId"), tempWarehouseId)));
                }
                packageStockCallBack.onLoad(statusMap);
            }, warehouseId, warehouseIds);
        }
    }

    /**
     * Requests price type 1 for sale bills and 3 for buy bills, for the line's current unit and
     * contact, and passes the list through filterPricesByPerm before mapping it to PriceBean.
     */
    public void getPriceBeans(final GetPricesCallBack pricesCallBack, final BaseProductBean productBean) {
        SaleRepository.queryProductPriceWithContact(jsonObject -> {
            JSONArray prices = filterPricesByPerm(jsonObject.getJSONArray("Data"));
            pricesCallBack.onLoad(PriceBean.getList(prices.toString()));
        }, isSaleModule() ? 1 : 3, productBean.getId(), productBean.getBusiBean().getUnitId(), getContactName());
    }

    /**
     * Starts at price 0, so a missing permission leaves 0 while the type is still recorded. Sale
     * types 1 and 5 rank special price first, other sale types rank recent price first, and buy
     * bills use recent buy price when present, else the purchase price.
     */
    public PriceBean getPriceByBusi(UnitBean unitBean) {
        PriceBean priceBean = new PriceBean();
        priceBean.setPrice(0.0);
        if (isSaleModule()) {
            if (getBillType() == 1 || getBillType() == 5) {
                fillSalePrice(priceBean, unitBean);
            } else {
                fillSalePriceUnchecked(priceBean, unitBean);
            }
        } else {
            if (unitBean.getNearPrice() != null) {
                // The recent buy price is shown only with view permission on the buy menu.
                if (BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW)) {
                    priceBean.setPrice(unitBean.getNearPrice());
                }
                priceBean.setType(PriceBean.PriceType.RECENT_BUY_PRICE.getValue());
            } else {
                // The purchase price needs the JH permission.
                if (BusiUtil.getBasePerm(BusiUtil.Perm_JHPrice)) {
                    priceBean.setPrice(unitBean.getBuyPrice());
                }

                priceBean.setType(PriceBean.PriceType.JH_PRICE.getValue());
            }
        }
        return priceBean;
    }

    public int getPriceDecimalSetting() {
        return priceDecimalDigits;
    }

    public void getProductClass(final GetProductClassCallBack productClassCallBack, String classId) {
        ProductRepository.queryProductClass(jsonObject -> productClassCallBack.onLoad(jsonObject.getJSONArray("Data")), classId);
    }

    /**
     * Requires billDetailJson; sale bills read SaleDetails, all others BuyDetails, and the empty
     * list created first is always replaced.
     */
    public List<BaseProductBean> getProductInBill() {
        List<BaseProductBean> list = new ArrayList<>();
        if (isSaleModule()) {
            list = BaseProductBean.getBillList(billDetailJson.get("SaleDetails").getAsJsonArray().toString());
        } else {
            list = BaseProductBean.getBillList(billDetailJson.get("BuyDetails").getAsJsonArray().toString());
        }
        return list;
    }

    /**
     * Unlike getPackageStock, no lock stock is added here: the callback gets the raw
     * CurStoreCount.
     */
    public void getProductStock(final GetStockCallBack stockCallBack, final ProductBean productBean) {
        final String warehouseId;

        if (isOpenMultiWarehouse())
            warehouseId = productBean.getBusiBean().getWarehouseId();
        else
            warehouseId = this.getWarehouseId();

        if (StringUtil.isStringNotEmpty(warehouseId)) {
            // A specific warehouse is queried for its current stock.
            SaleRepository.queryProductStock(jsonObject -> stockCallBack.onLoad(jsonObject.getDouble("CurStoreCount")), warehouseId, productBean.getProductId());
        } else {
            // No warehouse: the reserve case reports 1e9, otherwise AvailableStock across all
            // warehouses is asked for.
            if (isOrderWarehouse()) {
                stockCallBack.onLoad(1e9);
            } else
                SaleRepository.queryProductAllStock(jsonObject -> stockCallBack.onLoad(jsonObject.getJSONObject("Data").getDouble("AvailableStock")), productBean.getProductId());
        }
    }

    public void getProductTopClass(final GetProductClassCallBack productClassCallBack, String classId) {
        ProductRepository.queryTopClassId(jsonObject -> productClassCallBack.onLoad(jsonObject.getJSONObject("Data")), classId);
    }

    /**
     * @param productClassCallBack
     * @param productId
     * @description 获取商品的分类
     */
    public void getProductTopClassByProductId(final GetProductClassCallBack productClassCallBack, String productId) {
        ProductRepository.queryTopClassIdByProductId(jsonObject -> productClassCallBack.onLoad(jsonObject.getJSONArray("Data")), productId);
    }

    /**
     * Sale bills use retail price for saleType 0 and wholesale otherwise; buy bills take the buy
     * price and leave the type unset.
     */
    public PriceBean getRefPrice(final UnitBean unitBean) {
        PriceBean priceBean = new PriceBean();
        if (isSaleModule()) {
            if (getSaleType() == 0) {
                priceBean.setPrice(unitBean.getLsPrice());
                priceBean.setType(PriceBean.PriceType.LS_PRICE.getValue());
            } else {
                priceBean.setPrice(unitBean.getPFPrice());
                priceBean.setType(PriceBean.PriceType.PF_PRICE.getValue());
            }
        } else {
            priceBean.setPrice(unitBean.getBuyPrice());
        }
        return priceBean;
    }

    public int getSaleType() {
        return saleType;
    }

    /**
     * Collects {productId, snList} for each normal line holding at least one serial number;
     * package lines are skipped and an empty selection gives an empty array.
     */
    public JsonArray getSelectSNList() {
        JsonArray snBeans = new JsonArray();
        for (BaseProductBean productBean : selectedList) {
            if (productBean.isNormalProduct()) {
                if (productBean.getBusiBean().getSnList().size() > 0) {
                    JsonArray snList = productBean.getBusiBean().getSnList();
                    JsonObject bean = new JsonObject();
                    bean.addProperty("productId", productBean.getId());
                    bean.add("snList", snList);
                    snBeans.add(bean);
                }
            }
        }
        return snBeans;
    }

    /**
     * Sums line amounts through DoubleUtil.add; 0.0 when nothing is selected.
     */
    public Double getSelectedAmt() {
        Double amt = 0.0;
        for (BaseProductBean productBean : getSelectedList()) {
            amt = DoubleUtil.add(amt, productBean.getBusiBean().getAmt());
        }
        return amt;
    }

    /**
     * Adds the raw counts of every line whatever their units, using plain double addition.
     */
    public Double getSelectedCount() {
        double count = 0.0;
        for (BaseProductBean productBean : selectedList) {
            count += productBean.getBusiBean().getCount();
        }
        return count;
    }

    public List<BaseProductBean> getSelectedList() {
        return selectedList;
    }

    /**
     * Gathers the serial numbers already used by other normal lines of the same product, skipping
     * the line at position; a position of -1 skips none. Product ids are compared case-sensitively
     * here, unlike getLockStockCountForId.
     */
    public String getSelectedSNList(String productId, int position) {
        JSONArray selectedSN = new JSONArray();
        for (int i = 0; i < getSelectedList().size(); i++) {
            if (i != position && getSelectedList().get(i).isNormalProduct()) {
                ProductBean productBean = (ProductBean) getSelectedList().get(i);
                if (productBean.getProductId().equals(productId)) {
                    ProductBusiBean productBusiBean = productBean.getBusiBean();
                    try {
                        JSONArray jsonArray = GsonUtil.JsonToJSON(productBusiBean.getSnList());
                        for (int j = 0; j < jsonArray.length(); j++) {
                            selectedSN.put(jsonArray.getJSONObject(j));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        return selectedSN.toString();
    }

    public double getTaxRate() {
        return taxRate;
    }

    /**
     * Uses the same query as getNearPriceAndUnit with isFromDialog false and keeps only UnitList.
     */
    public void getUnitList(final GetUnitsCallBack unitsCallBack, String productId) {
        SuccessCallBack successCallBack = jsonObject -> {
            List<UnitBean> units = UnitBean.getList(jsonObject.getJSONObject("Data").getJSONArray("UnitList").toString());
            unitsCallBack.onLoad(units);
        };

        if (isSaleModule()) {
            SaleRepository.queryProductNearPriceAndUnitByClient(successCallBack, getBillType(), 0, productId, getContactName(), getSaleType(), getBranchId(), false);
        } else {
            BuyRepository.queryProductNearPriceAndUnitBySupplier(successCallBack, getBillType(), 0, productId, getContactName(), 0, getBranchId());
        }
    }

    /**
     * Needs billDetailJson loaded, since the warehouse is read from it.
     */
    public void getUpdateWarehouseState(final UpdateWarehouseStateCallBack warehouseStateCallBack) {
        updateWarehouseLockState(warehouseStateCallBack);
    }

    public List<WarehouseBean> getWarehouseBeans() {
        // Before loading a fresh empty list is returned, so changes to it are not kept.
        return warehouseBeans == null ? new ArrayList<>() : warehouseBeans;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public String getmBillId() {
        return billId;
    }

    public String getmClientId() {
        return clientId;
    }

    /**
     * Follows the same branches as getRefPrice: retail or wholesale permission for sale bills,
     * purchase permission otherwise.
     */
    public boolean hasRefPricePerm() {
        if (isSaleModule()) {
            if (getSaleType() == 0) {
                return BusiUtil.getBasePerm(BusiUtil.Perm_LSPrice);
            } else {
                return BusiUtil.getBasePerm(BusiUtil.Perm_PFPrice);
            }
        } else {
            return BusiUtil.getBasePerm(BusiUtil.Perm_JHPrice);
        }
    }

    public boolean hasWarehousesData() {
        return warehouseBeans != null;
    }

    public boolean isBuyModule() {
        return billType == 3 || billType == 4 || billType == 6;
    }

    public boolean isBuyOrderTurn() {
        return StringUtil.isStringNotEmpty(orderId) && getBillType() == 3;
    }

    /**
     * Return bills (types 2 and 4) cannot add products.
     */
    public boolean isCanAddNewProduct() {
        return billType != 2 && billType != 4;
    }

    public boolean isCanChangeWarehouse() {
        // A return tied to an existing bill can never change warehouse.
        return !isRelateReturn() && (billType == 1 || billType == 2 || billType == 3 || billType == 4 || isSaleOrderTurn() || isBuyOrderTurn());
    }

    public boolean isCanEditPrice() {
        return canEditPrice;
    }

    public boolean isCanOperatorSN() {
        return !isOpenIO() && (billType == 1 || billType == 2 || billType == 3 || billType == 4);
    }

    public boolean isFromAdd() {
        return fromAdd;
    }

    public boolean isIOOut() {
        return billType == 1 || billType == 4 || billType == 5;
    }

    public boolean isNeedCheckLower() {
        // Minimum-price checks need the ZD permission, the check flag and bill type 1 or 5.
        return BusiUtil.getBasePerm(BusiUtil.Perm_ZDPrice) && isOpenCheckSalePrice() && (getBillType() == 1 || getBillType() == 5);
    }

    public boolean isNeedCheckStock() {
        // Type 1 is always checked; type 5 only with multi-warehouse on.
        return billType == 1 || (billType == 5 && isOpenMultiWarehouse());
    }

    public boolean isNeedShowStock() {
        // && binds tighter than ||, so type 5 qualifies only with multi-warehouse on while 1, 2, 3
        // and 4 always do.
        return billType == 1 || billType == 2 || billType == 5 && openMultiWarehouse || billType == 3 || billType == 4;
    }

    public boolean isNeedShowStockForList() {
        // Same set of bill types as isNeedShowStock, written in a different order.
        return billType == 1 || billType == 5 && openMultiWarehouse || billType == 3 || billType == 4 || billType == 2;
    }

    public boolean isOnlineOrder() {
        return onlineOrder;
    }

    public boolean isOpenAllowNegativeInventory() {
        return openAllowNegativeInventory;
    }

    public boolean isOpenCheckSalePrice() {
        return openCheckSalePrice;
    }

    public boolean isOpenIO() {
        return openIO;
    }

    public boolean isOpenMultiWarehouse() {
        return openMultiWarehouse;
    }

    public boolean isOpenMultiWarehouseInBill() {
        return openMultiWarehouseInBill;
    }

    public boolean isOpenSaleDetailDiscount() {
        return openSaleDetailDiscount;
    }

    public boolean isOpenTax() {
        return openTax;
    }

    /**
     * @return 当前是否时指定仓库了。
     */
    public boolean isOrderWarehouse() {
    // True for bill type 5 when the warehouse id is empty but a name is set, matching the reserve
    // entry that setWarehouseBeans inserts with an empty id and a name.
    return  billType==5&& StringUtil.isStringEmpty(warehouseId)&&StringUtil.isStringNotEmpty(warehouseName);
    }

    public boolean isRelateReturn() {
        // A return whose billId is set, that is one linked to a source bill.
        return isReturnModule() && StringUtil.isStringNotEmpty(billId);
    }

    public boolean isReturnModule() {
        return billType == 2 || billType == 4;
    }

    public boolean isSaleModule() {
        return billType == 1 || billType == 2 || billType == 5;
    }

    public boolean isSaleOrderTurn() {
        return StringUtil.isStringNotEmpty(orderId) && getBillType() == 1;
    }

    public boolean isTurn() {
        // Any bill type counts once an order id is present.
        return StringUtil.isStringNotEmpty(orderId);
    }

    /**
     * Starts one stock query for every selected line and calls callBack.onCall once for each line
     * that answers, so a caller sees as many calls as lines; with an empty selection it is never
     * called.
     */
    public void notifyStockOnChangeWarehouse(final CallBack callBack) {
        for (BaseProductBean productBean : selectedList) {
            final String warehouseId;
            if (isOpenMultiWarehouse())
                warehouseId = productBean.getBusiBean().getWarehouseId();
            else
                warehouseId = this.getWarehouseId();
            if (productBean.isNormalProduct()) {
                final String finalWarehouseId = warehouseId;
                SaleRepository.queryProductStock(jsonObject -> {
                    ProductBean productBean1 = (ProductBean) productBean;
                    double lockStock = getLockStockCountForId(productBean1.getProductId(), finalWarehouseId);
                    // Adds held stock, formats the sum by the unit's decimal flag and the count
                    // digit setting, and parses it back into the line's main stock.
                    productBean1.setMainStockCount(StringUtil.strToDouble(StringUtil.getStockByUnit(DoubleUtil.add(jsonObject.getDouble("CurStoreCount"), lockStock), productBean1.getCurUnitBean().getIsDecimal().toString(), UserLoginInfo.getInstances().getCountDecimalDigits())));
                    callBack.onCall();
                }, warehouseId, productBean.getId());
            } else {
                ProductPackageBean productPackageBean = (ProductPackageBean) productBean;
                // Packages refresh their own stock for the chosen warehouse.
                productPackageBean.getStockFromAPI((result) -> callBack.onCall(), warehouseId);
            }
        }
    }

    public void queryIsHasWarehousePerm(final IsHasWarehousePermCallBack warehousePermCallBack) {
        // Sends the distinct warehouses of the loaded sale details, so it needs a sale bill in
        // billDetailJson.
        WarehouseRepository.isUserHasWarehousePerm(jsonObject -> warehousePermCallBack.load(jsonObject.getJSONArray("Data")), getSaleWarehouseIds());
    }

    /**
     * Replaces the first selected line whose bill detail id equals the new one, or appends when
     * none does; every selected line and newProduct must carry a bill bean with a detail id.
     */
    public void replaceSelectedProduct(BaseProductBean newProduct) {
        int position = -1;
        for (int i = 0; i < selectedList.size(); i++) {
            if (selectedList.get(i).getBillBean().getDetailId().equals(newProduct.getBillBean().getDetailId())) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            selectedList.set(position, newProduct);
        } else {
            selectedList.add(newProduct);
        }
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public void setBillDetail(String content) {
        // Null or empty content keeps the previously loaded bill.
        if (TextUtils.isEmpty(content)) return;
        JsonParser parser = new JsonParser();
        // The content must be a JSON object, or the cast fails.
        billDetailJson = (JsonObject) parser.parse(content);
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setCanEditPrice(boolean canEditPrice) {
        this.canEditPrice = canEditPrice;
    }

    public void setClientRank(int clientRank) {
        this.clientRank = clientRank;
    }

    public void setClientRank(String clientRank) {
        // An empty or null string gives rank 0; any other text must be an integer.
        this.clientRank = Integer.valueOf(StringUtil.isStringEmpty(clientRank) ? "0" : clientRank);
    }

    public void setContactName(String clientName) {
        this.contactName = clientName;
    }

    public void setIsFromAdd(boolean isFromAdd) {
        this.fromAdd = isFromAdd;
    }

    public void setOnlineOrder(boolean isOnlineOrder) {
        this.onlineOrder = isOnlineOrder;
    }

    public void setOnlineOrderId(String id) {
        onlineOrderId = id;
    }

    public void setOpenAllowNegativeInventory(boolean openAllowNegativeInventory) {
        this.openAllowNegativeInventory = openAllowNegativeInventory;
    }

    public void setOpenCheckSalePrice(boolean openCheckSalePrice) {
        this.openCheckSalePrice = openCheckSalePrice;
    }

    public void setOpenIO(boolean openIO) {
        this.openIO = openIO;
    }

    public void setOpenMultiWarehouse(boolean openMultiWarehouse) {
        this.openMultiWarehouse = openMultiWarehouse;
    }

    public void setOpenSaleDetailDiscount(boolean openSaleDetailDiscount) {
        this.openSaleDetailDiscount = openSaleDetailDiscount;
    }

    public void setOpenTax(boolean openTax) {
        this.openTax = openTax;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSaleType(int type) {
        this.saleType = type;
    }

    public void setSelectedList(List<BaseProductBean> selectedList) {
        // Keeps the caller's list itself, so later changes on either side are shared.
        this.selectedList = selectedList;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public void setWarehouseBeans(List<WarehouseBean> warehouseBeans) {
        // billType and the multi-warehouse flag must be set before this call, since they decide
        // whether the reserve entry is added.
        if(this.billType==5 &&this.isOpenMultiWarehouse()){
            //如果说是多仓且当前是预定单
            WarehouseBean warehouseBean=new WarehouseBean();
            warehouseBean.setWarehouseId("");
            warehouseBean.setWarehouseName("预订仓");
            warehouseBean.setOrder(true);
            // Inserts into the caller's list, which must therefore accept additions.
            warehouseBeans.add(0,warehouseBean);
        }
        // The current warehouseId is handed to putSelectToList with the list, so it should be set
        // before the list arrives.
        this.warehouseBeans = WarehouseBean.putSelectToList(warehouseBeans, getWarehouseId());
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public void setmClientId(String clientId) {
        this.clientId = clientId;
    }

    public boolean showLockWarehouseLabel() {
        // Every bill type except 5 shows the lock label.
        return billType != 5;
    }

    public String toJson() {
        // Output is meant to be read back by objectFromData.
        return new Gson().toJson(this);
    }

    /**
     * Sale types 1 and 5 pick the first price that applies: special, recent sale, client-rank
     * price, then retail for saleType 0 or wholesale otherwise. A rank outside 1 to 3 that passes
     * the rank condition sets nothing, leaving price 0 and no type.
     */
    private void fillSalePrice(PriceBean priceBean, UnitBean unitBean) {
        priceBean.setPrice(0.0);
        if (unitBean.getSpecialPrice() != null) {
            priceBean.setPrice(unitBean.getSpecialPrice());
            priceBean.setType(PriceBean.PriceType.SPECIAL_PRICE.getValue());
        } else if (unitBean.getNearPrice() != null) {
            priceBean.setPrice(unitBean.getNearPrice());
            priceBean.setType(PriceBean.PriceType.RECENT_SALE_PRICE.getValue());
        } else if (this.clientRank != 0 && BusiUtil.getBasePerm(BusiUtil.Perm_ClientRankPrice) && UserLoginInfo.getInstances().isOpenClientRankPrice()) {
            if (this.clientRank == 1) {
                if (BusiUtil.getBasePerm(BusiUtil.Perm_ClientRankPrice))
                    priceBean.setPrice(unitBean.getPFPrice1());
                priceBean.setType(PriceBean.PriceType.CLIENT_PRICE_1.getValue());
            } else if (this.clientRank == 2) {
                if (BusiUtil.getBasePerm(BusiUtil.Perm_ClientRankPrice))
                    priceBean.setPrice(unitBean.getPFPrice2());
                priceBean.setType(PriceBean.PriceType.CLIENT_PRICE_2.getValue());
            } else if (this.clientRank == 3) {
                if (BusiUtil.getBasePerm(BusiUtil.Perm_ClientRankPrice))
                    priceBean.setPrice(unitBean.getPFPrice3());
                priceBean.setType(PriceBean.PriceType.CLIENT_PRICE_3.getValue());
            }
        } else if (getSaleType() == 0) {
            if (BusiUtil.getBasePerm(BusiUtil.Perm_LSPrice))
                priceBean.setPrice(unitBean.getSalePrice());
            priceBean.setType(PriceBean.PriceType.LS_PRICE.getValue());
        } else {
            if (BusiUtil.getBasePerm(BusiUtil.Perm_PFPrice))
                priceBean.setPrice(unitBean.getPFPrice());
            priceBean.setType(PriceBean.PriceType.PF_PRICE.getValue());
        }
    }

    /**
     * Same ladder as fillSalePrice except that recent price comes before special price and the
     * rank branch does not check whether rank pricing is enabled.
     */
    private void fillSalePriceUnchecked(PriceBean priceBean, UnitBean unitBean) {
        priceBean.setPrice(0.0);
        if (unitBean.getNearPrice() != null) {
            priceBean.setPrice(unitBean.getNearPrice());
            priceBean.setType(PriceBean.PriceType.RECENT_SALE_PRICE.getValue());
        } else if (unitBean.getSpecialPrice() != null) {
            priceBean.setPrice(unitBean.getSpecialPrice());
            priceBean.setType(PriceBean.PriceType.SPECIAL_PRICE.getValue());
        } else if (this.clientRank != 0 && BusiUtil.getBasePerm(BusiUtil.Perm_ClientRankPrice)) {
            if (this.clientRank == 1) {
                if (BusiUtil.getBasePerm(BusiUtil.Perm_ClientRankPrice))
                    priceBean.setPrice(unitBean.getPFPrice1());
                priceBean.setType(PriceBean.PriceType.CLIENT_PRICE_1.getValue());
            } else if (this.clientRank == 2) {
                if (BusiUtil.getBasePerm(BusiUtil.Perm_ClientRankPrice))
                    priceBean.setPrice(unitBean.getPFPrice2());
                priceBean.setType(PriceBean.PriceType.CLIENT_PRICE_2.getValue());
            } else if (this.clientRank == 3) {
                if (BusiUtil.getBasePerm(BusiUtil.Perm_ClientRankPrice))
                    priceBean.setPrice(unitBean.getPFPrice3());
                priceBean.setType(PriceBean.PriceType.CLIENT_PRICE_3.getValue());
            }
        } else if (getSaleType() == 0) {
            if (BusiUtil.getBasePerm(BusiUtil.Perm_LSPrice))
                priceBean.setPrice(unitBean.getSalePrice());
            priceBean.setType(PriceBean.PriceType.LS_PRICE.getValue());
        } else {
            if (BusiUtil.getBasePerm(BusiUtil.Perm_PFPrice))
                priceBean.setPrice(unitBean.getPFPrice());
            priceBean.setType(PriceBean.PriceType.PF_PRICE.getValue());
        }
    }

    /**
     * Keeps only the price entries the user may see for this bill type, and records the client
     * rank from entries of type 91 to 93. An entry whose Type cannot be read is dropped and the
     * loop goes on; unknown types are dropped.
     */
    private JSONArray filterPricesByPerm(JSONArray prices) {
        JSONArray filteredPrices = new JSONArray();
        for (int i = 0; i < prices.length(); i++) {
            try {
                JSONObject object = prices.getJSONObject(i);
                int type = object.getInt("Type");
                switch (type) {
                    // Type 1 (retail) and type 2 (wholesale) need a sale bill and the matching
                    // permission.
                    case 1:
                        if (isSaleModule() && BusiUtil.getBasePerm(BusiUtil.Perm_LSPrice))
                            filteredPrices.put(object);
                        break;
                    case 2:
                        if (isSaleModule() && BusiUtil.getBasePerm(BusiUtil.Perm_PFPrice))
                            filteredPrices.put(object);
                        break;
                    // Type 3 needs a buy bill and the purchase permission.
                    case 3:
                        if (isBuyModule() && BusiUtil.getBasePerm(BusiUtil.Perm_JHPrice))
                            filteredPrices.put(object);
                        break;
                    // Type 4 is shown for sale bills outside product type 51 when any of the three
                    // sale price permissions is held.
                    case 4:
                        if (BusiUtil.getProductType() != 51 && isSaleModule() && (BusiUtil.getBasePerm(BusiUtil.Perm_ClientRankPrice) || BusiUtil.getBasePerm(BusiUtil.Perm_PFPrice) || BusiUtil.getBasePerm(BusiUtil.Perm_LSPrice))) {
                            filteredPrices.put(object);
                        }
                        break;
                    // Type 5 needs a buy bill and view permission on menu "100201".
                    case 5:
                        if (isBuyModule() && BusiUtil.getPermByMenuId("100201", BusiUtil.PERM_VIEW)) {
                            filteredPrices.put(object);
                        }
                        break;
                    // Type 6 is only for product type 51, with sale permissions on sale bills or
                    // the menu view permission on buy bills.
                    case 6:
                        if (BusiUtil.getProductType() == 51 && (isSaleModule() && (BusiUtil.getBasePerm(BusiUtil.Perm_ClientRankPrice) || BusiUtil.getBasePerm(BusiUtil.Perm_PFPrice) || BusiUtil.getBasePerm(BusiUtil.Perm_LSPrice)) || (isBuyModule() && BusiUtil.getPermByMenuId("100201", BusiUtil.PERM_VIEW)))) {
                            // The entry is retyped to the recent sale or recent buy price type
                            // before it is kept.
                            if (isSaleModule()) {
                                object.put("Type", PriceBean.PriceType.RECENT_SALE_PRICE.getValue());
                            } else {
                                object.put("Type", PriceBean.PriceType.RECENT_BUY_PRICE.getValue());
                            }
                            filteredPrices.put(object);
                        }
                        break;
                    case 7:
                        // Type 7 is kept for sale bills of product type 51 without a permission
                        // check.
                        if (BusiUtil.getProductType() == 51 && isSaleModule()) {
                            filteredPrices.put(object);
                        }
                        break;
                    default:
                        //客户等级价
                        switch (type) {
                            case 91:
                            case 92:
                            case 93:
                                // The rank is stored even when the entry is then dropped, and
                                // getPriceByBusi reads this stored rank later.
                                this.clientRank = BusiUtil.getValue(object, "ClientRank", 0);
                                if (isSaleModule() && BusiUtil.getBasePerm(BusiUtil.Perm_ClientRankPrice) && UserLoginInfo.getInstances().isOpenClientRankPrice() && this.clientRank != 0) {
                                    filteredPrices.put(object);
                                }
                                break;
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return filteredPrices;
    }

    /**
     * Collects the non-empty WarehouseId values of SaleDetails once each, through a HashSet so
     * their order is not kept, and wraps each as {"WarehouseId": id}.
     */
    private JSONArray getSaleWarehouseIds() {
        JsonArray saleList = billDetailJson.get("SaleDetails").getAsJsonArray();
        Set<String> warehouseIds = new HashSet<>();
        for (int i = 0; i < saleList.size(); i++) {
            String warehouseId = saleList.get(i).getAsJsonObject().get("WarehouseId").getAsString();
            if (StringUtil.isStringNotEmpty(warehouseId))
                warehouseIds.add(warehouseId);
        }
        JSONArray ids = new JSONArray();
        try {
            for (String warehouseId : warehouseIds) {
                ids.put(new JSONObject().put("WarehouseId", warehouseId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ids;
    }

    /**
     * With billId set the bill is fetched and cached; a locked bill (IsLocked "1") ends with
     * onError(2) and loads nothing else. Without billId the id is first looked up from billCode
     * and the method runs again.
     */
    private void loadBuyBill(final GetBillDetailCallBack billDetailCallBack) {
        if (StringUtil.isStringNotEmpty(billId)) {
            BuyRepository.queryBuyById(jsonObject -> {
                billDetailJson = GsonUtil.JSONToJson(jsonObject.getJSONObject("Data"));
                if (billDetailJson.get("IsLocked").getAsString().equals("1")) {
                    billDetailCallBack.onError(2);
                } else {
                    setContactName(billDetailJson.get("SupplierName").getAsString());
                    setOpenTax(UserLoginInfo.getInstances().getIsOpenBuyTaxRate());
                    // The buy tax rate is taken only while buy tax is switched on.
                    if (this.isOpenTax()) {
                        setTaxRate(UserLoginInfo.getInstances().getBuyTaxRate());
                    }
                    setWarehouseName(billDetailJson.get("WarehouseName").getAsString());
                    // The id is read from key WareHouseId, spelled differently from the
                    // WarehouseId key used by the sale path.
                    setWarehouseId(billDetailJson.get("WareHouseId").getAsString());
                    billDetailCallBack.onLoad(getProductInBill(), billDetailJson.get("BuyNo").getAsString(), billDetailJson.get("WarehouseName").getAsString());
                }
            }, billId, "1");
        } else {
            BuyRepository.queryBuyIdByBuyNo(jsonObject -> {
                // After the lookup billId is non-empty, so the recursive call takes the fetch
                // branch.
                billId = jsonObject.getJSONObject("Data").get("BuyId").toString();
                loadBuyBill(billDetailCallBack);
            }, billCode);
        }
    }

    /**
     * Same flow as loadBuyBill for sale bills, plus reconciling the user's current multi-warehouse
     * setting with the one stored on the bill. The detail query gets 1 when an online order id is
     * known, else 0.
     */
    private void loadSaleBill(final GetBillDetailCallBack billDetailCallBack,final GetWarehousesCallBack warehousesCallBack) {
        if (StringUtil.isStringNotEmpty(billId)) {
            SaleRepository.querySaleDetail(jsonObject -> {
                billDetailJson = GsonUtil.JSONToJson(jsonObject.getJSONObject("Data"));
                if (billDetailJson.get("IsLocked").getAsString().equals("1")) {
                    billDetailCallBack.onError(2);
                } else {
                    setContactName(billDetailJson.get("ClientName").getAsString());
                    setOpenSaleDetailDiscount(UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount());
                    setOpenTax(UserLoginInfo.getInstances().getIsOpenSaleTaxRate());
                    if (this.isOpenTax()) {
                        setTaxRate(UserLoginInfo.getInstances().getSaleTaxRate());
                    }

                    // A missing or null IsMultiWarehouse key leaves the bill flag at its previous
                    // value, false by default.
                    if (billDetailJson.has("IsMultiWarehouse") && !billDetailJson.get("IsMultiWarehouse").isJsonNull()) {
                        openMultiWarehouseInBill = billDetailJson.get("IsMultiWarehouse").getAsString().equals("1");
                    }

                    List<BaseProductBean> products = getProductInBill();
                    openMultiWarehouse = UserLoginInfo.getInstances().getIsOpenMultiWarehouse();

                    // Both settings off: the bill's single warehouse becomes the session
                    // warehouse; both on: each line keeps its own warehouse.
                    if (openMultiWarehouse == openMultiWarehouseInBill) {
                        if (!openMultiWarehouse) {
                            warehouseId = billDetailJson.get("WarehouseId").getAsString();
                            warehouseName = billDetailJson.get("WarehouseName").getAsString();
                            openMultiWarehouse = false;
                        }
                    } else if (!openMultiWarehouse) {
                        // User off but bill on: a default warehouse is picked asynchronously, so
                        // onLoad below still reports the earlier warehouse name.
                        loadWarehouses(warehousesCallBack);
                    } else {
                        // User on but bill off: the header warehouse is copied onto every line;
                        // these locals shadow the fields, so the session warehouse is left
                        // unchanged.
                        String warehouseId = billDetailJson.get("WarehouseId").getAsString();
                        String warehouseName = billDetailJson.get("WarehouseName").getAsString();
                        for (BaseProductBean bean : products) {
                            if (bean.getBillBean() != null) {
                                bean.getBillBean().setWarehouseId(warehouseId);
                                bean.getBillBean().setWarehouseName(warehouseName);
                            }
                        }
                    }

                    String billNo = billDetailJson.get("SaleNo").getAsString();
                    // warehouseName here is the field, not the locals declared in the branch
                    // above.
                    billDetailCallBack.onLoad(products, billNo,warehouseName);
                }
            }, billId, !StringUtil.isStringEmpty(onlineOrderId) ? 1 : 0);
        } else {
            SaleRepository.querySaleId(jsonObject -> {
                // For product type 51 the online order id is stored too, which makes the recursive
                // detail query pass 1.
                if (BusiUtil.getProductType() == 51) {
                    onlineOrderId = jsonObject.getJSONObject("Data").getString("OnlineOrderId");
                }
                billId = jsonObject.getJSONObject("Data").get("SaleId").toString();
                loadSaleBill(billDetailCallBack,warehousesCallBack);
            }, billCode);
        }
    }

    private void loadWarehouses(final GetWarehousesCallBack warehousesCallBack) {
        // Runs only with multi-warehouse off and no list cached; otherwise the callback is never
        // invoked.
        if (!openMultiWarehouse && !hasWarehousesData()) {
            WarehouseRepository.queryAllWarehouses(jsonObject -> {
                // With multi-warehouse off setWarehouseBeans adds no reserve entry, so only server
                // warehouses are scanned.
                setWarehouseBeans(WarehouseBean.getList(jsonObject.getJSONArray("Data").toString()));
                for (WarehouseBean warehouseBean : getWarehouseBeans()) {
                    // An unlocked warehouse is taken when it is the default and none is chosen
                    // yet, or when it is the only one; once one is set, later defaults no longer
                    // match.
                    if (((warehouseBean.getDefaultOption() == 1 && StringUtil.isStringEmpty(getWarehouseId())) || getWarehouseBeans().size() == 1) && warehouseBean.getIsLocked() != 1) {
                        setWarehouseId(warehouseBean.getWarehouseId());
                        setWarehouseName(warehouseBean.getWarehouseName());
                        // Each pick refreshes the stock of the selected lines, with an empty
                        // callback.
                        notifyStockOnChangeWarehouse(() -> {
                        });
                    }
                }

                warehousesCallBack.onLoad(getWarehouseBeans());
            }, getBranchId());
        }
    }

    private void updateWarehouseLockState(final UpdateWarehouseStateCallBack warehouseStateCallBack) {
        // Sends the bill header's warehouse id and name with false, so billDetailJson must be
        // loaded; the response content is ignored.
        WarehouseRepository.updateWarehouseLockState(nullObject -> {
            warehouseStateCallBack.onLoad();
        }, billDetailJson.get("WarehouseId").getAsString(), billDetailJson.get("WarehouseName").getAsString(), false);
    }
}
