/*
 * Binds Category entries to grid cells with a poster image and a name. A click on a cell passes
 * that cell's Category to the CategoryonItemClick callback. The five-argument constructor can hide
 * names, while the other always shows them. setList only replaces the list, so callers must call
 * notifyDataSetChanged for the grid to change. Images load through UrlImageViewHelper with a
 * default placeholder.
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

public class PackageAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<Category> list;
	private CategoryonItemClick itemClick;
    private ImageFetcher mImageFetcher;
    /**
     * Defaults to true. Only the five-argument constructor can turn names off.
     */
    private boolean needCategoryName=true;

	public PackageAdapter(Context mContext, ArrayList<Category> list,
			ImageFetcher mImageFetcher, CategoryonItemClick itemClick) {
		this.mContext = mContext;
		this.list = list;
		this.mImageFetcher = mImageFetcher;
		this.itemClick = itemClick;
		mInflater = LayoutInflater.from(mContext);
	}
    public PackageAdapter(Context mContext, ArrayList<Category> list,
            ImageFetcher mImageFetcher, CategoryonItemClick itemClick,boolean needCategoryName) {
        this.mContext = mContext;
        this.list = list;
        this.mImageFetcher = mImageFetcher;
        this.itemClick = itemClick;
        this.needCategoryName =needCategoryName;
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
			// Applied only at inflation. This is enough because needCategoryName is fixed after
			// construction, so recycled cells already carry the setting. INVISIBLE keeps the
			// name's space in the layout.
			if (!needCategoryName) {
			    holder.categoryName.setVisibility(View.INVISIBLE);
            } else {
                holder.categoryName.setVisibility(View.VISIBLE);
            }
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        // Resets to the default first, so a recycled cell never shows the previous category's
        // poster while loading or when no URL applies.
        holder.categoryIcon.setImageResource(VodCommonUI.getDefaultImage());
		info = list.get(position);
		Picture picture = info.getPicture();
		if (picture != null) {
			// The poster URL takes priority, and the still is tried only when the poster is null.
			// An empty poster string falls back to nothing: poster "" with any still leaves the
			// default image.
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
		// The listener is attached on every bind and captures this bind's Category, so a recycled
		// cell reports its current entry.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no callback, clicks are ignored.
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
	public interface CategoryonItemClick {
		public void addFragment(Category category);
	}

	class ViewHolder {
		private ImageView categoryIcon;
		private TextView categoryName;

	}

}
