/*
 * Handles the scan screen's messages on the main thread. Creating the handler resumes the camera
 * view if it is visible. A result message pauses capture, then routes the code: the search-key
 * mode returns it, the two serial-number screens query by serial number, global search queries the
 * scan result, and every other screen searches by barcode. Capture stays paused until a new
 * handler is created or restart_preview arrives.
 */
package com.welsavel.qsm.wise.seller.activity.scan;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.welsavel.qsm.wise.seller.R;

import org.json.JSONException;

/**
 * 扫码界面的消息处理：新建即重新开始捕获二维码；收到一个码（return_scan_result）后暂停捕获，
 * 按界面交给查询：搜索框取码直接返回，序列号界面查序列号，全局搜索查单据/商品，其余按条码查商品。
 * 要继续扫描时界面新建一个ScanActivityHandler。
 */
public final class ScanActivityHandler extends Handler {

	/**
	 * 引导层盖住预览时为false，此时不取码
	 */
	public static boolean isCanFocuse = true;

	private final ScanActivity activity;

	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread.
	 */
	public ScanActivityHandler(ScanActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
		if (activity.remoteView != null && activity.remoteView.getVisibility() == View.VISIBLE) {
			activity.remoteView.onResume();
		}
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.restart_preview) {
			activity.remoteView.onResume();
		} else if (message.what == R.id.return_scan_result && isCanFocuse) {
			// Pausing first stops a second result from arriving while this one is handled.
			activity.remoteView.onPause();
			Intent result = (Intent) message.obj;
			String code = result.getStringExtra("SCAN_RESULT");
			// In search-key mode the scan intent goes back unchanged, with SCAN_RESULT inside it.
			if (activity.getIntent().getBooleanExtra("Searchkey", false)) {
				activity.setResult(ScanActivity.RESULT_OK, result);
				activity.finish();
			} else if (activity instanceof PurchasedAddSnScanActivity) {
				try {
					((PurchasedAddSnScanActivity) activity).queryProductBySN(code);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (activity instanceof SaleAddandIOoutSNScanActivity) {
				((SaleAddandIOoutSNScanActivity) activity).queryProductBySN(code);
			} else {
				// The code is stored on the activity before the query starts.
				activity.barCode = code;
				if (ScanActivity.isOverallSearch) {
					activity.queryScanResult(code);
				} else {
					activity.searchBarCode(code);
				}
			}
		}
	}
}
