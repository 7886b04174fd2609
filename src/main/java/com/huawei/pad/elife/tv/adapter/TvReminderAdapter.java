/*
 * Lists TV programme reminders, pairing each play bill row with the reminder whose content ID
 * matches it. Each row can expand an info panel, be deleted, or have its ahead-of-start reminder
 * time changed. A change runs as delete then add. changeReminder sends a delete request and
 * removes the local row. When reminderHandler sees a successful DELETE, it sends an add at the
 * recomputed time and inserts a new local row. A successful ADD re-queries reminders; that result
 * (case 34) refills reminderContentList and requests play bill details, which (case 62) replace
 * playbilllist and redraw. The expand and collapse state is kept in showIndex, lastShowIndex,
 * shrinkIndex, doFlag, configType and clare; setShowIndex sets it, and the animation end listeners
 * or setClearShow reset it.
 */
package com.huawei.pad.elife.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.entity.r5.multiscreen.ReminderContent;
import com.huawei.ott.elife.facade.entity.account.ReminderInfo;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.ChannelLogo;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.RemindInfo;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.util.ReminderDialog;
import com.huawei.pad.elife.search.adapter.ExpandCollapseAnimation;
import com.huawei.pad.elife.tv.activity.TvCommonUi;
import com.huawei.pad.elife.tv.activity.TvRemindConfigDialog;
import com.huawei.pad.elife.tv.util.ReminderUtil;
import com.huawei.pad.elife.vod.activity.VodCommonUI;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.util.ImageCacheUtil;
import com.huawei.uicommon.elife.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class TvReminderAdapter extends DeleteAdapter {
	
	private Context mContext;
	/**
	 * Rows come from playbilllist; getView finds each row's reminder by matching the play bill ID
	 * against the reminder content ID, so the two lists need not share an order there.
	 */
	private ArrayList<ReminderContent> reminderContentList = null;
	private ArrayList<PlayBill> playbilllist = null;
	/**
	 * Keyed by the channel ID converted with String.valueOf, as getView looks it up.
	 */
	private HashMap<String ,Channel> channelInfo;
	private ImageFetcher mImageFetcher;
	private TvServiceProviderR5 mTvServiceProvider;
	/**
	 * Recomputed for every row drawn in getView, so between calls it holds the value of the last
	 * row bound.
	 */
	private int aheadOfTime = 1;
	/**
	 * Set by changeReminder and read later by the handler when the DELETE succeeds, to place the
	 * re-added reminder that many minutes before the start.
	 */
	private int aheadReminderTime = 0;
	/**
	 * Both are set in changeReminder and must still describe the same reminder when the
	 * asynchronous DELETE success arrives at the handler.
	 */
	private ReminderContent currentReminderContent;
	private PlayBill currentPlayBill;
	/**
	 * Set by a click on a row's time text; changeReminder reads the row index from this view's
	 * tag.
	 */
	private View mSelectedView;
	private int mSelectedPosition;
	private String TAG = "TvReminderAdapter";
	long preTimeStamp = -1;
	private deleteReminderBack deleteBack;
	private PopupWindow rmdPopWind;
	private View contentView;
	/**
	 * Raw options from the comma-separated config value; passed to ReminderUtil to filter the
	 * choices offered in the dialog.
	 */
	private String[] reminderTimeFromConfig;
	private String[] reminderMinutes;
	/**
	 * Row position as a string mapped to that row's current ahead minutes; filled in getView and
	 * read by the time click to seed the dialog.
	 */
	private HashMap<String,Integer> mIntegers = new HashMap<String, Integer>();
	/*animation list item*/
	private int showIndex = -1;//expand position,Just one time，cut out
	private int lastShowIndex = -1;
	private int shrinkIndex = -1;
	/**
	 * Taken from the info layout's layout params on each getView call and handed to every
	 * ExpandCollapseAnimation.
	 */
	private int hideHeight;
	/**
	 * When true, the next animation end clears showIndex and lastShowIndex, so a collapsed item
	 * leaves nothing expanded.
	 */
	private boolean clare = false;
	/**
	 * Chosen in setShowIndex (0 to 3); enableFor switches on doFlag + 1 to pick which rows animate
	 * and in which direction.
	 */
	private int doFlag = 0;
	/**
	 * 0 draws the info panels statically; 1 makes the next getView pass start animations, and
	 * animation end sets it back to 0.
	 */
	private int configType = 0;
	/**
	 * Counts end callbacks in animateViewListener2, where two animations run together, so state
	 * resets only when the second one ends.
	 */
	private int animEndFlag = 0;
	private int animBeginFlag = 0;
	private MoreServiceProviderR5 moreServiceProvider;
	/**
	 * Error index saved by showErrorCode so the handler's error lookup result can be matched back
	 * to it.
	 */
	private String memCode;
	

	//delete
	public interface deleteReminderBack {
		/**
		 * Called after a row is removed locally, with the removed reminder's time and the play
		 * bill ID.
		 */
		public void delectSuccess(String remindTime,String VodId);
	}
	
	public TvReminderAdapter(Context context,
			ArrayList<ReminderContent> reminderContentList,
			ArrayList<PlayBill> playbilllist,
			HashMap<String, Channel> chaHashMap,deleteReminderBack deleteBack,PopupWindow popupWindow) {
		super();
		this.mContext = context;
		this.reminderContentList = reminderContentList;
		this.playbilllist = playbilllist;
		this.channelInfo = chaHashMap;
		// The context is cast to FragmentActivity, so the adapter must be built from one.
		mImageFetcher = ImageCacheUtil.getImageFetcher((FragmentActivity)mContext);
		// Loads the ahead-time options once, before any row is drawn.
		getAheadTimeFromeConfig();
		if(mTvServiceProvider == null){
			// Instance field initializers run before this constructor body, so reminderHandler is
			// already created here; all provider results are posted to it.
			mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(reminderHandler);
		}
		/**pop window*/
		this.deleteBack = deleteBack; 
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.reminder_popwindow, null);
		int popWidth = (int) mContext.getResources().getDimension(R.dimen.tv_reminder_pop_time);
		// The popup is only handed to ExpandCollapseAnimation; its height is fixed at 80 pixels.
		rmdPopWind = new PopupWindow(contentView, popWidth, 80);
	}

	public ArrayList<PlayBill> getPlaybilllist() {
		return playbilllist;
	}

	public void setPlaybilllist(ArrayList<PlayBill> playbilllist) {
		this.playbilllist = playbilllist;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return playbilllist == null ? 0 : playbilllist.size();
	}

	@Override
	public Object getItem(int position) {
		return playbilllist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		if(convertView == null){
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.tv_reminder_item, null); 
			viewholder.programImageView = (ImageView) convertView.findViewById(R.id.reminder_program_img);
			viewholder.mTitle = (CustomFontTextView) convertView.findViewById(R.id.reminder_title);
			viewholder.mReminderTime = (CustomFontTextView) convertView.findViewById(R.id.reminder_time);
			viewholder.mShowTime = (CustomFontTextView) convertView.findViewById(R.id.reminder_show_time);

			/**animation list item*/
			viewholder.infoLayout = (LinearLayout)convertView.findViewById(R.id.reminder_info_layout);
			viewholder.infoText = (CustomFontTextView)convertView.findViewById(R.id.reminder_bill_info);

			viewholder.timeText = (CustomFontTextView)convertView.findViewById(R.id.reminder_bill_time);
			
			//delete
			viewholder.deleteIcon = (ImageView) convertView.findViewById(R.id.remind_deleteIcon); 
			viewholder.mWhiteTxt = (CustomFontTextView) convertView.findViewById(R.id.remind_item_white_txt);
			viewholder.deleteBtn = (CustomFontTextView) convertView.findViewById(R.id.remind_item_delete);
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder) convertView.getTag();
		}
		// Read before binding so the animations started later in this call use the current panel
		// height.
		hideHeight = viewholder.infoLayout.getLayoutParams().height;
		ReminderContent reminderContent = null;
		PlayBill playbill = null;
		// Scans every reminder, so if several share the content ID the last one wins. If either
		// list is empty, nothing below is bound and the row's views are left as they were.
		if(reminderContentList.size() > 0 && playbilllist.size() > 0){
			for (int i = 0; i < reminderContentList.size(); i++) {
				if(playbilllist.get(position).getmStrId().equals(reminderContentList.get(i).getmStrContentID())){
					reminderContent = reminderContentList.get(i);
				}
				}
			playbill = playbilllist.get(position);
			
		}
		if(reminderContent != null && playbill != null){
			// Ahead minutes for this row, derived by DateUtil from the reminder time and the
			// programme start; shown in timeText and stored in mIntegers.
			aheadOfTime = DateUtil.getShowProgMin(reminderContent.getmStrReminderTime(),playbill.getmStrStartTime());
			Channel mChannel = channelInfo.get(String.valueOf(playbill.getmIntChannelId()));
			// isDelete and deletePosition come from DeleteAdapter. The icon toggles the selection:
			// tapping a new row selects it, tapping the selected row clears it to -1, and each tap
			// redraws so only one row shows the delete button.
			if (isDelete){//delete
				viewholder.deleteIcon.setVisibility(View.VISIBLE);
				viewholder.deleteIcon.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(deletePosition != position){
							((ImageView)v).setImageResource(R.drawable.more_delet);
							deletePosition = position;
							notifyDataSetChanged();
						}else{
							((ImageView)v).setImageResource(R.drawable.more_delet_normal);
							deletePosition = -1;
							notifyDataSetChanged();
						}
					}
				});
				if(deletePosition == position){
					viewholder.deleteIcon.setImageResource(R.drawable.more_delet);
					viewholder.deleteBtn.setVisibility(View.VISIBLE);
				}else{
					viewholder.deleteIcon.setImageResource(R.drawable.more_delet_normal);
				}
			}else{
				viewholder.deleteIcon.setVisibility(View.INVISIBLE);
			}
			viewholder.deleteBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The button acts only on the selected row. After the removal the expand state
					// is reset, because indices after the removed row have shifted.
					if(deletePosition == position){
						Logger.d("deleteposition--->>"+position);
						deleteReminderInfo(position);
						setClearShow();
					}
				}
			});
			// The default icon is set first so a recycled row does not show the previous row's
			// logo while the channel logo URL loads.
			viewholder.programImageView.setImageResource(TvCommonUi.getDefaultIcon());
			if(mChannel != null){
				ChannelLogo channelLogo =  mChannel.getChannelLogo();
				if(channelLogo != null){
					String channelLogoUrl = channelLogo.getmStrUrl();
		            UrlImageViewHelper.setUrlDrawable(viewholder.programImageView, channelLogoUrl, VodCommonUI.getDefaultImage());
				}
			}
			viewholder.mTitle.setText(playbill.getmStrName());
			viewholder.mReminderTime.setText(TvCommonUi.getPATime(reminderContent.getmStrReminderTime()));
			viewholder.mShowTime.setText(VodCommonUI.getAvailableTill(playbill.getmStrStartTime()));
			viewholder.timeText.setText(ReminderUtil.getTimeWithUnit(mContext, String.valueOf(aheadOfTime)));
			if(mIntegers != null){
				mIntegers.put(String.valueOf(position), aheadOfTime);
			}
			// The position tag is how changeReminder later finds which row the selected view
			// belongs to.
			viewholder.timeText.setTag(position);
			viewholder.timeText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
						mSelectedView = v;
						mSelectedPosition = position;
						
						// Minutes from the current NTP time to the programme start decide which
						// configured reminder options are still possible; the dialog receives them
						// together with the row's current value.
						int timeBeforeStartProgram = DateUtil.getShowProgMin(DateUtil.formatContextReqDate(NtpTimeService.queryNtpTime()), playbilllist.get(position).getmStrStartTime());
						ArrayList<String> availableReminders = ReminderUtil.getAvailableReminders(timeBeforeStartProgram,reminderTimeFromConfig);
						Intent intent = new Intent(mContext, TvRemindConfigDialog.class);
						Bundle bundle = new Bundle();
						bundle.putStringArrayList("AVAILEBLE_REMINDERS",availableReminders);
					    bundle.putInt("AHEAD_REMINDER_TIME", mIntegers.get(String.valueOf(position)));
					    intent.putExtras(bundle);
					    mContext.startActivity(intent);
				}
			});
			/**animation list item*/
			viewholder.infoText.setText(playbill.getmStrIntroduce());
			// enableFor decides panel visibility and animation for this row; showDelete comes from
			// DeleteAdapter.
			enableFor(viewholder.infoLayout, position);
			showDelete(viewholder.mWhiteTxt, position);
		}
		return convertView;
	}
	/**
	 * Returns to a static layout with no item expanded. animEndFlag is not touched here.
	 */
	public void setClearShow(){
		showIndex = -1;//expand position,Just one time，cut out
		lastShowIndex = -1;
		shrinkIndex = -1;
		clare = false;
		doFlag = 0;
		configType = 0;
	}
	/**
	 * Uses delPosition for both lists, so it expects the reminder at that index to belong to the
	 * play bill at that index. The values are read before removal, because the callback needs them
	 * after both lists have shrunk.
	 */
	public void deleteReminderInfo(int delPosition) {
		String reminderTime = reminderContentList.get(delPosition).getmStrReminderTime();
		String VodId = playbilllist.get(delPosition).getStrID();
		playbilllist.remove(delPosition);
		reminderContentList.remove(delPosition);
		notifyDataSetChanged();
		deleteBack.delectSuccess(reminderTime, VodId);
		deletePosition = -1;
	}
	
	/** animation list item **/
	
	public void setShowIndex(int showIndex){
		// Picks the animation from the old and new index. No item expanded gives 0 (expand the new
		// one); a different item while one is open gives 1 (expand the new, collapse the last);
		// the same item again gives 2 or 3 (collapse it and clear state at the end). Example: tap
		// 2 gives doFlag 0 and lastShowIndex 2 after the animation; tap 5 gives doFlag 1, so row 5
		// expands and row 2 collapses; tap 5 again gives doFlag 2 and ends with no item expanded.
		if(this.showIndex==-1)
			doFlag = 0;
		if((this.showIndex!=-1)&&(this.showIndex!=showIndex)&&(lastShowIndex!=-1)){
			doFlag = 1;
		}
		if((this.showIndex!=-1)&&(this.showIndex==showIndex)&&(lastShowIndex!=-1)){
			doFlag = 2;
			clare = true;
			shrinkIndex = this.showIndex;
		}
		if((this.showIndex!=-1)&&(this.showIndex==showIndex)&&(lastShowIndex==-1)){
			doFlag = 3;
			clare = true;
			shrinkIndex = this.showIndex;
		}
		this.showIndex = showIndex;
		configType = 1;
		// Invalidating forces every visible row through getView, so enableFor can start the
		// animations with configType at 1.
		notifyDataSetInvalidated();
		
	}
	private void enableFor(View v, int position){
		// Static pass: only the showIndex row shows its panel, with the bottom margin reset to 0
		// before layout.
		if(configType==0){
			LinearLayout.LayoutParams la = (LinearLayout.LayoutParams)v.getLayoutParams();
			la.bottomMargin = 0;
			v.requestLayout();
			if(showIndex==position)
				v.setVisibility(View.VISIBLE);
			else
				v.setVisibility(View.GONE);
			
		}else {
			final int type = 1;
			// Adding 1 maps doFlag 0 to 3 onto cases 1 to 4.
			switch(doFlag+type){
			case 1:
				if(showIndex==position){
					v.setVisibility(View.VISIBLE);
					animateViewListener1(v,0);
				}
				else
					v.setVisibility(View.GONE);
				break;
			case 2:
				if(showIndex==position){
					v.setVisibility(View.VISIBLE);
					animateViewListener2(v,0);
				}else if(lastShowIndex==position){
					v.setVisibility(View.VISIBLE);
					animateViewListener2(v,1);
				}else
					v.setVisibility(View.GONE);
				break;
			case 3:	
				if(shrinkIndex==position){
					v.setVisibility(View.VISIBLE);
					animateViewListener1(v,1);
				}
				else
					v.setVisibility(View.GONE);
			case 4:	
				if(shrinkIndex==position){
					v.setVisibility(View.VISIBLE);
					animateViewListener1(v,1);
				}
				else
					v.setVisibility(View.GONE);
				break;
			default :
				break;
				}
		}
	}
	private void animateViewListener2(final View v,final int type){
		// Type 0 expands and type 1 collapses the view; the end listener hides a collapsed view.
		// The animation runs for 400 ms.
		Animation animation = new ExpandCollapseAnimation(v, type, hideHeight,rmdPopWind);
		animation.setDuration(400);
		if(animation != null){
			animation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
							
				}
				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

					// Case 2 of enableFor starts two of these animations at once, so the first end
					// only increments the counter and the second commits the state.
					if(animEndFlag ==1){
						animEndFlag = 0;
						configType = 0;
						lastShowIndex = showIndex;
						if(clare){
							showIndex = -1;
							lastShowIndex = -1;
							clare = false;
						}
					}
					else{
						animEndFlag++;
					}
					if(type==1)
						v.setVisibility(View.GONE);
				}

				
			});
		}
		v.startAnimation(animation);
	}
	private void animateViewListener1(final View v,final int type){
		// Used when a single row animates, so state is committed as soon as its one animation
		// ends.
		Animation animation = new ExpandCollapseAnimation(v, type, hideHeight,rmdPopWind);
		animation.setDuration(400);
		if(animation != null){
			animation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
							
				}
				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					animEndFlag = 0;
					configType = 0;
					lastShowIndex = showIndex;
					if(clare){
						showIndex = -1;
						lastShowIndex = -1;
						clare = false;
					}
					if(type==1)
						v.setVisibility(View.GONE);
				}

				

			});
		}
		v.startAnimation(animation);

	}

	/**
	 * Caches the row's child views once per inflated row so getView skips repeated findViewById
	 * lookups.
	 */
	static class ViewHolder{
		ImageView programImageView; 
		CustomFontTextView mTitle;
		CustomFontTextView mReminderTime;
		CustomFontTextView mShowTime;
		LinearLayout infoLayout;
		CustomFontTextView infoText;
		CustomFontTextView timeText;
		ImageView deleteIcon;
		LinearLayout mTopLayout;
		CustomFontTextView mWhiteTxt;
		CustomFontTextView deleteBtn;
	}
	/**
	 * For each held reminder, copies the reminder time from any incoming reminder with the same
	 * content ID; a nested scan over both lists.
	 */
	private void setNewReminder(ArrayList<ReminderContent> remindercontent){
		for (int i = 0; i < reminderContentList.size(); i++) {
			ReminderContent originalReminder = reminderContentList.get(i);
			for (int j = 0; j < remindercontent.size(); j++) {
				if(originalReminder.getmStrContentID().equals(remindercontent.get(j).getmStrContentID())){
					originalReminder.setmStrReminderTime(remindercontent.get(j).getmStrReminderTime());
				}
			}
		}
	}
	/**
	 * A Handler created without a looper binds to the thread that builds the adapter, so these
	 * cases run there and may touch the views.
	 */
	private Handler reminderHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			//get detail
			case 34:{
				@SuppressWarnings("unchecked")
				ArrayList<ReminderContent> remindercontent = (ArrayList<ReminderContent>) msg.obj;
				// Contents are replaced in place rather than swapping the list reference.
				reminderContentList.clear();
				if(remindercontent != null){
				reminderContentList.addAll(remindercontent);
				}
				if(reminderContentList != null){
					// Joins the content IDs with a trailing comma, for example IDs a and b give
					// "a,b," as the play bill ID for the detail request.
					StringBuffer mStrID = new  StringBuffer();
					for (int i = 0; i < reminderContentList.size(); i++) {
						ReminderContent content = reminderContentList.get(i);
						mStrID.append(content.getmStrContentID() + ","); 
					}
					Logger.i("mStrID: " + mStrID);
					ContentDetailModel contentDetailModel = new ContentDetailModel();
					contentDetailModel.setPlaybillID(mStrID.toString());
					mTvServiceProvider.getContentDetail(contentDetailModel);
				}
				break;
			}
			case 62: {
				playbilllist.clear();
				playbilllist.addAll((ArrayList<PlayBill>) msg.obj);
				// The adapter redraws only when details came back; an empty result leaves the old
				// rows on screen.
				if(playbilllist != null && playbilllist.size() > 0){
					
					Log.e("TvReminderDebug", "TVReminderAdapter->reminderContentList："+reminderContentList.size() +"playbilllist" +playbilllist.size());
					
					notifyDataSetChanged();
				}
				break;
			}
			case -114:{
				// The HTTP error code in arg1 is mapped to text, and a dialog appears only if a
				// mapping exists.
				String codestring = ErrorCodeStringUtil.getErrCodeString("HTTP",
						String.valueOf(msg.arg1));
				if (codestring != null) {
					DialogUtil.showErrorDialog(mContext, codestring,
							String.valueOf(msg.arg1));
				}
				break;
			}
			//add and delete success
			case 39:
				Logger.i("ReminderDialog", "success");
				Bundle bundle1 = msg.getData();
				String action1 = bundle1.getString("action");
				if("ADD".equals(action1)){
					ReminderDialog.remindCountAll++;
					Logger.i("ReminderDialog", "success-->"+action1);
					// After an add, reminders are re-queried so case 34 and then case 62 rebuild
					// the list.
					mTvServiceProvider.queryReminder(1, -1, 0);
				}else if("DELETE".equals(action1)){
						ReminderDialog.remindCountAll--;
						long playbillStartTimeMillis = DateUtil.stringTimetolongTime(currentPlayBill.getmStrStartTime());
						
						// Example: with aheadReminderTime 15, the new reminder time is the start
						// minus 15 × 60 × 1000 = 900000 ms.
						long reminderStartTimeMillis = playbillStartTimeMillis - aheadReminderTime*60*1000;
						String reminderStartTime = DateUtil.formatContextReqDate(reminderStartTimeMillis);
						ArrayList<ReminderInfo> mReminderList = new ArrayList<ReminderInfo>();
						ReminderInfo mReminderInfo = new ReminderInfo();
						mReminderInfo.setType(String.valueOf(1));
						mReminderInfo.setContentID(currentReminderContent.getmStrContentID());
						mReminderInfo.setReminderTime(currentReminderContent.getmStrReminderTime());
						mReminderInfo.setContentType(String.valueOf(300));
						// This later call replaces the time set two lines above, so the add
						// request carries the recomputed time.
						mReminderInfo.setReminderTime(reminderStartTime);
						mReminderList.add(mReminderInfo);
						mTvServiceProvider.addReminder(mReminderList);
						RemindInfo mRemindInfo = new RemindInfo();
						mRemindInfo.setRemindTime(reminderStartTime);
						mRemindInfo.setChannelLogo(String.valueOf(currentPlayBill.getmIntChannelId()));
						mRemindInfo.setChannelName(currentPlayBill.getmStrChannelName());
						mRemindInfo.setProgramname(currentPlayBill.getmStrName());
						mRemindInfo.setStartTime(currentPlayBill.getmStrStartTime());
						mRemindInfo.setProgramId(currentPlayBill.getStrID());
						mRemindInfo.setEndTime(currentPlayBill.getStrEndTime());
						Logger.i(TAG,"insert reminder again-->Channel Name " + currentPlayBill.getmStrChannelName());
						// The channel name in this row comes from the local lookup made in
						// changeReminder before the old row was deleted.
						SQLiteUtils.getInstance().insertTvRemindInfo(mContext, mRemindInfo);
				}
				break;
			case 40:{
				try {
					// Two codes map to fixed string resources; any other code goes to
					// showErrorCode, whose parseInt may throw the NumberFormatException caught
					// below.
					switch (msg.arg1) {
					case 85983254:{
						String string = mContext.getResources().getString(R.string.reminder_num_over_limit);
						DialogUtil.showErrorDialog(mContext, string, null);
					} 
						break;
					case 85983284:{
						String string = mContext.getResources().getString(R.string.reminder_already_exit);
						DialogUtil.showErrorDialog(mContext, string, null);
					} 
						break;
					default:
						showErrorCode((String) msg.obj);
						break;
					}
				} catch (NumberFormatException e) {
					String string = mContext.getResources().getString(R.string.delete_faile);
					DialogUtil.showErrorDialog(mContext, string, null);
				}
				break;
			}
				//error code lookup result
				case 99999:{
					
					int errCode = msg.arg1;
					// Looks up the text with memCode saved by showErrorCode, not with arg1; if no
					// text is found, the delete failure string is shown with the code.
					String codestring = ErrorCodeStringUtil.getErrCodeMessageString("ReminderManagement",String.valueOf(memCode));
					if(codestring != null){
						DialogUtil.showErrorDialog(mContext, codestring,String.valueOf(errCode));
					}else{
						String string = mContext.getResources().getString(R.string.delete_faile);
						DialogUtil.showErrorDialog(mContext, string, String.valueOf(errCode));
					}
					
				}
					break;
			default:
				break;
			}

		};
	};
	/**
	 * Tries the local mapping first. If there is none, it saves the index in memCode and asks the
	 * server, creating the provider lazily with the same handler so the reply arrives in
	 * reminderHandler.
	 */
	private void showErrorCode(final String errindex) {
		String codestring = ErrorCodeStringUtil.getErrCodeString(
				"ReminderManagement", errindex);
		if (codestring != null) {
			DialogUtil.showErrorDialog(mContext, codestring, null);
		} else {
			memCode = errindex;
			if(moreServiceProvider == null){
				moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(reminderHandler);
			}
			moreServiceProvider.queryErrorCode("ReminderManagement",Integer.parseInt(errindex));
		}
	}
	/**
	 * If the config, its UI setting or the ahead time is null, both arrays stay null.
	 */
	private void getAheadTimeFromeConfig(){
		//This will be done one time for the adapter.
		Config config = ConfigDataUtil.getInstance().getConfig();
		if(config != null){
			if(config.getUISetting() != null){
				if(config.getUISetting().getRemindAheadTime() != null){
					// Example: "0,15,30" becomes labels with the singular minute string for the
					// first option and the plural string for the rest.
					reminderTimeFromConfig = config.getUISetting().getRemindAheadTime().trim().split(",");
					int reminderTimeSize = reminderTimeFromConfig.length;
					if(reminderTimeSize > 0){
						reminderMinutes = new String[reminderTimeFromConfig.length];
						try{
							for (int i = 0; i < reminderTimeFromConfig.length; i++) {
								if(i == 0){
									reminderMinutes[i] = reminderTimeFromConfig[i] + " " + mContext.getString(R.string.time_minute);
								}else{
									reminderMinutes[i] =  reminderTimeFromConfig[i] + " " + mContext.getString(R.string.time_minutes);
								}
							}
						}catch(Exception e){
							// If building the labels throws, two fixed labels replace them.
							reminderMinutes = new String[]{"0 Minute","15 Minutes"};
							Logger.printException(e);
						}
					
					}
				}
			}
		}
	}
	/**
	 * mSelectedView must have been set by a time text click first, since its tag supplies the row
	 * index.
	 */
	public void changeReminder(int reminderTime) {
		int delPosition = (Integer) mSelectedView.getTag();
		Logger.i("changeReminder", "reminderAheadTime = " + reminderTime);
			currentReminderContent = reminderContentList.get(delPosition);
			if(currentReminderContent != null){
				int timeBeforeStartProgram = DateUtil.getShowProgMin(DateUtil.formatContextReqDate(NtpTimeService.queryNtpTime()), playbilllist.get(delPosition).getmStrStartTime());
				int reminderSetted = DateUtil.getShowProgMin(currentReminderContent.getmStrReminderTime(), playbilllist.get(delPosition).getmStrStartTime());
				currentPlayBill = playbilllist.get(delPosition);
				Logger.i("changeReminder", "timeBeforeStart = " + timeBeforeStartProgram + " programReminderTime = " + reminderSetted);
					// Changes only when the programme starts later than the new ahead time.
					// Example: a start 40 minutes away with a choice of 30 proceeds, while 45
					// sends nothing. The old reminder is deleted here and the add follows in the
					// handler.
					if(timeBeforeStartProgram > reminderTime){
						aheadReminderTime = reminderTime;
						((TextView)mSelectedView).setText(String.valueOf(reminderTime));
						ArrayList<ReminderInfo> mReminderList = new ArrayList<ReminderInfo>();
						ReminderInfo mReminderInfo = new ReminderInfo();
						mReminderInfo.setType(String.valueOf(1));
						mReminderInfo.setContentID(currentReminderContent.getmStrContentID());
						mReminderInfo.setReminderTime(currentReminderContent.getmStrReminderTime());
						mReminderInfo.setContentType(String.valueOf(300));
						mReminderList.add(mReminderInfo);
						mTvServiceProvider.deleteReminder(mReminderList);
						
						//to get the channelName from the db.
						RemindInfo rmdInfo = SQLiteUtils.getInstance().queryInfoByTvProgramID(mContext, currentReminderContent.getmStrContentID());
						if(rmdInfo != null){
							currentPlayBill.setmStrChannelName(rmdInfo.getChannelName());
						}
						
						SQLiteUtils.getInstance().deleteTvRemindInfo(mContext,currentReminderContent.getmStrReminderTime(), currentReminderContent.getmStrContentID());
					
					}
					// Runs whether or not a change was sent, toggling the expand state of the
					// selected row.
					setShowIndex(mSelectedPosition);
			}
	}
}
