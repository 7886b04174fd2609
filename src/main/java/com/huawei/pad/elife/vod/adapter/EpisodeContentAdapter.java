/*
 * Shows one page of numbered episode buttons. mtabIndex selects the page, mShowCount (truncated to
 * int) is the page size, and mTotal is the episode count. A click stores the button's zero-based
 * episode index and its label, redraws so only the matching label is selected, and sends that
 * index to mhandler. EpisodeTabAdapter changes pages by calling setMtabIndex and then
 * notifyDataSetChanged.
 */
package com.huawei.pad.elife.vod.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;

public class EpisodeContentAdapter extends BaseAdapter {

	private Context mContext;
	private int mtabIndex = 0;
	private LayoutInflater mInflater;
	private ViewHolder viewHolder;
	private static final String TAG = EpisodeContentAdapter.class.getName();
	private Handler mhandler;
	private int mCount;
	private int chooseIndex;
	/**
	 * Label of the selected button. It starts as "1", so the first episode is highlighted until
	 * something else is chosen.
	 */
	private String mChooseNum = "1";
	private int mGvTabNum = 1;
	private float mShowCount;
	private int mTotal;

	public EpisodeContentAdapter(Context mContext, int Total, int mCount, float ShowCount, Handler mhandler) {
		this.mContext = mContext;
		this.mTotal = Total;
		mInflater = LayoutInflater.from(this.mContext);
		this.mCount = mCount;
		this.mShowCount = ShowCount;
		this.mhandler = mhandler;
	}

	@Override
	public int getCount() {
		// The page size after the int cast must be at least 1, or the division throws. With mTotal
		// 45 and page size 20: mGvTabNum is 3, tab 2 gets 45 % 20 = 5 buttons, tabs 0 and 1 get 20
		// each. If mTotal is below the page size, the count is mTotal.
		mGvTabNum = mTotal / ((int) mShowCount) + 1;
		return mTotal >= (int) (mShowCount) ? ((mtabIndex == mGvTabNum - 1 && mTotal
				% ((int) mShowCount) != 0) ? (mTotal % ((int) mShowCount))
				: (int) mShowCount) : mTotal;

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
		final int index = position;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.vod_episode_content_item,
					null);
			viewHolder = new ViewHolder();

			viewHolder.btn = (Button) convertView
					.findViewById(R.id.episode_content_item);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The tag holds the episode index across all pages (zero-based), and the text is
		// one-based. For tab 1, page size 20, position 3: the tag is 23 and the text is "24".
		viewHolder.btn.setTag(mtabIndex * (int) mShowCount + index);
		final String text = String.valueOf((index + 1 + mtabIndex
				* (int) mShowCount));
		viewHolder.btn.setText(text);

		// Selection is matched by label text, so it follows the episode number and not the cell
		// position when pages change.
		if (mChooseNum.equals(text)) {
			viewHolder.btn.setSelected(true);
		} else {
			viewHolder.btn.setSelected(false);
		}

		viewHolder.btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.d(TAG, "play the " + text + " set...");
				// Reads the tag, not the captured index, so the message carries the index across
				// all pages instead of the position within this page.
				chooseIndex = (Integer) v.getTag();
				mChooseNum = String.valueOf(((Button) v).getText());
				Logger.d(TAG, "play the chooseIndex " + chooseIndex + " set...");
				notifyDataSetChanged();
				// Message what is -8001; obj is the zero-based episode index as an Integer.
				mhandler.sendMessage(mhandler.obtainMessage(
						-8001,
						Integer.valueOf(chooseIndex)));
			}
		});

		return convertView;
	}

	static class ViewHolder {
		public Button btn;

	}

	public void setmCount(int mCount) {
		this.mCount = mCount;
	}

	public void setMtabIndex(int mtabIndex) {
		this.mtabIndex = mtabIndex;
	}

	/**
	 * Only stores the value. The highlight is driven by mChooseNum, so setmChooseNum is what
	 * changes which button looks selected.
	 */
	public void setChooseIndex(int chooseIndex) {
		this.chooseIndex = chooseIndex;
	}

	public void setmChooseNum(String mChooseNum) {
		this.mChooseNum = mChooseNum;
	}

}
