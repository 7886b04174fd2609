/*
 * Builds the episode tab row: the total is split into pages of mShowCount, and each tab is
 * labelled with its range. A tab click tells the linked EpisodeContentAdapter which page and how
 * many buttons to show, then marks itself as chosen. setContentAdapter must be called before any
 * click or setChooseIndex. getCount sets mCount, which getView and setChooseIndex use to find the
 * last tab. Touches on a tab reset the PlayerControl timer.
 */
package com.huawei.pad.elife.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.huawei.pad.elife.R;
import com.huawei.pad.elife.player.control.PlayerControl;

public class EpisodeTabAdapter extends BaseAdapter {

	private Context mContext;

	private int mTotal;
	private int mCount;
	private float mShowCount;
	private ViewHolder viewHolder;
	private LayoutInflater mInflater;
	private EpisodeContentAdapter mAdapter;
	private int chooseIndex;

	final PlayerControl mPlaycontrol;
    public EpisodeTabAdapter(Context context, int total, float showCount, PlayerControl playcontrol) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mTotal = total;
        mShowCount = showCount;
        mPlaycontrol=playcontrol;
    }

    public int getCount() {
    	// Float division rounds the tab count up, e.g. 25 episodes at 10 per page give ceil(2.5) =
    	// 3. This also stores mCount, so until getCount runs, mCount is 0 and no tab counts as
    	// last.
    	mCount = (int) Math.ceil(mTotal / mShowCount);
        return mCount;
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
			convertView = mInflater.inflate(R.layout.vod_episode_tab_item, null);
			viewHolder = new ViewHolder();
			viewHolder.btn = (Button) convertView .findViewById(R.id.episode_tab_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.btn.setTag(position);

		// With 25 episodes at 10 per page: index 0 shows "1-10", index 1 "11-20", and the last
		// tab, index 2, ends at the total and shows "21-25".
		if (index != mCount - 1) {
			viewHolder.btn.setText((int) mShowCount * index + 1 + "-" + (index + 1) * (int) mShowCount);
		} else {
			viewHolder.btn.setText((int) mShowCount * index + 1 + "-" + mTotal);
		}
		// Only tabs other than the chosen one lose their background, so the chosen tab keeps the
		// layout's background as a highlight.
		if (index != chooseIndex) {
			viewHolder.btn.setBackgroundDrawable(null);
		}

		viewHolder.btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the index captured when the view was bound, while chooseIndex comes from
				// the button tag. getView sets both to the same position.
				if (index == mCount - 1) {
					// Last tab holds what is left after the full tabs, for example 25 - 20 = 5.
					mAdapter.setmCount(mTotal - (int) mShowCount * index);
				} else {
					mAdapter.setmCount((int) mShowCount);
				}
				// The content adapter must get its new page before both adapters redraw, or it
				// would draw the old tab's episodes.
				mAdapter.setMtabIndex(index);
				mAdapter.notifyDataSetChanged();
				chooseIndex = (Integer) v.getTag();
				notifyDataSetChanged();
			}
		});
			viewHolder.btn.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Every touch action except UP resets the player timer, so the controls stay
					// up while a tab is being pressed. Returning false lets the click listener
					// still fire.
					if (event.getAction() != MotionEvent.ACTION_UP) {
						mPlaycontrol.resetTimer();
					}
					return false;
				}
			});	
        return convertView;
    }

    public void setContentAdapter(EpisodeContentAdapter Adapter) {
        mAdapter = Adapter;
    }

    /**
     * Same page setup as a tab click, but neither adapter is redrawn, so the caller must notify
     * them. It also depends on mCount, so getCount must have run first for the last tab to be
     * recognised.
     */
    public void setChooseIndex(int chooseIndex) {
        this.chooseIndex = chooseIndex;
        if (chooseIndex == mCount - 1) {
            mAdapter.setmCount(mTotal - (int) mShowCount * chooseIndex);
        } else {
            mAdapter.setmCount((int) mShowCount);
        }
        mAdapter.setMtabIndex(chooseIndex);
    }

    static class ViewHolder {
        public Button btn;
    }

}
