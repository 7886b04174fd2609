/*
 * Extends ListView with a load-more footer that is visible while the next page is being fetched.
 * onScroll records the position just past the last visible row and the total row count.
 * onScrollStateChanged then pauses the ImageFetcher during flings and, on any state change that
 * finds the list at its end with no load running and more data left, calls the OnRefreshListener
 * and marks loading, which shows the footer. The caller ends a load with onRefreshComplete, which
 * hides the footer, and calls setLoadAllDone when nothing more exists, which removes the footer
 * and stops further requests.
 */
package com.huawei.pad.elife.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;

public class DragListView extends ListView implements AbsListView.OnScrollListener
{

    private static final String TAG = DragListView.class.getName();

    /**
     * Position just past the last visible row, written by onScroll; -1 until the first scroll
     * callback.
     */
    private int mLastItem = -1;

    /**
     * True from a request until onRefreshComplete; while true no further request is made.
     */
    private boolean isloadingData = false;

    private boolean isLoadAllDone = false;

    /**
     * Total row count as reported by onScroll, header and footer rows included; -1 blocks any
     * request before the first callback.
     */
    private int mTotalNum = -1;

    private LayoutInflater inflater;

    private OnRefreshListener refreshListener;

    private LinearLayout mFooterView; // the footer view of ListView

    private ProgressBar mProgressBar;

    private int mFootContentWidth;

    private int mFootContentHeight;

    private ImageFetcher mImageFetcher;

    public DragListView(Context context)
    {
        super(context);

        init(context);
    }

    public DragListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public LinearLayout getFootView()
    {

        return mFooterView;
    }

    private void init(Context context)
    {
        setCacheColorHint(context.getResources().getColor(R.color.transparent));
        inflater = LayoutInflater.from(context);
        mFooterView = (LinearLayout) inflater.inflate(R.layout.vod_my_on_demand_footer, null);

        mProgressBar = (ProgressBar) mFooterView.findViewById(R.id.progressBar_footer);

        mFooterView.setPadding(0, 0, 0, 0);
        mFooterView.invalidate();

        Logger.d(TAG, "width:" + mFootContentWidth + " height:" + mFootContentHeight);
        // Added with isSelectable false so the footer row cannot be clicked or selected.
        addFooterView(mFooterView, null, false);

        setOnScrollListener(this);
        
        //初始化时不需要显示
        this.showFootView(false);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden footer takes no space at the end of the list.
     */
    public void showFootView(boolean showFoot)
    {
        if (showFoot)
        {
            this.mFooterView.setVisibility(View.VISIBLE);
        }
        else
        {
            this.mFooterView.setVisibility(View.GONE);
        }
    }

    /**
     * 
     * Comments: 根据当前的状态改变footview的样式
     */
    private void changeHeaderViewByState()
    {
        if (isloadingData)
        {
           this.showFootView(true);
        }
        else
        {
            this.showFootView(false);
        }
    }

    public void setonRefreshListener(OnRefreshListener onRefreshListener)
    {
        refreshListener = onRefreshListener;
    }

    /**
     * Comments: 加载完成后设置标识 设置状态
     */
    public void onRefreshComplete()
    {

        setisLoadingData(false);

        changeHeaderViewByState();
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

        // Image loading pauses only during a fling and resumes on idle or touch scrolling.
        if (scrollState == OnScrollListener.SCROLL_STATE_FLING)
        {
            if (mImageFetcher != null)
            {
                mImageFetcher.setPauseWork(true);
            }
        }
        else
        {
            if (mImageFetcher != null)
            {
                mImageFetcher.setPauseWork(false);
            }
        }

        // Runs on every scroll-state change, not only flings, so coming to rest near the end also
        // starts a load.
        if (isFlingNearLastItem() && isEnableRequestData())
        {
            Logger.i(TAG, "onScrollStateChanged->requestVodList");

            if (refreshListener != null)
            {
                refreshListener.onRefresh();
            }

            // The flag is set after onRefresh returns, so a listener that called onRefreshComplete
            // synchronously would be overwritten here; completion has to come later.
            setisLoadingData(true);
        }

    }

    /*
     * (non-Javadoc)
     * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {

        mLastItem = firstVisibleItem + visibleItemCount;
        mTotalNum = totalItemCount;
    }

    private boolean isEnableRequestData()
    {
        return !isLoadingData() && !isLoadAllDone();
    }

    private boolean isFlingNearLastItem()
    {
        // Example: first visible 17 with 3 visible rows gives 20; with 20 or 21 total rows the gap
        // is under 2 and a load starts, with 22 it does not.
        return (mTotalNum >= 0 && Math.abs(mTotalNum - mLastItem) < 2);
    }

    /**
     * Sets the flag and the footer visibility together, which keeps the footer shown exactly while
     * a load runs.
     */
    private void setisLoadingData(boolean isloading)
    {
        isloadingData = isloading;

        if (isloading)
        {
            mFooterView.setVisibility(View.VISIBLE);
        }
        else
        {
            mFooterView.setVisibility(View.GONE);
        }
    }

    public boolean isLoadingData()
    {
        return isloadingData;
    }

    public void setLoadAllDone(boolean LoadAllDone)
    {

        isLoadAllDone = LoadAllDone;
        // The footer is removed whatever the argument, and nothing adds it back.
        removeFooterView(mFooterView);
    }

    public boolean isLoadAllDone()
    {
        return isLoadAllDone;
    }

    public interface OnRefreshListener
    {
        public void onRefresh();
    }

    boolean isNeedRecord = true;

    private void onRefresh()
    {

        if (refreshListener != null)
        {
            Logger.d(TAG, "onRefresh...is not empty");
            refreshListener.onRefresh();
        }
        else
        {
            Logger.d(TAG, "onRefresh...is empty");
        }
    }

    public void setAdapter(BaseAdapter adapter)
    {

        super.setAdapter(adapter);
    }

    /**
     * Changes only the footer's visibility; the loading flag is left as it is.
     */
    public void setFooterViewGone(boolean gone)
    {
        if (gone)
        {
            Logger.e(TAG, "setFooterViewGone");
            mFooterView.setVisibility(GONE);
        }
        else
        {
            mFooterView.setVisibility(VISIBLE);
        }

    }

    /**
     * Optional; when null, scroll-state changes skip the pause and resume.
     */
    public void setImageFetcher(ImageFetcher imageFetcher)
    {
        mImageFetcher = imageFetcher;
    }

}
