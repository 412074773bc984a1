/*
 * Stand-in for the Google Mobile Ads AdSize (an ad service that can't be had here): plain, no
 * network. Sizes are in dp.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(320, 50);

    final int width, height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
