/*
 * Plays a game that ends at once with a score of 0 and checks the results on the game-over screen.
 * No highscore is saved beforehand, so 0 ties and the message lacks "NEW". The saved highscore
 * stays 0.
 */
package com.brirofen.nineblocks;

import com.brirofen.nineblocks.states.GameOverState;
import com.brirofen.nineblocks.states.gameplay.PlayState;
import com.brirofen.nineblocks.states.menu.MenuState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

    @Test
    public void aTieIsNoNewHighscoreAndTheDiamondsAddToTheSavedTotal() {
        Game.saved("9 Blocks").putInt("diamonds", 7).commit();
        Device device = Game.launchToMenu();
        Game.tapTo(device, 360, 450, PlayState.class);
        Game.runIntoTheFirstRow(device);

        assertEquals(0, Game.score(), 0);
        assertEquals("HIGHSCORE: 0", Device.read(device.screen(), GameOverState.class, "highScoreMessage"));
        assertEquals(0, device.preferences("9 Blocks").getInt("highscore", -1));
        // Diamonds picked up in the short game are read from PlayState. They must be added to the
        // 7 saved before launch, not replace them.
        int collected = (Integer) Device.read(null, PlayState.class, "diamondsCollected");
        assertEquals(7 + collected, device.preferences("9 Blocks").getInt("diamonds", -1));

        // Back from game over returns to the menu, where the banner shows again.
        device.back();
        Game.waitFor(device, MenuState.class, 1000);
        assertTrue(device.bannerVisible());
    }
}
