/*
 * Keeps one DmsDataCacheState per remote device id in a concurrent map and forwards every getter
 * and setter to it, so callers pass only a device id and, for locks, a media type. getState
 * creates an entry on first access. onDeviceUp replaces the entry with a fresh state when a media
 * server appears. onDeviceDown and the remove methods drop entries, and the next access after a
 * drop builds a new one. The per-type locks let one job at a time work on a device's cache for a
 * media type: lock must return true before the work, and unLock must be called from that same
 * thread afterward.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmc;

import com.huawei.android.multiscreen.dlna.sdk.common.DmsDataCacheState;
import com.huawei.android.multiscreen.dlna.sdk.common.EMediaInfoType;
import com.huawei.android.multiscreen.dlna.sdk.common.ESearchState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 各DMS设备的媒体缓存状态：每类媒体的搜索状态、服务器报告的总数、SystemUpdateID和缓存锁
 */
public class DmsDeviceDataStateManager implements DeviceChangedListener
{
    /**
     * Keyed by device id; the concurrent map lets the getters and setters read without taking a
     * lock.
     */
    private Map<Integer, DmsDataCacheState> stateMap = new ConcurrentHashMap<Integer, DmsDataCacheState>();

    /**
     * A device without a state yet gets a fresh one (all NO_SEARCH), so a late worker never sees
     * null.
     */
    private DmsDataCacheState getState(int deviceId)
    {
        DmsDataCacheState state = stateMap.get(deviceId);
        if (state == null)
        {
            // The map's monitor serialises only the creation of a state, never the reads.
            synchronized (stateMap)
            {
                // Checked again under the monitor because another thread may have created the
                // state between the first get and entering the block. Putting a second state would
                // split callers across two separate sets of locks and counters.
                state = stateMap.get(deviceId);
                if (state == null)
                {
                    state = new DmsDataCacheState(deviceId);
                    stateMap.put(deviceId, state);
                }
            }
        }
        return state;
    }

    @Override
    public void onDeviceUp(IRemoteDevice device)
    {
        // A media server that comes up starts with nothing cached.
        if (device instanceof IRemoteDmsDevice)
        {
            // put overwrites any earlier entry for the id, so counters, SystemUpdateID and locks
            // all start from the new object's initial values.
            stateMap.put(device.getDeviceId(), new DmsDataCacheState(device.getDeviceId()));
        }
    }

    @Override
    public void onDeviceDown(IRemoteDevice device)
    {
        // Removes the entry for every kind of device, not only media servers; an id with no entry
        // is left as it is.
        stateMap.remove(device.getDeviceId());
    }

    /**
     * This resets the device's state rather than blocking access, since getState builds a fresh
     * state on the next call with this id.
     */
    public void removeDeviceSearchState(int deviceId)
    {
        stateMap.remove(deviceId);
    }

    public void removeAllDeviceSearchState()
    {
        stateMap.clear();
    }

    /**
     * Takes the cache lock of one media type without waiting. Returns false when another job
     * holds it.
     */
    public boolean lock(int deviceId, EMediaInfoType type)
    {
        ReentrantLock lock = getState(deviceId).getLock(type);
        // tryLock returns at once instead of blocking, and a type for which the state has no lock
        // gives false, the same as a busy lock. ReentrantLock counts holds, so a thread that
        // already holds the lock succeeds again and then needs one unLock per success.
        return lock != null && lock.tryLock();
    }

    /**
     * Releases the lock if this thread holds it. Returns false when it did not.
     */
    public boolean unLock(int deviceId, EMediaInfoType type)
    {
        ReentrantLock lock = getState(deviceId).getLock(type);
        // The ownership check keeps a call from another thread, or a call after the last hold is
        // released, from throwing IllegalMonitorStateException; such calls return false instead.
        if (lock != null && lock.isHeldByCurrentThread())
        {
            // Releases one hold only; a lock taken twice by this thread stays held until a second
            // unLock.
            lock.unlock();
            return true;
        }
        return false;
    }

    public boolean getIsContinue(int deviceId)
    {
        // Like every accessor below, this creates the device's state first if it has none, so it
        // never sees null.
        return getState(deviceId).getIsContinue();
    }

    public void setIsContinue(int deviceId, boolean isContinue)
    {
        getState(deviceId).setIsContinue(isContinue);
    }

    public int getSystemUpdateID(int deviceId)
    {
        return getState(deviceId).getSystemUpdateID();
    }

    public void setSystemUpdateID(int deviceId, int systemUpdateID)
    {
        getState(deviceId).setSystemUpdateID(systemUpdateID);
    }

    public ESearchState getAudioSearchState(int deviceId)
    {
        return getState(deviceId).getAudioSearchState();
    }

    public void setAudioSearchState(int deviceId, ESearchState state)
    {
        getState(deviceId).setAudioSearchState(state);
    }

    public ESearchState getImageSearchState(int deviceId)
    {
        return getState(deviceId).getImageSearchState();
    }

    public void setImageSearchState(int deviceId, ESearchState state)
    {
        getState(deviceId).setImageSearchState(state);
    }

    public ESearchState getVideoSearchState(int deviceId)
    {
        return getState(deviceId).getVideoSearchState();
    }

    public void setVideoSearchState(int deviceId, ESearchState state)
    {
        getState(deviceId).setVideoSearchState(state);
    }

    /**
     * IMAGE_VIDEO keeps its own search state and count, separate from the image and video entries.
     */
    public ESearchState getImageVideoSearchState(int deviceId)
    {
        return getState(deviceId).getImageVideoSearchState();
    }

    public void setImageVideoSearchState(int deviceId, ESearchState state)
    {
        getState(deviceId).setImageVideoSearchState(state);
    }

    public int getAudioSearchCount(int deviceId)
    {
        return getState(deviceId).getAudioSearchCount();
    }

    public void setAudioSearchCount(int deviceId, int count)
    {
        getState(deviceId).setAudioSearchCount(count);
    }

    public int getImageSearchCount(int deviceId)
    {
        return getState(deviceId).getImageSearchCount();
    }

    public void setImageSearchCount(int deviceId, int count)
    {
        getState(deviceId).setImageSearchCount(count);
    }

    public int getVideoSearchCount(int deviceId)
    {
        return getState(deviceId).getVideoSearchCount();
    }

    public void setVideoSearchCount(int deviceId, int count)
    {
        getState(deviceId).setVideoSearchCount(count);
    }

    public int getImageVideoSearchCount(int deviceId)
    {
        return getState(deviceId).getImageVideoSearchCount();
    }

    public void setImageVideoSearchCount(int deviceId, int count)
    {
        getState(deviceId).setImageVideoSearchCount(count);
    }
}
