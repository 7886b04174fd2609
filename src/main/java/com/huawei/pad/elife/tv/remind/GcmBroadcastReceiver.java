/*
 * Receives GCM push intents and routes them by payload. It reads the content text and the sent
 * time from the extras and drops contentType 1. E-bill content is stored and shown as an e-bill
 * message; other regular messages become reminders through ReminderNotifier. After either path, a
 * current activity, when one exists, is told to refresh its messages.
 */
package com.huawei.pad.elife.tv.remind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.huawei.ott.elife.MyApplication;
import com.huawei.pad.elife.common.util.EbillNotifier;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.uicommon.elife.ebill.EbillMessage;
import com.huawei.uicommon.elife.ebill.EbillMessageUtil;
import com.huawei.uicommon.elife.util.DebugLog;
import com.huawei.uicommon.elife.util.PushMessageUtil;

import java.util.Calendar;
import java.util.Locale;

public class GcmBroadcastReceiver extends BroadcastReceiver
{
	private static final String TAG = "GcmBroadcastReceiver";

	Context context;
	@Override
	public void onReceive(Context context, Intent intent)
	{
		handleReceive(context, intent);
	}

	protected void handleReceive(final Context context, final Intent intent)
	{
		// The context is stored in a field because handleGcmReceive and the notifiers read it, so
		// it must be set before that call.
		this.context = context;
		handleGcmReceive(intent);
	}

	private void handleGcmReceive(final Intent intent)
	{
		DebugLog.info(TAG, "onReceive action:" + intent.getAction());
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		Bundle extras = intent.getExtras();
		String msg = extras.toString();
        // Missing keys leave content empty and the sent time at 0, which the calendar below reads
        // as the epoch.
        String content = "";
        long messagetime = 0;
		if (extras.containsKey("content") )
		{
			content = extras.getString("content");
		}
        if (extras.containsKey("google.sent_time")) {
            messagetime = extras.getLong("google.sent_time");
        }

		// contentType 1 messages are ignored
		if (extras.containsKey("contentType")) {
			int contentType = extras.getInt("contentType");
			if (contentType == 1) {
				return;
			}
		}

        DebugLog.info(TAG, "onReceive messageType:" + messageType + " msg:" + msg);
        //判断是否为账单消息，并与普通推送消息分别处理
        if (EbillMessageUtil.isEbillMessage(content)) {//转换成账单消息后,按照账单消息的方式添加
            //解析通知信息，装换为通知实体。
        	Calendar time = Calendar.getInstance();
        	// Splits the sent time into fields in the device's default time zone before they are
        	// packed into a 14-digit number, which fits in a long.
        	time.setTimeInMillis(messagetime);
        	int year = time.get(Calendar.YEAR);
        	int month = time.get(Calendar.MONTH);
        	int day = time.get(Calendar.DAY_OF_MONTH);
        	int hour = time.get(Calendar.HOUR_OF_DAY);
        	int minute = time.get(Calendar.MINUTE);
        	int second = time.get(Calendar.SECOND);
        	// yyyyMMddHHmmss, as the e-bill message list shows it (MONTH is zero-based).
        	String messageTime = String.format(Locale.US, "%04d%02d%02d%02d%02d%02d", year, month + 1, day,
        			hour, minute, second);
            EbillMessage ebillPushMessage = EbillMessageUtil.constructFromRawMessage(content, Long.parseLong(messageTime));
            //添加通知
            EbillMessageUtil.addEbillMessage(context, ebillPushMessage);
            // A system notification is shown only when no activity is current; otherwise the open
            // screen refreshes its list below.
            if (MyApplication.getContext().getCurrentActivity() == null) {
                EbillNotifier.showNotification(context, ebillPushMessage);
            }
            PushMessageUtil messageUtil = PushMessageUtil.getInstance();
            // The message is saved before showMessages runs, so the refreshed list includes it.
            messageUtil.saveMessage(context, ebillPushMessage, EbillMessage.class);
            if (MyApplication.getContext().getCurrentActivity() != null) {
                ((BaseActivity)MyApplication.getContext().getCurrentActivity()).showMessages();
            }
        } else {
            DebugLog.info(TAG, "onReceive messageType:" + messageType + " msg:" + msg);

            // Send-error and deleted-message types are only logged and never shown to the user.
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                DebugLog.warn(TAG, "Send error: " + msg);
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                DebugLog.warn(TAG, "Deleted messages on server: " + msg);
            } else {
                ReminderNotifier reminderNotifier = ReminderNotifier.getInstance();
                ReminderInfoII reminderinfo = reminderNotifier.generateReminderInfoFromGCM(intent);
                // The reminder is shown only when it parses, the raw extras text is non-empty and
                // its content is not blank after trimming.
                if ((reminderinfo != null) && !TextUtils.isEmpty(msg) && (reminderinfo.getContent() != null) && !TextUtils.isEmpty(reminderinfo.getContent().trim())) {
                    reminderNotifier.notifyUser(context,reminderinfo);
                    if (MyApplication.getContext().getCurrentActivity() != null) {
                        ((BaseActivity)MyApplication.getContext().getCurrentActivity()).showMessages();
                    }
                }
            }
        }

	}

}
