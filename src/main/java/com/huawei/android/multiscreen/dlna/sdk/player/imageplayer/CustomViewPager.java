/*
 * A ViewPager that pages only when swiping is enabled, zoom is off and exactly one finger is down,
 * and that passes touches to optional outside handlers. dispatchTouchEvent records the pointer
 * count. For one finger it runs the normal dispatch and then the optional GestureDetector, whose
 * result replaces the dispatch result. A two-finger event that follows one-finger events goes to
 * the optional double-tap listener. onTouchEvent first offers each event to an optional
 * TouchListen, which can consume it. The swipEnabled and zoomEnable flags are set from outside and
 * checked on every touch and intercept.
 */
package com.huawei.android.multiscreen.dlna.sdk.player.imageplayer;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.OnDoubleTapListener;
import android.view.MotionEvent;

import com.huawei.android.multiscreen.dlna.sdk.player.ImagePlayerActivity;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;

/**
 * 自定义viewpager,增加zoomable的状态判断，如果可以进行zoom，则不能进行swip
 */
public class CustomViewPager extends ViewPager
{
    /**
     * Hook that sees each event reaching onTouchEvent before paging does; returning true consumes
     * it, so the pager never moves for that event.
     */
    public interface TouchListen
    {
        boolean onTouchEvent(MotionEvent event);
    }
    
    private TouchListen touchListen;
    
    private GestureDetector mGestureDetector;
    
    private OnDoubleTapListener doubleTapListener;
    
    /**
     * 最后一次触摸屏幕手指的个数
     */
    private int lastPointCount;
    
    /**
     * Set by any single-pointer event and cleared by any event with more than two pointers, or
     * with two pointers while already cleared. A two-finger event therefore counts as a double tap
     * only after one-finger events, and every later two-finger event also counts while the flag
     * stays set.
     */
    private boolean isDoubleTap = false;
    
    private boolean swipEnabled = true;
    
    private boolean zoomEnable = false;
    
    public TouchListen getTouchListen()
    {
        return touchListen;
    }
    
    public void setTouchListen(TouchListen touchListen)
    {
        this.touchListen = touchListen;
    }
    
    public CustomViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public boolean isZoomEnable()
    {
        return zoomEnable;
    }
    
    public void setZoomEnable(boolean zoomEnable)
    {
        this.zoomEnable = zoomEnable;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (touchListen != null) {
            if (touchListen.onTouchEvent(event)) {
                return true;
            }
        }
        // False hands the event back instead of paging, so a pinch or a zoomed image is not
        // dragged sideways by the pager.
        if (!swipEnabled || zoomEnable || event.getPointerCount() != 1) {
            return false;
        }
        // Any exception from the base pager's handling is logged and reported as unhandled rather
        // than thrown to the caller.
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            DebugLog.e(ImagePlayerActivity.class.getSimpleName(), "onTouchEvent:error", e);
            return false;
        }
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Same gate as onTouchEvent, so the pager never takes a gesture away from its child while
        // zoomed, while swiping is off or while several fingers are down.
        if (!swipEnabled || zoomEnable || event.getPointerCount() != 1) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
    
    public void setSwipEnabled(boolean _swipEnabled)
    {
        this.swipEnabled = _swipEnabled;
    }
    
    /**
     * 获取手势检测对象
     * @return
     */
    public GestureDetector getmGestureDetector()
    {
        return mGestureDetector;
    }
    
    /**
     * 设置手势检测对象
     * @param mGestureDetector
     */
    public void setmGestureDetector(GestureDetector mGestureDetector)
    {
        this.mGestureDetector = mGestureDetector;
    }
    
    /**
     * 获取双击事件的监听
     * @return
     */
    public OnDoubleTapListener getDoubleTapListener()
    {
        return doubleTapListener;
    }
    
    /**
     * 设置双击事件的监听
     * @param doubleTapListener
     */
    public void setDoubleTapListener(OnDoubleTapListener doubleTapListener)
    {
        this.doubleTapListener = doubleTapListener;
    }
    
    /**
     * 获取最后一次接触屏幕手指数量
     * @return
     */
    public int getLastPointCount()
    {
        return lastPointCount;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        boolean handled = true;
        // 记录本次触摸的手指数量
        lastPointCount = event.getPointerCount();
        
        // 只有一根手指时，交给系统自己处理
        if (event.getPointerCount() == 1) {
            isDoubleTap = true;
            handled = super.dispatchTouchEvent(event);
            // 判断是否设置了手势检测
            if (null != mGestureDetector) {
                // When a detector is set, its result overwrites the base dispatch result, although
                // the base dispatch has already run.
                handled = mGestureDetector.onTouchEvent(event);
            }
        }
        // 两个手指之间只要开始触摸了屏幕就算是双击
        else if (event.getPointerCount() == 2 && isDoubleTap) {
            // 设置了双击监听时交给监听处理
            if (null != doubleTapListener) {
                handled = doubleTapListener.onDoubleTap(event);
            }
        }
        // 其他情况不处理
        else {
            // Reached for three or more pointers, or for two pointers without a preceding
            // one-finger event; the flag resets and the event is reported unhandled.
            isDoubleTap = false;
            handled = false;
        }
        
        return handled;
    }
    
}
