/*
 * Robolectric tests for the online-store settings screen and the pickers it opens for pay ways,
 * settlement accounts, warehouses and branches. Pickers started for a result are run by hand: next
 * finds the intent that was started, the picker is built from it and used, and returnResult checks
 * that it finished and hands its result code and data back to the caller. Saved changes are
 * checked by building a fresh screen, or by pausing and resuming the existing picker, and waiting
 * for the reloaded content. One test edits the backend data through withBackendData so that a
 * query fails while the edit screen is open.
 */
package com.welsavel.qsm.wise.seller.order.setting.onlinestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.EditView;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.order.main.OrderHelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;

/** Online store settings: pay ways with their settlement accounts, outbound warehouses, saved per shop on the backend. */
@RunWith(RobolectricTestRunner.class)
public class OnlineStoreSettingTest {

    /**
     * Robolectric's application; its shadow holds the queue of started intents that next and open
     * read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void payWaysAccountsAndWarehousesArePickedSavedAndShownAgain() {
        // This test logs in with a login whose shop has no saved settings yet.
        TestSupport.logInFromLauncher("13800000006");
        OnlineStoreSettingActivity setting = open();
        // a shop without settings starts from the login's phone and the default warehouse
        TestSupport.waitFor("the default warehouse", () -> texts(setting).contains("主仓库"));
        // The phone field is pre-filled with the login name.
        assertEquals("13800000006", ((EditView) setting.findViewById(R.id.ev_tel)).getText());
        assertTrue(texts(setting).contains("未填写"));
        // nothing changed yet: back leaves without asking to save
        ((TitleBarView) setting.findViewById(R.id.titleBar)).btnLeft.performClick();
        // The back button finishes the screen at once, and no dialog containing 未保存 appears.
        assertTrue(setting.isFinishing());
        assertFalse(TestSupport.latestDialogTexts().contains("未保存"));

        // A second settings screen is used for the changes, so that the first one's quick exit
        // does not affect them.
        OnlineStoreSettingActivity again = open();
        TestSupport.waitFor("the default warehouse", () -> texts(again).contains("主仓库"));
        again.findViewById(R.id.sv_pay_way).performClick();
        // next skips any other starts and returns the intent for SelectPayWayActivity.
        Intent payWayIntent = next(SelectPayWayActivity.class);
        SelectPayWayActivity payWay = Robolectric.buildActivity(SelectPayWayActivity.class, payWayIntent).setup().get();
        // The offline-transfer row already shows the default settlement account as enabled.
        TestSupport.waitFor("the default settlement account", () -> texts(payWay).contains("已开启(建行收款户)"));
        payWay.findViewById(R.id.swv_ali_pay).performClick();
        // Tapping the Alipay switch opens a dialog saying mobile payment is not enabled.
        assertTrue(TestSupport.latestDialogTexts().contains("未启用移动支付"));
        // WeChat pay can be switched on once the company setting IsWXpay has come back
        TestSupport.waitFor("the WeChat pay setting", () -> ReflectionHelpers.<Boolean>getField(payWay, "wechatPayEnabled"));
        payWay.findViewById(R.id.swv_wechat_pay).performClick();
        payWay.findViewById(R.id.swv_debt).performClick();

        // offline transfer: a complete bank account is ticked
        payWay.findViewById(R.id.swv_xx).performClick();
        // The offline-transfer switch starts the account picker.
        Intent accountIntent = next(SelectAccountActivity.class);
        SelectAccountActivity account = Robolectric.buildActivity(SelectAccountActivity.class, accountIntent).setup().get();
        LinearLayout accounts = account.findViewById(R.id.ll_account_list);
        // Two bank accounts are expected before the first one is ticked.
        TestSupport.waitFor("the bank accounts", () -> accounts.getChildCount() == 2);
        accounts.getChildAt(0).performClick();
        ((TitleBarView) account.findViewById(R.id.titleBar)).btnLeft.performClick();
        // Checks that the account picker finished, then hands its result back to the pay-way
        // screen.
        returnResult(payWay, accountIntent, account);
        // The offline-transfer row now shows its title and the ticked account as enabled.
        assertEquals("线下转账\n已开启(建行收款户)\n", TestSupport.texts(payWay.findViewById(R.id.swv_xx)));

        ((TitleBarView) payWay.findViewById(R.id.titleBar)).btnLeft.performClick();
        returnResult(again, payWayIntent, payWay);
        // The settings summary lists the enabled ways joined by 、 in a fixed order. Alipay is not
        // among them.
        assertTrue(texts(again), texts(again).contains("微信、货到付款、线下转账、欠款结算"));

        // a second warehouse
        again.findViewById(R.id.sv_warehouse).performClick();
        Intent warehouseIntent = next(SelectWarehouseActivity.class);
        SelectWarehouseActivity warehouse = Robolectric.buildActivity(SelectWarehouseActivity.class, warehouseIntent).setup().get();
        LinearLayout warehouses = warehouse.findViewById(R.id.ll_warehouse_list);
        // Three warehouses are listed; the one named 门店仓 is picked by its text.
        TestSupport.waitFor("the warehouses", () -> warehouses.getChildCount() == 3);
        TestSupport.touch(warehouses, "门店仓");
        ((TitleBarView) warehouse.findViewById(R.id.titleBar)).btnLeft.performClick();
        returnResult(again, warehouseIntent, warehouse);
        // The main warehouse stays selected alongside the one just added.
        assertTrue(texts(again), texts(again).contains("主仓库") && texts(again).contains("门店仓"));

        // btnRightFirst saves. The screen finishes once the save returns, and then shows a success
        // toast.
        again.findViewById(R.id.btnRightFirst).performClick();
        TestSupport.waitFor("saved", again::isFinishing);
        assertEquals("网店设置保存成功", ShadowToast.getTextOfLatestToast());

        // A fresh screen loads the saved pay ways and warehouses from the backend.
        OnlineStoreSettingActivity saved = open();
        TestSupport.waitFor("the saved settings", () -> texts(saved).contains("微信、货到付款、线下转账、欠款结算"));
        assertTrue(texts(saved), texts(saved).contains("主仓库") && texts(saved).contains("门店仓"));
    }

    @Test
    public void setupGuideStepsThroughItsPagesAndOffersTheSettingsOfAShopNotSetUp() {
        TestSupport.logInFromLauncher("13800000000");
        // Each tap on rl_main moves the guide to its next background image.
        OrderHelpActivity guide = Robolectric.buildActivity(OrderHelpActivity.class, new Intent(app, OrderHelpActivity.class)).setup().get();
        View page = guide.findViewById(R.id.rl_main);
        for (int i = 0; i < 3; i++) {
            page.performClick();
        }
        // After three taps the fourth image, mian_order_help_4, is shown and the guide is still
        // open.
        assertEquals(R.drawable.mian_order_help_4, shadowOf(page.getBackground()).getCreatedFromResId());
        assertFalse(guide.isFinishing());

        // A fourth tap finishes the guide. Because the admin's shop is not set up, a dialog then
        // offers to set its properties ahead of time.
        page.performClick();
        assertTrue(guide.isFinishing());
        TestSupport.waitFor("the settings offer", () -> TestSupport.latestDialogTexts().contains("提前设置店铺属性"));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_yes).performClick();
        // Confirming the offer starts OnlineStoreSettingActivity. next fails if no such start is
        // queued.
        next(OnlineStoreSettingActivity.class);
    }

    @Test
    public void anAccountWhoseQueryFailedIsNotSaved() throws Exception {
        TestSupport.logInFromLauncher("13800000000");
        // LaunchType 0 is passed so that the picker lists the bank accounts.
        SelectAccountActivity picker = Robolectric.buildActivity(SelectAccountActivity.class, new Intent(app, SelectAccountActivity.class).putExtra("LaunchType", 0)).setup().get();
        LinearLayout accounts = picker.findViewById(R.id.ll_account_list);
        TestSupport.waitFor("the bank accounts", () -> accounts.getChildCount() == 2);
        // meanwhile the accounts are gone from the server
        TestSupport.withBackendData(data -> {
            // Replaces the bankaccounts table with an empty array, so the account that is already
            // listed no longer exists on the server.
            data.getAsJsonObject("tables").add("bankaccounts", new JsonArray());
        }, () -> {
            // A long click on a listed account starts its edit screen.
            accounts.getChildAt(0).performLongClick();
            Activity edit = open(shadowOf(app).getNextStartedActivity());
            // The edit screen's query fails and shows a dialog saying the record does not exist.
            TestSupport.waitFor("the failed query", () -> TestSupport.latestDialogTexts().contains("记录不存在"));
            for (int field : new int[]{R.id.ev_account_name, R.id.ev_open_account_man, R.id.ev_open_account_bank, R.id.ev_account_number}) {
                ((EditView) edit.findViewById(field)).setText("1");
            }
            ((TitleBarView) edit.findViewById(R.id.title)).getLLFour().performClick();
            // Even with every field filled, saving leaves the edit screen open.
            assertFalse(edit.isFinishing());
        });
    }

    /**
     * Builds a new settings screen each call, so every call runs a full load of its own.
     */
    private OnlineStoreSettingActivity open() {
        return Robolectric.buildActivity(OnlineStoreSettingActivity.class, new Intent(app, OnlineStoreSettingActivity.class)).setup().get();
    }

    private static String texts(Activity screen) {
        // Collects the texts of the whole window through the decor view, not just one list.
        return TestSupport.texts(screen.getWindow().getDecorView());
    }

    private static View rowOf(ViewGroup list, String text) {
        // Returns the first child whose texts contain the given text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Fails with a message naming the text, so a bare call also works as an assertion that the
        // row is listed.
        throw new AssertionError(text + " not listed");
    }


    /** The next screen started of that class (skipping others the app started meanwhile). */
    private Intent next(Class<? extends Activity> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Pops started intents until one's component class matches. Intents with no component are
        // skipped. If no match is queued, getNextStartedActivity gives null and the loop ends in a
        // NullPointerException.
        while (intent.getComponent() == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    private static void returnResult(Activity caller, Intent started, Activity finished) {
        // The finished screen must already be finishing; this check comes before its result is
        // read.
        assertTrue(finished.isFinishing());
        // Passes the original started intent, so the caller gets back the same intent that was
        // started for a result.
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** 保存 on the add screen as it opens: the name is asked for and nothing is saved. */
    private static void emptySaveIsRefused(Activity add, int titleBar, String message) {
        ((TitleBarView) add.findViewById(titleBar)).getLLFour().performClick();
        // Tapping save with empty fields shows the given toast, and the screen stays open.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    /** Opens the screen the manifest names for the intent, as the host does. */
    private Activity open(Intent intent) throws Exception {
        // resolveActivity gives null when nothing matches the intent, which fails with a
        // NullPointerException.
        Class<? extends Activity> screen = Class.forName(app.getPackageManager().resolveActivity(intent, 0).activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void manageWarehousesAddsOneInAChosenBranchAndThePickerListsIt() throws Exception {
        TestSupport.logInFromLauncher("13800000000");
        // Makes any start that no manifest entry resolves throw at once.
        shadowOf(app).checkActivities(true);
        // The controller is kept so that the picker can be paused and resumed later to reload its
        // list.
        ActivityController<SelectWarehouseActivity> controller = Robolectric.buildActivity(SelectWarehouseActivity.class,
                new Intent(app, SelectWarehouseActivity.class)).setup();
        LinearLayout warehouses = controller.get().findViewById(R.id.ll_warehouse_list);
        TestSupport.waitFor("the warehouses", () -> warehouses.getChildCount() == 3);

        controller.get().findViewById(R.id.tv_manage_warehouse).performClick();
        Activity add = open(shadowOf(app).getNextStartedActivity());
        // The add screen refuses to save until a warehouse name is entered.
        emptySaveIsRefused(add, R.id.titleBar, "请输入仓库名称");
        ((EditView) add.findViewById(R.id.ev_warehouse_name)).setText("东门二仓");
        add.findViewById(R.id.ll_branch).performClick();
        // The branch picker is started for a result with ClassType set to AddWarehouse_Action.
        Intent branchIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(WiseActions.AddWarehouse_Action, branchIntent.getStringExtra("ClassType"));
        // The branch screen is built from a copy of the intent, and the original is kept for
        // receiveResult.
        Activity branches = open(new Intent(branchIntent));
        ListView list = branches.findViewById(R.id.list_view);
        // At least two branches are needed, because position 1 is clicked next.
        TestSupport.waitFor("the branches", () -> list.getCount() >= 2);
        // A null view is enough here; position 1 picks the second branch, whose name then appears
        // on the add screen.
        list.performItemClick(null, 1, 1);
        returnResult(add, branchIntent, branches);
        assertTrue(texts(add).contains("东门分店"));
        ((TitleBarView) add.findViewById(R.id.titleBar)).getLLFour().performClick();
        TestSupport.waitFor("saved", add::isFinishing);

        // Pausing and resuming makes the picker reload its list, which grows from 3 warehouses to
        // 4.
        controller.pause().resume();
        TestSupport.waitFor("the new warehouse", () -> warehouses.getChildCount() == 4);
        rowOf(warehouses, "东门二仓");
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void manageSettlementAccountsAddsOneThePickerLists() throws Exception {
        TestSupport.logInFromLauncher("13800000000");
        shadowOf(app).checkActivities(true);
        ActivityController<SelectAccountActivity> controller = Robolectric.buildActivity(SelectAccountActivity.class,
                new Intent(app, SelectAccountActivity.class).putExtra("LaunchType", 0)).setup();
        LinearLayout accounts = controller.get().findViewById(R.id.ll_account_list);
        TestSupport.waitFor("the bank accounts", () -> accounts.getChildCount() == 2);
        // each account under its name, with its bank and holder
        assertTrue(TestSupport.texts(rowOf(accounts, "建行收款户")).contains("开户银行：\n中国建设银行示例支行\n开户姓名：\n王店长"));

        controller.get().findViewById(R.id.tv_manage_account).performClick();
        Activity add = open(shadowOf(app).getNextStartedActivity());
        // The add-account screen uses the title id rather than titleBar, which is why
        // emptySaveIsRefused takes the title bar id as a parameter.
        assertEquals("新增结算账户", ((TitleBarView) add.findViewById(R.id.title)).getTxtTitle().getText().toString());
        emptySaveIsRefused(add, R.id.title, "请输入账户名称");
        // Each pair holds a field id and the text to enter, filled in the order listed.
        Object[][] fields = {{R.id.ev_account_name, "工行收款户"}, {R.id.ev_open_account_man, "王店长"},
                {R.id.ev_open_account_bank, "中国工商银行示例支行"}, {R.id.ev_account_number, "6212000000000009"}};
        for (Object[] field : fields) {
            ((EditView) add.findViewById((Integer) field[0])).setText((String) field[1]);
        }
        ((TitleBarView) add.findViewById(R.id.title)).getLLFour().performClick();
        TestSupport.waitFor("saved", add::isFinishing);

        controller.pause().resume();
        // After the picker is resumed, the new account is listed third, with its account number.
        TestSupport.waitFor("the new account", () -> accounts.getChildCount() == 3);
        assertTrue(TestSupport.texts(rowOf(accounts, "工行收款户")).contains("6212000000000009"));
        // on a small screen the picker scrolls to its last account and 管理结算账户, which answer a touch
        View manage = controller.get().findViewById(R.id.tv_manage_account);
        // With immediate set to true, this asks the scrolling parent to bring the whole manage
        // view into view.
        manage.requestRectangleOnScreen(new Rect(0, 0, manage.getWidth(), manage.getHeight()), true);
        Rect shown = new Rect();
        // Both the manage entry and the third account must be on screen at their full height, not
        // cut off.
        assertTrue(manage.getHeight() > 0 && manage.getGlobalVisibleRect(shown) && shown.height() == manage.getHeight());
        assertTrue(accounts.getChildAt(2).getGlobalVisibleRect(shown) && shown.height() == accounts.getChildAt(2).getHeight());
        // Tapping the third account shows its selected icon.
        accounts.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, accounts.getChildAt(2).findViewById(R.id.iv_selected_icon).getVisibility());
        // The manage entry starts the add-bank-account action.
        manage.performClick();
        assertEquals(WiseActions.AddBankAccount_Action, shadowOf(app).getNextStartedActivity().getAction());
    }
}
