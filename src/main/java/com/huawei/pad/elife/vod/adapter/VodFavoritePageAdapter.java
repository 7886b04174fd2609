/*
 * Pages a favourites list through a ViewPager, each page a GridView driven by a
 * VodFavoriteGridAdapter. The caller supplies a map from page index to that page's Vod list and
 * sets the total item count, from which the page count follows. Built grids are cached per index
 * through soft references and reused while they survive. Deleting, refreshing and toggling delete
 * mode all act on these cached grids and on the shared map.
 */
package com.huawei.pad.elife.vod.adapter;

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
import com.huawei.pad.elife.vod.activity.VodFavoriteFragment;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class VodFavoritePageAdapter extends PagerAdapter {

	private SparseArray<SoftReference<GridView>> views = new SparseArray<SoftReference<GridView>>();
	private LayoutInflater mInflater;
	private ImageFetcher mImageFetcher;
	HashMap<Integer, ArrayList<Vod>> mPageMap;

	private int mTotalCount;

	private Context context;
	
	private VodFavoriteFragment.DeleteFavoriteInterface deleteFavorite;

	public VodFavoritePageAdapter(Context context, ImageFetcher fetcher,
			HashMap<Integer, ArrayList<Vod>> map) {
		this.context = context;
		this.mPageMap = map;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImageFetcher = fetcher;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GridView gPager = null;
		// May be null if the map has no entry for this index; the grid adapter then shows no
		// cells.
		ArrayList<Vod> gridList = mPageMap.get(position);
		if (views.get(position) != null && views.get(position).get() != null) {
			gPager = views.get(position).get();
		} else {
			// Only a newly built grid receives the current delete listener, so setDeleteInterface
			// must be called before pages are created. The tag records the page index for
			// getItemPosition.
			gPager = (GridView) mInflater.inflate(
					R.layout.vod_favorite_grid_view, null);
			VodFavoriteGridAdapter gridAdapter = new VodFavoriteGridAdapter(
					context, gridList, mImageFetcher);
			gridAdapter.setDeleteListener(deleteFavorite);
			gPager.setAdapter(gridAdapter);
			SoftReference<GridView> softVod = new SoftReference<GridView>(gPager);
			views.put(position, softVod);
			gPager.setTag(position);
		}
		container.addView(gPager);
		return gPager;
	}

	@Override
	public int getCount() {
		// 14 items per page
		if (mTotalCount != 0) {
			// Rounds up: 28 items give 2 pages, while 30 give 30/14 = 2 plus 1 = 3.
			return mTotalCount % 14 == 0 ? mTotalCount
					/ 14 : mTotalCount
					/ 14 + 1;
		}

		return 0;
	}

	public void setCount(int count) {
		mTotalCount = count;
		notifyDataSetChanged();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * Does nothing when the page's grid is not cached or has been collected; that page is rebuilt
	 * from the map when it is next instantiated.
	 */
	public void notifyPageDataChanged(int position) {
		GridView gPager = null;
		if (views.get(position) != null && views.get(position).get() != null) {
			gPager = views.get(position).get();
		}

		if (gPager != null) {
			ArrayList<Vod> gridList = mPageMap.get(position);
			VodFavoriteGridAdapter gridAdapter = (VodFavoriteGridAdapter) gPager
					.getAdapter();
			if (gridAdapter == null) {
				gridAdapter = new VodFavoriteGridAdapter(context, gridList,
						mImageFetcher);
				gPager.setAdapter(gridAdapter);
			} else {
				gridAdapter.setList(gridList);
				gridAdapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public int getItemPosition(Object object) {
		View gPager = (View)object;
		Object objTag = gPager.getTag();
		if (objTag == null) {
			return POSITION_NONE;
		}
		
		// Returning the page's own index while its list is still in the map keeps the pager from
		// recreating it. POSITION_NONE makes the pager remove the page after notifyDataSetChanged.
		int pos = ((Integer) objTag).intValue();
		if (mPageMap.get(pos) != null) {
			return pos;
		} else {
			return POSITION_NONE;
		}
	}
	/**
	 * 删除所有缓存数据
	 */
	public void removeAll() {
		views.clear();
	}
	
	public void setDeleteInterface(VodFavoriteFragment.DeleteFavoriteInterface deleteFav) {
		this.deleteFavorite = deleteFav;
	}
	
	/*
	 * 删除某个页面中的某一条数据
	 */
	public void deleteFavorite(int pos,Vod vod) {
		GridView gPager = null;
		if (views.get(pos) != null && views.get(pos).get() != null) {
			gPager = views.get(pos).get();
		} else {
			return;
		}
		if (gPager != null) {
			ArrayList<Vod> gridList = mPageMap.get(pos);
			// The Vod is removed from the map's list, which is the list handed to the grid adapter
			// when it was built or last refreshed, so notifying that adapter redraws the page.
			gridList.remove(vod);
			
			VodFavoriteGridAdapter gridAdapter = (VodFavoriteGridAdapter) gPager
					.getAdapter();
		    gridAdapter.notifyDataSetChanged();
		    if (gridList.size() == 0) {
		    	mPageMap.remove(pos);
		    }
		}
	}

	/**
	 * 设置图标是否可见
	 */
	public void notifyShowDeleteIcon(Boolean isShow) {
		// Visits each index below mTotalCount and skips any without a live cached grid. A grid
		// built later starts with the delete icon hidden.
		for (int i = 0; i < mTotalCount; i++) {
			GridView gPager = null;
			if (views.get(i) != null && views.get(i).get() != null) {
				gPager = views.get(i).get();
			}

			if (gPager != null) {
				VodFavoriteGridAdapter gridAdapter = (VodFavoriteGridAdapter) gPager
						.getAdapter();
				if (gridAdapter != null) {
					gridAdapter.showDeleteIcon(isShow);
				}
			}
		}
	}
}
