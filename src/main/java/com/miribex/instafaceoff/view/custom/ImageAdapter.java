/*
 * Holds items as maps with the keys "image" and "text", filled by subclasses through addItem;
 * getView lays each one out as a vertical box, the image sized from setItemSize in dp and
 * converted to pixels. dispose recycles the bitmaps the adapter holds and empties it, so getCount
 * is 0 afterwards.
 */
package com.miribex.instafaceoff.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miribex.instafaceoff.R;

import org.cyvirix.lib.screen.ScreenInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Items of an "image" bitmap and a "text", each shown as the image above its text. */
public class ImageAdapter extends BaseAdapter {
    protected final Context context;
    private final List<Map<String, Object>> items = new ArrayList<>();
    /**
     * Default image size of 48 by 48 dp until setItemSize changes it; a change applies to views
     * built after it.
     */
    private int itemWidth = 48;
    private int itemHeight = 48;

    public ImageAdapter(Context context) {
        this.context = context;
    }

    protected void addItem(Bitmap image, String text) {
        Map<String, Object> item = new HashMap<>();
        item.put("image", image);
        item.put("text", text);
        items.add(item);
    }

    /** Size of each item's image in dp. */
    public void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    /**
     * Returns the item's raw map, whose values are read by the keys "image" and "text".
     */
    public Map getItemData(int position) {
        return items.get(position);
    }

    /** Recycles the items' bitmaps and drops the items. */
    public void dispose() {
        for (Map<String, Object> item : items) {
            Bitmap bmp = (Bitmap) item.get("image");
            // Null images and bitmaps already recycled elsewhere are skipped.
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, Object> item = items.get(position);
        // Builds a fresh box on every call and never reuses convertView.
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(context);
        image.setImageBitmap((Bitmap) item.get("image"));
        // The dp size becomes pixels here: 48 dp at density 2.0 is 96 px.
        box.addView(image, new LinearLayout.LayoutParams(ScreenInfoUtil.dip2px(context, itemWidth),
                ScreenInfoUtil.dip2px(context, itemHeight)));
        TextView text = new TextView(context);
        // String.valueOf shows a null text as the word null.
        text.setText(String.valueOf(item.get("text")));
        text.setTextColor(context.getResources().getColor(R.color.bar_text));
        // 10 in scaled pixels, the unit setTextSize uses by default.
        text.setTextSize(10);
        box.addView(text);
        return box;
    }
}
