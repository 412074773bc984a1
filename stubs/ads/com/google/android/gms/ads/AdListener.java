/*
 * Stand-in for the Google Mobile Ads AdListener (an ad service that can't be had here): plain,
 * no network. Only the callbacks the launcher overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdOpened() {}

    public void onAdClosed() {}
}
