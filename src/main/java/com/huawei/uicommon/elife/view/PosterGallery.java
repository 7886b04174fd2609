/*
 * A Gallery that draws posters as a cover flow. Each child is zoomed through a Camera according to
 * its distance from the center, and the selected child is drawn last so it sits on top.
 * getChildStaticTransformation turns the center offset into a value that transformImageBitmap
 * converts into a zoom. getBounds then records tap rectangles in centers and fires the selection
 * listener once the selected child settles. The adapter must be a PosterAdapter, and each child
 * must carry an Integer under tag_second. Click and selection listeners are held here and called
 * from the gesture detector, not given to Gallery.
 */
package com.huawei.uicommon.elife.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

import com.huawei.uicommon.elife.R;
import com.huawei.uicommon.elife.gallary.PosterAdapter;

import java.util.HashMap;
import java.util.Set;

public class PosterGallery extends Gallery {
	//Gestures for double click listener 手势
	private GestureDetector mGesture;
	//Max rotation angle（pixels） 中间海报需要缩放的偏移量
	private int mMaxRotationAngle = 50;
	//Max zoom (pixels) 中间海报缩放程度
	private int mMaxZoom = -450;
	//Poster center 海报的中心点
	private int mCoveflowCenter;
	//Indicates whether to fade 是否需要动画透明
	private boolean mAlphaMode = true;
	// Whether activated circle 是否需要动画圈式
	private boolean mCircleMode = false;
	//Rotated Camera
	private Camera mCamera = new Camera();
	//Defautl space
	private int space;
	//Set the radius 设置半径
	private float mDistance = 300;
	//The number below the poster 设置海报下面的数字
	private int numBT = 2;
	/**
	 * Typed copy of the adapter from setAdapter; getChildDrawingOrder reads it, so it must be set
	 * before drawing.
	 */
	PosterAdapter adapter;
	//Define a listener 定义监听器
	private OnItemClickListener listener=null;
    /**
     * Kept here instead of in Gallery, so it is called only from getBounds and the tap handler.
     */
    private OnItemSelectedListener onItemSelectedListener = null;
    
    /**
     * Tap rectangles keyed by offset from the selected position as a string, e.g. "-1", "0", "1".
     * Entries are overwritten but never removed.
     */
    private HashMap<String, Area> centers = new HashMap<String, Area>() ;
	/**
	 * One vertical center shared by all posters, taken from the first child recorded and reused
	 * afterwards.
	 */
	private int centerY = -1;
	
    /**
     * Last position reported to the selection listener, so each new selection is reported once; -1
     * lets the first one through.
     */
    private int lastPosition = -1;

	public PosterGallery(Context context) {
		super(context);
		// Static transformations make Gallery ask getChildStaticTransformation for each child, and
		// enabling drawing order makes it call getChildDrawingOrder.
		this.setStaticTransformationsEnabled(true);  
		this.setChildrenDrawingOrderEnabled(true);
		mGesture = new GestureDetector(getContext(), mOnGesture);
	}

	public PosterGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setStaticTransformationsEnabled(true);
		this.setChildrenDrawingOrderEnabled(true);
		mGesture = new GestureDetector(getContext(), mOnGesture);
		
	}

	public PosterGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setStaticTransformationsEnabled(true);
		this.setChildrenDrawingOrderEnabled(true);
		mGesture = new GestureDetector(getContext(), mOnGesture);

	}

	/**
	 * 获取到gallery的中心x
	 */

	private int getCenterOfImageGallery() {
		// Example: width 1000 with paddings 40 and 60 gives (1000 - 100) / 2 + 40 = 490.
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
				+ getPaddingLeft();
	}

	/**
	 * 获取子view的中心x
	 * @param view
	 * @return
	 */
	private static int getCenterOfView(View view) {
		return view.getLeft() + view.getWidth() / 2;
	}

	/**
	 * Changer 变换 the style 风格 of an item
	 */
	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {

		int childCenter = getCenterOfView(child);
		int childWidth = child.getWidth();
		int rotationAngle = 0;

		t.clear();
		// TYPE_BOTH applies the matrix and the alpha; after clear the alpha stays at full opacity.
		t.setTransformationType(Transformation.TYPE_BOTH);

		if (childCenter == mCoveflowCenter) {
			transformImageBitmap(child, t, 0, childCenter);
		} else {
			// 设置海报偏移角度
			rotationAngle = (int) (((float) (mCoveflowCenter - childCenter) / childWidth) * mMaxRotationAngle);
			// The value is the center offset in child widths times mMaxRotationAngle. Example:
			// center 490, child center 290, width 200 gives (200 / 200) * 50 = 50. A child on the
			// right gets a negative value.
			transformImageBitmap(child, t, rotationAngle, childCenter);
		}

		// Returning true makes Gallery apply t to every child.
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Cached for getChildStaticTransformation and getBounds, both of which compare child
		// centers against it.
		mCoveflowCenter = getCenterOfImageGallery();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Zooms the child by the camera depending on its rotation angle and records its tap bounds.
	 */
	private void transformImageBitmap(View child, Transformation t,
			int rotationAngle, int childCenter) {
		// save and restore bracket the translations so every child starts from the same camera
		// state.
		mCamera.save();
		final Matrix imageMatrix = t.getMatrix();
		// Uses layout-param sizes, not measured sizes, so children are expected to declare
		// explicit pixel dimensions.
		final int imageHeight = child.getLayoutParams().height;
		final int imageWidth = child.getLayoutParams().width;
		final int rotation = Math.abs(rotationAngle);

		mCamera.translate(0.0f, 0.0f, 100.0f);

		// Example: rotation 0 gives -450, which with the +100 above is net -350, nearest and
		// largest. Rotation 50 gives -450 + 2500 / 30 = -367, net -267, so off-center posters stay
		// smaller.
		int zoomAmount = (int) (mMaxZoom+(rotation * rotation)/30);
		mCamera.translate(0.0f, 0.0f, zoomAmount);

		// Circle mode, off by default, also shifts posters down. Below 40 the shift is a fixed
		// 155; otherwise it is 255 minus 2.5 per unit, e.g. 50 gives 130.
		if (mCircleMode) {
			if (rotation < 40) {
				mCamera.translate(0.0f, 155, 0.0f);
			} else {
				mCamera.translate(0.0f, (255 - rotation * 2.5f), 0.0f);
			}
		}

		// The matrix is written before getBounds runs, so the bounds read the zoom scale of this
		// frame.
		mCamera.getMatrix(imageMatrix);

		getBounds(child, imageMatrix, imageHeight, imageWidth, childCenter);

		// Translating by half the size before and after makes the zoom pivot on the child's center
		// instead of its top-left corner.
		imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
		imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));

		mCamera.restore();	
	}

	/**
	 * 重构SetAdapter
	 */
	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		super.setAdapter(adapter);
		// The cast throws ClassCastException for any adapter that is not a PosterAdapter.
		this.adapter = (PosterAdapter) adapter;
		
	}
	/**
	 * 取得自定义的adapter（具备多个数据项）
	 */
	@Override
	public PosterAdapter getAdapter() {
		return adapter;
	}

	 @Override 
	 protected int getChildDrawingOrder(int childCount,int i) {
		        //指定数据项
	            int curNo = getAdapter().getObjectsSize();
	            int count = getAdapter().getCount();
	            int selectedNo = getSelectedItemPosition();
	            int selectPos = getFirstVisiblePosition();
	            int slidNo =  selectedNo - selectPos;       	
	            // index is the selected child's slot among visible children. In the general order,
	            // children before it draw in order, the selected one draws last, and those after
	            // it draw in reverse. Example: 5 children with index 2 give i=0..4 mapped to
	            // 0,1,4,3,2.
	            int index = getSelectedItemPosition()-getFirstVisiblePosition();
	            int index0 = i;
	            if(i < index){
	                   index0 = i;
	            }else if(i == index){
	            	   index0 = childCount- 1;
	            }else{
	               index0 = index + (childCount - i -1);
	            }
	            
	            // Position of the selection within one cycle of the data; isFit is true when it
	            // lands on the first data item. Example with 3 items: position 6 gives 0 and true.
	            int selCurNo =  getSelectedItemPosition() % curNo;
	            boolean isFit = (selCurNo == 0) ? true : false;
	            
	            // With fewer distinct data items than children, posters repeat on screen: each is
	            // drawn once, from children at fixed offsets from the selected one, and the
	            // selected child last.
	            if(curNo == 1){
	            	// A single item: every slot returns the selected child.
	            	index0 = index;
	            }else if(childCount <= curNo){
	            	// No poster repeats, so the general order stands.
	            }else if(i == childCount-1){
	            	// The last slot draws the selected child.
	            	index0 = index;
	            }
	            else if(curNo == 2){
	            	 if(isFit){
	            		 // Two items: each remaining slot draws the child one to the right when
	            		 // isFit, otherwise one to the left.
	            		 index0 = index + 1;
		             }else{
		            	 index0 = index - 1;
		             }
	           
	            }else if(curNo == 3){
	            	if(i < childCount - 2){
	            		// Three items: slots before the last two draw the left neighbor, and the
	            		// second-to-last slot draws the right neighbor.
	            		index0 = index - 1;
	            	}else{
	            		index0 = index + 1;
	            	}
	            	
	            }else if(curNo == 4){
	            	// Four items, not on the first data item: slots 0 and 1 draw two to the left,
	            	// middle slots one to the left, and the second-to-last keeps the general
	            	// order.
	            	if(!isFit){
		            	 if(i <= 1){
		            		 index0 = index - 2;
		            	 }else if(i < childCount-2){
		            		 index0 = index - 1;
		            	 }
	            		
	            	}else{
	            		// Four items on the first data item: slots 0 and 1 draw one to the left,
	            		// and middle slots draw two to the right.
	            		if(i <= 1){
	            			 index0 = index - 1;
		            	 }else if(i < childCount-2){
		            		 index0 = index + 2;
		            	 }
	            	}
	            }
	         return index0; 
	   }
	 
	/**
	 * 重构setOnItemClickListener方法
	 */
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
	   // Not passed to Gallery; onSingleTapConfirmed calls it after hit-testing the recorded
	   // areas.
	   this.listener=listener;
	}
	/**
	 * 重构setOnItemSelectedListener方法
	 */
    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    	this.onItemSelectedListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The gesture detector sees every event first, and Gallery handles an event only when the
		// detector does not consume it.
		boolean retValue = mGesture.onTouchEvent(event);

		if (!retValue) {
			retValue = super.onTouchEvent(event);
		}

		return retValue;
	}

	@Override
	public void setSpacing(int spacing) {
		super.setSpacing(spacing);
		// Kept per gallery. The field has no initializer, because Gallery's constructor calls this
		// before field initializers run and one would reset the value read from the layout.
		space = spacing;
	}

	/**
	 * for space between imgs 获取图片之间的空隙
	 */
	public int getSpace() {
		// Used by getBounds to predict where each poster's center rests.
		return space;
	}

	/**
	 * 手势监听
	 */
	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Consuming the tap-up stops Gallery from also handling that event; clicks come
			// through onSingleTapConfirmed instead.
			return true;
		}
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
			// The tap is checked against the areas from getBounds with a strict inside test. The
			// first hit reports a click and a selection for its data position, then scrolls there.
			// A tap outside every area, or one before any area exists, does nothing.
			if (listener != null && centers.size() > 0) {
				Set<String> keys = centers.keySet();
				float x = motionEvent.getX();
				float y = motionEvent.getY();

				Area area;
				for (String key : keys) {
					area = centers.get(key);
					if (x > area.left && x < area.right && y > area.top && y < area.bottom) {
						// The view argument is null, so listeners must work from the position.
						listener.onItemClick(PosterGallery.this, null, area.position, area.position);
						if (onItemSelectedListener != null) {
							onItemSelectedListener.onItemSelected(PosterGallery.this, null, area.position, area.position);
						}
						setSelection(area.position, true);
						break;
					}
				}
			}
			return true;
		}

          @Override
          public boolean onDoubleTap(MotionEvent e) {
                // Double taps are consumed and produce no click.
                return true;
          }

          @Override
    	  public boolean onDoubleTapEvent(MotionEvent e) {
                     return true;
          }
      };

	  /**
	   * Tap rectangle in gallery coordinates with its data position; -1 marks an edge not yet set.
	   */
	  class Area {
		public int position;
		public float left = -1;
		public float right = -1;
		public float top = -1;
		public float bottom = -1;
	  }
	  
	  private void getBounds(View childV, Matrix imageMatrix, int imageHeight, int imageWidth,
				int childCenter) {
		// Needs an Integer under tag_second; a missing tag fails when it is unboxed.
		int position = (Integer) childV.getTag(R.id.tag_second);
		int selectedP = this.getSelectedItemPosition();
		
		float dst = mCoveflowCenter - childCenter;
		dst = Math.abs(dst);
		
		
		// Fires once per selected position, and only when the drawn child is within one fifteenth
		// of its width of the center. Example: width 300 needs dst < 20.
		if(lastPosition != selectedP) {
			if (onItemSelectedListener != null && dst < imageWidth/15) {
				onItemSelectedListener.onItemSelected(PosterGallery.this, childV, selectedP, selectedP);
				lastPosition = selectedP;
			}
		}
		
		// centerNow is where this child's center rests. Areas are recorded only within 2 pixels of
		// it, so frames mid-scroll leave them alone. Example: center 490, space 20, width 300 and
		// offset 1 give 810.
		int toCenter = position - selectedP;
		float centerNow = mCoveflowCenter + (this.getSpace() + imageWidth) * toCenter;
		if (Math.abs(childCenter - centerNow) < 2) {
			if (centerY == -1) {
				centerY = getCenterYOfView(childV);
			}
			float[] values = new float[9];
			imageMatrix.getValues(values);
		
			// Half of the on-screen size after the camera zoom, from the matrix scale entries.
			float w = imageWidth * values[Matrix.MSCALE_X] / 2;
			float h = imageHeight * values[Matrix.MSCALE_Y] / 2;

			float left = centerNow - w;
			float right = centerNow + w;
			float top = centerY - h;
			float bottom = centerY + h;
		
			Area area = new Area();
			area.top = top;
			area.bottom = bottom;
			area.position = position;
			// Right side: the left edge is copied from the stored area one step nearer the center,
			// and the outer neighbor's left edge is moved to this area's right edge.
			if (toCenter > 0) {// right				
				Area areaL = centers.get("" + (toCenter - 1));
				if (areaL != null) {
					area.left = areaL.left;
				} else {
					area.left = left;
				}
				
				area.right = right;
				Area areaR = centers.get("" + (toCenter + 1));
				if (areaR != null) {
					areaR.left = area.right;
				}
				
			} else if (toCenter < 0) {
				area.left = left;
				
				Area areaL = centers.get("" + (toCenter - 1));
				if (areaL != null) {
					areaL.right = area.left;
				}
				Area areaR = centers.get("" + (toCenter + 1));
				if (areaR != null) {
					area.right = areaR.right;
				} else {
					area.right = right;
				}
				
			} else if (toCenter == 0) {
				area.left = left;
				area.right = right;
				
				Area areaL = centers.get("" + (toCenter - 1));
				if (areaL != null) {
					areaL.right = area.left;
				}
				
				Area areaR = centers.get("" + (toCenter + 1));
				if (areaR != null) {
					areaR.left = area.right;
				}
			}
			// Keyed by offset, not position, so after a scroll the same keys are reused for the
			// posters now at those offsets.
			centers.put("" + toCenter, area);
		}
	}
	  
	private static int getCenterYOfView(View view) {
		return view.getTop() + view.getHeight() / 2;
	}		
	  
}
