/*
 * Shows a category's VOD titles as swipeable pages of 14, fetching each page on demand from the
 * VOD service provider. Fragment arguments pick plain category listing or recommendation listing,
 * and loadData sends the matching request. Replies come back through mHandler, which stores each
 * page's list in mPagedMap, the same map the pager adapter draws from. changeListData then resizes
 * the adapter and page indicator from the reported total and swaps the pager for the no-result
 * view when the total is zero. isNeedReload is set when nothing could be shown, so that reloadData
 * can retry from page 0.
 */
package com.huawei.pad.elife.vod.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.ott.elife.facade.entity.account.RecmVodQueryInfo;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.component.CirclePageIndicator;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.vod.adapter.VodCommonGridAdapter;
import com.huawei.pad.elife.vod.adapter.VodPageAdapter;
import com.huawei.pad.elife.vod.module.VodPageChangeListener;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class VodCommonPagerFragment extends VodBaseFragment {
    public static final int COUNT = 14;

    private static final String TAG = VodCommonPagerFragment.class.getName();

    private View rootView;

    private ViewPager mCommonPager;

    private VodPageAdapter mPagerAdapter;

    /**
     * Page index to the titles of that page; the adapter gets this same map, so a put here is what
     * the pager shows after the notify calls.
     */
    private HashMap<Integer, ArrayList<Vod>> mPagedMap = new HashMap<Integer, ArrayList<Vod>>();

    private CirclePageIndicator mIndicator;

    private RelativeLayout mNoResultTextView;

    private ImageFetcher mImageFetcher;

    private VodServiceProviderR5 mVodProvider;

    // mTotalCount初始化为0
    private int mTotalCount;

    /**
     * True after a failed or skipped load while no page is cached; cleared by any data reply, and
     * checked by reloadData.
     */
    private boolean isNeedReload;

    private boolean isLoadAllDone;

    private int offset = 0;

    /**
     * The shown code never changes this flag, so isLoadingData always returns false here.
     */
    boolean isloadingData = false;

    private String mCurrentCategory = "-1";

    private String mCurrentAction = "-1";

    private VodCommonUI.ListType mType = VodCommonUI.ListType.VOD_LIST;

    private boolean havePoint = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataFromIntent();
    }

    /**
     * Runs in onCreate, before onCreateView sends the first request, so the first request already
     * uses the requested type, category and action.
     */
    private void initDataFromIntent() {
        Bundle args = getArguments();
        if (args != null) {
            // 获取type
            VodCommonUI.ListType type = (VodCommonUI.ListType) args.getSerializable("CategoryType");

            // The action is read only for recommendation lists; a plain VOD list keeps the "-1"
            // action, which its request never uses.
            if (type == VodCommonUI.ListType.RECMMEND_LIST) {
                // 获取Action
                String action = args.getString("CategoryAction");
                if (action != null) {
                    mCurrentAction = action;
                }
            }

            // 获取Category
            String category = args.getString("CategoryId");
            if (category != null) {
                mCurrentCategory = category;
            }

            // A missing type leaves the VOD_LIST default.
            if (type != null) {
                mType = type;
            }
            havePoint = args.getBoolean("havePoint");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vod_common_pager_fragment, container,
                false);
        // Views must be found before initData wires the adapter and indicator to them, and both
        // must be in place before the first request's reply can arrive.
        initView();
        initData();
        loadData(0);
        return rootView;
    }

    private void initView() {
        mCommonPager = (ViewPager) rootView.findViewById(R.id.vod_pager);
        mNoResultTextView = (RelativeLayout) rootView.findViewById(R.id.no_result_found);
        mIndicator = (CirclePageIndicator) rootView.findViewById(R.id.pager_indicator);
    }

    private void initData() {
        mImageFetcher = ((BaseActivity) getActivity()).getmImageFetcher();
        mImageFetcher.setImageFadeIn(true);
        mImageFetcher.setLoadingImage(R.drawable.vod_poster);
        mPagerAdapter = new VodPageAdapter(getActivity(), mImageFetcher, mPagedMap);
        mPagerAdapter.setOnlick(onItemClick);
        mCommonPager.setAdapter(mPagerAdapter);
        mCommonPager.setOffscreenPageLimit(1);
        mIndicator.setViewPager(mCommonPager);
        mIndicator.setSnap(true);
        mIndicator.setOnPageChangeListener(new VodPageChangeListener(this));
        offset = 0;
        VodCommonUI.showWaitDialog(this);

    }

    /**
     * The provider is made on first use with mHandler and then reused for every later page and for
     * both request kinds. Page 2, for example, asks for 14 items starting at offset 28.
     */
    private void getVodListByPage(int page) {
        if (mVodProvider == null) {
            mVodProvider = R5C03ServiceFactory.createVodServiceProvider(mHandler);
        }
        mVodProvider.getVodListByType(mCurrentCategory, COUNT, page
                * COUNT, page);
        Logger.d(TAG, "jw==>getVodList==>mCurrentCategory==>" + mCurrentCategory);
    }

    private void getVodRecmListByPage(int page) {
        if (mVodProvider == null) {
            mVodProvider = R5C03ServiceFactory.createVodServiceProvider(mHandler);
        }

        RecmVodQueryInfo reqData = new RecmVodQueryInfo();
        reqData.setAction(mCurrentAction);
        reqData.setCategoryid(mCurrentCategory);
        reqData.setCount(String.valueOf(COUNT));
        reqData.setOffset(String.valueOf(page * COUNT));

        mVodProvider.getRecmVodList(reqData, page);
    }

    /**
     * With no network the request is skipped; reload is flagged only when no page is cached yet,
     * so a failed later page does not trigger a full reload.
     */
    private void loadData(int page) {
        if (!NetUtil.checkNetWorkStatus(getActivity())) {
            if (mPagedMap != null && mPagedMap.size() == 0) {
                isNeedReload = true;
            }
            VodCommonUI.dismissWaitDialog(this);
        } else {
            if (mType == VodCommonUI.ListType.RECMMEND_LIST) {
                getVodRecmListByPage(page);
            }
            if (mType == VodCommonUI.ListType.VOD_LIST) {
                getVodListByPage(page);
            }
        }
    }

    @Override
    public void loadMore(int page) {
        loadData(page);

        // loadData has already run, so the wait dialog is shown only when the requested page is
        // the visible one and the network is up, leaving prefetches of neighbouring pages silent.
        if (page == mCommonPager.getCurrentItem() && NetUtil.checkNetWorkStatus(getActivity())) {
            VodCommonUI.showWaitDialog(this);
        }
    }

    public boolean isLoadingData() {
        return isloadingData;
    }

    /**
     * The adapter's page count follows the server total; the done flag is true only when that
     * total equals offset.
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
     * arg1 carries the page index the list is filed under and arg2 the server's total count.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    @SuppressWarnings("unchecked")
                    ArrayList<Vod> VodRecmList = (ArrayList<Vod>) msg.obj;
                    changeListData(VodRecmList, msg.arg1, msg.arg2);
                }
                    // falls through
                case -114:
                    // After case 0 stores its list, changeListData has put at least one entry, so
                    // this check does not set the reload flag on that path.
                    if (mPagedMap != null && mPagedMap.size() == 0) {
                        isNeedReload = true;
                    }
                    VodCommonUI.dismissWaitDialog(VodCommonPagerFragment.this);
                    // The error dialog appears only when arg1 maps to an HTTP error string.
                    // Otherwise no error dialog is shown.
                    String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP",
                            String.valueOf(msg.arg1));
                    if (errHttpString != null) {
                        DialogUtil.showErrorDialog((BaseActivity) getActivity(),
                                errHttpString, String.valueOf(msg.arg1));
                    }
                    break;
                // Stores the page with no error dialog check.
                case 102: {
                    @SuppressWarnings("unchecked")
                    ArrayList<Vod> VodList = (ArrayList<Vod>) msg.obj;
                    changeListData(VodList, msg.arg1, msg.arg2);
                }
                    break;
                // Any other message code counts as a failed load.
                default:
                    if (mPagedMap != null && mPagedMap.size() == 0) {
                        isNeedReload = true;
                    }
                    VodCommonUI.dismissWaitDialog(VodCommonPagerFragment.this);
                    break;
            }
        }
    };

    /**
     * Each reply replaces only its own page entry, so pages can arrive in any order. A total of
     * 30, for example, gives the indicator 3 pages.
     */
    private void changeListData(ArrayList<Vod> VodList, int requestCategory, int TotalCount) {
        mPagedMap.put(requestCategory, VodList);

        setTotalCount(TotalCount);
        mPagerAdapter.notifyPageDataChanged(requestCategory);
        mPagerAdapter.notifyDataSetChanged();
        VodCommonUI.dismissWaitDialog(VodCommonPagerFragment.this);

        mIndicator.setTotalNumPage(VodCommonUI.getPageByCount(TotalCount));
        mIndicator.update();
        if (mTotalCount == 0) {
            mNoResultTextView.setVisibility(View.VISIBLE);
            mCommonPager.setVisibility(View.GONE);
        } else {
            mNoResultTextView.setVisibility(View.GONE);
            mCommonPager.setVisibility(View.VISIBLE);
        }
        isNeedReload = false;
    }

    /**
     * The tap is forwarded to the detail screen with this fragment's havePoint flag.
     */
    VodCommonGridAdapter.OnGetItemClick onItemClick = new VodCommonGridAdapter.OnGetItemClick() {

        @Override
        public void setClick(boolean isClisk, Vod mVod) {
            Logger.d("setClick-------->>");
            VodCommonUI.gotoDetailActivity(getActivity(), mVod, havePoint);
        }
    };

    @Override
    public HashMap getMap() {
        return mPagedMap;
    }

    @Override
    public ImageFetcher getImageFetcher() {
        return mImageFetcher;
    }

    @Override
    public boolean isNeedReLoad() {
        return isNeedReload;
    }

    /**
     * Does nothing unless an earlier load left nothing to show; a retry starts again at page 0.
     */
    @Override
    public void reloadData() {
        if (isNeedReLoad()) {
            VodCommonUI.showWaitDialog(this);
            loadData(0);
        }

    }
}
