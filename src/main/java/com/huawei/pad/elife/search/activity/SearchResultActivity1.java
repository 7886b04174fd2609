/*
 * Shows one tab of search results as a paged list and handles the play, share and reminder buttons
 * on each row. init reads the keyword and type positions from the launching Intent and wires the
 * adapter and listeners. onResume then starts the first search, and the provider answers through
 * mHandler. A successful page is turned into PlayBill rows, appended to vodList, and its IDs are
 * sent back to the adapter for channel or programme details. Scrolling to the bottom while idle
 * asks for the next page at offset vodLastTotalLoadNum, until that offset reaches the server total
 * in totalVodNumber. Reminder deletion and error-code lookups also come back through mHandler,
 * using state stored on the activity between request and reply.
 */
package com.huawei.pad.elife.search.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.config.Metadata;
import com.huawei.ott.elife.facade.entity.account.ReminderInfo;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.RemindInfo;
import com.huawei.ott.elife.facade.entity.custom.SearchModel;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.SearchServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.ott.elife.utils.StringUtil;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.util.GuestSwitch2AccountUtil;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.search.adapter.ResultListViewAdapter1;
import com.huawei.pad.elife.social.ui.SocialPopUP;
import com.huawei.pad.elife.social.ui.SocialString;
import com.huawei.pad.elife.tv.activity.MyTvProgramActivity;
import com.huawei.pad.elife.tv.activity.TvCommonUi;
import com.huawei.pad.elife.tv.model.ReminderCallBack;
import com.huawei.pad.elife.tv.util.ReminderUtil;
import com.huawei.pad.elife.tv.util.SubscribeppvUtil;
import com.huawei.pad.elife.tv.util.TvAuthUtil;
import com.huawei.pad.elife.vod.activity.VodCommonUI;
import com.huawei.uicommon.elife.util.BitmapUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.util.ImageCacheUtil;
import com.huawei.uicommon.elife.view.CustomFontTextView;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Row behaviour depends on cTypeP. Value 0 opens the channel's programme screen, 1 and 2 expand a
 * row inside the adapter, 3 opens VOD detail and 4 opens package detail.
 */
public class SearchResultActivity1 extends BaseActivity implements View.OnClickListener {

    // 搜索结果集合
    private ArrayList<PlayBill> vodList;

    /**
     * Filled only by handler message 62, which appends each delivered list with addAll.
     */
    private ArrayList<PlayBill> playList;

    // 当前订购的节目
    private PlayBill subscribePlayBill;
    // 结果列表适配器
    private ResultListViewAdapter1 resultListViewAdapter;
    // 搜索类型及内容类型
    private int type;
    private int typeP;
    /**
     * Content type position from the Intent. It picks the category ID in setSearchModel, which
     * click listener is registered, which detail list the adapter is asked for, and whether the
     * per-programme PPV option appears.
     */
    private int cTypeP;
    /**
     * Passed unchanged to the adapter constructor.
     */
    private int haveHide;
    /**
     * Sent as the model's content type on every search request.
     */
    private String cType;

    // 图片加载
    private ImageFetcher imageFetcher;
    // 搜索无结果
    private TextView searchNoResult;

    // 结果列表
    private ListView vodResultListView;
    // VOD搜索结果总数
    private int totalVodNumber = 0;
    // VOD搜索实际加载数
    private int vodLastTotalLoadNum = 0;
    private boolean isresultfromdetal = true;
    /**
     * Set by onScroll whenever the last row is visible, and read when scrolling goes idle to
     * decide whether to load another page.
     */
    private boolean isRefreshFoot;
    /**
     * Throttle window in milliseconds used by isFastDoubleClick, so a second idle event within 800
     * ms does not start another page request.
     */
    private static final int FAST_OPATATION_TIME_SPACE = 800;
    /**
     * Time of the last accepted action. It is updated only when an action passes the throttle, so
     * rejected calls do not extend the window.
     */
    private long preTimeStamp;

    /**
     * Created in init and recreated in onResume if null. releasRunableResoure sets it to null on
     * destroy, and refleshResultList and getPlaybillDetail check for null before using it.
     */
    protected SearchServiceProviderR5 searchServiceProvider;
    /**
     * Sends reminder deletions. Its replies arrive as messages 39 and 40 on mHandler.
     */
    private TvServiceProviderR5 mTvServiceProvider;

    /**
     * Created lazily by showErrorCode for remote error-code lookups, which answer as message
     * 99999.
     */
    private MoreServiceProviderR5 moreServiceProvider;

    /**
     * 输入法启动关键字
     */
    private String searchKeyStr = "";
    /**
     * 搜索消息体
     */
    private SearchModel model = new SearchModel();

    /**
     * Modal wait popup shown while a request is pending. Most handler messages end with
     * removemWait, which closes it.
     */
    private WaitView waitView;
    /**
     * 主页面
     */
    private MainActivity homeActivity;
    /**
     * 社交分享pop
     */
    private SocialPopUP popupWindow;
    /**
     * Read from the local reminder record in deleteReminder and reused by DeleteRemind, so the
     * local row deleted after server confirmation is the one that was sent.
     */
    private String remindTime;
    /**
     * A new PopupWindow is built on each showSubscribePop call around the cached contentView, and
     * onClick dismisses it after an option is chosen.
     */
    private PopupWindow PPVWindow;
    /**
     * Popup width and height from dimension resources, plus screen height. All three are computed
     * once, when the popup content is first inflated.
     */
    private int pw = 0;
    private int ph = 0;
    private int windH = 0;
    private CustomFontTextView programTxt;
    private CustomFontTextView channelTxt;
    private CustomFontTextView packageTxt;
    private View line;
    private View contentView;
    /**
     * Channel of the row last tapped, stored by hideItemListener and handed to SubscribeppvUtil in
     * onClick.
     */
    private Channel mCurrentChannel;
    /**
     * Display text "date start-end" built by hideItemListener. Only the per-programme subscription
     * in onClick uses it.
     */
    private String billTime;
    /**
     * Error code kept by showErrorCode so the message-99999 reply can look up its text under the
     * same code.
     */
    private String memCode;

    /**
     * Programme whose reminder deletion is in flight. DeleteRemind reads it when message 39
     * arrives.
     */
    private PlayBill mSelectedPlayBill;

    /**
     * Plain handler passed to GuestSwitch2AccountUtil when a guest taps a row button.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set; doing it after setContentView
        // makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result);
        // init needs the inflated layout because it resolves views with findViewById.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recreates the search provider if it was released.
        if (this.searchServiceProvider == null) {
            // 初始化接口
            searchServiceProvider = R5C03ServiceFactory.createSearchServiceProvider(this.mHandler);
        }
        // Starts the first page only while nothing is loaded. Coming back to a screen that already
        // has rows does not search again; at this point vodLastTotalLoadNum is still 0.
        if (vodList.size() == 0) {
            search(searchKeyStr, vodLastTotalLoadNum);
        }
        // Passes the content type to the adapter's image setting again and redraws the rows on
        // every resume.
        if (this.resultListViewAdapter != null) {
            this.resultListViewAdapter.setLoadImage(cTypeP);
            this.resultListViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads Intent extras, creates providers, the wait view and the share popup, then binds the
     * adapter to vodList. It must run after setContentView.
     */
    protected void init() {
        if (this.mTvServiceProvider == null) {
            // 初始化接口
            mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(this.mHandler);
        }
        searchNoResult = (TextView) findViewById(R.id.searchNoResult);
        Intent incomeIntent = getIntent();
        // 输入法启动关键字
        searchKeyStr = incomeIntent.getStringExtra("searchKey");
        cType = incomeIntent.getStringExtra("searchContentType");
        type = incomeIntent.getIntExtra("searchType", 0);
        typeP = incomeIntent.getIntExtra("searchTypePosition", 0);
        cTypeP = incomeIntent.getIntExtra("contentTypePosition", 0);
        haveHide = incomeIntent.getIntExtra("haveHide", 0);
        // Default row height is one seventh of the display height using integer division, so a
        // 1200 px tall display gives 171.
        int defValue = (getWindowManager().getDefaultDisplay().getHeight() / 7);
        itemHeight = incomeIntent.getIntExtra("minheight", defValue);

        // Assumes this activity sits two levels deep under MainActivity; any other grandparent
        // type makes this cast throw ClassCastException.
        homeActivity = (MainActivity) this.getParent().getParent();

        // Built on homeActivity, not on this nested activity.
        waitView = new WaitView(homeActivity, true, R.layout.wait_pop, R.style.login_style,
                R.string.login_checkyournet);
        vodList = new ArrayList<PlayBill>();
        playList = new ArrayList<PlayBill>();
        // 初始化接口
        searchServiceProvider = R5C03ServiceFactory.createSearchServiceProvider(this.mHandler);
        imageFetcher = this.getmImageFetcher();
        imageFetcher.setImageFadeIn(true);
        ImageCacheUtil.setCustImage(imageFetcher, 1);
        // 分享弹窗
        View viewPop = (View) this.getLayoutInflater().inflate(R.layout.sharepop_layout, null, false);
        // One share popup is created here and given to the adapter; the share action reconfigures
        // it on each use.
        popupWindow = new SocialPopUP(this, viewPop, 200, 100, "");

        vodResultListView = (ListView) findViewById(R.id.search_result_vod_listView);
        resultListViewAdapter = new ResultListViewAdapter1(hideItemListener, this, imageFetcher, itemHeight, haveHide,
                cTypeP);
        resultListViewAdapter.setPopupWindow(popupWindow);
        // vodList is handed over while still empty. Rows are appended to it later, and
        // notifyDataSetChanged is called after each change.
        resultListViewAdapter.setSearchVodContent(vodList);
        vodResultListView.setAdapter(resultListViewAdapter);
        vodResultListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // The scroll listener drives both image-loading pauses and next-page loading.
        vodResultListView.setOnScrollListener(listScrollListener);
        // 类型1、2的点击由适配器内部的列表处理
        if (cTypeP != 1 && cTypeP != 2) {
            vodResultListView.setOnItemClickListener(listItemClickListener);
        } else {
            resultListViewAdapter.setScrollItemListener(scrollItemClickListener);
        }
    }

    /**
     * 快速点击解决方案
     * 
     * @return
     */
    private boolean isFastDoubleClick() {
        // Returns true when less than 800 ms have passed since the last accepted call. For
        // example, a call accepted at t=1000 makes a call at t=1500 return true, while a call at
        // t=1900 returns false and moves the stamp to 1900.
        boolean flag = false;
        if ((System.currentTimeMillis() - preTimeStamp) < FAST_OPATATION_TIME_SPACE) {
            flag = true;
        } else {
            preTimeStamp = System.currentTimeMillis();
        }
        return flag;
    }

    protected void releasRunableResoure() {
    	// After this, refleshResultList does nothing, because it requires a non-null provider.
    	if (searchServiceProvider != null) {
            searchServiceProvider.releasRunableResoure();
            searchServiceProvider = null;
        }
    }

    protected void clearResultData() {
        // Returns early when the list is null or already empty.
        if (vodList == null || vodList.isEmpty()) {
            return;
        }
        vodList.clear();
    }

    @Override
    protected void onDestroy() {
        Logger.d("result--->>>onDestroy");
        super.onDestroy();
        // 页面销毁时清空数据
        releasRunableResoure();
        clearResultData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 搜索
     * 
     * @param searchKey
     */
    private void search(String searchKey, int offSet) {

        // The single model field is overwritten on each call, so the key, offset and types always
        // describe the latest request.
        setSearchModel(StringUtil.translation(searchKey), cType, type, offSet);
        // The wait view is shown before the network check; checkNetwork dismisses it again when
        // offline.
        showWait();
        if (!checkNetwork()) {
            return;
        }
        // 搜索
        searchServiceProvider.search(model);
    }

    /**
     * 设置搜索关键字
     * 
     * @param searchKey
     */
    private void setSearchModel(String searchKey, String contentType, int type, int offSet) {
        // Category IDs are looked up on every call from the map under the keys "All" and
        // "Video_Package".
        HashMap<String, Metadata> categoryInfo = VodCommonUI.getCategoryInfo();
        String category_id_all = categoryInfo.get("All").getCategoryid();
        String category_id_video_packs = categoryInfo.get("Video_Package").getCategoryid();
        model.setKey(searchKey);
        // Page size is 28, and the offset is the count of items already received. For example, the
        // second page is requested with offset 28.
        model.setCount(28);
        model.setOrder("1");
        model.setOffset(offSet);
        // Only types 3 and 4 set a category. Other types keep whatever category the model already
        // holds.
        if (cTypeP == 4) {
            model.setCategoryid(category_id_video_packs);
        } else if (cTypeP == 3) {
            model.setCategoryid(category_id_all);
        }
        model.setType(type);
        model.setContenttype(contentType);

    }

    /**
     * 检查网络状态
     */
    private boolean checkNetwork() {
        // When offline, shows a toast, closes the wait view and returns false, so search never
        // reaches the provider.
        boolean isNetWork = true;
        if (!NetUtil.getNetWorkStatus()) {
            Toast.makeText(homeActivity, this.getResources().getString(R.string.login_checkyournet), Toast.LENGTH_SHORT)
                    .show();
            removemWait();
            isNetWork = false;
        }
        return isNetWork;
    }

    /**
     * Inflates the subscription popup content once and reuses it afterwards. Each option is tagged
     * with the programme so onClick knows which one to subscribe. The per-programme option is
     * hidden for non-PPV programmes, for PPV already subscribed, and whenever cTypeP is 2.
     */
    private void showSubscribePop(PlayBill playbill, View view) {
        if (contentView == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.ppv_subscribe_popu_layout, null);
            programTxt = (CustomFontTextView) contentView.findViewById(R.id.ppv_program);
            channelTxt = (CustomFontTextView) contentView.findViewById(R.id.one_subscribe_channel);
            packageTxt = (CustomFontTextView) contentView.findViewById(R.id.month_subscribe_channel);
            line = contentView.findViewById(R.id.ppv_line);
            programTxt.setOnClickListener(this);
            channelTxt.setOnClickListener(this);
            packageTxt.setOnClickListener(this);
            windH = getWindowManager().getDefaultDisplay().getHeight();
            pw = (int) getResources().getDimension(R.dimen.popu_sub_width);
            ph = (int) getResources().getDimension(R.dimen.popu_sub_height);
        }
        // Tags are reset on every call because the same views serve every row.
        programTxt.setTag(playbill);
        channelTxt.setTag(playbill);
        packageTxt.setTag(playbill);
        // With a null programme, the visibility chosen on the previous call stays in place.
        if (playbill != null) {
            if (playbill.getIntIsppv() == 1) {
                if (playbill.getIntPpvSubscribed() == 1 || cTypeP == 2) {
                    line.setVisibility(View.GONE);
                    programTxt.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                    programTxt.setVisibility(View.VISIBLE);
                }
            } else {
                line.setVisibility(View.GONE);
                programTxt.setVisibility(View.GONE);
            }
        }
        PPVWindow = new PopupWindow(contentView, pw, ph);
        // A background drawable together with focusable and outside-touchable settings lets a tap
        // outside close the popup.
        PPVWindow.setBackgroundDrawable(new BitmapDrawable());
        PPVWindow.setFocusable(true);
        PPVWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int h = view.getHeight();
        int w = view.getWidth();
        // 下方空间足够时向下弹出，否则向上弹出
        if (windH - (y + h) > ph) {

            PPVWindow.getContentView().setBackgroundResource(R.drawable.search_subcribe_bg_pop);
            PPVWindow.showAsDropDown(view, -(pw - w) / 2, 0);
        } else {
            PPVWindow.getContentView().setBackgroundResource(R.drawable.sub_audio_info_popup);
            PPVWindow.showAsDropDown(view, -(pw - w) / 2, -(ph + h / 2));
        }
    }

    /**
     * 封装vod列表
     * 
     * @param contentList
     *            contentList
     */
    private void encapsulateVodList(ArrayList<Content> contentList) {
        // 增加已加载数
        vodLastTotalLoadNum = vodLastTotalLoadNum + contentList.size();
        // The loaded count grows by the raw page size, including null entries that
        // addSimpleVodList skips. It stays in step with the server offset, and refleshResultList
        // compares it with totalVodNumber.
        addSimpleVodList(contentList);
    }

    /**
     * 封装简表内容
     * 
     * @param contentList
     *            contentList
     */
    private void addSimpleVodList(ArrayList<Content> contentList) {
        // An empty page shows the no-result view, even when rows from earlier pages are already
        // listed.
        if (contentList == null || contentList.isEmpty()) {
            searchNoResult.setVisibility(View.VISIBLE);
            checkUp(false);
            return;
        }
        int size = contentList.size();
        // IDs are joined with a trailing comma, so IDs a, b and c give "a,b,c,". Only this page's
        // IDs are collected.
        StringBuffer mStrID = new StringBuffer();
        for (int index = 0; index < size; index++) {

            Content content = contentList.get(index);
            if (null != content) {
                // 收集ID用于请求详情列表
                mStrID.append(contentList.get(index).getmStrId() + ",");
                // Each Content is copied into a new PlayBill with only the listed fields; other
                // fields keep their PlayBill defaults.
                PlayBill playbill = new PlayBill();
                playbill.setmStrId(content.getmStrId());
                playbill.setmType(content.getmStrType());
                playbill.setmStrName(content.getmStrName());
                playbill.setmStrPlayUrl(content.getPlayUrl());
                playbill.setmPicture(content.getmPicture());
                playbill.setmStrIntroduce(content.getmStrIntroduce());
                playbill.setmStrStartTime(content.getmStrStarttime());
                playbill.setmStrEndTime(content.getmStrEndtime());
                vodList.add(playbill);
                // 设置无结果界面没有的隐藏
                if (vodList.size() > 0) {
                    searchNoResult.setVisibility(View.GONE);
                    checkUp(true);
                } else {
                    searchNoResult.setVisibility(View.VISIBLE);
                    checkUp(false);
                }
            }
        }
        // 根据大类请求详情列表
        if (cTypeP == 1 || cTypeP == 2) {
            Logger.d("cTypeP-dd-->>>" + cTypeP);
            resultListViewAdapter.getPlayBillList(mStrID);
        } else if (cTypeP == 0) {
            Logger.d("cTypeP--->>>" + cTypeP);
            resultListViewAdapter.getChannelList(mStrID);
        }
        resultListViewAdapter.notifyDataSetChanged();
    }

    /**
     * 封装详情列表
     * 
     * @param vodDetailList
     *            vodDetailList
     */
    private void addDetailVodList(ArrayList<PlayBill> vodDetailList) {
        // Swaps simple rows for the detail object with the same ID, so the size and order of
        // vodList do not change. Both lists are walked from the end, and the inner break stops at
        // the first match. With duplicate IDs in vodList, only the last occurrence is replaced for
        // each detail item.
        if (vodDetailList == null || vodDetailList.isEmpty() || vodList == null || vodList.isEmpty()) {
            searchNoResult.setVisibility(View.VISIBLE);
            checkUp(false);
            return;
        }
        // 用详情数据替换ID相同的简表数据
        int size = vodList.size();
        int vodDetailSize = vodDetailList.size();
        // Each detail item is compared with every row, so the cost is detail count times row
        // count.
        for (int number = vodDetailSize - 1; number >= 0; number--) {
            for (int index = size - 1; index >= 0; index--) {
                if (number >= 0) {
                    if (vodList.get(index) != null && vodList.get(index).getmStrId() != null) {

                        if (vodDetailList.get(number) != null && vodDetailList.get(number).getmStrId() != null) {
                            if (vodList.get(index).getmStrId().equals(vodDetailList.get(number).getmStrId())) {
                                vodList.set(index, vodDetailList.get(number));
                                break;
                            }
                        }
                    }

                }
            }
        }
        // 设置无结果界面没有的隐藏
        if (vodList.size() > 0) {
            searchNoResult.setVisibility(View.GONE);
            checkUp(true);
        } else {
            searchNoResult.setVisibility(View.VISIBLE);
            checkUp(false);
        }
        resultListViewAdapter.notifyDataSetChanged();
    }

    private void getPlaybillDetail(String playPlaybillID) {
        // 请求节目单详情
        ContentDetailModel contentDetailModel = new ContentDetailModel();
        // Does nothing when the provider has been released, and shows no wait view in that case.
        contentDetailModel.setPlaybillID(playPlaybillID);
        if (searchServiceProvider != null) {
            showWait();
            // 请求节目单详情
            this.searchServiceProvider.getContentDetail(contentDetailModel);
        }
    }

    private void watchMethod(PlayBill playbill) {
        SQLiteUtils dbUtils = SQLiteUtils.getInstance();
        // Looks up the channel record by the programme's numeric channel ID, converted to a
        // string.
        dbUtils.queryChannelByContentID(this, String.valueOf(playbill.getmIntChannelId()));
    }

    /**
     * 获取分享节目描述，不同的状态，访问不同的方面
     * 
     * @param pb
     *            节目信息
     * @param mChannelName
     *            频道名称
     * @return 分享节目描述，不同的状态，访问不同的方面
     */
    private String getPlayBillDesforshare(PlayBill pb, String mChannelName) {
        // Builds the share title from DateUtil.comparePlayBillTime: 0 gives a "Playing" line, 1 a
        // "Play Later" line with the time span, and -1 a line without a state label. Any other
        // value, or a null programme, gives an empty string.
        String s = "";
        StringBuffer sb = new StringBuffer("");
        if (pb != null) {
            int i = DateUtil.comparePlayBillTime(pb);
            String startTime = pb.getmStrStartTime();
            String endTime = pb.getmStrEndTime();
            if (0 == i) { // 播放中
                sb.append(mChannelName + " - Playing :" + pb.getmStrName());
                sb.append(" " + (DateUtil.formatPlaybillDate2(startTime)));
            } else if (1 == i) {// 未来播放
                // Characters 8 to 11 of the time string are read as hours and minutes, so a
                // yyyyMMddHHmmss value gives HH:mm. A string shorter than 12 characters makes
                // substring throw.
                String a = (startTime.substring(8, 10) + ":" + startTime.substring(10, 12));
                String b = (endTime.substring(8, 10) + ":" + endTime.substring(10, 12));
                sb.append(mChannelName + " - Play Later :" + pb.getmStrName());
                sb.append(" " + a + "-" + b + " " + DateUtil.formatPlaybillDate2(endTime));
            } else if (-1 == i) { // 回看
                String a = (startTime.substring(8, 10) + ":" + startTime.substring(10, 12));
                String b = (endTime.substring(8, 10) + ":" + endTime.substring(10, 12));
                sb.append(mChannelName + " -  " + pb.getmStrName());
                sb.append(" " + a + "-" + b + " " + DateUtil.formatPlaybillDate2(endTime));
            }
            s = sb.toString();
        }
        return s;

    }

    @Override
    public boolean isInitImageCache() {
        return true;
    }

    public void auth(PlayBill selectedPlayBill, Channel channel) {

        // Skips null programmes and the placeholder row whose name is the "no info" string
        // resource.
        if (selectedPlayBill == null
                || selectedPlayBill.getmStrName().equals(this.getResources().getString(R.string.playbill_no_info))) {
            return;
        }
        // A negative comparison result uses the on-demand authorization path, flagged true. Zero
        // or positive uses live authorization.
        if (DateUtil.comparePlayBillTime(selectedPlayBill) < 0) {
            TvAuthUtil tvAuthUtil = new TvAuthUtil(homeActivity, selectedPlayBill, channel, true);
            tvAuthUtil.tvodPlayAuthorization();
        } else {
            TvAuthUtil tvAuthUtil = new TvAuthUtil(homeActivity, selectedPlayBill, channel, false);
            tvAuthUtil.livePlayAuthorization();
        }
    }

    public void deleteReminder(PlayBill selectedPlayBill) {
        ArrayList<ReminderInfo> reminderInfos = new ArrayList<ReminderInfo>();
        ReminderInfo reminderInfo = new ReminderInfo();
        RemindInfo info = new RemindInfo();
        // The local reminder record supplies the time that was registered, which the server delete
        // request needs.
        RemindInfo sqlRemindInfo = SQLiteUtils.getInstance().queryInfoByTvProgramID(this, selectedPlayBill.getStrID());
        if (sqlRemindInfo != null) {
            remindTime = sqlRemindInfo.getRemindTime();
            reminderInfo.setContentID(selectedPlayBill.getStrID());
            // Content type 300 and type 1 are sent as strings, exactly as coded here.
            reminderInfo.setContentType(String.valueOf(300));
            reminderInfo.setReminderTime(remindTime);
            reminderInfo.setType(String.valueOf(1));
            reminderInfos.add(reminderInfo);
            // Stored so the reply handler can finish the deletion locally for this programme.
            mSelectedPlayBill = selectedPlayBill;
            mTvServiceProvider.deleteReminder(reminderInfos);
        } else {
            // Without a local record, no request is sent and the wait view shown by the caller is
            // closed here.
            removemWait();
        }
    }

    private void DeleteRemind() {
        // Runs only after message 39, and relies on mSelectedPlayBill and remindTime set by
        // deleteReminder.
        Logger.i("AlarmUtil.setAlarm(Context,id)/" + mSelectedPlayBill.getStrID() + "/"
                + System.currentTimeMillis());
        SQLiteUtils getInstance = SQLiteUtils.getInstance();
        // Deletes the local row matching both the reminder time and the programme ID.
        boolean ifDelete = getInstance.deleteTvRemindInfo(this, remindTime, mSelectedPlayBill.getStrID());
        mSelectedPlayBill.setReminder(false);
        resultListViewAdapter.notifyDataSetChanged();// 更新视图
        Logger.i("delete database remind: " + ifDelete);
    }

    /**
     * 业务入口
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // HTTP错误
            case -114: {
                // arg1 carries the HTTP status. A dialog appears only when ErrorCodeStringUtil has
                // text for that code.
                removemWait();
                String httpString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                if (httpString != null) {
                    DialogUtil.showErrorDialog(SearchResultActivity1.this, httpString, String.valueOf(msg.arg1));
                }
            break;
            }
            // These failure codes go to noResult; only the "no results" string is shown without a
            // toast.
            case -103:
                noResult(R.string.search_no_results);
                break;
            case -102:
                noResult(R.string.search_timeout);
                break;
            case -101:
                noResult(R.string.search_timeout);
                break;
            case -13:
                noResult(R.string.search_timeout);
                break;
            // 搜索成功
            case 11: {
                Logger.d("msg.toString--->>>" + msg.toString());
                // arg1 carries the server's total match count. An empty or null list leaves the
                // total and rows unchanged.
                ArrayList<Content> contentList = (ArrayList<Content>) msg.obj;
                if (contentList != null && !contentList.isEmpty()) {
                    totalVodNumber = msg.arg1;// 服务器返回的检索结果总数
                    encapsulateVodList(contentList);
                }
                break;
            }
            case 12:
                noResult(R.string.search_no_results);
                break;
            // 删除提醒成功
            case 39:
                // Local data and the button state are updated before the wait view is closed.
                DeleteRemind();
                removemWait();
                break;
            // 删除提醒失败
            case 40:
                try {
                    // Two known codes in arg1 get fixed dialogs. Any other code takes its code
                    // string from msg.obj.
                    switch (msg.arg1) {
                    case 85983254:
                        DialogUtil.showErrorDialog(SearchResultActivity1.this,
                                MyApplication.getContext().getResources().getString(R.string.reminder_num_over_limit),
                                null);
                    break;

                    case 85983284:
                        DialogUtil.showErrorDialog(SearchResultActivity1.this,
                                MyApplication.getContext().getResources().getString(R.string.reminder_already_exit),
                                null);
                    break;

                    default:

                        String codeMessage = (String) msg.obj;
                        showErrorCode(codeMessage);
                    break;
                    }
                } catch (NumberFormatException e) {
                    DialogUtil.showErrorDialog(SearchResultActivity1.this,
                            MyApplication.getContext().getResources().getString(R.string.delete_faile), null);
                    Logger.printException(e);
                }
            break;
            case 62: {
                ArrayList<PlayBill> list = (ArrayList<PlayBill>) msg.obj;
                playList.addAll(list);
                // Returns early, so the final removemWait is skipped for this message.
                return;
            }
            case 1256: {
                ArrayList<PlayBill> playbillList = (ArrayList<PlayBill>) msg.obj;
                break;
            }
            // 错误码线上查询结果
            case 99999: {
                removemWait();
                int errorCode = msg.arg1;
                // The lookup uses memCode stored by showErrorCode, while the dialog shows arg1 as
                // its code. Without remote text it falls back to the delete-failure string.
                String codestring = ErrorCodeStringUtil.getErrCodeMessageString("ReminderManagement",
                        String.valueOf(memCode));
                if (codestring != null) {
                    DialogUtil.showErrorDialog(SearchResultActivity1.this, codestring, String.valueOf(errorCode));
                } else {
                    DialogUtil.showErrorDialog(SearchResultActivity1.this,
                            getResources().getString(R.string.delete_faile), String.valueOf(errorCode));
                }
            break;
            }
            default:
            break;
            }
            removemWait();
        }
    };

    /**
     * The no-result view appears only when no rows are loaded, so a failed next-page request keeps
     * the rows already shown.
     */
    protected void noResult(int infoId) {
        // 设置无结果界面没有的隐藏
        if (vodList.size() > 0) {
            searchNoResult.setVisibility(View.GONE);
            checkUp(true, infoId);
        } else {
            searchNoResult.setVisibility(View.VISIBLE);
            checkUp(false, infoId);
        }
        // Timeouts and other failures also get a toast; "no results" is shown only in the view.
        if (R.string.search_no_results != infoId) {
            Toast.makeText(homeActivity, this.getResources().getString(infoId), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 用来通知搜索tab对应的页面请求状态
     * 
     * @param status
     *            状态
     */
    protected void checkUp(boolean status) {

    }

    /**
     * 用来通知搜索tab对应的页面请求状态
     * 
     * @param status
     *            状态
     */
    protected void checkUp(boolean status, int RES) {

    }

    /**
     * 节目提醒回调
     * 
     */
    class MyReminderCallBack implements ReminderCallBack {
        /**
         * Reminder button that was tapped. Its Boolean tag is what hideItemListener reads to
         * choose between setting and deleting.
         */
        private CustomFontTextView textView;

        public MyReminderCallBack(CustomFontTextView textView) {
            this.textView = textView;
        }

        @Override
        public void reminderSuccess(PlayBill playbill) {
            // 设置提醒成功
            playbill.setReminder(true);
            textView.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.livetv_bt_reminder_focus), null, null);// 更新视图
            // A true tag makes the next tap on this button delete the reminder.
            textView.setTag(true);
        }
    }

    /**
     * 关闭waitView
     */
    protected void removemWait() {
        // Dismisses only when showing, so extra calls from handler cases are harmless.
        if (waitView != null && waitView.isShowing()) {
            waitView.dismiss();
        }
    }

    /**
     * 显示waitView
     */
    private void showWait() {
        // Shows only when hidden, so repeated requests do not stack popups.
        if (waitView != null && !waitView.isShowing()) {
            waitView.showWaitPop();
        }
    }

    // 列表项高度
    private int itemHeight;

    // 结果列表点击
    private AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes vodList directly, which matches the adapter rows one to one.
            PlayBill playbill = vodList.get(position);
            switch (cTypeP) {
            case 0:
                Intent intent = new Intent(homeActivity, MyTvProgramActivity.class);
                // For type 0 the row ID is passed on as the channel ID.
                intent.putExtra("TV_CHANNEL_ID", playbill.getmStrId());
                homeActivity.startActivity(intent);
                break;
            case 1:
                resultListViewAdapter.setShowIndex(position);
                break;
            case 2:
                resultListViewAdapter.setShowIndex(position);
                break;
            case 3:

                VodCommonUI.searchGotoDetailActivity(homeActivity, playbill);
                break;
            case 4:

                VodCommonUI.searchGotoPackDetailActivity(homeActivity, playbill);
                break;
            default:
                break;
            }
        }
    };

    /**
     * Registered instead of the list listener for types 1 and 2. It tells the adapter which row to
     * expand.
     */
    private ResultListViewAdapter1.ScrollItemListener scrollItemClickListener = new ResultListViewAdapter1.ScrollItemListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (cTypeP) {
            case 1:
                resultListViewAdapter.setShowIndex(position);
                break;
            case 2:
                resultListViewAdapter.setShowIndex(position);
                break;
            default:
                break;
            }
        }
    };

    private AbsListView.OnScrollListener listScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                // Image loading is paused during fling and touch scrolling, and resumes when idle.
                imageFetcher.setPauseWork(true);

                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 滑到底部时加载下一页
                if (isRefreshFoot) {
                    if (!isFastDoubleClick()) {
                        refleshResultList();
                    }
                }
                imageFetcher.setPauseWork(false);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

                // 连续滑动控制停止加载
                imageFetcher.setPauseWork(true);
                break;
            default:

                imageFetcher.setPauseWork(false);
                break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Example: first visible 20, 8 visible and 28 total gives 28 == 28, so the bottom is
            // reached.
            if ((firstVisibleItem + visibleItemCount == totalItemCount)) {
                isRefreshFoot = true;
            } else {
                isRefreshFoot = false;
            }
        }
    };

    /**
     * 刷新vod 列表内容
     */
    private void refleshResultList() {
        if (searchServiceProvider != null) {
            // With a total of 60 and 56 loaded, the next search uses offset 56. With 60 loaded it
            // only closes the wait view.
            if (vodLastTotalLoadNum >= totalVodNumber) {
                Logger.d("vodLastTotalLoadNum-->>" + vodLastTotalLoadNum);
                removemWait();
            } else {
                search(searchKeyStr, vodLastTotalLoadNum);
            }
        }
    }

    /**
     * 订购弹窗点击处理
     */
    @Override
    public void onClick(View v) {
        // Each option reads its programme from the tag set in showSubscribePop. The per-programme
        // choice sends billTime, and the channel choices send an empty string.
        switch (v.getId()) {
        case (R.id.ppv_program):
            PlayBill playbill = (PlayBill) v.getTag();
            if (playbill != null) {
                new SubscribeppvUtil(this, mCurrentChannel, playbill).subscribe("playBill", billTime);
            }
            if (PPVWindow != null) {
                PPVWindow.dismiss();
            }
        break;
        case (R.id.one_subscribe_channel):
            PlayBill onePlayBill = (PlayBill) v.getTag();
            if (onePlayBill != null) {
                new SubscribeppvUtil(this, mCurrentChannel, onePlayBill).subscribe("onceChannel", "");
            }
            if (PPVWindow != null) {
                PPVWindow.dismiss();
            }
        break;
        case (R.id.month_subscribe_channel):
            PlayBill monthPlayBill = (PlayBill) v.getTag();
            if (monthPlayBill != null) {
                new SubscribeppvUtil(this, mCurrentChannel, monthPlayBill).subscribe("monthChannel", "");
            }
            if (PPVWindow != null) {
                PPVWindow.dismiss();
            }
        break;
        default:
        break;
        }

    }

    /**
     * Tries the local code dictionary first. Otherwise it stores the code and asks the server, and
     * the answer arrives as message 99999.
     */
    private void showErrorCode(String codeMessage) {
        // 先查询字典表
        String desc = ErrorCodeStringUtil.getErrCodeString("ReminderManagement", codeMessage);
        if (desc != null) {
            DialogUtil.showErrorDialog(this, desc, null);
        }
        // 线上查询
        else {
            memCode = codeMessage;
            if (null == moreServiceProvider) {
                moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(mHandler);
            }
            // Integer.parseInt throws NumberFormatException for a non-numeric code; the message-40
            // handler catches it.
            moreServiceProvider.queryErrorCode("ReminderManagement", Integer.parseInt(codeMessage));
        }
    }

    @Override
    public void subscribeSuccess(String subscribeType) {
        if (subscribeType.equals("playBill")) {
            SQLiteUtils.getInstance().insertRecordPPV(this, String.valueOf(subscribePlayBill.getmIntChannelId()),
                    subscribePlayBill.getmStrId(), subscribePlayBill.getmStrName(),
                    subscribePlayBill.getmStrStartTime(), subscribePlayBill.getmStrEndTime());
        } else if (subscribeType.equals("onceChannel")) {
            Logger.d("authorationSuccess--->>");
            if (resultListViewAdapter != null) {

                // The adapter's channel map is keyed by the channel ID in string form.
                Channel channel = resultListViewAdapter.channelMap.get(String.valueOf(subscribePlayBill
                        .getmIntChannelId()));
                if (channel != null) {
                    channel.setIntIssubscribed(1);
                }
                resultListViewAdapter.notifyDataSetChanged();
                if (channel != null) {
                    Logger.d("channel.getIntIssubscribed()--->>" + channel.getIntIssubscribed());
                }
            }
        }
        // The base class handling runs after the local updates for both subscription types.
        super.subscribeSuccess(subscribeType);
    }

    private ResultListViewAdapter1.HideItemListener hideItemListener = new ResultListViewAdapter1.HideItemListener() {
        @Override
        public void onItemClick(int itemId, int position, View clickView, Object clickObject, Channel argChannel) {
            PlayBill playbill = (PlayBill) clickObject;
            subscribePlayBill = playbill;
            mCurrentChannel = argChannel;
            if (playbill != null) {
                // The first 12 characters of each time are formatted; a shorter string makes
                // substring throw.
                String timeStamp = DateUtil.formatStartTimeShowDate(playbill.getmStrStartTime().substring(0, 12));
                String endTime = DateUtil.formatStartTimeShowDate(playbill.getmStrEndTime().substring(0, 12));
                // billTime is the formatted date, a space, then start-end, and it is reused by the
                // per-programme subscription.
                billTime = TvCommonUi.formatPlaybillDate(SearchResultActivity1.this, playbill.getmStrStartTime()) + " "
                        + timeStamp + "-" + endTime;
            }
            if (playbill != null) {
                switch (itemId) {
                case 0:

                    // 播放
                    if (MyApplication.getContext().isGuestLogin()) {
                        new GuestSwitch2AccountUtil(handler).showDialog(homeActivity);
                    } else {
                        CustomFontTextView textView = (CustomFontTextView) clickView;
                        // The button's Boolean tag holds subscription state. Without a
                        // subscription, the keyboard is hidden and the subscription popup opens;
                        // with one, playback authorization starts.
                        boolean isSubscribe = (Boolean) textView.getTag();
                        if (!isSubscribe) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(clickView.getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                            showSubscribePop(playbill, textView);
                        } else {
                            auth(playbill, argChannel);
                        }
                    }
                break;
                case 1:
                    // 分享
                    if (MyApplication.getContext().isGuestLogin()) {
                        new GuestSwitch2AccountUtil(handler).showDialog(homeActivity);
                    } else {
                        // The channel comes from the local database. The share image URL uses the
                        // channel poster, with the channel logo as fallback when the poster is
                        // missing or empty.
                        Channel channel = SQLiteUtils.getInstance().queryChannelByContentID(SearchResultActivity1.this,
                                String.valueOf(playbill.getmIntChannelId()));
                        popupWindow.setOutsideTouchable(false);
                        String url = null;
                        String mChannelName = null;
                        if (channel != null) {
                            mChannelName = channel.getmStrName();
                            if (channel.getPicture() != null) {
                                url = channel.getPicture().getStrPoster();
                            }
                            if ((url == null || url.equals("")) && channel.getChannelLogo() != null) {
                                url = channel.getChannelLogo().getmStrUrl();
                            }
                        }
                        // Without a channel, the short share text is just the programme name, and
                        // the title is built with an empty channel name.
                        if (mChannelName == null) {
                            mChannelName = "";
                            SocialString.setTwitterstr(playbill.getmStrName());
                        } else {
                            SocialString.setTwitterstr(playbill.getmStrName() + " on " + mChannelName);
                        }
                        SocialString.setFacebooktitle(getPlayBillDesforshare(playbill, mChannelName));
                        SocialString.setFacebookDescription(playbill.getmStrIntroduce());
                        SocialString.setFacebookPicUrl(url);
                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {

                            }
                        });
                        // Placed above the clicked view: the y offset subtracts both the view
                        // height and the popup height.
                        popupWindow.showAsDropDown(clickView, -1, -clickView.getHeight() - popupWindow.getHeight());
                        if (channel != null) {
                            // The channel image is saved under external storage, named by channel
                            // ID, and that path is recorded for sharing.
                            BitmapUtil.saveMyBitmapFromNetWork(SearchResultActivity1.this, getmImageFetcher(), url,
                                    channel.getmStrId());
                            SocialString
                                    .setImagePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ElifeOn/"
                                            + channel.getmStrId() + ".png");
                        }
                    }

                    resultListViewAdapter.setPopupWindow(popupWindow);
                break;

                case 2:

                    if (MyApplication.getContext().isGuestLogin()) {
                        new GuestSwitch2AccountUtil(handler).showDialog(homeActivity);
                    } else {
                        // 提醒，仅对未来节目有效
                        if (DateUtil.comparePlayBillTime(playbill) > 0) {
                            CustomFontTextView textView = (CustomFontTextView) clickView;
                            boolean isRemind = (Boolean) textView.getTag();
                            if (isRemind) {
                                // The wait view is shown here; deleteReminder or the reply handler
                                // closes it.
                                if (waitView != null)
                                    waitView.showWaitPop();
                                deleteReminder(playbill);
                            } else {
                                MyReminderCallBack reminderCall = new MyReminderCallBack(textView);
                                new ReminderUtil(homeActivity, playbill, reminderCall).reminder();
                            }
                        }
                    }

                break;

                default:
                break;
                }
            }

        }
    };
}
