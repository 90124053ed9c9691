package com.telderen.engine;

import static org.junit.Assert.assertTrue;

import app.scene.LogoScreen;
import app.scene.TitleScreen;

import org.junit.Test;

public class StartTest {

	@Test
	public void logosThenMusicPromptThenTitle() {
		GameHarness.start();
		assertTrue(GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				return GameHarness.scene() instanceof LogoScreen;
			}
		}, 5000));
		GameHarness.pause(6500);
		GameHarness.press(GameHarness.SOFT_RIGHT);
		assertTrue(GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				return GameHarness.scene() instanceof TitleScreen;
			}
		}, 8000));
	}
}
