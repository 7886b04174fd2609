/*
 * Supplies a fixed row of tab cells to a grid. The constructor uses the offsets in mTableIndex (0
 * to 3) to pick entries from the icon, selected-icon and title lists, then inflates one cell per
 * tab up front and stores it in views. getView returns those prebuilt cells, and setFocus paints
 * them: the focused tab gets its selected icon, white text and focus background, and the rest get
 * their plain icon, gray text and plain background. getItemId and getPositionByIndex translate
 * between a grid position and a list offset through mTableIndex.
 */
package com.huawei.pad.elife.home.adapter;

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
import android.widget.TextView;

import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.pad.elife.R;

import java.util.ArrayList;
import java.util.List;

public class MainGridViewAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Unfocused icon resource ids in tab order; its length (four) is the cell count reported by
     * getCount.
     */
    private int[] picIds;

    private int[] textStrings;

    /**
     * Focused icon resource ids, parallel to picIds and read only for the focused cell.
     */
    private int[] selResId;

    /**
     * One inflated cell per tab, built once in the constructor and shared by getView and setFocus.
     */
    private View[] views;

    private String terminalType;

    private Config config = null;

    //对应Textview
    TextView mTextview;

    //对应res
    Drawable mDraw;

    //对应Drawable对象生成Bitmap对象
    BitmapDrawable mBitmapDraw;

    ImageView mImageView;

    Bitmap mBitMap;

    RelativeLayout mRelativeLayout;

    //通过索引找到TAB绑定的原数组的偏移量
    List<Integer> mTableIndex = new ArrayList<Integer>();

    public MainGridViewAdapter() {

    }

    //底部一行的图标和文字用数组绑定
    public MainGridViewAdapter(Context context, List<Integer> tabImgList,
            List<Integer> tabSelectedImgList, List<Integer> tabTitlesList,
            String terminalType) {
        mContext = context;
        this.terminalType = terminalType;
        config = ConfigDataUtil.getInstance().getConfig();

        //初始化Index-关联关系
        initTabIndexValue();

        //将数据从ArrayList中转到Array所表达的映射关系中
        selResId = coverList2Array(selResId, tabSelectedImgList);
        // Each of the caller's lists must hold at least four entries, or reading offset 3 throws
        // IndexOutOfBoundsException.
        picIds = coverList2Array(picIds, tabImgList);
        textStrings = coverList2Array(textStrings, tabTitlesList);

        views = new View[picIds.length];

        for (int i = 0; i < picIds.length; i++) {
            LayoutInflater inflator = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflator.inflate(R.layout.main_functionbar_griditem, null);

            TextView textview = (TextView) view.findViewById(R.id.text_view);
            //最后一项隐藏文字
            if (i == picIds.length - 1) {
                // With four tabs, i == 3 is the last cell, whose title is hidden; its text is
                // still set below.
                textview.setVisibility(View.GONE);
            } else {
                textview.setVisibility(View.VISIBLE);
            }

            textview.setText(textStrings[i]);
            views[i] = view;
        }

    }

    //定义不同Tab的样式和偏移量的绑定关系
    private void initTabIndexValue() {
        // Identity mapping, so tab position i reads offset i of each caller list, and offset 2
        // maps back to position 2.
        mTableIndex.add(0);
        mTableIndex.add(1);
        mTableIndex.add(2);
        mTableIndex.add(3);
    }

    /**
     * Starts at 0, but no cell gets an icon or background until setFocus is called.
     */
    private int focusId = 0;

    /**
     * An id outside 0 to 3 matches no cell, so every cell is drawn unfocused and selResId is never
     * read.
     */
    public void setFocus(int id) {
        focusId = id;
        for (int i = 0; i < views.length; i++) {
            if (i != id) {
                int resid = picIds[i]; //取无焦点的ID
                setBackgroundImage(resid, i, Color.GRAY, R.drawable.com_ttb_bg);
            } else {
                int resid = selResId[id]; //取有焦点的ID
                setBackgroundImage(resid, i, Color.WHITE, R.drawable.com_tab_bt_foxus);
            }

        }
    }

    public int getFocus() {
        return focusId;
    }

    /**
     * The cast below requires the drawable to be a BitmapDrawable, otherwise ClassCastException;
     * each call also resets the background view to full width and the bottom bar height.
     */
    private void setBackgroundImage(int drawble_id, int currentId, int text_color,int background_id){
        
        mImageView = (ImageView) views[currentId].findViewById(R.id.image_view);
        mDraw = mContext.getResources().getDrawable(drawble_id);
        mBitmapDraw = (BitmapDrawable) mDraw;
        mBitMap = mBitmapDraw.getBitmap();
        mImageView.setImageBitmap(mBitMap);

        mTextview = (TextView) views[currentId].findViewById(R.id.text_view);
        mRelativeLayout = (RelativeLayout) views[currentId].findViewById(R.id.bottom_item_bg);
        
        // getDimension yields pixels as a float; the cast truncates it.
        int bottombarGridviewHeight = (int) mContext.getResources().getDimension(R.dimen.bottom_bar_gridview_height);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, bottombarGridviewHeight);
        mRelativeLayout.setLayoutParams(params);

        mRelativeLayout.setBackgroundResource(background_id);
        mTextview.setTextColor(text_color);
        
    }
    @Override
    public int getCount() {
        return picIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself rather than any tab data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Maps the position through mTableIndex; a position that no switch case covers yields -1.
        return getIndexByPostion(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Always returns the prebuilt cell for this position, whatever convertView holds.
        View view = views[position];
        if (convertView != null && convertView == view) {
            view = convertView;
        }
        return view;
    }

    //按mTableIndex中的偏移量从列表取值组成数组
    private int[] coverList2Array(int[] intArray, List<Integer> tabIntList) {
        // Sized by mTableIndex, so the result has four entries however long the list is; element i
        // is the list value at offset mTableIndex.get(i).
        int[] array = new int[mTableIndex.size()];
        
        for(int i = 0; i < mTableIndex.size(); i++){
           array[i] = tabIntList.get(mTableIndex.get(i));
        }
        return array;
    }

    private int getIndexByPostion(int postion){
           
        int index;
        switch (postion) {
                    
        case 0:
            index = mTableIndex.get(0);
            break;
        case 1:
            index = mTableIndex.get(1);
            break;
        case 2:
            index = mTableIndex.get(2);
            break;
        case 3:
            index = mTableIndex.get(3);
            break;
        case 4:
            index = mTableIndex.get(4);
            break;
        case 5:
            index = mTableIndex.get(5);
            break;
        case 6:
            index = mTableIndex.get(6);
            break;
        case 7:
            index = mTableIndex.get(7);
            break;
        case 8:
            index = mTableIndex.get(8);
            break;
        case 9:
            index = mTableIndex.get(9);
            break;
        case 10:
            index = mTableIndex.get(10);
            break;
        default:
            index = -1;
        }
        
        return index;
        
    }
    /**根据数组偏移量查找对应的Tab位置，找不到时返回-1
    
    */
    public int getPositionByIndex(int index){
        
        int position = -1;
        
        // The loop does not stop at a match, so with duplicate offsets the last matching position
        // wins; for example, index 2 gives 2, and index 7 gives -1.
        for(int i =0; i<mTableIndex.size(); i++){
            
            if(index == mTableIndex.get(i)){
                position = i;    
            }
            
        }
        
        return position;
        
    }
    
}
