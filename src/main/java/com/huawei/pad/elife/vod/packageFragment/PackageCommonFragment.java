/*
 * Shows VOD items as a paged grid in a ViewPager and fetches one page of COUNT items at a time
 * from a VOD service provider. onCreate reads the list type, category and action from the
 * arguments, and onCreateView wires the views and requests page 0. loadData sends either a
 * recommended-list query or a plain list query, chosen by mType. Results arrive asynchronously on
 * mHandler, which stores each page in mPagedMap (shared with the adapter), updates the totals and
 * the indicator, and closes the wait dialog. When a failure or missing network leaves the map
 * empty, isNeedReload is set, so reloadData can restart from page 0.
 */
package com.huawei.pad.elife.vod.packageFragment;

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
import com.huawei.pad.elife.vod.activity.VodBaseFragment;
import com.huawei.pad.elife.vod.activity.VodCommonPagerFragment;
import com.huawei.pad.elife.vod.activity.VodCommonUI;
import com.huawei.pad.elife.vod.adapter.VodCommonGridAdapter;
import com.huawei.pad.elife.vod.adapter.VodPageAdapter;
import com.huawei.pad.elife.vod.module.VodPageChangeListener;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PackageCommonFragment extends VodBaseFragment {
	private static final String TAG = VodCommonPagerFragment.class.getName();
	/**
	 * Page size: page p requests offset p * 14, so page 2 starts at offset 28.
	 */
	public final static int COUNT = 14;
	private View rootView;
	private ViewPager mCommonPager;
	private VodPageAdapter mPagerAdapter;
	/**
	 * Keyed by page index; the adapter reads this same map, and VodPageChangeListener checks it
	 * through getMap to decide whether a page still needs loading.
	 */
	private HashMap<Integer, ArrayList<Vod>> mPagedMap = new HashMap<Integer, ArrayList<Vod>>();
	private VodServiceProviderR5 mVodProvider;
	private int mTotalCount;
	private int offset = 0;
	boolean isloadingData = false;
	private CirclePageIndicator mIndicator;
	/**
	 * "-1" stays in use when the arguments give no category or action.
	 */
	private String mCurrentCategory = "-1";
	 private String mCurrentAction = "-1";

	private VodCommonUI.ListType mType = VodCommonUI.ListType.VOD_LIST; // 界面类型
	private ImageFetcher mImageFetcher;
	private RelativeLayout mNoResultTextView;
	
	/**
	 * Set only when a request fails while no page has been stored yet; changeListData clears it.
	 */
	private boolean isNeedReload;
	private boolean isLoadAllDone;
	
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// On the success codes, arg1 is used as the page key and arg2 as the total item count.
			switch (msg.what) {
			case 102: {
				ArrayList<Vod> VodList = (ArrayList<Vod>) msg.obj;
				changeListData(VodList, msg.arg1, msg.arg2);
			}
				break;
			case 0: {
				ArrayList<Vod> VodRecmList = (ArrayList<Vod>) msg.obj;
				changeListData(VodRecmList, msg.arg1, msg.arg2);
			}
				break;
			case -114:
				// A reload is flagged only if nothing is loaded yet, so a failed later page does
				// not force a full restart.
				if (mPagedMap != null && mPagedMap.size() == 0) {
					isNeedReload = true;
				}
				VodCommonUI.dismissWaitDialog(PackageCommonFragment.this);
				String errHttpString = ErrorCodeStringUtil.getErrCodeString(
						"HTTP",
						String.valueOf(msg.arg1));
				// The error dialog appears only when the HTTP code maps to a message string;
				// otherwise only the wait dialog is closed.
				if (errHttpString != null) {
					DialogUtil
							.showErrorDialog(
									(BaseActivity) getActivity(),
									errHttpString,
									String.format("%s",
											String.valueOf(msg.arg1)));
				}
				break;
			default:
				if (mPagedMap != null && mPagedMap.size() == 0) {
					isNeedReload = true;
				}
				VodCommonUI.dismissWaitDialog(PackageCommonFragment.this);
				break;
			}
		}

	};
	
	/**
	 * Opens the package detail screen for the tapped Vod; the boolean argument is ignored.
	 */
	VodCommonGridAdapter.OnGetItemClick onItemClick = new VodCommonGridAdapter.OnGetItemClick() {
		
		@Override
		public void setClick(boolean isClisk, Vod mVod) {
            Logger.d("setClick-------->>");
            VodCommonUI
            .gotoPacksDetailActivity(getActivity(), mVod, null);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDataFromIntent();
	}

	private void initDataFromIntent() {
		Bundle args = getArguments();
		if (args != null) {
			VodCommonUI.ListType type = (VodCommonUI.ListType) args
					.getSerializable("CategoryType");
			
			// The action is read only for the recommended list, because only that query sends it.
			if (type == VodCommonUI.ListType.RECMMEND_LIST) {
                String action = args.getString("CategoryAction");
                if (action != null) {
                    mCurrentAction = action;
                }
			}
			String category = args.getString("CategoryId");
			if (category != null) {
				mCurrentCategory = category;
			}
			if (type != null) {
				mType = type;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.vod_common_pager_fragment, container, false);
		// initView must run first because initData uses the views it finds, and initData must run
		// before loadData because results update the adapter and the indicator.
		initView();
		initData();
		loadData(0);

		return rootView;
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mCommonPager = (ViewPager) rootView.findViewById(R.id.vod_pager);
		mNoResultTextView = (RelativeLayout) rootView
				.findViewById(R.id.no_result_found);
		mIndicator = (CirclePageIndicator) rootView
				.findViewById(R.id.pager_indicator);
	}

	/**
	 * 初始化变量
	 */
	private void initData() {
		// Requires the host activity to be a BaseActivity; the image fetcher comes from the
		// activity.
		this.mImageFetcher = ((BaseActivity) getActivity()).getmImageFetcher();
		this.mImageFetcher.setImageFadeIn(true);
		this.mImageFetcher.setLoadingImage(R.drawable.vod_poster);

		mPagerAdapter = new VodPageAdapter(getActivity(), this.mImageFetcher,
				mPagedMap);
		mPagerAdapter.setOnlick(onItemClick);
		mCommonPager.setAdapter(mPagerAdapter);
		mCommonPager.setOffscreenPageLimit(1);
		mIndicator.setViewPager(mCommonPager);
		mIndicator.setSnap(true);
		// The listener goes on the indicator rather than the pager; it pauses image loading while
		// scrolling and triggers loadMore for pages not yet in the map.
		mIndicator.setOnPageChangeListener(new VodPageChangeListener(this));
		offset = 0;
		// This dialog is closed by the handler once the first result or an error arrives, or by
		// loadData when there is no network.
		VodCommonUI.showWaitDialog(this);
	}

	/**
	 * 
	 * 分页获取点播列表
	 * 
	 * @param page
	 *            请求的页码
	 */
	private void getVodListByPage(int page) {
		if (mVodProvider == null) {
			mVodProvider = R5C03ServiceFactory.createVodServiceProvider(mHandler);
		}
		// 调接口
		mVodProvider.getVodListByType(mCurrentCategory, COUNT, page * COUNT, page);
		Logger.d(TAG, "jw==>getVodList==>mCurrentCategory==>"+mCurrentCategory);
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
	
	private void loadData(int page) {
		// 无网络时
		if (!NetUtil.checkNetWorkStatus(getActivity())) {
			// With no network and nothing loaded, the reload flag lets reloadData retry later.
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
		// The wait dialog is shown only when the requested page is the one on screen.
		if (page == mCommonPager.getCurrentItem()) {
			VodCommonUI.showWaitDialog(this);
		}
		loadData(page);
	}
	
	public boolean isLoadingData() {
		return isloadingData;
	}

	/**
	 * 设置总数，判断结束
	 * 
	 * @param iTotalCount
	 *            总数量
	 */
	public void setTotalCount(int iTotalCount) {
		mTotalCount = iTotalCount;
		mPagerAdapter.setCount(mTotalCount);
		// offset is only ever set to 0 in this class, so isLoadAllDone becomes true only when the
		// total is 0.
		if (mTotalCount == offset)
			isLoadAllDone = true;
		else
			isLoadAllDone = false;
	}
	
	public boolean isLoadAllDone() {
	    return isLoadAllDone;
	}

	private void changeListData(ArrayList<Vod> VodList, int requestCategory,
			int TotalCount) {
		// The page list replaces any earlier entry for the same page key.
		mPagedMap.put(requestCategory, VodList);
		setTotalCount(TotalCount);
		mPagerAdapter.notifyPageDataChanged(requestCategory);
		mPagerAdapter.notifyDataSetChanged();
		VodCommonUI.dismissWaitDialog(this);
		// The indicator's page count is derived from the total item count, not from the number of
		// pages loaded.
		mIndicator.setTotalNumPage(VodCommonUI.getPageByCount(TotalCount));
		mIndicator.update();
		// A total of 0 hides the pager and shows the no-result view instead.
		if (mTotalCount == 0) {
			mNoResultTextView.setVisibility(View.VISIBLE);
			mCommonPager.setVisibility(View.GONE);
		} else {
			mNoResultTextView.setVisibility(View.GONE);
			mCommonPager.setVisibility(View.VISIBLE);
		}
		isNeedReload = false;
	}
	
	@Override
	public HashMap getMap() {
	    return mPagedMap;
	}
	
	@Override
	public ImageFetcher getImageFetcher(){
		return mImageFetcher;
	}

	@Override
	public boolean isNeedReLoad() {
		return isNeedReload;
	}
	
	@Override
	public void reloadData() {
		// Does nothing unless a reload was flagged; otherwise it shows the wait dialog and starts
		// again from page 0.
		if (isNeedReLoad()) {
			VodCommonUI.showWaitDialog(this);
			loadData(0);
		}
	}
	

}
