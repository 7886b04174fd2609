/*
 * Extends the VOD interface with filters and country lists, static and dynamic recommendations,
 * many getVodListByType overloads, favourites, FAQs, play lists, scoring, statistics, points, ads
 * and genres. getMoviesCountry and queryVideoAD return their result directly; every other method
 * here returns void.
 */
package com.huawei.ott.elife.facade.provider.r5;

import android.content.Context;

import com.huawei.ott.elife.entity.r5.base.MediaInterface;
import com.huawei.ott.elife.entity.r5.querycontent.NamedParameterReq;
import com.huawei.ott.elife.facade.entity.account.RecmVodQueryInfo;
import com.huawei.ott.elife.facade.entity.account.VodQueryInfo;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.search.SearchWordModel;
import com.huawei.ott.elife.facade.provider.VodServiceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放页面和首页接口
 */
public interface VodServiceProviderR5 extends VodServiceProvider{
    //获取筛选条件
    public void getFilterListStr();

    /**
     * Returns the list of countries synchronously.
     */
    public List<String> getMoviesCountry();

    public void getStaticRecmFilm(int type, int pageNum, int pageSize);

    /**
     * getVodListByType has five overloads here and two inherited ones. This one takes a
     * VodQueryInfo; the others take an id or condition with paging and, in some, an order, named
     * parameters or package flags.
     */
    public void getVodListByType(VodQueryInfo vodQueryInfo);

    /**
     * Here the order is a String; the two overloads below take an int order.
     */
    public void getVodListByType(String categoryCondition,int startIndex, int pageSize,String order);

    public void getVodListByType(String categoryId,int startIndex, int pageSize,int order,NamedParameterReq namedParameterReqs);

    /**
     * Adds an isAll flag and an int package flag to the condition, paging and order.
     */
    public void getVodListByType(String categoryCondition,int startIndex, int pageSize,int order, boolean isAll, int packageFlag);

    public void getRecmVodList(RecmVodQueryInfo recmVodQueryInfo);

    /**
     * Same as getRecmVodList above, with a pvrType added.
     */
    public void getRecmVodList(RecmVodQueryInfo recmVodQueryInfo, int pvrType);

    public void getVodChapterImg(ArrayList<MediaInterface> mediaList);

    public void getFavoriteVodList(Context context, String userName);

    /**
     * Overload without a Context; deleteFavorite and clearFavoriteVod on the lines below remove
     * entries.
     */
    public void getFavoriteVodList(String userName);
    public void deleteFavorite(String userName,String vodId);


    public void CheckLocationAuthorization(String ProductID, String locationID);

    public void getFaqCategories(String language, String regionFlag);

    public void getFaq(String FAQID);

    public void clearFavoriteVod();

    public void addPlayListContent(Context context, Content content, String playListId);

    public void queryProduceZone();

    public void scoreVod(String contentId,int score);

    /**
     * Five-argument form that adds a search API name to the content id, paging and region id.
     */
    public void queryDynamicRecmFilm(String contentId,int startIndex,int pageSize,int searchRegionId,String searchApiName);

    public void updateStatContent(String contentCode,String contentAction);

    public void queryETPoints();

    public void play(String userName,String posterUrl,String password);

    public void QueyContentRegin(String contentName,String vodId);

    /**
     * getVodGenre is also declared with a String argument further down.
     */
    public void getVodGenre(int vodId);

    /**
     * Overload that takes an int id and paging.
     */
    public void getVodListByType(int vodId,int startIndex, int pageSize);

    public void getVodTypeList(SearchWordModel searchWordModel);

    void getVodGenre(String string);

    void getAdPlayUrl(String adCode);

    /**
     * Returns a String built from the product, content and media ids and the user's credentials.
     */
    String queryVideoAD(String productId,String vodId,String userName,String password,String mediaCode,String contentId,String id);
}
