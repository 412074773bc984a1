/*
 * Stand-in for the Google Mobile Ads AdRequest (an ad service that can't be had here): plain,
 * no network. A request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {}

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
