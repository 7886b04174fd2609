/*
 * Resolves and starts a clip or credit playback on top of VodMemProxy. The detail reply picks the
 * clip or credit type from isCredit, a play request is sent for the first clip or media file of
 * the chosen Vod, and the play reply records the URL and announces READY_FOR_PLAY with the
 * matching media type.
 */
package com.huawei.pad.elife.player.proxy;

import android.os.Message;

import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.entity.content.VodMediaFile;
import com.huawei.pad.elife.player.constants.EnumMediaType;
import com.huawei.pad.elife.player.constants.EnumVodType;

import java.util.ArrayList;

/**
 * clip点播播放 .
 */
public class ClipsMemProxy extends VodMemProxy
{
    /**
     * 播放类型
     */
    private String playType;
    
    @Override
    void handleVodDetailRequset(Message msg)
    {
        if (((ArrayList<Vod>) msg.obj).size() > 0)
        {
            vod = ((ArrayList<Vod>) msg.obj).get(0);
        }
        // Credit content uses play type "1" with media files; other content uses play type "5"
        // with clip files.
        if (this.isCredit)
        {
            vodtype = EnumVodType.CREDIT_VOD_TYPE;
            playType = "1";
        }
        else
        {
            vodtype = EnumVodType.CLIPS_VOD_TYPE;
            playType = "5";
        }
        vodName = vod.getmStrName();
        this.vodlevel = vod.getmStrRatingid();
        
        requestClipsPlayInfo(firstVod, isSeries);
    }
    
    /**
     * 请求play信息
     */
    private void requestClipsPlayInfo(Vod nowVod, boolean isSeries)
    {
        Vod currentVod;
        // For a series, the passed Vod is played instead of the one just taken from the detail
        // reply.
        if (isSeries)
        {
            currentVod = nowVod;
        }
        else
        {
            currentVod = vod;
        }
        
        ArrayList<VodMediaFile> mFile = null;
        
        if (currentVod != null)
        {
            if (vodtype == EnumVodType.CLIPS_VOD_TYPE)
            {
                mFile = currentVod.getmArrClipfiles();
            }
            else
            {
                mFile = currentVod.getmArrMediafiles();
            }
        }
        
        // With no Vod or no file to play, observers get MEM_INVALID_RUNBACK_EVENT instead of a
        // play request, unless casting is on.
        if (currentVod == null || mFile == null || mFile.size() == 0)
        {
            sendInvalidRunback();
        }
        else
        {
            mVodServiceProvider.play(playType,
                    currentVod.getmStrId(),
                    mFile.get(0).getmStrId());
        }
    }
    
    @Override
    void handleVodPlayRequset(Message msg)
    {
        this.vodUrl = (String) msg.obj;
        if (isCredit)
        {
            // The media type must be set before sendReadyEvent, which copies it into the outgoing
            // event.
            mediatype = EnumMediaType.CREDIT_MEDIATYPE;
        }
        else
        {
            mediatype = EnumMediaType.CLIPS_MEDIATYPE;
        }
        sendReadyEvent();
    }
}
