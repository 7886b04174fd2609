/*
 * Shows the user's VOD favorites as pages of 14 posters in a ViewPager with a circle indicator,
 * and lets the user delete them in edit mode. A load asks mVodProvider for the favorite id list.
 * Its reply on mHandler is cut into id chunks per page in mPagedIDMap, and then each page's
 * details are requested and stored in mPagedMap, which is handed to the pager adapter. A delete
 * goes to the server first, then removes the item locally and re-fetches the list through a second
 * provider bound to mRefreshHandler, which pulls items forward from later pages. currentPage,
 * currentRequestPage and isNeedReload tie the two handlers, the page listener and reloadData
 * together.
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
import com.huawei.pad.elife.vod.adapter.VodFavoritePageAdapter;
import com.huawei.pad.elife.vod.module.VodPageChangeListener;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomFontButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VodFavoriteFragment extends VodBaseFragment implements View.OnClickListener {
    private final static String TAG = VodFavoriteFragment.class.getName();
    /**
     * Number of favorites per page; getFavoriteContent cuts the id list into chunks of this size.
     */
    public final static int COUNT = 14;
    private View rootView;
    
    private RelativeLayout mNoResultTextView;
    private ViewPager mCommonPager;
    private CirclePageIndicator mIndicator;
    private CustomFontButton editButton;

    /**
     * Loaded details per page index; this map is handed to the adapter in initData, so entries put
     * here are what the pager draws once notified.
     */
    private HashMap<Integer, ArrayList<Vod>> mPagedMap = new HashMap<Integer, ArrayList<Vod>>();
    /**
     * Ids per page index, rebuilt from scratch on each non-empty favorite list reply; a page's
     * details are requested using its entry here.
     */
    private HashMap<Integer, ArrayList<String>> mPagedIDMap = new HashMap<Integer, ArrayList<String>>();
    private VodFavoritePageAdapter mPagerAdapter;
 
    private VodServiceProviderR5 mVodProvider;
    /**
     * Separate provider so that list replies after a delete go to mRefreshHandler, which re-pages
     * without jumping back to page 0.
     */
    private VodServiceProviderR5 mVodRefreshProvider;
    private ImageFetcher mImageFetcher;
    private boolean isChecked;
    
    boolean isloadingData = false;
    
    /**
     * Total number of favorites, taken from the size of the last non-empty list reply.
     */
    private int mTotalCount;
    private String profileid;

    private boolean isLoadAllDone;
    /**
     * Page whose details were requested last; used to file a detail reply that matches no page's
     * ids.
     */
    private int currentRequestPage = -1;
    /**
     * Page shown in the pager, set through setCurrentPage; deletes and grid refreshes act on it.
     */
    private int currentPage = 0;
    /**
     * Set by initData so that the next onResume clears the edit button's selected state.
     */
    boolean isNeedResetBtn = false;
    /**
     * Id of the favorite whose server delete is pending; it is read when message 2 arrives.
     */
    private String favorite_id_delete ;
    /**
     * True when a load failed, or the network was down, before anything was loaded; reloadData
     * only re-fetches then, and any favorite list reply clears it.
     */
    private boolean isNeedReload = false;
    
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) 
            {
                // Favorite list reply: page the ids, then fetch details for the first page.
                case 122:
                    ArrayList<MediaInterface> list = (ArrayList<MediaInterface>)msg.obj;
                    handleFavoriteIds(list);                	
                    requestPage(0);                  
                    break;
                // Empty result: show the no-result view and hide both the edit button and the
                // indicator.
                case 1255:
                	VodCommonUI.dismissWaitDialog(VodFavoriteFragment.this); 
                	mNoResultTextView.setVisibility(View.VISIBLE);
                	editButton.setVisibility(View.GONE);
                	mIndicator.setVisibility(View.INVISIBLE);
                	break;  
                case 1256:
                    ArrayList<Vod> FavoritesVodList = (ArrayList<Vod>)msg.obj;
                    // Details are filed under the page whose ids contain the first returned item,
                    // falling back to currentRequestPage when no page matches.
                    changeListData(FavoritesVodList);
                    break;                
                // The server delete succeeded, so the item is dropped locally and the list is
                // fetched again.
                case 2:
                	deleteFavoriteLocal(favorite_id_delete);
                	VodCommonUI.dismissWaitDialog(VodFavoriteFragment.this);
                    break;
                // HTTP error; the code in arg1 is turned into a message, and a dialog is shown
                // only if a message exists for that code.
                case -114:
                    String httpErrString = ErrorCodeStringUtil.getErrCodeString(
                            "HTTP", String.valueOf(msg.arg1));
                    if (null != httpErrString) {
                    	DialogUtil.showErrorDialog((BaseActivity)VodFavoriteFragment.this.getActivity(), httpErrString, String.valueOf(msg.arg1));
                    } 
                	// Reload is flagged only when no page of details has arrived yet, so a failure
                	// on a later page does not force a full reload.
                	if(mPagedMap != null && mPagedMap.size() == 0)
                	{
                		isNeedReload = true;
                	}
                    VodCommonUI.dismissWaitDialog(VodFavoriteFragment.this);                     
                    break;
                case -2:
                	VodCommonUI.dismissWaitDialog(VodFavoriteFragment.this);
                    break;
                default:    
                	if(mPagedMap != null && mPagedMap.size() == 0)
                	{
                		isNeedReload = true;
                	}
                    VodCommonUI.dismissWaitDialog(VodFavoriteFragment.this);                    
                    break;
            }
        }
    };
    
    private Handler mRefreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) 
            {
                // List reply after a delete: the remaining ids are re-paged, then the gap on the
                // current page is closed instead of returning to page 0.
                case 122:
                    ArrayList<MediaInterface> list = (ArrayList<MediaInterface>) msg.obj;
                    handleFavoriteIds(list);                	
                    RefreshGridView();
                	VodCommonUI.dismissWaitDialog(VodFavoriteFragment.this);
                    break;                                 
                case -114:
                    String httpErrString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                    if (null != httpErrString) {
                        DialogUtil.showErrorDialog((BaseActivity) VodFavoriteFragment.this.getActivity(), httpErrString, String.valueOf(msg.arg1));
                    } 
                    VodCommonUI.dismissWaitDialog(VodFavoriteFragment.this);                      
                    break;
                default:
                	VodCommonUI.dismissWaitDialog(VodFavoriteFragment.this);
                    break;
            }
        }
    };    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onResume()
    {
    	ProfileInfo profileInfo = ProfileUtil.getCurrentProfile();
    	// A profile different from the one seen last time means the shown favorites belong to
    	// someone else, so everything is reset and fetched again. On the first resume profileid is
    	// still null, and onCreateView has already started the load.
    	if(profileid != null && null != profileInfo && !profileid.equals(profileInfo.getmStrId()))
    	{
    		initData();
            getFavoritesVodList(); 
    	}
    	if(null != profileInfo)
    	{
    		profileid = profileInfo.getmStrId();
    	}
        
    	if(isNeedResetBtn)
    	{
    		editButton.setSelected(false);
    		isNeedResetBtn = false;
    	}
        super.onResume();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vod_favorite_fragment, container, false);
        // initView must run first, because initData binds the adapter and the indicator to the
        // views that initView finds.
        initView();
        initData(); 
        getFavoritesVodList(); 
        return rootView;
    }    

    private void initView() {
    	mCommonPager = (ViewPager)rootView.findViewById(R.id.vod_pager);
    	mNoResultTextView = (RelativeLayout) rootView.findViewById(R.id.no_result_found);
        mIndicator = (CirclePageIndicator) rootView.findViewById(R.id.pager_indicator);
        editButton = (CustomFontButton) rootView.findViewById(R.id.editButton);
        isChecked = false;
        editButton.setOnClickListener(this);
    }    
	@Override
	public void onClick(View v) {
	    int id = v.getId();

	    switch (id) {
		    case R.id.editButton:
		    // Toggles edit mode; the button's selected state and text, and the adapter's delete
		    // icons, all follow isChecked.
		    if(isChecked)
		    {
		    	editButton.setSelected(false);
		    	editButton.setText(getResources().getString(R.string.vod_favorites_eidt));
		    	isChecked = false;
		    	mPagerAdapter.notifyShowDeleteIcon(false);
		    }
		    else
		    {
		    	editButton.setSelected(true);
		    	editButton.setText(getResources().getString(R.string.vod_favorites_done));
		    	isChecked = true;
		    	mPagerAdapter.notifyShowDeleteIcon(true);
		    }     
		    break;	    
		}
	}
	
    private void initData() {   
    	// Both maps are cleared and a new adapter is built on mPagedMap, so results from the
    	// previous profile or load are dropped.
    	mPagedIDMap.clear();
    	mPagedMap.clear();
		mImageFetcher = ((BaseActivity)getActivity()).getmImageFetcher();
		mImageFetcher.setImageFadeIn(true);
		mImageFetcher.setLoadingImage(R.drawable.vod_poster);    	
		mPagerAdapter = new VodFavoritePageAdapter(getActivity(), mImageFetcher, mPagedMap);
		mCommonPager.setAdapter(mPagerAdapter);
		mPagerAdapter.setDeleteInterface(new deleteFavInterfaceImp());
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
	public void loadMore(int page)
	{
    	requestPage(page);
    	// The wait dialog shows only when the requested page is the one on screen; requests for
    	// off-screen pages load without it.
    	if(page == mCommonPager.getCurrentItem())
			VodCommonUI.showWaitDialog(this);
	}

    public boolean isLoadingData()
    {
    	return isloadingData;
    }

	/**
	 * Sizes the adapter by item count and the indicator by the page count derived from that count.
	 */
	public void setTotalCount(int iTotalCount)
	{
		this.mTotalCount = iTotalCount;
		if(mPagerAdapter != null)
			mPagerAdapter.setCount(mTotalCount);
		if(mIndicator != null)
		{
			mIndicator.setTotalNumPage(VodCommonUI.getPageByCount(mTotalCount));
			mIndicator.update();
		}
	}
	
    public boolean isLoadAllDone()
    {
    	return isLoadAllDone;
    }

    private void getFavoritesVodList() {
    	// Without network nothing is requested; if nothing is loaded yet, isNeedReload lets
    	// reloadData try again later.
    	if (!NetUtil.checkNetWorkStatus(getActivity())) {
    		if(mPagedMap != null && mPagedMap.size() == 0)
    		{
    			isNeedReload = true;
    		}
    		VodCommonUI.dismissWaitDialog(this);
			return;
		}
        VodCommonUI.showWaitDialog(this);
        // The provider is created once, bound to mHandler, and reused for list, detail and delete
        // requests.
        if (null == mVodProvider)
        {
            mVodProvider = R5C03ServiceFactory.createVodServiceProvider(mHandler);
        }
        mVodProvider.getFavoriteVodList("VOD");
    } 

    /**
     * Re-fetches the list after a delete; unlike getFavoritesVodList, it skips the network check.
     */
    private void RefreshedFavoritesVodList() {
        VodCommonUI.showWaitDialog(this);
        if (null == mVodRefreshProvider)
        {
        	mVodRefreshProvider = R5C03ServiceFactory.createVodServiceProvider(mRefreshHandler);
        }
        mVodRefreshProvider.getFavoriteVodList("VOD");
    }    
    
    private void requestPage(int page) {
    	// Recorded even when the page has no ids, because changeListData files a detail result
    	// that matches no page's ids under this page.
    	currentRequestPage = page;
		// A page with no id chunk, such as one past the last page or any page before a list reply,
		// sends no request.
		ArrayList<String> ids = mPagedIDMap.get(page);
		if(ids != null)
		{
			getDetailById(ids);
		}
	}

	public void getFavoriteContent(ArrayList<MediaInterface> id_list)
	{
		mPagedIDMap.clear();
		int requestTime = 0;
		// Ceiling division: 30 ids give 30 % 14 = 2, so 30 / 14 + 1 = 3 pages, while 28 ids give
		// exactly 2.
		if(id_list.size()% COUNT == 0)
		requestTime = id_list.size() / COUNT;	
		else 
		requestTime = id_list.size()/COUNT+1;

		setTotalCount(id_list.size());
		// Page i takes ids i*14 up to (i+1)*14 - 1, clipped at the list end; with 30 ids, page 2
		// holds the ids at positions 28 and 29.
		for (int i = 0; i != requestTime; i++) {
			ArrayList<String> ids = new ArrayList<String>();
			for (int j = i * COUNT; j < (i + 1) * COUNT && j <= id_list.size() - 1; j++) {
				ids.add(id_list.get(j).getmStrId());
			}
			mPagedIDMap.put(i,ids);
			
		}

	}
    
    public void getDetailById(ArrayList<String> id_list) {
    	// Joins the ids with commas, so that [a, b, c] becomes "a,b,c" for a single detail request
    	// covering the whole page.
    	String vod_id = "";
    	for(int i=0;i<id_list.size();i++)
    	{
    		if(i==0)
    		{
    			 vod_id += id_list.get(i);
    		}
    		else
    		{
    			String otherID = ","+id_list.get(i);
    			 vod_id += otherID;
    		}
    	}
    	
        if (null == mVodProvider)
        {
            mVodProvider = R5C03ServiceFactory.createVodServiceProvider(mHandler);
        }        
        // The returned detail list is handled as message 1256 on mHandler.
        mVodProvider.getVodDetail(vod_id);
    }
    private void changeListData(ArrayList<Vod> VodList){   
	    int page = VodCommonUI.getPageOfVods(VodList, mPagedIDMap, currentRequestPage);
	    // Replaces any earlier list stored for that page.
	    mPagedMap.put(page, VodList);
	    mPagerAdapter.notifyPageDataChanged(page);
		mPagerAdapter.notifyDataSetChanged();	
        VodCommonUI.dismissWaitDialog(this);
        if(mPagedMap.size()==0)
        {            	
        	mNoResultTextView.setVisibility(View.VISIBLE);
        	editButton.setVisibility(View.GONE);             	
        }
        else
        {
        	mNoResultTextView.setVisibility(View.GONE); 
        	editButton.setVisibility(View.VISIBLE); 
        }

    }  

    private void handleFavoriteIds(ArrayList<MediaInterface> list){
    	// A null or empty list clears the id chunks and shows the no-result state instead of
    	// paging.
    	if (null == list || 0 == list.size())
    	{
    		mPagedIDMap.clear();
        	mNoResultTextView.setVisibility(View.VISIBLE);
        	editButton.setVisibility(View.GONE);
        	mIndicator.setVisibility(View.INVISIBLE);
        	VodCommonUI.dismissWaitDialog(this); 
    	}
    	else
    	{
    		getFavoriteContent(list);    		
    	}  	
    	// Any list reply, even an empty one, counts as a completed load.
    	isNeedReload = false;
    }
    
    public void deleteFavoriteLocal(String id) {
    	//删除本地
    	Vod vod = getVodById(id);
    	// Only a favorite found in a loaded page is removed: the adapter drops it from the current
    	// page, SharedPreferenceUtil's copy is deleted, and then the list is re-fetched.
    	if(vod != null)
    	{
    		mPagerAdapter.deleteFavorite(currentPage, vod);
    		SharedPreferenceUtil.deleteFavite(vod);
    		RefreshedFavoritesVodList();
            VodCommonUI.showWaitDialog(this);    		
    	}
    }
    
	/**
	 * Shifts items forward after a delete by appending each next page's first item to the page
	 * before it. For example, starting at 0 with pages of 13, 14 and 5 items, the result is 14, 14
	 * and 4. It stops at the last index or at a missing or empty next page, and the loop treats
	 * the map's keys as 0 to size - 1.
	 */
	private void refreshMap(int page) {
		int size = mPagedMap.size();
		for (int i = page; i < size; i++) {
			if (i + 1 >= size)
				break;
			ArrayList<Vod> nextPageMap = mPagedMap.get(i + 1);
			if (null == nextPageMap || 0 == nextPageMap.size())
				break;
			Vod favoriteVod = nextPageMap.get(0);
			ArrayList<Vod> currentPageMap = mPagedMap.get(i);
			currentPageMap.add(favoriteVod);
			nextPageMap.remove(0);
			// Only the page that gave up an item is notified here; the caller notifies the
			// starting page.
			mPagerAdapter.notifyPageDataChanged(i + 1);
		}
	}
	
	public void RefreshGridView(){
		
		// Only a current page that still holds items is repaired; otherwise the whole adapter is
		// refreshed.
		if(mPagedMap.get(currentPage)!= null && mPagedMap.get(currentPage).size() != 0){
			
			
			// mTotalCount already excludes the deleted item, so the page total before the delete
			// is taken from one more.
			int totalPage = VodCommonUI.getPageByCount(mTotalCount + 1);
			// On the last page there is nothing to pull forward.
			if(currentPage != totalPage - 1){
				ArrayList<Vod> nextPageMap = mPagedMap.get(currentPage + 1);
				// If the next page was never loaded there is nothing to shift, so the current
				// page's details are re-requested from the freshly cut id chunks, which already
				// include the item that moved up.
				if(nextPageMap == null){
					requestPage(currentPage);
				}
				else{
					refreshMap(currentPage); //刷新当前页
					mPagerAdapter.notifyPageDataChanged(currentPage);
				}
				
			}
		}else{
			mPagerAdapter.notifyDataSetChanged();		
		}
		

	}
	private Vod getVodById(String id)
	{
		// Linear search over all loaded pages; the first Vod whose id matches is returned, and
		// null means that no loaded page holds it.
		Iterator iter = mPagedMap.entrySet().iterator();
		while(iter.hasNext())
		{
			Map.Entry<Integer, ArrayList<Vod>> entry = (Map.Entry<Integer, ArrayList<Vod>>) iter.next();
			int key = entry.getKey();	
			ArrayList<Vod> val = entry.getValue();
			for(int i=0;i<val.size();i++)
			{
				if(val.get(i).getmStrId().equals(id))
					return val.get(i);
			}
		}
		return null;
	}
	@Override
	public HashMap getMap()
	{
		return mPagedMap;
	}
	@Override
	public void setCurrentPage(int page)
	{
		this.currentPage = page;
	}
	@Override
	public ImageFetcher getImageFetcher()
	{
		return mImageFetcher;
	}
	
	 /**
	  * Lets the pager adapter pass a delete request back to the fragment.
	  */
	 public interface DeleteFavoriteInterface
	    {
	    	public void handleDeleteFav(Vod vod);
	    }
	 
	 class deleteFavInterfaceImp implements DeleteFavoriteInterface
	 {
		 @Override
		 public void handleDeleteFav(Vod favoriteVod) {
			// The server delete comes first; the local removal waits for message 2 on mHandler,
			// which reads favorite_id_delete.
			VodFavoriteFragment.this.mVodProvider.deleteFavorite(favoriteVod.getmStrId(),favoriteVod.getmStrType());
			favorite_id_delete = favoriteVod.getmStrId();
			VodCommonUI.showWaitDialog(VodFavoriteFragment.this);
		 }
	 }
		@Override
		public boolean isNeedReLoad() {
			
			return isNeedReload;
		}	
		@Override
		public void reloadData()
		{
			// Re-fetches only after a first load that failed or was skipped for lack of network.
			if(isNeedReLoad())
			{
				VodCommonUI.showWaitDialog(this);
				getFavoritesVodList();
			}
		}
}
