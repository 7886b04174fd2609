/*
 * Lists devices by name, or by id when the name is null, and shows a check image on the row whose
 * index is in the public select field. Each row gets a top, middle or bottom background by its
 * position. After setDtbDevice(true), devices whose online flag is "0" get an offline colour and
 * an "(offline)" suffix. Callers change select or the flag and must redraw the list for the change
 * to show.
 */
package com.huawei.pad.elife.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.Device;
import com.huawei.pad.elife.R;

import java.util.ArrayList;

public class TransferDeviceListAdapter extends BaseAdapter {

	private Context mContext;
	ArrayList<Device> devices;

	/**
	 * Index of the chosen row. The value -1 matches no row, so no check image shows.
	 */
	public int select = -1;
	private boolean isDtbDevice;
	public TransferDeviceListAdapter(Context context, ArrayList<Device> listData) {
		mContext = context;
		this.devices = listData;
	}

	public boolean isDtbDevice() {
		return isDtbDevice;
	}

	public void setDtbDevice(boolean isDtbDevice) {
		this.isDtbDevice = isDtbDevice;
	}

	@Override
	public int getCount() {
		return devices.size();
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
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.setting_transfer_device_list_item, null);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.transfer_device_name_id);
			viewHolder.img = (ImageView) convertView
					.findViewById(R.id.select_device_id);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The position 0 check comes first, so in a one-device list the only row gets the top
		// background.
		if (position == 0) {
			convertView.setBackgroundResource(R.drawable.more_top_input);
		} else if (position == devices.size() - 1) {
			convertView.setBackgroundResource(R.drawable.more_bottom_input);
		} else {
			convertView.setBackgroundResource(R.drawable.more_mid_input);
		}
		if (devices.get(position).getmStrDeviceName() != null) {
			viewHolder.name.setText(devices.get(position).getmStrDeviceName());
		} else {
			viewHolder.name.setText(devices.get(position).getmStrDeviceId());
		}
		if(isDtbDevice){
			// The suffix is added to text that was set fresh just above, so it never repeats on a
			// recycled row.
			if (devices.get(position).getmStrIsOnline().equals("0")) {
				viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.tv_device_online_color));
				viewHolder.name.setText(viewHolder.name.getText()+"(offline)");
			} else {
				viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.black));
			}
			}
		
		if (select == position) {
			viewHolder.img.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the image's space, so names stay aligned whether or not their row is
			// selected.
			viewHolder.img.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	static final class ViewHolder {
		protected TextView name;
		protected ImageView img;
	}
}
