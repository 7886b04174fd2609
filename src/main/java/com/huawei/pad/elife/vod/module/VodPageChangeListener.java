/*
 * Pauses the owning fragment's image fetcher while the pager is moving and resumes it when the
 * pager is idle. On each page selection it asks the fragment to load that page if its map has no
 * entry, then records the page as current.
 */
package com.huawei.pad.elife.vod.module;

import android.support.v4.view.ViewPager;

import com.huawei.pad.elife.vod.activity.VodBaseFragment;

public class VodPageChangeListener implements ViewPager.OnPageChangeListener {

    VodBaseFragment fragment;
    
    public VodPageChangeListener(VodBaseFragment fragment){
        this.fragment = fragment;
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {

        if (fragment.getImageFetcher() != null) {
            // States 1 and 2 are ViewPager's dragging and settling states, and 0 is idle.
            if (state == 1 || state == 2) {
                fragment.getImageFetcher().setPauseWork(true);
            }
            if (state == 0) {
                fragment.getImageFetcher().setPauseWork(false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        if (fragment.getMap().get(position) == null) {
            fragment.loadMore(position);
        }
        fragment.setCurrentPage(position);
    }

}
