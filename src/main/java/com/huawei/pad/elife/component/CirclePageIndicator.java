/*
 * Draws a numbered page strip for a ViewPager as a row of child layouts: a "first" tab, a previous
 * arrow, ten numbered tabs, a next arrow and a "total" tab. The ten tabs show a window of pages
 * from startPosition to endPosition, which is startPosition plus 10. update() builds the children
 * once and relabels them on later calls. Page changes reach it through onPageSelected, which moves
 * the window, and through tab clicks, which call setCurrentItem. Both paths end in update(). A
 * caller sets the page count with setTotalNumPage and must call notifyDataSetChanged or update for
 * it to show. The arrows and the first and total tabs appear only when there are more than ten
 * pages.
 */
package com.huawei.pad.elife.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.pad.elife.R;

public class CirclePageIndicator extends LinearLayout implements PageIndicator {
    /**
     * The tab shown as selected. It is read from the pager in update() unless setCurrentItem has
     * just set it.
     */
    private float mLastMotionX = -1;
    private float mLastMotionY = -1;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int mCurrentPage;
    private boolean mSnap;
    private int mScrollState;
    /**
     * Zero-based index of the first page in the visible window. endPosition is one past the last
     * page of that window.
     */
    private int startPosition = 0;
    private int endPosition;
    /**
     * Number of numbered tabs, and so the width of the page window.
     */
    private int baseCount = 10;
    private int totalNumPage = 0;

    private LinearLayout[] layouts = null;

    private LinearLayout preLayout = null;
    private LinearLayout nextLayout = null;
    private LinearLayout totalLayout = null;
    private LinearLayout firstLayout = null;
    
    private Context context;
    private int prePading;
    private int midPading;
    private int nextPading;
    private int tatolPading;
    private int tabPading;
    private int tabprePading;
    private int circleWidth;
    /**
     * Set to 1 by setCurrentItem so that the next update() keeps mCurrentPage instead of
     * re-reading the pager. update() clears it again, so it affects one call only.
     */
    private short isSetCurrentItem=0;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
    }

    /**
     * Runs update() straight away. No pager is bound and totalNumPage is 0 at that point, so every
     * tab and arrow starts hidden and the total tab reads "0".
     */
    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        // Load defaults from resources
        update();
    }

    /**
     * Builds the child views on the first call and only relabels and re-colours them afterwards.
     * Creation order fixes the child order as first, previous, ten tabs, next, total.
     */
    public void update() {
        if (mViewPager != null&&isSetCurrentItem==0) {
            mCurrentPage = mViewPager.getCurrentItem();
        }
        isSetCurrentItem=0;
        if (firstLayout == null) {
            // endPosition is initialised to baseCount only here, so the first window covers pages
            // 0 to 9.
            endPosition = baseCount;
            Resources resource = context.getResources();
            prePading = (int) resource.getDimension(R.dimen.tv_tab_pre_pading);
            midPading = (int) resource.getDimension(R.dimen.tv_tab_mid_pading);
            nextPading = (int) resource.getDimension(R.dimen.tv_tab_next_pading);
            tatolPading = (int) resource.getDimension(R.dimen.tv_tab_tatol_pading);
            tabPading = (int) resource.getDimension(R.dimen.tv_tab_pading);
            tabprePading = (int) resource.getDimension(R.dimen.tab_pre_pading);
            circleWidth = resource.getDimensionPixelSize(R.dimen.circle_width);

            StiptabOnclicklistener onclicklistener = new StiptabOnclicklistener();
            firstLayout = new LinearLayout(context);
            firstLayout.setGravity(Gravity.CENTER);
            firstLayout.setPadding(tabPading, tabPading, tabPading, tabPading);
            firstLayout.setOnClickListener(onclicklistener);

            TextView firstTextView = new TextView(context);
            // The ids 100 to 103 are how StiptabOnclicklistener tells the previous, next, total
            // and first tabs apart. They stay clear of the numbered tabs' ids 0 to 9.
            firstTextView.setId(103);
            firstTextView.setTextColor(Color.WHITE);
            firstTextView.setGravity(Gravity.CENTER);
            firstTextView.setBackgroundResource(R.drawable.bg_page_number);
            LinearLayout.LayoutParams lptotal = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lptotal.setMargins(tatolPading, 0, tatolPading, 0);
            firstTextView.setText("1");
            // Each clickable layout keeps its TextView as its tag, and the click listeners read it
            // back from there.
            firstLayout.setTag(firstTextView);
            firstLayout.addView(firstTextView);

            addView(firstLayout, lptotal);
        }

        if (preLayout == null) {
            this.setOrientation(LinearLayout.HORIZONTAL);
            this.setGravity(Gravity.CENTER);
            StiptabOnclicklistener onclicklistener = new StiptabOnclicklistener();
            preLayout = new LinearLayout(context);
            preLayout.setGravity(Gravity.CENTER);
            preLayout.setPadding(tabprePading, tabprePading, tabprePading, tabprePading);
            preLayout.setOnClickListener(onclicklistener);
            

            TextView preTextView = new TextView(context);
            preTextView.setId(100);
            preTextView.setTextColor(Color.WHITE);
            preTextView.setGravity(Gravity.CENTER);
            preTextView.setBackgroundResource(R.drawable.tv_left_pre);
            LinearLayout.LayoutParams lppre = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lppre.setMargins(prePading, 0, prePading, 0);
            preLayout.setTag(preTextView);
            preLayout.addView(preTextView);

            addView(preLayout, lppre);
        }
        // 动态添加10个tv
        if (layouts == null) {
            layouts = new LinearLayout[baseCount];
            PagetabOnclicklistener onclicklistener = new PagetabOnclicklistener();
            // The first build always labels the tabs 1 to 10 and ignores startPosition. A tab
            // whose page number is above totalNumPage is GONE.
            for (int i = 0; i < baseCount; i++) {
                layouts[i] = new LinearLayout(context);
                layouts[i].setOnClickListener(onclicklistener);
                layouts[i].setGravity(Gravity.CENTER);
                TextView textview = new TextView(context);
                LinearLayout.LayoutParams ltxt = new LinearLayout.LayoutParams(circleWidth, circleWidth);
                ltxt.setMargins(tabPading, tabPading, tabPading, tabPading);

                // The tab's id is its slot in the window, 0 to 9. PagetabOnclicklistener uses it
                // to find the tapped slot.
                textview.setId(i);
                textview.setText((i + 1) + "");
                textview.setTextColor(Color.WHITE);
                textview.setGravity(Gravity.CENTER);
                textview.setLayoutParams(ltxt);

                if (i == mCurrentPage) {
                    textview.setBackgroundResource(R.drawable.bg_page_number_click);
                } else {
                    textview.setBackgroundResource(R.drawable.bg_page_number);
                }

                layouts[i].setTag(textview);
                layouts[i].addView(textview);

                LinearLayout.LayoutParams lpmid = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lpmid.setMargins(midPading, 0, midPading, 0);

                addView(layouts[i], lpmid);

                if (totalNumPage < i + 1) {
                    layouts[i].setVisibility(View.GONE);
                } else {
                    layouts[i].setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Relabels each slot with its absolute page number. For example, with startPosition 20
            // the slots read "21" to "30".
            for (int i = 0; i < baseCount; i++) {
                TextView textview = (TextView) layouts[i].getTag();
                textview.setText((startPosition + i + 1) + "");

                if (startPosition + i == mCurrentPage) {
                    textview.setBackgroundResource(R.drawable.bg_page_number_click);
                } else {
                    textview.setBackgroundResource(R.drawable.bg_page_number);
                }

                // Slots past the last page are GONE when all pages fit in one window, which
                // narrows the strip. Otherwise they are INVISIBLE so the strip keeps its width.
                // For example, with 25 pages and startPosition 20, the slots for pages 26 to 30
                // stay invisible but take up room.
                if (totalNumPage < startPosition + i + 1) {
                    if (totalNumPage <= baseCount) {
                        layouts[i].setVisibility(View.GONE);
                    } else {
                        layouts[i].setVisibility(View.INVISIBLE);
                    }
                } else {
                    layouts[i].setVisibility(View.VISIBLE);
                }
            }
        }

        if (nextLayout == null) {
            StiptabOnclicklistener onclicklistener = new StiptabOnclicklistener();
            nextLayout = new LinearLayout(context);
            nextLayout.setOnClickListener(onclicklistener);
            nextLayout.setGravity(Gravity.CENTER);
            nextLayout.setPadding(tabprePading, tabprePading, tabprePading, tabprePading);

            TextView nextTextView = new TextView(context);
            nextTextView.setId(101);
            nextTextView.setTextColor(Color.WHITE);
            nextTextView.setGravity(Gravity.CENTER);
            nextTextView.setBackgroundResource(R.drawable.tv_right_next);

            nextLayout.setTag(nextTextView);
            nextLayout.addView(nextTextView);
            LinearLayout.LayoutParams lpnext = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lpnext.setMargins(nextPading, 0, nextPading, 0);
            addView(nextLayout, lpnext);
        }

        if (totalLayout == null) {
            StiptabOnclicklistener onclicklistener = new StiptabOnclicklistener();
            totalLayout = new LinearLayout(context);
            totalLayout.setOnClickListener(onclicklistener);
            totalLayout.setGravity(Gravity.CENTER);
            totalLayout.setPadding(tabPading, tabPading, tabPading, tabPading);

            TextView totalTextView = new TextView(context);
            totalTextView.setId(102);
            totalTextView.setTextColor(Color.WHITE);
            totalTextView.setGravity(Gravity.CENTER);
            totalTextView.setBackgroundResource(R.drawable.bg_page_number);

            totalLayout.setTag(totalTextView);
            totalLayout.addView(totalTextView);
            LinearLayout.LayoutParams lptotal = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lptotal.setMargins(tatolPading, 0, tatolPading, 0);
            addView(totalLayout, lptotal);
        }

        ((TextView) totalLayout.getTag()).setText(getTotalNumPage() + "");

        // With ten pages or fewer, the numbered tabs alone are shown. The arrows, first and total
        // tabs are hidden.
        if (totalNumPage <= baseCount) {
            preLayout.setVisibility(View.GONE);
            totalLayout.setVisibility(View.GONE);
            nextLayout.setVisibility(View.GONE);
            firstLayout.setVisibility(View.GONE);
        } else {
            preLayout.setVisibility(View.VISIBLE);
            totalLayout.setVisibility(View.VISIBLE);
            nextLayout.setVisibility(View.VISIBLE);
            firstLayout.setVisibility(View.VISIBLE);
        }

    }

    public int getTotalNumPage() {
        return totalNumPage;
    }

    /**
     * Only stores the count. Nothing on screen changes until the next update().
     */
    public void setTotalNumPage(int totalNumPage) {
        this.totalNumPage = totalNumPage;
    }

    /**
     * Shows the whole indicator when snap is on and removes it from layout when off.
     */
    public void setSnap(boolean snap) {
        mSnap = snap;
        if (mSnap) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    public boolean isSnap() {
        return mSnap;
    }

    public int getStartPosition() {
        return startPosition;
    }

    /**
     * Keeps endPosition exactly one window past startPosition. The strip is not redrawn until the
     * next update().
     */
    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        this.endPosition = this.startPosition + baseCount;
    }

    public int getEndPosition() {
        return endPosition;
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (mViewPager != view) {
            if (mViewPager != null) {
                mViewPager.setOnPageChangeListener(null);
            }
            if (view.getAdapter() == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }
            mViewPager = view;
            mViewPager.setOnPageChangeListener(this);
        }
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);

        setCurrentItem(initialPosition);
    }

    /**
     * Requires a bound pager. It moves the pager first and then redraws with the flag set, so
     * update() keeps the page already stored in mCurrentPage.
     */
    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item);
        isSetCurrentItem=1;
        update();
    }

    @Override
    public void notifyDataSetChanged() {
        update();
    }


    /**
     * Only scroll state changes and page selections are forwarded to the external listener. Scroll
     * offsets are not.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Moves the window so that it contains the new page, then redraws. For example, with the
     * window at 0 to 9 and position 23, index is 2, so the window becomes 20 to 29. Going back
     * from a window at 20 to page 5 fails the first test, and preIndex 0 resets the window to 0 to
     * 9. Windows are whole multiples of ten only when they start from one.
     */
    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        int index = (position - startPosition) / baseCount;

        if (position >= endPosition) {
           startPosition += index * 10;
           endPosition += index * 10;
        }
        int preIndex = position / baseCount;
        if (position < startPosition) {
            startPosition = preIndex * 10;
            endPosition = (preIndex + 1) * 10;
        }

        update();

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    /**
     * Saves and restores only the current page. The window position and page count are not saved.
     */
    static class SavedState extends BaseSavedState {
        int currentPage;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPage);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState of this class.
        SavedState savedState = (SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());
        mCurrentPage = savedState.currentPage;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPage = mCurrentPage;
        return savedState;
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Handles the previous (100), next (101), total (102) and first (103) tabs, told apart by the
     * id of the tagged TextView.
     */
    class StiptabOnclicklistener implements OnClickListener {
        @Override
        public void onClick(View v) {
            TextView textview = (TextView) v.getTag();
            int nowId = textview.getId();
            if (nowId == 100) {
                // Moves the window back by ten and selects its first page. For example, a window
                // starting at 20 becomes 10 to 19 and page index 10 is selected. Nothing happens
                // on the first window.
                if (startPosition > 0) {
                    startPosition = startPosition - baseCount;
                    endPosition = endPosition - baseCount;
                    mCurrentPage = startPosition;
                    setCurrentItem(mCurrentPage);
                }
            } else if (nowId == 101) {
                // Moves the window forward only while pages remain past it. For example, with 25
                // pages and the window at 0 to 9, the window becomes 10 to 19 and page index 10 is
                // selected.
                if (endPosition < getTotalNumPage()) {
                    startPosition = startPosition + baseCount;
                    endPosition = endPosition + baseCount;
                    mCurrentPage = startPosition;
                    setCurrentItem(mCurrentPage);
                }
            } else if (nowId == 102) {
                // The total tab's label is the page count, so subtracting one selects the last
                // page. For example, "25" gives index 24. The first tab's label is always "1",
                // which gives index 0.
                String nowItem = textview.getText().toString();
                int nowItemPs = Integer.parseInt(nowItem) - 1;
                setCurrentItem(nowItemPs);
            } else if (nowId == 103) {
                String nowItem = textview.getText().toString();
                int nowItemPs = Integer.parseInt(nowItem) - 1;
                setCurrentItem(nowItemPs);
            }
        }
    }

    /**
     * Turns a tapped numbered tab into a page change. The label minus one is the absolute page
     * index, so with startPosition 20 a tap on "23" selects index 22.
     */
    class PagetabOnclicklistener implements OnClickListener {
        @Override
        public void onClick(View v) {

            TextView item = (TextView) v.getTag();
            int nowId = item.getId();
            String nowItem = item.getText().toString();
            int nowItemPs = Integer.parseInt(nowItem) - 1;

            // Marks only the tapped slot as selected. setCurrentItem is called once, for the slot
            // whose id matches, and its update() then re-colours every slot again.
            for (int i = 0; i < baseCount; i++) {
                TextView textview = (TextView) layouts[i].getTag();

                if (i == nowId) {
                    textview.setBackgroundResource(R.drawable.bg_page_number_click);
                    setCurrentItem(nowItemPs);
                } else {
                    textview.setBackgroundResource(R.drawable.bg_page_number);
                }
            }
        }
    }

}
