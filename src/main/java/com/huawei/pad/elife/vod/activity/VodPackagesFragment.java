/*
 * Shows video-package categories as a paged grid in a ViewPager with a circle indicator, and opens
 * a package detail fragment over it on click. When SVOD is enabled in config, creation sets up the
 * adapter and asks the VOD provider for the genre list of the category named in the arguments. The
 * outcome arrives on mHandler, where a list is split into pages of COUNT items in mPagedMap and
 * pushed to the adapter and indicator. A failed load, or an offline start with no pages, raises
 * isNeedReload so that reloadData can retry. A click swaps the category layout for a container
 * holding PackageDetailFragment, and the detail's callback swaps them back.
 */
package com.huawei.pad.elife.vod.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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
import com.huawei.pad.elife.vod.adapter.PackageAdapter;
import com.huawei.pad.elife.vod.adapter.PackagePageAdapter;
import com.huawei.pad.elife.vod.module.VodPageChangeListener;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class VodPackagesFragment extends VodBaseFragment
{

    private static final String TAG = VodPackagesFragment.class.getName();
    
    /**
     * Categories per pager page; setPages and getTotalPage both slice by this size.
     */
    public static final int COUNT = 14;

    /** 网络请求 */
    private VodServiceProviderR5 mVodProvider;

    private ViewPager mPackagePager;

    /** 图片的异步下载对象 */
    private ImageFetcher mImageFetcher;

    private PackagePageAdapter mPagerAdapter;

    private CirclePageIndicator mIndicator;
    
    private RelativeLayout mNoResultTextView;
    
    private View rootView;

    /**
     * Maps a page index to that page's categories, filled by changeListData; it is cleared before
     * each rebuild and on every resume, and its emptiness decides isNeedReload.
     */
    private HashMap<Integer, ArrayList<Category>> mPagedMap = new HashMap<Integer, ArrayList<Category>>();

    private int mTotalCount;

    private int offset = 0;

    private int currentRequestPage = -1;

    private int currentPage = 0;

    /**
     * Category id from the arguments; stays -1 when none is given.
     */
    private String mCurrentCategory = "-1";
    
	boolean isloadingData = false;
	private boolean isLoadAllDone;
	
	private RelativeLayout mCategoryLayout;
	private FrameLayout container;
	/**
	 * Raised when a load fails, or is skipped offline, while no pages are held; reloadData acts
	 * only while it is set.
	 */
	private boolean isNeedReload = false;
    private CustomFontTextView comingSoon;
    
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
       rootView = inflater.inflate(R.layout.vod_common_pager_fragment,
                container, false);
        initView();
        // With SVOD disabled ("0") the pager is hidden and nothing is requested.
        if (ConfigDataUtil.getInstance().getConfig().getIsSvodEnable().equals("0"))
        {
            mPackagePager.setVisibility(View.GONE);
        }
        else
        {
            // initData sets the pager VISIBLE straight after this.
            mPackagePager.setVisibility(View.INVISIBLE);
            initData();
            loadData(0);
        }

        return rootView;
    }

    /**
     * With no arguments bundle the initial value is returned; a missing key makes getString return
     * null, which is returned as is, and mCurrentCategory then keeps its previous value.
     */
    private String initDataFromIntent()
    {
        String category = "";
        Bundle args = getArguments();
        if (args != null)
        {
            category = args.getString(VodPackageMainFragment.CATEGORY_ID);
            if (category != null)
            {
                mCurrentCategory = category;
            }
        }

        return category;
    }

    private void initView()
    {
    	container = (FrameLayout)rootView.findViewById(R.id.container);
    	mCategoryLayout = (RelativeLayout)rootView.findViewById(R.id.vod_commom_relativelayout);
        mPackagePager = (ViewPager) rootView.findViewById(R.id.vod_pager);
        mNoResultTextView = (RelativeLayout) rootView
                .findViewById(R.id.no_result_found);
        mIndicator = (CirclePageIndicator) rootView
                .findViewById(R.id.pager_indicator);
    }

    private void initData()
    {
        // Resets the paging state and opens the wait dialog, which loadData or mHandler later
        // closes.
        mPagedMap.clear();
        mPackagePager.setVisibility(View.VISIBLE);
        mImageFetcher = ((BaseActivity)getActivity()).getmImageFetcher();
        mImageFetcher.setImageFadeIn(true);
        mImageFetcher.setLoadingImage(R.drawable.vod_poster);
        mPagerAdapter = new PackagePageAdapter(getActivity(), mImageFetcher
                ,mPagedMap,itemClick);
        mPackagePager.setAdapter(mPagerAdapter);
        // Keeps one page on each side of the current one alive.
        mPackagePager.setOffscreenPageLimit(1);
        mIndicator.setViewPager(mPackagePager);
        mIndicator.setSnap(true);
        mIndicator.setOnPageChangeListener(new VodPageChangeListener(this));
        offset = 0;
        currentRequestPage = 0;
        VodCommonUI.showWaitDialog(this);
    }

    private void loadData(int page)
    {
        // Offline closes the wait dialog; with nothing loaded it also raises isNeedReload, so
        // reloadData can retry later.
        if (!NetUtil.checkNetWorkStatus(getActivity()))
        {
            if (mPagedMap != null && mPagedMap.size() == 0)
            {
                isNeedReload = true;
            }
            VodCommonUI.dismissWaitDialog(this);
        }
        else
        {
        	  if (mVodProvider == null)
              {
                  mVodProvider = R5C03ServiceFactory
                          .createVodServiceProvider(mHandler);
              }
        	  // mHandler handles the outcome: 59 carries the list, -114 an HTTP error, and any
        	  // other code is a failure.
        	  mVodProvider.getVodGenre(initDataFromIntent());	
          
              }
    }
    
    /**
     * Ceiling division by COUNT: 28 items give 2 pages, 30 give 30/14 + 1 = 3, and 0 give 0.
     */
    private int getTotalPage(int totalCount)
    {
        int totalPage = 0;
        int surple = totalCount % COUNT;
        if (surple != 0)
        {
            totalPage = totalCount/COUNT + 1;
        }
        else
        {
            totalPage = totalCount/COUNT;
        }

        return totalPage;
    }
    
    /**
     * Rebuilds every page from the full list: with 30 items, pages 0, 1 and 2 hold indices 0-13,
     * 14-27 and 28-29, the inner loop stopping at total. A null or empty list shows the no-result
     * view instead.
     */
    public void setPages(ArrayList<Category> mCategoryList)
	{
		mPagedMap.clear();
		int total = 0;
		if (mCategoryList != null && mCategoryList.size() > 0) {
			total = mCategoryList.size();
			int totalPage = getTotalPage(total);
			for (int i = 0; i < totalPage; i++) {
				int startPosition = i * COUNT;
				int endPosition = (i + 1) * COUNT;
				ArrayList<Category> tempCategoryList = new ArrayList<Category>();
				for (int j = startPosition; j < endPosition; j++) {
					if (j < total) {
						tempCategoryList.add(mCategoryList.get(j));
					} else {
						break;
					}
				}

				changeListData(tempCategoryList, i,
						mCategoryList.size());
			}
		} else {
			VodCommonUI.dismissWaitDialog(this);
			mNoResultTextView.setVisibility(View.VISIBLE);
		}

	}
    
    /**
     * Stores one page, skipping empty ones, then refreshes the adapter and indicator with the
     * overall total; it runs once per page, so the dismiss and refresh repeat for each page.
     */
    private void changeListData(ArrayList<Category> categoryList,
            int currentRequestPage, int totalCount)
    {
        VodCommonUI.dismissWaitDialog(this);
        if (categoryList != null && categoryList.size() != 0)
        {
            mPagedMap.put(currentRequestPage, categoryList);
        }

        // setTotalCount sets the indicator's page count from VodCommonUI.getPageByCount, and the
        // lines below set it again from getTotalPage, so the later value wins.
        setTotalCount(totalCount);
        mPagerAdapter.notifyPageDataChanged(currentRequestPage);
        mPagerAdapter.notifyDataSetChanged();
        mIndicator.setTotalNumPage(getTotalPage(totalCount));
        mIndicator.update();

        if (mPagedMap.size() == 0)
        {
            mNoResultTextView.setVisibility(View.VISIBLE);
        }
        else
        {
            mNoResultTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Empties the page cache on each resume, so an offline loadData after this flags a reload.
        mPagedMap.clear();
    }

   

    @Override
    public HashMap getMap()
    {
        return mPagedMap;
    }

    /**
     * loadData requests the full list whatever page is; the wait dialog is shown only when page is
     * the item on screen and the network is up.
     */
    @Override
    public void loadMore(int page)
    {
        loadData(page);
        if (page == mPackagePager.getCurrentItem() && NetUtil.checkNetWorkStatus(getActivity()))
        {
            VodCommonUI.showWaitDialog(this);
        }
    }

    /** 主框架，全局Handler */
    private Handler mHandler = new Handler()
    {
    	@SuppressWarnings("unchecked")
        public void handleMessage(Message msg)
        {
            ArrayList<Category> categoryList;
            switch (msg.what)
            {
                // HTTP error: a dialog appears only when the code in arg1 maps to text; the wait
                // dialog closes in both cases.
                case -114:
                    String errHttpString = ErrorCodeStringUtil.getErrCodeString(
                    		"HTTP",
                            String.valueOf(msg.arg1));
                    
                    if (null != errHttpString) {
                    	DialogUtil.showErrorDialog((BaseActivity)getActivity(), errHttpString,
    							String.valueOf(msg.arg1));
    				}
                    VodCommonUI.dismissWaitDialog(VodPackagesFragment.this);
                    break;
                case 59:
                	categoryList = (ArrayList<Category>) msg.obj;
                    setPages(categoryList);
                    break;
                // Any other code is a failure; if nothing is loaded yet, it flags a reload.
                default:
                	  if (mPagedMap != null && mPagedMap.size() == 0)
                      {
                          isNeedReload = true;
                      }
                	  VodCommonUI.dismissWaitDialog(VodPackagesFragment.this);
                    break;
            }
        }
    };

    public ImageFetcher getImageFetcher()
    {
        return mImageFetcher;
    }  

    @Override
    public boolean isNeedReLoad()
    {
        return isNeedReload;
    }
    
    @Override
    public void reloadData()
    {
        if (isNeedReLoad())
        {
            VodCommonUI.showWaitDialog(VodPackagesFragment.this);
            loadData(0);
        }
    }
    
    /**
     * Passes the item total, not a page count, to the adapter; for the indicator it is converted
     * to pages.
     */
    public void setTotalCount(int iTotalCount)
    {
        mTotalCount = iTotalCount;
        if (null != mPagerAdapter)
        {
            mPagerAdapter.setCount(mTotalCount);
        }
        if (null != mIndicator)
        {
            mIndicator.setTotalNumPage(VodCommonUI.getPageByCount(mTotalCount));
            mIndicator.update();
        }
    }
    
    public boolean isLoadAllDone()
    {
        return isLoadAllDone;
    }
    
    /**
     * Detail callback: undoes the swap made by addFragment and removes the detail, allowing state
     * loss so it can run after state is saved.
     */
    PackageDetailFragment.OnFragMentClick click = new PackageDetailFragment.OnFragMentClick() {
		
		@Override
		public void removefragment(Fragment fragment) {
			container.setVisibility(View.GONE);
			container.removeAllViews();
			mCategoryLayout.setVisibility(View.VISIBLE);
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.remove(fragment);
			ft.commitAllowingStateLoss();
		}
	};
	
	/**
	 * Opens a package detail in container over the category layout; addToBackStack lets Back pop
	 * it.
	 */
	PackageAdapter.CategoryonItemClick itemClick = new PackageAdapter.CategoryonItemClick() {
		@Override
		public void addFragment(Category category) {
			PackageDetailFragment packageDetailFragment = new PackageDetailFragment();
			packageDetailFragment.setClick(click);
			packageDetailFragment.setmCategory(category);
			FragmentTransaction ft = getActivity().getSupportFragmentManager()
					.beginTransaction();
			container.setVisibility(View.VISIBLE);
			mCategoryLayout.setVisibility(View.GONE);
			// Old views are cleared before replace adds the new detail view.
			container.removeAllViews();
			ft.replace(R.id.container, packageDetailFragment);
			ft.addToBackStack(null);
			ft.commit();
		}
	};
	
    @Override
    public void notifiyCategoryIdChanged(){
    	// Hides both the grid and any open detail container.
    	mCategoryLayout.setVisibility(View.GONE);
    	container.setVisibility(View.GONE);
    }
    
}
