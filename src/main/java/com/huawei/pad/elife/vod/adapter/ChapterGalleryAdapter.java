/*
 * Binds a list of MediaInterface items to gallery cells. Each cell shows the item's picture bitmap
 * as its background and shows an arrow only on the cell at choosePosition. Call setDataList before
 * the gallery queries the adapter, because getCount calls size() on mDataList directly. Callers
 * set choosePosition as a plain public field, and it shows up on the next getView pass.
 */
package com.huawei.pad.elife.vod.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.ott.elife.entity.r5.base.MediaInterface;
import com.huawei.pad.elife.R;

import java.util.ArrayList;

public class ChapterGalleryAdapter extends BaseAdapter
{
    private Context mContext = null;

    private LayoutInflater mInflater;

    public ArrayList<MediaInterface> mDataList;

    /**
     * Position whose arrow is VISIBLE. Every other cell uses INVISIBLE, so the arrow's space is
     * kept and cells stay the same width.
     */
    public int choosePosition; 

    public ChapterGalleryAdapter(Context mContext)
    {

        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(this.mContext);

    }

    @Override
    public int getCount()
    {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the MediaInterface at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared across cells and overwritten on every bind of a non-empty list, so getBitmap returns
     * the bitmap of the most recently bound cell, not of any chosen one.
     */
    private Bitmap bitmap;

    /**
     * Reassigned on each getView call, so it only refers to the holder of the cell being bound at
     * that moment.
     */
    private ChapterViewHolder mViewHolder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null)
        {
            convertView = mInflater.inflate(R.layout.vod_chapter_gallery_item, null);
            mViewHolder = new ChapterViewHolder();
            mViewHolder.mImageView = (ImageView) convertView.findViewById(R.id.chapter_gallery_item);
            mViewHolder.mImageArrow=(ImageView)convertView.findViewById(R.id.chapter_item_arrow);
            convertView.setTag(mViewHolder);
        }
        else
        {
            mViewHolder = (ChapterViewHolder)convertView.getTag();
        }
        if((mDataList != null) && (mDataList.size() > 0))
        {
            // A null bitmap leaves the background untouched, so a recycled view keeps the previous
            // item's picture.
            bitmap = mDataList.get(position).getmPicture().getBitmap();
            if(bitmap != null)
            {
                mViewHolder.mImageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        }

        if(choosePosition == position) {
            mViewHolder.mImageArrow.setVisibility(View.VISIBLE);
        }
        else {
            mViewHolder.mImageArrow.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class ChapterViewHolder
    {
        public ImageView mImageView;
        public ImageView mImageArrow;
    }

    public void setDataList(ArrayList<MediaInterface> mDataList)
    {
        this.mDataList = mDataList;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
