/*
 * Hosts the live-TV screen: a radio group switches three child fragments (all channels,
 * favourites, catch-up) through a VodFragmentManager, and the header offers a channel-category
 * popup and a catch-up history popup. Both service providers post their replies to handlerGetData,
 * which drives the history load as a chain. queryTvHistory fills bklist, which triggers a playbill
 * lookup that fills mHistoryBillMap. getChannelLog then drops bookmarks without a playbill and
 * requests channels, which fill channelMap. The history adapter is built over bklist,
 * mHistoryBillMap and channelMap, which are cleared and refilled in place, so each step only needs
 * notifyDataSetChanged.
 */
package com.huawei.pad.elife.tv.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.config.Metadata;
import com.huawei.ott.elife.facade.entity.account.BookmarkInfo;
import com.huawei.ott.elife.facade.entity.content.Category;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.DeviceUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.tv.adapter.DeleteAdapter;
import com.huawei.pad.elife.tv.adapter.TvCatchHistoryAdapter;
import com.huawei.pad.elife.tv.adapter.TvCategoryAdapter;
import com.huawei.pad.elife.tv.util.TvAuthUtil;
import com.huawei.pad.elife.vod.activity.VodFragmentManager;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.util.ImageCacheUtil;
import com.huawei.uicommon.elife.view.CustomDialog;
import com.huawei.uicommon.elife.view.CustomFontButton;
import com.huawei.uicommon.elife.view.CustomFontRadioButton;
import com.huawei.uicommon.elife.view.CustomFontTextView;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Both popups are built lazily on their first show and then reused. Fields set up inside them,
 * such as groupAdapter, mHistoryLoadLayout and categoryAdapter, are null until then.
 */
public class TvFragment extends TvBaseFargment implements View.OnClickListener{
	private TvServiceProviderR5 mTvServiceProvider;
	private CustomFontRadioButton mFavBtn;
	private RadioGroup mSwitchGroup;
	private CustomFontTextView mCategoryBtn;
	private TvCategoryAdapter categoryAdapter;
	/**
	 * Starts as the "type" argument and is replaced by the id of whichever category is picked in
	 * the popup.
	 */
	private String categoryId;
	private VodFragmentManager tvFragementManager;
	private PopupWindow mCategoryPopuWindow;
	private ArrayList<Category> mChannelCategories;
	private ImageFetcher mImageFetcher;
	/**
	 * History edit mode. It is toggled by the history edit button and reset on every reload and
	 * when the list empties, and getEditBtn mirrors it into groupAdapter.isDelete.
	 */
	private boolean isEdit = false;
	/**
	 * Passed unchanged as the bookmark type to queryTvHistory (as a string) and to every
	 * manageBookmark call.
	 */
	private int bookMarkType = 3;
	private ArrayList<BookmarkInfo> bklist;
	private CustomFontButton mEditBtn;
	private TvCatchHistoryAdapter groupAdapter; 
	private ListView mHistoryListView;
	private PopupWindow mHistoryPopuWindow;
	/**
	 * Keyed by PlayBill.getmStrId but looked up with BookmarkInfo.getmStrId, so a bookmark only
	 * resolves when its id equals a returned playbill id.
	 */
	private HashMap<String, PlayBill> mHistoryBillMap = new HashMap<String, PlayBill>();
	private CustomFontButton mClearBtn;
	private CustomFontButton mHistoryEditBtn;
	private CustomFontTextView mHistoryNotice;
	/**
	 * time and ratingId are passed unchanged to both manageBookmark calls here.
	 */
	private int time = 0;
	private int ratingId = 0;
	/**
	 * True only from confirming "clear all" until the -7000 reply, where it chooses a full reload
	 * instead of a local refresh.
	 */
	private boolean isClear = false;
	private VodServiceProviderR5 mVodServiceProvider;
	private CustomFontTextView mhistoryBtn;
	private View mHistoryLoadLayout;
	private WaitView mWaitView;
	/**
	 * Channels of the history entries, keyed by channel id.
	 */
	private HashMap<String, Channel> channelMap = new HashMap<String, Channel>();
	private long lastTime = 0;// 最近一次点击的时间  
    private final long tapIntervalMs = 800L;// 两次点击的间隔时间  
    /**
     * Debounces row taps. lastTime is updated on every tap, including ignored ones, so steady
     * tapping keeps being ignored: taps at 0, 500 and 1000 ms pass only the first, because each
     * later gap is 500 ms, which is not more than 800.
     */
    private DeleteAdapter.OnSingleTapListener singleTapListener = new DeleteAdapter.OnSingleTapListener() { 
        @Override  
        public void onTap(MotionEvent e, int position) {  
        	
        	long now = System.currentTimeMillis();
	        if (now - lastTime > tapIntervalMs) {               
	        	groupAdapter.clear();
	        	// Playback is only authorized outside delete mode and while no row has a pending
	        	// delete (deletePosition -1).
	        	if (groupAdapter != null && position >= 0 && !groupAdapter.isDelete && groupAdapter.deletePosition == -1) {
					auth(position);
				}
	        } 
	        lastTime = now;  
	  
        }};
	
	/**
	 * Without a network connection a toast is shown and the list is left untouched; otherwise the
	 * row is removed right away.
	 */
	private TvCatchHistoryAdapter.DeleteListener deleteListener = new TvCatchHistoryAdapter.DeleteListener() {
		
		@Override
		public void onDelete(int position) {
			if (!NetUtil.checkNetWorkStatus(getActivity())) {
				Toast.makeText(getActivity(),
						getResources().getString(R.string.login_checkyournet), Toast.LENGTH_SHORT)
						.show();
			}else{
				removeListItem(position);
			}
		}
	};

	private boolean isTap = true;

	/**
	 * Index into mChannelCategories of the last picked category; onResume uses it to restore the
	 * header text.
	 */
	private int LastPosition;

	public VodFragmentManager getTvFragmentManager(){
		return tvFragementManager;
	}
	/**
	 * Order matters: initData creates the service providers that getCategory uses, and setFragment
	 * needs mSwitchGroup. The categories arrive later as message 59, and the popup reads them on
	 * its first show.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View content=inflater.inflate(R.layout.livetv_layout_fragment, null);
		mSwitchGroup=(RadioGroup) content.findViewById(R.id.live_tv_switchgroup);
		mFavBtn=(CustomFontRadioButton) mSwitchGroup.findViewById(R.id.tv_favorite_btn);
		mImageFetcher = ImageCacheUtil.getImageFetcher(getActivity());
		mImageFetcher.setImageFadeIn(true);
		mImageFetcher.setLoadingImage(R.drawable.poster_42_42);
		mCategoryBtn=(CustomFontTextView) content.findViewById(R.id.tv_category_btn);
		mEditBtn=(CustomFontButton) content.findViewById(R.id.favorite_edit_btn);
		mhistoryBtn=(CustomFontTextView) content.findViewById(R.id.tv_history_btn);
		initData();
		initListener();
		setFragment();
		getCategory();
		return content;
	}
	@Override
	public void onResume() {
		// Guests get no favourites tab.
		isTap = true;
		if(MyApplication.getContext().isGuestLogin()){
			mFavBtn.setVisibility(View.GONE);
		}else{
			mFavBtn.setVisibility(View.VISIBLE);
		}
		if(mHistoryPopuWindow != null && mHistoryPopuWindow.isShowing()){
			mHistoryPopuWindow.dismiss();
		}
		if (categoryAdapter != null) {
			// Index 0 is the "all channels" entry, so a LastPosition of 0 ends up in the same
			// state as the default branch. The restore only happens while the application's resume
			// flag is set, and the flag is cleared just below, so it applies to a single resume.
			if(LastPosition != 0 && MyApplication.getContext()!= null && MyApplication.getContext().isResume()){
				categoryAdapter.setmSelectedPos(LastPosition);
				mCategoryBtn.setText(mChannelCategories.get(LastPosition).getStrName());
			}else{
				categoryAdapter.setmSelectedPos(0);
				mCategoryBtn.setText(getString(R.string.tv_allchannels));
			}
			categoryAdapter.notifyDataSetChanged();
		}
		if(MyApplication.getContext()!= null){
			MyApplication.getContext().setResume(false);
		}
		Logger.d("TvFragment--->>onResume");
		super.onResume();
	}
	/**
	 * Maps each radio button id to a child fragment shown in second_container. Checking tv_all_btn
	 * selects the starting tab, and the changed callback adjusts the header per tab.
	 */
	public void setFragment() {
		tvFragementManager = new VodFragmentManager(getActivity(), R.id.second_container,false);
		tvFragementManager.setFragmentManager(getChildFragmentManager());
		tvFragementManager.addFragment(R.id.tv_all_btn, AllChanelFragment.class, null);
		tvFragementManager.addFragment(R.id.tv_favorite_btn, FavoriteFragment.class, null);
		tvFragementManager.addFragment(R.id.tv_catch_btn, CatchUpFragment.class, null);
		mSwitchGroup.setOnCheckedChangeListener(tvFragementManager);
		mSwitchGroup.check(R.id.tv_all_btn);
		tvFragementManager.setTvFragmentChangeInterface(changed);
	}
	public void initListener(){
		mCategoryBtn.setOnClickListener(this);
		mEditBtn.setOnClickListener(this);
		mhistoryBtn.setOnClickListener(this);
	}
	/**
	 * The reply comes back to handlerGetData as message 59.
	 */
	public void getCategory() {
		String categoryid = getChannelID();
		mTvServiceProvider.getTVGenre(categoryid);
	}
	/**
	 * Uses the category id of the first channel metadata entry whose menu id is "1", and returns
	 * an empty id when none matches.
	 */
	private String getChannelID() {
		String categoryid = "";
		ArrayList<Metadata> list = ConfigDataUtil.getInstance()
				.getCategorys().getCategory_channel();
		for (Metadata metadata : list) {
			if (metadata.getMenuid() != null && metadata.getMenuid().equals("1")) {
				categoryid = metadata.getCategoryid();
				break;
			}
		}
		return categoryid;
	}
	/**
	 * Does nothing when offline. It clears the edit and clear state, empties the shared list and
	 * maps in place, and starts the history query. It relies on showHistoryWindow having built
	 * mHistoryLoadLayout, mHistoryEditBtn and groupAdapter. The loading layout stays visible until
	 * a reply handler hides it.
	 */
	public void getHistory() {
		if (NetUtil.checkNetWorkStatus(getActivity())) {
			isClear = false;
			isEdit = false;
			getEditBtn(isEdit);
			if (bklist != null && bklist.size() > 0) {
				bklist.clear();
			}
			if(mHistoryBillMap != null && mHistoryBillMap.size() > 0){
				mHistoryBillMap.clear();
			}
			if(channelMap != null && channelMap.size() > 0){
				channelMap.clear();
			}
			if(groupAdapter != null){
				groupAdapter.clear();
				groupAdapter.notifyDataSetChanged();
			}
			if(mTvServiceProvider != null )mTvServiceProvider.queryTvHistory(String.valueOf(bookMarkType));
			mHistoryLoadLayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Both providers are created once and report to the same handler, so every reply is told apart
	 * only by msg.what.
	 */
	public void initData() {
		if (bklist == null) bklist = new ArrayList<BookmarkInfo>();
		categoryId = getArguments().getString("type");
		if(mTvServiceProvider==null)
			mTvServiceProvider=R5C03ServiceFactory.createTvServiceProvider(handlerGetData);
		if (mVodServiceProvider == null) {
			mVodServiceProvider = R5C03ServiceFactory
					.createVodServiceProvider(handlerGetData);
		}
	}
	/**
	 * The popup is sized from the default display: on 1280×800 it is (int)365.7 = 365 wide and
	 * (int)533.3 = 533 high. The adapter takes mChannelCategories as it stands on the first show.
	 */
	public void showCategoryWindow() {
		//获得屏幕宽高
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		int width=wm.getDefaultDisplay().getWidth();
		int height=wm.getDefaultDisplay().getHeight();
		if (mCategoryPopuWindow == null) {
			//设置布局
			LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = mLayoutInflater.inflate(R.layout.tv_popuwindow, null);
			//获得listview
			ListView listView = (ListView)contentView.findViewById(R.id.tv_category_listview);
			categoryAdapter = new TvCategoryAdapter(getActivity(), mChannelCategories);
			listView.setAdapter(categoryAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Saved so onResume can restore the same category.
					LastPosition = position;
					categoryId = mChannelCategories.get(position).getStrId();
 					categoryAdapter.setmSelectedPos(position);
 					// Child fragments get both the list position and the category id; the two
 					// pseudo-categories both carry an empty id, so position is what tells them
 					// apart.
 					tvFragementManager.notifyChannelChange(position, categoryId);
 					mCategoryBtn.setText(mChannelCategories.get(position).getStrName());
					mCategoryPopuWindow.dismiss();
				} 
			});
			mCategoryPopuWindow= new PopupWindow(
					contentView,(int) (width/3.5), (int)(height/1.5));

		}
		mCategoryPopuWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置其他的属性
		mCategoryPopuWindow.setFocusable(true);
		mCategoryPopuWindow.setOutsideTouchable(true);
		// An x offset of button width minus popup width lines up the right edges: a 200 px button
		// and a 365 px popup give -165.
		mCategoryPopuWindow.showAsDropDown(mCategoryBtn, mCategoryBtn.getWidth()-mCategoryPopuWindow.getWidth(), 0);
	}
	/**
	 * The popup scales a 600×700 size from 240 dpi: at 320 dpi it is 320*600/240 = 800 by
	 * 320*700/240 = 933 (integer division). Clear and edit stay hidden until channels arrive in
	 * message 61.
	 */
	public void showHistoryWindow() {
		int dpi = DeviceUtil.getDPI();
		if (mHistoryPopuWindow == null) {
			//设置布局
			LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = mLayoutInflater.inflate(R.layout.tv_popuwindow_his, null);
			//获得listview
			mHistoryListView = (ListView)contentView.findViewById(R.id.tv_his_listview);
			mClearBtn = (CustomFontButton) contentView.findViewById(R.id.history_clear_btn);
			mHistoryLoadLayout = contentView.findViewById(R.id.history_load_layout);
			mHistoryEditBtn = (CustomFontButton) contentView.findViewById(R.id.history_edit_btn);
			groupAdapter = new TvCatchHistoryAdapter(getActivity(), bklist, mImageFetcher, mHistoryBillMap, channelMap);
			groupAdapter.setListOntouch(mHistoryListView);
			groupAdapter.setSingleTapListener(singleTapListener);
			mHistoryListView.setAdapter(groupAdapter);
			groupAdapter.setDeleteListener(deleteListener);
			mHistoryNotice = (CustomFontTextView)contentView.findViewById(R.id.channel_notice);
			mClearBtn.setVisibility(View.INVISIBLE);
			mHistoryEditBtn.setVisibility(View.INVISIBLE);
			mClearBtn.setOnClickListener(this);
			mHistoryEditBtn.setOnClickListener(this);
			mHistoryPopuWindow= new PopupWindow(
					contentView,dpi*600/240, dpi*700/240);

		}
		// Guests only see the notice and no history request is made.
		if(MyApplication.getContext().isGuestLogin()){
			mHistoryNotice.setVisibility(View.VISIBLE);
		}else{
			mHistoryNotice.setVisibility(View.GONE);
			getHistory();
		}
		mHistoryPopuWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置其他的属性
		mHistoryPopuWindow.setFocusable(true);
		mHistoryPopuWindow.setOutsideTouchable(true);
		mHistoryPopuWindow.showAsDropDown(mhistoryBtn, mhistoryBtn.getWidth()-mHistoryPopuWindow.getWidth(), 0);
	}
	

	/**
	 * Sends the DELETE request, then removes the row locally without waiting for the reply. The id
	 * is read before the remove. isClear stays false so that the -7000 reply only refreshes and
	 * checks for an empty list.
	 */
	protected void removeListItem(int positon) {
		if (mHistoryLoadLayout != null) {
			mHistoryLoadLayout.setVisibility(View.VISIBLE);
		}
		isClear = false;
		mVodServiceProvider.manageBookmark("DELETE", bklist.get(positon).getmStrId(), null, time, bookMarkType, ratingId, null);
		final BookmarkInfo bookmarkInfoToDel=bklist.remove(positon);
		mHistoryBillMap.remove(bookmarkInfoToDel.getmStrId());
		groupAdapter.notifyDataSetChanged();
	}
	/**
	 * position indexes bklist, which backs the adapter rows. Playback starts only when a playbill
	 * is known and its name is not the "no info" placeholder string.
	 */
	public void auth(int position) {
		BookmarkInfo info = bklist.get(position);
		if(mHistoryBillMap.get(info.getmStrId()) != null && !mHistoryBillMap.get(info.getmStrId()).getmStrName().equals(getResources().getString(R.string.playbill_no_info))){
			new TvAuthUtil(getActivity(), mHistoryBillMap.get(info.getmStrId()), null, true).tvodPlayAuthorization();
			isTap = false;
		}
	}
	/**
	 * Message codes come from both service providers; unknown codes only dismiss the wait dialog.
	 */
	private Handler handlerGetData=new Handler(){
		@Override
		@SuppressLint("UseValueOf")
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 59:// channel categories loaded
					// Two pseudo-categories with empty ids are placed at indexes 0 and 1, so
					// server categories start at index 2 and popup positions index this list
					// directly. A null reply still yields these two entries.
					mChannelCategories=(ArrayList<Category>) msg.obj;
					Category cate = new Category();
					cate.setStrId("");
					cate.setStrName(getActivity().getResources().getString(R.string.tv_allchannels));
					Category topCate = new Category();
					topCate.setStrId("");
					topCate.setStrName(getActivity().getResources().getString(R.string.tv_topchannels));
					if (mChannelCategories != null) {
						mChannelCategories.add(0, cate);
						mChannelCategories.add(1, topCate);
					}else{
						mChannelCategories = new ArrayList<Category>();
						mChannelCategories.add(0, cate);
						mChannelCategories.add(1, topCate);
					}
					if(mTvServiceProvider==null){
						
					}
					break;
				case 12:// history bookmarks loaded
		            // A null list shows the empty-history state and ends the chain here.
		            ArrayList<BookmarkInfo> tempBklist = (ArrayList<BookmarkInfo>) msg.obj;
					if (tempBklist == null) {
						if (groupAdapter != null) {
							groupAdapter.notifyDataSetChanged();
						}
						if (mHistoryNotice != null) {
							mHistoryNotice.setVisibility(View.VISIBLE);
						}
						if (mClearBtn != null) {
							mClearBtn.setVisibility(View.INVISIBLE);
						}
						if (mHistoryEditBtn != null) {
							mHistoryEditBtn.setVisibility(View.INVISIBLE);
						}
						mHistoryLoadLayout.setVisibility(View.GONE);
						break;
					}
					if (mHistoryNotice != null) {
						mHistoryNotice.setVisibility(View.GONE);
					}
					// bklist was emptied by getHistory, so after this it holds exactly this reply.
					bklist.addAll(tempBklist);
					TvCommonUi.dismissWaitDialog(TvFragment.this);
    					// The ids are joined with a trailing comma, e.g. ids a and b give "a,b,".
    					// The playbill reply comes back as message 62.
    					StringBuffer mStrID = new StringBuffer();
    					for (int i = 0; i < bklist.size(); i++) {
    						BookmarkInfo info = bklist.get(i);
    						mStrID.append(info.getmStrId()+ ",");
    					}
    					Logger.i("mStrID: " + mStrID);
						ContentDetailModel contentDetailModel =  new ContentDetailModel();
						contentDetailModel.setPlaybillID(mStrID.toString());
						if(mTvServiceProvider != null){
							mTvServiceProvider.getContentDetail(contentDetailModel);
						}
					break;
				case 61:// channels of the history loaded
					// The clear and edit buttons only become visible once channel data for the
					// history exists.
					ArrayList<Channel> tempChannelList = (ArrayList<Channel>) msg.obj;
					if (tempChannelList != null && tempChannelList.size()>0) {
						if(mClearBtn != null){
							mClearBtn.setVisibility(View.VISIBLE);
						}
						if(mHistoryEditBtn != null){
							mHistoryEditBtn.setVisibility(View.VISIBLE);
						}
						list2Map(tempChannelList);
					} else{
						if(mWaitView != null){
							mWaitView.dismiss();
						}
					}
					break;
				case 62:// playbills of the history loaded
					// Fills the playbill map, then getChannelLog prunes the list and asks for the
					// channels. An empty reply only hides the loader.
					ArrayList<PlayBill> mTempPlayBill = ( ArrayList<PlayBill>) msg.obj;
					if (mTempPlayBill != null &&  mTempPlayBill.size()>0) {
						listPlayBillMap(mTempPlayBill);
						mHistoryLoadLayout.setVisibility(View.GONE);
						getChannelLog();
					}else{
						mHistoryLoadLayout.setVisibility(View.GONE);
					}
					break;
				case -101:
					TvCommonUi.dismissWaitDialog(TvFragment.this);
					break;
				case 1255:
					// Acts only while the history popup is showing, and then shows the empty
					// state.
					if(mHistoryNotice != null && mHistoryPopuWindow != null && mHistoryPopuWindow.isShowing()){
						mHistoryNotice.setVisibility(View.VISIBLE);
						mHistoryLoadLayout.setVisibility(View.GONE);
						if (mClearBtn != null) {
							mClearBtn.setVisibility(View.INVISIBLE);
						}
						if (mHistoryEditBtn != null) {
							mHistoryEditBtn.setVisibility(View.INVISIBLE);
						}
					}
					break;
				case -114:// HTTP error
					TvCommonUi.dismissWaitDialog(TvFragment.this);
					// The message text is looked up from the HTTP code in arg1; the dialog appears
					// only when a text exists for that code.
					String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
					if (errHttpString != null) {
						DialogUtil.showErrorDialog((BaseActivity) TvFragment.this.getActivity(),
								errHttpString, String.valueOf(msg.arg1));
					}
					if (mHistoryLoadLayout != null) {
						mHistoryLoadLayout.setVisibility(View.GONE);
					}
					break;
				case -7000:// bookmark deleted or cleared
					// After "clear all" the whole history is fetched again. After a single delete
					// the row is already gone locally, so only the empty state needs checking.
					if (isClear) {
						getHistory();
					}else{
						groupAdapter.notifyDataSetChanged();
						if (bklist.size() == 0) {
							if (mHistoryNotice != null) {
								mHistoryNotice.setVisibility(View.VISIBLE);
							}
							if (mClearBtn != null) {
								mClearBtn.setVisibility(View.INVISIBLE);
							}
							if (mHistoryEditBtn != null) {
								mHistoryEditBtn.setVisibility(View.INVISIBLE);
								isEdit = false;
								getEditBtn(isEdit);
							}
						}
					}
					if (mHistoryLoadLayout != null) {
						mHistoryLoadLayout.setVisibility(View.GONE);
					}
					break;
				default:
					TvCommonUi.dismissWaitDialog(TvFragment.this);
					break;
			}
		}
	};
	

	/**
	 * Bookmarks without a playbill are collected first and removed after the loop, so the indexed
	 * loop is not disturbed. With three bookmarks where the second has no playbill, the request is
	 * "c1,c3," and bklist shrinks to two. A channel id repeats if several bookmarks share a
	 * channel.
	 */
	public void getChannelLog() {
		StringBuffer mStrID = new StringBuffer();
		ArrayList<BookmarkInfo> delList = new ArrayList<BookmarkInfo>();
		for (int i = 0; i < bklist.size(); i++) {
			BookmarkInfo info = bklist.get(i);
			PlayBill pb = mHistoryBillMap.get(info.getmStrId());
			if (pb != null ) {
				mStrID.append(pb.getmIntChannelId()+ ",");
			}else{
				delList.add(info);
			}
		}
		//去除没有返回Playbill信息的回看记录，信息错误信息没有名字无法播放
		for(BookmarkInfo info:delList){
			bklist.remove(info);
		}
		if (groupAdapter != null) {
			groupAdapter.notifyDataSetChanged();
		}
		Logger.i("mStrID: " + mStrID);
		ContentDetailModel contentDetailModel =  new ContentDetailModel();
		contentDetailModel.setChannelID(mStrID.toString());
		if(mTvServiceProvider != null){
			mTvServiceProvider.getContentDetail(contentDetailModel);
		}
	}

	/**
	 * A later channel with the same id replaces the earlier one; the adapter is refreshed even for
	 * an empty list.
	 */
	private void list2Map(ArrayList<Channel> channelList) {
		if(channelList != null && channelList.size() >0){
			for(int i = 0; i < channelList.size();i++){
				Channel channel = channelList.get(i);
				channelMap.put(channel.getmStrId(), channel);
			}
		}
		if(groupAdapter != null){
			groupAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * A later playbill with the same id replaces the earlier one; the caller refreshes the
	 * adapter.
	 */
	private void listPlayBillMap(ArrayList<PlayBill> playBillList) {
		if(playBillList != null && playBillList.size() >0){
			 for(int i = 0; i < playBillList.size();i++){
				 PlayBill playBill = playBillList.get(i);
				 mHistoryBillMap.put( playBill.getmStrId(),playBill);
			 }
		}
	}
	@Override
	public HashMap getMap() {
		return null;
	}

	@Override
	public void notifiyCategoryIdChanged(int position, String categoryId) {
		
	}
	/**
	 * Position sent with the favourites edit toggle; nothing in this class assigns it, so it stays
	 * 0.
	 */
	private int index;
	/**
	 * Favourites edit state, reset whenever the favourites tab is chosen.
	 */
	private boolean isChecked;
	/**
	 * Each tab shows only its own header control. Choosing "all channels" resets the selection to
	 * index 0 and requests the categories again.
	 */
	VodFragmentManager.FragmentChanged changed=new VodFragmentManager.FragmentChanged() {
		@Override
		public void onTvFragmentChanged(int CheckId) {
			switch (CheckId) {
				case R.id.tv_all_btn:
					mCategoryBtn.setVisibility(View.VISIBLE);
					mEditBtn.setVisibility(View.INVISIBLE);
					mhistoryBtn.setVisibility(View.INVISIBLE);
					if(categoryAdapter != null){
						categoryAdapter.setmSelectedPos(0);
						mCategoryBtn.setText(getString(R.string.tv_allchannels));
						categoryAdapter.notifyDataSetChanged();
					}
					getCategory();
					break;
				case R.id.tv_favorite_btn:
					mCategoryBtn.setVisibility(View.INVISIBLE);
					mEditBtn.setVisibility(View.VISIBLE);
					mhistoryBtn.setVisibility(View.INVISIBLE);
					mEditBtn.setSelected(false);
					mEditBtn.setText(getResources().getString(R.string.edit));
					isChecked = false;
					break;
				case R.id.tv_catch_btn:
					mCategoryBtn.setVisibility(View.INVISIBLE);
					mEditBtn.setVisibility(View.INVISIBLE);
					mhistoryBtn.setVisibility(View.VISIBLE);
					break;
	
				default:
					break;
			}
		}
	};
	/**
	 * The favourites edit button alternately sends "1" and "-1" as the category id through
	 * notifyChannelChange and swaps its label between edit and done.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.favorite_edit_btn:
				if(!isChecked){
					tvFragementManager.notifyChannelChange(index, "1");
					mEditBtn.setSelected(true);
					mEditBtn.setText(getResources().getString(R.string.done));
					isChecked = true;
				}else{
					mEditBtn.setSelected(false);
					mEditBtn.setText(getResources().getString(R.string.edit));
					tvFragementManager.notifyChannelChange(index, "-1");
					isChecked = false;
				}
				break;
			case R.id.tv_category_btn:
				showCategoryWindow();
				break;
				
			case R.id.tv_history_btn:
				showHistoryWindow();
				break;
			// Cancels any pending row delete, then asks for confirmation only when there is
			// something to clear.
			case R.id.history_clear_btn:
				if (groupAdapter != null) {
					groupAdapter.deletePosition = -1;
				}
				if (bklist != null && bklist.size() > 0) {
					showNoticePop();
				}
				break;
			// Toggles history edit mode; it is ignored before the history popup exists.
			case R.id.history_edit_btn:
			    if (groupAdapter != null) {
			    	groupAdapter.deletePosition = -1;
					if (!isEdit) {
						isEdit = true;
					} else {
						isEdit = false;
					}
					getEditBtn(isEdit);
				}
				break;
			default:
				break;

		}
	}
	
	/**
	 * isClear is set before the CLEAR request so that the -7000 reply reloads the history instead
	 * of refreshing it locally.
	 */
	class MyPositivelistener implements DialogInterface.OnClickListener {
		@Override
		public
		void onClick(DialogInterface dialog, int which) {
			isClear = true;
			if (mHistoryLoadLayout != null) {
				mHistoryLoadLayout.setVisibility(View.VISIBLE);
			}
			mVodServiceProvider.manageBookmark("CLEAR", null, null, time, bookMarkType, ratingId, null);
			dialog.dismiss();
		}
	}

	class MyNegativelistener implements DialogInterface.OnClickListener {
		@Override
		public
		void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}


	
	/**
	 * The adapter is reset before the dialog opens, and touching outside the dialog does not
	 * dismiss it, so only OK or Cancel closes it.
	 */
	private void showNoticePop() {
		if (groupAdapter != null) {
			groupAdapter.clear();
			groupAdapter.notifyDataSetChanged();
		}
		CustomDialog dialog = new CustomDialog.Builder(getActivity())
				.setMessage(getString(R.string.history_notice))
				.setPositiveButton(R.string.ok,
						new MyPositivelistener())
				.setNegativeButton(R.string.cancel,
						new MyNegativelistener()).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	/**
	 * Needs the history popup to be built, because mHistoryEditBtn and groupAdapter are used
	 * without null checks.
	 */
	public void getEditBtn(boolean isedit) {
		if(isedit){
			mHistoryEditBtn.setText(getResources().getString(R.string.done));
			groupAdapter.isDelete = true;
			groupAdapter.notifyDataSetChanged();
		}else{
			mHistoryEditBtn.setText(getResources().getString(R.string.edit));
			groupAdapter.isDelete = false;
			groupAdapter.notifyDataSetChanged();
		}

	}
	@Override
	public void loadMore(int page) {
		
	}
	@Override
	public ImageFetcher getImageFetcher() {
		return null;
	}
	@Override
	public boolean isNeedReLoad() {
		return false;
	}
	/**
	 * isNeedReLoad returns false here, so the child manager's resumeTv is called on every reload.
	 */
	@Override
	public void reloadData() {
		if(!isNeedReLoad()){
			tvFragementManager.resumeTv();
		}
	}
	public void noResults() {
		mEditBtn.setVisibility(View.INVISIBLE);
	}
}
