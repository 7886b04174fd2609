/*
 * Binds films into grid cells: each cell shows a poster, a new-release badge, an HD badge and the
 * film name, and a tap opens the film's detail screen through VodCommonUI. The constructor sets
 * the loading image on the given fetcher, but cell posters are loaded through UrlImageViewHelper
 * with the same default image as fallback. setList only swaps the reference, so the caller has to
 * notify the adapter afterwards.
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
import com.huawei.ott.elife.facade.entity.content.VodMediaFile;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.vod.activity.VodCommonUI;

import java.util.ArrayList;

/** 
 * @ClassName: VodStaticSimilarGridAdapter
 * @Description: 查看相似影片，GRIDVIEW适配器类，为静态界面
 *
 */
public class VodStaticSimilarGridAdapter extends BaseAdapter 
{
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<Vod> list;
	
	private ImageFetcher mImageFetcher;
	
	 public VodStaticSimilarGridAdapter(Context context, ArrayList<Vod> list, ImageFetcher imageFetcher) 
	 {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.list = list;
		mImageFetcher = imageFetcher;
		// This changes the loading image on the very fetcher object the caller passed in.
		mImageFetcher.setLoadingImage(VodCommonUI.getDefaultImage());
	 }


	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the Vod.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setList(ArrayList<Vod> new_List)
	{
		this.list = new_List;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder;
		
    	if (convertView == null) 
    	{
    		holder = new ViewHolder();
    		
    		// A cell is inflated once, and the holder saved as its tag lets recycled cells skip
    		// findViewById.
    		convertView = mInflater.inflate(R.layout.static_similar_layout, null);
    		
    		holder.vodPicture = (ImageView)convertView.findViewById(R.id.similar_vod_grid_item);
    		holder.vodIconNew = (ImageView)convertView.findViewById(R.id.similar_vod_grid_img_new);
    		holder.vodIconHD = (ImageView)convertView.findViewById(R.id.similar_vod_grid_img_hd);
    		
    		holder.vodTitle = (TextView)convertView.findViewById(R.id.similar_vod_title);
    		
    		convertView.setTag(holder);
    	} 
    	else 
    	{                
            holder = (ViewHolder)convertView.getTag();
    	}
    	
      	// Binds on every call, so a recycled row always shows the film at this position.
    	{
    		// getCount is 0 for a null list, so the else branch runs only if a cell is requested
    		// anyway. It resets the picture to the default.
    		if (list != null && list.size() > 0) 
    		{
    			final Vod info = list.get(position);
    			
    			//设置vod图片
    			if(info.getmPicture() != null)
    			{
    				// Every branch below sets the picture, so a recycled cell never keeps the
    				// previous film's poster.
    				String url= info.getmPicture().getStrPoster();
    				// Poster first, then still, then the default image. An empty poster URL shows the
    				// default image.
    				if (url==null) {
    					String stillUrl = info.getmPicture().getStrStill();
    					if (stillUrl!=null) {
    						 UrlImageViewHelper.setUrlDrawable(holder.vodPicture, stillUrl, VodCommonUI.getDefaultImage());
    					}else
    					{
    						holder.vodPicture.setImageResource (VodCommonUI.getDefaultImage());
    					}
					}else
					{
						 UrlImageViewHelper.setUrlDrawable(holder.vodPicture, url, VodCommonUI.getDefaultImage());
					}
    			}
    			else
				{
					holder.vodPicture.setImageResource (VodCommonUI.getDefaultImage());
				}
    			
    			String time = info.getmStrStarttime();
    			//设置影片是否是新片
    			boolean entryTimeFlag = VodCommonUI.isNewMovie(time);
    			if (entryTimeFlag) 
    			{
    				holder.vodIconNew.setVisibility(View.VISIBLE);
    			} 
    			else
    			{
    				holder.vodIconNew.setVisibility(View.INVISIBLE);
                }
                //设置是否是高清影片
                String hd = null;
                ArrayList<VodMediaFile> media = info.getmArrMediafiles();
				if (media!=null && !media.isEmpty()) {
					// Only the first media file's definition is checked. A value of "1" shows the
					// HD badge, and any other value or missing media hides it.
					hd = info.getmArrMediafiles().get(0).getmStrDefinition();
				}
                
                if (hd!=null && hd.equals("1"))
                {
                	holder.vodIconHD.setVisibility(View.VISIBLE);
                } 
                else 
                {
                	holder.vodIconHD.setVisibility(View.INVISIBLE);
                }
    			
                //设置影片名字
                String strName = info.getmStrName();
                holder.vodTitle.setText(strName);
                
                // A new listener on each bind captures this position's film, so a recycled cell
                // opens the film it now shows.
                convertView.setOnClickListener(new View.OnClickListener() 
                {
        			@Override
        			public void onClick(View v) 
        			{
        				//跳转进点播详情
        				VodCommonUI.gotoDetailActivity(mContext, info,false);
        			}
        		});
			} 
    		else 
    		{
    			holder.vodPicture.setImageResource(VodCommonUI.getDefaultImage());
    		}
    	}
		return convertView;
	}
	
	/**
	 * A non-static inner class whose instance is stored as each cell's tag.
	 */
	class ViewHolder 
	{
		private ImageView vodPicture;
		private ImageView vodIconNew;
		private ImageView vodIconHD;
    	
		private TextView vodTitle;
	}
}
