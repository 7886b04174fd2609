/*
 * Binds Vod items to grid cells that show a poster loaded from its URL, a name and, when the list
 * is ordered by rating, a star bar and score text. Counting and item lookup read mVodArrayList
 * directly, so setDatas changes what the grid shows even though the ArrayAdapter superclass still
 * holds the list given to the constructor.
 */
package com.huawei.pad.elife.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.vod.activity.VodCommonUI;

import java.util.ArrayList;

public class VodGridPicAdapter extends ArrayAdapter<Vod>{

	private Context mContext;
	ArrayList<Vod> mVodArrayList;
	private LayoutInflater mInflater;
	/**
	 * When orderType equals this value, the rating views appear in every cell; any other value,
	 * including null, hides them.
	 */
	private static final String ORDER_TYPE_RATED = "1";
	/**
	 * Set by setOrderType and read on each bind, so a change shows after the next redraw.
	 */
	private String orderType;
	private ImageFetcher mImageFetcher;
	
	public VodGridPicAdapter(Context context,ArrayList<Vod> mVodArrayList, ImageFetcher imageFetcher){
		super(context,0,mVodArrayList);
		this.mContext = context;
		this.mVodArrayList =mVodArrayList;
		this.mImageFetcher = imageFetcher;
		mInflater =LayoutInflater.from(mContext);
		
	}
	@Override
	public int getCount() {
		return mVodArrayList.size();
	}

	@Override
	public Vod getItem(int position) {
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
			convertView=mInflater.inflate(R.layout.vod_detail_graid, null);
			holder.imageview = (ImageView)convertView.findViewById(R.id.movieimageView);
			holder.nameTex = (TextView)convertView.findViewById(R.id.movieNametextView);
			holder.mSysRatingBar = (RatingBar)convertView.findViewById(R.id.vod_sys_RatingBar);
			holder.mRateText = (TextView)convertView.findViewById(R.id.vod_rate_textview);
			holder.bg_layout=(LinearLayout)convertView.findViewById(R.id.mLinearLayout1);
			convertView.setTag(holder);	
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mRateText.getLayoutParams();
		// Exact match only: densities of exactly 1.0 or 1.5 get a smaller 10sp score text and a
		// 1px left margin, and the layout params are changed in place.
		if((Math.abs(MainActivity.getDensity()-1.0f)==0)||(Math.abs(MainActivity.getDensity()-1.5f)==0)){
			holder.mRateText.setTextSize(10);
			params.leftMargin=1;
		}
		
		if(ORDER_TYPE_RATED.equals(orderType)){
			holder.mSysRatingBar.setVisibility(View.VISIBLE);
			holder.mRateText.setVisibility(View.VISIBLE);
		}else{
			holder.mSysRatingBar.setVisibility(View.GONE);
			holder.mRateText.setVisibility(View.GONE);
		}
		if(mVodArrayList!=null && mVodArrayList.size() > 0){
			Vod mVod = mVodArrayList.get(position);			
			if(mVod != null && mVod.getmPicture() != null){
				UrlImageViewHelper.setUrlDrawable(holder.imageview,mVod.getmPicture().getStrPoster(),VodCommonUI.getDefaultImage());			
			}
		
			// A null item, or a null or empty name, shows the unknown_string resource.
			if(mVod == null || mVod.getmStrName() == null || mVod.getmStrName().equals("")){
				holder.nameTex.setText(R.string.unknown_string);
			}else{
				holder.nameTex.setText(mVod.getmStrName());
			}
		
			if(mVod !=null && mVod.getmStrAveragescore() != null){
				// The score is halved for the star bar, so "8.6" gives 4.3 stars while the text
				// shows 8.6; a non-numeric score throws.
				holder.mSysRatingBar.setRating(Float.valueOf(mVod.getmStrAveragescore())/2);
				holder.mRateText.setText(""+Float.valueOf(mVod.getmStrAveragescore()));
			}
		}
		return convertView;	
	}
	
	private static final class ViewHolder {
		private ImageView imageview;
		private TextView nameTex;
		private RatingBar mSysRatingBar;
		private TextView mRateText;
		private LinearLayout bg_layout;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	
	/**
	 * Does not notify; the caller must call notifyDataSetChanged after swapping the list.
	 */
	public void setDatas(ArrayList<Vod> vodList){
		this.mVodArrayList=vodList;
	}

}
