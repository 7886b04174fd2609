/*
 * Declares search history kept per user name through an Android Context, picture download at a
 * given size, and a release call. History is written by insertSearchHistory and read back as a
 * list of strings by querySearchHistory.
 */
package com.huawei.ott.elife.facade.provider;

import android.content.Context;

import java.util.ArrayList;

/**
 * 搜索接口
 */
public interface SearchServiceProvider {

    /**
     * Takes the key in two forms, searchKey and searchKeyEn, tied to one userName.
     */
    public void insertSearchHistory(Context context, String searchKey, String searchKeyEn,String userName);

    /**
     * Unlike most provider methods, this one returns its result directly as a list.
     */
    public ArrayList<String> querySearchHistory(Context context, String userName,String searchKey);

    public void downloadPicture(String Url, String savePath, int width, int height);

    void releasRunableResoure();//用作运行过程退出，所有线程均退出
}
