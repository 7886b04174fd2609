/*
 * Implements the R5 search provider. Search, content detail, hot and associated keywords and
 * picture download each build a new handler with the Android Handler from construction and call
 * handle() at once. Search history calls instead use a new SearchHistoryHandler that takes no
 * Handler and return its result to the caller directly. Nothing besides that Handler and the
 * cached SQLiteUtils instance is kept between calls.
 */
package com.huawei.ott.elife.facade.impl.r5;

import android.content.Context;
import android.os.Handler;

import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.r5.querycontent.QuerySuggestionReq;
import com.huawei.ott.elife.facade.entity.custom.SearchModel;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.provider.r5.SearchServiceProviderR5;
import com.huawei.ott.elife.service.ImageHandler;
import com.huawei.ott.elife.service.r5.querycontent.ContentDetailHandler;
import com.huawei.ott.elife.service.r5.querycontent.GetAssociatedKeywordsHandler;
import com.huawei.ott.elife.service.r5.querycontent.GetHotKeywordsHandler;
import com.huawei.ott.elife.service.r5.querycontent.QueryHotKeyHandler;
import com.huawei.ott.elife.service.r5.querycontent.SearchHandler;
import com.huawei.ott.elife.service.r5.querycontent.SearchHistoryHandler;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;

/**
 * Search
 * 
 */
public class SearchServiceProviderImpl implements SearchServiceProviderR5 {
    /** Handler */
    private Handler handler;
    /** Database Operations */
    protected SQLiteUtils        SQLite = null;
    
    /**
     * Protected like MoreServiceProviderImpl, so R5C03ServiceFactory.createSearchServiceProvider
     * is the way in from outside this package.
     */
    protected SearchServiceProviderImpl(Handler handler) {
        this.handler = handler;
        SQLite = SQLiteUtils.getInstance();
    }
    
    @Override
    public void search(SearchModel searchModel) {
        new SearchHandler(handler, searchModel).handle();
    }
    
    @Override
    public void getContentDetail(ContentDetailModel contentDetailModel) {
        new ContentDetailHandler(handler, contentDetailModel).handle();
    }
    
    @Override
    public void downloadPicture(String contentId, String url, int picWidth, int picHeight) {
        new ImageHandler(handler, contentId, url, picWidth, picHeight).handle();
    }
    
    /**
     * History is read, written and deleted per profile id and user name through a fresh
     * SearchHistoryHandler each time, working with the given Context rather than the Handler.
     * deleteSearchHistory passes back the handler's boolean.
     */
    @Override
    public ArrayList<String> querySearchHistory(Context context, String profileID, String userName) {
        return new SearchHistoryHandler().querySearchHistory(context, profileID, userName);
    }
    
    @Override
    public void insertSearchHistory(Context context, String profileID, String userName, String searchHistoryStr) {
        new SearchHistoryHandler().insertSearchHistory(context, profileID, userName, searchHistoryStr);
    }
    
    @Override
    public boolean deleteSearchHistory(Context context, String profileID, String userName) {
        return new SearchHistoryHandler().deleteSearchHistory(context, profileID, userName);
    }

    /**
     * Empty, because no handler objects are kept after each call, so there is nothing to release.
     */
    @Override
    public void releasRunableResoure() {
    }

    public void querySuggestion(String key, int count) {
        QuerySuggestionReq req = new QuerySuggestionReq();
        req.setKey(key);
        req.setCount(count);
        RequestAddress.getInstance().querySuggestion();
    }

    @Override
    public void queryHotKey(String strKey, int mIntIsallKeys) {
        // The key and the int flag mIntIsallKeys go unchanged to QueryHotKeyHandler, whereas
        // getHotKeywords below takes only a count num.
        new QueryHotKeyHandler(handler, strKey, mIntIsallKeys).handle();
    }

    @Override
    public void getAssociatedKeywords(String strKey) {
        new GetAssociatedKeywordsHandler(handler, strKey).handle();
    }

    @Override
    public void getHotKeywords(int num) {
        new GetHotKeywordsHandler(handler, num).handle();
    }
}
