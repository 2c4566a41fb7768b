/*
 * Checks library views one at a time under Robolectric on a 360x640 dp xhdpi screen. EditBarView
 * must show a row of three faces with images and names and report the clicked name.
 * RecommendAppView must forward its download and cancel buttons to its listener.
 * ProcessDialogFragment must show its "text" argument in a ProgressDialog.
 */
package com.miribex.instafaceoff.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miribex.instafaceoff.R;
import com.miribex.instafaceoff.view.custom.ImageLayout;
import com.miribex.lib.recapp.RecommendAppView;

import org.cyvirix.lib.activity.ProcessDialogFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LibViewsTest {

    @Test
    public void editBarShowsTheFacesAndReportsTheClickedName() {
        // A one-element array lets the anonymous listener record the name, since captured locals
        // must be effectively final.
        final String[] clicked = new String[1];
        EditBarView bar = new EditBarView(RuntimeEnvironment.getApplication());
        bar.setItemClickListener(new ImageLayout.OnItemClickListener() {
            public void onItemClick(View view, String text) {
                clicked[0] = text;
            }
        });
        // Each row child is a group holding the image first and the label second.
        ViewGroup row = (ViewGroup) bar.findViewById(R.id.ImageLayout);
        assertEquals(3, row.getChildCount());
        ViewGroup item = (ViewGroup) row.getChildAt(1);
        assertNotNull(((ImageView) item.getChildAt(0)).getDrawable());
        assertEquals("face2", ((TextView) item.getChildAt(1)).getText().toString());
        // Clicking the item group, not its image, must reach the listener with the label text.
        item.performClick();
        assertEquals("face2", clicked[0]);
    }

    @Test
    public void recommendButtonsReachTheListener() {
        final StringBuilder log = new StringBuilder();
        // A plain FragmentActivity serves as the context; none of this app's screens are needed.
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        RecommendAppView view = new RecommendAppView(activity, null);
        view.setOnClickListener(new RecommendAppView.RecommendAppListener() {
            public void onDownload() {
                log.append("download ");
            }

            public void onCancel() {
                log.append("cancel");
            }
        });
        view.findViewById(R.id.imageDownload).performClick();
        view.findViewById(R.id.bt_cancel).performClick();
        // The log order proves each button calls its own listener method, download first and then
        // cancel.
        assertEquals("download cancel", log.toString());
    }

    @Test
    public void processDialogShowsItsText() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ProcessDialogFragment fragment = new ProcessDialogFragment();
        Bundle args = new Bundle();
        args.putString("text", "Working...");
        fragment.setArguments(args);
        // Uses the tag "process", the same tag FaceOffActivityTest waits to see removed.
        fragment.show(activity.getSupportFragmentManager(), "process");
        // show commits its transaction asynchronously, so the looper is idled before looking for
        // the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog must be a ProgressDialog, or the cast fails.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Working...", shadowOf(dialog).getMessage().toString());
    }
}
