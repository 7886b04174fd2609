/*
 * Binds a list of channels to rows that show the channel logo, its name and a favorite star,
 * selected when the channel's favorited flag is 1. A single click listener is attached to each
 * row's star area, and the row position is stored as that view's tag so the listener can tell
 * which channel was tapped.
 */
package com.huawei.pad.elife.more.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.pad.elife.R;

import java.util.ArrayList;

public class ChannelFavoritesAdapter extends BaseAdapter{

	private Context mContext;
	private ArrayList<Channel> mChannelList;
	private View.OnClickListener listener;

	public ChannelFavoritesAdapter(
			Context context,ArrayList<Channel> channelList,View.OnClickListener listener){
		this.mContext = context;
		this.mChannelList = channelList;
		this.listener = listener;
	}
	
	/**
	 * A null list counts as empty, so the list shows no rows instead of failing.
	 */
	@Override
	public int getCount() {
		int ret = 0;
		if(mChannelList != null){
			ret = mChannelList.size();
		}
		return ret;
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
	public View getView(int position, View convertView,ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.channel_favorites_item_layout, null);
			viewHolder.mLogoImg = (ImageView)convertView.findViewById(R.id.tv_logo);
			viewHolder.mNameText = (TextView)convertView.findViewById(R.id.tv_name);
			viewHolder.mFavoritesLogo = (ImageView)convertView.findViewById(R.id.favorite_logo);
			convertView.setTag(viewHolder);
			// The listener is set once per inflated row; recycled rows keep it, and only the tag
			// below changes.
			convertView.findViewById(R.id.layout_more_channel_favo_star).setOnClickListener(listener);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// Re-tagged on every bind because a recycled row may now stand for a different position.
		convertView.findViewById(R.id.layout_more_channel_favo_star).setTag(position);
		Channel tmpChannnel = mChannelList.get(position);		
		// Only 1 counts as favorited; any other value clears the selected state, which a recycled
		// row may still carry.
		if(tmpChannnel.getIntIsFavorited() == 1){
			viewHolder.mFavoritesLogo.setSelected(true);
		}else {
			viewHolder.mFavoritesLogo.setSelected(false);
		}
		Bitmap logo = tmpChannnel.getmPostImage();
		// With no bitmap the image view is cleared.
		if(logo!=null){
			viewHolder.mLogoImg.setImageBitmap(logo);
		}else {
			viewHolder.mLogoImg.setImageDrawable(null);
		}
		
		viewHolder.mNameText.setText(mChannelList.get(position).getStrName());
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only once per inflated row.
	 */
	final static class ViewHolder{
		public  ImageView mLogoImg;
		public TextView mNumText;
		public TextView mNameText;
		public ImageView mFavoritesLogo;
		
	}
	
}
