/*
 * Shows a grid of Vod images, choosing each cell's image from the item's Picture. It uses the
 * poster URL when present, the still URL when there is no poster, and VodCommonUI's default image
 * otherwise. Each image view carries its Vod as its tag, and a click on the image passes that tag
 * to the VodClickListener given at construction. The list can be swapped through setList or
 * setmList, which both write the same field and leave the refresh to the caller.
 */
package com.huawei.pad.elife.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.ott.elife.facade.entity.content.Picture;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.vod.activity.VodCommonUI;

import java.util.List;

public class SimilarImagesAdapter extends BaseAdapter {

    private List<Vod> mList;
    private Context mContext;
    private ImageFetcher mImageFetcher;
    private VodClickListener listener;

    public SimilarImagesAdapter(List<Vod> list, Context con, ImageFetcher mImageFetcher, VodClickListener listener) {
        this.mList = list;
        this.mContext = con;
        this.mImageFetcher = mImageFetcher;
        this.listener = listener;
    }

    public void setList(List<Vod> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {

        // Returns 0 for a null or empty list, otherwise its size.
        return null != mList && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Vod; callers that need the item use getmList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.similar_gird_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.itemGridView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Vod item = null;
        // With a null or empty list the cell keeps whatever image it had, and its tag becomes
        // null.
        if (null != mList && mList.size() > 0) {

            // Resets a recycled cell to the default first, so a cell whose load is skipped does
            // not show the previous item's picture.
            holder.imageView.setImageResource(VodCommonUI.getDefaultImage());
            item = mList.get(position);
            mImageFetcher.setLoadingImage(VodCommonUI.getDefaultImage());
            if (item != null) {
                Picture picture = item.getmPicture();
                if (picture != null) {
                    String url = picture.getStrPoster();
                    // A null poster falls back to the still image. A poster that is an empty
                    // string is neither loaded nor replaced by the still, which leaves the default
                    // set above.
                    if (null == url) {
                        String stillUrl = picture.getStrStill();
                        if (null != stillUrl) {
                            UrlImageViewHelper
                                    .setUrlDrawable(holder.imageView, stillUrl, VodCommonUI.getDefaultImage());
                        } else {
                            holder.imageView.setImageResource(VodCommonUI.getDefaultImage());
                        }
                    } else {
                        if (!url.isEmpty()) {
                            UrlImageViewHelper.setUrlDrawable(holder.imageView, url, VodCommonUI.getDefaultImage());
                        }
                    }
                } else {
                    holder.imageView.setImageResource(VodCommonUI.getDefaultImage());
                }
            }
        }
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The Vod is stored on the view, so the click handler reads the item bound to the view
        // rather than a captured position.
        holder.imageView.setTag(item);
        holder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Vod vod = (Vod) v.getTag();
                // Passes on whatever the tag holds, which is null for a cell bound while the list
                // was empty.
                listener.onItemClick(vod);
            }
        });
        return convertView;
    }

    class ViewHolder {

        ImageView imageView = null;

    }

    public interface VodClickListener {
        public void onItemClick(Vod vod);
    }

    public List<Vod> getmList() {
        return mList;
    }

    public void setmList(List<Vod> list) {
        this.mList = list;
    }

}
