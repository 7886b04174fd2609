package com.huawei.android.multiscreen.dlna.sdk.cache;

import android.graphics.Bitmap;

/**
 * 图片缓存：按地址（本地路径或网络地址）加载位图，已加载的位图保存在内存中
 * 
 */
public interface IBitmapCache
{
    /**
     * 加载结果回调，在加载线程中调用
     */
    interface LoaderCallback
    {
        void onLoaded(String url, Bitmap bitmap);

        void onTimeout(String url);
    }

    /**
     * 加载位图，callback可为null（只预加载到缓存）
     */
    void loadBitmap(String url, LoaderCallback callback);

    /**
     * 已缓存的位图，没有时为null
     */
    Bitmap getBitmap(String url);

    /**
     * 删除下载网络图片时保存的缓存文件
     */
    void cleanFileCache();

    /**
     * 取消还未完成的加载
     */
    void removeAllBitmapDownloadTasks();
}
