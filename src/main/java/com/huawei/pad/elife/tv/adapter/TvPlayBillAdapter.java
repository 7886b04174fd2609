/*
 * Fills a list of program bills with at least ITEM_NUMS rows, labeling row 0 as now with a
 * progress bar, row 1 as next and the rest as later, and showing a no-info title where the list
 * has no entry. The adapter is also the list's item click listener: a click recolors the old and
 * new row views directly and reports the clicked bill. selectPosition lets getView draw the same
 * highlight again when rows are rebound. Until the first click, row 0 is drawn as selected.
 */
package com.huawei.pad.elife.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.pad.elife.R;
import com.huawei.uicommon.elife.view.CustomFontTextView;

import java.util.List;

/**
 * ListView的节目信息
 */
public class TvPlayBillAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    
    /**
     * Bills in display order; index 0 is treated as the one airing now.
     */
    private List<PlayBill> PlayBillList;
    
    private Context mContext;
    
    /**
     * The row view last drawn as selected, kept so a click can reset its colors without rebinding
     * the list.
     */
    private View LastItem;
    
    /**
     * True until the first click; while it holds, getView forces row 0 into the selected look
     * whatever selectPosition is.
     */
    private boolean isFirst = true;
    
    /**
     * Minimum number of rows shown, padding short or null lists.
     */
    private final int ITEM_NUMS = 3;
    
    /**
     * Row width in pixels applied to each newly inflated row view.
     */
    private int itemWidth;
    
    private PlayBillItemClickListener itemClick;
    
    /**
     * -1 matches no row, so this field gives no row the selected look until it is set.
     */
    private int selectPosition = -1;
    
    public int getSelectPosition() {
        return selectPosition;
    }
    
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
    
    public TvPlayBillAdapter(Context context, List<PlayBill> playbills, int selectedWidth, PlayBillItemClickListener click) {
        mContext = context;
        PlayBillList = playbills;
        itemWidth = selectedWidth;
        itemClick = click;
    }
    
    @Override
    public int getCount() {
        // Pads to three rows: a null or two-item list yields 3, a five-item list yields 5.
        return (null != PlayBillList && PlayBillList.size() >= ITEM_NUMS) ? PlayBillList.size() : ITEM_NUMS;
    }
    
    @Override
    public Object getItem(int position) {
        // Unlike getView, this has no bounds check, so only call it for positions that hold a
        // bill.
        return PlayBillList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tv_playbill_listview_item, null);
            holder.mTitleTxt = (CustomFontTextView) convertView.findViewById(R.id.current_progrem_name);
            holder.bar = (ProgressBar) convertView.findViewById(R.id.current_program_bar);
            holder.mLayout = (LinearLayout) convertView.findViewById(R.id.current_program);
            holder.mLogTxt = (CustomFontTextView) convertView.findViewById(R.id.current_progrem_log);
            holder.line = convertView.findViewById(R.id.playbill_line);
            // Width comes from the constructor and height from the program_item_height dimension;
            // set only on inflation, so recycled views keep them.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(itemWidth, (int) mContext.getResources()
                    .getDimension(R.dimen.program_item_height));
            convertView.setLayoutParams(param);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlayBill playbill = null;
        // Padding rows past the list end, and all rows of a null list, have no bill.
        if (null != PlayBillList && position < PlayBillList.size()) {
            playbill = PlayBillList.get(position);
        }
        String playBillNoInfo = mContext.getString(R.string.playbill_no_info);
        if (null == playbill) {
            holder.mTitleTxt.setText(playBillNoInfo);
        } else {
            holder.mTitleTxt.setText(playbill.getmStrName());
        }
        // 添加进度条
        if (position == 0 && playbill != null) {
            holder.bar.setVisibility(View.VISIBLE);
            int barProgram = 0;
            // DateUtil derives the progress from the bill's start and end times; other rows hide
            // the bar with INVISIBLE, which keeps its space so rows stay aligned.
            barProgram = DateUtil.getProgramProg(playbill.getStrStartTime(),playbill.getStrEndTime());
            holder.bar.setProgress(barProgram);
            
        } else {
            holder.bar.setVisibility(View.INVISIBLE);
        }
        // 设置时段标签
        
        if (position == 0) {
            holder.mLogTxt.setText(mContext.getString(R.string.live_now));
        } else if (position == 1) {
            holder.mLogTxt.setText(mContext.getString(R.string.live_next));
        } else {
            holder.mLogTxt.setText(mContext.getString(R.string.live_later));
        }
        
        // The divider under the last row, padding row or not, is hidden.
        if (position == getCount() - 1) {
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        
        // 设置颜色
        if (selectPosition == position) {
            // The background shape follows the row's place: left for the first row, right for the
            // last, middle for others; onItemClick applies the same rule.
            if (selectPosition == 0) {
                convertView.setBackgroundResource(R.drawable.livetv_pop_list_left);
            } else if (selectPosition == getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.livetv_pop_list_right);
            } else {
                convertView.setBackgroundResource(R.drawable.livetv_pop_list_middle);
            }

            holder.mLogTxt.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.mTitleTxt.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
             // Each unselected row is reset, since a recycled view may still carry the selected
             // look.
             convertView.setBackgroundResource(R.color.transparent);
             holder.mLogTxt.setTextColor(mContext.getResources().getColor(R.color.tv_pro_up_color));
             holder.mTitleTxt.setTextColor(mContext.getResources().getColor(R.color.tv_reminder_text_color));
        }

        // 尚未点击过时，默认第一项显示为选中状态
        if (position == 0 && isFirst) {
            // Recording row 0 here lets the first click clear its forced highlight.
            LastItem = convertView;
            convertView.setBackgroundResource(R.drawable.livetv_pop_list_left);
            holder.mLogTxt.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.mTitleTxt.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        return convertView;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The previous row is reset before the clicked one is styled, so clicking the selected row
        // leaves it selected; the listener gets the bill, or null for a padding row, before
        // LastItem and selectPosition change.
        isFirst = false;
        // Relies on the ViewHolder tag that getView sets on every row.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (LastItem != null) {
            ViewHolder lastHolder = (ViewHolder) LastItem.getTag();
            LastItem.setBackgroundResource(R.color.transparent);
            lastHolder.mLogTxt.setTextColor(mContext.getResources().getColor(R.color.tv_pro_up_color));
            lastHolder.mTitleTxt.setTextColor(mContext.getResources().getColor(R.color.tv_reminder_text_color));
        }
        
        if (position == 0) {
            view.setBackgroundResource(R.drawable.livetv_pop_list_left);
        } else if (position == getCount() - 1) {
            view.setBackgroundResource(R.drawable.livetv_pop_list_right);
        } else {
            view.setBackgroundResource(R.drawable.livetv_pop_list_middle);
        }

        holder.mLogTxt.setTextColor(mContext.getResources().getColor(R.color.white));
        holder.mTitleTxt.setTextColor(mContext.getResources().getColor(R.color.white));
       
        PlayBill selectPlaybill = null;
        if (null != PlayBillList && position < PlayBillList.size()) {
            selectPlaybill = PlayBillList.get(position);
        }
        itemClick.onItemClick(selectPlaybill);
        LastItem = view;
        selectPosition = position;
    }
    
    class ViewHolder {
        CustomFontTextView mTitleTxt;
        
        LinearLayout mLayout;
        
        ProgressBar bar;
        
        CustomFontTextView mLogTxt;
        
        View line;
    }
    
    public interface PlayBillItemClickListener {
        /**
         * item点击接口
         * 
         */
        public void onItemClick(PlayBill playBill);
    }
    
}
