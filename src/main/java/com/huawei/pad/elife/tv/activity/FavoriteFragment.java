/*
 * Shows the user's favorite TV channels in a paged ViewPager and lets the user delete them.
 * initData asks the service provider for the favorites list. When handlerGetData receives it, the
 * ids are split into pages of COUNT in mPagedIDMap, and channel details are requested one page at
 * a time. Each details reply is stored in mPagedMap, which is the same map the TvPageAdapter draws
 * from. A delete goes through the adapter's callback to a service request; on success the channel
 * is removed locally and later pages shift forward to close the gap.
 */
package com.huawei.pad.elife.tv.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.ott.elife.utils.ProfileUtil;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.component.CirclePageIndicator;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.tv.adapter.TvPageAdapter;
import com.huawei.pad.elife.tv.model.TvPageChangeListener;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomFontTextView;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FavoriteFragment extends TvBaseFargment {

    /**
     * Content type sent with every favorite fetch and delete request.
     */
    private static final String TV = "VIDEO_CHANNEL";

    /**
     * Page size for slicing favorite ids; with 45 favorites, page 0 holds indexes 0-20, page 1
     * holds 21-41 and page 2 holds 42-44.
     */
    private static int COUNT = 21;// 每页频道数

    private ViewPager mCommonPager;

    private CirclePageIndicator mIndicator;

    private ImageFetcher mImageFetcher;

    private CustomFontTextView mNoticeTxt;

    private WaitView mWaitView;

    private int totalPage;

    /**
     * Favorites as returned by the service; shrunk locally after a delete and used to rebuild the
     * id pages.
     */
    private ArrayList<Content> favorites;

    /**
     * Id of the channel whose delete request is pending; read when the success message arrives and
     * by removeFavoriteItem.
     */
    private String selectedChannel;

    /**
     * Page index to loaded channel details; the adapter receives this same instance, so what is
     * stored here is what the pager shows after a notify call.
     */
    private HashMap<Integer, ArrayList<Channel>> mPagedMap;

    /**
     * Page index to the channel ids of that page, rebuilt from favorites; used to request details
     * per page and to match a details reply to its page.
     */
    private HashMap<Integer, ArrayList<String>> mPagedIDMap;

    private TvServiceProviderR5 mTvServiceProvider;

    private TvPageAdapter mPagerAdapter;

    private String TAG = "FavoriteFragment";

    private int currentPage = 0;

    /**
     * Page of the latest details request, used as the fallback key in changeListData; -1 until the
     * first request.
     */
    private int currentRequestPage = -1;

    /**
     * Set when a fetch could not run or failed (no network, timeout, HTTP error); reloadData
     * refetches only while it is true.
     */
    private boolean isNeedReload;

    private int startPosition = 0;

    /**
     * Profile id recorded at the last onResume; a different current profile on a later resume
     * triggers a refetch.
     */
    private String profileid = null;

    private ProfileInfo currentProfile;

    /**
     * Callback the pager adapter uses to ask for a favorite channel to be removed.
     */
    public interface DeleteFavoriteInterface {
        void handleDeleteFav(Channel favoriteChannel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
        ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.tv_viewpage_layout, container,
            false);

        mImageFetcher = ((BaseActivity) getActivity()).getmImageFetcher();
        mImageFetcher.setImageFadeIn(true);
        mNoticeTxt = (CustomFontTextView) content
            .findViewById(R.id.channel_notice);
        mCommonPager = (ViewPager) content.findViewById(R.id.tv_viewpager);
        mIndicator = (CirclePageIndicator) content
            .findViewById(R.id.tv_pager_indicator);
        // The maps must exist before initData, which clears them, and before initView, which hands
        // mPagedMap to the adapter.
        mPagedMap = new HashMap<>();
        mPagedIDMap = new HashMap<>();
        // Loads on first creation (no profile recorded yet) or when the recorded profile is still
        // current; a changed profile is handled by onResume against the freshly read profile.
        if (profileid == null || profileid != null && currentProfile != null
            && profileid.equals(currentProfile.getmStrId())) {
            initData();
        }
        // Runs after initData, so on first creation initData's adapter reset is skipped because
        // the adapter does not exist yet.
        initView();
        return content;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetch only when a profile was already recorded and has since changed; profileid is
        // then updated so the next resume compares against it, and stays unchanged when no profile
        // is current.
        currentProfile = ProfileUtil.getCurrentProfile();
        if (currentProfile != null) {
            if (profileid != null && currentProfile != null
                && !profileid.equals(currentProfile.getmStrId())) {
                initData();
            }
            profileid = currentProfile.getmStrId();
        }
    }

    class deleteFavInterfaceImp implements DeleteFavoriteInterface {

        @Override
        public void handleDeleteFav(Channel favoriteChannel) {
            // Only sends the request and shows the wait popup; local lists and pages are updated
            // when the handler gets message 2.
            mTvServiceProvider.deleteFavoriate(favoriteChannel.getmStrId(), TV);
            selectedChannel = favoriteChannel.getmStrId();
            mWaitView.showWaitPop();
        }

    }

    /**
     * Resets all paging state and empties the pager, then requests the favorites list, whose reply
     * arrives asynchronously in handlerGetData; without a network it only marks a reload as
     * needed.
     */
    public void initData() {
        if (mPagedMap != null) {
            mPagedMap.clear();
        }
        if (mPagedIDMap != null) {
            mPagedIDMap.clear();
        }
        if (mCommonPager != null) {
            mCommonPager.setCurrentItem(0);
        }
        if (mPagerAdapter != null) {
            mPagerAdapter.setCount(0);
            mPagerAdapter.removeAll();
            mPagerAdapter.notifyDataSetChanged();
        }
        if (mTvServiceProvider == null) {
            // Created with handlerGetData so every reply lands in that handler; onDestroyView
            // releases it and sets it to null, so a new one is made for the next view.
            mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(handlerGetData);
        }
        if (mWaitView == null) {
            mWaitView = new WaitView(getActivity(), true, R.layout.wait_pop,
                R.style.login_style, R.string.net_not_connected);
        }
        if (!NetUtil.checkNetWorkStatus(getActivity())) {
            isNeedReload = true;
        } else {
            if (!mWaitView.isShowing())
            {
                mWaitView.showWaitPop();
            }
            mTvServiceProvider.getFavorite(getActivity(), TV);
        }
    }

    public void initView() {
        mPagerAdapter = new TvPageAdapter(getActivity(), mImageFetcher, mPagedMap);// 初始化数据
        mPagerAdapter.setFlag(1);
        mCommonPager.setAdapter(mPagerAdapter);
        mCommonPager.setOffscreenPageLimit(1);
        mPagerAdapter.setDeleteInterface(new deleteFavInterfaceImp());
        mIndicator.setViewPager(mCommonPager, startPosition);
        mIndicator.setSnap(true);
        mIndicator.setOnPageChangeListener(new TvPageChangeListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void changeListData(ArrayList<Channel> channelList) {
        // The result is stored under the page whose ids hold its first channel, falling back to
        // the last requested page.
        int page = currentRequestPage;
        // Requires a non-empty list; the handler calls this only when the reply has at least one
        // channel.
        String firstId = channelList.get(0).getmStrId();
        for (Map.Entry<Integer, ArrayList<String>> entry : mPagedIDMap.entrySet()) {
            if (entry.getValue() != null && entry.getValue().contains(firstId)) {
                page = entry.getKey();
                break;
            }
        }
        mPagedMap.put(page, channelList);
        mPagerAdapter.notifyPageDataChanged(page);
        mPagerAdapter.notifyDataSetChanged();
        if (mPagedMap.size() == 0) {
            mNoticeTxt.setVisibility(View.VISIBLE);
        } else {
            mNoticeTxt.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The adapter gets the item count, while the indicator gets the page count from
     * TvCommonUi.getTotalPage; both are null-checked because this can run before initView.
     */
    public void setTotalCount(int iTotalCount) {
        if (mPagerAdapter != null) {
            mPagerAdapter.setCount(iTotalCount);
            mPagerAdapter.notifyDataSetChanged();
        }
        if (mIndicator != null) {
            mIndicator.setTotalNumPage(TvCommonUi.getTotalPage(iTotalCount));
            mIndicator.update();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the provider's pending work and drops it so no reply reaches this fragment after
        // its view is gone.
        if (mTvServiceProvider != null) {
            mTvServiceProvider.releasRunableResoure();
            mTvServiceProvider = null;
        }
        super.onDestroyView();
    }

    private void deleteFavorite(String id) {
        // Deletion is taken to be on the visible page, so the pager's current item becomes the
        // page to fix up.
        currentPage = mCommonPager.getCurrentItem();
        Channel channel = getChannelById(id);
        // Only channels already loaded into some page are found; favorites and pages change only
        // then.
        if (channel != null) {
            removeFavoriteItem(favorites);
            mPagerAdapter.deleteFavorite(currentPage, channel);
            RefreshGridView();
        }
    }

    /**
     * Description: 删除当前item中的某个直播频道后 将后面页面的GridView的第一条数据往前移
     * 
     * @param page
     *            当前页面的项
     * @return void
     */
    private void refreshMap(int page) {
        // Shifts the first channel of each following page onto the page before it, one step per
        // page, so removing one item keeps earlier pages full. With pages 0-2 and a delete on page
        // 1, page 2's first channel moves to page 1's end and the loop stops at the last page. Map
        // size serves as the page bound, and the walk stops at the first missing or empty next
        // page.
        int size = mPagedMap.size();
        for (int i = page; i < size; i++) {
            int nextPage = i + 1;
            if (nextPage >= size) {
                break;
            } else {
                ArrayList<Channel> nextPageMap = mPagedMap.get(nextPage);
                if (nextPageMap == null || nextPageMap.size() == 0) {
                    break;
                }
                Channel firstChannel = nextPageMap.get(0);
                ArrayList<Channel> currentPageMap = mPagedMap.get(i);
                currentPageMap.add(firstChannel);
                nextPageMap.remove(0);
                // Only the page that lost its first item is notified here; the caller notifies the
                // starting page.
                mPagerAdapter.notifyPageDataChanged(nextPage);
            }

        }
    }

    /**
     * Description: 重新刷新GridView的数据
     * 
     * @return void
     */
    public void RefreshGridView() {
        // Rebuilds the id pages from the shrunk favorites list first, so a re-request below uses
        // ids that already include the one shifted in from the next page.
        getFavoritesListFromLoacl();
        ArrayList<Channel> nextPageMap = mPagedMap.get(currentPage + 1);
        if (mPagedMap.get(currentPage) == null
            || mPagedMap.get(currentPage).size() == 0) {
            mPagerAdapter.notifyDataSetChanged();
        } else {
            if (nextPageMap == null) {
                // The next page's details are not loaded, so the current page is refetched with
                // its new id list instead of shifting locally.
                requestPage(currentPage);
            } else {
                refreshMap(currentPage);
                mPagerAdapter.notifyPageDataChanged(currentPage);
            }

        }

    }

    private void requestPage(int page) {
        // Recorded before the request so the reply can fall back to this page when its first id
        // matches no id list.
        currentRequestPage = page;
        ArrayList<String> ids = mPagedIDMap.get(page);
        // Pages beyond those built from favorites have no id list, so nothing is requested for
        // them.
        if (ids != null) {
            getDetailById(ids);
        }
    }

    /**
     * Receives every reply from the service provider, switching on msg.what: 122 carries the
     * favorites list, 61 a page of channel details, and 2 is treated as a successful delete, while
     * the other cases dismiss the wait popup and show a notice, toast or error dialog.
     */
    private Handler handlerGetData = new Handler() {
        @SuppressLint("UseValueOf")
        @Override
        public void handleMessage(Message msg) {
            Logger.d(TAG, "handlerGetData==>msg.what==>" + msg.what);
            String errCode;
            switch (msg.what) {
                case -2:
                    mWaitView.dismiss();
                    DialogUtil.createPromptErrorCodeDialog(getActivity(),
                        "308001").show();
                    break;
                case 122:
                    // Stores the list, clears the reload flag, builds the id pages and requests
                    // only page 0; other pages come through loadMore.
                    favorites = (ArrayList<Content>) msg.obj;
                    isNeedReload = false;
                    getFavoritesListFromLoacl();
                    requestPage(0);

                    break;
                case -101:
                    // A timeout leaves the reload flag set, so reloadData retries later.
                    isNeedReload = true;
                    if (mWaitView != null) {
                        mWaitView.dismiss();
                    }
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity())
                            .showMessageToast(R.string.time_out);
                    }
                    break;
                case -114:
                    isNeedReload = true;
                    if (mWaitView != null) {
                        mWaitView.dismiss();
                    }
                    // The dialog is shown only when an error string exists for the HTTP code in
                    // arg1.
                    errCode = ErrorCodeStringUtil
                        .getErrCodeString("HTTP",
                            String.valueOf(msg.arg1));
                    if (errCode != null) {
                        DialogUtil.showErrorDialog((BaseActivity) getActivity(),
                            errCode, String.valueOf(msg.arg1));
                    }

                    break;
                case 2:
                    if (favorites.size() <= 0) {
                        mNoticeTxt.setVisibility(View.VISIBLE);
                        ((TvFragment) getParentFragment()).noResults();

                    }
                    // The saved preference entry is removed before the in-memory lists and pages
                    // are updated.
                    SharedPreferenceUtil.deleteFaviteChannel(selectedChannel);
                    mWaitView.dismiss();
                    deleteFavorite(selectedChannel);
                    break;
                case 61:
                    ArrayList<Channel> tempChannelList = (ArrayList<Channel>) msg.obj;
                    // A null or empty reply shows the notice and redraws instead of storing a
                    // page.
                    if (tempChannelList != null && tempChannelList.size() > 0) {
                        mNoticeTxt.setVisibility(View.INVISIBLE);
                        changeListData(tempChannelList);
                        // remove waiting view
                        if (mWaitView != null) {
                            mWaitView.dismiss();
                        }
                    } else {
                        mNoticeTxt.setVisibility(View.VISIBLE);
                        mPagerAdapter.notifyDataSetChanged();
                        // remove waiting view
                        if (mWaitView != null) {
                            mWaitView.dismiss();
                        }
                    }
                    break;
                case 1255:
                    // Shows the notice, tells the parent TvFragment there are no results and hides
                    // the indicator.
                    mNoticeTxt.setVisibility(View.VISIBLE);
                    ((TvFragment) getParentFragment()).noResults();
                    mIndicator.setVisibility(View.INVISIBLE);
                    if (mWaitView != null) {
                        mWaitView.dismiss();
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
     * A non-empty list rebuilds the id pages; an empty list shows the notice, informs the parent
     * TvFragment and sets the indicator from a size of zero, while a null list skips the
     * indicator.
     */
    private void getFavoritesListFromLoacl() {
        if (favorites != null && favorites.size() > 0) {
            getFavoriteContent(favorites);
        } else {
            mNoticeTxt.setVisibility(View.VISIBLE);
            ((TvFragment) getParentFragment()).noResults();
            if (favorites != null) {
                mIndicator.setTotalNumPage(TvCommonUi.getTotalPage(favorites
                    .size()));
                mIndicator.update();
            }
            if (mWaitView != null) {
                mWaitView.dismiss();
            }
        }
    }

    /**
     * Clears and rebuilds the id pages and updates the adapter and indicator counts; with 45
     * favorites there are three id lists of 21, 21 and 3 ids.
     */
    public void getFavoriteContent(ArrayList<Content> mFavorites) {
        Logger.d(TAG, "getFavoriteContent==>mFavorites.size()==>"
            + mFavorites.size());
        mPagedIDMap.clear();
        int requestTime = TvCommonUi.getTotalPage(mFavorites.size());
        Logger.d(TAG, "getFavoriteContent==>requestTime==>" + requestTime);
        setTotalCount(mFavorites.size());
        for (int time = 0; time < requestTime; time++) {
            ArrayList<String> ids = new ArrayList<>();
            for (int i = time * COUNT; i < (time + 1) * COUNT
                && i < mFavorites.size(); i++) {
                ids.add(mFavorites.get(i).getmStrId());
                Logger.d(TAG, "getFavoriteContent==>ids.size()==>" + ids.size());

            }
            mPagedIDMap.put(time, ids);
        }
    }

    /**
     * Joins the ids with commas, so ["a","b","c"] becomes "a,b,c", and sends them as one
     * channel-id request; nothing is sent once the provider has been released.
     */
    public void getDetailById(ArrayList<String> id_list) {
        StringBuilder StrID = new StringBuilder("");
        String otherID;
        for (int i = 0; i < id_list.size(); i++) {
            if (i == 0) {
                StrID = StrID.append(id_list.get(i));
            } else {
                otherID = "," + id_list.get(i);
                StrID = StrID.append(otherID);
            }
        }

        ContentDetailModel contentDetailModel = new ContentDetailModel();
        contentDetailModel.setChannelID(StrID.toString());
        if (mTvServiceProvider != null) {
            mTvServiceProvider.getContentDetail(contentDetailModel);
        }
    }

    /**
     * Searches every loaded page in map order and returns the first channel with the id, or null
     * when it is on no loaded page.
     */
    private Channel getChannelById(String id) {
        Iterator<Map.Entry<Integer, ArrayList<Channel>>> iter = mPagedMap
            .entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, ArrayList<Channel>> entry = iter.next();
            entry.getKey();
            ArrayList<Channel> channelList = entry.getValue();
            for (int i = 0; i < channelList.size(); i++) {
                if (channelList.get(i).getmStrId().equals(id)) {
                    return channelList.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Removes at most one entry, the first whose id equals selectedChannel.
     */
    private void removeFavoriteItem(ArrayList<Content> mFavorites) {
        for (int i = 0; i < mFavorites.size(); i++) {
            if (mFavorites.get(i).getmStrId().equals(selectedChannel)) {
                mFavorites.remove(i);
                break;
            }
        }
    }

    @Override
    public void notifiyCategoryIdChanged(int position, String categoryId) {
        // categoryId must parse as an integer, otherwise Integer.parseInt throws
        // NumberFormatException; "1" shows the delete icons, "-1" hides them and other values do
        // nothing.
        switch (Integer.parseInt(categoryId)) {
            case 1:
                mPagerAdapter.notifyShowDeleteIcon(true);
                break;
            case -1:
                mPagerAdapter.notifyShowDeleteIcon(false);
                break;
            default:
                break;
        }
    }

    @Override
    public HashMap getMap() {
        // Returns the live map shared with the adapter, not a copy.
        return mPagedMap;
    };

    @Override
    public void loadMore(int page) {
        requestPage(page);
        // The wait popup appears only for the visible page, so neighbouring pages load without it.
        if (page == mCommonPager.getCurrentItem() && mWaitView != null) {
            mWaitView.showWaitPop();
        }
    }

    @Override
    public ImageFetcher getImageFetcher() {
        return mImageFetcher;
    }

    @Override
    public void setCurrentPage(int page) {
        currentPage = page;
    }

    @Override
    public boolean isNeedReLoad() {

        return isNeedReload;
    }

    @Override
    public void reloadData() {
        // Refetches only after a fetch was skipped or failed; otherwise nothing is requested.
        if (isNeedReLoad()) {
            initData();
        }

    }
}
