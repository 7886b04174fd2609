/*
 * Shows a full-screen run of guide images whose resources, view ids and target class all arrive in
 * a bundle under "b" in the launching intent. Flings reach onFling through onTouchEvent and the
 * GestureDetector. onFling moves the shared index mIndexHelpPic, which drives the ViewFlipper, the
 * skip button and the dot row together. The guide ends from the skip button, a tap on the last
 * image or a fling past it. It then either starts the named main activity or just closes,
 * depending on the FormMore extra.
 */
package com.huawei.uicommon.elife.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ViewFlipper;

import com.huawei.ott.elife.utils.DeviceUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.uicommon.elife.R;
import com.huawei.uicommon.elife.adapter.PointAdapter;

/**
 * 
 * 引导页面：逐张展示引导图片，看完或点击跳过后进入主页面（或返回更多页面），并结束此activity
 */
public class GuideActivity extends Activity implements OnGestureListener{
	private int layoutId;
	private int[] mBgList;
	private int mScreenWidth;
	private int mScreenHeight;
	private GestureDetector detector;
	private boolean fromMore;
	private  int skipId;
	private Button skipBtn;
	private int flipperId;
	private ViewFlipper flipper;
	private int pointId;
	private GridView mPointGridView;
	private  int pointPic;
	private  int pointPicOn;
	private PointAdapter mPointAdapter;
	private int mIndexHelpPic = 0;
	private String mainActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The intent must carry this bundle: getBundleExtra returns null without it, and the next
		// line would then fail.
		Bundle bundle = getIntent().getBundleExtra("b");
		mBgList = bundle.getIntArray("mBgList");
		layoutId = bundle.getInt("layoutId");
		skipId = bundle.getInt("skipId");
		flipperId = bundle.getInt("flipperId");
		pointId = bundle.getInt("pointId");
		pointPic = bundle.getInt("pointPic");
		pointPicOn = bundle.getInt("pointPicOn");
		mainActivity = bundle.getString("mainActivity");
		setContentView(layoutId);
		DeviceUtil.getScreenMetrics(this);
		mScreenWidth = DeviceUtil.getScreenWidth();
		mScreenHeight = DeviceUtil.getScreenHeight();
		initView();
		initData();
		detector = new GestureDetector(this);
	}
	private void initView() {
		flipper = (ViewFlipper)findViewById(flipperId);
		skipBtn = (Button)findViewById(skipId);
		skipBtn.setOnClickListener(mOnClickListener);
		mPointGridView = (GridView)findViewById(pointId);
	
	}

	private void initData() {
		// Only the first image is added here; showNext adds each later image the first time it is
		// reached.
		flipper.addView(addImageByID(mBgList[mIndexHelpPic]),
				new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT));
		mPointGridView.setSelector(new ColorDrawable(0));
		mPointAdapter = new PointAdapter(GuideActivity.this,
				mBgList.length, pointPic, pointPicOn);
		mPointGridView.setAdapter(mPointAdapter);
		mPointAdapter.setFocus(mIndexHelpPic);
		// One column per image, each 32 wide with no spacing and the height left as is, so three
		// images give a dot row 96 wide.
		HomeBaseActivity.reSetLayoutParmas(mBgList.length, mPointGridView, 32, 0, 0);
		// The extra key is spelled FormMore; without it fromMore stays false and leaving goes to
		// the main activity.
		if(getIntent().hasExtra("FormMore")){
			fromMore = (Boolean)getIntent().getExtras().get("FormMore");
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only horizontal distance decides: a leftward drag over 120 px goes forward, a rightward
		// one over 120 px goes back, and anything in between changes nothing.
		if ((e1.getX() - e2.getX()) > 120) {
			mIndexHelpPic++;
			// Flinging past the last image leaves: with three images, index 2 becomes 3, is
			// clamped back to 2, and the guide exits.
			if (mIndexHelpPic >= mBgList.length) {
				skipBtn.setVisibility(View.GONE);
				mIndexHelpPic = mBgList.length-1;
				if(fromMore){
					gotoMore();
				}else{
					backToMainDesk();
				}
				return true;
			} else {
				showNext();
			}
		} else if ((e1.getX() - e2.getX()) < -120) {
			mIndexHelpPic--;
			if (mIndexHelpPic < 0) {
			    mIndexHelpPic = 0;
			 } else {
				 showPrevious();
			 }
		 }
		return true;
	}

	private void showPrevious() {
		setViewStatus(R.anim.push_right_in,R.anim.push_right_out);
		flipper.showPrevious();
	}
	/**
	 * Called before the flipper moves, with mIndexHelpPic already updated, so the animations apply
	 * to this transition and the skip button and dot match the target image.
	 */
	private void setViewStatus(int inAnim,int outAnim){
		if(mIndexHelpPic == mBgList.length-1){
			skipBtn.setVisibility(View.GONE);
		}else{
			skipBtn.setVisibility(View.VISIBLE);
		}
		flipper.setInAnimation(AnimationUtils.loadAnimation(this, inAnim));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				outAnim));
		mPointAdapter.setFocus(mIndexHelpPic);
		
	}
	private void showNext() {
		setViewStatus(R.anim.push_left_in,R.anim.push_left_out);
		// Children are added in index order, so the count is at most the index only when the
		// target image has not been created yet; going back and forward again reuses the existing
		// child.
		if (flipper.getChildCount() <= mIndexHelpPic) {
			flipper.addView(addImageByID(mBgList[mIndexHelpPic]),
					new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.FILL_PARENT));
		}
		flipper.showNext();
	}
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(fromMore){
				gotoMore();
			}else{
				backToMainDesk();
			}
		}
	};

	private void backToMainDesk() {

		try
		{
			// The target is resolved from the class name in the bundle; if it cannot be found, the
			// error is logged and the guide still finishes.
			startActivity(new Intent(GuideActivity.this, Class.forName(mainActivity)));
		}
		catch (final ClassNotFoundException e)
		{
			Logger.printException(e);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	private View addImageByID(int id) {
		ImageView img = new ImageView(this);
		img.setImageResource(id);
		img.setAdjustViewBounds(true);
		img.setMaxWidth(mScreenWidth);
		img.setMaxHeight(mScreenHeight);
		img.setScaleType(ScaleType.FIT_XY);
		return img;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// A tap exits only while the last image is shown, by the same path as the skip button.
		if(mIndexHelpPic == mBgList.length-1){
			if(fromMore){
				gotoMore();
			}else{
				backToMainDesk();
			}
			}
		
		return false;
	}

	/**
	 * Closes the guide without starting any activity, with a slide transition.
	 */
	private void gotoMore() {
		finish();
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		
	}
}
