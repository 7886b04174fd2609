/*
 * Keeps the search progress of one DMS device's cached data for four sub-tables: audio, image,
 * video and the combined image-video table. Each table has a search state, a count and its own
 * lock. There are also a continue flag and a system update ID. The class does no locking itself:
 * setters are plain field writes, and getLock only hands a lock out for callers to take around
 * their own work on that table. A new instance starts with every state at NO_SEARCH, every count
 * and the update ID at 0, and isContinue true.
 */
package com.huawei.android.multiscreen.dlna.sdk.common;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Dms设备缓存子表数据状态 
 */
public class DmsDataCacheState
{

    /**
     * 设备id
     */
    private int deviceId;

    /**
     * 音频表状态
     */
    private ESearchState audioSearchState;

    /**
     * 图片视频表状态
     */
    private ESearchState image_videoSearchState;
    
    /**
     * 视频表状态
     */
    private ESearchState videoSearchState;
    
    /**
     * 图片表状态
     */
    private ESearchState imageSearchState;

    /**
     * 是否继续
     */
    private boolean isContinue;
    
    /**
     * The counts start at 0 and have no bounds; each setter stores any int, negative values
     * included.
     */
    private int audioSearchCount = 0;
    
    private int imageSearchCount = 0;
    
    private int videoSearchCount = 0;
    
    private int image_videoSearchCount = 0;
    
    /**
     * Changed only through its setter; nothing here compares or increments it.
     */
    private int systemUpdateID = 0;
    
    /**
     * With one lock per table, a search on one table does not block a search on another.
     */
    private ReentrantLock audioLock =new ReentrantLock();
    
    private ReentrantLock imageLock =new ReentrantLock();
    
    private ReentrantLock videoLock =new ReentrantLock();
    
    private ReentrantLock image_VideoLock =new ReentrantLock();

    /**
     * deviceId is not checked; any int is accepted, and setDeviceId can change it later.
     */
    public DmsDataCacheState(int deviceId)
    {
        this.deviceId = deviceId;
        this.audioSearchState = ESearchState.NO_SEARCH;
        this.image_videoSearchState = ESearchState.NO_SEARCH;
        this.videoSearchState = ESearchState.NO_SEARCH;
        this.imageSearchState = ESearchState.NO_SEARCH;
        this.isContinue = true;
    }

    public int getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(int deviceId)
    {
        this.deviceId = deviceId;
    }
    
    /**
     * A null type returns null, so a caller must check the result before calling lock().
     */
    public ReentrantLock getLock(EMediaInfoType type)
    {
        if(type==null)
        {
            return null;
        }
        switch (type)
        {
            case IMAGE:
               return imageLock;
            case AUDIO:
               return audioLock;
            case VIDEO:
                return videoLock;
            // Any constant other than IMAGE, AUDIO or VIDEO gets the image-video lock, so those
            // types all share that one lock.
            default:
                return image_VideoLock;
        }
    }

    public boolean getIsContinue()
    {
        return isContinue;
    }
    
    public int getSystemUpdateID()
    {
        return systemUpdateID;
    }

    public ESearchState getAudioSearchState()
    {
        return audioSearchState;
    }

    public ESearchState getImageSearchState()
    {
        return imageSearchState;
    }
    
    public ESearchState getVideoSearchState()
    {
        return videoSearchState;
    }

    public ESearchState getImageVideoSearchState()
    {
        return image_videoSearchState;
    }

    public void setAudioSearchState(ESearchState audioSearchState)
    {
        this.audioSearchState = audioSearchState;
    }

    public void setImageSearchState(ESearchState imageSearchState)
    {
        this.imageSearchState = imageSearchState;
    }
    
    public void setVideoSearchState(ESearchState videoSearchState)
    {
        this.videoSearchState = videoSearchState;
    }

    public void setImageVideoSearchState(ESearchState image_videoSearchState)
    {
        this.image_videoSearchState = image_videoSearchState;
    }
    
    public int getAudioSearchCount()
    {
        return audioSearchCount;
    }

    public int getImageSearchCount()
    {
        return imageSearchCount;
    }

    public int getVideoSearchCount()
    {
        return videoSearchCount;
    }
    public int getImageVideoSearchCount()
    {
        return image_videoSearchCount;
    }
    
    public void setAudioSearchCount(int audioSearchCount)
    {
         this.audioSearchCount = audioSearchCount;
    }
    
    public void setImageSearchCount(int imageSearchCount)
    {
         this.imageSearchCount = imageSearchCount;
    }
    
    public void setVideoSearchCount(int videoSearchCount)
    {
         this.videoSearchCount = videoSearchCount;
    }
    
    public void setImageVideoSearchCount(int image_videoSearchCount)
    {
         this.image_videoSearchCount = image_videoSearchCount;
    }

    /**
     * The parameter is a boxed Boolean, so passing null throws NullPointerException when it is
     * unboxed into the field.
     */
    public void setIsContinue(Boolean isContinue)
    {
         this.isContinue = isContinue;
    }
    
    public void setSystemUpdateID(int systemUpdateID)
    {
        this.systemUpdateID = systemUpdateID;
    }
}
