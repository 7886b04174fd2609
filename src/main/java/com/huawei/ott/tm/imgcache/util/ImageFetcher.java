/*
 * Runs image loads on a static pool of three daemon threads that every fetcher shares, and decides
 * for each ImageView which load may still set its image. loadImage records in mPendingViews the
 * URL a view now waits for. Each LoadTask checks that record before starting and again on the main
 * thread before setting the bitmap, so a view reused for another URL never shows a stale image.
 * setPauseWork and setExitTasksEarly gate tasks through mPauseWorkLock. The ImageCache is
 * optional: without one, every load downloads.
 */
package com.huawei.ott.tm.imgcache.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.huawei.ott.elife.mechanic.http.HttpAgent;
import com.huawei.ott.elife.mechanic.task.RequestMessage;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 图片加载：把URL对应的图片异步加载到ImageView。
 * Looks in the memory cache, then the disk cache, else downloads through the app's picture transport
 * (HttpAgent.getPicture, as ImageTask does), decodes to the image size, and sets the bitmap on the main thread
 * if the view still waits for that URL. The loading image shows meanwhile.
 */
public class ImageFetcher {
	private static final int FADE_IN_TIME = 200;

	private static final int LOAD_THREADS = 3;

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(LOAD_THREADS,
			new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "ImageFetcher");
					t.setDaemon(true);
					return t;
				}
			});

	private final Resources mResources;

	private ImageCache mImageCache;

	private int mImageWidth;

	private int mImageHeight;

	private int mLoadingResId;

	private Bitmap mLoadingBitmap;

	private boolean mFadeInBitmap = true;

	/**
	 * Worker and main threads read it outside any lock, hence volatile.
	 */
	private volatile boolean mExitTasksEarly = false;

	private boolean mPauseWork = false;

	private final Object mPauseWorkLock = new Object();

	// 每个ImageView当前等待的URL
	private final Map<ImageView, String> mPendingViews = new WeakHashMap<ImageView, String>();

	/**
	 * @param imageSize width and height the images are decoded to
	 */
	public ImageFetcher(Context context, int imageSize) {
		mResources = context.getResources();
		setImageSize(imageSize, imageSize);
	}

	public void setImageSize(int width, int height) {
		mImageWidth = width;
		mImageHeight = height;
	}

	public void setImageCache(ImageCache imageCache) {
		mImageCache = imageCache;
	}

	protected void initDiskCacheInternal() {
		if (mImageCache != null) {
			mImageCache.initDiskCache();
		}
	}

	public void closeCache() {
		if (mImageCache != null) {
			mImageCache.close();
		}
	}

	public void setLoadingImage(int resId) {
		mLoadingResId = resId;
		mLoadingBitmap = null;
	}

	/**
	 * @param bitmap shown while loading; null shows nothing
	 */
	public void setLoadingImage(Bitmap bitmap) {
		mLoadingResId = 0;
		mLoadingBitmap = bitmap;
	}

	public void setImageFadeIn(boolean fadeIn) {
		mFadeInBitmap = fadeIn;
	}

	/**
	 * While true, loads not yet started give up and set nothing.
	 */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		mExitTasksEarly = exitTasksEarly;
		synchronized (mPauseWorkLock) {
			// Waking paused tasks lets them see the flag and quit, instead of waiting for
			// setPauseWork(false).
			mPauseWorkLock.notifyAll();
		}
	}

	/**
	 * While true (e.g. while a list scrolls), loads wait before they start.
	 */
	public void setPauseWork(boolean pauseWork) {
		synchronized (mPauseWorkLock) {
			mPauseWork = pauseWork;
			// Only resuming wakes waiters; setting the pause needs no wake-up, since tasks check
			// it before they start.
			if (!mPauseWork) {
				mPauseWorkLock.notifyAll();
			}
		}
	}

	/**
	 * Shows a drawable resource at once, replacing any load pending for the view.
	 */
	public void loadImage(int resId, ImageView imageView) {
		if (imageView == null) {
			return;
		}
		setPending(imageView, null);
		imageView.setImageResource(resId);
	}

	/**
	 * Loads the image at url into imageView: at once from the memory cache, else in the background.
	 */
	public void loadImage(String url, ImageView imageView) {
		if (imageView == null) {
			return;
		}
		// A memory hit is shown at once and cancels any earlier load for this view; that task will
		// find the view no longer waiting and drop its result.
		Bitmap bitmap = (url == null || mImageCache == null) ? null : mImageCache.getBitmapFromMemCache(url);
		if (bitmap != null) {
			setPending(imageView, null);
			imageView.setImageBitmap(bitmap);
			return;
		}
		showLoadingImage(imageView);
		// An empty or null URL leaves the loading image in place and clears the pending entry, so
		// an older load cannot replace it.
		if (url == null || url.length() == 0) {
			setPending(imageView, null);
			return;
		}
		setPending(imageView, url);
		EXECUTOR.execute(new LoadTask(url, imageView));
	}

	private void showLoadingImage(ImageView imageView) {
		if (mLoadingResId != 0) {
			imageView.setImageResource(mLoadingResId);
		} else {
			imageView.setImageBitmap(mLoadingBitmap);
		}
	}

	private void setPending(ImageView imageView, String url) {
		synchronized (mPendingViews) {
			if (url == null) {
				mPendingViews.remove(imageView);
			} else {
				mPendingViews.put(imageView, url);
			}
		}
	}

	private boolean isPending(ImageView imageView, String url) {
		synchronized (mPendingViews) {
			// A view already garbage collected (null from the task's weak reference) counts as not
			// waiting.
			return imageView != null && url.equals(mPendingViews.get(imageView));
		}
	}

	private void setImageBitmap(ImageView imageView, Bitmap bitmap) {
		if (mFadeInBitmap) {
			// Fades from transparent to the bitmap over FADE_IN_TIME milliseconds.
			TransitionDrawable td = new TransitionDrawable(new Drawable[] {
					new ColorDrawable(Color.TRANSPARENT), new BitmapDrawable(mResources, bitmap) });
			imageView.setImageDrawable(td);
			td.startTransition(FADE_IN_TIME);
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}

	private byte[] download(String url) {
		// 与HttpExecutor的图片请求相同
		RequestMessage msg = new RequestMessage();
		msg.setReqeustMode(0);
		msg.setRequestUrl(url);
		msg.setPicWidth(mImageWidth);
		msg.setPicHeight(mImageHeight);
		return HttpAgent.getPicture(msg);
	}

	/**
	 * Decodes with the largest power-of-two sample size that keeps the image at least the requested size.
	 */
	private static Bitmap decodeSampledBitmap(byte[] data, int reqWidth, int reqHeight) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int sample = 1;
			if (reqWidth > 0 && reqHeight > 0) {
				// E.g. a 1600x1200 image requested at 300x300: halving to 800x600 and again to
				// 400x300 both stay at least 300 each way, but 200x150 would not. So the sample is
				// 4 and the bitmap decodes at 400x300. A requested size of 0 or less decodes at
				// full size.
				while (options.outWidth / (sample * 2) >= reqWidth
						&& options.outHeight / (sample * 2) >= reqHeight) {
					sample *= 2;
				}
			}
			options.inSampleSize = sample;
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	private class LoadTask implements Runnable {
		private final String mUrl;

		private final WeakReference<ImageView> mImageViewRef;

		LoadTask(String url, ImageView imageView) {
			mUrl = url;
			mImageViewRef = new WeakReference<ImageView>(imageView);
		}

		@Override
		public void run() {
			synchronized (mPauseWorkLock) {
				while (mPauseWork && !mExitTasksEarly) {
					try {
						mPauseWorkLock.wait();
					} catch (InterruptedException e) {
						// An interrupt while paused ends the task without loading.
						return;
					}
				}
			}
			// Checked before any disk or network work, so loads for views that have moved on are
			// skipped cheaply.
			if (mExitTasksEarly || !isPending(mImageViewRef.get(), mUrl)) {
				return;
			}
			// Read once, so the task uses one cache throughout even if setImageCache swaps it
			// meanwhile.
			ImageCache cache = mImageCache;
			byte[] data = cache == null ? null : cache.getBytesFromDiskCache(mUrl);
			if (data == null) {
				// A null download ends the task below, leaving the loading image in place.
				data = download(mUrl);
				if (data != null && cache != null) {
					cache.addBytesToDiskCache(mUrl, data);
				}
			}
			final Bitmap bitmap = data == null ? null : decodeSampledBitmap(data, mImageWidth, mImageHeight);
			if (bitmap == null) {
				return;
			}
			if (cache != null) {
				// Cached in memory even when the view no longer waits, so a later loadImage for
				// this URL hits at once.
				cache.addBitmapToMemCache(mUrl, bitmap);
			}
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					ImageView imageView = mImageViewRef.get();
					// Checked again on the main thread, because the view may have been given
					// another URL while decoding ran.
					if (mExitTasksEarly || !isPending(imageView, mUrl)) {
						return;
					}
					setPending(imageView, null);
					setImageBitmap(imageView, bitmap);
				}
			});
		}
	}
}
