/*
 * Detects Instagram by asking the package manager for its package info, where a
 * NameNotFoundException means it is absent. PACKAGE is also what InstagramShare targets.
 */
package org.cyvirix.lib.app;

import android.content.Context;
import android.content.pm.PackageManager;

public class InstagramChecker {
    public static final String PACKAGE = "com.instagram.android";

    /** Whether Instagram is installed on the device. */
    public static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
