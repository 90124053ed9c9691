package com.telderen.engine.ui.widget;

import com.telderen.engine.config.Painter;
import javax.microedition.lcdui.Image;

/**
 * Class to position the Image to a desired position.
 */
public class ImageBox extends AnchoredBox {

	private Image image;
	private int sourceX;
	private int sourceY;

	/**
	 * Constructor to take an image to set the image to the position
	 * @param image the image to place into the ImageBox.
	 */
	public ImageBox(Image image) {

		// Define sprite variables according to new image.
		setWholeImage(image);
	}
	
	/**
	 * Constructor to take an image and use the specified width and height for sprite dimensions
	 * @param image the image to position
	 * @param width of sprite in pixels
	 * @param height of sprite in pixels
	 */
	public ImageBox(Image image, int width, int height) {

		// Goes through the overridable setImage, so SpriteSheet sets up its columns during
		// construction.
		setImage(image, width, height);
	}

	public void draw(Painter painter) {

		// The source region is width by height at (sourceX, sourceY) and must lie inside the
		// image. getTransform() supplies the Sprite transform and getAlignment() the Graphics anchor.
		painter.drawRegion(getImage(), // Image.
			getSourceX(),
			getSourceY(),
			getWidth(),
			getHeight(),
			getTransform(), // Transform.
			getX(),
			getY(),
			getAlignment()
		);
	}

	/**
	 * Get the x position of the source image.
	 * @return the x position of the source image.
	 */
	public int getSourceX() {
		
		return sourceX;
	}

	public int getSourceY() {
	
		return sourceY;
	}

	public Image getImage() {
	
		return image;
	}

	/* Setters. */

	public void setSourceX(int x) {
		
		this.sourceX = x;
	}

	public void setSourceY(int y) {
		
		this.sourceY = y;
	}

	/**
	 * The frame covers the whole image. A null image fails on getWidth.
	 */
	public void setWholeImage(Image image) {

		// Pass to alternative.
		setImage(image, image.getWidth(), image.getHeight());
	}

	public void setImage(Image image, int width, int height) {
		
		this.image = image;
		// Only the size changes. The source offsets keep their values.
		setSize(width, height);
	}

}
