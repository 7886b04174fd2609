/*
 * Adapts a list of on-demand videos into rows showing poster, name, watch progress, remaining time
 * and an availability date. Videos and contents are parallel lists read at the same position,
 * while bookmarks are matched by video id. Progress and remaining time come from the first media
 * file's elapse time and the bookmark time, both parsed as integer strings.
 */
package com.huawei.pad.elife.vod.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.account.BookmarkInfo;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.content.Picture;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;

import java.util.ArrayList;

public class VodMyDemandAdapter extends BaseAdapter
{
    private LayoutInflater mInflater;
    
    private ArrayList<Vod> detailList;
    private ArrayList<Content> mcontentsList;
    private ArrayList<BookmarkInfo> mBookmarkInfos;
    private Context mContext;
    private ImageFetcher mImageFetcher;
    
    /**
     * The three lists are stored by reference; the passed ImageFetcher gets its image size set to
     * 49 by 70.
     */
    public VodMyDemandAdapter(Context context, ArrayList<Vod> vodDetails, ArrayList<BookmarkInfo> bookmarkInfos, ArrayList<Content> contentsList, ImageFetcher mImageFetcher)
    {
        mInflater = LayoutInflater.from(context);
        this.detailList = vodDetails;
        this.mcontentsList = contentsList;
        this.mBookmarkInfos = bookmarkInfos;
        mContext = context;
        this.mImageFetcher = mImageFetcher;
        this.mImageFetcher.setImageSize(49, 70);
    }
    
    public int getCount()
    {
        // The row count follows detailList only; getView still checks that mcontentsList is long
        // enough.
        return detailList == null ? 0 : detailList.size();
    }
    
    public Object getItem(int position)
    {
        // Returns the position itself, not the Vod.
        return position;
    }
    
    public long getItemId(int position)
    {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        Content mContent = null;
        Vod vod = null;
        String total_time = "0";
        
        // The ViewHolder pattern: inflate and look up child views once, then reuse them from the
        // tag on recycled rows.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.vod_my_demand_dialog_item, null);
            viewHolder.vodIcon = (ImageView)convertView.findViewById(R.id.demand_poster);
            viewHolder.vodName = (TextView)convertView.findViewById(R.id.vodname);
            viewHolder.mydemand_progress = (ProgressBar)convertView.findViewById(R.id.mydemand_peogress);
            viewHolder.remainTextView = (TextView)convertView.findViewById(R.id.remaining);
            viewHolder.availableTill_day = (TextView)convertView.findViewById(R.id.available_till);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        
        if(position < mcontentsList.size()) {
            mContent = mcontentsList.get(position);
        }
        
        if (position < detailList.size())
        {
            vod = detailList.get(position);
        }

        // A row is filled only when both lists have an entry at this position.
        if (vod != null && mContent != null)
        {
            Picture picture = vod.getmPicture();
            Vod mDetailVod = vod;
            String vod_total_time = "";
            String bookmark_time = "";
            String remainTime = "";
            if (mDetailVod != null)
            {
                // Total time stays "0" unless the first media file has a non-null elapse time, and
                // "0" makes getProgress return 0.
                if (mDetailVod.getmArrMediafiles() != null && mDetailVod.getmArrMediafiles().size() != 0)
                {
                    if(mDetailVod.getmArrMediafiles().get(0) != null){
                        String elapse_time = mDetailVod.getmArrMediafiles().get(0).getmStrElapsetime();
                        if(elapse_time != null){
                            total_time = elapse_time;
                        }
                    }
                }
                vod_total_time = total_time;
                bookmark_time = getPlayedTime(mDetailVod.getmStrId());
            }
            remainTime = getRemainTime(vod_total_time, bookmark_time);

            // Set first so the placeholder is shown when the Vod has no picture; a null or empty
            // poster URL switches to the Arabic or default 49x69 poster, by app language.
            viewHolder.vodIcon.setImageResource(R.drawable.homepage_nopicture);
            if (picture != null)
            {
                String url = null;
                url = vod.getmPicture().getStrPoster();
                if (url == null)
                {
                    if (MyApplication.getContext().isArLanguage())
                    {
                        viewHolder.vodIcon.setImageResource(R.drawable.poster_49_69_ar);
                    }
                    else
                    {
                        viewHolder.vodIcon.setImageResource(R.drawable.poster_49_69);
                    }

                }
                else if (url.isEmpty())
                {

                    if (MyApplication.getContext().isArLanguage())
                    {
                        viewHolder.vodIcon.setImageResource(R.drawable.poster_49_69_ar);
                    }
                    else
                    {
                        viewHolder.vodIcon.setImageResource(R.drawable.poster_49_69);
                    }
                }
                else
                {
                    UrlImageViewHelper.setUrlDrawable(viewHolder.vodIcon, url, VodCommonUI.getDefaultImage());
                }

            }
            viewHolder.vodName.setText(vod.getmStrName());
            viewHolder.mydemand_progress.setProgress(getProgress(bookmark_time,vod_total_time));
            viewHolder.remainTextView.setText(remainTime);
                
            // The Vod's end time decides whether a date appears, but the text comes from the
            // content's end time.
            if (vod.getmStrEndtime() != null)
            {
                viewHolder.availableTill_day.setText(VodCommonUI.getAvailableTill(mContent.getmSerendTime()));
            }
            else
            {
                viewHolder.availableTill_day.setText("");
            }
        }
        return convertView;
    }
    
    /**
     * Integer percentage: a played time of "1800" against a total of "3600" gives 1800*100/3600 =
     * 50; both strings must parse as integers.
     */
    private int getProgress(String played_time, String totalTime){
        int progress = 0;
        
        if(totalTime.equals("0")){
            progress = 0;
        }else{
            int bookmark_time = Integer.parseInt(played_time);
            int total_time = Integer.parseInt(totalTime);
            progress = bookmark_time*100/total_time;
        }
        
        return progress;
    }
    
    /**
     * Scans every bookmark without stopping, so the last matching id wins; a null time keeps the
     * earlier value, and no match returns "0".
     */
    private String getPlayedTime(String id){
        String played_time = "0";
        
        if(mBookmarkInfos != null){
            for(BookmarkInfo bookmarkinfo : mBookmarkInfos){
                if(bookmarkinfo.getmStrId().equals(id)){
                    String time = bookmarkinfo.getmStrTime();
                    if(time != null){
                        played_time = time;
                    }
                }
            }
        }
        
        return played_time;
    }
    
    /**
     * Seconds remaining are total minus played, e.g. 3600 - 1800 = 1800, handed to DateUtil as a
     * string; a result below 2 uses the time_minute string, otherwise minutes.
     */
    private String getRemainTime(String totaltime, String playtime){
        String time = "";
        
        int remaintime = Integer.parseInt(totaltime) - Integer.parseInt(playtime);
        int min = DateUtil.converSecondToMunitue(String.valueOf(remaintime));
        if(min < 2){
            time = min + " " + mContext.getResources().getString(R.string.time_minute);
        }else{
            time = min + " " + mContext.getResources().getString(R.string.minutes);
        }
        
        return time;
    }
    
    /**
     * Appends the first four characters of producedate in parentheses, so producedate needs at
     * least four characters; a null name becomes "" and a null date leaves the name unchanged.
     */
    private String getVodTitle(String name, String producedate)
    {
        if (name != null && producedate != null)
        {
            name = name + " " + "(" + producedate.substring(0, 4) + ")";
        }
        else if (name == null)
        {
            name = "";
        }
        return name;
    }
    
    class ViewHolder
    {
        private ImageView vodIcon;
        private TextView vodName;
        private TextView remainTextView;
        private ProgressBar mydemand_progress;
        private TextView availableTill_day;
    }
}
