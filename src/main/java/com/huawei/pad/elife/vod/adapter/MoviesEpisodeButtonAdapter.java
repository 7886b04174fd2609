/*
 * Shows range buttons for episodes in fixed groups of 20, marking the button at location with a
 * visible indicator image and a background. setButtonCount sets how many buttons there are.
 * setModNum gives the size of the last group. setBg moves the mark and redraws. The buttons are
 * made non-focusable and non-clickable, so touches reach the containing item.
 */
package com.huawei.pad.elife.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.huawei.pad.elife.R;

public class MoviesEpisodeButtonAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private int location = 0;
	private int count = 0;
	/**
	 * Episodes in the last group. When there is a single button it is the whole total.
	 */
	private int modNum = 0;
	
	public MoviesEpisodeButtonAdapter(Context mContext) {
		mLayoutInflater = LayoutInflater.from(mContext);
	}
	public void setModNum(int mNum){
		this.modNum = mNum;
	}
	
	public void setButtonCount(int count){
		this.count  = count;
	}
	
	public void setBg(int pos) {
		this.location = pos;
		notifyDataSetChanged();
	}
	
	private int getLocation(){
		return location;
	}

	@Override
	public int getCount() {
		return count;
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
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.movies_info_episode_btnadapter_item, null);
		}
		// No holder is used, so both views are looked up again on each bind.
		Button bt = (Button)convertView.findViewById(R.id.movies_series_info_episode_bt);
		ImageView iv = (ImageView)convertView.findViewById(R.id.movies_series_info_episode_imageview);
		bt.setFocusable(false);
		bt.setFocusableInTouchMode(false);
		bt.setClickable(false);
		String btText=null;
		// With count 3 and modNum 5 the labels are "1-20", "21-40" and "41-45". With count 1 the
		// only label is "1-" followed by modNum.
		if(count>1){
		if(position!=count-1){
			btText =new StringBuilder().append(position*20+1).append("-").append((position+1)*20).toString();
		}else{
			btText =new StringBuilder().append(position*20+1).append("-").append(position*20+modNum).toString();
		}
		}else{
			btText =new StringBuilder().append(position*20+1).append("-").append(modNum).toString();
		}
		if (getLocation() == position) {
			iv.setVisibility(View.VISIBLE);
			bt.setBackgroundResource(R.drawable.vod_episode_btn_bg);
		} else {
			iv.setVisibility(View.GONE);
			bt.setBackgroundResource(android.R.color.transparent);
		}
		bt.setText(btText);
		return  convertView;
		
	}

}
