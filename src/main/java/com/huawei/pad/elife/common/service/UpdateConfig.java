/*
 * Handles a broadcast carrying a new Memcfg by asking the user, through a system-alert dialog,
 * whether to apply it, and ignores broadcasts that come within 60 seconds of the previous one.
 * Accepting stores the Memcfg on the application, moves the staged tempcfg.xml to
 * servercfg-new.xml and clears the stored phone number and access token; declining deletes the
 * staged file. The dialog is built once per receiver instance, only when providerType is 1, and
 * shown only while the app is in the foreground.
 */
package com.huawei.pad.elife.common.service;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.config.xmlbeans.Memcfg;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.uicommon.elife.util.ActivityUtil;
import com.huawei.uicommon.elife.view.CustomDialog;

import java.io.File;

/**
 * <br>Class desc: A static receiver that updates the server config in real time<br>
 */
public class UpdateConfig extends BroadcastReceiver
{

    private static final String TAG = "UpdateConfig";

    /**
     * Read once when the class is initialized and fixed after that.
     */
    private static final int providerType = ConfigDataUtil.getInstance().getVersion();

    /**
     * Once set, onReceive returns after the time check without rebuilding or re-showing the
     * dialog.
     */
    private Dialog mDialog;
    
    /**
     * Debounce window in milliseconds.
     */
    private static final long CLICK_TIME = 60000;
    /**
     * Kept per receiver instance; starting at -1 makes the first broadcast pass, since the current
     * time minus -1 far exceeds 60000.
     */
    long preTimeStamp = -1;

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        
        // Example: a broadcast accepted at time t, another at t+30 s is ignored, and one at t+80 s
        // is also ignored because the ignored one moved the stamp to t+30 s.
        if (System.currentTimeMillis() - preTimeStamp < CLICK_TIME)
        {
            Logger.d(TAG, "Ignore preTimeStamp: " + preTimeStamp);
            
            // Refreshing the stamp on ignored broadcasts makes the window slide, so a steady
            // stream arriving less than 60 seconds apart is never accepted.
            preTimeStamp = System.currentTimeMillis();
            
            return;
        }
        
        // remember the accepted broadcast so repeats within CLICK_TIME are ignored
        preTimeStamp = System.currentTimeMillis();
        
        Logger.d(TAG, "channel changed,update servercfg.xml file........................");

        if (null == mDialog)
        {
            DialogInterface.OnClickListener yeslistener = new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // The Memcfg is applied from the captured intent's "config" extra even when no
                    // staged file exists.
                    Memcfg cfg = (Memcfg) intent.getExtras()
                            .getSerializable("config");
                    MyApplication.getContext().setMemcfg(cfg);
                    
                    File file = new File(context.getFilesDir() + "/tempcfg.xml");
                    // The staged file is moved as it is, with no encryption step.
                    File newFile = new File(context.getFilesDir() + "/servercfg-new.xml");
                    if (file.exists())
                    {
                        // Deleting any old servercfg-new.xml frees the name for the rename; a
                        // failed delete is not logged.
                        if (newFile.delete())
                        {
                            Logger.d(TAG, "deleted the outdated file servercfg-new.xml");
                        }
                        if (file.renameTo(newFile))
                        {
                            Logger.d(TAG, "rename the new file servercfg-new.xml");
                        }
                    }
                    // Phone number and access token are cleared on every accept, whether or not
                    // the file move succeeded.
                    MyApplication.getContext().setPhoneNumber(null);
                    MyApplication.getContext().setAccess_token(null);
                    
                    ActivityUtil.showMsg(R.string.msg_category_update_completed);
                }
            };

            // Declining discards the staged file so it is not left in the files directory.
            DialogInterface.OnClickListener nolistener = new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    File file = new File(context.getFilesDir() + "/tempcfg.xml");
                    if (file.exists())
                    {
                        if (file.delete())
                        {
                            Logger.d(TAG, "deleted the tempcfg.xml");
                        }
                    }
                }
            };

            // For any providerType other than 1, mDialog stays null and nothing is shown.
            if (providerType == 1)
            {

                mDialog = new CustomDialog.Builder(context).setMessage("栏目配置有更新，是否需要更新？")
                        .setPositiveButton("确定", yeslistener)
                        .setNegativeButton("取消", nolistener).create();
            }
            
            if (mDialog != null)
            {
                // A system-alert window type lets the dialog appear from a receiver Context that
                // is not an Activity.
                mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                
                if (MyApplication.isAppOnForeground())
                {
                    Logger.d(TAG, "App is run in foreground UI.");
                    
                    if (!mDialog.isShowing())
                    {
                        mDialog.show();
                    }
                }
                else
                {
                    // In the background the dialog is dismissed instead of shown, and since
                    // mDialog stays set it is not built again on this instance.
                    Logger.d(TAG, "App is run in background UI.");
                    
                    if (null != mDialog)
                    {
                        mDialog.dismiss();
                    }
                    
                }
            }
        }
    }
}
