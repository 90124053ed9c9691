package app.entity;

import app.scene.BaseScreen;
import com.telderen.engine.config.Painter;
import com.telderen.engine.entity.Entity;
import javax.microedition.lcdui.Image;

/** A backdrop that moves slower than the map: its far edges meet the screen's at the world's. */
public class ParallaxLayer extends Entity {

	private BaseScreen world;
	private Image image;

	public ParallaxLayer(BaseScreen world, Image image) {
		this.world = world;
		this.image = image;
	}

	public void draw(Painter painter) {
		int x = -world.getCursor().getPosX() * (image.getWidth() - world.getCursor().getWidth())
				/ Math.max(1, world.getWidth() - world.getCursor().getWidth());
		int y = -world.getCursor().getPosY() * (image.getHeight() - world.getCursor().getHeight())
				/ Math.max(1, world.getHeight() - world.getCursor().getHeight());
		painter.drawImage(image, x, y, ANCHOR_TOP_LEFT);
	}
}
