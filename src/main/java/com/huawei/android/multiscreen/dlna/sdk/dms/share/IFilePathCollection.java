/*
 * Path set contract: add and remove paths, query a path's share state, and group changes between
 * startTransaction and either endTransaction or cancelTransaction.
 */
package com.huawei.android.multiscreen.dlna.sdk.dms.share;

import com.huawei.android.multiscreen.dlna.sdk.dms.ShareStateEnum;

/**
 * 一组文件路径（如共享、收藏），修改在事务中进行，结束事务时保存
 */
public interface IFilePathCollection
{
    boolean addPath(String path);

    boolean removePath(String path);

    ShareStateEnum getFileShareState(String path);

    void startTransaction();

    boolean endTransaction();

    void cancelTransaction();
}
