/*
 * Plays one game by hand. Flings move the player one 80-pixel lane, and vertical swipes change the
 * skip count that lengthens the next fling. Passing the first row's gap scores 1, and stepping
 * aside afterwards ends the game. Since nothing was saved before, the score is a new highscore.
 * The highscore, the diamonds and a mission total must then be saved with this game's values.
 */
package com.brirofen.nineblocks;

import com.brirofen.nineblocks.models.Player;
import com.brirofen.nineblocks.models.Pointer;
import com.brirofen.nineblocks.states.GameOverState;
import com.brirofen.nineblocks.states.gameplay.PlayState;
import com.brirofen.nineblocks.states.menu.MenuState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brirofen.nineblocks.Game.LEFT;
import static com.brirofen.nineblocks.Game.MIDDLE;
import static com.brirofen.nineblocks.Game.RIGHT;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    @Test
    public void flingsMoveThePlayerAndPassingAGapScoresUntilABlockEndsTheGame() {
        Device device = Game.launchToMenu();
        Game.tapTo(device, 360, 450, PlayState.class);
        Player player = PlayState.getPlayer();
        // The player starts at x 320, which is lane 4 of 9 since 320 / 80 = 4.
        assertEquals(320, player.getPosition().x, 0);

        device.swipe(LEFT, MIDDLE, RIGHT, MIDDLE);
        assertEquals(400, player.getPosition().x, 0);
        // The swipe from y 800 to 500 makes the skips 2. The right pointer then sits two lanes
        // right of the player, at 400 + 2 * 80 = 560.
        device.swipe(360, 800, 360, 500);
        assertEquals(2, player.getSkips());
        Pointer rightPointer = (Pointer) Device.read(null, PlayState.class, "rightPointer");
        assertEquals(400 + 2 * 80, rightPointer.getSprite().getX(), 0);
        // With 2 skips, one fling left covers two lanes, 400 - 160 = 240. The downward swipe after
        // it brings the skips to 1.
        device.swipe(RIGHT, MIDDLE, LEFT, MIDDLE);
        assertEquals(240, player.getPosition().x, 0);
        device.swipe(360, 500, 360, 800);
        assertEquals(1, player.getSkips());

        // Standing in row 0's gap lets that row pass, which makes the score 1.
        Game.moveTo(device, Game.gap(0));
        Game.waitFor(device, () -> Game.score() == 1, 6000);
        // A step aside while the row passes runs into its blocks.
        Game.moveTo(device, Game.lane() < 4 ? Game.lane() + 1 : Game.lane() - 1);
        Game.waitFor(device, GameOverState.class, 10000);

        // The message, the saved highscore, the saved diamonds and the totalScore4 mission must
        // all carry this game's values.
        int score = (int) Game.score();
        assertEquals("NEW HIGHSCORE: " + score, Device.read(device.screen(), GameOverState.class, "highScoreMessage"));
        assertEquals(score, device.preferences("9 Blocks").getInt("highscore", -1));
        assertEquals(Device.read(null, PlayState.class, "diamondsCollected"), device.preferences("9 Blocks").getInt("diamonds", -1));
        assertEquals(score, device.preferences("missionPreference").getFloat("totalScore4", -1), 0);

        // The tap at 360,640 on the game-over screen leads to the menu.
        Game.tapTo(device, 360, 640, MenuState.class);
    }
}
