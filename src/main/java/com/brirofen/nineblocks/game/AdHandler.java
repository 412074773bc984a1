/*
 * Lets game code toggle banner ads and show or load interstitials.
 */
package com.brirofen.nineblocks.game;

public interface AdHandler {
    public void showAds(boolean show);
    public void showOrLoadInterstitial();
}
