/*
 * Lets the user edit the print template for one bill type, passed in as the "Type" extra. The
 * template covers paper width, which optional fields print, header and footer text, font
 * enlargement and the print-immediately choice. onCreate runs setupViews, which reads the bill
 * type and wires the width options, and then setupPageContent, which shows the options that bill
 * type allows and asks the business object for tax-rate configuration or for the saved setting.
 * Replies arrive in handle: a tax-rate reply stores its flag and then requests the saved setting,
 * and that reply reaches setFormData, which builds the field list. The click handlers, the preview
 * and saveSetting all share settingJson and widthType, and a successful save reply closes the
 * page.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.DropDownView;
import com.welsavel.qsm.app.core.views.FormRemarkEditText;
import com.welsavel.qsm.app.core.views.PrintItemSelectView;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打印模板设置页面
 */
public class PrintSettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Container that setFormData fills with one PrintItemSelectView per field name. It is looked
	 * up there, so it stays null until the saved setting has been loaded.
	 */
	LinearLayout itemListLayout = null;
	private TitleBarView titleBar = null;
	/**
	 * Sends the configuration, load and save requests. It is created in setupPageContent, and its
	 * replies come back through handle.
	 */
	private SaleAndStorageBusiness business = null;
	/**
	 * Bill type from the "Type" extra. It selects the title, the allowed widths, which
	 * configuration query runs first and which field names are listed.
	 */
	private String billType = "";
	/**
	 * Width code of the selected template: "58" and "80" for the thermal widths, "808" for English
	 * 80mm, "800" for A4, "880" for Russian A4 and "881" for English A4, matching the labels in
	 * the option comments below.
	 */
	private String widthType = "58";
	/**
	 * Holds the Field1 to Field14 flags ("1" prints the field, "0" skips it) plus IsEnlargeFont.
	 * It is null until setFormData runs; while it is null, saveSetting returns at once and the
	 * preview intent carries no PrintItemNames.
	 */
	private JSONObject settingJson = null;

	/**
	 * True while a save request is pending. handle clears it on success and on failure, so a
	 * second tap on save in between only shows a repeat-submit toast.
	 */
	private boolean saving = false;
	/**
	 * Font enlargement switch, held as "1" or "0". The icon toggles it and setFormData loads it
	 * from IsEnlargeFont; saveSetting writes it to settingJson and to shared preferences.
	 */
	private String fontSizeEnlarge = "0";

	/**
	 * Help text for the enlargement row, chosen per bill type in setupPageContent. It stays empty
	 * for bill types that set none.
	 */
	private String enlargeTip = "";

	/**
	 * Barcode item for bill types 1 and 14. updateBarcodeLabel switches its label between the
	 * numeric and the plain wording as the width changes.
	 */
	private PrintItemSelectView barcodeItemView = null;
	/**
	 * Item that updateBarcodeLabel shows only for thermal widths. For product type 51 this is the
	 * scannable image barcode item at index 12.
	 */
	private PrintItemSelectView optionalItemView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be inflated before setupViews, because every findViewById call in this
		// class relies on it.
		setContentView(R.layout.print_model);

		// setupViews must come first, because it assigns billType and titleBar, and
		// setupPageContent reads both.
		setupViews();

		setupPageContent();
	}

	private void setupViews() {
		Intent intent = getIntent();

		// Every later bill-type check compares against this string, so an unknown value simply
		// matches no branch.
		billType = intent.getStringExtra("Type");

		titleBar = ((TitleBarView) findViewById(R.id.titleBar));
		// The title bar save button is the only path into saveSetting.
		titleBar.setBtnRightFirst(R.drawable.title_finish_btn, (e) -> saveSetting(), "保存");

		findViewById(R.id.fifty_eight_ll).setOnClickListener(this);
		findViewById(R.id.eighty_ll).setOnClickListener(this);
		findViewById(R.id.a4_ll).setOnClickListener(this);
		findViewById(R.id.a4rus_ll).setOnClickListener(this);
		findViewById(R.id.a4english_ll).setOnClickListener(this);
		findViewById(R.id.eighty_ll_english).setOnClickListener(this);
		findViewById(R.id.preview).setOnClickListener(this);
		// Flips between "1" and "0" and swaps the icon. Only local state changes here; the server
		// receives the value on save, and the preview receives it as FontSizeEnlarge.
		findViewById(R.id.font_size_enlarge).setOnClickListener(e->{
			/** 切换放大字号开关 */
			if (fontSizeEnlarge.equals("1")) {
				((ImageView) findViewById(R.id.font_size_enlarge)).setImageResource(R.drawable.unable);
				fontSizeEnlarge = "0";
			} else {
				((ImageView) findViewById(R.id.font_size_enlarge)).setImageResource(R.drawable.able);
				fontSizeEnlarge = "1";
			}
		});

		/** 云打印-小票不支持A4模板的提示 */
		if (3 != BusiUtil.getProductType()) {
			// The switch needs a non-null billType, because switching on a null String throws
			// NullPointerException. The other checks in this class use the null-safe
			// "x".equals(billType) form.
			switch (billType){
				case "1":
				case "6":
				case "9":
				case "666":
					((TextView)findViewById(R.id.tv_print_size_title)).setText(getResources().getString(R.string.set_print_size)+
							"（云打印-小票不支持A4模板）");
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each width branch shows only its own check mark (the matching _open view) and sets
		// widthType. The thermal branches can reveal the enlargement row but never hide it; the A4
		// branches do hide it.
		if (v.getId() == R.id.fifty_eight_ll) {
			findViewById(R.id.fifty_eight_open).setVisibility(View.VISIBLE);
			findViewById(R.id.eighty_open_english).setVisibility(View.GONE);
			findViewById(R.id.eighty_open).setVisibility(View.GONE);
			findViewById(R.id.a4_open).setVisibility(View.GONE);
			findViewById(R.id.a4rus_open).setVisibility(View.GONE);
			findViewById(R.id.a4english_open).setVisibility(View.GONE);

			// The enlargement row is offered only for bill types 1, 14, 2, 6, 666 and 9, and never
			// for product type 3. setupPageContent applies the same product-type rule when it
			// first hides the row.
			if (("1".equals(billType)
					|| "14".equals(billType)
					|| "2".equals(billType)
					|| "6".equals(billType)
					|| "666".equals(billType)
					|| "9".equals(billType))
					&& !(3 == BusiUtil.getProductType())) {
				findViewById(R.id.ll_enlarge).setVisibility(View.VISIBLE);
			}
			// These three rows are shown again here because an earlier A4 choice may have hidden
			// them.
			findViewById(R.id.ll_hidden).setVisibility(View.VISIBLE);
			findViewById(R.id.preview).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_top_bottom).setVisibility(View.VISIBLE);

			// This must be set before updateBarcodeLabel, which decides from widthType whether the
			// width counts as thermal.
			widthType = "58";

			updateBarcodeLabel();

		} else if (v.getId() == R.id.eighty_ll) {
			findViewById(R.id.fifty_eight_open).setVisibility(View.GONE);
			findViewById(R.id.eighty_open_english).setVisibility(View.GONE);
			findViewById(R.id.eighty_open).setVisibility(View.VISIBLE);
			findViewById(R.id.a4_open).setVisibility(View.GONE);
			findViewById(R.id.a4rus_open).setVisibility(View.GONE);
			findViewById(R.id.a4english_open).setVisibility(View.GONE);

			if (("1".equals(billType)
					|| "14".equals(billType)
					|| "2".equals(billType)
					|| "6".equals(billType)
					|| "666".equals(billType)
					|| "9".equals(billType))&& !(3 == BusiUtil.getProductType())) {
				findViewById(R.id.ll_enlarge).setVisibility(View.VISIBLE);
			}
			findViewById(R.id.ll_hidden).setVisibility(View.VISIBLE);
			findViewById(R.id.preview).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_top_bottom).setVisibility(View.VISIBLE);

			// The "80" code is treated as thermal, exactly like "58".
			widthType = "80";
			updateBarcodeLabel();

		} else if (v.getId() == R.id.a4_ll) {
			findViewById(R.id.fifty_eight_open).setVisibility(View.GONE);
			findViewById(R.id.eighty_open_english).setVisibility(View.GONE);
			findViewById(R.id.eighty_open).setVisibility(View.GONE);
			findViewById(R.id.a4_open).setVisibility(View.VISIBLE);
			findViewById(R.id.a4rus_open).setVisibility(View.GONE);
			findViewById(R.id.a4english_open).setVisibility(View.GONE);
			// Plain A4 drops the enlargement row and the ll_hidden row but keeps preview and the
			// header/footer rows.
			widthType = "800";

			findViewById(R.id.ll_enlarge).setVisibility(View.GONE);
			findViewById(R.id.ll_hidden).setVisibility(View.GONE);
			findViewById(R.id.preview).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_top_bottom).setVisibility(View.VISIBLE);
			updateBarcodeLabel();
		} else if (v.getId() == R.id.a4rus_ll) {
			findViewById(R.id.fifty_eight_open).setVisibility(View.GONE);
			findViewById(R.id.eighty_open_english).setVisibility(View.GONE);
			findViewById(R.id.eighty_open).setVisibility(View.GONE);
			findViewById(R.id.a4_open).setVisibility(View.GONE);
			findViewById(R.id.a4rus_open).setVisibility(View.VISIBLE);
			findViewById(R.id.a4english_open).setVisibility(View.GONE);
			// Russian A4 hides the same rows as plain A4.
			widthType = "880";

			findViewById(R.id.ll_enlarge).setVisibility(View.GONE);
			findViewById(R.id.ll_hidden).setVisibility(View.GONE);
			findViewById(R.id.preview).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_top_bottom).setVisibility(View.VISIBLE);
			updateBarcodeLabel();
		} else if (v.getId() == R.id.a4english_ll) { //英文Eng-A4模板
			findViewById(R.id.fifty_eight_open).setVisibility(View.GONE);
			findViewById(R.id.eighty_open_english).setVisibility(View.GONE);
			findViewById(R.id.eighty_open).setVisibility(View.GONE);
			findViewById(R.id.a4_open).setVisibility(View.GONE);
			findViewById(R.id.a4rus_open).setVisibility(View.GONE);
			findViewById(R.id.a4english_open).setVisibility(View.VISIBLE);
			widthType = "881";

			findViewById(R.id.ll_enlarge).setVisibility(View.GONE);
			findViewById(R.id.ll_hidden).setVisibility(View.GONE);
			// English A4 is the only width that also hides the preview button and the
			// header/footer rows.
			findViewById(R.id.preview).setVisibility(View.GONE);
			findViewById(R.id.ll_top_bottom).setVisibility(View.GONE);
			updateBarcodeLabel();
		} else if (v.getId() == R.id.eighty_ll_english) { //英文80mm模版(808)
			findViewById(R.id.fifty_eight_open).setVisibility(View.GONE);
			findViewById(R.id.eighty_open).setVisibility(View.GONE);
			findViewById(R.id.eighty_open_english).setVisibility(View.VISIBLE);
			findViewById(R.id.a4_open).setVisibility(View.GONE);
			findViewById(R.id.a4rus_open).setVisibility(View.GONE);
			findViewById(R.id.a4english_open).setVisibility(View.GONE);
			if (("1".equals(billType)
					|| "14".equals(billType)
					|| "2".equals(billType)
					|| "6".equals(billType)
					|| "666".equals(billType)
					|| "9".equals(billType))&& !(3 == BusiUtil.getProductType())) {
				findViewById(R.id.ll_enlarge).setVisibility(View.VISIBLE);
			}
			findViewById(R.id.ll_hidden).setVisibility(View.VISIBLE);
			findViewById(R.id.preview).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_top_bottom).setVisibility(View.VISIBLE);

			// "808" keeps the same rows as 58 and 80, and updateBarcodeLabel treats it as thermal.
			widthType = "808";

			updateBarcodeLabel();
		} else if (v.getId() == R.id.preview) {
			// The preview receives the unsaved on-screen state: current header and footer text,
			// width, font switch and field flags. What it shows may therefore differ from the
			// stored setting.
			Intent intent = new Intent();
			intent.putExtra("Type", billType);
			intent.putExtra("header", ((FormRemarkEditText) this.findViewById(R.id.header)).getText());
			intent.putExtra("footer", ((FormRemarkEditText) this.findViewById(R.id.footer)).getText());
			// The A4 codes 800, 880 and 881 open PrintPreviewAFActivity directly with IsModel "1".
			// The thermal codes are resolved through the PrintPreviewModel action instead.
			if (widthType.equals("800") || widthType.equals("880") || widthType.equals("881")) {
				intent.setClass(this, PrintPreviewAFActivity.class);
				intent.putExtra("IsModel", "1");
			} else {
				intent.setAction(WiseActions.PrintPreviewModel_Action);
			}
			intent.putExtra("WidthType", widthType);
			intent.putExtra("FontSizeEnlarge", fontSizeEnlarge);

			// The printer address and name are passed through unchanged from the intent that
			// opened this page.
			intent.putExtra("DeviceIP", BusiUtil.getValueFromIntent(this.getIntent(), "DeviceIP"));
			intent.putExtra("DeviceName", BusiUtil.getValueFromIntent(this.getIntent(), "DeviceName"));

			// If the settings were never loaded, the preview gets no PrintItemNames extra.
			if (settingJson != null) {
				intent.putExtra("PrintItemNames", settingJson.toString());
			}

			startActivity(intent);
		}
	}

	@Override
	public void handle(Object msg, MessageType type) {
		// Replies are routed by action name. JSON errors are only logged, leaving the form as it
		// was.
		try {
			if (msg instanceof BusinessData) {
				BusinessData bData = (BusinessData) msg;

				// On success, either tax-rate reply stores its flag and then requests the saved
				// setting, so the flag is already set by the time setFormData reads it.
				if (bData.getData().getBoolean(BusinessData.RP_IsSuccess)) {
					if ("ACT_Config_TaxRate_Sale".equals(bData.getActionName())) {
						// The configuration value is stored on BaseActivity, where setFormData
						// reads it. A value of 0 hides tax items for sale-side bill types.
						isOpenSaleTaxRate = bData.getData().getJSONObject("Data").getInt("ConfigValue");
						business.getSettingByUserIdAndType(billType);
					} else if ("ACT_Config_TaxRate_Buy".equals(bData.getActionName())) {
						isOpenPurchaseTaxRate = bData.getData().getJSONObject("Data").getInt("ConfigValue");
						business.getSettingByUserIdAndType(billType);
					} else if ("ACT_getSettingByUserIdAndType".equals(bData.getActionName())) {
						// 绑定数据
						setFormData(bData);
					} else if ("ACT_savePrintSetting".equals(bData.getActionName())) {
						// saving is cleared on success and on failure, so saveSetting accepts the
						// next tap.
						saving = false;
						// The server message is shown as a toast, and then the page closes.
						AndroidUtil.showToastMessage(this, bData.getData().getString(BusinessData.RP_Message), 1);
						this.finish();
					}
				} else {
					// On failure the save flag is still reset, so the user can try again.
					if ("ACT_savePrintSetting".equals(bData.getActionName())) {
						saving = false;
					}
					if ("ACT_getSettingByUserIdAndType".equals(bData.getActionName())
							|| "ACT_Config_TaxRate_Buy".equals(bData.getActionName())
							|| "ACT_Config_TaxRate_Sale".equals(bData.getActionName())) {
						// Without the configuration or the saved setting the form cannot be built,
						// so the alert's button closes the page.
						alert(bData.getData().getString(BusinessData.RP_Message), (di,i) -> baseAct.finish());
					} else {
						// Any other failure, such as a failed save, only shows a dialog, and the
						// page stays open.
						sendMessageToActivity(bData.getData().getString(BusinessData.RP_Message),
								MessageType.SHOW_DIALOG);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the form from the load reply's PARAM_DATA object. With saved data it reads the width,
	 * flags, header and footer; without, it seeds default flags and the 58mm width. It then marks
	 * the width option, builds the ordered field name list for the bill type, adds one selectable
	 * item per name and records the barcode items for updateBarcodeLabel. Position n in the name
	 * list is bound to key Field(n+1), so inserting a name shifts every later mapping.
	 */
	public void setFormData(BusinessData bData) throws JSONException {
		JSONObject paramData = bData.getData().getJSONObject(BusinessData.PARAM_DATA);

		// getBoolean throws JSONException if HasData is missing. The exception propagates to
		// handle, which catches it, and the form stays empty.
		boolean hasData = paramData.getBoolean("HasData");

		// itemNameList gives the labels in Field order. timeValueList holds the saved Field1 to
		// Field14 values at the same positions and stays empty when nothing is saved.
		List<String> itemNameList = new ArrayList<String>();
		List<String> timeValueList = new ArrayList<String>();

		// Assigned here, so itemListLayout is null before the first load reply arrives.
		itemListLayout = (LinearLayout) this.findViewById(R.id.list_view);

		if (hasData) {
			// Kept as the live object that the item listeners, the preview and saveSetting all
			// modify and read.
			settingJson = paramData.getJSONObject("SettingData");

			String immeDate = BusiUtil.getValue(settingJson, "NowPrint");
			String widthTypeTemp = BusiUtil.getValue(settingJson, "WidthType");

			// Loaded before the icon update below, which displays it.
			this.fontSizeEnlarge = BusiUtil.getValue(settingJson, "IsEnlargeFont");
			// Server width codes 1 to 6 map to local codes; for example, "3" becomes "808" and "5"
			// becomes "880". Any other value leaves widthType as it was, which is "58" on a first
			// load.
			if ("1".equals(widthTypeTemp)) {
				widthType = "80";
			} else if ("2".equals(widthTypeTemp)) {
				widthType = "58";
			} else if ("3".equals(widthTypeTemp)) {
				widthType = "808";
			} else if ("4".equals(widthTypeTemp)) {
				widthType = "800";
			} else if ("5".equals(widthTypeTemp)) {
				widthType = "880";
			} else if ("6".equals(widthTypeTemp)) {
				widthType = "881"; //英文模版Eng-A4
			}

			// Line breaks are stored as the "%&&*" marker. saveSetting writes that marker, and
			// this step restores the newlines.
			String topTitle = BusiUtil.getValue(settingJson, "TopTitle").replace("%&&*", "\n");
			String bottomTitle = BusiUtil.getValue(settingJson, "BottomTitle").replace("%&&*",
					"\n");
			String field1 = BusiUtil.getValue(settingJson, "Field1");
			String field2 = BusiUtil.getValue(settingJson, "Field2");
			String field3 = BusiUtil.getValue(settingJson, "Field3");
			String field4 = BusiUtil.getValue(settingJson, "Field4");
			String field5 = BusiUtil.getValue(settingJson, "Field5");
			String field6 = BusiUtil.getValue(settingJson, "Field6");
			String field7 = BusiUtil.getValue(settingJson, "Field7");
			String field8 = BusiUtil.getValue(settingJson, "Field8");
			String field9 = BusiUtil.getValue(settingJson, "Field9");
			String field10 = BusiUtil.getValue(settingJson, "Field10");
			String field11 = BusiUtil.getValue(settingJson, "Field11");
			String field12 = BusiUtil.getValue(settingJson, "Field12");
			String field13 = BusiUtil.getValue(settingJson, "Field13");
			String field14 = BusiUtil.getValue(settingJson, "Field14");

			// This list always holds fourteen entries in Field order. The loop below therefore
			// takes saved values for the first fourteen names and falls back to defaults after
			// that.
			timeValueList.add(field1);
			timeValueList.add(field2);
			timeValueList.add(field3);
			timeValueList.add(field4);
			timeValueList.add(field5);
			timeValueList.add(field6);
			timeValueList.add(field7);
			timeValueList.add(field8);
			timeValueList.add(field9);
			timeValueList.add(field10);
			timeValueList.add(field11);
			timeValueList.add(field12);
			timeValueList.add(field13);
			timeValueList.add(field14);

			DropDownView dropDownView = (DropDownView) this.findViewById(R.id.print_immediately);
			ImageView imageView = (ImageView) findViewById(R.id.font_size_enlarge);
			FormRemarkEditText headerTextEdit = (FormRemarkEditText) this.findViewById(R.id.header);
			FormRemarkEditText footerTextEdit = (FormRemarkEditText) this.findViewById(R.id.footer);

			dropDownView.setText(immeDate);

			/** 按已保存的设置显示放大开关状态 */
			imageView.setImageResource(this.fontSizeEnlarge.equals("1") ? R.drawable.able : R.drawable.unable);

			// These overwrite the defaults that setupPageContent put into the header and footer.
			headerTextEdit.setText(topTitle);
			footerTextEdit.setText(bottomTitle);
		} else {
			// These defaults go into settingJson only. timeValueList stays empty, so the item
			// views take their own defaults in the loop below: every item selected except
			// 生产日期、保质期.
			settingJson = new JSONObject();

			settingJson.put("Field1", "1");
			settingJson.put("Field2", "1");
			settingJson.put("Field3", "1");
			settingJson.put("Field4", "1");
			settingJson.put("Field5", "1");
			settingJson.put("Field6", "1");
			settingJson.put("Field7", "1");
			// Bill type 6 defaults Field8 to off.
			if ("6".equals(billType)) {
				settingJson.put("Field8", "0");
			} else {
				settingJson.put("Field8", "1");
			}
			settingJson.put("Field9", "1");
			settingJson.put("Field10", "1");
			settingJson.put("Field11", "1");
			settingJson.put("Field12", "1");
			// Field13 and Field14 defaults exist only for bill types 1 and 14. Product type 51
			// turns Field13 on and Field14 off; any other product type sets only Field13, to off.
			if ("1".equals(billType)
					|| "14".equals(billType)) {
				if (BusiUtil.getProductType() == 51) {
					settingJson.put("Field13", "1");
					settingJson.put("Field14", "0");
				} else {
					settingJson.put("Field13", "0");
				}
			}
			widthType = "58";
		}

		// Marks the loaded width. The A4 codes also hide the enlargement and ll_hidden rows, and
		// 881 also hides preview and the header/footer rows, as the A4 branches of onClick do. The
		// thermal codes leave those rows as setupPageContent set them.
		if ("58".equals(widthType)) {//58mm
			findViewById(R.id.fifty_eight_open).setVisibility(View.VISIBLE);
			findViewById(R.id.eighty_open).setVisibility(View.GONE);
			findViewById(R.id.eighty_open_english).setVisibility(View.GONE);
			findViewById(R.id.a4_open).setVisibility(View.GONE);
			findViewById(R.id.a4rus_open).setVisibility(View.GONE);
			findViewById(R.id.a4english_open).setVisibility(View.GONE);

		} else if ("80".equals(widthType)) {//80mm
			findViewById(R.id.fifty_eight_open).setVisibility(View.GONE);
			findViewById(R.id.eighty_open).setVisibility(View.VISIBLE);
			findViewById(R.id.a4english_open).setVisibility(View.GONE);
			findViewById(R.id.eighty_open_english).setVisibility(View.GONE);//英文
			findViewById(R.id.a4rus_open).setVisibility(View.GONE);//俄文
			findViewById(R.id.a4_open).setVisibility(View.GONE);//A4

		} else if ("808".equals(widthType)) {//英文80mm
			findViewById(R.id.fifty_eight_open).setVisibility(View.GONE);
			findViewById(R.id.eighty_open).setVisibility(View.GONE);
			findViewById(R.id.a4english_open).setVisibility(View.GONE);
			findViewById(R.id.a4rus_open).setVisibility(View.GONE);
			findViewById(R.id.eighty_open_english).setVisibility(View.VISIBLE);
			findViewById(R.id.a4_open).setVisibility(View.GONE);

		} else if ("800".equals(widthType)) {//A4
			findViewById(R.id.fifty_eight_open).setVisibility(View.GONE);
			findViewById(R.id.eighty_open).setVisibility(View.GONE);
			findViewById(R.id.eighty_open_english).setVisibility(View.GONE);
			findViewById(R.id.a4_open).setVisibility(View.VISIBLE);
			findViewById(R.id.a4rus_open).setVisibility(View.GONE);
			findViewById(R.id.a4english_open).setVisibility(View.GONE);

			findViewById(R.id.ll_enlarge).setVisibility(View.GONE);
			findViewById(R.id.ll_hidden).setVisibility(View.GONE);

		} else if ("880".equals(widthType)) {//俄文A4
			findViewById(R.id.fifty_eight_open).setVisibility(View.GONE);
			findViewById(R.id.eighty_open).setVisibility(View.GONE);
			findViewById(R.id.eighty_open_english).setVisibility(View.GONE);
			findViewById(R.id.a4rus_open).setVisibility(View.VISIBLE);
			findViewById(R.id.a4english_open).setVisibility(View.GONE);

			findViewById(R.id.ll_enlarge).setVisibility(View.GONE);
			findViewById(R.id.ll_hidden).setVisibility(View.GONE);
		} else if ("881".equals(widthType)) {//英文A4
			findViewById(R.id.fifty_eight_open).setVisibility(View.GONE);
			findViewById(R.id.eighty_open).setVisibility(View.GONE);
			findViewById(R.id.eighty_open_english).setVisibility(View.GONE);
			findViewById(R.id.a4rus_open).setVisibility(View.GONE);
			findViewById(R.id.a4english_open).setVisibility(View.VISIBLE);

			findViewById(R.id.ll_enlarge).setVisibility(View.GONE);
			findViewById(R.id.ll_hidden).setVisibility(View.GONE);
			findViewById(R.id.preview).setVisibility(View.GONE);
			findViewById(R.id.ll_top_bottom).setVisibility(View.GONE);
		}

		// Names are listed per bill type in print order, and each position decides its Field key.
		// Entries behind a product-type or QPB check therefore shift every later key when they are
		// absent. Example for bill type 9: with product type 2, 门店 is index 6 and maps to Field7;
		// with any other product type, the specification item takes index 6.
		if ("9".equals(billType)) {
			itemNameList.add("销售类型");
			itemNameList.add("折扣率（折扣额）");
			itemNameList.add("折后税额");
			itemNameList.add("其他费用");
			itemNameList.add("结算方式");
			itemNameList.add("备注");
			if (BusiUtil.getProductType() == 2) {
				itemNameList.add("门店");
			}
			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("商品规格/属性");
			} else {
				itemNameList.add("商品规格");
			}
			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("商品条形码");
			}
			itemNameList.add("送货信息");
		} else if ("13".equals(billType)) {
			itemNameList.add("其他费用");
			itemNameList.add("备注");
			itemNameList.add("支付方式");
			itemNameList.add("发货仓库");
			itemNameList.add("商品规格/属性");
			itemNameList.add("商品条形码");
			itemNameList.add("送货信息");
			itemNameList.add("红包抵扣");
			itemNameList.add("订金");
		} else if ("1".equals(billType)) {
			itemNameList.add("销售类型");
			itemNameList.add("出库仓库");
			itemNameList.add("折扣率（折扣额）");
			itemNameList.add("折后税额");
			itemNameList.add("其他费用");
			itemNameList.add("结算方式");
			itemNameList.add("备注");
			itemNameList.add("累计应收欠款");

			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("商品规格/属性");
			} else {
				itemNameList.add("商品规格");
			}
			if (BusiUtil.getProductType() != 3) {
				// The initial barcode wording depends on the width. updateBarcodeLabel rewrites it
				// when the width changes.
				if ("58".equals(widthType) || "80".equals(widthType) || "808".equals(widthType)) {//58、80mm
					itemNameList.add("商品条形码（数字）");
				} else {
					itemNameList.add("商品条形码");
				}
			}
			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("送货信息");
			}
			// The 红包抵扣 name exists only for product type 51, which is what pushes the image
			// barcode name to index 12 for that product type.
			if (BusiUtil.getProductType() == 51) {
				itemNameList.add("红包抵扣");
			}
			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("商品条形码（图片，可扫描）");
			}
			// The production-date name is appended last and only when QPB is open.
			if (UserLoginInfo.getInstances().getIsOpenQPB()) {
				itemNameList.add("生产日期、保质期");
			}
		} else if ("14".equals(billType)) {
			itemNameList.add("销售类型");
			itemNameList.add("仓库");
			itemNameList.add("整单折扣");
			itemNameList.add("折后税额");
			itemNameList.add("其他费用");
			itemNameList.add("结算方式");
			itemNameList.add("备注");
			itemNameList.add("累计应收欠款");

			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("商品规格/属性");
			} else {
				itemNameList.add("商品规格");
			}
			if (BusiUtil.getProductType() != 3) {
				if ("58".equals(widthType) || "80".equals(widthType) || "808".equals(widthType)) {//58、80mm
					itemNameList.add("商品条形码（数字）");
				} else {
					itemNameList.add("商品条形码");
				}
			}
			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("送货信息");
			}
			if (BusiUtil.getProductType() == 51) {
				itemNameList.add("红包抵扣");
			}
			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("商品条形码（图片，可扫描）");
			}
			if (UserLoginInfo.getInstances().getIsOpenQPB()) {
				itemNameList.add("生产日期、保质期");
			}
		} else if ("2".equals(billType)) {
			itemNameList.add("销售类型");
			itemNameList.add("入库仓库");
			itemNameList.add("关联单号");
			itemNameList.add("其他费用");
			itemNameList.add("结算方式");
			itemNameList.add("备注");
			itemNameList.add("税额");

			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("商品规格/属性");
			} else {
				itemNameList.add("商品规格");
			}
			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("商品条形码");
			}
		} else if ("10".equals(billType)) {
			itemNameList.add("其他费用");
			itemNameList.add("备注");
			itemNameList.add("税额");
			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("商品规格/属性");
			} else {
				itemNameList.add("商品规格");
			}
			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("商品条形码");
			}
		} else if ("3".equals(billType)) {
			itemNameList.add("入库仓库");
			itemNameList.add("税额");
			itemNameList.add("其他费用");
			itemNameList.add("结算方式");
			itemNameList.add("备注");
			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("商品规格/属性");
			} else {
				itemNameList.add("商品规格");
			}
			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("商品条形码");
			} 
		} else if ("4".equals(billType)) {
			itemNameList.add("出库仓库");
			itemNameList.add("关联单号");
			itemNameList.add("税额");
			itemNameList.add("其他费用");
			itemNameList.add("结算方式");
			itemNameList.add("备注");
			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("商品规格/属性");
			} else {
				itemNameList.add("商品规格");
			}
			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("商品条形码");
			}
		}

		// This is a second if chain. Bill types listed here never match the chain above, so at
		// most one list is built. Types named in neither chain, such as 11, get no items.
		if ("5".equals(billType)) {
			itemNameList.add("关联单号");
			itemNameList.add("入库仓库");
			itemNameList.add("备注");
			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("商品规格/属性");
			} else {
				itemNameList.add("商品规格");
			}
			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("商品条形码");
			}
			if (UserLoginInfo.getInstances().getIsOpenQPB()) {
				itemNameList.add("批次信息");
			}
		} else if ("6".equals(billType)) {
			itemNameList.add("关联单号");
			itemNameList.add("出库仓库");
			itemNameList.add("物流信息");
			itemNameList.add("备注"); 
			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("商品规格/属性");  
			} else {
				itemNameList.add("商品规格");  
			}
			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("商品条形码");
			}
			if (UserLoginInfo.getInstances().getIsOpenQPB()) {
				itemNameList.add("批次信息");
				itemNameList.add("生产日期、保质期");
			}
		} else if ("666".equals(billType)) {
			itemNameList.add("关联单号");
			itemNameList.add("出库仓库");
			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("送货信息");
			} 
			itemNameList.add("备注");
			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("商品规格/属性");
			} else {
				itemNameList.add("商品规格");
			}
			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("商品条形码");
			}
		} else if ("7".equals(billType)) {
			// Bill types 7 and 8 list the same three names.
			itemNameList.add("优惠");
			itemNameList.add("结算方式");
			itemNameList.add("备注");
		} else if ("8".equals(billType)) {
			itemNameList.add("优惠");
			itemNameList.add("结算方式");
			itemNameList.add("备注");
		} else if ("12".equals(billType)) {
			itemNameList.add("其他费用");
			itemNameList.add("结算方式");
			itemNameList.add("备注");
			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("商品规格/属性");
			} else {
				itemNameList.add("商品规格");
			}
			if (BusiUtil.getProductType() != 3) {
				itemNameList.add("商品条形码");
			}
		}

		// Example: with saved data, the item at index 3 is selected only when Field4 is "1". Past
		// the fourteenth name, every item defaults to selected except 生产日期、保质期.
		for (int index = 0; index < itemNameList.size(); index++) {
			PrintItemSelectView itemView = new PrintItemSelectView(this);
			itemView.setLabel(itemNameList.get(index));

			if (timeValueList.size() > index) {
				if ("1".equals(timeValueList.get(index))) {
					itemView.setNameSelected(true);
				} else {
					itemView.setNameSelected(false);
				}
			} else {
				if (itemNameList.get(index).equals("生产日期、保质期")) {
					itemView.setNameSelected(false);
				} else {
					itemView.setNameSelected(true);
				}
			}
			
			// Product type 3 hides every warehouse or tax item, deselects it and writes "0" to its
			// Field key, so those fields are also saved as off.
			if(BusiUtil.getProductType() == 3) {
				if (itemNameList.get(index).contains("仓库") || itemNameList.get(index).contains("税")) {
					itemView.setVisibility(View.GONE);
					itemView.setNameSelected(false);
					settingJson.put("Field"+(index+1), "0");
				}
			}

			// Copied for the lambda. The listener maps it to key Field(i+1).
			final int i = index;

			itemView.setOnClickListener((e)->{
				int j = i + 1;
				
				// The toggle is written straight into settingJson, so saveSetting and the preview
				// send the current choice.
				if (itemView.getIsSelected()) {
					// 当前为选中状态，需要给设置未选中
					itemView.setNameSelected(false);
					try {
						settingJson.put("Field" + j, "0");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				} else {
					// 当前为非选中状态，需要给设置选中
					itemView.setNameSelected(true);
					try {
						settingJson.put("Field" + j, "1");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			});

			// Sale-side types 1, 2, 9 and 14 follow the sale tax flag, and purchase-side types 3,
			// 4 and 10 follow the purchase flag. A flag of 0 hides items whose name contains 税 but
			// leaves their Field value as it was.
			boolean isSale = false;
			boolean isPurchase = false;
			
			// 税额项按销售/进货税率开关决定是否显示
			if ("1".equals(this.billType) || "2".equals(this.billType)
					|| "9".equals(this.billType) || "14".equals(this.billType)) {
				isSale = true;
			} else if ("3".equals(this.billType)
					|| "4".equals(this.billType)
					|| "10".equals(this.billType)) {
				isPurchase = true;
			}
			if (BaseActivity.isOpenSaleTaxRate == 0 && isSale && itemNameList.get(index).contains("税")) {
				itemView.setVisibility(View.GONE);
			} else if (BaseActivity.isOpenPurchaseTaxRate == 0 && isPurchase && itemNameList.get(index).contains("税")) {
				itemView.setVisibility(View.GONE);
			}

			//非门店版本或非分店时不显示门店
			if ("9".equals(this.billType) && (BusiUtil.getProductType() != 2
					|| !UserLoginInfo.getInstances().getIsSysBranch())) {
				if (itemNameList.get(index).contains("门店")) {
					itemView.setVisibility(View.GONE);
				}
			}
			
			if("14".equals(billType)){//销售换货单不显示红包抵扣
				if(itemNameList.get(index).contains("红包")){
					itemView.setVisibility(View.GONE);
				}
			}
			
			//多仓库时，除销售换货单外不添加仓库选项
			if ("14".equals(billType) || !UserLoginInfo.getInstances().getIsOpenMultiWarehouse()
					|| !itemNameList.get(index).contains("仓库")) {
				// 添加到列表中
				itemListLayout.addView(itemView);
			}

			// This runs for bill types 1 and 14 at any width. updateBarcodeLabel, called after the
			// loop, sets the recorded items for the current width. Example for product type 51: the
			// list runs 0 销售类型 … 9 商品条形码, 10 送货信息, 11
			// 红包抵扣, 12 商品条形码（图片，可扫描）, so index 12 is the image barcode item.
			if ("1".equals(billType) || "14".equals(billType)) {
				// For product type 51, index 12 starts hidden until updateBarcodeLabel shows it
				// for a thermal width.
				if (51 == BusiUtil.getProductType() && 12 == index) {
					itemView.setVisibility(View.GONE);
					optionalItemView = itemView;
				}

				// For product type 3, index 11 is recorded the same way whenever the list reaches
				// that length.
				if (3 == BusiUtil.getProductType() && 11 == index) {
					itemView.setVisibility(View.GONE);
					optionalItemView = itemView;
				}
				/** 记录商品条形码项，切换纸张宽度时修改其文本 */
				if (3 != BusiUtil.getProductType()) {
					// Index 9 is the barcode item whenever product type is not 3, because the
					// lists for types 1 and 14 both place it there.
					if (9 == index) {
						barcodeItemView = itemView;
					}
				}
			}
		}

		// Runs once the barcode views are recorded. Earlier calls from onClick found them null and
		// changed nothing.
		updateBarcodeLabel();

		if ("10".equals(billType)
				|| "9".equals(billType)
				|| "1".equals(billType)
				|| "14".equals(billType)
				|| "2".equals(billType)
				|| "3".equals(billType)
				|| "4".equals(billType)
				|| "5".equals(billType)
				|| "6".equals(billType)
				|| "666".equals(billType)
				|| "12".equals(billType)) {//商品规格/属性 始终显示

			// Walks the added child views rather than itemNameList, so positions here can differ
			// from Field numbers when warehouse items were skipped. It forces the first
			// specification item visible and then stops.
			for (int i = 0; i < itemListLayout.getChildCount(); i++) {
				PrintItemSelectView view = (PrintItemSelectView) itemListLayout.getChildAt(i);
				if (BusiUtil.getProductType() == 3) {
					if (view.getText().equals("商品规格")) {
						view.setVisibility(View.VISIBLE);
						break;
					}
				} else {
					if (view.getText().equals("商品规格/属性")) {
						view.setVisibility(View.VISIBLE);
						break;
					}
				}
			}
		}
	}

	/**
	 * 修改商品条形码文本描述
	 */
	private void updateBarcodeLabel() {
		// Only bill types 1 and 14 have these items. Thermal widths (58, 80 and 808) show the
		// optional image item and use the numeric wording, while the A4 widths hide it and use the
		// plain wording. The null checks cover calls made before setFormData has recorded the
		// views.
		if ("1".equals(billType)||
				"14".equals(billType)) {
			if ("58".equals(widthType) || "80".equals(widthType) || "808".equals(widthType)) {
				if (optionalItemView != null) {
					optionalItemView.setVisibility(View.VISIBLE);
				}

				if (barcodeItemView != null) {
					barcodeItemView.setLabel("商品条形码（数字）");
				}
			} else {
				if (optionalItemView != null) {
					optionalItemView.setVisibility(View.GONE);
				}

				if (barcodeItemView != null) {
					barcodeItemView.setLabel("商品条形码");
				}
			}
		}
	}

	private void saveSetting() {
		// Saving needs the loaded or default flags, so a tap on save before the load reply arrives
		// does nothing.
		if (settingJson == null) {
			return;
		}
		DropDownView dropDownView = (DropDownView) this.findViewById(R.id.print_immediately);

		String nowPrintStr = dropDownView.getText();

		// An empty print-immediately value is sent as "0".
		if (StringUtil.isStringEmpty(nowPrintStr)) {
			nowPrintStr = "0";
		}

		/** 保存放大字号 */
		SharedPreferences saveSharedPreferences = getSharedPreferences(APPConstants.SharedPreferences_URL,MODE_PRIVATE);
		// The key is the user id followed by the bill type, so each user keeps one font switch per
		// bill type. commit writes synchronously, and the write happens even when the submit below
		// is refused as a repeat.
		saveSharedPreferences.edit()
				.putString(UserLoginInfo.getInstances().getUserId()+this.billType, fontSizeEnlarge)
				.commit();

		FormRemarkEditText headerTextEdit = ((FormRemarkEditText) this.findViewById(R.id.header));
		FormRemarkEditText footerTextEdit = ((FormRemarkEditText) this.findViewById(R.id.footer));
		
		String topTitle = headerTextEdit.getText().toString();
		String bottomTitle = footerTextEdit.getText().toString();
		
		// Newlines become "%&&*", and setFormData reverses this on load.
		topTitle = topTitle.replace("\n", "%&&*");
		bottomTitle = bottomTitle.replace("\n", "%&&*");

		try {
			// A second tap before handle receives the save reply gets a toast instead of another
			// request.
			if (!saving) {
				saving = true;
				// IsEnlargeFont travels inside settingJson, while the width is sent as the local
				// code, for example "808".
				settingJson.put("IsEnlargeFont", fontSizeEnlarge);
				business.savePrintSetting(this.billType, nowPrintStr, widthType, topTitle, bottomTitle,
						settingJson);
			} else {
				AndroidUtil.showToastMessage(this, getResources().getString(R.string.same_submit_tip), 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化业务对象、标题、可选模板及页眉页脚
	 */
	private void setupPageContent() {
		// Must run after setupViews, because it reads billType and titleBar.
		business = new SaleAndStorageBusiness(this);
		/** 开启英文打印设置时，部分单据可选择英文80mm模版（808） */
		if (UserLoginInfo.getInstances().getIsPrintEnglishSetting() &&
				("1".equals(this.billType)||
						"2".equals(this.billType)||
						"6".equals(this.billType)||
						"666".equals(this.billType)||
						"7".equals(this.billType)||
						"9".equals(this.billType))){
			// The English 80mm option appears only when English printing is enabled and the bill
			// type is 1, 2, 6, 666, 7 or 9. In that case the plain 80mm option is relabelled as
			// Chinese.
			findViewById(R.id.ll_80_mm_english).setVisibility(View.VISIBLE);
			findViewById(R.id.eighty_ll_english).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_80_ch)).setText("80mm（中文）");
		}
	
		// Each bill type sets its own title, and some also reveal A4 variants or the enlargement
		// row and choose the help text. Bill type 1 is the only one that can show Russian A4;
		// types 1 and 9 can show English A4.
		if ("1".equals(this.billType)) {
			titleBar.setTitle("销售单打印模板设置");
			if (BusiUtil.getProductType() != 3) {
				findViewById(R.id.a4_ll).setVisibility(View.VISIBLE);
			}
			findViewById(R.id.ll_enlarge).setVisibility(View.VISIBLE);
			enlargeTip = "开启后，打印时页眉、客户名称、送货地址、联系电话、客户联系人字段信息会放大显示。谊和YP-80A、雅柯莱M3、趣印M110、趣印M120打印机暂不支持该功能。";
			if(UserLoginInfo.getInstances().getIsPrintRussianSetting()){
				findViewById(R.id.a4rus_ll).setVisibility(View.VISIBLE);
			}
			if(UserLoginInfo.getInstances().getIsPrintEnglishA4Setting()){
				findViewById(R.id.a4english_ll).setVisibility(View.VISIBLE);
			}
		} else if ("2".equals(this.billType)) {
			titleBar.setTitle("销售退货单打印模板设置");
			findViewById(R.id.ll_enlarge).setVisibility(View.VISIBLE);
			enlargeTip = "开启后，打印时页眉、客户名称字段信息会放大显示。谊和YP-80A、雅柯莱M3、趣印M110、趣印M120打印机暂不支持该功能。";
		} else if ("3".equals(this.billType)) {
			titleBar.setTitle("进货单打印模板设置");
		} else if ("4".equals(this.billType)) {
			titleBar.setTitle("进货退货单打印模板设置");
		} else if ("5".equals(this.billType)) {
			titleBar.setTitle("入库单打印模板设置");
		} else if ("6".equals(this.billType)) {
			titleBar.setTitle("出库单打印模板设置");
			findViewById(R.id.a4_ll).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_enlarge).setVisibility(View.VISIBLE);
			enlargeTip = "开启后，打印时页眉、客户名称字段信息会放大显示。谊和YP-80A、谊和YP-1、雅柯莱M3、趣印M110、趣印M120打印机暂不支持该功能。";
		} else if ("666".equals(this.billType)) {
			titleBar.setTitle("待出库单打印模板设置");
			findViewById(R.id.a4_ll).setVisibility(View.VISIBLE);
			// Bill types 666 and 13 hide the print-immediately row.
			findViewById(R.id.ll_print_immediately).setVisibility(View.GONE);
			findViewById(R.id.ll_enlarge).setVisibility(View.VISIBLE);
			enlargeTip = "开启后，打印时页眉、往来单位、送货地址、联系电话、客户联系人字段信息会放大显示。谊和YP-80A、谊和YP-1、雅柯莱M3、趣印M110、趣印M120打印机暂不支持该功能。";
		} else if ("7".equals(this.billType)) {
			titleBar.setTitle("收款单打印模板设置");
		} else if ("8".equals(this.billType)) {
			titleBar.setTitle("付款单打印模板设置");
		} else if ("9".equals(this.billType)) {
			findViewById(R.id.ll_enlarge).setVisibility(View.VISIBLE);
			String name = "销售预订打印模板设置";
			// Product type 51 outside the household app uses the store booking title.
			if (BusiUtil.getProductType() == 51 && !BusiUtil.isHouseholdApp()) {
				name = "门店预订打印模板设置";
			}
			findViewById(R.id.a4_ll).setVisibility(View.VISIBLE);
			titleBar.setTitle(name);
			enlargeTip = "开启后，打印时页眉、客户名称、送货地址、联系电话、客户联系人字段信息会放大显示。谊和YP-80A、谊和YP-1、雅柯莱M3、趣印M110、趣印M120打印机暂不支持该功能。";
			if(UserLoginInfo.getInstances().getIsPrintEnglishA4Setting()){
				findViewById(R.id.a4english_ll).setVisibility(View.VISIBLE);
			}
		} else if ("10".equals(this.billType)) {//进货预订单
			titleBar.setTitle("进货预订打印模板设置");
		} else if ("11".equals(this.billType)) {//核销单
			titleBar.setTitle("核销单打印模板设置");
			// Bill type 11 hides the field configuration block, and setFormData lists no names for
			// it either.
			findViewById(R.id.ll_config_field).setVisibility(View.GONE);
		} else if ("12".equals(this.billType)) {//调拨单
			titleBar.setTitle("调拨单打印模板设置");
			findViewById(R.id.a4_ll).setVisibility(View.VISIBLE);
		} else if ("13".equals(this.billType)) {//网店预订单
			titleBar.setTitle("网店预订打印模板设置");
			findViewById(R.id.ll_enlarge).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_print_immediately).setVisibility(View.GONE);
			enlargeTip = "开启后，打印时页眉、客户名称、送货地址、联系电话、客户联系人字段信息会放大显示。谊和YP-80A、谊和YP-1、雅柯莱M3、趣印M110、趣印M120打印机暂不支持该功能。";
		}

		if("14".equals(this.billType)){ //销售换货单
			// Bill type 14 is handled outside the chain above but follows the same pattern.
			titleBar.setTitle("销售换货单打印模板设置");
			findViewById(R.id.ll_enlarge).setVisibility(View.VISIBLE);
			enlargeTip = "开启后，打印时页眉、客户名称、送货地址、联系电话、客户联系人字段信息会放大显示。谊和YP-80A、谊和YP-1、雅柯莱M3、趣印M110、趣印M120打印机暂不支持该功能。";
		}

		// Shows enlargeTip as chosen above; for types that set none, the tip is empty.
		findViewById(R.id.ll_enlarge_tip).setOnClickListener((e)->{
			alert(enlargeTip);
		});

		if ("1".equals(this.billType)
				|| "14".equals(this.billType)
				|| "2".equals(this.billType)
				|| "9".equals(this.billType)) {
			// Sale-side and purchase-side types first fetch their tax configuration, and handle
			// then requests the saved setting; all other types request the setting directly.
			querySaleTaxRateIsOpenAndValue();//查询当前是否开通销售税率
		} else if ("3".equals(this.billType)
				|| "4".equals(this.billType)
				|| "10".equals(this.billType)) {
			queryBuyTaxRateIsOpenAndValue();//查询当前是否开通进货税率
		} else {
			try {
				business.getSettingByUserIdAndType(this.billType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		
		// Product type 3 never shows the enlargement row, overriding the bill-type choices above.
		if(BusiUtil.getProductType() == 3) {
			findViewById(R.id.ll_enlarge).setVisibility(View.GONE);
		}
		
		// 页眉
		FormRemarkEditText headerTextEdit = (FormRemarkEditText) this.findViewById(R.id.header);
		// The header and footer take at least two lines and at most 100 characters each.
		headerTextEdit.setMinLines(2);
		headerTextEdit.setMaxLength(100);

		// The defaults are the contact name as header and a thanks text as footer. setFormData
		// replaces them when it loads a saved setting after this point.
		headerTextEdit.setText(UserLoginInfo.getInstances().getContactName());

		// 页脚
		FormRemarkEditText footerTextEdit = (FormRemarkEditText) this.findViewById(R.id.footer);
		footerTextEdit.setMinLines(2);
		footerTextEdit.setMaxLength(100);

		// The business phone is added to the footer only when it is set; otherwise the footer is
		// the thanks line alone.
		if (StringUtil.isStringNotEmpty(UserLoginInfo.getInstances().getBusiTel())) {
			footerTextEdit.setText("谢谢惠顾！\n联系电话：" + UserLoginInfo.getInstances().getBusiTel());
		} else {
			footerTextEdit.setText("谢谢惠顾！");
		}
	}
}
