/*
 * Checks isPrime on small primes and composites, including 0 and the squares 9 and 25. Each value
 * is passed as the assert message, so a failure names it.
 */
package com.brirofen.nineblocks.functions;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FunctionsTest {

    @Test
    public void isPrimeTellsPrimesFromComposites() {
        for (int prime : new int[]{2, 3, 7, 29, 31})
            assertTrue(String.valueOf(prime), Functions.isPrime(prime));
        for (int composite : new int[]{0, 4, 9, 25, 30})
            assertFalse(String.valueOf(composite), Functions.isPrime(composite));
    }
}
