// SKELETON: to be written
package com.miribex.instafaceoff.fragment.face;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class FaceGridAdapter extends BaseAdapter {
    public void setContext(Context context) {
    }

    public void loadData() {
    }

    public void release() {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
