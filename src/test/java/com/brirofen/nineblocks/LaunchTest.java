/*
 * Follows a first launch. The loading screen and the banner show at once, and the ninja skin is
 * already saved as owned. The menu takes over from the loading screen between 3.5 and 4.5 seconds.
 */
package com.brirofen.nineblocks;

import com.brirofen.nineblocks.game.TextureArray;
import com.brirofen.nineblocks.states.LoadingState;
import com.brirofen.nineblocks.states.menu.MenuState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void loadingScreenShowsFourSecondsThenTheMenuWithTheBanner() {
        Device device = new Device();
        assertTrue(device.screen() instanceof LoadingState);
        assertTrue(device.bannerVisible());
        assertTrue(device.preferences(TextureArray.texturePreference).getBoolean("ninja", false));

        // Waiting 3.5 s and then 1 s more bounds the switch to the menu from both sides.
        device.waitMs(3500);
        assertTrue(device.screen() instanceof LoadingState);
        device.waitMs(1000);
        assertTrue(device.screen() instanceof MenuState);
        assertTrue(device.bannerVisible());
    }
}
