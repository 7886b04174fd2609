/*
 * Supplies Category rows for a drop-down list of channel categories. Each row shows the category's
 * getStrName text, and the row at mSelectedPos is marked activated. Each row keeps its TextView in
 * a ViewHolder stored as the view's tag, so recycled rows skip findViewById.
 */
package com.huawei.pad.elife.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.Category;
import com.huawei.pad.elife.R;

import java.util.ArrayList;

/**
 * 频道分类下拉列表：每行一个分类名称，选中的分类高亮
 */
public class TvCategoryAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<Category> mCategoryList;
	/**
	 * Highlighted row, "all channels" (0) at first. setmSelectedPos does not redraw; the caller
	 * calls notifyDataSetChanged.
	 */
	private int mSelectedPos = 0;

	public TvCategoryAdapter(Context context, ArrayList<Category> categoryList) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mCategoryList = categoryList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are asked for.
		return mCategoryList == null ? 0 : mCategoryList.size();
	}

	@Override
	public Category getItem(int position) {
		return mCategoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The row is inflated without a parent, so the layout root's params are dropped.
			convertView = mInflater.inflate(R.layout.tv_category_item, null);
			holder.mNameText = (TextView) convertView.findViewById(R.id.tv_category_name);
			// The else branch reads this tag back. A convertView that was not made here would fail
			// that cast.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mNameText.setText(getItem(position).getStrName());
		// The activated state is set on every bind, so a recycled row loses an old highlight.
		convertView.setActivated(mSelectedPos == position);
		return convertView;
	}

	public int getmSelectedPos() {
		return mSelectedPos;
	}

	public void setmSelectedPos(int selectedPos) {
		// The value is not range-checked; a position past the end just leaves no row highlighted.
		this.mSelectedPos = selectedPos;
	}

	static class ViewHolder {
		private TextView mNameText;
	}
}
