/*
 * Observable base whose constructor registers the object from PlayerControl.getInstance(), so
 * every event a subclass posts through notifyObservers reaches it.
 */
package com.huawei.pad.elife.player.observer;

import com.huawei.pad.elife.player.constants.EnumObservableId;
import com.huawei.pad.elife.player.control.PlayerControl;

import java.util.Observable;

/**
 * 可观察定义，构造函数中默认实现了setObserver的默认实现，继承后，没有特殊情况，不需要重载.
 */
public class OttObservable extends Observable
{
    /**
     * 播放器控制模块
     */
    PlayerControl playerCtrl = PlayerControl.getInstance();
    
    public OttObservable()
    {
        setObserver();
    }
    
    /**
     * 添加播放器控制模块到事件发送器观察者列表 .
     */
    public void setObserver()
    {
        // Observable ignores an observer that is already in its set, so calling this again does
        // not deliver events twice.
        addObserver(playerCtrl);
    }
    
    /**
     * 事件ID
     */
    public EnumObservableId getObservableId()
    {
        return EnumObservableId.BASE_OBSERVABLEID;
    }
    
}
