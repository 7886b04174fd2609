package com.huawei.android.multiscreen.dlna.sdk.dlnamanager;

/**
 * @ClassName: DlnaSystemEventListener
 * @Description: DLNA系统事件监听器
 * 
 */
public interface DlnaSystemEventListener
{
    /**
     * 系统事件通知
     * 
     * @param eventType
     *            事件类型
     * @param data
     *            事件的值
     */
    void onEvent(ESystemEventType eventType, Object data);
}
