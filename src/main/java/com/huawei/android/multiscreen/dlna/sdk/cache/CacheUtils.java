package com.huawei.android.multiscreen.dlna.sdk.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.huawei.android.multiscreen.dlna.sdk.player.imageplayer.FragmentAdapter;

/**
 * 图片加载的入口：把缓存加载的位图放到ImageView上
 * 
 */
public final class CacheUtils
{
    private CacheUtils()
    {
    }

    /**
     * 加载整张图片到图片播放器的一页；结果经handler通知播放界面（见ImageViewLoaderCallback）
     */
    public static void getFullImage(String url, int position, ImageView imageView, Handler handler)
    {
        imageView.setTag(com.huawei.android.multiscreen.dlna.sdk.R.string.imageplayer_isLoaded_tag_key, false);
        FragmentAdapter.getImageDownloadMgr().loadBitmap(url,
                new ImageViewLoaderCallback(position, handler, imageView));
    }

    /**
     * 先显示默认图片，加载完成后换成url的图片；url为空或加载失败时保留默认图片
     */
    public static void getImage(final String url, final ImageView imageView, Bitmap defaultBitmap)
    {
        imageView.setImageBitmap(defaultBitmap);
        imageView.setTag(url);
        if (url == null || url.length() == 0)
        {
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        DlnaBitmapCache.getInstance().loadBitmap(url, new IBitmapCache.LoaderCallback()
        {
            @Override
            public void onLoaded(String loadedUrl, final Bitmap bitmap)
            {
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The view may have been given another image meanwhile.
                        if (url.equals(imageView.getTag()))
                        {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onTimeout(String failedUrl)
            {
            }
        });
    }
}
