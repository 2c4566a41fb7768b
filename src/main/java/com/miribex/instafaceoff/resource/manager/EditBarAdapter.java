/*
 * Fills the bar once, in the constructor: a fresh ResourceLoader lists the faces in sorted order,
 * and each icon is decoded on the constructing thread before addItem.
 */
package com.miribex.instafaceoff.resource.manager;

import android.content.Context;

import com.miribex.instafaceoff.view.custom.ImageAdapter;

import org.cyvirix.lib.resource.ImageRes;

/** The faces of ResourceLoader, each its icon and name. */
public class EditBarAdapter extends ImageAdapter {
    public EditBarAdapter(Context context) {
        super(context);
        ResourceLoader loader = new ResourceLoader(context);
        loader.init();
        for (int i = 0; i < loader.getCount(); i++) {
            ImageRes res = loader.getRes(i);
            addItem(res.getIconBitmap(), res.getName());
        }
    }
}
