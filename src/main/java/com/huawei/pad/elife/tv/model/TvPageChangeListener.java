/*
 * Keeps the fragment's image fetcher paused while the pager is dragged or settling, and resumes it
 * once the pager is idle. On selection it loads a page the fragment has no entry for, then records
 * it as current.
 */
package com.huawei.pad.elife.tv.model;

import android.support.v4.view.ViewPager;

import com.huawei.pad.elife.tv.activity.TvBaseFargment;

public class TvPageChangeListener implements ViewPager.OnPageChangeListener {

	TvBaseFargment fragment;
	
	public TvPageChangeListener(TvBaseFargment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		if(arg0 == ViewPager.SCROLL_STATE_DRAGGING || arg0 == ViewPager.SCROLL_STATE_SETTLING){
			fragment.getImageFetcher().setPauseWork(true);
			fragment.getImageFetcher().setExitTasksEarly(true);
		}
		
		if(arg0 == ViewPager.SCROLL_STATE_IDLE){
			fragment.getImageFetcher().setPauseWork(false);
			fragment.getImageFetcher().setExitTasksEarly(false);
		}
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// A page is loaded only when the fragment's map holds no entry for its index, so revisited
		// pages are not fetched again.
		if(fragment.getMap().get(arg0) == null){
			fragment.loadMore(arg0);
		}
		fragment.setCurrentPage(arg0);
	}

}
