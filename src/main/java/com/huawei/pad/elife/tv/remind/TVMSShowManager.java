/*
 * Shows TVMS text messages one at a time in a banner added directly to the WindowManager. The
 * banner is a full-width, 50-pixel-high RelativeLayout at the top right, holding an
 * AutoScrollTextView and a close button. saveTVMSInfo queues each message scrolltimes times, and
 * startHandler shows the queue head when nothing is showing. refreshHandler shows the next entry
 * and stopHandler removes the banner, while workDone picks between them by whether entries remain.
 * The text view receives this manager through setTvmsManager, and the singleton builds its views
 * once, in its constructor.
 */
package com.huawei.pad.elife.tv.remind;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.StringUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.main.BaseActivity;

import java.util.ArrayList;

public class TVMSShowManager {
    private static final String TAG = "TVMSShowManager";

    private WindowManager winManager = null;

    private DisplayMetrics mDisplay;

    /**
     * Offset in pixels from the top of the screen. It is static, so it survives destroyWM, and it
     * only takes effect when the banner is next added to the window.
     */
    private static float TopPadding = 56f;

    private RelativeLayout tvmsLayout = null;

    private ArrayList<String> msgList = new ArrayList<String>();

    private WindowManager.LayoutParams wmParams = null;

    AutoScrollTextView autoScrollTextView;

    ImageButton closebtn;

    /**
     * True from the start of showTvms(true) until the banner is removed; it gates startHandler and
     * decides whether removeView runs.
     */
    public boolean isMsgShowing = false;

    public static final int DISABLE_CLICK = 0;

    public static final int ENABLE_CLICK = 1;

    /**
     * Whether tapping the text opens the message tab; set by each startHandler message.
     */
    private boolean enableClick = false;

    private static boolean resetFlag = false;
    
    /**
     * Copies queued per message; replaced from configuration in initComponent.
     */
    private static int scrolltimes = 3;

    Handler startHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // ENABLE_CLICK enables taps; any other what value, e.g. the 0 (DISABLE_CLICK) sent by
            // ReminderNotifier, disables them.
            if (msg.what == ENABLE_CLICK) {
                enableClick = true;
            } else {
                enableClick = false;
            }
            // While the banner is up, a message only updates the click flag and the queued text
            // waits for workDone.
            if (!isMsgShowing && msgList.size() > 0) {
                showTvms(true);
            }
        }
    };

    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showTvms(true);
        }
    };

    Handler ResetHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isMsgShowing) {
                // Puts the text now on screen back at the head of the queue so it is shown again;
                // in both branches msg.what becomes the new top offset.
                msgList.add(0, autoScrollTextView.getText().toString());
                TopPadding = msg.what;
            } else {
                TopPadding = msg.what;
            }
        }
    };

    Handler stopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showTvms(false);
        }
    };

    private static TVMSShowManager instance = null;

    private TVMSShowManager(Context mContext) {
        initComponent(mContext);
    }

    public synchronized static TVMSShowManager getInstance(Context mContext) {
        if (instance == null) {
            instance = new TVMSShowManager(mContext);
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    private void initComponent(Context mContext) {
        // Integer.valueOf throws NumberFormatException on a non-numeric setting, which aborts
        // construction of the singleton.
        scrolltimes = Integer.valueOf(ConfigDataUtil.getInstance().getConfig().getMsgscrolltimes());
        winManager = (WindowManager) MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        mDisplay = new DisplayMetrics();
        tvmsLayout = new RelativeLayout(MyApplication.getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tvmsLayout.setLayoutParams(params);
        tvmsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        tvmsLayout.setBackgroundColor(MyApplication.getContext().getResources()
                .getColor(R.color.transparent_background));

        // 50x50 close button on the right edge; the text below gets a 50-pixel right margin so the
        // two do not overlap.
        RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(50, 50);
        tv_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tv_params.addRule(RelativeLayout.CENTER_VERTICAL);

        closebtn = new ImageButton(MyApplication.getContext());
        closebtn.setBackgroundResource(R.drawable.com_ic_delete);
        closebtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closing discards every queued copy, not only the current one, and hides the
                // banner.
                msgList.clear();
                stopHandler.sendEmptyMessage(0);
            }
        });
        closebtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return false;
            }
        });
        tvmsLayout.addView(closebtn, tv_params);

        RelativeLayout.LayoutParams tv_paramsText = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        tv_paramsText.setMargins(0, 0, 50, 0);
        autoScrollTextView = new AutoScrollTextView(MyApplication.getContext());
        autoScrollTextView.setTextSize(30);
        autoScrollTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps do nothing unless the last startHandler message enabled them; the current
                // activity is then treated as a BaseActivity to open its message tab.
                if (enableClick) {
                    Activity act = MyApplication.getContext().getCurrentActivity();
                    if (act == null) {
                        act = null;
                    } else {
                        act = (BaseActivity) act;
                    }
                    if (act != null) {
                        ((BaseActivity) act).showMessageTab();
                    }
                }
            }
        });

        autoScrollTextView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                System.out.println("Touched =----- > ");
                return false;
            }
        });
        autoScrollTextView.setTvmsManager(this);
        tvmsLayout.addView(autoScrollTextView, tv_paramsText);
    }

    public void showTvms(boolean bolShow) {
        try {
            if (bolShow) {
                isMsgShowing = true;

                winManager.getDefaultDisplay().getMetrics(mDisplay);
                if (!resetFlag) {
                    // Takes and removes the queue head. Callers keep the queue non-empty:
                    // startHandler checks its size, and workDone sends refresh only when entries
                    // remain.
                    autoScrollTextView.setText(msgList.get(0));
                    msgList.remove(0);
                    // init with the window manager runs only when resetFlag is false.
                    autoScrollTextView.init(winManager);

                    autoScrollTextView.startScroll();
                } else {
                    autoScrollTextView.setText(msgList.get(0));
                    msgList.remove(0);
                    autoScrollTextView.startScroll();
                }
                // The view is added to the window only once; later calls only change the text
                // while it stays attached.
                if (tvmsLayout.getParent() == null) {
                    wmParams = new WindowManager.LayoutParams(100, 100, LayoutParams.TYPE_PRIORITY_PHONE, LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                    wmParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    wmParams.format = 1;
                    wmParams.width = LayoutParams.MATCH_PARENT;
                    wmParams.height = 50;
                    // verticalMargin is a fraction of screen height, e.g. 56 / 1120 = 0.05.
                    wmParams.verticalMargin = TopPadding / mDisplay.heightPixels;
                    wmParams.setTitle("Load Average");
                    winManager.addView(tvmsLayout, wmParams);
                }
            } else {
                // Guarded by isMsgShowing so that repeated stop messages do not remove a view that
                // is not attached.
                if (isMsgShowing) {
                    winManager.removeView(tvmsLayout);
                    isMsgShowing = false;
                }
            }
        } catch (Exception e) {
            Logger.printException(e);
        }
    }

    public synchronized void saveTVMSInfo(String info) {
        String transInfo = "";
        if (info != null && !info.isEmpty()) {
            transInfo = StringUtil.untranslation(info);
        }
        // With scrolltimes 3, one message becomes three consecutive entries, so showTvms displays
        // it three times in a row.
        for(int i = 0; i < scrolltimes; i++) {
            msgList.add(transInfo);
        }
    }

    public Handler getStartHandler() {
        return startHandler;
    }

    public Handler getRefreshHandler() {
        return refreshHandler;
    }

    public Handler getResetHandler() {
        return ResetHandler;
    }

    public Handler getStopHandler() {
        return stopHandler;
    }

    public void setTopPadding(float t) {
        TopPadding = t;
    }

    /**
     * With force, the rest of the queue is skipped and the banner is removed. Otherwise the next
     * entry is shown, or the banner is removed when the queue is empty.
     */
    public void workDone(Boolean force) {
        if (!force) {
            if (msgList.size() > 0) {
                refreshHandler.sendEmptyMessage(0);
            } else {
                stopHandler.sendEmptyMessage(0);
            }
        } else {
            stopHandler.sendEmptyMessage(0);
        }
    }

    public static void destroyWM() {
        // Only drops the reference; the next getInstance rebuilds the views and rereads
        // scrolltimes.
        instance = null;
    }

}
