/*
 * Frees bitmap memory by calling recycle on bitmaps taken from weak references, on a single
 * bitmap, or on the posters of Vod and Channel lists. Each path skips null bitmaps and bitmaps
 * already recycled, so calling it again on the same items has no further effect.
 */
package com.huawei.uicommon.elife.util;

import android.graphics.Bitmap;

import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReleasePicMemoryUtil {
    private static final String TAG = ReleasePicMemoryUtil.class.getName();

    /**
    * release imgs
    */
    public static void releaseImg(List<WeakReference<Bitmap>> mWeakReferenceList){
        // A null or empty list returns early, and the list is not cleared.
        if(mWeakReferenceList == null
            || mWeakReferenceList.size() == 0){
            return;
        }
        int imgSize = mWeakReferenceList.size();
        for (int i = 0; i < imgSize; i++) {
            // get() returns null once the garbage collector has cleared the reference, and such
            // entries are skipped.
            Bitmap bitmap = mWeakReferenceList.get(i).get();
            if(bitmap != null){
                if(!bitmap.isRecycled()){
                    bitmap.recycle();
                }
            }
        }
        // Clearing the list drops the references, so a later call finds nothing left to visit.
        mWeakReferenceList.clear();
    }
    
    public static void releaseBitmap(Bitmap bitmap){
        if(bitmap != null){
            if(!bitmap.isRecycled()){
                bitmap.recycle();
            }
        }
    }

    /**
     * A null list is logged under TAG and nothing else happens.
     */
    public static void releaseImgofVod(ArrayList<Vod> contentList){
        if(contentList == null){
            Logger.e(TAG, "contentList is null");
        } else {
            for(Vod vod:contentList){
                if(vod != null){
                    Bitmap bitmap = vod.getmPostImage();
                    if(bitmap != null){
                        if(!bitmap.isRecycled()){
                            bitmap.recycle();
                        }
                    }
                }
            }
        }
    }

    public static void releaseImgofChannel(ArrayList<Channel> contentList){
        if(contentList == null){
            Logger.e(TAG, "contentList is null");
        } else {
            for(Channel channel:contentList){
                if(channel != null){
                    Bitmap bitmap = channel.getmPostImage();
                    if(bitmap != null){
                        if(!bitmap.isRecycled()){
                            bitmap.recycle();
                        }
                    }
                }
            }
        }
    }
    
}
