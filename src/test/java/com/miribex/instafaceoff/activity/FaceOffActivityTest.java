/*
 * Drives FaceOffActivity with a picture written to the cache dir, using native graphics so decoded
 * pixels and image matrices are real. Each start waits until the fragment tagged "process" is
 * gone, which the tests take as the end of loading. The tests check the shown bitmap's size,
 * colour and fit in its ImageView, downsampling of a wide picture, the empty result for a missing
 * file, and that a face returned by FaceListActivity becomes one sticker.
 */
package com.miribex.instafaceoff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.miribex.instafaceoff.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FaceOffActivityTest {

    /** Writes a solid picture and starts FaceOffActivity with its Uri, waiting for the load. */
    public static FaceOffActivity startWithPicture(int width, int height, int color) throws IOException {
        // A one-colour picture makes any sampled pixel predictable, whatever scaling is applied.
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        // Every call writes the same name, so each start overwrites the previous picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the exact colour survives; the quality value does not affect PNG
        // output.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return startWithUri(Uri.fromFile(file));
    }

    static FaceOffActivity startWithUri(Uri uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceOffActivity.class)
                .putExtra("uri", uri.toString());
        // setup drives the activity through create, start and resume before the wait begins.
        final FaceOffActivity activity = Robolectric.buildActivity(FaceOffActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Also true if the dialog never appeared, so a load that finished during setup
                // passes at once.
                return activity.getSupportFragmentManager().findFragmentByTag("process") == null;
            }
        });
        return activity;
    }

    /** Idles the main looper until the condition holds, failing after five seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        // A wall-clock deadline. Each round idles the looper so posted callbacks run, checks the
        // condition, then sleeps 10 ms to let background work advance.
        long deadline = System.currentTimeMillis() + 5000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > deadline) {
                    // fail throws an AssertionError, which is not an Exception, so it escapes the
                    // catch below unchanged.
                    fail("timed out");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // Exceptions from the condition or an interrupted sleep become test failures.
            throw new AssertionError(e);
        }
    }

    static Bitmap shownPicture(Activity activity) {
        // The drawable must be a BitmapDrawable or null; any other type fails the cast.
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_pic)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    @Test
    public void showsPickedPictureFittedAndCentred() throws IOException {
        FaceOffActivity activity = startWithPicture(400, 200, Color.YELLOW);
        Bitmap shown = shownPicture(activity);
        // The 400-pixel width is kept, so this picture is not sampled down; pixel (200, 100) is
        // its centre.
        assertEquals(400, shown.getWidth());
        assertEquals(Color.YELLOW, shown.getPixel(200, 100));

        ImageView pictureView = (ImageView) activity.findViewById(R.id.img_pic);
        // Maps the bitmap's own bounds through the view's image matrix to find where it lands. A
        // 2:1 picture must reach both sides and be centred vertically, within half a pixel.
        RectF onScreen = new RectF(0, 0, 400, 200);
        pictureView.getImageMatrix().mapRect(onScreen);
        assertEquals(0f, onScreen.left, 0.5f);
        assertEquals(pictureView.getWidth(), onScreen.right, 0.5f);
        assertEquals(pictureView.getHeight() / 2f, onScreen.centerY(), 0.5f);
    }

    @Test
    public void largePictureIsSampledDown() throws IOException {
        int size = RequestConfig.getRequestSize();
        // The picture is one pixel wider than twice the request size, so it cannot stay full size.
        // It must come down to at most the request size without falling below half of it. A height
        // of 4 keeps the file small.
        Bitmap shown = shownPicture(startWithPicture(size * 2 + 1, 4, Color.BLUE));
        assertTrue(shown.getWidth() <= size);
        assertTrue(shown.getWidth() >= size / 2);
    }

    @Test
    public void unreadablePictureLeavesNoPictureAndNoDialog() {
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png");
        // The file is never written, so loading fails. startWithUri returning at all shows the
        // process dialog was removed.
        FaceOffActivity activity = startWithUri(Uri.fromFile(missing));
        assertNull(shownPicture(activity));
    }

    @Test
    public void pickedFaceBecomesSticker() throws IOException {
        FaceOffActivity activity = startWithPicture(400, 200, Color.YELLOW);
        // The face button must start FaceListActivity; Robolectric records the intent instead of
        // running it.
        activity.findViewById(R.id.img_faceoff).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(FaceListActivity.class.getName(), picker.getComponent().getClassName());

        // Feeds back the result FaceListActivity gives for a chosen face, naming face2.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("resName", "face2"));
        final View change = activity.findViewById(R.id.change);
        // The change control turning visible signals that the face was placed; waiting covers any
        // background work.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return change.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(1, ((org.cyvirix.lib.sticker.view.StickersSurfaceView) activity.findViewById(R.id.img_facial))
                .getStickersCount());
    }
}
