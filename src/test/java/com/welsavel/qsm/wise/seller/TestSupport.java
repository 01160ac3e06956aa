package com.welsavel.qsm.wise.seller;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.db.LoginUserDBHelper;
import com.welsavel.qsm.wise.seller.activity.Splash;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** Test helpers: wait for the app's background requests, read the texts a window shows. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (requests run on the app's thread pool). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Steps that a test runs. */
    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with the backend stand-in serving stubs/server/data.json as edit changes it, then serves the file again. */
    public static void withBackendData(Consumer<JsonObject> edit, Steps steps) throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data.json"))).getAsJsonObject();
        edit.accept(data);
        Path file = Files.createTempFile("data", ".json");
        Files.writeString(file, data.toString());
        System.setProperty("backend.data", file.toString());
        BackendServer.reset();
        try {
            steps.run();
        } finally {
            System.clearProperty("backend.data");
            BackendServer.reset();
            Files.delete(file);
        }
    }

    /** Lets the screen's pending answers arrive (the stand-in answers within milliseconds). */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor("a second", () -> System.currentTimeMillis() > end);
    }

    /**
     * Logs the account in as the launcher does with an account saved on the phone, and waits until LoginUtil has
     * loaded its rights and settings and opened the main screen; the screens started meanwhile are dropped. Returns
     * the intent of the main screen.
     */
    public static Intent logInFromLauncher(String account) {
        Application app = RuntimeEnvironment.getApplication();
        BusiUtil.setSharedPreferencesValue(app, "IsAgree", true);
        LoginUserDBHelper.exeSQL("update sys_local_user set is_last_login = ?", new Object[]{"0"});
        LoginUserDBHelper.exeSQL("insert into sys_local_user(login_name, login_password, is_last_login, updateDate) values(?, ?, '1', ?)",
                new Object[]{account, "123456", "2026-01-01 00:00:00"});
        Splash splash = Robolectric.buildActivity(Splash.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        Intent[] main = new Intent[1];
        waitFor("login", () -> {
            for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
                main[0] = next.getComponent() == null ? main[0] : next;
            }
            return account.equals(UserLoginInfo.getInstances().getUserLoginName()) && main[0] != null;
        });
        shadowOf(app).clearNextStartedActivities();
        return main[0];
    }

    /** All texts of the visible TextViews under a view. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    /** Texts of the latest dialog shown, or "" when none. */
    public static String latestDialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || d.getWindow() == null ? "" : texts(d.getWindow().getDecorView());
    }

    /** A touch on the text shown under root: the innermost clickable view holding it is clicked. */
    public static void touch(View root, String text) {
        View v = withText(root, text);
        while (v != null && !v.isClickable()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            fail("nothing to touch at " + text);
        }
        v.performClick();
    }

    /** The first text view under v showing exactly text, or null. */
    public static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}
