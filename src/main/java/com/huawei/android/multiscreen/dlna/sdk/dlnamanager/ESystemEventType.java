package com.huawei.android.multiscreen.dlna.sdk.dlnamanager;

/**
 * @ClassName: ESystemEventType
 * @Description: DLNA系统事件类型
 * 
 */
public enum ESystemEventType
{
    /** DLNA服务已启动 */
    DlnaServiceUp,
    /** DLNA服务已停止 */
    DlnaServiceDown
}
