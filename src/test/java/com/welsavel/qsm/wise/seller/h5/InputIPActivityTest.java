/*
 * Tests InputIPActivity's form by position: the content view's first child holds the address
 * field, then the confirm button. A blank address is refused with a toast and the screen stays
 * open. An accepted address closes the screen and rewrites APPConstants.WEB_ROOT, and later
 * AsyncRequestUtil requests go there. The tests collect the callbacks in AtomicReferences and wait
 * on them.
 */
package com.welsavel.qsm.wise.seller.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.common.net.ResultCallBack;
import com.welsavel.qsm.app.core.message.MessageSender;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.activity.login.InputPasswordActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** The server-address screen points the app's requests at another server. */
@RunWith(RobolectricTestRunner.class)
public class InputIPActivityTest {

    /**
     * The field starts with HTTP_SERVER_IP. A lone space is refused like an empty field, so the
     * input is checked after trimming.
     */
    @Test
    public void enteredAddressIsWhereRequestsGo() throws Exception {
        InputIPActivity screen = Robolectric.buildActivity(InputIPActivity.class).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        EditText address = (EditText) form.getChildAt(0);
        Button confirm = (Button) form.getChildAt(1);
        assertEquals(APPConstants.HTTP_SERVER_IP, address.getText().toString());

        address.setText(" ");
        confirm.performClick();
        assertEquals("请输入服务器地址", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // nothing listens on the discard port: the app's next request must fail there
        address.setText("127.0.0.1:9");
        confirm.performClick();
        assertTrue(screen.isFinishing());
        assertEquals("http://127.0.0.1:9/", APPConstants.WEB_ROOT);
        AtomicReference<JSONObject> ok = new AtomicReference<>();
        AtomicReference<JSONObject> err = new AtomicReference<>();
        AsyncRequestUtil.getInstance(screen).request(new ResultCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                ok.set(response);
            }

            @Override
            public void onError(JSONObject response) {
                err.set(response);
            }
        }, new JSONObject(), "User/Common/CheckServerCanUse");
        // Waits for either callback. The request to port 9 must not succeed, so only onError may
        // have fired and ok stays null.
        TestSupport.waitFor("answer", () -> ok.get() != null || err.get() != null);
        assertEquals(null, ok.get());
    }

    /**
     * Port 180800 exceeds 65535, so no connection can be made to it. The login must show
     * Network_Error_Tips5 in a dialog, and a direct request must reach its error callback.
     */
    @Test
    public void aMistypedAddressGivesTheLoginAndOtherRequestsAnError() throws Exception {
        InputIPActivity screen = Robolectric.buildActivity(InputIPActivity.class).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // one digit too many in the port
        ((EditText) form.getChildAt(0)).setText("localhost:180800");
        form.getChildAt(1).performClick();
        InputPasswordActivity login = Robolectric.buildActivity(InputPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InputPasswordActivity.class).putExtra("LoginName", "13800000000")).setup().get();
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        TestSupport.waitFor("the login's error", () -> TestSupport.latestDialogTexts().contains(MessageSender.Network_Error_Tips5));
        AtomicReference<JSONObject> err = new AtomicReference<>();
        // This overload takes the success and error callbacks as two lambdas; only the error one
        // records, and the test passes once it fires.
        AsyncRequestUtil.getInstance(login).request(response -> {
        }, err::set, new JSONObject(), "User/Common/CheckServerCanUse");
        TestSupport.waitFor("the request's error", () -> err.get() != null);
    }
}
