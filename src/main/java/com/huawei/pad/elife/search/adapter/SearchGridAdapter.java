/*
 * Shows VOD search results as a grid of cells, each with a poster and a title. On each bind, the
 * poster's height is set from a value computed from the screen density that MainActivity reports.
 * Posters load through UrlImageViewHelper with VodCommonUI's default image, and only when an
 * ImageFetcher was passed to the constructor. The Vod list is held by reference and can be swapped
 * through setmVodArrayList.
 */
package com.huawei.pad.elife.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.vod.activity.VodCommonUI;

import java.util.ArrayList;

public class SearchGridAdapter extends BaseAdapter
{ 
    /**
     * current context
     */
    private Context mContext = null;
    
    /**
     * vod array list
     */
    private ArrayList<Vod> mVodArrayList;
    
    /**
     * layout inflater
     */
    private LayoutInflater mInflater;
    
    /**
     * image fetcher; posters are only loaded when it is set.
     */
    private ImageFetcher mImageFetcher = null;    
    /**
     * Poster height in pixels. newHeight sets it each time a new cell is inflated, and it is
     * applied to every cell bound afterwards; it is zero before the first inflation.
     */
    private int height = 0;
  
    public SearchGridAdapter(Context context, ArrayList<Vod> list, ImageFetcher imageFetcher)
    {
        mVodArrayList = list;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mImageFetcher = imageFetcher;
    }
    
    /**
     * @return mVodArrayList
     */
    public ArrayList<Vod> getmVodArrayList()
    {
        return mVodArrayList;
    }
    
    /**
     * @param mVodArrayList mVodArrayList
     */
    public void setmVodArrayList(ArrayList<Vod> mVodArrayList)
    {
        this.mVodArrayList = mVodArrayList;
    }
    
    @Override
    public int getCount()
    {
        // A null list and an empty list both give zero cells.
        if (mVodArrayList == null || mVodArrayList.size() == 0)
        {
            return 0;
        }
        
        return mVodArrayList.size();
    }
    
    @Override
    public Vod getItem(int position)
    {
        // Positions past the end give null instead of throwing, but a negative position still
        // throws from ArrayList.get.
        if (mVodArrayList == null || position >= mVodArrayList.size())
        {
            return null;
        }
        else
        {
            return mVodArrayList.get(position);
        }
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
        
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_grid_search, null);
            holder.mPicImageview = (ImageView)convertView
                .findViewById(R.id.item_grid_imageview);
            holder.mNameTextview = (TextView)convertView
                .findViewById(R.id.item_grid_textview);
            
            convertView.setTag(holder);
            height = newHeight(); 
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        
        // The poster's layout params are cast to RelativeLayout.LayoutParams, so item_grid_search
        // must place the poster directly inside a RelativeLayout.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams)holder.mPicImageview
            .getLayoutParams();
        linearParams.height = height;
        
        if (mVodArrayList != null)
        {
            final Vod vod = mVodArrayList.get(position);
            // If there is no fetcher, Vod, picture or poster URL, a null URL is passed along with
            // the default image instead of leaving the recycled cell's image untouched.
            if (null != vod && null != mImageFetcher && vod.getmPicture() != null
                && vod.getmPicture().getStrPoster() != null)
            {
                UrlImageViewHelper.setUrlDrawable(holder.mPicImageview, vod.getmPicture().getStrPoster(), VodCommonUI.getDefaultImage());
            }
            else
            {
                UrlImageViewHelper.setUrlDrawable(holder.mPicImageview, null, VodCommonUI.getDefaultImage());
            }
            
            // A null or empty name shows the unknown_string resource.
            if (vod != null && vod.getmStrName() != null && !vod.getmStrName().equals(""))
            {
                holder.mNameTextview.setText(vod.getmStrName());
            }
            else
            {
                holder.mNameTextview.setText(R.string.unknown_string);
            }
        }
        
        return convertView;
    }
    
    /**
     * Multiplies densityDpi by 11/8 when the density is exactly 1 or 1.5 and by 11/10 otherwise,
     * using integer division. For example, 160 dpi at density 1 gives 220, 240 dpi at density 1.5
     * gives 330, and 320 dpi at density 2 gives 352.
     */
    private int newHeight()
    {
        int tempHeight = 0;
        if (Math.abs(MainActivity.getDensity() - 1) != 0 && Math.abs(MainActivity.getDensity() - 1.5f) != 0)
        {
            tempHeight = MainActivity.getDensityDpi()*11/10;
        }
        else
        {
            tempHeight = MainActivity.getDensityDpi()*11/8;
        }
        
        return tempHeight;
    }
    
    /**
     * Holds the cell's poster and title views and is stored as the cell's tag for reuse.
     */
    private static final class ViewHolder
    {
        /** movies imageview */
        private ImageView mPicImageview;
        
        /** name */
        private TextView mNameTextview;
    }
}
