/*
 * Turns each POST, GET, DELETE, image, file or APK call into a RequestMessage, wraps it in a task
 * and queues it on the shared ThreadPoolProxy. POST, GET and DELETE requests go through
 * addToTaskPool, which drops them when NetUtil reports no network. It also gates them on the
 * static loginProcess flag: a login URL sets it, and while it is set only URLs matching urlsFilter
 * are queued, until a SwitchProfile URL clears it. Image, file and APK downloads skip both checks
 * and are queued directly.
 */
package com.huawei.ott.elife.httpEngine;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.mechanic.pool.ThreadPoolProxy;
import com.huawei.ott.elife.mechanic.task.ApkDownLoadTask;
import com.huawei.ott.elife.mechanic.task.FileDownLoadTask;
import com.huawei.ott.elife.mechanic.task.ImageTask;
import com.huawei.ott.elife.mechanic.task.MessageTask;
import com.huawei.ott.elife.mechanic.task.RequestMessage;
import com.huawei.ott.elife.mechanic.task.Task;
import com.huawei.ott.elife.service.ImageHandler;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;

/**
 * 该类为Http请求的统一执行入口.用于将各个业务层的Http请求组装为RequestMessage并统一提交到线程池中执行.
 * 
 */
public class HttpExecutor {
	/**
	 * 日志打印标签
	 */
	private static final String TAG = "HttpExecutor";
	/** 过滤的url **/
	private static final String[] urlsFilter = { "/EDS/XML/Login",
			"/EPG/XML/Login", "/EPG/XML/GetGuestInfo",
			"/EPG/XML/Authenticate", "/EPG/XML/QueryProfile",
			"/EPG/XML/RatingList", "/EPG/XML/SwitchProfile",
			"/EPG/XML/GetCustomizeConfig", "/EPG/XML/UpdatePassword",
			"/EPG/XML/QueryErrorCode", "/EPG/XML/Logout",
			"/UPGRADE/jsp/upgrade.jsp", "/EPG/OTT/ANDROID/aphone/app_config.xml","/EPG/XML/QueryLocation" };
	/**
	 * 是否处于登录过程，false为未登录，true为登录中
	 */
	private static boolean loginProcess = false;

	/**
	 * 功能描述:获取RequestMessage对象，并设置其响应Class字段和RequestUrl字段. <br/>
	 * 
	 * @param url
	 *            String
	 * @param resClass
	 *            Class<? extends ResponseEntity>
	 * @return RequestMessage
	 */
	public static RequestMessage getRequestMessage(String url,
			Class<? extends ResponseEntity> resClass) {
		// Only the URL and response class are set here; callers add the mode, body and cache
		// settings afterwards.
		RequestMessage msg = new RequestMessage();
		msg.setResponseClazz(resClass);
		msg.setRequestUrl(url);
		return msg;
	}

	/**
	 * A request dropped here is discarded silently, and the handler is never invoked. Trace:
	 * "/EPG/XML/Login" sets the flag and, being in the list, is queued; a later "/EPG/XML/Other"
	 * is dropped; "/EPG/XML/SwitchProfile" passes, clears the flag, and requests after it pass
	 * again.
	 */
	private static void addToTaskPool(RequestMessage msg,
			ServiceHandler handler) {
		// Without a network nothing is queued and the flag is left untouched.
		if (NetUtil.getNetWorkStatus()) {
			String url = msg.getRequestUrl();
			/** 处于登录过程 **/
			if (url.contains("/EDS/XML/Login")
					|| url.contains("/EPG/XML/Login")) {
				// The flag is set before the filter check, and both login paths are in urlsFilter,
				// so the login request itself still gets queued.
				loginProcess = true;
			}
			/** 只能读取到过滤列表的url **/
			if (!loginProcess || isFilteUrl(url)) {
				/** 登录过程结束 **/
				if (url.contains("/EPG/XML/SwitchProfile")) {
					// The flag is cleared only for a URL that passed the gate; SwitchProfile is in
					// the list, so it always does.
					loginProcess = false;
				}
				Task task = new MessageTask();
				task.setRequestMessage(msg);
				task.setServiceHandler(handler);
				ThreadPoolProxy.getInstance().addTask(task);
			}
		}

	}

	/**
	 * Matching is by substring, not by equality, so any full URL containing a listed path counts;
	 * the loop stops at the first hit.
	 */
	private static boolean isFilteUrl(String url) {
		boolean isValid = false;
		for (int i = 0; i < urlsFilter.length; i++) {
			if (url.contains(urlsFilter[i])) {
				isValid = true;
				break;
			}
		}

		return isValid;
	}

	/**
	 * 功能描述:Http的POST请求. <br/>
	 * 
	 * @param entity
	 *            RequestEntity
	 * @param handler
	 *            ServiceHandler
	 * @param url
	 *            String
	 */
	public static void executePostRequest(RequestEntity entity,
			ServiceHandler handler, String url) {
		if (url == null) {
			Logger.w(TAG, "Http post request url is null, just return.");
			return;
		}
		// The response class comes from MessageMapping, keyed on the entity's runtime class, so
		// entity must not be null.
		RequestMessage msg = getRequestMessage(url, MessageMapping
				.getResponseClass(entity.getClass()));
		msg.setReqeustMode(0);

		// envelopSelf serializes the entity into the request body.
		String entityBody = entity.envelopSelf();
		msg.setMessage(entityBody);
		addToTaskPool(msg, handler);
	}

	/**
	 * 功能描述:Http的POST请求. <br/>
	 * 
	 * @param entity
	 *            RequestEntity
	 * @param handler
	 *            ServiceHandler
	 * @param url
	 *            String
	 */
	public static void executePostRequest(RequestEntity entity,
			ServiceHandler handler, String url, int isUseCache, int cacheTime) {
		if (url == null) {
			Logger.w(TAG, "Http post request url is null, just return.");
			return;
		}
		RequestMessage msg = getRequestMessage(url, MessageMapping
				.getResponseClass(entity.getClass()));
		msg.setReqeustMode(0);
		// The caller's cache flag and time are stored exactly as given, unlike the GET overload,
		// which maps a boolean.
		msg.setIsUseCache(isUseCache);
		msg.setCacheTime(cacheTime);
		String entityBody = entity.envelopSelf();
		msg.setMessage(entityBody);
		addToTaskPool(msg, handler);
	}

	/**
	 * 功能描述:Http的GET请求. <br/>
	 * 
	 * @param handler
	 *            ServiceHandler
	 * @param url
	 *            String
	 * @param resClass
	 *            Class<? extends ResponseEntity>
	 */
	public static void executeGetRequest(ServiceHandler handler, String url,
			Class<? extends ResponseEntity> resClass, boolean isUseCache,
			int cacheTime) {
		if (url == null) {
			Logger.w(TAG, "Http get request url is null, just return.");
			return;
		}
		RequestMessage msg = getRequestMessage(url, resClass);
		msg.setReqeustMode(1);
		// When true, the flag is stored as 0; when false, neither cache field is touched.
		if (isUseCache) {
			msg.setIsUseCache(0);
			msg.setCacheTime(cacheTime);
		}
		addToTaskPool(msg, handler);
		// This logs even if addToTaskPool dropped the request.
		Logger.d(TAG, "Send GET request to " + url);
	}

	/**
	 * 功能描述:Http的DELETE请求. <br/>
	 * 
	 * @param handler
	 *            ServiceHandler
	 * @param url
	 *            String
	 * @param resClass
	 *            Class<? extends ResponseEntity>
	 */
	public static void executeDeleteRequest(ServiceHandler handler, String url,
			Class<? extends ResponseEntity> resClass) {
		if (url == null) {
			Logger.w(TAG, "Http get request url is null, just return.");
			return;
		}
		RequestMessage msg = getRequestMessage(url, resClass);
		// Mode 3 marks DELETE, next to 0 for POST and 1 for GET in the calls in this class.
		msg.setReqeustMode(3);
		addToTaskPool(msg, handler);
		Logger.d(TAG, "Send Delete request to " + url);
	}

	/**
	 * 功能描述:Http的GET请求. <br/>
	 * 
	 * @param handler
	 *            ServiceHandler
	 * @param url
	 *            String
	 * @param resClass
	 *            Class<? extends ResponseEntity>
	 */
	public static void executeGetRequest(ServiceHandler handler, String url,
			Class<? extends ResponseEntity> resClass) {
		if (url == null) {
			Logger.w(TAG, "Http get request url is null, just return.");
			return;
		}
		RequestMessage msg = getRequestMessage(url, resClass);
		msg.setReqeustMode(1);
		/* 判断是否需要禁止重定向，在拼接url时添加url来判断 */
		if (url.contains("/EPG/oauth/v2/authorize")
				&& (ConfigDataUtil.getInstance().getVersion() == 1)) {
			msg.setAutoRedirect(0);
		}
		addToTaskPool(msg, handler);
	}

	/**
	 * 功能描述:生成用于图片下载的ImageTask对象. <br/>
	 * 
	 * @param handler
	 *            ImageHandler
	 * @param url
	 *            String
	 * @param picWidth
	 *            int
	 * @param picHeight
	 *            int
	 * @return ImageTask
	 */
	private static ImageTask generateImageTask(ImageHandler handler,
			String url, int picWidth, int picHeight) {
		// Image messages carry the target width and height but no response class, and they go
		// straight to the pool.
		ImageTask task = new ImageTask();
		RequestMessage msg = new RequestMessage();
		msg.setReqeustMode(0);
		msg.setRequestUrl(url);
		msg.setPicWidth(picWidth);
		msg.setPicHeight(picHeight);
		task.setRequestMessage(msg);
		task.setImageHandler(handler);
		return task;
	}

	/**
	 * 功能描述:图片的URL中不带取图片ID的处理. <br/>
	 * 
	 * @param handler
	 *            ImageHandler
	 * @param url
	 *            String
	 * @param picWidth
	 *            int
	 * @param picHeight
	 *            int
	 */
	public static void executeDownloadImage(ImageHandler handler, String url,
			String pid, String categoryId, int picWidth, int picHeight) {
		if (url == null) {
			Logger.w(TAG, "Image link is null, just return.");
			return;
		}
		ImageTask task = generateImageTask(handler, url, picWidth, picHeight);
		// The category id is what separates this task from one built by the plain overload.
		task.setCategoryId(categoryId);
		ThreadPoolProxy.getInstance().addTask(task);
		Logger.d("Get image from " + url + ", categoryId:" + categoryId);
	}
	
	/**
	 * 功能描述:无版权标识的图片的处理. <br/>
	 * 
	 * @param handler
	 *            ImageHandler
	 * @param url
	 *            String
	 * @param picWidth
	 *            int
	 * @param picHeight
	 *            int
	 */
	public static void executeDownloadImage(ImageHandler handler, String url,
			int picWidth, int picHeight) {
		if (url == null) {
			Logger.w(TAG, "Image link is null, just return.");
			return;
		}
		ImageTask task = generateImageTask(handler, url, picWidth, picHeight);
		ThreadPoolProxy.getInstance().addTask(task);
		Logger.d("Get image from " + url);

	}

	/**
	 * 功能描述:图片的URL中带取图片ID的处理. <br/>
	 * 
	 * @param handler
	 *            ImageHandler
	 * @param url
	 *            String
	 * @param contentId
	 *            String
	 * @param picWidth
	 *            int
	 * @param picHeight
	 *            int
	 */
	public static void executeDownloadImage(ImageHandler handler, String url,
			String contentId, int picWidth, int picHeight) {
		if (url == null) {
			Logger.w(TAG, "Image link is null, just return.");
			return;
		}
		ImageTask task = generateImageTask(handler, url, picWidth, picHeight);
		// The content id goes into the same category field the categoryId overload uses.
		task.setCategoryId(contentId);
		ThreadPoolProxy.getInstance().addTask(task);
		Logger.d("Get image from " + url + ", contentId:" + contentId);
	}

	/**
	 * Queued as a GET without the network check or the login gate.
	 */
	public static void downloadFile(ServiceHandler handler, String url) {
		if (url == null) {
			Logger.w(TAG, "ini file link is null, just return.");
			return;
		}
		Logger.i("update ini file url = " + url);
		FileDownLoadTask task = new FileDownLoadTask();
		RequestMessage msg = new RequestMessage();
		msg.setReqeustMode(1);
		msg.setRequestUrl(url);
		task.setRequestMessage(msg);
		task.setServiceHandler(handler);
		ThreadPoolProxy.getInstance().addTask(task);
	}

	/**
	 * Same path as downloadFile but with an ApkDownLoadTask; it also skips the network and login
	 * checks.
	 */
	public static void downloadApk(ServiceHandler handler, String url) {
		if (url == null) {
			Logger.w("APK file link is null, just return.");
			return;
		}
		Logger.i("APK file url = " + url);
		ApkDownLoadTask task = new ApkDownLoadTask();
		RequestMessage msg = new RequestMessage();
		msg.setReqeustMode(1);
		msg.setRequestUrl(url);
		task.setRequestMessage(msg);
		task.setServiceHandler(handler);
		ThreadPoolProxy.getInstance().addTask(task);
	}
}
