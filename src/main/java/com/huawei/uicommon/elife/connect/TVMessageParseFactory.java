/*
 * Turns JSON messages from the TV into calls on one MessageListener. process first checks whether
 * the message reports the eLife widget as terminated, then dispatches on whichever of the "ack",
 * "event" or "CUSTOM" keys is present. The matching handler reads the payload fields, calls one
 * listener method and returns the type string. A single shared instance holds the listener, and
 * every getFactory call overwrites it, so the most recent caller receives all callbacks.
 * getMessageType only reads the type string and never calls the listener.
 */
package com.huawei.uicommon.elife.connect;

import android.util.Log;

import com.huawei.uicommon.elife.connect.actions.BaseAction;

import org.json.JSONException;
import org.json.JSONObject;

public class TVMessageParseFactory {
	
	/* Tag for log messages */
	private static final String TAG = TVMessageParseFactory.class.getName();
	
	/**
	 * Shared by every holder of the singleton. It may be null, in which case each handler logs a
	 * warning and returns null instead of dispatching.
	 */
	protected MessageListener mMessageListener;
	private static TVMessageParseFactory instance;
	
	// Constants relating to other apps on the TV
	private static final String TV_KEY_WIDGET_INFO = "widgetInfo";
	private static final String TV_KEY_STATUS      = "Status";
	private static final String TV_KEY_ID          = "ID";
	private static final String TV_ELIFE_APP_ID    = "eLife";
	private static final String TV_STATUS_TERMINATED = "TERMINATED";
	private static final String RESPONSE_TERMINATION = "widgetInfo";
	
	/**
	 * Synchronized, so concurrent first calls still create only one instance. The listener is
	 * assigned on every call, even when the instance already exists, so passing null stops
	 * callbacks for everyone using the factory.
	 */
	public static synchronized TVMessageParseFactory getFactory(MessageListener messageListener){
		if(instance == null)
			instance = new TVMessageParseFactory();
		instance.mMessageListener = messageListener;
		return instance;
	}

	/**
	 * Private, so getFactory is the only way to obtain an instance.
	 */
	private TVMessageParseFactory() {
		
	}
	
	public static final String RESPONSE_ACK = "ack";
	public static final String RESPONSE_EVENT = "event";
	public static final String RESPONSE_CUSTOM = "CUSTOM";
	
    public static final String CUSTOM_AUTH_FAIL = "AUTH_FAIL";
	
	private static final String ACTION_EXIT_CAST = "EXIT_CAST";
	public static final String ACTION_MOVIE_START = "MOVIE_START";
	public static final String ACTION_MOVIE_PROGRESS = "MOVIE_PROGRESS";
	private static final String ACTION_MOVIE_STOP = "MOVIE_STOP";
	private static final String ACTION_MOVIE_REQUESTED_PAUSE = "MOVIE_USER_REQUESTED_PAUSE";
	private static final String ACTION_MOVIE_REQUESTED_PLAY = "MOVIE_USER_REQUESTED_PLAY";
	private static final String ACTION_MOVIE_CHANGE_SPEED = "MOVIE_SPEED_CHANGE";
	public static final String ACTION_LIVE_START = "LIVE_START";
	public static final String ACTION_LIVE_PROGRESS = "LIVE_PROGRESS";
	
	private static final String KEY_CONTENT_TYPE = "contentType";
	private static final String KEY_MOVIE_ID = "movieId";
	private static final String KEY_PROFILE_NAME = "profileName";
	public static final String KEY_PROFILE_ID = "profileId";
	public static final String KEY_USERNAME = "username";
	private static final String KEY_PROGRESS = "progress";
	private static final String KEY_DURATION = "duration";
	private static final String KEY_POSITION = "position";
	private static final String KEY_CHANNEL_ID = "channelId";
	private static final String KEY_PROGRAM_ID = "programId";
	public static final String KEY_STATUS = "status";
	private static final String KEY_VOLUME = "volume";
	private static final String KEY_SPEED = "speed";
	private static final String KEY_VOD_ID = "vodId";
	private static final String KEY_CAST_ID = "castId";
	
	/**
	 * Returns the type string, or null when the message was a termination report, had no
	 * recognised key, found no listener, or failed to parse. Key precedence is termination, then
	 * ack, then event, then CUSTOM. For example, {"ack":"x","event":"y"} is handled only as an
	 * ack, and a terminated widgetInfo wins over any ack in the same message.
	 */
	public String process(String response){
		Log.d(TAG,"Resp =" + response);
		try {
			String type;
            // Malformed text makes the JSONObject constructor throw JSONException, which the catch
            // below reports. A null response throws NullPointerException from toString(), and that
            // exception is not caught here.
            JSONObject json = new JSONObject(response.toString());
            if(isTerminationResponse(json)){
            	processTermination();
            	return null;
            }else if(json.has(RESPONSE_ACK)){
            	type = processAck(json);
            }else if(json.has(RESPONSE_EVENT)){
            	type = processEvent(json);
            }else if(json.has(RESPONSE_CUSTOM)){
            	type = processCustomResponse(json);
            }else{
            	Log.w(TAG, "Unhandled response = " + response);
            	return null;
            }
            return type;
		} catch (JSONException e) {
			Log.e(TAG, response+"::::"+e.toString());
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Static and listener-free. It uses the same ack/event/CUSTOM precedence as process but skips
	 * the termination check, so a message holding only widgetInfo yields null.
	 */
	public static String getMessageType(String response){
		Log.d(TAG,"Resp =" + response);
		try {
	        JSONObject json = new JSONObject(response.toString());
	        if(json.has(RESPONSE_ACK)){
	        	return json.getString(RESPONSE_ACK);
	        }else if(json.has(RESPONSE_EVENT)){
	        	return json.getString(RESPONSE_EVENT);
	        }else if(json.has(RESPONSE_CUSTOM)){
	        	return json.getString(RESPONSE_CUSTOM);
	        }
		} catch (JSONException e) {
			Log.e(TAG, response+"::::"+e.toString());
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Termination yields no type string, so process returns null after this call whether or not a
	 * listener was present.
	 */
	private void processTermination() {
		if(mMessageListener == null){
			Log.w(TAG, "No listener for TERMINATION");
		}else{
			mMessageListener.onTerminated();
		}	
	}

	/**
	 * ID and Status default to "" when absent, so an incomplete widgetInfo never matches and the
	 * message falls through to the other checks. getJSONObject throws if widgetInfo is not an
	 * object, and process then treats the message as a parse failure.
	 */
	private boolean isTerminationResponse(JSONObject json) throws JSONException {
		// Check if we just got a representation for our app's state 
		if(json.has(TV_KEY_WIDGET_INFO)){
			JSONObject widgetInfo = json.getJSONObject(TV_KEY_WIDGET_INFO);
			
			String id = "";
			if(widgetInfo.has(TV_KEY_ID))
				id = widgetInfo.getString(TV_KEY_ID);
			
			String status = "";
			if(widgetInfo.has(TV_KEY_STATUS))
				status = widgetInfo.getString(TV_KEY_STATUS);
			
			if(id.equals(TV_ELIFE_APP_ID) && 
					status.equals(TV_STATUS_TERMINATED)){
				// Our application has been terminated
				return true;
			}
		}
		
		return false;
	}

	/**
	 * The ack string is mapped to a SWIPE_ACTION, and each case reads the fields that action
	 * carries. The integer "status" field is required by every dispatching case. The original ack
	 * string is returned whichever case ran, including na.
	 */
	private String processAck(JSONObject json) throws JSONException {
		String type = json.getString(RESPONSE_ACK);
		
		if(mMessageListener == null){
			Log.w(TAG, "No listener for message : " + type);
			type = null;
			return type;
		}
		
		BaseAction.SWIPE_ACTION action = BaseAction.SWIPE_ACTION.getCorrespondingAction(type);
		
		switch (action) {
		case login:
			mMessageListener.onLogin(json.getInt(KEY_STATUS));
			break;			
		case logout:
			mMessageListener.onLogout(json.getInt(KEY_STATUS));
			break;
		case togglePlay:
			mMessageListener.onTogglePlay(json.getInt(KEY_STATUS), json.getInt(KEY_SPEED));
			break;
		case openChannel:
			// When channelId is absent, null is passed to the listener. This differs from
			// getProgress, which substitutes "" for a missing channel or program.
			if (json.has(KEY_CHANNEL_ID)) {
				mMessageListener.onOpenChannel(json.getString(KEY_CHANNEL_ID), json.getInt(KEY_STATUS));
			} else {
				mMessageListener.onOpenChannel(null, json.getInt(KEY_STATUS));
			}
			break;			
		case openVod:
			if (json.has(KEY_VOD_ID)) {
				mMessageListener.onOpenVod(json.getString(KEY_VOD_ID), json.getInt(KEY_STATUS));
			} else {
				mMessageListener.onOpenVod(null, json.getInt(KEY_STATUS));
			}
			break;			
		case setProgress:
			mMessageListener.onSetProgress(json.getDouble(KEY_PROGRESS), json.getInt(KEY_POSITION), json.getInt(KEY_DURATION), json.getInt(KEY_STATUS));
			break;			
		case getProgress:
			// contentType is required. Exactly "MOVIE" selects VOD progress, which requires
			// movieId. Any other value is reported as TV progress, with channelId and programId
			// defaulting to "".
			if(json.getString(KEY_CONTENT_TYPE).equals("MOVIE")){
				mMessageListener.onVODProgress(json.getDouble(KEY_PROGRESS), json.getInt(KEY_POSITION), json.getInt(KEY_DURATION), json.getString(KEY_MOVIE_ID), json.getInt(KEY_STATUS));
			}else{
				String channelId = json.has(KEY_CHANNEL_ID) ? json.getString(KEY_CHANNEL_ID) : "";
				String programId = json.has(KEY_PROGRAM_ID) ? json.getString(KEY_PROGRAM_ID) : "";
				mMessageListener.onTVProgress(json.getDouble(KEY_PROGRESS), json.getInt(KEY_POSITION), json.getInt(KEY_DURATION), channelId, programId, json.getInt(KEY_STATUS));
			}
			break;			
		case stop:
			mMessageListener.onStop(json.getInt(KEY_STATUS));
			break;			
		case setVolume:
			mMessageListener.onSetVolume(json.getInt(KEY_STATUS), json.getInt(KEY_VOLUME));
			break;			
		case getVolume:
			mMessageListener.onGetVolume(json.getInt(KEY_STATUS), json.getInt(KEY_VOLUME));
			break;			
		case getSpeed:
			mMessageListener.onGetSpeed(json.getInt(KEY_STATUS), json.getInt(KEY_SPEED));
			break;
		case setSpeed:
			mMessageListener.onSetSpeed(json.getInt(KEY_STATUS), json.getInt(KEY_SPEED));
			break;
		case getLoginStatus:
			// The presence of username decides the shape of the callback. Without it, all three
			// strings are null. With it, a missing profileName or profileId becomes "" while the
			// username is passed as given.
			if(json.has(KEY_USERNAME)){
				String profileName = json.has(KEY_PROFILE_NAME) ? json.getString(KEY_PROFILE_NAME) : "";
				String profileId = json.has(KEY_PROFILE_ID) ? json.getString(KEY_PROFILE_ID) : "";
				mMessageListener.onGetLoginStatus(profileName, profileId, json.getString(KEY_USERNAME), json.getInt(KEY_STATUS));
			}else{
				mMessageListener.onGetLoginStatus(null, null, null, json.getInt(KEY_STATUS));
			}
			break;						
		case na:
			Log.e(TAG, "Unhandled ack type = " + type);
			break;
		default:
			break;
		}
		
		return type;
	}
	
	/**
	 * Event names are compared with equals, in a fixed order. An unrecognised name is logged but
	 * still returned, so process reports it even though no listener method ran. A null listener
	 * makes the result null.
	 */
	private String processEvent(JSONObject json) throws JSONException{
		String type = json.getString(RESPONSE_EVENT);
		
		if(mMessageListener == null){
			Log.w(TAG, "No listener for action : " + type);
			type = null;
		}else if(type.equals(ACTION_EXIT_CAST)){
			// profileName, profileId and username are required here, while castId is optional and
			// defaults to "".
			mMessageListener.onExitCast(json.getString(KEY_PROFILE_NAME), json.getString(KEY_PROFILE_ID), json.getString(KEY_USERNAME), json.has(KEY_CAST_ID) ? json.getString(KEY_CAST_ID) : "");
		}else if(type.equals(ACTION_MOVIE_START)){
			mMessageListener.onMovieStart(json.getString(KEY_CONTENT_TYPE), json.getString(KEY_MOVIE_ID), json.has(KEY_CHANNEL_ID) ? json.getString(KEY_CHANNEL_ID) : "", json.getString(KEY_PROFILE_NAME), json.getString(KEY_PROFILE_ID), json.getString(KEY_USERNAME), json.has(KEY_PROGRAM_ID) ? json.getString(KEY_PROGRAM_ID) : "", json.has(KEY_CAST_ID) ? json.getString(KEY_CAST_ID) : "");
		}else if(type.equals(ACTION_MOVIE_PROGRESS)){
			// Unlike the ack progress calls, position is read as a double here while duration
			// stays an int. movieId, channelId and programId are all optional and default to "".
			mMessageListener.onMovieProgress(json.getString(KEY_CONTENT_TYPE), json.has(KEY_MOVIE_ID) ? json.getString(KEY_MOVIE_ID) : "", json.has(KEY_CHANNEL_ID) ? json.getString(KEY_CHANNEL_ID) : "", json.has(KEY_PROGRAM_ID) ? json.getString(KEY_PROGRAM_ID) : "", json.getString(KEY_PROFILE_NAME), json.getString(KEY_PROFILE_ID), json.getString(KEY_USERNAME), json.getDouble(KEY_PROGRESS), json.getInt(KEY_DURATION), json.getDouble(KEY_POSITION), json.has(KEY_CAST_ID) ? json.getString(KEY_CAST_ID) : "");
		}else if(type.equals(ACTION_MOVIE_STOP)){
			mMessageListener.onMovieStop(json.getString(KEY_CONTENT_TYPE), json.getString(KEY_MOVIE_ID), json.getString(KEY_PROFILE_NAME), json.getString(KEY_PROFILE_ID), json.getString(KEY_USERNAME), json.has(KEY_CHANNEL_ID) ? json.getString(KEY_CHANNEL_ID) : "", json.has(KEY_PROGRAM_ID) ? json.getString(KEY_PROGRAM_ID) : "", json.has(KEY_CAST_ID) ? json.getString(KEY_CAST_ID) : "");
		}else if(type.equals(ACTION_MOVIE_REQUESTED_PAUSE)){
			mMessageListener.onMovieRequestedPause(json.getString(KEY_CONTENT_TYPE), json.getString(KEY_MOVIE_ID), json.getString(KEY_PROFILE_NAME), json.getString(KEY_PROFILE_ID), json.getString(KEY_USERNAME) , json.has(KEY_CHANNEL_ID) ? json.getString(KEY_CHANNEL_ID) : "", json.has(KEY_PROGRAM_ID) ? json.getString(KEY_PROGRAM_ID) : "");
		}else if(type.equals(ACTION_MOVIE_REQUESTED_PLAY)){
			mMessageListener.onMovieRequestedPlay(json.getString(KEY_CONTENT_TYPE), json.getString(KEY_MOVIE_ID), json.getString(KEY_PROFILE_NAME), json.getString(KEY_PROFILE_ID), json.getString(KEY_USERNAME), json.has(KEY_CHANNEL_ID) ? json.getString(KEY_CHANNEL_ID) : "", json.has(KEY_PROGRAM_ID) ? json.getString(KEY_PROGRAM_ID) : "");
		}else if(type.equals(ACTION_MOVIE_CHANGE_SPEED)){
			mMessageListener.onMovieSpeedChange(json.getString(KEY_CONTENT_TYPE), json.getString(KEY_MOVIE_ID), json.getString(KEY_PROFILE_NAME), json.getString(KEY_PROFILE_ID), json.getString(KEY_USERNAME), json.has(KEY_CHANNEL_ID) ? json.getString(KEY_CHANNEL_ID) : "", json.has(KEY_PROGRAM_ID) ? json.getString(KEY_PROGRAM_ID) : "", json.getInt(KEY_SPEED));
		}else if(type.equals(ACTION_LIVE_START)){
			// contentType, channelId and the three profile fields are required. A missing duration
			// or position becomes 0, a missing progress becomes 0.0, and programId and castId
			// become "".
			mMessageListener.onLivePlay(json.getString(KEY_CONTENT_TYPE), json.getString(KEY_CHANNEL_ID), json.getString(KEY_PROFILE_NAME), json.getString(KEY_PROFILE_ID), json.getString(KEY_USERNAME), json.has(KEY_DURATION) ? json.getInt(KEY_DURATION) : 0, json.has(KEY_POSITION) ? json.getInt(KEY_POSITION) : 0, json.has(KEY_PROGRESS) ? json.getDouble(KEY_PROGRESS) : 0, json.has(KEY_PROGRAM_ID) ? json.getString(KEY_PROGRAM_ID) : "", json.has(KEY_CAST_ID) ? json.getString(KEY_CAST_ID) : "");
		}else if(type.equals(ACTION_LIVE_PROGRESS)){
			// Reads exactly the same fields and defaults as LIVE_START, but reports them through
			// onLiveProgress instead of onLivePlay.
			mMessageListener.onLiveProgress(json.getString(KEY_CONTENT_TYPE), json.getString(KEY_CHANNEL_ID), json.getString(KEY_PROFILE_NAME), json.getString(KEY_PROFILE_ID), json.getString(KEY_USERNAME), json.has(KEY_DURATION) ? json.getInt(KEY_DURATION) : 0, json.has(KEY_POSITION) ? json.getInt(KEY_POSITION) : 0, json.has(KEY_PROGRESS) ? json.getDouble(KEY_PROGRESS) : 0, json.has(KEY_PROGRAM_ID) ? json.getString(KEY_PROGRAM_ID) : "", json.has(KEY_CAST_ID) ? json.getString(KEY_CAST_ID) : "");
		}else{
			Log.w(TAG, "Unhandled action = " + type);
		}
		
		return type;
	}
	
	/**
	 * AUTH_FAIL is the only value dispatched, to onAuthFail with no arguments. Any other value is
	 * logged and returned unchanged, and a null listener yields null.
	 */
	private String processCustomResponse(JSONObject json) throws JSONException{
		String type = json.getString(RESPONSE_CUSTOM);
		
		if(mMessageListener == null){
			Log.w(TAG, "No listener for action : " + type);
			type = null;
		}else if(type.equals(CUSTOM_AUTH_FAIL)){
			mMessageListener.onAuthFail();
		}else{
			Log.w(TAG, "Unhandled custom response = " + type);
		}
		
		return type;
	}
	
}
