/*
 * Shows one page of episode buttons for the tab chosen in EpisodeTabAdapter. The page is set by
 * mtabIndex and the page size by mShowCount. Each button is labelled with its one-based episode
 * number and is disabled when that number equals mChooseNum. Text is white when an entry in
 * mChildVodList has that sitcom number and gray otherwise. A click on a matching button records it
 * as chosen, redraws, and sends message -8001 with the episode number to the handler.
 */
package com.huawei.pad.elife.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.pad.elife.R;

import java.util.ArrayList;

/**
 * layout-EpisodeContent
 *
 */
public class EpisodeContentAdapter extends BaseAdapter {

    private Context mContext;

    private int mTotal;

    private ViewHolder viewHolder;

    private int mCount;

    private float mShowCount;

    private LayoutInflater mInflater;
    private Handler mhandler;
    private ArrayList<Vod> mChildVodList;
    private int childIndex = 0;
    private int mtabIndex = 0;
    private String mChooseNum = "1";
    private int mGvTabNum = 1;
    private int chooseIndex;

    public EpisodeContentAdapter(Context context, int total, int vodChildCount, float showCount, Handler handler, ArrayList<Vod> selectedList) {
        mContext = context;
        mTotal = total;
        mInflater = LayoutInflater.from(mContext);
        mCount = vodChildCount;
        mShowCount = showCount;
        mhandler = handler;
        mChildVodList = selectedList;
    }

    @Override
    public int getCount() {
    	// Example with mTotal 25 and mShowCount 10: mGvTabNum is 25/10+1 = 3. On tab index 2,
    	// 25%10 = 5 is nonzero, so 5 buttons show; on other tabs 10 show. With mTotal 8, mTotal is
    	// below the page size, so 8 show.
    	mGvTabNum = mTotal / (int) mShowCount + 1;
    	return mTotal >= (int) mShowCount ? ((mtabIndex == mGvTabNum - 1) && (mTotal % (int) mShowCount != 0) ? mTotal % (int) mShowCount : (int) mShowCount) : mTotal;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater .inflate(R.layout.vod_episode_content_item, null);
			viewHolder = new ViewHolder();
			viewHolder.btn = (Button) convertView.findViewById(R.id.episode_content_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The tag holds the zero-based episode index across all pages, e.g. tab 1, position 3,
		// page size 10 gives 13.
		viewHolder.btn.setTag((mtabIndex * (int) mShowCount) + position);

		// The one-based episode number as a string, e.g. tab 1, position 3, page size 10 gives
		// "14". Both the label and the comparisons below use this string.
		final String text =  (position + 1 + mtabIndex * (int) mShowCount) + "";

		// Numbers below 10 get a leading zero, so 5 shows as "Ep 05" and 12 as "Ep 12".
		if (Integer.parseInt(text) < 10) {
			viewHolder.btn.setText("Ep 0" + text);
		} else {
			viewHolder.btn.setText("Ep " + text);
		}

		// Starts at "1", so episode 1 is disabled until setmChooseNum changes it.
		if (mChooseNum.equals(text)) {
			viewHolder.btn.setEnabled(false);
			viewHolder.btn.setClickable(false);
		} else {
			viewHolder.btn.setEnabled(true);
			viewHolder.btn.setClickable(true);
		}
		// Gray is set first on every bind because views are reused. Only an episode found in
		// mChildVodList is then switched to white.
		viewHolder.btn.setTextColor(Color.GRAY);
		for (int i = 0; i < mChildVodList.size(); i++) {
			if (text.equals(String.valueOf(mChildVodList.get(i).getmStrSitcomnum()))) {
				viewHolder.btn.setTextColor(Color.WHITE);
				break;
			}
		}
		viewHolder.btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If no list entry matches, the click does nothing. Otherwise the chosen number is
				// updated, all buttons redraw so the disabled one moves, and the handler gets the
				// episode number as the message object.
				for (int i = 0; i < mChildVodList.size(); i++) {
					if (text.equals(String.valueOf(mChildVodList.get(i).getmStrSitcomnum()))) {
						childIndex = Integer.parseInt(mChildVodList.get(i).getmStrSitcomnum());
						EpisodeContentAdapter.this.setmChooseNum(childIndex + "");
						notifyDataSetChanged();
						mhandler.sendMessage(mhandler.obtainMessage(-8001, childIndex));
						break;
					}
				}
			}
		});
        return convertView;
    }

    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    public void setMtabIndex(int mtabIndex) {
        this.mtabIndex = mtabIndex;
    }

    public void setChooseIndex(int chooseIndex) {
        this.chooseIndex = chooseIndex;
    }

    public void setmChooseNum(String mChooseNum) {
        this.mChooseNum = mChooseNum;
    }

    static class ViewHolder {
        public Button btn;
    }
}
