/*
 * Implements every MessageListener callback with an empty body, so a subclass overrides only the
 * events it cares about and silently ignores the rest. The class is abstract, so it can be used
 * only through such a subclass or an anonymous class; in practice it is what gets passed to
 * ConnectManager.setMessageListener.
 */
package com.huawei.uicommon.elife.connect;

@SuppressWarnings("unused")
public abstract class MessageListenAdapter implements MessageListener {

    /**
     * Account callbacks (login, login status, logout) do nothing unless overridden.
     */
    @Override
    public void onLogin(int status) {

    }

    @Override
    public void onGetLoginStatus(String profileName, String profileId, String username, int status) {

    }

    @Override
    public void onLogout(int status) {

    }

    /**
     * Replies to opening a channel or a VOD item carry the id and a status code; both are ignored
     * here.
     */
    @Override
    public void onOpenChannel(String channelId, int status) {

    }

    @Override
    public void onOpenVod(String vodId, int status) {

    }

    /**
     * Playback-control replies (toggle, stop, speed, volume) are all ignored by default.
     */
    @Override
    public void onTogglePlay(int status, int speed) {

    }

    @Override
    public void onStop(int status) {

    }

    @Override
    public void onSetSpeed(int status, int speed) {

    }

    @Override
    public void onGetSpeed(int status, int speed) {

    }

    @Override
    public void onSetVolume(int status, int volume) {

    }

    @Override
    public void onGetVolume(int status, int volume) {

    }

    /**
     * Progress reports are ignored here. Note that onVODProgress and onTVProgress take progress
     * before position and duration.
     */
    @Override
    public void onSetProgress(double progress, int position, int duration, int status) {

    }

    @Override
    public void onVODProgress(double progress, int position, int duration, String vodId, int status) {

    }

    @Override
    public void onTVProgress(double progress, int position, int duration, String channelId, String programId, int status) {

    }

    @Override
    public void onExitCast(String profileName, String profileId, String username, String castId) {

    }

    @Override
    public void onMovieStart(String contentType, String movieId, String channelId, String profileName, String profileId, String username, String programId, String castId) {

    }

    /**
     * An override must follow this exact parameter order: programId comes before the profile
     * fields and position is a double. That differs from onMovieStop and onLiveProgress.
     */
    @Override
    public void onMovieProgress(String contentType, String movieId, String channelId, String programId, String profileName, String profileId, String username, double progress, int duration, double position, String castId) {

    }

    @Override
    public void onMovieStop(String contentType, String movieId, String profileName, String profileId, String username, String channelId, String programId, String castId) {

    }

    @Override
    public void onMovieRequestedPause(String contentType, String movieId, String profileName, String profileId, String username, String channelId, String programId) {

    }

    @Override
    public void onMovieRequestedPlay(String contentType, String movieId, String profileName, String profileId, String username, String channelId, String programId) {

    }

    @Override
    public void onMovieSpeedChange(String contentType, String movieId, String profileName, String profileId, String username, String channelId, String programId, int speed) {

    }

    /**
     * Live callbacks take duration and position as ints, unlike onMovieProgress.
     */
    @Override
    public void onLivePlay(String contentType, String channelId, String profileName, String profileId, String username, int duration, int position, double progress, String programId, String castId) {

    }

    @Override
    public void onLiveProgress(String contentType, String channelId, String profileName, String profileId, String username, int duration, int position, double progress, String programId, String castId) {

    }

    /**
     * Even authentication failure and termination are ignored unless a subclass overrides them.
     */
    @Override
    public void onAuthFail() {

    }

    @Override
    public void onTerminated() {

    }
}
