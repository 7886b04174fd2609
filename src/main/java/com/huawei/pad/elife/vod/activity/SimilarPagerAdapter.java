/*
 * Turns a shared map of page index to VOD list into ViewPager pages, each a GridView with a
 * SimilarImagesAdapter. Inflated grids are kept in a soft-reference cache by index, so a page that
 * comes back into view reuses its grid. The page count comes only from setTotalCount.
 * notifyPageDataChanged pushes a changed list into a cached grid and then asks the pager to
 * re-query positions.
 */
package com.huawei.pad.elife.vod.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.vod.adapter.SimilarImagesAdapter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class SimilarPagerAdapter extends PagerAdapter
{
    /**
     * Soft references let the system reclaim off-screen grids under memory pressure. A cleared
     * entry is simply re-inflated on the next instantiateItem.
     */
    private SparseArray<SoftReference<GridView>> views =
            new SparseArray<SoftReference<GridView>>();
    
    private int totalCount = 0;
    
    private Context context;
    
    private ImageFetcher mImageFetcher;
    
    private HashMap<Integer, ArrayList<Vod>> mPageMap;
    
    private LayoutInflater mInflater;
    
    private SimilarImagesAdapter.VodClickListener listener;
    
    public SimilarPagerAdapter(Context mcontext, ImageFetcher imageFetcher,
            HashMap<Integer, ArrayList<Vod>> map,
            SimilarImagesAdapter.VodClickListener listener)
    {
        this.context = mcontext;
        mPageMap = map;
        mInflater =
                (LayoutInflater)context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImageFetcher = imageFetcher;
        this.listener = listener;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View)object);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        GridView view = null;
        // While the map is empty, no view is added and null is returned as the page object.
        if (mPageMap != null && mPageMap.size() > 0)
        {
            ArrayList<Vod> gridList = mPageMap.get(position);
            // A new grid is inflated when the cache has no entry or its referent was cleared. The
            // tag records the page index for getItemPosition.
            if (views.get(position) == null
                    || views.get(position).get() == null)
            {
                view =
                        (GridView)mInflater.inflate(R.layout.similar_gridview,
                                null);
                SimilarImagesAdapter cAdapter =
                        new SimilarImagesAdapter(gridList, context, mImageFetcher,
                                listener);
                view.setAdapter(cAdapter);
                views.put(position, new SoftReference<GridView>(view));
                view.setTag(position);
            }
            else
            {
                view = views.get(position).get();
            }
            
            if (container != null)
            {
                container.addView(view);
            }
        }
        return view;
    }
    
    @Override
    public int getItemPosition(Object object)
    {
        // A page keeps its index while the map still has a list for it. Otherwise POSITION_NONE
        // makes the ViewPager destroy the page and instantiate it again on the next
        // notifyDataSetChanged.
        final Object tag = ((View)object).getTag();
        
        if (tag != null)
        {
            int position = (Integer)tag;
            if (mPageMap.get(position) != null)
            {
                
                return position;
            }
        }
        
        return POSITION_NONE;
    }
    
    @Override
    public int getCount()
    {
        return totalCount;
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return (view == object);
    }
    
    /**
     * Only a grid still held in the cache is updated in place. The final notifyDataSetChanged lets
     * the pager pick up pages that are not cached.
     */
    public void notifyPageDataChanged(int positon)
    {
        GridView view = null;
        if (views.get(positon) != null && views.get(positon).get() != null)
        {
            view = views.get(positon).get();
        }
        if (view != null)
        {
            ArrayList<Vod> gridList = mPageMap.get(positon);
            SimilarImagesAdapter cAdapter =
                    (SimilarImagesAdapter)view.getAdapter();
            if (cAdapter == null)
            {
                SimilarImagesAdapter adapter =
                        new SimilarImagesAdapter(gridList, context, mImageFetcher,
                                listener);
                view.setAdapter(adapter);
            }
            else
            {
                cAdapter.setList(gridList);
                cAdapter.notifyDataSetChanged();
            }
        }
        
        
        this.notifyDataSetChanged();
    }
    
    /**
     * Clears only the grid cache. The page map and totalCount are left as they are.
     */
    public void removeAll()
    {
        views.clear();
    }
    
    public int getTotalCount()
    {
        return totalCount;
    }
    
    /**
     * Setting the count also notifies the pager, so the number of pages changes immediately.
     */
    public void setTotalCount(int totalCount)
    {
        this.totalCount = totalCount;
        notifyDataSetChanged();
    }
    
}
