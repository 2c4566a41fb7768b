/*
 * A square grid cell showing a resource's icon, center-cropped. It keeps the icon bitmap it was
 * given so clearImage can detach and recycle it; setDataItem only replaces the reference and does
 * not free a previous icon.
 */
package com.miribex.instafaceoff.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miribex.instafaceoff.R;

import org.cyvirix.lib.resource.ImageRes;

public class GridIconItemView extends FrameLayout
{
    private ImageView imageView;

    private Bitmap bitmap;

    public GridIconItemView(Context context) {
        super(context);

        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.view_grid_icon_item, this);
        imageView = (ImageView) findViewById(R.id.imgView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }


    public void clearImage() {
        // The image view lets go of the bitmap before it is recycled; a bitmap that is already
        // recycled is skipped.
        imageView.setImageBitmap(null);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }


    public void setDataItem(ImageRes wbRes) {
        bitmap = wbRes.getIconBitmap();
        imageView.setImageBitmap(bitmap);
    }

    // Square item: the width is used for both dimensions
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // Both dimensions get an exact spec of the measured width, so a cell 200 pixels wide is
        // measured 200 by 200.
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
