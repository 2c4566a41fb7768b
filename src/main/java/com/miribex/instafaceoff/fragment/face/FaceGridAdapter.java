/*
 * setContext must come before loadData, which builds its own ResourceLoader and refreshes the
 * grid; until then getCount is 0. getView binds each position's ImageRes to a GridIconItemView,
 * and release clears the icons of every view the adapter created.
 */
package com.miribex.instafaceoff.fragment.face;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miribex.instafaceoff.resource.manager.ResourceLoader;
import com.miribex.instafaceoff.view.GridIconItemView;

import java.util.ArrayList;
import java.util.List;

/** One GridIconItemView a face, showing its icon. */
public class FaceGridAdapter extends BaseAdapter {
    private Context context;
    private ResourceLoader loader;
    /**
     * Every view this adapter created, kept so that release reaches each of them and not only
     * those on screen.
     */
    private final List<GridIconItemView> itemViews = new ArrayList<GridIconItemView>();

    public void setContext(Context context) {
        this.context = context;
    }

    public void loadData() {
        loader = new ResourceLoader(context);
        loader.init();
        notifyDataSetChanged();
    }

    /** Clears the icons of every item view this adapter made. */
    public void release() {
        for (GridIconItemView view : itemViews) {
            view.clearImage();
        }
        itemViews.clear();
    }

    @Override
    public int getCount() {
        return loader == null ? 0 : loader.getCount();
    }

    @Override
    public Object getItem(int position) {
        return loader.getRes(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridIconItemView view;
        if (convertView instanceof GridIconItemView) {
            view = (GridIconItemView) convertView;
            // A reused view still shows its old icon until the new item is set, so it is cleared
            // first.
            view.clearImage();
        } else {
            view = new GridIconItemView(context);
            itemViews.add(view);
        }
        view.setDataItem(loader.getRes(position));
        return view;
    }
}
