package com.welsavel.qsm.wise.seller.activity.print;
import android.bluetooth.BluetoothDevice;
import com.dothantech.printer.IDzPrinter;
import com.rmicro.labelprinter.sdk.MalibYpSdkApi;
import com.rmicro.labelprinter.sdk.PrinterInfo;
import com.rmicro.labelprinter.sdk.YPCallback;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.ImageUtil;
import com.welsavel.qsm.app.core.common.PrintUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.business.BluetoothBusiness;
import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;
import com.welsavel.qsm.wise.seller.labelprint.LabelPrintModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that sends receipt sections to a Bluetooth printer line by line and prints product
 * labels. It also receives printer state callbacks through YPCallback.
 */
public class BluetoothActivity extends BaseActivity implements YPCallback {

    /*region@title 变量区域*/
    private BluetoothBusiness bluetoothBusiness;
    private PrintDataBusiness printDataBusiness;
    private ArrayList<LabelPrintModel> labelPrintModels;
    /*endregion@title 变量区域*/

    /*region@title 服务反馈字段*/
    private String printTitle;
    /**
     * Kept as a string and handed to BusiUtil.sleep as is. It sets the pause between groups of
     * sends.
     */
    private String sleepInterval;   //获取打印延时间隔
    private String fontSizeEnlarge;
    private JSONObject billData;
    /*endregion@title 服务反馈字段*/
    int paperWidth;
    int printType;

    SaleAndStorageBusiness saleAndStorageBusiness;

    /**
     * 物流打印
     *
     * @throws JSONException
     */
    private void printShippingInfo(String clientTitle, String clientName, String receiptTitle,
                                   String beginCreateDate, String receiptTitle3, String createDate,
                                   String accountTitle, String accountAmt, String createDateTitle,
                                   String warehouseName, String isLogistic, int logisticsCode, String printTitle) throws JSONException {
        // Waits the configured delay before the first line of this section is sent.
        BusiUtil.sleep(sleepInterval);

        sendFormattedLine(clientTitle, clientName, 26);
        if (StringUtil.isStringNotEmpty(printTitle)) {
            sendLine(printTitle);
        }


        sendFormattedLine(receiptTitle, beginCreateDate, 26);

        sendFormattedLine(createDate, accountTitle, 26);

        JSONArray accountListArray = null;
        if (billData.has("AccountList")) {
            accountListArray = billData.getJSONArray("AccountList");
        }
        // With no account list, a single line pairs receiptTitle3 with accountAmt. With a list,
        // each account gets its own line and accountAmt follows alone after them.
        if (accountListArray == null || accountListArray.length() == 0) {
            sendFormattedLine(receiptTitle3, accountAmt, 26);
        } else {
            int length = accountListArray.length();
            for (int i = 0; i < length; i++) {
                sendFormattedLine(accountListArray.getJSONObject(i).getString("AccountName"), accountListArray.getJSONObject(i).getString("AccountAmt"), 26);
            }
            sendLine(accountAmt);
        }


        sendLine(createDateTitle);
        BusiUtil.sleep(sleepInterval);
        sendLine(warehouseName);
        BusiUtil.sleep(sleepInterval);

        //物流单号
        if (billData.has("LogisticsCode")) {
            try {
                printDataBusiness.send(PrintUtil.getPrintKey("物流单号", StringUtil.intToString(logisticsCode), "1") + "：" + StringUtil.replaceNullStr(billData.getString("LogisticsCode")) + "\n");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //物流公司
        if (billData.has("LogisticsCompany")) {
            try {
                printDataBusiness.send(PrintUtil.getPrintKey("物流公司", StringUtil.intToString(logisticsCode), "1") + "：" + StringUtil.replaceNullStr(billData.getString("LogisticsCompany")) + "\n");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //送货日期
        if (billData.has("SendDate")) {
            try {
                printDataBusiness.send(PrintUtil.getPrintKey("送货日期", StringUtil.intToString(logisticsCode), "1") + "：" + StringUtil.replaceNullStr(billData.getString("SendDate")) + "\n");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //送货地址
        if (billData.has("SendAddress")) {
            try {
                String sendAddress = billData.getString("SendAddress");
                // Only the exact string "1" selects enlarged output. In that case the value is
                // printed alone, without its label, using BYTE_COMMANDS[4].
                if (fontSizeEnlarge.equals("1")) {
                    printDataBusiness.send(StringUtil.replaceNullStr(sendAddress) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                } else {
                    printDataBusiness.send(PrintUtil.getPrintKey("送货地址", StringUtil.intToString(logisticsCode), "1") + "：" + StringUtil.replaceNullStr(sendAddress) + "\n");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //联系电话
        if (billData.has("SendTel")) {
            try {
                if (fontSizeEnlarge.equals("1")) {
                    printDataBusiness.send(StringUtil.replaceNullStr(billData.getString("SendTel")) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                } else {
                    printDataBusiness.send(PrintUtil.getPrintKey("联系电话", StringUtil.intToString(logisticsCode), "1") + "：" + StringUtil.replaceNullStr(billData.getString("SendTel")) + "\n");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //客户联系人
        if (billData.has("SendLink")) {
            try {
                if (fontSizeEnlarge.equals("1")) {
                    printDataBusiness.send(StringUtil.replaceNullStr(billData.getString("SendLink")) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                } else {
                    printDataBusiness.send(PrintUtil.getPrintKey("客户联系人", StringUtil.intToString(logisticsCode), "1") + "：" + StringUtil.replaceNullStr(billData.getString("SendLink")) + "\n");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 合计信息
     *
     * @throws JSONException
     */
    private void printAmountDetails(boolean showDiscount, String discountInfo, String otherAmtInfo, String fractionAmt,
                                    String beginCreateDate, String remark, String remarkStr, int logisticsCode) throws JSONException {

        // The rate is formatted at width 26 with no newline. The next send finishes the line:
        // either discountInfo or a bare "\n" when the discount is hidden.
        if (billData.has("DiscountRate")) {
            try {
                printDataBusiness.send(formatPrintStr(billData.getString("DiscountRate"), 26));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (showDiscount) {
            printDataBusiness.send(discountInfo + "\n");
        } else {
            if (billData.has("DiscountRate")) {
                printDataBusiness.send("\n");
            }
        }
        if (billData.has("OtherFee")) {
            printDataBusiness.send(formatPrintStr(otherAmtInfo, 26));
        }
        printDataBusiness.send(beginCreateDate + "\n");
        if (billData.has("FractionAmt")) {
            printDataBusiness.send(formatPrintStr(fractionAmt, 26) + "\n");
        }
        JSONArray accountListArray = null;
        if (billData.has("AccountList")) {
            accountListArray = billData.getJSONArray("AccountList");
        }
        // AccountList takes precedence. Without it, remarkStr is printed only when AccountName is
        // present and not empty.
        if (accountListArray == null || accountListArray.length() == 0) {
            if (billData.has("AccountName")) {
                if (StringUtil.isStringNotEmpty(billData.getString("AccountName"))) {
                    printDataBusiness.send(StringUtil.formatPrintStr(remarkStr, 26) + "\n");
                }
            }
        } else {
            int length = accountListArray.length();
            // Each account name is formatted at width 26 and its amount is appended on the same
            // line.
            for (int i = 0; i < length; i++) {
                printDataBusiness.send(StringUtil.formatPrintStr(accountListArray.getJSONObject(i).getString("AccountName"), 26) + accountListArray.getJSONObject(i).getString("AccountAmt") + "\n");
            }

        }

        // Pauses before the remark and delivery fields.
        BusiUtil.sleep(sleepInterval);
        //备注
        if (billData.has("Remark")) {
            try {
                printDataBusiness.send(billData.getString("Remark") + "\n");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //送货日期
        if (billData.has("SendDate")) {
            try {
                printDataBusiness.send(PrintUtil.getPrintKey("送货日期：", StringUtil.intToString(logisticsCode), "1") + StringUtil.replaceNullStr(billData.getString("SendDate")) + "\n");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //送货地址
        if (billData.has("SendAddress")) {
            try {
                String sendAddress = billData.getString("SendAddress");
                if (fontSizeEnlarge.equals("1")) {
                    printDataBusiness.send(StringUtil.replaceNullStr(sendAddress) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                } else {
                    printDataBusiness.send(PrintUtil.getPrintKey("送货地址：", StringUtil.intToString(logisticsCode), "1") + StringUtil.replaceNullStr(sendAddress) + "\n");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //联系电话
        if (billData.has("SendTel")) {
            try {
                if (fontSizeEnlarge.equals("1")) {
                    printDataBusiness.send(StringUtil.replaceNullStr(billData.getString("SendTel")) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                } else {
                    printDataBusiness.send(PrintUtil.getPrintKey("联系电话：", StringUtil.intToString(logisticsCode), "1") + StringUtil.replaceNullStr(billData.getString("SendTel")) + "\n");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //客户联系人
        if (billData.has("SendLink")) {
            try {
                if (fontSizeEnlarge.equals("1")) {
                    printDataBusiness.send(StringUtil.replaceNullStr(billData.getString("SendLink")) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                } else {
                    printDataBusiness.send(PrintUtil.getPrintKey("客户联系人：", StringUtil.intToString(logisticsCode), "1") + StringUtil.replaceNullStr(billData.getString("SendLink")) + "\n");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 账户信息
     *
     * @throws JSONException
     */
    private void printAccountSummary(boolean isNeedAccountArray, String accountName, String accountNameStr, String otherFeeStr,
                                     String sumAmtStr, String discountOtherFeeStr, String printTitle, String splitLine) throws JSONException {
        sendFormattedLine(accountName, accountNameStr, 26);

        // When there is no OtherFee the prefix is empty, so sumAmtStr starts at the beginning of
        // the line.
        String accountStr = billData.has("OtherFee") ? formatPrintStr(otherFeeStr, 26) : "";

        printDataBusiness.send(accountStr  + sumAmtStr + "\n");
        //账户列表
        JSONArray accountListArray = null;
        if (billData.has("AccountList")) {
            accountListArray = billData.getJSONArray("AccountList");
        }
        if (accountListArray == null || accountListArray.length() == 0) {
            if (billData.has("AccountName")) {
                if (StringUtil.isStringNotEmpty(billData.getString("AccountName"))) {
                    printDataBusiness.send(StringUtil.formatPrintStr(printTitle, 26) + discountOtherFeeStr + "\n");
                }
            }
        } else {
            int length = accountListArray.length();
            for (int i = 0; i < length; i++) {
                printDataBusiness.send(StringUtil.formatPrintStr(accountListArray.getJSONObject(i).getString("AccountName"), 26) + accountListArray.getJSONObject(i).getString("AccountAmt") + "\n");
            }
            // The split line is printed only after a non-empty account list, never in the
            // single-account case.
            if (StringUtil.isStringNotEmpty(splitLine)) {
                printDataBusiness.send(splitLine + "\n");
            }
        }
        BusiUtil.sleep(sleepInterval);
        //备注
        if (billData.has("Remark")) {
            try {
                printDataBusiness.send(billData.getString("Remark") + "\n");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 客户信息字段
     */
    private void printClientHeader(String clientInfo, String sep, String separator) {
        String clientNameStr = BusiUtil.getValue(billData, "ClientName");
        if (fontSizeEnlarge.equals("1")) {
            printDataBusiness.send(clientNameStr + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
        } else {
            printDataBusiness.send(clientNameStr + "\n");
        }


        if (billData.has("SaleType")) {
            try {
                String saleTypeStr = billData.getString("SaleType");
                // Formatted at width 26 without a newline. The following check ends the line.
                printDataBusiness.send(formatPrintStr(saleTypeStr, 26));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A newline is sent if either key exists, even though WarehouseName itself is not printed
        // here.
        if (billData.has("SaleType") || billData.has("WarehouseName")) {
            printDataBusiness.send("\n");
        }
        printDataBusiness.send(formatPrintStr(PrintUtil.getPrintKey("经手人", paperWidth + "", printType + "") + ": " + clientInfo, 26) + sep + "\n");
        printDataBusiness.send(separator + "\n");
        if (billData.has("BranchName")) {
            String BranchNameStr = BusiUtil.getValue(billData, "BranchName");
            printDataBusiness.send(BranchNameStr + "\n");
        }

    }
    /**
     * Puts s and the handler on one line, then puts createDateTitle and separator on the next.
     */
    private void printHandlerLine(String s, String clientInfo, String separator, String createDateTitle) {
        printDataBusiness.send(formatPrintStr(s, 26) + PrintUtil.getPrintKey("经手人", paperWidth + "", printType + "") + ": " + clientInfo);
        printDataBusiness.send("\n");
        printDataBusiness.send( formatPrintStr(createDateTitle, 26)+separator +"\n");
    }
    /*endregion@title 打印布局*/

    /*region@title 打印标签*/

    private void downloadProductImages(Map<String, String> labelimageMap, BluetoothDevice finalBluetoothDevice) {
        Map<String, String> pathMap = new HashMap<>();
        // This is a one-element array so the download callbacks can increment it. The counter
        // reaches labelPrintModels.size() only when every entry has been counted, whether
        // downloaded or reused.
        int[] currentPrint = {0};
        for (int i = 0; i < labelPrintModels.size(); i++) {
            // Product ids are lowercased both as the path key and for the image lookup. This way
            // ids that differ only in case share one image.
            final String productId = labelPrintModels.get(i).getProductId().toLowerCase();
            // A repeated id skips the download only if the earlier download has already finished.
            // If it is still pending, the id is downloaded again and the later path replaces the
            // earlier one.
            if (pathMap.containsKey(productId)) {
                currentPrint[0]++;
                if (currentPrint[0] == labelPrintModels.size()) {
                    printLabelResources(pathMap,finalBluetoothDevice);
                }
            } else {
                ImageUtil.downloadImage(labelimageMap.get(labelPrintModels.get(i).getProductId().toLowerCase()), file -> {
                    currentPrint[0]++;
                    pathMap.put(productId, file.getAbsolutePath());
                    // Whichever callback finishes last triggers printing, with pathMap holding
                    // every downloaded path.
                    if (currentPrint[0] == labelPrintModels.size()) {
                        printLabelResources(pathMap,finalBluetoothDevice);
                    }
                }, false);
            }
        }
    }
    /*endregion@title 打印标签*/

    /*region@title 调用方法重写区域*/
    private void describePrinter(IDzPrinter.PrinterAddress address) {
        String info = IDzPrinter.Factory.getInstance().getPrinterInfo().deviceName + "\n";
        info = info + IDzPrinter.Factory.getInstance().getPrinterInfo().deviceAddress;
    }

    private void resetPrinterState() {
    }

    @Override
    public void onPrinterBTState(MalibYpSdkApi.BTState btState, PrinterInfo info) {
    }

    @Override
    public void onPrinterState(MalibYpSdkApi.PrinterState state) {
    }

    private void releaseBluetoothState() {
    }
    /*endregion@title 调用方法重写区域*/
}
