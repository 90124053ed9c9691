package com.telderen.engine;

import com.telderen.engine.view.Viewport;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator without a window, as the README's headless command does, and
 * presses its keys. One game per test JVM (surefire forks a JVM per test class).
 */
public class GameHarness {

	private static JMain midlet;

	public static synchronized JMain start() {
		if (midlet == null) {
			System.setProperty("java.awt.headless", "true");
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
					"--resizableDevice", "240", "320", "com.telderen.engine.JMain" });
			midlet = (JMain) MIDletBridge.getCurrentMIDlet();
		}
		return midlet;
	}

	/** Starts the game and answers the music prompt (music off), up to the title menu. */
	public static void toTitle() {
		start();
		waitFor(new Condition() {
			public boolean holds() {
				return scene() instanceof app.scene.LogoScreen;
			}
		}, 5000);
		pause(6500);
		press(SOFT_RIGHT);
		waitFor(new Condition() {
			public boolean holds() {
				return scene() instanceof app.scene.TitleScreen;
			}
		}, 8000);
		// the stripes fly in before the menu takes keys
		pause(2000);
	}

	/**
	 * A new game on the level (0 town, 1 village, 2 and on the floors), past the village's opening
	 * dialog, loaded as the title's loading scene loads a map; waits until the player stands on it.
	 */
	public static void newGameOn(int level) {
		app.game.GameState.resetGame();
		app.game.GameState.state = 1;
		app.game.GameState.level = level;
		canvas().setScene(new app.scene.LoadingScene(scene(), new app.scene.MapScene(canvas())));
		org.junit.Assert.assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return scene() instanceof app.scene.MapScene && app.game.GameState.player != null
						&& app.game.GameState.player.getEnergy() > 0;
			}
		}, 10000));
	}

	public static GameCanvas canvas() {
		return (GameCanvas) Display.getDisplay(start()).getCurrent();
	}

	public static Viewport scene() {
		return canvas().getScene();
	}

	/** Presses and releases a device key code, as the emulator's key events do. */
	public static void press(int keyCode) {
		canvas().keyPressed(keyCode);
		canvas().keyReleased(keyCode);
		pause(100);
	}

	public static void pressAction(int gameAction) {
		press(canvas().getKeyCode(gameAction));
	}

	/** Holds a game action's key down for ms, then lets it go (the scene gets it as keyHeld). */
	public static void holdAction(int gameAction, long ms) {
		int keyCode = canvas().getKeyCode(gameAction);
		canvas().keyPressed(keyCode);
		pause(ms);
		canvas().keyReleased(keyCode);
		pause(100);
	}

	public static final int SOFT_LEFT = -6;
	public static final int SOFT_RIGHT = -7;
	public static final int FIRE = Canvas.FIRE;
	public static final int UP = Canvas.UP;
	public static final int DOWN = Canvas.DOWN;

	public interface Condition {
		boolean holds();
	}

	/** Waits up to the timeout for the condition; false if it never held. */
	public static boolean waitFor(Condition condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			try {
				if (condition.holds()) {
					return true;
				}
			} catch (RuntimeException notYet) {
			}
			pause(50);
		}
		return false;
	}

	public static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
