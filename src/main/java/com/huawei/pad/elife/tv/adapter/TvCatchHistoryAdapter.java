/*
 * Fills the rows of a catch-up history list. Each row pairs the bookmark at its position in bklist
 * with the play bill stored under that bookmark's id in mHistoryBillMap, and with the channel
 * stored under the play bill's channel id in channelMap. A row shows the bookmark name, a progress
 * bar of watched time against programme length, a formatted start date and a channel image. In
 * delete mode, a tap on a row's delete icon marks that row through the inherited deletePosition,
 * and only the marked row's delete button reaches the DeleteListener and then clear().
 */
package com.huawei.pad.elife.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.account.BookmarkInfo;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.tv.activity.TvCommonUi;
import com.huawei.pad.elife.vod.activity.VodCommonUI;
import com.huawei.uicommon.elife.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.HashMap;

//电视回看适配器
public class TvCatchHistoryAdapter extends DeleteAdapter{
	private String MINUTES = "minutes";

	private Context mContext;

	private ImageFetcher mImageFetcher;

	private HashMap<String,PlayBill> mHistoryBillMap;

	private HashMap<String,Channel> channelMap;
	
	/**
	 * Twelve localized month names, index 0 for January, handed to DateUtil.formateBookMarkTime
	 * for every row.
	 */
	private String[] monthStr=null;
	
	/**
	 * A null data becomes an empty list, so getView can always call bklist.size(); a non-null
	 * value is cast unchecked and must really be an ArrayList<BookmarkInfo>.
	 */
	public TvCatchHistoryAdapter(Context context, Object data,
			ImageFetcher mImageFetcher, HashMap<String,PlayBill> mHistoryBillMap,
			HashMap<String, Channel> channelMap) {
		mContext = context;
		if (data == null) {
			bklist = new ArrayList<BookmarkInfo>();
		} else {
			bklist = (ArrayList<BookmarkInfo>) data;
		}
		this.mImageFetcher = mImageFetcher;
		this.mHistoryBillMap = mHistoryBillMap;
		this.channelMap = channelMap;
		// Month names are resolved once here rather than on every getView call.
		monthStr = new String[] { mContext.getResources().getString(R.string.jan),
				mContext.getResources().getString(R.string.feb), mContext.getResources().getString(R.string.mar),
	            mContext.getResources().getString(R.string.apr), mContext.getResources().getString(R.string.may),
	            mContext.getResources().getString(R.string.june), mContext.getResources().getString(R.string.july),
	            mContext.getResources().getString(R.string.aug), mContext.getResources().getString(R.string.sept),
	            mContext.getResources().getString(R.string.oct), mContext.getResources().getString(R.string.nov),
	            mContext.getResources().getString(R.string.dec) };

	}

	
	/**
	 * Indexed directly by list position in getView, so its order decides which bookmark each row
	 * shows.
	 */
	private ArrayList<BookmarkInfo > bklist;
	
	public ArrayList<BookmarkInfo> getBklist() {
		return bklist;
	}


	public void setBklist(ArrayList<BookmarkInfo> bklist) {
		this.bklist = bklist;
	}



	@Override
	public int getCount() {
		// The row count follows the map's size, not bklist; getView fills only positions that
		// bklist also covers.
		return mHistoryBillMap == null ? 0 : mHistoryBillMap.size();
	}

	@Override
	public Object getItem(int position) {
		// The key here is the position as a string, so position 3 looks up key "3".
		return mHistoryBillMap.get(String.valueOf(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.tv_catchup_history_item, null);
			viewholder.mLog = (ImageView) convertView
					.findViewById(R.id.tv_book_log);
			viewholder.mName = (CustomFontTextView) convertView
					.findViewById(R.id.tv_book_name);
			viewholder.mupDateTime = (CustomFontTextView) convertView
					.findViewById(R.id.tv_book_time);
			viewholder.bar = (ProgressBar) convertView
					.findViewById(R.id.book_progressBar);
			
			viewholder.mLayout = convertView.findViewById(R.id.catch_history_layout);
			viewholder.deleteIcon = (ImageView)convertView.findViewById(R.id.bookmark_deleteIcon);
			viewholder.deleteBtn = (CustomFontTextView)convertView.findViewById(R.id.bookmark_item_delete);
			
			// The fixed row height is applied only when a row is inflated, because a recycled row
			// keeps the params it already has.
			AbsListView.LayoutParams param = new AbsListView.LayoutParams
					(AbsListView.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(R.dimen.popu_history_item_height));
			viewholder.mLayout.setLayoutParams(param);
			convertView.setTag(viewholder);

		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		//获取节目
		BookmarkInfo bookInfo = null;
		PlayBill mPlaybill = null;
		// A bookmark is read only when both collections are non-empty and the position lies inside
		// bklist; otherwise bookInfo stays null and the filling block below is skipped.
		if(bklist.size()>0 && mHistoryBillMap.size()>0 && bklist.size() > position){
			bookInfo = bklist.get(position);
			// The play bill is found by the bookmark's id, not by the row position.
			mPlaybill = mHistoryBillMap.get(bookInfo.getmStrId());
		}

		if (bookInfo !=null && mPlaybill !=null) {
			
			viewholder.mName.setText(bookInfo.getmStrName());

			// The bar's max comes from the play bill's start and end times and its progress from
			// the bookmark time, both through DateUtil, so the two results must be in the same
			// unit.
			int totalTime = DateUtil.getShowProgMin(
					mPlaybill.getStrStartTime(),
					mPlaybill.getStrEndTime());

			int alretTime = DateUtil.converSecondToMunitue(bookInfo
					.getmStrTime());

			viewholder.bar.setMax(totalTime);

			viewholder.bar.setProgress(alretTime);
			//formate TIme
            String formateTime= DateUtil.formateBookMarkTime(
            			mPlaybill.getStrStartTime(),
            			mContext.getResources().getString(R.string.today),
            			mContext.getResources().getString(R.string.tomorrow),
            			mContext.getResources().getString(R.string.yesterday),
            					MyApplication.getContext().isArLanguage(),
            					monthStr);
            
            String min;
    		// A watched count of 0 or 1 takes the singular time_minute string, and 2 or more take
    		// time_minutes.
    		if(alretTime<2)
    			min = mContext.getString(R.string.time_minute);
    		else
    			min = mContext.getString(R.string.time_minutes);
			// The date goes on the first line and the watched count and unit on the next,
			// separated by "\n\r".
			viewholder.mupDateTime.setText(formateTime + "\n\r" + alretTime + " "+min + " ");

			mImageFetcher.setLoadingImage(TvCommonUi.getDefaultIcon());
			
			//自己加载图片
			Channel mChannel = channelMap.get(String.valueOf(mPlaybill.getmIntChannelId()));
			// The poster is tried first. The logo is used only when imageURL is still "", meaning
			// the channel has no picture. A picture whose poster is null leaves imageURL null, and
			// then no image is loaded.
			String imageURL = "";
			if (mChannel!=null && mChannel.getPicture() !=null)
	 			imageURL = mChannel.getPicture().getStrPoster();
			if ("".equals(imageURL) && (mChannel!=null && mChannel.getChannelLogo()!=null))
				imageURL = mChannel.getChannelLogo().getmStrUrl();
			
			if(imageURL!=null)
				UrlImageViewHelper.setUrlDrawable(viewholder.mLog, imageURL, VodCommonUI.getDefaultImage());
	 			
			
			viewholder.deleteBtn.setVisibility(View.VISIBLE);
		}

		// isDelete is inherited; when it is false the icon is hidden and none of the marking below
		// applies.
		if (isDelete) {
			viewholder.deleteIcon.setVisibility(View.VISIBLE);
			viewholder.deleteIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only one row is marked at a time. Tapping another row's icon moves the mark
					// there, and tapping the marked row's icon clears it to -1.
					// notifyDataSetChanged redraws the rows so the previously marked icon reverts.
					if (deletePosition != position) {
						((ImageView) v)
								.setImageResource(R.drawable.more_delet);
						deletePosition = position;
						notifyDataSetChanged();
					} else {
						((ImageView) v)
								.setImageResource(R.drawable.more_delet_normal);
						deletePosition = -1;
						notifyDataSetChanged();
					}
				}
			});
			// The icon image is reset on every bind because a recycled row may carry another row's
			// marked icon.
			if (deletePosition == position) {
				viewholder.deleteIcon
						.setImageResource(R.drawable.more_delet);
			} else {
				viewholder.deleteIcon
						.setImageResource(R.drawable.more_delet_normal);
			}
		}else {
			viewholder.deleteIcon.setVisibility(View.GONE);
		}

		// A tap deletes only when this row is the marked one, and setDeleteListener must have been
		// called first because deleteListener is used without a null check.
		viewholder.deleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (deletePosition == position) {
					deleteListener.onDelete(position);
					clear();
				}
			}
		});

		
		showDelete(viewholder.mupDateTime, position);
		return convertView;
	}

	
	/**
	 * Keeps a row's child views so that findViewById runs only when a row is inflated.
	 */
	static class ViewHolder {
		ImageView mLog;
		CustomFontTextView mName;
		CustomFontTextView mupDateTime;
		ProgressBar bar;
		View mLayout;
		ImageView deleteIcon;
		CustomFontTextView deleteBtn;
	}
	
	private DeleteListener deleteListener = null;

	public void setDeleteListener(DeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	/**
	 * Receives the position of the row whose delete button was tapped while that row was marked.
	 */
	public interface DeleteListener{
		public void onDelete(int position);
	}
	
}
