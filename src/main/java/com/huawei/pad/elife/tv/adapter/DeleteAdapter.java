/*
 * Base adapter for lists whose rows slide left into a delete state. A touch listener installed by
 * setListOntouch feeds a gesture detector, and a leftward drag along one row calls anim, which
 * marks that row and refreshes the list. Subclasses call showDelete from getView with the view to
 * hide: the marked row plays the slide animation while sliding and stays hidden afterwards. A
 * single tap clears the mark and reports the tapped row to the listener.
 */
package com.huawei.pad.elife.tv.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ListView;

public abstract class DeleteAdapter extends BaseAdapter {

    // 滑动的内容中，是否是可以删除的状态
    public int deletePosition = -1;

    // 是否正在滑动的标志位
    boolean slideFlag = false;

    // 是否可以删除的标志位
    // 可以被删除或者删除中时，不能再次删除
    public boolean isDelete = false;

    /**
     * Last view given the slide animation; list views reuse row views, so showDelete compares
     * against it to stop an animation on a view that now shows another row.
     */
    private View animView = null;
    private OnSingleTapListener singleTapListener = null;


    // 滑动时动画
    private void showAnim(final View view, final int position) {
        // Slides from a third of the width to fully off-screen over 500 ms; at the end the view
        // stays hidden only if its row is still marked, and slideFlag is reset so another swipe
        // can start.
        Animation an = new TranslateAnimation(-view.getWidth() / 3,
                -view.getWidth(), 0, 0);
        an.setDuration(500);
        an.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (deletePosition == position && animView != null) {
                    animView.setVisibility(View.INVISIBLE);
                }
                view.clearAnimation();
                slideFlag = false;
            }
        });
        view.startAnimation(an);
        animView = view;
    }

    /**
     * While slideFlag is set and no animation is running, the marked row animates; once sliding
     * has ended the marked row is simply hidden, and every other row is made visible, which
     * restores recycled views.
     */
    protected void showDelete(View view, int position) {
        if (animView != null && animView == view) {
            if (position != deletePosition) {
                animView = null;
                Animation animation = view.getAnimation();
                if (animation != null && !animation.hasEnded()) {
                    animation.cancel();
                }
            }
        }
        if (deletePosition == position) {
            if (slideFlag) {
                Animation a = view.getAnimation();
                if (a == null || a.hasEnded()) {
                    showAnim(view, position);
                }
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignored while a slide is in progress, so a second swipe cannot move the mark during the
     * animation.
     */
    public void anim(int position) {
        // 当前是不滑动的状态下，设置要滑动的
        if (!slideFlag) {
            deletePosition = position;
            slideFlag = true;
            notifyDataSetChanged();// 自动刷新到可以消失
        }
    }

    // 清空当前滑动状态
    public void clear() {
        slideFlag = false;
        deletePosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Returns true when a row is marked and false when deletePosition is -1.
     */
    public boolean isClear() {
        if (deletePosition != -1) {
            return true;
        }
        return false;
    }

    public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * x must fall by more than 35 pixels between the down event and the current point before a
         * slide starts.
         */
        float ON_TOUCH_DISTANCE = -35;
        /**
         * Vertical movement beyond 25 pixels cancels horizontal sliding for the rest of the
         * gesture.
         */
        float ON_TOUCH_Y_DISTANCE = 25;
        private ListView infoList;
        boolean slide = true;

        public MyGestureListener(ListView infoList) {
            this.infoList = infoList;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) {
            return true;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                float distanceX, float distanceY) {
            if (e1 == null || e2 == null) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            // 纵向距离过大时，不支持横着滑
            if ((Math.abs(e1.getY() - e2.getY()) > ON_TOUCH_Y_DISTANCE)) {
                // Stays false until the next onDown, so a gesture that drifted vertically cannot
                // turn into a slide.
                slide = false;
            }
            if (!slide) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            int x1 = (int) e1.getX();
            int x2 = (int) e2.getX();
            // 向左滑动的距离足够时，才滑动
            if (x2 - x1 < ON_TOUCH_DISTANCE) {
                int y1 = (int) e1.getY();
                int y2 = (int) e2.getY();

                // Both ends of the drag must hit the same valid row while isDelete is false;
                // dragging from x 200 to 150 on row 3 gives -50, below -35, so row 3 is marked.
                int position1 = infoList.pointToPosition(x1, y1);
                int position2 = infoList.pointToPosition(x2, y2);

                // 第一次滑动的位置，和最后一次滑动的位置
                // 如果是同一行，且删除标志为不删除时，才滑动。
                if (position1 == position2 && position1 >= 0
                        && (!isDelete)) {
                    anim(position1);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        // 在按下时设置滑动开始。
        public boolean onDown(MotionEvent e) {
            slide = true;
            return super.onDown(e);
        }

        public boolean onSingleTapUp(final MotionEvent e) {
            // Every tap clears the mark first, then reports the tapped row to the listener if the
            // tap hit a row.
            clear();
            if (singleTapListener != null && e != null) {

                int x = (int) e.getX();
                int y = (int) e.getY();

                int position = infoList.pointToPosition(x, y);
                if (position >= 0) {
                    singleTapListener.onTap(e, position);
                }
            }
            return super.onSingleTapUp(e);
        }
    }

    public class AdapterOntouch implements View.OnTouchListener {

        private GestureDetector detector;
        private ListView infoList;

        public AdapterOntouch(ListView infoList) {
            MyGestureListener gesture = new MyGestureListener(infoList);
            detector = new GestureDetector(gesture);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            detector.onTouchEvent(event);
            // Returns false so the list view still receives the event for scrolling and item
            // clicks.
            return false;
        }
    }

    /**
     * 滑动监听
     */
    public void setListOntouch(final ListView infoList) {
        infoList.setOnTouchListener(new AdapterOntouch(infoList));
    }

    public void setSingleTapListener(OnSingleTapListener singleTapListener) {
        this.singleTapListener = singleTapListener;
    }

    public interface OnSingleTapListener {
        void onTap(MotionEvent e, int position);
    }
}
