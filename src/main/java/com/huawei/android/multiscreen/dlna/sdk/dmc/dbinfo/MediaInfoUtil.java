/*
 * Converts DLNA database records for images, audio, video and folders into DmsMediaInfo objects.
 * The batch method checks each list element's runtime type, hands it to the matching per-type
 * converter, and collects the results in input order. Each converter builds a new DmsMediaInfo and
 * copies across the identifiers, URL, name and type-specific fields. It tags the object with the
 * matching EMediaInfoType and fills the fields its source type does not supply with fixed zeros, a
 * fixed duration string or nulls. Every converter returns null for null input.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmc.dbinfo;

import com.huawei.android.multiscreen.dlna.sdk.common.DmsMediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.EMediaInfoType;

import java.util.ArrayList;
import java.util.List;

public class MediaInfoUtil
{
	/**
	 * Returns a new list with exactly one entry per input element, in the same order. An empty
	 * input gives an empty list, and a null list throws NullPointerException when the loop starts.
	 */
	public static List<DmsMediaInfo> convert(List<DlnaBaseInfo> itemList)
	{
		List<DmsMediaInfo> mediaInfoList =  new ArrayList<DmsMediaInfo>();
		// Each matching branch below replaces this reference with a new object from its converter
		// before the add, so converted elements never share an instance.
		DmsMediaInfo mediaInfo = new DmsMediaInfo();
        for (DlnaBaseInfo info : itemList)
        {
            if (info instanceof DlnaImageInfo)
            {
                DlnaImageInfo imageInfo = (DlnaImageInfo)info;
                mediaInfo = convertFromImageInfo(imageInfo);
            }
            else if (info instanceof DlnaAudioInfo)
            {
            	DlnaAudioInfo audioInfo = (DlnaAudioInfo)info;
            	mediaInfo = convertFromAudioInfo(audioInfo);
            }
            else if (info instanceof DlnaVideoInfo)
            {
            	DlnaVideoInfo videoInfo = (DlnaVideoInfo)info;
            	mediaInfo = convertFromVideoInfo(videoInfo);
            }
            else if (info instanceof DlnaFolderInfo)
            {
            	DlnaFolderInfo folderInfo = (DlnaFolderInfo)info;
            	mediaInfo = convertFromFolderInfo(folderInfo);
            }
            
            // Runs once per element whichever branch matched, which keeps the output size equal to
            // the input size.
            mediaInfoList.add(mediaInfo);
        }
        
        return mediaInfoList;
	}
	/**
	 * Width and height are always 0, and the duration is always the fixed string 0:00:00.000,
	 * whatever the image record holds.
	 */
	public static DmsMediaInfo convertFromImageInfo(DlnaImageInfo imgInfo)
    {
        if( imgInfo == null)
       	 return null;
        DmsMediaInfo newInfo = new DmsMediaInfo();
        newInfo.setAddDate(imgInfo.getAddDate());
        newInfo.setUrl(imgInfo.getData());
        newInfo.setDeviceId(imgInfo.getDeviceId());
        newInfo.setHeight(0);
        newInfo.setIconUri(imgInfo.getAlbumArtUri());
        newInfo.setId(imgInfo.getId());
        newInfo.setItemId(imgInfo.getItemId());
        newInfo.setItemParentId(imgInfo.getParentId());
        newInfo.setMediaInfoType(EMediaInfoType.IMAGE);
        newInfo.setMimeType(imgInfo.getMimeType());
        newInfo.setName(imgInfo.getName());
        newInfo.setSize(imgInfo.getSize());
        newInfo.setTitle(imgInfo.getTitle());
        newInfo.setUpnpClass(imgInfo.getUpnpClass());
        newInfo.setWidth(0);
        newInfo.setDuration("0:00:00.000");
        // Overwrites the add date set first, so the returned object carries the record's created
        // date rather than its add date.
        newInfo.setAddDate(imgInfo.getCreatedDate());
        return newInfo;
    }
	
	/**
	 * Builds the same fields as the image converter, but also copies the record's own duration
	 * string and artist. As with images, the created date replaces the add date set first.
	 */
	public static DmsMediaInfo convertFromAudioInfo(DlnaAudioInfo audioInfo)
    {

        if( audioInfo == null)
       	 return null;
        
        DmsMediaInfo newInfo = new DmsMediaInfo();
        newInfo.setAddDate(audioInfo.getAddDate());
        newInfo.setUrl(audioInfo.getData());
        newInfo.setDeviceId(audioInfo.getDeviceId());
        newInfo.setHeight(0);
        newInfo.setIconUri(audioInfo.getAlbumArtUri());
        newInfo.setId(audioInfo.getId());
        newInfo.setItemId(audioInfo.getItemId());
        newInfo.setItemParentId(audioInfo.getParentId());
        newInfo.setMediaInfoType(EMediaInfoType.AUDIO);
        newInfo.setMimeType(audioInfo.getMimeType());
        newInfo.setName(audioInfo.getName());
        newInfo.setSize(audioInfo.getSize());
        newInfo.setTitle(audioInfo.getTitle());
        newInfo.setUpnpClass(audioInfo.getUpnpClass());
        newInfo.setWidth(0);
        
        newInfo.setDuration(audioInfo.getDuration());
        newInfo.setArtist(audioInfo.getArtist());
        newInfo.setAddDate(audioInfo.getCreatedDate());
        return newInfo;
    }
	
	/**
	 * Builds the same fields as the audio converter, without an artist. The record's duration is
	 * copied, and the created date again replaces the add date.
	 */
	public static DmsMediaInfo convertFromVideoInfo(DlnaVideoInfo videoInfo)
    {

        if( videoInfo == null)
       	 return null;
        
        DmsMediaInfo newInfo = new DmsMediaInfo();
        newInfo.setAddDate(videoInfo.getAddDate());
        newInfo.setUrl(videoInfo.getData());
        newInfo.setDeviceId(videoInfo.getDeviceId());
        newInfo.setHeight(0);
        newInfo.setIconUri(videoInfo.getAlbumArtUri());
        newInfo.setId(videoInfo.getId());
        newInfo.setItemId(videoInfo.getItemId());
        newInfo.setItemParentId(videoInfo.getParentId());
        newInfo.setMediaInfoType(EMediaInfoType.VIDEO);
        newInfo.setMimeType(videoInfo.getMimeType());
        newInfo.setName(videoInfo.getName());
        newInfo.setSize(videoInfo.getSize());
        newInfo.setTitle(videoInfo.getTitle());
        newInfo.setUpnpClass(videoInfo.getUpnpClass());
        newInfo.setWidth(0);
        
        newInfo.setDuration(videoInfo.getDuration());
        newInfo.setAddDate(videoInfo.getCreatedDate());
        return newInfo;
    }
	
	/**
	 * The item id comes from the folder id, not from an item id. Add date, icon URI, MIME type,
	 * title, UPnP class and duration are set to null, and size, width and height are set to 0.
	 */
	public static DmsMediaInfo convertFromFolderInfo(DlnaFolderInfo folderInfo)
    {

        if( folderInfo == null)
       	 return null;
        
        DmsMediaInfo newInfo = new DmsMediaInfo();
        newInfo.setAddDate(null);
        newInfo.setUrl(folderInfo.getData());
        newInfo.setDeviceId(folderInfo.getDeviceId());
        newInfo.setHeight(0);
        newInfo.setIconUri(null);
        newInfo.setId(folderInfo.getId());
        newInfo.setItemId(folderInfo.getFolderId());
        newInfo.setItemParentId(folderInfo.getParentId());
        newInfo.setMediaInfoType(EMediaInfoType.FOLDER);
        newInfo.setMimeType(null);
        newInfo.setName(folderInfo.getName());
        newInfo.setSize(0);
        newInfo.setTitle(null);
        newInfo.setUpnpClass(null);
        newInfo.setWidth(0);
        
        newInfo.setDuration(null);
        return newInfo;
    }
}
