/*
 * Adds two things to CirclePageIndicator. Binding a pager also sets the page count from the
 * pager's adapter, and each page selection is passed on to an optional MyPageListener after the
 * base class has handled it.
 */
package com.huawei.pad.elife.more.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.huawei.pad.elife.component.CirclePageIndicator;

/**
 * The help guide's page strip: the component's CirclePageIndicator, sized to the pager's pages
 * when it is bound, which also tells a MyPageListener each page that is selected.
 */
public class HelpCirclePageIndicator extends CirclePageIndicator implements HelpPageIndicator {

    /**
     * Told the position of every page the pager selects, by swipe or by setCurrentItem.
     */
    public interface MyPageListener {
        void listen(int position);
    }

    private MyPageListener myPageListener;

    public HelpCirclePageIndicator(Context context) {
        super(context);
    }

    public HelpCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyPageListener(MyPageListener listener) {
        myPageListener = listener;
    }

    @Override
    public void setViewPager(ViewPager view) {
        // The pager must already hold its adapter, since the count is read from it right away.
        super.setViewPager(view);
        // One tab per guide page.
        setTotalNumPage(view.getAdapter().getCount());
        update();
    }

    @Override
    public void onPageSelected(int position) {
        // The base class handles the selection before the listener is told.
        super.onPageSelected(position);
        if (myPageListener != null) {
            myPageListener.listen(position);
        }
    }
}
