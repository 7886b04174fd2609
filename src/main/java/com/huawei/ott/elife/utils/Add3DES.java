/*
 * Encryption helpers for passwords and data. They derive a 24-byte key from a password by
 * encryption type, reduce a PIN to eight hex characters with salted MD5, and encrypt with AES
 * using either a key derived from the app's AES key string or a padded password. They also cover
 * 3DES, HMAC-SHA1 signing and file encryption. getPassword and getParentalPassword choose a scheme
 * and combine getPinPass, getAES and getRawKey. Most methods log exceptions and return null or an
 * empty string instead of throwing, so callers must check the result.
 */
package com.huawei.ott.elife.utils;

import com.huawei.ott.elife.MyApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * 加密工具类
 */
public class Add3DES
{
	/**
	 * 十六进制字符表
	 */
	private static final String HEXNAME = "0123456789ABCDEF";

	/**
	 * 根据不同的算法规则进行加密
	 * @param encryptiontype type
	 * @param password String
	 * @return 加密后生成的字符数组
	 */
	public byte[] getKey(String encryptiontype, String password)
	{
		// Type "0001" uses the raw password padded to 24 bytes, "0003" uses plain MD5 padded to
		// 24, and "0002" or any other value, including null, uses the salted MD5 form of 24
		// characters. So each branch yields 24 bytes, the length a DESede key takes, unless MD5 is
		// unavailable and null comes back.
		byte[] keyBytes;
		if ("0001".equals(encryptiontype))
		{
			keyBytes = getOriginalPassword(password);
		}
		else if ("0002".equals(encryptiontype))
		{
			keyBytes = getHuaweiMD5(password);
		}
		else if ("0003".equals(encryptiontype))
		{
			keyBytes = getMD5(password);
		}
		else
		{
			keyBytes = getHuaweiMD5(password);
		}
		return keyBytes;
	}

	/**
	 * 获取原生的密码，即不加密的密码
	 * @param password String
	 * @return 密码串的字节数组，不足24字节时以'0'补齐
	 */
	private byte[] getOriginalPassword(String password)
	{
		// Uses the platform default charset. Bytes past 24 are dropped, and short input is filled
		// with the character '0' (0x30), not zero bytes. For example, "abc" gives a, b, c followed
		// by 21 '0' characters.
		byte[] pass = password.getBytes();
		byte[] temp = new byte[24];
		for (int i = 0; i < temp.length; i++)
		{
			if (i < pass.length)
			{
				temp[i] = pass[i];
			}
			else
			{
				temp[i] = '0';
			}
		}
		return temp;
	}

	/**
	 * 华为自定义MD5加密算法
	 * @param password String
	 * @return byte[]
	 */
	private byte[] getHuaweiMD5(String password)
	{
		byte[] bytes = null;
		try
		{
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update((password + "99991231").getBytes());
			byte[] m = md5.digest();// 加密
			password = toHexString(m);
			// toHexString gives at least 16 characters for the 16-byte digest, so substring(0, 8)
			// is always in range. Because leading zero nibbles are omitted, the 8 characters can
			// span more than 4 bytes: a digest starting 0x0A, 0xBC gives "abc…". The 8 lowercase
			// characters plus sixteen '0' make 24.
			password = password.substring(0, 8).toLowerCase() + "0000000000000000";
			bytes = password.getBytes();
		}
		catch (NoSuchAlgorithmException e)
		{
		    Logger.printException(e);
		}
		return bytes;
	}

	/**
	 * 获取MD5加密后的PIN码
	 * @param password String
	 * @return String
	 */
	public static String getPinPass(String password)
	{
		// Same salted MD5 as the 24-byte key form, but without padding: it returns the first 8
		// lowercase characters, or null if MD5 is missing.
		String outpassword = null;
		try
		{
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update((password + "99991231").getBytes());
			byte[] m = md5.digest();// 加密
			password = toHexString(m);
			password = password.substring(0, 8).toLowerCase();
			outpassword = password;
		}
		catch (NoSuchAlgorithmException e)
		{
		    Logger.printException(e);
		}
		return outpassword;
	}

	/**
	 * 标准的MD5加密算法
	 * @param password String
	 * @return byte[]
	 */
	private byte[] getMD5(String password)
	{
		try
		{
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update((password).getBytes());
			byte[] m = md5.digest();// 加密
			// The 16-byte MD5 digest fills bytes 0–15, and bytes 16–23 become the character '0'.
			byte[] m1 = new byte[24];
			for (int i = 0; i < m1.length; i++)
			{
				if (i < m.length)
				{
					m1[i] = m[i];
				}
				else
				{
					m1[i] = '0';
				}
			}
			return m1;
		}
		catch (NoSuchAlgorithmException e)
		{
		    Logger.printException(e);
		}
		return null;
	}

	/**
	 * 将给定数组转换成十六进制字符串，高四位为0时省略
	 * @param bytes byte[]
	 * @return String
	 */
	public static String toHexString(byte[] bytes)
	{
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++)
		{
			// A zero high nibble is skipped, so 0x05 becomes "5" while 0xA5 becomes "A5". The
			// output length therefore varies between one and two characters per byte.
			char ch = HEXNAME.charAt((bytes[i] & 0xf0) >> 4);
			if (!"0".equals(String.valueOf(ch)))
			{
				sb.append(ch);
			}
			sb.append(HEXNAME.charAt((bytes[i] & 0x0f) >> 0)); // 取出字节的低四位
		}
		return sb.toString();
	}

	/**
	 * 将给定数组转换成十六进制字符串
	 * @param bytes byte[]
	 * @return String
	 */
	public static String to0HexString(byte[] bytes)
	{
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++)
		{
			// Always two characters per byte, so 0x05 becomes "05".
			sb.append(HEXNAME.charAt((bytes[i] & 0xf0) >> 4));
			sb.append(HEXNAME.charAt((bytes[i] & 0x0f) >> 0)); // 取出字节的低四位
		}
		return sb.toString();
	}

	/**
	 * AES加密
	 * @param message String
	 * @param rawKey String
	 * @return String
	 */
	public static String getAES(String message, String rawKey)
	{
		String content = "";
		try
		{

			// The key is the raw bytes of rawKey, so it must be 16, 24 or 32 bytes long. Any other
			// length makes init fail, and the method returns "".
			byte[] raw = rawKey.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			// 创建密码器
			Cipher cipher = Cipher.getInstance("AES");
			// 初始化
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			com.thoughtworks.xstream.core.util.Base64Encoder enc = new com.thoughtworks.xstream.core.util.Base64Encoder();
			byte[] encrypted = cipher.doFinal(message.getBytes("UTF-8"));
			// 加密
			content = enc.encode(encrypted);
		}
		catch (Exception e)
		{
		    Logger.printException(e);
		}
		return content;
	}

	/**
	 * 参数：密钥，待加密字符串 返回密文字符串
	 * @param content String
	 * @param password String
	 * @return String
	 */
	public static String encrypt(String content, String password)
	{
		try
		{
			// The key comes from fileKey, so a password of any length works. Only the listed
			// checked exceptions are caught, so a null content or password throws
			// NullPointerException out of this method.
			SecretKeySpec key = new SecretKeySpec(fileKey(password), "AES");
			Cipher cipher = Cipher.getInstance("AES");
			byte[] byteContent = content.getBytes();
			cipher.init(Cipher.ENCRYPT_MODE, key);// 初始化为加密模式的密码器
			byte[] result = cipher.doFinal(byteContent);// 加密
			com.thoughtworks.xstream.core.util.Base64Encoder encoder = new com.thoughtworks.xstream.core.util.Base64Encoder();
			return encoder.encode(result);
		}
		catch (NoSuchAlgorithmException e)
		{
		    Logger.printException(e);
		}
		catch (NoSuchPaddingException e)
		{
		    Logger.printException(e);
		}
		catch (InvalidKeyException e)
		{
		    Logger.printException(e);
		}
		catch (IllegalBlockSizeException e)
		{
		    Logger.printException(e);
		}
		catch (BadPaddingException e)
		{
		    Logger.printException(e);
		}
		return null;
	}

	/**
	 * 对AES方式加密串解密 AES解密
	 * @param encrypted String
	 * @param rawKey String
	 * @return String
	 */
	public static String getDecrypt(String encrypted, String rawKey)
	{
		String message = null;
		try
		{
			// Reverses encrypt with the same fileKey derivation. Bad Base64, a wrong key or any
			// other failure returns null. The plaintext is decoded with the default charset.
			SecretKeySpec key = new SecretKeySpec(fileKey(rawKey), "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			com.thoughtworks.xstream.core.util.Base64Encoder dec = new com.thoughtworks.xstream.core.util.Base64Encoder();
			message = new String(cipher.doFinal(dec.decode(encrypted)));
		}
		catch (Exception e)
		{
		    Logger.printException(e);
		}
		return message;
	}

	/**
	 * 生成一个和服务器进行校验的随机数
	 * @return String
	 */
	public String getRandaom()
	{
		Random r = new SecureRandom();
		// The remainder of nextLong by 10000000 lies in -9999999..9999999, so abs cannot overflow
		// and the result has 0..9999999, at most seven digits, with no leading zeros.
		long longvalue = r.nextLong() % 10000000;
		return String.valueOf(Math.abs(longvalue));
	}

	/**
	 * 根据密钥对原文进行加密
	 * @param keybyte byte[]
	 * @param src byte[]
	 * @return byte[]
	 */
	public byte[] encrypt3DESMode(byte[] keybyte, byte[] src)
	{
		try
		{
			// keybyte must be a valid DESede key length; getKey always gives 24 bytes. Any failure
			// is logged and null is returned.
			SecretKey deskey = new SecretKeySpec(keybyte, "DESede");
			Logger.d("deskey-------->" + deskey);
			Cipher c1 = Cipher.getInstance("DESede");
			Logger.d("C1-------->" + c1);
			c1.init(Cipher.ENCRYPT_MODE, deskey);
			return c1.doFinal(src);
		}
		catch (java.security.NoSuchAlgorithmException e1)
		{
		    Logger.printException(e1);
		}
		catch (javax.crypto.NoSuchPaddingException e2)
		{
		    Logger.printException(e2);
		}
		catch (Exception e3)
		{
		    Logger.printException(e3);
		}
		return null;
	}

	/**
	 * 签名
	 * @param keyString String
	 * @param value String
	 * @return String
	 * @throws UnsupportedEncodingException exception
	 * @throws NoSuchAlgorithmException exception
	 * @throws InvalidKeyException exception
	 */
	public static String sha1Signature(String keyString, String value)
			throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException
	{
		// Unlike most helpers here, this one throws its exceptions to the caller. The MAC is
		// Base64-encoded with commons-codec.
		SecretKeySpec key = new SecretKeySpec((keyString).getBytes("UTF-8"), "HmacSHA1");
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(key);
		byte[] bytes = mac.doFinal(value.getBytes("UTF-8"));
		return new String(Base64.encodeBase64(bytes));
	}

	/**
	 * AES加密
	 * @param sSrc String
	 * @param key byte[]
	 * @return String
	 */
	public static String AESEncrypt(String sSrc, byte[] key)
	{
		String content = null;
		if (key != null)
		{
			// Fits the key to exactly 16 bytes. A 32-byte SHA-256 result keeps its first 16 bytes,
			// and a 10-byte key gets 6 zero bytes added. A null key skips encryption and returns
			// null.
			byte[] keymix = new byte[16];
			System.arraycopy(key, 0, keymix, 0, keymix.length > key.length ? key.length : keymix.length);
			SecretKeySpec skeySpec = new SecretKeySpec(keymix, "AES");
			// 创建密码器
			Cipher cipher;
			try
			{
				// Needs the "BC" provider to be registered; otherwise NoSuchProviderException is
				// logged and null is returned.
				cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
				// 初始化
				cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
				byte[] encrypted = cipher.doFinal(sSrc.getBytes());
				// 加密
				com.thoughtworks.xstream.core.util.Base64Encoder enc = new com.thoughtworks.xstream.core.util.Base64Encoder();
				content = enc.encode(encrypted);
			}
			catch (NoSuchAlgorithmException e)
			{
			    Logger.printException(e);
			}
			catch (NoSuchProviderException e)
			{
			    Logger.printException(e);
			}
			catch (NoSuchPaddingException e)
			{
			    Logger.printException(e);
			}
			catch (InvalidKeyException e)
			{
			    Logger.printException(e);
			}
			catch (IllegalBlockSizeException e)
			{
			    Logger.printException(e);
			}
			catch (BadPaddingException e)
			{
			    Logger.printException(e);
			}
		}
		return content;
	}

	/**
	 * SHA-256加密方法
	 * @param strSrc String
	 * @return byte[]
	 */
	public static byte[] SHA256(String strSrc)
	{
		MessageDigest md = null;
		// Hashes the default-charset bytes of strSrc and returns 32 bytes, or null if SHA-256 is
		// missing.
		byte[] bt = strSrc.getBytes();
		try
		{
			md = MessageDigest.getInstance("SHA-256");
			md.update(bt);
			return md.digest();
		}
		catch (NoSuchAlgorithmException e)
		{
		    Logger.printException(e);
		}
		return null;
	}

	/**
	 * AES-128加密
	 * @param password String
	 * @param aeskey String
	 * @return String
	 */
	public static String AESEncryptPassword(String password, String aeskey)
	{
		String passwordAES = password;
		// Encrypts only when aeskey is non-null and the password has at most 8 characters, as the
		// 8-character getPinPass output does. A longer password is returned unchanged.
		if (aeskey != null && password.length() <= 8)
		{
			byte[] shaResult = SHA256(aeskey);
			passwordAES = AESEncrypt(password, shaResult);
		}
		return passwordAES;
	}

	/**
	 * 加密未通过AES加密的密码
	 * @param rawpassword String
	 * @param aeskey String
	 * @return String
	 */
	public static String AESEncryptRawPassword(String rawpassword, String aeskey)
	{
		// The PIN is first reduced to 8 hex characters, so the length test in AESEncryptPassword
		// passes.
		String password = getPinPass(rawpassword);
		return AESEncryptPassword(password, aeskey);
	}

	/**
	 * 用户密码/家长密码加密
	 * @param webpassword String
	 * @return String
	 */
	public static String getPassword(String webpassword)
	{
		String webpasswordString = webpassword;
		// A null password gives null, and "0001" returns the password unchanged. "0002" returns
		// the PIN hash, while "0005" and every other type, including null, go through AES with
		// getRawKey.
		String encryptiontype = MyApplication.getContext().getEncryptionType();
		if (webpassword == null)
		{
			webpasswordString = null;
		}
		else if (!"0001".equals(encryptiontype))
		{
			if ("0002".equals(encryptiontype))
			{
				webpasswordString = getPinPass(webpassword);
			}
			else if ("0005".equals(encryptiontype))
			{
				webpasswordString = getAES(webpassword, getRawKey());
			}
			else
			{
				webpasswordString = getAES(webpassword, getRawKey());
			}
		}
			return webpasswordString;
	}

	/**
	 * 获得家长密码加密方式
	 * @param rawParentalControlPassword String
	 * @return String
	 */
	public static String getParentalPassword(String rawParentalControlPassword)
	{
		// Always hashes the PIN and then AES-encrypts it with getRawKey, whatever the encryption
		// type.
		return getAES(getPinPass(rawParentalControlPassword), getRawKey());
	}

	/**
	 * AES加密
	 * @param message String
	 * @param rawKey byte[]
	 * @return String
	 */
	public static String getAES(String message, byte[] rawKey)
	{
		try
		{
			// If getRawKey returned null, SecretKeySpec throws IllegalArgumentException, which is
			// caught below, so the method returns "".
			SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
			// 创建密码器
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// 初始化
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			com.thoughtworks.xstream.core.util.Base64Encoder enc = new com.thoughtworks.xstream.core.util.Base64Encoder();
			byte[] encrypted = cipher.doFinal(message.getBytes());
			return enc.encode(encrypted);
		}
		catch (InvalidKeyException e)
		{
		    Logger.printException(e);
		}
		catch (NoSuchAlgorithmException e)
		{
		    Logger.printException(e);
		}
		catch (NoSuchPaddingException e)
		{
		    Logger.printException(e);
		}
		catch (IllegalBlockSizeException e)
		{
		    Logger.printException(e);
		}
		catch (BadPaddingException e)
		{
		    Logger.printException(e);
		}
		catch (IllegalArgumentException e)
		{
		    Logger.printException(e);
		}
		return "";
	}

	/**
	 * 获得AES加密的密钥
	 * @return byte[]
	 */
	public static byte[] getRawKey()
	{
		// The AES-128 key is the first 16 bytes of the SHA-256 of the app's AES key string. When
		// that string is null, null is returned.
		byte[] rawkey = new byte[16];
		String cnonceStr = MyApplication.getContext().getAESKeyS();
		if (cnonceStr == null)
		{
			rawkey = null;
		}
		else
		{
			try
			{
				MessageDigest md = MessageDigest.getInstance("SHA-256");

				byte[] sha256rawkey = md.digest(cnonceStr.getBytes());
				System.arraycopy(sha256rawkey, 0, rawkey, 0, 16);

			}
			catch (NoSuchAlgorithmException e)
			{
			    Logger.printException(e);
			    rawkey = null;
			}
		}

		return rawkey;
	}

	/**
	 * 输入十六进制，返回十进制
	 * @param str String
	 * @return String
	 */
	public static String getDecimalStr(String str)
	{
		String ret = "";
		// Only a lowercase "0x" prefix is converted, so "0x1F" gives "31" while "0X1F" comes back
		// unchanged. A value above Integer.MAX_VALUE, such as "0xFFFFFFFF", fails to parse and
		// gives "".
		if (str.startsWith("0x"))
		{
			String AS = str.substring(2);
			try
			{
				ret = String.valueOf(Integer.parseInt(AS, 16));
			}
			catch (Exception e)
			{
			    Logger.printException(e);
			}
		}
		else
		{
			ret = str;
		}

		return ret;
	}

	/**
	 * 解密文件
	 * @param pwd String
	 * @param in InputStream
	 * @return InputStream
	 */
	public static InputStream decryptFile(String pwd, InputStream in)
	{
		InputStream decryptFilePath = null;
		try
		{
			// Reads the whole stream into memory before decrypting. Any failure returns null.
			byte[] bytIn = StringUtil.inputStreamTOByte(in);
			SecretKeySpec skeySpec = new SecretKeySpec(fileKey(pwd), "AES");
			// 创建密码器
			Cipher cipher = Cipher.getInstance("AES");
			// 初始化
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			byte[] bytOut = cipher.doFinal(bytIn);
			decryptFilePath = StringUtil.byteTOInputStream(bytOut);
		}
		catch (Exception e)
		{
			Logger.printException(e);
		}
		return decryptFilePath;
	}

	/**
	 * AES key of decryptFile and encryptFile, and of encrypt and getDecrypt: the bytes of pwd, padded with zeros to the next
	 * length AES takes (16, 24 or 32 bytes) or cut to 32, so that both sides derive the same key.
	 * @param pwd String
	 * @return byte[]
	 */
	private static byte[] fileKey(String pwd)
	{
		byte[] raw = pwd.getBytes();
		// For example, a 5-byte pwd becomes 16 bytes, a 20-byte one becomes 24, and a 40-byte one
		// keeps its first 32.
		int len = raw.length <= 16 ? 16 : (raw.length <= 24 ? 24 : 32);
		return raw.length == len ? raw : java.util.Arrays.copyOf(raw, len);
	}

	/**
	 *加密byte数组
	 * @param pwd String
	 * @param bytIn byte[]
	 * @return byte[]
	 */
	public static byte[] encryptFile(String pwd, byte[] bytIn)
	{
		// Returns null if the key or the cipher fails.
		byte[] bytOut = null;
		try
		{
			SecretKeySpec skeySpec = new SecretKeySpec(fileKey(pwd), "AES");
			// 创建密码器
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			bytOut = cipher.doFinal(bytIn);
			// 加密
		}
		catch (Exception e)
		{
		    Logger.printException(e);
		}
		return bytOut;
	}

	/**
	 * 加密本地文件
	 * @param pwd String
	 * @param file File
	 */
	public static void encryptfile(String pwd, File file)
	{
		try
		{
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));

			// Read in the bytes
			byte[] bytIn = new byte[(int) file.length()];
			bis.read(bytIn);

			// Close I/O streams
			bis.close();
			// 基于密码的key生成
			byte[] raw = fileKey(pwd);
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

			// 创建密码器
			Cipher cipher = Cipher.getInstance("AES");
			// 生成加密器
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			// 正式执行加密操作
			byte[] bytOut = cipher.doFinal(bytIn);

			// Create file object
			File fileOut = new File(MyApplication.getContext().getFilesDir() + "/" +file.getName());
			// The output is written to the app's files directory under the input file's name, so
			// encrypting a file that already lives there replaces it with the ciphertext.
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(
					fileOut));

			// Write out the bytes
			bos.write(bytOut);

			// Close I/O streams
			bos.close();

		}
		catch (Exception e)
		{
		    Logger.printException(e);
		}
	}
}
