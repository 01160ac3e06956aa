/*
 * Robolectric test that opens StockWarningActivity as a logged-in user and steps through its tabs,
 * waiting for each list to load. It reads the lists through the activity's listData_one,
 * listData_two and listData_three fields and its tabList views, and compares the product names in
 * each row map.
 */
package com.welsavel.qsm.wise.seller.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The stock warning list: all warnings, above the upper limit, below the lower limit, by warehouse. */
@RunWith(RobolectricTestRunner.class)
public class StockWarningTest {

    @Before
    public void setUp() {
        logIn();
    }

    @Test
    public void warningsListedAllHighAndLowAndByWarehouse() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), StockWarningActivity.class.getName());
        // Resolving the explicit Intent first makes the test fail if the manifest does not declare
        // the activity.
        assertEquals(StockWarningActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        StockWarningActivity screen = Robolectric.buildActivity(StockWarningActivity.class, intent).setup().get();
        TestSupport.waitFor("all warnings", () -> names(screen.listData_one).size() == 3);

        screen.findViewById(R.id.high_btn).performClick();
        TestSupport.waitFor("above the upper limit", () -> List.of("矿泉水 550ml").equals(names(screen.listData_two)));
        ListView high = screen.tabList.get(1).findViewById(R.id.list_view);
        String row = TestSupport.texts(high.getAdapter().getView(0, null, high));
        // Renders the first row of the second tab's list and checks for the available-stock and
        // upper-limit text, with no lower-limit text in an above-limit row.
        assertTrue(row, row.contains("可用库存：240瓶") && row.contains("库存上限：200瓶") && !row.contains("库存下限"));

        screen.findViewById(R.id.low_btn).performClick();
        TestSupport.waitFor("below the lower limit", () -> names(screen.listData_three).size() == 2);
        // Feeds a warehouse choice straight into onActivityResult, as a picker would return it, so
        // no picker screen opens; finish_btn is then expected to narrow the low list to that
        // warehouse.
        screen.onActivityResult(3, 0, new Intent().putExtra("Id", "WH0003").putExtra("Name", "东门仓"));
        screen.findViewById(R.id.finish_btn).performClick();
        TestSupport.waitFor("one warehouse", () -> List.of("洗衣粉 1kg").equals(names(screen.listData_three)));
    }

    /**
     * Collects each row's ProductName in list order; a row without that key adds null.
     */
    private static List<Object> names(List<Map<String, Object>> rows) {
        List<Object> names = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            names.add(row.get("ProductName"));
        }
        return names;
    }

    private static void logIn() {
        // Logs in from the launcher only when no user id is held, so a session already in place is
        // reused.
        if (!"".equals(UserLoginInfo.getInstances().getUserId())) {
            return;
        }
        TestSupport.logInFromLauncher("13800000000");
    }
}
