/*
 * Combines an auto-scrolling gallery with a row of indicator dots in a grid view, inflating both
 * from resource IDs held in static fields. Those IDs are set through instance setters but are
 * shared by every instance. The three-argument constructor reads them, so they must be set before
 * any AdsPlayer is inflated. Once setAdapter gives the gallery its adapter, init sizes the dot row
 * to the adapter's item count and keeps the lit dot in step with the gallery selection. Item
 * clicks are forwarded to the listener passed to setOnItemClickListener.
 */
package com.huawei.uicommon.elife.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SpinnerAdapter;

import com.huawei.uicommon.elife.activity.HomeBaseActivity;
import com.huawei.uicommon.elife.adapter.AutoGalleryAdapter;
import com.huawei.uicommon.elife.adapter.PointAdapter;

@SuppressWarnings("deprecation")
public class AdsPlayer extends FrameLayout {

    /**
     * Default interval in milliseconds for the no-argument startAutoScroll, passed straight to
     * AutoGallery.
     */
    private static final int AUTOSCROLLDURATIONMILLS = 5000;

    private Context context;

    private AutoGallery mGallery;

    private GridView mPointGridView;

    /**
     * Static, so setting it through any instance changes it for every later inflation; only the
     * constructor's inflate call reads it.
     */
    private static int layoutId;

    private static int galleryId;

    private static int pointId;

    private static int pointDrawableId;

    private static int pointDrawableIdOn;

    private PointAdapter mPointAdapter;

    private AutoGalleryAdapter<?> adapter;

    public interface OnItemClickListener {

        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    OnItemClickListener mOnItemClickListener;

    private int listSize;

    /**
     * Selected position reduced into the range 0 to listSize - 1; written by the selection
     * listener.
     */
    private int lastSelectedPos;

    /**
     * Inflates nothing and leaves mGallery and mPointGridView unset; only the attribute-set
     * constructors build the child views.
     */
    public AdsPlayer(Context context) {
        super(context);
    }

    public AdsPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdsPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        // attachToRoot is true, so the layout's views become children of this FrameLayout and can
        // be found with findViewById below.
        LayoutInflater.from(context).inflate(layoutId, this, true);

        mGallery = (AutoGallery) findViewById(galleryId);
        mPointGridView = (GridView) findViewById(pointId);

        // A fully transparent color drawable hides the grid's selection highlight, so only the dot
        // images mark the current item.
        mPointGridView.setSelector(new ColorDrawable(0));
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        AdsPlayer.layoutId = layoutId;
    }

    public int getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(int galleryId) {
        AdsPlayer.galleryId = galleryId;
    }

    public int getPointId() {
        return pointId;
    }

    public void setPointId(int pointId) {
        AdsPlayer.pointId = pointId;
    }

    public int getPointDrawableId() {
        return pointDrawableId;
    }

    public void setPointDrawableId(int pointDrawableId) {
        AdsPlayer.pointDrawableId = pointDrawableId;
    }

    public int getPointDrawableIdOn() {
        return pointDrawableIdOn;
    }

    public void setPointDrawableIdOn(int pointDrawableIdOn) {
        AdsPlayer.pointDrawableIdOn = pointDrawableIdOn;
    }

    private void init() {
        adapter = (AutoGalleryAdapter<?>) mGallery.getAdapter();
        // The cast requires the gallery's adapter to be an AutoGalleryAdapter, even though
        // setAdapter accepts any SpinnerAdapter; any other type fails here with
        // ClassCastException.
        listSize = adapter.getObjectsSize();
        HomeBaseActivity.reSetLayoutParmas(listSize, mPointGridView, 24, 0, 0);

        mPointAdapter = new PointAdapter(context, listSize, pointDrawableId, pointDrawableIdOn);

        mPointGridView.setAdapter(mPointAdapter);

        mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (null != adapter && listSize > 0) {
                    // The modulo maps gallery positions onto dot indexes; for example, with 4
                    // items, position 9 lights dot 1. The listSize > 0 guard avoids dividing by
                    // zero.
                    lastSelectedPos = position % listSize;
                    mPointAdapter.setFocus(lastSelectedPos);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mGallery.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
                // Forwards without a null check, so setOnItemClickListener must be called before
                // the first click.
                mOnItemClickListener.onItemClick(parentView, view, position, id);
            }
        });
    }

    public void setAdapter(SpinnerAdapter adapter) {
        mGallery.setAdapter(adapter);
        // init reads the adapter back from the gallery, so it must run after the gallery's
        // setAdapter. Each call re-registers both listeners and rebuilds the dot adapter.
        init();
    }

    public void setSelection(int position) {
        mGallery.setSelection(position);
    }

    public void startAutoScroll() {
        mGallery.startAutoScroll(AUTOSCROLLDURATIONMILLS);
    }

    public void startAutoScroll(int duritionMills) {
        mGallery.startAutoScroll(duritionMills);
    }

    public void stopAutoScroll() {
        mGallery.stopAutoScroll();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public boolean performItemClick(View view, int position, long id) {
        return mGallery.performItemClick(view, position, id);
    }
}
