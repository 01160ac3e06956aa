/*
 * Lets a PDA add products one after another to the billing page. A product already found by the
 * camera scan arrives as ProInfo and is posted at once. After that, each code entered and
 * confirmed is looked up asynchronously with queryMerchandiseByBarCode, and handle posts the found
 * product as a ScanEvent on EventBus. The done button returns result 221 to the caller.
 */
package com.welsavel.qsm.wise.seller.activity.scan;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.goods.select.event.ScanEvent;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PDA连续扫描：扫一扫用PDA查到的商品（ProInfo）先交给开单页面，之后PDA扫描枪（或手工输入）的每个条码
 * 回车后按条码查商品，查到的同样交给开单页面（ScanEvent）。完成时返回221，扫一扫界面随之关闭。
 */
public class PdaScanActivity extends BaseActivity {

	/**
	 * Shows the name of the last product added.
	 */
	private TextView productView;
	/**
	 * Input field that receives the scanner's text.
	 */
	private EditText codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pda_scan);
		productView = (TextView) findViewById(R.id.product_name);
		codeEdit = (EditText) findViewById(R.id.edit_for_pda);
		// The editor action fires when the code is ended with enter. The field is cleared before
		// the lookup so the next scan starts empty. Blank input is ignored, and returning true
		// consumes the action.
		codeEdit.setOnEditorActionListener((v, actionId, event) -> {
			String code = codeEdit.getText().toString().trim();
			codeEdit.setText("");
			if (StringUtil.isStringNotEmpty(code)) {
				searchBarCode(code);
			}
			return true;
		});
		findViewById(R.id.btn_done).setOnClickListener(v -> {
			// Result 221 tells the scan screen to close as well.
			setResult(221, new Intent());
			finish();
		});
		// Malformed ProInfo JSON is printed and skipped, and the screen stays open.
		if (getIntent().hasExtra("ProInfo")) {
			try {
				addProduct(new JSONObject(getIntent().getStringExtra("ProInfo")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void searchBarCode(String barcode) {
		try {
			// The warehouse, contact and branch extras are passed as given. BillType and SaleType
			// fall back to -1 when absent. The answer comes later through handle.
			saleAndstorageBusiness.queryMerchandiseByBarCode(barcode, getIntent().getStringExtra("WarehouseId"), "1", "1", "1", "1",
					getIntent().getIntExtra("BillType", -1), getIntent().getIntExtra("SaleType", -1),
					BusiUtil.getValueFromIntent(getIntent(), "ContactName"), BusiUtil.getValueFromIntent(getIntent(), "BranchId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void addProduct(JSONObject product) {
		// The event carries the whole product JSON as a string.
		ScanEvent scanEvent = new ScanEvent(product.toString());
		scanEvent.setBarcode(BusiUtil.getValue(product, "IsBarCode", true));
		// Posted on the default EventBus, where the billing page receives it.
		EventBus.getDefault().post(scanEvent);
		productView.setText("已添加：" + BusiUtil.getValue(product, "ProductName"));
	}

	@Override
	public void handle(Object data, MessageType messageType) {
		try {
			if (data instanceof BusinessData) {
				BusinessData busiData = (BusinessData) data;
				// A failed response shows the server message in a dialog, whatever the action.
				if (!busiData.getData().getBoolean(BusinessData.RP_IsSuccess)) {
					sendMessageToActivity(busiData.getData().getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
				} else if (SaleAndStorageBusiness.ACT_QueryMerchandiseByBarCode.equals(busiData.getActionName())) {
					JSONObject product = busiData.getData().getJSONObject(BusinessData.PARAM_DATA);
					// If HasData is missing, getBoolean throws, and the catch below only prints
					// the error.
					if (product.getBoolean("HasData")) {
						addProduct(product);
					} else {
						AndroidUtil.showToastMessage(this, "未扫描到商品", Toast.LENGTH_LONG);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
