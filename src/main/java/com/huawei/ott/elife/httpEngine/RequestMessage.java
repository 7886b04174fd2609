package com.huawei.ott.elife.httpEngine;

import com.huawei.ott.elife.utils.RequestAddress;

/**
 * 该类的实例作为数据封装实体，用于执行请求，采用各个字段作为请求参数的方式.
 * 
 */
public class RequestMessage {
	/**
	 * 请求的URL
	 */
	private String requestUrl;
	/**
	 * 请求方式，值为0说明为POST请求，值为1说明为GET请求。
	 */
	private int reqeustMode;
	/**
	 * 响应对象的Class
	 */
	private Class<?> clazz;
	/**
	 * 请求体
	 */
	private String message;
	/**
	 * 主界面焦点的PID
	 */
	private String pid;
	/**
	 * 辅助PID
	 */
	private String secondPid;
	/**
	 * Service address of the request. This is the same type that ExceptionInterface uses to report
	 * system exceptions.
	 */
	private RequestAddress.Address address;
	/**
	 * 是否使用缓存
	 * int
	 */
	private int isUseCache = 1;
	/**
	 * 缓存时间
	 * int
	 */
	private int cacheTime = 0;

	/**
	 * @return the secondPid
	 */
	public String getSecondPid() {
		return secondPid;
	}

	/**
	 * @param secondPid
	 *            the secondPid to set
	 */
	public void setSecondPid(String secondPid) {
		this.secondPid = secondPid;
	}

	/**
	 * @return the requestUrl
	 */
	public String getRequestUrl() {
		return requestUrl;
	}

	/**
	 * @param requestUrl
	 *            the requestUrl to set
	 */
	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	/**
	 * @return the reqeustMode
	 */
	public int getReqeustMode() {
		return reqeustMode;
	}

	/**
	 * @param reqeustMode
	 *            the reqeustMode to set
	 */
	public void setReqeustMode(int reqeustMode) {
		// The field comment defines only 0 for POST and 1 for GET. This setter accepts any int
		// unchecked.
		this.reqeustMode = reqeustMode;
	}

	/**
	 * @return the clazz
	 */
	public Class<?> getClazz() {
		return clazz;
	}

	/**
	 * @param clazz
	 *            the clazz to set
	 */
	public void setClazz(Class<?> clazz) {
		this.clazz = clazz;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the pid
	 */
	public String getPid() {
		return pid;
	}

	/**
	 * @param pid
	 *            String
	 */
	public void setPid(String pid) {

		this.pid = pid;

	}

	public int getIsUseCache() {
		return isUseCache;
	}

	/**
	 * Starts at 1 until set. Any int is stored as given.
	 */
	public void setIsUseCache(int isUseCache) {
		this.isUseCache = isUseCache;
	}

	public int getCacheTime() {
		return cacheTime;
	}

	/**
	 * Starts at 0 until set. The value is stored unchecked, so negative times pass through.
	 */
	public void setCacheTime(int cacheTime) {
		this.cacheTime = cacheTime;
	}

	public RequestAddress.Address getAddress() {
		return address;
	}

	public void setAddress(RequestAddress.Address address) {
		this.address = address;
	}

}
