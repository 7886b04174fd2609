/*
 * Binds a list of Vod items to grid cells. Each cell shows a poster loaded by URL, with a default
 * image as placeholder, and the item's name or a fallback string. The three-argument constructor
 * also sets the ImageFetcher's image size to 104 by 153 dp in pixels. The two-argument constructor
 * leaves mImageFetcher null. Images load through UrlImageViewHelper in both cases.
 */
package com.huawei.pad.elife.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.vod.activity.VodCommonUI;
import com.huawei.uicommon.elife.util.DensityUtil;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
    private ImageFetcher mImageFetcher;
	ArrayList<Vod> vodList;
	
    public ImageAdapter(Context c , ArrayList<Vod> vodList , ImageFetcher mImageFetcher) {
        mContext = c;
        this.mImageFetcher = mImageFetcher;
        this.vodList = vodList;
        this.mImageFetcher.setImageSize(DensityUtil.dip2px(mContext, 104.0F), DensityUtil.dip2px(mContext, 153.0F));
    }
    public ImageAdapter(Context c , ArrayList<Vod> vodList) {
        
        mContext = c;
        
        this.vodList = vodList;
       
    }
    public int getCount() {
        // A null list counts as empty.
        return (null == vodList) ? 0 : vodList.size();
    }
    
    public Object getItem(int position) {
        // Returns the Vod itself, without the null guard that getCount applies.
        return vodList.get(position);
    }
    
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	// Obtained on every call, because neither constructor sets mInflater.
    	mInflater = LayoutInflater.from(mContext);
    	ViewHolder holder;
        if(convertView == null){
        	holder = new ViewHolder();
        	convertView = mInflater.inflate(
                    R.layout.vod_detail_youlike_direct_adpater, null);
        	holder.mImageview = (ImageView) convertView.findViewById(R.id.movie_imagewiew);
        	holder.mNameTex = (TextView) convertView.findViewById(R.id.movie_name_textview);
        	convertView.setTag(holder); 
        }else{
        	holder = (ViewHolder)convertView.getTag();
        }
        
        if(vodList != null && vodList.size() > 0){
        	Vod mVod = vodList.get(position);
        	// Without a picture the image view is not reset, so a recycled cell keeps the previous
        	// item's image.
        	if(mVod != null && mVod.getmPicture() != null){
        		UrlImageViewHelper.setUrlDrawable(holder.mImageview, mVod.getmPicture().getStrPoster() , VodCommonUI.getDefaultImage());
        	}
        	// A null or empty name shows R.string.unknown_string instead.
        	if(mVod != null && mVod.getmStrName() != null && !mVod.getmStrName().equals("")){
        		holder.mNameTex.setText(mVod.getmStrName());
        	}else{
        		holder.mNameTex.setText(R.string.unknown_string);
        	}
        }
        holder.mImageview.setScaleType(ImageView.ScaleType.FIT_XY);
        // Overwrites the image view's id with its position after binding. Recycled cells therefore
        // reach it through the holder rather than by id.
        holder.mImageview.setId(position);
        return convertView;
    }
   private static final class ViewHolder{
    	
        private ImageView mImageview;
        private TextView mNameTex;
    }

	    
}
