package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.DialogInfo;

import com.telderen.engine.GameHarness;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.storage.GameSettings;
import com.telderen.engine.storage.MusicPlayer;
import com.telderen.engine.view.Behavior;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Title → settings: music off stops the music, the choices reach record 1 and the help's typing. */
public class SettingsTest {

	@Test
	public void settingsApplyAndAreSaved() {
		GameHarness.toTitle();
		GameSettings.muted = 0;
		GameSettings.textSpeed = 0;
		// the title's music starts (the emulator gives a silent player when there is no sound line)
		assertTrue(GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				return player() != null;
			}
		}, 3000));
		GameHarness.pressAction(Canvas.DOWN);
		GameHarness.pressAction(Canvas.DOWN);
		GameHarness.pressAction(Canvas.FIRE);
		waitForTop(SettingsScreen.class);
		// row 0: music off; row 2: text speed 0 → 3 (slowest), one step past the end is ignored
		GameHarness.pressAction(Canvas.RIGHT);
		assertEquals(1, GameSettings.muted);
		assertEquals(null, player());
		GameHarness.pause(300);
		assertEquals(null, player());
		GameHarness.pressAction(Canvas.UP);
		for (int i = 0; i < 4; i++) {
			GameHarness.pressAction(Canvas.RIGHT);
		}
		assertEquals(3, GameSettings.textSpeed);
		GameHarness.press(GameHarness.SOFT_RIGHT);
		assertFalse(GameHarness.scene().getHandler() instanceof Behavior);

		// the next start reads record 1 back (LogoScreen's load path)
		GameSettings.muted = 0;
		GameSettings.textSpeed = 0;
		ConfigStore.storage.openStore();
		GameSettings.fromBytes(ConfigStore.storage.readRecord(1));
		ConfigStore.storage.closeStore();
		assertEquals(1, GameSettings.muted);
		assertEquals(3, GameSettings.textSpeed);

		// the in-game help types at 500 ms a character
		GameHelpScreen help = new GameHelpScreen(GameHarness.scene(), 0);
		GameHarness.scene().addBehavior(help);
		waitForTop(GameHelpScreen.class);
		GameHarness.pause(1000);
		DialogInfo text = null;
		for (int i = 0; i < help.size(); i++) {
			if (help.get(i) instanceof DialogInfo) {
				text = (DialogInfo) help.get(i);
			}
		}
		assertTrue(text.getCharIndex() >= 1 && text.getCharIndex() <= 3);
	}

	private static Object player() {
		try {
			Field field = MusicPlayer.class.getDeclaredField("player");
			field.setAccessible(true);
			return field.get(ConfigStore.music);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void waitForTop(final Class type) {
		assertTrue(type.getName(), GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				Object handler = GameHarness.scene().getHandler();
				return type.isInstance(handler) && ((Behavior) handler).getState() == 1;
			}
		}, 4000));
	}
}
