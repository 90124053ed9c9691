package app.entity;

import app.scene.BaseScreen;
import com.telderen.engine.entity.Entity;
import javax.microedition.lcdui.Image;

public class ParallaxLayer extends Entity {

	public ParallaxLayer(BaseScreen world, Image image) {
	}
}
