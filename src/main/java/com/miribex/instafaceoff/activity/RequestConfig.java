/*
 * Picks the load size from the heap limit in whole MB: a 192 MB limit falls to the 128 branch and
 * gives 1280, and anything under 64 gives 640.
 */
package com.miribex.instafaceoff.activity;

/** How large a picture the app loads: the more heap it may use, the larger. */
public class RequestConfig {
    public static int getRequestSize() {
        long maxMemoryMb = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        if (maxMemoryMb >= 256) {
            return 1600;
        }
        if (maxMemoryMb >= 128) {
            return 1280;
        }
        if (maxMemoryMb >= 64) {
            return 960;
        }
        return 640;
    }
}
