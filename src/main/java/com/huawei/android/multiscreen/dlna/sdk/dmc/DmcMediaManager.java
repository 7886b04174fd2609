package com.huawei.android.multiscreen.dlna.sdk.dmc;

/**
 * 所有远端媒体服务器的媒体管理
 */
public class DmcMediaManager implements IDmcMediaManager
{
}
