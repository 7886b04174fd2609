/*
 * Backs a popup list of category names in which at most one row, the one at mSelectedPos, shows a
 * check image. The owner sets the list through a constructor or setArrayList and marks the chosen
 * row with setSelectedPos. Neither setter refreshes the list, so the owner calls
 * notifyDataSetChanged afterwards. In package-sort mode the first row shows its name as stored,
 * and every later row shows the value that VodMainActivity.iso_639_1_en_map holds for its name.
 */
package com.huawei.pad.elife.vod.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.Category;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.vod.activity.VodMainActivity;

import java.util.ArrayList;

public class PopupListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<Category> list;
    /**
     * Row whose check image is shown. Every constructor sets it to -1, which matches no row, so
     * nothing is checked.
     */
    private int mSelectedPos;
    /**
     * Off unless the three-argument constructor or setPackageSort turns it on; it is read on each
     * getView call.
     */
    private boolean isPackageSort = false;

    public PopupListAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSelectedPos = -1;
    }

    public PopupListAdapter(Context context, ArrayList<Category> categories) {
        mContext = context;
        this.list = categories;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSelectedPos = -1;
    }

    public PopupListAdapter(Context context, ArrayList<Category> categories, boolean packageSort) {
        mContext = context;
        this.list = categories;
        this.isPackageSort = packageSort;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSelectedPos = -1;
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so no row is requested before a list is set.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Keeps the row's two child views in the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView name;
        ImageView checkImageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d("kvance", "doGetview" + position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.vod_popup_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.popup_name);
            holder.checkImageView = (ImageView) convertView.findViewById(R.id.popup_selelct);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Row 0 is taken as is even in package-sort mode. For example, with names at positions 0,
        // 1 and 2, only rows 1 and 2 go through the map lookup.
        if (false == isPackageSort) {
            holder.name.setText(list.get(position).getStrName());
        } else if (position == 0) {
            holder.name.setText(list.get(0).getStrName());
        } else {
            holder.name.setText(VodMainActivity.iso_639_1_en_map.get(list.get(position).getStrName()));
        }
        Log.d("kvance", "position==========" + position);
        Log.d("kvance", "mSelectedPos==========" + mSelectedPos);
        // Visibility is set on every bind because a recycled row may carry the check from another
        // position; GONE also frees the image's space.
        if (position == mSelectedPos) {
            holder.checkImageView.setVisibility(View.VISIBLE);
        } else {
            holder.checkImageView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setSelectedPos(int pos) {

        // Does not redraw; the check moves on the next getView calls.
        mSelectedPos = pos;
    }

    public void setArrayList(ArrayList<Category> pList) {

        list = pList;
    }

    public ArrayList<Category> getArrayList() {

        return list;
    }

    public boolean isPackageSort() {
        return isPackageSort;
    }

    public void setPackageSort(boolean isPackageSort) {
        this.isPackageSort = isPackageSort;
    }
}
