/*
 * Holds node names and UPnP class lists used to tell media kinds apart when reading DIDL-Lite. The
 * lists are filled once when the class loads and store full dotted class strings. Both a parent
 * class and its listed subclasses appear, for example object.item.imageItem and
 * object.item.imageItem.photo. The three node-name constants match element names in a DIDL-Lite
 * document.
 */
package com.huawei.android.multiscreen.dlna.sdk.constant;

import java.util.ArrayList;

public class DLNAXMLConst
{
    /**
     * 视频类型
     */
    public static final ArrayList<String> VIDEO_CLASS = new ArrayList<String>();
    
    /**
     * 音频类型
     */
    public static final ArrayList<String> AUDIO_CLASS = new ArrayList<String>();
    
    /**
     * 图片类型
     */
    public static final ArrayList<String> IMAGE_CLASS = new ArrayList<String>();
    
    /**
     * 文件夹类型
     */
    public static final ArrayList<String> FOLDER_CLASS = new ArrayList<String>();
    
    /**
     * 中心节点
     */
    public static final String TYPE_DIDLLITE = "DIDL-Lite";

    /**
     * Item节点
     */
    public static final String TYPE_ITEM = "item";

    /**
     * 文件夹节点
     */
    public static final String TYPE_CONTAINER = "container";
    
    
   /**
    * This runs once at class initialization, before any reader can see the lists. The lists are
    * public ArrayLists and stay changeable afterwards.
    */
   static
   {
       //视频类型
       VIDEO_CLASS.add("object.item.videoItem"); 
       VIDEO_CLASS.add("object.item.videoItem.movie"); 
       VIDEO_CLASS.add("object.item.videoItem.videoBroadcast"); 
       // A music video clip is grouped as video here, not as audio.
       VIDEO_CLASS.add("object.item.videoItem.musicVideoClip");
       
       //音频类型
       AUDIO_CLASS.add("object.item.audioItem"); 
       AUDIO_CLASS.add("object.item.audioItem.musicTrack"); 
       AUDIO_CLASS.add("object.item.audioItem.audioBroadcast"); 
       AUDIO_CLASS.add("object.item.audioItem.audioBook");
       
       //图片类型
       IMAGE_CLASS.add("object.item.imageItem"); 
       IMAGE_CLASS.add("object.item.imageItem.photo");
       
       //文件夹类型
       FOLDER_CLASS.add("object.container");           
       // The bare object.container root is listed too, so a plain container counts as a folder.
       FOLDER_CLASS.add("object.container.person"); 
       FOLDER_CLASS.add("object.container.person.musicArtist"); 
       FOLDER_CLASS.add("object.container.playlistContainer"); 
       FOLDER_CLASS.add("object.container.album"); 
       FOLDER_CLASS.add("object.container.album.musicAlbum"); 
       FOLDER_CLASS.add("object.container.album.photoAlbum"); 
       FOLDER_CLASS.add("object.container.genre"); 
       FOLDER_CLASS.add("object.container.genre.musicGenre"); 
       FOLDER_CLASS.add("object.container.genre.movieGenre"); 
       FOLDER_CLASS.add("object.container.channelGroup"); 
       FOLDER_CLASS.add("object.container.channelGroup.audioChannelGroup"); 
       FOLDER_CLASS.add("object.container.channelGroup.videoChannelGroup"); 
       FOLDER_CLASS.add("object.container.epgContainer"); 
       // The storage, bookmark and media container classes listed here all count as folders, the
       // same as albums and genres.
       FOLDER_CLASS.add("object.container.storageSystem");          
       FOLDER_CLASS.add("object.container.storageVolume"); 
       FOLDER_CLASS.add("object.container.storageFolder"); 
       FOLDER_CLASS.add("object.container.bookmarkFolder"); 
       FOLDER_CLASS.add("object.container.audio"); 
       FOLDER_CLASS.add("object.container.video"); 
       FOLDER_CLASS.add("object.container.image"); 
   }
}
