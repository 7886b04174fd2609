/*
 * Base fragment for paged VOD lists: subclasses supply the page map, an image fetcher and loading
 * by page index. The other hooks do nothing by default, and isNeedReLoad returns false.
 */
package com.huawei.pad.elife.vod.activity;

import android.support.v4.app.Fragment;

import com.huawei.ott.tm.imgcache.util.ImageFetcher;

import java.util.HashMap;

public abstract class VodBaseFragment extends Fragment
{
    public abstract HashMap getMap(); 
    
    public abstract ImageFetcher getImageFetcher();   
    public void setCurrentPage(int currentPage)
    {

    }    
    
    public void notifiyCategoryIdChanged()
    {
        
    }
    
    public boolean isNeedReLoad()
    {
        return false;
    }
    
    public void reloadData()
    {
        
    }
    
    public abstract void loadMore(int category);
}
