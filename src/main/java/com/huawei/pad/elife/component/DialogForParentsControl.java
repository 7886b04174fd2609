/*
 * Decides whether a rated programme may play for the current profile and reports the outcome to
 * the caller's Handler. Both check methods read the global Config first. A parent lock value of
 * "0" passes at once; otherwise the stored rating string is compared as an integer with
 * ProfileUtil's current profile level. A rating above the profile level opens a
 * ParentControlDialog built with the same Handler, name and rating, and anything else posts a pass
 * message. Pass and fail messages share one what code and differ only in arg1, so the Handler must
 * be set before any check runs.
 */
package com.huawei.pad.elife.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.ParentControlDialog;
import com.huawei.uicommon.elife.util.ProfileUtil;

/**
 * Comments:	 节目直播观看权限对话框
 */

public class DialogForParentsControl
{

    /**
     * log
     */
    private static final String TAG = DialogForParentsControl.class.getName();

    /**
     * Remark:直播频道分级提示
     */
    public ParentControlDialog mParentControlDialog;

    /**
     * Remark:播放信息分级前的播放频道名称
     */
    private String mName;

    /**
     * Remark:播放节目分级等级
     */
    private String mLevelStr;

    /**
     * remark:处理控制结果handle
     */
    private Handler handle = null;

    /**
     * Used to build the PIN dialog and to show the failure toast.
     */
    private final Context context;

    /**
     * Comments:DialogForParentsControl DialogForParentsControl对象初始化方法
     * 
     * @param context
     * @param handler
     * @param levelStr
     * @param name
     */
    public DialogForParentsControl(Context context, Handler handler, String levelStr, String name)
    {
        this.context = context;
        this.handle = handler;
        this.mLevelStr = levelStr;
        this.mName = name;
    }

    public DialogForParentsControl(Context context, Handler handler, String levelStr, String name,
            String episodeNum)
    {
        this.context = context;
        this.handle = handler;
        this.mLevelStr = levelStr;
        this.mName = name;
    }

    /**
     * Comments:showControlDialog VOD内容显示分级控制对话框
     * 
     * @param levelStr
     */
    public void showControlDialog(String levelStr)
    {
        // Replaces the rating given at construction, so later calls of either no-argument check
        // also use it.
        this.mLevelStr = levelStr;
        showControlDialog();
    }

    /**
     * Comments:显示直播节目分级对话框
     */
    public void showTvControlDialog()
    {
        Config mConfig = ConfigDataUtil.getInstance().getConfig();

        // 家长锁关闭时直接通过
        if (null != mConfig && null != mConfig.getIsparentlock()
                && mConfig.getIsparentlock().equals("0"))
        {

            successHandle();
        }
        else
        {
            if (mLevelStr == null)
            {
                // 入参为空按分级通过处理
                successHandle();
            }
            else
            {
                Logger.d(TAG, "current mLevelStr" + mLevelStr);

                // Both strings must parse as decimal integers; a null or non-numeric value makes
                // Integer.valueOf throw NumberFormatException instead of reaching a dialog.
                String profileLevelStr = ProfileUtil.getCurrentProfileLevel();
                int profileLeve = Integer.valueOf(profileLevelStr);
                Logger.d(TAG, "current profileLeve: " + profileLeve);

                // Example: rating "3" against profile level "2" gives 3 > 2 and asks for the PIN,
                // while equal values such as "2" and "2" pass.
                if (Integer.valueOf(mLevelStr) > profileLeve)
                {
                    Logger.d(TAG, "level is low , please input your pwd");

                    showPinDialog();// 弹出对话框
                }
                else
                {
                    successHandle();
                }
            }
        }
    }

    /**
     * Comments:showControlDialog VOD直播显示分级控制对话框
     */
    public void showControlDialog()
    {

        Config mConfig = ConfigDataUtil.getInstance().getConfig();
        Logger.d(TAG, "current level:" + (mConfig == null ? null : mConfig.getIsparentlock()));
        // A null Config falls through to the rating check, as in showTvControlDialog, while a PIN
        // already accepted in ParentControlDialog also passes here.
        if (mConfig != null
                && ("0".equals(mConfig.getIsparentlock()) || ParentControlDialog.isAuthBefore))
        {

            Logger.d(TAG, "level is low...");
            successHandle();
        }
        else
        {
            Logger.d(TAG, "mLevelStr" + mLevelStr);
            if (mLevelStr == null) // 如果没有获取到分级信息，按具有控制权限处理。
            {
                // Where showTvControlDialog passes on a missing rating, this path reports failure
                // and shows a toast.
                cancleHandle();
            }
            else
            {
                String profileLevelStr = ProfileUtil.getCurrentProfileLevel();
                Logger.d(TAG,  "current profileLevelStr"+ profileLevelStr);
                Log.e(TAG,  "current profileLevelStr"+ profileLevelStr);
                Log.e(TAG,  "mLevelStr"+ mLevelStr);
                
                if (Integer.valueOf(mLevelStr) > Integer.valueOf(profileLevelStr))
                {
                    Logger.d(TAG, "level is low , please input your pwd");
                    showPinDialog();// 弹出对话框
                }
                else
                {
                    successHandle();
                }
            }
        }
    }

    // 通知分级检查通过
    private void successHandle()
    {
        Message msg1 = new Message();
        // Both result messages use this what value, so the receiver tells them apart by arg1
        // alone.
        msg1.what = 1987587;
        msg1.arg1 = 154555;
        // handle is not checked for null, so a null Handler throws here.
        handle.sendMessage(msg1);
    }

    // 通知分级检查不通过
    private void cancleHandle()
    {
        Message msg1 = new Message();
        msg1.what = 1987587;
        msg1.arg1 = 219558;
        handle.sendMessage(msg1);
        // The toast appears once the message is queued, not after the Handler has processed it.
        Toast.makeText(this.context, this.context.getResources().getString(R.string.vod_url_null), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Comments:弹出分级控制的密码输入框
     */
    private void showPinDialog()
    {
        // While the dialog is showing no new dialog is shown. A dialog that was closed elsewhere
        // is replaced by a new one on the next call.
        if (mParentControlDialog == null || !mParentControlDialog.isShowing())
        {

            // The dialog receives the same Handler, name and rating that this object holds.
            mParentControlDialog = new ParentControlDialog(this.context, handle, mName, mLevelStr);
            mParentControlDialog.setCanceledOnTouchOutside(false);
            mParentControlDialog.show();
        }
    }

    /**
     * Comments:dismissDialog 销毁当前播放分级对话框
     */
    public void dismissDialog()
    {
        if (mParentControlDialog != null && mParentControlDialog.isShowing())
        {
            mParentControlDialog.dismiss();
            // Dropping the reference makes the next showPinDialog build a fresh dialog.
            mParentControlDialog = null;
        }
    }
}
