package com.welsavel.qsm.wise.seller.activity.main;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.AnimationUtil;
import com.welsavel.qsm.app.core.common.AsyncImageLoader;
import com.welsavel.qsm.app.core.common.BreathingLight;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.views.CircleImageView;
import com.welsavel.qsm.app.core.views.CustomListView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5OtherWebActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.adapter.ClientReceiveOrderListAdapter;
import com.welsavel.qsm.wise.seller.h5.PageUtils;
import com.welsavel.qsm.wise.seller.views.ContentPad;
import com.welsavel.qsm.wise.seller.views.MainBottomBarWithFragmentsView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends MainBaseFragment implements View.OnClickListener {

	private View rootView;

	private MainBottomBarWithFragmentsView bottomBar;

	private TextView headerText = null; //消息
	private TextView subtitleText = null; //顶部标题写所在部门
	private TextView maskedTodayInAmtText = null; //隐藏今日下单金额显示
	private ImageView tipImage = null;
	/**
	 * Tracks whether the dashboard data has been loaded.
	 */
	private boolean hasLoadedData = false;

	private String couponCount = "";//优惠券个数

	/**
	 * Tracks whether the dynamic banner is currently showing.
	 */
	private boolean isDynamicVisible = false;//动态是否已经展示
	//生意圈动态接口返回数据
	private JSONArray bannerData;
	private ImageView productImage; //产品图片
	private CircleImageView avatarImage; //微信头像
	private TextView feedbackTitle; //标题
	private TextView dynamicTimeText; //被查看时间

	//呼吸灯
	private BreathingLight mBreathingLight = null;

	//============================================消息栏动态变化====================================================
	private int bannerIndex = 0;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * banner updates run on that thread.
	 */
	private Handler handler2 = new Handler();
	private Runnable bannerRunnable = new Runnable() {
		@Override
		public void run() {
			// bannerData must hold at least one item before this runs. The modulo wraps the index
			// into 0..length-1, so with 3 items index 2 goes back to 0.
			bannerIndex = (bannerIndex + 1) % bannerData.length();
			showDynamicItem();
		}
	};

	//更新客户分析
	private void updateClientAnalyseArea(){

		// Both buttons follow the edit permission each time this runs, so a read-only session
		// never shows them.
		if(!LoginActivity.IsCanEditData){

			rootView.findViewById(R.id.btn_open_client_rfm).setVisibility(View.GONE);
			rootView.findViewById(R.id.btn_add_client).setVisibility(View.GONE);
		}else{
			rootView.findViewById(R.id.btn_open_client_rfm).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.btn_add_client).setVisibility(View.VISIBLE);
		}

		// The RFM figures are requested only when the user is both whitelisted and has RFM
		// analysis switched on. Otherwise the not-opened area with its open button is shown
		// instead, and no request is made.
		if(UserLoginInfo.getInstances().getIsRFMWhiteList() && UserLoginInfo.getInstances().getIsOpenClientRFMAnalysis()){
			JSONObject requestJson = new JSONObject();
			// The error callbacks here and in the other report requests do nothing, so on failure
			// each area keeps whatever visibility it had before.
			AsyncRequestUtil.getInstance().request(response -> {
				JSONObject data = response.getJSONObject("Data");
				String totalClientStr =  data.getString("ClientCount");
				String loseClientCountStr =  data.getString("RetentionCount");
				String bestClientCountStr = data.getString("HignvalueCount");
				String ableClientCountStr =  data.getString("DevelopCount");
				String maintainClientCountStr =  data.getString("KeepCount");

				rootView.findViewById(R.id.ll_main_client_analyse_report_area).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.ll_main_client_analyse_openrfm_area).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.ll_main_client_analyse_not_openrfm_area).setVisibility(View.GONE);

				rootView.findViewById(R.id.ll_main_client_analyse_report_area).setOnClickListener(this);
				rootView.findViewById(R.id.iv_client_analyse_tip).setOnClickListener(this);
				rootView.findViewById(R.id.btn_add_client).setOnClickListener(view->{
					// The edit permission is checked again at click time, because
					// LoginActivity.IsCanEditData is a static flag that may change after this
					// listener is set.
					if(!LoginActivity.IsCanEditData){
						AndroidUtil.showToastMessage(getActivity(), getActivity().getString(R.string.balance_sob_no_edit), Toast.LENGTH_SHORT);
						return;
					}
					PageUtils.toAddClient();
				});

				((TextView) rootView.findViewById(R.id.tv_client_total_count)).setText(totalClientStr+"户");
				((TextView) rootView.findViewById(R.id.tv_client_best_count)).setText(bestClientCountStr +"户");
				((TextView) rootView.findViewById(R.id.tv_client_need_keep_count)).setText(maintainClientCountStr+"户");
				((TextView) rootView.findViewById(R.id.tv_client_unsaleable_count)).setText(ableClientCountStr+"户");
				((TextView) rootView.findViewById(R.id.tv_client_loss_count)).setText(loseClientCountStr+"户");
			}, error -> {
			}, requestJson,"User/Databorad/ClientRFMTotal");
		}else{
			rootView.findViewById(R.id.ll_main_client_analyse_report_area).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.ll_main_client_analyse_openrfm_area).setVisibility(View.GONE);
			rootView.findViewById(R.id.ll_main_client_analyse_not_openrfm_area).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.btn_open_client_rfm).setOnClickListener(this);
			rootView.findViewById(R.id.ll_main_client_analyse_report_area).setOnClickListener(this);
			rootView.findViewById(R.id.iv_client_analyse_tip).setOnClickListener(this);
		}
	}

	//更新客户收款统计，超期总金额
	private void updateClientReceive() {

		JSONObject requestJson = new JSONObject();

		AsyncRequestUtil.getInstance().request(response -> {
			JSONObject data = response.getJSONObject("Data");
			String totalReceiveAmtStr =  data.getString("TatalReceivablesAmt");
			((TextView) rootView.findViewById(R.id.tv_client_receive_total_amt)).setText(StringUtil.parseMoneySplitView(totalReceiveAmtStr, UserLoginInfo.getInstances().getPriceDecimalDigits()));
			//如果没有开启账期，则总超期金额隐藏
			if(UserLoginInfo.getInstances().getIsOpenAccountPeriod()){
				// TatalOverDureAmt is read only when account periods are on, so the response may
				// omit it otherwise.
				rootView.findViewById(R.id.rl_client_total_overdue_amt_area).setVisibility(View.VISIBLE);
				//总超期欠款计算
				String totalOverDueAmtStr =  data.getString("TatalOverDureAmt");
				((TextView) rootView.findViewById(R.id.tv_client_overdue_total_amt)).setText(StringUtil.parseMoneySplitView(totalOverDueAmtStr, UserLoginInfo.getInstances().getPriceDecimalDigits()));
			}else{
				rootView.findViewById(R.id.rl_client_total_overdue_amt_area).setVisibility(View.GONE);
			}
			//数据处理
			JSONArray clientInfoList =	data.getJSONArray("ClientReceivablesList");

			rootView.findViewById(R.id.ll_main_client_receive_report_area).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.ll_main_client_receive_report_area).setOnClickListener(this);
			rootView.findViewById(R.id.iv_client_receive_tip).setOnClickListener(this);

			ListView clientReceiveOrderList = (CustomListView)rootView.findViewById(R.id.client_receive_order_list);

			List<Map<String, Object>> clientReceiveListData = new LinkedList<>();
			Map<String, Object> clientReceiveValue = null;
			// Every client's share is taken against the same overall receivable total from this
			// response.
			String totalReceivableAmt = totalReceiveAmtStr;
			String clientReceivableAmt;
			String percent="";
			int clientInfoCount = clientInfoList.length();
			for(int i = 0;i<clientInfoCount;i++){
				JSONObject clientItemInfo = clientInfoList.getJSONObject(i);
				clientReceivableAmt = clientItemInfo.getString("receivables");//客户应收金额
				if(StringUtil.strToDouble(totalReceivableAmt)!=0 && StringUtil.strToDouble(clientReceivableAmt)>0 ){
					// The share is truncated to a whole percent, not rounded. A receivable of
					// 333.5 out of 1000 gives 33.35, shown as "33". A zero total or a non-positive
					// client amount gives "0", which also avoids dividing by zero.
					percent = ((int)(StringUtil.strToDouble(clientReceivableAmt)/StringUtil.strToDouble(totalReceivableAmt)*100))+"";//应收占比 doubble转String
				}else{
					percent = "0";
				}
				clientReceiveValue = new HashMap<>();
				clientReceiveValue.put("ClientName", clientItemInfo.getString("clientName")); //客户名称
				clientReceiveValue.put("Percent", percent); //应收占总应收百分比
				clientReceiveValue.put("ClientReceiveAmt", clientReceivableAmt);//客户应收金额
				clientReceiveListData.add(clientReceiveValue);
			}
			ClientReceiveOrderListAdapter clientReceiveOrderListAdapter = new ClientReceiveOrderListAdapter(getActivity(), clientReceiveListData);
			clientReceiveOrderList.setAdapter(clientReceiveOrderListAdapter);
			// This turns off the default row highlight; the list is display only.
			clientReceiveOrderList.setClickable(false);//去除默认的Item选中效果
			clientReceiveOrderList.setFocusable(false);

			// Only admins get the collect button wired. For other users it is hidden.
			if(UserLoginInfo.getInstances().getIsAdmin()){
				rootView.findViewById(R.id.btn_get_receive).setOnClickListener(this);
			} else {
				rootView.findViewById(R.id.btn_get_receive).setVisibility(View.GONE);
			}
		}, error -> {
		}, requestJson,"User/Databorad/ClientReceiveTotal");
	}


	//营业员业绩初始化
	private void updateEmployeePerformance(){

		JSONObject requestJson = new JSONObject();
		AsyncRequestUtil.getInstance().request(response -> {
			JSONObject data = response.getJSONObject("Data");
			JSONArray performanceInfoList =	data.getJSONArray("PerformanceListMap");

			rootView.findViewById(R.id.ll_main_employee_busi_report_area).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.ll_main_employee_busi_report_area).setOnClickListener(this);
			rootView.findViewById(R.id.iv_employee_busi_tip).setOnClickListener(this);

			// The add-user button needs both admin rights and edit permission. Otherwise it is
			// hidden.
			if(UserLoginInfo.getInstances().getIsAdmin() && LoginActivity.IsCanEditData){
				rootView.findViewById(R.id.btn_add_user).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.btn_add_user).setOnClickListener(view->{
					// Product type 3 opens an intro web page instead of the user list.
					if(3 == BusiUtil.getProductType()){
						Intent switchIntent = new Intent(BaseActivity.baseAct,H5OtherWebActivity.class);
						switchIntent.putExtra("IndexPath", "/other/introducepage/detail");
						switchIntent.putExtra("MoudleType", "MoreSalesMan");
						switchIntent.putExtra("BusiType", 46);
						startActivity(switchIntent);
					} else {
						PageUtils.toUserList();
					}
				});
			}else{
				rootView.findViewById(R.id.btn_add_user).setVisibility(View.GONE);
			}

			//饼图数据
			List<Float> performanceData = new ArrayList<Float>();
			// Colours are added in the same order as performanceData, so index i of each list
			// belongs to the same slice.
			ArrayList<Integer> colorValue = new ArrayList<Integer>();
			ArrayList<String> nameList = new ArrayList<String>();
			//是否存在负值
			boolean isGetNegativeNumber = false;
			boolean isShowNoData = true;
			//获取餅图状态
			int size = performanceInfoList.length();
			for(int i = 0 ;i<size;i++ ){
				JSONObject dataJsonObject =  performanceInfoList.getJSONObject(i);
				String performanceName = dataJsonObject.getString("key");
				String performanceValue = dataJsonObject.getString("value");
				performanceData.add(StringUtil.strToFloat(performanceValue));
				nameList.add(performanceName);
				// Only the first four entries get a label row and a colour. Later entries still go
				// into performanceData and nameList, so colorValue can hold fewer items than the
				// data.
				if(i==0){
					((TextView)rootView.findViewById(R.id.tv_employee_title_1)).setText(performanceName);
					((TextView)rootView.findViewById(R.id.tv_employee_content_1)).setText(StringUtil.parseMoneySplitView(performanceValue, UserLoginInfo.getInstances().getPriceDecimalDigits()));
					((TextView)rootView.findViewById(R.id.tv_employee_label_1)).setTextColor(getResources().getColor(R.color.report_01));
					colorValue.add(getContext().getResources().getColor(R.color.report_01));
					rootView.findViewById(R.id.rl_employee_line_1).setVisibility(View.VISIBLE);
				}else if(1 == i){
					((TextView)rootView.findViewById(R.id.tv_employee_title_2)).setText(performanceName);
					((TextView)rootView.findViewById(R.id.tv_employee_content_2)).setText(StringUtil.parseMoneySplitView(performanceValue, UserLoginInfo.getInstances().getPriceDecimalDigits()));
					((TextView)rootView.findViewById(R.id.tv_employee_label_2)).setTextColor(getResources().getColor(R.color.report_02));
					colorValue.add(getContext().getResources().getColor(R.color.report_02));
					rootView.findViewById(R.id.rl_employee_line_2).setVisibility(View.VISIBLE);
				}else if(2 == i){
					((TextView)rootView.findViewById(R.id.tv_employee_title_3)).setText(performanceName);
					((TextView)rootView.findViewById(R.id.tv_employee_content_3)).setText(StringUtil.parseMoneySplitView(performanceValue, UserLoginInfo.getInstances().getPriceDecimalDigits()));
					((TextView)rootView.findViewById(R.id.tv_employee_label_3)).setTextColor(getResources().getColor(R.color.report_03));
					colorValue.add(getContext().getResources().getColor(R.color.report_03));
					rootView.findViewById(R.id.rl_employee_line_3).setVisibility(View.VISIBLE);
				}else if(3 == i){
					((TextView)rootView.findViewById(R.id.tv_employee_title_4)).setText(performanceName);
					((TextView)rootView.findViewById(R.id.tv_employee_content_4)).setText(StringUtil.parseMoneySplitView(performanceValue, UserLoginInfo.getInstances().getPriceDecimalDigits()));
					((TextView)rootView.findViewById(R.id.tv_employee_label_4)).setTextColor(getResources().getColor(R.color.report_04));
					colorValue.add(getContext().getResources().getColor(R.color.report_04));
					rootView.findViewById(R.id.rl_employee_line_4).setVisibility(View.VISIBLE);
				}

				if(StringUtil.strToFloat(performanceValue) < 0){
					isGetNegativeNumber = true;
				}

				// This stays true only if every value is exactly 0, and that is what triggers the
				// no-data view.
				if(StringUtil.strToFloat(performanceValue) != 0 ){   //所有值数据都为0，显示“暂无数据”
					isShowNoData = false;
				}
			}


			PieChart mChart = (PieChart)rootView.findViewById(R.id.pc_employee_busi);
			// The pie is drawn only when every value is non-negative and at least one is non-zero.
			// Otherwise the "暂无数据" view replaces it.
			if(isGetNegativeNumber || isShowNoData ){   //存在负值或所有值为0,餅图不绘制，显示“暂无数据”
				mChart.setVisibility(View.GONE);
				rootView.findViewById(R.id.rl_employee_chart_not_draw_pie).setVisibility(View.VISIBLE);
			}else{
				mChart.setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.rl_employee_chart_not_draw_pie).setVisibility(View.GONE);
				PieData pieData = BusiUtil.generateDataPie(getContext(),
						performanceData,
						nameList,
						0,
						colorValue);

				mChart.setDrawLegend(false);
				mChart.setDescription("");
				mChart.setHoleRadius(60f);
				mChart.setData(pieData);
				mChart.setClickable(false);
				mChart.setTouchEnabled(false);//餅图点击事件
			}

		}, error -> {
		}, requestJson,"User/Databorad/PerformanceReportAnalysis");
	}



	//消息列表初始化
	private void showDynamicItem() {
		// Each call shows one item and then posts bannerRunnable again after 5000 ms, so the
		// banner keeps rotating on its own. The repost happens after the catch, so a malformed
		// item still advances to the next one.
		try {
			JSONObject dynamicInfo = bannerData.getJSONObject(bannerIndex);
			String feedbackTime = dynamicInfo.getString("FBDateStr"); //被查看时间
			String feedbackUrl = dynamicInfo.getString("FBUserLogo"); //微信头像
			String feedbackType = dynamicInfo.getString("FBTypeMsg"); //被查看类型 查看了，分享了。。。
			String feedbackUserName =  dynamicInfo.getString("FBUserName"); //标题
			String productImgUrl = dynamicInfo.getString("ProductImg"); //产品图片

			// FBType picks the verb phrase shown after the time. Type 5 and any unlisted type keep
			// the server-supplied FBTypeMsg text unchanged.
			String fbType = dynamicInfo.getString("FBType");
			String busiType = dynamicInfo.getString("BusiType"); //被查看类型
			String signName = "";
			// SignUrl is optional and defaults to empty. The other keys are read with getString,
			// so a missing one throws JSONException and the texts keep the previous item.
			if (dynamicInfo.has("SignUrl")) {
				signName = dynamicInfo.getString("SignUrl");
			}

			//处理“签名”前缀的动词短语
			if ("1".equals(fbType)) {
				if ("2001".equals(busiType))
					feedbackType = "查看了商品";
				else
					feedbackType = "查看了单据";
			} else if ("2".equals(fbType)) {
				feedbackType = "给你留言了";
			} else if ("3".equals(fbType)) {
				// The "签名" prefix is added only when SignUrl is non-empty.
				feedbackType = (StringUtil.isStringNotEmpty(signName) ? "签名" : "") + "确认收货了";
			} else if ("4".equals(fbType)) {
				feedbackType = (StringUtil.isStringNotEmpty(signName) ? "签名" : "") + "确认了单据信息";
			} else if ("5".equals(fbType)) {
				//签名单据
			} else if ("6".equals(fbType)) {

				feedbackType = "点赞了商品";
			} else if ("7".equals(fbType)) {
				if ("2001".equals(busiType))
					feedbackType = "分享了商品";
				else
					feedbackType = "分享了单据";
			} else if ("13".equals(fbType) || "14".equals(fbType)) {
				feedbackType = "下载了单据";
			}


			AsyncImageLoader.loadImageByPicassoForLogo(BaseActivity.baseContext, avatarImage, StringUtil.getImageResizeUrl(feedbackUrl, 140), AndroidUtil.getDefaultIcon());
			avatarImage.setVisibility(View.VISIBLE);
			if (StringUtil.isStringNotEmpty(productImgUrl)) {
				AsyncImageLoader.loadImageByPicassoForLogo(BaseActivity.baseContext, productImage, StringUtil.getImageResizeUrl(productImgUrl, 140), null);
				productImage.setVisibility(View.VISIBLE);
			} else {
				productImage.setVisibility(View.GONE);
			}
			// Names longer than 10 characters are cut to their first 10 plus "...". A 12-character
			// name therefore shows as 13 characters.
			if (feedbackUserName.length() > 10) {
				feedbackUserName = feedbackUserName.substring(0, 10) + "...";
			}
			feedbackTitle.setText(feedbackUserName);
			Long feedbackTimeLong = DateUtil.getLongByDateTimeStr(feedbackTime);
			Long nowTimeLong = System.currentTimeMillis();
			// Whole hours since the feedback, truncated. For example, 90 minutes gives 1. A time
			// in the future gives a negative value and falls into the "刚刚" branch.
			Long interval = (nowTimeLong - feedbackTimeLong) / (60 * 60 * 1000);
			String feedbackTimeStr = "";
			// Under 1 hour shows "刚刚", 1 to 24 hours shows "N小时前", and anything older shows the
			// month and day.
			if (interval < 1) {
				feedbackTimeStr = "刚刚" + feedbackType;
			} else if (interval >= 1 && interval <= 24) {
				feedbackTimeStr = interval + "小时前" + feedbackType;
			} else {
				feedbackTimeStr = DateUtil.getDateStrByStr(feedbackTime, "MM月dd日") + feedbackType;
			}
			dynamicTimeText.setText(feedbackTimeStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//动态消息五秒播放
		handler2.postDelayed(bannerRunnable, 5000);
	}

	@Override
	public void handleQueryClientOverdueOnSuccess(BusinessData mData)
			throws JSONException {
		// The base class handles the overdue result first. Then the bottom bar refreshes its
		// account button from it.
		super.handleQueryClientOverdueOnSuccess(mData);
		bottomBar.setManageAccountBottomButton();
	}

	public void handleQueryGift(BusinessData businessData) throws JSONException {
		// If the response has no Data key, couponCount keeps its previous value.
		if (businessData.getData().has(BusinessData.PARAM_DATA)) {
			couponCount = businessData.getData()
					.getJSONObject(BusinessData.PARAM_DATA).getString("Count");
		}

	}

	public void handleQueryGiftOnSuccess(BusinessData businessData)
			throws JSONException {
		// This reads Data.Count directly and throws JSONException if it is absent, unlike
		// handleQueryGift.
		String activeName = businessData.getData().getJSONObject("Data").getString("Count");
		int count = StringUtil.strToInteger(activeName);
		/*是否存在待领取(赠送)的促销活动或者优惠券*/
		if(count > 0 && !UserLoginInfo.getInstances().getIsBasicVersion()
				&&(!UserLoginInfo.getInstances().getIsDZChannelClient() || 3 == BusiUtil.getProductType())) {
			// The gift badge appears only for a positive count on a non-basic version. A
			// DZ-channel client also needs product type 3.
			rootView.findViewById(R.id.ishas_gift).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.ishas_gift).setAnimation(AnimationUtil.moveToViewLocation());
		}else{
			rootView.findViewById(R.id.ishas_gift).setVisibility(View.GONE);
		}
	}

	public void hidePopupWindow() {
		ContentPad contentPad = this.contentPad;
		// contentPad may be null, and then there is nothing to hide.
		if (contentPad != null) {
			contentPad.hidden();
		}
	}

	@Override
	public void initTop() {
		getView();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 99 returning result 1 redraws the menu. This happens before the super
		// call, and every other result is passed straight to the base class.
		if (requestCode == 99 && 1 == resultCode) {
			redrawMenu();
			LogUtil.w("MainFragment", "已执行redrawMenu()");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onChangeToOnlineMode() {
		super.onChangeToOnlineMode();
	}

}
