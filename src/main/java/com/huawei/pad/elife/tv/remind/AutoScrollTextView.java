/*
 * Draws its own text on one line at x = viewWidth - step and moves it STEP px left every
 * FRAME_DELAY ms by posting a redraw from onDraw. init measures the text and width. startScroll
 * runs init when there is no paint yet or the text has changed, and until paint is set onDraw
 * falls back to plain TextView drawing. A pass ends once the text's right end passes the left
 * edge, and scrolling then waits for the next startScroll.
 */
package com.huawei.pad.elife.tv.remind;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Single-line banner text that scrolls from the right edge of the screen to the left until it has
 * left the view. At the end of each pass it tells its TVMSShowManager, which shows the next queued
 * text or removes the banner.
 */
public class AutoScrollTextView extends TextView {

    /** Pixels moved per frame. */
    private static final float STEP = 2f;

    /** Frame interval in ms. */
    private static final long FRAME_DELAY = 16;

    private float textLength = 0f;

    private float viewWidth = 0f;

    /** Distance scrolled in the current pass. */
    private float step = 0f;

    private float y = 0f;

    private boolean isStarting = false;

    private Paint paint = null;

    private String text = "";

    private TVMSShowManager tvmsManager;

    public AutoScrollTextView(Context context) {
        super(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Measures the current text against the screen width; called again whenever the text changes.
     */
    public void init(WindowManager windowManager) {
        paint = getPaint();
        paint.setColor(getCurrentTextColor());
        text = getText().toString();
        textLength = paint.measureText(text);
        // The screen width is only a fallback; the view's own width replaces it once the view has
        // been laid out, and onSizeChanged keeps it current.
        if (windowManager != null) {
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            viewWidth = dm.widthPixels;
        }
        if (getWidth() > 0) {
            viewWidth = getWidth();
        }
        // This is the baseline of the drawn text: the text size below the top padding.
        y = getTextSize() + getPaddingTop();
        step = 0f;
    }

    public void setTvmsManager(TVMSShowManager manager) {
        tvmsManager = manager;
    }

    /** Starts a new pass from the right edge with the current text. */
    public void startScroll() {
        // The text is measured again when it changed after the last init, so each new message
        // scrolls with its own length.
        if (paint == null || !text.equals(getText().toString())) {
            // init(null) keeps the previous viewWidth unless the view already has a width.
            init(null);
        }
        step = 0f;
        isStarting = true;
        invalidate();
    }

    public void stopScroll() {
        isStarting = false;
        invalidate();
    }

    public boolean isScrolling() {
        return isStarting;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0) {
            viewWidth = w;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paint == null) {
            super.onDraw(canvas);
            return;
        }
        paint.setColor(getCurrentTextColor());
        // The text is drawn even when stopped, so stopScroll freezes it where it is.
        canvas.drawText(text, viewWidth - step, y, paint);
        if (!isStarting) {
            return;
        }
        step += STEP;
        // Example: with a width of 800 and text 400 px wide, the pass ends when step passes 1200.
        // That takes 601 frames, about 9.6 s at 16 ms a frame.
        if (step > viewWidth + textLength) {
            // The text has left the view: one pass is over.
            isStarting = false;
            step = 0f;
            if (tvmsManager != null) {
                tvmsManager.workDone(false);
            }
            return;
        }
        // This delayed redraw drives the animation; none is posted once isStarting is false.
        postInvalidateDelayed(FRAME_DELAY);
    }
}
