/*
 * Binds Category entries to grid cells with a poster image and a name, and always shows the name.
 * A click passes that cell's Category to the CategoryDetailItemClick callback. setList only
 * replaces the list, so callers trigger notifyDataSetChanged themselves. Images load through
 * UrlImageViewHelper with a default placeholder.
 */
package com.huawei.pad.elife.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.Category;
import com.huawei.ott.elife.facade.entity.content.Picture;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.vod.activity.VodCommonUI;

import java.util.ArrayList;

public class PackageDetailAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<Category> list;
	private CategoryDetailItemClick itemClick;
    private ImageFetcher mImageFetcher;

	public PackageDetailAdapter(Context mContext, ArrayList<Category> list,
			ImageFetcher mImageFetcher, CategoryDetailItemClick itemClick) {
		this.mContext = mContext;
		this.list = list;
		this.mImageFetcher = mImageFetcher;
		this.itemClick = itemClick;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Category.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setList(ArrayList<Category> new_List) {
		this.list = new_List;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Category info;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.vod_videopack_grid_item, null);
			holder.categoryIcon = (ImageView) convertView
					.findViewById(R.id.vod_grid_item);
			holder.categoryName = (TextView) convertView
					.findViewById(R.id.vod_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        // Cleared to the default before loading, so a recycled cell does not keep the previous
        // poster.
        holder.categoryIcon.setImageResource(VodCommonUI.getDefaultImage());

		info = list.get(position);
		Picture picture = info.getPicture();
		if (picture != null) {
			// The still is used only when the poster is null. An empty poster leaves the default
			// image without trying the still.
			String url = info.getPicture().getStrPoster();
			if (url == null) {
			    String str = info.getPicture().getStrStill();
	            if (str != null) {
	                UrlImageViewHelper.setUrlDrawable(holder.categoryIcon, str , VodCommonUI.getDefaultImage());
                }
            } else if (!url.isEmpty()) {
                
                     UrlImageViewHelper.setUrlDrawable(holder.categoryIcon, url , VodCommonUI.getDefaultImage());
            }
		}
		String strName = info.getStrName();
		holder.categoryName.setText(strName);
		// Reattached on every bind so the click reports the Category now shown in this cell.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no callback, clicks do nothing.
				if (itemClick != null) {
					itemClick.addFragment(info);
				}

			}
		});
		return convertView;
	}

	/**
	 * Receives the Category of the clicked cell.
	 */
	public interface CategoryDetailItemClick {
		public void addFragment(Category category);
	}

	class ViewHolder {
		private ImageView categoryIcon;
		private TextView categoryName;

	}

}
