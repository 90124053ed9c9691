/*
 * Each test reads the offset the box reports under one transform.
 */
package com.telderen.engine.ui.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Offsets that follow the transform: a 32 x 16 box anchored at (8, 4). */
public class AnchoredBoxTest {

	private static AnchoredBox box(int transform) {
		AnchoredBox box = new AnchoredBox();
		box.setSize(32, 16);
		box.setAnchorX(8);
		box.setAnchorY(4);
		box.setTransform(transform);
		box.setOffsetsTransformed(true);
		return box;
	}

	@Test
	public void untransformedYOffsetIsTheYAnchor() {
		assertEquals(4, box(AnchoredBox.TRANS_NONE).getOffsetY());
	}

	@Test
	public void rotation180MeasuresYFromTheHeight() {
		// A half turn measures from the far edge: 16 - 4 = 12.
		assertEquals(12, box(AnchoredBox.TRANS_ROT180).getOffsetY());
	}

	@Test
	public void mirrorRot90SwapsTheAnchors() {
		AnchoredBox box = box(AnchoredBox.TRANS_MIRROR_ROT90);
		// The anchors swap and are measured from the far sides of the turned 16 x 32 box: x = 16 -
		// 4 = 12, y = 32 - 8 = 24.
		assertEquals(12, box.getOffsetX());
		assertEquals(24, box.getOffsetY());
	}
}
