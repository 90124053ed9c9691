/*
 * Checks that a clip starting before the bounds at (0, 0) is cut to those bounds while its right
 * and bottom edges are kept.
 */
package com.telderen.engine.config;

import static org.junit.Assert.assertArrayEquals;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

public class PainterTest {

	@Test
	public void aClipPartlyBeforeTheBoundsKeepsItsFarEdges() {
		final int[] clip = new int[4];
		Painter painter = new Painter(new Graphics() {
			public void setClip(int x, int y, int width, int height) {
				clip[0] = x;
				clip[1] = y;
				clip[2] = width;
				clip[3] = height;
			}
		});
		painter.setBounds(0, 0, 240, 320);
		painter.setClipRect(-10, -20, 100, 50);
		// A clip spanning -10..90 by -20..30 becomes 0..90 by 0..30.
		assertArrayEquals(new int[] { 0, 0, 90, 30 }, clip);
	}
}
