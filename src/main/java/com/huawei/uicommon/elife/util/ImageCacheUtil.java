/*
 * Builds one app-wide ImageFetcher on first request and reuses it until cleared. Its memory cache
 * is sized with a 0.20 fraction and its disk cache uses the "tmp" directory; the disk cache is
 * started on a background task. getImageFetcher and clearImageFetcher share the cached instance
 * under the class lock, and setCustImage chooses the placeholder drawable for a fetcher from an
 * int code.
 */
package com.huawei.uicommon.elife.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.tm.imgcache.util.ImageCache;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.uicommon.elife.R;

public class ImageCacheUtil {
	public static final int IMAGE_BG_PHONE_TOP = 0;
	public static final int IMAGE_BG_PHONE_BOTTOM = 1;
	public static final int IMAGE_BG_PAD_TOP = 2;
	public static final int IMAGE_BG_PAD_BOTTOM = 3;
	public static final int IMAGE_SVOD_ICON = 4;

	public static final int IMAGE_CACHE_MIN = 100;
	public static final int IMAGE_CACHE_MAX = 198;
	public static final int IMAGE_CACHE_MID = 148;

	public static final float IMAGE_CACHE_PERCENT = 0.20f;

	public static final String IMAGE_CACHE_DIR = "tmp";

	/**
	 * Holds null until getImageFetcher builds a fetcher, and again after clearImageFetcher closes
	 * it.
	 */
	private static ImageFetcher gInstance = null;

	/**
	 * Uses the application context from MyApplication, so the fetcher does not depend on any
	 * single activity.
	 */
	private static ImageFetcher newImageFetcher() {
		Context mContext = MyApplication.getContext();
        ImageCache.ImageCacheParams cacheParms = new ImageCache.ImageCacheParams(mContext, IMAGE_CACHE_DIR);
		cacheParms.setMemCacheSizePercent(mContext, IMAGE_CACHE_PERCENT);

		// The override lets the base class store the cache, then calls initDiskCacheInternal in
		// doInBackground so the disk work runs off the calling thread.
		ImageFetcher mImageFetcher = new ImageFetcher(mContext, IMAGE_CACHE_MID) {
			@Override
			public void setImageCache(ImageCache cacheCallback) {
				super.setImageCache(cacheCallback);
				// initialize the disk cache off the UI thread
				new AsyncTask<Object, Void, Void>(){

					@Override
					protected Void doInBackground(Object... params) {
						initDiskCacheInternal();
						return null;
					}
				}.execute(IMAGE_CACHE_MID);
			}
		};
		// This call runs the override above, so disk cache setup starts here, before the fetcher
		// is returned.
		mImageFetcher.setImageCache(new ImageCache(cacheParms));
		mImageFetcher.setImageFadeIn(true);

		return mImageFetcher;
	}

	/**
	 * Synchronized, so callers that race on first use still share one fetcher.
	 */
	public static  synchronized ImageFetcher getImageFetcher(Activity mContext) {
		if(gInstance == null) {
			gInstance = newImageFetcher();
		}
		return gInstance;
	}

	/**
	 * Closes the cache and drops the instance, so the next getImageFetcher builds a new fetcher;
	 * does nothing when none exists.
	 */
	public static  synchronized void clearImageFetcher() {
		if(gInstance != null) {
			gInstance.closeCache();
			gInstance = null;
		}
	}

	/**
	 * IMAGE_BG_PAD_TOP reuses the phone top drawable, IMAGE_SVOD_ICON sets a null placeholder, and
	 * IMAGE_BG_PAD_BOTTOM or any other code gets homepage_nopicture; a null fetcher is ignored.
	 */
	public static void setCustImage(ImageFetcher mImageFetcher, int resId) {
		if(mImageFetcher != null){
		    if(resId == IMAGE_BG_PHONE_TOP) {
		    	mImageFetcher.setLoadingImage(R.drawable.bg_default_phone_top);
		    }else if(resId == IMAGE_BG_PHONE_BOTTOM) {
		    	mImageFetcher.setLoadingImage(R.drawable.homepage_nopicture);
		    }else if(resId == IMAGE_BG_PAD_TOP) {
		    	mImageFetcher.setLoadingImage(R.drawable.bg_default_phone_top);
			} else if (resId == IMAGE_SVOD_ICON) {
				mImageFetcher.setLoadingImage(null);
			} else {
				mImageFetcher.setLoadingImage(R.drawable.homepage_nopicture);
			}
		}
	}
}
