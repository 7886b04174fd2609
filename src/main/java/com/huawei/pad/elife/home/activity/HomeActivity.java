/*
 * Drives a home screen made of three parts: a top poster gallery of VOD items that scrolls by
 * itself, a left channel list, and a bottom grid of recommended programs. Requests go to a TV or a
 * VOD service provider, each built around myHandler. Replies come back as Messages whose what code
 * picks a branch in handleMessage, which stores the data and refreshes the matching adapter.
 * onCreate wires views, adapters and providers once, and onResume sends the reminder, channel,
 * gallery and region requests again each time the screen comes back. The grid adapter holds the
 * same recmdRegionList, programIds and channelMap objects as this activity, so those collections
 * are cleared and refilled in place, never replaced.
 */
package com.huawei.pad.elife.home.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.r5.multiscreen.ReminderContent;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.ProfileUtil;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.component.UiMacroUtil;
import com.huawei.pad.elife.home.adapter.HomeChannelAdapter;
import com.huawei.pad.elife.home.adapter.HomeRecommAdapter;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.tv.activity.MyTvProgramActivity;
import com.huawei.pad.elife.vod.activity.VodDetailActivity;
import com.huawei.uicommon.elife.activity.CategoryIdMapping;
import com.huawei.uicommon.elife.activity.HomeBaseActivity;
import com.huawei.uicommon.elife.gallary.PosterAdapter;
import com.huawei.uicommon.elife.util.DealSecondClickUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.util.ImageCacheUtil;
import com.huawei.uicommon.elife.util.ReleasePicMemoryUtil;
import com.huawei.uicommon.elife.view.CustomFontTextView;
import com.huawei.uicommon.elife.view.PosterPlayer;
import com.huawei.uicommon.elife.view.WaitView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class HomeActivity extends  BaseActivity implements
    AdapterView.OnItemClickListener, View.OnTouchListener {
    
    public static final String TAG = HomeActivity.class.getName();
    
    // 每次取50条频道数据
    private static final int CHANNEL_COUNT = 50;
    
    // gridview item Width
    private int itemWidth;

    // gridview item height
    private int itemHeight;

    /**
     * Item width, item height and this spacing are read from dimension resources in initViews and
     * passed to reSetLayoutParmas to size the bottom grid for the number of recommended programs.
     */
    private int horizontalSpacing;
    
    // 已加锁频道数
    private int mLockedChannelNum = 0;
    
    /**
     * Holds the most recent bitmap from a localized-picture reply; a weak reference to each one
     * also goes into mWeakReferenceList so onDestroy can release them.
     */
    private Bitmap mVodBit;
    
    private VodServiceProviderR5 mVodServiceProvider;
    
    private TvServiceProviderR5 mTvServiceProvider;
    
    private WaitView mWaitView;
    
    private ListView channelLstView;
    
    private PosterPlayer mAdPlayer = null;
    
    private GridView mRegionRecommGridView = null;
    
    private PosterAdapter<Vod> mHomeGalleryTopAdapter;
    
    private HomeRecommAdapter mRecommAdapter;
    
    /**
     * Stays empty until a non-empty gallery reply arrives; onResume asks for gallery data again
     * while it is empty, and the gallery click handler maps positions onto it by modulo.
     */
    private ArrayList<Vod> mTopVodList = new ArrayList<Vod>();
    
    /**
     * Null until the first channel-list reply; a non-empty list is also handed to MainActivity,
     * and onResume refetches while it is null or empty.
     */
    private ArrayList<Channel> mAllChannelList;
    
    /**
     * Collects weak references to downloaded bitmaps so ReleasePicMemoryUtil can free them in
     * onDestroy.
     */
    private ArrayList<WeakReference<Bitmap>> mWeakReferenceList = new ArrayList<WeakReference<Bitmap>>();
    
    /**
     * The same list object is given to mRecommAdapter in initData, so replies must clear and
     * addAll into it; assigning a new list would leave the grid showing stale data.
     */
    private ArrayList<PlayBill> recmdRegionList = new ArrayList<PlayBill>();
    
    private ArrayList<Content> recommendLiveList = new ArrayList<Content>();
    
    private CustomFontTextView mNoResultTV;
    
    private ProgressBar mLoadingPB;
    
    /**
     * Becomes false after the first non-empty gallery reply; only then does onResume restart the
     * gallery auto-scroll.
     */
    private boolean isFirst = true;
    
    /**
     * Used as a set of content IDs that have reminders (key and value are the same ID); shared
     * with the grid adapter, so it is cleared in place.
     */
    private HashMap<String, String> programIds = new HashMap<String, String>();
    
    /**
     * Maps channel ID to Channel for the grid adapter, which receives this same map; entries are
     * only added or overwritten here, never removed.
     */
    private HashMap<String, Channel> channelMap = new HashMap<String, Channel>();
    
    /**
     * ID of the profile seen on the last onResume, compared with the current profile to detect a
     * switch.
     */
    private String profileid = null;
    
    private static final int FLAG = 2;
    
    private HomeChannelAdapter homeChannelAdapter;
    
    /**
     * Set to true the first time the window gains focus.
     */
    private boolean hasQueryGallery = false;
    
    // 是否第一次请求推荐区域
    private boolean isRequestFirst = true;
    
    private String topId;
    
    // 频道列表为空时是否允许重新请求
    private boolean isFirstGetChannelList = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A PosterPlayer is built here only so the static helper can be given layout, view and
        // drawable IDs before the layout is inflated; initViews then replaces this field with the
        // instance from the layout.
        mAdPlayer = new PosterPlayer(this);
        HomeBaseActivity.setPosterPlayerResource(mAdPlayer,
            R.layout.adsplayer, R.id.glr_adsgallery, R.id.gv_home_point,
            R.drawable.home_dut, R.drawable.home_dut_focus);
        setContentView(R.layout.activity_home);

        // Both providers post their replies to myHandler, which is why every result is handled in
        // handleMessage and not returned from these calls.
        mTvServiceProvider = R5C03ServiceFactory
            .createTvServiceProvider(myHandler);
        mVodServiceProvider = R5C03ServiceFactory
            .createVodServiceProvider(myHandler);
        // initViews must run before initData, because initData sets adapters on the grid and
        // gallery views that initViews looks up.
        initViews();
        setListener();
        initData();
        initRequest();
    }

    /**
     * Picks a start position near the middle of the gallery's item count that lines up with the
     * first VOD. For example, if getCount returns 1000 and size is 6, selection is 500, 500 % 6 =
     * 2, so it moves to 504, and 504 % 6 = 0 maps to item 0 in the click handler. An odd count of
     * 7 gives 4. When size is below 5 the start is simply size itself, e.g. 3.
     */
    private int firstSelect(int size) {
        int count = mAdPlayer.getmRecommendGallery().getCount();
        int selection;
        if (count % 2 == 0) {
            selection = count / 2;
        } else {
            selection = (count / 2) + 1;
        }

        if (size >= 5) {
            int y = selection % size;
            if (y != 0) {
                selection = selection + (size - y);
            }
        } else {
            selection = size;
        }
        return selection;
    }

    /**
     * Positive button handler: stores true through SharedPreferenceUtil.saveEnhance, then closes
     * the dialog.
     */
    class MyPositivelistener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            SharedPreferenceUtil.saveEnhance(true);
            dialog.dismiss();
        }
    }

    /**
     * Negative button handler: closes the dialog and stores nothing.
     */
    class MyNegativelistener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

        }
        
    }
    /**
     * Created with the default constructor, so messages run on the Looper of the thread that
     * builds the activity; each case unpacks msg.obj with an unchecked cast to the list type that
     * reply carries.
     */
    private Handler myHandler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // reminder list
            case 34: {
                // Reminder IDs are added to programIds, and the grid adapter, which holds the same
                // map, is refreshed.
                ArrayList<ReminderContent> reminderList = (ArrayList<ReminderContent>) msg.obj;
                queryreminderIds(reminderList);
                if (programIds != null) {
                    mRecommAdapter.notifyDataSetChanged();
                }
                break;
            }

            // localized picture downloaded
            case -1004: {
                Logger.i("get localized pictures......");
                // The bitmap is kept only through mVodBit and a weak reference; the category ID
                // lookup is used just for logging.
                mVodBit = (Bitmap) msg.obj;
                int category = msg.arg2;
                int id = msg.arg1;
                // The key joins the two args as text, e.g. arg1 12 and arg2 3 give "123".
                String categoryId = CategoryIdMapping
                    .getId(String.valueOf(id) + String.valueOf(category));
                mWeakReferenceList.add(new WeakReference<Bitmap>(mVodBit));
                if (categoryId == null) {
                    Logger.i(id + " has no match category id ");
                }
                
                break;
            }
            // picture download timed out
            case -1003: {
                Logger.i("DOWNLOAD_IMAGE_RUNBACK_TIME_OUT");
                break;
            }
            
            // channels of the recommended programs
            case 61: {
                // Channels are indexed by ID into channelMap so the grid adapter can show channel
                // data for each program.
                ArrayList<Channel> recomRegionChannelList = (ArrayList<Channel>) msg.obj;
                list2Map(recomRegionChannelList);
                mRecommAdapter.notifyDataSetChanged();
                break;
            }
            // recommended program list
            case 62: {

                if (mWaitView != null) {
                    mWaitView.dismiss();

                }

                // Refills the shared recmdRegionList in place, then asks for the channels of those
                // programs through getChannelList.
                ArrayList<PlayBill> templist = (ArrayList<PlayBill>) msg.obj;
                if (recmdRegionList != null && recmdRegionList.size() > 0) {
                    recmdRegionList.clear();
                }
                recmdRegionList.addAll(templist);
                // The VOD provider is rebuilt if it is null, so later gallery and region requests
                // in this class still have a provider.
                if (mVodServiceProvider == null) {
                    mVodServiceProvider = R5C03ServiceFactory
                        .createVodServiceProvider(myHandler);
                }

                // 请求成功以后，将数据传给adapter,动态设置gridview的margin值
                if (recmdRegionList.size() > 0) {
                    // The grid is resized only for a non-empty list, because its width depends on
                    // the item count.
                    HomeBaseActivity.reSetLayoutParmas(recmdRegionList.size(),
                        mRegionRecommGridView, itemWidth, horizontalSpacing,
                        itemHeight);
                }
                mRecommAdapter.notifyDataSetChanged();
                getChannelList(templist);
                break;
            }
            // 每次初始化或者回到首页加载数据
            case 11: {
                // Clears MainActivity's refresh flag so the next onResume does not fetch the full
                // channel list again.
                MainActivity parent = MainActivity.getIns();
                if (parent != null) {
                    parent.isRefreshChannelList = false;
                }
                mAllChannelList = (ArrayList<Channel>) msg.obj;
                MainActivity mainActivity = MainActivity.getIns();
                if (mAllChannelList != null && mAllChannelList.size() > 0) {
                    if (mainActivity != null) {
                        mainActivity.mAllChannelList = mAllChannelList;
                    }
                    // If fewer channels came back than msg.arg1, the list is fetched again with
                    // count -1; e.g. 50 channels with arg1 120 triggers that second request.
                    if (mAllChannelList.size() < msg.arg1) {
                        mTvServiceProvider.getChannelListByID("", -1, 0, 0);
                    }
                    // A new adapter is built for each non-empty reply; the list's touch and scroll
                    // listeners come from that same adapter, and it gets the gallery player.
                    homeChannelAdapter = new HomeChannelAdapter(
                        mAllChannelList,
                        HomeActivity.this,
                        ImageCacheUtil.getImageFetcher(HomeActivity.this),
                        channelLstView);
                    channelLstView.setAdapter(homeChannelAdapter);
                    channelLstView
                    .setOnTouchListener(homeChannelAdapter.new AdapterOntouch());
                    channelLstView.setOnScrollListener(homeChannelAdapter);
                    homeChannelAdapter.setMAdPlayer(mAdPlayer);
                    // Re-arms the one-retry guard, so a later empty reply may retry once more.
                    isFirstGetChannelList = true;
                }
                else {
                    if (mainActivity != null) {
                        mainActivity.mAllChannelList = null;
                    }
                    // An empty or null reply retries once with CHANNEL_COUNT; the flag stays false
                    // until a non-empty reply arrives, so repeated empty replies do not loop.
                    if (isFirstGetChannelList == true) {
                        // 防止死循环
                        isFirstGetChannelList = false;
                        mTvServiceProvider.getChannelListByID("",
                            CHANNEL_COUNT, 0, 0);
                    }
                }
                break;
            }

            // recommended region content
            case 99: {

                // A non-empty list triggers a playbill detail request and hides the indicators; an
                // empty or null reply empties the grid, shows the no-result text and closes the
                // wait popup.
                if (msg.obj != null) {
                    recommendLiveList = (ArrayList<Content>) msg.obj;

                    if (recommendLiveList != null
                        && recommendLiveList.size() != 0) {
                        
                        requestContentDetail(recommendLiveList);
                        setNoResultShow(View.GONE);
                        showLoadingPB(View.GONE);
                    }
                    else {
                        setNoResultShow(View.VISIBLE);
                        if (recmdRegionList != null) {
                            recmdRegionList.clear();
                            mRecommAdapter.notifyDataSetChanged();
                        }
                        showLoadingPB(View.GONE);
                        if (mWaitView != null) {
                            mWaitView.dismiss();
                        }
                    }
                }
                else {
                    setNoResultShow(View.VISIBLE);
                    if (recmdRegionList != null) {
                        recmdRegionList.clear();
                        mRecommAdapter.notifyDataSetChanged();
                    }
                    showLoadingPB(View.GONE);
                    if (mWaitView != null) {
                        mWaitView.dismiss();
                    }
                }
                break;
            }
            
            // locked channel list
            case -196: {
                // The locked-channel count falls back to 0 on null; goToTvDetail passes it on as
                // lock_num.
                ArrayList<Content> channelLockList = (ArrayList<Content>) msg.obj;
                if (channelLockList != null) {
                    mLockedChannelNum = channelLockList.size();
                }
                else {
                    mLockedChannelNum = 0;
                }
                break;
            }

            // recommended category for the top gallery
            case 300003:
                // msg.obj carries the category ID and msg.arg1 the count used for the gallery VOD
                // request.
                if (msg.obj != null) {
                    mVodServiceProvider.getVodListByType(msg.obj.toString(),
                        msg.arg1, 0, "3");
                }
                break;
            // program region id for the bottom grid
            case 300004: {
                if (msg.obj != null) {
                    // After this, onResume treats later visits as repeats and shows the progress
                    // bar while the region reloads.
                    isRequestFirst = false;
                    mTvServiceProvider.queryRecmdRegionContent(msg.obj.toString(),
                        "PROGRAM", null, 0, -1);
                }
                break;
            }
            // top gallery vod list
            case 102: {
                // The gallery is filled only from a non-empty list; the wait popup is closed
                // either way.
                @SuppressWarnings("unchecked")
                ArrayList<Vod> tempList = (ArrayList<Vod>) msg.obj;
                if (tempList != null && tempList.size() > 0) {
                    isFirst = false;
                    mTopVodList = tempList;
                    mHomeGalleryTopAdapter.updateList(tempList);
                    mAdPlayer.setAdapter(mHomeGalleryTopAdapter);
                    if (mVodServiceProvider == null) {
                        mVodServiceProvider = R5C03ServiceFactory
                            .createVodServiceProvider(myHandler);
                    }
                    // Jumps to the start position from firstSelect before auto-scroll begins, so
                    // the gallery can be swiped both ways from the first VOD.
                    mAdPlayer.setSelection(firstSelect(tempList.size()));
                    mAdPlayer.startAutoScroll();
                }
                if (mWaitView != null) {
                    mWaitView.dismiss();
                }
                break;
            }

            // request timed out
            case -101: {
                // A timeout closes the wait popup and progress bar and shows a toast.
                mWaitView.dismiss();
                showMessageToast(R.string.time_out);
                showLoadingPB(View.GONE);
                break;
            }
            // HTTP error
            case -114: {
                // The error dialog, and the hiding of the loaders, happen only when the HTTP code
                // in msg.arg1 maps to a message string; unmapped codes are ignored.
                String errHttpString = ErrorCodeStringUtil.getErrCodeString(
                    "HTTP", String.valueOf(msg.arg1));
                if (null != errHttpString) {
                    mWaitView.dismiss();
                    showLoadingPB(View.GONE);
                    DialogUtil.showErrorDialog(HomeActivity.this,
                        errHttpString, String.valueOf(msg.arg1));
                }
                break;
            }
           default:
                break;
            }
        }
    };
    
    // 批量查询节目单信息后得到相应的频道信息
    private void getChannelList(ArrayList<PlayBill> templist) {
        // Joins the channel IDs of all programs with commas, e.g. channel IDs 5 and 9 give "5,9",
        // and sends them in one content detail request; an empty or null list sends nothing.
        StringBuffer sb = new StringBuffer();
        if (templist != null && templist.size() > 0) {
            for (int i = 0; i < templist.size(); i++) {
                PlayBill playBill = templist.get(i);
                sb.append(playBill.getmIntChannelId());
                if (i < templist.size() - 1) {
                    sb.append(",");
                }
            }
            ContentDetailModel contentDetailModel = new ContentDetailModel();
            contentDetailModel.setChannelID(sb.toString());
            mTvServiceProvider.getContentDetail(contentDetailModel);
        }
    }
    
    // 记录已设置提醒的节目ID
    private void queryreminderIds(ArrayList<ReminderContent> reminderList) {
        // Null or empty input leaves programIds unchanged; duplicate IDs collapse into one key.
        if (reminderList == null || reminderList.size() <= 0) {
            return;
        }
        
        for (int i = 0; i < reminderList.size(); i++) {
            programIds.put(reminderList.get(i).getmStrContentID(),
                reminderList.get(i).getmStrContentID());
        }
    }
    
    private void requestContentDetail(
        ArrayList<com.huawei.ott.elife.facade.entity.content.Content> playbills) {
        // Joins playbill IDs with commas into one detail request; the only caller passes a
        // non-empty list.
        StringBuffer playbill = new StringBuffer();
        for (int i = 0; i < playbills.size(); i++) {
            playbill.append(playbills.get(i).getmStrId());
            if (i < playbills.size() - 1) {
                playbill.append(",");
            }
        }
        ContentDetailModel contentDetailModel = new ContentDetailModel();
        contentDetailModel.setPlaybillID(playbill.toString());
        mTvServiceProvider.getContentDetail(contentDetailModel);
    }
    
    /**
     * A later channel with the same ID overwrites the earlier entry.
     */
    private void list2Map(ArrayList<Channel> channelList) {
        if (channelList == null || channelList.size() <= 0) {
            return;
        }
        
        for (int i = 0; i < channelList.size(); i++) {
            Channel channel = channelList.get(i);
            channelMap.put(channel.getmStrId(), channel);
        }
    }

    private void initViews() {
        // The wait popup is shown at once and is closed by the gallery, program, region, timeout
        // and error branches of the handler.
        mWaitView = new WaitView(this, true, R.layout.wait_pop,
            R.style.login_style, R.string.net_not_connected);
        mWaitView.showWaitPop();
        mAdPlayer = (PosterPlayer) findViewById(R.id.gallery_home_top);
        mRegionRecommGridView = (GridView) findViewById(R.id.gv_home_bottom);
        // Dimensions are cast to int, so fractional pixel sizes are truncated.
        itemWidth = (int) getResources().getDimension(
            R.dimen.home_featured_gridview_width);
        itemHeight = (int) getResources().getDimension(
            R.dimen.home_featured_gridview_height);
        horizontalSpacing = (int) getResources().getDimension(
            R.dimen.home_featured_gridview_spacing);
        
        channelLstView = (ListView) findViewById(R.id.leftchannel);
        
        mNoResultTV = (CustomFontTextView) findViewById(R.id.no_result_found);
        mLoadingPB = (ProgressBar) findViewById(R.id.loadingProgressBar);
    }
    
    private void setNoResultShow(int visibility) {
        mNoResultTV.setVisibility(visibility);
    }
    
    private void showLoadingPB(int visibility) {
        mLoadingPB.setVisibility(visibility);
    }
    
    
    private void setListener() {
        mAdPlayer.setOnItemClickListener(mAdsPlayerOnItemClickListener);
        mRegionRecommGridView.setOnItemClickListener(this);
    }
    
   
    /**
     * Ignores clicks until gallery data exists; DealSecondClickUtil's mutex blocks a second click
     * before the first is handled.
     */
    private PosterPlayer.OnItemClickListener mAdsPlayerOnItemClickListener = new PosterPlayer.OnItemClickListener() {
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
            if (mTopVodList == null || mTopVodList.isEmpty()) {
                return;
            }
            if (DealSecondClickUtil.getMutexClick() == false) {
                DealSecondClickUtil.setMutexClick(true);
                // The gallery position can exceed the list size, so modulo maps it back, e.g.
                // position 504 with 6 VODs gives item 0.
                int pos = position % mTopVodList.size();
                goToVodDetail(mTopVodList, pos);
            }
            
        }
    };
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
        long id) {
        // Grid clicks only set the shared click mutex and open nothing.
        if (DealSecondClickUtil.getMutexClick() == false) {
            DealSecondClickUtil.setMutexClick(true);
            // 取消了单击事件
        }
        
    }
    
    /**
     * Passes the channel's logo, type, ID, name, rating and the locked-channel count as extras to
     * the program screen.
     */
    private void goToTvDetail(ArrayList<Channel> list, int pos) {
        if (list != null && !list.isEmpty()) {
            Logger.i("go to vodDetail");
            // The static THELASTONCLICKTIME flag is cleared before launching, so further launches
            // through this path wait until other code sets it again; auto-scroll is stopped first.
            if (UiMacroUtil.THELASTONCLICKTIME) {
                mAdPlayer.stopAutoScroll();
                UiMacroUtil.THELASTONCLICKTIME = false;
                Intent intent = new Intent(HomeActivity.this,
                    MyTvProgramActivity.class);
                Channel channel = list.get(pos);
                Bundle bundle = new Bundle();
                bundle.putString("TV_CHANNEL_ICON", channel.getmLogoUrl());
                bundle.putString("TV_CHANNEL_TYPE", channel.getmStrType());
                bundle.putString("TV_CHANNEL_ID", channel.getStrId());
                bundle.putString("TV_CHANNEL_NAME", channel.getStrName());
                bundle.putString("TV_CHANNEL_RATINGID", channel.getmIntRatingid()
                    + "");
                bundle.putBoolean("TV_CHANNEL_LOCK", false);
                bundle.putInt("lock_num", mLockedChannelNum);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
        
    }
    
    private void goToVodDetail(ArrayList<Vod> list, int pos) {
        if (list != null && !list.isEmpty()) {
            Logger.i("go to vodDetail");
            if (UiMacroUtil.THELASTONCLICKTIME) {
                mAdPlayer.stopAutoScroll();
                UiMacroUtil.THELASTONCLICKTIME = false;
                Intent intent = new Intent(HomeActivity.this,
                    VodDetailActivity.class);
                intent.putExtra("VOD_ID", list.get(pos).getmStrId());
                String mStrVodType = list.get(pos).getmStrVodtype();
                boolean result;
                // The series flag is true only when the VOD type is exactly "1"; a null type
                // counts as not a series.
                if (mStrVodType == null) {
                    result = false;
                }
                else {
                    result = list.get(pos).getmStrVodtype().equals("1");
                }
                intent.putExtra("vod_to_plot_isseries", result);
                startActivity(intent);
            }
            
        }
    }
    
    /**
     * The gallery and the grid each get their own fetcher: the gallery one has a placeholder
     * image, the grid one fades images in.
     */
    private void initData() {
        ImageFetcher mtopImageFetcher = ImageCacheUtil
            .getImageFetcher(HomeActivity.this);
        mtopImageFetcher.setLoadingImage(R.drawable.home_poster_bg_big);
        mHomeGalleryTopAdapter = new PosterAdapter<Vod>(this, mTopVodList,
            mtopImageFetcher);
        // A transparent selector hides the grid's selection highlight.
        mRegionRecommGridView.setSelector(new ColorDrawable(0));
        mRegionRecommGridView.setLongClickable(false);
        
        ImageFetcher mBottomImageFetcher = ImageCacheUtil
            .getImageFetcher(HomeActivity.this);
        mBottomImageFetcher.setImageFadeIn(true);
        
        // The adapter receives the live recmdRegionList, programIds and channelMap collections
        // plus the gallery player.
        mRecommAdapter = new HomeRecommAdapter(HomeActivity.this,
            recmdRegionList, mBottomImageFetcher, programIds, channelMap,
            mAdPlayer);
        mRegionRecommGridView.setAdapter(mRecommAdapter);
        mRegionRecommGridView.setOnScrollListener(mRecommAdapter);
    }
    
    private void initRequest() {
    }
    
    /**
     * Marks the first time the window gains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.mLinearLayout1);
        if (hasFocus == true) {
            if (hasQueryGallery == false) {
                hasQueryGallery = true;
                
            }
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        Logger.d(TAG, "onResume");
        ProfileInfo p = ProfileUtil.getCurrentProfile();
        // A switch to a different profile clears the reminder set and refreshes the grid at once.
        if ((profileid != null && p != null && !profileid.equals(p.getmStrId()))) {
            programIds.clear();
            mRecommAdapter.notifyDataSetChanged();
        }
        if (p != null) {
            profileid = p.getmStrId();
        }
        // query reminders
        if (!MyApplication.getContext().isGuestLogin()) {
            // For non-guest users the reminder set is cleared and reloaded on every resume, so it
            // matches the current account.
            programIds.clear();
            mTvServiceProvider.queryReminder(1, -1, 0); 
        }

        // Stopping before starting restarts the auto-scroll cleanly once the gallery has data.
        if (!isFirst) {
            mAdPlayer.stopAutoScroll();
            mAdPlayer.startAutoScroll();
        }
        
        // The full channel list is fetched when none is held, or when MainActivity has asked for a
        // refresh.
        if (mAllChannelList == null || mAllChannelList.size() == 0) {
			mTvServiceProvider.getALLChanList();
		} else {
	MainActivity parent = MainActivity.getIns();
	if (parent != null && parent.isRefreshChannelList) {
		mTvServiceProvider.getALLChanList();
	}
		}
        // Gallery data is requested only while the list is still empty.
        if (mTopVodList != null && mTopVodList.size() == 0) {
            mVodServiceProvider.getHomeRecmCategoryAndNum();
        }
        
        // The grid adapter is reset to its loading state before new region data arrives.
        if (mRecommAdapter != null) {
            mRecommAdapter.setLoading();
            mRecommAdapter.notifyDataSetChanged();
        }
        if (null != homeChannelAdapter) {
            homeChannelAdapter.refreshProgress();
        }
        
        // 第一次进来
        if (isRequestFirst) {
			// First entry requests the region ID without the progress bar; later entries reload it
			// only for logged-in users, showing the progress bar and hiding the no-result text.
			mVodServiceProvider.getProgramRegionID();
			showLoadingPB(View.GONE);
        } else {
        if (MyApplication.getContext().isLogined()) {
            setNoResultShow(View.GONE);
            showLoadingPB(View.VISIBLE);
            mVodServiceProvider.getProgramRegionID();
        } else {
            showLoadingPB(View.GONE);
        }
        }
        // The upgrade dialog is built and shown on every resume.
        showUpdate();

    }

    /**
     * Builds a dialog that cannot be cancelled; its OK button opens an external store page with
     * ACTION_VIEW.
     */
    private void showUpdate() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(
            HomeActivity.this);
        builder1.setMessage(getString(R.string.upgrade_popup_msg));
        builder1.setCancelable(false);
        builder1.setPositiveButton(R.string.ok,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.huawei.phone.elife")));
                }
            });
        builder1.show();
    }
    @Override
    protected void onPause() {
        // Removes the channel adapter's pending refresh messages so they do not run while the
        // screen is paused.
        super.onPause();
        if (null != homeChannelAdapter) {
            homeChannelAdapter.removeRreshMessage();
        }
    }
    
    @Override
    protected void onStop() {
        // Stops the gallery auto-scroll while hidden; onResume restarts it once data exists.
        super.onStop();
        if (mAdPlayer != null) {
            mAdPlayer.stopAutoScroll();
        }
    }
    
    @Override
    protected void onDestroy() {
        // Frees the bitmaps collected through weak references from picture download replies.
        super.onDestroy();
        ReleasePicMemoryUtil.releaseImg(mWeakReferenceList);
    }
    
    
    @Override
    public boolean isInitImageCache() {
        return true;
    }
    
    /**
     * Pauses the gallery auto-scroll while a finger is down and restarts it on release; returning
     * false lets the view still handle the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == mAdPlayer.getId()) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mAdPlayer.stopAutoScroll();
                break;
            
            case MotionEvent.ACTION_UP: // 如果手离开屏幕，开始自动轮播
                mAdPlayer.startAutoScroll();
                break;
            default:
                break;
            
            }
            
        }
        return false;
    }
}
