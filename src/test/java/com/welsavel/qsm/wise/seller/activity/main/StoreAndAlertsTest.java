package com.welsavel.qsm.wise.seller.activity.main;

import static com.welsavel.qsm.wise.seller.activity.main.HomeDashboardTest.drainStarted;
import static com.welsavel.qsm.wise.seller.activity.main.HomeDashboardTest.logIn;
import static com.welsavel.qsm.wise.seller.activity.main.HomeDashboardTest.text;
import static com.welsavel.qsm.wise.seller.activity.main.HomeDashboardTest.waitText;
import static com.welsavel.qsm.wise.seller.activity.main.MainScreenTest.clickTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.DropDownView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.activity.main.common.MainWithFragmentsCommonActivity;
import com.welsavel.qsm.wise.seller.activity.main.newfunction.NewFunctionUtil;
import com.welsavel.qsm.wise.seller.activity.marketing.MarketingMainActivity;
import com.welsavel.qsm.wise.seller.activity.pay.ProductPayActivity;
import com.welsavel.qsm.wise.seller.activity.setting.SettingActivity;
import com.welsavel.qsm.wise.seller.event.ShowRedDotEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My online store page and its mall notice, overall search, the warning centre, the low-price-sale list and the upgrade page. */
@RunWith(RobolectricTestRunner.class)
public class StoreAndAlertsTest {

    /** The store is the 小程序商城 menu of the new menu's workbench (account with the public shop opened). */
    private static MyStorePageActivity openStore() throws Exception {
        // Logs in with the account whose backend data has the public shop opened.
        logIn("13800000005");
        Intent settings = new Intent(WiseActions.settingActivity_Action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        // Switching to the new menu starts the main screen; its intent is used to build that
        // screen below.
        setting.findViewById(R.id.ll_change_menu).performClick();
        MainWithFragmentsActivity main = Robolectric.buildActivity(MainWithFragmentsCommonActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        clickTab(main, "工作台");
        drainStarted(main);
        ((View) TestSupport.withText(main.getWindow().getDecorView(), "小程序商城").getParent()).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        // Checked before building, so a wrong route fails here with the class name rather than
        // later.
        assertEquals(MyStorePageActivity.class.getName(), store.getComponent().getClassName());
        return Robolectric.buildActivity(MyStorePageActivity.class, store).setup().get();
    }

    @Test
    public void myOnlineStoreShowsTheShopFigures() throws Exception {
        MyStorePageActivity store = openStore();
        View page = store.getWindow().getDecorView();
        // Waits for the first figure, because the page fills in after the backend answers.
        waitText(page, R.id.tv_visit_count, "6");
        assertEquals("¥ 66.00", text(page, R.id.tv_today_saleamt));
        assertEquals("待处理：1", text(store.findViewById(R.id.item_908), R.id.tv_right_text));
        // Waited on separately rather than asserted at once, so this count may arrive later than
        // the others.
        waitText(store.findViewById(R.id.item_513), R.id.tv_right_text, "已上架：0");
    }

    @Test
    public void mallStoppedNoticeIsShownOncePerUser() throws Exception {
        openStore();
        // The notice appears once the store page has loaded the mall state.
        TestSupport.waitFor("mall notice", () -> TestSupport.latestDialogTexts().contains("平台已对您的商城进行停用处理"));
        android.app.Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.findViewById(R.id.iv_close).isShown());
        notice.findViewById(R.id.iv_close).performClick();
        assertFalse(notice.isShowing());

        // A fresh page in the same application, built without an intent, so whatever the first
        // close recorded for this user is still there.
        MyStorePageActivity again = Robolectric.buildActivity(MyStorePageActivity.class).setup().get();
        waitText(again.getWindow().getDecorView(), R.id.tv_visit_count, "6");
        // Gives any late answer a second to raise a dialog; the latest dialog must still be the
        // closed notice.
        TestSupport.settle();
        assertEquals(notice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannedGoodsNoticeSaysWhatWasFoundAndOpensTheList() throws Exception {
        MyStorePageActivity store = openStore();
        // Called directly to raise the notice on top of the open store page; it is read right
        // after, without waiting.
        NewFunctionUtil.showViolationAuditResult(2);
        String notice = TestSupport.latestDialogTexts();
        assertTrue(notice, notice.contains("系统检测到您的商城中有禁发商品") && notice.contains("若有疑问，可咨询您的专属客服"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_product).performClick();
        // The list opens as a started activity whose data string carries the list's title.
        assertTrue(shadowOf(store).getNextStartedActivity().getDataString().contains("商城禁发商品列表"));
    }

    private static String historyWords(ListView history) {
        StringBuilder sb = new StringBuilder();
        // The adapter is checked on every pass, so a list with no adapter yet gives an empty
        // string.
        for (int i = 0; history.getAdapter() != null && i < history.getAdapter().getCount(); i++) {
            sb.append(((JSONObject) history.getAdapter().getItem(i)).optString("HisKey")).append(' ');
        }
        return sb.toString().trim();
    }

    private static String found(OverallSearchActivity search, String key) {
        StringBuilder sb = new StringBuilder();
        // A row missing the key contributes the word "null", which makes the comparison fail.
        for (int i = 0; i < search.listData.size(); i++) {
            sb.append(search.listData.get(i).get(key)).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void overallSearchKeepsHistoryAndFiltersBillsByType() throws Exception {
        logIn("13800000000");
        // the native search has no starter in this version (the home search opens the web page): open it by its manifest entry
        OverallSearchActivity search = Robolectric.buildActivity(OverallSearchActivity.class).setup().get();
        ListView history = search.findViewById(R.id.search_history_list_view);
        // The product history comes from the backend data, so it is waited for.
        TestSupport.waitFor("product history", () -> historyWords(history).equals("矿泉水"));

        ((EditText) search.findViewById(R.id.search_key)).setText("牛肉");
        search.findViewById(R.id.search_btn).performClick();
        TestSupport.waitFor("products found", () -> found(search, "ProductName").equals("红烧牛肉面 桶装"));

        // bills holding 矿泉水, then only the sale bills
        search.findViewById(R.id.select_search_type).performClick();
        ((EditText) search.findViewById(R.id.search_key)).setText("矿泉水");
        // The type menu is a popup window; its bill entry is tapped through the application's
        // latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.business).performClick();
        TestSupport.waitFor("bills found", () -> found(search, "BusiNO").equals("XS202501050001 JH202501030001 DB202501060001 JT202501080001"));
        search.findViewById(R.id.filter_busi_type).performClick();
        // The filter opens its picker for a result; the test builds the picker from a copy of that
        // intent and feeds its result back.
        Intent pick = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(WiseActions.OverallBillTypeSelect_Action, pick.getAction());
        OverallBillTypeSelectActivity types = Robolectric.buildActivity(OverallBillTypeSelectActivity.class, new Intent(pick)).setup().get();
        types.findViewById(R.id.sale_ll).performClick();
        // Delivers the picker's result code and intent to the search screen as if the picker had
        // finished.
        shadowOf(search).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        TestSupport.waitFor("sale bills found", () -> found(search, "BusiNO").equals("XS202501050001"));
        assertEquals("销售单", ((DropDownView) search.findViewById(R.id.filter_busi_type)).getText());

        // the words searched were kept per type; clearing the bill history leaves the product history
        Object shown = history.getAdapter();
        ((EditText) search.findViewById(R.id.search_key)).setText("");
        // With an empty key the screen shows the history of the current type, here bills.
        TestSupport.waitFor("bill history", () -> history.getAdapter() != shown && historyWords(history).equals("矿泉水"));
        search.findViewById(R.id.delete_history).performClick();
        // Confirms the deletion dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_yes).performClick();
        TestSupport.waitFor("bill history cleared", () -> search.findViewById(R.id.history_no_data).getVisibility() == View.VISIBLE);
        assertFalse(history.isShown());

        OverallSearchActivity again = Robolectric.buildActivity(OverallSearchActivity.class).setup().get();
        ListView productHistory = again.findViewById(R.id.search_history_list_view);
        // A new search screen starts on the product type; its history lists "牛肉" before "矿泉水", so
        // the earlier product search was stored and the bill clear left it alone.
        TestSupport.waitFor("product history kept", () -> historyWords(productHistory).equals("牛肉 矿泉水"));
    }

    @Test
    public void warningCentreOpensFromTheTopBarAndShowsTheCounts() throws Exception {
        MainWithFragmentsActivity main = logIn("13800000000");
        // a pushed warning marks the top bar; opening the warning centre clears the mark
        EventBus.getDefault().postSticky(new ShowRedDotEvent(ShowRedDotEvent.EventType.EVENT_TYPE_SHOW_RED_DOT, "PrecautionActivity"));
        View redDot = main.findViewById(R.id.v_main_warning_red_dot);
        TestSupport.waitFor("red dot", () -> redDot.getVisibility() == View.VISIBLE);
        drainStarted(main);
        main.findViewById(R.id.fl_main_warning).performClick();
        // The mark is hidden by the click itself, before the warning centre is built.
        assertEquals(View.GONE, redDot.getVisibility());
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PrecautionActivity.class.getName(), open.getComponent().getClassName());

        PrecautionActivity warnings = Robolectric.buildActivity(PrecautionActivity.class, open).setup().get();
        // Each count line is filled from the backend data once its answer arrives.
        waitText(warnings.findViewById(R.id.smv_LowSalesNumber), R.id.quick_menu_content, "您有1种商品的销量偏低");
        waitText(warnings.findViewById(R.id.smv_customer_should_receive), R.id.quick_menu_content, "共有2家客户欠款");
        waitText(warnings.findViewById(R.id.smv_supplier_should_pay), R.id.quick_menu_content, "您有1家供应商的应付款待支付");
        waitText(warnings.findViewById(R.id.smv_stock_warning), R.id.quick_menu_content, "2种商品低于库存下限，1种商品高于库存上限");
        assertEquals(View.VISIBLE, warnings.findViewById(R.id.smv_LowSalesNumber).getVisibility());
        assertEquals(View.GONE, warnings.findViewById(R.id.smv_product_already_end).getVisibility());
        assertEquals(View.GONE, warnings.findViewById(R.id.ll_no_data).getVisibility());
        // With counts present the warning area shows and the empty view stays hidden.
        assertEquals(View.VISIBLE, warnings.findViewById(R.id.sv_warning_area).getVisibility());
    }

    @Test
    public void upgradePageOffersTheNextVersionAndOpensItsPayPage() throws Exception {
        logIn("13800000000");
        // nothing in this version starts the upgrade page: open it by its manifest entry
        MarketingMainActivity upgrade = Robolectric.buildActivity(MarketingMainActivity.class).setup().get();
        // The title names the version offered for upgrade to this account.
        assertEquals("七色米ERP食品版", text(upgrade.getWindow().getDecorView(), R.id.tv_update_title_1));
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.ll_update_1).getVisibility());
        drainStarted(upgrade);
        // The earlier started intents were drained, so the next one read is the one this tap
        // starts.
        upgrade.findViewById(R.id.ll_update_1).performClick();
        Intent pay = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(ProductPayActivity.class.getName(), pay.getComponent().getClassName());
        String url = pay.getStringExtra("Url");
        // The pay URL carries the logged-in user's contact and user ids, the client system and the
        // version fields from the backend data.
        assertTrue(url, url.contains("upgradeToFood.htm?UpgradeToProductVersion=51&ContactId=CT0001&ClientSystem=Android&UserId=usr0001&CurProductVersion=51&IsOpenQPB=0"));
    }
}
