/*
 * Shows the user's e-bill messages in a list, or a "no messages" text when the list is empty, and
 * reloads the list whenever EbillMessageUtil reports an added, deleted or updated message. Every
 * touch on a row first stores that row's Holder in mView and then goes to both the GestureDetector
 * and MyGestureDetector. A horizontal swipe or fling sets deleteObj to the touched message, and
 * only that row shows its delete button. A tap while deleteObj is null opens the message's detail
 * view in MoreActivity and marks the message as read.
 */
package com.huawei.pad.elife.more.view;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.EbillLanguagePref;
import com.huawei.pad.elife.more.activity.MoreActivity;
import com.huawei.uicommon.elife.ebill.EbillMessage;
import com.huawei.uicommon.elife.ebill.EbillMessageUtil;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

public class SettingMessageView extends LinearLayout{

	protected Context mcontext;
	protected ListView lvMessages;
	protected TextView tvNoMsgs;

	protected MessageAdapter adapter;
	/**
	 * Pixel thresholds for onFling, worked out from display density in init.
	 */
	private int REL_SWIPE_MIN_DISTANCE;
	private int REL_SWIPE_THRESHOLD_VELOCITY ;
	/**
	 * Pixel limit for the distanceX of a single onScroll step, set in init.
	 */
	private int scrollDistance = 0;  
	/**
	 * Each callback ignores its msg argument and reloads the whole list, then shows or hides the
	 * list to match the new count.
	 */
	private EbillMessageUtil.MessageUpdateListener msgUpdateListener = new EbillMessageUtil.MessageUpdateListener()
	{
			public void onMessageAdded(EbillMessage msg)
			{
				adapter.setResource(EbillMessageUtil.getEbillMessages(mcontext));
				showHideMsgList();
			}
			public void onMessageDeleted(EbillMessage msg)
			{
				adapter.setResource(EbillMessageUtil.getEbillMessages(mcontext));
				showHideMsgList();
			}
			public void onMessageUpdated(EbillMessage msg)
			{
				adapter.setResource(EbillMessageUtil.getEbillMessages(mcontext));
				showHideMsgList();
			}
	};
	
	/**
	 * mView must be set before the detectors run, because their callbacks read mView.ebillMsg to
	 * know which message was touched. Only the GestureDetector's result is returned.
	 */
	OnTouchListener gestureListener = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			Holder holder = (Holder) v.getTag();
			mView = holder;

			boolean result = gestureDetector.onTouchEvent(event);
			mGestureDetector.onTouchEvent(event);

			return result;
		}
	}; 
	
	protected Holder mView;
	protected MyGestureDetector mGestureDetector = new MyGestureDetector();
	GestureDetector gestureDetector = new GestureDetector(mcontext, mGestureDetector);
	/**
	 * Message whose row shows the delete button; null means no row is in delete mode. getView
	 * matches it by identity, not equality.
	 */
	private EbillMessage  deleteObj = null;

	/**
	 * Must run after every adapter reload, or an empty list would stay visible instead of the
	 * empty-state text.
	 */
	private void showHideMsgList()
	{
		if (adapter.getCount() <= 0)
		{
			lvMessages.setVisibility(View.GONE);
			tvNoMsgs.setVisibility(View.VISIBLE);
		}
		else
		{
			tvNoMsgs.setVisibility(View.GONE);
			lvMessages.setVisibility(View.VISIBLE);
		}
	}
	
	
	protected void init()
	{
		DisplayMetrics dm = mcontext.getResources().getDisplayMetrics();
		// Converts dp to pixels with rounding. At densityDpi 240 this gives 120*240/160 = 180 px
		// here, 300 px for the velocity limit and 12 px for scrollDistance.
		REL_SWIPE_MIN_DISTANCE = (int) (120.0f * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int) (200.0f * dm.densityDpi / 160.0f + 0.5);
		scrollDistance = (int) (8.0f * dm.densityDpi / 160.0f + 0.5);
		// The layout must be inflated before findViewById can find the list and text views.
		inflate(mcontext, R.layout.setting_messages, this);
		
		adapter = new MessageAdapter(EbillMessageUtil.getEbillMessages(mcontext));
		tvNoMsgs = (TextView)findViewById(R.id.tvNoMsg);
		lvMessages = (ListView)findViewById(R.id.messages_list_view);
		lvMessages.setAdapter(adapter);
		showHideMsgList();
		 
		EbillMessageUtil.setMessagesUpdateListener(msgUpdateListener);
	}
	
 
	
	public SettingMessageView(Context context)
	{
		super(context);
		mcontext = context;
		init();
	}

	public SettingMessageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mcontext = context;
		init();
	}

	/**
	 * Looks only at the top activity of the most recent task and returns whether its class name
	 * contains the given package string.
	 */
	private static boolean isAppRunning( ) {
		ActivityManager am = (ActivityManager) MyApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		if (cn.getClassName().contains("com.huawei.phone.elife")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The list is replaced as a whole by setResource, never edited in place. Every item reports id
	 * 0.
	 */
	private class MessageAdapter extends BaseAdapter
	 
	{

		private List<EbillMessage> mList;
		
		public void setResource(List<EbillMessage> list)
		{
			mList = list;
			this.notifyDataSetChanged();
		}
		public MessageAdapter(List<EbillMessage> list)
		{
			mList = list;
		}
		
		public int getCount()
		{
			return mList.size();
		}

		
		public Object getItem(int position)
		{
			return mList.get(position);
		}

		
		public long getItemId(int position)
		{
			
			return 0;
		}

		
		/**
		 * Rows are recycled, so the message, typeface, text and button visibility are set again on
		 * every call, whether the view is new or reused.
		 */
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			final EbillMessage currentMsg = mList.get(position);
			Holder holder;
			 
			if (convertView == null)
			{
				holder = new Holder();
				convertView =  inflate(mcontext, R.layout.setting_message_row, null);
							 
				holder.msgTV = (TextView) convertView.findViewById(R.id.message_tv);
				holder.msgTimeTV = (TextView) convertView.findViewById(R.id.message_time_tv);
				holder.deleteButton = (Button) convertView.findViewById(R.id.message_delete_button);
				
				convertView.setTag(holder);
				 
			}
			else
			{
				holder = (Holder) convertView.getTag();
			}
			
			holder.ebillMsg = currentMsg;
			// A new listener is attached on each bind. It deletes the message at this position,
			// which fires onMessageDeleted and reloads the list, then clears delete mode.
			holder.deleteButton.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v){
					EbillMessageUtil.deleteEbillMessage(mcontext, mList.get(position));
					deleteObj = null; 
				}
			});

			// Unread messages are shown in bold; read ones go back to the normal typeface.
			if (!EbillMessageUtil.isEbillMessageRead(SettingMessageView.this.mcontext, holder.ebillMsg))
			{
				holder.msgTV.setTypeface(holder.msgTV.getTypeface(), Typeface.BOLD);
			}
			else
			{
				holder.msgTV.setTypeface(null, Typeface.NORMAL);
			}

			holder.msgTimeTV.setText(DateUtil.formatPlaybillDate(holder.ebillMsg.getTime()
					+ ""));

			// A preferred language of 1 shows the English text; any other value shows the Arabic
			// text.
			holder.msgTV.setText(EbillLanguagePref.preferredLanguage == 1 ?
					currentMsg.getMessageEN() : currentMsg.getMessageAR());
			 
			
			// Only the row whose message is the same object as deleteObj shows its button. Every
			// other row hides it.
			if (deleteObj == null)
			{
				holder.deleteButton.setVisibility(View.GONE);
			}
			else
			{
				if (currentMsg == deleteObj)
				{
					holder.deleteButton.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.deleteButton.setVisibility(View.GONE);
				}
			}
			
			convertView.setOnTouchListener(SettingMessageView.this.gestureListener);
			 
			return convertView;
		}

	}

	static class Holder
	{
		public TextView msgTV;
		public TextView msgTimeTV;
		public Button deleteButton;
		public EbillMessage ebillMsg;
	}

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		private static final int MAX_TOLERANCE = 10;
		protected final Timestamp TIMESTAMP_ZERO = new Timestamp(0);
		/**
		 * TIMESTAMP_ZERO is a sentinel meaning that no scroll has started in this gesture. It is
		 * checked by reference in onScroll.
		 */
		Timestamp tScrollStart = TIMESTAMP_ZERO;
		
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		/**
		 * Any result is ignored by the caller; this path exists only to run OnTapUp on release or
		 * cancel.
		 */
		public boolean onTouchEvent(MotionEvent ev) {
			
			if ((ev.getAction() == android.view.MotionEvent.ACTION_UP)
					|| (ev.getAction() == android.view.MotionEvent.ACTION_CANCEL)) {
				OnTapUp(ev);
			}

			return true;
		}
		
		// A release within MAX_TOLERANCE ms of the scroll start counts as a tap
		private void OnTapUp(MotionEvent ev)
		{
			Timestamp tTapUp = new Timestamp(new Date().getTime());
			
			// Example: a scroll starting at 1000 ms and a release at 1005 ms gives 5 < 10, so this
			// counts as a tap. With no scroll, the start is epoch 0 and the difference is far too
			// large, so plain taps reach onSingleTapConfirmed only through the GestureDetector.
			if (tTapUp.getTime() - tScrollStart.getTime() < MAX_TOLERANCE)
			{
				onSingleTapConfirmed(ev);
			}
			
			// Reset so the next gesture starts with no scroll recorded.
			tScrollStart = TIMESTAMP_ZERO;
		}
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			
			// A tap while a row is in delete mode does nothing. The cast requires the context to
			// be a MoreActivity.
			if(deleteObj == null){
				MoreActivity moreActivity=(MoreActivity)mcontext;
					
				EbillMessageDetailView emv= (EbillMessageDetailView)inflate(mcontext, R.layout.ebill_message_detail_view, null);
				moreActivity.loadView(emv);
				emv.setEbillMessage(mView.ebillMsg);
				
				// Marking the message read and then notifying the adapter un-bolds the row.
				EbillMessageUtil.markAsRead(mcontext, mView.ebillMsg);
				adapter.notifyDataSetChanged();
			}
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {
	 
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			Log.i("Touch", "onScroll --- scrollDistance = "+scrollDistance+"    distanceX = "+distanceX);
		  // distanceX is positive when the finger moves left. With scrollDistance 12, a step of 15
		  // marks the touched row, and a step of -15 clears delete mode if it was set.
		  if(distanceX > scrollDistance){
			  deleteObj = mView.ebillMsg;
		  }else if(distanceX<0 && Math.abs(distanceX)>scrollDistance && deleteObj != null){
			  deleteObj=null;
		  }
			
			adapter.notifyDataSetChanged();
			
			// Only the first scroll step of a gesture records the start time that OnTapUp compares
			// against.
			if (tScrollStart == TIMESTAMP_ZERO)
			{
				tScrollStart = new Timestamp(new Date().getTime());
			}
			
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		@Override
		public void onLongPress(MotionEvent e) {
			 
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
 
			// At 240 dpi, a fling from x=400 to x=200 at velocity -500 gives 200 > 180 and 500 >
			// 300, so the row is marked. A fling to the right toggles delete mode off, or marks
			// the touched row if none was marked.
			if ((e1.getX()-e2.getX()) >  REL_SWIPE_MIN_DISTANCE 
					&& Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {
				deleteObj = mView.ebillMsg;
			}else if ((e2.getX()-e1.getX()) >  REL_SWIPE_MIN_DISTANCE 
					&& Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {
				if(deleteObj != null){
					deleteObj = null;
				}else{
					
					deleteObj = mView.ebillMsg;
				}
				adapter.notifyDataSetChanged();
			}
			
			return false;
		}
	}
}
