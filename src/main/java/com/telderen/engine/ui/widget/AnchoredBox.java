package com.telderen.engine.ui.widget;

import com.telderen.engine.entity.Entity;

/**
 * Entity drawn with an alignment anchor, a transform and an offset from its position.
 */
public class AnchoredBox extends Entity {

	// Transform values as in javax.microedition.lcdui.game.Sprite, and flip values mapped to them.
	public static final int TRANS_NONE = 0;
	/**
	 * TRANS_ values equal the Sprite constants, so getTransform() can go straight to drawRegion.
	 * FLIP_ values reuse them: FLIP_HORIZONTAL is TRANS_MIRROR, FLIP_VERTICAL is
	 * TRANS_MIRROR_ROT180 and FLIP_BOTH is TRANS_ROT180.
	 */
	public static final int TRANS_MIRROR_ROT180 = 1;
	public static final int TRANS_MIRROR = 2;
	public static final int FLIP_HORIZONTAL = 2;
	public static final int FLIP_VERTICAL = 1;
	public static final int TRANS_MIRROR_ROT270 = 4;
	public static final int TRANS_MIRROR_ROT90 = 7;
	public static final int FLIP_NONE = 0;
	public static final int TRANS_ROT180 = 3;
	public static final int TRANS_ROT270 = 6;
	public static final int TRANS_ROT90 = 5;
	public static final int FLIP_BOTH = 3;

	/**
	 * getOffsetX and getOffsetY read this flag to decide whether the transform changes the
	 * offsets.
	 */
	private boolean offsetsTransformed;
	private int anchorX;
	private int anchorY;
	/**
	 * transform holds a Sprite transform, while alignment holds the Graphics anchor point.
	 */
	private int transform;
	private int alignment;
	
	/**
	 * Get the anchor point used when drawing.
	 * @return the Graphics anchor point
	 */
	public int getAlignment() {

		return alignment;
	}

	/**
	 * When set, the offsets are adjusted to the transform.
	 * @return the flag
	 */
	public boolean isOffsetsTransformed() {

		return offsetsTransformed;
	}

	/** 
	 * @return the x position minus the position offset considering the anchor
	 */
	public int getX() {
		
		// With anchorX 8 and a position x of 100, drawing starts at x 92 when no transform
		// applies.
		return super.getX() - getOffsetX();
	}
	
	/** 
	 * @return the y position minus the position offset considering the anchor
	 */
	public int getY() {
		
		return super.getY() - getOffsetY();
	}
	
	/** 
	 * @return the x offset considering the transform
	 */
	public int getOffsetX() {
		
		// With the flag off, the transform is ignored and the raw offsets are used.
		if (!isOffsetsTransformed())
				return anchorX;
		// Look for the offset based on the transform.
		switch (getTransform()) {

			case TRANS_MIRROR :
			case TRANS_ROT180 :

				// The offset is measured from the opposite edge. A width of 32 and an anchorX of 8
				// give 24.
				return getWidth() - anchorX;

			case TRANS_MIRROR_ROT270 :

				// This reduces to anchorY.
				return getHeight() - (getHeight() - anchorY);

			case TRANS_ROT90 :
			case TRANS_MIRROR_ROT90 :

				return getHeight() - anchorY;

			case TRANS_ROT270 :

				return anchorY;
			default :
				return anchorX;
		}

		
	}
	
	/** 
	 * @return the y offset considering the transform
	 */
	public int getOffsetY() {
		
		if (!isOffsetsTransformed())
				return anchorY;

		// Look for the offset based on the transform.

		switch (getTransform()) {

			case TRANS_MIRROR_ROT180 :

				return getHeight() - anchorY;

			case TRANS_ROT180 :

				return getHeight() - anchorY;

			case TRANS_MIRROR_ROT270 :

				return anchorX;

			case TRANS_ROT90 :

				return anchorX;

			case TRANS_ROT270 :

				return getWidth() - anchorX;

			case TRANS_MIRROR_ROT90 :

				return getWidth() - anchorX;

			default :
				return anchorY;
		}
	}

	
	/**
	 * Get the transform applied when drawing.
	 * @return the transform
	 */
	public int getTransform() {

		return transform;
	}
	/**
	 * Set the anchor point used when drawing.
	 * @param alignment the Graphics anchor point
	 */
	public void setAlignment(int alignment) {

		this.alignment = alignment;
	}

	/**
	 * Set if the offsets are adjusted to the transform.
	 * @param transformed true to adjust the offsets
	 */
	public void setOffsetsTransformed(boolean transformed) {

		this.offsetsTransformed = transformed;
	}

	public void setAnchorX(int xOffset) {
		
		this.anchorX = xOffset;
	}

	/** @param yOffset the y offset from the position */
	public void setAnchorY(int yOffset) {
		
		this.anchorY = yOffset;
	}

	/** @param transform the transform applied when drawing */
	public void setTransform(int transform) {
		
		this.transform = transform;
	}
}
