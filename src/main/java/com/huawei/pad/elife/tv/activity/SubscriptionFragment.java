/*
 * Lists the channels the user has subscribed to, in pages of 21, and reloads them each time the
 * fragment resumes. postSubscribe resets the pager and asks for page 0 of subscribed "CHANNEL"
 * content. A code-54 reply carries that page's items; their ids are joined and sent as a detail
 * request, whose code-61 reply holds the Channel objects that are stored in mPagedMap under the
 * page number. Swiping to a page without data calls loadMore for that page. Network failures set
 * isNeedReload, and reloadData uses it to retry.
 */
package com.huawei.pad.elife.tv.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.component.CirclePageIndicator;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.tv.adapter.TvPageAdapter;
import com.huawei.pad.elife.tv.model.TvPageChangeListener;
import com.huawei.pad.elife.tv.util.TvAuthUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.HashMap;

public class SubscriptionFragment extends TvBaseFargment {

	public static final int COUNT = 21; // 每页展示的item数

	private ViewPager mCommonPager; // 承载的Adapter

	private CirclePageIndicator mIndicator; // 分页指示器

	private ImageFetcher mImageFetcher; // 图片缓存工具类

	private TvPageAdapter mPagerAdapter; // 数据适配器

	/**
	 * Page index to channel list; the adapter gets this same map, and getMap returns it.
	 */
	private HashMap<Integer, ArrayList<Channel>> mPagedMap = new HashMap<Integer, ArrayList<Channel>>();

	private TvServiceProviderR5 mTvServiceProvider;

	private WaitView mWaitView;

	private RelativeLayout mNoResultTextView;
	

	/**
	 * 用以观察滑动的当前页面
	 */
	private int mcurPage = 0;

	private View rootView;
	
	private boolean isLoadAllDone;
	private int mTotalCount;
	boolean isloadingData = false;
	private int offset = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		 Log.i("--->", "onResume");
		
			// Runs on every resume, so the list is always fetched again rather than reused.
			postSubscribe();
	
		
		super.onResume();
		
		
	}
	
	public void postSubscribe() {
		// When offline, nothing is cleared; the flag lets reloadData try again later.
		if (!NetUtil.checkNetWorkStatus(getActivity())) {
			isNeedReload = true;
		} else {
		mTotalCount = 0;
		
		if (mPagedMap != null) {
			mPagedMap.clear();
		}
		if (mCommonPager != null) {
			mCommonPager.setCurrentItem(0);
		}
		
		if (mPagerAdapter != null) {
			mPagerAdapter.setCount(mTotalCount);
			mPagerAdapter.removeAll();
			mPagerAdapter.notifyDataSetChanged();
		}
		mNoResultTextView.setVisibility(View.GONE);
		if (mWaitView != null && !mWaitView.isShowing()) {
			mWaitView.showWaitPop();
		}

			getChannelListByPage(0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.subcribtion_layout, container, false);
		initView();
		initData();

		return rootView;
	}

	private void initView() {
		mCommonPager = (ViewPager) rootView.findViewById(R.id.subcribe_pager);
		 mNoResultTextView = (RelativeLayout) rootView.findViewById(R.id.no_result_founded);
		mIndicator = (CirclePageIndicator) rootView.findViewById(R.id.subcribe_pager_indicator);
	}
	private int currentPage = 0;
	public void initData() {
		mImageFetcher = ((BaseActivity) getActivity()).getmImageFetcher();
		mImageFetcher.setImageFadeIn(true);
		// The adapter gets the shared page map, so filling mPagedMap later is what puts channels
		// on screen.
		mPagerAdapter = new TvPageAdapter(getActivity(), mImageFetcher, mPagedMap);
		mCommonPager.setAdapter(mPagerAdapter);
		mPagerAdapter.setFlag(2);
		mCommonPager.setAdapter(mPagerAdapter);
		mCommonPager.setOffscreenPageLimit(1);
		mIndicator.setViewPager(mCommonPager);
		mIndicator.setSnap(true);
		mIndicator.setOnPageChangeListener(new TvPageChangeListener(SubscriptionFragment.this));

		offset = 0;
		
		
		// Created only once and kept across later calls.
		if (mWaitView == null) {
			mWaitView = new WaitView(getActivity(), true, R.layout.wait_pop, R.style.login_style,
					R.string.net_not_connected);
		}
	}


	private void changeListData(ArrayList<Channel> ChannelList, int page, int TotalCount) {
		mPagedMap.put(page, ChannelList);
		setTotalCount(TotalCount);
		mPagerAdapter.notifyPageDataChanged(page);
		mPagerAdapter.notifyDataSetChanged();

		// The indicator is sized from the server's total item count as reported in the code-54
		// reply.
		mIndicator.setTotalNumPage(TvCommonUi.getTotalPage(TotalCount));
		mIndicator.update();

		if (mWaitView != null) {
			mWaitView.dismiss();
		}
	}
	
	public void setTotalCount(int iTotalCount) {
		mTotalCount = iTotalCount;

		mPagerAdapter.setCount(mTotalCount);

		// Loading counts as finished once the total is not above the current offset.
		if (mTotalCount <= offset) {
			isLoadAllDone = true;
		} else {
			isLoadAllDone = false;
		}
	}

	/**
	 * 鉴权
	 * 
	 * @param mChannel
	 */
	protected void auth(Channel mChannel) {
		if (mChannel != null) {
			TvAuthUtil authUtil = new TvAuthUtil(getActivity(), null, mChannel, false);
			authUtil.livePlayAuthorization();
		}
	}

	@Override
	public void onDestroyView() {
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

	private void getChannelListByPage(int pageid) {
		if (mTvServiceProvider == null) {
			mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(handlerGetData);
		}

		// The offset is derived from the page. Example: page 2 asks for 21 items starting at 42;
		// the page number is also passed so the reply can return it in arg2.
		mTvServiceProvider.querySubContent("CHANNEL", COUNT, COUNT * pageid, pageid, "0");
		Logger.d("SubscriptionFragment", "getChannelListByPage==>COUNT==>" + COUNT+ "page==>" + pageid);
	}
	
	private boolean isNeedReload =false;
	@Override
	public boolean isNeedReLoad(){
		return isNeedReload;
	}
	/**
	 * 重新加载
	 */
	@Override
	public void reloadData() {
		if (isNeedReLoad()) {
			postSubscribe(); 
			
		}
	}

	/**
	 * Receives subscription pages (54), channel details (61), HTTP errors (-114) and timeouts
	 * (-101); any other code just dismisses the wait popup.
	 */
	private Handler handlerGetData = new Handler() {
		@SuppressLint("UseValueOf")
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case -114:
				// The failed load can be retried through reloadData.
				isNeedReload = true;
				if (mWaitView != null) {
					mWaitView.dismiss();
				}

				String errHttpMsg = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
				if (errHttpMsg != null) {
					DialogUtil.showErrorDialog((BaseActivity) getActivity(), errHttpMsg, String.valueOf(msg.arg1));
				}

				break;
			case -101:
				isNeedReload = true;
				if (mWaitView != null) {
					mWaitView.dismiss();
				}
				if (getActivity() != null) {
					((BaseActivity) getActivity()).showMessageToast(R.string.time_out);
				}
				break;


			case 54:
				ArrayList<Content> tempContent = (ArrayList<Content>) msg.obj;
				if (null != tempContent && tempContent.size() != 0 && mTvServiceProvider != null) {
							mNoResultTextView.setVisibility(View.GONE);
							isNeedReload = false;
							mTotalCount = msg.arg1;
							// arg1 is the total subscribed count and arg2 the page that was asked
							// for.
							mcurPage=msg.arg2;
							final int page = msg.arg2;

							StringBuffer mStrID = new StringBuffer();
							// The ids are joined with a trailing comma; for example, two items
							// give "id1,id2,".
							for (int i = 0; i < tempContent.size(); i++) {
								Content content = tempContent.get(i);
									mStrID.append(content.getmStrId() + ",");
							}
							
							Logger.i("mStrID: " + mStrID);

							// 频道ID
							ContentDetailModel contentDetailModel = new ContentDetailModel();
							contentDetailModel.setChannelID(mStrID.toString());
							if (mTvServiceProvider != null) {
								// Each detail request has its own provider, so its reply is stored under its own page.
								R5C03ServiceFactory.createTvServiceProvider(new Handler() {
									@Override
									public void handleMessage(Message detailMsg) {
										// After onDestroyView nulls the provider, late detail
										// replies are dropped instead of updating views.
										if (mTvServiceProvider == null) {
											return;
										}
										if (detailMsg.what == 61) {
											// Setting mcurPage from the captured page makes the
											// details land on the page they were requested for,
											// even if other pages were asked for in between.
											mcurPage = page;
										}
										SubscriptionFragment.this.handlerGetData.handleMessage(detailMsg);
									}
								}).getContentDetail(contentDetailModel);
							}
				} else {
					// An empty reply with a total of 0 means there are no subscriptions.
					if (msg.arg1 == 0) {
						mNoResultTextView.setVisibility(View.VISIBLE);
					}
					if(mWaitView != null){
						mWaitView.dismiss();
					}
				}
							
				break;
			case 61:
				ArrayList<Channel> tempChannelList = (ArrayList<Channel>) msg.obj;
				
				if (tempChannelList != null && tempChannelList.size() > 0) {
						
						mIndicator.setTotalNumPage(TvCommonUi.getTotalPage(mTotalCount));
						mIndicator.update();
				
						// The channels are stored under mcurPage, as set by the detail handler
						// that forwarded this message.
						changeListData(tempChannelList, mcurPage, mTotalCount);
						if (mWaitView != null) {
							mWaitView.dismiss();
						}
				} else {
					if (mWaitView != null) {
						mWaitView.dismiss();
					}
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
	public HashMap getMap() {
		return mPagedMap;
	}



	@Override
	public void loadMore(int page) {		
		getChannelListByPage(page);	
		// Requests for neighbouring pages load silently; the wait popup is shown only for the page
		// currently on screen.
		if (page == mCommonPager.getCurrentItem() && mWaitView !=null) {
			mWaitView.showWaitPop();
		}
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
