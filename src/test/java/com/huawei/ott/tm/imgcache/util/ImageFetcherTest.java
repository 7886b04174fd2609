/*
 * Checks that the image cache loads images into ImageViews from a local HTTP server. The server
 * answers every path with the same 300 by 300 PNG and counts the requests it gets. ImageFetcher
 * shows its loading image at once and the decoded bitmap after the main looper runs. A second view
 * for the same URL is served from memory without a new request, and a view given a resource in the
 * meantime keeps that resource. UrlImageViewHelper shows its default image and requests only
 * non-empty URLs; awaitBitmap drives the main looper until a view's drawable changes.
 */
package com.huawei.ott.tm.imgcache.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.uicommon.elife.R;
import com.huawei.uicommon.elife.util.ImageCacheUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Images load through the app's transport (the JNI replacement) from a loopback server into ImageViews.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageFetcherTest {
    private HttpServer server;
    private String base;
    /**
     * Counts the requests the server has answered; it is atomic because the handler runs on the
     * server's thread, not the test's.
     */
    private final AtomicInteger hits = new AtomicInteger();

    @Before
    public void startServer() throws IOException {
        // Only the size matters to the tests: 300 pixels wide here, decoded to 150 below.
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        final byte[] bytes = png.toByteArray();
        // Port 0 lets the system pick a free port on the loopback address; base is built from the
        // port it picked.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the main looper until the view shows another drawable than its placeholder, the loaded bitmap. */
    private static Bitmap awaitBitmap(ImageView view) throws InterruptedException {
        // Taken before the loop: any drawable other than this one counts as the loaded image.
        Drawable placeholder = view.getDrawable();
        // At most 200 rounds of at least 20 ms each, about four seconds, before giving up with
        // null.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable d = view.getDrawable();
            if (d == placeholder) {
                Thread.sleep(20);
                continue;
            }
            if (d instanceof TransitionDrawable) {
                // A fade from the placeholder is a TransitionDrawable whose layer 1 is the new
                // image.
                d = ((TransitionDrawable) d).getDrawable(1);
            }
            // A changed drawable that holds no bitmap counts as no image.
            return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
        }
        return null;
    }

    @Test
    public void fetcherLoadsUrlIntoViewAndAnswersSecondCallFromMemory() throws Exception {
        ImageFetcher fetcher = ImageCacheUtil.getImageFetcher(null);
        ImageView first = new ImageView(RuntimeEnvironment.getApplication());
        fetcher.setLoadingImage(R.drawable.homepage_nopicture);
        fetcher.loadImage(base + "/poster.png", first);
        // The loading image is set synchronously, before any request completes.
        assertEquals(R.drawable.homepage_nopicture, shadowOf(first.getDrawable()).getCreatedFromResId());

        Bitmap loaded = awaitBitmap(first);
        assertNotNull(loaded);
        // decoded to the fetcher's size (148): 300 halves once
        assertEquals(150, loaded.getWidth());

        ImageView second = new ImageView(RuntimeEnvironment.getApplication());
        fetcher.loadImage(base + "/poster.png", second);
        // The looper does not run in between, so a memory hit sets the bitmap directly on the
        // second view.
        assertTrue(second.getDrawable() instanceof BitmapDrawable);
        assertEquals(loaded, ((BitmapDrawable) second.getDrawable()).getBitmap());
        // One request in all: the second load never reached the server.
        assertEquals(1, hits.get());
    }

    @Test
    public void viewGivenSomethingElseMeanwhileKeepsIt() throws Exception {
        ImageFetcher fetcher = ImageCacheUtil.getImageFetcher(null);
        ImageView reused = new ImageView(RuntimeEnvironment.getApplication());
        ImageView other = new ImageView(RuntimeEnvironment.getApplication());
        fetcher.loadImage(base + "/a.png", reused);
        // The same view gets a resource while its URL load is still pending.
        fetcher.loadImage(R.drawable.homepage_nopicture, reused);
        // Waiting for another view with the same URL gives the pending load time to finish.
        fetcher.loadImage(base + "/a.png", other);
        assertNotNull(awaitBitmap(other));
        shadowOf(Looper.getMainLooper()).idle();
        // After one more looper run the reused view still shows the resource, so the late bitmap
        // was not put over it.
        assertEquals(R.drawable.homepage_nopicture, shadowOf(reused.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void helperShowsDefaultThenImage() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        UrlImageViewHelper.setUrlDrawable(view, base + "/logo.png", R.drawable.homepage_nopicture);
        assertEquals(R.drawable.homepage_nopicture, shadowOf(view.getDrawable()).getCreatedFromResId());
        assertNotNull(awaitBitmap(view));

        ImageView empty = new ImageView(RuntimeEnvironment.getApplication());
        // An empty URL shows the default and makes no request: the server has still answered only
        // the logo's one.
        UrlImageViewHelper.setUrlDrawable(empty, "", R.drawable.homepage_nopicture);
        assertEquals(R.drawable.homepage_nopicture, shadowOf(empty.getDrawable()).getCreatedFromResId());
        assertEquals(1, hits.get());
    }
}
