/*
 * Binds program schedule entries (PlayBill) from a search to rows of an Android list. The adapter
 * holds the play bill list by reference and keeps its own merged channel list. When a bill has no
 * channel name, getView fills it in from that channel list. getView also formats the date and time
 * range from fixed-position digit strings and shows either a play icon or a reminder icon, chosen
 * by DateUtil.comparePlayBillTime. Taps go to two PlayListener callbacks, which must be set
 * through setmPlayListener and setRemindListener before the user taps. The reminder list set
 * through setRemindContentList is searched by isPlayBillSetRemind.
 */
package com.huawei.pad.elife.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ott.elife.entity.r5.multiscreen.ReminderContent;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.uicommon.elife.service.PlayListener;

import java.util.ArrayList;

public class ChannelSearchListAdapter extends BaseAdapter
{
    
    private Context mContext;
    
    private ArrayList<PlayBill> mPlayBillList;
    
    /**
     * Channels gathered across calls to setChannelList, kept unique by string id; getView reads
     * them to resolve missing channel names.
     */
    private ArrayList<Channel> mChannelList = new ArrayList<Channel>();
    
    private PlayListener mPlayListener;
    
    /**
     * Stays null until setRemindListener is called, and the reminder icon's click handler calls it
     * without a null check.
     */
    private PlayListener mRemindListener = null;
    
    /**
     * Stays null until setRemindContentList is called; while it is null, isPlayBillSetRemind
     * returns null for any id.
     */
    private ArrayList<ReminderContent> mRemindContentList = null;
    
    /**
     * Caches each row's child views and is stored as the row's tag, so a recycled row skips the
     * findViewById calls.
     */
    class ViewHolder
    {
        private TextView mChannelNameTextView;
        
        private TextView mPlayBillNameTextView;
        
        private TextView mPlayBillTimeTextView;
        
        private TextView mPlayBillDateTextView;
        
        private ImageView mPlayBillPlayImageView;
        
        private ImageView mRemindImageView;
    }
    
    /**
     * The play bill list is kept by reference, not copied, so getCount and getView see later
     * changes to it once the list view is refreshed.
     */
    public ChannelSearchListAdapter(Context context, ArrayList<PlayBill> playBillList)
    {
        mContext = context;
        mPlayBillList = playBillList;
    }
    
    /**
     * @return the mChannelList
     */
    public ArrayList<Channel> getChannelList()
    {
        return mChannelList;
    }
    
    /**
     * Adds the channels whose id is not yet in the list.
     * @param channelList the channels to add
     */
    public void setChannelList(ArrayList<Channel> channelList)
    {
        // Merges instead of replacing: each incoming channel is appended unless a channel with an
        // equal non-null id is already present, so a call never removes entries. channelList
        // itself must not be null, because size() is called on it.
        if (mChannelList != null)
        {
            int chsize = channelList.size();

            for (int index = 0; index < chsize; index++)
            {
                // The size is read again for each incoming channel, so a duplicate inside
                // channelList is also dropped once its first copy has been appended.
                int size = mChannelList.size();
                if (size != 0)
                {
                    int num = 0;

                    // The break leaves num below size, so num reaches size only when no match was
                    // found. An incoming channel that is null or has a null id never matches and
                    // is always appended. Example: existing ids {"5","7"} and incoming {"7","9"}
                    // give {"5","7","9"}.
                    for (num = 0; num < size; num++)
                    {
                        if (channelList.get(index) != null  && channelList.get(index).getStrId() != null &&
                            mChannelList.get(num) != null && mChannelList.get(num).getStrId() != null && 
                            channelList.get(index).getStrId().equals(mChannelList.get(num).getStrId()))
                        {
                            break;
                        }
                    }

                    if (num >= size)
                    {
                        mChannelList.add(channelList.get(index));
                    }
                }
                else
                {
                    mChannelList.add(channelList.get(index));
                }
            }
        }
    }

    /**
     * @return the mPlayBillList
     */
    public ArrayList<PlayBill> getmPlayBillList()
    {
        return mPlayBillList;
    }
    
    /**
     * @param mPlayBillList the mPlayBillList to set
     */
    public void setmPlayBillList(ArrayList<PlayBill> mPlayBillList)
    {
        this.mPlayBillList = mPlayBillList;
    }
    
    /**
     * @return the mPlayListener
     */
    public PlayListener getmPlayListener()
    {
        return mPlayListener;
    }
    
    /**
     * @param mPlayListener the mPlayListener to set
     */
    public void setmPlayListener(PlayListener mPlayListener)
    {
        this.mPlayListener = mPlayListener;
    }
    
    @Override
    public int getCount()
    {
        // A null list and an empty list both count as zero rows.
        if (mPlayBillList == null || mPlayBillList.size() == 0)
        {
            return 0;
        }
        else
        {
            return mPlayBillList.size();
        }
    }
    
    @Override
    public Object getItem(int position)
    {
        // Returns null only when the list is unset; a position outside the list throws from
        // ArrayList.get.
        return mPlayBillList == null ? null : mPlayBillList.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    /**
     * @param mRemindListener the mRemindListener to set
     */
    public void setRemindListener(PlayListener mRemindListener)
    {
        this.mRemindListener = mRemindListener;
    }
    
    /**
     * @param mRemindList the mRemindList to set
     */
    public void setRemindContentList(ArrayList<ReminderContent> mRemindList)
    {
        this.mRemindContentList = mRemindList;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        
        if (convertView == null)
        {
            // The row is inflated without a parent, and its holder is attached as the tag just
            // below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.channel_item_list_search,
                null);
            viewHolder = new ViewHolder();
            viewHolder.mChannelNameTextView = (TextView)convertView
                .findViewById(R.id.search_channel_name);
            
            viewHolder.mPlayBillNameTextView = (TextView)convertView
                .findViewById(R.id.search_playbill_name);
            
            viewHolder.mPlayBillTimeTextView = (TextView)convertView
                .findViewById(R.id.search_playbill_time);
            
            viewHolder.mPlayBillDateTextView = (TextView)convertView
                .findViewById(R.id.search_playbill_date);
            
            viewHolder.mPlayBillPlayImageView = (ImageView)convertView
                .findViewById(R.id.search_playbill_playlogo);
            
            viewHolder.mRemindImageView = (ImageView) convertView.findViewById(R.id.search_list_remind);
            
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        
        if (mPlayBillList != null)
        {
            final PlayBill playBill = mPlayBillList.get(position);
            do
            {
                // When the bill has no channel name, the name is looked up by comparing the bill's
                // numeric channel id, turned into text, with each channel's string id; for
                // example, id 12 matches a channel whose id is "12". The name found is written
                // back into the bill, so later binds and the play log line use it. If nothing
                // matches, the label stays empty.
                if (playBill.getmStrChannelName() == null || playBill.getmStrChannelName().isEmpty())
                {
                    viewHolder.mChannelNameTextView.setText("");
                    if (mChannelList != null && mChannelList.size() > 0)
                    {
                        for (Channel c : mChannelList)
                        {
                            if ((playBill.getmIntChannelId() + "").equals(c.getStrId()))
                            {                           
                                viewHolder.mChannelNameTextView.setText(c.getStrName());                                
                                playBill.setmStrChannelName(c.getStrName());
                                break;
                            }
                        }
                    }                    
                }
                else
                {
                    viewHolder.mChannelNameTextView.setText(playBill.getmStrChannelName());
                }
            } while (false);
            
            if (playBill.getStrName() == null || playBill.getStrName().isEmpty())
            {
                viewHolder.mPlayBillNameTextView.setText("");
            }
            else
            {
                viewHolder.mPlayBillNameTextView.setText(playBill.getStrName());
            }          
            
            String str = playBill.getStrStartTime();
            // With no start time there is nothing to schedule, so the row offers playback and
            // hides the reminder icon.
            if (str == null || str.isEmpty())
            {
                viewHolder.mPlayBillPlayImageView.setVisibility(View.VISIBLE);
                viewHolder.mRemindImageView.setVisibility(View.GONE);
                viewHolder.mPlayBillTimeTextView.setText("");
            }
            else
            {
                // The date comes from getStrStartTime, and the time range comes from
                // getmStrStartTime and getmStrEndTime; both formatters read digits at fixed
                // positions.
                viewHolder.mPlayBillDateTextView.setText(dateFormat(playBill.getStrStartTime()));
                viewHolder.mPlayBillTimeTextView.setText(timeFormat(playBill.getmStrStartTime(),
                    playBill.getmStrEndTime()));
                // A result of zero or less shows only the play icon, and a positive result shows
                // only the reminder icon, so exactly one of the two is visible.
                int time = DateUtil.comparePlayBillTime(playBill);
                if (time <= 0)
                {
                    viewHolder.mPlayBillPlayImageView.setVisibility(View.VISIBLE);
                    viewHolder.mRemindImageView.setVisibility(View.GONE);
                }
                else
                {
                    viewHolder.mPlayBillPlayImageView.setVisibility(View.GONE);
                    viewHolder.mRemindImageView.setVisibility(View.VISIBLE);
                    setRemindIcon(playBill, viewHolder.mRemindImageView);
                }
             }
            
            // New listeners are installed on every bind, so each one captures this row's playBill
            // rather than the bill of the row the view was recycled from.
            viewHolder.mPlayBillPlayImageView.setOnClickListener(new View.OnClickListener()
            {                
                @Override
                public void onClick(View v)
                {
                    Logger.e("play item:/" + playBill.getmStrChannelName() + "/" + playBill.getStrName() 
                    + "/" + playBill.getmIntChannelId() + "/" + playBill.getmStrPlayUrl());
                    mPlayListener.onItemClick(null, playBill);
                }
            });
            
            viewHolder.mRemindImageView.setOnClickListener(new View.OnClickListener()
            {                
                @Override
                public void onClick(View v)
                {
                    mRemindListener.onItemClick(null, playBill);
                }
            });
        }
        
        return convertView;
    }
    
    /**
     * Reads characters 0–3 as the year, 4–5 as the month and 6–7 as the day, and reorders them as
     * month/day/year; for example, "20150312…" becomes "03/12/2015". Null gives an empty string,
     * and a string shorter than eight characters throws.
     */
    private String dateFormat(String data)
    {
        String date = "";
        if (data != null)
        {
            String mon = data.substring(4, 6);
            String day = data.substring(6, 8);
            String y = data.substring(0, 4);
            
            date = String.format("%s/%s/%s", mon, day, y);
        }
        return date;
    }
    
    /**
     * Takes characters 8–9 as the hour and 10–11 as the minute of each timestamp and joins the two
     * with a dash; for example, start "201503121930…" and end "201503122100…" give "19:30-21:00".
     * A null side becomes "00:00", and a string shorter than twelve characters throws.
     */
    private String timeFormat(String startTime, String endTime)
    {
        String time1 = null;
        if (startTime != null)
        {
            String hh = startTime.substring(8, 10);
            String mm = startTime.substring(10, 12);
           
            time1 = String.format("%s:%s", hh, mm);
        }
        else
        {
            time1 = "00:00";
        }
        
        String time2 = null;
        if (endTime != null)
        {
            String hh = endTime.substring(8, 10);
            String mm = endTime.substring(10, 12);
            time2 = String.format("%s:%s", hh, mm);
        }
        else
        {
            time2 = "00:00";
        }
        
        return time1 + "-" + time2;
    }
    
    /**
     * Searches the reminder list in order and returns the first entry whose content id equals id.
     * It returns null when the list is unset or empty, when id is null, or when nothing matches;
     * null entries and entries with null ids are skipped.
     */
    public ReminderContent isPlayBillSetRemind(String id)
    {
        int size = -1;
        int index = -1;
        if (mRemindContentList == null || mRemindContentList.isEmpty() || id == null)
        {
            return null;
        }
        else
        {
            size = mRemindContentList.size();
        }
        for (index = 0; index < size; index++)
        {
            if (mRemindContentList.get(index) != null
                && mRemindContentList.get(index).getmStrContentID() != null
                && mRemindContentList.get(index).getmStrContentID().equals(id))
            {
                return mRemindContentList.get(index);
            }
        }
        
        return null;
    }
    
    private void setRemindIcon(PlayBill playbill, ImageView remind)
    {
        if (mRemindContentList != null  && playbill != null && playbill.getStrID() != null)
        {
            // the lookup result is not used; the icon is left unchanged
            isPlayBillSetRemind(playbill.getmStrId());
        }
    }

}
