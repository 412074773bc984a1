/*
 * Feeds scores straight to the game's Background and checks which block colour comes next. Colours
 * step every five points and stop at entry 20.
 */
package com.brirofen.nineblocks;

import com.brirofen.nineblocks.models.Background;
import com.brirofen.nineblocks.states.gameplay.PlayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RulesOfColoursTest {

    @Test
    public void coloursStepEveryFivePointsAndHoldTheLastPastTheEndOfTheList() {
        Device device = Game.launchToMenu();
        Game.tapTo(device, 360, 450, PlayState.class);
        Background background = (Background) Device.read(null, PlayState.class, "background");

        // Score 99 gives 99 / 5 = 19 and picks entry 19. Scores of 100, 105 and 1000 all hold
        // entry 20, so no score reaches past the list.
        background.update(99);
        assertEquals(Background.getBlockColorList().get(19), background.getNextBlockColor());
        for (int score : new int[]{100, 105, 1000}) {
            background.update(score);
            assertEquals(Background.getBlockColorList().get(20), background.getNextBlockColor());
        }
    }
}
