package com.telderen.engine.config;

import javax.microedition.lcdui.Graphics;

/**
 * Implemented by entities that can be drawn.
 */
public interface Drawable {
	
	/** Integral constants corresponding to anchor points on an entity. */
	public static final int  ANCHOR_TOP_LEFT = Graphics.TOP | Graphics.LEFT;
	/**
	 * Each value ORs one horizontal and one vertical Graphics flag. The VCENTER ones are valid for
	 * images but not for Graphics.drawString, which is why TextLabel maps them to TOP anchors.
	 */
	public static final int  ANCHOR_BOTTOM_RIGHT = Graphics.BOTTOM | Graphics.RIGHT;
	public static final int  ANCHOR_TOP_RIGHT = Graphics.TOP | Graphics.RIGHT;
	public static final int  ANCHOR_VCENTER_RIGHT = Graphics.VCENTER | Graphics.RIGHT;
	public static final int  ANCHOR_CENTER = Graphics.VCENTER | Graphics.HCENTER;
	public static final int  ANCHOR_BOTTOM_HCENTER = Graphics.BOTTOM | Graphics.HCENTER;
	public static final int  ANCHOR_BOTTOM_LEFT = Graphics.BOTTOM | Graphics.LEFT;
	public static final int  ANCHOR_TOP_HCENTER = Graphics.TOP | Graphics.HCENTER;
	public static final int  ANCHOR_VCENTER_LEFT = Graphics.VCENTER | Graphics.LEFT;

	/** Configure action for drawing on screen. */
	public void draw(Painter painter);

	
}
