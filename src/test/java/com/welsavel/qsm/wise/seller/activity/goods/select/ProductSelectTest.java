/*
 * Opens the product selector the way the bill page does, through JsImplProduct.selectProduct with
 * a JSON of bill type, contact, branch and warehouse, then takes product lines through the line
 * dialog to the confirm button. Confirmed lines come back twice: in the result intent's
 * selectedProductList and in a ShowSelectedProductEvent on the default EventBus. Each line holds a
 * BusiBean with unit, count, price, amount and warehouse. Price and unit are changed through
 * PriceSelectActivity and BillProductUnitSelectActivity, whose results are fed back with
 * receiveResult.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.activity.common.PriceSelectActivity;
import com.welsavel.qsm.wise.seller.activity.goods.BillProductUnitSelectActivity;
import com.welsavel.qsm.wise.seller.activity.goods.select.event.ShowSelectedProductEvent;
import com.welsavel.qsm.wise.seller.h5.CommonBus;
import com.welsavel.qsm.wise.seller.h5.JsImplProduct;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Selecting products for a bill, opened as a page opens it (ProductJsImpl.selectProduct). */
@RunWith(RobolectricTestRunner.class)
public class ProductSelectTest {

    @Before
    public void logIn() {
        TestSupport.logInFromLauncher("13800000000");
    }

    /** What the bill page hears when the lines are chosen. */
    public static class PageSide {
        /**
         * Holds the last event received; it stays null until the confirm button posts one.
         */
        ShowSelectedProductEvent selected;

        @Subscribe
        public void onSelected(ShowSelectedProductEvent event) {
            selected = event;
        }
    }

    /** The page asks for the product screen; the screen the app starts for it is opened from that intent. */
    private ProductSelectActivity openFromPage(String json) {
        // selectProduct starts the screen from BaseActivity.baseAct, so the intent is taken from
        // that activity's shadow. Resolving it checks that the manifest maps it to
        // ProductSelectActivity before the screen is built with it.
        new JsImplProduct(new CommonBus()).selectProduct(json);
        Intent intent = shadowOf(BaseActivity.baseAct).getNextStartedActivity();
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(ProductSelectActivity.class.getName(), screen.activityInfo.name);
        return Robolectric.buildActivity(ProductSelectActivity.class, intent).setup().get();
    }

    private static String listTexts(Activity act) {
        ListView list = act.findViewById(R.id.list_view);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Unlike the rows helpers elsewhere, newlines inside a row are kept and each row ends
            // with '|', so a row's exact lines can be matched, as in "矿泉水 550ml\n库存：24瓶\n\n|".
            sb.append(TestSupport.texts(list.getAdapter().getView(i, null, list))).append('|');
        }
        return sb.toString();
    }

    private static void clickRow(Activity act, int position) {
        ListView list = act.findViewById(R.id.list_view);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The open line dialog: its count box gets the text, then 确定 is pressed. */
    private static void enterCount(String count) {
        // The cast assumes the line dialog is the newest dialog shown. The count is typed before
        // the positive button is pressed, so confirming reads it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_count)).setText(count);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void saleFiltersByClassAndHandsBackTheLineAtTheClientsLastUnitAndPrice() throws Exception {
        ProductSelectActivity act = openFromPage("{\"billType\":1,\"contactName\":\"城东便利店\",\"branchId\":\"BR0001\","
                + "\"warehouseId\":\"WH0002\",\"warehouseName\":\"门店仓\"}");
        TestSupport.waitFor("products", () -> listTexts(act).contains("散装大米"));
        // In the store warehouse WH0002 the first row is water, with 24 bottles in stock.
        assertTrue(listTexts(act), listTexts(act).startsWith("矿泉水 550ml\n库存：24瓶"));

        act.findViewById(R.id.class_title).performClick();
        // The class list arrives as a dialog, so the wait is for an AlertDialog that is showing.
        TestSupport.waitFor("classes", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView classes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        classes.performItemClick(null, 1, 1);
        // Picking class position 1 leaves only the water row.
        TestSupport.waitFor("drinks only", () -> listTexts(act).equals("矿泉水 550ml\n库存：24瓶\n\n|"));

        clickRow(act, 0);
        TestSupport.waitFor("line dialog", () -> TestSupport.latestDialogTexts().contains("单位：箱"));
        // Stock of 24 bottles shows as 1 box, since a box is 24 bottles; the line opens on 箱 at
        // 44.00.
        assertTrue(TestSupport.latestDialogTexts(), TestSupport.latestDialogTexts().contains("库存：1箱\n单位：箱\n单价\n44.00"));
        enterCount("1");
        // One kind at 1 box × 44.00 gives a total of 44.00.
        assertEquals("已选1种，共1，合计¥ 44.00", ((TextView) act.findViewById(R.id.selected_info)).getText().toString());

        act.findViewById(R.id.warehouse).performClick();
        TestSupport.waitFor("warehouses", () -> TestSupport.latestDialogTexts().contains("主仓库"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Switching to the main warehouse (position 0) reloads its stock as 240 bottles, and the
        // chosen line stays as 1 box.
        TestSupport.waitFor("main warehouse stock", () -> listTexts(act).startsWith("矿泉水 550ml\n库存：240瓶\n已选 1箱"));

        PageSide page = new PageSide();
        // The subscriber is registered only around the confirm click, so page.selected holds the
        // event posted by that click. A @Subscribe method with no thread mode runs on the posting
        // thread, so the field is set by the time performClick returns.
        EventBus.getDefault().register(page);
        act.findViewById(R.id.btn_confirm).performClick();
        EventBus.getDefault().unregister(page);
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals(shadowOf(act).getResultIntent().getStringExtra("selectedProductList"), page.selected.getSelectedProductJson());
        // The event and the line carry WH0001, the warehouse switched to, not the page's WH0002.
        assertEquals("WH0001", page.selected.getWarehouseId());
        JSONObject line = new JSONArray(page.selected.getSelectedProductJson()).getJSONObject(0);
        assertEquals("PD0001", line.getString("ProductId"));
        JSONObject busi = line.getJSONObject("BusiBean");
        assertEquals("UN0002", busi.getString("UnitId"));
        assertEquals(1.0, busi.getDouble("Count"), 0);
        assertEquals(44.0, busi.getDouble("Price"), 0);
        assertEquals("WH0001", busi.getString("WarehouseId"));
    }

    @Test
    public void purchaseHandsBackTheLineAtTheSuppliersLastUnitAndPrice() throws Exception {
        ProductSelectActivity act = openFromPage("{\"billType\":3,\"contactName\":\"示例饮品批发部\",\"branchId\":\"BR0001\","
                + "\"warehouseId\":\"WH0001\",\"warehouseName\":\"主仓库\"}");
        assertEquals(WiseActions.BuySelectProduct_Action, act.getIntent().getAction());
        TestSupport.waitFor("products", () -> listTexts(act).contains("矿泉水"));
        clickRow(act, 0);
        TestSupport.waitFor("line dialog", () -> TestSupport.latestDialogTexts().contains("单位：箱"));
        // The supplier's line opens on 箱 at 28.80, with 10 boxes in stock in the main warehouse.
        assertTrue(TestSupport.latestDialogTexts(), TestSupport.latestDialogTexts().contains("库存：10箱\n单位：箱\n单价\n28.80"));
        enterCount("2");
        act.findViewById(R.id.btn_confirm).performClick();

        JSONObject busi = new JSONArray(shadowOf(act).getResultIntent().getStringExtra("selectedProductList"))
                .getJSONObject(0).getJSONObject("BusiBean");
        assertEquals(2.0, busi.getDouble("Count"), 0);
        assertEquals(28.8, busi.getDouble("Price"), 0);
        // Amt is count times price: 2 × 28.80 = 57.60. It is compared within 0.001 because the
        // value is a double.
        assertEquals(57.6, busi.getDouble("Amt"), 0.001);
    }

    @Test
    public void emptyCountUnknownBarcodeAndShortStockAreRefused() {
        ProductSelectActivity act = openFromPage("{\"billType\":1,\"contactName\":\"学府超市\",\"branchId\":\"BR0001\","
                + "\"warehouseId\":\"WH0002\",\"warehouseName\":\"门店仓\"}");
        TestSupport.waitFor("products", () -> listTexts(act).contains("矿泉水"));
        clickRow(act, 0);
        TestSupport.waitFor("line dialog", () -> TestSupport.latestDialogTexts().contains("单位：瓶"));
        AlertDialog line = (AlertDialog) ShadowDialog.getLatestDialog();
        enterCount("");
        // An empty count brings up a refusal dialog of its own, while the line dialog stays open;
        // the refusal is then dismissed.
        TestSupport.waitFor("refusal", () -> TestSupport.latestDialogTexts().contains("数量必须大于0"));
        assertTrue(line.isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) line.findViewById(R.id.et_count)).setText("25");
        // The line dialog accepts 25 bottles, but the store warehouse holds only 24, so confirm is
        // refused with 库存不足 and the screen stays open.
        line.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        act.findViewById(R.id.btn_confirm).performClick();
        TestSupport.waitFor("stock refusal", () -> TestSupport.latestDialogTexts().contains("库存不足"));
        assertFalse(act.isFinishing());

        ((EditText) act.findViewById(R.id.search_key)).setText("6970000009999");
        // A code that matches no product gives a toast and leaves the list empty.
        act.findViewById(R.id.search_btn).performClick();
        TestSupport.waitFor("unknown barcode", () -> "未找到该商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) act.findViewById(R.id.list_view)).getAdapter().getCount());
    }

    @Test
    public void aNewSearchShowsOnlyItsOwnProductsAndALinesAmountIsRoundedHalfUp() throws Exception {
        ProductSelectActivity act = openFromPage("{\"billType\":3,\"contactName\":\"示例饮品批发部\",\"branchId\":\"BR0001\","
                + "\"warehouseId\":\"WH0001\",\"warehouseName\":\"主仓库\"}");
        // The first search runs with an empty key. After the second search, for 散装大米, the list
        // must hold exactly its one row and nothing left over from the first.
        act.findViewById(R.id.search_btn).performClick();
        ((EditText) act.findViewById(R.id.search_key)).setText("散装大米");
        act.findViewById(R.id.search_btn).performClick();
        TestSupport.waitFor("rice", () -> listTexts(act).contains("散装大米"));
        TestSupport.settle();
        assertEquals(listTexts(act), 1, ((ListView) act.findViewById(R.id.list_view)).getAdapter().getCount());

        clickRow(act, 0);
        TestSupport.waitFor("line dialog", () -> TestSupport.latestDialogTexts().contains("单位：千克"));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_price)).setText("2.01");
        enterCount("0.5");
        act.findViewById(R.id.btn_confirm).performClick();
        JSONObject busi = new JSONArray(shadowOf(act).getResultIntent().getStringExtra("selectedProductList"))
                .getJSONObject(0).getJSONObject("BusiBean");
        // The amount is rounded half up to two places: 0.5 × 2.01 = 1.005, giving 1.01 rather than
        // 1.00.
        assertEquals(1.01, busi.getDouble("Amt"), 0);
    }

    /** A sale line for 矿泉水 opened in the main warehouse (箱 at 44.00, the client's last sale). */
    private ProductSelectActivity openWaterLine() {
        // Opening in the main warehouse WH0001 puts 10 boxes (240 bottles) behind the line used by
        // both tests below.
        ProductSelectActivity act = openFromPage("{\"billType\":1,\"contactName\":\"城东便利店\",\"branchId\":\"BR0001\","
                + "\"warehouseId\":\"WH0001\",\"warehouseName\":\"主仓库\"}");
        TestSupport.waitFor("products", () -> listTexts(act).contains("矿泉水"));
        clickRow(act, 0);
        TestSupport.waitFor("line dialog", () -> TestSupport.latestDialogTexts().contains("单位：箱"));
        return act;
    }

    @Test
    public void choosingAPriceSetsTheLinesPrice() {
        ProductSelectActivity act = openWaterLine();
        AlertDialog line = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) line.findViewById(R.id.et_price)).setText("40");
        line.findViewById(R.id.tv_price).performClick();
        Intent started = shadowOf(act).getNextStartedActivity();
        // The price screen is built from the very intent that the selector started.
        PriceSelectActivity prices = Robolectric.buildActivity(PriceSelectActivity.class, started).setup().get();
        LinearLayout rows = prices.findViewById(R.id.list_view);
        // The price rows are child views of a LinearLayout that fills after loading, so the wait
        // is for the child count to reach 2.
        TestSupport.waitFor("prices", () -> rows.getChildCount() == 2);
        assertEquals("零售价\n44.00\n", TestSupport.texts(rows.getChildAt(0)));
        assertTrue(TestSupport.texts(rows.getChildAt(1)).startsWith("最近售价"));

        TestSupport.touch(rows, "零售价");
        // Touching 零售价 finishes the price screen with code 3. receiveResult hands that intent to
        // the selector, which writes 44.00 into the et_price of the still open line dialog.
        assertEquals(3, shadowOf(prices).getResultCode());
        shadowOf(act).receiveResult(started, 3, shadowOf(prices).getResultIntent());
        assertEquals("44.00", ((EditText) line.findViewById(R.id.et_price)).getText().toString());
    }

    @Test
    public void choosingAUnitRepricesTheLineAndStatesStockInIt() {
        ProductSelectActivity act = openWaterLine();
        AlertDialog line = (AlertDialog) ShadowDialog.getLatestDialog();
        line.findViewById(R.id.unit_name).performClick();
        Intent started = shadowOf(act).getNextStartedActivity();
        BillProductUnitSelectActivity units = Robolectric.buildActivity(BillProductUnitSelectActivity.class, started).setup().get();
        LinearLayout rows = units.findViewById(R.id.unitList);
        assertEquals("瓶", ((TextView) rows.getChildAt(0).findViewById(R.id.unitName)).getText().toString());
        // The second unit shows its size in the first unit: 1 box = 24 bottles.
        assertEquals("箱 ( = 24瓶 )", ((TextView) rows.getChildAt(1).findViewById(R.id.unitName)).getText().toString());

        TestSupport.touch(rows, "瓶");
        assertEquals(1, shadowOf(units).getResultCode());
        // Passing back 瓶 restates the stock in bottles, 240 for the main warehouse's 10 boxes (10
        // × 24), and sets the line's price to 2.00.
        shadowOf(act).receiveResult(started, 1, shadowOf(units).getResultIntent());
        assertTrue(TestSupport.latestDialogTexts(), TestSupport.latestDialogTexts().contains("库存：240瓶\n单位：瓶\n单价\n2.00"));
    }
}
