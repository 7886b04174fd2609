/*
 * Static helpers for scanning strings and for cutting the DIDL-Lite opening tag out of a result;
 * the class cannot be instantiated.
 */
package com.huawei.android.multiscreen.dlna.sdk.util;

import com.huawei.android.multiscreen.dlna.sdk.constant.DLNAConst;

/**
 * 字符串工具
 */
public final class StringUtil
{
    private StringUtil()
    {
    }

    /**
     * Index of the first character of str that is not one of chars, or -1 when there is none (as
     * C++'s find_first_not_of): ("005", "0") gives 2, ("00", "0") gives -1.
     */
    public static int findFirstNotOf(String str, String chars)
    {
        // A null str gives -1, the same as a string with nothing to find.
        if (str == null)
        {
            return -1;
        }
        for (int i = 0; i < str.length(); i++)
        {
            // A null chars set excludes nothing, so any non-empty str gives 0.
            if (chars == null || chars.indexOf(str.charAt(i)) < 0)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * The opening DIDL-Lite tag of a result, with its namespace declarations, e.g.
     * "&lt;DIDL-Lite xmlns=...&gt;". Returns "" when the result has none.
     */
    public static String getDIDLITEHeader(String didl)
    {
        if (didl == null)
        {
            return "";
        }
        int start = didl.indexOf(DLNAConst.DIDL_LITE_START);
        if (start < 0)
        {
            return "";
        }
        // The search for '>' starts at the tag, so an earlier '>' is never used, and the substring
        // keeps the '>'. A tag with no closing '>' gives "".
        int end = didl.indexOf('>', start);
        if (end < 0)
        {
            return "";
        }
        return didl.substring(start, end + 1);
    }
}
