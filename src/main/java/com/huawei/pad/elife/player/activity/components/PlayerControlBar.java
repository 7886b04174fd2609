/*
 * Binds the player screen's control-bar views (play/pause/previous/next buttons, time and volume
 * seek bars, bitrate lists, subtitle and audio track lists, recording icon and casting buttons)
 * and switches their visibility and enabled state as playback changes. initViews must run first to
 * look up every view. setListeners comes next: it creates the BarViewControl that most clicks,
 * item clicks, touches and seek changes are forwarded to, and setSubtitleListeners,
 * setRecordListeners, setAudioListeners, setVolume and hide all use that barCtrl afterwards. Two
 * parallel view sets exist: the "_live" views for a TstvPlayerActivity and the standard ones, and
 * many methods pick between them by checking the activity type. Track selection is shared state:
 * mSubtitleSelectedIndex and mAudioSelectedIndex here, plus the activity's mHasShowSubtitleInfo
 * and mHasShowAudioInfo flags, are written by the list builders and show/hide methods and read by
 * the track-list item click handler.
 */
package com.huawei.pad.elife.player.activity.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.connectsdk.device.ConnectableDevice;
import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.utils.DeviceUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.ProfileUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.player.activity.MediaPlayerActivity;
import com.huawei.pad.elife.player.activity.TstvPlayerActivity;
import com.huawei.pad.elife.player.adapter.BitrateListAdapter;
import com.huawei.pad.elife.player.adapter.SubtitleAdapter;
import com.huawei.pad.elife.player.constants.EnumUserEventId;
import com.huawei.pad.elife.tv.remind.TVMSShowManager;
import com.huawei.pad.elife.tv.util.DisplayUtil;
import com.huawei.uicommon.elife.connect.ConnectManager;
import com.huawei.uicommon.elife.util.SharedPrefUtil;
import com.huawei.uicommon.elife.view.CustomFontTextView;
import com.huawei.uicommon.elife.view.InterceptTouchEventRelativeLayout;
import com.huawei.uicommon.elife.view.ThirdProgressSeekBar;
import com.huawei.uicommon.elife.view.VerticalSeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * View references are public fields so that BarViewControl and the activity can reach them
 * directly. Every one stays null until initViews assigns it, so nothing here may be called before
 * initViews.
 */
public class PlayerControlBar extends BaseComponentsView {

    private static final int LEFT_ADJUSTMENT = 92;

    private static final String TAG = "PlayerControlBar";

    //增加content rule接口返回的logo
    public ImageView media_logo;

    public LinearLayout bitrate_linear;

    public ListView bitrate_listview;
    
    public RadioButton bitrateRadioButton;
    public RadioButton radioButtonSd;
    public RadioButton radioButtonHd;
    public ImageView imgSdLine;
    public ImageView imgHdLine;
    public BitrateListAdapter bitrateAdapter;

    //时移下直播码率列表
    public LinearLayout bitrate_linear_live;
    public ListView bitrate_listview_live;
    public TextView textBitrateSelectLive;
    public TextView media_auto_bitrate1_live;
    public RelativeLayout bitrate_rela;

    //时移下直播音量、字幕、码率
    public RelativeLayout sub_audio_layout;
    public Button btn_subtitle_live;
    public Button btn_audio_live;
    //字幕、音量、码率点击后弹出列表
    public RelativeLayout subtitle_audio_list_layout_live;
    public ListView subtitle_audio_listview_live;
    public TextView subtitle_audio_nodatatxt_live;

    public InterceptTouchEventRelativeLayout relativeVoiceControl;
    //点播标题，播放的封面
    public ImageView mVodPoster;
    public CustomFontTextView mVodName;
    public TextView textBeginTime;
    public TextView textEndTime;
    public TextView textRecordingNow;
    public ThirdProgressSeekBar seekBarTime;
    public VerticalSeekBar seekBarVoice;
    public Button btnVoiceControl;
    public ImageButton btnPlayPre;
    public ImageButton btnPlayNext;
    public ImageButton btnPlayPause;
    public ImageButton btn_push;
    public RelativeLayout relativePlayerCtrlBar;
    public Button mButtonDrawer;
    public RelativeLayout relativeChannel;
    public ImageView midPauseImg;
    //最大可调节时间点
    public int mMaxLiveProgress = 100;

    //暂停播放下一段按钮整体布局
    public RelativeLayout mPrePauseNextBtnLayout;
    //时移进度条最外层布局
    public RelativeLayout mSeekBarLayout;
    //LIVE直播时使用的view
    public LinearLayout mLivePointer;
    public ImageView livePointerImage;
    public TextView mLivePointerTimeTv;
    public LinearLayout footerView;
    public MediaPlayerActivity activity = null;

    public Button imgRecord;
    public TextView lblRecrodMessage;
    public ImageView imgRecording;
    public TextView textChanleName;
    public TextView text_ad_notice;

    //详情页面，展示播放列表、节目信息、码率View
    public TextView textBitrateSelect;
    public TextView media_auto_bitrate1;
    public RelativeLayout mInfoLayout;
    public RelativeLayout mInfoView;

    public ScrollView mScrollViewInfo;
    //播放节目信息
    public TextView mChannelName;
    public TextView mProgramName;
    public TextView mProgramTime;

    //字幕、音量、码率列表
    public RelativeLayout subtitle_audio_list_layout;
    public ListView subtitle_audio_listview;
    public TextView subtitle_audio_nodatatxt;
    public Button btn_subtitle;
    public Button btn_audio;
    public BarViewControl barCtrl;

    /**
     * Cleared at the start of each bitrate list build; it is final, so every holder of a reference
     * sees the same map.
     */
    public final Map<Integer, String> bitrateBuf = new HashMap<Integer, String>();
    private DisplayUtil displayUtil = null;
    
    //投屏相关
    public ImageView mNotCastingImageView;
    public ImageView mCastingImageView;
    public RelativeLayout castingLayout;
    public RelativeLayout mCastInfoLayout;
    public Button mCastInfoDismissButton;
    public Button mCastInfoDismissRememberButton;


    /**
     * Preference file name and key suffix for the "remember dismissal" of the cast hint. The key
     * is prefixed with the current profile name, so each profile keeps its own choice.
     */
    private static final String SWIPE_PREF = "SWIPE_PREF";
    private static final String SWIPE_REMEMBER_KEY = "DISMISS_REMEMBER";

    /**
     * One adapter serves both track lists and both track kinds. It is created on the first
     * non-empty list and afterwards refilled through setList rather than replaced.
     */
    SubtitleAdapter subAdapter = null;

    /**
     * Rows currently selected in the subtitle and audio lists, starting at row 0. The item click
     * handler compares against them to ignore a tap on the row already chosen.
     */
    private int mSubtitleSelectedIndex = 0;
    private int mAudioSelectedIndex = 0;

    /**
     * Keeps the activity in a MediaPlayerActivity-typed field next to the base class's
     * playerActivity. The DisplayUtil is used only to place the time-shift popups.
     */
    public PlayerControlBar(MediaPlayerActivity activity) {
        super(activity);
        this.activity = activity;
        displayUtil = new DisplayUtil(activity);
    }

    /**
     * Looks up every view, sets up the layout for the activity type, installs the listeners that
     * do not depend on barCtrl, and leaves the seek bar and all casting views hidden.
     */
    @Override
    public void initViews() {
        mInfoLayout = (RelativeLayout) playerActivity.findViewById(R.id.media_info_layout);
        mInfoView = (RelativeLayout) playerActivity.findViewById(R.id.info_view_id);
        mScrollViewInfo = (ScrollView) playerActivity.findViewById(R.id.scrollview_info);

        //media_rootbar可见，则表明播放器控制条可见
        relativePlayerCtrlBar = (RelativeLayout) playerActivity.findViewById(R.id.meida_rootbar);
        mButtonDrawer = (Button) playerActivity.findViewById(R.id.media_panelHandle);
        btnVoiceControl = (Button) playerActivity.findViewById(R.id.media_voice_control);

        //前一段、暂停、下一段
        btnPlayPre = (ImageButton) playerActivity.findViewById(R.id.media_play_pre);
        btnPlayPause = (ImageButton) playerActivity.findViewById(R.id.media_pause);
        btnPlayNext = (ImageButton) playerActivity.findViewById(R.id.media_play_next);

        // 字幕、音量、码率
        btn_subtitle = (Button) playerActivity.findViewById(R.id.subtitle_btn);
        //时移下btn
        btn_subtitle_live = (Button) playerActivity.findViewById(R.id.subtitle_btn_live);
        imgRecord = (Button) playerActivity.findViewById(R.id.imgRecord);
        imgRecording = (ImageView) playerActivity.findViewById(R.id.imgRecording);
        lblRecrodMessage = (TextView) playerActivity.findViewById(R.id.lblRecrodMessage);
        btn_push = (ImageButton) playerActivity.findViewById(R.id.push_stb_btn);
        btn_audio = (Button) playerActivity.findViewById(R.id.audio_btn);
        btn_audio_live = (Button) playerActivity.findViewById(R.id.audio_btn_live);
        subtitle_audio_list_layout = (RelativeLayout) playerActivity.findViewById(R.id.subtitle_audio_layout);
        subtitle_audio_listview = (ListView) playerActivity.findViewById(R.id.subtitle_audio_list);
        subtitle_audio_nodatatxt = (TextView) playerActivity.findViewById(R.id.subtitle_audio_nodatatxt);
        //时移下布局
        subtitle_audio_list_layout_live = (RelativeLayout) playerActivity.findViewById(R.id.subtitle_audio_layout_live);
        subtitle_audio_listview_live = (ListView) playerActivity.findViewById(R.id.subtitle_audio_list_live);
        subtitle_audio_nodatatxt_live = (TextView) playerActivity.findViewById(R.id.subtitle_audio_nodatatxt_live);
        text_ad_notice = (TextView) playerActivity.findViewById(R.id.ad_notice);

        textBitrateSelect = (TextView) playerActivity.findViewById(R.id.media_auto_bitrate);
        media_auto_bitrate1 = (TextView) playerActivity.findViewById(R.id.media_auto_bitrate1);
        textBitrateSelectLive = (TextView) playerActivity.findViewById(R.id.media_auto_bitrate_live);
        media_auto_bitrate1_live = (TextView) playerActivity.findViewById(R.id.media_auto_bitrate1_live);

        bitrate_rela = (RelativeLayout) playerActivity.findViewById(R.id.bitrate_rela);

        bitrate_linear = (LinearLayout) playerActivity.findViewById(R.id.bitrate_linear);
        bitrate_listview = (ListView) playerActivity.findViewById(R.id.bitrate_listview);

        bitrate_linear_live = (LinearLayout) playerActivity.findViewById(R.id.bitrate_linear_live);
        bitrate_listview_live = (ListView) playerActivity.findViewById(R.id.bitrate_listview_live);
        // One BitrateListAdapter backs both bitrate lists, so data and selection set through
        // bitrateAdapter show in whichever list is visible.
        bitrateAdapter = new BitrateListAdapter(playerActivity);
        bitrate_listview.setAdapter(bitrateAdapter);
        bitrate_listview_live.setAdapter(bitrateAdapter);

        //content rule接口返回logo的控制view
        media_logo = (ImageView) playerActivity.findViewById(R.id.media_logo);

        textBeginTime = (TextView) playerActivity.findViewById(R.id.media_beginTime);
        textEndTime = (TextView) playerActivity.findViewById(R.id.media_endtime);
        textRecordingNow = (TextView) playerActivity.findViewById(R.id.media_recording_text);
        seekBarTime = (ThirdProgressSeekBar) playerActivity.findViewById(R.id.media_seekbar);
        // Must follow the seekBarTime lookup, because setTimeSeekbarStyle styles that view.
        setTimeSeekbarStyle();
        //音量SeekBar
        seekBarVoice = (VerticalSeekBar) playerActivity.findViewById(R.id.media_voice_seekbar);
        mVodPoster = (ImageView) playerActivity.findViewById(R.id.player_vod_poster);
        //vod节目名，海报
        mVodName = (CustomFontTextView) playerActivity.findViewById(R.id.player_vod_name);

        relativeVoiceControl = (InterceptTouchEventRelativeLayout) playerActivity.findViewById(R.id.media_voice_laytout);
        //增加的字幕、码率
        sub_audio_layout = (RelativeLayout) playerActivity.findViewById(R.id.sub_audio_layout);
        // In time-shift playback the combined subtitle/audio strip is shown, while the standard
        // bitrate area and the standard subtitle and audio buttons are hidden. In other playback
        // only the strip is hidden.
        if (playerActivity instanceof TstvPlayerActivity) {
            sub_audio_layout.setVisibility(View.VISIBLE);
            bitrate_rela.setVisibility(View.GONE);
            btn_subtitle.setVisibility(View.GONE);
            btn_audio.setVisibility(View.GONE);
        } else {
            sub_audio_layout.setVisibility(View.GONE);
        }

        // Raises the volume area above its siblings so it draws on top and receives touches first.
        relativeVoiceControl.bringToFront();
        //语音控制点击监听
        relativeVoiceControl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On press the parent is told not to intercept, so a vertical drag stays with the
                // volume area. Release or an outside touch hands interception back to the parent.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        //父控件不获取当前的action事件
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Maps the touch height to volume, with the top of the view as 1 and the bottom as
                // 0. Example: height 200 and y 50 give p 0.25 and percent 0.75, which sets
                // progress 75 of max 100. A touch above the view gives percent above 1, which is
                // clamped to 1. A touch below the bottom gives a negative value and falls through
                // to progress 0.
                float p = event.getY() / v.getHeight();
                float percent = 1 - p;
                if (percent > 1) {
                    percent = 1;
                }

                //判断是否到最小，到最小时，不能继续滑动了
                if (percent > 0) {
                    //当滑动越到底部的时候,更新进度也就越小
                    seekBarVoice.setProgress((int) (seekBarVoice.getMax() * percent));
                } else {
                    seekBarVoice.setProgress(0);
                }
                // Returning true consumes every event, so the view's own onTouchEvent handling
                // does not run.
                return true;
            }
        });

        midPauseImg = (ImageView) playerActivity.findViewById(R.id.media_middle_pause);
        //显示暂停广告
        if (playerActivity.mPauseImgUrl != null) {
            playerActivity.showPauseImage(playerActivity.mPauseImgUrl, midPauseImg);
        }
        //时移及LIVE
        mChannelName = (TextView) playerActivity.findViewById(R.id.channel_name);
        mProgramName = (TextView) playerActivity.findViewById(R.id.program_name);
        mProgramTime = (TextView) playerActivity.findViewById(R.id.program_time);
        //时移LIVE按钮时使用的方法
        mLivePointer = (LinearLayout) playerActivity.findViewById(R.id.live_pointer);
        //LIVE数字时钟View
        livePointerImage = (ImageView) playerActivity.findViewById(R.id.image_live_pointer);
        //LIVE文字时钟View
        mLivePointerTimeTv = (TextView) playerActivity.findViewById(R.id.live_pointer_time);
        mPrePauseNextBtnLayout = (RelativeLayout) playerActivity
                .findViewById(R.id.relative_layout_center);
        mSeekBarLayout = (RelativeLayout) playerActivity.findViewById(R.id.seekbar_linearlayout);
        footerView = (LinearLayout) playerActivity.findViewById(R.id.panel_load_layout);

        //设置进度条不可见
        mSeekBarLayout.setVisibility(View.INVISIBLE);
        // 默认初始化语音控制，音量设置
        setDefaultVoiceControl();

        relativeVoiceControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // A row is a map, and its first value is the track identifier passed to the activity. With
        // more than one key, whichever entry HashMap iteration returns first is used.
        subtitle_audio_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (subAdapter != null) {
                    HashMap<String, String> item = (HashMap<String, String>) subAdapter.getItem(position);
                    Set<String> keyset = item.keySet();
                    String value = "";
                    Iterator<String> iterator = keyset.iterator();
                    if (iterator.hasNext()) {
                        String key = iterator.next();
                        value = item.get(key);
                    }

                    Logger.d(TAG, "subtitle_audio_listview -> position = " + position);
                    // When the list open is the subtitle (or audio) list and the tapped row is
                    // already selected, only resetTimer runs and the track is not applied again.
                    // Otherwise the new row becomes the stored selection before the track is
                    // applied.
                    if (playerActivity.mHasShowSubtitleInfo) { //展示字幕列表
                        if (mSubtitleSelectedIndex == position) {
                            Logger.d(TAG, "mSubtitleSelectedIndex == position");
                            playerActivity.resetTimer();
                            return;
                        } else {
                            mSubtitleSelectedIndex = position;
                        }
                    }
                    if (playerActivity.mHasShowAudioInfo) { //展示音频列表
                        if (mAudioSelectedIndex == position) {
                            Logger.d(TAG, "mAudioSelectedIndex == position");
                            playerActivity.resetTimer();
                            return;
                        } else {
                            mAudioSelectedIndex = position;
                        }
                    }

                    // Row 0 of the subtitle list is sent to the activity as null instead of its
                    // value. Every row of the audio list, row 0 included, passes its value.
                    if (playerActivity.mHasShowSubtitleInfo && position == 0) {
                        playerActivity.setSelectedSubtitleOrAudio(null);
                    } else {
                        playerActivity.setSelectedSubtitleOrAudio(value);
                    }
                }
            }
        });
        // the time-shift layout's track list chooses the same way
        subtitle_audio_listview_live.setOnItemClickListener(subtitle_audio_listview.getOnItemClickListener());

        // Any scroll-state change in the standard track list calls resetTimer. No scroll listener
        // is set on the time-shift list.
        subtitle_audio_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Logger.d(TAG, "subtitle_audio_listview onScrollStateChanged...");
                playerActivity.resetTimer();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // A tap on the popup's background calls resetTimer; the time-shift popup below gets the
        // same handler.
        subtitle_audio_list_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playerActivity.resetTimer(); /*interested event*/
            }
        });

        //时移下
        subtitle_audio_list_layout_live.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playerActivity.resetTimer(); /*interested event*/
            }
        });

        // The not-casting icon asks the activity to start device discovery, and the casting icon
        // opens the activity's casting menu.
        mNotCastingImageView = (ImageView) playerActivity.findViewById(R.id.not_casting_image_view);
        mNotCastingImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerActivity.onCastDiscoveryRequest();
            }
        });
        mCastingImageView = (ImageView) playerActivity.findViewById(R.id.casting_image_view);
        mCastingImageView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                playerActivity.onCastingMenu();
            }
        });
        mCastInfoLayout = (RelativeLayout) playerActivity.findViewById(R.id.multiLoginLayout);
        
        // Dismiss hides the cast hint and sets the ConnectManager flag, which showCastInfo(true)
        // checks before showing the hint again.
        mCastInfoDismissButton = (Button) playerActivity.findViewById(R.id.button_cast_info_dismiss);
        mCastInfoDismissButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCastInfo(false);
                ConnectManager.getManager(activity).setDismissedOnPlayer(true);
            }
        });

        // Remember-dismiss writes the per-profile preference synchronously; while that preference
        // is true, showCastingMenu never calls showCastInfo(true) for state -1.
        mCastInfoDismissRememberButton = (Button) playerActivity.findViewById(R.id.button_remember_dismiss);
        mCastInfoDismissRememberButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCastInfo(false);
                
                SharedPrefUtil.setBoolean(playerActivity, SWIPE_PREF, ProfileUtil.getCurrentProfileName() + SWIPE_REMEMBER_KEY, true, 
                                SharedPrefUtil.WriteMode.Synchronous);
            }
        });

        // All casting views start invisible until showCastingMenu picks which icon to show.
        castingLayout = (RelativeLayout) playerActivity.findViewById(R.id.casting_layout);
        mCastingImageView.setVisibility(View.INVISIBLE);
        mNotCastingImageView.setVisibility(View.INVISIBLE);
        mCastInfoLayout.setVisibility(View.INVISIBLE);
    }
    
    /**
     * true shows the hint unless ConnectManager reports it was dismissed on the player; false
     * always hides it.
     */
    private void showCastInfo(boolean show) {
        if (show) {
            mCastInfoLayout.setVisibility(ConnectManager.getManager(activity).isDismissedOnPlayer() ? View.INVISIBLE : View.VISIBLE);
        } else {
            mCastInfoLayout.setVisibility(View.INVISIBLE);
        }
    }
    
    //根据投屏状态显示投屏按钮
    public void showCastingMenu(int castingState) {
        if (playerActivity.memMediaInfo.getIsPreview()) {
            return;
        }
        switch(castingState) {
        case -1:
            mCastingImageView.setVisibility(View.INVISIBLE);
            mNotCastingImageView.setVisibility(View.VISIBLE);
            if (!SharedPrefUtil.getBoolean(playerActivity, SWIPE_PREF, ProfileUtil.getCurrentProfileName() + SWIPE_REMEMBER_KEY, false)) {
                showCastInfo(true);
            }
            break;
        case 1:
            mCastingImageView.setVisibility(View.VISIBLE);
            mNotCastingImageView.setVisibility(View.INVISIBLE);
            showCastInfo(false);
            break;
        default:
            mCastingImageView.setVisibility(View.INVISIBLE);
            mNotCastingImageView.setVisibility(View.INVISIBLE);
            showCastInfo(false);
            break;
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the button group keeps its space in the layout.
     */
    public void showPrePauseNextBtnLayout(boolean visible) {
        mPrePauseNextBtnLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置进度条为可见或者不可见
     * @param visible 可见与否
     */
    public void showTimeSeekBar(boolean visible) {
        mSeekBarLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    //设置进度条显示样式
    private void setTimeSeekbarStyle() {
        // Sets four progress drawables and the thumb, then zeroes the top, secondary and main
        // progress so the bar starts empty.
        int thumb = R.drawable.play_bar_point_new;
        seekBarTime.setProgressDrawableResources(new int[]{
                R.drawable.timebar_bg, R.drawable.livetv_pop_progress,
                R.drawable.timebar_bg, R.drawable.timebar_progress_bg});
        seekBarTime.setThumbViewStyle(true);
        seekBarTime.setThumbResource(thumb);
        seekBarTime.setTopProgress(0);
        seekBarTime.setSecondaryProgress(0);
        seekBarTime.setProgress(0);
    }

    /**
     * Fixes the volume range at 0–100 and leaves it at 100; setVolume can overwrite the level
     * later.
     */
    private void setDefaultVoiceControl() {
        seekBarVoice.setMax(100);
        seekBarVoice.setProgress(0);
        seekBarVoice.setProgress(100);
    }

    //增加的字幕、码率数据
    public void setSubtitleListeners() {
        btn_subtitle.setOnClickListener(barCtrl);
        btn_subtitle_live.setOnClickListener(barCtrl);
    }
    
    public void setRecordListeners() {
        imgRecord.setOnClickListener(barCtrl);
    }

    public void setAudioListeners() {
        btn_audio.setOnClickListener(barCtrl);
        btn_audio_live.setOnClickListener(barCtrl);
    }

    @Override
    public void setListeners() {
        barCtrl = new BarViewControl(this);
        textBitrateSelect.setOnClickListener(barCtrl);
        textBitrateSelectLive.setOnClickListener(barCtrl);
        bitrate_listview.setOnItemClickListener(barCtrl);
        bitrate_listview_live.setOnItemClickListener(barCtrl);
        media_auto_bitrate1.setOnClickListener(barCtrl);
        media_auto_bitrate1_live.setOnClickListener(barCtrl);
        bitrate_rela.setOnClickListener(barCtrl);

        btnPlayPause.setOnClickListener(barCtrl);
        btnPlayNext.setOnClickListener(barCtrl);
        btnPlayPre.setOnClickListener(barCtrl);
        btn_push.setOnClickListener(barCtrl);
        btnVoiceControl.setOnClickListener(barCtrl);

        //设置监听时间seekbar
        seekBarTime.setOnSeekBarChangeListener(barCtrl);
        // Releasing the volume bar sends VOICE_TOUCH_END_EVENT. Every progress change,
        // touch-driven or not, updates the mute icon (progress at or below 0) and forwards the
        // level.
        seekBarVoice.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(VerticalSeekBar VerticalSeekBar) {
                //离开触碰状态后，准备消失
                barCtrl.sendEvent(EnumUserEventId.VOICE_TOUCH_END_EVENT);
            }

            @Override
            public void onStartTrackingTouch(VerticalSeekBar VerticalSeekBar) {
            }

            @Override
            public void onProgressChanged(VerticalSeekBar VerticalSeekBar, int progress, boolean fromUser) {
                //初始判定是否显示静音图标
                barCtrl.changeVoicePic(progress <= 0);
                barCtrl.handleVoiceChangedEvent(progress);
            }
        });

        //显示、隐藏view
        relativePlayerCtrlBar.setOnTouchListener(barCtrl);
        //暂停广告控制
        midPauseImg.setOnClickListener(barCtrl);
    }

    /**
     * Turns off only the time bar. The buttons keep their state, unlike disableForLoad.
     */
    public void disable() {
        setSeekBarEnable(false);
    }

    /**
     * Like enableForLoad, but it also enables the voice button.
     */
    public void enable() {
        Logger.d(TAG, "enable start");
        setSeekBarEnable(true);
        setBtnPlayNextEnable(true);
        setBtnPlayPauseEnable(true);
        setBtnPlayPreEnable(true);
        btnVoiceControl.setEnabled(true);
    }

    /**
     * Used while content loads: previous, pause, next and the time bar all stop taking input.
     */
    public void disableForLoad() {
        Logger.d(TAG, "disableForLoad start");
        setBtnPlayNextEnable(false);
        setBtnPlayPauseEnable(false);
        setBtnPlayPreEnable(false);
        setSeekBarEnable(false);
    }

    public void enableForLoad() {
        Logger.d(TAG, "enableForLoad start");
        setBtnPlayPreEnable(true);
        setBtnPlayPauseEnable(true);
        setBtnPlayNextEnable(true);
        setSeekBarEnable(true);
    }

    /**
     * Toggles both enabled and clickable, and swaps the thumb drawable so the bar's state can be
     * seen.
     */
    public void setSeekBarEnable(boolean flag) {
        Logger.d(TAG, "setSeekBarEnable enable = " + flag);
        seekBarTime.setEnabled(flag);
        seekBarTime.setClickable(flag);
        if (flag) {
            seekBarTime.setThumb(playerActivity.getResources().getDrawable(R.drawable.play_bar_point));
        } else {
            seekBarTime.setThumb(playerActivity.getResources().getDrawable(R.drawable.play_bar_point_apad_no));
        }
    }

    /**
     * Moves the volume bar to the given level and shows the mute icon when the level is 0 or
     * below. It needs barCtrl, so it must come after setListeners.
     */
    public void setVolume(int audioLevelAll) {
        seekBarVoice.setProgress(audioLevelAll);
        //初始判定是否显示静音图标
        barCtrl.changeVoicePic(audioLevelAll <= 0);
    }

    /**
     * 显示字幕,音频列表
     */
    public void showSubtitleOrAudioInfo(final ArrayList<HashMap<String, String>> subOrAudioList, boolean isSubtitle, String selectSubtitle) {
        // For subtitles the stored index is recomputed only when the list has more than one row;
        // otherwise the previous index is kept. For audio it is always recomputed. Example:
        // subtitle rows [off, eng, fra] with selectSubtitle equal to fra's value give index 2,
        // which the adapter marks as selected.
        int postion = 0;
        if (isSubtitle) {
            if (subOrAudioList != null && subOrAudioList.size() > 1) {
                Logger.d(TAG, "subOrAudioList is not null ");
                mSubtitleSelectedIndex = getIndex(subOrAudioList, selectSubtitle);
            }
            postion = mSubtitleSelectedIndex;
        } else {
            mAudioSelectedIndex = getIndex(subOrAudioList, selectSubtitle);
            postion = mAudioSelectedIndex;
        }

        // A null or empty list hides the ListView and shows the "no subtitle" or "no audio" text
        // in its place.
        if (subOrAudioList == null || subOrAudioList.size() == 0) {
            subtitle_audio_nodatatxt.setVisibility(View.VISIBLE);
            subtitle_audio_listview.setVisibility(View.GONE);
            String showInfo = "";
            if(isSubtitle){
                showInfo = playerActivity.getString(R.string.no_subtitle);
            }else{
                showInfo = playerActivity.getString(R.string.no_audio);
            }
            
            subtitle_audio_nodatatxt.setText(showInfo);
        } else {
            subtitle_audio_nodatatxt.setVisibility(View.GONE);
            subtitle_audio_listview.setVisibility(View.VISIBLE);
            // The first call creates and attaches the shared adapter. Later calls refill it and
            // notify the list that the data changed.
            if (null == subAdapter) {
                subAdapter = new SubtitleAdapter(subOrAudioList, playerActivity, postion, isSubtitle);
                subtitle_audio_listview.setAdapter(subAdapter);
            } else {
                subAdapter.setList(subOrAudioList, postion, isSubtitle);
                subAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 显示字幕，音频列表(时移下Live)
     * @param subOrAudioList 字幕列表
     * @param isSubtitle 是否为字幕
     */
    public void showSubtitleOrAudioInfoLive(final ArrayList<HashMap<String, String>> subOrAudioList, boolean isSubtitle, String selectSubtitle) {
        // Same flow as showSubtitleOrAudioInfo, but on the time-shift popup's views. It uses the
        // same subAdapter and the same stored indices.
        int postion = 0;
        if (isSubtitle) {
            if (subOrAudioList != null && subOrAudioList.size() > 1) {
                Logger.d(TAG, "subOrAudioList is not null ");
                mSubtitleSelectedIndex = getIndex(subOrAudioList, selectSubtitle);
            }
            postion = mSubtitleSelectedIndex;
        } else {
            mAudioSelectedIndex = getIndex(subOrAudioList, selectSubtitle);
            postion = mAudioSelectedIndex;
        }

        if (subOrAudioList == null || subOrAudioList.size() == 0) {
            subtitle_audio_nodatatxt_live.setVisibility(View.VISIBLE);
            subtitle_audio_listview_live.setVisibility(View.GONE);
            String showInfo = "";
            if(isSubtitle){
                showInfo = playerActivity.getString(R.string.no_subtitle);
            }else{
                showInfo = playerActivity.getString(R.string.no_audio);
            }
            
            subtitle_audio_nodatatxt_live.setText(showInfo);
        } else {
            subtitle_audio_nodatatxt_live.setVisibility(View.GONE);
            subtitle_audio_listview_live.setVisibility(View.VISIBLE);
            if (null == subAdapter) {
                subAdapter = new SubtitleAdapter(subOrAudioList, playerActivity, postion, isSubtitle);
                subtitle_audio_listview_live.setAdapter(subAdapter);
            } else {
                subAdapter.setList(subOrAudioList, postion, isSubtitle);
                subAdapter.notifyDataSetChanged();
            }
        }

    }

    //得到当前选中项在列表中的位置
    public int getIndex(final ArrayList<HashMap<String, String>> subOrAudioList, String selectSubtitle) {
        // Scans every row and compares selectSubtitle with the first value of each row, so the
        // last matching row wins. A null selection or no match returns 0. Example: values [a, b,
        // b] with selection b return 2.
        int index = 0;
        if (selectSubtitle != null) {
            for (int i = 0; i < subOrAudioList.size(); i++) {
                HashMap<String, String> subTitle = subOrAudioList.get(i);
                Set<String> keyset = subTitle.keySet();
                String maxStr = "";
                Iterator<String> iterator = keyset.iterator();
                if (iterator.hasNext()) {
                    String s = iterator.next();
                    maxStr = subTitle.get(s);
                }
                if (selectSubtitle.equals(maxStr)) {
                    index = i;
                }
            }
        }

        return index;
    }

    //设置字幕，音频列表View的位置
    public void setSubtitleLayoutLocation(boolean isSubtitle) {
        // Aligns the popup's left edge with the pressed button: leftMargin is the button's window
        // x minus 90/1280 of the screen width. Example: a 1280 px screen gives 90, so a button at
        // x 500 gives leftMargin 410; on a 1920 px screen the offset is 135.
        int[] left = new int[2];
        if (isSubtitle) {
            btn_subtitle.getLocationInWindow(left);
        } else {
            btn_audio.getLocationInWindow(left);
        }

        int width = DeviceUtil.getScreenWidth();
        Logger.d(TAG, "setSubtitleLayoutLocation==>width==>" + width);
        int leftAd = width * 90 / 1280;
        RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) subtitle_audio_list_layout
                .getLayoutParams();
        lp.leftMargin = left[0] - leftAd;
        subtitle_audio_list_layout.setLayoutParams(lp);
        subtitle_audio_list_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Positions the time-shift popup vertically: topMargin is the button's window y, minus what
     * dipTopx returns for 156, plus half the button height. Example: y 600, dipTopx 312 and height
     * 60 give 318. The popup is made visible before its margin is set.
     */
    public void setSubtitleLayoutLocationLive(boolean isSubtitle) {
        int[] left = new int[2];
        int start = 0;
        if (isSubtitle) {
            btn_subtitle_live.getLocationInWindow(left);
            start = btn_subtitle_live.getHeight() / 2;
        } else {
            btn_audio_live.getLocationInWindow(left);
            start = btn_audio_live.getHeight() / 2;
        }

        // 手动设置其位置，
        subtitle_audio_list_layout_live.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) subtitle_audio_list_layout_live
                .getLayoutParams();
        lp.topMargin = left[1] - displayUtil.dipTopx(156) + start;
        subtitle_audio_list_layout_live.setLayoutParams(lp);
    }

    /**
     * 显示或隐藏字幕列表
     */
    public void showOrHideSubtitleInfo(boolean isVisible) {
        // Chooses the popup by activity type, then stores the flag on the activity; the item click
        // handler reads that flag to treat the list as the subtitle list.
        Logger.d(TAG, "showOrHideSubtitleInfo -> isVisible = " + isVisible);
        if (playerActivity instanceof TstvPlayerActivity) {
            subtitle_audio_list_layout_live
                    .setVisibility(isVisible ? View.VISIBLE : View.GONE);
        } else {
            subtitle_audio_list_layout
                    .setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        playerActivity.mHasShowSubtitleInfo = isVisible;
    }

    /**
     * 显示或隐藏音频列表
     */
    public void showOrHideAudioInfo(boolean isVisible) {
        // Same as the subtitle variant, but it sets mHasShowAudioInfo, which makes the click
        // handler compare against mAudioSelectedIndex.
        Logger.d(TAG, "showOrHideAudioInfo -> isVisible = " + isVisible);
        if (playerActivity instanceof TstvPlayerActivity) {
            subtitle_audio_list_layout_live
                    .setVisibility(isVisible ? View.VISIBLE : View.GONE);
        } else {
            subtitle_audio_list_layout
                    .setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        playerActivity.mHasShowAudioInfo = isVisible;
    }

    //显示隐藏暂停，上一段，下一段
    public void hideOrShow_prePauseNextBtn(int visibleFlag) {
        // Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and applies it to all
        // three buttons.
        Logger.d(TAG, "hideOrShow_prePauseNextBtn -> visibleFlag = " + visibleFlag);
        btnPlayPre.setVisibility(visibleFlag);
        btnPlayPause.setVisibility(visibleFlag);
        btnPlayNext.setVisibility(visibleFlag);
    }

    /**
     * 设置前一段按钮Enable与否
     */
    public synchronized void setBtnPlayPreEnable(boolean enable) {
        // Each of these setters locks this instance and sets enabled and clickable together, so
        // the two never disagree.
        Logger.d(TAG, "setBtnPlayPreEnable -> enable = " + enable);
        btnPlayPre.setEnabled(enable);
        btnPlayPre.setClickable(enable);
    }

    /**
     * 设置后一段按钮Enable与否
     */
    public synchronized void setBtnPlayNextEnable(boolean enable) {
        Logger.d(TAG, "setBtnPlayNextEnable -> enable = " + enable);
        btnPlayNext.setEnabled(enable);
        btnPlayNext.setClickable(enable);
    }

    /**
     * 设置播放/暂停按钮Enable与否
     */
    public synchronized void setBtnPlayPauseEnable(boolean enable) {
        Logger.d(TAG, "setBtnPlayPauseEnable -> enable = " + enable);
        btnPlayPause.setEnabled(enable);
        btnPlayPause.setClickable(enable);
    }

    //显示播放器控制条
    @Override
    public void show() {
        if (playerActivity.currentPVRId != -1) {
            imgRecording.setVisibility(View.GONE);
        }
        relativePlayerCtrlBar.setVisibility(View.VISIBLE);
        if (playerActivity instanceof TstvPlayerActivity) {
            sub_audio_layout.setVisibility(View.VISIBLE);
        }

        TVMSShowManager.getInstance(MyApplication.getContext()).getResetHandler()
                .sendEmptyMessage(playerActivity.mplayerTitle.relativeTitle.getHeight());
        castingLayout.setVisibility(View.VISIBLE);
        playerActivity.updateCastingView();
    }

    /**
     * INVISIBLE keeps the casting layout's space when it is disabled.
     */
    public void enableCastingLayout(boolean enable) {
        castingLayout.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }
    
    //隐藏播放器控制条
    @Override
    public void hide() {
        if (playerActivity.memMediaInfo.getIsPreview()) {
            return;
        }
        if (playerActivity.currentPVRId != -1) {
            if (lblRecrodMessage.getVisibility() == View.GONE) {
                imgRecording.setVisibility(View.VISIBLE);
            } else {
                imgRecording.setVisibility(View.GONE);
            }
        }
        relativePlayerCtrlBar.setVisibility(View.INVISIBLE);
        sub_audio_layout.setVisibility(View.GONE);
        relativeVoiceControl.setVisibility(View.GONE);
        barCtrl.isShowingVoiceBar = false;

        subtitle_audio_list_layout.setVisibility(View.GONE);
        subtitle_audio_list_layout_live.setVisibility(View.GONE);

        activity.mHasShowAudioInfo = false;
        activity.mHasShowSubtitleInfo = false;

        TVMSShowManager.getInstance(MyApplication.getContext()).getResetHandler().sendEmptyMessage(0);
        castingLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Works as a toggle: if the list is not on screen it is shown and filled; otherwise it is
     * hidden and the button background is reset. isShown is also false when an ancestor is hidden.
     * A null or empty list leaves the container visible with the adapter's previous data.
     */
    public void productBitrateRadioButton(final List<Integer> bitratieArrayList) {
        bitrateBuf.clear();

        if (!bitrate_linear.isShown()) {
            bitrate_linear.setVisibility(View.VISIBLE);

            if (bitratieArrayList == null || bitratieArrayList.isEmpty()) {
                return;
            }
            bitrateAdapter.setData(bitratieArrayList);

            // currentCheckId 0 selects row 0. Otherwise the row whose bitrate equals
            // currentCheckId is selected. Example: [500, 1000, 2000] with id 1000 selects row 1.
            // With no match, the adapter's selection is not changed.
            if (barCtrl.currentCheckId == 0) {
                bitrateAdapter.setSelection(0);
            } else {
                for (int i = 0; i < bitratieArrayList.size(); i++) {
                    if (bitratieArrayList.get(i).intValue() == barCtrl.currentCheckId) {
                        bitrateAdapter.setSelection(i);
                    }
                }
            }
        } else {
            bitrate_linear.setVisibility(View.GONE);
            textBitrateSelect.setBackgroundResource(R.drawable.play_left_ic_auto);
        }
    }

    /**
     * 生成时移下直播码率列表
     */
    public void productBitrateRadioButtonLive(final List<Integer> bitratieArrayList) {
        // Same toggle as productBitrateRadioButton, but it first places the popup: topMargin is
        // the label's window y, minus what dipTopx returns for 60, minus half the label height.
        // Example: y 700, dipTopx 120 and height 40 give 560.
        bitrateBuf.clear();

        if (!bitrate_linear_live.isShown()) {
            bitrate_linear_live.setVisibility(View.VISIBLE);

            //调整位置
            RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) bitrate_linear_live.getLayoutParams();
            int[] left = new int[2];
            textBitrateSelectLive.getLocationInWindow(left);

            params.topMargin = left[1] - displayUtil.dipTopx(60) - textBitrateSelectLive.getHeight() / 2;
            bitrate_linear_live.setLayoutParams(params);

            if (bitratieArrayList == null || bitratieArrayList.isEmpty()) {
                return;
            }
            bitrateAdapter.setData(bitratieArrayList);

            if (barCtrl.currentCheckId == 0) {
                bitrateAdapter.setSelection(0);
            } else {
                for (int i = 0; i < bitratieArrayList.size(); i++) {
                    if (bitratieArrayList.get(i).intValue() == barCtrl.currentCheckId) {
                        bitrateAdapter.setSelection(i);
                    }
                }
            }

        } else {
            bitrate_linear_live.setVisibility(View.GONE);
            textBitrateSelectLive.setBackgroundResource(R.drawable.play_left_ic_auto);
        }
    }

    public TextView getTextBitrateSelect() {
        return textBitrateSelect;
    }

    public TextView getTextBitrateSelect1() {
        return media_auto_bitrate1;
    }

    /**
     * Returns bitrate_linear, the LinearLayout that holds the bitrate list.
     */
    public LinearLayout getRadioGroupBitRate() {
        return bitrate_linear;
    }

    public BitrateListAdapter getBitrateListAdapter() {
        return bitrateAdapter;
    }

    /**
     * Applies the same icon rule as show and hide, but without checking the PVR id. The icon is
     * hidden while the bar is visible; otherwise it is shown only when the recording message is
     * gone.
     */
    public void showOrHideRecordingIcon() {
        if (relativePlayerCtrlBar.getVisibility() == View.VISIBLE) {
            imgRecording.setVisibility(View.GONE);
        } else {
            if (lblRecrodMessage.getVisibility() == View.GONE) {
                imgRecording.setVisibility(View.VISIBLE);
            } else {
                imgRecording.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Shows ConnectableDevice items by friendly name in the platform's one-line list rows. The
     * resource id 0 passed to super is never used, because getView inflates its own row layout.
     */
    public class DeviceAdapter extends ArrayAdapter<ConnectableDevice> {
        public DeviceAdapter(Context context, ArrayList<ConnectableDevice> users) {
           super(context, 0, users);
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
           // Get the data item for this position
           ConnectableDevice device = getItem(position);    
           // Check if an existing view is being reused, otherwise inflate the view
           if (convertView == null) {
              convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
           }
           // Lookup view for data population
           TextView tvName = (TextView) convertView.findViewById(android.R.id.text1);
           
           // Populate the data into the template view using the data object
           tvName.setText(device.getFriendlyName());
           
           // Return the completed view to render on screen
           return convertView;
       }
    }
}
