/*
 * Builds channel list rows in one of three layouts chosen by flag: 1 gives favourites with delete
 * icons, 5 gives a sliding panel that shows each channel's current programme, and any other value
 * gives a plain row whose tap destination depends on flag. Sliding rows ask TvServiceProviderR5
 * for the current play bill of any channel not yet in playbillMap. The handler stores the reply
 * under msg.arg1 and refreshes the list, so the row then shows the start time and programme name.
 * For favourites, each delete icon carries its position as its tag. The adapter's onClick passes
 * that channel to DeleteFavoriteInterface, and deleteFavorite later removes the channel and
 * redraws the list.
 */
package com.huawei.pad.elife.tv.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.tv.activity.FavoriteFragment;
import com.huawei.pad.elife.tv.activity.MyTvProgramActivity;
import com.huawei.pad.elife.tv.activity.TvAddPvrActivity;
import com.huawei.pad.elife.tv.activity.TvCommonUi;
import com.huawei.pad.elife.tv.activity.TvProgrameGuide1;
import com.huawei.pad.elife.tv.util.TvAuthUtil;
import com.huawei.pad.elife.vod.activity.VodCommonUI;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomFontTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TvChannelAdapter extends BaseAdapter implements
		android.view.View.OnClickListener {
	private static final String TAG = TvChannelAdapter.class.getName();
	/**
	 * Rows index this list directly by position, so getItem and all three builders throw for
	 * positions outside it.
	 */
	private List<Channel> mChannelList;
	private Activity mContext;
	private ImageFetcher mImageFetcher;
	private LayoutInflater inflater;
	private FavoriteFragment.DeleteFavoriteInterface deleteFavorite;
	private TvServiceProviderR5 mTvServiceProvider;
	/**
	 * While this is false, buildSlidingView moves selectedIndex to the row whose channel id equals
	 * channelId.
	 */
	private boolean isFirstLoad;
	private String channelId;
	private int selectedIndex = -1;
	private boolean isShowDeleteIcon = false;
	/**
	 * Chooses the row layout in getView and, for plain rows, the action a tap starts.
	 */
	private int flag;
	/**
	 * Keyed by channel id as a string. A key whose value is null still counts as queried, which
	 * stops the same channel from being requested again.
	 */
	private HashMap<String, PlayBill> playbillMap = new HashMap<String, PlayBill>();

	/**
	 * The handler field's initializer runs before this body, so the provider receives a non-null
	 * handler. mImageFetcher must be non-null because it is used right away. A non-null data is
	 * cast unchecked to ArrayList<Channel>.
	 */
	public TvChannelAdapter(Activity context, Object data,
			ImageFetcher mImageFetcher, int type) {
		inflater = LayoutInflater.from(context);
		this.mImageFetcher = mImageFetcher;
		mContext = context;
		flag = type;
		if (data == null) {
			mChannelList = new ArrayList<Channel>();
		} else {
			mChannelList = (ArrayList<Channel>) data;
		}
		mTvServiceProvider = R5C03ServiceFactory
				.createTvServiceProvider(handler);
		mImageFetcher.setLoadingImage(TvCommonUi.getDefaultImage());
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public boolean isFirstLoad() {
		return isFirstLoad;
	}

	public void setFirstLoad(boolean isFirstLoad) {
		this.isFirstLoad = isFirstLoad;
	}

	/**
	 * A Handler built without a Looper binds to the constructing thread's looper, so the adapter
	 * must be created on a thread that has one, such as the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		@SuppressWarnings("rawtypes")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 单个频道当前节目单
			case 16:
				Map mTvProgram = (Map) msg.obj;
				PlayBill currentGrogram = (PlayBill) mTvProgram
						.get("currentGrogram");
				// The entry is stored even when the play bill is null, which marks the channel as
				// queried; the list is redrawn only when there is something to show.
				playbillMap.put(String.valueOf(msg.arg1), currentGrogram);
				if (currentGrogram != null) {
					notifyDataSetChanged();
				}
				break;
			// 错误码
			case -114:
				String errCodeString = ErrorCodeStringUtil.getErrCodeString(
						"HTTP", String.valueOf(msg.arg1));
				if (errCodeString != null)
					DialogUtil.showErrorDialog(mContext, errCodeString,
							String.valueOf(msg.arg1));
				break;
			default:
				break;
			}
		};
	};

	private void requestCurrentPlayBill(Channel channel) {
		// The request time is the NTP-based current time formatted as 14 digits, from year down to
		// seconds.
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		Date date = new Date(NtpTimeService.queryNtpTime());
		String requestTime = sdf.format(date);
		mTvServiceProvider.getProContext(channel.getStrId(), requestTime, 0);
	}

	/**
	 * Returns false for an empty map, and otherwise whether the id has an entry, even a null one.
	 */
	private boolean isQueryFlag(String strId) {
		Set<String> set = playbillMap.keySet();
		if (set == null || set.size() < 1) {
			return false;
		}
		return set.contains(strId);
	}

	public List<Channel> getmChannelList() {
		return mChannelList;
	}

	public void setmChannelList(List<Channel> mChannelList) {
		this.mChannelList = mChannelList;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		return mChannelList == null ? 0 : mChannelList.size();
	}

	@Override
	public Object getItem(int position) {
		return mChannelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Any flag other than 1 or 5 falls to buildView, so flags 0, 3, 4 and others share one
		// layout.
		switch (flag) {
		// 创建收藏listview
		case 1:
			view = favoriteView(position, convertView, parent);
			break;
		// 创建侧滑listview
		case 5:
			view = buildSlidingView(position, convertView, parent);
			break;
		// 创建全部节目，回看，预约界面
		default:
			view = buildView(position, convertView, parent);
			break;
		}
		return view;
	}

	/**
	 * 创建全部节目，回看，预约界面
	 */
	private View buildView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_tv_program, null);
			holder.tvIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.mNameTxt = (CustomFontTextView) convertView
					.findViewById(R.id.all_channel_name_txt);
			holder.tvIcon.setImageResource(TvCommonUi.getDefaultImage());
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The row is filled, and its click handler set, on every call, so a recycled row always
		// shows the channel at this position.
		{
			// The row is reset to the default icon before any URL load so that a recycled row does
			// not show the previous channel's image. A non-empty poster wins, then the logo, and
			// otherwise the default stays.
			final Channel channel = mChannelList.get(position);
			holder.mNameTxt.setText(channel.getmStrName());
			holder.tvIcon.setImageResource(TvCommonUi.getDefaultImage());
			if (channel.getPicture()!=null && !channel.getPicture()
					.getStrPoster().equals(""))
				{
				String postUrl = channel.getPicture().getStrPoster();
				UrlImageViewHelper.setUrlDrawable(holder.tvIcon,
						postUrl, VodCommonUI.getDefaultImage());
			}
			else if (channel.getChannelLogo() != null)
			{
				String getmLogoUrl = channel.getChannelLogo().getmStrUrl();
				UrlImageViewHelper.setUrlDrawable(holder.tvIcon,
						getmLogoUrl, VodCommonUI.getDefaultImage());
				
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// flag is read when the row is tapped, not when it was bound, so a later
					// setFlag changes where existing rows go.
					switch (flag) {
					// 创建全部节目界面
					case 0:
						TvCommonUi.startToDetailActivity(mContext,
								channel, MyTvProgramActivity.class);
						break;
					// 视频回看
					case 3:
						TvCommonUi.startToGuideActivity(mContext, channel,
								TvProgrameGuide1.class, true);
						break;
					// 预约
					case 4:
						TvCommonUi.startToGuideActivity(mContext, channel,
								TvAddPvrActivity.class, true);
						break;
					default:
						// Any flag reaching here other than 0, 3 or 4, for example 2, starts live
						// play authorization instead of opening a screen.
						auth(channel);
						break;
					}
				}
			});
		}
		return convertView;
	}

	private View buildSlidingView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.tv_sliding_listview_item,
					null);
			holder.tvIcon = (ImageView) convertView.findViewById(R.id.tv_iv_icon);
			holder.mLayout = convertView.findViewById(R.id.sliding_layout);
			holder.mNameTxt = (CustomFontTextView) convertView.findViewById(R.id.panel_channel_name);
			holder.mTimeTxt = (CustomFontTextView) convertView.findViewById(R.id.panel_channel_time);

			AbsListView.LayoutParams param = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, mContext.getResources()
							.getDimensionPixelSize(R.dimen.pannel_channel_item_height));
			holder.mLayout.setLayoutParams(param);
			holder.tvIcon.setImageResource(TvCommonUi.getDefaultImage());
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Channel channel = mChannelList.get(position);
		mImageFetcher.setLoadingImage(TvCommonUi.getDefaultImage());
		holder.tvIcon.setImageResource(TvCommonUi.getDefaultImage());
		if (channel.getPicture()!=null && !channel.getPicture()
  		  .getStrPoster().equals(""))
		  {
			String postUrl = channel.getPicture().getStrPoster();
			UrlImageViewHelper.setUrlDrawable(holder.tvIcon,
					postUrl, VodCommonUI.getDefaultImage());
		  }
		  else if (channel.getChannelLogo() != null)
		  {
			String getmLogoUrl = channel.getChannelLogo().getmStrUrl();
			UrlImageViewHelper.setUrlDrawable(holder.tvIcon,
					getmLogoUrl, VodCommonUI.getDefaultImage());
		  }

		// The matching row becomes selected as it is bound, so the selection follows channelId
		// only for rows that have been displayed.
		if (!isFirstLoad) {
			if (channel.getmStrId().equals(channelId)) {
				selectedIndex = position;
			}
		}

		// The background is set on every bind because a recycled row may carry the selected
		// background of another position.
		if (selectedIndex == position) {
			holder.mLayout
					.setBackgroundResource(R.drawable.bg_tvlist_click);
		} else {
			holder.mLayout
					.setBackgroundResource(R.color.transparent);
		}

		holder.mNameTxt.setText(channel.getmStrName());

		PlayBill playbill = playbillMap.get(channel.getStrId());

		// A channel is requested only when it has no entry at all. A reply handled in the -114
		// path stores nothing, so that channel is requested again on its next bind.
		boolean isQuery = isQueryFlag(channel.getStrId());
		// 获取节目单
		if (playbill == null && !isQuery) {
			requestCurrentPlayBill(channel);
		}

		// 设置节目单数据
		if (null != playbill) {
			// The start time must have at least 12 characters, or the substring call throws.
			if (playbill != null) {
				String programInfo =  DateUtil
						.formatStartTimeShowDate(playbill.getmStrStartTime().substring(
								0, 12))
						+ " "
						+ playbill.getmStrName();
				holder.mTimeTxt.setText(programInfo);
			}
		} else {
			// The text is cleared so that a recycled row does not keep another channel's
			// programme.
			holder.mTimeTxt.setText("");
		}

		return convertView;
	}

	private View favoriteView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_tv_favorite_program,
					null);
			holder.tvIcon = (ImageView) convertView.findViewById(R.id.fav_iv_icon);
			holder.deleteIcon = (ImageView) convertView
					.findViewById(R.id.tv_delete_favorite);
			holder.mNameTxt = (CustomFontTextView) convertView
					.findViewById(R.id.favorite_channel_name_txt);

			holder.tvIcon.setImageResource(TvCommonUi.getDefaultImage());
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// This fills the row on every call, as buildView does.
		{
			final Channel channel = mChannelList.get(position);
			holder.mNameTxt.setText(channel.getmStrName());
			// The default icon is loaded through the fetcher first and is then replaced by the URL
			// load below when a poster or logo exists.
			mImageFetcher
					.loadImage(TvCommonUi.getDefaultImage(), holder.tvIcon);
			if (channel.getPicture()!=null && !channel.getPicture()
					.getStrPoster().equals(""))
				{
				String postUrl = channel.getPicture().getStrPoster();
				UrlImageViewHelper.setUrlDrawable(holder.tvIcon,
						postUrl, VodCommonUI.getDefaultImage());
			}
			else if (channel.getChannelLogo() != null)
			{
				String getmLogoUrl = channel.getChannelLogo().getmStrUrl();
				UrlImageViewHelper.setUrlDrawable(holder.tvIcon,
						getmLogoUrl, VodCommonUI.getDefaultImage());
				
			}

			// While delete icons are shown, a tap on the row does nothing, so only the icon acts.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (!isShowDeleteIcon)
						auth(channel);
				}
			});

			if (isShowDeleteIcon)
				holder.deleteIcon.setVisibility(View.VISIBLE);
			else
				holder.deleteIcon.setVisibility(View.INVISIBLE);

			// The tag is refreshed on every bind so that a recycled icon deletes the channel now
			// shown, not the one it was inflated for.
			holder.deleteIcon.setOnClickListener(this);
			holder.deleteIcon.setTag(position);
		}
		return convertView;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * Redraws only when the value actually changes.
	 */
	public void showDeleteIcon(boolean display) {
		if (display != isShowDeleteIcon) {
			isShowDeleteIcon = display;
			notifyDataSetChanged();
		}
	}

	/**
	 * Does nothing when no delete interface has been set.
	 */
	public void sendDeleteFavMsg(int position) {
		if (deleteFavorite != null) {
			deleteFavorite.handleDeleteFav(mChannelList.get(position));
		}
	}

	/**
	 * Removes the first element equal to the channel and redraws the list.
	 */
	public void deleteFavorite(Channel channel) {
		mChannelList.remove(channel);
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Relies on favoriteView having set an Integer position tag on the icon.
		sendDeleteFavMsg((Integer) (v.getTag()));
	}

	public void setDeleteInterface(
			FavoriteFragment.DeleteFavoriteInterface deleteinterface) {
		this.deleteFavorite = deleteinterface;
	}

	
	/**
	 * A null channel, or one whose name equals the playbill_no_info text, is ignored; any other
	 * channel starts live play authorization.
	 */
	public void auth(Channel channel) {
		if (channel != null
				&& !channel.getmStrName().equals(
						mContext.getString(R.string.playbill_no_info)))
			new TvAuthUtil(mContext, null, channel, false)
					.livePlayAuthorization();
		
	}

	/**
	 * Which fields are set depends on the layout: mTimeTxt and mLayout only for sliding rows, and
	 * deleteIcon only for favourites.
	 */
	class ViewHolder {
		private ImageView tvIcon;
		private CustomFontTextView mNameTxt;
		private CustomFontTextView mTimeTxt;
		private View mLayout;
		private ImageView deleteIcon;
	}
}
