/*
 * Shared observable base for the player's data proxies: it holds the current media type, channel
 * id, service providers and decoded bitmaps, and turns results into MemProxyEvent notifications
 * for its observers. The request and language hooks are empty here and do work only where a
 * subclass overrides them. Ready and replay events carry mediatype, while events sent by id alone
 * leave the media type null. Each send calls setChanged first, because java.util.Observable's
 * notifyObservers does nothing otherwise.
 */
package com.huawei.pad.elife.player.proxy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.pad.elife.player.constants.EnumMediaType;
import com.huawei.pad.elife.player.constants.EnumMemProxyEventId;
import com.huawei.pad.elife.player.constants.EnumObservableId;
import com.huawei.pad.elife.player.event.MemProxyEvent;
import com.huawei.pad.elife.player.observer.OttObservable;

import java.util.ArrayList;

/**
 * baseproxy，缓存加载过程中，需要记录的中间数据，可以放在这个里面，不用抛出来，到主线程..
 */
public class BaseMemProxy extends OttObservable
{
    /**
     * 事件
     */
    public MemProxyEvent event;
    
    /**
     * handler
     */
    protected Handler baseHandler;
    
    /**
     * 当前媒体类型
     */
    public EnumMediaType mediatype;
    
    /**
     * 频道Id
     */
    public String channelId;
    
    /**
     * 是否已经播放
     */
    boolean balreadyPlay = false;
    
    /**
     * VOD service provider .
     */
    public VodServiceProviderR5 mVodServiceProvider;
    
    /**
     * tv service provider .
     */
    public TvServiceProviderR5 mTvServiceProviderR5;
    
    /**
     * bitmap 数据列表
     */
    protected ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
    
    public Handler getBaseHandler()
    {
        return baseHandler;
    }
    
    public void setBaseHandler(Handler baseHandler)
    {
        this.baseHandler = baseHandler;
    }
    
    public void requestTvInfo(Activity context, Bundle bundle)
    {
        
    }
    
    public void requestHandlerCurrentBill()
    {
        
    }
    
    public void requestVodInfo(Activity context, Bundle bundle)
    {
        
    }
    
    public void requestTvodInfo(Activity context, Bundle bundle)
    {
        
    }
    
    public void requestRelated(String vodId)
    {
        
    }
    
    public void onLanguageSwitch(String language)
    {
        
    }
    
    /**
     * 是否预览
     */
    public boolean getIsPreview()
    {
        // By default a proxy reports neither preview nor trailer, and setIsPreview does nothing
        // here, so the flag stays false unless a subclass overrides these.
        return false;
    }
    
    /**
     * 是否预告片
     */
    public boolean getIsTrailer()
    {
        return false;
    }
    
    public void setIsPreview(boolean flag)
    {
    }
    
    public void addBitmap(Bitmap bitmap)
    {
        bitmapList.add(bitmap);
    }
    
    /**
     * 释放图片
     */
    public synchronized void releaseImg()
    {
        // Null entries are skipped; every non-null bitmap is recycled before the list is emptied,
        // so callers must not draw any added bitmap after this call.
        for (Bitmap bitmap : bitmapList)
        {
            if (bitmap != null)
            {
                bitmap.recycle();
            }
        }
        
        bitmapList.clear();
    }
    
    /**
     * ID
     */
    @Override
    public EnumObservableId getObservableId()
    {
        return EnumObservableId.MEM_PROXY_OBSERVABLEID;
    }
    
    public void requestNPvrInfo(Activity context, Bundle bundle)
    {
        
    }
    
    public void handleRequestTimeOut()
    {
        sendEvent(EnumMemProxyEventId.CONNECTION_TIME_OUT);
        
    }
    
    public void handleNoConnectionRequest()
    {
        // Sends the same CONNECTION_TIME_OUT id as handleRequestTimeOut, so observers cannot tell
        // the two cases apart.
        sendEvent(EnumMemProxyEventId.CONNECTION_TIME_OUT);
    }
    
    /**
     * 发送数据就绪事件
     */
    public void sendReadyEvent()
    {
        // Replaces the shared event field; mediatype is read at send time, so a subclass must set
        // it before calling, as ClipsMemProxy does.
        event = new MemProxyEvent();
        event.setMediaType(mediatype);
        event.setId(EnumMemProxyEventId.READY_FOR_PLAY);
        
        sendEvent(event);
    }
    
    /**
     * 发送重播事件
     */
    public void sendRePlayEvent()
    {
        event = new MemProxyEvent();
        event.setMediaType(mediatype);
        event.setId(EnumMemProxyEventId.REPLAY_EVENT);
        
        sendEvent(event);
    }
    
    /**
     * 广播播放失败事件
     */
    public void sendInvalidRunback()
    {
        // While forCasting is true nothing is sent, so no observer hears of the failure during
        // casting.
        if (!forCasting)
        {
            sendEvent(EnumMemProxyEventId.MEM_INVALID_RUNBACK_EVENT);
        }
    }
    
    /**
     * 是否用于投屏
     */
    public boolean forCasting;
    
    /**
     * 发送消息 .
     */
    public void sendEvent(EnumMemProxyEventId memProxyEventId)
    {
        // Also overwrites the event field, but with no media type attached.
        event = new MemProxyEvent();
        event.setId(memProxyEventId);
        setChanged();
        notifyObservers(event);
    }
    
    /**
     * 发送事件给观察者 .
     */
    public void sendEvent(MemProxyEvent event)
    {
        // Leaves the event field untouched, unlike the id-based overload.
        setChanged();
        notifyObservers(event);
    }
    
    /**
     * 获取当前频道声音大小信息
     */
    public String getChannelVoice(Context context)
    {
        // Needs mTvServiceProviderR5 and channelId assigned first; a null provider throws
        // NullPointerException.
        return mTvServiceProviderR5.getChannelVoiceByChannelID(context,
                channelId);
    }
    
    /**
     * 更新当前频道声音大小信息
     */
    public void updateChannelVoice(Context context, String voice)
    {
        mTvServiceProviderR5.updateVoiceByChannelID(context, voice, channelId);
    }
}
