/*
 * Walks the shop with 100 diamonds. The counter wraps at both ends, and a skin not owned is shown
 * faded. Buying skin 1 costs 80 and wears it, and the next buy is refused with 20 left. Choosing
 * among owned skins updates the saved choice, which the menu and the game then show. Back and a
 * horizontal swipe both leave the shop for the menu.
 */
package com.brirofen.nineblocks;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brirofen.nineblocks.game.TextureArray;
import com.brirofen.nineblocks.states.HUD;
import com.brirofen.nineblocks.states.gameplay.PlayState;
import com.brirofen.nineblocks.states.menu.MenuState;
import com.brirofen.nineblocks.states.shop.Frame;
import com.brirofen.nineblocks.states.shop.ShopState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Test
    public void browseBuyRefuseAndChooseASkinThatThePlayerThenWears() {
        Game.saved("9 Blocks").putInt("diamonds", 100).commit();
        Device device = Game.launchToMenu();
        openShop(device);
        assertEquals("1/25", counter(device));
        // The tap at 123,640 steps back and wraps from 1/25 to 25/25. Two taps at 596,640 step
        // forward from 25 to 1 and then to 2.
        device.tap(123, 640);
        assertEquals("25/25", counter(device));
        device.tap(596, 640);
        device.tap(596, 640);
        assertEquals("2/25", counter(device));
        // Alpha 0.3 is how the preview shows a skin that is not owned.
        assertEquals(0.3f, ((Sprite) Device.read(device.screen(), ShopState.class, "sprPlayer")).getColor().a, 0.01f);

        // The tap at 360,1100 buys the shown skin. That leaves 100 - 80 = 20, saves ninjaBlue as
        // owned and wears it as index 1.
        device.tap(360, 1100);
        assertEquals(20, device.preferences("9 Blocks").getInt("diamonds", -1));
        assertTrue(device.preferences(TextureArray.texturePreference).getBoolean("ninjaBlue", false));
        assertEquals(1, device.preferences("9 Blocks").getInt(TextureArray.keyCurrentTextureUsed, -1));

        // The next skin, ninjaOrange, can't be bought with 20. The balance stays and the skin
        // stays unowned.
        device.tap(596, 640);
        device.tap(360, 1100);
        assertEquals(20, device.preferences("9 Blocks").getInt("diamonds", -1));
        assertFalse(device.preferences(TextureArray.texturePreference).getBoolean("ninjaOrange", false));

        // Two steps back reach skin 0, and choosing it saves index 0 and marks the chosen frame as
        // holding the current sprite. One step forward and a tap then wear skin 1 again.
        device.tap(123, 640);
        device.tap(123, 640);
        device.tap(360, 1100);
        assertEquals(0, device.preferences("9 Blocks").getInt(TextureArray.keyCurrentTextureUsed, -1));
        assertTrue((Boolean) Device.read(Device.read(device.screen(), ShopState.class, "frameForChosen"), Frame.class, "hasCurrentSprite"));
        device.tap(596, 640);
        device.tap(360, 1100);
        assertEquals(1, device.preferences("9 Blocks").getInt(TextureArray.keyCurrentTextureUsed, -1));

        // The tap at 105,150 returns to the menu, whose player sprite must use skin 1's texture.
        Game.tapTo(device, 105, 150, MenuState.class);
        assertSame(TextureArray.getTextureInIndex(1), ((Sprite) Device.read(device.screen(), HUD.class, "sprPlayer")).getTexture());
        // Back and then a swipe from x 200 to 500 must each leave the shop for the menu.
        openShop(device);
        device.back();
        Game.waitFor(device, MenuState.class, 1000);
        openShop(device);
        device.swipe(200, 640, 500, 640);
        Game.waitFor(device, MenuState.class, 1000);

        // The player in a new game wears the chosen skin as well.
        Game.tapTo(device, 360, 450, PlayState.class);
        assertSame(TextureArray.getTextureInIndex(1), PlayState.getPlayer().getSprite().getTexture());
    }

    private static void openShop(Device device) {
        Game.tapTo(device, 640, 1045, ShopState.class);
    }

    /**
     * The counter text, such as "1/25", read from the shop screen.
     */
    private static String counter(Device device) {
        return (String) Device.read(device.screen(), ShopState.class, "selectedTextureCounter");
    }
}
