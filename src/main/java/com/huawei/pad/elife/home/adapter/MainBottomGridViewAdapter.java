/*
 * Builds one view per category up front in the constructor, and getView hands back that same view
 * for its position, so views are never recycled and any styling applied to them persists. setFoucs
 * gives one index the focus icon and accent text color while restoring every other item to its
 * normal icon and white text; setUnFocus restores all of them.
 */
package com.huawei.pad.elife.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ott.elife.facade.vo.common.CategoryInfo;
import com.huawei.pad.elife.R;

import java.util.ArrayList;
import java.util.List;

public class MainBottomGridViewAdapter extends BaseAdapter
{
    private Context context;
    private List<CategoryInfo> list;
    /**
     * Parallel to list: views.get(i) shows list.get(i). Views are built only in the constructor,
     * so later changes to list are not reflected.
     */
    List<View> views = new ArrayList<View>();
    /**
     * Text color for the focused item's label.
     */
    int color = Color.parseColor("#1D82D9");

    /**
     * Leaves list null, so getCount returns 0 and views stays empty.
     */
    public MainBottomGridViewAdapter()
    {
        super();
    }

    public MainBottomGridViewAdapter(Context context, List<CategoryInfo> list)
    {
        this.context = context;
        this.list = list;
        View view;
        ImageView icon;
        TextView name;
        CategoryInfo categoryInfo;
        for (int i = 0; i < list.size(); i++)
        {
            view = LayoutInflater.from(context).inflate(R.layout.item_bottom_btn, null);
            icon = (ImageView) view.findViewById(R.id.image_view);
            name = (TextView) view.findViewById(R.id.text_view);
            categoryInfo = list.get(i);
            setResource(icon, name, categoryInfo);
            views.add(view);
        }
    }


    /**
     * When both the icon and the string ID are zero, only the unknown text is set and the icon
     * keeps whatever it had. When only the string ID is zero, the icon is set and the label reads
     * unknown.
     */
    private void setResource(ImageView icon, TextView name, CategoryInfo categoryInfo)
    {
        if (categoryInfo.getIcon() == 0 && categoryInfo.getMenustrid() == 0)
        {
            name.setText(R.string.unknow_string);
            return;
        }
        icon.setBackgroundResource(categoryInfo.getIcon());
        name.setText(categoryInfo.getMenustrid() == 0 ? R.string.unknow_string : categoryInfo.getMenustrid());
    }
    
    /**
     * Same rules as setResource but with the focus icon; setFoucs applies it to the selected
     * index.
     */
    private void setUnFoucsResource(ImageView icon, TextView name, CategoryInfo categoryInfo)
    {
        if (categoryInfo.getIconFocus() == 0 && categoryInfo.getMenustrid() == 0)
        {
            name.setText(R.string.unknow_string);
            return;
        }
        icon.setBackgroundResource(categoryInfo.getIconFocus());
        name.setText(categoryInfo.getMenustrid() == 0 ? R.string.unknow_string : categoryInfo.getMenustrid());
    }

    @Override
    public int getCount()
    {
        return (list == null || list.size() == 0) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Relies on views having an entry for every position that getCount reports.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Always returns the prebuilt view for this position, so focus styling stays with it.
        return views.get(position);
    }

    /**
     * An index outside the list, such as -1, matches no position and leaves every item in the
     * normal style. Both branches clear the row background to transparent.
     */
    public void setFoucs(int index)
    {
        CategoryInfo categoryInfo;
        ImageView img;
        TextView nameStr;
        LinearLayout mLinearLayout;
        for (int i = 0; i < views.size(); i++)
        {
            categoryInfo = list.get(i);
            img = (ImageView) views.get(i).findViewById(R.id.image_view);
            nameStr = (TextView) views.get(i).findViewById(R.id.text_view);
            mLinearLayout = (LinearLayout) views.get(i).findViewById(R.id.bottom_item_linearlayout);
            if (i != index)
            {
                setResource(img, nameStr, categoryInfo);
                nameStr.setTextColor(Color.WHITE);
                mLinearLayout.setBackgroundColor(Color.TRANSPARENT);
            }
            else
            {
                setUnFoucsResource(img, nameStr, categoryInfo);
                nameStr.setTextColor(color);
                mLinearLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }
    
    public void setUnFocus(){
        CategoryInfo categoryInfo;
        ImageView img;
        TextView nameStr;
        LinearLayout mLinearLayout;
        for (int i = 0; i < views.size(); i++)
        {
            categoryInfo = list.get(i);
            img = (ImageView) views.get(i).findViewById(R.id.image_view);
            nameStr = (TextView) views.get(i).findViewById(R.id.text_view);
            mLinearLayout = (LinearLayout) views.get(i).findViewById(R.id.bottom_item_linearlayout);
            setResource(img, nameStr, categoryInfo);
            nameStr.setTextColor(Color.WHITE);
            mLinearLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
