/*
 * Shows a list of PPV entries, each with its name, start and end lines, and an image of its
 * channel. The constructor receives the entries, a map from channel id to Channel and an image
 * fetcher. getView looks up each entry's channel and loads its picture poster, or its logo URL
 * when the poster is empty.
 */
package com.huawei.pad.elife.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PPV;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.tv.activity.TvCommonUi;
import com.huawei.pad.elife.vod.activity.VodCommonUI;
import com.huawei.uicommon.elife.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class QueryPPVAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<PPV> ppvList;
    private HashMap<String, Channel> channelMap;
    private ImageFetcher mImageFetcher;


    public QueryPPVAdapter(Context context,ArrayList<PPV> ppvList,HashMap<String, Channel> channelMap,ImageFetcher imageFetcher){
        this.mContext = context;
        this.ppvList = ppvList;
        this.channelMap = channelMap;
        this.mImageFetcher = imageFetcher;
    }
    @Override
    public int getCount() {
        return ppvList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return ppvList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder = null;
        if(convertView==null){
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ppv_layout_item, null);
            viewholder.mLog = (ImageView)convertView.findViewById(R.id.ppv_log);
            viewholder.mName = (CustomFontTextView)convertView.findViewById(R.id.ppv_title);
            viewholder.mStartTime = (CustomFontTextView)convertView.findViewById(R.id.ppv_starttime);
            viewholder.mEndTime = (CustomFontTextView)convertView.findViewById(R.id.ppv_endtime);
            convertView.setTag(viewholder);
        }else{
            viewholder = (ViewHolder) convertView.getTag();
        }
        PPV ppv = null;
        // Guards against an empty list; with entries present, ppv is the entry at position.
        if(ppvList.size()>0){
            ppv = ppvList.get(position);
        }
        if(ppv != null){
            String nameStr = ppv.getmStrPpvname();
            viewholder.mName.setText(nameStr);
            // Each time line joins the availability text and the formatted date, separated by
            // three spaces.
            String startTime=TvCommonUi.getAvailableTime(mContext, ppv.getmStrStarttime());
            String endTime=TvCommonUi.getAvailableTime(mContext, ppv.getmStrEndtime());
            String startTimeStr;
            String endTimeStr;
            startTimeStr = TvCommonUi.formatPlaybillDetailDate(mContext,
                    ppv.getmStrStarttime());
            endTimeStr = TvCommonUi.formatPlaybillDetailDate(mContext,
                    ppv.getmStrEndtime());
            viewholder.mStartTime.setText(new StringBuilder().append(startTime).append("   ")
                    .append(startTimeStr).toString());
            viewholder.mEndTime.setText(new StringBuilder().append(endTime).append("   ")
                    .append(endTimeStr).toString());
            // Resets the fetcher's loading image to the TV default icon on every row.
            mImageFetcher.setLoadingImage(TvCommonUi.getDefaultIcon());
            // The map is keyed by the channel id as a string, so the id is converted before the
            // lookup; a missing channel leaves poster empty.
            Channel tempChannel = channelMap.get(String.valueOf(ppv.getmStrChannelid()));
            String poster = "";
            if (null != tempChannel) {
                if (null != tempChannel.getPicture()) {
                    poster = tempChannel.getPicture()
                            .getStrPoster();
                }
            }
            // Falls back to the channel logo URL only when poster is the empty string.
            if ("".equals(poster)) {
                if (null != tempChannel) {
                    if (null != tempChannel.getChannelLogo()) {
                        poster = tempChannel.getChannelLogo()
                                .getmStrUrl();
                    }
                }
            }
            // A null URL skips the load; an empty one is passed on with the default VOD image.
            if (null != poster) {
                UrlImageViewHelper.setUrlDrawable(viewholder.mLog, poster,
                        VodCommonUI.getDefaultImage());
            }
        }
        return convertView;
    }
    
    /**
     * Holds the row's views in the convertView tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView mLog;
        CustomFontTextView mName;
        CustomFontTextView mStartTime;
        CustomFontTextView mEndTime;
        
    }

}
