package com.huawei.pad.elife.component;

import android.support.v4.view.ViewPager;

/**
 * Because this extends OnPageChangeListener, the indicator itself can receive page events. Other
 * listeners are passed in through setOnPageChangeListener to receive forwarded events.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Bond the indicator to a viewpager
     * 
     * @param view
     */
    void setViewPager(ViewPager view);

    /**
     * Bond the indicator to a viewpager
     * 
     * @param view
     * @param initialPosition
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * Sets the current item
     *
     * @param item
     *            the item
     */
    void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     * 
     * @param listener
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the fragment list has changed.
     */
    void notifyDataSetChanged();
}
