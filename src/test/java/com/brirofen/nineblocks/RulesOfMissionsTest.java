/*
 * Feeds game results straight into MissionArray and reads four missions back. One-game goals count
 * only when a single game reaches them. Totals add up over games and are saved. The skins mission
 * follows the owned skins in the TexturesPreference store.
 */
package com.brirofen.nineblocks;

import com.brirofen.nineblocks.states.achievements.missions.Mission;
import com.brirofen.nineblocks.states.achievements.missions.MissionArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class RulesOfMissionsTest {

    @Test
    public void oneGameMissionsNeedTheGoalInOneGameTotalsAddUpAndSkinsCount() {
        Game.saved("TexturesPreference").putBoolean("ninjaBlue", true).putBoolean("bandRed", true).commit();
        Device device = new Device();
        // List indices 15, 11, 3 and 7 pick the missions named here. Reordering the mission list
        // breaks these picks.
        Mission oneGameScore25 = MissionArray.getArray().get(15), oneGameDiamonds5 = MissionArray.getArray().get(11);
        Mission totalScore150 = MissionArray.getArray().get(3), skins3 = MissionArray.getArray().get(7);

        // 24 points and 4 diamonds fall short of 25 and 5, so nothing is reached and
        // oneGameScore16 is not saved. 51 and 5 then reach both goals, and 51 is saved.
        MissionArray.updateArrayProgress(24, 4);
        assertEquals(0, oneGameScore25.getPercentage());
        assertEquals(0, oneGameDiamonds5.getPercentage());
        assertFalse(device.preferences("missionPreference").contains("oneGameScore16"));
        MissionArray.updateArrayProgress(51, 5);
        assertEquals(100, oneGameScore25.getPercentage());
        assertEquals(100, oneGameDiamonds5.getPercentage());
        assertEquals(51, device.preferences("missionPreference").getFloat("oneGameScore16", 0), 0);

        // The totals add both games: 24 + 51 = 75 is 50% of 150, and 4 + 5 = 9 diamonds are saved
        // under totalDiamond0.
        assertEquals(50, totalScore150.getPercentage());
        assertEquals(9, device.preferences("missionPreference").getFloat("totalDiamond0", 0), 0);

        // 66 is 2/3 rounded down. Saving goldenGrad and then updating with 0 and 0 recounts the
        // skins and brings the mission to 100.
        assertEquals(66, skins3.getPercentage());
        device.preferences("TexturesPreference").edit().putBoolean("goldenGrad", true).commit();
        MissionArray.updateArrayProgress(0, 0);
        assertEquals(100, skins3.getPercentage());
    }
}
