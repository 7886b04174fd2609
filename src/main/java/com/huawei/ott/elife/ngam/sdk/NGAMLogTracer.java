/*
 * Front end for reporting subscriber events. It holds the subscriber id, device id and device
 * type, and each report method stamps the current UTC time from TimeFormat. It forwards these with
 * its own arguments to an NGAMLogtraceInterfaceImpl, which owns the LogSubmitManager that batches
 * and uploads. The constructor is private, so instances come only from the nested
 * LogTraceSdkBuilder. The builder takes the identity values in its constructor and the server URL,
 * app id and password through chainable setters; any setter left uncalled passes null through.
 */
package com.huawei.ott.elife.ngam.sdk;

import com.huawei.ott.elife.ngam.sdk.utils.TimeFormat;

public class NGAMLogTracer {

	private String subscriberId;

	private String deviceId;

	private String deviceType;

	private NGAMLogtraceInterface logtraceInterface;

	/**
	 * Each tracer creates its own interface implementation, and with it its own submit manager and
	 * 10-second timer.
	 */
	private NGAMLogTracer(String subscriberId, String deviceId,
			String deviceType,String pageTrackerServerUrl,String appID,String appPwd) {
	
		this.subscriberId = subscriberId;
		this.deviceId = deviceId;
		this.deviceType = deviceType;
		logtraceInterface = new NGAMLogtraceInterfaceImpl(pageTrackerServerUrl, appID, appPwd);

	}

	public void reportSubscriberContentListBrowsingEventByGenre(String genre) {
		// The timestamp marks when the event was reported, not when its batch is sent, which can
		// be several seconds later.
		String timeStamp = TimeFormat.getUTCTime();
		logtraceInterface.reportSubscriberContentListBrowsingEventByGenre(
				subscriberId, deviceId, genre, timeStamp, deviceType);

	}

	public void reportSubscriberContentListBrowsingEventByCastID(String castID) {
		String timeStamp = TimeFormat.getUTCTime();
		logtraceInterface.reportSubscriberContentListBrowsingEventByCastID(
				subscriberId, deviceId, castID, timeStamp, deviceType);
	}

	public void reportSubscriberContentDetailViewingEvent(int businessType,
			String contentCode, int source) {
		String timeStamp = TimeFormat.getUTCTime();
		logtraceInterface.reportSubscriberContentDetailViewingEvent(
				subscriberId, deviceId, businessType, contentCode, source,
				timeStamp, deviceType);

	}

	public void reportContentSearchEvent(String keyword, int source) {
		String timeStamp = TimeFormat.getUTCTime();

		logtraceInterface.reportContentSearchEvent(subscriberId, deviceId,
				keyword, source, timeStamp, deviceType);

	}

	public void reportSubscriberPageJumpingEvent(String pageFrom,
			String pageDiv, String pageTo) {
		String timeStamp = TimeFormat.getUTCTime();
		logtraceInterface.reportSubscriberPageJumpingEvent(subscriberId,
				deviceId, pageFrom, pageDiv, pageTo, timeStamp, deviceType);
	}

	public void reportSubscriberCommonEvent(String actionType, String label) {

		String timeStamp = TimeFormat.getUTCTime();
		logtraceInterface.reportSubscriberCommonEvent(subscriberId, deviceId,
				actionType, label, timeStamp, deviceType);

	}

	/**
	 * Collects the values a tracer needs; setters return the builder so calls can be chained
	 * before createSDk().
	 */
	public static class LogTraceSdkBuilder {

		private String subscriberId;

		private String deviceId;

		private String deviceType;

		private String pageTrackerServerUrl;
		private String appID;
		private String appPwd;
		

		public LogTraceSdkBuilder(String userId, String devId, String devicetype) {
			this.subscriberId = userId;
			this.deviceId = devId;
			this.deviceType = devicetype;
			
		}

		public LogTraceSdkBuilder setPageTrackerServerUrl(
				String pageTrackerServerUrl) {
			this.pageTrackerServerUrl = pageTrackerServerUrl;
			return this;
		}

		public LogTraceSdkBuilder setAppId(String appId) {
			this.appID = appId;
			return this;
		}

		public LogTraceSdkBuilder setAppPwd(String appPwd) {
			this.appPwd = appPwd;
			return this;
		}

		/**
		 * Each call builds a separate tracer with a separate submit manager and timer.
		 */
		public NGAMLogTracer createSDk() {
			return new NGAMLogTracer(subscriberId, deviceId, deviceType,pageTrackerServerUrl,appID,appPwd);

		}

	}
	
	

}
