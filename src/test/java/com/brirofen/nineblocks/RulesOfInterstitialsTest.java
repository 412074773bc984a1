/*
 * Counts requests for an interstitial as GameOverAd objects are made and checked, starting from
 * saved totals of 150 seconds and one game. The counts after each step show when a request goes
 * out and when none does.
 */
package com.brirofen.nineblocks;

import com.brirofen.nineblocks.game.AdHandler;
import com.brirofen.nineblocks.game.GameMain;
import com.brirofen.nineblocks.models.GameOverAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RulesOfInterstitialsTest {
    /**
     * Counts showOrLoadInterstitial calls made through the replaced handler.
     */
    private int asked;

    @Test
    public void anInterstitialIsAskedForOnlyAfter150SecondsAndThreeGames() {
        Game.saved("9 Blocks").putBoolean("isFirstGameEver", false).putInt("totalTimea", 150).putInt("gamesPlayed", 1).commit();
        new Device();
        // The static handler is replaced after the launch, so every later ad call lands in the
        // counter.
        GameMain.handler = new AdHandler() {
            public void showAds(boolean show) {}
            public void showOrLoadInterstitial() { asked++; }
        };

        // The session's first game asks for one to be loaded.
        GameOverAd game = new GameOverAd();
        assertEquals(1, asked);
        game.gameOverStateCheck();
        assertEquals(1, asked);
        new GameOverAd().gameOverStateCheck();
        assertEquals(2, asked);

        // The timer starts again with a new request.
        GameOverAd later = new GameOverAd();
        assertEquals(3, asked);
        // Three more checks on the fresh GameOverAd ask for nothing. Its timer has just started
        // again, so the time limit is not met.
        for (int games = 0; games < 3; games++)
            later.gameOverStateCheck();
        assertEquals(3, asked);
    }
}
