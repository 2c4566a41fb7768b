/*
 * Sets the orientation from the config on the given activity; nothing else is applied.
 */
package org.cyvirix.lib.startup;

import android.app.Activity;

/** Applies a StartupConfig to a starting screen. */
public class StartupApplier {
    public static void apply(Activity activity, StartupConfig config) {
        activity.setRequestedOrientation(config.getOrientation());
    }
}
