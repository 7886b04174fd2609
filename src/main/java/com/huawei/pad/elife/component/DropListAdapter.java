/*
 * Feeds a drop-down ListView from one of two sources: a list of strings when built in rating mode,
 * or a CharSequence array otherwise. Every row is bound to a single TextView. The row whose index
 * equals the selected position gets a highlight colour while the rest stay transparent, and
 * setSelectPosition moves the highlight and redraws.
 */
package com.huawei.pad.elife.component;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;

import java.util.ArrayList;

/**
 * @Description : mulu适配器，用于显示内容
 */
public class DropListAdapter extends BaseAdapter
{
    private String profileLevelStr;

    private ArrayList<String> names;

    private LayoutInflater inflater;

    /**
     * Starts at 0, so the first row is highlighted until setSelectPosition is called.
     */
    private int selectedPostion = 0;

    private CharSequence[] times;

    private int dropDownId;

    private int textId;

    /**
     * Picks the data source for count, item and view; the source not chosen stays null, so the
     * flag must match the constructor used.
     */
    private boolean isRating = false;

    private Context context;

    public DropListAdapter(Context context, int dropDownId, int textId, ArrayList<String> names, boolean israting)
    {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.names = names;
        this.dropDownId = dropDownId;
        this.textId = textId;
        this.isRating = israting;
    }

    public DropListAdapter(Context context, int dropDownId, int textId, CharSequence[] times)
    {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.times = times;
        this.dropDownId = dropDownId;
        this.textId = textId;
        this.isRating = false;
    }

    public DropListAdapter(Context context, int dropDownId, CharSequence[] times)
    {
        // A text id of 0 makes getView use the inflated row itself as the TextView, so that
        // layout's root must be one.
        this(context, dropDownId, 0, times);
        this.isRating = false;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount()
    {
        // Example: with isRating false and an array of three entries there are three rows, and
        // names is never read.
        return isRating ? names.size() : times.length;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position)
    {
        return isRating ? names.get(position) : times[position];

    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int pos, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        Logger.i("", "isRating-->" + isRating);
        if (convertView == null)
        {

            convertView = inflater.inflate(this.dropDownId, null);

            viewHolder = new ViewHolder();

            // With textId 0 the root is cast directly, otherwise the text view is looked up inside
            // it; the holder caches it so recycled rows skip the lookup.
            viewHolder.textView = (TextView) (this.textId == 0 ? convertView : convertView.findViewById(this.textId));
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        if (isRating)
        {
            viewHolder.textView.setText(names.get(pos));
        }
        else
        {
            viewHolder.textView.setText(times[pos]);
        }

        if (selectedPostion == pos)
        {
            // The highlight colour comes from the application context's resources, not from the
            // adapter's own context.
            viewHolder.textView.setBackgroundColor(MyApplication.getContext().getResources()
                    .getColor(R.color.setting_profile_detail));
        }
        else
        {
            viewHolder.textView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    class ViewHolder
    {
        TextView textView;
    }

    public void setSelectPosition(int pos)
    {
        this.selectedPostion = pos;
        notifyDataSetChanged();
    }
}
