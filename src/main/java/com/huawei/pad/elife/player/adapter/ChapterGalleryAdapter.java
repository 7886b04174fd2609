/*
 * Feeds a chapter gallery: each row shows one item's picture from mDataList and an arrow under the
 * row at choosePosition. setDataList must be called before the adapter is queried, since getCount
 * reads the list directly. Rows reuse their views through a ChapterViewHolder kept in the view's
 * tag. The last bitmap drawn is kept in a field that getBitmap and setBitmap expose.
 */
package com.huawei.pad.elife.player.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.ott.elife.entity.r5.base.MediaInterface;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.vod.adapter.ImageAdapter;

import java.util.ArrayList;

public class ChapterGalleryAdapter extends ImageAdapter {

    private LayoutInflater mInflater;
    private ChapterViewHolder mViewHolder;
    private Context mContext;

    public ArrayList<MediaInterface> mDataList;

    private Bitmap bitmap;

    public int choosePosition;

    public ChapterGalleryAdapter(Context context) {
        super(context, null);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // There is no null check here: the list must already be set, or this throws.
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its holder stored in the tag only once. Recycled rows get
        // their holder back from the tag, which saves repeated findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.vod_chapter_gallery_item, null);
            mViewHolder = new ChapterViewHolder();
            mViewHolder.mImageView = (ImageView) convertView.findViewById(R.id.chapter_gallery_item);
            mViewHolder.mImageArrow = (ImageView) convertView.findViewById(R.id.chapter_item_arrow);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ChapterViewHolder) convertView.getTag();
        }

        if (mDataList != null && mDataList.size() > 0) {
            // Overwrites the bitmap field on every bind, so getBitmap returns the picture of the
            // row bound most recently.
            bitmap = mDataList.get(position).getmPicture().getBitmap();
            if (bitmap != null) {
                mViewHolder.mImageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
            mViewHolder.mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The image's view id becomes the row position, so a listener can tell which chapter
            // was hit from the view alone.
            mViewHolder.mImageView.setId(position);
        }

        // The check runs on every bind because views are reused. Without the else branch, a
        // recycled row could keep an arrow from its old position. INVISIBLE keeps the arrow's
        // space, so rows stay the same height.
        if (choosePosition == position)
            mViewHolder.mImageArrow.setVisibility(View.VISIBLE);
        else
            mViewHolder.mImageArrow.setVisibility(View.INVISIBLE);

        return convertView;
    }

    public void setDataList(ArrayList<MediaInterface> dataList) {
        mDataList = dataList;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    static class ChapterViewHolder {
        public ImageView mImageView;
        public ImageView mImageArrow;
    }
}
