/*
 * Shows or hides a view by moving its bottom margin, so the views after it in its parent slide
 * along with it. The constructor puts the margin at its start value and makes the view visible at
 * once. On each frame applyTransformation moves the margin in step with the interpolated time and
 * requests a layout. Collapsing also dismisses the given popup if it is showing.
 */
package com.huawei.pad.elife.search.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.PopupWindow;

/**
 * Slides a row's hidden option strip open or shut by moving its bottom margin between -height
 * (shut) and 0 (open). The view's layout params must be margin params (the strip sits in a
 * LinearLayout). A popup anchored to the strip is closed when the strip starts to shut.
 */
public class ExpandCollapseAnimation extends Animation {

    /** Opens the strip. */
    public static final int EXPAND = 0;

    /** Shuts the strip. */
    public static final int COLLAPSE = 1;

    private final View mAnimatedView;

    private final ViewGroup.MarginLayoutParams mLayoutParams;

    private final int mType;

    private final int mHeight;

    private final PopupWindow mPopupWindow;

    /**
     * @param view the strip to move
     * @param type EXPAND (0) or COLLAPSE (1)
     * @param height the strip's height in px
     * @param popupWindow a popup shown over the strip, or null
     */
    public ExpandCollapseAnimation(View view, int type, int height, PopupWindow popupWindow) {
        mAnimatedView = view;
        mType = type;
        mHeight = height;
        mPopupWindow = popupWindow;
        // The same params object is changed on every frame, so only requestLayout is needed, not
        // setLayoutParams. The cast throws if the parent gives other params.
        mLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (mType == EXPAND) {
            mLayoutParams.bottomMargin = -mHeight;
        } else {
            mLayoutParams.bottomMargin = 0;
        }
        // The view stays VISIBLE even after a collapse; the margin of -height is what hides it.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // This is checked on every frame, so a popup shown during the collapse is dismissed too.
        if (mType == COLLAPSE && mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (interpolatedTime < 1.0f) {
            if (mType == EXPAND) {
                // Example with height 120 at time 0.5: expanding gives -120 + 60 = -60, and
                // collapsing gives -60. The int cast truncates, so frames before the end can be
                // off by a pixel.
                mLayoutParams.bottomMargin = -mHeight + (int) (mHeight * interpolatedTime);
            } else {
                mLayoutParams.bottomMargin = -(int) (mHeight * interpolatedTime);
            }
        } else {
            // The last frame sets the exact end value, so truncation leaves no gap once the
            // animation ends.
            mLayoutParams.bottomMargin = (mType == EXPAND) ? 0 : -mHeight;
        }
        mAnimatedView.requestLayout();
    }
}
