/*
 * Turns a media type into a new player activity object: five types get their own
 * MediaPlayerActivity subclass and every other type gets a VodPlayerActivity.
 */
package com.huawei.pad.elife.player.factory;

import com.huawei.pad.elife.player.activity.MediaPlayerActivity;
import com.huawei.pad.elife.player.activity.PreviewPlayerActivity;
import com.huawei.pad.elife.player.activity.TstvPlayerActivity;
import com.huawei.pad.elife.player.activity.TvPlayerActivity;
import com.huawei.pad.elife.player.activity.TvodPlayerActivity;
import com.huawei.pad.elife.player.activity.VodPlayerActivity;
import com.huawei.pad.elife.player.constants.EnumMediaType;

/**
 * 实例化播放器，根据传过来的媒体类型来进行实例化 .
 */
public class MediaPlayerFactory
{
    /**
     * 虚类型
     */
    MediaPlayerActivity player = null;
    
    /**
     * Each call builds a fresh instance and also stores it in the player field, replacing the
     * previous one; a null argument makes the switch throw NullPointerException.
     */
    public MediaPlayerActivity createPlayer(EnumMediaType enumMediaType)
    {
        switch (enumMediaType)
        {
            case VOD_MEDIATYPE:
                player = new VodPlayerActivity();
                break;
            case LIVETV_MEDIATYPE:
                player = new TvPlayerActivity();
                break;
            case TSTV_MEDIATYPE:
                player = new TstvPlayerActivity();
                break;
            case TVOD_MEDIATYPE:
                player = new TvodPlayerActivity();
                break;
            case PREVIEW_MEDIATYPE:
                player = new PreviewPlayerActivity();
                break;
            // CLIPS, NPVR, CREDIT and SHOW_RECOMMENDS_EVENT land here and play through the VOD
            // activity.
            default:
                player = new VodPlayerActivity();
                break;
        }
        return player;
    }
}
