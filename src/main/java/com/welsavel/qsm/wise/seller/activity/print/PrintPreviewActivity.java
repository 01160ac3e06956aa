package com.welsavel.qsm.wise.seller.activity.print;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.adapter.SaleModifyDataAdapter;
import com.welsavel.qsm.wise.seller.business.BluetoothBusiness;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

public class PrintPreviewActivity extends BaseActivity implements View.OnClickListener {
    // 下面为单据打印的数据源 -start
    // 数据源列表(实际数据)
    public static List<Map<String, Object>> listData = null;

    // 实际的打印数据,json
    public static JSONObject printData_new = null;
    double totalCount = 0.00;
    double amountTotal = 0.00;

    // 打印纸张的宽度(mm)
    int paperWidth = 58;

    boolean isIO = false;

    JSONObject busiData = null;
    // 打印扩展数据
    JSONObject printExtras = new JSONObject();

    String header = "";
    String footer = "";
    // 0 标准模式  1 加大模式
    String printMode = "0";
    String extraTextE;
    String extraTextF;
    String extraTextG;
    private TitleBarView titleBar = null;
    private String sourceActivity = "";
    private BluetoothBusiness bluetoothBusiness = null;
    private SaleAndStorageBusiness saleAndStorageBusiness = null;
    private JSONObject formData = null;//打印数据
    private LinearLayout itemContainer = null;//item容器
    private boolean isTaxOpen = false;
    private JSONObject printParams = null;
    private String billType = "1";//打印类型
    private boolean isVisible = true;
    private boolean isEnabled = false;
    private boolean isConnected = false;
    private boolean isReady = false;
    private int copies = 1;
    private int printerType;
    private String customTitle = "";//自定义打印标题
    private String lastPrintText;
    String field12Setting;
    String field13Setting;
    private String bluetoothAddress;

    public static boolean isSuccess = false;

    //定时器打印
    TimerTask printTask = new TimerTask() {
        @Override
        public void run() {
            // The timer fires on its own background thread, so starting the activity and reading
            // fields is posted to the UI thread.
            runOnUiThread(() -> {
                // Cancelling stops any further runs of this task. A cancelled Timer cannot
                // schedule again, and a TimerTask can be scheduled only once, so a second print
                // needs a new Timer and task.
                scheduleTimer.cancel();
                //打开蓝牙打印页面进行打印
                Intent intent = new Intent();
                //action
                intent.setAction(WiseActions.Bluetooth_Action);
                // Only bill types 7 and 8 are flagged as receive/pay.
                if("7".equals(billType) || "8".equals(billType)){
                    intent.putExtra("ReceivePay", true);
                }
                intent.putExtra("PrintSize", paperWidth);
                intent.putExtra("IsIO", isIO);
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("FontSizeEnlarge", printMode);
                // Bill types 1, 9 and 13 print formData; every other type prints printParams.
                if ("1".equals(billType) || "9".equals(billType) || "13".equals(billType)){
                    // The print data goes through a static field rather than the intent, so it
                    // must be set before startActivity.
                    BluetoothActivity.printData_new = formData;
                }else {
                    BluetoothActivity.printData_new = printParams;
                }
                if("1".equals(billType)){
                    intent.putExtra("Field12", field12Setting);
                    intent.putExtra("Field13", field13Setting);
                }
                // Forwarded unchanged from this activity's intent. getStringExtra gives null when
                // the extra is absent.
                intent.putExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt, getIntent().getStringExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt));
                intent.putExtra("IsMultiWarehouse", getIntent().getStringExtra("IsMultiWarehouse"));
                intent.putExtra("Type", billType);
                startActivity(intent);
            });
        }
    };
    Timer scheduleTimer = new Timer();
}
