/*
 * Wraps a poster gallery and a row of indicator dots in one frame view, and makes the gallery
 * advance on its own every four seconds. The constructor inflates the layout named by the static
 * ids. setAdapter hands posters to the gallery, and init then builds the dot adapter and the
 * gallery listeners. startAutoScroll and stopAutoScroll schedule or cancel a Runnable that,
 * through a Handler, sends the gallery a right-key press and then re-arms itself. Selection
 * changes move the dot focus, clicks reach the outer listener only for the selected poster, and
 * touching the gallery pauses the cycle until the finger lifts.
 */
package com.huawei.uicommon.elife.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SpinnerAdapter;

import com.huawei.ott.elife.utils.Logger;
import com.huawei.uicommon.elife.activity.HomeBaseActivity;
import com.huawei.uicommon.elife.adapter.PointAdapter;
import com.huawei.uicommon.elife.gallary.PosterAdapter;

public class PosterPlayer extends FrameLayout {
    private static final String TAG = "PosterPlayer";

    private GridView mPointGridView;

    private PointAdapter mPointAdapter;

    private PosterAdapter mAdapter;

    private int mPosterSize;

    private PosterGallery mRecommendGallery;

    /**
     * Static, so every PosterPlayer shares these ids. They must be set through the setters before
     * a PosterPlayer is built with attributes, because that constructor reads layoutId, galleryId
     * and pointId while inflating.
     */
    private static int layoutId;
    private static int galleryId;
    private static int pointId;

    /**
     * Dot drawables passed to PointAdapter in init. They are read only when setAdapter runs, so
     * changes take effect on the next setAdapter call.
     */
    private static int pointDrawableId;

    private static int pointDrawableIdOn;

    /**
     * Poster index of the latest selection, meaning the gallery position modulo mPosterSize.
     * onItemClick compares clicks against it.
     */
    private int mLastSelectedPos;

    /**
     * Delay in milliseconds between automatic advances, used by playGallery.
     */
    private static final int AUTOSCROLLDURATIONMILLS = 4000;

    private Context mContext;

    OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * Skips inflation, so the gallery and the dot grid are not looked up on this path. The
     * attribute constructors are the ones that build the view tree.
     */
    public PosterPlayer(Context context) {
        super(context);

    }

    public PosterPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    };

    public PosterPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutInflater.from(context).inflate(layoutId, this, true);

        setmRecommendGallery((PosterGallery) findViewById(galleryId));
        mPointGridView = (GridView) findViewById(pointId);
        // A transparent selector stops the grid from drawing its own selection highlight over the
        // dot drawables.
        mPointGridView.setSelector(new ColorDrawable(0));

    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Writes the shared static field, so the value applies to every PosterPlayer inflated
     * afterwards, not just this one.
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(int galleryId) {
        this.galleryId = galleryId;
    }

    public int getPointId() {
        return pointId;
    }

    public void setPointId(int pointId) {
        this.pointId = pointId;
    }

    public int getPointDrawableId() {
        return pointDrawableId;
    }

    public void setPointDrawableId(int pointDrawableId) {
        this.pointDrawableId = pointDrawableId;
    }

    public int getPointDrawableIdOn() {
        return pointDrawableIdOn;
    }

    public void setPointDrawableIdOn(int pointDrawableIdOn) {
        this.pointDrawableIdOn = pointDrawableIdOn;
    }

    /**
     * The adapter must be a PosterAdapter, because init casts to it. init runs on every call, so
     * each call installs a fresh dot adapter and re-registers the gallery listeners.
     */
    public void setAdapter(SpinnerAdapter adapter) {
        mRecommendGallery.setAdapter(adapter);
        init();
    }

    public void setSelection(int position) {
        mRecommendGallery.setSelection(position);

    }

    private void init() {
        mAdapter = (PosterAdapter) mRecommendGallery.getAdapter();
        mPosterSize = mAdapter.getObjectsSize();

        HomeBaseActivity.reSetLayoutParmas(mPosterSize, mPointGridView, 24, 0, 0);
        mPointAdapter = new PointAdapter(mContext, mPosterSize, pointDrawableId, pointDrawableIdOn);
        mPointGridView.setAdapter(mPointAdapter);
        mRecommendGallery.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (mAdapter == null || mPosterSize <= 0) {
                    return;
                }

                Log.d(TAG, "onItemSelected : " + arg2);
                // Gallery positions can exceed the poster count, so they are folded back onto it.
                // With 5 posters, position 12 focuses dot 2.
                mLastSelectedPos = arg2 % mPosterSize;
                mPointAdapter.setFocus(mLastSelectedPos);
                // When the position is within 100 of Integer.MAX_VALUE, the gallery jumps back to
                // the last poster index. With 5 posters that is position 4, which keeps later
                // positions away from the int limit.
                if ((Integer.MAX_VALUE - arg2) < 100) {

                    PosterPlayer.this.setSelection(mAdapter.getObjectsSize() - 1);

                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> arg0) {
                Log.d(TAG, "onNothing Selected: ");

            }
        });

        mRecommendGallery.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(android.widget.AdapterView<?> parentView, View view, int position, long id) {
                // A click is passed on only when it lands on the poster already selected, compared
                // by index modulo mPosterSize. A listener must be set before such a click arrives.
                if (mLastSelectedPos == position % mPosterSize) {
                    mOnItemClickListener.onItemClick(parentView, view, position, id);
                }

            }

        });

        mRecommendGallery.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.d("OnTouchListener---g>>");
                // Pressing pauses the cycle, and lifting restarts it with a full four-second
                // delay. Returning false lets the gallery still handle the touch for scrolling and
                // clicks.
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoScroll();
                    break;

                case MotionEvent.ACTION_UP:
                    startAutoScroll();
                    break;

                default:
                    break;
                }

                return false;
            }
        });

        mRecommendGallery.setSoundEffectsEnabled(false);
        mRecommendGallery.clearFocus();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public boolean performItemClick(View view, int position, long id) {
        return mRecommendGallery.performItemClick(view, position, id);
    }

    public void startAutoScroll() {
        playGallery();
    }

    protected static final int AUTO_GALLERY = 110;

    /**
     * Posted by playGallery. It only forwards to handler, so the actual advance happens in
     * handleMessage.
     */
    Runnable autoRun = new Runnable() {

        @Override
        public void run() {

            handler.sendEmptyMessage(KEYMESSAGE);

        }
    };

    private HandlerThread thread;
    private int KEYMESSAGE = 0;

    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs the
     * view.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == KEYMESSAGE) {

                mRecommendGallery.getAdapter();
                // With one poster or none there is nothing to advance to, and the cycle is not
                // re-armed. Auto-scroll then stays idle until startAutoScroll is called again.
                if (mAdapter.getObjectsSize() > 1) {

                    // Simulate a right key press to advance to the next poster
                    mRecommendGallery.onKeyDown(22, null);
                    // Re-arms autoRun, so advances keep arriving every AUTOSCROLLDURATIONMILLS.
                    stopGallery();
                    playGallery();

                }

            }
        }

    };

    private void playGallery() {

        // Removing first keeps at most one autoRun pending. Repeated startAutoScroll calls
        // therefore reset the delay instead of stacking advances.
        removeCallbacks(autoRun);
        postDelayed(autoRun, AUTOSCROLLDURATIONMILLS);

    }

    private void stopGallery() {

        removeCallbacks(autoRun);

    }

    private int firstSelect() {
        int selected = 0;
        int size = 20;

        int count = mRecommendGallery.getCount();

        if (count % 2 == 0) {
            selected += count / 2;
        } else {
            selected = count / 2 + 1;
        }

        if (size < 5) {
            selected = 0;
        } else {

            int reminder = selected % size;

            if (reminder != 0) {
                selected = selected + (size - reminder);

            }

        }

        return selected;

    }

    public void stopAutoScroll() {
        stopGallery();
    }

    public PosterGallery getmRecommendGallery() {
        return mRecommendGallery;
    }

    public void setmRecommendGallery(PosterGallery mRecommendGallery) {
        this.mRecommendGallery = mRecommendGallery;
    }

}
