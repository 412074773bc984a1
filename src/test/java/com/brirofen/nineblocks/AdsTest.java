/*
 * Drives one session to check both ads against the launcher. The saved totals of 200 seconds over
 * two games make the next game over due an interstitial. The banner hides during play and comes
 * back at game over. The interstitial is loaded on entering play and used up at game over. The
 * banner stays through three openings and ends on the fourth.
 */
package com.brirofen.nineblocks;

import com.brirofen.nineblocks.states.gameplay.PlayState;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannerHidesInPlayInterstitialIsRequestedThenShownAndTheFourthOpeningEndsTheBanner() {
        // 200 s played over two earlier games: the next game over is due an interstitial.
        Game.saved("9 Blocks").putBoolean("isFirstGameEver", false).putInt("totalTimea", 200).putInt("gamesPlayed", 2).commit();
        Device device = Game.launchToMenu();
        assertTrue(device.bannerVisible());
        Game.tapTo(device, 360, 450, PlayState.class);
        assertFalse(device.bannerVisible());
        // The interstitial is read from the launcher's interstitialAd field. Its isLoaded turning
        // from true to false across the game over is how the test sees that the interstitial was
        // used.
        InterstitialAd interstitial = (InterstitialAd) Device.read(device.launcher, AndroidLauncher.class, "interstitialAd");
        assertTrue(interstitial.isLoaded());

        Game.runIntoTheFirstRow(device);
        assertFalse(interstitial.isLoaded());
        assertTrue(device.bannerVisible());

        // After three clicks the banner must still show. Only the fourth hides it.
        for (int opening = 1; opening <= 3; opening++)
            device.launcher.bannerAdView.performClick();
        assertTrue(device.bannerVisible());
        device.launcher.bannerAdView.performClick();
        assertFalse(device.bannerVisible());
    }
}
