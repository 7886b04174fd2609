/*
 * Keeps its own copy of the bitrate list and a selected index, both set by the player screen.
 * getView turns each value into a row of the shared subtitle_item layout, reusing rows through a
 * ViewHolder kept in the tag, and shows the check image only on the selected row.
 */
package com.huawei.pad.elife.player.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.pad.elife.R;
import com.huawei.pad.elife.player.activity.MediaPlayerActivity;
import com.huawei.uicommon.elife.util.GMKProfileUtil;
import com.huawei.uicommon.elife.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the in-player bitrate list: 0 is adaptive ("auto"), any other value a bitrate shown in
 * K; the selected row carries the check mark.
 */
public class BitrateListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;

    private final MediaPlayerActivity mContext;

    private List<Integer> bitrateList = new ArrayList<Integer>();

    /**
     * -1 means no row is checked, and setData resets to it. setSelection stores any index without
     * a range check, so an index past the end checks nothing.
     */
    private int selectPosition = -1;

    public BitrateListAdapter(MediaPlayerActivity context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<Integer> list) {
        // Copied so later changes to the caller's list do not alter the rows; null gives an empty
        // list.
        bitrateList = list == null ? new ArrayList<Integer>() : new ArrayList<Integer>(list);
        selectPosition = -1;
        notifyDataSetChanged();
    }

    public List<Integer> getBitrateList() {
        // The adapter's own copy: changing it changes the rows without notifyDataSetChanged being
        // called.
        return bitrateList;
    }

    public void setSelection(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    public int getCount() {
        return bitrateList.size();
    }

    @Override
    public Object getItem(int position) {
        return bitrateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.subtitle_item, null);
            holder = new ViewHolder();
            holder.name = (CustomFontTextView) convertView.findViewById(R.id.subtitle_name);
            holder.selected = (ImageView) convertView.findViewById(R.id.subtitle_selected_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Unboxed, so the list must not hold null. 0 shows the auto text and any other value goes
        // to getShowBitrateWithK.
        int bitrate = bitrateList.get(position);
        if (bitrate == 0) {
            holder.name.setText(mContext.getString(R.string.auto));
        } else {
            holder.name.setText(GMKProfileUtil.getShowBitrateWithK(bitrate));
        }
        holder.selected.setVisibility(position == selectPosition ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        CustomFontTextView name;
        ImageView selected;
    }
}
