/*
 * Pauses a running game and checks that its blocks freeze. On the pause screen, sound and music
 * are switched off and saved. Resuming must bring back the very same PlayState object, with blocks
 * moving and flings working again. Back during play opens the pause screen, and its tap at 360,620
 * leads to the menu.
 */
package com.brirofen.nineblocks;

import com.brirofen.nineblocks.models.Block;
import com.brirofen.nineblocks.states.HUD;
import com.brirofen.nineblocks.states.State;
import com.brirofen.nineblocks.states.gameplay.PauseState;
import com.brirofen.nineblocks.states.gameplay.PlayState;
import com.brirofen.nineblocks.states.menu.MenuState;
import com.brirofen.nineblocks.ui.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brirofen.nineblocks.Game.LEFT;
import static com.brirofen.nineblocks.Game.MIDDLE;
import static com.brirofen.nineblocks.Game.RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {

    @Test
    public void pauseHoldsTheGameResumesItWhereItStoppedAndHomeLeadsToTheMenu() {
        Device device = Game.launchToMenu();
        Game.tapTo(device, 360, 450, PlayState.class);
        State game = device.screen();
        // The y of block [0][0] is sampled to tell a frozen game from a running one.
        Block block = Game.blocks()[0][0];

        // The tap at 680,45 pauses the game. 300 ms later the block's y must be unchanged.
        device.tap(680, 45);
        assertTrue(device.screen() instanceof PauseState);
        float y = block.getPosition().y;
        device.waitMs(300);
        assertEquals(y, block.getPosition().y, 0);

        // The taps at 440,800 and 280,800 switch sound and music off. The static HUD flags, the
        // saved keys and the pause screen's button images must all follow.
        device.tap(440, 800);
        device.tap(280, 800);
        assertFalse(HUD.isSoundOn);
        assertFalse(HUD.isMusicOn);
        assertFalse(device.preferences("9 Blocks").getBoolean(HUD.keySoundOn, true));
        assertFalse(device.preferences("9 Blocks").getBoolean(HUD.keyMusicOn, true));
        assertEquals("soundOff.png", Game.image(((Button) Device.read(device.screen(), PauseState.class, "soundButton")).getSprite().getTexture()));
        assertEquals("musicOff.png", Game.image(((Button) Device.read(device.screen(), PauseState.class, "musicButton")).getSprite().getTexture()));

        // The tap at 360,450 resumes the game. assertSame proves the game under the overlay was
        // kept, not rebuilt, and within 100 ms the block's y has dropped.
        device.tap(360, 450);
        assertSame(game, device.screen());
        device.waitMs(100);
        assertTrue(block.getPosition().y < y);
        // A fling right moves the player from 320 to 400, so input reaches the game again after
        // resuming.
        device.swipe(LEFT, MIDDLE, RIGHT, MIDDLE);
        assertEquals(400, PlayState.getPlayer().getPosition().x, 0);

        // Back during play opens the pause screen rather than leaving the game.
        device.back();
        assertTrue(device.screen() instanceof PauseState);
        Game.tapTo(device, 360, 620, MenuState.class);
    }
}
