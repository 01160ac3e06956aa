/*
 * Builds a report menu screen from the signed-in user's view permissions. onCreateView inflates
 * the layout, takes the bottom bar from the host activity and then calls setupMenuItems.
 * setupMenuItems wires clicks and hides each report item the user may not view or that product
 * type 3 or the basic version excludes. It also collapses any area none of whose items stay
 * visible. onClick opens report charts and the AI entry. That AI flow is also attached to one
 * item's right button: it checks login_flag, logs a page code, and then opens a chat dialog, shows
 * the used-up path, or first asks the server for the AIBillCount config.
 */
package com.welsavel.qsm.wise.seller.activity.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5Path;
import com.welsavel.qsm.wise.seller.h5.PageUtils;
import com.welsavel.qsm.wise.seller.views.MainBottomBarWithFragmentsView;
import com.welsavel.qsm.wise.seller.views.SecondMenuView;

import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment is itself the click listener for the report icon and the six more-links.
 */
public class MainServiceFragment extends MainBaseFragment implements View.OnClickListener {

    /**
     * This is assigned in onCreateView before setupMenuItems runs. Every findViewById in this
     * class depends on it.
     */
    private View rootView = null;

    /**
     * 底部按钮栏
     */
    private MainBottomBarWithFragmentsView bottomBarView;

    /**
     * The top area needs no setup here.
     */
    @Override
    public void initTop() {
    }

    /**
     * 根据权限设置菜单选项
     */
    private void setupMenuItems() {

        // These clicks all go to this fragment's onClick, which tells them apart by view id.
        rootView.findViewById(R.id.iv_report).setOnClickListener(this);

        rootView.findViewById(R.id.ll_more_1).setOnClickListener(this);
        rootView.findViewById(R.id.ll_more_2).setOnClickListener(this);
        rootView.findViewById(R.id.ll_more_3).setOnClickListener(this);
        rootView.findViewById(R.id.ll_more_4).setOnClickListener(this);
        rootView.findViewById(R.id.ll_more_5).setOnClickListener(this);
        rootView.findViewById(R.id.ll_more_6).setOnClickListener(this);

        //销售管理区

        if(51 == BusiUtil.getProductType()){
            // Only product type 51 gets this label. The item can still be hidden further down by
            // its own permission or basic-version check.
            SecondMenuView item_130107 = (SecondMenuView) rootView.findViewById(R.id.item_130107);
            item_130107.setLabel("\u95e8\u5e97\u9884\u8ba2\u7edf\u8ba1-\u6309\u5546\u54c1");
        }

        // Each area follows one pattern. The flag starts false and any item left visible sets it
        // true. If it stays false, the whole area view is hidden after its last item.
        boolean canViewSaleRe = false;
        //销售趋势报表
        boolean canViewSaleTrendRe = BusiUtil.getPermByMenuId(MenuId.saleTrendReportMenuId, BusiUtil.PERM_VIEW);
        if (!canViewSaleTrendRe) {
            rootView.findViewById(R.id.item_130101).setVisibility(View.GONE);
        } else {
            SecondMenuView item_130101 = (SecondMenuView) rootView.findViewById(R.id.item_130101);
            // This repeats the onClick AI flow for the sales trend item. It logs page code MB1801
            // instead of MB1862 and adds MenuId 130101 to the page parameters.
            item_130101.setRightBtn(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// When login_flag is set, only the toast shows. No page log is saved and no
					// request is made.
					if(BaseActivity.login_flag){
						AndroidUtil.showToast("\u5e94\u653f\u7b56\u8981\u6c42\uff0cAI\u529f\u80fd\u9700\u5b9e\u540d\u6ce8\u518c\u624d\u53ef\u4f7f\u7528\uff0c\u8bf7\u6ce8\u518c\u540e\u8fdb\u884c\u4f53\u9a8c");
						return;
					}
					CommonBusiness common=new CommonBusiness(BaseActivity.baseAct);
					common.savePageLog("MB1801");

					// If AI chat is open but expired, product type 3 gets a confirm dialog whose
					// first button opens online ask and whose second does nothing. Other types go
					// to the introduction page. Both stop here.
					if(UserLoginInfo.getInstances().getIsOpenAIChat()){
						if(UserLoginInfo.getInstances().getIsOpenAIChatExpire()){
							if(3 == BusiUtil.getProductType()){
								BaseActivity.baseAct.confirm("\u53cb\u60c5\u63d0\u9192", "\u4f7f\u7528\u6b21\u6570\u5df2\u7528\u5b8c\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d",
										"\u8054\u7cfb\u5ba2\u670d","\u53d6\u6d88",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												PageUtils.toOnlineAsk();
											}
										},
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {

											}
										});
							}else{
								PageUtils.toChatGPTIntroduce();
							}

							return;
						}

						// The Version value is a new random int on each click, and it can be
						// negative. The path appears twice, and the JSON text is
						// {"PageType":1,"MenuId":"130101"}.
						try {
							//拼装url
							String handleUrl = String.format(Locale.CHINA, "javascript:toPageParamByPath('%s?Version=%d','%s','%s')", H5Path.ChatGPT_Index, new Random().nextInt(), H5Path.ChatGPT_Index, new JSONObject().put("PageType", 1).put("MenuId", "130101").toString());
							LogUtil.d("CommonHomeFragment", "Url = " + handleUrl);

							initDialogView(handleUrl);
						} catch (JSONException e) {
							// A JSONException from building these parameters is rethrown
							// unchecked.
							throw new RuntimeException(e);
						}
					}else{
						// When AI chat is not open, the dialog is gated by a server config read
						// for AIBillCount. The error callback is empty, so a failed request shows
						// nothing.
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("ConfigCode", "AIBillCount");
						} catch (JSONException e) {
							// A failed put is only printed, and the request is still sent.
							e.printStackTrace();
						}

						AsyncRequestUtil.getInstance().request(response -> {
							// If Data or ConfigValue is missing or empty, the click ends with
							// nothing shown.
							if(response.has("Data") && StringUtil.isStringNotEmpty(response.getString("Data"))){
								JSONObject obj1 = response.getJSONObject("Data");
								if(obj1.has("ConfigValue") && StringUtil.isStringNotEmpty(obj1.getString("ConfigValue"))){
									String configValue = obj1.getString("ConfigValue");
									// For example, a ConfigValue of "5" opens the dialog, while
									// "0" leads to the same used-up path as an expired chat.
									if(StringUtil.strToInteger(configValue) > 0 ){
										//拼装url
										String handleUrl = String.format(Locale.CHINA, "javascript:toPageParamByPath('%s?Version=%d','%s','%s')", H5Path.ChatGPT_Index, new Random().nextInt(), H5Path.ChatGPT_Index, new JSONObject().put("PageType", 1).put("MenuId", "130101").toString());
										LogUtil.d("CommonHomeFragment", "Url = " + handleUrl);

										initDialogView(handleUrl);
									}else{
										if(3 == BusiUtil.getProductType()){
											BaseActivity.baseAct.confirm("\u53cb\u60c5\u63d0\u9192", "\u4f7f\u7528\u6b21\u6570\u5df2\u7528\u5b8c\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d",
													"\u8054\u7cfb\u5ba2\u670d","\u53d6\u6d88",
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {
															PageUtils.toOnlineAsk();
														}
													},
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {

														}
													});
										}else{
											PageUtils.toChatGPTIntroduce();
										}
									}
								}
							}
						}, error -> {

						},jsonObject,"User/SystemConfig/QueryRecordByonfigCode");
					}
				}
			});
			// The sales area counts as visible only once this item's right button has been wired.
			canViewSaleRe = true;
        }
        //商品销售排行
        boolean canViewSaleProductRankRe = BusiUtil.getPermByMenuId(MenuId.productSaleRankReportMenuId, BusiUtil.PERM_VIEW);
        if (!canViewSaleProductRankRe) {
            rootView.findViewById(R.id.item_130102).setVisibility(View.GONE);
        } else
            canViewSaleRe = true;
        //客户销售占比-累计
        boolean canViewSaleRateRe = BusiUtil.getPermByMenuId(MenuId.clientSaleRateReportMenuId, BusiUtil.PERM_VIEW);
        if (!canViewSaleRateRe) {
            rootView.findViewById(R.id.item_130103).setVisibility(View.GONE);
        } else
            canViewSaleRe = true;
        //销售报表——仓库维度
        boolean canViewSaleReportWareRe = BusiUtil.getPermByMenuId(MenuId.saleReportByWarehouseMenuId, BusiUtil.PERM_VIEW);
        // This item and several below are hidden for product type 3 or the basic version even when
        // the permission is granted.
        if (!canViewSaleReportWareRe || 3 == BusiUtil.getProductType() || UserLoginInfo.getInstances().getIsBasicVersion() /* 基础版 */) {
            rootView.findViewById(R.id.item_130109).setVisibility(View.GONE);
        } else
            canViewSaleRe = true;
        //销售报表——商品维度
        boolean canViewSaleOrderReportProductRe = BusiUtil.getPermByMenuId(MenuId.saleOrderReportByProductMenuId, BusiUtil.PERM_VIEW);
        if (!canViewSaleOrderReportProductRe || 3 == BusiUtil.getProductType() || UserLoginInfo.getInstances().getIsBasicVersion() /* 基础版 */) {
            rootView.findViewById(R.id.item_130107).setVisibility(View.GONE);
        } else
            canViewSaleRe = true;
        // Area 1 disappears only when all of 130101, 130102, 130103, 130109 and 130107 are hidden.
        if (!canViewSaleRe) {
            rootView.findViewById(R.id.ll_menu_area_1).setVisibility(View.GONE);
        }
        //采购管理区
        boolean canViewBuyRe = false;
        // This is the first purchase item. It is hidden by a missing permission, product type 3 or
        // the basic version.
        boolean canViewBuyOrderReportProductRe = BusiUtil.getPermByMenuId(MenuId.buyOrderProductReportMenuId, BusiUtil.PERM_VIEW);
        if (!canViewBuyOrderReportProductRe || 3 == BusiUtil.getProductType() || UserLoginInfo.getInstances().getIsBasicVersion() /* 基础版 */) {
            rootView.findViewById(R.id.item_130200).setVisibility(View.GONE);
        } else
            canViewBuyRe = true;
        //采购趋势报表
        boolean canViewBuyTrendRe = BusiUtil.getPermByMenuId(MenuId.buyTrendReportMenuId, BusiUtil.PERM_VIEW);
        if (!canViewBuyTrendRe) {
            rootView.findViewById(R.id.item_130201).setVisibility(View.GONE);
        } else
            canViewBuyRe = true;
        //商品采购排行
        boolean canViewBuyProductRankRe = BusiUtil.getPermByMenuId(MenuId.productBuyRankReportMenuId, BusiUtil.PERM_VIEW);
        if (!canViewBuyProductRankRe) {
            rootView.findViewById(R.id.item_130202).setVisibility(View.GONE);
        } else
            canViewBuyRe = true;
        //供应商采购占比
        boolean canViewSupplierBuyRateRe = BusiUtil.getPermByMenuId(MenuId.supplierBuyRateMenuId, BusiUtil.PERM_VIEW);
        if (!canViewSupplierBuyRateRe) {
            rootView.findViewById(R.id.item_130203).setVisibility(View.GONE);
        } else
            canViewBuyRe = true;
        // Area 2 is hidden when 130200, 130201, 130202 and 130203 are all hidden.
        if (!canViewBuyRe) {
            rootView.findViewById(R.id.ll_menu_area_2).setVisibility(View.GONE);
        }

        //商品管理区
        boolean canViewProductRe = false;
        // Only items 130308 here can survive product type 3 or the basic version. The others in
        // this area also need neither of those to apply.
        boolean canViewSaleBuyRe = BusiUtil.getPermByMenuId(MenuId.saleBuyMenuId, BusiUtil.PERM_VIEW);
        if (!canViewSaleBuyRe || 3 == BusiUtil.getProductType() || UserLoginInfo.getInstances().getIsBasicVersion() /* 基础版 */) {
            rootView.findViewById(R.id.item_130301).setVisibility(View.GONE);
        } else
            canViewProductRe = true;
        boolean canViewProductStockChangeRe = BusiUtil.getPermByMenuId(MenuId.productStockChanageReportMenuId, BusiUtil.PERM_VIEW);
        if (!canViewProductStockChangeRe || 3 == BusiUtil.getProductType() || UserLoginInfo.getInstances().getIsBasicVersion() /* 基础版 */) {
            rootView.findViewById(R.id.item_130302).setVisibility(View.GONE);
        } else
            canViewProductRe = true;
        //调拨类单据——商品维度
        boolean canViewTransferRe = BusiUtil.getPermByMenuId(MenuId.transferReportForProductMenuId, BusiUtil.PERM_VIEW);
        if (!canViewTransferRe || 3 == BusiUtil.getProductType() || UserLoginInfo.getInstances().getIsBasicVersion() /* 基础版 */) {
            rootView.findViewById(R.id.item_130307).setVisibility(View.GONE);
        } else
            canViewProductRe = true;
        //库存量盘点——商品维度
        boolean canViewInvtakRe = BusiUtil.getPermByMenuId(MenuId.invtakReportForProductMenuId, BusiUtil.PERM_VIEW);
        if (!canViewInvtakRe) {
            rootView.findViewById(R.id.item_130308).setVisibility(View.GONE);
        } else
            canViewProductRe = true;
        //库存周转率
        boolean canViewStockTurnRateRe = BusiUtil.getPermByMenuId(MenuId.stockTurnAnalyseMenuId, BusiUtil.PERM_VIEW);
        if (!canViewStockTurnRateRe || 3 == BusiUtil.getProductType() || UserLoginInfo.getInstances().getIsBasicVersion() /* 基础版 */) {
            rootView.findViewById(R.id.item_130303).setVisibility(View.GONE);
        } else
            canViewProductRe = true;
        //库存保持时间
        boolean canViewStockKeepTimeRe = BusiUtil.getPermByMenuId(MenuId.stockKeepAnalyseReportMenuId, BusiUtil.PERM_VIEW);
        if (!canViewStockKeepTimeRe || 3 == BusiUtil.getProductType() || UserLoginInfo.getInstances().getIsBasicVersion() /* 基础版 */) {
            rootView.findViewById(R.id.item_130304).setVisibility(View.GONE);
        } else
            canViewProductRe = true;
        // Area 3 covers 130301, 130302, 130307, 130308, 130303 and 130304.
        if (!canViewProductRe) {
            rootView.findViewById(R.id.ll_menu_area_3).setVisibility(View.GONE);
        }

        //业务往来统计
        boolean canViewFundsRe = false;
        // This flag also covers the funds items below. Area 4 is hidden only if 130306, 130401,
        // 130404 and 130701 all end up hidden.
        boolean canViewBusiRe = BusiUtil.getPermByMenuId(MenuId.busiReportMenuId, BusiUtil.PERM_VIEW);
        if (!canViewBusiRe) {
            rootView.findViewById(R.id.item_130306).setVisibility(View.GONE);
        } else
            canViewFundsRe = true;

        //资金管理区
        boolean canViewEmRe = BusiUtil.getPermByMenuId(MenuId.emReportMenuId, BusiUtil.PERM_VIEW);
        if (!canViewEmRe) {
            rootView.findViewById(R.id.item_130401).setVisibility(View.GONE);
        } else
            canViewFundsRe = true;
        //利润总表
        boolean canViewProfitRe = BusiUtil.getPermByMenuId(MenuId.profitReportMenuId, BusiUtil.PERM_VIEW);
        if (!canViewProfitRe) {
            rootView.findViewById(R.id.item_130404).setVisibility(View.GONE);
        } else
            canViewFundsRe = true;
        //日结报表
        boolean canViewDayDailySheetRe = BusiUtil.getPermByMenuId(MenuId.moneyClearMenuId, BusiUtil.PERM_VIEW);
        // Unlike the other items, this one is made VISIBLE when allowed, and otherwise keeps
        // whatever visibility the layout gives it.
        if (canViewDayDailySheetRe && 3 != BusiUtil.getProductType() && !UserLoginInfo.getInstances().getIsBasicVersion()  /* 基础版 */) {
            rootView.findViewById(R.id.item_130701).setVisibility(View.VISIBLE);
            // The label changes only when quick sale is not open.
            if(!UserLoginInfo.getInstances().getIsOpenQuickSale()){
                ((SecondMenuView) rootView.findViewById(R.id.item_130701)).setLabel("\u65e5\u7ed3\u62a5\u8868");
            }
            canViewFundsRe = true;
        }
        if (!canViewFundsRe) {
            rootView.findViewById(R.id.ll_menu_area_4).setVisibility(View.GONE);
        }

        //分析管理区
        boolean canViewAnalysisRe = false;
        //热销商品
        boolean canViewProductBestSaleRe = BusiUtil.getPermByMenuId(MenuId.productBestSaleMenuId, BusiUtil.PERM_VIEW);
        // The analysis items are hidden for product type 3 but, unlike many above, not for the
        // basic version.
        if (!canViewProductBestSaleRe || 3 == BusiUtil.getProductType()) {
            rootView.findViewById(R.id.item_130501).setVisibility(View.GONE);
        } else
            canViewAnalysisRe = true;
        //滞销商品
        boolean canViewProductUnvalSaleRe = BusiUtil.getPermByMenuId(MenuId.productUnableSaleMenuId, BusiUtil.PERM_VIEW);
        if (!canViewProductUnvalSaleRe || 3 == BusiUtil.getProductType()) {
            rootView.findViewById(R.id.item_130502).setVisibility(View.GONE);
        } else
            canViewAnalysisRe = true;
        if (!canViewAnalysisRe) {
            rootView.findViewById(R.id.ll_menu_area_5).setVisibility(View.GONE);
        }
        //送货管理区
        boolean canDeliRe = false;
        //配送单报表
        boolean canDeliveryFormRe = BusiUtil.getPermByMenuId(MenuId.deliveryReportMenuId, BusiUtil.PERM_VIEW);
        // The delivery item needs both the view permission and delivery to be open for the user.
        if (!(canDeliveryFormRe && UserLoginInfo.getInstances().getIsOpenDelivery())) {
            rootView.findViewById(R.id.item_130907).setVisibility(View.GONE);
        } else
            canDeliRe = true;
        if (!canDeliRe) {
            rootView.findViewById(R.id.ll_menu_area_6).setVisibility(View.GONE);
        }
    }

    @Override
    public void handleQueryIOStateOnSuccess(BusinessData data) throws JSONException {
        // The parent handles the data first, then the bottom bar refreshes its goods button.
        // bottomBarView must already be set by onCreateView.
        super.handleQueryIOStateOnSuccess(data);
        // 显示或隐藏管理商品按钮
        bottomBarView.setManageGoodsBottomButton();
    }

    @Override
    public void onClick(View v) {
        // This is the same AI flow as the sales trend right button, but it logs MB1862 and sends
        // only PageType 1.
        if (v.getId() == R.id.iv_report) {
            if(BaseActivity.login_flag){
                AndroidUtil.showToast("\u5e94\u653f\u7b56\u8981\u6c42\uff0cAI\u529f\u80fd\u9700\u5b9e\u540d\u6ce8\u518c\u624d\u53ef\u4f7f\u7528\uff0c\u8bf7\u6ce8\u518c\u540e\u8fdb\u884c\u4f53\u9a8c");
                return;
            }
            CommonBusiness common=new CommonBusiness(BaseActivity.baseAct);
            common.savePageLog("MB1862");

            if(UserLoginInfo.getInstances().getIsOpenAIChat()){
                if(UserLoginInfo.getInstances().getIsOpenAIChatExpire()){
                    if(3 == BusiUtil.getProductType()){
                        BaseActivity.baseAct.confirm("\u53cb\u60c5\u63d0\u9192", "\u4f7f\u7528\u6b21\u6570\u5df2\u7528\u5b8c\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d",
                                "\u8054\u7cfb\u5ba2\u670d","\u53d6\u6d88",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PageUtils.toOnlineAsk();
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                    }else{
                        PageUtils.toChatGPTIntroduce();
                    }

                    return;
                }
                try {
                    //拼装url
                    String handleUrl = String.format(Locale.CHINA, "javascript:toPageParamByPath('%s?Version=%d','%s','%s')", H5Path.ChatGPT_Index, new Random().nextInt(), H5Path.ChatGPT_Index, new JSONObject().put("PageType", 1).toString());
                    LogUtil.d("CommonHomeFragment", "Url = " + handleUrl);

                    initDialogView(handleUrl);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }else{
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ConfigCode", "AIBillCount");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                AsyncRequestUtil.getInstance().request(response -> {
                    if(response.has("Data") && StringUtil.isStringNotEmpty(response.getString("Data"))){
                        JSONObject obj1 = response.getJSONObject("Data");
                        if(obj1.has("ConfigValue") && StringUtil.isStringNotEmpty(obj1.getString("ConfigValue"))){
                            String configValue = obj1.getString("ConfigValue");
                            if(StringUtil.strToInteger(configValue) > 0 ){
                                //拼装url
                                String handleUrl = String.format(Locale.CHINA, "javascript:toPageParamByPath('%s?Version=%d','%s','%s')", H5Path.ChatGPT_Index, new Random().nextInt(), H5Path.ChatGPT_Index, new JSONObject().put("PageType", 1).toString());
                                LogUtil.d("CommonHomeFragment", "Url = " + handleUrl);

                                initDialogView(handleUrl);
                            }else{
                                if(3 == BusiUtil.getProductType()){
                                    BaseActivity.baseAct.confirm("\u53cb\u60c5\u63d0\u9192", "\u4f7f\u7528\u6b21\u6570\u5df2\u7528\u5b8c\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d",
                                            "\u8054\u7cfb\u5ba2\u670d","\u53d6\u6d88",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    PageUtils.toOnlineAsk();
                                                }
                                            },
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            });
                                }else{
                                    PageUtils.toChatGPTIntroduce();
                                }
                            }
                        }
                    }
                }, error -> {

                },jsonObject,"User/SystemConfig/QueryRecordByonfigCode");
            }
        } else if (v.getId() == R.id.ll_more_1) {
            // Each more-link opens the chart page with its own short code, for example ll_more_2
            // passes "jh".
            PageUtils.toReportChart("xs");   //销售
        } else if (v.getId() == R.id.ll_more_2) {
            PageUtils.toReportChart("jh");   //进货
        } else if (v.getId() == R.id.ll_more_3) {
            PageUtils.toReportChart("kc"); //库存
        } else if (v.getId() == R.id.ll_more_4) {
            PageUtils.toReportChart("zw"); //账务
        } else if (v.getId() == R.id.ll_more_5) {
            PageUtils.toReportChart("sp"); //商品
        } else if (v.getId() == R.id.ll_more_6) {
            PageUtils.toReportChart("sh");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_service_fragment, container, false);
        // The host activity must be a MainWithFragmentsActivity, or this cast throws.
        bottomBarView = ((MainWithFragmentsActivity) getActivity()).getBottomBarView();
        // 设置菜单选项的权限
        setupMenuItems();
        // Menu visibility is fixed once at view creation. Permission changes after this are not
        // reapplied.
        return rootView;
    }

    @Override
    public void onResume() {
        // Resuming does nothing beyond the parent, so menu items are not re-checked here.
        super.onResume();
    }

}
