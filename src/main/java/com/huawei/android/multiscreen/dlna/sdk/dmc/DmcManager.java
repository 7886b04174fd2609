/*
 * Tracks the remote media servers and renderers found on the network, sends device, media and
 * account change events to registered listeners, and keeps a local cache of each server's media in
 * step with that server. When a server comes up, notifyDeviceChanged tells the listeners and then
 * starts background threads. These threads search the first page of audio items and of image and
 * video items, parse the returned XML and store the rows through BrowseResultDao. Per-device,
 * per-type search state, cached counts, locks and the last seen system update id all live in the
 * shared DmsDeviceDataStateManager. A content change notice arrives through
 * notifyMediaChangedFromUniswitch, which parses it. Depending on how far each type was searched,
 * it then drops and refetches the cached rows, hands a full recache to the device's media manager,
 * or fetches only the items updated since the previous system update id.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmc;

import com.huawei.android.multiscreen.dlna.sdk.common.ChangeResInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.EMediaInfoType;
import com.huawei.android.multiscreen.dlna.sdk.common.ESearchState;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.EDlnaProductType;
import com.huawei.android.multiscreen.dlna.sdk.dmc.db.BrowseResultDao;
import com.huawei.android.multiscreen.dlna.sdk.dmc.upload.DmcUploadManager;
import com.huawei.android.multiscreen.dlna.sdk.dmc.upload.IDmcUploadManager;
import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaSearchResultInfo;
import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;
import com.huawei.android.multiscreen.dlna.sdk.xml.ParseResult;
import com.huawei.android.multiscreen.dlna.sdk.xml.XmlSAXParser;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Device registration and removal should go through addDevice, removeDevice and clearAllDevice,
 * which update the main map and both subset maps together; the search-state bookkeeping is updated
 * only by those paths.
 */
public class DmcManager implements IDmcManager
{
    private static final String TAG = "DmcManager";
    /**
     * Event codes for notifyDeviceChanged. Only DEVICE_UP is tested there, so any other value, not
     * just DEVICE_DOWN, is treated as a device going away.
     */
    public static final int DEVICE_UP = 0;
    public static final int DEVICE_DOWN = 1;
    /**
     * Page size for every search this class issues. The first-page fetch in getPartMedia and each
     * page of the incremental fetch in getLastChangeMedia ask for at most this many items.
     */
    private int cacheSize = 30;
    /**
     * The three listener lists are plain ArrayLists. Every add, remove and notify loop
     * synchronizes on the list itself, so listeners are called while that lock is held, and add or
     * remove calls from other threads wait until a notification round ends.
     */
    private List<DeviceChangedListener> deviceChangeListenerList =
        new ArrayList<DeviceChangedListener>();
    private List<MediaChangedListener> mediaChangedListenerList =
        new ArrayList<MediaChangedListener>();
    private List<HuaweiIdChangedListener> huaweiIdChangedListenerList =
        new ArrayList<HuaweiIdChangedListener>();
    private IDmcMediaManager dmcMediaManager = new DmcMediaManager();
    private IDmcUploadManager dmcUploadManager = new DmcUploadManager();
    
    /**
     * Every known device by id. deviceDMSMap and deviceDMRMap hold the subsets that are media
     * servers and renderers, and a device implementing both interfaces appears in both. Concurrent
     * maps let the cache threads and callbacks read them while devices come and go.
     */
    private Map<Integer, IRemoteDevice> deviceMap = new ConcurrentHashMap<Integer, IRemoteDevice>();
    
    private Map<Integer, IRemoteDmsDevice> deviceDMSMap =
        new ConcurrentHashMap<Integer, IRemoteDmsDevice>();
    
    private Map<Integer, IRemoteDmrDevice> deviceDMRMap =
        new ConcurrentHashMap<Integer, IRemoteDmrDevice>();
    
    /**
     * Shared per-device bookkeeping of search state, cached counts, per-type locks and system
     * update id. It is read and written both by the background cache threads and by the change
     * handlers.
     */
    private DmsDeviceDataStateManager dmsDeviceDataStateManager;

    /**
     * 音频图像
     */
    private static final String image_videoSearchCriteria =
        "(upnp:class derivedfrom \"object.item.imageItem\"  or upnp:class derivedfrom \"object.item.videoItem\") and @refID exists false";
    
    /**
     * 音频
     */
    private static final String audioSearchCriteria =
        "upnp:class derivedfrom \"object.item.audioItem\" and @refID exists false";
    /**
     * 图像
     */
    private static final String imageSearchCriteria =
        "upnp:class derivedfrom \"object.item.imageItem\" and @refID exists false";
    /**
     * 视频
     */
    private static final String videoSearchCriteria =
        "upnp:class derivedfrom \"object.item.videoItem\" and @refID exists false";
    /**
     * 排序条件
     */
    private static final String sortCriteria = "";
    
    /**
     * The state manager is registered as the first device listener. As long as it stays in the
     * list, it hears each up or down event before any listener added later, and before
     * dealWithDeviceChanged starts the cache threads for a new server.
     */
    public DmcManager()
    {
        this.dmsDeviceDataStateManager = new DmsDeviceDataStateManager();
        deviceChangeListenerList.add(this.dmsDeviceDataStateManager);
        
    }
    
    @Override
    public List<IRemoteDmrDevice> getRemoteDmrDeviceList()
    {
        // Returns a new list copied from the map's current values, in no particular order. Callers
        // can keep or change it without touching the registry; the same holds for
        // getRemoteDmsDeviceList.
        List<IRemoteDmrDevice> dmrDeviceClients = new ArrayList<IRemoteDmrDevice>();
        dmrDeviceClients.addAll(deviceDMRMap.values());
        return dmrDeviceClients;
    }
    
    @Override
    public List<IRemoteDmsDevice> getRemoteDmsDeviceList()
    {
        List<IRemoteDmsDevice> dmsDeviceClients = new ArrayList<IRemoteDmsDevice>();
        dmsDeviceClients.addAll(deviceDMSMap.values());
        return dmsDeviceClients;
    }
    
    /**
     * A null device is ignored. deviceMap always takes the new object for the id, but a subset map
     * is only filled when it has no entry for that id yet. So adding a second object under an
     * existing id leaves the older object in deviceDMSMap or deviceDMRMap. No listener is told
     * here, because notifyDeviceChanged is a separate call.
     */
    public void addDevice(int deviceId, IRemoteDevice dev)
    {
        DebugLog.d(TAG, "DLNAService.addDevice start");
        if (dev == null)
        {
            DebugLog.w(TAG, "DLNAService.addDevice dev==null");
            return;
        }
        DebugLog.d(TAG, "DLNAService.addDevice New Device add: deviceId=" + deviceId
            + " DeviceName=" + dev.getName());
        this.deviceMap.put(deviceId, dev);
        if (dev instanceof IRemoteDmsDevice && !this.deviceDMSMap.containsKey(deviceId))
        {
            DebugLog.d(TAG, "DLNAService.addDevice New DMS Device add: deviceId=" + deviceId
                + " DeviceName=" + dev.getName());
            this.deviceDMSMap.put(deviceId, (IRemoteDmsDevice)dev);
            
        }
        if (dev instanceof IRemoteDmrDevice && !this.deviceDMRMap.containsKey(deviceId))
        {
            DebugLog.d(TAG, "DLNAService.addDevice New DMR Device add: deviceId=" + deviceId
                + " DeviceName=" + dev.getName());
            this.deviceDMRMap.put(deviceId, (IRemoteDmrDevice)dev);
            
        }
        DebugLog.d(TAG, "DLNAService.addDevice end");
    }
    
    /**
     * Does nothing for an unknown id. Subset entries are removed according to the type of the
     * stored object, then the main entry is removed, and finally the state manager is asked to
     * drop that id's search state. No listener is notified and no cached rows are deleted here.
     */
    public void removeDevice(int deviceId)
    {
        DebugLog.d(TAG, "DLNAService.removeDevice start");
        if (this.deviceMap.containsKey(deviceId))
        {
            IRemoteDevice dev = this.deviceMap.get(deviceId);
            if (dev instanceof IRemoteDmsDevice)
            {
                this.deviceDMSMap.remove(deviceId);
                DebugLog.d(TAG, "DLNAService.removeDevice DMS Device removed: deviceId=" + deviceId
                    + " DeviceName=" + dev.getName());
            }
            if (dev instanceof IRemoteDmrDevice)
            {
                this.deviceDMRMap.remove(deviceId);
                DebugLog.d(TAG, "DLNAService.removeDevice DMR Device removed: deviceId=" + deviceId
                    + " DeviceName=" + dev.getName());
            }
            this.deviceMap.remove(deviceId);
            dmsDeviceDataStateManager.removeDeviceSearchState(deviceId);
        }
        DebugLog.d(TAG, "DLNAService.removeDevice end");
    }
    
    /**
     * Removing entries from a ConcurrentHashMap while iterating it does not throw; the iterator is
     * weakly consistent. For each device, it is removed, its cached media rows are deleted, and a
     * DEVICE_DOWN event is sent through the DmcManager that DlnaManager returns. All per-device
     * search states are dropped at the end.
     */
    public void clearAllDevice()
    {
        for (Iterator<Map.Entry<Integer, IRemoteDevice>> it = this.deviceMap.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry<Integer, IRemoteDevice> entry = it.next();
            int deviceId = entry.getKey();
            IRemoteDevice dev = entry.getValue();
            
            this.removeDevice(deviceId);
            // 清除此设备下的媒体数据
            BrowseResultDao.getIntance().deleteDeviceData(deviceId);
            ((DmcManager)DlnaManager.getInstance().getDmcManager()).notifyDeviceChanged(DEVICE_DOWN,
                dev);
            
        }
        
        dmsDeviceDataStateManager.removeAllDeviceSearchState();
        
    }
    
    /**
     * Duplicates are not checked, so a listener added twice is called twice per event.
     * ArrayList.remove takes out only the first occurrence, so it must be removed twice as well.
     */
    @Override
    public void addDeviceListener(DeviceChangedListener listener)
    {
        synchronized (this.deviceChangeListenerList)
        {
            this.deviceChangeListenerList.add(listener);
            
        }
    }
    
    @Override
    public void removeDeviceListener(DeviceChangedListener listener)
    {
        synchronized (this.deviceChangeListenerList)
        {
            this.deviceChangeListenerList.remove(listener);
        }
    }
    
    /**
     * A null device is ignored. Null entries and any listener that throws are removed during the
     * same pass, so a failing listener is never called again. Only DEVICE_UP goes on to
     * dealWithDeviceChanged, and only after every listener has run.
     */
    public void notifyDeviceChanged(int type, IRemoteDevice dev)
    {
        if (dev != null)
        {
            synchronized (this.deviceChangeListenerList)
            {
                Iterator<DeviceChangedListener> iterator = deviceChangeListenerList.iterator();
                while (iterator.hasNext())
                {
                    Object item = iterator.next();
                    // add does not reject null, so a null entry can sit in the list. It is pruned
                    // here instead of breaking the loop.
                    if (item == null)
                    {
                        iterator.remove();
                        continue;
                    }
                    try
                    {
                        DeviceChangedListener listener = (DeviceChangedListener)item;
                        if (type == DEVICE_UP)
                        {
                            listener.onDeviceUp(dev);
                        }
                        else
                        {
                            listener.onDeviceDown(dev);
                        }
                    }
                    catch (Throwable ex)
                    {
                        DebugLog.e(TAG, "notifyDeviceChanged", ex);
                        // listener may be invalid, just remove it
                        iterator.remove();
                    }
                }
            }
            
            if (type == DEVICE_UP)
            {
                DebugLog.d(TAG, "notifyDeviceChanged  id:" + dev.getDeviceId() + "  dev:"
                    + dev.getName());
                dealWithDeviceChanged(dev);
            }
        }
    }
    
    @Override
    public void addMediaChangedListener(MediaChangedListener listener)
    {
        synchronized (this.mediaChangedListenerList)
        {
            this.mediaChangedListenerList.add(listener);
        }
    }
    
    @Override
    public void removeMediaChangedListener(MediaChangedListener listener)
    {
        synchronized (this.mediaChangedListenerList)
        {
            this.mediaChangedListenerList.remove(listener);
        }
    }

    /**
     * Unknown ids and devices without a media manager are ignored. If the notice fails to parse,
     * the stored system update id stays as it was, and a null ChangeResInfo is passed on. That
     * sends completed types down the full recache path.
     */
    public void notifyMediaChangedFromUniswitch(int deviceId, String changeRes)
    {
        IRemoteDevice remoteDevice = getDeviceById(deviceId);
        if (remoteDevice == null)
        {
            return;
        }
        IRemoteDmsDevice remoteDmsDevice = (IRemoteDmsDevice)remoteDevice;
        IMediaManager mediaManager = remoteDmsDevice.getMediaManager();
        if (mediaManager == null)
        {
            return;
        }
        /** 解析changeres */
        ChangeResInfo changeResInfo = parseChangeRes(changeRes);
        // The old id must be read before it is overwritten, because it becomes the lower bound of
        // the incremental fetch. Example: stored 10, notice carries 14. Then 10 is passed on, 14
        // is stored, and a completed type asks for items whose update id lies between 10 and 14.
        int systemUpdateID = dmsDeviceDataStateManager.getSystemUpdateID(deviceId);
        if (changeResInfo != null)
        {
            dmsDeviceDataStateManager.setSystemUpdateID(deviceId, changeResInfo.getSystemUpdateID());
        }

        // Types never searched are skipped. Audio is always handled. Images and videos are split
        // or combined by product type in the same way dealWithDeviceChanged split them, so the
        // state checked here matches the one the discovery threads filled.
        if (dmsDeviceDataStateManager.getAudioSearchState(deviceId) != ESearchState.NO_SEARCH)
        {
            dealWithMediaChange(mediaManager, deviceId, changeResInfo, EMediaInfoType.AUDIO,
                systemUpdateID, dmsDeviceDataStateManager.getAudioSearchState(deviceId));
        }

        if (DlnaManager.getInstance().getDmcManager().getDeviceById(deviceId).getProductType()
            == EDlnaProductType.Unknown)
        {
            if (dmsDeviceDataStateManager.getImageSearchState(deviceId) != ESearchState.NO_SEARCH)
            {
                dealWithMediaChange(mediaManager, deviceId, changeResInfo, EMediaInfoType.IMAGE,
                    systemUpdateID, dmsDeviceDataStateManager.getImageSearchState(deviceId));
            }

            if (dmsDeviceDataStateManager.getVideoSearchState(deviceId) != ESearchState.NO_SEARCH)
            {
                dealWithMediaChange(mediaManager, deviceId, changeResInfo, EMediaInfoType.VIDEO,
                    systemUpdateID, dmsDeviceDataStateManager.getVideoSearchState(deviceId));
            }
        }
        else
        {
            if (dmsDeviceDataStateManager.getImageVideoSearchState(deviceId) != ESearchState.NO_SEARCH)
            {
                dealWithMediaChange(mediaManager, deviceId, changeResInfo,
                    EMediaInfoType.IMAGE_VIDEO, systemUpdateID,
                    dmsDeviceDataStateManager.getImageVideoSearchState(deviceId));
            }
        }
    }

    /**
     * Same pattern as notifyDeviceChanged. Null entries and listeners that throw are dropped while
     * the list is walked under its lock.
     */
    public void notifyMediaChanged(int deviceId)
    {
        synchronized (this.mediaChangedListenerList)
        {
            Iterator<MediaChangedListener> iterator = mediaChangedListenerList.iterator();
            while (iterator.hasNext())
            {
                Object item = iterator.next();
                if (item == null)
                {
                    iterator.remove();
                    continue;
                }
                
                try
                {
                    MediaChangedListener listener = (MediaChangedListener)item;
                    listener.onMediaChanged(deviceId);
                }
                catch (Throwable e)
                {
                    DebugLog.e(TAG, "notifyMediaChanged ", e);
                    iterator.remove();
                }
            }
        }
    }
    
    @Override
    public IRemoteDevice getDeviceById(int deviceId)
    {
        return this.deviceMap.get(deviceId);
    }
    
    /**
     * These three getters return the live maps themselves, not copies. A caller that changes one
     * bypasses addDevice and removeDevice and can leave the main map and the subset maps out of
     * step.
     */
    public Map<Integer, IRemoteDevice> getDeviceMap()
    {
        return deviceMap;
    }
    
    public Map<Integer, IRemoteDmsDevice> getDeviceDMSMap()
    {
        return deviceDMSMap;
    }
    
    public Map<Integer, IRemoteDmrDevice> getDeviceDMRMap()
    {
        return deviceDMRMap;
    }
    
    public DmsDeviceDataStateManager getDmsDeviceDataStateManager()
    {
        return dmsDeviceDataStateManager;
    }
    
    @Override
    public IDmcMediaManager getDmcMediaManager()
    {
        return dmcMediaManager;
    }
    
    @Override
    public IDmcUploadManager getDmcUploadManager()
    {
        
        return dmcUploadManager;
    }

    /**
     * Only asks the native layer to start discovery; no found device is returned from this call.
     */
    @Override
    public void searchDevice()
    {
        DlnaUniswitch.getInstance().DlnaApiDmcSearchDevice();
    }
    
    /**
     * 处理设备变化
     * 
     * @param device
     */
    private void dealWithDeviceChanged(final IRemoteDevice device)
    {
        // Only media servers get cached; null devices and renderers stop here.
        if (device == null || !(device instanceof IRemoteDmsDevice))
        {
            return;
        }
        if (dmsDeviceDataStateManager == null)
        {
            DebugLog.e(TAG, "dmsDeviceDataStateManager is NULL");
            return;
        }
        
        // Each media type is fetched on its own thread, so a slow search for one type does not
        // hold back the others. These calls pass false, so media listeners are not told when the
        // first page lands.
        Thread searchNewAudioData = new Thread(new Runnable()
        {
            public void run()
            {
                getPartMedia(device.getDeviceId(), EMediaInfoType.AUDIO, false);
            }
            
        });
        searchNewAudioData.start();
        
        // Devices whose product type is Unknown get separate image and video searches. Any other
        // product type gets one combined image-and-video search.
        if (device.getProductType() == EDlnaProductType.Unknown)
        {
            Thread searchNewImageData = new Thread(new Runnable()
            {
                public void run()
                {
                    getPartMedia(device.getDeviceId(), EMediaInfoType.IMAGE, false);
                }
                
            });
            searchNewImageData.start();
            
            Thread searchNewVideoData = new Thread(new Runnable()
            {
                public void run()
                {
                    getPartMedia(device.getDeviceId(), EMediaInfoType.VIDEO, false);
                }
                
            });
            searchNewVideoData.start();
        }
        else
        {
            Thread searchNewImageVideoData = new Thread(new Runnable()
            {
                public void run()
                {
                    getPartMedia(device.getDeviceId(), EMediaInfoType.IMAGE_VIDEO, false);
                }
                
            });
            searchNewImageVideoData.start();
        }
    }
    
    /**
     * 得到部分媒体资源
     */
    private void getPartMedia(int deviceId, EMediaInfoType type, boolean isNotifyChanged)
    {
        DlnaSearchResultInfo searchResultInfo;
        // Each branch runs only if it wins the state manager's lock for this device and type;
        // otherwise the call does nothing. The first cacheSize items from index 0 are stored, and
        // the type is marked PART_SEARCH even when the search failed. The server's total count is
        // saved, and the system update id is only ever raised. Example: stored 5, server reports
        // 7, so 7 is stored; if it reports 4, 5 stays. Listeners are told after unlocking, and
        // only when isNotifyChanged is set.
        switch (type)
        {
            case IMAGE:
                if (dmsDeviceDataStateManager.lock(deviceId, EMediaInfoType.IMAGE))
                {
                    searchResultInfo = new DlnaSearchResultInfo();
                    searchResultInfo =
                        cacheMedia(deviceId, imageSearchCriteria, 0, cacheSize, sortCriteria, false);
                    dmsDeviceDataStateManager.setImageSearchState(deviceId,
                        ESearchState.PART_SEARCH);
                    if (searchResultInfo != null)
                    {
                        int imageMediaCount = searchResultInfo.getMediaTotalCount();
                        dmsDeviceDataStateManager.setImageSearchCount(deviceId, imageMediaCount);
                        int tempSystemUpdateID = searchResultInfo.getSystemUpdateId();
                        if (tempSystemUpdateID > dmsDeviceDataStateManager.getSystemUpdateID(deviceId))
                        {
                            dmsDeviceDataStateManager.setSystemUpdateID(deviceId, tempSystemUpdateID);
                        }
                    }
                    dmsDeviceDataStateManager.unLock(deviceId, EMediaInfoType.IMAGE);
                    DebugLog.d(TAG, "dealWithDeviceChanged  deviceId:" + deviceId
                        + "    searchImageResultInfo unLock");
                    if (isNotifyChanged)
                    {
                        notifyMedia(deviceId);
                    }
                }
                break;
            case AUDIO:
                if (dmsDeviceDataStateManager.lock(deviceId, EMediaInfoType.AUDIO))
                {
                    searchResultInfo = new DlnaSearchResultInfo();
                    searchResultInfo =
                        cacheMedia(deviceId, audioSearchCriteria, 0, cacheSize, sortCriteria, false);
                    dmsDeviceDataStateManager.setAudioSearchState(deviceId, ESearchState.PART_SEARCH);
                    if (searchResultInfo != null)
                    {
                        int audioMediaCount = searchResultInfo.getMediaTotalCount();
                        dmsDeviceDataStateManager.setAudioSearchCount(deviceId, audioMediaCount);
                        int tempSystemUpdateID = searchResultInfo.getSystemUpdateId();
                        // In the audio branch the id is raised only on the fetch started after
                        // discovery. After a change notice (isNotifyChanged true), the id already
                        // stored is kept.
                        if (tempSystemUpdateID > dmsDeviceDataStateManager.getSystemUpdateID(deviceId)
                            && !isNotifyChanged)
                        {
                            dmsDeviceDataStateManager.setSystemUpdateID(deviceId, tempSystemUpdateID);
                        }
                    }
                    dmsDeviceDataStateManager.unLock(deviceId, EMediaInfoType.AUDIO);
                    DebugLog.d(TAG, "dealWithDeviceChanged  deviceId:" + deviceId
                        + "    searchAudioResultInfo unLock");
                    if (isNotifyChanged)
                    {
                        notifyMedia(deviceId);
                    }
                }
                break;
            case VIDEO:
                if (dmsDeviceDataStateManager.lock(deviceId, EMediaInfoType.VIDEO))
                {
                    searchResultInfo = new DlnaSearchResultInfo();
                    searchResultInfo =
                        cacheMedia(deviceId, videoSearchCriteria, 0, cacheSize, sortCriteria, false);
                    dmsDeviceDataStateManager.setVideoSearchState(deviceId, ESearchState.PART_SEARCH);
                    if (searchResultInfo != null)
                    {
                        int videoMediaCount = searchResultInfo.getMediaTotalCount();
                        dmsDeviceDataStateManager.setVideoSearchCount(deviceId, videoMediaCount);
                        int tempSystemUpdateID = searchResultInfo.getSystemUpdateId();
                        if (tempSystemUpdateID > dmsDeviceDataStateManager.getSystemUpdateID(deviceId))
                        {
                            dmsDeviceDataStateManager.setSystemUpdateID(deviceId, tempSystemUpdateID);
                        }
                    }
                    dmsDeviceDataStateManager.unLock(deviceId, EMediaInfoType.VIDEO);
                    DebugLog.d(TAG, "dealWithDeviceChanged  deviceId:" + deviceId
                        + "    searchVideoResultInfo unLock");
                    if (isNotifyChanged)
                    {
                        notifyMedia(deviceId);
                    }
                }
                break;
            case IMAGE_VIDEO:
                if (dmsDeviceDataStateManager.lock(deviceId, EMediaInfoType.IMAGE_VIDEO))
                {
                    searchResultInfo = new DlnaSearchResultInfo();
                    searchResultInfo =
                        cacheMedia(deviceId, image_videoSearchCriteria, 0, cacheSize, sortCriteria,
                            false);
                    dmsDeviceDataStateManager.setImageVideoSearchState(deviceId,
                        ESearchState.PART_SEARCH);
                    if (searchResultInfo != null)
                    {
                        int mediaCount = searchResultInfo.getMediaTotalCount();
                        dmsDeviceDataStateManager.setImageVideoSearchCount(deviceId, mediaCount);
                        int tempSystemUpdateID = searchResultInfo.getSystemUpdateId();
                        if (tempSystemUpdateID > dmsDeviceDataStateManager.getSystemUpdateID(deviceId))
                        {
                            dmsDeviceDataStateManager.setSystemUpdateID(deviceId, tempSystemUpdateID);
                        }
                    }
                    dmsDeviceDataStateManager.unLock(deviceId, EMediaInfoType.IMAGE_VIDEO);
                    DebugLog.d(TAG, "dealWithDeviceChanged  deviceId:" + deviceId
                        + "    searchImageVideoResultInfo unLock");
                    if (isNotifyChanged)
                    {
                        notifyMedia(deviceId);
                    }
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * 通知媒体变化
     * 
     * @param deviceId
     */
    private void notifyMedia(int deviceId)
    {
        // Goes through the DmcManager that DlnaManager returns, so the listeners reached are the
        // ones registered on that instance.
        DmcManager dmcManager = (DmcManager)DlnaManager.getInstance().getDmcManager();
        dmcManager.notifyMediaChanged(deviceId);
    }
    
    /**
     * 缓存部分媒体资源
     * 
     * @param deviceId
     * @param searchCriteria
     * @param startIndex
     * @param requestCount
     * @return
     */
    private DlnaSearchResultInfo cacheMedia(int deviceId, String searchCriteria, int startIndex,
        int requestCount, String sortCriteria, boolean isNeedUpdate)
    {
        DebugLog.i(TAG, "cacheMedia  deviceId:" + deviceId + "   searchCriteria:" + searchCriteria);
        long t1 = System.currentTimeMillis();
        // In UPnP ContentDirectory, container "0" is the root and filter "*" asks for every
        // property, so the whole server is searched. Null is returned when the native call gives
        // nothing, its XML is missing, or the parser returns null. Only a parsed result is written
        // to BrowseResultDao. On success the native result object is returned, so callers can read
        // its total count, result count and system update id.
        DlnaSearchResultInfo searchResultInfo =
            DlnaUniswitch.getInstance().DlnaApiDmcSearch(deviceId, "0", startIndex, requestCount,
                "*", searchCriteria, sortCriteria);
        DebugLog.d(TAG,
            "搜索 " + searchCriteria + " id=" + deviceId + " 条件： 用时:"
                + (System.currentTimeMillis() - t1));
        if (searchResultInfo != null && searchResultInfo.getSearchResult() != null)
        {
            ParseResult ret =
                XmlSAXParser.parseXML(searchResultInfo.getSearchResult(), deviceId, isNeedUpdate);
            if (ret == null)
            {
                searchResultInfo = null;
            }
            else
            {
                BrowseResultDao.getIntance().insertData(ret);
            }
        }
        else
        {
            searchResultInfo = null;
        }
        return searchResultInfo;
    }
    
    /**
     * 初始化 搜索状态标志位和 缓存的媒体数目
     * 
     * @param deviceId
     * @param type
     */
    private void initSearchState(int deviceId, EMediaInfoType type)
    {
        // Puts one type back to NO_SEARCH with a cached count of zero. It does not touch the
        // stored rows or the system update id, so callers delete the rows themselves.
        switch (type)
        {
            case IMAGE:
                dmsDeviceDataStateManager.setImageSearchState(deviceId, ESearchState.NO_SEARCH);
                dmsDeviceDataStateManager.setImageSearchCount(deviceId, 0);
                break;
            case AUDIO:
                dmsDeviceDataStateManager.setAudioSearchState(deviceId, ESearchState.NO_SEARCH);
                dmsDeviceDataStateManager.setAudioSearchCount(deviceId, 0);
                break;
            case VIDEO:
                dmsDeviceDataStateManager.setVideoSearchState(deviceId, ESearchState.NO_SEARCH);
                dmsDeviceDataStateManager.setVideoSearchCount(deviceId, 0);
                break;
            case IMAGE_VIDEO:
                dmsDeviceDataStateManager.setImageVideoSearchState(deviceId, ESearchState.NO_SEARCH);
                dmsDeviceDataStateManager.setImageVideoSearchCount(deviceId, 0);
                break;
            default:
                break;
        }
    }
    
    /**
     * 处理媒体变化
     * 
     * @param mediaManager
     * @param deviceId
     * @param type
     * @param state
     */
    private void dealWithMediaChange(final IMediaManager mediaManager, final int deviceId,
        final ChangeResInfo changeResInfo, final EMediaInfoType type, final int oldSystemUpdateID, final ESearchState state)
    {
        // 如果之前已经完成了数据的搜索，判断是否来自华为的数据
        
        switch (state)
        {
            // Nothing is cached for this type yet, so there is nothing to refresh.
            case NO_SEARCH:
                break;
            // Only the first page was cached. getPartMedia runs with isNotifyChanged true, so
            // listeners hear about the new page once it is stored. If another thread holds this
            // type's lock at that moment, the refetch is skipped.
            case PART_SEARCH:

                // 刷新related 数据. 初始化搜索状态为未搜索
                initSearchState(deviceId, type);
                
                // 由Obj表格中删除此类别的所有此设备的数据
                BrowseResultDao.getIntance().deleteDeviceDataPartial(deviceId, type);
                
                // 通知变化
                // 启动新线程从从起始处进行缓存新数据新数据
                Thread searchNewData = new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        getPartMedia(deviceId, type, true);
                    }
                });
                searchNewData.start();
                break;
            // A full search is running, so setIsContinue(false) is set before the lock is tried.
            // If the lock is won, the rows are deleted, and the media manager starts a full
            // recache once unlock succeeds. If the lock is held elsewhere, nothing more happens
            // here.
            case IN_SEARCH:
                // 返回到无搜索状态，设置断点继续为否.并且如果加锁，则等待删除完，然后解锁
                initSearchState(deviceId, type);
                dmsDeviceDataStateManager.setIsContinue(deviceId, false);
                if (dmsDeviceDataStateManager.lock(deviceId, type))
                {
                
                    // 删除相关的Obj数据
                    BrowseResultDao.getIntance().deleteDeviceDataPartial(deviceId, type);
                    
                    // 解锁
                    if (dmsDeviceDataStateManager.unLock(deviceId, type))
                    {
                        mediaManager.cacheAllMedia(type);
                    }
                    
                }
                
                break;
            // For a parsed notice whose origin flag from the handler is set, only the items listed
            // for deletion are removed. The items changed between the old and new system update
            // ids are then fetched on a new thread. Otherwise, including when the notice failed to
            // parse, the type is reset, its rows are dropped and the media manager recaches
            // everything.
            case COMPLETED:
                // 如果是华为的，则在本地数据的基础上进行删除和添加
                if (changeResInfo != null && changeResInfo.getIsFromHuaWei())
                {
                    // 获取锁
                    if (dmsDeviceDataStateManager.lock(deviceId, type))
                    {
                        
                        // 解锁后删除数据
                        dmsDeviceDataStateManager.unLock(deviceId, type);
                        BrowseResultDao.getIntance().deleteDeviceDataFromLastDel(deviceId, type,
                            changeResInfo.getDelList());
                        
                        // 启动新线程从从起始处进行缓存新数据新数据
                        Thread searchLstchangeData = new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                getLastChangeMedia(deviceId, type, oldSystemUpdateID,
                                    changeResInfo.getSystemUpdateID());
                            }
                        });
                        searchLstchangeData.start();
                    }
                }
                // 如果不是华为则按部分搜索进行数据的变化处理
                else
                {
                    // 刷新related 数据. 初始化搜索状态为未搜索
                    initSearchState(deviceId, type);
                    
                    // 由Obj表格中删除此类别的所有此设备的数据
                    BrowseResultDao.getIntance().deleteDeviceDataPartial(deviceId, type);

                    // 缓存完全媒体资源
                    mediaManager.cacheAllMedia(type);

                }
                break;
            default:
                break;
        }
    }
    
    /**
     * @param changeRes
     * @return
     */
    @SuppressWarnings("resource")
    private ChangeResInfo parseChangeRes(String changeRes)
    {
        // Returns null for null input and for any configuration, parse or read failure. Otherwise
        // it returns a ChangeResInfo filled from the handler with the new system update id, the
        // list of deleted items and the origin flag.
        if (changeRes == null)
        {
            return null;
        }
        ChangeResInfo changeResInfo = new ChangeResInfo();
        LastDelXmlHandle handler = new LastDelXmlHandle();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        try
        {
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlReader = parser.getXMLReader();
            xmlReader.setContentHandler(handler);
            // 不解析外部实体
            xmlReader.setEntityResolver(new EntityResolver()
            {
                @Override
                public InputSource resolveEntity(String publicId, String systemId)
                {
                    return new InputSource(new StringReader(""));
                }
            });
            // 读取xml字符串
            StringReader reader = null;
            try
            {
                // The notice carries the XML entity-escaped, so &lt;, &quot; and &gt; are turned
                // back into markup before parsing; without this the handler would see one text
                // node and no elements.
                changeRes = changeRes.replace("&lt;", "<").replace("&quot;", "\"").replace("&gt;", ">");
                reader = new StringReader(changeRes);
                xmlReader.parse(new InputSource(reader));
            }
            catch (SAXException e)
            {
                e.printStackTrace();
                changeResInfo = null;
            }
            finally
            {
                if (reader != null)
                {
                    reader.close();
                }
            }
            
        }
        catch (ParserConfigurationException e)
        {
            e.printStackTrace();
            changeResInfo = null;
        }
        catch (SAXException e)
        {
            e.printStackTrace();
            changeResInfo = null;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            changeResInfo = null;
        }

        // Handler values are copied only on success, so a failed parse never yields a half-filled
        // result.
        if (changeResInfo != null)
        {
            changeResInfo.setSystemUpdateID(handler.getSystemUpdateId());
            changeResInfo.setDelList(handler.getDelList());
            changeResInfo.setIsFromHuaWei(handler.getIsFromHuawei());
        }
        return changeResInfo;
    }
    
    /**
     * 华为终端，从之前获取到的systemupdateID 到现在，获取所有变化过的数据
     * 
     * @param deviceId
     * @param type 类别 ：图片、音频 、视频
     */
    private void getLastChangeMedia(int deviceId, EMediaInfoType type, int systemUpdateID_small, int systemUpdateID_big)
    {
        // Asks for this type's lock before the paged fetch and releases it after the last page.
        dmsDeviceDataStateManager.lock(deviceId, type);

        String searchCriteria = "";
        // The type's base criteria are wrapped in parentheses and narrowed to an update id range.
        // Example for AUDIO with 10 and 14: (upnp:class derivedfrom "object.item.audioItem" and
        // @refID exists false) and upnp:objectUpdateID:[10,14].
        switch (type)
        {
            case IMAGE:
                searchCriteria =
                    "("+ imageSearchCriteria + ") and upnp:objectUpdateID:[" + systemUpdateID_small
                        + "," + systemUpdateID_big + "]";
                break;
            case AUDIO:
                searchCriteria =
                    "("+ audioSearchCriteria + ") and upnp:objectUpdateID:[" + systemUpdateID_small
                        + "," + systemUpdateID_big + "]";
                break;
            case VIDEO:
                searchCriteria =
                    "("+ videoSearchCriteria + ") and upnp:objectUpdateID:[" + systemUpdateID_small
                        + "," + systemUpdateID_big + "]";
                break;
            case IMAGE_VIDEO:
                searchCriteria =
                    "("+ image_videoSearchCriteria + ") and upnp:objectUpdateID:["
                        + systemUpdateID_small + "," + systemUpdateID_big + "]";
                break;
            default:
                break;
        }
        int startIndex = 0;
        DlnaSearchResultInfo searchResultInfo;
        // Pages through the matches cacheSize at a time with isNeedUpdate true, telling media
        // listeners after each page that comes back. Example: 65 changed items return as 30, 30
        // and 5 at start indexes 0, 30 and 60. The next request at 65 ends the loop once it
        // returns null or no items, and a failed page also ends it.
        while (true)
        {
            searchResultInfo = cacheMedia(deviceId, searchCriteria, startIndex, cacheSize, "", true);
            if (searchResultInfo != null)
            {
                notifyMedia(deviceId);
                startIndex += searchResultInfo.getResultCount();
            }
            if (null == searchResultInfo || searchResultInfo.getResultCount() <= 0)
            {
                break;
            }
        }

        dmsDeviceDataStateManager.unLock(deviceId, type);
    }

    @Override
    public void addHuaweiIdListener(HuaweiIdChangedListener listener)
    {
        synchronized (this.huaweiIdChangedListenerList)
        {
            this.huaweiIdChangedListenerList.add(listener);
        }
    }

    @Override
    public void removeHuaweiIdListener(HuaweiIdChangedListener listener)
    {
        synchronized (this.huaweiIdChangedListenerList)
        {
            this.huaweiIdChangedListenerList.remove(listener);
        }
    }

    /**
     * 这里循环调用监听事件，通知用户
     * newHuaweiId新的帐户信息
     */
    public void notifyHuaweiIdChanged(IRemoteDmrDevice remoteDmrDevice, String newHuaweiId)
    {
        // A null device ends the call before any listener runs. Otherwise every listener gets the
        // device and the new id, and null or throwing listeners are removed as in the other notify
        // methods.
        if(null == remoteDmrDevice)
        {
            return;
        }

        synchronized (this.huaweiIdChangedListenerList)
        {
            Iterator<HuaweiIdChangedListener> iterator = huaweiIdChangedListenerList.iterator();
            while (iterator.hasNext())
            {
                Object item = iterator.next();
                if (item == null)
                {
                    iterator.remove();
                    continue;
                }
                
                try
                {
                    HuaweiIdChangedListener listener = (HuaweiIdChangedListener)item;
                    listener.onHuaweiIdChanged(remoteDmrDevice, newHuaweiId);
                    DebugLog.i("DmcManager notifiyHuaweiIdChanged", "notifiyHuaweiIdChanged is called!!!");
                }
                catch (Throwable e)
                {
                    DebugLog.e(TAG, "notifyHuaweiIdChanged", e);
                    iterator.remove();
                }
            }
        }
    }
}
