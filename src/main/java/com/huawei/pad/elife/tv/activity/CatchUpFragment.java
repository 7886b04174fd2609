/*
 * Shows only catch-up channels as pages of a ViewPager. It uses the same R5 TV service provider
 * and TvPageAdapter setup as the all-channel view, but with its own WaitView pop-up for progress.
 * initData requests every channel; each non-empty reply is filtered to channels whose
 * getmIntIstvod() is 1 and appended to mNewChannelList. setPages then pages the whole collected
 * list into mPagedMap. An empty reply with arg1 of -1 triggers a second request through
 * notifyChannelList, while an empty paged reply shows the notice text. loadMore is empty and
 * getMap and getImageFetcher return null, so every page comes from lists already received.
 */
package com.huawei.pad.elife.tv.activity;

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
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.component.CirclePageIndicator;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.tv.adapter.TvPageAdapter;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomFontTextView;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.HashMap;

public class CatchUpFragment extends TvBaseFargment {
    private ViewPager mCommonPager;

    private CirclePageIndicator mIndicator;

    private HashMap<Integer, ArrayList<Channel>> mPagedMap;

    private TvPageAdapter mPagerAdapter;

    private TvServiceProviderR5 mTvServiceProvider;

    private CustomFontTextView mNoticeTxt;

    private WaitView mWaitView;

    private int totalPage;

    private ImageFetcher mImageFetcher;

    /**
     * Number of channels per page used by setPages.
     */
    private static int COUNT = 21;

    private int currentPage = 0;

    private int startPosition = 0; // viewpage current position

    /**
     * Collects the catch-up channels of every reply. It is created anew only in initData, so later
     * replies add to what earlier ones left.
     */
    private ArrayList<Channel> mNewChannelList;

    private int circleBaseCount = 10;

    private int endPosition;

    private boolean mIsTvod = true;

    private boolean mIsPvr = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.tv_viewpage_layout, container, false);

        mImageFetcher = ((BaseActivity) getActivity()).getmImageFetcher();
        mImageFetcher.setImageFadeIn(true);

        // Shared with the adapter, which reads its pages from this map instance.
        mPagedMap = new HashMap<Integer, ArrayList<Channel>>();
        mNoticeTxt = (CustomFontTextView) content
                .findViewById(R.id.channel_notice);
        mCommonPager = (ViewPager) content.findViewById(R.id.tv_viewpager);
        mIndicator = (CirclePageIndicator) content
                .findViewById(R.id.tv_pager_indicator);
        mPagerAdapter = new TvPageAdapter(getActivity(),mImageFetcher,
                mPagedMap);
        mPagerAdapter.setFlag(3);
        mCommonPager.setAdapter(mPagerAdapter);
        mCommonPager.setOffscreenPageLimit(1);
        mIndicator.setViewPager(mCommonPager, startPosition);
        mIndicator.setSnap(true);
        initData();
        return content;
    }

    public void initData() {
        mTvServiceProvider = R5C03ServiceFactory
                .createTvServiceProvider(handlerGetData);
        mNewChannelList = new ArrayList<Channel>();
        // The wait pop-up is created before the request so the handler can dismiss it on each
        // reply path; every dismiss is null-checked.
        mWaitView = new WaitView(getActivity(), true,
                R.layout.wait_pop, R.style.login_style,
                R.string.net_not_connected);
        mWaitView.showWaitPop();
        mTvServiceProvider.getALLChanList();
    }

    private int isResqueting = -1;

    private int offset = 0;

    private String categoryId = "";

    private int mTotalCount = 0;

    private String TAG = "CatchUpFragment";

    /**
     * handler for the channel list responses; keeps only catch-up channels
     */
    private Handler handlerGetData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.d(TAG, "msg.what==>" + msg.what);
            switch (msg.what) {
            case 11:
                ArrayList<Channel> mResponseChannelList = (ArrayList<Channel>) msg.obj;
                // Kept so that an empty reply can tell an unpaged request (-1) from a paged one.
                isResqueting = msg.arg1;
                if (mResponseChannelList == null
                        || mResponseChannelList.size() > 0) {

                    // A null reply passes the outer test but adds nothing, so setPages repages the
                    // channels already collected. Only channels with getmIntIstvod() equal to 1
                    // are kept; if none are, setPages shows the notice.
                    if (mResponseChannelList != null) {
                        for (int i = 0; i < mResponseChannelList.size(); i++) {
                            if (mResponseChannelList.get(i).getmIntIstvod() == 1) {
                                mNewChannelList.add(mResponseChannelList.get(i));
                            }
                        }
                    }
                    setPages(mNewChannelList);
                    if (mWaitView != null) {
                        mWaitView.dismiss();
                    }
                } else {
                    Logger.d(TAG, "isResqueting==>" + isResqueting);
                    // An empty unpaged reply leads to a second request by category; an empty reply
                    // to a paged request shows the no-result notice.
                    if (isResqueting == -1) {
                        notifyChannelList();
                    } else {
                        showNoResult();
                    }

                }

                break;

            case -114:
                if (mWaitView != null) {
                    mWaitView.dismiss();
                }
                String errHttpString = ErrorCodeStringUtil.getErrCodeString(
                        "HTTP", String.valueOf(msg.arg1));
                // A readable text for the HTTP code in arg1 is looked up, and the error dialog
                // appears only when one is found.
                if (errHttpString != null) {
                    DialogUtil.showErrorDialog(
                            (BaseActivity) getActivity(), errHttpString,
                            String.valueOf(msg.arg1));
                }
                break;
            // Unlike the all-channel view, a timeout sets no reload flag here; it only closes the
            // pop-up and shows a toast.
            case -101:
                if (mWaitView != null) {
                    mWaitView.dismiss();
                }
                if (getActivity() != null) {
                    ((BaseActivity) getActivity())
                            .showMessageToast(R.string.time_out);
                }
                break;

            default:
                if (mWaitView != null) {
                    mWaitView.dismiss();
                }
                break;
            }
        }
    };

    /**
     * Hides the pager, shows the notice and closes the wait pop-up, because this ends a load.
     */
    private void showNoResult() {
        mNoticeTxt.setVisibility(View.VISIBLE);
        mCommonPager.setVisibility(View.GONE);
        if (mWaitView != null) {
            mWaitView.dismiss();
        }

    }

    /**
     * Rebuilds all pages from the list. Page i gets indices i*COUNT to (i+1)*COUNT-1, capped at
     * the size, so 30 catch-up channels give page 0 with 21 entries and page 1 with 9. Each page
     * passes the full list size as the total.
     */
    public void setPages(ArrayList<Channel> mChannelList) {
        Logger.d("CatchUpFragment", "setPages  mChannelList="
                + mChannelList.size());
        mPagedMap.clear();
        if (null == mChannelList || mChannelList.size() <= 0) {
            showNoResult();
            return;
        }
        totalPage = TvCommonUi.getTotalPage(mChannelList.size());
        Log.i("size", mChannelList.size() + "");
        Log.i("total", totalPage + "");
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
     * Unlike the all-channel view, emptiness is judged from the map rather than the total. When
     * pages exist, the notice is made INVISIBLE rather than GONE, so it keeps its layout space.
     */
    private void changeListData(ArrayList<Channel> channelList,
            int requestCategory, int TotalCount) {
        if (null != channelList && channelList.size() > 0) {
            mPagedMap.put(requestCategory, channelList);
        }
        mPagerAdapter.setCount(TotalCount);
        mPagerAdapter.notifyPageDataChanged(requestCategory);
        mPagerAdapter.notifyDataSetChanged();
        mIndicator.setTotalNumPage(TvCommonUi.getTotalPage(TotalCount));
        mIndicator.update();
        if (mPagedMap.size() == 0) {// no program need to show
            mNoticeTxt.setVisibility(View.VISIBLE);
            mCommonPager.setVisibility(View.GONE);
        } else {
            mNoticeTxt.setVisibility(View.INVISIBLE);
            mCommonPager.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void notifiyCategoryIdChanged(int position, String categoryId) {

    }

    /**
     * Resets the pager and adapter, then asks for channels of categoryId (the empty string from
     * its declaration), passing -1 as the count with offset 0 and page 0. The wait pop-up is left
     * up on this path.
     */
    public void notifyChannelList() {
        offset = 0;
        mTotalCount = 0;
        mPagedMap.clear();
        mCommonPager.setCurrentItem(startPosition);
        mPagerAdapter.setCount(mTotalCount);
        mPagerAdapter.removeAll();
        mPagerAdapter.notifyDataSetChanged();
        mNoticeTxt.setVisibility(View.GONE);
        mTvServiceProvider.getChannelListByID(categoryId, -1, 0, 0);
        Logger.d(TAG, "notifyChannelList()==>");
    }

    @Override
    @SuppressWarnings("rawtypes")
    public HashMap getMap() {
        return null;

    }

    @Override
    public void loadMore(int page) {

    }

    @Override
    public void onDestroyView() {
        // Releases the provider and drops the reference when the view is torn down.
        if (mTvServiceProvider != null) {
            mTvServiceProvider.releasRunableResoure();
            mTvServiceProvider = null;
        }

        super.onDestroyView();
    }

    @Override
    public ImageFetcher getImageFetcher() {
        return null;
    }
}
