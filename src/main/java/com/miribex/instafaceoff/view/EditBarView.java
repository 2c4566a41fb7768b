/*
 * A bottom edit bar that inflates its layout, fills an ImageLayout from an EditBarAdapter and
 * forwards each item tap, with the item's id, to a listener the host sets. The ImageLayout's own
 * listener is fixed at construction and reads itemClickListener on every tap, so
 * setItemClickListener can be called or replaced at any time.
 */
package com.miribex.instafaceoff.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.miribex.instafaceoff.R;
import com.miribex.instafaceoff.resource.manager.EditBarAdapter;
import com.miribex.instafaceoff.view.custom.ImageAdapter;
import com.miribex.instafaceoff.view.custom.ImageLayout;

public class EditBarView extends RelativeLayout
{
    private ImageLayout imageLayout;
    private ImageAdapter adapter;
    /**
     * Kept so reloadAdapter can build a new adapter after construction.
     */
    private Context context;
    public ImageLayout.OnItemClickListener itemClickListener;

    public EditBarView(Context context, AttributeSet attrs){
        super(context, attrs);
        initViews(context);
    }

    public EditBarView(Context context)
    {
        super(context);
        initViews(context);
    }

    private void initViews(Context context)
    {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_bottom_edit, this, true);

        this.context = context;
        imageLayout = (ImageLayout)findViewById(R.id.ImageLayout);
        imageLayout.setOnItemClickListener(new ItemClickForwarder());
        reloadAdapter();
    }


    /**
     * Disposes the previous adapter before creating the next, so repeated reloads do not keep the
     * old adapter's resources; it also makes the bar visible again.
     */
    public void reloadAdapter()
    {
        if (adapter != null)
        {
            adapter.dispose();
            adapter = null;
        }
        adapter = new EditBarAdapter(context);
        // The item size is set before the adapter is attached to the layout.
        adapter.setItemSize(34, 34);
        imageLayout.setAdapter(adapter);
        setVisibility(VISIBLE);
    }

    public void setItemClickListener(ImageLayout.OnItemClickListener listener)
    {
        itemClickListener = listener;
    }

    private class ItemClickForwarder implements ImageLayout.OnItemClickListener
    {
        @Override
        public void onItemClick(View v, String id)
        {
            // With no listener set, taps are dropped.
            if (itemClickListener != null)
            {
                itemClickListener.onItemClick(v, id);
            }
        }
    }
}
