/*
 * Binds a list of program playbills to recommendation grid cells, each showing a poster, channel
 * logo, title and time range, plus either a play button or a reminder toggle depending on where
 * the program's times fall relative to now. Start, end and day labels are formatted once per
 * program ID and cached, so rebinding a recycled cell does not reformat them. Clicks route to
 * play(), which starts live or catch-up authorization, or to reminder(), which adds a reminder
 * through ReminderUtil or deletes one through the TV service provider. Results come back either
 * through the callback or as messages to the shared handler, which updates programIds, the local
 * reminder table and the list. Scroll state pauses or resumes image fetching and the poster
 * player's auto-scroll.
 */
package com.huawei.pad.elife.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.account.ReminderInfo;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.RemindInfo;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.util.GuestSwitch2AccountUtil;
import com.huawei.pad.elife.common.util.ReminderDialog;
import com.huawei.pad.elife.tv.model.ReminderCallBack;
import com.huawei.pad.elife.tv.util.ReminderUtil;
import com.huawei.pad.elife.tv.util.TvAuthUtil;
import com.huawei.pad.elife.vod.activity.VodCommonUI;
import com.huawei.uicommon.elife.util.DealSecondClickUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomFontTextView;
import com.huawei.uicommon.elife.view.PosterPlayer;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeRecommAdapter extends BaseAdapter implements AbsListView.OnScrollListener
{
    private static final String TAG = HomeRecommAdapter.class.getName();
    /**
     * Passed to DealSecondClickUtil.isFastDoubleClick by every click listener in getView; a click
     * for which that call returns true is dropped.
     */
    protected static final long CLICK_TIME = 2000;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private int mGridViewWidth;
    private int mGridViewHeight;
    private TvServiceProviderR5 mTvServiceProvider;
    private ImageFetcher mImageFetcher;
    /**
     * Supplied by the caller and mutated in place: the add callback puts an ID mapped to itself,
     * and handler message 39 removes it. A cell counts as reminded only when the stored value
     * equals the playbill's own ID.
     */
    private HashMap<String, String> programIds;
    /**
     * Keyed by channel ID as a decimal string, matching String.valueOf(getmIntChannelId()) in
     * getView.
     */
    private HashMap<String,Channel> channelMap;
    private String memErrorCode;
    private MoreServiceProviderR5 moreServiceProvider;
    /**
     * Holds the last result of DateUtil.comparePlayBillTime and is shared by all cells, so each
     * bind or click overwrites it. Zero leads to live authorization, a negative value to TVOD
     * authorization, and a positive value shows the reminder button.
     */
    private int programState;
    private PosterPlayer posterPlayer; 
    
    /**
     * Set by reminder() from the local record just before a delete request is sent, and read by
     * DeleteRemind when message 39 arrives. It therefore holds the time of the most recently
     * requested delete.
     */
    private String remindTime;
    /**
     * Twelve localized month names in January-to-December order, passed to
     * DateUtil.formateRecommnedTime.
     */
    private String[] monthStr = null;
    /**
     * Caches a cell's child views so a recycled convertView skips findViewById. isReminded is set
     * in getView only for programs not yet started, and reminder() reads it to choose between
     * adding and deleting.
     */
    private static class ViewHolder
    {
        private ImageView image;
        private ImageView tv_logo;
        private ImageView play;
        private CustomFontTextView text;
        private CustomFontTextView startTime;
        private ImageView reminder;
        public View itemContainer;
        public boolean isReminded = false;
    }
    
    /**
     * Does nothing when no ImageFetcher was supplied.
     */
    public void setImageFetcherSize(int w , int h){
        if(mImageFetcher!=null){
            mImageFetcher.setImageSize(w, h);
        }
    }
    // 用来临时存放节目信息
    ArrayList<PlayBill> playbilllist;
    /**
     * These label caches are keyed by program ID and are never cleared, so a label formatted once
     * is reused for the adapter's lifetime.
     */
    private HashMap<String,String> starTimeMap = new HashMap<String,String>();
    private HashMap<String,String> endTimeMap = new HashMap<String,String>();
    private HashMap<String,String> stateMap = new HashMap<String,String>();
    private HashMap<String,String> detailTimeMap = new HashMap<String,String>();
    /**
     * pblist is kept by reference, and getCount and getView read it live, so caller changes appear
     * after notifyDataSetChanged.
     */
    public HomeRecommAdapter(Context context, ArrayList<PlayBill> pblist, ImageFetcher imageFetcher,HashMap<String,String> programsIds,HashMap<String,Channel> channelMap,PosterPlayer posterPlayer)
    {
        this.mContext = context;
        this.mImageFetcher = imageFetcher;
        this.programIds = programsIds;
        this.channelMap = channelMap;
        this.posterPlayer = posterPlayer;
        
        mLayoutInflater = LayoutInflater.from(mContext);
        mGridViewHeight = (int) mContext.getResources().getDimension(R.dimen.home_featured_gridview_height);
        mGridViewWidth = (int) mContext.getResources().getDimension(R.dimen.home_featured_gridview_width);
        this.playbilllist = pblist;
        
        
        monthStr = new String[] {
                context.getResources().getString(R.string.jan), context.getResources().getString(R.string.feb),
                context.getResources().getString(R.string.mar), context.getResources().getString(R.string.apr),
                context.getResources().getString(R.string.may), context.getResources().getString(R.string.june),
                context.getResources().getString(R.string.july), context.getResources().getString(R.string.aug),
                context.getResources().getString(R.string.sept), context.getResources().getString(R.string.oct),
                context.getResources().getString(R.string.nov), context.getResources().getString(R.string.dec)};
        if (mImageFetcher != null ) {
            if(MyApplication.getContext().isArLanguage()){
                mImageFetcher.setLoadingImage(R.drawable.poster_48_48_ar);
            }else{
                mImageFetcher.setLoadingImage(R.drawable.poster_48_48);
            }
            
        }
        
        // The handler field is already set here because field initializers run before the
        // constructor body, so service replies are posted to it.
        if (mTvServiceProvider == null)
        {
            mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(handler);
        }
        
    }
    

    @Override
    public int getCount()
    {
        return playbilllist.size();
    }

    @Override
    public Object getItem(int arg0)
    {
        return playbilllist.get(arg0);
    }

    @Override
    public long getItemId(int position)
    {   
        return position;
    }

    
    /**
     * Switches the fetcher's placeholder to the no-picture drawable. getView resets it to the
     * 48x48 logo placeholder whenever a logo URL is non-null, so the last caller wins.
     */
    public void setLoading(){
        if (mImageFetcher != null) {
            if(MyApplication.getContext().isArLanguage()){
                mImageFetcher.setLoadingImage(R.drawable.homepage_nopicture_ar);
            }else{
                mImageFetcher.setLoadingImage(R.drawable.homepage_nopicture);
            }
        }
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A null entry gets only the placeholder images and the focus flags below.
        final PlayBill playbill = playbilllist.get(position);
        
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.home_recommend_gallery_item, null);
            
            
            holder.image = (ImageView) convertView.findViewById(R.id.imageView);
            holder.text = (CustomFontTextView) convertView.findViewById(R.id.recommend_program_title);
            holder.tv_logo = (ImageView)convertView.findViewById(R.id.tv_logo);
            holder.startTime= (CustomFontTextView)convertView.findViewById(R.id.start_time);
            holder.play = (ImageView)convertView.findViewById(R.id.play);
            holder.reminder = (ImageView)convertView.findViewById(R.id.reminder);
            holder.itemContainer = convertView.findViewById(R.id.recommend_grid_item_container);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind resets both images to placeholders so a recycled cell does not keep the
        // previous program's pictures while the new URLs load.
        if(MyApplication.getContext().isArLanguage()){
            holder.tv_logo.setImageResource(R.drawable.poster_48_48_ar);
            holder.image.setImageResource(R.drawable.homepage_nopicture_ar);
        }else{
            holder.tv_logo.setImageResource(R.drawable.poster_48_48);
            holder.image.setImageResource(R.drawable.homepage_nopicture);
        }
        if(playbill!=null){
            
            // Images load only when an ImageFetcher was supplied, although the downloads
            // themselves go through UrlImageViewHelper.
            if (mImageFetcher != null) {
                if (playbill.getmPicture() != null) {
                    String mUrl = playbill.getmPicture().getStrPoster();
                    UrlImageViewHelper.setUrlDrawable(holder.image, mUrl, VodCommonUI.getDefaultImage());
                }
                Channel channel = channelMap.get(String.valueOf(playbill.getmIntChannelId()));
                // The channel picture's poster is preferred. The logo URL is tried only when that
                // poster is still the empty default, for example when the channel has no picture;
                // if the poster getter returns null, logoUrl stays null and no logo is requested.
                String logoUrl = "";
                if(channel!=null&&channel.getPicture()!=null){
                    logoUrl = channel.getPicture().getStrPoster() ;
                }
                if("".equals(logoUrl)&&channel!=null&&channel.getChannelLogo()!=null){
                    logoUrl = channel.getChannelLogo().getmStrUrl();
                }
                if(logoUrl!=null){
                    if(MyApplication.getContext().isArLanguage()){
                        mImageFetcher.setLoadingImage(R.drawable.poster_48_48_ar);
                    }else{
                        mImageFetcher.setLoadingImage(R.drawable.poster_48_48);
                    }
                    UrlImageViewHelper.setUrlDrawable(holder.tv_logo,logoUrl , VodCommonUI.getDefaultImage());
                }
             }
           
            holder.text.setText(playbill.getmStrName());
            
            // The first 12 characters of the start time are formatted, so stored times must be at
            // least that long or substring throws. The result is cached under the program ID.
            String startTime = starTimeMap.get(playbill.getStrID());
            if(startTime==null){
                startTime = DateUtil.formatShowDate(playbill.getStrStartTime().substring(0, 12));
                starTimeMap.put(playbill.getStrID(), startTime);
            }
            
            String endTime = endTimeMap.get(playbill.getStrID());
            if(endTime==null){
                endTime = DateUtil.formatShowDate(playbill.getStrEndTime().substring(0, 12));
                endTimeMap.put(playbill.getStrID(), endTime);
            }
            
            // The day label uses only the first 8 characters of the start time and localized
            // today, tomorrow and yesterday words, and it is also cached per program ID.
            String day = detailTimeMap.get(playbill.getStrID());
            if(day==null){
                day = DateUtil.formateRecommnedTime(playbill.getStrStartTime().substring(0, 8),mContext.getResources().getString(R.string.today),
                        mContext.getResources().getString(R.string.tomorrow), mContext.getResources().getString(R.string.yesterday),
                        MyApplication.getContext().isArLanguage(), monthStr);
                detailTimeMap.put(playbill.getStrID(), day);
            }
           
            
            holder.startTime.setText(startTime + "-" + endTime+ " " +day);
            
            holder.startTime.setText(startTime + "-" + endTime+ " " +day);
            programState = DateUtil.comparePlayBillTime(playbill);
            // A zero or negative state shows play and hides the reminder; a positive state does
            // the reverse.
            if (programState <= 0)
            {
                holder.play.setVisibility(View.VISIBLE);
                holder.reminder.setVisibility(View.GONE);
                
            }else {
                
                holder.play.setVisibility(View.GONE);
                holder.reminder.setVisibility(View.VISIBLE);
                // Guests, or an adapter without programIds, always get the plain remind icon and
                // an unset flag.
                if(!MyApplication.getContext().isGuestLogin()&&programIds!=null){
                    String id = programIds.get(playbill.getStrID());
                    if(id!=null&&id.equals(playbill.getStrID())){
                        holder.isReminded = true;
                        holder.reminder.setBackgroundResource(R.drawable.icon_home_remind_select);
                     
                          
                    }else{
                        holder.isReminded = false;
                        holder.reminder.setBackgroundResource(R.drawable.icon_reminder_selector);
                    }
                }else{
                    holder.isReminded = false;
                    holder.reminder.setBackgroundResource(R.drawable.icon_home_remind);
                }
            }
             
            
            
            holder.play.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    if(!DealSecondClickUtil.isFastDoubleClick(CLICK_TIME)){
                        HomeRecommAdapter.this.play(playbill);
                    }
                   
                }
            });
            // This final copy lets the listeners pass this cell's holder to reminder(). The
            // listeners are replaced on every bind, so they always refer to the playbill currently
            // shown.
            final ViewHolder holder1 = holder;
            holder.reminder.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if(!DealSecondClickUtil.isFastDoubleClick(CLICK_TIME)){
                        HomeRecommAdapter.this.reminder(playbill, holder1);
                    }
                   
                }
            });
            holder.image.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    if(!DealSecondClickUtil.isFastDoubleClick(CLICK_TIME)){
                        // State is recomputed at click time, so a program that started after the
                        // cell was bound goes to play() rather than reminder().
                        programState = DateUtil.comparePlayBillTime(playbill);
                        if (programState <= 0)
                        {
                            play(playbill);
                        }else{
                            reminder(playbill, holder1);
                        }
                    }
                }
            });
            
        }
        
        
        convertView.setFocusable(true);
        convertView.setFocusableInTouchMode(true);
        return convertView;
    }
    /**
     * Deletes the local reminder row matching remindTime and the given ID. It depends on
     * reminder() having set remindTime for this program first.
     */
    private void DeleteRemind(int id)
    {
        SQLiteUtils getInstance = SQLiteUtils.getInstance();
        boolean delete = getInstance.deleteTvRemindInfo(mContext, remindTime, String.valueOf(id));
        Logger.i("delete database remind: " + delete);
    }
    /**
     * Created with the default constructor, so it runs on the thread that built the adapter. It
     * receives replies from both service providers and from GuestSwitch2AccountUtil.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {

            switch (msg.what)
            {
                case -114:
                    
                    // HTTP errors get a dialog only when the code maps to a known message.
                    String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP",
                        String.valueOf(msg.arg1));
                    if(errHttpString!=null){
                        DialogUtil.showErrorDialog(mContext, errHttpString, String.valueOf(msg.arg1));
                    }
                    break;
                    // 刷新UI
                case 911:

                    notifyDataSetChanged();
                    break;
                // Uses the code stored by showErrorCode rather than msg.arg1 for the lookup. If no
                // text is found, it falls back to the delete-failed message.
                case 99999:
                    int errorCode = msg.arg1;
                    final String codestring = ErrorCodeStringUtil.getErrCodeMessageString(
                        "ReminderManagement", memErrorCode);
                    if (codestring != null)
                    {
                        DialogUtil.showDialog(mContext, codestring, String.valueOf(errorCode));

                    }
                    else
                    {
                        DialogUtil.showErrorDialog(mContext, mContext.getResources().getString(R.string.delete_faile),
                            String.valueOf(errorCode));
                    }
                    break;

                case 39:
                    // A successful delete carries the content ID in arg2. The ID is dropped from
                    // programIds, the local row is removed, the cells are redrawn, and the shared
                    // ReminderDialog count is decremented.
                    int contentID = msg.arg2;
                    programIds.remove(String.valueOf(contentID));
                    DeleteRemind(Integer.parseInt(String.valueOf(contentID)));
                    notifyDataSetChanged();
                    ReminderDialog.remindCountAll--;
                    break;
                case 40:
                    try
                    {   
                        // Two codes have fixed messages; any other code is taken as a string from
                        // msg.obj. The NumberFormatException caught below comes from showErrorCode
                        // parsing a non-numeric code.
                        switch (msg.arg1)
                        {
                            case 85983254:
                                DialogUtil.showErrorDialog(mContext,
                                        mContext.getResources().getString(R.string.reminder_num_over_limit), null);
                                break;
                            case 85983284:
                                DialogUtil.showErrorDialog(mContext,
                                        mContext.getResources().getString(R.string.reminder_already_exit), null);
                                break;
                            default:
                                showErrorCode((String) msg.obj);
                                break;
                        }
                       
                    }
                    catch (NumberFormatException e)
                    {
                        Logger.printException(e);
                        DialogUtil.showErrorDialog(mContext, mContext.getResources().getString(R.string.delete_faile),
                            null);
                    }
                    break;
              default:
                    break;
            }
        }
    };
    /**
     * Handed to ReminderUtil for adds: on success it records the ID so the next bind shows the
     * selected remind icon.
     */
    ReminderCallBack callback = new ReminderCallBack() {
        
        @Override
        public void reminderSuccess(PlayBill playbill) {
            HomeRecommAdapter.this.programIds.put(playbill.getStrID(), playbill.getStrID());
            notifyDataSetChanged();
        }
    };

    /**
     * When idle, the adapter redraws and resumes the fetcher and the poster auto-scroll; a touch
     * scroll or fling pauses both. Unlike getView, this method dereferences mImageFetcher without
     * a null check, so a fetcher is required when the adapter is a scroll listener.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        switch (scrollState)
        {
            case SCROLL_STATE_IDLE:
                notifyDataSetChanged();
                mImageFetcher.setPauseWork(false);
                if(posterPlayer!=null){
                    posterPlayer.startAutoScroll();
                }
                
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                mImageFetcher.setPauseWork(true);
                if(posterPlayer!=null){
                    posterPlayer.stopAutoScroll();
                }
                break;
            case SCROLL_STATE_FLING:
                mImageFetcher.setPauseWork(true);
                if(posterPlayer!=null){
                    posterPlayer.stopAutoScroll();
                }
                break;
            default:
                break;
        }
      
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        
      
        
    }
    
    /**
     * Stores the code for handler message 99999 and shows a known message directly. Otherwise it
     * asks the server for the text through a lazily created provider bound to the same handler.
     * Integer.parseInt throws on a non-numeric code.
     */
    private void showErrorCode(final String errorCode)
    {
        memErrorCode = errorCode;
        final String errString = ErrorCodeStringUtil.getErrCodeString("ReminderManagement", errorCode);
        if (errString != null)
        {
            DialogUtil.showErrorDialog(mContext, errString, null);
        }
        else
        {
            if (moreServiceProvider == null)
            {
                moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(handler);
            }
            moreServiceProvider
                    .queryErrorCode("ReminderManagement", Integer.parseInt(errorCode));
        }
    }
    
    /**
     * Guests get the account-switch dialog instead of playback. A positive state, meaning the
     * program has not started, does nothing here.
     */
    private void play(PlayBill playbill){
        if(MyApplication.getContext().isGuestLogin())
        {
            new GuestSwitch2AccountUtil( handler).showDialog(mContext);
        }
        else
        {
            programState = DateUtil.comparePlayBillTime(playbill);
            SQLiteUtils instance = SQLiteUtils.getInstance();
            Channel channel = instance.queryChannelByContentID(mContext,
                    String.valueOf(playbill.getmIntChannelId()));
            
            if (programState == 0)
            {
                TvAuthUtil tvAuthUtil = new TvAuthUtil(mContext, playbill, channel, false);
                tvAuthUtil.livePlayAuthorization();
            }
            else if (programState < 0)
            {
                TvAuthUtil tvAuthUtil = new TvAuthUtil(mContext, playbill, channel, true);
                tvAuthUtil.tvodPlayAuthorization();
            }
        }
    }
    
    
    /**
     * When the cell is not marked reminded, an add is started. Otherwise the local record supplies
     * the reminder time for a delete request, and the reply arrives at the handler.
     */
    private void reminder(PlayBill playbill , ViewHolder holder){
        
        if(MyApplication.getContext().isGuestLogin())
        {
              new GuestSwitch2AccountUtil( handler).showDialog(mContext);
        }else{
            if(!holder.isReminded){
                ReminderUtil reminder = new ReminderUtil(mContext,playbill, callback);
                reminder.reminder();
            }else{
                ArrayList<ReminderInfo> reminderInfos = new ArrayList<ReminderInfo>();
                ReminderInfo reminderInfo = new ReminderInfo();
                SQLiteUtils sqLiteUtils = SQLiteUtils.getInstance();
               
                RemindInfo sqlRemindInfo = sqLiteUtils.queryInfoByTvProgramID(mContext, playbill.getStrID());
                if (sqlRemindInfo != null)
                {
                    remindTime = sqlRemindInfo.getRemindTime();

                    reminderInfo.setContentID(playbill.getStrID());
                    reminderInfo.setContentType(String.valueOf(300));
                    reminderInfo.setReminderTime(remindTime);
                    reminderInfo.setType(String.valueOf(1));
                    reminderInfos.add(reminderInfo);
                    mTvServiceProvider.deleteReminder(reminderInfos);
                }
                else
                {
                    // With no local record, only the icon is reset and no delete request is sent.
                    holder.reminder.setBackgroundResource(R.drawable.icon_home_remind);
                }
                
            }
        }   
    }
    
    
}
