/*
 * Lists page tabs labelled with episode ranges, such as "1-20", "21-40" and "41-45", for a linked
 * EpisodeContentAdapter. Clicking a tab points that adapter at the tab's page and marks the tab as
 * chosen. getCount computes mCount, which getView and the click handlers then read, so getCount
 * must run before views are bound, as the adapter contract makes it.
 */
package com.huawei.pad.elife.vod.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.huawei.pad.elife.R;

public class EpisodeTabAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ViewHolder viewHolder;
	/**
	 * Starts at 0, so the first tab is chosen initially.
	 */
	private int chooseIndex;
	private EpisodeContentAdapter mAdapter;
	private int mCount;
	private float mShowCount;
	private int mTotal;

	public EpisodeTabAdapter(Context mContext, int mTotal, float mShowCount) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(this.mContext);
		this.mTotal = mTotal;
		this.mShowCount = mShowCount;
	}

	@Override
	public int getCount() {
		// Float division before the ceiling: 45 / 20.0 = 2.25 gives 3 tabs, while 40 gives exactly
		// 2.
		mCount = (int) (Math.ceil(mTotal / mShowCount));
		return mCount;
	}

	public void setContentAdapter(EpisodeContentAdapter mAdapter) {
		this.mAdapter = mAdapter;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final int index = position;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.vod_episode_tab_item, null);
			viewHolder = new ViewHolder();
			viewHolder.btn = (Button) convertView
					.findViewById(R.id.episode_tab_item);
			// Captured once at inflation, before any clearing, so a recycled button can get its
			// layout background back when it becomes the chosen tab.
			viewHolder.bg = viewHolder.btn.getBackground();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.btn.setTag(index);
		// Every tab but the last ends at a full page boundary. The last ends at mTotal: index 2
		// with page size 20 and total 45 reads "41-45".
		if (index != mCount - 1) {
			viewHolder.btn.setText(new StringBuilder().append(
					(int) mShowCount * index + 1).append("-").append(
					(index + 1) * (int) mShowCount).toString());
		} else {
			viewHolder.btn.setText(new StringBuilder().append(
					(int) mShowCount * index + 1).append("-").append(mTotal)
					.toString());
		}
		// Only non-chosen buttons have their background cleared. The chosen one gets the layout's
		// background.
		if (index != chooseIndex) {
			viewHolder.btn.setBackgroundDrawable(null);
		} else {
			viewHolder.btn.setBackgroundDrawable(viewHolder.bg);
		}
		viewHolder.btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setContentAdapter must have been called before any click. The last tab passes
				// what remains after the earlier tabs, which is 45 - 40 = 5.
				if (index == mCount - 1) {
					mAdapter.setmCount(mTotal - (int) mShowCount * index);
				} else {
					mAdapter.setmCount((int) mShowCount);
				}
				// The page index is set before notifyDataSetChanged so the content grid redraws
				// with the new page's numbers.
				mAdapter.setMtabIndex(index);

				mAdapter.notifyDataSetChanged();
				// The tag equals this tab's position. Redrawing moves the kept background onto the
				// newly chosen tab.
				chooseIndex = (Integer) v.getTag();
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	static class ViewHolder {
		public Button btn;
		public Drawable bg;

	}

}
