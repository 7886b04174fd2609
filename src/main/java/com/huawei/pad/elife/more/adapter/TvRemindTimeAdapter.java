/*
 * Shows a list of reminder lead times, each int turned into text with a unit by ReminderUtil.
 * getAheadTime returns the raw value at a position and getItem returns the same value as a string.
 * mSelectPos is a selected index that callers set and read here. getView draws every row the same
 * way, whatever its value.
 */
package com.huawei.pad.elife.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.pad.elife.R;
import com.huawei.pad.elife.tv.util.ReminderUtil;

public class TvRemindTimeAdapter extends BaseAdapter{

	/**
	 * Lead-time values in display order. The array must not be null, because getCount reads its
	 * length.
	 */
	private int[] mDateList = null;
	/**
	 * Starts at 1, the second entry, until setSelectPos changes it.
	 */
	private int mSelectPos = 1;
	class ViewHolder
	{
		private TextView mDateTextView;
		private LinearLayout timeItemLinearLayout;
	}
	private Context mContext;
	public TvRemindTimeAdapter(Context context,int[] datelist)
	{
		mContext = context;
		mDateList = datelist;
	}
	
	@Override
	public int getCount() {
		return mDateList.length;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public String getItem(int position) {
		return String.valueOf(mDateList[position]);
	}
	//获取提前提醒时间
	public int getAheadTime(int position){
		// Gives the same value as getItem, but as an int.
		return mDateList[position];
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.tv_remind_setting_item, null);
			holder.mDateTextView = (TextView)convertView.findViewById(R.id.timeTextViewItem);
			holder.timeItemLinearLayout = (LinearLayout)convertView.findViewById(R.id.timeItemLinearLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// getItem turns the int into a string before ReminderUtil adds the unit.
		holder.mDateTextView.setText(ReminderUtil.getTimeWithUnit(mContext, getItem(position)));

		return convertView;
	}	
	public int getSelectPos() {
		return mSelectPos;
	}
	public void setSelectPos(int selectPos) {
		mSelectPos = selectPos;
	}
	
}
