/*
 * Pages a VOD catalogue horizontally. Each page is a GridView built from the list stored under
 * that page index in the page map, using an episode adapter or a film grid adapter depending on
 * the series flag. The page count comes from the total item count given to setCount, converted to
 * pages by VodCommonUI. Built grids are kept as soft references keyed by page, so instantiateItem
 * and notifyPageDataChanged can reuse them until memory pressure clears them. Listeners and the
 * series flag are handed to a grid only when it or its adapter is created, so set them before
 * pages appear.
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
import com.huawei.pad.elife.vod.activity.VodCommonUI;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class VodPageAdapter extends PagerAdapter 
{
	private Context context;
	private HashMap<Integer, ArrayList<Vod>> mPageMap;
	private LayoutInflater mInflater;
	private ImageFetcher mImageFetcher;
	/**
	 * Cache of built page grids by position. Soft references let the VM free them, and
	 * instantiateItem then rebuilds the page.
	 */
	private SparseArray<SoftReference< GridView> > views = new  SparseArray<SoftReference<GridView>>() ;
	private VodCommonGridAdapter.OnGetItemClick onlick;
	private int mTotalCount;
	private boolean isSeries = false;
	private SeriesEpisodeAdapter.SeriesOnItemClick click;
	private boolean havePoint;
	
	
	
	public boolean isHavePoint() {
		return havePoint;
	}

	public void setHavePoint(boolean havePoint) {
		this.havePoint = havePoint;
	}

	public VodPageAdapter(Context context,ImageFetcher imageFetcher,HashMap<Integer, ArrayList<Vod>> pageMap)
	{
		this.context = context;
		mPageMap = pageMap;
		mInflater = (LayoutInflater)context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
		mImageFetcher = imageFetcher;
	}
	
	
	public  VodCommonGridAdapter.OnGetItemClick getOnlick() {
		return onlick;
	}

	public void setOnlick(VodCommonGridAdapter.OnGetItemClick onlick) {
		this.onlick = onlick;
	}

	
	public SeriesEpisodeAdapter.SeriesOnItemClick getClick() {
		return click;
	}

	public void setClick(SeriesEpisodeAdapter.SeriesOnItemClick click) {
		this.click = click;
	}

	public boolean isSeries() {
		return isSeries;
	}

	public void setSeries(boolean isSeries) {
		this.isSeries = isSeries;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the GridView itself as the page key, so an identity comparison
		// is enough.
		return arg0==arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public int getCount() {
		// mTotalCount counts items, not pages. The series flag picks which page-size rule converts
		// it.
		return isSeries ? VodCommonUI.getSeriesPageByCount(mTotalCount) : VodCommonUI.getPageByCount(mTotalCount);
	}
	
	public void setCount(int count)
	{
		this.mTotalCount = count;
		// Makes the ViewPager re-read getCount and call getItemPosition again for its existing
		// pages.
		notifyDataSetChanged();
	}
	@Override
	public Object instantiateItem(ViewGroup container, final int position) 
	{
		
		ArrayList<Vod> arrPageLV=null;
			
		// This is null when no list is stored for this page yet, and the new grid adapter then
		// receives null.
		arrPageLV = mPageMap.get(position);
		
		GridView  gridView = null;
		// A cached grid whose soft reference is still alive is returned as is and is not added to
		// the container again.
		if (views.get(position)!= null && views.get(position).get()!=null) {
			gridView = views.get(position).get();
		}else
		{
			// Earlier grids received the page index as their view id. A stale grid whose reference
			// was cleared is found here and removed before the new one is added.
			View view = container.findViewById(Integer.valueOf(position));
			if (view!=null) {
				container.removeView(view);
			}
			
			
			if (isSeries) {
				
				gridView  = (GridView) mInflater.inflate(R.layout.series_grid_view, null);
				SeriesEpisodeAdapter adapter = new SeriesEpisodeAdapter(context, arrPageLV, click);
				gridView.setAdapter(adapter);
			}else
			{
				gridView  = (GridView) mInflater.inflate(R.layout.vod_grid_view, null);
				VodCommonGridAdapter adapter = new VodCommonGridAdapter(context, arrPageLV, mImageFetcher);
				gridView.setAdapter(adapter);
				adapter.setOnlick(onlick);
			}
			
			views.put(position,new SoftReference<GridView>(gridView));
			// getItemPosition reads the page index back from the tag, and the id lets the lookup
			// above find this grid later.
			gridView.setTag(Integer.valueOf(position));
			gridView.setId(position);
			container.addView(gridView);
				
		}
		
		return gridView;
	}
	
	
	
	/**
	 * Rebinds the cached grid of one page to the page map's current list. It does nothing if that
	 * page has no live grid, and such a page picks up its data when instantiateItem builds it.
	 */
	public void notifyPageDataChanged(int position)
	{
		GridView grid=null;
		if (views.get(position)!= null&&views.get(position).get()!=null) {
			  grid = views.get(position).get();
		}
		if (grid!=null) {
			ArrayList<Vod> arrPageLV = mPageMap.get(position);
			if (isSeries) {
				SeriesEpisodeAdapter sea =  (SeriesEpisodeAdapter)grid.getAdapter();
				if (sea == null) 
				{
					sea = new SeriesEpisodeAdapter(context, arrPageLV, click);
					grid.setAdapter(sea);
				}else
				{
					sea.setList(arrPageLV);
					sea.notifyDataSetChanged();
				}
				grid.setAdapter(sea);
			}else
			{
				
			VodCommonGridAdapter vcga = (VodCommonGridAdapter)grid.getAdapter();
			if (vcga==null) {
				
				vcga = new VodCommonGridAdapter(context, arrPageLV, mImageFetcher);
				grid.setAdapter(vcga);
				vcga.setOnlick(onlick);
			}else
			{
				vcga.setList(arrPageLV);//only a reference is change, list didn't send message to UI Thread, So use vcga.notifyDataSetChanged()
				vcga.notifyDataSetChanged();
			}
			}
			
		}
		
	}
	
	@Override
	public int getItemPosition(Object object) {
		// A grid keeps its position while its tagged index still has a list in the page map. For
		// example, a grid tagged 2 stays at 2 while key 2 exists; otherwise POSITION_NONE lets the
		// pager drop it.
		Object object2 = ((View)object).getTag();
		if (object2!=null) {
			int p = 	(Integer)object2;
			if (mPageMap.get(p)!=null) {
				return p;
			}
			
		} 
				
		
		
		return POSITION_NONE;
	}
	
	
	/**
	 * Empties the grid cache so later instantiateItem calls rebuild grids. Views already in the
	 * container are not removed here.
	 */
	public void removeAll()
	{
		for(int i = 0; i < views.size(); i++)
		{
			views.clear();
		}
	}
}
