/*
 * Shows the user's on-demand items in a pull-to-refresh list, with their playback bookmarks. A
 * content query returns one page of items, their ids are joined into a single detail query, and
 * the details and bookmarks feed one adapter. Every provider reply arrives as a message on
 * mHandler, which starts the detail query after the content reply and closes the wait dialog on
 * replies and errors. The three lists are cleared and refilled in place and never reassigned.
 * Paging state (mTotalNum, offset) moves only when details arrive, and isNeedReload records a
 * failed first load so that reloadData can retry it.
 */
package com.huawei.pad.elife.vod.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.ott.elife.facade.entity.account.BookmarkInfo;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.util.VodBuyListUtil;
import com.huawei.pad.elife.component.DragListView;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 点播我的点播界面
 */
public class VodMyDemandFragment extends VodBaseFragment implements DragListView.OnRefreshListener {
    private View demandView;
    private DragListView myDemandListView;
    private VodMyDemandAdapter mMyDemandAdapter;
    private ImageFetcher mImageFetcher;
    /**
     * Filled first from the synchronous history query; the handler's bookmark branch then appends
     * to it without clearing it.
     */
    private ArrayList<BookmarkInfo> mBookmarkInfosList = new ArrayList<BookmarkInfo>();
    /**
     * Detail rows shown in the list; only ever appended to, so its size becomes the paging offset
     * and click positions index into it.
     */
    private ArrayList<Vod> mVodDetailList = new ArrayList<Vod>();
    private TextView noResulTextView;
    private ArrayList<Content> contentsList = new ArrayList<Content>();//点播内容
    private TvServiceProviderR5 mTvProvider;
    private VodServiceProviderR5 mVodProvider;
    /**
     * Taken from arg1 of a non-empty content reply; details are added only while it exceeds the
     * detail list size.
     */
    private int mTotalNum;//点播总数量
    private final int mCount=30;//每页最多获取的数据量
    private int offset=0;//已经获取的数据量
    /**
     * Set when there is no network or a reply fails while contentsList is still empty; cleared by
     * any content reply.
     */
    private boolean isNeedReload=false;//是否需要刷新


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView and initData look up views inside demandView, so they must run after inflation.
        demandView = inflater.inflate(R.layout.vod_mydemand, container, false);
        initView();
        initData();
        return demandView;
    }
    
    @Override
    public void onResume() {
        Logger.i("VodMyDemandFragment","onResume");
        // Content and bookmarks are queried again on every resume; the wait dialog stays up until
        // a reply, an error, the no-result path or a missing network closes it.
        VodCommonUI.showWaitDialog(this);
        getMyContent();
        GetBookmark();
        super.onResume();
    };

    private void initView() {
        myDemandListView = (DragListView) demandView.findViewById(R.id.vod_my_demand_list);
        noResulTextView = (TextView) demandView.findViewById(R.id.no_result);
    }

    private void initData() {
        // Casts the host to BaseActivity, so this fragment only works inside one.
        mImageFetcher = ((BaseActivity) getActivity()).getmImageFetcher();
        mImageFetcher.setImageFadeIn(true);
        if (mBookmarkInfosList != null) {
            mBookmarkInfosList.clear();
        }

        if (mVodDetailList != null) {
            mVodDetailList.clear();
        }

        if (mBookmarkInfosList != null) {
            mBookmarkInfosList.clear();
        }

        // These are the same list objects that later get cleared and refilled, each time followed
        // by notifyDataSetChanged.
        mMyDemandAdapter = new VodMyDemandAdapter(getActivity(),mVodDetailList, mBookmarkInfosList, contentsList, mImageFetcher);

        myDemandListView.setAdapter(mMyDemandAdapter);
        myDemandListView.setImageFetcher(mImageFetcher);
        myDemandListView.setonRefreshListener(this);
        myDemandListView.setOnItemClickListener(new demandClickListener());
        // Paging restarts from the first item whenever the view is created again.
        offset=0;
    }
    
    
    /**
     * 获取书签
     */
    private void GetBookmark(){
    	Logger.i("hwp","GetBookmark");
    	if (mVodProvider==null) {
    		// Created lazily with mHandler as its reply target and reused by getVodIdByContents.
    		mVodProvider = R5C03ServiceFactory.createVodServiceProvider(mHandler);
		}
    	// Clearing here means each call rebuilds the list from the synchronous result plus the
    	// later handler reply.
    	mBookmarkInfosList.clear();
    	ArrayList<BookmarkInfo>bookmarkInfos=mVodProvider.queryALLVodHistory();
    	if(bookmarkInfos!=null){
    		mBookmarkInfosList.addAll(bookmarkInfos);
    		mMyDemandAdapter.notifyDataSetChanged();
    	}
    	
    	mVodProvider.queryVodHistoryFromMEM();
    }

    private class demandClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // Looks up the clicked item by position in the detail list.
            Vod detailInfo=mVodDetailList.get(position);
      		// True only when the flag equals "2"; null or any other value gives false.
      		boolean isSubscribed="2".equals(detailInfo.getmStrIssubscribed());
      		// Casts the host to VodMainActivity; preview is switched off before authorization is
      		// requested.
      		VodBuyListUtil mVodBuyListUtil=new VodBuyListUtil((VodMainActivity)getActivity(),detailInfo,"onceVod");
      		mVodBuyListUtil.setPriview(false);
      		mVodBuyListUtil.playAuthorization(isSubscribed);
        }

    }

    
    /**
     * 获取我的点播内容
     */
    private void getMyContent(){
    	// Without a network no query is sent, so no reply will close the dialog; it is closed
    	// here, and the reload flag is set only if nothing has loaded yet.
    	if(!NetUtil.checkNetWorkStatus(getActivity())){
    		if(contentsList!=null && contentsList.size()==0){
				isNeedReload=true;	
			}
    		VodCommonUI.dismissWaitDialog(this);
    	}else{
    		if (mTvProvider==null) {
        		mTvProvider=R5C03ServiceFactory.createTvServiceProvider(mHandler);
    		}
    		// Asks for at most mCount (30) items from offset: 0 on the first load, then the number
    		// of details already held.
    		mTvProvider.queryMyContent("VIDEO_VOD", mCount, offset,"1");
    	}
    }
    
    /**
     * 设置点播列表详情
     * @param vodDetails
     */
    private void setVodDetails(ArrayList<Vod> vodDetails){
    	// Details are appended only while fewer than mTotalNum are held. For example, with
    	// mTotalNum 45 a first batch of 30 sets offset to 30, and a second batch of 15 makes
    	// offset equal 45 and marks loading done. Any later batch is ignored.
    	if (mTotalNum > mVodDetailList.size()) {
    		mVodDetailList.addAll(vodDetails);
			mMyDemandAdapter.notifyDataSetChanged();
			myDemandListView.onRefreshComplete();
			offset=mVodDetailList.size();
			if(offset==mTotalNum){
				myDemandListView.setLoadAllDone(true);
				Log.e("test","setVodDetails"+mVodDetailList.size());
			}
		}
    }
    
    /**
     * 设置点播内容
     * @param contentList
     */
    private void setConteneList(ArrayList<Content> contentList){
		// Unlike the detail list, contents are replaced by each new page rather than added up.
		if(contentsList!=null){
			contentsList.clear();
		}
    	contentsList.addAll(contentList);
    	mMyDemandAdapter.notifyDataSetChanged();
    } 
    
    
    
    /**
     * 通过内容列表获取点播列表详情
     * @param list
     */
    public void getVodIdByContents(ArrayList<Content> list){
    	// Builds one comma-separated id string, so all details come back in one request. For
    	// example, ids A, B and C give "A,B,C", and an empty list gives an empty string.
    	String vodID="";
    	for (int i = 0; i < list.size(); i++) {
    		if (i==0) {
    			vodID+=list.get(i).getmStrId();
			}else{
				String otherID=","+list.get(i).getmStrId();
				vodID+=otherID;
			}
		}
    	if (mVodProvider==null) {
    		mVodProvider=R5C03ServiceFactory.createVodServiceProvider(mHandler);
		}
    	Logger.d("getVodIdByContents---->>" + vodID);
    	mVodProvider.getVodDetail(vodID);
    }
    
    
    private void showNoResult(){
    	// With no details held it shows the empty-state text and closes the wait dialog; otherwise
    	// it hides the text.
    	if (mVodDetailList.size()==0) {
			noResulTextView.setVisibility(View.VISIBLE);
			VodCommonUI.dismissWaitDialog(this);
		}else {
			noResulTextView.setVisibility(View.GONE);
		}
    }
    
    
    /**
     * Built with the no-argument constructor, so replies are handled on the looper of the thread
     * that created the fragment.
     */
    private Handler mHandler=new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
			case 12:
    			//  获取内存播放书签
				Logger.i("VodMyDemandFragment","BOOKMARK_FROM_MEM_RUNBACK");
				ArrayList<BookmarkInfo>bookmarkInfos=(ArrayList<BookmarkInfo>) msg.obj;
				if(bookmarkInfos!=null){
					mBookmarkInfosList.addAll(bookmarkInfos);
		    		mMyDemandAdapter.notifyDataSetChanged();
		    	}
				break;
			case 54:
				//获取我的点播内容
				isNeedReload=false;
				ArrayList<Content> demandList=(ArrayList<Content>) msg.obj;
				
				if(demandList!=null&&demandList.size()!=0){
					// Only a non-empty reply updates the total and starts the detail query; the
					// dialog then stays up until the detail reply.
					mTotalNum=msg.arg1;
					setConteneList(demandList);
					getVodIdByContents(demandList);
				}else{
					VodCommonUI.dismissWaitDialog(VodMyDemandFragment.this);
					showNoResult();
				}
				
				break;
			case 1256:
				//获取点播内容列表成功
				ArrayList<Vod> vodDetailList=(ArrayList<Vod>) msg.obj;
				// Appends the batch and moves offset; the wait dialog started by onResume or
				// reloadData ends here.
				setVodDetails(vodDetailList);
				VodCommonUI.dismissWaitDialog(VodMyDemandFragment.this);
				break;
			case -101:
				// The fragment may no longer be attached when a late reply arrives, so the toast
				// is skipped then.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), R.string.time_out, Toast.LENGTH_SHORT).show();
				}
				VodCommonUI.dismissWaitDialog(VodMyDemandFragment.this);
				break;
			case -114:
				VodCommonUI.dismissWaitDialog(VodMyDemandFragment.this);
				// Maps the HTTP status in arg1 to a message; no dialog appears when there is no
				// mapping.
				String errHttpString=ErrorCodeStringUtil.getErrCodeString("HTTP",String.valueOf(msg.arg1));
				if (errHttpString!=null) {
					DialogUtil.showErrorDialog((BaseActivity)getActivity(),errHttpString,String.valueOf(msg.arg1));
				}
				break;
	
			default:
				// Any other message counts as a failure: it closes the dialog and, if nothing has
				// loaded yet, marks the fragment for reload.
				if (contentsList!=null&&contentsList.size()==0) {
					isNeedReload=true;
				}
				VodCommonUI.dismissWaitDialog(VodMyDemandFragment.this);
				break;
			}
    	}
    	
    };


	@Override
	public void loadMore(int page) {
		
	}


	@Override
	public void onRefresh() {
		// Pull-to-refresh asks from the current offset, so it fetches the next page rather than
		// starting again at zero.
		getMyContent();
	}


	@Override
	public boolean isNeedReLoad() {
		return isNeedReload;
	}


	@Override
	public void reloadData() {
		// Retries only after a failure left the content list empty; otherwise it does nothing.
		if (isNeedReLoad()) {
			VodCommonUI.showWaitDialog(VodMyDemandFragment.this);
			getMyContent();
		}
	}


	@Override
	public ImageFetcher getImageFetcher() {
		return null;
	}


	@Override
	public HashMap getMap() {
		return null;
	}

}
