/*
 * Holds favorite file paths as an IFilePathCollection and adds clear, the share state of an object
 * within the current transaction, and the list of favorites.
 */
package com.huawei.android.multiscreen.dlna.sdk.util.favorite;

import com.huawei.android.multiscreen.dlna.sdk.dms.ShareStateEnum;
import com.huawei.android.multiscreen.dlna.sdk.dms.share.IFilePathCollection;

import java.util.List;

/**
 * <p>
 * 我的收藏：收藏的文件路径，修改在事务中进行，结束事务时保存
 */
public interface IMyFavoriteManager extends IFilePathCollection
{
    void clear();

    ShareStateEnum getTransactionFileShareState(String dlnaObjectID);

    List<String> getFavorite();
}
