/*
 * Base class for the main-screen tab fragments. On creation it calls initTop and
 * sendRequestToServer, and each time it is shown again it also calls redrawView. The query
 * handlers copy server flags into static fields of BaseActivity and into UserLoginInfo, then
 * refresh the bottom bar of whichever main activity hosts the fragment. initDialogView puts the
 * one static web view into a bottom panel window that stays until one of its two close controls is
 * tapped.
 */
package com.welsavel.qsm.wise.seller.activity.main;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.fragment.BaseFragment;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.activity.main.common.MainWithFragmentsCommonActivity;
import com.welsavel.qsm.wise.seller.activity.main.household.MainWithFragmentsHouseholdActivity;
import com.welsavel.qsm.wise.seller.views.ContentPad;
import com.welsavel.qsm.wise.seller.views.SelfWebview;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MainBaseFragment extends BaseFragment {

	/**
	 * Holds the panel layout that is added to and removed from the window manager.
	 */
	public View contextview;
	public WindowManager windowmanagerAI = null;
	public ContentPad contentPad = null;
	/**
	 * Shared by every instance, and it must be non-null before initDialogView runs. Each close
	 * replaces it with a new instance.
	 */
	public static SelfWebview selfWebView;
	/**
	 * Set true in initDialogView and false by either close handler.
	 */
	public boolean pad_isShow = false;

	//供子类重写，通过得到数据回调此方法重画视图
	public void redrawView() {}
	//供子类重写，当前fragment hide 改变到show 时调用的方法
	public void initTop() {}
	//供子类重写，给服务器发送请求
	public void sendRequestToServer() {}

	public void onChangeToOnlineMode(){}
	public void onChangeToOfflineMode(){}
     //当fragment hide /show 发生改变的时候调用此方法
	@Override
	public void onHiddenChanged(boolean hidden) {
		//如果不是hide 那么就   从这个方法进入
		if (!hidden) {
			//刷新title
			initTop();
			//发送服务器请求
			sendRequestToServer();
			//重画视图
			redrawView();
		}
		// The hooks run before the superclass call, so subclasses see them before the base
		// handling.
		super.onHiddenChanged(hidden);
	}
    // 当fragment 被创建的时候调用
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		//初始化上面的地方
		initTop();
		//发送服务器请求
		sendRequestToServer();
		//调用父类的方法
		super.onActivityCreated(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		//fragment的布局区域
		View contentView = inflater.inflate(R.layout.main_fragment,container,false);
		// Inflated with attachToRoot false because the fragment framework attaches the returned
		// view itself.
		return contentView;
	}

	//获取当前用户是否欠费
	@CallSuper
	public void handleQueryClientOverdueOnSuccess(BusinessData result) throws JSONException {
		// The overdue flag is stored in hasNoReadReceivePay.
		BaseActivity.hasNoReadReceivePay = result.getData().getJSONObject(BusinessData.PARAM_DATA).getBoolean("IsOverDue");
	}

	//进销存标志位
	@CallSuper
	public void handleQueryIOStateOnSuccess(BusinessData result) throws JSONException {
		JSONObject dataJson = result.getData().getJSONObject(BusinessData.PARAM_DATA);
		// A value of 1 means the feature is open, and that boolean is mirrored into UserLoginInfo.
		BaseActivity.IsOpenIO =dataJson.getInt("IsOpenIO");
		UserLoginInfo.getInstances().setIsOpenIO(BaseActivity.IsOpenIO == 1);
		JSONObject dataFromServerOut =  dataJson.getJSONObject("IOOut");
		BaseActivity.out_not_read =dataFromServerOut.getInt("Count");
		BaseActivity.last_read_out_list_time =dataFromServerOut.getString("LastDate");

		JSONObject dataFromServerIn =  dataJson.getJSONObject("IOIn");
		BaseActivity.in_not_read =dataFromServerIn.getInt("Count");
		BaseActivity.last_read_in_list_time =dataFromServerIn.getString("LastDate");

		// The unread IO flag is true if either count is nonzero; for example out 2 and in 0 gives
		// true.
		if(BaseActivity.out_not_read == 0 && BaseActivity.in_not_read == 0){
			BaseActivity.hasNoReadIO = false;
		}else{
			BaseActivity.hasNoReadIO = true;
		}
		// The cast must match the real host activity, or getActivity throws ClassCastException.
		if (BusiUtil.isHouseholdApp()) {
			((MainWithFragmentsHouseholdActivity) getActivity()).getBottomBarView().setAllBottomButtonBySelectedIndex();
		} else {
			if (BaseActivity.getIsUseNewMainPage()) {
				((MainWithFragmentsCommonActivity) getActivity()).getBottomBarView().setAllBottomButtonBySelectedIndex();
			} else {
				((MainWithFragmentsActivity) getActivity()).getBottomBarView().setAllBottomButtonBySelectedIndex();
			}
		}
	}

	//	获取Service权限
	@CallSuper
	public void handleQueryServiceOnSuccess(boolean isAuthOpen) throws JSONException {
		((MainWithFragmentsActivity) getActivity()).getBottomBarView().setServiceTabStatus(isAuthOpen);
	}

	//获取是否开通sn权限
	@CallSuper
	public void handleQuerySnOnSuccess(BusinessData result) throws JSONException {
		int ConfigValue = result.getData().getJSONObject("Data").getInt("ConfigValue");
		// Only 0 and 1 change isOpenSn; any other value keeps its old value, which is still copied
		// into UserLoginInfo.
		if(ConfigValue == 0){
			BaseActivity.isOpenSn = false;
		}else if(ConfigValue == 1){
			BaseActivity.isOpenSn = true;
		}
		UserLoginInfo.getInstances().setIsOpenSN(BaseActivity.isOpenSn);
	}

	//根据传进来的url 展示dialog
	public void initDialogView(String url) {
		//创建conntextPad
		if (contentPad == null) {
			// One pad is created for each fragment and reused, but setupForLayout runs again on
			// each call.
			contentPad = new ContentPad(getContext());
		}
		contextview = contentPad.setupForLayout(R.layout.main_ai_dialog_layout);
		if (contextview != null) {
			// Window work is posted to the UI thread, and pad_isShow below is set before this
			// runnable may have run.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// --获取WindowManager
					windowmanagerAI = (WindowManager) getContext()
							.getSystemService(Context.WINDOW_SERVICE);

					// A full-size application panel anchored at the bottom, with an animation
					// style for its entry.
					final WindowManager.LayoutParams params = new WindowManager.LayoutParams(//
							WindowManager.LayoutParams.MATCH_PARENT, //
							WindowManager.LayoutParams.MATCH_PARENT, //
							WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,//
							WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,//
							PixelFormat.RGBA_8888);

					params.gravity = Gravity.BOTTOM;
					params.width = WindowManager.LayoutParams.MATCH_PARENT;
					// 设置显示动画
					params.windowAnimations = R.style.popwin_bottom_anim_style;

					contextview.findViewById(R.id.iv_close_tip).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Both close paths hide the pad and remove the window. They destroy the
							// old web view and then swap in a new one, so the next dialog starts
							// with a fresh instance.
							contentPad.hidden();
							pad_isShow = false;
							if (windowmanagerAI != null && contextview != null) {
								windowmanagerAI.removeView(contextview);
							}
							selfWebView.destroy();
							selfWebView = new SelfWebview(BaseActivity.baseAct);
						}
					});
					contextview.findViewById(R.id.ll_out).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							contentPad.hidden();
							pad_isShow = false;
							if (windowmanagerAI != null && contextview != null) {
								windowmanagerAI.removeView(contextview);
							}
							selfWebView.destroy();
							selfWebView = new SelfWebview(BaseActivity.baseAct);
						}
					});

					//webView 的父布局
					LinearLayout llMain = (LinearLayout) contextview.findViewById(R.id.ll_main);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT);
					layoutParams.weight = 1;
					selfWebView.setLayoutParams(layoutParams);
					// A view can have only one parent, so addView would throw if it were still
					// attached. removeAllViews also clears the old parent's other children.
					ViewGroup parent = (ViewGroup) selfWebView.getParent();
					if (parent != null) {
						parent.removeAllViews();
					}
					llMain.addView(selfWebView);
					// The url loads only once the page has finished loading. Login data is
					// injected once and the flag is cleared so later dialogs skip it.
					if (selfWebView.pageIsLoadFinish) {
						if (H5WebActivity.shouldInitLoginData) {
							selfWebView.loadUrl(String.format("javascript:setLoginData('%s')", H5WebActivity.jsString(UserLoginInfo.getInstances().getLoginData().toString())));
							H5WebActivity.shouldInitLoginData = false;
						}
						selfWebView.loadUrl(url);
					}

					// An alpha of 160 out of 255 leaves the panel background about 63% opaque.
					contextview.findViewById(R.id.contentpdpanel).getBackground().setAlpha(160);

					// The window is added last, after the listeners and web view are in place.
					windowmanagerAI.addView(contextview, params);
				}
			});

			pad_isShow = true;
			contentPad.setOutsideTouchEnable(true);
		}
	}
}
