/*
 * SeekBar drawn upright by swapping width and height for the base class's sizing and rotating its
 * canvas, so the bottom is 0 and the top is the maximum. Touches are turned into progress from the
 * y position here, not by the base class. Every progress change, by touch or by setProgress,
 * passes through changeProgress. That method tells the listener only when the value actually
 * changed.
 */
package com.huawei.uicommon.elife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar standing upright: the bottom is 0 and the top is the maximum. It reports to its own
 * listener type, on touch and on every change of the progress.
 */
public class VerticalSeekBar extends SeekBar {

    /**
     * Listener of a VerticalSeekBar; fromUser is true only for changes made by touch.
     */
    public interface OnSeekBarChangeListener {

        void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(VerticalSeekBar seekBar);

        void onStopTrackingTouch(VerticalSeekBar seekBar);
    }

    /**
     * Null until setOnSeekBarChangeListener is called; every callback checks for null first.
     */
    private OnSeekBarChangeListener mListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Width and height are swapped so the base class lays out its track along the view's
        // height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base class measures with the specs swapped, and the result is swapped back so the
        // view takes its upright size.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas c) {
        // Rotating by -90 degrees and moving by the height puts the horizontal bar's start at the
        // bottom and its end at the top.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // A value set in code is reported with fromUser false.
        changeProgress(progress, false);
    }

    private void changeProgress(int progress, boolean fromUser) {
        int old = getProgress();
        super.setProgress(progress);
        // Calling onSizeChanged again moves the thumb for the rotated bar; it is skipped before
        // the first layout, while the width is still 0.
        if (getWidth() > 0) {
            // the thumb is placed for the rotated bar again
            onSizeChanged(getWidth(), getHeight(), 0, 0);
        }
        // The listener hears only real changes: setting the current value again, or a touch at the
        // same spot, calls nothing.
        if (mListener != null && old != getProgress()) {
            mListener.onProgressChanged(this, getProgress(), fromUser);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar ignores touches and returns false, so they are not consumed.
        if (!isEnabled()) {
            return false;
        }
        // Down starts tracking and updates the value, move follows the finger, and up sets the
        // final value before stopping. Cancel stops without changing the value.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                setPressed(true);
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                trackTouch(event);
                setPressed(false);
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        // Every event is consumed while enabled, so the whole gesture stays with this bar.
        return true;
    }

    private void trackTouch(MotionEvent event) {
        int height = getHeight();
        // Before layout the height is 0, and the position could not be divided by it, so the touch
        // is ignored.
        if (height <= 0) {
            return;
        }
        // A finger above the top or below the bottom is clamped to the ends, so the value stays
        // within 0..max.
        float fromTop = Math.max(0, Math.min(height, event.getY()));
        // For a max of 100 and a height of 200, a touch at y 50 gives 100 * 50 / 200 = 25 from the
        // top, so the progress is 100 - 25 = 75.
        changeProgress(getMax() - (int) (getMax() * fromTop / height), true);
    }
}
