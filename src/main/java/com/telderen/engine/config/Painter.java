package com.telderen.engine.config;

import com.telderen.engine.entity.Rectangle;
import com.telderen.engine.storage.GameSettings;
import com.telderen.engine.ui.widget.TextLabel;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 
 * Wraps javax.microedition.lcdui.Graphics; drawing calls are forwarded to it.
 */
public class Painter extends Surface {

	private Graphics graphics;
	private int boundsX;
	private int boundsHeight;
	private int boundsY;
	private int boundsWidth;

	/**
	 * Constructor taking 1 parameter.
	 * @param graphics the graphics canvas on which the rendering process will take place
	 */
	public Painter(Graphics graphics) {

		setGraphics(graphics); // Set graphics object.
		// Width and height come from GameSettings.screenWidth and GameSettings.screenHeight. These bounds cap
		// every clip set later through setClipRect or setClip.
		setBounds(0, 0, GameSettings.screenWidth, GameSettings.screenHeight); // Set the dimensions of the screen.
		graphics.setFont(TextLabel.FONT); // Set the default font.
	}

	/** Intersect the current clip with the area of the given rectangle. */
	public void clipTo(Rectangle r) {

		// Graphics.clipRect intersects with the current clip, so it can only shrink it. Save
		// getClip() beforehand and restore it with setClip afterwards.
		getGraphics().clipRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	/** 
	 * Render the outline of an arc of the given bounds, start angle and angle extent in degrees.
	 */
	public void drawArc(int x, int y, int width, int height, int start, int extent) {

		getGraphics().drawArc(x, y, width, height, start, extent);
	}

	/**
	 * Render the specified character using the current font and color at the given anchor point.
	 */
	public void drawChar(char ch, int x, int y, int anchor) {

		getGraphics().drawChar(ch, x, y, anchor);
	}

	/**
	 * Render the specified image at the given anchor point.
	 */
	public void drawImage(Image img, int x, int y, int anchor) {

		getGraphics().drawImage(img, x, y, anchor); // Render the specified image.
	}

	/** Render a line between (x1, y1) and (x2, y2) in the current color. */
	public void drawLine(int x1, int y1, int x2, int y2) {

		getGraphics().drawLine(x1, y1, x2, y2);
	}

	/** Render the outline of the rectangle from (x, y) to (x + width, y + height). */
	public void drawRect(int x, int y, int width, int height) {

		getGraphics().drawRect(x, y, width, height);
	}

	/**
	 * Render a region of the specified image with the given Sprite transform at the destination anchor point.
	 */
	public void drawRegion(Image img, int srcX, int srcY, int width, int height, int transform, int destX, int destY, int anchor) {

		// The transform is a Sprite TRANS_ value. Graphics.drawRegion throws if the source region
		// lies outside the image.
		getGraphics().drawRegion(img, srcX, srcY, width, height, transform, destX, destY, anchor);
	}

	/**
	 * Render the specified string using the current font and color at the given anchor point.
	 */
	public void drawString(String str, int x, int y, int anchor) {

		getGraphics().drawString(str, x, y, anchor);
	}

	/**
	 * Fill an arc of the given bounds, start angle and angle extent with the current color.
	 */
	public void fillArc(int x, int y, int width, int height, int start, int extent) {

		getGraphics().fillArc(x, y, width, height, start, extent);
	}

	/**
	 * Fill the specified rectangle with the current color.
	 */
	public void fillRect(int x, int y, int width, int height) {

		getGraphics().fillRect(x, y, width, height);
	}

	/**
	 * Create a new Rectangle with the bounds of the current clip.
	 */
	public Rectangle getClip() {

		// A snapshot of the clip, used to restore the clip through setClip after drawing inside a
		// narrower one.
		return new Rectangle(getGraphics().getClipX(), getGraphics().getClipY(), getGraphics().getClipWidth(), getGraphics().getClipHeight());
	}

	/** Get the graphics object associated with the painter. */
	public Graphics getGraphics() {

		return graphics;
	}

	/**
	 * Set the clip to the area of the given rectangle, for instance one retrieved by getClip.
	 * @param r the new clip area
	 */
	public void setClip(Rectangle r) {

		setClipRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	/**
	 * Set a new clip, limited by the bounds set with setBounds.
	 */
	public void setClipRect(int x, int y, int width, int height) {

		// The clip is the overlap of the area and the bounds: x and y are raised to at least the
		// bound origin, and the far edges lowered to at most the bounds' far edges. With bounds
		// (0, 0, 240, 320), setClipRect(-10, 5, 300, 100) gives a clip of (0, 5, 240, 100).
		int left = Math.max(x, boundsX), top = Math.max(y, boundsY);
		getGraphics().setClip(left, top, Math.min(x + width, boundsX + boundsWidth) - left, Math.min(y + height, boundsY + boundsHeight) - top);
	}

	/**
	 * Set the current color from its red, green and blue components.
	 */
	public void setColor(int col1, int col2, int col3) {

		// Each component must be 0 to 255, or Graphics.setColor throws.
		getGraphics().setColor(col1, col2, col3);
	}

	/** Set the current color from a 24 bit RGB value. */
	public void setColorValue(int rgb) {

		// Graphics.setColor ignores the high byte, so ARGB colors from ColoredBox can be passed
		// unchanged.
		getGraphics().setColor(rgb);
	}

	/**
	 * Set a new font for the context.
	 */
	public void setFont(Font font) {

		graphics.setFont(font);
	}

	/**
	 * Set the associated current graphics.
	 * @param g the graphics to draw on
	 */
	public void setGraphics(Graphics g) {
	
		// Only the reference changes. The bounds stay as they are, and the font set by the
		// constructor is not applied to the new Graphics.
		this.graphics = g;
	}

	/** Set the clip dimensions. */
	public void setBounds(int x, int y, int width, int height) {

		// The values are only stored. The Graphics clip is unchanged until the next setClipRect or
		// setClip call.
		this.boundsX = x;
		this.boundsY = y;
		this.boundsWidth = width;
		this.boundsHeight = height;
	}

}
