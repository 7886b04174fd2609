/*
 * Pages a channel collection for a ViewPager, each page a GridView bound to a TvChannelAdapter
 * over the channel list stored in the page map under that page index. The page count comes from a
 * total set through setCount, not from the map, split into pages of baseCount channels. Built
 * pages are cached as soft references, so instantiateItem can hand them back and destroyItem
 * leaves them attached. The refresh, delete and delete-icon methods act only on pages still held
 * in that cache. flag and the delete interface are handed to each channel adapter when its page is
 * built, so set them before pages are created.
 */
package com.huawei.pad.elife.tv.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.tv.activity.FavoriteFragment;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class TvPageAdapter extends PagerAdapter {
    /**
     * 全部频道位置
     */
    public static final int ALL_CHANNEL_POSITION = 0;
    /**
     * 我的收视
     */
    public static final int FAVORITE_POSITION = 1;
    /**
     * 我的订购
     */
    public static final int SUBSCRIBED_POSITION = 2;
    /**
     * 回看
     */
    public static final int CATCHUP_POSITION = 3;
    /**
     * 机顶盒
     */
    public static final int STB_POSITION = 4;
    /**
     * 直播
     */
    public static final int LIVE_CHANNEL_POSITION = 5;
    
    private Activity context;
    /**
     * Channels per page; calculateCount divides the channel total by it.
     */
    private int baseCount = 21;
    private int mTotalCount;
    
    /**
     * Page index to channel list; the adapter keeps the caller's map, so removals in
     * deleteFavorite change the caller's lists too.
     */
    HashMap<Integer, ArrayList<Channel>> mPageMap;
    private ImageFetcher mImageFetcher;
    private LayoutInflater mInflater;
    private FavoriteFragment.DeleteFavoriteInterface deleteFavorite;
    private pagerLoadMore loadMore;
    
    /**
     * Passed to each TvChannelAdapter; a value of 1 also skips the grid's vertical spacing in
     * instantiateItem.
     */
    private int flag;
    
    public TvPageAdapter(Activity context, ImageFetcher mImageFetcher, HashMap<Integer, ArrayList<Channel>> page) {
        super();
        this.context = context;
        this.mPageMap = page;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mImageFetcher = mImageFetcher;
    }
    
    public int getFlag() {
        Log.i("flag--", "" + flag);
        return flag;
    }
    
    public void setFlag(int flag) {
        this.flag = flag;
    }
    
    /**
     * Page index to its GridView, held softly so the system may reclaim pages under memory
     * pressure; a cleared reference counts as not cached everywhere this is read.
     */
    private SparseArray<SoftReference<GridView>> views = new SparseArray<SoftReference<GridView>>();
    
    /**
     * Remove a page for the given position. The view is only removed from its container when it is no longer
     * cached.
     * 
     * @param container The containing View from which the page will be removed.
     * @param position The page position to be removed.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only pages whose cached GridView is gone are removed, and a cached page stays in the
        // container so instantiateItem can return it; the view is found by the id instantiateItem
        // gave it, which equals the position.
        if (views.get(position) == null || views.get(position).get() == null) {
            View view = container.findViewById(position);
            if (view != null) {
                container.removeView(view);
            }
        }
    }
    
    @Override
    public int getItemPosition(Object object) {
        // Pages carry their index as a tag; a page keeps that index while the map still holds a
        // list for it, otherwise POSITION_NONE makes the ViewPager destroy and rebuild it.
        View view = ((View) object);
        Object tag = view.getTag();
        if (tag != null) {
            int pos = (Integer) tag;
            if (mPageMap.get(pos) != null) {
                return pos;
            }
        }
        return POSITION_NONE;
    }
    
    /**
     * Create the page for the given position, reusing the cached view when available and otherwise adding a new
     * view to the container.
     * 
     * @param container The containing View in which the page will be shown.
     * @param position The page position to be instantiated.
     * @return Returns the GridView representing the page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        
        GridView view = null;
        if (views.get(position) != null && views.get(position).get() != null) {
            view = views.get(position).get();
        } else {
            
            // A view with this id may remain from a page whose cache entry was cleared; removing
            // it first keeps one view per id in the container.
            View viewFlag = container.findViewById(position);
            if (viewFlag != null) {
                container.removeView(viewFlag);
            }
            
            View contentView = mInflater.inflate(R.layout.tv_grid_view, null);
            
            view = (GridView) contentView.findViewById(R.id.tv_gridview);
            
            if (flag != 1) {
                view.setVerticalSpacing(context.getResources().getDimensionPixelSize(R.dimen.grid_ver_space));
            }
            final ArrayList<Channel> gridList = mPageMap.get(position);
            // Built from the current flag and delete interface; a later flag change reaches built
            // pages only through notifyPageDataChanged, and a later delete interface reaches none
            // of them.
            final TvChannelAdapter adapter = new TvChannelAdapter(context, gridList, mImageFetcher, flag);
            adapter.setDeleteInterface(deleteFavorite);
            view.setAdapter(adapter);
            views.put(position, new SoftReference<GridView>(view));
            
            // The tag lets getItemPosition map the view back to its page, and the id lets
            // destroyItem and instantiateItem find it with findViewById.
            view.setTag(position);
            view.setId(position);
            
            container.addView(view);
            
        }
        // The returned GridView is also the page's key object, which is why isViewFromObject
        // compares by identity.
        return view;
    }
    
    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        return calculateCount(mTotalCount);
    }
    
    /**
     * Ceiling division by baseCount: 45 channels give 45 % 21 = 3, so 45 / 21 + 1 = 3 pages; 42
     * give exactly 2; 0 gives 0 pages.
     */
    private int calculateCount(int mTotalCount) {
        int count = 0;
        if (mTotalCount != 0) {
            int temCount = mTotalCount % baseCount;
            if (temCount != 0) {
                count = mTotalCount / baseCount + 1; // 页数
            } else {
                count = mTotalCount / baseCount;
            }
        }
        return count;
    }
    
    /**
     * Drops only the cache; views already in the container stay until destroyItem, which now sees
     * no cached entry, removes them.
     */
    public void removeAll() {
        views.clear();
    }
    
    /**
     * Sets the channel total that getCount turns into pages; under the PagerAdapter contract,
     * notifyDataSetChanged must follow a change before the ViewPager uses the new count.
     */
    public void setCount(int mCount) {
        this.mTotalCount = mCount;
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    /**
     * Rebinds a cached page to the map's current list and flag, reusing its adapter when present;
     * an uncached page is skipped and gets fresh data when instantiateItem next builds it.
     */
    public void notifyPageDataChanged(int currentPage) {
        GridView mGridView = null;
        if (views.get(currentPage) != null && views.get(currentPage).get() != null) {
            mGridView = views.get(currentPage).get();
        }
        if (mGridView != null) {
            ArrayList<Channel> gridList = mPageMap.get(currentPage);
            TvChannelAdapter adapter = (TvChannelAdapter) mGridView.getAdapter();
            if (adapter == null) {
                adapter = new TvChannelAdapter(context, gridList, mImageFetcher, flag);
                mGridView.setAdapter(adapter);
            } else {
                adapter.setmChannelList(gridList);
                adapter.setFlag(flag);
                adapter.notifyDataSetChanged();
            }
            
        }
    }
    
    public void setDeleteInterface(FavoriteFragment.DeleteFavoriteInterface delete) {
        this.deleteFavorite = delete;
    }
    
    /**
     * Describe:当收视状态为删除状态时候，点击删除之后的通知更新
     * 
     * @param pos
     * @param mChannel
     */
    public void deleteFavorite(int pos, Channel mChannel) {
        // The channel leaves the page's list only when that page is cached; List.remove drops the
        // first element equal to it, and the grid is then redrawn from the same list.
        GridView mGridView = null;
        if (views.get(pos) != null && views.get((pos)).get() != null) {
            mGridView = views.get(pos).get();
        }
        if (mGridView != null) {
            ArrayList<Channel> gridList = mPageMap.get(pos);
            gridList.remove(mChannel);
            TvChannelAdapter adapter = (TvChannelAdapter) mGridView.getAdapter();
            adapter.notifyDataSetChanged();
        }
    }
    
    public void notifyShowDeleteIcon(Boolean isShow) {
        // Walks each page index from 0 to the page count and toggles the delete icon on every
        // cached page that has an adapter; uncached pages are left unchanged.
        for (int i = 0; i < calculateCount(mTotalCount); i++) {
            GridView mGridView = null;
            if (views.get(i) != null && views.get((i)).get() != null) {
                mGridView = views.get(i).get();
            }
            if (mGridView != null) {
                TvChannelAdapter adapter = (TvChannelAdapter) mGridView.getAdapter();
                if (adapter != null) {
                    adapter.showDeleteIcon(isShow);
                }
            }
            
        }
    };
    
    public void setOnLoadMore(pagerLoadMore loadMore) {
        this.loadMore = loadMore;
    }
    
    
    /**
     * Callback with a page position, registered through setOnLoadMore.
     */
    public interface pagerLoadMore {
        public void onLoadMore(int position);
    }
    
}
