/*
 * Tests the share screen, which takes its picture from a static slot on InstaFaceOffApplication.
 * Each test puts a 40x20 red bitmap there, starts ShareActivity with native graphics, and checks
 * one action. Saving writes a file under Pictures/InstaFaceOff, scans it and shows a toast.
 * Instagram sharing happens only when that package is installed, and then sends a squared picture
 * through a readable content Uri. The other tests cover the chooser, hiding the bar, going home
 * with CLEAR_TOP, and finishing with a toast when the slot is empty. tearDown empties the slot and
 * FileProvider's root cache so tests stay independent.
 */
package com.miribex.instafaceoff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.miribex.instafaceoff.R;
import com.miribex.instafaceoff.application.InstaFaceOffApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    /** Hands on a 40x20 picture as FaceOffActivity does and opens the share screen. */
    private ShareActivity open() {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Static state outlives the activity, which is why tearDown must clear it.
        InstaFaceOffApplication.setSwapBitmap(bitmap);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // Runs work the activity posted during setup before the test clicks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @After
    public void tearDown() throws Exception {
        InstaFaceOffApplication.setSwapBitmap(null);
        // FileProvider caches its roots statically; each test has another cache dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void saveWritesOneJpegInPicturesAndToasts() throws Exception {
        ShareActivity activity = open();
        activity.findViewById(R.id.view_save_roll).performClick();

        // Saving finishes off the main thread, so the loop sleeps and idles the looper until the
        // success toast shows or 10 seconds pass. The assert below then reports a timeout as a
        // wrong toast.
        long deadline = System.currentTimeMillis() + 10000;
        while (!"Photo Save Success".equals(ShadowToast.getTextOfLatestToast())
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Photo Save Success", ShadowToast.getTextOfLatestToast());

        File[] files = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "InstaFaceOff").listFiles();
        // Exactly one file shows that one click saved once.
        assertEquals(1, files.length);
        byte[] data = Files.readAllBytes(files[0].toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(data, 0, data.length);
        // Decoding the saved bytes must give back the original 40x20 size.
        assertEquals(40, saved.getWidth());
        assertEquals(20, saved.getHeight());
        // The saved path must be handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[0].getAbsolutePath()));
    }

    @Test
    public void instagramMissingToastsAndStartsNothing() {
        ShareActivity activity = open();
        activity.findViewById(R.id.view_instagram).performClick();
        // Without the package installed in Robolectric's package manager, the click must only
        // toast.
        assertEquals("Need Install Instagram!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void instagramGetsTheSquaredPictureAsStream() throws Exception {
        ShareActivity activity = open();
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Registers the package by name, which is what the activity must find before sharing.
        shadowOf(activity.getPackageManager()).installPackage(instagram);

        activity.findViewById(R.id.view_instagram).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        // The receiving app can read the content Uri only with this grant.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());

        // Not closed: under Robolectric that needs --add-opens java.base/java.io.
        byte[] data = activity.getContentResolver().openInputStream(stream).readAllBytes();
        Bitmap shared = BitmapFactory.decodeByteArray(data, 0, data.length);
        assertEquals(40, shared.getWidth());
        // The 40x20 picture centred in a 40x40 square covers rows 10 to 29, so row 2 is padding
        // and row 20 is picture.
        assertEquals(40, shared.getHeight());
        // JPEG: white above the picture (green high), the red picture in the centre (green low).
        assertTrue(Color.green(shared.getPixel(20, 2)) > 240);
        // The loose thresholds allow for JPEG error around white's 255 and red's 0 in the green
        // channel.
        assertTrue(Color.green(shared.getPixel(20, 20)) < 15);
    }

    @Test
    public void moreOpensTheChooser() {
        ShareActivity activity = open();
        activity.findViewById(R.id.view_more).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void maskTapHidesTheBarAndKeepsThePreview() {
        ShareActivity activity = open();
        activity.findViewById(R.id.bg_mask).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.share_bar).getVisibility());
        // The shared bitmap must not be recycled, because the preview still draws it.
        assertFalse(InstaFaceOffApplication.getSwapBitmap().isRecycled());
    }

    @Test
    public void noPictureToastsAndFinishes() {
        // With an empty slot, the activity must toast and finish during setup.
        InstaFaceOffApplication.setSwapBitmap(null);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals("No Enough Storage !", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeOpensHomeWithClearTop() {
        ShareActivity activity = open();
        activity.findViewById(R.id.img_home).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP returns to an existing HomeActivity instead of stacking a new one on top.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
