/*
 * Sends application HTTP requests either through the native curl bridge in CurlAgent or through a
 * HttpURLConnection path. sendMessage builds an XML request from the RequestMessage plus the
 * session id and root certificate address held by the application context, while getPicture asks
 * for image bytes at the requested size with a fixed quality of 85. The Java path shares one
 * static connection: requestInit opens and configures it for the message URL, then
 * sendHttpRequestToServerAndGetReponse sets POST or GET, sends, and reads the reply, repeating
 * both steps on the Location URL after a redirect.
 */
package com.huawei.ott.elife.mechanic.http;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.mechanic.curl.CurlAgent;
import com.huawei.ott.elife.mechanic.task.RequestMessage;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.so.ComXmlRespond;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 
 * @Doc HTTP代理类
 */
public class HttpAgent {
	private static final String TAG = HttpAgent.class.getName();
	/**
	 * Shared by requestInit, doPost, doGet and the send method, so requestInit must run for a
	 * message before that message is sent.
	 */
	private static HttpURLConnection conn = null;
	private static InputStream httpReponseStream = null;
	private static final int URL_REDIRECT_302 = 302;
	private static final int URL_REDIRECT_303 = 303;
	private static final int CONNECT_TIME_OUT = 20 * 1000;
	private static final int READ_TIME_OUT = 20 * 1000;
	private static final int CACHE_TIME = 0;
	private static final int PICTURE_QUALITY = 85;
	// 如果为true，则用native的curl执行，false使用java的HttpURLConnection
	private static boolean isNative = true;

	private HttpAgent() {
	}

	/**
	 * @param reqMessage
	 *            发送的请求消息
	 * @return 请求响应
	 * @throws Exception
	 */
	public static ComXmlRespond sendMessage(RequestMessage reqMessage) throws Exception {
		// A cache time of 0 is mapped to CACHE_TIME, which is also 0, so 30 goes through as 30 and
		// 0 as 0; CurlAgent puts this value into the request's timeOut field.
		return CurlAgent.sendRequestAndGetReponse(reqMessage.getRequestUrl(),
				reqMessage.getMessage(), MyApplication.getContext()
						.getSessonID(), reqMessage.getAutoRedirect(),
				MyApplication.getContext().getRootCerAddr(), reqMessage.getReqeustMode()
						, (0 == reqMessage.getCacheTime() ? CACHE_TIME : reqMessage.getCacheTime())
						, reqMessage.getIsUseCache());
	}

	/**
	 * @param reqMessage
	 *            发送的请求消息
	 * @return 请求响应
	 */
	public static byte[] getPicture(RequestMessage reqMessage) {
		if(isNative){
			return CurlAgent.sendRequestAndGetReponse(reqMessage.getRequestUrl(), MyApplication.getContext().getRootCerAddr(), reqMessage.getReqeustMode(), reqMessage.getPicWidth(), reqMessage.getPicHeight(), PICTURE_QUALITY);
		}else{
			// The connection has to be opened and configured before the send step can set the
			// method or read a response.
			requestInit(reqMessage);
			return sendHttpRequestToServerAndGetReponse(reqMessage);
		}
	}

	/**
	 * 初始化图片缓存
	 */
	public static void initPictureCache(){
		if(isNative){
			// Integer.parseInt throws NumberFormatException if the configured picture count is not
			// a decimal number.
			CurlAgent.initPictureCache(Integer.parseInt(ConfigDataUtil.getInstance().getConfig().getCacheSetting().getPicNum()));
		}
	}

	/**
	 * @return ntp时间
	 */
	public static long getNTPTime(RequestMessage reqMessage) {
		return 0;
	}

	/*
	 * 下面是java使用http的时候的方法，目前没用
	 */

	/**
	 * HTTP-init Connection Instance
	 * 
	 * @param message
	 */
	public static void requestInit(RequestMessage message) {
		String requestUrl = message.getRequestUrl();
		Logger.d(TAG, "RequestURL---->" + requestUrl);
		try {
			URL qUrl = new URL(requestUrl);
			conn = (HttpURLConnection) qUrl.openConnection();
		} catch (MalformedURLException e) {
			Logger.printException(e);
		} catch (IOException e) {
			Logger.printException(e);
		}
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setConnectTimeout(CONNECT_TIME_OUT);
		conn.setReadTimeout(READ_TIME_OUT);
		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Charset", "UTF-8");
		// Redirects are not followed by the connection itself, so 302 and 303 reach the send
		// method and are followed there.
		conn.setInstanceFollowRedirects(false);
		conn.setRequestProperty("User-Agent", "Android/1.0");
		conn.setRequestProperty("Host", conn.getURL().getHost() + ":"
				+ conn.getURL().getPort());
	}

	/**
	 * send data method
	 * 
	 * @param message
	 */
	public static byte[] sendHttpRequestToServerAndGetReponse(RequestMessage message) {
		try {
			byte[] res = null;
			// 0: POST, 1: GET
			if (message.getReqeustMode() == 0) {
				doPost(message);
			} else if (message.getReqeustMode() == 1) {
				doGet();
			}
			// Reading the response code is what sends the request and waits for the reply, so the
			// method and any POST body must already be set.
			int httpCode = conn.getResponseCode();
			Logger.d(TAG, "sendHttpRequestToServerAndGetReponse---->httpCode:"
					+ httpCode);
			// For a 302 or 303 the Location header becomes the message URL, the connection is
			// reopened for it, and the result of the recursive call is returned, for example the
			// bytes of the page the redirect points to.
			if (httpCode == URL_REDIRECT_302 || httpCode == URL_REDIRECT_303) {
				message.setRequestUrl(conn.getHeaderField("Location"));
				requestInit(message);
				res = sendHttpRequestToServerAndGetReponse(message);
			} else if (httpCode == 200) {
				// Only a 200 reply is read, one byte at a time until read returns -1; any other
				// code leaves res null, so a 404 also comes back as null.
				httpReponseStream = conn.getInputStream();
				int b;
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				while ((b = httpReponseStream.read()) != -1) {
					bos.write(b);
				}
				res = bos.toByteArray();
			}
			return res;
		} catch (Exception e) {
			Logger.printException(e);
		}
		return null;
	}

	/**
	 * if post ,do this method
	 */
	private static void doPost(RequestMessage message) throws IOException {
		conn.setRequestMethod("POST");
		conn.setUseCaches(false);
		// With no message body the request is sent with Content-Length 0 and nothing is written.
		if (message.getMessage() != null) {
			byte[] buff = message.getMessage().getBytes();
			conn.setRequestProperty("Content-Length",
					String.valueOf(buff.length));
			conn.setRequestProperty("Content-Type",
					"text/xml; charset=UTF-8");
			// The body must be written and the stream closed before getResponseCode is called.
			DataOutputStream os = new DataOutputStream(conn.getOutputStream());
			os.write(buff);
			os.flush();
			os.close();
		} else {
			conn.setRequestProperty("Content-Length", "0");
		}
	}

	/**
	 * if get ,do this method
	 */
	private static void doGet() throws IOException {
		conn.setRequestMethod("GET");
	}
}
