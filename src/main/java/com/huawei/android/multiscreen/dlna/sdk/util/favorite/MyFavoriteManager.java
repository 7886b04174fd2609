/*
 * Keeps the favorite file paths in one static list shared by every instance and decides each
 * path's share state from whether that list contains it. The first constructor call fills the list
 * from the saved file. Edits go straight to the shared list unless a transaction is open; then
 * they go to a per-instance scratch list. startTransaction seeds the scratch list from the shared
 * one, endTransaction swaps it in and saves it through MyFavoriteXMLManager, and cancelTransaction
 * discards it.
 */
package com.huawei.android.multiscreen.dlna.sdk.util.favorite;

import com.huawei.android.multiscreen.dlna.sdk.dms.ShareStateEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 管理我的收藏里面的内容
 */
public class MyFavoriteManager implements IMyFavoriteManager
{
    /**
     * Static, so every MyFavoriteManager reads and edits the same list; only endTransaction writes
     * it to the file.
     */
    private static List<String> favoriteFileList = new ArrayList<String>();

    /**
     * Per instance: one manager's open transaction does not redirect another manager's addPath or
     * removePath.
     */
    private boolean transaction = false;

    private MyFavoriteXMLManager xmlManager = MyFavoriteXMLManager.getInstance();

    /**
     * Scratch copy that edits go to while a transaction is open; it becomes the shared list in
     * endTransaction.
     */
    private List<String> updateFavoriteFileList = new ArrayList<String>();

    /**
     * Whether the saved list has been read into favoriteFileList.
     */
    private static boolean loaded = false;

    /**
     * The class lock makes the one-time load happen once across threads. The read result is only
     * applied when it is non-null, and only then is loaded set. A null result leaves loaded false,
     * so the next construction reads the file again.
     */
    public MyFavoriteManager()
    {
        // 第一次使用时读入已保存的收藏列表
        synchronized (MyFavoriteManager.class)
        {
            List<String> saved = loaded ? null : xmlManager.readXMLFile(MyFavoriteXMLManager.FAVORITE_XML_NAME);
            if (saved != null)
            {
                for (String path : saved)
                {
                    // transaction is still false here, so each saved path goes into the shared
                    // list, and repeated paths in the file are kept once.
                    addPath(path);
                }
                loaded = true;
            }
        }
    }

    /**
     * 增加收藏
     * 
     * @param file
     *            String
     * @return boolean
     */
    public boolean addPath(String file)
    {
        // Returns true only when the path was absent and got added; a path already present returns
        // false. Outside a transaction the change is not saved.
        if (transaction)
        {
            if (!updateFavoriteFileList.contains(file))
            {
                return updateFavoriteFileList.add(file);
            }
        }
        else
        {
            if (!favoriteFileList.contains(file))
            {
                return favoriteFileList.add(file);
            }
        }
        return false;
    }

    /**
     * 删除收藏
     * 
     * @param file
     *            String
     * @return boolean
     */
    public boolean removePath(String file)
    {
        // Returns false when the path is not in the list the mode targets; like addPath, a direct
        // removal is not saved.
        if (transaction)
        {
            if (updateFavoriteFileList.contains(file))
            {
                return updateFavoriteFileList.remove(file);
            }
        }
        else
        {
            if (favoriteFileList.contains(file))
            {
                return favoriteFileList.remove(file);
            }
        }
        return false;
    }

    /**
     * 清空收藏列表
     */
    public void clear()
    {
        // Empties only the shared list; the scratch list and the saved file are left as they were.
        favoriteFileList.clear();
    }

    /**
     * 获取文件的收藏状态
     * 
     * @param dlnaObjectID
     *            String
     * @return ShareStateEnum
     */
    public ShareStateEnum getFileShareState(String dlnaObjectID)
    {
        return favoriteFileList.contains(dlnaObjectID) ? ShareStateEnum.ALL_SHARE_FLAG
                : ShareStateEnum.NO_SHARE_FLAG;
    }

    /**
     * 获取文件的临时收藏状态
     * 
     * @param dlnaObjectID
     *            String
     * @return ShareStateEnum
     */
    public ShareStateEnum getTransactionFileShareState(String dlnaObjectID)
    {
        return updateFavoriteFileList.contains(dlnaObjectID) ? ShareStateEnum.ALL_SHARE_FLAG
                : ShareStateEnum.NO_SHARE_FLAG;
    }

    /**
     * 获取收藏数据
     * 
     * @return List<String>
     */
    public final List<String> getFavorite()
    {
        // Returns a copy, so callers cannot change the shared list through the result.
        List<String> temp = new ArrayList<String>();
        temp.addAll(favoriteFileList);
        return temp;
    }

    /**
     * 开始编辑
     */
    public void startTransaction()
    {
        updateFavoriteFileList.clear();
        updateFavoriteFileList.addAll(favoriteFileList);
        transaction = true;
    }

    /**
     * 结束编辑
     * 
     * @return boolean
     */
    public boolean endTransaction()
    {
        // Call startTransaction first, because the scratch list is only seeded there; otherwise
        // the favorites become whatever the scratch list holds, often empty, and that is saved.
        // The old list object is emptied before the reference is replaced, so anyone still holding
        // it sees it empty.
        favoriteFileList.clear();
        favoriteFileList = updateFavoriteFileList;
        // A fresh scratch list is needed because the old one is now the shared list.
        updateFavoriteFileList = new ArrayList<String>();
        transaction = false;

        // 将收藏服务数据写入到本地配置文件中
        xmlManager.saveFavoriteList(favoriteFileList);
        return true;
    }

    /**
     * 取消编辑
     */
    public void cancelTransaction()
    {
        // Clearing the scratch list drops every pending edit; the shared list is untouched.
        updateFavoriteFileList.clear();
        transaction = false;
    }

}
