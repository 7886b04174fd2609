/*
 * Bridges remote commands to the local player and player events back out. The on* methods return
 * false, or null for position, while no player is set; otherwise they return the player's own
 * result. The notify methods go the other way, passing state and volume to DlnaUniswitch. Set-URI
 * commands first build a MediaInfo with toMediaInfo, which falls back to a type guessed from the
 * file extension.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmr;

import com.huawei.android.multiscreen.dlna.sdk.common.EMediaInfoType;
import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.PositionInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.TransportStateInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.VolumeInfo;
import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;
import com.huawei.android.multiscreen.dlna.sdk.util.Util;

/**
 * 本地DMR的传输控制。协议栈收到远端控制点的AVTransport、RenderingControl命令时调用on*方法，
 * 命令交给设置的播放器执行；播放器的状态和音量经协议栈通知远端。
 */
public class DmrTransportController implements IDmrTransportController
{
    private static final String TAG = "DmrTransportController";

    /**
     * Null until setPlayerController is called; until then every command returns false and
     * position returns null.
     */
    private IPlayerController playerController;

    @Override
    public void setPlayerController(IPlayerController playerController)
    {
        this.playerController = playerController;
    }

    @Override
    public IPlayerController getPlayerController()
    {
        return playerController;
    }

    @Override
    public void notifyTransportStateChanged(TransportStateInfo transportStateInfo)
    {
        // A missing info or a missing state is dropped, so nothing is sent.
        if (transportStateInfo != null && transportStateInfo.getTransportState() != null)
        {
            DlnaUniswitch.getInstance().DlnaApiDmrNotifyTransportState(transportStateInfo.getTransportState());
        }
    }

    @Override
    public void notifyVolumeChanged(VolumeInfo volumeInfo)
    {
        if (volumeInfo != null)
        {
            DlnaUniswitch.getInstance().DlnaApiDmrNotifyVolume(volumeInfo.getCurrentVolume());
        }
    }

    /**
     * SetAVTransportURI: the media is described by its DIDL-Lite metadata; without usable
     * metadata only the URI is known and the type is guessed from it.
     */
    public boolean onSetAVTransportURI(String uri, String metaData)
    {
        MediaInfo mediaInfo = toMediaInfo(uri, metaData);
        DebugLog.d(TAG, "onSetAVTransportURI " + uri);
        // An empty URI makes toMediaInfo return null, so the command is refused before the player
        // sees it.
        if (playerController == null || mediaInfo == null)
        {
            return false;
        }
        return playerController.onSetUri(mediaInfo);
    }

    public boolean onSetNextAVTransportURI(String uri, String metaData)
    {
        MediaInfo mediaInfo = toMediaInfo(uri, metaData);
        return playerController != null && mediaInfo != null && playerController.onSetNextUri(mediaInfo);
    }

    public boolean onPlay()
    {
        return playerController != null && playerController.onPlay();
    }

    public boolean onPause()
    {
        return playerController != null && playerController.onPause();
    }

    public boolean onStop()
    {
        return playerController != null && playerController.onStop();
    }

    public boolean onSeek(String target)
    {
        return playerController != null && playerController.onSeek(target);
    }

    public boolean onSetVolume(int volume)
    {
        return playerController != null && playerController.onSetVolume(volume);
    }

    public boolean onSetMute(boolean mute)
    {
        return playerController != null && playerController.onSetMute(mute);
    }

    public PositionInfo onGetPositionInfo()
    {
        return playerController == null ? null : playerController.onGetPositionInfo();
    }

    private static MediaInfo toMediaInfo(String uri, String metaData)
    {
        // A null or empty URI gives nothing to play, so both set-URI commands then return false.
        if (uri == null || uri.length() == 0)
        {
            return null;
        }
        // When the metadata yields no MediaInfo, the fallback object carries only the guessed
        // type.
        MediaInfo mediaInfo = Util.parseMediaInfoFromXml(metaData);
        if (mediaInfo == null)
        {
            mediaInfo = new MediaInfo();
            mediaInfo.setMediaInfoType(typeFromUri(uri));
        }
        // The URI sent is what plays; the res in the metadata may list another.
        mediaInfo.setUrl(uri);
        mediaInfo.setMetaData(metaData);
        // Items that arrive this way are always marked as not local.
        mediaInfo.setLocalFile(false);
        if (mediaInfo.getTitle() == null)
        {
            mediaInfo.setTitle(uri.substring(uri.lastIndexOf('/') + 1));
        }
        return mediaInfo;
    }

    private static EMediaInfoType typeFromUri(String uri)
    {
        String lower = uri.toLowerCase();
        if (lower.matches(".*\\.(jpg|jpeg|png|gif|bmp)(\\?.*)?"))
        {
            return EMediaInfoType.IMAGE;
        }
        if (lower.matches(".*\\.(mp3|aac|m4a|wav|wma|flac|ogg)(\\?.*)?"))
        {
            return EMediaInfoType.AUDIO;
        }
        return EMediaInfoType.VIDEO;
    }
}
