/*
 * Holds preset error objects whose messages come from string resources. setContext must run before
 * any preset is read, because it stores the context the private constructor reads and then builds
 * all six presets; until then they are null.
 */
package com.huawei.uicommon.elife.connect.communicator;

import android.content.Context;

import com.huawei.uicommon.elife.R;

/**
 * This class represents the most generic type of error with communicating with the TV
 */
public class CommunicationError {
	protected String errorMsg;
	private static Context mActivity;

	public static CommunicationError APP_NOT_FOUND;
	public static CommunicationError CONNECT_FAILURE;
	public static CommunicationError CONNECT_NETWORK_FAILURE;
	public static CommunicationError UNABLE_PLAY;
	public static CommunicationError ERROR;
	public static CommunicationError DIAL_CONNECTION_ERROR;
	
	public static void setContext(Context context){
		mActivity = context;

		// Only APP_NOT_FOUND has its own text; the other five share the could-not-connect string.
		APP_NOT_FOUND = new CommunicationError(R.string.elife_tv_not_found);
		CONNECT_FAILURE = new CommunicationError(R.string.could_not_connect);
		CONNECT_NETWORK_FAILURE =new CommunicationError( R.string.could_not_connect);
		UNABLE_PLAY = new CommunicationError(R.string.could_not_connect);
		ERROR =new CommunicationError( R.string.could_not_connect);
		DIAL_CONNECTION_ERROR = new CommunicationError( R.string.could_not_connect);	
	}

	private CommunicationError(int errStringId){
		// The text is resolved once here, so calling setContext again rebuilds the presets with
		// the new context.
		errorMsg = mActivity.getString(errStringId);
	}
	public String getErrorMessage(){
		return errorMsg;
	}
}
