/*
 * Fills one page of the favourites grid with Vod items, each cell showing a poster, NEW and HD
 * badges, a title and an optional delete icon. The page adapter creates one of these per page,
 * gives it that page's list and a delete listener, and later swaps the list through setList.
 * showDeleteIcon toggles a mode flag for the whole grid. While the flag is on, tapping a cell does
 * nothing and only the delete icon acts, passing its Vod to the listener. While it is off, tapping
 * a cell opens the detail screen.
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
import com.huawei.pad.elife.vod.activity.VodFavoriteFragment;

import java.util.ArrayList;

public class VodFavoriteGridAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Vod> list;
	private LayoutInflater mInflater;
	private ImageFetcher mImageFetcher;
	private boolean isShowDeleteIcon;
	private VodFavoriteFragment.DeleteFavoriteInterface mDeleteListener;

	public VodFavoriteGridAdapter(Context context, ArrayList<Vod> list,
			ImageFetcher mImageFetcher) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.list = list;
		this.mImageFetcher = mImageFetcher;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so a page can be built before its data exists.
		if (this.list == null)
			return 0;
		else
			return this.list.size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Only replaces the reference; the caller must call notifyDataSetChanged to redraw.
	 */
	public void setList(ArrayList<Vod> new_List){
		this.list = new_List;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.vod_favorite_grid_item,
					null);
			holder.vodPicture = (ImageView) convertView
					.findViewById(R.id.vod_grid_item);
			holder.vodIconNew = (ImageView) convertView
					.findViewById(R.id.vod_grid_img_new);
			holder.vodIconHD = (ImageView) convertView
					.findViewById(R.id.vod_grid_img_hd);
			holder.vodTitle = (TextView) convertView
					.findViewById(R.id.vod_title);
			holder.vodDeleteIcon = (ImageView) convertView
					.findViewById(R.id.deleteIcon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reset to the default image first, so a recycled cell never shows the previous item's
		// poster while the new one loads or when the item has no picture.
		holder.vodPicture.setImageResource(VodCommonUI.getDefaultImage());
		final Vod info = list.get(position);
		Picture picture = info.getmPicture();
		if (null != picture) {
			// The poster URL is used first. Only a null poster falls back to the still; an empty
			// poster loads nothing and leaves the default image.
			String	posterUrl = info.getmPicture().getStrPoster();
			if (posterUrl == null) {
				String strStill = info.getmPicture().getStrStill();
				if (strStill != null) {
					UrlImageViewHelper.setUrlDrawable(holder.vodPicture,
							strStill, VodCommonUI.getDefaultImage());
				}

			} else if (!posterUrl.isEmpty()) {
				UrlImageViewHelper.setUrlDrawable(holder.vodPicture, posterUrl,
						VodCommonUI.getDefaultImage());
			}
		}
		String startTime = info.getmStrStarttime();
		boolean bIsNew = VodCommonUI.isNewMovie(startTime);
		if (bIsNew) {//set vod is NEW
			holder.vodIconNew.setVisibility(View.VISIBLE);
		} else {
			holder.vodIconNew.setVisibility(View.INVISIBLE);
		}
		
		String def = null;
		
		ArrayList<VodMediaFile> mediafiles = info.getmArrMediafiles();
		// The HD badge depends only on the first media file: it shows when that file's definition
		// is the string "1".
		if (mediafiles != null && !mediafiles.isEmpty()) {
			def = info.getmArrMediafiles().get(0).getmStrDefinition();
		}
		if (null != def && def.equals("1")){
			holder.vodIconHD.setVisibility(View.VISIBLE);
		} else {
			holder.vodIconHD.setVisibility(View.INVISIBLE);
		}
		
		
		String name = info.getmStrName();
		holder.vodTitle.setText(name);
		// Listeners are reattached on every bind so that, on a recycled view, they capture the Vod
		// now shown rather than the one bound before.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!isShowDeleteIcon) {
					VodCommonUI.gotoDetailActivityForResult(mContext, info);
				}

			}
		});

		if (isShowDeleteIcon) {
			holder.vodDeleteIcon.setVisibility(View.VISIBLE);
		} else {
			holder.vodDeleteIcon.setVisibility(View.GONE);
		}
		
		holder.vodDeleteIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mDeleteListener != null) {
					mDeleteListener.handleDeleteFav(info);
				}

			}
		});

		return convertView;
	}

	class ViewHolder {

		private ImageView vodPicture;
		private ImageView vodIconNew;
		private ImageView vodIconHD;
		private TextView vodTitle;
		private ImageView vodDeleteIcon;

	}
	
	/**
	 * 显示删除图标
	 * 
	 * @param b
	 *            true:是，false:否
	 */
	public void showDeleteIcon(boolean b) {
		// Returns early when the mode is unchanged, so repeated calls do not force a redraw of
		// every cell.
		if (b == isShowDeleteIcon)
			return;
		this.isShowDeleteIcon = b;
		this.notifyDataSetChanged();
	}
	
	public void setDeleteListener(VodFavoriteFragment.DeleteFavoriteInterface delete) {
		mDeleteListener = delete;
	}

}
