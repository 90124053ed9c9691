package app.screen;

import app.entity.Npc;
import com.telderen.engine.view.Viewport;

/**
 * The second shop: the same buy screen with the special consumables, the three books and the
 * phase stone.
 */
public class TrainerScreen extends ShopBuyScreen {

	private static final byte[] trainerGoods = { 18, 19, 20, 27 };

	public TrainerScreen(Viewport viewport, Npc npc) {
		super(viewport, npc, trainerGoods);
	}
}
