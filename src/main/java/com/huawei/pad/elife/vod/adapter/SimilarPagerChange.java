/*
 * Listens to page changes of a ViewPager in a SimilarDialog. It uses the scroll state to pause the
 * dialog's image fetcher while pages are being dragged or are settling, and resumes it once
 * scrolling stops.
 */
package com.huawei.pad.elife.vod.adapter;

import android.support.v4.view.ViewPager;

import com.huawei.pad.elife.vod.activity.SimilarDialog;

public class SimilarPagerChange implements ViewPager.OnPageChangeListener {
    SimilarDialog dialog;

    public SimilarPagerChange(SimilarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // pause image loading while dragging or settling, resume when idle
        if (arg0 == 1 || arg0 == 2) {
            dialog.getFetcher().setPauseWork(true);
        }
        // State 0 (SCROLL_STATE_IDLE) is the only state that lets work resume.
        if (arg0 == 0) {
            dialog.getFetcher().setPauseWork(false);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        dialog.getMap().get(arg0);
    }

}
