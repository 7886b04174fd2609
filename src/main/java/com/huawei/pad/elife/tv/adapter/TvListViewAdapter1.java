/*
 * Shows a ListView of PlayBill programs in which at most one row opens a hidden option bar with
 * watch/subscribe, remind, share and record buttons. setShowIndex records the tapped row, picks a
 * transition code and sets configType to 1. It then invalidates the list, so the next getView pass
 * runs enableFor with an ExpandCollapseAnimation. The animation listeners set configType back to
 * 0, copy showIndex into lastShowIndex and clear both when a collapse was requested. isReminder
 * sets each button's visibility, icon and tag from the program time comparison, reminder ids
 * stored in SQLite, the channel's subscription flag and the PVR task list. After an expand or
 * collapse, the list's children are shifted so the expanded row's bottom stays inside the list.
 */
package com.huawei.pad.elife.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.r5.pvrmanage.PVRTask;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.search.adapter.ExpandCollapseAnimation;
import com.huawei.pad.elife.search.adapter.ResultListViewAdapter1;
import com.huawei.pad.elife.social.ui.SocialPopUP;
import com.huawei.uicommon.elife.view.CustomFontTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TvListViewAdapter1 extends BaseAdapter {

	private static final String TAG = TvListViewAdapter1.class.getName();

	private final Context context;
	private final LayoutInflater myInflater;
	private List<PlayBill> mPlayBillList;

	/**
	 * Reloaded from the database on every isReminder call, so a reminder added elsewhere shows on
	 * the next bind.
	 */
	private ArrayList<String> reminderIdList;
	/**
	 * Added to the shift in AdjustItemPositionRunner when the previously open row differs from
	 * showIndex and is still on screen.
	 */
	protected int contentH;
	/**
	 * Defaults to true, which hides the record button; it appears only when this is false and the
	 * channel's getIsnpvr() is 1.
	 */
	private boolean mIsTvod = true;

	/**
	 * Read from hideOpt's layout height on each bind, which is the guide_item_info dimension, and
	 * handed to every animation as the target height.
	 */
	private int hideHeight;

	private int itemHeight;

	private final Channel curChannel;
	private ListView ownerListView;

	/**
	 * SDF
	 */
	private SimpleDateFormat sdf0 = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * showIndex is the row whose bar is open (-1 for none); lastShowIndex is the row open before
	 * the latest change, set when an animation ends; shrinkIndex is the row to close when the open
	 * row is tapped again.
	 */
	private int showIndex = -1;
	private int lastShowIndex = -1;
	private int shrinkIndex = -1;
	/**
	 * clare true,child list clare all item
	 */
	private boolean clare = false;

	/**
	 * 0 opens from nothing, 1 switches between rows, and 2 or 3 close the same row; enableFor
	 * switches on doFlag + 1.
	 */
	private int doFlag = 0;

	/**
	 * 0 binds rows without animation; 1 makes the next bind animate, and every animation end sets
	 * it back to 0.
	 */
	private int configType = 0;
	/**
	 * A row switch can start two animations, and animBeginFlag becomes 1 when the old row's
	 * collapse starts. animEndFlag counts ends, so the shared state resets after the second end,
	 * or after the first end if only one animation began.
	 */
	private int animEndFlag = 0;
	private int animBeginFlag = 0;

	private ResultListViewAdapter1.ScrollItemListener scrollItemListener = null;
	private final SocialPopUP popupWindow;
	private final HideItemListener hideItemListener;

	public TvListViewAdapter1(HideItemListener hideItemListener, Context context,
			SocialPopUP popupWindow, Channel curChannel) {

		this.popupWindow = popupWindow;
		this.hideItemListener = hideItemListener;
		myInflater = LayoutInflater.from(context);

		this.context = context;
		this.curChannel = curChannel;

	}

	@Override
	public int getCount() {
		return mPlayBillList == null ? 0 : mPlayBillList.size();
	}

	@Override
	public Object getItem(int position) {
		return mPlayBillList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The first parent is kept as the owning list for the position adjustment; the cast
		// assumes the adapter is attached to a ListView.
		if (ownerListView == null) {
			ownerListView = (ListView) parent;
		}
		return buildViewHaveHide(position, convertView);
	}

	/**
	 * 
	 * @param position
	 * @param convertView
	 */
	private View buildViewHaveHide(final int position, View convertView) {
		final PlayBill playBill = mPlayBillList.get(position);
		final ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = myInflater.inflate(R.layout.searchresult_item_imageno,
					null);

			holder.searchInfos = (LinearLayout) convertView
					.findViewById(R.id.searchInfos);
			holder.hideOpt = (LinearLayout) convertView
					.findViewById(R.id.hideOpt);
			// Both sections get the same fixed height, so hideHeight read below always equals the
			// guide_item_info dimension.
			holder.searchInfos.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, context.getResources()
							.getDimensionPixelSize(R.dimen.guide_item_info)));
			holder.hideOpt.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, context.getResources()
							.getDimensionPixelSize(R.dimen.guide_item_info)));

			holder.mTvName = (CustomFontTextView) convertView
					.findViewById(R.id.movies_name);
			holder.mtime = (CustomFontTextView) convertView
					.findViewById(R.id.movies_time);
			holder.mintroduce = (CustomFontTextView) convertView
					.findViewById(R.id.movies_introduce);

			holder.watch = (LinearLayout) convertView
					.findViewById(R.id.watchSearch);
			holder.mTextLog = (CustomFontTextView) convertView
					.findViewById(R.id.item_text_log);
			holder.share = (CustomFontTextView) convertView
					.findViewById(R.id.shareSearch);
			holder.btnRecordProgam = (CustomFontTextView) convertView.findViewById(R.id.btnRecordProgam);
			holder.mReminderTxt = (CustomFontTextView) convertView
					.findViewById(R.id.item_reminder_log);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		hideHeight = holder.hideOpt.getLayoutParams().height;
		final View item=convertView;
		// Rebuilt on each bind so the click carries this row's current position; it is passed as
		// both position and id with a null parent.
		holder.searchInfos.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(TvListViewAdapter1.this.scrollItemListener!=null){
					TvListViewAdapter1.this.scrollItemListener.onItemClick(null, item, position, position);
				}
			}
		});
		if (playBill != null && playBill.getmStrName() != null) {
			holder.mTvName.setText(playBill.getmStrName());
		} else {
			holder.mTvName.setText("");
		}
		if (playBill != null && playBill.getmStrIntroduce() != null) {
			holder.mintroduce.setText(playBill.getmStrIntroduce());

		} else {
			holder.mintroduce.setText("");

		}
		if (playBill != null) {
			// Start and end strings must be non-null and at least 12 characters; substring(0, 12)
			// keeps the yyyyMMddHHmm part before formatting.
			String timeStamp = DateUtil.formatStartTimeShowDate(playBill
					.getmStrStartTime().substring(0, 12));
			String endTime = DateUtil.formatStartTimeShowDate(playBill
					.getmStrEndTime().substring(0, 12));
			holder.mtime.setText(timeStamp + "-" + endTime);
		} else {
			holder.mtime.setText("");
		}

		if (curChannel != null && curChannel.getIsnpvr() == 1
				&& !mIsTvod) {
			holder.btnRecordProgam.setVisibility(View.VISIBLE);
		} else {
			
			holder.btnRecordProgam.setVisibility(View.GONE);
		}
		// enableFor decides whether hideOpt is visible for this row and whether it animates.
		enableFor(convertView, holder.hideOpt, position, holder, playBill);
		return convertView;
	}


	class ViewHolder {
		private LinearLayout searchInfos;
		private LinearLayout hideOpt;
		private CustomFontTextView mTvName;
		private CustomFontTextView mtime;
		private CustomFontTextView mintroduce;
		private LinearLayout watch;
		private CustomFontTextView mTextLog;
		private CustomFontTextView share;
		private CustomFontTextView btnRecordProgam;
		private CustomFontTextView mReminderTxt;
	}

	/**
	 * The WATCH, SHARE, REMIND and RECORD constants are the type argument of onItemClick, telling
	 * which button in the open bar was tapped.
	 */
	public static interface HideItemListener {
		public static final int WATCH = 0;
		public static final int SHARE = 1;
		public static final int REMIND = 2;
		public static final int RECORD = 3;

		public void onItemClick(int type, PlayBill playBill, View view);

	}

	public void isReminder(PlayBill playBill, TextView txt,
			LinearLayout watch2, TextView reminderTxt,CustomFontTextView btnRecordProgam) {
		// Three branches follow: positive shows the remind button; negative shows watch; zero
		// shows watch or subscribe depending on the channel's subscription.
		long result = DateUtil.comparePlayBillTime(playBill);
		reminderIdList = SQLiteUtils.getInstance().queryAllProgramId(context);
		if (result > 0) {
			reminderTxt.setVisibility(View.VISIBLE);

			if (reminderIdList != null
					&& reminderIdList.contains(playBill.getmStrId())) {
				// The tag and playBill.setReminder both mirror whether this program id is in the
				// stored reminder list, so the REMIND handler sees the current state.
				reminderTxt
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								context.getResources().getDrawable(
										R.drawable.livetv_bt_reminder_focus),
								null, null);

				reminderTxt.setTag(true);
				playBill.setReminder(true);

			} else {
				reminderTxt.setCompoundDrawablesWithIntrinsicBounds(null,
						context.getResources().getDrawable(
								R.drawable.livetv_bt_reminder), null, null);
				reminderTxt.setTag(false);
				playBill.setReminder(false);

			}
			// A subscribed channel hides the watch/subscribe control in this branch; otherwise it
			// shows subscribe and tags it false.
			if (curChannel != null && curChannel.getIntIssubscribed() == 1) {
				
				watch2.setVisibility(View.GONE);
			
			} else {
				watch2.setVisibility(View.VISIBLE);
				txt.setText(context.getResources().getString(
						R.string.tv_live_subscribe));
				txt.setCompoundDrawablesWithIntrinsicBounds(null,
						context.getResources().getDrawable(
								R.drawable.livetv_list_subscribe_btn), null,
						null);
				txt.setTag(false);
			}
		} else if (result < 0) {
			// 60 * 60 * 24 * 1000 is 86,400,000 ms, compared with NTP time in ms. The start string
			// is parsed in the device's default time zone. A parse failure is ignored, so the
			// record button keeps the visibility set in buildViewHaveHide.
			long currentTime = NtpTimeService.queryNtpTime();
			Date startDate = null;
			try {
				startDate = sdf0.parse(playBill.getmStrStartTime());
				// programs that started more than 24 hours ago cannot be recorded
				if ((startDate.getTime() < currentTime - 60 * 60 * 24 * 1000)) { 
					btnRecordProgam.setVisibility(View.GONE);
				}
			} catch (ParseException e) {

			}
			reminderTxt.setVisibility(View.GONE);
			watch2.setVisibility(View.VISIBLE);
			txt.setText(context.getResources().getString(R.string.watch));
			txt.setCompoundDrawablesWithIntrinsicBounds(null, context
					.getResources().getDrawable(R.drawable.search_watch_btn),
					null, null);
			// Tag true marks the control as watch; false marks it as subscribe.
			txt.setTag(true);

		} else {
			reminderTxt.setVisibility(View.GONE);
			if (curChannel != null && curChannel.getIntIssubscribed() == 1) {
				watch2.setVisibility(View.VISIBLE);
				txt.setText(context.getResources().getString(R.string.watch));
				txt.setCompoundDrawablesWithIntrinsicBounds(null, context
						.getResources().getDrawable(
								R.drawable.search_watch_btn), null, null);
				txt.setTag(true);

			} else {
				watch2.setVisibility(View.VISIBLE);
				txt.setText(context.getResources().getString(
						R.string.tv_live_subscribe));
				txt.setCompoundDrawablesWithIntrinsicBounds(null,
						context.getResources().getDrawable(
								R.drawable.livetv_list_subscribe_btn), null,
						null);
				txt.setTag(false);
			}
		}
		
		// With no PVR list the record icon shows as disabled. Otherwise it starts as normal and
		// turns active at the first task whose channel id matches the current channel and whose
		// non-empty program id matches this program.
		if(MainActivity.getIns().pvrList == null){
			btnRecordProgam.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.record_icon_disabled34x34, 0, 0);
			return;
		}
		btnRecordProgam.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.record_icon_normal34x34, 0, 0);
		for (PVRTask task : MainActivity.getIns().pvrList) {
			if (curChannel != null && task.getmStrChannelId().equals(curChannel.getmStrId()) && !TextUtils.isEmpty(task.getmStrProgramId()) &&  task.getmStrProgramId().equals(playBill.getmStrId()) ) {
				btnRecordProgam.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.record_icon_active34x34, 0, 0);
				return;
			}
		}
	}

	public void setShowIndex(final int showIndex) {
		// Example: from none, tapping row 3 gives doFlag 0, and lastShowIndex becomes 3 when the
		// animation ends. Tapping row 5 then gives doFlag 1. Tapping 5 again after that animation
		// ends gives doFlag 2 with shrinkIndex 5. If the same row is tapped before the first
		// expand ends, lastShowIndex is still -1 and doFlag is 3. A different row with
		// lastShowIndex -1 keeps the previous doFlag.
		if (this.showIndex == -1) {
			doFlag = 0;
		}
		if ((this.showIndex != -1 && this.showIndex != showIndex)
				&& (lastShowIndex != -1)) {
			doFlag = 1;
		}
		if ((this.showIndex != -1 && this.showIndex == showIndex)
				&& (lastShowIndex != -1)) {
			doFlag = 2;
			clare = true;
			shrinkIndex = this.showIndex;
		}
		if ((this.showIndex != -1 && this.showIndex == showIndex)
				&& (lastShowIndex == -1)) {
			doFlag = 3;
			clare = true;
			shrinkIndex = this.showIndex;
		}
		this.showIndex = showIndex;
		configType = 1;
		// Invalidating forces every visible row to rebind, so enableFor runs with configType 1 for
		// the animated transition.
		this.notifyDataSetInvalidated();
	}

	// 设置事件
	private void setOnclick(final View view, final int position,
			final ViewHolder holder, final PlayBill playBill) {
		// Button states are refreshed before the listeners are attached. Each listener captures
		// this bind's playBill, and hideItemListener from the constructor must be non-null.
		isReminder(playBill, holder.mTextLog, holder.watch,
				holder.mReminderTxt, holder.btnRecordProgam);
		holder.mTextLog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hideItemListener.onItemClick(HideItemListener.WATCH,
						playBill, v);

			}
		});
		holder.mReminderTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideItemListener.onItemClick(HideItemListener.REMIND,
						playBill, v);
			}
		});

		holder.share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hideItemListener.onItemClick(HideItemListener.SHARE,
						playBill, v);

			}
		});
		
		holder.btnRecordProgam.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideItemListener.onItemClick(HideItemListener.RECORD,
						playBill, v);
			}
		});

	}

	private void enableFor(final View convertView, final View view,
			final int position, final ViewHolder holder,
			final PlayBill playBill) {
		// Without animation, only the showIndex row gets listeners and is visible; bottomMargin is
		// reset to 0 before that.
		if (configType == 0) {
			// 不用动画to显示或者消失
			LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) view
					.getLayoutParams();
			mLayoutParams.bottomMargin = 0;
			view.requestLayout();
			if (showIndex == position) {
				setOnclick(view, position, holder, playBill);
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
			return;
		}// 动画
		// Maps doFlag 0 to 3 onto cases 1 to 4; type 0 animations expand, and type 1 ends with the
		// bar set to GONE in the listener.
		switch (doFlag + 1) {
		case 1:// 从无到有
			if (showIndex == position) {
				setOnclick(view, position, holder, playBill);
				view.setVisibility(View.VISIBLE);
				animateViewListener1(convertView, view, 0);
			} else {
				view.setVisibility(View.GONE);
			}
			break;
		case 2:// 非隐藏状态相互切换
			if (showIndex == position) {
				setOnclick(view, position, holder, playBill);
				view.setVisibility(View.VISIBLE);
				animateViewListener2(view, 0);
			} else if (lastShowIndex == position) {
				// Marks that a second (collapse) animation has begun, so the end count in
				// animateViewListener2 waits for both ends.
				animBeginFlag = 1;
				setOnclick(view, position, holder, playBill);
				view.setVisibility(View.VISIBLE);
				animateViewListener2(view, 1);
			} else {
				view.setVisibility(View.GONE);
			}
			break;
		case 3:// 清除
			// 隐藏状态到无，或者从无到隐藏
			if (shrinkIndex == position) {
				setOnclick(view, position, holder, playBill);
				view.setVisibility(View.VISIBLE);
				animateViewListener1(convertView, view, 1);
			} else {
				view.setVisibility(View.GONE);
			}
			// falls through
		case 4:// 隐藏状态到无，或者从无到隐藏
			
			// 隐藏状态到无，或者从无到隐藏
			if (shrinkIndex == position) {
				setOnclick(view, position, holder, playBill);
				view.setVisibility(View.VISIBLE);
				animateViewListener1(convertView, view, 1);
			} else {
				view.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * 维护动画
	 * 
	 * @param view
	 */
	private void animateViewListener2(final View view, final int type) {
		// Used for row switches and runs for 400 ms. The end handler resets the shared state only
		// once the expected number of animations has ended.
		Animation anim = new ExpandCollapseAnimation(view, type, hideHeight,
				popupWindow);
		anim.setDuration(400);
		if (anim != null) {
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

					if (animEndFlag == 1) {
						animEndFlag = 0;
						animBeginFlag = 0;
						configType = 0;
						lastShowIndex = showIndex;
						if (clare) {
							showIndex = -1;
							lastShowIndex = -1;
							clare = false;
						}
					} else {
						animEndFlag++;
						if (animBeginFlag == 0) {
							animBeginFlag = 0;
							animEndFlag = 0;
							configType = 0;
							lastShowIndex = showIndex;
							if (clare) {
								showIndex = -1;
								lastShowIndex = -1;
								clare = false;
							}

						}
					}
					if (type == 1) {
						view.setVisibility(View.GONE);
					}

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		}
		view.startAnimation(anim);
	}

	private void animateViewListener1(final View convertView,
			final View view, final int type) {
		// Used for opening from nothing and for closing. The start dismisses the popup, and the
		// end resets state, hides a closed bar and posts the position adjustment.
		Animation anim = new ExpandCollapseAnimation(view, type, hideHeight,
				popupWindow);
		anim.setDuration(400);
		if (anim != null) {
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					animEndFlag = 0;
					configType = 0;
					lastShowIndex = showIndex;
					if (clare) {
						showIndex = -1;
						lastShowIndex = -1;
						clare = false;
					}
					if (type == 1) {
						view.setVisibility(View.GONE);
					}

					adjustItemPositionOnExpand(convertView);

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		}

		view.startAnimation(anim);
	}

	public void setPlayBill(List<PlayBill> mPlayBills) {
		// Only stores the list reference; the list is not refreshed here.
		this.mPlayBillList = mPlayBills;
	}

	public void setScrollItemListener(
			ResultListViewAdapter1.ScrollItemListener scrollItemListener) {
		this.scrollItemListener = scrollItemListener;
	}

	public void setmIsTvod(boolean mIsTvod) {
		this.mIsTvod = mIsTvod;
	}


	/**
	 * Adjust the first changed item position
	 * 
	 * @param itemView
	 */
	@SuppressWarnings("deprecation")
	protected void adjustItemPositionOnExpand(final View itemView) {
		// Posted so the measurement runs after the next layout pass; ownerListView must already be
		// set by getView.
		ownerListView.post(new AdjustItemPositionRunner(itemView));
	}

	private class AdjustItemPositionRunner implements Runnable {

		private final View itemView;

		public AdjustItemPositionRunner(final View itemView) {
			this.itemView = itemView;
		}

		@Override
		public void run() {
			// Example: list height 800 and item bottom 900 give offsetY -100, so all children move
			// up 100 px. A zero or positive offset leaves the list unchanged.
			int y = itemView.getBottom();
			int rangeH = ownerListView.getHeight();
			int offsetY = rangeH - y;
			if (lastShowIndex != showIndex
					&& lastShowIndex >= ownerListView
							.getFirstVisiblePosition()
					&& lastShowIndex <= ownerListView
							.getLastVisiblePosition()) {
				offsetY += contentH;
			}
			// 恢复现场
			if (offsetY < 0) {
				offsetChildrenTopAndBottom(offsetY);
				ownerListView.invalidate();
			}

		}
	}

	/**
	 * Move the list views together
	 * 
	 * @param offset
	 *            : Y offset
	 */
	public void offsetChildrenTopAndBottom(final int offset) {
		// Moves only the child views currently attached to the list; nothing happens before the
		// list is known.
		if (ownerListView != null) {
			View v;
			int count = ownerListView.getChildCount();
			for (int i = 0; i < count; i++) {
				v = ownerListView.getChildAt(i);
				v.offsetTopAndBottom(offset);
			}
		}
	}

}
