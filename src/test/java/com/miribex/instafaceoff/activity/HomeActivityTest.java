/*
 * Checks HomeActivity's picking flow while Robolectric records started activities instead of
 * running them. The pick button must ask for any image with ACTION_GET_CONTENT. An OK result must
 * open FaceOffActivity with the picture's Uri as the string extra "uri", and a cancelled pick must
 * start nothing. The screen must also be locked to portrait.
 */
package com.miribex.instafaceoff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.miribex.instafaceoff.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void pickedPictureOpensFaceOffWithItsUri() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());

        home.findViewById(R.id.btn_pick).performClick();
        ShadowActivity shadow = shadowOf(home);
        // getNextStartedActivity consumes the recorded intent, so a later call returns the one
        // after it.
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // FaceOffActivity is only recorded, not started, so this Uri need not point to a real
        // image.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Intent started = shadow.getNextStartedActivity();
        assertEquals(FaceOffActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(picture.toString(), started.getStringExtra("uri"));
    }

    @Test
    public void cancelledPickStartsNothing() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.btn_pick).performClick();
        ShadowActivity shadow = shadowOf(home);
        Intent pick = shadow.getNextStartedActivity();

        // RESULT_CANCELED with no data is what a dismissed picker returns.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        // Null here means the cancelled result started no second activity.
        assertNull(shadow.getNextStartedActivity());
    }
}
