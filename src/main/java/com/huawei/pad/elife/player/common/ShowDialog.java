/*
 * Maps a dialog id to a message, then shows it in a DialogUtil prompt dialog that touching outside
 * does not close. Its button dismisses the dialog and, only when the activity is a
 * MediaPlayerActivity, finishes it. Unknown ids are logged and show nothing.
 */
package com.huawei.pad.elife.player.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.player.activity.MediaPlayerActivity;
import com.huawei.uicommon.elife.view.CustomDialog;

/**
 * The player's error dialogs by id: -1498 play error (text in the bundle's ERROR_MSG), -1495 the
 * player library could not be loaded, -1492 network timeout. Confirming closes the player.
 */
public class ShowDialog {
    private static final String TAG = "ShowDialog";

    public static final int PLAY_ERROR = -1498;

    public static final int LOAD_SO_ERROR = -1495;

    public static final int CONNECT_TIMEOUT = -1492;

    private final Activity mActivity;

    public ShowDialog(Activity activity) {
        mActivity = activity;
    }

    public void show(int id, Bundle bundle) {
        // A dialog on a missing or closing activity is skipped.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        String message;
        switch (id) {
            case PLAY_ERROR:
                // Falls back to the internal-error text when there is no bundle or it lacks
                // ERROR_MSG.
                message = bundle == null ? null : bundle.getString("ERROR_MSG");
                if (message == null) {
                    message = mActivity.getString(R.string.PE_ERROR_INTERNAL);
                }
                break;
            case LOAD_SO_ERROR:
                message = mActivity.getString(R.string.PE_ERROR_OPEN_FAILED);
                break;
            case CONNECT_TIMEOUT:
                message = mActivity.getString(R.string.request_time_out);
                break;
            default:
                Logger.d(TAG, "show: no dialog for id " + id);
                return;
        }
        CustomDialog dialog = DialogUtil.createPromptDialog(mActivity, message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Any other activity stays open after the dialog closes.
                        if (mActivity instanceof MediaPlayerActivity) {
                            mActivity.finish();
                        }
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
