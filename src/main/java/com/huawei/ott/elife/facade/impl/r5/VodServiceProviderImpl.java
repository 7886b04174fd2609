/*
 * Serves video-on-demand operations by turning most calls into a request object from the service
 * layer. Each object gets the Handler given to the constructor, and the method then calls its
 * handle(). A few methods answer without a request object: they post a Message with a fixed what
 * code to that same Handler, or they read local storage (the SQLite helper, shared preferences or
 * the config) and return the values directly. The state shared across methods is the Handler, the
 * SQLite helper and a static counter that numbers video ad queries across all instances.
 */
package com.huawei.ott.elife.facade.impl.r5;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.r5.base.MediaInterface;
import com.huawei.ott.elife.entity.r5.multiscreen.PlayListContentManagementReq;
import com.huawei.ott.elife.entity.r5.querycontent.NamedParameterReq;
import com.huawei.ott.elife.facade.entity.account.BookmarkInfo;
import com.huawei.ott.elife.facade.entity.account.RecmVodQueryInfo;
import com.huawei.ott.elife.facade.entity.account.VodQueryInfo;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.entity.search.SearchWordModel;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.service.ImageHandler;
import com.huawei.ott.elife.service.r5.basicservice.GetCustomizeConfigHandler;
import com.huawei.ott.elife.service.r5.basicservice.PlayHandler;
import com.huawei.ott.elife.service.r5.basicservice.VasListHandler;
import com.huawei.ott.elife.service.r5.multiscreen.BookmarkManagementHandler;
import com.huawei.ott.elife.service.r5.multiscreen.FavoriteManagementHandler;
import com.huawei.ott.elife.service.r5.multiscreen.GetBookmarkHandler;
import com.huawei.ott.elife.service.r5.multiscreen.GetFavoriteHandler;
import com.huawei.ott.elife.service.r5.multiscreen.UpdateStatContentPlayHandler;
import com.huawei.ott.elife.service.r5.querycontent.AdPlayHandler;
import com.huawei.ott.elife.service.r5.querycontent.CategoryListHandler;
import com.huawei.ott.elife.service.r5.querycontent.CheckLocationAuthorizationHandler;
import com.huawei.ott.elife.service.r5.querycontent.ContentDetailHandler;
import com.huawei.ott.elife.service.r5.querycontent.QueryContentRegionHandler;
import com.huawei.ott.elife.service.r5.querycontent.QueryETPointHandler;
import com.huawei.ott.elife.service.r5.querycontent.QueryProduceZoneHandler;
import com.huawei.ott.elife.service.r5.querycontent.QueryVideoADHandler;
import com.huawei.ott.elife.service.r5.querycontent.RecmVodListHandler;
import com.huawei.ott.elife.service.r5.querycontent.RelativeVodListHandler;
import com.huawei.ott.elife.service.r5.querycontent.ScoreContentHandler;
import com.huawei.ott.elife.service.r5.querycontent.SitcomListHandler;
import com.huawei.ott.elife.service.r5.querycontent.VodListHandler;
import com.huawei.ott.elife.service.r5.recommendengine.ActiveDynamicRecmFilmHandler;
import com.huawei.ott.elife.service.r5.recommendengine.QueryDynamicRecmFilmHandler;
import com.huawei.ott.elife.service.r5.recommendengine.StaticRecmFilmHandler;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VodServiceProviderImpl implements VodServiceProviderR5 {

    private static final String TAG = VodServiceProviderImpl.class.getName();
    /**
     * The single Handler that every request object is built with and that every directly posted
     * Message goes to.
     */
    private Handler handler ;

    /**
     * The constructor is protected, so only the same package or a subclass can create one; it also
     * fetches the SQLiteUtils singleton that queryALLVodHistory reads from.
     */
    protected VodServiceProviderImpl(Handler handler) {
        this.handler = handler;
        SQLite = SQLiteUtils.getInstance();
    }
    
    /**
     * Builds a detail model with only the VOD ID set; getCategoryDetail uses the same handler
     * class with only the category ID set.
     */
    @Override
    public void getVodDetail(String contentId) {
        ContentDetailModel contentDetailModel=new ContentDetailModel();
        contentDetailModel.setVodID(contentId);
        new ContentDetailHandler(handler,contentDetailModel).handle();
    }

    @Override
    public void getCategoryDetail(String categoryId) {
        ContentDetailModel contentDetailModel=new ContentDetailModel();
        contentDetailModel.setCategoryID(categoryId);
        new ContentDetailHandler(handler,contentDetailModel).handle();
    }

    @Override
    public void getStaticRecmFilm(int catetoryId, int num, int requestType) {
        new StaticRecmFilmHandler(handler,catetoryId,num,requestType).handle();
    }

    /**
     * Reads the history from local SQLite on the calling thread and copies it entry by entry into
     * a new list sized to match. When the query gives null or an empty list, the method returns
     * null rather than an empty list, so callers must check for null.
     */
    @Override
    public ArrayList<BookmarkInfo> queryALLVodHistory() {
        ArrayList<BookmarkInfo> mTemResult = SQLite.queryAllVodHistory(MyApplication.getContext());
        ArrayList<BookmarkInfo> mResult = null;
        if (mTemResult != null && mTemResult.size() != 0) {
            mResult = new ArrayList<BookmarkInfo>(mTemResult.size());
            for (int i = 0; i < mTemResult.size(); i++) {
                mResult.add(mTemResult.get(i));
            }
        }
        return mResult;
    }

    @Override
    public void queryProduceZone() {
        new QueryProduceZoneHandler(handler).handle();
    }

    @Override
    public void getSitcomList(String contentId, int num, int offset) {
        new SitcomListHandler(handler, contentId, num, offset).handle();
    }

    @Override
    public void getRandomRecomVodList(String contentId, int num, int offset) {
        new RelativeVodListHandler(handler, contentId, num, offset).handle();
    }

    @Override
    public void getVodListByType(VodQueryInfo mVodQueryInfo) {
        new VodListHandler(handler, mVodQueryInfo).handle();
    }

    @Override
    public void getVodListByType(int categoryID, int num, int offset) {
        new VodListHandler(handler,categoryID, num, offset).handle();
    }
    
    /**
     * Integer.parseInt throws NumberFormatException when categoryID is not a plain decimal number,
     * for example "12a", and in that case no request is made.
     */
    @Override
    public void getVodListByType(String categoryID, int num, int offset) {
        new VodListHandler(handler,Integer.parseInt(categoryID), num, offset).handle();
    }

    @Override
    public void getVodListByType(String categoryID, int num, int offset, int flag) {
        new VodListHandler(handler,categoryID,num,offset,flag).handle();
    }
    
    @Override
    public void getVodListByType(String categoryID, int num, int offset, String orderType) {
        new VodListHandler(handler,categoryID,num,offset,orderType).handle();
    }
    
    /**
     * Same request as the flag overload, but it calls handle(needCache, minutes) instead of
     * handle() so the caching choice reaches the handler.
     */
    @Override
    public void getVodListByType(String categoryID, int num, int offset, int flag,boolean needCache, int minutes) {
        new VodListHandler(handler,categoryID,num,offset,flag).handle(needCache, minutes);        
    }

    @Override
    public void downloadPicture(String id, String picUrl, int picWidth,int picHeight) {
        new ImageHandler(handler, picUrl, id, picWidth, picHeight).handle();
    }
    
    @Override
    public void downloadPicture(String pid, String picUrl, int picW, int picH, String processID) {
        new ImageHandler(handler, picUrl, pid, picW, picH, processID).handle();
    }

    /**
     * Queues one poster download per Vod at a fixed 106 by 156 size and skips entries with no
     * picture. A null list throws NullPointerException.
     */
    @Override
    public void downloadPicture(ArrayList<Vod> tempVodList) {
        for (int i = 0; i < tempVodList.size(); i++) {
            Vod mVodDetail = tempVodList.get(i);
 
            if(mVodDetail.getmPicture() != null){
                String mstrPoster = mVodDetail.getmPicture().getStrPoster();
                new ImageHandler(handler, mstrPoster, mVodDetail.getmStrId(), 106, 156).handle();
                Logger.d("test  downloadPicture: " + mVodDetail.getmStrId());
            }
        }
    }

    /**
     * Takes the URL before the ID, the reverse of downloadPicture, but builds the same
     * ImageHandler.
     */
    public void sendDownloadImageRequest(String picUrl, String pid, int picW, int picH) {
        new ImageHandler(handler, picUrl, pid, picW, picH).handle();
    }
   
    /**
     * Here processID comes before the sizes, which selects a different ImageHandler constructor
     * from the processID overload of downloadPicture.
     */
    public void sendDownloadImageRequest(String picUrl, String pid, String processID, int picW, int picH) {
        new ImageHandler(handler, picUrl, pid, processID, picW, picH).handle();
    }


    /**
     * Converts the int ID to text and delegates, so both overloads build the same
     * CategoryListHandler with a null page.
     */
    @Override
    public void getVodGenre(int categoryID){
        getVodGenre(String.valueOf(categoryID));
    }

    @Override
    public void getVodGenre(String categoryID){
        new CategoryListHandler(handler, categoryID, null).handle();
    }

    @Override
    public void getFaqCategories(String parentId,String page) {
        new CategoryListHandler(handler, parentId, page).handle();
    }

    @Override
    public void getFaq(String categoryId) {
        new VasListHandler(handler, categoryId).handle();;
    }

    /**
     * Accepts scores from 0 to 10 inclusive. A score of 11 or -1 is only logged and no request is
     * built.
     */
    @Override
    public void scoreVod(String contentId, int score) {
        if(score > 10 || score < 0){
            Logger.d(TAG,"Score out of range Score : " + score);
            return;
        }
        new ScoreContentHandler(handler, contentId, score).handle();
    }

    @Override
    public void releasRunableResoure() {}

    @Override
    public void getRecmVodList(RecmVodQueryInfo mRecmVodQueryInfo) {
         new RecmVodListHandler(handler, mRecmVodQueryInfo).handle();
    }
    
    @Override
    public void getRecmVodList(RecmVodQueryInfo mRecmVodQueryInfo, int propertyID) {
        new RecmVodListHandler(handler, mRecmVodQueryInfo,propertyID).handle();
    }

    /**
     * Answers locally: it builds one entry for each of the six fixed type names, each with a
     * random count from 1 to 300, since nextInt(300) gives 0 to 299 and 1 is added, and posts the
     * list with what 290.
     */
    @Override
    public void getVodTypeList(SearchWordModel mSearchKey) {
        List<SearchWordModel> arrayDetail = new ArrayList<SearchWordModel>();
        String[] vodtype_str_array = new String[] { "National", "Pray", "Sports", "Kids", "Music", "Fashion" };
        Random rand = new Random();
        for (int i = 0; i < vodtype_str_array.length; i++) {
            SearchWordModel mDetail = new SearchWordModel();
            mDetail.setType(vodtype_str_array[i]);
            mDetail.setCount((rand.nextInt(300) + 1));
            arrayDetail.add(mDetail);
        }

        Message msg = new Message();
        msg.obj = arrayDetail;
        msg.what = 290;
        handler.sendMessage(msg);

    }

    /**
     * Favorites are changed through one handler class with an action string; delete, add and clear
     * differ only in that string.
     */
    @Override
    public void deleteFavorite(String contentID, String contenttype) {
        new FavoriteManagementHandler(handler, "DELETE", contentID , contenttype).handle();
    }

    @Override
    public void getFavoriteVodList(String contentType) {
        new GetFavoriteHandler(handler,contentType).handle();
    }
    
    /**
     * When shared preferences hold a comma-separated ID list, it answers locally with what 122 and
     * arg1 set to the count. For example, "a,b,c" yields three Content items that carry only their
     * IDs, and arg1 is 3. String.split drops trailing empty items, so "a,b," gives two. With no
     * stored list it falls back to the same server request as the one-argument overload.
     */
    @Override
    public void getFavoriteVodList(Context context, String contentType) {
        String mStrFavIdList = SharedPreferenceUtil.getFavoriteSharePreference();
        if (mStrFavIdList != null && !mStrFavIdList.equals("")) {
            ArrayList<MediaInterface> mContentList = new ArrayList<MediaInterface>();
            String[] strIdarray = mStrFavIdList.split("\\,");
            for (String strid : strIdarray) {

                Content mData = new Content();
                mData.setmStrId(strid);
                mContentList.add(mData);
            }

            Message msg = handler.obtainMessage();
            msg.what = 122;

            msg.obj = mContentList;
            msg.arg1 = mContentList.size();
            msg.sendToTarget();
        } else {

            new GetFavoriteHandler(handler,contentType).handle();

        }
    }

    @Override
    public void manageBookmark(String action, String contentID, String fatherVodID, int time, int bookMarkType, int mMediaID, String vodName) {
        new BookmarkManagementHandler(handler, action, contentID, fatherVodID, time, bookMarkType, mMediaID, vodName).handle();
    }

    @Override
    public void play(String action, String contentID, String cdn) {
        new PlayHandler(handler, action, contentID, cdn).handle();
    }

    /**
     * Downloads the still image, not the poster, at 480 by 240 for each entry that has a picture.
     * It passes through downloadPicture, whose parameter order is ID then URL.
     */
    @Override
    public void getVodChapterImg(ArrayList<MediaInterface> mVodDetailList) {
        for (int i = 0; i < mVodDetailList.size(); i++) {
            MediaInterface mMediaDetail = mVodDetailList.get(i);

            if (mMediaDetail.getmPicture() != null) {
                String mstrStill = mMediaDetail.getmPicture().getStrStill();
                downloadPicture(mMediaDetail.getmStrId(), mstrStill, 480, 240);
            }

        }

    }

    @Override
    public void getDymaticVodlist(String Vodid) {
        new ActiveDynamicRecmFilmHandler(handler, Vodid).handle();
    }
    

    @Override
    public void addPlayListContent(Context context, Content vod, String playListID) {
        PlayListContentManagementReq mRequest = new PlayListContentManagementReq();

        ArrayList<Content> mContentLst = new ArrayList<Content>();
        mContentLst.add(vod);
        mRequest.setmArrContents(mContentLst);
        mRequest.setmStrAction("ADD");
        mRequest.setmStrPlaylistId(playListID);
    }

    /**
     * Uses the same handler class as deleteFavorite, with the action "ADD".
     */
    @Override
    public void addFavoriteVod(String contentID, String contenttype) {
        new FavoriteManagementHandler(handler, "ADD", contentID, contenttype).handle();
    }

    /**
     * Passes null for both the content ID and the type, because the "CLEAR" action names no single
     * item.
     */
    @Override
    public void clearFavoriteVod() {
        new FavoriteManagementHandler(handler, "CLEAR", null, null).handle();
    }

    /**
     * Returns the country list straight from shared preferences, with no request.
     */
    @Override
    public List<String> getMoviesCountry() {
        return SharedPreferenceUtil.getCountroySharedPre();
    }
    
    /**
     * Unlike queryALLVodHistory, which returns local SQLite rows directly, this goes through
     * GetBookmarkHandler and returns nothing.
     */
    @Override
    public void queryVodHistoryFromMEM()
    {
        new GetBookmarkHandler(handler).handle();
    }
    
    /**
     * Reads both values from the UI settings and posts them with what 300003, the category ID as
     * obj and the count as arg1. A count that is not numeric makes Integer.parseInt throw before
     * anything is sent.
     */
    @Override
    public void getHomeRecmCategoryAndNum()
    {
        String categroryID = ConfigDataUtil.getInstance().getConfig().getUISetting().getHomeRecmCategoryID();
        String num = ConfigDataUtil.getInstance().getConfig().getUISetting().getHomeRecmContentNum();
        Message msg = new Message();
        msg.what = 300003;
        msg.obj = categroryID;
        msg.arg1 = Integer.parseInt(num);
        handler.sendMessage(msg);
    }
    
    /**
     * Posts the configured region ID with what 300004. arg1 is left at its default.
     */
    @Override
    public void getProgramRegionID()
    {
        String regionID = ConfigDataUtil.getInstance().getConfig().getUISetting().getProgramRegionID();
        Message msg = new Message();
        msg.what = 300004;
        msg.obj = regionID;
        handler.sendMessage(msg);
    }

    @Override
    public void CheckLocationAuthorization(String ContentID,String Contenttype)
    {
        new CheckLocationAuthorizationHandler(handler, ContentID,Contenttype).handle();
    }
    
    @Override
    public void getAdPlayUrl(String vodid)
    {
        new AdPlayHandler(handler, vodid).handle();
    }

    // message id counter for video ad queries, wraps back to 1
    private static int msgId = 0;
       
    /**
     * Increments the shared counter before use, so the first call returns "1". Once the counter
     * reaches Integer.MAX_VALUE it restarts at 1, so 0 and negative IDs are never produced. The
     * same string is passed to QueryVideoADHandler and returned to the caller.
     */
    @Override
    public String queryVideoAD(String userid, String core_Content, String content_AdType, String client_AreaID,String client_UserGroupID, 
            String client_CountryCode,String client_OTTContentFotmat)
    {
        if (msgId < Integer.MAX_VALUE)
        {
            ++msgId;
        } 
        else
        {
            msgId = 1; 
        }
        
        String msgID = String.valueOf(msgId);
        
        new QueryVideoADHandler(handler, msgID, userid, core_Content, content_AdType, client_AreaID, client_UserGroupID, client_CountryCode,client_OTTContentFotmat).handle();
        return msgID;
    }

    /**
     * Here the caller supplies msgID and it is passed on unchanged, whereas queryVideoAD makes its
     * own.
     */
    @Override
    public void queryDynamicRecmFilm(String vodID, int requestType, int categoryID, int channelIndex, String msgID) {
        new QueryDynamicRecmFilmHandler(handler,vodID,requestType,categoryID,channelIndex,msgID).handle();
    }

    @Override
    public void queryETPoints() {
        new QueryETPointHandler(handler).handle();
    }

    @Override
    public void updateStatContent(String contentid, String type) {
        new UpdateStatContentPlayHandler(handler, contentid, type).handle();
    }
    
    /**
     * Extends the flag overload with named query parameters that are handed to VodListHandler.
     */
    @Override
    public void getVodListByType(String categoryID, int num, int offset, int flag,NamedParameterReq mNamedParameters) {
        new VodListHandler(handler,categoryID,num,offset,flag,mNamedParameters).handle();
    }

    @Override
    public void getFilterListStr() {
        String filterName = "";
        new GetCustomizeConfigHandler(handler,filterName,"0").handle();
    }
    
    @Override
    public void QueyContentRegin(String currentID, String Type) {
        new QueryContentRegionHandler(handler, currentID, Type).handle();
        
    }

    /**
     * The field initializer runs before the constructor body, so the SQLiteUtils instance assigned
     * in the constructor is not overwritten by this null, even though the field is declared last.
     * The field is protected, so subclasses use the same helper.
     */
    protected SQLiteUtils SQLite = null;
}
