/*
 * Binds a list of Device entries to rows of device_list_item inside a DialogFragment, showing each
 * device's terminal type with its ID and a formatted last-offline time. The constructor takes its
 * inflater from the fragment's activity, so the fragment must already be attached when the adapter
 * is built. The selected position is kept here for callers to read and change.
 */
package com.huawei.pad.elife.login.adapter;

import android.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.Device;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.pad.elife.R;

import java.util.ArrayList;

/**
 * the adapter for the device list item
 */
public class DeviceListAdapter extends BaseAdapter
{

    private LayoutInflater inflater;

    private ArrayList<Device> mDeviceList;

    private DialogFragment mDialogFragment;

    /**
     * Index of the selected row; it starts at 0, the first entry.
     */
    private int mSelectPos = 0;

    public DeviceListAdapter(DialogFragment activity, ArrayList<Device> mDeviceList)
    {
        mDialogFragment = activity;
        inflater = LayoutInflater.from(mDialogFragment.getActivity());
        this.mDeviceList = mDeviceList;
    }

    public int getmSelectPos()
    {
        return mSelectPos;
    }

    public void setmSelectPos(int mSelectPos)
    {
        this.mSelectPos = mSelectPos;
    }

    @Override
    public int getCount()
    {
        return mDeviceList.size();
    }

    @Override
    public long getItemId(int pos)
    {
        // Row IDs are just positions, so they shift when the list changes.
        return Long.valueOf(pos);
    }

    @Override
    public Object getItem(int pos)
    {
        return mDeviceList.get(pos);
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent)
    {
        // A new row is inflated on every call and the recycled view v is not reused, so the holder
        // lives only for this call.
        View view = inflater.inflate(R.layout.device_list_item, null);
        ViewHolder holder = new ViewHolder();
        Device mDevice = mDeviceList.get(pos);

        holder.mDeviceSelect = (ImageView) view.findViewById(R.id.device_list_selected);
        holder.mDeviceName = (TextView) view.findViewById(R.id.device_item_name);
        holder.mLastOnlineTime = (TextView) view.findViewById(R.id.last_online_time);

        // A null entry leaves the row with the layout's default text.
        if (mDevice != null)
        {
            if (mDevice.getmStrDeviceId() != null && !mDevice.getmStrDeviceId().equals(""))
            {

                String deviceName = mDevice.getmStrTerminalType();
                if (deviceName == null)
                {
                    deviceName = "";
                }
                // A device with terminal type "STB" and ID "42" shows "STB(42)"; a missing type
                // gives "(42)".
                holder.mDeviceName.setText(deviceName + "(" + mDevice.getmStrDeviceId() + ")");

            }
            else
            {
                holder.mDeviceName.setText(R.string.unknown_string);
            }
            // A null or empty offline time shows the unknown string instead of the labelled time.
            if (mDevice.getmStrLastOfflineTime() != null
                    && !mDevice.getmStrLastOfflineTime().equals(""))
            {
                String tempTime = DateUtil.formatTimeShowPlaybillDate(mDevice
                        .getmStrLastOfflineTime());
                holder.mLastOnlineTime.setText("Last Online Time: " + tempTime);

            }
            else
            {
                holder.mLastOnlineTime.setText(R.string.unknown_string);
            }
        }
        return view;
    }

    static class ViewHolder
    {
        ImageView mDeviceSelect;

        TextView mDeviceName;

        TextView mLastOnlineTime;
    }
}
