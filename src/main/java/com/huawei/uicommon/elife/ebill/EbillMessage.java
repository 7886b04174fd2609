/*
 * Holds one e-bill notification (its arrival time, read flag, and English and Arabic text) and
 * converts it to and from a JSON string through the SerializedPushMessage contract. compareTo
 * orders messages by arrivalTime with the newest first. deserialize builds a fresh instance rather
 * than filling the one it is called on.
 */
package com.huawei.uicommon.elife.ebill;

import com.huawei.uicommon.elife.util.SerializedPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class EbillMessage implements Comparable<EbillMessage>, SerializedPushMessage<EbillMessage> {
    
    private static final String KEY_ARRIVAL = "arrivalTime";
    private static final String KEY_READ = "isRead";
    private static final String KEY_EN = "messageEN";
    private static final String KEY_AR = "messageAR";
    
    private boolean isRead;
    private long arrivalTime;
    private String messageEN;
    private String messageAR;
    
    @Override
    public int compareTo(EbillMessage another) {
        // Defaults to 1, so a null argument sorts after this message. A larger another.arrivalTime
        // also gives 1: with times 5 and 9, the message at 9 sorts first.
        int result = 1;
        if(another != null) {
            if(another.arrivalTime < this.arrivalTime) {
                result = -1;
            }else if(another.arrivalTime <= this.arrivalTime) {
                result = 0;
            }
        }
        return result;
    }
    
    protected void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
    
    public boolean getIsRead() {
        return isRead;
    }
    
    public EbillMessage() {}
    
    public EbillMessage(long arrivalTime, String msgEN, String msgAR) {
        this.arrivalTime = arrivalTime;
        setMessageEN(msgEN);
        setMessageAR(msgAR);
    }
    
    public long getTime() {
        return arrivalTime;
    }

    public String getMessageEN() {
        return messageEN;
    }

    protected void setMessageEN(String messageEN) {
        this.messageEN = messageEN;
    }

    public String getMessageAR() {
        return messageAR;
    }

    protected void setMessageAR(String messageAR) {
        this.messageAR = messageAR;
    }

    @Override
    public String serialize() {
        // Stays null when JSONException is thrown, so callers get null rather than a partial
        // string.
        String serialized = null;
        
        JSONObject obj = new JSONObject();
        try {
            obj.put(KEY_READ, isRead);
            obj.put(KEY_ARRIVAL, arrivalTime);
            obj.put(KEY_EN, messageEN);
            obj.put(KEY_AR, messageAR);
            serialized = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return serialized;
    }

    @Override
    public EbillMessage deserialize(String serializedData) {
        // Returns null if the input isn't valid JSON or lacks any of the four keys, because
        // getLong, getBoolean and getString throw JSONException on a missing key.
        EbillMessage deserialized = null;
        
        try {
            JSONObject obj = new JSONObject(serializedData);
            long arrivalTime = obj.getLong(KEY_ARRIVAL);
            boolean isRead = obj.getBoolean(KEY_READ);
            String messageEN = obj.getString(KEY_EN);
            String messageAR = obj.getString(KEY_AR);
            deserialized = new EbillMessage(arrivalTime, messageEN, messageAR);
            // The constructor takes no read flag, so the flag is set directly on the new instance
            // afterwards.
            deserialized.isRead = isRead;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return deserialized;
    }

    @Override
    public boolean isUserSpecific() {
        return true;
    }
    
}
