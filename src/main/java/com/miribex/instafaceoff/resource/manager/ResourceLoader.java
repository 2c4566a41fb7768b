// SKELETON: to be written
package com.miribex.instafaceoff.resource.manager;

import android.content.Context;

import org.cyvirix.lib.resource.ImageRes;

public class ResourceLoader {
    public ResourceLoader(Context context) {
    }

    public void init() {
    }

    public void loadResources() {
    }

    public int getCount() {
        return 0;
    }

    public ImageRes getRes(int index) {
        return null;
    }

    public ImageRes getRes(String name) {
        return null;
    }
}
