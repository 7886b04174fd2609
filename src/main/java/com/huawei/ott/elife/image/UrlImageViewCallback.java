package com.huawei.ott.elife.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * An interface for querying image results
 * 
 * 
 */
public interface UrlImageViewCallback {
	/**
	 * Invoked when an image view has loaded Also get a boolean if the image was
	 * acquired from the cache
	 */
	void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url,
			boolean loadedFromCache);

	/**
	 * Also get a boolean if the image was acquired from the cache
	 */
	void onLoaded(ImageView imageView, Drawable model, String url,
			boolean loadedFromCache);
}
