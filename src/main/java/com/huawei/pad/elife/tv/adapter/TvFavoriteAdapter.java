/*
 * Binds a list of Channel favorites to rows showing the channel name, a logo and a delete icon.
 * The list passed to the constructor is held by reference, and a null list becomes an empty one.
 * showDeleteIcon switches the delete icon for every row at once. Tapping a row's icon reads the
 * row position from the icon's tag and passes that row's Channel to the DeleteFavoriteInterface
 * set through setDeleteInterface. The row leaves the list only when deleteFavorite(Channel) is
 * called afterwards.
 */
package com.huawei.pad.elife.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.tv.activity.FavoriteFragment;
import com.huawei.pad.elife.vod.activity.VodCommonUI;

import java.util.ArrayList;

public class TvFavoriteAdapter extends BaseAdapter implements View.OnClickListener {

    private static final String TAG = TvChannelAdapter.class.getName();
    private LayoutInflater inflater;
    private ArrayList<Channel> mFavorList;
    private ImageFetcher mImageFetcher;
    private boolean isShowDeleteIcon = false;
    private FavoriteFragment.DeleteFavoriteInterface deleteFavorite;

    /**
     * favoriteList is cast unchecked to ArrayList<Channel>, so any non-null object that is not an
     * ArrayList throws ClassCastException here.
     */
    public TvFavoriteAdapter(Context context, Object favoriteList, ImageFetcher mImageFetcher) {
        inflater = LayoutInflater.from(context);

        this.mImageFetcher = mImageFetcher;

        if (favoriteList == null) {
            mFavorList = new ArrayList<Channel>();
        } else {
            mFavorList = (ArrayList<Channel>) favoriteList;
        }

    }

    public ArrayList<Channel> getmFavorList() {
        return mFavorList;
    }

    public void setmFavorList(ArrayList<Channel> mFavorList) {
        this.mFavorList = mFavorList;
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list means getItem and getView are never asked for rows after
        // setmFavorList(null).
        return mFavorList == null ? 0 : mFavorList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFavorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled rows reuse the ViewHolder stored in the tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_tv_favorite_program, null);
            holder.tvIcon = (ImageView) convertView.findViewById(R.id.fav_iv_icon);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.tv_delete_favorite);
            holder.mNameTxt = (TextView) convertView.findViewById(R.id.favorite_channel_name_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Channel channel = mFavorList.get(position);
        holder.mNameTxt.setText(channel.getmStrName());

        // getChannelLogo() must not be null; the channel's getmLogoUrl() is used only when the
        // logo object's URL is null.
        String getmLogoUrl = channel.getChannelLogo().getmStrUrl();
        if (getmLogoUrl != null) {
            UrlImageViewHelper.setUrlDrawable(holder.tvIcon, getmLogoUrl,
                    VodCommonUI.getDefaultImage());
        } else {
            UrlImageViewHelper.setUrlDrawable(holder.tvIcon, channel.getmLogoUrl(),
                    VodCommonUI.getDefaultImage());
        }

        if (isShowDeleteIcon) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIcon.setVisibility(View.INVISIBLE);
        }

        // The adapter is the single click listener for every row, so the position tag must be
        // rewritten on each bind because recycled views move between positions.
        holder.deleteIcon.setOnClickListener(this);
        holder.deleteIcon.setTag(position);
        return convertView;
    }

    public void showDeleteIcon(boolean isShow) {

        // Notifies only on a real change, so repeated calls with the same value cause no redraw.
        if (isShow != isShowDeleteIcon) {
            isShowDeleteIcon = isShow;
            notifyDataSetChanged();
        }

    }

    /**
     * position indexes the current list; without an interface the tap is ignored.
     */
    public void sendDeleteFavMsg(int position) {
        if (deleteFavorite != null) {
            deleteFavorite.handleDeleteFav(mFavorList.get(position));
        }
    }

    public void deleteFavorite(Channel channel) {

        // Removes the first element equal to channel; a channel not in the list leaves it
        // unchanged but still triggers a refresh.
        mFavorList.remove(channel);
        notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView mNameTxt;
        private ImageView tvIcon;
        private ImageView deleteIcon;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer position written in getView.
        sendDeleteFavMsg((Integer) v.getTag());

    }

    public void setDeleteInterface(FavoriteFragment.DeleteFavoriteInterface deleteinterface) {
        deleteFavorite = deleteinterface;
    }

}
