package com.huawei.android.multiscreen.dlna.sdk.dmc;

import com.huawei.android.multiscreen.dlna.sdk.common.DmsMediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.EMediaInfoType;

import java.util.List;

/**
 * Media access on a remote DMS device.
 */
public interface IMediaManager
{
    /**
     * Get the children of the given folder id
     * 
     * @param folderId folder id
     */
    public List<DmsMediaInfo> getChildren(String folderId);
    
    /**
     * Get the folder info with folder id
     * 
     * @param folderId folder id
     */
    public DmsMediaInfo getFolderInfoByFolderId(String folderId);
    
    /**
     * Get the media info for the given media type.
     * 
     * @param mediaType media type
     */
    public List<DmsMediaInfo> getMediaInfo(EMediaInfoType mediaType);
    
    /**
     * Get the count of media type
     * 
     * @param mediaType media type
     * @param returnType return type
     */
    public int getMediaTotalCount(EMediaInfoType mediaType, int returnType);
    
    /**
     * Get the media with pagination
     * 
     * @param mediaType media type
     * @param startIndex star index
     * @param findNum total number
     */
    
    public List<DmsMediaInfo> getMediaInfoWithPagination(EMediaInfoType mediaType, int startIndex, int findNum);
    
    /**
     * Search the media info according to the key word
     * 
     * @param mediaType media type
     * @param searchWord search word
     */
    public List<DmsMediaInfo> searchMediaInfo(EMediaInfoType mediaType, String searchWord);
    
    /**
     * Cache all the media info for the given media type.
     * 
     * @param mediaType media type
     */
    public void cacheAllMedia(EMediaInfoType mediaType);
    
    /**
     * Get the root folder ID
     * 
     */
    public String getRootFolderId();
}
