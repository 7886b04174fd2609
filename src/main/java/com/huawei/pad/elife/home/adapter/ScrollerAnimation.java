/*
 * Animates a view's horizontal scroll offset between 0 and horiDistance. TOLEFT moves from 0 to
 * horiDistance, and any other type moves back from horiDistance to 0. The constructor snaps the
 * view to the start offset at once.
 */
package com.huawei.pad.elife.home.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ScrollerAnimation extends Animation {
    public static final int TOLEFT = 0;

    public static final int TOBACK = 1;

    private View mAnimatedView;

    private int horiDistance;

    private int mType;

    public ScrollerAnimation(View view, int type, int horidistance) {
        this.mAnimatedView = view;
        this.horiDistance = horidistance;
        this.mType = type;
        if (mType == TOLEFT) {
            mAnimatedView.scrollTo(0, 0);
        } else {
            mAnimatedView.scrollTo(horidistance, 0);
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
            if (mType == TOLEFT) {
                mAnimatedView.scrollTo((int) (horiDistance * interpolatedTime), 0);
            } else {
                // For example, with horiDistance 200 at interpolatedTime 0.25 this scrolls to 200
                // - 50 = 150.
                mAnimatedView.scrollTo(horiDistance - (int) (horiDistance * interpolatedTime), 0);
            }
        } else {
            // The final frame sets the end offset exactly, so truncation in earlier frames leaves
            // no gap.
            if (mType == TOLEFT) {
                mAnimatedView.scrollTo(horiDistance, 0);
            } else {
                mAnimatedView.scrollTo(0, 0);
            }

        }
    }
}
