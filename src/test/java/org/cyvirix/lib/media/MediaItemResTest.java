/*
 * Writes a fully filled MediaItemRes to a Parcel and reads it back through CREATOR, checking every
 * field survives. That includes a timestamp too large for an int and both boolean flags, while
 * extra, never set, must stay null.
 */
package org.cyvirix.lib.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaItemResTest {

    @Test
    public void survivesParcelRoundTrip() {
        MediaItemRes res = new MediaItemRes();
        res.title = "t";
        res.path = "p";
        res.enabled = true;
        res.previewPath = "pv";
        res.iconPath = "i";
        res.bannerPath = "b";
        res.timestamp = 1234567890123L;
        res.width = 7;
        res.height = 9;
        res.premium = true;

        Parcel parcel = Parcel.obtain();
        res.writeToParcel(parcel, 0);
        // Reading must start at the beginning, since writing leaves the position at the end.
        parcel.setDataPosition(0);
        MediaItemRes copy = MediaItemRes.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // Joining the five strings in one assert checks them in order; two swapped fields would
        // show in the failure message.
        assertEquals("t p pv i b", copy.title + " " + copy.path + " " + copy.previewPath + " "
                + copy.iconPath + " " + copy.bannerPath);
        assertTrue(copy.enabled && copy.premium);
        assertEquals(1234567890123L, copy.timestamp);
        assertNull(copy.extra);
        assertEquals(7, copy.width);
        assertEquals(9, copy.height);
    }
}
