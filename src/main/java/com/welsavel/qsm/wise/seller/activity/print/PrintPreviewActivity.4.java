package com.welsavel.qsm.wise.seller.activity.print;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.ImageUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.PrintUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.adapter.PurchasedModifyDataAdapter;
import com.welsavel.qsm.wise.seller.adapter.ReturnedPurchasedDetailDataAdapter;
import com.welsavel.qsm.wise.seller.adapter.SaleModifyDataAdapter;
import com.welsavel.qsm.wise.seller.business.BluetoothBusiness;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintPreviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rows are handed over through this static field and edited in place: addSaleItemViews
     * rewrites each row's price, count and amount under the sale keys.
     */
    public static List<Map<String, Object>> listData;
    /**
     * Static handoff slot. onDestroy clears it, but listData is left as it is.
     */
    public static JSONObject printData_new;
    String field28Setting, saleRemarkSetting, field9Setting;
    String field12Setting, field13Setting;
    double amountTotal = 0;
    boolean isIO = false;
    JSONObject settingData = null;
    String header = "";
    String footer = "";
    String printMode = "0";
    private BluetoothBusiness bluetoothBusiness = null;
    private SaleAndStorageBusiness saleAndStorageBusiness = null;
    private JSONObject formData = null;
    private LinearLayout itemContainer = null;
    private JSONObject printParams = null;
    Timer scheduleTimer = new Timer();
    private boolean isEnabled = false;
    private boolean isReady = false;

    /**
     * Inflates one print row per entry in listData. Does nothing when listData is null. Each row
     * needs TaxRate and the product name key, because toString is called on them directly.
     */
    private void addSaleItemViews() {
        if (listData == null) {
            return;
        }

        for (int i = 0; i < listData.size(); i++) {
            Map<String, Object> objMap = listData.get(i);

            LayoutInflater inflater = getLayoutInflater();
            View itemView = inflater.inflate(R.layout.print_merchat_item, null);
            String unitName = "";
            // A non-empty ProductUnitName wins over UnitName. If neither key is present the unit
            // stays empty.
            if (objMap.containsKey("ProductUnitName") && StringUtil.isStringNotEmpty(BusiUtil.getValueFromMap(objMap, "ProductUnitName"))) {
                unitName = objMap.get("ProductUnitName").toString();
            } else if (objMap.containsKey("UnitName")) {
                unitName = objMap.get("UnitName").toString();
            }
            String taxRate = objMap.get("TaxRate").toString();
            String saleRemark = "";
            if ("1".equals(billType) && "1".equals(saleRemarkSetting) && StringUtil.isStringNotEmpty(BusiUtil.getValueFromMap(objMap, "SaleRemark"))) {
                saleRemark = BusiUtil.getValueFromMap(objMap, "SaleRemark");
            }
            // Serial numbers are printed only for bill type 1 with field28 on, or bill type 6 with
            // field9 on. A list of "A1" and "B2" prints as "序列号：A1、B2".
            if ((("1".equals(billType) && "1".equals(field28Setting)) || ("6".equals(billType) && "1".equals(field9Setting))) && objMap.containsKey("SNList") && objMap.get("SNList") != null && StringUtil.isStringNotEmpty(objMap.get("SNList").toString())) {
                try {
                    JSONArray snJSONArray = new JSONArray(objMap.get("SNList").toString());
                    String snStr = "序列号：";
                    for (int j = 0, len = snJSONArray.length(); j < len; j++) {
                        if (j == 0) {
                            snStr += snJSONArray.getJSONObject(j).getString("SerialNo");
                        } else {
                            snStr += "、" + snJSONArray.getJSONObject(j).getString("SerialNo");
                        }
                    }
                    ((TextView) itemView.findViewById(R.id.sn_str)).setText(snStr);
                    itemView.findViewById(R.id.sn_str).setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    // A malformed SNList is caught here, so the serial line stays hidden and the
                    // row is still added.
                    e.printStackTrace();
                }

            }
            String price;
            String count;
            String amt;
            // Each source screen keeps price, count and amount under its own keys. Every branch
            // ends with the same three local values, which are written back under the sale keys
            // further down.
            if ((sourceActivity.equals("SaleDetailActivity")) || sourceActivity.equals("SaleOrderDetail")) {
                price = UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount() ? objMap.get(SaleModifyDataAdapter.PARAM_DiscountPrice).toString() : objMap.get(SaleModifyDataAdapter.PARAM_SalePrice).toString();
                count = objMap.get(SaleModifyDataAdapter.PARAM_SaleCount).toString();
                amt = objMap.get(SaleModifyDataAdapter.PARAM_SaleAmt).toString();
            } else if (sourceActivity.equals("OrderOnlineSaleDetailActivity")) {
                // With detail discount on, the discount price is used. Otherwise PTPrice is used
                // when PTId is non-empty and PTPrice exists, and SalePrice in every other case.
                price = UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount() ? objMap.get(SaleModifyDataAdapter.PARAM_DiscountPrice).toString() : (objMap.containsKey("PTId") && objMap.get("PTId") != null && StringUtil.isStringNotEmpty(objMap.get("PTId").toString()) && objMap.containsKey("PTPrice")) ? objMap.get("PTPrice").toString() : objMap.get("SalePrice").toString();
                count = objMap.get(SaleModifyDataAdapter.PARAM_SaleCount).toString();
                amt = objMap.get(SaleModifyDataAdapter.PARAM_SaleAmt).toString();
            } else if (sourceActivity.equals("SaleReturnDetailActivity")) {
                price = objMap.get(ReturnedPurchasedDetailDataAdapter.PARAM_DiscountPrice).toString();
                count = objMap.get(ReturnedPurchasedDetailDataAdapter.PARAM_ReturnCount).toString();
                amt = objMap.get(ReturnedPurchasedDetailDataAdapter.PARAM_ReturnAmt).toString();
                // The return-specific keys are removed so the row carries only the sale keys put
                // back below. A second pass over the same rows would no longer find these keys.
                objMap.remove(ReturnedPurchasedDetailDataAdapter.PARAM_DiscountPrice);
                objMap.remove(ReturnedPurchasedDetailDataAdapter.PARAM_ReturnCount);
                objMap.remove(ReturnedPurchasedDetailDataAdapter.PARAM_ReturnAmt);
            } else if (sourceActivity.equals("PurchasedDetailActivity") || sourceActivity.equals("PurchasedOrderDetail")) {
                price = objMap.get(PurchasedModifyDataAdapter.PARAM_BuyPrice).toString();
                count = objMap.get(PurchasedModifyDataAdapter.PARAM_BuyCount).toString();
                amt = objMap.get(PurchasedModifyDataAdapter.PARAM_BuyAmt).toString();
                // As with returns, the purchase keys are replaced by the sale keys further down.
                objMap.remove(PurchasedModifyDataAdapter.PARAM_BuyPrice);
                objMap.remove(PurchasedModifyDataAdapter.PARAM_BuyCount);
                objMap.remove(PurchasedModifyDataAdapter.PARAM_BuyAmt);
            } else if (sourceActivity.equals("PurchasedReturnDetailActivity")) {
                price = objMap.get(ReturnedPurchasedDetailDataAdapter.PARAM_ReturnPrice).toString();
                count = objMap.get(ReturnedPurchasedDetailDataAdapter.PARAM_ReturnCount).toString();
                amt = objMap.get(ReturnedPurchasedDetailDataAdapter.PARAM_ReturnAmt).toString();
                objMap.remove(ReturnedPurchasedDetailDataAdapter.PARAM_ReturnPrice);
                objMap.remove(ReturnedPurchasedDetailDataAdapter.PARAM_ReturnCount);
                objMap.remove(ReturnedPurchasedDetailDataAdapter.PARAM_ReturnAmt);
            } else {
                // An unrecognised source prints the row with empty price, count and amount.
                price = "";
                count = "";
                amt = "";
            }
            String name = objMap.get(SaleModifyDataAdapter.PARAM_ProductName).toString();

            String formName = BusiUtil.getValueFromMap(objMap, "ProductForm");
            String barCode = BusiUtil.getValueFromMap(objMap, "BarCode");
            String barCodeForImage = barCode;
            if (objMap.containsKey("BarCodeForImage")) {
                barCodeForImage = objMap.get("BarCodeForImage").toString();
            }
            ImageView barCodeView = (ImageView) itemView.findViewById(R.id.barcode_img);
            // A barcode image appears only on bill type 1 with paper code 58, 80 or 808. It also
            // needs a non-empty image code, and either product type 51 with field13 on or product
            // type 1 with field12 on.
            if ("1".equals(billType) && (58 == paperWidth || 80 == paperWidth || 808 == paperWidth) && StringUtil.isStringNotEmpty(barCodeForImage) && (((51 == BusiUtil.getProductType() && "1".equals(field13Setting)) || (1 == BusiUtil.getProductType() && "1".equals(field12Setting))))) {
                barCodeView.setVisibility(View.VISIBLE);
                barCodeView.setImageBitmap(ImageUtil.createBarcode(barCodeForImage, 300, 60));
            }
            String propertyList = BusiUtil.formatPropertyList(BusiUtil.getValueFromMap(objMap, "PropertyList"));
            // Product type 3 never shows the property list, even when isVisible is set.
            if (BusiUtil.getProductType() == 3) {
                propertyList = "";
            }
            // The name is built in this order: barcode prefix, then form and properties, then sale
            // remark. For example, barcode 6901, name Cola, form 500ml and properties Red give
            // "【6901】Cola/500ml/Red", and any remark is added after another "/".
            if (isEnabled && StringUtil.isStringNotEmpty(barCode)) {
                name = "【" + barCode + "】" + name;
            }
            if (isVisible) {
                name += (StringUtil.isStringEmpty(formName) ? "" : ("/" + formName)) + (StringUtil.isStringEmpty(propertyList) ? "" : ("/" + propertyList));
            }
            if (StringUtil.isStringNotEmpty(saleRemark)) {
                name += ("/" + saleRemark);
            }
            String subTotal = StringUtil.parseMoneySplitEdit(amt, MoneyDecimalDigits);
            String price2 = StringUtil.parseMoneySplitEdit(price, MoneyDecimalDigits);
            // The formatted values replace the raw ones in the shared row map, so later readers of
            // listData see display strings.
            objMap.put(SaleModifyDataAdapter.PARAM_SalePrice, price2);
            objMap.put(SaleModifyDataAdapter.PARAM_SaleCount, StringUtil.getCountByUnit(count, BusiUtil.getValueFromMap(objMap, "IsDecimal"), UserLoginInfo.getInstances().getCountDecimalDigits()));
            objMap.put(SaleModifyDataAdapter.PARAM_SaleAmt, subTotal);

            TextView nameView = (TextView) itemView.findViewById(R.id.product_name);
            TextView priceView = (TextView) itemView.findViewById(R.id.price);
            TextView countView = (TextView) itemView.findViewById(R.id.amout);
            TextView unitNameView = (TextView) itemView.findViewById(R.id.unit_name);
            TextView taxRateView = (TextView) itemView.findViewById(R.id.tax_Rate);
            TextView amtView = (TextView) itemView.findViewById(R.id.sale_amt);

            //金额
            TextView moneyView = (TextView) itemView.findViewById(R.id.money);
            LinearLayout _58Pannel = (LinearLayout) itemView.findViewById(R.id.print_58);
            // On 58 mm paper the compact panel carries the amount (moneyView) and amtView is
            // hidden. Other widths do the opposite.
            if (paperWidth == 58) {
                _58Pannel.setVisibility(View.VISIBLE);
                amtView.setVisibility(View.GONE);
            } else {
                _58Pannel.setVisibility(View.GONE);
                amtView.setVisibility(View.VISIBLE);
            }

            nameView.setText(name);
            priceView.setText(price2);
            // The map above keeps the count string passed through getCountByUnit, while the view
            // gets the count parsed to a double first.
            countView.setText(StringUtil.getCountByUnit(StringUtil.strToDouble(count).doubleValue(), BusiUtil.getValueFromMap(objMap, "IsDecimal"), UserLoginInfo.getInstances().getCountDecimalDigits()));
            unitNameView.setText(unitName);
            taxRateView.setVisibility(View.GONE);
            // Tax rate is shown only when tax is on, the bill type is not 13, and the paper code
            // is 80 or 808.
            if (isTaxOpen && !"13".equals(billType) && (paperWidth == 80 || paperWidth == 808)) {
                taxRateView.setVisibility(View.VISIBLE);
                taxRateView.setText(taxRate + "%");
            }
            amtView.setText(subTotal);
            moneyView.setText(subTotal);
            // 全品宝
            if (isReady && UserLoginInfo.getInstances().getIsOpenQPB() && isReady && objMap.containsKey("QPBRecords")) {
                LinearLayout qPBlayout = (LinearLayout) itemView.findViewById(R.id.ll_qpb_production_ll);
                // Cleared before filling so the QPB block holds only this row's records.
                qPBlayout.removeAllViews();
                qPBlayout.setVisibility(View.VISIBLE);
                addQpbRecordViews(qPBlayout, objMap);
            }

            itemContainer.addView(itemView);
        }

    }

    /**
     * 调拨单商品行
     */
    private void addIoItemViews() {
        if (listData == null) {
            return;
        }

        for (int i = 0; i < listData.size(); i++) {
            Map<String, Object> objMap = listData.get(i);

            LayoutInflater inflater = getLayoutInflater();
            View itemView = inflater.inflate(R.layout.print_merchat_io_item, null);

            String name = objMap.get("ProductName").toString();

            String formName = BusiUtil.getValueFromMap(objMap, "ProductForm");
            String propertyList = BusiUtil.formatPropertyList(BusiUtil.getValueFromMap(objMap, "PropertyList"));
            if (BusiUtil.getProductType() == 3) {
                propertyList = "";
            }
            String barCode = BusiUtil.getValueFromMap(objMap, "BarCode");
            // The same name rules as sale rows, except there is no sale remark.
            if (isEnabled && StringUtil.isStringNotEmpty(barCode)) {
                name = "【" + barCode + "】" + name;
            }
            if (isVisible) {
                name += (StringUtil.isStringEmpty(formName) ? "" : ("/" + formName)) + (StringUtil.isStringEmpty(propertyList) ? "" : ("/" + propertyList));
            }
            String unitName = objMap.get("UnitName").toString();
            String isDecimal = objMap.get("IsDecimal").toString();
            String count = objMap.get("TranCount").toString();

            TextView nameView = (TextView) itemView.findViewById(R.id.product_name);
            TextView countView = (TextView) itemView.findViewById(R.id.amout);
            TextView unitNameView = (TextView) itemView.findViewById(R.id.unit_name);

            nameView.setText(name);
            countView.setText(StringUtil.getCountByUnit(count, isDecimal, UserLoginInfo.getInstances().getCountDecimalDigits()));
            unitNameView.setText(unitName);
            itemContainer.addView(itemView);
        }

    }


    /**
     * Network printing applies to bill types 1, 9 and 13 when the user holds the print-setting
     * permission and a non-empty PrintIP was passed in. Everything else goes to BluetoothActivity.
     * settingData must already be loaded, because its toString is called in every branch.
     */
    private void openBluetooth() {
        // 如果当前是网口打印
        if ((billType.equals("1") || billType.equals("9") || billType.equals("13"))
                && BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId, BusiUtil.PERM_SET) && getIntent().hasExtra("PrintIP") && StringUtil.isStringNotEmpty(getIntent().getStringExtra("PrintIP"))) {
            Intent intentNet = new Intent(WiseActions.PrintImmediatelyActivity_Action);
            intentNet.putExtra("SaleOrderType", saleOrderType);
            intentNet.putExtra("Type", billType);
            intentNet.putExtra("FontSizeEnlarge", printMode);
            // Only types 1 and 9 set classType. Type 13 is sent without it.
            if ("1".equals(billType)) {
                intentNet.putExtra("classType", "SaleDetailActivity");
            } else if ("9".equals(billType)) {
                intentNet.putExtra("classType", "SaleOrderDetail");
            }
            intentNet.putExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt, getIntent().getStringExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt));
            intentNet.putExtra("IsMultiWarehouse", getIntent().getStringExtra("IsMultiWarehouse"));
            intentNet.putExtra("PrintIP", getIntent().getStringExtra("PrintIP"));
            intentNet.putExtra("PrinterType", printerType);
            intentNet.putExtra("DeviceName", getIntent().getStringExtra("DeviceName"));
            intentNet.putExtra("PrintItemNames", settingData.toString());
            try {
                // A copy is made through a string round trip, so the next screen does not share
                // this activity's formData object.
                PrintImmediatelyActivity.printData_new = new JSONObject(formData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            startActivity(intentNet);
        } else {
            // Printer type 0 needs Bluetooth switched on first. If it is off, only the enable
            // request is made and nothing is printed on this call.
            if (printerType == 0) {
                if (bluetoothBusiness.isOpen()) {
                    Intent intent = new Intent(PrintPreviewActivity.this, BluetoothActivity.class);
                    intent.putExtra("FontSizeEnlarge", printMode);
                    intent.putExtra("PrintIP", getIntent().getStringExtra("PrintIP"));
                    intent.putExtra("PrinterType", printerType);
                    intent.putExtra("DeviceName", getIntent().getStringExtra("DeviceName"));
                    if ("7".equals(billType) || "8".equals(billType)) {
                        intent.putExtra("ReceivePay", true);
                    }
                    // Bill types 1, 9 and 13 pass the full form data, and all other types pass
                    // printParams.
                    if ("1".equals(billType) || "9".equals(billType) || "13".equals(billType)) {
                        BluetoothActivity.printData_new = formData;
                    } else {
                        BluetoothActivity.printData_new = printParams;
                    }
                    if ("1".equals(billType)) {
                        intent.putExtra("Field12", field12Setting);
                        intent.putExtra("Field13", field13Setting);
                        if ("6".equals(billType)) {
                            intent.putExtra("Field28", field28Setting);
                        }
                    }
                    if ("6".equals(billType)) {
                        intent.putExtra("Field9", field9Setting);
                    }
                    intent.putExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt, getIntent().getStringExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt));
                    intent.putExtra("IsMultiWarehouse", getIntent().getStringExtra("IsMultiWarehouse"));
                    intent.putExtra("PrintSize", paperWidth);
                    intent.putExtra("IsIO", isIO);
                    intent.putExtra("Type", billType);
                    intent.putExtra("PrintItemNames", settingData.toString());
                    startActivity(intent);
                } else {
                    bluetoothBusiness.openBluetooth(PrintPreviewActivity.this);
                }
            } else {
                // Non-zero printer types skip the Bluetooth-on check. Apart from that, the extras
                // are the same as in the branch above.
                Intent intent = new Intent(PrintPreviewActivity.this, BluetoothActivity.class);
                intent.putExtra("FontSizeEnlarge", printMode);
                intent.putExtra("PrintIP", getIntent().getStringExtra("PrintIP"));
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("DeviceName", getIntent().getStringExtra("DeviceName"));
                if ("7".equals(billType) || "8".equals(billType)) {
                    intent.putExtra("ReceivePay", true);
                }
                if ("1".equals(billType) || "9".equals(billType) || "13".equals(billType)) {
                    BluetoothActivity.printData_new = formData;
                } else {
                    BluetoothActivity.printData_new = printParams;
                }
                if ("1".equals(billType)) {
                    intent.putExtra("Field12", field12Setting);
                    intent.putExtra("Field13", field13Setting);
                    if ("6".equals(billType)) {
                        intent.putExtra("Field28", field28Setting);
                    }
                }
                if ("6".equals(billType)) {
                    intent.putExtra("Field9", field9Setting);
                }
                intent.putExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt, getIntent().getStringExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt));
                intent.putExtra("IsMultiWarehouse", getIntent().getStringExtra("IsMultiWarehouse"));
                intent.putExtra("PrintSize", paperWidth);
                intent.putExtra("IsIO", isIO);
                intent.putExtra("Type", billType);
                intent.putExtra("PrintItemNames", settingData.toString());
                startActivity(intent);
            }
        }

    }

    @Override
    public void handle(Object obj, MessageType messageType) {
        try {
            if (obj instanceof BusinessData) {
                BusinessData data = (BusinessData) obj;
                if (!data.getData().getBoolean(BusinessData.RP_IsSuccess)) {
                    isSuccess = false;
                    sendMessageToActivity(data.getData().getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
                } else {
                    isSuccess = true;
                    if ("SaleAndStorageBusiness.ACT_Sale_QuerySaleById".equals(data.getActionName()) ||
                            "ACT_SaleReturn_QuerySaleReturnById".equals(data.getActionName()) ||
                            "SaleAndStorageBusiness.queryBuyById".equals(data.getActionName()) ||
                            "ACT_BuyReturn_QueryBuyReturnById".equals(data.getActionName()) ||
                            "ACT_SaleOrder_QuerySaleOrderById".equals(data.getActionName()) ||
                            "ACT_BuyOrder_QueryBuyOrderById".equals(data.getActionName())) {
                        formData = data.getData().getJSONObject(BusinessData.PARAM_DATA);
                        // Errors in filling the header or applying settings are caught here, so
                        // the item rows are still added. The transfer and IO branches have no such
                        // guard.
                        try {
                            // 先填入数据
                            showFormData();
                            applyPrintSettings();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        addSaleItemViews();
                    } else if ("ACT_Transfer_QueryTransferById".equals(data.getActionName())) {
                        formData = data.getData().getJSONObject(BusinessData.PARAM_DATA);
                        // 先填入数据
                        showTransferFormData();
                        applyPrintSettings();
                        addIoItemViews();
                    } else if ("IOBusiness.QueryIOINDetail".equals(data.getActionName()) || "IOBusiness.QueryIOOUTDetail".equals(data.getActionName())) {
                        formData = data.getData().getJSONObject(BusinessData.PARAM_DATA);
                        // 先填入数据
                        showIOFormData();
                        applyPrintSettings();
                        fillItems();
                    }  else if ("ACT_getSettingByUserIdAndType".equals(data.getActionName())) {
                        // 打印配置
                        setFormData(data);
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so the last result is visible from other screens and outlives this instance.
     */
    public static boolean isSuccess;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // After request 1 returns OK, printTask runs at once and then every 3000 ms on
                // scheduleTimer.
                scheduleTimer.schedule(printTask, 0, 3000);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    private int printerType;// 打印机类型
    private String widthType;

    private String sourceActivity = "";
    private String billType = "1";
    private boolean isVisible = true;
    int paperWidth = 58;
    private boolean isTaxOpen = false;
    private int saleOrderType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.saleAndStorageBusiness = new SaleAndStorageBusiness(this);
        // The bill type comes from the Type extra and replaces the default "1".
        billType = getIntent().getStringExtra("Type");
        printerType = getIntent().getIntExtra("PrinterType", 0);
        if (getIntent().hasExtra("SaleOrderType")) {
            saleOrderType = getIntent().getIntExtra("SaleOrderType", 1);
        }
        try {
            // Only the print settings are requested here. Layout and data loading wait for that
            // response in setFormData.
            saleAndStorageBusiness.getSettingByUserIdAndType(billType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // 释放
        printData_new = null;
        super.onDestroy();
    }

    JSONObject printExtras = new JSONObject();

    /**
     * 读取打印设置
     *
     * @param data busiData
     * @throws JSONException
     */
    public void setFormData(BusinessData data) throws JSONException {
        JSONObject printSettingInfo = data.getData().getJSONObject(BusinessData.PARAM_DATA);
        if (printSettingInfo.getBoolean("HasData")) {
            settingData = printSettingInfo.getJSONObject("SettingData");
            widthType = BusiUtil.getValue(settingData, "WidthType");
            header = BusiUtil.getValue(settingData, "TopTitle");
            // "%&&*" in stored titles stands for a line break.
            header = header.replace("%&&*", "\n");
            footer = BusiUtil.getValue(settingData, "BottomTitle");
            footer = footer.replace("%&&*", "\n");

            // WidthType 1 maps to 80, 2 to 58 and 3 to 808. Any other value keeps the current
            // paperWidth, which starts at 58.
            if ("1".equals(widthType)) {
                paperWidth = 80;
            } else if ("2".equals(widthType)) {
                paperWidth = 58;
            } else if ("3".equals(widthType)) {
                paperWidth = 808;
            }

            this.printMode = BusiUtil.getValue(settingData, "IsEnlargeFont");

        } else {
            // 没有打印设置时使用默认打印项
            settingData = new JSONObject();
            settingData.put("Field1", "1");
            settingData.put("Field2", "1");
            settingData.put("Field3", "1");
            settingData.put("Field4", "1");
            settingData.put("Field5", "1");
            settingData.put("Field6", "1");
            settingData.put("Field7", "1");
            // By default Field8 is off for bill type 6 and on for every other type. Field28 is
            // added only for bill type 1.
            if ("6".equals(billType)) {
                settingData.put("Field8", "0");
            } else {
                settingData.put("Field8", "1");
            }
            settingData.put("Field9", "1");
            settingData.put("Field11", "1");
            if ("1".equals(billType)) {
                settingData.put("Field28", "1");
            }
            settingData.put("PrintCount", "1");

            // header
            header = UserLoginInfo.getInstances().getContactName();
            // footer
            String busiTel = UserLoginInfo.getInstances().getBusiTel();
            if (StringUtil.isStringEmpty(busiTel)) {
                // Here paperWidth still holds its value from before this call, because no
                // WidthType is read on this path.
                footer = PrintUtil.getPrintKey("谢谢惠顾", paperWidth + "", billType) + "！";
            } else {
                // With a business phone of 12345, the footer becomes the thanks line plus "！", a
                // newline, then the phone label, "：" and 12345.
                footer = PrintUtil.getPrintKey("谢谢惠顾", paperWidth + "", billType) + "！\n" + PrintUtil.getPrintKey("联系电话", paperWidth + "", billType) + "：" + busiTel;
            }
        }

        // 初始化布局
        setupLayout();
        initTitleBar();
        // 初始化数据
        initData();
    }

}
