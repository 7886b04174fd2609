/*
 * Static helpers that recognise e-bill push payloads, turn them into EbillMessage objects, and
 * store, list, delete and mark them through SQLiteUtils, with each stored message addressed by its
 * arrival time. Add, delete and mark operations report to a single shared MessageUpdateListener
 * only when the database call returns true. setMessagesUpdateListener replaces any earlier
 * listener, and passing null turns notification off.
 */
package com.huawei.uicommon.elife.ebill;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ott.elife.dataPersist.SQLiteUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class EbillMessageUtil {
    
    private static MessageUpdateListener msgListener;
    
    public static void setMessagesUpdateListener(MessageUpdateListener listener) {
        msgListener = listener;
    }
    
    public static boolean isEbillMessage(String message) {
        boolean ebill = false;
        // Null or empty text and text that fails to parse both return false; only a "Command"
        // field whose string value equals "101" returns true.
        if(!TextUtils.isEmpty(message)) {
            try {
                JSONObject obj = new JSONObject(message);
                if(obj.has("Command") && obj.getString("Command").equals("101")) {
                    ebill = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ebill;
    }
    
    public static boolean addEbillMessage(Context context, EbillMessage ebillMessage) {
        boolean isAdded = SQLiteUtils.getInstance().addEbillMessage(context, ebillMessage.getTime(), 
                ebillMessage.getMessageEN(), ebillMessage.getMessageAR());
        if(isAdded && msgListener != null) {
            msgListener.onMessageAdded(ebillMessage);
        }
        return isAdded;
    }
    
    public static EbillMessage constructFromRawMessage(String message, long time) {
        String contentEN = "";
        String contentAR = "";
        // On a parse error the fields keep whatever was read before the failure. A missing
        // Content_Ar yields the English text with an empty Arabic string, and a missing Content_En
        // yields two empty strings.
        try {
            JSONObject obj = new JSONObject(message);
            contentEN = obj.getString("Content_En");
            contentAR = obj.getString("Content_Ar");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new EbillMessage(time, contentEN, contentAR);
    }
    
    public static boolean isEbillMessageRead(Context context, EbillMessage ebillMessage) {
        // Only the arrival time is passed, so the lookup identifies the message by its time alone.
        return SQLiteUtils.getInstance().isEbillMessageRead(context, ebillMessage.getTime());
    }
    
    public static ArrayList<EbillMessage> getEbillMessages(Context context) {
        ArrayList<String> stringEbillMessages = SQLiteUtils.getInstance().getEbillMessages(context);
        ArrayList<EbillMessage> ebillMessages = new ArrayList<EbillMessage>();
        for(String str : stringEbillMessages) {
            try {
                JSONObject obj = new JSONObject(str);
                // Stored rows use the keys time, Content_En and Content_Ar, with time held as a
                // string. The read flag isn't restored here, so every returned message reports
                // getIsRead false.
                ebillMessages.add(new EbillMessage(Long.parseLong(obj.getString("time")), 
                        obj.getString("Content_En"), obj.getString("Content_Ar")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Sorting uses EbillMessage.compareTo, so the list comes back newest first.
        Collections.sort(ebillMessages);
        return ebillMessages;
    }
    
    public static boolean deleteEbillMessage(Context context, EbillMessage ebillMessage) {
        boolean isDeleted = SQLiteUtils.getInstance().deleteEbill(context, ebillMessage.getTime());
        if(isDeleted && msgListener != null) {
            msgListener.onMessageDeleted(ebillMessage);
        }
        return isDeleted;
    }
    
    public static boolean markAsRead(Context context, EbillMessage ebillMessage) {
        return markAsReadOrUnread(context, ebillMessage, true);
    }
    
    public static boolean markAsUnread(Context context, EbillMessage ebillMessage) {
        return markAsReadOrUnread(context, ebillMessage, false);
    }
    
    /**
     * Both markAsRead and markAsUnread end here. Listeners get onMessageUpdated after either
     * change, but the passed EbillMessage's own isRead field is left as it was.
     */
    private static boolean markAsReadOrUnread(Context context, EbillMessage ebillMessage, boolean isRead) {
        boolean marked = SQLiteUtils.getInstance().markEbillAsRead(context, ebillMessage.getTime(), isRead);
        if(marked && msgListener != null) {
            msgListener.onMessageUpdated(ebillMessage);
        }
        return marked;
    }
    
    public interface MessageUpdateListener {
        void onMessageUpdated(EbillMessage msg);
        void onMessageAdded(EbillMessage msg);
        void onMessageDeleted(EbillMessage msg);
    }
    
}
