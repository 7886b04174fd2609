/*
 * Shows the episodes of one series as swipeable pages and asks the VOD provider for them one page
 * at a time. onCreateView inflates the layout, initView wires the pager, indicator and adapter to
 * the shared mPagedMap, and then loadData(0) requests the first page. Provider replies arrive on
 * mHandler. There each page is stored in the map, the total count and page indicator are updated,
 * and for page 0 the first episode is forwarded to baseHandle. loadMore requests any other page by
 * its index.
 */
package com.huawei.pad.elife.vod.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.component.CirclePageIndicator;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.vod.adapter.SeriesEpisodeAdapter;
import com.huawei.pad.elife.vod.adapter.VodPageAdapter;
import com.huawei.pad.elife.vod.module.VodPageChangeListener;
import com.huawei.uicommon.elife.view.CustomViewPager;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.HashMap;

public class SeriesDetailView extends VodBaseFragment
{
    /**
     * Page size passed to getSitcomList, so each request asks for up to this many episodes.
     */
    public static final int COUNT = 15;
    
    private ImageFetcher mImageFetcher;
    
    private CustomViewPager mViewPager;
    
    private WaitView mWaitView;
    
    private ProgressBar mItemWaitView;
    
    private CirclePageIndicator mIndicator;
    
    private RelativeLayout mNoResultTextView;
    
    private VodPageAdapter mPagerAdapter;
    
    /**
     * Maps a page index to the episodes of that page. The same map instance is handed to the pager
     * adapter and returned by getMap, so a put here is what the adapter shows once it is notified.
     */
    private HashMap<Integer, ArrayList<Vod>> mPagedMap = new HashMap<Integer, ArrayList<Vod>>();
    
    private int mTotalCount;
    
    private View rootView;
    
    private String vodId;
    
    private VodServiceProviderR5 mVodProvider;
    
    private int offset = 0;
    
    /**
     * Receives a what=64 message carrying the series' first episode when page 0 arrives. It must
     * be set before that reply comes back, since the handler sends to it without a null check.
     */
    private Handler baseHandle;
    
    private Vod firstVod;
    
    /**
     * Forwarded to the pager adapter only once, in initView, so it has to be set before
     * onCreateView runs.
     */
    private SeriesEpisodeAdapter.SeriesOnItemClick click;
    
    public Handler getBaseHandle()
    {
        return baseHandle;
    }
    
    public void setBaseHandle(Handler baseHandle)
    {
        this.baseHandle = baseHandle;
    }
    
    public SeriesEpisodeAdapter.SeriesOnItemClick getClick()
    {
        return click;
    }
    
    public void setClick(SeriesEpisodeAdapter.SeriesOnItemClick click)
    {
        this.click = click;
    }
    
    public WaitView getmWaitView()
    {
        return mWaitView;
    }
    
    public void setmWaitView(WaitView mWaitView)
    {
        this.mWaitView = mWaitView;
    }
    
    public String getVodId()
    {
        return vodId;
    }
    
    public void setVodId(String vodId)
    {
        this.vodId = vodId;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.vod_series_pager_fragment, container, false);
        Logger.d("SeriesDetailView---->>");
        // initView must run before loadData, because the reply handler touches the adapter,
        // indicator and views that it creates.
        initView();
        loadData(0);
        return rootView;
    }
    
    public void initView()
    {
        mViewPager = (CustomViewPager)rootView.findViewById(R.id.vod_series_pager);
        mIndicator = (CirclePageIndicator)rootView.findViewById(R.id.series_pager_indicator);
        mNoResultTextView = (RelativeLayout)rootView.findViewById(R.id.no_result_found);
        mItemWaitView = (ProgressBar)rootView.findViewById(R.id.item_progress_layout);
        
        // The host activity must be a BaseActivity, whose shared image fetcher is configured here
        // and passed to the adapter.
        mImageFetcher = ((BaseActivity)getActivity()).getmImageFetcher();
        mImageFetcher.setImageFadeIn(true);
        mImageFetcher.setLoadingImage(R.drawable.vod_poster);
        mPagerAdapter = new VodPageAdapter(getActivity(), mImageFetcher, mPagedMap);
        mViewPager.setAdapter(mPagerAdapter);
        mPagerAdapter.setSeries(true);
        mPagerAdapter.setClick(click);
        mViewPager.setOffscreenPageLimit(1);
        
        mIndicator.setViewPager(mViewPager);
        mIndicator.setSnap(true);
        mIndicator.setOnPageChangeListener(new VodPageChangeListener(this));
        offset = 0;
    }
    
    private void loadData(int category)
    {
        // The provider is created once and bound to mHandler, so every reply for this fragment,
        // including timeouts, is delivered there.
        if (mVodProvider == null)
        {
            mVodProvider = R5C03ServiceFactory.createVodServiceProvider(mHandler);
        }
        // category is the page index, which the provider echoes back as msg.arg2. vodId must
        // already be set.
        mVodProvider.getSitcomList(vodId, COUNT, category);
    }
    
    Handler mHandler = new Handler()
    {
        @SuppressWarnings("unchecked")
        @Override
        public void dispatchMessage(Message msg)
        {
            // what 64 carries a page: obj is the episode list, arg1 the total episode count and
            // arg2 the page index.
            switch (msg.what)
            {
                // a page of episodes has been loaded
                case 64:
                    ArrayList<Vod> VodList = (ArrayList<Vod>)msg.obj;
                    changeListData(VodList, msg.arg2, msg.arg1);
                    Message sendMsg = new Message();
                    sendMsg.what = 64;
                    sendMsg.arg1 = VodList.size();
                    // Only page 0 notifies baseHandle, with arg1 set to the list size. If page 0
                    // comes back empty, the last stored firstVod is sent (null if none yet) and
                    // the method returns without calling super.dispatchMessage.
                    if (msg.arg2 == 0 && VodList.size() <= 0)
                    {
                        sendMsg.obj = firstVod;
                        baseHandle.sendMessage(sendMsg);
                        return;
                    }
                    else if (msg.arg2 == 0 && VodList.size() > 0)
                    {
                        firstVod = VodList.get(0);
                        sendMsg.obj = firstVod;
                        baseHandle.sendMessage(sendMsg);
                    }
                    break;
                // request timed out
                case -101:
                    Toast.makeText(getActivity(), getResources().getString(R.string.time_out), Toast.LENGTH_LONG).show();
                    break;
            }
            super.dispatchMessage(msg);
        }
    };
    
    /**
     * Empty or null lists are not stored, so a page that comes back empty keeps whatever the map
     * already held for that index.
     */
    private void changeListData(ArrayList<Vod> VodList, int requestCategory, int TotalCount)
    {
        if (VodList != null && VodList.size() != 0)
        {
            mPagedMap.put(requestCategory, VodList);
        }
        setTotalCount(TotalCount);
        mPagerAdapter.setCount(TotalCount);
        mPagerAdapter.notifyPageDataChanged(requestCategory);
        
        if (mWaitView != null)
        {
            mWaitView.dismiss();
        }
        mItemWaitView.setVisibility(View.GONE);
        
        Logger.d("series total---->>" + VodCommonUI.getSeriesPageByCount(TotalCount));
        // The indicator's page count comes from the total episode count, not from how many pages
        // have loaded so far.
        mIndicator.setTotalNumPage(VodCommonUI.getSeriesPageByCount(TotalCount));
        mIndicator.update();
        
        // A total of 0 hides the pager and shows the no-result view; any positive total reverses
        // this.
        if (TotalCount == 0)
        {
            mViewPager.setVisibility(View.GONE);
            mNoResultTextView.setVisibility(View.VISIBLE);
        }
        else
        {
            mViewPager.setVisibility(View.VISIBLE);
            mNoResultTextView.setVisibility(View.GONE);
        }
        
    }
    
    public void setTotalCount(int iTotalCount)
    {
        mTotalCount = iTotalCount;
        mPagerAdapter.setCount(mTotalCount);
    }
    
    @Override
    public ImageFetcher getImageFetcher()
    {
        // Returns null, so callers get no image fetcher from this fragment through this method.
        return null;
    }
    
    @Override
    public HashMap getMap()
    {
        return mPagedMap;
    }
    
    /**
     * The per-item spinner is shown only if the requested page is the one on screen.
     * changeListData hides it again when the reply arrives.
     */
    @Override
    public void loadMore(int category)
    {
        loadData(category);
        if (category == mViewPager.getCurrentItem())
        {
            mItemWaitView.setVisibility(View.VISIBLE);
        }
    }
}
