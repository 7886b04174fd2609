/*
 * Shows a paged grid of video packages for one category and lets the user narrow it by language
 * and genre through two drop-down popups. Page requests go out through a video service provider
 * and come back on mHandler, which stores each page in mPagedMap and updates the pager, indicator
 * and empty view. A second handler, mFilterlistHandler, takes the filter-option reply that fills
 * the two popup lists, and two ISO 639-1 code-table replies that fill the shared language-name
 * maps. Choosing a popup item rebuilds the filter map and reloads from the first page through
 * doSort.
 */
package com.huawei.pad.elife.vod.packageFragment;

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
import com.huawei.pad.elife.vod.activity.VodBaseFragment;
import com.huawei.pad.elife.vod.activity.VodCommonUI;
import com.huawei.pad.elife.vod.adapter.PopupListAdapter;
import com.huawei.pad.elife.vod.adapter.VodCommonGridAdapter;
import com.huawei.pad.elife.vod.adapter.VodPageAdapter;
import com.huawei.pad.elife.vod.module.VodPageChangeListener;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PackageSortFragment extends VodBaseFragment implements
        View.OnClickListener {

    private static final String TAG = PackageSortFragment.class.getName();

    /**
     * Page size: each request asks for 14 items, and page n starts at item 14 * n.
     */
    public static final int COUNT = 14;

    /**
     * Static, so every instance shares these code-to-name maps; the English one is filled from the
     * first code-table reply and the Arabic one from the second, chained by iso_flag.
     */
    public static HashMap<String, String> iso_639_1_en_map = new HashMap<String, String>();
    public static HashMap<String, String> iso_639_1_ar_map = new HashMap<String, String>();

    private View rootView;

    private ViewPager mCommonPager;

    private RelativeLayout mNoResultTextView;

    private CirclePageIndicator mIndicator;

    private TextView mLanguage;

    private TextView mCategory;

    private VodPageAdapter mPagerAdapter;

    private ImageFetcher mImageFetcher;

    /**
     * Loaded items keyed by msg.arg1 of each list reply; the same map object is handed to the
     * pager adapter and returned by getMap, so clearing it empties what the adapter sees.
     */
    private HashMap<Integer, ArrayList<Vod>> mPagedMap = new HashMap<Integer, ArrayList<Vod>>();

    private int mTotalCount;

    private VodServiceProviderR5 mVodProvider, mVodCategoryProvider;

    private int offset = 0;

    /**
     * Category sent with every page request; stays "-1" unless the fragment arguments carry a
     * "CategoryId" string.
     */
    private String mCurrentCategory = "-1";

    boolean isloadingData = false;

    /**
     * Request filter passed to every page request; it gets the server's filter map on the first
     * filter reply while both "all" options are selected, and the user's map after doSort.
     */
    private NamedParameterReq mFilterlist;

    /**
     * Set only by the filter-list reply (what 105); doSort writes into this same map, and the
     * popup lists that call doSort are filled only when this map is non-null.
     */
    private HashMap<String, String> filterString;

    private String languageStr;

    private String genreStr;

    private ArrayList<Category> languageList = new ArrayList<Category>();

    private ArrayList<Category> genreList = new ArrayList<Category>();

    private String curGener;

    private String curLanguage;

    private boolean isSelectAllGenre = true;

    private boolean isSelectAllLang = true;

    private PopupWindow popupwindowLanguage;

    private PopupWindow popupWindowCategory;

    private ListView mCategoryListView;

    private PopupListAdapter mLanguageAdapter;

    private PopupListAdapter mCategoryAdapter;

    private MoreServiceProviderR5 languageProvider = null;

    // 标准引用
    private final String STANDARD_ISO_639_1 = "ISO 639-1";

    /**
     * 1 while the English code table is awaited, 2 while the Arabic one is; it tells the two
     * replies with what == 0 apart on mFilterlistHandler.
     */
    int iso_flag = 1;

    private TextView mCategoryNoResultView;

    /**
     * When true, the next list reply runs a full notifyDataSetChanged on the pager adapter before
     * the flag goes back to false; set on create, pause and each new sort.
     */
    private boolean isNeedNotifyDateChange;

    private boolean isLoadAllDone;

    /**
     * True when a load ended with no pages stored, so reloadData knows to ask again for page 0.
     */
    private boolean isNeedReload;

    private String mCurrentLanguage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the category before onCreateView sends the first request, which uses
        // mCurrentCategory.
        initDataFromIntent();
        isNeedNotifyDateChange = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isNeedNotifyDateChange = true;
    }

    private void initDataFromIntent() {
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            String category = mBundle.getString("CategoryId");
            if (category != null) {
                mCurrentCategory = category;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The views are looked up and wired first, and only then is the first page requested,
        // because the reply handler writes to the pager, indicator and empty view.
        rootView = inflater.inflate(R.layout.package_sort_fragment, container,
                false);
        initView();
        initData();
        VodCommonUI.showWaitDialog(this);
        loadData(0);
        return rootView;
    }

    @Override
    public void onResume() {
        // Both requests are sent again on every resume; replies come back on mFilterlistHandler,
        // and the English table request resets iso_flag so the Arabic request follows it.
        getLanguageStandard();

        getFilter();
        super.onResume();
    }

    private void initView() {
        mCommonPager = (ViewPager) rootView.findViewById(R.id.vod_pager);
        mNoResultTextView = (RelativeLayout) rootView
                .findViewById(R.id.no_result_found);
        mIndicator = (CirclePageIndicator) rootView
                .findViewById(R.id.pager_indicator);

        mLanguage = (TextView) rootView.findViewById(R.id.all_language);
        mCategory = (TextView) rootView.findViewById(R.id.category);
        // The two filter buttons start enabled; changeListData enables the language button again
        // after each reply.
        mCategory.setEnabled(true);
        mLanguage.setEnabled(true);
    }

    @SuppressWarnings("deprecation")
    private void initData() {

        mFilterlist = new NamedParameterReq();

        mImageFetcher = ((BaseActivity) getActivity()).getmImageFetcher();
        mImageFetcher.setImageFadeIn(true);
        mImageFetcher.setLoadingImage(R.drawable.vod_poster);

        mPagerAdapter = new VodPageAdapter(getActivity(), mImageFetcher,
                mPagedMap);
        // Item taps in the grid go to onItemClick, which opens the package detail screen.
        mPagerAdapter.setOnlick(onItemClick);

        mCommonPager.setAdapter(mPagerAdapter);
        // Keeps one page on each side of the current one alive.
        mCommonPager.setOffscreenPageLimit(1);
        mIndicator.setViewPager(mCommonPager);

        mIndicator.setSnap(true);
        mIndicator.setOnPageChangeListener(new VodPageChangeListener(this));
        mIndicator.setStartPosition(0);
        mIndicator.update();
        offset = 0;
        mLanguage.setOnClickListener(this);
        mCategory.setOnClickListener(this);

        // On a first create both adapters are still null; when the view is built again they
        // survive, and -1 clears their highlighted row.
        if (mLanguageAdapter != null) {
            mLanguageAdapter.setSelectedPos(-1);
        }

        if (mCategoryAdapter != null) {
            mCategoryAdapter.setSelectedPos(-1);
        }
        // Starts from an empty adapter and map so pages from an earlier view are not shown.
        mPagerAdapter.removeAll();
        mPagedMap.clear();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // List replies carry the items in obj, the map key in arg1 and the total item count in
            // arg2.
            switch (msg.what) {
            // Each code here is handled: 102 and 0 render a page, 0 also falls through to the
            // error-code lookup, -114 takes the error path, and any other code ends loading.
            case 102:
                ArrayList<Vod> VodList = (ArrayList<Vod>) msg.obj;
                changeListData(VodList, msg.arg1, msg.arg2);
                break;
            case 0:
                ArrayList<Vod> VodRecmList = (ArrayList<Vod>) msg.obj;
                changeListData(VodRecmList, msg.arg1, msg.arg2);
                // 继续执行错误码检查
            case -114:
                // Only a -114 reply marks a reload and closes the dialog here; a reply that fell
                // through from case 0 already did both in changeListData.
                if (msg.what == -114) {
                    if (mPagedMap != null && mPagedMap.size() == 0) {
                        isNeedReload = true;
                    }
                    VodCommonUI.dismissWaitDialog(PackageSortFragment.this);
                }
                String errCodeString;
                // arg1 is looked up as an HTTP error code; a dialog is shown only when a message
                // string exists for it.
                errCodeString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                if (errCodeString != null) {
                    DialogUtil.showErrorDialog((BaseActivity) getActivity(), errCodeString, String.valueOf(msg.arg1));
                }
                break;
            default:
                // A failed load with nothing stored arms reloadData; the wait dialog is closed in
                // either case.
                if (mPagedMap != null && mPagedMap.size() == 0) {
                    isNeedReload = true;
                }
                VodCommonUI.dismissWaitDialog(PackageSortFragment.this);
                break;
            }
        }
    };

    private Handler mFilterlistHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 105:
                // Both lists are emptied in place so adapters that already hold them see the new
                // contents after notifyDataSetChanged.
                languageList.clear();
                genreList.clear();

                filterString = (HashMap<String, String>) msg.obj;

                Log.d(TAG, "msg.obj====" + msg.obj);
                if (filterString != null) {
                    // The server's filter map becomes the request filter only while no specific
                    // language or genre is chosen, so a user choice is kept.
                    if (isSelectAllGenre && isSelectAllLang) {
                        mFilterlist.setFilterlist(filterString);
                    }
                    // 语言
                    languageStr = filterString.get("OTT_LANGUAGES");
                    if (languageStr != null) {
                        String[] language = languageStr.split(",");
                        if (language != null && language.length != 0) {
                            // Position 0 of each list is the "all" entry; it has no id, and the
                            // click handlers treat position 0 as "all" instead of reading it.
                            Category allCate = new Category();
                            allCate.setStrName(getResources().getString(
                                    R.string.genre_all));
                            languageList.add(allCate);
                            for (int i = 0; i < language.length; i++) {
                                Category langCat = new Category();
                                // Id and name are both the raw comma-separated token; the popup
                                // looks the name up in the English map for the button text, and
                                // the id goes into the filter.
                                langCat.setStrId(language[i]);
                                langCat.setStrName(language[i]);
                                languageList.add(langCat);
                            }
                        }
                    }
                    Log.d(TAG, "languageList========" + String.valueOf(languageList));

                    // 类型
                    genreStr = filterString.get("OTT_GENRE");
                    if (genreStr != null) {
                        String[] genre = genreStr.split(",");
                        if (genre != null && genre.length != 0) {
                            Category allCate = new Category();
                            allCate.setStrName(getResources().getString(
                                    R.string.genre_all));
                            genreList.add(allCate);
                            for (int i = 0; i < genre.length; i++) {
                                Category genreCat = new Category();
                                // Genres set only a name, and that name is what goes into the
                                // filter on selection.
                                genreCat.setStrName(genre[i]);
                                genreList.add(genreCat);
                            }
                        }
                    }
                }
                break;

                // 标准获取
                case 0:
                    Logger.d("UserProfileActivity", "GET_ISOCODETABLE_RUNBACK : " + msg.obj);
                    ArrayList<CodeItem> list = (ArrayList<CodeItem>) msg.obj;
                    // Reply to the English request: fill the English map, then switch iso_flag to
                    // 2 and ask for the Arabic table on the same handler.
                    if(iso_flag == 1) {
                        if(list != null) {
                            for(CodeItem item : list){
                                iso_639_1_en_map.put(item.getCode(), item.getName());
                                Logger.d("UserProfileActivity", "codeitem1: " + item.getCode() + ", " + item.getName());
                            }
                        }

                        iso_flag = 2;
                        if (null == languageProvider) {
                            languageProvider = R5C03ServiceFactory.createMoreServiceProvider(mFilterlistHandler);
                        }
                        languageProvider.getISOCodeTable(STANDARD_ISO_639_1, "Arabic");

                    } else if(iso_flag == 2) {
                        if (list != null) {
                            for (CodeItem item : list) {
                                iso_639_1_ar_map.put(item.getCode(), item.getName());
                                Logger.d("UserProfileActivity", "codeitem2: " + item.getCode() + ", " + item.getName());
                            }
                        }

                    }
                    // 继续执行错误码检查

                case -114: {
                    // Reached by a -114 reply or by falling through from the code-table case, in
                    // which case arg1 of that reply is looked up the same way.
                    String errCodeString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                    if (errCodeString != null) {
                        DialogUtil.showErrorDialog((BaseActivity) getActivity(), errCodeString, String.valueOf(msg.arg1));
                    }
                }
                break;
            }

        };
    };

    private void getVodListByPage(int page) {
        // With no network no request is sent; an empty map marks the fragment for reload and the
        // wait dialog is closed.
        if (!NetUtil.checkNetWorkStatus(getActivity())) {
            if (mPagedMap != null && mPagedMap.size() == 0) {
                isNeedReload = true;
            }
            VodCommonUI.dismissWaitDialog(this);
        } else {
            if (null == mVodProvider) {
                mVodProvider = R5C03ServiceFactory
                        .createVodServiceProvider(mHandler);
            }

            // Asks for COUNT items from offset COUNT * page; for page 2 that is 14 items starting
            // at 28, with the page number and current filter sent along.
            mVodProvider.getVodListByType(mCurrentCategory, COUNT, COUNT * page,
                    page, mFilterlist);
        }
    }

    private void getFilter() {
        if (null == mVodCategoryProvider) {
            mVodCategoryProvider = R5C03ServiceFactory
                    .createVodServiceProvider(mFilterlistHandler);
        }
        Logger.d("tamsin", "tamsin++++++mVodCategoryProvider.getFilterListStr();");
        // The reply arrives on mFilterlistHandler as what 105 with a map holding "OTT_LANGUAGES"
        // and "OTT_GENRE" strings.
        mVodCategoryProvider.getFilterListStr();
    }



    private void getLanguageStandard() {

        // Must be 1 before the English request so its reply is read as the English table and
        // starts the Arabic request.
        iso_flag = 1;
        if (null == languageProvider) {
            languageProvider = R5C03ServiceFactory.createMoreServiceProvider(mFilterlistHandler);
        }
        languageProvider.getISOCodeTable(STANDARD_ISO_639_1, "English");

    }

    public boolean isLoadingData() {
        return isloadingData;
    }

    public void setTotalCount(int iTotalCount) {
        mTotalCount = iTotalCount;
        // The adapter count follows the total item count of the latest reply.
        mPagerAdapter.setCount(mTotalCount);
        // Loading counts as done only when the total equals offset; offset is set to 0 in initData
        // and resetData, so a total of 0 gives done and any other total gives not done.
        if (mTotalCount == offset) {
            isLoadAllDone = true;
        } else {
            isLoadAllDone = false;
        }
    }

    public boolean isLoadAllDone() {
        return isLoadAllDone;
    }

   
    /**
     * Called from a popup click; it relies on filterString having been set by a filter reply,
     * which is also what makes the popup lists non-empty.
     */
    public void doSort() {

        resetData();
        filterString.clear();
        // An "all" choice sends an empty string for that key, while a specific choice sends the
        // genre name or the language code.
        if (isSelectAllGenre) {
            filterString.put("Genre", "");
        } else {
            filterString.put("Genre", curGener);
        }

        if (isSelectAllLang) {
            filterString.put("Language", "");

        } else {
            filterString.put("Language", curLanguage);
        }

        mFilterlist.setFilterlist(filterString);
        isNeedNotifyDateChange = true;
        // Requests page 0 only; later pages come through loadMore.
        for (int i = 0; i < 1; i++) {
            loadData(i);
        }
    }

    private void resetData() {
        // Clears everything shown for the old filter before the new first page arrives, and shows
        // the wait dialog that changeListData will close.
        mCommonPager.setCurrentItem(0);
        offset = 0;
        mTotalCount = 0;
        mPagedMap.clear();

        mPagerAdapter.setCount(mTotalCount);
        mPagerAdapter.removeAll();
        mPagerAdapter.notifyDataSetChanged();
        VodCommonUI.showWaitDialog(this);
    }

    private void changeListData(ArrayList<Vod> VodList, int requestCategory,
            int TotalCount) {
        // An empty or null list stores nothing, but the total, indicator and empty view are still
        // updated from TotalCount.
        if (VodList != null && VodList.size() != 0) {
            mPagedMap.put(requestCategory, VodList);
        }
        setTotalCount(TotalCount);
        mPagerAdapter.setCount(TotalCount);
        // Refreshes only the page with this key; the full refresh below runs once after create,
        // pause or a new sort.
        mPagerAdapter.notifyPageDataChanged(requestCategory);
        if (isNeedNotifyDateChange) {
            mPagerAdapter.notifyDataSetChanged();
            isNeedNotifyDateChange = false;
        }
        VodCommonUI.dismissWaitDialog(this);
        mIndicator.setTotalNumPage(VodCommonUI.getPageByCount(TotalCount));
        mIndicator.update();
        // A total of 0 hides the pager and shows the no-result view; any other total does the
        // reverse.
        if (TotalCount == 0) {
            mCommonPager.setVisibility(View.GONE);
            mNoResultTextView.setVisibility(View.VISIBLE);
        } else {
            mCommonPager.setVisibility(View.VISIBLE);
            mNoResultTextView.setVisibility(View.GONE);
        }
        isNeedReload = false;
        mLanguage.setEnabled(true);
    }

    VodCommonGridAdapter.OnGetItemClick onItemClick = new VodCommonGridAdapter.OnGetItemClick() {

        @Override
        public void setClick(boolean isClisk, Vod mVod) {
            Logger.d("setClick-------->>");
            VodCommonUI.gotoPacksDetailActivity(getActivity(), mVod, null);

        }
    };

    /**
     * 全部语言
     */
    private void showLanguageMenu() {
        Log.d(TAG, "showLanguageMenu()===111====" + languageList);
        // The popup and its content are built only on the first tap; later taps reuse them, so the
        // state of languageList at that first tap decides between the list and the no-result text.
        if (popupwindowLanguage == null) {
            View contentView = ((LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.vod_popup_language, null);
            ListView listView = (ListView) contentView.findViewById(R.id.list);
            TextView noResultView = (TextView) contentView
                    .findViewById(R.id.popup_no_result);
            noResultView.setText(getActivity().getResources().getString(
                    R.string.vod_no_language));

            if (languageList != null & languageList.size() != 0) {
                Log.d(TAG, "showLanguageMenu()===222====" + languageList);
                noResultView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                mLanguageAdapter = new PopupListAdapter(getActivity(),
                        languageList, true);
                listView.setAdapter(mLanguageAdapter);
                Log.d(TAG, "showLanguageMenu()===333==setAdapter==" + languageList);
                listView.setCacheColorHint(getResources().getColor(
                        R.color.transparent));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        // Position 0 is "all": the button shows the "all" label and the language
                        // filter will be sent empty.
                        if (position == 0) {
                            isSelectAllLang = true;
                            mLanguage.setText(languageList.get(
                                    0).getStrName());
                        } else {
                            isSelectAllLang = false;
                            // The button shows the English name looked up by the code; a code
                            // missing from the map gives null text.
                            mLanguage.setText(iso_639_1_en_map.get(languageList.get(position).getStrName()));
                        }
                        mLanguageAdapter.setSelectedPos(position);
                        mLanguageAdapter.notifyDataSetChanged();
                        // For position 0 this id is unset, but doSort ignores curLanguage while
                        // isSelectAllLang is true.
                        curLanguage = languageList.get(position).getStrId();
                        // The filter is rebuilt and page 0 reloaded before the popup closes.
                        doSort();
                        popupwindowLanguage.dismiss();
                    }

                });
            } else {
                // 语言为空时，显示No Language
                Log.d(TAG, "showLanguageMenu()===444===noResult=" + languageList);

                noResultView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

            Log.d(TAG, "showLanguageMenu()===555===languageList=" + languageList);
            if (languageList != null && languageList.size() != 0) {
                // A fixed height fits a list; with no items the window wraps the no-result text.
                popupwindowLanguage = new PopupWindow(
                        contentView,
                        getResources().getDimensionPixelSize(
                                R.dimen.vod_category_width),
                        getResources().getDimensionPixelSize(
                                R.dimen.popu_category_height));
            } else {
                popupwindowLanguage = new PopupWindow(
                        contentView,
                        getResources().getDimensionPixelSize(
                                R.dimen.vod_category_width),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // A background drawable together with focusable and outside-touchable lets a tap
            // outside the popup close it.
            popupwindowLanguage.setBackgroundDrawable(new BitmapDrawable());
            popupwindowLanguage.setFocusable(true);
            popupwindowLanguage.setOutsideTouchable(true);
        }

        if(mLanguageAdapter != null) {
            Log.d(TAG, "showLanguageMenu()===666===="+mLanguageAdapter);
            // The adapter holds languageList itself, so this shows entries refilled by a later
            // filter reply.
            mLanguageAdapter.notifyDataSetChanged();
        }

        // 语言弹窗居中显示
        popupwindowLanguage.showAsDropDown(mLanguage, mLanguage.getWidth()/2 - popupwindowLanguage.getWidth()/2, 0);

    }

    /**
     * 全部类别
     */
    private void showCategoryMenu() {
        Log.d(TAG, "showCategoryMenu()");
        // Built once like the language popup; the genre list state at the first tap decides which
        // view the content shows.
        if (popupWindowCategory == null) {
            View contentView = ((LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.vod_popup_language, null);
            mCategoryListView = (ListView) contentView.findViewById(R.id.list);
            mCategoryNoResultView = (TextView) contentView
                    .findViewById(R.id.popup_no_result);

            mCategoryNoResultView.setText(getActivity().getResources().getString(
                    R.string.vod_no_genre));

            if (genreList != null && genreList.size() != 0) {

                mCategoryAdapter = new PopupListAdapter(getActivity(),
                        genreList);
                mCategoryListView.setAdapter(mCategoryAdapter);
                mCategoryNoResultView.setVisibility(View.GONE);
                mCategoryListView.setVisibility(View.VISIBLE);
                mCategoryAdapter.setArrayList(genreList);
                mCategoryListView.setCacheColorHint(getResources().getColor(
                        R.color.transparent));
                mCategoryListView
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                                // Position 0 is "all" and clears the genre filter; any other row
                                // sends its name.
                                if (position == 0) {
                                    isSelectAllGenre = true;
                                } else {
                                    isSelectAllGenre = false;
                                }
                                mCategoryAdapter.setSelectedPos(position);
                                mCategoryAdapter.notifyDataSetChanged();
                                mCategory.setText(genreList.get(position)
                                        .getStrName());
                                // For position 0 this is the "all" label, but doSort ignores
                                // curGener while isSelectAllGenre is true.
                                curGener = genreList.get(position)
                                        .getStrName();
                                doSort();
                                popupWindowCategory.dismiss();
                            }

                        });
            } else {
                mCategoryNoResultView.setVisibility(View.VISIBLE);
                mCategoryListView.setVisibility(View.GONE);
            }
            if (genreList != null && genreList.size() != 0) {
                popupWindowCategory = new PopupWindow(
                        contentView,
                        getResources().getDimensionPixelSize(
                                R.dimen.vod_category_width),
                        getResources()
                                .getDimensionPixelSize(R.dimen.popu_category_height));
            } else {
                popupWindowCategory = new PopupWindow(
                        contentView,
                        getResources().getDimensionPixelSize(
                                R.dimen.vod_category_width),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            popupWindowCategory.setBackgroundDrawable(new BitmapDrawable());
            popupWindowCategory.setFocusable(true);
            popupWindowCategory.setOutsideTouchable(true);
        }

        // Centred under the category button with the same offset rule as the language popup.
        popupWindowCategory.showAsDropDown(mCategory, mCategory.getWidth()/2 - popupWindowCategory.getWidth()/2, 0);

    }

    @Override
    public void onClick(View v) {
        // Only the two filter buttons are registered with this listener; each opens its popup.
        switch (v.getId()) {

        case R.id.category:
            showCategoryMenu();
            break;

        case R.id.all_language:
            showLanguageMenu();
            break;

        default:
            break;
        }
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
    public void reloadData() {
        // Reloads only after a load ended with nothing stored, starting again from page 0 with the
        // wait dialog shown.
        if (isNeedReLoad()) {
            VodCommonUI.showWaitDialog(this);
            loadData(0);
        }
    }

    private void loadData(int page) {
        getVodListByPage(page);
    }

    @Override
    public void loadMore(int page) {
        //提示滑动加载
        if (page == mCommonPager.getCurrentItem()) {
            VodCommonUI.showWaitDialog(this);
        }
        getVodListByPage(page);
    }
}
