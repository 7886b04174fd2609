/*
 * Shows a row of indicator dots. One ImageView per dot is created in the constructor and returned
 * by getView for its position. setFocus swaps the highlighted dot by changing backgrounds on those
 * same views.
 */
package com.huawei.uicommon.elife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 点适配器
 */
public class PointAdapter extends BaseAdapter
{
    /**
     * Same views as coView, kept as a list for setFocus.
     */
    ArrayList<ImageView> pointImages = new ArrayList<ImageView>();

    private int num;
    
    private int pointResId;
    
    private int pointOnResId;

    private View[] coView;

    /**
     * Dot highlighted last; it starts at 0, so the first setFocus resets dot 0 even if it was
     * never highlighted.
     */
    private int lastPosition = 0;
    
    public PointAdapter(Context context, int num, int pointResId, int pointOnResId)
    {
        this.num = num;
        this.pointResId = pointResId;
        this.pointOnResId = pointOnResId;
        coView = new View[num];
        for (int i = 0; i < num; i++)
        {
            ImageView mImagePoint = new ImageView(context);
            mImagePoint.setAdjustViewBounds(true);
            mImagePoint.setScaleType(ImageView.ScaleType.FIT_XY);

            mImagePoint.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
            		AbsListView.LayoutParams.MATCH_PARENT));
            mImagePoint.setBackgroundResource(pointResId);
            pointImages.add(mImagePoint);
            coView[i] = mImagePoint;
        }
    }

    @Override
    public int getCount()
    {
        return num;
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Recycled views are ignored; each position always gets its own prebuilt dot.
        return coView[position];
    }

    /**
     * index must lie within 0 to num-1. The previous dot is reset before the new one is set, so
     * passing the same index twice leaves it highlighted.
     */
    public void setFocus(int index)
    {
        pointImages.get(lastPosition).setBackgroundResource(pointResId);
        pointImages.get(index).setBackgroundResource(pointOnResId);
        lastPosition = index;
    }
}
