// SKELETON: to be written
package com.miribex.instafaceoff.view.custom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Map;

public class ImageAdapter extends BaseAdapter {
    public void setItemSize(int width, int height) {
    }

    public Map getItemData(int position) {
        return null;
    }

    public void dispose() {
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
