/*
 * Builds the ReminderMgmtReq XML body from an action and an optional list of ReminderContent
 * items, set through setmAction and setReminderContents.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;
import java.util.ArrayList;

/**
 * ReminderManagement接口请求，action为ADD、DELETE或CLEAR
 */
public class ReminderManagementReq implements RequestEntity {

	private static final long serialVersionUID = 3183317871801968479L;

	private String action;
	private ArrayList<ReminderContent> reminderContents;

	public void setmAction(String action) {
		this.action = action;
	}

	public void setReminderContents(ArrayList<ReminderContent> reminderContents) {
		this.reminderContents = reminderContents;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<ReminderMgmtReq>\r\n");
		// Written with no null check, so set the action before calling.
		message.append("<action>").append(action).append("</action>\r\n");
		// Null omits reminderContents; an empty list writes an empty wrapper element.
		if (reminderContents != null) {
			message.append("<reminderContents>\r\n");
			for (ReminderContent content : reminderContents) {
				message.append("<reminderContent>");
				// contentID is written for each item without a check; the other three fields
				// appear only when non-null, in the order contentType, reminderTime, type.
				message.append("<contentID>").append(content.getmStrContentID()).append("</contentID>");
				if (content.getmStrContentType() != null) {
					message.append("<contentType>").append(content.getmStrContentType()).append("</contentType>");
				}
				if (content.getmStrReminderTime() != null) {
					message.append("<reminderTime>").append(content.getmStrReminderTime()).append("</reminderTime>");
				}
				if (content.getmStrType() != null) {
					message.append("<type>").append(content.getmStrType()).append("</type>");
				}
				// An item with only contentID c1 becomes
				// <reminderContent><contentID>c1</contentID></reminderContent> on its own
				// CRLF-terminated line.
				message.append("</reminderContent>\r\n");
			}
			message.append("</reminderContents>\r\n");
		}
		message.append("</ReminderMgmtReq>\r\n");
		return message.toString();
	}
}
