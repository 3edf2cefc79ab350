/*
 * Checks that a Coordinate returns the x and y it was built with, compared with zero tolerance.
 */
package com.example.ivy.first;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CoordinateTest {

    @Test
    public void holdsTheTwoValuesItWasGiven() {
        Coordinate coordinate = new Coordinate(1.5, -2.25);
        assertEquals(1.5, coordinate.getCoordX(), 0);
        assertEquals(-2.25, coordinate.getCoordY(), 0);
    }
}
