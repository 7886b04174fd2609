/*
 * Debounces clicks using timestamps kept in static fields: one for general clicks and a separate
 * one for next/previous buttons, so the two kinds do not block each other. A static flag, set and
 * read through setMutexClick and getMutexClick, is shared by every caller in the process.
 */
package com.huawei.uicommon.elife.util;

import com.huawei.ott.elife.utils.Logger;

public class DealSecondClickUtil {
    private static final String TAG = "DealSecondClickUtil";
    /**
     * 0 means no click accepted yet, so the first call sees a large gap and returns false.
     */
    private static long lastClickTimeForBtn = 0;
    private static long lastClickTime = 0;
    // 遥控按钮点击转播放器的互斥
    private static boolean hasMutex = false;

    /***
     * 是否快速点击
     * @return
     */
    public static boolean isFastDoubleClick(long interval) {
        long curTime = 0;
        long timeSpace = 0;
        curTime = System.currentTimeMillis();
        timeSpace = curTime - lastClickTime;

        Logger.d(TAG, "isFastDoubleClick curTime = " + curTime + ", lastClickTime = " + lastClickTime);
        Logger.d(TAG, "isFastDoubleClick timeSpace = " + timeSpace);

        // Example with interval 500: a click at 1000 is accepted, one at 1300 is fast, and one at
        // 1600 is accepted because a fast click does not update the timestamp, so the gap is still
        // measured from 1000.
        if (0L < timeSpace && timeSpace < interval){
            Logger.d(TAG, "isFastDoubleClick return true");
            return true;
        }
        // A gap of zero or less, such as a second click in the same millisecond or after the clock
        // moved back, counts as not fast and resets the timestamp.
        lastClickTime = curTime;
        Logger.d(TAG, "isFastDoubleClick return false");
        return false;
    }
    /***
     * 是否快速点击播控上下一个按钮
     * @return 连续点击间隔小于interval为快点
     */
    public static boolean isFastDoubleClickForNextOrPreBtn(long interval) {
        long curTime = 0;
        long timeSpace = 0;
        curTime = System.currentTimeMillis();
        timeSpace = curTime - lastClickTimeForBtn;

        Logger.d(TAG, "isFastDoubleClick curTime = " + curTime + ", lastClickTimeForBtn = " + lastClickTimeForBtn);
        Logger.d(TAG, "isFastDoubleClick timeSpace = " + timeSpace);

        if (0L < timeSpace && timeSpace < interval){
            Logger.d(TAG, "isFastDoubleClick return true");
            return true;
        }
        // Same rule as isFastDoubleClick, applied to the separate button timestamp.
        lastClickTimeForBtn = curTime;
        Logger.d(TAG, "isFastDoubleClick return false");
        return false;
    }

    public static void setMutexClick(boolean mutex) {
        hasMutex = mutex;
    }

    public static boolean getMutexClick() {
        return hasMutex;
    }
}
