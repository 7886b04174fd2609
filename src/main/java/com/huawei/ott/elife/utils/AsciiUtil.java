/*
 * Computes a checksum-style number from a string: the sum of its character codes plus one.
 */
package com.huawei.ott.elife.utils;

/**
 * A class of the methods for Ascii
 */
public class AsciiUtil
{
    /**
     * Null or empty input gives 1, and otherwise each char value is added and then 1. For example,
     * "AB" gives 65 + 66 + 1 = 132.
     */
    public static int getAsciiToallValue(String strAsiicstr)
    {
        if (strAsiicstr != null && strAsiicstr.length() != 0)
        {
            char[] charvalue = strAsiicstr.toCharArray();
            int asiccnum = 0;
            int totalvalue = 0;
            for (int i = 0; i < charvalue.length; i++)
            {
                asiccnum = charvalue[i];
                totalvalue = totalvalue + asiccnum;
            }
            return totalvalue + 1;
        }
        else
        {
            return 1;
        }
    }

}
