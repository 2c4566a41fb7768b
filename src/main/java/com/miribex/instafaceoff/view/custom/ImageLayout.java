/*
 * Builds a horizontal row of child views from an ImageAdapter, one per item, and sends each
 * child's click to a single listener along with that item's "text" value. Each setAdapter call
 * clears and rebuilds the row. The listener field is read at click time, so it can be set before
 * or after setAdapter.
 */
package com.miribex.instafaceoff.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Map;

public class ImageLayout extends LinearLayout {

	public interface OnItemClickListener
	{
		public void onItemClick(View view,String text);
	}
	
	private Context context;
	private ImageAdapter adapter;
	
	public ImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public void setAdapter(final ImageAdapter adapter)
	{
		this.adapter = adapter;
		// Views are removed before the null check, so passing null leaves the layout empty rather
		// than keeping the old row.
		removeAllViews();
		if(adapter == null)
		{
			return;
		}
		
		for(int i =0; i<adapter.getCount(); i++)
		{
			// Captured as final so each click handler reports its own item; the map needs a
			// non-null "text" entry because toString is called on it when clicked.
			final Map item = adapter.getItemData(i);
			View view = adapter.getView(i, null, null);
			view.setPadding(20, 10, 20, 5);
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(itemClickListener!=null)
					{
						itemClickListener.onItemClick(v,item.get("text").toString());
					}
				}
			});
			setOrientation(LinearLayout.HORIZONTAL);
			addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		
	}
	
	public OnItemClickListener itemClickListener;
	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
