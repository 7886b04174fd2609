/*
 * Turns a list of reminded programmes into rows that show the programme name, its formatted start
 * time, and the matching channel's logo and name. Each row's delete area carries the shared click
 * listener and is tagged with its PlayBill, so the listener can tell which programme was tapped.
 * Callers switch delete mode with setDelete and fill mDeleteIntList with programme ids. Both are
 * read only in getView, so neither change shows until the list is redrawn.
 */
package com.huawei.pad.elife.more.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.pad.elife.R;

import java.util.ArrayList;

public class TVRemindAdapter extends BaseAdapter
{
    public TVRemindAdapter()
    {
        
    }
    /**
     * Keeps the given lists and listener by reference. The playbill list sets the row count, and
     * the channel list is searched once per row to find that row's channel.
     */
    public TVRemindAdapter(Context mContext,ArrayList<PlayBill> mPlaybillList,ArrayList<Channel> mChannelList,View.OnClickListener listener)
    {
        this.mContext = mContext;
        this.mChannelList = mChannelList;
        this.mPlaybillList = mPlaybillList;
        this.listener = listener;
    }
	@Override
	public int getCount() {

		// A null playbill list gives an empty list instead of throwing.
		return mPlaybillList == null?0:mPlaybillList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the PlayBill at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
        if (convertView == null){
        	holder = new ViewHolder();
        	convertView = LayoutInflater.from(mContext).inflate(R.layout.tv_remind_item_layout, null);
			holder.mLogoImg               = (ImageView)convertView.findViewById(R.id.tv_logo);
			holder.mNameText               = (TextView)convertView.findViewById(R.id.tv_name);
			holder.mProgramNameText   = (TextView)convertView.findViewById(R.id.playbillname);
			holder.mProgramTimeText   = (TextView)convertView.findViewById(R.id.playbilltime);
			holder.mRemindLogo        = (ImageView)convertView.findViewById(R.id.remind_logo);
			convertView.setTag(holder);
			// The listener is attached only when a row is first inflated, and recycled rows keep
			// it.
			convertView.findViewById(R.id.layout_more_channel_remind_delete).setOnClickListener(listener);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
        PlayBill tmpPlaybill = mPlaybillList.get(position);
        // The tag is set again on every bind because a recycled row keeps its listener and would
        // otherwise still carry the previous row's programme.
        convertView.findViewById(R.id.layout_more_channel_remind_delete).setTag(tmpPlaybill);
        holder.mProgramNameText.setText(tmpPlaybill.getmStrName());
        holder.mProgramTimeText.setText(DateUtil.formatTvProgramDate(tmpPlaybill.getmStrStartTime()));
        
        // Logo and name are cleared first, so a recycled row never shows the previous row's
        // channel when no channel matches or the matching channel has no logo.
        holder.mLogoImg.setImageBitmap(null);
        holder.mNameText.setText("");
        for(Channel channel :mChannelList){
        	// Channels match on the string form of the programme's numeric channel id. For
        	// example, channel id 12 matches a channel whose id is "12". The loop stops at the
        	// first match.
        	if(channel.getStrId().equals(String.valueOf(tmpPlaybill.getmIntChannelId()))){
        		Bitmap logo = channel.getmPostImage();
        		if(logo != null)
        			 holder.mLogoImg.setImageBitmap(logo);
        		holder.mNameText.setText(channel.getStrName());
        		break;
        		
        	}
        }
        
        if(isDelete){
        	convertView.findViewById(R.id.layout_more_channel_remind_delete).setVisibility(View.VISIBLE);
        }else{
        	convertView.findViewById(R.id.layout_more_channel_remind_delete).setVisibility(View.GONE);
        }
        // The remind icon is shown selected when the programme's id is in mDeleteIntList.
        holder.mRemindLogo.setSelected(mDeleteIntList.contains(tmpPlaybill.getmStrId()));
        return convertView;
	}
	 
	private Context mContext;
	 
	private boolean isDelete = false;
	 
	/**
	 * Public ids of programmes picked for deletion, compared against each PlayBill's getmStrId.
	 */
	public ArrayList<String> mDeleteIntList = new ArrayList<String>();
	 	
	 private ArrayList<PlayBill> mPlaybillList;
	 
	 private ArrayList<Channel> mChannelList ;
	 
	 private View.OnClickListener listener ;
	 
	/**
	 * Caches a row's child views in its tag so that binding a recycled row skips the findViewById
	 * lookups.
	 */
	static final class ViewHolder {
		 LinearLayout	        mLinearLayout ;
		 public ImageView		mLogoImg ;
		 public TextView		mNameText;
		 public TextView        mProgramNameText;
		 public TextView        mProgramTimeText;
		 public ImageView       mRemindLogo ;
	}
	public boolean isDelete() {
		return isDelete;
	}
	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}
}
