/*
 * Prints labels on the IntentService worker thread, which handles queued intents one at a time in
 * arrival order. Each intent is validated, and then each label model in its bundle becomes a
 * key-value map sent to the printer as one command. The outcome goes to the default EventBus: each
 * return path posts exactly one print_error or print_finish event.
 */
package com.welsavel.qsm.app.core.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.puty.sdk.PrinterInstance;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.event.BaseEvent;
import com.welsavel.qsm.wise.seller.labelprint.LabelCommand;
import com.welsavel.qsm.wise.seller.labelprint.LabelPrint60;
import com.welsavel.qsm.wise.seller.labelprint.LabelPrintModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 后台打印商品标签（Puty蓝牙标签打印机，通用40*30mm、57*40mm标签，printSize为1或2）：BUNDLE_LABEL_PRINT中的printModelArrayList为标签数据，
 * 结果以BaseEvent("LabelPrintService", "print_finish"/"print_error")通知打印页面
 */
public class LabelPrintService extends IntentService {

	private static final String TAG = "LabelPrintService";

	private static final String CHANNEL_ID = "LabelPrint";

	public LabelPrintService() {
		super(TAG);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 由startForegroundService启动，须尽快转为前台服务
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "标签打印", NotificationManager.IMPORTANCE_LOW));
			Notification notification = new Notification.Builder(this, CHANNEL_ID)
					.setSmallIcon(R.drawable.icon_logo)
					.setContentTitle("正在打印标签")
					.build();
			// startForeground rejects a notification id of 0, so 1 is used.
			startForeground(1, notification);
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent is handled the same way as an intent with no label data.
		Bundle bundle = intent == null ? null : intent.getBundleExtra("BUNDLE_LABEL_PRINT");
		if (bundle == null || bundle.getSerializable("printModelArrayList") == null) {
			LogUtil.e(TAG, "没有要打印的标签");
			EventBus.getDefault().post(new BaseEvent(TAG, "print_error"));
			return;
		}
		// The connection is checked before any command is built, so nothing is sent to a
		// disconnected printer.
		if (!PrinterInstance.getConnectDevice().isConnected()) {
			LogUtil.e(TAG, "标签打印机未连接");
			EventBus.getDefault().post(new BaseEvent(TAG, "print_error"));
			return;
		}
		// printSize defaults to 1 when the extra is absent and is passed to LabelCommand.label
		// unchanged.
		int printSize = intent.getIntExtra("printSize", 1);
		PrinterInstance printer = PrinterInstance.getPrinterInstance(this);
		for (LabelPrintModel model : (ArrayList<LabelPrintModel>) bundle.getSerializable("printModelArrayList")) {
			Map<String, String> param = new HashMap<>();
			param.put("NAME", model.getProductName());
			param.put("FORM", model.getProductForm());
			if (StringUtil.isStringNotEmpty(model.getSalePrice())) {
				// Example: price "12.5" with unit "盒" gives "零售价：12.5/盒", and without a unit just
				// "零售价：12.5". With no price, the PRICE key is left out of the map.
				param.put("PRICE", "零售价：" + model.getSalePrice() + (StringUtil.isStringNotEmpty(model.getProductUnitName()) ? "/" + model.getProductUnitName() : ""));
			}
			param.put("BARCODE", new LabelPrint60(model).getBarCodeStr(model));
			// A negative return from sendBytesData ends the batch. Labels already sent stay
			// printed, the rest are skipped, and no print_finish is posted.
			if (printer.sendBytesData(LabelCommand.label(printSize, param, model.getPrintCount())) < 0) {
				LogUtil.e(TAG, "标签发送失败：" + model.getProductName());
				EventBus.getDefault().post(new BaseEvent(TAG, "print_error"));
				return;
			}
		}
		EventBus.getDefault().post(new BaseEvent(TAG, "print_finish"));
	}
}
