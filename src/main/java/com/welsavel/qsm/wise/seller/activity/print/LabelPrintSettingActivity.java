/*
 * Lets the user choose how product labels are printed: label size, whether a barcode or a product
 * number is printed first, copy count, which text fields appear, and which two product properties
 * fill the property slots. In onCreate the property-name list is loaded first if it is not yet
 * present, and the saved label settings are requested after it; both replies arrive through
 * handle. applySettingData copies the reply into fields and shared preferences, and
 * restoreSettingsView then reads those preferences back into the widgets. Picker screens return
 * through onActivityResult under request codes 0 to 4. The save button submits the settings, and a
 * successful save reply writes the local cache and closes the screen.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.DropDownView;
import com.welsavel.qsm.app.core.views.NumberAddMinusInputView;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;
import com.welsavel.qsm.wise.seller.business.SettingBusiness;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签打印设置
 */
public class LabelPrintSettingActivity extends BaseActivity implements
        View.OnClickListener {

    private TitleBarView titleBar;

    private LinearLayout printTypeLayout;

    private LinearLayout printTypeEntryLayout;

    private LinearLayout printCountLayout;

    private TextView supportText;

    private LinearLayout retailPriceLayout;

    private LinearLayout productNameLayout;

    private LinearLayout specificationsLayout;

    private TextView printTypeText;

    private TextView printCountText;

    private TextView printSizeText;

    private TextView previewText;

    private LinearLayout attributeLayout;

    /**
     * Checked state is sent as slot 2 of the field-flag list and stored as "isPrintAttr".
     */
    private CheckBox productAttributeCheckBox; // 商品属性

    private CheckBox productNameCheckBox; //商品名称

    private CheckBox retailPriceCheckBox; // 零售价

    private CheckBox specCheckBox; //规格

    private SettingBusiness settingBusiness;

    /**
     * Field flags in the order name, spec, attribute, retail price. Each submit or save inserts
     * four new values at positions 0 to 3, ahead of any earlier entries. The list is returned to
     * the caller under "labelPrintField".
     */
    private ArrayList<Boolean> checkedStates;

    private SaleAndStorageBusiness saleAndStorageBusiness;

    /**
     * 1 means barcode first and 2 means product number first. It stays -1 only until
     * loadLocalPreferences stores the cached value here, or 1 when nothing is cached.
     */
    private int firstPrintType = -1; // 首选打印的类型

    /**
     * Label size code, the same code as the server's WidthType. refreshPrintSizeView turns it into
     * the size text and the rows that are shown.
     */
    private int printSize = 13;

    /**
     * Size last loaded from the server; it changes only in applySettingData. onActivityResult
     * compares a newly picked size against it to decide whether to apply default checkbox states.
     */
    private int lastPrintSize = 13; //保存上次选择的打印尺寸

    /**
     * A value of 0 or less is shown as the stock-quantity default rather than as a number.
     */
    private int printCount = 1; // 打印数量

    /**
     * One-based position in jsonArrayForProperty of the property shown in the second dropdown.
     * Reading it uses index colorId - 1, so the default 2 reads entry 1.
     */
    private int colorId = 2;

    /**
     * One-based position in jsonArrayForProperty of the property shown in the first dropdown, read
     * at index sizeId - 1.
     */
    private int sizeId = 1;

    private LinearLayout printSizeLayout;

    private DropDownView colorDropDown;

    private DropDownView sizeDropDown;

    private LinearLayout dividerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_print_setting);
        saleAndStorageBusiness = new SaleAndStorageBusiness(this);
        checkedStates = new ArrayList<Boolean>();
        // The label-setting request needs the property list, because restoring the dropdown text
        // indexes into it. If the list is missing it is fetched first, and handle sends the
        // setting request once the list arrives.
        if (jsonArrayForProperty == null) {
            try {
                saleAndStorageBusiness.queryPropertyList();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            requestLabelSetting();
        }
        // loadLocalPreferences writes into printCountText and printTypeText, so the views have to
        // be bound before it runs.
        initViews();
        loadLocalPreferences();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Request codes used by onActivityResult: 0 print type, 1 label size, 2 copy count, 3
        // second property, 4 first property.
        if (id == R.id.ll_printType) {
            startActivityForResult(new Intent(this,
                    ChooseLabelPrintTypeActivity.class), 0);

        } else if (id == R.id.ll_printSize) { //打印尺寸
            Intent intent = new Intent(this, ChooseLabelPrintSizeActivity.class);
            intent.putExtra("PrintSize", printSize);
            startActivityForResult(intent, 1);

        } else if (id == R.id.ll_printCount) {
            Intent intent = new Intent(this, LabelPrintCountSettingActivity.class);
            intent.putExtra("LABEL_COUNT_SETTING", printCount);
            startActivityForResult(intent, 2);

        } else if (id == R.id.tvLabelPrintPreview) {
            Intent printPreviewIntent = new Intent(this,
                    LabelPrintPreviewActivity.class);
            Bundle bundle = new Bundle();
            // The preview screen reads the flags by position: 0 name, 1 spec, 2 attribute, 3
            // retail price, the same order used in checkedStates.
            ArrayList<Boolean> labelFieldModels = new ArrayList<Boolean>();

            labelFieldModels.add(0, productNameCheckBox.isChecked());
            labelFieldModels.add(1, specCheckBox.isChecked());
            labelFieldModels.add(2, productAttributeCheckBox.isChecked());
            labelFieldModels.add(3, retailPriceCheckBox.isChecked());

            bundle.putSerializable("labelPrintField", labelFieldModels);
            printPreviewIntent.putExtra("BUNDLE_LABEL_PRINT", bundle);
            printPreviewIntent.putExtra("PrintSize", printSize);
            printPreviewIntent.putExtra("ColorId", colorId);
            printPreviewIntent.putExtra("SizeId", sizeId);

            // If the property list is null or shorter than the selected ids, the exception is
            // caught and the preview opens without PName1 or PName2.
            try {
                // PName1 comes from the first dropdown's sizeId and PName2 from the second
                // dropdown's colorId, each converted to a zero-based index.
                printPreviewIntent.putExtra("PName1", jsonArrayForProperty.getJSONObject(sizeId - 1).getString("ColumnShowName"));
                printPreviewIntent.putExtra("PName2", jsonArrayForProperty.getJSONObject(colorId - 1).getString("ColumnShowName"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.startActivity(printPreviewIntent);
        } else if (id == R.id.ll_productAttribute) {
            // A tap anywhere on the row flips its checkbox, so the row acts as a larger touch
            // target. The three rows below work the same way.
            if (productAttributeCheckBox.isChecked()) {
                // 不勾选商品属性
                productAttributeCheckBox.setChecked(false);
            } else {
                // 勾选商品属性
                productAttributeCheckBox.setChecked(true);
            }

        } else if (id == R.id.ll_productRetailPrice) {
            if (retailPriceCheckBox.isChecked()) {
                // 不打印零售价
                retailPriceCheckBox.setChecked(false);
            } else {
                // 打印零售价
                retailPriceCheckBox.setChecked(true);
            }

        } else if (id == R.id.ll_productName) {
            if (productNameCheckBox.isChecked()) {
                productNameCheckBox.setChecked(false);

            } else {
                productNameCheckBox.setChecked(true);
            }

        } else if (id == R.id.ll_productSpecifications) {
            if (specCheckBox.isChecked()) {
                specCheckBox.setChecked(false);
            } else {
                specCheckBox.setChecked(true);
            }

        } else if (id == R.id.tvLabelPrintSupport) { //打开标签打印支持页面
            Intent intent = new Intent();
            intent.setClass(LabelPrintSettingActivity.this, LabelPrintSupportActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void handle(Object msg, MessageType messageType) {
        super.handle(msg, messageType);
        BusinessData abd;
        try {
            if (msg instanceof BusinessData) {
                abd = (BusinessData) msg;
                LogUtil.i("LabelPrintSettingActivity", abd.getData().toString());
                if (abd.getData().getBoolean(BusinessData.RP_IsSuccess)) {
                    if ("ACT_getSettingByUserIdAndType".equals(abd.getActionName())) { //标签配置
                        JSONObject object = abd.getData().getJSONObject("Data");
                        // Settings are applied only when SettingData holds a non-empty WidthType.
                        // Without it the widgets keep the defaults from initViews and
                        // loadLocalPreferences.
                        if (object.getJSONObject("SettingData").has("WidthType")) {
                            if (StringUtil.isStringNotEmpty(object.getJSONObject("SettingData").getString("WidthType"))) {
                                applySettingData(object.getJSONObject("SettingData"));
                                restoreSettingsView();
                            }
                        }
                    } else if ("ACT_LabelPrintSetting".equals(abd.getActionName())) { //用户设置
                        // This reads IsSuccess a second time, as a string, and only the exact text
                        // "true" counts as saved. Caching, the toast and finish() all depend on
                        // this check.
                        if (abd.getData().getString("IsSuccess").equals("true")) {
                            saveLocalSettings();
                            AndroidUtil.showToast("保存设置成功");
                            finish();
                        } else {
                            AndroidUtil.showToast("保存设置失败");
                        }

                    } else if ("ACT_Product_QueryPropertyNameList ".equals(abd.getActionName())) { //获取商品属性设置
                        // The list is stored before the setting request is sent, so the setting
                        // reply can resolve dropdown names by index.
                        jsonArrayForProperty = abd.getData().getJSONObject(
                                BusinessData.PARAM_DATA).getJSONArray("List");
                        requestLabelSetting();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("LabelPrintSettingActivity", e.toString());
        }

    }

    /**
     * <p>获取请求返回数据并且缓存</p>
     *
     * @param jsonObject 返回的json对象
     */
    private void applySettingData(JSONObject jsonObject) {
        // Flags a layout has no field for stay 0. For example, code 14 never reads a name or a
        // price flag, so both are cached as 0.
        int isPrintName = 0; // 是否打印名称
        int isPrintForm = 0; // 是否打印规格
        int isPrintAttr = 0; // 是否打印属性
        int isPrintSalePrice = 0; // 是否打印零售价
        int printCount = 0; // 打印数量
        try {
            int widthType = jsonObject.getInt("WidthType");
            int printFirst = jsonObject.getInt("Field1");
            printCount = jsonObject.getInt("Field3");
            // Field numbering depends on the size code. For code 11 or 12, Field4 is spec, Field5
            // attribute and Field6 price. For code 13, Field4 is name, Field5 spec, Field6
            // attribute and Field7 price.
            if (11 == widthType || 12 == widthType) { // 不显示商品名称，显示零售价
                isPrintForm = jsonObject.getInt("Field4");
                isPrintAttr = jsonObject.getInt("Field5");
                isPrintSalePrice = jsonObject.getInt("Field6");

            } else if (14 == widthType) {  //不显示商品名称的标签尺寸
                isPrintForm = jsonObject.getInt("Field4");
                isPrintAttr = jsonObject.getInt("Field5");
            } else {  //显示商品名称
                isPrintName = jsonObject.getInt("Field4");
                isPrintForm = jsonObject.getInt("Field5");
                isPrintAttr = jsonObject.getInt("Field6");
                isPrintSalePrice = jsonObject.getInt("Field7");

            }
            // The server gives zero-based property indexes and the screen keeps one-based ids.
            // Field8 = 1 becomes sizeId = 2, which is later read back at index 1.
            sizeId = jsonObject.getInt("Field8") + 1;
            colorId = jsonObject.getInt("Field9") + 1;
            // Sizes 5 and 8 show two property dropdowns that must differ. If both ids come back
            // equal, for example both 2, sizeId drops to 1 so the first dropdown shows a different
            // entry.
            if (sizeId == colorId && (5 == widthType || 8 == widthType)) { //用户设置是颜色尺码相同
                sizeId -= 1;
            }
            //更新打印选择界面的尺寸
            printSize = widthType;

            lastPrintSize = widthType;
            this.printCount = printCount;

            // A count of 0 or less is cached as 0, which the display treats as the stock-quantity
            // default. The raw value goes to LABEL_COUNT_SETTING_TYPE on the next call.
            if (printCount > 0) {
                BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "LABEL_COUNT_SETTING",
                        printCount);
            } else {
                BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "LABEL_COUNT_SETTING",
                        0);
            }
            BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext,
                    BaseActivity.suffix + "LABEL_COUNT_SETTING_TYPE", printCount);
            BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "WidthType",
                    widthType);

            // restoreSettingsView reads this key right after this method to decide the print-type
            // text and firstPrintType.
            BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "LABEL_PRINT_FIRST",
                    printFirst);

            BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "isPrintName",
                    isPrintName);
            BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "isPrintForm",
                    isPrintForm);
            BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "isPrintAttr", isPrintAttr);

            BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "isPrintSalePrice",
                    isPrintSalePrice);

            // If any getInt above throws, nothing from this call is cached. Fields already
            // assigned in this call before the failure keep their new values.
            BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "colorId", colorId);
            BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "sizeId", sizeId);

            LogUtil.i("LabelPrintSettingActivity", "缓存的数据:printCount:--->打印份数:" + printCount);
            LogUtil.i("LabelPrintSettingActivity", "缓存的数据:widthType:--->缓存纸张宽度:" + widthType);
            LogUtil.i("LabelPrintSettingActivity", "缓存的数据:printFirst:--->优先打印的类型:" + printFirst);
            LogUtil.i("LabelPrintSettingActivity", "缓存的数据:isPrintName:--->是否打印名称:" + isPrintName);
            LogUtil.i("LabelPrintSettingActivity", "缓存的数据:isPrintForm:--->是否打印规格：:" + isPrintForm);
            LogUtil.i("LabelPrintSettingActivity", "缓存的数据:isPrintAttr:--->是否打印属性：:" + isPrintAttr);
            LogUtil.i("LabelPrintSettingActivity", "缓存的数据:isPrintSalePrice:--->是否打印零售价:" + isPrintSalePrice);
        } catch (Exception e) {
            LogUtil.e("LabelPrintSettingActivity", e.toString());
        }
    }

    /**
     * 初始化相关控件
     */
    private void initViews() {
        // The size is reset to the default code 13. A server reply or a size pick overwrites it
        // later.
        printSize = 13;
        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        printTypeLayout = (LinearLayout) findViewById(R.id.ll_printType);
        printCountLayout = (LinearLayout) findViewById(R.id.ll_printCount);
        supportText = (TextView) findViewById(R.id.tvLabelPrintSupport);
        retailPriceLayout = (LinearLayout) findViewById(R.id.ll_productRetailPrice);
        productNameLayout = (LinearLayout) findViewById(R.id.ll_productName);
        specificationsLayout = (LinearLayout) findViewById(R.id.ll_productSpecifications);
        printTypeText = (TextView) findViewById(R.id.tvLabelPrintType);
        printCountText = (TextView) findViewById(R.id.tvLabelPrintCount);
        attributeLayout = (LinearLayout) findViewById(R.id.ll_productAttribute);
        previewText = (TextView) findViewById(R.id.tvLabelPrintPreview);

        productAttributeCheckBox = (CheckBox) findViewById(R.id.cBox_ProductAttribute);
        productNameCheckBox = (CheckBox) findViewById(R.id.cBoxProductName);
        retailPriceCheckBox = (CheckBox) findViewById(R.id.cBoxProductRetailPrice);
        specCheckBox = (CheckBox) findViewById(R.id.cBoxProductSpec);
        dividerLayout = (LinearLayout) findViewById(R.id.lin_line);
        // Bound here but given no listener or value in this class.
        NumberAddMinusInputView numberInputView = (NumberAddMinusInputView) findViewById(R.id.numberAddMinusInputView);

        printSizeText = (TextView) findViewById(R.id.tvPrintSize);
        printTypeEntryLayout = (LinearLayout) findViewById(R.id.ll_printType);
        printSizeLayout = (LinearLayout) findViewById(R.id.ll_printSize);
        colorDropDown = (DropDownView) findViewById(R.id.color);
        sizeDropDown = (DropDownView) findViewById(R.id.size);

        printTypeLayout.setOnClickListener(this);
        printTypeEntryLayout.setOnClickListener(this);
        printSizeLayout.setOnClickListener(this);
        printCountLayout.setOnClickListener(this);
        attributeLayout.setOnClickListener(this);

        previewText.setOnClickListener(this);
        supportText.setOnClickListener(this);
        retailPriceLayout.setOnClickListener(this);
        productNameLayout.setOnClickListener(this);
        specificationsLayout.setOnClickListener(this);

        colorDropDown.setState(true, false);
        colorDropDown.setClickable(true);
        colorDropDown.setArrawVisible(true);
        // Opens the property picker for the second dropdown with request code 3. The first
        // dropdown's id is passed for hiding so both slots cannot hold the same property.
        colorDropDown.setOnClickListener(v -> {
            Intent intentColor = new Intent();
            intentColor.setClass(LabelPrintSettingActivity.this, SelectPropertyForLabelPrint.class);
            intentColor.putExtra("SelectedId", colorId);
            //尺寸6和10只有一个属性，不需要隐藏选中项
            if (6 != printSize && 10 != printSize) {
                intentColor.putExtra("HidePropertyId", sizeId);
            }
            startActivityForResult(intentColor, 3);

        });

        sizeDropDown.setState(true, false);
        sizeDropDown.setArrawVisible(true);
        sizeDropDown.setClickable(true);
        // Same as the second dropdown but with request code 4, hiding colorId instead.
        sizeDropDown.setOnClickListener(v -> {
            Intent intentSize = new Intent();
            intentSize.setClass(LabelPrintSettingActivity.this, SelectPropertyForLabelPrint.class);
            intentSize.putExtra("SelectedId", sizeId);

            //尺寸6和10只有一个属性，不需要隐藏选中项
            if (6 != printSize && 10 != printSize) {
                intentSize.putExtra("HidePropertyId", colorId);
            }
            startActivityForResult(intentSize, 4);
        });

        settingBusiness = new SettingBusiness(this);
        saleAndStorageBusiness = new SaleAndStorageBusiness(this);

        titleBar.setTitle("标签打印设置");
        // For product type 2 the attribute row and the divider before it are removed, though the
        // attribute checkbox value is still submitted.
        if (BusiUtil.getProductType() == 2) {
            attributeLayout.setVisibility(View.GONE);
            dividerLayout.setVisibility(View.GONE);
        }
        // 保存设置并返回结果
        titleBar.setBtnRightFirst(R.drawable.title_finish_btn,
                v -> {
                    submitSetting();
                    returnResult();
                }, "保存");
    }

    /**
     * 请求标签打印的配置
     */
    private void requestLabelSetting() {
        try {
            // The fixed type argument "15" selects the label setting; the reply comes back to
            // handle as ACT_getSettingByUserIdAndType.
            saleAndStorageBusiness.getSettingByUserIdAndType("15");
        } catch (Exception e) {
            LogUtil.e("LabelPrintSettingActivity", e.toString());
        }
    }

    /**
     * 如果设置成功，保存本地配置
     */
    private void saveLocalSettings() {
        // Checkbox states become 1 or 0 under the same keys that applySettingData and
        // restoreSettingsView use.
        int isPrintName = productNameCheckBox.isChecked() ? 1 : 0;
        int isPrintForm = specCheckBox.isChecked() ? 1 : 0;
        int isPrintAttr = productAttributeCheckBox.isChecked() ? 1 : 0;
        int isPrintSalePrice = retailPriceCheckBox.isChecked() ? 1 : 0;

        BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "isPrintName", isPrintName);
        BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "isPrintForm", isPrintForm);
        BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "isPrintAttr", isPrintAttr);
        BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext,
                BaseActivity.suffix + "isPrintSalePrice", isPrintSalePrice);

        BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "LABEL_PRINT_FIRST",
                firstPrintType);
        BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "LABEL_COUNT_SETTING", printCount);
        // Marks that label settings have been saved from this device at least once.
        BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "HAS_SETTING_LABEL_PRINT", true);

        // These inserts put the current flags at the head of checkedStates after the ones
        // submitSetting inserted earlier in the same save.
        if (isPrintName == 1) {
            checkedStates.add(0, true);
        } else {
            checkedStates.add(0, false);
        }
        if (isPrintForm == 1) {
            checkedStates.add(1, true);
        } else {
            checkedStates.add(1, false);
        }
        if (isPrintAttr == 1) {
            checkedStates.add(2, true);
        } else {
            checkedStates.add(2, false);
        }
        if (isPrintSalePrice == 1) {
            checkedStates.add(3, true);
        } else {
            checkedStates.add(3, false);
        }


    }

    /**
     * 提交设置
     */
    private void submitSetting() {
        // Flags are sent as the strings "1" and "0" rather than as booleans.
        String isPrintNameStr;
        if (productNameCheckBox.isChecked()) {  //是否打印商品名称
            isPrintNameStr = "1";
        } else {
            isPrintNameStr = "0";
        }
        String isPrintFormStr;
        if (specCheckBox.isChecked()) {  //是否打印规格
            isPrintFormStr = "1";
        } else {
            isPrintFormStr = "0";
        }
        String isPrintAttrStr;
        if (productAttributeCheckBox.isChecked()) {   //是否打印商品属性
            isPrintAttrStr = "1";
        } else {
            isPrintAttrStr = "0";
        }
        String isPrintSalePriceStr;
        if (retailPriceCheckBox.isChecked()) { //是否打印价格
            isPrintSalePriceStr = "1";
        } else {
            isPrintSalePriceStr = "0";
        }

        //保存数据
        if (isPrintNameStr.equals("1")) {
            checkedStates.add(0, true);
        } else {
            checkedStates.add(0, false);
        }
        if (isPrintFormStr.equals("1")) {
            checkedStates.add(1, true);
        } else {
            checkedStates.add(1, false);
        }
        if (isPrintAttrStr.equals("1")) {
            checkedStates.add(2, true);
        } else {
            checkedStates.add(2, false);
        }

        if (isPrintSalePriceStr.equals("1")) {
            checkedStates.add(3, true);
        } else {
            checkedStates.add(3, false);
        }

        // Argument order is size code, first print type, a fixed 1, copy count, the four flags,
        // then sizeId and colorId as one-based ids. The reply is handled as ACT_LabelPrintSetting.
        settingBusiness.settingLabelPrintConfig(printSize, firstPrintType, 1, printCount,
                isPrintNameStr, isPrintFormStr, isPrintAttrStr, isPrintSalePriceStr, sizeId, colorId);

    }

    /**
     * <p>根据不同的打印尺寸，刷新界面</p>
     */
    private void refreshPrintSizeView() {
        // Each size code sets its display text and shows or hides the checkbox block (ll_field)
        // and the property dropdown block (ll_property). A code outside 1 to 14 changes nothing.
        if (1 == printSize) {
            printSizeText.setText("通用40*30mm");
            // Size 1 shows the price row but does not touch the name row, so the name row keeps
            // whatever visibility an earlier size left.
            retailPriceLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_field).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_property).setVisibility(View.GONE);
        } else if (2 == printSize) {
            printSizeText.setText("通用57*40mm");
            retailPriceLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_productName).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_productName_line).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_field).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_property).setVisibility(View.GONE);
        } else if (3 == printSize) {
            printSizeText.setText("食品30*20mm");
            // Sizes 3, 4, 7 and 9 print neither field checkboxes nor properties, so both blocks
            // are hidden.
            findViewById(R.id.ll_field).setVisibility(View.GONE);
            findViewById(R.id.ll_property).setVisibility(View.GONE);
        } else if (4 == printSize) {
            printSizeText.setText("商超/服装30*20mm");
            findViewById(R.id.ll_field).setVisibility(View.GONE);
            findViewById(R.id.ll_property).setVisibility(View.GONE);
        } else if (5 == printSize) {
            // Sizes 5 and 8 use two properties. The second dropdown is made visible again because
            // sizes 6 and 10 hide it.
            printSizeText.setText("服装40*80mm");
            findViewById(R.id.ll_field).setVisibility(View.GONE);
            findViewById(R.id.ll_property).setVisibility(View.VISIBLE);
            colorDropDown.setVisibility(View.VISIBLE);
            sizeDropDown.setLabel("属性1");
            colorDropDown.setLabel("属性2");
            try {
                // A null or short property list throws here. Only the text is then left unset; the
                // visibility changes above have already happened.
                colorDropDown.setText(jsonArrayForProperty.getJSONObject(colorId - 1).getString("ColumnShowName"));
                sizeDropDown.setText(jsonArrayForProperty.getJSONObject(sizeId - 1).getString("ColumnShowName"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (6 == printSize) {
            // Sizes 6 and 10 use one property, so only the first dropdown stays visible.
            printSizeText.setText("服装40*60mm");
            findViewById(R.id.ll_field).setVisibility(View.GONE);
            findViewById(R.id.ll_property).setVisibility(View.VISIBLE);
            colorDropDown.setVisibility(View.GONE);
            sizeDropDown.setLabel("属性1");
            try {
                sizeDropDown.setText(jsonArrayForProperty.getJSONObject(sizeId - 1).getString("ColumnShowName"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (7 == printSize) {
            printSizeText.setText("通用50*80mm");
            findViewById(R.id.ll_field).setVisibility(View.GONE);
            findViewById(R.id.ll_property).setVisibility(View.GONE);
        } else if (8 == printSize) {
            printSizeText.setText("服装30*40mm");
            findViewById(R.id.ll_field).setVisibility(View.GONE);
            findViewById(R.id.ll_property).setVisibility(View.VISIBLE);
            colorDropDown.setVisibility(View.VISIBLE);
            sizeDropDown.setLabel("属性1");
            colorDropDown.setLabel("属性2");

            try {
                colorDropDown.setText(jsonArrayForProperty.getJSONObject(colorId - 1).getString("ColumnShowName"));
                sizeDropDown.setText(jsonArrayForProperty.getJSONObject(sizeId - 1).getString("ColumnShowName"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (9 == printSize) {
            printSizeText.setText("珠宝 30×25+45mm（F型）");
            findViewById(R.id.ll_field).setVisibility(View.GONE);
            findViewById(R.id.ll_property).setVisibility(View.GONE);
        } else if (10 == printSize) {
            printSizeText.setText("珠宝 50×15mm");
            findViewById(R.id.ll_field).setVisibility(View.GONE);
            findViewById(R.id.ll_property).setVisibility(View.VISIBLE);
            sizeDropDown.setLabel("属性1");
            colorDropDown.setVisibility(View.GONE);
            try {
                sizeDropDown.setText(jsonArrayForProperty.getJSONObject(sizeId - 1).getString("ColumnShowName"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (11 == printSize) {
            printSizeText.setText("通用40*80mm");
            retailPriceLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_field).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_property).setVisibility(View.GONE);
            // Sizes 11 and 12 print no product name, so the name row and its separator line are
            // hidden while the price row is shown.
            findViewById(R.id.ll_productName).setVisibility(View.GONE);
            findViewById(R.id.ll_productName_line).setVisibility(View.GONE);
        } else if (12 == printSize) {
            printSizeText.setText("通用40*60mm");
            retailPriceLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_field).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_property).setVisibility(View.GONE);
            findViewById(R.id.ll_productName).setVisibility(View.GONE);
            findViewById(R.id.ll_productName_line).setVisibility(View.GONE);
        } else if (13 == printSize) {
            printSizeText.setText("通用57*40mm");
            retailPriceLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_productName).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_productName_line).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_field).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_property).setVisibility(View.GONE);
        } else if (14 == printSize) {  //不包括商品名称
            // Size 14 shows the same text as size 1, but it also hides the name row and the price
            // row. That leaves only spec and attribute, matching the two flags applySettingData
            // reads for this code.
            printSizeText.setText("通用40*30mm");
            findViewById(R.id.ll_productName).setVisibility(View.GONE);
            findViewById(R.id.ll_productName_line).setVisibility(View.GONE);
            findViewById(R.id.ll_field).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_property).setVisibility(View.GONE);
            retailPriceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * <p>恢复之前的设置，更新界面</p>
     */
    private void restoreSettingsView() {
        // Runs right after applySettingData has updated printSize and the preference cache, so
        // both the layout and the checkboxes reflect the server reply.
        refreshPrintSizeView();
        LogUtil.d("LabelPrintSettingActivity", "用户已经设置过标签打印参数");
        int printfirst = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "LABEL_PRINT_FIRST", 1);
        LogUtil.d("LabelPrintSettingActivity", "printfirst=" + printfirst);
        // Only 1 and 2 set firstPrintType. Any other cached value leaves the field as it was and
        // shows the not-obtained text.
        if (printfirst == 1) {
            LogUtil.d("LabelPrintSettingActivity", "首选条形码");
            printTypeText.setText("首选条形码");
            firstPrintType = 1;
        } else if (printfirst == 2) {
            printTypeText.setText("首选商品编号");
            LogUtil.d("LabelPrintSettingActivity", "首选商品编号");
            firstPrintType = 2;
        } else {
            LogUtil.e("LabelPrintSettingActivity", "");
            printTypeText.setText("未获取设置");
        }
        // printCount here is the value applySettingData just copied from Field3.
        if (printCount > 0) {
            printCountText.setText("" + printCount);
        } else {
            printCountText.setText("默认为库存数量");
        }
        // 如果有设置过打印的属性

        int isPrintName = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "isPrintName", 0);
        if (isPrintName == 1) {
            productNameCheckBox.setChecked(true);
        } else {
            productNameCheckBox.setChecked(false);
        }
        int isPrintForm = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "isPrintForm", 0);
        if (isPrintForm == 1) {
            specCheckBox.setChecked(true);
        } else {
            specCheckBox.setChecked(false);
        }
        int isPrintAttr = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "isPrintAttr", 0);
        if (isPrintAttr == 1) {
            productAttributeCheckBox.setChecked(true);
        } else {
            productAttributeCheckBox.setChecked(false);
        }
        int isPrintSalePrice = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext,
                BaseActivity.suffix + "isPrintSalePrice", 0);
        if (isPrintSalePrice == 1) {
            retailPriceCheckBox.setChecked(true);
        } else {
            retailPriceCheckBox.setChecked(false);
        }

        // Only ids 1 to 5 are mapped, each to index id - 1. Another id leaves the dropdown text
        // unchanged. If the color lookup throws, the size text is skipped as well.
        try {  //设置颜色和尺码的显示字段
            if (colorId == 1) {
                colorDropDown.setText(jsonArrayForProperty.getJSONObject(0).getString("ColumnShowName"));
            } else if (colorId == 2) {
                colorDropDown.setText(jsonArrayForProperty.getJSONObject(1).getString("ColumnShowName"));
            } else if (colorId == 3) {
                colorDropDown.setText(jsonArrayForProperty.getJSONObject(2).getString("ColumnShowName"));
            } else if (colorId == 4) {
                colorDropDown.setText(jsonArrayForProperty.getJSONObject(3).getString("ColumnShowName"));
            } else if (colorId == 5) {
                colorDropDown.setText(jsonArrayForProperty.getJSONObject(4).getString("ColumnShowName"));
            }

            if (sizeId == 1) {
                sizeDropDown.setText(jsonArrayForProperty.getJSONObject(0).getString("ColumnShowName"));

            } else if (sizeId == 2) {
                sizeDropDown.setText(jsonArrayForProperty.getJSONObject(1).getString("ColumnShowName"));

            } else if (sizeId == 3) {
                sizeDropDown.setText(jsonArrayForProperty.getJSONObject(2).getString("ColumnShowName"));

            } else if (sizeId == 4) {
                sizeDropDown.setText(jsonArrayForProperty.getJSONObject(3).getString("ColumnShowName"));

            } else if (sizeId == 5) {
                sizeDropDown.setText(jsonArrayForProperty.getJSONObject(4).getString("ColumnShowName"));

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 checks RESULT_OK, while requests 1, 3 and 4 require a result code of exactly
        // 1, which is RESULT_FIRST_USER and not RESULT_OK. Request 2 reacts to any result that
        // carries data.
        if (requestCode == 0) { // 打印类型
            if (resultCode == RESULT_OK) {
                // A type other than 1 or 2 is still stored in firstPrintType but leaves the text
                // unchanged.
                int printType = data.getIntExtra("LABEL_PRINT_FIRST", -1);
                firstPrintType = printType;
                if (printType == 1) {
                    printTypeText.setText("首选条形码");
                } else if (printType == 2) {
                    printTypeText.setText("首选商品编号");
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == 1) {
                String name = data.getStringExtra("Name");
                int selectedId = data.getIntExtra("SelectedId", 2);
                // For sizes 5 and 8 the second property may not equal the first. The pick is
                // rejected with a toast and colorId stays as it was.
                if (selectedId == sizeId && (8 == printSize || 5 == printSize)) { //用户设置是颜色尺码相同
                    AndroidUtil.showToastMessage(LabelPrintSettingActivity.this, "属性1属性2的取值属性不可相同", 0);
                    return;
                }
                // This reads SelectedId again with the same default as selectedId above, so it
                // holds the same value.
                colorId = data.getIntExtra("SelectedId", 2);

                // The dropdown is given focus after the new text is set.
                colorDropDown.setText(name, true);
                colorDropDown.setFocusable(true);
                colorDropDown.setFocusableInTouchMode(true);
                colorDropDown.requestFocus();
                colorDropDown.requestFocusFromTouch();
            }

        } else if (requestCode == 4) {
            if (resultCode == 1) {
                String name = data.getStringExtra("Name");
                int selectedId = data.getIntExtra("SelectedId", 2);

                // Mirror of the check above: for sizes 5 and 8 the first property may not equal
                // the second.
                if (selectedId == colorId && (8 == printSize || 5 == printSize)) { //用户设置是颜色尺码相同
                    AndroidUtil.showToastMessage(LabelPrintSettingActivity.this, "属性1属性2的取值属性不可相同", 0);
                    return;
                }
                sizeId = data.getIntExtra("SelectedId", 1);

                sizeDropDown.setText(name, true);
                sizeDropDown.setFocusable(true);
                sizeDropDown.setFocusableInTouchMode(true);
                sizeDropDown.requestFocus();
                sizeDropDown.requestFocusFromTouch();

            }

        } else if (1 == requestCode) {//返回的打印尺寸
            if (resultCode == 1) {
                printSize = data.getIntExtra("printSize", 13);
                // Switching to a size other than lastPrintSize applies that size's defaults. For
                // example, lastPrintSize 13 and a pick of 11 checks spec, attribute and price, and
                // leaves name as it was because its row is hidden.
                if (2 == printSize && 2 != lastPrintSize) {
                    productNameCheckBox.setChecked(true);
                    specCheckBox.setChecked(true);
                    productAttributeCheckBox.setChecked(true);
                    retailPriceCheckBox.setChecked(true);
                } else if (13 == printSize && 13 != lastPrintSize) {
                    productNameCheckBox.setChecked(true);
                    specCheckBox.setChecked(true);
                    productAttributeCheckBox.setChecked(true);
                    retailPriceCheckBox.setChecked(true);
                } else if (14 == printSize && 14 != lastPrintSize) {
                    productNameCheckBox.setChecked(true);
                    specCheckBox.setChecked(true);
                    productAttributeCheckBox.setChecked(true);
                } else if ((11 == printSize && 11 != lastPrintSize) ||
                        ((12 == printSize && 12 != lastPrintSize))) {
                    specCheckBox.setChecked(true);
                    productAttributeCheckBox.setChecked(true);
                    retailPriceCheckBox.setChecked(true);
                } else {
                    // Picking the size already loaded from the server restores the cached flags
                    // instead. For example, going from 11 back to 13 with lastPrintSize 13 reads
                    // the four preference keys. Other size codes leave the checkboxes untouched.
                    if (2 == printSize || 11 == printSize || 12 == printSize ||
                            13 == printSize) {
                        int isPrintName = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "isPrintName", 0);
                        if (isPrintName == 1) {
                            productNameCheckBox.setChecked(true);
                        } else {
                            productNameCheckBox.setChecked(false);
                        }
                        int isPrintForm = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "isPrintForm", 0);
                        if (isPrintForm == 1) {
                            specCheckBox.setChecked(true);
                        } else {
                            specCheckBox.setChecked(false);
                        }
                        int isPrintAttr = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "isPrintAttr", 0);
                        if (isPrintAttr == 1) {
                            productAttributeCheckBox.setChecked(true);
                        } else {
                            productAttributeCheckBox.setChecked(false);
                        }
                        int isPrintSalePrice = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext,
                                BaseActivity.suffix + "isPrintSalePrice", 0);
                        if (isPrintSalePrice == 1) {
                            retailPriceCheckBox.setChecked(true);
                        } else {
                            retailPriceCheckBox.setChecked(false);
                        }
                    }
                }
                // Runs after the checkbox changes so the rows shown match the chosen size.
                refreshPrintSizeView();
            }
        } else if (2 == requestCode) {
            if (null != data) {
                // A missing extra gives 0, which is stored and shown as the stock-quantity
                // default.
                printCount = data.getIntExtra("LABEL_COUNT_SETTING", 0);
                BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "LABEL_COUNT_SETTING", printCount);
                if (printCount > 0) {

                    printCountText.setText("" + printCount);
                } else {
                    printCountText.setText("默认为库存数量");
                }
            }
        }
    }

    /**
     * 读取本地偏好设置
     */
    private void loadLocalPreferences() {
        // Runs at the end of onCreate. A later server reply that goes through restoreSettingsView
        // overwrites both the text and the fields set here.
        printCount = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "LABEL_COUNT_SETTING", 0);

        firstPrintType = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "LABEL_PRINT_FIRST", 1);

        if (printCount > 0) {
            // This reads the same key again, so it returns the stored positive count and the
            // default of 1 has no effect.
            printCount = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "LABEL_COUNT_SETTING", 1);
            printCountText.setText("" + printCount);
        } else {
            printCountText.setText("默认为库存数量");
        }
        // Any stored value other than 2, including the default 1, shows barcode first.
        if (firstPrintType == 2) {
            printTypeText.setText("首选商品编号");
        } else {
            printTypeText.setText("首选条形码");
        }

    }

    /**
     * <p>返回上级页面</p>
     */
    private void returnResult() {
        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();
        returnIntent.putExtra("PrintSize", printSize);
        // checkedStates holds whatever submitSetting has inserted so far, with the newest four
        // flags at positions 0 to 3.
        bundle.putSerializable("labelPrintField", checkedStates);
        returnIntent.putExtra("BUNDLE_LABEL_SETTING", bundle);
        setResult(RESULT_OK, returnIntent);
    }


}
