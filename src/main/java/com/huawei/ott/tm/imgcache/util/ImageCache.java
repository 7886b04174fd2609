/*
 * Keeps images at two levels: decoded Bitmaps in an in-memory LruCache sized in bytes, and raw
 * downloaded bytes as files in a cache folder, each named by the MD5 of its key. Memory methods
 * need no setup. Disk reads and writes do nothing until initDiskCache has made the folder, and
 * again after close. All disk work runs under one lock, so reads, writes, trims and close never
 * overlap. Every write trims the folder back under 10 MB by deleting the least recently used
 * files.
 */
package com.huawei.ott.tm.imgcache.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.LruCache;

import com.huawei.ott.elife.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 图片缓存: decoded bitmaps in a memory LRU cache, downloaded bytes in a folder on disk.
 * The disk cache is usable only after initDiskCache and until close.
 */
public class ImageCache {
	private static final String TAG = "ImageCache";

	// 默认内存缓存 5MB
	private static final int DEFAULT_MEM_CACHE_SIZE = 5 * 1024 * 1024;

	// 磁盘缓存上限 10MB
	private static final long DISK_CACHE_SIZE = 10L * 1024 * 1024;

	private final ImageCacheParams mCacheParams;

	private LruCache<String, Bitmap> mMemoryCache;

	private final Object mDiskCacheLock = new Object();

	private boolean mDiskCacheReady = false;

	public ImageCache(ImageCacheParams cacheParams) {
		mCacheParams = cacheParams;
		// sizeOf returns the bitmap's byte count, so memCacheSize is a limit in bytes, not a
		// number of entries.
		mMemoryCache = new LruCache<String, Bitmap>(cacheParams.memCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
	}

	/**
	 * Creates the disk cache folder. Readers of the disk cache wait for this.
	 */
	public void initDiskCache() {
		synchronized (mDiskCacheLock) {
			File dir = mCacheParams.diskCacheDir;
			// A folder that exists, or one created now, makes the disk cache ready; a null folder
			// or a failed mkdirs leaves it off and makes every disk call a no-op.
			if (dir != null && (dir.isDirectory() || dir.mkdirs())) {
				mDiskCacheReady = true;
			} else {
				Logger.w(TAG, "disk cache not available: " + dir);
			}
			mDiskCacheLock.notifyAll();
		}
	}

	public Bitmap getBitmapFromMemCache(String data) {
		return data == null ? null : mMemoryCache.get(data);
	}

	public void addBitmapToMemCache(String data, Bitmap bitmap) {
		if (data != null && bitmap != null) {
			mMemoryCache.put(data, bitmap);
		}
	}

	/**
	 * @return the bytes stored for data, or null when not stored or the disk cache is closed
	 */
	public byte[] getBytesFromDiskCache(String data) {
		synchronized (mDiskCacheLock) {
			if (!mDiskCacheReady) {
				return null;
			}
			File file = diskFile(data);
			if (!file.isFile()) {
				return null;
			}
			// The whole file is read into one array sized by its length; a short read returns null
			// rather than partial bytes.
			byte[] bytes = new byte[(int) file.length()];
			FileInputStream in = null;
			try {
				in = new FileInputStream(file);
				int off = 0;
				int n;
				while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
					off += n;
				}
				// Touching the file marks it as recently used, so trimDiskCache deletes it after
				// older files.
				file.setLastModified(System.currentTimeMillis());
				return off == bytes.length ? bytes : null;
			} catch (IOException e) {
				Logger.printException(e);
				return null;
			} finally {
				closeQuietly(in);
			}
		}
	}

	public void addBytesToDiskCache(String data, byte[] bytes) {
		synchronized (mDiskCacheLock) {
			if (!mDiskCacheReady || bytes == null) {
				return;
			}
			FileOutputStream out = null;
			try {
				// An existing file for the same key is overwritten.
				out = new FileOutputStream(diskFile(data));
				out.write(bytes);
			} catch (IOException e) {
				Logger.printException(e);
			} finally {
				closeQuietly(out);
			}
			// Trims after every write, even a failed one, so the folder is checked against
			// DISK_CACHE_SIZE each time.
			trimDiskCache();
		}
	}

	/**
	 * Empties the memory cache and closes the disk cache; its files stay for the next one.
	 */
	public void close() {
		mMemoryCache.evictAll();
		synchronized (mDiskCacheLock) {
			mDiskCacheReady = false;
		}
	}

	/**
	 * 取缓存目录：有外部存储时用外部缓存目录，否则用内部缓存目录
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File cacheDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cacheDir = context.getExternalCacheDir();
		}
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		return new File(cacheDir, uniqueName);
	}

	private File diskFile(String data) {
		return new File(mCacheParams.diskCacheDir, hashKey(data));
	}

	private void trimDiskCache() {
		File[] files = mCacheParams.diskCacheDir.listFiles();
		if (files == null) {
			return;
		}
		long total = 0;
		for (File f : files) {
			total += f.length();
		}
		if (total <= DISK_CACHE_SIZE) {
			return;
		}
		// Oldest modification time comes first. With 12 MB stored in files of 1 MB each, the two
		// oldest are deleted and 10 MB stays.
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		for (int i = 0; i < files.length && total > DISK_CACHE_SIZE; i++) {
			total -= files[i].length();
			files[i].delete();
		}
	}

	private static String hashKey(String data) {
		try {
			// The MD5 of the UTF-8 key, written as 32 lowercase hex digits, gives a fixed-length
			// name fit for a file. If MD5 or UTF-8 is not available, the key's hashCode is used
			// instead.
			byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(data.hashCode());
		} catch (IOException e) {
			return String.valueOf(data.hashCode());
		}
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				Logger.printException(e);
			}
		}
	}

	/**
	 * 缓存参数：磁盘缓存目录和内存缓存大小
	 */
	public static class ImageCacheParams {
		private int memCacheSize = DEFAULT_MEM_CACHE_SIZE;

		private File diskCacheDir;

		public ImageCacheParams(Context context, String uniqueName) {
			diskCacheDir = getDiskCacheDir(context, uniqueName);
		}

		/**
		 * Sizes the memory cache as a share of the app's memory class.
		 *
		 * @param percent share of the memory class, 0.2 for a fifth
		 */
		public void setMemCacheSizePercent(Context context, float percent) {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// For example, 0.2 with a 64 MB memory class gives about 13.4 million bytes.
			memCacheSize = Math.round(percent * am.getMemoryClass() * 1024 * 1024);
		}
	}
}
