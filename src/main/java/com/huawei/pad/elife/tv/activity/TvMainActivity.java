/*
 * Hosts the TV section: a radio group of tabs (TV, reminders, subscriptions, STB and PPV
 * recordings) drives a VodFragmentManager that swaps fragments in fragment_container. onCreate
 * must build the views before setFragment, because the manager is wired to switchGroup and the
 * first check on the TV tab selects the initial fragment. A static instance, set in onCreate and
 * cleared in onDestroy, lets other code reach the activity. A WaitView, shown through TvCommonUi,
 * holds back the tab bar's entrance animation until it closes.
 */
package com.huawei.pad.elife.tv.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioGroup;

import com.huawei.ott.elife.MyApplication;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.vod.activity.VodFragmentManager;
import com.huawei.uicommon.elife.view.CustomFontRadioButton;
import com.huawei.uicommon.elife.view.WaitView;

public class TvMainActivity extends BaseActivity
{
    /**
     * Message code for the delayed menu animation; onDestroy removes pending messages by this
     * value.
     */
    private final int START_ANIMATION = -1;

    /**
     * Null before onCreate and after onDestroy. If several instances exist, the latest one created
     * is held, and destroying any of them clears it.
     */
    private static TvMainActivity instance;

    private WaitView waitView;

    private Animation menu_in;

    private static final String LOG_TAG = TvMainActivity.class.getName();

    private CustomFontRadioButton mTvBtn; // TV

    private CustomFontRadioButton mReminderBtn;

    private CustomFontRadioButton mSubscriptionBtn; // Subscription

    private CustomFontRadioButton mStbBtn; // recording in STB

    private CustomFontRadioButton mPPVBtn; // PPV recordings

    private RadioGroup switchGroup; // control Tv puls Subscription

    private VodFragmentManager tvFragementManager; // tv fragment manager

    private int position;

    private String categoryid = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.tv_main);

        // Passed to the TV fragment as "position", and always 0 when the screen is created.
        position = 0;
        initView();
        setFragment();
        // The handler checks menu_in for null, so if it is missing the group is shown without
        // animation.
        menu_in=AnimationUtils.loadAnimation(this, R.anim.menu_in);
    }


    @Override
    protected void onResume()
    {
        // Checked on every resume, not only in onCreate, so the four non-TV tabs follow the
        // current guest state; the TV tab stays visible either way.
        if (MyApplication.getContext().isGuestLogin())
        {
            mReminderBtn.setVisibility(View.GONE);
            mSubscriptionBtn.setVisibility(View.GONE);
            mStbBtn.setVisibility(View.GONE);
            mPPVBtn.setVisibility(View.GONE);
        }
        else
        {
            mReminderBtn.setVisibility(View.VISIBLE);
            mSubscriptionBtn.setVisibility(View.VISIBLE);
            mStbBtn.setVisibility(View.VISIBLE);
            mPPVBtn.setVisibility(View.VISIBLE);
        }
        // Default load image
        getmImageFetcher().setLoadingImage(TvCommonUi.getDefaultImage());
        if (MyApplication.getContext() != null){
            MyApplication.getContext().setResume(true);
        }
        super.onResume();
    }

    public void startMenuAnimation()
    {
        // Hides the tab bar at once and shows it 500 ms later at the earliest; if the wait view is
        // still up then, the handler keeps retrying.
        switchGroup.setVisibility(View.INVISIBLE);
        handler.sendEmptyMessageDelayed(START_ANIMATION, 500);
    }


    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // Pending START_ANIMATION messages are dropped so the handler does not touch switchGroup
        // after the activity is gone.
        instance = null;
        handler.removeMessages(START_ANIMATION);
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public boolean isInitImageCache()
    {
        return true;
    }

    /**
     * get current instance
     *
     * @return the current instance, or null once destroyed
     */
    public static TvMainActivity getInstance()
    {
        return instance;
    }

    // Shows the menu once the wait view is gone, polling every second
    private Handler handler = new Handler()
    {

        public void handleMessage(final Message msg)
        {
            switch (msg.what)
            {
                case START_ANIMATION:
                    // While the wait view is on screen the message is re-posted every 1000 ms, so
                    // the tab bar appears only after the pop has been dismissed.
                    if (TvMainActivity.this.waitView != null
                            && TvMainActivity.this.waitView.isShowing())
                    {
                        handler.sendEmptyMessageDelayed(START_ANIMATION, 1000);
                    }
                    else
                    {
                        switchGroup.setVisibility(View.VISIBLE);
                        if (null != menu_in)
                        {
                            switchGroup.startAnimation(menu_in);
                        }
                    }
                    break;
                default:
                    break;
            }
        };
    };

    private void initView()
    {
        switchGroup = (RadioGroup) findViewById(R.id.tv_switchgroup);
        // One WaitView per activity, reused by showWaitView and dismissWaitView.
        waitView = new WaitView(this, true, R.layout.wait_pop,
                R.style.login_style, R.string.net_not_connected);
        mTvBtn = (CustomFontRadioButton) switchGroup
                .findViewById(R.id.tv_tv_btn);
        mReminderBtn = (CustomFontRadioButton) switchGroup
                .findViewById(R.id.tv_reminder_btn);
        mSubscriptionBtn = (CustomFontRadioButton) switchGroup
                .findViewById(R.id.tv_subs_btn);

        mStbBtn = (CustomFontRadioButton) switchGroup
                .findViewById(R.id.tv_stb_btn);
        mPPVBtn = (CustomFontRadioButton) switchGroup
                .findViewById(R.id.tv_ppv_btn);
        // Starts hidden; in this class, only the START_ANIMATION handler makes it visible again.
        switchGroup.setVisibility(View.INVISIBLE);
    }

    public void setFragment()
    {
        tvFragementManager = new VodFragmentManager(this,
                R.id.fragment_container, false) ;

        Bundle bundle = new Bundle();
        // The TV fragment gets "type" (categoryid, empty by default) and "position"; the other
        // four fragments receive no arguments.
        bundle.putString("type", categoryid);
        bundle.putInt("position", position);
        tvFragementManager.addFragment(R.id.tv_tv_btn, TvFragment.class,
                bundle);
        tvFragementManager.addFragment(R.id.tv_reminder_btn,
                ReminderFragment.class, null);
        tvFragementManager.addFragment(R.id.tv_stb_btn,
                StbRecordingFragment.class, null);
        tvFragementManager.addFragment(R.id.tv_subs_btn,
                SubscriptionFragment.class, null);
        tvFragementManager.addFragment(R.id.tv_ppv_btn,
                PPVFragment.class, null);
        // The listener is set before check(), so checking the TV button reaches the fragment
        // manager and opens the first tab.
        switchGroup.setOnCheckedChangeListener(tvFragementManager);
        switchGroup.check(R.id.tv_tv_btn);
    }

    public VodFragmentManager getTvFragmentManager()
    {
        return tvFragementManager;
    }



    /**
     * dismiss page wait view
     */
    protected void dismissWaitView()
    {
        // Only dismisses a showing pop, so repeated calls are harmless. Both wait-view methods are
        // protected and are reached from TvCommonUi in the same package.
        if (waitView != null && waitView.isShowing())
        {
            waitView.dismiss();
        }

    }

    /**
     * show page wait view
     */
    protected void showWaitView()
    {
        if (waitView != null)
        {
            // showWaitPop runs only when the pop is not already showing, so repeated show requests
            // do not stack.
            if(!waitView.isShowing())
            {
                waitView.showWaitPop();
            }
        }
    }


}
