/*
 * Lists the VOD packages of one category on a paged grid, either all of them or only the
 * subscribed ones, and opens a PackageVideoPacksDetail for a tapped package. The category id and
 * the "ACTIVE" mode come from the fragment arguments and are read again on each request. Unless
 * the subscription-VOD setting is "0", onCreateView sets up the pager and requests the genre list.
 * mHandler filters the reply by mode, and setPages slices it into pages of COUNT items in
 * mPagedMap for the adapter and indicator. Each opened detail fragment gets a back callback that
 * removes it and shows the grid again.
 */
package com.huawei.pad.elife.vod.packageFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.huawei.ott.elife.facade.entity.content.Category;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.component.CirclePageIndicator;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.vod.activity.VodBaseFragment;
import com.huawei.pad.elife.vod.activity.VodCommonUI;
import com.huawei.pad.elife.vod.adapter.PackageDetailAdapter;
import com.huawei.pad.elife.vod.adapter.PackageDetailPageAdapter;
import com.huawei.pad.elife.vod.module.VodPageChangeListener;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class PackageVideoPacksFragment extends VodBaseFragment {

	/**
	 * Items per pager page, used both for slicing and for the page count.
	 */
	public static final int COUNT = 14;

	private static final String TAG = PackageVideoPacksFragment.class.getName();

	private RelativeLayout mNoResultTextView;
	private CirclePageIndicator mIndicator;
	private ViewPager mPackagePager;
	/**
	 * Maps a page index to the items on that page and is handed to the pager adapter; while it is
	 * empty, a failed load sets the reload flag.
	 */
	private HashMap<Integer, ArrayList<Category>> mPagedMap = new HashMap<Integer, ArrayList<Category>>();
	private VodServiceProviderR5 mVodProvider;
	private int mTotalCount;
	private PackageDetailPageAdapter mPagerAdapter;
	private View rootView;
	/**
	 * Display mode from the "ACTIVE" argument: 1 shows subscribed packages only, 0 shows all; it
	 * stays -1 until arguments with a category id are read.
	 */
	private int mMyActive = -1;
	private int offset = 0;
	private int currentRequestPage = -1;
	private int currentPage = 0;
	private String mCurrentCategory = "-1";
	private ImageFetcher mImageFetcher;

	boolean isloadingData = false;
	private FrameLayout container;
	private RelativeLayout mCategoryLayout;
	private boolean isNeedReload = false;
	private boolean isLoadAllDone;

	private CustomFontTextView comingSoon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.vod_common_pager_fragment,
				container, false);
		initView();
		// When the setting is "0", nothing is requested and the pager stays hidden.
		if (ConfigDataUtil.getInstance().getConfig().getIsSvodEnable()
				.equals("0")) {
			mPackagePager.setVisibility(View.GONE);
		} else {

			mPackagePager.setVisibility(View.INVISIBLE);
			initData();
			loadData(0);
		}

		return rootView;
	}

	/**
	 * Called on every load: copies "CategoryId" and "ACTIVE" into fields when the id is present
	 * and returns the id for the request. A missing "ACTIVE" key reads as 0, meaning all packages.
	 */
	private String initDataFromIntent() {
		String category = "";
		Bundle args = getArguments();
		if (args != null) {
			category = args.getString("CategoryId");
			int myactive = args.getInt("ACTIVE");
			if (category != null) {
				mCurrentCategory = category;
				mMyActive = myactive;
			}
		}
		return category;
	}

	private void initView() {
		container = (FrameLayout) rootView.findViewById(R.id.container);
		mCategoryLayout = (RelativeLayout) rootView
				.findViewById(R.id.vod_commom_relativelayout);

		mPackagePager = (ViewPager) rootView.findViewById(R.id.vod_pager);
		mNoResultTextView = (RelativeLayout) rootView
				.findViewById(R.id.no_result_found);
		mIndicator = (CirclePageIndicator) rootView
				.findViewById(R.id.pager_indicator);
	}

	/**
	 * Builds the adapter with itemClick, links the indicator and page-change listener, and opens
	 * the wait dialog; loadData relies on this having run.
	 */
	private void initData() {
		mPagedMap.clear();
		mPackagePager.setVisibility(View.VISIBLE);
		mImageFetcher = ((BaseActivity) PackageVideoPacksFragment.this.getActivity())
				.getmImageFetcher();
		mImageFetcher.setImageFadeIn(true);
		mImageFetcher.setLoadingImage(R.drawable.vod_poster);
		mPagerAdapter = new PackageDetailPageAdapter(PackageVideoPacksFragment.this.getActivity(),
				mImageFetcher, mPagedMap, itemClick);
		mPackagePager.setAdapter(mPagerAdapter);

		mPackagePager.setOffscreenPageLimit(1);
		mIndicator.setViewPager(mPackagePager);
		mIndicator.setSnap(true);
		mIndicator.setOnPageChangeListener(new VodPageChangeListener(this));
		offset = 0;
		currentRequestPage = 0;
		VodCommonUI.showWaitDialog(this);
	}

	/**
	 * Offline, it only flags a reload when nothing is loaded and closes the wait dialog. Online,
	 * it creates the provider once, bound to mHandler, and asks for the genre list of the argument
	 * category.
	 */
	private void loadData(int page) {

		if (!NetUtil.checkNetWorkStatus(PackageVideoPacksFragment.this.getActivity())) {
			if ((mPagedMap != null) && (mPagedMap.size() == 0)) {
				isNeedReload = true;
			}
			VodCommonUI.dismissWaitDialog(this);
		} else {
			if (mVodProvider == null) {
				mVodProvider = R5C03ServiceFactory
						.createVodServiceProvider(mHandler);
			}
			mVodProvider.getVodGenre(initDataFromIntent());
		}
	}

	/**
	 * Page count rounded up: 15 items give 15 % 14 = 1, so 15 / 14 + 1 = 2 pages; 14 items give 1.
	 */
	private int getTotalPage(int totalCount) {
		int surple = totalCount % COUNT;
		int total = (surple != 0) ? (totalCount / COUNT + 1)
				: totalCount / COUNT;
		return total;
	}

	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			ArrayList<Category> categoriesList = null;
			ArrayList<Category> mMyActiveList = null;
			switch (msg.what) {

			// HTTP error
			case -114:
				// Shows the mapped HTTP error text when one exists for arg1, flags a reload if no
				// page is loaded, and closes the wait dialog.
				String errHttpString = ErrorCodeStringUtil.getErrCodeString(
						"HTTP", String.valueOf(msg.arg1));
				if (errHttpString != null) {
					DialogUtil.showErrorDialog(
							(BaseActivity) PackageVideoPacksFragment.this.getActivity(),
							errHttpString, String.valueOf(msg.arg1));
				}
				if ((mPagedMap != null) && (mPagedMap.size() == 0)) {
					isNeedReload = true;
				}
				VodCommonUI.dismissWaitDialog(PackageVideoPacksFragment.this);
				break;
			// genre list received
			case 59:
				categoriesList = (ArrayList<Category>) msg.obj;
				// Collects the packages whose subscribed flag is "1": for A(1), B(0), C(1), mode 1
				// pages A and C and mode 0 pages all three.
				mMyActiveList = new ArrayList<Category>();
				if (categoriesList != null) {
					for (int i = 0; i < categoriesList.size(); i++) {
						if (categoriesList != null
								&& categoriesList.get(i).getStrIssubscribed()
										.equals("1")) {
							mMyActiveList.add(categoriesList.get(i));
						}
					}
					// 1: subscribed packages only, 0: all packages
					if (mMyActive == 1) {
						setPages(mMyActiveList);
					} else if (mMyActive == 0) {
						setPages(categoriesList);
					}
				} else {
					// A null list shows the no-result view.
					VodCommonUI.dismissWaitDialog(PackageVideoPacksFragment.this);
					mNoResultTextView.setVisibility(View.VISIBLE);
				}
				// Closed for every list reply, including a mode that builds no pages, such as the
				// default -1.
				VodCommonUI.dismissWaitDialog(PackageVideoPacksFragment.this);
				break;
			default:
				// Other replies are failures: flag a reload only when nothing has been loaded.
				if ((mPagedMap != null) && (mPagedMap.size() == 0)) {
					isNeedReload = true;
                }
				VodCommonUI.dismissWaitDialog(PackageVideoPacksFragment.this);
				break;
			}

		}

	};

	/**
	 * Rebuilds every page from the given list: 30 items become pages of 14, 14 and 2, each passed
	 * to changeListData with the full size 30. A null or empty list shows the no-result view.
	 */
	public void setPages(ArrayList<Category> mCategoryList) {
		mPagedMap.clear();
		if ((mCategoryList != null) && (mCategoryList.size() > 0)) {
			int totalPage = getTotalPage(mCategoryList.size());
			for (int i = 0; i < totalPage; i++) {
				int startPosition = i * COUNT;
				int endPosition = (i + 1) * COUNT;
				ArrayList<Category> tempCategoryList = new ArrayList<Category>();
				for (int j = startPosition; j < endPosition
						&& j < mCategoryList.size(); j++) {
					tempCategoryList.add(mCategoryList.get(j));
				}
				changeListData(tempCategoryList, i, mCategoryList.size());
			}
		} else {
			VodCommonUI.dismissWaitDialog(this);
			mNoResultTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Stores a non-empty slice under its page index and refreshes the adapter count and the
	 * indicator; the indicator keeps the getTotalPage value set after setTotalCount.
	 */
	private void changeListData(ArrayList<Category> categoryList,
			int currentRequestPage, int totalCount) {

		VodCommonUI.dismissWaitDialog(this);
		if (categoryList != null && categoryList.size() != 0) {
			mPagedMap.put(currentRequestPage, categoryList);
		}
		setTotalCount(totalCount);
		mPagerAdapter.notifyPageDataChanged(currentRequestPage);
		mPagerAdapter.notifyDataSetChanged();
		mIndicator.setTotalNumPage(getTotalPage(totalCount));
		mIndicator.update();
		if (mPagedMap.size() == 0) {
			mNoResultTextView.setVisibility(View.VISIBLE);
		} else {
			mNoResultTextView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Dropping cached pages here makes a failed or offline load after resuming set the reload
		// flag.
		mPagedMap.clear();
	}

	@Override
	public HashMap getMap() {
		return mPagedMap;
	}

	@Override
	public void loadMore(int page) {
		// The wait dialog is shown only for the page on screen.
		if (page == mPackagePager.getCurrentItem()) {
			VodCommonUI.showWaitDialog(this);
		}
		loadData(page);
	}

	@Override
	public ImageFetcher getImageFetcher() {
		return mImageFetcher;
	}

	@Override
	public boolean isNeedReLoad() {
		return isNeedReload;
	}

	public void reloadData() {
		// Loads again only after a load flagged a reload.
		if (isNeedReLoad()) {
			VodCommonUI.showWaitDialog(this);
			loadData(0);
		}
	}

	/**
	 * The adapter gets the item count and the indicator a page count from
	 * VodCommonUI.getPageByCount; each is skipped while still null.
	 */
	public void setTotalCount(int iTotalCount) {
		this.mTotalCount = iTotalCount;
		if (mPagerAdapter != null) {
			mPagerAdapter.setCount(mTotalCount);
		}
		if (mIndicator != null) {
			mIndicator.setTotalNumPage(VodCommonUI.getPageByCount(mTotalCount));
			mIndicator.update();
		}
	}

	public boolean isLoadAllDone() {
		return isLoadAllDone;
	}

	@Override
	public void notifiyCategoryIdChanged() {
		mCategoryLayout.setVisibility(View.GONE);
		container.setVisibility(View.GONE);
	}

	/**
	 * Back callback given to each opened PackageVideoPacksDetail: hides and empties the container,
	 * shows the grid again and removes the fragment. It allows state loss, so it still works after
	 * the state was saved.
	 */
	PackageVideoPacksDetail.OnSecondPcakBackClick click = new PackageVideoPacksDetail.OnSecondPcakBackClick() {

		@Override
		public void removethis(Fragment fragment) {

			container.setVisibility(View.GONE);
			container.removeAllViews();
			mCategoryLayout.setVisibility(View.VISIBLE);
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();

			ft.remove(fragment);
			ft.commitAllowingStateLoss();
		}
	};

	/**
	 * Opens the tapped package in a PackageVideoPacksDetail inside R.id.container, with this
	 * fragment's back callback and the tapped category set before the transaction so its first
	 * load can read them. The grid is hidden while the container shows, and the back stack entry
	 * lets the back key close it.
	 */
	PackageDetailAdapter.CategoryDetailItemClick itemClick = new PackageDetailAdapter.CategoryDetailItemClick() {

		@Override
		public void addFragment(Category category) {
			PackageVideoPacksDetail packageDetailFragment = new PackageVideoPacksDetail();
			packageDetailFragment.setSecondPcakBackClick(click);
			packageDetailFragment.setmCategory(category);
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			container.setVisibility(View.VISIBLE);
			mCategoryLayout.setVisibility(View.GONE);
			container.removeAllViews();
			ft.replace(R.id.container, packageDetailFragment);
			ft.addToBackStack(null);
			ft.commit();
		}
	};
}
