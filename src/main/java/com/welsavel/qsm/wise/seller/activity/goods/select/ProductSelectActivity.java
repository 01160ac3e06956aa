/*
 * Lets the user pick products for a bill from a paged, searchable list, filtered by class and,
 * where stock is shown, by warehouse. Tapping a product opens an edit dialog for unit, price and
 * count. A new product first gets its last traded unit and price, and its stock when needed,
 * before the dialog appears. The edit* fields carry the edit state between the dialog and the unit
 * or price pages it opens, and saveEditLine writes the line into the repository's selected list.
 * Confirming checks stock when required, then posts an event and returns the selection and the
 * repository state as JSON.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.DoubleUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.common.PriceSelectActivity;
import com.welsavel.qsm.wise.seller.activity.goods.BillProductUnitSelectActivity;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.BaseProductBean;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.PriceBean;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.ProductBean;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.ProductBusiBean;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.UnitBean;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.WarehouseBean;
import com.welsavel.qsm.wise.seller.activity.goods.select.callback.GetNearUnitAndPriceCallBack;
import com.welsavel.qsm.wise.seller.activity.goods.select.event.ShowSelectedProductEvent;
import com.welsavel.qsm.wise.seller.activity.goods.select.util.LegitimacyUtil;
import com.welsavel.qsm.wise.seller.activity.goods.select.util.ProductSelectLaunchUtil;
import com.welsavel.qsm.wise.seller.activity.goods.select.util.StockUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开单选择商品页面（销售类 SaleSelectProduct_Action、采购类 BuySelectProduct_Action 共用）
 * 入参见 ProductSelectLaunchUtil；选好后发送 ShowSelectedProductEvent，并以 RESULT_OK 返回
 * selectedProductList（已选商品json）和 productSelectRepository（选择状态json）
 */
public class ProductSelectActivity extends BaseActivity {

    /**
     * 选择单位（BillProductUnitSelectActivity，返回码1）
     */
    private static final int REQUEST_UNIT = 1;
    /**
     * 选择价格（PriceSelectActivity，返回码3）
     */
    private static final int REQUEST_PRICE = 2;

    /**
     * Holds the launch parameters and the selected lines; it is built from the intent in onCreate
     * and returned as JSON on confirm.
     */
    private ProductSelectRepository repository;

    /**
     * 当前查询到的商品
     */
    private final List<ProductBean> products = new ArrayList<>();
    private ProductListAdapter adapter;

    private EditText searchKeyEdit;
    private TextView classText;
    private TextView warehouseText;
    private TextView selectedInfoText;
    private View noDataView;

    private String classId = "";
    /**
     * Page number of the next query. It starts at 1, the scroll listener raises it before each
     * further load, and reLoad resets it.
     */
    private int curPage = 1;
    /**
     * Set to false when a page returns fewer than PageMinSize items or a request fails, which
     * stops further scroll loading until reLoad.
     */
    private boolean hasMore = true;
    /**
     * Keeps the scroll listener from firing a second page request while one is still in flight.
     */
    private boolean isQuerying = false;
    /**
     * reLoad raises this number. Each query captures it and drops its reply if a newer reload has
     * started, so a slow old page cannot mix into the new results.
     */
    private int queryGeneration = 0;

    /**
     * 正在编辑的商品行，editPosition为它在已选列表中的位置，新增时为-1
     */
    private ProductBean editLine;
    /**
     * -1 means the edit dialog adds a new line; 0 or more replaces the line at that index.
     */
    private int editPosition = -1;
    /**
     * Unit and price type chosen in the dialog; the unit page result updates them and saveEditLine
     * reads them.
     */
    private UnitBean editUnit;
    private int editPriceType;
    /**
     * Content of the open edit dialog. onActivityResult ignores results while it is null, and
     * saveEditLine clears it after a successful save.
     */
    private View editView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_select);
        // The repository must exist before init, which reads its flags to set up the warehouse row
        // and the selected summary.
        repository = ProductSelectLaunchUtil.putIntentDataToProductSelectBean(getIntent());
        init();
        // Loads page 1 with the empty search key and no class filter.
        query();
    }

    private void init() {
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("选择商品");
        searchKeyEdit = (EditText) findViewById(R.id.search_key);
        classText = (TextView) findViewById(R.id.class_title);
        warehouseText = (TextView) findViewById(R.id.warehouse);
        selectedInfoText = (TextView) findViewById(R.id.selected_info);
        noDataView = findViewById(R.id.llNoDataRoot);

        findViewById(R.id.search_btn).setOnClickListener(v -> reLoad());
        searchKeyEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                reLoad();
                return true;
            }
            return false;
        });
        classText.setText("全部分类");
        classText.setOnClickListener(v -> showClassDialog());

        // 需要显示库存的单据才显示仓库，可更换仓库的单据点击选择仓库
        if (repository.isNeedShowStock()) {
            showWarehouseName();
            if (repository.isCanChangeWarehouse()) {
                warehouseText.setOnClickListener(v -> showWarehouseDialog());
            }
        } else {
            warehouseText.setVisibility(View.GONE);
        }

        ListView listView = (ListView) findViewById(R.id.list_view);
        adapter = new ProductListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onProductClick(products.get(position)));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滚到底部时加载下一页
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && hasMore && !isQuerying) {
                    // Reached when the last item is visible. For example, with 20 items, first
                    // visible 12 and 8 visible, 12+8 >= 20 loads the next page. hasMore and
                    // isQuerying stop it from repeating on every scroll event, and totalItemCount
                    // > 0 stops it on an empty list.
                    curPage++;
                    query();
                }
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(v -> confirmSelected());
        showSelectedInfo();
    }

    private void showWarehouseName() {
        warehouseText.setText(StringUtil.isStringEmpty(repository.getWarehouseName()) ? "选择仓库" : repository.getWarehouseName());
    }

    /**
     * 已选商品的种类、数量和金额
     */
    private void showSelectedInfo() {
        // Kinds are the number of selected lines. The count is formatted with the user's count
        // decimals and the amount with the repository's price decimal setting.
        selectedInfoText.setText("已选" + repository.getSelectedList().size() + "种，共"
                + StringUtil.formatCount(repository.getSelectedCount(), UserLoginInfo.getInstances().getCountDecimalDigits())
                + "，合计" + StringUtil.parseMoneyView(String.valueOf(repository.getSelectedAmt()), repository.getPriceDecimalSetting()));
    }

    private void reLoad() {
        // Raising the generation first makes any reply still pending for the old search get
        // ignored.
        queryGeneration++;
        curPage = 1;
        hasMore = true;
        // Clearing and notifying before the request empties the list on screen at once.
        products.clear();
        adapter.notifyDataSetChanged();
        query();
    }

    /**
     * 按搜索条件、分类、仓库分页查询商品
     */
    private void query() {
        // Search key, page and generation are captured now, so the callbacks use this request's
        // values and not later ones.
        final String searchKey = searchKeyEdit.getText().toString().trim();
        final int page = curPage;
        final int generation = queryGeneration;
        JSONObject request = new JSONObject();
        try {
            request.put("SearchKey", searchKey);
            request.put("ClassId", classId);
            // A null warehouse is sent as an empty string, and an empty branch falls back to the
            // logged-in user's branch.
            request.put("WarehouseId", repository.getWarehouseId() == null ? "" : repository.getWarehouseId());
            request.put("BranchId", StringUtil.isStringEmpty(repository.getBranchId()) ? UserLoginInfo.getInstances().getBranchId() : repository.getBranchId());
            request.put("Page", page);
            request.put("Rp", APPConstants.PageMinSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        isQuerying = true;
        AsyncRequestUtil.getInstance(this).request(jsonObject -> {
            if (generation != queryGeneration) {
                return;
            }
            isQuerying = false;
            JSONArray data = jsonObject.getJSONArray("Data");
            // A full page means more may follow. For example, if PageMinSize were 20, a page of 20
            // keeps loading on scroll while 19 stops it.
            hasMore = data.length() >= APPConstants.PageMinSize;
            for (int i = 0; i < data.length(); i++) {
                products.add(ProductBean.objectFromData(data.getJSONObject(i).toString()));
            }
            adapter.notifyDataSetChanged();
            noDataView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
            // 按条码（扫码枪输入）查不到商品时提示
            if (page == 1 && data.length() == 0 && StringUtil.isStringNotEmpty(searchKey) && StringUtil.isBarcodeFormat(searchKey)) {
                // Only an empty first page for a barcode-shaped key shows this toast; empty later
                // pages and text searches stay silent.
                AndroidUtil.showToast("未找到该商品");
            }
        }, jsonObject -> {
            if (generation != queryGeneration) {
                return;
            }
            isQuerying = false;
            // A failed request stops paging, so scrolling does not keep retrying; reLoad turns it
            // back on.
            hasMore = false;
            AndroidUtil.showToast(jsonObject.optString("Message"));
        }, request, "User/Product/QueryProductList");
    }

    /**
     * 选择分类，"全部分类"为不按分类查询
     */
    private void showClassDialog() {
        repository.getProductClass(data -> {
            JSONArray classes = (JSONArray) data;
            // The arrays are one longer than the class list, so the dialog index maps directly to
            // ids, with the all-classes entry and its empty id at index 0.
            final String[] names = new String[classes.length() + 1];
            final String[] ids = new String[classes.length() + 1];
            names[0] = "全部分类";
            ids[0] = "";
            for (int i = 0; i < classes.length(); i++) {
                names[i + 1] = classes.getJSONObject(i).optString("ClassName");
                ids[i + 1] = classes.getJSONObject(i).optString("ClassId");
            }
            new AlertDialog.Builder(this).setTitle("选择分类").setItems(names, (dialog, which) -> {
                // Choosing any class restarts from page 1.
                classId = ids[which];
                classText.setText(names[which]);
                reLoad();
            }).show();
        }, "");
    }

    /**
     * 选择仓库，未开多仓时已选商品按新仓库刷新库存
     */
    private void showWarehouseDialog() {
        repository.getAllWarehouseList(warehouses -> {
            final String[] names = new String[warehouses.size()];
            for (int i = 0; i < warehouses.size(); i++) {
                names[i] = warehouses.get(i).getWarehouseName();
            }
            new AlertDialog.Builder(this).setTitle("选择仓库").setItems(names, (dialog, which) -> {
                WarehouseBean warehouse = warehouses.get(which);
                repository.setWarehouseId(warehouse.getWarehouseId());
                repository.setWarehouseName(warehouse.getWarehouseName());
                showWarehouseName();
                // Without multi-warehouse, every selected line moves to the new warehouse and its
                // stock is refreshed. With it, lines keep their own warehouses and only the list
                // query uses the new one.
                if (!repository.isOpenMultiWarehouse()) {
                    for (BaseProductBean line : repository.getSelectedList()) {
                        line.getBusiBean().setWarehouseId(warehouse.getWarehouseId());
                        line.getBusiBean().setWarehouseName(warehouse.getWarehouseName());
                    }
                    repository.notifyStockOnChangeWarehouse(() -> adapter.notifyDataSetChanged());
                }
                // The list reloads in both cases, because the query sends the newly chosen
                // WarehouseId.
                reLoad();
            }).show();
        });
    }

    /**
     * 已选的商品打开编辑，未选的取最近交易的单位和价格后打开录入
     */
    private void onProductClick(ProductBean product) {
        // Matching is by product id, ignoring case, and only on normal product lines. The first
        // match is edited with its current unit, price and price type.
        for (int i = 0; i < repository.getSelectedList().size(); i++) {
            BaseProductBean line = repository.getSelectedList().get(i);
            if (line.isNormalProduct() && line.getId().equalsIgnoreCase(product.getProductId())) {
                ProductBean selected = (ProductBean) line;
                showEditDialog(selected, i, selected.getCurUnitBean(), selected.getBusiBean().getPrice(), selected.getBusiBean().getPriceTye());
                return;
            }
        }
        // Stock is cleared on the new line so no old value is shown; loadStockAndEdit fills it
        // when stock is needed.
        final ProductBean line = (ProductBean) product.copy();
        line.setMainStockCount(null);
        repository.getNearPriceAndUnit(new GetNearUnitAndPriceCallBack() {
            @Override
            public void onLoad(PriceBean priceBean, UnitBean unitBean, List<UnitBean> units) {
                line.setUnitList(units);
                loadStockAndEdit(line, unitBean, priceBean);
            }

            @Override
            public void onNoRecord(List<UnitBean> units) {
                line.setUnitList(units);
                // With no trade record, the unit falls back to the product's own unit id (empty if
                // null), and the price to the one the repository gives for that unit.
                UnitBean unitBean = UnitBean.getUnitBeanById(units, line.getProductUnit() == null ? "" : line.getProductUnit());
                loadStockAndEdit(line, unitBean, repository.getPriceByBusi(unitBean));
            }
        }, product.getProductId(), false);
    }

    /**
     * 需要显示库存的单据先取当前仓库的库存（基本单位）
     */
    private void loadStockAndEdit(final ProductBean line, final UnitBean unitBean, final PriceBean priceBean) {
        // New lines start with no price, count 0 and price type 0 in the current warehouse; the
        // dialog supplies the real values on save.
        line.setBusiBean(buildBusiBean(unitBean, null, 0, 0, repository.getWarehouseId(), repository.getWarehouseName()));
        if (repository.isNeedShowStock()) {
            repository.getProductStock(stock -> {
                line.setMainStockCount(stock);
                // Position -1 makes the dialog add a new line.
                showEditDialog(line, -1, unitBean, priceBean.getPrice(), priceBean.getType());
            }, line);
        } else {
            showEditDialog(line, -1, unitBean, priceBean.getPrice(), priceBean.getType());
        }
    }

    /**
     * 商品行的业务数据：单位、单价、数量、仓库
     */
    private ProductBusiBean buildBusiBean(UnitBean unitBean, Double price, double count, int priceType, String warehouseId, String warehouseName) {
        // A null price is added as a JSON null, which is how new lines start before the dialog
        // saves a price.
        JsonObject busi = new JsonObject();
        busi.addProperty("UnitId", unitBean.getUnitId());
        busi.addProperty("UnitName", unitBean.getUnitName());
        busi.addProperty("Price", price);
        busi.addProperty("Count", count);
        busi.addProperty("PriceType", priceType);
        busi.addProperty("WarehouseId", warehouseId);
        busi.addProperty("WarehouseName", warehouseName);
        return ProductBusiBean.objectFromData(busi.toString());
    }

    /**
     * 录入或修改一行：单位、单价、数量
     */
    private void showEditDialog(final ProductBean line, final int position, UnitBean unitBean, double price, int priceType) {
        // These fields carry the dialog's state to onActivityResult and saveEditLine, so only one
        // edit dialog can be active at a time.
        editLine = line;
        editPosition = position;
        editUnit = unitBean;
        editPriceType = priceType;
        editView = getLayoutInflater().inflate(R.layout.product_select_edit, null);
        ((TextView) editView.findViewById(R.id.name)).setText(line.getSpannableStringCompleteName());
        EditText priceEdit = (EditText) editView.findViewById(R.id.et_price);
        priceEdit.setText(StringUtil.parseMoneyEdit(String.valueOf(price), repository.getPriceDecimalSetting()));
        // When prices can't be edited, the field is disabled and the price picker is hidden.
        priceEdit.setEnabled(repository.isCanEditPrice());
        TextView priceSelect = (TextView) editView.findViewById(R.id.tv_price);
        // 不能改价时也不能选价格
        if (repository.isCanEditPrice()) {
            priceSelect.setText("选择价格");
            priceSelect.setOnClickListener(v -> selectPrice());
        } else {
            priceSelect.setVisibility(View.GONE);
        }
        EditText countEdit = (EditText) editView.findViewById(R.id.et_count);
        // Only an existing line pre-fills the count; a new line starts with an empty count field.
        if (position >= 0) {
            countEdit.setText(StringUtil.formatCount(line.getBusiBean().getCount(), repository.getCountDecimalSetting()));
        }
        editView.findViewById(R.id.unit_name).setOnClickListener(v -> selectUnit());
        showEditUnit();

        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(editView)
                .setPositiveButton("确定", null).setNegativeButton("取消", null);
        if (position >= 0) {
            builder.setNeutralButton("删除", (dialog, which) -> {
                // Removes by the index captured when the dialog opened.
                repository.getSelectedList().remove(position);
                adapter.notifyDataSetChanged();
                showSelectedInfo();
            });
        }
        // getButton returns the button only after show(). Setting its listener then replaces the
        // default one, which would dismiss the dialog on any tap.
        final AlertDialog dialog = builder.show();
        // 校验不通过时不关闭
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (saveEditLine()) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示当前单位和按当前单位换算的库存
     */
    private void showEditUnit() {
        ((TextView) editView.findViewById(R.id.unit_name)).setText("单位：" + editUnit.getUnitName());
        TextView stockText = (TextView) editView.findViewById(R.id.stock_count);
        Double stock = editLine.getMainStockCount();
        if (repository.isNeedShowStock() && stock != null) {
            Double ratio = editUnit.getUnitRatio();
            // Stock is divided by the unit ratio; for example, 120 at ratio 12 shows 10. A null or
            // zero ratio is treated as 1.
            stockText.setText("库存：" + StringUtil.formatCount(DoubleUtil.div(stock, ratio == null || ratio == 0 ? 1 : ratio),
                    repository.getCountDecimalSetting()) + editUnit.getUnitName());
        } else {
            stockText.setVisibility(View.GONE);
        }
    }

    private void selectUnit() {
        Intent intent = new Intent(this, BillProductUnitSelectActivity.class);
        // Passes the line's unit list, the current unit id (empty if null) and the client rank;
        // the reply arrives under REQUEST_UNIT.
        intent.putExtra("UnitList", UnitBean.toJson(editLine.getUnitList()).toString());
        intent.putExtra("UnitId", editUnit.getUnitId() == null ? "" : editUnit.getUnitId());
        intent.putExtra("ClientRank", String.valueOf(repository.getClientRank()));
        startActivityForResult(intent, REQUEST_UNIT);
    }

    private void selectPrice() {
        Intent intent = new Intent(this, PriceSelectActivity.class);
        // 来源：1销售 3进货
        intent.putExtra("Type", repository.isSaleModule() ? "1" : "3");
        // Passes the current price type and the price typed so far as the starting values.
        intent.putExtra("SelectedId", String.valueOf(editPriceType));
        intent.putExtra("Price", ((EditText) editView.findViewById(R.id.et_price)).getText().toString());
        intent.putExtra("ContactName", repository.getContactName());
        intent.putExtra("ProductUnit", editUnit.getUnitId());
        intent.putExtra("ProductId", editLine.getProductId());
        intent.putExtra("BranchId", repository.getBranchId());
        startActivityForResult(intent, REQUEST_PRICE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive with no open edit view, or with no data, are ignored.
        if (editView == null || data == null) {
            return;
        }
        // Results are accepted only with the codes those pages return: 1 for unit and 3 for price.
        // A price result only sets the price text and leaves editPriceType unchanged.
        if (requestCode == REQUEST_UNIT && resultCode == 1) {
            // 换单位后按新单位取价
            editUnit = UnitBean.getUnitBeanById(editLine.getUnitList(), data.getStringExtra("UnitId"));
            // The new unit's price from the repository replaces both the price type and any price
            // typed by hand.
            PriceBean priceBean = repository.getPriceByBusi(editUnit);
            editPriceType = priceBean.getType();
            ((EditText) editView.findViewById(R.id.et_price)).setText(
                    StringUtil.parseMoneyEdit(String.valueOf(priceBean.getPrice()), repository.getPriceDecimalSetting()));
            showEditUnit();
        } else if (requestCode == REQUEST_PRICE && resultCode == 3) {
            ((EditText) editView.findViewById(R.id.et_price)).setText(data.getStringExtra("Price"));
        }
    }

    /**
     * 校验数量和单价后写入已选列表
     *
     * @return 是否保存成功
     */
    private boolean saveEditLine() {
        String countStr = ((EditText) editView.findViewById(R.id.et_count)).getText().toString().trim();
        String priceStr = ((EditText) editView.findViewById(R.id.et_price)).getText().toString().trim();
        // A count of 0 or less is rejected with an alert, and the dialog stays open.
        double count = StringUtil.strToDouble(countStr);
        if (count <= 0) {
            alert("数量必须大于0");
            return false;
        }
        // LegitimacyUtil decides whether the price is valid, using the repository's settings.
        if (!LegitimacyUtil.isInputMoneyLegal(repository, priceStr)) {
            alert("请输入正确的单价");
            return false;
        }
        // 仓库取该行原有的仓库（新增时为打开录入时的当前仓库）
        ProductBusiBean busiBean = buildBusiBean(editUnit, StringUtil.strToDouble(priceStr), count, editPriceType,
                editLine.getBusiBean().getWarehouseId(), editLine.getBusiBean().getWarehouseName());
        // Amount, reference price and discount rate are set on the new bean, and tax only when tax
        // is on, before it replaces the line's old bean.
        busiBean.setAmt();
        busiBean.setRefPrice(repository.getRefPrice(editUnit).getPrice());
        busiBean.setDiscountRate();
        if (repository.isOpenTax()) {
            busiBean.setTaxRate(repository.getTaxRate());
            busiBean.setTaxAmt();
        }
        // Each save stamps a new modify time.
        busiBean.setModifyTime(new Date());
        editLine.setBusiBean(busiBean);
        // An edit replaces the line at its original index; a new line is appended.
        if (editPosition >= 0) {
            repository.getSelectedList().set(editPosition, editLine);
        } else {
            repository.getSelectedList().add(editLine);
        }
        // Clearing editView makes later unit or price results ignored until another dialog opens.
        editView = null;
        adapter.notifyDataSetChanged();
        showSelectedInfo();
        return true;
    }

    /**
     * 校验库存后把已选商品交给开单页面
     */
    private void confirmSelected() {
        // Stock is checked only when the bill requires it and negative stock is not allowed;
        // otherwise the selection is returned as it is.
        if (repository.isNeedCheckStock() && !repository.isOpenAllowNegativeInventory()) {
            StockUtil stockUtil = new StockUtil(repository);
            stockUtil.calculateMap();
            if (!stockUtil.areAllStockLegal()) {
                // 库存不足的商品标红
                stockUtil.setMarkedProduct();
                adapter.notifyDataSetChanged();
                // Returns without closing, so the user can change the marked lines, which the
                // adapter shows as short of stock.
                alert("库存不足，请修改标红商品的数量");
                return;
            }
        }
        ShowSelectedProductEvent event = new ShowSelectedProductEvent(repository.getSelectedList());
        event.setWarehouseId(repository.getWarehouseId());
        event.setWarehouseName(repository.getWarehouseName());
        // The bill detail is re-parsed from its string form, so the event gets its own JSONObject.
        if (repository.getBillDetailJson() != null) {
            try {
                event.setBillDetail(new JSONObject(repository.getBillDetailJson().toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The event is posted before finishing, and the same selection is also returned in the
        // result intent.
        EventBus.getDefault().post(event);
        Intent intent = new Intent();
        intent.putExtra("selectedProductList", event.getSelectedProductJson());
        intent.putExtra("productSelectRepository", repository.toJson());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 商品列表：名称、库存，已选的显示已选数量（库存不足标红）
     */
    private class ProductListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, since the list shows products by index.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, and every text below is reset, so a reused row does not keep its
            // old values.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.product_select_list_item, parent, false);
            }
            ProductBean product = products.get(position);
            ((TextView) convertView.findViewById(R.id.name)).setText(product.getSpannableStringCompleteName());
            TextView stockText = (TextView) convertView.findViewById(R.id.stock_count);
            if (repository.isNeedShowStockForList() && product.getMainStockCount() != null) {
                // Listed stock uses the product's own unit ratio and unit name, falling back to
                // the default unit name when that is empty.
                stockText.setText("库存：" + StringUtil.formatCount(DoubleUtil.div(product.getMainStockCount(), product.getUnitRatio()),
                        repository.getCountDecimalSetting()) + (StringUtil.isStringEmpty(product.getProductUnitName()) ? product.getDefaultUnitName() : product.getProductUnitName()));
            } else {
                stockText.setText("");
            }
            TextView countText = (TextView) convertView.findViewById(R.id.count);
            countText.setText("");
            // Scans every selected line; if several match, the last one's count is shown.
            for (BaseProductBean line : repository.getSelectedList()) {
                if (line.isNormalProduct() && line.getId().equalsIgnoreCase(product.getProductId())) {
                    countText.setText((line.getBusiBean().isRedMarked() ? "库存不足 " : "已选 ")
                            + StringUtil.formatCount(line.getBusiBean().getCount(), repository.getCountDecimalSetting())
                            + line.getBusiBean().getUnitName());
                }
            }
            return convertView;
        }
    }
}
