/*
 * Answers share state by delegating to a MyFavoriteManager path collection created with the
 * manager, so a path's state is whatever that collection reports.
 */
package com.huawei.android.multiscreen.dlna.sdk.dms.share;

import com.huawei.android.multiscreen.dlna.sdk.dms.ShareStateEnum;
import com.huawei.android.multiscreen.dlna.sdk.util.favorite.MyFavoriteManager;

/**
 * 本机DMS共享文件的管理：共享的是“我的收藏”中的文件
 */
public class ShareFileManagerEx implements IShareFileManager
{
    private IFilePathCollection favorites = new MyFavoriteManager();

    @Override
    public ShareStateEnum getFileShareState(String path)
    {
        return favorites.getFileShareState(path);
    }
}
