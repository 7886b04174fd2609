/*
 * Lists product names for ordering, one TextView row each, and marks the selected row through the
 * view's activated state so the row's drawables can show it. setSelectPosition records the row and
 * redraws the whole list.
 */
package com.huawei.pad.elife.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.pad.elife.R;

import java.util.List;

/**
 * 订购列表：每行一个产品名称，选中的产品高亮。-1 表示没有选中
 */
public class PackageAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<String> mNames;
	private int mSelectPosition = -1;

	public PackageAdapter(Context context, List<String> names) {
		this.mInflater = LayoutInflater.from(context);
		this.mNames = names;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are asked for.
		return mNames == null ? 0 : mNames.size();
	}

	@Override
	public String getItem(int position) {
		return mNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView nameText;
		if (convertView == null) {
			// The row is inflated without a parent, so layout params from the layout root are
			// dropped and the list view supplies defaults.
			convertView = mInflater.inflate(R.layout.tv_package_item, null);
		}
		// The name view is looked up on every bind because no holder is kept on the row.
		nameText = (TextView) convertView.findViewById(R.id.tv_package_name);
		nameText.setText(getItem(position));
		// The activated state is cleared as well as set, so recycled rows do not keep an old
		// highlight.
		convertView.setActivated(mSelectPosition == position);
		return convertView;
	}

	public int getSelectPosition() {
		return mSelectPosition;
	}

	/** Selects the row and redraws the list. */
	public void setSelectPosition(int position) {
		this.mSelectPosition = position;
		notifyDataSetChanged();
	}
}
