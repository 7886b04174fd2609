/*
 * Shows the channels that support recording on the chosen set-top box, split into swipeable pages
 * of 21. After the view is built, getStbChannel clears all state and starts requesting channels at
 * offset 0. Each reply reaches handlerGetData, which keeps only channels flagged for recording and
 * asks for the next batch until the server total is reached. setPages then cuts the kept list into
 * page lists and stores them in mPagedMap, which the pager adapter also holds. Confirming a device
 * in the device dialog saves its id and reruns getStbChannel.
 */
package com.huawei.pad.elife.tv.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.component.CirclePageIndicator;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.more.view.TransferDeviceListView;
import com.huawei.pad.elife.tv.adapter.TvPageAdapter;
import com.huawei.pad.elife.tv.model.TvPageChangeListener;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomFontButton;
import com.huawei.uicommon.elife.view.StbDeviceDialog;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.HashMap;

public class StbRecordingFragment extends TvBaseFargment implements View.OnClickListener{
	/**
	 * Used both as the batch size of each server request and as the number of channels per pager
	 * page.
	 */
	public static final int COUNT = 21; // 每页展示的item数

	private ViewPager mCommonPager; // 承载的Adapter

	private CirclePageIndicator mIndicator; // 分页指示器

	private ImageFetcher mImageFetcher; // 图片缓存工具类

	private TvPageAdapter mPagerAdapter; // 数据适配器

	private ArrayList<Channel> mNewChannelList; // 加载的频道列表

	/**
	 * Maps a page index to that page's channels; the same map is passed to TvPageAdapter and
	 * returned by getMap.
	 */
	private HashMap<Integer, ArrayList<Channel>> mPagedMap = new HashMap<Integer, ArrayList<Channel>>();

	private int totalPage; // 总页面数

	private TvServiceProviderR5 mTvServiceProvider;

	private WaitView mWaitView;

	private String categoryId; // 当前页面的频道ID

	private RelativeLayout mNoResultTextView;

	private String domain;

	/**
	 * Counts raw channels received so far, before filtering, so it matches the server's total for
	 * deciding when to stop.
	 */
	private int offset = 0;

	private View rootView;

	private CustomFontButton mDeviceBtn;// STB设备更换按钮
	private boolean isStbDevice = true;
	private Dialog noticeDialog;//没有Stb设备时弹出对话框
	private String STBDEVICE="stb_device";
	private String DEVICEID="device_id";
	/**
	 * Minimum gap in milliseconds between accepted device-button clicks.
	 */
	private static final long  CLICK_TIME=800;
	private long preTimeStamp=-1;
	private int currentPage = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.stb_layout, container, false);

		initView();

		initData();


		return rootView;
	}

	private void initView() {
		mCommonPager = (ViewPager) rootView.findViewById(R.id.stb_pager);
		mNoResultTextView = (RelativeLayout) rootView.findViewById(R.id.no_result_founding);
		mIndicator = (CirclePageIndicator) rootView.findViewById(R.id.stb_pager_indicator);
		mDeviceBtn=(CustomFontButton) rootView.findViewById(R.id.device_button);
		mDeviceBtn.setVisibility(View.VISIBLE);
		mDeviceBtn.setOnClickListener(this);
		// Created up front so the dialog's confirm handler can show it when the device list has no
		// adapter.
		noticeDialog=DialogUtil.createWarningDialog(getActivity(), R.string.no_device_notice_msg);
	}


	public void initData() {
		mNewChannelList = new ArrayList<Channel>();
		mImageFetcher = ((BaseActivity) getActivity()).getmImageFetcher();
		mImageFetcher.setImageFadeIn(true);
		// The adapter gets the shared page map, so filling mPagedMap later is what puts channels
		// on screen.
		mPagerAdapter = new TvPageAdapter(getActivity(), mImageFetcher, mPagedMap);
		// Swiping to a page that has no data calls loadMore, which requests another batch from the
		// current offset.
		mPagerAdapter.setOnLoadMore(new TvPageAdapter.pagerLoadMore() {
			
			@Override
			public void onLoadMore(int position) {
				loadMore(position);
			}
		});
		mCommonPager.setAdapter(mPagerAdapter);
		mPagerAdapter.setFlag(4);
		mCommonPager.setOffscreenPageLimit(1);
		mIndicator.setViewPager(mCommonPager);
		mIndicator.setSnap(true);
		mIndicator.setOnPageChangeListener(new TvPageChangeListener(StbRecordingFragment.this));
		categoryId = "";
		domain = "2";
		mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(handlerGetData);
		 mWaitView = new WaitView(getActivity(), true, R.layout.wait_pop, R.style.login_style,
			 R.string.net_not_connected);

	}
	
	/**
	 * Resets the pager, adapter, collected list and offset before the first request, so results
	 * from a previously selected device never mix with the new ones.
	 */
	public void getStbChannel(){
		if (mPagedMap != null) {
			mPagedMap.clear();
		}
		if (mCommonPager != null) {
			mCommonPager.setCurrentItem(0);
		}
		
		if (mPagerAdapter != null) {
			mPagerAdapter.setCount(0);
			mPagerAdapter.removeAll();
			mPagerAdapter.notifyDataSetChanged();
		}
		if(mWaitView!=null){
			mWaitView.showWaitPop();
		}
		if (mNewChannelList != null) {
			mNewChannelList.clear();
		}
		offset = 0;
		getSTBChannelListByPage();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	@Override
	public void onResume() {
		 Log.i("--->", "onResume");
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// The provider is dropped here and built again on the next request by
		// getSTBChannelListByPage.
		if (mTvServiceProvider != null) {
			// Cancel any threads
			mTvServiceProvider.releasRunableResoure();
			mTvServiceProvider = null;
		}
		super.onDestroyView();
	}

	@Override
	public void notifiyCategoryIdChanged(int position, String categoryId) {

	}

	/**
	 * Runs on the thread that created the fragment. It receives channel batches (11), an HTTP
	 * error (-114) or a timeout (-101); any other code just dismisses the wait popup.
	 */
	private Handler handlerGetData = new Handler() {
		@SuppressLint("UseValueOf")
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			
			case 11:
				ArrayList<Channel> mResponseChannelList = (ArrayList<Channel>) msg.obj;
				// For code 11, arg1 carries the server's total channel count.
				int totalcount=msg.arg1;
				if (mResponseChannelList != null && mResponseChannelList.size() > 0) {
					mNoResultTextView.setVisibility(View.GONE);
					// Example: with a total of 50, requests go out at offsets 0, 21 and 42; after
					// the third reply offset is 50 and the loop stops.
					offset=offset+mResponseChannelList.size();
					// 只保留支持录制的频道
					for(int i=0;i<mResponseChannelList.size();i++){
						// Only channels whose getIntIscpvr() is 1 are kept, so the page count can
						// be smaller than the server total suggests.
						if(mResponseChannelList.get(i).getIntIscpvr()==1){
							mNewChannelList.add(mResponseChannelList.get(i));
						}
					}
				
					if (offset < totalcount) {
						getSTBChannelListByPage();
					} else {
						
						// Reached once every batch has arrived. The indicator is sized from the
						// filtered count, not from the server total.
						mIndicator.setTotalNumPage(TvCommonUi.getTotalPage(mNewChannelList.size()));
						mIndicator.update();
						setPages(mNewChannelList);
						if (mNewChannelList.isEmpty()) {
							mNoResultTextView.setVisibility(View.VISIBLE);
						}
						
						if (mWaitView != null) {
							mWaitView.dismiss();
						}
					}
				} else {
					// An empty reply with a total of 0 means the device has no channels at all.
					if (msg.arg1 == 0) {
						mNoResultTextView.setVisibility(View.VISIBLE);
					}
					if (mWaitView != null) {
						mWaitView.dismiss();
					}
				}

				break;
		case -114:
			if (mWaitView != null) {
				mWaitView.dismiss();
			}

			// The HTTP status in arg1 is turned into a message; no dialog is shown when no text
			// exists for that code.
			String errHttpMsg = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
			if (errHttpMsg != null) {
				DialogUtil.showErrorDialog((BaseActivity) getActivity(), errHttpMsg, String.valueOf(msg.arg1));
			}

			break;
		case -101:
			if (mWaitView != null) {
				mWaitView.dismiss();
			}
			if (getActivity() != null) {
				((BaseActivity) getActivity()).showMessageToast(R.string.time_out);
			}
			break;
			default:
				if (mWaitView != null) {
					mWaitView.dismiss();
				}
				break;
			}

		}

	};
	@Override
	public void onClick(View v) {
		// A click less than 800 ms after the last one is ignored but still moves the timestamp, so
		// steady rapid taps keep being ignored. Example: taps at 0, 500 and 1100 ms open the
		// dialog only once.
		if(System.currentTimeMillis()-preTimeStamp<CLICK_TIME){
			 preTimeStamp= System.currentTimeMillis();
		
		}
		else{
			preTimeStamp= System.currentTimeMillis();
			showDialog();
		}
	}
	/**
	 * Builds the device-picker dialog around a TransferDeviceListView that lists the devices.
	 */
	public void showDialog(){
		final TransferDeviceListView tlist=new TransferDeviceListView(getActivity(),isStbDevice);
		final StbDeviceDialog dialog = new StbDeviceDialog.Builder(getActivity())
		.setTitle(R.string.STB)
		.setContentView(tlist)
		.setPositiveButton(R.string.vod_play_dialog_BackConfirm,
		new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// With no list adapter the notice dialog appears. With an adapter but no row selected
			// (select is -1), nothing happens and the picker stays open.
			if(tlist.dapter==null){
				
				noticeDialog.show();
				
			}else if(tlist.dapter!=null&&tlist.dapter.select!=-1){
				
				// Stores the chosen device's id under preferences "stb_device" and key
				// "device_id", then reloads the channels.
				SharedPreferences preference=MyApplication.getContext().getSharedPreferences(STBDEVICE,0);
				SharedPreferences.Editor mEidtor = preference.edit();
				mEidtor.putString(DEVICEID,tlist.list.get(tlist.dapter.select).getmStrDeviceId());
				mEidtor.commit();
				getStbChannel();
				dialog.dismiss();
				
			}

		}}
		)
		.setNegativeButton(R.string.vod_play_dialog_BackCancel,new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
		}).setWarnMsg(R.string.stb_warning, true).create();
		// The picker closes only through its buttons, so an outside tap cannot skip the choice.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}
	/**
	 * 按频道分页获取频道
	 */
	private void getSTBChannelListByPage() {

		
		
		// Rebuilds the provider if onDestroyView has released it, using the same handler so
		// replies still reach handlerGetData.
		if (mTvServiceProvider == null) {
			mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(handlerGetData);
		}

		mTvServiceProvider.getSTBChannelListByID(categoryId,
				COUNT, offset, 0, domain);
	}

	/**
	 * 创建单页内容
	 * 
	 * @param mChannelList
	 */
	public void setPages( ArrayList<Channel> mChannelList) {

		// Clears first, so an empty list leaves the pager with no pages.
		mPagedMap.clear();

		if (null == mChannelList || mChannelList.size() <= 0) {

			return;
		}
		totalPage = TvCommonUi.getTotalPage(mChannelList.size());
		Log.i("size", "" + mChannelList.size());
		Log.i("total", "" + totalPage);
		for (int page = 0; page < totalPage; page++) {
			// Example: with 30 channels and a totalPage of 2, page 0 gets indices 0–20 and page 1
			// gets 21–29; the size check stops the last page early.
			int startPosition = page * COUNT;
			int endPosition = (page + 1) * COUNT;

			ArrayList<Channel> tempChannelList = new ArrayList<Channel>();
			for (int j = startPosition; j < endPosition && j < mChannelList.size(); j++) {
				tempChannelList.add(mChannelList.get(j));
			}
			changeListData(tempChannelList, page,  mChannelList.size());
		}

	}
	
	
	private void changeListData(ArrayList<Channel> ChannelList, int page, int TotalCount) {
		mPagedMap.put(page, ChannelList);
		// The adapter count is set to the total channel count, not the page count.
		mPagerAdapter.setCount(TotalCount);
		mPagerAdapter.notifyPageDataChanged(page);
		mPagerAdapter.notifyDataSetChanged();

		if (mWaitView!=null) {
			mWaitView.dismiss();
		}
	}
	
	/*
	 * 点击切换页面/索引时，加载数据
	 */
	@Override
	public void loadMore(int page) {
		// The reply is handled in handlerGetData and continues from the current offset.
		getSTBChannelListByPage();
		if (mWaitView != null) {
			mWaitView.showWaitPop();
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
	public void setCurrentPage(int mcurPage) {
		this.currentPage = mcurPage;
	}
}
