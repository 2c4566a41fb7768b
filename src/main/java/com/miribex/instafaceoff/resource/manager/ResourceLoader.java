/*
 * Lists the face files in the assets folder and builds one ImageRes per file, with icon and image
 * paths sharing the file name. init must run before any getter; it clears the list first, so
 * calling it again gives a fresh list rather than duplicates.
 */
package com.miribex.instafaceoff.resource.manager;

import android.content.Context;

import org.cyvirix.lib.resource.ImageRes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The faces shipped in the assets: faces/image/NAME.png, each with its icon faces/icon/NAME.png.
 */
public class ResourceLoader {
    private static final String FOLDER = "faces";

    private final Context context;
    private final List<ImageRes> resList = new ArrayList<ImageRes>();

    public ResourceLoader(Context context) {
        this.context = context;
    }

    public void init() {
        resList.clear();
        String[] names;
        try {
            names = context.getAssets().list(FOLDER + "/image");
        } catch (IOException e) {
            // An unreadable asset folder leaves the list empty, so getCount is 0.
            return;
        }
        // Sorting fixes the order, so separate loaders over the same assets give the same index to
        // each face.
        Arrays.sort(names);
        for (String fileName : names) {
            // The name drops only the last extension: smile.png gives smile, and a.b.png gives
            // a.b.
            String name = fileName.substring(0, fileName.lastIndexOf('.'));
            ImageRes res = new ImageRes();
            res.setContext(context);
            res.setName(name);
            res.setIconFileName(FOLDER + "/icon/" + fileName);
            res.setImageFileName(FOLDER + "/image/" + fileName);
            resList.add(res);
        }
    }

    public void loadResources() {
        init();
    }

    public int getCount() {
        return resList.size();
    }

    public ImageRes getRes(int index) {
        return resList.get(index);
    }

    /** The face of that name, or null. */
    public ImageRes getRes(String name) {
        for (ImageRes res : resList) {
            if (res.getName().equals(name)) {
                return res;
            }
        }
        return null;
    }
}
