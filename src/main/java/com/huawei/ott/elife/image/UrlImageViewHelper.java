/*
 * Sets a bitmap on an ImageView from three sources in turn: a process-wide memory cache, a cache
 * file at most a day old, and a download on a small pool of background threads. setUrlDrawable
 * runs on the caller's thread. It records in PENDING_VIEWS the URL each view last asked for, and
 * it queues work only on a memory miss. The worker reads the file or downloads the image, decodes
 * it to fit the screen, and hands it to deliver, which posts it to the main looper. Both the
 * worker and the main-thread post check PENDING_VIEWS before doing anything.
 */
package com.huawei.ott.elife.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import com.huawei.ott.elife.mechanic.http.HttpAgent;
import com.huawei.ott.elife.mechanic.task.RequestMessage;
import com.huawei.ott.elife.utils.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sets an ImageView from an image URL: the default image at once, then the downloaded image.
 * Images are kept decoded in memory and as files in the cache folder (for a day); downloads go through a
 * UrlDownloader, for http(s) the app's picture transport. The image is set on the main thread, and only if the
 * view has not been given another URL meanwhile (list items are reused).
 */
public final class UrlImageViewHelper {
	private static final String TAG = "UrlImageViewHelper";

	private static final String CACHE_DIR = "urlimage";

	/**
	 * One day in milliseconds: 24*60*60*1000 = 86,400,000. A cache file older than this is
	 * downloaded again.
	 */
	private static final long CACHE_DURATION = 24L * 60 * 60 * 1000;

	/**
	 * The budget is an eighth of the heap limit, counted in bytes through sizeOf. For a 256 MB
	 * limit that is 32 MB; past it, the least recently used bitmaps are evicted.
	 */
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	/**
	 * Holds the latest URL requested for each view. Weak keys let a discarded view drop out, and
	 * every access synchronizes on the map because workers and the main thread share it.
	 */
	private static final Map<ImageView, String> PENDING_VIEWS = new WeakHashMap<ImageView, String>();

	/**
	 * At most three workers; as daemon threads they do not keep the process alive.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, TAG);
			t.setDaemon(true);
			return t;
		}
	});

	/**
	 * Tried in order, and the first whose canDownloadUrl accepts the URL is used.
	 */
	private static final UrlDownloader[] DOWNLOADERS = { new TransportDownloader() };

	private UrlImageViewHelper() {
	}

	/**
	 * @param imageView the view to fill
	 * @param url the image address; null or empty leaves the default image
	 * @param defaultResource drawable shown until the image arrives, and if it does not
	 */
	public static void setUrlDrawable(final ImageView imageView, final String url, final int defaultResource) {
		if (imageView == null) {
			return;
		}
		// A memory hit needs no downloader, so this lookup comes first.
		Bitmap cached = url == null ? null : CACHE.get(url);
		UrlDownloader downloader = null;
		if (cached == null && url != null && url.length() > 0) {
			for (UrlDownloader d : DOWNLOADERS) {
				if (d.canDownloadUrl(url)) {
					downloader = d;
					break;
				}
			}
		}
		// Recorded before any early return. A hit, an empty URL or an unsupported scheme clears
		// the entry, so a job still running for the view's previous URL is dropped when it
		// finishes.
		synchronized (PENDING_VIEWS) {
			if (downloader == null) {
				PENDING_VIEWS.remove(imageView);
			} else {
				PENDING_VIEWS.put(imageView, url);
			}
		}
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// The default image shows while loading, and stays if the URL is unsupported or the load
		// fails.
		imageView.setImageResource(defaultResource);
		if (downloader == null) {
			return;
		}

		// The application context is used, so queued work holds no reference to the view's own
		// context.
		final Context context = imageView.getContext().getApplicationContext();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		final int maxWidth = metrics.widthPixels;
		final int maxHeight = metrics.heightPixels;
		// The file name is the URL's hash in hex plus its length; for example, hash 0x1a2b and
		// length 40 give 1a2b_40.
		final String filename = new File(new File(context.getCacheDir(), CACHE_DIR),
				Integer.toHexString(url.hashCode()) + "_" + url.length()).getAbsolutePath();
		// A weak reference, so a queued job does not keep a discarded view alive.
		final WeakReference<ImageView> viewRef = new WeakReference<ImageView>(imageView);
		final UrlDownloader urlDownloader = downloader;
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// Skips all work when the view was collected or has been given another URL since
				// this job was queued.
				if (!isPending(viewRef.get(), url)) {
					return;
				}
				File file = new File(filename);
				// The file is used only while it is younger than CACHE_DURATION and the downloader
				// allows caching. An unreadable file falls through to a new download.
				if (urlDownloader.allowCache() && file.isFile()
						&& System.currentTimeMillis() - file.lastModified() < CACHE_DURATION) {
					byte[] data = readFile(file);
					if (data != null) {
						deliver(viewRef, url, decode(data, maxWidth, maxHeight));
						return;
					}
				}
				// TransportDownloader calls back on this same worker thread. The error callback
				// only logs, so the default image stays.
				urlDownloader.download(context, url, filename, new UrlDownloader.UrlDownloaderCallback() {
					@Override
					public void onDownloadComplete(UrlDownloader downloader, InputStream stream, String filename) {
						byte[] data = readAll(stream);
						// Only bytes that were read successfully are written, and writing renews
						// the file's age.
						if (data != null && downloader.allowCache()) {
							writeFile(new File(filename), data);
						}
						deliver(viewRef, url, data == null ? null : decode(data, maxWidth, maxHeight));
					}
				}, new Runnable() {
					@Override
					public void run() {
						Logger.w(TAG, "image download failed: " + url);
					}
				});
			}
		});
	}

	/**
	 * True only when the view still exists and its latest request is exactly this URL.
	 */
	private static boolean isPending(ImageView imageView, String url) {
		synchronized (PENDING_VIEWS) {
			return imageView != null && url.equals(PENDING_VIEWS.get(imageView));
		}
	}

	/**
	 * Caches the bitmap and sets it on the main thread if the view still waits for url.
	 */
	private static void deliver(final WeakReference<ImageView> viewRef, final String url, final Bitmap bitmap) {
		// A failed decode leaves the view's pending entry and its default image as they are.
		if (bitmap == null) {
			return;
		}
		// The bitmap is cached even if the view has moved on, so a later request for this URL is a
		// memory hit.
		CACHE.put(url, bitmap);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ImageView imageView = viewRef.get();
				// Checked again on the main thread, because the view may have been reassigned
				// after the worker's check. Removing the entry marks the request done.
				synchronized (PENDING_VIEWS) {
					if (!isPending(imageView, url)) {
						return;
					}
					PENDING_VIEWS.remove(imageView);
				}
				imageView.setImageBitmap(bitmap);
			}
		});
	}

	private static Bitmap decode(byte[] data, int maxWidth, int maxHeight) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			// Bounds are decoded first, then the smallest power of two that brings both sides
			// within the limit is picked. For 4000x3000 on a 1920x1080 screen, 1 and 2 are too
			// small (2000 > 1920), and 4 gives 1000x750.
			int sample = 1;
			while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
				sample *= 2;
			}
			options.inSampleSize = sample;
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (OutOfMemoryError e) {
			// Running out of memory yields null, which deliver ignores.
			return null;
		}
	}

	private static byte[] readAll(InputStream in) {
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			// Reads until the end of the stream. The stream is closed in every case, and a read
			// error gives null.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			Logger.printException(e);
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				Logger.printException(e);
			}
		}
	}

	private static byte[] readFile(File file) {
		try {
			return readAll(new FileInputStream(file));
		} catch (IOException e) {
			return null;
		}
	}

	private static void writeFile(File file, byte[] data) {
		FileOutputStream out = null;
		try {
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			out.write(data);
		} catch (IOException e) {
			Logger.printException(e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Logger.printException(e);
				}
			}
		}
	}

	/**
	 * http(s) images through the app's picture transport, as ImageTask loads them.
	 */
	private static class TransportDownloader implements UrlDownloader {
		@Override
		public boolean canDownloadUrl(String url) {
			// Only http and https URLs are accepted; any other URL gets no downloader and keeps
			// the default image.
			return url.startsWith("http://") || url.startsWith("https://");
		}

		@Override
		public boolean allowCache() {
			return true;
		}

		@Override
		public void download(Context context, String url, String filename, UrlDownloaderCallback callback,
				Runnable errorCallback) {
			RequestMessage msg = new RequestMessage();
			msg.setReqeustMode(0);
			msg.setRequestUrl(url);
			// The bytes come back from getPicture within this call, and null is handled as a
			// failed download.
			byte[] data = HttpAgent.getPicture(msg);
			if (data == null) {
				errorCallback.run();
			} else {
				callback.onDownloadComplete(this, new ByteArrayInputStream(data), filename);
			}
		}
	}
}
