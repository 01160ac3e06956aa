/*
 * Exercises TitleBarView through two screens that use it: the search mode of
 * InitReceiveListActivity and the popup menu of MyStoreActivity. The first test opens search and
 * checks that the search box replaces the title and that a typed quote is dropped. It then checks
 * that the keyboard's search action narrows the list from three clients to one, and that the left
 * button first closes search and only a second press finishes the screen. The second test opens
 * the popup after the page-finished callback, checks its items, and checks that a repeated
 * identical toast is shown only once.
 */
package com.welsavel.qsm.app.core.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.init.InitReceiveListActivity;
import com.welsavel.qsm.wise.seller.order.setting.MyStoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The title bar: its search box (a list screen's search) and its popup menu (the store preview's share menu). */
@RunWith(RobolectricTestRunner.class)
public class TitleBarViewTest {

    @Test
    public void searchBoxSendsTheKeyAndTheLeftButtonLeavesSearchBeforeTheScreen() {
        InitReceiveListActivity screen = Robolectric.buildActivity(InitReceiveListActivity.class).setup().get();
        TitleBarView titleBar = screen.findViewById(R.id.titleBar);
        ListView list = screen.findViewById(R.id.list_view);
        // The backend's data holds three clients; the test waits for all of them before search
        // narrows the list.
        TestSupport.waitFor("all clients", () -> list.getCount() == 3);

        titleBar.findViewById(R.id.ll_first).performClick();
        EditText search = titleBar.getSearchEditText();
        assertTrue(titleBar.getSearchIsShow());
        assertEquals(View.VISIBLE, titleBar.findViewById(R.id.ll_top_search).getVisibility());
        assertEquals(View.GONE, titleBar.getTxtTitle().getVisibility());
        assertEquals("名称、联系人、联系电话", search.getHint().toString());

        // The apostrophe is stripped as it is typed, and the clear button shows once there is
        // text.
        search.setText("学府'");
        assertEquals("学府", search.getText().toString());
        assertEquals(View.VISIBLE, titleBar.findViewById(R.id.btnClear).getVisibility());
        // IME_ACTION_SEARCH is what a keyboard's search key sends. The narrowed list comes from a
        // new request, so the test waits for it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor("the searched client", () -> list.getCount() == 1);
        assertTrue(TestSupport.texts(list).contains("学府超市"));

        // The first press only leaves search mode and the screen stays open; the second press
        // finishes it.
        titleBar.btnLeft.performClick();
        assertFalse(titleBar.getSearchIsShow());
        assertEquals(View.VISIBLE, titleBar.getTxtTitle().getVisibility());
        assertFalse(screen.isFinishing());
        titleBar.btnLeft.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void menuButtonOpensThePopupWithTheScreensItems() {
        Intent intent = new Intent().putExtra("Url", "http://127.0.0.1/shop");
        MyStoreActivity screen = Robolectric.buildActivity(MyStoreActivity.class, intent).setup().get();
        TitleBarView titleBar = screen.findViewById(R.id.titleBar);
        WebView webView = screen.findViewById(R.id.webView);
        // The finished-page callback is called directly, with no page loaded; the menu is opened
        // only after it.
        webView.getWebViewClient().onPageFinished(webView, "http://127.0.0.1/shop");

        titleBar.findViewById(R.id.ll_third).performClick();
        assertTrue(titleBar.popupWindow.isShowing());
        assertEquals("分享至微信好友", ((TextView) titleBar.menu.findViewById(R.id.tv_1)).getText().toString());
        assertEquals("分享至朋友圈", ((TextView) titleBar.menu.findViewById(R.id.tv_2)).getText().toString());
        // Only two entries are offered: the third row is hidden.
        assertEquals(View.GONE, titleBar.menu.findViewById(R.id.ll_3).getVisibility());

        // Two taps without share parameters raise the same error toast twice. A count of 1 shows
        // the second toast was dropped.
        titleBar.menu.findViewById(R.id.tv_1).performClick();
        titleBar.menu.findViewById(R.id.tv_1).performClick();
        assertEquals("分享参数错误", ShadowToast.getTextOfLatestToast());
        assertEquals("the same toast again at once is dropped", 1, ShadowToast.shownToastCount());
    }
}
