/*
 * Caches objects in the private "CACHE_OBJ" shared preferences. saveObject Java-serializes an
 * object, Base64-encodes the bytes and stores the text under the given id. getObjectInfo reverses
 * those steps for the same id. The two methods must agree on the preference file name and the
 * encoding, and the stored class must still deserialize when it is read back.
 */
package com.huawei.ott.elife.utils;

import android.content.SharedPreferences;

import com.huawei.ott.elife.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.codec.binary.Base64;

/**
 * This class is designed to save object
 * The object must be implements Serializable
 */
public class SaveObjUtil {

	/**
	 * Get object information
	 * @param id object ID
	 * @return
	 */
	public static Object getObjectInfo(String id){
		Object object = null;
		try {
			SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("CACHE_OBJ", MyApplication.getContext().MODE_PRIVATE);
			String objectBase64 = preferences.getString(id, "");
			// A missing key reads as an empty string and leaves the result null, so the caller
			// gets null for "never saved".
			if (!"".equals(objectBase64)) {
				byte[] base64Bytes = Base64.decodeBase64(objectBase64.getBytes());
				ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
				ObjectInputStream ois = new ObjectInputStream(bais);
				object = ois.readObject();
			}
		} catch (Exception e) {
			// Any decode or deserialization failure is logged and turns into a null return instead
			// of an exception.
			Logger.printException(e);
		}
		
		return object;
	}
	
	/**
	 * Save the Object
	 * @param id The id will to save
	 * @param object the object will to save
	 */
	public static void saveObject(String id, Object object){
		SharedPreferences mSharedPreferences = MyApplication.getContext().getSharedPreferences("CACHE_OBJ", MyApplication.getContext().MODE_PRIVATE);
		try {
			//save obj
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// A non-serializable object throws NotSerializableException, an IOException, so it is
			// logged and nothing is written.
			oos.writeObject(object);
			String objectBase64 = new String(Base64.encodeBase64(baos.toByteArray()));
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putString(id, objectBase64);
			// commit writes synchronously before returning.
			editor.commit();
		} catch (IOException e) {
			Logger.printException(e);
		}
	}
}
