/*
 * Checks that the picture preview shows a picture served over HTTP and one read from a local file,
 * and that a served picture leaves a byte-identical cached copy. previewOf builds
 * PreviewImageActivity for a URL or path and returns its image view. loadedWidth advances
 * Robolectric's clock until a bitmap arrives and returns its width, so the tests compare widths
 * instead of pixels. The second test runs its own JDK HttpServer that refuses only the first
 * request, so a second AsyncImageLoader.getBitmap call can succeed only by asking the server
 * again.
 */
package com.welsavel.qsm.app.core.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.welsavel.qsm.app.core.security.MD5;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.activity.goods.PreviewImageActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** Image loading through Picasso and OkHttp, as the picture preview shows a picture: from the server, and from a file. */
@RunWith(RobolectricTestRunner.class)
public class AsyncImageLoaderTest {

    /**
     * The image view is found by position (the first child of the first child of the content
     * frame), so changing the preview layout breaks this lookup.
     */
    private static ImageView previewOf(String imageUrl) {
        Intent intent = new Intent().putExtra("ImageUrl", imageUrl);
        Activity screen = Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();
        FrameLayout root = (FrameLayout) screen.findViewById(android.R.id.content);
        return (ImageView) ((FrameLayout) root.getChildAt(0)).getChildAt(0);
    }

    /**
     * Any drawable that is not a BitmapDrawable keeps the wait going until waitFor's 15 s limit.
     * At 50 ms a poll, the 200 ms hand-off needs at least four polls.
     */
    private static int loadedWidth(ImageView view) {
        TestSupport.waitFor("the picture", () -> {
            // Picasso hands a finished picture to the main thread 200 ms later on Robolectric's clock, which moves only when moved
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            return view.getDrawable() instanceof BitmapDrawable;
        });
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void showsAPictureFromTheServerAndKeepsItsBytesAndAPictureFromAFile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String url = APPConstants.WEB_ROOT + "Images/product.png";
        byte[] served;
        // The served bytes are read directly so the cached file can be compared with them byte for
        // byte.
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        // The served product picture is 8 pixels wide, and the second test expects the same width.
        assertEquals(8, loadedWidth(previewOf(url)));
        // The cache name is the MD5 of the full URL plus ".jpg_", whatever the picture's real
        // format.
        File cached = new File(FileUtil.getProductPhotoCachePath(), MD5.md5(url) + ".jpg_");
        // The copy is written in the background, so the test waits for the full length before
        // comparing the content.
        TestSupport.waitFor("the cached copy", () -> cached.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(cached.toPath()));

        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A 20x10 picture is written so that its width differs from the served picture's 8, which
        // shows the file itself was loaded.
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", local);
        assertEquals(20, loadedWidth(previewOf(local.getPath())));
    }

    @Test
    public void aPictureTheServerRefusedOnceIsFetchedAgainNotTakenFromTheCache() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] picture;
        try (InputStream in = new URL(APPConstants.WEB_ROOT + "Images/product.png").openStream()) {
            picture = in.readAllBytes();
        }
        // the first request is refused (busy), later ones get the picture
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // getAndIncrement returns the old count, so only the first request (count 0) gets the
            // 503. Every later request gets the picture with status 200.
            boolean refused = requests.getAndIncrement() == 0;
            byte[] body = refused ? "服务器忙".getBytes(StandardCharsets.UTF_8) : picture;
            exchange.sendResponseHeaders(refused ? 503 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/Images/busy.png";
            // The first call meets the 503 and must return null. The second call must fetch again
            // and decode the 8-pixel-wide picture, which would fail if the refusal had been kept.
            assertNull(AsyncImageLoader.getBitmap(url));
            assertEquals(8, AsyncImageLoader.getBitmap(url).getWidth());
        } finally {
            // This runs in finally so that a failed assertion still frees the port. stop(0) does
            // not wait for open exchanges.
            server.stop(0);
        }
    }
}
