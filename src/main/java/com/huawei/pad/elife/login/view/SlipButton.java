/*
 * Holds the on/off state plus, during a touch, the finger's down and current x; onTouchEvent
 * updates these and onDraw paints from them. While a drag is under way the knob follows the finger
 * and the background switches at the middle. isChecked changes only when the finger lifts, through
 * changeTo, which is also the only path that calls the listener. init must run before anything is
 * sized or drawn from the pictures.
 */
package com.huawei.pad.elife.login.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Switch drawn from three pictures given to init: the background when on, the background when
 * off, and the knob that slides over them. A tap flips it, a drag decides by where the knob is
 * let go; the listener hears every change made by the user, not those made by setCheck.
 */
public class SlipButton extends View {

    /**
     * Told of a change made by the user, with the new state.
     */
    public interface OnChangedListener {
        void OnChanged(boolean CheckState);
    }

    private boolean isChecked = false;

    /** true while a finger drags the knob */
    private boolean isSliding = false;

    /**
     * x of the last ACTION_DOWN, the origin for telling a tap from a drag.
     */
    private float downX;

    /**
     * Latest finger x; during a drag the knob is centred on it.
     */
    private float nowX;

    private Bitmap bgOn;

    private Bitmap bgOff;

    private Bitmap slipBtn;

    private OnChangedListener listener;

    private final Paint paint = new Paint();

    public SlipButton(Context context) {
        super(context);
    }

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlipButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param onBgId background when on
     * @param offBgId background when off
     * @param slipBtnId the knob
     */
    public void init(int onBgId, int offBgId, int slipBtnId) {
        bgOn = BitmapFactory.decodeResource(getResources(), onBgId);
        bgOff = BitmapFactory.decodeResource(getResources(), offBgId);
        slipBtn = BitmapFactory.decodeResource(getResources(), slipBtnId);
        // requestLayout lets onMeasure pick up the on-background's size.
        requestLayout();
        invalidate();
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the state without telling the listener.
     */
    public void setCheck(boolean isChecked) {
        this.isChecked = isChecked;
        invalidate();
    }

    public boolean isChecked() {
        return isChecked;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is the on-background's, as far as the parent allows; before init the
        // default View measuring applies.
        if (bgOn != null) {
            setMeasuredDimension(resolveSize(bgOn.getWidth(), widthMeasureSpec),
                    resolveSize(bgOn.getHeight(), heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until all three pictures are present, nothing is drawn.
        if (bgOn == null || bgOff == null || slipBtn == null) {
            return;
        }
        int width = getWidth();
        int btnWidth = slipBtn.getWidth();
        float knobX;
        boolean showOn;
        if (isSliding) {
            // The knob is centred on the finger and kept inside the view: with width 100 and knob
            // 40, a finger at 90 gives x 60 (not 70) and a finger at 10 gives 0.
            knobX = Math.max(0, Math.min(width - btnWidth, nowX - btnWidth / 2f));
            showOn = nowX >= width / 2f;
        } else {
            // At rest the knob sits at the right edge when on and the left edge when off.
            knobX = isChecked ? width - btnWidth : 0;
            showOn = isChecked;
        }
        Bitmap bg = showOn ? bgOn : bgOff;
        // The background is stretched over the whole view; the knob keeps its own size, centred
        // vertically.
        canvas.drawBitmap(bg, null, new android.graphics.Rect(0, 0, width, getHeight()), paint);
        canvas.drawBitmap(slipBtn, knobX, (getHeight() - slipBtn.getHeight()) / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                nowX = downX;
                isSliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                nowX = event.getX();
                // A drag starts once the finger has moved more than an eighth of the width from
                // where it went down, 12.5 px on a 100 px switch. Smaller moves still end as a
                // tap.
                if (Math.abs(nowX - downX) > getWidth() / 8f) {
                    isSliding = true;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (isSliding) {
                    isSliding = false;
                    // A drag decides by where the finger lifts, not by the old state: lifting
                    // right of the middle always means on.
                    changeTo(event.getX() >= getWidth() / 2f);
                } else {
                    // A tap goes through performClick, so a click listener set on the view also
                    // runs, and then the state flips.
                    performClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture leaves isChecked unchanged and redraws the knob at its rest
                // place.
                isSliding = false;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A tap flips the switch.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        changeTo(!isChecked);
        return true;
    }

    private void changeTo(boolean checked) {
        // The listener hears only real changes, so dragging an on switch back to the right stays
        // silent.
        boolean changed = checked != isChecked;
        isChecked = checked;
        invalidate();
        if (changed && listener != null) {
            listener.OnChanged(isChecked);
        }
    }
}
