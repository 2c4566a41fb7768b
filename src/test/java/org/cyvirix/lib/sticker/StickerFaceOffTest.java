/*
 * Drives the face-off screen under Robolectric. setUp opens the activity with a yellow 300 by 400
 * picture and adds face1 through a picker result, and each test then taps, drags, changes faces or
 * accepts. The xhdpi qualifier doubles dp into the pixels used by the class comment's geometry,
 * and touches go straight to the sticker surface in those pixels. Results are read from the
 * surface's result bitmap or, after accept, from the bitmap that the application hands to the
 * share screen.
 */
package org.cyvirix.lib.sticker;

import static com.miribex.instafaceoff.activity.FaceOffActivityTest.startWithPicture;
import static com.miribex.instafaceoff.activity.FaceOffActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.miribex.instafaceoff.R;
import com.miribex.instafaceoff.activity.FaceOffActivity;
import com.miribex.instafaceoff.activity.ShareActivity;
import com.miribex.instafaceoff.application.InstaFaceOffApplication;
import com.miribex.instafaceoff.view.FaceOffStickerView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.cyvirix.lib.sticker.view.StickersSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The sticker area is 720 x 988 px; the 300 x 400 picture is fitted at scale 2.4, 14 px down. A
 * 240 px face is placed 1:1 at (240, 329) - (480, 569), its centre at picture pixel (150, 181).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StickerFaceOffTest {
    private FaceOffActivity activity;
    private StickersSurfaceView surface;

    @Before
    public void setUp() throws Exception {
        activity = startWithPicture(300, 400, Color.YELLOW);
        surface = (StickersSurfaceView) activity.findViewById(R.id.img_facial);
        addFace("face1");
    }

    private void addFace(String name) {
        activity.findViewById(R.id.img_faceoff).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("resName", name));
        // This count is read after the result is delivered, so the sticker must appear only later,
        // while waitFor drains the looper; the wait is for exactly one more sticker.
        final int count = surface.getStickersCount() + 1;
        waitFor(() -> surface.getStickersCount() == count);
    }

    private int faceColour(String name) throws Exception {
        // Pixel (120, 120) is the centre of a 240 px face, which the class comment places at
        // surface (360, 449) and picture (150, 181).
        return BitmapFactory.decodeStream(activity.getAssets().open("faces/image/" + name + ".png")).getPixel(120, 120);
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void touch(int action, float x, float y) {
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private Bitmap accept() {
        activity.findViewById(R.id.layout_accept).performClick();
        // Advances the main looper clock by 300 ms, so delayed work after the click runs before
        // the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        return InstaFaceOffApplication.getSwapBitmap();
    }

    /** Clicks the change button and waits for the sticker's centre to show the face. */
    private void changeTo(String name) throws Exception {
        activity.findViewById(R.id.change).performClick();
        final int colour = faceColour(name);
        // Samples the sticker's centre, so each wait shows a real change only if the faces' centre
        // pixels differ.
        waitFor(() -> surface.getResultBitmap().getPixel(360, 449) == colour);
    }

    @Test
    public void acceptComposesFaceOverPictureAtPictureSize() throws Exception {
        Bitmap result = accept();
        assertEquals(300, result.getWidth());
        assertEquals(400, result.getHeight());
        // In picture space the face spans x 100 to 200 and y 131 to 231: its surface edges, minus
        // the 14 px offset for y, divided by 2.4. So (10, 10) and (150, 300) lie outside it.
        assertEquals(faceColour("face1"), result.getPixel(150, 181));
        assertEquals(Color.YELLOW, result.getPixel(10, 10));
        assertEquals(Color.YELLOW, result.getPixel(150, 300));
    }

    @Test
    public void dragMovesSticker() throws Exception {
        // Two 60 px moves take the sticker 120 surface px right, which is 50 picture px. The face
        // then spans x 150 to 250, leaving x 110 bare and putting x 230 on the face.
        touch(MotionEvent.ACTION_DOWN, 360, 449);
        touch(MotionEvent.ACTION_MOVE, 420, 449);
        touch(MotionEvent.ACTION_MOVE, 480, 449);
        touch(MotionEvent.ACTION_UP, 480, 449);
        Bitmap result = accept();
        assertEquals(Color.YELLOW, result.getPixel(110, 181));
        assertEquals(faceColour("face1"), result.getPixel(230, 181));
    }

    @Test
    public void changeGivesSelectedStickerNextFaceAndWraps() throws Exception {
        // Tapping the centre selects the sticker, and each change then gives it the next face,
        // with face3 wrapping back to face1.
        tap(360, 449);
        changeTo("face2");
        changeTo("face3");
        changeTo("face1");
    }

    @Test
    public void changeAfterClearingStickersGoesToNewSticker() throws Exception {
        // The first sticker is selected before the stickers are cleared, so the change must apply
        // to the sticker added afterwards.
        tap(360, 449);
        ((FaceOffStickerView) activity.findViewById(R.id.facesticker)).clearStickers();
        addFace("face1");
        changeTo("face2");
    }

    @Test
    public void doubleTapOnAcceptOpensOneShareScreenUntilResumed() throws Exception {
        // This click and the one inside accept make a double tap: accept's check sees one share
        // screen, and the next assertion shows there is no second one.
        activity.findViewById(R.id.layout_accept).performClick();
        accept();
        assertNull(shadowOf(activity).getNextStartedActivity());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        // The process dialogs stay on the back stack once removed, so findFragmentByTag still finds one.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().isEmpty());
        accept();
    }

    @Test
    public void deleteHandleRemovesSelectedSticker() throws Exception {
        // A second face1 is placed at the same spot, on top of the first.
        addFace("face1");
        View change = activity.findViewById(R.id.change);
        // Deleting the selected top sticker leaves the change button on the one beneath.
        tap(360, 449);
        // (480, 329) is the top-right corner of the face, where its delete handle is hit.
        tap(480, 329);
        assertEquals(1, surface.getStickersCount());
        assertEquals(View.VISIBLE, change.getVisibility());
        changeTo("face2");

        tap(360, 449);
        tap(480, 329);
        assertEquals(0, surface.getStickersCount());
        assertEquals(View.INVISIBLE, change.getVisibility());
    }
}
