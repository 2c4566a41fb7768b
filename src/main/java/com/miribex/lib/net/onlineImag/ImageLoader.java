/*
 * Adds no behaviour: load and its callback come unchanged from ImageUrlLoader.
 */
package com.miribex.lib.net.onlineImag;

import org.cyvirix.lib.onlineImage.ImageUrlLoader;

/** The cached URL loader under the name this package's views use. */
public class ImageLoader extends ImageUrlLoader {
    public interface ImageLoadCallback extends ImageUrlLoadCallback {
    }
}
