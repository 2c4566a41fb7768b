/*
 * Tests image views that load a picture by URL against a loopback HTTP server, which is started
 * fresh for each test and counts its requests. Each test starts a load and then polls with
 * waitFor, whose looper draining delivers the callbacks that download threads post. It then checks
 * the shown bitmap's size through shown. A cached view must serve a second view with no new
 * request, a no-cache view must download again, and a 404 must call onFailed and keep the earlier
 * bitmap.
 */
package org.cyvirix.lib.onlineImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.miribex.lib.net.onlineImag.NetImageView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Native graphics make Bitmap PNG encoding and decoding real, so the served bytes decode to an
 * actual 5 by 3 picture whose size can be checked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineImageTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Atomic because the server's handler thread increments it while the test thread reads it;
     * only hits on /face.png are counted.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;
    private String base;

    /** A loopback server giving a 5x3 PNG at /face.png; any other path is 404. */
    @Before
    public void startServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 5 by 3 picture: width and height differ, so getWidth and getHeight checks each
        // tell that this picture is the one shown.
        Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free port, which is read back below to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/face.png", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void secondLoadComesFromTheCache() throws Exception {
        final int[] loaded = new int[1];
        ImageViewOnline.LoadListener listener = new ImageViewOnline.LoadListener() {
            public void onLoaded() {
                loaded[0]++;
            }

            public void onFailed() {
            }
        };
        ImageViewOnline view = new ImageViewOnline(context, null);
        view.setImageBitmapFromUrl(base + "face.png", listener);
        waitFor(() -> loaded[0] == 1);
        assertEquals(5, shown(view).getWidth());

        ImageViewOnline other = new ImageViewOnline(context, null);
        other.setImageBitmapFromUrl(base + "face.png", listener);
        // Checked without waiting, so the cached load must call onLoaded before
        // setImageBitmapFromUrl returns; requests staying at 1 shows there was no second download.
        assertEquals(2, loaded[0]);
        assertEquals(3, shown(other).getHeight());
        assertEquals(1, requests.get());
    }

    @Test
    public void noCacheViewDownloadsAgain() throws Exception {
        ImageViewOnlineNoCache view = new ImageViewOnlineNoCache(context, null);
        for (int i = 1; i <= 2; i++) {
            view.setImageBitmapFromUrl(base + "face.png");
            // Copied to a final local because the lambda cannot capture the changing loop variable
            // i.
            final int n = i;
            waitFor(() -> requests.get() == n && view.getDrawable() != null);
        }
        assertEquals(5, shown(view).getWidth());
    }

    @Test
    public void missingPictureFailsAndKeepsTheImage() throws Exception {
        final boolean[] failed = new boolean[1];
        ImageViewOnline view = new ImageViewOnline(context, null);
        Bitmap old = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        view.setImageBitmap(old);
        view.setImageBitmapFromUrl(base + "missing.png", new ImageViewOnline.LoadListener() {
            public void onLoaded() {
            }

            public void onFailed() {
                failed[0] = true;
            }
        });
        waitFor(() -> failed[0]);
        // Same instance: setImageBitmap wrapped old in a BitmapDrawable, and the failed load must
        // leave that drawable in place.
        assertSame(old, shown(view));
    }

    @Test
    public void netImageViewShowsTheDownload() throws Exception {
        NetImageView view = new NetImageView(context, null);
        view.setImageBitmapFromUrl(base + "face.png");
        waitFor(() -> view.getDrawable() != null);
        assertEquals(5, shown(view).getWidth());
    }

    private static Bitmap shown(ImageView view) {
        // Throws if nothing is shown yet or the drawable is not a BitmapDrawable, so callers wait
        // for the load first.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Runs the main looper until done, for at most 5 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            // Sleeping lets download threads run, and idling the paused main looper then delivers
            // whatever they posted, such as listener calls.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
