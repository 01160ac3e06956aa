/*
 * Collects serial numbers for one product in one warehouse, from camera scans or PDA keyboard
 * input, rejecting repeats and confirming each number through a dialog. Each candidate goes
 * through queryProductBySN, which checks it against this session's scans, numbers selected
 * elsewhere, and the SnList passed in. Numbers listed in NoCheckSNList go straight to the dialog,
 * and the rest go to a server existence query whose answer arrives in handle. Confirmed entries
 * accumulate in scannedSnArray, and fillDefaultUnit merges in the passed-in list and hands the
 * result back according to ClassType: as an EventBus event plus a static array on BaseActivity, or
 * as an activity result. Unless an IOIn or IOOut hand-off ran, finish sets result code 12.
 */
package com.welsavel.qsm.wise.seller.activity.scan;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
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
import com.welsavel.qsm.app.core.views.SNDialog;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.goods.select.event.ShowSelectedSNEvent;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录入序列号时的多次扫描界面
 */
public class PurchasedAddSnScanActivity extends ScanActivity {

    /**
     * Copied, with productId, into every serial number entry built here; both come from the
     * WarehouseId and ProductId extras.
     */
    private String warehouseId = "";
    private String productId = "";
    /**
     * Serial numbers already chosen elsewhere, parsed from the OtherSelectedSn extra; compared
     * case-insensitively after trimming the listed value.
     */
    private JsonArray otherSelectedSnArray;

    /**
     * Picks the hand-off in fillDefaultUnit: addPurchaseMerchandise, IOIn or IOOut; any other
     * value hands nothing back.
     */
    public String subclassType;// 扫码界面的类型
    /**
     * Created on first use and reused for every later confirmation.
     */
    private SNDialog snDialog;
    /**
     * Set by queryProductBySN before the duplicate checks; showCameraScan and addScannedSn read it
     * instead of taking a parameter.
     */
    public String SNBarCode = "";// 单次扫描到的序列号

    public List<Map<String, Object>> perSelectedSerialIds = null;

    private TextView statusView2;
    SaleAndStorageBusiness saleAndStorageBusiness = null;// 查询条码重复的
    /**
     * Entries confirmed in this session; fillDefaultUnit also appends the passed-in entries to it,
     * so afterwards it holds both.
     */
    JSONArray scannedSnArray = null;// 存放已经扫描到的序列号数据
    /**
     * Parsed from the SnList extra; stays null if that string is not a valid JSON array.
     */
    JSONArray existingSnArray = null;// 原有数据序列号对象
    /**
     * Parsed from IONCount and left at 0 when that extra is absent; used for the remaining count
     * only when NotOpenIO is absent.
     */
    private int maxSnCount;// 序列号最多扫描多少个

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the views it looks up exist in the layout set above.
        closeActivity();
    }

    @Override
    public void finish() {
        // 未提交扫描结果时返回取消标记
        if (needCancelResult) {
            Intent intent = new Intent();
            // Code 12 with an empty intent tells the caller nothing was handed back; the IOIn and
            // IOOut branches of fillDefaultUnit clear needCancelResult so their result 1 survives.
            setResult(12, intent);
        }
        super.finish();
    }


    // 读取传入参数并初始化界面控件
    private void closeActivity() {
        if (getIntent().hasExtra("OtherSelectedSn")) {
            otherSelectedSnArray = new JsonParser().parse(getIntent().getStringExtra("OtherSelectedSn")).getAsJsonArray();
        }
        scannedSnArray = new JSONArray();
        Intent intent = this.getIntent();
        subclassType = intent.getStringExtra("ClassType");
        warehouseId = intent.getStringExtra("WarehouseId");
        productId = intent.getStringExtra("ProductId");
        if (intent.hasExtra("IONCount")) {
            maxSnCount = StringUtil.StringToInt(intent.getStringExtra("IONCount"));
        }
        String oldSnDataJsonStr = intent.getStringExtra("SnList");

        try {

            if (StringUtil.isStringNotEmpty(oldSnDataJsonStr)) {
                existingSnArray = new JSONArray(oldSnDataJsonStr);
            } else {
                existingSnArray = new JSONArray();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 查询序列号数据是否存在
        saleAndStorageBusiness = new SaleAndStorageBusiness(this);

        lightButton = (Button) findViewById(R.id.btn_light);
        // Each tap flips lightOn and the button image, then toggles the camera light through
        // remoteView.
        lightButton.setOnClickListener(v -> {

            // 判断是否开灯
            if (lightOn) {
                lightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_light_close));// 禁用
                lightOn = false;
                remoteView.switchLight();
            } else {
                lightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_light_open));// 启用
                lightOn = true;
                remoteView.switchLight();
            }
        });

        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        // Leaving by this arrow hands results back the same way the hardware back key does.
        back_ll.setOnClickListener(v -> {

            try {
                fillDefaultUnit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            finish();
        });

        statusView2 = (TextView) findViewById(R.id.status_view);
        statusView2.setVisibility(View.VISIBLE);
        statusView2.setText("请扫描商品 序列号");

        ((EditText) findViewById(R.id.edit_for_pda)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Reacts only while the PDA indicator is visible; clearing the field at the end
                // fires this listener again with empty text, which this check skips.
                if (StringUtil.isStringNotEmpty((((EditText) findViewById(R.id.edit_for_pda)).getText().toString()))
                        && findViewById(R.id.pda_img).getVisibility() == View.VISIBLE)
                    try {
                        // Line breaks at the end of scanner input are removed before the lookup.
                        pdaInputSn = ((EditText) findViewById(R.id.edit_for_pda)).getText().toString().replace("\n", "");// PDA输入的序列号
                        queryProductBySN(pdaInputSn);
                        SNBarCode = pdaInputSn;
                        // Records, keyed by sobId, that PDA input was used; handle writes 0 after
                        // a lookup that did not come from the PDA.
                        getSharedPreferences(APPConstants.SharedPreferences_URL, 0).edit().putString(Is_Open_PDA_Scan + UserLoginInfo.getInstances().getSobId(), "1").commit();
                        ((EditText) findViewById(R.id.edit_for_pda)).setText("");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

    }

    /**
     * oldSn is true when the number was found in NoCheckSNList, and addScannedSn then flags the
     * entry with OldProductHasThisSN.
     */
    private void showSnDialog(boolean oldSn) {

        if (null == snDialog)
            snDialog = new SNDialog(PurchasedAddSnScanActivity.this);
        snDialog.setCanceledOnTouchOutside(false);
        snDialog.setNowSN(SNBarCode);

        // With NotOpenIO the dialog shows the running count including this number; otherwise it
        // shows what remains after it. For example, maxSnCount 5 with 1 existing and 2 scanned
        // gives 5 - 3 - 1 = 1.
        if (getIntent().hasExtra("NotOpenIO")) {
            snDialog.setInputtedSn(scannedSnArray.length() + existingSnArray.length() + 1);
        } else {
            snDialog.setRestSn(maxSnCount - (scannedSnArray.length() + existingSnArray.length()) - 1);
        }

        snDialog.setBtnContinueScanOnClickListener(view -> {

            // Continue keeps the number and resumes the camera, which was paused before the dialog
            // opened.
            addScannedSn(oldSn);
            snDialog.dismiss();
            //重新开始捕获二维码
            handler = null;
            handler = new ScanActivityHandler(PurchasedAddSnScanActivity.this);
            remoteView.onResume();

        });


        snDialog.setBtnFinishScanOnClickListener(view -> {

            // Finish keeps the number, merges and hands back through fillDefaultUnit, then posts
            // the merged scannedSnArray, whose entries still carry OldProductHasThisSN.
            addScannedSn(oldSn);

            snDialog.dismiss();

            try {
                fillDefaultUnit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.d("PurchasedAddSnScanActivity", "扫描的序列号：" + scannedSnArray.toString());
            ShowSelectedSNEvent event = new ShowSelectedSNEvent(scannedSnArray.toString());
            if (getIntent().hasExtra("Id")) {
                event.setId(getIntent().getStringExtra("Id"));
            }
            EventBus.getDefault().post(event);
            finish();

        });

        // Closing discards the current number: it is not added to scannedSnArray.
        snDialog.setIvCloseOnClickListener(view -> {

            snDialog.dismiss();
            handler = null;
            handler = new ScanActivityHandler(PurchasedAddSnScanActivity.this);
        });

        remoteView.onPause();// 弹窗显示期间暂停扫码
        snDialog.show();
    }

    /**
     * Builds the fixed entry shape used for output; only SerialNo varies, and callers overwrite
     * SerialRemark when the source entry has one.
     */
    private JSONObject buildSnJson(String sn) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ProductId", productId);
            jsonObject.put("WarehouseId", warehouseId);
            jsonObject.put("SerialNo", sn);
            jsonObject.put("SerialState", 0);
            jsonObject.put("SerialRemark", "");
            jsonObject.put("IsDel", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Stays true unless fillDefaultUnit produced an IOIn or IOOut result; finish reads it to
     * decide on code 12.
     */
    private boolean needCancelResult = true;

    /**
     * 将扫描的序列号拼接为所需的数据模型
     *
     * @throws JSONException
     */
    private void fillDefaultUnit() throws JSONException {

        // Existing entries are appended after this session's scans, rebuilt with this activity's
        // ProductId and WarehouseId, so the branches below see both.
        if (null != existingSnArray) {
            for (int i = 0, length = existingSnArray.length(); i < length; i++) {
                JSONObject jsonObject = buildSnJson(existingSnArray.getJSONObject(i).getString("SerialNo"));
                if (existingSnArray.getJSONObject(i).has("SerialRemark")) {
                    jsonObject.put("SerialRemark", existingSnArray.getJSONObject(i).getString("SerialRemark"));
                }
                scannedSnArray.put(jsonObject);
            }
        }

        if (subclassType.equals("addPurchaseMerchandise")) {
            // The static array is replaced rather than extended, and onDestroy clears it.
            // Rebuilding through buildSnJson keeps only SerialNo and SerialRemark from each entry,
            // dropping OldProductHasThisSN.
            BaseActivity.snJSONArrayPerMerchandise = new JSONArray();
            LogUtil.d("JsImplSale", "snJSONArrayPerMerchandise=" + BaseActivity.snJSONArrayPerMerchandise.toString());
            for (int i = 0, length = scannedSnArray.length(); i < length; i++) {
                JSONObject jsonObject = buildSnJson(scannedSnArray.getJSONObject(i).getString("SerialNo"));
                if (scannedSnArray.getJSONObject(i).has("SerialRemark")) {
                    jsonObject.put("SerialRemark", scannedSnArray.getJSONObject(i).getString("SerialRemark"));
                }
                BaseActivity.snJSONArrayPerMerchandise.put(jsonObject);
            }
            LogUtil.d("JsImplSale", "snJSONArrayPerMerchandise=" + BaseActivity.snJSONArrayPerMerchandise.toString());

            ShowSelectedSNEvent event = new ShowSelectedSNEvent(BaseActivity.snJSONArrayPerMerchandise.toString());
            if (getIntent().hasExtra("Id")) {
                event.setId(getIntent().getStringExtra("Id"));
            }
            EventBus.getDefault().post(event);

        } else if ("IOIn".equals(subclassType)) {
            JSONArray array = new JSONArray();

            for (int i = 0, length = scannedSnArray.length(); i < length; i++) {
                JSONObject jsonObject = buildSnJson(scannedSnArray.getJSONObject(i).getString("SerialNo"));
                if (scannedSnArray.getJSONObject(i).has("SerialRemark")) {
                    jsonObject.put("SerialRemark", scannedSnArray.getJSONObject(i).getString("SerialRemark"));
                }
                array.put(jsonObject);
            }

            // IOIn returns the rebuilt list in snList with its count; position echoes the Position
            // extra, defaulting to 1.
            Intent iOStorageIntent = new Intent();
            iOStorageIntent.putExtra("ioCount", array.length());
            iOStorageIntent.putExtra("position", getIntent().getIntExtra("Position", 1));
            iOStorageIntent.putExtra("snList", array.toString());
            needCancelResult = false;
            setResult(1, iOStorageIntent);
        } else if ("IOOut".equals(subclassType)) {
            JSONArray array = new JSONArray();

            for (int i = 0, length = scannedSnArray.length(); i < length; i++) {
                JSONObject jsonObject = buildSnJson(scannedSnArray.getJSONObject(i).getString("SerialNo"));// 将扫描到的序列号拼接进模型
                if (scannedSnArray.getJSONObject(i).has("SerialRemark")) {
                    jsonObject.put("SerialRemark", scannedSnArray.getJSONObject(i).getString("SerialRemark"));
                }
                array.put(jsonObject);
            }

            // IOOut returns only the count and position, without the serial numbers themselves.
            Intent iOStorageIntent = new Intent();
            iOStorageIntent.putExtra("ioCount", array.length());
            iOStorageIntent.putExtra("position", getIntent().getIntExtra("Position", 1));
            needCancelResult = false;
            setResult(1, iOStorageIntent);
        }

    }

    // 处理接口返回结果
    @Override
    public void handle(Object obj, MessageType calltype) {
        try {
            if (obj instanceof BusinessData) {
                BusinessData businessData = (BusinessData) obj;
                isSearching = false;// 查询序列号结束后停止查询

                // An empty pdaInputSn means the lookup came from the camera, so the PDA flag is
                // set back to 0.
                if (StringUtil.isStringEmpty(pdaInputSn)) {
                    getSharedPreferences(APPConstants.SharedPreferences_URL, 0).edit().putString(Is_Open_PDA_Scan + UserLoginInfo.getInstances().getSobId(), "0").commit();
                }

                if (businessData.getData().getBoolean(BusinessData.RP_IsSuccess)) {// 接口请求成功
                    if (CommonBusiness.ACT_searchList.equals(businessData.getActionName())) {

                    } else if ("ACT_QueryMerchandiseByBarCode".equals(businessData.getActionName())) {

                    } else if ("ACT_Sn_QueryProductByCode".equals(businessData.getActionName())) {

                    } else if ("ACT_Sn_QuerySnExist".equals(businessData.getActionName())) {

                        // SnExist 0 means the server does not know the number yet. An existing
                        // number is still accepted when BusiUtil reads IOOut from the intent's
                        // classType key.
                        int snExist = businessData.getData().getJSONObject(BusinessData.PARAM_DATA).getInt("SnExist");
                        if (snExist == 0 || BusiUtil.getValueFromIntent(getIntent(), "classType").equals("IOOut"))
                            showSnDialog(false);
                        else {
                            AndroidUtil.showToastMessage(PurchasedAddSnScanActivity.this, "该序列号已存在，请检查", Toast.LENGTH_LONG);
                            //重新开始捕获二维码
                            handler = null;
                            handler = new ScanActivityHandler(PurchasedAddSnScanActivity.this);

                        }
                    }

                } else {// 接口请求失败
                    // The server's failure message is shown as a dialog.
                    sendMessageToActivity(businessData.getData().getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //////////////////////////////////////////////////////销售单采购单录入序列号/////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 校验扫描到的序列号，未重复时查询其是否已存在
     *
     * @param sn 填入的序列号
     */
    public void queryProductBySN(String sn) throws JSONException {

        SNBarCode = sn;

        // Duplicate checks run in this order: this session (case-sensitive), numbers selected
        // elsewhere (case-insensitive), then the passed-in SnList (case-sensitive). Any match
        // rejects the scan with a toast and a sound.
        if (showCameraScan() || isInOtherSelectedSn(sn) || isoldSnJSONArray(sn)) {
            AndroidUtil.showToastMessage(PurchasedAddSnScanActivity.this, "请勿重复扫描相同序列号", Toast.LENGTH_LONG);
            AndroidUtil.playAudio("3");
            //重新开始捕获二维码
            handler = null;
            handler = new ScanActivityHandler(PurchasedAddSnScanActivity.this);

        } else {

            boolean isNewSerialNumber = true;
            JsonArray noCheckSNList = new JsonArray();
            // NoCheckSNList is parsed again on every scan; a match, ignoring case and trimming the
            // listed value, skips the server query and opens the dialog as an old serial number.
            if (getIntent().hasExtra("NoCheckSNList")) {
                noCheckSNList = new JsonParser().parse(getIntent().getStringExtra("NoCheckSNList")).getAsJsonArray();
            }
            if (noCheckSNList.size() > 0) {
                for (final JsonElement item : noCheckSNList) {
                    if (item.getAsJsonObject().get("SerialNo").getAsString().trim().toLowerCase().equals(sn.toLowerCase())) {
                        isNewSerialNumber = false;
                        break;
                    }
                }
            }

            if (isNewSerialNumber) {
                // 把该序列号输入到查询参数的模型中 再查询其是否存在

                JSONArray params = new JSONArray();
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("SerialNo", sn);

                params.put(jsonObject);
                try {
                    // The answer is processed in handle under ACT_Sn_QuerySnExist, which opens the
                    // dialog or rejects the number.
                    saleAndStorageBusiness.querySnExist(params, productId);// 查询序列号数据是否存在
                } catch (JSONException e) {

                    e.printStackTrace();
                }

            } else {
                showSnDialog(true);
            }

        }
    }

    // 添加扫描序列号到序列号数组
    private void addScannedSn(boolean oldSN) {

        // Same fields as buildSnJson, plus OldProductHasThisSN = 1 for numbers from NoCheckSNList;
        // SNBarCode is the number last passed to queryProductBySN.
        JSONObject unit = new JSONObject();
        try {
            unit.put("SerialNo", SNBarCode);
            unit.put("ProductId", productId);
            unit.put("WarehouseId", warehouseId);
            unit.put("SerialState", 0);
            unit.put("SerialRemark", "");
            unit.put("IsDel", 0);
            if (oldSN) {
                unit.put("OldProductHasThisSN", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        scannedSnArray.put(unit);

    }

    // 当前序列号是否已在本次扫描结果中
    private boolean showCameraScan() throws JSONException {
        // Compares SNBarCode rather than a parameter, so queryProductBySN must set it first; the
        // match is case-sensitive.
        if (scannedSnArray.length() != 0 && null != scannedSnArray) {
            for (int i = 0, length = scannedSnArray.length(); i < length; i++) {
                if (SNBarCode.equals(scannedSnArray.getJSONObject(i).getString("SerialNo")))
                {
                    return true;
                }
            }
        }
        return false;
    }

    // 点击返回键的按键响应
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key hands results back before finishing, just as the back arrow does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                fillDefaultUnit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // 清空 静态的暂存数据
        if (subclassType.equals("addPurchaseMerchandise")) {
            BaseActivity.snJSONArrayPerMerchandise = null;
        }

        scannedSnArray = new JSONArray();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the scanning prompt on every resume.
        statusView2.setVisibility(View.VISIBLE);
        statusView2.setText("请扫描商品 序列号");
    }

    // 判断序列号是否在原有序列号中
    public boolean isoldSnJSONArray(String SN) {
        // Exact, case-sensitive match against SerialNo in the passed-in list.
        try {
            for (int i = 0, length = existingSnArray.length(); i < length; i++) {
                if (existingSnArray.getJSONObject(i).getString("SerialNo").equals(SN)) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Stays empty for camera scans; handle uses that to reset the PDA flag.
     */
    private String pdaInputSn = "";// PDA输入的序列号

    private boolean isInOtherSelectedSn(String SN) throws JSONException {
        // Only these two types check selections made elsewhere; IOOut and any other type skip this
        // check.
        if ("IOIn".equals(subclassType) || "addPurchaseMerchandise".equals(subclassType)) {
            for (final JsonElement item : otherSelectedSnArray) {
                if (item.getAsJsonObject().get("SerialNo").getAsString().trim().toLowerCase().equals(SN.toLowerCase())) {
                    return true;
                }
            }
        }

        return false;
    }


}
