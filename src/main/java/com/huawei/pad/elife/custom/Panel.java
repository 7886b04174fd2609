/*
 * Lays out its children in a row and treats the first as the drawer content and the last as the
 * handle, found once inflation is done; the content starts hidden. A tap on the handle wraps
 * setOpen between the scroll listener's start and end calls. setOpen is the one place that changes
 * the open flag, the content's visibility, the slide and the panel listener's call.
 */
package com.huawei.pad.elife.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * A side drawer: its first child is the content, its last child the handle. Tapping the handle
 * opens or closes the content; listeners hear when the drawer opens or closes and when a handle
 * move starts and ends.
 */
public class Panel extends LinearLayout {

    public interface OnPanelListener {
        void onPanelClosed(Panel panel);

        void onPanelOpened(Panel panel);
    }

    public interface OnDrawerScrollListener {
        void onScrollStarted();

        void onScrollEnded();
    }

    private static final int DURATION = 250;

    private View handle;

    private View content;

    /**
     * Starts false to match the content being set GONE in onFinishInflate.
     */
    private boolean open = false;

    private OnPanelListener panelListener;

    private OnDrawerScrollListener scrollListener;

    public Panel(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With fewer than two children nothing is wired: handle and content stay null and no click
        // listener is set. setOpen then only flips the flag and calls the panel listener.
        if (getChildCount() < 2) {
            return;
        }
        content = getChildAt(0);
        handle = getChildAt(getChildCount() - 1);
        content.setVisibility(GONE);
        handle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scrollListener != null) {
                    scrollListener.onScrollStarted();
                }
                // The scroll start and end calls both run in this same click, around the state
                // change, while the slide itself plays out afterwards over DURATION ms.
                setOpen(!open, true);
                if (scrollListener != null) {
                    scrollListener.onScrollEnded();
                }
            }
        });
    }

    public View getHandle() {
        return handle;
    }

    public View getContent() {
        return content;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * @param open true opens the drawer, false closes it
     * @param animate true slides the content in or out
     */
    public void setOpen(boolean open, boolean animate) {
        // changed keeps repeated calls quiet: setOpen(true, …) on an open panel neither animates
        // nor calls the listener.
        boolean changed = this.open != open;
        this.open = open;
        if (content != null) {
            content.setVisibility(open ? VISIBLE : GONE);
            // The slide runs only when the content already has a width. With w = 300, opening
            // moves the content from x -300 to 0 and closing from 0 to -300, relative to where it
            // sits.
            if (animate && changed && content.getWidth() > 0) {
                int w = content.getWidth();
                Animation slide = open ? new TranslateAnimation(-w, 0, 0, 0) : new TranslateAnimation(0, -w, 0, 0);
                slide.setDuration(DURATION);
                content.startAnimation(slide);
            }
        }
        if (changed && panelListener != null) {
            if (open) {
                panelListener.onPanelOpened(this);
            } else {
                panelListener.onPanelClosed(this);
            }
        }
    }

    public void setOnPanelListener(OnPanelListener listener) {
        panelListener = listener;
    }

    public void setScrollListener(OnDrawerScrollListener listener) {
        scrollListener = listener;
    }
}
