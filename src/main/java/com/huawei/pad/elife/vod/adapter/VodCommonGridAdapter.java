/*
 * Fills a grid with Vod tiles, each showing a picture, a "new" badge, an HD badge and the title.
 * The picture is the poster URL when set, the still URL when the poster is null, and VodCommonUI's
 * default image otherwise. The badges come from VodCommonUI.isNewMovie applied to the start time
 * and from the definition of the first media file. Clicks go to the OnGetItemClick set through
 * setOnlick, which may be set after the tiles are bound because it is read when the click happens.
 */
package com.huawei.pad.elife.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.Picture;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.entity.content.VodMediaFile;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.vod.activity.VodCommonUI;

import java.util.ArrayList;

public class VodCommonGridAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Vod> list;
    private LayoutInflater mInflater;
    private ImageFetcher mImageFetcher;
    private OnGetItemClick onlick;

    public VodCommonGridAdapter(Context context, ArrayList<Vod> data, ImageFetcher mImageFetcher) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.list = data;
        this.mImageFetcher = mImageFetcher;
        // Sets the fetcher's loading image to the default here, before any tile is bound.
        mImageFetcher.setLoadingImage(VodCommonUI.getDefaultImage());

    }

    public OnGetItemClick getOnlick() {
        return onlick;
    }

    public void setOnlick(OnGetItemClick onlick) {
        this.onlick = onlick;
    }

    public interface OnGetItemClick {
        /**
         * This adapter only passes false for isNeedChange; bean is the clicked tile's Vod.
         */
        public void setClick(boolean isNeedChange, Vod bean);
    }

    @Override
    public int getCount() {

        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the position, not the Vod.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setList(ArrayList<Vod> mList) {
        // Does not refresh the grid; the owner calls notifyDataSetChanged.
        this.list = mList;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.vod_grid_item, null);
            holder.vodPicture = (ImageView) convertView.findViewById(R.id.vod_grid_item);
            holder.vodIconNew = (ImageView) convertView.findViewById(R.id.vod_grid_img_new);
            holder.vodIconHD = (ImageView) convertView.findViewById(R.id.vod_grid_img_hd);
            holder.vodTitle = (TextView) convertView.findViewById(R.id.vod_title);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Binds on every call, so a recycled view always shows the Vod at this position.
        {
            // Loads the default image through the fetcher first, so a recycled tile drops the
            // previous item's picture before the URL load below.
            mImageFetcher.loadImage(VodCommonUI.getDefaultImage(), holder.vodPicture);
            final Vod info = list.get(position);
            Picture picture = info.getmPicture();
            if (picture != null) {
                // Only a null poster falls back to the still; an empty poster string leaves the
                // default in place.
                String url = info.getmPicture().getStrPoster();
                if (null == url) {
                    String stillUrl = info.getmPicture().getStrStill();
                    if (null != stillUrl) {
                        UrlImageViewHelper.setUrlDrawable(holder.vodPicture, stillUrl, VodCommonUI.getDefaultImage());
                    } else {
                        holder.vodPicture.setImageResource(VodCommonUI.getDefaultImage());
                    }
                } else {
                    if (!url.isEmpty()) {
                        UrlImageViewHelper.setUrlDrawable(holder.vodPicture, url, VodCommonUI.getDefaultImage());
                    }
                }
            } else {
                holder.vodPicture.setImageResource(VodCommonUI.getDefaultImage());
            }

            String time = info.getmStrStarttime();
            // isNewMovie decides from the start time. When it is false the badge is hidden with
            // INVISIBLE, so the layout keeps its space.
            boolean isNew = VodCommonUI.isNewMovie(time);
            if (isNew) {
                holder.vodIconNew.setVisibility(View.VISIBLE);
            } else {
                holder.vodIconNew.setVisibility(View.INVISIBLE);
            }
            String isHDString = null;
            ArrayList<VodMediaFile> mediaFileList = info.getmArrMediafiles();
            // Only the first media file is checked; a null or empty list leaves the HD badge
            // hidden.
            if (mediaFileList != null && !mediaFileList.isEmpty()) {
                isHDString = info.getmArrMediafiles().get(0).getmStrDefinition();
            }
            if (isHDString != null) {

                // The tile counts as HD only when that definition is exactly "1"; any other value,
                // such as "0", hides the badge.
                if (isHDString.equals("1")) {
                    holder.vodIconHD.setVisibility(View.VISIBLE);
                } else {
                    holder.vodIconHD.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.vodIconHD.setVisibility(View.INVISIBLE);
            }
            String videoName = info.getmStrName();
            holder.vodTitle.setText(videoName);
            // The listener captures this tile's Vod as final, so the click reports the item bound
            // now, even if the list is replaced later without a refresh.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A null listener makes the click do nothing.
                    if (onlick != null) {
                        onlick.setClick(false, info);
                    }
                }
            });

        }
        return convertView;
    }

    /**
     * Holds the tile's four child views in the row tag so rebinding skips findViewById.
     */
    class ViewHolder {
        private ImageView vodPicture;
        private ImageView vodIconNew;
        private ImageView vodIconHD;
        private TextView vodTitle;

    }
}
