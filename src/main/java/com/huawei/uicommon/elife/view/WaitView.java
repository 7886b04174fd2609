/*
 * Shows a modal busy dialog built from a layout id and theme id given by the caller, but only
 * while the network is reported up. The dialog is created lazily once and reused. Cancelling it
 * clears running-task tracking, and dismiss tolerates window-manager errors.
 */
package com.huawei.uicommon.elife.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.huawei.ott.elife.mechanic.pool.RunningTaskTracker;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.uicommon.elife.R;

public class WaitView {
    private final Context context;
    private boolean cancelAble = true;
    private int mLayout;
    private int mStyle;
    private Dialog waitPop;

    private static final String TAG = WaitView.class.getName();

    public WaitView(Context context, boolean canceleAble, int layout, int style,int string) {
        this.context = context;
        this.cancelAble = canceleAble;
        this.mLayout = layout;
        this.mStyle = style;
    }

    private void createWaitPop() {
        if (waitPop == null) {
            // An existing dialog is reused, but the layout is inflated and set again on every
            // call.
            waitPop = new Dialog(context, mStyle);
        }

        LayoutInflater inflater = LayoutInflater.from(this.context);
        LinearLayout layout = (LinearLayout) inflater.inflate(mLayout, null);

        // set the layout display
        waitPop.setContentView(layout);
        // Touches outside never close the dialog. Only a cancel such as the back key can, and only
        // when cancelAble is true.
        waitPop.setCanceledOnTouchOutside(false);
        // Add cancelable property
        if (cancelAble) {
            waitPop.setCancelable(true);
        } else {
            waitPop.setCancelable(false);
        }

        waitPop.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                Logger.i(TAG, "cancel progress bar.............");
                // A user cancel therefore also clears whatever RunningTaskTracker holds, not just
                // this dialog.
                RunningTaskTracker.clearAllTracker();

            }
        });
    }

    public void showWaitPop() {
        boolean success = NetUtil.getNetWorkStatus();
        // When offline, a short toast is shown instead, and no dialog is created or shown.
        if (!success) {
            Toast.makeText(this.context, R.string.check_network, Toast.LENGTH_SHORT).show();
        } else {
            try {
                if (waitPop == null) {
                    createWaitPop();
                }
                // Prevents a second show call while the dialog is already visible.
                if (!waitPop.isShowing()) {

                    waitPop.show();

                }

            } catch (Exception e) {
                Logger.printException(e);
                Logger.w("show Waitpop fail");
            }

        }
    }

    public boolean isShowing() {
        return waitPop != null ? waitPop.isShowing() : false;
    }

    public void dismiss() {
        if (waitPop != null) {
            try {
                // Only a showing dialog is dismissed. An IllegalArgumentException from the window
                // manager is logged instead of thrown.
                if (waitPop.isShowing() && context != null) {
                    waitPop.dismiss();
                }
            } catch (IllegalArgumentException e) {
                Logger.printException(e);
            }
        }
    }



}
