/*
 * Shows a list of remote DLNA media server devices, one CheckedTextView row per device with its
 * name. The row whose index equals the public select field is drawn checked. The list is kept by
 * reference and not copied, so changes the caller makes to it, or to select, show only after the
 * list view redraws.
 */
package com.huawei.pad.elife.player.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDmsDevice;
import com.huawei.pad.elife.R;

import java.util.List;

/**
 * Rows of the AirPlay device list: the device's name, checked on the row in select.
 */
public class AirPlayDeviceListAdapter extends BaseAdapter {

    /** The chosen row, -1 for none. */
    public int select = -1;

    private final LayoutInflater mInflater;

    private final List<IRemoteDmsDevice> devices;

    public AirPlayDeviceListAdapter(Context context, List<IRemoteDmsDevice> devices) {
        mInflater = LayoutInflater.from(context);
        this.devices = devices;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows. getItem and getView do
        // not check for null themselves.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout's root must be a CheckedTextView, because both a recycled view and a
        // newly inflated one are cast directly.
        CheckedTextView row = (CheckedTextView) convertView;
        if (row == null) {
            // Passing parent with attachToRoot false applies the layout's own layout params
            // without adding the row to the parent. The list view adds it.
            row = (CheckedTextView) mInflater.inflate(R.layout.airplay_device_item, parent, false);
        }
        row.setText(devices.get(position).getName());
        // This is set on every bind, recycled rows included, so a row reused from the checked
        // position loses its check. With select at -1 no row matches.
        row.setChecked(position == select);
        return row;
    }
}
