/*
 * Lists reminder lead times from 1 up to mTvRemindSettingTime minutes, built once in the
 * constructor. getItem gives a position's value with the minutes text appended and getAheadTime
 * the raw number, while mSelectPos picks the one row drawn without trailing spaces.
 */
package com.huawei.pad.elife.tv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.pad.elife.R;
import com.huawei.pad.elife.tv.util.ReminderUtil;

import java.util.ArrayList;
import java.util.List;

public class TvRemindTimeAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Integer> mDateList = null;
	/**
	 * Upper bound of the list; initDates adds 1 through this value, giving 10 rows valued 1 to 10.
	 */
	private static int mTvRemindSettingTime = 10;
	// 当前被选中的Item
	private int mSelectPos = 1;

	public TvRemindTimeAdapter(Context context) {
		super();
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mDateList = new ArrayList<Integer>();
		initDates();
	}

	@Override
	public int getCount() {
		return mDateList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public String getItem(int position) {
		// Example: position 0 yields 1 followed by the time_minutes text.
		return mDateList.get(position) + mContext.getResources().getString(R.string.time_minutes);
	}
	public int getAheadTime(int postion)
	{	
		// Position 0 returns 1; the default list has positions 0 to 9.
		return mDateList.get(postion);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.tv_remind_listview_time_item, null);
			viewHolder.mDateTextView = (TextView) convertView.findViewById(R.id.timeTextViewItem);
			viewHolder.timeItemLinearLayout = (LinearLayout) convertView.findViewById(R.id.timeItemLinearLayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Size and color are reset on each bind so recycled rows look the same.
		viewHolder.mDateTextView.setTextSize(18.0f);
		viewHolder.mDateTextView.setTextColor(Color.BLACK);

		// Only the row at mSelectPos drops the appended spaces; setSelectPos does not redraw the
		// list, so notifyDataSetChanged must follow it for the change to show.
		if (mSelectPos == position) {
			viewHolder.mDateTextView.setText(ReminderUtil.getTimeWithUnit(mContext, getItem(position)));
		} else {
			viewHolder.mDateTextView
					.setText(ReminderUtil.getTimeWithUnit(mContext, getItem(position)) + "              ");
		}
		return convertView;
	}

	class ViewHolder {
		private TextView mDateTextView;
		private LinearLayout timeItemLinearLayout;
	}

	private void initDates() {
		for (int i = 1; i < mTvRemindSettingTime + 1; i++) {
			mDateList.add(i);
		}
	}

	public int getSelectPos() {
		return mSelectPos;
	}

	public void setSelectPos(int pos) {
		this.mSelectPos = pos;
	}
}
