package com.welsavel.qsm.wise.seller.activity.main;

import android.view.View;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.TenementBusiness;
import com.welsavel.qsm.wise.seller.h5.PageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 首页碎片
 */
public class ERPMainFragment extends MainBaseFragment implements View.OnClickListener {

    private View rootView = null;
    private TextView grossProfitText = null;
    private TextView headerSubtitleView = null;
    private TextView returnCountView = null;
    private TextView saleAmtRate = null;
    private TextView amountView = null;
    private TextView receivableView = null;
    private TextView saleCountHidden = null;
    private boolean adminGuideShown = false;
    private void loadNeedDealCount() {

        JSONObject param = new JSONObject();

        AsyncRequestUtil.getInstance().request(res -> {
            JSONObject data = res.getJSONObject("Data");
            JSONArray dataArr = new JSONArray();
            // This is the sum of the counts, not the number of entries. For example, three entries
            // with Values 3, 1 and 2 give TotalCount 6, while dataArr.length() is 3.
            int TotalCount = 0;

            // getInt throws JSONException when a key is missing. Fields read without a has() check
            // are therefore required in the response. Fields guarded by has() default to 0 and
            // produce no entry.
            int OnlineSaleCount = data.getInt("OnlineSaleCount");
            int SaleOrderCount = data.getInt("SaleOrderCount");
            int NoAuditClientCount = data.getInt("NoAuditClientCount");
            int SaleDeliverCount = data.getInt("SaleDeliverCount");
            int BuyOrderCount = data.getInt("BuyOrderCount");
            int InStorageCount = data.getInt("InStorageCount");
            int OutStorageCount = data.getInt("OutStorageCount");
            int DeliveryCount = data.has("DeliveryCount") ? data.getInt("DeliveryCount") : 0;
            int ClientArrearsCount = data.getInt("ClientArrearsCount");
            int SupplierArrearsCount = data.getInt("SupplierArrearsCount");
            int UnInstallOrderCount = data.getInt("UnInstallOrderCount");
            int UnRepairOrderCount = data.has("UnRepairOrderCount") ? data.getInt("UnRepairOrderCount") : 0;
            int UnWaitCount = data.getInt("UnWaitCount");
            int UnWaitRepairCount = data.getInt("UnWaitRepairCount");
            //商城分销员
            int NoAuditDistributionCount = data.has("NoAuditDistributionCount") ? data.getInt("NoAuditDistributionCount") : 0;
            //积分兑换
            int PointRecordUnAuditCount = data.has("PointRecordUnAuditCount") ? data.getInt("PointRecordUnAuditCount") : 0;
            //收支
            int UnAuditClientReceive = data.has("UnAuditClientReceive") ? data.getInt("UnAuditClientReceive") : 0;
            int UnAuditSupplierPayment = data.has("UnAuditSupplierPayment") ? data.getInt("UnAuditSupplierPayment") : 0;
            int UnAuditIncomeAndPay = data.has("UnAuditIncomeAndPay") ? data.getInt("UnAuditIncomeAndPay") : 0;
            int UnAuditAccountTran = data.has("UnAuditAccountTran") ? data.getInt("UnAuditAccountTran") : 0;
            // When the write-off or cost-sharing feature is off, the count is forced to 0. The
            // matching entry below then never appears, even if the server sends a count.
            int UnAuditWriteOff = data.has("UnAuditWriteOff") && UserLoginInfo.getInstances().getIsOpenWriteOff() ? data.getInt("UnAuditWriteOff") : 0;//核销
            int UnAuditCostSharing = data.has("UnAuditCostSharing") && UserLoginInfo.getInstances().getIsOpenCostSharing() ? data.getInt("UnAuditCostSharing") : 0;//分摊

            //跟踪
            int TimeOutUnFollowUpCount = data.has("TimeOutUnFollowUpCount") && UserLoginInfo.getInstances().getIsOpenSaleOrderFollowUp() ? data.getInt("TimeOutUnFollowUpCount") : 0;
            int UnFollowUpCount = data.has("UnFollowUpCount") && UserLoginInfo.getInstances().getIsOpenSaleOrderFollowUp() ? data.getInt("UnFollowUpCount") : 0;

            if (BusiUtil.getPermByMenuId(MenuId.orderSaleMunuId, BusiUtil.PERM_VIEW) && OnlineSaleCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "网店预订");
                obj.put("Value", OnlineSaleCount);
                obj.put("Type", 1);
                dataArr.put(obj);
                TotalCount += OnlineSaleCount;
            }
            if (BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW) && SaleOrderCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "门店预订");
                obj.put("Value", SaleOrderCount);
                obj.put("Type", 2);
                dataArr.put(obj);
                TotalCount += SaleOrderCount;
            }
            // This entry and the next reuse Type 2 from the store-order entry and use the same
            // sale-order view permission. Only FollowUpType separates them, so keep that key with
            // them.
            if (BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW) && TimeOutUnFollowUpCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "超时未跟");
                obj.put("Value", TimeOutUnFollowUpCount);
                obj.put("Type", 2);
                obj.put("FollowUpType", 1); //1表示超时未跟，2表示待跟进
                dataArr.put(obj);
                TotalCount += TimeOutUnFollowUpCount;
            }
            if (BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW) && UnFollowUpCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待跟进");
                obj.put("Value", UnFollowUpCount);
                obj.put("Type", 2);
                obj.put("FollowUpType", 2); //1表示超时未跟，2表示待跟进
                dataArr.put(obj);
                TotalCount += UnFollowUpCount;
            }
            if (BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_AUDIT) && NoAuditClientCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "网店客户");
                obj.put("Value", NoAuditClientCount);
                obj.put("Type", 3);
                dataArr.put(obj);
                TotalCount += NoAuditClientCount;
            }
            // Both branches produce Type 4 from the same SaleDeliverCount. With IO on, the
            // outbound permission and the "销售送货" label apply; with it off, the sale permission and
            // "销售需送货" apply.
            if (UserLoginInfo.getInstances().getIsOpenIO()) {
                if (BusiUtil.getPermByMenuId(MenuId.outMenuId, BusiUtil.PERM_VIEW) && SaleDeliverCount > 0) {
                    JSONObject obj = new JSONObject();
                    obj.put("Name", "销售送货");
                    obj.put("Value", SaleDeliverCount);
                    obj.put("Type", 4);
                    dataArr.put(obj);
                    TotalCount += SaleDeliverCount;
                }
            } else {
                if (BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW) && SaleDeliverCount > 0) {
                    JSONObject obj = new JSONObject();
                    obj.put("Name", "销售需送货");
                    obj.put("Value", SaleDeliverCount);
                    obj.put("Type", 4);
                    dataArr.put(obj);
                    TotalCount += SaleDeliverCount;
                }
            }
            if (BusiUtil.getPermByMenuId(MenuId.buyOrderMenuId, BusiUtil.PERM_VIEW) && BuyOrderCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "进货预订");
                obj.put("Value", BuyOrderCount);
                obj.put("Type", 5);
                dataArr.put(obj);
                TotalCount += BuyOrderCount;
            }
            if (BusiUtil.getPermByMenuId(MenuId.outMenuId, BusiUtil.PERM_VIEW) && OutStorageCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待出库");
                obj.put("Value", OutStorageCount);
                obj.put("Type", 6);
                dataArr.put(obj);
                TotalCount += OutStorageCount;
            }
            if (BusiUtil.getPermByMenuId(MenuId.inMenuId, BusiUtil.PERM_VIEW) && InStorageCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待入库");
                obj.put("Value", InStorageCount);
                obj.put("Type", 7);
                dataArr.put(obj);
                TotalCount += InStorageCount;
            }
            // Type values do not follow insertion order. Each one is passed to toDealDetailPage to
            // choose the target page, so a Type must stay with its own entry when blocks are
            // reordered.
            if (BusiUtil.getPermByMenuId(MenuId.deliveryMenuId, BusiUtil.PERM_VIEW) && DeliveryCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待配送");
                obj.put("Value", DeliveryCount);
                obj.put("Type", 12);
                dataArr.put(obj);
                TotalCount += DeliveryCount;
            }
            // Install and repair entries check PERM_JHD rather than PERM_VIEW.
            if (BusiUtil.getPermByMenuId(MenuId.installMenuId, BusiUtil.PERM_JHD) && UnInstallOrderCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待安装");
                obj.put("Value", UnInstallOrderCount);
                obj.put("Type", 8);
                dataArr.put(obj);
                TotalCount += UnInstallOrderCount;
            }
            if (BusiUtil.getPermByMenuId(MenuId.repairMenuId, BusiUtil.PERM_JHD) && UnRepairOrderCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待维修");
                obj.put("Value", UnRepairOrderCount);
                obj.put("Type", 11);
                dataArr.put(obj);
                TotalCount += UnRepairOrderCount;
            }
            if (BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW) && ClientArrearsCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "应收欠款");
                obj.put("Value", ClientArrearsCount);
                obj.put("Type", 9);
                dataArr.put(obj);
                TotalCount += ClientArrearsCount;
            }
            if (BusiUtil.getPermByMenuId(MenuId.supplierPayMenuId, BusiUtil.PERM_VIEW) && SupplierArrearsCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "应付欠款");
                obj.put("Value", SupplierArrearsCount);
                obj.put("Type", 10);
                dataArr.put(obj);
                TotalCount += SupplierArrearsCount;
            }
            // The distributor entry needs the mall-distribution switch in addition to the
            // permission and a positive count.
            if (BusiUtil.getPermByMenuId(MenuId.distributionUserManageMenuId, BusiUtil.PERM_VIEW) && NoAuditDistributionCount > 0 && UserLoginInfo.getInstances().getIsOpenMallDistribution()) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待审分销员");
                obj.put("Value", NoAuditDistributionCount);
                obj.put("Type", 13);
                dataArr.put(obj);
                TotalCount += NoAuditDistributionCount;
            }

            if (BusiUtil.getPermByMenuId(MenuId.pointsExchangeMenuId, BusiUtil.PERM_VIEW) && PointRecordUnAuditCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "积分兑换");
                obj.put("Value", PointRecordUnAuditCount);
                obj.put("Type", 14);
                dataArr.put(obj);
                TotalCount += PointRecordUnAuditCount;
            }
            if (BusiUtil.getPermByMenuId(MenuId.receiveMenuId, BusiUtil.PERM_AUDIT) && UnAuditClientReceive > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待审收款");
                obj.put("Value", UnAuditClientReceive);
                obj.put("Type", 15);
                dataArr.put(obj);
                TotalCount += UnAuditClientReceive;
            }
            if (BusiUtil.getPermByMenuId(MenuId.payMenuId, BusiUtil.PERM_AUDIT) && UnAuditSupplierPayment > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待审付款");
                obj.put("Value", UnAuditSupplierPayment);
                obj.put("Type", 16);
                dataArr.put(obj);
                TotalCount += UnAuditSupplierPayment;
            }
            if (BusiUtil.getPermByMenuId(MenuId.incomeAndPayMenuId, BusiUtil.PERM_AUDIT) && UnAuditIncomeAndPay > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待审收支");
                obj.put("Value", UnAuditIncomeAndPay);
                obj.put("Type", 17);
                dataArr.put(obj);
                TotalCount += UnAuditIncomeAndPay;
            }
            if (BusiUtil.getPermByMenuId(MenuId.accountTranMunuId, BusiUtil.PERM_AUDIT) && UnAuditAccountTran > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待审转账");
                obj.put("Value", UnAuditAccountTran);
                obj.put("Type", 18);
                dataArr.put(obj);
                TotalCount += UnAuditAccountTran;
            }
            if (BusiUtil.getPermByMenuId(MenuId.clearanceMenuId, BusiUtil.PERM_AUDIT) && UnAuditWriteOff > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待审核销");
                obj.put("Value", UnAuditWriteOff);
                obj.put("Type", 19);
                dataArr.put(obj);
                TotalCount += UnAuditWriteOff;
            }
            if (BusiUtil.getPermByMenuId(MenuId.costSharingMenuId, BusiUtil.PERM_AUDIT) && UnAuditCostSharing > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待审分摊");
                obj.put("Value", UnAuditCostSharing);
                obj.put("Type", 20);
                dataArr.put(obj);
                TotalCount += UnAuditCostSharing;
            }

            // Each entry is added only with a count above zero, so TotalCount is zero exactly when
            // dataArr is empty. The whole pending area is then hidden and the slot views are left
            // untouched.
            if (TotalCount == 0) {
                rootView.findViewById(R.id.ll_main_no_deal_area).setVisibility(View.GONE);
            } else {
                ((TextView) rootView.findViewById(R.id.tv_all_no_deal_count)).setText("共" + TotalCount + "条");
                // Whenever TotalCount is nonzero, this holds.
                if (dataArr.length() > 0) {
                    int Total = dataArr.length();
                    int Type1 = 0, Type2 = 0, Type3 = 0, Type4 = 0, FollowUpType1 = 0, FollowUpType2 = 0, FollowUpType3 = 0, FollowUpType4 = 0;

                    // Only the first four entries fill the four slots, so the order of the blocks
                    // above decides which items show. Entries past the fourth are still part of
                    // TotalCount and of the "共N条" text.
                    for (int i = 0; i < Total && i <= 3; i++) {
                        JSONObject obj = dataArr.getJSONObject(i);
                        int type = obj.getInt("Type");
                        // Only the two follow-up entries carry FollowUpType. Every other entry
                        // passes 0 here, which lets toDealDetailPage tell them apart from plain
                        // store orders that share Type 2.
                        int followUpType = obj.has("FollowUpType") ? obj.getInt("FollowUpType") : 0;

                        if (i == 0) {
                            ((TextView) rootView.findViewById(R.id.tv_no_deal_count_1)).setText(obj.getString("Value"));
                            ((TextView) rootView.findViewById(R.id.tv_no_deal_title_1)).setText(obj.getString("Name"));
                            // The slot is made visible again on every fill, because a previous
                            // refresh may have set it to GONE.
                            rootView.findViewById(R.id.ll_no_deal_area_1).setVisibility(View.VISIBLE);

                            Type1 = type;
                            FollowUpType1 = followUpType;
                        } else if (1 == i) {
                            ((TextView) rootView.findViewById(R.id.tv_no_deal_count_2)).setText(obj.getString("Value"));
                            ((TextView) rootView.findViewById(R.id.tv_no_deal_title_2)).setText(obj.getString("Name"));
                            rootView.findViewById(R.id.ll_no_deal_area_2).setVisibility(View.VISIBLE);

                            Type2 = type;
                            FollowUpType2 = followUpType;
                        } else if (2 == i) {
                            ((TextView) rootView.findViewById(R.id.tv_no_deal_count_3)).setText(obj.getString("Value"));
                            ((TextView) rootView.findViewById(R.id.tv_no_deal_title_3)).setText(obj.getString("Name"));
                            rootView.findViewById(R.id.ll_no_deal_area_3).setVisibility(View.VISIBLE);

                            Type3 = type;
                            FollowUpType3 = followUpType;
                        } else if (3 == i) {
                            ((TextView) rootView.findViewById(R.id.tv_no_deal_count_4)).setText(obj.getString("Value"));
                            ((TextView) rootView.findViewById(R.id.tv_no_deal_title_4)).setText(obj.getString("Name"));
                            rootView.findViewById(R.id.ll_no_deal_area_4).setVisibility(View.VISIBLE);

                            Type4 = type;
                            FollowUpType4 = followUpType;
                        }
                    }


                    // Every Type put into dataArr is between 1 and 20, so a zero here means this
                    // slot got no entry in the pass above. Hiding it clears a slot left visible by
                    // an earlier refresh that had more entries.
                    if (Type1 != 0) {
                        // Type1 and FollowUpType1 are reassigned in the loop, so the lambda cannot
                        // capture them directly. The final copies freeze their values for the
                        // click handler.
                        final int finalType = Type1;
                        // UnWaitCount and UnWaitRepairCount never become entries of their own.
                        // They are only forwarded to the detail page for every slot.
                        final int finalUnWaitCount = UnWaitCount;
                        final int finalUnWaitRepairCount = UnWaitRepairCount;
                        final int finalTypefollowUpType = FollowUpType1;
                        rootView.findViewById(R.id.ll_no_deal_area_1).setOnClickListener(view -> {
                            // All four slots log the same page code before navigating.
                            new CommonBusiness(BaseActivity.baseAct).savePageLog("MB172");
                            BusiUtil.toDealDetailPage(finalType, finalUnWaitCount, finalUnWaitRepairCount, finalTypefollowUpType);
                        });
                    } else {
                        rootView.findViewById(R.id.ll_no_deal_area_1).setVisibility(View.GONE);
                    }

                    if (Type2 != 0) {
                        final int finalType = Type2;
                        final int finalUnWaitCount = UnWaitCount;
                        final int finalUnWaitRepairCount = UnWaitRepairCount;
                        final int finalTypefollowUpType = FollowUpType2;
                        rootView.findViewById(R.id.ll_no_deal_area_2).setOnClickListener(view -> {
                            new CommonBusiness(BaseActivity.baseAct).savePageLog("MB172");
                            BusiUtil.toDealDetailPage(finalType, finalUnWaitCount, finalUnWaitRepairCount, finalTypefollowUpType);
                        });
                    } else {
                        rootView.findViewById(R.id.ll_no_deal_area_2).setVisibility(View.GONE);
                    }

                    if (Type3 != 0) {
                        final int finalType = Type3;
                        final int finalUnWaitCount = UnWaitCount;
                        final int finalUnWaitRepairCount = UnWaitRepairCount;
                        final int finalTypefollowUpType = FollowUpType3;
                        rootView.findViewById(R.id.ll_no_deal_area_3).setOnClickListener(view -> {
                            new CommonBusiness(BaseActivity.baseAct).savePageLog("MB172");
                            BusiUtil.toDealDetailPage(finalType, finalUnWaitCount, finalUnWaitRepairCount, finalTypefollowUpType);
                        });
                    } else {
                        rootView.findViewById(R.id.ll_no_deal_area_3).setVisibility(View.GONE);
                    }

                    if (Type4 != 0) {
                        final int finalType = Type4;
                        final int finalUnWaitCount = UnWaitCount;
                        final int finalUnWaitRepairCount = UnWaitRepairCount;
                        final int finalTypefollowUpType = FollowUpType4;
                        rootView.findViewById(R.id.ll_no_deal_area_4).setOnClickListener(view -> {
                            new CommonBusiness(BaseActivity.baseAct).savePageLog("MB172");
                            BusiUtil.toDealDetailPage(finalType, finalUnWaitCount, finalUnWaitRepairCount, finalTypefollowUpType);
                        });
                    } else {
                        rootView.findViewById(R.id.ll_no_deal_area_4).setVisibility(View.GONE);
                    }

                    // The area is shown only after all four slots are set up, so it never appears
                    // half-filled.
                    rootView.findViewById(R.id.ll_main_no_deal_area).setVisibility(View.VISIBLE);
                }
            }
        }, error -> {
        }, param, "User/Dataindex/QueryNeedDealCount");
    }

    /**
     * Staff details are kept in static BaseActivity fields. Once kf_name is non-empty, later calls
     * reuse them without a request. If NickName comes back empty, the next call asks the server
     * again.
     */
    private void loadServiceStaffInfo() {//判断是否获取过客服的信息
        if (StringUtil.isStringNotEmpty(BaseActivity.kf_name)) {
            showServiceStaffInfo();
        } else {
            JSONObject param = new JSONObject();
            try {
                param.put("IsPay", UserLoginInfo.getInstances().getIsPay() ? 1 : 0);
                param.put("ContactId", UserLoginInfo.getInstances().getContactId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            AsyncRequestUtil.getInstance().request(res -> {
                // The non-empty check skips rendering when Data is absent or blank. getJSONObject
                // still throws if Data holds something other than an object.
                if (res.has("Data") && StringUtil.isStringNotEmpty(res.getString("Data"))) {
                    JSONObject data = res.getJSONObject("Data");
                    BaseActivity.kf_name = data.getString("NickName");
                    BaseActivity.kf_gzh_link = data.getString("WeCharCSLink");
                    BaseActivity.kf_photo = data.getString("UserLogo");
                    BaseActivity.kf_tel = data.getString("JopNumber");
                    // Only the exact string "1" counts as added.
                    BaseActivity.kf_is_add = "1".equals(data.getString("IsAddWechat"));
                    // DiffDays is optional. When it is absent, kf_diffdays keeps whatever value it
                    // held before.
                    if (data.has("DiffDays"))
                        BaseActivity.kf_diffdays = data.getInt("DiffDays");
                    showServiceStaffInfo();
                }
            }, error -> {
            }, param, "Pm/PMStaff/GetStaffInfoByContactId");
        }
    }

    /**
     * Only the first news item is shown, and it replaces the SMS tip.
     */
    private void loadTopNews() {//获取首页消息弹窗-顶部
        JSONObject param = new JSONObject();
        AsyncRequestUtil.getInstance().request(res -> {
            // When Data is missing or blank, neither the news tip nor the startup tip is shown. A
            // failed request does show the startup tip, and so does an empty array.
            if (res.has("Data") && StringUtil.isStringNotEmpty(res.getString("Data"))) {
                JSONArray array = res.getJSONArray("Data");
                if (array != null && array.length() > 0) {
                    rootView.findViewById(R.id.rl_sms_tip).setVisibility(View.GONE);
                    JSONObject news = array.getJSONObject(0);
                    // newsId is captured by both listeners, so each response binds its own item to
                    // the tip.
                    String newsId = news.getString("NewsId");
                    String title = news.getString("Title");
                    rootView.findViewById(R.id.rl_news_tip).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.tv_news_title)).setText(title);
                    // Opening the news and closing it both mark the announcement for the current
                    // user, so it is handled the same way either way. Only opening also leads to
                    // the detail page.
                    rootView.findViewById(R.id.rl_news_tip).setOnClickListener((View v) -> {
                        try {
                            new TenementBusiness(BaseActivity.baseAct).markAnnouncementById(newsId, UserLoginInfo.getInstances().getUserId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        PageUtils.toNewsDetail(newsId);
                        rootView.findViewById(R.id.rl_news_tip).setVisibility(View.GONE);
                    });
                    rootView.findViewById(R.id.ib_news_tip_close).setOnClickListener((View v) -> {
                        try {
                            new TenementBusiness(BaseActivity.baseAct).markAnnouncementById(newsId, UserLoginInfo.getInstances().getUserId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        rootView.findViewById(R.id.rl_news_tip).setVisibility(View.GONE);
                    });
                } else {
                    showStartupTip();
                }
            }
        }, error -> {
            // 请求失败也显示开机提示
            showStartupTip();
        }, param, "User/News/GetTopNews");
    }

    /**
     * The demo tip takes precedence. Outside demo login, a pending password change is shown
     * instead of the due tip, never together with it.
     */
    private void showStartupTip() {
        if(BaseActivity.login_flag){
            rootView.findViewById(R.id.rl_demo_tip).setVisibility(View.VISIBLE);
            // The register button's clicks go to this fragment's onClick.
            rootView.findViewById(R.id.iv_demo_register_btn).setOnClickListener(this);
        }else {
            if (BaseActivity.isShouldModPassword) {
                showModPasswordTip();
            } else {
                updateDueTip();
            }
        }
    }

}
