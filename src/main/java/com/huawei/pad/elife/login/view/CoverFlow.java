/*
 * Gives every child of the gallery a static 3D transform built with one shared Camera. The turn
 * about the y axis grows with how far the child's centre lies from the gallery's centre, and the
 * push away along z grows with the turn. The gallery centre is cached in onSizeChanged and read by
 * getChildStaticTransformation for each child as it is drawn.
 */
package com.huawei.pad.elife.login.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Gallery of the profile avatars: the centred item faces the viewer at full size, the others turn
 * away and recede the further they are from the centre.
 */
@SuppressWarnings("deprecation")
public class CoverFlow extends Gallery {

    /** largest turn of a side item, in degrees */
    private static final int MAX_ROTATION_ANGLE = 50;

    /** farthest an item recedes, on the camera's z axis */
    private static final float MAX_ZOOM_DEPTH = 120f;

    private final Camera mCamera = new Camera();

    /**
     * Horizontal centre of the area inside the padding, refreshed on each size change; until the
     * first one it is 0.
     */
    private int mCoveflowCenter;

    public CoverFlow(Context context) {
        super(context);
        // Without this the gallery never asks getChildStaticTransformation for the children's
        // transforms.
        setStaticTransformationsEnabled(true);
    }

    public CoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    public CoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
    }

    private int getCenterOfCoverflow() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
    }

    private static int getCenterOfView(View view) {
        return view.getLeft() + view.getWidth() / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mCoveflowCenter = getCenterOfCoverflow();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        final int childCenter = getCenterOfView(child);
        final int childWidth = child.getWidth();
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        int rotationAngle = 0;
        if (childWidth > 0 && childCenter != mCoveflowCenter) {
            // The angle is the offset measured in child widths, times 50, clamped to ±50. With the
            // gallery centre at 400 and a child 100 wide centred at 360, (400-360)/100*50 = 20;
            // centred at 250 it gives 75 and is clamped to 50. Children left of centre get a
            // positive turn.
            rotationAngle = (int) (((float) (mCoveflowCenter - childCenter) / childWidth) * MAX_ROTATION_ANGLE);
            if (Math.abs(rotationAngle) > MAX_ROTATION_ANGLE) {
                rotationAngle = rotationAngle < 0 ? -MAX_ROTATION_ANGLE : MAX_ROTATION_ANGLE;
            }
        }
        transformImageBitmap(child, t, rotationAngle);
        return true;
    }

    private void transformImageBitmap(View child, Transformation t, int rotationAngle) {
        // save and restore leave the shared camera neutral between children.
        mCamera.save();
        final Matrix imageMatrix = t.getMatrix();
        final int imageHeight = child.getHeight();
        final int imageWidth = child.getWidth();
        final int rotation = Math.abs(rotationAngle);
        // the centred item stays at z 0; the others move away with their turn
        mCamera.translate(0.0f, 0.0f, MAX_ZOOM_DEPTH * rotation / MAX_ROTATION_ANGLE);
        mCamera.rotateY(rotationAngle);
        mCamera.getMatrix(imageMatrix);
        // The camera turns about the origin, so the matrix first moves the child's centre to the
        // origin and then back. A 20 degree turn also pushes the child 120*20/50 = 48 units away.
        imageMatrix.preTranslate(-(imageWidth / 2f), -(imageHeight / 2f));
        imageMatrix.postTranslate(imageWidth / 2f, imageHeight / 2f);
        mCamera.restore();
    }
}
