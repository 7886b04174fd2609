/*
 * Applies the result of one image load to one ImageView in the image player, using the view's
 * play-list position to decide whether the player UI must also react. Both callbacks keep the view
 * only weakly and post their work to the Handler, so the view is changed on that handler's thread.
 * Each run sets the isLoaded and isTimeout tags as an opposite pair. Only when the position equals
 * the current index of the active play list does the code send handler messages, and on timeout it
 * also shows a toast. The active list is the DMR list in DmrPlayer mode and the local list in any
 * other mode.
 */
package com.huawei.android.multiscreen.dlna.sdk.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.Toast;

import com.huawei.android.multiscreen.dlna.sdk.R;
import com.huawei.android.multiscreen.dlna.sdk.common.EPlayerMode;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.MediaPlayListManager;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.PlayerControllerManager;

import java.lang.ref.WeakReference;

/**
 * ImageView加载缓存回调类
 * 
 */
class ImageViewLoaderCallback implements IBitmapCache.LoaderCallback
{

    /**
     * A weak reference lets a pending load finish without keeping the view, and the Context it
     * holds, alive; once the view is collected, both callbacks do nothing.
     */
    private WeakReference<ImageView> softImageViewRef;

    /**
     * The posted runnables call setImageBitmap, invalidate and Toast on this handler's thread, so
     * it must be the thread that owns the view; the same handler also receives messages 4, 5 and
     * 6.
     */
    private Handler mHandler;

    /**
     * This is compared with the play list's current index at delivery time. Pages other than the
     * current one only get their bitmap and tags.
     */
    private int position;

    public ImageViewLoaderCallback(int position, Handler handler, ImageView imageView)
    {
        softImageViewRef = new WeakReference<ImageView>(imageView);
        this.position = position;
        mHandler = handler;
    }

    @Override
    public void onLoaded(String url, final Bitmap bitmap)
    {
        // Skips posting when the view is already gone. The constructor always assigns the
        // reference, so the outer null test never fails.
        if (softImageViewRef != null && softImageViewRef.get() != null)
        {
            mHandler.post(new Runnable() {

                @Override
                public void run()
                {
                    // The reference is read again because the view may be collected between the
                    // post and the run.
                    ImageView imageView = softImageViewRef.get();
                    if (null != imageView)
                    {
                        imageView.setImageBitmap(bitmap);
                        int index = position;
                        // The mode is read when the result arrives, not when the load starts, so a
                        // mode change in between selects the new list. Example: position 3 in
                        // DmrPlayer mode with DMR current index 3 sends messages 5 and then 4.
                        if (PlayerControllerManager.getInstance().getPlayerMode()
                                .equals(EPlayerMode.DmrPlayer))
                        {
                            if (index == MediaPlayListManager.getInstance().getDmrPlayList()
                                    .getCurrentIndex())
                            {
                                //屏蔽loading notify通知界面
                                mHandler.sendEmptyMessage(5);
                                mHandler.sendEmptyMessage(4);
                            }
                        }
                        else
                        {
                            // This branch covers both LocalPlayer and DmpPlayer, since only
                            // DmrPlayer is tested above.
                            if (index == MediaPlayListManager.getInstance().getLocalPlayList()
                                    .getCurrentIndex())
                            {
                                //屏蔽loading notify通知界面
                                mHandler.sendEmptyMessage(5);
                                mHandler.sendEmptyMessage(4);
                            }
                        }
                        //加载完成打tag
                        imageView.setTag(R.string.imageplayer_isLoaded_tag_key, true);
                        //加载没超时标记
                        imageView.setTag(R.string.imageplayer_isTimeout_tag_key, false);
                        //更新UI
                        imageView.invalidate();
                    }
                }
            });
        }
    }

    @Override
    public void onTimeout(String url)
    {
        if (softImageViewRef != null && softImageViewRef.get() != null)
        {
            mHandler.post(new Runnable() {

                @Override
                public void run()
                {
                    ImageView imageView = softImageViewRef.get();
                    if (imageView != null)
                    {
                        int index = position;
                        //超时打tag
                        imageView.setTag(R.string.imageplayer_isTimeout_tag_key, true);
                        //未加载完成打tag
                        imageView.setTag(R.string.imageplayer_isLoaded_tag_key, false);
                        // The tags are set before this test, so every timed-out page is marked.
                        // Only the current page, picked by the same mode rule as in onLoaded,
                        // sends messages 5 and 6 and shows the toast.
                        if (index == (PlayerControllerManager.getInstance().getPlayerMode()
                                .equals(EPlayerMode.DmrPlayer)
                                ? MediaPlayListManager.getInstance().getDmrPlayList()
                                        .getCurrentIndex()
                                : MediaPlayListManager.getInstance().getLocalPlayList()
                                        .getCurrentIndex()))
                        {
                            //屏蔽loading notify通知界面
                            mHandler.sendEmptyMessage(5);
                            //弹出重新加载button
                            mHandler.sendEmptyMessage(6);
                            // The toast uses the view's own context, so it is shown only while the
                            // view still exists.
                            Toast.makeText(imageView.getContext(),
                                    R.string.common_loading_timeout,
                                    Toast.LENGTH_SHORT).show();
                        }

                    }

                }
            });
        }
    }

}
