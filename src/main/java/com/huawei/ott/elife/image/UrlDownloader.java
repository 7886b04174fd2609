package com.huawei.ott.elife.image;

import android.content.Context;

import java.io.InputStream;

/**
 * An interface for downloading files
 * 
 * Implement this in order to handle various URL schemes
 * 
 * 
 */
public interface UrlDownloader {
	/**
	 * Invoked when a download has completed. Call onDownloadComplete on the
	 * downloader object when a download is complete.
	 */
	public interface UrlDownloaderCallback {
		/**
		 * Receives the downloaded data as a stream, together with the cache filename that was given
		 * to download.
		 */
		public void onDownloadComplete(final UrlDownloader downloader,
				final InputStream stream, final String filename);
	};

	/**
	 * Return true if this downloader can handle this URL.
	 * 
	 * @param androidUrl
	 *            URL to be processed
	 * @return true if downloader can process this URL
	 */
	boolean canDownloadUrl(String androidUrl);

	/**
	 * Return true if it's okay to cache data processed by this downloader.
	 * 
	 * @return true if caching is OK
	 */
	boolean allowCache();

	/**
	 * Initiate a download with the given URL and save it to path.
	 * 
	 * @param context
	 *            The current Activity context
	 * @param androidUrl
	 *            The image URL
	 * @param filename
	 *            The cache name of the file
	 * @param callback
	 *            After download, wait for this
	 * @param errorCallback
	 *            In case no longer needed
	 */
	void download(Context context, String androidUrl, String filename,
			UrlDownloaderCallback callback, Runnable errorCallback);
}
