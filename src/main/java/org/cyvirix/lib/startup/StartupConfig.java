/*
 * load reads the stored orientation once into an immutable config, so a later change to the
 * preference needs a new load. The value is one of ActivityInfo's SCREEN_ORIENTATION constants,
 * handed straight to setRequestedOrientation.
 */
package org.cyvirix.lib.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

/**
 * What every screen applies when it starts: the orientation kept in the app's SharedPreferences
 * under "orientation", portrait where none is stored.
 */
public class StartupConfig {
    static final String PREFS = "startup";
    static final String KEY_ORIENTATION = "orientation";

    private final int orientation;

    /**
     * Package-private, so code outside this package gets configs only from load.
     */
    StartupConfig(int orientation) {
        this.orientation = orientation;
    }

    public static StartupConfig load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return new StartupConfig(prefs.getInt(KEY_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
    }

    public int getOrientation() {
        return orientation;
    }
}
