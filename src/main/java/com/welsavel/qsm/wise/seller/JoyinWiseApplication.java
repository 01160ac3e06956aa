/*
 * Application class that sets up process-wide state and third-party SDKs at startup and shares it
 * through static fields and getters. onCreate first stores the instance that getContext returns.
 * It then separates WebView data in secondary processes, pre-initialises Umeng, picks a server,
 * and starts a network check. Analytics, OAID, X5, one-key login and OpenInstall start only once
 * the first-use flag is false. The OAID callback feeds setOaid, which starts push at most once. On
 * RFID devices it also prepares a beep sound and a UHF reader whose type is read from MMKV.
 */
package com.welsavel.qsm.wise.seller;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.fm.openinstall.OpenInstall;
import com.mob.MobSDK;
import com.module.mprinter.PrinterKit;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.uhf.base.UHFManager;
import com.uhf.base.UHFModuleType;
import com.umeng.commonsdk.UMConfigure;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.FileUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.handler.PushHandler;
import com.welsavel.qsm.app.core.task.CheckNetTask;
import com.welsavel.qsm.app.core.utils.MdidUtil;
import com.welsavel.qsm.wise.seller.activity.login.wx.WXLoginConstants;
import com.welsavel.qsm.wise.seller.h5.YYOtherWebView;
import com.welsavel.qsm.wise.seller.h5.YYWebView;
import com.welsavel.qsm.wise.seller.push.PushSDKUtil;

import java.io.File;

public class JoyinWiseApplication extends Application {
	public static String AppIsFirstUse_Key = "AppIsFirstUse_Key";
	/**
	 * These defaults are kept when initOneKeyLogin finds no matching product type, for example a
	 * ZHSM app with product type 5.
	 */
	public static String shanYan_appId = "SHANYAN_APP_ID_DEFAULT";
	public static String shanYan_appKey = "SHANYAN_APP_KEY_DEFAULT";
	private static String oaid;
	public static boolean isOneKeyLogin = false;
	public static boolean isInitShanYan = false;
	public static boolean isInitPush = false;
	public static int powerSize = 5;
	public static String Push_RegisterId = "";
	public static boolean isWXLogin = false;// 是否是微信登录过来的
	public static String order_url;
	public static String sale_pay_url;
	public static String sale_pay_url_order;
	private IWXAPI iwxApi;


	public static String umOAId;

	public Vibrator mVibrator;
	private SoundPool soundPool;
	private int soundId;
	private UHFManager uhfManager;
	private MMKV mmkv;

	/**
	 * Both flags change only through their static setters, which callers outside this class use.
	 */
	private static boolean hasLocalUserData = false;
	private static boolean serverCanConnection = false;// 服务器是否可以通信
	private static JoyinWiseApplication instance;
	private static PushHandler pushHandler;



	/**
	 * Picks the ShanYan credentials from the ZHSM flag and the product type. For example, a
	 * non-ZHSM household app of type 51 gets the HOUSEHOLD pair. Only the app id is passed to
	 * init. isInitShanYan becomes true before the asynchronous init reports back.
	 */
	private void initOneKeyLogin() {
		if (BusiUtil.isZHSMApp()) {
			if(3 == BusiUtil.getProductType()){
				shanYan_appId = "SHANYAN_APP_ID_ZHSM_3";
				shanYan_appKey = "SHANYAN_APP_KEY_ZHSM_3";
			}else if(1 == BusiUtil.getProductType()){
				shanYan_appId = "SHANYAN_APP_ID_ZHSM_1";
				shanYan_appKey = "SHANYAN_APP_KEY_ZHSM_1";
			}else if(51 == BusiUtil.getProductType()){
				shanYan_appId = "SHANYAN_APP_ID_ZHSM_51";
				shanYan_appKey = "SHANYAN_APP_KEY_ZHSM_51";
			}
		}else{
			if(3 == BusiUtil.getProductType()){
				shanYan_appId = "SHANYAN_APP_ID_3";
				shanYan_appKey = "SHANYAN_APP_KEY_3";
			}else if(51 == BusiUtil.getProductType()){
				if(BusiUtil.isHouseholdApp()){ //  居家版
					shanYan_appId = "SHANYAN_APP_ID_HOUSEHOLD";
					shanYan_appKey = "SHANYAN_APP_KEY_HOUSEHOLD";
				}else{
					shanYan_appId = "SHANYAN_APP_ID_51";
					shanYan_appKey = "SHANYAN_APP_KEY_51";
				}
			}
		}
		isInitShanYan = true;
		OneKeyLoginManager.getInstance().getSiEnable(false);
		OneKeyLoginManager.getInstance().init(getContext(), shanYan_appId, (code, result) -> {
			LogUtil.e("JoyinWiseApplication","初始化code="+code+"result=="+result);
			// Only when init reports code 1022 does it request phone info, and that callback
			// ignores the result.
			if (code == 1022) {
				OneKeyLoginManager.getInstance().getPhoneInfo((code1, result1) -> {
				});
			}
		});
	}

	/**
	 * 初始化友盟统计
	 */
	private void initUmeng() {
		// Reads the Umeng app key and message secret from the manifest meta-data, and the channel
		// from AndroidUtil.
		ApplicationInfo appInfo = null;
		try {
			appInfo = getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String umengAppKey = appInfo.metaData.getString("UMENG_APPKEY");
		String umengMessageSecret = appInfo.metaData.getString("UMENG_MESSAGE_SECRET");
		UMConfigure.init(this, umengAppKey, AndroidUtil.getChannelName(getContext()), UMConfigure.DEVICE_TYPE_PHONE, umengMessageSecret);
	}

	/**
	 * 预初始化友盟统计
	 */
	private void preInitUmeng() {
		ApplicationInfo appInfo = null;
		try {
			appInfo = getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String umengAppKey = appInfo.metaData.getString("UMENG_APPKEY");
		// The pre-init uses only the app key. The full initUmeng call waits for the consent gate
		// in onCreate.
		UMConfigure.preInit(getContext(), umengAppKey, AndroidUtil.getChannelName(getContext()));
	}


	/**
	 * Returns null until onCreate has stored the instance.
	 */
	public static Context getContext() {
		return instance;
	}

	/**
	 * Returns the instance stored by onCreate. If called earlier, it constructs one with new and
	 * keeps it.
	 */
	public static synchronized JoyinWiseApplication getInstance() {
		if (instance == null) {
			instance = new JoyinWiseApplication();
		}
		return instance;
	}

	public static String getOaid() {
		return oaid;
	}

	public static PushHandler getPushHandler() {
		return pushHandler;
	}

	public static boolean isHasLoalUserData() {
		return hasLocalUserData;
	}

	public static boolean isServer_can_connection() {
		return serverCanConnection;
	}

	public static void setHasLoalUserData(boolean isHasLoalUserData) {
		hasLocalUserData = isHasLoalUserData;
	}

	/**
	 * Empty values are ignored. Each non-empty value overwrites oaid, but isInitPush lets push
	 * start only for the first one.
	 */
	public static void setOaid(String Oaid) {
		LogUtil.d("JoyinWiseApplication", "获取oaid的值为：" + Oaid);
		if (StringUtil.isStringNotEmpty(Oaid)) {
			oaid = Oaid;
			if (!isInitPush) {
				isInitPush = true;
				PushSDKUtil pushSDKUtil = new PushSDKUtil(getContext());
				pushSDKUtil.initPush();
			}
		}
	}

	public static void setServer_can_connection(boolean server_can_connection) {
		serverCanConnection = server_can_connection;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	public IWXAPI getIWXApi() {
		return iwxApi;
	}

	/**
	 * Scans the running processes for this pid and returns its name, or null when it isn't listed.
	 */
	public String getProcessName(Context context) {
		if (context == null) return null;
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
			if (processInfo.pid == android.os.Process.myPid()) {
				return processInfo.processName;
			}
		}
		return null;
	}

	public UHFManager getUhfMangerImpl() {
		return uhfManager;
	}

	/**
	 * Creates the product photo cache directory if it is missing. onCreate does not call this.
	 */
	public void init() {
		File photoPath = new File(FileUtil.getProductPhotoCachePath());
		if (!photoPath.exists()) {
			photoPath.mkdirs();
		}
	}


	@Override
	public void onCreate() {
		super.onCreate();
		// This must come first, because every later step reaches resources and preferences through
		// getContext.
		instance = JoyinWiseApplication.this;
		// From Android P on, processes cannot share a WebView data directory. So each secondary
		// process gets a suffix equal to its own name.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			String processName = getProcessName(this);
			if (!AndroidUtil.getPakeageName().equals(processName)) {
				//判断不等于默认进程名称
				WebView.setDataDirectorySuffix(processName);
			}
		}
		// 检测加载安全库
		try {
			// A failed load is caught as an Error, so startup continues without the library.
			System.loadLibrary("msaoaidsec");
		} catch (Error e) {
			e.printStackTrace();
		}

		preInitUmeng();

		// The stored product type is cleared on every launch.
		BusiUtil.setSharedPreferencesValue(getContext(), BusiUtil.ProductType_Key, "");

		// 是否是第一次使用，非首次使用时才创建
		Boolean isFirstUse = BusiUtil.getSharedPreferencesValue(JoyinWiseApplication.this.getContext(), JoyinWiseApplication.AppIsFirstUse_Key, true);
		if (isFirstUse == false) {
			YYWebView.getInstance(getContext());
			YYOtherWebView.getInstance(getContext());
		}
		initARouter();
		// A stored "1", or any other value or none, selects the default server. Only "2" selects
		// the Beijing server.
		if("1".equals(BusiUtil.getSharedPreferencesValue(getContext(), APPConstants.SelectServerType))){
			APPConstants.init(getContext().getResources().getString(R.string.server_protocol),getContext().getResources().getString(R.string.http_server_ip));
		}else if("2".equals(BusiUtil.getSharedPreferencesValue(getContext(), APPConstants.SelectServerType))){
			APPConstants.initToBeijingService(getContext().getResources().getString(R.string.server_protocol),
					getContext().getResources().getString(R.string.http_beijing_server_ip));
		}else
			APPConstants.init(getContext().getResources().getString(R.string.server_protocol),getContext().getResources().getString(R.string.http_server_ip));
		new CheckNetTask().execute("");

		mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
		order_url = getString(R.string.buy_product_html) + "svt/ProductInteraction.shtml";
		sale_pay_url = getString(R.string.sale_pay_url);
		sale_pay_url_order = getString(R.string.sale_pay_url_order);
		iwxApi = WXAPIFactory.createWXAPI(this, WXLoginConstants.getAppId(),false);
		PrinterKit.init(getContext());
		LogUtil.d(BusiUtil.Log_Tag, "设备型号为：" + AndroidUtil.getPhoneMode());
		// Consent gate: everything in this block runs only when the first-use flag is stored as
		// false. The policy grant is submitted to Umeng before its full init.
		if (!BusiUtil.getSharedPreferencesValue(getContext(), JoyinWiseApplication.AppIsFirstUse_Key, true)) {
			UMConfigure.submitPolicyGrantResult(getContext(), true);
			initUmeng();
			// The OAID is kept in umOAId and also passed to setOaid, which is what starts push.
			UMConfigure.getOaid(getContext(), oaid -> {
				umOAId = oaid;
				setOaid(oaid);
			});
			MdidUtil.initMdid(getContext(), () -> {
			});
			QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
				@Override
				public void onViewInitFinished(boolean isX5) {
					String viewInitInfo = " onViewInitFinished is " + isX5;
					String sysWebViewInfo = " getIsSysWebViewForcedByOuter is " + QbSdk.getIsSysWebViewForcedByOuter();
					String tbsVersionInfo = " getTbsSdkVersion is " + QbSdk.getTbsSdkVersion();
					String canLoadX5Info = " canLoadX5 is " + QbSdk.canLoadX5(JoyinWiseApplication.getContext());
				}

				@Override
				public void onCoreInitFinished() {

				}
			};
			// The system WebView is forced before the X5 environment is initialised with the
			// callback above.
			QbSdk.forceSysWebView();
			QbSdk.initX5Environment(getContext(), cb);
			initOneKeyLogin();
			MobSDK.submitPolicyGrantResult(true);
			//集成初始化代码
			OpenInstall.init(getContext());
		}
		// The SoundPool plays up to 10 streams. MMKV must be initialised before defaultMMKV is
		// used. The reader type comes from the stored "uhfModule" name, with UM_MODULE as the
		// default, and valueOf throws on a name that no constant matches.
		if (AndroidUtil.isRFIDDevice()) {
			soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
			soundId = soundPool.load(this, R.raw.beep, 1);
			MMKV.initialize(this);
			mmkv = MMKV.defaultMMKV();
			UHFModuleType type = UHFModuleType.valueOf(mmkv.decodeString("uhfModule", UHFModuleType.UM_MODULE.name()));
			setUhfMangerImpl(UHFManager.getUHFImplSigleInstance(type));
		}
	}

	/**
	 * soundPool is only created on RFID devices, so this must only be called there.
	 */
	public void playSound() {
		soundPool.play(soundId, 1, 1, 0, 1, 1F);
	}

	public void setUhfMangerImpl(UHFManager uhfMangerImpl) {
		this.uhfManager = uhfMangerImpl;
	}


	/**
	 * 初始化ARouter
	 */
	private void initARouter() {
		// ARouter logging and debug mode are turned on only when LogUtil.isReal() is false, and
		// they are set before ARouter.init.
		if (!LogUtil.isReal()) {
			// 打开日志
			ARouter.openLog();
			// 开启调试模式
			ARouter.openDebug();
		}
		ARouter.init(this);
	}


}
