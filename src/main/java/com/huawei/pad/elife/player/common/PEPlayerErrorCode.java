/*
 * Turns a player error code into a localized message from the app's string resources, and logs
 * each code it receives.
 */
package com.huawei.pad.elife.player.common;

import android.content.res.Resources;

import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;

public class PEPlayerErrorCode {
    private Resources resources;
    
    /**
     * Keeps the Resources passed in; each message lookup reads from it.
     */
    public PEPlayerErrorCode(Resources resources) {
        this.resources = resources;
    }

    public String getErrorMsg(int errorCode) {
        // Starts empty so a code outside 0 to 8 returns an empty string rather than null.
        String errorString = "";
        Logger.i("player runback UI : errorCode = " + errorCode);
        // Codes 0 through 8 each map to one string resource; for example, code 3 returns the
        // PE_ERROR_OPEN_FAILED text.
        switch (errorCode) {
        case 0:
            errorString = resources.getString(R.string.PE_ERROR_UNSUPPORT_FORMAT);
            break;

        case 1:
            errorString = resources.getString(R.string.PE_ERROR_CONNECTION_FAILED);
            break;
            
        case 2:
            errorString = resources.getString(R.string.PE_EVENT_VIDEO_DECODER_NOT_SUPPORT);
            break;

        case 3:
            errorString = resources.getString(R.string.PE_ERROR_OPEN_FAILED);
            break;

        case 4:
            errorString = resources.getString(R.string.PE_ERROR_SEEK_FAILED);
            break;

        case 5:
            errorString = resources.getString(R.string.PE_ERROR_SWITCH_FAILED);
            break;

        case 6:
            errorString = resources.getString(R.string.PE_EVENT_PARSE_FAIL);
            break;

        case 7:
            errorString = resources.getString(R.string.PE_EVENT_CA_FAIL);
            break;

        case 8:
            errorString = resources.getString(R.string.PE_ERROR_INTERNAL);
            break;

        // Unknown codes, negatives included, fall through with the empty default.
        default:
            break;
        }
        return errorString;
    }
}
