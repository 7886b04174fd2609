/*
 * Turns each report call into one log object and hands it to its LogSubmitManager for batching.
 * Browsing by genre or by cast id, content detail views and searches all produce a
 * BrowseContentLog; page jumps produce a BrowsePageLog; and common events produce a
 * CommonEventLog. The serializer groups logs by class into three JSON arrays, so the class chosen
 * here decides which array a record lands in. The action type written into the record tells apart
 * events that share a class.
 */
package com.huawei.ott.elife.ngam.sdk;

import com.huawei.ott.elife.ngam.sdk.model.BrowseContentLog;
import com.huawei.ott.elife.ngam.sdk.model.BrowsePageLog;
import com.huawei.ott.elife.ngam.sdk.model.CommonEventLog;

public class NGAMLogtraceInterfaceImpl implements NGAMLogtraceInterface {

	private LogSubmitManager submitManager;

	
	public NGAMLogtraceInterfaceImpl(String pageTrackerServerUrl,String appID,String appPwd) {
		// Creating the manager starts its 10-second upload timer right away.
		submitManager = new LogSubmitManager( pageTrackerServerUrl, appID,appPwd);
	}

	@Override
	public void reportSubscriberContentListBrowsingEventByGenre(
			String subscriberID, String deviceID, String genre, String timeStamp, String deviceType) {
		BrowseContentLog browseContentLog = new BrowseContentLog();
		// Genre and cast-id browsing share this action type and differ only in which of the two
		// fields is set.
		browseContentLog.setActionType("browseContentList");
		browseContentLog.setGenre(genre);
		browseContentLog.setSubscriberID(subscriberID);
		browseContentLog.setDeviceID(deviceID);
		browseContentLog.setDeviceType(deviceType);
		browseContentLog.setTimestamp(timeStamp);

		submitManager.submitLogs(browseContentLog);
	}

	@Override
	public void reportSubscriberContentListBrowsingEventByCastID(
			String subscriberID, String deviceID, String castID, String timeStamp, String deviceType) {
		BrowseContentLog browseContentLog = new BrowseContentLog();
		browseContentLog.setActionType("browseContentList");
		browseContentLog.setCastID(castID);
		browseContentLog.setSubscriberID(subscriberID);
		browseContentLog.setDeviceID(deviceID);
		browseContentLog.setDeviceType(deviceType);
		browseContentLog.setTimestamp(timeStamp);
		submitManager.submitLogs(browseContentLog);

	}

	@Override
	public void reportSubscriberContentDetailViewingEvent(
			String subscriberID, String deviceID, int businessType,
			String contentCode, int source, String timeStamp, String deviceType) {
		BrowseContentLog browseContentLog = new BrowseContentLog();
		// Detail views record content code, source and business type under their own action type
		// in the same browse-content array.
		browseContentLog.setActionType("viewContentDetail");
		browseContentLog.setContentCode(contentCode);
		browseContentLog.setSource(source);
		browseContentLog.setBusinessType(businessType);
		browseContentLog.setSubscriberID(subscriberID);
		browseContentLog.setDeviceID(deviceID);
		browseContentLog.setDeviceType(deviceType);
		browseContentLog.setTimestamp(timeStamp);
		submitManager.submitLogs(browseContentLog);
	}

	@Override
	public void reportContentSearchEvent(String subscriberID, String deviceID,
			String keyword, int source, String timeStamp, String deviceType) {
		BrowseContentLog browseContentLog = new BrowseContentLog();
		// Searches also go to the browse-content array, told apart by this action type and the
		// keyword.
		browseContentLog.setActionType("searchContent");
		browseContentLog.setKeyword(keyword);
		browseContentLog.setSource(source);
		browseContentLog.setSubscriberID(subscriberID);
		browseContentLog.setDeviceID(deviceID);
		browseContentLog.setDeviceType(deviceType);
		browseContentLog.setTimestamp(timeStamp);
		submitManager.submitLogs(browseContentLog);
	}

	@Override
	public void reportSubscriberPageJumpingEvent(String subscriberID,
			String deviceID, String pageFrom, String pageDiv, String pageTo, String timeStamp, String deviceType) {
		// No action type is set for page jumps; the from, div and to pages carry the event.
		BrowsePageLog browsePageLog = new BrowsePageLog();
		browsePageLog.setPageFrom(pageFrom);
		browsePageLog.setPageDiv(pageDiv);
		browsePageLog.setPageTo(pageTo);
		browsePageLog.setSubscriberID(subscriberID);
		browsePageLog.setDeviceID(deviceID);
		browsePageLog.setDeviceType(deviceType);
		browsePageLog.setTimestamp(timeStamp);
		submitManager.submitLogs(browsePageLog);
	}

	@Override
	public void reportSubscriberCommonEvent(String subscriberID,
			String deviceID, String actionType, String lable, String timeStamp, String deviceType) {
		CommonEventLog commonEventLog = new CommonEventLog();
		// The caller chooses the action type, and it is stored without any check.
		commonEventLog.setActionType(actionType);
		commonEventLog.setLabel(lable);
		commonEventLog.setSubscriberID(subscriberID);
		commonEventLog.setDeviceID(deviceID);
		commonEventLog.setDeviceType(deviceType);
		commonEventLog.setTimestamp(timeStamp);
		submitManager.submitLogs(commonEventLog);

	}

}
