/*
 * Keeps the per-player state as plain fields behind synchronized getters and setters, so each
 * single read or write is atomic and seen by the other threads. A read followed by a write, such
 * as raising errorCount through getErrorCount and setErrorCount, is not atomic by itself; a caller
 * that needs that must synchronize on this object around both calls. No setter checks its range,
 * so a mediaStatus outside 0 to 2 is stored as given.
 */
package com.huawei.playerinterface.parameter;

import com.huawei.playerinterface.DmpPlayer;

/**
 * State and settings of one player: what was set through setProperties and what the logic
 * learnt while playing. Shared by the logic thread, the timer and the caller, so every member is
 * guarded by this object.
 */
public class PlayerPara {
    /** Media status: 0 closed, 1 opening, 2 opened. */
    private int mediaStatus = 0;

    /** 0 VOD, 1 live, 2 time-shift, 3 advert (HASetParam.VIDEO_TYPE). */
    private int contentType = 0;

    /**
     * Each int here starts at 0, which also serves as the not-yet-set value; a getter cannot tell
     * a stored 0 from an unset one.
     */
    private int duration = 0;

    private int playPosition = 0;

    private int seekTime = 0;

    private int historyPlayPoint = 0;

    private int timeShiftOffset = 0;

    /**
     * The bitrate limits and the designated bitrate are stored independently; nothing here keeps
     * minBitrate at or below maxBitrate.
     */
    private int maxBitrate = 0;

    private int minBitrate = 0;

    private int designatedBitrate = 0;

    private int scaleMode = 0;

    private boolean paused = false;

    private boolean started = false;

    private boolean mediaFile = false;

    private boolean prepareNotified = false;

    private boolean caError = false;

    /**
     * The only flag that starts true, so a fresh object has this check enabled until
     * setDebugCheckEnabled(false).
     */
    private boolean debugCheckEnabled = true;

    /**
     * This class never raises or resets it; clearing it is up to callers via setErrorCount(0).
     */
    private int errorCount = 0;

    /**
     * Null until setErrorListener is called, so callers must check the value returned by
     * getErrorListener.
     */
    private DmpPlayer.OnErrorListener errorListener;

    public synchronized int getMediaStatus() {
        return mediaStatus;
    }

    public synchronized void setMediaStatus(int mediaStatus) {
        this.mediaStatus = mediaStatus;
    }

    public synchronized int getContentType() {
        return contentType;
    }

    public synchronized void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public synchronized int getDuration() {
        return duration;
    }

    public synchronized void setDuration(int duration) {
        this.duration = duration;
    }

    public synchronized int getPlayPosition() {
        return playPosition;
    }

    public synchronized void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public synchronized int getSeekTime() {
        return seekTime;
    }

    public synchronized void setSeekTime(int seekTime) {
        this.seekTime = seekTime;
    }

    public synchronized int getHistoryPlayPoint() {
        return historyPlayPoint;
    }

    public synchronized void setHistoryPlayPoint(int historyPlayPoint) {
        this.historyPlayPoint = historyPlayPoint;
    }

    public synchronized int getTimeShiftOffset() {
        return timeShiftOffset;
    }

    public synchronized void setTimeShiftOffset(int timeShiftOffset) {
        this.timeShiftOffset = timeShiftOffset;
    }

    public synchronized int getMaxBitrate() {
        return maxBitrate;
    }

    public synchronized void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    public synchronized int getMinBitrate() {
        return minBitrate;
    }

    public synchronized void setMinBitrate(int minBitrate) {
        this.minBitrate = minBitrate;
    }

    public synchronized int getDesignatedBitrate() {
        return designatedBitrate;
    }

    public synchronized void setDesignatedBitrate(int designatedBitrate) {
        this.designatedBitrate = designatedBitrate;
    }

    public synchronized int getScaleMode() {
        return scaleMode;
    }

    public synchronized void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public synchronized boolean isPaused() {
        return paused;
    }

    public synchronized void setPaused(boolean paused) {
        this.paused = paused;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized void setStarted(boolean started) {
        this.started = started;
    }

    public synchronized boolean isMediaFile() {
        return mediaFile;
    }

    public synchronized void setMediaFile(boolean mediaFile) {
        this.mediaFile = mediaFile;
    }

    public synchronized boolean isPrepareNotified() {
        return prepareNotified;
    }

    public synchronized void setPrepareNotified(boolean prepareNotified) {
        this.prepareNotified = prepareNotified;
    }

    public synchronized boolean isCaError() {
        return caError;
    }

    public synchronized void setCaError(boolean caError) {
        this.caError = caError;
    }

    public synchronized boolean isDebugCheckEnabled() {
        return debugCheckEnabled;
    }

    public synchronized void setDebugCheckEnabled(boolean debugCheckEnabled) {
        this.debugCheckEnabled = debugCheckEnabled;
    }

    public synchronized int getErrorCount() {
        return errorCount;
    }

    public synchronized void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    /**
     * The lock covers only this read; the listener may be replaced right after, so a caller can
     * invoke one that is no longer current.
     */
    public synchronized DmpPlayer.OnErrorListener getErrorListener() {
        return errorListener;
    }

    public synchronized void setErrorListener(DmpPlayer.OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }
}
