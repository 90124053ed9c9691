/*
 * Plays looping MIDI background music, one track at a time, and keeps its volume in the shared
 * GameSettings. Callers ask needsPlay whether a track still has to start, then call playTrack.
 * playTrack looks up the file, replaces any running player and applies the saved volume, and stop
 * releases the player. Each of needsPlay, setVolume and playTrack does nothing while
 * GameSettings.muted is 1.
 */
package com.telderen.engine.storage;

import java.io.InputStream;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import com.telderen.engine.config.ConfigStore;

public class MusicPlayer
{

	private int currentTrack = -1;

	private Player player = null; // 音效控制器

 

	public boolean needsPlay(int trackNum)
	{
		if (GameSettings.muted == 1)
		{
			return false;
		}

		if (currentTrack != trackNum)
		{
			return true;
		}

		if (player == null)
		{
			return true;
		}

		return false;
	}

 

	public void setVolume(int volume)
	{
		if (GameSettings.muted == 1)
		{
			return;
		}

		if (player == null)
		{
			// 前提：首先打开音乐播放开关
			return;
		}

		GameSettings.volume = (byte)volume; // 存储字节音量
		VolumeControl vc = (VolumeControl)((Controllable)player).getControl("VolumeControl");
		// Only 1 to 100 sets a level; 0 or any value outside, such as 150, mutes the control,
		// though the value is still saved.
		if (volume > 0 && volume <= 100)
		{
			if (vc.isMuted())
			{
				vc.setMute(false);
			}
			vc.setLevel(volume);
		} else
		{
			if (!vc.isMuted())
			{
				vc.setMute(true);
			}
		}
	}

 

	public void playTrack(int trackNum)
	{
		if (GameSettings.muted == 1)
		{
			// 前提：首先打开音乐播放开关
			return;
		}
		if (trackNum < 0)
		{
			return;
		}

		// Track 3, for example, reads the key "MUSIC_PATH_3"; a missing key plays nothing.
		String path = ConfigStore.instance.get("MUSIC_PATH_" + trackNum);
		if (path == null)
		{
			return;
		}

		InputStream in = null;
		try
		{
			in = path.getClass().getResourceAsStream("/res/mid/" + path);
			if (player != null)
			{
				stop();
			}
			player = Manager.createPlayer(in, "audio/midi");
			player.realize(); // 实现
			player.prefetch(); // 预载
			player.setLoopCount(-1); // 播放次数
			player.start(); // 播放
			setVolume(GameSettings.volume);
			// If anything throws before this, the track is not recorded, so needsPlay keeps
			// answering true for it.
			currentTrack = trackNum;
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

 

	public void stop()
	{
		// Cleared first, so needsPlay answers true again even when no player exists.
		currentTrack = -1;
		if (player != null)
		{
			try
			{
				player.stop();
				player.deallocate();
				player.close();
				player = null;

			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

}
