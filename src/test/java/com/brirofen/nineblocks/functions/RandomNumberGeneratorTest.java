/*
 * For each last gap lane from 0 to 8, draws 2000 new gaps. They must cover exactly the lanes
 * within 4 of the last one, clipped to 0..8. For example, a last gap of 1 allows lanes 0 to 5.
 */
package com.brirofen.nineblocks.functions;

import org.junit.Test;

import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;

public class RandomNumberGeneratorTest {

    @Test
    public void eachNewGapIsWithinHalfTheRowOfTheLastAndInsideIt() {
        for (int last = 0; last < 9; last++) {
            Set<Integer> gaps = new TreeSet<>();
            for (int draw = 0; draw < 2000; draw++)
                gaps.add(RandomNumberGenerator.correctRandom(last));
            Set<Integer> reach = new TreeSet<>();
            for (int gap = Math.max(0, last - 4); gap <= Math.min(8, last + 4); gap++)
                reach.add(gap);
            assertEquals("after gap " + last, reach, gaps);
        }
    }
}
