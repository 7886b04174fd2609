/*
 * Turns player callback messages into observer notifications. The handler maps each known message
 * code to one EnumPEPlayerProxyEventId, wraps the original Message in a PEPlayerEvent and notifies
 * the observers. Before notifying, error events cache a readable message from PEPlayerErrorCode
 * and buffering events cache a percentage string. Observers can read these back through
 * getErrorMsg and getBufferingPercent.
 */
package com.huawei.pad.elife.player.proxy;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;

import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.player.common.PEPlayerErrorCode;
import com.huawei.pad.elife.player.constants.EnumObservableId;
import com.huawei.pad.elife.player.constants.EnumPEPlayerProxyEventId;
import com.huawei.pad.elife.player.event.PEPlayerEvent;
import com.huawei.pad.elife.player.observer.OttObservable;

/**
 * PE播放器代理
 * 
 */
@SuppressWarnings("rawtypes")
public class PEPlayerProxy extends OttObservable {

    private static final String TAG = PEPlayerProxy.class.getName();

    String playUrl = null;

    private SurfaceView surface;
    private String errorMsg;

    private String bufferPercent;

    private PEPlayerErrorCode playerErrorCode;

    public PEPlayerProxy(String url, SurfaceView surface, Resources resource) {

        this.surface = surface;
        // The error-code lookup is built from the given resources here, because every error event
        // resolves its text through it.
        this.playerErrorCode = new PEPlayerErrorCode(resource);
    }

    private void handleOpenFailEvent() {
        // Reports an open failure as a play error carrying code 3 in msg.obj, so it reaches
        // observers through the same path as player errors.
        Message msg = new Message();
        msg.obj = 3;

        handlePlayErrorEvent(msg);
    }

    /**
     * 播放器发生异常
     * 
     */
    private void handlePlayErrorEvent(Message msg) {

        // msg.obj must hold an Integer code; any other type throws ClassCastException here, and no
        // event is sent.
        errorMsg = playerErrorCode.getErrorMsg((Integer)msg.obj);

        sendEvent(EnumPEPlayerProxyEventId.PLAY_ERROR_EVENT, msg);
    }

    /**
     * 
     * 开始缓冲
     * 
     */
    private void handleStartBurreringEvent(Message msg) {

        sendEvent(EnumPEPlayerProxyEventId.START_BUFFERING_EVENT, msg);
    }

    /**
     * 
     * 缓冲结束
     * 
     */
    private void handleEndBufferingEvent(Message msg) {

        sendEvent(EnumPEPlayerProxyEventId.END_BUFFERING_EVENT, msg);
    }

    /**
     * 
     * 更新缓冲百分比
     * 
     */
    private void handleBufferingPercentEvent(Message msg) {
        int precentBufferValue = (Integer)msg.obj;

        // Negative values clamp to 0, so -5 becomes "0%"; values above 100 pass through unchanged,
        // so 120 gives "120%".
        if (precentBufferValue < 0) {
            precentBufferValue = 0;
        }

        bufferPercent = new StringBuilder(String.valueOf(precentBufferValue)).append("%").toString();

        sendEvent(EnumPEPlayerProxyEventId.UPDATE_BUFFERING_PERCENT_EVENT, msg);

    }

    /**
     * 
     * 播放结束
     * 
     */
    private void handleEndPlayEvent(Message msg) {
        sendEvent(EnumPEPlayerProxyEventId.END_PLAY_EVENT, msg);
    }

    /**
     * 
     * 开始播放
     * 
     */
    private void handleStartPlayingEvent(Message msg) {

        sendEvent(EnumPEPlayerProxyEventId.START_PLAYING_EVENT, msg);
    }

    /**
     * 
     * 加载so失败
     * 
     */
    private void handleLoadSOFailedEvent(Message msg) {

        sendEvent(EnumPEPlayerProxyEventId.LOAD_SO_ERROR_EVENT, msg);
    }

    /**
     * 通知观察者
     */
    @SuppressWarnings("unchecked")
    private void sendEvent(EnumPEPlayerProxyEventId id, Message msg) {
        // Each call builds a new event holding the id and the original Message, so observers can
        // read payloads such as the error code or percentage from it.
        PEPlayerEvent event = new PEPlayerEvent();
        event.setId(id);
        event.setMessage(msg);
        setChanged();
        notifyObservers(event);
    }

    /**
     * 接收播放器事件
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int id = msg.what;

            Logger.d(TAG, id + "");

            // Every code is logged first. Codes not listed below produce no event.
            switch (id) {

                // 开始缓冲
                case -1001:
                    handleStartBurreringEvent(msg);
                    break;

                // 更新缓冲百分比
                case -1002:
                    handleBufferingPercentEvent(msg);
                    break;

                // 缓冲结束
                case -1003:
                    handleEndBufferingEvent(msg);
                    break;

                case -1004:
                    // The error path also caches the error text before notifying.
                    handlePlayErrorEvent(msg);
                    break;

                case -1005:
                    handleEndPlayEvent(msg);
                    break;

                // 开始播放
                case -1006:
                    handleStartPlayingEvent(msg);
                    break;

                // 加载SO失败
                case -8003:
                    handleLoadSOFailedEvent(msg);
                    break;
                default:
                    break;
            }

        }

    };

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public String getBufferingPercent() {
        return bufferPercent;
    }

    @Override
    public EnumObservableId getObservableId() {
        return EnumObservableId.PE_PLAYER_PROXY_OBSERVABLEID;
    }

}
