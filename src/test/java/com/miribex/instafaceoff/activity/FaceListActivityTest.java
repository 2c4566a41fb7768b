/*
 * Checks the face picker under Robolectric. The grid must show one cell with a drawable per face
 * that ResourceLoader lists. Tapping a cell must finish with OK and that face's name under
 * "resName". The back control must finish with CANCELED.
 */
package com.miribex.instafaceoff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.miribex.instafaceoff.R;
import com.miribex.instafaceoff.resource.manager.ResourceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FaceListActivityTest {

    @Test
    public void showsEveryFaceAndReturnsTheTappedOne() {
        FaceListActivity activity = Robolectric.setupActivity(FaceListActivity.class);
        // Runs anything posted to the main looper during setup before the grid is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // A separate loader built on the activity supplies the expected count and names.
        ResourceLoader loader = new ResourceLoader(activity);
        loader.init();
        // Ensures there are enough faces for the click at position 1 below to land on a real cell.
        assertTrue(loader.getCount() >= 3);

        GridView grid = (GridView) activity.findViewById(R.id.frame_gridView);
        // getChildCount counts only laid-out cells, so this also needs every face to fit on the
        // 360x640 dp screen.
        assertEquals(loader.getCount(), grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.imgView)).getDrawable());
        }

        // Passes the second cell's view, position 1 and id 1; the result must name loader entry 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(loader.getRes(1).getName(), shadowOf(activity).getResultIntent().getStringExtra("resName"));
    }

    @Test
    public void backReturnsCanceled() {
        FaceListActivity activity = Robolectric.setupActivity(FaceListActivity.class);
        activity.findViewById(R.id.layout_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
