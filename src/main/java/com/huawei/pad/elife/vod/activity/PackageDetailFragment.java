/*
 * Shows one category's VOD items as pages of 14 in a ViewPager with a page indicator, and opens a
 * package detail screen when an item is clicked. onCreateView sets up the views, then the adapter,
 * then requests page 0 through a VodServiceProviderR5 bound to mHandler. Each response reaches
 * handleMessage, which either stores the page in mPagedMap and refreshes the pager, or closes the
 * wait view and records that a reload is needed. The back button is disabled while the first
 * request is pending. It removes the fragment through the OnFragMentClick callback.
 */
package com.huawei.pad.elife.vod.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.ott.elife.facade.entity.account.RecmVodQueryInfo;
import com.huawei.ott.elife.facade.entity.content.Category;
import com.huawei.ott.elife.facade.entity.content.Picture;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.image.UrlImageViewHelper;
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
import com.huawei.uicommon.elife.util.ImageCacheUtil;
import com.huawei.uicommon.elife.view.CustomFontTextView;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.HashMap;

public class PackageDetailFragment extends VodBaseFragment {

	private static final String TAG = PackageDetailFragment.class.getName();
    private CustomFontTextView backBtn;
    private View rootView;
    private ImageView mCategoryIcon;
    private CustomFontTextView categoryNametext;
    private OnFragMentClick click;
	private PackageDetailFragment packageDetailFragment;
	private ImageFetcher mImageFetcher;
	private Category mCategory = null;
	private VodPageAdapter mPagerAdapter;
	private ViewPager mCommonPager;
	private RelativeLayout mNoResultTextView;
	private int mTotalCount;
	private boolean isNeedReload;
	private CirclePageIndicator mIndicator;
	/**
	 * Loaded pages, keyed by page index and shared with VodPageAdapter. An empty map is what marks
	 * the fragment as needing a reload after a failure.
	 */
	private HashMap<Integer, ArrayList<Vod>> mPagedMap =
			new HashMap<Integer, ArrayList<Vod>>();
	/**
	 * Page size: each request asks for 14 items starting at page * 14.
	 */
	public static final int COUNT = 14;
	private int offset = 0;
	private boolean isLoadAllDone;
	boolean isloadingData = false;
	private VodServiceProviderR5 mVodProvider;
	private WaitView waitView;
	private String mCurrentCategory = "-1";
	private String mCurrentAction = "-1";
	private String titleStr;
	private VodCommonUI.ListType mType = VodCommonUI.ListType.VOD_LIST;
    public boolean isBack = true;
	
	public OnFragMentClick getClick() {
		return click;
	}

	public void setClick(OnFragMentClick click) {
		this.click = click;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		
		// Stored before super.onCreate so that initData and the back listener can refer to this
		// fragment.
		packageDetailFragment = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.vod_package_detail, container, false);

		waitView = new WaitView(getActivity(), true,
                R.layout.wait_pop, R.style.login_style, R.string.net_not_connected);
		// initView must run before initData, which uses the views and image fetcher that initView
		// sets up. loadData(0) comes last so the first request starts only after the adapter and
		// wait view exist.
		initView();
		initData();
		loadData(0);
		return rootView;
	}

	private void initView() {
		mImageFetcher = ((BaseActivity) getActivity()).getmImageFetcher();
		mImageFetcher.setImageFadeIn(true);
		ImageCacheUtil.setCustImage(mImageFetcher, 4);
		backBtn = (CustomFontTextView) rootView.findViewById(R.id.btn_back);
		backBtn.setText(getTitleStr());
		mCategoryIcon = (ImageView) rootView.findViewById(R.id.category_icon);
		categoryNametext = (CustomFontTextView) rootView.findViewById(R.id.category_name);
		mCommonPager =  (ViewPager) rootView.findViewById(R.id.vod_pager);
		mNoResultTextView = (RelativeLayout) rootView.findViewById(R.id.no_result_found);
		mIndicator = (CirclePageIndicator) rootView.findViewById(R.id.pager_indicator);
		backBtn.setOnClickListener(listener);
	}

	private void initData() {
		 
		// mCategory must be set through setmCategory before the view is created. The icon URL is
		// preferred; the still URL is used only when the icon URL is null, and an empty icon URL
		// loads nothing.
		Picture picture = mCategory.getPicture();
		if(picture != null){
		String url = mCategory.getPicture().getStrIcon();
		Logger.d("test", "url===="+url);
		if(url == null){

			String stillUrl = mCategory.getPicture().getStrStill();
			if(stillUrl != null){
				UrlImageViewHelper.setUrlDrawable(mCategoryIcon, stillUrl, VodCommonUI.getDefaultImage());
			}			
		}else {
			if(!url.isEmpty())
	        UrlImageViewHelper.setUrlDrawable(mCategoryIcon, url, VodCommonUI.getDefaultImage());
		}
		}
		
		String categoryname = packageDetailFragment.getmCategory().getStrName();
		categoryNametext.setText(categoryname);
		
		
		mImageFetcher.setImageFadeIn(true);

		// The adapter reads pages straight from mPagedMap, so changeListData only has to put a
		// page into the map and notify.
		mPagerAdapter = new VodPageAdapter(getActivity(), mImageFetcher,
				mPagedMap);
		mPagerAdapter.setOnlick(onItemClick);

		mCommonPager.setAdapter(mPagerAdapter);
		mCommonPager.setOffscreenPageLimit(1);
		mIndicator.setViewPager(mCommonPager);
		mIndicator.setSnap(true);
		mIndicator.setOnPageChangeListener(new VodPageChangeListener(this));

		// The back button stays disabled until the first response, either in changeListData, in
		// the handler's -114 branch or in its default branch, or until loadData finds no network.
		offset = 0;
		showWaitView();
		backBtn.setEnabled(false);
		
	}


    /**
     * The provider is created once with mHandler and then reused, so every response comes back
     * through handleMessage. Page 2, for example, asks for 14 items at offset 28.
     */
    private void getVodListByPage(int page) {
        if (mVodProvider == null) {
            mVodProvider = R5C03ServiceFactory.createVodServiceProvider(mHandler);
        }
        mVodProvider.getVodListByType(mCategory.getStrId(), COUNT, page * COUNT, page);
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
     * When offline with no page loaded yet, the page is marked for reload. When offline, the wait
     * view is closed and the back button enabled again.
     */
    private void loadData(int page) {
        if (!NetUtil.checkNetWorkStatus(getActivity())) {
            if (mPagedMap != null && mPagedMap.size() == 0) {
                isNeedReload = true;
            }
            dismissWaitView();
            backBtn.setEnabled(true);
        } else {
        	getVodListByPage(page);
        }
    }	
	
    @Override
    public void loadMore(int page) {
        loadData(page);
        // The wait view is shown only when the requested page is the one on screen and the network
        // is up, so loading a neighbouring page does not bring it up.
        if (page == mCommonPager.getCurrentItem() && NetUtil.checkNetWorkStatus(getActivity())) {
            showWaitView();
        }
    }
	
	public boolean isLoadingData() {
		return isloadingData;
	}
	
	/**
	 * Also sets the pager's page count. isLoadAllDone is true only when the reported total equals
	 * offset; for example, a total of 0 with offset 0 marks loading as done.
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
	
    public interface OnFragMentClick{
        public void  removefragment(Fragment fragment); 

    }
    
	/**
	 * Responses arrive here keyed by msg.what. For list results, arg1 is the page index and arg2
	 * is the total item count.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			ArrayList<Vod> VodList;
			switch (msg.what) {

			// Codes 0 and 102 both carry a Vod list in msg.obj and are handled the same way.
			case 0:
				ArrayList<Vod> VodRecmList = (ArrayList<Vod>) msg.obj;
				changeListData(VodRecmList, msg.arg1, msg.arg2);
				break;
				
			case 102:
				VodList = (ArrayList<Vod>) msg.obj;
				changeListData(VodList, msg.arg1, msg.arg2);

				break;

			// On an HTTP error the wait view is closed and the back button enabled. An error
			// dialog appears only when the code maps to a message string.
			case -114:
				dismissWaitView();
				backBtn.setEnabled(true);
				String errHttpString = ErrorCodeStringUtil
						.getErrCodeString("HTTP", String.valueOf(msg.arg1));
				if (errHttpString != null) {
					DialogUtil.showErrorDialog(
							(BaseActivity) PackageDetailFragment.this
									.getActivity(), errHttpString,
							String.valueOf(msg.arg1));
				}
				break;

			// Any other code counts as a failed load, and the reload flag is set only when no page
			// has arrived yet.
			default:
				if (mPagedMap != null && mPagedMap.size() == 0) {
					isNeedReload = true;
				}
				dismissWaitView();
				backBtn.setEnabled(true);
				break;
			}

		}
	};

    /**
     * Clearing isBack makes the back listener skip removing the fragment on its next click. The
     * listener sets isBack back to true after every click.
     */
    VodCommonGridAdapter.OnGetItemClick onItemClick=  new VodCommonGridAdapter.OnGetItemClick(){

		@Override
		public void setClick(boolean isClisk, Vod mVod) {
			Logger.d("setClick-------->>");
			isBack = false;
            VodCommonUI.gotoPacksDetailActivity(getActivity(),
                    mVod, mCategory);
			
		}
    	
    };
	/**
	 * Stores the page under its index, updates the counts and the indicator, and shows the
	 * no-result view instead of the pager when the total is 0. Clearing isNeedReload means
	 * reloadData does nothing until another failure sets it again.
	 */
	private void changeListData(ArrayList<Vod> VodList, int requestCategory, int TotalCount) {
		backBtn.setEnabled(true);
		mPagedMap.put(requestCategory, VodList);
		setTotalCount(TotalCount);
		mPagerAdapter.notifyPageDataChanged(requestCategory);
		mPagerAdapter.notifyDataSetChanged();
		dismissWaitView();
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
	 * Requests page 0 again only when isNeedReload was set by a failure with no pages loaded;
	 * otherwise it returns without making a request.
	 */
	@Override
	public void reloadData() {
		if (isNeedReLoad()) {
			showWaitView();
			loadData(0);
		}
	}

	public Category getmCategory() {
		return mCategory;
	}

	public void setmCategory(Category mCategory) {
		this.mCategory = mCategory;
	}
	
    protected void dismissWaitView() {
        if (waitView != null && waitView.isShowing()) {
            waitView.dismiss();
        }
    }

    protected void showWaitView() {
        if (waitView != null && !waitView.isShowing()) {
            waitView.showWaitPop();
        }
    }
    
    public String getTitleStr() {
		return titleStr;
	}

	public void setTitleStr(String titleStr) {
		this.titleStr = titleStr;
	}
	
    /**
     * Removal goes through the OnFragMentClick callback, so nothing happens when no callback is
     * set. After removal the button stays disabled while the wait view is showing, and is enabled
     * otherwise.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        	Logger.d("onback click -------->>"+isBack);
            if (click != null && isBack) {
                click.removefragment(packageDetailFragment);
                if (waitView != null && waitView.isShowing()) {
                    backBtn.setEnabled(false);
                } else {
                    backBtn.setEnabled(true);
                }
            }
            isBack = true;
        }
    };


	}
