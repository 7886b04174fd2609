/*
 * Shows the sub-packages of one package category as a paged grid of posters and opens a detail
 * view for a tapped item. The parent sets mCategory and a back callback first. When the
 * subscription-VOD setting is not "0", onCreateView sets up the pager and asks the VOD provider
 * for the genre list of mCategory. The reply arrives on mHandler, which splits it into pages of
 * COUNT items in mPagedMap and refreshes the adapter and indicator. Tapping an item swaps a
 * PackageDetailFragment into the second container, and the back button hands this fragment to the
 * parent's callback for removal.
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
import com.huawei.pad.elife.vod.activity.PackageDetailFragment;
import com.huawei.pad.elife.vod.activity.VodBaseFragment;
import com.huawei.pad.elife.vod.activity.VodCommonUI;
import com.huawei.pad.elife.vod.adapter.PackageAdapter;
import com.huawei.pad.elife.vod.adapter.PackagePageAdapter;
import com.huawei.pad.elife.vod.module.VodPageChangeListener;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class PackageVideoPacksDetail extends VodBaseFragment {

	/**
	 * Items per pager page; setPages and getTotalPage both slice and count by this value.
	 */
	public static final int COUNT = 14;

	private static final String TAG = PackageVideoPacksDetail.class.getName();

	private RelativeLayout mNoResultTextView;
	private CirclePageIndicator mIndicator;
	private ViewPager mPackagePager;
	/**
	 * Maps a page index to the items on that page; it is filled by setPages and handed to the
	 * pager adapter. When it is empty, a failed or offline load marks the fragment as needing a
	 * reload.
	 */
	private HashMap<Integer, ArrayList<Category>> mPagedMap = new HashMap<Integer, ArrayList<Category>>();
	private VodServiceProviderR5 mVodProvider;
	private int mTotalCount;
	private PackagePageAdapter mPagerAdapter;
	private View rootView;
	private int offset = 0;
	private int currentRequestPage = -1;
	private int currentPage = 0;
	private String mCurrentCategory = "-1";
	private ImageFetcher mImageFetcher;
	private Category mCategory;

	boolean isloadingData = false;
	private FrameLayout container;
	private RelativeLayout mCategoryLayout;
	/**
	 * Set when a load fails or runs offline while no page is held; reloadData only requests again
	 * when it is true.
	 */
	private boolean isNeedReload = false;
	private boolean isLoadAllDone;
	private CustomFontTextView titleTextView;
	private CustomFontTextView backBtn;
	/**
	 * Back button handler: asks the parent, through the callback set by setSecondPcakBackClick, to
	 * remove this fragment; nothing happens if no callback is set.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (secondPcakBackClick != null) {
				secondPcakBackClick.removethis(PackageVideoPacksDetail.this);
			}
		}
	};

	private CustomFontTextView comingSoon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.package_video_packs_detail_fragment,
				container, false);
		initView();
		// With the setting "0" the pager stays hidden and no request is made; otherwise the pager
		// starts invisible and initData shows it before the first load.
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
	 * Copies "CategoryId" from the arguments into mCurrentCategory when it is present, and returns
	 * it, or an empty string when there are no arguments.
	 */
	private String initDataFromIntent() {
		String category = "";
		Bundle args = getArguments();
		if (args != null) {
			category = args.getString("CategoryId");
	
			if (category != null) {
				mCurrentCategory = category;
			}
		}
		return category;
	}

	private void initView() {
		titleTextView = (CustomFontTextView) rootView
				.findViewById(R.id.category_name);

		backBtn = (CustomFontTextView) rootView.findViewById(R.id.btn_back);
		backBtn.setText(getResources().getString(R.string.genre_vod_packages));

		container = (FrameLayout) rootView.findViewById(R.id.secondcontainer);
		mCategoryLayout = (RelativeLayout) rootView
				.findViewById(R.id.vod_commom_relativelayout);

		mPackagePager = (ViewPager) rootView.findViewById(R.id.vod_pager);
		mNoResultTextView = (RelativeLayout) rootView
				.findViewById(R.id.no_result_found);
		mIndicator = (CirclePageIndicator) rootView
				.findViewById(R.id.pager_indicator);

		backBtn.setOnClickListener(listener);
	}

	/**
	 * Must run before loadData: it creates the adapter, attaches the indicator and page-change
	 * listener, and opens the wait dialog.
	 */
	private void initData() {
		mPagedMap.clear();
		mPackagePager.setVisibility(View.VISIBLE);
		mImageFetcher = ((BaseActivity) PackageVideoPacksDetail.this.getActivity())
				.getmImageFetcher();
		mImageFetcher.setImageFadeIn(true);
		mImageFetcher.setLoadingImage(R.drawable.vod_poster);
		mPagerAdapter = new PackagePageAdapter(PackageVideoPacksDetail.this.getActivity(),
				mImageFetcher, mPagedMap, itemClick, false);
		mPackagePager.setAdapter(mPagerAdapter);

		mPackagePager.setOffscreenPageLimit(1);
		mIndicator.setViewPager(mPackagePager);
		mIndicator.setSnap(true);
		mIndicator.setOnPageChangeListener(new VodPageChangeListener(this));
		offset = 0;
		currentRequestPage = 0;
		// Shown here and dismissed by the handler or by setPages once a reply arrives, or by
		// loadData when offline.
		VodCommonUI.showWaitDialog(this);
	}

	/**
	 * Offline, it only records the need to reload (when nothing is shown yet) and closes the wait
	 * dialog. Online, it creates the provider once, bound to mHandler, and requests the genre list
	 * for mCategory, so mCategory must be set first; setPages splits the whole reply into pages
	 * locally.
	 */
	private void loadData(int page) {

		if (!NetUtil.checkNetWorkStatus(PackageVideoPacksDetail.this.getActivity())) {
			if ((mPagedMap != null) && (mPagedMap.size() == 0)) {
				isNeedReload = true;
			}
			VodCommonUI.dismissWaitDialog(this);
		} else {
			if (mVodProvider == null) {
				mVodProvider = R5C03ServiceFactory
						.createVodServiceProvider(mHandler);
			}
			mVodProvider.getVodGenre(mCategory.getStrId());
		}
	}

	/**
	 * Rounds up: 30 items give 30 % 14 = 2, so 30 / 14 + 1 = 3 pages; 28 items give exactly 2; 0
	 * gives 0.
	 */
	private int getTotalPage(int totalCount) {
		int surple = totalCount % COUNT;
		int total = (surple != 0) ? (totalCount / COUNT + 1)
				: totalCount / COUNT;
		return total;
	}

	/**
	 * Receives the provider's replies by message code on the thread that created the fragment.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			ArrayList<Category> categoriesList = null;
			switch (msg.what) {

			// HTTP error
			case -114:
				// Shows the mapped HTTP error text only when a string exists for the code in arg1,
				// and closes the wait dialog in either case.
				String errHttpString = ErrorCodeStringUtil.getErrCodeString(
						"HTTP", String.valueOf(msg.arg1));
				if (errHttpString != null) {
					DialogUtil.showErrorDialog(
							(BaseActivity) PackageVideoPacksDetail.this.getActivity(),
							errHttpString, String.valueOf(msg.arg1));
				}
				VodCommonUI.dismissWaitDialog(PackageVideoPacksDetail.this);
				break;
			// genre list received
			case 59:
				// msg.obj carries the genre list; the title is taken from mCategory before the
				// pages are built.
				categoriesList = (ArrayList<Category>) msg.obj;
				titleTextView.setText(mCategory.getStrName());
				setPages(categoriesList);
				break;
			default:
				// Any other reply counts as a failure: flag a reload if no page has been loaded.
				if ((mPagedMap != null) && (mPagedMap.size() == 0)) {
					isNeedReload = true;
                }
				VodCommonUI.dismissWaitDialog(PackageVideoPacksDetail.this);
				break;
			}

		}

	};

	/**
	 * Rebuilds all pages from scratch: with 30 items, page 0 gets indices 0-13, page 1 gets 14-27
	 * and page 2 gets 28-29. A null or empty list shows the no-result view instead.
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
				// Called once per slice with the full list size, so the adapter and indicator are
				// given the same total each time.
				changeListData(tempCategoryList, i, mCategoryList.size());
			}
		} else {
			VodCommonUI.dismissWaitDialog(this);
			mNoResultTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Stores one non-empty slice under its page index, then gives the item total to the adapter
	 * and the page total to the indicator. setTotalCount sets the indicator from
	 * VodCommonUI.getPageByCount, and the getTotalPage call after it overwrites that value, so the
	 * later call decides the dot count.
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
		// Clears the cached pages on every resume, so a later failed or offline load sees an empty
		// map and sets the reload flag.
		mPagedMap.clear();
	}

	@Override
	public HashMap getMap() {
		return mPagedMap;
	}

	@Override
	public void loadMore(int page) {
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

	/**
	 * Requests the list again from the first page, only if an earlier load flagged a reload.
	 */
	public void reloadData() {
		if (isNeedReLoad()) {
			VodCommonUI.showWaitDialog(this);
			loadData(0);
		}
	}

	/**
	 * Passes the raw item count to the adapter and a page count derived from it to the indicator;
	 * each is skipped while still null, as the adapter is before initData.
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

	private OnSecondPcakBackClick secondPcakBackClick;

	/**
	 * Callback given to each opened PackageDetailFragment: undoes addFragment by hiding and
	 * emptying the container, showing the grid again and removing the fragment.
	 * commitAllowingStateLoss lets the removal run even after the activity state has been saved.
	 */
	PackageDetailFragment.OnFragMentClick click = new PackageDetailFragment.OnFragMentClick() {

		@Override
		public void removefragment(Fragment fragment) {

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
	 * Opens the tapped sub-package: the new fragment gets this package's name as its title and
	 * parent name, plus the removal callback. The grid is hidden and the container shown before
	 * the replace into R.id.secondcontainer, and the back stack entry lets the back key pop it.
	 */
	PackageAdapter.CategoryonItemClick itemClick = new PackageAdapter.CategoryonItemClick() {

		@Override
		public void addFragment(Category category) {
			PackageDetailFragment packageDetailFragment = new PackageDetailFragment();
			packageDetailFragment.setTitleStr(mCategory.getStrName());
			packageDetailFragment.setClick(click);
			category.setParentCategoryName(mCategory.getStrName());
			packageDetailFragment.setmCategory(category);
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			container.setVisibility(View.VISIBLE);
			mCategoryLayout.setVisibility(View.GONE);
			container.removeAllViews();
			ft.replace(R.id.secondcontainer, packageDetailFragment);
			ft.addToBackStack(null);
			ft.commit();
		}
	};

	public OnSecondPcakBackClick getSecondPcakBackClick() {
		return secondPcakBackClick;
	}

	public void setSecondPcakBackClick(
			OnSecondPcakBackClick secondPcakBackClick) {
		this.secondPcakBackClick = secondPcakBackClick;
	}

	/**
	 * Implemented by the parent to remove this fragment when its back button is pressed.
	 */
	public interface OnSecondPcakBackClick {
		void removethis(Fragment fragment);
	}

	public Category getmCategory() {
		return mCategory;
	}

	/**
	 * Must be set before the view is created with subscription VOD enabled, since loadData reads
	 * its id and the handler and item clicks read its name.
	 */
	public void setmCategory(Category mCategory) {
		this.mCategory = mCategory;
	}
}
