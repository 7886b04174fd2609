/*
 * Constants shared by the image player: a log tag, preload thresholds, page margin, fling
 * thresholds, millisecond timings, a maximum zoom factor, integer codes named as messages and
 * errors, and the slide interval choices. The message and error codes 2, 3, 4, 5, 6, 7, 1001, 1999
 * and 2001 are all distinct, so one handler can tell them apart.
 */
package com.huawei.android.multiscreen.dlna.sdk.player.imageplayer;

import com.huawei.android.multiscreen.dlna.sdk.R;

/**
 * SLIDE_INTERVAL_OPTIONS and SLIDE_INTERVAL_OPTIONS_VALUES are parallel arrays and must keep the
 * same length and order. Index 1 pairs the 5s label with 5000 ms, which equals
 * PLAYING_SLIDE_INTERVAL_DEFAULT.
 */
public class ImageConstant
{
    /**
     * Holds the activity's name rather than this class's, so player log lines share one tag.
     */
    public final static String TAG = "ImagePlayerActivity";

    // 预加载图片在该position后面
    public final static int PRELOAD_PAGE_LOCAL_THRESHOLD = 2;
    
    // 预加载图片在该position后面
    public final static int PRELOAD_PAGE_REMOTE_THRESHOLD = 2;
    
    // 缺省的幻灯片播放间隔
    public final static int PLAYING_SLIDE_INTERVAL_DEFAULT = 5000;
    
    // 预加载时图片间距
    public final static int PAGE_MARGIN = 280;
    
    // 单手指上下滑动的阈值
    public final static int FLING_MIN_Y_DISTANCE = 10;
    // 快速单手指左右滑动的阈值
    public final static int FLING_MIN_X_DISTANCE = 70;
    // 快速滑动的速度阈值
    public final static int FLING_THRESHOLD_VELOCITY = 200;
    
    // 播放列表的刷新延迟
    public final static int PLAY_LIST_REFRESH_DELAY = 20000;
    
    // 选择播放设备后，隐藏弹出的设备列表的延迟
    public final static int CHOOSE_DMR_HIDE_DELAY = 200;
    
    // 伸缩比例最大支持倍数
    public final static int MAX_ZOOM = 4;
    
    // 控制栏动画时长
    public final static int CONTROLBAR_ANIMATION_DURATION = 250;
    
    // 控制栏自动隐藏的超时时间
    public static final int CONTROLBAR_HIDE_DELAY = 5000;
    
    // 基本动画时长
    public final static int ANIMATION_DURATION = 400;
    
    // 自动播放定时器到时间
    public static final int NEXT_PAGE_MSG = 1999;
    
    // 没有找到可播放的Dmr的错误
    public static final int NO_DMR_ERROR = 1001;
    
    // Dmr删除消息
    public static final int DMR_REMOVED_MSG = 2;
    
    // DMS删除消息
    public static final int DMS_REMOVED_MSG = 3;
    
    // 关闭等待对话框的消息
    public static final int DISMISS_WAITING_MSG = 5;
    
    // 如果已经开始播放，则直接重新开始幻灯
    public static final int START_SLIDING_IF_ALREADY_START_MSG = 4;
    
    // 请求停止幻灯的消息
    public static final int STOP_SLIDING = 6;
    
    // 数据长度更新
    public static final int DATASET_UPDATE_MSG = 7;
    
    // 其他情况的错误
    public static final int OTHER_ERROR = 2001;
    
    // 可选幻灯片间隔资源ID
    public static final int[] SLIDE_INTERVAL_OPTIONS = { R.string.imageplayer_slideinterval_3s,
            R.string.imageplayer_slideinterval_5s, R.string.imageplayer_slideinterval_10s, };
    
    // 可选幻灯片间隔数值
    public static final int[] SLIDE_INTERVAL_OPTIONS_VALUES = { 3000, 5000, 10000, };
    
}
