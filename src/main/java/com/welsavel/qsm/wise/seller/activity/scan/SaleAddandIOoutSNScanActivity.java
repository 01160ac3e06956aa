/*
 * Lets the user collect serial numbers for one product into a JSON list, for sale, online order,
 * points order, sale edit or stock-out flows chosen by the ClassType extra. showCameraScan reads
 * the product, the warehouse, serials already picked and serials picked for other products from
 * the launching intent. A code typed into the PDA field goes to queryProductBySN, which starts a
 * SaleAndStorageBusiness query. The reply comes back through handle, which rejects duplicates and
 * keeps the first match in the serial fields. refreshScanHint then shows a dialog whose buttons
 * append that serial to snList through fillDefaultUnit and either resume scanning or return the
 * list as an activity result and a ShowSelectedSNEvent.
 */
package com.welsavel.qsm.wise.seller.activity.scan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.SNDialog;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.goods.select.event.ShowSelectedSNEvent;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleAddandIOoutSNScanActivity extends ScanActivity {
    /**
     * This field and the serial fields below it hold the first row of the latest lookup reply;
     * fillDefaultUnit copies them into a new snList entry.
     */
    private int serialIsDel;
    private String serialNumber;
    private String serialRemark;
    private String serialType;
    private String serialWarehouseName;
    /**
     * A new dialog is built for each successful lookup in refreshScanHint.
     */
    private SNDialog SNDialog;

    /**
     * The code last passed to queryProductBySN, shown in the dialog as the current serial.
     */
    public String ScanSNBarCode;
    /**
     * SerialId of the latest lookup's first row; closeActivity checks it for duplicates and
     * fillDefaultUnit stores it.
     */
    public String ScanSerialId;
    /**
     * Picks the query in queryProductBySN, the dialog counters in refreshScanHint and the result
     * shape in goBack.
     */
    private String classType;
    private String productId;
    private String warehouseId;
    private String warehouseName;
    /**
     * Serials chosen for this product; stays null until the SNList extra parses or the first
     * serial is appended, and a null list makes back finish without any result.
     */
    private JSONArray snList;
    private SaleAndStorageBusiness business;
    private String serialWarehouseId;
    /**
     * Set only by the PDA input; while it is still empty, handle writes "0" to the PDA scan
     * preference on each successful reply.
     */
    private String pdaSn;
    /**
     * Expected serial count from IONCount, 0 when absent; used only to compute the remaining count
     * in the dialog.
     */
    private int totalSnCount;
    private TextView statusView3;
    //选择序列号时,所有商品已选中序列号(本单),(不能重复)
    //=null,不必验证
    //0=empty_Array,不必验证
    //>0=otherSelectedSnList,必须验证
    private JSONArray otherSelectedSnList = null;

    //初始传入的序列号数量
    private int initialSnCount = 0;

    /**
     * Empty strings and null list and business are placeholders; showCameraScan replaces them from
     * the intent during onCreate.
     */
    public SaleAddandIOoutSNScanActivity() {
        this.ScanSNBarCode = "";
        this.ScanSerialId = "";
        this.classType = "";
        this.productId = "";
        this.warehouseId = "";
        this.warehouseName = "";
        this.snList = null;
        this.business = null;
        this.pdaSn = "";
    }

    /**
     * Compares by SerialNo ignoring case, so "ab12" matches "AB12". On a match it toasts, plays
     * sound "3", clears scanResult and returns false. A null or empty list, or a JSONException,
     * yields true.
     */
    private boolean checkNotDuplicateInOther(String barCode) {
        try {
            if (this.otherSelectedSnList != null && this.otherSelectedSnList.length() != 0) {
                int l = this.otherSelectedSnList.length();
                for (int i = 0; i < l; ++i) {
                    if (this.otherSelectedSnList.getJSONObject(i).getString("SerialNo").toLowerCase().equals(barCode.toLowerCase())) {
                        AndroidUtil.showToastMessage(this, "请勿重复扫描相同序列号", 1);
                        AndroidUtil.playAudio("3");
                        this.scanResult = "";
                        return false;
                    }
                }
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    //校验扫到的序列号是否已在本商品或其他商品中选过
    private boolean closeActivity() {
        // Entries in snList match on SerialId exactly. Entries in otherSelectedSnList need both
        // SerialId and ProductId to match, ignoring case, so the same serial under another
        // ProductId passes. A JSONException falls through to true.
        try {
            if (this.snList != null) {
                int l = this.snList.length();
                for (int i = 0; i < l; ++i) {
                    if (this.snList.getJSONObject(i).getString("SerialId").equals(this.ScanSerialId)) {
                        AndroidUtil.showToastMessage(this, "请勿重复扫描相同序列号", 1);
                        AndroidUtil.playAudio("3");
                        return false;
                    }
                }
            }
            if (this.otherSelectedSnList != null) {
                int l = this.otherSelectedSnList.length();
                for (int i = 0; i < l; ++i) {
                    JSONObject sn = this.otherSelectedSnList.getJSONObject(i);
                    if (sn.getString("SerialId").toLowerCase().equals(this.ScanSerialId.toLowerCase()) && sn.getString("ProductId").toLowerCase().equals(this.productId.toLowerCase())) {
                        AndroidUtil.showToastMessage(this, "请勿重复扫描相同序列号", 1);
                        AndroidUtil.playAudio("3");
                        return false;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Sets the activity result by classType and always posts a ShowSelectedSNEvent before
     * finishing. Both callers reach it only when snList is non-null, because it calls
     * snList.toString().
     */
    private void goBack() {
        if (this.classType.equals("addSale") || "OnlineOrder".equals(this.classType) || "MallPoint".equals(this.classType)) {
            Intent intent = new Intent();
            intent.setAction(WiseActions.SaleSelectProduct_Action);
            intent.putExtra("SNList", this.snList.toString());
            this.setResult(1, intent);
        } else if (!this.classType.equals("addSaleScanProduct")) {
            if (this.classType.equals("SaleProductEdit")) {
                Intent intent = new Intent();
                intent.setAction(WiseActions.SaleProductEdit_Action);
                intent.putExtra("SNList", this.snList.toString());
                this.setResult(2, intent);
            } else if (this.classType.equals("IOOut")) {
                Intent intent = new Intent();
                intent.putExtra("snList", this.snList.toString());
                // Hands back the caller's list position (default 1) so the stock-out screen knows
                // which row the serials belong to.
                intent.putExtra("position", getIntent().getIntExtra("Position", 1));
                this.setResult(1, intent);
            }
        }
        // Posted for every classType, with the Id extra attached when present, so subscribers can
        // tell which item the list belongs to.
        ShowSelectedSNEvent event = new ShowSelectedSNEvent(snList.toString());
        if (getIntent().hasExtra("Id")) {
            event.setId(getIntent().getStringExtra("Id"));
        }
        EventBus.getDefault().post(event);
        this.finish();
    }

    /**
     * Runs once from onCreate. It loads all intent state before wiring the light, back and PDA
     * input views, because later callbacks read classType, productId and the lists.
     */
    private void showCameraScan() {
        classType = getIntent().getStringExtra("ClassType");
        this.productId = getIntent().getStringExtra("ProductId");
        this.warehouseId = getIntent().getStringExtra("WarehouseId");
        this.warehouseName = getIntent().getStringExtra("WarehouseName");

        // If OtherSelectedSn is malformed, the JSONException leaves otherSelectedSnList null and
        // both duplicate checks against other products are skipped.
        if (getIntent().hasExtra("OtherSelectedSn")) {
            String otherSelectedSn = getIntent().getStringExtra("OtherSelectedSn");
            try {
                this.otherSelectedSnList = new JSONArray(otherSelectedSn);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (getIntent().hasExtra("SNList")) {
            String str = getIntent().getStringExtra("SNList");
            try {
                this.snList = new JSONArray(str);
                int l = this.snList.length();
                for (int j = 0; j < l; ++j) {
                    // Entries without a WarehouseId get the intent's warehouse, so every entry
                    // carries a warehouse like the ones fillDefaultUnit adds.
                    if (!this.snList.getJSONObject(j).has("WarehouseId")) {
                        this.snList.getJSONObject(j).put("WarehouseId", this.warehouseId);
                        this.snList.getJSONObject(j).put("WarehouseName", this.warehouseName);
                    }
                }

                // Only reached when SNList parses. On a parse error snList stays null and
                // initialSnCount stays 0.
                initialSnCount = this.snList.length();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A missing or empty IONCount leaves totalSnCount at 0.
        if (getIntent().hasExtra("IONCount") && StringUtil.isStringNotEmpty(getIntent().getStringExtra("IONCount"))) {
            this.totalSnCount = StringUtil.StringToInt(getIntent().getStringExtra("IONCount"));
        }

        this.business = new SaleAndStorageBusiness(this);

        (lightButton = (Button) this.findViewById(R.id.btn_light)).setOnClickListener(v -> {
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

        ((LinearLayout) this.findViewById(R.id.back_ll)).setOnClickListener(v -> {
            // With no serials selected, back just finishes and sets no result; otherwise goBack
            // returns the list.
            if (snList == null) {
                finish();
            } else {
                goBack();
                finish();
            }
        });

        this.statusView3 = (TextView) this.findViewById(R.id.status_view);
        this.statusView3.setVisibility(View.VISIBLE);
        this.statusView3.setText("请扫描商品 序列号");

        ((EditText) this.findViewById(R.id.edit_for_pda)).addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reacts only when the field has text and the pda_img view is visible.
                if (StringUtil.isStringNotEmpty(((EditText) SaleAddandIOoutSNScanActivity.this.findViewById(R.id.edit_for_pda)).getText().toString()) && SaleAddandIOoutSNScanActivity.this.findViewById(R.id.pda_img).getVisibility() == View.VISIBLE) {
                    // Newline characters are stripped before the code is stored and queried.
                    SaleAddandIOoutSNScanActivity.this.pdaSn = ((EditText) SaleAddandIOoutSNScanActivity.this.findViewById(R.id.edit_for_pda)).getText().toString().replace("\n", "");
                    SaleAddandIOoutSNScanActivity.this.queryProductBySN(SaleAddandIOoutSNScanActivity.this.pdaSn);
                    SharedPreferences pref = SaleAddandIOoutSNScanActivity.this.getSharedPreferences(APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    // Records "1" for this account's sob id; handle writes "0" while pdaSn is
                    // still empty. Clearing the field on the next line fires onTextChanged again
                    // with empty text, which the first check ignores.
                    editor.putString(SaleAddandIOoutSNScanActivity.Is_Open_PDA_Scan + UserLoginInfo.getInstances().getSobId(), "1").commit();
                    ((EditText) SaleAddandIOoutSNScanActivity.this.findViewById(R.id.edit_for_pda)).setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Creates snList on first use and appends one entry built from ProductId, ScanSerialId and the
     * serial fields of the latest lookup. It is called only after closeActivity has passed the
     * serial.
     */
    private void fillDefaultUnit() {
        if (snList == null) {
            snList = new JSONArray();
        }//补全信息

        JSONObject snInfo = new JSONObject();
        try {
            snInfo.put("ProductId", productId);
            snInfo.put("SerialId", ScanSerialId);
            snInfo.put("WarehouseId", serialWarehouseId);
            snInfo.put("WarehouseName", serialWarehouseName);
            snInfo.put("SerialNo", serialNumber);
            snInfo.put("SerialRemark", serialRemark);
            snInfo.put("IsDel", serialIsDel);
            snInfo.put("SerialType", serialType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        snList.put(snInfo);
    }

    /**
     * Shows the lookup result with counters set by classType. The default inputted count includes
     * the serial being shown. For addSale it counts only this session: initial 3 and list 5 gives
     * 5+1-3 = 3. MallPoint skips the dialog entirely.
     */
    private void refreshScanHint() {
        SNDialog = new SNDialog(SaleAddandIOoutSNScanActivity.this);
        SNDialog.setNowSN(ScanSNBarCode);

        int sn = 1;
        if (snList != null) {
            sn = snList.length() + 1;
        }
        SNDialog.setInputtedSn(sn);


        // Points orders accept the serial at once, post the event and finish, without a dialog or
        // an activity result.
        if ("MallPoint".equals(classType)) {
            fillDefaultUnit();

            ShowSelectedSNEvent event = new ShowSelectedSNEvent(snList.toString());
            if (getIntent().hasExtra("Id")) {
                event.setId(getIntent().getStringExtra("Id"));
            }
            EventBus.getDefault().post(event);
            finish();
            return;
        } else if ("OnlineOrder".equals(this.classType) && StringUtil.isStringEmpty(this.getIntent().getStringExtra("maxSnCount"))) {
            // -1 is passed as the remaining count when the online order has no maxSnCount extra.
            SNDialog.setRestSn(-1);
        } else if ("addSale".equals(classType)) {
            //输入数+1 - 初始数
            SNDialog.setInputtedSn(snList != null ? snList.length() + 1 - initialSnCount : 1);
        } else if (getIntent().hasExtra("NotOpenIO")) {
            // This branch sets the same count as the default set above.
            SNDialog.setInputtedSn(snList != null ? snList.length() + 1 : 1);
        } else {
            // Remaining count excludes the serial on screen, e.g. IONCount 5 with 2 already listed
            // gives 5-2-1 = 2.
            if (snList != null) {
                SNDialog.setRestSn(this.totalSnCount - snList.length() - 1);
            } else if (totalSnCount == 1 && snList == null) {
                SNDialog.setRestSn(0);
            }
        }

        // Appends the serial, renews the scan handler and resumes the camera preview that was
        // paused below.
        SNDialog.setBtnContinueScanOnClickListener(v -> {
            fillDefaultUnit();
            SNDialog.dismiss();
            continueScan();
            remoteView.onResume();
        });
        // Appends the serial and returns. Only IOOut sets an activity result here, while the event
        // is posted for every classType.
        SNDialog.setBtnFinishScanOnClickListener(v -> {
            fillDefaultUnit();
            SNDialog.dismiss();
            if ("IOOut".equals(classType)) {
                Intent intent = new Intent();
                intent.putExtra("snList", snList.toString());
                intent.putExtra("position", getIntent().getIntExtra("Position", 1));
                setResult(1, intent);
            }

            ShowSelectedSNEvent event = new ShowSelectedSNEvent(snList.toString());
            if (getIntent().hasExtra("Id")) {
                event.setId(getIntent().getStringExtra("Id"));
            }
            EventBus.getDefault().post(event);
            finish();
        });

        // Closing drops the looked-up serial. Nothing is appended; a new handler is made and the
        // preview resumed so scanning can go on.
        SNDialog.setIvCloseOnClickListener(v -> {
            SNDialog.dismiss();
            handler = null;
            handler = new ScanActivityHandler(SaleAddandIOoutSNScanActivity.this);
            remoteView.onResume();
        });

        // The camera preview stays paused while the dialog is open; every dialog button except
        // finish resumes it.
        remoteView.onPause();
        SNDialog.show();
    }

    /**
     * Replaces the handler with a fresh ScanActivityHandler. Each lookup outcome that does not
     * open the dialog calls this so scanning can carry on.
     */
    public void continueScan() {
        handler = null;
        handler = new ScanActivityHandler(this);
    }

    /**
     * Receives business replies. Both query actions run the same steps: check other products by
     * scanned code, report a missing serial, take the first row, check by SerialId, then show the
     * dialog or resume scanning.
     */
    @Override
    public void handle(Object object, MessageType type) {
        try {
            if (object instanceof BusinessData) {
                BusinessData businessData = (BusinessData) object;
                JSONObject rpObj = businessData.getData();
                boolean isSuccess = rpObj.getBoolean(BusinessData.RP_IsSuccess);

                if (isSuccess) {

                    // pdaSn is empty unless a code came from the PDA field, so this marks that the
                    // PDA input has not been used.
                    if (StringUtil.isStringEmpty(pdaSn)) {

                        SharedPreferences pref = this.getSharedPreferences(APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString(Is_Open_PDA_Scan + UserLoginInfo.getInstances().getSobId(), "0").commit();
                    }

                    // For this action the rows sit under Data.List.
                    if ("ACT_Product_QuerySnList".equals(businessData.getActionName())) {
                        // Cleared before the duplicate checks so another query can start.
                        this.isSearching = false;

                        JSONObject rpData = businessData.getData().getJSONObject(BusinessData.PARAM_DATA);
                        JSONArray snList;
                        snList = rpData.getJSONArray("List");

                        boolean notDuplicateInOther = true;
                        // Skipped when the base class's scanResult is empty, e.g. on the PDA path
                        // if it was never set.
                        if (StringUtil.isStringNotEmpty(this.scanResult)) {
                            notDuplicateInOther = checkNotDuplicateInOther(this.scanResult);
                        }

                        if (notDuplicateInOther) {
                            // An empty result means the code is unknown; scanning resumes.
                            if (snList.length() == 0) {
                                AndroidUtil.showToast("该序列号不存在，请检查");
                                this.continueScan();
                            } else {
                                // Only the first matching row is used, even if the reply has
                                // several.
                                this.ScanSerialId = snList.getJSONObject(0).getString("SerialId");
                                serialWarehouseId = BusiUtil.getValue(snList.getJSONObject(0), "WarehouseId");
                                serialWarehouseName = BusiUtil.getValue(snList.getJSONObject(0), "WarehouseName");
                                serialNumber = BusiUtil.getValue(snList.getJSONObject(0), "SerialNo");
                                serialRemark = BusiUtil.getValue(snList.getJSONObject(0), "SerialRemark");
                                serialIsDel = BusiUtil.getValue(snList.getJSONObject(0), "IsDel", 0);
                                serialType = BusiUtil.getValue(snList.getJSONObject(0), "SerialType");

                                // Opens the dialog only if the serial is not already in this
                                // product's list or picked for this product among the others.
                                if (this.closeActivity()) {
                                    this.refreshScanHint();
                                } else {
                                    this.continueScan();
                                }
                            }
                        }

                    } else if (SaleAndStorageBusiness.ACT_IO_SN_Select.equals(businessData.getActionName())) {

                        // For this action Data itself is the array of rows.
                        this.isSearching = false;

                        JSONArray snList = businessData.getData().getJSONArray(BusinessData.PARAM_DATA);

                        boolean notDuplicateInOther = true;
                        if (StringUtil.isStringNotEmpty(this.scanResult)) {
                            notDuplicateInOther = checkNotDuplicateInOther(this.scanResult);
                        }

                        if (notDuplicateInOther) {
                            if (snList.length() == 0) {
                                AndroidUtil.showToast("该序列号不存在，请检查");
                                this.continueScan();
                            } else {
                                this.ScanSerialId = snList.getJSONObject(0).getString("SerialId");
                                serialWarehouseId = BusiUtil.getValue(snList.getJSONObject(0), "WarehouseId");
                                serialWarehouseName = BusiUtil.getValue(snList.getJSONObject(0), "WarehouseName");
                                serialNumber = BusiUtil.getValue(snList.getJSONObject(0), "SerialNo");
                                serialRemark = BusiUtil.getValue(snList.getJSONObject(0), "SerialRemark");
                                serialIsDel = BusiUtil.getValue(snList.getJSONObject(0), "IsDel", 0);
                                serialType = BusiUtil.getValue(snList.getJSONObject(0), "SerialType");

                                if (this.closeActivity()) {
                                    this.refreshScanHint();
                                } else {
                                    this.continueScan();
                                }
                            }
                        }
                    }
                } else {

                    // A failed reply shows the server message in a dialog and changes no state
                    // here.
                    sendMessageToActivity(rpObj.getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The layout is set before super.onCreate, so it is already in place while the base class
     * initialises; showCameraScan then reads views from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan);
        super.onCreate(savedInstanceState);
        showCameraScan();
    }

    /**
     * The back key finishes, or returns the list through goBack first, and is still passed to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (snList == null) {
                this.finish();
            } else {
                goBack();
                this.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restores the status prompt each time the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.statusView3.setVisibility(View.VISIBLE);
        this.statusView3.setText("请扫描商品 序列号");
    }

    /**
     * Records the code, then calls one of two querySnList overloads depending on classType. Any
     * classType not named here sends no query and gets no reply.
     */
    public void queryProductBySN(String scanResult) {
        this.ScanSNBarCode = scanResult;
        try {
            // Sale flows pass the SaleId extra (empty if absent) and no list of other selections.
            if (classType.equals("addSale") || this.classType.equals("SaleProductEdit") || this.classType.equals("MallPoint")) {
                String saleId = "";
                if (this.getIntent().hasExtra("SaleId")) {
                    saleId = this.getIntent().getStringExtra("SaleId");
                }

                this.business.querySnList(null, scanResult, this.productId, this.warehouseId, 1, APPConstants.PageBigSize, true, saleId);//查询串号
            } else if ("IOOut".equals(classType) && "1".equals(this.getIntent().getStringExtra("IsBuyReturn"))) {
                // For a purchase-return stock-out, the lookup goes by BusiDetailId taken from the
                // ProductObj JSON extra.
                String busiDetailId = new JSONObject(this.getIntent().getStringExtra("ProductObj")).getString("BusiDetailId");
                this.business.querySnList(scanResult, busiDetailId, 2, 1, APPConstants.PageBigSize);
            } else if (this.classType.equals("IOOut") || "OnlineOrder".equals(this.classType)) {
                // OtherSelectedSn is parsed again here and sent with the query. If it is
                // malformed, the exception is caught and no query is sent.
                JSONArray otherSelectedSnList = null;
                if (this.getIntent().hasExtra("OtherSelectedSn")) {
                    String otherSelectedSn = getIntent().getStringExtra("OtherSelectedSn");
                    otherSelectedSnList = new JSONArray(otherSelectedSn);
                }
                this.business.querySnList(otherSelectedSnList, scanResult, this.productId, this.warehouseId, 1, APPConstants.PageBigSize, true, "");//查询串号
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
