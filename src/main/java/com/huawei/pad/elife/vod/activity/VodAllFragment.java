/*
 * Shows a paged grid of VOD items in a ViewPager and lets the user narrow it by language and genre
 * through two popup lists. Page requests go through a VOD service provider whose replies arrive on
 * mHandler. changeListData stores each page in mPagedMap, the map the pager adapter reads, and
 * then updates the counts, the indicator and the no-result view. On resume, mFilterlistHandler
 * receives the filter string that fills languageList and genreList, plus two ISO 639-1 code tables
 * that fill the static name maps used for language labels. Choosing a popup entry runs doSort,
 * which clears the pages, rewrites the shared filter map and requests page 0 again.
 */
package com.huawei.pad.elife.vod.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.r5.querycontent.NamedParameterReq;
import com.huawei.ott.elife.facade.entity.content.Category;
import com.huawei.ott.elife.facade.entity.content.CodeItem;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.component.CirclePageIndicator;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.vod.adapter.PopupListAdapter;
import com.huawei.pad.elife.vod.adapter.VodCommonGridAdapter;
import com.huawei.pad.elife.vod.adapter.VodPageAdapter;
import com.huawei.pad.elife.vod.module.VodPageChangeListener;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 点播方法 分离Fragment VodAllFragment.java
 */
public class VodAllFragment extends VodBaseFragment implements
		View.OnClickListener {
	private static final String TAG = VodAllFragment.class.getName();
	/**
	 * Page size: each request asks for this many items, and page p starts at item p * COUNT.
	 */
	public static final int COUNT = 14;
	/**
	 * Static maps from language code to display name, filled from the English and Arabic code
	 * tables. They are shared by every instance and are only ever added to, never cleared.
	 */
	public static HashMap<String,String> iso_639_1_en_map = new HashMap<String, String>();
	public static HashMap<String,String> iso_639_1_ar_map = new HashMap<String, String>();
	/**
	 * Page index to that page's items. The same map object is handed to VodPageAdapter and
	 * returned by getMap, so clearing it here also empties what the adapter sees.
	 */
	private HashMap<Integer, ArrayList<Vod>> mPagedMap = new HashMap<Integer, ArrayList<Vod>>();
	/**
	 * Only ever set to 0 in this class. setTotalCount compares the reported total against it.
	 */
	private int offset = 0; // Offset param

	private int mTotalCount;

	/**
	 * Request parameters sent with every page request. doSort and the 105 reply set its filter
	 * map.
	 */
	private NamedParameterReq mFilterlist;
	private String mCurrentCategory = "-1";// 当前Category
	private ArrayList<Category> mLanguageList = new ArrayList<Category>();// languageList
	private HashMap<String, ArrayList<Category>> mCategoryList = new HashMap<String, ArrayList<Category>>();// CategoryList
	/**
	 * Set when a request could not run or failed while no page was loaded yet. reloadData acts
	 * only on this flag, and changeListData clears it.
	 */
	private boolean isNeedReload;
	private VodPageAdapter mPagerAdapter;
	private ViewPager mCommonPager;// ViewPager 控件
	private ImageFetcher mImageFetcher;

	private String mRootCategory;// 根目录的
	private String mRootLanguage;
	
	
	/**
	 * Set in setTotalCount. Because offset stays 0, this is true exactly when the reported total
	 * is 0.
	 */
	private boolean isLoadAllDone; // 用户标记 数据是否加载完
	private String mCurrentLanguage;
	private CirclePageIndicator mIndicator;// ViewPager的边标控件
	/**
	 * When true, the next page reply also calls notifyDataSetChanged on the whole pager adapter
	 * and then clears the flag.
	 */
	private boolean isNeedNotifyDateChange;// 用于第一次加载之后 刷新
	private TextView mLanguage;// 上方Language

	private TextView mCategory;// 上方Category

	private PopupListAdapter mLanguageAdapter;
	private ListView mLanguageListView;
	private PopupWindow popupwindowLanguage;
	private PopupWindow popupwindow_language;

	private PopupListAdapter mCategoryAdapter;
	private ListView mCategoryListView;
	private PopupWindow popupWindowCategory;
	private PopupWindow popupWindow_category;

	private String languageStr;
	private String genreStr;
	private ArrayList<Category> languageList = new ArrayList<Category>();
	private ArrayList<Category> genreList = new ArrayList<Category>();

	private RelativeLayout mNoResultTextView;
	private TextView mLanguageNoResultView;
	private TextView mCategoryNoResultView;

	private MoreServiceProviderR5 languageProvider = null;
	private final String STANDARD_ISO_639_1 = "ISO 639-1";
	/**
	 * Says which ISO table the next what == 0 reply on mFilterlistHandler belongs to: 1 for
	 * English, 2 for Arabic.
	 */
	int iso_flag = 1;

    // 数据是否正在加载
    boolean isloadingData = false;
	
	/**
	 * Reads the starting category before any view exists, so initData can copy it into the current
	 * category and language.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDataFromIntent();
		isNeedNotifyDateChange = true;
		
	}
	/**
	 * Forces a full adapter refresh on the first page reply after the fragment comes back.
	 */
	@Override
	public void onPause() {
		super.onPause();
		isNeedNotifyDateChange = true;
	}


	/**
	 * A "CategoryId" argument becomes the starting value for the current category, the root
	 * category and the root language. Without it, the two root fields stay null.
	 */
	private void initDataFromIntent() {
		Bundle args = this.getArguments();
		if (args != null) {
			String category = args.getString("CategoryId");
			if (category != null) {
				mCurrentCategory = category;
				mRootLanguage = category;
				mRootCategory = category;
			}
		}
	}

	private View rootView; // 当前Root View 页面

	/**
	 * Views must be found (initView) before initData wires the adapter and indicator to them. Then
	 * the wait dialog is shown and page 0 is requested; the dialog is closed by the reply handler
	 * or by the no-network path.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.vod_all_fragment, container,
				false);
		initView();
		initData();
		VodCommonUI.showWaitDialog(this);
		loadData(0);

		return rootView;
	}

	private void initView() {

		mCommonPager = (ViewPager) rootView.findViewById(R.id.vod_pager);
		mNoResultTextView = (RelativeLayout) rootView
				.findViewById(R.id.no_result_found);
		mIndicator = (CirclePageIndicator) rootView
				.findViewById(R.id.pager_indicator);
		mLanguage = (TextView) rootView.findViewById(R.id.all_language);
		mCategory = (TextView) rootView.findViewById(R.id.category);
		mCategory.setEnabled(true);
		mLanguage.setEnabled(true);

	}

	/**
	 * Builds the pager adapter around mPagedMap and connects the indicator and the two header
	 * buttons. It then restores category and language to their root values and clears any earlier
	 * pages and selections.
	 */
	private void initData() {
		mFilterlist = new NamedParameterReq();
		mImageFetcher = ((BaseActivity) getActivity()).getmImageFetcher(); // 获得缓存图片

		mImageFetcher.setImageFadeIn(true);
		mImageFetcher.setLoadingImage(R.drawable.vod_poster);
		mPagerAdapter = new VodPageAdapter(getActivity(), mImageFetcher,
				mPagedMap);
		mPagerAdapter.setOnlick(onItemClick);
		mCommonPager.setAdapter(mPagerAdapter);
		mCommonPager.setOffscreenPageLimit(1);
		mIndicator.setViewPager(mCommonPager);
		mIndicator.setSnap(true);
		mIndicator.setOnPageChangeListener(new VodPageChangeListener(this));
		mIndicator.setStartPosition(0);
		mIndicator.update();
		offset = 0;
		mLanguage.setOnClickListener(this);
		mCategory.setOnClickListener(this);
		// If no CategoryId argument was given, this sets mCurrentCategory to null in place of its
		// "-1" default.
		mCurrentCategory = mRootCategory;
		mCurrentLanguage = mRootLanguage;
		if (mLanguageAdapter != null){
			mLanguageAdapter.setSelectedPos(-1);
		}
		if (mCategoryAdapter != null){
			mCategoryAdapter.setSelectedPos(-1);
		}
		mPagerAdapter.removeAll();
		mPagedMap.clear();
		mFilterlist = new NamedParameterReq();

		// Reads the popup height dimension into popwindowMaxHeight. The popups themselves read the
		// same dimension directly when they are built.
		popwindowMaxHeight= getResources()
				.getDimensionPixelSize(R.dimen.popu_category_height);
	}

	// 根据当前Category 分页查询 参数 page 请求第几页
	private VodServiceProviderR5 mVodProvider;

	/**
	 * Requests one page of the current category with the current filter. The reply reaches
	 * mHandler with the page in arg1 and the total in arg2.
	 */
	private void getVodListByPage(int page) {

		// With no network, nothing is requested. The reload flag is set only when no page is
		// cached yet, and the dialog is closed here because no reply will come.
		if (!NetUtil.checkNetWorkStatus(getActivity())){
			if (mPagedMap != null && mPagedMap.size() == 0) {
				isNeedReload = true;
			}
			VodCommonUI.dismissWaitDialog(this);
		}else{
			// The provider is made once and bound to mHandler, so every page reply goes through
			// that handler.
			if (mVodProvider == null)
				mVodProvider = R5C03ServiceFactory.createVodServiceProvider(mHandler);

			// Example: page 2 asks for 14 items starting at item 28.
			mVodProvider.getVodListByType(mCurrentCategory, COUNT, page * COUNT,
					page, mFilterlist);
		}
	}

	// 再异步请求数据之后开始加载Category

	private VodServiceProviderR5 mVodCategoryProvider;

	/**
	 * Each call asks for the genres under one language id. The replies go to mCategoryHandler,
	 * which groups them by parent id.
	 */
	private void getCategory(String languageId) {

		if (mVodCategoryProvider == null)
			mVodCategoryProvider = R5C03ServiceFactory.createVodServiceProvider(mCategoryHandler);

		mVodCategoryProvider.getVodGenre(languageId);
	}

	private void loadData(int page) {
		getVodListByPage(page);

	}

	/**
	 * Called by the page-change listener to fetch a page. The request is sent first, and the
	 * dialog is shown only for the page the user is on and only when the network is up.
	 */
	@Override
	public void loadMore(int page) {
		getVodListByPage(page);
		if (page == mCommonPager.getCurrentItem() && NetUtil.checkNetWorkStatus(getActivity())) {
			VodCommonUI.showWaitDialog(VodAllFragment.this);
		}
	}
	
	private VodServiceProviderR5 mVodFilterProvider;

	private  void getFilter(){
		// The filter list uses its own provider, so genre replies from mVodCategoryProvider keep
		// going to mCategoryHandler.
		if (mVodFilterProvider == null){
			mVodFilterProvider = R5C03ServiceFactory.createVodServiceProvider(mFilterlistHandler);
		}
		Logger.d("devuser","devuser++++++mVodCategoryProvider.getFilterListStr();");
		mVodFilterProvider.getFilterListStr();
	}
	/**
	 * Both requests reply to mFilterlistHandler: the code tables with what == 0 and the filter
	 * string with what == 105.
	 */
	public void onResume(){
		getLanguageStandard();
		getFilter();
		
		
		super.onResume();
	}
	/*
	 * 获取 语言填写标准
	 */
	private void getLanguageStandard(){
		
		// Resetting to 1 makes the next table reply fill the English map and then trigger the
		// Arabic request.
		iso_flag = 1;
		
		if(languageProvider == null){
			languageProvider = R5C03ServiceFactory.createMoreServiceProvider(mFilterlistHandler);
		}
		languageProvider.getISOCodeTable(STANDARD_ISO_639_1, "English");
		
	}

	public boolean isLoadingData() {
		return isloadingData;
	}

	/**
	 * Passes the total to the pager adapter, which uses it as its item count.
	 */
	public void setTotalCount(int iTotalCount) {
		this.mTotalCount = iTotalCount;
		mPagerAdapter.setCount(mTotalCount);
		if (this.mTotalCount == this.offset) {
			isLoadAllDone = true;
		} else {
			isLoadAllDone = false;
		}
	}

	public boolean isLoadAllDone() {
		return isLoadAllDone;
	}

	/**
	 * Stores genre as the current language and offers the categories grouped under it. The page
	 * request still uses mCurrentCategory, which this method leaves unchanged.
	 */
	public void changeGenre(String genre) {
		
		mCurrentLanguage = genre;
		mCategory.setEnabled(true);
		mCategory.setText(R.string.vod_all_category);
		if (mCategoryAdapter != null) {
			// The category list is swapped only when entries exist for this id; otherwise the
			// popup keeps its earlier list.
			ArrayList<Category> categoryList = mCategoryList.get(genre);
			if (categoryList != null && categoryList.size() != 0) {
				mCategoryAdapter.setArrayList(categoryList);
				mCategoryAdapter.setSelectedPos(-1);
				mCategoryAdapter.notifyDataSetChanged();
			}
		}

		isNeedNotifyDateChange = true;
		resetData(genre); // 更换genre时，重置数据
		// Runs once, so only page 0 is fetched; later pages come through loadMore.
		for (int i = 0; i < 1; i++) {
			loadData(i);
		}
	}

	/**
	 * Switches the requested category and reloads from page 0. The wait dialog is shown by
	 * resetData.
	 */
	public void changeCategory(String genre) {
		setCurrentGenre(genre);
		resetData(genre);
		isNeedNotifyDateChange = true;
		for (int i = 0; i < 1; i++) {
			loadData(i);
		}
	}

	/**
	 * Returns the pager to page 0, drops every cached page and zeroes the counts before a new
	 * query. The argument is not read. It shows the wait dialog, which the next reply closes.
	 */
	private void resetData(String categoryID) {
		mCommonPager.setCurrentItem(0);
		offset = 0;
		mTotalCount = 0;
		mPagedMap.clear();
		mPagerAdapter.setCount(mTotalCount);
		mPagerAdapter.removeAll();
		mPagerAdapter.notifyDataSetChanged();
		VodCommonUI.showWaitDialog(this);

	}

	// 设置当前Category
	@SuppressWarnings("unused")
	private void setCurrentGenre(String genre) {
		mCurrentCategory = genre;
	}

	/**
	 * Receives page replies from mVodProvider. What 0 and 102 carry a page list, with the page
	 * index in arg1 and the total item count in arg2.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				ArrayList<Vod> VodRecmList = (ArrayList<Vod>) msg.obj;

				changeListData(VodRecmList, msg.arg1, msg.arg2); // msg.arg1 请求第几页

				break;
			case 102:
				ArrayList<Vod> VodList = (ArrayList<Vod>) msg.obj;
				changeListData(VodList, msg.arg1, msg.arg2);
				break;
			// HTTP failure: a dialog appears only if ErrorCodeStringUtil has text for the code in
			// arg1. The reload flag is set only when nothing has been loaded yet.
			case -114:
				String errHttpString = ErrorCodeStringUtil
						.getErrCodeString("HTTP",
								String.valueOf(msg.arg1));
				if (errHttpString != null) {
					DialogUtil.showErrorDialog((BaseActivity)getActivity(),
							errHttpString, String.valueOf(msg.arg1));
				}
				if (mPagedMap != null && mPagedMap.size() == 0) {
					isNeedReload = true;
				}
				VodCommonUI.dismissWaitDialog(VodAllFragment.this);
				break;
			// A language list replaces mLanguageList, and one genre request is sent per language.
			// An empty or null list leaves the old list as it was.
			case 59:
				ArrayList<Category> vodCategories = (ArrayList<Category>) msg.obj;
				if (vodCategories == null || vodCategories.size()==0)break;
				mLanguageList.clear();
				mLanguageList.addAll(vodCategories);
				for (int i = 0; i < mLanguageList.size(); i++){
					getCategory(mLanguageList.get(i).getStrId());
				}
				break;
			// Any other reply code is treated as a failure: mark for reload if empty and close the
			// dialog.
			default:
				if (mPagedMap != null && mPagedMap.size() == 0) {
					isNeedReload = true;
				}
				VodCommonUI.dismissWaitDialog(VodAllFragment.this);
				break;

			}

		};
	};

	/**
	 * Collects genre replies into mCategoryList keyed by parent category id.
	 */
	private Handler mCategoryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 59:
					ArrayList<Category> vodCategories = (ArrayList<Category>) msg.obj;
					if (vodCategories == null || vodCategories.size() == 0)
						break;
					// Example: two categories with parent "7" end up under key "7" as a two-item
					// list. A repeated reply for the same parent appends again, so entries can
					// repeat.
					for (int i = 0; i < vodCategories.size(); i++) {

						String pId = vodCategories.get(i)
								.getStrParentCategoryId();

						if (mCategoryList.get(pId) == null) {
							ArrayList<Category> child = new ArrayList<Category>();
							child.add(vodCategories.get(i));
							mCategoryList.put(pId, child);
						} else {
							mCategoryList.get(pId).add(vodCategories.get(i));
						}

					}
				break;
			case -114:
				String errHttpString = ErrorCodeStringUtil
						.getErrCodeString("HTTP",
								String.valueOf(msg.arg1));
				if (errHttpString != null) {
					DialogUtil.showErrorDialog((BaseActivity) getActivity(),
							errHttpString, String.valueOf(msg.arg1));
				}
				break;
			}

		}
	};

	/**
	 * Handles the filter string (what 105) and the ISO code tables (what 0) for the two popups.
	 */
	@SuppressWarnings("unchecked")
	private Handler mFilterlistHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Both lists are rebuilt from scratch on every filter reply, so older entries never
			// linger.
			case 105:
					languageList.clear();
					genreList.clear();
					// While no genre or language is chosen, this same map object is given to
					// mFilterlist; doSort later clears and refills it with the chosen filter.
					filterString = (HashMap<String, String>) msg.obj;
					Log.d(TAG, "msg.obj===="+msg.obj);
					if(filterString==null)break;
					// The raw reply map becomes the request filter only while both popups are on
					// their "all" entry.
					if(isSelectAllGenre && isSelectAllLang){
						mFilterlist.setFilterlist(filterString);
					}
					
					//获得languageList
					languageStr = filterString.get("OTT_LANGUAGES");
					// The value is a comma-separated list. For example, "en,ar" gives [all, en,
					// ar], where each code is used as both the id and the name, and the "all"
					// entry has no id.
					if (languageStr != null) {
						String[] language = languageStr.split(",");
						if (language != null && language.length != 0) {
							Category allCate = new Category();
							allCate.setStrName(MyApplication.getContext().getResources().getString(R.string.genre_all));
							
							languageList.add(allCate);
							
							for (int i = 0; i <language.length; i++){
								Category langCat = new Category();
								langCat.setStrId(language[i]);
								langCat.setStrName(language[i]);
								languageList.add(langCat);
							}
							if (mLanguageAdapter != null){
								mLanguageAdapter.notifyDataSetChanged();
							}
						}
					}
					Log.d(TAG,"languageList========"+String.valueOf(languageList));
					
					//获得GenreList
					genreStr = filterString.get("OTT_GENRE");
					// A missing or empty genre value ends the case here, so genreList stays empty
					// and the category adapter is not refreshed.
					if (genreStr == null) break;
					String[] genre = genreStr.split(",");
					if (genre == null || genre.length == 0)break;
					// Index 0 is the "all" entry, matching the pos == 0 check in the category
					// popup. Genre entries get only a name, which doSort sends as the filter
					// value.
					Category allCate1 = new Category();
					allCate1.setStrName(MyApplication.getContext().getResources().getString(R.string.genre_all));
					genreList.add(allCate1);
					
					for (int j = 0; j <genre.length; j++){
						Category genreCat = new Category();
						genreCat.setStrName(genre[j]);
						genreList.add(genreCat);
					}
					
					if (mCategoryAdapter != null){
						mCategoryAdapter.notifyDataSetChanged();
					}
					break;
			/*
			 * 得到ISO_639_1 的对照表
			 */
			case 0:
					Logger.d("UserProfileActivity","GET_ISOCODETABLE_RUNBACK : "+msg.obj);   
				    // The list maps each code to a name in the requested language.
				    ArrayList<CodeItem> list = (ArrayList<CodeItem>) msg.obj;
				    //iso_flag=1 表示是英文code码对照表 2表示阿拉伯文code码对照表
				    if(iso_flag==1){
				    	if(list != null){
							for(CodeItem item : list){
								iso_639_1_en_map.put(item.getCode(), item.getName());
								Logger.d("UserProfileActivity","codeitem1: "+item.getCode()+", "+item.getName());
							}
						}
				    	// After the English table, the flag moves to 2 and the Arabic table is
				    	// requested on the same handler, so the two requests run one after the
				    	// other.
				    	iso_flag = 2;
						if(languageProvider == null){
							languageProvider = R5C03ServiceFactory.createMoreServiceProvider(mFilterlistHandler);
						}
						languageProvider.getISOCodeTable(STANDARD_ISO_639_1, "Arabic");
				    }else{
				    	// With the flag already at 2, later replies go to the Arabic map and no
				    	// new request is made.
				    	if(iso_flag==2){
				    		if(list != null){
								for(CodeItem item : list){
									iso_639_1_ar_map.put(item.getCode(), item.getName());
									Logger.d("UserProfileActivity","codeitem2: "+item.getCode()+", "+item.getName());
								}
							}
				    	}
				    }
				    // 无 break：继续检查 msg.arg1 对应的错误码
			case -114:
				// Reached for HTTP failures and after every table reply. A dialog appears only
				// when a message exists for the code in arg1.
				String errHttpString = ErrorCodeStringUtil
						.getErrCodeString("HTTP",
								String.valueOf(msg.arg1));
				if (errHttpString != null) {
					DialogUtil.showErrorDialog((BaseActivity) getActivity(),
							errHttpString, String.valueOf(msg.arg1));
				}
				break;
			}

		}
	};

	
	/**
	 * Stores one page reply and brings the pager, indicator and result views up to date. An empty
	 * or null list is not stored, but the total still updates the view.
	 */
	private void changeListData(ArrayList<Vod> list, int index, int totalCount) {
		if (list != null && list.size() != 0) {
			mPagedMap.put(index, list);
		}
		// setTotalCount already sets the adapter count, so the next line sets the same value
		// again.
		setTotalCount(totalCount);
		mPagerAdapter.setCount(totalCount);
		mPagerAdapter.notifyPageDataChanged(index);
		// notifyPageDataChanged refreshes only this page. A full refresh is done once after a
		// reset, pause or create.
		if (isNeedNotifyDateChange) {
			mPagerAdapter.notifyDataSetChanged();
			isNeedNotifyDateChange = false;
		}
		VodCommonUI.dismissWaitDialog(this);
		// The indicator's page count is derived from the total item count by
		// VodCommonUI.getPageByCount.
		mIndicator.setTotalNumPage(VodCommonUI.getPageByCount(totalCount));
		mIndicator.update();
		// A total of 0 hides the pager and shows the no-result layout; any other total does the
		// reverse.
		if (totalCount == 0) {
			mCommonPager.setVisibility(View.GONE);
			mNoResultTextView.setVisibility(View.VISIBLE);
		} else {
			mCommonPager.setVisibility(View.VISIBLE);
			mNoResultTextView.setVisibility(View.GONE);
		}
		isNeedReload = false;
		mLanguage.setEnabled(true);
	}

	/**
	 * The map from the last 105 reply. doSort clears and rewrites this same object, so it must
	 * have arrived before any popup choice.
	 */
	private HashMap<String, String> filterString;
	private String curLanguage;
	/**
	 * Both flags start true, meaning no language or genre filter is applied.
	 */
	private boolean isSelectAllLang=true;
	private boolean isSelectAllGenre=true;
	private int popwindowMaxHeight = 0;
	/**
	 * Opens the language popup centred under its header button.
	 */
	private void showLanguageMenu() {
		Log.d(TAG, "showLanguageMenu()===111===="+languageList);
		
		
		
		// The popup is built on its first opening and rebuilt while it still has no list adapter.
		// Whether it shows the list or the no-result text is fixed by languageList at that moment.
		if (popupwindowLanguage == null || mLanguageAdapter == null) {
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = inflater.inflate(R.layout.vod_popup_language,
					null);
			
			mLanguageListView = (ListView) contentView.findViewById(R.id.list);
			mLanguageNoResultView = (TextView) contentView
					.findViewById(R.id.popup_no_result);
			mLanguageNoResultView.setText(getActivity().getResources().getString(R.string.vod_no_language));
			
			if (languageList == null || languageList.size() ==0){
				
				Log.d(TAG, "showLanguageMenu()===444===noResult="+languageList);
			
				mLanguageNoResultView.setVisibility(View.VISIBLE);
				mLanguageListView.setVisibility(View.GONE);
				
				
				
			}else{
				
				Log.d(TAG, "showLanguageMenu()===222===="+languageList);
			mLanguageNoResultView.setVisibility(View.GONE);
			mLanguageListView.setVisibility(View.VISIBLE);
			
			mLanguageAdapter = new PopupListAdapter(getActivity(), languageList, true);

				mLanguageListView.setAdapter(mLanguageAdapter);
				Log.d(TAG, "showLanguageMenu()===333==setAdapter=="+languageList);
				mLanguageListView.setCacheColorHint(getResources().getColor(
						R.color.transparent));
				mLanguageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int index, long id) {
						// Index 0 is the "all" entry. Other entries show the name from the English
						// ISO map, which is null when that table has no such code.
						if(index==0){
							isSelectAllLang = true;
							mLanguage.setText(languageList.get(0).getStrName());
						}else{
							isSelectAllLang = false;
							mLanguage.setText(iso_639_1_en_map.get(languageList.get(index).getStrName()));
						}
						
						
						mLanguageAdapter.setSelectedPos(index);
						mLanguageAdapter.notifyDataSetChanged();
	
						// The chosen code becomes the language filter, unless "all" was picked;
						// doSort ignores it in that case.
						curLanguage = languageList.get(index).getStrId();
						doSort();
						popupwindowLanguage.dismiss();
					}
				});
			}
			
			
			Log.d(TAG, "showLanguageMenu()===555===languageList="+languageList);
			
			// The no-result view wraps its height, while the list gets the fixed popup height.
			if (languageList == null || languageList.size() ==0){
				popupwindowLanguage = new PopupWindow(contentView,
						getResources().getDimensionPixelSize(
								R.dimen.vod_category_width),ViewGroup.LayoutParams.WRAP_CONTENT);
			}else {
				popupwindowLanguage = new PopupWindow(contentView,
						getResources().getDimensionPixelSize(
								R.dimen.vod_category_width),
						getResources().getDimensionPixelSize(R.dimen.popu_category_height));
			}
			popupwindowLanguage
					.setBackgroundDrawable(new BitmapDrawable());
			popupwindowLanguage.setFocusable(true);
			popupwindowLanguage.setOutsideTouchable(true);
		}
		if (mLanguageAdapter != null) {
			Log.d(TAG, "showLanguageMenu()===666===="+mLanguageAdapter);
			mLanguageAdapter.notifyDataSetChanged();
		}
		// The x offset centres the popup under the button. For example, a 200 px button and a 300
		// px popup give -50.
		popupwindowLanguage.showAsDropDown(mLanguage,
				(mLanguage.getWidth() / 2 - popupwindowLanguage.getWidth() / 2),
				0);
	}

	/**
	 * Opens the genre popup centred under the category button, built the same way as the language
	 * popup.
	 */
	private void showCategoryMenu() {
		Log.d(TAG, "showCategoryMenu()");
		// This follows the same rule as the language popup. It is rebuilt while it has no list
		// adapter, and genreList at that moment decides list or no-result view.
		if (popupWindowCategory == null || mCategoryAdapter == null) {
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = inflater.inflate(R.layout.vod_popup_language,
					null);
			mCategoryListView = (ListView) contentView.findViewById(R.id.list);
			mCategoryNoResultView = (TextView) contentView
					.findViewById(R.id.popup_no_result);
			mCategoryNoResultView.setText(getActivity().getResources().getString(R.string.vod_no_genre));

			if (genreList == null || genreList.size() ==0){
				mCategoryNoResultView.setVisibility(View.VISIBLE);
				mCategoryListView.setVisibility(View.GONE);
			}else{
			mCategoryAdapter = new PopupListAdapter(getActivity(), genreList);
				mCategoryListView.setAdapter(mCategoryAdapter);
				mCategoryNoResultView.setVisibility(View.GONE);
				mCategoryListView.setVisibility(View.VISIBLE);
				// The adapter already received genreList in its constructor, so this passes the
				// same list again.
				mCategoryAdapter.setArrayList(genreList);
				mCategoryListView.setCacheColorHint(getResources().getColor(
						R.color.transparent));
				mCategoryListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							public void onItemClick(AdapterView<?> parent,
									View view, final int pos, long id) {
								// Position 0 is the "all" genre entry added first by the 105
								// reply.
								if(pos==0){
									isSelectAllGenre = true;
								}else{
									isSelectAllGenre = false;
								}
								
								mCategoryAdapter.setSelectedPos(pos);
								mCategoryAdapter.notifyDataSetChanged();
								mCategory.setText(genreList.get(pos).getStrName());
								// The genre's display name is the value doSort puts in the filter.
								curGener = genreList.get(pos).getStrName();
								doSort();
								popupWindowCategory.dismiss();
							}
						});
			}

			if (genreList == null || genreList.size() ==0)
			{
				popupWindowCategory = new PopupWindow(contentView, getResources()
						.getDimensionPixelSize(R.dimen.vod_category_width),
						ViewGroup.LayoutParams.WRAP_CONTENT);	
			}else{
				popupWindowCategory = new PopupWindow(contentView, getResources()
					.getDimensionPixelSize(R.dimen.vod_category_width),
					getResources().getDimensionPixelSize(R.dimen.popu_category_height));	
			}
			
			popupWindowCategory.setBackgroundDrawable(new BitmapDrawable());
			popupWindowCategory.setFocusable(true);
			popupWindowCategory.setOutsideTouchable(true);

		}
		// The x offset centres the popup under the category button, as in the language menu.
		popupWindowCategory.showAsDropDown(mCategory,
				(mCategory.getWidth() / 2 - popupWindowCategory.getWidth() / 2),
				0);
		
	}
	
	/**
	 * Name of the last chosen genre. It is used only when isSelectAllGenre is false.
	 */
	private String curGener;
	/**
	 * Rebuilds the request filter from the two popup choices and reloads from page 0. It needs
	 * filterString to be set by a 105 reply first.
	 */
	public void doSort(){
		resetData(null);
		// Clearing drops the keys from the server's filter string, so only Genre and Language are
		// sent.
		filterString.clear();
		if(isSelectAllGenre){
			// An empty string stands for no genre filter. Language below works the same way.
			filterString.put("Genre", "");
		}else{
			filterString.put("Genre", curGener);
		}
		if(isSelectAllLang){
			filterString.put("Language", "");
		}else{
			filterString.put("Language", curLanguage);
		}
		mFilterlist.setFilterlist(filterString);
		isNeedNotifyDateChange = true;
		// Runs once, so only page 0 is fetched here.
		for (int i = 0; i < 1; i++) {
			loadData(i);
		}
	}
	
	
	/**
	 * Routes the two header buttons to their popups.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.category:
		
			showCategoryMenu();
			break;
		case R.id.all_language:
			showLanguageMenu();

			break;
		}

	}

	/**
	 * Returns the live page map the pager adapter also uses, not a copy.
	 */
	@Override
	public HashMap getMap() {
		return mPagedMap;
	}

	@Override
	public ImageFetcher getImageFetcher() {
		return mImageFetcher;
	}

	/**
	 * True after a failed or offline request that left no page loaded.
	 */
	@Override
	public boolean isNeedReLoad() {
		return isNeedReload;
	}
	
	/**
	 * Retries page 0 only when the last attempt left nothing loaded.
	 */
	@Override
	public void reloadData() {
		if (isNeedReLoad()) {
			VodCommonUI.showWaitDialog(VodAllFragment.this);
			loadData(0);
		}
	}
	

	/**
	 * Opens the detail screen for a tapped item in the current activity.
	 */
	VodCommonGridAdapter.OnGetItemClick onItemClick = new VodCommonGridAdapter.OnGetItemClick() {
		public void setClick(boolean isClisk, Vod mVod) {
			
			Logger.d("setClick-------->>");
			VodCommonUI.gotoDetailActivity(VodAllFragment.this.getActivity(),
					mVod, false);
		}
	};
}
