/*
 * Runs server requests for screens on a shared pool of five background threads and posts each
 * outcome back to the owning activity as a message. requestServer decides from the URL, the
 * TransId and HideLoading whether to show a progress layer, may remap the URL for certain payment
 * TransIds, and sends the request through MessageSender. The reply then passes sendStateMessage
 * and sendLoginTimeout in that order; only if neither claims it does the activity get it as a
 * SUCCEED message tagged with the action name. Any exception turns into a failed reply instead,
 * and a finally block closes the progress layer on every path.
 */
package com.welsavel.qsm.app.core.business;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.message.MessageSender;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.business.LoginBusiness;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Business基类
 */
public class BaseBusiness {
	/**
	 * 不需要进度条的action的url
	 */
	public final static Set<String> noProBarActionUrl = new HashSet<String>();
	public static Map<String, Long> filter_action_now=new HashMap<String, Long>();
	static {
		noProBarActionUrl.add("User/OrderPlusConfig/GetBusinessLicenseInfo");
		noProBarActionUrl.add("User/SystemConfig/QueryAllSysConfig");
		noProBarActionUrl.add("User/Databorad/DataboradSettingRedis");
		noProBarActionUrl.add("User/User/QueryResource");
		noProBarActionUrl.add("User/Product/UpdateProductStock");
		noProBarActionUrl.add("User/Account/QueryAccountTranList");
		noProBarActionUrl.add("User/Account/QueryAccountList");
		noProBarActionUrl.add("User/Main/SaveSopUserAction");
		noProBarActionUrl.add("User/Branch/QueryBranchList");
		noProBarActionUrl.add("User/Product/QueryProduct");
		noProBarActionUrl.add("User/Warehouse/QueryWareouseList");
		noProBarActionUrl.add("User/Warehouse/WarehouseList");
		noProBarActionUrl.add("User/Employee/QueryEmployee");
		noProBarActionUrl.add("User/Project/QueryProject");
		noProBarActionUrl.add("User/Account/AccountList");
		noProBarActionUrl.add("User//User/UpdateMobileArchType");
		noProBarActionUrl.add("User/Branch/QueryBranchDropDownList");
		noProBarActionUrl.add("User/UnitSetting/QueryUnitList");
		noProBarActionUrl
				.add("User/Product/QueryPropertyDropDownList");
		noProBarActionUrl.add("User/Client/QueryClient");
		noProBarActionUrl.add("User/Supplier/QuerySupplier");
		noProBarActionUrl.add("User/ReceiveAndPay/queryReceivePayAdd");
		noProBarActionUrl.add("User/Product/QueryProductList");
		noProBarActionUrl.add("User/Buy/QueryBuyList");
		noProBarActionUrl.add("User/BuyReturn/QueryBuyReturnList");
		noProBarActionUrl
				.add("User/StoreReserve/GetInventoryCountsDetailSNList");
		noProBarActionUrl.add("User/StoreReserve/QueryAllBill");
		noProBarActionUrl.add("User/Product/QueryProducts");
		noProBarActionUrl.add("User/Product/QueryProductIOList");
		noProBarActionUrl.add("User/SaleReturn/QuerySaleReturnList");
		noProBarActionUrl.add("User/Sale/QuerySales");
		noProBarActionUrl.add("User/ProductLDBusiness/QueryAllsnDetail");
		noProBarActionUrl.add("User/SaleReturn/SaleSnReturn");
		noProBarActionUrl.add("User/BuyReturn/SnReturn");
		noProBarActionUrl.add("User/IO/IOSNSelect");
		noProBarActionUrl.add("User/ProductLDBusiness/QuerySnAllTrack");
		noProBarActionUrl.add("User/Account/QueryInitAccountList");
		noProBarActionUrl.add("User/Supplier/QueryInitSupplier");
		noProBarActionUrl.add("User/Product/QueryInitProduct");
		noProBarActionUrl.add("User/Client/QueryInitClient");
		noProBarActionUrl.add("User/BuyReport/ProductBuyDetailReport"); //进货明细
		noProBarActionUrl.add("User/EmployeeReport/PerformanceDetailReport"); //员工销售明细表
		noProBarActionUrl.add("User/SaleReport/ProductSaleDetail"); //商品销售明细表
		noProBarActionUrl.add("User/Report/InventoryDetail"); //库存明细表
		noProBarActionUrl.add("User/Common/InsertPageLog");
		noProBarActionUrl.add("User/InventoryReport/Inventory"); //库存汇总表
		noProBarActionUrl.add("User/IncomeAndPay/QueryIncomeAndPay");
		noProBarActionUrl.add("User/ReceiveAndPay/QueryReceivePayList");
		noProBarActionUrl.add("User/FundsFlow/QueryFundsFlowList"); //资金流水
		noProBarActionUrl.add("User/StoreReserve/QueryTakProductByBillId");
		noProBarActionUrl.add("User/IO/QueryIOINList");
		noProBarActionUrl.add("User/IO/QueryIOOUTList");
		noProBarActionUrl.add("User/Transfer/QueryTransferDetailProductDetailSNList"); //详情
		noProBarActionUrl.add("User/BuyReport/ProductBuyListReport"); //进货汇总
		noProBarActionUrl.add("User/SaleReport/ProductSaleList"); //销售汇总
		noProBarActionUrl.add("User/Sale/UpdateSalePayState"); //修改销售单支付状态为全部付款
		noProBarActionUrl.add("User/StoreReserve/GetSOBState");

		noProBarActionUrl.add("User/ReceiveAndPay/QueryReceivePayByCSId"); // 获取应收应付单据详情

		noProBarActionUrl.add("User/AccountPeriod/QueryClientOverdueInfo"); // 获取账期
		noProBarActionUrl.add("User/AccountPeriod/QueryIsOverdueByClient"); // 获取账期
		noProBarActionUrl.add("User/Report/QuerySaleDataForHome"); //首页销售看板

		noProBarActionUrl.add("User/SaleReport/Total");
		noProBarActionUrl.add("User/Config/SN");
		noProBarActionUrl.add("User/IO/QueryIOState");
		noProBarActionUrl.add("User/ConfigValue/PriceDecimalDigits"); // 单价小数位
		noProBarActionUrl.add("User/Client/QueryClientById");
		noProBarActionUrl.add("User/Client/ClientList");
		noProBarActionUrl.add("User/IO/IOOUTBatchOutStorage"); // 批量出库
		noProBarActionUrl.add("User/IO/GetBatchOutState"); // 批量出库进度
		noProBarActionUrl.add("User/SaleOrder/BatchOperate"); // 批量操作销售订单
		noProBarActionUrl.add("User/Common/QueryCommonProductInfoByBarCode"); // 通过条码获取商品信息
		noProBarActionUrl.add("User/SystemConfig/SaveSysConfig");
		noProBarActionUrl.add("User/ClientRankPrice/UpdateAllRatePeice"); // 新客户群价
		noProBarActionUrl.add("User/ClientRankPrice/UpdateRatePeiceProcess"); // 新客户群价进度
		noProBarActionUrl.add("User/RFM/UpdateClientRMF"); // 客户RFM
		noProBarActionUrl.add("User/RFM/UpdateClientRMFProcess"); // 客户RFM进度
		noProBarActionUrl.add("User/Warehouse/QueryHasPermWarehouseListByUserId"); // 仓库下拉列表
		noProBarActionUrl.add("User/Print/GetDefaultPrintDeviceByUserId"); // 获取默认打印设备
		noProBarActionUrl.add("User/Common/QuerySystemAllDefault");
		noProBarActionUrl.add("User/Sale/QueryNearSaleTypeByClientId");
		noProBarActionUrl.add("User/BillNo/QueryBillNoByType"); // 编号
		noProBarActionUrl.add("User/Client/QueryClientByName");
		noProBarActionUrl.add("User/ProductClass/QueryProductClassList"); // 获取商品分类
		noProBarActionUrl.add("User/Product/GetStockByProductId"); // 库存接口
		noProBarActionUrl.add("User/Product/QueryProductListStockByIsMultiWarehouseId");
		noProBarActionUrl.add("User/ProductClassSetting/GetTopClassIdByProductId");

		// Saving sales, sale returns and sale orders also runs without the generic progress layer,
		// so callers of these actions get no SHOW_PROGRESS_BAR or CLOSE_PROGRESS_BAR from this
		// class.
		noProBarActionUrl.add("User/Sale/SaveSale");
		noProBarActionUrl.add("User/SaleReturn/SaveSaleReturn");
		noProBarActionUrl.add("User/SaleOrder/SaveSaleOrder");

		noProBarActionUrl.add("User/Print/GetSettingByUserIdAndType");

		noProBarActionUrl.add("User/Common/InsertLog");
		noProBarActionUrl.add("User/Product/GetQPBProductionDate");//生产日期
		noProBarActionUrl.add("User/Common/InsertDeepLinkRecord");
		noProBarActionUrl.add("User/Activity/UpdateViewAndClick");

		noProBarActionUrl.add("User/Common/UpdateLastLookDate");//更新最后查看时间

		noProBarActionUrl.add("User/Common/InsertPageLog");

		noProBarActionUrl.add("User/SaleOrder/GetBatchState");//订单批量操作进度

		noProBarActionUrl.add("User/ReportGeneral/QueryTotalData");// 首页指标分析
		noProBarActionUrl.add("User/Article/QueryArticleForHome");// 首页营销观点
		noProBarActionUrl.add("User/Databorad/Capital");
		noProBarActionUrl.add("User/Databorad/Cashtrend");
		noProBarActionUrl.add("User/OrderPlusReport/QueryOnlineData");
		noProBarActionUrl.add("User/Databorad/Buytrend");
		noProBarActionUrl.add("User/Databorad/InventDistribution");
		noProBarActionUrl.add("User/Databorad/InventAnalysis");
		noProBarActionUrl.add("User/Databorad/ClientReceiveTotal");
		noProBarActionUrl.add("User/Databorad/ClientRFMTotal");
		noProBarActionUrl.add("User/Databorad/ProductAnalysis");
		noProBarActionUrl.add("User/Databorad/PerformanceReportAnalysis");


		noProBarActionUrl.add("User/Dataindex/PerformaceTopUser");
		noProBarActionUrl.add("User/Dataindex/SaleDayData");
		noProBarActionUrl.add("User/Dataindex/BuyDayData");
		noProBarActionUrl.add("User/Dataindex/MarketingSMSRemainder");
		noProBarActionUrl.add("User/Dataindex/QpbNearCountData");
		noProBarActionUrl.add("User/Dataindex/StockAmtData");
		noProBarActionUrl.add("User/Dataindex/ReceiveAndRepayCountData");
		noProBarActionUrl.add("User/Dataindex/BuyCountData");
		noProBarActionUrl.add("User/Dataindex/SaleCountData");
		noProBarActionUrl.add("User/Dataindex/SaleData");
		noProBarActionUrl.add("User/Dataindex/QueryActivityHomeList");

		noProBarActionUrl.add("User/ShareBill/GetTodayFeedback");
		noProBarActionUrl.add("User/OrderPlusConfig/QueryOrderPlusConfigIsSetPayTypeAndWarehouse");
		noProBarActionUrl.add("User/Dataindex/QueryNeedDealCount");
		// Entries without the User/ prefix match only URLs passed in exactly that form.
		noProBarActionUrl.add("ShareBill/GetShareBillImg");
		noProBarActionUrl.add("ShareBill/GetFeedBackByBusiId");
		noProBarActionUrl.add("ShareBill/UpdateReceQrcode");
		noProBarActionUrl.add("ShareBill/GetShopInfo");
		noProBarActionUrl.add("ShareBill/SetShopInfo");
		noProBarActionUrl.add("ShareBill/GetClientReceiveShareBillImg");
		noProBarActionUrl.add("ShareBill/QueryFeedbackList");


		noProBarActionUrl.add("User/MiniProgramShare/AddFeedBack");
		noProBarActionUrl.add("User/Service/QueryIsNoRead");
		noProBarActionUrl.add("User/Service/QueryNewServiceList");
		noProBarActionUrl.add("Pm/ContactCoupon/QueryTopNearDueCoupon");
		noProBarActionUrl.add("User/CloudPrint/QueryPrintList");
		noProBarActionUrl.add("User/CloudPrint/QueryPrinterStatus");
		noProBarActionUrl.add("User/Common/IsUserHasWarehousePerm");
		noProBarActionUrl.add("User/Product/QueryProductListStockByIsMultiWarehouseId");
		noProBarActionUrl.add("User/Buy/QueryProductByProductIdAndBuyId");
		noProBarActionUrl.add("Pm/B2BShop/UpdateClickCount");
		noProBarActionUrl.add("Pay/TradeState/TradeState");
		noProBarActionUrl.add("User/Report/GetDataByReportTemplate");
		noProBarActionUrl.add("User/Report/GetReportTemplate");
		noProBarActionUrl.add("User/Common/CheckLoginPassword");
		noProBarActionUrl.add("User/Product/GetShareShortUrl");
		noProBarActionUrl.add("User/ErpActive/GetActiveProcess");//查询进销存开通进度
		noProBarActionUrl.add("User/Common/CheckUpgradeToERP"); //检查是否可以升级到erp
		noProBarActionUrl.add("User/ReceiveAndPay/GetOverDuePayDate");
		noProBarActionUrl.add("User/OnlineShopImport/GetProductDetail");
		noProBarActionUrl.add("User/Product/GetProductCountByWarehouseIdProductId");
		noProBarActionUrl.add("User/Product/QueryProductNearPriceAndUnitByClient");
		noProBarActionUrl.add("Pm/PMStaff/GetStaffInfoByContactId");
		noProBarActionUrl.add("User/OrderPlusShopIndex/GetOnlineShopData");
		noProBarActionUrl.add("User/OrderPlusShopIndex/GetOnlineShopBaseData");
		noProBarActionUrl.add("User//Service/QueryFBList");
		noProBarActionUrl.add("User/ProductClass/GetTopClassIdByProductId");
		noProBarActionUrl.add("User/News/GetTopNews");
		noProBarActionUrl.add("User//OrderPlusShopIndex/GetTodayVisitCount");
		noProBarActionUrl.add("User/User/UpdateUserLocation");
		noProBarActionUrl.add("User//MarketSms/QuerySendRecordPage");


	}
	/**
	 * Activity类
	 */
	protected BaseActivity activity = null;
	// 创建一个可重用固定线程数的线程池
	private static ExecutorService threadPool = Executors.newFixedThreadPool(5);

	/**
	 * 构造函数
	 * 
	 * @param act
	 *            Activity实例
	 */
	public BaseBusiness(BaseActivity act) {
		// The activity is kept for the life of this object and is used from pool threads as the
		// request context, the source of string resources and the target of every result and
		// progress message.
		activity = act;

	}
	
	/**
	 * 与服务器通讯
	 * 
	 * @param param
	 *            请求参数
	 * @param url
	 *            url地址
	 * @param actionName
	 *            Action名称
	 */
	public void requestServer(final JSONObject param,final  String url,final String actionName) {
		
		// Returns at once, and the work runs on one of the five shared threads. With more than
		// five requests in flight the rest wait in the pool's queue, so replies for different
		// actions can reach the activity in any order; the activity tells them apart by the
		// actionName set on each BusinessData.
		threadPool.submit(new Runnable() {

			public void run() {
				int requestState;
				// Read before the try so that the finally block can use the same TransId for its
				// progress-layer test.
				String str_trans_id = BusiUtil.getValue(param, "TransId");
				try {
					
					
					LogUtil.i("BaseBusiness", actionName);
					// 一些action不需要等待层
					int HideLoading = 0;
					// HideLoading must be an int. If it is not, getInt throws, no request is sent,
					// and the outer catch reports a failed reply before the finally block runs.
					if (param.has("HideLoading")){
						HideLoading = param.getInt("HideLoading");
					}
					// 快销收款相关的几个请求不显示等待层
					if(!noProBarActionUrl.contains(url) && !url.contains("gateway.example") && HideLoading == 0 &&
							(!url.equals(JoyinWiseApplication.sale_pay_url) ||
									(!str_trans_id.equals("kxBarcodeLogic")&&!str_trans_id.equals("getPayEndDateLogic")
											&&!str_trans_id.equals("queryOrderStateByBussinessIdLogic")&&!str_trans_id.equals("kxNewOrderLogic")))){
						activity.sendMessageToActivity("正在请求服务器，请稍候...",
								MessageType.SHOW_PROGRESS_BAR);
						LogUtil.d("BaseBusiness", "打开了等待层");
					}
                    // Only str_url is remapped below. The progress tests in this block and in
                    // finally keep using the original url.
                    String str_url=url;
					MessageSender msg = new MessageSender();
					// When BusiUtil.getProductType() returns 51, six TransIds are sent to paths
					// under the sale_pay_url_order string resource instead of url. For example,
					// TransId kxNewOrderLogic goes to that base followed by
					// neworder/createneworder; any other TransId keeps url unchanged.
					if (51 == BusiUtil.getProductType()) {

						String payBaseUrl=activity.getResources().getString(R.string.sale_pay_url_order);

						if ("queryOrderStateByBussinessIdLogic".equals(str_trans_id)) {
							str_url=payBaseUrl+"orderstate/getorderstatebybuddinessid";// 查询订单状态
						} else if ("kxCloseOrderLogic".equals(str_trans_id)) {
							str_url=payBaseUrl+"closeorder/close";// 关闭订单/取消订单
						} else if ("kxNewOrderLogic".equals(str_trans_id)) {
							str_url=payBaseUrl+"neworder/createneworder";// 新建订单
						} else if ("kxQrcodeLogic".equals(str_trans_id)) {
							str_url=payBaseUrl+"scancodepay/getQrcode";// 获取二维码
						} else if ("kxBarcodeLogic".equals(str_trans_id)) {
							str_url=payBaseUrl+"barcode/getbarcode";// 发送条码
						} else if ("kxGetOrderDetailsLogic".equals(str_trans_id)) {
							str_url=payBaseUrl+"orderstaus/getorderstaus";// 获取订单状态
						}
					}
					// The reply comes back parsed on this pool thread. An exception from sending
					// or parsing skips everything below and lands in the outer catch.
					JSONObject resJson = msg.sendMessage(activity, param, str_url);
					//盘点单锁定帐套时 更改返回Message 提示
					if(BusiUtil.getProductType() == 2 && resJson.has("Message")
							&& BusiUtil.getValue(resJson, "Message").contains("请解锁该仓库后再进行此操作")){
						resJson.put("Message", "盘点单锁定了帐套，无法进行该业务操作，请先解锁。");
					}
					// A reply without RequstState skips the state checks and the registration hook
					// and goes straight to the 401 check.
					if (resJson.has(BusinessData.RequstState)) {
						try {
							requestState = resJson.getInt(BusinessData.RequstState);
						}catch(Exception ex){
							ex.printStackTrace();
							// RequstState is present but not an int. For the phone-login action it
							// is treated as state 2, which sendStateMessage turns into
							// LOGIN_TIMEOUT. Every other action returns with no result message at
							// all, though the finally block still runs its close test.
							if(actionName.equals(LoginBusiness.ACT_PhoneLogin)){
								requestState = 2;
							}else{
								return;
							}
						}
						// True means the activity already got a state message, so the reply itself
						// is dropped. A state of 0 or any unlisted value continues.
						if (sendStateMessage(activity, requestState, resJson)) {
							return;
						}else if(("2".equals(BusiUtil.getAppId()) || BusiUtil.isHouseholdApp())
										&& "User/User/Register".equals(url)){
							String channelName = AndroidUtil.getChannelName(activity);
							//OPPO进行自动注册回执
							if("OPPO_NearMe".equals(channelName)){
								new Thread(()->{
									AsyncRequestUtil.sendRegisterSuccessForOppo();
								}).start();
							}else if("vivo".equals(channelName)){
								new Thread(()-> {
									AsyncRequestUtil.sendRegisterSuccessForVivo(BusiUtil.isZHSMApp());
								}).start();
							}else if("小米".equals(channelName)) {
								new Thread(() -> {
									AsyncRequestUtil.sendRegisterSuccessForXiaoMi(BusiUtil.isZHSMApp());
								}).start();
							}
						}
					}
					// Checked after the state codes, so a reply carrying both a handled
					// RequstState and Code 401 yields only the state message.
					if (sendLoginTimeout(activity, resJson, url)) {
						return;
					}
					// Reaching here means neither check claimed the reply. The activity gets the
					// whole reply JSON with actionName and judges success from its fields.
					BusinessData bizData = new BusinessData();

					bizData.setData(resJson);
					bizData.setActionName(actionName);
					// 发送解析好的数据
					LogUtil.e("MessageSender", "sendMessageToActivity");
					activity.sendMessageToActivity(bizData,
							MessageType.SUCCEED);

				} catch (Exception e) {
					// A request that could not be sent or a reply that could not be handled reaches
					// the caller as a failed reply (IsSuccess false), as a network failure does.
					e.printStackTrace();
					Map<String, Object> error = new HashMap<String, Object>();
					error.put(BusinessData.RP_IsSuccess, false);
					error.put(BusinessData.RP_Message, MessageSender.Network_Error_Tips5);
					BusinessData bizData = new BusinessData();
					// Every failure carries the same Network_Error_Tips5 text, so the activity
					// cannot tell a parse error from a network error by its message.
					bizData.setData(new JSONObject(error));
					bizData.setActionName(actionName);
					activity.sendMessageToActivity(bizData,
							MessageType.SUCCEED);
				}finally{
					// 一些action不需要等待层
					if(!noProBarActionUrl.contains(url) &&
							(!url.equals(JoyinWiseApplication.sale_pay_url) ||
									(!str_trans_id.equals("kxBarcodeLogic")&&!str_trans_id.equals("getPayEndDateLogic")
											&&!str_trans_id.equals("queryOrderStateByBussinessIdLogic")&&!str_trans_id.equals("kxNewOrderLogic")))){
						activity.sendMessageToActivity("",
								MessageType.CLOSE_PROGRESS_BAR);
						LogUtil.d("BaseBusiness", "关闭了等待层");
					}
				}

				
			}
		});
	}


	
	/**
	 * 登录超时、无权限、帐套变更等请求状态（RequstState）：给界面发对应的消息并返回 true，调用方不再处理这次返回；
	 * 其它状态返回 false。BaseBusiness 和 AsyncRequestUtil 的请求都经此处理
	 */
	public static boolean sendStateMessage(BaseActivity activity, int requestState, JSONObject resJson) throws JSONException {
		// Each matched state sends its own message type with empty text, except state 13, and
		// returns true so that requestServer drops the reply.
		if (1 == requestState) {// 没有权限
			activity.sendMessageToActivity("",
					MessageType.NO_PERMISSION);
			return true;
		} else if (2 == requestState) {// 登录超时
			activity.sendMessageToActivity("",
					MessageType.LOGIN_TIMEOUT);
			return true;
		} else if(3== requestState && LoginActivity.IsCanEditData) {// 帐套变更
			activity.sendMessageToActivity("",
					MessageType.SOB_CHANGE);
			return true;
		}else if (7 == requestState) {// 正在结转
			activity.sendMessageToActivity("",
					MessageType.BalanceIng);
			return true;
		} else if (8 == requestState) {// 用户已经被删除
			activity.sendMessageToActivity("",
					MessageType.ERROR_USER_DELETE);
			return true;
		} else if (9 == requestState) {// 用户已停用
			activity.sendMessageToActivity("",
					MessageType.ERROR_USER_STOP);
			return true;
		} else if (11 == requestState){//用户在其它终端登录
			activity.sendMessageToActivity("",
					MessageType.OTHER_LOGIN);
			return true;
		} else if(13 == requestState){//企业属性发生了变更
			// Only state 13 forwards the server's Message text. getString throws JSONException
			// when Message is absent, and in requestServer that exception becomes the generic
			// failed reply.
			activity.sendMessageToActivity(resJson.getString("Message"),
					MessageType.Multi_PROPERTY_CHANGE);
			return true;
		} else if (44 == requestState){//需要修改密码
			activity.sendMessageToActivity("",
					MessageType.ModePassword);
			return true;
		}
		// Values not listed above, such as 0, 4, 10 or 12, return false, and the caller handles
		// the reply as usual.
		return false;
	}

	/**
	 * Code 401：按登录超时处理并返回 true（获取app版本与公告的请求除外）
	 */
	public static boolean sendLoginTimeout(BaseActivity activity, JSONObject resJson, String url) throws JSONException {
		// Returns false when Code is absent. Code is read with getString and compared with the
		// text 401. The exemptions use contains, so any URL containing either path is never
		// treated as a timeout and its reply goes on to the activity.
		if(resJson.has(BusinessData.RP_Code) && "401".equals(resJson.getString(BusinessData.RP_Code))){
			if(!url.contains("User/Mobile/GetMobileVersion") && !url.contains("User/News/GetTopNews")){//获取app版本与公告的请求不按登录超时处理
				activity.sendMessageToActivity("",
						MessageType.LOGIN_TIMEOUT);
				return true;
			}
		}
		return false;
	}

}
