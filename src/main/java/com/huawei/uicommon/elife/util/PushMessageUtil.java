package com.huawei.uicommon.elife.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ott.elife.utils.SharedPreferenceUtil;

/**
 * @description A singleton utility class used for storing and retrieving JSON
 *              format push messages into & from Android SharedPreferences. <br/>
 *              <br/>
 *              In order to use this class the target JSON push messages must<br/>
 *              1) be stored in a POJO object implementing
 *              {@link SerializedPushMessage} interface <br/>
 *              and 2) be persisted using {@link #saveMessage} before
 *              attempting to read back from {@link #getMessage}
 * 
 */
public class PushMessageUtil {

	// SharedPreferences file name
	private static final String KEY_PREF = "PushMsgPref";

	/**
	 * A single shared key for raw messages; the typed messages use keys built from their class
	 * name.
	 */
	private static final String KEY_COMMON_STORE = "Obj";

	protected static PushMessageUtil instance = null;

	public static PushMessageUtil getInstance() {
		if (instance == null) {
			instance = new PushMessageUtil();
		}
		return instance;
	}

	/**
	 * Save a complete raw push message string into SharedPreference key value store.
	 * 
	 * @param rawMsg
	 */
	public void saveRawMessage(Context context, String rawMsg) {
		// Each call overwrites the previous raw message.
		SharedPrefUtil.setString(context, KEY_PREF, KEY_COMMON_STORE, rawMsg, SharedPrefUtil.WriteMode.Synchronous);
	}

	/**
	 * Retrieve the saved raw push message from the SharedPreference
	 * key value store
	 * 
	 * @param context
	 *            Android application context
	 * @return the raw push message string, or null if none is stored
	 */
	public String getRawMessage(Context context) {
		return SharedPrefUtil.getString(context, KEY_PREF, KEY_COMMON_STORE);
	}

	/**
	 * Persist the specified push message into Android SharedPreferences store
	 * 
	 * @param context
	 * @param serializableMessage
	 */
	public <T extends SerializedPushMessage<?>> void saveMessage(Context context,
			SerializedPushMessage<?> serializableMessage, Class<T> clazz) {
		try {
			if (clazz != null) {
				// A blank instance is made only to ask isUserSpecific. The class needs a public
				// no-arg constructor, or the error is printed and nothing is saved.
				T t = clazz.newInstance();
				// The key is the class name, with the current user name in front when the message
				// is user-specific, for example "user1" + "com.x.Msg" gives "user1com.x.Msg".
				SharedPrefUtil.setString(
						context,
						KEY_PREF,
						t.isUserSpecific() ? (SharedPreferenceUtil
								.getCurrentUserName() + clazz.getName()) : clazz.getName(),
						serializableMessage.serialize(), SharedPrefUtil.WriteMode.Synchronous);
			} else {
				// This is caught just below, so a null class only prints a stack trace and
				// returns.
				throw new IllegalArgumentException("Null Klass. Concrete class expected.");
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Retrieve persisted message of type {@link SerializedPushMessage} from
	 * Android SharedPreferencs store
	 * 
	 * @param context
	 * @return a {@link SerializedPushMessage} or null if the message is not found
	 */
	public <T extends SerializedPushMessage<?>> T getMessage(Context context, Class<T> klass) {
		try {
			if (klass != null) {
				T t = klass.newInstance();
				String serializedT = SharedPrefUtil.getString(
						context,
						KEY_PREF,
						t.isUserSpecific() ? (SharedPreferenceUtil
								.getCurrentUserName() + klass.getName()) : klass.getName());
				// An empty string counts as no message and gives null.
				return TextUtils.isEmpty(serializedT) ? null : klass.cast(t
						.deserialize(serializedT));
			} else {
				throw new IllegalArgumentException("Null Klass. Concrete class expected.");
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Clear any pushed messages from SharedPreferences storage medium
	 * 
	 * @param context
	 */
	public void clearMessage(Context context) {
		clearMessage(context, null);
	}
	
	/**
	 * With a null class, or when instantiation fails, this clears the raw message key "Obj"
	 * instead.
	 */
	public <T extends SerializedPushMessage<T>> void clearMessage(Context context, Class<T> clazz) {
		String key = KEY_COMMON_STORE;
		T t = null;
		try {
			if (clazz != null) {
				t = clazz.newInstance();
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		if (t != null) {
			key = clazz.getName();
			if (t.isUserSpecific()) {
				key = SharedPreferenceUtil.getCurrentUserName() + clazz.getName();
			}
		}
		// In SharedPreferences, putting null removes the key.
		SharedPrefUtil.setString(context, KEY_PREF, key, null, SharedPrefUtil.WriteMode.Synchronous);
	}
}
