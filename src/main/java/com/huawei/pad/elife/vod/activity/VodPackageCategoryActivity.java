/*
 * Shows the VOD items of one package in a paged grid, sometimes under a row of category tabs.
 * onCreate reads the package from the intent, and requestDatas then picks a path from its children
 * flag: load the package itself as one category, or ask for its genres first. All provider replies
 * come through mhandler. A genre reply builds the tab row and loads the first page, a list reply
 * appends a page, and every reply hides the wait view. Picking a tab resets the paging counters
 * and the list before loading. Stopping a scroll at the grid's end loads the next page while fewer
 * items are held than the total.
 */
package com.huawei.pad.elife.vod.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.account.VodQueryInfo;
import com.huawei.ott.elife.facade.entity.content.Category;
import com.huawei.ott.elife.facade.entity.content.PackageContent;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.vod.adapter.VodGridPicAdapter;
import com.huawei.uicommon.elife.util.DealSecondClickUtil;
import com.huawei.uicommon.elife.util.DensityUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.util.ImageCacheUtil;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;

public class VodPackageCategoryActivity extends BaseActivity implements AdapterView.OnItemClickListener,AbsListView.OnScrollListener {
    private LinearLayout mLinLayoutCategory;
    private LinearLayout mGategoryGroup;
    private TextView mTVPackageCatogoryName;
    private PackageContent mPackageContent;
    private GridView mGridView;
    private ArrayList<Vod> mVodArrayList = new ArrayList<Vod>();
    private VodServiceProviderR5 myVodProvider;
    private VodGridPicAdapter mGridPicAdapter = null;
    private ImageFetcher mImageFetcher = null;
    /**
     * True when the last grid item is visible; set in onScroll and read in onScrollStateChanged.
     */
    private boolean isRefreshFoot=false;
    private int totalNum=0;
    /**
     * Number of items held; compared with totalNum to decide whether more pages exist.
     */
    private int mCount=0;
    private int offset=0;
    /**
     * Static, so every instance shares it and it outlives this activity; each load sends it as the
     * category id.
     */
    private static String selectedCategoryId=null;
    /**
     * Page size sent with each list request.
     */
    private static final int COUNT=21;
    /**
     * Minimum gap passed to the double-click guard on tabs, grid items and paging.
     */
    private static final long CLICK_TIME = 800L;
    private WaitView mWaitView;
    ArrayList<Category> categoryList = new ArrayList<Category>();
    /**
     * Label of the selected tab; its background is cleared when another tab is picked.
     */
    private TextView lastSelectedView = null;

    
    /**
     * Each tab carries its category id as its tag, which the click listener compares with
     * selectedCategoryId.
     */
    private RelativeLayout createCategoryItem(Category category){
    	RelativeLayout cv =(RelativeLayout)LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.vod_genre_grid_item, null);	
    	TextView tv = (TextView)cv.findViewById(R.id.tv_genre_item_imageview);
    	tv.setText(category.getStrName());
    	cv.setTag(category.getStrId());    	
    	return cv;
    }
    
    /**
     * The leading All tab uses the package id as its category and becomes the first selection, so
     * the first load after the genre reply shows the whole package.
     */
    private RelativeLayout createCategoryItem(){
    	RelativeLayout cv =(RelativeLayout)LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.vod_genre_grid_item, null);	
    	TextView tv = (TextView)cv.findViewById(R.id.tv_genre_item_imageview);
    	tv.setText("All");
    	cv.setTag(mPackageContent.getId());
    	lastSelectedView = tv;
    	selectedCategoryId = mPackageContent.getId();
    	return cv;
    }
    
    private RelativeLayout setCategoryItemOnclickListener(final RelativeLayout cv){
    	cv.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				String tag = (String)cv.getTag();
				if(DealSecondClickUtil.isFastDoubleClick(CLICK_TIME)){
    			    return;
    		    }
				// Clicking the tab that is already selected does nothing, so the list is not
				// cleared and reloaded for no reason.
				if(selectedCategoryId.equals(tag)){
					return;
				}
				lastSelectedView.setBackgroundDrawable(null);
				// Takes the tab's first child as its label, matching the view that
				// createCategoryItem returns.
				TextView tempTv = (TextView)(((RelativeLayout)view).getChildAt(0));
				lastSelectedView = tempTv;		
				selectedCategoryId = tag;
				// The counters and list must be reset before loading, because loadCategoryData
				// asks from the current offset.
				clearCategoryDatas();
				loadCategoryData();
			}
		});
    	return cv;
    }
    
    private void clearCategoryDatas(){
    	totalNum=0;
		mCount=0;
		offset=0;
		// The grid adapter is not told here; it refreshes when the next page reply arrives.
		mVodArrayList.clear();
    }
    
    private void loadCategoryData(){
    	// Each request asks for COUNT items from offset under the selected category; for example,
    	// after two pages of 21, offset is 42.
    	mWaitView.showWaitPop();
		VodQueryInfo reqData = new VodQueryInfo();
		reqData.setCount(String.valueOf(COUNT));
		reqData.setOffset(String.valueOf(offset));
		reqData.setCategoryId(selectedCategoryId);
		myVodProvider.getVodListByType(reqData);
    }

    private Handler mhandler = new Handler() {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // The wait view is hidden before any branch, so every reply, even an unhandled one,
            // ends the wait.
            mWaitView.dismiss();
            switch (msg.what) {

            case -114:
                String errHttpString = ErrorCodeStringUtil.getErrCodeString(
                        "HTTP", String.valueOf(msg.arg1));

                if (errHttpString != null) {
                    DialogUtil.showErrorDialog(VodPackageCategoryActivity.this, errHttpString,
                            String.valueOf(msg.arg1));
                }
                break;
            case 102:
                ArrayList<Vod> tempVodList = (ArrayList<Vod>) msg.obj;
                // Pages add up: for example, with arg2 50 a first page of 21 sets mCount and
                // offset to 21 and totalNum to 50, so scrolling can load more.
                mVodArrayList.addAll(tempVodList);
                mCount = mVodArrayList.size();
                totalNum = msg.arg2;
                offset += tempVodList.size();
                mGridPicAdapter.setDatas(mVodArrayList);
                mGridPicAdapter.notifyDataSetChanged();
                break;
            case 59:
            	categoryList = (ArrayList<Category>)msg.obj;
    			// With a null or empty genre list no tabs are built and nothing is loaded.
    			if (categoryList != null && categoryList.size() > 0) {
    				// Old tabs are removed so a repeated reply does not duplicate them; each tab
    				// is 147dp wide, converted to pixels.
    				mGategoryGroup.removeAllViews();
    				int topRowWidth = DensityUtil.dip2px(MyApplication.getContext(), 147);
    				mGategoryGroup.addView(setCategoryItemOnclickListener(createCategoryItem()), new ViewGroup.LayoutParams(topRowWidth, ViewGroup.LayoutParams.MATCH_PARENT));
					for (int index=0; index<categoryList.size();index++) {
						Category categoryTmp = categoryList.get(index);
						mGategoryGroup.addView(setCategoryItemOnclickListener(createCategoryItem(categoryTmp)), new ViewGroup.LayoutParams(topRowWidth, ViewGroup.LayoutParams.MATCH_PARENT));
					}
	    			loadCategoryData();
    			}
    			break;

            default:
                break;
            }

        };

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vod_package_category_layout);
        initViews();
        setListeners();
        requestDatas();
    }

    private void initViews() {
        // The provider reports to mhandler and must exist before requestDatas sends a query.
        myVodProvider = R5C03ServiceFactory.createVodServiceProvider(mhandler);
        mWaitView = new WaitView(this,true,R.layout.wait_pop, R.style.login_style,
                R.string.net_not_connected);
        mWaitView.showWaitPop();
        mLinLayoutCategory = (LinearLayout)findViewById(R.id.linearLayout_category);
        mTVPackageCatogoryName = (TextView)findViewById(R.id.tv_package_category_name);
        mGategoryGroup = (LinearLayout)findViewById(R.id.package_category_content_radiogroup);
        mGridView = (GridView)findViewById(R.id.package_content_gridView);
        // Every later step reads mPackageContent, so the intent must carry it under this key.
        mPackageContent = (PackageContent)getIntent().getSerializableExtra("Package_Content");
        mTVPackageCatogoryName.setText(mPackageContent.getName());
        mImageFetcher = ImageCacheUtil.getImageFetcher(this);
        mGridPicAdapter = new VodGridPicAdapter(this, mVodArrayList, mImageFetcher);
        mGridView.setAdapter(mGridPicAdapter);
    }

    private void setListeners() {
        mGridView.setOnItemClickListener(this);
        mGridView.setOnScrollListener(this);
    }

    @Override
    public boolean isInitImageCache() {
        return true;
    }

    private void requestDatas() {

    	categoryList.clear();
        // An empty children flag sends no request; only the wait view shown in initViews is
        // closed.
        if (TextUtils.isEmpty(mPackageContent.getHaschildren())) {
        	mWaitView.dismiss();
            return;
        }
        int children = Integer.parseInt(mPackageContent.getHaschildren());
        // 0 loads the package as one category and hides the tab row, 1 asks for its genres, and -1
        // or any other number only closes the wait view.
        switch (children) {
        case -1:
        	mWaitView.dismiss();
            break;
        case 0:
        	selectedCategoryId = mPackageContent.getId();
        	if("0".equals(mPackageContent.getHaschildren())){
        		mLinLayoutCategory.setVisibility(View.GONE);//隐藏
        	}
        	loadCategoryData();
             break;
        case 1:
        	myVodProvider.getVodGenre(mPackageContent.getId());
            break;
        default:
        	mWaitView.dismiss();
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    	if(DealSecondClickUtil.isFastDoubleClick(CLICK_TIME)){
		    return;
	    }
        // position indexes mVodArrayList, the same list given to the adapter.
        Vod vod = mVodArrayList.get(position);
        Intent intent = new Intent(VodPackageCategoryActivity.this, VodDetailActivity.class);
        // Opens the detail screen for this item as a non-series, keyed by its id.
        intent.putExtra("vod_to_plot_isseries", false);
        intent.putExtra("VOD_ID", vod.getmStrId());
        startActivity(intent);

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // True only when the last item is in view; for example, 14 + 7 visible equals 21 items,
        // the end of a 21-item grid.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            isRefreshFoot=true;
        }else{
        	isRefreshFoot=false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Image loading pauses during a fling and resumes in any other scroll state.
        if (scrollState == SCROLL_STATE_FLING) {
            mImageFetcher.setPauseWork(true);
        } else {
            mImageFetcher.setPauseWork(false);
        }
        // The next page loads only when more items exist, the grid's end is visible and scrolling
        // has stopped; with totalNum 50 and mCount 42, one more page is requested.
        if(totalNum > mCount && isRefreshFoot && scrollState == SCROLL_STATE_IDLE){
        	// 到最后一条数据时加载更多数据
        	if(DealSecondClickUtil.isFastDoubleClick(CLICK_TIME)){
    		    return;
    	    }
        	mWaitView.showWaitPop();    
        	loadCategoryData();
        }
    }

    /**
     * Takes a View so it can serve as a click handler; it only finishes the activity.
     */
    public void toBack(View v) {
        this.finish();
    }


}
