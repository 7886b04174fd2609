/*
 * Handles a broadcast carrying a replacement Config by asking the user, through a system-alert
 * dialog, whether to apply it. Accepting stores the Config in ConfigDataUtil, runs Add3DES over
 * the staged tempcfg.xml in the app's files directory and moves it over config.xml; declining
 * deletes the staged file. The dialog is built once per receiver instance, only when providerType
 * is 0, and is shown only while the app is in the foreground.
 */
package com.huawei.pad.elife.common.service;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.uicommon.elife.util.ActivityUtil;
import com.huawei.uicommon.elife.view.CustomDialog;

import java.io.File;

/**
 * <br>Class desc: A static receiver that lets the r5 client update config.xml in real time<br>
 */
public class R5UpdateConfig extends BroadcastReceiver
{

    private static final String TAG = "R5UpdateConfig";

    /**
     * Read once when the class is initialized, so a later change of version is not seen by this
     * receiver.
     */
    private static final int providerType = ConfigDataUtil.getInstance().getVersion();

    /**
     * Cached dialog: once it is set, onReceive skips all of its work, so a second broadcast to the
     * same instance neither rebuilds nor re-shows it.
     */
    private Dialog mDialog;

    @Override
    public void onReceive(final Context context, final Intent intent)
    {

        Logger.d(TAG, "channel changed，update servercfg.xml file........................");

        if (null == mDialog)
        {
            // The Config is applied from the captured intent's "config" extra even when
            // tempcfg.xml is absent; only the file swap depends on the staged file existing.
            DialogInterface.OnClickListener yeslistener = new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    Config cfg = (Config) intent.getExtras()
                            .getSerializable("config");
                    ConfigDataUtil.getInstance().setConfig(cfg);
                    File file = new File(context.getFilesDir() + "/tempcfg.xml");
                    File newFile = new File(context.getFilesDir() + "/config.xml");
                    if (file.exists())
                    {

                        // Removing the old config.xml frees the name for the rename below; the
                        // result is only logged, so a missing config.xml is fine.
                        if (newFile.delete())
                        {
                            Logger.d(TAG, "deleted the outdated file config.xml");
                        }

                        // Add3DES runs on the staged file before the rename, so whatever it writes
                        // into that file is what becomes config.xml.
                        Add3DES.encryptfile("YOUR_3DES_KEY_PLACEHOLDER", file);

                        if (file.renameTo(newFile))
                        {
                            Logger.d(TAG, "rename the new file config.xml");
                        }
                    }
                    // Shown after every accept, whether or not the staged file existed or the
                    // rename succeeded.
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

            // For any providerType other than 0, mDialog stays null and the block below does
            // nothing.
            if (providerType == 0)
            {

                mDialog = new CustomDialog.Builder(context).setTitle(R.string.xmlconfig_title)
                        .setMessage(R.string.xmlconfig_message)
                        .setPositiveButton(R.string.xmlconfig_confirm, yeslistener)
                        .setNegativeButton(R.string.xmlconfig_cancel, nolistener).create();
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
                    // In the background the newly built dialog is dismissed instead of shown, and
                    // because mDialog stays set it is not built again on this instance.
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
