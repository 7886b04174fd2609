/*
 * Supplies the week's date labels as rows, each a TextView with the label string, and marks the
 * row at mSelectPos activated. Rows keep a ViewHolder in the view tag so that recycled rows skip
 * findViewById.
 */
package com.huawei.pad.elife.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.pad.elife.R;

import java.util.ArrayList;

/**
 * 一周日期列表（今天、明天、星期几 日 月），选中的日期高亮
 */
public class TvDateAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<String> mDateList;
	/**
	 * Highlighted day, today (0) at first. setmSelectPos does not redraw; the caller calls
	 * notifyDataSetChanged.
	 */
	private int mSelectPos = 0;

	public TvDateAdapter(Context context, ArrayList<String> dateList) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mDateList = dateList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are asked for.
		return mDateList == null ? 0 : mDateList.size();
	}

	@Override
	public String getItem(int position) {
		return mDateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.tv_date_item, null);
			holder.mDateText = (TextView) convertView.findViewById(R.id.tv_date_text);
			// The else branch casts this tag back, so every convertView must come from this
			// adapter.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mDateText.setText(getItem(position));
		// The activated state is cleared as well as set, so recycled rows lose an old highlight.
		convertView.setActivated(mSelectPos == position);
		return convertView;
	}

	public int getmSelectPos() {
		return mSelectPos;
	}

	public void setmSelectPos(int selectPos) {
		// The value is not range-checked; a position past the end highlights no row.
		this.mSelectPos = selectPos;
	}

	static class ViewHolder {
		private TextView mDateText;
	}
}
