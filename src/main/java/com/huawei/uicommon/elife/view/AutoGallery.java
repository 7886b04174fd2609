/*
 * Gallery that advances by itself. startAutoScroll posts scrollTask on a main-looper Handler after
 * the interval. Each run imitates a right-key press and posts itself again, so the chain continues
 * until stopAutoScroll clears the flag and the pending post. Detaching from the window cancels the
 * pending post as well.
 */
package com.huawei.uicommon.elife.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.Gallery;

/**
 * Gallery that moves on to the next item by itself, once per interval, between startAutoScroll
 * and stopAutoScroll.
 */
@SuppressWarnings("deprecation")
public class AutoGallery extends Gallery {

    /**
     * A main-looper Handler, so the task that moves the gallery always runs on the UI thread.
     */
    private final Handler scrollHandler = new Handler(Looper.getMainLooper());

    /**
     * Interval between moves in milliseconds, set by startAutoScroll and reused for each new post.
     */
    private int durationMills;

    /**
     * Lets an already running pass of scrollTask end the chain once scrolling was stopped.
     */
    private boolean autoScrolling = false;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // Stopped: returns without posting again, which ends the chain.
            if (!autoScrolling) {
                return;
            }
            // With no adapter, or fewer than two items, there is nothing to move to, but the task
            // still posts itself again and keeps waiting.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // the same move as the right key: the next item slides in
                onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DPAD_RIGHT));
            }
            // Posted again after every pass, so moves keep coming every durationMills.
            scrollHandler.postDelayed(this, durationMills);
        }
    };

    public AutoGallery(Context context) {
        super(context);
    }

    public AutoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Starts moving every durationMills milliseconds; a running scroll restarts with the new
     * interval.
     */
    public void startAutoScroll(int durationMills) {
        this.durationMills = durationMills;
        // Removes any pending run first, so calling start twice leaves only one chain and the new
        // interval applies from now.
        scrollHandler.removeCallbacks(scrollTask);
        autoScrolling = true;
        // The first move comes after one full interval, not at once.
        scrollHandler.postDelayed(scrollTask, durationMills);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        // The pending post is removed, so no further move is made after this returns.
        scrollHandler.removeCallbacks(scrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // This cancels the pending move but leaves autoScrolling set; after reattaching, nothing
        // moves until startAutoScroll is called again.
        scrollHandler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
