/*
 * Binds a list of Content items to grid cells that each show a poster bitmap and a name. getView
 * inflates vod_graid once per cell, keeps its image and text views in a ViewHolder stored as the
 * view's tag, and on later calls rebinds the recycled cell from the list entry at the given
 * position.
 */
package com.huawei.pad.elife.vod.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.pad.elife.R;

import java.util.ArrayList;

public class VodDetailContentGridPicAdapter extends BaseAdapter{

	private Context mContext;
	ArrayList<Content> mVodArrayList;
	private LayoutInflater mInflater;
	
	public VodDetailContentGridPicAdapter(Context context,ArrayList<Content> mVodArrayList){
		this.mContext = context;
		mInflater =LayoutInflater.from(mContext);
		this.mVodArrayList =mVodArrayList;
	}
	@Override
	public int getCount() {
		return mVodArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return mVodArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(int position,View convertView,ViewGroup parent){
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.vod_graid, null);
			holder.imageview = (ImageView)convertView.findViewById(R.id.movieimageView);
			holder.nameTex = (TextView)convertView.findViewById(R.id.movieNametextView);
			convertView.setTag(holder);	
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		if(mVodArrayList!=null){
			Content mContent = mVodArrayList.get(position);
			// The poster is an already-decoded Bitmap on the item. When it is absent, a fixed
			// drawable is set so a recycled cell does not keep the previous item's image.
			Bitmap mBitmap =mContent.getmPostImage();
			if(null != mBitmap){
				holder.imageview.setImageBitmap(mBitmap);
			}else{
				holder.imageview.setImageResource(R.drawable.main_bottom_bar_btn_null);
			}
			
			// A null or empty name falls back to the unknown_string resource, so the cell is never
			// blank and never shows a recycled title.
			if(mContent.getmStrName() == null || mContent.getmStrName().equals("")){
				holder.nameTex.setText(R.string.unknown_string);
			}else{
				holder.nameTex.setText(mContent.getmStrName());
			}
		}	
		return convertView;	
	}
	
	private static final class ViewHolder {
		private ImageView imageview;
		private TextView nameTex;
	}

}
