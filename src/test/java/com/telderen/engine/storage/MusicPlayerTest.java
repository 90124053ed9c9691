/*
 * Plays two tracks on one MusicPlayer and reads its private player field by reflection, to check
 * that the first track's player is closed once the second starts.
 */
package com.telderen.engine.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.telderen.engine.GameHarness;
import com.telderen.engine.config.ConfigStore;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.Test;

public class MusicPlayerTest {

	@Test
	public void aNewTrackClosesThePlayerOfTheOld() throws Exception {
		GameHarness.start();
		ConfigStore.strings.load();
		// Unmuted, so that playTrack makes a player to inspect.
		GameSettings.muted = 0;
		MusicPlayer music = new MusicPlayer();
		Field field = MusicPlayer.class.getDeclaredField("player");
		field.setAccessible(true);
		music.playTrack(2);
		Player old = (Player) field.get(music);
		assertNotNull(old);
		music.playTrack(3);
		assertEquals(Player.CLOSED, old.getState());
	}
}
