/*
 * Shows the price choices for one product and returns the one the user taps to the calling screen.
 * init reads the intent extras, sets the tip text and sends queryProductNearPrice. The reply comes
 * back in handle, which reads the client rank and then hands the price array to one of three
 * builders. Each builder turns the allowed price entries into clickable PriceSelectTextView rows,
 * filtered by source type, busiType and permission checks. A tap stores selectedId and
 * selectedPriceText, and returnSelectedPrice puts them in a result intent and finishes. The fields
 * are shared: selectedId and selectedPriceValue decide which row starts highlighted, clientRank
 * must be read before any builder runs, and itemCount decides whether the no-permission tip is
 * shown.
 */
package com.welsavel.qsm.wise.seller.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.PriceSelectTextView;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名称：产品价格选择页面 描述：包括价格模块为零售价，参考属性(最近销售价，最近进货价…)
 */
public class PriceSelectActivity extends BaseActivity {
    /**
     * 销售，出库业务处理类
     */
    private SaleAndStorageBusiness saleAndStorageBusiness = new SaleAndStorageBusiness(
            this);

    /**
     * 来源类型
     */
    private String sourceType = "1";

    /**
     * 部门ID
     */
    private String branchId = "";
    /**
     * 默认选择的价格
     */
    private String selectedId = "1";

    /**
     * 默认的价格值
     */
    private String selectedPriceText = "";


    /**
     * 当前页面价格列表所展示的item数量
     */
    private int itemCount = 0;
    /**
     * 当前页面对应的业务类型
     */
    private String busiType = "";

    /**
     * Parsed from the caller's "Price" extra in init and stays 0.0 when that extra is absent.
     * Every builder compares it with == against each row's parsed price, and only a row whose id
     * also matches selectedId is highlighted.
     */
    private double selectedPriceValue;

    /**
     * 客户等级
     */
    private int clientRank = 0;

    /**
     * Receives the reply to the request sent from query. Only a successful
     * ACT_queryProductNearPrice reply builds rows. readClientRank always runs first, because the
     * type 99 rows in both the default and order builders need a nonzero clientRank. After that
     * exactly one builder runs: the order builder when the product type is 51 and the intent has
     * an IsOrder extra, otherwise the level builder when busiType is "2", otherwise the default
     * builder.
     */
    @Override
    /**
     * 返回处理消息
     */
    public void handle(Object obj, MessageType messageType) {
        // A JSONException anywhere below, including one thrown by readClientRank, is only printed.
        // In that case no rows, or only the rows added so far, appear.
        try {
            // Objects that are not BusinessData are ignored without any message.
            if (obj instanceof BusinessData) {
                BusinessData businessData = (BusinessData) obj;
                JSONObject returnJson = businessData.getData();
                // A false success flag skips row building completely and shows the server's
                // RP_Message in a dialog instead.
                if (returnJson.getBoolean(BusinessData.RP_IsSuccess)) {
                    // A successful reply for any other action name is ignored.
                    if ("ACT_queryProductNearPrice".equals(businessData
                            .getActionName())) {
                        // 获取客户等级
                        readClientRank(businessData.getData().getJSONArray(
                                "Data"));
                        // 开单时
                        if (BusiUtil.getProductType() == 51 && getIntent().hasExtra("IsOrder")){
                            // Only the presence of the IsOrder extra is checked, not its value, so
                            // any value selects the order builder when the product type is 51.
                            addOrderPriceViews(businessData);
                        }else{
                            // 根据接口返回的不同报价组内容构建返回页面
                            if(busiType.equals("2")){
                                // 等级价
                                addLevelPriceViews(businessData);
                            }else{
                                // This is the fallback for every busiType other than "2",
                                // including the empty default.
                                addPriceViews(businessData);
                            }
                        }
                    }
                } else {
                    // If RP_Message is missing, getString throws, and the catch below swallows the
                    // error, so no dialog is shown.
                    String errorMsg = returnJson
                            .getString(BusinessData.RP_Message);
                    sendMessageToActivity(errorMsg, MessageType.SHOW_DIALOG);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * setContentView must run before init, because init and the builders look up titleBar, tips
     * and list_view in this layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.price_select);
        // init ends by sending the network request, so the rows appear later, when handle is
        // called.
        init();
    }

    /**
     * 初始化基本信息
     */
    private void init() {
        // Replaces the field default "1" with the id of the price the caller currently uses. Each
        // builder compares this id with its own row id to decide the highlight.
        selectedId = getIntent().getStringExtra("SelectedId");
        TitleBarView tle = (TitleBarView)this.findViewById(R.id.titleBar);
        tle.setTitle("选择价格");
        // Replaces the default "1" with the caller's source type. Per the code's own comments, "1"
        // is the sales page and "3" is the purchase page, and nearly every row condition checks
        // this value.
        sourceType = getIntent().getStringExtra("Type");
        // busiType is only overwritten when the extra exists, so it otherwise stays "". An empty
        // busiType sends handle to the default builder and is required by the order builder's type
        // 6, 7 and 99 rows.
        if (getIntent().hasExtra("BusiType")) {
            busiType = getIntent().getStringExtra("BusiType");
        }
        // The caller's current price, used only to pick which row starts highlighted.
        if (getIntent().hasExtra("Price")) {
            selectedPriceValue = StringUtil.strToDouble(getIntent().getStringExtra("Price"));
        }
        TextView tipTextView = (TextView) findViewById(R.id.tips);
        // The tip is chosen by priority. A product type of 51 with custom levels turned off shows
        // a message that level prices are not enabled. Otherwise a non-empty busiType clears the
        // tip. Otherwise the tip follows the source type. Any source type other than "1" or "3"
        // keeps the layout's own text.
        if(!UserLoginInfo.getInstances().getIsOpenCustomLevel()&&(BusiUtil.getProductType() == 51)){
            tipTextView.setText("未开启客户等级价，可去网页端客户等级价设置中开启");
        }else if (StringUtil.isStringNotEmpty(busiType)) {
            tipTextView.setText("");
        } else {
            if ("1".equals(sourceType)) { // 来源销售页
                tipTextView.setText("最近售价记录了该客户最近的销售价格");
            } else if ("3".equals(sourceType)) { // 来源进货页
                tipTextView.setText("最近进货价记录了该供应商最近的进货价格");
            }
        }
        // The request is sent once per screen creation, and its reply is routed to handle.
        query();
    }

    /**
     * 构建入参，向后台请求数据
     */
    private void query() {
        // The value of the "ContactName" extra is passed to the request in the contact id
        // position.
        String contactId = getIntent().getStringExtra("ContactName");
        String productUnitId = getIntent().getStringExtra("ProductUnit");
        String productId = getIntent().getStringExtra("ProductId");
        // The branch is resolved in order: the BranchId extra if present, then the logged-in
        // user's branch if the result is still empty.
        if (getIntent().hasExtra("BranchId")) {
            branchId = getIntent().getStringExtra("BranchId");
        }
        if (StringUtil.isStringEmpty(branchId)) {
            branchId = UserLoginInfo.getInstances().getBranchId();
        }
        try {
            // Arguments go in the order source type, unit, product, contact, branch. A
            // JSONException while building the request is only printed, so the page then stays
            // without rows.
            saleAndStorageBusiness.queryProductNearPrice(sourceType,
                    productUnitId, productId, contactId, branchId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加价格项
     *
     * @param businessData
     */
    private void addPriceViews(BusinessData businessData) {
        // This is the default builder, used for busiType values other than "2" outside order mode.
        // It appends rows to list_view and adds to itemCount, which is never reset, so the count
        // includes rows from any earlier builder call in this activity.
        LinearLayout listivew = (LinearLayout) findViewById(R.id.list_view);
        try {
            // Moves the type "4" entry (recent sale price) to the end so it is listed last. For
            // example, types [4, 1, 2] become [1, 2, 4].
            JSONArray priceArray = moveTypeToEnd(businessData.getData()
                    .getJSONArray(BusinessData.PARAM_DATA), "4");
            // With a null or empty array nothing is added, and the no-permission tip is not shown
            // either, because that check sits inside this branch.
            if (priceArray != null && priceArray.length() > 0) {
                for (int i = 0, size = priceArray.length(); i < size; i++) {
                    JSONObject jsonObject = priceArray.getJSONObject(i);
                    final String price = BusiUtil.getValue(jsonObject, "Price");
                    // Type must be a numeric string. A value that Integer.parseInt cannot read
                    // throws NumberFormatException, which is not a JSONException and so is not
                    // caught here.
                    int type = Integer.parseInt(jsonObject.getString("Type"));
                    // Types without a case, for example 6 or 7, are skipped in this builder.
                    switch (type) {
                        // Retail rows appear only when the source type is "1" and the retail price
                        // permission is granted. Purchase pages never show them.
                        case 1:// 零售价
                            // 进货不需要展示零售价
                            if ("1".equals(sourceType) && BusiUtil.getBasePerm(BusiUtil.Perm_LSPrice)) {
                                final PriceSelectTextView selectText = new PriceSelectTextView(
                                        this);
                                selectText.setLabel("零售价");
                                selectText.setText(price);
                                // Example of the highlight check: selectedId "1", a Price extra of
                                // "12.50" and a row price of "12.5" both parse to 12.5, so this
                                // row is highlighted.
                                if (selectedId.equals("1")
                                        && this.selectedPriceValue == StringUtil
                                        .strToDouble(price)) {
                                    selectText.setPriceSelected(true);
                                }
                                // The click handler sets selectedId and selectedPriceText before
                                // calling returnSelectedPrice, because that method reads both
                                // fields into the result intent.
                                selectText
                                        .setOnClickListener(v -> {
                                            selectedId = "1";
                                            selectedPriceText = price;
                                            returnSelectedPrice(price);
                                        });
                                // 将此控件添加到linearView中
                                listivew.addView(selectText);
                                // Counts only rows that were actually added. The no-permission
                                // check after the loop relies on this count.
                                itemCount++;
                            }
                            break;
                        case 2:// 批发价
                            // 进货不需要展示批发价
                            if ("1".equals(sourceType) && BusiUtil.getBasePerm(BusiUtil.Perm_PFPrice)) {
                                final PriceSelectTextView selectText = new PriceSelectTextView(
                                        this);
                                selectText.setLabel("批发价");
                                selectText.setText(price);
                                if (selectedId.equals("2")
                                        && this.selectedPriceValue == StringUtil
                                        .strToDouble(price)) {
                                    selectText.setPriceSelected(true);
                                }
                                selectText
                                        .setOnClickListener(v -> {
                                            selectedId = "2";
                                            selectedPriceText = price;
                                            returnSelectedPrice(price);
                                        });
                                // 将此控件添加到linearView中
                                listivew.addView(selectText);
                                itemCount++;
                            }
                            break;
                        // The purchase-price row appears only when the source type is "3" and the
                        // purchase price permission is granted. It reuses id "1", the same id as
                        // the retail row, but the two can never appear together because their
                        // source types differ.
                        case 3:// 进货价
                            if ("3".equals(sourceType) && BusiUtil.getBasePerm(BusiUtil.Perm_JHPrice)) {
                                final PriceSelectTextView selectText = new PriceSelectTextView(
                                        this);
                                selectText.setLabel("参考进货价");
                                selectText.setText(price);
                                if (selectedId.equals("1")
                                        && this.selectedPriceValue == StringUtil
                                        .strToDouble(price)) {
                                    selectText.setPriceSelected(true);
                                }
                                selectText
                                        .setOnClickListener(v -> {
                                            selectedId = "1";
                                            selectedPriceText = price;
                                            returnSelectedPrice(price);
                                        });
                                // 将此控件添加到linearView中
                                listivew.addView(selectText);
                                itemCount++;
                            }
                            break;
                        // The recent sale price row needs source type "1" and at least one of the
                        // client rank, wholesale or retail price permissions.
                        case 4:// 最近售价
                            if ("1".equals(sourceType) && (
                                    BusiUtil.getBasePerm(BusiUtil.Perm_ClientRankPrice) ||
                                    BusiUtil.getBasePerm(BusiUtil.Perm_PFPrice) ||
                                    BusiUtil.getBasePerm(BusiUtil.Perm_LSPrice))) {
                                final PriceSelectTextView selectText = new PriceSelectTextView(
                                        this);
                                selectText.setLabel("最近售价");
                                selectText.setText(price);
                                // Id "3" is shared with the recent purchase row (type 5), and only
                                // the source type decides which of the two can appear.
                                if (selectedId.equals("3")
                                        && this.selectedPriceValue == StringUtil
                                        .strToDouble(price)) {
                                    selectText.setPriceSelected(true);
                                }
                                selectText
                                        .setOnClickListener(v -> {
                                            // An empty recent price leaves the page open and shows
                                            // a toast instead of returning an empty value. The row
                                            // itself is still listed.
                                            if (StringUtil.isStringEmpty(price)) {
                                                AndroidUtil.showToastMessage(this, "您最近没有销售过该商品", 1);
                                            } else {
                                                selectedId = "3";
                                                selectedPriceText = price;
                                                returnSelectedPrice(price);
                                            }
                                        });
                                // 将此控件添加到linearView中
                                listivew.addView(selectText);
                                itemCount++;
                            }
                            break;

                        case 5:// 最近进货价
                            // The recent purchase row needs source type "3" and view permission on
                            // menu "100201".
                            if ("3".equals(sourceType) && BusiUtil.getPermByMenuId("100201", BusiUtil.PERM_VIEW)) {
                                final PriceSelectTextView selectText = new PriceSelectTextView(
                                        this);
                                selectText.setLabel("最近进货价");
                                selectText.setText(price);
                                if (selectedId.equals("3")
                                        && this.selectedPriceValue == StringUtil
                                        .strToDouble(price)) {
                                    selectText.setPriceSelected(true);
                                }
                                selectText
                                        .setOnClickListener(v -> {
                                            if (StringUtil.isStringEmpty(price)) {
                                                AndroidUtil.showToastMessage(this, "您最近没有进货过该商品", 1);
                                            } else {
                                                selectedId = "3";
                                                selectedPriceText = price;
                                                returnSelectedPrice(price);
                                            }
                                        });
                                // 将此控件添加到linearView中
                                listivew.addView(selectText);
                                itemCount++;
                            }
                            break;
                        // The level price row needs source type "1", the client rank price
                        // permission, level prices turned on for the user, and a nonzero
                        // clientRank. readClientRank sets that rank earlier in handle.
                        case 99:// 客户等级价
                            if ("1".equals(sourceType) && BusiUtil.getBasePerm(BusiUtil.Perm_ClientRankPrice) && UserLoginInfo.getInstances().isOpenClientRankPrice() && clientRank != 0) {// 如果是来自销售页面
                                final PriceSelectTextView selectText = new PriceSelectTextView(
                                        this);
                                // 根据客户等级确定展示名称
                                if (clientRank == 1) {
                                    selectText.setLabel("等级价一");
                                } else if (clientRank == 2) {
                                    selectText.setLabel("等级价二");
                                } else if (clientRank == 3) {
                                    selectText.setLabel("等级价三");
                                }
                                // An empty price is shown as "0", but the click still stores and
                                // returns the raw empty string, not "0".
                                selectText
                                        .setText(StringUtil.isStringEmpty(price) ? "0"
                                                : price);
                                if (selectedId.equals("99")
                                        && this.selectedPriceValue == StringUtil
                                        .strToDouble(price)) {
                                    selectText.setPriceSelected(true);
                                }
                                selectText
                                        .setOnClickListener(v -> {
                                            selectedId = "99";
                                            selectedPriceText = price;
                                            returnSelectedPrice(price);
                                        });
                                // 将此控件添加到linearView中
                                listivew.addView(selectText);
                                itemCount++;
                            }
                            break;
                        default:
                            break;
                    }
                }
                // When no row passed its checks, the no-permission tip is shown and the normal tip
                // is hidden.
                if (itemCount == 0) {
                    findViewById(R.id.tip_noperm).setVisibility(View.VISIBLE);
                    findViewById(R.id.tips).setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回选择的价格并关闭页面
     */
    private void returnSelectedPrice(String refPrice) {
        // Every click handler sets selectedPriceText to the same price it passes in here, so
        // RefPrice and Price always carry the same formatted value.
        Intent changePriceIntent = new Intent();
        // Source types "1" and "4" use the sale action. Every other value, including "3", uses the
        // buy action.
        if(sourceType.equals("1") || sourceType.equals("4")){ // 销售、出库
            changePriceIntent.setAction(WiseActions.SaleSelectProduct_Action);
        }else{
            changePriceIntent.setAction(WiseActions.BuySelectProduct_Action);
        }
        changePriceIntent.putExtra("SelectedId", selectedId);
        // Both extras are formatted with MoneyDecimalDigits, so the caller receives the value with
        // that many decimal places rather than the raw server string.
        changePriceIntent.putExtra("RefPrice", StringUtil.parseMoneyEdit(refPrice, MoneyDecimalDigits));
        changePriceIntent.putExtra("Price", StringUtil.parseMoneyEdit(selectedPriceText, MoneyDecimalDigits));

        // The caller receives result code 3 together with this intent, and the screen closes right
        // away.
        setResult(3, changePriceIntent);
        this.finish();
    }

    /**
     * 获取客户等级，默认为0
     * @param customLevelArray
     * @throws JSONException
     */
    private void readClientRank(JSONArray customLevelArray) throws JSONException {
        // Takes the rank from the first entry that has a non-empty ClientRank and stops there. If
        // no entry has one, clientRank keeps its previous value, which is 0 on first use, and all
        // type 99 rows are then hidden. getInt throws for a non-numeric value, and that exception
        // is caught in handle, so no rows are built.
        for (int i = 0; i < customLevelArray.length(); i++) {
            JSONObject tmp = customLevelArray.getJSONObject(i);
            if (tmp.has("ClientRank")
                    && StringUtil.isStringNotEmpty(tmp.get("ClientRank").toString())) {
                clientRank = tmp.getInt("ClientRank");
                break;
            }
        }
    }

    /**
     * 将指定类型json移到最后
     * @param jsonArray
     * @param type
     * @return
     */
    private JSONArray moveTypeToEnd(JSONArray jsonArray, String type) {
        // Builds a new array and leaves the input unchanged. Only the last matching entry is kept.
        // For example, types [4, 1, 4, 2] give [1, 2, 4] with the second type 4 entry, and the
        // first type 4 entry is dropped.
        JSONArray newArray = new JSONArray();
        // A null or empty input returns an empty array rather than null, so the caller's null
        // check never applies to it.
        if (jsonArray != null && jsonArray.length() > 0) {
            JSONObject resultObj = null;
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                // An entry that is not an object or has no Type is logged and skipped, and the
                // remaining entries are still copied.
                try {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    if (type.equals(obj.getString("Type"))) {
                        resultObj = obj;
                        continue;
                    }
                    newArray.put(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (resultObj != null) {
                newArray.put(resultObj);
            }
        }
        return newArray;
    }

    /**
     * 添加价格项
     *
     * @param businessData
     */
    private void addOrderPriceViews(BusinessData businessData) {
        // This is the order-mode builder. It keeps the server's order without reordering and
        // handles types 1, 2, 6, 7 and 99. The ids it assigns are "1", "2", "3", "7" and "99".
        // Types 6, 7 and 99 also require an empty busiType.
        LinearLayout listivew = (LinearLayout) findViewById(R.id.list_view);
        try {
            JSONArray priceArray = businessData.getData()
                    .getJSONArray(BusinessData.PARAM_DATA);
            if (priceArray != null && priceArray.length() > 0) {
                for (int i = 0, size = priceArray.length(); i < size; i++) {
                    JSONObject jsonObject = priceArray.getJSONObject(i);
                    final String price = BusiUtil.getValue(jsonObject, "Price");
                    int type = Integer.parseInt(jsonObject.getString("Type"));
                    switch (type) {
                        case 1:// 零售价
                            if ("1".equals(sourceType) && BusiUtil.getBasePerm(BusiUtil.Perm_LSPrice)) {
                                final PriceSelectTextView selectText = new PriceSelectTextView(
                                        this);
                                selectText.setLabel("零售价");
                                selectText.setText(price);
                                if (selectedId.equals("1")
                                        && this.selectedPriceValue == StringUtil
                                        .strToDouble(price)) {
                                    selectText.setPriceSelected(true);
                                }
                                selectText
                                        .setOnClickListener(v -> {
                                            selectedId = "1";
                                            selectedPriceText = price;
                                            returnSelectedPrice(price);
                                        });
                                // 将此控件添加到linearView中
                                listivew.addView(selectText);
                                itemCount++;
                            }
                            break;
                        case 2:// 批发价
                            if ("1".equals(sourceType) && BusiUtil.getBasePerm(BusiUtil.Perm_PFPrice)) {
                                final PriceSelectTextView selectText = new PriceSelectTextView(
                                        this);
                                selectText.setLabel("批发价");
                                selectText.setText(price);
                                if (selectedId.equals("2")
                                        && this.selectedPriceValue == StringUtil
                                        .strToDouble(price)) {
                                    selectText.setPriceSelected(true);
                                }
                                selectText
                                        .setOnClickListener(v -> {
                                            selectedId = "2";
                                            selectedPriceText = price;
                                            returnSelectedPrice(price);
                                        });
                                // 将此控件添加到linearView中
                                listivew.addView(selectText);
                                itemCount++;
                            }
                            break;
                        case 6:// 最近售价
                            // The recent price row here serves both sales and purchase sources. An
                            // empty price adds no row.
                            if (("1".equals(sourceType) || "3".equals(sourceType)) && StringUtil.isStringEmpty(busiType)) {
                                if(StringUtil.isStringNotEmpty(price)){
                                    final PriceSelectTextView selectText = new PriceSelectTextView(this);
                                    if("1".equals(sourceType)){
                                        // On a sales source with none of the three sales price
                                        // permissions, the method returns at once. That skips all
                                        // later entries and the no-permission check below.
                                        if(BusiUtil.getBasePerm(BusiUtil.Perm_ClientRankPrice) ||
                                                BusiUtil.getBasePerm(BusiUtil.Perm_PFPrice) ||
                                                BusiUtil.getBasePerm(BusiUtil.Perm_LSPrice)){
                                            selectText.setLabel("最近售价");
                                        }else{
                                            // 无任何销售价格权限时不再展示后续价格
                                            return;
                                        }
                                    }else if(sourceType.equals("3") && BusiUtil.getPermByMenuId("100201", BusiUtil.PERM_VIEW)){
                                        selectText.setLabel("最近进价");
                                    }
                                    selectText.setText(price);
                                    if (selectedId.equals("3") && this.selectedPriceValue == StringUtil.strToDouble(price)) {
                                        selectText.setPriceSelected(true);
                                    }
                                    selectText
                                            .setOnClickListener(v -> {
                                                selectedId = "3";
                                                selectedPriceText = price;
                                                returnSelectedPrice(price);
                                            });
                                    // 将此控件添加到linearView中
                                    listivew.addView(selectText);
                                    itemCount++;
                                }else if(UserLoginInfo.getInstances().getIsOpenCustomLevel()==true){
                                    findViewById(R.id.tips).setVisibility(View.GONE);
                                }
                            }
                            break;
                        // The special price row needs source type "1", an empty busiType and a
                        // non-empty price. It uses its own id "7".
                        case 7:// 特价
                            if("1".equals(sourceType) && StringUtil.isStringEmpty(busiType)){
                                if(StringUtil.isStringNotEmpty(price)){
                                    final PriceSelectTextView selectText = new PriceSelectTextView(this);
                                    selectText.setLabel("特价");
                                    selectText.setText(price);
                                    if (selectedId.equals("7")
                                            && this.selectedPriceValue == StringUtil
                                            .strToDouble(price)) {
                                        selectText.setPriceSelected(true);
                                    }
                                    selectText
                                            .setOnClickListener(v -> {
                                                selectedId = "7";
                                                selectedPriceText = price;
                                                returnSelectedPrice(price);
                                            });
                                    // 将此控件添加到linearView中
                                    listivew.addView(selectText);
                                    itemCount++;
                                }
                            }
                            break;
                        case 99:// 客户等级价
                            // Because this condition already requires a non-empty price, the "0"
                            // fallback when setting the text below never applies in this builder.
                            if ("1".equals(sourceType) && StringUtil.isStringEmpty(busiType) &&
                                    BusiUtil.getBasePerm(BusiUtil.Perm_ClientRankPrice)
                                    && UserLoginInfo.getInstances().isOpenClientRankPrice() && clientRank != 0
                                    && StringUtil.isStringNotEmpty(price)) {// 如果是来自销售页面
                                final PriceSelectTextView selectText = new PriceSelectTextView(this);
                                // 根据客户等级确定展示名称
                                if (clientRank == 1) {
                                    selectText.setLabel("等级价一");
                                } else if (clientRank == 2) {
                                    selectText.setLabel("等级价二");
                                } else if (clientRank == 3) {
                                    selectText.setLabel("等级价三");
                                }
                                selectText.setText(StringUtil.isStringEmpty(price) ? "0" : price);
                                if (selectedId.equals("99") && this.selectedPriceValue == StringUtil.strToDouble(price)) {
                                    selectText.setPriceSelected(true);
                                }
                                selectText.setOnClickListener(v -> {
                                    selectedId = "99";
                                    selectedPriceText = price;
                                    returnSelectedPrice(price);
                                });
                                // 将此控件添加到linearView中
                                listivew.addView(selectText);
                                itemCount++;
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Not reached when the type 6 branch returned early for lack of sales permissions.
                if (itemCount == 0) {
                    findViewById(R.id.tip_noperm).setVisibility(View.VISIBLE);
                    findViewById(R.id.tips).setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加等级价格项
     *
     * @param businessData
     */
    private void addLevelPriceViews(BusinessData businessData) {
        // Used when busiType is "2". Types 1 to 5 map to retail, wholesale and level prices one to
        // three, with matching ids "1" to "5". Price is read directly and defaults to "" when the
        // key is absent.
        LinearLayout listivew = (LinearLayout) findViewById(R.id.list_view);
        try {
            JSONArray priceArray = businessData.getData().getJSONArray(BusinessData.PARAM_DATA);
            if (priceArray != null && priceArray.length() > 0) {
                for (int i = 0, size = priceArray.length(); i < size; i++) {
                    JSONObject jsonObject = priceArray.getJSONObject(i);
                    String price = "";
                    if(jsonObject.has("Price")){
                        price = jsonObject.getString("Price");
                    }
                    // 供点击回调使用的不可变副本
                    final String finalPrice = price;
                    // Type must be a numeric string, as in the other builders.
                    int type = Integer.parseInt(jsonObject.getString("Type"));
                    switch (type) {
                        case 1:// 零售价
                            if ("1".equals(sourceType) && BusiUtil.getBasePerm(BusiUtil.Perm_LSPrice)) {
                                final PriceSelectTextView selectText = new PriceSelectTextView(this);
                                selectText.setLabel("零售价");
                                selectText.setText(finalPrice);
                                if (selectedId.equals("1") && this.selectedPriceValue == StringUtil.strToDouble(finalPrice)) {
                                    selectText.setPriceSelected(true);
                                }
                                selectText
                                        .setOnClickListener(v -> {
                                            selectedId = "1";
                                            selectedPriceText = finalPrice;
                                            returnSelectedPrice(finalPrice);
                                        });
                                // 将此控件添加到linearView中
                                listivew.addView(selectText);
                                itemCount++;
                            }
                            break;
                        case 2:// 批发价
                            if ("1".equals(sourceType) && BusiUtil.getBasePerm(BusiUtil.Perm_PFPrice)) {
                                final PriceSelectTextView selectText = new PriceSelectTextView(this);
                                selectText.setLabel("批发价");
                                selectText.setText(finalPrice);
                                if (selectedId.equals("2") && this.selectedPriceValue == StringUtil.strToDouble(finalPrice)) {
                                    selectText.setPriceSelected(true);
                                }
                                selectText
                                        .setOnClickListener(v -> {
                                            selectedId = "2";
                                            selectedPriceText = finalPrice;
                                            returnSelectedPrice(finalPrice);
                                        });
                                // 将此控件添加到linearView中
                                listivew.addView(selectText);
                                itemCount++;
                            }
                            break;
                        case 3:// 等级价一
                            // Level one additionally requires the purchase price permission, while
                            // levels two and three need only source type "1" and custom levels
                            // turned on.
                            if ("1".equals(sourceType) && UserLoginInfo.getInstances().getIsOpenCustomLevel()
                                    && BusiUtil.getBasePerm(BusiUtil.Perm_JHPrice)) {
                                final PriceSelectTextView selectText = new PriceSelectTextView(this);
                                selectText.setLabel("等级价一");
                                selectText.setText(finalPrice);
                                if (selectedId.equals("3") && this.selectedPriceValue == StringUtil.strToDouble(finalPrice)) {
                                    selectText.setPriceSelected(true);
                                }
                                selectText
                                        .setOnClickListener(v -> {
                                            selectedId = "3";
                                            selectedPriceText = finalPrice;
                                            returnSelectedPrice(finalPrice);
                                        });
                                // 将此控件添加到linearView中
                                listivew.addView(selectText);
                                itemCount++;
                            }
                            break;
                        case 4:// 等级价二
                            if ("1".equals(sourceType) && UserLoginInfo.getInstances().getIsOpenCustomLevel()) {
                                final PriceSelectTextView selectText = new PriceSelectTextView(this);
                                selectText.setLabel("等级价二");
                                selectText.setText(finalPrice);
                                // Level rows use their own type number as the id, so a caller's
                                // selectedId of "4" highlights only this row when the price also
                                // matches.
                                if (selectedId.equals("4") && this.selectedPriceValue == StringUtil.strToDouble(finalPrice)) {
                                    selectText.setPriceSelected(true);
                                }
                                selectText
                                        .setOnClickListener(v -> {
                                            selectedId = "4";
                                            selectedPriceText = finalPrice;
                                            returnSelectedPrice(finalPrice);
                                        });
                                // 将此控件添加到linearView中
                                listivew.addView(selectText);
                                itemCount++;
                            }
                            break;
                        case 5:// 等级价三
                            if ("1".equals(sourceType) && UserLoginInfo.getInstances().getIsOpenCustomLevel()) {
                                final PriceSelectTextView selectText = new PriceSelectTextView(this);
                                selectText.setLabel("等级价三");
                                selectText.setText(finalPrice);
                                if (selectedId.equals("5") && this.selectedPriceValue == StringUtil.strToDouble(finalPrice)) {
                                    selectText.setPriceSelected(true);
                                }
                                selectText
                                        .setOnClickListener(v -> {
                                            selectedId = "5";
                                            selectedPriceText = finalPrice;
                                            returnSelectedPrice(finalPrice);
                                        });
                                // 将此控件添加到linearView中
                                listivew.addView(selectText);
                                itemCount++;
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Same fallback as the other builders: with no rows added, the no-permission tip
                // replaces the normal tip.
                if (itemCount == 0) {
                    findViewById(R.id.tip_noperm).setVisibility(View.VISIBLE);
                    findViewById(R.id.tips).setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
