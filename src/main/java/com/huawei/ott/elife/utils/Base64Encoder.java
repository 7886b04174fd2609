/*
 * Wraps Android's Base64 with NO_WRAP, so the output is a single line with no line breaks.
 */
package com.huawei.ott.elife.utils;

import android.util.Base64;

/**
 * Base64 编码 (标准字母表，不换行)
 */
public final class Base64Encoder
{
    private Base64Encoder()
    {
    }

    public static String encode(byte[] data)
    {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
