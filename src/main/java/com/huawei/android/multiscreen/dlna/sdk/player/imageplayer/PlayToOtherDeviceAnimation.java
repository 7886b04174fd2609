/*
 * Shrinks the view from scale 1.1 at the start to 0.1 at the end while moving it up by 520 pixels
 * times the interpolated time.
 */
package com.huawei.android.multiscreen.dlna.sdk.player.imageplayer;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class PlayToOtherDeviceAnimation extends Animation
{
    
    private int centerX;
    
    private int centerY;
    
    private static final int VELOCITY = 520;
    
    public void setCenterPoint(int x, int y)
    {
        centerX = x;
        centerY = y;
    }
    
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        final Matrix matrix = t.getMatrix();
        // The pivot is half the point given to setCenterPoint, using integer division, so a center
        // of (5, 9) scales about (2, 4); it stays at (0, 0) until setCenterPoint is called.
        matrix.postScale(1.1f - interpolatedTime, 1.1f - interpolatedTime, centerX / 2, centerY / 2);
        matrix.postTranslate(0, -VELOCITY * interpolatedTime);
    }
}
