/*
 * Shows the movement history of one serial-numbered product: a header with product name, unit,
 * serial number, state and remark, above a paged list of the bills the serial passed through.
 * initData reads the serial and product ids from intent extras and calls query. The business
 * object answers asynchronously through handle, which fills the header and passes the List rows to
 * the base list through addData. Tapping a row checks warehouse and bill permissions, then opens
 * that bill's detail page through PageUtils, or for borrow and return types shows a notice to use
 * the web version. Shaking the device while the activity is visible opens the help page for this
 * screen.
 */
package com.welsavel.qsm.wise.seller.activity.goods.sn;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.activity.BaseListActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.AsyncImageLoader;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.HelpCenterModuleIdConstant;
import com.welsavel.qsm.app.core.common.JoyinWiseSensorEventListener;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.help.HelpPageActivity;
import com.welsavel.qsm.wise.seller.adapter.TrackSnAdapter;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;
import com.welsavel.qsm.wise.seller.h5.PageUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 序列号跟踪
 */
public class TrackSnActivity extends BaseListActivity {

    /**
     * Created in initData and used by query for every page request, so it is null until onCreate
     * reaches initData.
     */
    SaleAndStorageBusiness saleAndStorageBusiness = null;
    //产品图片url
    String productImageUrl = "";

    /**
     * The listener is built here before onResume can register it. initUI must run before initData
     * because initData writes into the views that initUI binds, and initData ends by issuing the
     * first query.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sensorEventListener = new JoyinWiseSensorEventListener(handler);
        initUI();
        initData();
    }

    /**
     * Receives messages from the sensor listener. A shake opens help only while IsOpenHelpPage,
     * from the base class, is false.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //系统通知发现摇动
            if (msg.what == 10 && !IsOpenHelpPage) {
                sharkAction();
            }
        }
    };

    /**
     * Starts HelpPageActivity with the serial-tracking module id, so the help shown matches this
     * screen; it is called from the handler on a shake.
     */
    public void sharkAction() {
        Intent intent = new Intent();
        intent.setClass(baseContext, HelpPageActivity.class);
        intent.putExtra("ModuleId", HelpCenterModuleIdConstant.SnQuery_Track);
        startActivity(intent);
    }


    private TitleBarView titleBar = null;
    private TextView productNameText = null;
    private TextView unitText = null;
    private TextView serialNoText = null;
    private TextView serialStateText = null;
    private TextView remarkText = null;
    private ImageView productImageView = null;

    /**
     * Filled from intent extras in initData. serialId and productId key every track query, while
     * serialNo and serialRemark fill the header once a result arrives.
     */
    private String serialId = "";
    private String productId = "";
    private String serialState = "";
    private String serialNo = "";
    private String serialRemark = "";

    /**
     * The view-permission check uses menuId, which is already set because field initializers run
     * during construction, before onCreate. finish() does not end this method, so the views are
     * still bound and initData still runs after it.
     */
    private void initUI() {
        if (!BusiUtil.getPermByMenuId(menuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToastMessage(this, getResources().getString(R.string.no_perm), 1);
            this.finish();
        }

        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        productNameText = (TextView) findViewById(R.id.productName);
        unitText = (TextView) findViewById(R.id.unit);
        serialNoText = (TextView) findViewById(R.id.serialNo);
        TextView productFormText = (TextView) findViewById(R.id.product_form);
        productImageView = (ImageView) findViewById(R.id.product_image);
        // The lambda reads productImageUrl at click time, so it shows whatever URL the last
        // successful result stored.
        productImageView.setOnClickListener(v -> showProductImage(productImageUrl));

        serialStateText = (TextView) findViewById(R.id.serialState);
        remarkText = (TextView) findViewById(R.id.remark);
    }

    private void initData() {
        CommonBusiness commonBusiness = new CommonBusiness(this);
        saleAndStorageBusiness = new SaleAndStorageBusiness(this);

        serialId = getIntent().getStringExtra("SerialId");
        productId = getIntent().getStringExtra("ProductId");
        serialState = getIntent().getStringExtra("SerialState");
        // Only "1" (out of stock) and "0" (in stock) restyle the label; any other value, or a
        // missing extra, leaves the layout's default state text.
        if ("1".equals(serialState)) {
            serialStateText.setText("已出库");
            serialStateText.setBackgroundResource(R.drawable.out_bg);
            serialStateText.setTextColor(baseAct.getResources().getColor(R.color.text_color_five));
        } else if ("0".equals(serialState)) {
            serialStateText.setText("在库");
            serialStateText.setBackgroundResource(R.drawable.in_bg);
            serialStateText.setTextColor(baseAct.getResources().getColor(R.color.text_color_seven));
        }
        serialNo = getIntent().getStringExtra("SerialNo");
        //复制按钮
        View copy = findViewById(R.id.copy);
        // Copies the serialNo taken from the intent, not the text shown in serialNoText, as plain
        // text with no label.
        copy.setOnClickListener(v -> {
            ClipboardManager clip = (ClipboardManager) baseContext.getSystemService(baseContext.CLIPBOARD_SERVICE); // 剪贴板
            ClipData clipData = ClipData.newPlainText(null, serialNo);
            clip.setPrimaryClip(clipData);
            AndroidUtil.showToast("复制序列号成功");
        });

        serialRemark = getIntent().getStringExtra("SerialRemark");
        titleBar.setTitle("序列号跟踪");
        // Requests the first page; the header views stay unfilled until the result reaches handle.
        query();
    }


    /***
     * 权限菜单ID
     */
    private String menuId = "100306";

    //region BaseActivity
    @Override
    public ArrayAdapter<Map<String, Object>> getListDataAdapter() {
        // Wraps listData, the base class's row list, in a new TrackSnAdapter on each call.
        ArrayAdapter<Map<String, Object>> snArrayAdapter = new TrackSnAdapter(this, listData);
        return snArrayAdapter;
    }

    @Override
    public int getLayout() {
        return R.layout.sn_track_list;
    }

    /***
     * 列表数据项Key初始化
     */
    @Override
    public void initListItemKey() {
        // Row fields kept for each list item. onItemClick later reads BusiId, BusiType,
        // BusiUserId, HasWarehousePerm, AssociateId and a literal "BranchId" from these rows.
        listItemKey.add(TrackSnAdapter.PARAM_BusiDate);
        listItemKey.add(TrackSnAdapter.PARAM_BusiId);

        listItemKey.add(TrackSnAdapter.PARAM_BusiNo);
        listItemKey.add(TrackSnAdapter.PARAM_BusiType);
        listItemKey.add(TrackSnAdapter.PARAM_CreateDate);
        listItemKey.add(TrackSnAdapter.PARAM_WarehouseName);
        listItemKey.add(TrackSnAdapter.PARAM_BranchName);

        listItemKey.add(TrackSnAdapter.PARAM_SerialState);
        listItemKey.add(TrackSnAdapter.PARAM_WriteBack);
        listItemKey.add(TrackSnAdapter.PARAM_StrBusiType);
        listItemKey.add(TrackSnAdapter.PARAM_BranchId);
        listItemKey.add(TrackSnAdapter.PARAM_CreateUserId);
        listItemKey.add("BusiUserId");
        listItemKey.add(TrackSnAdapter.PARAM_HasWarehousePerm);
        // onItemClick reads the associates (comma-separated user ids) of install and repair bills.
        listItemKey.add("AssociateId");
    }

    /**
     * Adds no behaviour; reloading is handled entirely by the base class.
     */
    @Override
    public void reLoad() {
        super.reLoad();
    }

    @Override
    protected void onResume() {
        // Registering here and unregistering in onStop keeps shake detection live only while the
        // activity is visible. sensorManager comes from the base class, and registration is
        // skipped when it is null.
        super.onResume();
        //注册监听
        if (sensorManager != null) {
            sensorManager.registerListener(sensorEventListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        //取消监听
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    @Override
    public void setNoData(boolean isValidation) {
        // true shows the empty-state view in place of the pull-down list, and false restores the
        // list. The timeout dialog's confirm does the same as false before refreshing.
        if(isValidation){
            mPullDownView.setVisibility(View.GONE);
            llNoDataRoot.setVisibility(View.VISIBLE);
        }else{
            mPullDownView.setVisibility(View.VISIBLE);
            llNoDataRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void handle(Object result, MessageType msgType) {
        try {

            if (result instanceof BusinessData) {
                BusinessData businessDataResult = (BusinessData) result;
                // Only successful results and track query timeouts are processed. Any other failed
                // result is dropped without any message.
                if (businessDataResult.getData().getBoolean(BusinessData.RP_IsSuccess)
                        || ("SaleAndStorageBusiness.queryAllSn".equals(businessDataResult.getActionName()) &&
                        BusinessData.TimeOutCode.equals(businessDataResult.getData().optString(BusinessData.RequstState)))
                ) {
                    // Header and list come from the same Data object, so every successful page
                    // response rewrites the header as well.
                    if ("SaleAndStorageBusiness.queryAllSn".equals(businessDataResult.getActionName()) &&
                            businessDataResult.getData().getBoolean(BusinessData.RP_IsSuccess)) {
                        JSONObject snData = businessDataResult.getData().getJSONObject(BusinessData.PARAM_DATA);
                        // getString throws JSONException when a key is missing, which skips the
                        // rest of this block but keeps any text already set.
                        String productName = snData.getString(TrackSnAdapter.PARAM_ProductName);
                        String productForm = snData.getString(TrackSnAdapter.PARAM_ProductForm);
                        String propertyList = BusiUtil.formatPropertyList(snData.getString(TrackSnAdapter.PARAM_PropertyList));
                        // Optional parts are joined with "/" only when present: name "Phone", an
                        // empty form and a formatted property list "Red" give "Phone/Red".
                        productNameText.setText(productName +
                                (StringUtil.isStringEmpty(productForm) ? "" : "/" + productForm) +
                                (StringUtil.isStringEmpty(propertyList) ? "" : ("/" + propertyList))
                        );
                        productImageUrl = snData.getString(TrackSnAdapter.PARAM_ProductImg);
                        // The image loads only for a non-empty URL, with no_photo as the
                        // placeholder; isHidePicture from the base class is passed to the loader.
                        if (StringUtil.isStringNotEmpty(productImageUrl)) {
                            AsyncImageLoader asyncImageLoader = new AsyncImageLoader(this, isHidePicture);
                            asyncImageLoader.loadDrawableByPicasso(productImageView, productImageUrl, R.drawable.no_photo);
                        }
                        String unitName = snData.getString(TrackSnAdapter.PARAM_UnitName);
                        unitText.setText(unitName);
                        serialNoText.setText(serialNo);
                        // replaceNullStr covers a remark that was absent from the intent.
                        remarkText.setText(StringUtil.replaceNullStr(serialRemark));

                        //列表数据
                        businessDataResult.getData().put("Data", businessDataResult.getData().getJSONObject(BusinessData.PARAM_DATA).getJSONArray("List"));
                        // Just above, the nested List array is stored under the "Data" key of the
                        // result. The whole result then goes to addData with BusiDate as the key
                        // argument.
                        addData(businessDataResult, TrackSnAdapter.PARAM_BusiDate);
                    } else if ("SaleAndStorageBusiness.queryAllSn".equals(businessDataResult.getActionName()) &&
                            BusinessData.TimeOutCode.equals(businessDataResult.getData().getString(BusinessData.RequstState))) {
                        // Reached for a failed queryAllSn whose RequstState is the timeout code.
                        // getString cannot throw here, because the outer test already found that
                        // value with optString. Confirm shows the list again and reruns the query
                        // through onRefresh, while cancel leaves the screen as it is.
                        confirm(getResources().getString(R.string.time_out_tip), "确定", "取消", (dialog, which) -> {
                            // 确定
                            mPullDownView.setVisibility(View.VISIBLE);
                            llNoDataRoot.setVisibility(View.GONE);
                            onRefresh();
                        }, (dialog, which) -> {
                            //取消
                        });
                    } else {
                        // Only successful results of other actions get here, since a failed result
                        // passes the outer test only for a queryAllSn timeout.
                        sendMessageToActivity(businessDataResult.getData().getString(BusinessData.RP_Message),
                                MessageType.SHOW_DIALOG);
                    }

                }
            }

        } catch (JSONException e) {
            // A malformed response is only logged, and views updated before the failing read keep
            // their new values.
            e.printStackTrace();
        }
    }

    @Override
    public void query() {
        try {
            // Requests page curPageIndex at the middle page size, and the response returns
            // asynchronously through handle. super.query() still runs when building the request
            // throws.
            saleAndStorageBusiness.querySnAllTrack(serialId, productId, curPageIndex, APPConstants.PageMiddleSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.query();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Taps made during a refresh are ignored, as are positions at or beyond the size of
        // listData.
        if (getIsRefreshing()) {
            return;
        }

        if (position >= listData.size()) {
            return;
        }

        // Boolean.parseBoolean yields true only for the text "true", in any letter case, so any
        // other value denies access. The row must contain this key, because toString is called on
        // it directly.
        boolean hasWarehousePerm = Boolean.parseBoolean(listData.get(position).get(TrackSnAdapter.PARAM_HasWarehousePerm).toString());
        if (!hasWarehousePerm) {
            AndroidUtil.showToastMessage(this, "对不起，您当前无权限查看该单据", 1);
            return;
        }

        String billId = "";
        if (listData.get(position).containsKey(TrackSnAdapter.PARAM_BusiId)) {
            billId = listData.get(position).get(TrackSnAdapter.PARAM_BusiId).toString();
        }
        // A row with no BusiId, or an empty one, opens nothing.
        if (StringUtil.isStringEmpty(billId)) {
            return;
        }
        //单据类型
        int billType = StringUtil.StringToInt(listData.get(position).get(TrackSnAdapter.PARAM_BusiType).toString());
        String branchId = BusiUtil.getValueFromMap(listData.get(position), "BranchId");
        //开单人id
        String saleId = BusiUtil.getValueFromMap(listData.get(position), "BusiUserId");
        // saleId and buyId both come from the same BusiUserId field, so the check below receives
        // one user id twice.
        String buyId = BusiUtil.getValueFromMap(listData.get(position), "BusiUserId");
        //关联人ID（安装单/报修单）
        String associateId = "";
        // Associate ids are read only for repair (41) and install (40) bills, the only types that
        // can fall back on them below.
        if (41 == billType || 40 == billType) {
            associateId = BusiUtil.getValueFromMap(listData.get(position), "AssociateId");
        }

        // Only the bill types listed here go through getLocalUserCanLookOtherBill; types 6, 12 and
        // 13 and the borrow types skip it. When the check fails, every listed type except 40 and
        // 41 is refused outright.
        if ((1 == billType || 2 == billType || 3 == billType || 4 == billType || 5 == billType ||
                7 == billType || 20 == billType || 21 == billType || 41 == billType ||
                40 == billType || 43 == billType) &&
                !BusiUtil.getLocalUserCanLookOtherBill(saleId, buyId, branchId)) {
            // Types 40 and 41 may still open when the current user is among the associates. Both
            // sides are lowercased and the list is wrapped in commas so only whole ids match:
            // "u1,U2" becomes ",u1,u2,", which contains ",u2," for user "U2" but not ",u," for
            // user "u".
            if (41 != billType && 40 != billType) {
                AndroidUtil.showToastMessage(baseAct, getString(R.string.no_perm_see_bill), 1);
                return;
            }
            // 安装单/报修单：当前用户在关联人中时可查看
            if (("," + associateId + ",").toLowerCase().indexOf("," + UserLoginInfo.getInstances().getUserId().toLowerCase() + ",") < 0) {
                AndroidUtil.showToastMessage(baseAct, getString(R.string.no_perm_see_bill), 1);
                return;
            }
        }

        // ToastShowBySelf stays true only for the borrow and return types 8 to 11, which end in
        // the web-version notice. The default case leaves unknown types with no action.
        boolean ToastShowBySelf = true;
        String billName = "";
        switch (billType) {
            case 20:
                PageUtils.toIOOutDetail(billId);
                ToastShowBySelf = false;
                break;
            case 21:
                PageUtils.toIOInDetail(billId);
                ToastShowBySelf = false;
                break;
            case 40:
                PageUtils.toInstallDetail(billId);
                ToastShowBySelf = false;
                break;    //安装单
            case 41:
                PageUtils.toRepairDetail(billId);
                ToastShowBySelf = false;
                break;     //报修
            case 43:
                PageUtils.toPointsRecordDetail(billId);
                ToastShowBySelf = false;
                break;
            case 1:
                PageUtils.toBuyDetail(billId);
                ToastShowBySelf = false;
                break;     //进货单
            case 2:
                PageUtils.toBuyReturnDetail(billId);
                ToastShowBySelf = false;
                break;  // 进货退货
            case 3:
                PageUtils.toSaleDetail(billId);
                ToastShowBySelf = false;
                break;    //销售单
            case 4:
                PageUtils.toSaleReturnDetail(billId);
                ToastShowBySelf = false;
                break;     //销售退货
            case 5:
                PageUtils.toInvDetail(billId);
                ToastShowBySelf = false;
                break;
            // Assembly bills open without the other-bill check, as do types 12 and 13, which reuse
            // the sale and buy detail pages.
            case 6:
                PageUtils.toAssemblyDetail(billId);
                ToastShowBySelf = false;
                break;
            case 7:
                PageUtils.toTransferDetail(billId);
                ToastShowBySelf = false;
                break;    //调拨单
            case 8:
                //借入
                billName = "借入";
                break;
            case 9:
                //借出
                billName = "借出";
                break;
            case 10:
                //借入归还
                billName = "借入归还";
                break;
            case 11:
                //借出归还
                billName = "借出归还";
                break;
            case 12:
                PageUtils.toSaleDetail(billId);
                ToastShowBySelf = false;
                break;
            case 13:
                PageUtils.toBuyDetail(billId);
                ToastShowBySelf = false;
                break;
            default:
                ToastShowBySelf = false;
                break;
        }

        if (ToastShowBySelf) {
            // billName names the borrow type in the notice, and the web address shown depends on
            // whether getProductType() returns 51.
            if (BusiUtil.getProductType() == 51) {
                alert(billName + "功能请在软件网页版中查看。\n（网页版登录地址：https://erp.example/）");
            } else {
                alert(billName + "功能请在软件网页版中查看。\n（网页版登录地址：https://web.example/）");
            }

        }
    }
    //endregion

}
