// SKELETON: to be written
package org.cyvirix.lib.sticker.core;

public class StickerHolder {
    public BitmapSticker getSticker() {
        return null;
    }
}
