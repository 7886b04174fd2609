/*
 * An activity that lets the user pick a reminder time from a list. It reads the offered times and
 * the current one from its launching intent and highlights the current one in a list. On OK it
 * sends a "com.huawei.reminder" broadcast only when the selection moved; Cancel, or OK on the
 * unchanged entry, just closes it. initData has to run before intiView, because the adapter is
 * built from mReminderList and the starting index.
 */
package com.huawei.pad.elife.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.tv.adapter.RemindTimeAdapter;

import java.util.ArrayList;

public class TvRemindConfigDialog extends Activity implements View.OnClickListener
{
    private static final String TAG = "TvRemindConfigDialog";

    /**
     * Starts as the intent's AHEAD_REMINDER_TIME and is overwritten with the chosen value on OK.
     */
    private int mReminderSelectedTime;

    /**
     * Position of the starting time in the list; compared with the adapter's selection on OK to
     * decide whether anything changed.
     */
    private int mReminderSelectedTimeIndex;

    private Config mConfig;

    private Button mOKButton;

    private Button mCancelButton;

    private ListView mReminderListView;

    private RemindTimeAdapter mRemindersAdapter;

    public static interface ReminderCallBack
    {
        void callback(int reminderTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_remind_setting);
        initData();
        intiView();
        setListners();

    }

    public void setReminderCallback(ReminderCallBack aCallBack)
    {

    }

    private void intiView()
    {

        mOKButton = (Button) findViewById(R.id.ok_button);
        mCancelButton = (Button) findViewById(R.id.cancle_button);
        mReminderListView = (ListView) findViewById(R.id.chooseTimeListView);

        mRemindersAdapter = new RemindTimeAdapter(this, mReminderList);
        mRemindersAdapter.setSelectPos(mReminderSelectedTimeIndex);
        mReminderListView.setAdapter(mRemindersAdapter);
        mReminderListView.setSelection(mReminderSelectedTimeIndex);
        mReminderListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener()
                {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id)
                    {
                        // Only moves the highlight in the adapter; nothing is sent until OK.
                        mRemindersAdapter.setSelectPos(position);
                        mRemindersAdapter.notifyDataSetChanged();

                    }

                });

    }

    private void setListners()
    {
        mOKButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);

    }

    private void initData()
    {
        Intent remindersIntent = getIntent();

        ArrayList<String> availebleReminders = new ArrayList<String>();
        availebleReminders = remindersIntent
                .getStringArrayListExtra("AVAILEBLE_REMINDERS");
        // A missing AHEAD_REMINDER_TIME extra defaults to 0.
        int aheadreminder = remindersIntent.getIntExtra("AHEAD_REMINDER_TIME",
                0);
        mReminderSelectedTime = aheadreminder;

        // Entries are numbers held as strings, so the current int is converted to a string to find
        // it. With list ["0","5","15"] and a current time of 5 the index is 1, and a time not in
        // the list gives -1. The intent must carry AVAILEBLE_REMINDERS, or indexOf is called on
        // null.
        mReminderSelectedTimeIndex = availebleReminders
                .indexOf(String.valueOf(mReminderSelectedTime));
        mReminderList = availebleReminders;
    }

    /*
     * Reminder's list setup
     */

    ArrayList<String> mReminderList = new ArrayList<String>();

    private final int[] DEFAULT_REMINDERS =
    { 0, 5, 15, 30, 60, 120, 180, 360, 720 };

    static final int REMINDER_SET = 0;

    /**
     * Handles the OK and cancel buttons; OK broadcasts a changed reminder
     * time.
     */

    public void onClick(View v)
    {
        Intent reminderIntent;
        switch (v.getId())
        {
            case R.id.ok_button:

                int selectPos = mRemindersAdapter.getSelectPos();
                // Unchanged position: close without broadcasting.
                if (mReminderSelectedTimeIndex == selectPos)
                {
                    finish();
                }
                else
                {
                    try
                    {
                        // An entry that is not a number falls back to 0 and is logged, and 0 is
                        // still broadcast.
                        mReminderSelectedTime = Integer.parseInt(mReminderList
                                .get(selectPos));
                    }
                    catch (NumberFormatException e)
                    {
                        mReminderSelectedTime = 0;
                        Logger.e(TAG,
                                "onClick invalid reminder", e);
                    }

                    reminderIntent = new Intent(
                            "com.huawei.reminder");
                    reminderIntent.putExtra("REMINDER_TIME",
                            mReminderSelectedTime);
                    sendBroadcast(reminderIntent);
                    this.finish();
                }

                break;
            case R.id.cancle_button:
                this.finish();
                break;
        }
    }
}
