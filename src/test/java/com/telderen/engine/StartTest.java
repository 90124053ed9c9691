/*
 * Drives one shared game, started once by reachTitle and left on the title menu, through the title
 * menu's entries. The tests run in name order, and each leaves the menu cursor on entry 0 because
 * the next test counts its key presses from there. Any open panel is shut with closePanel, which
 * waits for the panel to take keys, presses the back key and waits for the top layer to empty.
 * e_exitEndsTheMidlet comes last in that order because picking exit ends the game for every test
 * after it.
 */
package com.telderen.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.scene.TitleScreen;
import app.screen.AboutScreen;
import app.screen.HelpScreen;

import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.entity.Entity;
import com.telderen.engine.entity.EntityList;
import com.telderen.engine.storage.GameSettings;
import com.telderen.engine.ui.widget.TextBlock;
import com.telderen.engine.view.Behavior;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The way from the start to the title menu, and the title menu's own entries. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

	@BeforeClass
	public static void reachTitle() {
		// Runs once for the class, so every test starts at the title with music off.
		GameHarness.toTitle();
	}

	@Test
	public void a_startWritesTheSettingsAndReachesTheTitle() {
		assertTrue(GameHarness.scene() instanceof TitleScreen);
		assertEquals(240, GameSettings.screenWidth);
		assertEquals(320, GameSettings.screenHeight);
		// music off was answered at the prompt, and the first run wrote the settings to record 1
		assertEquals(1, GameSettings.muted);
		assertTrue(ConfigStore.storage.openStore());
		byte[] saved = ConfigStore.storage.readRecord(1);
		ConfigStore.storage.closeStore();
		assertNotNull(saved);
		assertEquals(6, saved.length);
	}

	@Test
	public void b_cursorStopsAtTheEndsOfTheMenu() {
		// ten times down stops at entry 5 (exit); two up is entry 3, help
		for (int i = 0; i < 10; i++) {
			GameHarness.pressAction(Canvas.DOWN);
		}
		GameHarness.pressAction(Canvas.UP);
		GameHarness.pressAction(Canvas.UP);
		GameHarness.pressAction(Canvas.FIRE);
		assertTrue(topBehavior() instanceof HelpScreen);
		closePanel();
		// ten times up stops at entry 0; four down is entry 4, about
		for (int i = 0; i < 10; i++) {
			GameHarness.pressAction(Canvas.UP);
		}
		for (int i = 0; i < 4; i++) {
			GameHarness.pressAction(Canvas.DOWN);
		}
		GameHarness.pressAction(Canvas.FIRE);
		assertTrue(topBehavior() instanceof AboutScreen);
		closePanel();
		// Back to entry 0, so the next test counts its presses from the top.
		for (int i = 0; i < 4; i++) {
			GameHarness.pressAction(Canvas.UP);
		}
	}

	@Test
	public void c_helpSlidesInScrollsWhileHeldAndCloses() {
		// Three down from entry 0 is entry 3, help.
		for (int i = 0; i < 3; i++) {
			GameHarness.pressAction(Canvas.DOWN);
		}
		GameHarness.pressAction(Canvas.FIRE);
		final Behavior help = topBehavior();
		assertTrue(help instanceof HelpScreen);
		// State 1 at x 0 means the panel has slid in and takes keys, the same state closePanel
		// waits for.
		assertTrue(GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				return help.getState() == 1 && help.getPosX() == 0;
			}
		}, 3000));
		final TextBlock text = textOf(help);
		int down = GameHarness.canvas().getKeyCode(Canvas.DOWN);
		// The key is held down for 500 ms rather than pressed, so the text scrolls while it is
		// held.
		GameHarness.canvas().keyPressed(down);
		GameHarness.pause(500);
		GameHarness.canvas().keyReleased(down);
		assertTrue(text.getScrollY() > 0);
		// The scroll stays within the content: at most the content height minus the visible
		// height.
		assertTrue(text.getScrollY() <= text.getContentHeight() - text.getHeight());
		closePanel();
		for (int i = 0; i < 3; i++) {
			GameHarness.pressAction(Canvas.UP);
		}
	}

	@Test
	public void d_hidingPausesAndAKeyResumes() {
		// hideNotify pauses the game until a key comes.
		GameHarness.canvas().hideNotify();
		GameHarness.pressAction(Canvas.DOWN);
		// the release of the key above only resumed the game: the cursor did not move
		for (int i = 0; i < 3; i++) {
			GameHarness.pressAction(Canvas.DOWN);
		}
		GameHarness.pressAction(Canvas.FIRE);
		assertTrue(topBehavior() instanceof HelpScreen);
		closePanel();
		GameHarness.canvas().hideNotify();
		final Behavior[] opened = new Behavior[1];
		// While the game is hidden, an About panel is added straight to the scene; its slide-in
		// stays stopped, so after 500 ms it is still left of x 0 until a key resumes the game.
		GameHarness.scene().addBehavior(opened[0] = new AboutScreen(GameHarness.scene()));
		GameHarness.pause(500);
		assertTrue(opened[0].getPosX() < 0);
		GameHarness.press(Canvas.KEY_NUM0);
		assertTrue(GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				return opened[0].getPosX() == 0;
			}
		}, 3000));
		closePanel();
	}

	@Test
	public void e_exitEndsTheMidlet() {
		for (int i = 0; i < 5; i++) {
			GameHarness.pressAction(Canvas.DOWN);
		}
		GameHarness.pressAction(Canvas.FIRE);
		// Entry 5 is exit, and picking it turns the midlet's state to STATE_EXIT.
		assertEquals(JMain.STATE_EXIT, GameHarness.start().getState());
	}

	private static Behavior topBehavior() {
		EntityList top = GameHarness.scene().getTopLayer();
		// The top layer's last entry, or null when the layer is empty.
		return top.size() == 0 ? null : (Behavior) top.get(top.size() - 1);
	}

	private static TextBlock textOf(EntityList panel) {
		for (int i = 0; i < panel.size(); i++) {
			Entity item = panel.get(i);
			if (item instanceof TextBlock) {
				return (TextBlock) item;
			}
		}
		return null;
	}

	/** Waits for the panel to take keys, closes it with the back key and waits until it is gone. */
	private static void closePanel() {
		final Behavior panel = topBehavior();
		GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				return panel.getState() == 1;
			}
		}, 3000);
		GameHarness.press(GameHarness.SOFT_RIGHT);
		assertTrue(GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				return GameHarness.scene().getTopLayer().size() == 0;
			}
		}, 3000));
		// After closing, the scene's key handler is no longer a panel.
		assertFalse(GameHarness.scene().getHandler() instanceof Behavior);
	}
}
