/*
 * Declares the video-on-demand operations used by the playing page and the home page: category and
 * list queries, details, favourites, bookmarks, play history and poster downloads. Most methods
 * return void. Only queryALLVodHistory hands back data directly, as a list of bookmarks.
 */
package com.huawei.ott.elife.facade.provider;

import com.huawei.ott.elife.facade.entity.account.BookmarkInfo;
import com.huawei.ott.elife.facade.entity.content.Vod;

import java.util.ArrayList;

/**
 * 播放页面和首页接口
 */
public interface VodServiceProvider {

    public void getDymaticVodlist(String categoryName);

    /**
     * Paged by startindex and pagesize; getRandomRecomVodList and getVodListByType use the same
     * pair.
     */
    public void getSitcomList(String vodId,int startindex,int pagesize);

    public void getCategoryDetail(String categoryId);

    public void getRandomRecomVodList(String vodId,int startindex,int pagesize);

    public void getVodListByType(String vodId,int startindex,int pagesize);

    /**
     * Overload of the line above that adds an int type between the id and the paging arguments.
     */
    public void getVodListByType(String vodId,int type,int startindex,int pagesize);

    public void addFavoriteVod(String vodId,String vodName);

    public void getVodDetail(String vodId);

    /**
     * Takes the content, user and profile, together with an int operation type, a position, a
     * label type and the client IP, in one call.
     */
    public void manageBookmark(String VodId,String userName,String profileId,int type,int position,int labelType,String clientIP);

    /**
     * Returns the full history synchronously as a list, unlike the void queries around it.
     */
    public ArrayList<BookmarkInfo> queryALLVodHistory();

    //查询上一次播放进度
    public void queryVodHistoryFromMEM();

    public void getHomeRecmCategoryAndNum();

    public void downloadPicture(String posterUrl, String savePath, int width, int height);

    /**
     * Same as the four-argument download, with a vodId added.
     */
    public void downloadPicture(String posterUrl, String savePath, int width, int height,String vodId);

    /**
     * Batch form that takes a list of Vod objects instead of one URL and path.
     */
    public void downloadPicture(ArrayList<Vod> vodInfoList);

    void getProgramRegionID();

    void releasRunableResoure();//用作运行过程退出，所有线程均退出
}
