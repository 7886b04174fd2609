package com.huawei.uicommon.elife.util;

/**
 * PushMessageUtil calls these methods on a freshly built blank instance, so isUserSpecific must
 * not depend on message state.
 */
public interface SerializedPushMessage<T> {
	
	/**
	 * This method is used to serialize a push message in a canonical form
	 * (string)
	 * 
	 * @return canonical string format
	 */
	String serialize();

	/**
	 * This method is used to construct a push message from its serialized form
	 * 
	 * @param serialized
	 * @return deserialized push message object
	 */
	T deserialize(String serialized);
	
	/**
	 * Does this message pertain to the current user - This is useful if the
	 * message is profile based so we know which user this message is intended
	 * for.
	 * 
	 * @return true if the message is user/profile specific - false otherwise 
	 */
	boolean isUserSpecific();

}
