/*
 * Events a sticker surface raises from its touch handling; the surface calls them without a null
 * check.
 */
package org.cyvirix.lib.sticker.util;

import org.cyvirix.lib.sticker.core.BitmapSticker;

/** What a StickersSurfaceView reports of the user's touches. */
public interface StickerCallback {
    void onStickerSelected(BitmapSticker bitmapSticker);

    /**
     * Carries no sticker, and the surface does not remove anything itself, so the receiver
     * decides, for example by calling removeCurrentSticker.
     */
    void onStickerDelete();

    void onStickerMove();

    void onStickerDoubleClick(BitmapSticker bitmapSticker);

    void onTouchStart();

    void onTouchEnd();
}
