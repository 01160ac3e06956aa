/*
 * Reads a barcode either from the camera, through the scan kit's RemoteView, or from a PDA scanner
 * that types into a hidden EditText, then asks the server about it and routes the answer. Camera
 * hits go from the RemoteView callback to handleDecode and then to ScanActivityHandler. PDA text
 * goes through the TextWatcher to searchBarCode or queryScanResult. Server replies reach handle(),
 * which hands product lookups to handleBarCodeResult and overall-search hits to handleSearchList.
 * The chosen mode is saved per account set under Is_Open_PDA_Scan plus the sob id, with pdaMode
 * mirroring it in memory, and onCreate must build remoteView before init() touches it.
 */
package com.welsavel.qsm.wise.seller.activity.scan;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hms.hmsscankit.RemoteView;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.permission.PermissionListener;
import com.welsavel.qsm.app.core.permission.PermissionUtils;
import com.welsavel.qsm.app.core.security.MD5;
import com.welsavel.qsm.app.core.views.BusiContinueScanProductDialog;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.UnitBean;
import com.welsavel.qsm.wise.seller.activity.goods.select.event.ScanEvent;
import com.welsavel.qsm.wise.seller.adapter.SaleModifyDataAdapter;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;
import com.welsavel.qsm.wise.seller.h5.PageUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scans barcodes with the camera or a PDA scanner.
 */
public class ScanActivity extends BaseActivity {

	private static final String TAG = ScanActivity.class.getSimpleName();
	/**
	 * Prefix of the SharedPreferences key that stores the last scan mode; the sob id is appended,
	 * so each account set remembers its own choice ("1" for PDA, "0" for camera).
	 */
	public static String Is_Open_PDA_Scan = "IsOpenPdaScan";
	/**
	 * Static so that it outlives one instance; init() resets it to false and sets it to true only
	 * when the IsMainActicity extra is present. The PDA watcher reads it to choose between overall
	 * search and product lookup.
	 */
	public static boolean isOverallSearch = false;
	private FrameLayout rimLayout;
	private int screenWidth, screenHeight;
	protected ScanActivityHandler handler;
	private ViewfinderView viewfinderView;
	private TextView statusView, pdaTipView;
	public String className = "";
	private EditText pdaEditText = null;
	MediaPlayer beepPlayer = null;
	/**
	 * Static index into the ProductList array of an IsSn product; handleBarCodeResult copies it
	 * into a local and uses 0 when it is 0.
	 */
	public static int CurPosition = 0;
	public String scanResult = "";
	public String barCode = "";
	/**
	 * Static marker that the lookup in flight came from the PDA box. Handlers test it for
	 * emptiness to choose the PDA branches and clear it once the barcode has been forwarded.
	 */
	public static String pdaBarcode = "";
	SaleAndStorageBusiness saleBusiness = null;
	boolean lightOn = false;
	Button lightButton = null;
	private LinearLayout pictureLayout, pdaLayout;
	private TextView pdaTab, pictureTab;
	/**
	 * "1" while the PDA tab is active, "0" for camera; the tab listeners return early when the
	 * tapped tab is already the current mode.
	 */
	private String pdaMode = "0";  // the default is the scan capture
	private BusiContinueScanProductDialog continueScanDialog = null;
	private JSONObject productJson;
	private String noResultTip = "";
	private CommonBusiness commonBusiness = null;
	/**
	 * Set on every onResume from the launching intent's action and read by onKeyDown to decide how
	 * Back behaves.
	 */
	private ScanMode scanMode;
	private boolean isAddPackage = false;  // false if normal, true if add from package
	private boolean isBargainPrice = false; // false if normal, true if come from bargain price setting
	public RemoteView remoteView;
	/**
	 * Set in onCreate before init() runs, so init and showCameraScan can show the no-permission
	 * message instead of a preview; no shown code sets it back to false.
	 */
	private boolean hasNoCameraPerm = false;
	private boolean showPda = true;
	/**
	 * True once remoteView.onStop has been called for PDA mode, so that showCameraScan restarts it
	 * with onStart rather than onResume.
	 */
	private boolean remoteStopped = false;
	/**
	 * One-shot guard read by onPause: when set, the next pause keeps this screen instead of
	 * finishing it.
	 */
	private boolean openingBrowser = false;

	/**
	 * onResume only ever assigns NATIVE_APP_INTENT or NONE, chosen by the intent action; onKeyDown
	 * branches on the value.
	 */
	private enum ScanMode {
		NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE
	}

	/**
	 * May return null, because init() clears the handler and it is only recreated by the
	 * PDA-restore path, the guide's "see" button or a rejected scan.
	 */
	public Handler getHandler() {
		return handler;
	}

	/**
	 * Keeps the raw text in scanResult, plays the beep and wraps the text in an intent that
	 * carries the launching intent's action under SCAN_RESULT. It then posts a return_scan_result
	 * message whose obj is that intent, creating the handler first if it is absent.
	 * ScanActivityHandler decides what the message does.
	 */
	public void handleDecode(String rawResult) {
		scanResult = rawResult;
		beepPlayer.start();
		Intent intent = new Intent(getIntent().getAction());
		intent.putExtra("SCAN_RESULT", rawResult);
		Message message = Message.obtain(handler, R.id.return_scan_result);
		message.obj = intent;
		if (null == handler) {
			handler = new ScanActivityHandler(this);
		}
		handler.sendMessageDelayed(message, 0L);
	}

	/**
	 * Callback for server replies. It clears the inherited isSearching flag so the next scan can
	 * start a lookup, then sends a successful reply to a handler chosen by the action name and
	 * shows a failed reply's message as a dialog.
	 */
	@Override
	public void handle(Object data, MessageType messageType) {
		try {
			if (data instanceof BusinessData) {
				BusinessData busiData = (BusinessData) data;
				isSearching = false;
				// A reply with no PDA barcode pending means the scan came from the camera, so the
				// saved mode is set back to "0" with a synchronous commit, and the next launch
				// opens the camera tab.
				if (StringUtil.isStringEmpty(pdaBarcode)) {
						SharedPreferences preferences = getSharedPreferences(
								APPConstants.SharedPreferences_URL, MODE_PRIVATE);
						SharedPreferences.Editor edit = preferences.edit();

						edit.putString(
								ScanActivity.Is_Open_PDA_Scan
										+ UserLoginInfo.getInstances().getSobId(),
								"0").commit();
				}
				// Only the searchList and ACT_QueryMerchandiseByBarCode actions are routed; any
				// other successful action is ignored here.
				if (busiData.getData().getBoolean(BusinessData.RP_IsSuccess)) {
					if (CommonBusiness.ACT_searchList.equals(busiData
							.getActionName())) {
						handleSearchList(busiData);
					} else if ("ACT_QueryMerchandiseByBarCode"
							.equals(busiData.getActionName())) {
						handleBarCodeResult(busiData);
					}
				} else {
					sendMessageToActivity(busiData.getData().getString(
							BusinessData.RP_Message),
							MessageType.SHOW_DIALOG);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns a product-lookup reply into one of several outcomes: a rejection toast that leaves the
	 * screen open, a continue-scan dialog for SN-managed PDA scans, a forward to the PDA-scan
	 * screen, or a result or ScanEvent for camera scans. The product JSON is kept in productJson
	 * so the dialog buttons and onActivityResult can keep editing it.
	 */
	protected void handleBarCodeResult(BusinessData data) {
		try {
			// A new dialog is built for every reply; onActivityResult later reopens and updates
			// this same instance.
			continueScanDialog = BusiContinueScanProductDialog.createDialog(this, "ScanActivity");
			continueScanDialog.setClassName(className);
			productJson = data.getData().getJSONObject(
					BusinessData.PARAM_DATA);
			JSONArray jsonArray = new JSONArray();
			// The shelf check runs only for package or bargain-price callers and only shows a
			// toast; the flow goes on afterwards.
			if (productJson.has("IsShelf") && (isAddPackage || isBargainPrice)) {
				// if add shelve product
				if (BusiUtil.getProductType() == 51
						&& productJson.getString("IsShelf").equals("0")) {
					AndroidUtil.showToastMessage(this, "该商品已下架", Toast.LENGTH_SHORT);
				}
			}
			boolean isSN = false;
			String isSNMange = "0";
			// Falls back to entry 0 of ProductList when the static CurPosition is 0.
			int curPosition = 0;
			if (CurPosition != 0) {
				curPosition = CurPosition;
			}
			// Package and bargain-price callers never take the PDA branches: with pdaBarcode
			// cleared, they fall through to the camera path that returns result 20.
			if (isAddPackage || isBargainPrice) {
				pdaBarcode = "";
			}
			boolean hasData = productJson.getBoolean("HasData");
			Intent intent = new Intent();
			if (hasData) {
				// Runs before ProInfo is serialized, so DefaultUnitId and DefaultUnitName are in
				// every product payload passed on.
				fillDefaultUnit();

				// With IsSn true the serial-number flag is read from the chosen ProductList entry;
				// for example, with IsSn true and CurPosition 0 it comes from
				// ProductList[0].SNManage. Otherwise it is read from the top-level SNManage.
				if (productJson.has("IsSn")) {
					isSN = productJson.getBoolean("IsSn");
					if (productJson.getBoolean("IsSn")) {
						jsonArray = productJson.getJSONArray("ProductList");
						isSNMange = jsonArray.getJSONObject(curPosition).getString(
								"SNManage");
					}
				} else {
					isSNMange = productJson.getString("SNManage");
				}
				// SN-managed products cannot go into a package: the method shows a toast, gives
				// the activity a fresh handler and returns, leaving the screen open.
				if (isSNMange.equals("1") && isAddPackage) {
					AndroidUtil.showToastMessage(this, "序列号商品不支持添加到商品套餐中",
							Toast.LENGTH_SHORT);
                    handler = null;
					handler = new ScanActivityHandler(ScanActivity.this);
					return;
				}
				// An IsSn reply passes on only the selected list entry; otherwise the whole
				// product object is passed on.
				if (isSN) {
					intent.putExtra("ProInfo", jsonArray.get(curPosition).toString());
				} else {
					intent.putExtra("ProInfo", productJson.toString());
				}
				intent.putExtra("BarCode", barCode);
                // Read separately from the className field, so these checks always use the extra
                // as it is now.
                String className1 = "";
                if (getIntent().hasExtra("class")) {
                    className1  = getIntent().getStringExtra("class");
                }
				// an SN product without stock cannot be sold
				if (!isSN && isSNMange.equals("1") && !UserLoginInfo.getInstances().getIsAllowNegativeInventory()
						&& ("SaleOrderAddForMultiWarehouseActivity".equals(className1)
						|| "SaleAddForMultiWarehouseActivity".equals(className1)
						|| "SaleAddActivity".equals(className1))
						&& StringUtil.strToDouble(productJson.getString("CurStoreCount").toString()) <= 0) {
					AndroidUtil.showToastMessage(this, "库存不足，无法销售",
							Toast.LENGTH_SHORT);
					handler = null;
					handler = new ScanActivityHandler(
							ScanActivity.this);
					return;
				}
				// an SN product scanned by PDA opens the continue-scan dialog
				if (!isSN && isSNMange.equals("1") && StringUtil.isStringNotEmpty(pdaBarcode)
						&& IsOpenIO == 0 && !"PurchasedOrderAdd".equals(className1)
						&& !"SaleOrderAdd".equals(className1) && !getIntent().getBooleanExtra("IsHidePda", false)) {
					// Pda scan
					if ("TransferAddActivity".equals(className1)) {
						// The transfer screen hides the price and total rows of the dialog.
						continueScanDialog.findViewById(R.id.price).setVisibility(View.GONE);
						continueScanDialog.findViewById(R.id.totalAmt).setVisibility(View.GONE);
					}
					// The first argument is 1 when the account checks sale prices and 0 otherwise;
					// the dialog decides what that changes.
					continueScanDialog.initAllViews(UserLoginInfo.getInstances().getIsCheckSalePrice() ? 1
							: 0, false, false);
					continueScanDialog.setContinueScanTextForPda();
					continueScanDialog.setSureScanTextForPda();
					String contactName = "";
					if (getIntent().hasExtra("ContactName")) {
						contactName = getIntent().getStringExtra("ContactName");
					}
					if ("PurchasedAddActivity".equals(className1) || "PurchasedOrderAdd".equals(className1)
							|| "SaleReturnAddActivity".equals(className1)) {
						// Buy-side and sale-return callers fill the dialog with setAllTextForBuy;
						// in both calls the flag is true only when the SaleType extra equals 0.
						continueScanDialog.setAllTextForBuy(productJson, barCode, "", "",
								getIntent().getIntExtra("SaleType", -1) == 0);
					} else {
						continueScanDialog.setAllText(productJson, getIntent().getIntExtra("SaleType", -1) == 0 ? true: false, barCode, "0", "", contactName);
					}

					if ("PurchasedAddActivity".equals(className1) || "SaleReturnAddActivity".equals(className1)) {
						continueScanDialog.setSnText();
					}
					continueScanDialog.show();
					// The barcode is copied before pdaBarcode is cleared, so the done button can
					// still send it. Clearing it here lets the next reply's empty-check in
					// handle() run.
					final String dialogBarcode = pdaBarcode;
					pdaBarcode = "";

					Button button = (Button) continueScanDialog
							.findViewById(R.id.btn_continue_scan);
					Button button1 = (Button) continueScanDialog
							.findViewById(R.id.btn_done);
					// Continue only closes the dialog and keeps the screen open for the next PDA
					// scan.
					button.setOnClickListener(view -> continueScanDialog.dismiss());
					// Rejects a count that parses to 0, stores the dialog's count and price as
					// BuyCount and BuyPrice, and overwrites ProInfo with the updated product. It
					// copies the caller's extras and opens the PDA-scan screen with request code
					// 2; openingBrowser keeps onPause from finishing this screen.
					button1.setOnClickListener(view -> {
						if (StringUtil.strToDouble(continueScanDialog.getCount()) == 0) {
							alert("数量必须大于0");
							return;
						}
						try {
							productJson.put("BuyCount",
									continueScanDialog.getCount());
							productJson.put("BuyPrice",
									continueScanDialog.getPrice());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						intent.putExtra("ProInfo", productJson.toString());

						intent.putExtra("WarehouseId", getIntent().getStringExtra("WarehouseId"));
						intent.putExtra("BillType", getIntent().getIntExtra("BillType", -1));
						if (getIntent().hasExtra("IsMultiWarehouse")) {
							intent.putExtra("IsMultiWarehouse", getIntent().getBooleanExtra("IsMultiWarehouse", false));
						}
						intent.putExtra("SaleType", getIntent().getIntExtra("SaleType", -1));
						if (getIntent().hasExtra("class")) {
							intent.putExtra("class", getIntent().getStringExtra("class"));
						}
						if (getIntent().hasExtra("ContactName")) {
							intent.putExtra("ContactName", getIntent().getStringExtra("ContactName"));
						}
                        if (getIntent().hasExtra("BranchId")) {
                            intent.putExtra("BranchId", getIntent().getStringExtra("BranchId"));
                        }
						intent.putExtra("WarehouseId", getIntent().getStringExtra("WarehouseId"));
						intent.putExtra("WarehouseName", getIntent().getStringExtra("WarehouseName"));
						intent.putExtra("BranchName", getIntent().getStringExtra("BranchName"));
						intent.putExtra("Barcode", dialogBarcode);
						intent.putExtra("IsHasDialog", true);
						intent.setAction(WiseActions.PdaScan_Action);
						continueScanDialog.dismiss();
						openingBrowser = true;
						startActivityForResult(intent, 2);
					});

					Button snBtn = (Button) continueScanDialog
							.findViewById(R.id.sn_btn);
					final String classNameExtra = className1;
					// Buy-side and sale-return callers open the add-serial screen with request 24;
					// every other caller opens the serial picker with request 23. onActivityResult
					// feeds the chosen serials back into the dialog count.
					snBtn.setOnClickListener(view -> {
                        Intent intent1 = new Intent();
                        if ("PurchasedAddActivity".equals(classNameExtra) || "SaleReturnAddActivity".equals(classNameExtra)) {
                            // for buy to add
                            intent1.putExtra("ClassType", "addPurchaseMerchandise");
                            intent1.setAction(WiseActions.AddSn_Action);
                        } else {
                            intent1.setAction(WiseActions.SelectSn_Action);
						}
                        String currentStore = BusiUtil.getValue(productJson, "CurStoreCount");
                        String productId = BusiUtil.getValue(productJson, "ProductId");
                        intent1.putExtra("CurStoreCount", currentStore);
                        intent1.putExtra("ProductId", productId);
                        intent1.putExtra("UnitName", BusiUtil.getValue(productJson
                        		, SaleModifyDataAdapter.PARAM_UnitName));
                        // classType tells the serial screen which bill is being built; callers not
                        // listed here send no classType.
                        if ("SaleAddActivity".equals(classNameExtra)
                                || "SaleAddForMultiWarehouseActivity".equals(classNameExtra)) {
                            intent1.putExtra("classType", "addSaleScanProduct");
                        } else if ("PurchasedReturnAddActivity".equals(classNameExtra)) {
                            intent1.putExtra("classType", "addBuyReturn");
                        } else if ("SaleReturnAddActivity".equals(classNameExtra)) {
                            intent1.putExtra("classType", "addSaleReturn");
                        } else if ("TransferAddActivity".equals(classNameExtra)) {
                            intent1.putExtra("classType", "addSale");
                        }
                        intent1.putExtra("WarehouseId", getIntent().getStringExtra("WarehouseId"));
                        intent1.putExtra("WarehouseName", getIntent().getStringExtra("WarehouseName"));
                        intent1.putExtra("BranchName", getIntent().getStringExtra("BranchName"));
                        // When filterSn returns a list for this product id, it is sent as
                        // OtherSelectedSn.
                        JSONArray jsonArray1 = filterSn(productId, null);
                        if (jsonArray1 != null) {
                            intent1.putExtra("OtherSelectedSn", jsonArray1.toString());
                        }
                        // The product's current SNList is handed to the serial screen and then
                        // reset to an empty array, so the list returned in onActivityResult
                        // becomes the new selection.
                        if (productJson.has("SNList")) {
                            JSONArray array = null;
                            try {
                                array = productJson.getJSONArray("SNList");
                                if (array != null) {
                                    intent1.putExtra("SNList", array.toString());
                                }
                                productJson.put("SNList", new JSONArray());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        openingBrowser = true;
                        if ("PurchasedAddActivity".equals(classNameExtra) || "SaleReturnAddActivity".equals(classNameExtra)) {
                            startActivityForResult(intent1, 24);
                        } else {
                            startActivityForResult(intent1, 23);
                        }
                    });
				} else {
					// A PDA scan that needs no dialog is forwarded straight to the PDA-scan screen
					// with request 2, together with the caller's extras, the IsSn flag and the
					// barcode. pdaBarcode is cleared after the start so the next PDA scan starts
					// fresh.
					if (StringUtil.isStringNotEmpty(pdaBarcode) && !getIntent().getBooleanExtra("IsHidePda", false)) {
						intent.putExtra("WarehouseId", getIntent().getStringExtra("WarehouseId"));
						intent.putExtra("BillType", getIntent().getIntExtra("BillType", -1));
						if (getIntent().hasExtra("IsMultiWarehouse")) {
							intent.putExtra("IsMultiWarehouse", getIntent().getBooleanExtra("IsMultiWarehouse", false));
						}
						intent.putExtra("SaleType", getIntent().getIntExtra("SaleType", -1));
						if (getIntent().hasExtra("class")) {
							intent.putExtra("class", getIntent().getStringExtra("class"));
						}
						if (getIntent().hasExtra("ContactName")) {
							intent.putExtra("ContactName", getIntent().getStringExtra("ContactName"));
						}
                        if (getIntent().hasExtra("BranchId")) {
                            intent.putExtra("BranchId", getIntent().getStringExtra("BranchId"));
                        }
						if (getIntent().hasExtra("ClientRank")) {
							intent.putExtra("ClientRank", getIntent().getStringExtra("ClientRank"));
						}
						intent.putExtra("WarehouseId", getIntent().getStringExtra("WarehouseId"));
						intent.putExtra("WarehouseName", getIntent().getStringExtra("WarehouseName"));
						intent.putExtra("BranchName", getIntent().getStringExtra("BranchName"));
						intent.putExtra("IsSn", isSN);
						intent.putExtra("Barcode", pdaBarcode);
						intent.setAction(WiseActions.PdaScan_Action);
						openingBrowser = true;
						startActivityForResult(intent, 2);
						pdaBarcode = "";

					} else {
						// camera scan
						if (isAddPackage || isBargainPrice) {
							intent.setAction(WiseActions.SaleAdd_Action);
							setResult(20, intent);
						} else {
							// BillType 7 also returns result 20, but it saves camera mode with
							// apply() and finishes at once, skipping the commit below.
							if (getIntent().getIntExtra("BillType", 0) == 7) {
								intent.setAction(WiseActions.SaleAdd_Action);
								setResult(20, intent);
								SharedPreferences preferences = getSharedPreferences(
										APPConstants.SharedPreferences_URL, MODE_PRIVATE);
								SharedPreferences.Editor edit = preferences.edit();
								edit.putString(
										ScanActivity.Is_Open_PDA_Scan
												+ UserLoginInfo.getInstances().getSobId(),
										"0").apply();
								this.finish();
								return;
							} else {
								// Every other camera scan is sent to subscribers as a ScanEvent;
								// postScanEvent finishes the activity itself.
								postScanEvent(productJson);
							}
						}
						if (StringUtil.isStringEmpty(pdaBarcode)) {
							SharedPreferences preferences = getSharedPreferences(
									APPConstants.SharedPreferences_URL, MODE_PRIVATE);
							SharedPreferences.Editor edit = preferences.edit();

							edit.putString(
									ScanActivity.Is_Open_PDA_Scan
											+ UserLoginInfo.getInstances().getSobId(),
									"0").commit();
						}

						finish();
					}
				}
			} else {
				// HasData false: the server found no product, so a toast is shown and a fresh
				// handler keeps the screen ready for another scan.
				AndroidUtil.showToastMessage(this, "未扫描到商品",
						Toast.LENGTH_LONG);
				handler = null;
				handler = new ScanActivityHandler(ScanActivity.this);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps the product JSON and its IsBarCode value in a ScanEvent, posts it on the default
	 * EventBus, and closes the scanner, so subscribers that are already registered get it without
	 * an activity result.
	 */
	private void postScanEvent(JSONObject productData) {
		ScanEvent scanEvent = new ScanEvent(productData.toString());
		scanEvent.setBarcode(BusiUtil.getValue(productData, "IsBarCode", true));
		EventBus.getDefault().post(scanEvent);
		finish();
	}

	private void closeActivity() {
		finish();
	}

	/**
	 * The isSearching flag drops a new request while one is pending; handle() resets it when the
	 * reply arrives. Missing ContactName or BranchId extras are sent as empty strings, and
	 * WarehouseId as the null the intent returns.
	 */
	void searchBarCode(String barcode) {
		if (!isSearching) {
			isSearching = true;
			if (StringUtil.isStringNotEmpty(barcode)) {
				String warehouseId = getIntent().getStringExtra("WarehouseId");
				int billType = getIntent().getIntExtra("BillType", -1);
				int saleType = getIntent().getIntExtra("SaleType", -1);
				String contactName = "";
				if (getIntent().hasExtra("ContactName")) {
					contactName = getIntent().getStringExtra("ContactName");
				}
				String branchId = "";
				if (getIntent().hasExtra("BranchId")) {
					branchId = getIntent().getStringExtra("BranchId");
				}
				try {
					saleBusiness.queryMerchandiseByBarCode(barcode,
							warehouseId, "1", "1", "1", "1", billType,
							saleType, contactName, branchId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Overall-search lookup: asks searchList for page 1 of APPConstants.PageMiddleSize items
	 * matching the scanned text, guarded by the same isSearching flag as searchBarCode.
	 */
	public void queryScanResult(String text) {
		try {
			if (!isSearching) {
				isSearching = true;
				commonBusiness.searchList("1", "", "", text, 1,
						APPConstants.PageMiddleSize);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    /**
     * ListCount is parsed as a number. Exactly 1 hit opens that record by its BusiType code (for
     * example "3" goes to toBuyDetail). More than 1 opens the overall-search page for barCode.
     * Anything else shows a not-found toast and resets the scanner.
     */
    private void handleSearchList(BusinessData data) {
		JSONObject dataJson = data.getData();
		try {
			JSONObject busiData = dataJson
					.getJSONObject(BusinessData.PARAM_DATA);
			double listCount = StringUtil.strToDouble(busiData.getString("ListCount"));
			if (listCount == 1) {
				boolean hasPermission = true;
				JSONArray list = busiData.getJSONArray("List");
				JSONObject object = list.getJSONObject(0);
				String busiType = object.getString("BusiType");
				String busiId = object.getString("BusiId");
				String writeBack = BusiUtil.getValue(object, "WriteBack");
				Intent intent = new Intent();
				if ("0".equals(busiType)) {// product info
					intent.setAction(WiseActions.OverallSearchProductDetail_Action);
					intent.putExtra("ProductId", busiId);
					startActivity(intent);
					finish();
				} else if ("1".equals(busiType)) {// sale
					PageUtils.toSaleDetail(busiId);
					finish();
				} else if ("2".equals(busiType)) {// sale return order
					PageUtils.toSaleReturnDetail(busiId);
					finish();
				} else if ("3".equals(busiType)) {// buy order
					PageUtils.toBuyDetail(busiId);
					finish();
				} else if ("4".equals(busiType)) {// buy return order
					PageUtils.toBuyReturnDetail(busiId);
					finish();
				} else if ("5".equals(busiType)) {// inventory order
					// Example: WriteBack "0", TakingStatus "1" and BaseActivity.state 2 give
					// hasPermission false. Any other WriteBack leaves it true.
					String takingStatus = object.getString("TakingStatus");
					// with WriteBack "0", a taking in progress needs the locked sob (state 3)
					if ("0".equals(writeBack)) {
						hasPermission = !(("1".equals(takingStatus) || "0".equals(takingStatus))
								&& BaseActivity.state != 3);
					}
					if (hasPermission) {
						// TakingStatus "1" resumes the taking on the add page; any other status
						// opens the read-only detail.
						if ("1".equals(takingStatus)) {
							PageUtils.toAddInvTak(busiId, takingStatus);
						} else {
							PageUtils.toInvDetail(busiId);
						}
						finish();
					} else {
						// With the inventory permission, the user is offered a jump to the
						// inventory list to lock the account set; cancelling installs a fresh
						// handler so scanning can go on.
						if (BusiUtil.getInventoryPerm()) {
							confirm("当前账套未锁定，请先锁定账套", "去锁定", "取消",
									(dialog, which) -> {
										PageUtils.toInvList();
										finish();
									}, (dialog, which) -> {
										handler = null;
										handler = new ScanActivityHandler(ScanActivity.this);
									});
						} else {
							alert(getString(R.string.sob_lock_tip), (dialog, which) -> {

							});
						}
					}
				} else if ("7".equals(busiType)) {// transfer order
					PageUtils.toTransferDetail(busiId);
					finish();
				} else if ("11".equals(busiType)) {// sale order
					PageUtils.toSaleOrderDetail(busiId);
					finish();
				} else if ("12".equals(busiType)) {// warehousing
					PageUtils.toIOInDetail(busiId);
					finish();
				} else if ("13".equals(busiType)) {// outbound
					PageUtils.toIOOutDetail(busiId);
					finish();
				} else if ("14".equals(busiType)) {// income and pay
					PageUtils.toIncomeAndPayDetail(busiId, "1");
					finish();
				} else if ("16".equals(busiType)) {// payment
					PageUtils.toPayDetail(busiId);
					finish();
				} else if ("18".equals(busiType)) {// collection
					PageUtils.toReceiveDetail(busiId);
					finish();
				} else if ("33".equals(busiType)) {// buyOrder
					PageUtils.toBuyOrderDetail(busiId);
					finish();
				} else if ("17".equals(busiType)) {// write off
					PageUtils.toWriteOffDetail(busiId);
					finish();
				} else if ("44".equals(busiType)) {// online sale order
					PageUtils.toOnlineSaleOrderDetail(busiId);
					finish();
				} else {
					// Unknown BusiType: the intent has no action set, so it is started only if
					// resolveActivity finds a match, and the screen closes either way.
					if (intent.resolveActivity(getPackageManager()) != null) {
						startActivity(intent);
					}
					// 退出
					finish();
					return;
				}
			} else if (listCount > 1) {
				PageUtils.toOverallSearch(barCode);
				finish();
			} else {
				// noResultTip is set in init() for overall search, based on permissions; when it
				// is empty the generic not-found text is used.
				if (StringUtil.isStringNotEmpty(noResultTip)) {
                    AndroidUtil.showToastMessage(this, noResultTip, Toast.LENGTH_LONG);
				} else {
                    AndroidUtil.showToastMessage(this, "未找到该商品/单据", Toast.LENGTH_LONG);
				}
                // In camera mode, clicking the PDA tab and then the camera tab switches pdaMode to
                // "1" and back, so showCameraScan restarts the preview. In PDA mode, the
                // overall-search scanner is relaunched as a new activity.
                if (pdaMode.equals("0")) {
                    pdaLayout.performClick();
                    pictureLayout.performClick();
                } else {
                    Intent intent = new Intent(WiseActions.Scan_Action);
                    intent.putExtra("IsMainActicity", true);
                    startActivity(intent);
                    finish();
				}
			}
		} catch (JSONException e) {
            e.printStackTrace();
		}
	}

	/**
	 * Binds views, reads the caller's extras, restores the saved scan mode and wires the tab,
	 * light, PDA-input and overall-search listeners. remoteView must already exist, and
	 * hasNoCameraPerm must already be set by onCreate.
	 */
	private void init() {
		ScanActivityHandler.isCanFocuse = true;
        saleBusiness = new SaleAndStorageBusiness(this);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		statusView = (TextView) findViewById(R.id.status_view);
		pdaTipView = (TextView) findViewById(R.id.tip_pda);

		if (getIntent().hasExtra("class")) {
			className = getIntent().getStringExtra("class");
		}
		if (getIntent().hasExtra("IsShowPDA")) {
			showPda = getIntent().getBooleanExtra("IsShowPDA", true);
		}
		// Hint priority: a ScanHint extra wins; otherwise IsOpenIO 1 or product type 3 gets the
		// shorter hint, and the rest get the hint that also mentions serial numbers.
		// refreshScanHint repeats this rule.
		if (getIntent().hasExtra("ScanHint")) {
			statusView.setText(getIntent().getStringExtra("ScanHint"));
		} else if (IsOpenIO == 1 || BusiUtil.getProductType() == 3) {
			statusView.setText("请扫描商品 条形码/商品编号");
		} else {
			statusView.setText("请扫描商品 条形码/商品编号/序列号");
		}
		if (getIntent().hasExtra("isAddPTActivity")) {
			isAddPackage = getIntent().getBooleanExtra("isAddPTActivity", false);
		}
		if (getIntent().hasExtra("IsBarginPrice")) {
			isBargainPrice = getIntent().getBooleanExtra("IsBarginPrice", false);
		}
		pdaEditText = (EditText) findViewById(R.id.edit_for_pda);
		pictureLayout = (LinearLayout) findViewById(R.id.picture);
		pdaLayout = (LinearLayout) findViewById(R.id.pda);
		pdaTab = (TextView) findViewById(R.id.t_pda);
		pictureTab = (TextView) findViewById(R.id.t_picture);
		// No handler in camera mode at first; the PDA-restore branch, the guide button and
		// rejection paths create one.
		handler = null;
		isOverallSearch = false;
		pdaTipView.setOnClickListener(view -> {
            // Opening the help page pauses this activity, and the flag stops that pause from
            // finishing it.
            openingBrowser = true;
            PageUtils.toOpenBrowser("https://help.example/#/pages/main/init?ShortKey=J7OJPpQ");
        });
		lightButton = (Button) findViewById(R.id.btn_light);
		// lightOn tracks the torch state that the button icon shows; each tap flips the flag and
		// icon and calls switchLight once.
		lightButton.setOnClickListener(view -> {
            if (lightOn) {
                lightButton.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.btn_light_close));
                lightOn = false;
                remoteView.switchLight();
            } else {
                lightButton.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.btn_light_open));
                lightOn = true;
                remoteView.switchLight();
            }
        });
		final SharedPreferences preferences = getSharedPreferences(
				APPConstants.SharedPreferences_URL, MODE_PRIVATE);
		// Multi-warehouse callers lose every PDA control, and the input box is made unfocusable,
		// so the screen stays in camera mode whatever was saved.
		if (getIntent().getBooleanExtra("IsMultiWarehouse", false)) {
			// multi warehouse, doesn't display pda
			findViewById(R.id.pda_line).setVisibility(View.GONE);
			findViewById(R.id.pda).setVisibility(View.GONE);
			findViewById(R.id.pda_img).setVisibility(View.GONE);
			findViewById(R.id.pda_txt).setVisibility(View.GONE);
			pdaTipView.setVisibility(View.GONE);
			pdaEditText.setFocusable(false);
			findViewById(R.id.change_btn).setVisibility(View.GONE);
		} else {
			if (!showPda) {
				findViewById(R.id.change_btn).setVisibility(View.GONE);
			}
			// Runs only when a mode was saved for this account set. With no saved key, the layout
			// defaults stay and pdaMode stays "0".
			if (preferences.contains(ScanActivity.Is_Open_PDA_Scan + UserLoginInfo.getInstances().getSobId())) {
				if (preferences.getString(ScanActivity.Is_Open_PDA_Scan + UserLoginInfo.getInstances().getSobId(), "0").equals(
						"1")) {
					// pda scan
					findViewById(R.id.pda_img).setVisibility(View.VISIBLE);
					findViewById(R.id.pda_txt).setVisibility(View.VISIBLE);
					handler = new ScanActivityHandler(ScanActivity.this);
					pdaTipView.setVisibility(View.VISIBLE);
					viewfinderView.setVisibility(View.GONE);
					// Starts and then stops the scanner and marks remoteStopped, so a later switch
					// to camera calls onStart instead of onResume.
					remoteView.onStart();
					remoteView.onStop();
					remoteStopped = true;
					remoteView.setVisibility(View.GONE);
					// Gives the hidden input focus after a delay, so keystrokes from the scanner
					// land in the watcher below.
					setScanInputFocus();
					lightButton.setVisibility(View.GONE);
					((FrameLayout.LayoutParams) statusView.getLayoutParams()).setMargins(0, 0, 0,
							AndroidUtil.dip2px(this, 120f));
					statusView.setTextColor(getResources().getColor(R.color.black));
					pdaTab.setTextColor(getResources().getColor(R.color.lightblue));
					pictureTab.setTextColor(getResources().getColor(R.color.white));
					pdaMode = "1";
				} else {
					pdaMode = "0";
					// Without camera permission, the camera tab shows the no-permission message
					// instead of a preview.
					if (hasNoCameraPerm) {
						findViewById(R.id.pda_img).setVisibility(View.GONE);
						pictureTab.setTextColor(getResources().getColor(R.color.lightblue));
						pdaTab.setTextColor(getResources().getColor(R.color.white));
						findViewById(R.id.tv_no_perm).setVisibility(View.VISIBLE);
						findViewById(R.id.pda_txt).setVisibility(View.GONE);
						pdaTipView.setVisibility(View.GONE);
						viewfinderView.setVisibility(View.GONE);
						findViewById(R.id.pda_txt).setVisibility(View.GONE);
						remoteView.setVisibility(View.GONE);
						statusView.setVisibility(View.GONE);
					} else {
					// camera scan
					findViewById(R.id.pda_img).setVisibility(View.GONE);
					findViewById(R.id.pda_txt).setVisibility(View.GONE);
					remoteView.setVisibility(View.VISIBLE);
					lightButton.setVisibility(View.VISIBLE);
					pdaTipView.setVisibility(View.GONE);
					viewfinderView.setVisibility(View.VISIBLE);
					((FrameLayout.LayoutParams) statusView.getLayoutParams()).setMargins(0, 0, 0,
							AndroidUtil.dip2px(this, 120f));
					statusView.setTextColor(getResources().getColor(R.color.white));
					pictureTab.setTextColor(getResources().getColor(R.color.lightblue));
					pdaTab.setTextColor(getResources().getColor(R.color.white));
					}
				}
			}
		}

		// Switching to PDA stops the camera, shows the PDA art and tip, focuses the hidden input
		// and saves pdaMode "1" in memory; the TextWatcher saves it to preferences when text
		// arrives. IsAddInventory callers also lose the manual-input control.
		pdaLayout.setOnClickListener(view -> {
            if (pdaMode.equals("1")) {
                return;
            }
            remoteStopped = true;
            remoteView.onStop();
            findViewById(R.id.pda_img).setVisibility(View.VISIBLE);
            viewfinderView.setVisibility(View.GONE);
            remoteView.setVisibility(View.GONE);
            findViewById(R.id.pda_txt).setVisibility(View.VISIBLE);
            setScanInputFocus();
            lightButton.setVisibility(View.GONE);
            pdaTipView.setVisibility(View.VISIBLE);
            pdaTab.setTextColor(getResources().getColor(R.color.lightblue));
            pictureTab.setTextColor(getResources().getColor(R.color.white));
            statusView.setVisibility(View.VISIBLE);
            statusView.setTextColor(getResources().getColor(R.color.black));
            ((FrameLayout.LayoutParams) statusView.getLayoutParams()).setMargins(0, 0, 0,
                    AndroidUtil.dip2px(this, 120f));
            pdaMode = "1";
            findViewById(R.id.tv_no_perm).setVisibility(View.GONE);
            if (getIntent().hasExtra("IsAddInventory")) {
                findViewById(R.id.manual_input).setVisibility(View.GONE);
            }
        });

		// camera scan
		pictureLayout.setOnClickListener(view -> {
            // Ignored when camera mode is already active; otherwise showCameraScan turns the
            // preview back on.
            if (pdaMode.equals("0")) {
                return;
            }
            showCameraScan();
        });
		// The two SN scan subclasses do not get this watcher.
		if (!(this instanceof SaleAddandIOoutSNScanActivity) && !(this instanceof PurchasedAddSnScanActivity)) {
			pdaEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable editable) {
				}

				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
				}

				// Every text change, including the clearing setText("") below, saves PDA mode "1"
				// with commit(). That re-entry brings an empty sequence, which the non-empty check
				// skips.
				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
					SharedPreferences preferences = getSharedPreferences(
							APPConstants.SharedPreferences_URL, MODE_PRIVATE);
					SharedPreferences.Editor edit = preferences.edit();

					edit.putString(
							ScanActivity.Is_Open_PDA_Scan
									+ UserLoginInfo.getInstances().getSobId(),
							"1").commit();
					// addProduct callers, and Searchkey callers while the PDA art is visible, just
					// get the typed text back with newlines removed under result 222, and no
					// server lookup is made.
					if (getIntent().getBooleanExtra("addProduct", false) || (getIntent().hasExtra("Searchkey")
							&& findViewById(R.id.pda_img).getVisibility() == View.VISIBLE)) {
						Intent intent = new Intent();
						intent.putExtra("Barcode", pdaEditText.getText().toString().replace("\n", ""));
						intent.putExtra("SCAN_RESULT", pdaEditText.getText().toString().replace("\n", ""));
						ScanActivity.this.setResult(222, intent);
						ScanActivity.this.finish();
						return;
					} else if (StringUtil.isStringNotEmpty(charSequence.toString())
							&& findViewById(R.id.pda_img).getVisibility() == View.VISIBLE) {
						// Pda scan found a barcode
						pdaBarcode = pdaEditText.getText().toString();
						barCode = pdaEditText.getText().toString();
						if (isOverallSearch) {
							queryScanResult(barCode);
						} else {
							searchBarCode(barCode);
						}
						// Empties the box so the next scanned code does not get appended to this
						// one.
						pdaEditText.setText("");
					}
				}
			});
		}

		LinearLayout closeLL = (LinearLayout) findViewById(R.id.back_ll);
		closeLL.setOnClickListener(view -> closeActivity());
		// Overall-search mode: replies go through CommonBusiness.searchList, and a one-time guide
		// overlay is shown per user and account set.
		if (getIntent().hasExtra("IsMainActicity")) {
			// this is the overall search scan
            commonBusiness = new CommonBusiness(this);
			isOverallSearch = true;
			String md5 = "";
			try {
				// The guide flag's key is the MD5 of user id plus sob id, so each login and
				// account-set pair sees the guide once; a hashing failure is only logged.
				md5 = MD5.md5(UserLoginInfo.getInstances().getUserId()
						+ UserLoginInfo.getInstances().getSobId());
			} catch (Exception e) {
				e.printStackTrace();
			}
			final SharedPreferences sharedPreferences = getSharedPreferences(
					APPConstants.SharedPreferences_URL, MODE_PRIVATE);
			boolean isFirstScan = true;
			if (sharedPreferences.contains("overallfirstscan" + md5)) {
				isFirstScan = sharedPreferences.getBoolean("overallfirstscan"
						+ md5, true);
			}
			// A missing key counts as first scan; it is written false at once, so the overlay
			// appears on this launch only.
			if (isFirstScan) {
				sharedPreferences.edit()
						.putBoolean("overallfirstscan" + md5, false).commit();
			}
			if (isFirstScan) {
				// guide pages
				findViewById(R.id.gray_bg).setVisibility(View.VISIBLE);
				findViewById(R.id.overall_search_tips_info).setVisibility(
						View.VISIBLE);
				findViewById(R.id.status_view).setVisibility(View.GONE);
				findViewById(R.id.viewfinder_view).setVisibility(View.GONE);
				ScanActivityHandler.isCanFocuse = false;
				// Admins see the guide as laid out. For others, view permission on menu 100305
				// shows the product rows, and the bill row only when the bill-permission list has
				// more than 1 entry. Without that permission the bill row is shown when the list
				// has at least 1 entry.
				if (!UserLoginInfo.getInstances().getIsAdmin()) {
					JSONArray overAllSearchPermList = BusiUtil
							.getOverallSearchBillPermission();// get permissions ，

					TextView tipsText = (TextView) findViewById(R.id.overall_search_tips_text);
					if (BusiUtil.getPermByMenuId("100305",
							BusiUtil.PERM_VIEW)) {
						findViewById(R.id.product_no_ll).setVisibility(View.VISIBLE);
						findViewById(R.id.product_barcode_ll).setVisibility(
								View.VISIBLE);
						if (overAllSearchPermList.length() > 1) {
							findViewById(R.id.bill_barcode_ll).setVisibility(
									View.VISIBLE);
						} else {
							findViewById(R.id.bill_barcode_ll).setVisibility(
									View.GONE);
							tipsText.setText("扫描后可以快速找到商品");
						}
					} else {
						findViewById(R.id.product_no_ll).setVisibility(View.GONE);
						findViewById(R.id.product_barcode_ll).setVisibility(
								View.GONE);
						if (overAllSearchPermList.length() > 0) {
							findViewById(R.id.bill_barcode_ll).setVisibility(
									View.VISIBLE);
							tipsText.setText("扫描后可以快速找到单据");
						}
					}
				}

			} else {
				findViewById(R.id.overall_search_tips_info).setVisibility(
						View.GONE);
			}
			findViewById(R.id.overall_search_tips_icon)
					.setVisibility(View.VISIBLE);

			// Closing the guide turns focusing back on, creates the handler and restores the
			// status text; the viewfinder returns only in camera mode, since PDA mode keeps it
			// hidden.
			findViewById(R.id.see).setOnClickListener(view -> {
                ScanActivityHandler.isCanFocuse = true;
                handler = null;
                handler = new ScanActivityHandler(ScanActivity.this);
                findViewById(R.id.gray_bg).setVisibility(
                        View.GONE);
                findViewById(R.id.overall_search_tips_info)
                        .setVisibility(View.GONE);
                findViewById(R.id.status_view).setVisibility(
                        View.VISIBLE);
                if (pdaMode.equals("0"))
                    findViewById(R.id.viewfinder_view)
                            .setVisibility(View.VISIBLE);
            });
			// With product permission and at most 1 bill permission, the not-found tip names
			// products only; with no product permission but some bill permission, it names bills
			// only. Admins and other mixes keep the empty tip, which handleSearchList replaces
			// with the generic text.
			if (!UserLoginInfo.getInstances().getIsAdmin()) {
				JSONArray overAllSearchPermList = BusiUtil
						.getOverallSearchBillPermission();// get permissions

				if (BusiUtil.getPermByMenuId("100305",
						BusiUtil.PERM_VIEW)) {
					if (overAllSearchPermList.length() <= 1) {
						noResultTip = "未找到该商品";
					}
				} else if (overAllSearchPermList.length() > 0) {
					noResultTip = "未找到该单据";
				}
			}
			// The tips icon reopens the same guide overlay and applies the same permission rules
			// as the first-scan path.
			findViewById(R.id.overall_search_tips_icon).setOnClickListener(
					view -> {
                        ScanActivityHandler.isCanFocuse = false;
                        findViewById(R.id.gray_bg)
                                .setVisibility(View.VISIBLE);
                        findViewById(R.id.overall_search_tips_info)
                                .setVisibility(View.VISIBLE);
                        findViewById(R.id.status_view)
                                .setVisibility(View.GONE);
                        findViewById(R.id.viewfinder_view)
                                .setVisibility(View.GONE);
                        if (!UserLoginInfo.getInstances().getIsAdmin()) {
                            JSONArray overAllSearchPermList = BusiUtil
                                    .getOverallSearchBillPermission();// get permissions

                            TextView tipsText = (TextView) findViewById(R.id.overall_search_tips_text);
                            if (BusiUtil.getPermByMenuId("100305",
                                    BusiUtil.PERM_VIEW)) {
                                findViewById(R.id.product_no_ll).setVisibility(View.VISIBLE);
                                findViewById(R.id.product_barcode_ll).setVisibility(View.VISIBLE);
                                if (overAllSearchPermList.length() > 1) {
                                    findViewById(R.id.bill_barcode_ll).setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.bill_barcode_ll).setVisibility(View.GONE);
                                    tipsText.setText("扫描后可以快速找到商品");
                                }
                            } else {
                                findViewById(R.id.product_no_ll).setVisibility(View.GONE);
                                findViewById(R.id.product_barcode_ll).setVisibility(View.GONE);
                                if (overAllSearchPermList.length() > 0) {
                                    findViewById(R.id.bill_barcode_ll).setVisibility(View.VISIBLE);
                                    tipsText.setText("扫描后可以快速找到单据");
                                }
                            }
                        }
                    });
		}
		// Continuous-scan callers get a second SaleAndStorageBusiness that replaces the one made
		// at the top of init().
		if (getIntent().hasExtra("IsBusiContinuousScan")) {
            saleBusiness = new SaleAndStorageBusiness(this);
		}
		// Created last in init; handleDecode, the camera callback and onDestroy all use this
		// player without a null check.
		beepPlayer = MediaPlayer.create(this, R.raw.scan_success);
	}

	/**
	 * Sets camera mode first. Without camera permission it shows only the no-permission message
	 * and leaves the preview hidden. Otherwise it restarts the scanner with onStart after a PDA
	 * stop, or with onResume, and makes the hidden input unfocusable so it no longer takes key
	 * events.
	 */
	private void showCameraScan() {
		pdaMode = "0";
		if (hasNoCameraPerm) {
			findViewById(R.id.pda_img).setVisibility(View.GONE);
			pictureTab.setTextColor(getResources().getColor(R.color.lightblue));
			pdaTab.setTextColor(getResources().getColor(R.color.white));
			findViewById(R.id.tv_no_perm).setVisibility(View.VISIBLE);
			findViewById(R.id.pda_txt).setVisibility(View.GONE);
			pdaTipView.setVisibility(View.GONE);
			findViewById(R.id.pda_txt).setVisibility(View.GONE);
			statusView.setVisibility(View.GONE);
			return;
		}
		findViewById(R.id.pda_img).setVisibility(View.GONE);
		lightButton.setVisibility(View.VISIBLE);
		statusView.setVisibility(View.VISIBLE);
		remoteView.setVisibility(View.VISIBLE);
		if (remoteStopped) {
			remoteStopped = false;
			remoteView.onStart();
		} else {
			remoteView.onResume();
		}
		pdaTipView.setVisibility(View.GONE);
		pdaEditText.setFocusable(false);
		findViewById(R.id.pda_txt).setVisibility(View.GONE);
		pictureTab.setTextColor(getResources().getColor(R.color.lightblue));
		pdaTab.setTextColor(getResources().getColor(R.color.white));
		statusView.setTextColor(getResources().getColor(R.color.white));
		((FrameLayout.LayoutParams) statusView.getLayoutParams()).setMargins(0, 0, 0,
				AndroidUtil.dip2px(this, 120f));
		viewfinderView.setVisibility(View.VISIBLE);
	}

	/**
	 * Makes the hidden input focusable at once but requests focus later: 2500 ms below API 23,
	 * 1000 ms otherwise.
	 */
	public void setScanInputFocus() {
		pdaEditText.setFocusable(true);
		if (android.os.Build.VERSION.SDK_INT < 23) {
			uiHandler.postDelayed(() -> runOnUiThread(() -> pdaEditText.requestFocus()), 2500);
		} else {
			uiHandler.postDelayed(() -> runOnUiThread(() -> pdaEditText.requestFocus()), 1000);
		}
	}

	/**
	 * Created when the activity object is constructed, so its posts run on the thread that built
	 * the activity.
	 */
	Handler uiHandler = new Handler();

	/**
	 * Keeps the screen on and asks for the camera permission on API 23 and above when it is
	 * missing; the listener callbacks are empty. The same step sets openingBrowser so the pause
	 * from the permission dialog does not close the screen. initRemoteView runs before init(),
	 * which needs remoteView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keep the screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_scan);
		// request permission
		if (Build.VERSION.SDK_INT >=23 && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			PermissionUtils.requestPermissions(baseContext, new PermissionListener() {
				@Override
				public void onGranted(String... Permissions) {
				}

				@Override
				public void onDenied(List<String> deniedPermission) {

				}

				@Override
				public void onAskAgain(List<String> deniedPermission) {
				}
			}, 7);
			openingBrowser = true;
			hasNoCameraPerm = true;
		}
		initRemoteView(savedInstanceState);
		try {
			// On PDA devices the main thread sleeps 500 ms before the views are set up; an
			// interrupt is rethrown as a RuntimeException.
			if (AndroidUtil.isPda()) {
				Thread.sleep(500);
			}
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		init();
	}

	@Override
	public void onDestroy() {
		// Frees the beep player and the scanner view; both were made in onCreate, so this assumes
		// onCreate completed.
		super.onDestroy();
		if (handler != null) {
			handler = null;
		}
		beepPlayer.release();
		remoteView.onDestroy();
	}

	/**
	 * Time of the last accepted camera hit; the RemoteView callback ignores hits that arrive
	 * within 1000 ms of it.
	 */
	private long lastScanTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Back in PDA mode with camera permission restores the camera views and finishes the
        	// activity.
        	if (pdaMode.equals("1") && !hasNoCameraPerm) {
                remoteView.setVisibility(View.VISIBLE);
                viewfinderView.setVisibility(View.VISIBLE);
        		finish();
        	}
            // Launched by one of the scan actions: Back returns RESULT_CANCELED and closes. With
            // scanMode NONE, Back refreshes the hint and asks the handler to restart the preview,
            // and the key is consumed.
            if (scanMode == ScanMode.NATIVE_APP_INTENT) {
                setResult(RESULT_CANCELED);
                finish();
                return true;
            } else if (scanMode == ScanMode.NONE || scanMode == ScanMode.ZXING_LINK) {
                refreshScanHint();
                if (handler != null) {
                    handler.sendEmptyMessage(R.id.restart_preview);
                }
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            return true;
        }
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The scanner is paused before the decision whether to close this screen.
		remoteView.onPause();
		// Any pause closes this screen. The help-page tap, a screen opened for a result and the
		// camera permission request are the exceptions, and the flag clears itself so the next
		// pause finishes as usual.
		if (openingBrowser) {
			openingBrowser = !openingBrowser;
		} else {
			finish();
		}
	}

	/**
	 * Refreshes the hint and keeps the viewfinder hidden in PDA mode. Scan_Action and the two
	 * serial-number capture actions set NATIVE_APP_INTENT; any other or missing action sets NONE.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		refreshScanHint();
		if (pdaMode.equals("1")) {
			viewfinderView.setVisibility(View.GONE);
		}
		Intent intent = this.getIntent();
		String action = intent == null ? null : intent.getAction();
		if (intent != null && action != null) {
			if (action.equals(WiseActions.Scan_Action)
					|| action.equals(WiseActions.PurchasedAddScanSerialNumber_Action)
					|| action.equals(WiseActions.SaleAddandIOoutScanSNCapture_Action)) {
				scanMode = ScanMode.NATIVE_APP_INTENT;
			} else {
				scanMode = ScanMode.NONE;
			}
		} else {
			scanMode = ScanMode.NONE;
		}
		remoteView.onResume();
	}

	/**
	 * Forwards the lifecycle to the scanner view, which needs the same start and stop calls as the
	 * activity.
	 */
	@Override
	public void onStart() {
		super.onStart();
		remoteView.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

		remoteView.onStop();
	}

	/**
	 * Writes DefaultUnitId and DefaultUnitName into productJson. A barcode hit (IsBarCode true)
	 * uses the scanned unit curUnitId and curUnitName. Otherwise it uses the base UnitId and
	 * UnitName, or, when UnitId is empty, the first entry of the unit list. For example, an empty
	 * UnitId with UnitList [{UnitId:"u1",UnitName:"box"}] gives u1 and box.
	 */
	private void fillDefaultUnit() throws JSONException {
		JSONArray unitArray = null;
		if (productJson.has("UnitList") && StringUtil.isStringNotEmpty(productJson.getString("UnitList"))) {
			unitArray = productJson.getJSONArray("UnitList");
		}
		// A missing, empty or zero-length UnitList is replaced by a one-entry list built from the
		// product itself, so the fallback loop always has an entry to read.
		if (unitArray == null || unitArray.length() == 0) {
			unitArray = new JSONArray();
			UnitBean object = UnitBean.objectFromData(productJson.toString());
			unitArray.put(new JSONObject(object.toJson()));
		}
		// select the curUnit when IsBarCode is true
		String defaultUnitId = null;
		String defaultUnitName = null;
		if (productJson.has("IsBarCode")
				&& productJson.getBoolean("IsBarCode")) {
			defaultUnitId = BusiUtil.getValue(productJson, "curUnitId");
			defaultUnitName = BusiUtil.getValue(productJson, "curUnitName");
		} else {
			// base unit is selected first.
			defaultUnitId = BusiUtil.getValue(productJson, "UnitId");
			if (StringUtil.isStringNotEmpty(defaultUnitId)) {
				defaultUnitName = BusiUtil.getValue(productJson, "UnitName");
			} else {
				// The loop breaks after the first pass, so it reads only index 0.
				for (int i = 0; i < unitArray.length(); i++) {
					JSONObject eachUnit = unitArray.getJSONObject(i);
					defaultUnitId = BusiUtil.getValue(eachUnit, "UnitId");
					defaultUnitName = BusiUtil.getValue(eachUnit, "UnitName");
					break;
				}
			}
		}
		productJson.put("DefaultUnitId", defaultUnitId);
		productJson.put("DefaultUnitName", defaultUnitName);
	}

    /**
     * Handles results from the screens this activity opens. The code-29 unit picker and the
     * code-23 and 24 serial screens feed the continue-scan dialog and productJson; result 221 from
     * any request is passed back to the caller. The nounit case of request 29 is tested before the
     * general 29 branch, and result 221 before requests 23 and 24.
     */
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 29 && resultCode == 1 && intent.hasExtra("nounit")) {
			// the unit bean is empty
			continueScanDialog.show();
		} else if (requestCode == 12 && resultCode == 21) {
			pdaMode = "1";
		} else if (resultCode == 221) {
			setResult(221, intent);
			ScanActivity.this.finish();
        } else if (requestCode == 23) {
            JSONArray jsonArray = null;
            if (intent != null && intent.hasExtra("SNList")) {
                String snList = intent.getStringExtra("SNList");
                if (StringUtil.isStringNotEmpty(snList)) {
                    try {
                        jsonArray = new JSONArray(snList);
                        productJson.put("SNList", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (jsonArray != null && jsonArray.length() != 0) {
                continueScanDialog.setCount(jsonArray.length() + "");
            }
        } else if (requestCode == 29 && resultCode == 1) {
			String unitId = "";
			if (intent.hasExtra("UnitId")) {
				unitId = intent.getStringExtra("UnitId");
			}
			String unitName = "";
			if (intent.hasExtra("UnitName")) {
				unitName = intent.getStringExtra("UnitName");
			}
			String isDecimal = "";
			if (intent.hasExtra("IsDecimal")) {
				isDecimal = intent.getStringExtra("IsDecimal");
			}
			String stockPrice = "";
			if (intent.hasExtra("BuyPrice")) {
				stockPrice = intent.getStringExtra("BuyPrice");
			}
			String isMainUnit = "";
			if (intent.hasExtra("IsMainUnit")) {
				isMainUnit = intent.getStringExtra("IsMainUnit");
			}
			String mainUnitName = "";
			if (intent.hasExtra("mainUnitName")) {
				mainUnitName = intent.getStringExtra("mainUnitName");
			}
			// NearPrice, when present, overrides BuyPrice as the price shown in the dialog.
			if (intent.hasExtra("NearPrice")) {
				stockPrice = intent.getStringExtra("NearPrice");
			}
			// The base unit always has ratio "1"; for any other unit the ratio comes from the
			// UnitRatio extra.
			String unitRatio = "1";
			if (!"1".equals(isMainUnit)) {
				// not base unit
				unitRatio = intent.getStringExtra("UnitRatio");
			}
			continueScanDialog.show();
			continueScanDialog.setSelectUnit(unitId, isMainUnit, isDecimal, unitRatio, unitName, mainUnitName);
			continueScanDialog.setPrice(stockPrice);
			try {
				// Choosing another unit writes the cur* fields plus UnitId and ProductUnit.
				// Choosing the base unit writes UnitName, UnitId and UnitRatio instead.
				if (!"1".equals(isMainUnit)) {
					// not base unit, set the attr of curXXX
					productJson.put("curUnitName", unitName);
					productJson.put("curUnitId", unitId);
					productJson.put("ProductUnit", unitId);
					productJson.put("IsDecimal", isDecimal);
					productJson.put("curUnitRatio", unitRatio);
					productJson.put("IsMain", isMainUnit);
					productJson.put("UnitId", unitId);
				} else {
					productJson.put("UnitName", unitName);
					productJson.put("UnitId", unitId);
					productJson.put("ProductUnit", unitId);
					productJson.put("IsDecimal", isDecimal);
					productJson.put("UnitRatio", unitRatio);
					productJson.put("IsMain", isMainUnit);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (requestCode == 24) {
			JSONArray jsonArray = null;
			// newSnList contains the current selected sn list
			if (intent != null && intent.hasExtra("SNList")) {
				String snList = intent.getStringExtra("SNList");
				jsonArray = new JSONArray();
				if (StringUtil.isStringNotEmpty(snList)) {
					try {
						JSONArray newSnList = new JSONArray(snList);
						if (productJson.has("SNList")) {
							jsonArray = (JSONArray) productJson.get("SNList");
						}
						for (int i = 0; i < newSnList.length(); i++) {
							int j = 0;
							for (j = 0; j < jsonArray.length(); j++) {
								if (newSnList.getJSONObject(i).getString("SerialNo")
										.equals(jsonArray.getJSONObject(j).getString("SerialNo"))) {
									return;
								}
							}
							if (j == jsonArray.length()) {
								jsonArray.put(newSnList.get(i));
							}
						}
						productJson.put("SNList", jsonArray);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			if (jsonArray != null && jsonArray.length() != 0) {
				continueScanDialog.setCount(jsonArray.length() + "");
			}
		}
    }

	/**
	 * Builds the camera scanner with a square scan box of 240 dp centred on the screen. For
	 * example, at density 3 on a 1080 by 2160 display, the side is 720 px and the box runs from
	 * (180, 720) to (900, 1440). The view is then added to fill the rim layout.
	 */
	private void initRemoteView(Bundle savedInstanceState) {
		rimLayout = (FrameLayout) findViewById(R.id.rim);
		float density = getResources().getDisplayMetrics().density;
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		Rect rect = new Rect();
		rect.left = screenWidth / 2 - (int) (240 * density) / 2;
		rect.right = screenWidth / 2 + (int) (240 * density) / 2;
		rect.top = screenHeight / 2 - (int) (240 * density) / 2;
		rect.bottom = screenHeight / 2 + (int) (240 * density) / 2;
		remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).
				setFormat(8191).build();
		// Only the first result is used. A leading "{B" or "{C" makes the code strip every
		// occurrence of both markers. A hit less than 1000 ms after the last accepted one is
		// dropped, so a code held in view is reported once.
		remoteView.setOnResultCallback(result -> {
            if (result != null && result.length > 0) {
                if (result[0] == null) {
                    return;
                }
                if (!TextUtils.isEmpty(result[0].getOriginalValue())) {
                    String code = result[0].getOriginalValue();
                    if (code.startsWith("{B") || code.startsWith("{C")) {
                        code = code.replaceAll("\\{B", "").replaceAll("\\{C", "");
                    }
                    LogUtil.d(ScanActivity.TAG, "SCAN_RESULT=" + code);
                    if (System.currentTimeMillis() - ScanActivity.this.lastScanTime > 1000) {
                        ScanActivity.this.lastScanTime = System.currentTimeMillis();
                        ScanActivity.this.beepPlayer.start();
                        ScanActivity.this.handleDecode(code);
                    }
                }
            }
        });
		// The scanner's onCreate runs before the view is attached, and the activity's lifecycle
		// methods then forward onStart, onResume, onPause, onStop and onDestroy to it.
		remoteView.onCreate(savedInstanceState);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rimLayout.addView(remoteView, params);
	}

	/**
	 * Applies the same hint rule as init() and makes the status text visible again after the guide
	 * or the no-permission message hid it.
	 */
	private void refreshScanHint() {
		if (getIntent().hasExtra("ScanHint")) {
			statusView.setText(getIntent().getStringExtra("ScanHint"));
		} else if (IsOpenIO == 1 || BusiUtil.getProductType() == 3) {
			statusView.setText("请扫描商品 条形码/商品编号");
		} else {
			statusView.setText("请扫描商品 条形码/商品编号/序列号");
		}
		statusView.setVisibility(View.VISIBLE);
	}
}
