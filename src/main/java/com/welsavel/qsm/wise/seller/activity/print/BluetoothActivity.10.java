package com.welsavel.qsm.wise.seller.activity.print;
import android.bluetooth.BluetoothDevice;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.module.mprinter.PrinterKit;
import com.rmicro.labelprinter.sdk.MalibYpSdkApi;
import com.rmicro.labelprinter.sdk.YPCallback;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.business.BluetoothBusiness;
import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;
import com.welsavel.qsm.wise.seller.labelprint.JCPrinter;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 蓝牙
 * 
 */
public class BluetoothActivity extends BaseActivity implements YPCallback{
	SaleAndStorageBusiness saleAndStorageBusiness;
    private String billCode;
    private String sleepInterval;
    private BluetoothBusiness bluetoothBusiness;//蓝牙事务业务
    private BluetoothDevice pendingDevice;
    private JSONObject billData;
    private int printType;
    private int templateType;

	/**
	 * 打印借还
	 * @param reserveCount 默认打印份数
	 * @throws Exception 
	 */
	private void printBorrowReturn(int reserveCount) throws Exception{

		// Stays an empty object when the extra is missing or is not valid JSON, so printing
		// continues with default item names.
		JSONObject printObject = new JSONObject();
		if(getIntent().hasExtra("PrintItemNames")) {
			try {
				printObject = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The copy count is passed on as a decimal string, e.g. 2 becomes "2".
		PrintBorrowReturnUtil.printBorrowReturn(printDataBusiness, printObject, billData, sleepInterval, reserveCount + "");
	}

	/**
	 * 打印付款
	 * @param reserveCount 默认打印份数
	 * @throws Exception 
	 */
	private void printPay(int reserveCount) throws Exception{
	    
	    JSONObject printObject = new JSONObject();
	    if(getIntent().hasExtra("PrintItemNames")) {
	        try {
	            printObject = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	    }
	    PrintPayUtil.printPay(printDataBusiness, printObject, billData, sleepInterval, reserveCount + "");
	}

	/**
	 * 打印领用退回
	 * @param reserveCount 默认打印份数
	 * @throws Exception
	 */
	private void printLendReturn(int reserveCount) throws Exception{
		JSONObject printObject = new JSONObject();
		if(getIntent().hasExtra("PrintItemNames")) {
			try {
				printObject = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		PrintLendReturnUtil.printLendReturn(printDataBusiness, printObject, billData, sleepInterval, reserveCount + "");
	}

	private void printInstall(int itemWidth) throws Exception{
		JSONObject printObject = new JSONObject();
		if(getIntent().hasExtra("PrintItemNames")) {
			try {
				printObject = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Only 110 and 80 have their own layouts; any other width prints the 58 layout.
		if(110 == itemWidth){
			PrintRepairUtil.printInstall110(printDataBusiness, printObject, billData, sleepInterval);
		}else if(80 == itemWidth){
			PrintRepairUtil.printInstall80(printDataBusiness, printObject, billData, sleepInterval);
		}else{
			PrintRepairUtil.printInstall58(printDataBusiness, printObject, billData, sleepInterval);
		}
	}

	private LinearLayout printLayout;
	private PrintDataBusiness printDataBusiness;

	private void insertPrintLog(String billCode, String jsonStr) {
		// An empty print payload writes no log; printType values outside 1 to 10 also write
		// nothing.
		if (StringUtil.isStringNotEmpty(jsonStr)) {
			switch (printType) {
				case 1:
					new CommonBusiness(baseAct).insertLog("2", "打印销售单：", billCode, jsonStr, "");
					break;
				case 2:
					new CommonBusiness(baseAct).insertLog("3", "打印销售退货单：", billCode, jsonStr, "");
					break;
				case 3:
					new CommonBusiness(baseAct).insertLog("4", "打印进货单：", billCode, jsonStr, "");
					break;
				case 4:
					new CommonBusiness(baseAct).insertLog("5", "打印进货退货单：", billCode, jsonStr, "");
					break;
				case 5:
					new CommonBusiness(baseAct).insertLog("12", "打印入库单：", billCode, jsonStr, "");
					break;
				case 6:
					new CommonBusiness(baseAct).insertLog("13", "打印出库单：", billCode, jsonStr, "");
					break;
				case 7:
					new CommonBusiness(baseAct).insertLog("17", "打印收款单：", billCode, jsonStr, "");
					break;
				case 8:
					new CommonBusiness(baseAct).insertLog("18", "打印付款单：", billCode, jsonStr, "");
					break;
				case 9:
					String titlea;
					// Product type 51 outside the household app labels the log as a store booking
					// instead of a sales booking.
					if (BusiUtil.getProductType() == 51 && !BusiUtil.isHouseholdApp()) {
						titlea = "打印门店预订";
					} else {
						titlea = "打印销售预订";
					}
					new CommonBusiness(baseAct).insertLog("41", titlea + "：", billCode, jsonStr, "");
					break;
				case 10:
					new CommonBusiness(baseAct).insertLog("40", "打印进货预订：", billCode, jsonStr, "");
					break;
			}
		}
	}

	private int connectAction = 0;//1：等待打印机连接成功
	/**
	 * Label printing for the chosen device; each label SDK is checked for an existing connection
	 * to that same device first.
	 */
	private void printToDevice(BluetoothDevice device) {
		// Templates 1 and 2 cannot print on a label printer, so the saved default label printer is
		// cleared and no print is attempted.
		if (templateType == 1
                || templateType == 2) {
			pendingDevice = null;
			//清除默认标签打印机
			BusiUtil.setSharedPreferencesValue(baseContext, suffix + "LabelPrintIpAddress", "");
			//清除默认标签打印机
			BusiUtil.setSharedPreferencesValue(baseContext, suffix + "LabelPrintName", "");

			AndroidUtil.showToastMessage(this, "该模板暂不支持此类型打印机", Toast.LENGTH_SHORT);
		} else {
			if (device != null) {
			    if(BusiUtil.isPTSDKPrint(device.getName())){
    				//先判断打印机是否连接上并打开端口
    				if(!JCPrinter.isPrinterConnected() || !JCPrinter.getLPAPIInstance().getPrinterName().equals(device.getName())){//打印机没打开，则立刻打开
    					JCPrinter.openPrinter(device.getName());
    				}
    				// Passes the connection state as read after the open attempt, so a failed open
    				// still reaches printLabels with false.
    				printLabels(JCPrinter.isPrinterConnected(), device);
			    }else if(BusiUtil.isAMSDKPrint(device.getName())){
			        // An open connection to a different printer name counts as not connected and
			        // triggers a new connect.
			        if(com.module.mprinter.PrinterInfo.isConnect() && com.module.mprinter.PrinterInfo.getName().equals(device.getName())){
			            printLabels(true, device);
			        } else {
                        // Connecting is asynchronous, so nothing is printed here; the flag records
                        // that a print is still owed.
                        connectAction = 1;

                        Toast.makeText(baseContext, "正在连接打印机...", Toast.LENGTH_SHORT).show();
                        PrinterKit.connect(device.getName());
                    }
                }else if(BusiUtil.isYP1Print(device.getName())){
			        // This SDK matches the connected printer by Bluetooth address rather than by
			        // name.
			        if(ypsdk.getConnState() == MalibYpSdkApi.PrinterConState.Connected
                            && ypsdk.getPrinterInfo().getAddress().equals(device.getAddress())){
                        printLabels(true, device);
                    } else {
                        connectAction = 1;
                        Toast.makeText(baseContext, "正在连接打印机...", Toast.LENGTH_SHORT).show();
                        ypsdk.openPrinterByAddress(device.getAddress());
                    }
                }
			}
		}
	}

}
