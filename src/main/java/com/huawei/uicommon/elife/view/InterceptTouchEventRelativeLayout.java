/*
 * RelativeLayout that takes every touch gesture away from its children from the first event on.
 * The whole gesture then goes to the layout's own onTouchEvent and touch listener, as the player's
 * volume strip needs.
 */
package com.huawei.uicommon.elife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that takes every touch from its children, so that its own touch listener sees
 * the whole gesture (the volume strip of the player sets the bar from the touch position).
 */
public class InterceptTouchEventRelativeLayout extends RelativeLayout {

    public InterceptTouchEventRelativeLayout(Context context) {
        super(context);
    }

    public InterceptTouchEventRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchEventRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true from the first event on means children never receive the gesture, so
        // their own click and touch handlers inside this layout do not fire.
        return true;
    }
}
