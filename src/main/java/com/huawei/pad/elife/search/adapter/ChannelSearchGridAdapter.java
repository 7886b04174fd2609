/*
 * Grid adapter for playbill search results. Each cell shows the channel name, the programme name,
 * a time range and a date. Channel names come from an accumulated channel list matched by id. The
 * time range and date are cut from fixed positions of the playbill's time strings. A play icon or
 * a remind icon is shown depending on DateUtil.comparePlayBillTime. Clicks on either icon go to
 * caller-supplied PlayListener instances with a null view and the cell's playbill.
 */
package com.huawei.pad.elife.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ott.elife.entity.r5.multiscreen.ReminderContent;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.pad.elife.R;
import com.huawei.uicommon.elife.service.PlayListener;

import java.util.ArrayList;

/**
 * 
 * 搜索结果节目单网格适配器
 *
 */
public class ChannelSearchGridAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<PlayBill> mPlaybillList;
    /**
     * Starts empty and is never replaced; setChannelList only adds to it, so names seen earlier
     * stay resolvable.
     */
    private ArrayList<Channel> mChannelList = new ArrayList<Channel>();
    /**
     * 播放按钮监听
     */
    private PlayListener mPlayListener;
    
    /**
     * Null until setRemindListener is called; it must be set before a remind icon is clicked.
     */
    private PlayListener mRemindListener = null;
    
    /**
     * Null until set; isPlayBillSetRemind then returns null for every id.
     */
    private ArrayList<ReminderContent> mRemindContentList = null;    

    /**
     * Keeps the caller's list itself; later changes to it show after a data refresh.
     */
    public ChannelSearchGridAdapter(Context context, ArrayList<PlayBill> channels) {
        mPlaybillList = channels;
        mContext = context;
    }

    public ArrayList<PlayBill> getPlaybillList() {
        return mPlaybillList;
    }

    public void setPlaybillList(ArrayList<PlayBill> mPlaybillList) {
        this.mPlaybillList = mPlaybillList;
    }
    public ArrayList<Channel> getChannelList() {
        return mChannelList;
    }

    public void setRemindListener(PlayListener mRemindListener) {
        this.mRemindListener = mRemindListener;
    }

    public void setRemindContentList(ArrayList<ReminderContent> mRemindContentList) {
        this.mRemindContentList = mRemindContentList;
    }
    
    /**
     * Appends incoming channels whose id is not already present. Entries that are null or have a
     * null id never match, so they are always appended. Example: existing ids {"1","2"} with
     * incoming {"2","3"} give {"1","2","3"}.
     */
    public void setChannelList(ArrayList<Channel> mChannelList) {
        if (this.mChannelList == null || mChannelList == null) {
            return;
        }
        int chsize = mChannelList.size();
        for (int i = 0; i < chsize; i++) {
            // Re-read each pass, so a duplicate that appears twice in the incoming list is added
            // only once.
            int size = this.mChannelList.size();
            if (size != 0) {
                int j = 0;
                for (j = 0; j < size; j++) {
                    if (mChannelList.get(i) != null
                            && mChannelList.get(i).getStrId() != null
                            && this.mChannelList.get(j) != null
                            && this.mChannelList.get(j).getStrId() != null
                            && mChannelList.get(i).getStrId().equals(this.mChannelList.get(j).getStrId())) {
                        break;
                    }
                }
                // j reaching size means the inner loop found no matching id.
                if (j >= size) {
                    this.mChannelList.add(mChannelList.get(i));
                }
            } else {
                this.mChannelList.add(mChannelList.get(i));
            }
        }
    }
    public PlayListener getmPlayListener() {
        return mPlayListener;
    }

    public void setmPlayListener(PlayListener mPlayListener) {
        this.mPlayListener = mPlayListener;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero cells.
        if (mPlaybillList == null || mPlaybillList.size() == 0) {
            return 0;
        }
        return mPlaybillList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPlaybillList == null ? null : mPlaybillList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.channel_item_grid_search, null);
            viewHolder.mNameTextView = (TextView)convertView.findViewById(R.id.channel_grid_name);
            viewHolder.mChannelNameTextView = (TextView)convertView.findViewById(R.id.channel_grid_channelname);
            viewHolder.mReleaseTimeTextView = (TextView)convertView.findViewById(R.id.channel_grid_releasetime); 
            viewHolder.mTimeTextView = (TextView)convertView.findViewById(R.id.channel_grid_time);
            viewHolder.mPlayImageView = (ImageView)convertView.findViewById(R.id.channel_grid_play);
            viewHolder.mRemindImageView = (ImageView)convertView.findViewById(R.id.channel_grid_remind);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        //频道名称
        if (mPlaybillList != null) {
            final PlayBill playBill = mPlaybillList.get(position);
            // Cleared first because the cell may be recycled; it stays empty when no channel id
            // matches.
            viewHolder.mNameTextView.setText(""); 
            if(mChannelList != null && mChannelList.size() > 0){
                for(Channel channel : mChannelList){
                    // The playbill's numeric channel id is turned into a string to compare with
                    // the channel's string id.
                    if((playBill.getmIntChannelId() + "").equals(channel.getStrId())){
                        viewHolder.mNameTextView.setText(channel.getStrName());
                        break;
                    }
                }                
            }
            //节目名称
            if(playBill.getStrName() != null && !playBill.getStrName().equals("")){
                viewHolder.mChannelNameTextView.setText(playBill.getStrName());
            }else{
                viewHolder.mChannelNameTextView.setText("");
            }
            //播放时间
            String startTime = playBill.getStrStartTime();
            if(startTime != null && !startTime.equals("")){
                viewHolder.mReleaseTimeTextView.setText(timeFormat(playBill.getmStrStartTime(), playBill.getmStrEndTime()));
                viewHolder.mTimeTextView.setText(dateFormat(playBill.getStrStartTime()));

                // A result of zero or below shows the play icon; a positive result shows the
                // remind icon.
                if(DateUtil.comparePlayBillTime(playBill) <= 0){
                    //回看
                    viewHolder.mPlayImageView.setVisibility(View.VISIBLE);
                    viewHolder.mRemindImageView.setVisibility(View.GONE);
                }else{
                    //预约
                    viewHolder.mPlayImageView.setVisibility(View.GONE);
                    viewHolder.mRemindImageView.setVisibility(View.VISIBLE);
                    setRemindIcon(playBill, viewHolder.mRemindImageView);
                }
            }else{
                // With no start time, the cell shows the play icon and an empty time range.
                viewHolder.mPlayImageView.setVisibility(View.VISIBLE);
                viewHolder.mRemindImageView.setVisibility(View.GONE);
                viewHolder.mReleaseTimeTextView.setText("");
            }
            //播放点击事件监听
            viewHolder.mPlayImageView.setOnClickListener(new OnClickListener() {
               
                @Override
                public void onClick(View v) {
                    mPlayListener.onItemClick(null, playBill);
                }
            });

            //预约点击事件监听
            viewHolder.mRemindImageView.setOnClickListener(new OnClickListener() {
               
                @Override
                public void onClick(View v) {
                    mRemindListener.onItemClick(null, playBill); 
                }
            });
        }
        return convertView;
    }
    /**
     * 将时间的年月日格式化
     * @param startTime
     * @return
     */
    private String dateFormat(String startTime){
        // Expects the year in characters 0-3, month in 4-5 and day in 6-7, so "YYYYMMDD..."
        // becomes "MM/DD/YYYY". A string shorter than 8 characters makes substring throw.
        String param = "";
        if(startTime != null){
            //月份
            String month = startTime.substring(4, 6);                  
            //日
            String day = startTime.substring(6, 8);                
            //年
            String year = startTime.substring(0, 4);
            //月/日/年
            param = String.format("%s/%s/%s", month, day, year);
        }else{
            param = "";
        }

        return param;
    }
    /**
     * 将播放时间格式化
     * @param startTime
     * @param endTime
     * @return
     */
    private String timeFormat(String startTime, String endTime){
        // Takes the hour from characters 8-9 and the minute from 10-11 of each string, e.g.
        // "...1930" and "...2015" give "19:30-20:15". A null side becomes "00:00".
        String startMin = "";
        String endMin = "";
        if(startTime != null){
            //小时
            String startHour = startTime.substring(8, 10);
            //分钟
            String startMinute = startTime.substring(10, 12);
            //开始时间小时分钟
            startMin = String.format("%s:%s", startHour, startMinute);               
        }else{
            startMin = "00:00";
        }
        if(endTime != null){
            //小时
            String endHour = endTime.substring(8, 10);
            //分钟
            String endMinute = endTime.substring(10, 12);
            //结束时间小时分钟
            endMin = String.format("%s:%s", endHour, endMinute);               
        }else{
            endMin = "00:00";
        }
       //播放时间
        String playTimeStr = startMin + "-" + endMin;
        return playTimeStr;
    }
    /**
     * 判断该节目是否设置过提醒，返回提醒信息，否则返回空 
     * @param playBillStrId
     * @return
     */
    public ReminderContent isPlayBillSetRemind(String playBillStrId){
        // Linear scan that returns the first reminder whose content id equals the given id. It
        // returns null for a missing list, an empty list or a null id.
        if(mRemindContentList == null || mRemindContentList.isEmpty() || playBillStrId == null){
            return null;
        }
        int size = mRemindContentList.size();
        for(int i = 0; i < size; i++){
            if(mRemindContentList.get(i) != null && mRemindContentList.get(i).getmStrContentID() != null &&
                    mRemindContentList.get(i).getmStrContentID().equals(playBillStrId)){
                return mRemindContentList.get(i);
            }
        }
        return null;
    }
    /** 
     * 预约提醒icon初始化
     */
    private void setRemindIcon(PlayBill playbill, ImageView imageView){
        // Looks up a reminder only when both a reminder list and a playbill id exist.
        if(mRemindContentList != null && playbill != null){
            if(playbill.getStrID() != null){ //判断该节目是否设置提醒
                isPlayBillSetRemind(playbill.getmStrId());
            }
        }
    }

    /**
     * Caches the cell's child views so findViewById runs only once per inflated cell.
     */
    class ViewHolder{
        private TextView mNameTextView, mChannelNameTextView, mReleaseTimeTextView, mTimeTextView;
        private ImageView mPlayImageView, mRemindImageView;
    }
}
