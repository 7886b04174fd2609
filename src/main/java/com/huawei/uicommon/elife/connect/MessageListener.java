/*
 * Callbacks through which a Communicator reports replies and events from the connected device.
 * ConnectManager stores one implementation and hands it to the current communicator in
 * setMessageListener and before each SendAction. MessageListenAdapter gives empty defaults, so an
 * implementer can override only a few of the methods.
 */
package com.huawei.uicommon.elife.connect;

@SuppressWarnings("unused")
public interface MessageListener {

    /**
     * Account replies: each reports only a status code, and the login-status reply also carries
     * profile and user fields.
     */
    void onLogin(int status);

    void onGetLoginStatus(String profileName, String profileId, String username, int status);

    void onLogout(int status);

    void onOpenChannel(String channelId, int status);

    void onOpenVod(String vodId, int status);

    /**
     * Replies to playback commands return the status together with the current speed or volume.
     */
    void onTogglePlay(int status, int speed);

    void onStop(int status);

    void onSetSpeed(int status, int speed);

    void onGetSpeed(int status, int speed);

    void onSetVolume(int status, int volume);

    void onGetVolume(int status, int volume);

    /**
     * Progress replies put progress first, followed by position and duration as ints, and end with
     * the status.
     */
    void onSetProgress(double progress, int position, int duration, int status);

    void onVODProgress(double progress, int position, int duration, String vodId, int status);

    void onTVProgress(double progress, int position, int duration, String channelId, String programId, int status);

	/**
	 * Cast-session events carry profile and user fields and mostly a castId; the two Requested
	 * callbacks take no castId.
	 */
	void onExitCast(String profileName, String profileId, String username, String castId);

	void onMovieStart(String contentType, String movieId, String channelId, String profileName, String profileId, String username, String programId, String castId);

	/**
	 * Parameter order is not uniform across these events: here programId precedes the profile
	 * fields, while onMovieStop puts it after channelId. Callers and implementers must match each
	 * signature exactly.
	 */
	void onMovieProgress(String contentType, String movieId, String channelId, String programId, String profileName, String profileId, String username, double progress, int duration, double position, String castId);

	void onMovieStop(String contentType, String movieId, String profileName, String profileId, String username, String channelId, String programId, String castId);

	void onMovieRequestedPause(String contentType, String movieId, String profileName, String profileId, String username, String channelId, String programId);

	void onMovieRequestedPlay(String contentType, String movieId, String profileName, String profileId, String username, String channelId, String programId);

	void onMovieSpeedChange(String contentType, String movieId, String profileName, String profileId, String username, String channelId, String programId, int speed);

	/**
	 * Live events put duration and position as ints before progress, the reverse of
	 * onMovieProgress.
	 */
	void onLivePlay(String contentType, String channelId, String profileName, String profileId, String username, int duration, int position, double progress, String programId, String castId);

	void onLiveProgress(String contentType, String channelId, String profileName, String profileId, String username, int duration, int position, double progress, String programId, String castId);

    /**
     * These two carry no data at all.
     */
    void onAuthFail();

    void onTerminated();
    
}
