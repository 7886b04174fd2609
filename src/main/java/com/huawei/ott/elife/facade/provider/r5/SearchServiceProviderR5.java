/*
 * Extends the search interface with hot and associated keywords, a search driven by a SearchModel,
 * content detail, and deletion of history entries stored through an Android Context.
 */
package com.huawei.ott.elife.facade.provider.r5;

import android.content.Context;

import com.huawei.ott.elife.facade.entity.custom.SearchModel;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.provider.SearchServiceProvider;

/**
 * 搜索接口
 */
public interface SearchServiceProviderR5 extends SearchServiceProvider{

    /**
     * The int flag is passed through as given; queryHotKey below takes a name and a page size
     * instead.
     */
    public void getHotKeywords(int flag);

    /**
     * Removes one key for a user from stored history and reports the outcome as a boolean.
     */
    public boolean deleteSearchHistory(Context context, String searchKey, String userName);

    public void getAssociatedKeywords(String keyWord);

    public void queryHotKey(String name,int pageSize);

    public void search(SearchModel searchModel);

    /**
     * Same signature as getContentDetail in the TV and "more" R5 interfaces.
     */
    public void getContentDetail(ContentDetailModel contentDetailModel);
}
