/*
 * Shows search results in a list, one row per PlayBill. When haveHide is 1, each row can open an
 * option panel with watch or subscribe, remind and share buttons; otherwise each row is a poster
 * image with a name. Details arrive asynchronously: getPlayBillList fills playBillsMap through
 * handlerGetPlaybill, and for cTypeP 1 or 2 that handler calls getChannelList, which fills
 * channelMap through handlerGetChanel; both handlers refresh the list so rows can use the new
 * data. setShowIndex drives a small state machine (showIndex, lastShowIndex, shrinkIndex, doFlag,
 * configType, clare) that getView reads through enableFor to choose an expand or collapse
 * animation; the animation end listeners reset that state. setSearchVodContent must be called
 * before the list first asks for its count.
 */
package com.huawei.pad.elife.search.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.ChannelLogo;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.social.ui.SocialPopUP;
import com.huawei.pad.elife.tv.activity.TvCommonUi;
import com.huawei.pad.elife.vod.activity.VodCommonUI;
import com.huawei.uicommon.elife.util.DealSecondClickUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomFontTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Also listens to scroll state so image loading pauses while the list is moving; that only happens
 * if it is registered as the list's scroll listener.
 */
public class ResultListViewAdapter1 extends BaseAdapter implements OnScrollListener 
{
	private TvServiceProviderR5 mTvServiceProvider;
	private static final String TAG = ResultListViewAdapter1.class.getName();
	private static final int DIRECTOR_UP_LEN = 95;
	
	private final SimpleDateFormat sdf0 = new SimpleDateFormat("yyyyMMddHHmmss");
	private final SimpleDateFormat sdf1 = new SimpleDateFormat("dd:HH");
	private final LayoutInflater myInflater;
    private final Context context;
    private ImageFetcher mImageFetcher = null;
    Bitmap mBitmap; 
    private List<PlayBill> searchVodContent;

    /**
     * Read once from the NTP service when the adapter is built, so it is not updated while the
     * adapter lives.
     */
    private final String mCurrentTime;// 目前系统时间

    /**
     * getView compares this only with 1: a value of 1 selects the expandable row layout, and any
     * other value selects the plain poster row.
     */
    private int haveHide = 0;// 是否有隐藏项
    
    /**
     * A value of 3 or 4 selects the on-demand sizes and poster source, and 0 selects live. A value
     * of 1 or 2 makes a playbill response start a channel request. For values other than 0, 3 and
     * 4, the constructor leaves the image sizes and margins at 0.
     */
    private int cTypeP =0;

    private boolean isArLanguage = false;
    private boolean isLong = false;
    
    /**
     * Base row height passed to the constructor. Every derived height below uses integer
     * arithmetic on it.
     */
    private final int itemHeight;
    private final int showHeight;
    private final int hideHeight;
    private int ivItemHeight;
    private float left;
	private float top;
	private float imageHeight;
	private float imageWidth;
    
    private final HideItemListener hideItemListener;
    private ScrollItemListener scrollItemListener = null;
    protected final static long CLICK_TIME = 2000;
    /**
     * Added to the scroll correction in AdjustItemPositionRunner when the previously opened row is
     * still on screen. It stays at 0 unless something assigns it.
     */
    protected int contentH;
    private ListView ownerListView;
    private SocialPopUP popupWindow;
    
    /**
     * Position whose option panel is open, or -1 when none is open.
     */
    private int showIndex = -1;
    /**
     * Copy of showIndex taken when an animation finishes. A value of -1 means no row was open
     * before the current change.
     */
    private int lastShowIndex = -1;
    /**
     * Row to close when the open row is tapped again.
     */
    private int shrinkIndex = -1;
    /**
     * When set, the end of the animation clears showIndex and lastShowIndex back to -1, so no row
     * stays open.
     */
    private boolean clare = false;
    /**
     * setShowIndex sets this to 0 to 3, and enableFor switches on doFlag + 1.
     */
    private int doFlag = 0;
    
    /**
     * A value of 0 means rows are bound without animation. setShowIndex sets it to 1 so the next
     * binding animates, and each animation end puts it back to 0.
     */
    private int configType = 0;
    /**
     * Counts animation ends in animateViewListener2, so that when two rows animate at once the
     * shared state is reset only after the second one ends.
     */
    private int animEndFlag = 0;

	public SocialPopUP getPopupWindow() {
		return popupWindow;
	}

	public void setPopupWindow(SocialPopUP popupWindow) {
		this.popupWindow = popupWindow;
	}

	/**
	 * height is the plain row height. haveHide picks the row layout, and cTypeP picks the content
	 * kind used for sizes, posters and channel lookup.
	 */
	public ResultListViewAdapter1(HideItemListener hideItemListener, Context context,
    		ImageFetcher imageFecher, int height, int haveHide, int cTypeP) {
    	this.hideItemListener = hideItemListener;
        myInflater = LayoutInflater.from(context);
        this.context = context;
        mImageFetcher = imageFecher;
        itemHeight = height;
        this.haveHide = haveHide;
        this.cTypeP = cTypeP;
        // Scales the base height by 85/83 and 68/83. For example, height 83 gives showHeight 85
        // and hideHeight 68, and height 100 gives 8500/83 = 102 and 6800/83 = 81.
        showHeight = height * 85 / 83;
        hideHeight = height * 68 / 83;
        ivItemHeight=height * 85 / 83;
        
        Resources res=context.getResources();
        if(cTypeP==3||cTypeP==4){//点播情况下
        	left=res.getDimension(R.dimen.search_ondemandinfo_left);
    		top=res.getDimension(R.dimen.search_ondemandinfo_top);
    		imageHeight=res.getDimension(R.dimen.search_ondemandimage_height);
    		imageWidth=res.getDimension(R.dimen.search_ondemandimage_width);
    		// The plain row is the poster height plus the top margin above and below it. For
    		// example, an image height of 100 and a top of 10 give a 120 px row.
    		ivItemHeight=(int) (imageHeight+top*2);
    		
        	isLong = true;
        }else if (cTypeP == 0){//直播情况下
        	left=res.getDimension(R.dimen.search_liveinfo_left);
    		top=res.getDimension(R.dimen.search_liveinfo_top);
    		imageHeight=res.getDimension(R.dimen.search_liveimage_height);
    		imageWidth=res.getDimension(R.dimen.search_liveimage_width);	
    		ivItemHeight=(int) (imageHeight+top*2);
    		
        	isLong = false;
        }
        // Captures the current time from NTP in the request date format.
        mCurrentTime = DateUtil.formatContextReqDate(NtpTimeService.queryNtpTime());
        // Sets the fetcher's loading placeholder. For cTypeP 4 this returns early, so the fetcher
        // keeps its previous placeholder and isArLanguage stays false.
        setLoadImage(cTypeP);
    }

    /**
     * Only 3 and 0 are handled; any other value returns before isLong, isArLanguage or the fetcher
     * are touched. The language flag read here is the same one setNopic uses later.
     */
    public void setLoadImage(int cType) {
        if (cType == 3) {
            isLong = true;
        }else if (cType == 0) {
            isLong = false;
        }else
        {
        	return;
        }

        isArLanguage = MyApplication.getContext().isArLanguage();
        if (isArLanguage) {// 阿拉伯语
            if (isLong) {
            	mImageFetcher.setLoadingImage(R.drawable.poster_49_69_ar);
            } else {
            	mImageFetcher.setLoadingImage(R.drawable.poster_48_48_ar);
            }
        } else {
            if (isLong) {
            	mImageFetcher.setLoadingImage(R.drawable.poster_49_69);
            } else {
            	mImageFetcher.setLoadingImage(R.drawable.poster_48_48);
            }
        }
    }
    
    @Override
    public int getCount() {
        // Throws if setSearchVodContent has not yet supplied a list.
        return searchVodContent.size();
    }

    @Override
    public Object getItem(int position) {
        return searchVodContent.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The first parent seen is kept and later used to shift the rows after an expansion.
        // adjustItemPositionOnExpand therefore needs at least one getView call before it runs.
        if(ownerListView == null) {
        	ownerListView = (ListView)parent;
        }
        
        if (haveHide == 1) {// 有隐藏项

            return buildViewHaveHide(position, convertView);
        }

        return buildView(position, convertView);
    }

    /**
     * Shows the placeholder poster directly, choosing between Arabic and non-Arabic and between
     * long and square exactly as setLoadImage does.
     */
    public void setNopic(ViewHolder holder){
    	 if (isArLanguage) {// 阿拉伯语
             if (isLong) {
                 holder.mImgmovie.setImageResource(R.drawable.poster_49_69_ar);
             } else {
                 holder.mImgmovie.setImageResource(R.drawable.poster_48_48_ar);
             }
         } else {
             if (isLong) {
                 holder.mImgmovie.setImageResource(R.drawable.poster_49_69);
             } else {
                 holder.mImgmovie.setImageResource(R.drawable.poster_48_48);
             }
         }
    }
    /**
     * On-demand rows use only the playbill poster. Live rows try the playbill poster, then the
     * channel picture, then the channel logo URL, and treat an empty string the same as null. If
     * no URL is found, the placeholder is shown.
     */
    public void getImage(PlayBill vod,Channel channel,ViewHolder holder,int position){
    	String imageUrl =null;
    	ChannelLogo channelLogo =null;
    	if (cTypeP == 3||cTypeP == 4) {// 点播
        	if(vod!=null && mImageFetcher!=null && vod.getmPicture()!=null && vod.getmPicture().getStrPoster()!=null){//加载图片
        		UrlImageViewHelper.setUrlDrawable(holder.mImgmovie,vod.getmPicture().getStrPoster(),VodCommonUI.getDefaultImage());  
        	}else{
        		setNopic(holder);
        	}  
		}else { //直播  节目单里面的图片优先
            if(vod.getmPicture()!=null){
            	 imageUrl=vod.getmPicture().getStrPoster();
            } 
            // The channel fallbacks are tried only when the playbill has no usable poster and a
            // channel was found.
            if((imageUrl==null || "".equals(imageUrl)) && channel!=null){
            	channelLogo=channel.getChannelLogo();
            	if(channel.getPicture()!=null){
            		imageUrl=channel.getPicture().getStrPoster();
            	}
            	if((imageUrl==null || "".equals(imageUrl)) && channelLogo !=null ){
            		imageUrl=channelLogo.getmStrUrl();
            	}
            }
            Logger.d(position+"---imageUrl->>"+imageUrl);
            Logger.d("-channel->>"+channel);
            Logger.d("-getmIntChannelId->>"+vod.getmStrId());
        	if(imageUrl!=null && !"".equals(imageUrl)){
        		UrlImageViewHelper.setUrlDrawable(holder.mImgmovie,imageUrl,VodCommonUI.getDefaultImage());  
        	}else{
        		setNopic(holder);
        	}  
        }
    }
    /**
     * Recycles rows through the ViewHolder kept in the view tag. Padding and size are set only
     * when the row is inflated, because they do not depend on the position.
     */
    private View buildView(int position, View convertView) {//没有隐藏选项时加载图片
        ViewHolder holder;
        PlayBill vod = searchVodContent.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = myInflater.inflate(
                    R.layout.searchresult_item_image, null);
            convertView.setPadding((int)left, 0, (int)left, 0);
            // A fixed height of ivItemHeight keeps every plain row the same size whatever the
            // poster loads.
            convertView.setLayoutParams(new ListView.LayoutParams(LayoutParams.MATCH_PARENT, ivItemHeight));
            holder.mTvName = (CustomFontTextView) convertView
                    .findViewById(R.id.movies_info_iv_hd);
            holder.mImgmovie = (ImageView) convertView
                    .findViewById(R.id.movies_info_poster);
            holder.mImgmovie.setLayoutParams(new LinearLayout.LayoutParams((int)imageWidth, (int)imageHeight));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The channel is found through the playbill's channel id. A miss gives a null channel,
        // and only the playbill poster or the placeholder is used.
        PlayBill playBill = playBillsMap.get(vod.getmStrId());
        Channel channel = playBill != null ? channelMap.get(String.valueOf(playBill.getmIntChannelId())) : null;
        getImage(vod, channel, holder, position);
        
        if ( vod != null && vod.getmStrName() != null) // 加载节目名称
            holder.mTvName.setText(vod.getmStrName());
        else
            holder.mTvName.setText("");
        return convertView;
    }

    @SuppressLint("SimpleDateFormat")
    private View buildViewHaveHide(int position, View convertView) {//有隐藏选项时加载图片
        ViewHolder holder;
        PlayBill vod = searchVodContent.get(position);
        // A new row gets the two-part layout: the always-visible information area at showHeight
        // and the option panel at hideHeight.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = myInflater.inflate(
                    R.layout.searchresult_item_imageno, null);
            holder.searchInfos = (LinearLayout) convertView.findViewById(R.id.searchInfos);
            
            holder.hideOpt = (LinearLayout) convertView.findViewById(R.id.hideOpt);
            holder.searchInfos.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, showHeight));
            holder.hideOpt.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, hideHeight));

            holder.mTvName = (CustomFontTextView) convertView
                    .findViewById(R.id.movies_name);

            holder.mtime = (CustomFontTextView) convertView
                    .findViewById(R.id.movies_time);
            
            holder.mDetailTime = (CustomFontTextView) convertView
                    .findViewById(R.id.movies_detail_time);
            
            holder.mintroduce = (CustomFontTextView) convertView
                    .findViewById(R.id.movies_introduce);
            
            holder.watch = (LinearLayout) convertView
                    .findViewById(R.id.watchSearch);
            
            holder.mTextLog = (CustomFontTextView) convertView
                    .findViewById(R.id.item_text_log);
            
            holder.share = (CustomFontTextView) convertView
                    .findViewById(R.id.shareSearch);
            
            holder.mReminderTxt = (CustomFontTextView) convertView
                    .findViewById(R.id.item_reminder_log);
            
           convertView.setTag(holder);
           
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The click listener is set on every binding, not only on inflation, so a recycled row
        // always reports its current position.
        final View item = convertView;
        holder.searchInfos.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(scrollItemListener != null) {
	    			// Passes null as the parent and the position as the id, since this adapter has
	    			// no AdapterView to report.
	    			scrollItemListener.onItemClick(null, item, position, position);
	    		}
			}
		});

        //获得VOD
        if ( vod != null && vod.getmStrName() != null){ // 加载节目名称
            holder.mTvName.setText(vod.getmStrName());
        }else{
             holder.mTvName.setText("");
        }
       
        //设置节目播放时间
        if ( vod != null && (vod.getmStrStartTime() != null||vod.getmStrEndTime()!=null) ){ // 加载节目播放时间
        	String start = "";
        	String end = "";
        	String detaiTime = "";// 详情界面播放时间
        	if(vod.getmStrStartTime() != null && vod.getmStrStartTime().length() > 0) {            		
        		start = DateUtil.formatStartTimeShowDate(vod.getmStrStartTime());
        		detaiTime = TvCommonUi.formatPlaybillDetailDate(context, vod.getmStrStartTime());
        	}
        	if(vod.getmStrEndTime() != null && vod.getmStrEndTime().length() > 0) {            		
        		end = DateUtil.formatStartTimeShowDate(vod.getmStrEndTime());
        	}
            holder.mtime.setText(start + "-" + end);
            holder.mDetailTime.setText(detaiTime);
        }else{
			 holder.mtime.setText("");
			 holder.mDetailTime.setText("");
       }
       
        if(vod!=null && vod.getmStrIntroduce()!=null){//加载简介
        	holder.mintroduce.setText(vod.getmStrIntroduce());
        }else{
        	holder.mintroduce.setText("");
        }
        
        Logger.d("getmStrId-->>"+vod.getmStrId());
        //加载提醒和观看按钮
        enableFor(convertView, holder.hideOpt, position, holder, vod);

        return convertView;
    }
    
 	/**
 	 * Sets up both buttons from the sign of DateUtil.comparePlayBillTime: positive means not
 	 * started, negative means ended, and zero means playing now. The channel is found through the
 	 * playbill's channel id. Each button's tag records its state: true for watch or reminded,
 	 * false for subscribe or not reminded.
 	 */
 	public void isReminder(PlayBill vod,TextView txt,TextView reminderTxt) {
 		Channel channel = null;
 		PlayBill playBill=playBillsMap.get(vod.getmStrId());
 		if(playBill != null){
			String channelId = String.valueOf(playBill.getmIntChannelId());
			channel=channelMap.get(channelId);
			Logger.d("vod_channelid--->>"+playBill.getmIntChannelId());
		}
 		
 		long result=DateUtil.comparePlayBillTime(vod);
 		// Reloaded from SQLite on every call, so a reminder added elsewhere shows up the next time
 		// an open row is bound.
 		reminderIdList = SQLiteUtils.getInstance().queryAllProgramId(context);
 		if (result>0) {// 未开始的节目 加载按钮: （提醒）或者（订阅）和（取消提醒）
 			reminderTxt.setVisibility(View.VISIBLE);
 			reminderTxt.setText(context.getResources().getString(R.string.remind));
 			// The reminder state is written both to the button tag and to the playbill, so click
 			// handlers can read it from either.
 			if (reminderIdList != null && reminderIdList.contains(vod.getmStrId())) {// 已经提醒
                reminderTxt.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.livetv_bt_reminder_focus), null, null);
                reminderTxt.setTag(true);
                vod.setReminder(true);
                
            }else{// 未提醒
            	 reminderTxt.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.livetv_bt_reminder), null, null);
            	 reminderTxt.setTag(false);
                 vod.setReminder(false);
            }
 			//是否订阅
 			 if (channel != null) {
 	                // For a programme that has not started, a subscribed channel needs no button,
 	                // so it is hidden; watching is only offered once the programme has started.
 	                if (channel.getIntIssubscribed() == 1) {
 	                	Logger.d("channel.getIntIssubscribed()--->>"+channel.getIntIssubscribed());
 	                	txt.setVisibility(View.GONE);//订阅了不让显示
 					} else {
 						txt.setVisibility(View.VISIBLE);
 						txt.setText(context.getResources().getString(R.string.tv_live_subscribe));
 						txt.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.livetv_list_subscribe_btn), null, null);
 						txt.setTag(false);
					}
 			 }else{
 				Logger.d("channel_null--->>");
				txt.setVisibility(View.GONE);//没有频道信息时不显示
 			 }
		}else if(result<0){// 已播放的节目  加载按钮：（观看）或者（订阅）
			 reminderTxt.setVisibility(View.GONE);
			 if (channel != null) {
	                if (channel.getIntIssubscribed() == 1) {
	                	  txt.setVisibility(View.VISIBLE);
	                	  txt.setText(context.getResources().getString(R.string.watch));
	                      txt.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.search_watch_btn), null, null);
	                      txt.setTag(true);
					} else {
						txt.setVisibility(View.VISIBLE);
						txt.setText(context.getResources().getString(R.string.tv_live_subscribe));
						txt.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.livetv_list_subscribe_btn), null, null);
						txt.setTag(false);
					}
			 }else{
					txt.setVisibility(View.GONE);//没有频道信息时不显示
			 }
		}else{// 正在播放的节目  只显示观看 不显示取消提醒
			 reminderTxt.setVisibility(View.GONE);
			if (channel != null) {
				if (channel.getIntIssubscribed() == 1) {
					txt.setVisibility(View.VISIBLE);
					txt.setText(context.getResources().getString(R.string.watch));
					txt.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.search_watch_btn), null, null);
					txt.setTag(true);
				} else {
					txt.setVisibility(View.VISIBLE);
					txt.setText(context.getResources().getString(R.string.tv_live_subscribe));
					txt.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.livetv_list_subscribe_btn), null, null);
					txt.setTag(false);
				}
			} else {
				txt.setVisibility(View.GONE);// 没有频道信息时不显示
			}
		}
 	}
    /**
     * Works out the transition from the previous showIndex. From none open, doFlag is 0 and the
     * row expands. Tapping another row while one is open gives doFlag 1, which opens the new row
     * and closes the old one. Tapping the open row again gives doFlag 2, or 3 if lastShowIndex is
     * -1, and sets shrinkIndex and clare so the row closes. If no condition matches, doFlag keeps
     * its previous value.
     */
    public void setShowIndex(int showIndex) 
    {
    	if(this.showIndex == -1) {
    		doFlag = 0;
    	}
    	
    	if(this.showIndex != -1 && this.showIndex != showIndex && lastShowIndex != -1) {
    		doFlag = 1;
    	}
    	
    	if(this.showIndex != -1 && this.showIndex == showIndex && lastShowIndex != -1) {
    		doFlag = 2;
    		clare = true;
    		shrinkIndex = this.showIndex;
    	} 
    	
    	if(this.showIndex != -1 && this.showIndex == showIndex && lastShowIndex == -1) {
    		doFlag = 3;
    		clare = true;
    		shrinkIndex = this.showIndex;
    	} 
    	// For example: tap 3 from idle, so doFlag is 0 and row 3 opens, and lastShowIndex becomes
    	// 3 when the animation ends. Then tap 5, so doFlag is 1, row 5 opens and row 3 closes.
    	// Then tap 5 again, so doFlag is 2 and row 5 closes.
    	this.showIndex = showIndex;
    	configType = 1;
    	
    	// The rebind this triggers is what runs enableFor with configType 1.
    	notifyDataSetChanged();
    }
    /**
     * Set to 1 when a second, closing animation is started in doFlag case 2. animateViewListener2
     * then waits for two animation ends before resetting the state.
     */
    private int animBeginFlag=0;
    private void setOnclick(View view, final int position, ViewHolder holder, PlayBill vod) {    		
    	//加载按钮和提醒按钮
    	isReminder(vod,holder.mTextLog,holder.mReminderTxt);
    		
    	// Only the id is captured. Each click looks up the playbill and channel in the maps at
    	// click time, so it uses data that arrived after this row was bound.
    	final String strid=vod.getmStrId();
    	
    	holder.mTextLog.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PlayBill playBill=playBillsMap.get(strid);
				Channel channel=null;
				if(playBill != null){
					String channelId = String.valueOf(playBill.getmIntChannelId());
					 channel=channelMap.get(channelId);
				}
				// Clicks that repeat within CLICK_TIME, as judged by DealSecondClickUtil, are
				// dropped.
				if(!DealSecondClickUtil.isFastDoubleClick(CLICK_TIME))
					hideItemListener.onItemClick(HideItemListener.WATCH, position, v,playBill,channel);
			}
		});
    	holder.mReminderTxt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PlayBill playBill=playBillsMap.get(strid);
				if(!DealSecondClickUtil.isFastDoubleClick(CLICK_TIME))
					hideItemListener.onItemClick(HideItemListener.REMIND, position, v,playBill,null);
			}
		});
    	holder.share.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PlayBill playBill=playBillsMap.get(strid);
				hideItemListener.onItemClick(HideItemListener.SHARE, position, v, playBill,null);
			}
		});
    }
    
    /**
     * view is the option panel. With configType 0 the panel is shown or hidden straight away with
     * no animation; otherwise the case chosen by doFlag + 1 decides which rows animate.
     */
    private void enableFor(View convertView, View view, final int position, ViewHolder holder, PlayBill vod) {
    	if(configType == 0) {
    		android.widget.LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
    		// Clears any bottom margin left on the panel before it is shown without animation.
    		mLayoutParams.bottomMargin = 0;
    		view.requestLayout();
            if (showIndex == position) {
            	setOnclick(view, position, holder, vod);
            	
            	view.setVisibility(View.VISIBLE);
            } else {
            	view.setVisibility(View.GONE);
            }
            return ;
    	}
    	
    	// Maps doFlag 0 to 3 to cases 1 to 4: open, switch rows, close the same row, and close the
    	// same row when none was open before.
    	switch(doFlag+1) {
    	case 1://条目展开
    		if (showIndex == position) {
    			setOnclick(view, position, holder, vod);
    			
    			view.setVisibility(View.VISIBLE);
    			
    			animateViewListener1(convertView,view, 0);
            } else {
            	view.setVisibility(View.GONE);
            }
    		break;
    	case 2://条目收缩   类似与条目切换 所以进行合并  先展开再收缩该条目
    		if (showIndex == position) {
    			setOnclick(view, position, holder, vod);
    			view.setVisibility(View.VISIBLE);
                animateViewListener2(view,0);
    		} else if(lastShowIndex == position) {
    			// Marks that two animations are running, so animateViewListener2 waits for both to
    			// end before resetting the state.
    			animBeginFlag = 1;
    			setOnclick(view, position, holder, vod);
    			view.setVisibility(View.VISIBLE);
                animateViewListener2(view,1);
    		} else {
            	view.setVisibility(View.GONE);
            }
    		break;
    	case 3://条目收缩   先隐藏所有  再收缩该条目
    		if (shrinkIndex == position) {
    			setOnclick(view, position, holder, vod);
    			
    			view.setVisibility(View.VISIBLE);
                animateViewListener1(convertView,view, 1);
            } else {
            	view.setVisibility(View.GONE);
            }
    		// 继续执行 case 4
    	case 4://条目收缩
    		if (shrinkIndex == position) {
    			setOnclick(view, position, holder, vod);
    			
    			view.setVisibility(View.VISIBLE);
                animateViewListener1(convertView,view, 1);
            } else {
            	view.setVisibility(View.GONE);
            }
    		break;
    	}
    }
    
    @SuppressLint("NewApi")
	private void animateViewListener2(final View view, final int type) {
    	ExpandCollapseAnimation anim = new ExpandCollapseAnimation(
				view, type, hideHeight, popupWindow);
        anim.setDuration(400);
        if (anim != null) {
            // 添加动画结束监听
        	anim.setAnimationListener(new AnimationListener() {
                
                public void onAnimationStart(Animation animation) {
                	if(popupWindow != null) {
                		popupWindow.dismiss();
                	}
                }

                public void onAnimationRepeat(Animation animation) {
                }

                
                public void onAnimationEnd(Animation animation) {
                	if(popupWindow != null) {
                		popupWindow.dismiss();
                	}
                	// The second end to arrive resets the state. When animBeginFlag is 0, only one
                	// animation was started, so the first end resets the state straight away.
                	if(animEndFlag == 1) {
                		animEndFlag = 0;
                		configType = 0;
                		lastShowIndex = showIndex;
                		if(clare) {
                			showIndex = -1;
                			lastShowIndex = showIndex;
                			clare = false;
                		}
                	} else {
                		animEndFlag++;
                		if(animBeginFlag == 0) {
                			animBeginFlag = 0;
                			animEndFlag = 0;
                			configType = 0;
                			lastShowIndex = showIndex;
                			if(clare) {
                    			showIndex = -1;
                    			lastShowIndex = showIndex;
                    			clare = false;
                    		}
                		}
                	}
                	
                	if(type==1){
    					view.setVisibility(View.GONE);//控制滑动时隐藏折叠内容
                	}
                }
            });
        }
        view.startAnimation(anim);
    }

    @SuppressLint("NewApi")
	private void animateViewListener1(final View convertView,final View view,final int type) {
    	ExpandCollapseAnimation anim = new ExpandCollapseAnimation(
				view, type, hideHeight, popupWindow);
        anim.setDuration(400);
        if (anim != null) {
            // 添加动画结束监听
        	anim.setAnimationListener(new AnimationListener() {
                
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                @Override
				// Callback when an animation ends, clear views
                public void onAnimationEnd(Animation animation) {
                    if(popupWindow != null) {
                		popupWindow.dismiss();
                	}
                	animEndFlag = 0;
            		configType = 0;
            		lastShowIndex = showIndex;
            		if(clare) {
            			showIndex = -1;
            			lastShowIndex = showIndex;
            			clare = false;
            		}
            		
                	if(type==1){
    					view.setVisibility(View.GONE);//控制滑动时隐藏折叠内容
                	}
                	
                	// Runs after the state reset, so the runner compares the updated lastShowIndex
                	// and showIndex.
                	adjustItemPositionOnExpand(convertView);
                }
            });
        }
        view.startAnimation(anim);
    }

    /**
     * Plain rows fill only mTvName and mImgmovie. Expandable rows fill every field except
     * mImgmovie.
     */
    class ViewHolder {
        private CustomFontTextView mTvName;// 节目名称
        private ImageView mImgmovie;// 节目海报

        private CustomFontTextView mtime;// 节目播放时间
        private CustomFontTextView mDetailTime;// 节目播放时间
        private CustomFontTextView mintroduce;// 节目简介

        private LinearLayout searchInfos;//搜索结果
        
        private LinearLayout hideOpt;//隐藏选项
        
        private CustomFontTextView share; // 分享
                       
        private CustomFontTextView  mTextLog;//提醒、回看、点播
        
        private CustomFontTextView mReminderTxt;// 倒计时 提醒
        
        private LinearLayout watch;
    }
    
    public void setSearchVodContent(List<PlayBill> searchVodContent) {
		this.searchVodContent = searchVodContent;
	}
    
    public void setScrollItemListener(ScrollItemListener scrollItemListener) {
		this.scrollItemListener = scrollItemListener;
	}

    /**
     * The flag tells the receiver which button was pressed. For WATCH, the channel looked up for
     * the playbill is passed, or null if none was found; REMIND and SHARE always pass a null
     * channel.
     */
    public interface HideItemListener {
    	public final static int WATCH = 0;
        public final static int SHARE = 1;
        public final static int REMIND = 2;
        
        void onItemClick(int flag, final int position, View v,Object object,Channel channel);
    }
    
    /**
     * Has the same shape as AdapterView.OnItemClickListener, so an existing item click handler can
     * be plugged in.
     */
    public interface ScrollItemListener {
    	void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
    
	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	}
	
	@Override
	public void onScrollStateChanged(AbsListView arg0, int scrollState) {
		switch (scrollState) {
        case OnScrollListener.SCROLL_STATE_IDLE:
        	mImageFetcher.setPauseWork(false);
            break;
        case OnScrollListener.SCROLL_STATE_FLING:
        	mImageFetcher.setPauseWork(true);
        	break;
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
        	mImageFetcher.setPauseWork(true);
            break;
        default:
            break;
    }
	}
	
	/**
	 * Keyed by the channel's string id. Lookups build the key with String.valueOf of the
	 * playbill's int channel id, so both forms must match. Entries are only added or replaced,
	 * never removed.
	 */
	public HashMap<String, Channel> channelMap = new HashMap<String, Channel>();
	
	/**
	 * The provider is created once and bound to handlerGetChanel. mStrID is a comma-separated list
	 * of channel ids, and the reply arrives as message 61.
	 */
	public void getChannelList(StringBuffer mStrID) {
		if(mTvServiceProvider == null) {
        	mTvServiceProvider = R5C03ServiceFactory
                    .createTvServiceProvider(handlerGetChanel);
        }
 		Logger.d(TAG, "getChannelList content --->>>"+mStrID.toString());
 		ContentDetailModel contentDetailModel = new ContentDetailModel();
 		contentDetailModel.setChannelID(mStrID.toString());
 		mTvServiceProvider.getContentDetail(contentDetailModel);
	}

	/**
	 * A no-argument Handler uses the looper of the thread that builds the adapter, so it has to be
	 * built on a thread that has a looper, such as the UI thread.
	 */
	private final Handler handlerGetChanel = new Handler() {

        @SuppressLint("UseValueOf")
		@Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 61:
            	@SuppressWarnings("unchecked")
				ArrayList<Channel> channelList = (ArrayList<Channel>) msg.obj;
            	if(channelList !=null && channelList.size()>0){
            		for (int j = 0; j < channelList.size(); j++) {
            			Channel channel = channelList.get(j);
            			channelMap.put(channel.getmStrId(), channel);
            		}
            	}
            	Logger.d("---channelMap--->>>"+channelMap.size());
            	// The refresh happens even when the list is empty, so rows are bound again and can
            	// pick up channels that arrived earlier.
            	notifyDataSetChanged();
            	break;
			// The HTTP status from arg1 is shown only when ErrorCodeStringUtil has a message for
			// it.
			case -114:{
				String codeStr = ErrorCodeStringUtil.getErrCodeString("HTTP",
						String.valueOf(msg.arg1));
				if (codeStr != null) {
					DialogUtil.showErrorDialog(context, codeStr,
							String.valueOf(msg.arg1));
				}
			}
            	break;
            default:
            	break;
            }
        }
    };
	
    /**
     * A separate provider from the channel one, so playbill replies go to handlerGetPlaybill.
     */
    private TvServiceProviderR5 playbillServiceProvider;
    private final HashMap<String, PlayBill> playBillsMap = new HashMap<String, PlayBill>();
	/**
	 * Asks for the playbills with the given comma-separated ids. The reply, message 62, fills
	 * playBillsMap.
	 */
	public void getPlayBillList(StringBuffer mStrID) {
		if(playbillServiceProvider == null) {
			playbillServiceProvider = R5C03ServiceFactory
                    .createTvServiceProvider(handlerGetPlaybill);
        }
		ContentDetailModel contentDetailModel2 = new ContentDetailModel();
		contentDetailModel2.setPlaybillID(mStrID.toString());
		playbillServiceProvider.getContentDetail(contentDetailModel2);
	}
	
	// 提醒
 	private ArrayList<String> reminderIdList;
    private Vod mVod;
    private final Handler handlerGetPlaybill = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            case 62:
            	// Collects one channel id per playbill, which may include duplicates, for the
            	// follow-up channel request.
            	ArrayList<String> str = new ArrayList<String>();
            	@SuppressWarnings("unchecked")
				ArrayList<PlayBill> playBillList = (ArrayList<PlayBill>) msg.obj;
            	if(playBillList !=null && playBillList.size()>0){
            		for (int j = 0; j < playBillList.size(); j++) {
                        PlayBill playBill = playBillList.get(j);
                        str.add(""+playBill.getmIntChannelId());
                        playBillsMap.put(playBill.getmStrId(), playBill);
                    }
            	}
            	if(cTypeP==1||cTypeP==2){
            		// The HashSet removes duplicates, and each id gets a trailing comma. For
            		// example, channel ids 7, 7 and 9 become "7,9," or "9,7,", since the set has
            		// no fixed order.
            		HashSet<String> st=new HashSet<String>(str);
                     StringBuffer string=new StringBuffer();
                    for(String id : st){
                 	   string.append(id+",");
                    }
               	 	getChannelList(string);
			 		// For other content types the map is filled without a refresh here.
			 		notifyDataSetChanged();
            	}
            	Logger.d("playBillsMap--->>>"+playBillsMap.size());
			 		break;
			 case -114:
				 String codeStr = ErrorCodeStringUtil.getErrCodeString("HTTP",
							String.valueOf(msg.arg1));
					if (codeStr != null) {
						DialogUtil.showErrorDialog(context, codeStr,
								String.valueOf(msg.arg1));
					}
				 break;
            default:
                removemWait();
            	break;
            }
        }
    };
    
    private void removemWait() {
	}

    @SuppressLint("NewApi")
    protected void adjustItemPositionOnExpand( final View itemView ) {
		ownerListView.post( new AdjustItemPositionRunner( itemView ) );
	}

	/**
	 * Moves the visible rows up when the expanded row ends below the list's visible area.
	 */
	private class AdjustItemPositionRunner implements Runnable {

		private final View itemView;

		public AdjustItemPositionRunner( View itemView ) {
			this.itemView = itemView;
		}

		@Override
		public void run() {
	    	int y = itemView.getBottom();
	    	int rangeH = ownerListView.getHeight();
	    	// A negative value means the row reaches past the list bottom. For example, a list
	    	// height of 800 and a row bottom of 950 give -150.
	    	int offsetY = rangeH - y;
			// 上次展开的条目仍在可见范围内时,加上其内容高度
	    	if(lastShowIndex != showIndex && lastShowIndex >= ownerListView.getFirstVisiblePosition() && lastShowIndex <= ownerListView.getLastVisiblePosition()) {
	    		offsetY += contentH;
	    	}
	    	if (offsetY < 0) {
				offsetChildrenTopAndBottom(offsetY);
				ownerListView.invalidate();
			}
		}
	}

	@SuppressLint("NewApi")
	public void offsetChildrenTopAndBottom( int offset ) {
		if(ownerListView != null) {
			final int count = ownerListView.getChildCount();
			View v;

			for ( int i =0; i < count; i++ ) {// List 可见的item数量
				v = ownerListView.getChildAt( i );
				v.offsetTopAndBottom( offset );
				
			}
		}
	}
}
