package com.welsavel.qsm.wise.seller;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welsavel.qsm.app.core.common.APPConstants;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric uses this in place of JoyinWiseApplication (its "Test" + name rule): the host gets what a
 * phone has before the app starts — the backend stand-in running on 127.0.0.1 with its data as the data file holds it and an active Wi-Fi network
 * (Robolectric's default network has no type name, which the app's request code reads); the pay page's address
 * (buy_product_html) follows the stand-in's port too.
 */
public class TestJoyinWiseApplication extends JoyinWiseApplication {
    @Override
    public void onCreate() {
        int port = server.BackendServer.start();
        server.BackendServer.reset();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        super.onCreate();
        if (port != server.BackendServer.PORT) {
            // a parallel test run holds the usual port: point the app at this one, as the server-address screen does
            APPConstants.init(getString(R.string.server_protocol), "127.0.0.1:" + port + "/");
            order_url = getString(R.string.buy_product_html).replace(":" + server.BackendServer.PORT + "/", ":" + port + "/") + "svt/ProductInteraction.shtml";
        }
    }
}
