/*
 * Launches the app's launcher activity, or one chosen by system property, under Robolectric with
 * native graphics. It follows the first activity that screen starts within about ten seconds, then
 * prints every visible text and saves a PNG of the window. An optional saved login is written to
 * preferences and the local user table before launch, the way StartTest seeds it, so the launcher
 * takes the saved-login path. The only assertion is that a launcher activity exists.
 */
package com.welsavel.qsm.wise.seller;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.db.LoginUserDBHelper;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program: mvn -q test -Dtest=AppStart [-Dapp.activity=full.class.Name | -Dapp.action=intent.action]
 *                                                 [-Dapp.savedLogin=13800000000/123456]
 *                                                 [-Dapp.screenshot=target/appstart.png]
 * app.savedLogin leaves the account saved on the phone as an earlier login does, so the launcher logs in with it.
 * The backend stand-in runs on 127.0.0.1 first; Robolectric creates JoyinWiseApplication and the
 * launcher (or the named activity/action) from the manifest, prints the screen's texts and writes a PNG.
 * Not matched by Surefire's default includes, so a plain `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String saved = System.getProperty("app.savedLogin");
        // The value is split on "/" into account and password. A value without "/" fails with an
        // index exception.
        if (saved != null) {
            // Marks consent as given and inserts a user row with is_last_login '1'; the launcher
            // reads these as a saved login.
            BusiUtil.setSharedPreferencesValue(app, "IsAgree", true);
            LoginUserDBHelper.exeSQL("insert into sys_local_user(login_name, login_password, is_last_login, updateDate) values(?, ?, '1', ?)",
                    new Object[]{saved.split("/")[0], saved.split("/")[1], "2026-01-01 00:00:00"});
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails at once if the manifest declares no MAIN/LAUNCHER activity.
        assertNotNull("no MAIN/LAUNCHER activity", launch);
        // A copy, so that app.activity can retarget it by class name and keep the launcher's
        // action and categories.
        Intent intent = new Intent(launch);
        String action = System.getProperty("app.action");
        if (action != null) {
            // An action replaces the launch intent entirely. If no activity matches it,
            // resolveActivity gives a null component and getComponent() below throws.
            intent = new Intent(action);
            intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        } else if (System.getProperty("app.activity") != null) {
            intent.setClassName(app, System.getProperty("app.activity"));
        }
        String name = intent.getComponent().getClassName();
        Activity a = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().get();
        Intent next = null;
        // Up to 100 polls with 100 ms real sleeps, about ten seconds, idling the main looper each
        // time so that posted starts run. The loop stops at the first started activity.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(a).getNextStartedActivity();
        }
        // Only one hop is followed: whatever the second activity starts is not built.
        if (next != null && next.getComponent() != null) {
            System.out.println("[AppStart] " + name + " opened " + next.getComponent().getClassName());
            a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            name = next.getComponent().getClassName();
        }
        System.out.println("[AppStart] application=" + app.getClass().getName() + " activity=" + name);
        dump(a.getWindow().getDecorView(), "");
        View decor = a.getWindow().getDecorView();
        // createBitmap rejects a zero size, which an unlaid-out decor view would have, so each
        // side is at least 1.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // Falls back to target/appstart.png when app.screenshot is not set.
        File out = new File(System.getProperty("app.screenshot", "target/appstart.png"));
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("[AppStart] screen: " + out.getAbsolutePath());
    }

    /**
     * A depth-first walk that indents two spaces per level. Visibility is checked only on each
     * TextView itself, so a visible TextView under a hidden parent is still printed.
     */
    private static void dump(View v, String indent) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            System.out.println("[AppStart] " + indent + v.getClass().getSimpleName() + ": \""
                    + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
