/*
 * Feeds an endless-looking gallery from a list that is walked in a loop: getCount reports
 * Integer.MAX_VALUE and every position is folded onto the list with a modulo. Each cell is a
 * single ImageView kept in a view holder. An item that is itself an ImageView is shown as is, and
 * an Integer is treated as a drawable resource. Any other item is read as a Vod, and its ad
 * picture, or its poster when the ad URL is empty, is loaded over the default image. The id,
 * bitmap and width hooks at the bottom have fixed default bodies that updateImage and getView call
 * into.
 */
package com.huawei.uicommon.elife.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.uicommon.elife.view.AutoGallery;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的AutoGallery adapter 
 *
 * @param <T>
 */
public class AutoGalleryAdapter<T> extends BaseAdapter
{

    /**
     * Size reported by getCount, so scrolling never reaches an end of the gallery.
     */
    private final static int NUM = Integer.MAX_VALUE;

    private List<T> mObjectList;

    private Context mContext;
    
    private int defaultHorizRecomResId;
    private int mAdsHeight;

    /**
     * 图片请求加载器
     */
    private ImageFetcher mImageFetcher;

    /**
     * A null list is replaced by a new empty one. A non-null list is kept by reference, so a later
     * updateList with a different list clears the object this caller passed in.
     */
    public AutoGalleryAdapter(Context context, List<T> list, int resId, ImageFetcher imageFetcher, int categoryId, int adsHeight)
    {
        mContext = context;
        this.defaultHorizRecomResId = resId;
        this.mImageFetcher = imageFetcher;
        this.mAdsHeight = adsHeight;

        if (list == null)
        {
            mObjectList = new ArrayList<T>();
        }
        else
        {
            mObjectList = list;
        }
    }

    public void updateList(List<T> list)
    {
        // 清空
        if (mObjectList != list)
        {
            // Empties the previously held list object itself before switching, which also empties
            // the list a caller handed in earlier; passing the same list again keeps its contents.
            mObjectList.clear();
        }

        // A null argument keeps the old list object but empties it, so getCount still reports
        // MAX_VALUE while getView returns blank cells.
        if (list == null)
        {
            mObjectList.clear();
        }
        else
        {
            mObjectList = list;
        }

        notifyDataSetChanged();
    }

    /**
     * 为id与给定id相同的对象设置图片
     * @param bitmap
     * @param id
     */
    public void updateImage(Bitmap bitmap, int id)
    {

        // Linear scan that stops at the first item whose getStrID parses to the given id; a
        // non-numeric id string makes Integer.valueOf throw NumberFormatException. With the
        // default getStrID returning "0", id 0 matches the first item and any other id matches
        // nothing.
        for (int i = 0; i < mObjectList.size(); i++)
        {
            T obj = mObjectList.get(i);

            int strId = Integer.valueOf(getStrID(obj));
            if (strId == id)
            {
                setBitmap(obj, bitmap);
                notifyDataSetChanged();
                break;
            }
        }
    }


    @Override
    public int getCount()
    {
        return NUM;
    }

    @Override
    public Object getItem(int arg0)
    {
        // Folds the position onto the list: with 3 items, position 7 gives 7 % 3 = 1. An empty
        // list yields null.
        if ((mObjectList == null) || mObjectList.isEmpty())
        {
            return null;
        }

        return mObjectList.get(arg0 % mObjectList.size());

    }

    @Override
    public long getItemId(int position)
    {
        // Returns the raw, unfolded position, so two positions showing the same item still get
        // different ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        if (convertView == null)
        {
            holder = new ViewHolder();

            convertView = new ImageView(mContext);

            holder.image = (ImageView) convertView;
            
            // 设置view的宽和高，使图片按比例显示
            holder.image.setAdjustViewBounds(true);
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            // Width comes from getGalleryWith, whose default body returns 0.
            holder.image.setLayoutParams(new AutoGallery.LayoutParams(getGalleryWith(), ViewGroup.LayoutParams.MATCH_PARENT));

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // With no items, the fresh or recycled ImageView is returned unchanged, so the modulo
        // below never divides by zero.
        if (mObjectList == null || mObjectList.isEmpty())
        {
            return convertView;
        }

        T obj = mObjectList.get(position % mObjectList.size());

        // An ImageView item replaces the holder's view entirely, and the holder's image is left
        // untouched for it.
        if (obj instanceof ImageView)
        {
            convertView = (ImageView) obj;
        }
        else if (obj instanceof Integer)
        {
            holder.image.setImageResource((Integer) obj);
        }
        else
        {
            // Any item that is neither an ImageView nor an Integer must be a Vod, or this cast
            // throws ClassCastException; getItem returns the same object as obj here.
            Vod mVod = (Vod) getItem(position);
            // 首页广告先用默认占位，再加载广告
            holder.image.setImageResource(defaultHorizRecomResId);
            mImageFetcher.setLoadingImage(defaultHorizRecomResId);
            if (mVod != null)
            {
                if (mVod.getmPicture() != null)
                {
                    DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                    int lagerWidth = dm.widthPixels;  // 广告使用手机屏幕的宽度
                    int height = this.mAdsHeight;
                    // The fetcher only receives the placeholder and a target size of screen width
                    // by mAdsHeight. The picture itself is requested through UrlImageViewHelper,
                    // which falls back to the same default resource.
                    mImageFetcher.setImageSize(lagerWidth, height);
                    if (TextUtils.isEmpty(mVod.getmPicture().getStrAd()))
                    {
                        Logger.i("vod pic -> poster :" + mVod.getmPicture().getStrPoster());
                        UrlImageViewHelper.setUrlDrawable(holder.image, mVod.getmPicture().getStrPoster(),
                                        defaultHorizRecomResId);
                    }
                    else
                    {
                        Logger.i("vod pic -> ad :" + mVod.getmPicture().getStrAd());
                        UrlImageViewHelper.setUrlDrawable(holder.image, mVod.getmPicture().getStrAd(),
                                        defaultHorizRecomResId);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Default hooks: getBitmap returns no bitmap and setBitmap stores nothing, so updateImage
     * changes nothing visible unless setBitmap does.
     */
    public Bitmap getBitmap(T obj)
    {
        return null;
    }

    public void setBitmap(T obj, Bitmap bitmap)
    {
        
    }


    public int getGalleryWith()
    {
        return 0;
    }
    
    public void setGalleryWith(int width)
    {
        
    }
    
    public void setImageFetcherSize(int w, int h)
    {
        if (mImageFetcher != null)
        {
            mImageFetcher.setImageSize(w, h);
        }
    }

    /**
     * Parsed by updateImage to match items against an id; the default "0" makes every item look
     * like id 0.
     */
    public String getStrID(T obj)
    {
        return "0";
    }

    /**
     * Real number of items, unlike getCount.
     */
    public int getObjectsSize()
    {
        return mObjectList.size();
    }

    private static class ViewHolder
    {
        private ImageView image;
    }
}
