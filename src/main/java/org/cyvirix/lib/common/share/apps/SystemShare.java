// SKELETON: to be written
package org.cyvirix.lib.common.share.apps;

import android.app.Activity;
import android.graphics.Bitmap;

public class SystemShare {
    public static void shareImage(Activity activity, Bitmap bitmap) {
    }
}
