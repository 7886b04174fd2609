/*
 * Shows the full channel list as pages of a ViewPager with a circle indicator, fetching channels
 * through an R5 TV service provider whose replies arrive on handlerGetData. initData asks for
 * every channel at once. A reply whose arg1 is -1 is cut into COUNT-sized pages by setPages, while
 * a reply carrying a page index is filed under that page by changeListData. mPagedMap is shared
 * with the adapter, and every change is pushed to the adapter and indicator after the map is
 * updated. notifiyCategoryIdChanged clears everything and restarts paged loading; timeouts set a
 * flag that reloadData later acts on.
 */
package com.huawei.pad.elife.tv.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.component.CirclePageIndicator;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.tv.adapter.TvPageAdapter;
import com.huawei.pad.elife.tv.model.TvPageChangeListener;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class AllChanelFragment extends TvBaseFargment {
    private ViewPager mCommonPager;

    private CirclePageIndicator mIndicator;

    private HashMap<Integer, ArrayList<Channel>> mPagedMap;

    private TvPageAdapter mPagerAdapter;

    private TvServiceProviderR5 mTvServiceProvider;

    private ImageFetcher mImageFetcher;

    private static final int COUNT = 21; // channels per page

    private int mTotalCount;

    private int offset = 0;

    /**
     * Holds arg1 of the last 11 reply. -1 means the reply was not a paged one, and loadMore does
     * nothing until a paged reply sets another value.
     */
    private int isResqueting = -1;

    /**
     * Category position last chosen. Position 1 selects the channel board request instead of the
     * by-ID request, both for first loads and in loadMore.
     */
    private int catePosition = 0;

    private boolean isLoadAllDone;

    private String categoryId;

    private int type = 1;

    private int orderType = 0;

    private String contenttype = "CHANNEL";

    boolean isloadingData = false;

    private int startPosition = 0;

    private CustomFontTextView mNoticeTxt;

    /**
     * Set when a request times out or the network is down, and cleared by a successful 11 reply;
     * reloadData reruns the category load only while it is set.
     */
    private boolean isNeedReload;

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.tv_viewpage_layout, null);

        mImageFetcher = ((BaseActivity) getActivity()).getmImageFetcher();
        mImageFetcher.setImageFadeIn(true);

        mPagedMap = new HashMap<Integer, ArrayList<Channel>>();

        mNoticeTxt = (CustomFontTextView) content
                .findViewById(R.id.channel_notice);

        mCommonPager = (ViewPager) content.findViewById(R.id.tv_viewpager);

        mIndicator = (CirclePageIndicator) content
                .findViewById(R.id.tv_pager_indicator);

        // The adapter gets the same map instance, so pages put into mPagedMap become visible to it
        // after the notify calls in changeListData.
        mPagerAdapter = new TvPageAdapter(getActivity(), mImageFetcher,
                mPagedMap);
        mPagerAdapter.setFlag(0);
        mCommonPager.setAdapter(mPagerAdapter);
        mCommonPager.setOffscreenPageLimit(1);

        mIndicator.setViewPager(mCommonPager, startPosition);
        mIndicator.setSnap(true);

        mIndicator.setOnPageChangeListener(new TvPageChangeListener(this));

        initData();
        return content;
    }

    public void initData() {

        Log.i("init", "init");
        TvCommonUi.showWaitDialog(this);
        catePosition = 0;
        offset = 0;
        // The provider is created with handlerGetData, so replies to the all-channel request land
        // in that handler's switch.
        mTvServiceProvider = R5C03ServiceFactory
                .createTvServiceProvider(handlerGetData);
        mTvServiceProvider.getALLChanList();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i("--->", "oncreate");

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        Log.i("--->", "onResume");
        super.onResume();

    }

    private Handler handlerGetData = new Handler() {
        @SuppressLint("UseValueOf")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 11:
                ArrayList<Channel> mResponseChannelList = (ArrayList<Channel>) msg.obj;
                isResqueting = msg.arg1;
                // A null list also passes this test; with arg1 of -1 it reaches setPages, which
                // just clears the map. A non-empty list with arg1 of -1 is the whole channel set
                // and is paged locally; otherwise arg2 is the page index and arg1 the total count.
                if (mResponseChannelList == null
                        || mResponseChannelList.size() > 0) {
                    if (isResqueting == -1) {
                        setPages(mResponseChannelList);
                    } else {
                        changeListData(mResponseChannelList, msg.arg2, msg.arg1);
                    }
                    isNeedReload = false;
                    TvCommonUi.dismissWaitDialog(AllChanelFragment.this);
                } else {
                    // An empty unpaged reply falls back to loading the current category page by
                    // page with an empty ID; the wait dialog is not dismissed on this path.
                    if (isResqueting == -1) {
                        notifiyCategoryIdChanged(catePosition, "");
                    } else {
                        changeListData(mResponseChannelList, msg.arg2, msg.arg1);
                        isNeedReload = false;
                        TvCommonUi.dismissWaitDialog(AllChanelFragment.this);
                    }
                }

                break;
            case 0:
                // In this reply the argument order is reversed: arg1 is the page index and arg2
                // the total count.
                ArrayList<Channel> mChannelList = (ArrayList<Channel>) msg.obj;
                changeListData(mChannelList, msg.arg1, msg.arg2);
                TvCommonUi.dismissWaitDialog(AllChanelFragment.this);

                break;
            case -114:
                TvCommonUi.dismissWaitDialog(AllChanelFragment.this);
                // Looks up a readable text for the HTTP code in arg1 and shows the error dialog
                // only when a text is found.
                String errHttpString = ErrorCodeStringUtil.getErrCodeString(
                        "HTTP", String.valueOf(msg.arg1));
                if (errHttpString != null) {
                    DialogUtil.showErrorDialog(
                            (BaseActivity) getActivity(), errHttpString,
                            String.valueOf(msg.arg1));
                }

                break;
            case -101:
                // Marks the data as stale so a later reloadData call repeats the load.
                isNeedReload = true;
                TvCommonUi.dismissWaitDialog(AllChanelFragment.this);
                if (getActivity() != null) {
                    ((BaseActivity) getActivity())
                            .showMessageToast(R.string.time_out);
                }
                break;

            default:
                TvCommonUi.dismissWaitDialog(AllChanelFragment.this);
                break;
            }

        }
    };

    /**
     * Slices the full list into pages of COUNT channels, page i holding indices i*COUNT up to
     * (i+1)*COUNT-1, capped at the list size; with 50 channels, page 2 gets indices 42 to 49. Each
     * page is passed with the full size as the total, so the adapter and indicator are refreshed
     * once per page. Clearing first drops pages from an earlier load, even when the new list is
     * empty.
     */
    public void setPages(ArrayList<Channel> mChannelList) {
        mPagedMap.clear();
        if (null == mChannelList || mChannelList.size() <= 0) {
            return;
        }
        int totalPage = TvCommonUi.getTotalPage(mChannelList.size());
        for (int i = 0; i < totalPage; i++) {
            int startPosition = i * COUNT;
            int endPosition = (i + 1) * COUNT;
            ArrayList<Channel> tempChannelList = new ArrayList<Channel>();
            for (int j = startPosition; (j < endPosition)
                    && (j < mChannelList.size()); j++) {
                tempChannelList.add(mChannelList.get(j));
            }

            changeListData(tempChannelList, i, mChannelList.size());
        }

    }

    /**
     * Files one page under its index, then refreshes the adapter count, that page and the
     * indicator's page total. A null or empty list leaves the map as is but still updates the
     * total, and a total of 0 hides the pager and shows the notice text.
     */
    private void changeListData(ArrayList<Channel> channelList,
            int requestCategory, int TotalCount) {
        if (null != channelList && channelList.size() > 0) {
            mPagedMap.put(requestCategory, channelList);
        }

        setTotalCount(TotalCount);
        mPagerAdapter.notifyPageDataChanged(requestCategory);
        mPagerAdapter.notifyDataSetChanged();
        mIndicator
                .setTotalNumPage(TvCommonUi.getTotalPage(TotalCount));
        mIndicator.update();
        if (TotalCount == 0) {// no program need to show
            mCommonPager.setVisibility(View.GONE);
            mNoticeTxt.setVisibility(View.VISIBLE);
        } else {
            mCommonPager.setVisibility(View.VISIBLE);
            mNoticeTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Releasing and nulling the provider turns loadData and loadTopChannelData into no-ops
        // after the view is gone.
        if (mTvServiceProvider != null) {
            mTvServiceProvider.releasRunableResoure();
            mTvServiceProvider = null;
        }
        super.onDestroyView();
    }

    /**
     * Stores the total and hands it to the adapter as its count. Since offset is only ever set to
     * 0 in this class, isLoadAllDone ends up true exactly when the total is 0.
     */
    public void setTotalCount(int iTotalCount) {
        mTotalCount = iTotalCount;
        mPagerAdapter.setCount(mTotalCount);

        if (mTotalCount == offset) {
            isLoadAllDone = true;
        } else {
            isLoadAllDone = false;
        }
    }

    public boolean isLoadAllDone() {
        return isLoadAllDone;
    }

    /**
     * Resets paging state and the adapter, then requests page 0 afresh. With no network nothing is
     * requested and isNeedReload is set so reloadData can retry. The notice text stays hidden
     * until a reply decides what to show.
     */
    @Override
    public void notifiyCategoryIdChanged(int position, String mCategoryId) {
        catePosition = position;
        categoryId = mCategoryId;
        offset = 0;
        mTotalCount = 0;
        mPagedMap.clear();
        // Returns to the first page before the adapter count drops to 0.
        mCommonPager.setCurrentItem(startPosition);
        mPagerAdapter.setCount(mTotalCount);
        mPagerAdapter.removeAll();
        mPagerAdapter.notifyDataSetChanged();
        mNoticeTxt.setVisibility(View.GONE);
        if (!NetUtil.checkNetWorkStatus(getActivity())) {
            isNeedReload = true;
        } else {
            if (position == 1) {
                loadTopChannelData(0);
            } else {
                loadData(0);
            }

            TvCommonUi.showWaitDialog(AllChanelFragment.this);
        }

    }

    /**
     * Asks for COUNT channels of categoryId starting at requestPage*COUNT (page 2 starts at 42)
     * and passes the page index along with the request. Does nothing once onDestroyView has
     * released the provider.
     */
    public void loadData(int requestPage) {

        if (mTvServiceProvider != null) {
            mTvServiceProvider.getChannelListByID(categoryId, COUNT, requestPage
                    * COUNT, requestPage);
        }

    }

    /**
     * Same paging as loadData, but requests the channel board using the type, order type and
     * content type held in the fields.
     */
    public void loadTopChannelData(int requestPage) {
        if (mTvServiceProvider != null) {
            mTvServiceProvider.getChannelBoard(type, COUNT, requestPage * COUNT,
                    orderType, contenttype, requestPage);
        }
    }

    @Override
    @SuppressWarnings("rawtypes")
    public HashMap getMap() {
        return mPagedMap;

    }

    @Override
    public void loadMore(int page) {
        if (isResqueting != -1) {// auto request the next page data
            if (catePosition == 1) {
                loadTopChannelData(page);
            } else {
                loadData(page);
            }
            // The wait dialog is shown only when the requested page is the one on screen; requests
            // for other pages run without it.
            if (page == mCommonPager.getCurrentItem()) {
                TvCommonUi.showWaitDialog(AllChanelFragment.this);
            }
        }
    }

    @Override
    public ImageFetcher getImageFetcher() {
        return mImageFetcher;
    }

    @Override
    public boolean isNeedReLoad() {
        return isNeedReload;
    }

    @Override
    public void reloadData() {
        // Reuses the saved category position and ID, which restarts loading from page 0.
        if (isNeedReLoad()) {
            notifiyCategoryIdChanged(catePosition, categoryId);
        }
    }
}
