/*
 * Checks the app's native libraries. init fills a table that maps library file names to expected
 * Base64 HMAC-SHA1 digests, and auth compares each entry against a digest computed now. verifySO
 * reads the library from the app's lib directory, deflates it at level 8, computes the HMAC over
 * the compressed bytes and Base64-encodes the result; any read or crypto failure yields null. auth
 * also rejects a process whose environment sets LD_AUDIT or LD_PRELOAD. On any failed check it
 * stops the given service and kills its own process. init must run before auth, or the table is
 * empty and only the environment check applies.
 */
package com.huawei.ott.elife.service;

import android.app.Service;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.utils.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class SOGuard {
	private static WeakHashMap<String, String> soMap = new WeakHashMap<String, String>();
	private static final int CacheSize = 1024;
	
	public static void init() {
		soMap.put("libcache.so", "D0NldVs7M1Q73533eQvLbSrxjuY=");
		soMap.put("libcurl.so", "I+3BKgp6MTWgEpA8gmnnligp2+M=");
		soMap.put("libntp.so", "lkbo7/bTzRORy4siDUkziD204rc=");
		soMap.put("libottvmxca.so", "XyU+XUouqindg5WnP7/9RRmh7/Y=");
		soMap.put("libPELib.so", "xU+nZGgx1F+ztklxQv1h8xqyihI=");
		soMap.put("libstlport_shared.so", "/AY+TnuERvWoxAN2E9lF8MXjtx0=");
		soMap.put("libtstv.so", "ThzwFMk/cjpRtIuh/ryj/zwcrgY=");	
		soMap.put("libViewRightWebClient.so", "WuBrsl/uIRTe60VQadcqnBhj0ko=");	
		soMap.put("libPEH264HWDec_2_x.so", "ISgHJUjDCb03z2S8yzGNX4QiFl8=");		
		soMap.put("libPEH264HWDec_3_x.so", "OPSoRRW1Mxn9KTQH0QcWYn36COA=");		
		soMap.put("libPEH264HWDec_4_x.so", "dqoDPrWIYa0r+cgCgQADAtp66HE=");
		
	}

	public static void auth(Service service) {
		// An environment failure stops the service and kills the process before any library is
		// read.
		if (!verifyPath()) {
			Logger.e("SO libs authentication failed..........");
			service.stopSelf();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		for (Map.Entry<String, String> e : soMap.entrySet()) {
			// The expected value is the receiver of equals, so a null digest from a missing or
			// unreadable file counts as a mismatch.
			if (!e.getValue().equals(verifySO(e.getKey()))) {
				Logger.e("SO libs authentication failed..........");
				service.stopSelf();
				android.os.Process.killProcess(android.os.Process.myPid());
				break;
			}
		}
	}

	protected static boolean verifyPath() {
		Logger.d("into verifyPath().....");
		boolean verify = true;
		if (System.getenv("LD_AUDIT") != null) {
			verify = false;
		}

		if (System.getenv("LD_PRELOAD") != null) {
			verify = false;
		}
		return verify;
	}

	private static byte[] readFromFile(String libname) throws IOException {
		BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(new File("/data/data/"
				+ MyApplication.getContext().getPackageName() + "/lib/" + libname)));

		// available() is used as the file length. If read returns a different count, the
		// IOException makes verifySO return null.
		int len = bufferedInputStream.available();
		byte[] bytes = new byte[len];
		int r = bufferedInputStream.read(bytes);
		if (len != r) {
			throw new IOException("Read length of file is wrong.");
		}
		bufferedInputStream.close();
		return zipByte(bytes);
	}

	private static byte[] zipByte(byte[] data) {
		// The bytes hashed are the deflate output, so changing the level or Deflater settings
		// changes every computed digest.
		Deflater compresser = new Deflater(8);
		compresser.reset();
		compresser.setInput(data);
		compresser.finish();
		ByteArrayOutputStream o = new ByteArrayOutputStream(1);
		byte[] result = new byte[0];
		try {
			byte[] buf = new byte[1024];
			// Drains the compressor in chunks of up to 1024 bytes until finished() reports that
			// all input has been consumed and flushed.
			while (!compresser.finished()) {
				int got = compresser.deflate(buf);
				o.write(buf, 0, got);
			}
			result = o.toByteArray();
		} catch (Exception e) {
			Logger.printException(e);
		} finally {
			try {
				o.close();
			} catch (IOException e) {
				Logger.printException(e);
			}

			compresser.end();
		}
		return result;
	}

	public static String verifySO(String libname) {
		Logger.d("into verifySO().......");
		try {
			// The key is a fixed string encoded as UTF-8. Changing it changes every computed
			// digest.
			SecretKeySpec key = new SecretKeySpec("HMAC_KEY_PLACEHOLDER".getBytes("UTF-8"),
					"HmacSHA1");
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(key);
			byte[] bytes = mac.doFinal(readFromFile(libname));
			// HMAC-SHA1 yields 20 bytes, which Base64 turns into 28 characters ending in one '=',
			// the same form as the table values.
			return new String(Base64.encodeBase64(bytes));
		} catch (NoSuchAlgorithmException e) {
			Logger.printException(e);
		} catch (InvalidKeyException e) {
			Logger.printException(e);
		} catch (NumberFormatException e) {
			Logger.printException(e);
		} catch (IllegalStateException e) {
			Logger.printException(e);
		} catch (IOException e) {
			Logger.printException(e);
		}
		return null;
	}
}
