/*
 * Opens the missions list with one mission already finished and collects its reward. Two taps must
 * pay 10 diamonds only once. It then scrolls the list: a drag moves it and it keeps gliding after
 * release, and long flings both ways stop at fixed ends. Leaving must free every texture the list
 * loaded, and opening the list again still works.
 */
package com.brirofen.nineblocks;

import com.badlogic.gdx.graphics.Texture;
import com.brirofen.nineblocks.states.achievements.MissionDoneCounter;
import com.brirofen.nineblocks.states.achievements.MissionsState;
import com.brirofen.nineblocks.states.achievements.missions.MissionArray;
import com.brirofen.nineblocks.states.menu.MenuState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MissionsTest {

    @Test
    public void aFinishedMissionPaysOnceAndTheListScrollsInsideItsBounds() {
        Game.saved("missionPreference").putFloat("totalDiamond0", 50).commit();
        Game.saved("9 Blocks").putInt("diamonds", 5).commit();
        Device device = Game.launchToMenu();
        int textures = Texture.getNumManagedTextures();
        assertEquals(1, MissionDoneCounter.missionFinished);
        openMissions(device);

        // Two taps on the first mission. The first pays 10 (5 becomes 15) and saves
        // collectedReward0. The second finds the reward taken and pays nothing.
        device.tap(146, 280);
        device.tap(146, 280);
        assertEquals(15, device.preferences("9 Blocks").getInt("diamonds", -1));
        assertTrue(device.preferences("missionPreference").getBoolean("collectedReward0", false));

        // The drag from y 900 to 600 raises the first mission's y by at least 250. Half a second
        // later it is higher still, so the list glides on after the finger lifts.
        float top = MissionArray.getFirstMission().getY();
        device.swipe(500, 900, 500, 600);
        float released = MissionArray.getFirstMission().getY();
        assertTrue(released >= top + 250);
        device.waitMs(500);
        assertTrue(MissionArray.getFirstMission().getY() > released);
        // Six long flings each way reach the list's ends. The first mission's y stops at 4295 one
        // way and returns exactly to its starting y the other way.
        for (int i = 0; i < 6; i++)
            device.swipe(500, 1100, 500, 200);
        device.waitMs(1000);
        assertEquals(4295, MissionArray.getFirstMission().getY(), 0.5f);
        for (int i = 0; i < 6; i++)
            device.swipe(500, 200, 500, 1100);
        device.waitMs(1000);
        assertEquals(top, MissionArray.getFirstMission().getY(), 0);

        // The managed texture count matching its value before the list opened shows the list freed
        // what it loaded. The finished counter is 0 because the only finished reward has been
        // taken.
        device.back(5);
        Game.waitFor(device, MenuState.class, 1000);
        assertEquals(textures, Texture.getNumManagedTextures());
        assertEquals(0, MissionDoneCounter.missionFinished);
        // Reopening works, and the tap at 84,120 leads back to the menu.
        openMissions(device);
        Game.tapTo(device, 84, 120, MenuState.class);
    }

    private static void openMissions(Device device) {
        Game.tapTo(device, 500, 1045, MissionsState.class);
    }
}
