/*
 * A face-swap editor: a touch-locked photo with a sticker surface drawn on top.
 * addStickerFromBitmap places a face sticker a third of the way into the view, the change button
 * swaps the target sticker's image for the next face resource in a cycle, and the sticker
 * callbacks track which sticker is selected or deleted. getResultBitmap draws the sticker layer
 * onto the photo at the photo bitmap's own size by undoing the photo's on-screen matrix, so
 * setPictureImageBitmap has to come first.
 */
package com.miribex.instafaceoff.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.miribex.instafaceoff.R;
import com.miribex.instafaceoff.resource.manager.ResourceLoader;
import com.miribex.lib.imagezoom.ImageViewTouch;
import com.miribex.lib.imagezoom.ImageViewTouchBase;

import org.cyvirix.lib.resource.ImageRes;
import org.cyvirix.lib.sticker.core.BitmapSticker;
import org.cyvirix.lib.sticker.util.StickerCallback;
import org.cyvirix.lib.sticker.view.StickersSurfaceView;

public class FaceOffStickerView extends FrameLayout implements StickerCallback {
    ImageViewTouch pictureView;
    StickersSurfaceView stickerSurface;
    /**
     * The sticker the change button acts on; set on selection, cleared on delete and by
     * clearStickers.
     */
    BitmapSticker stickerTarget;
    Bitmap pictureBitmap;
    ImageView changeButton;
    /**
     * Width given to each new BitmapSticker; it stays 720 until setPictureImageBitmap replaces it
     * with the view's width at that moment.
     */
    int canvasWidth = 720;
    /**
     * Index in resourceList of the face last applied; since it starts at 0, the first tap applies
     * the resource at index 1.
     */
    int currentIndex = 0;
    ResourceLoader resourceList;

    public FaceOffStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_mian_sticker, this, true);

        resourceList = new ResourceLoader(getContext());
        resourceList.loadResources();

        changeButton = (ImageView) findViewById(R.id.change);
        changeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerSurface.getStickersCount() == 0) {
                    return;
                }
                // If no sticker is selected (none yet, or it was deleted), the first one becomes the target.
                if (stickerTarget == null) {
                    stickerTarget = stickerSurface.getStickers().get(0).getSticker();
                }

                // Cycle to the next face resource
                currentIndex++;
                // Wraps after the last resource; with 3 resources, successive taps use indexes 1,
                // 2, 0, 1.
                if (currentIndex > resourceList.getCount() - 1) {
                    currentIndex = 0;
                }
                // On load, the bitmap replaces the target's image and the surface is invalidated
                // to redraw; on failure only a toast shows, and the index has still advanced.
                resourceList.getRes(currentIndex).getImageBitmap(getContext(), new ImageRes.OnLoadListener() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        stickerTarget.setBitmap(bitmap);
                        stickerSurface.invalidate();
                    }

                    @Override
                    public void onLoadFailed() {
                        Toast.makeText(getContext(), "Resource Load faile !", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        pictureView = (ImageViewTouch) findViewById(R.id.img_pic);
        pictureView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // Touch on the photo is locked so gestures reach the sticker surface and the photo's
        // fit-to-screen matrix stays put for getResultBitmap.
        pictureView.setLockTouch(true);
        stickerSurface = (StickersSurfaceView) findViewById(R.id.img_facial);
        // Putting the surface on top lets stickers draw over the photo.
        stickerSurface.setZOrderOnTop(true);
        stickerSurface.startDrawing();
        stickerSurface.enableTouch();
        stickerSurface.setStickerCallBack(this);
    }

    public void setPictureImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {

            // A null bitmap is ignored; a new one recycles the previous picture, so the old bitmap
            // must not be used afterwards.
            if (pictureBitmap != null) {
                pictureBitmap.recycle();
                pictureBitmap = null;
            }
            pictureBitmap = bitmap;
            pictureView.setImageBitmap(bitmap);
            // The view's width at this moment is used for stickers created later.
            canvasWidth = getWidth();
        }
    }

    public void clearStickers() {
        if (stickerSurface != null) {
            stickerSurface.removeAllStickers();
        }
        stickerTarget = null;
    }

    public void addStickerFromBitmap(Bitmap bitmap) {
        BitmapSticker sticker = new BitmapSticker(canvasWidth);
        sticker.setBitmap(bitmap);
        // Scales the sticker to a third of the view width: a 1080-wide view and a 540-wide sticker
        // give scale 0.666…, a 360-wide sticker, which is then moved a third of the way across and
        // down the view.
        float scale = getWidth() / 3.0f / sticker.getWidth();
        Matrix out = new Matrix();
        Matrix move = new Matrix();
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(scale, scale);
        move.postTranslate(getWidth() / 3.0f, getHeight() / 3.0f);
        stickerSurface.addSticker(sticker, out, move, scaleMatrix);
        // The change button is shown once a sticker exists; onStickerDelete hides it again when
        // the last one is removed.
        changeButton.setVisibility(VISIBLE);
    }

    public Bitmap getResultBitmap() {
        // The output has the photo bitmap's pixel size, not the view's.
        Bitmap resultBitmap = Bitmap.createBitmap(pictureBitmap.getWidth(), pictureBitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint pt = new Paint();
        canvas.drawBitmap(pictureBitmap, 0, 0, pt);

        Matrix imageMatrix = pictureView.getImageMatrix();
        float[] matrixValues = new float[9];
        // These values hold the photo's display scale and offset; only the X scale is read, and it
        // is used for both axes.
        imageMatrix.getValues(matrixValues);

        Bitmap stickerBitmap = stickerSurface.getResultBitmap();

        // Map the sticker layer from view coordinates back onto the original picture
        Matrix stickerMatrix = new Matrix();
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];
        // This turns sticker pixels into picture pixels. If the picture is shown at scaleX 0.5 and
        // the sticker bitmap is as wide as the view, stickerScale is 2.
        float stickerScale = 1.0f / scaleX * ((float) getWidth() / (float) stickerBitmap.getWidth());
        stickerMatrix.postScale(stickerScale, stickerScale);

        // Moves the origin to where the view's top-left corner lies on the photo: a transX of 40
        // at scaleX 0.5 shifts the drawing 80 picture pixels to the left.
        canvas.translate(-transX / scaleX, -transY / scaleX);
        canvas.drawBitmap(stickerBitmap, stickerMatrix, pt);

        return resultBitmap;
    }


    @Override
    public void onStickerSelected(BitmapSticker bitmapSticker) {
        // The tapped sticker becomes the change button's target.
        stickerTarget = bitmapSticker;
    }

    @Override
    public void onStickerDelete() {
        // Deletion acts on the surface's current sticker and happens only while a target is held.
        if (stickerTarget != null) {
            stickerSurface.removeCurrentSticker();
            // The removed sticker is no longer a target for the change button.
            stickerTarget = null;
            if (stickerSurface.getStickersCount() == 0) {
                changeButton.setVisibility(INVISIBLE);
            }

        }
    }

    @Override
    public void onStickerMove() {

    }

    @Override
    public void onStickerDoubleClick(BitmapSticker bitmapSticker) {

    }

    @Override
    public void onTouchStart() {

    }

    @Override
    public void onTouchEnd() {

    }
}
