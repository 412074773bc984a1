/*
 * Checks that destroying the activity releases every player skin texture. After a texture is
 * disposed, its handle reads 0.
 */
package com.brirofen.nineblocks;

import com.brirofen.nineblocks.game.TextureArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void destroyingTheActivityFreesTheSkins() {
        Device device = new Device();
        // Skin 24 is checked to hold a live handle before the exit, so the zero handles after it
        // come from the exit itself.
        assertNotEquals(0, TextureArray.getTextureInIndex(24).getTextureObjectHandle());
        device.exit();
        for (int skin = 0; skin < TextureArray.amountOfPlayerTextures; skin++)
            assertEquals(0, TextureArray.getTextureInIndex(skin).getTextureObjectHandle());
    }
}
