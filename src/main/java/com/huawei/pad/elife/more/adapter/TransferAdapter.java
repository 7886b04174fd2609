/*
 * Shows subscriptions as rows with a name and a checkbox, and records each box's state in a map
 * shared with the caller, keyed by subscription id. A checked box is stored as "1" and an
 * unchecked one as "0". The map is both read and written here, so it holds the check state across
 * view recycling and passes it back to whoever built it.
 */
package com.huawei.pad.elife.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.SubscriptionInfo;
import com.huawei.pad.elife.R;

import java.util.ArrayList;
import java.util.Map;

public class TransferAdapter extends BaseAdapter {
	private Context mContext;
	private int curPos;
	private ArrayList<SubscriptionInfo> list		= new ArrayList<SubscriptionInfo>();
	/**
	 * Shared with the caller. Ids missing from the map show as unchecked.
	 */
	private Map<String, String>selectMap;
	public TransferAdapter(Context mContext,ArrayList<SubscriptionInfo> list,Map<String, String> select) {
		super();
		this.list = list;
		this.mContext = mContext;
		this.selectMap = select;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		curPos = position;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.setting_transfer_list_item, null);
			viewHolder.name              = (TextView) convertView.findViewById(R.id.transfer_name_id);
			viewHolder.box              = (CheckBox) convertView.findViewById(R.id.transfer_checkbox_id);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The click handler reads the position from this tag, not from the captured position. A
		// recycled box is tagged again on each bind, so the tag always names the current row.
		viewHolder.box.setTag(Integer.valueOf(position));
		// A new listener is set on every bind and replaces the one left from the view's earlier
		// row.
		viewHolder.box.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CheckBox c = (CheckBox)v;
				if (c.isChecked()) {
					selectMap.put(list.get((Integer) c.getTag()).getId(), "1");
				} else {
					
					selectMap.put(list.get((Integer) c.getTag()).getId(), "0");
				}
			
			}
		});

		viewHolder.name.setText(list.get(position).getName());
		// Only the exact value "1" checks the box. Null, "0" or any other value unchecks it, which
		// also resets the state left on a recycled row.
		String state = selectMap.get(list.get(position).getId());
		if(state != null && state.equals("1")){
			viewHolder.box.setChecked(true);
		}else{
			viewHolder.box.setChecked(false);
		}
		
		return convertView;
	}

	static final class ViewHolder {
		protected TextView name;
		protected CheckBox box;
	}
}
