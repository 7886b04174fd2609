package com.huawei.ott.elife.mechanic.curl;

import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.so.ComXmlRequest;
import com.huawei.so.ComXmlRespond;
import com.huawei.so.OTTCache;

/**
 * 
 * @Doc cURL代理类，将一个http请求转发给cURL组件
 */
public class CurlAgent {
	
	/**
	 * <p>
	 * 由本地调取OTTCache中的curl去请求相应数据
	 * </p>
	 */
	public static ComXmlRespond sendRequestAndGetReponse(String requestURL,
			String message, String sessionid, int autoRedirect,
			String rootCerAddr, int requestMode, int cacheTime, int isUseCache) {

		ComXmlRequest cxq = new ComXmlRequest();
		cxq.url = requestURL;
		cxq.postMessage = message;
		cxq.autoRedirect = autoRedirect;
		cxq.caUrl = rootCerAddr;
		cxq.requestType = requestMode;
		// The cacheTime argument goes into the request's timeOut field, and isUseCache into
		// reDownloadFlag.
		cxq.timeOut = cacheTime;
		cxq.reDownloadFlag = isUseCache;

		return (ComXmlRespond) new OTTCache().native_do_xml(cxq);
	}

	/**
	 * <p>
	 * 由本地调取OTTCache中的curl去请求相应数据
	 * </p>
	 */
	public static byte[] sendRequestAndGetReponse(String requestURL,
			String rootCerAddr, int requestMode, int picWidth, int picHeight, int picQuality) {
		// The root certificate address goes in as caUrl and the post message as null, so this overload only fetches
		// and returns raw bytes.
		return OTTCache.native_do_http(requestURL, rootCerAddr, null, requestMode, picWidth, picHeight, picQuality);
	}

	/**
	 * <p>
	 * 由本地调取OTTCache中的curl去请求NTP的时间
	 * </p>
	 */
	public static long getNTPTime(String url) {
		return OTTCache.native_do_ntp(url);
	}
	
	/**
	 * <p>
	 * 由本地初始化OTTCache中的curl去初始化缓存数据
	 * </p>
	 */
	public static void initPictureCache(int picCount){
		// The native cache is set up only when the config file does not report VirtualBox support.
		// The count and address come from the cache settings.
		if (!ConfigDataUtil.getConfigFromFile().isSupportVirtualBox())
		{
			// parseInt throws NumberFormatException if picNum is not a decimal integer.
			int picCacheCount = Integer.parseInt(ConfigDataUtil.getInstance().getConfig().getCacheSetting().getPicNum());
			String picAddr = ConfigDataUtil.getInstance().getConfig().getCacheSetting().getPicAddress();
			OTTCache.native_cache_init(picAddr, picCacheCount, 1, 458, 564, 85);
		}
	}
}
