/*
 * Local media server device that answers share-state queries with a ShareFileManagerEx created
 * along with the device, so a file counts as shared exactly when that manager says so.
 */
package com.huawei.android.multiscreen.dlna.sdk.dms;

import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.BaseDevice;
import com.huawei.android.multiscreen.dlna.sdk.dms.share.IShareFileManager;
import com.huawei.android.multiscreen.dlna.sdk.dms.share.ShareFileManagerEx;

/**
 * 本地媒体服务器（DMS），共享的文件由共享文件管理记录
 */
public class DmsDevice extends BaseDevice implements IDmsDevice
{
    private IShareFileManager shareFileManager = new ShareFileManagerEx();

    @Override
    public ShareStateEnum getFileShareState(String path)
    {
        return shareFileManager.getFileShareState(path);
    }
}
