/*
 * Routes media commands to one of three players (image, audio or video), chosen by the type of the
 * current item in a playlist held by MediaPlayListManager. runPlayer reads the local playlist,
 * while the play, pause, stop, seek, volume and mute handlers read the DMR playlist, which
 * onSetUri replaces with the single received item. Playback position is kept in one shared object
 * under a lock: onSetUri resets it, notifyPositionChanged overwrites it, and onGetPositionInfo
 * hands out a copy. Transport-state and volume notifications go to the DMR transport controller
 * unless the mode is DmpPlayer, and both onSetUri and onSetNextUri switch the mode to DmrPlayer.
 */
package com.huawei.android.multiscreen.dlna.sdk.playercontroller;

import android.os.Bundle;

import com.huawei.android.multiscreen.dlna.sdk.common.EMediaInfoType;
import com.huawei.android.multiscreen.dlna.sdk.common.EPlayerMode;
import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.PositionInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.TransportStateInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.VolumeInfo;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDmrDevice;
import com.huawei.android.multiscreen.dlna.sdk.player.AudioPlayer;
import com.huawei.android.multiscreen.dlna.sdk.player.IAudioPlayer;
import com.huawei.android.multiscreen.dlna.sdk.player.IImagePlayer;
import com.huawei.android.multiscreen.dlna.sdk.player.IVideoPlayer;
import com.huawei.android.multiscreen.dlna.sdk.player.ImagePlayer;
import com.huawei.android.multiscreen.dlna.sdk.player.VideoPlayer;
import com.huawei.android.multiscreen.dlna.sdk.util.Util;

/**
 * 播放器控制器管理器
 */
public class PlayerControllerManager implements IPlayerControllerManager
{
    
    private static final String TAG = "PlayerControllerManager";
    
    /**
     * Shared instance, created on the first getInstance call and returned on every later call.
     */
    private static IPlayerControllerManager instance = null;
    
    /**
     * dlna渲染设备
     */
    private IRemoteDmrDevice remoteDmrDevice;
    
    /**
     * 图片播放器
     */
    private IImagePlayer imagePlayer;
    
    /**
     * 音频播放器
     */
    private IAudioPlayer audioPlayer;
    
    /**
     * 视频播放器
     */
    private IVideoPlayer videoPlayer;
    
    /**
     * 播放器模式
     */
    private EPlayerMode playerMode;
    
    /**
     * 当前播放时间
     */
    private PositionInfo playerPositionInfo;
    
    /**
     * 当前播放状态
     */
    private TransportStateInfo playerTransportState;
    
    /**
     * Guards playerPositionInfo, which onSetUri and notifyPositionChanged write and
     * onGetPositionInfo reads, so a reader never sees a half-updated set of fields.
     */
    private Object lock;
    
    /**
     * 构造函数
     */
    private PlayerControllerManager()
    {
        // 构造对象
        playerPositionInfo = new PositionInfo();
        // Starts as an empty state object; notifyTransportStateChanged replaces the reference
        // later.
        playerTransportState = new TransportStateInfo();
        lock = new Object();
        // Default players; the setters further down can swap any of them, and every dispatch
        // method then uses the replacement.
        imagePlayer = new ImagePlayer();
        audioPlayer = new AudioPlayer();
        videoPlayer = new VideoPlayer();
    }
    
    /**
     * 获取单例
     * 
     * @return 单例
     */
    public static IPlayerControllerManager getInstance()
    {
        // The first call builds the manager and its three players; later calls return that same
        // object.
        if (instance == null)
        {
            instance = new PlayerControllerManager();
        }
        return instance;
    }
    
    /**
     * 设置播放器模式
     * 
     * @param playerMode
     *            播放器模式
     */
    @Override
    public void setPlayerMode(EPlayerMode playerMode)
    {
        this.playerMode = playerMode;
    }
    
    /**
     * 启动播放器
     */
    @Override
    public void runPlayer(Bundle playerSetting)
    {
        // Unlike the command handlers below, this reads the local playlist, not the DMR one.
        MediaPlayList playList = MediaPlayListManager.getInstance().getLocalPlayList();
        MediaInfo mediaInfo = playList.getCurrentMedia();
        // With no current media or no media type, nothing is started.
        if (mediaInfo != null && mediaInfo.getMediaInfoType() != null)
        {
    		switch (mediaInfo.getMediaInfoType())
    		{
    		case IMAGE:
    			imagePlayer.runPlayer(playerSetting);
    			break;
    		case VIDEO:
    			// The audio player's service is stopped before the video player starts.
    			audioPlayer.stopAudioPlayerService();
    			videoPlayer.runPlayer(playerSetting);
    			break;
    		case AUDIO:
    			audioPlayer.runPlayer(playerSetting);
    			break;
    		default:
    			break;
    		}
        }
    }
    
    /**
     * 播放事件，只针对设置了音视频播放场景。
     * 
     * @return 成功
     */
    @Override
    public boolean onPlay()
    {
        // Only AUDIO and VIDEO are handled; an IMAGE item or a missing item is ignored, and true
        // is returned in every case.
        MediaInfo mediaInfo = MediaPlayListManager.getInstance().getDmrPlayList().getCurrentMedia();
        if (mediaInfo != null && mediaInfo.getMediaInfoType() != null)
        {
            switch (mediaInfo.getMediaInfoType())
            {
            case AUDIO:
                audioPlayer.onPlay();
                break;
            case VIDEO:
                videoPlayer.onPlay();
                break;
            default:
                break;
            }
        }
        return true;
    }
    
    /**
     * 暂停播放 只针对音视频
     * 
     * @return 成功
     */
    @Override
    public boolean onPause()
    {
        MediaInfo mediaInfo = MediaPlayListManager.getInstance().getDmrPlayList().getCurrentMedia();
        if (mediaInfo != null && mediaInfo.getMediaInfoType() != null)
        {
            switch (mediaInfo.getMediaInfoType())
            {
            case AUDIO:
                audioPlayer.onPause();
                break;
            case VIDEO:
                videoPlayer.onPause();
                break;
            default:
                break;
            }
        }
        return true;
    }
    
    /**
     * 停止播放
     * 
     * @return 成功
     */
    @Override
    public boolean onStop()
    {
        // Unlike play and pause, stop also reaches the image player.
        MediaInfo mediaInfo = MediaPlayListManager.getInstance().getDmrPlayList().getCurrentMedia();
        if (mediaInfo != null && mediaInfo.getMediaInfoType() != null)
        {
    		switch (mediaInfo.getMediaInfoType())
    		{
    		case IMAGE:
    			imagePlayer.onStop();
    			break;
    		case VIDEO:
    			videoPlayer.onStop();
    			break;
    		case AUDIO:
    			audioPlayer.onStop();
    			break;
    		default:
    			break;
    		}
        }
        return true;
    }
    
    /**
     * 设置Uri
     * 
     * @param mediaInfo
     *            媒体信息
     * @return 消息回复
     */
    @Override
    public synchronized boolean onSetUri(MediaInfo mediaInfo)
    {
        // 设置 播放器模式为 投屏模式
        playerMode = EPlayerMode.DmrPlayer;
        // The mode is already DmrPlayer at this point, so even a null item or an item without a
        // type changes the mode, yet it returns true with the playlist left as it was.
        if (mediaInfo == null || mediaInfo.getMediaInfoType() == null)
        {
            return true;
        }
        // 放入队列，并设置媒体信息
        MediaPlayListManager.getInstance().getDmrPlayList().clear();
        // The DMR playlist now holds exactly this one item at index 0, which is what the later
        // getCurrentMedia calls in the play, pause, stop and seek handlers will find.
        MediaPlayListManager.getInstance().getDmrPlayList().add(mediaInfo);
        MediaPlayListManager.getInstance().getDmrPlayList().setCurrentIndex(0);
        
        synchronized (lock)
        {
            // Position is reset to zero elapsed time and zero duration with the new URI and
            // metadata, and stays so until a player reports through notifyPositionChanged.
            playerPositionInfo.setRelTime("00:00:00");
            playerPositionInfo.setTrackURI(mediaInfo.getUrl());
            playerPositionInfo.setTrackMetaData(mediaInfo.getMetaData());
            playerPositionInfo.setTrackDur("00:00:00");
        }
        
        switch (mediaInfo.getMediaInfoType())
        {
            case IMAGE:
            {
                // The audio and video UIs are closed before the image is shown.
                audioPlayer.closeUI();
                videoPlayer.closeUI();
                imagePlayer.onSetUri(mediaInfo);
                break;
            }
            case AUDIO:
            {
                videoPlayer.closeUI();
                audioPlayer.onSetUri(mediaInfo);
                break;
            }
            case VIDEO:
            {
                // The audio service and UI are closed only when the audio activity flag is set;
                // otherwise the video player is handed the item directly.
                if (AudioPlayer.isAudioActivityUp){
                    audioPlayer.stopAudioPlayerService();
                    audioPlayer.closeUI();
                }
                videoPlayer.onSetUri(mediaInfo);
                break;
            }
            default:
                break;
        }
        return true;
    }
    
    /**
     * NextUri
     * 
     * @param mediaInfo
     *            媒体信息
     * @return 消息回复
     */
    @Override
    public boolean onSetNextUri(MediaInfo mediaInfo)
    {
        // 设置 播放器模式为 投屏模式
        playerMode = EPlayerMode.DmrPlayer;
        // Only IMAGE items are passed on; any other item is ignored but still answered with true,
        // and the mode has already switched to DmrPlayer.
        if (mediaInfo == null || mediaInfo.getMediaInfoType() == null
            || !mediaInfo.getMediaInfoType().equals(EMediaInfoType.IMAGE))
        {
            return true;
        }
        imagePlayer.onSetNextUri(mediaInfo);
        return true;
    }
    
    
    /**
     * 用户拖动播放进度时的响应
     * 
     * @param timeStr
     *            seek时间
     * @return 消息回复
     */
    @Override
    public boolean onSeek(String timeStr)
    {
        MediaInfo mediaInfo = MediaPlayListManager.getInstance().getDmrPlayList().getCurrentMedia();
        if (mediaInfo != null && mediaInfo.getMediaInfoType() != null)
        {
            switch (mediaInfo.getMediaInfoType())
            {
            case AUDIO:
                // The cast applies to the result of timeStr2TimeSecond before the multiplication,
                // so a value of 90 becomes 90 * 1000 = 90000, the unit the players' onSeek
                // receives.
                audioPlayer.onSeek((int) Util.timeStr2TimeSecond(timeStr) * 1000);
                break;
            case VIDEO:
                videoPlayer.onSeek((int) Util.timeStr2TimeSecond(timeStr) * 1000);
                break;
            default:
                break;
            }
        }
        return true;
    }
    
    /**
     * 获取播放位置信息
     * 
     * @return 消息回复
     */
    @Override
    public PositionInfo onGetPositionInfo()
    {
        synchronized (lock)
        {
            // A new PositionInfo is filled field by field under the lock, so callers get a
            // snapshot and cannot change the stored object through it.
            PositionInfo xmlPositionInfo = new PositionInfo();
            xmlPositionInfo.setRelTime(playerPositionInfo.getRelTime());
            xmlPositionInfo.setTrackDur(playerPositionInfo.getTrackDur());
            xmlPositionInfo.setTrackMetaData(playerPositionInfo.getTrackMetaData());
            xmlPositionInfo.setTrackURI(playerPositionInfo.getTrackURI());
            return xmlPositionInfo;
        }
        
    }
    
    /**
     * 设置音量
     * 
     * @param volume
     *            音量
     * @return 消息回复
     */
    @Override
    public boolean onSetVolume(int volume)
    {
        MediaInfo mediaInfo = MediaPlayListManager.getInstance().getDmrPlayList().getCurrentMedia();
        // Only AUDIO and VIDEO change the volume; for any other type the call does nothing and
        // still returns true.
        if (mediaInfo != null)
        {
            switch (mediaInfo.getMediaInfoType())
            {
            case AUDIO:
                audioPlayer.onSetVolume(volume);
                break;
            case VIDEO:
                videoPlayer.onSetVolume(volume);
                break;
            default:
                break;
            }
        }
        return true;
    }
    
    /**
     * 设置静音
     * 
     * @param mute
     *            静音标志
     * @return 消息回复
     */
    @Override
    public boolean onSetMute(Boolean mute)
    {
        MediaInfo mediaInfo = MediaPlayListManager.getInstance().getDmrPlayList().getCurrentMedia();
        // Mute is passed on only for AUDIO and VIDEO, and the result is always true.
        if (mediaInfo != null)
        {
            switch (mediaInfo.getMediaInfoType())
            {
            case AUDIO:
                audioPlayer.onSetMute(mute);
                break;
            case VIDEO:
                videoPlayer.onSetMute(mute);
                break;
            default:
                break;
            }
        }
        return true;
    }
    
    @Override
    public IVideoPlayer getVideoPlayer()
    {
        return videoPlayer;
    }
    
    /**
     * Replaces the player that runPlayer, onSetUri and every other video dispatch will use from
     * then on.
     */
    @Override
    public void setVideoPlayer(IVideoPlayer Player)
    {
        this.videoPlayer = Player;
    }
    
    @Override
    public IImagePlayer getImagePlayer()
    {
        return imagePlayer;
    }
    
    @Override
    public void setImagePlayer(IImagePlayer Player)
    {
        this.imagePlayer = Player;
    }
    
    @Override
    public IAudioPlayer getAudioPlayer()
    {
        return audioPlayer;
    }
    
    @Override
    public void setAudioPlayer(IAudioPlayer Player)
    {
        this.audioPlayer = Player;
    }
    
    @Override
    public EPlayerMode getPlayerMode()
    {
        return playerMode;
    }
    
    @Override
    public void setRemoteDmrDevice(IRemoteDmrDevice remoteDmrDevice)
    {
        this.remoteDmrDevice = remoteDmrDevice;
    }
    
    @Override
    public IRemoteDmrDevice getRemoteDmrDevice()
    {
        return remoteDmrDevice;
    }
    
    @Override
    public void notifyTransportStateChanged(TransportStateInfo transportState)
    {
        // The state is stored before the mode check, so it is kept even when the DMC is not told.
        this.playerTransportState = transportState;
        // Only DmpPlayer stops the forwarding; DmrPlayer or a mode still unset (null) passes the
        // state on to the DMR transport controller.
        if (this.getPlayerMode() == EPlayerMode.DmpPlayer)
        {
            // 当前播放方为DMP，不通知DMC
        }
        else
        {
            DlnaManager.getInstance().getDmrDevice().getDmrTransportController().notifyTransportStateChanged(transportState);
        }
    }
    
    @Override
    public void notifyVolumeChanged(VolumeInfo volumeInfo)
    {
        // Same rule as for transport state: every mode except DmpPlayer forwards the volume
        // change, and nothing is stored here.
        if (this.getPlayerMode() == EPlayerMode.DmpPlayer)
        {
            //当前播放方为DMP，不通知DMC
        }
        else
        {
        	DlnaManager.getInstance().getDmrDevice().getDmrTransportController().notifyVolumeChanged(volumeInfo);
        }
    }
    
    @Override
    public void notifyPositionChanged(PositionInfo positionInfo)
    {
		// Fields are copied into the existing object rather than storing the caller's reference,
		// so later changes to the argument do not leak into what onGetPositionInfo returns.
		synchronized (lock) {
			playerPositionInfo.setRelTime(positionInfo.getRelTime());
			playerPositionInfo.setTrackDur(positionInfo.getTrackDur());
			playerPositionInfo.setTrackMetaData(positionInfo
					.getTrackMetaData());
			playerPositionInfo.setTrackURI(positionInfo.getTrackURI());
		}
    }
    
    /**
     * Media changes are accepted and ignored.
     */
    @Override
    public void notifyMediaChanged(MediaInfo mediaInfo)
    {
    }


}
