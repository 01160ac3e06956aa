/*
 * Builds the scan-entry dialog in code. The caller fills it per scanned product through setAllText
 * or setAllTextForBuy, and can later change the unit through setSelectUnit. A single text watcher
 * on the count and price fields recomputes the amount after every edit, including edits made by
 * the setters. The buttons get resource ids so the caller can find them and attach their clicks.
 */
package com.welsavel.qsm.app.core.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;

import org.json.JSONObject;

import java.util.Locale;

/**
 * 扫码连续录入商品的对话框：显示扫到的商品，录入数量和单价，显示金额（数量×单价）。
 * 继续扫码、完成、序列号按钮（btn_continue_scan、btn_done、sn_btn）的点击由调用方设置。
 */
public class BusiContinueScanProductDialog extends Dialog {
	private TextView nameView;
	private TextView barcodeView;
	private TextView stockView;
	private TextView contactView;
	private TextView unitView;
	private EditText countEdit;
	private TextView priceLabelView;
	private EditText priceEdit;
	private TextView totalAmtView;
	private Button snButton;
	private Button continueButton;
	private Button doneButton;
	/**
	 * 打开对话框的页面
	 */
	private String from;
	/**
	 * 扫码后要回到的业务页面类名
	 */
	private String className;

	/**
	 * Layout from top to bottom: product info, count row, price row, amount, serial-number button,
	 * then continue and done side by side. The total width is 300dp.
	 */
	public BusiContinueScanProductDialog(Activity activity) {
		super(activity, R.style.dialog);
		float density = activity.getResources().getDisplayMetrics().density;
		int padding = (int) (16 * density);
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		content.setPadding(padding, padding, padding, padding);
		nameView = new TextView(activity);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		content.addView(nameView);
		barcodeView = new TextView(activity);
		content.addView(barcodeView);
		stockView = new TextView(activity);
		content.addView(stockView);
		contactView = new TextView(activity);
		contactView.setVisibility(View.GONE);
		content.addView(contactView);
		unitView = new TextView(activity);
		content.addView(unitView);

		countEdit = new EditText(activity);
		countEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// The count label is a throwaway TextView because its text never changes. The price label
		// is kept in a field because the setAllText methods relabel it.
		content.addView(createInputRow(activity, new TextView(activity), "数量", countEdit));
		priceLabelView = new TextView(activity);
		priceEdit = new EditText(activity);
		priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		LinearLayout priceRow = createInputRow(activity, priceLabelView, "单价", priceEdit);
		// The id lets the price row be found and hidden as a whole, together with the amount line.
		priceRow.setId(R.id.price);
		content.addView(priceRow);
		totalAmtView = new TextView(activity);
		totalAmtView.setId(R.id.totalAmt);
		content.addView(totalAmtView);

		snButton = new Button(activity);
		snButton.setId(R.id.sn_btn);
		snButton.setText("选择序列号");
		content.addView(snButton);
		LinearLayout buttons = new LinearLayout(activity);
		continueButton = new Button(activity);
		continueButton.setId(R.id.btn_continue_scan);
		continueButton.setText("继续扫码");
		buttons.addView(continueButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		doneButton = new Button(activity);
		doneButton.setId(R.id.btn_done);
		doneButton.setText("完成");
		buttons.addView(doneButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		content.addView(buttons);
		setContentView(content, new ViewGroup.LayoutParams((int) (300 * density), ViewGroup.LayoutParams.WRAP_CONTENT));

		// The same watcher is attached to both fields, so changing either count or price updates
		// the amount. Only afterTextChanged does any work.
		TextWatcher amtWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateTotalAmt();
			}
		};
		countEdit.addTextChangedListener(amtWatcher);
		priceEdit.addTextChangedListener(amtWatcher);
	}

	/**
	 * Each row gives the label a fixed 60dp width and gives the input all remaining width through
	 * weight 1. This keeps the count and price inputs lined up.
	 */
	private static LinearLayout createInputRow(Activity activity, TextView labelView, String label, EditText edit) {
		LinearLayout row = new LinearLayout(activity);
		row.setGravity(Gravity.CENTER_VERTICAL);
		labelView.setText(label);
		row.addView(labelView, new LinearLayout.LayoutParams(
				(int) (60 * activity.getResources().getDisplayMetrics().density), LinearLayout.LayoutParams.WRAP_CONTENT));
		row.addView(edit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return row;
	}

	/**
	 * Taps outside the dialog do not close it, so a scan entry is not lost by accident. The back
	 * key still can.
	 */
	public static BusiContinueScanProductDialog createDialog(Activity activity, String from) {
		BusiContinueScanProductDialog dialog = new BusiContinueScanProductDialog(activity);
		dialog.from = from;
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * showPrice 为 1 时显示单价和金额，其他值隐藏；两个开关决定数量、单价能否手工修改
	 */
	public void initAllViews(int showPrice, boolean isCountEditable, boolean isPriceEditable) {
		// The price input's parent is the row built by createInputRow, so hiding it hides the
		// label too. The count row always stays visible.
		int priceVisibility = 1 == showPrice ? View.VISIBLE : View.GONE;
		((View) priceEdit.getParent()).setVisibility(priceVisibility);
		totalAmtView.setVisibility(priceVisibility);
		countEdit.setEnabled(isCountEditable);
		priceEdit.setEnabled(isPriceEditable);
	}

	public void setContinueScanTextForPda() {
		continueButton.setText("继续扫描");
	}

	public void setSureScanTextForPda() {
		doneButton.setText("确定");
	}

	/**
	 * 销售等业务：price 为空时取商品售价；isRetail 为 true（零售）时单价标签为“零售价”
	 */
	public void setAllText(JSONObject product, boolean isRetail, String barCode, String count, String price,
			String contactName) {
		// setProductText sets the count first, which recomputes the amount with the old price.
		// setPrice then recomputes it again, so the final amount uses the new price.
		setProductText(product, barCode, count);
		priceLabelView.setText(isRetail ? "零售价" : "单价");
		// An empty price argument falls back to the product's sale price. Any non-empty value,
		// even "0", is used as given.
		setPrice(StringUtil.isStringEmpty(price) ? BusiUtil.getValue(product, "SalePrice") : price);
		// The customer line is hidden again when there is no name, so a name from an earlier
		// product does not remain on screen.
		if (StringUtil.isStringNotEmpty(contactName)) {
			contactView.setText("客户：" + contactName);
			contactView.setVisibility(View.VISIBLE);
		} else {
			contactView.setVisibility(View.GONE);
		}
	}

	/**
	 * 进货、销售退货：price 为空时取商品进价；isRetail 为 true（零售）时单价标签为“零售价”
	 */
	public void setAllTextForBuy(JSONObject product, String barCode, String count, String price, boolean isRetail) {
		setProductText(product, barCode, count);
		priceLabelView.setText(isRetail ? "零售价" : "进价");
		// The fallback here is the product's purchase price rather than its sale price.
		setPrice(StringUtil.isStringEmpty(price) ? BusiUtil.getValue(product, "BuyPrice") : price);
		contactView.setVisibility(View.GONE);
	}

	/**
	 * Fills the fields shared by both setAllText variants. The count is set last, which also
	 * triggers an amount update.
	 */
	private void setProductText(JSONObject product, String barCode, String count) {
		nameView.setText(BusiUtil.getValue(product, "ProductName"));
		barcodeView.setText("条码：" + StringUtil.replaceNullStr(barCode));
		stockView.setText("库存：" + BusiUtil.getValue(product, "CurStoreCount"));
		unitView.setText("单位：" + BusiUtil.getValue(product, "DefaultUnitName"));
		setCount(count);
	}

	/**
	 * 进货、销售退货录入新序列号
	 */
	public void setSnText() {
		snButton.setText("录入序列号");
	}

	/**
	 * 显示所选单位，非基本单位时附上换算，例如“单位：箱（1箱=24瓶）”。isDecimal 为 "1" 时数量可输入小数
	 */
	public void setSelectUnit(String unitId, String isMainUnit, String isDecimal, String unitRatio, String unitName,
			String mainUnitName) {
		// Only the exact string "1" counts as the base unit. A null or any other value shows the
		// conversion text.
		if ("1".equals(isMainUnit)) {
			unitView.setText("单位：" + unitName);
		} else {
			unitView.setText("单位：" + unitName + "（1" + unitName + "=" + unitRatio + mainUnitName + "）");
		}
		// The input type changes only the keyboard and later input. A decimal count already typed
		// stays in the field.
		if ("1".equals(isDecimal)) {
			countEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		} else {
			countEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
	}

	/**
	 * Returns the raw text, which may be empty.
	 */
	public String getCount() {
		return countEdit.getText().toString();
	}

	public void setCount(String count) {
		countEdit.setText(count);
	}

	public String getPrice() {
		return priceEdit.getText().toString();
	}

	public void setPrice(String price) {
		priceEdit.setText(price);
	}

	/**
	 * Example: count "3" and price "2.5" give 7.5, shown as "金额：7.50". The default locale decides
	 * the decimal separator.
	 */
	private void updateTotalAmt() {
		double amt = StringUtil.strToDouble(getCount()) * StringUtil.strToDouble(getPrice());
		totalAmtView.setText(String.format(Locale.getDefault(), "金额：%.2f", amt));
	}
}
