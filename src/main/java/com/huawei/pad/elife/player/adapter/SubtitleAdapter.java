/*
 * Shows a selectable list of subtitle or audio tracks, each given as a map whose first iterated
 * key is its label, and marks the selected index with an image. The constructor or setList
 * supplies the list, the selected index, and a flag that picks the fallback label for blank
 * entries. setList does not redraw, so the caller must call notifyDataSetChanged.
 */
package com.huawei.pad.elife.player.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.player.activity.MediaPlayerActivity;
import com.huawei.uicommon.elife.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class SubtitleAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater;
    private SlidingDrawerViewHolder holder;
    
    ArrayList<HashMap<String, String>> subtitleList = null;
    
    MediaPlayerActivity mContext = null;
    
    private int mSelectedIndex = 0;
    
    private boolean isSubtitle = true;
    
    private static final String TAG = "SubtitleAdapter";
    
    public SubtitleAdapter(ArrayList<HashMap<String, String>> subtitleList, MediaPlayerActivity context, int selectedIndex, boolean isSubtitle){
    	this.subtitleList = subtitleList;
    	mContext = context;
    	mInflater = LayoutInflater.from(mContext);
    	mSelectedIndex = selectedIndex;
    	this.isSubtitle = isSubtitle;
    }
    public void setList(ArrayList<HashMap<String, String>> list, int selectedIndex, boolean isSubtitle){
    	subtitleList = list;
    	mSelectedIndex = selectedIndex;
    	this.isSubtitle = isSubtitle;
    }
	@Override
	public int getCount() {
		// The list must be non-null; unlike the channel adapter there is no null check here.
		return subtitleList.size();
	}

	@Override
	public Object getItem(int position) {
		return subtitleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.subtitle_item, null);
			holder = new SlidingDrawerViewHolder();
			holder.subtitle_name = (CustomFontTextView)convertView.findViewById(R.id.subtitle_name);
			holder.subtitle_selected_img = (ImageView)convertView.findViewById(R.id.subtitle_selected_img);
			convertView.setTag(holder);
		}else{
			holder = (SlidingDrawerViewHolder)convertView.getTag();
		}
		// The label is the first key in HashMap iteration order, which is not insertion order when
		// a map has several keys. An empty map leaves the label empty.
		HashMap<String, String> subtitleItem = subtitleList.get(position);
		Set<String> keyset = subtitleItem.keySet();
		String subtitle = "";
		Iterator<String> ite = keyset.iterator();
		if(ite.hasNext()){
			String key = ite.next();
			subtitle = key;
		}
		// A null or blank label falls back to "default subtitle" or "default audio", depending on
		// the flag.
		if(subtitle == null || "".equals(subtitle.trim())){
			if(isSubtitle){
				subtitle = "default subtitle";
			}else{
				subtitle = "default audio";
			}
		}
		holder.subtitle_name.setText(subtitle);
		
		Logger.d(TAG, "getView -> position = "+ position +", mSelectedIndex = "+ mSelectedIndex);
		// The mark is also hidden on other rows because recycled views may still show it.
		if(position == mSelectedIndex){
			holder.subtitle_selected_img.setVisibility(View.VISIBLE);
		}else{
			holder.subtitle_selected_img.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Caches the label view and the selection mark of one row.
	 */
	static class SlidingDrawerViewHolder {
		public CustomFontTextView subtitle_name;
		public ImageView subtitle_selected_img;
    }
}
