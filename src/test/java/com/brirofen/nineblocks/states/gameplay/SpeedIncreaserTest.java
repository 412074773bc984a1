/*
 * Drives SpeedIncreaser with rising scores and reads the static Block speed, which starts at 280.
 */
package com.brirofen.nineblocks.states.gameplay;

import com.brirofen.nineblocks.models.Block;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SpeedIncreaserTest {

    @Test
    public void speedRisesOncePerEvenScoreUpToAHundred() {
        Block.increaseSpeed();
        SpeedIncreaser speedIncreaser = new SpeedIncreaser();
        assertEquals(280, Block.getSpeed());
        speedIncreaser.update(0);
        speedIncreaser.update(1);
        assertEquals(280, Block.getSpeed());
        // Score 2 adds 7 only once, even when it repeats, and odd scores add nothing. The even
        // scores 4 to 100 add 49 more raises, 50 in all, while 102 is past the cap of 100 and adds
        // nothing.
        speedIncreaser.update(2);
        speedIncreaser.update(2);
        speedIncreaser.update(3);
        assertEquals(287, Block.getSpeed());
        for (int score = 4; score <= 102; score++)
            speedIncreaser.update(score);
        assertEquals(280 + 50 * 7, Block.getSpeed());
    }
}
