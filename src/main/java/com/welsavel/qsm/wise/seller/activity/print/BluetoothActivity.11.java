package com.welsavel.qsm.wise.seller.activity.print;
import android.bluetooth.BluetoothDevice;
import android.widget.Toast;
import com.dothantech.lpapi.LPAPI;
import com.rmicro.labelprinter.sdk.YPCallback;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.wise.seller.business.BluetoothBusiness;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;
import com.welsavel.qsm.wise.seller.labelprint.AMPrinter;
import com.welsavel.qsm.wise.seller.labelprint.JCPrinter;
import com.welsavel.qsm.wise.seller.labelprint.LabelPrint60;
import com.welsavel.qsm.wise.seller.labelprint.LabelPrintModel;
import com.welsavel.qsm.wise.seller.labelprint.YP1Printer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothActivity extends BaseActivity implements YPCallback {
    private BluetoothBusiness bluetoothBusiness;
    SaleAndStorageBusiness saleAndStorageBusiness;

    private ArrayList<LabelPrintModel> labelPrintModels;

    // 打印预览
    private ArrayList<Boolean> labelPrintFields;
    private int templateType;
    private String printTitle;
    // 标签打印右上边选择的商品属性id
    private int colorId;
    private int sizeId;

    public static BluetoothDevice LasePrinterForLabel;
    private String sourceTag;
    final LPAPI.Callback printCallback;

    /**
     * 打印标签
     *
     * @param isConnected 是否已连接
     */
    private void printLabels(boolean isConnected, BluetoothDevice bluetoothDevice) {
        if (isConnected) {
            String sizeName = "";
            String colorName = "";
            try {
                // sizeId and colorId are 1-based, so 1 reads entry 0 of jsonArrayForProperty. Both
                // lookups share one try: if the size lookup throws, the colour lookup is skipped
                // and both names stay "".
                sizeName = jsonArrayForProperty.getJSONObject(sizeId - 1).getString("ColumnShowName");
                colorName = jsonArrayForProperty.getJSONObject(colorId - 1).getString("ColumnShowName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Static, so the last printer used for labels outlives this activity. It is set only
            // after a successful connection.
            LasePrinterForLabel = bluetoothDevice;
            LabelPrintModel labelPrintModel = new LabelPrintModel();
            // The preview path prints one label of fixed sample text, ignoring labelPrintModels.
            // It needs labelPrintFields to hold at least four entries, because templates 11–14
            // read indexes 0 to 3.
            if ("LabelPrintPreviewActivityTag".equals(sourceTag) && labelPrintFields != null) {
                Map<String, String> dataMap = new HashMap<>();
                // This is the default sample barcode. Templates 11, 12 and 14 overwrite it,
                // because put replaces the existing value.
                dataMap.put("BARCODE", "6988888");
                String sendData = "";
                String price = "";
                if (templateType == 3) {
                    dataMap.put("NAME", "品名：雪花勇闯天涯啤酒");
                    dataMap.put("DATE", "日期：");
                    sendData = "品名：雪花勇闯天涯啤酒\n日期：";
                } else if (templateType == 4) {
                    dataMap.put("NAME", "品名：雪花勇闯天涯啤酒");
                    dataMap.put("PRICE", "价格：5.00/瓶");
                    sendData = "品名：雪花勇闯天涯啤酒\n价格：5.00/瓶";
                } else if (templateType == 5 || templateType == 8) {
                    dataMap.put("NAME", "品名:阿玛尼衬衫");
                    dataMap.put("NO", "货号：88888888");
                    dataMap.put("PRICE", "价格：100.00元/件");
                    dataMap.put("SIZE", sizeName + "：属性值");
                    dataMap.put("COLOR", colorName + "：属性值");
                    sendData = "品名:阿玛尼衬衫" + "\n" + "货号：88888888" + "\n" + sizeName + "：属性值" + "\n" + colorName + "：属性值" + "\n" + "价格:100.00元/件";

                } else if (templateType == 6) {
                    dataMap.put("NAME", "品名：阿玛尼衬衫");
                    dataMap.put("NO", "货号：88888888");
                    dataMap.put("PRICE", "价格：100.00元/件");
                    dataMap.put("SIZE", sizeName + "：属性值");
                    sendData = "品名:阿玛尼衬衫" +
                            "\n" +
                            "货号：88888888" +
                            "\n" +
                            sizeName + "：属性值" +
                            "\n" +
                            "价格:100.00元/件";
                } else if (templateType == 7) {
                    sendData = "t63DiningTable金菱3589-4雪花白+双1065白纹龙面,配t63加大脚2.1*1.1";
                    price = "0.3立方，每个一件\n$200.00/SET";
                } else if (templateType == 9) {
                    dataMap.put("NAME", "品名：钻戒");
                    dataMap.put("FORM", "规格：1克拉");
                    dataMap.put("PRICE", "价格：¥10000.00");
                } else if (templateType == 10) {
                    dataMap.put("NAME", "品名：翡翠手镯");
                    dataMap.put("FORM", "规格：贵妃镯");
                    dataMap.put("HOME", sizeName + "：属性值");
                    dataMap.put("PRICE", "价格：¥1000.00");
                } else if (templateType == 11 || templateType == 12) {
                    dataMap.put("BARCODE", "SP20201127000");
                    dataMap.put("NAME", "阿玛尼衬衫夏季新款");
                    if (labelPrintFields.get(1)) {
                        dataMap.put("FORM", "规格：无");
                    }
                    if (labelPrintFields.get(2)) {
                        dataMap.put("HOME", "属性：浅蓝，L");
                    }
                    if (labelPrintFields.get(3)) {
                        dataMap.put("PRICE", "零售价：¥180.00");
                    }
                    // 是否展示演示标签
                    dataMap.put("IsDemo", "1");
                } else if (templateType == 13) {
                    dataMap.put("BARCODE", "6988888");
                    if (labelPrintFields.get(0)) {
                        dataMap.put("NAME", "雪花勇闯天涯啤酒");
                    }
                    dataMap.put("FORM", "");
                    if (labelPrintFields.get(2)) {
                        dataMap.put("HOME", "原木箱装/250ml");
                    }
                    if (labelPrintFields.get(3)) {
                        dataMap.put("PRICE", "¥10.00/箱");
                    }
                    // 是否展示演示标签
                    dataMap.put("IsDemo", "1");
                } else if (templateType == 14) {
                    dataMap.put("BARCODE", "SP20201127000");
                    dataMap.put("NAME", "阿玛尼衬衫夏季新款");
                    if (labelPrintFields.get(1)) {
                        dataMap.put("FORM", "规格：无");
                    }
                    if (labelPrintFields.get(2)) {
                        dataMap.put("HOME", "属性：浅蓝，L");
                    }
                    // 是否展示演示标签
                    dataMap.put("IsDemo", "1");
                }

                // Dispatch order matters. Template 7 always goes to printText, whatever the
                // printer. Template 14 prints only on PT SDK printers and otherwise shows a toast.
                // The rest go to AM, then YP1, and any other printer falls through to JCPrinter.
                if (templateType == 7) {
                    printText(sendData, "", price, "SP12345678901A", 1, templateType);
                } else if (templateType == 14 && !BusiUtil.isPTSDKPrint(bluetoothDevice.getName())) {
                    AndroidUtil.showToastMessage(baseContext, "该模板暂不支持该打印机", Toast.LENGTH_SHORT);
                } else if (BusiUtil.isAMSDKPrint(bluetoothDevice.getName())) {
                    AMPrinter.printResources(templateType, dataMap, 1, bluetoothDevice.getName());
                } else if (BusiUtil.isYP1Print(bluetoothDevice.getName())) {
                    // The last argument is true because the preview prints a single label, which
                    // is also the last one.
                    YP1Printer.printResources(templateType, dataMap, 1, bluetoothDevice.getName(), true);
                } else {
                    JCPrinter.printResources(templateType, dataMap, printCallback, 1, bluetoothDevice.getName());
                }
            } else {
                // Templates 11 and 12 need a QR image URL for every product before printing
                // starts. Requests run asynchronously, and downloadProductImages runs only once
                // the shared counter equals the number of models.
                if (11 == templateType || 12 == templateType) {
                    Map<String, String> dataMap = new HashMap<>();
                    boolean isOpenProductUrl = false;
                    // Together the two conditions mean this is false only when the product type is
                    // 51 and the app mall is not open.
                    if ((51 == BusiUtil.getProductType() && UserLoginInfo.getInstances().getIsOpenAppMall()) || 51 != BusiUtil.getProductType()) {
                        isOpenProductUrl = true;
                    }
                    // This is a one-element array so the lambdas and the callback can increment
                    // one shared counter. Each model adds exactly one to it. If labelPrintModels
                    // is empty the loop never runs, downloadProductImages is never called, and
                    // nothing prints.
                    int count[] = {0};
                    for (int a = 0; a < labelPrintModels.size(); a++) {
                        // dataMap is keyed by lower-cased product id. A model whose id is already
                        // present counts as done without a new request. This check can trigger the
                        // final download itself when it brings the counter up to the model count.
                        if (dataMap.containsKey(labelPrintModels.get(a).getProductId().toLowerCase())) {
                            count[0] = count[0] + 1;
                            if (count[0] == labelPrintModels.size()) {
                                downloadProductImages(dataMap, bluetoothDevice);
                            }
                        } else {
                            if (isOpenProductUrl) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("ProductId", labelPrintModels.get(a).getProductId());
                                    jsonObject.put("IsShowRecommendProduct", "0");
                                    jsonObject.put("IsShowShopInfo", "0");
                                    jsonObject.put("IsTransparent", "0");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The callback receives the shared map, the model index and the
                                // counter.
                                AsyncRequestUtil.getInstance().request(
                                        new MiniProgramImgCallback(this, dataMap, a, count, bluetoothDevice),
                                        jsonObject, "User/Product/SelectProductMiniProgramImgV2");
                            } else {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("Id", labelPrintModels.get(a).getProductId());
                                    jsonObject.put("Type", "1");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // The lambda below needs an effectively final copy of the loop
                                // index.
                                int num = a;
                                // Two requests are chained. The first gets the product's short
                                // URL, and the second turns that URL into a QR code image URL.
                                AsyncRequestUtil.getInstance().request(response -> {
                                    String shortUrl = response.getJSONObject("Data").getString("ShortUrl");

                                    JSONObject jsonObjectShortUrl = new JSONObject();
                                    try {
                                        jsonObjectShortUrl.put("ProductUrl", shortUrl);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    AsyncRequestUtil.getInstance().request(qrCodeResponse -> {
                                        JSONObject data = qrCodeResponse.getJSONObject("Data");
                                        // The image URL is stored under the lower-cased product
                                        // id, the same key the containsKey check above looks for.
                                        dataMap.put(labelPrintModels.get(num).getProductId().toLowerCase(), data.getString("QRCodeImageUrl"));
                                        count[0] = count[0] + 1;
                                        if (count[0] == labelPrintModels.size()) {
                                            downloadProductImages(dataMap, bluetoothDevice);
                                        }
                                    }, jsonObjectShortUrl, "User/Common/GetProductQRCodeImg");
                                }, jsonObject, "User/Product/GetShareShortUrl");
                            }
                        }
                    }
                } else {
                    // All other templates build a fresh dataMap for each model and send it to the
                    // printer straight away.
                    for (int a = 0; a < labelPrintModels.size(); a++) {
                        Map<String, String> dataMap = new HashMap<>();
                        String colorValue = "";
                        // colorId and sizeId pick ProductProperty1 to ProductProperty5. Any other
                        // value leaves the value "".
                        if (colorId == 1) {
                            colorValue = labelPrintModels.get(a).getProductProperty1();
                        } else if (colorId == 2) {
                            colorValue = labelPrintModels.get(a).getProductProperty2();
                        } else if (colorId == 3) {
                            colorValue = labelPrintModels.get(a).getProductProperty3();
                        } else if (colorId == 4) {
                            colorValue = labelPrintModels.get(a).getProductProperty4();
                        } else if (colorId == 5) {
                            colorValue = labelPrintModels.get(a).getProductProperty5();
                        }

                        String sizeValue = "";
                        if (sizeId == 1) {
                            sizeValue = labelPrintModels.get(a).getProductProperty1();
                        } else if (sizeId == 2) {
                            sizeValue = labelPrintModels.get(a).getProductProperty2();
                        } else if (sizeId == 3) {
                            sizeValue = labelPrintModels.get(a).getProductProperty3();
                        } else if (sizeId == 4) {
                            sizeValue = labelPrintModels.get(a).getProductProperty4();
                        } else if (sizeId == 5) {
                            sizeValue = labelPrintModels.get(a).getProductProperty5();
                        }
                        String productName = labelPrintModels.get(a).getProductName();
                        // Only templates 3 and 4 cut the name to its first 15 characters. For
                        // example, a 20-character name keeps characters 0 to 14.
                        if (templateType == 3 || templateType == 4) {
                            if (productName.length() > 15) {
                                productName = productName.substring(0, 15);
                            }
                        }
                        String sendData = "";
                        String price = "";
                        String productForm = "";

                        if (templateType == 3) {
                            dataMap.put("NAME", "品名：" + productName);
                            dataMap.put("DATE", "日期：");
                            sendData = "品名：" + productName + "\n日期：";
                        } else if (templateType == 4) {
                            dataMap.put("NAME", "品名：" + productName);
                            dataMap.put("PRICE", "价格：" + labelPrintModels.get(a).getSalePrice() + "/" + labelPrintModels.get(a).getProductUnitName());
                            sendData = "品名：" + productName + "\n价格：" + labelPrintModels.get(a).getSalePrice() + "/" + labelPrintModels.get(a).getProductUnitName();
                        } else if (templateType == 5 || templateType == 8) {
                            dataMap.put("NAME", "品名：" + productName);
                            dataMap.put("NO", "货号：" + labelPrintModels.get(a).getProductCode());
                            dataMap.put("PRICE", "价格：" + labelPrintModels.get(a).getSalePrice() + "/" + labelPrintModels.get(a).getProductUnitName());
                            dataMap.put("SIZE", sizeName + "：" + sizeValue);
                            dataMap.put("COLOR", colorName + "：" + colorValue);
                            sendData = "品名：" +
                                    productName +
                                    "\n" +
                                    "货号:" +
                                    labelPrintModels.get(a).getProductCode() +
                                    "\n" +
                                    sizeName + "：" +
                                    sizeValue +
                                    "\n" +
                                    sizeName + "：" +
                                    colorValue +
                                    "\n" +
                                    "价格：" +
                                    labelPrintModels.get(a).getSalePrice() + "/" + labelPrintModels.get(a).getProductUnitName();
                        } else if (templateType == 6) {
                            dataMap.put("NAME", "品名：" + productName);
                            dataMap.put("NO", "货号：" + labelPrintModels.get(a).getProductCode());
                            dataMap.put("PRICE", "价格：" + labelPrintModels.get(a).getSalePrice() + "/" + labelPrintModels.get(a).getProductUnitName());
                            dataMap.put("SIZE", sizeName + "：" + sizeValue);
                            sendData = "品名：" +
                                    productName +
                                    "\n" +
                                    "货号:" +
                                    labelPrintModels.get(a).getProductCode() +
                                    "\n" +
                                    sizeName + "：" +
                                    sizeValue +
                                    "\n" +
                                    "价格：" +
                                    labelPrintModels.get(a).getSalePrice() + "/" + labelPrintModels.get(a).getProductUnitName();
                        } else if (templateType == 7) {
                            sendData = productName;
                            // The newline is added only when the product form is non-empty, so an
                            // empty form adds no blank line.
                            productForm = StringUtil.isStringNotEmpty(labelPrintModels.get(a).getProductForm()) ? "\n" + labelPrintModels.get(a).getProductForm() : "";
                            // The first character of the sale price is dropped and "$" is put in
                            // its place. For example, "¥200.00" with unit "SET" gives
                            // "\n$200.00/SET\n". An empty sale price makes substring throw.
                            price = "\n$" + labelPrintModels.get(a).getSalePrice().substring(1, labelPrintModels.get(a).getSalePrice().length()) + "/" + labelPrintModels.get(a).getProductUnitName() + "\n";
                        } else if (templateType == 9) {
                            dataMap.put("NAME", "品名:" + productName);
                            dataMap.put("FORM", "规格:" + labelPrintModels.get(a).getProductForm());
                            dataMap.put("PRICE", "价格:" + labelPrintModels.get(a).getSalePrice());
                        } else if (templateType == 10) {
                            dataMap.put("NAME", "品名:" + productName);
                            dataMap.put("FORM", "规格：" + labelPrintModels.get(a).getProductForm());
                            dataMap.put("HOME", sizeName + "：" + sizeValue);
                            dataMap.put("PRICE", "价格:" + labelPrintModels.get(a).getSalePrice());
                        } else if (templateType == 13) {
                            dataMap.put("NAME", productName);
                            dataMap.put("FORM", labelPrintModels.get(a).getProductForm());
                            dataMap.put("HOME", labelPrintModels.get(a).getProductAttrExce());
                            dataMap.put("PRICE", labelPrintModels.get(a).getSalePrice() + "/" + labelPrintModels.get(a).getProductUnitName());
                        } else if (templateType == 14) {
                            dataMap.put("NAME", productName);
                            // Template 14 reads the Field4 and Field5 intent extras. Only 1 adds
                            // the line, and a missing extra defaults to 0 and hides it. An empty
                            // value prints the character '无'.
                            int pos = getIntent().getIntExtra("Field4", 0);
                            if (1 == pos) {
                                dataMap.put("FORM", "规格：" + (StringUtil.isStringNotEmpty(labelPrintModels.get(a).getProductForm()) ? labelPrintModels.get(a).getProductForm() : '无'));
                            }
                            pos = getIntent().getIntExtra("Field5", 0);
                            if (1 == pos) {
                                dataMap.put("HOME", "属性：" + (StringUtil.isStringNotEmpty(labelPrintModels.get(a).getProductAttrExce()) ? labelPrintModels.get(a).getProductAttrExce() : '无'));
                            }
                        }

                        // BARCODE is set after the template branch, so every template in this loop
                        // gets the barcode built from its own model.
                        LabelPrint60 labelPrint60 = new LabelPrint60(labelPrintModels.get(a));
                        dataMap.put("BARCODE", labelPrint60.getBarCodeStr(labelPrintModels.get(a)));

                        if (templateType == 7) {
                            // Template 7 uses the model's own barcode and print count rather than
                            // the sample values used in the preview.
                            printText(sendData, productForm, price, labelPrint60.getBarCodeStr(labelPrintModels.get(a)), labelPrintModels.get(a).getPrintCount(), templateType);
                        } else if (templateType == 14 && !BusiUtil.isPTSDKPrint(bluetoothDevice.getName())) {
                            AndroidUtil.showToastMessage(baseContext, "该模板暂不支持该打印机", Toast.LENGTH_SHORT);
                        } else if (BusiUtil.isAMSDKPrint(bluetoothDevice.getName())) {
                            AMPrinter.printResources(templateType, dataMap, labelPrintModels.get(a).getPrintCount(), bluetoothDevice.getName());
                        } else if (BusiUtil.isYP1Print(bluetoothDevice.getName())) {
                            // The last argument is true only for the final model in the list.
                            YP1Printer.printResources(templateType, dataMap, labelPrintModels.get(a).getPrintCount(), bluetoothDevice.getName(), (a == labelPrintModels.size() - 1));
                        } else {
                            JCPrinter.printResources(templateType, dataMap, printCallback, labelPrintModels.get(a).getPrintCount(), bluetoothDevice.getName());
                        }

                    }
                }

            }
        } else {
            // When not connected, only this toast is shown and nothing is printed.
            AndroidUtil.showToastMessage(BluetoothActivity.this, "连接打印机失败", Toast.LENGTH_SHORT);
        }

    }

}
