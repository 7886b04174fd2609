package com.huawei.pad.elife.player.common;

import android.media.AudioManager;

import com.huawei.ott.elife.utils.Logger;

/**
 * Wraps AudioManager. volume holds the last requested or muted media level in stream steps, not percent. It
 * starts at 50 until a set call replaces it.
 */
public class AudioService {

	double volume = 50;
	private AudioManager audioManager;

	public AudioService(AudioManager audio)
	{
		audioManager = audio;
	}

	// 设置媒体音量
	public void setStreamVolume(String voice)
    {
    	int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    	// voice is a percentage string. For example, "40" with a max of 15 gives 6.0, which is
    	// truncated to 6 below. Non-numeric input throws NumberFormatException.
    	volume = Integer.parseInt(voice) * maxVol / 100f;

        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    	audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
    			(int) (volume), 0);
    }

	// 设置媒体音量
	public void setStreamVolumeNoUi(String voice)
	{
		int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volume = Integer.parseInt(voice) * maxVol / 100f;

		audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				(int) (volume), 0);
	}

	// 设置静音
	public void setMute(Boolean bMute)
	{
		// Unboxing means a null bMute throws NullPointerException.
		if (true == bMute)
		{
			volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 1); // 静音
		}
		else
		{
			// Restores the level saved at mute or by the last set call, or 50 if neither was made.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
			        (int) (volume), AudioManager.FLAG_SHOW_UI); // 恢复到原来的音量
		}

	}

	// 当前铃声音量百分比
	public int getDefaultVoice()
	{
		// 系统音量
		int system_max_streamVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_SYSTEM); //系统音量
		int system_streamVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_SYSTEM); //系统音量
		Logger.d("AudioService", "AudioService system vol max" + system_max_streamVolume + "system vol current"  + system_streamVolume);	

		// 音乐，视频，游戏音量
		int music_max_streamVolume = audioManager // 音乐，视频，游戏音量
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int music_streamVolume = audioManager // 音乐，视频，游戏音量
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		Logger.d("AudioService", "AudioService music vol max" + music_max_streamVolume + "music vol current"  + music_streamVolume);	
		
		// 铃声音量
		int ring_max_streamVolume = audioManager // 铃声音量
				.getStreamMaxVolume(AudioManager.STREAM_RING);
		int ring_streamVolume = audioManager // 铃声音量
				.getStreamVolume(AudioManager.STREAM_RING);
		Logger.d("AudioService", "AudioService ring vol max" + ring_max_streamVolume + "ring vol current"  + ring_streamVolume);	
		
		// Percent is truncated. For example, 5 of 7 steps gives 71.
		return (int)(ring_streamVolume * 100f / ring_max_streamVolume);
	}

	// 当前媒体音量百分比
	public int getAjusetVoice()
	{
		// 音乐，视频，游戏音量
		int music_max_streamVolume = audioManager // 音乐，视频，游戏音量
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int music_streamVolume = audioManager // 音乐，视频，游戏音量
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		return (int)(music_streamVolume * 100f / music_max_streamVolume);
	}

}
