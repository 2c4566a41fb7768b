/*
 * Base activity that applies the loaded startup config, then lets the subclass build its content,
 * then checks its ad container. getAdContainer is called only after setupContent, so a subclass
 * can return a view it created there.
 */
package org.cyvirix.lib.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import org.cyvirix.lib.startup.StartupApplier;
import org.cyvirix.lib.startup.StartupConfig;

public abstract class ActivityWithFlurryAD extends FragmentActivityTemplate{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartupApplier.apply(this, StartupConfig.load(this));
        setupContent();
        checkAdContainer();
    }



    protected void checkAdContainer(){
        if(getAdContainer() == null){
            return;
        }
    }

    protected abstract void setupContent();

    protected abstract LinearLayout getAdContainer();
}
