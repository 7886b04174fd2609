/*
 * Process-wide in-memory cache of channels and reminders, held in static insertion-ordered maps
 * keyed by id. fetchAllChannels and fetchAllReminders start handler-based requests. Their results
 * arrive in mHandler as message code 60 (channel list) or 34 (reminder list), and each replaces
 * the contents of the matching map. Lookups read the maps directly, so they find nothing until a
 * fetch has delivered data. The playbill map is touched only by clearAllData.
 */
package com.huawei.ott.elife.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.r5.multiscreen.ReminderContent;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.service.r5.multiscreen.ReminderQueryHandler;
import com.huawei.ott.elife.service.r5.querycontent.AllChannelHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MemCacheData {
    private static final String TAG = "MemCacheData";

    private static Map<String, Channel> channelMap = new LinkedHashMap<String, Channel>();
    
    private static Map<String, PlayBill> playbillMap = new LinkedHashMap<String, PlayBill>();

    private static Map<String, ReminderContent> reminderMap = new LinkedHashMap<String, ReminderContent>();

    private static MemCacheData gInstance = null;

    private final Context context = MyApplication.getContext();


    /**
     * Creates the single instance lazily under the class lock. The maps are static, so every
     * instance shares the same data; the instance only gives access to the non-static methods.
     */
    public synchronized static MemCacheData getInstance() {
        if (gInstance == null) {
            gInstance = new MemCacheData();
        }
        return gInstance;
    }

    
    /**
     * Fetch all channels
     */
    public static void fetchAllChannels() {
        // The result comes back through the static mHandler, not to the caller, and is saved
        // there.
        AllChannelHandler ach = new AllChannelHandler(mHandler);
        ach.handle();
    }
    
	/**
	 * save all the channels
	 * 
	 * @param channelList
	 *            channel list
	 */
	public static void saveAllChannels(List<Channel> channelList) {
		setChannelCacheMap(channelList);
	}
    
	public static List<Channel> loadChannelList() {
	    channelMap.isEmpty();
	    // Returns a new list, so changing it does not change the cache. Its order follows the most
	    // recently saved channel list.
	    return new ArrayList<Channel>(channelMap.values());
	}
	
	public static Channel findChannelById(String channelId) {
	    channelMap.isEmpty();
	    return channelMap.get(channelId);
	}
	
	public static Channel findChannelForPlayBill(PlayBill playBill) {
	    channelMap.isEmpty();
	    // Looks up by the play bill's own getStrID value, so it finds a channel only when that
	    // value equals some channel's getmStrId.
	    return channelMap.get(playBill.getStrID());
	}
	
	/**
	 * Set channel cache Map(save channel information with Map)
	 * 
	 * @param list
	 *            channel list
	 */
	private static void setChannelCacheMap(List<Channel> list) {
	    // Clearing first makes each save a full replacement. With duplicate ids the later channel
	    // wins but keeps the first one's position: for [A id 1, B id 2, C id 1] the order is 1→C,
	    // then 2→B.
	    channelMap.clear();
		for (Channel temp : list) {
		    channelMap.put(temp.getmStrId(), temp);
		}
	}
	
	
	/**
	 * A Handler built with no Looper argument binds to the Looper of the thread that initializes
	 * this class. That thread therefore needs a Looper, and handleMessage runs on it.
	 */
	static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 60:
				@SuppressWarnings("unchecked")
				ArrayList<Channel> mChannelList = (ArrayList<Channel>) msg.obj;
				MemCacheData.saveAllChannels(mChannelList);
				break;
			case 34:
				@SuppressWarnings("unchecked")
				ArrayList<ReminderContent> reminderContentList = (ArrayList<ReminderContent>) msg.obj;
				MemCacheData.setReminderList(reminderContentList);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Fetch all Reminders
	 */
	public void fetchAllReminders() {

		ReminderQueryHandler reminderQueryHandler = new ReminderQueryHandler(
				mHandler, 1, -1, 0);
		reminderQueryHandler.handle();
	}
	
	public Map<String, ReminderContent> getReminderMap() {
		// reminderMap is null after clearAllData; this recreates it as an empty synchronized map
		// instead of returning null.
		if (reminderMap == null) {
			setReminderList(null);
		}
		return reminderMap;
	}
	
	/**
	 * Set reminder cache Map(save reminder information with Map)
	 * 
	 * @param list
	 *            reminder list
	 */
	public static void setReminderList(List<ReminderContent> list) {
		if (reminderMap == null) {
			reminderMap = Collections
					.synchronizedMap(new LinkedHashMap<String, ReminderContent>());

		}
		// A null list only makes sure the map exists and leaves its current entries unchanged.
		if (null != list) {
			reminderMap.clear();
			for (ReminderContent reminderContent : list) {
				reminderMap.put(reminderContent.getmStrContentID(),
						reminderContent);
			}
		}
	}
	
	/**
	 * Clear all cached data
	 */
	public void clearAllData() {
		// channelMap and playbillMap are recreated empty here; reminderMap is recreated by
		// getReminderMap or setReminderList.
		channelMap.clear();
		channelMap = new LinkedHashMap<String, Channel>();
		playbillMap.clear();
		playbillMap = new LinkedHashMap<String, PlayBill>();
		reminderMap.clear();
		reminderMap = null;
	}
}
