/*
 * Binds a list of channels to rows that show the logo, the name and the program airing now with a
 * progress bar, and handles row taps and horizontal swipes. Current programs are fetched per
 * channel through the TV service provider. Its replies arrive on the adapter's handler and are
 * cached in playbillMap before the list is redrawn. The same handler redraws every 3000 ms so
 * progress bars advance, and the scroll listener pauses that loop while the list moves. A swipe
 * found by the gesture listener marks one row, and showDelete, run from getView for each bound
 * row, slides that row aside and the previous one back.
 */
package com.huawei.pad.elife.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.DeviceUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.util.GuestSwitch2AccountUtil;
import com.huawei.pad.elife.tv.activity.TvCommonUi;
import com.huawei.pad.elife.tv.activity.TvProgrameGuide1;
import com.huawei.pad.elife.tv.util.TvAuthUtil;
import com.huawei.pad.elife.vod.activity.VodCommonUI;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomFontTextView;
import com.huawei.uicommon.elife.view.PosterPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HomeChannelAdapter extends BaseAdapter implements AbsListView.OnScrollListener
{
    /**
     * Minimum gap in milliseconds between two taps that both start playback; a tap sooner than
     * this after the previous one is ignored.
     */
    protected static final int CLICK_TIME = 500;
    
    private static final String LOG_TAG = HomeChannelAdapter.class.getName();
    
    /**
     * Message code for the self-repeating redraw that advances progress bars.
     */
    private static final int REFRESH_PROGRESS = 111;
    
    /**
     * Delay in milliseconds between redraws, and before the first one.
     */
    private static final int REFRESH_DELAYED = 3000;
    
    /**
     * Percent at which the current program counts as over and a fresh one is requested.
     */
    private static final int PROGRAM_FINISH_PERCENT = 100;
    
    private Context context;
    
    private ArrayList<Channel> channelList;
    
    private ImageFetcher mImageFetcher;
    
    private TvServiceProviderR5 mTvServiceProvider;
    
    /**
     * Current program per channel id, filled from provider replies; a key present with a null
     * value still counts as queried, so that channel is not requested again until the key is
     * removed.
     */
    private HashMap<String, PlayBill> playbillMap = new HashMap<String, PlayBill>();
    
    /**
     * Last scroll state reported to onScrollStateChanged; provider replies trigger a redraw only
     * while this is idle.
     */
    private int mScrollState = SCROLL_STATE_IDLE;
    
    private boolean mIsTvod;
    
    /**
     * Time of the last tap, whether accepted or ignored by the debounce in onSingleTapUp.
     */
    private long preTimeStamp;
    
    private PosterPlayer mAdPlayer = null;
    
    private AbsListView listView;
    
    /**
     * Length in milliseconds of each slide animation.
     */
    private long duration = 700;
    
    /**
     * Row chosen by the last swipe, or -1 for none; showDelete slides only this row.
     */
    private int deletePosition = -1;
    
    /**
     * True from a swipe until its slide animation ends; while set, anim ignores new swipes and
     * showDelete animates instead of jumping.
     */
    private boolean slideFlag = false;
    
    /**
     * Slide distance, multiplied by the screen density to get pixels; for example 70 at density 2
     * gives 140.
     */
    private float toX = 70;
    
    /**
     * Row view currently slid aside, with lastPosition as its row; the next slide moves it back.
     */
    private View lastView = null;
    
    /**
     * View and position of the row most recently sliding back, so a recycled view can cancel that
     * animation.
     */
    private View nowView = null;
    
    private int lastPosition = -1;
    
    private int nowPosition = -1;
    
    /**
     * Cleared when the slid-aside view is recycled for another row before its slide ended;
     * isLayoutEnd is set false when a slide starts and true when it ends.
     */
    private boolean isLayout = true;
    
    private boolean isLayoutEnd = false;
    
    /**
     * Value the touch listener returns: true while a horizontal swipe may be in progress so the
     * touch is consumed, false otherwise.
     */
    private boolean returnResult = false;
    
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case REFRESH_PROGRESS:
                {
                    // Redraw then reschedule, so after one message the loop keeps running every
                    // REFRESH_DELAYED ms until its messages are removed.
                    notifyDataSetChanged();
                    handler.sendEmptyMessageDelayed(REFRESH_PROGRESS,
                            REFRESH_DELAYED);
                    break;
                }
                
                // Reply to the current-program query: arg1 is the channel id and obj a map whose
                // program entry may be null.
                case 16:
                {
                    @SuppressWarnings("unchecked")
                    Map<String, PlayBill> map = (Map<String, PlayBill>) msg.obj;
                    PlayBill currentProgram = map.get("currentGrogram");
                    
                    // Stores even a null program, so the key alone marks this channel as queried;
                    // the key is the decimal string of arg1 and must equal channel.getStrId() for
                    // getView to find it.
                    playbillMap.put(String.valueOf(msg.arg1), currentProgram);
                    // Skips redraws during scrolling; reaching the idle state redraws anyway.
                    if (currentProgram != null
                            && mScrollState == SCROLL_STATE_IDLE)
                    {
                        Logger.e("TV_PLAYBILL_CONTEST_LIST----->>");
                        notifyDataSetChanged();
                    }
                    break;
                }
                // Error reply: arg1 is turned into an HTTP error text, and a dialog is shown only
                // when a text exists for that code.
                case -114:
                    String errString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                    if (errString != null)
                    {
                        DialogUtil.showErrorDialog(context, errString,
                            String.valueOf(msg.arg1));    
                    }
                    
                    break;
            }
        }
    };
    
    /**
     * Must be built on a thread with a Looper, because the handler field is created along with the
     * adapter; starts the redraw loop at once.
     */
    public HomeChannelAdapter(ArrayList<Channel> mList, Context hct,
            ImageFetcher mImageFetcher, AbsListView listView)
    {
        context = hct;
        this.channelList = mList;
        this.listView = listView;
        this.mImageFetcher = mImageFetcher;
        // Placeholder shown while logos load, with a separate variant when the app language is
        // Arabic.
        if (MyApplication.getContext().isArLanguage())
        {
            mImageFetcher.setLoadingImage(R.drawable.poster_48_48_ar);
        }
        else
        {
            mImageFetcher.setLoadingImage(R.drawable.poster_48_48);
        }

        // Hands the handler to the provider so query replies come back to handleMessage.
        mTvServiceProvider =
                R5C03ServiceFactory.createTvServiceProvider(handler);
        
        // Clears any pending redraw so only one chain of messages runs.
        handler.removeMessages(REFRESH_PROGRESS);
        handler.sendEmptyMessageDelayed(REFRESH_PROGRESS, REFRESH_DELAYED);
    }
    
    /**
     * Restarts the redraw loop with a single pending message; removing first keeps repeated calls
     * from starting parallel chains.
     */
    public void refreshProgress()
    {
        handler.removeMessages(REFRESH_PROGRESS);
        handler.sendEmptyMessageDelayed(REFRESH_PROGRESS, REFRESH_DELAYED);
    }
    
    /**
     * Stops the redraw loop; it stays stopped until refreshProgress, the constructor or an idle
     * scroll schedules it again.
     */
    public void removeRreshMessage()
    {
        handler.removeMessages(REFRESH_PROGRESS);
    }
    
    /**
     * Asks the provider for the program airing on this channel at the NTP-synchronized current
     * time, formatted as yyyyMMddHHmmss in the default time zone; the answer arrives later as a
     * handler message.
     */
    private void requestCurrentPlayBill(Channel currentChannel)
    {
        SimpleDateFormat ftd = new SimpleDateFormat("yyyyMMddHHmmss");
        Date currentDate = new Date(NtpTimeService.queryNtpTime());
        String queryStartDate = "";
        queryStartDate = ftd.format(currentDate);
        
        mTvServiceProvider.getProContext(currentChannel.getStrId(),
                queryStartDate, 0);
    }
    
    /**
     * True only if the channel id is already a key, whatever its value; an empty map gives false.
     */
    private boolean isQueryFlag(String channelId)
    {
        Set<String> keys = playbillMap.keySet();
        if (keys != null && keys.size() > 0)
        {
            return keys.contains(channelId);
        }
        return false;
    }
    
    @Override
    public int getCount()
    {
        return channelList.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return channelList.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    /**
     * Binds one row, and also queries the program the first time a channel is seen and whenever
     * its cached program has finished.
     */
    @Override
    public View getView(final int position, View convertView,
            final ViewGroup parent)
    {
        ViewHolder holder;
        // Inflated views get a holder in their tag and recycled views reuse it, so each field set
        // below must be set on every call.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView =
                    LayoutInflater.from(context).inflate(
                            R.layout.home_channel_item, null);
            holder.channelName =
                    (CustomFontTextView) convertView
                            .findViewById(R.id.channel_name);
            holder.starTime =
                    (CustomFontTextView) convertView
                            .findViewById(R.id.home_left_playbill_time);
            holder.percent =
                    (ProgressBar) convertView.findViewById(R.id.program_progress);
            holder.logo =
                    (ImageView) convertView.findViewById(R.id.channel_logo);
            holder.noinformation =
                    (CustomFontTextView) convertView.findViewById(R.id.no_info);
            holder.rooter = convertView.findViewById(R.id.listrooter);
            holder.catchupBtn = (ImageView) convertView.findViewById(R.id.channel_catchup);
            holder.guideBtn = (ImageView) convertView.findViewById(R.id.channel_guide);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset to the placeholder first so a recycled row does not show the previous channel's
        // logo while the new one loads.
        if (MyApplication.getContext().isArLanguage())
        {
            holder.logo.setImageResource(R.drawable.poster_48_48_ar);
        }
        else
        {
            holder.logo.setImageResource(R.drawable.poster_48_48);
        }
        final Channel channel = channelList.get(position);
        holder.channelName.setText(channel.getmStrName());
        
        // Logo URL is the picture poster, or the channel logo URL when the poster is exactly
        // empty; a null poster skips both the fallback and the load below, leaving the
        // placeholder.
        String getmLogoUrl = "";
        if (channel != null && channel.getPicture() != null)
        {
            getmLogoUrl = channel.getPicture().getStrPoster();
        }
        if ("".equals(getmLogoUrl) && channel != null && channel.getChannelLogo() != null)
        {
            getmLogoUrl = channel.getChannelLogo().getmStrUrl();
        }
        if (getmLogoUrl != null)
        {
            if (MyApplication.getContext().isArLanguage())
            {
                mImageFetcher.setLoadingImage(R.drawable.poster_48_48_ar);
            }
            else
            {
                mImageFetcher.setLoadingImage(R.drawable.poster_48_48);
            }
            UrlImageViewHelper.setUrlDrawable(holder.logo, getmLogoUrl,
                    VodCommonUI.getDefaultImage());
        }

        // Any value other than 1 gets the plain catch-up icon; with 1 the catch-up button opens
        // the guide.
        if (channel.getIntIstvod() != 1)
        {
            holder.catchupBtn.setImageResource(R.drawable.catch_up_icon);
        }
        else
        {
            holder.catchupBtn.setImageResource(R.drawable.home_leftbar_ic_catchup);
        }
        // A missing key triggers a query; a key holding null, already queried, leaves the row
        // showing no info.
        PlayBill playbill = playbillMap.get(channel.getStrId());
        boolean queryFlag = isQueryFlag(channel.getStrId());
        if (playbill == null && !queryFlag)
        {
            requestCurrentPlayBill(channel);
        }
        
        if (playbill != null)
        {
            // Uses the first 12 characters of the start time; a shorter string would throw here.
            holder.starTime.setText(DateUtil.formatShowDate(playbill.getStrStartTime()
                    .substring(0, 12)));
            holder.noinformation.setText(" " + playbill.getmStrName());
            int percent =
                    DateUtil.getProgramProg(playbill.getStrStartTime(),
                    playbill.getStrEndTime());
            // A finished program is dropped and queried again, and the reply's redraw shows the
            // new one; for example 100 still shows a full bar, while 130 shows 0.
            if (percent >= PROGRAM_FINISH_PERCENT)
            {
                playbillMap.remove(channel.getStrId());
                requestCurrentPlayBill(channel);
            }
            if (percent <= PROGRAM_FINISH_PERCENT)
            {
                holder.percent.setProgress(percent);
            }
            else
            {
                holder.percent.setProgress(0);
            }
        }
        else
        {
            holder.starTime.setText("");
            holder.noinformation.setText(R.string.playbill_no_info);
            holder.percent.setProgress(0);
        }

        // Listeners are set again on each bind so a recycled row acts on its current channel;
        // catch-up responds only for channels with value 1.
        holder.catchupBtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                if (channel.getIntIstvod() == 1)
                {
                    mIsTvod = true;
                    TvCommonUi.startToGuideActivity(context, channel,
                            TvProgrameGuide1.class, mIsTvod);
                }
            }
        });
        holder.guideBtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                mIsTvod = false;
                TvCommonUi.startToGuideActivity(context, channel,
                        TvProgrameGuide1.class, mIsTvod);
            }
        });

        // Applies the swipe state to this row's root view.
        showDelete(holder.rooter, position);
        
        return convertView;
    }
    
    /**
     * Caches the row's child views so findViewById runs once per inflated view.
     */
    public final class ViewHolder
    {
        public CustomFontTextView channelName;
        
        public CustomFontTextView programName;
        
        public CustomFontTextView starTime;
        
        public CustomFontTextView noinformation;
        
        public ProgressBar percent;
        
        public View rooter;
        
        public View topLine;
        
        public View bottomLine;
        
        public ImageView logo;

        private ImageView catchupBtn;

        private ImageView guideBtn;
    }
    
    /**
     * Pauses image loading, poster auto-scroll and the redraw loop while the list moves, and
     * resumes all three with an immediate redraw when it stops.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        switch (scrollState)
        {
            case SCROLL_STATE_IDLE:
                handler.sendEmptyMessageDelayed(REFRESH_PROGRESS,
                        REFRESH_DELAYED);
                notifyDataSetChanged();
                mImageFetcher.setPauseWork(false);
                if (mAdPlayer != null)
                {
                    mAdPlayer.startAutoScroll();
                }
                break;
            case SCROLL_STATE_FLING:
                handler.removeMessages(REFRESH_PROGRESS);
                mImageFetcher.setPauseWork(true);
                if (mAdPlayer != null)
                {
                    mAdPlayer.stopAutoScroll();
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                handler.removeMessages(REFRESH_PROGRESS);
                mImageFetcher.setPauseWork(true);
                if (mAdPlayer != null)
                {
                    mAdPlayer.stopAutoScroll();
                }
                break;
        }
        // Recorded after the switch so handleMessage sees the new state.
        mScrollState = scrollState;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount)
    {
        
    }
    
    /**
     * Optional poster player whose auto-scroll follows the list's scroll state; null disables
     * that.
     */
    public void setMAdPlayer(PosterPlayer mAdPlayer)
    {
        this.mAdPlayer = mAdPlayer;
    }
    
    /**
     * 滑动到一定位置时，控制删除按钮的显示和隐藏
     */
    protected void showDelete(View view, int position)
    {
        // The view last slid aside has been recycled for another row: cancel its animation and
        // forget it; isLayout stays true only if that slide had already ended.
        if (lastView == view && position != lastPosition)
        {
            Animation a = view.getAnimation();
            if (a != null && !a.hasEnded())
            {
                a.cancel();
            }
            lastView = null;
            
            isLayout = false;
            if (isLayoutEnd)
            {
                isLayout = true;
            }
        }
        // Likewise cancels a back-slide still running on a view that now shows another row.
        if (nowView == view && position != nowPosition)
        {
            Animation a = view.getAnimation();
            if (a != null && !a.hasEnded())
            {
                a.cancel();
            }
        }
        // Rebinds lastView to whichever view now shows the slid-aside row, since recycling can
        // move it.
        if (position == lastPosition)
        {
            lastView = view;
            isLayout = true;
        }
        // With a swipe pending and no animation on this view, a swipe on the row already aside
        // slides it back and clears the selection, while a swipe on another row slides it out and
        // the old one back; for example deletePosition 3 with lastPosition 3 calls showAnimBack,
        // with lastPosition 1 calls showAnim.
        if (deletePosition == position)
        {
            if (slideFlag)
            {
                Animation a = view.getAnimation();
                if (a == null || a.hasEnded())
                {
                    if (lastPosition == position)
                    {
                        showAnimBack(position);
                        // 同一位置之前的删除按钮显示，滑动后相同位置隐藏
                        deletePosition = -1;
                    }
                    else
                    {
                        showAnim(view, position);
                    }
                }
            }
            else
            {
                
                Logger.d(deletePosition + "-deletePosition--->>>"
                        + view.getWidth() + "--getTop-->" + view.getTop());
                
                // Without a pending swipe the row jumps straight to the offset so it stays aside
                // across redraws; zero width means not yet laid out, so nothing is applied.
                if (view.getWidth() > 0)
                {
                    view.scrollTo((int) (toX * DeviceUtil.getDensity()), 0);
                }
            }
        }
        else
        {
            // Other rows go back to rest, undoing offsets left on recycled views.
            if (view.getWidth() > 0)
            {
                view.scrollTo(0, 0);
            }
        }
        
    }
    
    /**
     * Slides the remembered row back over the same pixel distance and records it as nowView so
     * recycling can cancel it; forgets the slid-aside row even when none was remembered.
     */
    private void showAnimBack(int position)
    {
        if (lastView != null)
        {
            Animation animBack =
                    new ScrollerAnimation(lastView, 1,
                            (int) (toX * DeviceUtil.getDensity()));
            animBack.setDuration(duration);
            animBack.setAnimationListener(new LastAnimationListener(lastView));
            lastView.startAnimation(animBack);
            nowView = lastView;
            nowPosition = lastPosition;
        }
        lastView = null;
        lastPosition = -1;

    }
    
    /**
     * Slides the previous row back if there is one, then slides this row out and records it as the
     * slid-aside row; the end listener clears slideFlag so the next swipe is accepted.
     */
    private void showAnim(final View view, final int position)
    {
        if (lastView != null)
        {
            Animation animBack =
                    new ScrollerAnimation(lastView, 1,
                            (int) (toX * DeviceUtil.getDensity()));
            animBack.setDuration(duration);
            animBack.setAnimationListener(new LastAnimationListener(lastView));
            lastView.startAnimation(animBack);
            nowView = lastView;
            nowPosition = lastPosition;
        }
        
        Animation anim =
                new ScrollerAnimation(view, 0, (int) (toX * DeviceUtil.getDensity()));
        anim.setDuration(duration);
        anim.setAnimationListener(new Animation.AnimationListener()
        {
            
            @Override
            public void onAnimationStart(Animation animation)
            {
            }
            
            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
            
            @Override
            public void onAnimationEnd(Animation animation)
            {
                if (deletePosition == position && isLayout)
                {
                    Logger.d(deletePosition + "-onAnimationEnd--->>>"
                            + view.getWidth() + "--getTop-->" + view.getTop());
                }
                view.clearAnimation();
                isLayout = true;
                isLayoutEnd = true;
                slideFlag = false;
                
            }
        });
        
        view.startAnimation(anim);
        // Cleared while sliding so a recycle during the animation sets isLayout false.
        isLayoutEnd = false;
        lastView = view;
        lastPosition = position;
    }
    
    /**
     * ListView中的item左移动画
     */
    public void anim(int position)
    {
        // Ignored while a slide is in progress; otherwise the redraw lets showDelete, called from
        // getView, start the animation.
        if (!slideFlag)
        {
            deletePosition = position;
            slideFlag = true;
            this.notifyDataSetChanged();
        }
    }
    
    /**
     * Drops any selection and in-progress flag; notifyDataSetInvalidated makes the list rebind its
     * rows, which showDelete returns to rest.
     */
    public void clear()
    {
        slideFlag = false;
        deletePosition = -1;
        this.notifyDataSetInvalidated();
    }
    
    /**
     * Touch listener for the list: it feeds events to the gesture detector and returns
     * returnResult, so a horizontal swipe consumes the touch while taps and vertical scrolls pass
     * on.
     */
    public class AdapterOntouch implements View.OnTouchListener
    {
        private GestureDetector detector;
        
        public AdapterOntouch()
        {
            MyGestureListener gesture = new MyGestureListener();
            detector = new GestureDetector(gesture);
        }
        
        @Override
        public boolean onTouch(View view, MotionEvent event)
        {
            detector.onTouchEvent(event);
            return returnResult;
        }
    }
    
    /**
     * Ends a back-slide by clearing slideFlag so new swipes are accepted, and removes the finished
     * animation from the view.
     */
    class LastAnimationListener implements Animation.AnimationListener
    {
        
        private View lastViewAnim = null;
        
        public LastAnimationListener(View lastViewAnim)
        {
            this.lastViewAnim = lastViewAnim;
        }
        
        @Override
        public void onAnimationEnd(Animation arg0)
        {
            slideFlag = false;
            if (lastViewAnim != null)
            {
                lastViewAnim.clearAnimation();
            }
        }
        
        @Override
        public void onAnimationRepeat(Animation arg0)
        {
        
        }
        
        @Override
        public void onAnimationStart(Animation arg0)
        {
        
        }
        
    }
    
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        /**
         * Horizontal travel in pixels a drag needs before it counts as a swipe.
         */
        float ON_TOUCH_DISTANCE = 45;
        
        /**
         * Vertical travel in pixels that turns a drag into a vertical scroll for the rest of the
         * gesture.
         */
        float ON_TOUCH_Y_DISTANCE = 25;
        
        boolean slide = true;

        public MyGestureListener()
        {

        }

        @Override
        public boolean onDown(MotionEvent e)
        {
            // Each gesture starts as a swipe candidate that does not consume the touch.
            slide = true;
            returnResult = false;
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            int x = (int) e.getX();
            int y = (int) e.getY();
            int position = listView.pointToPosition(x, y);
            if (position >= 0)
            {
                // Guests get a dialog instead of playback.
                if (MyApplication.getContext().isGuestLogin())
                {
                    GuestSwitch2AccountUtil oSwitch2AccountUtil =
                            new GuestSwitch2AccountUtil(handler);
                    oSwitch2AccountUtil.showDialog(context);
                }
                else
                {
                    // The timestamp moves on even for ignored taps, so taps at 0, 300 and 600 ms
                    // start playback only once, each being under 500 ms after the one before.
                    if (System.currentTimeMillis() - preTimeStamp < CLICK_TIME)
                    {
                        preTimeStamp = System.currentTimeMillis();
                        return super.onSingleTapUp(e);
                    }
                    preTimeStamp = System.currentTimeMillis();

                    // Authorization then starts live playback for the tapped channel.
                    TvAuthUtil tvAuthUtil =
                            new TvAuthUtil(context, null,
                                    channelList.get(position), false);
                    tvAuthUtil.livePlayAuthorization();
                }
            }
            return super.onSingleTapUp(e);
        }

        /**
         * Once vertical movement from the down point exceeds 25 px, slide stays false until the
         * next onDown; otherwise a drag over 45 px sideways whose start and current points fall on
         * one row selects it; for example down at (100,50), now at (160,60) gives dy 10 and dx 60,
         * so anim runs.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                float distanceY)
        {
            if (e1 != null && e2 != null)
            {
                if (Math.abs(e1.getY() - e2.getY()) > ON_TOUCH_Y_DISTANCE)
                {
                    slide = false;
                }
                if (slide)
                {
                    int x = (int) e1.getX();
                    int upx = (int) e2.getX();
                    if (Math.abs(x - upx) > ON_TOUCH_DISTANCE)
                    {
                        int y = (int) e1.getY();
                        int upy = (int) e2.getY();
                        int position1 = listView.pointToPosition(x, y);
                        int position2 = listView.pointToPosition(upx, upy);
                        if (position1 == position2 && position1 >= 0)
                        {
                            anim(position1);
                        }
                    }
                    // Consumes the touch even below the 45 px threshold, so the list does not
                    // scroll while a horizontal swipe may be starting.
                    returnResult = true;
                }
                else
                {
                    returnResult = false;
                }
            }
            return false;
        }

        /**
         * Flings are reported as handled and do nothing.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY)
        {
            return true;
        }
    }
    
}
