package com.huawei.android.multiscreen.dlna.sdk.dmc.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.android.multiscreen.dlna.sdk.common.EMediaInfoType;
import com.huawei.android.multiscreen.dlna.sdk.dmc.dbinfo.DlnaBaseInfo;
import com.huawei.android.multiscreen.dlna.sdk.dmc.dbinfo.DlnaFolderInfo;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * To process the request about remoteDB. Such as get DB Information and Database
 * operations.<br>
 * This class implements Parcelable, but carries no state across the parcel.
 */

public class RemoteDBProvider implements Parcelable
{
    /**
     * Debug TAG
     */
    private static final String TAG = "RemoteDBProvider";
    
    /**
     * CREATOR, provide the default method return RemoteDBProvider object.
     */
    public static final Parcelable.Creator<RemoteDBProvider> CREATOR = new Parcelable.Creator<RemoteDBProvider>()
    {
        public RemoteDBProvider createFromParcel(
                Parcel source)
        {
            // The parcel is deliberately not read, to match writeToParcel, which writes nothing.
            // If a field is ever added, it must be written there and read here in the same order,
            // or later reads from the parcel will get the wrong values.
            return new RemoteDBProvider();
        }
        
        public RemoteDBProvider[] newArray(int size)
        {
            // The array slots start as null; this method only allocates the array.
            return new RemoteDBProvider[size];
        }
    };
    
    /**
     * Get the folder's information by folderId. <br/>
     * 
     * @param deviceId the DMS device the folder belongs to. <br/>
     * @param folderId the key to get the unique one folder's information.<br/>
     * @return DlnaFolderInfo Object.<br/>
     */
    public DlnaFolderInfo getFolderInfoByFolderId(int deviceId, String folderId)
    {
        return DBManager.getFolderInfoByFolderId(deviceId, folderId);
    }
    
    /**
     * Get the media information list by device id. <br/>
     * 
     * @param mediaType to set media's type with emnu.<br/>
     * @param deviceId the key to get the unique one DMS device List<br/>
     * @return list with DlnaBaseInfo object.<br/>
     */
    public List<DlnaBaseInfo> getMediaInfoListByDeviceId(
            EMediaInfoType mediaType, int deviceId)
    {
        // Results are copied into a new list, so a caller can add or remove entries without
        // touching the lists DBManager returned.
        List<DlnaBaseInfo> mediaInfoList = new ArrayList<DlnaBaseInfo>();
        
        // A null mediaType makes this switch throw NullPointerException. FOLDER and any other
        // unlisted type only log a warning and return an empty list, so a caller cannot tell an
        // unsupported type from a device with no media.
        switch (mediaType)
        {
            case IMAGE:
                mediaInfoList.addAll(DBManager.getImagesByDeviceId(deviceId));
                break;
            case AUDIO:
                mediaInfoList.addAll(DBManager.getAudioByDeviceId(deviceId));
                break;
            case VIDEO:
                mediaInfoList.addAll(DBManager.getVideoByDeviceId(deviceId));
                break;
            case IMAGE_VIDEO:
                mediaInfoList
                        .addAll(DBManager.getImageAndVideoByDeviceId(deviceId));
                break;
            default:
                DebugLog.w(TAG,
                        "GetMediaInfoListById Err, MediaType can't distinguished!");
        }
        
        return mediaInfoList;
    }
    
    /**
     * Get the media information list without devices id.<br/>
     * 
     * @param mediaType to set media's type with emnu.<br/>
     * @return list with DlnaBaseInfo object.<br/>
     */
    public List<DlnaBaseInfo> getAllMediaInfoList(EMediaInfoType mediaType)
    {
        // The rules of getMediaInfoListByDeviceId apply here too: a new list, empty for FOLDER or
        // other unlisted types, and NullPointerException for a null mediaType.
        List<DlnaBaseInfo> mediaInfoList = new ArrayList<DlnaBaseInfo>();
        
        switch (mediaType)
        {
            case IMAGE:
                mediaInfoList.addAll(DBManager.getAllImages());
                break;
            case AUDIO:
                mediaInfoList.addAll(DBManager.getAllAudios());
                break;
            case VIDEO:
                mediaInfoList.addAll(DBManager.getAllVideos());
                break;
            case IMAGE_VIDEO:
                mediaInfoList.addAll(DBManager.getAllImagesAndVideos());
                break;
            default:
                DebugLog.w(TAG,
                        "GetAllMediaInfoList error, mediaType cann't distinguished!");
        }
        
        return mediaInfoList;
    }
    
    /**
     * Get total count media by deviceId. <br/>
     * 
     * @param mediaType to set media's type with emnu.<br/>
     * @param deviceId the key to get the unique one DMS device List<br/>
     * @return count.<br/>
     */
    public int getTotalMediaByDeviceId(EMediaInfoType mediaType, int deviceId)
    {
        // This stays 0 for an unhandled type, the same value a device with no media gives.
        int count = 0;
        switch (mediaType)
        {
            case IMAGE:
                count = DBManager.getTotalImageByDeviceId(deviceId);
                break;
            case AUDIO:
                count = DBManager.getTotalAudioByDeviceId(deviceId);
                break;
            case VIDEO:
                count = DBManager.getTotalVideoByDeviceId(deviceId);
                break;
            case IMAGE_VIDEO:
                count = DBManager.getTotalImageAndVideoByDeviceId(deviceId);
                break;
            default:
                DebugLog.w(TAG,
                        "GetTotalMediaByDeviceId error, mediaType cann't distinguished!");
        }
        
        return count;
    }
    
    /**
     * Get the total count media without devices id.<br/>
     * 
     * @param mediaType to set media's type with emnu.<br/>
     * @return count.<br/>
     */
    public int getTotalMedia(EMediaInfoType mediaType)
    {
        // As in getTotalMediaByDeviceId, an unhandled type returns 0 and a null mediaType throws
        // NullPointerException.
        int count = 0;
        switch (mediaType)
        {
            case IMAGE:
                count = DBManager.getTotalImage();
                break;
            case AUDIO:
                count = DBManager.getTotalAudio();
                break;
            case VIDEO:
                count = DBManager.getTotalVideo();
                break;
            case IMAGE_VIDEO:
                count = DBManager.getTotalImageAndVideo();
                break;
            default:
                DebugLog.w(TAG,
                        "GetTotalMedia error, mediaType cann't distinguished!");
        }
        
        return count;
    }
    
    /**
     * Get children list by deviceId and folderId. <br/>
     * 
     * @param deviceId the DMS device the folder belongs to. <br/>
     * @param folderId the key to get the unique one folder.<br/>
     * @return list with the folder, image, audio and video children as
     *         DlnaBaseInfo objects.<br/>
     */
    public List<DlnaBaseInfo> getChildrenByDeviceIdAndFolderId_together(
            int deviceId, String folderId)
    {// folders first, then images, audio and videos
        // All four child lists are fetched in full and concatenated without paging. Duplicate
        // entries across the queries are not removed.
        List<DlnaBaseInfo> baseInfoList = new ArrayList<DlnaBaseInfo>();
        baseInfoList.addAll(DBManager.getFolderChildrenByDeviceIdAndFolderId(
                deviceId, folderId));
        baseInfoList.addAll(DBManager.getImageChildrenByDeviceIdAndFolderId(
                deviceId, folderId));
        baseInfoList.addAll(DBManager.getAudioChildrenByDeviceIdAndFolderId(
                deviceId, folderId));
        baseInfoList.addAll(DBManager.getVideoChildrenByDeviceIdAndFolderId(
                deviceId, folderId));
        
        return baseInfoList;
    }
    
    /**
     * Get the total count of folders in one folder. <br/>
     * 
     * @param deviceId the DMS device the folder belongs to. <br/>
     * @param folderId the key to get the unique one folder.<br/>
     * @return count which get by the query.<br/>
     */
    public int getTotalFolderByDeviceIdAndFolderId(int deviceId, String folderId)
    {
        return DBManager.getTotalFolderByDeviceIdAndFolderId(deviceId, folderId);
    }
    
    /**
     * Get the search result by deviceId with query info. <br/>
     * 
     * @param deviceId the key to get the unique one DMS device.<br/>
     * @param QUERY the parameter which set by user to search as user wants.<br/>
     * @return list with DlnaBaseInfo object.<br/>
     */
    public List<DlnaBaseInfo> getMediaBySearchQuery(int deviceId,
            String QUERY)
    {
        List<DlnaBaseInfo> mediaInfoList = new ArrayList<DlnaBaseInfo>();
        
        // The null test comes first so a null QUERY never reaches equals. A negative deviceId, or
        // a null or empty query, returns an empty list without calling DBManager. A query of only
        // spaces, e.g. " ", still passes.
        if (0 <= deviceId && null != QUERY && !QUERY.equals(""))
        {
            
            // Matches are returned as images, then audio, then videos. Folders are never searched.
            mediaInfoList.addAll(DBManager.getImageBySearchQuery(deviceId,
                    QUERY));
            mediaInfoList.addAll(DBManager.getAudioBySearchQuery(deviceId,
                    QUERY));
            mediaInfoList.addAll(DBManager.getVideoBySearchQuery(deviceId,
                    QUERY));
        }
        
        return mediaInfoList;
    }
    
    /**
     * Get the search result over all devices with query info. <br/>
     * 
     * @param QUERY the parameter which set by user to search as user wants.<br/>
     * @return list with DlnaBaseInfo object.<br/>
     */
    public List<DlnaBaseInfo> getMediaBySearchQuery(String QUERY)
    {
        List<DlnaBaseInfo> mediaInfoList = new ArrayList<DlnaBaseInfo>();
        
        // Unlike the per-device overload, this one has no deviceId to check, so only the query is
        // validated.
        if (null != QUERY && !QUERY.equals(""))
        {
            
            mediaInfoList.addAll(DBManager.getImageBySearchQuery(QUERY));
            mediaInfoList.addAll(DBManager.getAudioBySearchQuery(QUERY));
            mediaInfoList.addAll(DBManager.getVideoBySearchQuery(QUERY));
        }
        
        return mediaInfoList;
    }
    
    /**
     * Get the media information list by device id With start number and limit
     * number. <br/>
     * 
     * @param mediaType to set media's type with emnu.<br/>
     * @param deviceId the key to get the unique one DMS device.<br/>
     * @param startNumber the start number to query info begin.<br/>
     * @param limit the limit number to query info. <br/>
     * @return list with DlnaBaseInfo object.<br/>
     */
    public List<DlnaBaseInfo> getMediaInfoListByDeviceIdWithStartAndLimit(
            EMediaInfoType mediaType, int deviceId, int startNumber, int limit)
    {
        List<DlnaBaseInfo> mediaInfoList = new ArrayList<DlnaBaseInfo>();
        
        // For example, startNumber -1 or limit 0 returns an empty list without calling DBManager.
        // startNumber 0 with limit 1 is the smallest request that is accepted.
        if (0 <= startNumber && 0 < limit)
        {// start must not be negative and limit must be positive
            
            switch (mediaType)
            {
                case IMAGE:
                    mediaInfoList.addAll(DBManager
                            .getImagesByDeviceIdWithPagination(deviceId,
                                    startNumber, limit));
                    break;
                    
                case AUDIO:
                    mediaInfoList.addAll(DBManager
                            .getAudioByDeviceIdWithPagination(deviceId,
                                    startNumber, limit));
                    break;
                    
                case VIDEO:
                    mediaInfoList.addAll(DBManager
                            .getVideoByDeviceIdWithPagination(deviceId,
                                    startNumber, limit));
                    break;
                    
                // IMAGE_VIDEO passes startNumber and limit once to a single combined call, rather
                // than paging images and videos separately.
                case IMAGE_VIDEO:
                    mediaInfoList
                            .addAll(DBManager
                                    .getImageAndVideoByDeviceIdWithPagination(
                                            deviceId, startNumber, limit));
                    break;
                    
                // FOLDER and other unlisted types end here, and the list stays empty.
                default:
                    DebugLog.w(TAG,
                            "GetTotalMedia error, mediaType cann't distinguished!");
            }
        }
        
        return mediaInfoList;
    }
    
    /**
     * Get the media information list without devices id With start number and
     * limit number. <br/>
     * 
     * @param mediaType to set media's type with emnu.<br/>
     * @param startNumber the start number to query info begin.<br/>
     * @param limit the limit number to query info. <br/>
     * @return list with DlnaBaseInfo object.<br/>
     */
    public List<DlnaBaseInfo> getMediaInfoWithStartAndLimit(
            EMediaInfoType mediaType, int startNumber, int limit)
    {
        List<DlnaBaseInfo> mediaInfoList = new ArrayList<DlnaBaseInfo>();
        
        // For example, startNumber 5 with limit 0 is rejected here and returns an empty list. A
        // null mediaType is only reached, and only throws, when both bounds pass.
        if (0 <= startNumber && 0 < limit)
        {// start must not be negative and limit must be positive
            switch (mediaType)
            {
                case IMAGE:
                    mediaInfoList.addAll(DBManager.getImagesWithPagination(
                            startNumber, limit));
                    break;
                    
                case AUDIO:
                    mediaInfoList.addAll(DBManager.getAudioWithPagination(
                            startNumber, limit));
                    break;
                    
                case VIDEO:
                    mediaInfoList.addAll(DBManager.getVideoWithPagination(
                            startNumber, limit));
                    break;
                    
                case IMAGE_VIDEO:
                    mediaInfoList.addAll(DBManager
                            .getImageAndVideoWithPagination(startNumber, limit));
                    break;
                    
                default:
                    DebugLog.w(TAG,
                            "GetTotalMedia error, mediaType cann't distinguished!");
            }
        }
        
        return mediaInfoList;
    }
    
    /**
     * Get the media's or folder's information by deviceId and id.
     * <br/>
     * 
     * @param mediaType to set media's type with emnu.<br/>
     * @param deviceId the key to get the unique one DMS device.<br/>
     * @param id the media's or folder's ID.<br/>
     * @return DlnaBaseInfo object, or null if not found.<br/>
     */
    public DlnaBaseInfo getBaseInfoById(EMediaInfoType mediaType,
            int deviceId, int id)
    {
        DlnaBaseInfo baseInfo = null;
        
        // Unlike the list and count methods, this switch handles FOLDER and not IMAGE_VIDEO.
        // IMAGE_VIDEO and other unlisted types return null, and a null mediaType throws
        // NullPointerException.
        switch (mediaType)
        {
            case IMAGE:
                baseInfo = DBManager.getImageInfoById(deviceId, id);
                break;
                
            case AUDIO:
                baseInfo = DBManager.getAudioInfoById(deviceId, id);
                break;
                
            case VIDEO:
                baseInfo = DBManager.getVideoInfoById(deviceId, id);
                break;
                
            case FOLDER:
                baseInfo = DBManager.getFolderInfoById(deviceId, id);
                break;
                
            default:
                DebugLog.w(TAG,
                        "GetTotalMedia error, mediaType cann't distinguished!");
        }
        
        return baseInfo;
    }
    
    /**
     * 0 means the parcel carries no special objects such as file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    /**
     * Writing nothing works because the provider holds no fields. Every query calls static
     * DBManager methods, so a fresh instance built by CREATOR behaves exactly like the one that
     * was parcelled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // to do nothing for implements Parcelable.
    }
}
