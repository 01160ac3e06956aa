/*
 * Describes a package product made of several component products, parsed from JSON and exposed
 * through the inherited product interface under the package id and name. Its main work is finding
 * how many packages the component stock allows: for each distinct product it sums the base-unit
 * quantity needed per package, divides that product's stock by the need, and takes the smallest
 * ratio. The count is cached in mCurCount and reported through a GetStockCallBack, either at once
 * from the cache or after a stock query. It also builds a JSON detail array of its components
 * carrying the warehouse id, and a labelled display name.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.bean;

import android.text.Spannable;
import android.text.SpannableString;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.welsavel.qsm.app.core.common.DoubleUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.HollowBackgroundColorSpan;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.goods.select.ProductSelectRepository;
import com.welsavel.qsm.wise.seller.activity.goods.select.callback.GetStockCallBack;
import com.welsavel.qsm.wise.seller.activity.goods.select.util.GsonUtil;
import com.welsavel.qsm.wise.seller.repository.SaleRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductPackageBean extends BaseProductBean {

    @SerializedName("PTCode")
    private String mPTCode;
    @SerializedName(alternate = "ProductName", value = "PTName")
    private String mPTName;
    @SerializedName("PTId")
    private String mPtId;
    @SerializedName("SalePrice")
    private Double mPrice;
    @SerializedName("PTRemark")
    private String mPTRemark;
    @SerializedName("PTState")
    private Integer mPTState;
    /**
     * Raw text of the component list, kept alongside the parsed list that arrives under
     * PackageDetail.
     */
    @SerializedName("PTProduct")
    private String mPackageDetailStr;
    @SerializedName("PackageDetail")
    private List<ProductBean> mProductPackages;

    @SerializedName("IsModel")
    private boolean mIsModel = false;

    /**
     * Cached count of packages the component stock allows; once it is set, getCurStoreCount
     * answers from it without querying.
     */
    @SerializedName("CurCount")
    private Double mCurCount;

    /**
     * Uses a builder adjusted by GsonUtil rather than a plain Gson, unlike toJson below.
     */
    public static ProductPackageBean objectFromData(String str) {
        return GsonUtil.ToIntegerDoubleType(new GsonBuilder()).create()
                .fromJson(str, ProductPackageBean.class);
    }

    @Override
    public CharSequence getCompleteName() {
        return mPTName;
    }

    /**
     * 当前套餐最多可生成数量
     */
    public Double getCurCount() {
        return mCurCount;
    }

    /**
     * With a cached count the callback runs at once on the calling thread; otherwise the answer
     * arrives when the stock query replies.
     */
    public void getCurStoreCount(final GetStockCallBack back, String warehouseId) {
        if (mCurCount != null) back.onLoad(mCurCount);
        else getStockFromAPI(back, warehouseId);
    }

    @Override
    public String getId() {
        return getPTId();
    }

    /**
     * Adds one entry per component in list order, so a product listed twice contributes its image
     * twice.
     */
    public List<String> getImageList() {
        List<String> images = new ArrayList<>();
        for (ProductBean productPackageBean : mProductPackages) {
            images.add(productPackageBean.getProductImg());
        }
        return images;
    }

    public String getPTCode() {
        return mPTCode;
    }

    @Override
    public CharSequence getName() {
        return getPTName();
    }

    public String getPTId() {
        return mPtId;
    }

    public String getPTName() {
        return mPTName;
    }

    public String getPTRemark() {
        return mPTRemark;
    }

    /**
     * A package with no state in its JSON reads as 1.
     */
    public int getPTState() {
        return mPTState == null ? 1 : mPTState;
    }

    /**
     * Each component's own JSON gets the warehouse id from the inherited business bean and, when
     * present, its order detail id. A component whose JSON fails to parse is left out of the array
     * after its stack trace is printed.
     */
    public JSONArray getPackageDetail() {
        JSONArray jsonArray = new JSONArray();
        for (ProductBean productPackageBean : mProductPackages) {
            try {
                JSONObject jsonObject = new JSONObject(productPackageBean.toJson());
                if (getBusiBean() != null) jsonObject.put("WarehouseId",
                        getBusiBean().getWarehouseId());
                if (productPackageBean.getDetailId() != null)
                    jsonObject.put("OrderDetailId", productPackageBean.getDetailId());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    public String getPackageDetailStr() {
        return mPackageDetailStr;
    }

    public Double getPrice() {
        return mPrice == null ? 0 : mPrice;
    }

    public List<ProductBean> getProductPackages() {
        return mProductPackages;
    }

    /**
     * Prefixes the name with one of two two-character labels, chosen by isModel, and paints a
     * hollow coloured background over just those two characters (span 0 to 2).
     */
    @Override
    public CharSequence getSpannableStringCompleteName() {
        if (isModel()) {
            SpannableString spannableString = new SpannableString("\u6a21\u677f" + mPTName);
            spannableString.setSpan(
                    new HollowBackgroundColorSpan(R.color.all_label_model_product),
                    0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            SpannableString spannableString =
                    new SpannableString("\u5957\u9910" + mPTName);
            spannableString.setSpan(
                    new HollowBackgroundColorSpan(R.color.all_label_package_product),
                    0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }

    /**
     * An empty warehouse id skips the query, and the callback receives 1e9 as the count.
     */
    public void getStockFromAPI(final GetStockCallBack back, String warehouseId) {
        if (StringUtil.isStringNotEmpty(warehouseId)) {
            // A set is used so that a product appearing in several components is queried only
            // once.
            Set<String> ids = new HashSet<>();
            for (ProductBean packageBean : mProductPackages) {
                ids.add(packageBean.getProductId());
            }
            SaleRepository.queryProductStock(object -> {
                JSONArray jsonArray = object.getJSONArray("Data");
                Map<String, Double> stockMap = new HashMap<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    stockMap.put(jsonObject.getString("ProductId"),
                            jsonObject.getDouble("CurStoreCount"));
                }
                // Starts at Double.MAX_VALUE so the first ratio in the min loop always replaces
                // it.
                Double result = Double.MAX_VALUE;
                //套餐商品数量*商品单位对于套餐小单位的倍数
                Map<String, Double> stock = new HashMap<>();
                // Adds up the base-unit quantity each product needs per package, as PTCount times
                // the unit ratio summed over repeated entries; two entries of one product, 2 at
                // ratio 1 and 1 at ratio 6, need 8.
                for (ProductBean productPackageBean : mProductPackages) {
                    String productIds = productPackageBean.getProductId();
                    Double currentStock = 0.0;
                    if (stock.containsKey(productPackageBean.getProductId()))
                        currentStock = stock.get(productIds);
                    stock.put(productIds, DoubleUtil.add(currentStock,
                            DoubleUtil.mul(productPackageBean.getPTCount(),
                                    productPackageBean.getRatioByUnitId(
                                            productPackageBean.getProductUnit()))));
                    // Each component also records its product's stock as returned by the query.
                    productPackageBean.setMainStockCount(stockMap.get(productIds));
                }
                // The number of packages is the smallest stock-over-need ratio: stock 40 over a
                // need of 8 gives 5, and stock 10 over a need of 3 gives 3.333..., so the result
                // is 3.333... with no rounding here.
                for (String id : stock.keySet()) {
                    result = Math.min(DoubleUtil.div(stockMap.get(id), stock.get(id)), result);
                }
                // The result is stored only if no count is cached yet, and the callback receives
                // the cached value, so an earlier count wins over this reply.
                if (mCurCount == null) mCurCount = result;
                back.onLoad(mCurCount);
            }, warehouseId, ids);
        } else back.onLoad(1e9);
    }

    /**
     * Runs the same calculation as getStockFromAPI through the repository's package stock query.
     * The ids queried come from this package's components, while the quantities come from the
     * package passed in, and the cache is always overwritten.
     */
    public void getStockFromAPIHasLockCount(final GetStockCallBack getStockCallBack,
                                            String warehouseId,
                                            BaseProductBean productBean,
                                            ProductSelectRepository repository) {
        if (StringUtil.isStringNotEmpty(warehouseId)) {
            Set<String> ids = new HashSet<>();
            for (ProductBean packageBean : mProductPackages) {
                ids.add(packageBean.getProductId());
            }
            repository.getPackageStock(data -> {
                        Map<String, Double> stock = new HashMap<>();
                        ProductPackageBean packageBean = (ProductPackageBean) productBean;
                        for (ProductBean productPackageBean : packageBean.getProductPackages()) {

                            productPackageBean.setMainStockCount(
                                    data.get(productPackageBean.getProductId()));

                            double packCount = productPackageBean.getPTCount();
                            double ratio = productPackageBean.getRatioByUnitId(
                                    productPackageBean.getProductUnit());
                            double curStock = 0;
                            if (stock.containsKey(productPackageBean.getProductId()))
                                curStock = stock.get(productPackageBean.getProductId());
                            curStock = DoubleUtil.add(DoubleUtil.mul(packCount, ratio),
                                    curStock);

                            stock.put(productPackageBean.getProductId(), curStock);
                        }
                        // Starts at Integer.MAX_VALUE, and each ratio is cast to int, so 3.333...
                        // becomes 3 and the result counts whole packages only.
                        int result = Integer.MAX_VALUE;
                        for (String id : stock.keySet()) {
                            result = (int) Math.min(DoubleUtil.div(data.get(id), stock.get(id)), result);
                        }
                        // Writes the count into both the passed package and this package's cache
                        // before reporting it.
                        packageBean.setCurCount((double) result);
                        getStockCallBack.onLoad(mCurCount = (double) result);
                    }, ids, (ProductPackageBean) productBean

            );
        } else {
            // Gives the same 1e9 answer as getStockFromAPI when no warehouse is given.
            getStockCallBack.onLoad(1e9);
        }
    }

    public boolean isModel() {
        return mIsModel;
    }

    public void setCurCount(Double curCount) {
        mCurCount = curCount;
    }

    @Override
    public void setId(String id) {
        setPTId(id);
    }

    public void setModel(boolean model) {
        mIsModel = model;
    }

    @Override
    public void setName(String name) {
        setPTName(name);
    }

    public void setPTCode(String PTCode) {
        mPTCode = PTCode;
    }

    public void setPTId(String PTId) {
        mPtId = PTId;
    }

    public void setPTName(String PTName) {
        mPTName = PTName;
    }

    public void setPTRemark(String PTRemark) {
        mPTRemark = PTRemark;
    }

    public void setPTState(int PTState) {
        mPTState = PTState;
    }

    public void setPackageDetailStr(String packageDetailStr) {
        mPackageDetailStr = packageDetailStr;
    }

    public void setPrice(Double price) {
        mPrice = price;
    }

    public void setProductPackages(List<ProductBean> productPackages) {
        mProductPackages = productPackages;
    }

    /**
     * Uses plain Gson, so the output uses the serialized names (PTName, SalePrice, PackageDetail
     * and so on). CurCount appears only once a count is cached, because Gson leaves out null
     * fields by default.
     */
    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }
}
