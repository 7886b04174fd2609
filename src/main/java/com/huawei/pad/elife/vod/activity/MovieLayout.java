/*
 * Builds a horizontal row of item views from an ImageAdapter and forwards clicks on them to a
 * VodMovieListener as a Vod plus its index. There are two ways to fill the row: setAdapter takes
 * Vod items directly, while setMediaInterfaceAdapter takes MediaInterface items and converts each
 * one to a Vod carrying only its id and picture. The refresh and selection methods find a child by
 * its list index, so they rely on the children having been added in the same order as the list
 * they are given.
 */
package com.huawei.pad.elife.vod.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.ott.elife.entity.r5.base.MediaInterface;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.vod.adapter.ImageAdapter;

import java.util.ArrayList;

public class MovieLayout extends LinearLayout {

	private static final String TAG = MovieLayout.class.getName();
	Activity activity;
	ImageAdapter adapter;
	private Context context;
	private ArrayList<Vod> getArrVodlist;
	private VodMovieListener mVodMoveListener;
	private Bitmap mBitmap;
	public MovieLayout(Context context, AttributeSet attrs) {

		super(context, attrs);
		this.context = context;
	}

	/**
	 * Removes all current children first, so calling it again replaces the row rather than adding
	 * to it. Each click listener captures its own Vod and index, so a click on the third view
	 * reports position 2.
	 */
	public void setAdapter(Activity activity,ImageAdapter adapter,ArrayList<Vod> getArrVodlist){

		this.removeAllViews();
		this.adapter = adapter;
		this.getArrVodlist = getArrVodlist;

		int count = adapter.getCount();

		if(count > 0){
			this.adapter = adapter;
			for (int i = 0; i < adapter.getCount(); i++) {
				final Vod vod = (Vod) adapter.getItem(i);
				final int position = i;
				View view = adapter.getView(i, null, null);

				view.setPadding(7, 0, 7, 0);

				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mVodMoveListener.onItemClick(vod,position);
					}
				});
				
				this.setOrientation(LinearLayout.HORIZONTAL);
				this.addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}			
		}
		
	}	
	
	/**
	 * Finds the first Vod whose id equals id and updates the image in the child at that same
	 * index, then stops. Nothing happens when bitmap is null, when setAdapter has not run yet, or
	 * when no id matches.
	 */
	public void reflashUI(String id,Bitmap bitmap){

		if(bitmap != null && getArrVodlist != null){
			for(int i =0;i<getArrVodlist.size();i++){
				Vod mVod = getArrVodlist.get(i);
				if(id.equals(mVod.getmStrId())){
					View view =this.getChildAt(i);

					ImageView img = (ImageView)view.findViewById(i);
					img.setImageBitmap(bitmap);

					break;
				}
			}
		}		
	}

	public VodMovieListener getmVodMoveListener() {
		return mVodMoveListener;
	}

	public void setmVodMoveListener(VodMovieListener mVodMoveListener) {
		this.mVodMoveListener = mVodMoveListener;
	}


	public Bitmap getmBitmap() {
		return mBitmap;
	}

	public void setmBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
	}
	/**
	 * Builds the row the same way as setAdapter but for MediaInterface items. The Vod passed to
	 * the listener is the converted copy made here, not the adapter item itself.
	 */
	public void setMediaInterfaceAdapter(ImageAdapter adp) {
		this.removeAllViews();
		this.adapter = adp;
		int count = adapter.getCount();

		if(count > 0){

			for (int i = 0; i < count; i++) {
				final MediaInterface mMediaInterface = (MediaInterface) adapter.getItem(i);
				final Vod mVod = conveMediaInToVod(mMediaInterface);

				final int position = i; 
				View view = adapter.getView(i, null, null);

				view.setPadding(10, 0, 10, 0);
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Logger.d(TAG, "current vod position:"+position);
						Logger.d(TAG, "current vod id:"+mVod.getmStrId());
						mVodMoveListener.onItemClick(mVod, position);
					}
				});

				this.setOrientation(LinearLayout.HORIZONTAL);
				this.addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}		
	}

	/**
	 * The int index is compared as text against each item's id, so index 42 matches an id of "42".
	 * Unlike reflashUI, the loop does not stop at the first match, so every matching item's child
	 * gets the bitmap.
	 */
	public void reflashmMediaInterfaceUI(int index, Bitmap mBitmap,
			ArrayList<MediaInterface> getmMediaInterfacelist) {

		if(mBitmap != null){
			String id =String.valueOf(index);
			for(int i =0;i<getmMediaInterfacelist.size();i++){
				MediaInterface mMediaInterface = getmMediaInterfacelist.get(i);
				if(id.equals(mMediaInterface.getmStrId())){
					View view =this.getChildAt(i);

					ImageView imageView = (ImageView)view.findViewById(i);
					imageView.setImageBitmap(mBitmap);
				}

			}
		}
		
	}

	/**
	 * Shows the arrow only in the child at position and hides it in every other child. For
	 * example, position 1 in a list of three shows it on the second child alone. It expects at
	 * least as many children as there are list items.
	 */
	public void setMediaInterfaceSelection(int position,ArrayList<MediaInterface> getmMediaInterfacelist) {

		for(int i =0;i<getmMediaInterfacelist.size();i++){
			View view =this.getChildAt(i);
			ImageView imageView = (ImageView)view.findViewById(R.id.chapter_item_arrow);			

			if(position == i){
				imageView.setVisibility(ImageView.VISIBLE);
			}else{
				imageView.setVisibility(ImageView.GONE);
			}
		}	
	}

	/**
	 * Sets the same field as setmVodMoveListener.
	 */
	public void setmVodMovieListener(VodMovieListener mVodMovieListener) {
		this.mVodMoveListener = mVodMovieListener;
	}

	/**
	 * Only the id and picture are copied over; every other Vod field keeps the value that new
	 * Vod() gives it.
	 */
	private Vod conveMediaInToVod(MediaInterface mMediaInterface) {
		Vod mVod = new Vod();

		mVod.setmStrId(mMediaInterface.getmStrId());
		mVod.setmPicture(mMediaInterface.getmPicture());		
		return mVod;
	}


}
