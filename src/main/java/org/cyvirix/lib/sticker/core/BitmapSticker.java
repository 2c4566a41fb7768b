// SKELETON: to be written
package org.cyvirix.lib.sticker.core;

import android.graphics.Bitmap;

public class BitmapSticker {
    public BitmapSticker(int canvasWidth) {
    }

    public void setBitmap(Bitmap bitmap) {
    }

    public int getWidth() {
        return 0;
    }
}
