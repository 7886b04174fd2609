/*
 * Builds a fixed row of tab cells for a grid: each cell is inflated once in the constructor and
 * handed back by getView for its position. Layout, view and drawable ids live in static fields set
 * through the setters. They are therefore shared by all instances and must be set before the
 * four-argument constructor runs. mTableIndex, filled with 0 to 3, picks which entries of the
 * caller's image, selected-image and title lists fill each slot, and getItemId and
 * getPositionByIndex translate between grid position and table entry. setFocus repaints every
 * cell, giving the chosen one its selected image and background and the rest their normal ones.
 */
package com.huawei.uicommon.elife.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.utils.ConfigDataUtil;

import java.util.ArrayList;
import java.util.List;

public class MainGridViewAdapter extends BaseAdapter
{

    private Context mContext;

    /**
     * One inflated cell per slot, indexed by grid position and reused for the adapter's lifetime.
     */
    private View[] views;

    
    /**字符串ID**/
    private int[] textStrings;
    
    //布局
    private static int mLayoutId;
    //图片
    private static int mImgId;
    //分隔线
    private static int mTvId;
    
    //背景
    private static int mBgId;
    
    /**
     * Background resource for the focused cell, applied in setFocus.
     */
    private static int mBgDrawable;
    
    /**
     * Background resource for every unfocused cell.
     */
    private static int mDefaultDrawable;
    
    //grid 高度
    private static int mGridViewHeight;
    
    
    /**
     * Selected-state image ids, in the same slot order as picIds.
     */
    private int[] selResId;
    /**图片的资源ID**/
    private int[] picIds;

    
    private String terminalType;

    private Config config = null;
   
    // 图片
    ImageView mImageView;

    // 背景
    RelativeLayout mRelativeLayout;

    Bitmap mBitMap;

    Drawable mDraw;

    BitmapDrawable mBitmapDraw;
    
    /**
     * Slot order table: slot i shows entry mTableIndex.get(i) of each input list.
     */
    List<Integer> mTableIndex = new ArrayList<Integer>();
    
    /**
     * Last index passed to setFocus; 0 before any call.
     */
    private int focusId = 0;
    
    /**
     * Writes a static field, so the value applies to every instance of this adapter.
     */
    public void setmLayoutId(int mLayoutId)
    {
        MainGridViewAdapter.mLayoutId = mLayoutId;
    }
    public void setmImgId(int mImgId)
    {
        MainGridViewAdapter.mImgId = mImgId;
    }
    public void setmTvId(int mTvId)
    {
        MainGridViewAdapter.mTvId = mTvId;
    }
    public void setmBgId(int mBgId)
    {
        MainGridViewAdapter.mBgId = mBgId;
    }
    public void setmBgDrawable(int mBgDrawable)
    {
        MainGridViewAdapter.mBgDrawable = mBgDrawable;
    }
    public void setmDefaultDrawable(int mDefaultDrawable)
    {
        MainGridViewAdapter.mDefaultDrawable = mDefaultDrawable;
    }
    public void setmGridViewHeight(int mGridViewHeight)
    {
        MainGridViewAdapter.mGridViewHeight = mGridViewHeight;
    }
    /**
     * Builds no cells and no resource arrays; only the static setters are useful on an instance
     * made this way.
     */
    public MainGridViewAdapter()
    {

    }
    /**
     * 
     * @param c
     * @param tabImgList  图片的资源ID
     * @param tabSelectedImgList  选中时图片的资源ID
     * @param tabTitlesList  字符串ID
     */
    public MainGridViewAdapter(Context c, List<Integer>  tabImgList,List<Integer>  tabSelectedImgList, List<Integer>  tabTitlesList)
    {
        mContext = c;
        // 获取配置数据
        config = ConfigDataUtil.getInstance().getConfig();
        // The table must be filled before the lists are converted, because coverList2Array sizes
        // its result from it.
        initTabIndexValue();
      
        // Each list needs at least four entries, since entries 0 to 3 are read.
        selResId = coverList2Array(selResId, tabSelectedImgList);
        picIds=coverList2Array(picIds,tabImgList);
        
        textStrings =coverList2Array(textStrings,tabTitlesList);
        
        // 界面view
        views = new View[picIds.length];

        // Inflation uses the static layout ids, so setmLayoutId, setmImgId and setmTvId must
        // already have been called.
        for (int i = 0; i < picIds.length; i++)
        {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(mLayoutId, null);

            ImageView view = (ImageView) layout.findViewById(mImgId);
            View line = (View) layout.findViewById(mTvId);
            
            // 最后一项不显示分隔线
            if (i == (picIds.length - 1))
            {
                line.setVisibility(View.GONE);
            }
            else
            {
                line.setVisibility(View.VISIBLE);
            }
            views[i] = layout;
        }
      
        

    }

    /**
     * 第一次初始化定制化资源表index list.
     */
    private void initTabIndexValue()
    {
     
        mTableIndex.add(0);
        mTableIndex.add(1);
        mTableIndex.add(2);
        mTableIndex.add(3);
       
        
    }

    public void setFocus(int index)
    {
        focusId = index;
        // Repaints every cell, not just the old and new one. An index outside 0 to count-1 leaves
        // all cells in the unfocused state and never reads selResId.
        for (int i = 0; i < views.length; i++)
        {

            if (i != index)
            {
                setBackgroundImage(picIds[i], i, Color.GRAY,mDefaultDrawable);
            }
            else
            {
                int color = Color.WHITE;
                if (ConfigDataUtil.getInstance().getVersion() == 0)
                {
                    color = Color.parseColor("#3a9bf8");
                }
                setBackgroundImage(selResId[index], i, color,mBgDrawable);
            }
        }

    }

    public int getFocus()
    {
        return focusId;
    }

    /**
     * 设置背景
     */
    private void setBackgroundImage(int drawable, int i, int color, int background)
    {

        // Reads from the cell built for slot i and overwrites the shared mImageView, mDraw,
        // mBitmapDraw, mBitMap and mRelativeLayout fields on every call.
        mImageView = (ImageView) views[i].findViewById(mImgId);
        mDraw = mContext.getResources().getDrawable(drawable);
        // The resource must decode to a BitmapDrawable, or this cast throws ClassCastException.
        mBitmapDraw = (BitmapDrawable) mDraw;
        mBitMap = mBitmapDraw.getBitmap();
        mImageView.setImageBitmap(mBitMap);
        mRelativeLayout = (RelativeLayout) views[i].findViewById(mBgId);
        // Height comes from the static mGridViewHeight, while the width fills the parent.
        AbsListView.LayoutParams params2 = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mGridViewHeight);
        mRelativeLayout.setLayoutParams(params2);
        mRelativeLayout.setBackgroundResource(background);
       
    }

    
    @Override
    public int getCount()
    {
        // Four with the current table, since picIds holds one id per table entry.
        return picIds.length;
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
    	// Returns the list entry shown at this position rather than the position itself.
    	return getIndexByPostion(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    
        // Always the prebuilt view for this position: a recycled view of another position is not
        // reused.
        return views[position];
    }

    /**
     * 按mTableIndex的顺序，把资源id链表转换为id数组
     * 
     * @param resInteger
     * @param resList
     * @return
     */
    private int[] coverList2Array(int[] resInteger, List<Integer> resList)
    {
        // The argument's old contents are ignored and a new array of table size is built. For
        // example, titles a,b,c,d,e give a,b,c,d with the table 0,1,2,3.
        resInteger = new int[mTableIndex.size()];

        for (int i = 0; i < mTableIndex.size(); i++)
        {
            resInteger[i] = resList.get(mTableIndex.get(i));
        }

        return resInteger;
    }
    
    private int getIndexByPostion(int position)
    {
    	 int i = 0;
    	  // Each case reads the table at the same position, so position 2 gives mTableIndex.get(2)
    	  // = 2; any position above 10 gives -1.
    	  switch (position) {
    	  	case 0:
    	  		i = mTableIndex.get(0);
    	  		break;
    	  	case 1:
    	  		i = mTableIndex.get(1);
    	  		break;
    	  	case 2:
    	  		i = mTableIndex.get(2);
    	  		break;
    	  	case 3:
    	  		i = mTableIndex.get(3);
    	  		break;
    	  	case 4:
    	  		i = mTableIndex.get(4);
    	  		break;
    	  	case 5:
    	  		i = mTableIndex.get(5);
    	  		break;
    	  	case 6:
    	  		i = mTableIndex.get(6);
    	  		break;
    	  	case 7:
    	  		i = mTableIndex.get(7);
    	  		break;
    	  	case 8:
    	  		i = mTableIndex.get(8);
    	  		break;
    	  	case 9:
    	  		i = mTableIndex.get(9);
    	  		break;
    	  	case 10:
    	  		i = mTableIndex.get(10);
    	  		break;
    	  	default:
    	  		i = -1;
    	  
    	  }
  	 return  i;
    }
    
    public int getPositionByIndex(int index)
    {
    	int i = -1;
        // Scans the whole table and keeps the last matching slot: index 3 gives 3, and an index
        // not in the table gives -1.
        for (int j = 0; j < mTableIndex.size(); j++)
        {
            if (index == mTableIndex.get(j))
            {
            	i = j;
            }
        }  
        return i;
    }

}
