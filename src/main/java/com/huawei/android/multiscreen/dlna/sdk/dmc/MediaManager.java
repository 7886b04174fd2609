/*
 * Serves one remote media server's content from a local database, and fills that database in
 * background threads by paging through the server's search results. Read methods (whole lists,
 * pages, title search, folder children, folder info) query RemoteDBProvider for the bound
 * deviceId, convert rows to DmsMediaInfo, and return null instead of an empty list. cacheAllMedia
 * checks and sets a per-device, per-type search state in the shared DmsDeviceDataStateManager. It
 * then starts a thread that holds that type's lock while it requests pages through DlnaUniswitch,
 * parses each page and inserts it through BrowseResultDao. The thread ends in COMPLETED, or in
 * PART_SEARCH after a failed request so a later call resumes from the number of cached rows.
 * getMediaTotalCount returns the database count once a type is COMPLETED and the server-reported
 * total otherwise.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmc;

import com.huawei.android.multiscreen.dlna.sdk.common.DmsMediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.EMediaInfoType;
import com.huawei.android.multiscreen.dlna.sdk.common.ESearchState;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.EDlnaProductType;
import com.huawei.android.multiscreen.dlna.sdk.dmc.db.BrowseResultDao;
import com.huawei.android.multiscreen.dlna.sdk.dmc.db.RemoteDBProvider;
import com.huawei.android.multiscreen.dlna.sdk.dmc.dbinfo.MediaInfoUtil;
import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaSearchResultInfo;
import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.multiscreen.dlna.sdk.util.DIDLiteHeaderManager;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;
import com.huawei.android.multiscreen.dlna.sdk.util.StringUtil;
import com.huawei.android.multiscreen.dlna.sdk.xml.ParseResult;
import com.huawei.android.multiscreen.dlna.sdk.xml.XmlSAXParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 远端媒体服务器的多媒体管理
 */
public class MediaManager implements IMediaManager
{
    private static final String TAG = "MeidaManager";
    
    /**
     * 图片搜索条件
     */
    private static final String imageSearchCriteria = "upnp:class derivedfrom \"object.item.imageItem\" and @refID exists false";

    /**
     * 音频搜索条件
     */
    private static final String audioSearchCriteria = "upnp:class derivedfrom \"object.item.audioItem\" and @refID exists false";

    /**
     * 视频搜索条件
     */
    private static final String videoSearchCriteria = "upnp:class derivedfrom \"object.item.videoItem\" and @refID exists false";

    /**
     * 图片和视频搜索条件
     */
    private static final String image_videoSearchCriteria = "(upnp:class derivedfrom \"object.item.imageItem\"  or upnp:class derivedfrom \"object.item.videoItem\") and @refID exists false";

    /**
     * 搜索的父节点ID
     */
    private static final String parentNodeID = "0";

    /**
     * 排序条件
     */
    private static final String sortCriteria = "";

    /**
     * 过滤条件
     */
    private static final String filter = "*";

    /**
     * Every read in this class goes through this provider. The cache thread writes through the
     * BrowseResultDao singleton instead, so reads only see rows that a finished page has already
     * inserted.
     */
    private RemoteDBProvider provider = new RemoteDBProvider();

    /**
     * Stays -1 until the constructor sets it. Every database query, state lookup and lock is keyed
     * by it. The cache thread reads this field on each use rather than capturing it, so after
     * setDeviceId its later lock, state and count updates use the new id.
     */
    private int deviceId = -1;

    /**
     * 每次缓存的数量
     */
    private int cacheSize = 30;

    /**
     * 缓存的起始位置
     */
    private int cacheStartIndex = 0;

    /**
     * Shared per-device store of search states, server-reported counts, per-type locks, the
     * continue flag and the system update ID. It is obtained from DmcManager, so other managers
     * see the same state.
     */
    private DmsDeviceDataStateManager dmsDeviceDataStateManager;

    /**
     * 根目录ID
     */
    private static final String ROOT_FOLDERID = "0";

    /**
     * 构造函数
     * @param id 设备id
     */
    public MediaManager(int id)
    {
        deviceId = id;
        // The cast requires the DLNA manager's DMC manager to be a DmcManager instance; any other
        // implementation throws ClassCastException here.
        DmcManager dmcManager = (DmcManager) DlnaManager.getInstance().getDmcManager();
        dmsDeviceDataStateManager = dmcManager.getDmsDeviceDataStateManager();
    }

    /**
     * Rebinds later queries and cache runs to another device; it does not reset cacheStartIndex or
     * any search state.
     */
    public void setDeviceId(int id)
    {
        this.deviceId = id;
    }

    @Override
    public List<DmsMediaInfo> getMediaInfo(EMediaInfoType mediaType)
    {
        // A null type returns null before any database access.
        if (mediaType == null)
        {
            return null;
        }
        
        // This empty list survives only in the default branch, where the size check below turns it
        // into null.
        List<DmsMediaInfo> mediaList = new ArrayList<DmsMediaInfo>();
        
        switch (mediaType)
        {
            case IMAGE:
                // Reads every cached row of this type for the device from the local database;
                // nothing is requested from the server here.
                mediaList = MediaInfoUtil.convert(provider.getMediaInfoListByDeviceId(EMediaInfoType.IMAGE,
                        deviceId));
                break;
            case AUDIO:
                mediaList = MediaInfoUtil.convert(provider.getMediaInfoListByDeviceId(EMediaInfoType.AUDIO,
                        deviceId));
                break;
            case VIDEO:
                mediaList = MediaInfoUtil.convert(provider.getMediaInfoListByDeviceId(EMediaInfoType.VIDEO,
                        deviceId));
                break;
            case IMAGE_VIDEO:
                mediaList = MediaInfoUtil.convert(provider.getMediaInfoListByDeviceId(EMediaInfoType.IMAGE_VIDEO,
                        deviceId));
                break;
            default:
                DebugLog.d(TAG, "GetMediaInfo MediaType Err");
                break;
        }

        // 判断列表中是否有数据
        if (mediaList.size() <= 0)
        {
            // Callers get null for both "no rows" and "unknown type", never an empty list.
            mediaList = null;
        }

        return mediaList;
    }

    @Override
    public List<DmsMediaInfo> getMediaInfoWithPagination(EMediaInfoType mediaType, int offset, int limit)
    {
        List<DmsMediaInfo> mediaList;
        
        // A null type is rejected before the range check, so a null type with a bad range also
        // returns null.
        if (mediaType == null)
        {
            return null;
        }
        
         mediaList = new ArrayList<DmsMediaInfo>();
        
         // Negative offsets and non-positive limits return null, for example offset 0 with limit
         // 0.
         if (offset < 0 || limit <= 0)
         {
             return null;
         }
        
        switch (mediaType)
        {
            case IMAGE:
                // Offset and limit are passed unchanged to the provider's start-and-limit query.
                // For example, offset 30 with limit 30 requests the rows after the first 30 for
                // this type.
                mediaList = MediaInfoUtil.convert(provider.getMediaInfoListByDeviceIdWithStartAndLimit(
                        EMediaInfoType.IMAGE, deviceId, offset, limit));
                break;
            case AUDIO:
                mediaList = MediaInfoUtil.convert(provider.getMediaInfoListByDeviceIdWithStartAndLimit(
                        EMediaInfoType.AUDIO, deviceId, offset, limit));
                break;
            case VIDEO:
                mediaList = MediaInfoUtil.convert(provider.getMediaInfoListByDeviceIdWithStartAndLimit(
                        EMediaInfoType.VIDEO, deviceId, offset, limit));
                break;
            case IMAGE_VIDEO:
                mediaList = MediaInfoUtil.convert(provider.getMediaInfoListByDeviceIdWithStartAndLimit(
                        EMediaInfoType.IMAGE_VIDEO, deviceId, offset, limit));
                break;
            default:
                DebugLog.w(TAG, "getMediaInfoWithPagination MediaType Err");
                break;
        }

        // 判断列表中是否有数据
        if (mediaList.size() <= 0)
        {
            // An empty page, such as an offset past the last cached row, is reported as null.
            mediaList = null;
        }

        return mediaList;
    }

    /**
     * 根据多媒体类型判断，获取指定多媒体数据数目
     * 
     * @param mediaType 资源类型
     * @param browseLimit 缓存批量大小（未使用）
     * @return int 多媒体总数目
     */
    @Override
    public int getMediaTotalCount(EMediaInfoType mediaType, int browseLimit)
    {
        // The result is 0 unless the type matches one of the branches below. A null type or an
        // unlisted type falls through every comparison and returns 0.
        int mediaCount = 0;
        // An unknown device id yields 0 without touching any search state.
        if (DlnaManager.getInstance().getDmcManager().getDeviceById(deviceId) == null)
        {
            return 0;
        }

        // In the NO_SEARCH state, the audio lock is taken and released at once; no count is read
        // inside that block. The state is then read again below, because it may have changed
        // meanwhile.
        if (mediaType == EMediaInfoType.AUDIO)
        {
            // 请求音频
            if (dmsDeviceDataStateManager.getAudioSearchState(deviceId) == ESearchState.NO_SEARCH)
            {
                // 判断浏览音频是否Lock
                if (dmsDeviceDataStateManager.lock(deviceId, EMediaInfoType.AUDIO))
                {
                    dmsDeviceDataStateManager.unLock(deviceId, EMediaInfoType.AUDIO);
                }
            }

            // COMPLETED means every page is in the database, so the database count is used. In any
            // other state, the total last reported by the server for this device is used.
            if (dmsDeviceDataStateManager.getAudioSearchState(deviceId) == ESearchState.COMPLETED)
            {
                mediaCount = provider.getTotalMediaByDeviceId(mediaType, deviceId);
            }
            else
            {
                mediaCount = dmsDeviceDataStateManager.getAudioSearchCount(deviceId);
            }
        }
        else if (mediaType == EMediaInfoType.IMAGE_VIDEO)
        {
            // The product type decides how the combined count is built. For Unknown devices,
            // cacheAllMedia caches images and videos as two separate searches, so here their
            // counts are summed. Other devices use the single combined IMAGE_VIDEO state.
            EDlnaProductType productType = DlnaManager.getInstance().getDmcManager().getDeviceById(deviceId)
                    .getProductType();
            if (productType == EDlnaProductType.Unknown)
            {
                // 类型未知时分别统计图片和视频
                int imageCount = 0;
                int videoCount = 0;
                if (dmsDeviceDataStateManager.getImageSearchState(deviceId) == ESearchState.NO_SEARCH)
                {
                    // 判断浏览图片是否Lock
                    if (dmsDeviceDataStateManager.lock(deviceId, EMediaInfoType.IMAGE))
                    {
                        dmsDeviceDataStateManager.unLock(deviceId, EMediaInfoType.IMAGE);
                        // In this path, a NO_SEARCH type only gets a count when the lock succeeds.
                        // If lock returns false, the count for that type stays 0.
                        imageCount = dmsDeviceDataStateManager.getImageSearchCount(deviceId);
                    }
                }
                else if (dmsDeviceDataStateManager.getImageSearchState(deviceId) == ESearchState.COMPLETED)
                {
                    imageCount = provider.getTotalMediaByDeviceId(EMediaInfoType.IMAGE, deviceId);
                }
                else
                {
                    imageCount = dmsDeviceDataStateManager.getImageSearchCount(deviceId);
                }

                if (dmsDeviceDataStateManager.getVideoSearchState(deviceId) == ESearchState.NO_SEARCH)
                {
                    // 判断浏览视频是否Lock
                    if (dmsDeviceDataStateManager.lock(deviceId, EMediaInfoType.VIDEO))
                    {
                        dmsDeviceDataStateManager.unLock(deviceId, EMediaInfoType.VIDEO);
                        videoCount = dmsDeviceDataStateManager.getVideoSearchCount(deviceId);
                    }
                }
                else if (dmsDeviceDataStateManager.getVideoSearchState(deviceId) == ESearchState.COMPLETED)
                {
                    videoCount = provider.getTotalMediaByDeviceId(EMediaInfoType.VIDEO, deviceId);
                }
                else
                {
                    videoCount = dmsDeviceDataStateManager.getVideoSearchCount(deviceId);
                }
                // Worked example: images COMPLETED with 40 cached rows, and videos IN_SEARCH with
                // a server total of 120. That gives 40 + 120 = 160.
                mediaCount = imageCount + videoCount;
            }
            else
            {
                // For non-Unknown devices, NO_SEARCH only probes the lock and then falls through
                // to the server-reported count. COMPLETED returns the database count early.
                if (dmsDeviceDataStateManager.getImageVideoSearchState(deviceId) == ESearchState.NO_SEARCH)
                {
                    // 判断浏览图片视频是否Lock
                    if (dmsDeviceDataStateManager.lock(deviceId, EMediaInfoType.IMAGE_VIDEO))
                    {
                        dmsDeviceDataStateManager.unLock(deviceId, EMediaInfoType.IMAGE_VIDEO);
                    }
                }
                else if (dmsDeviceDataStateManager.getImageVideoSearchState(deviceId) == ESearchState.COMPLETED)
                {
                    mediaCount = provider.getTotalMediaByDeviceId(EMediaInfoType.IMAGE_VIDEO, deviceId);
                    return mediaCount;
                }

                // Reached for NO_SEARCH, IN_SEARCH and PART_SEARCH alike, so a partial cache still
                // reports the server's full total.
                mediaCount = dmsDeviceDataStateManager.getImageVideoSearchCount(deviceId);
            }
        }
        else if (mediaType == EMediaInfoType.IMAGE)
        {
            // Same rule as audio: after a lock probe, a COMPLETED type uses the database count and
            // any other state uses the server total.
            if (dmsDeviceDataStateManager.getImageSearchState(deviceId) == ESearchState.NO_SEARCH)
            {
                // 判断浏览图片是否Lock
                if (dmsDeviceDataStateManager.lock(deviceId, EMediaInfoType.IMAGE))
                {
                    dmsDeviceDataStateManager.unLock(deviceId, EMediaInfoType.IMAGE);
                }
            }
            if (dmsDeviceDataStateManager.getImageSearchState(deviceId) == ESearchState.COMPLETED)
            {
                mediaCount = provider.getTotalMediaByDeviceId(mediaType, deviceId);
            }
            else
            {
                mediaCount = dmsDeviceDataStateManager.getImageSearchCount(deviceId);
            }
        }
        else if (mediaType == EMediaInfoType.VIDEO)
        {
            // Same rule for video: the database count once COMPLETED, the server total otherwise.
            if (dmsDeviceDataStateManager.getVideoSearchState(deviceId) == ESearchState.NO_SEARCH)
            {
                // 判断浏览视频是否Lock
                if (dmsDeviceDataStateManager.lock(deviceId, EMediaInfoType.VIDEO))
                {
                    dmsDeviceDataStateManager.unLock(deviceId, EMediaInfoType.VIDEO);
                }
            }
            if (dmsDeviceDataStateManager.getVideoSearchState(deviceId) == ESearchState.COMPLETED)
            {
                mediaCount = provider.getTotalMediaByDeviceId(mediaType, deviceId);
            }
            else
            {
                mediaCount = dmsDeviceDataStateManager.getVideoSearchCount(deviceId);
            }
        }

        return mediaCount;
    }

    @Override
    public void cacheAllMedia(EMediaInfoType mediaType)
    {
        // A null type or an unknown device starts no thread and changes no state.
        if (mediaType == null)
        {
            return;
        }
        
        if (DlnaManager.getInstance().getDmcManager().getDeviceById(deviceId) == null)
        {
            return;
        }
        String searchCriteria = "";
        switch (mediaType)
        {
            // An IN_SEARCH or COMPLETED state returns early, so repeated calls never start a
            // second thread for the same type. NO_SEARCH starts at index 0. PART_SEARCH resumes at
            // the number of rows already cached, for example 60 cached images give a start index
            // of 60.
            case IMAGE:
                // 没有Search,或者Part_Serach,就可以继续请求

                if (dmsDeviceDataStateManager.getImageSearchState(deviceId) == ESearchState.IN_SEARCH
                        || dmsDeviceDataStateManager.getImageSearchState(deviceId) == ESearchState.COMPLETED)
                {
                    return;
                }
                else if (dmsDeviceDataStateManager.getImageSearchState(deviceId) == ESearchState.NO_SEARCH)
                {
                    // 缓存图片数量的起始位置是0
                    cacheStartIndex = 0;
                }
                else if (dmsDeviceDataStateManager.getImageSearchState(deviceId) == ESearchState.PART_SEARCH)
                {
                    // 缓存图片数量的起始位置，取数据库中存在值，以增量形式更新
                    cacheStartIndex = provider.getTotalMediaByDeviceId(mediaType, deviceId);
                }
                // The state is set to IN_SEARCH before the thread starts, so a second call made
                // while this one is still running returns early.
                dmsDeviceDataStateManager.setImageSearchState(deviceId, ESearchState.IN_SEARCH);
                searchCriteria = imageSearchCriteria;
                // cacheStartIndex is a field shared across calls, but its value is passed into the
                // thread by value. Later calls therefore do not move a thread that is already
                // running.
                createCacheAllThread(mediaType, cacheStartIndex, cacheSize, searchCriteria);
                break;
            case AUDIO:
                // Same gate as images: only NO_SEARCH or PART_SEARCH audio may start a thread.
                if (dmsDeviceDataStateManager.getAudioSearchState(deviceId) == ESearchState.IN_SEARCH
                        || dmsDeviceDataStateManager.getAudioSearchState(deviceId) == ESearchState.COMPLETED)
                {
                    return;
                }
                else if (dmsDeviceDataStateManager.getAudioSearchState(deviceId) == ESearchState.NO_SEARCH)
                {
                    // 缓存音频数量的起始位置是0
                    cacheStartIndex = 0;
                }
                else if (dmsDeviceDataStateManager.getAudioSearchState(deviceId) == ESearchState.PART_SEARCH)
                {
                    // 缓存音频数量的起始位置，取数据库中存在值
                    cacheStartIndex = provider.getTotalMediaByDeviceId(mediaType, deviceId);
                }
                dmsDeviceDataStateManager.setAudioSearchState(deviceId, ESearchState.IN_SEARCH);
                searchCriteria = audioSearchCriteria;
                createCacheAllThread(mediaType, cacheStartIndex, cacheSize, searchCriteria);
                break;
            case VIDEO:
                // Same gate for video. PART_SEARCH resumes from the cached video row count.
                if (dmsDeviceDataStateManager.getVideoSearchState(deviceId) == ESearchState.IN_SEARCH
                        || dmsDeviceDataStateManager.getVideoSearchState(deviceId) == ESearchState.COMPLETED)
                {
                    return;
                }
                else if (dmsDeviceDataStateManager.getVideoSearchState(deviceId) == ESearchState.NO_SEARCH)
                {
                    // 缓存视频数量的起始位置是0
                    cacheStartIndex = 0;
                }
                else if (dmsDeviceDataStateManager.getVideoSearchState(deviceId) == ESearchState.PART_SEARCH)
                {
                    // 缓存视频数量的起始位置，取数据库中存在值
                    cacheStartIndex = provider.getTotalMediaByDeviceId(mediaType, deviceId);
                }
                dmsDeviceDataStateManager.setVideoSearchState(deviceId, ESearchState.IN_SEARCH);
                searchCriteria = videoSearchCriteria;

                createCacheAllThread(mediaType, cacheStartIndex, cacheSize, searchCriteria);

                break;
            case IMAGE_VIDEO:
                EDlnaProductType productType = DlnaManager.getInstance().getDmcManager().getDeviceById(deviceId)
                        .getProductType();
                // Unknown devices get two independent threads, one with the image criteria and one
                // with the video criteria. The image block does not return early, so the video
                // state is still checked when images are already running or done.
                if (productType == EDlnaProductType.Unknown)
                {
                    // 类型未知时分别缓存图片和视频
                    if (dmsDeviceDataStateManager.getImageSearchState(deviceId) != ESearchState.IN_SEARCH
                            && dmsDeviceDataStateManager.getImageSearchState(deviceId) != ESearchState.COMPLETED)
                    {
                        if (dmsDeviceDataStateManager.getImageSearchState(deviceId) == ESearchState.NO_SEARCH)
                        {
                            // 缓存图片数量的起始位置是0
                            cacheStartIndex = 0;
                        }
                        else if (dmsDeviceDataStateManager.getImageSearchState(deviceId) == ESearchState.PART_SEARCH)
                        {
                            // 缓存图片数量的起始位置，取数据库中存在值
                            cacheStartIndex = provider.getTotalMediaByDeviceId(EMediaInfoType.IMAGE, deviceId);
                        }
                        dmsDeviceDataStateManager.setImageSearchState(deviceId, ESearchState.IN_SEARCH);
                        searchCriteria = imageSearchCriteria;

                        createCacheAllThread(EMediaInfoType.IMAGE, cacheStartIndex, cacheSize, searchCriteria);
                    }

                    if (dmsDeviceDataStateManager.getVideoSearchState(deviceId) == ESearchState.IN_SEARCH
                            || dmsDeviceDataStateManager.getVideoSearchState(deviceId) == ESearchState.COMPLETED)
                    {
                        // This return skips only the video search; any image thread started just
                        // above keeps running.
                        return;
                    }
                    else if (dmsDeviceDataStateManager.getVideoSearchState(deviceId) == ESearchState.NO_SEARCH)
                    {
                        // 缓存视频数量的起始位置是0
                        cacheStartIndex = 0;
                    }
                    else if (dmsDeviceDataStateManager.getVideoSearchState(deviceId) == ESearchState.PART_SEARCH)
                    {
                        // 缓存视频数量的起始位置，取数据库中存在值
                        cacheStartIndex = provider.getTotalMediaByDeviceId(EMediaInfoType.VIDEO, deviceId);
                    }
                    dmsDeviceDataStateManager.setVideoSearchState(deviceId, ESearchState.IN_SEARCH);
                    searchCriteria = videoSearchCriteria;
                    // Runs with type VIDEO, so this thread locks, counts and completes the video
                    // state, not IMAGE_VIDEO.
                    createCacheAllThread(EMediaInfoType.VIDEO, cacheStartIndex, cacheSize, searchCriteria);
                }
                else
                {
                    // Known product types use one combined search with the image-or-video
                    // criteria, tracked under the IMAGE_VIDEO state.
                    if (dmsDeviceDataStateManager.getImageVideoSearchState(deviceId) == ESearchState.IN_SEARCH
                            || dmsDeviceDataStateManager.getImageVideoSearchState(deviceId) == ESearchState.COMPLETED)
                    {
                        return;
                    }
                    else if (dmsDeviceDataStateManager.getImageVideoSearchState(deviceId) == ESearchState.NO_SEARCH)
                    {
                        // 缓存图片视频数量的起始位置是0
                        cacheStartIndex = 0;
                    }
                    else if (dmsDeviceDataStateManager.getImageVideoSearchState(deviceId) == ESearchState.PART_SEARCH)
                    {
                        // 缓存图片视频数量的起始位置，取数据库中存在值
                        cacheStartIndex = provider.getTotalMediaByDeviceId(mediaType, deviceId);
                    }
                    dmsDeviceDataStateManager.setImageVideoSearchState(deviceId, ESearchState.IN_SEARCH);
                    searchCriteria = image_videoSearchCriteria;
                    createCacheAllThread(mediaType, cacheStartIndex, cacheSize, searchCriteria);
                }

                break;
            default:
                // Types that are not listed only log a warning; no state changes.
                DebugLog.w(TAG, "cacheAllMedia MediaType Err");
                break;
        }
    }

    @Override
    public List<DmsMediaInfo> searchMediaInfo(EMediaInfoType mediaType, String title)
    {
        // A null title returns null. The mediaType argument is not passed to the provider query.
        if (title == null)
        {
            return null;
        }
        
        List<DmsMediaInfo> dmsMediaInfoList = new ArrayList<DmsMediaInfo>();
        // Matches the title against this device's cached rows in the local database, so only media
        // already cached can be found.
        dmsMediaInfoList.addAll(MediaInfoUtil.convert(provider.getMediaBySearchQuery(deviceId, title)));
        // 判断列表中是否有数据
        if (dmsMediaInfoList.size() <= 0)
        {
            // No match is reported as null rather than an empty list.
            dmsMediaInfoList = null;
        }

        return dmsMediaInfoList;
    }

    /**
     * 搜索一页多媒体并写入缓存
     * 
     * @param searchCriteria 搜索条件
     * @param index 起始位置
     * @param count 一页大小
     * @param sortCriteria 排序
     * @return DlnaSearchResultInfo 搜索结果
     */
    private DlnaSearchResultInfo cacheMedia(String searchCriteria, int index, int count, String sortCriteria)
    {
        // Fetches one page from the server and, if parsing works and caching is still wanted,
        // stores it. The raw result is returned either way so the caller can advance and update
        // counts.
        DebugLog.d(TAG, "cacheAllMedia searchCriteria:" + searchCriteria);
        DlnaSearchResultInfo searchResultInfo = null;
        long time = System.currentTimeMillis();

        // Searches under the root container "0" from the given start index for at most count
        // items, using the "*" filter and the given criteria and sort.
        searchResultInfo = DlnaUniswitch.getInstance().DlnaApiDmcSearch(deviceId, parentNodeID, index, count, filter,
                searchCriteria, sortCriteria);

        DebugLog.d(TAG, "搜索 " + searchCriteria + " id=" + deviceId + " 条件： 用时:"
                + (System.currentTimeMillis() - time));

        // A null result, meaning the request failed, is returned untouched. The cache thread then
        // stops and marks the type PART_SEARCH.
        if (searchResultInfo != null)
        {
            if (searchResultInfo.getSearchResult() != null)
            {
                // The DIDL-Lite header of each page's raw XML is stored per device before the page
                // is parsed, so the stored header is always the one from the latest page.
                String didlHeader = StringUtil.getDIDLITEHeader(searchResultInfo.getSearchResult());
                DIDLiteHeaderManager.getInstance().setDeviceDIDLLiteHeader(deviceId, didlHeader);

                // The raw result text is parsed into a ParseResult for this device; a null parse
                // result means nothing is inserted.
                ParseResult mResult = XmlSAXParser.parseXML(searchResultInfo.getSearchResult(), deviceId, false);

                if (mResult != null)
                {
                    // The continue flag is checked again just before insertion. A page whose
                    // request finished after a stop was requested is still returned, but it is not
                    // written to the database.
                    if (dmsDeviceDataStateManager.getIsContinue(deviceId))
                    {
                        // 单线程创建缓存节点
                        BrowseResultDao.getIntance().insertData(mResult);
                    }
                }
            }
        }
        DebugLog.d(TAG, "cacheAllMedia   cacheMedia end");
        return searchResultInfo;
    }

    /**
     * 启动线程分页缓存所有多媒体
     * 
     * @param typeTemp 多媒体类型
     * @param indexTemp 起始位置
     * @param cacheSizeTemp 一页的大小
     * @param searchCriteriaTemp 搜索条件
     */
    private void createCacheAllThread(EMediaInfoType typeTemp, int indexTemp, int cacheSizeTemp,
            String searchCriteriaTemp)
    {
        // These final copies let the anonymous Runnable use the arguments. They also shadow the
        // cacheSize field with the page size passed in.
        final EMediaInfoType type = typeTemp;
        final int index = indexTemp;
        final int cacheSize = cacheSizeTemp;
        final String searchCriteria = searchCriteriaTemp;
        // The flag is set to true before the thread starts; clearing it elsewhere makes the loop,
        // the inserts and the notifications stop at their next check.
        dmsDeviceDataStateManager.setIsContinue(deviceId, true);
        Thread cacheAllThread = new Thread(new Runnable()
        {
            private int i = index;
            @Override
            public void run()
            {
                try
                {
                    // 判断缓存Lock
                    if (!dmsDeviceDataStateManager.lock(deviceId, type))
                    {
                        return;
                    }
                    
                    int index = i;
                    DlnaSearchResultInfo searchResultInfo = null;
                    do
                    {
                        // The index advances by the number of items returned. For example, a start
                        // of 0 with pages of 30 gives 0, 30, 60; if the third page returns 12, the
                        // next request starts at 72 and an empty page ends the loop.
                        searchResultInfo = cacheMedia(searchCriteria, index, cacheSize, sortCriteria);
                        if (searchResultInfo != null)
                        {
                            index = index + searchResultInfo.getResultCount();

                            // 缓存接口调用完毕，设置全局变量
                            switch (type)
                            {
                                case IMAGE:
                                    // The total reported by the server is stored after each page;
                                    // getMediaTotalCount returns it until the type is COMPLETED.
                                    dmsDeviceDataStateManager.setImageSearchCount(deviceId,
                                            searchResultInfo.getMediaTotalCount());
                                    break;
                                case AUDIO:
                                    dmsDeviceDataStateManager.setAudioSearchCount(deviceId,
                                            searchResultInfo.getMediaTotalCount());
                                    break;
                                case VIDEO:
                                    dmsDeviceDataStateManager.setVideoSearchCount(deviceId,
                                            searchResultInfo.getMediaTotalCount());
                                    break;
                                case IMAGE_VIDEO:
                                    dmsDeviceDataStateManager.setImageVideoSearchCount(deviceId,
                                            searchResultInfo.getMediaTotalCount());
                                    break;
                                default:
                                    break;
                            }

                            // While caching continues, each page records the server's system
                            // update ID and tells DmcManager listeners that the device's media
                            // changed, so they can re-read the new rows.
                            if (dmsDeviceDataStateManager.getIsContinue(deviceId))
                            {
                                DmcManager dmcManager = (DmcManager) DlnaManager.getInstance().getDmcManager();
                                dmsDeviceDataStateManager.setSystemUpdateID(deviceId,
                                        searchResultInfo.getSystemUpdateId());
                                dmcManager.notifyMediaChanged(deviceId);
                            }
                        }
                    } while (searchResultInfo != null && searchResultInfo.getResultCount() > 0
                            && dmsDeviceDataStateManager.getIsContinue(deviceId));

                    // 搜索结果完成，则设置Search Medai Info状态
                    if (searchResultInfo != null && dmsDeviceDataStateManager.getIsContinue(deviceId))
                    {
                        // COMPLETED is set only when the last request succeeded and the continue
                        // flag is still set. When the flag was cleared, neither this branch nor
                        // the failure branch runs, and the state is not changed here.
                        switch (type)
                        {
                            case IMAGE:
                                dmsDeviceDataStateManager.setImageSearchState(deviceId, ESearchState.COMPLETED);
                                break;
                            case AUDIO:
                                dmsDeviceDataStateManager.setAudioSearchState(deviceId, ESearchState.COMPLETED);
                                break;
                            case VIDEO:
                                dmsDeviceDataStateManager.setVideoSearchState(deviceId, ESearchState.COMPLETED);
                                break;
                            case IMAGE_VIDEO:
                                dmsDeviceDataStateManager.setImageVideoSearchState(deviceId, ESearchState.COMPLETED);
                                break;
                            default:
                                break;
                        }
                    }
                    else if (searchResultInfo == null)
                    {
                        // 搜索失败，标记为部分搜索，下次从已缓存位置继续
                        switch (type)
                        {
                            // A failed request leaves the rows cached so far in place. The next
                            // cacheAllMedia call sees PART_SEARCH and resumes at the cached row
                            // count.
                            case IMAGE:
                                dmsDeviceDataStateManager.setImageSearchState(deviceId, ESearchState.PART_SEARCH);
                                break;
                            case AUDIO:
                                dmsDeviceDataStateManager.setAudioSearchState(deviceId, ESearchState.PART_SEARCH);
                                break;
                            case VIDEO:
                                dmsDeviceDataStateManager.setVideoSearchState(deviceId, ESearchState.PART_SEARCH);
                                break;
                            case IMAGE_VIDEO:
                                dmsDeviceDataStateManager.setImageVideoSearchState(deviceId, ESearchState.PART_SEARCH);
                                break;
                            default:
                                break;
                        }
                    }
                }
                catch (Exception e)
                {
                    // Exceptions are logged and the search state is left as it was; the finally
                    // block still releases the lock.
                    DebugLog.e(TAG, "createCacheAllThread error", e);
                }
                finally
                {
                    // 释放锁
                    dmsDeviceDataStateManager.unLock(deviceId, type);
                }
            }
        });
        // The method returns right after starting the thread; caching continues in the background.
        cacheAllThread.start();
    }

    @Override
    public String getRootFolderId()
    {
        // The root folder id is "0", the same container id that the cache searches use as their
        // parent.
        return ROOT_FOLDERID;
    }
    
    @Override
    public List<DmsMediaInfo> getChildren(String folderId)
    {
        List<DmsMediaInfo> baseInfoList = new ArrayList<DmsMediaInfo>();
        // Reads the children of the folder from this device's cached database rows; no browse
        // request is sent to the server.
        baseInfoList.addAll(MediaInfoUtil.convert(provider.getChildrenByDeviceIdAndFolderId_together(deviceId,
                folderId)));

        // 判断列表中是否有数据
        if (baseInfoList.size() <= 0)
        {
            // A folder with no cached children is reported as null rather than an empty list.
            baseInfoList = null;
        }
        return baseInfoList;
    }
    
    @Override
    public DmsMediaInfo getFolderInfoByFolderId(String folderId)
    {
        // Looks up the folder's cached row for this device and converts it with the
        // folder-specific converter; the result depends on what that converter does with a missing
        // row.
        return MediaInfoUtil.convertFromFolderInfo(provider.getFolderInfoByFolderId(deviceId,
                folderId));
    }
}
