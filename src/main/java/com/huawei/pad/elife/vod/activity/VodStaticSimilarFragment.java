/*
 * Shows a paged grid of statically recommended similar VOD titles, fetching one page of up to
 * COUNT items at a time. loadData sends an asynchronous request whose reply reaches mHandler. On
 * success, changeListData stores the page in mPagedMap, updates the adapter and indicator, and
 * toggles the no-result view. A failure or an offline state while nothing is loaded sets
 * isNeedReload, so a later reloadData call re-requests page 0. The pager asks for further pages
 * through loadMore.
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

import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.component.CirclePageIndicator;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.vod.adapter.VodCommonGridAdapter;
import com.huawei.pad.elife.vod.adapter.VodPageAdapter;
import com.huawei.pad.elife.vod.module.VodPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <br>
 * Description : Static Similar VOD (Fragment)<br>
 * <p>
 * 
 */
public class VodStaticSimilarFragment extends VodBaseFragment{

	/**
	 * Total item count reported by the last successful reply; 0 shows the no-result view in place
	 * of the pager.
	 */
	private int mTotalCount;

	/**
	 * Loaded pages keyed by page index, each holding up to COUNT items. The map is shared with the
	 * pager adapter, so adapter refreshes read it directly.
	 */
	private HashMap<Integer, ArrayList<Vod>> mPagedMap = new HashMap<Integer, ArrayList<Vod>>();

	private ImageFetcher mImageFetcher;

	private VodServiceProviderR5 mVodProvider;

	private CirclePageIndicator mIndicator;

	private ViewPager mViewPager;

	private VodPageAdapter mPagerAdapter;
	// TextNoResult
	private RelativeLayout mNoResultTextView;

	/**
	 * True when a request failed or was skipped offline before any page was stored; changeListData
	 * clears it.
	 */
	private boolean isNeedReload;
	// items per page
	public final static int COUNT=14;
	
	private View rootView;
	private boolean isNeedNotifyDateChange;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		// The steps run in a set order: initView finds the views that initData wires, and initData
		// creates the adapter that a reply handled by changeListData would use.
		rootView = inflater.inflate(R.layout.static_similar_vod_layout,
				container, false);
		
		//find view
		initView();
		initData();
		// request data
		loadData(0);
		// loadData sends nothing while offline, so the wait dialog is shown only when a reply will
		// come to dismiss it.
		if (NetUtil.checkNetWorkStatus(getActivity())) {
			VodCommonUI.showWaitDialog(this);
		}
	    return rootView;
	}

	/** 
	 * intiData
	 * 
	 * 
	 */
	private void initData() {
		
		mImageFetcher = ((BaseActivity) getActivity()).getmImageFetcher();
		mImageFetcher.setImageFadeIn(true);
		mImageFetcher.setLoadingImage(R.drawable.vod_poster);

		mPagerAdapter = new VodPageAdapter(getActivity(), mImageFetcher,
				mPagedMap);
		mPagerAdapter.setOnlick(onItemClick);
		
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOffscreenPageLimit(1);
		mIndicator.setViewPager(mViewPager);
		mIndicator.setSnap(true);
		mIndicator.setOnPageChangeListener(new VodPageChangeListener(this));
		mIndicator.setStartPosition(0);
		mIndicator.update();
	}

	/**
	 * 
	 * <br>
	 * Description:update the data <br>
	 * 
	 */
	private void changeListData(ArrayList<Vod> VodList, int requestCategory,
			int TotalCount) {
		// A null or empty list is not stored, but the total, indicator and visibility below are
		// still updated.
		if (VodList != null && VodList.size() > 0) {
			mPagedMap.put(requestCategory, VodList);
		}
		
		setTotalCount(TotalCount);
		mPagerAdapter.notifyPageDataChanged(requestCategory);
		mPagerAdapter.notifyDataSetChanged();

		VodCommonUI.dismissWaitDialog(this);
		// The indicator's page count comes from the total, so it can exceed the pages stored so
		// far.
		mIndicator.setTotalNumPage(VodCommonUI.getPageByCount(TotalCount));
		mIndicator.update();
		Logger.d("mTotalCount--->>" + mTotalCount);
		if (mTotalCount == 0) {
			mNoResultTextView.setVisibility(View.VISIBLE);
			mViewPager.setVisibility(View.GONE);
		} else {
			mNoResultTextView.setVisibility(View.GONE);
			mViewPager.setVisibility(View.VISIBLE);
		}
		isNeedReload=false;
	}

	/**
	 * 
	 * <br>
	 * Description:set the total count of vodlist <br>
	 * 
	 * @param iTotalCount
	 */
	public void setTotalCount(int iTotalCount) {
		mTotalCount = iTotalCount;
		mPagerAdapter.setCount(iTotalCount);
	}

	/**
	 * 
	 * <br>
	 * Description:request the VodSimilarList <br>
	 * 
	 * @param lPageStartNum
	 */
	private void loadData(int lPageStartNum) {
		if (!NetUtil.checkNetWorkStatus(getActivity())) {
			if(mPagedMap!=null&&mPagedMap.size()==0){
				isNeedReload=true;
			}

		} else {
			if (mVodProvider == null)
				mVodProvider = R5C03ServiceFactory
						.createVodServiceProvider(mHandler);
			// The offset is page times COUNT, so page 2 asks for 14 items starting at item 28.
			mVodProvider.getStaticRecmFilm(COUNT, lPageStartNum * COUNT, lPageStartNum);
		}
	}

	/**
	 * 
	 * <br>
	 * Description:Handler for the asynchronous response <br>
	 * 
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 289:
				// For code 289, obj is cast to the list, arg2 becomes the page key and arg1 the
				// total count.
				ArrayList<Vod> mSimilarList = (ArrayList<Vod>) msg.obj;
				changeListData(mSimilarList, msg.arg2, msg.arg1);
				break;
			default:
				// request failed: reload later if nothing has been loaded yet
				if(mPagedMap!=null&&mPagedMap.size()==0){
					isNeedReload=true;
				}
				// Any other code is treated as a failure; the dialog is still closed.
				VodCommonUI.dismissWaitDialog(VodStaticSimilarFragment.this);
			}
		}
	};

	private void initView() {
		mViewPager = (ViewPager) rootView.findViewById(R.id.static_similar_vod);

		mIndicator = (CirclePageIndicator) rootView
				.findViewById(R.id.similar_pager_indicator);

		mNoResultTextView = (RelativeLayout) rootView.findViewById(R.id.no_result);

	}

	/**
	 * Clears the paged data and returns to the first page.
	 * 
	 * @param categoryID
	 */
	private void resetData(String categoryID) {
		mViewPager.setCurrentItem(0);
		mPagedMap.clear();
		mPagerAdapter.notifyDataSetChanged();
		VodCommonUI.showWaitDialog(this);
		
	}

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

	


	@Override
	public void loadMore(int page) {
		loadData(page);
		// The dialog appears only for the page on screen, so prefetching a neighbouring page runs
		// silently.
		if(page==mViewPager.getCurrentItem()&&NetUtil.checkNetWorkStatus(getActivity())){
			VodCommonUI.showWaitDialog(this);
		}
	}



	/**
	 * grid item on click
	 */
	VodCommonGridAdapter.OnGetItemClick onItemClick = new VodCommonGridAdapter.OnGetItemClick() {
		
		@Override
		public void setClick(boolean isClisk,Vod mVod) {
			Logger.d("setClick-------->>");
			VodCommonUI.gotoDetailActivity(getActivity(), mVod, false);
		}

	};



	@Override
	public void reloadData() {
		if(isNeedReLoad()){
			if(NetUtil.checkNetWorkStatus(getActivity())){
				VodCommonUI.showWaitDialog(this);
			}
			loadData(0);
			
		}
	}


}
