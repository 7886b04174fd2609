/*
 * Shows favourite VOD items in a paged grid of 14 per page, with an edit mode for deleting them.
 * Loading runs in two steps: the favourite id list is fetched and split into pages of ids, then
 * each page's details are fetched on demand and stored under that page's index for the pager
 * adapter. Provider replies arrive as messages on mHandler. After a deletion, a second provider
 * bound to mRefreshHandler refetches the id list and pulls items forward so the current page stays
 * filled. initView must run before initData, which must run before any fetch, since the handlers
 * use the views and adapter those two set up.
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

import com.huawei.ott.elife.entity.r5.base.MediaInterface;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.ott.elife.utils.ProfileUtil;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.component.CirclePageIndicator;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.vod.activity.VodBaseFragment;
import com.huawei.pad.elife.vod.activity.VodCommonUI;
import com.huawei.pad.elife.vod.activity.VodFavoriteFragment;
import com.huawei.pad.elife.vod.adapter.VodFavoritePageAdapter;
import com.huawei.pad.elife.vod.module.VodPageChangeListener;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomFontButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PackageFavouriteFragment extends VodBaseFragment implements View.OnClickListener {

	private static final String TAG = PackageFavouriteFragment.class.getName();

	/**
	 * Number of favourites per page; getFavoriteContent splits the id list into chunks of this
	 * size.
	 */
	public static final int COUNT =14;

	private View rootView;
	private String profileid;

	/** Store the favorite contents which number of COUNT in each page. */
	private HashMap<Integer, ArrayList<Vod>> mPagedMap = new HashMap<Integer, ArrayList<Vod>>();
	/**
	 * Maps a page index to the favourite ids on that page. getFavoriteContent rebuilds it from the
	 * full id list, and requestPage reads it to know which details to fetch.
	 */
	private HashMap<Integer, ArrayList<String>> mPagedIDMap = new HashMap<Integer, ArrayList<String>>();

	private int mTotalCount;
	private VodFavoritePageAdapter mPagerAdapter;
	private boolean isChecked;
	boolean isloadingData = false;
	private boolean isLoadAllDone;

	private int currentRequestPage = -1;
	/**
	 * Page the user is on, set through setCurrentPage; deletions and RefreshGridView act on this
	 * page.
	 */
	private int currentPage = 0;
	/**
	 * Id of the favourite whose delete request is in flight, read when the case-2 reply arrives.
	 */
	private String favorite_id_delete;
	private RelativeLayout mNoResultTextView;
	private CustomFontButton editButton;
	private ImageFetcher mImageFetcher;
	private CirclePageIndicator mIndicator;
	private VodServiceProviderR5 mVodProvider;
	private VodServiceProviderR5 mVodRefreshProvider;
	private ViewPager mCommonPager;

	/**
	 * Set by initData so that the next onResume deselects the edit button once.
	 */
	boolean isNeedResetBtn = false;
	/**
	 * True when loading failed before any page was stored. reloadData refetches only while it is
	 * set, and handleFavoriteIds clears it.
	 */
	private boolean isNeedReload = false;
	
	/**
	 * Handles replies from mVodProvider: the id list, page details, deletion and HTTP errors.
	 * Every branch except 122 dismisses the wait dialog, because 122 leads to a further detail
	 * request.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String errHttpString = null;
			switch (msg.what) {
			case 122: // favorite id list loaded
				ArrayList<MediaInterface> list = (ArrayList<MediaInterface>) msg.obj;
				handleFavoriteIds(list);
				// Page 0 details are fetched right away, and later pages go through loadMore. On
				// an empty id list page 0 has no ids, so nothing is requested.
				requestPage(0);
				break;
			case 1256: // favorite vod details loaded
				ArrayList<Vod> FavoritesVodList = (ArrayList<Vod>) msg.obj;
				changeListData(FavoritesVodList);
				break;

			case 2: // favorite deleted
				deleteFavoriteLocal(favorite_id_delete);
				VodCommonUI.dismissWaitDialog(PackageFavouriteFragment.this);
				break;
			case -114: // HTTP error
				errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP",
						String.valueOf(msg.arg1));
				// The error dialog appears only when the code maps to a message; the wait dialog
				// is dismissed either way.
				if (errHttpString != null) {
					DialogUtil.showErrorDialog(
							(BaseActivity) PackageFavouriteFragment.this
									.getActivity(), errHttpString,
							String.valueOf(msg.arg1));

				}
				VodCommonUI.dismissWaitDialog(PackageFavouriteFragment.this);
				break;
			case -2:
				VodCommonUI.dismissWaitDialog(PackageFavouriteFragment.this);
				break;
			default:
				// Any other reply code counts as a failure. If nothing had been loaded yet, this
				// lets reloadData retry.
				if (mPagedMap != null && mPagedMap.size() == 0) {
					isNeedReload = true;
				}
				VodCommonUI.dismissWaitDialog(PackageFavouriteFragment.this);
				break;
			}
		}

	};

	/**
	 * Handles the id-list reply that follows a deletion. Instead of loading page 0 again, it
	 * repartitions the ids and shifts items forward through RefreshGridView.
	 */
	private Handler mRefreshHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String errHttpString = null;
			switch (msg.what) {
			case 122: // favorite id list loaded
				ArrayList<MediaInterface> list = (ArrayList<MediaInterface>) msg.obj;
				handleFavoriteIds(list);
				RefreshGridView();
				VodCommonUI.dismissWaitDialog(PackageFavouriteFragment.this);
				break;
				
			case -114: // HTTP error
				errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP",
						String.valueOf(msg.arg1));
				if (errHttpString != null) {
					DialogUtil.showErrorDialog(
							(BaseActivity) PackageFavouriteFragment.this
									.getActivity(), errHttpString,
							String.valueOf(msg.arg1));

				}
				VodCommonUI.dismissWaitDialog(PackageFavouriteFragment.this);
				break;
			default:
				VodCommonUI.dismissWaitDialog(PackageFavouriteFragment.this);
				break;
			}
		}

	};
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		ProfileInfo p = ProfileUtil.getCurrentProfile();
		// Switching to a different profile discards all pages and refetches. On the first resume
		// profileid is still null, so nothing reloads here because onCreateView has already
		// loaded.
		if (profileid != null && p != null
				&& !profileid.equals(p.getmStrId())) {
			initData();
			getFavoritesVodList();
		}
		if (p != null) {
			profileid = p.getmStrId();
		}
		if (isNeedResetBtn) {
			editButton.setSelected(false);
			isNeedResetBtn = false;
		}
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.vod_package_favourite_fragment,container, false);
		initView();
		// initData needs the views from initView, and the fetch needs the adapter from initData,
		// so this order matters.
		initData();
		getFavoritesVodList();
		return rootView;
	}

	private void initView() {
		mCommonPager = (ViewPager) rootView.findViewById(R.id.vod_pager);
		mNoResultTextView = (RelativeLayout) rootView.findViewById(R.id.no_result_found);
		mIndicator = (CirclePageIndicator) rootView.findViewById(R.id.pager_indicator);
		editButton = (CustomFontButton) rootView.findViewById(R.id.editButton);
		isChecked = false;
		editButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.editButton:
			// Toggles edit mode, and the adapter shows or hides the delete icons to match.
			if (isChecked) {
				editButton.setSelected(false);
				editButton.setText(getResources().getString(R.string.vod_favorites_eidt));
				isChecked = false;
				mPagerAdapter.notifyShowDeleteIcon(false);
			} else {
				editButton.setSelected(true);
				editButton.setText(getResources().getString(R.string.vod_favorites_done));
				isChecked = true;
				mPagerAdapter.notifyShowDeleteIcon(true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Resets to an empty state: both page maps are cleared, a new adapter over mPagedMap is bound
	 * to the pager and indicator, and both page positions go back to 0. It runs before each full
	 * load.
	 */
	private void initData() {
		mPagedIDMap.clear();
		mPagedMap.clear();
		mImageFetcher = ((BaseActivity) this.getActivity()).getmImageFetcher();
		mImageFetcher.setImageFadeIn(true);
		mImageFetcher.setLoadingImage(R.drawable.vod_poster);
		mPagerAdapter = new VodFavoritePageAdapter(getActivity(), mImageFetcher, mPagedMap);
		mCommonPager.setAdapter(mPagerAdapter);
		mPagerAdapter.setDeleteInterface(new deletePackFavInterfaceImp());
		mIndicator.setViewPager(mCommonPager);
		mIndicator.setSnap(true);
		mIndicator.setOnPageChangeListener(new VodPageChangeListener(this));
		mIndicator.setStartPosition(0);
		mIndicator.update();
		currentPage = 0;
		currentRequestPage = 0;
		isNeedResetBtn = true;
		VodCommonUI.showWaitDialog(this);
	}
	
	@Override
	public void loadMore(int page) {
		requestPage(page);
		// The wait dialog appears only when the requested page is the one on screen, so loading
		// another page shows no dialog.
		if(page == mCommonPager.getCurrentItem()){
			VodCommonUI.showWaitDialog(this);
		}
	}

	public boolean isLoadingData() {
		return isloadingData;
	}

	/**
	 * mTotalCount is the number of favourite items, not pages; the indicator's page count is
	 * derived from it.
	 */
	public void setTotalCount(int iTotalCount) {
		this.mTotalCount = iTotalCount;

		if (mPagerAdapter != null) {
			mPagerAdapter.setCount(this.mTotalCount);
		}
		if (mIndicator != null) {
			mIndicator.setTotalNumPage(VodCommonUI.getPageByCount(this.mTotalCount));
			mIndicator.update();
		}
	}

	public boolean isLoadAllDone() {
		return isLoadAllDone;
	}

	private void getFavoritesVodList() {
		// Without a network the load is skipped, and an empty map marks the data for reloadData to
		// retry.
		if (!NetUtil.checkNetWorkStatus(this.getActivity())) {
			if (mPagedMap != null && mPagedMap.size() == 0) {
				isNeedReload = true;
			}
			VodCommonUI.dismissWaitDialog(this);
		} else {
			VodCommonUI.showWaitDialog((VodBaseFragment)PackageFavouriteFragment.this);
			// The provider is created once and reused, so all of its replies go to mHandler.
			if (mVodProvider == null) {
				mVodProvider = R5C03ServiceFactory.createVodServiceProvider(mHandler);
			}
			mVodProvider.getFavoriteVodList("VOD");
		}
	}
	
	
	/**
	 * Uses a separate provider so that its id-list reply reaches mRefreshHandler rather than
	 * mHandler.
	 */
	private void RefreshedFavoritesVodList() {
		VodCommonUI.showWaitDialog((VodBaseFragment)PackageFavouriteFragment.this);
		if (mVodRefreshProvider == null) {
			mVodRefreshProvider = R5C03ServiceFactory
					.createVodServiceProvider(mRefreshHandler);
		}
		mVodRefreshProvider.getFavoriteVodList("VOD");
	}

	/**
	 * Load the page's vod information from network.
	 * 
	 * @param page
	 *            The page wait for load
	 */
	private void requestPage(int page) {
		currentRequestPage = page;
		ArrayList<String> ids = mPagedIDMap.get(page);
		// Pages past the end of the id list have no entry, so the call does nothing for them.
		if (ids != null) {
			getDetailById(ids);
		}
	}

	public void getFavoriteContent(ArrayList<MediaInterface> id_list) {
		mPagedIDMap.clear();
		// Ceiling division: 30 ids give 30/14 + 1 = 3 pages (14, 14 and 2 items), while 28 ids
		// give exactly 2.
		int requestTime = id_list.size() % COUNT == 0 ? id_list.size() / COUNT
				: id_list.size() / COUNT + 1;

		setTotalCount(id_list.size());
		
		for (int i = 0; i != requestTime; i++) {
			ArrayList<String> ids = new ArrayList<String>();
			// The second bound stops the last page at the end of the list, so page 2 of 30 ids
			// holds indexes 28 and 29.
			for (int j = i * COUNT; j < ((i + 1) * COUNT)
					&& j <= id_list.size() - 1; j++) {
				ids.add(id_list.get(j).getmStrId());
			}
			mPagedIDMap.put(i, ids);
		}
	}

	public void getDetailById(ArrayList<String> id_list) {
		String vod_id_list = "";
		String other_id = "";
		// Joins the ids with commas and no trailing separator, so [a, b, c] becomes "a,b,c".
		for (int i = 0; i < id_list.size(); i++) {
			if (i == 0) {
				other_id = id_list.get(i);
				vod_id_list += other_id;
			} else {
				other_id = "," + id_list.get(i);
				vod_id_list += other_id;
			}
		}
		if (this.mVodProvider == null) {
			this.mVodProvider = R5C03ServiceFactory
					.createVodServiceProvider(mHandler);
		}
		this.mVodProvider.getVodDetail(vod_id_list);
	}

	private void changeListData(ArrayList<Vod> VodList) {
		// The key is the page whose ids hold the reply's first vod, falling back to the page
		// most recently passed to requestPage.
		int page = VodCommonUI.getPageOfVods(VodList, mPagedIDMap, currentRequestPage);
		// A reply for a page that is already loaded replaces that page's list.
		mPagedMap.put(page, VodList);
		mPagerAdapter.notifyPageDataChanged(page);
		mPagerAdapter.notifyDataSetChanged();
		VodCommonUI.dismissWaitDialog(this);
		if (mPagedMap.size() == 0) {
			mNoResultTextView.setVisibility(View.VISIBLE);
			editButton.setVisibility(View.GONE);
		}else{
			mNoResultTextView.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE);
		}
	}

	private void handleFavoriteIds(ArrayList<MediaInterface> list) {
		// A null or empty list shows the no-result view and hides the edit button and indicator.
		// Detail pages already in mPagedMap are left as they were.
		if (list == null || list.size() == 0) {
			mPagedIDMap.clear();
			mNoResultTextView.setVisibility(View.VISIBLE);
			editButton.setVisibility(View.GONE);
			mIndicator.setVisibility(View.INVISIBLE);
			VodCommonUI.dismissWaitDialog(this);
		} else {
			getFavoriteContent(list);
		}
		// Any id-list reply, empty or not, ends the need to reload.
		isNeedReload = false;
	}

	/**
	 * Runs after the server confirms the deletion. The vod is looked up in every loaded page, but
	 * the adapter removes it from currentPage, so the deleted item is expected to be on the
	 * visible page. The id list is then refetched to repartition the pages.
	 */
	public void deleteFavoriteLocal(String id) {
		Vod vod = getVodById(id);
		if (vod != null) {
			mPagerAdapter.deleteFavorite(currentPage, vod);
			SharedPreferenceUtil.deleteFavite(vod);
			RefreshedFavoritesVodList();
			VodCommonUI.showWaitDialog((VodBaseFragment)PackageFavouriteFragment.this);
			
		}
	}

	/**
	 * Shifts the first vod of each following page back by one page,
	 * starting at the given page.
	 */
	private void refreshMap(int startPage) {
		// size counts loaded pages. The loop stops at the first page after startPage that is
		// missing or empty.
		int size = mPagedMap.size();

		for (int j = startPage; j < size; j++) {
			if ((j + 1) >= size) {
				return;
			}
			ArrayList<Vod> nextPageVods = mPagedMap.get(j + 1);
			if (nextPageVods == null || nextPageVods.size() == 0) {
				return;
			}
			// Example: after a deletion leaves page 0 with 13 items, page 1's first item moves to
			// the end of page 0, then page 2's first item moves to page 1, and so on.
			Vod firstVod = nextPageVods.get(0);
			ArrayList<Vod> pageVods = mPagedMap.get(j);
			pageVods.add(firstVod);
			nextPageVods.remove(0);
			mPagerAdapter.notifyPageDataChanged(j+1);
		}
	}

	/**
	 * Refresh the GridView
	 */
	public void RefreshGridView() {
		// If the current page is now empty there is nothing to pull forward, so only the adapter
		// is refreshed.
		if (mPagedMap.get(currentPage) == null
				|| mPagedMap.get(currentPage).size() == 0) {
			mPagerAdapter.notifyDataSetChanged();
			return;
		}
		int totalPage = VodCommonUI.getPageByCount(this.mTotalCount);
		ArrayList<Vod> nextPageVods;
		// On the last page there are no later items, so nothing is shifted.
		if (currentPage != (totalPage - 1)) {
			nextPageVods = mPagedMap.get(currentPage + 1);
			// If the next page was never loaded, the current page's details are refetched from the
			// repartitioned ids, which already include the item that moved up.
			if (nextPageVods == null) {
				requestPage(currentPage);
			} else {
				refreshMap(currentPage);
				mPagerAdapter.notifyPageDataChanged(currentPage);
			}
		}
	}

	private Vod getVodById(String id) {
		// Linear search over every loaded page. It returns the first vod with a matching id, or
		// null if that item isn't loaded.
		Iterator<Map.Entry<Integer, ArrayList<Vod>>> iter = mPagedMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, ArrayList<Vod>> entry = iter.next();
			@SuppressWarnings("unused")
			Integer key = entry.getKey();
			ArrayList<Vod> val = entry.getValue();
			for (int i = 0; i < val.size(); i++) {
				if (val.get(i).getmStrId().equals(id)) {
					return val.get(i);
				}
			}
		}
		return null;
	}

	@Override
	public HashMap getMap() {
		return mPagedMap;
	}

	@Override
	public void setCurrentPage(int page) {
		currentPage = page;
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
		if(isNeedReLoad()){
			VodCommonUI.showWaitDialog(PackageFavouriteFragment.this);
			getFavoritesVodList();
		}
	}
	
	/**
	 * Given to the adapter so that tapping a delete icon sends the delete request. The local
	 * removal waits for the reply handled in mHandler's case 2.
	 */
	class deletePackFavInterfaceImp implements VodFavoriteFragment.DeleteFavoriteInterface{

		@Override
		public void handleDeleteFav(Vod favoriteVod) {
			mVodProvider.deleteFavorite(favoriteVod.getmStrId(), "VIDEO_VOD");
			// Stored for deleteFavoriteLocal, which runs when the deletion reply arrives.
			favorite_id_delete = favoriteVod.getmStrId();	
			VodCommonUI.showWaitDialog(PackageFavouriteFragment.this);

		}
	}
}
