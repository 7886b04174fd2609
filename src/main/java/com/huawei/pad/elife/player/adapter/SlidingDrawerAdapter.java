/*
 * Fills the rows of a sliding channel list from a shared list of channel entries. Each row shows a
 * name, the current program's time and title, and a logo. The row at one chosen index is drawn
 * highlighted. Callers hand in the list with setDataList and choose the highlighted row with
 * setCurrentIndex. updatePlaybillContextByChannelId writes a received current program into the
 * entry with the matching channel id and then redraws the list.
 */
package com.huawei.pad.elife.player.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.component.DrawerTvChannelInfo;
import com.huawei.pad.elife.vod.activity.VodCommonUI;
import com.huawei.uicommon.elife.service.TVUtil;
import com.huawei.uicommon.elife.util.ImageCacheUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 左侧侧滑频道列表适配器
 */
public class SlidingDrawerAdapter extends BaseAdapter {

	private List<DrawerTvChannelInfo> mDataList;

	private FragmentActivity mContext = null;

	private LayoutInflater mInflater;

	/**
	 * Position of the highlighted row; it starts at 0, so the first row is highlighted until
	 * setCurrentIndex is called.
	 */
	private int currentIndex;

	private static final String TAG = "SlidingDrawerAdapter";
	
	private ImageFetcher mImageFetcher = null;

	private String mUnknownString;
	
	/**
	 * Overwritten on every getView call, so it only holds the views of the row being bound.
	 */
	private SlidingDrawerViewHolder holder;
	
	//判断是否为C58的版本标识符
	private boolean isC58 = (1 == ConfigDataUtil.getInstance().getVersion()) ? true : false;

	private ArrayList<String>mHasGetLogoChannels=new ArrayList<String>();

	public SlidingDrawerAdapter(FragmentActivity context,
			ImageFetcher imageFetcher) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mUnknownString = context.getResources().getString(R.string.unknown_string);
		mImageFetcher = imageFetcher;
	}

	@Override
	public int getCount() {
		// A list that has not been set yet gives zero rows, so getView is never asked to read it.
		return mDataList != null ? mDataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Rows are recycled: a new row caches its views in a holder stored as the view tag, and a
		// reused row reads them back.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.live_cc_list_item, null);
			holder = new SlidingDrawerViewHolder();
			holder.live_cc_channelname = (TextView)convertView.findViewById(R.id.live_cc_channelname);
			holder.live_cc_program_time = (TextView)convertView.findViewById(R.id.live_cc_program_time);
			holder.live_cc_program_name = (TextView)convertView.findViewById(R.id.live_cc_program_name);
			holder.channel_logo = (ImageView)convertView.findViewById(R.id.channel_logo);

			convertView.setTag(holder);
		} else {
			holder = (SlidingDrawerViewHolder) convertView.getTag();
		}

		DrawerTvChannelInfo tempObj = mDataList.get(position);
		String channelName = tempObj.getChannelName();
		// Names over 25 characters keep the first 24 plus "...", so a 30-character name is shown
		// as 27 characters.
		if (channelName != null && channelName.length() > 25) {
			channelName = channelName.substring(0, 24) + "...";
		}

		// A null or empty name shows the localized unknown text instead.
		if (channelName == null || "".equals(channelName)) {
			channelName = mUnknownString;
		}

		holder.live_cc_channelname.setText(channelName);

		String playbillTime = tempObj.getPlaybillTime();
		// Visibility is set in both branches because a recycled row may still carry the previous
		// row's state.
		if (TextUtils.isEmpty(playbillTime)) {
			holder.live_cc_program_time.setVisibility(View.GONE);
		} else {
			holder.live_cc_program_time.setVisibility(View.VISIBLE);
			// A trimmed value of 5 characters containing a colon, such as "20:30", is shown
			// unchanged. Any other value is reformatted by TVUtil.
			holder.live_cc_program_time
					.setText(playbillTime.trim().length() == 5
							&& playbillTime.trim().contains(":") ? playbillTime
							: TVUtil.formatePlayBillTimeR5(playbillTime));
		}

		String playbillName = tempObj.getPlaybillName();
		if (TextUtils.isEmpty(playbillName)) {
			holder.live_cc_program_name.setVisibility(View.GONE);
		} else {
			holder.live_cc_program_name.setVisibility(View.VISIBLE);
			holder.live_cc_program_name.setText(playbillName);
		}
		String channelLogoUrl = null;
		// This is the same entry as tempObj. The logo comes from the picture poster URL, and falls
		// back to the channel logo URL when that is blank.
		final DrawerTvChannelInfo channelInfo = mDataList.get(position);
		if (null != channelInfo) {
			if (channelInfo.getPicture() != null){
				channelLogoUrl = channelInfo.getPicture().getStrPoster();
				Logger.d(TAG, "getPicture = "+ channelLogoUrl);
			}
			if (channelLogoUrl == null || "".equals(channelLogoUrl.trim())){
				if (channelInfo.getChannelLogo() != null){
					channelLogoUrl = channelInfo.getChannelLogo().getmStrUrl();
					Logger.d(TAG, "channelLogoUrl = "+ channelLogoUrl);
				}
			}
		}
		Logger.d(TAG, "finally position = "+ position +", final channelLogoUrl = "+ channelLogoUrl);
		// With no usable URL a bundled placeholder is shown, with a separate drawable when the app
		// language is Arabic.
		if (null == channelLogoUrl || "".equals(channelLogoUrl.trim())) {
        	if(MyApplication.getContext().isArLanguage()){
        		holder.channel_logo.setImageResource(R.drawable.poster_100_100_ar);
        	}else{
        		holder.channel_logo.setImageResource(R.drawable.poster_100_100);
        	}
        } else {
        	showChannelLogo(channelLogoUrl, holder.channel_logo);
        	
        }
		// The highlighted row uses a blue text colour when the configured version is 0 and green
		// otherwise. Other rows are reset to white with no background, undoing any highlight left
		// on a recycled view.
		if (currentIndex == position) {
			convertView.setBackgroundResource(R.drawable.bg_tvlist_click);
			int version = ConfigDataUtil.getInstance().getVersion();
			if (version == 0) {
					holder.live_cc_channelname.setTextColor(Color.rgb(58, 155, 248));
					holder.live_cc_program_time.setTextColor(Color.rgb(58, 155, 248));
					holder.live_cc_program_name.setTextColor(Color.rgb(58, 155, 248));
				

			} else {
				holder.live_cc_channelname.setTextColor(Color.GREEN);
				holder.live_cc_program_time.setTextColor(Color.GREEN);
				holder.live_cc_program_name.setTextColor(Color.GREEN);
			}

		} else {
			holder.live_cc_channelname.setTextColor(Color.WHITE);
			holder.live_cc_program_time.setTextColor(Color.WHITE);
			holder.live_cc_program_name.setTextColor(Color.WHITE);
			convertView.setBackgroundDrawable(null);
		}
		return convertView;
	}
	
	/**
	 * Does nothing once the activity is finishing. It creates the fetcher on first use, but the
	 * image itself is loaded by UrlImageViewHelper with the VOD default image as the placeholder.
	 */
	private void showChannelLogo(String logo_url, ImageView imgV){
		if(!mContext.isFinishing()){
			if (mImageFetcher == null) {
				mImageFetcher = ImageCacheUtil.getImageFetcher(mContext);
			}
			mImageFetcher.setImageFadeIn(true);
			Logger.d(TAG, "test logo url = "+ logo_url);
			UrlImageViewHelper.setUrlDrawable(imgV, logo_url, VodCommonUI.getDefaultImage());
		}
	}

	/**
	 * 设置数据源
	 * 
	 * @param list
	 */
	public void setDataList(List<DrawerTvChannelInfo> list) {
		// Only swaps the reference; the caller must call notifyDataSetChanged to redraw.
		mDataList = list;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Does not redraw by itself.
	 */
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}


	/**
	 * 根据收到的频道id刷新节目名称和节目信息
	 * @param playbillContext
	 * @param channelId
	 */
	public void updatePlaybillContextByChannelId(Map<String, PlayBill> playbillContext, int channelId) {
			// With a non-empty map, the current program is read under the "currentGrogram" key. It
			// is applied only to the first entry whose id, parsed with Integer.valueOf, equals
			// channelId. The list must already be set, and every id checked must be numeric. The
			// list is redrawn in both branches.
			if(playbillContext!= null && playbillContext.size()>0){
			PlayBill curPlaybill = playbillContext.get("currentGrogram");
			for (DrawerTvChannelInfo drawerTvChannelInfo : mDataList) {
				if(Integer.valueOf(drawerTvChannelInfo.getChannelId())==channelId&& curPlaybill !=null){
					Logger.d("=====" + " has context =====" + " ChannelID is" + channelId);
						drawerTvChannelInfo.setPlaybillName(curPlaybill.getmStrName());
						drawerTvChannelInfo.setPlaybillTime(TVUtil.formatePlayBillTimeR5(curPlaybill.getmStrStartTime()));
						break;
						}
				}
			notifyDataSetChanged();
			}else{
				//频道的可用排期为空时，同样刷新左侧侧滑列表
				Logger.d("=====" + " no context =====" + " ChannelID is" + channelId);
				notifyDataSetChanged();}
	}
	
	/**
	 * Caches the four child views of one row.
	 */
	static class SlidingDrawerViewHolder {
		public TextView live_cc_channelname;
		public TextView live_cc_program_time;
		public TextView live_cc_program_name;
		public ImageView channel_logo;
}
}
