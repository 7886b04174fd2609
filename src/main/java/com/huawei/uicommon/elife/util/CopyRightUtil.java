package com.huawei.uicommon.elife.util;

import android.widget.Toast;

import com.huawei.ott.elife.MyApplication;
import com.huawei.uicommon.elife.R;

/** 用于版权判断 **/
public class CopyRightUtil {

    /** 名称：通道版权规则 */
    private static final int CHANNEL_COPYRIGHT = 0;

    private static final String VOD_COPYRIGHT = "1";

    /**
     * Ignores its argument and always returns true.
     */
    public static boolean hasChannelCopyRight(int previewenable) {
        return true;
    }

    public static boolean hasVodCopyRight(String vodCopyright, String vodSeriesCopyright) {
        // Either flag equal to "1" is enough to refuse; a null flag just fails its comparison.
        if (VOD_COPYRIGHT.equals(vodCopyright) || VOD_COPYRIGHT.equals(vodSeriesCopyright)) {
            Toast.makeText(MyApplication.getContext(),
                           R.string.copyright_player_prompt,
                           Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        return true;
    }
}
