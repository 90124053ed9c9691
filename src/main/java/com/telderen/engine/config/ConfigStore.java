package com.telderen.engine.config;

import com.telderen.engine.storage.GameSettings;
import com.telderen.engine.storage.ImageCache;
import com.telderen.engine.storage.MusicPlayer;
import com.telderen.engine.storage.ResourceReader;
import com.telderen.engine.storage.RmsStorage;
import com.telderen.engine.storage.TextConfig;

/**
 * The services every entity and the game state reach by name. One TextConfig answers every text
 * lookup and one ImageCache every image lookup, whatever name the caller uses for them.
 */
public interface ConfigStore {

	GameSettings settings = new GameSettings();

	RandomSource random = new RandomSource();

	FixedMath math = new FixedMath();

	FixedMath constants = math;

	FixedMath bars = math;

	TextConfig strings = new TextConfig();

	TextConfig texts = strings;

	TextConfig instance = strings;

	ImageCache images = new ImageCache();

	ImageCache imageCache = images;

	ImageCache names = images;

	/** Dropped on every scene change, so each scene loads only the images it uses. */
	ImageCache sceneCache = images;

	RmsStorage storage = new RmsStorage();

	MusicPlayer music = new MusicPlayer();

	ResourceReader textReader = new ResourceReader();

	ResourceReader mapReader = textReader;
}
