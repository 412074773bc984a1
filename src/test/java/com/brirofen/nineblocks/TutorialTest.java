/*
 * Opens the how-to-play screen from the menu and checks that its demo player moves under flings
 * just as in play. Both the tap at 84,120 and back must return to the menu.
 */
package com.brirofen.nineblocks;

import com.brirofen.nineblocks.models.Player;
import com.brirofen.nineblocks.states.HowToPlayState;
import com.brirofen.nineblocks.states.menu.MenuState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brirofen.nineblocks.Game.LEFT;
import static com.brirofen.nineblocks.Game.MIDDLE;
import static com.brirofen.nineblocks.Game.RIGHT;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void flingsMoveTheDemoPlayerAndTheArrowOrBackLeadToTheMenu() {
        Device device = Game.launchToMenu();
        Game.tapTo(device, 360, 620, HowToPlayState.class);
        Player player = (Player) Device.read(device.screen(), HowToPlayState.class, "player");

        // A fling right moves the demo player from 320 to 400. The upward swipe adds a skip, so
        // the fling left covers two lanes, 400 - 160 = 240.
        device.swipe(LEFT, MIDDLE, RIGHT, MIDDLE);
        assertEquals(400, player.getPosition().x, 0);
        device.swipe(360, 800, 360, 500);
        device.swipe(RIGHT, MIDDLE, LEFT, MIDDLE);
        assertEquals(240, player.getPosition().x, 0);

        Game.tapTo(device, 84, 120, MenuState.class);
        Game.tapTo(device, 360, 620, HowToPlayState.class);
        device.back();
        Game.waitFor(device, MenuState.class, 1000);
    }
}
