/*
 * Shows reminder lead times as a list and highlights one selected row. Each item string is
 * formatted with its unit by ReminderUtil. The row at mSelectPos gets the tvremind_pop background
 * and every other row the transparent one.
 */
package com.huawei.pad.elife.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.pad.elife.R;
import com.huawei.pad.elife.tv.util.ReminderUtil;

import java.util.ArrayList;

public class RemindTimeAdapter extends BaseAdapter {
    ArrayList<String> mReminderList = new ArrayList<String>();
    private Context mContext;
    /**
     * Index of the highlighted row, starting at the second entry; a value outside the list
     * highlights no row.
     */
    private int mSelectPos = 1;

    public RemindTimeAdapter(Context context, ArrayList<String> aReminderList) {
        mContext = context;
        // Keeps the caller's list itself, so changes to it appear after notifyDataSetChanged.
        mReminderList = aReminderList;
    }

    @Override
    public int getCount() {
        return mReminderList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public String getItem(int position) {
        return mReminderList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.tv_remind_setting_item, null);
            holder.mDateTextView = (TextView) convertView
                    .findViewById(R.id.timeTextViewItem);
            holder.timeItemLinearLayout = (LinearLayout) convertView
                    .findViewById(R.id.timeItemLinearLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mDateTextView.setText(ReminderUtil.getTimeWithUnit(mContext,
                getItem(position)));

        // Both branches set the background, so a recycled row never keeps the highlight from the
        // position it showed before.
        if (mSelectPos == position) {
            holder.timeItemLinearLayout
                    .setBackgroundResource(R.drawable.tvremind_pop);
        } else {
            holder.timeItemLinearLayout
                    .setBackgroundResource(R.drawable.tvremind_pop_touming);
        }

        return convertView;
    }

    public int getSelectPos() {
        return mSelectPos;
    }

    /**
     * Does not refresh the list; call notifyDataSetChanged so the highlight moves.
     */
    public void setSelectPos(int selectPos) {
        this.mSelectPos = selectPos;
    }

    static class ViewHolder {
        private TextView mDateTextView;
        private LinearLayout timeItemLinearLayout;
    }
}
