/*
 * Pages a flat list of categories for a ViewPager, one GridView per page, each grid backed by a
 * PackageDetailAdapter built from the list that mPageMap holds under the page index. The caller
 * fills the shared map, calls setCount with the total item count so getCount can work out the
 * number of pages, and calls notifyPageDataChanged once a page's list arrives. Grids are cached by
 * page index behind soft references, so a page can be shown again without inflating. The cache
 * lasts until the garbage collector clears the references or removeAll empties it.
 */
package com.huawei.pad.elife.vod.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.huawei.ott.elife.facade.entity.content.Category;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class PackageDetailPageAdapter extends PagerAdapter {
    private PackageDetailAdapter.CategoryDetailItemClick itemClick;
    /**
     * Page index to that page's categories. This is the same map object the caller passed in, so
     * entries the caller adds later are seen here without a setter.
     */
    HashMap<Integer, ArrayList<Category>> mPageMap;
    /**
     * Page index to its grid. Soft references let the grids be reclaimed under memory pressure,
     * after which instantiateItem inflates a fresh one.
     */
    private SparseArray<SoftReference<GridView>> views = new SparseArray<SoftReference<GridView>>();
    private LayoutInflater mInflater;
    private Context context;
    private ImageFetcher mImageFetcher;

    private int mTotalCount;

    public PackageDetailPageAdapter(Context context, ImageFetcher mImageFetcher,
            HashMap<Integer, ArrayList<Category>> pageMap, PackageDetailAdapter.CategoryDetailItemClick itemClick) {
        super();
        this.context = context;
        this.mPageMap = pageMap;
        this.itemClick = itemClick;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mImageFetcher = mImageFetcher;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the grid returned by instantiateItem; it is only detached here and stays
        // in the soft cache for reuse.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ArrayList<Category> list = mPageMap.get(position);
        GridView packageGridView;
        // Reuses the cached grid only when its soft reference has not been cleared. Its adapter
        // keeps the list it already had, so new data must come through notifyPageDataChanged.
        if (views.get(position) != null && views.get(position).get() != null) {
            packageGridView = views.get(position).get();
        } else {
            //in case previous Item haven't been remove yet, it will be find by the same id which has been set in
            // bellow.
            View oldView = container.findViewById(position);
            if (oldView != null) {
                container.removeView(oldView);
            }
            // Inflated with no parent; addView below attaches it.
            packageGridView = (GridView) mInflater.inflate(R.layout.vod_grid_view, null);
            PackageDetailAdapter mAdapter = new PackageDetailAdapter(context, list, mImageFetcher, itemClick);
            packageGridView.setAdapter(mAdapter);
            views.put(position, new SoftReference<GridView>(packageGridView));
            packageGridView.setTag(position);
            // The page index serves both as the tag read by getItemPosition and as the view id
            // that the findViewById lookup above uses to spot a leftover grid.
            packageGridView.setId(position);
        }
        container.addView(packageGridView);
        return packageGridView;
    }

    public void notifyPageDataChanged(int index) {
        GridView gridView = null;
        // Only a grid still in the soft cache can be refreshed. If it has been dropped, nothing
        // happens here and the page is rebuilt from mPageMap the next time it is instantiated.
        if (views.get(index) != null && views.get(index).get() != null) {
            gridView = views.get(index).get();
        }
        if (null != gridView) {
            ArrayList<Category> list = mPageMap.get(index);
            PackageDetailAdapter adapter = (PackageDetailAdapter) gridView.getAdapter();
            if (null == adapter) {
                PackageDetailAdapter mAdapter = new PackageDetailAdapter(context, list, mImageFetcher, itemClick);
                gridView.setAdapter(mAdapter);
            } else {
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }

        }

    }

    @Override
    public int getItemPosition(Object object) {
        // The result follows the PagerAdapter contract: the page's own index keeps it in place,
        // while -2 (POSITION_NONE) makes the ViewPager destroy it. A grid with no tag, or with no
        // list in mPageMap at its index, is dropped. For example, a grid tagged 3 stays at 3 while
        // mPageMap holds key 3, and becomes -2 once that key is gone.
        Object tag = ((View) object).getTag();
        int index = -1;
        if (tag != null) {
            index = (Integer) tag;
            if (mPageMap.get(index) == null) {
                index = -2;
            }
        } else {
            index = -2;

        }
        return index;

    }

    @Override
    public int getCount() {

        // Ceiling division by 14 items per page: 28 items give 2 pages, 30 give 28/14 + 1 = 3, and
        // 0 gives 0.
        return mTotalCount != 0 ? (mTotalCount % 14 == 0 ? (mTotalCount / 14) : (mTotalCount / 14) + 1) : 0;
    }

    public void setCount(int count) {
        mTotalCount = count;
        // Makes the ViewPager re-read getCount and call getItemPosition for each page it holds.
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public void removeAll() {
        // Empties only the cache; grids already in the ViewPager stay attached.
        views.clear();
    }
}
