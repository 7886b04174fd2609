/*
 * Contract for turning subscriber actions into log records. Each method takes the subscriber id,
 * device id, timestamp and device type plus its event-specific fields. In the implementation
 * shown, each call queues one record for batched upload.
 */
package com.huawei.ott.elife.ngam.sdk;

public interface NGAMLogtraceInterface {

	public void reportSubscriberContentListBrowsingEventByGenre(
			String subscriberID, String deviceID, String genre, String timeStamp,
			String deviceType);

	public void reportSubscriberContentListBrowsingEventByCastID(
			String subscriberID, String deviceID, String castID, String timeStamp,
			String deviceType);

	/**
	 * The int codes are passed on unchanged; nothing here checks their range.
	 */
	public void reportSubscriberContentDetailViewingEvent(String subscriberID,
			String deviceID, int businessType, String contentCode, int source, String timeStamp,
			String deviceType);

	public void reportContentSearchEvent(String subscriberID, String deviceID,
			String keyword, int source,  String timeStamp,
			String deviceType);

	public void reportSubscriberPageJumpingEvent(String subscriberID,
			String deviceID, String pageFrom, String pageDiv, String pageTo, String timeStamp,
			String deviceType);

	public void reportSubscriberCommonEvent(String subscriberID,
			String deviceID, String actionType,String lable, String timeStamp, String deviceType);

}
