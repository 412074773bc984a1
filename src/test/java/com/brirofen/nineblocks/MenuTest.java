/*
 * Saves diamonds, a chosen skin and a mission total before launch, then checks that the menu reads
 * them back. It then drives the menu's buttons. The rate tap must open one store address. The
 * sound and music toggles flip the static HUD flags, the saved keys and the button images
 * together.
 */
package com.brirofen.nineblocks;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brirofen.nineblocks.game.TextureArray;
import com.brirofen.nineblocks.states.HUD;
import com.brirofen.nineblocks.states.achievements.MissionDoneCounter;
import com.brirofen.nineblocks.states.menu.MenuState;
import com.brirofen.nineblocks.ui.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The menu, its rate icon and its sound and music settings. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void menuShowsTheSavedStateRatesAndSavesTheSoundSettings() {
        // Skin index 1 is chosen. ninjaBlue, which ShopTest shows is index 1, is marked as owned
        // so the choice is one the player has.
        Game.saved("9 Blocks").putInt("diamonds", 42).putInt("keyCurrentTextureUsed", 1).commit();
        Game.saved(TextureArray.texturePreference).putBoolean("ninjaBlue", true).commit();
        // A totalDiamond0 value of 50 finishes one mission, so MissionDoneCounter must read 1 on
        // the menu.
        Game.saved("missionPreference").putFloat("totalDiamond0", 50).commit();
        Device device = Game.launchToMenu();
        HUD menu = (HUD) device.screen();
        assertTrue(menu instanceof MenuState);
        assertEquals("42", Device.read(menu, HUD.class, "strDiamondAmount"));
        assertSame(TextureArray.getTextureInIndex(1), ((Sprite) Device.read(menu, HUD.class, "sprPlayer")).getTexture());
        assertEquals(1, MissionDoneCounter.missionFinished);

        // The tap at 80,1045 must open exactly one address, the store page.
        device.tap(80, 1045);
        assertEquals(Collections.singletonList("https://play.google.com/store/apps/details?id=com.brirofen"), device.openedAddresses());

        // After the tap at 220,1045, the tap at 282,925 turns sound off and the tap at 150,925
        // turns music off. The asserts below check the saved keys and images.
        device.tap(220, 1045);
        device.tap(282, 925);
        device.tap(150, 925);
        assertFalse(device.preferences("9 Blocks").getBoolean(HUD.keySoundOn, true));
        assertFalse(device.preferences("9 Blocks").getBoolean(HUD.keyMusicOn, true));
        assertEquals("soundOff.png", Game.image(((Button) Device.read(menu, HUD.class, "soundButton")).getSprite().getTexture()));
        assertEquals("musicOff.png", Game.image(((Button) Device.read(menu, HUD.class, "musicButton")).getSprite().getTexture()));
        // A second tap at 150,925 turns music back on. The static flag, the saved key and the
        // image must all follow.
        device.tap(150, 925);
        assertTrue(HUD.isMusicOn);
        assertTrue(device.preferences("9 Blocks").getBoolean(HUD.keyMusicOn, false));
        assertEquals("musicOn.png", Game.image(((Button) Device.read(menu, HUD.class, "musicButton")).getSprite().getTexture()));
    }
}
