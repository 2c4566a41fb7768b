// SKELETON: to be written
package com.miribex.instafaceoff.resource.manager;

import android.content.Context;

import com.miribex.instafaceoff.view.custom.ImageAdapter;

public class EditBarAdapter extends ImageAdapter {
    public EditBarAdapter(Context context) {
    }
}
