/*
 * Buys skins straight through ShopFunctions against the saved diamond balance. 80 diamonds buy
 * skin 1 exactly and leave 0. 79 are one short for skin 2, so the balance, ownership and worn skin
 * all stay as they were.
 */
package com.brirofen.nineblocks;

import com.brirofen.nineblocks.game.TextureArray;
import com.brirofen.nineblocks.states.shop.ShopFunctions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RulesOfTheShopTest {

    @Test
    public void anExactBalanceBuysAndOneDiamondShortIsRefused() {
        Game.saved("9 Blocks").putInt("diamonds", 80).commit();
        Device device = new Device();
        // The selection is set directly. useSelectedTexture returns true when it buys the skin and
        // wears it.
        TextureArray.currentTextureSelectedInArray = 1;
        assertTrue(ShopFunctions.useSelectedTexture());
        assertEquals(0, device.preferences("9 Blocks").getInt("diamonds", -1));
        assertEquals(1, TextureArray.currentUsedTextureInArray);

        // The balance is lowered in the saved store between the two attempts.
        device.preferences("9 Blocks").edit().putInt("diamonds", 79).commit();
        TextureArray.currentTextureSelectedInArray = 2;
        assertFalse(ShopFunctions.useSelectedTexture());
        assertEquals(79, device.preferences("9 Blocks").getInt("diamonds", -1));
        assertFalse(TextureArray.hasTexture(2));
        assertEquals(1, TextureArray.currentUsedTextureInArray);
    }
}
