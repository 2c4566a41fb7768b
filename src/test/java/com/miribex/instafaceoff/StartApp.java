/*
 * Boots HomeActivity under Robolectric on a 360x640 dp xhdpi screen and prints its view tree, one
 * line per view, indented two spaces per level, with each TextView's text in quotes. It asserts
 * nothing, so it fails only if the activity cannot start.
 */
package com.miribex.instafaceoff;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miribex.instafaceoff.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Starts the app's launcher, HomeActivity, under Robolectric and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        System.out.println("Started " + home.getClass().getSimpleName());
        print(home.getWindow().getDecorView(), "");
    }

    /**
     * A depth-first walk where each parent prints before its children. Buttons extend TextView, so
     * their labels print too.
     */
    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
