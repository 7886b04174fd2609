/*
 * Full-screen viewer for a DLNA image playlist. A pager shows one playlist entry per page, and the
 * viewer can run a timed slideshow, pinch-zoom and pan the current image, and push the current
 * image to a remote renderer. Startup takes the local or renderer playlist according to the
 * controller manager's player mode, then builds the views and animations. Every page change keeps
 * the playlist's current index, the index label and photoImageView in step. Slideshow timer ticks,
 * device-down callbacks and player UI callbacks all pass through mHandler, so views are only
 * changed there. An upward fling or the beam button starts PlayToOtherDeviceAsyncTask, and a
 * downward fling or the button again stops the push; zoom state is shared by the pinch listener,
 * the pan touch listener and resetZoomState.
 */
package com.huawei.android.multiscreen.dlna.sdk.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.multiscreen.dlna.sdk.R;
import com.huawei.android.multiscreen.dlna.sdk.cache.DlnaBitmapCache;
import com.huawei.android.multiscreen.dlna.sdk.common.DmsMediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.EMediaInfoType;
import com.huawei.android.multiscreen.dlna.sdk.common.EPlayerMode;
import com.huawei.android.multiscreen.dlna.sdk.common.ETransportState;
import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.MetadataMediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.TransportStateInfo;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dmc.DeviceChangedListener;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDevice;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDmrDevice;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDmsDevice;
import com.huawei.android.multiscreen.dlna.sdk.dms.ShareStateEnum;
import com.huawei.android.multiscreen.dlna.sdk.dms.share.IShareFileManager;
import com.huawei.android.multiscreen.dlna.sdk.dms.share.ShareFileManagerEx;
import com.huawei.android.multiscreen.dlna.sdk.player.imageplayer.CustomViewPager;
import com.huawei.android.multiscreen.dlna.sdk.player.imageplayer.FragmentAdapter;
import com.huawei.android.multiscreen.dlna.sdk.player.imageplayer.ImageConstant;
import com.huawei.android.multiscreen.dlna.sdk.player.imageplayer.PlayToOtherDeviceAnimation;
import com.huawei.android.multiscreen.dlna.sdk.player.imageplayer.PullBackToLocalAnimation;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.IPlayerControllerManager;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.MediaPlayList;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.MediaPlayListManager;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.PlayerControllerManager;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;
import com.huawei.android.multiscreen.dlna.sdk.util.GlobalVariables;
import com.huawei.android.multiscreen.dlna.sdk.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered as its own pager listener, popup dismiss listener and device change listener;
 * onDismiss only re-arms the fling animations, and onDeviceUp does nothing.
 */
public class ImagePlayerActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,
        PopupWindow.OnDismissListener, DeviceChangedListener
{
    private TextView imageFileNameTextView;
    
    private TextView indexSlashTotalTextView;
    
    /**
     * Playlist size cached by updateTotalRecord and shown as the total in the index label; it only
     * changes when updateTotalRecord runs, so call that before updateIndexTextView after the
     * playlist changes.
     */
    private int databaseRecordSize;
    
    private CustomViewPager viewPager;
    
    /**
     * Number of pages kept alive on each side of the current one. onCreate picks it from whether
     * the current entry is a local file, and it must be set before loadResAndSetAttribute passes
     * it to setOffscreenPageLimit.
     */
    private int preloadPageThreshold;
    
    private FragmentManager fragmentMgr;
    
    private FragmentAdapter adapter;
    
    private LinearLayout mProgressDialogLayout;
    
    /**
     * Entry at the playlist's current index, refreshed by the label update methods. Pushes send
     * its URL and metadata, and onDeviceDown compares its URL with a lost server's images.
     */
    private MediaInfo currentMediaInfo;
    
    /**
     * Receives the pager's touches and reports them to MyGestureListener for flings, taps, down
     * and scroll decisions.
     */
    private GestureDetector mGestureDetector;
    
    private DoubleTapGestureListener doubleTapListener;
    
    /**
     * Pinch and pan state shared by DoubleTapGestureListener, ImageTouchListen and resetZoomState.
     */
    private ZoomState mState = new ZoomState();
    
    /**
     * Holds the pending pan offsets, the last pinch step and the matrix that pinch steps build on;
     * the setters only store the value.
     */
    public class ZoomState
    {
        /**
         * Horizontal pan in pixels, added up by ImageTouchListen and checkRevert and cleared by
         * actionMove once it has gone into the matrix.
         */
        private float mPanX;
        
        private float mPanY;
        
        /**
         * Relative factor of the latest pinch step, not the absolute scale; 1 means no change.
         */
        private float mZoom;
        
        /**
         * Matrix each pinch step starts from and writes back into; resetZoomState sets it to the
         * fit-to-view base matrix.
         */
        private Matrix savedMatrix;
        
        public Matrix getSavedMatrix()
        {
            return savedMatrix;
        }
        
        public void setSavedMatrix(Matrix savedMatrix)
        {
            this.savedMatrix = savedMatrix;
        }
        
        public float getPanX()
        {
            return mPanX;
        }
        
        public float getPanY()
        {
            return mPanY;
        }
        
        public float getZoom()
        {
            return mZoom;
        }
        
        public void setPanX(float panX)
        {
            if (panX != mPanX)
            {
                mPanX = panX;
            }
        }
        
        public void setPanY(float panY)
        {
            if (panY != mPanY)
            {
                mPanY = panY;
            }
        }
        
        public void setZoom(float zoom)
        {
            if (zoom != mZoom)
            {
                mZoom = zoom;
            }
        }
        
    }
    
    private LinearLayout footerLayout;
    
    private RelativeLayout slideLinearLayout;
    
    private LinearLayout slideIntervalLayout;
    
    private ListView slideIntervalListView;
    
    private RelativeLayout beamLinearLayout;
    
    private ImageView beamImageView;
    
    private TextView beamToTextView;
    
    private LinearLayout beamDmrChooseLayout;
    
    private ListView beamDmrChooseListView;
    
    private RelativeLayout failPopupLayout;
    
    private TextView failMsgTextView;
    
    /**
     * Copy of the current bitmap, laid over the photo and animated up or down for the push and
     * pull-back gestures; the animation end listeners hide it again.
     */
    private ImageView coverImageView;
    
    /**
     * ImageView inside the pager page whose position tag matches the current index, found by
     * setCurrentImageView. Zoom, pan, load and timeout checks all act on it, and it keeps its old
     * value when no page matches.
     */
    private ImageView photoImageView;
    
    private RelativeLayout headerLayout;
    
    private TextView slideTextView;
    
    private Animation slideInDownAnimation;
    
    private Animation slideInUpAnimation;
    
    private Animation slideOutUpAnimation;
    
    private Animation slideOutDownAnimation;
    
    private PlayToOtherDeviceAnimation upAnimation;
    
    private PullBackToLocalAnimation downAnimation;
    
    private Animation fadeOutAnimation;
    
    private Context mContext;
    
    /**
     * Created on first use by showLoseDMSDialog and reused afterwards.
     */
    private AlertDialog mLoseDeviceDialog;
    
    private ImageView shareImage;
    
    protected IShareFileManager mShareFileManager = new ShareFileManagerEx();
    
    /**
     * Static, so every instance of this activity shares it; it is true between disableSwipe and
     * enableSwipe, and MyGestureListener.onDown returns its negation.
     */
    private static boolean isOnWaiting = false;
    
    /**
     * Direction of the last page change. onPageSelected sets it and setNextUri reads it to pick
     * which neighbour to queue on the renderer; it is NODIRECTION until the first change.
     */
    private SlideDirection currentSlideDirection = SlideDirection.NODIRECTION;
    
    /**
     * Backs the renderer choice list shown when more than one renderer is present.
     */
    private BeamDmrChooseAdapter beamDmrChooseAdapter;
    
    /**
     * Single toast reused by showToast, so a new message replaces the one on screen.
     */
    private Toast mToast;
    
    /**
     * Timer that drives the slideshow. A cancelled Timer cannot schedule again, so startSlide and
     * startSlideWithoutSetFlag each create a new one.
     */
    private Timer mSlideTimer;
    
    private TimerTask mSlideTimerTask;
    
    /**
     * Checked by the DATASET_UPDATE_MSG case and interrupted in onDestroy.
     */
    private Thread mDatasetUpdateThread;
    
    // 播放器控制器管理接口
    private IPlayerControllerManager mPlayerControllerMgr;
    
    // 播放列表
    private MediaPlayList playlist;
    
    // 图片播放器接口
    private IImagePlayer imagePlayer;
    
    /**
     * True while the shown image is being pushed to a renderer. The successful async push and
     * DmpPlayer startup set it, and stopBeam clears it; while it is true, each settled page change
     * pushes the new image.
     */
    private boolean isPlayingToOtherDevice = false;
    
    /**
     * Slideshow flag. startSlide sets it and only stopSlide clears it; pauseSlide leaves it set,
     * so START_SLIDING_IF_ALREADY_START_MSG can resume the timer.
     */
    private boolean isAutoSlideOn = false;
    
    /**
     * Interval handed to the slide timer as both first delay and period, in milliseconds. It is
     * kept so that a paused slideshow resumes at the same rate.
     */
    private int choosedSlidingInterval;
    
    /**
     * Current and previous pager scroll states; a SETTLING state followed by IDLE marks a finished
     * page change in onPageScrollStateChanged.
     */
    private int currentPagerState;
    
    private int lastPagerState;
    
    /**
     * Last values from onPageScrolled, used when the pager goes idle to tell whether it rests
     * exactly on the first or last page.
     */
    private float positionOffset;
    
    private int position;
    
    private int positionOffsetPixels;
    
    /**
     * Cleared for the length of the footer slide-out animation, so a long press cannot open the
     * interval popup while the footer leaves.
     */
    private boolean isSlidingIntervalPopupEnabled = true;
    
    /**
     * Makes the push and pull-back fling animations run one at a time. The fling handlers clear
     * it, and the animation end listeners or onDismiss set it again.
     */
    private boolean isAnimationEnabled = true;
    
    /**
     * Once set, the TimerTask made by startSlide stops posting NEXT_PAGE_MSG. Starting a slideshow
     * or long-pressing the slide button clears it.
     */
    private Boolean mNonNext = false;//是否为slide到list最后一张
    
    /**
     * LEFT means a move to a higher page index, RIGHT a move to a lower or equal one.
     */
    private enum SlideDirection
    {
        LEFT, NODIRECTION, RIGHT
    };
    
    // 处理界面更新消息
    private Handler mHandler = new Handler()
    {
        // The handler is created with the activity, so it runs on the main thread's looper. Timer
        // tasks, device callbacks and player callbacks send their work here, so view changes
        // happen on that thread.
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // 当前投图设备被移除
                case ImageConstant.DMR_REMOVED_MSG:
                    // The removed renderer's name travels in msg.obj; stopBeam resets the beam
                    // controls before the dialog tells the user.
                    String deviceName = (String)msg.obj;
                    stopBeam();
                    showDeviceRemovedDialog(deviceName);
                    break;
                
                // 当前DMS设备丢失
                case ImageConstant.DMS_REMOVED_MSG:
                    // Here msg.obj is the lost device itself, whereas the renderer case passes
                    // only its name.
                    IRemoteDevice dev = (IRemoteDevice)msg.obj;
                    showLoseDMSDialog(dev.getName());
                    
                    break;
                
                // Resumes a paused slideshow. If the slideshow was stopped in the meantime nothing
                // happens, and the flag and button text stay as they are.
                case ImageConstant.START_SLIDING_IF_ALREADY_START_MSG:
                    if (isAutoSlideOn)
                    {
                        startSlideWithoutSetFlag(choosedSlidingInterval);
                    }
                    break;
                
                // Ends the loading wait begun by onCreate or onPageSelected: swiping is allowed
                // again and the overlay goes away.
                case ImageConstant.DISMISS_WAITING_MSG:
                    enableSwipe();
                    hideLoadingDialog();
                    
                    break;
                
                case ImageConstant.STOP_SLIDING:
                    stopSlide();
                    break;
                
                // 更新数据集
                case ImageConstant.DATASET_UPDATE_MSG:
                    // The refresh runs unless mDatasetUpdateThread is set and interrupted. It
                    // reloads the pages, the cached total, the index label and the current photo
                    // view in that order, because updateIndexTextView reads the total that
                    // updateTotalRecord stores.
                    if (mDatasetUpdateThread == null || !mDatasetUpdateThread.isInterrupted())
                    {
                        adapter.notifyDataSetChanged();
                        updateTotalRecord(true);
                        updateIndexTextView();
                        setCurrentImageView();
                    }
                    else
                    {
                        DebugLog.i("ImagePlayerActivity", "DataSet update thread is interrupted.");
                    }
                    break;
                
                // 幻灯片切换到下一张
                case ImageConstant.NEXT_PAGE_MSG:
                    // Runs on every slide tick. If hasNext reports a later entry, for example when
                    // the index is 2, the pager animates to page 3 and onPageSelected moves the
                    // playlist index. Otherwise the slideshow stops with a toast, and mNonNext
                    // stops the slide task from sending more ticks.
                    DebugLog.i("ImagePlayerActivity", "Sliding page starts");
                    int currentIndex = playlist.getCurrentIndex();
                    
                    if (!playlist.hasNext())
                    {
                        //如果当前图片为播放列表中最后一张,则timer停止
                        mNonNext = true;
                        Toast.makeText(ImagePlayerActivity.this,
                                getResources().getString(R.string.imageplayer_stopslideShow),
                                Toast.LENGTH_SHORT).show();
                        stopSlide();
                    }
                    else
                    {
                        viewPager.setCurrentItem(currentIndex + 1, true);
                    }
                    break;
                
                default:
                    break;
            }
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Sets up in a fixed order. Controller and playlist come first because every later step
        // reads the playlist. The preload threshold comes before the views because
        // loadResAndSetAttribute gives it to the pager. Views come before listeners because
        // setAnimationAndWidgetListener attaches to the views found there, and the total comes
        // before the index label.
        super.onCreate(savedInstanceState);
        
        // 1.初始化ImagePlayer和PlayerControllerManager对象
        imagePlayerAndControllerInit();
        
        // An empty playlist cannot be shown, so the else branch finishes the activity at once.
        if (playlist.size() > 0)
        {
            // 2.加载资源文件并设置属性
            if (playlist.getCurrentMedia().isLocalFile())
            {
                preloadPageThreshold = ImageConstant.PRELOAD_PAGE_LOCAL_THRESHOLD;
            }
            else
            {
                preloadPageThreshold = ImageConstant.PRELOAD_PAGE_REMOTE_THRESHOLD;
            }
            loadResAndSetAttribute();
            
            // 3.设置动画和组件监听器
            setAnimationAndWidgetListener();
            
            // 4.更新总记录
            updateTotalRecord(true);
            // 5.更新索引和当前显示的View
            updateIndexTextViewAndCurrentViewObjs();
            // 如果是网络图片，显示异步加载对话框
            if (!playlist.getCurrentMedia().isLocalFile() && !isCurrentImageLoaded())
            {
                // A remote image that is still loading blocks swiping and shows the overlay until
                // DISMISS_WAITING_MSG enables them again.
                disableSwipe();
                showLoadingDialog();
            }
            // 启动控制条隐藏
            
            mHandler.postDelayed(mDismissViewRunner, ImageConstant.CONTROLBAR_HIDE_DELAY);
            
            //如果当前是在投图模式
            if (mPlayerControllerMgr.getPlayerMode().equals(EPlayerMode.DmpPlayer))
            {
                // In DmpPlayer mode the viewer opens already pushing: any slideshow is stopped,
                // the beam flag is set and the current image goes to the renderer the controller
                // holds.
                MediaInfo mediaInfo = playlist.getCurrentMedia();
                
                stopSlide();
                //切换到当前投图状态
                isPlayingToOtherDevice = true;
                IRemoteDevice dmr = mPlayerControllerMgr.getRemoteDmrDevice();
                processPlayToOtherDevice(dmr, mediaInfo);
                
                // Uses the third interval option; an IS_SLIDING_ENABLED intent extra, false when
                // absent, then starts the slideshow at that rate.
                choosedSlidingInterval = ImageConstant.SLIDE_INTERVAL_OPTIONS_VALUES[2];
                
                boolean isSlidingEnabled = getIntent().getBooleanExtra("IS_SLIDING_ENABLED", false);
                if (isSlidingEnabled)
                {
                    startSlide(choosedSlidingInterval);
                    
                }
            }
        }
        else
        {
            // 空播放列表错误
            DebugLog.e("ImagePlayerActivity",
                    "播放列表为空，使用ImageActivity前需要设置播放列表，播放器可以要挂了");
            // 如果列表为空 退出
            finish();
        }
    }
    
    @Override
    protected void onPause()
    {
        // Every pause reports STOPPED to the player, whether or not anything was playing.
        TransportStateInfo transportStateInfo = new TransportStateInfo();
        transportStateInfo.setTransportState(ETransportState.STOPPED);
        imagePlayer.notifyTransportInfo(transportStateInfo);
        
        super.onPause();
    }
    
    @Override
    protected void onDestroy()
    {
        DebugLog.i("ImagePlayerActivity", "onDestroy begin");
        
        // The DATASET_UPDATE_MSG case checks this thread's interrupt flag before it refreshes
        // anything.
        if (mDatasetUpdateThread != null)
        {
            DebugLog.i("ImagePlayerActivity", "Interrupt inging DataSet update thread.");
            mDatasetUpdateThread.interrupt();
        }
        
        // Only DmpPlayer mode stops the player here, and it does so on its own thread so onDestroy
        // does not wait for it.
        if (this.imagePlayer != null
                && mPlayerControllerMgr.getPlayerMode() == EPlayerMode.DmpPlayer)
        {
            // 在新线程中停止投图
            Thread thread = new Thread(new Runnable()
                    {
                        
                        @Override
                        public void run()
                        {
                            imagePlayer.stop();
                        }
                        
                    }, "ImagePlayerActivity.onDestroy.stop");
            
            thread.start();
        }
        
        // Drops the download manager's file cache and pending bitmap tasks, then empties the
        // playlist obtained from MediaPlayListManager.
        FragmentAdapter.getImageDownloadMgr().cleanFileCache();
        FragmentAdapter.getImageDownloadMgr().removeAllBitmapDownloadTasks();
        
        playlist.clear();
        
        // Both the task and the timer are cancelled and purged, so no slide tick fires after
        // destruction.
        if (mSlideTimer != null)
        {
            mSlideTimerTask.cancel();
            mSlideTimer.cancel();
            mSlideTimer.purge();
        }
        
        // Unregisters imageUI from the player it was set on in imagePlayerAndControllerInit.
        imagePlayer.setImagePlayerUI(null);
        
        super.onDestroy();
    }
    
    /**
     * 当程序的主界面焦点发生变化时，方法被调用
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // Runs on every focus change, gained or lost. It passes the pager's current size to both
        // beam animations as their centre, then refreshes the label and the current photo view.
        DebugLog.i("ImagePlayerActivity", "onWindowFocusChanged begin");
        // 当程序主界面焦点发生变化时，设置动画中心点位置
        int width = viewPager.getWidth();
        int height = viewPager.getHeight();
        
        upAnimation.setCenterPoint(width, height);
        downAnimation.setCenterPoint(width, height);
        
        updateIndexTextViewAndCurrentViewObjs();
        DebugLog.i("ImagePlayerActivity", "onWindowFocusChanged end");
    }
    
    /**
     * 监听ViewPager操作状态改变
     */
    public void onPageScrollStateChanged(int state)
    {
        // Any zoom is dropped at every state change, including the start of a drag, so a page
        // never arrives zoomed.
        resetZoomState();
        
        lastPagerState = currentPagerState;
        
        switch (state)
        {
            case ViewPager.SCROLL_STATE_IDLE:
                currentPagerState = ViewPager.SCROLL_STATE_IDLE;
                int firstPageIndex = 0;
                int lastPageIndex = 0;
                if (null != playlist)
                {
                    lastPageIndex = playlist.size() - 1;
                }
                // Position and offsets come from the last onPageScrolled. With a single image the
                // first and last index are both 0, so the first toast shows and is then replaced
                // by the last one through the shared toast.
                if ((position == firstPageIndex) && (positionOffset == 0) && (positionOffsetPixels == 0))
                {
                    showToast(R.string.photo_the_first, Toast.LENGTH_SHORT);
                }
                
                if ((position == lastPageIndex) && (positionOffset == 0) && (positionOffsetPixels == 0))
                {
                    showToast(R.string.photo_the_last, Toast.LENGTH_SHORT);
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                currentPagerState = ViewPager.SCROLL_STATE_DRAGGING;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                currentPagerState = ViewPager.SCROLL_STATE_SETTLING;
                
                break;
            default:
                break;
        }
        
        // SETTLING followed by IDLE means a page change has just finished; while pushing, the new
        // page is sent to the renderer in the background.
        if (currentPagerState == ViewPager.SCROLL_STATE_IDLE
                && lastPagerState == ViewPager.SCROLL_STATE_SETTLING)
        {
            if (isPlayingToOtherDevice)
            {
                PlayToOtherDeviceAsyncTask asyncTask = new PlayToOtherDeviceAsyncTask();
                asyncTask.execute(currentMediaInfo.getUrl(), currentMediaInfo.getMetaData());
            }
        }
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        DebugLog.d("ImagePlayerActivity", "onPageScrolled:" + position + "," + positionOffset + ","
                + positionOffsetPixels);
        
        // Stored only for the idle check in onPageScrollStateChanged.
        this.position = position;
        this.positionOffset = positionOffset;
        this.positionOffsetPixels = positionOffsetPixels;
    }
    
    /**
     * 当ViewPager中的页被选择时被调用
     */
    public void onPageSelected(int page)
    {
        // Compares the new page with the playlist index before updating it. Going from 3 to 4
        // gives LEFT, so setNextUri later queues entry 5; going from 4 to 3 gives RIGHT and queues
        // entry 2.
        int lastPage = playlist.getCurrentIndex();
        if (page > lastPage)
        {
            this.currentSlideDirection = SlideDirection.LEFT;
        }
        else
        {
            this.currentSlideDirection = SlideDirection.RIGHT;
        }
        
        playlist.setCurrentIndex(page);
        updateIndexTextViewAndCurrentViewObjs();
        
        // A remote image still loading blocks swiping, shows the overlay and pauses a running
        // slideshow. If the page's tag already marks a timeout, all of that is undone at once, the
        // slideshow is stopped and a timeout toast is shown.
        if (!currentMediaInfo.isLocalFile() && !isCurrentImageLoaded())
        {
            DebugLog.w("ImagePlayerActivity", "Swipe disabled to wait for content loading");
            disableSwipe();
            showLoadingDialog();
            if (isAutoSlideOn)
            {
                pauseSlide();
            }
            if (isCurrentImageTaskTimeout())
            {
                enableSwipe();
                hideLoadingDialog();
                stopSlide();
                showToast(R.string.common_loading_timeout, Toast.LENGTH_SHORT);
            }
        }
    }
    
    /**
     * Popup dismissal re-arms the fling animations.
     */
    public void onDismiss()
    {
        DebugLog.w("ImagePlayerActivity", "isAnimationEnabled true");
        isAnimationEnabled = true;
    }
    
    /**
     * Must run first in onCreate: it binds the player's UI callbacks to imageUI and chooses the
     * playlist. LocalPlayer and DmpPlayer use the local playlist; any other mode uses the renderer
     * playlist and also clears the download file cache.
     */
    private void imagePlayerAndControllerInit()
    {
        // 获取PlayerControllerManager实例
        mPlayerControllerMgr = PlayerControllerManager.getInstance();
        // 获取IImagePlayer接口实例
        imagePlayer = mPlayerControllerMgr.getImagePlayer();
        // 设置UI接口,监听ImagePlayer对UI的操作请求
        imagePlayer.setImagePlayerUI(imageUI);
        
        if (mPlayerControllerMgr.getPlayerMode() == EPlayerMode.LocalPlayer
                || mPlayerControllerMgr.getPlayerMode() == EPlayerMode.DmpPlayer)
        {
            playlist = MediaPlayListManager.getInstance().getLocalPlayList();
        }
        else
        {
            playlist = MediaPlayListManager.getInstance().getDmrPlayList();
            FragmentAdapter.getImageDownloadMgr().cleanFileCache();
        }
    }
    
    private void loadResAndSetAttribute()
    {
        // requestWindowFeature has to come before setContentView, or Android throws. The flags
        // make the window full screen with no title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.dlna_sdk_imageplayer_layout_main);
        mContext = ImagePlayerActivity.this;
        fragmentMgr = getSupportFragmentManager();
        // The adapter and the gesture detector are given the application context, not the
        // activity.
        adapter = new FragmentAdapter(fragmentMgr, mContext.getApplicationContext());
        mGestureDetector = new GestureDetector(mContext.getApplicationContext(),
                new MyGestureListener());
    
        doubleTapListener = new DoubleTapGestureListener();
        viewPager = (CustomViewPager)findViewById(R.id.imagePlayer_viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(preloadPageThreshold);
        viewPager.setPageMargin(ImageConstant.PAGE_MARGIN);

        viewPager.setWillNotDraw(true);
        // The start page is set before the page change listener is attached, so positioning at the
        // playlist's index does not run onPageSelected.
        viewPager.setCurrentItem(playlist.getCurrentIndex());
        viewPager.setOnPageChangeListener(this);

        // The pager receives the gesture detector, the pinch listener and the pan listener;
        // MyGestureListener and ImageTouchListen both branch on the pager's zoom flag.
        viewPager.setmGestureDetector(mGestureDetector);
        viewPager.setDoubleTapListener(doubleTapListener);
        viewPager.setDrawingCacheBackgroundColor(R.color.black);
        viewPager.setTouchListen(new ImageTouchListen());
        
        imageFileNameTextView = (TextView)findViewById(R.id.imagePlayer_TextView_fileName);
        indexSlashTotalTextView = (TextView)findViewById(R.id.imagePlayer_TextView_fileIndex);
        shareImage = (ImageView)findViewById(R.id.imagePlayer_ImageView_fileShared);
        imageFileNameTextView.setSelected(true);
        mProgressDialogLayout = (LinearLayout)findViewById(R.id.common_LinearLayout_progress_dialog);
        
        beamLinearLayout = (RelativeLayout)findViewById(R.id.imagePlayer_RelativeLayout_beam);
        slideLinearLayout = (RelativeLayout)findViewById(R.id.imagePlayer_RelativeLayout_slide);
        
        slideTextView = (TextView)slideLinearLayout.findViewById(R.id.imagePlayer_TextView_slide);
        beamToTextView = (TextView)beamLinearLayout.findViewById(R.id.imagePlayer_TextView_beam);
        
        beamImageView = (ImageView)findViewById(R.id.imagePlayer_ImageView_beam);
        coverImageView = (ImageView)findViewById(R.id.coverView);
        
        // DLNA未启动时禁用投图
        if (!DlnaManager.getInstance().isStarted())
        {
            beamLinearLayout.setEnabled(false);
            beamImageView
                    .setImageResource(R.drawable.dlna_sdk_imageplayer_imageview_beam_off);
        }
        
        headerLayout = (RelativeLayout)findViewById(R.id.imagePlayer_RelativeLayout_header);
        footerLayout = (LinearLayout)findViewById(R.id.imagePlayer_LinearLayout_footer);
        
        failPopupLayout = (RelativeLayout)findViewById(R.id.imagePlayer_RelativeLayout_failPopup);
        
        beamDmrChooseLayout = (LinearLayout)findViewById(R.id.imagePlayer_LinearLayout_beam);
        slideIntervalLayout = (LinearLayout)findViewById(R.id.imagePlayer_LinearLayout_slideInterval);
        failMsgTextView = (TextView)findViewById(R.id.imagePlayer_TextView_failMsg);
        
        // 如果是DMR模式隐藏Footer栏
        if (mPlayerControllerMgr.getPlayerMode().equals(EPlayerMode.DmrPlayer))
        {
            footerLayout.setVisibility(View.GONE);
        }
        
        beamDmrChooseListView = (ListView)findViewById(R.id.imagePlayer_ListView_beamList);
        // The renderer choice list starts empty; beamOnClickListener fills it when several
        // renderers are found.
        beamDmrChooseAdapter = new BeamDmrChooseAdapter();
        beamDmrChooseListView.setAdapter(beamDmrChooseAdapter);
        
        slideIntervalListView = (ListView)findViewById(R.id.imagePlayer_ListView_slideIntervalList);
        slideIntervalListView.setAdapter(new SlideIntervalAdapter());
        
    }

    /**
     * Builds the control bar animations, the beam animations and the fade for the failure popup,
     * then attaches the click handlers. The slide-out animations keep their end position until
     * their listeners set the bars to GONE.
     */
    private void setAnimationAndWidgetListener()
    {
        // The header slides in from one parent height above its place down to its own position.
        slideInDownAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_PARENT,
                -1.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f);
        slideInDownAnimation.setDuration(ImageConstant.CONTROLBAR_ANIMATION_DURATION);
        slideInDownAnimation.setInterpolator(new DecelerateInterpolator());
        slideInDownAnimation.setAnimationListener(slideInDownAnimationListener);
        
        // The footer slides in from one parent height below its place.
        slideInUpAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f);
        slideInUpAnimation.setDuration(ImageConstant.CONTROLBAR_ANIMATION_DURATION);
        slideInUpAnimation.setInterpolator(new DecelerateInterpolator());
        slideInUpAnimation.setAnimationListener(slideInUpAnimationListener);
        
        // The header slides up by one parent height; fillAfter holds it there until
        // slideOutUpAnimationListener sets it to GONE.
        slideOutUpAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                -1.0f);
        slideOutUpAnimation.setDuration(ImageConstant.CONTROLBAR_ANIMATION_DURATION);
        slideOutUpAnimation.setInterpolator(new AccelerateInterpolator());
        slideOutUpAnimation.setFillEnabled(true);
        slideOutUpAnimation.setFillAfter(true);
        slideOutUpAnimation.setAnimationListener(slideOutUpAnimationListener);
        
        // Footer counterpart, moving down by one parent height.
        slideOutDownAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                1.0f);
        slideOutDownAnimation.setDuration(ImageConstant.CONTROLBAR_ANIMATION_DURATION);
        slideOutDownAnimation.setInterpolator(new AccelerateInterpolator());
        slideOutDownAnimation.setFillEnabled(true);
        slideOutDownAnimation.setFillAfter(true);
        slideOutDownAnimation.setAnimationListener(slideOutDownAnimationListener);
        
        // Push and pull-back animations for the cover image; onWindowFocusChanged later sets their
        // centre points from the pager size.
        upAnimation = new PlayToOtherDeviceAnimation();
        upAnimation.setDuration(ImageConstant.ANIMATION_DURATION);
        upAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        upAnimation.setAnimationListener(upAnimationListener);
        
        downAnimation = new PullBackToLocalAnimation();
        downAnimation.setDuration(ImageConstant.ANIMATION_DURATION);
        downAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        downAnimation.setAnimationListener(downAnimationListener);
        
        // Fades the failure popup from fully opaque to transparent; its listener then makes the
        // popup invisible.
        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(ImageConstant.ANIMATION_DURATION);
        fadeOutAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeOutAnimation.setAnimationListener(fadeOutAnimationListener);
        
        beamLinearLayout.setOnClickListener(beamOnClickListener);
        
        slideLinearLayout.setOnClickListener(slideOnClickListener);
        slideLinearLayout.setOnLongClickListener(slideOnLongClickListener);
    }
    
    /**
     * A null device does nothing. Otherwise the device id is recorded as the last pushed renderer,
     * which upAnimationListener prefers next time and onDeviceDown matches against. The player is
     * then pointed at the device, and the background task sends the current image's URL and
     * metadata.
     */
    public void processPlayToOtherDevice(IRemoteDevice dmr, MediaInfo currentItemInfo)
    {
        if (dmr != null)
        {
            GlobalVariables.setLastPushDMR(dmr.getDeviceId());
            imagePlayer.setPlayerDeviceClient((IRemoteDmrDevice)dmr);
            PlayToOtherDeviceAsyncTask asyncTask = new PlayToOtherDeviceAsyncTask();
            asyncTask.execute(currentMediaInfo.getUrl(), currentMediaInfo.getMetaData());
        }
    }
    
    /**
     * Wraps the URL and metadata as an IMAGE MetadataMediaInfo and returns the player's setUri
     * result. The last constructor argument is true only when metadata is null. It is called from
     * the async task, so it runs off the main thread.
     */
    private boolean playOnDMR(String url, String metadata)
    {
        
        if (metadata == null)
        {
            
            MetadataMediaInfo metadataMediaInfo = new MetadataMediaInfo(url,
                    EMediaInfoType.IMAGE,
                    metadata,
                    true);
            return imagePlayer.setUri(metadataMediaInfo);
            
        }
        else
        {
            MetadataMediaInfo metadataMediaInfo = new MetadataMediaInfo(url,
                    EMediaInfoType.IMAGE,
                    metadata,
                    false);
            return imagePlayer.setUri(metadataMediaInfo);
        }
    }
    
    /**
     * Queues the neighbour in the direction of the last page change: LEFT takes the index plus
     * one, RIGHT the index minus one. If there is no direction, or getMedia gives null, nothing is
     * queued and the result is true.
     */
    private boolean setNextUri(int dmrDeviceID)
    {
        MediaInfo nextItemInfo = null;
        int currentIndex = playlist.getCurrentIndex();
        if (currentSlideDirection == SlideDirection.LEFT)
        {
            nextItemInfo = playlist.getMedia(currentIndex + 1);
        }
        else if (currentSlideDirection == SlideDirection.RIGHT)
        {
            nextItemInfo = playlist.getMedia(currentIndex - 1);
        }
        return nextItemInfo == null ? true : imagePlayer.setNextUri(nextItemInfo);
    }
    
    /**
     * Reads the loaded flag that the page stores as a tag on its ImageView; with no current photo
     * view the result is false.
     */
    private boolean isCurrentImageLoaded()
    {
        boolean isLoaded = false;
        if (photoImageView != null)
        {
            isLoaded = (Boolean)photoImageView
                    .getTag(R.string.imageplayer_isLoaded_tag_key);
            
        }
        else
        {
            DebugLog.w("ImagePlayerActivity", "Can not find imageView controls");
        }
        return isLoaded;
    }
    
    /**
     * Same as the loaded check, but reads the timeout tag; it is false when there is no current
     * photo view.
     */
    private boolean isCurrentImageTaskTimeout()
    {
        boolean isTimeout = false;
        if (photoImageView != null)
        {
            isTimeout = (Boolean)photoImageView
                    .getTag(R.string.imageplayer_isTimeout_tag_key);
        }
        else
        {
            DebugLog.w("ImagePlayerActivity", "Can not find imageView controls");
        }
        return isTimeout;
    }
    
    /**
     * Scans only the pages the pager currently holds as children. Each page carries its playlist
     * position as a tag on its image view, and the scan stops at the first match. If nothing
     * matches, photoImageView keeps pointing at the earlier view.
     */
    private void setCurrentImageView()
    {
        int currentIndex = playlist.getCurrentIndex();
        for (int i = 0; i < viewPager.getChildCount(); i++)
        {
            DebugLog.e("ImagePlayerActivity", "childcount=" + viewPager.getChildCount());
            View imageView = viewPager.getChildAt(i).findViewById(R.id.imageView);
            int index = (Integer)imageView
                    .getTag(R.string.imageplayer_position_tag_key);
            if (index == currentIndex)
            {
                photoImageView = (ImageView)imageView;
                break;
            }
        }
    }
    
    /**
     * Refreshes the file name, index label, share indicator and current photo view from the
     * playlist's current entry, and changes nothing when there is no current entry. Renderer mode
     * shows the title; other modes show the name.
     */
    private void updateIndexTextViewAndCurrentViewObjs()
    {
        currentMediaInfo = playlist.getCurrentMedia();
        if (currentMediaInfo != null)
        {
            if (mPlayerControllerMgr.getPlayerMode().equals(EPlayerMode.DmrPlayer))
            {
                imageFileNameTextView.setText(currentMediaInfo.getTitle());
            }
            else
            {
                imageFileNameTextView.setText(currentMediaInfo.getName());
            }
            updateIndexTextView();
            
            if (mPlayerControllerMgr.getPlayerMode().equals(EPlayerMode.DmrPlayer))
            {
                //判断图片是否分享
                boolean isShare;
                // The share indicator appears only when the DMS device from DlnaManager reports
                // ALL_SHARE_FLAG for the image URL; any other state hides it.
                if (DlnaManager.getInstance().getDmsDevice()
                        .getFileShareState(currentMediaInfo.getUrl()) == ShareStateEnum.ALL_SHARE_FLAG)
                {
                    isShare = true;
                }
                else
                {
                    isShare = false;
                }
                if (isShare)
                {
                    shareImage.setVisibility(View.VISIBLE);
                }
                else
                {
                    shareImage.setVisibility(View.GONE);
                }
            }
            
            setCurrentImageView();
            
        }
    }
    
    /**
     * The label is one-based and uses the cached total: current index 0 with databaseRecordSize 12
     * shows 1/12.
     */
    private void updateIndexTextView()
    {
        currentMediaInfo = playlist.getCurrentMedia();
        if (currentMediaInfo != null)
        {
            int page = playlist.getCurrentIndex() + 1;
            String temp = page + "/" + databaseRecordSize;
            indexSlashTotalTextView.setText(temp);
        }
    }
    
    /**
     * Copies the playlist size into databaseRecordSize.
     */
    private void updateTotalRecord(boolean usingPlaylist)
    {
        databaseRecordSize = playlist.size();
    }
    
    /**
     * Built once and reused, and shown only if not already showing, so repeated losses do not
     * stack dialogs. OK sets the current-device-down flag in GlobalVariables, which makes a later
     * matching onDeviceDown finish directly, and then closes the viewer.
     */
    private void showLoseDMSDialog(String deviceName)
    {
        if (mLoseDeviceDialog == null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(ImagePlayerActivity.this);
            builder.setTitle(R.string.common_dialog_title_text_tip);
            builder.setMessage(String.format(getResources()
                    .getString(R.string.play_lose_dms_msg),
                    deviceName));
            builder.setNeutralButton(R.string.common_dialog_btn_text_ok,
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            GlobalVariables.setmCurrentDeviceDown(true);
                            finish();
                        }
                    });
            mLoseDeviceDialog = builder.create();
        }
        if (!mLoseDeviceDialog.isShowing())
        {
            mLoseDeviceDialog.show();
        }
        
    }
    
    /**
     * imageview 界面载入时,直到图片加载出来了才会显示
     */
    private void showLoadingDialog()
    {
        // bringToFront keeps the overlay above the pager within their parent.
        if (mProgressDialogLayout != null)
        {
            mProgressDialogLayout.setVisibility(View.VISIBLE);
            mProgressDialogLayout.bringToFront();
        }
    }
    
    private void hideLoadingDialog()
    {
        if (mProgressDialogLayout != null)
        {
            mProgressDialogLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Sets the static wait flag even when the pager does not exist yet.
     */
    private void disableSwipe()
    {
        DebugLog.w("ImagePlayerActivity", "Disable swipe");
        isOnWaiting = true;
        if (viewPager != null)
        {
            viewPager.setSwipEnabled(false);
        }
        
    }
    
    private void enableSwipe()
    {
        isOnWaiting = false;
        if (viewPager != null)
        {
            viewPager.setSwipEnabled(true);
        }
        
    }
    
    /**
     * Does nothing if a slideshow is already running. Otherwise it sets the flag, switches the
     * button label to the stop text and schedules a task. After the first interval, and then every
     * interval, that task asks the handler for the next page unless mNonNext is set. An interval
     * of 3000 fires at about 3 s, 6 s and 9 s.
     */
    private void startSlide(int slideInterval)
    {
        if (!isAutoSlideOn)
        {
            isAutoSlideOn = true;
            slideTextView
                    .setText(getResources().getString(R.string.imageplayer_stopslideShow));
            // 开启定时器，按间隔切换图片
            mSlideTimer = new Timer();
            mSlideTimerTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    
                    if (!mNonNext)
                    {
                        mHandler.sendEmptyMessage(ImageConstant.NEXT_PAGE_MSG);
                    }
                }
            };
            mSlideTimer.schedule(mSlideTimerTask, slideInterval, slideInterval);
        }
    }
    
    /**
     * Resume path after pauseSlide: it schedules a fresh timer with the same period but leaves the
     * flag and label alone, and its task posts without checking mNonNext.
     */
    private void startSlideWithoutSetFlag(int slideInterval)
    {
        mSlideTimer = new Timer();
        mSlideTimerTask = new TimerTask()
        {
            
            @Override
            public void run()
            {
                mHandler.sendEmptyMessage(ImageConstant.NEXT_PAGE_MSG);
                
            }
        };
        mSlideTimer.schedule(mSlideTimerTask, slideInterval, slideInterval);
    }
    
    /**
     * Acts only while a slideshow is on, and does nothing otherwise. It clears the flag, restores
     * the label, unchecks every visible interval radio button and cancels the task and timer.
     */
    private void stopSlide()
    {
        if (isAutoSlideOn)
        {
            isAutoSlideOn = false;
            slideTextView
                    .setText(getResources().getString(R.string.imageplayer_slideShow));
            resetRadioButtonCheckStatus();
            if (mSlideTimerTask != null && mSlideTimer != null)
            {
                mSlideTimerTask.cancel();
                mSlideTimer.cancel();
                mSlideTimer.purge();
            }
            
        }
    }
    
    /**
     * Cancels the timer but keeps isAutoSlideOn set, so the label still offers stop and a resume
     * message can restart the slideshow.
     */
    private void pauseSlide()
    {
        if (isAutoSlideOn)
        {
            if (mSlideTimerTask != null && mSlideTimer != null)
            {
                mSlideTimerTask.cancel();
                mSlideTimer.cancel();
                mSlideTimer.purge();
            }
        }
        
    }
    
    /**
     * Resets the beam controls at once and stops the player on a background thread.
     * isPlayingToOtherDevice is cleared first, so later page changes stop pushing.
     */
    private void stopBeam()
    {
        isPlayingToOtherDevice = false;
        beamToTextView.setText(getResources().getString(R.string.imageplayer_beam));
        beamImageView.setImageDrawable(getResources().getDrawable(R.drawable.dlna_sdk_imageplayer_imageview_beam));
        
        // 在新线程中停止投图
        Thread thread = new Thread(new Runnable()
                {
                    
                    @Override
                    public void run()
                    {
                        imagePlayer.stop();
                    }
                    
                }, "ImagePlayerActivity.onDestroy.stop");
        
        thread.start();
    }
    
    /**
     * Only list rows that currently exist as children are touched, and each row's second child
     * must be its RadioButton.
     */
    private void resetRadioButtonCheckStatus()
    {
        for (int i = 0; i < slideIntervalListView.getChildCount(); i++)
        {
            ViewGroup viewGroup = (ViewGroup)slideIntervalListView.getChildAt(i);
            if (viewGroup != null)
            {
                RadioButton radioButton = (RadioButton)viewGroup.getChildAt(1);
                radioButton.setChecked(false);
            }
        }
    }
    
    /**
     * Removing before posting restarts the hide countdown instead of queuing a second hide.
     */
    private void resetControlBarHiding()
    {
        mHandler.removeCallbacks(mDismissViewRunner);
        mHandler.postDelayed(mDismissViewRunner, ImageConstant.CONTROLBAR_HIDE_DELAY);
    }
    
    /**
     * Each bar animates in only when it is GONE, and the animation's start listener makes it
     * visible. In renderer mode the footer stays hidden.
     */
    private void showControlBar()
    {
        if (headerLayout.getVisibility() == View.GONE)
        {
            headerLayout.startAnimation(slideInDownAnimation);
        }
        if (!mPlayerControllerMgr.getPlayerMode().equals(EPlayerMode.DmrPlayer)
                && footerLayout.getVisibility() == View.GONE)
        {
            footerLayout.startAnimation(slideInUpAnimation);
        }
    }
    
    /**
     * Bars that are already hidden are left as they are.
     */
    private void hideControlBar()
    {
        if (headerLayout.getVisibility() == View.VISIBLE)
        {
            headerLayout.startAnimation(slideOutUpAnimation);
        }
        if (footerLayout.getVisibility() == View.VISIBLE)
        {
            footerLayout.startAnimation(slideOutDownAnimation);
        }
    }
    
    private void showBeamDmrChoosePopup()
    {
        beamDmrChooseLayout.setVisibility(View.VISIBLE);
    }
    
    private void hideBeamDmrChoosePopup()
    {
        beamDmrChooseLayout.setVisibility(View.GONE);
    }
    
    /**
     * Ignored while the footer slides out, because slideOutDownAnimationListener clears the flag
     * for that time.
     */
    private void showSlideIntervalPopup()
    {
        if (isSlidingIntervalPopupEnabled)
        {
            slideIntervalLayout.setVisibility(View.VISIBLE);
        }
    }
    
    private void hideSlideIntervalPopup()
    {
        slideIntervalLayout.setVisibility(View.GONE);
    }
    
    /**
     * Posted with CONTROLBAR_HIDE_DELAY by onCreate and resetControlBarHiding.
     */
    private Runnable mDismissViewRunner = new Runnable()
    {
        
        @Override
        public void run()
        {
            hideControlBar();
        }
        
    };
    
    /**
     * Posted 5000 ms after a failure message, to restore the header and fade out the popup.
     */
    private Runnable mDismissFailStatusRunner = new Runnable()
    {
        
        @Override
        public void run()
        {
            resetUI();
        }
        
    };
    
    /**
     * Built once, reused, and shown only when not already showing; its OK button only closes it.
     * The dialog field is declared below this method.
     */
    private void showDeviceRemovedDialog(String deviceName)
    {
        if (deviceRemovedDialog == null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(ImagePlayerActivity.this);
            builder.setTitle(R.string.common_dialog_title_text_tip);
            builder.setMessage(String.format(getResources()
                    .getString(R.string.imageplayer_play_lose_dms_msg),
                    deviceName));
            builder.setPositiveButton(R.string.common_dialog_btn_text_ok, null);
            deviceRemovedDialog = builder.create();
        }
        if (!deviceRemovedDialog.isShowing())
        {
            deviceRemovedDialog.show();
        }
    }
    
    private AlertDialog deviceRemovedDialog;
    
    /**
     * Reuses one toast and changes its text and duration, so quick repeated calls update the
     * message instead of queuing several toasts.
     */
    private void showToast(int msgStrId, int duration)
    {
        if (mToast == null)
        {
            mToast = Toast.makeText(mContext, msgStrId, duration);
        }
        else
        {
            mToast.setText(msgStrId);
            mToast.setDuration(duration);
        }
        
        mToast.show();
    }
    
    /**
     * One row per entry of SLIDE_INTERVAL_OPTIONS, each a string resource id; the matching delay
     * sits at the same index of SLIDE_INTERVAL_OPTIONS_VALUES.
     */
    private class SlideIntervalAdapter extends BaseAdapter
    {
        
        private LayoutInflater mInflater;
        
        public SlideIntervalAdapter()
        {
            mInflater = (LayoutInflater)mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        
        @Override
        public int getCount()
        {
            return ImageConstant.SLIDE_INTERVAL_OPTIONS.length;
        }
        
        @Override
        public Object getItem(int position)
        {
            return ImageConstant.SLIDE_INTERVAL_OPTIONS[position];
        }
        
        @Override
        public long getItemId(int position)
        {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = convertView;
            if (view == null)
            {
                view = mInflater.inflate(R.layout.dlna_sdk_imageplayer_layout_slideintervalitem,
                        parent,
                        false);
            }
            
            TextView text = (TextView)view.findViewById(R.id.imagePlayer_TextView_itemText);
            RadioButton button = (RadioButton)view
                    .findViewById(R.id.imagePlayer_RadioButton_itemCheck);
            // onClickSlidingIntervalListener uses this position tag to pick the interval value. It
            // is set on every bind because a recycled row can come back at a different position.
            button.setTag(Integer.valueOf(position));
            button.setOnClickListener(onClickSlidingIntervalListener);
            text.setText(getResources().getString(ImageConstant.SLIDE_INTERVAL_OPTIONS[position]));
            return view;
        }
        
    }
    
    /**
     * Empty until setDmrs gives it a renderer list, and a null list counts as zero rows. Each row
     * view is inflated fresh, without reusing convertView.
     */
    private class BeamDmrChooseAdapter extends BaseAdapter
    {
        
        private LayoutInflater mInflater;
        
        private List<IRemoteDmrDevice> dmrs;
        
        public BeamDmrChooseAdapter()
        {
            mInflater = (LayoutInflater)mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        
        @Override
        public int getCount()
        {
            return dmrs != null ? dmrs.size() : 0;
        }
        
        @Override
        public Object getItem(int position)
        {
            return dmrs != null ? dmrs.get(position) : null;
        }
        
        @Override
        public long getItemId(int position)
        {
            // The item id is the device id, or 0 when there is no list or no device at that
            // position.
            return dmrs != null && dmrs.get(position) != null ? dmrs.get(position)
                    .getDeviceId() : 0;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = mInflater.inflate(R.layout.dlna_sdk_imageplayer_layout_choosedmritem,
                    parent,
                    false);
            TextView text = (TextView)view.findViewById(R.id.item_text);
            RelativeLayout relativeLayout = (RelativeLayout)view
                    .findViewById(R.id.RelativeLayout_Item);
            // The row carries its device as a tag, which onClickDMRListener reads to know where to
            // push.
            relativeLayout.setTag(getItem(position));
            relativeLayout.setOnClickListener(onClickDMRListener);
            text.setText(dmrs.get(position).getName());
            text.setSelected(true);
            return view;
        }
        
        public void setDmrs(List<IRemoteDmrDevice> _dmrs)
        {
            dmrs = _dmrs;
        }
        
    }
    
    /**
     * The header is GONE before it slides in, so it has to be made visible as the animation starts
     * or nothing would be drawn.
     */
    private Animation.AnimationListener slideInDownAnimationListener = new Animation.AnimationListener()
    {
        @Override
        public void onAnimationStart(Animation animation)
        {
            headerLayout.setVisibility(View.VISIBLE);
        }
        
        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }
        
        @Override
        public void onAnimationEnd(Animation animation)
        {
            
        }
    };
    
    private Animation.AnimationListener slideInUpAnimationListener = new Animation.AnimationListener()
    {
        // Re-enables the footer controls that slideOutDownAnimationListener made unclickable; the
        // end of the animation restarts the auto-hide countdown.
        @Override
        public void onAnimationStart(Animation animation)
        {
            if (!mPlayerControllerMgr.getPlayerMode().equals(EPlayerMode.DmrPlayer))
            {
                footerLayout.setVisibility(View.VISIBLE);
            }
            beamLinearLayout.setClickable(true);
            slideLinearLayout.setClickable(true);
            slideLinearLayout.setLongClickable(true);
        }
        
        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }
        
        @Override
        public void onAnimationEnd(Animation animation)
        {
            resetControlBarHiding();
        }
    };
    
    private Animation.AnimationListener slideOutUpAnimationListener = new Animation.AnimationListener()
    {
        @Override
        public void onAnimationStart(Animation animation)
        {
        }
        
        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }
        
        // fillAfter held the header off screen; GONE now takes it out of layout and lets
        // showControlBar see it as hidden.
        @Override
        public void onAnimationEnd(Animation animation)
        {
            headerLayout.setVisibility(View.GONE);
        }
    };
    
    private Animation.AnimationListener slideOutDownAnimationListener = new Animation.AnimationListener()
    {
        // While the footer slides out, clicks, long clicks and the interval popup are disabled and
        // both popups are closed. onAnimationEnd hides the footer and allows the popup again.
        @Override
        public void onAnimationStart(Animation animation)
        {
            DebugLog.e("TIME", "sleep " + System.currentTimeMillis());
            isSlidingIntervalPopupEnabled = false;
            beamLinearLayout.setClickable(false);
            slideLinearLayout.setClickable(false);
            slideLinearLayout.setLongClickable(false);
            hideSlideIntervalPopup();
            hideBeamDmrChoosePopup();
            DebugLog.e("TIME", "onAnimationStart " + System.currentTimeMillis());
        }
        
        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }
        
        @Override
        public void onAnimationEnd(Animation animation)
        {
            footerLayout.setVisibility(View.GONE);
            isSlidingIntervalPopupEnabled = true;
        }
    };
    
    private Animation.AnimationListener upAnimationListener = new Animation.AnimationListener()
    {
        @Override
        public void onAnimationStart(Animation animation)
        {
        }
        
        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }
        
        // When the push animation ends, the cover is hidden and a renderer is chosen from
        // DlnaManager's list. No renderer shows the no-renderer failure, and a single one is
        // pushed to directly. With several, the slideshow stops, and the last pushed renderer is
        // used if it is still found by id, otherwise the first one. For example, last pushed id 7
        // with devices [id 3, id 7] pushes to id 7.
        @Override
        public void onAnimationEnd(Animation animation)
        {
            if (coverImageView != null)
            {
                coverImageView.setVisibility(View.GONE);
            }
            if (DlnaManager.getInstance().getDmcManager().getRemoteDmrDeviceList().size() == 0)
            {
                changeUIWhenPlayToOtherDeviceFail(ImageConstant.NO_DMR_ERROR);
                isAnimationEnabled = true;
            }
            else if (DlnaManager.getInstance().getDmcManager().getRemoteDmrDeviceList().size() == 1)
            {
                IRemoteDevice device = DlnaManager.getInstance().getDmcManager()
                        .getRemoteDmrDeviceList().get(0);
                if (device != null)
                {
                    GlobalVariables.setLastPushDMR(device.getDeviceId());
                    processPlayToOtherDevice(device, currentMediaInfo);
                    isAnimationEnabled = true;
                }
            }
            else
            {
                stopSlide();
                List<IRemoteDevice> devices = new ArrayList<IRemoteDevice>();
                devices.addAll(DlnaManager.getInstance().getDmcManager().getRemoteDmrDeviceList());
                IRemoteDevice device = null;
                // Zero means no renderer has been recorded, so the lookup is skipped.
                if (GlobalVariables.getLastPushDMR() != 0)
                {
                    device = DlnaManager.getInstance().getDmcManager()
                            .getDeviceById(GlobalVariables.getLastPushDMR());
                }
                if (device == null)
                {
                    device = devices.get(0);
                }
                if (device != null)
                {
                    // The reorder acts on this local copy, so the device at index 0 is the one
                    // pushed.
                    devices.remove(device);
                    devices.add(0, device);
                    processPlayToOtherDevice(devices.get(0), currentMediaInfo);
                    isAnimationEnabled = true;
                }
            }
        }
    };
    
    private Animation.AnimationListener downAnimationListener = new Animation.AnimationListener()
    {
        @Override
        public void onAnimationStart(Animation animation)
        {
            
        }
        
        @Override
        public void onAnimationRepeat(Animation animation)
        {
            
        }
        
        // The pull-back ends the push only if one is running, and then re-arms the fling
        // animations.
        @Override
        public void onAnimationEnd(Animation animation)
        {
            if (coverImageView != null)
            {
                coverImageView.setVisibility(View.GONE);
            }
            if (isPlayingToOtherDevice)
            {
                stopBeam();
                isAnimationEnabled = true;
            }
        }
    };
    
    private Animation.AnimationListener fadeOutAnimationListener = new Animation.AnimationListener()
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
            // INVISIBLE keeps the popup's space in the layout.
            failPopupLayout.setVisibility(View.INVISIBLE);
        }
        
    };
    
    /**
     * Toggles pushing: a running push is stopped. Otherwise the renderer count decides what
     * happens: the failure popup for none, a direct push for one, or the choice list for several,
     * which also restarts the bar hide countdown so the bars stay up while choosing.
     */
    private View.OnClickListener beamOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            
            if (isPlayingToOtherDevice)
            {
                stopBeam();
            }
            else
            {
                if (DlnaManager.getInstance().getDmcManager().getRemoteDmrDeviceList()
                        .size() == 0)
                {
                    changeUIWhenPlayToOtherDeviceFail(ImageConstant.NO_DMR_ERROR);
                }
                else if (DlnaManager.getInstance().getDmcManager().getRemoteDmrDeviceList()
                        .size() == 1)
                {
                    IRemoteDevice device = DlnaManager.getInstance().getDmcManager()
                            .getRemoteDmrDeviceList().get(0);
                    GlobalVariables.setLastPushDMR(device.getDeviceId());
                    processPlayToOtherDevice(device, currentMediaInfo);
                }
                else
                {
                    // 多个DMR时显示选择列表
                    resetControlBarHiding();
                    List<IRemoteDmrDevice> dmrs = new ArrayList<IRemoteDmrDevice>();
                    dmrs = DlnaManager.getInstance().getDmcManager().getRemoteDmrDeviceList();
                    beamDmrChooseAdapter.setDmrs(dmrs);
                    beamDmrChooseAdapter.notifyDataSetChanged();
                    showBeamDmrChoosePopup();
                }
            }
        }
    };
    
    private View.OnLongClickListener slideOnLongClickListener = new View.OnLongClickListener()
    {
        
        // Returning true consumes the long press, so slideOnClickListener does not fire as well.
        // The interval popup closes itself after 5000 ms.
        @Override
        public boolean onLongClick(View v)
        {
            DebugLog.i("TIME", "onLongClick " + System.currentTimeMillis());
            mNonNext = false;
            resetControlBarHiding();
            showSlideIntervalPopup();
            mHandler.postDelayed(new Runnable()
            {
                
                @Override
                public void run()
                {
                    hideSlideIntervalPopup();
                }
            }, 5000L);
            return true;
        }
    };
    
    private View.OnClickListener slideOnClickListener = new View.OnClickListener()
    {
        
        // Starts a slideshow at the default interval only when the image is local or already
        // loaded, and shows the loading toast otherwise. A running slideshow is stopped instead.
        @Override
        public void onClick(View v)
        {
            if (!isAutoSlideOn)
            {
                if (currentMediaInfo.isLocalFile() || isCurrentImageLoaded())
                {
                    mNonNext = false;
                    choosedSlidingInterval = ImageConstant.PLAYING_SLIDE_INTERVAL_DEFAULT;
                    startSlide(choosedSlidingInterval);
                }
                else
                {
                    showToast(R.string.imageplayer_loadingcannotbeam, Toast.LENGTH_SHORT);
                    
                }
            }
            else
            {
                
                stopSlide();
            }
        }
    };
    
    private View.OnClickListener onClickSlidingIntervalListener = new View.OnClickListener()
    {
        
        @Override
        public void onClick(View v)
        {
            // Any running slideshow is stopped first, because startSlide ignores calls while its
            // flag is set; the clicked button is checked after all the others are unchecked.
            // Clicking row 1 starts the slideshow with SLIDE_INTERVAL_OPTIONS_VALUES[1].
            if (isAutoSlideOn)
            {
                stopSlide();
            }
            resetRadioButtonCheckStatus();
            hideSlideIntervalPopup();
            ((RadioButton)v).setChecked(true);
            if (currentMediaInfo.isLocalFile() || isCurrentImageLoaded())
            {
                Integer pos = (Integer)v.getTag();
                choosedSlidingInterval = ImageConstant.SLIDE_INTERVAL_OPTIONS_VALUES[pos.intValue()];
                startSlide(choosedSlidingInterval);
            }
            else
            {
                showToast(R.string.imageplayer_loadingcannotbeam, Toast.LENGTH_SHORT);
            }
        }
    };
    
    private View.OnClickListener onClickDMRListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The row's device comes from its tag, and the highlight stays until the choice list
            // hides after CHOOSE_DMR_HIDE_DELAY.
            IRemoteDevice dmr = (IRemoteDevice)v.getTag();
            MediaInfo mediaInfo = playlist.getCurrentMedia();
            processPlayToOtherDevice(dmr, mediaInfo);
            v.setBackgroundColor(getResources().getColor(R.color.orange));
            v.invalidate();
            mHandler.postDelayed(new Runnable()
            {
                
                @Override
                public void run()
                {
                    hideBeamDmrChoosePopup();
                }
            }, ImageConstant.CHOOSE_DMR_HIDE_DELAY);
            
        }
    };
    
    /**
     * Callbacks the image player makes into this screen; registered in
     * imagePlayerAndControllerInit and removed in onDestroy.
     */
    public IImagePlayerUI imageUI = new IImagePlayerUI()
    {
        @Override
        public void onSetUrl(MediaInfo mediaInfo)
        {
            // The update is posted to mHandler, so it runs on the main thread whatever thread
            // calls. It reloads the pages and the total, then blocks swiping behind the loading
            // overlay until DISMISS_WAITING_MSG. It shows the title rather than the name.
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    adapter.notifyDataSetChanged();
                    updateTotalRecord(true);
                    disableSwipe();
                    showLoadingDialog();
                    currentMediaInfo = playlist.getCurrentMedia();
                    if (currentMediaInfo == null)
                    {
                        DebugLog.w("ImageUI", "onSetUrl 无法获取当前媒体");
                    }
                    else
                    {
                        imageFileNameTextView.setText(currentMediaInfo.getTitle());
                        updateIndexTextView();
                        setCurrentImageView();
                    }
                }
            });
        }

        @Override
        public void onSetNextUri(MediaInfo nextMediaInfo)
        {
            // Only IMAGE entries with a URL are preloaded into the bitmap cache; anything else is
            // ignored.
            if (nextMediaInfo != null)
            {
                if (nextMediaInfo.getUrl() != null && nextMediaInfo.getMediaInfoType().equals(EMediaInfoType.IMAGE))
                {
                    DlnaBitmapCache.getInstance().loadBitmap(nextMediaInfo.getUrl(), null);
                }
            }
        }

        // Both close requests from the player finish the activity.
        @Override
        public void closeUI()
        {
            finish();
        }

        @Override
        public void onStop()
        {
            finish();
        }
    };
    
    /**
     * Gives the header its error look, sets the message for NO_DMR_ERROR or OTHER_ERROR and shows
     * the popup; resetUI restores everything after 5000 ms. Any other code leaves the previous
     * message text in place.
     */
    private void changeUIWhenPlayToOtherDeviceFail(int errorCode)
    {
        headerLayout.setBackgroundResource(R.drawable.dlna_sdk_imageplayer_bar_header_error);
        switch (errorCode)
        {
            // 没有可用的DMR
            case ImageConstant.NO_DMR_ERROR:
                failMsgTextView.setText(R.string.common_noplayertip);
                break;
            // 其他错误
            case ImageConstant.OTHER_ERROR:
                failMsgTextView.setText(R.string.common_othererrortip);
                break;
            default:
                break;
        }
        
        failPopupLayout.setVisibility(View.VISIBLE);
        mHandler.postDelayed(mDismissFailStatusRunner, 5000L);
    }
    
    private void resetUI()
    {
        headerLayout.setBackgroundResource(R.drawable.dlna_sdk_imageplayer_bar_header);
        failPopupLayout.startAnimation(fadeOutAnimation);
    }
    
    /**
     * Computes where the drawable sits in the view from the image matrix. Left and top come from
     * Util.getX and Util.getY; right and bottom add the intrinsic size times Util.getScale.
     * Intrinsic size 2000x1000 at scale 0.54 with offset (0, 690) gives 0,690 to 1080,1230.
     * Without a drawable every side is zero.
     */
    private RectF getImageRectF()
    {
        RectF rect = new RectF();
        if (photoImageView != null && photoImageView.getDrawable() != null)
        {
            Matrix m = photoImageView.getImageMatrix();
            rect.left = Util.getX(m);
            rect.top = Util.getY(m);
            rect.right = photoImageView.getDrawable().getIntrinsicWidth()
                    * Util.getScale(m) + rect.left;
            rect.bottom = photoImageView.getDrawable().getIntrinsicHeight()
                    * Util.getScale(m) + rect.top;
            return rect;
        }
        return rect;
        
    }
    
    /**
     * Returns the view to fit-centre: pan zero, zoom 1, the saved matrix and the image matrix set
     * to the base matrix, then FIT_CENTER. It runs on every pager state change, after a pinch ends
     * outside zoom mode, on rotation, and when a pan reaches an end page.
     */
    public void resetZoomState()
    {
        mState.setPanX(0f);
        mState.setPanY(0f);
        mState.setZoom(1f);
        mState.setSavedMatrix(getBaseMatrix());
        if (photoImageView != null)
        {
            photoImageView.setImageMatrix(getBaseMatrix());
            photoImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoImageView.invalidate();
            
        }
    }
    
    /**
     * Reads the scale Util derives from the current image matrix; 1.0 when there is no view.
     */
    private float getCurrentScale()
    {
        float currentScale = 1.0f;
        if (photoImageView != null)
        {
            currentScale = Util.getScale(photoImageView.getImageMatrix());
        }
        return currentScale;
    }
    
    /**
     * Matrix that fits and centres the drawable: scale by getBaseScale, then translate by half of
     * the leftover space. A 1080x1920 view with a 2000x1000 image gives scale 0.54 and translation
     * (0, 690). With no view or drawable it stays the identity.
     */
    private Matrix getBaseMatrix()
    {
        Matrix baseMatrix = new Matrix();
        if (photoImageView != null && photoImageView.getDrawable() != null)
        {
            float scale = getBaseScale();
            baseMatrix.reset();
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((photoImageView.getMeasuredWidth() -
                    photoImageView.getDrawable().getIntrinsicWidth()
                            * Float.valueOf(scale))
                    / 2, (photoImageView.getMeasuredHeight() - photoImageView.getDrawable()
                    .getIntrinsicHeight() * scale)
                    / 2);
            
        }
        
        DebugLog.i("ImagePlayerActivity", "getBaseMatrix:" + baseMatrix.toString());
        return baseMatrix;
    }
    
    /**
     * Largest uniform scale at which the whole drawable fits the measured view: 1080/2000 = 0.54
     * and 1920/1000 = 1.92 give 0.54. Returns 1.0 with no view or drawable; a view not yet
     * measured gives 0.
     */
    private float getBaseScale()
    {
        
        float scale = 1.0f;
        if (photoImageView != null && photoImageView.getDrawable() != null)
        {
            float viewWidth = photoImageView.getMeasuredWidth();
            float viewHeight = photoImageView.getMeasuredHeight();
            
            float w = photoImageView.getDrawable().getIntrinsicWidth();
            float h = photoImageView.getDrawable().getIntrinsicHeight();
            
            scale = Math.min(viewWidth / w, viewHeight / h);
        }
        return scale;
        
    }
    
    /**
     * Zoom mode is on only while the current scale is above the fit scale; at or below it, the
     * pager goes back to paging. A base of 0.54 with a current scale of 0.60 turns zoom on.
     */
    private void updateZoomState()
    {
        if (photoImageView != null && photoImageView.getDrawable() != null)
        {
            float scale = getBaseScale();
            float currentScale = Util.getScale(photoImageView.getImageMatrix());
            
            if (currentScale <= scale || photoImageView.getDrawable() == null)
            {
                viewPager.setZoomEnable(false);
            }
            else
            {
                viewPager.setZoomEnable(true);
            }
        }
    }
    
    /**
     * Despite its interface, its onDoubleTap handles a two-finger pinch. It measures the distance
     * between the first two pointers and turns each change in that distance into a zoom step.
     */
    public class DoubleTapGestureListener implements GestureDetector.OnDoubleTapListener
    {
        private float mGap;
        
        @Override
        public boolean onDoubleTap(MotionEvent event)
        {
            boolean response = false;
            
            // More than two pointers are ignored and false is returned.
            if (event.getPointerCount() > 2)
            {
                return response;
            }
            
            float x0 = event.getX(event.getPointerId(0));
            float y0 = event.getY(event.getPointerId(0));
            
            float x1 = event.getX(event.getPointerId(1));
            float y1 = event.getY(event.getPointerId(1));
            
            float gap = getGap(x0, x1, y0, y1);
            
            switch (event.getAction())
            {
                // A second finger going down sets the reference distance.
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_2_DOWN:
                    mGap = gap;
                    break;
                
                // Each move uses the ratio to the previous distance, then makes the current
                // distance the new reference, so zoom is applied in small steps. Fingers moving
                // from 200 to 220 pixels apart give a step of 1.1.
                case MotionEvent.ACTION_MOVE:
                    DebugLog.i("ImagePlayerActivity", "onDoubleTap:" + event.toString());
                    response = actionMove(gap / mGap);
                    mGap = gap;
                    return response;
                
                // Lifting ends the pinch; if the result did not leave zoom mode on, the view snaps
                // back to fit-centre.
                case MotionEvent.ACTION_UP:
                    
                    if (!viewPager.isZoomEnable())
                    {
                        resetZoomState();
                    }
                    break;
                
                default:
                    break;
            }
            
            // Every action except MOVE reports true here.
            response = true;
            return response;
        }
        
        @Override
        public boolean onDoubleTapEvent(MotionEvent e)
        {
            return false;
        }
        
        /**
         * Euclidean distance between the two points.
         */
        private float getGap(float x0, float x1, float y0, float y1)
        {
            return (float)Math
                    .sqrt((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1));
        }
        
        /**
         * Stops the slideshow and clamps the step. When the step does not enlarge and the view is
         * already at or below fit scale, only the pan is cleared and true is returned. Otherwise
         * it switches to MATRIX scaling and scales the saved matrix about the view centre. It then
         * adds any pending pan, clears it, shows and stores the result, refreshes the zoom flag
         * and returns that flag.
         */
        public boolean actionMove(Float zoom)
        {
            boolean response = false;
            stopSlide();
            
            mState.setZoom(zoom);
            adjustZoom();
            if (mState.getZoom() <= 1f && getCurrentScale() <= getBaseScale())
            {
                mState.setPanX(0f);
                mState.setPanY(0f);
                response = true;
                
            }
            else
            {
                photoImageView.setScaleType(ImageView.ScaleType.MATRIX);
                Matrix matrix = new Matrix();
                matrix.reset();
                // Without a saved matrix the step starts from the fit-centre base matrix.
                if (mState.getSavedMatrix() == null)
                {
                    mState.setSavedMatrix(getBaseMatrix());
                }
                matrix.set(mState.getSavedMatrix());
                matrix.postScale(mState.getZoom(),
                        mState.getZoom(),
                        photoImageView.getMeasuredWidth() / 2,
                        photoImageView.getMeasuredHeight() / 2);
                DebugLog.d("ImagePlayerActivity",
                        "PanX:" + mState.getPanX() + ",PanY:" + mState.getPanY());
                matrix.postTranslate(mState.getPanX(), mState.getPanY());
                mState.setPanX(0f);
                mState.setPanY(0f);
                photoImageView.setImageMatrix(matrix);
                photoImageView.invalidate();
                mState.getSavedMatrix().set(matrix);
                updateZoomState();
                response = viewPager.isZoomEnable();
                
            }
            
            return response;
        }
        
        /**
         * Clamps the step so the resulting absolute scale stays above fit scale and at most
         * MAX_ZOOM. With base 0.54, current 0.54 and step 0.9, the product 0.486 is too small, so
         * the step becomes 1.0. A step that would pass MAX_ZOOM becomes MAX_ZOOM divided by the
         * current scale.
         */
        public void adjustZoom()
        {
            float baseScale = getBaseScale();
            float currentScale = getCurrentScale();
            // 最大缩放倍数为4
            if (mState.getZoom() * currentScale > ImageConstant.MAX_ZOOM)
            {
                mState.setZoom(ImageConstant.MAX_ZOOM / currentScale);
            }
            if (mState.getZoom() * currentScale <= baseScale)
            {
                mState.setZoom(baseScale / currentScale);
            }
        }
        
        /**
         * Always reports a confirmed single tap as handled.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            return true;
        }
        
    }
    
    /**
     * A fling counts when it travels more than FLING_MIN_Y_DISTANCE vertically, less than
     * FLING_MIN_X_DISTANCE horizontally and faster than FLING_THRESHOLD_VELOCITY. Upward starts a
     * push; downward starts a pull-back.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            boolean flag = true;
            // Flings do nothing while zoomed, so a fast pan cannot start a push.
            if (!viewPager.isZoomEnable())
            {
                // 投影片和不投影片的手势功能不同
                if ((e1.getY() - e2.getY()) > ImageConstant.FLING_MIN_Y_DISTANCE
                        && Math.abs(velocityY) > ImageConstant.FLING_THRESHOLD_VELOCITY
                        && Math.abs(e1.getX() - e2.getX()) < ImageConstant.FLING_MIN_X_DISTANCE)
                {
                    // 非DmrPlayer模式才允许投图
                    if (!mPlayerControllerMgr.getPlayerMode()
                            .equals(EPlayerMode.DmrPlayer))
                    {
                        
                        // A push that is already running only produces a toast.
                        if (isPlayingToOtherDevice)
                        {
                            showToast(R.string.common_alreadyplaytootherdevice,
                                    Toast.LENGTH_SHORT);
                            return false;
                        }
                        
                        // 在移动的时候不允许再移动
                        if (isAnimationEnabled && photoImageView != null)
                        {
                            // The flag is cleared before the animation so a second fling cannot
                            // start another; the end listener, or the no-drawable branch below,
                            // sets it back.
                            isAnimationEnabled = false;
                            DebugLog.w("ImagePlayerActivity", "isAnimationEnabled disabled");
                            
                            BitmapDrawable bitmapDrawable = (BitmapDrawable)photoImageView
                                    .getDrawable();
                            // 安全 对投图之前的图片进行 验证
                            if (bitmapDrawable == null)
                            {
                                showToast(R.string.common_media_can_not_push,
                                        Toast.LENGTH_SHORT);
                                isAnimationEnabled = true;
                                return false;
                            }
                            // With absolute layout params, the cover takes the current bitmap and
                            // the photo's left, top and height, so the animation starts over the
                            // image on screen.
                            coverImageView.setImageBitmap(bitmapDrawable.getBitmap());
                            coverImageView.setVisibility(View.VISIBLE);
                            ViewGroup.LayoutParams layout = coverImageView
                                    .getLayoutParams();
                            if (layout instanceof AbsoluteLayout.LayoutParams)
                            {
                                AbsoluteLayout.LayoutParams xyLayout = (AbsoluteLayout.LayoutParams)layout;
                                xyLayout.x = photoImageView.getLeft();
                                xyLayout.y = photoImageView.getTop();
                                xyLayout.height = photoImageView.getHeight();
                                coverImageView.setLayoutParams(xyLayout);
                            }
                            coverImageView.startAnimation(upAnimation);
                        }
                    }
                }
                
                if ((e2.getY() - e1.getY()) > ImageConstant.FLING_MIN_Y_DISTANCE
                        && Math.abs(velocityY) > ImageConstant.FLING_THRESHOLD_VELOCITY
                        && Math.abs(e1.getX() - e2.getX()) < ImageConstant.FLING_MIN_X_DISTANCE)
                {
                    // Renderer mode has no pull-back; the fling is reported as handled.
                    if (mPlayerControllerMgr.getPlayerMode().equals(EPlayerMode.DmrPlayer))
                    {
                        return flag;
                    }
                    
                    // A pull-back needs a running push; otherwise a toast says so.
                    if (!isPlayingToOtherDevice)
                    {
                        showToast(R.string.common_notinbeam, Toast.LENGTH_SHORT);
                        return false;
                    }
                    // 在移动的时候不允许再次移动
                    if (isAnimationEnabled && photoImageView != null)
                    {
                        isAnimationEnabled = false;
                        
                        BitmapDrawable bitmapDrawable = (BitmapDrawable)photoImageView
                                .getDrawable();
                        if (bitmapDrawable == null)
                        {
                            showToast(R.string.common_media_can_not_push, Toast.LENGTH_SHORT);
                            isAnimationEnabled = true;
                            return false;
                        }
                        coverImageView.setImageBitmap(bitmapDrawable.getBitmap());
                        coverImageView.setVisibility(View.VISIBLE);
                        
                        ViewGroup.LayoutParams layout = coverImageView.getLayoutParams();
                        if (layout instanceof AbsoluteLayout.LayoutParams)
                        {
                            
                            // The cover takes the photo's left and height but a fixed negative y,
                            // so it starts above the view before the pull-back animation.
                            AbsoluteLayout.LayoutParams xyLayout = (AbsoluteLayout.LayoutParams)layout;
                            xyLayout.height = photoImageView.getHeight();
                            xyLayout.x = photoImageView.getLeft();
                            xyLayout.y = -400;
                            coverImageView.setLayoutParams(xyLayout);
                        }
                        coverImageView.startAnimation(downAnimation);
                    }
                }
            }
            return flag;
            
        }
        
        /**
         * Reports the down event as unhandled while a remote image is loading.
         */
        @Override
        public boolean onDown(MotionEvent e)
        {
            return !isOnWaiting;
        }
        
        /**
         * Scrolls are reported unhandled while zoomed; during that time panning goes through
         * ImageTouchListen.move.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                float distanceX, float distanceY)
        {
            if (viewPager.isZoomEnable())
            {
                return false;
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        
        /**
         * Toggles the bars: when both are hidden they are shown, and when either is visible they
         * are hidden.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            if (headerLayout.getVisibility() == View.GONE && footerLayout.getVisibility() == View.GONE)
            {
                showControlBar();
            }
            else if (headerLayout.getVisibility() == View.VISIBLE
                    || footerLayout.getVisibility() == View.VISIBLE)
            {
                hideControlBar();
            }
            
            return true;
        }
    }
    
    /**
     * Pans a zoomed image with one finger. DOWN records the start point, MOVE shifts the image
     * matrix, and UP either changes page or snaps the image edges back to the view.
     */
    private class ImageTouchListen implements CustomViewPager.TouchListen
    {
        float lastY = 0;
        
        float lastX = 0;
        
        // 删除多余移动  判断是否需要移动
        private void move(MotionEvent event)
        {
            DebugLog.d("ImagePlayerActivity",
                    "onScroll.distanceX:" + (event.getX() - lastX)
                            + " distanceY:" + (event.getY() - lastY));
            DebugLog.d("ImagePlayerActivity", "onScroll.PanX:" + mState.getPanX()
                    + " PanY:" + mState.getPanY());
            // Distances are previous minus current, so a finger moving right gives a negative
            // distanceX, and the image moves right once postTranslate flips the sign.
            float distanceX = lastX - event.getX();
            float distanceY = lastY - event.getY();
            lastX = event.getX();
            lastY = event.getY();
            // A step of more than 100 pixels on either axis is dropped while either pan value is
            // still near zero, that is, right after the pan was cleared.
            if (Math.abs(distanceX) > 100 || Math.abs(distanceY) > 100)
            {
                if (Math.abs(mState.getPanX()) < 0.1 || Math.abs(mState.getPanY()) < 0.1)
                {
                    distanceX = 0.0f;
                    distanceY = 0.0f;
                    DebugLog.d("ImagePlayerActivity", "onScroll.reset");
                }
            }
            
            Matrix m = photoImageView.getImageMatrix();
            RectF rect = getImageRectF();
            // Vertical movement stops at an edge. In a 1920-high view, an image spanning -200 to
            // 1800 cannot move further up, because its bottom is already inside the view.
            if (distanceY > 0)
            {
                if (rect.top < 0 && rect.bottom <= photoImageView.getMeasuredHeight())
                {
                    distanceY = 0;
                }
            }
            else
            {
                if (rect.bottom >= photoImageView.getMeasuredHeight() && rect.top > 0)
                {
                    distanceY = 0;
                }
            }
            
            // The view's own image matrix is changed and set back, and the pan totals record the
            // same offsets for the next pinch step.
            m.postTranslate(-distanceX, -distanceY);
            mState.setPanX(mState.getPanX() - distanceX);
            mState.setPanY(mState.getPanY() - distanceY);
            
            // 此时picture的高宽
            photoImageView.setImageMatrix(m);
            DebugLog.d("ImagePlayerActivity", "setImageMatrix:" + m.toString());
            DebugLog.d("ImagePlayerActivity", "Height:"
                    + photoImageView.getDrawable().getIntrinsicHeight());
            DebugLog.d("ImagePlayerActivity", "Width:"
                    + photoImageView.getDrawable().getIntrinsicWidth());
            DebugLog.d("ImagePlayerActivity", "BaseScale:" + getBaseScale());
            photoImageView.invalidate();
        }
        
        /**
         * Changes page when more than half of the view is left uncovered on one side. In a
         * 1080-wide view, an image whose right edge is at 500 is past the midpoint of 540, so the
         * next page is shown; on the last page, mNonNext is set and the zoom is reset instead.
         * Returns false when neither edge has crossed the midpoint.
         */
        private boolean checkPageChanged(MotionEvent event)
        {
            boolean response = true;
            RectF rect = getImageRectF();
            
            if (rect.right < photoImageView.getMeasuredWidth() / 2)
            {
                int currentIndex = playlist.getCurrentIndex();
                if (currentIndex == playlist.size() - 1)
                {
                    mNonNext = true;
                    resetZoomState();
                    
                }
                else
                {
                    viewPager.setCurrentItem(currentIndex + 1, true);
                    //阻止滑动时候传递其它事件到子界面
                    viewPager.setZoomEnable(false);
                }
            }
            else if (rect.left > (photoImageView.getMeasuredWidth() / 2))
            {
                int currentIndex = playlist.getCurrentIndex();
                if (playlist != null && currentIndex != 0)
                {
                    viewPager.setCurrentItem(currentIndex - 1, true);
                    //阻止滑动时候传递其它事件到子界面
                    viewPager.setZoomEnable(false);
                }
                else if (currentIndex == 0)
                {
                    resetZoomState();
                    
                }
            }
            else
            {
                response = false;
            }
            return response;
        }
        
        /**
         * When no page change happened, closes gaps at the edges. In a portrait view, only
         * horizontal gaps smaller than half the width are closed, by aligning that edge. In a
         * landscape view, when one side has a gap and the other overflows, the image moves by the
         * smaller of the two offsets. The vertical check then does the same for top and bottom.
         */
        private void checkRevert(MotionEvent event)
        {
            if (!checkPageChanged(event))
            {
                Matrix m = photoImageView.getImageMatrix();
                RectF rect = getImageRectF();
                
                // 如果是高
                if (photoImageView.getMeasuredHeight() > photoImageView.getMeasuredWidth())
                {
                    // A left edge at 100 in a 1080-wide view is moved to 0.
                    if (rect.left > 0 && rect.left < photoImageView.getMeasuredWidth() / 2)
                    {
                        m.postTranslate(-rect.left, 0);
                        mState.setPanX(mState.getPanX() - rect.left);
                    }
                    else if (rect.right > photoImageView.getMeasuredWidth() / 2
                            && rect.right < photoImageView.getMeasuredWidth())
                    {
                        // 图片右侧未铺满时贴齐右边
                        float dist = (photoImageView.getMeasuredWidth() - rect.right);
                        m.postTranslate(dist, 0);
                        mState.setPanX(mState.getPanX() + dist);
                    }
                    
                }
                else
                {
                    if (((rect.left < 0 && rect.right < photoImageView.getMeasuredWidth())) ||
                            (rect.right > photoImageView.getMeasuredWidth() && rect.left > 0))
                    {
                        // In a 1920-wide view, left -300 and right 1700 give 300 against 220, so
                        // the image moves right by 220 and its right edge lines up with the view.
                        if (Math.abs(-rect.left) > Math.abs(photoImageView.getMeasuredWidth()
                                - rect.right))
                        {
                            m.postTranslate(photoImageView.getMeasuredWidth() - rect.right,
                                    0);
                            mState.setPanX(mState.getPanX() +
                                    photoImageView.getMeasuredWidth() - rect.right);
                        }
                        else
                        {
                            m.postTranslate(-rect.left, 0);
                            mState.setPanX(mState.getPanX() - rect.left);
                        }
                        
                    }
                }
                
                if ((rect.top < 0 && rect.bottom < photoImageView.getMeasuredHeight()) ||
                        (rect.bottom > photoImageView.getMeasuredHeight() && rect.top > 0))
                {
                    if (Math.abs(-rect.top) > Math.abs(photoImageView.getMeasuredHeight()
                            - rect.bottom))
                    {
                        m.postTranslate(0,
                                photoImageView.getMeasuredHeight() - rect.bottom);
                        mState.setPanY(mState.getPanY() +
                                photoImageView.getMeasuredHeight() - rect.bottom);
                    }
                    else
                    {
                        m.postTranslate(0, -rect.top);
                        mState.setPanY(mState.getPanY() - rect.top);
                    }
                    
                }
                
                photoImageView.setImageMatrix(m);
                photoImageView.invalidate();
            }
        }
        
        /**
         * Acts only while zoomed and with a single pointer, and returns false otherwise. After
         * each handled event, the view's visible rect must still start at 0,0 and match its
         * measured width and its bottom. A mismatch turns zoom off, resets it and returns true; a
         * normal pass returns false.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event)
        {
            boolean response = true;
            getImageRectF();
            
            if (viewPager.isZoomEnable() && event.getPointerCount() == 1)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getX();
                        lastY = event.getY();
                        break;
                    
                    case MotionEvent.ACTION_MOVE:
                        move(event);
                        break;
                    case MotionEvent.ACTION_UP:
                        checkRevert(event);
                        break;
                    
                    default:
                        break;
                }
                
                // 图片界面是否越界
                {
                    
                    getImageRectF();
                    Rect r1 = new Rect();
                    photoImageView.getGlobalVisibleRect(r1);
                    
                    if (r1.left != 0 || r1.top != 0
                            || r1.right != photoImageView.getMeasuredWidth()
                            || r1.bottom != photoImageView.getBottom())
                    {
                        DebugLog.e("ImagePlayerActivity", "！！！！Rect出错" + r1);
                        
                        viewPager.setZoomEnable(false);
                        resetZoomState();
                        return response;
                    }
                    
                }
                
            }
            return false;
        }
        
    }
    
    @Override
    public void onDeviceUp(IRemoteDevice device)
    {
    }
    
    /**
     * Acts only in renderer mode. A push running to the lost device, matched by the recorded last
     * pushed id, sends DMR_REMOVED_MSG. If a known media server with the same id lists the current
     * image's URL, the first such loss sets the device-down flag and sends DMS_REMOVED_MSG; once
     * the flag is already set, the activity finishes directly.
     */
    @Override
    public void onDeviceDown(IRemoteDevice dev)
    {
        if (dev != null)
        {
            if (PlayerControllerManager.getInstance().getPlayerMode()
                    .equals(EPlayerMode.DmrPlayer))
            {
                DebugLog.i("ImagePlayerActivity", "Device :" + dev.getName() + " is removed");
                if (isPlayingToOtherDevice)
                {
                    if (GlobalVariables.getLastPushDMR() == dev.getDeviceId())
                    {
                        DebugLog.i("ImagePlayerActivity", "CurrentDMR :" + dev.getName()
                                + " is removed");
                        Message msg = Message.obtain(mHandler, ImageConstant.DMR_REMOVED_MSG);
                        msg.obj = dev.getName();
                        mHandler.sendMessage(msg);
                    }
                }
                
                List<IRemoteDmsDevice> dmsDeviceList = DlnaManager.getInstance()
                        .getDmcManager().getRemoteDmsDeviceList();
                List<DmsMediaInfo> mediaInfoList = null;
                // If several servers match the id, the last one in the list supplies the images.
                for (IRemoteDmsDevice dmsDev : dmsDeviceList)
                {
                    if (dmsDev.getDeviceId() == dev.getDeviceId())
                    {
                        mediaInfoList = dmsDev.getMediaManager().getMediaInfo(
                                EMediaInfoType.IMAGE);
                    }
                }
                if (mediaInfoList != null)
                {
                    if (mediaInfoList.size() > 0)
                    {
                        for (DmsMediaInfo media : mediaInfoList)
                        {
                            if (currentMediaInfo.getUrl().equals(media.getUrl()))
                            {
                                if (!GlobalVariables.ismCurrentDeviceDown())
                                {
                                    GlobalVariables.setmCurrentDeviceDown(true);
                                    Message msg = Message.obtain(mHandler, ImageConstant.DMS_REMOVED_MSG);
                                    msg.obj = dev;
                                    mHandler.sendMessage(msg);
                                }
                                else
                                {
                                    finish();
                                }
                            }
                        }
                    }
                }
            }
            
        }
    }
    
    /**
     * After rotation the push animation's centre is updated from the pager size, and zoom is reset
     * and switched off.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // 屏幕旋转时更新图片相关尺寸信息
        int width = viewPager.getWidth();
        int height = viewPager.getHeight();
        upAnimation.setCenterPoint(height, width);
        resetZoomState();
        viewPager.setZoomEnable(false);
    }
  
    /**
     * params[0] is the URL and params[1] the metadata. In the background it queues the
     * neighbouring image, stops the player and sets the new URI; on the main thread, the result
     * drives the beam controls.
     */
    private class PlayToOtherDeviceAsyncTask extends AsyncTask<String, Void, Boolean>
    {
        
        @Override
        protected Boolean doInBackground(String... params)
        {
            String url = params[0];
            String metadata = params[1];
            setNextUri(GlobalVariables.getLastPushDMR());
            imagePlayer.stop();
            return playOnDMR(url, metadata);
        }
        
        @Override
        protected void onPostExecute(Boolean isSuccessful)
        {
            // Success switches the beam control to its cancel state and marks pushing as active;
            // failure shows the generic error popup.
            if (isSuccessful)
            {
                isPlayingToOtherDevice = true;
                beamToTextView.setText(getResources().getString(R.string.imageplayer_cancelbeam));
                beamImageView
                        .setImageDrawable(getResources().getDrawable(R.drawable.dlna_sdk_imageplayer_imageview_cancelbeam));
            }
            else
            {
                changeUIWhenPlayToOtherDeviceFail(ImageConstant.OTHER_ERROR);
            }
        }
        
    }

    /**
     * Exposes the message handler so other code can send the ImageConstant messages that
     * handleMessage processes.
     */
    public Handler getHandler()
    {
        return mHandler;
    }
}
