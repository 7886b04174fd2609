/*
 * Lists viewing-history bookmarks, each row showing a title, progress over total time and a delete
 * checkbox that appears only in selection mode. Checked rows are tracked as positions in
 * checkPosition, which getCheckPosition exposes by reference so the caller can act on them. The
 * caller switches modes with setShowCheckBox and, after deleting, calls setDeleteClicked(true) so
 * the next bind clears the selection. The list itself is swapped through setmBookmarkList, which
 * does not notify.
 */
package com.huawei.pad.elife.vod.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.account.BookmarkInfo;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VodHistoryAdapter extends BaseAdapter {
    private Activity mActivity = null;
    private ArrayList<BookmarkInfo> mBookmarkList;//vod的历史列表数据
    /**
     * Holds list positions, not bookmarks, with no duplicates; it is not adjusted when the list is
     * swapped.
     */
    private List<Integer> checkPosition = new ArrayList<Integer>();
    private boolean isShowCheckBox;
	private static final String TAG = VodHistoryAdapter.class.getName();
	private boolean isDeleteClicked = false;
	/**
	 * Maps a parent vod id to a string whose length sets the zero-padded width of episode numbers
	 * in row titles.
	 */
	Map<String, String> sitcomMap;

    public boolean isDeleteClicked() {
		return isDeleteClicked;
	}

	public void setDeleteClicked(boolean isDeleteClicked) {
		this.isDeleteClicked = isDeleteClicked;
	}

	public boolean isShowCheckBox() {
		return isShowCheckBox;
	}

	public void setShowCheckBox(boolean isShowCheckBox) {
		this.isShowCheckBox = isShowCheckBox;
	}

	public List<Integer> getCheckPosition() {
		return checkPosition;
	}

	/*
	 * @purpose: 构造方法
	 * @param:Activity mActivity 当前页面的activity,用于生成item的layout，
	 * @param:ArrayList<BookmarkInfo> mBookmarkList 传递进来的历史列表数据
	 */
	public VodHistoryAdapter(Activity mActivity, ArrayList<BookmarkInfo> mBookmarkList, Map<String, String> sitcomMap) {
		super();
		this.mActivity = mActivity;
		this.sitcomMap = sitcomMap;
		this.mBookmarkList = mBookmarkList;
	}

	
	@Override
	public int getCount() {
		if(mBookmarkList == null || mBookmarkList.isEmpty()){
			return 0;
		}else{
			return mBookmarkList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return mBookmarkList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Runs once, on the first bind after setDeleteClicked(true), and clears every selection
		// before any checkbox is restored.
		if(isDeleteClicked) {
			if(checkPosition != null) 
				checkPosition.clear();
			isDeleteClicked = false;
		}
		final ViewHolder itemHolder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_vod_history, null);
			holder.mName = (TextView)convertView.findViewById(R.id.vod_name);
			holder.mTime = (TextView)convertView.findViewById(R.id.vod_info);
			holder.mBtnDelete = (CheckBox)convertView.findViewById(R.id.btnDeleteHistory);
			holder.item = (LinearLayout)convertView.findViewById(R.id.vodItem);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// A bookmark with a non-empty parent name shows that name, plus the episode number when
		// one is set; otherwise it shows its own name.
		if(mBookmarkList.get(position).getmStrFathervodName() != null && !"".equals(mBookmarkList.get(position).getmStrFathervodName())){
			if (mBookmarkList.get(position).getmStrSitcomnum() != null) {
				// The width comes from the length of the mapped value: a value of length 3 and
				// episode "7" give "%03d" and the title "Name (007)". A parent id missing from the
				// map, or a non-numeric episode, throws.
				String sFormat = "%0" + sitcomMap.get(mBookmarkList.get(position).getmStrFathervodid()).length() + "d";
				String sNumber = String.format(sFormat, Integer.parseInt(mBookmarkList.get(position).getmStrSitcomnum()));
				holder.mName.setText(mBookmarkList.get(position).getmStrFathervodName() + " (" + sNumber + ")");
			} else {
				holder.mName.setText(mBookmarkList.get(position).getmStrFathervodName());
			}
		} else {
			holder.mName.setText(mBookmarkList.get(position).getmStrName());
		}
		// timeFormat returns null only when either value is null, and in that case unknow_string
		// is shown instead.
		String mTimeStr = timeFormat(mBookmarkList.get(position).getmStrTime(), mBookmarkList.get(position).getmTotalTime());
		if(mTimeStr == null) {
			holder.mTime.setText(R.string.unknow_string);
		} else {
		    holder.mTime.setText(mTimeStr);
		}
		
		if(isShowCheckBox) {
			holder.mBtnDelete.setVisibility(View.VISIBLE);
		}else {
			holder.mBtnDelete.setVisibility(View.GONE);
		}
		// Tags are set before setChecked so that a listener left on a recycled checkbox from its
		// earlier bind reads the new position. Because the checked state is taken from
		// checkPosition, that listener then finds nothing to add or remove.
		holder.mBtnDelete.setTag(position);
		holder.item.setTag(position);
		if(checkPosition == null) {
			holder.mBtnDelete.setChecked(false);
				
		} else {
			holder.mBtnDelete.setChecked(checkPosition.contains(holder.mBtnDelete.getTag()));
		}
		itemHolder = holder;
		// The listener reads the checkbox tag rather than the captured position, so it always acts
		// on the row the view currently shows. The contains check before adding keeps positions
		// unique.
		holder.mBtnDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Logger.i("isChecked is " + isChecked);
				if(isChecked) {
					if (!checkPosition.contains(itemHolder.mBtnDelete.getTag())) {
				        checkPosition.add((Integer)itemHolder.mBtnDelete.getTag());
					}
				}else{
					if (checkPosition.contains(itemHolder.mBtnDelete.getTag())) {
					    checkPosition.remove(itemHolder.mBtnDelete.getTag());
					}
				}
				Logger.i("checkPosititon.size is " + checkPosition.size());
			}
		});
		
		return convertView;
	}
	
	/**
	 * Builds "HH:MM:SS/HH:MM:SS" for progress over total, both in seconds. For example, 3725 and
	 * 5400 give "01:02:05/01:30:00". An empty time or total counts as 0, a non-numeric one
	 * throws, and hours of 100 or more print more than two digits.
	 */
	private String timeFormat(String time,String totalTime) {
		String formateTime = null;
		if (time != null && totalTime != null) {
			Logger.d(TAG, "time" + time);
			int mTime = 0;
			if (time != null && !time.isEmpty()){
				 mTime = Integer.valueOf(time);
			}
			int hour = (int) Math.floor(mTime / 3600.0);
			int minute = (int) Math.floor((mTime - hour * 3600) / 60.0);
			int second = mTime % 60;
			int mTotalTime = 0;
			if (!totalTime.isEmpty()) {
				mTotalTime = Integer.valueOf(totalTime);
			}
			Logger.d(TAG, "mTotalTime" + mTotalTime + "totalTime" + totalTime);
			int thour = (int) Math.floor(mTotalTime / 3600.0);
			int tminute = (int) Math.floor((mTotalTime - thour * 3600) / 60.0);
			int tsecond = mTotalTime % 60;
			Logger.d(TAG, "time" + time + "all time" + totalTime);
		
			formateTime = (hour < 10 ? "0" : "") + hour + ":"
					+ (minute < 10 ? "0" : "") + minute + ":"
					+ (second < 10 ? "0" : "") + second + "/"
					+ (thour < 10 ? "0" : "") + thour + ":"
					+ (tminute < 10 ? "0" : "") + tminute + ":"
					+ (tsecond < 10 ? "0" : "") + tsecond;
		}
		return formateTime;
	}
	
	public void setmBookmarkList(ArrayList<BookmarkInfo> mBookmarkList) {
		this.mBookmarkList = mBookmarkList;
	}


	private static class ViewHolder{
		private TextView mName;
		private TextView mTime;
		private CheckBox mBtnDelete;
		private LinearLayout item;
	}
}
