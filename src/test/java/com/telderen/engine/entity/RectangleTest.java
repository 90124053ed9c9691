/*
 * Boxes apart on y or on x miss the 10 x 10 box at the origin, and one overlapping from (5, 5)
 * hits.
 */
package com.telderen.engine.entity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RectangleTest {

	@Test
	public void onlyOverlappingRectanglesCollide() {
		Rectangle box = new Rectangle(0, 0, 10, 10);
		assertFalse(box.collidesWith(0, 100, 10, 10));
		assertFalse(box.collidesWith(100, 0, 10, 10));
		assertTrue(box.collidesWith(5, 5, 10, 20));
	}
}
